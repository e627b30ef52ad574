package subzero.ielts.jeroenmols.view;

/**
 * Interface used to support callbacks from the RecordingButton
 */
public interface RecordingButtonInterface {

    /**
     * Called when the RecordingButton is clicked
     */
    void onRecordButtonClicked();

    /**
     * Called when the accept button is clicked
     */
    void onAcceptButtonClicked();

    /**
     * Called when the decline button is clicked
     */
    void onDeclineButtonClicked();
}
