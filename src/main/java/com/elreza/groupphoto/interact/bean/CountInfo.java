/*
 * Serializable holder for a collect count, a comment count and an integer status, with plain
 * getters and setters.
 */
package com.elreza.groupphoto.interact.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; changing the
 * fields changes it.
 */
public class CountInfo implements Serializable {
	private long collectCount;
	private long commentCount;
	private int status;

	public long getCollectCount() {
		return collectCount;
	}

	public long getCommentCount() {
		return commentCount;
	}

	public int getStatus() {
		return status;
	}

	public void setCollectCount(long collectCount) {
		this.collectCount = collectCount;
	}

	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
