package subzero.ielts.jeroenmols.preview;

/**
 * Interface to support callbacks from the CameraPreview
 */
public interface CapturePreviewInterface {

    /**
     * Called when the CapturePreview was defect
     */
    void onCapturePreviewFailed();
}
