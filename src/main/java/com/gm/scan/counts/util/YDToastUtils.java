/*
 * Shows short or long toasts through the context returned by
 * JSMyApplication.Companion.getCONTEXT(), so callers need no Context of their own.
 */
package com.gm.scan.counts.util;

import android.widget.Toast;

import com.gm.scan.counts.app.JSMyApplication;

public final class YDToastUtils {

    public static void showShort(final String message) {
        Toast.makeText(JSMyApplication.Companion.getCONTEXT(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(final String message) {
        Toast.makeText(JSMyApplication.Companion.getCONTEXT(), message, Toast.LENGTH_LONG).show();
    }

}
