/*
 * Lists the account's unpaid invoices and lets the user pay a chosen subset at once or one invoice
 * at a time. On view creation it merges the electricity and gas invoices from the homepage data,
 * sorts them by due date and preselects all of them by invoice number. The set of selected numbers
 * is the shared state: checkbox changes in the adapter edit it and call updateSelectionTotal to
 * refresh the bulk pay button, and the bulk pay click builds its payment address from the same
 * set. Document and payment pages open through the host's callbacks.
 */
package ro.galsato.agentia.ui.sections.main;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.zenvevik.core.android.Notifier;
import net.zenvevik.core.util.Strings;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.views.ExButton;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.requests.homepage.HomepageResponseData;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.models.homepage.Invoice;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.views.GdfButton;

public class InvoiceListFragment extends BaseFragment<MainDataFragment, InvoiceListFragment.InvoiceListFragmentCallbacks> {

	private ExTextView tvInfo;
    private GdfButton btnPay;
	/**
	 * When null, invoices stays null and both populateScreen and updateSelectionTotal return
	 * early, so no adapter is attached.
	 */
	private HomepageResponseData homepageResponseData;
	private RecyclerView recyclerView;
	private List<Invoice> invoices;
	/**
	 * Keyed by invoice number, so invoices sharing a number are selected and deselected together.
	 */
	private Set<String> selectedInvoices = new HashSet<>();

	@Override
	protected int onGetFragmentLayoutId() {
		return R.layout.main_fragment_invoice;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        String fragmentTitle = getString(R.string.label_title_invoice);
		fragmentCallbacks.setToolbarTitle(fragmentTitle);

		LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		tvInfo = Views.findById(view, R.id.tv_info);
		btnPay = Views.findById(view, R.id.btn_pay);

		recyclerView = Views.findById(view, R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);
		homepageResponseData = dataFragment.getHomepageResponseData();

		if (homepageResponseData != null) {
			List<Invoice> allInvoices = new ArrayList<>();
			// Each division's list is added only when its info and its list exist; getBalance
			// itself is not checked.
			if (homepageResponseData.getBalance().getElecInfo() != null && homepageResponseData.getBalance().getElecInfo().getInvoicesList() != null)
				allInvoices.addAll(homepageResponseData.getBalance().getElecInfo().getInvoicesList());
			if (homepageResponseData.getBalance().getGasInfo() != null && homepageResponseData.getBalance().getGasInfo().getInvoicesList() != null)
				allInvoices.addAll(homepageResponseData.getBalance().getGasInfo().getInvoicesList());

			Collections.sort(allInvoices, new Comparator<Invoice>() {
				@Override
				public int compare(Invoice lhs, Invoice rhs) {
					// Due dates are compared as strings, so the order is lexical and matches the
					// calendar only for formats that put the year first.
					return lhs.getDueDate().compareTo(rhs.getDueDate());
				}
			});

			this.invoices = allInvoices;

			// Select all by default
			for (Invoice invoice : allInvoices)
				selectedInvoices.add(invoice.getInvoiceNumber());
		}

		// Both calls use btnPay, tvInfo and recyclerView, so they must follow the lookups above.
		updateSelectionTotal();
		populateScreen();


		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assumes a selected account exists when pay is tapped.
				String codClient = GlobalDataManager.getInstance().getAccountSelection().getPartner().getClientCode();
				// Totals are summed in whole hundredths to avoid floating drift; 12.34 and 7.5
				// give 1234 + 750 = 1984, sent as 19.84.
				long suma = 0;
				for (Invoice invoice : invoices)
					if (selectedInvoices.contains(invoice.getInvoiceNumber()))
						suma += Math.round(invoice.getNotPayed() * 100);
				// Locale.US keeps a dot as decimal separator. Numbers are comma-joined in set
				// iteration order, which need not match the list order.
				String url = "https://payments.example/" + String.format(Locale.US, "plata_online?aooprc_cod_client=%s&aooprc_suma=%.2f&nr_factura=%s", codClient, (double) suma / 100, TextUtils.join(",", selectedInvoices));
				fragmentCallbacks.openWebview(url, getString(R.string.platiti_facturi ));
			}
		});
	}


	private void populateScreen() {
		if (homepageResponseData == null)
			return;

		// invoices is non-null here, since it is set whenever homepageResponseData is.
		if (invoices.size() == 0) {
			Views.findById(this, R.id.container_empty_list).setVisibility(View.VISIBLE);
			tvInfo.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
		} else {
			Views.findById(this, R.id.container_empty_list).setVisibility(View.GONE);
			tvInfo.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		// The adapter is attached even for an empty list, which then shows no rows.
		recyclerView.setAdapter(new InvoiceListAdapter());
	}


	private void updateSelectionTotal() {
		if (homepageResponseData == null)
			return;
		// Uses the same rounding as the pay click, so the label total matches the amount sent.
		long selectedSuma = 0;
		long selectedCount = 0;
		for (Invoice invoice : invoices)
			if (selectedInvoices.contains(invoice.getInvoiceNumber()))
			{
				selectedCount++;
				selectedSuma += Math.round(invoice.getNotPayed()*100);
			}

		// The button hides when the selected total is zero, even if zero-balance invoices are
		// selected.
		if (selectedSuma>0){
			// Uses the default locale, so the shown decimal separator may differ from the one in
			// the payment address.
			btnPay.setText(Html.fromHtml(String.format(Locale.getDefault(), "Plătește %d din %d facturi: %.2f lei", selectedCount, invoices.size(), (float) selectedSuma / 100)));
			btnPay.setVisibility(View.VISIBLE);
		}
		else {
			btnPay.setVisibility(View.GONE);
		}
	}


	public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder> {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater listInflater = LayoutInflater.from(parent.getContext());
			View invoiceView = listInflater.inflate(R.layout.main_invoice_item, parent, false);
			return new ViewHolder(invoiceView);
		}


		@Override
		public void onBindViewHolder(final ViewHolder holder, int position) {

			Invoice model = invoices.get(position);

			//init values
			holder.tvInvoiceNo.setText(model.getInvoiceNumber());
			holder.tvInvoiceStartDate.setText(model.getIssuanceDate());
			holder.tvInvoiceEndDate.setText(model.getDueDate());
			// The raw double is shown, without the two-decimal rounding used for totals.
			holder.tvInvoicePayment.setText(String.valueOf(model.getNotPayed()) + " lei");
            holder.tvInvoiceAmount.setText(String.valueOf(model.getValue()) + " lei");
			// Tapping the row toggles the checkbox, which runs its change listener below.
			holder.containerInvoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.cbSelect.setChecked(!holder.cbSelect.isChecked());
				}
			});
			final Invoice invoice = model;

			// Any division other than "GAZ" or "ELEC" is shown as GALSATO One.
			if ("GAZ".equals(model.getDivision())) {
				holder.tvServiceType.setText("Gaz");
				holder.ivServiceType.setImageResource(R.drawable.bg_inv_gas);
			} else if ("ELEC".equals(model.getDivision())) {
				holder.tvServiceType.setText("Electricitate");
				holder.ivServiceType.setImageResource(R.drawable.bg_inv_elec);
			} else {
				holder.tvServiceType.setText("GALSATO One");
				holder.ivServiceType.setImageResource(R.drawable.bg_inv_one);
			}

			// Single-invoice pay is enabled only for unselected invoices, so an invoice is paid
			// either in the bulk or alone.
			holder.btnPay.setEnabled(!selectedInvoices.contains(invoice.getInvoiceNumber()));
			// The listener is replaced before setChecked below, so a recycled holder's old
			// listener cannot edit the selection for the invoice it showed before.
			holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					holder.btnPay.setEnabled(!isChecked);
					if (isChecked) selectedInvoices.add(invoice.getInvoiceNumber());
					else selectedInvoices.remove(invoice.getInvoiceNumber());
					updateSelectionTotal();
				}
			});
			// This triggers the new listener when the state changes, which re-adds or removes the
			// same number and recomputes the total.
			holder.cbSelect.setChecked(selectedInvoices.contains(invoice.getInvoiceNumber()));

			holder.btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses the invoice's own payment address, not the bulk one.
					fragmentCallbacks.openWebview(invoice.getPaymentUrl(), getString(R.string.platiti_facturi));
				}
			});

			// Without a download address the details button only shows an error toast.
			if(!Strings.isNullOrEmpty(invoice.getDownloadUrl())){
				holder.btnPdf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						fragmentCallbacks.onInvoiceSelected(invoice);
					}
				});
			} else {
				holder.btnPdf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Notifier.toastLong(view.getContext(), getString(R.string.text_error_no_invoice));
					}
				});
			}
		}


		@Override
		public int getItemCount() {
			// Safe only because the adapter is attached when invoices has been set.
			return invoices.size();
		}


		public class ViewHolder extends RecyclerView.ViewHolder {

			View containerInvoice;
			CheckBox cbSelect;
			ImageView ivServiceType;
			ExTextView tvServiceType;
			ExTextView tvInvoiceNo;
			ExTextView tvInvoiceStartDate;
			ExTextView tvInvoiceEndDate;
            ExTextView tvInvoiceAmount;
			ExTextView tvInvoicePayment;
			ExButton btnPdf;
			ExButton btnPay;

			public ViewHolder(View itemView) {
				super(itemView);
				containerInvoice = Views.findById(itemView, R.id.container_invoice_item);
				cbSelect = Views.findById(itemView, R.id.cb_select);
				btnPdf = Views.findById(itemView, R.id.btn_invoice_details);
				btnPay = Views.findById(itemView, R.id.btn_invoice_pay);
				ivServiceType = Views.findById(itemView, R.id.iv_service_type);
				tvServiceType = Views.findById(itemView, R.id.tv_service_type);
				tvInvoiceNo = Views.findById(itemView, R.id.tv_invoice_no);
				tvInvoiceStartDate = Views.findById(itemView, R.id.tv_invoice_start_date);
				tvInvoiceEndDate = Views.findById(itemView, R.id.tv_invoice_end_date);
                tvInvoiceAmount = Views.findById(itemView, R.id.tv_invoice_amount);
				tvInvoicePayment = Views.findById(itemView, R.id.tv_invoice_payment);
			}
		}
	}


	/**
	 * The host implements these to show an invoice's document and to open payment pages with a
	 * title.
	 */
	public interface InvoiceListFragmentCallbacks extends FragmentCallbacks {

		void onInvoiceSelected(Invoice invoice);
        void openWebview(String url, String title);
	}
}
