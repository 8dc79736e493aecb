/*
 * Converts dp to pixels with the screen density, rounding to nearest: 3 dp at density 1.5 is 4.5,
 * plus 0.5 gives 5.
 */
package com.example.hikerview.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
