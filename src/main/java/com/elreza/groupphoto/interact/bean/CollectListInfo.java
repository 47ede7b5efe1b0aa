/*
 * Serializable holder for one collect entry: member uuid, name, picture path and time, all plain
 * strings with getters and setters and no checks.
 */
package com.elreza.groupphoto.interact.bean;

import java.io.Serializable;

public class CollectListInfo implements Serializable {

	/**
	 * A fixed ID keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -1905690777625946189L;

	private String memberUuid;
	private String name;
	private String showPic;
	private String time;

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
