/*
 * Shared static values: storage paths, broadcast action strings, app IDs for WeChat and QQ, server
 * page URLs, and two mutable globals. The paths form two families. WEME_PATH through CAMERA_PATH
 * are relative, with no storage root. The EXTERNAL_ROOT family is absolute. Every path ends with a
 * separator, so a file name can be appended directly.
 */
package com.elreza.groupphoto;

import android.os.Environment;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.find.bean.VersionBean;
import com.elreza.groupphoto.settings.bean.ShareForMeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Relative to nothing. For example, with "/" as separator this is "/WEME/", and a caller must
     * prefix a root itself.
     */
    public static final String WEME_PATH = File.separator + "WEME" + File.separator;
    public static final String BASE_PATH = File.separator + "WEME" + File.separator + "base" + File.separator;
    public static final String RECORD_PATH = File.separator + "WEME" + File.separator + "record" + File.separator;
    public static final String AD_PATH = File.separator + "WEME" + File.separator + "ad" + File.separator;
    public static final String CAMERA_PATH = File.separator + "WEME" + File.separator + "camera" + File.separator;
    /**
     * Built by plain concatenation with "we", so it forms a path segment only if techUrl ends with
     * a separator. The same applies to PRIVACY_URL and AGREEMENT_URL.
     */
    public static final String WE_HOST_PATH = ApiManager.techUrl + "we";
    /**
     * Not final, unlike the paths, so any code can reassign this action string and
     * QUIT_LOGIN_ACTION.
     */
    public static String SHOW_WERED_ICON_ACTION = "com.elreza.groupphoto.showweredicon";
    public static String QUIT_LOGIN_ACTION = "com.elreza.groupphoto.quitlogin";
    /**
     * Evaluated once, when Constants is first loaded. There is no trailing separator here. For
     * example, a root of /storage/emulated/0 gives "/storage/emulated/0/WEME", and HEADER_PATH
     * becomes "/storage/emulated/0/WEME/header/".
     */
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WEME";
    public static final String HEADER_PATH = EXTERNAL_ROOT + File.separator + "header" + File.separator;
    public static final String MEMBER_PATH = EXTERNAL_ROOT + File.separator + "member" + File.separator;
    public static final String CAMERA_DIR = EXTERNAL_ROOT + File.separator + "camera" + File.separator;
    public static final String GROUPPHOTO_PATH = EXTERNAL_ROOT + File.separator + "groupphoto" + File.separator;
    public static final String WE_DIR = EXTERNAL_ROOT + File.separator + "WE" + File.separator;
    public static final String QRCODE_PATH = EXTERNAL_ROOT + File.separator + "qrcode" + File.separator;
    public static final String CROP_PATH = EXTERNAL_ROOT + File.separator + "crop" + File.separator;
    public static final String VIDEO_PATH = EXTERNAL_ROOT + File.separator + "Video" + File.separator;
    public static String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * The newest app version, set at launch by StartUpPresenter.loadVersion; null until then or when the
     * server has none.
     */
    public static VersionBean versionBean;
    /**
     * A single shared, unsynchronized list that starts empty. Every reader and writer sees the
     * same instance.
     */
    public static List<ShareForMeBean>shareForMeList=new ArrayList<>();
    public static final String PRIVACY_URL = ApiManager.techUrl + "we/privacy.html";
    public static final String AGREEMENT_URL = ApiManager.techUrl + "we/agreement.html";


}
