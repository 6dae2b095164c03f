/*
 * Robolectric tests that drive the profile-editing fragment inside MainActivity against the local
 * server held by the Helpers.Server rule. saved() seeds the account's stored profile JSON and
 * open() then logs in, shows the fragment and waits for it to load, so saved() must run before
 * open() for the seed to appear. Each step taps a row or gallery cell, fetches the newest dialog
 * from ShadowDialog and picks items by label, so every step relies on the dialog the previous tap
 * opened. Tests assert on row texts, gallery cell counts, the fragment's photo list, the JSON
 * stored on the server and app settings. The static helpers tap, tapPhoto, items, choose, ok and
 * crop are also used by ProfileStart.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.velromex.velromex.myprofile.FullScreenAdActivity;
import com.velromex.velromex.myprofile.ImageGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.MultiSelectViewHolder;
import unnamed.OptionItem;
import unnamed.ProfileEditFragment;
import unnamed.ProfilePhoto;
import unnamed.ProfileRowType;
import unnamed.SessionManager;
import unnamed.SubscriptionState;

/** The profile screen (ProfileEditFragment) in MainActivity, as Anna uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProfileEditFragmentTest {
    /**
     * Login email of the test account, also the key into server.stand.accounts for reading or
     * seeding its stored profile.
     */
    private static final String ANNA = "anna@velromex.example";
    /**
     * As a JUnit rule, the server is set up before and taken down after every test here.
     */
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    /**
     * Application singleton whose account, settings and settingsStore the tests read and seed
     * directly.
     */
    private final VelroMexApplication app = VelroMexApplication.instance;
    /**
     * Set by open(), or directly by tests that build their own activity, because menu(), shown()
     * and crop() all act on these two fields.
     */
    private ActivityController<MainActivity> main;
    private ProfileEditFragment profile;

    /** Anna's saved profile on the server: age 30, with photos captioned by captions. */
    private void saved(String... captions) throws Exception {
        // Each caption becomes one photo entry; for "lake" that is fileName "lake-full.jpg",
        // thumbnailName "lake.jpg", caption "lake". With no captions the array stays empty.
        JSONArray photos = new JSONArray();
        for (String caption : captions)
            photos.put(new JSONObject().put("fileName", caption + "-full.jpg").put("thumbnailName", caption + ".jpg").put("caption", caption));
        // Replaces the account's whole stored profile; tests that never call saved() start with a
        // null profile, which saveRefusesAnAgeOf12OrUnder relies on.
        server.stand.accounts.get(ANNA).profile = new JSONObject().put("name", "Anna").put("age", 30).put("gender", "female")
                .put("relationshipStatus", "single").put("spokenLanguages", new JSONArray().put("en").put("de"))
                .put("hereFor", new JSONArray().put("Chat")).put("seekingGender", "male").put("seekingAgeRange", 128)
                .put("seekingLowAge", 25).put("seekingHighAge", 34).put("photos", photos);
    }

    /** Anna, logged in, opens her profile screen in MainActivity. */
    private void open() throws Exception {
        // Logs in only when no account is loaded, so a second open() in one test reuses the
        // session but still builds a new activity and fragment.
        if (app.account == null)
            SessionManager.getInstance().login(ANNA, "anna-pw");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        profile = new ProfileEditFragment();
        main.get().showFragment(profile, "profile");
        // The test treats a set saveRequest plus a resumed fragment as the sign that the profile
        // has loaded and its rows can be read.
        Helpers.waitFor(() -> app.account.saveRequest != null && profile.isResumed());
    }

    /** Presses the options menu's item; Up is the action bar's, which the activity hands on as a menu item too. */
    private void menu(int id) throws Exception {
        // Up is pressed through the shadow's clickMenuItem, while every other id goes through
        // Helpers.pressMenu.
        if (id == android.R.id.home)
            shadowOf(main.get()).clickMenuItem(id);
        else
            Helpers.pressMenu(main.get(), id);
        // An always-true wait is used after each action throughout these tests as a settling step
        // before the next assertion.
        Helpers.waitFor(() -> true);
    }

    /**
     * Finds the row's view holder from its index in the adapter's items; this relies on the row
     * being laid out, which the tall h2000dp screen qualifier helps ensure, since a row that is
     * not laid out yields null.
     */
    private static MultiSelectViewHolder row(ProfileEditFragment profile, ProfileRowType row) {
        return (MultiSelectViewHolder) profile.recyclerView.findViewHolderForAdapterPosition(profile.adapter.items.indexOf(row));
    }

    private String shown(ProfileRowType row) {
        // The first four ProfileRowType constants show their value in primaryText and later ones
        // in secondaryText; a hidden text view counts as "".
        TextView text = row.ordinal() < 4 ? row(profile, row).primaryText : row(profile, row).secondaryText;
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** Taps the row (or photo), and returns the dialog that this opens (or the last one). */
    static AlertDialog tap(ProfileEditFragment profile, ProfileRowType row) throws Exception {
        // Returns the newest dialog even if the tap opened none, so in view mode a name-row tap
        // (which raises a popup menu) hands back whatever dialog came before.
        row(profile, row).itemView.performClick();
        Helpers.waitFor(() -> true);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static AlertDialog tapPhoto(ProfileEditFragment profile, int position) throws Exception {
        // The position is passed as both the item position and its id.
        profile.gallery.performItemClick(profile.gallery.getChildAt(position), position, position);
        Helpers.waitFor(() -> true);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Labels are the toString of each list adapter item, in display order.
     */
    static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < dialog.getListView().getCount(); i++)
            items.add(dialog.getListView().getItemAtPosition(i).toString());
        return items;
    }

    /**
     * Clicks each label in turn and fails with the full item list when one is missing.
     */
    static void choose(AlertDialog dialog, String... labels) throws Exception {
        for (String label : labels) {
            int i = items(dialog).indexOf(label);
            if (i < 0)
                fail(label + " is not in " + items(dialog));
            shadowOf(dialog).clickOnItem(i);
        }
        // In a multi-choice list each click only toggles a tick, so the positive button confirms;
        // single-choice lists are taken to act on the click itself.
        if (dialog.getListView().getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> true);
    }

    /**
     * Assumes the dialog's custom view is itself the EditText.
     */
    static void ok(AlertDialog dialog, String text) throws Exception {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> true);
    }

    /**
     * The month is zero-based, as in Calendar.
     */
    private void birthDate(int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) tap(profile, ProfileRowType.ABOUT_ME_AGE);
        picker.updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> true);
    }

    private List<String> captions() {
        List<String> captions = new ArrayList<String>();
        // Every entry of profilePhotos is cast to ProfilePhoto to read its caption.
        for (Object photo : profile.profile.profilePhotos)
            captions.add(((ProfilePhoto) photo).caption);
        return captions;
    }

    /**
     * Spoken languages were stored as en, de but show as "German, English"; seekingGender "male"
     * shows as "men"; low and high ages 25 and 34 show as "25-34". In view mode one photo gives
     * exactly one gallery cell.
     */
    @Test
    public void showsTheAccountsProfileFromTheServer() throws Exception {
        saved("lake");
        open();
        assertEquals("My profile", main.get().getTitle());
        assertEquals("Anna", shown(ProfileRowType.NAME_ROW));
        assertEquals("Female", shown(ProfileRowType.ABOUT_ME_GENDER));
        assertEquals("30", shown(ProfileRowType.ABOUT_ME_AGE));
        assertEquals("Single", shown(ProfileRowType.ABOUT_ME_RELATIONSHIP_STATUS));
        assertEquals("German, English", shown(ProfileRowType.ABOUT_ME_SPOKEN_LANGUAGES));
        assertEquals("men", shown(ProfileRowType.LOOKING_FOR_GENDER));
        assertEquals("25-34", shown(ProfileRowType.LOOKING_FOR_AGE));
        assertEquals("Chat", shown(ProfileRowType.LOOKING_FOR_HERE_FOR));
        assertEquals(1, profile.gallery.getCount());
    }

    /**
     * Checks the menu per screen: the live chat shows neither Edit nor Save, the viewed profile
     * shows Edit only, and after Edit it shows Save only.
     */
    @Test
    public void theMenuOffersEditThenSaveWhileEditingAndTheLiveChatsMenuNeither() throws Exception {
        SessionManager.getInstance().login(ANNA, "anna-pw");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle extras = new Bundle();
        extras.putString("liveChatName", "Ben");
        extras.putString("liveChatFriendCode", "FC-BEN");
        main.get().openLiveChat(extras);
        Helpers.waitFor(() -> app.conversations.containsKey("FC-BEN"));
        Menu chat = Helpers.optionsMenu(main.get());
        assertNull(chat.findItem(R.id.menu_edit));
        assertNull(chat.findItem(R.id.menu_save));
        profile = new ProfileEditFragment();
        main.get().showFragment(profile, "profile");
        Helpers.waitFor(() -> app.account.saveRequest != null && profile.isResumed());
        Menu viewing = Helpers.optionsMenu(main.get());
        assertNotNull(viewing.findItem(R.id.menu_edit));
        assertNull(viewing.findItem(R.id.menu_save));
        menu(R.id.menu_edit);
        assertTrue(profile.editing);
        Menu editing = Helpers.optionsMenu(main.get());
        assertNull(editing.findItem(R.id.menu_edit));
        assertNotNull(editing.findItem(R.id.menu_save));
    }

    /**
     * No login here, so Edit brings up the login form; after logging in the profile screen returns
     * with the loaded name and is not in edit mode.
     */
    @Test
    public void editWhileLoggedOutAsksForTheLoginAndComesBack() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        profile = new ProfileEditFragment();
        activity.showFragment(profile, "profile");
        Helpers.waitFor(() -> true);
        menu(R.id.menu_edit);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(ANNA);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.loginButton).performClick();
        Helpers.waitFor(() -> app.account != null && app.account.saveRequest != null && profile.isResumed());
        assertEquals("Anna", shown(ProfileRowType.NAME_ROW));
        assertFalse(profile.editing);
    }

    /**
     * The first popup item starts editing, and the gallery grows from 1 to 2 cells, the extra one
     * being the add cell. Up then discards the changed name and intro, returns the name to "Anna"
     * and drops the add cell.
     */
    @Test
    public void cancelRestoresTheDraftAlsoAfterASave() throws Exception {
        saved("lake");
        open();
        tap(profile, ProfileRowType.NAME_ROW);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Helpers.waitFor(() -> true);
        assertTrue(profile.editing);
        assertEquals(2, profile.gallery.getCount());
        AlertDialog names = tap(profile, ProfileRowType.NAME_ROW);
        ((EditText) names.findViewById(R.id.nameEditText)).setText("Ann");
        ((EditText) names.findViewById(R.id.introEditText)).setText("Hello");
        names.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> true);
        assertEquals("Hello", shown(ProfileRowType.INTRODUCTION_ROW));
        menu(android.R.id.home);
        assertFalse(profile.editing);
        assertEquals("Anna", shown(ProfileRowType.NAME_ROW));
        assertEquals(1, profile.gallery.getCount());

        // Edit, Save, Edit, Up: cancelling after a save must keep the saved photo list, still just
        // "lake".
        menu(R.id.menu_edit);
        menu(R.id.menu_save);
        menu(R.id.menu_edit);
        menu(android.R.id.home);
        assertEquals(List.of("lake"), captions());
    }

    /**
     * A birth date exactly 12 years before today is refused with a "Too young" dialog; editing
     * stays on and nothing reaches the server, whose profile was never seeded.
     */
    @Test
    public void saveRefusesAnAgeOf12OrUnder() throws Exception {
        open();
        menu(R.id.menu_edit);
        Calendar today = Calendar.getInstance();
        birthDate(today.get(Calendar.YEAR) - 12, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        menu(R.id.menu_save);
        assertEquals("Too young", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertTrue(profile.editing);
        assertNull(server.stand.accounts.get(ANNA).profile);
    }

    /**
     * Calendar.MARCH is 2, so the date is stored as "1996-03-02". Saving also records
     * selectedGender "2" for Female, ageSet "1" and an ageSetTime taken no earlier than just
     * before the save.
     */
    @Test
    public void saveRecordsAgeAndGenderUploadsTheProfileAndShowsIt() throws Exception {
        open();
        menu(R.id.menu_edit);
        birthDate(1996, Calendar.MARCH, 2);
        choose(tap(profile, ProfileRowType.ABOUT_ME_GENDER), "Female");
        choose(tap(profile, ProfileRowType.ABOUT_ME_RELATIONSHIP_STATUS), "Married");
        ok(tap(profile, ProfileRowType.ABOUT_ME_INTERESTS), "Chess");
        ok(tap(profile, ProfileRowType.LOOKING_FOR_DETAILS), "Chess players");
        long before = System.currentTimeMillis();
        menu(R.id.menu_save);
        Helpers.waitFor(() -> server.stand.accounts.get(ANNA).profile != null);
        JSONObject json = server.stand.accounts.get(ANNA).profile;
        assertEquals("female", json.getString("gender"));
        assertEquals("married", json.getString("relationshipStatus"));
        assertEquals("1996-03-02", json.getString("birthDateStr"));
        assertEquals("Chess", json.getString("interests"));
        assertEquals("Chess players", json.getString("inDetails"));
        assertEquals("Anna", json.getString("name"));
        assertEquals("2", app.settings.get("selectedGender"));
        assertEquals("1", app.settings.get("ageSet"));
        assertTrue(Long.parseLong(app.settings.get("ageSetTime")) >= before);

        assertFalse(profile.editing);
        assertEquals("Married", shown(ProfileRowType.ABOUT_ME_RELATIONSHIP_STATUS));
        // A fresh open() reads the profile back from the server, so the saved values must survive
        // a reload.
        open();
        assertEquals("Married", shown(ProfileRowType.ABOUT_ME_RELATIONSHIP_STATUS));
        assertEquals("Chess players", shown(ProfileRowType.LOOKING_FOR_DETAILS));
    }

    /**
     * 86400000 ms is one day. With the age set 2 days ago the age row opens some other dialog
     * instead of a DatePickerDialog; at 4 days ago the picker is offered again.
     */
    @Test
    public void birthDateIsLockedFor3DaysAfterTheAgeIsSet() throws Exception {
        saved();
        app.settingsStore.insert("ageSet", "1");
        app.settingsStore.insert("ageSetTime", String.valueOf(System.currentTimeMillis() - 2 * 86400000L));
        open();
        menu(R.id.menu_edit);
        assertFalse(tap(profile, ProfileRowType.ABOUT_ME_AGE) instanceof DatePickerDialog);

        app.settingsStore.insert("ageSetTime", String.valueOf(System.currentTimeMillis() - 4 * 86400000L));
        open();
        menu(R.id.menu_edit);
        assertTrue(tap(profile, ProfileRowType.ABOUT_ME_AGE) instanceof DatePickerDialog);
    }

    @Test
    public void multiSelectsWriteTheChoiceBack() throws Exception {
        saved();
        open();
        menu(R.id.menu_edit);
        choose(tap(profile, ProfileRowType.ABOUT_ME_SPOKEN_LANGUAGES), "German", "French");
        choose(tap(profile, ProfileRowType.LOOKING_FOR_GENDER), "women");
        choose(tap(profile, ProfileRowType.LOOKING_FOR_AGE), "35-44");
        choose(tap(profile, ProfileRowType.LOOKING_FOR_HERE_FOR), "Dating");
        assertEquals("English, French", shown(ProfileRowType.ABOUT_ME_SPOKEN_LANGUAGES));
        assertEquals("No answer", shown(ProfileRowType.LOOKING_FOR_GENDER));
        assertEquals("25-44", shown(ProfileRowType.LOOKING_FOR_AGE));
        assertEquals("Chat, Dating", shown(ProfileRowType.LOOKING_FOR_HERE_FOR));
        choose(tap(profile, ProfileRowType.LOOKING_FOR_GENDER), "men");
        assertEquals("women", shown(ProfileRowType.LOOKING_FOR_GENDER));
    }

    /**
     * Each index pairs an age with the ranges offered for it; only index 3 (age 18) is subscribed,
     * which swaps "16-17, 17-19, 20-24, …" for "18-24, 25-34, …", the same list age 20 gets
     * without a subscription.
     */
    @Test
    public void ageRangesOfferedFollowTheAgeAndThePremiumAccess() throws Exception {
        open();
        int[] ages = {15, 16, 18, 18, 20};
        String[] offered = {"[13-15, 16-17]", "[13-15, 16-17, 18]", "[16-17, 17-19, 20-24, 25-34, 35-44, 45-99]",
                "[18-24, 25-34, 35-44, 45-99]", "[18-24, 25-34, 35-44, 45-99]"};
        for (int i = 0; i < ages.length; i++) {
            profile.profile.age = ages[i];
            SubscriptionState.getInstance().subscribed = i == 3;
            assertEquals(offered[i], profile.buildAgeRangeOptions().toString());
        }
        // The subscription flag lives on a singleton, so it is reset to keep later tests
        // unaffected.
        SubscriptionState.getInstance().subscribed = false;
    }

    /**
     * Writes a blank PNG of the given pixel size so tests can check how the app scales or crops
     * it.
     */
    static File picture(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the crop screen (the cropper stand-in) that the profile screen started, and hands its result back. */
    static void crop(ActivityController<MainActivity> main) throws Exception {
        // Takes the crop request the profile screen started, pauses MainActivity, runs the crop
        // activity with that intent and clicks the first child of its first content child, then
        // returns the crop activity's result to MainActivity as RESULT_OK and resumes it.
        Intent crop = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        main.pause();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(main.get()).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        main.resume();
        Helpers.waitFor(() -> true);
    }

    /**
     * Without the camera feature the source menu holds only "Choose a photo". The pick intent
     * comes wrapped in a chooser under EXTRA_INTENT.
     */
    @Test
    public void galleryPhotoIsCroppedAndSavedFullAndAs600Thumbnail() throws Exception {
        open();
        menu(R.id.menu_edit);
        AlertDialog sources = tapPhoto(profile, 0);
        assertEquals(List.of("Choose a photo"), items(sources));
        choose(sources, "Choose a photo");
        Intent chooser = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        main.pause();
        // A 1200 x 800 PNG is returned as the pick result.
        Uri picked = Uri.fromFile(picture(new File(app.getFilesDir(), "lake.png"), 1200, 800));
        shadowOf(main.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        main.resume();
        // The crop request must fix a square aspect ratio.
        CropImageOptions options = shadowOf(main.get()).peekNextStartedActivityForResult().intent
                .getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        assertTrue(options.fixAspectRatio && options.aspectRatioX == options.aspectRatioY);
        crop(main);
        // After the crop, the caption menu appears; adding a caption leads to a text dialog.
        AlertDialog captionMenu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("Add a caption", "No caption"), items(captionMenu));
        choose(captionMenu, "Add a caption");
        ok((AlertDialog) ShadowDialog.getLatestDialog(), "At the lake");

        assertEquals(List.of("At the lake"), captions());
        assertEquals(2, profile.gallery.getCount());
        // Both images are written under the cache dir's FC-ANNA folder: the full image keeps its
        // 1200 width, and the thumbnail is 600 x 600.
        File dir = new File(app.getCacheDir(), "FC-ANNA");
        ProfilePhoto photo = (ProfilePhoto) profile.profile.profilePhotos.get(0);
        Bitmap full = BitmapFactory.decodeFile(new File(dir, photo.fileName).getPath());
        Bitmap thumbnail = BitmapFactory.decodeFile(new File(dir, photo.thumbnailName).getPath());
        assertEquals(1200, full.getWidth());
        assertEquals(600, thumbnail.getWidth());
        assertEquals(600, thumbnail.getHeight());
    }

    @Test
    public void cameraPhotoGoesToTheCropper() throws Exception {
        // Declaring a camera adds "Take a photo" to the source menu.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        open();
        menu(R.id.menu_edit);
        choose(tapPhoto(profile, 0), "Take a photo");
        Intent camera = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test writes the picture to the camera helper's photoPath itself, and the result
        // carries no data intent.
        File output = picture(new File(profile.cameraHelper.photoPath), 800, 1000);
        main.pause();
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        main.resume();
        crop(main);
        choose((AlertDialog) ShadowDialog.getLatestDialog(), "No caption");
        assertEquals(1, profile.profile.profilePhotos.size());
        // Once the cropped photo is kept, the camera's output file has been deleted.
        assertFalse(output.exists());
    }

    /**
     * With photos a, b, c: Move back at position 1 gives b, a, c; Move forward at 1 gives b, c, a;
     * captioning position 0 makes it "B"; deleting position 2 (a) leaves B, c.
     */
    @Test
    public void photoMenuCaptionsReordersAndDeletes() throws Exception {
        saved("a", "b", "c");
        open();
        menu(R.id.menu_edit);
        AlertDialog menu = tapPhoto(profile, 1);
        assertEquals(List.of("Caption", "Move back", "Move forward", "Delete photo"), items(menu));
        choose(menu, "Move back");
        assertEquals(List.of("b", "a", "c"), captions());
        choose(tapPhoto(profile, 1), "Move forward");
        assertEquals(List.of("b", "c", "a"), captions());
        choose(tapPhoto(profile, 0), "Caption");
        ok((AlertDialog) ShadowDialog.getLatestDialog(), "B");
        choose(tapPhoto(profile, 2), "Delete photo");
        assertEquals(List.of("B", "c"), captions());
    }

    /**
     * At twelve photos the gallery has twelve cells and no add cell, and the last cell still opens
     * the photo menu.
     */
    @Test
    public void twelvePhotosLeaveNoAddCell() throws Exception {
        saved("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        open();
        menu(R.id.menu_edit);
        assertEquals(12, profile.gallery.getCount());
        assertEquals("Delete photo", items(tapPhoto(profile, 11)).get(3));
    }

    /**
     * Outside edit mode five photo taps open the full-screen ad on the 1st and 5th tap and the
     * gallery directly on the 2nd to 4th; every path must end in a gallery captioned "lake".
     */
    @Test
    public void tappingAPhotoOpensTheGalleryEvery4thTimeThroughTheAd() throws Exception {
        saved("lake");
        open();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            tapPhoto(profile, 0);
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            // Reduces the short class name to the bare class name for comparison.
            opened.add(intent.getComponent().getShortClassName().replace(".myprofile.", ""));
            if (intent.getComponent().getClassName().equals(FullScreenAdActivity.class.getName())) {
                // The ad is dismissed by clicking its content view and first child, after which it
                // starts the gallery intent used below.
                Activity ad = Robolectric.buildActivity(FullScreenAdActivity.class, intent).setup().get();
                ad.findViewById(android.R.id.content).performClick();
                ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
                intent = shadowOf(ad).getNextStartedActivity();
            }
            ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
            assertEquals("lake", ((TextView) gallery.findViewById(R.id.galleryCaption)).getText().toString());
        }
        assertEquals(List.of("FullScreenAdActivity", "ImageGalleryActivity", "ImageGalleryActivity", "ImageGalleryActivity",
                "FullScreenAdActivity"), opened);
    }
}
