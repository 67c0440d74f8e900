package com.belsatra.weixiao21325.controller.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the clipboard: {@code CopyUtils.bind(context).copy(text)}.
 */
public class CopyUtils {
    private final Context context;

    private CopyUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call, holding the given context.
     */
    public static CopyUtils bind(Context context) {
        return new CopyUtils(context);
    }

    /**
     * Puts the text on the clipboard and confirms with a toast.
     */
    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null. The new clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        // The toast appears on every copy.
        ToastUtils.showToast("已复制到剪贴板");
    }
}
