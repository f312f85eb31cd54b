/*
 * Runs the question-and-answer loop between two accounts. The asker's question is posted straight
 * to the stub server. The engineer's login is written into PreferenceManager so the app acts as
 * that user. The test then goes Mine tab, question list, reply screen, and sends an answer. It
 * checks the answer through the asker's problem list API, then swaps the stored login to the asker
 * and opens the question screen. The order matters: the question must exist before the list loads,
 * and the login bean must be swapped before each screen starts.
 */
package com.telbetia.module.issue;

import static com.telbetia.StubCalls.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.module.main.MainActivity;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job: an engineer answers a waiting question from Mine's 问题列表; the asker sees the answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerQuestionTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds a LoginBean with only the token and uid set; the screens in this test are driven with
     * nothing else.
     */
    private static LoginBean user(String token, int uid) {
        LoginBean user = new LoginBean();
        user.setToken(token);
        user.setU_id(uid);
        return user;
    }

    @Test
    public void engineerAnswersAndTheAskerSeesTheAnswer() throws Exception {
        String asker = app.login("13800000002", "123456");
        post(app, "/UserQuestions/putQuestion", "u_id", "2", "pm_u_comment", "发动机冒黑烟怎么办？", "pm_img_type", "0");
        // The engineer's fresh token is paired with uid 1, the id the stub gives that phone.
        PreferenceManager.getInstance().setLoginBean(user(app.login("13800000001", "123456"), 1));

        MainActivity main = (MainActivity) app.start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        app.idle();
        main.findViewById(R.id.issue_list).performClick();
        Activity list = app.follow();
        assertTrue(list instanceof IssueListActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("发动机冒黑烟怎么办？")));
        // Only the waiting question is listed; the other seeded question text must be absent.
        assertTrue(!app.texts().contains("挖机行走无力是什么原因？"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reply = app.follow();
        assertTrue(reply instanceof ReplyIssueActivity);
        assertTrue(app.waitFor(() -> app.texts().contains("发动机冒黑烟怎么办？")));
        reply.findViewById(R.id.bt_reply).performClick();
        ((EditText) reply.findViewById(R.id.reply_text)).setText("检查喷油嘴和空气滤芯。");
        reply.findViewById(R.id.send_reply).performClick();
        assertTrue(app.waitFor(() -> app.texts().contains("检查喷油嘴和空气滤芯。")));

        // Asks as the asker, with type 2, and takes the first entry, expecting the new question to
        // head the list.
        JsonObject answered = post(app, "/Msg/problemList", "token", asker, "type", "2").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("检查喷油嘴和空气滤芯。", answered.get("pm_reply").getAsString());
        assertEquals("张工", answered.get("ue_name").getAsString());
        // The stored login is switched before the question screen starts, so it loads as the
        // asker.
        PreferenceManager.getInstance().setLoginBean(user(asker, 2));
        app.start(QuickIssueActivity.class, new Intent().putExtra("pm_id", answered.get("pm_id").getAsInt()));
        assertTrue(app.waitFor(() -> app.texts().contains("检查喷油嘴和空气滤芯。")));
        assertTrue(app.texts().contains("张工"));
    }
}
