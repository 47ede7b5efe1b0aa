/*
 * Plain data holder for one comment: its own uuid and id, the uuid of the group photo it belongs
 * to, the writing member's uuid, display name and picture, the text, and a creation time kept as a
 * string. It only stores and returns values, either filled at once through the full constructor or
 * created empty and filled through setters.
 */
package com.elreza.groupphoto.bean;

public class Comment {
    private String content;
    private String createdTime;
    private String groupPhotoUuid;
    private Long id;
    private String memberUuid;
    private String name;
    private String showPic;
    private String uuid;

    /**
     * Leaves every field null, including the boxed id.
     */
    public Comment() {
    }

    /**
     * Parameter order differs from field order: uuid comes before groupPhotoUuid and content
     * before name, so callers passing arguments by position must follow this signature, not the
     * field list.
     */
    public Comment(Long id, String uuid, String groupPhotoUuid, String memberUuid, String content, String name, String createdTime, String showPic) {
        this.id = id;
        this.uuid = uuid;
        this.groupPhotoUuid = groupPhotoUuid;
        this.memberUuid = memberUuid;
        this.content = content;
        this.name = name;
        this.createdTime = createdTime;
        this.showPic = showPic;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getGroupPhotoUuid() {
        return this.groupPhotoUuid;
    }

    public Long getId() {
        return this.id;
    }

    public String getMemberUuid() {
        return this.memberUuid;
    }

    public String getName() {
        return this.name;
    }

    public String getShowPic() {
        return this.showPic;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setGroupPhotoUuid(String groupPhotoUuid) {
        this.groupPhotoUuid = groupPhotoUuid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
