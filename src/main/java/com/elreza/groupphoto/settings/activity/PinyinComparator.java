/*
 * Orders pinyin-indexed entries by their uppercase pinyin and puts entries tagged '#' after the
 * lettered ones.
 */
package com.elreza.groupphoto.settings.activity;

import java.util.Comparator;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

class PinyinComparator implements Comparator<PinyinIndexEntity> {
    final MemberLoader loader;

    PinyinComparator(MemberLoader lRef) {
        loader = lRef;
    }

    @Override
    public int compare(PinyinIndexEntity o1, PinyinIndexEntity o2) {
        // An entry that does not need pinyin compares equal to any other entry.
        if (!o1.isNeedToPinyin()) {
            return 0;
        }
        if (!o2.isNeedToPinyin()) {
            return 0;
        }
        // Two '#' entries compare equal. For example, 'ZHANG' sorts before a '#' entry, and 'LI'
        // sorts before 'WANG' by plain string order.
        if (o1.getBaseIndexTag().equals("#")) {
            return o2.getBaseIndexTag().equals("#") ? 0 : 1;
        } else if (o2.getBaseIndexTag().equals("#"))
            return -1;
        return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
    }
}
