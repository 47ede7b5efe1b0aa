package com.elreza.groupphoto.model;

/**
 * A gallery photo offered for upload. type 1 marks a photo that was uploaded before: the grid
 * shows its mask icon and selecting it shows the tip. It is set through setUploadState.
 */
public class SelectPhotoInfo {
    private String id;
    private String path;
    private String displayName;
    private String latitude;
    private String longitude;
    private String photoTime;
    public int type;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setUploadState(int uploadState) {
        this.type = uploadState;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
