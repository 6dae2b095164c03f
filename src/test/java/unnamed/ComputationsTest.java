/*
 * Robolectric tests of small computing helpers, each checked with worked values: shadow radius, a
 * quintic ease-out curve, finding a running layout transition in a nested group,
 * MessageBroadcaster fan-out, order-insensitive equality of GetTopicsResponse, and TypeKey
 * equality and text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.animation.LayoutTransition;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pieces of the package that compute something: shadow radii, easing, a nested layout transition, broadcasts, topics responses, type keys. */
@RunWith(RobolectricTestRunner.class)
public class ComputationsTest {

    @Test
    public void shadowRadiusAddsTheCornerOnlyWithPadding() {
        assertEquals(4f, ShadowDrawable.computeRadius(4f, 10f, false), 0f);
        // With padding, the radius grows by (1 − cos 45°) times the corner radius: 4 + 0.2929 × 10
        // ≈ 6.93. Without padding it stays 4.
        assertEquals(4f + (1 - Math.cos(Math.PI / 4)) * 10f, ShadowDrawable.computeRadius(4f, 10f, true), 1e-5);
        // The scaled radius without padding is 6 for a radius of 4, a factor of 1.5 on these
        // inputs.
        assertEquals(6f, ShadowDrawable.computeScaledRadius(4f, 10f, false), 0f);
    }

    @Test
    public void quinticEaseOutRunsFromZeroToOne() {
        QuinticEaseOutInterpolator interpolator = new QuinticEaseOutInterpolator(0);
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
        // At t = 0.5 the quintic ease-out gives 1 − (1 − 0.5)^5 = 1 − 1/32 = 31/32.
        assertEquals(31f / 32f, interpolator.getInterpolation(0.5f), 1e-6);
    }

    @Test
    public void layoutTransitionIsFoundInANestedGroup() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        LinearLayout child = new LinearLayout(root.getContext());
        root.addView(child);
        assertFalse(LayoutTransitionUtils.hasLayoutTransitionInProgress(root));
        // An anonymous transition that always reports a changing layout, set on the child rather
        // than the root, so the search must look below the root.
        LayoutTransition transition = new LayoutTransition() {
            @Override
            public boolean isChangingLayout() {
                return true;
            }
        };
        child.setLayoutTransition(transition);
        assertTrue(LayoutTransitionUtils.hasLayoutTransitionInProgress(root));
    }

    @Test
    public void broadcastReachesEveryRegisteredHandler() {
        List<Integer> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> received.add(message.what));
        // The handler goes straight into the singleton's shared list and is removed in finally, so
        // it cannot receive other tests' broadcasts.
        MessageBroadcaster.INSTANCE.handlers.add(handler);
        try {
            MessageBroadcaster.broadcastWhat(7);
            Message message = Message.obtain();
            message.what = 9;
            MessageBroadcaster.broadcastMessage(message);
        } finally {
            MessageBroadcaster.INSTANCE.handlers.remove(handler);
        }
        assertEquals(List.of(7, 9), received);
    }

    @Test
    public void topicsResponsesCompareTheirTopicsWhateverTheOrder() {
        GetTopicsResponse response = new GetTopicsResponse(new ArrayList<>(Arrays.asList("news", "sport")));
        // The same topics in another order compare equal; one different topic makes the responses
        // unequal.
        assertEquals(response, new GetTopicsResponse(new ArrayList<>(Arrays.asList("sport", "news"))));
        assertNotEquals(response, new GetTopicsResponse(new ArrayList<>(Arrays.asList("sport", "music"))));
    }

    @Test
    public void typeKeysNameTheirQualifierUnlessTheyHaveNone() {
        // forValueClass uses AnyType as the qualifier, and such a key prints as just the class
        // name. A real qualifier is printed first, as @ and its full name, and makes the key
        // unequal.
        assertEquals(TypeKey.forValueClass(String.class), new TypeKey(AnyType.class, String.class));
        assertEquals("java.lang.String", TypeKey.forValueClass(String.class).toString());
        assertEquals("@unnamed.MarkerAnnotation java.lang.String", new TypeKey(MarkerAnnotation.class, String.class).toString());
        assertNotEquals(TypeKey.forValueClass(String.class), new TypeKey(MarkerAnnotation.class, String.class));
    }
}
