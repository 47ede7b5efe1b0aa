package com.elreza.groupphoto.model;

import java.util.List;

/**
 * A gallery folder: its name, absolute path, cover photo and photos. Two entries are the same
 * folder when their paths are equal, which is what List.contains and indexOf rely on.
 */
public class FolderInfo {
    public String name;
    public String path;
    public SelectPhotoInfo cover;
    public List<SelectPhotoInfo> photos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FolderInfo)) {
            return false;
        }
        FolderInfo other = (FolderInfo) o;
        return path == null ? other.path == null : path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
