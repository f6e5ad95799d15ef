package io.anyline.view;

import android.graphics.PointF;
import android.graphics.Rect;

import at.bravalia.anyline.core.Square;

import io.anyline.models.AnylineImage;
import io.anyline.opencv.core.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Auxiliary class. Used to convert between coordinate systems
 */

public class ScanViewUtil {

    /**
     * Maps each point to (p * scale + offset + padding); MIN_VALUE arguments act as "not set"
     * markers. With only a width, scaleY equals scaleX; padding is always scaled by scaleX. A null
     * list gives an empty list.
     */
    private static List<PointF> offsetAndScalePoints(float offsetX, float offsetY,
                                                     float imageSourceWidth, float targetWidth,
                                                     float imageSourceHeight, float targetHeight,
                                                     int padding,
                                                     List<PointF> pointsImageRelative) {
        if (pointsImageRelative == null)
            return new ArrayList<>();
        List<PointF> list = new ArrayList<>(pointsImageRelative.size());

        float scaleX = 1, scaleY = 1;
        if (targetWidth != Float.MIN_VALUE) {
            // E.g. a source width of 400 and target 200 give scale 2, so point x 10 becomes 20
            // plus the offset.
            scaleX = imageSourceWidth / targetWidth;
            scaleY = scaleX;
        }
        if (targetHeight != Float.MIN_VALUE) {
            scaleY = imageSourceHeight / targetHeight;
        }

        float paddingCalculated = 0;
        if (padding != Integer.MIN_VALUE) {
            // compute the padding in scaled image size
            paddingCalculated = padding * scaleX;
        }

        float x = offsetX + paddingCalculated;
        float y = offsetY + paddingCalculated;

        for (int i = 0; i < pointsImageRelative.size(); i++) {
            float scaledXPos = (pointsImageRelative.get(i)).x;
            float scaledYPos = (pointsImageRelative.get(i)).y;

            PointF point = new PointF(scaledXPos * scaleX + x, scaledYPos * scaleY + y);

            list.add(point);
        }
        return list;
    }

    /**
     * Gets a rectangle in image coordinate system from a rectangle in view coordinate system.
     * @param rect the rectangle in view coordinate system
     * @param imageSourceWidth the width of the image (as reported by camera)
     * @param imageSourceHeight the height of the image (as reported by camera)
     * @param factor the scaling factor
     * @return the rectangle in Frame coordinate system
     */
    public static Rect getFrameRectFromViewRect(Rect rect, int imageSourceWidth, int imageSourceHeight, float factor) {
        if (rect == null) {
            return null;
        }
        Rect frameRect = new Rect();
        // dx and dy centre the scaled image within the view rect; they are negative when the
        // scaled image is larger, e.g. width 1000, factor 2 and rect width 400 give dx = (400 -
        // 500) / 2 = -50.
        int dx = (rect.width() - (int) (imageSourceWidth / factor)) / 2;
        int dy = (rect.height() - (int) (imageSourceHeight / factor)) / 2;

        frameRect.left = Math.round(rect.left / factor) + dx;
        frameRect.top = Math.round(rect.top / factor) + dy;
        frameRect.right = dx + Math.round(rect.right / factor);
        frameRect.bottom = dy + Math.round(rect.bottom / factor);

        return frameRect;
    }

    /**
     * Gets a rectangle in view coordinate system from a rectangle in image coordinate system.
     * @param rect the rectangle in image coordinate system
     * @param imageSourceWidth the width of the image (as reported by camera)
     * @param imageSourceHeight the height of the image (as reported by camera)
     * @param factor the scaling factor
     * @return the rectangle in view coordinate system
     */
    protected static Rect getViewRectFromFrameRect(Rect rect, int imageSourceWidth,
                                                   int imageSourceHeight, float factor) {
        if (rect == null) {
            return null;
        }
        Rect viewRect = new Rect();
        // The offsets mirror those of getFrameRectFromViewRect, using the view size of the rect,
        // and are subtracted from every edge before scaling back.
        int dx = (Math.round(rect.width() * factor) - (int) (imageSourceWidth / factor)) / 2;
        int dy = (Math.round(rect.height() * factor) - (int) (imageSourceHeight / factor)) / 2;

        viewRect.left = Math.round((rect.left - dx) * factor);
        viewRect.top = Math.round((rect.top - dy) * factor);
        viewRect.right = Math.round((rect.right - dx) * factor);
        viewRect.bottom = Math.round((rect.bottom - dy) * factor);

        return viewRect;
    }

    /**
     * Converts a variety of objects into an outline
     * @param o the object that is converted to an outline. Can be of type {@code Rect}, {@code Square}
     *          or {@code List<Integer>} (x1, y1, x2, y2, ...)
     * @return the outline as a list of points
     */
    protected static List<Point> objectToOutline(Object o) {
        // Unsupported types yield an empty list; rect corners run clockwise from top-left.
        List<Point> outline = new ArrayList<>();
        // convert the supported types into a list of points
        if (o instanceof io.anyline.opencv.core.Rect) {
            io.anyline.opencv.core.Rect r = (io.anyline.opencv.core.Rect) o;
            outline.add(new Point(r.x, r.y));
            outline.add(new Point(r.x + r.width, r.y));
            outline.add(new Point(r.x + r.width, r.y + r.height));
            outline.add(new Point(r.x, r.y + r.height));
        } else if (o instanceof Square) {
            Square r = (Square) o;
            outline.add(r.upLeft());
            outline.add(r.upRight());
            outline.add(r.downRight());
            outline.add(r.downLeft());
        } else if (o instanceof List) {
            // Reads pairs; an odd-length list throws IndexOutOfBoundsException on the last x, and
            // non-Integer elements throw ClassCastException.
            for (int i = 0; i < ((List) o).size(); i += 2) {
                outline.add(new Point(((Integer) ((List) o).get(i)).doubleValue(),
                        ((Integer) ((List) o).get(i + 1)).doubleValue()));
            }
        }

        return outline;
    }

    /**
     * Converts a list of {@code Point}s to a list of {@code PointF}s
     * @param list the list of {@code Point}s
     * @return the list of {@code PointF}s
     */
    protected static List<PointF> openCvPointListToPointFList(List<Point> list) {
        List<PointF> pointList = new ArrayList<>(list.size());
        for (Point p : list) {
            pointList.add(new PointF((float) p.x, (float) p.y));

        }
        return pointList;
    }

    /**
     * Converts an outline in the {@code transformedImage} cutout part into the full frame.
     * If the outline is null or empty, the corners of the full frame are returned.
     * @param transformedImage the cutout image the outline is relative to
     * @param transformedImageOutline the outline that is converted. Relative to the {@code transformedImage}
     *                    cutout
     * @param transformedImageMargin the horizontal offset; twice this value is taken off the
     *                               {@code transformedImage} width
     * @param transformedTargetScaleFactor the vertical offset
     * @param fullImage the full camera frame
     * @param fullImageScaleFactor the size the cropped {@code transformedImage} width is divided by
     *                             to get the scale
     * @param padding padding around the outline
     * @return the outline relative to the full camera frame
     */
    public static List<PointF> transformOutlineToPointListRelativeToFullFrame(AnylineImage transformedImage,
                                                                              List<PointF> transformedImageOutline,
                                                                              float transformedImageMargin,
                                                                              float transformedTargetScaleFactor,
                                                                              AnylineImage fullImage,
                                                                              float fullImageScaleFactor,
                                                                              int padding) {
        // fullImage must be non-null here; the fallback outline is its four corners clockwise from
        // the origin.
        if (transformedImageOutline == null || transformedImageOutline.size() == 0) {
            List<PointF> fullFrameOutline = new ArrayList<>(4);

            fullFrameOutline.add(new PointF(0, 0));
            fullFrameOutline.add(new PointF(fullImage.getWidth(), 0));
            fullFrameOutline.add(new PointF(fullImage.getWidth(), fullImage.getHeight()));
            fullFrameOutline.add(new PointF(0, fullImage.getHeight()));

            return fullFrameOutline;

        } else {
            float offsetX = transformedImageMargin;
            // The value passed as transformedTargetScaleFactor is used as the vertical offset.
            float offsetY = transformedTargetScaleFactor;

            float imageSourceWidth = transformedImage.getWidth() - (2 * transformedImageMargin);
            float targetWidth = fullImageScaleFactor;

            // The height is derived from the transformed image width as well, giving the same
            // scale on both axes.
            float imageSourceHeight = transformedImage.getWidth() - (2 * transformedImageMargin);
            float targetHeight = fullImageScaleFactor;

            return offsetAndScalePoints(offsetX, offsetY, imageSourceWidth, targetWidth, imageSourceHeight,
                    targetHeight,
                    padding,
                    transformedImageOutline);
        }
    }

    /**
     * Converts an outline in the {@code fullFrame} into the outline of the {@code relativeToThisRect}
     * rectangle which is part of the {@code fullFrame}
     * @param fullFrameOutline the outline relative to the fullFrame
     * @param fullFrameScaleFactor the factor with which the fullFrame was scaled to most performing
     *                         size for OCR
     * @param padding padding around the outline
     * @param relativeToThisRect the rectangle of the image that should be used as reference
     * @return the outline relative to the relativeRect
     */
    public static List<PointF> transformOutlineToPointListRelativeToRect(List<Point> fullFrameOutline,
                                                                         float fullFrameScaleFactor,
                                                                         int padding,
                                                                         Rect relativeToThisRect) {
        // The rect width serves as both source width and height, so both axes use width /
        // fullFrameScaleFactor.
        return ScanViewUtil.offsetAndScalePoints(
                relativeToThisRect.left,
                relativeToThisRect.top,
                relativeToThisRect.width(),
                fullFrameScaleFactor,
                relativeToThisRect.width(),
                fullFrameScaleFactor,
                padding,
                ScanViewUtil.openCvPointListToPointFList(fullFrameOutline));
    }
}
