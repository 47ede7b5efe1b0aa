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
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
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
        WeFragment we = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof WeFragment) we = (WeFragment) f;
        final WeFragment w = we;
        TestSupport.waitFor(() -> w.groupPhotos.size() > 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("photos " + we.groupPhotos.size() + " adapter " + we.adapter.getItemCount());
    }
}
