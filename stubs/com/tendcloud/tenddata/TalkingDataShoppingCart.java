// Part of the stand-in for the analytics SDK: a shopping cart and its items.
package com.tendcloud.tenddata;

public class TalkingDataShoppingCart extends TalkingDataObject {
    public static TalkingDataShoppingCart createShoppingCart() {
        return new TalkingDataShoppingCart();
    }

    @Override
    public void addItem(String itemId, String category, String name, int unitPrice, int amount) {
        super.addItem(itemId, category, name, unitPrice, amount);
    }
}
