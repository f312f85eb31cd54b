/*
 * Hosts the app's four main tabs: a ViewPager of home, publish, consult and personal-center
 * fragments kept in step with a bottom RadioGroup, so a swipe checks the matching button and a
 * button check moves the pager. It also listens to the Hyphenate chat client. Incoming messages
 * addressed to the stored chat id become an EngineerPassEvent plus a notifier call, and
 * disconnects are reported and may reset the chat helper. EventBus HasNewEvents toggle the
 * new-message badge or jump to the consult tab, as does a launch or new intent carrying flag 123.
 * The listeners registered during creation are removed in onDestroy.
 */
package com.telbetia.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetia.JGTool.Utils;
import com.telbetia.R;
import com.telbetia.application.MyApplication;
import com.telbetia.modulebase.base.BaseFragment;
import com.telbetia.eventbus.EngineerPassEvent;
import com.telbetia.eventbus.HasNewEvent;
import com.telbetia.hxsg.BiuEaseHelper;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.modulebase.common.util.Util;
import com.telbetia.user.fragment.ConsultFragment;
import com.telbetia.user.fragment.HomeFragment;
import com.telbetia.user.fragment.PersnolCenterFragment;
import com.telbetia.user.fragment.PublishFragment;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.solvefen.version.lib.version.VersonControl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    private ViewPager mViewPager;
    private myPagerAdapter mPagerAdapter;
    private Toolbar mToolbar;
    private RadioGroup mButtonGroup;
    private TextView title;
    private AppBarLayout mAppBarLayout;
    private RadioButton btn_consult;
    private ImageView HasNew;
    private ImageView mMessageImg;
    private EMMessageListener messageListener;


    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long firstClickBack = 0;
    /**
     * Value of the "flag" intent extra. 123 means the activity opens on the consult tab (index 2).
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_older);
        initView();
        MyApplication.getInstance().addActivity(this);
        // Registers hasNewMsg with the bus. The matching unregister is in onDestroy, and without
        // it the bus would keep calling into a destroyed activity.
        EventBus.getDefault().register(this);

        //检查版本更新
        VersonControl.beginVersionUpdate(this, 19, "com.telbetia");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("asktg", "onNewIntent");
        // Runs when the activity is brought back with a new intent instead of being recreated. The
        // flag must be reread here because getIntent() still returns the first intent.
        flag = intent.getIntExtra("flag", 0);
        if (flag == 123 & btn_consult != null & mViewPager != null) {
            btn_consult.setChecked(true);
            mViewPager.setCurrentItem(2);
        }
        super.onNewIntent(intent);
    }

    private void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        HasNew = (ImageView) findViewById(R.id.iv_has_new);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.layout_app_bar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        title = (TextView) findViewById(R.id.toolbar_title);
        mButtonGroup = (RadioGroup) findViewById(R.id.group);
        btn_consult = (RadioButton) findViewById(R.id.btn_consult);
        setSupportActionBar(mToolbar);
        mPagerAdapter = new myPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of 3 keeps every created page alive, so tab fragments are not
        // destroyed when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Tab 0 is shown first, and that tab has no app bar.
        getAppBarLayout().setVisibility(View.GONE);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Relies on the RadioGroup's children being in the same order as the pager pages.
                // Checking the button fires the checked-change listener below, which sets the
                // pager to this same page.
                mButtonGroup.check(mButtonGroup.getChildAt(page).getId());
            }
        });
        mButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The button's index within the group, not its id, picks the page. A non-button
                // child placed before the buttons would therefore shift every tab.
                int position = group.indexOfChild(group.findViewById(checkedId));
                switch (position) {
                    case 0:
                        setToolBarTitle("");
                        getAppBarLayout().setVisibility(View.GONE);

                        break;
                    case 1:
                        setToolBarTitle("");
                        getAppBarLayout().setVisibility(View.GONE);
                        break;
                    case 2:
                        setToolBarTitle("");
                        getAppBarLayout().setVisibility(View.GONE);
                        // Tabs 2 and 3 require a signed-in user. checkIsLogin only opens the login
                        // screen, and the pager still moves to the tab below.
                        checkIsLogin();
                        break;
                    case 3:
                        setToolBarTitle("个人中心");
                        getAppBarLayout().setVisibility(View.VISIBLE);
                        checkIsLogin();
                        break;
                }
                mViewPager.setCurrentItem(position);
            }
        });
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.d("main", "onMessageReceived id : " + message.getMsgId());
                    // Only messages addressed to the stored chat id are handled. Messages for
                    // another id are skipped, and the rest of the batch is still handled.
                    if (message.getTo().equals(PreferencesUtil.getString(MainActivity.this, PreferencesUtil.KEY_HX_ID))) {
                        EngineerPassEvent.postEvent(true);

                        // Grouping follows Java precedence: (consult tab checked and MainActivity
                        // in front) or ChatActivity in front. In either case only the notifier's
                        // play is called. Otherwise onNewMsg is called for the message.
                        if (mButtonGroup.getCheckedRadioButtonId() == R.id.btn_consult && Utils.isForeground(MainActivity.this, getComponentName().getClassName())
                                || Utils.isForeground(MainActivity.this, "com.telbetia.user.activity.ChatActivity")) {
                            BiuEaseHelper.getInstance().getNotifier().play(message);
                            continue;
                        }
                        BiuEaseHelper.getInstance().getNotifier().onNewMsg(message);


                    } else {
                        continue;
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // Stays registered for the activity's lifetime and is removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // Applies the launch flag the same way onNewIntent does.
        if (flag == 123) {
            btn_consult.setChecked(true);
            mViewPager.setCurrentItem(2);
        }
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Created with the instance, before onCreate runs, so it is ready when initView registers it.
     */
    EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onConnected() {
        }
        @Override
        public void onDisconnected(final int error) {
            // The disconnect handling is posted to the UI thread, since doDisconnected touches app
            // state from a client callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doDisconnected(error);
                }
            });
        }

    };

    public void doDisconnected(int error) {
        Utils.onHxError(error);
        // The chat helper is reset for every error except user removed, login on another device
        // and code 305. For those three, only Utils.onHxError runs.
        if (error != EMError.USER_REMOVED && error != EMError.USER_LOGIN_ANOTHER_DEVICE && error != 305) {
            BiuEaseHelper.reset();
        }
    }

    /**
     * Looks the title view up again if the field is null, so the method can be called before
     * initView.
     */
    public void setToolBarTitle(String titleString) {
        if (title == null) {
            title = (TextView) findViewById(R.id.toolbar_title);
        }
        title.setText(titleString);
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    public class myPagerAdapter extends FragmentPagerAdapter {

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The adapter asks for an item only when the fragment manager holds no fragment for that
         * position yet, so returning a new instance on each call is expected.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new PublishFragment();
                    break;
                case 2:
                    fragment = new ConsultFragment();
                    break;
                case 3:
                    fragment = new PersnolCenterFragment();
                    break;
                default:
                    fragment = new HomeFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of buttons in the RadioGroup, because pages and buttons are
            // paired by index.
            return 4;
        }
    }

    /**
     * An empty stored user id counts as signed out. The login screen is then started with extra
     * reload=1, and this activity stays underneath.
     */
    public void checkIsLogin() {
        String id = PreferencesUtil.getString(this, PreferencesUtil.USER_ID);
        if (Util.isEmpty(id)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("reload", 1);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; other keys get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondClickBack = System.currentTimeMillis();
            // Example: a press at 10,000 ms shows the hint and records 10,000. A press at 11,500
            // comes 1,500 ms later, within 1,800, and goes to the home screen. A press at 12,000
            // comes 2,000 ms later and only shows the hint again.
            if (secondClickBack - firstClickBack > 1800) {
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                firstClickBack = secondClickBack;
            } else {
                // Launching the home screen moves the app to the background instead of finishing
                // this activity.
                Intent home = new Intent(Intent.ACTION_MAIN, null);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations from onCreate and initView, so the bus and the chat
        // client stop calling into this activity.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    /**
     * Type 1 shows the new-message badge, 0 hides it and 2 switches to the consult tab. Other
     * types change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasNewMsg(HasNewEvent event) {
        if (HasNew == null) {
            HasNew = (ImageView) findViewById(R.id.iv_has_new);
        } else {
            if (event.getType() == 1) {
                HasNew.setVisibility(View.VISIBLE);
            } else if (event.getType() == 0) {
                HasNew.setVisibility(View.GONE);
            } else if (event.getType() == 2) {
                if (btn_consult != null & mViewPager != null) {
                    btn_consult.setChecked(true);
                    mViewPager.setCurrentItem(2);
                }
            }
        }
    }

}
