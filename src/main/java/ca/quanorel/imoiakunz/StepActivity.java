/*
 * Shows four pages of image and text counted by step, then hands off to LoginActivity through an
 * interstitial at step 5. nextAct and onBackPressed change step and call setStep, which clamps it,
 * starts the animations and swaps the content. wait is set by setStep and cleared when the fade-in
 * ends or an interstitial closes, so clicks during a transition are dropped. Interstitials are
 * shown at steps 3 and 5.
 */
package ca.quanorel.imoiakunz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.quanorel.imoiakunz.advertise.Advertise;

public class StepActivity extends AppCompatActivity {
    private static final String TAG = "SEXIES";
    /**
     * Pages 1 to 4 have content; 5 only triggers the hand-off.
     */
    private int step = 1;
    private ImageView imageBG;
    private TextView paragraph;
    private Context context;
    private Animation fadeIn;
    private Advertise adMob;
    /**
     * True while a transition or interstitial is in progress; nextAct and onBackPressed do nothing
     * while it is set.
     */
    private boolean wait = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        imageBG = findViewById(R.id.imageBG);
        paragraph = findViewById(R.id.paragraph);
        LinearLayout adLayout = findViewById(R.id.adContainer);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wait = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        context = this;
        adMob = new Advertise(this);
        adMob.banner(adLayout);
        adMob.initial();
        adMob.setInterEvent(new Advertise.onInterReady() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onClosed() {
                // Only step 5 opens login, so closing the step 3 ad just resumes the pages; this
                // activity is not finished, so back from login returns here.
                if(step > 4){
                    Intent intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
                wait = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At step 1 back leaves the activity; otherwise it steps back one page unless wait is set.
        if(step > 1){
            Log.d(TAG, "setStep: " + step);
            if(!wait) {
                step--;
                setStep();
            }
        }else{
            super.onBackPressed();
        }
    }

    private void setStep() {
        // Clamping keeps step in 1 to 5; a next press after the step 5 ad closes makes step 6,
        // which becomes 5 and shows the interstitial again.
        if(step > 5){
            step = 5;
        }
        if(step < 1){
            step = 1;
        }
        wait = true;
        Log.d(TAG, "setStep: " + step);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.fade_right);
        View stepButton = findViewById(R.id.stepButton);
        View loginContainer = findViewById(R.id.loginContainer);
        stepButton.startAnimation(animation);
        // fadeIn's listener clears wait when it ends, so every call unlocks itself after the
        // animation.
        loginContainer.startAnimation(fadeIn);
        if(step == 1){
            imageBG.setImageDrawable(getResources().getDrawable(R.drawable.s001));
            paragraph.setText(getResources().getString(R.string.p_1));
        }else  if(step == 2){
            imageBG.setImageDrawable(getResources().getDrawable(R.drawable.s002));
            paragraph.setText(getResources().getString(R.string.p_2));
        }else if(step == 3){
            imageBG.setImageDrawable(getResources().getDrawable(R.drawable.s003));
            paragraph.setText(getResources().getString(R.string.p_3));
            adMob.show();
        }else if(step == 4){
            imageBG.setImageDrawable(getResources().getDrawable(R.drawable.s004));
            paragraph.setText(getResources().getString(R.string.p_4));
        }else if(step == 5){
            // Step 5 keeps page 4 on screen and only shows the interstitial; its close callback
            // opens login.
            adMob.show();
        }
    }

    /**
     * The on-screen back button uses the same rules as the system back key.
     */
    public void backAct(View view) {

        onBackPressed();
    }

    public void nextAct(View view){
        if(!wait) {
            step++;
            setStep();
        }
    }
}
