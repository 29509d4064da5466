/*
 * Checks that the splash's next button is visible once setup ends, and that clicking it starts
 * StepActivity and finishes the splash after the main looper has run its queued work.
 */
package ca.quanorel.imoiakunz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void nextButtonShowsOnceTheAdLoadsAndItsCloseOpensTheWalkthrough() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View next = splash.findViewById(R.id.nextButton);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // Runs the queued tasks, such as an ad close posted to the main looper, before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(StepActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
