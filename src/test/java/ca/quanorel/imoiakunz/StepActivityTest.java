/*
 * Walks StepActivity through its four steps, checking each one by its background drawable resource
 * and its paragraph text. startFromSplash starts the activity with the exact intent the splash
 * issues. Forward moves are a click followed by 1000 ms of clock. The fourth step's next starts
 * LoginActivity, and back presses return through the steps until back on step one finishes. A
 * second test shows that input during a fade is dropped, but the ad close at step three lets the
 * next click through at once.
 */
package ca.quanorel.imoiakunz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {
    /**
     * Parallel to TEXTS: step n uses index n - 1 in both arrays.
     */
    private static final int[] IMAGES = {R.drawable.s001, R.drawable.s002, R.drawable.s003, R.drawable.s004};
    private static final int[] TEXTS = {R.string.p_1, R.string.p_2, R.string.p_3, R.string.p_4};

    /** Starts StepActivity as the splash does: the splash sets the ad unit ids, its close starts the walkthrough. */
    private static StepActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Calls the splash's continue action directly rather than clicking its button.
        splash.continueAction();
        idleFor(0);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent so the walkthrough gets whatever that intent carries.
        StepActivity step = Robolectric.buildActivity(StepActivity.class, intent).setup().get();
        idleFor(0);
        return step;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertStep(StepActivity step, int n) {
        ImageView image = step.findViewById(R.id.imageBG);
        // Compares the resource the drawable was created from, not the pixels.
        assertEquals(IMAGES[n - 1], shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(step.getString(TEXTS[n - 1]), ((TextView) step.findViewById(R.id.paragraph)).getText().toString());
    }

    private static void next(StepActivity step) {
        step.findViewById(R.id.stepButton).performClick();
        // 1000 ms lets the fade end so the next input is accepted.
        idleFor(1000);
    }

    private static String nextStarted(StepActivity step) {
        Intent intent = shadowOf(step).getNextStartedActivity();
        // Null when no activity was started since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void walksThroughTheStepsToLoginAndBackOut() {
        StepActivity step = startFromSplash();
        assertStep(step, 1);
        // The ad container holds exactly one child.
        assertEquals(1, ((ViewGroup) step.findViewById(R.id.adContainer)).getChildCount());

        for (int n = 2; n <= 4; n++) {
            next(step);
            assertStep(step, n);
        }
        // The four steps start no other activity.
        assertNull(nextStarted(step));

        // Next on step 4 starts LoginActivity, and does so again on a second press.
        next(step);
        assertEquals(LoginActivity.class.getName(), nextStarted(step));
        next(step);
        assertEquals(LoginActivity.class.getName(), nextStarted(step));

        // After the login start, the first back shows step 4 again and each later back goes one
        // step earlier; only the back from step 1 finishes.
        for (int n = 4; n >= 1; n--) {
            step.onBackPressed();
            idleFor(1000);
            assertStep(step, n);
        }
        assertFalse(step.isFinishing());
        step.onBackPressed();
        assertTrue(step.isFinishing());
    }

    @Test
    public void nextAndBackWaitForTheFadeInButTheStepThreeAdCloseEndsIt() {
        StepActivity step = startFromSplash();
        // Two clicks and a back in the same instant: only the first click takes effect, so step 2
        // shows.
        step.findViewById(R.id.stepButton).performClick();
        step.findViewById(R.id.stepButton).performClick();
        step.onBackPressed();
        idleFor(0);
        assertStep(step, 2);

        idleFor(1000);
        step.findViewById(R.id.stepButton).performClick();
        idleFor(0);
        // Step 3 shows without any clock advance.
        assertStep(step, 3);
        // With only the posted tasks run, this click still reaches step 4, because the step-three
        // ad close has ended the wait.
        step.findViewById(R.id.stepButton).performClick();
        idleFor(0);
        assertStep(step, 4);
        assertNull(nextStarted(step));
    }
}
