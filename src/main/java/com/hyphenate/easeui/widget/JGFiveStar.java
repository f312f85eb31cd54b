/*
 * A five-box star rating control. Clicking box k checks boxes 0 to k, unchecks the rest and
 * records k+1 as the rating, which getStar and checkStar then read. setStar instead shows a given
 * score and locks all five boxes against clicks, turning the control into a read-only display.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.hyphenate.easeui.R;

/**
 * 五星评价系统
 */

public class JGFiveStar extends FrameLayout {
    private CheckBox checkBox0;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;
    /**
     * Holds the same five views as checkBox0 to checkBox4, in that order, so setStar can index
     * them; index i is star number i+1.
     */
    private CheckBox[] stars = new CheckBox[5];
    /**
     * Rating from the last click: 0 until the user clicks a box, then 1 to 5.
     */
    private int star = 0;

    public JGFiveStar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public JGFiveStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JGFiveStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getStar() {
        return star;
    }

    /**
     * 检查是否有选中的评价
     */
    public boolean checkStar(){
        // True once any box has been clicked, because every click listener stores a value from 1
        // to 5.
        return star > 0;
    }

    /**
     * Changes only the boxes, not the star field that getStar returns. For example, setStar(3)
     * checks boxes 0, 1 and 2 and leaves the others as they are. A value above 5 checks nothing,
     * and zero or a negative value checks nothing because the loop does not run.
     */
    public void setStar(int star) {
        if (star <= 5) {
            for (int i = 0; i < star; i++) {
                stars[i].setChecked(true);
            }
        }
        // Runs for any value, including out-of-range ones, so after this call clicks no longer
        // change the boxes or the rating.
        for (int i = 0; i < 5; i++) {
            stars[i].setClickable(false);
        }
    }

    private void initView(Context context) {
        // Inflated without attaching; addView at the end attaches it only after the boxes and
        // listeners are in place.
        View view = LayoutInflater.from(context).inflate(R.layout.jg_pingjia_wuxing, this, false);
        checkBox0 = (CheckBox) view.findViewById(R.id.pj_cb0);
        stars[0] = checkBox0;
        checkBox1 = (CheckBox) view.findViewById(R.id.pj_cb1);
        stars[1] = checkBox1;
        checkBox2 = (CheckBox) view.findViewById(R.id.pj_cb2);
        stars[2] = checkBox2;
        checkBox3 = (CheckBox) view.findViewById(R.id.pj_cb3);
        stars[3] = checkBox3;
        checkBox4 = (CheckBox) view.findViewById(R.id.pj_cb4);
        stars[4] = checkBox4;

        checkBox0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener sets all five boxes explicitly. This overrides the toggle a
                // CheckBox applies on its own click, so clicking a star that is already checked
                // keeps it checked, and clicking a lower star clears the higher ones.
                checkBox0.setChecked(true);
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                star = 1;
            }
        });
        checkBox1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                star = 2;
            }
        });
        checkBox2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                checkBox4.setChecked(false);
                star = 3;
            }
        });
        checkBox3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(false);
                star = 4;
            }
        });
        checkBox4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox0.setChecked(true);
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);
                star = 5;
            }
        });
        addView(view);
    }

}
