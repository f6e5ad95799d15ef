/*
 * Builds JavaScript snippets that call a page-side publish function with an event name
 * ('setupCutouts', 'setupMask' or 'updateFeedback') and an object literal describing cutouts, the
 * outer mask or detected feedback shapes. Rectangle edges and point coordinates arrive in device
 * pixels and are divided by the display density of the given Context before they are written.
 * Every method is static and keeps no state, and each returns a fresh StringBuilder for the caller
 * to evaluate. Keys and colour strings are placed as they are between single quotes.
 */
package io.anyline.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import io.anyline.camera.VisualFeedbackConfig;
import io.anyline.view.CutoutConfig;

import java.util.ArrayList;
import java.util.List;

public class JSUtil {

    /**
     * Writes one setupCutouts call for a single visible cutout named by key. The object carries a
     * nested scanFeedback block built from feedbackConfig, then the rect, then the cutout's own
     * outline taken from cutoutConfig.
     */
    public static StringBuilder setupConfig(Context ctx, String key, CutoutConfig cutoutConfig, VisualFeedbackConfig feedbackConfig,
                                            Rect rect) {
        StringBuilder js = new StringBuilder();
        // Each edge is divided by the density and rounded to an int. For example, with density 2.0
        // a bottom edge of 601 px gives 300.5, which Math.round turns into 301.
        int rectBottom =
                Math.round(rect.bottom / ctx.getResources().getDisplayMetrics().density);

        int rectTop =
                Math.round(rect.top / ctx.getResources().getDisplayMetrics().density);

        int rectLeft =
                Math.round(rect.left / ctx.getResources().getDisplayMetrics().density);

        int rectRight =
                Math.round(rect.right / ctx.getResources().getDisplayMetrics().density);

        // Opens a one-element array whose object stays open until the final append, so every
        // append in between lands inside this cutout.
        js.append("publish('setupCutouts', [{id:'");
        js.append(key);
        js.append("',visible:true, ");
        // check if its supposed to be animated
        if (cutoutConfig.getAnimationStyle() != null) {
            // Any non-null cutout animation style yields 'fade'. Unlike the feedback animation
            // below, the style's own value is not written.
            js.append("animation:'fade',");
        }
        js.append("scanFeedback:{");
        // check if its supposed to be animated
        if (feedbackConfig.getAnimationStyle() != null) {
            js.append("animation:'");
            // The feedback animation style is written through its string form inside quotes.
            js.append(feedbackConfig.getAnimationStyle());
            js.append("',");
        }
        // add config params
        js.append("timeout: 1000, ");
        // The timeout and the transition duration are the same in every generated config. Only the
        // values that follow come from the feedback config.
        js.append("transitionDuration:'0.0s', ");
        js.append("strokeWidth:");
        // Stroke width and corner radius are converted to pixels by the config using ctx, and are
        // not divided by density here.
        js.append(feedbackConfig.getStrokeWidthInPix(ctx));
        js.append(",");
        js.append("cornerRadius:");
        js.append(feedbackConfig.getCornerRadiusInPix(ctx));
        js.append(",");
        js.append("duration:");
        js.append(feedbackConfig.getAnimationDuration());
        js.append(",");
        js.append("fillColor:'");
        js.append(feedbackConfig.getFillColorString());
        js.append("',");
        js.append("strokeColor:'");
        js.append(feedbackConfig.getStrokeColorString());
        js.append("',");
        js.append("feedbackStyle:'");
        js.append(feedbackConfig.getFeedbackStyle());
        js.append("',");
        // close scanFeedbackField
        js.append("},");

        // add rect
        js.append("rect:{bottom:");
        // The rect carries the rounded, density-divided edges computed at the top of the method.
        js.append(rectBottom);
        js.append(",top:");
        js.append(rectTop);
        js.append(",left:");
        js.append(rectLeft);
        js.append(",right:");
        js.append(rectRight);
        js.append("},");

        // cutout config
        js.append("cornerRadius:");
        // The keys cornerRadius, strokeColor and strokeWidth appear a second time at this level.
        // Here they describe the cutout outline, while the scanFeedback block holds the feedback
        // values.
        js.append(cutoutConfig.getCornerRadiusInPix(ctx));
        js.append(",");
        js.append("strokeColor: '");
        js.append(cutoutConfig.getCutoutStrokeColorString());
        js.append("',");
        js.append("strokeWidth:");
        js.append(cutoutConfig.getCutoutStrokeWidthInPix(ctx));
        js.append(",");

        // add optional feedback stroke color
        if (cutoutConfig.getFeedbackStrokeColorString() != null) {
            // feedbackStrokeColor is the last property and gets no trailing comma. When it is
            // absent, the object ends with the comma after strokeWidth, which a JavaScript object
            // literal accepts.
            js.append("feedbackStrokeColor:'");
            js.append(cutoutConfig.getFeedbackStrokeColorString());
            js.append("'");
        }

        // Closes the cutout object, the array and the publish call together.
        js.append("}]);");
        return js;
    }

    /**
     * Sends a setupCutouts update that carries the id and, when needed, a delay. A NaN or zero
     * delay yields only the id; for example, key k with delay 1.5 gives "publish('setupCutouts',
     * [{id:'k',inactiveStrokeColor:'99c4c4c4',delay:1.5}]);".
     */
    public static StringBuilder setupDelayTime(double delay, String key) {

        StringBuilder js = new StringBuilder();

        js.append("publish('setupCutouts', [{id:'");
        js.append(key);
        js.append("',");

        // if a delay is set, add it together with an inactive stroke color
        if (!Double.isNaN(delay) && delay != 0.0) {
            // The inactive stroke colour is written only together with a delay, and its value is
            // fixed.
            js.append("inactiveStrokeColor:'99c4c4c4',");
            js.append("delay:");
            js.append(delay);
        }

        js.append("}]);");
        return js;
    }

    /**
     * Publishes the mask around the cutouts as an outer colour string and an alpha factor. A float
     * alpha of 0.5 is written as outerAlpha:0.5.
     */
    public static StringBuilder setupMask(CutoutConfig cutoutConfig) {

        StringBuilder js = new StringBuilder();

        String maskOuterColor = cutoutConfig.getCutoutOuterColorString();
        float maskOuterAlpha = cutoutConfig.getAlphaFactor();

        js.append("publish('setupMask', {");
        js.append("outerColor:'");
        js.append(maskOuterColor);
        js.append("',");

        js.append("outerAlpha:");
        js.append(maskOuterAlpha);
        js.append("});");
        return js;
    }

    /**
     * Has three outcomes. A null list gives an empty builder. An empty list gives null, so callers
     * must handle both. Otherwise it builds an updateFeedback call that maps the key to an array
     * of {y, x, width, height} objects.
     */
    public static StringBuilder updateFeedback(ArrayList<RectF> boxes, Context ctx, String key) {

        StringBuilder js = new StringBuilder();

        if (boxes == null) {
            return js;
        }

        js.append("publish('updateFeedback', {");
        js.append("'" + key + "': [ ");

        if (boxes.size() == 0) {
            // The closing append further down is guarded by the same size test, so it never runs
            // on the null builder.
            js = null;

        } else {

            for (RectF b : boxes) {

                if (boxes.size() >= 1) {

                    // Width and height are taken from the edge differences and all four values are
                    // divided by density. For example, RectF(20, 40, 220, 140) at density 2 gives
                    // y:20.0, x:10.0, width:100.0, height:50.0.
                    js.append("{");
                    js.append("y:");
                    js.append(String.valueOf(b.top / ctx.getResources().getDisplayMetrics().density));
                    js.append(", x:");
                    js.append(String.valueOf(b.left / ctx.getResources().getDisplayMetrics().density));
                    js.append(", width:");
                    js.append(String.valueOf((b.right - b.left) / ctx.getResources().getDisplayMetrics().density));
                    js.append(", height:");
                    js.append(String.valueOf((b.bottom - b.top) / ctx.getResources().getDisplayMetrics().density));
                    js.append("},");
                }
            }
            // Removes the comma after the last box object before the array is closed.
            js.setLength(js.length() - 1);
        }
        if (boxes.size() != 0) {
            js.append("] });");
        }

        return js;
    }

    /**
     * Publishes a quadrilateral outline for the key and first makes that cutout visible in the
     * same script. A null or empty list gives an empty builder. More than four points are split
     * into consecutive shapes of four, and four or fewer form one shape.
     */
    public static StringBuilder updateFeedbackShape(List<PointF> quad, Context ctx, String key) {
        StringBuilder js = new StringBuilder();

        if (quad == null || quad.size() == 0) return js;

        // Exactly four points take the single-shape branch below, as do fewer than four.
        if (quad.size() > 4) {
            js.append("publish('setupCutouts', [{id:'" + key + "',visible:true}]); publish('updateFeedback', { ");
            js.append("'" + key + "':");
            js.append("[");

            for (int i = 0; i < quad.size(); i++) {
                // Each index divisible by four opens a new shape. For example, with six points,
                // points 0–3 form one shape closed at i = 3, and points 4–5 form a second shape
                // opened at i = 4 and closed at the last point.
                if (i % 4 == 0) {
                    js.append("{points: [");
                }

                if (quad.size() == 0) {
                    js = null;
                } else {
                    js.append("[");
                    // Each point becomes an [x, y] pair divided by density, followed by a comma.
                    js.append(String.valueOf(quad.get(i).x / ctx.getResources().getDisplayMetrics().density));
                    js.append(",");
                    js.append(String.valueOf(quad.get(i).y / ctx.getResources().getDisplayMetrics().density).
                            concat("],"));

                    // close a shape after every 4 points
                    if ((i + 1) % 4 == 0 || i == quad.size() - 1) {
                        // A shape is closed after every fourth point and after the last point.
                        // Trailing commas after points and shapes are left in place.
                        js.append("]},");
                    }
                }
            }
            // Closes the outer array, the object and the publish call after the last shape.
            js.append("]});");
            return js;
        } else {
            // Writes one shape whose points list holds every point in order.
            js.append("publish('setupCutouts', [{id:'" + key + "',visible:true}]); publish('updateFeedback', { ");
            js.append("'" + key + "': [{ points: [");

            if (quad.size() == 0) {
                js = null;
            } else {

                for (PointF point : quad) {

                    js.append("[");
                    js.append(String.valueOf(point.x / ctx.getResources().getDisplayMetrics().density));
                    js.append(",");
                    js.append(String.valueOf(point.y / ctx.getResources().getDisplayMetrics().density).concat("],"));
                }

                // Removes the comma after the last point. For example, three points give points:
                // [[x0,y0],[x1,y1],[x2,y2]] before the brackets are closed.
                js.setLength(js.length() - 1);
                js.append("]}]});");
            }
            return js;
        }
    }

    /**
     * Changes only the visibility of the cutout named by key. The boolean is written as the
     * literal true or false, and no other property is sent.
     */
    public static StringBuilder updateCutout(String key, boolean visible) {
        StringBuilder js = new StringBuilder();

        js.append("publish('setupCutouts', [{id:'" + key + "',");
        js.append("visible: " + visible + ",");
        js.append("},]);");

        return js;
    }

    /**
     * Sends only the feedback fill and stroke colours for the key and marks the cutout visible.
     * Other scanFeedback properties are not included in this message.
     */
    public static StringBuilder updateDocumentColorsFeedback(VisualFeedbackConfig feedbackConfig, String key) {
        StringBuilder js = new StringBuilder();

        js.append("publish('setupCutouts', [{id:'" + key + "',visible:true, ");
        js.append("scanFeedback:{");
        js.append("fillColor:'" + feedbackConfig.getFillColorString() + "',");
        js.append("strokeColor:'" + feedbackConfig.getStrokeColorString() + "',");
        js.append("}},]);");

        return js;
    }

    /**
     * Builds a single setupCutouts call with one object per index of configs. The same index is
     * read from keys, feedbackConfigs and rects, so each of these needs at least configs.size()
     * entries, or get throws IndexOutOfBoundsException. Only the first cutout starts visible.
     */
    public static StringBuilder setupSerialConfig(Context ctx, ArrayList<String> keys, ArrayList<CutoutConfig> configs,
                                                  ArrayList<VisualFeedbackConfig> feedbackConfigs, ArrayList<Rect> rects) {
        StringBuilder js = new StringBuilder();
        int rectBottom;
        int rectTop;
        int rectLeft;
        int rectRight;
        Rect rect;
        CutoutConfig cutoutConfig;
        VisualFeedbackConfig feedbackConfig;

        js.append("publish('setupCutouts', [");

        for (int i = 0; i < configs.size(); i++) {
            js.append("{id:'");
            js.append(keys.get(i));
            js.append("',");

            // Index 0 is shown and every later cutout is sent hidden.
            if (i == 0) {
                js.append("visible:true, ");
            } else {
                js.append("visible:false, ");
            }

            // Each rect is converted per index with the same density division and rounding as in
            // setupConfig.
            rect = rects.get(i);

            rectBottom =
                    Math.round(rect.bottom / ctx.getResources().getDisplayMetrics().density);

            rectTop =
                    Math.round(rect.top / ctx.getResources().getDisplayMetrics().density);

            rectLeft =
                    Math.round(rect.left / ctx.getResources().getDisplayMetrics().density);

            rectRight =
                    Math.round(rect.right / ctx.getResources().getDisplayMetrics().density);

            cutoutConfig = configs.get(i);
            feedbackConfig = feedbackConfigs.get(i);

            // check if its supposed to be animated
            if (cutoutConfig.getAnimationStyle() != null) {
                js.append("animation:'fade',");
            }
            js.append("scanFeedback:{");
            // check if its supposed to be animated
            if (feedbackConfig.getAnimationStyle() != null) {
                js.append("animation:'");
                js.append(feedbackConfig.getAnimationStyle());
                js.append("',");
            }
            // add config params
            js.append("timeout: 1000, ");
            js.append("transitionDuration:'0.0s', ");
            js.append("strokeWidth:");
            js.append(feedbackConfig.getStrokeWidthInPix(ctx));
            js.append(",");
            js.append("cornerRadius:");
            js.append(feedbackConfig.getCornerRadiusInPix(ctx));
            js.append(",");
            js.append("duration:");
            js.append(feedbackConfig.getAnimationDuration());
            js.append(",");
            js.append("fillColor:'");
            js.append(feedbackConfig.getFillColorString());
            js.append("',");
            js.append("strokeColor:'");
            js.append(feedbackConfig.getStrokeColorString());
            js.append("',");
            js.append("feedbackStyle:'");
            js.append(feedbackConfig.getFeedbackStyle());
            js.append("',");
            // close scanFeedbackField
            js.append("},");

            // add rect
            js.append("rect:{bottom:");
            js.append(rectBottom);
            js.append(",top:");
            js.append(rectTop);
            js.append(",left:");
            js.append(rectLeft);
            js.append(",right:");
            js.append(rectRight);
            js.append("},");

            // cutout config
            js.append("cornerRadius:");
            js.append(cutoutConfig.getCornerRadiusInPix(ctx));
            js.append(",");
            js.append("strokeColor: '");
            js.append(cutoutConfig.getCutoutStrokeColorString());
            js.append("',");
            js.append("strokeWidth:");
            js.append(cutoutConfig.getCutoutStrokeWidthInPix(ctx));
            js.append(",");

            // add optional feedback stroke color
            if (cutoutConfig.getFeedbackStrokeColorString() != null) {
                js.append("feedbackStrokeColor:'");
                js.append(cutoutConfig.getFeedbackStrokeColorString());
                js.append("'");
            }

            // Every object except the last is closed with a separating comma. The last one is
            // closed by the append after the loop.
            if (i != configs.size() - 1) {
                js.append("},");
            }
        }

        js.append("}]);");
        return js;
    }

    /**
     * Writes the same per-index objects as setupSerialConfig, with the same list-length
     * requirement, except that every cutout is sent visible.
     */
    public static StringBuilder setupParallelConfig(Context ctx, ArrayList<String> keys, ArrayList<CutoutConfig> configs,
                                                    ArrayList<VisualFeedbackConfig> feedbackConfigs, ArrayList<Rect> rects) {
        StringBuilder js = new StringBuilder();
        int rectBottom;
        int rectTop;
        int rectLeft;
        int rectRight;
        Rect rect;
        CutoutConfig cutoutConfig;
        VisualFeedbackConfig feedbackConfig;

        js.append("publish('setupCutouts', [");

        for (int i = 0; i < configs.size(); i++) {
            js.append("{id:'");
            js.append(keys.get(i));
            // All cutouts are marked visible, unlike the serial variant, which shows only the
            // first.
            js.append("',visible:true, ");

            rect = rects.get(i);

            rectBottom =
                    Math.round(rect.bottom / ctx.getResources().getDisplayMetrics().density);

            rectTop =
                    Math.round(rect.top / ctx.getResources().getDisplayMetrics().density);

            rectLeft =
                    Math.round(rect.left / ctx.getResources().getDisplayMetrics().density);

            rectRight =
                    Math.round(rect.right / ctx.getResources().getDisplayMetrics().density);

            cutoutConfig = configs.get(i);
            feedbackConfig = feedbackConfigs.get(i);

            // check if its supposed to be animated
            if (cutoutConfig.getAnimationStyle() != null) {
                js.append("animation:'fade',");
            }
            js.append("scanFeedback:{");
            // check if its supposed to be animated
            if (feedbackConfig.getAnimationStyle() != null) {
                js.append("animation:'");
                js.append(feedbackConfig.getAnimationStyle());
                js.append("',");
            }
            // add config params
            js.append("timeout: 1000, ");
            js.append("transitionDuration:'0.0s', ");
            js.append("strokeWidth:");
            js.append(feedbackConfig.getStrokeWidthInPix(ctx));
            js.append(",");
            js.append("cornerRadius:");
            js.append(feedbackConfig.getCornerRadiusInPix(ctx));
            js.append(",");
            js.append("duration:");
            js.append(feedbackConfig.getAnimationDuration());
            js.append(",");
            js.append("fillColor:'");
            js.append(feedbackConfig.getFillColorString());
            js.append("',");
            js.append("strokeColor:'");
            js.append(feedbackConfig.getStrokeColorString());
            js.append("',");
            js.append("feedbackStyle:'");
            js.append(feedbackConfig.getFeedbackStyle());
            js.append("',");
            // close scanFeedbackField
            js.append("},");

            // add rect
            js.append("rect:{bottom:");
            js.append(rectBottom);
            js.append(",top:");
            js.append(rectTop);
            js.append(",left:");
            js.append(rectLeft);
            js.append(",right:");
            js.append(rectRight);
            js.append("},");

            // cutout config
            js.append("cornerRadius:");
            js.append(cutoutConfig.getCornerRadiusInPix(ctx));
            js.append(",");
            js.append("strokeColor: '");
            js.append(cutoutConfig.getCutoutStrokeColorString());
            js.append("',");
            js.append("strokeWidth:");
            js.append(cutoutConfig.getCutoutStrokeWidthInPix(ctx));
            js.append(",");

            // add optional feedback stroke color
            if (cutoutConfig.getFeedbackStrokeColorString() != null) {
                js.append("feedbackStrokeColor:'");
                js.append(cutoutConfig.getFeedbackStrokeColorString());
                js.append("'");
            }

            // Separates the objects, and the final object is closed after the loop.
            if (i != configs.size() - 1) {
                js.append("},");
            }
        }

        js.append("}]);");
        return js;
    }
}
