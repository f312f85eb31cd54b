package com.telbetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telbetia.Constant;
import com.telbetia.CustomApp;
import com.telbetia.HomeMultiBean;
import com.telbetia.bean.ArticleBean;
import com.telbetia.bean.BrandBean;
import com.telbetia.bean.CurrentZiXunBean;
import com.telbetia.bean.HomeBean;
import com.telbetia.bean.IssueBean;
import com.telbetia.bean.PinpaiBean;
import com.telbetia.bean.SearchBean;
import com.telbetia.bean.SearchResultBean;
import com.google.gson.JsonParseException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shared helpers: list rows for the multi-type adapters, text and image helpers, error text.
 */
public class Util {
    // Row types of the multi-type adapters (HomeMultiAdapter, SearchAdapter, ...).
    private static final int ISSUE_VIDEO = 1, ISSUE_IMGS = 2, ISSUE_TITLE = 6;
    private static final int ARTICLE_VIDEO = 3, ARTICLE_IMGS = 4, ARTICLE_IMG = 8, HOT = 5;
    private static final int SEARCH_PEIJIAN = 11, SEARCH_GOOD = 12, SEARCH_GOODZU = 13,
            SEARCH_TPTITLE = 14, SEARCH_ISSUETITLE = 15;

    /**
     * Issue row type by pm_img_type: 0 no media, 1 images, 2 video.
     */
    private static int issueType(int pmImgType) {
        return pmImgType == 2 ? ISSUE_VIDEO : pmImgType == 1 ? ISSUE_IMGS : ISSUE_TITLE;
    }

    /**
     * Article row type: a tp_surface with several names gives the image set, one name the single
     * image; without tp_surface any video gives the video row, one image the single image and
     * otherwise the image set (as DongTaiBean).
     */
    private static int articleType(String tpSurface, int videoNum, int imgNum) {
        if (!TextUtils.isEmpty(tpSurface)) {
            return tpSurface.contains(",") ? ARTICLE_IMGS : ARTICLE_IMG;
        }
        if (videoNum > 0) return ARTICLE_VIDEO;
        return imgNum == 1 ? ARTICLE_IMG : ARTICLE_IMGS;
    }

    /**
     * Home feed: questions, then articles, then one hot-parts row. null gives an empty list.
     */
    public static List<HomeMultiBean> convertHomeData(HomeBean homeBean) {
        List<HomeMultiBean> list = new ArrayList<>();
        if (homeBean == null) return list;
        if (homeBean.getProblem() != null) {
            for (HomeBean.ProblemBean problemBean : homeBean.getProblem()) {
                HomeMultiBean bean = new HomeMultiBean();
                bean.setItemType(issueType(problemBean.getPm_img_type()));
                bean.setProblemBean(problemBean);
                list.add(bean);
            }
        }
        if (homeBean.getTpapers() != null) {
            for (HomeBean.TpapersBean tpapersBean : homeBean.getTpapers()) {
                HomeMultiBean bean = new HomeMultiBean();
                bean.setItemType(articleType(tpapersBean.getTp_surface(), tpapersBean.getTp_video_num(), tpapersBean.getTp_img_num()));
                bean.setTpBean(tpapersBean);
                list.add(bean);
            }
        }
        if (homeBean.getParts() != null && !homeBean.getParts().isEmpty()) {
            HomeMultiBean bean = new HomeMultiBean();
            bean.setItemType(HOT);
            bean.setPartsBean(homeBean.getParts());
            list.add(bean);
        }
        return list;
    }

    public static List<HomeMultiBean> convertArticleData(List<ArticleBean> articleBeans) {
        List<HomeMultiBean> list = new ArrayList<>();
        for (ArticleBean articleBean : articleBeans) {
            HomeMultiBean bean = new HomeMultiBean();
            bean.setItemType(articleType(articleBean.getTp_surface(), articleBean.getTp_video_num(), articleBean.getTp_img_num()));
            bean.setArticleBean(articleBean);
            list.add(bean);
        }
        return list;
    }

    public static List<HomeMultiBean> convertData(List<IssueBean> issueBeans) {
        List<HomeMultiBean> list = new ArrayList<>();
        for (IssueBean issueBean : issueBeans) {
            HomeMultiBean bean = new HomeMultiBean();
            bean.setItemType(issueType(issueBean.getPm_img_type()));
            bean.setIssueBean(issueBean);
            list.add(bean);
        }
        return list;
    }

    /**
     * Search results as rows: a title row and the questions, a title row and the articles, then
     * one row each for the parts, the used equipment and the rental, where the answer has them.
     */
    public static ArrayList<SearchBean> convertSearchData(SearchResultBean result) {
        ArrayList<SearchBean> list = new ArrayList<>();
        if (result == null) return list;
        if (result.getProblem() != null && !result.getProblem().isEmpty()) {
            list.add(searchRow(SEARCH_ISSUETITLE));
            for (SearchResultBean.ProblemBean problemBean : result.getProblem()) {
                SearchBean bean = searchRow(issueType(problemBean.getPm_img_type()));
                bean.setProblemBean(problemBean);
                list.add(bean);
            }
        }
        if (result.getTpapers() != null && !result.getTpapers().isEmpty()) {
            list.add(searchRow(SEARCH_TPTITLE));
            for (SearchResultBean.TpapersBean tpapersBean : result.getTpapers()) {
                SearchBean bean = searchRow(articleType(tpapersBean.getTp_surface(), tpapersBean.getTp_video_num(), tpapersBean.getTp_img_num()));
                bean.setTpapersBean(tpapersBean);
                list.add(bean);
            }
        }
        if (result.getParts() != null && !result.getParts().isEmpty()) {
            SearchBean bean = searchRow(SEARCH_PEIJIAN);
            bean.setPartsBeans(result.getParts());
            list.add(bean);
        }
        if (result.getEquipment() != null) {
            SearchBean bean = searchRow(SEARCH_GOOD);
            bean.setEquipmentBean(result.getEquipment());
            list.add(bean);
        }
        if (result.getEq_lease() != null) {
            SearchBean bean = searchRow(SEARCH_GOODZU);
            bean.setEqLeaseBean(result.getEq_lease());
            list.add(bean);
        }
        return list;
    }

    private static SearchBean searchRow(int type) {
        SearchBean bean = new SearchBean();
        bean.setItemType(type);
        return bean;
    }

    /**
     * Brands (sorted by letter) as picker rows: a letter title row (type 1) before the first brand
     * of each letter, then the brand rows (type 0).
     */
    public static List<PinpaiBean> convertEquipmentTypeBeans(List<BrandBean> brandBeans) {
        List<PinpaiBean> list = new ArrayList<>();
        String letter = null;
        for (BrandBean brandBean : brandBeans) {
            if (!TextUtils.equals(letter, brandBean.getB_letter())) {
                letter = brandBean.getB_letter();
                PinpaiBean title = new PinpaiBean();
                title.setItemType(1);
                title.setLetter(letter);
                list.add(title);
            }
            PinpaiBean bean = new PinpaiBean();
            bean.setItemType(0);
            bean.setB_id(brandBean.getB_id());
            bean.setB_name(brandBean.getB_name());
            bean.setLetter(letter);
            list.add(bean);
        }
        return list;
    }

    /**
     * Fills each consultation with the last chat message and the unread count of its
     * conversation with the other side (same rules as ZXFragment.onActivityResult).
     */
    public static List<CurrentZiXunBean> addMessage(List<CurrentZiXunBean> beans) {
        for (CurrentZiXunBean item : beans) {
            String other = PreferenceManager.getInstance().getUid() == item.getU_id() ? item.getTo_u_tel() : item.getU_tel();
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(other);
            if (conversation == null) continue;
            item.setUn_read_num(conversation.getUnreadMsgCount());
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage == null || lastMessage.getType() == null) continue;
            switch (lastMessage.getType()) {
                case TXT:
                    item.setMsg(((EMTextMessageBody) lastMessage.getBody()).getMessage());
                    break;
                case IMAGE:
                    item.setMsg("[图片]");
                    break;
                case VOICE:
                    item.setMsg("[语音]");
                    break;
                case VIDEO:
                    item.setMsg("[视频]");
                    break;
                case FILE:
                    item.setMsg("[文件]");
                    break;
                default:
                    break;
            }
        }
        return beans;
    }

    /**
     * Seconds left as h:mm:ss, e.g. 3725 gives "1:02:05". Negative counts show as 0:00:00.
     */
    public static String convertBalanceTime(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Stored names get the file host in front; full URLs (and null) stay as they are.
     */
    public static String convertImagePath(String path) {
        if (path == null || path.startsWith("http")) return path;
        return Constant.Pic_IP + path;
    }

    public static boolean isImg(String path) {
        if (path == null) return false;
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    /**
     * Issue text cut to limit characters, with "..." when cut.
     */
    public static void setIssueTitle(TextView textView, String text, int limit) {
        if (text != null && text.length() > limit) {
            text = text.substring(0, limit) + "...";
        }
        textView.setText(text);
    }

    /**
     * Article title in at most lines lines of width pixels, ended with "…" when longer.
     */
    public static void setArticleTitle(TextView textView, String text, int lines, int width) {
        textView.setMaxLines(lines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text == null ? "" : TextUtils.ellipsize(text, textView.getPaint(), width * lines, TextUtils.TruncateAt.END));
    }

    /**
     * The answer of an issue in two lines of width pixels.
     */
    public static void setIssueAnswer(TextView textView, String answer, int width) {
        setArticleTitle(textView, answer, 2, width);
    }

    /**
     * Message text for a failed request.
     */
    public static String handleError(Throwable e) {
        if (e instanceof SocketTimeoutException) return "网络连接超时，请稍后重试";
        if (e instanceof ConnectException || e instanceof UnknownHostException) return "网络连接失败，请检查网络";
        if (e instanceof JsonParseException) return "数据解析错误";
        if (e != null && !TextUtils.isEmpty(e.getMessage())) return e.getMessage();
        return "请求失败，请稍后重试";
    }

    /**
     * Scales a picture down to at most 1280 px a side and saves it as JPEG in the compress
     * directory; returns the new path, or the old one if it cannot be read or saved.
     */
    public static String compressImg(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) return file.getAbsolutePath();
        File saved = saveImgFile(bitmap);
        return saved.length() > 0 ? saved.getAbsolutePath() : file.getAbsolutePath();
    }

    /**
     * Saves the bitmap as a JPEG in the compress directory and returns the file.
     */
    public static File saveImgFile(Bitmap bitmap) {
        File file = new File(CustomApp.COMPRESSORDIR, "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
        return file;
    }

    /**
     * A copy of the video frame, darkened, with a white play triangle in the middle.
     */
    public static Bitmap addVideoMask(Bitmap frame) {
        Bitmap bitmap = frame.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(80, 0, 0, 0));
        float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 4f;
        float cx = bitmap.getWidth() / 2f, cy = bitmap.getHeight() / 2f;
        Path path = new Path();
        path.moveTo(cx - size / 3, cy - size / 2);
        path.lineTo(cx + size * 2 / 3, cy);
        path.lineTo(cx - size / 3, cy + size / 2);
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Launcher icon badge. Android has no common badge call, so the count (kept by
     * PreferenceManager) is only logged here.
     */
    public static void setAppShortbage(int count) {
        LogUtil.d("badge " + count);
    }

    /**
     * Shows a multi-select row's tick from checkedIds and keeps checkedIds in step with it, so the
     * tick is kept by the row's id and survives rebinding and recycling.
     */
    public static void bindCheck(CheckBox check, final Set<Integer> checkedIds, final int id) {
        check.setOnCheckedChangeListener(null);
        check.setChecked(checkedIds.contains(id));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedIds.add(id);
                } else {
                    checkedIds.remove(id);
                }
            }
        });
    }
}
