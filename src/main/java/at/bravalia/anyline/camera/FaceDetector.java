/*
 * Finds a face in the left half of a camera image and returns that face as a 300 by 300 image.
 * startFaceDetection queues work on one background thread. That work shrinks the image, runs the
 * Firebase ML Kit face detector on it and maps the first face's box back onto the full-size
 * bitmap. The result or error reaches the handler given to the constructor from the detector's
 * listeners, after the queued task has returned.
 */
package at.bravalia.anyline.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import at.bravalia.anyline.models.AnylineImage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceDetector {

    /**
     * Receives the outcome of one detection: the cropped face image, or a text message when no
     * face is found or detection fails.
     */
    public interface FaceDetectionResultHandler {
        void onSuccess(AnylineImage bitmap);
        void onFailure(String exception);
    }

    /**
     * A single worker thread, so queued detections run one at a time and the shared bitmap field
     * is written and read in order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private FaceDetectionResultHandler resultHandler;
    private Bitmap bitmap;

    public FaceDetector(FaceDetectionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * A null image is ignored, and the handler is not called. Each call's bitmap is handed to its
     * own task, so a later call does not replace the image an earlier task works on.
     */
    public void startFaceDetection(AnylineImage image) {
        if (image != null) {
            final Bitmap imageBitmap = image.getBitmap();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    bitmap = imageBitmap;
                    detectionTask.run();
                }
            });
        }
    }

    private Runnable detectionTask = new Runnable() {
        @Override
        public void run() {
            // Copied into a final local because the listener below runs later and must use this
            // call's full-size bitmap.
            final Bitmap bitmap = FaceDetector.this.bitmap;
            // Only the left half is searched, then halved again: a 1000x800 image becomes a
            // 500x800 crop from 0,0 and then a 250x400 image for the detector, so crop coordinates
            // match the original's.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, cropped.getWidth() / 2, cropped.getHeight() / 2, true);
            FirebaseVisionImage visionImage = null;
            FirebaseVisionFaceDetectorOptions options =
                    new FirebaseVisionFaceDetectorOptions.Builder()
                            .setPerformanceMode(1)
                            .setClassificationMode(1)
                            .setLandmarkMode(1)
                            .setContourMode(1)
                            .build();
            visionImage = FirebaseVisionImage.fromBitmap(scaled);
            FirebaseVisionFaceDetector detector = FirebaseVision.getInstance()
                    .getVisionFaceDetector(options);

            // Detection is asynchronous, so run returns at once and one of the two listeners
            // reports the outcome.
            detector.detectInImage(visionImage).addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionFace>>() {
                        @Override
                        public void onSuccess(List<FirebaseVisionFace> firebaseVisionFaces) {
                            if (firebaseVisionFaces.size() > 0) {
                                // When several faces are found, only the first in the list is
                                // used.
                                FirebaseVisionFace face = firebaseVisionFaces.get(0);
                                Rect boundingBox = face.getBoundingBox();
                                // This is always about 0.5, so dividing by it doubles the box: a
                                // left edge of 40 in the 250-wide image becomes 80 in the full
                                // bitmap.
                                float scaleFactor = ((float)bitmap.getWidth() / 2) / bitmap.getWidth();
                                int x = Math.max(0, Math.round(boundingBox.left / scaleFactor));
                                int y = Math.max(0, Math.round(boundingBox.top / scaleFactor));
                                // Right and bottom edges are capped at the full bitmap size, and
                                // left and top at zero, before width and height are taken.
                                int width = Math.min(Math.round(boundingBox.right / scaleFactor), bitmap.getWidth()) - x;
                                int height = Math.min(Math.round(boundingBox.bottom / scaleFactor), bitmap.getHeight()) - y;
                                Bitmap croppedFaceBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                                // The face crop is stretched to 300x300 whatever its aspect ratio.
                                AnylineImage croppedFaceImage = new AnylineImage(Bitmap.createScaledBitmap(croppedFaceBitmap, 300, 300, true));
                                if (resultHandler != null) {
                                    resultHandler.onSuccess(croppedFaceImage);
                                }
                            } else if (resultHandler != null) {
                                resultHandler.onFailure("No faces detected");
                            }
                        }
                    })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    if (resultHandler != null) {
                                        resultHandler.onFailure(e.toString());
                                    }
                                }
                            });
        }
    };

}
