package com.belsatra.weixiao21325.model.jentity;

/**
 * One row of the class settings list: the setting's label and its current value.
 */
public class EditClassDetailEntity {
    public String title;
    public String value;

    /**
     * Both values are stored as given, with no null check.
     */
    public EditClassDetailEntity(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
