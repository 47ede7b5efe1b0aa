/*
 * Data holder that pairs a remote photoUrl with a localPhotoUrl under one uuid, plus an int status
 * and a creation time stored as a boxed Long. It only stores and returns values; which status
 * numbers mean what is left to its callers.
 */
package com.elreza.groupphoto.bean;

public class DynamicPicture {
    private Long createdTime;
    private Long id;
    private String localPhotoUrl;
    private String photoUrl;
    private int status;
    private String uuid;

    /**
     * References stay null and status stays 0 until the setters run.
     */
    public DynamicPicture() {
    }

    /**
     * createdTime is boxed and may be passed as null, while status is a primitive and always holds
     * a number.
     */
    public DynamicPicture(Long id, String uuid, String photoUrl, String localPhotoUrl, int status, Long createdTime) {
        this.id = id;
        this.uuid = uuid;
        this.photoUrl = photoUrl;
        this.localPhotoUrl = localPhotoUrl;
        this.status = status;
        this.createdTime = createdTime;
    }

    public Long getCreatedTime() {
        return this.createdTime;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocalPhotoUrl() {
        return this.localPhotoUrl;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalPhotoUrl(String localPhotoUrl) {
        this.localPhotoUrl = localPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
