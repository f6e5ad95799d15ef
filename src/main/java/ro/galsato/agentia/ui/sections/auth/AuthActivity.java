/*
 * Runs the sign-in flow. It starts with InitFragment and then swaps the login, register, confirm,
 * forgot-password or new-password screen into the main container as each fragment reports back
 * through its callbacks interface. Most swaps go through showLogo, which records whether the large
 * logo should appear; on tablets only, it shows the logo in portrait and hides it otherwise. That
 * flag survives recreation through the saved state. When the user is already logged in, logs in,
 * or init finds no connection, showHome opens MainActivity, passing on any json_data extra, and
 * finishes this activity.
 */
package ro.galsato.agentia.ui.sections.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import net.zenvevik.evo.drawer.annotations.Debug;
import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.models.RegisterData;
import ro.galsato.agentia.models.UserData;
import ro.galsato.agentia.ui.base.BaseActivity;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;
import ro.galsato.agentia.ui.sections.main.MainActivity;

public class AuthActivity extends BaseActivity<AuthDataFragment> implements
        LoginFragment.LoginFragmentCallbacks,
        InitFragment.InitFragmentCallbacks,
        RegisterFragment.RegisterFragmentCallbacks,
        ConfirmAccountFragment.ConfirmAccountCallbacks,
        ForgotPasswordFragment.ForgotPasswordCallbacks,
        NewPasswordFragment.NewPasswordCallbacks {
    /**
     * Saved-state key for the showLogo flag.
     */
    public static final String SHOW_LOGO = "show_logo";
    public static final String ACTIVE_FRAGMENT = "activeFragment";

    /**
     * Sent when the user skips login into MainActivity, and matched in onActivityResult to
     * recognise the reply.
     */
    public static final int REQUEST_CODE = 6865;
    public static final String REGISTER = "register";
    /**
     * Desired logo state, written only by showLogo and saved in onSaveInstanceState, even on
     * phones where no logo is touched.
     */
    private boolean showLogo;
    private Toolbar toolbar;
    /**
     * Looked up only on tablets; showLogo touches it only under the same tablet check.
     */
    private ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses the dark theme.
        this.setTheme(R.style.AppTheme_Dark);
        setContentView(R.layout.auth_activity);

        toolbar = Views.findById(this, R.id.toolbar);

        if(toolbar != null)
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        setSupportActionBar(toolbar);

        if (ConfigurationHelper.isTablet(this)){
            logo = Views.findById(this, R.id.logo_mare_aplicatie);
            logo.setImageResource(R.drawable.logo_tablet);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The logo starts hidden. On a fresh start InitFragment decides later through
        // onInitComplete; on recreation the fragment manager restores the screens, and only the
        // saved logo flag must be re-applied here.
        showLogo(false);
        if (savedInstanceState == null) {
            loadFragment(R.id.main_container, new InitFragment());
        } else {
            if (savedInstanceState.getBoolean(SHOW_LOGO)) {
                showLogo(true);
            }
        }
    }

    @Override
    protected void setToolbarColor(){
        View v = findViewById(R.id.toolbar);
        if(v != null)
            v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry left, popping it returns to the screen beneath, so the
        // logo is shown again before the base class handles the back press.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            showLogo(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOW_LOGO, showLogo);
    }

    @Override
    protected AuthDataFragment onCreateDataFragment() {
        return new AuthDataFragment();
    }

    /**
     * startWithNoInternet adds the no_internet_init flag, and json_data from this activity's
     * intent is passed on unchanged. finish removes this activity, so back from MainActivity does
     * not return to the auth screens.
     */
    private void showHome(boolean startWithNoInternet) {
        Intent i = new Intent(AuthActivity.this, MainActivity.class);
        if(startWithNoInternet) {
            i.putExtra("no_internet_init", true);
        }
        if(getIntent().hasExtra("json_data"))  {
            i.putExtra("json_data", getIntent().getStringExtra("json_data"));
        }
        startActivity(i);
        finish();
    }

    @Override
    public void onInitComplete(boolean loggedIn) {


        // A logged-in user goes straight to MainActivity; otherwise the login screen replaces
        // InitFragment with the logo shown.
        if (loggedIn) {
            showHome(false);

        } else {
            showLogo(true);
            loadFragment(R.id.main_container, new LoginFragment());
        }
    }

    /**
     * Example: on a tablet in landscape, showLogo(true) still hides the logo but keeps the flag
     * true, so after recreation in portrait the saved flag makes it visible.
     */
    private void showLogo(boolean showLogo) {
        this.showLogo = showLogo;
        if (ConfigurationHelper.isTablet(this)){
            if (showLogo && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                logo.setVisibility(View.VISIBLE);
            } else {
                logo.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoginComplete(UserData userData) {
        showHome(false);
    }

    @Override
    public void onSkipLogin() {
        // Unlike showHome this does not finish, so MainActivity can return a result that
        // onActivityResult reads.
        startActivityForResult(new Intent(this, MainActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carrying activeFragment equal to "register" opens the register screen on
        // the back stack; any other reply leaves the current screen as it was.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra(ACTIVE_FRAGMENT)) {
                if (data.getExtras().getString(ACTIVE_FRAGMENT).equals(REGISTER)) {
                    showLogo(false);
                    loadFragment(R.id.main_container, new RegisterFragment(), true);
                }
            }
        }
    }


    @Override
    public void onGoToRegister() {
        showLogo(false);
        loadFragment(R.id.main_container, new RegisterFragment(), true);
    }

    @Override
    public void onGoToResetPassword() {
        goToReset();
    }

    @Debug.Action
    private void goToConfirm() {
        showLogo(false);
        loadFragment(R.id.main_container, new ConfirmAccountFragment(), true);
    }

    @Debug.Action
    private void goToReset() {
        showLogo(false);
        loadFragment(R.id.main_container, new ForgotPasswordFragment(), true);
    }

    @Debug.Action
    private void goToNewPassword() {
        showLogo(false);
        loadFragment(R.id.main_container, new NewPasswordFragment(), true);
    }

    /**
     * Does nothing if the layout had no toolbar.
     */
    @Override
    public void onSetToolbarVisibility(boolean visibility) {
        if(toolbar != null){
            if(visibility) toolbar.setVisibility(View.VISIBLE);
            else toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRegisterComplete(RegisterData registerData) {
        showLogo(false);
        // The dialog cannot be cancelled, so the login screen loads only from its OK button, and
        // the logo stays hidden as set above.
        new AlertDialog.Builder(this).setMessage(getString(R.string.alert_register_success_body))
                .setTitle(getString(R.string.alert_register_success_title))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadFragment(R.id.main_container, new LoginFragment());
                        dialog.dismiss();
                    }
                }).show();

    }

    @Override
    public void onConfirmComplete() {
        showLogo(true);
        loadFragment(R.id.main_container, new LoginFragment(), true);
    }

    @Override
    public void onPasswordReset(String serverMessage) {
        showLogo(false);
        // The server text may contain HTML markup, which Html.fromHtml renders. OK shows the logo
        // and puts the login screen on the back stack.
        new AlertDialog.Builder(this).setMessage(Html.fromHtml(serverMessage))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLogo(true);
                        loadFragment(R.id.main_container, new LoginFragment(), true);
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onAuthError() {
        // Goes back to InitFragment so the session state is checked again; the logo flag is left
        // unchanged.
        loadFragment(R.id.main_container, new InitFragment());

    }

    @Override
    public void showNoInternetScreen() {

    }

    @Override
    public void onNoInternetFromInit() {
        // ForgotPasswordFragment also calls this on a network error, so that failure leads into
        // MainActivity in offline mode.
        showHome(true);
    }

    @Override
    public void onPasswordSet() {
        showLogo(true);
        loadFragment(R.id.main_container, new LoginFragment(), true);
    }
}
