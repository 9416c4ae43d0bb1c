/*
 * An AppCompatActivity that adds no fields or methods to its base class.
 */
package torrilor.xiaoshuo3;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

}
