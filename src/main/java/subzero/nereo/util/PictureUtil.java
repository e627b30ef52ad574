/*
 * Decodes a gallery image at reduced size in two passes. The first pass reads only the dimensions
 * into options; the second decodes pixels using the sample factor that calculateInSampleSize picks
 * from them.
 */
package subzero.nereo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：上传前把相册图片缩小
 */
public class PictureUtil {

	/** 按路径读出图片，缩小到不超过 480x800 左右 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			// The smaller ratio keeps one side at or above its target. For example, 1200x1600
			// gives a widthRatio of 3 (2.5 rounded) and a heightRatio of 2, so inSampleSize is 2.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
