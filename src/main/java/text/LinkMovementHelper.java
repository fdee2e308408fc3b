/*
 * A LinkMovementMethod subtype whose static instance field lets callers share one object.
 */
package text;

import android.text.method.LinkMovementMethod;

/** The one movement method shared by the texts whose click spans take touches. */
public class LinkMovementHelper extends LinkMovementMethod {
    public static LinkMovementHelper instance;
}
