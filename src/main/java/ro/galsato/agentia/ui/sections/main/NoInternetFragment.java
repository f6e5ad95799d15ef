/*
 * Shows an offline screen inside the home layout. It offers a retry button, emergency and
 * call-centre numbers, a web contact page and the pay and info point lists. The FROM_INIT
 * argument, set through newInstance, records whether the screen was shown at startup. It decides
 * what retry does (close and retry login, or retry the connection) and what back does (finish the
 * activity, or hand back to the host). All navigation goes through the callbacks interface.
 */
package ro.galsato.agentia.ui.sections.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import net.zenvevik.ui.util.Views;

import ro.galsato.agentia.R;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;

public class NoInternetFragment extends BaseFragment<MainDataFragment, NoInternetFragment.NoInternetFragmentCallbacks> {

    public static final String TAG_NO_INTERNET = "no_internet";
    /**
     * A missing key reads as false through getBoolean.
     */
    private static final String FROM_INIT = "from_init";

    private LinearLayout mainContainer;

    public static NoInternetFragment newInstance(boolean isFromInit) {
        NoInternetFragment fragment  = new NoInternetFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_INIT, isFromInit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called and can hide the actions that make no sense
        // offline.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mainContainer comes from the layout returned by onGetFragmentLayoutId and must be set
        // before displayPhones adds to it.
        mainContainer = (LinearLayout) Views.findById(view, R.id.homepage_container);

        displayPhones();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the list, map, search and messages actions; each is checked for null since the
        // host menu may lack it.
        if(menu.findItem(R.id.see_list) != null) {
            menu.findItem(R.id.see_list).setVisible(false);
        }
        if(menu.findItem(R.id.see_map) != null) {
            menu.findItem(R.id.see_map).setVisible(false);
        }
        if(menu.findItem(R.id.action_search) != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        if(menu.findItem(R.id.action_messages) != null) {
            menu.findItem(R.id.action_messages).setVisible(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Null arguments take the finish branch, as does a startup screen; only a screen with
        // arguments and FROM_INIT false asks the host.
        if(getArguments() != null && !getArguments().getBoolean(FROM_INIT)) {
            fragmentCallbacks.onNoInternetBackPressed();
        } else {
            getActivity().finish();
        }

        // Always true, so the host does no further back handling of its own.
        return true;
    }

    private void displayPhones() {
        // Inflated with attachToRoot false and then added at the end, so layout params come from
        // mainContainer.
        final View noInternetView = LayoutInflater.from(getActivity()).inflate(R.layout.main_home_no_internet, mainContainer, false);
        Views.findById(noInternetView, R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getArguments();

                // Null arguments lead to retryInternet, since only a stored true value selects the
                // login retry.
                if (bundle != null && bundle.getBoolean(FROM_INIT)) {
                    fragmentCallbacks.closeAndRetryLogin();
                } else {
                    fragmentCallbacks.retryInternet();
                }
            }
        });
        Views.findById(noInternetView, R.id.urgente_gaze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed contact page in the in-app web view, titled with a string
                // resource.
                fragmentCallbacks.openWebview("https://portal.example/contact_distribuitori", getString(R.string.consilier_gdf));
            }
        });
        Views.findById(noInternetView, R.id.telverde_urgente_gaze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(getString(R.string.nr_telverde_urgente_gaze));
            }
        });

        Views.findById(noInternetView, R.id.call_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(getString(R.string.nr_call_center));
            }
        });

        Views.findById(noInternetView, R.id.btn_puncte_plata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onOpenPayPoints();
            }
        });

        Views.findById(noInternetView, R.id.btn_puncte_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCallbacks.onOpenInfoPoints();
            }
        });

        mainContainer.addView(noInternetView);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_home;
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than placing
     * the call.
     */
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    public interface NoInternetFragmentCallbacks extends FragmentCallbacks {
        void retryInternet();

        void closeAndRetryLogin();

        void onOpenPayPoints();

        void onOpenInfoPoints();

        void openWebview(String url, String title);

        void onNoInternetBackPressed();
    }
}
