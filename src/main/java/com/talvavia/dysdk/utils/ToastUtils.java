/*
 * Shows short toasts through one shared Toast. A message equal to the previous one is dropped if
 * it arrives within two seconds of that message's last showing. A different message shows at once
 * and restarts the timer.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast is reused for every message. It is built with the application context of the first
 * non-null caller and kept for the life of the process.
 */
public class ToastUtils {
    private static String lastMessage = "";
    private static long lastShowTime;
    private static Toast toast;

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }

        // getString throws Resources.NotFoundException for an unknown id, so the null-context
        // guard does not cover that case.
        String msg = context.getResources().getString(resId);
        showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (msg == null || msg.trim().isEmpty()) {
            return;
        }
        if (toast == null) {
            // Created only once. Later calls change the text and reshow this same Toast, so a new
            // message replaces the one on screen.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }
        if (lastMessage == null) {
            lastMessage = msg;
            toast.setText(msg);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else if (!lastMessage.equals(msg)) {
            lastMessage = msg;
            toast.setText(msg);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            // 相同内容2秒内不重复显示
            if (System.currentTimeMillis() - lastShowTime < 2000L) {
                // Example: "A" at 0 ms shows; "A" at 1500 ms is dropped; "A" at 2500 ms shows and
                // restarts the window; "B" at any time shows.
                return;
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            }
        }
    }
}
