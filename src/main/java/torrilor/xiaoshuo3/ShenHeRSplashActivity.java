package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen with ads switched off: it shows the splash layout for a moment, then the tabs.
 */
public class ShenHeRSplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // After 1.5 seconds the tabs screen starts; finish() takes the splash off the back stack,
        // so Back never returns to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ShenHeRSplashActivity.this, TabActivity.class));
                finish();
            }
        }, 1500);
    }
}
