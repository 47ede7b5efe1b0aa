/*
 * Shows one photo full screen in one of two modes chosen by the intent extra "type". In mode 0 it
 * decodes a local image path with downsampling and shows a crop button; a completed system crop
 * finishes the activity with the crop path. In mode 1 it loads a group photo through Glide, from
 * the local file when it exists and otherwise from the network. It also shows collect,
 * edit-or-correct, delete and download actions. Presenter callbacks (onCollectResult,
 * onDeleteResult, showFailToast, onCollectCountError) update the views and the greenDAO
 * member-collect and group-photo tables. The shared state is groupPhoto, memberUuid and failType.
 */
package com.elreza.groupphoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.bumptech.glide.Glide;
import com.polites.android.GestureImageView;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberCollect;
import com.elreza.groupphoto.db.GroupPhotoDao;
import com.elreza.groupphoto.db.MemberCollectDao;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;
import com.elreza.groupphoto.interact.bean.CollectListInfo;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;
import com.elreza.groupphoto.presenter.LookUpPhotoPresenter;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.ImageLoadCallback;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.ErrorPhotoDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

public class LookUpPhotoActivity extends XActivity<LookUpPhotoPresenter> implements View.OnClickListener{
    @BindView(R.id.image_loading_pb)
    ProgressBar imageLoadingPb;
    @BindView(R.id.image_giv)
    GestureImageView imageGiv;
    @BindView(R.id.lookup_image_rl)
    RelativeLayout lookupImageRl;
    @BindView(R.id.choosefaceTv)
    TextView choosefaceTv;
    @BindView(R.id.backIv)
    ImageView backIv;

    @BindView(R.id.lookup_collect_iv)
    ImageView lookupCollectIv;
    @BindView(R.id.lookup_collect_tv)
    TextView lookupCollectTv;
    @BindView(R.id.lookup_collect_rl)
    RelativeLayout lookupCollectRl;
    @BindView(R.id.lookup_edit_iv)
    ImageView lookupEditIv;
    @BindView(R.id.lookup_edit_tv)
    TextView lookupEditTv;
    @BindView(R.id.lookup_delete_iv)
    ImageView lookupDeleteIv;
    @BindView(R.id.lookup_delete_tv)
    TextView lookupDeleteTv;
    @BindView(R.id.lookup_edit_rl)
    RelativeLayout lookupEditRl;
    @BindView(R.id.lookup_delete_rl)
    RelativeLayout lookupDeleteRl;
    @BindView(R.id.menu_play_rl)
    LinearLayout menuPlayRl;

    @BindView(R.id.lookup_download_iv)
    ImageView lookupDownloadIv;
    @BindView(R.id.lookup_download_tv)
    TextView lookupDownloadTv;
    @BindView(R.id.lookup_download_rl)
    RelativeLayout lookupDownloadRl;

    private Context appContext;

    /**
     * Local file path of the image in mode 0; it is also sent back with the crop result.
     */
    public String imageUrl;
    /**
     * Set to 0 or 1 from the "type" extra; the branches below also accept 2.
     */
    public int photoType;

    /**
     * Absolute path of the crop output file, set by startCrop and returned by onActivityResult.
     */
    private String cropPath;
    /**
     * Uuid of the logged-in member, or "" when none is stored; used by the presenter requests and
     * the collect table queries.
     */
    String memberUuid;

    private GroupPhotoDao groupPhotoDao;
    private MemberCollectDao memberCollectDao;

    DeletePhotoDialog deleteDialog;
    ErrorPhotoDialog errorDialog;

    Handler mHandler = new Handler();

    /**
     * Read by showFailToast and onDeleteResult to pick the failure toast; any other value shows
     * none.
     */
    int failType;//1:CORRECT，2:DELETE

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookup_photo;
    }

    @Override
    public LookUpPhotoPresenter newP() {
        return new LookUpPhotoPresenter();
    }

    /**
     * Status bar setup, DAO lookup and extras parsing must all finish before loadImage, because
     * loadImage branches on photoType and reads imageUrl or groupPhoto.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus(this, false);
        StatusBarUtils.setDarkStatusIcon(this);//设置状态栏为深色模式
        StatusBarUtils.setFitsSystemWindows(this, false);

        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");

        groupPhotoDao = BaseApplication.getInstance().getDaoSession().getGroupPhotoDao();
        memberCollectDao = BaseApplication.getInstance().getDaoSession().getMemberCollectDao();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle =  intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 when "type" is absent, so a bundle without the key is treated
                // as a single-photo view.
                if (bundle.getInt("type") == 0) {
                    //单人图片浏览
                    photoType = 0;
                    imageUrl = bundle.getString("imagUrl");
                } else if (1 == bundle.getInt("type")) {
                    //全家福图片浏览
                    photoType = 1;
                    groupPhoto = bundle.getParcelable("groupphoto");
                }
            }

            // Group mode shows the action menu and hides the crop button; single mode does the
            // opposite.
            if (photoType == 1 || photoType == 2) {
                menuPlayRl.setVisibility(View.VISIBLE);
                choosefaceTv.setVisibility(View.GONE);


                // Reads the same preference as memberUuid but with a null default, so an unknown
                // login finds no Member and leaves the edit button as laid out.
                String loginMemberUuid = SharedPref.getInstance(context).getString("login_member_uuid", null);
                Member loginMember = BaseApplication.getInstance()
                        .getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();
                if (loginMember != null) {
                    // The committer of the photo gets "编辑" (edit); anyone else gets "纠错"
                    // (correct). onEditOrCorrectClick repeats this same test when the button is
                    // clicked.
                    if (groupPhoto.getCommitterUuid().equals(loginMember.getUuid())) {
                        lookupEditIv.setImageResource(R.mipmap.image_detail_edit_bg);
                        lookupEditTv.setText("编辑");
                    } else {
                        lookupEditIv.setImageResource(R.mipmap.image_detail_fix_bg);
                        lookupEditTv.setText("纠错");
                    }
                }
                getP().loadPhotos(memberUuid, groupPhoto.getUuid());
            } else if (photoType == 0) {
                menuPlayRl.setVisibility(View.GONE);
                choosefaceTv.setVisibility(View.VISIBLE);
            }
        }

        imageGiv.setOnClickListener(new LookUpPhotoCloseListener(this));
        choosefaceTv.setOnClickListener(new LookUpPhotoCropListener(this));
        backIv.setOnClickListener(new LookUpPhotoBackListener(this));

        loadImage();
    }

    /**
     * 加载大图
     */
    public void loadImage() {
        // Mode 0 decodes synchronously in two passes; group modes hand the work to Glide.
        if (photoType == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // With inJustDecodeBounds set, decodeFile only fills outWidth/outHeight and
                // normally returns null, so this first pass allocates no pixels.
                options.inJustDecodeBounds = true;
                Bitmap decodeFile=BitmapFactory.decodeFile(imageUrl,options);
                if(decodeFile!=null){
                    decodeFile.recycle();
                }

                // For example, a 4000x3000 image has a height ratio of 3000/1920 = 1.56, rounded
                // to 2, and a width ratio of 4000/1080 = 3.7, rounded to 4, so it is decoded at
                // sample size 4.
                options.inSampleSize=calculateSampleSize(options, 1080, 1920);
                options.inJustDecodeBounds=false;
                decodeFile=BitmapFactory.decodeFile(imageUrl,options);
                if (decodeFile !=null) {
                    imageGiv.setImageBitmap(decodeFile);
                }else{
                    imageGiv.setImageResource(R.drawable.icon_default);
                }
            }catch (Exception e){
            }
            imageLoadingPb.setVisibility(View.GONE);
        } else if (photoType == 1 || photoType == 2) {
            if (groupPhoto != null) {

                com.bumptech.glide.GenericRequestBuilder requestBuilder;
                com.bumptech.glide.request.target.SimpleTarget simpleTarget;
                // An empty local path or a missing local file falls back to techUrl + "we/" +
                // netPhotoUrl. Each of the three cases uses its own target class.
                if(!TextUtils.isEmpty(groupPhoto.getLocalPhotoUrl())){
                    if(new File(groupPhoto.getLocalPhotoUrl()).exists()) {
                        requestBuilder =Glide.with(this).load(groupPhoto.getLocalPhotoUrl()).asBitmap();
                        simpleTarget = new LookUpPhotoBitmapTarget(this);
                    }else{
                        requestBuilder = Glide.with(LookUpPhotoActivity.this)
                                .load(ApiManager.techUrl+"we/"+groupPhoto.getNetPhotoUrl())
                                .asBitmap();
                        simpleTarget =  new LookUpPhotoImageTarget(this);
                    }
                }else{
                    requestBuilder =Glide.with(this).load(ApiManager.techUrl+"we/"+ groupPhoto.getNetPhotoUrl()).asBitmap();
                    simpleTarget = new LookUpPhotoLoadTarget(this);
                }

                requestBuilder.into(simpleTarget);
            }
        }
    }

    @Override
    @OnClick({R.id.lookup_collect_rl, R.id.lookup_edit_rl, R.id.lookup_delete_rl, R.id.lookup_download_rl})
    public void onClick(View view) {

        // Repeated taps inside ClickUtils' interval are dropped before any action runs.
        if(ClickUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.lookup_collect_rl:

                Intent intent = new Intent();
                intent.setClass(context, TotalCollectionActivity.class);
                intent.putExtra("groupPhotoUuid",groupPhoto.getUuid());
                context.startActivity(intent);

                break;
            case R.id.lookup_delete_rl:
                showDeleteDialog();
                break;

            case R.id.lookup_edit_rl:
                onEditOrCorrectClick();
                break;

            case R.id.lookup_download_rl:
                //下载图片
                imageLoadingPb.setVisibility(View.VISIBLE);

                // The network download runs on a plain worker thread. The progress bar stays
                // visible until the callback path hides it.
                new Thread(new DownloadPhotoTask(groupPhoto)).start();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the full-size download URL from the photo's network path and hands it to
     * downloadImage.
     */
    class DownloadPhotoTask implements Runnable {
        public GroupPhoto photo;
        final LookUpPhotoActivity activity = LookUpPhotoActivity.this;

        public DownloadPhotoTask(GroupPhoto photo) {
            this.photo =photo;
        }

        @Override
        public void run() {
            String fileName = FileUtils.getFileNameWithoutExtension(photo.getNetPhotoUrl());
            if(!TextUtils.isEmpty(fileName)) {
                String downPath;
                // The "_small" test looks only at the file name, but the replace runs over the
                // whole path. For example, "x/a_small.jpg" becomes "x/a.jpg"; a name without
                // "_small" is downloaded as it is.
                if(fileName.contains("_small")) {
                    downPath = photo.getNetPhotoUrl().replace("_small", "");
                }else{
                    downPath = photo.getNetPhotoUrl();
                }

                // The save name is the file name without its extension; saveDownloadedFile adds
                // ".jpg". Type 4 is passed through to the observer.
                String downloadUrl = Constants.WE_HOST_PATH+ File.separator+downPath;
                downloadImage(downloadUrl,4,FileUtils.getFileNameWithoutExtension(downPath), new LookUpPhotoCallback(this));
            }
        }
    }

    void requestDeletePhoto() {
        getP().deletePhoto(memberUuid,groupPhoto.getUuid());
    }

    void requestCollectPhoto() {
        getP().collectPhoto(memberUuid,groupPhoto.getUuid());
    }

    GroupPhoto groupPhoto = null;
    /**
     * One listener instance serves both the delete dialog and the correction dialog.
     */
    public View.OnClickListener dialogClickListener = new LookUpPhotoClickListener(this);

    /**
     * Marks the photo as deleted locally: it sets status 0 on the stored row rather than removing
     * it, and drops this member's collect row when the photo was collected. It then returns result
     * code 1000 with the photo uuid under the key "gruopPhotoUuid".
     */
    void returnDeletedPhoto(GroupPhoto groupPhoto) {
        imageLoadingPb.setVisibility(View.GONE);
        GroupPhoto deleteGroupPhoto = groupPhotoDao.queryBuilder().where(
                GroupPhotoDao.Properties.uuid.eq(groupPhoto.getUuid())).unique();
        //如果收藏了就把查找出来的member_collect删除
        if (groupPhoto.getCollection() == 1) {
            MemberCollect memberCollect = memberCollectDao.queryBuilder()
                    .where(MemberCollectDao.Properties.memberUuid.eq(memberUuid),
                            MemberCollectDao.Properties.groupPhotoUuid.eq(groupPhoto.getUuid())).unique();
            if (memberCollect != null) {
                memberCollectDao.delete(memberCollect);
            }
        }
        if (deleteGroupPhoto != null) {
            deleteGroupPhoto.setStatus(0);
            groupPhotoDao.update(deleteGroupPhoto);
        }
        ScreenUtils.onPhotoDeleted(context);

        Intent intent = new Intent();
        intent.putExtra("gruopPhotoUuid",groupPhoto.getUuid());
        setResult(1000, intent);
        finish();
    }

    /**
     * Creates the app and crop directories if needed and deletes any earlier crop.jpg so the crop
     * writes a fresh file. It then launches the system crop action with request code 10008,
     * writing to that file instead of returning data.
     */
    final void startCrop(String path, int x, int y, int w, int h) {
        try {
            File appDir = new File(Constants.EXTERNAL_ROOT);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String cropPathS = Constants.CROP_PATH;
            File imageDir=new File(cropPathS);
            if(!imageDir.exists()){
                imageDir.mkdirs();
            }
            cropPathS += "crop.jpg";
            File cropImage = new File(cropPathS);
            if (cropImage.exists()) {
                cropImage.delete();
            }
            cropPath = cropImage.getAbsolutePath();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(cropImage));
            startActivityForResult(intent, 10008);
        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(context,"无法裁剪图片",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop finishes the activity; any other result falls through to super,
        // which is always called.
        if (requestCode == 10008 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("cropPath",cropPath);
            intent.putExtra("imageUrl",imageUrl);
            setResult(RESULT_OK,intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the larger of the two rounded size ratios, or 1 when the image fits in reqWidth x
     * reqHeight. Rounding can still give 1 for a slightly oversize image: 1100x1000 gives
     * round(1.02) = 1 and round(0.52) = 1.
     */
    int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if(height > reqHeight || width > reqWidth){
            height = Math.round(((float) height) / ((float) reqHeight));
            width = Math.round(((float) width) / ((float) reqWidth));
            if(height <= width){
                height = width;
            }
            sampleSize = height;
        }
        return sampleSize;
    }

    public void showFailToast(NetError error) {
        imageLoadingPb.setVisibility(View.GONE);
        if (failType == 1) {
            Toast.makeText(context,"纠错失败",Toast.LENGTH_SHORT).show();
        } else if (failType == 2) {
            Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For a null or empty list nothing changes. Otherwise any entry whose member is the current
     * user records a local collect, which addCollect de-duplicates, and the label shows the list
     * size, for example "3 收藏".
     */
    public void onCollectResult(CollectBeanResult result) {
        if (result.data != null && !result.data.isEmpty()) {
            for (CollectListInfo info: result.data) {
                if (info.getMemberUuid().equals(memberUuid)) {
                    addCollect();
                }
            }
            lookupCollectTv.setText(result.data.size() + " 收藏");
        }
    }

    public void onDeleteResult(DeletePhotoBeanResult result) {
        // Only the string "1" counts as success; any other value hides the progress bar and shows
        // the failure toast chosen by failType.
        if (result.result.equals("1")) {//标示删除成功
            returnDeletedPhoto(groupPhoto);
        } else {
            imageLoadingPb.setVisibility(View.GONE);
            if (failType == 1) {
                Toast.makeText(context,"纠错失败",Toast.LENGTH_SHORT).show();
            } else if (failType == 2) {
                Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the download through XApi's origin transformer and scheduler; the observer receives
     * type, fileName and callback to pass along.
     */
    public void downloadImage(String url,int type,String fileName,ImageLoadCallback callback){

        ApiManager.getGroupPhotoApi().downloadFile(url).compose(XApi.<ResponseBody>getOriginApiTransformer()).compose(XApi.<ResponseBody>getOriginScheduler()).subscribe(
                new LookUpPhotoObserver(this,type,fileName,callback));
    }

    /**
     * Writes the body to <external storage>/DCIM/<fileName>.jpg, replacing any existing file and
     * copying in 4096-byte chunks. It calls onSuccess with the full path and the name. An
     * IOException reports onError and returns false. A failure while closing also reports onError
     * and returns false, even when onSuccess has already fired.
     */
    public boolean saveDownloadedFile(int type,String fileName, ResponseBody response, ImageLoadCallback callback){
        fileName=fileName + ".jpg";
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM";
        File localDir = new File(localPath);
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
        String localPath2 = localPath + File.separator + fileName;
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(localPath2);
            if (file.exists()) {
                file.delete();
            }
            response.contentLength();
            is = response.byteStream();
            fileOutputStream = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            if(callback!=null){
                callback.onSuccess(localPath2,fileName);
            }
        } catch (IOException e) {
            if(callback!=null){
                callback.onError(e);
            }
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                if(callback!=null){
                    callback.onError(e);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * When the collect request fails, the label falls back to the count stored on the photo
     * object.
     */
    public void onCollectCountError(NetError error) {
        lookupCollectTv.setText(groupPhoto.getCollectionCount() + " 收藏");
    }

    public void showDeleteDialog() {
        deleteDialog = new DeletePhotoDialog(context, dialogClickListener);
        deleteDialog.show();
    }

    /**
     * If no Member matches the stored login uuid, the click does nothing. The committer opens
     * EditGroupPhotoActivity with the photo; anyone else gets the correction dialog.
     */
    public void onEditOrCorrectClick() {
        String loginMemberUuid = SharedPref.getInstance(appContext).getString("login_member_uuid", null);
        Member loginMember = BaseApplication.getInstance()
                .getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();
        if (loginMember != null) {
            //判断是编辑还是纠错
            if (groupPhoto.getCommitterUuid().equals( loginMember.getUuid())) {
                //编辑
                Intent intent = new Intent(LookUpPhotoActivity.this, EditGroupPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("groupPhoto", groupPhoto);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                //纠错
                showErrorPhotoDialog();
            }
        }
    }

    public void showErrorPhotoDialog() {
        errorDialog = new ErrorPhotoDialog(context, dialogClickListener);
        errorDialog.show();
    }

    /**
     * Returns early if this member and photo pair is already stored. Otherwise it saves a row with
     * status 1 and the current time, then sends a local "refreshcollect" broadcast carrying the
     * photo uuid.
     */
    public void addCollect() {
        List<MemberCollect> memberCollects = BaseApplication.getInstance().getDaoSession().getMemberCollectDao().queryBuilder()
                .where(MemberCollectDao.Properties.memberUuid.eq(memberUuid),
                        MemberCollectDao.Properties.groupPhotoUuid.eq(groupPhoto.getUuid())).list();
        if (memberCollects != null && memberCollects.size() > 0) {
            //该图片已经被该用户收藏过
            return;
        }
        MemberCollect memberCollect = new MemberCollect();
        memberCollect.setMemberUuid(memberUuid);
        memberCollect.setGroupPhotoUuid(groupPhoto.getUuid());
        memberCollect.setStatus(1);
        memberCollect.setCreatedTime(System.currentTimeMillis());
        BaseApplication.getInstance().getDaoSession().getMemberCollectDao().save(memberCollect);


        Intent intent = new Intent();
        intent.setAction("com.elreza.groupphoto.refreshcollect");
        intent.putExtra("groupPhotoUuid",groupPhoto.getUuid());
        LocalBroadcastManager.getInstance(LookUpPhotoActivity.this).sendBroadcast(intent);
    }


}
