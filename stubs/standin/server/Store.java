// Stand-in for the app's server, which can't be had here: its state and the work behind each endpoint.
package standin.server;

import com.arcsoft.face.FaceEngine;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.server.Records.*;

/**
 * In-memory state of the stand-in server. Each endpoint method takes the query parameters or the JSON
 * body of a request and answers what the app reads: mostly {result ("1" done, "0" not done), message,
 * data}. All of them are synchronized on the store.
 */
final class Store {
    /** A refusal from an endpoint whose answer has no result field; the server sends it as HTTP 400. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final Map<String, MemberRec> members = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<PhotoRec> photos = new ArrayList<>();
    private final List<CommentRec> comments = new ArrayList<>();
    private final List<CollectRec> collects = new ArrayList<>();
    private final List<ShareRec> shares = new ArrayList<>();
    private final List<AdvertRec> adverts = new ArrayList<>();
    private final List<CompanyRec> companies = new ArrayList<>();
    private final List<PlayRec> plays = new ArrayList<>();
    private final List<StartupRec> startups = new ArrayList<>();
    private final Random random = new Random();
    private String version, downloadUrl;

    // ---- members -----------------------------------------------------------------------------

    /** POST we/api/verify {phone}: makes a 6-digit code for the phone, kept server-side (see lastCode). */
    synchronized JsonObject verify(JsonObject b) {
        if (empty(str(b, "phone"))) {
            return fail("手机号为空");
        }
        codes.put(str(b, "phone"), String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送", null);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** POST we/api/member/regLogin {phone, vcode}: finds or creates the member with that phone (LoginMember). */
    synchronized JsonObject regLogin(JsonObject b) {
        String phone = str(b, "phone");
        if (!checkCode(phone, str(b, "vcode"))) {
            return fail("验证码错误");
        }
        MemberRec m = memberByPhone(phone);
        if (m == null) {
            m = newMember();
            m.phone = phone;
        }
        m.loggedIn = true;
        return ok("登录成功", put(memberFields(m), "memberUuid", m.uuid, "days", days(m),
                "authtoken", UUID.randomUUID().toString().replace("-", "")));
    }

    /** POST we/api/member/updatePhone {uuid, phone, vcode}: "0" for a wrong code or a phone in use. */
    synchronized JsonObject updatePhone(JsonObject b) {
        MemberRec m = members.get(str(b, "uuid"));
        String phone = str(b, "phone");
        MemberRec other = memberByPhone(phone);
        if (m == null || (other != null && other != m)) {
            return fail(m == null ? "成员不存在" : "该手机号已被使用");
        }
        if (!checkCode(phone, str(b, "vcode"))) {
            return fail("验证码错误");
        }
        m.phone = phone;
        return ok("更新成功", null);
    }

    /** POST we/api/member/reg {memberUuid, featureCode, comparisonPic}: answers the Member itself. */
    synchronized JsonObject registerFeature(JsonObject b) {
        MemberRec m = members.get(str(b, "memberUuid"));
        if (m == null) {
            throw new Refused("成员不存在");
        }
        m.featureCode = str(b, "featureCode");
        m.comparisonPic = str(b, "comparisonPic");
        m.showPic = empty(m.showPic) ? m.comparisonPic : m.showPic;
        tagFaces(m, null);
        return memberJson(m);
    }

    /** POST we/api/member/update {uuid, ...}: sets the member fields present in the body. */
    synchronized JsonObject updateMember(JsonObject b) {
        MemberRec m = members.get(str(b, "uuid"));
        if (m == null) {
            return fail("成员不存在");
        }
        m.featureCode = b.has("featureCode") ? str(b, "featureCode") : m.featureCode;
        m.comparisonPic = b.has("comparisonPic") ? str(b, "comparisonPic") : m.comparisonPic;
        m.showPic = b.has("showPic") ? str(b, "showPic") : m.showPic;
        m.name = b.has("name") ? str(b, "name") : m.name;
        m.signature = b.has("signature") ? str(b, "signature") : m.signature;
        m.area = b.has("area") ? str(b, "area") : m.area;
        m.job = b.has("job") ? str(b, "job") : m.job;
        m.birthday = b.has("birthday") ? str(b, "birthday") : m.birthday;
        m.company = b.has("company") ? str(b, "company") : m.company;
        m.sex = num(b, "sex", m.sex);
        m.age = num(b, "age", m.age);
        m.star = num(b, "star", m.star);
        m.relationship = num(b, "relationship", m.relationship);
        tagFaces(m, null);
        return ok("更新成功", m.uuid);
    }

    /** GET we/api/member/detail?memberUuid (MemberDetailResult). */
    synchronized JsonObject detail(Map<String, String> q) {
        MemberRec m = members.get(q.get("memberUuid"));
        return m == null ? fail("成员不存在") : ok("", put(memberFields(m), "uuid", m.uuid, "status", 1, "days", days(m)));
    }

    /** GET we/api/member/child?memberUuid: the member's child accounts (BabyResult). */
    synchronized JsonObject children(Map<String, String> q) {
        return ok("", array(members.values().stream().filter(m -> q.get("memberUuid") != null
                && q.get("memberUuid").equals(m.parentUuid)).map(this::babyJson)));
    }

    /** POST we/api/member/child {memberUuid, name, sex, birthday, relationship, showPic?, company} (AddBabyInfoResponse). */
    synchronized JsonObject addChild(JsonObject b) {
        if (!members.containsKey(str(b, "memberUuid"))) {
            return fail("成员不存在");
        }
        MemberRec m = newMember();
        m.parentUuid = str(b, "memberUuid");
        m.name = str(b, "name");
        m.sex = num(b, "sex", 0);
        m.birthday = str(b, "birthday");
        m.relationship = num(b, "relationship", 0);
        m.showPic = str(b, "showPic");
        m.company = str(b, "company");
        return ok("添加成功", babyJson(m));
    }

    /**
     * POST we/api/member/mark {memberUuid, featureCode, comparisonPic}: the face whose picture is
     * comparisonPic is this member; a member with no face yet takes this one (MarkMemberResponse).
     */
    synchronized JsonObject mark(JsonObject b) {
        MemberRec m = members.get(str(b, "memberUuid"));
        if (m == null) {
            return fail("成员不存在");
        }
        if (empty(m.featureCode)) {
            m.featureCode = str(b, "featureCode");
            m.comparisonPic = str(b, "comparisonPic");
        }
        m.showPic = empty(m.showPic) ? str(b, "comparisonPic") : m.showPic;
        tagFaces(m, str(b, "comparisonPic"));
        return ok("标记成功", babyJson(m));
    }

    synchronized String memberUuid(String phone) {
        MemberRec m = memberByPhone(phone);
        return m == null ? null : m.uuid;
    }

    // ---- group photos ------------------------------------------------------------------------

    /**
     * POST we/api/groupPhoto {memberUuid, photoUrl, groupPhotoUuid, featureList[{featureCode, showPic,
     * uuid}], photoTime, photoPlace, ptype, videoUrl?}: answers the server id (the same one for a known
     * uuid). Each face is tagged to the member whose registered feature it matches best (see bestMatch).
     */
    synchronized JsonObject addPhoto(JsonObject b) {
        String uuid = str(b, "groupPhotoUuid");
        if (empty(uuid) || !members.containsKey(str(b, "memberUuid"))) {
            return answer("0", "参数错误", 0);
        }
        PhotoRec p = photo(uuid);
        if (p != null) {
            return ok("已上传", p.id);
        }
        p = new PhotoRec();
        p.id = photos.size() + 1;
        p.uuid = uuid;
        p.memberUuid = str(b, "memberUuid");
        p.photoUrl = str(b, "photoUrl");
        p.videoUrl = str(b, "videoUrl");
        p.photoTime = str(b, "photoTime");
        p.photoPlace = str(b, "photoPlace");
        p.ptype = num(b, "ptype", 0);
        p.createdTime = System.currentTimeMillis();
        for (JsonElement e : b.has("featureList") ? b.getAsJsonArray("featureList") : new JsonArray()) {
            FaceRec f = new FaceRec();
            f.uuid = empty(str(e.getAsJsonObject(), "uuid")) ? UUID.randomUUID().toString() : str(e.getAsJsonObject(), "uuid");
            f.groupPhotoUuid = uuid;
            f.featureCode = str(e.getAsJsonObject(), "featureCode");
            f.showPic = str(e.getAsJsonObject(), "showPic");
            f.createdTime = p.createdTime;
            MemberRec match = bestMatch(f.featureCode);
            f.memberUuid = match == null ? null : match.uuid;
            p.faces.add(f);
        }
        photos.add(p);
        return ok("上传成功", p.id);
    }

    /**
     * GET we/api/find?memberUuid&pageNum&pageSize&id (FindBeanResult): the member's photos (committed by
     * them or with a face tagged to them, and not left), oldest first from server id >= id (the app
     * sends the newest id it holds, or "1" when it has none, always asks for page 1, and stores the rows
     * in the order given, showing the last stored on top), paged by pageNum (from 1) and pageSize.
     * Photos of those who share with the member are not merged in: the app asks for each sharer's feed.
     */
    synchronized JsonObject find(Map<String, String> q) {
        String member = q.get("memberUuid");
        long from = parseLong(q.get("id"), 0);
        List<PhotoRec> feed = photos.stream().filter(p -> p.status == 1 && p.id >= from && !p.leftBy.contains(member)
                && (p.memberUuid.equals(member) || p.faces.stream().anyMatch(f -> member != null && member.equals(f.memberUuid))))
                .collect(Collectors.toList());
        return ok("", array(page(feed, q).stream().map(this::photoJson)));
    }

    /** GET we/api/find/groupPhoto?uuid: one photo with its faces and the members they are tagged to (TragetFindBeanResult). */
    synchronized JsonObject photoDetail(Map<String, String> q) {
        PhotoRec p = photo(q.get("uuid"));
        return p == null ? fail("合影不存在") : ok("", photoJson(p));
    }

    /** GET we/api/groupPhoto/count?groupPhotoUuid (CountBeanResult): status 1 exists, 0 deleted, 2 unknown. */
    synchronized JsonObject count(Map<String, String> q) {
        String uuid = q.get("groupPhotoUuid");
        PhotoRec p = photo(uuid);
        return ok("", put(new JsonObject(), "commentCount", commentsOn(uuid), "status", p == null ? 2 : p.status,
                "collectCount", collects.stream().filter(c -> c.groupPhotoUuid.equals(uuid)).count()));
    }

    /** POST we/api/groupPhoto/update {uuid, photoTime, photoPlace} (UploadResponse). */
    synchronized JsonObject updatePhoto(JsonObject b) {
        PhotoRec p = photo(str(b, "uuid"));
        if (p == null || p.status != 1) {
            return fail("合影不存在");
        }
        p.photoTime = b.has("photoTime") ? str(b, "photoTime") : p.photoTime;
        p.photoPlace = b.has("photoPlace") ? str(b, "photoPlace") : p.photoPlace;
        return ok("更新成功", p.uuid);
    }

    /** POST we/api/groupPhoto/delete {memberUuid, groupPhotoUuid}: only the committer may delete (DeletePhotoBeanResult). */
    synchronized JsonObject deletePhoto(JsonObject b) {
        PhotoRec p = photo(str(b, "groupPhotoUuid"));
        if (p == null || p.status != 1 || !p.memberUuid.equals(str(b, "memberUuid"))) {
            return fail("删除失败");
        }
        p.status = 0;
        return ok("删除成功", null);
    }

    /** POST we/api/groupPhotoRel/delete {memberUuid, groupPhotoUuid}: the member takes themselves off the photo. */
    synchronized JsonObject leavePhoto(JsonObject b) {
        PhotoRec p = photo(str(b, "groupPhotoUuid"));
        String member = str(b, "memberUuid");
        if (p == null || !members.containsKey(member)) {
            return fail("纠错失败");
        }
        p.faces.stream().filter(f -> member.equals(f.memberUuid)).forEach(f -> f.memberUuid = null);
        p.leftBy.add(member);
        return ok("纠错成功", null);
    }

    /** POST we/api/groupPhoto/recover {memberUuid, groupPhotoUuidList}: the member's uploads not in the list (GetUploadPhotoBeanResult). */
    synchronized JsonObject recoverPhotos(JsonObject b) {
        Set<String> known = strings(b, "groupPhotoUuidList");
        return ok("", array(newestFirst(photos, p -> p.status == 1 && p.memberUuid.equals(str(b, "memberUuid"))
                && !known.contains(p.uuid)).stream().map(this::photoJson)));
    }

    /** POST we/api/collect/recover {memberUuid, groupPhotoUuidList}: the member's collected photos not in the list (GetCollectPhotoBeanResult). */
    synchronized JsonObject recoverCollects(JsonObject b) {
        Set<String> known = strings(b, "groupPhotoUuidList");
        return ok("", array(newestFirst(collects, c -> c.memberUuid.equals(str(b, "memberUuid")) && !known.contains(c.groupPhotoUuid)
                && photo(c.groupPhotoUuid).status == 1).stream().map(c -> photoJson(photo(c.groupPhotoUuid)))));
    }

    /** GET we/api/startup?id: the startup pictures with an id above the given one (DynamicPictureBeanResult). */
    synchronized JsonObject startup(Map<String, String> q) {
        return ok("", array(startups.stream().filter(s -> s.id > parseLong(q.get("id"), 0)).map(s -> put(new JsonObject(),
                "id", s.id, "uuid", s.uuid, "photoUrl", s.photoUrl, "status", 1, "createdTime", s.createdTime))));
    }

    synchronized long addStartupPicture(String photoUrl) {
        StartupRec s = new StartupRec();
        s.id = startups.size() + 1;
        s.uuid = UUID.randomUUID().toString();
        s.photoUrl = photoUrl;
        s.createdTime = System.currentTimeMillis();
        startups.add(s);
        return s.id;
    }

    /** GET we/api/system/android/version (VersionBeanResult): data is null until a version has been set. */
    synchronized JsonObject version() {
        return ok("", version == null ? null : put(new JsonObject(), "version", version, "downloadUrl", downloadUrl));
    }

    synchronized void setVersion(String version, String downloadUrl) {
        this.version = version;
        this.downloadUrl = downloadUrl;
    }

    // ---- collections and comments ------------------------------------------------------------

    /** POST we/api/collect {memberUuid, groupPhotoUuid} (CollectionBeanResult): "1" collected now, "0" already collected or no such photo. */
    synchronized JsonObject collect(JsonObject b) {
        PhotoRec p = photo(str(b, "groupPhotoUuid"));
        if (p == null || p.status != 1 || !members.containsKey(str(b, "memberUuid"))) {
            return fail("合影不存在");
        }
        if (collectOf(str(b, "memberUuid"), p.uuid) != null) {
            return fail("已收藏");
        }
        CollectRec c = new CollectRec();
        c.memberUuid = str(b, "memberUuid");
        c.groupPhotoUuid = p.uuid;
        c.time = System.currentTimeMillis();
        collects.add(c);
        return ok("收藏成功", null);
    }

    /** POST we/api/collect/delete {memberUuid, groupPhotoUuid} (CollectionBeanResult): "1" removed, "0" was not collected. */
    synchronized JsonObject uncollect(JsonObject b) {
        CollectRec c = collectOf(str(b, "memberUuid"), str(b, "groupPhotoUuid"));
        return c != null && collects.remove(c) ? ok("已取消收藏", null) : fail("未收藏");
    }

    /** GET we/api/collect?memberUuid&pageNum&groupPhotoUuid&pageSize (CollectBeanResult): who collected the photo; with no photo, the member's collections. */
    synchronized JsonObject collectors(Map<String, String> q) {
        String uuid = q.get("groupPhotoUuid");
        List<CollectRec> found = collects.stream().filter(c -> empty(uuid) ? c.memberUuid.equals(q.get("memberUuid"))
                : c.groupPhotoUuid.equals(uuid)).collect(Collectors.toList());
        return ok("", array(page(found, q).stream().map(c -> put(new JsonObject(), "memberUuid", c.memberUuid,
                "groupPhotoUuid", c.groupPhotoUuid, "name", members.get(c.memberUuid).name,
                "showPic", members.get(c.memberUuid).showPic, "time", format(c.time)))));
    }

    /** POST we/api/comment {memberUuid, groupPhotoUuid, content} (UploadResponse): data is the new comment's uuid. */
    synchronized JsonObject addComment(JsonObject b) {
        PhotoRec p = photo(str(b, "groupPhotoUuid"));
        if (p == null || p.status != 1 || !members.containsKey(str(b, "memberUuid")) || empty(str(b, "content"))) {
            return fail("评论失败");
        }
        CommentRec c = new CommentRec();
        c.uuid = UUID.randomUUID().toString();
        c.groupPhotoUuid = p.uuid;
        c.memberUuid = str(b, "memberUuid");
        c.content = str(b, "content");
        c.time = System.currentTimeMillis();
        comments.add(c);
        return ok("评论成功", c.uuid);
    }

    /**
     * GET we/api/comment?memberUuid&pageNum&groupPhotoUuid&pageSize (CommentBeanResult): the photo's
     * comments, oldest first; with no photo, the comments on the photos the member committed.
     */
    synchronized JsonObject comments(Map<String, String> q) {
        String uuid = q.get("groupPhotoUuid");
        List<CommentRec> found = comments.stream().filter(c -> empty(uuid) ? photo(c.groupPhotoUuid).memberUuid
                .equals(q.get("memberUuid")) : c.groupPhotoUuid.equals(uuid)).collect(Collectors.toList());
        return ok("", array(page(found, q).stream().map(c -> put(new JsonObject(), "uuid", c.uuid,
                "groupPhotoUuid", c.groupPhotoUuid, "memberUuid", c.memberUuid, "content", c.content,
                "name", members.get(c.memberUuid).name, "showPic", members.get(c.memberUuid).showPic, "time", format(c.time)))));
    }

    // ---- sharing -----------------------------------------------------------------------------

    /** POST we/api/shareMember {memberUuid, shareMemberPhone, note} (AddShareMemberResponse): "0" when already shared. */
    synchronized JsonObject addShare(JsonObject b) {
        String member = str(b, "memberUuid");
        String phone = str(b, "shareMemberPhone");
        ShareRec s = shareOf(member, phone);
        if (!members.containsKey(member) || empty(phone) || (s != null && s.status == 1)) {
            return fail(s != null ? "已添加该分享成员" : "参数错误");
        }
        if (s == null) {
            s = new ShareRec();
            s.memberUuid = member;
            s.phone = phone;
            shares.add(s);
        }
        s.note = str(b, "note");
        s.status = 1;
        s.time = System.currentTimeMillis();
        return ok("添加成功", null);
    }

    /** POST we/api/shareMember/update {memberUuid, shareMemberPhone, note} (AddShareMemberResponse). */
    synchronized JsonObject updateShare(JsonObject b) {
        ShareRec s = shareOf(str(b, "memberUuid"), str(b, "shareMemberPhone"));
        if (s == null || s.status != 1) {
            return fail("分享成员不存在");
        }
        s.note = str(b, "note");
        return ok("修改成功", null);
    }

    /** POST we/api/shareMember/delete {memberUuid, shareMemberPhone}: kept with status 0, so the other side learns of it. */
    synchronized JsonObject deleteShare(JsonObject b) {
        ShareRec s = shareOf(str(b, "memberUuid"), str(b, "shareMemberPhone"));
        if (s == null || s.status != 1) {
            return fail("分享成员不存在");
        }
        s.status = 0;
        s.time = System.currentTimeMillis();
        return ok("删除成功", null);
    }

    /** GET we/api/shareMember/self?memberUuid: whom the member shares with (ShareMemberResult of MemberShareRel). */
    synchronized JsonObject selfShares(Map<String, String> q) {
        return ok("", array(shares.stream().filter(s -> s.status == 1 && s.memberUuid.equals(q.get("memberUuid"))).map(s -> {
            MemberRec m = memberByPhone(s.phone);
            return put(new JsonObject(), "memberUuid", s.memberUuid, "shareMemberPhone", s.phone, "phone", s.phone,
                    "note", s.note, "name", m == null ? null : m.name, "showPic", m == null ? null : m.showPic,
                    "time", format(s.time), "status", s.status);
        })));
    }

    /** GET we/api/shareMember?memberUuid: who shares with the member, status "1" sharing or "0" stopped (ShareForMeResult). */
    synchronized JsonObject sharesForMe(Map<String, String> q) {
        MemberRec me = members.get(q.get("memberUuid"));
        return ok("", array(shares.stream().filter(s -> me != null && s.phone.equals(me.phone)).map(s -> put(new JsonObject(),
                "memberUuid", s.memberUuid, "shareMemberUuid", me.uuid, "phone", members.get(s.memberUuid).phone,
                "note", s.note, "status", String.valueOf(s.status), "time", format(s.time)))));
    }

    // ---- adverts, shops, companies -----------------------------------------------------------

    synchronized int addAdvert(String shopUserId, String shopName, String title, String pic, int minAge, int maxAge) {
        AdvertRec a = new AdvertRec();
        a.id = adverts.size() + 1;
        a.userId = shopUserId;
        a.shopName = shopName;
        a.title = title;
        a.pic = pic;
        a.minAge = minAge;
        a.maxAge = maxAge;
        adverts.add(a);
        return a.id;
    }

    synchronized void setAdvertDetails(int advertId, String description, String phone) {
        adverts.get(advertId - 1).description = description;
        adverts.get(advertId - 1).phone = phone;
    }

    synchronized void addCompany(String shopName, String address) {
        CompanyRec c = new CompanyRec();
        c.shopName = shopName;
        c.address = address;
        companies.add(c);
    }

    /** GET app/we/getAdvertList.jsp?wifiIdAndAges=[{shopname, age}] (AdListResult): the adverts of those shops for those ages. */
    synchronized JsonObject adverts(Map<String, String> q) {
        List<JsonObject> wanted = entries(q.get("wifiIdAndAges"));
        return adList(a -> wanted.stream().anyMatch(w -> a.shopName.equals(str(w, "shopname")) && fitsAge(a, w)));
    }

    /** GET app/we/shop.jsp?shopUserId&wifiIdAndAges (AdListResult): one shop's adverts for the ages listed (all ages with no list). */
    synchronized JsonObject shopAdverts(Map<String, String> q) {
        List<JsonObject> wanted = entries(q.get("wifiIdAndAges"));
        return adList(a -> a.userId.equals(q.get("shopUserId")) && (wanted.isEmpty() || wanted.stream().anyMatch(w -> fitsAge(a, w))));
    }

    /** GET app/we/appAdvertPlay.jsp?advertId&phone&gender&ip (AdPlayResult): records one play. */
    synchronized JsonObject advertPlay(Map<String, String> q) {
        int id = (int) parseLong(q.get("advertId"), 0);
        if (id < 1 || id > adverts.size()) {
            return fail("广告不存在");
        }
        PlayRec p = new PlayRec();
        p.advertId = id;
        p.phone = q.get("phone");
        p.gender = q.get("gender");
        p.ip = q.get("ip");
        p.time = System.currentTimeMillis();
        plays.add(p);
        return ok("", null);
    }

    synchronized int playCount(int advertId) {
        return (int) plays.stream().filter(p -> p.advertId == advertId).count();
    }

    /** GET app/we/getWifiList.jsp?condition (SelectCompanyResult): the companies whose name or address contains it. */
    synchronized JsonObject companies(Map<String, String> q) {
        String condition = q.get("condition") == null ? "" : q.get("condition");
        return ok("", array(companies.stream().filter(c -> c.shopName.contains(condition)
                || (c.address != null && c.address.contains(condition)))
                .map(c -> put(new JsonObject(), "shopName", c.shopName, "address", c.address))));
    }

    // ---- JSON shapes -------------------------------------------------------------------------

    /** The fields that Member, LoginMemberResult, BabyMember, MemberDetail and FindBean share. */
    private JsonObject memberFields(MemberRec m) {
        return put(new JsonObject(), "featureCode", m.featureCode, "comparisonPic", m.comparisonPic, "showPic", m.showPic,
                "name", m.name, "firstLetter", firstLetter(m.name), "signature", m.signature, "sex", m.sex,
                "area", m.area, "age", m.age, "star", m.star, "job", m.job, "phone", m.phone);
    }

    /** bean.Member, without the app's local id. */
    private JsonObject memberJson(MemberRec m) {
        return put(memberFields(m), "uuid", m.uuid, "birthday", m.birthday, "relationship", m.relationship,
                "company", m.company, "parentUuid", m.parentUuid, "status", 1, "createdTime", m.createdTime);
    }

    /** settings.bean.BabyMember. */
    private JsonObject babyJson(MemberRec m) {
        return put(memberFields(m), "memberUuid", m.uuid, "birthday", m.birthday, "relationship", m.relationship,
                "days", days(m), "company", m.company, "isLogin", m.loggedIn ? 1 : 0, "parentUuid", m.parentUuid);
    }

    /** find.bean.FindBean (also read as UploadPhotoBean and CollectPhotoBean): the photo with its committer's fields. */
    private JsonObject photoJson(PhotoRec p) {
        MemberRec m = members.get(p.memberUuid);
        JsonObject o = put(memberFields(m), "createdTime", m.createdTime, "id", p.id, "uuid", p.uuid,
                "memberUuid", p.memberUuid, "photoUrl", p.photoUrl, "videoUrl", p.videoUrl, "photoTime", p.photoTime,
                "photoPlace", p.photoPlace, "ptype", p.ptype, "status", p.status, "time", format(p.createdTime),
                "commentCount", commentsOn(p.uuid));
        o.add("featureList", array(p.faces.stream().map(f -> put(new JsonObject(), "uuid", f.uuid,
                "groupPhotoUuid", f.groupPhotoUuid, "featureCode", f.featureCode, "showPic", f.showPic,
                "memberUuid", f.memberUuid, "status", 1, "createdTime", f.createdTime, "memberList",
                f.memberUuid == null ? new JsonArray() : array(Stream.of(memberJson(members.get(f.memberUuid))))))));
        return o;
    }

    /** AdListResult: data is a ShopInfo {ad: [Advert]}. */
    private JsonObject adList(Predicate<AdvertRec> wanted) {
        return ok("", put(new JsonObject(), "ad", array(adverts.stream().filter(wanted).map(a -> put(new JsonObject(),
                "id", String.valueOf(a.id), "userId", a.userId, "shop_name", a.shopName, "title", a.title, "pic", a.pic,
                "description", a.description, "phone", a.phone)))));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private MemberRec newMember() {
        MemberRec m = new MemberRec();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.createdTime = System.currentTimeMillis();
        members.put(m.uuid, m);
        return m;
    }

    private MemberRec memberByPhone(String phone) {
        return members.values().stream().filter(m -> phone != null && phone.equals(m.phone)).findFirst().orElse(null);
    }

    /** A code is good once: it is dropped when it matches. */
    private boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** Tags to m the untagged faces that match m best, and the faces whose picture is pic, except where m left. */
    private void tagFaces(MemberRec m, String pic) {
        for (PhotoRec p : photos) {
            for (FaceRec f : p.faces) {
                boolean matches = f.memberUuid == null && !empty(m.featureCode) && bestMatch(f.featureCode) == m;
                if ((matches || (pic != null && pic.equals(f.showPic))) && !p.leftBy.contains(m.uuid)) {
                    f.memberUuid = m.uuid;
                }
            }
        }
    }

    /**
     * The member whose registered feature matches the face's best, as the app matches on the device: the face
     * engine's similarity of the decoded features (Base64 with line breaks, as the app encodes them) over 0.8;
     * an equal code is the same feature. Null when no member's does.
     */
    private MemberRec bestMatch(String featureCode) {
        MemberRec best = null;
        float bestScore = 0.8f;
        for (MemberRec m : members.values()) {
            float score = empty(featureCode) || empty(m.featureCode) ? 0f
                    : featureCode.equals(m.featureCode) ? 1f : FaceEngine.similarity(feature(featureCode), feature(m.featureCode));
            if (score > bestScore) {
                best = m;
                bestScore = score;
            }
        }
        return best;
    }

    private static byte[] feature(String code) {
        try {
            return Base64.getMimeDecoder().decode(code);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private PhotoRec photo(String uuid) {
        return photos.stream().filter(p -> p.uuid.equals(uuid)).findFirst().orElse(null);
    }

    private long commentsOn(String uuid) {
        return comments.stream().filter(c -> c.groupPhotoUuid.equals(uuid)).count();
    }

    private CollectRec collectOf(String member, String uuid) {
        return collects.stream().filter(c -> c.memberUuid.equals(member) && c.groupPhotoUuid.equals(uuid)).findFirst().orElse(null);
    }

    private ShareRec shareOf(String member, String phone) {
        return shares.stream().filter(s -> s.memberUuid.equals(member) && s.phone.equals(phone)).findFirst().orElse(null);
    }

    private static <T> List<T> newestFirst(List<T> rows, Predicate<T> keep) {
        List<T> found = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (keep.test(rows.get(i))) {
                found.add(rows.get(i));
            }
        }
        return found;
    }

    /** Page pageNum (from 1) of pageSize rows; without a pageSize, all rows. */
    private static <T> List<T> page(List<T> rows, Map<String, String> q) {
        int size = (int) Math.max(1, parseLong(q.get("pageSize"), rows.size()));
        int from = (int) Math.min(rows.size(), Math.max(0, (parseLong(q.get("pageNum"), 1) - 1) * size));
        return rows.subList(from, Math.min(from + size, rows.size()));
    }

    private static boolean fitsAge(AdvertRec a, JsonObject w) {
        long age = parseLong(str(w, "age"), -1);
        return age >= a.minAge && age <= a.maxAge;
    }

    /** The [{shopname, age}] list the advert pages send; anything unreadable counts as no entries. */
    private static List<JsonObject> entries(String json) {
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json == null ? "[]" : json).getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }

    private static Set<String> strings(JsonObject b, String key) {
        Set<String> set = new HashSet<>();
        for (JsonElement e : b.has(key) ? b.getAsJsonArray(key) : new JsonArray()) {
            set.add(e.getAsString());
        }
        return set;
    }

    private static String firstLetter(String name) {
        if (empty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyin = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
        return c < 128 && Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c))
                : pinyin != null && pinyin.length > 0 ? pinyin[0].substring(0, 1).toUpperCase() : "#";
    }

    private static long days(MemberRec m) {
        return (System.currentTimeMillis() - m.createdTime) / 86400000L;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Adds key/value pairs to o: strings, numbers, booleans or JSON elements (null values are left out). */
    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) pairs[i], v.toString());
            }
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        return (int) parseLong(str(o, key), def);
    }

    private static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonObject ok(String message, Object data) {
        return answer("1", message, data);
    }

    static JsonObject fail(String message) {
        return answer("0", message, null);
    }

    private static JsonObject answer(String result, String message, Object data) {
        return put(new JsonObject(), "result", result, "message", message, "data", data);
    }
}
