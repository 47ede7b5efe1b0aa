/*
 * Row model read by ContactAdapter: type picks the row layout, name fills header rows, and detail
 * carries per-contact info.
 */
package com.elreza.groupphoto.we.model;

import java.io.Serializable;

public class Contact implements Serializable {

    private ContactInfo2 detail;
    private String name;
    private int type;


    public ContactInfo2 getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
