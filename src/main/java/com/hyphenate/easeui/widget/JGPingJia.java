/*
 * A rating form built from three JGFiveStar controls, a text input and a commit button. In input
 * mode, the commit click checks that the text is non-empty and that all three ratings are set,
 * then passes the three ratings and the text to the listener given to setOnCommitListener.
 * setPJEngineer and setPJUser instead fill in a stored rating, lock the stars, show the text and
 * hide the input row.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.R;

/**
 * 五星评价系统  输入框
 */

public class JGPingJia extends FrameLayout {
    private TextView mTitle;
    private JGFiveStar star1;
    private JGFiveStar star2;
    private JGFiveStar star3;
    private RelativeLayout mInputRL;
    private EditText mInputPGet;
    private TextView mDisPlayPJtv;
    private TextView mCommitPJtv;
    private FrameLayout mLines;
    private int arg1;
    private int arg2;
    private int arg3;
    private String comment;

    public JGPingJia(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public JGPingJia(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public JGPingJia(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every child view is looked up before the tree is added, so all fields used by the listener
     * and the setters are set once a constructor returns.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.jg_pingjia_view, this, false);
        star1 = (JGFiveStar) view.findViewById(R.id.star1);
        star2 = (JGFiveStar) view.findViewById(R.id.star2);
        star3 = (JGFiveStar) view.findViewById(R.id.star3);
        mDisPlayPJtv = (TextView) view.findViewById(R.id.tv_display_pj);
        mCommitPJtv = (TextView) view.findViewById(R.id.tv_commit_pj);
        mInputPGet = (EditText) view.findViewById(R.id.et_pj_content);
        mLines = (FrameLayout) view.findViewById(R.id.fl_dispaly_line);
        mTitle = (TextView) view.findViewById(R.id.jg_tv_title);
        mInputRL = (RelativeLayout) view.findViewById(R.id.rl_input_pj);


        mCommitPJtv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty text is reported first even if ratings are
                // also missing, and the listener fires only when both checks pass.
                if (mInputPGet.getText().toString().length() <= 0) {
                    Toast.makeText(context, "请输入评价", Toast.LENGTH_SHORT).show();
                } else if (star1.checkStar() && star2.checkStar() && star3.checkStar()) {
                    // With no listener set, a valid commit click does nothing further.
                    if (mOnCommit != null) {
                        mOnCommit.onCommit(star1.getStar(), star2.getStar(), star3.getStar(), mInputPGet.getText().toString());
                    }
                } else {
                    Toast.makeText(context, "请完善五星打分", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addView(view);
    }


    /**
     * 工程人员端显示用户的打分
     */
    public void setPJEngineer(int score1, int socre2, int socre3, String content) {
        // setStar locks each control, so after this call the ratings can no longer be changed, and
        // hiding the input row puts the commit button out of view.
        star1.setStar(score1);
        star2.setStar(socre2);
        star3.setStar(socre3);
        mDisPlayPJtv.setVisibility(View.VISIBLE);

        mDisPlayPJtv.setText("用户评价: " + content);
        // Only the engineer view changes the title; setPJUser leaves it as it is.
        mTitle.setText("用户已经对你的服务进行了评价");

        mLines.setVisibility(View.VISIBLE);
        mInputRL.setVisibility(View.GONE);
    }

    public void setPJUser(int socre1, int socre2, int socre3, String content) {
        star1.setStar(socre1);
        star2.setStar(socre2);
        star3.setStar(socre3);

        mDisPlayPJtv.setText("我的评价: " + content);
        mDisPlayPJtv.setVisibility(View.VISIBLE);
        mLines.setVisibility(View.VISIBLE);
        mInputRL.setVisibility(View.GONE);
    }


    /**
     * Null until setOnCommitListener is called; the commit click checks for null before using it.
     */
    private onCommit mOnCommit;

    public void setOnCommitListener(onCommit onCommit) {
        mOnCommit = onCommit;
    }

    public interface onCommit {
        /**
         * Receives the ratings of star1, star2 and star3 in that order, each from 1 to 5, followed
         * by the entered text.
         */
        void onCommit(int arg1, int arg2, int arg3, String content);
    }
}
