/*
 * Drives LoginActivity under Robolectric through its sign-in, password-reset and sign-up flows,
 * advancing the main looper's clock to get past each wait. Before each test, start() builds the
 * splash and then the login screen, keeps the main button, and counts the interstitial loads
 * logged so far. assertLoginForm compares that count against the baseline to prove how many
 * interstitials ran before the form came back. The other helpers check which containers are
 * visible and whether the button or the progress bar is on screen.
 */
package ca.quanorel.imoiakunz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ca.quanorel.imoiakunz.advertise.Advertise;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;
    private Button mainButton;
    /**
     * Loads logged during setup, so each test counts only the interstitials its own steps cause.
     */
    private int loadsAtStart;

    @Before
    public void start() {
        // The splash sets the ad unit ids that every screen's Advertise reads.
        Robolectric.buildActivity(SplashActivity.class).setup();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the tasks already posted to the main looper, such as pending ad-load answers,
        // before the baseline is counted.
        idleFor(0);
        mainButton = login.findViewById(R.id.loginButton);
        loadsAtStart = interstitialLoads();
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then; 0 runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean shows(int id) {
        // Checks the view's own visibility flag only, unlike isShown in the helpers below, which
        // also needs every ancestor to be visible.
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertButton(int text) {
        assertTrue(mainButton.isShown());
        assertEquals(login.getString(text), mainButton.getText().toString());
    }

    private void assertWaiting() {
        assertFalse(mainButton.isShown());
        assertTrue(shows(R.id.progressBar));
    }

    /** Every interstitial shown is used up and loads again, and Advertise logs each load. */
    private static int interstitialLoads() {
        int loads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // Only messages starting with "-> I_A" count; other lines under the tag add zero.
            loads += item.msg.startsWith("-> I_A") ? 1 : 0;
        }
        return loads;
    }

    /** The login form alone shows, after the given number of interstitials. */
    private void assertLoginForm(int interstitialsShown) {
        // Lets the posted close and the reload it starts run before counting. With 1 interstitial
        // shown, the expected count is loadsAtStart + 1.
        idleFor(0);
        assertEquals(loadsAtStart + interstitialsShown, interstitialLoads());
        assertTrue(shows(R.id.loginContainer));
        // Each of the other four containers must be hidden.
        for (int id : new int[] {R.id.retryContainer, R.id.resetPassContainer, R.id.SignUpContainer, R.id.CompleteContainer}) {
            assertFalse(shows(id));
        }
        assertButton(R.string.sign_in);
        assertFalse(shows(R.id.progressBar));
    }

    @Test
    public void signInWaitsThenOffersRetryWhichShowsTheAdAndReturns() {
        assertLoginForm(0);
        mainButton.performClick();
        assertWaiting();
        // At 499 ms the screen is still waiting; the next 2001 ms bring it to 2500 ms, by which
        // time Retry must show.
        idleFor(499);
        assertWaiting();
        idleFor(2001);
        assertButton(R.string.retry);
        assertTrue(shows(R.id.retryContainer));
        assertFalse(shows(R.id.progressBar));

        // Retry brings back the form only after one interstitial load beyond the baseline.
        mainButton.performClick();
        assertLoginForm(1);
    }

    @Test
    public void forgetSendsTheResetThenDoneShowsTheAdAndReturns() {
        // The forget link swaps the login form for the reset container and retitles the shared
        // header.
        login.findViewById(R.id.forgetLink).performClick();
        TextView header = login.findViewById(R.id.textEmail);
        assertTrue(shows(R.id.resetPassContainer));
        assertFalse(shows(R.id.loginContainer));
        assertEquals(login.getString(R.string.reset_header), header.getText().toString());
        assertTrue(shows(R.id.emailForm));
        assertButton(R.string.send);

        mainButton.performClick();
        assertWaiting();
        // After 2500 ms the header changes to its second text, the email form hides and the button
        // reads Done.
        idleFor(2500);
        assertTrue(shows(R.id.resetPassContainer));
        assertEquals(login.getString(R.string.reset_header_2), header.getText().toString());
        assertFalse(shows(R.id.emailForm));
        assertButton(R.string.done);

        mainButton.performClick();
        assertLoginForm(1);
    }

    @Test
    public void signUpWaitsThenCompletesAndBackShowsTheAdAndReturns() {
        login.findViewById(R.id.signUpLink).performClick();
        assertTrue(shows(R.id.SignUpContainer));
        assertFalse(shows(R.id.loginContainer));
        assertButton(R.string.sign_up);

        mainButton.performClick();
        assertWaiting();
        // Sign-up waits longer: after 7000 ms the completion container shows with no button and no
        // spinner.
        idleFor(7000);
        assertTrue(shows(R.id.CompleteContainer));
        assertFalse(mainButton.isShown());
        assertFalse(shows(R.id.progressBar));

        // From the completion screen, back is the way out and still costs one interstitial.
        login.onBackPressed();
        assertLoginForm(1);
    }

    @Test
    public void backIsIgnoredWhileWaitingReturnsToTheLoginFormAndThenLeaves() {
        mainButton.performClick();
        // Back during the wait changes nothing and does not finish the activity.
        login.onBackPressed();
        assertWaiting();
        assertFalse(login.isFinishing());
        idleFor(2500);

        // The first back leaves the retry screen for the form through an interstitial; only the
        // second back finishes the activity.
        login.onBackPressed();
        assertLoginForm(1);
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
