/*
 * Detail data for a Contact, returned by getDetail and read by ContactAdapter's binders.
 */
package com.elreza.groupphoto.we.model;

public class ContactInfo2 {

    public  String getSummary(){
        throw null;
    }

}
