/*
 * Builds the settings screen: the signed-in user's email or a not-signed-in label, a subscription
 * switch backed by ParseHelper, a store rating entry, web pages opened through the host, and a
 * logout button. Navigation goes back to the host through SettingsFragmentCallbacks, while the
 * loader view stays busy during a subscription change. When no user is logged in, the notification
 * area and the logout button are hidden. The email is wrapped by breakTextManually, which inserts
 * newlines wherever the measured text passes the view's inner width.
 */
package ro.galsato.agentia.ui.sections.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import net.zenvevik.core.functions.Action1;
import net.zenvevik.core.net.Connectivity;
import net.zenvevik.progresslayouts.ProgressLinearLayout;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.ParseHelper;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.DialogHelper;

public class SettingsFragment extends BaseFragment<MainDataFragment, SettingsFragment.SettingsFragmentCallbacks> {

    /**
     * Each page address is passed to the host's openWebview together with a localized title.
     */
    public static final String URL_PRIVACY = "https://portal.example/wsapplink_wp_get/privacy-policy";

    public static final String URL_TERMS = "https://portal.example/wsapplink_wp_get/termeni-si-conditii/";

    public static final String URL_HELP = "https://portal.example/wsapplink_wp_get/help";

    /**
     * Set from ParseHelper.isSubscribed() in onViewCreated, then flipped only when the subscribe
     * callback reports fromParse as true.
     */
    private boolean subscribedChan = false;

    private ExTextView tvMail;

    private ProgressLinearLayout loaderView;

    private Switch switchRegister;

    public interface SettingsFragmentCallbacks extends FragmentCallbacks {
        void onLogout();

        void openWebview(String url, String title);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The host menu may not contain this item, hence the null check.
        MenuItem item = menu.findItem(R.id.action_messages);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework does not call onPrepareOptionsMenu for this fragment, and
        // the messages action would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_settings));
        loaderView = Views.findById(view, R.id.loader);

        tvMail = Views.findById(view, R.id.tv_mail);
        if (GlobalDataManager.getInstance().isLoggedIn()) {

            // Posted so it runs after layout, when getWidth returns the measured width; before
            // layout the width is 0, and breakTextManually would return without setting any text.
            tvMail.post(new Runnable() {
                public void run() {
                    breakTextManually(tvMail, new SpannableStringBuilder(GlobalDataManager.getInstance().getUserData().getEmail()));
                }
            });

        } else {
            tvMail.setText(getString(R.string.label_not_auth));
        }


        subscribedChan = ParseHelper.isSubscribed();

        switchRegister = Views.findById(view, R.id.switch_subscribe);
        switchRegister.setChecked(subscribedChan);

        // The listener is attached after setChecked, so setting the initial state does not start a
        // subscribe call.
        switchRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The loader turns on before the network check and turns off on both paths: in the
                // subscribe callback, or at once when there is no connection.
                loaderView.setLoading(true);

                if (Connectivity.hasNetworkConnection(getBaseActivity())) {
                    ParseHelper.subscribe(isChecked, loaderView, switchRegister, new Action1<Boolean>() {
                        @Override
                        public void run(Boolean fromParse) {
                            loaderView.setLoading(false);

                            if (fromParse) {
                                subscribedChan = !subscribedChan;
                            }
                        }
                    });
                } else {
                    loaderView.setLoading(false);
                    DialogHelper.alertMessage(getBaseActivity(), getString(R.string.label_internet_error));
                }
            }
        });

        ExTextView tvVersion = Views.findById(view, R.id.tv_version);
        tvVersion.setText("1.5.3");

        Views.findById(view, R.id.tv_evaluati).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is handled by an installed store app; if none handles it,
                // startActivity throws ActivityNotFoundException and the store's web page is
                // opened instead.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
            }
        });

        Views.findById(view, R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview(URL_TERMS, getString(R.string.label_terms));
            }
        });

        Views.findById(view, R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview(URL_TERMS, getString(R.string.label_terms));
            }
        });

        Views.findById(view, R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview(URL_PRIVACY, getString(R.string.label_privacy));
            }
        });

        Views.findById(view, R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.openWebview(URL_HELP, getString(R.string.label_help));
            }
        });

        if (GlobalDataManager.getInstance().isLoggedIn()) {
            Views.findById(view, R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentCallbacks.onLogout();
                }
            });
        } else {
            // With no user, the notification and logout controls are hidden, and the user
            // container takes a background rounded only at the top.
            Views.findById(view, R.id.notification_container).setVisibility(View.GONE);
            Views.findById(view, R.id.container_user).setBackgroundResource(R.drawable.bg_white_top_rounded);
            Views.findById(view, R.id.btn_logout).setVisibility(View.GONE);
        }
    }

    /**
     * Wraps text one character at a time: it measures each character with the view's Paint and
     * inserts a newline before the first non-whitespace character whose running width passes the
     * inner width. Example: an inner width of 100 and characters 30 wide give sums of 30, 60, 90
     * and 120, so a newline goes before the fourth character and the sum restarts at 30.
     */
    private static void breakTextManually(TextView tv, Editable editable) {

        int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Zero means the view has not been laid out yet, or its padding fills it, so the text is
        // left as it was.
        if (width == 0) {
            return;
        }
        Paint textPaint = tv.getPaint();
        int length = editable.length();
        boolean needBreak = false;
        float[] widths = new float[length];
        String text = editable.toString();
        textPaint.getTextWidths(text, widths);
        float widthSum = 0;
        int inserted = 0;
        for (int i = 0; i < length; i++) {
            widthSum += widths[i];
            // The widths array is indexed by the original text, but the editable grows by one
            // character for each inserted newline, so the matching character sits at i + inserted.
            char c = editable.charAt(i + inserted);
            // A newline already in the text resets the running width to 0 at the end of this step,
            // so the next line is measured from its own start.
            if (c == '\n') {
                needBreak = true;
            } else if (Character.isWhitespace(c)) {
                // whitespace never forces a break
            } else {
                if (widthSum > width) {
                    // A newline is inserted before this character in the same Editable, and the
                    // running width restarts from this character's width.
                    editable.insert(i + inserted, "\n");
                    inserted++;
                    widthSum = widths[i];
                }
            }
            if (needBreak) {
                needBreak = false;
                widthSum = 0;
            }
        }
        // The editable now holds the inserted newlines, so the view shows the wrapped text.
        tv.setText(editable);
    }
}
