package data;

import android.os.Parcel;

/** Stand-in: a Parcelable that only ParcelCreator (unreached library copy) names. Only the members the unreached copies call. */
public class ParcelableRecordC {
    public ParcelableRecordC(Parcel parcel) {
    }
}
