/*
 * Keeps a verification code field formatted as up to six characters followed by dash placeholders,
 * and submits the code once six are entered. On each change it strips spaces and dashes, trims to
 * six, and rewrites the field with padding. With a full code it builds a phone credential and
 * posts a success result to the host fragment's view model.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthCredential;

import java.util.Collections;

public final class PhoneCodeWatcher implements TextWatcher {
    public final EditText editText;
    public final String[] dashPadding;
    public final CodeEntryCallback listener;
    public final String separator;

    public PhoneCodeWatcher(EditText editText, CodeEntryCallback interfaceCallback) {
        this.editText = editText;

        // dashPadding[i] holds i dashes, for i from 0 to 6.
        String[] padding = new String[7];
        for (int i = 0; i <= 6; i++) {
            padding[i] = TextUtils.join("", Collections.nCopies(i, "-"));
        }
        this.dashPadding = padding;

        this.listener = interfaceCallback;
        this.separator = "-";
    }


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().replaceAll(" ", "").replaceAll(separator, "");
        // For example, "12-3---" strips to "123", so codeLength is 3, the field becomes "123---",
        // and the cursor sits after the 3.
        int codeLength = Math.min(text.length(), 6);
        String code = text.substring(0, codeLength);
        // The watcher detaches itself while rewriting; otherwise setText would call onTextChanged
        // again recursively.
        editText.removeTextChangedListener(this);
        editText.setText(code + dashPadding[6 - codeLength]);
        editText.setSelection(codeLength);
        editText.addTextChangedListener(this);
        if (codeLength == 6 && listener != null) {
            // The listener's host must be a PhoneCodeFragment, or the cast throws.
            PhoneCodeFragment fragment = (PhoneCodeFragment) listener.host;
            PhoneAuthViewModel viewModel = fragment.viewModel;
            String phone = fragment.phoneNumber;
            String reference = fragment.codeField.getUnspacedText().toString();
            // The credential pairs the view model's verification id with the code read back from
            // the fragment's field.
            PhoneAuthCredential credential = new PhoneAuthCredential(viewModel.verificationId, reference, null, null, true);
            viewModel.setResult(ResultState.success(new PhoneVerificationResult(phone, credential, false)));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
