/*
 * Hands a url to whatever app handles ACTION_VIEW; with no such app, startActivity throws
 * ActivityNotFoundException.
 */
package com.example.hikerview.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebUtil {
    public static void goWeb(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
