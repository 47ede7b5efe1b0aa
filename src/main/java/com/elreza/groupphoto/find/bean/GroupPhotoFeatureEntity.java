/*
 * Describes one feature entry linked to a group photo, identified by its own uuid and carrying
 * groupPhotoUuid, memberUuid, featureCode and showPic. It may also hold a list of Member objects.
 * The other photo beans hold these entries in their featureList. Like them, it implements IModel
 * with hooks that report no error and never null.
 */
package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import com.elreza.groupphoto.bean.Member;

import java.util.List;

public class GroupPhotoFeatureEntity implements IModel {
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long createdTime;
    private String featureCode;
    private String groupPhotoUuid;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<Member> memberList;
    private String memberUuid;
    private String showPic;
    /**
     * Primitive int; reads 0 when never set.
     */
    private int status;
    private String uuid;

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Together with the three false flags below, an instance never reports an error through
     * IModel.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public String getGroupPhotoUuid() {
        return groupPhotoUuid;
    }

    /**
     * Hands out the stored list itself, so edits through it change this entity.
     */
    public List<Member> getMemberList() {
        return memberList;
    }

    public String getMemberUuid() {
        return memberUuid;
    }

    public String getShowPic() {
        return showPic;
    }

    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public void setGroupPhotoUuid(String groupPhotoUuid) {
        this.groupPhotoUuid = groupPhotoUuid;
    }

    /**
     * Stores the reference given, including null.
     */
    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public void setMemberUuid(String memberUuid) {
        this.memberUuid = memberUuid;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
