/*
 * Handles the login button in two phases. onClick runs on the main thread and checks the typed
 * e-mail and password into the fragment's fields. It then either reports the error at once or
 * starts run on a worker thread, which logs in and posts loginRunnable back to show the outcome.
 */
package unnamed;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velromex.velromex.R;

/** The login button: checks the e-mail and password, logs in off the main thread, and hands the result to the screen. */
public final class LoginClickListener implements View.OnClickListener, Runnable {
    public final LoginFragment fragment;
    public final View view;

    public LoginClickListener(LoginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A tap during a running login is ignored, so only one login runs at a time.
        if (fragment.isLoginInProgress)
            return;
        fragment.email = ((EditText) view.findViewById(R.id.emailEditText)).getText().toString().trim();
        fragment.password = ((EditText) view.findViewById(R.id.passwordEditText)).getText().toString();
        // Each tap gets a fresh buffer; an empty buffer means no error, and loginRunnable reads
        // the result from it.
        fragment.errorBuffer = new StringBuffer();
        if (!Patterns.EMAIL_ADDRESS.matcher(fragment.email).matches()) {
            fragment.errorBuffer.append(fragment.getString(R.string.login_failed_enter_valid_email));
        } else if (fragment.password.isEmpty()) {
            fragment.errorBuffer.append(fragment.getString(R.string.login_failed_enter_valid_password));
        }
        if (fragment.errorBuffer.length() > 0) {
            // Validation failed: the error shows at once, and isLoginInProgress stays unset.
            fragment.loginRunnable.run();
            return;
        }
        fragment.isLoginInProgress = true;
        ((TextView) view.findViewById(R.id.authFailedReason)).setText(R.string.login_is_processing);
        AppThreads.execute(this);
    }

    /** The login itself, on a worker thread. */
    @Override
    public void run() {
        String error = SessionManager.getInstance().login(fragment.email, fragment.password);
        // login returns the failure reason, or null on success, which leaves the buffer empty.
        if (error != null)
            fragment.errorBuffer.append(error);
        fragment.uiHandler.post(fragment.loginRunnable);
    }
}
