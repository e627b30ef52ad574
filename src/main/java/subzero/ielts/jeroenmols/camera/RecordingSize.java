package subzero.ielts.jeroenmols.camera;

/**
 * Class to define a video resolution for recording
 */
public class RecordingSize {

    public int width;
    public int height;

    /**
     * Stores the given dimensions as they are, with no range checks.
     */
    public RecordingSize(int widht, int height) {
        this.width = widht;
        this.height = height;
    }
}
