package com.garviza.browser.features.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView del navegador, declarado en activity_main_bc.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
