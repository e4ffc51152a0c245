/*
 * Holds the outcome of a scan: either the decoded text from the "content" extra, or the raw
 * returned Intent when no text was taken.
 */
package com.dorsatia.vntaxi.utils.qr.wapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class WrapperQRResult {
    String mContent;
    private Intent originalIntent;

    public WrapperQRResult(String content) {
        this.mContent = content;
    }

    public WrapperQRResult(Intent intent) {
        this.originalIntent = intent;
    }

    public Intent getOriginalIntent() {
        return originalIntent;
    }

    public String getContent() {
        return this.mContent;
    }


    /**
     * Text is read only when the result is RESULT_OK, the Intent is non-null, it has "content",
     * and the device runs API 21 or later. Every other case wraps the Intent, which may be null,
     * and leaves content null, so isSuccess is false.
     */
    public static WrapperQRResult parseResult(int resultCode, Intent intent) {
        if (intent != null && resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (intent.hasExtra("content")) {
                String content = intent.getStringExtra("content");

                return new WrapperQRResult(content);
            }
        }
        return new WrapperQRResult(intent);
    }

    /**
     * An empty "content" string also counts as failure.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(this.mContent);
    }


}
