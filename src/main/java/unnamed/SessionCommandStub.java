/*
 * A Binder stub that unpacks transactions for RemoteCommandInterface. Codes in the call range must
 * carry the interface descriptor, which enforceInterface checks, and INTERFACE_TRANSACTION replies
 * with that descriptor. Code 2 reads a callback binder and an optional Bundle and calls onResult.
 * Code 3 also reads a command string and calls onCommand. Other codes go to Binder.onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class SessionCommandStub extends Binder implements RemoteCommandInterface {

	public final IBinder asBinder() {
		return this;
	}

	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		String descriptor = DESCRIPTOR;
		if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
			data.enforceInterface(descriptor);
		}

		// interface descriptor query
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(descriptor);
			return true;
		}

		RemoteCallback callback;
		Parcelable.Creator creator;
		switch (code) {
			case 2:
				callback = RemoteCallbackStub.asInterface(data.readStrongBinder());
				creator = Bundle.CREATOR;
				// A nonzero int means a Bundle follows and 0 means null; reads must follow the
				// sender's write order.
				callback.onResult((Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null));
				reply.writeNoException();
				return true;
			case 3:
				callback = RemoteCallbackStub.asInterface(data.readStrongBinder());
				String command = data.readString();
				creator = Bundle.CREATOR;
				callback.onCommand(command, (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null));
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
