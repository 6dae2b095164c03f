package com.velromex.velromex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velromex.velromex.activity.AbstractWHActivity;

import unnamed.FragmentNavigator;
import unnamed.LoginCallbacks;
import unnamed.LoginFragment;
import unnamed.SessionManager;

/** The launcher: the host of the app's screens (fragments); it shows the login screen while nobody is logged in. */
public class MainActivity extends AbstractWHActivity implements FragmentNavigator, LoginCallbacks {
    private static volatile MainActivity instance;
    private volatile boolean ready;
    /** The arguments (friendCode, name) of the live chat that was opened last. */
    public Bundle liveChatArgs;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null && !SessionManager.getInstance().isLoggedIn())
            showLogin(LoginFragment.NO_LOGIN_CODE);
    }

    /** Shows the login screen; after the login, the request loginRequestCode is completed. */
    public void showLogin(int loginRequestCode) {
        LoginFragment login = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_request_login_code_ww", loginRequestCode);
        login.setArguments(args);
        showFragment(login, LoginFragment.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ready = true;
    }

    @Override
    protected void onPause() {
        ready = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /** True while the activity is in front and can show a screen. */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().replace(android.R.id.content, fragment, tag);
        if (manager.findFragmentById(android.R.id.content) != null)
            transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onLoginCompleted(int loginRequestCode) {
        closeLogin();
        setTitle(R.string.app_name);
        if (loginRequestCode != LoginFragment.NO_LOGIN_CODE)
            SessionManager.getInstance().getRequestDispatcher().completed(loginRequestCode);
    }

    /** Opens the live chat with the friend in the extras (liveChatName, liveChatFriendCode); callable from any thread. */
    public void openLiveChat(final Bundle extras) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLogin();
                Bundle args = new Bundle();
                args.putString("friendCode", extras.getString("liveChatFriendCode"));
                args.putString("name", extras.getString("liveChatName"));
                liveChatArgs = args;
                setTitle(args.getString("name"));
            }
        });
    }

    private void closeLogin() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment login = manager.findFragmentByTag(LoginFragment.class.getSimpleName());
        int top = manager.getBackStackEntryCount() - 1;
        if (login != null && top >= 0 && login.getTag().equals(manager.getBackStackEntryAt(top).getName()))
            manager.popBackStack(); // the login was shown over a screen: back to that screen
        else if (login != null)
            manager.beginTransaction().remove(login).commit();
    }
}
