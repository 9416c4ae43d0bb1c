/*
 * Feedback activity whose submit button runs a toast and finish() inside a try block that prints
 * any exception's stack trace instead of letting it escape.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Feedback screen. Submitting shows a thank-you toast and closes; the typed text is not used.
 */
public class HGHUVaFeedBack extends Activity {
    public EditText help_feedback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jianyiactivity);
        Button button = (Button) findViewById(R.id.Vbut_help_feedback);
        help_feedback = (EditText) findViewById(R.id.UVhelp_feedback);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The toast still appears after finish(), because toasts are drawn by the
                    // system outside this activity's window.
                    Toast.makeText(HGHUVaFeedBack.this, "感谢您的反馈。", Toast.LENGTH_SHORT).show();
                    HGHUVaFeedBack.this.finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
