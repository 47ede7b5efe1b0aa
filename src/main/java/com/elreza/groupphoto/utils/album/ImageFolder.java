/*
 * Holds one image folder's name, full path, cover photo and photos; two folders are equal when
 * their paths match, ignoring case.
 */
package com.elreza.groupphoto.utils.album;

import java.util.List;

public class ImageFolder {
	public String name;	 //文件夹名
	public String dir;	 //完整路径
	public Photo cover;		 //封面图
	public List<Photo> images;

	// 只是path相同，就相同
	@Override
	public boolean equals(Object obj) {

		try {
			ImageFolder other = (ImageFolder) obj;
			return this.dir.equalsIgnoreCase(other.dir);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		// Reached only when obj is not an ImageFolder, so this falls back to identity comparison.
		return super.equals(obj);
	}
}
