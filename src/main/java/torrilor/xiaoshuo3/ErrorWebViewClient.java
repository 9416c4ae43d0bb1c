/*
 * Extends the activity's link-handling client so that a failed page load hides the owner's WebView
 * and shows its time text view instead, and an SSL certificate error cancels that load rather than
 * going on with it.
 */
package torrilor.xiaoshuo3;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/* 网页加载出错时显示等待页面，SSL 证书错误时停止加载 */
public class ErrorWebViewClient extends NetworkyinsiActivity.UrlWebViewClient {
    public ErrorWebViewClient(NetworkyinsiActivity networkyinsiActivity) {
        // UrlWebViewClient is an inner class of the activity, so its enclosing instance has to be
        // supplied through this qualified super call.
        networkyinsiActivity.super();
        this.owner = networkyinsiActivity;
    }
    public final NetworkyinsiActivity owner;
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        NetworkyinsiActivity.getTimeView(owner).setVisibility(View.VISIBLE);/* 显示等待页面 */
        NetworkyinsiActivity.getWebView(owner).setVisibility(View.GONE);
    }
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }
}
