/*
 * Prepares entities for an alphabetic index. sortList converts each target to upper-case pinyin,
 * tags each entity with that pinyin's first letter or "#", then sorts with PinyinComparator.
 * collectTags gathers the distinct tags in list order. Every method returns this for chaining and
 * does nothing for a null or empty list.
 */
package com.elreza.groupphoto.widget.index.sort;

import com.elreza.groupphoto.utils.PinyinUtils;
import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.Collections;
import java.util.List;

public class DefaultIndexProcessor implements IndexProcessor {
    @Override
    public IndexProcessor assignTags(List<? extends PinyinIndexEntity> sourceList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            int sourceSize = sourceList.size();

            for (int i = 0; i < sourceSize; ++i) {
                PinyinIndexEntity entity = sourceList.get(i);
                if (entity.isNeedToPinyin()) {
                    // Requires assignPinyin to have run first, since an empty or null pinyin fails
                    // here; for example "ZHANG" gives tag "Z", while "1ABC" gives "#".
                    String tagHead = entity.getBaseIndexPinyin().toString().substring(0, 1);
                    if (!tagHead.matches("[A-Z]")) {
                        tagHead = "#";
                    }

                    entity.setBaseIndexTag(tagHead);
                }
            }
        }
        return this;
    }

    @Override
    public IndexProcessor collectTags(List<? extends PinyinIndexEntity> sourceList, List<String> targetList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            for (int i = 0, tagSize = sourceList.size(); i < tagSize; ++i) {
                String tag = sourceList.get(i).getBaseIndexTag();
                // Keeps the first occurrence of each tag, so after sortList the tags come out in
                // sorted order with "#" last.
                if (!targetList.contains(tag)) {
                    targetList.add(tag);
                }
            }
        }
        return this;
    }

    @Override
    public IndexProcessor assignPinyin(List<? extends PinyinIndexEntity> sourceList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            for (int i = 0, indexSize = sourceList.size(); i < indexSize; ++i) {
                PinyinIndexEntity entity = sourceList.get(i);
                StringBuilder pinyinBuilder = new StringBuilder();
                if (entity.isNeedToPinyin()){
                    // Upper-casing lets the first letter match the [A-Z] test in assignTags.
                    pinyinBuilder.append(PinyinUtils.toPinyin(entity.getTarget()).toUpperCase());
                    entity.setBaseIndexPinyin(pinyinBuilder.toString());
                }            }
        }
        return this;
    }

    @Override
    public IndexProcessor sortList(List<? extends PinyinIndexEntity> sourceList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            // The order matters: tags are taken from the pinyin, and the comparator reads both.
            this.assignPinyin(sourceList);
            this.assignTags(sourceList);
            Collections.sort(sourceList, new PinyinComparator(this));
        }
        return this;
    }
}
