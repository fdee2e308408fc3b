/*
 * Takes a Parcel and reads nothing from it.
 */
package app.parcel;

import android.os.Parcel;

/** Stand-in: a Parcelable that only ParcelCreator (unreached library copy) names. Only the members the unreached copies call. */
public class ParcelableItemF {
    public ParcelableItemF(Parcel parcel) {
    }
}
