/*
 * Plain holder for one post on the interaction board: who committed it, when, its group photo
 * uuid, local and network photo paths, the member's name and picture, a type code and its
 * comments. InteractionListAdapter shows memberShowPic, memberName, createdTime, netPhotoUrl and
 * the comment previews.
 */
package com.elreza.groupphoto.interact.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流板块bean
 */
public class InteractionInfo {

    private String committerUuid;
    /**
     * Milliseconds since the epoch, as InteractionListAdapter formats it with DateFormat.format.
     */
    private long createdTime;
    private String groupphotouuid;
    private String localPhotoUrl;
    private String memberName;
    private String memberShowPic;
    private String netPhotoUrl;
    private int type;
    /**
     * Starts as an empty list so that getCommentList().size() works on a post whose comments were
     * never set.
     */
    private List<CommentListInfo> CommentList = new ArrayList<>();

    /**
     * 评论列表
     */

    public List<CommentListInfo> getCommentList() {
        // Returns the stored list itself, so changes to it reach any preview adapter built from
        // it.
        return CommentList;
    }

    public String getCommitterUuid() {
        return committerUuid;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getGroupphotouuid() {
        return groupphotouuid;
    }

    public String getLocalPhotoUrl() {
        return localPhotoUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberShowPic() {
        return memberShowPic;
    }

    public String getNetPhotoUrl() {
        return netPhotoUrl;
    }

    public int getType() {
        return type;
    }

    public void setCommentList(List<CommentListInfo> commentList) {
        // The field name starts with a capital C, so this assignment needs no this prefix.
        CommentList = commentList;
    }

    public void setCommitterUuid(String committerUuid) {
        this.committerUuid = committerUuid;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setGroupphotouuid(String groupphotouuid) {
        this.groupphotouuid = groupphotouuid;
    }

    public void setLocalPhotoUrl(String localPhotoUrl) {
        this.localPhotoUrl = localPhotoUrl;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberShowPic(String memberShowPic) {
        this.memberShowPic = memberShowPic;
    }

    public void setNetPhotoUrl(String netPhotoUrl) {
        this.netPhotoUrl = netPhotoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
