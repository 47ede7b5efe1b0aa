package com.elreza.groupphoto.model;

/**
 * One option of the gender picker. Its code (1 male, 2 female) is one value that callers set
 * and read as id, sex or gender.
 */
public class GenderSelectSth {
    private int id;
    private String name;
    private boolean selected;

    public GenderSelectSth() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return id;
    }

    public void setSex(int sex) {
        this.id = sex;
    }

    public int getGender() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
