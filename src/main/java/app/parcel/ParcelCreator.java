/*
 * Rebuilds objects from a Parcel in one of eighteen shapes, chosen by an integer kind fixed at
 * construction, so one creator class serves many Parcelable types. createFromParcel and newArray
 * switch on the same kind values, 0 to 16 plus a default branch. Each must map a kind to the same
 * type so that arrays can hold what createFromParcel returns. Most kinds hand the parcel to the
 * type's own Parcel constructor or creator, which must read fields in the order they were written.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.q_2;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import data.ParcelableRecordC;
import entries.ParcelableRecordB;
import ipc.ParcelFdPair;
import records.ParcelableRecordA;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Chosen once per creator instance; any value outside 0 to 16 selects the descriptor-pair
     * branch in both methods.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new ParcelableItemC(parcel);
            case 1:
                return new ParcelableItemD(parcel);
            case 2:
                return new ParcelableItemE(parcel);
            case 3:
                return new ParcelableItemF(parcel);
            case 4:
                return new ParcelableItemG(parcel);
            case 5:
                return new ParcelableItemH(parcel);
            case 6:
                return new ParcelableItemI(parcel);
            case 7:
                return new ParcelableRecordC(parcel);
            case 8:
                return new ParcelableRecordA(parcel);
            case 9:
                return new ParcelableRecordB(parcel);
            case 10:
                // Material's own creator reads the three months and then the validator, in the order
                // they were written.
                return CalendarConstraints.CREATOR.createFromParcel(parcel);
            case 11:
                return DateValidatorPointForward.from(parcel.readLong());
            case 12:
                // Java evaluates arguments left to right, so the first int read from the parcel is
                // the first argument.
                return q_2.a(parcel.readInt(), parcel.readInt());
            case 13:
                return new UserInfoBean(parcel);
            case 14:
                return new PlugInBean(parcel);
            case 15:
                return new StrategyBean(parcel);
            case 16:
                return new CrashDetailBean(parcel);
            // Reads a string, two file descriptors and a string, always consuming all four fields
            // before checking anything, so the parcel position stays aligned even when the result
            // is null because a descriptor is missing.
            default:
                String firstString = parcel.readString();
                ParcelFileDescriptor firstDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
                ParcelFileDescriptor secondDescriptor = ParcelFileDescriptor.CREATOR.createFromParcel(parcel);
                String lastString = parcel.readString();
                // detachFd returns the raw descriptor number and the ParcelFileDescriptor gives up
                // ownership of it, so closing or collecting that wrapper does not close the
                // descriptor; the new ParcelFdPair receives both raw numbers.
                return firstDescriptor != null && secondDescriptor != null
                        ? new ParcelFdPair(firstString, firstDescriptor.detachFd(), secondDescriptor.detachFd(), lastString) : null;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must list the same kinds as createFromParcel; for example, kind 11 yields a
        // DateValidatorPointForward array to match the validator built above.
        switch (this.kind) {
            case 0:
                return new ParcelableItemC[size];
            case 1:
                return new ParcelableItemD[size];
            case 2:
                return new ParcelableItemE[size];
            case 3:
                return new ParcelableItemF[size];
            case 4:
                return new ParcelableItemG[size];
            case 5:
                return new ParcelableItemH[size];
            case 6:
                return new ParcelableItemI[size];
            case 7:
                return new ParcelableRecordC[size];
            case 8:
                return new ParcelableRecordA[size];
            case 9:
                return new ParcelableRecordB[size];
            case 10:
                return new CalendarConstraints[size];
            case 11:
                return new DateValidatorPointForward[size];
            case 12:
                return new q_2[size];
            case 13:
                return new UserInfoBean[size];
            case 14:
                return new PlugInBean[size];
            case 15:
                return new StrategyBean[size];
            case 16:
                return new CrashDetailBean[size];
            default:
                return new ParcelFdPair[size];
        }
    }
}
