// Stand-in for the app's server, which can't be had here: the records it keeps in memory.
package standin.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rows of the stand-in server's in-memory store. */
final class Records {
    private Records() {
    }

    /** A member: a registered user (has a phone) or a child account (has a parentUuid). */
    static final class MemberRec {
        String uuid, phone, name, featureCode, comparisonPic, showPic, signature, area, job, birthday, company, parentUuid;
        int sex, age, star, relationship;
        boolean loggedIn;
        long createdTime;
    }

    /** A group photo (or video, ptype 1) with its faces; status 0 once its committer deleted it. */
    static final class PhotoRec {
        long id, createdTime;
        String uuid, memberUuid, photoUrl, videoUrl, photoTime, photoPlace;
        int ptype, status = 1;
        final List<FaceRec> faces = new ArrayList<>();
        /** Members who took themselves off the photo (groupPhotoRel/delete). */
        final Set<String> leftBy = new HashSet<>();
    }

    /** A face found in a group photo; memberUuid is the member it is tagged to, or null. */
    static final class FaceRec {
        String uuid, groupPhotoUuid, featureCode, showPic, memberUuid;
        long createdTime;
    }

    static final class CommentRec {
        String uuid, groupPhotoUuid, memberUuid, content;
        long time;
    }

    static final class CollectRec {
        String memberUuid, groupPhotoUuid;
        long time;
    }

    /** memberUuid shares their photos with the member whose phone is phone; status 0 once stopped. */
    static final class ShareRec {
        String memberUuid, phone, note;
        int status;
        long time;
    }

    /** An advert of shop userId; shown to members whose company is shopName and whose age is in range. */
    static final class AdvertRec {
        int id, minAge, maxAge;
        String userId, shopName, title, pic, phone, description = "";
    }

    static final class CompanyRec {
        String shopName, address;
    }

    static final class PlayRec {
        int advertId;
        String phone, gender, ip;
        long time;
    }

    static final class StartupRec {
        long id, createdTime;
        String uuid, photoUrl;
    }
}
