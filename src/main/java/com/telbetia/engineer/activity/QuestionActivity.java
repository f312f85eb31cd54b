/*
 * Keeps a two-page ViewPager and a RadioGroup in step: a page change checks the radio child at the
 * same index, and a check moves the pager to that child's index. Both listeners are set before the
 * intent extra is read, so checking the right button there also moves the pager to page 1.
 */
package com.telbetia.engineer.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbetia.R;
import com.telbetia.engineer.fragment.QuestionItemFragment;

/**
 * The engineer's question lists: all questions (QuestionItemFragment type 3) and the questions
 * waiting for an answer (type 4, whose rows open the answer screen). The int extra "positon" 1
 * opens the second page.
 */
public class QuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineer_question);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("问答");
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar ran just before; the navigation listener below
        // gives the up arrow its finish action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.group);
        // FragmentPagerAdapter keeps the pages it made in the fragment manager, so getItem runs
        // only when a page has no fragment yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return QuestionItemFragment.newInstance(position == 0 ? 3 : 4);
            }

            @Override
            public int getCount() {
                // Must match the number of radio children, since pages and children are paired by
                // index.
                return 2;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Checking here fires onCheckedChanged, whose setCurrentItem targets the page
                // already shown, so the two listeners do not loop.
                radioGroup.check(radioGroup.getChildAt(page).getId());
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // With the extra missing (default 0) or any value but 1, the first page stays selected.
        if (getIntent().getIntExtra("positon", 0) == 1) {
            ((RadioButton) findViewById(R.id.right)).setChecked(true);
        }
    }
}
