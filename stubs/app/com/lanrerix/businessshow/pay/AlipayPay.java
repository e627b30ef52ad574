/*
 * Stand-in for the Alipay payment SDK wrapper, which is not rebuilt: the SDK and the merchant
 * keys can't be had. No money moves: pay() always answers unpaid ("支付失败"). Only a test's own
 * call to setPaidForTest(true) makes it answer paid ("支付成功").
 */
package com.lanrerix.businessshow.pay;

import android.content.Context;
import android.widget.Toast;

public class AlipayPay {

    private static boolean paid = false;

    private Context context;
    private String orderid;

    public AlipayPay(Context context, String orderid) {
        this.context = context;
        this.orderid = orderid;
    }

    /** subject, body and price of order {@code orderid}; answers with a toast, as the SDK's result does. */
    public void pay(String subject, String body, String price) {
        Toast.makeText(context, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
    }

    /** For tests only. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
