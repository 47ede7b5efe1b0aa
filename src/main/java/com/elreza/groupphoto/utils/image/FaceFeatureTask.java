/*
 * Runs face feature extraction for one image file on a worker thread. It decodes the file with
 * downsampling and EXIF rotation, aligns it through ImageUtils, converts it to BGR24 bytes and
 * passes them to the FaceEngine for detection and per-face feature extraction. Each face whose
 * extraction returns 0 is cropped to a JPEG file and paired with its Base64 feature; the list goes
 * to the listener in a map keyed by the image path. The listener sees setCurrentNum first, then
 * faceFeatureExtra or faceFeatureFailed, then processFinish only when hasMoreTask is true.
 */
package com.elreza.groupphoto.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.gphoto.bean.LocalGpFeatureEntity;
import com.elreza.groupphoto.utils.ImageUtils;
import com.elreza.groupphoto.utils.face.FaceFeatureListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 提取人脸特征
 */
public class FaceFeatureTask implements Runnable {
	/**
	 * The listener and context are weakly held; once the listener is collected, getCallback
	 * returns null and every call site skips its notification.
	 */
	WeakReference<FaceFeatureListener> callbackRef;
	private Member member = null;
	WeakReference<Context> contextRef;
	private String tag = FaceFeatureTask.class.getSimpleName();
	public FaceEngine faceEngine;
	String imagePath;
	private int faceIndex = -1;
	/**
	 * detectedFaces is filled by detectFaces on each call; bestFaces keeps the largest successful
	 * detection result for this task and is what features are extracted from.
	 */
	List<FaceInfo> detectedFaces = new ArrayList<>();
	List<FaceInfo> bestFaces = new ArrayList<>();

	public FaceFeatureTask(Context context, Member member, FaceEngine faceEngine, String imagePath, FaceFeatureListener callbackRef) {
		this.imagePath = imagePath;
		this.faceEngine = faceEngine;
		this.callbackRef = new WeakReference<FaceFeatureListener>(callbackRef);
		contextRef = new WeakReference<Context>(context);
		this.member = member;
	}

	/**
	 * Decodes in two passes: a bounds-only pass to choose the sample size, then a real decode that
	 * is rotated by the EXIF angle. On any exception it returns the last assigned bitmap, which is
	 * null unless the stream decode had already succeeded.
	 */
	private Bitmap decodeBitmap(String bitmapPath) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
			// outHeight.
			bitmap = BitmapFactory.decodeFile(bitmapPath, options);
			int samplesize = 1;
			int width = options.outWidth;
			int height = options.outHeight;
			// Example: a longest side of 4000 gives 4, so sample size 2 and about 2000 px. A side
			// of 8500 gives 8, so sample size 4 and about 2125 px. Sides of 10000 or more halve on
			// in the same way, e.g. 12000 gives 12, so sample size 4 and 3000 px. Sides under 4000
			// keep the default of 1.
			int size = (width > height ? width : height) / 1000;
			switch (size) {
			case 8:
			case 9:
				samplesize = 4;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				samplesize = 2;
				break;
			default:
				samplesize = size >= 10 ? Integer.highestOneBit(size / 2) : 1;
				break;
			}
			int degree = 0;
			Matrix matrix = new Matrix();
			ExifInterface exif = null;
			try {
				// If EXIF cannot be read, exif stays null and the image is decoded without
				// rotation.
				exif = new ExifInterface(bitmapPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (exif != null) {
				int ori = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					degree = 0;
					break;
				}
				if (degree != 0) {
					matrix.postRotate(degree);
				}
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = samplesize;
			FileInputStream in = new FileInputStream(bitmapPath);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
			// Applies the rotation; for 90 or 270 degrees width and height swap. If decodeStream
			// returned null, this throws and the catch makes the method return null.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, false);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private FaceFeatureListener getCallback() {
		if (callbackRef != null && callbackRef.get() != null) {
			return (FaceFeatureListener) callbackRef.get();
		} else {
			return null;
		}
	}

	/**
	 * 截取人脸区域并保存为文件，返回文件路径，失败时返回空字符串
	 */
	private String saveFaceCrop(Bitmap bmp, FaceInfo faceInfo) {
		// Clamps the face rectangle to the bitmap first, e.g. left -10 and right 500 on a 400 px
		// wide bitmap give a crop from 0 with width 400. Each crop gets a random UUID name with a
		// ".0" suffix and is written as JPEG at quality 80; only the crop is recycled, never the
		// source bitmap.
		String croppedImgPath;
		Bitmap bitmapTemp = null;
		if (bmp == null || faceInfo == null) {
			return "";
		}
		String fileName = String.valueOf(UUID.randomUUID());
		try {
			//头像截取
			Rect rect = faceInfo.getRect();
			int left = rect.left < 0 ? 0 : rect.left;
			int top = rect.top < 0 ? 0 : rect.top;
			int right = rect.right > bmp.getWidth() ? bmp.getWidth() : rect.right;
			int bottom = rect.bottom > bmp.getHeight() ? bmp.getHeight() : rect.bottom;
			// A clamped rectangle with zero or negative width or height makes createBitmap throw,
			// which is caught and yields "".
			bitmapTemp = Bitmap.createBitmap(bmp, left, top, right - left, bottom - top);
			//生成目录
			File saveFile = new File(Constants.EXTERNAL_ROOT);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}
			saveFile = new File(Constants.HEADER_PATH);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}
			saveFile = new File(Constants.HEADER_PATH + fileName + ".0");
			FileOutputStream out = new FileOutputStream(saveFile);
			try {
				bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (bitmapTemp != null) {
				bitmapTemp.recycle();
			}
		}
		croppedImgPath = Constants.HEADER_PATH + fileName + ".0";
		return croppedImgPath;
	}


	private void extractFeatures(final Bitmap bitmap, final int width, final int height, final byte[] bgr24) {
		//人脸检测得到人脸列表
		int code = faceEngine.detectFaces(bgr24, width, height, FaceEngine.CP_PAF_BGR24, detectedFaces);
		// On a failed detection bestFaces keeps what it already held, which is empty on the first
		// call, so no features are extracted and the failure callback fires.
		if (code == ErrorInfo.MOK && detectedFaces.size() > bestFaces.size()) {
			bestFaces.clear();
			bestFaces.addAll(detectedFaces);
		}

		if (bestFaces != null) {
			FaceFeature[] ffs = new FaceFeature[bestFaces.size()];
			int[] cs = new int[bestFaces.size()];
			int[] gender = new int[bestFaces.size()];
			for (int ii = 0; ii < gender.length; ii++) {
				gender[ii] = -1;
			}
			for (int ii = 0; ii < bestFaces.size(); ii++) {
				ffs[ii] = new FaceFeature();
				// cs keeps each face's return code so the loop below can skip faces whose
				// extraction did not return 0.
				cs[ii] = faceEngine.extractFaceFeature(bgr24, width, height, FaceEngine.CP_PAF_BGR24, bestFaces.get(ii), ffs[ii]);
			}
			//获取facefeature
			List<LocalGpFeatureEntity> listOfFeature = new ArrayList<>();
			for (int i = 0; i < ffs.length; i++) {
				//保存成base64字符串
				if (cs[i] == 0) {
					String path = saveFaceCrop(bitmap, bestFaces.get(i));
					if (!TextUtils.isEmpty(path)) {
						LocalGpFeatureEntity gpFeatureEntity = new LocalGpFeatureEntity();
						// Base64.DEFAULT inserts line breaks into long output, so the stored code
						// contains newlines.
						gpFeatureEntity.setFeatureCode(Base64.encodeToString(ffs[i].getFeatureData(), android.util.Base64.DEFAULT));
						gpFeatureEntity.setShowPic(path);
						listOfFeature.add(gpFeatureEntity);
					}
				}
			}
			if (!listOfFeature.isEmpty()) {
				// The map always carries a single entry, keyed by this task's source image path.
				HashMap<String, List<LocalGpFeatureEntity>> listHashMap = new HashMap<>();
				listHashMap.put(imagePath, listOfFeature);
				if (getCallback() != null) {
					getCallback().faceFeatureExtra(listHashMap);
				}
			} else {
				if (getCallback() != null) {
					getCallback().faceFeatureFailed();
				}
			}
		} else {
			if (getCallback() != null) {
				getCallback().faceFeatureFailed();
			}
		}
		// The bitmap passed in is recycled here, so the caller must not use it afterwards.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
	}


	@Override
	public void run() {
		try {
			if (getCallback() == null) {
				return;
			}
			// Counted before any work, so a task that fails to decode still advances the
			// listener's counter.
			getCallback().setCurrentNum();
			Bitmap bitmapSrc = decodeBitmap(imagePath);
			if (bitmapSrc == null) {
				if (getCallback() == null) {
					return;
				}
				getCallback().faceFeatureFailed();
				//判断是否有任务
				if (getCallback().hasMoreTask()) {
					getCallback().processFinish();
				}
				return;
			}
			detectedFaces.clear();
			// A null result from alignBitmap is treated the same as a failed decode.
			Bitmap bitmapSort = ImageUtils.alignBitmap(bitmapSrc);
			if (bitmapSort == null) {
				if (getCallback() == null) {
					return;
				}
				getCallback().faceFeatureFailed();
				//判断是否有任务
				if (getCallback().hasMoreTask()) {
					getCallback().processFinish();
				}
				return;
			}
			// The width and height passed must be those of the bitmap the BGR24 bytes came from,
			// since detection and extraction both index the buffer with them.
			extractFeatures(bitmapSort, bitmapSort.getWidth(), bitmapSort.getHeight(), ImageUtils.bitmapToBgr24(bitmapSort));
			//判断是否有任务
			if (getCallback() != null && getCallback().hasMoreTask()) {
				getCallback().processFinish();
			}
			//bitmap处理
			if (bitmapSort != null && !bitmapSort.isRecycled()) {
				bitmapSort.recycle();
			}
			System.gc();

		} catch (Exception e) {
			// An exception anywhere in run skips the remaining callbacks, so the listener gets
			// neither a result nor processFinish.
			e.printStackTrace();
		}
		// Early returns inside the try skip this log; it is reached only after a full run or an
		// exception.
		Log.e(tag,"imgPath  ####结束   "+imagePath);
	}
}
