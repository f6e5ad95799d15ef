package ro.galsato.agentia.ui.sections.main;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import net.zenvevik.progresslayouts.ProgressFrameLayout;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.GdfApplicationKt;
import ro.galsato.agentia.R;
import ro.galsato.agentia.helpers.PreferencesHelper;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.NotificationCenterHelper;

public class SwitchAccountFragment extends BaseFragment<MainDataFragment, SwitchAccountFragment.SwitchAccountFragmentCallbacks> {

    private RecyclerView recyclerView;

    private ProgressFrameLayout loaderView;

    @Inject
    private PartnersService partnersService;

    private List<Partner> partners;

    public final static String KEY_SWITCH_MESSAGES_PA = "KEY_SWITCH_MESSAGES_PA";

    private String clientCode = "";

    private String activeClientCode = "";


    public static SwitchAccountFragment newInstance(String switchMessagesPaCode) {
        SwitchAccountFragment fragment = new SwitchAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SWITCH_MESSAGES_PA,switchMessagesPaCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem mMestDisplayItem = menu.findItem(R.id.action_messages);
        if (mMestDisplayItem!=null)
        if (getArguments()!=null && getArguments().containsKey(KEY_SWITCH_MESSAGES_PA)) {
            mMestDisplayItem.setVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        GdfApplicationKt.getInjector().injectFields(this);
    }

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_switch_account;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loaderView = Views.findById(view, R.id.loader_view);
        recyclerView = Views.findById(view, R.id.recycler_view);

        String str = getString(R.string.label_title_select_pa);

        if(getArguments()!=null && getArguments().containsKey(KEY_SWITCH_MESSAGES_PA)){
            this.clientCode = getArguments().getString(KEY_SWITCH_MESSAGES_PA);
            str = "";
        }
        if(!str.isEmpty())
            fragmentCallbacks.setToolbarTitle(str);

        loadPartners();
    }

    private void loadPartners() {
        loaderView.setLoading(true);
        Disposable disposable = partnersService.getPartnersSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(partners -> {
                    loaderView.setLoading(false);
                    this.partners = partners;
                    setupRecycler();
                });
        disposables.add(disposable);
    }

    private void setupRecycler() {
        if (partners == null) {
            return;
        }

        if(!clientCode.isEmpty())
            activeClientCode = clientCode;
        else
            activeClientCode = PreferencesHelper.getActiveClientCode(requireContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SwitchAccountAdapter());

        for (int i = 0; i < partners.size(); i++) {
            //scroll to the current active account
            if (partners.get(i).getClientCode().equals(activeClientCode)) {
                final int position = i;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // in a longer list scroll two items further so the active element stays visible
                        if (position < recyclerView.getAdapter().getItemCount() + 4
                                && recyclerView.getAdapter().getItemCount() > 4
                                && position > 2) {
                            recyclerView.smoothScrollToPosition(position + 2);
                        } else {
                            recyclerView.smoothScrollToPosition(position);
                        }
                    }
                });
                break;
            }
        }
    }

    public interface SwitchAccountFragmentCallbacks extends FragmentCallbacks {
        void onSwitchAccount(Partner partner);
        void onSwitchMessagesAccount(Partner partner);
    }

    public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_switch_account_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            Partner tempPartner = null;
            if(!clientCode.isEmpty()){
                if(position == 0){ // position == 0
                    tempPartner = NotificationCenterHelper.initAllMessagesPartner(((MainDataFragment) dataFragment).getNotificationManager().getUnreadCount(),partners);
                }else {
                    tempPartner = partners.get(position - 1);
                }
            }else{
                tempPartner = partners.get(position);
            }
            final Partner clickedPartner = tempPartner;

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!clientCode.isEmpty()){
                        ((SwitchAccountFragmentCallbacks) fragmentCallbacks).onSwitchMessagesAccount(clickedPartner);
                    }else {
                        ((SwitchAccountFragmentCallbacks) fragmentCallbacks).onSwitchAccount(clickedPartner);
                    }

                }
            };

            if (!tempPartner.getIcon().isEmpty()) {
                Picasso.with(getActivity()).load(tempPartner.getIcon()).into(holder.ivUserIcon);
            }else
                if(tempPartner.getClientCode().equals(String.valueOf(-1))) {
                    Picasso.with(getActivity()).load(R.drawable.icon_nav_message).into(holder.ivUserIcon);
                }else{
                    Picasso.with(getActivity()).load(R.drawable.bg_blank).into(holder.ivUserIcon);
                }

            if(tempPartner.getClientCode().equals(String.valueOf(-1))) {
                holder.ivUserIcon.setBackgroundResource(R.drawable.ph_d);
            }else if (tempPartner.getType().equals("casnic")) {
                holder.ivUserIcon.setBackgroundResource(R.drawable.ph_b);
            } else {
                holder.ivUserIcon.setBackgroundResource(R.drawable.ph_a);
            }

            if (tempPartner.getClientCode().equals(activeClientCode)) {
                holder.container.setBackgroundResource(R.drawable.selector_white_rounded);
            } else {
                holder.container.setBackgroundResource(R.drawable.selector_background_gray);
            }

            if (tempPartner.getUnreadCount() > 0) {
                holder.tvNotificationBadge.setText("" + tempPartner.getUnreadCount());
                holder.tvNotificationBadge.setVisibility(View.VISIBLE);
            } else {
                holder.tvNotificationBadge.setVisibility(View.INVISIBLE);
            }

            if(!clientCode.isEmpty()){
                holder.tvConsumerLocation.setVisibility(View.GONE);
                holder.tvConsumerAddress.setVisibility(View.GONE);
                holder.tvClientType.setVisibility(View.GONE);
                holder.tvClientCode.setVisibility(View.GONE);
            }else{
                if(tempPartner.getLocations().size() > 0){
                    holder.tvConsumerAddress.setVisibility(View.VISIBLE);
                }else{
                    holder.tvConsumerAddress.setVisibility(View.GONE);
                }
                holder.tvConsumerLocation.setVisibility(View.GONE);
                holder.tvClientCode.setVisibility(View.VISIBLE);
                holder.tvClientType.setVisibility(View.VISIBLE);
            }

            if(isAdded()) {
                holder.tvUserName.setText(tempPartner.getName());
                holder.tvClientCode.setText(Html.fromHtml(getString(R.string.label_client_code, tempPartner.getClientCode())));
                String subscriptionsTxt = "";

                if(tempPartner.getSubscriptions()!=null)
                    if(("gaz").toUpperCase().equals(tempPartner.getSubscriptions())){
                        subscriptionsTxt = "gaze naturale";
                    }else if(("elec").toUpperCase().equals(tempPartner.getSubscriptions())){
                        subscriptionsTxt = "electricitate";
                    }else if(("ALLINONE").toUpperCase().equals(tempPartner.getSubscriptions())){
                        subscriptionsTxt = "electricitate, gaze naturale \u0219i servicii tehnice";
                    } else{
                        subscriptionsTxt = "gaze naturale \u015fi electricitate";
                    }
                holder.tvClientType.setText(Html.fromHtml(getString(R.string.label_client_type, subscriptionsTxt)));

                holder.tvConsumerLocation.setText(Html.fromHtml(getString(R.string.label_consumer_locations, tempPartner.getLocations().size())));
                if(tempPartner.getAddress()!= null && tempPartner.getAddress().length()>0 ){
                    holder.tvConsumerAddress.setVisibility(View.VISIBLE);
                    holder.tvConsumerAddress.setText(tempPartner.getAddress());
                }else if(tempPartner.getLocations().size() > 0) {
                    if (tempPartner.getLocations().get(0).getAddress( ) != null) {
                        holder.tvConsumerAddress.setText(tempPartner.getLocations().get(0).getAddress( ));
                    }else{
                        holder.tvConsumerAddress.setVisibility(View.GONE);
                    }
                }
            }

            holder.container.setOnClickListener(onClickListener);
        }

        @Override
        public int getItemCount() {

            if(!clientCode.isEmpty()){
                return partners.size() +1;
            }else{
                return partners.size();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivUserIcon;
            View container;
            TextView tvNotificationBadge;
            ExTextView tvUserName;
            ExTextView tvClientCode;
            ExTextView tvClientType;
            ExTextView tvConsumerLocation;
            ExTextView tvConsumerAddress;


            public ViewHolder(View itemView) {
                super(itemView);

                ivUserIcon              = Views.findById(itemView, R.id.iv_icon);
                tvNotificationBadge     = Views.findById(itemView, R.id.tv_messages_badge);
                container               = Views.findById(itemView, R.id.account_container);
                tvUserName              = Views.findById(itemView, R.id.tv_user_name);
                tvClientCode            = Views.findById(itemView, R.id.tv_client_code);
                tvClientType            = Views.findById(itemView, R.id.tv_client_type);
                tvConsumerLocation      = Views.findById(itemView, R.id.tv_consumer_locations);
                tvConsumerAddress       = Views.findById(itemView, R.id.tv_consumer_address);
            }
        }
    }
}
