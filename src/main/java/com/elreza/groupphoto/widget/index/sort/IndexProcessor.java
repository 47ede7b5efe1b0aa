/*
 * Chainable steps for an alphabetic index: assign pinyin, assign tags, sort, and collect distinct
 * tags into a list supplied by the caller. Each returns an IndexProcessor so calls can be chained.
 */
package com.elreza.groupphoto.widget.index.sort;

import com.elreza.groupphoto.widget.index.entity.PinyinIndexEntity;

import java.util.List;

public interface IndexProcessor {
    IndexProcessor assignTags(List<? extends PinyinIndexEntity> sourceList);

    IndexProcessor collectTags(List<? extends PinyinIndexEntity> sourceList,
                               List<String> targetList);

    IndexProcessor assignPinyin(List<? extends PinyinIndexEntity> sourceList);

    IndexProcessor sortList(List<? extends PinyinIndexEntity> sourceList);
}
