package com.telbetia.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telbetia.R;
import com.telbetia.module.message.EaseChatFragment;

/**
 * The older version's chat with one engineer or user: the EaseUI chat fragment on the chat
 * client, given the extras BiuEaseHelper puts ("userId" is the other side's chat id,
 * "jg_username" its name, shown as the title).
 */
public class ChatActivity extends AppCompatActivity {
    private EaseChatFragment chatFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // "chatType" comes as EMMessage.ChatType; the fragment reads an int, so a single chat.
        args.remove("chatType");
        args.putString("nickName", getIntent().getStringExtra("jg_username"));
        chatFragment = new EaseChatFragment();
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment hides the keyboard and finishes this screen.
        chatFragment.onBackPressed();
    }
}
