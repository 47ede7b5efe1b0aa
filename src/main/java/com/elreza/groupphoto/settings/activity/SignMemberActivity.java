/*
 * Lets the user mark a group-photo face, passed in the intent as a GroupPhotoFeature, as one of
 * the stored members. setupViews shows the face, builds a three-column member grid and starts
 * MemberLoader on a single-thread executor; the loaded list arrives back through mHandler. Tapping
 * a member and confirming the dialog calls submitMark, which asks the presenter to mark the
 * member. onMarkResult then returns the resulting member's uuid, name and sex with result code 100
 * and finishes, or shows a toast on failure.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhotoFeature;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.presenter3.SignMemberPresenter;
import com.elreza.groupphoto.settings.adapter.SelectMemberListAdapter;
import com.elreza.groupphoto.settings.bean.BabyMember;
import com.elreza.groupphoto.settings.bean.MarkMemberResponse;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;
import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SignMemberActivity extends XActivity<SignMemberPresenter> implements View.OnClickListener {
    @BindView(R.id.member_rv)
    RecyclerView memberRv;
    @BindView(R.id.member_progress)
    ProgressBar memberProgress;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvMiddle)
    TextView tvMiddle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.member_header_iv)
    ImageView memberHeaderIv;
    @BindView(R.id.member_header_layout)
    RelativeLayout memberHeaderLayout;
    @BindView(R.id.no_find_tv)
    TextView noFindTv;

    private Member loginMember;
    private MemberDao memberDao;
    private GroupPhotoFeature feature;
    SelectMemberListAdapter memberAdapter;
    DeletePhotoDialog deleteDialog;
    /**
     * The list the adapter shows. MemberListUpdater refills it on the UI thread, and
     * MemberClickListener reads from it by position.
     */
    List<SelectMember> selectMembers = new ArrayList<>();
    /**
     * Read from shared preferences in setupViews and empty when none is stored; MemberLoader
     * leaves this uuid out of its query.
     */
    String loginMemberUuid;
    /**
     * A single background thread, so member loads run one at a time; it is shut down in onDestroy.
     */
    private ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created during construction on the UI thread, so runnables posted from the loader thread run
     * on the UI thread.
     */
    Handler mHandler = new Handler();
    List<Member> members = new ArrayList<Member>();
    /**
     * Filled by MemberLoader off the UI thread and only then copied into selectMembers by
     * MemberListUpdater.
     */
    List<SelectMember> memberItems = new ArrayList<SelectMember>();
    /**
     * Set when an avatar is tapped; submitMark reads its uuid, so it must be set before the dialog
     * is confirmed.
     */
    SelectMember selectedMember = null;
    private ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupViews();
    }

    private void setupViews() {
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.CN_SURFACE_BG_H), 0);
        tvMiddle.setText("用户标记");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_sp_arrow_up);
        Intent intent = getIntent();
        if (intent != null) {
            feature = intent.getParcelableExtra("GroupPhotoFeature");
        }
        // loadHeaderPic reads feature, so it has to run after the intent extra is read above.
        loadHeaderPic();
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        // When no login uuid is stored, this is empty, the lookup below is skipped and loginMember
        // stays null.
        loginMemberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        if (!TextUtils.isEmpty(loginMemberUuid)) {
            loginMember = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(loginMemberUuid)).unique();
        }
        // The adapter receives clickListener, so avatar taps reach MemberClickListener.
        memberAdapter = new SelectMemberListAdapter(getApplicationContext(), selectMembers, clickListener);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        memberRv.setLayoutManager(manager);
        memberRv.setAdapter(memberAdapter);
        // Runs last so the adapter is already attached when MemberListUpdater hands it data.
        loadMembers();
    }

    private void loadMembers() {
        // Shown here and hidden again by MemberListUpdater once loading ends.
        memberProgress.setVisibility(View.VISIBLE);
        loadExecutor.execute(new MemberLoader(this));
    }

    @Override
    public SignMemberPresenter newP() {
        return new SignMemberPresenter();
    }

    @Override
    protected void onDestroy() {
        // Stops the loader thread from taking new tasks; a load that is already running may still
        // finish.
        loadExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Shared by the adapter and by each DeletePhotoDialog, so dialog buttons and avatar taps go
     * through the same switch.
     */
    public View.OnClickListener clickListener = new MemberClickListener(this);

    final void submitMark() {
        // selectedMember was set by the avatar tap that opened the confirm dialog.
        getP().markMember(selectedMember.getUuid(), feature);
    }

    /**
     * Receives the presenter's outcome. On success with a non-null response and data, it returns
     * the member through setResult(100) and finishes. A success without data only hides the
     * progress bar and leaves the screen open.
     */
    public void onMarkResult(boolean success, Object result) {
        if (success) {
            memberProgress.setVisibility(View.GONE);
            MarkMemberResponse markResponse = (MarkMemberResponse) result;
            if (markResponse != null) {
                BabyMember baby = markResponse.data;
                if (baby != null) {
                    Intent intent = new Intent();
                    intent.putExtra("memberUuid", baby.getMemberUuid());
                    intent.putExtra("name", baby.getName());
                    intent.putExtra("sex", baby.getSex());
                    setResult(100, intent);
                    finish();
                }
            }
        } else {
            memberProgress.setVisibility(View.GONE);
            Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the uppercase pinyin of each entry's target into baseIndexPinyin. Entries that don't
     * need pinyin or have an empty target keep their old value.
     */
    public void fillPinyin(List<? extends PinyinIndexEntity> list) {
        if (list != null) {
            list.isEmpty();
        }
        int size = list.size();

        for (int i = 0; i < size; i++) {
            PinyinIndexEntity mContactEntity = list.get(i);
            StringBuilder pySb = new StringBuilder();
            if (mContactEntity.isNeedToPinyin()) {
                String target = mContactEntity.getTarget();
                if (!TextUtils.isEmpty(target)) {
                    pySb.append(PinyinUtils.toPinyin(target).toUpperCase());
                    mContactEntity.setBaseIndexPinyin(pySb.toString());
                }
            }
        }
    }

    /**
     * Uses the first letter of baseIndexPinyin as the index tag, so 'ZHANG' gives 'Z'. A first
     * character outside A to Z, such as the '3' in '3M', or an empty pinyin gives '#'.
     */
    public void fillIndexTags(List<? extends PinyinIndexEntity> list) {
        if (list != null) {
            list.isEmpty();
        }
        int size = list.size();

        for (int i = 0; i < size; i++) {
            PinyinIndexEntity mContactEntity = list.get(i);
            if (mContactEntity.isNeedToPinyin()) {
                if (!TextUtils.isEmpty(mContactEntity.getBaseIndexPinyin())) {
                    String tempTag = mContactEntity.getBaseIndexPinyin().toString().substring(0, 1);
                    if (tempTag.matches("[A-Z]")) {
                        mContactEntity.setBaseIndexTag(tempTag);
                    } else {
                        mContactEntity.setBaseIndexTag("#");
                    }
                } else {
                    mContactEntity.setBaseIndexTag("#");
                }
            }
        }
    }

    /**
     * Both the ivLeft view and no_find_tv just finish, without setting a result.
     */
    @Override
    @OnClick({R.id.ivLeft, R.id.no_find_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
            case R.id.no_find_tv:
                finish();
                break;
        }
    }

    /**
     * Loads the face image into memberHeaderIv, cropped to a circle, with the default avatar used
     * as placeholder and on error. A showPic path that exists on disk is loaded locally.
     * Otherwise, including when showPic is empty, the picture is fetched from ApiManager.techUrl
     * plus 'we/' plus netShowPic.
     */
    public void loadHeaderPic() {
        DrawableRequestBuilder headerReq;
        if (!TextUtils.isEmpty(feature.getShowPic())) {
            File localHead = new File(feature.getShowPic());
            if (localHead.exists()) {
                headerReq = com.bumptech.glide.Glide.with(context).load(feature.getShowPic());
                headerReq.placeholder(R.mipmap.avatar_default);
                headerReq.error(R.mipmap.avatar_default);
                headerReq.fitCenter();
                headerReq.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleTransformation(context) });
            } else {
                headerReq = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + feature.getNetShowPic());
                headerReq.placeholder(R.mipmap.avatar_default);
                headerReq.error(R.mipmap.avatar_default);
                headerReq.fitCenter();
                headerReq.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleTransformation(context) });
            }
        } else {
            headerReq = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + feature.getNetShowPic());
            headerReq.placeholder(R.mipmap.avatar_default);
            headerReq.error(R.mipmap.avatar_default);
            headerReq.fitCenter();
            headerReq.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleTransformation(context) });
        }
        headerReq.into(memberHeaderIv);
    }
}
