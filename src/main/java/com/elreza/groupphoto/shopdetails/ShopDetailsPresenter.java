/*
 * Requests adverts for the shop details screen. uploadMembers reduces each member to a company
 * name and an age, serialises the list to JSON with Gson, and sends it with the caller's location
 * string to getShopAdverts. ShopDetailsSubscriber delivers the result to ShopDetailsActivity.
 */
package com.elreza.groupphoto.shopdetails;

import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.activity.ShopDetailsActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.bean.AdListResult;
import com.elreza.groupphoto.settings.bean.BabyInfo;
import com.elreza.groupphoto.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsPresenter extends XPresent<ShopDetailsActivity> {

    public void uploadMembers(List<Member> memberList, String strlat) {
        // An empty member list still sends a request, with the JSON array [].
        List<BabyInfo> informations = new ArrayList<>();
        for (Member member : memberList) {
            BabyInfo information = new BabyInfo();
            // A null or empty company becomes "" in the summary.
            information.setShopname(TextUtils.isEmpty(member.getCompany()) ? "" : member.getCompany());
            String m_birthday = member.getBirthday();
            // Age defaults to "1" when no birthday is stored; otherwise DateUtils derives it from
            // the birthday text.
            String age = "1";
            if (!TextUtils.isEmpty(m_birthday)) {
                age = DateUtils.getAge(m_birthday);
            }
            information.setAge(age);

            informations.add(information);
        }

        String infoString = new Gson().toJson(informations);
        Log.i("we", "###########" + infoString);
        ApiManager.getAdvertApi().getShopAdverts(strlat, infoString)
                .compose(XApi.<AdListResult>getApiTransformer())
                .compose(XApi.<AdListResult>getScheduler())
                .subscribe(new ShopDetailsSubscriber(this));
    }
}
