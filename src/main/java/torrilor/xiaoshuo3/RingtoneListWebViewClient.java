/*
 * Reacts to page events in a KRQTJFragment's WebView, reading and writing the fragment's state
 * through its public fields and static accessors. After each page loads, the tab bar is shown only
 * for an initial count of 0 or 1. If the channel string names one of two hosts, a script is
 * injected that defines and runs hideOtherinit to click a fixed tab in the page. Load errors hide
 * the fragment's WebView.
 */
package torrilor.xiaoshuo3;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * WebView client for KRQTJFragment that shows or hides the tab bar
 * and runs page scripts once a page has finished loading.
 */
public class RingtoneListWebViewClient extends KRQTJFragment.RingtoneListWebViewClientBase {
    public final KRQTJFragment owner;

    public RingtoneListWebViewClient(KRQTJFragment owner) {
        // The base class is an inner class of KRQTJFragment, so its constructor needs owner as the
        // enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        // redirectFlag is a one-shot request: the history update for the new page clears
        // everything before it, and the flag is reset so later navigations keep their history.
        if (owner.redirectFlag) {
            owner.redirectFlag = false;
            KRQTJFragment.getWebView(owner).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A count of 0 or 1 keeps the tab bar visible; any other value, for example 2, sets it to
        // GONE so it takes no layout space.
        int id = KRQTJFragment.getInitialCount(owner);

        if (id == 0 || id == 1) {
            KRQTJFragment.getTabActivity(owner).tabLayout.setVisibility(View.VISIBLE);
        } else {
            KRQTJFragment.getTabActivity(owner).tabLayout.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);

        // A null channel skips every script. The first loadUrl only defines hideOtherinit and the
        // second calls it, so the definition has to load first. In the page, the function clicks
        // the li at index 2 under the first element of class nav and of class nav-wrap when that
        // list has at least three items, then clicks the first 'tit cur' element if one exists.
        if (owner.channel != null&&owner.channel.contains("m.ringbox.cn")){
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
        }else if (owner.channel != null&&owner.channel.contains("m.ringbox.cn")){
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
        // For this host, the script clicks the first li of the first element with class
        // 'tabs-nav-item-list disable-touch'. It is a separate if, so it is checked after the
        // branch above whatever that branch did.
        if (owner.channel != null&&owner.channel.contains("m.diyring.cc")||owner.channel != null&&owner.channel.contains("m.diyring.cc")){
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
        // Hides the owner's WebView through the static accessor rather than using the view
        // argument.
        KRQTJFragment.getWebView(owner).setVisibility(View.GONE);
    }

    /*
    * reject pages with certificate errors
    * */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
