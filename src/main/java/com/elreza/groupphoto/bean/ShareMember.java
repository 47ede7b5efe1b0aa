package com.elreza.groupphoto.bean;

/**
 * A member who shares photos with the logged-in member, filled from ShareForMeBean.
 */
public class ShareMember {
    private Long id;
    private String memberUuid;
    private String shareMemberUuid;
    private String note;
    private String phone;
    private String time;
    private int status;

    public ShareMember() {
    }

    public ShareMember(Long id, String memberUuid, String shareMemberUuid, String note, String phone, String time, int status) {
        this.id = id;
        this.memberUuid = memberUuid;
        this.shareMemberUuid = shareMemberUuid;
        this.note = note;
        this.phone = phone;
        this.time = time;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberUuid() {
        return this.memberUuid;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public String getShareMemberUuid() {
        return this.shareMemberUuid;
    }

    public void setShareMemberUuid(String shareMemberUuid) {
        this.shareMemberUuid = shareMemberUuid;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
