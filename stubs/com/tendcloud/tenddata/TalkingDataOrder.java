// Part of the stand-in for the analytics SDK: an order and its items.
package com.tendcloud.tenddata;

public class TalkingDataOrder extends TalkingDataObject {
    public static TalkingDataOrder createOrder(String orderId, int total, String currencyType) {
        TalkingDataOrder order = new TalkingDataOrder();
        order.set("orderId", orderId);
        order.set("total", total);
        order.set("currencyType", currencyType);
        return order;
    }

    @Override
    public void addItem(String itemId, String category, String name, int unitPrice, int amount) {
        super.addItem(itemId, category, name, unitPrice, amount);
    }
}
