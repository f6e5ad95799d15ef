/*
 * Draws scan feedback as a transparent, script-enabled web page layered over other views. All
 * drawing happens by building JavaScript with JSUtil and running it through loadJavascript as a
 * javascript: URL. initConfig sends the mask and configuration scripts for a single plugin or for
 * each child of a composite. Shapes and contour rectangles arrive in cutout-relative coordinates
 * and pass through one transform: add the rectOnVideo origin, multiply by scale times
 * conversionFactor, then add the viewRect origin and the pixel offsets. updateShape keeps the last
 * accepted shape so it can skip small changes.
 */
package io.anyline.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import at.bravalia.anyline.core.Vector_Contour;
import at.bravalia.anyline.core.Vector_SevenSegmentContour;

import io.anyline.camera.CameraView;
import io.anyline.camera.VisualFeedbackConfig;
import io.anyline.opencv.core.Rect;
import io.anyline.util.JSUtil;

import java.util.ArrayList;
import java.util.List;

public class AnylineWebView extends WebView {

    /**
     * Last shape that updateShape accepted. It holds the caller's list by reference, so later
     * changes the caller makes to that list affect the next comparison.
     */
    private List<PointF> lastShapePoints;

    public AnylineWebView(Context context) {
        super(context);
        // The transparent background keeps whatever is drawn beneath this view visible outside the
        // page's own content.
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // JavaScript must be enabled because every feedback update reaches the page as a
        // javascript: URL.
        getSettings().setJavaScriptEnabled(true);
        loadUrl("file:///android_asset/anyline/ui/index.html");
    }

    /**
     * Sends the points to the page as given, with none of the coordinate conversion that
     * updateShape applies.
     */
    public void drawDocument(List<PointF> points, String id) {
        StringBuilder updateShapeJS = JSUtil.updateFeedbackShape(points, getContext(), id);
        loadJavascript(updateShapeJS.toString());
    }

    public void drawFeedback(List<PointF> quadrangle, Rect cutoutRect, float scale, float density, String barcodeResult, String id, int offsetX, int offsetY, VisualFeedbackConfig.FeedbackStyle mFeedbackStyle, android.graphics.Rect visibleRect) {

        // An all-zero quadrangle means there is nothing to draw. The list must hold at least four
        // points, or get(3) throws.
        if (quadrangle.get(1).x == 0 && quadrangle.get(0).x == 0 && quadrangle.get(2).x == 0 && quadrangle.get(3).x == 0
        && quadrangle.get(3).y == 0 && quadrangle.get(0).y == 0 && quadrangle.get(2).y == 0 && quadrangle.get(1).y == 0) {
            return;
        }

        // Also skips a quad where point 1 is exactly 2 to the right of point 0, points 2 and 3
        // share x, points 0 and 3 share y, points 1 and 2 share y, and a non-RECT style is set.
        // With a RECT or null style, such a quad is still drawn.
        if (quadrangle.get(1).x - quadrangle.get(0).x == 2 && quadrangle.get(2).x - quadrangle.get(3).x == 0 && quadrangle.get(3).y - quadrangle.get(0).y == 0
                && quadrangle.get(2).y - quadrangle.get(1).y == 0 && mFeedbackStyle != null && mFeedbackStyle !=  VisualFeedbackConfig.FeedbackStyle.RECT) {
            return;
        }

        // The cutout rect becomes rectOnVideo, visibleRect becomes viewRect, and density becomes
        // the conversionFactor of the shared transform.
        updateShape(quadrangle, cutoutRect, scale, id, offsetX, offsetY, visibleRect, density);
    }

    /**
     * Returns ten times the display width divided by w's on-screen height, truncated. For example,
     * 1080 wide over a 540 high view gives 20. A zero height divides to Infinity, which the int
     * cast turns into Integer.MAX_VALUE.
     */
    public int getScaleWebView(WebView w) {
        Point size = new Point();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);

        int deviceWidth = size.x;
        double scale = 10 * Double.valueOf(new Double(deviceWidth) / new Double(w.getBottom() - w.getTop()));

        return (int) scale;
    }

    /**
     * Scratch list that is cleared and refilled on every conversion call. Its contents are only
     * valid until the next call.
     */
    private List<AnimatablePointF> viewRelativePoints = new ArrayList<>();

    public List<PointF> getViewRelativePointListFromCutoutRelativeShape(List<PointF> cutoutRelativePoints, String cutoutId, Rect rectOnVideo, int offsetX, int offsetY, float scaleFactor, android.graphics.Rect viewRect, float conversionFactor) {
        setAnimatableShapeRelativeToCutout(viewRelativePoints, cutoutRelativePoints, cutoutId, rectOnVideo, offsetX, offsetY, scaleFactor, viewRect, conversionFactor);

        // return copies so callers do not share the internal point list
        List<PointF> copy = new ArrayList<>(viewRelativePoints.size());
        for (int i = 0; i < viewRelativePoints.size(); i++) {
            copy.add(new PointF(viewRelativePoints.get(i).x, viewRelativePoints.get(i).y));
        }
        return copy;
    }

    /**
     * Scratch list that updateShape fills through setAnimatableShapeRelativeToCutout.
     */
    private List<AnimatablePointF> cutoutRelativePoints = new ArrayList<>();

    /**
     * A null plugin, or a single plugin without a cutout rect or visible rect, sends nothing. A
     * composite that is neither parallel nor serial gets its masks but no configuration script.
     */
    public void initConfig(AbstractBaseScanViewPlugin plugin) {
        if (plugin instanceof AbstractScanViewPluginComposite) {
            ArrayList<AbstractScanViewPlugin> scanViewPlugin = plugin.getAllScanViewPlugins();
            ArrayList<String> scanViewPluginId = new ArrayList<>();
            ArrayList<CutoutConfig> scanViewPluginConfig = new ArrayList<>();
            ArrayList<android.graphics.Rect> visibleRects = new ArrayList<>();

            for (int i = 0; i < scanViewPlugin.size(); i++) {
                AbstractScanViewPlugin viewPlugin = scanViewPlugin.get(i);
                scanViewPluginId.add(viewPlugin.getId());
                scanViewPluginConfig.add(viewPlugin.cutoutRect.getCutoutConfig());
                visibleRects.add(viewPlugin.cutoutRect.rectOnVisibleView);
                StringBuilder setupMaskJs = JSUtil.setupMask(viewPlugin.cutoutRect.getCutoutConfig());
                // Sends one mask script per child inside the loop, so every mask goes out before
                // the combined configuration script.
                loadJavascript(setupMaskJs.toString());
            }

            ArrayList<VisualFeedbackConfig> visualFeedbackConfigs = new ArrayList<>();
            for (AbstractScanViewPlugin viewPlugin : scanViewPlugin) {
                visualFeedbackConfigs.add(viewPlugin.getScanViewPluginConfig().getVisualFeedbackConfig());
            }

            if (plugin instanceof ParallelScanViewComposite) {
                StringBuilder setupConfig = JSUtil.setupParallelConfig(getContext(), scanViewPluginId, scanViewPluginConfig, visualFeedbackConfigs, visibleRects);
                loadJavascript(setupConfig.toString());
            } else if (plugin instanceof SerialScanViewComposite) {
                StringBuilder setupConfig = JSUtil.setupSerialConfig(getContext(), scanViewPluginId, scanViewPluginConfig, visualFeedbackConfigs, visibleRects);
                loadJavascript(setupConfig.toString());
            }
        } else if (plugin != null && plugin.getCutoutRect() != null && plugin.getCutoutRect().rectOnVisibleView != null){
            StringBuilder setupMaskJs = JSUtil.setupMask(plugin.getCutoutRect().getCutoutConfig());
            loadJavascript(setupMaskJs.toString());
            StringBuilder setupConfig = JSUtil.setupConfig(getContext(), plugin.getId(), plugin.getCutoutRect().getCutoutConfig(), plugin.getScanViewPluginConfig().getVisualFeedbackConfig(), plugin.getCutoutRect().rectOnVisibleView);
            loadJavascript(setupConfig.toString());
        }
    }

    /**
     * The script is appended to the URL as-is; this method does no escaping.
     */
    protected void loadJavascript(String js) {
        loadUrl("javascript:" + js);
    }

    /**
     * The WebView still processes the event, but returning false reports it as unconsumed. As a
     * result, Android stops sending this view the rest of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        return false;
    }

    /**
     * RectF with per-side setters. setMargin grows every side outward: with margin 2,
     * (10,10,20,20) becomes (8,8,22,22), and a negative margin shrinks it.
     */
    private class AnimatableRectF extends RectF {
        AnimatableRectF(float left, float top, float right, float bottom) {
            super(left, top, right, bottom);
        }

        AnimatableRectF(RectF copy) {
            super(copy);
        }

        AnimatableRectF(android.graphics.Rect r) {
            super(r);
        }

        AnimatableRectF() {
            
        }

        void setMargin(int margin) {
            left -= margin;
            top -= margin;
            right += margin;
            bottom += margin;
        }

        void setBottom(float bottom) {
            this.bottom = bottom;
        }

        void setLeft(float left) {
            this.left = left;
        }

        void setRight(float right) {
            this.right = right;
        }

        void setTop(float top) {
            this.top = top;
        }
    }

    private class AnimatablePointF extends PointF {

        float getX() {
            return x;
        }

        void setX(float x) {
            this.x = x;
        }

        void setY(float y) {
            this.y = y;
        }

        AnimatablePointF(Point p) {
            super(p);
        }

        AnimatablePointF() {
            super();
        }

        float getY(float y) {
            return y;
        }

        /**
         * Copies the coordinates into a new point, so the later transform steps never change the
         * caller's PointF objects.
         */
        AnimatablePointF(PointF p) {
            super();
            x = p.x;
            y = p.y;
        }

        AnimatablePointF(float x, float y) {
            super(x, y);
        }
    }

    /**
     * Rebuilds pointFS from the shape. For example, point (5,5) with rectOnVideo at (100,50)
     * becomes (105,55); with scale 0.5 and conversionFactor 2 it stays (105,55); with viewRect at
     * (0,100) and offsetX 10 it ends at (115,155). The offsets apply only when viewRect is
     * non-null.
     */
    protected void setAnimatableShapeRelativeToCutout(List<AnimatablePointF> pointFS,
                                                   List<PointF> shapeRelativeToCutout, String id, Rect rectOnVideo, int offsetX, int offsetY, float scale, android.graphics.Rect viewRect, float conversionFactor) {
        List<PointF> actualPointFS = new ArrayList<>();

        // The list is reused across calls, so without clearing it old points would pile up in
        // front of the new ones.
        pointFS.clear();

        for (int i = 0; i < shapeRelativeToCutout.size(); i++) {
            PointF pointF = shapeRelativeToCutout.get(i);
            pointFS.add(new AnimatablePointF(pointF));
        }

        if (rectOnVideo != null) {
            for (int i = 0; i < pointFS.size(); i++) {
                pointFS.get(i).setX(pointFS.get(i).x + rectOnVideo.x);
                pointFS.get(i).setY(pointFS.get(i).y + rectOnVideo.y);
            }
        }

        for (int i = 0; i < pointFS.size(); i++) {
            pointFS.get(i).setX(pointFS.get(i).x * scale * conversionFactor);
            pointFS.get(i).setY(pointFS.get(i).y * scale * conversionFactor);
        }

        if (viewRect != null) {
            for (int i = 0; i < pointFS.size(); i++) {
                pointFS.get(i).setX(pointFS.get(i).x + viewRect.left + offsetX);
                pointFS.get(i).setY(pointFS.get(i).y + viewRect.top + offsetY);
            }
        }
    }

    /**
     * Uses the same transform as the shape points and then widens the box by 1 pixel on every
     * side. For example, contour (10,20,w30,h40) with scale times conversionFactor equal to 2 and
     * a zero viewRect origin and offsets gives (20,40,80,120), then (19,39,81,121). The widening
     * happens only when viewRect is non-null.
     */
    public void setRectRelativeToCutout(AnimatableRectF rect, float scale, Rect contour, float conversionFactor, String id,
                                        Rect rectOnVideo, int offsetX, int offsetY, android.graphics.Rect viewRect) {

        rect.left = contour.x;
        rect.top = contour.y;
        rect.right = contour.x + contour.width;
        rect.bottom = contour.y + contour.height;

        if (rectOnVideo != null) {
            rect.left += rectOnVideo.x;
            rect.top += rectOnVideo.y;
            rect.right += rectOnVideo.x;
            rect.bottom += rectOnVideo.y;
        }

        rect.left = rect.left * (scale * conversionFactor);
        rect.top = rect.top * (scale * conversionFactor);
        rect.right = rect.right * (scale * conversionFactor);
        rect.bottom = rect.bottom * (scale * conversionFactor);

        if (viewRect != null) {
            rect.left += viewRect.left + offsetX - 1;
            rect.top += viewRect.top + offsetY - 1;
            rect.right += viewRect.left + offsetX + 1;
            rect.bottom += viewRect.top + offsetY + 1;
        }
    }

    /**
     * A NaN or zero delay sends nothing to the page.
     */
    public void setScanDelayTime(double delay, String id) {
        if (!Double.isNaN(delay) && delay != 0) {
            StringBuilder delayTimeJS = JSUtil.setupDelayTime(delay, id);
            loadJavascript(delayTimeJS.toString());
        }
    }

    /**
     * Accepts either contour vector type; any other object gives a length of 0 and sends nothing.
     * Each contour's bounding rectangle goes through setRectRelativeToCutout. Any exception is
     * printed and swallowed, so a failure drops that frame's contours.
     */
    public void updateContours(Object contours, float scale, float conversionFactor, String id,
                               Rect rectOnVideo, int offsetX, int offsetY, android.graphics.Rect viewRect) {
        try {
            long len = 0;
            if (contours instanceof Vector_Contour)
                len = ((Vector_Contour) contours).size();
            else if (contours instanceof Vector_SevenSegmentContour)
                len = ((Vector_SevenSegmentContour) contours).size();

            ArrayList<RectF> rects = new ArrayList<>((int) len);
            for (int i = 0; i < len; i++) {
                Rect bounds = (contours instanceof Vector_Contour
                        ? ((Vector_Contour) contours).get(i)
                        : ((Vector_SevenSegmentContour) contours).get(i)).boundingRect();

                AnimatableRectF rect = new AnimatableRectF();

                setRectRelativeToCutout(rect, scale, bounds, conversionFactor, id, rectOnVideo, offsetX, offsetY, viewRect);

                rects.add(rect);
            }

            // An empty list sends no script, so the page keeps whatever contours it last drew.
            if (rects.size() != 0) {
                StringBuilder updateFeedbackJS = JSUtil.updateFeedback(rects, getContext(), id);
                loadJavascript(updateFeedbackJS.toString());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateCutouts(String id, boolean success) {
        StringBuilder updateCutoutJS = JSUtil.updateCutout(id, success);
        loadJavascript(updateCutoutJS.toString());
    }

    /**
     * Two null shapes count as unchanged. A null on one side, or a different point count, counts
     * as a change. The threshold applies to cutout-relative values before scaling: moving a point
     * from (0,0) to (11,0) is a change, but to (10,0) is not.
     */
    public void updateShape(final List<PointF> shapeRelativeToCutout, Rect rectOnVideo, float scale, String id, int offsetX, int offsetY, android.graphics.Rect viewRect, float conversionFactor) {
        // this is a naive implementation - we just compare the values of the last points and if some vary more than 10 pixel we approve this change
        boolean change = false;
        if (lastShapePoints != null || shapeRelativeToCutout != null) {
            if (lastShapePoints == null || shapeRelativeToCutout == null || lastShapePoints.size() != shapeRelativeToCutout.size()) {
                change = true;
            } else {
                for (int i = 0; i < lastShapePoints.size(); i++) {
                    if (Math.abs(lastShapePoints.get(i).x - shapeRelativeToCutout.get(i).x) > 10 || Math.abs(lastShapePoints.get(i).y - shapeRelativeToCutout.get(i).y) > 10) {
                        change = true;
                        break;
                    }
                }
            }
        }

        if (change) {
            lastShapePoints = shapeRelativeToCutout;
            setAnimatableShapeRelativeToCutout(cutoutRelativePoints, shapeRelativeToCutout, id, rectOnVideo, offsetX, offsetY, scale, viewRect, conversionFactor);
            // The shape is converted twice: once into cutoutRelativePoints and again into a copied
            // list. Only the copy is sent to the page.
            StringBuilder updateShape = JSUtil.updateFeedbackShape(getViewRelativePointListFromCutoutRelativeShape(shapeRelativeToCutout, id, rectOnVideo, offsetX, offsetY, scale, viewRect, conversionFactor), getContext(), id);
            loadJavascript(updateShape.toString());
        }
    }

    public void setCameraView(CameraView cameraView) {

    }

}
