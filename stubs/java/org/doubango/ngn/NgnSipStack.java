package org.doubango.ngn;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/**
 * Stand-in for the doubango NGN SIP stack and the network behind it (imsdroid's android-ngn-stack, which no registry
 * serves, and its native libraries). In this process it holds the SIP registrar, which signs in the one account that
 * it is set up with, and the remote party, which calls the signed-in user and answers the app's requests. The start
 * command and the tests set it up and drive the remote party. Its answers reach the app later, on the main thread,
 * as a SIP stack's events do.
 */
public final class NgnSipStack {

    /** What the stack tells the app: the results of its registrations and the events of its call. */
    public enum Event {
        REGISTERED, REGISTRATION_FAILED, UNREGISTERED, UNREGISTRATION_FAILED,
        INCOMING, RINGING, CONNECTED, TERMINATED, UPGRADE_INVITED, UPGRADE_CANCELED, UPGRADED, ORIENTATION
    }

    public interface Listener {
        void onEvent(Event event, short code);
    }

    private static String server, user, password;
    private static boolean registered;
    private static Listener registrationListener, callListener;
    private static String remoteParty;
    private static boolean video, videoInvited, videoRequested;
    private static int remoteRotation;

    private NgnSipStack() {
    }

    /** Sets the registrar up with its one account, with no registration and no call. */
    public static void setAccount(String server, String user, String password) {
        NgnSipStack.server = server;
        NgnSipStack.user = user;
        NgnSipStack.password = password;
        registered = video = videoInvited = videoRequested = false;
        remoteParty = null;
        remoteRotation = 0;
    }

    public static void setRegistrationListener(Listener listener) {
        registrationListener = listener;
    }

    public static void setCallListener(Listener listener) {
        callListener = listener;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static String getRemoteParty() {
        return remoteParty;
    }

    public static boolean isVideo() {
        return video;
    }

    public static int getRemoteRotation() {
        return remoteRotation;
    }

    // the app's requests

    public static void register(String server, String user, String password) {
        registered = Objects.equals(server, NgnSipStack.server) && Objects.equals(user, NgnSipStack.user)
                && Objects.equals(password, NgnSipStack.password);
        post(registered ? Event.REGISTERED : Event.REGISTRATION_FAILED, registered ? 200 : 403);
    }

    public static void unregister() {
        post(registered ? Event.UNREGISTERED : Event.UNREGISTRATION_FAILED, registered ? 200 : 481);
        registered = false;
    }

    public static void accept() {
        post(Event.CONNECTED, 200);
    }

    public static void terminate() {
        end(200);
    }

    public static void requestVideo() {
        videoRequested = true;
    }

    public static void acceptVideo() {
        if (videoInvited) {
            videoInvited = false;
            video = true;
            post(Event.UPGRADED, 200);
        }
    }

    public static void rejectVideo() {
        videoInvited = false;
    }

    // the remote party

    /** Calls the signed-in user; false when nobody is signed in or a call is on. */
    public static boolean call(String from, boolean video) {
        if (!registered || remoteParty != null)
            return false;
        remoteParty = from;
        NgnSipStack.video = video;
        post(Event.INCOMING, 100);
        return true;
    }

    public static void ring() {
        post(Event.RINGING, 180);
    }

    /** Answers the app's call or its request for video. */
    public static void answer() {
        if (videoRequested) {
            videoRequested = false;
            video = true;
            post(Event.UPGRADED, 200);
        } else {
            post(Event.CONNECTED, 200);
        }
    }

    public static void hangUp() {
        end(200);
    }

    public static void busy() {
        end(486);
    }

    public static void inviteVideo() {
        videoInvited = true;
        post(Event.UPGRADE_INVITED, 100);
    }

    /** Withdraws the remote party's invitation to video, or turns down the app's request. */
    public static void cancelVideo() {
        if (videoInvited || videoRequested) {
            videoInvited = videoRequested = false;
            post(Event.UPGRADE_CANCELED, 487);
        }
    }

    /** The remote party turns its device (degrees clockwise); its video turns with it. */
    public static void rotate(int degrees) {
        remoteRotation = degrees;
        post(Event.ORIENTATION, 200);
    }

    private static void end(int code) {
        remoteParty = null;
        video = videoInvited = videoRequested = false;
        post(Event.TERMINATED, code);
    }

    private static void post(final Event event, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Listener listener = event.compareTo(Event.INCOMING) < 0 ? registrationListener : callListener;
                if (listener != null)
                    listener.onEvent(event, (short) code);
            }
        });
    }
}
