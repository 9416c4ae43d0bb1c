package torrilor.xiaoshuo3;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for SubFragment: shows the tab bar on its pages and hides the page on a load
 * error, as the other tabs' clients do.
 */
public class SubFragmentWebClient extends WebViewClient {
    public final SubFragment owner;

    public SubFragmentWebClient(SubFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The tab bar shows only while the owner's state is 0 or 1. Any other state hides it after
        // every finished page.
        owner.tabActivity.tabLayout.setVisibility(owner.state == 0 || owner.state == 1 ? View.VISIBLE : View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A failed load hides the whole WebView instead of leaving the WebView's error page on
        // screen.
        owner.webView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels that page's load; it is never continued.
        handler.cancel();
    }
}
