/*
 * Turns detection results (document polygons, contour bounding boxes) and the cutout and
 * visual-feedback settings into JavaScript call strings and JSON fragments for the page shown in
 * this WebView. Every geometry conversion runs the same pipeline: add the region-of-interest
 * origin (offsetRect), multiply by cutoutScale times a resize scale, then add the cutout rect's
 * left/top plus the cutout offsets. Strings meant for the page then divide each coordinate by the
 * display density. setCutoutInfo and updateShape store that geometry in fields that every later
 * conversion reads, so they must run before the conversions they should affect. Nothing here
 * evaluates the returned strings.
 */
package io.anyline.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.WindowManager;
import android.webkit.WebView;

import at.bravalia.anyline.core.Vector_Contour;
import at.bravalia.anyline.core.Vector_SevenSegmentContour;

import io.anyline.camera.VisualFeedbackConfig;
import io.anyline.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWebView extends WebView {
    
    /**
     * Scale applied after cutoutScale in the point pipeline; updateShape overwrites it, while the
     * rect and contour methods use their own resizeScale argument instead of this field.
     */
    protected float resizeScale = 1f;
    protected VisualFeedbackConfig visualFeedbackConfig;

    /**
     * Cutout geometry stored by setCutoutInfo: cutoutScale scales, while the rect's left/top plus
     * the offsets translate. cutoutScale is 0 until setCutoutInfo runs, so every converted
     * coordinate first collapses to 0.
     */
    private Rect cutoutRect;
    private float cutoutScale;
    private int cutoutOffsetX;
    private int cutoutOffsetY;
    /**
     * Region-of-interest origin stored by updateShape; while non-null, its x/y are added before
     * scaling in every later shape and rect conversion, not only the one updateShape triggers.
     */
    private io.anyline.opencv.core.Rect offsetRect = null;

    /**
     * Reused working lists; setAnimatableShapeRelativeToCutout clears and refills whichever list
     * it is given, so the contents reflect only the latest call.
     */
    private List<AnimatablePointF> shapePoints;
    private List<AnimatablePointF> shapePointsBuffer;
    
    /**
     * Leaves visualFeedbackConfig and both point lists null, so getUIVisualFeedbackConfig and the
     * shape conversions throw NullPointerException on an instance built this way.
     */
    public   AbstractWebView(Context context) {
        super(context);
    }
    
    public AbstractWebView(Context context, VisualFeedbackConfig visualFeedbackConfig, float resizeScale) {
        super(context);
        this.resizeScale = resizeScale;
        this.visualFeedbackConfig = visualFeedbackConfig;
        this.shapePoints = new ArrayList<>();
        this.shapePointsBuffer = new ArrayList<>();
    }

    /**
     * Coordinates are divided by display density with no other transform; e.g. density 2 and point
     * (100,50) give "al_polygon([[50.0,25.0]]);", and an empty list gives "al_polygon([]);"
     * because no trailing comma needs trimming.
     */
    public String drawDocument(List<PointF> documentIndex) {
        String retString = "al_polygon([";
        for (PointF po : documentIndex) {
            retString = retString.concat("[").concat(String.valueOf(po.x / getContext().getResources().getDisplayMetrics().density)).concat(",").concat(String.valueOf(po.y / getContext().getResources().getDisplayMetrics().density).concat("],"));
        }
        if (retString.endsWith(","))
            retString = retString.substring(0, retString.length() - 1);
        return retString.concat("]);");
    }
    
    /**
     * Divides the display width by this WebView's current height (bottom minus top) and times ten,
     * truncating to int; width 1080 and height 540 give 20. A zero height makes the double
     * division Infinity, which intValue turns into Integer.MAX_VALUE.
     */
    public int getScaleWebView(WebView webview) {
        int width;
        Point size = new Point();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        width = size.x;
        return Double.valueOf(Double.valueOf((new Double(width).doubleValue() / new Double(webview.getBottom() - webview.getTop()).doubleValue())) * 10).intValue();
    }
    
    /**
     * Produces comma-separated "key": value pairs without enclosing braces, so callers can splice
     * them into a larger object; the last pair has no trailing comma. String values are quoted,
     * numbers are not.
     */
    protected StringBuilder getUIVisualFeedbackConfig() {
        StringBuilder builder = new StringBuilder();
        builder.append("\"visualFeedbackStrokeWidth\": ");
        builder.append(visualFeedbackConfig.getStrokeWidthInPix(getContext()))
                .append(",\"visualFeedbackRedrawTimeout\": ").append(visualFeedbackConfig.getRedrawTimeout())
                .append(",\"visualFeedbackStrokeColor\": \"").append(visualFeedbackConfig.getStrokeColorString())
                .append("\",\"visualFeedbackAnimationDuration\": ").append(visualFeedbackConfig.getAnimationDuration())
                .append(",");
        // The animation key is emitted only when an animation style is set; the comma before it
        // was already appended, so the output stays well formed either way.
        if (visualFeedbackConfig.getAnimationStyle() != null) {
            builder.append("\"visualFeedbackAnimation\": ").append(visualFeedbackConfig.getAnimationStyle().getValue()).append(",");
        }

        builder.append("\"feedbackStyle\": ").append(visualFeedbackConfig.getFeedbackStyle().getValue()).append(",")
                .append("\"cornerRadius\": ").append(visualFeedbackConfig.getCornerRadiusInPix(getContext())).append(",")
                .append("\"visualFeedbackFillColor\": \"").append(visualFeedbackConfig.getFillColorString()).append("\",")
                .append("\"visualFeedbackCornerRadius\": ").append(visualFeedbackConfig.getCornerRadiusInDp())
                .append("");
        return builder;
    }
    

    /**
     * Converts cutout-relative points to view pixels through the shared shapePoints list and
     * copies them into new PointF objects; the script string built on the way is discarded, and
     * the results are not divided by density.
     */
    public List<PointF> getViewRelativePointListFromCutoutRelativeShape(List<PointF> list) {
        setAnimatableShapeRelativeToCutout(shapePoints, list);
        ArrayList<PointF> ret = new ArrayList<>(shapePoints.size());
        for (int i = 0; i < shapePoints.size(); i++) {
            ret.add(new PointF(shapePoints.get(i).x, shapePoints.get(i).y));
        }

        return ret;
    }

    /**
     * Copies each input point into a new AnimatablePointF, so the caller's points stay unchanged,
     * then transforms them in place in the target list. E.g. offsetRect (10,20), point (5,5),
     * cutoutScale 0.5, resizeScale 2, cutout left/top (100,200), offsets 0: (15,25), unchanged by
     * the scale of 1, then (115,225); with density 2 the script holds "[57.5,112.5]".
     */
    protected String setAnimatableShapeRelativeToCutout(List<AnimatablePointF> animatableShapePointList, List<PointF> list) {
        animatableShapePointList.clear();
        for (int i = 0; i < list.size(); i++) {
            animatableShapePointList.add(new AnimatablePointF(list.get(i)));
        }

        // The ROI shift comes first so the scaling below also scales it.
        if (offsetRect != null) {
            for (int i = 0; i < animatableShapePointList.size(); i++) {
                animatableShapePointList.get(i).setX((animatableShapePointList.get(i).getX() + offsetRect.x));
                animatableShapePointList.get(i).setY((animatableShapePointList.get(i).getY() + offsetRect.y));
            }
        }

        // Scaling happens before the cutout translation, so the cutout position is added in
        // unscaled view pixels.
        for (int i = 0; i < animatableShapePointList.size(); i++) {
            animatableShapePointList.get(i).setX((animatableShapePointList.get(i).getX() * cutoutScale * resizeScale));
            animatableShapePointList.get(i).setY((animatableShapePointList.get(i).getY() * cutoutScale * resizeScale));
        }

        if (cutoutRect != null) {
            for (int i = 0; i < animatableShapePointList.size(); i++) {
                animatableShapePointList.get(i).setX(animatableShapePointList.get(i).getX() + cutoutRect.left + cutoutOffsetX);
                animatableShapePointList.get(i).setY(animatableShapePointList.get(i).getY() + cutoutRect.top + cutoutOffsetY);
            }
        }

        // Reading the first point requires a non-empty list; an empty input throws
        // IndexOutOfBoundsException here.
        float pointLowX = animatableShapePointList.get(0).getX();
        float pointHighX = animatableShapePointList.get(0).getX();
        float pointLowY = animatableShapePointList.get(0).getY();
        float pointHighY = animatableShapePointList.get(0).getY();

        for (PointF point : animatableShapePointList) {
            if (point.x < pointLowX) {
                pointLowX = point.x;
            }
            if (point.x > pointHighX) {
                pointHighX = point.x;
            }
            if (point.y < pointLowY) {
                pointLowY = point.y;
            }
            if (point.y > pointHighY) {
                pointHighY = point.y;
            }
        }

        // Emits publish('updateFeedback', { 'a': [{ points :[[x,y],...]}] }); with density-divided
        // coordinates.
        String html = "publish('updateFeedback', { 'a': [{ points :[";
        for (PointF po : animatableShapePointList) {
            html = html.concat("[").concat(String.valueOf(po.x / getContext().getResources().getDisplayMetrics().density)).concat(",").concat(String.valueOf(po.y / getContext().getResources().getDisplayMetrics().density).concat("],"));
        }
        if (html.endsWith(","))
            html = html.substring(0, html.length() - 1);
        return html.concat("]}] });");
    }

    /**
     * Same point pipeline as setAnimatableShapeRelativeToCutout, but the result is emitted as an
     * al_polygon([[x,y],...]); call.
     */
    protected String setAnimatableShapeRelativeToCutoutREACT(List<AnimatablePointF> animatableShapePointList, List<PointF> list) {
        animatableShapePointList.clear();
        for (int i = 0; i < list.size(); i++) {
            animatableShapePointList.add(new AnimatablePointF(list.get(i)));
        }

        if (offsetRect != null) {
            for (int i = 0; i < animatableShapePointList.size(); i++) {
                animatableShapePointList.get(i).setX((animatableShapePointList.get(i).getX() + offsetRect.x));
                animatableShapePointList.get(i).setY((animatableShapePointList.get(i).getY() + offsetRect.y));
            }
        }

        for (int i = 0; i < animatableShapePointList.size(); i++) {
            animatableShapePointList.get(i).setX((animatableShapePointList.get(i).getX() * cutoutScale * resizeScale));
            animatableShapePointList.get(i).setY((animatableShapePointList.get(i).getY() * cutoutScale * resizeScale));
        }

        if (cutoutRect != null) {
            for (int i = 0; i < animatableShapePointList.size(); i++) {
                animatableShapePointList.get(i).setX(animatableShapePointList.get(i).getX() + cutoutRect.left + cutoutOffsetX);
                animatableShapePointList.get(i).setY(animatableShapePointList.get(i).getY() + cutoutRect.top + cutoutOffsetY);
            }
        }

        float pointLowX = animatableShapePointList.get(0).getX();
        float pointHighX = animatableShapePointList.get(0).getX();
        float pointLowY = animatableShapePointList.get(0).getY();
        float pointHighY = animatableShapePointList.get(0).getY();

        for (PointF point : animatableShapePointList) {
            if (point.x < pointLowX) {
                pointLowX = point.x;
            }
            if (point.x > pointHighX) {
                pointHighX = point.x;
            }
            if (point.y < pointLowY) {
                pointLowY = point.y;
            }
            if (point.y > pointHighY) {
                pointHighY = point.y;
            }
        }

        String html = "al_polygon([";
        for (PointF po : animatableShapePointList) {
            html = html.concat("[").concat(String.valueOf(po.x / getContext().getResources().getDisplayMetrics().density)).concat(",").concat(String.valueOf(po.y / getContext().getResources().getDisplayMetrics().density).concat("],"));
        }
        if (html.endsWith(","))
            html = html.substring(0, html.length() - 1);
        return html.concat("]);");
    }

    /**
     * Values persist for all later conversions.
     */
    public void setCutoutInfo(Rect rect, float scale, int cutoutOffsetX, int cutoutOffsetY) {
        this.cutoutRect = rect;
        this.cutoutScale = scale;
        this.cutoutOffsetX = cutoutOffsetX;
        this.cutoutOffsetY = cutoutOffsetY;
    }

    /**
     * Emits a JSON-like fragment without outer braces, with colour values single-quoted, percents
     * as quoted strings with a "%" suffix, and the rect in density-independent units rounded to
     * int; the right edge also subtracts DimensUtil.dpToPx(4.5 / density) before rounding.
     */
    protected StringBuilder setCutoutRect(Rect ir, CutoutConfig config) {
        return new StringBuilder()
                .append("\"cornerRadius\": ").append(config.getCornerRadiusInPix(getContext())).append(",")
                .append("\"strokeColor\": '").append(config.getCutoutStrokeColorString()).append("',")
                .append("\"strokeWidth\": ")
                .append(config.getCutoutStrokeWidthInPix(getContext())).append(",")
                .append("\"outerAlpha\": '").append(config.getCutoutOuterColorString()).append("',")
                .append("\"offset\": ").append("{").append("\"x\": ").append(config.getOffsetX()).append(",").append("\"y\": ").append(config.getOffsetY()).append("},")
                .append("\"maxWidthPercent\": \"").append(config.getMaxWidthPercent()).append("%\",")
                .append("\"maxHeightPercent\": \"").append(config.getMaxHeightPercent()).append("%\",")
                .append("\"rect\": ").append("{").append("\"left\": ").append(Math.round(ir.left / getContext().getResources().getDisplayMetrics().density)).append(",")
                .append("\"top\": ").append(Math.round(ir.top / getContext().getResources().getDisplayMetrics().density)).append(",")
                .append("\"right\": ").append(Math.round(ir.right / getContext().getResources().getDisplayMetrics().density - DimensUtil.dpToPx(getContext(), 4.5f / getContext().getResources().getDisplayMetrics().density))).append(",")
                .append("\"bottom\": ").append(Math.round(ir.bottom / getContext().getResources().getDisplayMetrics().density)).append("}");
    }

    /**
     * Uses the resizeScale argument, not the field, but still reads offsetRect and the cutout
     * fields; the rect is written in place, so the caller owns the result.
     */
    public void setRectRelativeToCutout(AnimatableRectF animatableRect, io.anyline.opencv.core.Rect path, float resizeScale) {

        animatableRect.left = path.x;
        animatableRect.top = path.y;
        animatableRect.right = path.x + path.width;
        animatableRect.bottom = path.y + path.height;

        if (offsetRect != null) {
            animatableRect.left += offsetRect.x;
            animatableRect.top += offsetRect.y;
            animatableRect.right += offsetRect.x;
            animatableRect.bottom += offsetRect.y;
        }

        animatableRect.left = animatableRect.left * (cutoutScale * resizeScale);
        animatableRect.top = animatableRect.top * (cutoutScale * resizeScale);
        animatableRect.right = animatableRect.right * (cutoutScale * resizeScale);
        animatableRect.bottom = animatableRect.bottom * (cutoutScale * resizeScale);

        // With a cutout set, the rect also grows one pixel per side after translation; e.g. path
        // (10,10,w20,h5) with scale 1 and cutout at (0,0) becomes (9,9,31,16).
        if (cutoutRect != null) {
            animatableRect.left += cutoutRect.left + cutoutOffsetX - 1;
            animatableRect.top += cutoutRect.top + cutoutOffsetY - 1;
            animatableRect.right += cutoutRect.left + cutoutOffsetX + 1;
            animatableRect.bottom += cutoutRect.top + cutoutOffsetY + 1;
        }
    }

    /**
     * The new list holds the caller's own PointF objects, so set() below rewrites the caller's
     * points in place; the path argument, not offsetRect, supplies the shift.
     */
    public List<PointF> setShapeRelativeToCutout(List<PointF> list, io.anyline.opencv.core.Rect path, float resizeScale) {
        ArrayList<PointF> drawList = new ArrayList<PointF>();
        for (int i = 0; i < list.size(); i++) {
            drawList.add(list.get(i));
        }

        // A null path skips the shift, leaving only scaling and cutout translation.
        if (path != null) {
            for (int i = 0; i < drawList.size(); i++) {
                drawList.get(i).set(drawList.get(i).x + path.x, drawList.get(i).y + path.y);
            }
        }

        for (int i = 0; i < drawList.size(); i++) {
            drawList.get(i).set(drawList.get(i).x * cutoutScale * resizeScale, drawList.get(i).y * cutoutScale * resizeScale);
        }

        if (cutoutRect != null) {
            for (int i = 0; i < drawList.size(); i++) {
                drawList.get(i).set(drawList.get(i).x + cutoutRect.left + cutoutOffsetX, drawList.get(i).y + cutoutRect.top + cutoutOffsetY);
            }
        }

        return drawList;
    }

    /**
     * Replaces the config read by getUIVisualFeedbackConfig and the contour methods; the returned
     * builder is always empty.
     */
    protected StringBuilder setUIVisualFeedbackConfig(VisualFeedbackConfig visualFeedbackConfig) {
        this.visualFeedbackConfig = visualFeedbackConfig;
        return new StringBuilder();
    }

    /**
     * Returns null when no config is set or the feedback style is RECT. Each contour's bounding
     * rect is converted through setRectRelativeToCutout, then emitted as [left, top, width,
     * height] divided by density.
     */
    public String updateContours(Vector_Contour contours, float resizeScale) {
        if (visualFeedbackConfig != null && visualFeedbackConfig.getFeedbackStyle() != VisualFeedbackConfig.FeedbackStyle.RECT) {
            ArrayList<AnimatableRectF> contourRects = new ArrayList<AnimatableRectF>(contours.size());
            for (int i=0; i< contours.size(); i++) {
                io.anyline.opencv.core.Rect contour = contours.get(i).boundingRect();
                AnimatableRectF rect = new AnimatableRectF();
                setRectRelativeToCutout(rect, contour, resizeScale);
                contourRects.add(rect);
            }

            String script = "al_loadSquares([[";
            for (RectF contourRectBuffer : contourRects) {
                // Rects are written only when there are at least two contours, so one contour
                // yields "al_loadSquares([[]]);". Each entry ends with ", [", so two rects give
                // "al_loadSquares([[l, t, w, h], [l, t, w, h], []]);".
                if (contours.size() > 1) {
                    script = script.concat(String.valueOf(contourRectBuffer.left / getContext().getResources().getDisplayMetrics().density)).concat(", ").concat(String.valueOf(contourRectBuffer.top / getContext().getResources().getDisplayMetrics().density));
                    script = script.concat(", ").concat(String.valueOf((contourRectBuffer.right - contourRectBuffer.left) / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat(String.valueOf((contourRectBuffer.bottom - contourRectBuffer.top) / getContext().getResources().getDisplayMetrics().density)).concat("]").concat(", [");
                }

            }
            script = script.concat("]]);");
            return script;
        }
        return null;
    }

    /**
     * Builds a publish('updateFeedback', ...) call whose entries are objects with y, x, width and
     * height, divided by density. One rect gives "publish('updateFeedback', { 'a': [{ y:1.0,
     * x:2.0, width:3.0, height:4.0},{}] });;".
     */
    public String updateContoursREACT(Vector_Contour contours, float resizeScale){
        String script = "publish('updateFeedback', { 'a': [{ ";
        if (visualFeedbackConfig != null && visualFeedbackConfig.getFeedbackStyle() != VisualFeedbackConfig.FeedbackStyle.RECT) {
            ArrayList<AnimatableRectF> contourRects = new ArrayList<AnimatableRectF>(contours.size());
            for (int i=0; i< contours.size(); i++) {
                io.anyline.opencv.core.Rect contour = contours.get(i).boundingRect();
                AnimatableRectF rect = new AnimatableRectF();
                setRectRelativeToCutout(rect, contour, resizeScale);
                contourRects.add(rect);
            }


            for (RectF contourRectBuffer : contourRects) {
                if (contours.size() >= 1) {
                    script = script.concat("y:").concat(String.valueOf(contourRectBuffer.top / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("x:").concat(String.valueOf(contourRectBuffer.left / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("width:").concat(String.valueOf((contourRectBuffer.right - contourRectBuffer.left) / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("height:").concat(String.valueOf((contourRectBuffer.bottom - contourRectBuffer.top) / getContext().getResources().getDisplayMetrics().density)).concat("},");
                    script = script.concat("{");
                }

            }

            // No contours, no config or RECT style all return null rather than a script.
            if (contourRects.size() != 0) {
                script = script.concat("}" + "] });;");
                return script;
            }
        }
        return null;
    }

    /**
     * Same output as the Vector_Contour overload, for seven-segment contours.
     */
    public String updateContours(Vector_SevenSegmentContour contours, float resizeScale) {
        if (visualFeedbackConfig != null && visualFeedbackConfig.getFeedbackStyle() != VisualFeedbackConfig.FeedbackStyle.RECT) {
            ArrayList<AnimatableRectF> contourRects = new ArrayList<AnimatableRectF>(contours.size());
            for (int i=0; i< contours.size(); i++) {
                io.anyline.opencv.core.Rect contour = contours.get(i).boundingRect();
                AnimatableRectF rect = new AnimatableRectF();
                setRectRelativeToCutout(rect, contour, resizeScale);
                contourRects.add(rect);
            }

            String script = "al_loadSquares([[";
            for (RectF contourRectBuffer : contourRects) {
                if (contours.size() > 1) {
                    script = script.concat(String.valueOf(contourRectBuffer.left / getContext().getResources().getDisplayMetrics().density)).concat(", ").concat(String.valueOf(contourRectBuffer.top / getContext().getResources().getDisplayMetrics().density));
                    script = script.concat(", ").concat(String.valueOf((contourRectBuffer.right - contourRectBuffer.left) / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat(String.valueOf((contourRectBuffer.bottom - contourRectBuffer.top) / getContext().getResources().getDisplayMetrics().density)).concat("]").concat(", [");
                }
            }
            script = script.concat("]]);");
            return script;
        }
        return null;
    }

    /**
     * Same output as the Vector_Contour REACT overload, for seven-segment contours.
     */
    public String updateContoursREACT(Vector_SevenSegmentContour contours, float resizeScale){
        String script = "publish('updateFeedback', { 'a': [{ ";
        if (visualFeedbackConfig != null && visualFeedbackConfig != null && visualFeedbackConfig.getFeedbackStyle() != VisualFeedbackConfig.FeedbackStyle.RECT) {
            ArrayList<AnimatableRectF> contourRects = new ArrayList<AnimatableRectF>(contours.size());
            for (int i=0; i< contours.size(); i++) {
                io.anyline.opencv.core.Rect contour = contours.get(i).boundingRect();
                AnimatableRectF rect = new AnimatableRectF();
                setRectRelativeToCutout(rect, contour, resizeScale);
                contourRects.add(rect);
            }


            for (RectF contourRectBuffer : contourRects) {
                if (contours.size() >= 1) {
                    script = script.concat("y:").concat(String.valueOf(contourRectBuffer.top / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("x:").concat(String.valueOf(contourRectBuffer.left / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("width:").concat(String.valueOf((contourRectBuffer.right - contourRectBuffer.left) / getContext().getResources().getDisplayMetrics().density)).concat(", ");
                    script = script.concat("height:").concat(String.valueOf((contourRectBuffer.bottom - contourRectBuffer.top) / getContext().getResources().getDisplayMetrics().density)).concat("},");
                    script = script.concat("{");
                }

            }

            if (contourRects.size() != 0) {
                script = script.concat("}" + "] });;");
                return script;
            }
        }
        return null;
    }

    /**
     * Stores roi and resizeScale in fields before converting, so they also apply to every later
     * shape and rect conversion; the points are written into shapePointsBuffer and the publish
     * script is returned.
     */
    public String updateShape(List<PointF> shape, io.anyline.opencv.core.Rect roi, float resizeScale) {
        this.offsetRect = roi;
        this.resizeScale = resizeScale;
        return setAnimatableShapeRelativeToCutout(shapePointsBuffer, shape);
    }

    /**
     * RectF with direct side setters used as the output of setRectRelativeToCutout.
     */
    private class AnimatableRectF extends RectF {

        void setLeft(float x) {
            this.left = x;
        }

        void setRight(float x) {
            this.right = x;
        }

        void setBottom(float y) {
            this.bottom = y;
        }

        void setTop(float y) {
            this.top = y;
        }

        /**
         * Grows the rect by pixeldiff on every side; a negative value shrinks it.
         */
        void setMargin(int pixeldiff) {
            this.left -= pixeldiff;
            this.top -= pixeldiff;
            this.right += pixeldiff;
            this.bottom += pixeldiff;
        }
    }

    /**
     * Copies x and y in the constructor, so changes to this point never reach the source PointF.
     */
    private class AnimatablePointF extends PointF {
        AnimatablePointF(PointF point) {
            this.x = point.x;
            this.y = point.y;
        }

        float getX() { return x; }

        float getY() { return y; }

        void setX(float x) {
            this.x = x;
        }

        void setY(float y) { this.y =y; }
    }
}
