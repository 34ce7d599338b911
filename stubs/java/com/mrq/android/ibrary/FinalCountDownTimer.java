// Stand-in for the FinalCountDownTimer library (com.mrq.android.ibrary), which no reachable registry serves: a
// countdown that ticks every second, over android.os.CountDownTimer.
package com.mrq.android.ibrary;

import android.os.CountDownTimer;

public class FinalCountDownTimer {

    public interface OnTimeDownCallBack {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static CountDownTimer createDefault(long millisInFuture, final OnTimeDownCallBack callBack) {
        return new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                callBack.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callBack.onFinish();
            }
        };
    }
}
