package com.elreza.groupphoto.utils.album;

/**
 * One image of the device gallery, known by its file path.
 */
public class Photo {
	public String path;	 //完整路径

	public Photo(String path) {
		this.path = path;
	}

	// 只是path相同，就相同
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Photo)) {
			return false;
		}
		Photo other = (Photo) obj;
		// Compared ignoring case, the same way ImageFolder compares dirs.
		return this.path != null && this.path.equalsIgnoreCase(other.path);
	}

	@Override
	public int hashCode() {
		if (path == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < path.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
		}
		return h;
	}
}
