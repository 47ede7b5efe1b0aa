package com.elreza.groupphoto.model;

/**
 * One option of a pick list (age group, star sign). The id doubles as the value that is saved,
 * so "4" for "80后" is read back with Integer.parseInt(getValue()).
 */
public class SelectSth {
    private String id;
    private String name;
    private boolean selected;

    public SelectSth(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
