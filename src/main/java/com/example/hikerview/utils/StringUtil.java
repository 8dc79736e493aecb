/*
 * Null-or-empty text checks, and a helper that cuts a url down to its scheme, host and port.
 */
package com.example.hikerview.utils;

import android.net.Uri;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * scheme://host[:port] of the url.
     */
    public static String getHomeUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
    }
}
