/*
 * Supplies the rows of seven settings screens to a RecyclerView. The integer kind given at
 * construction picks the screen, and the host fragment is cast to the matching fragment class. For
 * each kind, getItemCount sizes the list from a RowCounts array and getItemViewType turns a
 * position into a holder type. onCreateViewHolder builds that holder, and onBindViewHolder
 * re-derives the same row from the position to fill in icons, strings and spinners. Every method
 * casts host without checking, so the pairing of kind and fragment must hold throughout, and a
 * wrong pairing throws ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;

import android.content.Context;

/**
 * Kinds 0 to 5 map to the about, legal, location, main settings, settings list and take-trip
 * fragments. In getContext, onCreateViewHolder and onBindViewHolder, the default branch is reached
 * by 6 or any other value and serves SupportFragment.
 */
public final class SettingsAdapter extends AdapterBase {
    /**
     * Fixed for the adapter's life. getItemCount, getItemViewType and onBindViewHolder must agree
     * on it, or a position would be bound with the wrong holder.
     */
    public final int kind;
    /**
     * Held as BaseFragment and cast per kind. It is also the source of strings, resources, and the
     * enabled flag and friend code that some rows show.
     */
    public final BaseFragment host;

    /**
     * Nothing checks the pairing of host and kind here; a wrong pairing surfaces at the first cast
     * in another method.
     */
    public SettingsAdapter(BaseFragment host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Context getContext() {
        // Each branch casts to the fragment class the kind implies and returns its activity, which
        // Fragment.getActivity gives as null while the fragment is detached.
        switch (this.kind) {
            case 0:
                return ((AboutFragment) this.host).getActivity();
            case 1:
                return ((LegalFragment) this.host).getActivity();
            case 2:
                return ((LocationFragment) this.host).getActivity();
            case 3:
                return ((MainSettingsFragment) this.host).getActivity();
            case 4:
                return ((SettingsListFragment) this.host).getActivity();
            case 5:
                return ((TakeTripFragment) this.host).getActivity();
            default:
                return ((SupportFragment) this.host).getActivity();
        }
    }

    @Override
    public int getSpanSize(int position) {
        // Ordinary rows return a span of 180. In kinds 2 and 4, rows of view type 1, the header
        // type, return 30, one sixth as much (6 × 30 = 180).
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
            case 6:
                return 180;
            case 2:
                return getItemViewType(position) != 1
                        ? 180 : 30;
            case 4:
                return getItemViewType(position) != 1
                        ? 180 : 30;
            // Kind 5 and unknown kinds keep the base class's span.
            default:
                return super.getSpanSize(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type numbers here must match the branches of onCreateViewHolder for the same kind: 0
        // is an icon-and-title row, 1 a header and 3 a spinner. Kinds 4 and 5 also use the holder
        // classes' own holderType constants.
        switch (this.kind) {
            case 0:
                return 0;
            case 2: {
                // The position indexes the same array whose length getItemCount reports for this
                // kind, so it stays in range. For example, ordinal 1 or 3 gives a spinner (3), 5
                // or 6 an icon row (0), and any other ordinal a header (1).
                int rowType = RowCounts.ordinal(RowCounts.values(7)[position]);
                return rowType != 1 && rowType != 3
                        ? (rowType != 5 && rowType != 6 ? 1 : 0)
                        : 3;
            }
            case 3:
                // Only ordinal 0 becomes the spinner type 3; every other row is an icon row.
                return RowCounts.ordinal(RowCounts.values(6)[position]) != 0
                        ? 0
                        : 3;
            case 4:
                // Ordinals 0 and 5 are headers, 3 is the add-friend row, 10 the text-only row, and
                // all others are icon rows.
                switch (RowCounts.ordinal(RowCounts.values(11)[position])) {
                    case 0:
                    case 5:
                        return 1;
                    case 3:
                        return AddFriendHolder.holderType;
                    case 10:
                        return TextHolder.holderType;
                    default:
                        return 0;
                }
            case 5:
                // Every row of the take-trip list uses this one holder type.
                return TripHolder.holderType;
            default:
                // Kinds 1 and 6 keep the base class's view type, and their onCreateViewHolder
                // branches do not look at viewType.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseHolder holder;
        switch (this.kind) {
            case 0:
                return TextImageHolder.create(parent, (AboutFragment) this.host);
            case 1:
                return TextImageHolder.create(parent, (LegalFragment) this.host);
            case 2:
                LocationFragment locationFragment = (LocationFragment) this.host;
                // Maps type 1 to a header, 0 to an icon row and 3 to a spinner; getItemViewType
                // for this kind produces only these three.
                holder = viewType == 1
                        ? HeaderHolder.create(parent, locationFragment) : viewType == 0
                        ? TextImageHolder.create(parent, locationFragment) : viewType == 3
                        ? SpinnerHolder.create(parent, locationFragment) : null;
                return holder;
            case 3:
                MainSettingsFragment mainFragment = (MainSettingsFragment) this.host;
                // getItemViewType for this kind returns only 0 or 3, so both of its values are
                // covered.
                holder = viewType == 0
                        ? TextImageHolder.create(parent, mainFragment) : viewType == 3
                        ? SpinnerHolder.create(parent, mainFragment) : null;
                return holder;
            case 4: {
                SettingsListFragment listFragment = (SettingsListFragment) this.host;
                // The header type is tested first, then the two holder constants, and any other
                // type becomes an icon row.
                if (viewType == 1) {
                    holder = HeaderHolder.create(parent, listFragment);
                } else if (viewType == AddFriendHolder.holderType) {
                    // Inflated here rather than through a create helper because the holder also
                    // needs the friend-code text and its wrapper, which are assigned to its fields
                    // right after.
                    View view = StringUtil.inflate(parent, R.layout.add_friend_code_row, parent, false);
                    AddFriendHolder addFriendHolder = new AddFriendHolder(view, listFragment);
                    holder = addFriendHolder;
                    TextView friendCodeView = (TextView) view.findViewById(R.id.my_friend_code);
                    // A layout without my_friend_code fails at once with NullPointerException
                    // rather than when the row is bound.
                    Objects.requireNonNull(friendCodeView);
                    addFriendHolder.friendCode = friendCodeView;
                    addFriendHolder.wrapper = (RelativeLayout) view.findViewById(R.id.textWrapper);
                } else if (viewType == TextHolder.holderType) {
                    View view = StringUtil.inflate(parent, R.layout.simple_row_only_text, parent, false);
                    TextHolder textHolder = new TextHolder(view, listFragment);
                    holder = textHolder;
                    TextView textView = (TextView) view.findViewById(R.id.item_text_view);
                    Objects.requireNonNull(textView);
                    textHolder.title = textView;
                } else {
                    holder = TextImageHolder.create(parent, listFragment);
                }
                return holder;
            }
            case 5: {
                // getItemViewType always returns TripHolder.holderType for this kind, so this
                // branch is the one taken.
                if (viewType == TripHolder.holderType) {
                    View view = StringUtil.inflate(parent, R.layout.take_trip_row, parent, false);
                    TripHolder tripHolder = new TripHolder(view, (TakeTripFragment) this.host);
                    holder = tripHolder;
                    TextView titleView = (TextView) view.findViewById(R.id.item_title);
                    TextView subtitleView = (TextView) view.findViewById(R.id.item_descripption);
                    // Both look-ups are checked before the holder keeps them, so a layout lacking
                    // either view fails here instead of during binding.
                    Objects.requireNonNull(titleView);
                    Objects.requireNonNull(subtitleView);
                    tripHolder.title = titleView;
                    tripHolder.subtitle = subtitleView;
                } else {
                    holder = null;
                }
                return holder;
            }
            default:
                // Support-screen rows, for kind 6 and any unknown kind, are all icon rows.
                return TextImageHolder.create(parent, (SupportFragment) this.host);
        }
    }

    /**
     * Holders are recycled between positions. Branches that may grey a title therefore reset its
     * colour to white first; otherwise a row bound earlier as disabled would keep its grey.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rowType;
        switch (this.kind) {
            case 0:
                // Position 1 maps to row 2 and every other position to row 1. Ordinal 1 shows the
                // legal row; any other shows the about row with the version filled in.
                rowType = RowCounts.ordinal(position != 1 ? 1 : 2);
                TextImageHolder h = (TextImageHolder) holder;
                if (rowType != 1) {
                    h.icon.setImageResource(R.drawable.about);
                    // about_version_2 receives the version name as its format argument through
                    // Fragment.getString(int, Object...).
                    h.title.setText(((AboutFragment) this.host).getString(R.string.about_version_2, VelroMexApplication.instance.getVersionName()));
                } else {
                    h.icon.setImageResource(R.drawable.legal);
                    h.title.setText(R.string.legal_info_title);
                }
                return;
            case 1:
                // Position 1 maps to row 2, position 2 to row 3 and anything else to row 1. The
                // ordinal then picks EULA (1), privacy policy (2) or acceptable use (any other).
                rowType = RowCounts.ordinal(position == 1
                        ? 2 : position == 2
                        ? 3
                        : 1);
                h = (TextImageHolder) holder;
                ImageView icon = h.icon;
                TextView title = h.title;
                if (rowType == 1) {
                    icon.setImageResource(R.drawable.eula);
                    title.setText(R.string.eula_title);
                } else if (rowType == 2) {
                    icon.setImageResource(R.drawable.privacy);
                    title.setText(R.string.privacy_policy_title);
                } else {
                    icon.setImageResource(R.drawable.acceptableuse);
                    title.setText(R.string.acceptable_of_use_title);
                }
                return;
            case 2:
                // The view type is recomputed from the position. It equals the type
                // onCreateViewHolder used for this holder, so each cast below matches.
                int type = this.getItemViewType(position);
                if (type == 1) {
                    HeaderHolder headerHolder = (HeaderHolder) holder;
                    // Ordinal 2 is the hide-distance header, 4 the my-location header, and any
                    // other the location-accuracy header.
                    rowType = RowCounts.ordinal(RowCounts.values(7)[position]);

                    if (rowType == 2) {
                        headerHolder.title.setText(R.string.setup_hide_distance_label);
                    } else if (rowType == 4) {
                        headerHolder.title.setText(R.string.setup_my_location);
                    } else {
                        headerHolder.title.setText(R.string.setup_loc_accuracy);
                    }
                } else if (type == 0) {
                    h = (TextImageHolder) holder;
                    rowType = RowCounts.ordinal(RowCounts.values(7)[position]);
                    // Ordinal 6 is the saved-location row; the other icon row shows the
                    // current-device-location entry.
                    if (rowType != 6) {
                        h.title.setText(R.string.setup_current_device_location);
                        h.icon.setImageResource(R.drawable.whereami);
                    } else {
                        h.icon.setImageResource(R.drawable.mylocation);
                        LocationState locationState = VelroMexApplication.instance.locationState;
                        // With no stored location the row prompts the user to choose one.
                        // Otherwise it shows a fixed label followed by the coordinates on a second
                        // line.
                        if (locationState.isEmpty()) {
                            h.title.setText(R.string.ticket_chose_location);
                        } else if (!locationState.isEmpty()) {
                            h.title.setText(R.string.ticket_cancel_continue_button);
                            // For example, latitude 19.4 and longitude -99.1 give the label, a
                            // newline and "(19.4, -99.1)", using the fields' default string
                            // conversion.
                            h.title.setText(h.title.getText() + "\n(" + locationState.latitude + ", " + locationState.longitude + ")");
                            // Queues a BackgroundTask on AppThreads with this adapter, the
                            // location, the holder and code 13, after the coordinates are already
                            // shown.
                            AppThreads.execute(new BackgroundTask(this, locationState, h, 13));
                        }
                    }
                } else if (type == 3) {
                    SpinnerHolder spinnerHolder = (SpinnerHolder) holder;
                    rowType = RowCounts.ordinal(RowCounts.values(7)[position]);
                    // The stored units setting decides which option list both spinners use.
                    String unitsString = VelroMexApplication.instance.settings.get("units");
                    DistanceUnit distanceUnit;
                    if (unitsString != null) {
                        // valueOf needs the exact enum constant name. Any exception from it falls
                        // back to DistanceUnit.fromString on the same text.
                        try {
                            distanceUnit = DistanceUnit.valueOf(unitsString);
                        } catch (Exception e) {
                            distanceUnit = DistanceUnit.fromString(unitsString);
                        }
                    } else {
                        // A missing units setting defaults to miles.
                        distanceUnit = DistanceUnit.Miles;
                    }
                    // Any unit other than Miles selects the kilometre labels.
                    boolean metric = distanceUnit != DistanceUnit.Miles;
                    LocationFragment locationFragment = (LocationFragment) this.host;
                    ArrayAdapter arrayAdapter;
                    Spinner spinner;
                    // Ordinal 3 is the hide-distance spinner; the other spinner row (ordinal 1,
                    // per getItemViewType) is the location-accuracy spinner.
                    if (rowType != 3) {
                        spinnerHolder.icon.setImageResource(R.drawable.mylocation);
                        spinner = spinnerHolder.spinner;
                        // Both option arrays hold six entries, so a position saved under one unit
                        // stays in range under the other. The trailing 2 is passed to
                        // SettingsSpinnerAdapter as given.
                        arrayAdapter = new SettingsSpinnerAdapter(locationFragment.getActivity(), R.layout.settings_item_spinner,
                                metric ? new String[]{
                                        locationFragment.getString(R.string.location_accuracy_option_km_default),
                                        locationFragment.getString(R.string.location_accuracy_option_best),
                                        locationFragment.getString(R.string.location_accuracy_option_100m),
                                        locationFragment.getString(R.string.location_accuracy_option_1km),
                                        locationFragment.getString(R.string.location_accuracy_option_3km),
                                        locationFragment.getString(R.string.location_accuracy_option_10km)

                                } : new String[]{
                                locationFragment.getString(R.string.location_accuracy_option_mi_default),
                                locationFragment.getString(R.string.location_accuracy_option_best),
                                locationFragment.getString(R.string.location_accuracy_option_300ft),
                                locationFragment.getString(R.string.location_accuracy_option_3_4mi),
                                locationFragment.getString(R.string.location_accuracy_option_2mi),
                                locationFragment.getString(R.string.location_accuracy_option_6mi)
                        }, 2);
                        // Drop-down rows use the platform single-choice layout so the open list
                        // marks the selected entry.
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spinner.setAdapter(arrayAdapter);
                        // The saved accuracy index is read as text and logged, as "(null)" when
                        // missing. If present it is parsed and applied; a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        String string = VelroMexApplication.instance.settingsStore.loadValues().get("accuracyPosition");
                        Log.i("MyLocationActivity", string == null ? "(null)" : string);
                        if (string != null) {
                            spinner.setSelection(Integer.parseInt(string));
                        }
                        // Attached after the stored selection is applied. It is created with 0
                        // here and with 1 for the hide-distance spinner, the only difference
                        // between the two listeners.
                        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
                    } else {
                        spinnerHolder.icon.setImageResource(R.drawable.hidedistance);
                        spinner = spinnerHolder.spinner;
                        // Each unit list has seven entries and starts with the same don't-hide
                        // string. Index 0 therefore means no hiding in both, and a saved index
                        // stays in range across units.
                        arrayAdapter = new SettingsSpinnerAdapter(locationFragment.getActivity(), R.layout.settings_item_spinner,
                                metric ? new String[]{
                                        locationFragment.getString(R.string.setup_dont_hide_distance),
                                        locationFragment.getString(R.string.setup_hide_2_km),
                                        locationFragment.getString(R.string.setup_hide_4_km),
                                        locationFragment.getString(R.string.setup_hide_10_km),
                                        locationFragment.getString(R.string.setup_hide_20_km),
                                        locationFragment.getString(R.string.setup_hide_30_km),
                                        locationFragment.getString(R.string.setup_hide_40_km)
                                } : new String[]{
                                locationFragment.getString(R.string.setup_dont_hide_distance),
                                locationFragment.getString(R.string.setup_hide_1_mi),
                                locationFragment.getString(R.string.setup_hide_2_mi),
                                locationFragment.getString(R.string.setup_hide_5_mi),
                                locationFragment.getString(R.string.setup_hide_10_mi),
                                locationFragment.getString(R.string.setup_hide_15_mi),
                                locationFragment.getString(R.string.setup_hide_20_mi)
                        }, 2);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        spinner.setAdapter(arrayAdapter);
                        // Same restore as the accuracy spinner, read from "hidePosition" and not
                        // logged.
                        String string = VelroMexApplication.instance.settingsStore.loadValues().get("hidePosition");
                        if (string != null) {
                            spinner.setSelection(Integer.parseInt(string));
                        }
                        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
                    }
                }
                return;
            case 3:
                type = this.getItemViewType(position);
                int main;
                TextView notificationTitle;
                ImageView notificationImage;
                // In this kind, type 0 rows are icon rows and type 3 rows hold the distance-unit
                // spinner.
                if (type == 0) {
                    h = (TextImageHolder) holder;
                    main = RowCounts.values(6)[position];
                    notificationTitle = h.title;
                    notificationImage = h.icon;
                    // Reset to white before the switch, because a recycled holder may still carry
                    // the grey set for a disabled row.
                    notificationTitle.setTextColor(Color.WHITE);
                    // Ordinals 1 to 3 grey their titles when the host's enabled flag is false and
                    // keep the same icon either way. Ordinals 4 and 5 always stay white, and other
                    // ordinals set no text or image.
                    switch (RowCounts.ordinal(main)) {
                        case 1:
                            notificationTitle.setText(R.string.photo_perm_title);
                            if (((MainSettingsFragment) this.host).enabled)
                                notificationImage.setImageResource(R.drawable.settings_permissions);
                            else {
                                notificationTitle.setTextColor(Color.LTGRAY);
                                notificationImage.setImageResource(R.drawable.settings_permissions);
                            }
                            return;
                        case 2:
                            notificationTitle.setText(R.string.offline_notifications);
                            if (((MainSettingsFragment) this.host).enabled)
                                notificationImage.setImageResource(R.drawable.offlinenotifications);
                            else {
                                notificationTitle.setTextColor(Color.LTGRAY);
                                notificationImage.setImageResource(R.drawable.offlinenotifications);
                            }
                            return;
                        case 3:
                            notificationTitle.setText(R.string.setup_manage_data_blocks);
                            if (((MainSettingsFragment) this.host).enabled)
                                notificationImage.setImageResource(R.drawable.removeblocks);
                            else {
                                notificationTitle.setTextColor(Color.LTGRAY);
                                notificationImage.setImageResource(R.drawable.removeblocks);
                            }
                            return;
                        case 4:
                            notificationTitle.setText(R.string.setup_settings_sound_title);
                            notificationImage.setImageResource(R.drawable.sounds);
                            return;
                        case 5:
                            notificationTitle.setText(R.string.setup_settings_network_title);
                            notificationImage.setImageResource(R.drawable.maxdistance);
                            return;
                        default:
                            return;
                    }
                } else if (type == 3) {
                    SpinnerHolder spinnerHolder = (SpinnerHolder) holder;
                    main = RowCounts.values(6)[position];
                    Spinner distanceUnitSpinner = spinnerHolder.spinner;
                    // Compares the raw row value rather than its ordinal; only the value 1 gets
                    // the distance-unit spinner.
                    if (main == 1) {
                        spinnerHolder.icon.setImageResource(R.drawable.distance);
                        ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
                        // Builds one item per DistanceUnit constant, in declaration order. main is
                        // reused as the running index, so the first unit gets index 0.
                        Iterator unitsIterator = EnumSet.allOf(DistanceUnit.class).iterator();
                        main = 0;
                        while (unitsIterator.hasNext()) {
                            DistanceUnit distanceUnit = (DistanceUnit) unitsIterator.next();
                            SpinnerItem spinnerItem = new SpinnerItem();
                            Resources resources = ((MainSettingsFragment) this.host).getResources();
                            // Ordinal 1 is labelled kilometres and every other unit miles.
                            spinnerItem.label = resources.getString(distanceUnit.ordinal() != 1
                                    ? R.string.units_preference_option_mi : R.string.units_preference_option_km);
                            spinnerItem.index = main;
                            spinnerItems.add(spinnerItem);
                            ++main;
                        }
                        // The adapter takes the SpinnerItem list itself, so each item's index
                        // equals its position in the spinner.
                        ArrayAdapter adapter = new SettingsSpinnerAdapter(((MainSettingsFragment) this.host).getContext(), R.layout.settings_item_spinner, spinnerItems);
                        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        distanceUnitSpinner.setAdapter(adapter);
                        // The selection is found by label text. The host's distanceUnit is turned
                        // into its mi or km label, and SpinnerItem.indexOf looks that label up
                        // among the items just built.
                        distanceUnitSpinner.setSelection(SpinnerItem.indexOf(((MainSettingsFragment) this.host).getString(
                                ((MainSettingsFragment) this.host).distanceUnit.ordinal() != 1
                                        ? R.string.units_preference_option_mi : R.string.units_preference_option_km), spinnerItems));
                        // Attached after setSelection; it receives the spinner itself and the
                        // value 1.
                        distanceUnitSpinner.setOnItemSelectedListener(new UnitSelectionListener(this, distanceUnitSpinner, 1));
                    }
                }
                return;
            case 4:
                type = this.getItemViewType(position);
                String uiString = null;
                // Kind 4 tests header, add-friend, text-only and then icon rows, in that order.
                if (type == 1) {
                    TextView headerView = ((HeaderHolder) holder).title;
                    headerView.setTextColor(Color.WHITE);
                    rowType = RowCounts.ordinal(RowCounts.values(11)[position]);
                    // Ordinal 5 is the general settings header; any other header (ordinal 0, per
                    // getItemViewType) is the personal one.
                    headerView.setText(rowType != 5
                            ? ((SettingsListFragment) this.host).getString(R.string.header_personal_settings)
                            : ((SettingsListFragment) this.host).getString(R.string.header_general_settings));
                } else if (type == AddFriendHolder.holderType) {
                    AddFriendHolder addFriend = (AddFriendHolder) holder;
                    rowType = RowCounts.values(11)[position];
                    TextView inviteTitle = addFriend.title;
                    ImageView inviteImage = addFriend.icon;
                    TextView friendCodeView = addFriend.friendCode;
                    View friendWrapper = addFriend.wrapper;
                    // Both texts are set white first so a recycled row drops any earlier grey.
                    friendCodeView.setTextColor(Color.WHITE);
                    inviteTitle.setTextColor(Color.WHITE);

                    inviteTitle.setText(R.string.setup_friend_code_add_friend_label);
                    // When disabled, the title greys and the friend-code wrapper leaves the layout
                    // through GONE. When enabled, the wrapper is set VISIBLE again, which a
                    // recycled holder needs.
                    if (((SettingsListFragment) this.host).enabled) {
                        inviteImage.setImageResource(R.drawable.addfriend);
                        friendWrapper.setVisibility(View.VISIBLE);
                    } else {
                        inviteTitle.setTextColor(Color.LTGRAY);
                        inviteImage.setImageResource(R.drawable.addfriend);
                        friendWrapper.setVisibility(View.GONE);
                    }

                    String myFriendCode = ((SettingsListFragment) this.host).friendCode;

                    // A null friend code shows the unknown-code string instead.
                    if (myFriendCode == null)
                        myFriendCode = ((SettingsListFragment) this.host).getString(R.string.setup_friend_code_unknown);

                    // The %1$s pattern yields the code's own text unchanged.
                    friendCodeView.setText(String.format("%1$s", myFriendCode));
                } else if (type == TextHolder.holderType) {
                    TextHolder copyright = (TextHolder) holder;
                    main = RowCounts.values(11)[position];
                    TextView copyrightView = copyright.title;
                    copyrightView.setTextColor(Color.WHITE);

                    if (main == 11) {
                        copyrightView.setText(R.string.app_copyright);
                    } else {
                        // The message starts from the position and the two text fragments, and the
                        // row's name is appended below.
                        StringBuilder errorMessage = StringUtil.build(position,
                                "Unexpected row type at position ", ": ");

                        // Values 1 to 11 are turned into row names for the log, and any other
                        // value into the text "null". For example, value 4 at position 7 gives a
                        // message built from position 7 and ending in ADD_FRIEND_WITH_CODE.
                        switch (main) {
                            case 1:
                                uiString = "PERSONAL_SETTINGS_HEADER";
                                break;
                            case 2:
                                uiString = "SUBSCRIPTIONS";
                                break;
                            case 3:
                                uiString = "MY_ACCOUNT";
                                break;
                            case 4:
                                uiString = "ADD_FRIEND_WITH_CODE";
                                break;
                            case 5:
                                uiString = "INVITE_FRIENDS";
                                break;
                            case 6:
                                uiString = "GENERAL_SETTINGS_HEADER";
                                break;
                            case 7:
                                uiString = "MY_LOCATION";
                                break;
                            case 8:
                                uiString = "SETTINGS";
                                break;
                            case 9:
                                uiString = "HELP_AND_TROUBLESHOOTING";
                                break;
                            case 10:
                                uiString = "ABOUT";
                                break;
                            case 11:
                                uiString = "COPYRIGHT";
                                break;
                            default:
                                uiString = "null";
                        }

                        // Written at warning level under the tag A10.
                        Log.w("A10", errorMessage.append(uiString).toString());
                    }
                } else {
                    h = (TextImageHolder) holder;
                    main = RowCounts.values(11)[position];
                    TextView actionTitle = h.title;
                    ImageView actionImage = h.icon;
                    // Reset to white for recycling, since the invite and location rows may grey
                    // it.
                    actionTitle.setTextColor(Color.WHITE);
                    rowType = RowCounts.ordinal(main);
                    // Ordinal 2 is my account and 4 is invite friends. The switch below handles 6
                    // to 9, and every remaining ordinal shows subscriptions.
                    if (rowType == 2) {
                        actionTitle.setText(R.string.my_accounts_button_title);
                        actionImage.setImageResource(R.drawable.myaccount);
                    } else if (rowType == 4) {
                        actionTitle.setText(R.string.setup_friend_code_invite_friends_label);
                        if (((SettingsListFragment) this.host).enabled)
                            actionImage.setImageResource(R.drawable.invitefriends);
                        else {
                            actionTitle.setTextColor(Color.LTGRAY);
                            actionImage.setImageResource(R.drawable.invitefriends);
                        }
                    } else {
                        switch (rowType) {
                            case 6:
                                actionTitle.setText(R.string.setup_my_location);
                                if (((SettingsListFragment) this.host).enabled)
                                    actionImage.setImageResource(R.drawable.mylocation);
                                else {
                                    actionTitle.setTextColor(Color.LTGRAY);
                                    actionImage.setImageResource(R.drawable.mylocation);
                                }
                                break;
                            case 7:
                                actionImage.setImageResource(R.drawable.settings);
                                actionTitle.setText(R.string.setup_settings);
                                break;
                            case 8:
                                actionImage.setImageResource(R.drawable.help);
                                actionTitle.setText(R.string.setup_contact);
                                break;
                            case 9:
                                actionImage.setImageResource(R.drawable.about);
                                actionTitle.setText(R.string.setup_about);
                                break;
                            default:
                                actionTitle.setText(R.string.setup_subscriptions_button_label);
                                actionImage.setImageResource(R.drawable.subscriptions);
                                break;
                        }
                    }
                }
                return;
            case 5:
                TripHolder tripHolder = (TripHolder) holder;

                // Uses the same position mapping as the legal screen: 1 to row 2, 2 to row 3,
                // anything else to row 1.
                rowType = RowCounts.ordinal(position == 1
                        ? 2 : position == 2
                        ? 3 : 1);

                TextView productTitle = tripHolder.title;
                TextView productSubtitle = tripHolder.subtitle;

                // A locale-aware formatter, so a cost of 1500 appears as 1,500 in a US English
                // locale.
                NumberFormat numberFormat = NumberFormat.getNumberInstance();

                if (rowType == 1) {
                    productTitle.setText(R.string.plane_ticket_take_trip_label);
                    productSubtitle.setText(((TakeTripFragment) this.host).getString(R.string.product_cost_label_2, numberFormat.format(VelroMexApplication.instance.appConfig.tripCost)));
                } else if (rowType == 2) {
                    productTitle.setText(R.string.plane_ticket_get_points_label);
                    // Clears the subtitle so a recycled holder does not keep another row's cost.
                    productSubtitle.setText("");
                } else {
                    productTitle.setText(R.string.product_layout_your_point);
                    // Shows the points balance through the same label and formatter as the trip
                    // cost.
                    productSubtitle.setText(((TakeTripFragment) this.host).getString(R.string.product_cost_label_2, numberFormat.format(VelroMexApplication.instance.pointsAccount.balance)));
                }

                return;
            default:
                // Positions 1, 2 and 3 map to rows 2, 3 and 4, and any other position to row 1.
                // The ordinal then picks mark-chats-read (1), support pages (2), feedback (3) or
                // standard repair (any other).
                switch (position) {
                    case 1:
                        rowType = 2;
                        break;
                    case 2:
                        rowType = 3;
                        break;
                    case 3:
                        rowType = 4;
                        break;
                    default:
                        rowType = 1;
                }

                h = (TextImageHolder) holder;
                icon = h.icon;
                title = h.title;
                rowType = RowCounts.ordinal(rowType);

                if (rowType == 1) {
                    icon.setImageResource(R.drawable.read);
                    title.setText(R.string.manage_data_mark_chats_read);
                } else if (rowType == 2) {
                    icon.setImageResource(R.drawable.faq);
                    title.setText(R.string.setup_contact_support_pages_label);
                } else if (rowType == 3) {
                    icon.setImageResource(R.drawable.supportticket);
                    title.setText(R.string.setup_zendesk_feedback_label);
                } else {
                    icon.setImageResource(R.drawable.repair);
                    title.setText(R.string.setup_troubleshoot_standard_repair);
                }
        }
    }

    @Override
    public final int getItemCount() {
        int itemCount;
        int supportMode;
        // Each count is the length of the array that getItemViewType and onBindViewHolder index by
        // position, which keeps positions in range. Kinds 1 and 5 both use values(3), matching
        // their identical position mapping.
        switch (this.kind) {
            case 0:
                itemCount = RowCounts.values(2).length;
                break;
            case 1:
                itemCount = RowCounts.values(3).length;
                break;
            case 2:
                itemCount = RowCounts.values(7).length;
                break;
            case 3:
                itemCount = RowCounts.values(6).length;
                break;
            case 4:
                itemCount = RowCounts.values(11).length;
                break;
            case 5:
                itemCount = RowCounts.values(3).length;
                break;
            default:
                itemCount = RowCounts.values(4).length;
                // Lowering the count by one removes the highest position, so the row the bind
                // switch assigns to that position is never requested.
                supportMode = RowCounts.ordinal(VelroMexApplication.instance.appConfig.supportMode);
                // One support row is hidden in these modes.
                if (supportMode == 1 || supportMode == 2)
                    --itemCount;
        }
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        // Kinds 3 and 4 return -1, the value of RecyclerView.NO_ID, for every row; other kinds use
        // the base class's id.
        switch (this.kind) {
            case 3:
                return -1L;
            case 4:
                return -1L;
            default:
                return super.getItemId(position);
        }
    }

}
