/*
 * Shows short toasts, either where the system places them by default or centred on the screen.
 */
package com.example.hikerview.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastMgr {
    public static void shortBottomCenter(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void shortCenter(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
