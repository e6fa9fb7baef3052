/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method maps to a POST on a path
 * relative to the base URL and returns an RxJava Observable. When subscribed, the Observable emits
 * the server's BaseResultBean wrapping the typed data. Most calls send form-encoded fields, the
 * upload calls send multipart parts, and the feedback calls send a request body the caller builds.
 * Where the payload is typed as JsonElement, the caller reads the raw JSON itself. The interface
 * holds no state, so calls can be made in any order.
 */
package com.solteza.yangxy.driver.net;

import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.BannerEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.ConfigEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.VersionEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.ConfigQueryEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackDetailEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeDetailEntity;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanInfoEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineRecordEntity;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.google.gson.JsonElement;
import com.evmeto.frame.net.BaseResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface APIService {
    @FormUrlEncoded
    @POST("login3_0/verify")
    Observable<BaseResultBean<JsonElement>> verifyUser(
            @Field("account") String account,
            @Field("name") String name);

    @FormUrlEncoded
    @POST("user/sendSms")
    Observable<BaseResultBean<JsonElement>> queryCode(@Field("phone") String phone);

    /**
     * Each key and value of paramsMap is sent as its own form field, converted to text. A null
     * map, key or value makes Retrofit throw before any request goes out.
     */
    @FormUrlEncoded
    @POST("login3_0/register")
    Observable<BaseResultBean<JsonElement>> paymentRegister(@FieldMap Map<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("login3_0/shareCodeRegister")
    Observable<BaseResultBean<JsonElement>> inviteCodeRegister(@FieldMap Map<String, Object> paramsMap);

    /**
     * Unlike verifyUser and the register calls, which leave their data as raw JsonElement, this
     * returns a typed UserEntity.
     */
    @FormUrlEncoded
    @POST("login3_0/appLogin")
    Observable<BaseResultBean<UserEntity>> login(
            @Field("account") String account,
            @Field("pwd") String password,
            @Field("loginType") String loginType);

    /**
     * There is no form annotation or body parameter, so Retrofit posts an empty body. The request
     * carries only what the client itself adds, such as headers.
     */
    @POST("user/getUserInfo")
    Observable<BaseResultBean<UserEntity>> queryUserInfo();

    @POST("banner/bannerList")
    Observable<BaseResultBean<List<BannerEntity>>> queryBannerArray();

    /**
     * page is an int written as its decimal text, while limit is already text. For example, page 2
     * with limit "10" sends page=2&limit=10.
     */
    @FormUrlEncoded
    @POST("notice/msg")
    Observable<BaseResultBean<List<NoticeEntity>>> queryNoticeMsg(@Field("page") int page, @Field("limit") String limit);


    @FormUrlEncoded
    @POST("notice/getAll")
    Observable<BaseResultBean<List<NoticeEntity>>> queryNoticeAll(@Field("page") int page, @Field("limit") String limit);

    /**
     * Takes the same page and limit pair as the other notice lists, plus an issueType field.
     */
    @FormUrlEncoded
    @POST("notice/appPageQuery")
    Observable<BaseResultBean<List<NoticeEntity>>> queryNoticeArray(@Field("page") int page, @Field("limit") String limit, @Field("issueType") String issueType);

    @FormUrlEncoded
    @POST("notice/getNotice")
    Observable<BaseResultBean<List<NoticeEntity>>> queryNotice(@Field("page") int page, @Field("limit") String limit);

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path segments in
     * the base URL are therefore dropped for this call, unlike the relative paths elsewhere.
     */
    @FormUrlEncoded
    @POST("/notice/noticeDetail")
    Observable<BaseResultBean<NoticeDetailEntity>> queryNoticeDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("planLearning/getPlanLearnS")
    Observable<BaseResultBean<List<TrainingOnLineRecordEntity>>> queryOnLine(@Field("page") int page, @Field("limit") String limit);

    /**
     * Sends planId together with page and limit, so one plan's entries come back a page at a time.
     */
    @FormUrlEncoded
    @POST("plan/queryLessonsInfoByPlanId")
    Observable<BaseResultBean<List<TrainingOnLineDetailsEntity>>> queryOnLineDetails(@Field("planId") String planId, @Field("page") int page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("planLearning/getPlanLearnX3_0")
    Observable<BaseResultBean<List<TrainingOffLineRecordEntity>>> queryOffLine(@Field("page") int page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("plan/OfflineTrainingDetail")
    Observable<BaseResultBean<TrainingOffLineDetailsEntity>> queryOffLineDetails(@Field("id") String id);

    @FormUrlEncoded
    @POST("planLearning/getPlanLearnS3_0")
    Observable<BaseResultBean<List<StudyPlanEntity>>> queryStudyPlan(@Field("page") int page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("plan/getUserPlanInfo")
    Observable<BaseResultBean<List<StudyPlanInfoEntity>>> queryStudyPlanInfo(@Field("planId") String planId);

    @FormUrlEncoded
    @POST("plan/getLessonsStatus")
    Observable<BaseResultBean<List<StudyPlanCourseEntity>>> queryStudyPlanCourse(@Field("planId") String planId, @Field("page") int page, @Field("limit") String limit);


    /**
     * The id, openid and type fields are sent as given. The returned PayInfoEntity is the object
     * PayHelper.create takes before toPay.
     */
    @FormUrlEncoded
    @POST("onlinePay/wxPay3_0")
    Observable<BaseResultBean<PayInfoEntity>> queryRecharge(@Field("id") String orderId, @Field("openid") String openId, @Field("type") String type);

    @FormUrlEncoded
    @POST("user/userRecharge")
    Observable<BaseResultBean<PayInfoEntity>> queryRenewRecharge(@Field("month") String month, @Field("userId") String userId);



    @FormUrlEncoded
    @POST("user/appUpdateUser")
    Observable<BaseResultBean<JsonElement>> modifyMobile(@Field("phone") String mobile, @Field("id") String userId);

    @FormUrlEncoded
    @POST("user/updateUserPwd")
    Observable<BaseResultBean<JsonElement>> modifyPassword(@Field("pwd1") String password1, @Field("pwd2") String password2);


    //更换头像接口
    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Observable<BaseResultBean<JsonElement>> modifyPhoto(
            @Field("baseImg") String imageSrc);


    @Multipart
    @POST("fileUpload")
    Observable<BaseResultBean<JsonElement>> fileUpload(@Part MultipartBody.Part file);

    /**
     * Each PartMap entry becomes a separate part named by its key, followed by the prebuilt file
     * part. saveCourseAnswer uses the same layout.
     */
    @Multipart
    @POST("user/upload")
    Observable<BaseResultBean<JsonElement>> uploadImage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Sends the image as a string form field, not as a multipart file the way uploadImage does.
     */
    @FormUrlEncoded
    @POST("user/imgCompare")
    Observable<BaseResultBean<JsonElement>> imageCompare(
            @Field("img") String imageSrc);

    @Multipart
    @POST("lessonLearning/uploadLearn")
    Observable<BaseResultBean<JsonElement>> saveCourseAnswer(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);


    @FormUrlEncoded
    @POST("config/configQuery")
    Observable<BaseResultBean<JsonElement>> queryGuidelines(@Field("type") String type);

    @FormUrlEncoded
    @POST("lesson/getTopicByLid")
    Observable<BaseResultBean<List<CourseIssueEntity>>> queryCourseLesson(@Field("lessonId") String lessonId);

    @FormUrlEncoded
    @POST("user/wxLogin")
    Observable<BaseResultBean<UserEntity>> weCatLogin(@Field("openid") String openid, @Field("unionid") String unionid);

    /**
     * The password goes under the field name password, whereas login sends it as pwd.
     */
    @FormUrlEncoded
    @POST("user/wxBind")
    Observable<BaseResultBean<UserEntity>> weCatBinding(@Field("openid") String openid, @Field("unionid") String unionid, @Field("account") String account, @Field("password") String pwd);

    @FormUrlEncoded
    @POST("version/query")
    Observable<BaseResultBean<VersionEntity>> queryVersion(@Field("type") String type);

    @POST("unit/configQuery")
    Observable<BaseResultBean<ConfigEntity>> queryConfig();


    /**
     * The response data is read as a plain String rather than an object.
     */
    @FormUrlEncoded
    @POST("login3_0/resetPwd")
    Observable<BaseResultBean<String>> resetPassword(@Field("userId") String userId);

    /**
     * name is sent as a form field and a list of CompanyEntity comes back. companyPrice then takes
     * one company's id.
     */
    @FormUrlEncoded
    @POST("unit/getAllUnit")
    Observable<BaseResultBean<List<CompanyEntity>>> companyArray(@Field("name") String name);

    @FormUrlEncoded
    @POST("unit/discountPriceQuery")
    Observable<BaseResultBean<CompanyPriceEntity>> companyPrice(@Field("id") String companyId);

    /**
     * Same path as queryGuidelines, but the data is read as ConfigQueryEntity (its "value").
     */
    @FormUrlEncoded
    @POST("config/configQuery")
    Observable<BaseResultBean<ConfigQueryEntity>> configQuery(@Field("type") String type);

    /**
     * The feedback calls send a JSON body built in MineViewModel.
     */
    @POST("feedback/addFeedback")
    Observable<BaseResultBean<JsonElement>> addFeedback(@Body RequestBody requestBody);

    /**
     * As with addFeedback, the caller supplies the complete body and its content type, and
     * Retrofit sends that RequestBody unchanged.
     */
    @POST("feedback/queryFeedback")
    Observable<BaseResultBean<List<FeedbackRecordEntity>>> queryFeedback(@Body RequestBody requestBody);

    @POST("feedback/queryFeedbackDetail")
    Observable<BaseResultBean<FeedbackDetailEntity>> queryFeedbackDetail(@Body RequestBody requestBody);

}
