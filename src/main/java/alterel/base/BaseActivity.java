package alterel.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens; each screen draws its own title bar. */
public class BaseActivity extends AppCompatActivity {
}
