/*
 * Declares the app's server calls as a Retrofit interface: Retrofit builds the implementation, and
 * each method maps to one HTTP request. Nearly all of them POST form fields to the mobile endpoint
 * and pick the server operation with the methodName query parameter, so the parameters sent come
 * entirely from the map the caller passes. The reply is parsed into ApiResponseBody, typed with
 * the expected payload where one is declared. Each method only returns a Call, and nothing is sent
 * until the caller executes or enqueues it.
 */
package com.telbetia.application;

import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.model.AccountRecordVO;
import com.telbetia.model.BalanceVO;
import com.telbetia.model.BankVO;
import com.telbetia.model.BrandVO;
import com.telbetia.model.ChatRecordVO;
import com.telbetia.model.CodeVO;
import com.telbetia.model.CollectionVO;
import com.telbetia.model.CommentListVO;
import com.telbetia.model.CommentVO;
import com.telbetia.model.ConsumVO;
import com.telbetia.model.DeviceTypeVO;
import com.telbetia.model.EngineerDetailVO;
import com.telbetia.model.EngineerVO;
import com.telbetia.model.EvaluateVO;
import com.telbetia.model.HxAccountVO;
import com.telbetia.model.IndexVO;
import com.telbetia.model.IndustryInfoDetailVO;
import com.telbetia.model.IndustryInfoVO;
import com.telbetia.model.LawVO;
import com.telbetia.model.LoginVO;
import com.telbetia.model.MyFollowVO;
import com.telbetia.model.MyPublishVO;
import com.telbetia.model.OpenAuthVO;
import com.telbetia.model.PayVO;
import com.telbetia.model.QiuZuDetailVO;
import com.telbetia.model.QuestionDetailVO;
import com.telbetia.model.QuestionVO;
import com.telbetia.model.RegisterVo;
import com.telbetia.model.RentDetialVO;
import com.telbetia.model.RentInfoVO;
import com.telbetia.model.SearchVO;
import com.telbetia.model.ShareVO;
import com.telbetia.model.StartPagePicVO;
import com.telbetia.model.SystemMsgVO;
import com.telbetia.model.UsedMachineDetailVO;
import com.telbetia.model.UsedMachineVO;
import com.telbetia.model.UserInfoVO;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface Apiservice {
    //登录
    @FormUrlEncoded
    @POST("mobile?methodName=Login")
    Call<ApiResponseBody<LoginVO>> Login(@FieldMap Map<String, Object> mapString);

    //获取资讯评论列表
    @FormUrlEncoded
    @POST("mobile?methodName=findInfoCommentList")
    Call<ApiResponseBody<List<CommentListVO>>> findInfoCommentList(@FieldMap Map<String, Object> mapString);

    //获取我的未读消息
    @FormUrlEncoded
    @POST("mobile?methodName=myNotReadMsg")
    Call<ApiResponseBody> getNotReadMsg(@FieldMap Map<String, Object> mapString);

    //获取我的发布列表
    @FormUrlEncoded
    @POST("mobile?methodName=mySubList")
    Call<ApiResponseBody<MyPublishVO>> mySubList(@FieldMap Map<String, Object> mapString);

    //获取我的关注列表
    @FormUrlEncoded
    @POST("mobile?methodName=myFollow")
    Call<ApiResponseBody<MyFollowVO>> myFollow(@FieldMap Map<String, Object> mapString);

    //关注
    @FormUrlEncoded
    @POST("mobile?methodName=follow")
    Call<ApiResponseBody> follow(@FieldMap Map<String, Object> mapString);

    //发送验证码
    @FormUrlEncoded
    @POST("mobile?methodName=sendCode")
    Call<ApiResponseBody<CodeVO>> sendCode(@FieldMap Map<String, Object> mapString);

    //注册
    @FormUrlEncoded
    @POST("mobile?methodName=register")
    Call<ApiResponseBody<RegisterVo>> register(@FieldMap Map<String, Object> mapString);

    //支付
    @FormUrlEncoded
    @POST("mobile?methodName=pay")
    Call<ApiResponseBody<PayVO>> pay(@FieldMap Map<String, Object> mapString);

    //系统消息
    @FormUrlEncoded
    @POST("mobile?methodName=systemMsg")
    Call<ApiResponseBody<List<SystemMsgVO>>> getSystemMsg(@FieldMap Map<String, Object> mapString);

    //查看二手机详情
    @FormUrlEncoded
    @POST("mobile?methodName=getTwoHard")
    Call<ApiResponseBody<UsedMachineDetailVO>> getTwoHard(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to the restPad operation; the bare ApiResponseBody declares no payload type, so
     * callers can read only what the untyped wrapper holds.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=restPad")
    Call<ApiResponseBody> restPad(@FieldMap Map<String, Object> mapString);

    //清除消息
    @FormUrlEncoded
    @POST("mobile?methodName=clearMsg")
    Call<ApiResponseBody> clearMsg(@FieldMap Map<String, Object> mapString);

    //清空所有消息
    @FormUrlEncoded
    @POST("mobile?methodName=clearAllMsg")
    Call<ApiResponseBody> clearAllMsg(@FieldMap Map<String, Object> mapString);

    /**
     * Unlike the other calls, this posts to api_app_login.do instead of the mobile endpoint with a
     * methodName, still relative to the same base URL. Login above goes through the mobile
     * endpoint, so the two login calls reach different server paths; the reply here is untyped.
     */
    @FormUrlEncoded
    @POST("api_app_login.do")
    Call<ApiResponseBody> logn(@FieldMap Map<String, Object> mapString);


    //搜索列表
    @FormUrlEncoded
    @POST("mobile?methodName=findList")
    Call<ApiResponseBody<SearchVO>> findList(@FieldMap Map<String, Object> mapString);

    //搜索更多列表
    @FormUrlEncoded
    @POST("mobile?methodName=findMoreList")
    Call<ApiResponseBody<SearchVO>> findMoreList(@FieldMap Map<String, Object> mapString);

    //首页数据（GET）
    @GET("mobile?methodName=index")
    Call<ApiResponseBody<IndexVO>> getindex();

    //请求分享数据
    @FormUrlEncoded
    @POST("mobile?methodName=shareInfo")
    Call<ApiResponseBody<ShareVO>> shareInfo(@FieldMap Map<String, Object> mapString);

    //Index
    @FormUrlEncoded
    @POST("mobile?methodName=index")
    Call<ApiResponseBody<IndexVO>> getIndex(@FieldMap Map<String, Object> mapString);

    //获取资讯详情
    @FormUrlEncoded
    @POST("mobile?methodName=getInfo")
    Call<ApiResponseBody<IndustryInfoDetailVO>> getInfo(@FieldMap Map<String, Object> mapString);

    //我的提问
    @FormUrlEncoded
    @POST("mobile?methodName=findQuestionList")
    Call<ApiResponseBody<List<QuestionVO>>> findQuestionList(@FieldMap Map<String, Object> mapString);

    //提问详情
    @FormUrlEncoded
    @POST("mobile?methodName=getQuestionInfo")
    Call<ApiResponseBody<QuestionDetailVO>> getQuestionInfo(@FieldMap Map<String, Object> mapString);


    //我的收藏
    @FormUrlEncoded
    @POST("mobile?methodName=myCollect")
    Call<ApiResponseBody<List<CollectionVO>>> getMyCollect(@FieldMap Map<String, Object> mapString);

    //服务商列表
    @FormUrlEncoded
    @POST("mobile?methodName=findProjecterList")
    Call<ApiResponseBody<List<EngineerVO>>> findProjecterList(@FieldMap Map<String, Object> mapString);


    //资讯列表
    @FormUrlEncoded
    @POST("mobile?methodName=findInfoList")
    Call<ApiResponseBody<List<IndustryInfoVO>>> findInfoList(@FieldMap Map<String, Object> mapString);

    //点赞
    @FormUrlEncoded
    @POST("mobile?methodName=like")
    Call<ApiResponseBody> doLike(@FieldMap Map<String, Object> mapString);

    //添加评论
    @FormUrlEncoded
    @POST("mobile?methodName=addComment")
    Call<ApiResponseBody<CommentVO>> addComment(@FieldMap Map<String, Object> mapString);

    //获取设备类型列表
    @FormUrlEncoded
    @POST("mobile?methodName=typeList")
    Call<ApiResponseBody<List<DeviceTypeVO>>> getTypeList(@FieldMap Map<String, Object> mapString);

    //获取品牌列表
    @FormUrlEncoded
    @POST("mobile?methodName=brandList")
    Call<ApiResponseBody<List<BrandVO>>> getBrandList(@FieldMap Map<String, Object> mapString);

    //发布二手机检查
    @FormUrlEncoded
    @POST("mobile?methodName=subTwoHardCheck")
    Call<ApiResponseBody> subTwoHardCheck(@FieldMap Map<String, Object> mapString);

    //发布二手机
    @Multipart
    @POST("mobile?methodName=subTwoHard")
    Call<ApiResponseBody> subTwoHard(@PartMap Map<String, RequestBody> stringMap, @Part List<MultipartBody.Part> files);

    //我的提问_发起免费提问
    @FormUrlEncoded
    @POST("mobile?methodName=freeSubQuestion")
    Call<ApiResponseBody> deleteAsk(@FieldMap Map<String, Object> mapString);

    //我的提问_删除提问
    @FormUrlEncoded
    @POST("mobile?methodName=delCheck")
    Call<ApiResponseBody> delCheck(@FieldMap Map<String, Object> mapString);

    //我的发布_删除二手机
    @FormUrlEncoded
    @POST("mobile?methodName=subTwoHard")
    Call<ApiResponseBody> deleteUsedMachine(@FieldMap Map<String, Object> mapString);

    //我的发布_删除租赁
    @FormUrlEncoded
    @POST("mobile?methodName=subLease")
    Call<ApiResponseBody> deleteRent(@FieldMap Map<String, Object> mapString);

    //查询二手机列表
    @FormUrlEncoded
    @POST("mobile?methodName=findTwoHardList")
    Call<ApiResponseBody<List<UsedMachineVO>>> findTwoHardList(@FieldMap Map<String, Object> mapString);

    //查看租赁详情
    @FormUrlEncoded
    @POST("mobile?methodName=getLeaseInfo")
    Call<ApiResponseBody<RentDetialVO>> getRentDetail(@FieldMap Map<String, Object> mapString);

    //获取服务商详情
    @FormUrlEncoded
    @POST("mobile?methodName=getProjecter")
    Call<ApiResponseBody<EngineerDetailVO>> getProjecter(@FieldMap Map<String, Object> mapString);

    //查看求租信息
    @FormUrlEncoded
    @POST("mobile?methodName=getLeaseInfo")
    Call<ApiResponseBody<QiuZuDetailVO>> getQiuZuDetail(@FieldMap Map<String, Object> mapString);

    //获取租赁信息
    @FormUrlEncoded
    @POST("mobile?methodName=findLeaseInfo")
    Call<ApiResponseBody<RentInfoVO>> findLeaseInfo(@FieldMap Map<String, Object> mapString);

    //发布租赁
    @Multipart
    @POST("mobile?methodName=subLease")
    Call<ApiResponseBody> subLease(@PartMap Map<String, RequestBody> stringMap, @Part List<MultipartBody.Part> files);

    //发布求租
    @FormUrlEncoded
    @POST("mobile?methodName=subQiuZu")
    Call<ApiResponseBody> subQiuZu(@FieldMap Map<String, Object> mapString);

    //意见反馈
    @FormUrlEncoded
    @POST("mobile?methodName=subPpinion")
    Call<ApiResponseBody> subPpinion(@FieldMap Map<String, Object> mapString);

    //私聊
    @FormUrlEncoded
    @POST("mobile?methodName=chatToUser")
    Call<ApiResponseBody<HxAccountVO>> chatToUser(@FieldMap Map<String, Object> mapString);

    //获得我的私聊列表
    @FormUrlEncoded
    @POST("mobile?methodName=chatList")
    Call<ApiResponseBody<List<ChatRecordVO.userListBean>>> chatList(@FieldMap Map<String, Object> mapString);

    //服务商中心主页
    @FormUrlEncoded
    @POST("mobile?methodName=projecterIndex")
    Call<ApiResponseBody<ChatRecordVO>> projecterIndex(@FieldMap Map<String, Object> mapString);

    //获取服务商常见问题列表
    @FormUrlEncoded
    @POST("mobile?methodName=projecterProblem")
    Call<ApiResponseBody<List<QuestionVO>>> projecterProblem(@FieldMap Map<String, Object> mapString);

    //服务商常见问题添加
    @FormUrlEncoded
    @POST("mobile?methodName=projecterSubProblem")
    Call<ApiResponseBody> projecterSubProblem(@FieldMap Map<String, Object> mapString);

    //申请提现手续费
    @FormUrlEncoded
    @POST("mobile?methodName=getTixianShouxu")
    Call<ApiResponseBody> getTixianShouxu(@FieldMap Map<String, Object> mapString);

    //提现账户列表
    @FormUrlEncoded
    @POST("mobile?methodName=findBankList")
    Call<ApiResponseBody<List<BankVO>>> findBankList(@FieldMap Map<String, Object> mapString);

    //账户明细
    @FormUrlEncoded
    @POST("mobile?methodName=cashMsg")
    Call<ApiResponseBody<List<ConsumVO>>> getCashMsg(@FieldMap Map<String, Object> mapString);

    //请求提现
    @FormUrlEncoded
    @POST("mobile?methodName=tiXian")
    Call<ApiResponseBody> tiXian(@FieldMap Map<String, Object> mapString);

    //提现记录
    @FormUrlEncoded
    @POST("mobile?methodName=tiXianList")
    Call<ApiResponseBody<List<AccountRecordVO>>> tiXianList(@FieldMap Map<String, Object> mapString);

    @Multipart
    @POST("mobile?methodName=subProjecter")
    Call<ApiResponseBody> subProjecter(@PartMap Map<String, RequestBody> stringMap, @Part() MultipartBody.Part bizzLicense, @Part MultipartBody.Part legalPersonCard, @Part List<MultipartBody.Part> files);

    /**
     * Form POST to getProjecterMoney; the payload is parsed as BalanceVO, and like the other form
     * calls it sends only the caller's map.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=getProjecterMoney")
    Call<ApiResponseBody<BalanceVO>> getProjecterMoney(@FieldMap Map<String, Object> mapString);

    /**
     * The Java name differs from the server operation, getIsEngineer, so search for this call as
     * isOpenAuth when tracing it from the server side; the payload is parsed as OpenAuthVO.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=getIsEngineer")
    Call<ApiResponseBody<OpenAuthVO>> isOpenAuth(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to getEvaluate, with the payload parsed as EvaluateVO.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=getEvaluate")
    Call<ApiResponseBody<EvaluateVO>> getEvaluate(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to subGZCheck with an untyped reply, so the caller gets only the response wrapper
     * and no parsed payload.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=subGZCheck")
    Call<ApiResponseBody> subGZCheck(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to xieyiInfo; the payload is parsed as LawVO.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=xieyiInfo")
    Call<ApiResponseBody<LawVO>> xieyiInfo(@FieldMap Map<String, Object> mapString);

    /**
     * Shares the updateUserInfo operation with updateHeadIMG below; this one sends plain form
     * fields, so it can carry no file, and the server tells the two apart only by what is sent.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=updateUserInfo")
    Call<ApiResponseBody> updateNick(@FieldMap Map<String, Object> mapString);

    @Multipart
    @POST("mobile?methodName=updateUserInfo")
    Call<ApiResponseBody> updateHeadIMG(@PartMap Map<String, RequestBody> stringMap, @Part List<MultipartBody.Part> files);

    /**
     * Form POST to getUserInfo, with the payload parsed as UserInfoVO.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=getUserInfo")
    Call<ApiResponseBody<UserInfoVO>> getUserInfo(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to endChat with an untyped reply.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=endChat")
    Call<ApiResponseBody> endChat(@FieldMap Map<String, Object> mapString);

    /**
     * Form POST to updatePushToken with an untyped reply; the caller must put the token value and
     * any other fields into the map itself.
     */
    @FormUrlEncoded
    @POST("mobile?methodName=updatePushToken")
    Call<ApiResponseBody> updatePushToken(@FieldMap Map<String, Object> mapString);

    //启动页图片
    @FormUrlEncoded
    @POST("mobile?methodName=getStartPagePic")
    Call<ApiResponseBody<List<StartPagePicVO>>> getStartPagePic(@FieldMap Map<String, Object> mapString);

    //绑定手机号
    @FormUrlEncoded
    @POST("mobile?methodName=bindPhone")
    Call<ApiResponseBody<RegisterVo>> bindPhone(@FieldMap Map<String, Object> mapString);

    //收藏/取消收藏
    @FormUrlEncoded
    @POST("mobile?methodName=collect")
    Call<ApiResponseBody> collect(@FieldMap Map<String, Object> mapString);
}
