/*
 * Puts text on the system clipboard as a plain-text clip and, when asked, shows a short toast
 * confirming the copy.
 */
package com.example.hikerview.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void copyToClipboard(Context context, String text, boolean toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and setting it replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (toast) {
            ToastMgr.shortBottomCenter(context, "已复制到剪贴板");
        }
    }
}
