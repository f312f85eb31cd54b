/*
 * Lets the user pick a device type from a scroll wheel shown as a full-width bottom sheet and
 * returns its id and name through a Callback. The constructor fills both lists: mDatas holds the
 * DeviceTypeVO entries and mList their names in the same order. The wheel shows mList, and onClick
 * uses its position to get back to an entry. onCreate closes any instance rebuilt from saved
 * state, because the callback and lists exist only through the constructor.
 */
package com.telbetia.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbetia.JGTool.JGColor;
import com.telbetia.R;
import com.telbetia.model.DeviceTypeVO;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChooseTypeFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = ChooseTypeFragment.class.getSimpleName();
    private WheelView mWheelView;
    private List<DeviceTypeVO> mDatas;
    /**
     * Names at the same indices as mDatas; the wheel position indexes both lists.
     */
    private List<String> mList = new ArrayList<>();
    private Callback callback;
    private String mTitle;

    @SuppressLint("ValidFragment")
    public ChooseTypeFragment(Callback callback, List<DeviceTypeVO> mDatas, String title) {
        this.callback = callback;
        this.mDatas = mDatas;
        // Passing null throws NullPointerException; an empty list gives a wheel with no rows.
        for (DeviceTypeVO bean:mDatas){
            mList.add(bean.getName());
        }
        mTitle=title;
    }

    /**
     * The system recreates a dialog that was showing with this constructor; its callback and data
     * are gone, so it closes at once.
     */
    public ChooseTypeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Set before dismiss so that a recreated fragment never reaches onCreateDialog with a
            // null title and no names.
            setShowsDialog(false);
            dismiss();
        }
    }


    private TextView mSureTV;
    private TextView mCancel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_type);
        mSureTV = dialog.findViewById(R.id.sure_tv);
        mSureTV.setOnClickListener(this);
        mCancel = dialog.findViewById(R.id.cancel_tv);
        mCancel.setOnClickListener(this);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(mTitle);
        mWheelView = (WheelView) dialog.findViewById(R.id.wheelview);
        WheelView.WheelViewStyle style=new WheelView.WheelViewStyle();
        mWheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        mWheelView.setWheelData(mList);
        mWheelView.setSkin(WheelView.Skin.Holo);
        // Unselected rows use size 18 and the secondary text color; the selected row uses size 20
        // and the basic blue.
        style.textSize=18;
        style.textColor= JGColor.APP_TEXT_SECOND;
        style.selectedTextColor = JGColor.APP_BASIC_BLUE;
        style.selectedTextSize=20;
        mWheelView.setStyle(style);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);


        window.setBackgroundDrawableResource(R.drawable.dialog_bg);

        Display display = windowManager.getDefaultDisplay();

        params.width = display.getWidth();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.popwin_anim_style;          //加载动画

        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Cancel only closes the dialog.
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // Both reads use the same position p, so normally mDatas.get(p).getName() equals
                // mList.get(p).
                DeviceTypeVO vo=mDatas.get(mWheelView.getCurrentPosition());
                    String name=mList.get(mWheelView.getCurrentPosition());
                // If they differ, every entry is checked and vo becomes the last one whose name
                // matches; when none matches, vo stays the entry at p.
                if (!vo.getName().equals(name)){
                   for (DeviceTypeVO bean:mDatas){
                       if (bean.getName().equals(name)){
                           vo=bean;
                       }
                   }
                }
                // data[0] carries the type id and data[1] its name.
                callback.onSelect(vo.getId(),vo.getName());
                dismiss();
                break;
        }
    }

    public interface Callback {
        void onSelect(String... data);
    }
}
