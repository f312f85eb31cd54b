/*
 * Shows a small dialog-styled activity for an incoming notification or chat message and, when its
 * text is tapped, opens the matching screen. The launching intent supplies a mode in the "chat"
 * extra, an optional NotificationExtraBean in "extra" and fallback text in "info". initView reads
 * these once and keeps the mode and the bean in fields. onClick then branches on the mode: mode 0
 * hands the bean to handleMessage, which maps its msg_type to a target activity with extras; mode
 * 1 opens the customer-service chat; mode 2 opens a private chat built from a Hyphenate message. A
 * tap on the text or on cancel always ends the activity.
 */
package com.telbetia.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telbetia.DemoMessageHelper;
import com.telbetia.R;
import com.telbetia.bean.NotificationExtraBean;
import com.telbetia.module.article.ArticleDetailActivity;
import com.telbetia.module.article.ArticleListActivity;
import com.telbetia.module.good.GoodDetailActivity;
import com.telbetia.module.good.GoodListActivity;
import com.telbetia.module.good.GoodZuDetailActivity;
import com.telbetia.module.good.ZuGoodListActivity;
import com.telbetia.module.main.MainActivity;
import com.telbetia.module.message.ChatActivity;
import com.telbetia.module.message.KeFuChatActivity;
import com.telbetia.module.message.ReplyLiuyanActivity;
import com.telbetia.module.mine.follow.FollowActivity;
import com.telbetia.module.mine.fw.EngineFwDetailActivity;
import com.telbetia.module.mine.fw.UserFwDetailActivity;
import com.telbetia.module.mine.wallet.WalletActivity;
import com.telbetia.module.peijian.PeiJIanDetailActivity;
import com.telbetia.module.peijian.ShopActivity;
import com.telbetia.module.quickissue.IssueDetailActivity;
import com.telbetia.module.zx.EnginReplyActivity;
import com.telbetia.module.zx.EngineerActivity;
import com.telbetia.module.zx.ZiXunListActivity;
import com.telbetia.utils.PreferenceManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.umeng.analytics.MobclickAgent;

public class AlertDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Payload of the notification. It is null when the launch intent carried no "extra", and then
     * a tap in mode 0 opens nothing.
     */
    private NotificationExtraBean notificationExtraBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_diglog);
        initView();
    }

    /**
     * Defaults to 0 when the extra is absent, so a launch without it behaves as a notification
     * tap.
     */
    private int chat;//0通知跳转 1客服聊天 2聊天
    private TextView tv_info;

    private void initView() {
        // Touching outside the dialog area closes it without any navigation.
        setFinishOnTouchOutside(true);
        tv_info = (TextView) findViewById(R.id.info);
        Intent intent = getIntent();
        chat = intent.getIntExtra("chat", 0);
        notificationExtraBean = (NotificationExtraBean) intent.getSerializableExtra("extra");
        // Only msg_type 34, 35, 12 and 20 get a generated sentence built from fields of the bean.
        // Every other type, and a missing bean, falls back to the "info" extra. For example, type
        // 34 with pm_fabulous 5 shows the quick-question like sentence ending in 5.
        if (notificationExtraBean != null) {
            if (notificationExtraBean.getMsg_type() == 34) {
                tv_info.setText("你的快速提问解答新增点赞，总数为:" + notificationExtraBean.getPm_fabulous() + "。");
            } else if (notificationExtraBean.getMsg_type() == 35) {
                tv_info.setText("你的技术论文新增点赞，总数为:" + notificationExtraBean.getTp_fabulous() + "。");
            } else if (notificationExtraBean.getMsg_type() == 12) {
                tv_info.setText("你的技术论文新增评论，总数为:" + notificationExtraBean.getCount() + "。");
            } else if (notificationExtraBean.getMsg_type() == 20) {
                // For complaints the sentence names the complaining user instead of a count.
                tv_info.setText("收到" + notificationExtraBean.getU_name() + "用户投诉消息，请您及时处理。");
            } else {
                tv_info.setText(intent.getStringExtra("info"));
            }
        } else {
            tv_info.setText(intent.getStringExtra("info"));
        }
        // Both views route to onClick, but only the text view triggers navigation.
        findViewById(R.id.info).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the Umeng analytics library can time this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // The three chat checks are separate ifs, but chat holds a single value, so at most one
        // branch runs. A tap on cancel skips all of them and goes straight to finish().
        if (v.getId() == R.id.info) {
            if (chat == 0) {
                handleMessage();
            }
            if (chat == 1) {
                // Builds the helpdesk chat intent with visitor info from DemoMessageHelper, the
                // fixed service IM number "kefuim" and nickname display turned on.
                startActivity(new IntentBuilder(this)
                        .setTargetClass(KeFuChatActivity.class)
                        .setVisitorInfo(DemoMessageHelper.createVisitorInfo())
                        .setServiceIMNumber("kefuim")
                        .setTitleName("配件询价")
                        .setShowUserNick(true)
                        .build());
            }
            if (chat == 2) {
                // The partner id comes from the message sender, and the other chat extras come
                // from the message's custom attributes.
                EMMessage message = getIntent().getParcelableExtra("message");
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", message.getFrom());
                // If any attribute read throws HyphenateException, startActivity is skipped, so no
                // chat opens but the dialog still closes.
                try {
                    intent.putExtra("nickName", message.getStringAttribute("nickName"));
                    intent.putExtra("u_img", message.getStringAttribute("u_img"));
                    intent.putExtra("cn_id", message.getIntAttribute("cn_id"));
                    // Attribute value 1 becomes true; any other value becomes false.
                    intent.putExtra("is_zxed", message.getIntAttribute("is_zxed") == 1);
                    startActivity(intent);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

        }
        // Runs for every click, so the dialog closes after cancel as well as after navigation.
        finish();
    }


    /**
     * Maps the bean's msg_type to one target screen and its extras, then finishes. It returns
     * early without finishing when there is no bean, which leaves finishing to onClick.
     */
    private void handleMessage() {
        if (notificationExtraBean == null)
            return;
        // Stays null for types with no case, such as 12, 21 or 37, and then nothing is started.
        Intent intent = null;
        int jump = notificationExtraBean.getMsg_type();
        switch (jump) {
            // Types 1 and 13 build the same intent: MainActivity with its task cleared, plus a
            // toCar extra and a toCar2 flag.
            case 1:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                // The flag is written through PreferenceManager in addition to the intent extra.
                PreferenceManager.getInstance().putBoolean("toCar2", true);
                intent.putExtra("toCar", true);
                break;
            case 2://个人跳进聊天界面
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", notificationExtraBean.getU_tel());
                intent.putExtra("is_zxed", true);
                break;
            // Service-order cases pass se_id with a status code. The engineer screen gets 1 for
            // type 3 and 3 for type 6. The user screen gets 1 for type 4, 2 for type 5 and 3 for
            // type 7.
            case 3:
                //工程师服务单详情
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", notificationExtraBean.getSe_id());
                intent.putExtra("status", 1);
                break;
            case 4:
                //用户服务单详情
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", notificationExtraBean.getSe_id());
                intent.putExtra("status", 1);
                break;
            case 5:
                //用户服务单详情
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", notificationExtraBean.getSe_id());
                intent.putExtra("status", 2);
                break;
            case 6:
                //工程师服务单详情
                intent = new Intent(this, EngineFwDetailActivity.class);
                intent.putExtra("se_id", notificationExtraBean.getSe_id());
                intent.putExtra("status", 3);
                break;
            case 7:
                //用户服务单详情
                intent = new Intent(this, UserFwDetailActivity.class);
                intent.putExtra("se_id", notificationExtraBean.getSe_id());
                intent.putExtra("status", 3);
                break;
            case 8:
                intent = new Intent(this, IssueDetailActivity.class);
                intent.putExtra("pm_id", notificationExtraBean.getPm_id());
                break;
            // Types 9, 16, 17 and 38 all open the wallet with no extra.
            case 9://跳转钱包
                intent = new Intent(this, WalletActivity.class);
                break;
            case 10://首页红包
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                intent.putExtra("showReward", true);//红包提醒
                // The red-packet amount travels with the showReward flag, so the home screen has
                // the value to show.
                intent.putExtra("re_money", notificationExtraBean.getRe_money());
                break;
            case 11://跳转关注页面
                intent = new Intent(this, FollowActivity.class);
                intent.putExtra("followType", 0);
                break;
            case 13:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                PreferenceManager.getInstance().putBoolean("toCar2", true);
                intent.putExtra("toCar", true);
                break;
            // Same cleared-task home launch as types 1 and 13, but it carries toMine instead of
            // toCar.
            case 14:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                intent.putExtra("toMine", true);
                break;
            case 15://技术论文详情
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id", notificationExtraBean.getTp_id());
                break;
            case 16:
                intent = new Intent(this, WalletActivity.class);
                break;
            case 17:
                intent = new Intent(this, WalletActivity.class);
                break;
            // Both reply cases pass le_id. The type extra tells them apart: 5 for msg_type 18 and
            // 6 for 19.
            case 18:
                intent = new Intent(this, ReplyLiuyanActivity.class);
                intent.putExtra("le_id", notificationExtraBean.getLe_id());
                intent.putExtra("type", 5);
                break;
            case 19:
                intent = new Intent(this, ReplyLiuyanActivity.class);
                intent.putExtra("le_id", notificationExtraBean.getLe_id());
                intent.putExtra("type", 6);
                break;
            case 20://收到用户投诉
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                intent.putExtra("showComplaint", true);
                intent.putExtra("name", notificationExtraBean.getU_name());
                break;
            case 22://跳转首页
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);//回到首页界面
                break;
            case 23:
                intent = new Intent(this, ShopActivity.class);
                break;
            // Types 24, 26, 28, 30 and 32 pass the bean's generic id under a key specific to each
            // screen: p_id, e_id, el_id, tp_id or other_id.
            case 24:
                intent = new Intent(this, PeiJIanDetailActivity.class);
                intent.putExtra("p_id", notificationExtraBean.getId());
                break;
            case 25:
                intent = new Intent(this, GoodListActivity.class);
                break;
            case 26:
                intent = new Intent(this, GoodDetailActivity.class);
                intent.putExtra("e_id", notificationExtraBean.getId());
                break;
            case 27:
                intent = new Intent(this, ZuGoodListActivity.class);
                break;
            case 28:
                intent = new Intent(this, GoodZuDetailActivity.class);
                intent.putExtra("el_id", notificationExtraBean.getId());
                break;
            case 29:
                intent = new Intent(this, ArticleListActivity.class);
                break;
            case 30:
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id", notificationExtraBean.getId());
                break;
            case 31:
                intent = new Intent(this, ZiXunListActivity.class);
                break;
            case 32:
                intent = new Intent(this, EngineerActivity.class);
                intent.putExtra("other_id", notificationExtraBean.getId());
                break;
            case 33:
                // Passes on exactly the text the dialog shows, whether it was generated or taken
                // from the info extra.
                intent = new Intent(this, TextActivity.class);
                intent.putExtra("text", tv_info.getText().toString());
                break;
            case 34://快速提问点赞
                intent = new Intent(this, IssueDetailActivity.class);
                intent.putExtra("pm_id", notificationExtraBean.getPm_id());
                break;
            // 35 falls through to 36, so both open the article by tp_id, as type 15 does.
            case 35:
            case 36://技术论文点赞
                intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("tp_id", notificationExtraBean.getTp_id());
                break;
            case 38:
                intent = new Intent(this, WalletActivity.class);
                break;
            case 39:
                intent = new Intent(this, EnginReplyActivity.class);
                intent.putExtra("ce_id", notificationExtraBean.getCe_id());
                break;
        }
        // addFlags keeps any clear-task flags set above and adds NEW_TASK. Every target also gets
        // the notification's un_id and the original msg_type.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("un_id", notificationExtraBean.getUn_id());
            intent.putExtra("msg_type", notificationExtraBean.getMsg_type());
            startActivity(intent);
        }
        finish();
    }
}
