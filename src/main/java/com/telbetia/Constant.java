/*
 * Gathers app-wide constants on top of the chat UI library's EaseConstant, so one class name
 * reaches both sets. They cover server base addresses, API endpoint paths, chat and conference
 * attribute keys, broadcast action names, activity request codes and lookup tables for showing
 * wallet records. Each endpoint path starts with a slash and carries no host, while IP carries no
 * trailing slash, so joining the two gives exactly one separator. The arrays near the end are read
 * by index and some run in parallel, so their lengths and orders must change together. Most fields
 * are final; a few, such as login and goodUrl, are plain statics that can be reassigned.
 */
package com.telbetia;

import com.hyphenate.easeui.EaseConstant;

/**
 * 配置文件
 */

public class Constant extends EaseConstant {

    /**
     * Base address for API calls. It ends without a slash because every endpoint path below begins
     * with one: IP + mobileLogin gives the host followed by /Login/mobileLogin.
     */
    public static final String IP = "https://api.app.example";
    /**
     * Unlike IP, this address ends with a slash, so anything appended to it must not begin with
     * one or the result gets a doubled separator.
     */
    public static final String IM_IP = "http://oss.app.example/";


    /**
     * The five account-state values are distinct strings, so equals tells them apart; any stored
     * or sent copy of an old value stops matching if its text here is changed.
     */
    public final static String ACCOUNT_REMOVED = "account_removed";
    public final static String ACCOUNT_CONFLICT = "conflict";
    public final static String ACCOUNT_FORBIDDEN = "user_forbidden";
    public final static String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public final static String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    // 扩展消息中心
    public final static String MSG_ATTR_EXTENSION = "msg_extension";
    /**
     * EXTRA_CONFERENCE_PASS and MSG_ATTR_CONF_PASS share the value password, so both name the same
     * entry when used on one map. EXTRA_CONFERENCE_ID and MSG_ATTR_CONF_ID differ (confId against
     * conferenceId) and are not interchangeable.
     */
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    public static final String MSG_ATTR_CONF_PASS = "password";
    /**
     * The three OP_ values differ from one another, so a received operation string matches at most
     * one of them.
     */
    public static final String OP_INVITE = "invite";
    public static final String OP_REQUEST_TOBE_AUDIENCE = "request_tobe_audience";
    public static final String OP_REQUEST_TOBE_SPEAKER = "request_tobe_speaker";
    /**
     * These em_-prefixed keys match none of the EXTRA_ or MSG_ATTR_ keys above, so a value stored
     * under one set cannot be read back with the other.
     */
    public static final String EM_CONFERENCE_ID = "em_conference_id";
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    public static final String EM_CONFERENCE_OP = "em_conference_op";
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";
    public static final String EM_MEMBER_NAME = "em_member_name";
    public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";

    //*----------------广播标识------------------*//
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * Sender and receiver must use the same action string. The field names spell CHANAGED while
     * the values spell changed; only the value takes part in matching.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_NEW_MESSAGE = "action_new_message";
    //聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    // robot
    public static final String CHAT_ROBOT = "item_robots";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * Image-selection codes run 0 to 4 with DEFAULT at 0, so each numbered code equals its suffix;
     * INTENT_CODE_IMG_SELECTED_KEY is the string key that goes with them.
     */
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT = 0;
    public static final int INTENT_CODE_IMG_SELECTED_1 = 1;
    public static final int INTENT_CODE_IMG_SELECTED_2 = 2;
    public static final int INTENT_CODE_IMG_SELECTED_3 = 3;
    public static final int INTENT_CODE_IMG_SELECTED_4 = 4;
    public static final String INTENT_CODE_IMG_SELECTED_KEY = "img_selected";
    public final static String KEID = "kefuim";
    /**
     * The value is the field's own name, PayFrom, with the same capitalisation.
     */
    public static final String PayFrom = "PayFrom";
    /*图片IP*/
    public final static String Pic_IP = "https://files.app.example/";
    public final static String Pic_IP_old = "https://www.app.example/files/downloadFile.do?id=";
    /**
     * Holds the same text as Pic_IP, but as a separate constant it can be changed on its own.
     */
    public final static String APKURL = "https://files.app.example/";
    // 图片缩放并加水印，拼接在图片地址后面
    public static String resizepic = "?x-oss-process=image/resize,w_500/watermark,image_bG9nbzEucG5n,g_se,x_10,y_10";
    // 视频截帧，拼接在视频地址后面
    public static String videopath = "?x-oss-process=video/snapshot,t_10,f_jpg,m_fast";
    /**
     * Ends with pl_id=, so a protocol id is appended directly to finish the query string.
     */
    public static final String protocol = "http://pages.app.example/page/protocol.html?pl_id=";
    /**
     * Display texts for on-site service and paid consultation. The consultation text states a
     * 24-hour window and a refund when the engineer does not reply; within this class that rule
     * exists only as wording.
     */
    public static final String introFW = "向工程师提交上门服务申请，工程师接单后与您电话沟通并作出报价，付款成功后工程师按约定时间给您上门维修。";
    public static final String introZX = "通过文字、语音、图片等方式和工程师沟通，一次咨询时效为24小时，24小时内可随时和工程师沟通，工程师未回复可以退款；";
    /**
     * Share targets are numbered 1 to 4; none of them uses 0.
     */
    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_QQ = 3;
    public static final int SHARE_QQ_ZONE = 4;
    /*接口地址*/
    public static final String shareCallback = "/Tpapers/shareCallback";//分享回调
    /**
     * Alipay and Wxpay both end in /callPay and differ only in the controller segment.
     */
    public static final String Alipay = "/Alipay/callPay";   // 支付宝支付
    public static final String Wxpay = "/Wxpay/callPay"; //微信支付
    public static final String orderSigning = "/Order/orderSigning"; //快捷支付
    public static final String mobileLogin = "/Login/mobileLogin";   //手机登录
    public static final String passwordLogin = "/Login/passwordLogin";  //密码登录
    public static final String registers = "/Login/registers";   //注册
    public static final String savePassword = "/Login/savePassword";//设置密码
    public static final String sendCode = "/Login/sendCode";    //获取验证码
    public static final String forgetPassword = "/Login/forgetPassword";//忘记密码
    public static final String autoLogin = "/Login/autoLogin";//自动登录
    public static final String engineerInfo = "/EngineerPage/engineerInfo";  //工程师简介
    public static final String answerQuestion = "/Selfsetting/answerQuestion";//解答疑问
    public static final String upAnswerQuestion = "/Selfsetting/upAnswerQuestion";//更新解答疑问
    public static final String engProblemListKeyword = "/Selfsetting/engProblemListKeyword";//工程师搜索
    public static final String engProblemRead = "/Selfsetting/engProblemRead";//工程师查看问题
    public static final String technicalPaper = "/Selfsetting/technicalPaper";
    public static final String equipmentRental = "/Homepage/equipmentRental";         //工程机械租赁
    public static final String equipmentType = "/Homepage/equipmentType";
    public static final String recomList = "/Homepage/recomList";
    public static final String search = "/Homepage/search";
    public static final String releaseEquipment = "/Homepage/releaseEquipment";
    //***************************我的******************//
    public static final String userSynchronize = "/Msg/userSynchronize";//服务端信息同步到聊天
    public static final String touristsIsreadNum = "/Msg/touristsIsreadNum";//游客版未读数
    /**
     * Unlike its neighbours this is not a path: it has no leading slash, so it must not be joined
     * with IP.
     */
    public static final String isEngineer = "isEngineer";//聊天工程师标识
    public static final String userInfo = "/Selfsetting/userInfo";   // 获取用户信息
    public static final String userImg = "/Selfsetting/userImg";   // 修改用户头像
    public static final String nickName = "/Selfsetting/nickName";  // 修改用户昵称
    public static final String atteUser = "/Selfsetting/atteUser";//关注接口
    public static final String atteList = "/Selfsetting/atteList"; //关注列表
    public static final String fansList = "/Selfsetting/fansList"; // 粉丝列表
    public static final String engineerApprove = "/Selfsetting/engineerApprove"; //申请提交
    public static final String engProblemDetails = "/Selfsetting/engProblemDetails";  // 工程师问题详情
    public static final String engProblemList = "/Selfsetting/engProblemList";//工程师问题解答列表
    /**
     * userproblemSolving and problemSolving share the action name problemSolving but point at
     * different controllers, Selfsetting and EngineerPage.
     */
    public static final String userproblemSolving = "/Selfsetting/problemSolving";//用户问题解答列表
    public static final String problemSolving = "/EngineerPage/problemSolving";//工程师主页问题详情
    public static final String engConsultEvaList = "/EngineerPage/engConsultEvaList";//工程师评价列表
    public static final String engDetails = "/EngineerPage/engDetails";//工程师主页
    public static final String engEvaPraise = "/EngineerPage/engEvaPraise";//点赞
    public static final String engRewardRecord = "/Reward/engRewardRecord";//工程师奖励记录
    public static final String addLeave = "/EngineerPage/addLeave";//添加留言
    public static final String startGetRewardRed = "/Reward/startGetRewardRed";//开始拆红包
    /**
     * Three endpoints end in createOrder: this one under Reward, createFwOrder under VisitService
     * and createOrder under Order. The field name, not the action, picks the right one.
     */
    public static final String createRewardOrder = "/Reward/createOrder";  //创建打赏订单
    /**
     * Three runtime permissions in a fixed order: storage write, audio record, camera. final fixes
     * only the array reference; the elements stay writable, and every reader shares this one
     * array.
     */
    public static final String cameraPermissions[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};
    public static final String papersCategory = "/Homepage/papersCategory";     //论文共有分类
    public static final String opinion = "/Selfsetting/opinion";
    public static final String putQuestion = "/UserQuestions/putQuestion";
    /**
     * Field name and path differ: openTime points at the endOpenTime action.
     */
    public static final String openTime = "/Common/endOpenTime";
    public static final String getBanner = "/Common/getBanner";
    //通知及公告
    public static final String indexUnreadNum = "/Msg/index";
    public static final String problemList = "/Msg/problemList";//问题列表
    public static final String leaveDetails = "/Msg/leaveDetails";//留言详情
    public static final String replyLeave = "/Msg/replyLeave";//回复留言
    public static final String editLeaveReply = "/Msg/editLeaveReply";
    public static final String systemMsgUnreadNum = "/Msg/systemMsgUnreadNum";  //系统通知未读数
    public static final String systemMsgList = "/Msg/systemMsgList";   // 系统消息列表
    public static final String systemMsgMarkRead = "/Msg/systemMsgMarkRead";  //阅读标记
    public static final String singleSystemMsgMarkRead = "/Msg/singleSystemMsgMarkRead";  //单条系统消息标记已读
    public static final String serviceMsg = "/Msg/serviceMsg";//服务消息
    public static final String consultMsg = "/Msg/consultMsg";
    public static final String historyConsultList = "/Msg/historyConsultList";//历史会话
    public static final String consultingRecords = "/Homepage/consultingRecords";//咨询进行中记录
    public static final String consultativeList = "/Homepage/consultativeList";//进行中会话
    public static final String beingConsultList = "/Consult/beingConsultList";//进行中会话
    public static final String evaluateLabel = "/Consult/evaluateLabel";//评价点赞及标签
    public static final String evaluate = "/Consult/evaluate";//评价
    public static final String complaint = "/Consult/complaint";//举报
    public static final String commentDetail = "/Consult/commentDetail";
    /**
     * applyConsultRefund and applyRefund both end in applyRefund, but one is under the Consult
     * controller and the other under Order.
     */
    public static final String applyConsultRefund = "/Consult/applyRefund";
    /**
     * Not final, unlike the paths around it, so it can be reassigned at run time, and every reader
     * then sees the new path.
     */
    public static String consultevaReply = "/Consult/consultevaReply";//回复
    public static final String createPaymentOrder = "/VisitService/createPaymentOrder";//上门服务(付款)
    public static final String orderList = "/Order/orderList";//物品订单列表
    /**
     * getOrderInfo and getCloudOrderInfo share the action getOrderInfo, under VisitService and
     * CustomerCloud respectively.
     */
    public static final String getOrderInfo = "/VisitService/getOrderInfo";//获取工单
    public static final String getCloudOrderInfo = "/CustomerCloud/getOrderInfo";
    public static final String getVisitorIdentify = "/CustomerCloud/getVisitorIdentify";
    public static final String partsCreateOrder = "/Order/partsCreateOrder";//配件商城订单
    public static final String evaOrder = "/Order/evaOrder";//评价
    public static final String refundList = "/Order/refundList";//退款列表
    public static final String refundDetails = "/Order/refundDetails";
    public static final String applyRefund = "/Order/applyRefund";//退款申请
    public static final String queryExpress = "/Order/queryExpress";//物流信息和详情
    public static final String createFwOrder = "/VisitService/createOrder";//发布服务订单
    public static final String myOrderList = "/VisitService/myOrderList";//接单列表
    public static final String myIssueOrderList = "/VisitService/myIssueOrderList"; //发单列表
    public static final String myOrderDetails = "/VisitService/myOrderDetails";//接单详情
    public static final String orderQuote = "/VisitService/orderQuote";//服务订单报价
    public static final String partsConfirmOrder = "/Order/partsConfirmOrder";//物品购买提交
    public static final String startGetPayment = "/VisitService/startGetPayment";//上门服务发起收款
    /**
     * Field name and path differ: myFwDetail calls myIssueOrderDetails, the issue-side counterpart
     * of myOrderDetails.
     */
    public static final String myFwDetail = "/VisitService/myIssueOrderDetails";//发起方服务详情
    public static final String applyWithdraw = "/MyWallet/applyWithdraw";//申请提现
    public static final String sendWithdrawVerifyCode = "/MyWallet/sendWithdrawVerifyCode";//申请提现验证码
    public static final String getBalance = "/MyWallet/getBalance";//我的钱包
    public static final String financeList = "/MyWallet/financeList";//钱包流水列表
    public static final String cityList = "/Common/cityList";//地区省市区
    public static final String getGuideImg = "/Common/getGuideImg";//获取启动图
    public static final String pointText = "/PromptText/pointText";//获取消息
    public static final String banner = "/Goods/banner";//商城顶部图片
    public static final String Goodschosen = "/Goods/chosen";
    public static final String homePageGoods = "/Goods/homePageGoods";
    public static final String goodsDetail = "/Goods/goodsDetail";
    public static final String cartCountPrice = "/Order/cartCountPrice";//购物车数量
    public static final String cartList = "/Order/cartList";//购物车list
    public static final String cartSet = "/Order/cartSet";//对购物车操作
    public static final String addCart = "/Order/addCart";//加入购物车
    public static final String createOrder = "/Order/createOrder";//购物车提交生成订单
    public static final String orderDetails = "/Order/orderDetails";//订单详情界面
    public static final String getDefaultAddress = "/Order/getDefaultAddress";
    public static final String addaddress = "/Selfsetting/address";//新增地址
    public static final String commonList = "/Selfsetting/commonList"; //常用
    public static final String help = "/Selfsetting/help";//帮助
    public static final String addressList = "/Selfsetting/addressList";  //地址列表
    public static final String addressUpdatePage = "/Selfsetting/addressUpdatePage";// 地址修改页面
    public static final String addressUpdate = "/Selfsetting/addressUpdate";// 地址修改参数提交
    public static final String addressDel = "/Selfsetting/addressDel";// 删除地址
    public static final String issueEquipmentList = "/Selfsetting/issueEquipmentList";//发布的租售设备列表
    public static final String issueLeaseList = "/Selfsetting/issueLeaseList";//发布的租赁列表
    public static final String issueTpapersList = "/Selfsetting/issueTpapersList";//发布的文章列表
    public static final String collectEquipmentList = "/Selfsetting/collectEquipmentList";
    public static final String collectLeaseList = "/Selfsetting/collectLeaseList";
    public static final String collectProblemList = "/Selfsetting/collectProblemList";
    public static final String collectTpapersList = "/Selfsetting/collectTpapersList";
    public static final String delTpapers = "/Selfsetting/delTpapers";
    public static final String hotGoods = "/Goods/hotGoods";// 热门商品
    public static final String delProblem = "/Selfsetting/delProblem";//删除问题
    public static final String goodsCommentDetail = "/Goods/goodsCommentDetail";
    /**
     * Three recommendation lists exist: recomList under Homepage, searchRecomList here, and
     * detailsRecomList under Problem.
     */
    public static final String searchRecomList = "/Homepage/searchRecomList";
    public static final String historyQuoteList = "/Order/historyQuoteList";
    public static final String historyQuoteSet = "/Order/historyQuoteSet";
    public static final String detailsRecomList = "/Problem/detailsRecomList";
    /**
     * The issue-prefixed fields map to the Problem controller's lists, praise and unPraise
     * actions.
     */
    public static final String issuelists = "/Problem/lists";
    public static final String issuepraise = "/Problem/praise";
    public static final String issueunpraise = "/Problem/unPraise";
    public static final String sellFacilityList = "/Facility/sellFacilityList";//上门服务--设备列表
    public static final String leaseFacilityList = "/Facility/leaseFacilityList";//上门服务--租赁
    public static final String sellFacilityDetails = "/Facility/sellFacilityDetails";//上门服务--设备详细
    public static final String leaseFacilityDetails = "/Facility/leaseFacilityDetails";//上门服务--租赁设备详细
    public static final String sellFacilityRecom = "/Facility/sellFacilityRecom";//出售设备的推荐列表
    public static final String leaseFacilityRecom = "/Facility/leaseFacilityRecom";//租赁的推荐列表
    public static final String collectSellFacility = "/Facility/collectSellFacility";
    public static final String collectLeaseFacility = "/Facility/collectLeaseFacility";
    public static final String delEquipment = "/Facility/delEquipment";
    public static final String delLease = "/Facility/delLease";
    public static final String editEquipment = "/Facility/editEquipment";
    public static final String editLease = "/Facility/editLease";
    public static final String renewalSellFacility = "/Facility/renewalSellFacility";
    public static final String renewalLeaseFacility = "/Facility/renewalLeaseFacility";
    public static final String screenCondition = "/Facility/screenCondition";
    /**
     * The article-prefixed fields and the Tp-suffixed ones all map to the Tpapers controller.
     */
    public static final String articledetails = "/Tpapers/details";//文章内容
    public static final String detailsRecom = "/Tpapers/detailsRecom";
    public static final String articleaddComment = "/Tpapers/addComment";
    public static final String articlecommentList = "/Tpapers/commentList";
    public static final String articlecommentPraise = "/Tpapers/commentPraise";
    public static final String commentReply = "/Tpapers/commentReply";
    public static final String replyList = "/Tpapers/replyList";
    public static final String praiseTp = "/Tpapers/praise";
    public static final String unpraiseTp = "/Tpapers/unPraise";
    public static final String editTpapers = "/Tpapers/editTpapers";
    public static final String detectionNewVersion = "/Common/detectionNewVersion";//版本更新
    public static final String collectTP = "/Tpapers/collect";//收藏与取消收藏
    public static final String otherUserInfo = "/Selfsetting/otherUserInfo";//查看别人信息
    public static final String articlelists = "/Tpapers/lists";//文章列表
    public static final String issuecollect = "/Problem/collect";//问题收藏与取消收藏
    public static final String issuedetails = "/Problem/details";//问题详情
    /**
     * releaseArticle points at releasePapers under Homepage, not under Tpapers.
     */
    public static final String releaseArticle = "/Homepage/releasePapers";  //文章发布
    public static final String historyQuoteAddCart = "/Order/historyQuoteAddCart";
    public static final String brand = "/Homepage/eBrand";
    public static final String problemUnreadNum = "/Msg/problemUnreadNum";//解答疑问未读数
    public static final String editProblem = "/Problem/editProblem";//提交解答
    public static final String AliossToken = "/Upload/AliossToken";
    /**
     * Only this path carries a file extension and no controller segment, unlike the /Upload/ paths
     * beside it.
     */
    public static final String Upload = "/Upload.php";
    public static final String delFile = "/Upload/delFile";
    public static final String getCloudfileSavePath = "/Upload/getCloudfileSavePath";
    public static final String getTemporarySign = "/Upload/getTemporarySign";
    /**
     * Activity request and result codes, mostly in the range 999 to 1010. XIEYI_REQUEST shares
     * 1001 with login, so a result carrying 1001 cannot tell by its code alone which of the two
     * started it.
     */
    public static final int XIEYI_REQUEST = 1001;
    public static final int XIEYI_RESULT = 1002;
    public static final int select_img_from_xc = 1003;//photo
    public static final int select_video_from_xc = 1004;//video
    /**
     * The camera codes run against the order of their names: the image one is 1006 and the video
     * one 1005.
     */
    public static final int select_img_from_camera = 1006;
    public static final int select_video_from_camera = 1005;
    public static final int addAddress = 1007;//添加地址
    /**
     * 999 sits below the 1000 to 1010 run, so it does not clash with CAMERA at 1000.
     */
    public static final int select_all_from_xc = 999;
    public static final int TypeSelect = 1008;//选择设备类型
    public static final int PinpaiSelect = 1009;//设备品牌
    public static final int AreaSelect = 1010;//选择地区
    public static final int CAMERA = 1000;//拍摄
    /**
     * Level icons indexed by level 0 to 5. Indices 0 and 1 both give lv1, so levels 0 and 1 look
     * the same, while level 3 gives lv3; a level below 0 or above 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] lv_img = {R.mipmap.lv1, R.mipmap.lv1, R.mipmap.lv2, R.mipmap.lv3, R.mipmap.lv4, R.mipmap.lv5};
    /**
     * Icons for wallet record types, parallel to recorderStr: both hold 15 entries, and index n in
     * one matches index n in the other. For example, 7 gives the reward-income label with ds_in,
     * and 12 gives the withdrawal label with pay_out. Index 0 pairs an empty label with lv5.
     * Adding a type means inserting into both arrays at the same position.
     */
    public static final int[] recorder_img = {R.mipmap.lv5, R.mipmap.zx_out, R.mipmap.shop_out, R.mipmap.ds_out, R.mipmap.shop_in, R.mipmap.zx_in, R.mipmap.zx_in, R.mipmap.ds_in, R.mipmap.fw_out, R.mipmap.fw_in, R.mipmap.pay_out, R.mipmap.pay_in, R.mipmap.pay_out, R.mipmap.pay_in, R.mipmap.pay_out};//记录
    /**
     * Payment method names by code: 1 WeChat, 2 Alipay, 4 Apple Pay, 5 system. Codes 0 and 3 have
     * no name, and any code of 6 or more is out of range.
     */
    public static final String[] Paytype = new String[]{"", "微信", "支付宝", "", "Apple Pay", "系统"}; //记录中的常量
    /**
     * Index 0 labels the payer and index 1 the payee. PayInOutString1 holds the same two labels in
     * a separate array, so editing one leaves the other unchanged.
     */
    public static final String[] PayInOutString = new String[]{"付款人：", "收款人："};//记录
    public static final String[] PayInOutString1 = new String[]{"付款人：", "收款人："};//记录
    /**
     * Record-type labels for indices 0 to 14, matching recorder_img one to one, e.g. 13 is the
     * system-grant label shown with pay_in.
     */
    public static final String[] recorderStr = new String[]{"", "付费咨询", "商城购买", "打赏支出", "商城退款", "咨询退款", "咨询收入", "打赏收入", "服务付费", "服务收入", "快捷支付", "快捷支付收入", "提现", "系统赠送", "系统扣除"};//记录
    /**
     * Not final; its value 1001 equals XIEYI_REQUEST.
     */
    public static int login = 1001;//登录判断
    /**
     * Declared as CharSequence and not final. It ends with p_id=, so a product id is appended
     * directly to build the share link.
     */
    public static CharSequence goodUrl = "http://pages.app.example/page/share/partsDetails.html?p_id=";

}
