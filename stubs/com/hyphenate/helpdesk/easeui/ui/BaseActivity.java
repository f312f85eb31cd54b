// Stand-in for the helpdesk UI kit: base activity of its chat screens.
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
