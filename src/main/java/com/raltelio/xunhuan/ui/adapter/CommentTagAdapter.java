/*
 * Backs an AdapterView with one text cell per tag, read straight from the caller's list on every
 * call.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltelio.entity.CommentTag;
import com.raltelio.xunhuan.R;

import java.util.List;

/**
 * The tags callers left on a user, each with its count.
 */
public class CommentTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentTag> tags;

    public CommentTagAdapter(Context context, List<CommentTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and convertView is not reused.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_comment_tag, parent, false);
        // The name and the count are separated by a space, so a tag with count 3 reads as its name
        // followed by " 3".
        view.setText(tags.get(position).getName() + " " + tags.get(position).getCount());
        return view;
    }
}
