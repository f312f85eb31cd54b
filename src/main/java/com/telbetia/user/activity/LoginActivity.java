package com.telbetia.user.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.telbetia.R;
import com.telbetia.base.BaseFragmentActivity;
import com.telbetia.user.fragment.LoginFragment;

/**
 * Shows one LoginFragment; with the "reload" extra 1 it only finishes after the login. The
 * toolbar's "注册" opens the registration (RegisterActivity).
 */
public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected Fragment getFragment() {
        return new LoginFragment();
    }

    @Override
    protected String getToolbarTitle() {
        return "登录";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
