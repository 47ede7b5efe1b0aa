/*
 * Orders PinyinIndexEntity items by pinyin and sends "#"-tagged entries after all others. An entry
 * that reports it needs no pinyin compares equal to anything.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.Comparator;

class ShareMemberPinyinComparator implements Comparator<PinyinIndexEntity> {
    final ShareMemberLoadTask task;

    ShareMemberPinyinComparator(final ShareMemberLoadTask task) {
        this.task = task;
    }

    @Override
    public int compare(PinyinIndexEntity pinyinIndexEntity1, PinyinIndexEntity pinyinIndexEntity2) {
        // Returning 0 leaves such a pair in place, since Collections.sort is stable.
        if (!pinyinIndexEntity1.isNeedToPinyin()) {
            return 0;
        }
        if (!pinyinIndexEntity2.isNeedToPinyin()) {
            return 0;
        }
        // When both entries carry "#", they are treated as equal.
        if (pinyinIndexEntity1.getBaseIndexTag().equals("#"))
            return pinyinIndexEntity2.getBaseIndexTag().equals("#") ? 0 : 1;
        // Only the second entry is tagged "#", so the first is placed ahead of it.
        if (pinyinIndexEntity2.getBaseIndexTag().equals("#"))
            return -1;
        // Plain String order: "li" against "wang" is negative, so "li" sorts first.
        return pinyinIndexEntity1.getBaseIndexPinyin().compareTo(pinyinIndexEntity2.getBaseIndexPinyin());
    }
}
