/*
 * Relays sign-in and sign-out to the static NgnSipStack and turns its registration events back
 * into Listener calls. signIn stores the credentials so retry can repeat them, and sets
 * registering until a REGISTERED or REGISTRATION_FAILED event clears it. After release drops the
 * listener and unregisters, events still update registering but reach nobody.
 */
package unnamed;

import android.content.Context;

import org.doubango.ngn.NgnSipStack;

/** Signaling through the SIP stack's registrar. */
public class SignalingImpl implements Signaling, NgnSipStack.Listener {

    private Listener listener;
    private CallCredentials credentials;
    private boolean registering;

    public SignalingImpl(Context context) {
        NgnSipStack.setRegistrationListener(this);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void signIn(CallCredentials credentials) {
        this.credentials = credentials;
        registering = true;
        NgnSipStack.register(credentials.server, credentials.user, credentials.password);
    }

    @Override
    public void retry() {
        // Calls signIn with the stored credentials, so registering is set again too.
        signIn(credentials);
    }

    @Override
    public void signOut() {
        NgnSipStack.unregister();
    }

    @Override
    public boolean isRegistering() {
        return registering;
    }

    @Override
    public void release() {
        listener = null;
        NgnSipStack.unregister();
    }

    @Override
    public void onEvent(NgnSipStack.Event event, short code) {
        if (event == NgnSipStack.Event.REGISTERED || event == NgnSipStack.Event.REGISTRATION_FAILED)
            registering = false;
        if (listener == null)
            return;
        // Any event other than REGISTERED, REGISTRATION_FAILED or UNREGISTERED is reported as
        // onSignOutFailed.
        if (event == NgnSipStack.Event.REGISTERED)
            listener.onSignedIn();
        else if (event == NgnSipStack.Event.REGISTRATION_FAILED)
            listener.onSignInFailed();
        else if (event == NgnSipStack.Event.UNREGISTERED)
            listener.onSignOutSuccess();
        else
            listener.onSignOutFailed();
    }
}
