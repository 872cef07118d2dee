/*
 * Inflates the web_view layout and looks up its three child views once, so callers reach them
 * through fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import my.yes.myyes4g.R;

/**
 * View binding for the web_view layout: a web page in a popup, with its progress and close button.
 */
public final class WebViewBinding implements BindingContract {
    public final FrameLayout root;
    public final WebView webView;
    public final ProgressBar progressView;
    public final View closeButton;

    /**
     * Private, so inflate is the only way to build one; a missing id leaves its field null.
     */
    private WebViewBinding(FrameLayout root) {
        this.root = root;
        webView = root.findViewById(R.id.webView);
        progressView = root.findViewById(R.id.progressView);
        closeButton = root.findViewById(R.id.closeButton);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's XML layout parameters are not applied; the root
        // must be a FrameLayout or the cast throws.
        return new WebViewBinding((FrameLayout) inflater.inflate(R.layout.web_view, null, false));
    }
}
