/*
 * Shows a contact form whose county, client-type and subject choices come from a form-definition
 * task, checks the entries and sends them with up to three picked attachments through a second
 * task. onAttachToHandler either starts ContactLoadFormTask or, when the shared ContactFormManager
 * already holds the response, fills the spinners right away. Entries are copied into that
 * response's FormFields in onDestroyView and reapplied by populateFieldsWithReceivedInfo, so typed
 * values survive view recreation. Attachment URIs and spinner selections are also kept in the
 * instance-state Bundle. The three spinner adapters share one rule: row 0 is a placeholder that is
 * hidden in the drop-down and turns red once validation has run.
 */
package ro.galsato.agentia.ui.sections.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.core.util.Strings;
import net.zenvevik.picker.PhotoPicker;
import net.zenvevik.progresslayouts.ProgressScrollView;
import net.zenvevik.tasks.TaskHandler;
import net.zenvevik.tasks.annotations.TaskCallback;
import net.zenvevik.ui.util.Views;
import net.zenvevik.ui.validators.EmailValidator;
import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;
import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.base.GdfApiTaskResult;
import ro.galsato.agentia.api.requests.contact.ContactResponseData;
import ro.galsato.agentia.api.requests.contact.ContactSendResponseData;
import ro.galsato.agentia.api.tasks.ContactLoadFormTask;
import ro.galsato.agentia.api.tasks.ContactSendFormTask;
import ro.galsato.agentia.bl.ContactFormManager;
import ro.galsato.agentia.data.GlobalDataManager;
import ro.galsato.agentia.helpers.NetworkAndGpsHelper;
import ro.galsato.agentia.models.CountyModel;
import ro.galsato.agentia.models.Partner;
import ro.galsato.agentia.models.contact.ContactClientTypeModel;
import ro.galsato.agentia.models.contact.FormFields;
import ro.galsato.agentia.models.contact.SubjectModel;
import ro.galsato.agentia.ui.base.BaseFragment;
import ro.galsato.agentia.ui.base.FragmentCallbacks;
import ro.galsato.agentia.ui.helpers.ExEditTextHelper;
import ro.galsato.agentia.ui.views.GdfButton;

public class ContactFragment extends BaseFragment<MainDataFragment, ContactFragment.ContactFragmentCallbacks> {

	/**
	 * Each ExEditText carries its own required/minimum-length/validator rules, set in initInputs
	 * and checked through isValid() in validateEntries.
	 */
	private ExEditText etName, etCity, etClientCode, etContract, etPhone, etEmail, etMessage;
	private Spinner spinnerCounty, spinnerClientType, spinnerSubject;
	private ClientTypeAdapter clientTypeAdapter;
	private SubjectAdapter subjectAdapter;
	private CountyAdapter countyAdapter;
	private Partner partner;
	private GdfButton btnContact;
	private LinearLayout upload1Container, upload2Container, upload3Container;
	private TextView upload1, upload2, upload3;
	private ImageView upload1Image, upload2Image, upload3Image;

	/**
	 * Request code matched in onActivityResult to recognise results from the PhotoPicker intent
	 * started by getFileListener.
	 */
	private static final int PHOTOPICKER_REQUEST = 1234;

	/**
	 * SPINNER_COUNTY and SPINNER_SUBJECT hold the same strings as COUNTY and SUBJECT, so either
	 * constant reaches the same Bundle entry.
	 */
	private static final String SPINNER_COUNTY = "county";
	private static final String SPINNER_CLIENT_TYPE = "clientType";
	private static final String SPINNER_SUBJECT = "subject";

	/**
	 * Keys of the parameter map built in sendDataToServer; COUNTY and SUBJECT also serve as Bundle
	 * keys in onSaveInstanceState.
	 */
	private static final String NAME = "lname";
	private static final String SUBJECT = "subject";
	private static final String COUNTY = "county";
	private static final String CITY = "city";
	private static final String ENTITY = "entity";
	private static final String CODE = "code";
	private static final String CONTRACT = "contract";
	private static final String PHONE = "phone";
	private static final String EMAIL = "email";
	private static final String MESSAGE = "message";
	private static final String URI_LIST = "uri_list";
	private static final String HAS_BEEN_VALIDATED = "hasBenValidated";

	public static final String UPLOAD_1 = "upload_1";
	public static final String UPLOAD_2 = "upload_2";
	public static final String UPLOAD_3 = "upload_3";

	/**
	 * Picked attachment URIs as strings, in slot order; index 0 feeds the first upload row, 1 the
	 * second and 2 the third.
	 */
	private ArrayList<String> uriList = new ArrayList<String>();
	/**
	 * The county value is a county id (CountyAdapter.getItemId), while client type and subject are
	 * spinner positions; restore code matches ids for county and selects positions for the other
	 * two.
	 */
	private int spinnerCountySelectedId = 0;
	private int spinnerClientTypeSelectedId = 0;
	private int spinnerSubjectSelectedId = 0;
	/**
	 * Once true, every adapter paints its row-0 placeholder red, so an unselected spinner stays
	 * marked as an error after a failed submit.
	 */
	private boolean hasBenValidated = false;
	private MenuItem infoMenu;
	public static final int CAMERA_PIC_REQUEST = 333;
	public static final int GET_FILE_REQUEST = 666;
	/**
	 * Set by galleryAddPic and cleared after every successful activity result.
	 */
	private Uri contentUri;
	/**
	 * Text form of the allowed extensions from the loaded response, filled in populateSpinners.
	 */
	private String acceptedFormats;
	private ProgressScrollView loaderView;
	/**
	 * Obtained from dataFragment in onAttach; it keeps the loaded ContactResponseData and the last
	 * form values beyond the life of this view.
	 */
	private ContactFormManager contactFormManager;

	@Override
	protected int onGetFragmentLayoutId() {
		return R.layout.main_fragment_contact;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fragmentCallbacks.setToolbarTitle(getString(R.string.title_contact_form));
		etName = Views.findById(view, R.id.et_name_surnamet);
		spinnerCounty = Views.findById(view, R.id.county_spinner);
		etCity = Views.findById(view, R.id.et_city);
		spinnerClientType = Views.findById(view, R.id.client_type_spinner);
		etClientCode = Views.findById(view, R.id.et_client);
		etContract = Views.findById(view, R.id.et_contract);
		etPhone = Views.findById(view, R.id.et_phone);
		etEmail = Views.findById(view, R.id.et_email);
		spinnerSubject = Views.findById(view, R.id.subject_spinner);
		etMessage = Views.findById(view, R.id.et_message);
		upload1Container = Views.findById(view, R.id.upload1_container);
		upload2Container = Views.findById(view, R.id.upload2_container);
		upload3Container = Views.findById(view, R.id.upload3_container);
		upload1 = Views.findById(view, R.id.upload1);
		upload2 = Views.findById(view, R.id.upload2);
		upload3 = Views.findById(view, R.id.upload3);
		upload1Image = Views.findById(view, R.id.upload1_image);
		upload2Image = Views.findById(view, R.id.upload2_image);
		upload3Image = Views.findById(view, R.id.upload3_image);
		btnContact = Views.findById(view, R.id.btn_contact);
		// Validation runs first; with no errors, a mobile-data connection asks for confirmation
		// before sending, otherwise sending starts at once.
		btnContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initErrorViews();
				List<String> errors = validateEntries();
				if(errors.isEmpty()){
					if (NetworkAndGpsHelper.isMobileData()) {
						showMobileDataDialog();
					} else {
						sendDataToServer();
					}

				} else{
					String resultString = Strings.join(",", errors);
					String result = resultString.substring(1, resultString.length() - 1);

					// More than one missing field selects the plural message string, and exactly
					// one selects the singular one.
					if (errors.size() > 1) {
						showOkDialog(false, getString(R.string.message_error), String.format(getString(R.string.error_not_valid), result));
					} else {
						showOkDialog(false, getString(R.string.message_error), String.format(getString(R.string.error_not_valid_single), result));
					}

				}
			}
		});
		loaderView = Views.findById(view, R.id.loader);
		// Input rules are set before populateFields prefills name, client code and email, and
		// before the upload rows are drawn from uriList restored in onCreate. Spinners stay empty
		// until the form data is available.
		initInputs();
		populateFields();
		populateUploadArea();

		// ADJUST_RESIZE shrinks the window above the keyboard so the lower form fields can still
		// be scrolled into view.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

	}

	private void populateSpinners(){
		// Requires loaded response data. Each populate method selects the Bundle-restored choice,
		// then populateFieldsWithReceivedInfo runs last so the values kept in FormFields override
		// them.
		acceptedFormats = contactFormManager.getContactResponseData().getAllowedExtensions().toString();		populateCounties();
		populateSubject();
		populateClientType();
		populateFieldsWithReceivedInfo();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Taken in onAttach so the manager exists before onAttachToHandler and onActivityResult,
		// which both read it.
		contactFormManager = dataFragment.getContactFormManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Restores attachments, spinner choices and the validation flag; a null Bundle leaves the
		// field defaults (empty list, zeros, false).
		if (savedInstanceState != null) {
			uriList = savedInstanceState.getStringArrayList(URI_LIST);
			spinnerCountySelectedId = savedInstanceState.getInt(COUNTY);
			spinnerClientTypeSelectedId = savedInstanceState.getInt(SPINNER_CLIENT_TYPE);
			spinnerSubjectSelectedId = savedInstanceState.getInt(SUBJECT);
			hasBenValidated = savedInstanceState.getBoolean(HAS_BEEN_VALIDATED);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putStringArrayList(URI_LIST, uriList);
		outState.putBoolean(HAS_BEEN_VALIDATED, hasBenValidated);
		// spinnerCounty is null when no view was created; the values then come from the fields
		// themselves, so an earlier restore is carried forward unchanged.
		if (spinnerCounty != null) {
			spinnerCountySelectedId = (int) spinnerCounty.getSelectedItemId();
			spinnerClientTypeSelectedId = spinnerClientType.getSelectedItemPosition();
			spinnerSubjectSelectedId = spinnerSubject.getSelectedItemPosition();
		}
		outState.putInt(COUNTY, spinnerCountySelectedId);
		outState.putInt(SPINNER_CLIENT_TYPE, spinnerClientTypeSelectedId);
		outState.putInt(SUBJECT, spinnerSubjectSelectedId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The contact-info action is shown only while this fragment is present; onDestroyView
		// hides it again.
		infoMenu = menu.findItem(R.id.action_contact_info);
		infoMenu.setVisible(true);
		MenuItem messagesMenu = menu.findItem(R.id.action_messages);
		if (messagesMenu != null) messagesMenu.setVisible(false);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Task callbacks reach this fragment only between onStart and onStop, while the listener
		// is attached.
		taskHandler.attachListener(this);
	}

	@Override
	public void onStop() {
		taskHandler.detachListener();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if (infoMenu != null) infoMenu.setVisible(false);
		// etName is null if no view was inflated. County is stored as an item id and
		// entity/subject as positions, matching what populateFieldsWithReceivedInfo reads back.
		if (etName != null) {
			FormFields formValues = new FormFields();
			formValues.setName(etName.getValue());
			formValues.setCounty(spinnerCounty.getSelectedItemId() + "");
			formValues.setCity(etCity.getValue());
			formValues.setEntity(spinnerClientType.getSelectedItemPosition() + "");
			formValues.setCode(etClientCode.getValue());
			formValues.setContract(etContract.getValue());
			formValues.setPhone(etPhone.getValue());
			formValues.setEmail(etEmail.getValue());
			formValues.setSubject(spinnerSubject.getSelectedItemPosition() + "");
			formValues.setMessage(etMessage.getValue());
			// Values are stored only when a response exists, since FormFields lives inside it.
			if (contactFormManager != null && contactFormManager.hasData())
				contactFormManager.getContactResponseData().setFormFieldValues(formValues);

			}
		super.onDestroyView();
	}


	@Override
	public void onAttachToHandler(TaskHandler taskHandler) {
		// With data already loaded the spinners are filled directly. Otherwise a load starts only
		// if no task tagged "TASK_CONTACT" is already known to the handler, so reattaching never
		// runs a second load.
		if(contactFormManager!= null){
			if(!contactFormManager.hasData()){
				if (taskHandler.findTask("TASK_CONTACT") == null)
				taskHandler.performAsync(new ContactLoadFormTask());
			} else {
				populateSpinners();
			}
		} else {
			if (taskHandler.findTask("TASK_CONTACT") == null)
				taskHandler.performAsync(new ContactLoadFormTask());
		}
	}
	//  tasks
	@TaskCallback
	private void onTaskAttached(ContactLoadFormTask task) {
		// Covers the form with the loading overlay while the definition loads.
		loaderView.setLoading(true);
		loaderView.setLoadingText(getString(R.string.label_loading));
	}

	@TaskCallback(ContactLoadFormTask.class)
	private void onTaskProgress(GdfApiTask task, int progressCode) {
		// Progress code 1 only swaps the overlay text for a timeout warning; the overlay stays
		// visible.
		if (progressCode == 1)
			loaderView.setLoadingText(getString(R.string.message_timeout_warning));
	}

	@TaskCallback
	private void onTaskComplete(ContactLoadFormTask contactLoadFormTask, GdfApiTaskResult<ContactResponseData> taskResult) {
		// Only a successful call without an API error clears the overlay, stores the response and
		// fills the spinners. Network errors open the no-internet screen, and other failures go to
		// handleApiFailure.
		if (taskResult.isSuccess()) {
			GdfApiResult<ContactResponseData> apiResult = taskResult.getApiResult();
			if (apiResult.isError()) {
				handleApiError(apiResult);
			} else {
				loaderView.setLoading(false);
				contactFormManager.setContactResponseData(apiResult.getData());
				populateSpinners();
				Log.i("MAU", "contact call result: " + contactFormManager);
			}
		} else if (NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode())) {
			fragmentCallbacks.showNoInternetScreen();
		} else {
			handleApiFailure(taskResult.getError());
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Results that come back before the form data has loaded are ignored.
			if(contactFormManager.getContactResponseData() == null) return;
			if (requestCode == PHOTOPICKER_REQUEST) {
				if (data != null) {	
					// The new URI goes at the end of uriList, so it lands in the first empty slot
					// when the rows are redrawn.
					uriList.add(data.getData().toString());
					populateUploadArea();
				}
			}
			contentUri = null;
		}
	}

	private void galleryAddPic(File image) {
		// Asks the media scanner to index the given file and keeps its file URI in contentUri.
		contentUri = Uri.fromFile(image);
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(contentUri);
		this.getActivity().sendBroadcast(mediaScanIntent);
	}

	private void populateFieldsWithReceivedInfo(){
		// Only non-empty stored values are applied, so fields prefilled by populateFields stay as
		// they are when nothing was kept for them.
		if(contactFormManager.hasData()){
			FormFields formValues = contactFormManager.getContactResponseData().getFormFieldValues();

			if(!formValues.getName().isEmpty())
				etName.setText(formValues.getName());

			if(!formValues.getCounty().isEmpty()){
				int receivedCountyId = 0;
			try{
				// The stored county is an id, not a position: for "12" the loop selects the row
				// whose CountyAdapter id is 12. A parse error leaves the selection unchanged.
				receivedCountyId =  Integer.parseInt(formValues.getCounty());
				for(int i=0; i<spinnerCounty.getAdapter().getCount(); i++)
					if(spinnerCounty.getAdapter().getItemId(i) ==  receivedCountyId)
						spinnerCounty.setSelection(i);
				} catch(Exception ex){}	}

			if(!formValues.getCity().isEmpty())
				etCity.setText(formValues.getCity());

			if(!formValues.getEntity().isEmpty()){
				try{
					// Entity and subject were stored as spinner positions, so they are passed
					// straight to setSelection.
					int receivedEntity =  Integer.parseInt(formValues.getEntity());
					spinnerClientType.setSelection(receivedEntity);
				} catch(Exception ex){}
			}

			if(!formValues.getCode().isEmpty())
				etClientCode.setText(formValues.getCode());

			if(!formValues.getContract().isEmpty())
				etContract.setText(formValues.getContract());

			if(!formValues.getPhone().isEmpty())
				etPhone.setText(formValues.getPhone());

			if(!formValues.getEmail().isEmpty())
				etEmail.setText(formValues.getEmail());

			if(!formValues.getSubject().isEmpty() ){
				try{
						int receivedSubject =  Integer.parseInt(formValues.getSubject());
						spinnerSubject.setSelection(receivedSubject);
				}catch(Exception ex){}
			}

			if(!formValues.getMessage().isEmpty())
				etMessage.setText(formValues.getMessage());
		}

	}

	private List<String> validateEntries() {
		List<String> listDetailsError = new ArrayList<>();
		// Set before any checks so the notifyDataSetChanged calls below redraw the placeholders in
		// red.
		hasBenValidated = true;

        // Previous error markers are cleared first, so only fields that fail this pass are marked
        // again.
        ExEditTextHelper.resetEditTextError(etPhone, null);
        ExEditTextHelper.resetEditTextError(etName, null);
        ExEditTextHelper.resetEditTextError(etCity, null);
        ExEditTextHelper.resetEditTextError(etEmail, null);
        ExEditTextHelper.resetEditTextError(etClientCode, null);

        // Error labels are collected in a fixed order: phone, name, city, client code, email, then
        // county, client type and subject.
        if(!etPhone.isValid())
			listDetailsError.add(getString(R.string.telephone));
        if(!etName.isValid())
			listDetailsError.add(getString(R.string.name_surname));
        if(!etCity.isValid())
			listDetailsError.add(getString(R.string.city));

        if(!etClientCode.isValid()) {
            // A client type whose name starts with "nu sunt" makes an invalid or empty client code
            // acceptable; row 0 is excluded because it is the placeholder.
            if ((spinnerClientType.getSelectedItemId() != 0) && (((ContactClientTypeModel) spinnerClientType.getSelectedItem()).getClientTypeName().startsWith("nu sunt"))){
                //daca tipul de client e nu sunt -> clientul poate ramane gol
            } else{
                listDetailsError.add(getString(R.string.client_code));
            }
        }

		if (!etEmail.isValid()) {
			listDetailsError.add(getString(R.string.mail));
		}

        // County ids come from CountyAdapter.getItemId, and row 0 is the placeholder with id 0.
        // The other two adapters keep ArrayAdapter's position-as-id, so a 0 there means position
        // 0.
        if (spinnerCounty.getSelectedItemId() == 0) {
            listDetailsError.add(getString(R.string.county));
            countyAdapter.notifyDataSetChanged();
        }

        if (spinnerClientType.getSelectedItemId() == 0) {
			listDetailsError.add(getString(R.string.client_type));
			clientTypeAdapter.notifyDataSetChanged();

		}
        if (spinnerSubject.getSelectedItemId() == 0){
            listDetailsError.add(getString(R.string.subject));
            subjectAdapter.notifyDataSetChanged();
        }


		return listDetailsError;
	}

	private void initInputs() {
		// Name needs at least 2 characters and city at least 3; phone and client code just need to
		// be non-empty. Email must also pass EmailValidator.
		etName.setRequired(true);
		etName.setMinLength(2);
		etName.setErrorMessage(getString(R.string.message_error_name));

		etEmail.setRequired(true);
		etEmail.setValidator(new EmailValidator());
		etEmail.setErrorMessage(getString(R.string.message_error_email));

		etCity.setRequired(true);
		etCity.setMinLength(3);
		etCity.setErrorMessage(getString(R.string.message_error_city));

		etPhone.setRequired(true);
		etPhone.setMinLength(1);
		etPhone.setErrorMessage(getString(R.string.message_error_phone));

        // Starts as required; the client-type listener in populateClientType switches this off for
        // types starting with "nu sunt" and back on for the others.
        etClientCode.setRequired(true);
        etClientCode.setMinLength(1);
        etClientCode.setErrorMessage(getString(R.string.message_error_client_code_mandatory));






	}

	private void initErrorViews(){
        // Clears the error state of phone and email before a new submit is checked.
        ExEditTextHelper.setEditTextError(etPhone, null, null);
		ExEditTextHelper.setEditTextError(etEmail, null, null);
	}

	private void populateCounties(){
		ArrayList<CountyModel> countyModels= new ArrayList<CountyModel>();
		// Row 0 is a placeholder with id 0, followed by the counties from the response when one
		// exists.
		countyModels.add(new CountyModel(0,getString(R.string.label_county)));
		if(contactFormManager.getContactResponseData() != null)
			countyModels.addAll(contactFormManager.getContactResponseData().getSelectOptions().getCountyList());
		countyAdapter= new CountyAdapter(getActivity(),R.layout.spinner_item, countyModels);
		spinnerCounty.setAdapter(countyAdapter);
		// Selects the row whose id equals the restored county id; if none matches, the spinner
		// stays on its default row.
		for(int i=0; i<spinnerCounty.getAdapter().getCount(); i++)
			if(spinnerCounty.getAdapter().getItemId(i) == spinnerCountySelectedId)
				spinnerCounty.setSelection(i);

	}

	private void populateClientType(){
		ArrayList<ContactClientTypeModel> clientTypesList = new ArrayList<ContactClientTypeModel>();
		clientTypesList.add(new ContactClientTypeModel(0, getString(R.string.label_type)));
		if(contactFormManager.getContactResponseData() != null)
			clientTypesList.addAll(contactFormManager.getContactResponseData().getSelectOptions().getClientTypeList());
		clientTypeAdapter = new ClientTypeAdapter(getActivity(), R.layout.spinner_item, clientTypesList);
		spinnerClientType.setAdapter(clientTypeAdapter);
		// The client type is restored by position, which matches what onSaveInstanceState stores.
		spinnerClientType.setSelection(spinnerClientTypeSelectedId);
		spinnerClientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
				// The placeholder (position 0) leaves the client-code rule unchanged. Real types
				// update the hint: an asterisk marks the field as required.
				if (position > 0) {
					String clientTypeSelected = ((ContactClientTypeModel)clientTypeAdapter.getItem(position)).getClientTypeName();
					if(clientTypeSelected.startsWith("nu sunt")){
                        etClientCode.setHint(getString(R.string.hint_client_code));
                        etClientCode.setRequired(false);
                    } else{
                        etClientCode.setHint(getString(R.string.hint_client_code) + "*");
                        etClientCode.setRequired(true);
                    }
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	private void populateSubject(){

		ArrayList<SubjectModel> optionsList = new ArrayList<SubjectModel>();
		// Subject rows and group headers both use id 0 for the placeholder row.
		optionsList.add(new SubjectModel(0, "" , getString(R.string.label_subject)));
        String groupName = "";
		if(contactFormManager.getContactResponseData() != null)
			for(SubjectModel option :contactFormManager.getContactResponseData().getSelectOptions().getSubjectList()){
                // A header row with id 0 is inserted each time the group name changes. For
                // subjects A/x, A/y, B/z the list becomes placeholder, A, x, y, B, z, which
                // assumes the subjects arrive grouped together.
                if(!groupName.equals(option.getSubjectGroup())){
                    groupName = option.getSubjectGroup();
                    optionsList.add(new SubjectModel(0, "", option.getSubjectGroup()));
                }

				optionsList.add(option);
            }
		subjectAdapter = new SubjectAdapter(getActivity(), R.layout.spinner_item, optionsList);
		spinnerSubject.setAdapter(subjectAdapter);
        spinnerSubject.setSelection(spinnerSubjectSelectedId);


	}

	private void populateFields() {
		// Prefill applies only to a logged-in user with a selected account that has a partner; the
		// email comes from the user data, not the partner.
		if (GlobalDataManager.getInstance().getAccountSelection() != null && GlobalDataManager.getInstance().isLoggedIn()) {
			partner = GlobalDataManager.getInstance().getAccountSelection().getPartner();
			if (partner != null) {
				etName.setText(partner.getName());
				etClientCode.setText(partner.getClientCode());
				etEmail.setText(GlobalDataManager.getInstance().getUserData().getEmail());
			}
		}
	}

	private void populateUploadArea() {
		// The views are reset to the empty state first. The filled slots are then redrawn from
		// uriList, and each filled slot reveals the next one. With two URIs, rows one and two show
		// file names with a close icon, and row three shows as an empty picker.
		resetUploadViews();
		if (uriList == null) {
			return;
		}

		if (uriList.size() > 0) {
			upload1.setText(getFileNameFromUri(uriList.get(0)));
			upload1Image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing an index shifts later URIs down. The redraw moves them up a slot
					// and hides the last row.
					uriList.remove(0);
					populateUploadArea();
				}
			});
			upload1Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_gray));
			// A filled row no longer opens the picker when tapped; only its close icon reacts.
			upload1Container.setOnClickListener(nullListener);
			upload2Container.setVisibility(View.VISIBLE);
		}

		if (uriList.size() > 1) {
			upload2Container.setVisibility(View.VISIBLE);
			upload2.setText(getFileNameFromUri(uriList.get(1)));
			upload2Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_gray));
			upload2Image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uriList.remove(1);
					populateUploadArea();
				}
			});
			upload2Container.setOnClickListener(nullListener);
			upload3Container.setVisibility(View.VISIBLE);
		}

		if (uriList.size() > 2) {
			upload3Container.setVisibility(View.VISIBLE);
			upload3.setText(getFileNameFromUri(uriList.get(2)));
			upload3Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_close_gray));
			upload3Image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uriList.remove(2);
					populateUploadArea();
				}
			});
			upload3Container.setOnClickListener(nullListener);
		}
	}

	/**
	 * Replaces a row's picker listener, so taps on a filled row have no effect.
	 */
	private View.OnClickListener nullListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			return;
		}
	};

	private View.OnClickListener getFileListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks PhotoPicker for an image at most 500 by 500 pixels with quality 80; the result
			// arrives in onActivityResult under PHOTOPICKER_REQUEST.
			Intent pickerIntent = new PhotoPicker.Builder(getActivity())
					.maxWidth(500)
					.maxHeight(500)
					.quality(80)
					.build();
			startActivityForResult(pickerIntent, PHOTOPICKER_REQUEST);

		}
	};

	private void resetUploadViews() {
		// Every row goes back to the hint text and attachment icon, with row and icon both opening
		// the picker. Rows two and three are hidden until populateUploadArea reveals them.
		upload1.setText(Html.fromHtml(getString(R.string.hint_file)));
		upload1.setTextColor(getResources().getColor(R.color.gray_dark));
		upload1Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_attachment));
		upload1Image.setOnClickListener(getFileListener);
		upload1Container.setOnClickListener(getFileListener);

		upload2.setText(Html.fromHtml(getString(R.string.hint_file)));
		upload2.setTextColor(getResources().getColor(R.color.gray_dark));
		upload2Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_attachment));
		upload2Image.setOnClickListener(getFileListener);
		upload2Container.setOnClickListener(getFileListener);
		upload2Container.setVisibility(View.GONE);

		upload3.setText(Html.fromHtml(getString(R.string.hint_file)));
		upload3.setTextColor(getResources().getColor(R.color.gray_dark));
		upload3Image.setImageDrawable(getResources().getDrawable(R.drawable.icon_attachment));
		upload3Image.setOnClickListener(getFileListener);
		upload3Container.setOnClickListener(getFileListener);
		upload3Container.setVisibility(View.GONE);
	}

	private String getFileNameFromUri(String uriString) {
		String name;
		// For a "file:" URI the display name is the last path part of the URI string. Other URIs
		// are queried through the content resolver, and the first row's DISPLAY_NAME column is
		// used.
		if (uriString.startsWith("file:")) {
			name = getString(R.string.attached_file) + " " + new File(uriString).getName();
			return name;
		}
		Uri uri = Uri.parse(uriString);
		Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
		int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		cursor.moveToFirst();
		name = getString(R.string.attached_file) + " " +cursor.getString(nameIndex);
		return name;
	}

	private void showUploadError(String errorMessage) {
		// The message goes in red into the first empty row: 0 URIs use row one, 1 uses row two,
		// and two or more use row three.
		if (uriList.size() == 0) {
			upload1.setText(errorMessage);
			upload1.setTextColor(getResources().getColor(R.color.red_general));
		} else if (uriList.size() == 1) {
			upload2.setText(errorMessage);
			upload2.setTextColor(getResources().getColor(R.color.red_general));
		} else {
			upload3.setText(errorMessage);
			upload3.setTextColor(getResources().getColor(R.color.red_general));
		}

	}

	private void showMobileDataDialog(){
		// The yes/no layout is inflated into a FrameLayout that the dialog uses as its content
		// view. Confirming sends the form, and cancelling just closes the dialog.
		FrameLayout fLayout = new FrameLayout(getActivity());
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setView(fLayout);
		final AlertDialog dialog = alertDialog.create();
		View v = dialog.getLayoutInflater().inflate(R.layout.dialog_yes_no, fLayout);
		View cancelButton = Views.findById(v, R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		View ok = Views.findById(v, R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendDataToServer();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void sendDataToServer(){
		// No new send starts while a "TASK_SEND_CONTACT" task is known to the handler, which stops
		// a double tap from posting twice.
		if (taskHandler.findTask("TASK_SEND_CONTACT") == null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(NAME, etName.getValue());
			// Spinners send the model ids (county id, client type id, subject id), not the
			// positions that get saved for restoring.
			map.put(COUNTY, ((CountyModel) spinnerCounty.getSelectedItem()).getId() + "");
	    	map.put(CITY, etCity.getValue());
	    	map.put(ENTITY, ((ContactClientTypeModel) spinnerClientType.getSelectedItem()).getClientTypeId() + "");
	    	map.put(CODE, etClientCode.getValue());
	    	map.put(CONTRACT, etContract.getValue());


			map.put(PHONE, etPhone.getValue());
			map.put(EMAIL, etEmail.getValue());
			map.put(SUBJECT, ((SubjectModel) spinnerSubject.getSelectedItem()).getSubjectId() + "");
			map.put(MESSAGE, etMessage.getValue());
			//send contact TASK
			if(isAdded())
				taskHandler.performAsync(new ContactSendFormTask(getActivity().getApplication(), map, uriList));
		}
	}

	@TaskCallback
	private void onTaskAttached(ContactSendFormTask task) {
		// Scrolls to the top so the loading overlay is in view while the form is sent.
		loaderView.fullScroll(ScrollView.FOCUS_UP);
		loaderView.setLoading(true);
		loaderView.setLoadingText(getString(R.string.label_loading));
	}

	@TaskCallback
	private void onTaskComplete(ContactSendFormTask contactSendFormTask, GdfApiTaskResult<ContactSendResponseData> taskResult) {
		// The overlay is cleared before any outcome is shown, whether success, API error, network
		// error or other failure.
		loaderView.setLoading(false);
		if (taskResult.isSuccess()) {
			GdfApiResult<ContactSendResponseData> apiResult = taskResult.getApiResult();
			if (apiResult.isError()) {
				handleApiError(apiResult);
			} else {
				String defaultMessage = getString(R.string.message_sent_text);
				// The server's description is shown when present, otherwise the built-in sent
				// message.
				String message = apiResult.getDescription() != null ? apiResult.getDescription() : defaultMessage ;
				showOkDialog(true, getString(R.string.message_sent), message);
			}
		} else if (NetworkAndGpsHelper.isNetworkError(taskResult.getError().getCode())) {
			fragmentCallbacks.showNoInternetScreen();
		} else {
			handleApiFailure(taskResult.getError());
		}
	}

	/**
	 * Both the close and OK buttons only dismiss the dialog. With shouldGoHome the fragment also
	 * clears phone and message, resets the subject, stores those values and asks the host to load
	 * the home screen.
	 */
	private void showOkDialog(final boolean shouldGoHome, String dialogTitle, String dialogText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		FrameLayout fl = new FrameLayout(getActivity());
		builder.setView(fl);
		final AlertDialog alertDialog = builder.create();
		View v = alertDialog.getLayoutInflater().inflate(R.layout.main_dialog_ok, fl);
		View closeButton = v.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		View ok = v.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		TextView textTitle = Views.findById(v, R.id.dialog_title);
		TextView textInfo = Views.findById(v, R.id.dialog_text);

		textTitle.setText(dialogTitle);
		textInfo.setText(dialogText);

		alertDialog.show();
		if (shouldGoHome) {
			// Only phone, subject and message are reset, so name, county, city and the other
			// entries can be reused for a later message. onDestroyView later stores the current
			// field values over this object.
			FormFields form = new FormFields();
			form.setPhone("");
			form.setSubject("0");
			form.setMessage("");
			etPhone.setText("");
			etMessage.setText("");
			spinnerSubject.setSelection(0);
			contactFormManager.getContactResponseData().setFormFieldValues(form);
			fragmentCallbacks.loadHomeFragment();
		}
	}

	/**
	 * Adds home navigation to the shared callbacks; showOkDialog calls it after a successful send.
	 */
	public interface ContactFragmentCallbacks extends FragmentCallbacks {
		void loadHomeFragment();
	}


	//  adapters
	public class ClientTypeAdapter extends ArrayAdapter<ContactClientTypeModel> {

		/**
		 * The same list that the ArrayAdapter displays; getCustomView reads labels from it by
		 * position.
		 */
		private ArrayList<ContactClientTypeModel> clientTypeList;

		public ClientTypeAdapter(Context context, int textViewResourceId,
								 ArrayList<ContactClientTypeModel> clientTypeList) {
			super(context, textViewResourceId, clientTypeList);
			this.clientTypeList = clientTypeList;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			return getCustomView(position, convertView, parent, true);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			return getCustomView(pos, convertView, parent, false);

		}

		public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {
			View hiddenView;
			// The row-0 placeholder becomes a 0-by-0 view in the open drop-down, so it cannot be
			// seen or tapped there. In the closed spinner it still shows as the prompt.
			if (position == 0 && isDropDownView) {
				hiddenView = new View(getActivity());
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(0, 0);
				hiddenView.setLayoutParams(param);
				return hiddenView;
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// A fresh row is inflated on every call, and convertView is not reused.
			View row = inflater.inflate(R.layout.main_contact_spinner_item, parent, false);
			TextView label = Views.findById(row, R.id.label);

			label.setText(clientTypeList.get(position).getClientTypeName());
			// Closed-spinner rows get the drop-down arrow, with gray for the placeholder and
			// darker text for a real choice; drop-down rows have no icon.
			if (isDropDownView) {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_listdown), null);
				if (position == 0) {
					label.setTextColor(getResources().getColor(R.color.gray_dark));
				} else {
					label.setTextColor(getResources().getColor(R.color.gray_darkest));
				}
			}
			// After validation the placeholder is painted red. Only position 0 is affected, and
			// that row is visible only in the closed spinner.
			if (position == 0 && hasBenValidated) {
				label.setTextColor(getResources().getColor(R.color.red_general));
			}
			return row;
		}
	}

	public class CountyAdapter extends ArrayAdapter<CountyModel> {

		private ArrayList<CountyModel> countyList;

		public CountyAdapter(Context context, int textViewResourceId,
							 ArrayList<CountyModel> countyList) {
			super(context, textViewResourceId, countyList);
			this.countyList = countyList;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			return getCustomView(position, convertView, parent, true);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			return getCustomView(pos, convertView, parent, false);

		}

		/**
		 * Returns the county's own id instead of the position, which validateEntries,
		 * onSaveInstanceState and the restore loops rely on.
		 */
		@Override
		public long getItemId(int position) {
			return countyList.get(position).getId();
		}

		public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {
			View hiddenView;
			// Hides the placeholder in the open list, the same way ClientTypeAdapter does.
			if (position == 0 && isDropDownView) {
				hiddenView = new View(getActivity());
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(0, 0);
				hiddenView.setLayoutParams(param);
				return hiddenView;
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View row = inflater.inflate(R.layout.main_contact_spinner_item, parent, false);
			TextView label = Views.findById(row, R.id.label);
			label.setText(countyList.get(position).getName());
			if (isDropDownView) {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_listdown), null);
				if (position == 0) {
					label.setTextColor(getResources().getColor(R.color.gray_dark));
				} else {
					label.setTextColor(getResources().getColor(R.color.gray_darkest));
				}
			}
			// Turns the placeholder red once validation has run, so the closed spinner shows a
			// missing county.
			if (position == 0 && hasBenValidated) {
				label.setTextColor(getResources().getColor(R.color.red_general));
			}
			return row;
		}
	}

	public class SubjectAdapter extends ArrayAdapter<SubjectModel> {
		private ArrayList<SubjectModel> subjectList;

		public SubjectAdapter(Context context, int textViewResourceId,
							 ArrayList<SubjectModel> subjectList) {
			super(context, textViewResourceId, subjectList);
			this.subjectList = subjectList;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			return getCustomView(position, convertView, parent, true);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			return getCustomView(pos, convertView, parent, false);

		}

		/**
		 * Besides the hidden placeholder, rows are either subjects (id not 0) or group headers (id
		 * 0). In the drop-down, subjects are indented with double padding and gray text, while
		 * headers keep normal padding and a lighter gray.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {
			View hiddenView;
			if (position == 0 && isDropDownView) {
				hiddenView = new View(getActivity());
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(0, 0);
				hiddenView.setLayoutParams(param);
				return hiddenView;
			}
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View row = inflater.inflate(R.layout.main_contact_spinner_item, parent, false);
			TextView label = Views.findById(row, R.id.label);
            SubjectModel subject = subjectList.get(position);

            label.setText(subject.getSubjectName());
            // The position == 0 part never applies here, because the drop-down placeholder has
            // already returned above.
            if(isDropDownView && (subject.getSubjectId() != 0 || (position == 0))){
                label.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_double_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large));
                label.setTextColor(getResources().getColor(R.color.gray_dark));
            } else{
                label.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large),
                        getResources().getDimensionPixelSize(R.dimen.padding_large));
                // In the closed spinner a chosen subject is dark. The placeholder is red after
                // validation and gray before it.
                if(!isDropDownView && (position != 0)){
                    label.setTextColor(getResources().getColor(R.color.gray_darkest));
                } else{
                    if (position == 0 && hasBenValidated) {
                        label.setTextColor(getResources().getColor(R.color.red_general));
                    } else{
                        if(isDropDownView)
                            label.setTextColor(getResources().getColor(R.color.gray_gradient_start));
                        else
                            label.setTextColor(getResources().getColor(R.color.gray_dark));
                    }
                }
            }

			if (isDropDownView) {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				label.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_listdown), null);

			}

			return row;
		}

        @Override
        public boolean isEnabled(int position) {
            // Rows with id 0 (the placeholder and every group header) are disabled, so only real
            // subjects can be picked.
            if (subjectList.get(position).getSubjectId() == 0)
                return false;
            else return true;
        }

        /**
         * Returning false makes the list ask isEnabled for each row, which is what keeps the
         * header rows from being selected.
         */
        public boolean areAllItemsEnabled()
        {
            return false;
        }
	}

}
