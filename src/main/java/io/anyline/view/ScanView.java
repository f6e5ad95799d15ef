/*
 * Hosts a camera preview with a scan plugin built from JSON configuration, and overlays either an
 * animated feedback view or a web view that draws the cutout and live scan feedback. The
 * constructor opens the camera on a background executor and blocks until that finishes.
 * initComposite then applies the camera and flash settings and parses the plugin on the same
 * executor, also blocking. Once both futures have completed, it installs the matching overlay on
 * the UI thread. After init, start() refreshes the overlay, may show a license expiration dialog
 * once, and then starts the plugin. The plugin reports back through the UIChangeListener and
 * DocumentNotifierListener callbacks, which redraw the cutout, watermark and feedback. Most
 * methods read the shared scanViewPlugin and scanViewPluginConfig fields, so init must run before
 * start(), stop() or any callback.
 */
package io.anyline.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import at.bravalia.anyline.core.AnylineException;
import at.bravalia.anyline.core.AssetException;
import at.bravalia.anyline.core.Contour;
import at.bravalia.anyline.core.LicenseCheck;
import at.bravalia.anyline.core.LicenseException;
import at.bravalia.anyline.core.Square;
import at.bravalia.anyline.core.Vector_Contour;
import at.bravalia.anyline.core.Vector_SevenSegmentContour;
import at.bravalia.anyline.core.exception_error_codes;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import io.anyline.CombinedImageProvider;
import io.anyline.ImageProvider;
import io.anyline.camera.CameraConfig;
import io.anyline.camera.CameraController2;
import io.anyline.camera.CameraFeatures2;
import io.anyline.camera.CameraSize;
import io.anyline.camera.CameraView;
import io.anyline.camera.VisualFeedbackConfig;
import io.anyline.modules.LicenseExpirationHelper;
import io.anyline.opencv.core.Rect;
import io.anyline.plugin.document.DocumentNotifierListener;
import io.anyline.plugin.document.DocumentScanViewPlugin;
import io.anyline.plugin.licenseplate.LicensePlateScanViewPlugin;
import io.anyline.plugin.tire.TireScanViewPlugin;
import io.anyline.reporter.ReportingService;
import io.anyline.trainer.ProjectContext;
import io.anyline.trainer.TrainerUtils;
import io.anyline.util.AssetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanView extends CameraView implements UIChangeListener, DocumentNotifierListener {

    /**
     * Plain white overlay added as the first child; startBlinkAnimation shows it briefly to give a
     * flash effect.
     */
    private final View blinkView;
    /**
     * Cached pool wrapped as a Guava listening executor so the camera-open and config-parse
     * futures can be combined with Futures.whenAllComplete.
     */
    final ListeningExecutorService executor
            = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
    /**
     * Kept so the AnylineFeedbackView built later in setupFeedbackView gets the same XML
     * attributes as this view.
     */
    private final AttributeSet attributeSet;
    private AnylineWebView webView;
    private BrightnessHelper brightnessHelper;
    private AbstractBaseScanViewPlugin<?> scanViewPlugin;
    private ScanViewPluginConfig scanViewPluginConfig;
    private BaseScanViewConfig scanViewConfig;
    private AnylineFeedbackView feedbackView;
    private CutoutFeedbackDrawer cutoutFeedbackDrawer;
    private FeedbackAnimator feedbackAnimatorHolder;
    private ValueAnimator feedbackValueAnimator;
    /**
     * Cleared just before the expiration dialog is shown, so that dialog appears at most once per
     * ScanView instance.
     */
    private boolean expirationPopupPending = true;

    /**
     * Attached to the idle animator set in setupFeedbackView; each time the set ends, it restarts
     * 100 ms later with no start delay, so the idle cutout animation loops.
     */
    final Animator.AnimatorListener delayAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // postDelayed runs the restart on this view's UI thread, not on an animation callback
            // stack.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animation.setStartDelay(0);
                    animation.start();
                }
            }, 100);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Stays null until initComposite runs; setScanViewPlugin checks it so the overlay is not set
     * up a second time from inside initComposite.
     */
    private ListenableFuture<?> initFuture;
    private CutoutFeedbackAnimation cutoutFeedbackAnimation;
    /**
     * Guards the plugin start in startPlugin; it is protected, so subclasses can synchronize on
     * the same monitor.
     */
    protected final Object lock = new Object();
    private FlashView flashView;
    /**
     * Set one second after the last visual feedback by feedbackRestartRunnable, and consumed by
     * feedbackAnimatorListener to switch back from the feedback animation to the idle cutout
     * animation.
     */
    private boolean feedbackRestartPending = false;
    private final Runnable feedbackRestartRunnable = new Runnable() {
        @Override
        public void run() {
            feedbackRestartPending = true;
        }
    };
    /**
     * Drives the return to the idle animation. On the next repeat after the restart flag is set,
     * the value animator is cancelled. Cancelling makes Android call onAnimationEnd, where the
     * idle start values are restored and refreshFeedbackView reinstalls the idle drawer.
     */
    final Animator.AnimatorListener feedbackAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Without the flag, a plain end (for example, a cancel from elsewhere) leaves the
            // overlay as it is.
            if (feedbackRestartPending) {
                if (feedbackAnimatorHolder != null) {
                    feedbackAnimatorHolder.getAnimatorSet().setupStartValues();
                }
                refreshFeedbackView();
                feedbackRestartPending = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            // Cancelling only at a repeat boundary lets the current 2.5 s feedback cycle finish
            // before the idle animation takes over.
            if (feedbackRestartPending) {
                feedbackValueAnimator.cancel();
            }
        }
    };

    /**
     * Linear scan of the children; it returns the first WaterMarkView found, or null if
     * updateWaterMark has not added one.
     */
    private WaterMarkView getWaterMarkView() {
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) instanceof WaterMarkView) {
                return (WaterMarkView) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Public crop rectangle; setScanViewPlugin resets it to null whenever a plugin is installed.
     */
    public Rect cropRect = null;
    /**
     * Future of the camera open started in the constructor. initComposite waits on it before
     * setting up the cutout, and start() recomputes the web-view cutout only once it is done.
     */
    private ListenableFuture<?> compositeFuture;

    public ScanView(Context context) {
        this(context, null);
    }


    /**
     * Adapter so the constructor's Callable can return the result of openCameraInBackground.
     */
    private boolean openCamera() {
        return openCameraInBackground();
    }


    /**
     * Chooses the overlay from the cutout style: ANIMATED_RECT and ANIMATED_CIRCLE get the
     * feedback view, RECT and IMAGE get the web view, and any other style gets neither.
     * scanViewPluginConfig must already be set. Both setup paths are posted, so view creation
     * happens on the UI thread even when this is reached from a future listener. Nothing happens
     * while cameraController is null.
     */
    private void setupCutoutView() {
        if (cameraController != null) {
            // Depends on what Cutout style has to be shown - we use the cutoutView or webView
            if (scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.ANIMATED_RECT || scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.ANIMATED_CIRCLE) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        setupFeedbackView();
                    }
                });
            } else if (scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.RECT || scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.IMAGE) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        setupWebView(getContext());
                    }
                });
            }
        }
    }

    /**
     * Delegates with default style 0.
     */
    public ScanView(Context mContext, AttributeSet attributeSet) {
        this(mContext, attributeSet, 0);
    }


    /**
     * Order matters here. The blink view is added before the edit-mode check, so layout previews
     * still get it. The camera controller listener and brightness helper are installed next. The
     * camera open is submitted last, and the constructing thread waits for it, so compositeFuture
     * is already done by the time any init method runs. Failures during the open are only printed.
     */
    public ScanView(Context mContext, AttributeSet attributeSet, int defaultStyle) {
        super(mContext, attributeSet, defaultStyle);
        ListeningExecutorService corePoolExecutor = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(2));
        this.attributeSet = attributeSet;
        this.mContext = mContext;
        blinkView = new View(getContext());
        blinkView.setVisibility(INVISIBLE);
        blinkView.setBackgroundColor(Color.WHITE);
        addView(blinkView);
        // Dont execute any Anyline stuff in edit mode
        if (this.isInEditMode()) {
            return;
        }
        final Context context = mContext;


        // Set up the camera controller
        setupCameraController(context);
        setupBrightnessHelper();


        // Open the camera in the background and wait for it
        compositeFuture = executor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                return openCamera();

            }
        });
        try {
            compositeFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the brightness helper's feedback to the flash: ordinal 0 turns automatic flash off,
     * ordinal 1 turns it on, and any other ordinal changes nothing. Feedback is dropped while no
     * flash view exists, that is, when the flash mode is NONE or setScanViewConfig has not run.
     */
    protected void setupBrightnessHelper() {
        brightnessHelper = new BrightnessHelper(feedback -> {
            if (flashView == null) {
                return;
            }
            switch (feedback.ordinal()) {
                case 0:
                    flashView.setFlashOnIfAuto(false);
                    break;
                case 1:
                    flashView.setFlashOnIfAuto(true);
                    break;
            }
        });
    }

    /**
     * Registers the controller callback. When feature reporting is required, it reports features
     * for every camera if the controller is a CameraController2, and falls back to the current
     * controller's features if that throws. It then passes the controller to the flash button so
     * the button can switch the torch.
     */
    protected void setupCameraController(final Context context) {
        cameraController.setCameraControllerListener(() -> {
            if (ReportingService.getInstance(context).isCameraFeatureReportingRequired()) {
                if (cameraController instanceof CameraController2) {
                    try {
                        ReportingService.getInstance(context).reportCameraFeatures(CameraFeatures2.getForAllCameras(context));
                    } catch (Exception e) {
                        ReportingService.getInstance(context).reportCameraFeatures(cameraController.getCameraFeatures());
                    }
                } else {
                    ReportingService instance = ReportingService.getInstance(context);
                    if (instance != null) {
                        instance.reportCameraFeatures(cameraController.getCameraFeatures());
                    }
                }
            }

            if (flashView != null) {
                // Set the controller where the flash button should access.
                flashView.setCameraController(cameraController);
            }
        });
    }

    /**
     * Builds the feedback animator: it runs 0 to 2 over 2500 ms and invalidates the feedback view
     * on every frame except the one that reaches 2, so the closing frame does not trigger a
     * redraw. setupFeedbackView makes it repeat indefinitely, which gives feedbackAnimatorListener
     * a repeat boundary every cycle.
     */
    private ValueAnimator createFeedbackAnimator(final AnylineFeedbackView feedbackView) {
        ValueAnimator animation;
        animation = ValueAnimator.ofFloat(0f, 2f);
        animation.setDuration(2500);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (Float.compare((Float) animation.getAnimatedValue(), 2f) < 0) {
                    feedbackView.invalidate();
                }
            }
        });
        return animation;
    }

    /**
     * Shows the white overlay and posts its hiding onto the UI queue, so the flash lasts only
     * until that posted runnable runs.
     */
    public void startBlinkAnimation() {
        blinkView.setVisibility(VISIBLE);
        blinkView.post(new Runnable() {
            @Override
            public void run() {
                blinkView.setVisibility(INVISIBLE);
            }
        });
    }


    public AbstractBaseScanViewPlugin<?> getScanViewPlugin() {
        return scanViewPlugin;
    }

    //detect the config of scanViewPlugin in json config file
    public void setScanConfig(JSONObject json) {
        // Every exception is printed and swallowed here, including the RuntimeException that init
        // rethrows for invalid JSON.
        try {
            init(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime failures during parsing are logged and rethrown wrapped in a new RuntimeException,
     * so callers see the original as the cause.
     */
    public void init(JSONObject json) {
        try {
            initComposite(json);
        } catch (RuntimeException runtimeException) {
            Log.d(ScanView.class.getName(), "Invalid JSON File" + runtimeException.getMessage());
            throw new RuntimeException(runtimeException);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the named JSON config from the assets via AssetUtil. A read failure becomes a
     * RuntimeException, and runtime failures are rethrown unchanged after logging.
     */
    public void init(String config) {
        try {
            initComposite(AssetUtil.getAnylineAssetsJson(getContext(), config));
        } catch (RuntimeException runtimeException) {
            Log.d(ScanView.class.getName(), "Invalid JSON File" + runtimeException.getMessage());
            throw runtimeException;
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Delegates fetching the view config to TrainerUtils with the given handler; this method does
     * not install a plugin itself. Listed exceptions are only printed.
     */
    public void initAsync(ProjectContext projectContext, TrainerUtils.ViewConfigResultHandler resultHandler) {
        try {
            TrainerUtils.getViewConfigJsonAsync(projectContext, resultHandler);
        } catch (AssetException | InterruptedException | ExecutionException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the camera and flash settings first, because the plugin setup below reads flashView.
     * The plugin is then parsed on the executor and the caller waits. A non-null result is
     * installed through setScanViewPlugin. A null result only stores JsonParser's static
     * scanViewPluginConfig, which leaves scanViewPlugin null, so start() and stop() then throw.
     */
    public void initComposite(JSONObject json) {
        setScanViewConfig(new BaseScanViewConfig(getContext(), json));
        // initFuture is assigned before setScanViewPlugin runs, so that method skips its own
        // setupCutoutView and the overlay is created only once, from the listener below.
        initFuture = executor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                return JsonParser.init(json, getContext());
            }
        });
        try {
            final Object scanViewPlugin = initFuture.get();
            if (scanViewPlugin != null) {
                setScanViewPlugin((AbstractBaseScanViewPlugin<?>) scanViewPlugin);
            } else {
                this.scanViewPluginConfig = JsonParser.scanViewPluginConfig;
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // whenAllComplete fires even if either future failed. Both have already been waited on, so
        // with directExecutor the listener runs right away on this thread; setupCutoutView posts
        // the view work to the UI thread.
        Futures.whenAllComplete(compositeFuture, initFuture).run(new Runnable() {
            @Override
            public void run() {
                setupCutoutView();
            }
        }, MoreExecutors.directExecutor());
    }

    /**
     * brightnessHelper is created in the constructor except in edit mode, where this would throw.
     */
    public BrightnessHelper.BrightnessFeedback getBrightnessFeedBack() {
        return brightnessHelper.getBrightnessFeedback();
    }

    public FlashView getFlashView() {
        return flashView;
    }

    /**
     * Pause this scanView
     **/
    public void stop() {
        if (scanViewPlugin == null) {
            throw new RuntimeException("Plugin was not initialized");
        }
        scanViewPlugin.stop();
        if (brightnessHelper != null) {
            brightnessHelper.stop();
        }
    }

    /**
     * Call start() when you want to start the scanView again
     */
    public void start() {
        if (feedbackView != null) {
            refreshFeedbackView();
        } else {
            if (webView != null && scanViewPlugin != null && compositeFuture != null) {
                if (compositeFuture.isDone()) {
                    onCutoutChanged(scanViewPlugin.getCutoutRect());
                }
            }
        }
        if (scanViewPlugin != null) {
            // When the license check asks for a popup, the plugin starts only through the dialog's
            // first listener. The second listener opens the pricing page without starting the
            // plugin. Later calls skip the dialog, because the pending flag is already cleared.
            if (LicenseCheck.getInstance().showPopup() && expirationPopupPending) {
                // License will expire soon, show popup
                expirationPopupPending = false;
                LicenseExpirationHelper.showExpirationDialog(getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User confirmed popup dialog
                        startPlugin();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Show the pricing page
                        LicenseExpirationHelper.showPricingPage(getContext());
                    }
                });
            } else {
                // License is valid or no popup expected
                startPlugin();
            }
        } else if (scanViewPlugin != null) {
            final exception_error_codes errorCode = exception_error_codes.LicenseNotInitialized;
            final AnylineException e = new LicenseException(errorCode.swigValue(), errorCode.toString());
            throw new RuntimeException(e.reason());
        } else {
            throw new RuntimeException("Plugin was not initialized");
        }
    }


    /**
     * A repeat call reuses the existing web view and only pushes the current cutout. On the first
     * call, the page's onPageFinished pushes the cutout, so the page gets its configuration after
     * it has loaded. scanViewPlugin must be non-null on both paths.
     */
    private void setupWebView(Context context) {
        if (webView != null) {
            onCutoutChanged(scanViewPlugin.getCutoutRect());
            return;
        }
        webView = new AnylineWebView(context);
        // Fully transparent background, so the camera preview shows through everything the page
        // does not draw.
        webView.setBackgroundColor(0x00);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onCutoutChanged(scanViewPlugin.getCutoutRect());
            }
        });
        // Posted so the parent's size is read once layout has happened. The web view is laid out
        // and sized to the parent explicitly before it is added as a child.
        post(new Runnable() {
            @Override
            public void run() {
                int width = ((View) getParent()).getWidth();
                int height = ((View) getParent()).getHeight();
                if (webView != null) {
                    webView.layout(0, 0, width, height);
                    webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    addView(webView);
                }
            }
        });
    }

    /**
     * Reuses an existing feedback view by swapping in the drawer and pushing the cutout; otherwise
     * it creates a new view with this view's attributes. In both cases, a new drawer, idle
     * animator holder and feedback value animator are built.
     */
    private void setupFeedbackView() {
        // since a cutoutView was already setup during a previous call, we should clear and reuse it.
        if (feedbackView != null) {
            feedbackView.clearCutouts();
            feedbackView.addCutout(cutoutFeedbackDrawer);
            onCutoutChanged(scanViewPlugin.getCutoutRect());
        } else {
            feedbackView = new AnylineFeedbackView(mContext, attributeSet);
        }
        cutoutFeedbackDrawer = new CutoutFeedbackDrawer(feedbackView, feedbackAnimatorHolder, scanViewPluginConfig.getCutoutConfig());
        feedbackAnimatorHolder = new FeedbackAnimator(feedbackView);
        // Makes the idle animator set loop; see delayAnimatorListener.
        feedbackAnimatorHolder.getAnimatorSet().addListener(delayAnimatorListener);
        feedbackValueAnimator = createFeedbackAnimator(feedbackView);
        // Infinite repeat means onAnimationRepeat fires every 2.5 s; feedbackAnimatorListener uses
        // that as the point to cancel and return to the idle animation.
        feedbackValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        feedbackValueAnimator.addListener(feedbackAnimatorListener);
        // Runs on the UI thread after layout. It sizes the view to the parent, installs the
        // drawer, starts the idle animation and pushes the cutout. The child scan returns before
        // addView, so a reused feedback view is not added twice. The watermark is brought to front
        // so it stays above the feedback.
        post(new Runnable() {
            @Override
            public void run() {
                int width = ((View) getParent()).getWidth();
                int height = ((View) getParent()).getHeight();
                if (feedbackView != null) {
                    feedbackView.layout(0, 0, width, height);
                    feedbackView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    feedbackView.clearCutouts();
                    feedbackView.addCutout(cutoutFeedbackDrawer);
                    refreshFeedbackView();
                    onCutoutChanged(scanViewPlugin.getCutoutRect());
                    //Check if feedbackView was already added
                    for (int i = 0; i < getChildCount(); ++i) {
                        if (getChildAt(i) instanceof AnylineFeedbackView) {
                            return;
                        }
                    }
                    addView(feedbackView);
                    View watermarkView = getWaterMarkView();
                    if (watermarkView != null) {
                        watermarkView.bringToFront();
                    }
                }
            }
        });
    }

    /**
     * Restarts the idle animation from the beginning: a running set is reset first, cutouts are
     * cleared, and a new drawer bound to the current holder is installed. feedbackAnimatorHolder
     * is assigned in the same setupFeedbackView call that creates feedbackView, so it is non-null
     * whenever this body runs.
     */
    private void refreshFeedbackView() {
        if (feedbackView != null) {
            if (feedbackAnimatorHolder.getAnimatorSet().isRunning()) {
                feedbackAnimatorHolder.reset();
            }
            feedbackView.clearCutouts();
            feedbackAnimatorHolder.start();
            feedbackView.addCutout(
                    new CutoutFeedbackDrawer(feedbackView, feedbackAnimatorHolder, scanViewPluginConfig.getCutoutConfig()));
        }
    }

    /**
     * Argument order is level, count, level, count, unlike setCountsForAutoFlash below; both pass
     * through to the brightness helper unchanged.
     */
    protected void setLevelsForAutoFlash(int tooDarkLevel, int tooDarkLevelCount, int tooBrightLevel, int tooBrightCount) {
        brightnessHelper.setLevelsForAutoFlash(tooDarkLevel, tooDarkLevelCount, tooBrightLevel, tooBrightCount);
    }

    /**
     * Argument order is count, level, count, level.
     */
    protected void setCountsForAutoFlash(int tooDarkCount, int tooDarkLevel, int tooBrightCount, int tooBrightLevel) {
        brightnessHelper.setCountsForAutoFlash(tooDarkCount, tooDarkLevel, tooBrightCount, tooBrightLevel);
    }

    /**
     * Feeds one brightness sample to the helper, which may call the flash callback installed in
     * setupBrightnessHelper.
     */
    public void calculateBrightnessCount(double brightness) {
        brightnessHelper.calculateBrightnessCount(brightness);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Wraps runtime failures once more, so the caller gets a RuntimeException whose cause is the
     * one init threw.
     */
    public void setScanConfig(String json) {
        try {
            init(json);
        } catch (RuntimeException runtimeException) {
            throw new RuntimeException(runtimeException);
        }
    }

    /**
     * Two rendering paths, chosen by cutout style. The animated styles swap the idle drawer for a
     * CutoutFeedbackAnimation and keep pushing back the one-second return timer. RECT and IMAGE
     * look up the plugin whose id matches and forward the feedback to the web view by type. Any
     * other cutout style draws nothing.
     */
    @Override
    public void drawVisualFeedback(final Object feedBack, final String pluginId) {

        if (scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.ANIMATED_RECT || scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.ANIMATED_CIRCLE) {
            if (feedbackView != null) {
                // The idle drawer is removed as soon as feedback arrives, even when the feedback
                // type or style below does not start the animation.
                if (feedbackView.getCutoutList().contains(cutoutFeedbackDrawer)) {
                    feedbackView.clearCutouts();
                }
                if (feedBack instanceof Vector_Contour || feedBack instanceof Vector_SevenSegmentContour || feedBack instanceof Rect || feedBack instanceof String) {
                    if (scanViewPlugin.getScanViewPluginConfig().getVisualFeedbackConfig() != null && scanViewPlugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle() != VisualFeedbackConfig.FeedbackStyle.RECT) {
                        // Only the first feedback of a burst creates and starts the animation;
                        // later ones in the same burst only reset the timer.
                        if (!feedbackView.getCutoutList().contains(cutoutFeedbackAnimation)) {
                            feedbackView.clearCutouts();
                            cutoutFeedbackAnimation = new CutoutFeedbackAnimation(feedbackView, scanViewPluginConfig.getCutoutConfig(), feedbackValueAnimator);
                            feedbackValueAnimator.start();
                            feedbackView.addCutout(cutoutFeedbackAnimation);
                        }
                        final Handler handler = this.getHandler();
                        if (handler != null) {
                            // Clears the pending restart timer, so each new feedback pushes the
                            // one-second restart back. While feedback keeps arriving within one
                            // second, the idle animation never resumes.
                            handler.removeCallbacks(feedbackRestartRunnable);
                        }
                        this.postDelayed(feedbackRestartRunnable, 1000);
                    }
                }
            }

        } else if (scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.IMAGE || scanViewPluginConfig.getCutoutConfig().getStyle() == CutoutConfig.CutoutStyle.RECT) {
            // getAllScanViewPlugins can hold several plugins; only the one whose id equals
            // pluginId is drawn. Feedback is dropped while that plugin has no cutout rect or no
            // visual feedback config.
            for (final AbstractScanViewPlugin plugin : scanViewPlugin.getAllScanViewPlugins()) {
                if (plugin.getId().equals(pluginId)) {
                    if (plugin.getCutoutRect() != null && plugin.getScanViewPluginConfig().getVisualFeedbackConfig() != null) {
                        //Check which feedBack object was returned (opencv objects)
                        if (feedBack instanceof Vector_Contour) {
                            // Contours are not drawn when the plugin's feedback style is RECT; a
                            // RECT style expects a Rect instead.
                            if (plugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.RECT) {
                                return;
                            }
                            // No outline points are needed for contours; the web view receives the
                            // contour vector itself.
                            drawFeedback(feedBack, pluginId, null, plugin);
                        } else if (feedBack instanceof Vector_SevenSegmentContour) {
                            if (plugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.RECT) {
                                return;
                            }
                            drawFeedback(feedBack, pluginId, null, plugin);
                        } else if ((feedBack instanceof Rect && plugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.RECT) || (feedBack instanceof Square) || (feedBack instanceof List)) {
                            //draw shape
                            drawFeedback(feedBack, pluginId, ScanViewUtil.objectToOutline(feedBack), plugin);
                        } else if (feedBack instanceof String) {
                            //for plugins which returns opencv contours
                            try {
                                // String feedback must be JSON with a "visualization" object;
                                // malformed or missing parts throw JSONException and are only
                                // printed. The style checked here comes from this view's
                                // scanViewPluginConfig, not from the matched plugin's config.
                                final JSONObject jsonObject = new JSONObject(feedBack.toString());
                                final JSONObject visualJson = jsonObject.getJSONObject("visualization");

                                if (scanViewPluginConfig.getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.CONTOUR_RECT || scanViewPluginConfig.getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.CONTOUR_POINT || scanViewPluginConfig.getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.CONTOUR_UNDERLINE) {
                                    // Each entry of "contours" is an array whose values, in order,
                                    // become the four Rect constructor arguments. For example,
                                    // [10, 20, 30, 40] gives new Rect(10, 20, 30, 40), and an
                                    // entry with fewer than four values leaves the rest at 0.
                                    final JSONArray contourJson = visualJson.getJSONArray("contours");
                                    ArrayList<Contour> contour = new ArrayList<>();
                                    if (contourJson != null) {
                                        for (int i = 0; i < contourJson.length(); i++) {
                                            int[] intArray = new int[4];
                                            for (int ii = 0; ii < contourJson.getJSONArray(i).length(); ii++) {
                                                intArray[ii] = (int) contourJson.getJSONArray(i).get(ii);
                                            }
                                            Rect rect = new Rect(intArray[0], intArray[1], intArray[2], intArray[3]);
                                            contour.add(new Contour(rect));
                                        }
                                        // The parsed rectangles are wrapped as a Vector_Contour,
                                        // so they follow the same drawing path as native contour
                                        // feedback.
                                        final Vector_Contour contourVector = new Vector_Contour(contour);
                                        drawFeedback(contourVector, pluginId, null, plugin);
                                    }
                                } else if (scanViewPluginConfig.getVisualFeedbackConfig().getFeedbackStyle() == VisualFeedbackConfig.FeedbackStyle.RECT) {
                                    // "textRect" holds one rectangle, read with the same
                                    // four-value rule as the contours; it is drawn as an outline.
                                    final JSONArray rectJson = visualJson.getJSONArray("textRect");
                                    int[] intArray = new int[4];
                                    for (int i = 0; i < rectJson.length(); i++) {
                                        intArray[i] = (int) rectJson.get(i);
                                    }
                                    Rect rect = new Rect(intArray[0], intArray[1], intArray[2], intArray[3]);
                                    drawFeedback(rect, pluginId, ScanViewUtil.objectToOutline(rect), plugin);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                }
            }
        }

    }

    /**
     * Runs the web-view call inside a posted runnable, so drawing happens on the UI thread
     * whichever thread delivered the feedback. Contours go to updateContours with the plugin
     * scale, view scale and crop offsets. Shapes are converted to PointF outlines and go to
     * drawFeedback. List feedback uses getScaleWidth, whereas Rect and Square use getScale.
     */
    private void drawFeedback(final Object feedBack, final String pluginId, final List<io.anyline.opencv.core.Point> openCvPoints, final AbstractScanViewPlugin plugin) {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (feedBack instanceof Vector_Contour) {
                    webView.updateContours(feedBack, plugin.getScanViewPluginConfig().getScale(), getScale(), pluginId, null, plugin.getCutoutRect().getCutoutCropOffsetOnViewX(), plugin.getCutoutRect().getCutoutCropOffsetOnViewY(), plugin.getCutoutRect().rectOnVisibleView);
                } else if (feedBack instanceof Vector_SevenSegmentContour) {
                    if (webView != null) {
                        webView.updateContours(feedBack, plugin.getScanViewPluginConfig().getScale(), getScale(), pluginId, null, plugin.getCutoutRect().getCutoutCropOffsetOnViewX(), plugin.getCutoutRect().getCutoutCropOffsetOnViewY(), plugin.getCutoutRect().rectOnVisibleView);
                    }
                } else if (feedBack instanceof Rect || feedBack instanceof Square) {
                    webView.drawFeedback(ScanViewUtil.openCvPointListToPointFList(openCvPoints), plugin.getScanViewPluginConfig().getReportedCropRect(), getScale(), plugin.getScanViewPluginConfig().getScale(), null, pluginId, plugin.getCutoutRect().getCutoutCropOffsetOnViewX(), plugin.getCutoutRect().getCutoutCropOffsetOnViewY(), plugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle(), plugin.getCutoutRect().rectOnVisibleView);
                } else if (feedBack instanceof List) {
                    webView.drawFeedback(ScanViewUtil.openCvPointListToPointFList(openCvPoints), plugin.getScanViewPluginConfig().getReportedCropRect(), getScaleWidth(), plugin.getScanViewPluginConfig().getScale(), null, pluginId, plugin.getCutoutRect().getCutoutCropOffsetOnViewX(), plugin.getCutoutRect().getCutoutCropOffsetOnViewY(), plugin.getScanViewPluginConfig().getVisualFeedbackConfig().getFeedbackStyle(), plugin.getCutoutRect().rectOnVisibleView);
                }
            }
        });

    }

    /**
     * @return the imageProvider
     */
    public ImageProvider getImageProvider() {
        // The view itself is the image provider handed to plugins in setScanViewPlugin.
        return getCameraView();
    }

    /**
     * Sends a document outline to the web view, keyed by the plugin id; it is ignored when the
     * feedback-view overlay is in use.
     */
    public void drawShape(List<PointF> shape) {
        if (webView != null) {
            webView.drawDocument(shape, scanViewPlugin.getId());
        }
    }

    @Override
    public void notifyDrawDocumentFeedback(List<PointF> shape) {
        drawShape(shape);
    }

    /**
     * A NaN or zero delay means no delay. The delay is applied only when a web view exists: the
     * page is updated on the UI thread, and the plugin is told to apply its own delay.
     */
    @Override
    public void delayScanTime() {
        double delayScanTime = scanViewPlugin.getScanViewPluginConfig().getDelayStartScanTime();
        if (!Double.isNaN(delayScanTime) && delayScanTime != 0) {
            if (webView != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setScanDelayTime(scanViewPlugin.getScanViewPluginConfig().getDelayStartScanTime(), scanViewPlugin.getId());
                    }
                });
                scanViewPlugin.setDelayScanTime();
            }
        }
    }

    /**
     * Reopens the camera in the background without waiting, unlike the constructor.
     */
    @Override
    public void notifyCamera() {
        getCameraView().openCameraInBackground();
    }

    /**
     * Passes the cutout's bounds on the visible view, in the order top, left, right, bottom,
     * together with this view's size, so the provider can target that area. Without a cutout, it
     * takes an uncropped high-resolution image.
     */
    @Override
    public void notifyTakeHighPictureResolution(CombinedImageProvider imageProvider) {
        CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
        if (cutoutRect != null && cutoutRect.rectOnVisibleView != null) {
            android.graphics.Rect zoomingArea = cutoutRect.rectOnVisibleView;
            imageProvider.takeHighResolutionImage(zoomingArea.top, zoomingArea.left, zoomingArea.right, zoomingArea.bottom, getWidth(), getHeight());
        } else {
            imageProvider.takeHighResolutionImage();
        }
    }

    /**
     * Installs the plugin and wires it to this view as UI listener and image provider. Exposure is
     * tuned for license plate and tire plugins only if the flash view already exists, which
     * requires setScanViewConfig to have run first. The overlay is set up here only when none
     * exists yet and initComposite is not driving the setup.
     */
    public void setScanViewPlugin(AbstractBaseScanViewPlugin<?> scanViewPlugin) {
        cropRect = null;
        this.scanViewPlugin = scanViewPlugin;
        scanViewPluginConfig = scanViewPlugin.getScanViewPluginConfig();
        scanViewPlugin.setCancelOnResult(scanViewPluginConfig.isCancelOnResult());
        scanViewPlugin.addUIConfigChangedListener(this);
        scanViewPlugin.setImageProvider(this);
        scanViewPlugin.setupListenersForScanView();
        if (scanViewPlugin instanceof LicensePlateScanViewPlugin && flashView != null) {
            flashView.setExposureToMinimum();
        } else if (scanViewPlugin instanceof TireScanViewPlugin && flashView != null) {
            flashView.setExposureForBlackOnBlack();
        }
        if (scanViewPlugin instanceof DocumentScanViewPlugin) {
            ((DocumentScanViewPlugin) scanViewPlugin).setDocumentNotifierListener(this);
        }
        if (webView == null && feedbackView == null) {
            if (scanViewPluginConfig != null && initFuture == null) {
                setupCutoutView();
            }
        }

    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Copies the preferred preview size, picture size, zoom, focal length and lens facings into
     * the camera view's preferred config. It then creates, updates or removes the flash button to
     * match the flash mode.
     */
    public void setScanViewConfig(BaseScanViewConfig scanViewConfig) {
        this.scanViewConfig = scanViewConfig;
        ScanViewCameraConfig scanViewCameraConfig = scanViewConfig.getScanViewCameraConfig();
        CameraConfig preferredCameraConfig = getPreferredCameraConfig();
        preferredCameraConfig.setPreviewSize(new CameraSize(scanViewCameraConfig.getPreferredPreviewWidth(), scanViewCameraConfig.getPreferredPreviewHeight()));
        preferredCameraConfig.setHighResolutionPictureSize(new CameraSize(scanViewCameraConfig.getPreferredPictureWidth(), scanViewCameraConfig.getPreferredPictureHeight()));
        preferredCameraConfig.setZoomGestureEnabled(scanViewCameraConfig.isZoomGestureEnabled());
        preferredCameraConfig.setZoomRatio(scanViewCameraConfig.getZoomRatio());
        preferredCameraConfig.setMaxZoomRatio(scanViewCameraConfig.getMaxZoomRatio());
        preferredCameraConfig.setFocalLength(scanViewCameraConfig.getFocalLength());
        preferredCameraConfig.setMaxFocalLength(scanViewCameraConfig.getMaxFocalLength());
        preferredCameraConfig.setLensFacing(scanViewCameraConfig.getDefaultLensFacing());
        preferredCameraConfig.setFallbackLensFacings(scanViewCameraConfig.getFallbackLensFacings());
        getCameraView().setPreferredCameraConfig(preferredCameraConfig);

        if (this.scanViewConfig != null) {
            FlashViewConfig config = this.scanViewConfig.getFlashViewConfig();

            if (config.getMode() != FlashViewConfig.FlashMode.NONE) {
                // The flash view is created once and reused by later calls. A translation Z of 3
                // keeps it drawn above the preview and overlays.
                if (flashView == null) {
                    // Add the Flash Button to the ScanView.
                    flashView = new FlashView(getContext(), config);
                    flashView.setVisibility(VISIBLE);
                    addView(flashView);
                    bringChildToFront(flashView);
                    flashView.setTranslationZ(3);
                }
                // Auto mode is enabled only for AUTO; the brightness callback's setFlashOnIfAuto
                // depends on it.
                flashView.setAutoModeEnabled(config.getMode() == FlashViewConfig.FlashMode.AUTO);
            } else if (flashView != null) {
                // Mode NONE removes the button and nulls the field, which also disables the
                // brightness callback and the exposure tuning.
                removeView(flashView);
                flashView = null;
            }
        }
    }

    public ScanViewPluginConfig getScanViewPluginConfig() {
        return scanViewPluginConfig;
    }

    //Notifier for updating watermarkview
    @Override
    public void onCutoutChanged(final CutoutRect cutoutRect) {
        // Recomputes the cutout from the plugin's current state rather than from the argument,
        // then repositions the watermark to match.
        updateCutoutView();
        updateWaterMark();

        // Posted so the web view is configured on the UI thread, after the cutout above has been
        // recalculated.
        post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.initConfig(scanViewPlugin);
                    webView.setScanDelayTime(scanViewPlugin.getScanViewPluginConfig().getDelayStartScanTime(), scanViewPlugin.getId());
                }
            }
        });
    }

    /**
     * Runs only when the license check asks for a watermark, and needs a cutout with a surface
     * rect. Any existing watermark view is replaced by a new one. Its rect is shrunk horizontally
     * and grown vertically by the stroke width: for a rect of 100,200,500,400 with stroke 2, the
     * result is 102,198,498,402.
     */
    private void updateWaterMark() {
        if (LicenseCheck.getInstance().showWatermark()) {
            final CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
            if (cutoutRect == null || cutoutRect.rectOnSurface == null) {
                return;
            }
            WaterMarkView waterMarkView = getWaterMarkView();
            if (waterMarkView != null) {
                removeView(waterMarkView);
            }
            waterMarkView = new WaterMarkView(getContext());
            addView(waterMarkView);

            RectF rectF = new RectF(cutoutRect.rectOnSurface);
            int strokeWidthInDp = scanViewPluginConfig.getCutoutConfig().getStrokeWidthInDp();
            rectF.inset(strokeWidthInDp, -strokeWidthInDp);
            waterMarkView.setCutoutRect(rectF);
        }
    }

    /**
     * Returns early until the frame and view sizes are non-zero, since the plugin's cutout and
     * crop bounds are derived from them. The cutout alignment ordinal then sets the preview crop
     * gravity: 0 gives 1, 1 to 3 give 0, 4 gives 2, and any other ordinal leaves the gravity
     * unchanged.
     */
    public void updateCutoutView() {
        if (getFrameHeight() == 0 || getFrameHeight() == 0) {
            return;
        }
        if (scanViewPlugin == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || getFrameWidth() == 0 || getFrameHeight() == 0) {
            return;
        }

        scanViewPlugin.calcCutOutAndImageCropBounds(getContext(), getFrameWidth(), getFrameHeight(), viewWidth, viewHeight, getScale());
        if (scanViewPlugin != null && scanViewPlugin.getCutoutRect() != null) {
            // Map the cutout alignment to the preview crop gravity
            switch (scanViewPlugin.getCutoutRect().getCutoutConfig().getAlignment().ordinal()) {
                case 0:
                    setPreviewCropGravity(1);
                    break;
                case 1:
                case 2:
                case 3:
                    setPreviewCropGravity(0);
                    break;
                case 4:
                    setPreviewCropGravity(2);
                    break;
            }
        }

    }

    /**
     * With the web view, visibility is handled per cutout id; with the feedback view, all cutouts
     * are cleared whatever the id or flag.
     */
    @Override
    public void onCutoutVisibility(String id, boolean forceShow) {
        updateWaterMark();
        if (webView != null) {
            webView.updateCutouts(id, forceShow);
        } else if (feedbackView != null) {
            feedbackView.clearCutouts();
        }
    }

    /**
     * The watermark gets the inherited layout bounds only while it is the last child, which
     * updateWaterMark's addView ensures until another child is added. The flash view always spans
     * this whole view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View waterMarkView = getChildAt(getChildCount() - 1);
        if (waterMarkView instanceof WaterMarkView) {
            waterMarkView.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        }
        if (flashView != null) {
            flashView.layout(0, 0, right - left, bottom - top);
        }
    }

    /**
     * The flash and watermark views are measured with this view's own specs, matching the
     * full-size layout given in onLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (flashView != null) {
            flashView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        View waterMarkView = getWaterMarkView();
        if (waterMarkView != null) {
            waterMarkView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The brightness helper starts before the plugin, so flash feedback is active from the first
     * frames. The plugin start runs under lock, and its runtime failures are rethrown wrapped.
     */
    private void startPlugin() {
        if (brightnessHelper != null) {
            brightnessHelper.start(getContext());
        }
        synchronized (lock) {
            if (scanViewPlugin != null) {
                try {
                    scanViewPlugin.start();
                } catch (final RuntimeException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns this view, which serves as both the camera view and the image provider.
     */
    public CameraView getCameraView() {
        return this;
    }
}
