/*
 * Builds a long-duration toast that shows a sender's circular avatar above a praise line with
 * their name. The constructor inflates the layout once and keeps its two views. setData must run
 * before show, because setData attaches the view and sets gravity and duration on the toast, and
 * it also starts the avatar load through Glide.
 */
package com.telbetia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.R;
import com.telbetia.bean.NotificationExtraBean;
import com.telbetia.utils.GlideApp;
import com.telbetia.utils.GlideRequest;
import com.telbetia.utils.Util;
import com.bumptech.glide.request.RequestOptions;

public class TpPraiseToast {

    private Toast toast;
    private View view ;
    private ImageView head ;
    private TextView info ;

    public TpPraiseToast(Context context){
        init(context);
    }

    private void init(Context context) {
        toast = new Toast(context.getApplicationContext());
        view = LayoutInflater.from(context).inflate(R.layout.tp_praise_toast, null);
        head = view.findViewById(R.id.head);
        info = view.findViewById(R.id.info);

    }

    public TpPraiseToast setData(NotificationExtraBean notificationExtraBean){
        setHead(notificationExtraBean.getU_img());
        info.setText(notificationExtraBean.getU_name() + " 赞了你");

        toast.setView(view);
        // Anchored to the bottom edge and lifted 200 pixels, with no horizontal offset.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(Toast.LENGTH_LONG);
        return this;
    }

    private void setHead(String head) {
        if (head!=null){
            // A null path skips conversion and reaches Glide as null, so the default head shows
            // instead, since both the placeholder and the error drawable are the default head.
            head = Util.convertImagePath(head);
        }

        RequestOptions glideOptions = new RequestOptions()
                .error(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .circleCrop();
        // The default head, with the same circle crop, serves as a thumbnail, so a round default
        // shows while the real avatar loads.
        GlideRequest<Drawable> failed = GlideApp.with(this.head)
                .load(R.mipmap.default_head)
                .apply(glideOptions);
        GlideApp.with(this.head)
                .load(head)
                .apply(glideOptions)
                .thumbnail(failed)
                .into(this.head);
    }


    public void show(){
        toast.show();
    }
}
