/*
 * Image picker activity that either launches the camera directly or hosts ImageSelectorFragment,
 * and reports picked file paths as a string list extra "select_result". Its config comes from
 * ImageSelectorLauncher in onCreate, and a null config finishes at once. Fragment callbacks add or
 * remove paths in selectedPaths and update the done button label to count/max. Single-select
 * clicks and captures return immediately; multi-select ones go through the system crop activity,
 * whose output path is appended on return. The back key and close button return initialPaths
 * instead.
 */
package com.elreza.groupphoto.utils.imageprocess.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.imageprocess.fragment.ImageSelectorFragment;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;
import com.elreza.groupphoto.utils.imageprocess.utils.StorageChecker;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends FragmentActivity implements ImageSelectorFragment.OnImageSelectListener {

	/**
	 * Replaced in setupViews by the list config.getOriginalPaths returns; entries equal to "-1"
	 * are stripped before counting or returning.
	 */
	ArrayList<String> selectedPaths = new ArrayList<>();
	/**
	 * Snapshot of the original paths taken in onCreate, returned whenever the user backs out or
	 * closes.
	 */
	ArrayList<String> initialPaths = new ArrayList<>();
	private TextView titleView;
	/**
	 * Set just before a crop intent is sent and read back in onActivityResult when the crop
	 * succeeds.
	 */
	private String cropOutputPath;
	private ImageConfig config;
	private RelativeLayout bottomBar;
	private File cameraFile;
	private TextView doneView;

	private void startCrop(String path, int aspectX, int aspectY, int outputWidth, int outputHeight) {
		File outputFile;
		if (StorageChecker.hasExternalStorage()) {
			// getFilePath is appended to the storage directory without a separator, so it needs a
			// leading slash to form a subdirectory.
			outputFile = new File(Environment.getExternalStorageDirectory() + config.getFilePath(), StorageChecker.createFileName());
		} else {
			outputFile = new File(getCacheDir(), StorageChecker.createFileName());
		}
		cropOutputPath = outputFile.getAbsolutePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(outputFile));
		// Shares its request code with cropImage, so onActivityResult handles both crop routes the
		// same way.
		startActivityForResult(intent, 0x3eb);
	}

	final void finishSelector() {
		finish();
	}


	/**
	 * Needs doneView, titleView and bottomBar already bound, which onCreate does just before
	 * calling it.
	 */
	private void setupViews() {
		doneView.setTextColor(config.getToolbarTextColor());
		titleView.setText(config.getTitle() == null ? "图片" : config.getTitle());
		titleView.setTextColor(config.getTitleColor());
		bottomBar.setBackgroundColor(config.getToolbarColor());
		selectedPaths = config.getOriginalPaths();
		// ArrayList.remove(Object) drops only the first "-1" entry.
		if (selectedPaths.contains("-1")) {
			selectedPaths.remove("-1");
		}
		findViewById(R.id.close_btn).setOnClickListener(new ConfirmClickListener(this));
		if (selectedPaths != null && selectedPaths.size() > 0) {
			// With 2 paths and a max of 9, the label is the confirm text followed by "(2/9)".
			doneView.setText(getResources().getText(R.string.button_sure) + "(" + selectedPaths.size() + "/" + config.getMaxCount() + ")");
			doneView.setBackgroundResource(R.drawable.dialog_button);
			doneView.setTextColor(getResources().getColor(R.color.textColor33));
			doneView.setEnabled(true);
		} else {
			doneView.setText(R.string.button_sure);
			doneView.setTextColor(config.getToolbarTextColor());
			doneView.setBackgroundColor(getResources().getColor(R.color.gray));
			doneView.setEnabled(false);
		}
		doneView.setOnClickListener(new DoneClickListener(this));
	}

	/**
	 * 打开摄像头，拍照
	 */
	private void openCamera() {
		Intent originalAction = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Only launches when some app can handle the capture intent; cameraFile is created first
		// so onActivityResult can find the photo by that path.
		if (originalAction.resolveActivity(getPackageManager()) != null) {
			cameraFile = FileUtils.createImageFile(this, config.getFilePath());
			originalAction.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(originalAction, 100);
		} else {
			Toast.makeText(this, R.string.camera_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	private void cropImage(String path) {
		File outputFile;
		if (StorageChecker.hasExternalStorage()) {
			outputFile = new File(Environment.getExternalStorageDirectory() + config.getFilePath(), StorageChecker.createFileName());
		} else {
			outputFile = new File(getCacheDir(), StorageChecker.createFileName());
		}
		cropOutputPath = outputFile.getAbsolutePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		if (Build.BRAND.equals("HUAWEI")) {
			intent.putExtra("aspectX", 9999);
			intent.putExtra("aspectY", 9998);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}

		intent.putExtra("scale", true);
		intent.putExtra("circleCrop", false);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(outputFile));
		// If no crop app exists, a toast is shown and the selector stays open, with cropOutputPath
		// already set.
		try {
			startActivityForResult(intent, 0x3eb);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "无法裁剪图片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCameraCaptured(File file){
		if (file != null) {
			if (config.isMultiSelect()) {
					cropImage(file.getAbsolutePath());
			} else {     // 单选
				Intent data = new Intent();
				selectedPaths.add(file.getAbsolutePath());
				data.putStringArrayListExtra("select_result", selectedPaths);
				this.setResult(RESULT_OK, data);
				this.finishSelector();
			}
		}
	}

	@Override
	public void onImageSelected( String path){  // 多选 选择图片
		// Duplicate paths are ignored, and the done button is enabled only on the first non-empty
		// selection so the restyle is not repeated.
		if (!selectedPaths.contains(path)) {
			selectedPaths.add(path);
		}
		if (selectedPaths.contains("-1")) {
			selectedPaths.remove("-1");
		}
		if (selectedPaths.size() > 0) {
			doneView.setText(getResources().getText(R.string.button_sure) + "(" + selectedPaths.size() + "/" + config.getMaxCount() + ")");
			if (!doneView.isEnabled()) {
				doneView.setBackgroundResource(R.drawable.dialog_button);
				doneView.setTextColor(getResources().getColor(R.color.textColor33));
				doneView.setEnabled(true);
			}
		}
	}

	@Override
	public void onImageClicked( String path){
		if (config.isMultiSelect()) {   // 多选
				if (config.isCropEnabled()) {     // 显示切图
					cropImage(path);
				} else {
					startCrop(path, config.getAspectX(), config.getAspectY(), config.getOutputWidth(), config.getOutputHeight());
				}
		} else {              // 单选
			Intent data = new Intent();
			selectedPaths.clear();
			selectedPaths.add(path);

			data.putStringArrayListExtra("select_result", selectedPaths);
			this.setResult(RESULT_OK, data);
			this.finishSelector();
		}
	}

	@Override
	public void onImageDeselected( String path){
		if (selectedPaths.contains("-1")) {
			selectedPaths.remove("-1");
		}
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
			doneView.setText(getResources().getText(R.string.button_sure) + "(" + selectedPaths.size() + "/" + config.getMaxCount() + ")");
			doneView.setBackgroundResource(R.drawable.dialog_button);
			doneView.setTextColor(getResources().getColor(R.color.textColor33));
		} else {
			doneView.setBackgroundResource(R.drawable.dialog_button);
			doneView.setTextColor(getResources().getColor(R.color.textColor33));
			doneView.setText(getResources().getText(R.string.button_sure) + "(" + selectedPaths.size() + "/" + config.getMaxCount() + ")");
		}
		if (selectedPaths.size() == 0) {
			doneView.setText(R.string.button_sure);
			doneView.setTextColor(config.getToolbarTextColor());
			doneView.setBackgroundColor(getResources().getColor(R.color.gray));
			doneView.setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent dataResult;
		if (requestCode == 0x3eb) {		// 裁剪完毕的msg
			// On a successful crop the selection is cleared unless the camera option is set, then
			// the cropped file is appended. The selector finishes even when the crop is cancelled,
			// keeping whatever result was set before.
			if (resultCode == RESULT_OK) {
				dataResult = new Intent();
				if (!this.config.isShowCamera()) {
					this.selectedPaths.clear();
				}
				this.selectedPaths.add(this.cropOutputPath);
				dataResult.putStringArrayListExtra("select_result", this.selectedPaths);
				this.setResult(RESULT_OK, dataResult);
			}
			this.finishSelector();
		} else if (requestCode == 100) {	// 拍照完毕的msg
			if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
				if (this.cameraFile != null) {
					// A successful capture in multi-select mode is passed to a crop step rather
					// than returned directly, so the result arrives later through the crop request
					// code.
					if (this.config.isMultiSelect()) {    // 图片选择框选择多张
						if (this.config.isCropEnabled()) {		// 裁剪
							this.cropImage(this.cameraFile.getAbsolutePath());
						} else {
							this.startCrop(this.cameraFile.getAbsolutePath(),
									this.config.getAspectX(),
									this.config.getAspectY(),
									config.getOutputWidth(),
									config.getOutputHeight());
						}
					} else {
						dataResult = new Intent();
						this.selectedPaths.add(this.cameraFile.getAbsolutePath());
						dataResult.putStringArrayListExtra("select_result", this.selectedPaths);
						this.setResult(Activity.RESULT_OK, dataResult);
						this.finishSelector();
					}
				}
			} else {
				// On a cancelled or failed capture the file pre-created by openCamera is deleted
				// so no empty file remains, then the activity closes.
				if ((this.cameraFile != null) && (this.cameraFile.exists())) {
					this.cameraFile.delete();
				}
				this.finish();
			}
		}
		// Called for every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 首先判断是调用选择图片还是照相
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// isShowPreview selects camera mode: the grid, its views and setupViews are skipped there,
		// so selectedPaths stays empty until a capture is added.
		config = ImageSelectorLauncher.getConfig();
		if (config != null) {
			if (config.isShowPreview()) {
				openCamera();
			} else {
				initialPaths.addAll(config.getOriginalPaths());
				Fragment fragment = Fragment.instantiate(this, ImageSelectorFragment.class.getName(), null);
				FragmentManager fragmentManager = getSupportFragmentManager();
				// The grid fragment is added to the layout's content container and reports back
				// through the OnImageSelectListener methods above.
				fragmentManager.beginTransaction().add(R.id.conentlayout, fragment).commit();
				doneView = (TextView) super.findViewById(R.id.sure);
				titleView = (TextView) super.findViewById(R.id.title);
				bottomBar = (RelativeLayout) super.findViewById(R.id.bottom_layout);
				setupViews();
			}
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the initial paths with RESULT_OK, the same result as the close button, so
		// changes made in this session are discarded.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent data = new Intent();
			data.putStringArrayListExtra("select_result", initialPaths);
			setResult(RESULT_OK, data);
			finishSelector();
		}
		return super.onKeyDown(keyCode, event);
	}
}
