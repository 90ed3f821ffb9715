/*
 * Plain holder for trending word data: two titles, source and target word lists, and an int mode.
 * All of it is read through getters only, and the class itself never sets any field.
 */
package com.pelravo.android.trending.model;

import java.util.List;

public class PopularWords {

    private String sourceTitle;
    private String targetTitle;
    private List<String> source;
    private List<String> target;
    private int mode;

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public List<String> getSource() {
        return source;
    }

    public List<String> getTarget() {
        return target;
    }

    public int getMode() {
        return mode;
    }
}
