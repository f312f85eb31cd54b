/*
 * Hosts a ChatFragment in the layout's container, passing it the launching intent's extras as
 * arguments. Back presses go to the fragment before the activity's own handling, and
 * runtime-permission results go straight to the PermissionsManager singleton.
 */
package com.telbetia.module.message;

import android.support.annotation.NonNull;

import com.telbetia.R;
import com.telbetia.base.BaseActivity;
import com.telbetia.component.AppComponent;
import com.telbetia.runtimepermissions.PermissionsManager;

public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {
    }

    @Override
    public void onBackPressed() {
        // The fragment is only created in initData, so this guard covers a back press that arrives
        // before that has run.
        if (chatFragment!=null){
            chatFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container,chatFragment).commit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public int setLayoutId() {
        // Just the chat's container, as the service chat has; activity_chat carries the older chat's end bar.
        return R.layout.hd_activity_chat;
    }
}
