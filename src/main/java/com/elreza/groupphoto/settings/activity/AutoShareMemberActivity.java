/*
 * Shows and edits the phone contacts one member's photos are automatically shared with, kept both
 * in a local greenDAO table and on the server through AutoShareMemberPresenter. initData picks the
 * member (the logged-in one for type 0, one passed in the intent for type 1), shows the cached
 * relations enriched with names and pictures from the local members, then asks the presenter for
 * the server list, which onShareListResult writes over the cache. Add and note requests are sent
 * from here, and the presenter's result callbacks update the table, the shareRels list and the
 * grid adapter, then toggle the empty view.
 */
package com.elreza.groupphoto.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.MemberShareRel;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.db.MemberShareRelDao;
import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.login.bean.DeleteShareMemberResponse;
import com.elreza.groupphoto.presenter3.AutoShareMemberPresenter;
import com.elreza.groupphoto.settings.adapter.NewAutoShareMemberAdapter;
import com.elreza.groupphoto.settings.bean.SelectMember;
import com.elreza.groupphoto.settings.bean.ShareMemberResult;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.widget.DeletePhotoDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoShareMemberActivity extends XActivity<AutoShareMemberPresenter> implements View.OnClickListener {
    /**
     * Both DAOs come from the application's DaoSession in initData; every callback here relies on
     * initData having run.
     */
    private MemberDao memberDao;
    private MemberShareRelDao memberShareRelDao;
    DeletePhotoDialog deletePhotoDialog;
    /**
     * Position in shareRels that onDeleteShareResult, onNoteUpdateResult and updateNote act on;
     * nothing in this class assigns it, so it must point at the chosen entry before those run.
     */
    int selectedIndex;
    @BindView(R.id.add_share_btn_tv)
    TextView addShareBtnTv;
    @BindView(R.id.addshare_recyclerview)
    RecyclerView addshareRecyclerview;
    @BindView(R.id.addshare_recyclerview_rl)
    RelativeLayout addshareRecyclerviewRl;
    private NewAutoShareMemberAdapter adapter;
    @BindView(R.id.empty_contacts_rl)
    RelativeLayout emptyContactsRl;
    @BindView(R.id.empty_tip_tv)
    TextView emptyTipTv;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    /**
     * Counts the current selection's add requests already handled; the list is reloaded when it equals
     * selectedMembers.size().
     */
    private int processedCount;
    /**
     * Members returned by the picker for the current batch; refreshIfAllAdded compares
     * processedCount against its size.
     */
    ArrayList<SelectMember> selectedMembers;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Request codes matched in onActivityResult: 3000 for the member picker started by onClick,
     * 3001 for a note-editing result.
     */
    public int selectMemberRequestCode = 3000;
    public int editNoteRequestCode = 3001;
    /**
     * 0 shares the logged-in member's photos, 1 a member passed in the intent; any other value
     * leaves currentMember null and sends no request.
     */
    private int type = 0;
    /**
     * Both listeners are handed to the adapter in initData for taps and long presses on grid
     * items.
     */
    public View.OnClickListener clickListener = new AutoShareMemberClickListener(this);
    public View.OnLongClickListener longClickListener = new AutoShareMemberLongClickListener(this);
    /**
     * The list shown in the grid; it is reassigned after each requery, so adapter.setData must
     * follow every reassignment or the adapter keeps the old list.
     */
    List<MemberShareRel> shareRels = new ArrayList<>();
    private Member currentMember = null;
    /**
     * Note text from the editor, held until onNoteUpdateResult applies it to the selected entry.
     */
    private String pendingNote = null;
    private String loginMemberUuid;
    /**
     * Every local Member, loaded once in initData; used to attach a name and picture to each
     * relation whose phone equals a member's phone.
     */
    private List<Member> allMembers = new ArrayList<>();

    /**
     * Only success with result "1" removes the entry at selectedIndex from both the table and the
     * list; a success with any other result just hides the progress bar. On failure a non-empty
     * String payload is toasted, an empty one is ignored, and a null payload shows a fixed failure
     * message.
     */
    public void onDeleteShareResult(boolean success, Object object) {
        this.loginProgress.setVisibility(View.GONE);
        if (success) {
            String result = ((DeleteShareMemberResponse) object).result;
            if ("1".equals(result)) {
                MemberShareRel rel = this.shareRels.get(this.selectedIndex);
                this.memberShareRelDao.delete(rel);
                this.shareRels.remove(rel);
                this.adapter.setData(this.shareRels);
                this.adapter.notifyDataSetChanged();
                updateEmptyState();
                return;
            }
            return;
        }
        if (object != null) {
            String msg = (String) object;
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            getvDelegate().toastShort(msg);
            return;
        }
        getvDelegate().toastShort("添加失败");
    }

    /**
     * Counts one handled member whether or not the request succeeded, so a failed add still lets
     * the batch finish. On success a local row is created only if none exists for this member and
     * phone, with the nickname as note, status 1 and the current time. Example: two members
     * selected, neither already shared; the second callback brings processedCount to 2 and
     * triggers the reload.
     */
    public void onAddShareResult(boolean success, Object object, String phone, String nick) {
        if (success) {
            String result = ((AddShareMemberResponse) object).result;
            MemberShareRelDao memberShareRelDao = this.memberShareRelDao;
            // unique() gives null when no row matches this member and phone, which is the case
            // that inserts.
            MemberShareRel rel = (MemberShareRel) memberShareRelDao.queryBuilder().where(MemberShareRelDao.Properties.memberUuid.eq(this.currentMember.getUuid()), MemberShareRelDao.Properties.shareMemberPhone.eq(phone)).unique();
            if (rel == null) {
                MemberShareRel rel2 = new MemberShareRel();
                rel2.setMemberUuid(this.currentMember.getUuid());
                rel2.setShareMemberPhone(phone);
                rel2.setNote(nick);
                rel2.setStatus(1);
                rel2.setCreatedTime(System.currentTimeMillis());
                this.memberShareRelDao.save(rel2);
            }
        }
        this.processedCount++;
        refreshIfAllAdded();
    }

    /**
     * Result "0" means the server refused: its message is toasted and the cache is kept. A success
     * with null data also changes nothing. On failure data stays null, so saveShareRels only
     * redraws the current list without touching the table.
     */
    public void onShareListResult(boolean success, Object object) {
        this.loginProgress.setVisibility(View.GONE);
        List<MemberShareRel> data = null;
        if (success) {
            ShareMemberResult shareMemberResult = (ShareMemberResult) object;
            String result = shareMemberResult.result;
            if (TextUtils.equals(result, "0")) {
                String msg = shareMemberResult.message;
                getvDelegate().toastShort(msg);
                return;
            }
            data = shareMemberResult.data;
            if (data == null) {
                return;
            }
        }
        saveShareRels(data);
    }

    /**
     * tvRight stays visible in both states; only the empty placeholder and the grid swap,
     * depending on whether shareRels has any entry.
     */
    public void updateEmptyState() {
        List<MemberShareRel> list = this.shareRels;
        if (list != null && list.size() > 0) {
            this.tvRight.setVisibility(View.VISIBLE);
            this.emptyContactsRl.setVisibility(View.GONE);
            this.addshareRecyclerviewRl.setVisibility(View.VISIBLE);
            return;
        }
        this.tvRight.setVisibility(View.VISIBLE);
        this.emptyContactsRl.setVisibility(View.VISIBLE);
        this.addshareRecyclerviewRl.setVisibility(View.GONE);
    }

    /**
     * Only the in-memory entry at selectedIndex gets the new note; the table is not written here,
     * so the note lasts until shareRels is next rebuilt from the table.
     */
    public void onNoteUpdateResult(boolean success, Object object) {
        this.loginProgress.setVisibility(View.GONE);
        if (success) {
            MemberShareRel rel = this.shareRels.get(this.selectedIndex);
            rel.setNote(this.pendingNote);
            this.adapter.setData(this.shareRels);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the counter before sending so each batch is counted from zero; refreshIfAllAdded
     * hides the progress bar again.
     */
    private void addShareMembers(ArrayList<SelectMember> newSelectedMembers) {
        this.loginProgress.setVisibility(View.VISIBLE);
        this.processedCount = 0;
        for (SelectMember selectMember : newSelectedMembers) {
            addShareMember(selectMember);
        }
    }

    // Members already shared with are only counted, not sent again.
    private void addShareMember(SelectMember member) {
        // A null entry is neither sent nor counted, so for that batch processedCount cannot reach
        // selectedMembers.size().
        if (member != null) {
            String address = member.getPhone();
            boolean isExist = false;
            Iterator<MemberShareRel> it = this.shareRels.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MemberShareRel rel = it.next();
                // Matching is by exact phone string against the relations in memory, not the
                // table.
                if (address.equals(rel.getShareMemberPhone())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // The answer arrives later in onAddShareResult, which does the counting for this
                // member.
                getP().addShareMember(this.currentMember.getUuid(), member.getPhone(), member.getName());
            } else {
                this.processedCount++;
                refreshIfAllAdded();
            }
        }
    }

    /**
     * Writes the server list over the cache: deletes the rows currently held in shareRels, saves
     * each server entry with its phone copied into shareMemberPhone and both timestamps parsed
     * from its time string by DateUtils, then requeries this member's rows. A null list skips all
     * table work and just redraws.
     */
    private void saveShareRels(List<MemberShareRel> shareRels) {
        Iterator<MemberShareRel> it;
        if (shareRels != null) {
            // Deletes only rows present in the in-memory list, so shareRels must still hold this
            // member's relations when this runs.
            for (MemberShareRel rel : this.shareRels) {
                this.memberShareRelDao.delete(rel);
            }
            for (int i = 0; i < shareRels.size(); i++) {
                MemberShareRel newRel = shareRels.get(i);
                newRel.getTime();
                newRel.setShareMemberPhone(newRel.getPhone());
                newRel.setCreatedTime(DateUtils.toMillis(newRel.getTime()));
                newRel.setModifiedTime(DateUtils.toMillis(newRel.getTime()));
                this.memberShareRelDao.save(newRel);
            }
            this.shareRels.clear();
            // Requerying instead of reusing the server list yields the rows as stored, scoped to
            // currentMember.
            this.shareRels = this.memberShareRelDao.queryBuilder().where(MemberShareRelDao.Properties.memberUuid.eq(this.currentMember.getUuid())).list();
            List<MemberShareRel> list = this.shareRels;
            if (list != null && !list.isEmpty()) {
                // The first member with an equal phone supplies name and local picture; relations
                // with no matching member are left unchanged.
                Iterator<MemberShareRel> it2 = this.shareRels.iterator();
                while (it2.hasNext()) {
                    MemberShareRel rel2 = it2.next();
                    Iterator<Member> it3 = this.allMembers.iterator();
                    while (true) {
                        if (!it3.hasNext()) {
                            it = it2;
                            break;
                        }
                        Member member = it3.next();
                        if (rel2.getShareMemberPhone().equals(member.getPhone())) {
                            rel2.setName(member.getName());
                            rel2.setLocalShowPic(member.getLocalShowPic());
                            it = it2;
                            break;
                        }
                    }
                    // it only carries it2 forward, so this is a plain walk over every relation.
                    it2 = it;
                }
            }
        }
        this.adapter.setData(this.shareRels);
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void loadShareRels() {
        this.loginProgress.setVisibility(View.VISIBLE);
        getP().loadShareMembers(this.currentMember.getUuid());
    }

    private void updateNote(String nick) {
        this.loginProgress.setVisibility(View.VISIBLE);
        MemberShareRel rel = this.shareRels.get(this.selectedIndex);
        getP().updateShareNote(this.currentMember.getUuid(), rel.getShareMemberPhone(), nick);
    }

    /**
     * Same request as loadShareRels; initData uses this one for type 0.
     */
    private void refreshShareRels() {
        this.loginProgress.setVisibility(View.VISIBLE);
        getP().loadShareMembers(this.currentMember.getUuid());
    }

    // Reloads the list once every selected member has been handled.
    public void refreshIfAllAdded() {
        // Hides the progress bar on every call, partial ones included. Example: 3 selected, 1
        // already shared; the count reaches 1 at once, then 2 and 3 on the two add callbacks, and
        // only the call at 3 reloads.
        this.loginProgress.setVisibility(View.GONE);
        if (this.processedCount == this.selectedMembers.size()) {
            this.shareRels.clear();
            this.shareRels = this.memberShareRelDao.queryBuilder().where(MemberShareRelDao.Properties.memberUuid.eq(this.currentMember.getUuid())).list();
            List<MemberShareRel> list = this.shareRels;
            if (list != null && !list.isEmpty()) {
                for (MemberShareRel rel : this.shareRels) {
                    Iterator<Member> it = this.allMembers.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Member member = it.next();
                        if (rel.getShareMemberPhone().equals(member.getPhone())) {
                            rel.setName(member.getName());
                            rel.setLocalShowPic(member.getLocalShowPic());
                            break;
                        }
                    }
                }
            }
            this.adapter.setData(this.shareRels);
            this.adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_t_addshare_member_ui;
    }

    /**
     * Creates the DAOs and member cache, loads the cached relations for the chosen type, sends the
     * server request, and creates the adapter last with whatever shareRels holds at that point.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_blue_color), 0);
        this.ivLeft.setVisibility(View.VISIBLE);
        this.ivLeft.setImageResource(R.mipmap.return_blue);
        this.tvMiddle.setVisibility(View.VISIBLE);
        this.tvRight.setText("添加");
        this.memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        this.memberShareRelDao = BaseApplication.getInstance().getDaoSession().getMemberShareRelDao();
        Intent intent = getIntent();
        if (intent != null) {
            this.type = intent.getIntExtra("type", 0);
        }
        this.allMembers = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().list();
        // Type 0 resolves the logged-in member from the uuid stored under "login_member_uuid",
        // taking the first matching row; the requery below relies on that lookup finding a member.
        if (this.type == 0) {
            this.tvMiddle.setText("自动分享照片");
            this.tipsTv.setText("与你有关的照片已自动分享给他们（长按头像可删除）");
            this.emptyTipTv.setText(this.context.getResources().getString(R.string.app_wifiphoto_t_add_share_tip));
            this.loginMemberUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");
            if (!TextUtils.isEmpty(this.loginMemberUuid)) {
                MemberDao memberDao = this.memberDao;
                List<Member> list = memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(this.loginMemberUuid)).list();
                if (list != null && !list.isEmpty()) {
                    this.currentMember = list.get(0);
                }
            }
            this.shareRels = this.memberShareRelDao.queryBuilder().where(MemberShareRelDao.Properties.memberUuid.eq(this.currentMember.getUuid())).list();
            List<MemberShareRel> list2 = this.shareRels;
            if (list2 != null && !list2.isEmpty()) {
                Iterator<MemberShareRel> it = this.shareRels.iterator();
                while (it.hasNext()) {
                    MemberShareRel rel = it.next();
                    Iterator<Member> it2 = this.allMembers.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Member member = it2.next();
                            if (rel.getShareMemberPhone().equals(member.getPhone())) {
                                rel.setName(member.getName());
                                rel.setLocalShowPic(member.getLocalShowPic());
                                // Only this branch also copies showPic; the other enrichment loops
                                // copy name and local picture only.
                                rel.setShowPic(member.getShowPic());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            refreshShareRels();
        } else if (this.type == 1) {
            this.tvMiddle.setText("自动分享宝宝照片");
            this.tipsTv.setText("宝宝的照片已自动分享给他们（长按头像可删除）");
            this.emptyTipTv.setText(this.context.getResources().getString(R.string.app_wifiphoto_t_add_baby_tip));
            // Type 1 takes the member from the intent's "member" parcelable.
            this.currentMember = (Member) intent.getParcelableExtra("member");
            this.shareRels = this.memberShareRelDao.queryBuilder().where(MemberShareRelDao.Properties.memberUuid.eq(this.currentMember.getUuid())).list();
            List<MemberShareRel> list3 = this.shareRels;
            if (list3 != null && !list3.isEmpty()) {
                Iterator<MemberShareRel> it3 = this.shareRels.iterator();
                while (it3.hasNext()) {
                    MemberShareRel rel2 = it3.next();
                    Iterator<Member> it4 = this.allMembers.iterator();
                    while (true) {
                        if (it4.hasNext()) {
                            Member member2 = it4.next();
                            if (rel2.getShareMemberPhone().equals(member2.getPhone())) {
                                rel2.setName(member2.getName());
                                rel2.setLocalShowPic(member2.getLocalShowPic());
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            loadShareRels();
        }
        // Three-column grid; the callbacks later hand the adapter each rebuilt list through
        // setData.
        this.adapter = new NewAutoShareMemberAdapter(this, this.shareRels, this.clickListener, this.longClickListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        this.addshareRecyclerview.setLayoutManager(gridLayoutManager);
        this.addshareRecyclerview.setAdapter(this.adapter);
    }

    @Override
    public AutoShareMemberPresenter newP() {
        return new AutoShareMemberPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with a missing or empty list starts nothing; a note result needs
        // RESULT_OK and a non-null intent.
        if (requestCode == this.selectMemberRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                this.selectedMembers = data.getParcelableArrayListExtra("memberList");
                ArrayList<SelectMember> arrayList = this.selectedMembers;
                if (arrayList != null && !arrayList.isEmpty()) {
                    addShareMembers(this.selectedMembers);
                }
            }
        } else if (requestCode == this.editNoteRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            this.pendingNote = data.getStringExtra("data");
            updateNote(this.pendingNote);
        }
    }

    // Both tvRight and addShareBtnTv open the member selection screen.
    @Override
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.add_share_btn_tv})
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick() reports true, ignoring that tap.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Any id other than the three bound here returns without action.
        if (id != R.id.add_share_btn_tv) {
            if (id == R.id.iv_left) {
                finish();
                return;
            } else if (id != R.id.tv_right) {
                return;
            }
        }
        Intent intent = new Intent(this.context, SelectShareMemberActivity.class);
        // The picker receives the member's uuid, and its result comes back to onActivityResult
        // under selectMemberRequestCode.
        intent.putExtra("memberUuid", this.currentMember.getUuid());
        this.context.startActivityForResult(intent, this.selectMemberRequestCode);
    }
}
