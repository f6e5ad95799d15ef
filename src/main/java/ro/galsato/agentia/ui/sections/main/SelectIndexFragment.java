/*
 * Shows the selected account partner's locations as a sorted list and hands the tapped one to the
 * host through SelectIndexFragmentCallbacks. The inner adapter reads the locations from
 * GlobalDataManager once, when it is built, and sorts them. Each row shows the address, the
 * start–end date range and a division icon. Whether IndexDateHelper.isBetweenDates holds for that
 * range picks the row background, the date color and the on or off icon. Each time the fragment
 * resumes, the data fragment's index manager is cleared.
 */
package ro.galsato.agentia.ui.sections.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExImageView;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.models.LocationIndex;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.IndexDateHelper;

public class SelectIndexFragment extends BaseFragment<MainDataFragment, SelectIndexFragment.SelectIndexFragmentCallbacks> {

    @Override
    protected int onGetFragmentLayoutId() {
        return R.layout.main_fragment_select_index;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentCallbacks.setToolbarTitle(getString(R.string.label_title_select_index));

        ListView lvInstallations = Views.findById(view, R.id.lv_installations);

        lvInstallations.setAdapter(new SelectIndexAdapter());
        lvInstallations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns a LocationIndex, so this cast matches, and
                // position indexes the same sorted list the row was drawn from.
                LocationIndex item = (LocationIndex) lvInstallations.getAdapter().getItem(position);
                fragmentCallbacks.onLocationSelected(item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including each return to this screen, so whatever the index
        // manager holds is discarded before a location is picked again.
        dataFragment.getIndexManager().clear();
    }

    class SelectIndexAdapter extends BaseAdapter {

        /**
         * Field initializers run before the constructor body, so this list is already set when the
         * constructor sorts it.
         */
        private List<LocationIndex> locationList = GlobalDataManager.getInstance().getAccountSelection().getPartner().getLocations();

        SelectIndexAdapter() {
            // Sorts in place by LocationIndex's natural ordering, so getItem and getView both see
            // the sorted order.
            Collections.sort(locationList);
        }

        @Override
        public int getCount() {
            return locationList.size();
        }

        @Override
        public LocationIndex getItem(int position) {
            return locationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id marks a place in the sorted list and not a
            // particular location.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views are looked up once, then the holder is
            // kept in the row's tag so recycled rows skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.main_item_installation, parent, false);

                holder.tvAddress = Views.findById(convertView, R.id.tv_address);
                holder.tvDate = Views.findById(convertView, R.id.tv_index_date);
                holder.ivDivision = Views.findById(convertView, R.id.iv_division);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LocationIndex index = locationList.get(position);

            holder.tvAddress.setText(index.getAddress());
            holder.tvDate.setText(index.getIndexStartDate() + " - " + index.getIndexEndDate());

            // Both branches set the background, the date color and the icon, because a recycled
            // convertView still carries the styling of the row it showed before.
            if (IndexDateHelper.isBetweenDates(index.getIndexStartDate(), index.getIndexEndDate())) {
                convertView.setBackgroundResource(R.drawable.selector_white_rounded);
                holder.tvDate.setTextColor(getResources().getColor(R.color.orange_general));

                // Division codes are compared exactly and case-sensitively, and any other code
                // falls to the last branch.
                if (index.getDivision().equals("GAZ")) {
                    holder.ivDivision.setImageResource(R.drawable.icon_gas_on);
                } else if (index.getDivision().equals("ELEC")) {
                    holder.ivDivision.setImageResource(R.drawable.icon_elec_on);
                } else {
                    holder.ivDivision.setImageResource(-1);
                }

            } else {
                convertView.setBackgroundResource(R.drawable.selector_background_gray);
                holder.tvDate.setTextColor(getResources().getColor(R.color.gray_darkest));

                if (index.getDivision().equals("GAZ")) {
                    holder.ivDivision.setImageResource(R.drawable.icon_gas_off);
                } else if (index.getDivision().equals("ELEC")) {
                    holder.ivDivision.setImageResource(R.drawable.icon_elec_off);
                } else {
                    holder.ivDivision.setImageResource(-1);
                }
            }

            return convertView;
        }

        /**
         * Caches one row's child views so getView can rebind a recycled row without searching its
         * view tree again.
         */
        private class ViewHolder {
            private ExTextView tvAddress;
            private ExTextView tvDate;
            private ExImageView ivDivision;
        }
    }

    public interface SelectIndexFragmentCallbacks extends FragmentCallbacks {
        void onLocationSelected(LocationIndex location);
    }
}
