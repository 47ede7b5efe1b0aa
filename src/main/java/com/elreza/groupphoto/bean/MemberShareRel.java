package com.elreza.groupphoto.bean;

/**
 * A phone number a member shares its photos with. The server's share list returns the same shape.
 */
public class MemberShareRel {
    private Long id;
    private String memberUuid;
    private String shareMemberPhone;
    private String phone;
    private String name;
    private String note;
    private String showPic;
    private String localShowPic;
    private String time;
    private int status;
    private long createdTime;
    private long modifiedTime;

    public MemberShareRel() {
    }

    public MemberShareRel(Long id, String memberUuid, String shareMemberPhone, String phone, String name, String note, String showPic, String localShowPic, String time, int status, long createdTime, long modifiedTime) {
        this.id = id;
        this.memberUuid = memberUuid;
        this.shareMemberPhone = shareMemberPhone;
        this.phone = phone;
        this.name = name;
        this.note = note;
        this.showPic = showPic;
        this.localShowPic = localShowPic;
        this.time = time;
        this.status = status;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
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

    public String getShareMemberPhone() {
        return this.shareMemberPhone;
    }

    public void setShareMemberPhone(String shareMemberPhone) {
        this.shareMemberPhone = shareMemberPhone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getLocalShowPic() {
        return this.localShowPic;
    }

    public void setLocalShowPic(String localShowPic) {
        this.localShowPic = localShowPic;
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

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
