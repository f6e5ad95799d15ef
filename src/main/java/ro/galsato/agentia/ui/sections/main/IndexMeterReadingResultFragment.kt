/*
 * Shows a meter index read from a meter photo as editable digits next to the cropped meter image,
 * lets the user correct it on an on-screen keypad, and submits it. The digits live in
 * currentIndex: setupIndex loads them from the reading string, the keypad handlers change them,
 * and renderIndex draws them, with a blinking cursor driven by a main-looper Handler. Submitting
 * runs SaveIndexTask and, only after API success, SaveIndexImageTask. Their results arrive through
 * the @TaskCallback methods while the listener is attached, between onStart and onStop. A toolbar
 * flashlight opens the legacy Camera, binds it to the SurfaceView and toggles torch mode, and
 * onPause turns it off and releases it.
 */
package ro.galsato.agentia.ui.sections.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

import net.zenvevik.core.android.Notifier
import net.zenvevik.core.util.Logger
import net.zenvevik.progresslayouts.ProgressLinearLayout
import net.zenvevik.tasks.annotations.TaskCallback
import net.zenvevik.ui.views.ExButton
import net.zenvevik.ui.views.ExTextView

import ro.galsato.agentia.R
import ro.galsato.agentia.api.base.GdfApiTask
import ro.galsato.agentia.api.base.GdfApiTaskResult
import ro.galsato.agentia.api.requests.saveindex.EmptyList
import ro.galsato.agentia.api.requests.saveindex.SaveIndexResponseData
import ro.galsato.agentia.api.tasks.SaveIndexImageTask
import ro.galsato.agentia.api.tasks.SaveIndexTask
import ro.galsato.agentia.data.GlobalDataManager
import ro.galsato.agentia.helpers.NetworkAndGpsHelper
import ro.galsato.agentia.models.LocationIndex
import ro.galsato.agentia.ui.base.BaseFragment
import ro.galsato.agentia.ui.ocr.MeterReadingActivity
import ro.galsato.agentia.ui.views.GdfButton
import ro.galsato.agentia.util.AnalyticsUtils
import ro.galsato.agentia.util.Spanny

class IndexMeterReadingResultFragment : BaseFragment<MainDataFragment, IndexFragment.IndexFragmentCallbacks>(),SurfaceHolder.Callback {

    companion object {

        /**
         * Bundle keys read back in onCreate, where each value is asserted non-null, so all three
         * must be supplied.
         */
        private const val ARG_LOCATION_INDEX = "location_index"
        private const val ARG_ENERGY_READING = "energy_reading"
        private const val ARG_CUTOUT_IMAGE = "cutout_image"

        /**
         * Builds the fragment with the only arguments onCreate reads; creating it any other way
         * makes onCreate throw.
         */
        @JvmStatic
        fun newInstance(locationIndex: LocationIndex, energyReading: String, cutoutImagePath: String) =
                IndexMeterReadingResultFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(ARG_LOCATION_INDEX, locationIndex)
                        putString(ARG_ENERGY_READING, energyReading)
                        putString(ARG_CUTOUT_IMAGE, cutoutImagePath)
                    }
                }
    }
    private lateinit var loaderView: ProgressLinearLayout
    private lateinit var tvIndex: ExTextView
    private lateinit var indexImage: ImageView
    /**
     * Description taken from the save-index API response and shown in the final dialog; when it is
     * empty, a fixed message is shown instead.
     */
    private var indexSentSuccessMessage = ""
    private lateinit var numpadContainer: View
    private var cursorVisible: Boolean = false
    /**
     * Bound to the main looper so renderIndex updates the view on the UI thread.
     */
    private val cursorHandler = Handler(Looper.getMainLooper())
    /**
     * Self-reposting blink loop: it renders with the current cursorVisible and then flips it, so
     * the cursor glyph appears on every other 500 ms tick until stopIndexCursor removes the
     * pending post.
     */
    private val cursorRunnable = object : Runnable {
        override fun run() {
            renderIndex()
            cursorVisible = !cursorVisible
            cursorHandler.postDelayed(this, 500)
        }
    }
    /**
     * Assigned only when the probed camera reports a flash mode; while null, the icon swaps and
     * the hide in onDestroyView do nothing.
     */
    private var flashlightMenuItem: MenuItem? = null
    private lateinit var cutoutImagePath: String
    private var surfaceView: SurfaceView? = null
    private var surfaceHolder: SurfaceHolder? = null
    private lateinit var locationIndex: LocationIndex
    private lateinit var energyReading: String
    /**
     * Open only while the torch is in use: toggleFlashlight opens it and closeFlashlight releases
     * it and sets it back to null.
     */
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The !! throws if the fragment was created without the arguments set by newInstance.
        locationIndex = arguments?.getParcelable(ARG_LOCATION_INDEX)!!
        energyReading = arguments?.getString(ARG_ENERGY_READING)!!
        cutoutImagePath = arguments?.getString(ARG_CUTOUT_IMAGE)!!

        // Loads the digits before any view exists; setupUi draws them once the view is created.
        setupIndex(energyReading)
    }

    /**
     * One string per digit, most significant first; confirm concatenates them into the value that
     * is sent.
     */
    private val currentIndex = ArrayList<String>()
    private fun setupIndex(energyReading: String) {
        // Drops the decimal part and any leading zeros, then splits into single characters. For
        // example, "007412.5" becomes "007412", then "7412", and split("") gives ["", "7", "4",
        // "1", "2", ""], which the filter turns into ["7", "4", "1", "2"]. A reading of "000"
        // yields an empty list.
        val digits = energyReading.substringBefore(".").trimStart('0').split("")
            .filter { it.isNotEmpty() }

        // Clearing first means a reload after a retry replaces the old digits instead of appending
        // to them.
        currentIndex.clear()
        currentIndex.addAll(digits)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentCallbacks.setToolbarTitle("Noul index")
        tvIndex = view.findViewById(R.id.tv_index)
        numpadContainer = view.findViewById(R.id.container_numpad)
        loaderView = view.findViewById(R.id.container)
        surfaceView = view.findViewById(R.id.surface_preview)
        // Registering the callback ties surfaceHolder to the preview surface's lifetime, because
        // the torch camera uses this surface as its preview display.
        surfaceHolder = surfaceView?.holder?.apply {
            addCallback(this@IndexMeterReadingResultFragment)
        }

        // Toggles the keypad; the cursor blinks only while the keypad is shown.
        view.findViewById<View>(R.id.iv_edit_index).setOnClickListener {
            if (numpadContainer.visibility == View.VISIBLE) {
                numpadContainer.visibility = View.GONE
                stopIndexCursor()
            } else {
                numpadContainer.visibility = View.VISIBLE
                startIndexCursor()
            }
        }

        view.findViewById<View>(R.id.iv_retry).setOnClickListener {
            // Request code 2798 is matched in onActivityResult to reload the reading and image.
            startActivityForResult(Intent(requireContext(), MeterReadingActivity::class.java), 2798)
        }

        indexImage = view.findViewById(R.id.iv_index)
        setupKeyboard(view)
        setupUi()
    }

    private fun setupUi() {
        // Starting with cursorVisible false makes the first render show only the digits.
        cursorVisible = false
        renderIndex()
        indexImage.setImageURI(Uri.parse(cutoutImagePath))
        numpadContainer.visibility = View.GONE
    }

    private fun setupKeyboard(view: View) {
        val keys = intArrayOf(
            R.id.btn_key_0,
            R.id.btn_key_1,
            R.id.btn_key_2,
            R.id.btn_key_3,
            R.id.btn_key_4,
            R.id.btn_key_5,
            R.id.btn_key_6,
            R.id.btn_key_7,
            R.id.btn_key_8,
            R.id.btn_key_9
        )

        val btnIndexSave = view.findViewById<GdfButton>(R.id.btn_index_save)
        // Each digit key appends its own button label, so the labels must be the single digits.
        val listener = View.OnClickListener { addIndexValue(it) }
        val btnBack = view.findViewById<ImageButton>(R.id.btn_key_delete)
        btnBack.setOnClickListener { removeIndex() }
        val btnOk = view.findViewById<ImageButton>(R.id.btn_key_ok)
        val listener2 = View.OnClickListener {
            confirm()
        }
        btnOk.setOnClickListener(listener2)
        // The keypad OK button and the save button both submit through confirm.
        btnIndexSave.setOnClickListener(listener2)

        for (keyId in keys)
            view.findViewById<ExButton>(keyId).setOnClickListener(listener)

        numpadContainer.visibility = View.GONE
        btnIndexSave.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Restarts the blink only if the keypad was left open, since onPause stopped it.
        if (numpadContainer.visibility == View.VISIBLE) {
            startIndexCursor()
        }
    }

    override fun onPause() {
        super.onPause()
        stopIndexCursor()
        // Turns the torch off and releases the camera on every pause.
        closeFlashlight()
    }

    override fun onStart() {
        super.onStart()
        // Task callbacks reach this fragment only between this attach and the detach in onStop.
        taskHandler.attachListener(this)
    }

    private fun startIndexCursor() {
        // The first blink happens 500 ms after the keypad opens.
        cursorHandler.postDelayed(cursorRunnable, 500)
    }

    private fun stopIndexCursor() {
        cursorHandler.removeCallbacks(cursorRunnable)
    }

    private fun confirm() {
        // Joins the digits, for example ["7", "4", "1", "2"] into "7412".
        val indexString = currentIndex.fold("") { s: String, s2: String ->
            s + s2
        }
        // An empty index is never sent; a long toast shows the error message instead.
        if (indexString.isNotEmpty()) {
            val gdm = GlobalDataManager.getInstance()
            // The !! throws if no account is selected.
            val clientCode = gdm.accountSelection!!.partner.clientCode
            val accountNumber = gdm.userData.userId

            // indexValue carries the keypad-edited digits, while energyIndex carries the reading
            // string as loaded, which the keypad never changes.
            taskHandler.performAsync(
                SaveIndexTask(
                    clientCode = clientCode,
                    accountNumber = accountNumber,
                    pod = locationIndex.pod,
                    indexCode = locationIndex.indexReadingCode,
                    indexValue = indexString,
                    meterCode = locationIndex.division,
                    energyIndex = energyReading,
                    meterCodeEnergy = locationIndex.code,
                    serialNumber = locationIndex.meterSeries
                )
            )
        } else
            Notifier.toastLong(activity!!, resources.getString(R.string.message_error_index_values))
    }

    /**
     * Reached only after SaveIndexTask succeeds at the API level; it uploads the cropped image for
     * the same meter series.
     */
    private fun sendIndexImage() {
        val gdm = GlobalDataManager.getInstance()
        val clientCode = gdm.accountSelection!!.partner.clientCode
        taskHandler.performAsync(
            SaveIndexImageTask(
                clientCode = clientCode,
                serialNumber = locationIndex.meterSeries,
                filePath = cutoutImagePath
            )
        )
    }

    @TaskCallback
    private fun onTaskAttached(saveIndexTask: SaveIndexTask) {
        // Shows the loader when the task attaches.
        loaderView.setLoading(true)
        loaderView.setLoadingText(getString(R.string.label_loading))
    }

    @TaskCallback(SaveIndexTask::class, SaveIndexImageTask::class)
    private fun onTaskProgress(apiTask: GdfApiTask<*>, progressCode: Int) {
        // Progress code 1 switches the loader text to the timeout warning; other codes are
        // ignored.
        if (progressCode == 1)
            loaderView.setLoadingText(getString(R.string.message_timeout_warning))
    }

    @TaskCallback
    private fun onTaskComplete(
        saveIndexTask: SaveIndexTask,
        taskResult: GdfApiTaskResult<SaveIndexResponseData>
    ) {
        // Failure is handled at two levels: transport failure (isSuccess false) and API error
        // (isError). Only full success continues to the image upload, leaving the loader showing;
        // each failure path hides it.
        if (taskResult.isSuccess) {
            val apiResult = taskResult.apiResult
            if (!apiResult.isError) {
                indexSentSuccessMessage = apiResult.description
                AnalyticsUtils.sendEvent("Index")
                sendIndexImage()
            } else {
                handleApiError(apiResult)
                loaderView.setLoading(false)
            }
        } else {
            loaderView.setLoading(false)

            // Network error codes lead to the no-internet screen; any other failure goes to
            // handleApiFailure.
            if (NetworkAndGpsHelper.isNetworkError(taskResult.error.code))
                fragmentCallbacks.showNoInternetScreen()
            else
                handleApiFailure(taskResult.error)
        }
    }

    @TaskCallback
    private fun onTaskAttached(saveIndexImageTask: SaveIndexImageTask) {
        // Keeps the loader showing for the upload, with the same text as the save step.
        loaderView.setLoading(true)
        loaderView.setLoadingText(getString(R.string.label_loading))
    }

    @TaskCallback
    private fun onTaskComplete(
        saveIndexImageTask: SaveIndexImageTask,
        taskResult: GdfApiTaskResult<EmptyList>
    ) {

        // Image upload failures are only recorded to Crashlytics as exceptions; the user flow
        // continues exactly as it does on success.
        if (!taskResult.isSuccess) {
            val error = Throwable(taskResult.error.message)
            FirebaseCrashlytics.getInstance().recordException(error)
        } else {
            val apiResult = taskResult.apiResult
            if (!apiResult.isError) {
                AnalyticsUtils.sendEvent("Index_Image")
            } else {
                val error = Throwable(apiResult.description)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }

        // If the fragment is no longer added, the dialog is skipped and onIndexSaved is called
        // directly.
        if (isAdded) {
            loaderView.setLoading(false)

            val builder = android.app.AlertDialog.Builder(activity)
            val message = if (indexSentSuccessMessage.isNotEmpty())
                indexSentSuccessMessage else "Indexul a fost trimis cu succes."
            // The dialog cannot be cancelled, so onIndexSaved runs only when the user presses OK.
            builder.setMessage(message).setCancelable(false).setNegativeButton(R.string.ok
            ) { dialog, _ ->
                fragmentCallbacks.onIndexSaved()
                dialog.dismiss() }.show()
        } else {
            fragmentCallbacks.onIndexSaved()
        }
    }

    private fun addIndexValue(button: View) {
        // Keypad entries are capped at six digits, and a 0 pressed while the index is empty is
        // ignored, matching the leading-zero trim in setupIndex.
        if (currentIndex.size < 6) {
            if (currentIndex.size == 0 && (button as ExButton).text.toString() == getString(R.string.digit_0))
                return
            currentIndex.add((button as ExButton).text.toString())
            renderIndex()
        }
    }

    private fun removeIndex() {
        if (currentIndex.size > 0) {
            currentIndex.removeAt(currentIndex.size - 1)
        }
        // Re-renders even when there was nothing to remove.
        renderIndex()
    }

    private fun renderIndex() {
        val index = Spanny()
        index.append(TextUtils.join("", currentIndex))
        if (cursorVisible)
            // Appends the cursor glyph in the blue_general colour.
            index.append("⎜", ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_general)))
        tvIndex.text = index
    }

    override fun onStop() {
        super.onStop()
        taskHandler.detachListener()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Opens a camera only to probe flash support, then releases it. getCameraInstance returns
        // null when opening fails or torch mode is unsupported, and in that case the flashlight
        // item's visibility is left as set by the menu resource.
        val camera = getCameraInstance()
        if (camera != null) {
            val cameraParameters = camera.parameters
            if (cameraParameters.flashMode != null) {
                flashlightMenuItem = menu.findItem(R.id.action_flashlight)
                val supportedFlashModes = cameraParameters.supportedFlashModes
                // Shown only when the mode list is non-empty and is not just FLASH_MODE_OFF. For
                // example, [off] hides the item and [off, torch] shows it.
                flashlightMenuItem?.isVisible = supportedFlashModes?.isNotEmpty() == true && !(supportedFlashModes.size == 1 && supportedFlashModes[0] == android.hardware.Camera.Parameters.FLASH_MODE_OFF)
            }
            camera.setPreviewCallback(null)
            camera.release()
        }

        // Hides the messages action on this screen.
        menu.findItem(R.id.action_messages)?.isVisible = false
    }

    override fun onDestroyView() {
        // Hides the flashlight item before the view is torn down.
        flashlightMenuItem?.isVisible = false
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Consumes only the flashlight action and returns false for everything else.
        return if (item.itemId == R.id.action_flashlight) {
            checkAndRequestPermissions()
            true
        } else {
            false
        }
    }

    /**
     * Returns an open camera only if it reports a flash mode that includes torch. Otherwise it
     * releases the camera and returns null, and any exception from Camera.open or the parameter
     * calls also yields null.
     */
    private fun getCameraInstance(): Camera? {
        var camera: Camera? = null
        try {
            camera = Camera.open()
            val parameters = camera.parameters
            if (parameters.flashMode != null) {
                val flashModes = parameters.supportedFlashModes
                if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    // The opened camera is released before the reference is dropped.
                    camera?.release()
                    camera = null
                }
            } else {
                camera?.release()
                camera = null
            }
        } catch (_: Exception) {
        }

        return camera
    }

    @Suppress("DEPRECATION")
    private fun toggleFlashlight() {
        // Opens the camera lazily and binds it to surfaceHolder as its preview display; a binding
        // failure is only logged.
        if (camera == null) {
            camera = getCameraInstance()
            camera?.let {
                try {
                    it.setPreviewDisplay(surfaceHolder)
                } catch (e: IOException) {
                    Logger.e(e)
                }
            }
            camera?.setPreviewCallback(null)
        }

        // Flash mode off leads to openFlashlight, and any other mode leads to closeFlashlight,
        // which also releases the camera. With no camera, nothing happens.
        camera?.let {
            val cameraParameters = it.parameters
            if (cameraParameters.flashMode != null) {
                if (cameraParameters.flashMode == Camera.Parameters.FLASH_MODE_OFF)
                    openFlashlight(cameraParameters)
                else closeFlashlight()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun openFlashlight(params: Camera.Parameters) {
        // Writes torch mode back to the camera, starts the preview, keeps the screen awake while
        // lit and switches the icon to its on state.
        params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        camera?.parameters = params
        camera?.startPreview()
        fragmentCallbacks.keepScreenAwake(true)
        flashlightMenuItem?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_nav_flashlight_on)
    }

    @Suppress("DEPRECATION")
    private fun closeFlashlight() {
        // Does nothing when no camera is open. Otherwise it sets flash off, stops the preview,
        // releases the camera and clears the field so the next toggle reopens it, then lets the
        // screen sleep and restores the off icon.
        if (camera != null) {
            val cameraParameters = camera!!.parameters
            if (cameraParameters.flashMode != null) {
                cameraParameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera?.parameters = cameraParameters
            }

            camera?.stopPreview()
            camera?.setPreviewCallback(null)
            camera?.release()
            camera = null
            fragmentCallbacks.keepScreenAwake(false)
            flashlightMenuItem?.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_nav_flashlight_off)
        }
    }

    private fun checkAndRequestPermissions() {
        val cameraPermission = Manifest.permission.CAMERA
        val permissions = arrayOf(
            cameraPermission
        )

        // Ask for permissions
        if (ActivityCompat.checkSelfPermission(activity!!, cameraPermission) != PackageManager.PERMISSION_GRANTED)
            // Toggles at once if camera permission is held; otherwise it requests permission with
            // code 165, and onRequestPermissionsResult toggles once it is granted.
            requestPermissions(permissions, 165)
        else toggleFlashlight()
    }

    /**
     * Binds the preview only when a camera is already open; otherwise toggleFlashlight binds it
     * later through surfaceHolder.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (camera != null) {
            surfaceHolder = holder
            camera?.let {
                try {
                    it.setPreviewDisplay(holder)
                } catch (ioe: IOException) {
                    Logger.e(ioe)
                }
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Stops the preview when the surface goes away; the camera stays open until closeFlashlight
     * releases it.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.let {
            it.stopPreview()
            surfaceHolder = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, since only one permission is requested; a denial does
        // nothing.
        if (requestCode == 165 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toggleFlashlight()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the retry result. The "img_path" and "energy_result" extras replace the image
        // path and the reading, and a missing extra becomes an empty string, which gives an empty
        // digit list. setupUi then redraws the digits and image and hides the keypad.
        if (requestCode == 2798 && resultCode == Activity.RESULT_OK) {
            val imgPath = data?.getStringExtra("img_path") ?: ""
            val index = data?.getStringExtra("energy_result") ?: ""
            cutoutImagePath = imgPath
            this.energyReading = index
            setupIndex(index)
            setupUi()
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Supplies the layout that holds every view id looked up in onViewCreated and setupKeyboard.
     */
    override fun onGetFragmentLayoutId(): Int {
        return R.layout.main_fragment_index_meter_reading_result
    }
}
