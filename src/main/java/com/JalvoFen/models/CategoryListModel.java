package com.JalvoFen.models;

/**
 * Holds one category's ID and title. There are no setters, so both values stay fixed after
 * construction.
 */
public class CategoryListModel {

    //Declaring private variables
    private int CategoryID;
    private String CategotyTitle;


    // constructor
    public CategoryListModel(int categoryID, String categotyTitle) {
        CategoryID = categoryID;
        CategotyTitle = categotyTitle;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public String getCategotyTitle() {
        return CategotyTitle;
    }

}
