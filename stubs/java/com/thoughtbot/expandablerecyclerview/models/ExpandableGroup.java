/*
 * Stand-in for thoughtbot's expandablerecyclerview: the served 1.0 is built on the old support
 * library's RecyclerView. A group: a title and the items shown under it when it is expanded.
 */
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable, unlike the library's group.
 */
public class ExpandableGroup<T extends Parcelable> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
