/*
 * Holds a category's numeric ID and title as a serializable value; both are set once in the
 * constructor and only read afterwards through getters.
 */
package com.JalvoFen.models;

import java.io.Serializable;

public class CategoryListModel implements Serializable {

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
