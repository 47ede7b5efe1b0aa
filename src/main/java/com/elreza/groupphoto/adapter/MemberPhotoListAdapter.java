/*
 * Adapts a member profile page to a RecyclerView: position 0 is always a profile header, and every
 * later row is either a collection group or a single shared photo. The caller picks the viewer
 * mode once in the constructor and then chooses the visible list by calling setCollectionData or
 * setPhotos; each of these also sets tabType. getItemCount, getItemViewType and onBindViewHolder
 * all branch on userType and tabType, so those two fields decide both the row count and which list
 * is indexed. Images load through Glide from a local path when that file exists; otherwise they
 * load from ApiManager.techUrl and a download task is queued on the shared thread pool.
 */
package com.elreza.groupphoto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.model.CollectionGroup;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.model.SelectSth;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.MemberImageDownloader;
import com.elreza.groupphoto.utils.PhotoImageDownloader;
import com.elreza.groupphoto.utils.ScreenUtils;
import com.elreza.groupphoto.viewholder.CollectionPhotoViewHolder;
import com.elreza.groupphoto.viewholder.SharePhotoViewHolder;
import com.elreza.groupphoto.viewholder.TitleViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Header rows come from bindTitle, and grid cells come from the collection or share binding
 * branches. A row's adapter position minus one is its index into collections or photos.
 */
public class MemberPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Bound into the header row only. It may be null, in which case bindTitle leaves the header
     * views unchanged.
     */
    private Member member;//收藏&上传-用户信息
    /**
     * Shown in the header as "N张" only when userType is 0. They are set through
     * setCollectionAndShareCount.
     */
    private int collectionCount, shareCount;//收藏个数，上传个数
    /**
     * Shown in the header instead of the own counts when userType is not 0. They are set through
     * setOtherCounts.
     */
    private int otherCollectionCount, otherShareCount;//收藏个数，上传个数
    /**
     * Rows for tabType 0, one per group. It is replaced by reference in setCollectionData, and a
     * null list makes getItemCount return 0, which also hides the header.
     */
    private List<CollectionGroup> collections = new ArrayList<>();
    /**
     * Rows for tabTypes 1, 2 and 3. It is replaced by reference in setPhotos, and a null list
     * makes getItemCount return 0.
     */
    private List<GroupPhoto> photos = new ArrayList<>();

    /**
     * Fixed at construction. Only the values 0 and 1 produce rows in getItemCount.
     */
    private int userType;//用户类型：0表示自己|1表示他人

    /**
     * Own profiles use 0 and 1, and other profiles use 2 and 3. getItemCount returns 0 for any
     * combination it does not list, for example userType 0 with tabType 2.
     */
    private int tabType;//tab类型：0表示收藏|1表示上传|2表示他人影像|3表示他人上传

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. They must
     * stay distinct, or the casts in onBindViewHolder would hit the wrong holder class.
     */
    private int titleType = 1;
    private int collectionType = 2;
    private int shareType = 3;

    /**
     * One shared instance with a radius of 25, a margin of 0 and all corners rounded. It is
     * applied after CenterCrop on every grid thumbnail.
     */
    private RoundedCornersTransformation cornerTransform;

    /**
     * Shared by downloadPhoto and downloadMember. Each call submits one task, and the cached pool
     * reuses idle threads or creates new ones as needed.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();//线程池

    /**
     * Receives clicks for the header's tab areas, camera and edit icons, and for grid images. Grid
     * images carry their adapter position as a tag so the listener can recover the row.
     */
    private View.OnClickListener clickListener;

    /**
     * Lookup tables used by bindTitle to turn numeric codes into labels. They are filled once in
     * the constructor.
     */
    private ArrayList<SelectSth> ageOptions = new ArrayList<>();
    private ArrayList<SelectSth> starOptions = new ArrayList<>();
    private ArrayList<GenderSelectSth> genderOptions = new ArrayList<>();

    /**
     * Builds the lookup tables right away, so bindTitle can rely on them from the first bind.
     */
    public MemberPhotoListAdapter(Context context, int userType, View.OnClickListener clickListener) {
        this.context = context;
        this.userType = userType;
        this.clickListener = clickListener;
        // Radius 25 with margin 0 means the rounding starts at the edge of the thumbnail, which is
        // already cropped to 250×250.
        cornerTransform = new RoundedCornersTransformation(this.context, 25, 0, RoundedCornersTransformation.CornerType.ALL);

        initGenderOptions();//性别(1男|2女)
        initAgeOptions();//年龄(1=50后|2=60后|3=70后|4=80后|5=90后|6=00后|7=10后)
        initZodiacOptions();//星座(*1=水瓶|2=双鱼|3=白羊|4=金牛|5=双子|6=巨蟹|7=狮子|8=处女|9=天秤|10=天蝎|11=射手|12=摩羯)
    }

    /**
     * 年龄
     *
     */
    private void initAgeOptions() {
        // Ids are strings "1" to "7" because bindTitle compares them against String.valueOf of the
        // member's integer age code. For example, age 4 matches "4" and shows "80后".
        SelectSth _1 = new SelectSth("1", "50后", false);
        SelectSth _2 = new SelectSth("2", "60后", false);
        SelectSth _3 = new SelectSth("3", "70后", false);
        SelectSth _4 = new SelectSth("4", "80后", false);
        SelectSth _5 = new SelectSth("5", "90后", false);
        SelectSth _6 = new SelectSth("6", "00后", false);
        SelectSth _7 = new SelectSth("7", "10后", false);

        ageOptions.add(_1);
        ageOptions.add(_2);
        ageOptions.add(_3);
        ageOptions.add(_4);
        ageOptions.add(_5);
        ageOptions.add(_6);
        ageOptions.add(_7);
    }

    /**
     * 性别
     *
     */
    private void initGenderOptions() {
        // Clearing first means a repeated call does not duplicate the two entries. The age and
        // zodiac builders have no such clear, so they must run only once.
        genderOptions.clear();
        GenderSelectSth gen_1 = new GenderSelectSth();
        gen_1.setId(1);
        gen_1.setName("男");

        GenderSelectSth gen_2 = new GenderSelectSth();
        gen_2.setId(2);
        gen_2.setName("女");

        genderOptions.add(gen_1);
        genderOptions.add(gen_2);
    }

    /**
     * 星座
     *
     */
    private void initZodiacOptions() {
        // Ids "1" to "12" are matched by string against member.getStar(). For example, star 10
        // gives "10" and displays "天蝎座".
        SelectSth zodiac_1 = new SelectSth("1", "水瓶座", false);
        SelectSth zodiac_2 = new SelectSth("2", "双鱼座", false);
        SelectSth zodiac_3 = new SelectSth("3", "白羊座", false);
        SelectSth zodiac_4 = new SelectSth("4", "金牛座", false);
        SelectSth zodiac_5 = new SelectSth("5", "双子座", false);
        SelectSth zodiac_6 = new SelectSth("6", "巨蟹座", false);
        SelectSth zodiac_7 = new SelectSth("7", "狮子座", false);
        SelectSth zodiac_8 = new SelectSth("8", "处女座", false);
        SelectSth zodiac_9 = new SelectSth("9", "天秤座", false);
        SelectSth zodiac_10 = new SelectSth("10", "天蝎座", false);
        SelectSth zodiac_11 = new SelectSth("11", "射手座", false);
        SelectSth zodiac_12 = new SelectSth("12", "摩羯座", false);

        starOptions.add(zodiac_1);
        starOptions.add(zodiac_2);
        starOptions.add(zodiac_3);
        starOptions.add(zodiac_4);
        starOptions.add(zodiac_5);
        starOptions.add(zodiac_6);
        starOptions.add(zodiac_7);
        starOptions.add(zodiac_8);
        starOptions.add(zodiac_9);
        starOptions.add(zodiac_10);
        starOptions.add(zodiac_11);
        starOptions.add(zodiac_12);
    }

    /**
     * Lets the click listener's owner learn which list the adapter is showing. The value is the
     * last one passed to setCollectionData or setPhotos.
     */
    public int getTabType() {
        return tabType;
    }

    /**
     * Only stores the numbers. They appear when the header is next bound, so the caller must
     * trigger a rebind itself.
     */
    public void setCollectionAndShareCount(int cCount, int sCount) {
        collectionCount = cCount;
        shareCount = sCount;
    }

    /**
     * Switches the adapter to the collection list and sets tabType in the same call, because
     * getItemCount uses tabType to decide which list to count. No change notification is sent from
     * here.
     */
    public void setCollectionData(int tabType, List<CollectionGroup> datas) {
        this.tabType = tabType;
        collections = datas;
    }

    /**
     * 子线程下载图片
     */
    public void downloadPhoto(GroupPhoto entity) {
        // Runs on the pool rather than the UI thread. The binding branches call it only when a
        // local path is recorded but the file is missing.
        executor.execute(new PhotoImageDownloader(context, entity));
    }

    public void downloadMember(Member member) {
        // Queued from the avatar branches whenever the local avatar path is empty or points to a
        // missing file. Rebinding the same row can therefore queue the task again.
        executor.execute(new MemberImageDownloader(context, member));
    }

    /**
     * Fills the header from member. The ViewHolder may be recycled, so every optional row sets its
     * visibility in both branches, except the sex icon, which is untouched for codes other than 1
     * or 2.
     */
    public void bindTitle(TitleViewHolder holder, Member member) {
        if (member != null) {
            holder.memberNameTv.setText(member.getName());//用户名
            // Codes 1 and 2 pick the male and female icons. Any other value leaves whatever image
            // the view already had.
            int sex = member.getSex();
            if (sex == 1) {//性别(1男|2女)
                holder.memberSexIv.setImageResource(R.drawable.ic_sex_male);
            } else if (sex == 2) {
                holder.memberSexIv.setImageResource(R.drawable.ic_sex_female);
            }

            //年龄display:1=50后|2=60后|3=70后|4=80后|5=90后|6=00后|7=10后
            int age = member.getAge();
            // A code of 0 hides the age label. A nonzero code with no matching option (for example
            // 9) leaves the label visible with its previous text.
            if (age != 0) {
                holder.memberAgeTv.setVisibility(View.VISIBLE);
                for (SelectSth sth : ageOptions) {
                    if (sth.getId().equals(String.valueOf(age))) {
                        holder.memberAgeTv.setText(sth.getName());
                        break;
                    }
                }
            }else {
                holder.memberAgeTv.setVisibility(View.GONE);
            }

            //星座display:*2=双鱼|3=白羊|4=金牛|5=双子|6=巨蟹|7=狮子|8=处女|9=天秤|10=天蝎|11=射手|12=摩羯|*1=水瓶
            int star = member.getStar();
            // Same rule as age: 0 hides the label, and a code that matches none of the twelve
            // options keeps the old text visible.
            if (star != 0) {
                holder.memberStarTv.setVisibility(View.VISIBLE);
                for (SelectSth sth : starOptions) {
                    if (sth.getId().equals(String.valueOf(star))) {
                        holder.memberStarTv.setText(sth.getName());
                        break;
                    }
                }
            }else {
                holder.memberStarTv.setVisibility(View.GONE);
            }

            // The day count comes from ScreenUtils.getDaysBetween against the current clock. A
            // created time of 0 skips the call and shows 0 days.
            long createdTime = member.getCreatedTime();
            long currentTime = System.currentTimeMillis();

            int days = 0;
            if (createdTime != 0) {//加入we时间
                days = ScreenUtils.getDaysBetween(createdTime, currentTime);
            }

            holder.joinusTv.setText("加入we第" + days + "天");

            //用户头像
            DrawableRequestBuilder headRequest;
            // Uses the local avatar only when the path is non-empty and the file exists. Both
            // fallbacks build the network URL as techUrl + "we/" + showPic and queue
            // downloadMember, so the avatar loads now and the download runs in the background.
            if (!TextUtils.isEmpty(member.getLocalShowPic())) {
                if (new File(member.getLocalShowPic()).exists()) {//本地
                    headRequest = Glide.with(context).load(member.getLocalShowPic());
                    headRequest.placeholder(R.mipmap.ic_head_placeholder);
                    headRequest.error(R.mipmap.ic_head_placeholder);
                    headRequest.fitCenter();
                    headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    headRequest.into(holder.memberHeaderIv);
                } else {//网络
                    headRequest = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                    headRequest.placeholder(R.mipmap.ic_head_placeholder);
                    headRequest.error(R.mipmap.ic_head_placeholder);
                    headRequest.fitCenter();
                    headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    headRequest.into(holder.memberHeaderIv);
                    downloadMember(member);
                }
            } else {
                headRequest = Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
                headRequest.placeholder(R.mipmap.ic_head_placeholder);
                headRequest.error(R.mipmap.ic_head_placeholder);
                headRequest.fitCenter();
                headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                headRequest.into(holder.memberHeaderIv);
                downloadMember(member);
            }

            // Area, job and signature each toggle a whole row layout rather than just the text, so
            // an empty value removes the row from the header.
            if (!TextUtils.isEmpty(member.getArea())) {//所在城市
                holder.addressRl.setVisibility(View.VISIBLE);
                holder.memberAddressTv.setText(member.getArea());
            } else {
                holder.addressRl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(member.getJob())) {//职业
                holder.jobRl.setVisibility(View.VISIBLE);
                holder.memberJobTv.setText(member.getJob());
            } else {
                holder.jobRl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(member.getSignature())) {//个人签名
                holder.signatureRl.setVisibility(View.VISIBLE);
                holder.memberSignatureTv.setText(member.getSignature());
            } else {
                holder.signatureRl.setVisibility(View.GONE);
            }

            // Both tab areas share one listener, which tells the two views apart itself. They are
            // wired for every viewer type.
            holder.collectionRl.setOnClickListener(clickListener);
            holder.shareRl.setOnClickListener(clickListener);
            // Own profile: camera and edit icons are shown and clickable, and the counts come from
            // setCollectionAndShareCount. The tab labels keep the text from the layout.
            if (userType == 0) {//自己
                holder.cameraIv.setVisibility(View.VISIBLE);
                holder.cameraIv.setOnClickListener(clickListener);

                holder.memberEditIv.setVisibility(View.VISIBLE);
                holder.memberEditIv.setOnClickListener(clickListener);

                holder.collectionNumTv.setText(collectionCount + "张");
                holder.shareNumTv.setText(shareCount + "张");

                // The active tab gets the accent color on its number and label and shows its
                // underline, and the other tab is reset to normal. Both sides are set because the
                // holder may keep colors from an earlier bind.
                if (tabType == 0) {//收藏
                    holder.collectionNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.collectionMyTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.collectionLineIv.setVisibility(View.VISIBLE);

                    holder.shareNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.shareMyTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.shareLineIv.setVisibility(View.GONE);

                } else if (tabType == 1) {//上传
                    holder.collectionNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.collectionMyTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.collectionLineIv.setVisibility(View.GONE);

                    holder.shareNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.shareMyTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.shareLineIv.setVisibility(View.VISIBLE);
                }

            } else {//其他人
                // Other profile: labels are rewritten to the "TA的" forms, and the counts come from
                // setOtherCounts.
                holder.collectionMyTv.setText("TA的影像");
                holder.shareMyTv.setText("TA的上传");

                holder.collectionNumTv.setText(otherCollectionCount + "张");
                holder.shareNumTv.setText(otherShareCount + "张");

                // Tab 2 highlights the left (collection-side) views and tab 3 the right
                // (share-side) views, using the same pattern as tabs 0 and 1.
                if (tabType == 2) {//影像
                    holder.collectionNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.collectionMyTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.collectionLineIv.setVisibility(View.VISIBLE);

                    holder.shareNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.shareMyTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.shareLineIv.setVisibility(View.GONE);

                } else if (tabType == 3) {//上传
                    holder.collectionNumTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.collectionMyTv.setTextColor(context.getResources().getColor(R.color.tab_text_normal));
                    holder.collectionLineIv.setVisibility(View.GONE);

                    holder.shareNumTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.shareMyTv.setTextColor(context.getResources().getColor(R.color.theme_accent));
                    holder.shareLineIv.setVisibility(View.VISIBLE);
                }

                // Hidden explicitly so that editing controls never appear on another member's
                // header.
                holder.cameraIv.setVisibility(View.GONE);
                holder.memberEditIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts for the other-member header. Like the own counts, they show only after a rebind.
     */
    public void setOtherCounts(int cCount, int sCount) {
        otherCollectionCount = cCount;
        otherShareCount = sCount;
    }

    /**
     * Sets both the photo list and tabType, so getItemCount will count photos. It accepts any
     * tabType, but only 1, 2 and 3 read from photos.
     */
    public void setPhotos(int tabType, List<GroupPhoto> data) {
        this.tabType = tabType;
        photos = data;
    }

    /**
     * The header reads this field at bind time, so it can be set before or after the lists.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header. For example, five collection groups give six
        // rows: the header at 0 and groups 1 to 5.
        if (userType == 0) {//自己
            if (tabType == 0) {//收藏
                if (collections == null) {
                    return 0;
                }
                return 1 + collections.size();//1为title

            } else if (tabType == 1) {//上传
                if (photos == null) {
                    return 0;
                }
                return 1 + photos.size();//1为title
            }
        } else if (userType == 1) {//其他人
            if (tabType == 2) {//影像
                if (photos == null) {
                    return 0;
                }
                return 1 + photos.size();//1为title

            } else if (tabType == 3) {//上传
                if (photos == null) {
                    return 0;
                }
                return 1 + photos.size();//1为title
            }
        }

        // Reached for any unlisted userType/tabType pair. The list is then empty, including the
        // header.
        return 0;
    }

    /**
     * Position 0 is always the header. Later positions depend only on tabType, not on userType,
     * and a tabType outside 0 to 3 falls back to titleType.
     */
    @Override
    public int getItemViewType(int position) {
        int type = titleType;
        if (position == 0) {//有一个固定头部项
            type = titleType;
            return type;
        }

        // Tab 0 rows are collection groups. Tabs 1, 2 and 3 all use the single-photo cell.
        if (tabType == 0) {//收藏
            type = collectionType;

        } else if (tabType == 1 || tabType == 2 || tabType == 3) {//上传|影像
            type = shareType;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Own profile handles all three row kinds. The other-profile branch below handles only the
        // header and single photos, since its tabs never produce collectionType.
        if (userType == 0) {//自己
            int itemType = getItemViewType(position);
            if (itemType == titleType) {
                bindTitle((TitleViewHolder) holder, member);

            } else if (itemType == collectionType) {
                // The list index is position minus one because of the header. A group's first
                // photo serves as its cover, so every group must have at least one photo or get(0)
                // throws.
                final CollectionGroup entity = collections.get(position - 1);//减去头部
                BitmapRequestBuilder photoRequest;
                // Three cases: a local path whose file is missing loads the network copy and
                // queues downloadPhoto; an existing file loads locally; and an empty path loads
                // from the network without queuing a download.
                if (!TextUtils.isEmpty(entity.getPhotos().get(0).getLocalPhotoUrl())) {//本地
                    if (!new File(entity.getPhotos().get(0).getLocalPhotoUrl()).exists()) {
                        photoRequest = Glide.with(context)
                                .load(ApiManager.techUrl + "we/" + entity.getPhotos().get(0).getNetPhotoUrl()).asBitmap();
                        // Every thumbnail is decoded at 250×250, then center-cropped, then rounded
                        // by the shared cornerTransform. Reordering the transforms would round the
                        // corners before cropping cuts them off.
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((CollectionPhotoViewHolder) holder).primaryImage);
                        downloadPhoto(entity.getPhotos().get(0));

                    } else {
                        photoRequest = Glide.with(context).load(entity.getPhotos().get(0).getLocalPhotoUrl()).asBitmap();
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((CollectionPhotoViewHolder) holder).primaryImage);
                    }
                } else {//网络
                    photoRequest = Glide.with(context)
                            .load(ApiManager.techUrl + "we/" + entity.getPhotos().get(0).getNetPhotoUrl()).asBitmap();
                    photoRequest.override(250, 250);
                    photoRequest.placeholder(R.drawable.photo_placeholder);
                    photoRequest.error(R.drawable.photo_placeholder);
                    photoRequest.transform(new CenterCrop(context), cornerTransform);
                    photoRequest.into(((CollectionPhotoViewHolder) holder).primaryImage);
                }

                ((CollectionPhotoViewHolder) holder).subText.setText(String.valueOf(entity.getPhotos().size()) + "张");
                // The group owner's avatar uses the same local-or-network rule as the header
                // avatar, including the queued member download.
                DrawableRequestBuilder headRequest;
                // getMember() must be non-null here, since its picture paths and name are read
                // unconditionally.
                if (!TextUtils.isEmpty(entity.getMember().getLocalShowPic())) {
                    if (new File(entity.getMember().getLocalShowPic()).exists()) {//本地
                        headRequest = Glide.with(context).load(entity.getMember().getLocalShowPic());
                        headRequest.placeholder(R.mipmap.ic_head_placeholder);
                        headRequest.error(R.mipmap.ic_head_placeholder);
                        headRequest.fitCenter();
                        headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                        headRequest.into(((CollectionPhotoViewHolder) holder).secondaryImage);

                    } else {//网络
                        headRequest = Glide.with(context)
                                .load(ApiManager.techUrl + "we/" + entity.getMember().getShowPic());
                        headRequest.placeholder(R.mipmap.ic_head_placeholder);
                        headRequest.error(R.mipmap.ic_head_placeholder);
                        headRequest.fitCenter();
                        headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                        headRequest.into(((CollectionPhotoViewHolder) holder).secondaryImage);
                        downloadMember(entity.getMember());
                    }
                } else {
                    headRequest = Glide.with(context)
                            .load(ApiManager.techUrl + "we/" + entity.getMember().getShowPic());
                    headRequest.placeholder(R.mipmap.ic_head_placeholder);
                    headRequest.error(R.mipmap.ic_head_placeholder);
                    headRequest.fitCenter();
                    headRequest.transform(new BitmapTransformation[]{new CircleTransformation(context)});
                    headRequest.into(((CollectionPhotoViewHolder) holder).secondaryImage);
                    downloadMember(entity.getMember());
                }

                ((CollectionPhotoViewHolder) holder).infoText.setText(entity.getMember().getName());

                ((CollectionPhotoViewHolder) holder).primaryImage.setTag(R.id.primaryImage, position);
                ((CollectionPhotoViewHolder) holder).primaryImage.setOnClickListener(clickListener);

            } else if (itemType == shareType) {
                // Photos are indexed as position minus one. The download is queued only when a
                // local path is recorded but its file is missing.
                final GroupPhoto entity = photos.get(position - 1);//减去头部
                BitmapRequestBuilder photoRequest;

                // The branch structure matches the collection cover: missing file gives network
                // plus download, existing file gives local, and empty path gives network only.
                if (!TextUtils.isEmpty(entity.getLocalPhotoUrl())) {//本地
                    if (!new File(entity.getLocalPhotoUrl()).exists()) {
                        photoRequest = Glide.with(context)
                                .load(ApiManager.techUrl + "we/" + entity.getNetPhotoUrl()).asBitmap();
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((SharePhotoViewHolder) holder).photo);
                        downloadPhoto(entity);

                    } else {
                        photoRequest = Glide.with(context).load(entity.getLocalPhotoUrl()).asBitmap();
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((SharePhotoViewHolder) holder).photo);
                    }
                } else {//网络
                    photoRequest = Glide.with(context)
                            .load(ApiManager.techUrl + "we/" + entity.getNetPhotoUrl()).asBitmap();
                    photoRequest.override(250, 250);
                    photoRequest.placeholder(R.drawable.photo_placeholder);
                    photoRequest.error(R.drawable.photo_placeholder);
                    photoRequest.transform(new CenterCrop(context), cornerTransform);
                    photoRequest.into(((SharePhotoViewHolder) holder).photo);
                }

                // In this outer branch userType is 0, so the badge is shown. pType 0 gives the
                // photo badge and 1 gives the video badge, while any other value keeps the badge's
                // previous image.
                if (userType == 0) {//上传
                    ((SharePhotoViewHolder) holder).badge.setVisibility(View.VISIBLE);//自己
                    if (entity.getpType() == 0) {
                        ((SharePhotoViewHolder) holder).badge.setImageResource(R.drawable.badge_photo);
                    } else if (entity.getpType() == 1) {
                        ((SharePhotoViewHolder) holder).badge.setImageResource(R.drawable.badge_video);
                    }

                } else if (userType == 1) {//影像|上传
                    ((SharePhotoViewHolder) holder).badge.setVisibility(View.GONE);//他人
                }

                ((SharePhotoViewHolder) holder).photo.setTag(R.id.photo, position);
                ((SharePhotoViewHolder) holder).photo.setOnClickListener(clickListener);
            }
        } else if (userType == 1) {//他人
            // Other-profile rows: the header or single photos from the photos list, indexed as
            // position minus one.
            int itemType = getItemViewType(position);
            if (itemType == titleType) {
                bindTitle((TitleViewHolder) holder, member);

            } else if (itemType == shareType) {
                // Loads the same way as in the own-profile branch, with the local file preferred
                // and the network as fallback.
                final GroupPhoto entity = photos.get(position - 1);//减去头部
                BitmapRequestBuilder photoRequest;

                if (!TextUtils.isEmpty(entity.getLocalPhotoUrl())) {//本地
                    if (!new File(entity.getLocalPhotoUrl()).exists()) {
                        photoRequest = Glide.with(context)
                                .load(ApiManager.techUrl + "we/" + entity.getNetPhotoUrl()).asBitmap();
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((SharePhotoViewHolder) holder).photo);
                        downloadPhoto(entity);

                    } else {
                        photoRequest = Glide.with(context).load(entity.getLocalPhotoUrl()).asBitmap();
                        photoRequest.override(250, 250);
                        photoRequest.placeholder(R.drawable.photo_placeholder);
                        photoRequest.error(R.drawable.photo_placeholder);
                        photoRequest.transform(new CenterCrop(context), cornerTransform);
                        photoRequest.into(((SharePhotoViewHolder) holder).photo);
                    }
                } else {//网络
                    photoRequest = Glide.with(context)
                            .load(ApiManager.techUrl + "we/" + entity.getNetPhotoUrl()).asBitmap();
                    photoRequest.override(250, 250);
                    photoRequest.placeholder(R.drawable.photo_placeholder);
                    photoRequest.error(R.drawable.photo_placeholder);
                    photoRequest.transform(new CenterCrop(context), cornerTransform);
                    photoRequest.into(((SharePhotoViewHolder) holder).photo);
                }

                if (userType == 0) {//上传
                    ((SharePhotoViewHolder) holder).badge.setVisibility(View.VISIBLE);//自己
                    if (entity.getpType() == 0) {
                        ((SharePhotoViewHolder) holder).badge.setImageResource(R.drawable.badge_photo);
                    } else if (entity.getpType() == 1) {
                        ((SharePhotoViewHolder) holder).badge.setImageResource(R.drawable.badge_video);
                    }

                } else if (userType == 1) {//影像|上传
                    ((SharePhotoViewHolder) holder).badge.setVisibility(View.GONE);//他人
                }

                ((SharePhotoViewHolder) holder).photo.setTag(R.id.photo, position);
                ((SharePhotoViewHolder) holder).photo.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Grid cells are sized in code to one third of the screen width. For example, a 1080 px screen
     * gives 360 px wide cells: 470 px tall for collection cells (110 + 360) and 360 px square for
     * share cells.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType other than the three codes. getItemViewType never returns one.
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if (viewType == titleType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_title, parent, false);
            holder = new TitleViewHolder(view);

        } else if (viewType == collectionType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_collection_photo_item, parent, false);

            // The layout params exist because the view was inflated with its parent and
            // attachToRoot false, so the parent's params are attached. The extra 110 px leaves
            // room below the square cover for the text lines.
            int w = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = w / 3;
            params.height = 110 + params.width;
            view.setLayoutParams(params);

            holder = new CollectionPhotoViewHolder(view);

        } else if (viewType == shareType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_photo, parent, false);

            // Share cells are square, so width and height are both a third of the screen width.
            int w = ScreenUtils.getScreenWidth(context);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = w / 3;
            params.height = params.width;
            view.setLayoutParams(params);

            holder = new SharePhotoViewHolder(view);
        }

        // The holder type must match what onBindViewHolder casts it to for the same view type.
        return holder;
    }

}
