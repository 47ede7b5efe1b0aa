package com.elreza.groupphoto.settings.bean;

/**
 * One member who shares photos with me (GET we/api/shareMember). status "1" adds the
 * share, "0" removes it.
 */
public class ShareForMeBean {
    private String memberUuid;
    private String shareMemberUuid;
    private String note;
    private String phone;
    private String status;
    private String time;

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getShareMemberUuid() {
        return shareMemberUuid;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
