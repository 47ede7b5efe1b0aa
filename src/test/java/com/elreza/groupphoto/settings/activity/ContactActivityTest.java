/*
 * Tests the contact picker in two ways, each granting READ_CONTACTS first. The first registers a
 * ContentProvider under the contacts authority that answers three fixed rows. It checks that the
 * screen sorts them by index letter (李四 under L), strips separators from numbers, shows the
 * touched letter over the index bar and filters by search text. It also checks that the tapped
 * contact is returned with result code 1000 and a data extra. The second opens the manual-entry
 * dialog by tapping the link inside the tip text: malformed numbers raise a toast and keep the
 * dialog open, and a valid one is returned the same way.
 */
package com.elreza.groupphoto.settings.activity;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.settings.bean.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orphan screen: the phone's contacts, sorted under the index bar, searched and picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the index bar measures its letters
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ContactActivityTest {

    /** The phone's address book as the contacts provider answers it. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort order: every query gets the same three rows,
         * unsorted, so any order seen on screen comes from the app.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            // Numbers carry spaces and dashes so the screen's normalisation can be checked.
            c.addRow(new Object[]{"Zhang San", "138 0013-8000"});
            c.addRow(new Object[]{"李四", "139-0000-1111"});
            c.addRow(new Object[]{"Anna", "137 1234 5678"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsSearchesAndPicksContact() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered under ContactsContract.AUTHORITY so the screen's contact queries reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The progress view going GONE marks the contact load as finished.
        TestSupport.waitFor(() -> screen.contactProgress.getVisibility() == android.view.View.GONE);
        assertEquals("Anna,李四,Zhang San", screen.contacts.stream().map(ContactInfo::getName).collect(Collectors.joining(",")));
        // The third sorted entry is Zhang San, whose 138 0013-8000 comes back as 13800138000 with
        // spaces and dashes removed.
        assertEquals("13800138000", screen.contacts.get(2).getNumber());
        assertEquals(3, screen.contactRv.getAdapter().getItemCount());
        touchMiddle(screen.contactIndexbar, MotionEvent.ACTION_DOWN); // the index bar's letters: A, L, Z
        // A touch down shows the touched letter in the overlay text; lifting hides it again.
        assertTrue(screen.concactSelectTv.isShown());
        assertEquals("L", screen.concactSelectTv.getText().toString());
        touchMiddle(screen.contactIndexbar, MotionEvent.ACTION_UP);
        assertFalse(screen.concactSelectTv.isShown());

        screen.contactSearchEdt.setText("李");
        // Both the adapter count and the laid-out child count are waited for, so getChildAt(0) is
        // the filtered row.
        TestSupport.waitFor(() -> screen.contactRv.getAdapter().getItemCount() == 1 && screen.contactRv.getChildCount() == 1);
        TestSupport.tap(screen.contactRv.getChildAt(0).findViewById(R.id.contact_layout));
        // 1000 is the result code the screen sets when it returns a contact, for both the picked
        // and the typed path.
        assertEquals(1000, shadowOf(screen).getResultCode());
        ContactInfo picked = shadowOf(screen).getResultIntent().getParcelableExtra("data");
        assertEquals("13900001111", picked.getNumber());
    }

    /** "Not in my contacts? Add by hand": a malformed number is refused, a good one is returned. */
    @Test
    public void typedNumberIsCheckedThenReturned() {
        // No provider is registered in this test; only the typed-number path is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // 12345678901 has eleven digits yet is refused, so the check covers more than length.
        assertEquals("请输入正确格式的手机号", typeNumber(screen, "12345678901"));
        assertFalse(screen.isFinishing());
        // The dialog stays open with what was typed, to be corrected; a sign in the number is refused too.
        android.app.Dialog dialog = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(dialog.isShowing());
        EditText field = dialog.findViewById(R.id.et_phone);
        assertEquals("12345678901", field.getText().toString());
        // Clears earlier toasts, so the next assert can only pass if this confirm raises its own.
        ShadowToast.reset();
        field.setText("15-12345678");
        // Opened before each repeated confirm, since the same button was just tapped.
        TestSupport.openClickGate();
        TestSupport.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        field.setText("13912345678");
        TestSupport.openClickGate();
        TestSupport.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals(1000, shadowOf(screen).getResultCode());
        ContactInfo typed = shadowOf(screen).getResultIntent().getParcelableExtra("data");
        assertEquals("13912345678", typed.getNumber());
    }

    /** A finger on the middle of the view, as TestSupport.tap's, down or up. */
    private static void touchMiddle(View view, int action) {
        // The event goes through the root view at the view's window coordinates, so normal touch
        // dispatch delivers it as a finger would.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        // Runs what the touch posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tip's link where it shows, types the number in the dialog it opens, confirms; answers the latest toast. */
    private static String typeNumber(ContactActivity screen, String number) {
        TextView tip = screen.contactAddtipsTv;
        Layout layout = tip.getLayout();
        // Three characters past the link text's start lies inside the link span rather than on its
        // edge.
        int middle = tip.getText().toString().indexOf("点此手动添加") + 3;
        int line = layout.getLineForOffset(middle);
        int[] at = new int[2];
        tip.getLocationInWindow(at);
        // Window coordinates of that text offset: view origin plus padding plus the offset's
        // horizontal position, and the vertical middle of its line.
        float x = at[0] + tip.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
        float y = at[1] + tip.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        tip.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down then an up at the same point, 50 ms apart, form the tap on the span.
        tip.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The dialog fragment is added by a pending transaction; executing it now makes the
        // fragment findable by its tag.
        screen.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_phone)).setText(number);
        TestSupport.tap(dialog.getDialog().findViewById(R.id.tv_confirm));
        return ShadowToast.getTextOfLatestToast();
    }
}
