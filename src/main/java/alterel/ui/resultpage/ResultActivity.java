/*
 * Shows the finishing page after a tool has run. The title comes from the "titleName" extra, and
 * the back control ends the activity.
 */
package alterel.ui.resultpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import alterel.R;
import alterel.base.BaseActivity;

/** The page a tool opens when its work is done: the tool's name (extra titleName) and a done note. */
public class ResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ((TextView) findViewById(R.id.result_title)).setText(getIntent().getStringExtra("titleName"));
        // The activity is its own click listener, and onClick only finishes, so the back control
        // just closes this page.
        findViewById(R.id.result_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
