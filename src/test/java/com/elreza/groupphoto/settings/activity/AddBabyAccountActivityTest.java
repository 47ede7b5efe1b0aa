/*
 * Drives the add-baby form in type 0 through the name input screen with an empty entry, then
 * checks that saving is refused. The refusal shows as a toast asking for a nickname, the form
 * stays open, and the server holds no baby for the logged-in parent. The input screen is built
 * from the intent the form started, and its result is handed back with receiveResult.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.InputInfoActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A baby with no name is refused by the add form (AddBabyAccountActivity type 0). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AddBabyAccountActivityTest {

    @Test
    public void babyWithNoName() {
        Member me = TestSupport.loggedInMember("13900000302", "Parent2", "");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddBabyAccountActivity.class).putExtra("type", 0);
        AddBabyAccountActivity form = Robolectric.buildActivity(AddBabyAccountActivity.class, add).setup().get();
        // Two seconds of main-looper time pass first, so the tap is not lost inside the click
        // guard's 500 ms window and any delayed setup work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(form.nameRl);
        Intent name = shadowOf(form).getNextStartedActivity();
        InputInfoActivity input = Robolectric.buildActivity(InputInfoActivity.class, name).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(input.findViewById(R.id.save_tv));
        // Without this hand-back the form never sees what the input screen saved, so the empty
        // name would not reach it.
        shadowOf(form).receiveResult(name, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.tap(form.tvRight);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // blockingFirst waits for the API observable's first emission; an empty data list proves
        // no baby was created on the server.
        assertTrue(ApiManager.getGroupPhotoApi().getBabyInfo(null, me.getUuid()).blockingFirst().data.isEmpty());
    }
}
