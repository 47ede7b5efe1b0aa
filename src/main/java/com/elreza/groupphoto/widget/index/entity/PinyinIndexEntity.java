/*
 * Adds a pinyin string derived from getTarget text, which DefaultIndexProcessor fills; subclasses
 * can override isNeedToPinyin to skip conversion and tagging.
 */
package com.elreza.groupphoto.widget.index.entity;

public abstract class PinyinIndexEntity extends BaseIndexEntity {
    private String baseIndexPinyin;

    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public PinyinIndexEntity setBaseIndexPinyin(String pinyinName) {
        this.baseIndexPinyin = pinyinName;
        return this;
    }

    public boolean isNeedToPinyin() {
        return true;
    }
}
