package click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.toolfragment.ToolFragment;

import com.ruidun.jisuqinglidashi.R;

/** Click actions picked by code; 20 is the tool tab's bottom item: it shows the user agreement and privacy policy. */
public final class ActionListener implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ActionListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            case 20:
                new AlertDialog.Builder(((ToolFragment) target).requireActivity())
                        .setTitle(R.string.tool_agreement)
                        .setMessage(R.string.agreement_document)
                        .setPositiveButton(R.string.agreement_document_close, null)
                        .show();
                break;
        }
    }
}
