/*
 * Passes a button's click on to the object in target, choosing the job by kind; only kind 7, the
 * login screen's password recovery, has one, so any other kind does nothing. Recovery reads the
 * e-mail field, calls the server on a worker thread, and hands the outcome to the fragment's
 * uiHandler, which writes it into the same failure-reason text the login uses.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import org.json.JSONObject;

/** The app's buttons that hand their click on to target, by kind. */
public final class DelegatingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DelegatingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7: {
                // the login screen's recover-password: the server sends a new password to the e-mail address
                final LoginFragment fragment = (LoginFragment) target;
                // Trimmed, so an address of only spaces counts as empty and no request is sent.
                final String email = ((EditText) fragment.getView().findViewById(R.id.emailEditText)).getText().toString().trim();
                final TextView reason = fragment.getView().findViewById(R.id.authFailedReason);
                if (email.isEmpty()) {
                    reason.setText(R.string.login_failed_enter_valid_email);
                    return;
                }
                // The server call is made off the calling thread; only the result text goes back
                // through uiHandler to be shown.
                AppThreads.execute(new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        try {
                            JSONObject reply = VelroMexApplication.instance.apiClient.recoverPassword(email);
                            text = reply.has("error") ? reply.getString("error") : fragment.getString(R.string.send_new_password_title, email);
                        } catch (Exception e) {
                            // Any failure of the call or of reading the reply shows the
                            // check-connection message instead.
                            text = fragment.getString(R.string.login_failed_check_connections);
                        }
                        // text is assigned on two paths, so a final copy is needed for the inner
                        // Runnable to use it.
                        final String shown = text;
                        fragment.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                reason.setText(shown);
                            }
                        });
                    }
                });
                break;
            }
        }
    }
}
