/*
 * Runs a one-screen login flow as a small state machine held in action. Button clicks and back
 * presses change action, and sign_in() then hides every container and shows the ones for that
 * state. For RETRY, FORGET and SIGN_UP it shows the progress bar for a random delay and then the
 * result panel, and loading blocks back presses during that wait. Advertise fills adContainer with
 * a banner and shows an interstitial on some transitions. Every handler uses the views found in
 * onCreate, so onCreate must run first.
 */
package ca.quanorel.imoiakunz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ca.quanorel.imoiakunz.advertise.Advertise;

import java.util.Random;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "SEXIES";
    /**
     * Action codes; FORGET_DONE and SIGN_UP_DONE mark a finished reset or sign-up and are set only
     * inside the delayed Runnable.
     */
    private static final int LOGIN = 1;
    private static final int RETRY = 2;
    private static final int FORGET = 3;
    private static final int FORGET_DONE = 32;
    private static final int SIGN_UP = 4;
    private static final int SIGN_UP_DONE = 42;
    private Button mainButton;
    private ConstraintLayout retryContainer;
    private ConstraintLayout loginContainer;
    private ConstraintLayout resetPassContainer;
    private ConstraintLayout SignUpContainer;
    private ConstraintLayout CompleteContainer;
    private ProgressBar progressBar;
    private Context context;
    private Advertise adMob;
    private LinearLayout adContainer;
    /**
     * Current state, starting at LOGIN; the click handlers and the delayed Runnable read and
     * change it.
     */
    private int action = LOGIN;

    private int random;

    /**
     * Bounds in milliseconds of the simulated wait; sign_in() rewrites max on every call.
     */
    private int min = 500;
    private int max = 2500;

    /**
     * True only while the delayed Runnable is pending; onBackPressed ignores back presses while it
     * is set.
     */
    private boolean loading = false;

    private EditText emailForm;
    private TextView textEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        mainButton = findViewById(R.id.loginButton);
        retryContainer = findViewById(R.id.retryContainer);
        loginContainer = findViewById(R.id.loginContainer);
        resetPassContainer = findViewById(R.id.resetPassContainer);
        SignUpContainer = findViewById(R.id.SignUpContainer);
        CompleteContainer = findViewById(R.id.CompleteContainer);

        /* Visibility View */
        retryContainer.setVisibility(View.GONE);
        resetPassContainer.setVisibility(View.GONE);
        SignUpContainer.setVisibility(View.GONE);
        CompleteContainer.setVisibility(View.GONE);

        loginContainer.setVisibility(View.VISIBLE);
        /* End Visibility View */

        progressBar = findViewById(R.id.progressBar);

        adContainer = findViewById(R.id.adContainer);

        emailForm = findViewById(R.id.emailForm);
        textEmail = findViewById(R.id.textEmail);

        context = this;
        adMob = new Advertise(this);
        adMob.banner(adContainer);
        adMob.initial();
        // The callbacks are left empty, so this screen shows interstitials without reacting to
        // their load, fail or close events.
        adMob.setInterEvent(new Advertise.onInterReady() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onClosed() {
            }
        });

    }


    /**
     * Main button handler that moves action on before redrawing: LOGIN becomes RETRY so the wait
     * runs; FORGET and SIGN_UP are kept so their wait runs; RETRY, FORGET_DONE or SIGN_UP_DONE
     * show the interstitial and go back to LOGIN.
     */
    public void sign_in(View view) {
        Log.d(TAG, "Click : " + action);
        if (action == LOGIN) {
            action = RETRY;
        } else if (action == FORGET) {
            Log.d(TAG, "forget");
        } else if (action == SIGN_UP) {
            Log.d(TAG, "sign up");
        } else {
            adMob.show();
            action = LOGIN;
        }
        sign_in();
    }

    /**
     * Redraws for the current action; all containers are hidden and loading cleared first, so only
     * the panels of this state remain visible.
     */
    public void sign_in() {

        /*
         * Set Visibility of All Container
         * */
        retryContainer.setVisibility(View.GONE);
        resetPassContainer.setVisibility(View.GONE);
        SignUpContainer.setVisibility(View.GONE);
        CompleteContainer.setVisibility(View.GONE);
        loginContainer.setVisibility(View.GONE);
        loading = false;
        /*
         * End Set Visibility of All Container
         * */

        Log.d(TAG, "sign_in: " + action);
        // LOGIN shows the form at once with no wait.
        if (action == LOGIN) {

            mainButton.setVisibility(View.VISIBLE);
            mainButton.setText(getText(R.string.sign_in));
            /*
            * Set Visibility of All Container
            * */
            loginContainer.setVisibility(View.VISIBLE);

            /*
             * End Set Visibility of All Container
             * */
            progressBar.setVisibility(View.INVISIBLE);
            /*
            * If return from Forget pass
            * */
        } else if (action == FORGET_DONE) {
            action = LOGIN;
            mainButton.setText(getText(R.string.sign_in));
            /*
             * Set Visibility of All Container
             * */
            loginContainer.setVisibility(View.VISIBLE);
            resetPassContainer.setVisibility(View.GONE);

            adMob.show();
            /*
             * End Set Visibility of All Container
             * */
        } else {

            // max is a field, so it is reset each call; otherwise a finished sign-up would leave
            // later waits at up to 7000 ms.
            if (action == SIGN_UP) {
                max = 7000;
            } else {
                max = 2500;
            }
            loading = true;
            mainButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // nextInt(max - min + 1) gives 0 to max - min inclusive, and adding min gives min to
            // max; with max 2500 that is 0 to 2000 plus 500, so 500 to 2500 ms.
            random = new Random().nextInt(max - min + 1) + min;
            // The Handler is built on the UI thread, so the Runnable runs there and may touch
            // views; it reads action when it fires, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (action == RETRY) {
                        mainButton.setText(getText(R.string.retry));
                        retryContainer.setVisibility(View.VISIBLE);
                    } else if (action == FORGET) {
                        action = FORGET_DONE; // Forget Form Finish (Text Done)
                        mainButton.setText(getText(R.string.done));
                        /*
                        * Set Visibility of All Container
                        * */
                        resetPassContainer.setVisibility(View.VISIBLE);
                        textEmail.setText(getText(R.string.reset_header_2));
                        emailForm.setVisibility(View.GONE);
                    } else if (action == SIGN_UP) {
                        // The button is made invisible here, so the completion panel offers no
                        // button and the user leaves it with back.
                        action = SIGN_UP_DONE; // Sign Up Form Finish (Text Done)
                        mainButton.setVisibility(View.INVISIBLE);
                        mainButton.setText(getText(R.string.done));
                        /*
                         * Set Visibility of All Container
                         * */

                        CompleteContainer.setVisibility(View.VISIBLE);
                    }
                    // Clearing loading lets back presses work again once the result is shown.
                    loading = false;
                }
            }, random);

        }
    }

    /**
     * Opens the reset form unless it is already open; the header and email field are restored
     * because the finished FORGET branch hides the field and changes the header. The next button
     * press keeps FORGET and runs the wait.
     */
    public void forget(View view) {
        if (action != FORGET) {
            action = FORGET;// Forget Form Start (Text Reset)
            textEmail.setText(getText(R.string.reset_header));
            emailForm.setVisibility(View.VISIBLE);
            /*
             * Set Visibility of All Container
             * */
            loginContainer.setVisibility(View.GONE);
            resetPassContainer.setVisibility(View.VISIBLE);
            CompleteContainer.setVisibility(View.GONE);
            retryContainer.setVisibility(View.GONE);

            mainButton.setVisibility(View.VISIBLE);
            mainButton.setText(getText(R.string.send));
            /*
             * End Set Visibility of All Container
             * */
        }
    }

    /**
     * Opens the sign-up form unless it is already open; unlike forget(), it leaves the other
     * containers and the button visibility as they are.
     */
    public void sign_up(View view) {
        if (action != SIGN_UP) {
            action = SIGN_UP;
            /*
             * Set Visibility of All Container
             * */
            loginContainer.setVisibility(View.GONE);
            SignUpContainer.setVisibility(View.VISIBLE);

            mainButton.setText(getText(R.string.sign_up));
            /*
             * End Set Visibility of All Container
             * */
        }
    }

    /**
     * Back does nothing during a wait, leaves the activity from LOGIN, and from any other state
     * returns to the login form and shows the interstitial.
     */
    @Override
    public void onBackPressed() {
        if(!loading){
            if(action == LOGIN){
                super.onBackPressed();
            }else{
                action = LOGIN;
                sign_in();
                adMob.show();
            }
        }
    }
}
