package com.elreza.groupphoto.bean;

/**
 * A photo collected by a member.
 */
public class MemberCollect {
    private Long id;
    private String memberUuid;
    private String groupPhotoUuid;
    private int status;
    private long createdTime;

    public MemberCollect() {
    }

    public MemberCollect(Long id, String memberUuid, String groupPhotoUuid, int status, long createdTime) {
        this.id = id;
        this.memberUuid = memberUuid;
        this.groupPhotoUuid = groupPhotoUuid;
        this.status = status;
        this.createdTime = createdTime;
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

    public String getGroupPhotoUuid() {
        return this.groupPhotoUuid;
    }

    public void setGroupPhotoUuid(String groupPhotoUuid) {
        this.groupPhotoUuid = groupPhotoUuid;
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
}
