/*
 * Sends two advert requests for a ShopAdListActivity. playAd reports one play with the member's
 * phone, sex and this device's machine id; its result goes to ShopAdPlaySubscriber. uploadBabyInfo
 * turns members into BabyInfo JSON, and the returned ad list reaches the activity through
 * ShopAdListSubscriber.
 */
package com.elreza.groupphoto.presenter3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.elreza.groupphoto.activity.ShopAdListActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.settings.bean.BabyInfo;
import com.elreza.groupphoto.utils.DateUtils;
import com.elreza.groupphoto.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAdListPresenter extends XPresent<ShopAdListActivity> {

    public void playAd(int showId, Member member, Context context) {
        // Machine id comes from ScreenUtils for the given context; a null member throws on the
        // next call before any request is made.
        String machineId = ScreenUtils.getMachineId(context);
        // Sex is converted with String.valueOf before sending, so the API receives it as text.
        ApiManager.getAdvertApi()
                .advertPlay(showId, member.getPhone(), String.valueOf(member.getSex()), machineId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ShopAdPlaySubscriber(this));
    }

    /**
     * Builds one BabyInfo per member, in list order, and sends the list as JSON to getAdvertList.
     * An empty members list sends "[]", and a null list throws.
     */
    public void uploadBabyInfo(List<Member> members) {
        List<BabyInfo> babyInfoList = new ArrayList<>();
        for (Member member : members) {
            BabyInfo babyInfo = new BabyInfo();
            // A null or empty company becomes "", so shopname is never null in the JSON.
            babyInfo.setShopname(!TextUtils.isEmpty(member.getCompany()) ? member.getCompany() : "");
            String birthday = member.getBirthday();
            // A missing birthday sends the fixed age "1"; otherwise DateUtils.getAge computes the
            // value from the birthday string.
            babyInfo.setAge(!TextUtils.isEmpty(birthday) ? DateUtils.getAge(birthday) : "1");
            babyInfoList.add(babyInfo);
        }
        // The whole list is serialized to one JSON array string, which is the only argument
        // getAdvertList receives.
        String babyInfoStr = new Gson().toJson(babyInfoList);
        Log.i("we", "###########" + babyInfoStr);
        ApiManager.getAdvertApi()
                .getAdvertList(babyInfoStr)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ShopAdListSubscriber(this));
    }
}
