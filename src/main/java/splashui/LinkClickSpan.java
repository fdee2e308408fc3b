/*
 * A clickable span for one matched word in the agreement text. A click opens an alert dialog
 * titled with that word, showing the fixed agreement_document text, with one close button.
 */
package splashui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.splash.SplashActivity;

import com.ruidun.jisuqinglidashi.R;

import java.util.regex.Matcher;

/** A link word of the agreement text: a click shows that document. */
public final class LinkClickSpan extends ClickableSpan {
    public final SplashActivity activity;
    public final String word;

    public LinkClickSpan(SplashActivity activity, Matcher matcher) {
        this.activity = activity;
        // read now: the matcher moves on to the next match before any click
        this.word = matcher.group();
    }

    @Override
    public final void onClick(View widget) {
        // Every link shows the same message and only the title differs. A null button listener
        // still dismisses the dialog when the button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(word)
                .setMessage(R.string.agreement_document)
                .setPositiveButton(R.string.agreement_document_close, null)
                .show();
    }
}
