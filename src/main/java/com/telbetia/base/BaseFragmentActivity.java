package com.telbetia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telbetia.R;

/**
 * Older screens' host: a toolbar titled by getToolbarTitle over the one fragment getFragment
 * gives; the fragment reads the intent's extras itself.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    abstract protected Fragment getFragment();

    abstract protected String getToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        setTitle(null);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText(getToolbarTitle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation is kept, so no second copy is stacked on it.
        if (fragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, getFragment())
                    .commit();
        }
    }
}
