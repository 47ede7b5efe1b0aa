/*
 * Covers a baby account end to end: list opened from Settings, baby added through the form, then
 * renamed from the list. The name comes from the input screen, the photo from the album picker's
 * result, sex and birthday from dialogs, relationship and kindergarten from their own screens.
 * Saving finishes the form and starts the face screen; the server record, local Member row and
 * stored photo file are then checked. next stores each started intent in a shared static field
 * that returnTo reads, so each opened screen is returned before the next one opens.
 */
package com.elreza.groupphoto.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.activity.SettingsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.settings.bean.BabyMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baby accounts listed, added and edited (Settings -> BabyAccountActivity -> AddBabyAccountActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BabyAccountActivityTest {

    /** Lets the click guard's 500 ms and the screens' delayed reloads pass, then taps the view where it shows. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(view);
    }

    /**
     * Polls through TestSupport.waitFor, advancing 200 ms of main-looper time before each check so
     * posted and delayed work runs between polls.
     */
    private static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /**
     * Intent of the screen most recently opened by next; typeName and fillForm each overwrite it.
     */
    private static Intent started;

    /** Opens the screen the activity started, as the app starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Activity done) {
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Types a name on InputInfoActivity and hands its result back to the baby form. */
    private static void typeName(AddBabyAccountActivity form, String name) {
        click(form.nameRl);
        InputInfoActivity input = next(form, InputInfoActivity.class);
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        click(input.findViewById(R.id.save_tv));
        returnTo(form, input);
    }

    private static AddBabyAccountActivity openAddForm(BabyAccountActivity list) {
        // The parent has no babies yet, so the empty-state layout appearing marks the list's first
        // load as done before the add button is tapped.
        waitFor(() -> list.emptyBabyaccountRl.getVisibility() == View.VISIBLE);
        click(list.addBabyBtnTv);
        return next(list, AddBabyAccountActivity.class);
    }

    private static BabyAccountActivity openList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.baby_rl));
        return next(settings, BabyAccountActivity.class);
    }

    /** The form's photo (the picker's answer), sex, birthday, relationship (mother) and kindergarten. */
    private static void fillForm(AddBabyAccountActivity form) throws Exception {
        // External storage is reported as mounted before the photo dialog is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(form.cameraIv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.opt_album_textView));
        // The picker's answer must name a real file, so an app drawable is copied to a temp file;
        // its stored copy is checked on disk later.
        File photo = File.createTempFile("baby", ".png");
        Files.copy(new File("src/main/res/drawable/appshot.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The album screen is never built; the form gets its answer directly, the copied path
        // under select_result with RESULT_OK.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        click(form.sexRl);
        // Confirming without a change keeps the dialog's default sex, which the server later
        // stores as 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        click(form.birthdayRl);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dp_expert_date_survey)).updateDate(2020, 4, 6);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.done));
        click(form.relationshipRl);
        RelationshipActivity relations = next(form, RelationshipActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the relationship list is picked; the baby is then stored with relationship
        // 2.
        click(relations.relationshipRecyclerview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_rl));
        returnTo(form, relations);
        click(form.companyRl);
        SelectCompanyActivity companies = next(form, SelectCompanyActivity.class);
        // Typing alone does not search; the send action on the field runs it, and it finds the
        // kindergarten registered on the server at the start of the test.
        companies.companySearchEdt.setText("阳光");
        companies.companySearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> companies.companyRv.findViewHolderForAdapterPosition(0) != null);
        click(companies.companyRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.company_layout));
        returnTo(form, companies);
    }

    @Test
    public void addAndEditBaby() throws Exception {
        Member me = TestSupport.loggedInMember("13900000301", "Parent", "");
        // Registers a kindergarten on the test server so the company search has a hit.
        TestSupport.server().addCompany("阳光幼儿园", "北京朝阳");
        BabyAccountActivity list = openList();
        AddBabyAccountActivity form = openAddForm(list);
        // Kept aside because typeName and fillForm overwrite started; the list's result is sent
        // for this intent later.
        Intent addIntent = started;

        typeName(form, "小宝");
        fillForm(form);

        click(form.tvRight);
        // Saving is asynchronous, so the form is waited on to finish before what it started is
        // read.
        waitFor(form::isFinishing);
        Intent face = shadowOf(form).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), face.getComponent().getClassName());
        // Type 9 is the face screen mode the form uses after adding a baby.
        assertEquals(9, face.getIntExtra("type", 0));
        List<BabyMember> onServer = ApiManager.getGroupPhotoApi().getBabyInfo(null, me.getUuid()).blockingFirst().data;
        BabyMember baby = onServer.get(0);
        assertEquals(1, onServer.size());
        // One string compares five fields at once: name, sex 1, birthday, relationship 2 and
        // kindergarten.
        assertEquals("小宝 1 2020-05-06 2 阳光幼儿园", baby.getName() + " " + baby.getSex() + " " + baby.getBirthday()
                + " " + baby.getRelationship() + " " + baby.getCompany());
        // The photo was uploaded, so the server keeps an upload path rather than the device path.
        assertTrue(baby.getShowPic().startsWith("upload/"));
        Member stored = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(baby.getMemberUuid())).unique();
        // The baby is also saved locally as a Member whose parent is me, with its photo kept on
        // disk.
        assertEquals(me.getUuid(), stored.getParentUuid());
        assertTrue(new File(stored.getLocalShowPic()).exists());
        // The parent share is created in the background after the add, so it is waited for rather
        // than asserted once.
        waitFor(() -> ApiManager.getGroupPhotoApi().getSelfShareMembers(null, baby.getMemberUuid()).blockingFirst()
                .data.stream().anyMatch(r -> me.getPhone().equals(r.getShareMemberPhone()))); // the welcome share to the parent

        // back on the list, the row's arrow edits the baby
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        // After the form's result the list reloads, and the new baby's row appears.
        waitFor(() -> list.babyaccountRecyclerview.findViewHolderForAdapterPosition(0) != null);
        click(list.babyaccountRecyclerview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.arrow_img));
        AddBabyAccountActivity edit = next(list, AddBabyAccountActivity.class);
        assertEquals("小宝", edit.nameValTv.getText().toString());
        typeName(edit, "大宝");
        // The back arrow saves the edited name and closes the form; the save reaches the server
        // later, hence the wait below.
        click(edit.ivLeft);
        assertTrue(edit.isFinishing());
        waitFor(() -> "大宝".equals(ApiManager.getGroupPhotoApi().getBabyInfo(null, me.getUuid()).blockingFirst().data.get(0).getName()));
        // detachAll clears greenDAO's identity scope, so the query below reads the row from the
        // database instead of a cached entity.
        BaseApplication.getInstance().getDaoSession().getMemberDao().detachAll();
        assertEquals("大宝", BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.uuid.eq(baby.getMemberUuid())).unique().getName());
    }
}
