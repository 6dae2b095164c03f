/*
 * Shows a list of account settings in a RecyclerView and reacts to taps on its rows.
 * onActivityCreated creates the handler, a refresh runnable, a request-dispatcher listener and the
 * adapter, then sets this fragment as the adapter's item listener so row taps reach
 * onItemSelected. The tapped row's AccountSettingsItem ordinal picks the action: ordinal 3 sends
 * request 23 only when logged out, and ordinal 4 opens a change-password dialog for logged-in
 * users. savePassword writes a password into the application's settings store.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

public class AccountSettingsFragment extends BaseFragment implements ItemListener {

	public final StringBuffer textBuffer = new StringBuffer();
	public AccountSettingsAdapter adapter;
	public boolean editing = false;
	public Handler handler;
	public ChatRefreshRunnable refreshTask;
	public RecyclerView recyclerView;
	/**
	 * All three password strings are reset to empty each time the change-password dialog opens, so
	 * text from an earlier dialog never carries over.
	 */
	public String
		oldPassword = "",
		newPassword = "",
		confirmPassword = "";

	@Override
	public final int getTitleResId() {
		return R.string.my_accounts_button_title;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Handler() with no arguments binds to the looper of the thread running onActivityCreated.
		handler = new Handler();
		refreshTask = new ChatRefreshRunnable(this, 28);
		SessionManager.getInstance().getRequestDispatcher().addListener(new ScreenRequestListener(this, 4), "nN");
		recyclerView = getView().findViewById(R.id.recyclerview);
		adapter = new AccountSettingsAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new ListDividerDecoration(adapter));
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Routes the adapter's row events to onItemSelected and onItemAction.
		adapter.itemListener = this;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.simple_settings, container, false);
	}

	/**
	 * The host activity's menuEnabled flag is cleared before the superclass builds the menu.
	 */
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		((AbstractWHActivity) hostActivity).menuEnabled = false;
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	public static void savePassword(AccountSettingsFragment fragment, String password) {
    	// An insert is used when the loaded values have no "password" key yet, and an update
    	// otherwise, so a first save inserts and later saves overwrite.
    	if (VelroMexApplication.instance.settingsStore.loadValues().get("password") == null) {
    		VelroMexApplication.instance.settingsStore.insert("password", password);
    	} else {
    		VelroMexApplication.instance.settingsStore.update("password", password);
    	}
    	// The values are loaded again after the write, but the returned map is not kept.
    	VelroMexApplication.instance.settingsStore.loadValues();
    }

	@Override
	public final void onItemSelected(ItemClickEvent event) {
		// The event position indexes AccountSettingsItem.items, so the list order must match the
		// adapter's rows.
		int ordinal = ((AccountSettingsItem) AccountSettingsItem.items.get(event.position)).ordinal();
		if (ordinal == 3) {
			// When already logged in, ordinal 3 does nothing.
			if (!SessionManager.getInstance().isLoggedIn()) SessionManager.getInstance().getRequestDispatcher().send(23);
		}
		else if (ordinal == 4) if (SessionManager.getInstance().isLoggedIn()) {
			final Activity activity = getActivity();
			editing = false;
			oldPassword = "";
			newPassword = "";
			confirmPassword = "";
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle(R.string.setup_change_password_title);
			LayoutInflater inflater = activity.getLayoutInflater();
			RelativeLayout dialogDetailView = (RelativeLayout) inflater.inflate(R.layout.change_password_dialog, null);
			alertDialogBuilder.setView(dialogDetailView);
			final ProgressBar pb = (ProgressBar) dialogDetailView.findViewById(R.id.progressPass);
			alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissClickListener(2));
			alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener(3));
			final AlertDialog dialog = alertDialogBuilder.create();
			// The back key and outside touches cannot dismiss it, so only the buttons close it.
			dialog.setCancelable(false);
			dialog.show();
			final Handler handler = new Handler();
			final BackgroundTask result = new BackgroundTask(this, dialogDetailView, pb, 12);
			// getButton returns null until the dialog is shown, so this must follow show(). The
			// button's own listener replaces the one given to the builder.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ChangePasswordClickListener(this, dialogDetailView, pb, dialog, handler, result));
		} else SessionManager.getInstance().getRequestDispatcher().send(23);
	}

	@Override
	public final void onItemAction(ItemClickEvent event) {
	}
	
}
