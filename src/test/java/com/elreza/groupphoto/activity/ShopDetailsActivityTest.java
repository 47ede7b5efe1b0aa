/*
 * Walks from the ad list into one shop and on to its offer list. The server holds two adverts for
 * one shop and a third under the same name but another user id. The ad list opens the shop with
 * the Advert as the "advert" extra. The shop grid first shows only a header with counts, and
 * tapping its activity row adds the shop's two adverts. Tapping the second advert starts
 * ShopAdListActivity at index 1, and play counts show which advert that list plays.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.bean.Advert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.GroupPhotoServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One shop's offers (AdListActivity → ShopDetailsActivity → ShopAdListActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShopDetailsActivityTest {

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    @Test
    public void browseOneShopsOffers() {
        GroupPhotoServer server = TestSupport.server();
        Member mum = TestSupport.loggedInMember("13900003701", "Mum", "code37");
        // addAdvert returns the id that playCount later looks up for that advert.
        int music = server.addAdvert("shop37", "Star Kindergarten", "Music", "", 2, 6);
        int dance = server.addAdvert("shop37", "Star Kindergarten", "Dance", "", 2, 6);
        server.addAdvert("other37", "Star Kindergarten", "Chess", "", 2, 6);
        AdListActivityTest.child(mum, "Amy", "Star Kindergarten", 4);

        AdListActivity ads = AdListActivityTest.open();
        RecyclerView adList = ads.findViewById(R.id.ad_recyclerview);
        // A play count of one for the first advert, together with a laid-out row, means the ad
        // list has shown and counted it.
        TestSupport.waitFor(() -> adList.getChildCount() > 0 && server.playCount(music) == 1);
        TestSupport.tap(adList.getChildAt(0).findViewById(R.id.item_ad_shop_rl));
        Intent toShop = shadowOf(ads).getNextStartedActivity();
        assertEquals("shop37", ((Advert) toShop.getParcelableExtra("advert")).getUserId());

        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, toShop).setup().get();
        RecyclerView grid = shop.findViewById(R.id.shop_recyclerview);
        // The grid holds only the header at first; "2条" counts just the two shop37 adverts, not
        // the third one, which has a different user id.
        TestSupport.waitFor(() -> grid.getChildCount() == 1
                && "2条".equals(text(grid.getChildAt(0), R.id.activi_num_tv).getText().toString()));
        View header = grid.getChildAt(0);
        assertEquals("Star Kindergarten", text(header, R.id.shop_name_tv).getText().toString());
        assertEquals("0件", text(header, R.id.commodity_num_tv).getText().toString());
        TestSupport.tap(header.findViewById(R.id.activi_rl));
        // After the activity row is tapped, the adapter holds the header plus both adverts, three
        // items; position 2 is the second advert, scrolled to so its view holder exists.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        grid.scrollToPosition(2);
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        View second = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Dance", text(second, R.id.shop_text_tv).getText().toString());
        TestSupport.tap(second.findViewById(R.id.shop_image_iv));

        Intent toOffers = shadowOf(shop).getNextStartedActivity();
        // Index 1 is the advert's place among the shop's two adverts, one less than its grid
        // position because the header takes position 0.
        assertEquals(1, toOffers.getIntExtra("index", -1));
        ShopAdListActivity offers = Robolectric.buildActivity(ShopAdListActivity.class, toOffers).setup().get();
        RecyclerView offerList = offers.findViewById(R.id.ad_recyclerview);
        TestSupport.waitFor(() -> offerList.getChildCount() > 0 && server.playCount(dance) == 1);
        assertEquals(2, offerList.getAdapter().getItemCount());
        // The first advert's count staying at one shows the offer list began on the second advert
        // and did not play the first again.
        assertEquals(1, server.playCount(music));
    }
}
