package com.velromex.velromex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * VelroMex's start (mvn -B test -Dtest=VelroMexStart): launches MainActivity against the server stand-in and logs in as
 * Anna.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VelroMexStart {

    @Test
    public void start() throws Exception {
        Helpers.server();
        VelroMexApplication app = VelroMexApplication.instance;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        print("MainActivity", activity);

        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.autoLoginCheckBox).performClick();
        print("The user fills in the login screen", activity);
        screenshot(activity, "target/velromex-start.png");
        activity.findViewById(R.id.loginButton).performClick();
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        System.out.println("Logged in as " + app.account.friendCode + " (" + app.account.email + ")");
        print("MainActivity after the login", activity);

    }

    private static void print(String what, Activity activity) {
        System.out.println(what + ": title \"" + activity.getTitle() + "\"");
        System.out.print(Helpers.screen(activity.findViewById(android.R.id.content)));
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
