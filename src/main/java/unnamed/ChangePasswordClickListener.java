/*
 * Checks the change-password dialog's three fields when OK is clicked and, if they pass, sends the
 * change from a worker thread. The passwords and the error text are kept on the fragment and
 * shared by onClick, run and result. textBuffer is emptied on each click and holds the failure
 * reason, so an empty buffer means success. run reads the passwords that onClick stored, and the
 * dialog is dismissed only while textBuffer stays empty.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import org.json.JSONObject;

/**
 * The change-password dialog's OK button: checks the three passwords, changes the password on the server (off the main
 * thread) and in the settings store; result shows how it ended, and the dialog closes when it worked.
 */
public final class ChangePasswordClickListener implements View.OnClickListener, Runnable {
    public final AccountSettingsFragment fragment;
    public final RelativeLayout view;
    public final ProgressBar progress;
    public final AlertDialog dialog;
    public final Handler handler;
    public final BackgroundTask result;

    public ChangePasswordClickListener(AccountSettingsFragment fragment, RelativeLayout view, ProgressBar progress,
                                       AlertDialog dialog, Handler handler, BackgroundTask result) {
        this.fragment = fragment;
        this.view = view;
        this.progress = progress;
        this.dialog = dialog;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // editing works as an in-flight flag: it is set below before the worker starts, so taps
        // during the request are ignored until something clears it (BackgroundTask kind 12 does).
        if (fragment.editing)
            return;
        fragment.oldPassword = ((EditText) view.findViewById(R.id.oldPasswordEditText)).getText().toString();
        fragment.newPassword = ((EditText) view.findViewById(R.id.newPasswordEditText)).getText().toString();
        fragment.confirmPassword = ((EditText) view.findViewById(R.id.confirmPasswordEditText)).getText().toString();
        fragment.textBuffer.setLength(0);
        // Only the first failure in this order is reported; with old and new filled and confirm
        // empty, the retype message wins even if the two new passwords also differ.
        int error = fragment.oldPassword.isEmpty() ? R.string.change_password_failed_enter_old_password
                : fragment.newPassword.isEmpty() ? R.string.change_password_failed_enter_new_password
                : fragment.confirmPassword.isEmpty() ? R.string.change_password_failed_enter_retyped_password
                : !fragment.newPassword.equals(fragment.confirmPassword) ? R.string.change_password_failed_new_retyped_not_same
                : 0;
        if (error != 0) {
            fragment.textBuffer.append(fragment.getString(error));
            // Runs result at once on the click's thread, with no progress shown and editing still
            // false.
            result.run();
            return;
        }
        fragment.editing = true;
        progress.setVisibility(View.VISIBLE);
        AppThreads.execute(this);
    }

    /** The change itself, on a worker thread. */
    @Override
    public void run() {
        try {
            JSONObject reply = VelroMexApplication.instance.apiClient.changePassword(fragment.oldPassword, fragment.newPassword);
            if (reply.has("error"))
                fragment.textBuffer.append(reply.getString("error"));
            else
                AccountSettingsFragment.savePassword(fragment, fragment.newPassword);
        } catch (Exception e) {
            // Any exception, including a JSON parsing one, is reported as a connection failure.
            fragment.textBuffer.append(fragment.getString(R.string.login_failed_check_connections));
        }
        handler.post(result);
        // Posts go through handler in order, so result shows the outcome before the dialog closes.
        if (fragment.textBuffer.length() == 0)
            handler.post(dialog::dismiss);
    }
}
