/*
 * Runs MRCall from start to an incoming voice call under Robolectric and dumps what the screen
 * shows. The test signs in as alice, prints the service's log, has Bob call, and then launches the
 * activity that the app started. It waits for the fade-in, draws one frame of the window into a
 * bitmap, prints the visible view tree with print, and writes the frame to a PNG.
 */
package com.ralnelor;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelor.screens.VoiceCallScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.doubango.ngn.NgnSipStack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * MRCall's start (mvn -B test -Dtest=MRCallStart): the app starts, binds VideoCallService and signs in as alice at
 * the stand-in registrar; Bob calls; the voice call screen shows. Prints the screen's views, saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MRCallApplication.class)
@GraphicsMode(NATIVE)
public class MRCallStart {

    @Test
    public void start() throws Exception {
        MRCallHost.setAccount("secret");
        MRCallHost.bindService();
        // These are the log entries that binding and signing in left under the service's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VideoCallService.class.getCanonicalName()))
            System.out.println("MRCall: VideoCallService: " + item.msg);

        // The second argument is false here; the video test passes true for its call.
        System.out.println("MRCall: Bob calls: " + NgnSipStack.call("\"Bob\" <sip:bob@localhost>", false));
        // Running the main looper lets the app react to the call and start its screen, which
        // launch then requires to be VoiceCallScreen.
        MRCallHost.idle();
        VoiceCallScreen screen = MRCallHost.launch(VoiceCallScreen.class).get();
        View root = screen.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen's fade-in ends
        // a frame drawn now, as ViewRootImpl draws it: its animations at the frame's time
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // The bitmap takes the size of the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        System.out.println("MRCall: the screen shows " + screen.getClass().getSimpleName() + ":");
        print(root, "  ");

        // The path is relative to the directory the test runs in.
        File png = new File("target/mrcall-voice-call.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value does not change the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MRCall: screenshot " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // For example, a disabled Button with id ok and text OK prints as: Button #ok "OK"
        // (disabled).
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)") : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
