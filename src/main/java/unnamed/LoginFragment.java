/*
 * Login screen fragment: it inflates the login layout and, once its activity is created, pre-fills
 * email and password from the application's settings store when the stored autologin flag is "1",
 * shows any failure reason passed in the arguments, and attaches listener objects to the login
 * button, autologin checkbox and recover-password button. The static saveLoginCredentials writes
 * the checkbox state back to the same store, saving or blanking the credentials. onAttach sets
 * host, and uiHandler and loginRunnable exist only after onActivityCreated has run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.util.HashMap;

public class LoginFragment extends BaseFragment {
    public static final int NO_LOGIN_CODE = 0;

    public StringBuffer errorBuffer;
    public String password;
    public String email;

    public ChatRefreshRunnable loginRunnable;
    public Handler uiHandler;

    public boolean isLoginInProgress = false;
    public LoginCallbacks host;
    public int loginRequestCode;

    public boolean isAutoLoginEnabled = true;
    public String authFailedReason = "";

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments must be set or this call fails; a missing key yields 0, the value of
        // NO_LOGIN_CODE.
        loginRequestCode = arguments.getInt("bundle_request_login_code_ww");

        View view = getView();

        String autoLoginStatus;
        // The settings map is read once here and supplies both the autologin flag and the saved
        // credentials.
        HashMap<String, String> data = VelroMexApplication.instance.settingsStore.loadValues();
        CheckBox autoLoginCheckBox = view.findViewById(R.id.autoLoginCheckBox);

        autoLoginStatus = data.get("autologin");
        boolean autoLoginEnabled = false;
        if (autoLoginCheckBox != null) {
            // Only the exact string "1" enables autologin; null, "0" or anything else leaves the
            // box unchecked and the fields as inflated.
            if (autoLoginStatus != null && autoLoginStatus.equals("1")) {
                autoLoginEnabled = true;
                String email = data.get("email");
                String password = data.get("password");
                // Both values must be stored; if either is null, neither field is filled.
                if (email != null && password != null) {
                    final EditText emailEditText = view.findViewById(R.id.emailEditText);
                    final EditText passwordEditText = view.findViewById(R.id.passwordEditText);
                    emailEditText.setText(email);
                    passwordEditText.setText(password);
                }
            }
        }
        autoLoginCheckBox.setChecked(autoLoginEnabled);

        // The reason is optional: when the key is absent this is null and the label keeps its
        // layout text.
        authFailedReason = (String) arguments.getSerializable("authFailedReason");
        if (authFailedReason != null) {
            final TextView tvFailed = view.findViewById(R.id.authFailedReason);
            tvFailed.setText(authFailedReason);
        }

        view = getView();
        final Button loginButton = view.findViewById(R.id.loginButton);
        final View v = view;
        loginButton.setOnClickListener(new LoginClickListener(this, v));

        final CheckBox autoLoginCheckboxView = view.findViewById(R.id.autoLoginCheckBox);
        autoLoginCheckboxView.setOnClickListener(new CheckBoxSettingListener(6));

        final Button recoverPasswordButton = view.findViewById(R.id.recoverPasswordButton);
        recoverPasswordButton.setOnClickListener(new DelegatingClickListener(this, 7));

        // The no-argument Handler binds to the looper of the thread running this callback.
        uiHandler = new Handler();
        loginRunnable = new ChatRefreshRunnable(this, 19);
    }

    public final void onAttach(Context context) {
        super.onAttach(context);

        // The activity must implement LoginCallbacks, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        host = (LoginCallbacks) getActivity();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // hostActivity must be an AbstractWHActivity, and its menu flag is cleared before the
        // superclass call runs.
        AbstractWHActivity activity = (AbstractWHActivity) hostActivity;
        activity.menuEnabled = false;
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.new_login, viewGroup, false);
    }

    @Override
    public final int getTitleResId() {
        return R.string.setup_login_title;
    }

    /**
     * Needs the fragment's view to exist, because the checkbox state decides whether credentials
     * are kept.
     */
    public static void saveLoginCredentials(LoginFragment fragment, String email, String password) {
        final HashMap<String, String> data = VelroMexApplication.instance.settingsStore.loadValues();
        // Existing values are read first so each key is inserted when absent and updated when
        // present; for example, a first save with the box checked inserts all three keys.
        final String autoLoginTmp = data.get("autologin");
        final CheckBox autoLoginCheckBox = fragment.getView().findViewById(R.id.autoLoginCheckBox);
        VelroMexApplication application = VelroMexApplication.instance;
        if (autoLoginCheckBox.isChecked()) {
            String autoLoginEnabled = "1";
            if (autoLoginTmp == null) {
                application.settingsStore.insert("autologin", autoLoginEnabled);
            } else {
                application.settingsStore.update("autologin", autoLoginEnabled);
            }
            String emailTmp = data.get("email");
            String passwordTmp = data.get("password");
            if (emailTmp == null) {
                application.settingsStore.insert("email", email);
            } else {
                application.settingsStore.update("email", email);
            }
            if (passwordTmp == null) {
                application.settingsStore.insert("password", password);
            } else {
                application.settingsStore.update("password", password);
            }
        } else {
            String autoLoginDisabled = "0";
            if (autoLoginTmp == null) {
                application.settingsStore.insert("autologin", autoLoginDisabled);
            } else {
                application.settingsStore.update("autologin", autoLoginDisabled);
            }
            String emailTmp = data.get("email");
            String passwordTmp = data.get("password");
            // When unchecked, credentials are blanked only if both are stored; with just one
            // stored, neither is changed.
            if ((emailTmp != null) && (passwordTmp != null)) {
                String blank = "";
                // Blanking with update keeps both keys, so a later save updates them rather than
                // inserting.
                application.settingsStore.update("email", blank);
                application.settingsStore.update("password", blank);
            }
        }

        application.settingsStore.loadValues();
    }
}
