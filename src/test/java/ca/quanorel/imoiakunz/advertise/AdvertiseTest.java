/*
 * Exercises Advertise's interstitial events and its banner placement, with the SDK answering each
 * load on the main looper. interstitial() sets the static unit id, builds and initialises an
 * instance, and appends each event to one string so the order of events can be compared.
 */
package ca.quanorel.imoiakunz.advertise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ca.quanorel.imoiakunz.R;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder events = new StringBuilder();

    private Advertise interstitial(String unitId) {
        // A static field shared by every instance, so it must be set before this one is built; an
        // empty id makes each load answer with a failure.
        Advertise.pub_interstitial = unitId;
        Advertise advertise = new Advertise(context);
        advertise.initial();
        advertise.setInterEvent(new Advertise.onInterReady() {
            @Override
            public void onLoaded() {
                events.append("loaded ");
            }

            @Override
            public void onFailed() {
                events.append("failed ");
            }

            @Override
            public void onClosed() {
                events.append("closed ");
            }
        });
        return advertise;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showWithNoLoadedAdClosesAtOnceAndAFailedLoadIsReported() {
        Advertise advertise = interstitial("");
        // With nothing loaded, show reports closed at once, before any looper work.
        advertise.show();
        assertEquals("closed ", events.toString());
        // Idling then delivers two failed load answers.
        idle();
        assertEquals("closed failed failed ", events.toString());
    }

    @Test
    public void theInterstitialLoadsAgainAfterEveryClose() {
        // With a real unit id the load succeeds once the looper idles.
        Advertise advertise = interstitial(context.getString(R.string.ab_inter));
        idle();
        advertise.show();
        idle();
        advertise.show();
        idle();
        // Every close is followed by another load, so two shows give three loads.
        assertEquals("loaded closed loaded closed loaded ", events.toString());
    }

    @Test
    public void theBannerIsAddedToItsFrameOnce() {
        Advertise.pub_banner = context.getString(R.string.ab_banner);
        LinearLayout frame = new LinearLayout(context);
        Advertise advertise = new Advertise(context);
        // Calling banner twice on the same frame must still leave a single child.
        advertise.banner(frame);
        advertise.banner(frame);
        idle();
        assertEquals(1, frame.getChildCount());
    }
}
