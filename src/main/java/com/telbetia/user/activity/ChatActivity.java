/*
 * Puts the chat fragment into R.id.container with a copy of the launch extras, and adds an
 * end-chat button and a rating panel. The button is shown only when the int extra "type" is 0 or
 * absent. It opens a confirmation dialog whose onSure calls endChat, and a successful reply
 * replaces the button with the panel. The panel's commit calls evaluate, which sends the scores
 * and text with the same userid and cid. Each network failure shows a toast with the message from
 * ExceptionHandle.
 */
package com.telbetia.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.JGPingJia;
import com.telbetia.R;
import com.telbetia.application.ApiUtil;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.architecture.rxjava.ExceptionHandle;
import com.telbetia.dialog.ConfirmEndChatDialog;
import com.telbetia.model.EvaluateVO;
import com.telbetia.module.message.EaseChatFragment;
import com.telbetia.modulebase.common.util.PreferencesUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The older version's chat with one engineer or user: the EaseUI chat fragment on the chat
 * client, given the extras BiuEaseHelper puts ("userId" is the other side's chat id,
 * "jg_username" its name, shown as the title). The user (type 0) ends the consultation "cid" here
 * and then rates the engineer.
 */
public class ChatActivity extends AppCompatActivity {
    private EaseChatFragment chatFragment;
    private TextView mEndChat;
    private JGPingJia mPingJia;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Copies the extras into a new Bundle, so the removal and additions below leave the
        // intent's own extras unchanged. With no extras, the fragment gets an empty bundle.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // "chatType" comes as EMMessage.ChatType; the fragment reads an int, so a single chat.
        args.remove("chatType");
        // Stores the jg_username extra under nickName; the value is null when that extra is
        // absent.
        args.putString("nickName", getIntent().getStringExtra("jg_username"));
        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(args);
        // commit only schedules the transaction, so the fragment is attached after this line
        // rather than during it.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        mEndChat = (TextView) findViewById(R.id.tv_end_chat);
        mPingJia = (JGPingJia) findViewById(R.id.pingjia);
        // A missing type extra defaults to 0, so the button stays visible unless a nonzero type is
        // passed.
        if (getIntent().getIntExtra("type", 0) != 0) {
            mEndChat.setVisibility(View.GONE);
        }
        mEndChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmEndChatDialog(new ConfirmEndChatDialog.onResultCallBack() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSure() {
                        endChat();
                    }
                }).show(getSupportFragmentManager(), "ConfirmEndChatDialog");
            }
        });
        mPingJia.setOnCommitListener(new JGPingJia.onCommit() {
            @Override
            public void onCommit(int arg1, int arg2, int arg3, String content) {
                evaluate(arg1, arg2, arg3, content);
            }
        });
    }

    /**
     * Builds the request map shared by endChat and evaluate: the stored user id and the cid extra,
     * which is null when absent. Each call gets a fresh map, so evaluate can add its keys without
     * touching endChat's.
     */
    private HashMap<String, Object> chatParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", PreferencesUtil.getString(this, PreferencesUtil.USER_ID));
        params.put("cid", getIntent().getStringExtra("cid"));
        return params;
    }

    private void endChat() {
        ApiUtil.getInstance().create().endChat(chatParams()).enqueue(new Callback<ApiResponseBody>() {
            @Override
            public void onResponse(Call<ApiResponseBody> call, Response<ApiResponseBody> response) {
                // Any 2xx reply counts as ended and the body is not read. A non-2xx reply changes
                // nothing and shows no message.
                if (response.isSuccessful()) {
                    // Once ended, the consultation waits for the user's rating.
                    mEndChat.setVisibility(View.GONE);
                    mPingJia.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody> call, Throwable t) {
                // handleException maps the throwable to an exception, and that exception's message
                // is what the toast shows.
                Toast.makeText(ChatActivity.this, ExceptionHandle.handleException(t).getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The scores arrive from the panel callback in the order attitude, quality, speed. They are
     * final so the response callback can pass them back to the panel.
     */
    private void evaluate(final int attitude, final int quality, final int speed, final String content) {
        HashMap<String, Object> params = chatParams();
        params.put("attitude", attitude);
        params.put("quality", quality);
        params.put("speed", speed);
        params.put("content", content);
        ApiUtil.getInstance().create().getEvaluate(params).enqueue(new Callback<ApiResponseBody<EvaluateVO>>() {
            @Override
            public void onResponse(Call<ApiResponseBody<EvaluateVO>> call, Response<ApiResponseBody<EvaluateVO>> response) {
                if (response.isSuccessful()) {
                    // On success the panel is filled with the values just sent, not with the
                    // EvaluateVO the server returned.
                    mPingJia.setPJUser(attitude, quality, speed, content);
                }
            }

            @Override
            public void onFailure(Call<ApiResponseBody<EvaluateVO>> call, Throwable t) {
                Toast.makeText(ChatActivity.this, ExceptionHandle.handleException(t).getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * super.onBackPressed is not called, so leaving the screen depends entirely on the fragment.
     */
    @Override
    public void onBackPressed() {
        // The fragment hides the keyboard and finishes this screen.
        chatFragment.onBackPressed();
    }
}
