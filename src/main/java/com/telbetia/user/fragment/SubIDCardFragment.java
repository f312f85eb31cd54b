/*
 * Collects two identity-card photos and passes them on to the qualification step. initView wires
 * both image views, both labels and the next button to onClick, and takes the info bundle from the
 * host intent. Each photo is picked through SelectPhotoDialogFragment, whose callback stores the
 * path and shows the image. The next button checks that both paths are set, adds them to that
 * bundle and forwards it to SubQulificationActicity.
 */
package com.telbetia.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbetia.R;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.activity.SubQulificationActicity;
import com.telbetia.utils.ImageDisplayUtil;
import com.telbetia.utils.SelectPhotoDialogFragment;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * des：提交身份证
 */

public class SubIDCardFragment extends BaseFragment {
    @InjectView(R.id.iv_card_z)
    ImageView mCardZ;
    @InjectView(R.id.iv_card_f)
    ImageView mCardF;
    @InjectView(R.id.tv_card_z)
    TextView mCardZTV;
    @InjectView(R.id.tv_card_f)
    TextView mCardFTV;
    @InjectView(R.id.tv_next)
    TextView mNext;
    /**
     * Bundle received as the info extra; it is forwarded under the same key, with the two card
     * paths added.
     */
    private Bundle mBundle;
    /**
     * Local paths of the chosen Z and F images; both stay null until a photo is picked for that
     * slot, which the next button checks.
     */
    private String ZURL,FURL;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_sub_idcard,container,false);
        ButterKnife.inject(this,rootView);
        return super.onCreateView(inflater,rootView,savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        getBaseActivity().setBackNavigationIcon();
        mCardZ.setOnClickListener(this);
        mCardF.setOnClickListener(this);
        mCardZTV.setOnClickListener(this);
        mCardFTV.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mBundle = getActivity().getIntent().getBundleExtra("info");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the switch runs.
        super.onClick(v);
        switch (v.getId()){
            // Tapping either the image or its label opens the same picker for that slot.
            case R.id.iv_card_z:
            case R.id.tv_card_z:
                SelectPhotoDialogFragment zSelectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        // Only the first selected image is used. Its path is kept and loaded into
                        // the slot's image view, and the label is hidden.
                        ZURL = mImages.get(0).getPath();
                        ImageDisplayUtil.LoadDisImage(getActivity(), mCardZ, ZURL);
                        mCardZTV.setVisibility(View.GONE);
                    }
                },1);
                // Both pickers are shown under the same tag, so the tag does not tell them apart.
                zSelectPhotoDialogFragment.show(getFragmentManager(),
                        "selectPhotoDialogFragment");
                break;
            case R.id.iv_card_f:
            case R.id.tv_card_f:
                SelectPhotoDialogFragment fSelectPhotoDialogFragment = new SelectPhotoDialogFragment(new SelectPhotoDialogFragment.setResult() {
                    @Override
                    public void setResult(ArrayList<TImage> mImages) {
                        FURL = mImages.get(0).getPath();
                        ImageDisplayUtil.LoadDisImage(getActivity(), mCardF, FURL);
                        mCardFTV.setVisibility(View.GONE);
                    }
                },1);
                fSelectPhotoDialogFragment.show(getFragmentManager(),
                        "selectPhotoDialogFragment");
                break;
            case R.id.tv_next:

                // Both paths must be non-empty; if either is missing, a toast asks for the photos
                // and the switch exits without navigating.
                if(Util.isEmpty(ZURL)||Util.isEmpty(FURL)){
                    showTost("请先上传身份证件照片",1);
                    break;
                }

                // The keys cardPic1 and cardPic2 carry the Z and F paths into the bundle obtained
                // in initView, so this step relies on the info extra having been present.
                mBundle.putString("cardPic1",ZURL);
                mBundle.putString("cardPic2",FURL);

                Intent intent = new Intent(getActivity(), SubQulificationActicity.class);
                intent.putExtra("info",mBundle);
                startActivity(intent);
                // Finishing removes this step from the back stack once the next screen has been
                // started.
                getActivity().finish();
                break;
        }
    }
}
