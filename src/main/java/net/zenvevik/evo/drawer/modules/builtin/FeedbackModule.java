/*
 * Lets the user capture the app's content area into a bitmap, draw over it by touch in a
 * full-screen overlay, and share it with a text report of build, platform, runtime and device
 * details. The currentCapture bitmap is shared by capturing, drawing, saving and clearing.
 * overlayLayout is non-null exactly while the drawing overlay is shown. The draw and send buttons
 * stay hidden until a capture exists, so a screenshot comes first. Sending saves the bitmap as a
 * PNG, opens a share chooser and then discards the capture.
 */
package net.zenvevik.evo.drawer.modules.builtin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenvevik.core.android.Device;
import net.zenvevik.core.android.Platform;
import net.zenvevik.core.util.Logger;
import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.EvoDrawer;
import net.zenvevik.evo.drawer.modules.Module;
import net.zenvevik.evo.util.PreferencesHelper;
import net.zenvevik.ui.util.Views;

public class FeedbackModule extends Module {
    private ImageView ivScreenshot;

    /**
     * Owned by this module and recycled in clearScreenshot. The drawing canvas writes into it
     * directly, so strokes end up in the saved file.
     */
    private Bitmap currentCapture;

    private ViewGroup overlayLayout;

    public FeedbackModule(Application application) {
        super(application);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_module_feedback;
    }

    @Override
    protected void onViewCreated(View view) {
        ToggleButton tbDraw;
        Button btnSend;

        ivScreenshot = Views.findById(getView(), R.id.iv_screenshot);

        tbDraw = Views.findById(view, R.id.btn_draw);
        // Matches the toggle to an overlay that may still be showing when the view is created
        // again.
        tbDraw.setChecked(isDrawing());
        tbDraw.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startDraw();
                } else {
                    stopDraw();
                }
            }
        });

        btnSend = Views.findById(view, R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
            }
        });

        Views.findById(view, R.id.btn_screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot();

                // takeScreenshot has already removed the overlay, so unchecking only brings the
                // toggle in line. If the toggle was checked, the listener's stopDraw finds nothing
                // to remove.
                tbDraw.setChecked(false);
                tbDraw.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
            }
        });

        // A capture kept from before the view was created again is shown again. Without one,
        // drawing and sending have nothing to work on and stay hidden.
        if (currentCapture != null) {
            ivScreenshot.setImageBitmap(currentCapture);
            tbDraw.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            tbDraw.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        }
    }

    private void clearReport() {
        clearScreenshot();
        // If the reload creates the view again, onViewCreated finds no capture and hides the draw
        // and send buttons.
        getDrawer().reloadActiveModule();
    }

    private boolean isDrawing() {
        return overlayLayout != null;
    }

    private void clearScreenshot() {
        // The overlay shows and draws into currentCapture, so it is removed before that bitmap is
        // recycled.
        stopDraw();
        if (currentCapture != null) {
            currentCapture.recycle();
            currentCapture = null;
        }
    }

    private void takeScreenshot() {
        clearScreenshot();

        View view = getDrawer().getAppContainer().findViewById(R.id.drawer_app_content);
        view.setDrawingCacheEnabled(true);
        // The cache bitmap is copied before the cache is turned off, so the copy stays valid after
        // the cache goes away.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // The window background is painted under the content, so areas the content leaves
        // transparent show that background in the capture.
        Drawable background = getActivity().getWindow().getDecorView().getBackground();

        currentCapture = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(currentCapture);
        if (background != null) {
            background.draw(canvas);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);
        // Only the composed capture is kept; the intermediate copy is freed right away.
        bitmap.recycle();
        ivScreenshot.setImageBitmap(currentCapture);
    }

    private void stopDraw() {
        if (overlayLayout != null) {
            getDrawer().removeOverlayView(overlayLayout);
            overlayLayout = null;
        }
    }

    private void startDraw() {
        EvoDrawer drawer;
        ImageView drawingView;

        stopDraw();

        overlayLayout = new FrameLayout(getContext());
        overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics());
        overlayLayout.setPadding(padding, padding, padding, padding);
        // Clickable, so touches on the padding are consumed rather than passed on.
        overlayLayout.setClickable(true);
        overlayLayout.setBackgroundColor(Color.parseColor("#333333"));

        drawingView = new ImageView(getContext());
        drawingView.setImageBitmap(currentCapture);
        drawingView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        drawingView.setAdjustViewBounds(true);
        // FIT_XY stretches the capture over the whole view, which makes the per-axis ratios below
        // enough to map touch points to bitmap pixels.
        drawingView.setScaleType(ImageView.ScaleType.FIT_XY);

        // This canvas paints straight into currentCapture, so strokes change the capture itself
        // rather than a separate layer.
        final Canvas canvas = new Canvas(currentCapture);
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getActivity().getResources().getDisplayMetrics()));
        // Red with alpha 0xaa, so the content under a stroke stays partly visible.
        paint.setColor(0xaaff0000);

        drawingView.setOnTouchListener(new View.OnTouchListener() {
            // Start point of the next segment; ACTION_DOWN sets it before any segment uses it.
            private float prevX = -1;
            private float prevY = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        prevX = event.getX();
                        prevY = event.getY();
                        // fall through: a touch down also draws
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Example: a capture 1080 pixels wide shown in a view 540 pixels wide
                        // gives dx 2.0, so a touch at x 100 lands on bitmap x 200.
                        float dx = (float) currentCapture.getWidth() / drawingView.getWidth();
                        float dy = (float) currentCapture.getHeight() / drawingView.getHeight();

                        int count = event.getHistorySize();
                        // drawLines reads four floats per segment. The previous point opens the
                        // first segment, each historical point closes one segment and opens the
                        // next, and the current point closes the last. Example: two historical
                        // points give 12 floats and three segments. On ACTION_DOWN there is no
                        // history, so the single segment runs from the touch point to itself.
                        float[] points = new float[4 + 4 * count];
                        int index = 0;

                        points[index++] = prevX * dx;
                        points[index++] = prevY * dy;

                        for (int i = 0; i < count; i++) {
                            points[index++] = event.getHistoricalX(i) * dx;
                            points[index++] = event.getHistoricalY(i) * dy;
                            points[index++] = event.getHistoricalX(i) * dx;
                            points[index++] = event.getHistoricalY(i) * dy;
                        }

                        points[index++] = event.getX() * dx;
                        points[index++] = event.getY() * dy;

                        canvas.drawLines(points, paint);
                        drawingView.invalidate();
                        break;
                    }
                    default:
                        // Up, cancel and other actions are consumed without drawing and leave the
                        // previous point unchanged.
                        return true;
                }

                // The current point becomes the start of the next segment.
                prevX = event.getX();
                prevY = event.getY();
                return true;
            }
        });

        overlayLayout.addView(drawingView);

        drawer = getDrawer();
        drawer.addOverlayView(overlayLayout);
        drawer.close();
    }

    /**
     * Collects each preference file's entries as strings, keyed by file name; String.valueOf turns
     * a null value into "null".
     */
    private Map<String, Map<String, String>> getPreferences() {
        Map<String, Map<String, String>> map = new HashMap<>();

        for (String name : PreferencesHelper.getPreferenceFiles(getApplication())) {
            Map<String, String> preferences = new HashMap<>();

            for (Map.Entry<String, ?> entry : getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                preferences.put(entry.getKey(), String.valueOf(entry.getValue()));
            }

            map.put(name, preferences);
        }
        return map;
    }

    private Map<String, Object> getBuildInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("Version name", Platform.getAppVersionName(getContext()));
        info.put("Version code", Platform.getAppVersionCode(getContext()));

        try {
            // Reads every declared field of the app's BuildConfig class, found by package name,
            // using field.get(null), which works for static fields. If the class is missing, the
            // error is logged and only the version entries remain.
            for (Field field : Class.forName(getContext().getPackageName() + ".BuildConfig").getDeclaredFields()) {
                info.put(field.getName(), String.valueOf(field.get(null)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            Logger.e(e);
        }
        return info;
    }

    private Map<String, Object> getPlatformInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("Brand", Build.BRAND);
        info.put("Model", Build.MODEL);
        info.put("Version", Build.VERSION.RELEASE + " " + Build.ID);
        info.put("API", String.valueOf(Build.VERSION.SDK_INT));
        info.put("Rooted", String.valueOf(Device.isDeviceRooted()));
        return info;
    }

    private Map<String, Object> getRuntimeInfo() {
        Map<String, Object> info = new HashMap<>();
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // The division is done in whole numbers before formatting, so the figures are whole
        // megabytes with two zero decimals: 200,000,000 bytes gives 190, shown as 190.00MB.
        info.put("Heap", df.format(Runtime.getRuntime().totalMemory() / 1024 / 1024) + "MB");
        info.put("Free", df.format(Runtime.getRuntime().freeMemory() / 1024 / 1024) + "MB");
        info.put("Max heap", df.format(Runtime.getRuntime().maxMemory() / 1024 / 1024) + "MB");
        return info;
    }

    private Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        info.put("Resolution", displayMetrics.heightPixels + "x" + displayMetrics.widthPixels);
        info.put("Density", Device.getDensityString(getContext()));
        return info;
    }

    private String getContent() {
        StringBuilder builder = new StringBuilder();

        // Sections are separated by blank lines. Entries come from HashMaps, so their order within
        // a section is not fixed.
        builder.append("\n\n\n");
        builder.append("-----------------------------\n");
        builder.append("Build Info:\n");
        for (Map.Entry<String, Object> entry : getBuildInfo().entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        builder.append("\n\n");
        builder.append("Platform Info:\n");
        for (Map.Entry<String, Object> entry : getPlatformInfo().entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        builder.append("\n\n");
        builder.append("Runtime Info:\n");
        for (Map.Entry<String, Object> entry : getRuntimeInfo().entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        builder.append("\n\n");
        builder.append("Device Info:\n");
        for (Map.Entry<String, Object> entry : getDeviceInfo().entrySet()) {
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        builder.append("\n\n");

        return builder.toString();
    }

    private File saveScreenshot() {
        // Files go into an evo_reports folder on external storage, named after the current time in
        // milliseconds with a .png suffix.
        String path = String.format("%s/evo_reports", Environment.getExternalStorageDirectory().getAbsolutePath());
        File folder = new File(path);
        folder.mkdirs();
        File file = new File(String.format("%s/%d.png", folder.getAbsolutePath(), System.currentTimeMillis()));

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            currentCapture.compress(Bitmap.CompressFormat.PNG, 90, out);

            return file;
        } catch (FileNotFoundException e) {
            // A file that cannot be opened becomes an unchecked exception, which leaves sendReport
            // before any share intent is built.
            throw new RuntimeException(e);
        }
    }

    private void sendReport() {
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(saveScreenshot()));

        // ACTION_SEND_MULTIPLE carries the screenshot in the EXTRA_STREAM list, along with a
        // subject and the report text.
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Report: " + getContext().getPackageName() + " v" + Platform.getAppVersionName(getContext()));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getContent());
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        getActivity().startActivity(Intent.createChooser(shareIntent, "Send using:"));

        // The capture is discarded as soon as the chooser starts; the saved PNG stays on disk for
        // the receiving app.
        clearReport();
    }

    @Override
    public String getName() {
        return "Feedback";
    }

    @Override
    public void onRefresh() {
    }
}
