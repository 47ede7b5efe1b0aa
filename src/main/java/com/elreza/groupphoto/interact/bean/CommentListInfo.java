/*
 * Serializable holder for one comment: its uuid, text, the author's member uuid and name, a
 * picture path, and a time kept as text. The adapters read content, name, showPic and time from
 * it.
 */
package com.elreza.groupphoto.interact.bean;

import java.io.Serializable;

public class CommentListInfo implements Serializable {

	/**
	 * A fixed ID keeps serialized instances readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 4161956657399615041L;

	private String content;
	private String memberUuid;
	private String name;
	private String showPic;
	/**
	 * Shown unchanged by CommentListAdapter, with no parsing.
	 */
	private String time;
	private String uuid;

	public String getContent() {
		return content;
	}

	public String getMemberUuid() {
		return memberUuid;
	}

	public String getName() {
		return name;
	}

	public String getShowPic() {
		return showPic;
	}

	public String getTime() {
		return time;
	}

	public String getUuid() {
		return uuid;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	
}
