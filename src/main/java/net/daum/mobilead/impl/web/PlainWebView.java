/*
 * A WebView set up to show content without user interaction. Scroll bars, focus, clicks and long
 * clicks are turned off, and touch events are not consumed. The constructor enables JavaScript,
 * sets UTF-8 as the default text encoding and applies the given render priority. It also chooses
 * the cache mode from disableCache. The one-argument constructor uses NORMAL priority and leaves
 * caching on.
 */
package net.daum.mobilead.impl.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * 밋밋하게만 동작하는 WebView
 *
 */
public final class PlainWebView extends WebView {

    public PlainWebView(final Context context) {
        this(context, WebSettings.RenderPriority.NORMAL, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public PlainWebView(final Context context, final WebSettings.RenderPriority priority, final boolean disableCache) {
        super(context);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setFocusable(false);
        setClickable(false);
        setLongClickable(false);

        final WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDefaultTextEncodingName("utf-8");
        s.setRenderPriority(priority);

        // When disableCache is true, both the drawing cache and the HTTP cache are switched off.
        if (disableCache) {
            this.setDrawingCacheEnabled(false);
        }

        if (disableCache) {
            s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            s.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // CacheManager.setCacheDisabled is reached by reflection. Any failure to find or call it
        // is caught and ignored, so construction does not fail here.
        try {
            final Method setCacheDisabled = CacheManager.class.getDeclaredMethod("setCacheDisabled", boolean.class);
            setCacheDisabled.setAccessible(disableCache);
            setCacheDisabled.invoke(null, Boolean.TRUE);
        } catch (final Throwable t) {
            // empty
        }
    }

    // 터치 안되게
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false leaves each touch unhandled, so it passes up to the parent view instead.
        return false;
    }

}
