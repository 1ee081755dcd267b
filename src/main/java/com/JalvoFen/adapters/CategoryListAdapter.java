/*
 * Supplies the rows of a category list: each getView call inflates a new row from the category
 * layout, colours it by position parity and fills its text view with the model's title. Item ids
 * are just positions, and the list is held by reference, so changes the caller makes to it show
 * after notifyDataSetChanged.
 */
package com.JalvoFen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JalvoFen.R;
import com.JalvoFen.models.CategoryListModel;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CategoryListModel> categoryListModels;
    public CategoryListAdapter(Context mContext,ArrayList<CategoryListModel> categoryListModels) {
        this.mContext = mContext;
        this.categoryListModels=categoryListModels;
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
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View rowView = layoutInflater.inflate(R.layout.adapter_layout_category_list, parent, false);
        // Even positions (0, 2, 4) take the colorNoThumb resource and odd ones take white, which
        // gives alternating stripes.
        if (position%2==0){
            rowView.setBackgroundResource(R.color.colorNoThumb);
        }
        else {
            rowView.setBackgroundColor(Color.WHITE);
        }
        TextView txtCname = rowView.findViewById(R.id.txtCategoryName);
        txtCname.setText(categoryListModels.get(position).getCategotyTitle());
        return rowView;
    }
}
