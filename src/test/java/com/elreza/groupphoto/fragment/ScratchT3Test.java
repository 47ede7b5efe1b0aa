package com.elreza.groupphoto.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.elreza.groupphoto.TestSupport;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ScratchT3Test {
    @Test
    public void feed() throws Exception {
        TestSupport.server();
        Member me = TestSupport.loggedInMember("13900000001", "Me", "face-me");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String path = ApiManager.getGroupPhotoApi().uploadPhoto(MultipartBody.Part.createFormData("file", "image.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()))).blockingFirst().data.toString();
        System.out.println("path " + path);
        String body = "{\"memberUuid\":\"" + me.getUuid() + "\",\"photoUrl\":\"" + path + "\",\"groupPhotoUuid\":\"gp-1\",\"featureList\":[],\"photoTime\":\"2020-01-02 03:04:05\",\"photoPlace\":\"Here\",\"ptype\":0}";
        System.out.println(ApiManager.getGroupPhotoApi().createGroupPhoto(null, RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst());
        NewHomePageActivity a = Robolectric.buildActivity(NewHomePageActivity.class).setup().get();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("frag " + f);
        TabHostFragment tab = (TabHostFragment) a.getSupportFragmentManager().getFragments().get(1);
        WeFragment we = (WeFragment) tab.weFragment;
        TestSupport.waitFor(() -> we.groupPhotos.size() > 0);
        System.out.println("photos " + we.groupPhotos.size() + " adapter " + we.adapter.getItemCount());
    }
}
