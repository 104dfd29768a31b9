package backend;

import static backend.Store.row;

import com.ixvivo.wlcookies.app.AppState;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in: content and updates. Loading image and banners (news/picmanage,
 * picmanage1, with their images), enumerations incl. the feedback types (news/listParams), paged news
 * and notices, the user's feedback (list and create), and the update host: /down/version.txt
 * (DownBean) and the APK. Seeds a few plain news, notices, banners and feedback types at start.
 */
class ContentApi {

    /** The APK paths the screens name (splash, old splash, My tab). */
    private static final String[] APKS = {"/down/app.apk", "/down/sqsmk.apk", "/down/citycard.apk"};
    /** Where the screens load the loading image and the banners from (their base URL's path + imgpath). */
    private static final String LOADING_IMAGE = "/app/loading/splash.png";
    private static final String BANNER_IMAGES = "/citycard/upload/banner";
    /** Banner links go out whole (the home tab opens them as they come), on the host of the app's other content links. */
    private static final String BANNER_LINKS = "https://app.citycard.example:443/citycard/ykapp/news/bannerDetail?id=";

    private final Store store;

    ContentApi(Store store) {
        this.store = store;
        store.loadingImages.add(row("imgpath", LOADING_IMAGE.substring("/app/".length())));
        for (int i = 1; i <= 3; i++) {
            store.banners.add(row("imgpath", BANNER_IMAGES.substring("/citycard/".length()) + i + ".png",
                    "url", BANNER_LINKS + i));
        }
        String[] noticeTexts = {"市民卡线上充值服务开通", "系统维护通知：本周六凌晨停机两小时", "实名认证流程调整说明"};
        for (int i = 0; i < noticeTexts.length; i++) {
            store.notices.add(row("id", String.valueOf(i + 1), "picurl", "", "header", noticeTexts[i],
                    "param_key", "通知公告", "abstrac", noticeTexts[i], "hit", "0"));
        }
        String[] newsTypes = {"资讯", "活动"};
        for (int i = 1; i <= 25; i++) {
            store.news.add(row("id", String.valueOf(i), "picurl", "", "header", "市民卡资讯第" + i + "期",
                    "param_key", newsTypes[i % 2], "abstrac", "第" + i + "期市民卡服务资讯摘要。", "hit", String.valueOf(i * 3)));
        }
        String[] feedbackTypes = {"功能建议", "使用问题", "充值问题", "其他"};
        for (int i = 0; i < feedbackTypes.length; i++) {
            Map<String, Object> type = row("param_value", String.valueOf(i + 1), "param_key", feedbackTypes[i]);
            type.put("parent_id", AppState.FEEDBACK_TYPE);
            store.enumerations.add(type);
        }
    }

    void register(BackendServer server) {
        server.route(BackendServer.API + "news/picmanage", false, request -> Reply.ok("查询成功").with("table", store.loadingImages));
        server.route(BackendServer.API + "news/picmanage1", false, request -> Reply.ok("查询成功").with("table", store.banners));
        server.route(BackendServer.API + "news/listParams", false, request -> Reply.ok("查询成功").with("enumeration", store.enumerations));
        server.api("news/listNews", request -> list(store.news, request, "news/newsDetail"));
        server.api("news/listNotice", request -> list(store.notices, request, "news/noticeDetail"));
        server.api("news/listFeedBack", this::listFeedback);
        server.api("news/CreateFeedBack", this::createFeedback);
        server.route("/down/version.txt", false, this::version);
        for (String apk : APKS) {
            server.route(apk, false, request -> ("PK\3\4 sqsmk stand-in apk, versionCode " + store.latestVersion())
                    .getBytes(StandardCharsets.UTF_8));
        }
        server.route(LOADING_IMAGE, false, request -> png(new Color(0x3F51B5)));
        for (int i = 1; i <= store.banners.size(); i++) {
            Color color = new Color(0x4CAF50 + i * 0x202000);
            server.route(BANNER_IMAGES + i + ".png", false, request -> png(color));
        }
    }

    /** News or notices of the requested type ("" for all), one page. */
    private Object list(List<Map<String, Object>> rows, Request request, String url) throws Reply.Refusal {
        String type = request.conts("type");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (type.isEmpty() || type.equals(row.get("param_key"))) {
                chosen.add(row);
            }
        }
        return page(chosen, request).with("url", url);
    }

    private Object listFeedback(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : store.feedback) {
            if (user.id.equals(row.get("userid"))) {
                mine.add(0, row);
            }
        }
        return page(mine, request).with("url", "news/feedbackDetail");
    }

    private Object createFeedback(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String header = request.conts("header");
        String content = request.conts("content");
        if (header.isEmpty() || content.isEmpty()) {
            throw Reply.refuse("反馈主题和内容不能为空");
        }
        String typeName = null;
        for (Map<String, Object> type : store.enumerations) {
            if (Integer.valueOf(AppState.FEEDBACK_TYPE).equals(type.get("parent_id"))
                    && request.conts("type").equals(type.get("param_value"))) {
                typeName = (String) type.get("param_key");
            }
        }
        if (typeName == null) {
            throw Reply.refuse("反馈类型无效");
        }
        store.feedback.add(row("id", String.valueOf(store.feedback.size() + 1), "userid", user.id,
                "header", header, "content", content, "param_key", typeName, "status", "未处理",
                "createtime", now(), "reportername", request.conts("reportername"), "tel", request.conts("tel")));
        return Reply.ok("提交成功");
    }

    private Object version(Request request) {
        int code = store.latestVersion();
        return new Reply().with("code", String.valueOf(code)).with("type", store.forcedUpdate() ? "1" : "0")
                .with("msg", "<p>最新版本：" + code + "</p><p>修复已知问题，提升稳定性。</p>");
    }

    /** Page "page" (from 0) of "pagesize" rows; an empty page is still a success. */
    private static Reply page(List<Map<String, Object>> rows, Request request) throws Reply.Refusal {
        int page;
        int size;
        try {
            page = Integer.parseInt(request.conts("page"));
            size = Integer.parseInt(request.conts("pagesize"));
        } catch (NumberFormatException e) {
            throw Reply.refuse("分页参数错误");
        }
        if (page < 0 || size <= 0) {
            throw Reply.refuse("分页参数错误");
        }
        long from = (long) page * size;
        List<Map<String, Object>> table = from >= rows.size() ? new ArrayList<Map<String, Object>>()
                : new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
        return Reply.ok(table.isEmpty() ? "暂无数据" : "查询成功").with("table", table);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A plain one-colour placeholder picture. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 32];
        Arrays.fill(pixels, color.getRGB());
        image.setRGB(0, 0, 64, 32, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
