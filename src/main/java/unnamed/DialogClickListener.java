/*
 * Checks the support ticket dialog's e-mail and description when OK is pressed, then sends the
 * ticket on a worker thread and reports back on the main thread. onClick fills email and
 * description before handing this same object to AppThreads.execute, and run reads them, so these
 * fields carry the input from one call to the other. Success closes the dialog with a toast; a
 * failure keeps it open with the reason shown under the fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import org.json.JSONObject;

/** The support ticket dialog's OK button: checks the e-mail and description and sends the ticket to the server. */
public final class DialogClickListener implements View.OnClickListener, Runnable {
    public final SupportFragment fragment;
    public final LinearLayout layout;
    public final TextView failedReason;
    public final ProgressBar progress;
    public final AlertDialog dialog;
    private String email;
    private String description;

    public DialogClickListener(SupportFragment fragment, LinearLayout layout, TextView failedReason, ProgressBar progress, AlertDialog dialog) {
        this.fragment = fragment;
        this.layout = layout;
        this.failedReason = failedReason;
        this.progress = progress;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        email = ((EditText) layout.findViewById(R.id.zendeskMailFrom)).getText().toString().trim();
        description = ((EditText) layout.findViewById(R.id.zendeskDescription)).getText().toString().trim();
        // The e-mail is checked first, so with both fields blank only the e-mail message shows.
        if (StringChecks.isBlank(email)) {
            failedReason.setText(R.string.zendesk_issue_ignore_email_is_empty);
        } else if (StringChecks.isBlank(description)) {
            failedReason.setText(R.string.zendesk_issue_ignore_description_is_empty);
        } else {
            // Clears an earlier reason and shows the spinner, which the job posted by run hides
            // again.
            failedReason.setText("");
            progress.setVisibility(View.VISIBLE);
            AppThreads.execute(this);
        }
    }

    /** Sends the ticket, on a worker thread. */
    @Override
    public void run() {
        String error;
        try {
            JSONObject reply = VelroMexApplication.instance.apiClient.sendSupportTicket(email, description);
            // A reply without an "error" key counts as success and leaves error null.
            error = reply.has("error") ? reply.getString("error") : null;
        } catch (Exception e) {
            // Any exception, from the call or from reading the reply, becomes the generic
            // ticket-failed text.
            error = dialog.getContext().getString(R.string.zendesk_ticket_failed_creation_toast);
        }
        final String shown = error;
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                // Only a null error closes the dialog; otherwise it stays open with its fields for
                // another try.
                if (shown != null) {
                    failedReason.setText(shown);
                    return;
                }
                dialog.dismiss();
                Toast.makeText(dialog.getContext(), R.string.zendesk_ticket_created_toast, Toast.LENGTH_LONG).show();
            }
        });
    }
}
