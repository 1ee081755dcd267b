/*
 * Feeds category models to a ListView, drawing each row as one title whose background alternates
 * between a colour resource on even positions and white on odd ones. The adapter keeps the
 * caller's list reference, so items later added to that list show after a data-set-changed notice.
 */
package com.BelleVio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BelleVio.R;
import com.JalvoFen.models.CategoryListModel;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryListModel> categoryListModels;

    public CategoryListAdapter(Context mContext, ArrayList<CategoryListModel> categoryListModels) {
        this.mContext = mContext;
        this.categoryListModels = categoryListModels;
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
        // The position doubles as the id, so a row's id shifts if items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_layout_category_list,parent,false);

        if (position % 2 == 0){
            convertView.setBackgroundResource(R.color.colorNoThumb);
        }
        else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        TextView txtCategoryName = convertView.findViewById(R.id.txtCategoryName);
        txtCategoryName.setText(categoryListModels.get(position).getCategotyTitle());

        return convertView;
    }
}
