/*
 * One end-to-end walkthrough that prints each step to standard output instead of asserting. It
 * starts the server by hand, logs in through the login form, opens the profile fragment, edits
 * every row, adds a picked and cropped photo with a caption, saves, and waits until the server
 * holds two photo entries. It then renders the screen into a PNG under target and taps the photo
 * through the ad into the gallery. NATIVE graphics mode makes drawing produce real pixels for that
 * screenshot. Dialog steps reuse the static helpers of ProfileEditFragmentTest.
 */
package com.velromex.velromex;

import static com.velromex.velromex.ProfileEditFragmentTest.choose;
import static com.velromex.velromex.ProfileEditFragmentTest.items;
import static com.velromex.velromex.ProfileEditFragmentTest.ok;
import static com.velromex.velromex.ProfileEditFragmentTest.tap;
import static com.velromex.velromex.ProfileEditFragmentTest.tapPhoto;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velromex.velromex.myprofile.FullScreenAdActivity;
import com.velromex.velromex.myprofile.ImageGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProfileEditFragment;
import unnamed.ProfileRowType;

/**
 * The profile screen's start (mvn -B test -Dtest=ProfileStart): launches MainActivity against the server stand-in, logs
 * in as Anna and opens her profile (ProfileEditFragment) with showFragment; she edits it, adds a photo from the gallery
 * (cropped by the cropper stand-in), saves it, and taps the photo (the full-screen ad stand-in, then the gallery).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class ProfileStart {

    @Test
    public void start() throws Exception {
        // No JUnit rule here, so the server's before() and after() are called explicitly at the
        // start and end of the test.
        Helpers.Server server = new Helpers.Server();
        server.before();
        VelroMexApplication app = VelroMexApplication.instance;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.loginButton).performClick();
        // Login counts as done once the login button has left the view hierarchy.
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        System.out.println("Logged in as " + app.account.friendCode);

        ProfileEditFragment profile = new ProfileEditFragment();
        activity.showFragment(profile, "ProfileEditFragment");
        Helpers.waitFor(() -> app.account.saveRequest != null && profile.isResumed());
        print("The profile screen", activity);

        Helpers.printMenu(activity);
        System.out.println("She presses Edit; Anna taps each row:");
        Helpers.pressMenu(activity, R.id.menu_edit);
        // show() prints the dialog and the intended choice, then returns the same dialog so it
        // chains into choose() or ok().
        AlertDialog names = show(tap(profile, ProfileRowType.NAME_ROW), "intro: Coffee, books and long walks.");
        ((EditText) names.findViewById(R.id.introEditText)).setText("Coffee, books and long walks.");
        names.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DatePickerDialog date = (DatePickerDialog) tap(profile, ProfileRowType.ABOUT_ME_AGE);
        System.out.println("  date picker <- 1995-05-17");
        // Month 4 is May in the zero-based Calendar numbering, matching the printed 1995-05-17.
        date.updateDate(1995, 4, 17);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        choose(show(tap(profile, ProfileRowType.ABOUT_ME_GENDER), "Female"), "Female");
        choose(show(tap(profile, ProfileRowType.ABOUT_ME_RELATIONSHIP_STATUS), "Single"), "Single");
        ok(show(tap(profile, ProfileRowType.ABOUT_ME_INTERESTS), "Hiking, jazz"), "Hiking, jazz");
        choose(show(tap(profile, ProfileRowType.ABOUT_ME_SPOKEN_LANGUAGES), "English, Spanish"), "English", "Spanish");
        // choose() only toggles ticks in a multi-choice list, so clicking "men" here removes it.
        choose(show(tap(profile, ProfileRowType.LOOKING_FOR_GENDER), "unticks men"), "men");
        choose(show(tap(profile, ProfileRowType.LOOKING_FOR_AGE), "25-34, 35-44"), "25-34", "35-44");
        choose(show(tap(profile, ProfileRowType.LOOKING_FOR_HERE_FOR), "Friendship, Dating"), "Friendship", "Dating");
        ok(show(tap(profile, ProfileRowType.LOOKING_FOR_DETAILS), "Someone to share a good book with."), "Someone to share a good book with.");

        System.out.println("She taps the \"add photo\" cell:");
        choose(show(tapPhoto(profile, 0), "Choose a photo"), "Choose a photo");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(app.getFilesDir(), "lake.png");
        // A 1200 x 800 blue picture with a yellow circle of radius 300 at its centre, so the
        // cropped photo is recognisable in the screenshot.
        Bitmap lake = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Paint sun = new Paint();
        sun.setColor(Color.YELLOW);
        new Canvas(lake).drawColor(Color.rgb(40, 120, 200));
        new Canvas(lake).drawCircle(600, 400, 300, sun);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            lake.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  the gallery app (the host) returns " + picture.getName() + " (1200 x 800); the crop screen (stand-in) crops it");
        main.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        main.resume();
        ProfileEditFragmentTest.crop(main);
        choose(show((AlertDialog) ShadowDialog.getLatestDialog(), "Add a caption"), "Add a caption");
        ok(show((AlertDialog) ShadowDialog.getLatestDialog(), "At the lake"), "At the lake");
        print("Editing", activity);

        Helpers.printMenu(activity);
        System.out.println("She presses Save.");
        Helpers.pressMenu(activity, R.id.menu_save);
        // Saving is complete once the account's photo map holds two entries.
        Helpers.waitFor(() -> server.stand.accounts.get("anna@velromex.example").photos.size() == 2);
        System.out.println("The server has the profile " + server.stand.accounts.get("anna@velromex.example").profile
                + " and the photos " + server.stand.accounts.get("anna@velromex.example").photos.keySet());
        Helpers.waitFor(() -> true);
        print("The profile screen", activity);
        // Draws the decor view into a bitmap of its own size and writes it as PNG to a path
        // relative to the working directory.
        View root = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/velromex-profile.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/velromex-profile.png");

        System.out.println("She taps her photo.");
        // The first photo tap goes through the ad, which is built from the started intent;
        // clicking its content's first child starts the gallery.
        tapPhoto(profile, 0);
        Activity ad = Robolectric.buildActivity(FullScreenAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        print("FullScreenAdActivity (stand-in)", ad);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        print("ImageGalleryActivity", Robolectric.buildActivity(ImageGalleryActivity.class, shadowOf(ad).getNextStartedActivity()).setup().get());
        server.after();
    }

    /**
     * Dialogs without a list, such as text entry, have a null list view, so only the title is
     * printed for them.
     */
    private static AlertDialog show(AlertDialog dialog, String choice) {
        System.out.println("  dialog \"" + shadowOf(dialog).getTitle() + "\" " + (dialog.getListView() != null ? items(dialog) : "")
                + " <- " + choice);
        return dialog;
    }

    /**
     * Prints the activity title, then the text rendering that Helpers.screen makes of the content
     * view.
     */
    private static void print(String what, Activity activity) {
        System.out.println(what + ": title \"" + activity.getTitle() + "\"");
        System.out.print(Helpers.screen(activity.findViewById(android.R.id.content)));
    }
}
