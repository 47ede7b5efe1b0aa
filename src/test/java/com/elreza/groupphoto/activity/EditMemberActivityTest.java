/*
 * Robolectric tests for editing the logged-in member's own profile. openEditor opens the member's
 * page, lays out its grid by hand so the header row exists, clicks the edit icon and builds
 * EditMemberActivity from the intent it starts. input drives the text-entry screen and choose
 * drives the pick-list dialogs; both feed the editor the way its real screens do. editProfile
 * changes name, signature, sex, age, star sign and area, leaves with the back button, and compares
 * the database and the server. emptyNickname checks that a blank name is refused, and
 * changePicture picks a file in ImageSelectorActivity and waits for the server to report a
 * picture.
 */
package com.elreza.groupphoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.city.ProvinceActivity;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.me.bean.MemberDetail;
import com.elreza.groupphoto.utils.imageprocess.activity.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile from my own page (EditMemberActivity, InputInfoActivity, the sex dialog, ProvinceActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditMemberActivityTest {

    /** My page as the feed's right tab opens it, then its edit button. */
    private static EditMemberActivity openEditor(Member me) {
        // The member's page is opened with the member's uuid as the memberUuid extra.
        NewMemberDetailsActivity page = Robolectric.buildActivity(NewMemberDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMemberDetailsActivity.class)
                        .putExtra("memberUuid", me.getUuid())).setup().get();
        RecyclerView grid = page.findViewById(R.id.groupphotoRecyclerview);
        // Without a manual measure and layout, the RecyclerView creates no children and
        // getChildAt(0) would be null. 1080 by 1920 pixels is the 360 by 640 dp screen of the
        // qualifiers at xxhdpi's factor of 3.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The edit icon sits in the grid's first child.
        grid.getChildAt(0).findViewById(R.id.member_edit_iv).performClick();
        return Robolectric.buildActivity(EditMemberActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Taps a row of the editor, types into InputInfoActivity and saves; returns the input screen. */
    private static InputInfoActivity input(EditMemberActivity editor, int row, String text) {
        // Each call builds a fresh InputInfoActivity from the intent the row tap started.
        TestSupport.tap(editor.findViewById(row));
        Intent toInput = shadowOf(editor).getNextStartedActivity();
        InputInfoActivity input = Robolectric.buildActivity(InputInfoActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.save_tv).performClick();
        // A result goes back to the editor only when the input screen finished. On a refused entry
        // the editor gets nothing, and the caller receives the still-open input screen to inspect.
        if (input.isFinishing()) {
            shadowOf(editor).receiveResult(toInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        }
        return input;
    }

    /** Taps a row of the editor that opens a pick-list dialog, scrolls to an entry, taps it and confirms. */
    private static void choose(EditMemberActivity editor, int row, int listId, int entry, int confirm) {
        TestSupport.tap(editor.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(listId);
        // The list scrolls to the entry, and the 100 ms idle lets it bind that row. Otherwise
        // findViewHolderForAdapterPosition could return null for an entry off screen.
        list.scrollToPosition(entry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.tap(list.findViewHolderForAdapterPosition(entry).itemView);
        TestSupport.tap(dialog.findViewById(confirm));
    }

    @Test
    public void editProfile() {
        Member me = TestSupport.loggedInMember("13900002901", "张三", "code-29");
        EditMemberActivity editor = openEditor(me);
        assertEquals("张三", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
        input(editor, R.id.rl_name, "小明");
        input(editor, R.id.rl_signture, "天天开心");
        assertEquals("小明", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
        // Sex position 1 is stored as 2, age position 3 as 4 and star position 9 as 10, as the
        // database assertions below expect. Each stored value is one more than the tapped
        // position.
        choose(editor, R.id.rl_sex, R.id.rv_consumer_select_gender, 1, R.id.dialog_confirm);
        choose(editor, R.id.rl_age, R.id.select_something_recycler_view, 3, R.id.select_something_confirm_textView);
        choose(editor, R.id.rl_star, R.id.select_something_recycler_view, 9, R.id.select_something_confirm_textView);
        assertEquals("80后 天蝎座", ((TextView) editor.findViewById(R.id.tv_age)).getText() + " "
                + ((TextView) editor.findViewById(R.id.tv_star)).getText());
        TestSupport.tap(editor.findViewById(R.id.rl_area));
        Intent toArea = shadowOf(editor).getNextStartedActivity();
        ProvinceActivity areas = Robolectric.buildActivity(ProvinceActivity.class, toArea).setup().get();
        // The area list is located by layout position: the second child of the content view's
        // first child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The same ListView is clicked three times, at positions 0, 0 and 3; the area text
        // asserted below is what this path yields.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 3, 0);
        // The area result is handed back to the editor by hand, as with the input screen.
        shadowOf(editor).receiveResult(toArea, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        String area = ((TextView) editor.findViewById(R.id.tv_area_value)).getText().toString();
        assertEquals("北京市 海淀区", area);
        // The back button finishes the editor, and the stored values are checked only after this.
        TestSupport.tap(editor.findViewById(R.id.iv_left));
        assertEquals(true, editor.isFinishing());

        // detachAll clears greenDAO's identity scope, so the query below reads the row from the
        // database instead of returning the cached Member object.
        BaseApplication.getInstance().getDaoSession().getMemberDao().detachAll();
        Member stored = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(me.getUuid())).unique();
        assertEquals("小明", stored.getName());
        // The first letter follows the new name, not the one the member was created with.
        assertEquals("X", stored.getFirstLetter());
        assertEquals("天天开心", stored.getSignature());
        assertEquals(2, stored.getSex());
        assertEquals(4, stored.getAge());
        assertEquals(10, stored.getStar());
        assertEquals(area, stored.getArea());
        // The server update is asynchronous, so the test polls until the new name appears before
        // checking the other fields.
        TestSupport.waitFor(() -> "小明".equals(ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getName()));
        MemberDetail onServer = ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data;
        assertEquals("天天开心", onServer.getSignature());
        // The feature code given at login is unchanged by the profile edit.
        assertEquals("code-29", onServer.getFeatureCode());
        assertEquals(2, onServer.getSex());
        assertEquals(10, onServer.getStar());
        assertEquals(area, onServer.getArea());
    }

    /** An emptied nickname is refused on the input screen; the name stays as it was. */
    @Test
    public void emptyNickname() {
        Member me = TestSupport.loggedInMember("13900002902", "李四", "code-29b");
        EditMemberActivity editor = openEditor(me);
        // An empty string is typed and saved; input returns the screen because it did not finish.
        InputInfoActivity input = input(editor, R.id.rl_name, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // No result reached the editor, so it still shows the original name.
        assertEquals("李四", ((TextView) editor.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A new picture: chosen in the image selector, uploaded, and set as my picture on the server and here. */
    @Test
    public void changePicture() throws Exception {
        Member me = TestSupport.loggedInMember("13900002903", "王五", "code-29c");
        // External storage is reported as mounted before the editor opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditMemberActivity editor = openEditor(me);
        TestSupport.tap(editor.findViewById(R.id.iv_take_photo));
        ShadowDialog.getLatestDialog().findViewById(R.id.opt_album_textView).performClick();
        Intent toSelector = shadowOf(editor).getNextStartedActivity();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, toSelector).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // The file holds 2048 zero bytes; the test checks only that a picture path reaches the
        // server and the database, not what the image contains.
        Files.write(picture.toPath(), new byte[2048]);
        // What the gallery grid reports when a picture is ticked (the MediaStore is empty here).
        selector.onImageSelected(picture.getPath());
        selector.findViewById(R.id.sure).performClick();
        shadowOf(editor).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Running the main looper lets the editor handle the selector's result before the back
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(editor.findViewById(R.id.iv_left));

        // The upload is asynchronous, so the test waits until the server reports a non-null
        // picture path.
        TestSupport.waitFor(() -> ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getShowPic() != null);
        String showPic = ApiManager.getGroupPhotoApi().getMemberDetail(me.getUuid()).blockingFirst().data.getShowPic();
        // The cache is cleared again, so the comparison uses the stored row and not the in-memory
        // Member.
        BaseApplication.getInstance().getDaoSession().getMemberDao().detachAll();
        assertEquals(showPic, BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.Uuid.eq(me.getUuid())).unique().getShowPic());
    }
}
