/*
 * Grabs one frame with MediaMetadataRetriever and releases the retriever in every case, returning
 * null when the source cannot be opened or read.
 */
package subzero.nereo.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * 视频缩略图工具
 */
public class VideoBitmapUtil {

	/**
	 * 取视频（本地路径或网址）的一帧作为缩略图；取不到时返回 null。会读视频，不要在主线程里对网址调用。
	 */
	public static Bitmap getVideoThumbnail(String url) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(url, new HashMap<String, String>());
			bitmap = retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bitmap;
	}
}
