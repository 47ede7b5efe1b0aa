/*
 * Callback given the clicked view and an item position.
 */
package com.elreza.groupphoto;

import android.view.View;

public  interface  OnItemClickListener{
    void onItemClick(View view,int position);
}
