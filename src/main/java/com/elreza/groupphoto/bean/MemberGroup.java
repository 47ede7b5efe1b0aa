package com.elreza.groupphoto.bean;

/**
 * A group of members shown in the group lists; groupNumber is the member count as display text.
 * A uuid of "-1" marks the special entry that switches the tagging dialog to its empty layout.
 */
public class MemberGroup {
    private String uuid;
    private String name;
    private String groupNumber;
    private boolean selected;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
