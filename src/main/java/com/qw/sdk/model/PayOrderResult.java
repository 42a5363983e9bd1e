/*
 * Order creation reply; info holds the order_id and discount, both strings, read through
 * getOrderId and getDiscount.
 */
package com.qw.sdk.model;

/**
 * 下单接口返回
 */
public class PayOrderResult {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String order_id;
        private String discount;

        public String getOrderId() {
            return order_id;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
