package com.elreza.groupphoto.find.bean;

/**
 * The newest app version as the server reports it, with the address its package is
 * downloaded from.
 */
public class VersionBean {
    private String version;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
