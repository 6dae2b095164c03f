package unnamed;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.myprofile.ExpandableHeightGridView;
import com.velromex.widgets.MultiSelectSpinner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The base of the profile screens: the profile's rows (ProfileAdapter; the photo grid is one of them), read or edited.
 * A tap on a row is first offered to showRowMenu, then to onAttributeClick; the editors' choices come back here.
 */
public abstract class BaseProfileFragment extends BaseFragment
        implements ItemListener, MultiSelectSpinner.OnSelectionListener, DatePickerDialog.OnDateSetListener {
    /**
     * Whether the rows are shown for editing. refreshTask and the Up button both check it.
     */
    public boolean editing;
    public UserProfile profile;
    public String friendCode;
    public RecyclerView recyclerView;
    public ProfileAdapter adapter;
    public ExpandableHeightGridView gallery;
    public final CameraHelper cameraHelper = new CameraHelper(this);
    /** Shows the account's profile again, unless it is being edited. */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Skipped while editing, so a refresh never replaces the draft. Also skipped when the
            // view is gone, because loadData notifies the adapter.
            if (!editing && isAttached())
                loadData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new ProfileAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.listener = this;
        // loadData comes after the adapter is set up because it notifies it.
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAgeState();
    }

    /** Shows the logged-in account's profile as the app has it (a new one while it has none). */
    public void loadData() {
        Account account = VelroMexApplication.instance.account;
        // Without an account the friend code is empty, never null.
        friendCode = account != null ? account.friendCode : "";
        UserProfile saved = (UserProfile) new ProfileRef(friendCode, "").getValue();
        // A new profile is used when none is saved, so profile is never null after loading.
        profile = saved != null ? saved : new UserProfile();
        adapter.notifyDataSetChanged();
        refreshAgeState();
    }

    /** Shows the profile for editing, or for reading. */
    public void refreshState(boolean editing) {
        this.editing = editing;
        adapter.notifyDataSetChanged();
    }

    public boolean isAttached() {
        return isAdded() && getView() != null;
    }

    /** After the profile is shown (again): the screen's own checks. */
    public void refreshAgeState() {
    }

    /** Leaves editing without keeping the changes. */
    public void resetDraft() {
    }

    public void showRowMenu(ItemClickEvent event) {
    }

    public void onAttributeClick(ItemClickEvent event) {
    }

    /**
     * Selecting a row goes to showRowMenu and acting on it goes to onAttributeClick. Both do
     * nothing until a screen overrides them.
     */
    @Override
    public void onItemSelected(ItemClickEvent event) {
        showRowMenu(event);
    }

    @Override
    public void onItemAction(ItemClickEvent event) {
        onAttributeClick(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // while editing, Up cancels the edit
        if (item.getItemId() == android.R.id.home && editing) {
            resetDraft();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A multiple choice of the profile: its row is told by the spinner's prompt. */
    @Override
    public void onItemsSelected(MultiSelectSpinner spinner, boolean[] checked) {
        // Gathers the chosen values as a bit set. For ages, each chosen value is an AgeRange index
        // and is turned into that range's mask.
        long bits = 0L;
        int count = 0;
        OptionItem chosen = null;
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                chosen = (OptionItem) spinner.items.get(i);
                // Values are OR'ed as they stand, so each option needs its own bit: values 1 and 4
                // give 5.
                bits |= spinner.promptId == R.string.attribute_age ? AgeRange.values()[(int) chosen.value].getMask() : chosen.value;
                count++;
            }
        }
        // The spinner's prompt picks the field. Here-for keeps only the low 32 bits. Any other
        // prompt is the gender filter, which is kept only when exactly one gender is chosen; none
        // or several give Gender.none.
        if (spinner.promptId == R.string.attribute_spoken_languages)
            profile.languages.bits = bits;
        else if (spinner.promptId == R.string.attribute_here_for)
            profile.settings.bits = (int) bits;
        else if (spinner.promptId == R.string.attribute_age)
            profile.setSeekingFilter(new AgeRangeMask(bits));
        else
            profile.genderFilter = count == 1 ? Gender.values()[(int) chosen.value] : Gender.none;
        adapter.notifyDataSetChanged();
    }

    /** The birth date sets the age. */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // The age drops by one while this year's birthday is still to come: born in month 4 on day
        // 15, checked on month 4 day 10 of the year 34 later, the age is 33. Both months count
        // from 0.
        int age = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) < month || today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)
            age--;
        // Stored at midnight in the device's time zone.
        profile.birthDate = new GregorianCalendar(year, month, day).getTime();
        profile.age = age;
        adapter.notifyDataSetChanged();
    }
}
