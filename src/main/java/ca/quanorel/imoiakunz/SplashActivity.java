/*
 * Splash screen that stores the ad unit IDs and reveals the next button once the first
 * interstitial has loaded or failed. The button shows the interstitial, or goes straight to the
 * close path if none is loaded. The close callback opens StepActivity and finishes this activity.
 */
package ca.quanorel.imoiakunz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import ca.quanorel.imoiakunz.advertise.Advertise;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = "SEXIES";
    private Button nextButton;
    private Advertise adMob;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The IDs go into static fields that every Advertise reads, so they must be set before
        // initial() or banner() runs here or in later activities.
        Advertise.pub_interstitial = getResources().getString(R.string.ab_inter);
        Advertise.pub_banner = getResources().getString(R.string.ab_banner);
        nextButton = findViewById(R.id.nextButton);
        context = this;
        adMob = new Advertise(this);
        adMob.initial();
        adMob.setInterEvent(new Advertise.onInterReady() {
            @Override
            public void onLoaded() {
                // The button appears on load or on failure, so the user can go on even when no ad
                // loads.
                ready();
            }

            @Override
            public void onFailed() {
                ready();
            }

            @Override
            public void onClosed() {
                // Finishing the splash keeps back in StepActivity from returning to it.
                Intent intent = new Intent(context,StepActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void ready(){
        nextButton.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.fade_in);
        nextButton.startAnimation(animation);
    }

    public void continueAction(){
        adMob.show();
    }

    /**
     * Button click target that passes to the no-argument continueAction().
     */
    public void continueAction(View view) {
        continueAction();
    }
}
