package subzero.ielts.jeroenmols.recorder;

/**
 * Interface used to support callbacks from the VideoRecorder
 */
public interface VideoRecorderInterface {

    /**
     * Called when the VideoRecorder has started recording
     */
    void onRecordingStarted();

    /**
     * Called when the VideoRecorder has stopped recording
     *
     * @param videoFile File to use to access the recording
     */
    void onRecordingStopped(String videoFile);

    /**
     * Called when the VideoRecorder failed to record
     *
     * @param message Message specifying on what condition the recording failed
     */
    void onRecordingFailed(String message);

    /**
     * Takes no arguments, so any file path a listener needs must come from onRecordingStopped.
     */
    void onRecordingSuccess();
}
