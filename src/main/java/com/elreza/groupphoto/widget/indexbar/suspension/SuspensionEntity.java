package com.elreza.groupphoto.widget.indexbar.suspension;

/**
 * An item of an indexed list that may show a floating section header.
 */
public interface SuspensionEntity {
    /**
     * Whether this item takes part in the floating header.
     */
    boolean isShowSuspension();

    /**
     * The header text of this item's section.
     */
    String getSuspensionTag();
}
