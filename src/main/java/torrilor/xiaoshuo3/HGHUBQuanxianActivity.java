package torrilor.xiaoshuo3;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Lists the permissions the app asks for, as the agreement and privacy screens show theirs.
 */
public class HGHUBQuanxianActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is the quanxian_text string, and editing that resource changes the screen.
        setContentView(R.layout.quanxianactivity);
        ((TextView) findViewById(R.id.dtext)).setText(R.string.quanxian_text);
    }
}
