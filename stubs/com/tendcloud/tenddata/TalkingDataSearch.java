// Part of the stand-in for the analytics SDK: a search event's details.
package com.tendcloud.tenddata;

public class TalkingDataSearch extends TalkingDataObject {
    public static TalkingDataSearch createSearch() {
        return new TalkingDataSearch();
    }

    public void setCategory(String category) { set("category", category); }
    public void setContent(String content) { set("content", content); }
    public void setItemId(String itemId) { set("itemId", itemId); }
    public void setItemLocationId(String itemLocationId) { set("itemLocationId", itemLocationId); }
    public void setDestination(String destination) { set("destination", destination); }
    public void setOrigin(String origin) { set("origin", origin); }
    public void setStartDate(long startDate) { set("startDate", startDate); }
    public void setEndDate(long endDate) { set("endDate", endDate); }
}
