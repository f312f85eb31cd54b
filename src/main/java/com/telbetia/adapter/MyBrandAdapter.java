package com.telbetia.adapter;

import android.content.Context;

/**
 * The brand list's adapter under the name ChooseBrandFragment declares: BrandAdapter's sections
 * of brands by first letter.
 */
public class MyBrandAdapter extends BrandAdapter {

    public MyBrandAdapter(Context context, ItemCallback itemCallback) {
        super(context, itemCallback);
    }
}
