package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media2.common.ParcelImplListSlice;
import androidx.versionedparcelable.ParcelImpl;

/**
 * Returns slice items across repeated transactions, one chunk per call.
 */
public final class ParcelSliceBinder extends Binder {
	/**
     * @param parcelImplListSlice slice to be transferred
     * @param count number of items in the slice
     */
    public ParcelSliceBinder(final ParcelImplListSlice parcelImplListSlice, final int count) {
        this.slice = parcelImplListSlice;
        this.count = count;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // The caller sends the index to start from.
        int index = data.readInt();
        // Write items until the reply parcel reaches 64 KB; a trailing 0 tells the caller more remain.
        while (index < this.count && reply.dataSize() < 65536) {
            // A 1 marks that a parcelable follows.
            reply.writeInt(1);
            reply.writeParcelable((ParcelImpl)this.slice.mList.get(index), flags);
            ++index;
        }
        if (index < this.count) {
            reply.writeInt(0);
        }
        return true;
    }
    
    public final int count;
    public final ParcelImplListSlice slice;
}
