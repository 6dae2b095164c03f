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
		String transaction = DESCRIPTOR;
		if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
			data.enforceInterface(transaction);
		}

		// interface descriptor query
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(transaction);
			return true;
		}

		RemoteCallback player;
		Parcelable.Creator creator;
		switch (code) {
			case 2:
				player = RemoteCallbackStub.asInterface(data.readStrongBinder());
				creator = Bundle.CREATOR;
				player.onResult((Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null));
				reply.writeNoException();
				return true;
			case 3:
				player = RemoteCallbackStub.asInterface(data.readStrongBinder());
				String command = data.readString();
				creator = Bundle.CREATOR;
				player.onCommand(command, (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null));
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}
}
