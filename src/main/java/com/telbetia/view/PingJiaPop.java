/*
 * Shows a bottom popup for rating: a radio group for a level, a tag flow of EvaluateLabBean labels
 * and a free-text field. setFlowLayout must supply the label list before submitting, because the
 * sure handler looks up selected tags in it by position. Each radio change reports the button's
 * zero-based index through check. sure requires a level and at least one tag, then passes the
 * joined labels, the joined ids and the one-based level to the ClickListener. show dims the
 * activity window and dismissal restores it.
 */
package com.telbetia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbetia.R;
import com.telbetia.bean.EvaluateLabBean;
import com.telbetia.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PingJiaPop implements View.OnClickListener {
    private Activity context;
    private PopupWindow popupWindow;
    private ClickListener clickListener;
    private RadioGroup radioGroup;
    private TagFlowLayout flowlayout;
    private EditText pingjia_content;
    /**
     * Same list given to the tag adapter; selected tag positions index into it.
     */
    private List<EvaluateLabBean> data;

    public PingJiaPop(ClickListener clickListener, Activity context) {
        this.clickListener = clickListener;
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pingjia_pop, null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        radioGroup = view.findViewById(R.id.pingjia_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // Reports the button's position among the group's children rather than its view
                // id.
                int checkedId1 = group.indexOfChild(rb);
                clickListener.check(checkedId1);
            }
        });
        pingjia_content = view.findViewById(R.id.pingjia_content);
        flowlayout = view.findViewById(R.id.flowlayout);
        // Height wraps the content, so the popup grows with the tag list.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f);
            }
        });
    }

    public void setFlowLayout(List<EvaluateLabBean> data) {
        this.data = data;
        flowlayout.setAdapter(new TagAdapter<EvaluateLabBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, EvaluateLabBean evaluateLabBean) {
                // Inflated with the parent for layout params but not attached here.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_zx_pingjia, parent, false);
                tv.setText(evaluateLabBean.getCel_name());
                return tv;
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }


    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            setAlpha(0.5f);
        }
    }

    private void setAlpha(float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel only dismisses; the listener gets no call.
                popupWindow.dismiss();
                break;
            case R.id.sure:
                // RadioGroup reports -1 when no button is checked.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    ToastUtil.showText("请选择满意程度");
                    return;
                }
                if (flowlayout.getSelectedList().isEmpty()) {
                    ToastUtil.showText("请选择评价标签");
                    return;
                }
                popupWindow.dismiss();
                RadioGroup group = radioGroup;
                RadioButton rb = group.findViewById(group.getCheckedRadioButtonId());
                // indexOfChild is zero-based; ++checkedId below makes the level one-based, so the
                // second button gives 2.
                int checkedId = group.indexOfChild(rb);
                StringBuilder ids = new StringBuilder();
                StringBuilder labels = new StringBuilder();
                // Ids are joined with commas; labels are joined with spaces. Example: labels
                // "A B " trim to "A B", and content "ok" makes "A B\nok".
                for (Integer i : flowlayout.getSelectedList()) {
                    // Example: selected positions 0 and 2 with ids 5 and 9 give "5,9".
                    ids.append(ids.length() > 0 ? "," : "").append(data.get(i).getCel_id());
                    labels.append(data.get(i).getCel_name()).append(" ");
                }
                // Without a listener the popup still closes but nothing is reported.
                if (clickListener != null) {
                    String edittext = pingjia_content.getText().toString().trim();
                    String label = labels.toString().trim();
                    if (!TextUtils.isEmpty(edittext)) {
                        label += "\n" + edittext;
                    }
                    clickListener.sure(label, ids.toString(), ++checkedId);
                }
                break;
        }
    }

    public interface ClickListener {
        void sure(String labels, String ids, int is_set_praise);

        void check(int id);
    }

}
