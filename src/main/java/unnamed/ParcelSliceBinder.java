package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media2.common.ParcelImplListSlice;
import androidx.versionedparcelable.ParcelImpl;

public final class ParcelSliceBinder extends Binder {
	/**
     * @param parcelImplListSlice slice to be transferred
     * @param n number of items in the slice
     */
    public ParcelSliceBinder(final ParcelImplListSlice parcelImplListSlice, final int n) {
        this.slice = parcelImplListSlice;
        this.count = n;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n != 1) {
            return super.onTransact(n, parcel, parcel2, n2);
        }
        final int int1 = parcel.readInt();
        int n3 = int1;
        // Write items until the reply parcel reaches 64 KB; a trailing 0 tells the caller more remain.
        while (n3 < this.count && parcel2.dataSize() < 65536) {
            parcel2.writeInt(1);
            parcel2.writeParcelable((ParcelImpl)this.slice.mList.get(n3), n2);
            ++n3;
        }
        if (n3 < this.count) {
            parcel2.writeInt(0);
        }
        return true;
    }
    
    public final int count;
    public final ParcelImplListSlice slice;
}
