/*
 * Builds the home-screen widget for the logged-in member. It reads the member uuid from shared
 * preferences and checks that the database holds that member with a non-empty feature code. It
 * then shows the newest of today's photos with status 1 and today's count of them, and attaches
 * click intents. onUpdate sends each widget id through updateAppWidget to updateWidgetById;
 * updateWidgetByComponeName runs the same steps but pushes to every instance of a component. The
 * static memberUuid must be set by an update method before isUserAvaliable reads it; if the check
 * fails, a toast is shown and nothing is pushed.
 */
package com.elreza.groupphoto.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.ImageUtils;
import com.elreza.groupphoto.widget.appwidget.activity.WidgetCameraActivity;
import com.elreza.groupphoto.widget.appwidget.activity.WidgetThumbActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class WeWidget extends AppWidgetProvider {

    /**
     * Shared with isUserAvaliable; both update methods assign it from preferences just before the
     * check, while the two query helpers read the preference again themselves.
     */
    private static String memberUuid;


    /**
     * Lists the member's photos created between today's start and end with status 1, ordered
     * newest first, and returns the first one, or null when there are none.
     */
    private static GroupPhoto getLastGroupphoto(Context context) {
        String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        List<GroupPhoto> groupPhotos = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid),
                GroupPhotoDao.Properties.CreateTime.between(DateUtils.getTodayStart(), DateUtils.getTodayEnd()),
                GroupPhotoDao.Properties.Status.eq(1)
        ).orderDesc(GroupPhotoDao.Properties.CreateTime).list();
        if (!groupPhotos.isEmpty()){
            return groupPhotos.get(0);
        }
        return null;
    }

    /**
     * Uses the same filter as getLastGroupphoto but counts rather than lists, so the number shown
     * and the photo shown come from the same set of rows.
     */
    private static long getPicNumByToday(Context context) {
        String memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        return BaseApplication.getInstance().getDaoSession().getGroupPhotoDao().queryBuilder().where(GroupPhotoDao.Properties.MemberUuid.eq(memberUuid),
                GroupPhotoDao.Properties.CreateTime.between(DateUtils.getTodayStart(), DateUtils.getTodayEnd()),
                GroupPhotoDao.Properties.Status.eq(1)
        ).count();
    }


    /**
     * A member counts as available only when the uuid is non-empty, a Member row with that uuid is
     * found and its feature code is non-empty.
     */
    private static boolean isUserAvaliable() {
        if (TextUtils.isEmpty(memberUuid)){
            return false;
        }else {
            BaseApplication.getInstance().initDatabase();
            Member member = null;
            try {
                member = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.Uuid.eq(memberUuid)
                ).unique();
            }catch (Exception e){}
            if (member == null){
                return false;
            }else {
                if (TextUtils.isEmpty(member.getFeatureCode())){
                    return false;
                }else {
                    return true;
                }
            }
        }
    }


    /**
     * Falls back to the default background when the photo is null, its local path is empty, the
     * file is missing or decoding returns null; otherwise it shows the decoded file, rotated to
     * match its EXIF orientation.
     */
    private static void loadImg(Context context, RemoteViews contentView, GroupPhoto groupPhoto) {
        if (groupPhoto == null){
            contentView.setImageViewResource(R.id.iv_pic, R.drawable.img_we_widget_default_bg);
            return;
        }
        String localPhotoUrl = groupPhoto.getLocalPhotoUrl();
        if (TextUtils.isEmpty(localPhotoUrl) || !new File(localPhotoUrl).exists()){
            contentView.setImageViewResource(R.id.iv_pic, R.drawable.img_we_widget_default_bg);
            return;
        }
        // Stays 0 for normal, undefined or mirrored orientations and when EXIF cannot be read, so
        // those images are shown without rotation.
        int driectionId = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(localPhotoUrl);
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    driectionId = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    driectionId = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    driectionId = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        // The default background is decoded only to learn its pixel width, which is then used as
        // both the width and height bounds for decoding the photo, and the bitmap is recycled
        // right after.
        Bitmap defaultBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_we_widget_default_bg);
        int dimen = defaultBm.getWidth();
        if (defaultBm != null && !defaultBm.isRecycled()) {
            defaultBm.recycle();
        }
        Bitmap bitmap = ImageUtils.decodeBitmap(localPhotoUrl, dimen, dimen);
        if (bitmap != null) {
            if (driectionId == 0) {
                contentView.setImageViewBitmap(R.id.iv_pic, bitmap);
            } else {
                // Example: an EXIF value of ORIENTATION_ROTATE_90 sets driectionId to 90, and
                // createBitmap with postRotate(90) turns a 400×300 bitmap into a 300×400 one.
                Matrix m = new Matrix();
                m.postRotate(driectionId);
                Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                contentView.setImageViewBitmap(R.id.iv_pic, bmp2);
            }
        }else {
            contentView.setImageViewResource(R.id.iv_pic, R.drawable.img_we_widget_default_bg);
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * Per-id entry point used by onUpdate; it only delegates.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        updateWidgetById(context, appWidgetManager, appWidgetId);
    }

    /**
     * Same steps as updateWidgetById, but the result goes to every widget instance of thisWidget,
     * so callers can refresh without knowing the ids. The picture and title click targets are
     * added before the user check, yet on the early return the built views are never pushed and
     * the widget keeps what it last showed.
     */
    public static void updateWidgetByComponeName(Context context, AppWidgetManager appWidgetManager, ComponentName thisWidget) {
        RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.layout_we_widget);

        Intent jumpToMainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Each PendingIntent gets a request code from a random UUID hash, so the picture and title
        // targets, whose launch intents are identical, stay separate PendingIntents instead of
        // sharing one under FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), jumpToMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViews.setOnClickPendingIntent(R.id.iv_pic, pendingIntent);

        Intent multAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent multiAppPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), multAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViews.setOnClickPendingIntent(R.id.tv_title, multiAppPendingIntent);

        // Must be assigned before isUserAvaliable, which reads this static field rather than
        // taking a parameter.
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");

        boolean isUserValiable = isUserAvaliable();
        if (!isUserValiable){
            // The toast asks the user to register and log in to WE first.
            Toast.makeText(context, "请先注册并登录WE!", Toast.LENGTH_SHORT).show();
            return;
        }

        GroupPhoto groupPhoto = getLastGroupphoto(context);
        loadImg(context, contentViews, groupPhoto);


        // The count is a long turned into text for the badge.
        contentViews.setTextViewText(R.id.tv_today_pic_num, String.valueOf(getPicNumByToday(context)));

        //设置拍摄按钮点击事件
        Intent cameraIntent = new Intent(context, WidgetCameraActivity.class);
        PendingIntent cameraPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //设置缩略图点击事件
        Intent thumbIntent = new Intent(context, WidgetThumbActivity.class);
        PendingIntent thumbPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), thumbIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentViews.setOnClickPendingIntent(R.id.iv_camera, cameraPendingIntent);
        contentViews.setOnClickPendingIntent(R.id.ll_today_thumb, thumbPendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(thisWidget, contentViews);
    }

    /**
     * Builds the layout, sets click targets, validates the logged-in member, loads today's newest
     * photo and count, and pushes the views to the single widget appWidgetId.
     */
    public static void updateWidgetById(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.layout_we_widget);

        Intent jumpToMainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), jumpToMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViews.setOnClickPendingIntent(R.id.iv_pic, pendingIntent);

        Intent multAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent multiAppPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), multAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentViews.setOnClickPendingIntent(R.id.tv_title, multiAppPendingIntent);


        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");

        boolean isUserValiable = isUserAvaliable();
        if (!isUserValiable){
            Toast.makeText(context, "请先注册并登录WE!", Toast.LENGTH_SHORT).show();
            return;
        }

        GroupPhoto groupPhoto = getLastGroupphoto(context);
        loadImg(context, contentViews, groupPhoto);


        contentViews.setTextViewText(R.id.tv_today_pic_num, String.valueOf(getPicNumByToday(context)));

        //设置拍摄按钮点击事件
        Intent cameraIntent = new Intent(context, WidgetCameraActivity.class);
        PendingIntent cameraPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), cameraIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //设置缩略图点击事件
        Intent thumbIntent = new Intent(context, WidgetThumbActivity.class);
        PendingIntent thumbPendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), thumbIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentViews.setOnClickPendingIntent(R.id.iv_camera, cameraPendingIntent);
        contentViews.setOnClickPendingIntent(R.id.ll_today_thumb, thumbPendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, contentViews);
    }

}
