/*
 * Shows one group photo with its face features in a three-column grid, shares the photo through
 * WeChat or QQ, and links features to stored members. showPhoto reloads members, empties the
 * shared static feature list and posts a feature load to the UI handler. At the same time a new
 * thread requests the photo detail from the server. showPhotoDelayed instead posts a
 * FeatureRefresher that rebuilds the list from the database. initData must run before the adapter,
 * share APIs or broadcast manager are used.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.XApi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TargetPresenter;
import com.elreza.groupphoto.adapter.TargetListAdapter;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.BlurTransformation;
import com.elreza.groupphoto.utils.ImageLoadCallback;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.widget.QRCodeDialog;
import com.elreza.groupphoto.widget.ShareDialog;
import com.elreza.groupphoto.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TargetFragment extends XFragment<TargetPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_tips)
    ImageView tipsIv;

    @BindView(R.id.rv_target)
    RecyclerView targetRv;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.tv_invite)
    TextView invitationTv;

    @BindView(R.id.photo_iv)
    ImageView photoIv;

    /**
     * Created in initData over the static features list; FeatureRefresher and onActivityResult
     * push data into it with setData and redraw it.
     */
    TargetListAdapter adapter;
    Unbinder unbinder;
    /**
     * Static, so all instances of this fragment share one list. FeatureRefresher replaces the
     * reference, while showPhoto and clearPhoto empty it in place.
     */
    public static List<GroupPhotoFeature> features = new ArrayList<>();
    IWXAPI wxApi;
    private com.tencent.tauth.Tencent tencentApi;
    /**
     * Static and set by newInstance, so the listener from the most recent newInstance call serves
     * every instance.
     */
    private static TabHostFragment.MyPhoPhotoListener listener;
    LocalBroadcastManager broadcastManager;

    /**
     * Must be non-null before shareToTimeline, shareToSession or loadShareThumb run, since they
     * read its uuid or local path directly; onClick checks it before opening the share dialog.
     */
    public static GroupPhoto currentPhoto;

    Bitmap bitmap;

    /**
     * Cache of every stored member, refilled in place by reloadMembers and read by
     * FeatureRefresher to fill names and sexes.
     */
    List<Member> members = new ArrayList<>();

    QRCodeDialog qrCodeDialog;
    String loginUuid;

    /**
     * Must be set before a registration result returns to onActivityResult, which uses it without
     * a null check.
     */
    GroupPhotoFeature selfFeature;

    public Handler uiHandler = new GroupPhotoMessageHandler(TargetFragment.this);
    private Handler imageHandler = new BitmapMessageHandler(TargetFragment.this);
    /**
     * Registered through the local broadcast manager in initData and unregistered in onDetach.
     */
    private BroadcastReceiver receiver = new GroupPhotoReceiver(TargetFragment.this);

    private BlurTransformation roundTransform;

    ShareDialog shareDialog;

    /**
     * Stores the listener in the static field, so the fragment itself carries no arguments.
     */
    public static TargetFragment newInstance(TabHostFragment.MyPhoPhotoListener listeners) {
        listener = listeners;
        return new TargetFragment();
    }

    public View.OnClickListener clickListener = new TargetClickListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.target_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The app id is registered with the WeChat API before any share request is sent through
        // it.
        wxApi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);
        tencentApi = com.tencent.tauth.Tencent.createInstance(Constants.QQ_APP_ID, getContext());
        registerShareReceiver();
        // Null when no login uuid is stored, since null is the default passed here.
        loginUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", null);

        // The adapter gets the list object that exists now. A later FeatureRefresher assigns a new
        // list to features, which reaches the adapter only through setData.
        adapter = new TargetListAdapter(getContext(), features, clickListener);
        GridLayoutManager gm = new GridLayoutManager(getContext(), 3);
        targetRv.setLayoutManager(gm);
        targetRv.setAdapter(adapter);
        // Built once and reused after a center crop by displayPhoto and clearPhoto; all four
        // corner flags are false.
        roundTransform = new BlurTransformation(context, 25.0F);
        roundTransform.setCorners(false, false, false, false);
    }

    @Override
    public TargetPresenter newP() {
        return new TargetPresenter();
    }

    com.tencent.tauth.IUiListener qqListener = new QqLoginListener(this);

    /**
     * Runs on the plain thread started by showPhoto. It only builds and subscribes the detail
     * request; the composed scheduler decides where FeatureMatchSubscriber receives the result.
     */
    class ShareInfoRunnable implements Runnable {

        final TargetFragment fragment = TargetFragment.this;
        private Context context;
        GroupPhoto photo;

        public ShareInfoRunnable(Context context, GroupPhoto photo) {
            this.context = context;
            this.photo = photo;
        }

        @Override
        public void run() {
            // A null photo makes no request.
            if (photo == null) {
                return;
            } else {
                ApiManager.getGroupPhotoApi().getGroupPhotoDetail(photo.getUuid())
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new FeatureMatchSubscriber(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This request code is accepted and ignored.
            case 10006:

                break;
            case 10007:
                // the selected feature was registered as a member
                if (resultCode == 100) {
                    String memberUuid = data.getStringExtra("memberUuid");
                    String name = data.getStringExtra("name");
                    // Sex falls back to 1 when the result carries no sex extra.
                    int sex = data.getIntExtra("sex", 1);
                    // The uuid is written to the feature row first. Name and sex are set
                    // afterwards only on the in-memory object for display, so they are not part of
                    // that update.
                    if (!TextUtils.isEmpty(memberUuid)) {
                        selfFeature.setRegisterUuid(memberUuid);
                        BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(selfFeature);
                        selfFeature.setName(name);
                        selfFeature.setSex(sex);
                        adapter.setData(features);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_invite})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Relies on the static listener, so newInstance must have run first.
                listener.chooseBottom(0);
                break;
            case R.id.tv_invite:
                // With no current photo the tap does nothing; type 0 opens the dialog without
                // showLastItem.
                if (currentPhoto != null)
                    showShareDialog(currentPhoto, 0);
                break;
        }
    }

    /**
     * Members are reloaded before the feature load is posted 100 ms later, so anything reading
     * members then sees current rows. The posted load and the detail request on a new thread may
     * finish in either order. A null photo just empties the grid.
     */
    public void showPhoto(GroupPhoto photo) {
        if (photo != null) {
            reloadMembers();
            this.photo = photo;
            Log.i("we", "#####" + this.photo.getCommitterUuid());
            features.clear();
            uiHandler.postDelayed(new FeatureLoadRunnable(TargetFragment.this, photo), 100);
            ShareInfoRunnable runnable = new ShareInfoRunnable(getContext(), this.photo);
            new Thread(runnable).start();
        } else {
            features.clear();
            adapter.setData(features);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the local file when its path is non-empty and the file exists. Otherwise it loads
     * techUrl plus "we/" plus the net path, so an empty path and a missing file both take the
     * server URL. Each branch sets the same placeholder, error image and crop-then-blur transform.
     */
    public void displayPhoto(GroupPhoto photo) {
        com.bumptech.glide.BitmapRequestBuilder request = null;
        if (!TextUtils.isEmpty(photo.getLocalPhotoUrl())) {
            if (new File(photo.getLocalPhotoUrl()).exists()) {
                request = com.bumptech.glide.Glide.with(getContext()).load(photo.getLocalPhotoUrl()).asBitmap();
                request.placeholder(R.drawable.ic_empty_photo);
                request.error(R.drawable.ic_empty_photo);
                request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()), roundTransform);
            } else {
                request = com.bumptech.glide.Glide.with(getContext()).load(ApiManager.techUrl + "we/" + photo.getNetPhotoUrl()).asBitmap();
                request.placeholder(R.drawable.ic_empty_photo);
                request.error(R.drawable.ic_empty_photo);
                request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()), roundTransform);
            }
        } else {
            request = com.bumptech.glide.Glide.with(getContext()).load(ApiManager.techUrl + "we/" + photo.getNetPhotoUrl()).asBitmap();
            request.placeholder(R.drawable.ic_empty_photo);
            request.error(R.drawable.ic_empty_photo);
            request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()), roundTransform);
        }
        request.into(photoIv);
    }

    /**
     * Refills the list in place rather than replacing it, so FeatureRefresher and any other holder
     * see the new rows.
     */
    public void reloadMembers() {
        members.clear();
        members.addAll(BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().list());
    }

    /**
     * Unlike showPhoto, this neither reloads members nor starts a server request. FeatureRefresher
     * therefore matches against the members cached by the last reloadMembers.
     */
    public void showPhotoDelayed(GroupPhoto photo) {
        uiHandler.postDelayed(new FeatureRefresher(this, photo), 300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Last photo passed to showPhoto; separate from the static currentPhoto.
     */
    GroupPhoto photo;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in initData, which is also where broadcastManager is set.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Fetches an 80 by 80 center-cropped bitmap of the url on the background thread and falls back
     * to the default avatar. The result goes to the image handler with what 0 and the position in
     * arg1.
     */
    public class ThumbLoadTask extends AsyncTask<String, String, Bitmap> {

        private String url;
        private int position;

        public ThumbLoadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            com.bumptech.glide.BitmapTypeRequest request = null;
            try {
                request = com.bumptech.glide.Glide.with(getContext()).load(url).asBitmap();
                request.centerCrop();
                // get() blocks this background thread until Glide finishes; an interruption or
                // load failure leaves bitmap null, so the fallback below applies.
                bitmap = (Bitmap) request.into(80, 80).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Message msg = imageHandler.obtainMessage();
            msg.obj = bitmap;
            msg.what = 0;
            msg.arg1 = position;
            imageHandler.sendMessage(msg);
        }
    }

    /**
     * Type 1 also calls showLastItem; any other type shows the dialog as is.
     */
    void showShareDialog(GroupPhoto photo, int type) {
        shareDialog = new ShareDialog(getContext(), clickListener, photo);
        if (type == 1)
            shareDialog.showLastItem();
        shareDialog.show();
    }

    /**
     * Sets the static requestType on the WeChat entry activity before sending. It then posts to
     * the timeline a webpage link to share.jsp carrying the current photo's uuid, with the current
     * time in milliseconds as the transaction.
     */
    void shareToTimeline(Bitmap bitmap) {
        WXEntryActivity.requestType = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.description = "照片，自动分享 ......";
        msg.title = "we";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + currentPhoto.getUuid();

        msg.setThumbImage(bitmap);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Same as shareToTimeline but with its own description and the session scene, which sends to a
     * chat instead of the timeline.
     */
    void shareToSession(Bitmap bitmap) {
        WXEntryActivity.requestType = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "we";
        msg.description = "刚给你分享了一张照片，打开看看吧 ......";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + currentPhoto.getUuid();
        msg.setThumbImage(bitmap);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
    }

    /**
     * A null tencentApi skips silently. If its isQQInstalled(Context) check fails, a toast is shown
     * instead of sharing.
     */
    void shareToQQ(Bundle bundle) {
        if (tencentApi != null) {
            if (tencentApi.isQQInstalled(getContext())) {
                tencentApi.shareToQQ(getActivity(), bundle, qqListener);
            } else {
                Toast.makeText(getContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans every stored member for the same uuid, so each stored member must have a non-null
     * uuid. An unknown member goes through registerMember, which may download its picture first. A
     * known one only has its uuid written onto the feature row.
     */
    final void checkMemberRegistered(Member member, GroupPhotoFeature feature) {
        boolean isNew = true;
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        for (Member m : members) {
            if (m.getUuid().equals(member.getUuid())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            attachMember(member, feature);
        } else {
            feature.setRegisterUuid(member.getUuid());
            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
        }
    }

    private void attachMember(Member member, GroupPhotoFeature feature) {

        registerMember(member, feature);
    }

    /**
     * A member with a picture path first downloads that picture from WE_HOST_PATH joined with the
     * path, saved under the file name without extension. PicUploadCallback finishes the save when
     * the download reports back. Without a picture, the same lookup, update-or-save and feature
     * link happen here directly. A null member does nothing.
     */
    private void registerMember(Member member, GroupPhotoFeature feature) {
        if (member != null) {
            String imgUrl = member.getShowPic();
            if (!TextUtils.isEmpty(imgUrl)) {
                uploadImage(Constants.WE_HOST_PATH + File.separator + imgUrl,
                        3,
                        FileUtils.getFileNameWithoutExtension(imgUrl),
                        new PicUploadCallback(this, member, feature));
            } else {
                List<Member> users = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
                Member user = null;
                if (users == null || users.isEmpty()) {
                    user = null;
                } else {
                    user = users.get(0);
                }
                if (user != null) {
                    member.setId(user.getId());
                    member.setName(user.getName());
                    member.setSignature(user.getSignature());
                    member.setJob(user.getJob());
                    BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
                } else {
                    BaseApplication.getInstance().getDaoSession().getMemberDao().save(member);
                }
                feature.setRegisterUuid(member.getUuid());
                BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
            }
        }
    }

    /**
     * Requests the url through the download API and hands the body, page and picPath to
     * UploadObserver, which gives them to FileDownloader with the callback. A failed request ends
     * in UploadObserver's empty onError, so the callback is not called.
     */
    public void uploadImage(String url, final int page, final String picPath, final ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new UploadObserver(this, page, picPath, callback));
    }

    /**
     * Requires currentPhoto; the thumbnail is read from its local path and arrives on the image
     * handler tagged with position.
     */
    void loadShareThumb(int position) {
        new ThumbLoadTask(currentPhoto.getLocalPhotoUrl(), position).execute();
    }

    private void registerShareReceiver() {
        // A local broadcast manager, so only in-process senders of the
        // "com.elreza.groupphoto.target" action reach the receiver.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elreza.groupphoto.target");
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Skipped when the fragment has no context, as when it is not attached. Otherwise it shows the
     * empty-photo drawable with the same crop and blur and empties the grid.
     */
    public void clearPhoto() {
        if (getContext() != null) {
            com.bumptech.glide.BitmapRequestBuilder request = null;
            request = com.bumptech.glide.Glide.with(getContext()).load(R.drawable.ic_empty_photo).asBitmap();
            request.placeholder(R.drawable.ic_empty_photo);
            request.error(R.drawable.ic_empty_photo);
            request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()), roundTransform);
            request.into(photoIv);
            features.clear();
            adapter.setData(features);
            adapter.notifyDataSetChanged();
        }
    }

}
