package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A reference to a user's profile by friend code ("" or the account's own code: the logged-in user). Its value is a
 * copy of the profile that the app has for it (Account.saveRequest), to be edited apart; null if the app has none.
 */
public final class ProfileRef implements MediaRef, Serializable {
    private static final long serialVersionUID = 1L;
    public final String friendCode;
    public final String name;

    public ProfileRef(String friendCode, String name) {
        this.friendCode = friendCode;
        this.name = name;
    }

    @Override
    public String getPath() {
        return friendCode;
    }

    @Override
    public Object getValue() {
        Account account = VelroMexApplication.instance.account;
        if (account == null || account.saveRequest == null || !(friendCode.isEmpty() || friendCode.equals(account.friendCode)))
            return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(account.saveRequest.profile);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error("ProfileRef", "could not copy the profile", e);
            return null;
        }
    }
}
