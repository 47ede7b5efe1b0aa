/*
 * Shows a group photo, blurred, behind a three-column grid of its feature entries, lets the user
 * link each feature to a member record, and shares the photo through WeChat, QQ or a share dialog.
 * showGroupPhoto reloads the member list, clears the shared feature list, posts a delayed loader
 * on photoHandler and starts a network fetch on a new thread. Linking goes through
 * matchFeatureMember, which either links the feature directly or registers the member locally
 * first. A WeChat share first loads an 80-pixel thumbnail in an AsyncTask and hands it to
 * bitmapHandler as a message. The static fields are shared by every instance.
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.MemberTargetPresenter;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.MemberHomePageActivity;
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

public class MemberTargetFragment extends XFragment<MemberTargetPresenter> implements View.OnClickListener {
    /**
     * Static, so each newInstance call overwrites it for every instance; the last call wins.
     */
    public static String memberUuid;
    /**
     * Static; the invitation button checks it for null, while loadShareThumb and both webpage
     * share methods need it non-null.
     */
    public static GroupPhoto currentGroupPhoto;
    /**
     * Static list shared by all instances; the adapter is built on this same object, and
     * showGroupPhoto and resetPhoto clear it in place.
     */
    public static List<GroupPhotoFeature> features = new ArrayList<>();

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tips_iv)
    ImageView tipsIv;
    @BindView(R.id.target_rv)
    RecyclerView targetRv;
    @BindView(R.id.invitation_tv)
    TextView invitationTv;
    @BindView(R.id.photo_iv)
    ImageView photoIv;

    Unbinder unbinder;
    /**
     * Photo last passed to showGroupPhoto with a non-null value.
     */
    GroupPhoto groupPhoto;
    /**
     * Feature that onActivityResult links to the returned member; it must be set before that
     * result arrives.
     */
    GroupPhotoFeature currentFeature;
    LocalBroadcastManager localBroadcastManager;
    TargetListAdapter adapter;
    String loginMemberUuid;
    /**
     * Snapshot of the local member table, refilled in place by loadMembers.
     */
    List<Member> members = new ArrayList<>();
    private BlurTransformation blurTransform;

    // 微信
    IWXAPI wxApi;
    Bitmap thumbBitmap;

    /**
     * Receives the delayed loaders posted by showGroupPhoto (100 ms) and showPhotoDelayed (300
     * ms).
     */
    public Handler photoHandler = new MemberPhotoHandler(this);

    /**
     * Receives the thumbnail messages sent by BitmapThumbTask.onPostExecute.
     */
    private Handler bitmapHandler = new MemberTargetBitmapHandler(this);

    private BroadcastReceiver photoReceiver = new MemberPhotoReceiver(this);

    /**
     * Writes the static memberUuid before construction, so existing instances see the new value
     * too.
     */
    public static MemberTargetFragment newInstance(String memberUuid) {
        MemberTargetFragment.memberUuid = memberUuid;
        return new MemberTargetFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.memberfragment_target;
    }

    /**
     * Registers the share SDKs and the photo receiver, reads the logged-in member's uuid (null
     * when never stored), and wires a three-column grid to the shared features list. The blur
     * radius is 25 with all four corners left square.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // 注册微信
        wxApi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        wxApi.registerApp(Constants.WX_APP_ID);

        // QQ注册
        qqApi = Tencent.createInstance(Constants.QQ_APP_ID, getContext());

        // The receiver is registered only here and unregistered only in onDetach.
        registerPhotoReceiver();
        loginMemberUuid = SharedPref.getInstance(getContext()).getString("login_member_uuid", null);
        adapter = new TargetListAdapter(getContext(), features, itemClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        targetRv.setLayoutManager(layoutManager);
        targetRv.setAdapter(adapter);

        blurTransform = new BlurTransformation(context, 25.0F);
        blurTransform.setCorners(false, false, false, false);
    }

    @Override
    public MemberTargetPresenter newP() {
        return new MemberTargetPresenter();
    }

    /**
     * Acts only on requestCode 10007 with resultCode 100. The extras give the chosen member's
     * uuid, name and sex, and sex defaults to 1 when absent. An empty uuid changes nothing.
     * registerUuid is written to the database before name and sex are set on the in-memory
     * feature, and the grid is then refreshed from the shared list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10007 && resultCode == 100) {
            String memberUuid = data.getStringExtra("memberUuid");
            String name = data.getStringExtra("name");
            int sex = data.getIntExtra("sex", 1);
            if (!TextUtils.isEmpty(memberUuid)) {
                currentFeature.setRegisterUuid(memberUuid);

                BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao()
                        .update(currentFeature);

                currentFeature.setName(name);
                currentFeature.setSex(sex);

                adapter.setData(features);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Back switches the host MemberHomePageActivity to tab 0, so this fragment must sit in that
     * activity; invitation opens the share dialog with option 0 only when a current photo exists.
     */
    @OnClick({R.id.back_iv, R.id.invitation_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                MemberHomePageActivity activity = (MemberHomePageActivity) getActivity();
                activity.setCurrentTab(0);
                break;
            case R.id.invitation_tv:
                if (currentGroupPhoto != null) {
                    showShareDialog(currentGroupPhoto, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds views after the base class inflates the layout; the returned Unbinder is released in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pairs with registerPhotoReceiver, the only place localBroadcastManager is assigned.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        localBroadcastManager.unregisterReceiver(photoReceiver);
    }

    // 获取照片的缩略图，用作分享的缩略图
    public class BitmapThumbTask extends AsyncTask<String, String, Bitmap> {
        private String url;
        /**
         * Copied unchanged into the message's arg1; loadShareThumb passes the share scene here.
         */
        private int position;

        public BitmapThumbTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        /**
         * Blocks on Glide's future for an 80×80 center-cropped bitmap of url; the varargs are
         * ignored. An interruption or load failure leaves bitmap null, and the appshot drawable is
         * decoded instead.
         */
        @Override
        protected Bitmap doInBackground(String... groupPhotoUrls) {

            Bitmap bitmap = null;
            try {
                com.bumptech.glide.BitmapTypeRequest myGlide = com.bumptech.glide.Glide.with(getContext()).load(this.url).asBitmap();
                myGlide.centerCrop();
                bitmap = (Bitmap) myGlide.into(80, 80).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.appshot);
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread, as AsyncTask guarantees, and forwards the bitmap as a what-0
         * message with arg1 set to position.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            Message msg = bitmapHandler.obtainMessage();
            msg.obj = bitmap;
            msg.what = 0;
            msg.arg1 = position;
            bitmapHandler.sendMessage(msg);
        }
    }

    // 先加载缩略图，再按 scene 分享到微信
    void loadShareThumb(int scene) {
        // Needs currentGroupPhoto to be non-null; the scene travels as the task's position.
        new BitmapThumbTask(currentGroupPhoto.getLocalPhotoUrl(), scene).execute();
    }

    /**
     * Sends a webpage share of the photo's share.jsp page to a chat session, with the thumbnail as
     * preview. The static WXEntryActivity.shareType is set to 1 before the request is built. The
     * transaction id is the current time in milliseconds.
     */
    void shareWebpageToSession(Bitmap thumb) {

        WXEntryActivity.shareType = 1;

        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "we";
        msg.description = "刚给你分享了一张照片，打开看看吧 ......";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + currentGroupPhoto.getUuid();
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Builds the same request as shareWebpageToSession, but with a different description and the
     * timeline scene.
     */
    void shareWebpageToTimeline(Bitmap thumb) {

        WXEntryActivity.shareType = 1;

        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = "照片，自动分享 ......";
        msg.title = "we";
        webpage.webpageUrl = ApiManager.techUrl + "we/share.jsp?uuid=" + currentGroupPhoto.getUuid();
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Created in initData; shareToQq does nothing while it is null.
     */
    private Tencent qqApi;
    IUiListener qqListener = new MemberShareListener(this);

    /**
     * When the QQ app is missing, a toast is shown and nothing is shared; otherwise qqListener
     * receives the share callbacks.
     */
    void shareToQq(Bundle bundle) {
        if (qqApi != null) {

            if (qqApi.isQQInstalled(getContext())) {
                qqApi.shareToQQ(getActivity(), bundle, qqListener);
            } else {
                Toast.makeText(getContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    ShareDialog shareDialog;
    QRCodeDialog qrCodeDialog;

    /**
     * Builds a new dialog on each call, hides the navigation bar on its window and lets
     * ImmersiveModeListener react to visibility changes. Option 1 also calls showLastItem; the
     * only caller in this class passes 0.
     */
    void showShareDialog(GroupPhoto groupPhoto, int option) {

        shareDialog = new ShareDialog(getContext(), itemClickListener, groupPhoto);
        View decorView = shareDialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this));

        if (option == 1) {
            shareDialog.showLastItem();
        }

        shareDialog.show();
    }

    /**
     * The same listener is given to the grid adapter and to the share dialog, so it receives
     * clicks from both.
     */
    public View.OnClickListener itemClickListener = new MemberTargetClickListener(this);

    /**
     * Delegates straight to registerMemberFeature.
     */
    private void registerNewMember(Member withFaceMember, GroupPhotoFeature feature) {

        registerMemberFeature(withFaceMember, feature);
    }

    /**
     * A null member is ignored. With a head picture path, the file under Constants.WE_HOST_PATH
     * goes to uploadImage with type 3 and the path's base name, and MemberRegisterCallback
     * finishes the work. Without one, the member is merged into the local table and the feature is
     * linked at once.
     */
    private void registerMemberFeature(Member withFaceMember, GroupPhotoFeature feature) {

        if (withFaceMember != null) {

            String headPicPath = withFaceMember.getShowPic();

            if (!TextUtils.isEmpty(headPicPath)) {

                String imagePath = Constants.WE_HOST_PATH + File.separator + headPicPath;
                String fileName = FileUtils.getFileNameWithoutExtension(headPicPath);
                uploadImage(imagePath, 3, fileName, new MemberRegisterCallback(this, withFaceMember, feature));
            } else {

                // save
                List<Member> brotherMembers = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                        .where(MemberDao.Properties.uuid.eq(withFaceMember.getUuid())).list();

                Member brotherMember = null;
                if(brotherMembers != null && !brotherMembers.isEmpty()) {
                    brotherMember = brotherMembers.get(0);
                }

                // If a stored row shares the uuid, the incoming member takes its id, name,
                // signature and job so that update overwrites that row; for example, a stored id
                // of 7 makes the update target row 7. Only the first match is used.
                if (brotherMember != null) {
                    withFaceMember.setId(brotherMember.getId());
                    withFaceMember.setName(brotherMember.getName());
                    withFaceMember.setSignature(brotherMember.getSignature());
                    withFaceMember.setJob(brotherMember.getJob());
                    BaseApplication.getInstance().getDaoSession().getMemberDao().update(withFaceMember);
                } else {
                    BaseApplication.getInstance().getDaoSession().getMemberDao().save(withFaceMember);
                }

                // The feature is linked only after the member row exists.
                feature.setRegisterUuid(withFaceMember.getUuid());
                BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao().update(feature);
            }
        }
    }

    /**
     * Scans every stored member for the same uuid; with an empty table notRegister stays true and
     * the member is registered. When a match is found, the feature is linked and saved directly.
     * Stored members need non-null uuids for the equals call. The local list shadows the members
     * field and leaves it untouched.
     */
    final void matchFeatureMember(Member withFaceMember, GroupPhotoFeature currentFeature) {
        boolean notRegister = true;
        List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().loadAll();
        for (Member m : members) {
            if (m.getUuid().equals(withFaceMember.getUuid())) {
                notRegister = false;
                break;
            }
        }

        if (notRegister) {
            registerNewMember(withFaceMember, currentFeature);
        } else {
            currentFeature.setRegisterUuid(withFaceMember.getUuid());
            BaseApplication.getInstance().getDaoSession().getGroupPhotoFeatureDao()
                    .update(currentFeature);
        }
    }

    /**
     * Receives only in-process broadcasts with the action com.elreza.groupphoto.member.target.
     */
    private void registerPhotoReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(MemberTargetFragment.this.getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elreza.groupphoto.member.target");
        localBroadcastManager.registerReceiver(photoReceiver, filter);
    }

    /**
     * For a non-null photo, members are reloaded and the shared list is cleared before the loader
     * is posted for 100 ms later and the fetch thread starts. A null photo only empties the grid.
     */
    public void showGroupPhoto(GroupPhoto groupPhoto) {
        if (groupPhoto != null) {
            loadMembers();

            this.groupPhoto = groupPhoto;
            features.clear();
            photoHandler.postDelayed(new MemberFeatureLoader(this, groupPhoto), 100);

            FeatureFetchTask fetchTask = new FeatureFetchTask(getContext(), this.groupPhoto);
            new Thread(fetchTask).start();
        } else {
            features.clear();
            adapter.setData(features);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on its own thread but only starts the detail request for the photo's uuid; XApi's
     * scheduler transformer decides where FeatureSyncSubscriber receives the result. A null photo
     * skips the request.
     */
    class FeatureFetchTask implements Runnable {

        /**
         * Outer fragment instance, reachable from the task that is passed to
         * FeatureSyncSubscriber.
         */
        final MemberTargetFragment fragment = MemberTargetFragment.this;
        private Context context;
        GroupPhoto groupPhoto;

        public FeatureFetchTask(Context context, GroupPhoto groupPhoto) {
            this.context = context;
            this.groupPhoto = groupPhoto;
        }

        @Override
        public void run() {
            if (groupPhoto != null) {

                ApiManager.getGroupPhotoApi()
                        .getGroupPhotoDetail(groupPhoto.getUuid())
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new FeatureSyncSubscriber(this));
            }
        }
    }

    /**
     * Requests imagePath through the API's downloadFile call with the origin transformers;
     * UploadSubscriber receives the response together with type, headPic and callback.
     */
    public void uploadImage(String imagePath, final int type, final String headPic, ImageLoadCallback callback) {

        ApiManager.getGroupPhotoApi()
                .downloadFile(imagePath)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new UploadSubscriber(this, type, headPic, callback));
    }

    /**
     * Picks the source first. A non-empty local path whose file exists loads from disk. An empty
     * path or a missing file falls back to techUrl + "we/" + netPhotoUrl; for example, a local
     * path whose file was deleted loads the network copy. Every branch uses the same placeholder,
     * error image and center-crop-then-blur transform. groupPhoto must not be null.
     */
    public void showPhoto(GroupPhoto groupPhoto) {

        com.bumptech.glide.BitmapRequestBuilder requestBuilder;
        if (!TextUtils.isEmpty(groupPhoto.getLocalPhotoUrl())) {

            if (new File(groupPhoto.getLocalPhotoUrl()).exists()) {
                requestBuilder = com.bumptech.glide.Glide.with(getContext())
                        .load(groupPhoto.getLocalPhotoUrl())
                        .asBitmap();

                requestBuilder.placeholder(R.drawable.loading_default_bg);
                requestBuilder.error(R.drawable.loading_default_bg);
                requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                        blurTransform);
            } else {
                requestBuilder = com.bumptech.glide.Glide.with(getContext())
                        .load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl())
                        .asBitmap();

                requestBuilder.placeholder(R.drawable.loading_default_bg);
                requestBuilder.error(R.drawable.loading_default_bg);
                requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                        blurTransform);
            }
        } else {
            requestBuilder = com.bumptech.glide.Glide.with(getContext())
                    .load(ApiManager.techUrl + "we/" + groupPhoto.getNetPhotoUrl())
                    .asBitmap();

            requestBuilder.placeholder(R.drawable.loading_default_bg);
            requestBuilder.error(R.drawable.loading_default_bg);
            requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                    blurTransform);
        }

        requestBuilder.into(photoIv);
    }

    /**
     * Refills the existing list instead of replacing it, so any code holding this list reference
     * sees the new rows.
     */
    public void loadMembers() {
        members.clear();
        members.addAll(BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().list());
    }

    /**
     * Uses a 300 ms delay, unlike the 100 ms delay in showGroupPhoto.
     */
    public void showPhotoDelayed(GroupPhoto currentPhoto) {
        photoHandler.postDelayed(new FeatureLoadTask(this, currentPhoto), 300);
    }

    /**
     * Shows the default background through the same blur transform, then empties the shared
     * feature list and the grid.
     */
    public void resetPhoto() {

        com.bumptech.glide.BitmapRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getContext())
                .load(Integer.valueOf(R.drawable.loading_default_bg))
                .asBitmap();

        requestBuilder.placeholder(R.drawable.loading_default_bg);
        requestBuilder.error(R.drawable.loading_default_bg);
        requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),
                blurTransform);

        requestBuilder.into(photoIv);

        features.clear();
        adapter.setData(features);
        adapter.notifyDataSetChanged();
    }
}
