/*
 * Plain holder that pairs one member with a list of their photos, with setters and getters for
 * both and no checks of its own.
 */
package com.elreza.groupphoto.model;

import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.bean.Member;

import java.util.ArrayList;

/**
 * The collected photos of one committer, grouped under that member.
 */
public class CollectionGroup {
    private Member member;
    private ArrayList<GroupPhoto> photos;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Returns the stored list itself, so changes made through it show up here.
     */
    public ArrayList<GroupPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<GroupPhoto> photos) {
        this.photos = photos;
    }
}
