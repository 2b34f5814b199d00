package com.ixvavel.auth.util;

import android.util.Log;

import java.util.TimerTask;

/**
 * Polls an order on a timer. The counter lives on PayUtil, which resets it for each checkOrder.
 */
final class OrderCheckTask extends TimerTask {
    private PayUtil payUtil;
    private final PayUtil.OrderRequest orderRequest;
    private final int maxChecks;

    OrderCheckTask(PayUtil payUtil, int checkTimes, PayUtil.OrderRequest orderRequest) {
        this.payUtil = payUtil;
        this.maxChecks = checkTimes;
        this.orderRequest = orderRequest;
    }

    @Override
    public final void run() {
        this.payUtil.checkCount++;
        Log.e("checkCount:  ", "" + this.payUtil.checkCount);
        // The count rises before the test. With maxChecks 3, runs 1 and 2 check the order and run
        // 3 stops with failure.
        if (this.payUtil.checkCount < this.maxChecks) {
            this.orderRequest.checkOrder();
        } else {
            // Give up once the maximum number of checks is reached
            this.payUtil.stopCheck();
            this.orderRequest.failure();
        }
    }
}
