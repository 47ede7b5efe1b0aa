/*
 * Orders entities for the index. An entity that skips pinyin compares equal to any other. Entities
 * tagged "#" go after lettered ones, and lettered entities are ordered by comparing their pinyin
 * strings.
 */
package com.elreza.groupphoto.widget.index.sort;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.Comparator;

class PinyinComparator implements Comparator<PinyinIndexEntity> {
    final DefaultIndexProcessor processor;

    PinyinComparator(DefaultIndexProcessor owner) {
        processor = owner;
    }

    @Override
    public int compare(PinyinIndexEntity o1, PinyinIndexEntity o2) {
        // Entries tagged "#" are placed after the lettered ones
        if (!o1.isNeedToPinyin())
            return 0;
        if (!o2.isNeedToPinyin())
            return 0;
        // Example: "#" against "A" returns 1, so "#" goes later; two "#" entries return 0 and keep
        // their relative order, since Collections.sort is stable.
        if (o1.getBaseIndexTag().equals("#"))
            return o2.getBaseIndexTag().equals("#") ? 0 : 1;
        if (o2.getBaseIndexTag().equals("#"))
            return -1;
        else return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
    }
}
