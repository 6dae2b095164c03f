/*
 * Builds the account settings list from three rows: a header, then two rows each with an icon and
 * a text. The rows live in the shared static AccountSettingsItem.items, which the constructor
 * refills. The view type of each position decides which holder is made and how onBindViewHolder
 * casts and fills it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

/**
 * The account settings' rows (AccountSettingsItem.items): the e-mail login, with the account's e-mail (or the login),
 * and changing the password. Facebook's login is not in this build, so its rows are left out.
 */
public final class AccountSettingsAdapter extends AdapterBase {
    public final AccountSettingsFragment fragment;

    public AccountSettingsAdapter(AccountSettingsFragment fragment) {
        this.fragment = fragment;
        // The list is static, so it is cleared first; otherwise making the adapter again would add
        // a second copy of the rows. The order of the adds sets the positions: 0 is the header, 1
        // the e-mail login, 2 the password change.
        AccountSettingsItem.items.clear();
        AccountSettingsItem.items.add(AccountSettingsItem.EMAIL_HEADER);
        AccountSettingsItem.items.add(AccountSettingsItem.EMAIL_REMEMBER_LOGIN);
        AccountSettingsItem.items.add(AccountSettingsItem.EMAIL_CHANGE_PASSWORD);
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public int getItemCount() {
        return AccountSettingsItem.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header and 0 every other row. onCreateViewHolder and onBindViewHolder
        // both rely on this split when they pick and cast the holder.
        return AccountSettingsItem.items.get(position) == AccountSettingsItem.EMAIL_HEADER ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? HeaderHolder.create(parent, itemListener) : TextImageHolder.create(parent, itemListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = AccountSettingsItem.items.get(position);
        if (item == AccountSettingsItem.EMAIL_HEADER) {
            ((HeaderHolder) holder).title.setText(R.string.my_email_login_header_title);
            // The header has only a title, so binding stops here.
            return;
        }
        TextImageHolder row = (TextImageHolder) holder;
        Account account = VelroMexApplication.instance.account;
        if (item == AccountSettingsItem.EMAIL_REMEMBER_LOGIN) {
            row.icon.setImageResource(R.drawable.myaccount);
            // With no account, the row shows the login title in place of an e-mail.
            row.title.setText(account != null ? account.email : fragment.getString(R.string.setup_login_title));
        } else {
            // Any row that is neither the header nor the e-mail login is the password change row.
            row.icon.setImageResource(R.drawable.settings);
            row.title.setText(R.string.setup_change_password_title);
        }
    }
}
