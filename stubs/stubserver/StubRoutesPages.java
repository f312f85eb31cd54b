// Stand-in for the app's back end: the web pages the app opens or shares (agreements, share pages),
// the version check and the update download.
package stubserver;

import static stubserver.StubServer.row;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class StubRoutesPages {
    /** The newest version code on offer; the app's manifest says 1, so an update is offered. */
    static final int VERSION = 2;

    private StubRoutesPages() {
    }

    static void register(StubServer s) {
        String[][] protocols = {{"用户协议", "注册和使用本平台，即表示您同意遵守平台规则，如实填写信息，妥善保管账号。"},
                {"发布服务协议", "发布的设备、租赁和服务信息须真实有效，不得发布违法或虚假内容。"},
                {"打赏协议", "打赏为自愿行为，款项支付后不予退还，平台按规则结算给被打赏人。"},
                {"工程师认证协议", "申请认证须提交真实的身份和资质材料，平台审核通过后方可提供咨询服务。"},
                {"支付协议", "支付前请核对订单金额，支付成功后款项由平台代收，按订单规则结算或退款。"}};
        for (int i = 0; i < protocols.length; i++) {
            s.table("protocol").add(row("pl_id", i + 1, "pl_title", protocols[i][0], "pl_content", protocols[i][1]));
        }
        s.route("/page/protocol.html", c -> page(s, "protocol", "pl_id", c.param("pl_id"), "pl_title", "pl_content"));
        s.route("/page/share/tpapers.html", c -> {
            Map<String, Object> a = s.find("article", r -> c.param("tp_id").equals(String.valueOf(r.get("tp_id"))));
            if (a == null) {
                return html("页面不存在");
            }
            StringBuilder text = new StringBuilder();
            for (JsonElement block : new JsonParser().parse(String.valueOf(a.get("tp_text"))).getAsJsonArray()) {
                if (block.getAsJsonObject().get("type").getAsInt() == 1) {
                    text.append(block.getAsJsonObject().get("text").getAsString());
                }
            }
            return html(String.valueOf(a.get("tp_title")), a.get("u_name") + " " + a.get("tp_time"), text.toString());
        });
        s.route("/page/share/equipment.html", c -> page(s, "equipment", "e_id", c.param("e_id"), "e_model", "e_price", "e_explain"));
        s.route("/page/share/lease.html", c -> page(s, "lease", "el_id", c.param("el_id"), "e_model", "el_price", "el_explain"));
        s.route("/page/share/partsDetails.html", c -> page(s, "goods", "p_id", c.param("p_id"), "p_name", "p_money", "p_detail"));
        s.route("/page/share/shopIndex.html", c -> {
            String[] lines = new String[s.table("goods").size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = s.table("goods").get(i).get("p_name") + " ￥" + s.table("goods").get(i).get("p_money");
            }
            return html("配件商城", lines);
        });
        s.route("/Common/detectionNewVersion", c -> c.intParam("version") < VERSION ? s.address() + "/download/jiangong.apk" : "");
        // The body served here is one short line of text under the Android package type, not an
        // actual APK, which is a ZIP archive; it carries the offered version code but cannot be
        // installed.
        s.route("/download/jiangong.apk", c -> new StubServer.Page("application/vnd.android.package-archive",
                ("telbetia versionCode " + VERSION).getBytes(StandardCharsets.UTF_8)));
    }

    /** The row of table whose key is id, as a page: its first field the title, the rest paragraphs. */
    private static StubServer.Page page(StubServer s, String table, String key, String id, String... fields) {
        Map<String, Object> r = s.find(table, row -> id.equals(String.valueOf(row.get(key))));
        if (r == null) {
            return html("页面不存在");
        }
        String[] lines = new String[fields.length - 1];
        for (int i = 1; i < fields.length; i++) {
            lines[i - 1] = String.valueOf(r.get(fields[i]));
        }
        return html(String.valueOf(r.get(fields[0])), lines);
    }

    static StubServer.Page html(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(title))
                .append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (String p : paragraphs) {
            b.append("<p>").append(escape(p)).append("</p>");
        }
        return new StubServer.Page("text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
