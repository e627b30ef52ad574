/*
 * Shows the device's pictures in a grid and returns the chosen file paths. onCreate reads the
 * extras, wires the back and commit buttons and the grid, lists the pictures and asks for read
 * permission when it is missing. loadImages fills images, which the adapter shows after an
 * optional camera cell. Taps go through selectImage into resultList, which drives both the commit
 * label and the tick marks, and finishWithResult hands resultList back. A photo taken with the
 * camera is returned as soon as it is saved.
 */
package subzero.nereo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanrerix.businessshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's image store (MediaStore.Images), newest first, with an
 * optional first cell that takes a photo with the camera app.
 * <p>
 * Extras in: "show_camera" (boolean), "max_select_count" (int), "select_count_mode" (int, 0 =
 * single: a tap returns that picture at once; 1 = multi: taps toggle up to the maximum, the commit
 * button returns them). Result: RESULT_OK with "select_result", an ArrayList&lt;String&gt; of file
 * paths. Back returns RESULT_CANCELED.
 */
public class MultiImageSelectorActivity extends Activity {

	private static final String EXTRA_SELECT_COUNT = "max_select_count";
	private static final String EXTRA_SELECT_MODE = "select_count_mode";
	private static final String EXTRA_SHOW_CAMERA = "show_camera";
	private static final String EXTRA_RESULT = "select_result";
	private static final int MODE_SINGLE = 0;

	private static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_PERMISSION = 101;

	private int maxCount;
	private int mode;
	private boolean showCamera;
	private final List<String> images = new ArrayList<>();
	private final ArrayList<String> resultList = new ArrayList<>();
	private ImageAdapter adapter;
	private Button commit;
	/** Where the camera app writes the photo being taken. */
	private Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nereo_activity_default);
		Intent intent = getIntent();
		// When an extra is missing the defaults are up to 9 pictures, multi mode (1) and the
		// camera cell shown.
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
		showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		// In single mode a tap returns at once, so the commit button is hidden.
		if (mode == MODE_SINGLE) {
			commit.setVisibility(View.GONE);
		}
		// Sets the start label, e.g. "完成(0/9)", and keeps the button disabled until something is
		// picked.
		updateCommit();

		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the camera cell shown, position 0 is the camera and picture i sits at
				// position i + 1; getItem undoes that shift.
				if (showCamera && position == 0) {
					showCameraAction();
				} else {
					selectImage((String) adapter.getItem(position));
				}
			}
		});

		// This must come after the adapter is created, since loadImages calls
		// adapter.notifyDataSetChanged.
		loadImages();
		// Other apps' pictures are only listed with the read permission; ask for it and list again.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Reloads whether or not the permission was granted.
		loadImages();
	}

	/**
	 * Every picture's file path from the image store, newest first.
	 */
	private void loadImages() {
		// The list is cleared first so a second load, as after the permission answer, does not
		// duplicate entries.
		images.clear();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list empty.
		if (cursor != null) {
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				images.add(cursor.getString(column));
			}
			cursor.close();
		}
		adapter.notifyDataSetChanged();
	}

	private void selectImage(String path) {
		if (mode == MODE_SINGLE) {
			resultList.add(path);
			finishWithResult();
			return;
		}
		// Multi mode toggles: a picked path is removed, and a new one is added only while fewer
		// than maxCount are picked. E.g. with maxCount 9 and 9 picked, tapping a new picture only
		// shows the limit toast.
		if (resultList.contains(path)) {
			resultList.remove(path);
		} else if (resultList.size() >= maxCount) {
			Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
			return;
		} else {
			resultList.add(path);
		}
		updateCommit();
		adapter.notifyDataSetChanged();
	}

	private void updateCommit() {
		commit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
		// An empty selection disables commit, so the button only ever returns at least one path.
		commit.setEnabled(!resultList.isEmpty());
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Starts the camera app on a new entry of the image store; the photo is returned once taken.
	 */
	private void showCameraAction() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// When no app handles the capture intent, this toasts and does nothing.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
			return;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The empty image-store entry is created before the camera runs, and its Uri is kept in
		// cameraUri. onActivityResult then reads the saved file's path or deletes the entry.
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null cameraUri means no capture is pending, e.g. a result for another request.
		if (requestCode != REQUEST_CAMERA || cameraUri == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			Cursor cursor = getContentResolver().query(cameraUri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The photo's file path is appended to any earlier picks, and the result is
					// returned at once in either mode.
					resultList.add(cursor.getString(0));
				}
				cursor.close();
			}
			finishWithResult();
		} else {
			// nothing was taken: drop the empty entry
			getContentResolver().delete(cameraUri, null, null);
		}
		// Cleared so a later result cannot reuse this entry.
		cameraUri = null;
	}

	/**
	 * The camera cell (when shown) followed by one thumbnail per picture; chosen ones are
	 * dimmed and ticked.
	 */
	private class ImageAdapter extends BaseAdapter {

		/**
		 * Returns 1 when the camera cell takes position 0, else 0; getCount and getItem both use
		 * it.
		 */
		private int offset() {
			return showCamera ? 1 : 0;
		}

		@Override
		public int getCount() {
			return images.size() + offset();
		}

		@Override
		public Object getItem(int position) {
			return showCamera && position == 0 ? null : images.get(position - offset());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep a recycled camera cell from being reused as a picture cell, and
			// the reverse.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return showCamera && position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.nereo_list_item_camera, parent, false);
				}
				return convertView;
			}
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.nereo_list_item_image, parent, false);
			}
			String path = (String) getItem(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			// Recycled cells get a new image and have their mask and tick reset on every bind, so
			// the marks follow resultList after notifyDataSetChanged.
			Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
			boolean selected = resultList.contains(path);
			convertView.findViewById(R.id.mask).setVisibility(selected ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.checkmark).setVisibility(selected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
