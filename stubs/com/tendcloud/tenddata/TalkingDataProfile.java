// Part of the stand-in for the analytics SDK: an account's profile.
package com.tendcloud.tenddata;

public class TalkingDataProfile extends TalkingDataObject {
    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) { set("name", name); }
    public void setType(TalkingDataProfileType type) { set("type", type); }
    public void setGender(TalkingDataGender gender) { set("gender", gender); }
    public void setAge(int age) { set("age", age); }
    public void setProperty1(Object value) { set("property1", value); }
    public void setProperty2(Object value) { set("property2", value); }
    public void setProperty3(Object value) { set("property3", value); }
    public void setProperty4(Object value) { set("property4", value); }
    public void setProperty5(Object value) { set("property5", value); }
    public void setProperty6(Object value) { set("property6", value); }
    public void setProperty7(Object value) { set("property7", value); }
    public void setProperty8(Object value) { set("property8", value); }
    public void setProperty9(Object value) { set("property9", value); }
    public void setProperty10(Object value) { set("property10", value); }
}
