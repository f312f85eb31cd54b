/*
 * Shows one evaluation with its engineer reply and lets the user post a reply when none exists
 * yet. initData reads "ce_id" from the intent and, if it is non-zero, fetches the detail.
 * setDetail fills the author block and, when ce_isreply is 1, the reply block with avatar, name,
 * level icon and tags; otherwise it hides that block. bt_reply reveals the input row, send_reply
 * calls submit, and the avatars open user pages. submit posts the trimmed text and, on success,
 * fetches the detail again so the new reply appears.
 */
package com.telbetia.module.zx;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.Constant;
import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.base.BaseResponse;
import com.telbetia.bean.EngineerInfoBean;
import com.telbetia.component.AppComponent;
import com.telbetia.utils.JsonCallback;
import com.telbetia.utils.PreferenceManager;
import com.telbetia.utils.ToastUtil;
import com.telbetia.view.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class EnginReplyActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout replyView;
    private EditText reply_text;
    private TextView issue_content;
    private TextView reply_nickName;
    private ImageView reply_head;
    private ImageView head;
    private ImageView lv1;
    private TextView nickName;
    private TextView time;
    private TextView reply_content;
    private TextView bt_reply;
    private LinearLayout reply_line;
    private TagFlowLayout tagFlowLayout;

    /**
     * Evaluation id from the intent, used by both the detail request and the reply request. 0
     * means no id was passed.
     */
    private int ce_id;

    /**
     * Last loaded detail. It is null until the first fetch succeeds, so onClick checks it before
     * opening user pages.
     */
    private EngineerInfoBean.EvaListBean evaListBean;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this, "");
        ce_id = getIntent().getIntExtra("ce_id", 0);
        // With ce_id 0 no request is made and the views keep their layout defaults.
        if (ce_id != 0) {
            loadingDialog.show();
            getDetail(ce_id);
        }
    }

    private void getDetail(int ce_id) {
        OkGo.<BaseResponse<EngineerInfoBean.EvaListBean>>post("https://api.example/Consult/commentDetail")
                .params("ce_id", ce_id)
                .execute(new JsonCallback<BaseResponse<EngineerInfoBean.EvaListBean>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<EngineerInfoBean.EvaListBean>> response) {
                        super.onSuccess(response);
                        loadingDialog.dismiss();
                        // Status 0 hands the result to setDetail; any other status shows the
                        // server's message.
                        if (response.body().getStatus() == 0) {
                            setDetail(response.body().getResult());
                        } else {
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<EngineerInfoBean.EvaListBean>> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });
    }

    /**
     * Keeps the bean for onClick, then fills the author views. The reply views are filled only for
     * evaluations that already have a reply.
     */
    private void setDetail(EngineerInfoBean.EvaListBean evaListBean) {
        loadingDialog.dismiss();
        this.evaListBean = evaListBean;
        setHead(evaListBean.getU_img(), head);
        nickName.setText(evaListBean.getU_name());
        issue_content.setText(evaListBean.getCe_content());
        time.setText(evaListBean.getCe_addtime());
        // When a reply exists, bt_reply is hidden so no second reply can be started here.
        // Otherwise only the reply block is hidden and bt_reply keeps its layout visibility.
        if (evaListBean.getCe_isreply() == 1) {
            replyView.setVisibility(View.VISIBLE);
            bt_reply.setVisibility(View.GONE);
            setHead(evaListBean.getTo_img(), reply_head);
            reply_nickName.setText(evaListBean.getTo_name());
            reply_content.setText(evaListBean.getCe_reply_content());
            // to_lev is used directly as an index into Constant.lv_img, so it must lie within that
            // array's bounds.
            lv1.setImageResource(Constant.lv_img[evaListBean.getTo_lev()]);
            setTag(evaListBean.getPos_data());
        } else {
            replyView.setVisibility(View.GONE);
        }
    }

    private void setTag(List<String> pos_data) {
        // A null or empty tag list leaves the TagFlowLayout without a new adapter.
        if (pos_data != null && !pos_data.isEmpty()) {
            tagFlowLayout.setAdapter(new TagAdapter<String>(pos_data) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_normal, parent, false);
                    textView.setText(s);
                    return textView;
                }
            });
        }
    }

    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this, "");
        head = (ImageView) findViewById(R.id.head);
        nickName = (TextView) findViewById(R.id.nickName);
        time = (TextView) findViewById(R.id.time);
        bt_reply = (TextView) findViewById(R.id.bt_reply);
        issue_content = (TextView) findViewById(R.id.issue_content);
        reply_head = (ImageView) findViewById(R.id.reply_head);
        lv1 = (ImageView) findViewById(R.id.lv1);
        reply_nickName = (TextView) findViewById(R.id.reply_nickName);
        bt_reply.setOnClickListener(this);
        reply_content = (TextView) findViewById(R.id.reply_content);
        replyView = (ConstraintLayout) findViewById(R.id.replyView);
        reply_text = (EditText) findViewById(R.id.reply_text);
        findViewById(R.id.send_reply).setOnClickListener(this);
        reply_line = (LinearLayout) findViewById(R.id.reply_line);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);

        head.setOnClickListener(this);
        reply_head.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_engin_reply;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reply:
                // Only reveals the input row; nothing is sent until send_reply is tapped.
                reply_line.setVisibility(View.VISIBLE);
                break;
            case R.id.send_reply:
                submit();
                break;
            case R.id.head:
                if (evaListBean != null) {
                    toUserActivity(evaListBean.getU_role() == 2, evaListBean.getU_id());
                }
                break;
            case R.id.reply_head:
                // The replier avatar opens a page only when a reply exists, and it passes true as
                // the first argument. The author avatar passes u_role == 2 instead.
                if (evaListBean != null && evaListBean.getCe_isreply() == 1) {
                    toUserActivity(true, evaListBean.getTo_uid());
                }
                break;
        }
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and stops at the
        // toast.
        String replyText = reply_text.getText().toString().trim();
        if (TextUtils.isEmpty(replyText)) {
            Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // The keyboard, the field text and the input row are cleared before the request is sent,
        // so the text survives only in replyText.
        hindSoft();
        reply_text.setText("");
        reply_line.setVisibility(View.GONE);

        OkGo.<BaseResponse>post("https://api.example" + Constant.consultevaReply)
                .params("token", PreferenceManager.getInstance().getToken())
                .params("ce_id", ce_id)
                .params("ce_reply_content", replyText)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        super.onSuccess(response);
                        if (response.body().getStatus() == 0) {
                            // On success the detail is fetched again, and its callback and
                            // setDetail close the dialog and show the new reply. On failure no
                            // fetch follows, so the dialog is closed here.
                            getDetail(ce_id);
                            bt_reply.setVisibility(View.GONE);
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showText(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        ToastUtil.showText(handleError(response.getException()));
                    }
                });

    }
}
