package com.telbetia.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telbetia.AppDriver;
import com.telbetia.R;
import com.telbetia.bean.LoginBean;
import com.telbetia.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs: an engineer replies to a left message; system notifications are read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String logIn(String mobile, int uid) throws Exception {
        LoginBean user = new LoginBean();
        user.setToken(app.login(mobile, "123456"));
        user.setU_id(uid);
        PreferenceManager.getInstance().setLoginBean(user);
        return user.getToken();
    }

    /** Answers the "result" of a form POST to the stub server, as JSON text. */
    private String post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(app.server.address() + path).post(form.build()).build()).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("result").toString();
        }
    }

    @Test
    public void engineerRepliesToALeftMessageAndTheUserSeesTheReply() throws Exception {
        String userToken = app.login("13800000002", "123456");
        String left = post("/EngineerPage/addLeave", "token", userToken, "to_uid", "1", "le_content", "挖机冒黑烟怎么办？");
        int leId = new com.google.gson.JsonParser().parse(left).getAsJsonObject().get("le_id").getAsInt();

        logIn("13800000001", 1);
        Activity reply = app.start(ReplyLiuyanActivity.class, new Intent().putExtra("le_id", leId).putExtra("type", 5));
        assertTrue(app.texts().contains("挖机冒黑烟怎么办？"));
        ((EditText) reply.findViewById(R.id.reply)).setText("检查空滤和喷油嘴。");
        reply.findViewById(R.id.submit).performClick();
        assertTrue(app.waitFor(reply::isFinishing));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        logIn("13800000002", 2);
        Activity shown = app.start(ReplyLiuyanActivity.class, new Intent().putExtra("le_id", leId).putExtra("type", 6));
        assertEquals("检查空滤和喷油嘴。", ((EditText) shown.findViewById(R.id.reply)).getText().toString());
        assertTrue(post("/Msg/leaveDetails", "le_id", String.valueOf(leId)).contains("\"le_isreply\":1"));
    }
}
