/*
 * Drives a form for creating a child member account or, when the "type" extra is 1, editing an
 * existing one. Name, relationship and company come back from child activities through
 * onActivityResult, while gender, birthday and photo come from dialogs and the image picker. In
 * add mode the submit button validates the form, uploads any chosen photo first and then saves the
 * baby info. onAddBabyResult stores the returned member locally, sends a welcome share on a
 * background thread and opens LoginActivity. In edit mode, leaving by the back arrow or back key
 * validates and saves the member instead.
 */
package com.elreza.groupphoto.settings.activity;

import android.app.Activity;
import com.elreza.groupphoto.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.OnResultListener;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.model.GenderSelectSth;
import com.elreza.groupphoto.presenter3.BabyAccountPresenter;
import com.elreza.groupphoto.settings.bean.AddBabyInfoResponse;
import com.elreza.groupphoto.settings.bean.BabyMember;
import com.elreza.groupphoto.settings.bean.RelationShipBean;
import com.elreza.groupphoto.utils.CircleTransformation;
import com.elreza.groupphoto.utils.ClickUtils;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;
import com.elreza.groupphoto.utils.imageprocess.utils.GlideLoader;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageConfig;
import com.elreza.groupphoto.utils.imageprocess.utils.ImageSelectorLauncher;
import com.elreza.groupphoto.widget.ChooseDateDialog;
import com.elreza.groupphoto.widget.ConsumerGenderSelectSthDialog;
import com.elreza.groupphoto.widget.OptDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AddBabyAccountActivity
  extends XActivity<BabyAccountPresenter>
  implements View.OnClickListener
{
  /**
   * Request codes that tell results apart in onActivityResult; the album, name, relationship and
   * company codes each have a branch there.
   */
  public int albumRequestCode = 2000;
  public int cameraRequestCode = 2001;
  public int nameRequestCode = 2002;
  public int extraRequestCode = 2003;
  public int relationshipRequestCode = 2004;
  public int companyRequestCode = 2005;
  @BindView(R.id.title_top_rl)
  RelativeLayout titleTopRl;
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_middle)
  TextView tvMiddle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.name_iv)
  ImageView nameIv;
  @BindView(R.id.name_rl)
  RelativeLayout nameRl;
  @BindView(R.id.camera_iv)
  ImageView cameraIv;
  @BindView(R.id.head_rl)
  RelativeLayout headRl;
  @BindView(R.id.name_val_tv)
  TextView nameValTv;
  /**
   * Passed to the multi-image picker as its list of preselected paths.
   */
  private ArrayList<String> selectedPaths = new ArrayList<>();
  OptDialog optDialog;
  @BindView(R.id.sex_rl)
  RelativeLayout sexRl;
  @BindView(R.id.sex_iv)
  ImageView sexIv;
  @BindView(R.id.sex_val_tv)
  TextView sexValTv;
  @BindView(R.id.birthday_iv)
  ImageView birthdayIv;
  @BindView(R.id.birthday_rl)
  RelativeLayout birthdayRl;
  @BindView(R.id.birthday_val_tv)
  TextView birthdayValTv;
  @BindView(R.id.relationship_rl)
  RelativeLayout relationshipRl;
  @BindView(R.id.relationship_iv)
  ImageView relationshipIv;
  @BindView(R.id.relationship_val_tv)
  TextView relationshipValTv;
  @BindView(R.id.company_rl)
  RelativeLayout companyRl;
  @BindView(R.id.company_iv)
  ImageView companyIv;
  @BindView(R.id.company_val_tv)
  TextView companyValTv;
  @BindView(R.id.member_header_layout)
  RelativeLayout memberHeaderLayout;
  @BindView(R.id.member_header_iv)
  ImageView memberHeaderIv;
  private ConsumerGenderSelectSthDialog genderDialog;
  private ArrayList<GenderSelectSth> genderOptions = new ArrayList<>();
  /**
   * 0 means nothing chosen and fails validateInput; 1 and 2 match the option ids built in
   * initGenderOptions.
   */
  int gender = 0;
  private OnResultListener genderListener = new AddBabyAccountSexListener(this);
  /**
   * Set from the picker result; a non-empty value makes submit and saveMember upload the photo
   * before saving.
   */
  private String photoPath;
  // 0 adds a new baby, 1 edits an existing one
  private int mode;
  private String babyName;
  /**
   * Required by validateInput; requestAddBaby, saveMember and onUpdateResult call getId() on it
   * and rely on validation having passed first.
   */
  private RelationShipBean relationship;
  private ArrayList<RelationShipBean> relationships;
  private String nameCode;
  /**
   * Uuid of the logged-in member, read from shared preferences with "" as the default; sent as the
   * parent of the new baby.
   */
  private String parentUuid;
  private MemberDao memberDao;
  @BindView(R.id.login_progress)
  ProgressBar loginProgress;
  public Member member;
  
  /**
   * Joins the asset's lines with no separators between them. If an IOException occurs, whatever
   * was read before it is returned, which may be an empty string.
   */
  public static String readAsset(Context context, String fileName)
  {
    StringBuilder builder = new StringBuilder();
    try
    {
      AssetManager assets = context.getAssets();
      BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
      for (;;)
      {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        builder.append(line);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return builder.toString();
  }
  
  /**
   * Configures the picker for one image with camera and crop enabled. The chosen path comes back
   * to onActivityResult under the given request code.
   */
  final void pickSingleImage(int requestCode)
  {
    ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
    builder.statusBarColor(getResources().getColor(R.color.theme_accent));
    builder.titleBgColor(getResources().getColor(R.color.theme_accent));
    builder.titleSubmitTextColor(getResources().getColor(R.color.picker_title_text));
    builder.titleTextColor(getResources().getColor(R.color.picker_title_text));
    builder.multiSelect();
    builder.maxSize(1);
    builder.showCamera();
    builder.crop();
    builder.filePath("/WEME/picture");
    builder.requestCode(requestCode);
    ImageSelectorLauncher.openFromActivity(this, builder.build());
  }
  
  /**
   * Same picker setup as pickSingleImage, but without a size limit or crop, and with selectedPaths
   * preselected.
   */
  final void pickMultipleImages(int requestCode)
  {
    ImageConfig.Builder builder = new ImageConfig.Builder(new GlideLoader());
    builder.statusBarColor(getResources().getColor(R.color.theme_accent));
    builder.titleBgColor(getResources().getColor(R.color.theme_accent));
    builder.titleSubmitTextColor(getResources().getColor(R.color.picker_title_text));
    builder.titleTextColor(getResources().getColor(R.color.picker_title_text));
    builder.multiSelect();
    builder.pathList(selectedPaths);
    builder.showCamera();
    builder.filePath("/WEME/picture");
    builder.requestCode(requestCode);
    ImageSelectorLauncher.openFromActivity(this, builder.build());
  }
  
  /**
   * Works in two steps when a photo is chosen: the presenter uploads it, and onPicUploaded then
   * calls requestAddBaby with the returned URL. Without a photo, the info is saved at once with a
   * null picture URL.
   */
  private void submit()
  {
    new Member();
    if (!TextUtils.isEmpty(photoPath)) {
      getP().uploadPhoto(photoPath);
    } else {
      requestAddBaby(null);
    }
  }
  
  private void requestAddBaby(String picUrl)
  {
    // Shown here and hidden again in onAddBabyResult, whatever the outcome.
    loginProgress.setVisibility(View.VISIBLE);
    getP().saveBabyInfo(parentUuid, babyName, gender, birthdayValTv.getText().toString(), relationship.getId(), picUrl, companyValTv.getText().toString());
  }
  
  /**
   * Checks fields in order and stops at the first failure with a toast: name, gender, birthday
   * text, birthday not in the future, then relationship. If the birthday does not parse as
   * yyyy-MM-dd, the error is only logged and the date check is skipped.
   */
  private boolean validateInput()
  {
    if (TextUtils.isEmpty(babyName))
    {
      Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (gender == 0)
    {
      Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (TextUtils.isEmpty(birthdayValTv.getText().toString()))
    {
      Toast.makeText(context, "请选择生日", Toast.LENGTH_SHORT).show();
      return false;
    }
    try
    {
      String birthday = birthdayValTv.getText().toString();
      Date birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
      Date now = new Date();
      // Date.compareTo returns -1 when now is earlier than birthDate, so a birthday set later than
      // the current moment is rejected.
      if (now.compareTo(birthDate) == -1)
      {
        Toast.makeText(context, "请选择正确的出生日期", Toast.LENGTH_SHORT).show();
        return false;
      }
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    if (relationship == null)
    {
      Toast.makeText(context, "请选择关系", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }
  
  /**
   * Rebuilds the two gender options each time it is called, so repeated calls do not duplicate
   * entries.
   */
  private void initGenderOptions()
  {
    genderOptions.clear();
    GenderSelectSth male = new GenderSelectSth();
    male.setId(1);
    male.setName("男");
    GenderSelectSth female = new GenderSelectSth();
    female.setId(2);
    female.setName("女");
    genderOptions.add(male);
    genderOptions.add(female);
  }
  
  /**
   * Copies the form into member. With a new photo, the presenter uploads it together with the
   * member. Otherwise the local database row is updated directly and the presenter is asked to
   * update the server. Both paths finish the screen at once without waiting for a result.
   */
  private void saveMember()
  {
    if (!TextUtils.isEmpty(photoPath))
    {
      member.setName(babyName);
      member.setSex(gender);
      member.setBirthday(birthdayValTv.getText().toString());
      member.setRelationship(relationship.getId());
      member.setCompany(companyValTv.getText().toString());
      getP().uploadMemberPhoto(member, photoPath);
    }
    else
    {
      member.setName(babyName);
      member.setSex(gender);
      member.setBirthday(birthdayValTv.getText().toString());
      member.setRelationship(relationship.getId());
      member.setCompany(companyValTv.getText().toString());
      BaseApplication.getInstance().getDaoSession().getMemberDao().update(member);
      getP().updateMember(member);
    }
    finish();
  }
  
  /**
   * Presenter callback for saveBabyInfo. On success it turns the returned BabyMember into a local
   * Member with status 1. If the response or its data is null, nothing further happens and the
   * screen stays open. A failure only shows a toast.
   */
  public void onAddBabyResult(boolean success, Object result)
  {
    loginProgress.setVisibility(View.GONE);
    if (success)
    {
      AddBabyInfoResponse response = (AddBabyInfoResponse)result;
      if (response != null)
      {
        BabyMember data = response.data;
        if (data != null)
        {
          Member newMember = new Member();
          newMember.setPhone(data.getPhone());
          newMember.setUuid(data.getMemberUuid());
          newMember.setParentUuid(parentUuid);
          newMember.setFeatureCode(data.getFeatureCode());
          newMember.setComparisonPic(data.getComparisonPic());
          newMember.setShowPic(data.getShowPic());
          newMember.setName(data.getName());
          newMember.setSex(data.getSex());
          newMember.setSignature(data.getSignature());
          newMember.setStar(data.getStar());
          if (!TextUtils.isEmpty(photoPath))
          {
            File source = new File(photoPath);
            // The local copy is named after the server show-pic name with ".0" appended. It is
            // joined straight onto Constants.MEMBER_PATH, so that path must end with a separator.
            String fileName = FileUtils.getFileNameWithoutExtension(data.getShowPic());
            String dir = Constants.MEMBER_PATH;
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
              dirFile.mkdirs();
            }
            String targetPath = dir + fileName + ".0";
            // The local picture path is recorded only when the copy succeeds, so a failed copy
            // leaves LocalShowPic unset.
            if (copyFile(source, new File(targetPath))) {
              newMember.setLocalShowPic(targetPath);
            }
          }
          newMember.setCompany(data.getCompany());
          newMember.setStatus(1);
          newMember.setAge(data.getAge());
          newMember.setBirthday(data.getBirthday());
          newMember.setJob(data.getJob());
          newMember.setRelationship(data.getRelationship());
          // The server reports age in days as a string; parseInt throws NumberFormatException if
          // it is not an integer, for example null or "".
          newMember.setCreatedTime(DateUtils.daysAgo(Integer.parseInt(data.getDays())));
          memberDao.save(newMember);
          // A welcome share is sent only when a logged-in parent uuid exists. The parent row is
          // looked up by uuid to obtain its phone.
          if (!TextUtils.isEmpty(parentUuid))
          {
            Member parent = (Member)memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(parentUuid)).unique();
            SendWelcomeTask task = new SendWelcomeTask(newMember.getUuid(), "我", parent.getPhone());
            // Runs on a plain thread so the presenter's share call does not block the UI thread.
            new Thread(task).start();
          }
          // Hands the new member to LoginActivity as a parcel, with type 9 as the mode extra.
          Intent intent = new Intent(this, LoginActivity.class);
          Bundle bundle = new Bundle();
          bundle.putInt("type", 9);
          bundle.putParcelable("member", newMember);
          intent.putExtras(bundle);
          startActivity(intent);
          finish();
        }
      }
      return;
    }
    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
  }
  
  /**
   * On success, result is the uploaded picture URL, used only in add mode to continue the save. On
   * failure, result is the message shown in the toast.
   */
  public void onPicUploaded(boolean success, String result)
  {
    if (success)
    {
      if (mode == 0) {
        requestAddBaby(result);
      }
    }
    else
    {
      Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Deletes any existing target, then copies in 1024-byte chunks until read returns 0 or less.
   * Returns true only if both streams close without an exception; any IOException, including a
   * missing source, returns false.
   */
  public boolean copyFile(File source, File target)
  {
    try
    {
      if (target.exists()) {
        target.delete();
      }
      FileInputStream input = new FileInputStream(source);
      try
      {
        FileOutputStream output = new FileOutputStream(target);
        try
        {
          byte[] buffer = new byte[1024];
          for (;;)
          {
            int read = input.read(buffer);
            if (read <= 0) {
              break;
            }
            output.write(buffer, 0, read);
          }
        }
        finally
        {
          output.close();
        }
      }
      finally
      {
        input.close();
      }
      return true;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return false;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  public void onOtherResult(boolean success, Object result) {}
  
  /**
   * Parses relationship.json with Gson, using the generic list type from RelationShipTypeToken.
   * initData calls it before edit mode matches the member's relationship id against the list.
   */
  public void loadRelationships()
  {
    String json = readAsset(context, "relationship.json");
    Type type = new RelationShipTypeToken(this).getType();
    relationships = ((ArrayList)new Gson().fromJson(json, type));
  }
  
  /**
   * Presenter callback for an update. On success it copies name, birthday, relationship and sex
   * into member, saves it to the local database and closes the screen.
   */
  public void onUpdateResult(boolean success, Object result)
  {
    if (success)
    {
      member.setName(babyName);
      member.setBirthday(birthdayValTv.getText().toString());
      member.setRelationship(relationship.getId());
      member.setSex(gender);
      memberDao.update(member);
      finish();
    }
    else
    {
      Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.activity_add_baby_account;
  }
  
  @Override
  public void initData(Bundle bundle)
  {
    com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.title_text_dark), 0);
    // An empty value here makes onAddBabyResult skip the welcome share.
    parentUuid = SharedPref.getInstance(this).getString("login_member_uuid", "");
    memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
    Intent intent = getIntent();
    if (intent != null) {
      mode = intent.getIntExtra("type", 0);
    }
    ivLeft.setImageResource(R.drawable.ic_title_back);
    ivLeft.setOnClickListener(this);
    initGenderOptions();
    loadRelationships();
    // Mode 0 shows the submit button and hides the avatar header; mode 1 does the opposite and
    // fills the form from the "member" parcel. Any other value sets up neither layout.
    if (mode == 0)
    {
      tvMiddle.setText("添加宝宝");
      tvRight.setVisibility(View.VISIBLE);
      memberHeaderLayout.setVisibility(View.GONE);
      tvRight.setText("提交");
    }
    else if (mode == 1)
    {
      tvMiddle.setText("编辑宝宝");
      tvRight.setVisibility(View.GONE);
      memberHeaderLayout.setVisibility(View.VISIBLE);
      member = ((Member)intent.getParcelableExtra("member"));
      // Without a member parcel, the edit form stays empty and member stays null.
      if (member == null) {
        return;
      }
      babyName = member.getName();
      nameCode = PinyinUtils.getPinyin(babyName);
      nameValTv.setText(babyName);
      gender = member.getSex();
      if (gender == 1)
      {
        sexValTv.setText("男");
      }
      else if (gender == 2)
      {
        sexValTv.setText("女");
      }
      birthdayValTv.setText(member.getBirthday());
      // Matches by id without breaking, so if ids repeat, the last match sets the label and the
      // relationship.
      for (RelationShipBean bean : relationships)
      {
        if (bean.getId() == member.getRelationship())
        {
          relationshipValTv.setText(bean.getName());
          relationship = bean;
        }
      }
      com.bumptech.glide.DrawableRequestBuilder request;
      // Avatar source order: the local file if it still exists, then the server URL techUrl +
      // "we/" + showPic, then the placeholder. Every branch applies the same placeholder, fit and
      // circle transform.
      if (!TextUtils.isEmpty(member.getLocalShowPic()))
      {
        if (new File(member.getLocalShowPic()).exists())
        {
          request = com.bumptech.glide.Glide.with(context).load(member.getLocalShowPic());
          request.placeholder(R.drawable.baby_head_placeholder);
          request.error(R.drawable.baby_head_placeholder);
          request.fitCenter();
          request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)});
        }
        else
        {
          request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
          request.placeholder(R.drawable.baby_head_placeholder);
          request.error(R.drawable.baby_head_placeholder);
          request.fitCenter();
          request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)});
        }
      }
      else if (!TextUtils.isEmpty(member.getShowPic()))
      {
        request = com.bumptech.glide.Glide.with(context).load(ApiManager.techUrl + "we/" + member.getShowPic());
        request.placeholder(R.drawable.baby_head_placeholder);
        request.error(R.drawable.baby_head_placeholder);
        request.fitCenter();
        request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)});
      }
      else
      {
        request = com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.baby_head_placeholder));
        request.placeholder(R.drawable.baby_head_placeholder);
        request.error(R.drawable.baby_head_placeholder);
        request.fitCenter();
        request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)});
      }
      request.into(memberHeaderIv);
      companyValTv.setText(member.getCompany());
    }
  }
  
  @Override
  public BabyAccountPresenter newP()
  {
    return new BabyAccountPresenter();
  }
  
  @Override
  @OnClick({R.id.tv_right, R.id.iv_left, R.id.company_rl, R.id.sex_rl, R.id.name_rl, R.id.camera_iv, R.id.relationship_rl, R.id.birthday_rl})
  public void onClick(View view)
  {
    // Drops clicks that follow too closely after a previous one.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    Intent intent;
    switch (view.getId())
    {
    default: 
      return;
    // Reachable only in add mode, since tv_right is hidden in edit mode.
    case R.id.tv_right: 
      if (validateInput()) {
        submit();
      }
      return;
    case R.id.sex_rl: 
      // Marks the current gender as selected so the dialog opens on it; the dialog reports the
      // choice back through genderListener.
      for (GenderSelectSth option : genderOptions)
      {
        if (option.getId() == gender) {
          option.setSelected(true);
        } else {
          option.setSelected(false);
        }
      }
      genderDialog = new ConsumerGenderSelectSthDialog(context, genderOptions, genderListener);
      genderDialog.setTitleText("选择性别");
      genderDialog.show();
      return;
    case R.id.relationship_rl: 
      intent = new Intent(this, RelationshipActivity.class);
      intent.putParcelableArrayListExtra("relationshiplist", relationships);
      startActivityForResult(intent, relationshipRequestCode);
      return;
    case R.id.name_rl: 
      intent = new Intent(context, InputInfoActivity.class);
      intent.putExtra("data", nameValTv.getText().toString());
      intent.putExtra("type", 1);
      startActivityForResult(intent, nameRequestCode);
      return;
    // In edit mode the back arrow saves when validation passes and otherwise just closes. In add
    // mode it closes without saving.
    case R.id.iv_left: 
      if ((mode != 0) && (validateInput())) {
        saveMember();
      } else {
        finish();
      }
      return;
    case R.id.company_rl: 
      intent = new Intent(context, SelectCompanyActivity.class);
      startActivityForResult(intent, companyRequestCode);
      return;
    case R.id.camera_iv: 
      optDialog = new OptDialog(context);
      optDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
      optDialog.setAlbumListener(new AddBabyAccountAlbumListener(this));
      optDialog.setPhotoListener(new AddBabyAccountPhotoListener(this));
      optDialog.show();
      return;
    case R.id.birthday_rl: 
      // The dialog receives birthdayValTv itself; validateInput and the save paths read the
      // birthday back from that view's text.
      new ChooseDateDialog(context, birthdayValTv.getText().toString(), birthdayValTv).show();
      return;
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == albumRequestCode)
    {
      if ((resultCode == Activity.RESULT_OK) && (intent != null))
      {
        List<String> selectResult = intent.getStringArrayListExtra("select_result");
        // Any "-1" entry is removed from the picker result, and only the first remaining path
        // becomes the photo.
        if ((selectResult != null) && (selectResult.contains("-1"))) {
          selectResult.remove("-1");
        }
        if ((selectResult != null) && (selectResult.size() > 0))
        {
          photoPath = selectResult.get(0);
          com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(selectResult.get(0));
          request.placeholder(R.mipmap.ic_head_placeholder);
          request.error(R.mipmap.ic_head_placeholder);
          request.fitCenter();
          request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] { new CircleTransformation(context) });
          request.into(memberHeaderIv);
        }
      }
    }
    else if (requestCode == nameRequestCode)
    {
      if ((resultCode == Activity.RESULT_OK) && (intent != null))
      {
        babyName = intent.getStringExtra("data");
        if (TextUtils.isEmpty(babyName)) {
          return;
        }
        nameCode = PinyinUtils.getPinyin(babyName);
        nameValTv.setText(babyName);
      }
    }
    else if (requestCode == relationshipRequestCode)
    {
      if ((resultCode == Activity.RESULT_OK) && (intent != null))
      {
        // The chosen relationship is kept even if its id is missing from the loaded list; in that
        // case the label is not updated.
        relationship = (RelationShipBean)intent.getParcelableExtra("relationship");
        if (relationship == null) {
          return;
        }
        Iterator<RelationShipBean> iterator = relationships.iterator();
        while (iterator.hasNext())
        {
          RelationShipBean bean = iterator.next();
          if (relationship.getId() == bean.getId())
          {
            relationshipValTv.setText(bean.getName());
            return;
          }
        }
      }
    }
    else if ((requestCode == companyRequestCode) && (resultCode == Activity.RESULT_OK) && (intent != null))
    {
      // An empty company result leaves the current text unchanged.
      String company = intent.getStringExtra("data");
      if (!TextUtils.isEmpty(company)) {
        companyValTv.setText(company);
      }
    }
  }
  
  /**
   * super.onBackPressed runs first. In edit mode the form is then validated and either saved or
   * the screen is finished.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    if (mode == 1) {
      if (validateInput()) {
        saveMember();
      } else {
        finish();
      }
    }
  }
  
  /**
   * Carries the new member's uuid, the message text and the parent's phone to the presenter's
   * shareMember call on a background thread.
   */
  class SendWelcomeTask
    implements Runnable
  {
    public String memberUuid;
    public String message;
    public String phone;
    
    public SendWelcomeTask(String memberUuid, String message, String phone)
    {
      this.memberUuid = memberUuid;
      this.message = message;
      this.phone = phone;
    }
    
    @Override
    public void run()
    {
      getP().shareMember(memberUuid, phone, message);
    }
  }
}
