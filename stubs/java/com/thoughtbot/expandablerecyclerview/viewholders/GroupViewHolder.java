/*
 * Stand-in for thoughtbot's expandablerecyclerview (the served 1.0 uses the old support library):
 * the holder of a group row; a tap on the row is reported to the adapter, which expands or
 * collapses the group.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    Runnable onGroupClick;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGroupClick != null) {
                    onGroupClick.run();
                }
            }
        });
    }

    /**
     * Takes a Runnable; the library's takes an OnGroupClickListener.
     */
    public void setOnGroupClickListener(Runnable listener) {
        onGroupClick = listener;
    }
}
