/*
 * Posts the older version's server actions to a stub server and checks the JSON replies. post
 * sends a body to /api/mobile with the action as the methodName query and parses the reply. form
 * builds url-encoded bodies from key/value pairs, and md5 hashes passwords as 32-digit lowercase
 * hex. Each test starts a fresh StubServer and stops it afterwards. The "key" field of a reply is
 * the outcome the tests read: 1 where an action is accepted and 0 where it is refused.
 */
package com.telbetia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** The older version's server actions, posted as its Apiservice posts them: logins, publishing, the rules they rest on. */
public class OlderServerTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new OkHttpClient is made for each call; try-with-resources closes the response. A reply
     * that is not a JSON object throws IllegalStateException.
     */
    private JsonObject post(String action, RequestBody body) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.address() + "/api/mobile?methodName=" + action).post(body).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject form(String action, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Pairs are read two at a time and a trailing unpaired key is dropped: three arguments
        // give one field.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        return post(action, form.build());
    }

    private static String md5(String text) throws Exception {
        // BigInteger(1, …) reads the digest as positive, and %032x pads leading zeros, so a digest
        // beginning with a zero byte still gives 32 characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void loginChecksTheMd5PasswordAndRegisterTheCode() throws Exception {
        // The right phone with the wrong password hash is refused.
        assertEquals(0, form("Login", "type", "0", "phone", "13800000002", "password", md5("654321")).get("key").getAsInt());
        JsonObject ok = form("Login", "type", "0", "phone", "13800000002", "password", md5("123456"));
        assertEquals(1, ok.get("key").getAsInt());
        // The seeded phone 13800000002 with password 123456 logs in as user "2".
        assertEquals("2", ok.getAsJsonObject("result").get("id").getAsString());

        assertEquals(1, form("sendCode", "phone", "13900000001", "type", "0").get("key").getAsInt());
        // Registration with a code other than the one sent is refused; server.code() reads the one
        // actually sent, so the next call succeeds.
        assertEquals(0, form("register", "phone", "13900000001", "code", "000000", "pwd", md5("abc123")).get("key").getAsInt());
        assertEquals(1, form("register", "phone", "13900000001", "code", server.code("13900000001"), "pwd", md5("abc123")).get("key").getAsInt());
        // The newly registered phone can then log in with the hash it registered.
        assertEquals(1, form("Login", "type", "0", "phone", "13900000001", "password", md5("abc123")).get("key").getAsInt());
        // A WeChat sign-in with no phone bound yet answers 10001 with the account to bind.
        JsonObject wx = form("Login", "type", "2", "code", "wx-code-1", "username", "微信用户", "user_pic", "");
        assertEquals(10001, wx.get("key").getAsInt());
        assertEquals("微信用户", wx.getAsJsonObject("result").get("username").getAsString());
    }

    @Test
    public void publishedMachineIsListedFilteredAndDeleted() throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Alternating name/value pairs, added as plain form-data parts below.
        String[] fields = {"userid", "2", "price", "12.5", "typeId", "2", "brandId", "2", "model", "CAT320", "tonnage", "20",
                "areaId", "440000", "cityId", "440300", "productionDate", "2021-05-01", "workingHours", "3000", "info", "一手车",
                "linkName", "王先生", "linkPhone", "13900000009", "state", "0"};
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        // Two files under the same part name bannerPic; the listing's banner_pic is expected to
        // hold two comma-separated entries.
        for (String name : new String[]{"a.png", "b.png"}) {
            body.addFormDataPart("bannerPic", name, RequestBody.create(MediaType.parse("image/png"), name.getBytes(StandardCharsets.UTF_8)));
        }
        assertEquals(1, post("subTwoHard", body.build()).get("key").getAsInt());

        JsonObject mine = form("mySubList", "type", "0", "userid", "2").getAsJsonObject("result").getAsJsonArray("twoHardList").get(0).getAsJsonObject();
        assertEquals("深圳市", mine.get("city_name").getAsString());
        assertEquals(2, mine.get("banner_pic").getAsString().split(",").length);
        String id = mine.get("id").getAsString();
        // Price box 2 is 10-20 万元, box 0 under 5 万元.
        assertEquals(1, form("findTwoHardList", "page", "1", "areaId", "440000", "price", "2").getAsJsonArray("result").size());
        assertEquals(0, form("findTwoHardList", "page", "1", "areaId", "440000", "price", "0").getAsJsonArray("result").size());

        // User 1 may not delete user 2's listing; the owner can, after which getTwoHard for that
        // id answers 0.
        assertEquals(0, form("subTwoHard", "userid", "1", "id", id, "isDel", "1").get("key").getAsInt());
        assertEquals(1, form("subTwoHard", "userid", "2", "id", id, "isDel", "1").get("key").getAsInt());
        assertEquals(0, form("getTwoHard", "id", id).get("key").getAsInt());
    }

    @Test
    public void questionsNeedTenToFiveHundredCharactersAndAnsweredOnesStay() throws Exception {
        // This content is 8 characters, under the minimum of 10; the next one is 501 characters,
        // one over the maximum.
        assertEquals(0, form("freeSubQuestion", "userid", "2", "content", "挖机冒黑烟怎么办").get("key").getAsInt());
        assertEquals(0, form("freeSubQuestion", "userid", "2", "content", new String(new char[501]).replace('\0', '问')).get("key").getAsInt());
        // 13 characters, inside the range, so the question is created and its pm_id is read.
        String id = form("freeSubQuestion", "userid", "2", "content", "挖掘机冷启动冒黑烟怎么处理").getAsJsonObject("result").get("pm_id").getAsString();
        assertEquals(1, form("projecterSubProblem", "userid", "1", "id", id, "content", "检查喷油嘴和空滤").get("key").getAsInt());
        // Once engineer 1 has answered, the asker can no longer delete the question, and the
        // answer text stays readable.
        assertEquals(0, form("freeSubQuestion", "userid", "2", "id", id, "isDel", "1").get("key").getAsInt());
        assertEquals("检查喷油嘴和空滤", form("getQuestionInfo", "id", id).getAsJsonObject("result").get("aContent").getAsString());
        // The newest system message for user 2 points at the answered question with ref_type 3.
        JsonObject message = form("systemMsg", "userid", "2", "page", "1").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(id, message.get("ref_id").getAsString());
        assertEquals(3, message.get("ref_type").getAsInt());
    }

    @Test
    public void withdrawPasswordIsSetAfterTheIdentityCheck() throws Exception {
        // Setting the withdraw password is refused before the identity check has passed.
        assertEquals(0, form("updateUserInfo", "userid", "1", "type", "1", "newPwd", md5("112233")).get("key").getAsInt());
        form("sendCode", "phone", "13800000001", "type", "1");
        // The check is refused when a card number is sent with the code, and accepted with the
        // code alone.
        assertEquals(0, form("updateUserInfo", "userid", "1", "type", "3", "cardNo", "110101199001011234",
                "code", server.code("13800000001")).get("key").getAsInt());
        assertEquals(1, form("updateUserInfo", "userid", "1", "type", "3", "code", server.code("13800000001")).get("key").getAsInt());
        assertEquals(1, form("updateUserInfo", "userid", "1", "type", "1", "newPwd", md5("112233")).get("key").getAsInt());

        // A wrong withdraw password is refused, and so is an amount of 50 with the right password;
        // 200 is accepted.
        assertEquals(0, form("tiXian", "userid", "1", "money", "200", "account", "13800000001", "tiXianPwd", "000000", "type", "0").get("key").getAsInt());
        assertEquals(0, form("tiXian", "userid", "1", "money", "50", "account", "13800000001", "tiXianPwd", "112233", "type", "0").get("key").getAsInt());
        assertEquals(1, form("tiXian", "userid", "1", "money", "200", "account", "13800000001", "tiXianPwd", "112233", "type", "0").get("key").getAsInt());
        // 300 remains after the single accepted withdrawal of 200.
        assertEquals(300.0, form("getProjecterMoney", "userid", "1").getAsJsonObject("result").get("money").getAsDouble(), 0.001);
    }
}
