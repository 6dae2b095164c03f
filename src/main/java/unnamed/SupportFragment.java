/*
 * Settings fragment that turns list rows, options menu items and context menu items into actions.
 * Destructive actions first show a confirmation dialog. Each dialog is an AlertDialogConfig of
 * type 2 with one "yes" button, and that button's tag names the action. The fragment registers
 * itself as WHAlertDialogActivity.callback, so the button tag comes back to onDialogButtonClick.
 * That method closes the dialog activity and queues the matching PostTask on AppThreads. Other
 * rows open a child fragment or a contact dialog built in place. The chats context menu is opened
 * only from the options menu, and its two items queue their own PostTasks.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.WHAlertDialogActivity;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.util.ArrayList;
import java.util.Objects;

public class SupportFragment extends BaseFragment implements DialogButtonListener, ItemListener {

    public static final int DEFAULT_ACTION = 0;
    public final boolean enabled = true;

    @Override
    public final int getTitleResId() {
        return R.string.setup_contact;
    }

    @Override
    public final void onItemSelected(ItemClickEvent event) {
    }

    @Override
    public final void onItemAction(ItemClickEvent event) {
        if (!enabled) {
            return;
        }
        int position = event.position;
        // Maps the clicked item type onto the action it triggers
        switch (RowCounts.ordinal(position != 1 ? position != 2 ? position != 3 ? 1 : 4 : 3 : 2)) {
            // Confirmation for marking chats read; its tag leads to PostTask 17 in
            // onDialogButtonClick.
            case 1: {
                AlertDialogConfig alertConfig = new AlertDialogConfig();
                alertConfig.cancelable = false;
                alertConfig.message = getString(R.string.manage_data_mark_chats_read);
                alertConfig.type = 2;
                alertConfig.negativeButtonText = getString(R.string.cancel_button_label);
                AlertButtonConfig button = new AlertButtonConfig();
                button.id = 11;
                button.tag = "MARK_CHATS_READ_BUTTON_TAG";
                button.text = getString(android.R.string.yes);
                ArrayList<AlertButtonConfig> list = new ArrayList<AlertButtonConfig>();
                list.add(button);
                // The callback is a static field set just before showing, so whichever fragment
                // set it last receives the button click.
                WHAlertDialogActivity.callback = this;
                alertConfig.buttons = list;
                ((AbstractWHActivity) hostActivity).showAlertDialog(alertConfig);
                break;
            }
            case 2:
                // The class's simple name is used as the fragment tag.
                navigator.showFragment(new ChildFragment(), ChildFragment.class.getSimpleName());
                break;
            // Contact dialog built from an inflated layout whose progress bar and failure text are
            // handed to the OK button's listener.
            case 3: {
                Activity activity = getActivity();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(R.string.zendesk_activity_title);
                LayoutInflater inflater = activity.getLayoutInflater();
                LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.zendesk_ticket_dialog, null);
                alertDialogBuilder.setView(layout);
                ProgressBar progress = layout.findViewById(R.id.progressPass);
                TextView textView = layout.findViewById(R.id.failedReason);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissClickListener(10));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener(11));
                // Email stays empty without an account, and the sender field is filled only when
                // it exists and the email is not blank.
                String email = "";
                Account account = VelroMexApplication.instance.account;
                if (account != null) {
                    email = account.email;
                }
                TextView emailView = layout.findViewById(R.id.zendeskMailFrom);
                if (emailView != null && !StringChecks.isBlank(email)) {
                    emailView.setText(email);
                }
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                // getButton returns the button only after show(). Setting its click listener
                // replaces the dialog's own handling, so OK runs DialogClickListener instead of
                // dismissing through DismissClickListener(10).
                Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setOnClickListener(new DialogClickListener(this, layout, textView, progress, alertDialog));
                break;
            }
            // Confirmation for repair, reached for every mapped value other than the three cases
            // above; its tag leads to PostTask 16.
            default: {
                AlertDialogConfig alertConfig = new AlertDialogConfig();
                alertConfig.cancelable = false;
                alertConfig.message = getString(R.string.setup_troubleshoot_standard_repair);
                alertConfig.type = 2;
                alertConfig.negativeButtonText = getString(R.string.cancel_button_label);
                AlertButtonConfig button = new AlertButtonConfig();
                button.id = 11;
                button.tag = "OPTIMIZE_AND_REPAIR_BUTTON_TAG";
                button.text = getString(android.R.string.yes);
                ArrayList<AlertButtonConfig> list = new ArrayList<AlertButtonConfig>();
                list.add(button);
                WHAlertDialogActivity.callback = this;
                alertConfig.buttons = list;
                ((AbstractWHActivity) hostActivity).showAlertDialog(alertConfig);
                break;
            }
        }
    }

    @Override
    public final boolean onDialogButtonClick(Activity activity, String tag) {
        if (tag.equals("OPTIMIZE_AND_REPAIR_BUTTON_TAG")) {
            activity.finish();
            AppThreads.execute(new PostTask(16));
            return(true);
        }
        if (tag.equals("MARK_CHATS_READ_BUTTON_TAG")) {
            activity.finish();
            AppThreads.execute(new PostTask(17));
            return(true);
        }
        if (tag.equals("CONFIRM_CLEAR_CACHE_BUTTON_TAG")) {
            activity.finish();
            AppThreads.execute(new PostTask(18));
            return(true);
        }
        if (tag.equals("CONFIRM_PURGE_MESSAGES_BUTTON_TAG")) {
            activity.finish();
            AppThreads.execute(new PostTask(19));
            return(true);
        }
        return(false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        // Throws if onCreateView produced no view, since the list is looked up inside it.
        Objects.requireNonNull(view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        SettingsAdapter adapter = new SettingsAdapter(this, 6);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        ListDividerDecoration decoration = new ListDividerDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        // The listener is set after the adapter is attached, and routes row clicks to onItemAction
        // and onItemSelected.
        adapter.itemListener = this;
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Ids 3 and 4 are the two items added in onCreateContextMenu: 3 queues PostTask 14 and 4
        // queues PostTask 15.
        switch (item.getItemId()) {
            case 3: {
                AppThreads.execute(new PostTask(14));
                return(true);
            }
            case 4: {
                AppThreads.execute(new PostTask(15));
                return(true);
            }
            default: {
                return(super.onContextItemSelected(item));
            }
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.setup_manage_data_chats);
        // DEFAULT_ACTION (0) serves as the order value here, so remove-all comes before defrag,
        // which has order 1.
        menu.add(0, 3, DEFAULT_ACTION, R.string.manage_data_remove_all_chats);
        menu.add(0, 4, 1, R.string.manage_data_defrag_chats);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AbstractWHActivity activity = (AbstractWHActivity)hostActivity;
        // The host's menuEnabled flag is cleared before this fragment's own menu is inflated.
        activity.menuEnabled = false;
        inflater.inflate(R.menu.help_advanced_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_settings, container, false);
        return(view);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_manage_chats: {
                Activity activity = getActivity();
                activity.closeContextMenu();
                View view = getView();
                Objects.requireNonNull(view);
                RelativeLayout layout = view.findViewById(R.id.mainView);
                // The layout is registered only while the menu opens and is then unregistered, so
                // a long press on it does not open the menu.
                super.registerForContextMenu(layout);
                activity.openContextMenu(layout);
                super.unregisterForContextMenu(layout);
                return(true);
            }
            case R.id.menu_manage_cache: {
                // Confirmation for clearing the cache; its tag leads to PostTask 18.
                AlertDialogConfig alertConfig = new AlertDialogConfig();
                alertConfig.cancelable = false;
                alertConfig.message = getResources().getString(R.string.setup_manage_data_cache);
                alertConfig.type = 2;
                alertConfig.negativeButtonText = getString(R.string.cancel_button_label);
                AlertButtonConfig button = new AlertButtonConfig();
                button.id = 11;
                button.tag = "CONFIRM_CLEAR_CACHE_BUTTON_TAG";
                button.text = getString(android.R.string.yes);
                ArrayList<AlertButtonConfig> list = new ArrayList<AlertButtonConfig>();
                list.add(button);
                WHAlertDialogActivity.callback = this;
                alertConfig.buttons = list;
                ((AbstractWHActivity) hostActivity).showAlertDialog(alertConfig);
                return(true);
            }
            case R.id.menu_purge_data_http_queue: {
                // Confirmation for purging the HTTP queue; its tag leads to PostTask 19.
                AlertDialogConfig alertConfig = new AlertDialogConfig();
                alertConfig.cancelable = false;
                alertConfig.message = getResources().getString(R.string.manage_data_purge_http_queue);
                alertConfig.type = 2;
                alertConfig.negativeButtonText = getString(R.string.cancel_button_label);
                AlertButtonConfig button = new AlertButtonConfig();
                button.id = 11;
                button.tag = "CONFIRM_PURGE_MESSAGES_BUTTON_TAG";
                button.text = getString(android.R.string.yes);
                ArrayList<AlertButtonConfig> list = new ArrayList<AlertButtonConfig>();
                list.add(button);
                WHAlertDialogActivity.callback = this;
                alertConfig.buttons = list;
                ((AbstractWHActivity) hostActivity).showAlertDialog(alertConfig);
                return(true);
            }
            default: {
                return(super.onOptionsItemSelected(item));
            }
        }
    }
}
