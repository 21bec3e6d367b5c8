// Part of the stand-in for the analytics SDK: a transaction event's details.
package com.tendcloud.tenddata;

public class TalkingDataTransaction extends TalkingDataObject {
    public static TalkingDataTransaction createTransaction() {
        return new TalkingDataTransaction();
    }

    public void setTransactionId(String transactionId) { set("transactionId", transactionId); }
    public void setCategory(String category) { set("category", category); }
    public void setContent(String content) { set("content", content); }
    public void setAmount(int amount) { set("amount", amount); }
    public void setPersonA(String personA) { set("personA", personA); }
    public void setPersonB(String personB) { set("personB", personB); }
    public void setCurrencyType(String currencyType) { set("currencyType", currencyType); }
    public void setStartDate(long startDate) { set("startDate", startDate); }
    public void setEndDate(long endDate) { set("endDate", endDate); }
}
