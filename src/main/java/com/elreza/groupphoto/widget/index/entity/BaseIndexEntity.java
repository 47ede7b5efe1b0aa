/*
 * Base for list items grouped under a section tag: the tag given through the chainable setter is
 * returned as the suspension tag, and every item asks for a suspension header.
 */
package com.elreza.groupphoto.widget.index.entity;

import com.elreza.groupphoto.widget.indexbar.suspension.SuspensionEntity;

public abstract class BaseIndexEntity implements SuspensionEntity {
    private String baseIndexTag;

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexEntity setBaseIndexTag(String tag) {
        this.baseIndexTag = tag;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return this.baseIndexTag;
    }
}
