/*
 * Reports the outcome of an ad page load and puts the loaded WebView into the container.
 * setLoadListener arms a load by clearing the error flag. onReceivedError sets the flag and
 * reports the failure, and onPageFinished then skips both the view swap and the success callback.
 * On success the finished WebView replaces all children of the container and becomes the tracked
 * webView.
 */
package net.daum.mobilead.impl.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import net.daum.mobilead.impl.AdLoadListener;

public final class AdWebViewClient extends WebViewClient {

    private boolean hasError;

    private AdLoadListener loadListener;
    private RelativeLayout container;
    private WebView webView;

    public AdWebViewClient(final RelativeLayout container) {
        this.container = container;
    }

    /**
     * Call this before each load, because it is the only place hasError is cleared. After one
     * error, later pages would otherwise never be shown or reported.
     */
    public void setLoadListener(final AdLoadListener loadListener) {
        this.loadListener = loadListener;

        hasError = false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

        // A page that hit an error is not added, so whatever the container already holds stays
        // visible.
        if (!hasError) {

            // removeAllViews detaches the old WebView, which is destroyed below only once the new
            // one is attached.
            container.removeAllViews();
            container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ((RelativeLayout.LayoutParams) container.getLayoutParams()).addRule(RelativeLayout.BELOW);

            // The previously shown WebView is destroyed only after the new one is in place, so the
            // container is never empty between loads; a later page in the same WebView keeps it.
            if (webView != null && webView != view) {
                webView.destroy();
                webView = null;
            }
            webView = view;

        }

        if (!hasError && loadListener != null) {
            loadListener.onLoadSucceeded();
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

        // onPageFinished can still arrive for the failed load, and this flag makes it ignore that
        // call.
        hasError = true;

        if (loadListener != null) {
            loadListener.onLoadFailed(errorCode, description);
        }

    }

}
