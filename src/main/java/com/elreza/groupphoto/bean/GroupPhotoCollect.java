/*
 * Serializable record that ties a member, given by uuid together with a display name and picture,
 * to a group photo uuid, with a time kept as a string. It only holds values; the full constructor
 * takes id first and then the other fields in declaration order.
 */
package com.elreza.groupphoto.bean;

import java.io.Serializable;

public class GroupPhotoCollect implements Serializable {
    /**
     * Fixed version number for Java serialization. Changing it makes previously serialized
     * instances fail to load with InvalidClassException, so it is kept as is when fields are
     * edited.
     */
    private static final long serialVersionUID = -5226327441514928015L;
    private String groupPhotoUuid;
    private Long id;
    private String memberUuid;
    private String name;
    private String showPic;
    private String time;

    /**
     * All fields start null.
     */
    public GroupPhotoCollect() {
    }

    public GroupPhotoCollect(Long id, String groupPhotoUuid, String memberUuid, String name, String showPic, String time) {
        this.id = id;
        this.groupPhotoUuid = groupPhotoUuid;
        this.memberUuid = memberUuid;
        this.name = name;
        this.showPic = showPic;
        this.time = time;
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

    public String getTime() {
        return this.time;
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

    public void setTime(String time) {
        this.time = time;
    }
}
