package torrilor.xiaoshuo3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import e.a.util.SettingsStore;

public class SubFragment extends Fragment {
	public String host = null;
	public int state = 1;
	public TabActivity tabActivity;
	public WebView webView;
	public Boolean flag=true;

	public View customView;
	public FrameLayout videoContainer;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public VideoChromeClient chromeClient;
	public JsInterface jsInterface;
	public QuitDialog quitDialog;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a TabActivity, and any other activity throws
		// ClassCastException here. The chrome client uses this reference for toasts and
		// orientation changes.
		tabActivity = (TabActivity)getActivity();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.fragment_sub_web,container,false);
		videoContainer = (FrameLayout) view.findViewById(R.id.videoContainer);
		webView = (WebView) view.findViewById(R.id.webView);

		WebSettings settings = webView.getSettings();

		// 允许内建缩放
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 自适应
		settings.setUseWideViewPort(true);
		// 设置自适应分辨率
		settings.setLoadWithOverviewMode(true);
		// 保存密码
		settings.setSavePassword(true);
		// 保存表单并自动填写
		settings.setSaveFormData(true);
		// 启用JavaScript
		settings.setJavaScriptEnabled(true);

		jsInterface = new JsInterface();
		// Page scripts can call window.local_obj.getShareContent(text). Only methods annotated
		// with JavascriptInterface are reachable from the page.
		webView.addJavascriptInterface(jsInterface, "local_obj");

		// 启用地理定位
		settings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		settings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// 5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// This runs after the block above, so on API 21 and later compatibility mode is the
			// setting left in effect.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		//启用播放器自动播放
		if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}


		chromeClient = new VideoChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new SubFragmentWebClient(this));
		host = SettingsStore.getEighthUrl();
		webView.loadUrl("http://" + SettingsStore.getEighthUrl());
		return view;
	}

	public final class JsInterface {
		@JavascriptInterface
		public void getShareContent(final String shareContect) {
			android.util.Log.d("HTML", shareContect);
		}
	}

	public class VideoChromeClient extends WebChromeClient {
		public Bitmap defaultVideoPoster;
		public View videoLoadingProgressView;
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The message is shown as a toast and the alert is confirmed at once, so page script
			// continues as if OK were pressed. Returning true stops WebView from showing its own
			// dialog.
			Toast.makeText(tabActivity, message, Toast.LENGTH_LONG).show();
			result.confirm();
			return true;
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// The poster is decoded on first use and cached for every later call.
			if (defaultVideoPoster == null) {
				defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.video_poster);
			}
			return defaultVideoPoster;
		}

		@Override
		public View getVideoLoadingProgressView() {
			return videoLoadingProgressView;
		}

		@Override
		public void onHideCustomView() {
			// This returns early when no video is fullscreen, so extra calls, such as those from
			// the back key, do nothing.
			if (customView == null)
				return;
			tabActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			customView.setVisibility(View.GONE);
			videoContainer.removeView(customView);
			customView = null;
			videoContainer.setVisibility(View.GONE);
			// The WebView is told that fullscreen has ended only after the video view has been
			// removed from the container.
			customViewCallback.onCustomViewHidden();
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second fullscreen request while one is showing is refused by reporting it hidden
			// immediately.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			tabActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			webView.setVisibility(View.GONE);
			videoContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			videoContainer.setVisibility(View.VISIBLE);
		}
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	public boolean isCustomViewShown() {
		return (customView != null);
	}

	public boolean handleBackKey(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Order matters here: fullscreen video is closed before history navigation, and the
			// quit dialog comes only when there is no history left.
			if (isCustomViewShown()) {
				hideCustomView();
				return true;
			}

			if (webView.canGoBack()) {
				// History navigation is skipped while the WebView is hidden, but the key is still
				// consumed.
				if (webView.getVisibility() != View.GONE) {
					webView.goBack();
				}
				return true;
			} else
				showQuitDialog();
			return true;
		}
		// Only non-back keys return false, which leaves them to the activity.
		return false;
	}

	public final void showQuitDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_quit_sub, null);
		// The listener reads the quitDialog field assigned by this same statement, and by the time
		// a click arrives that field is set.
		quitDialog = new QuitDialog(getActivity(), 0, 0, dialogView, R.style.QuitDialog, new QuitDialog.ClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.tv_yes:
						// "Yes" ends the whole process with status 0, not just this fragment.
						System.exit(0);
						break;
					case R.id.tv_no:
						quitDialog.cancel();
						break;
					default:
						break;
				}
			}
		});
		// Because the dialog is not cancelable, back and outside touches leave it open, and only
		// the tv_no button closes it.
		quitDialog.setCancelable(false);
		quitDialog.show();
	}
}
