/*
 * Fetches adverts for the ad list screen and reports ad plays through the advert API.
 * uploadMembers reduces each member to a company name and an age, serialises the list as JSON and
 * requests matching adverts; AdListSubscriber passes the answer to the attached AdListActivity.
 * reportAdPlay sends an ad id with the member's phone, sex and a location string, and
 * AdPlaySubscriber receives the response. Both requests pass through XApi's transformer and
 * scheduler before they subscribe.
 */
package com.elreza.groupphoto.presenter3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.activity.AdListActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.bean.AdListResult;
import com.elreza.groupphoto.settings.bean.AdPlayResult;
import com.elreza.groupphoto.settings.bean.BabyInfo;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AdListPresenter extends XPresent<AdListActivity> {

    public void reportAdPlay(int id, Member m, Context context) {

        // The location text from ScreenUtils is sent unchanged alongside the ad id.
        String strlat = ScreenUtils.getLocation(context);
        // Sex is turned into text by string concatenation before it is sent.
        ApiManager.getAdvertApi().advertPlay(id, m.getPhone()
                , "" + m.getSex(), strlat)
                .compose(XApi.<AdPlayResult>getApiTransformer())
                .compose(XApi.<AdPlayResult>getScheduler())
                .subscribe(new AdPlaySubscriber(this));
    }

    public void uploadMembers(List<Member> memberList) {
        // An empty member list still sends a request, with the JSON array [].
        List<BabyInfo> informations = new ArrayList<>();
        for (Member member : memberList) {
            BabyInfo information = new BabyInfo();
            // A null or empty company becomes "", so every entry carries a shop name.
            information.setShopname(TextUtils.isEmpty(member.getCompany()) ? "" : member.getCompany());
            String m_birthday = member.getBirthday();
            // Members without a birthday default to age "1"; otherwise DateUtils derives the age
            // from the birthday text.
            String age = "1";
            if (!TextUtils.isEmpty(m_birthday)) {
                age = DateUtils.getAge(m_birthday);
            }
            information.setAge(age);

            informations.add(information);
        }

        String infoString = new Gson().toJson(informations);
        // The whole JSON payload is logged at info level under the tag "we".
        Log.i("we", "###########" + infoString);
        ApiManager.getAdvertApi().getAdvertList(infoString)
                .compose(XApi.<AdListResult>getApiTransformer())
                .compose(XApi.<AdListResult>getScheduler())
                .subscribe(new AdListSubscriber(this));
    }
}
