// Part of the stand-in for the analytics SDK: the genders that the module names.
package com.tendcloud.tenddata;

public enum TalkingDataGender {
    MALE, FEMALE, UNKNOWN
}
