/*
 * Handles page events for a KJDJMFragment's WebView by reading its public fields directly:
 * skipBack, pageState, tabActivity, host and webView. Once a page finishes, the tab bar is shown
 * only for page states 0 and 1. If host names one of two sites, a JavaScript helper is defined and
 * then invoked to click a fixed tab in the loaded page. Any load error hides the fragment's
 * WebView.
 */
package torrilor.xiaoshuo3;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * WebView client for KJDJMFragment that shows or hides the tab bar
 * and runs page scripts once a page has finished loading.
 */
public class RingtoneWebViewClient extends KJDJMFragment.RingtoneWebViewClientBase {
    public final KJDJMFragment owner;

    public RingtoneWebViewClient(KJDJMFragment owner) {
        // owner.super() supplies the enclosing fragment instance that the inner base class
        // RingtoneWebViewClientBase requires.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        // Clearing runs after the super call records the visit, so the back list keeps only the
        // page just loaded; resetting skipBack keeps the next navigation from clearing again.
        if (owner.skipBack) {
            owner.skipBack = false;
            owner.webView.clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // pageState 0 or 1 shows the tab bar; a state of 3, for example, sets it to GONE.
        int id = owner.pageState;

        if (id == 0 || id == 1) {
            owner.tabActivity.tabLayout.setVisibility(View.VISIBLE);
        } else {
            owner.tabActivity.tabLayout.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
        // Skipped entirely when host is null. The first loadUrl only declares hideOtherinit and
        // the second runs it, so the call would find no function without the declaration. In the
        // page, it clicks the li at index 2 under class nav and class nav-wrap, each only when
        // that list has at least three items, then clicks the first 'tit cur' element if present.
        if (owner.host != null&&owner.host.contains("m.ringbox.cn")){
            view.loadUrl("javascript:" +"function hideOtherinit() {" +
                    "if(document.getElementsByClassName('nav').length>0){" +
                    "var nav=document.getElementsByClassName('nav');" +
                    "if(nav[0].getElementsByTagName('li').length>0){" +
                    "var lis=nav[0].getElementsByTagName('li');" +
                    "for(var i = 0;i<(lis.length);i++){" +
                    "if(i==2)lis[2].click();" +
                    "}" +
                    "}" +
                    "}" +
                    "if(document.getElementsByClassName('nav-wrap').length>0){" +
                    "var nav=document.getElementsByClassName('nav-wrap');" +
                    "if(nav[0].getElementsByTagName('li').length>0){" +
                    "var lis=nav[0].getElementsByTagName('li');" +
                    "for(var i = 0;i<(lis.length);i++){" +
                    "if(i==2)lis[2].click();" +
                    "}" +
                    "}" +
                    "}" +
                    "if(document.getElementsByClassName('tit cur')[0])document.getElementsByClassName('tit cur')[0].click();" +
                    "}");
            view.loadUrl("javascript:hideOtherinit();");
        }else if (owner.host != null&&owner.host.contains("m.ringbox.cn")){
            view.loadUrl("javascript:" +"function hideOtherinit() {" +
                    "if(document.getElementsByClassName('nav').length>0){" +
                    "var nav=document.getElementsByClassName('nav');" +
                    "if(nav[0].getElementsByTagName('li').length>0){" +
                    "var lis=nav[0].getElementsByTagName('li');" +
                    "for(var i = 0;i<(lis.length);i++){" +
                    "if(i==2)lis[2].click();" +
                    "}" +
                    "}" +
                    "}" +
                    "if(document.getElementsByClassName('nav-wrap').length>0){" +
                    "var nav=document.getElementsByClassName('nav-wrap');" +
                    "if(nav[0].getElementsByTagName('li').length>0){" +
                    "var lis=nav[0].getElementsByTagName('li');" +
                    "for(var i = 0;i<(lis.length);i++){" +
                    "if(i==2)lis[2].click();" +
                    "}" +
                    "}" +
                    "}" +
                    "if(document.getElementsByClassName('tit cur')[0])document.getElementsByClassName('tit cur')[0].click();" +
                    "}");
            view.loadUrl("javascript:hideOtherinit();");
        }
        // This host gets a shorter script that clicks the first li of the 'tabs-nav-item-list
        // disable-touch' list. Being a separate if, it is checked even after the first host
        // matched.
        if (owner.host != null&&owner.host.contains("m.diyring.cc")||owner.host != null&&owner.host.contains("m.diyring.cc")){
            view.loadUrl("javascript:" +"function hideOtherinit() {" +
                    "if(document.getElementsByClassName('tabs-nav-item-list disable-touch').length>0){" +
                    "var nav=document.getElementsByClassName('tabs-nav-item-list disable-touch');" +
                    "if(nav[0].getElementsByTagName('li').length>0){" +
                    "var lis=nav[0].getElementsByTagName('li');" +
                    "for(var i = 0;i<(lis.length);i++){" +
                    "if(i==0)lis[0].click();" +
                    "}" +
                    "}" +
                    "}" +
                    "}");
            view.loadUrl("javascript:hideOtherinit();");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The owner's webView field is hidden rather than the view passed in.
        owner.webView.setVisibility(View.GONE);
    }

    /*
    * reject pages with certificate errors
    * */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
