/*
 * Backs a list of category titles with a caller-owned ArrayList of CategoryListModel, giving each
 * row the category title and a shade that alternates by position.
 */
package com.LormeTo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.LormeTo.R;
import com.JalvoFen.models.CategoryListModel;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, and getCount, getItem and getView all index into it,
     * so changes made to it show after the adapter is told the data changed.
     */
    private ArrayList<CategoryListModel> categoryListModels;
    private Context mContext;

    public CategoryListAdapter(Context context, ArrayList<CategoryListModel> categoryListModelArrayList){
        mContext = context;
        categoryListModels = categoryListModelArrayList;
    }

    @Override
    public int getCount() {
        return categoryListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call: even positions (0, 2, 4) get the colorNoThumb
        // resource as background and odd ones get white, so position 3 comes out white.
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_category_list,parent,false);
        if (position % 2 == 0){
            rowView.setBackgroundResource(R.color.colorNoThumb);
        }else {
            rowView.setBackgroundColor(Color.WHITE);
        }
        TextView txtCategoryName = rowView.findViewById(R.id.txtCategoryName);

        txtCategoryName.setText(categoryListModels.get(position).getCategotyTitle());

        return rowView;
    }
}
