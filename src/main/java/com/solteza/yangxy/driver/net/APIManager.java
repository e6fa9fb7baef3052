/*
 * Single entry point for the app's server calls. getInstance lazily creates one manager that
 * fetches the APIService once from NetFrame; each public method calls one service method, passes
 * the response envelope through HttpResultFunc, applies TransformUtils.defaultSchedulers,
 * subscribes the caller's BaseObserver and returns that observer's LiveData. Results arrive later
 * through the LiveData: the data field on success, an APIException on any non-zero code or missing
 * data, and for code -1 an EventNoAccess posted on the default EventBus as well. toRequestBody
 * builds the plain-text parts the multipart methods take.
 */
package com.solteza.yangxy.driver.net;

import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.entity.EventNoAccess;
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
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.APIException;
import com.evmeto.frame.net.BaseObserver;
import com.evmeto.frame.net.BaseResultBean;
import com.evmeto.frame.net.NetFrame;
import com.evmeto.frame.net.TransformUtils;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 接口管理类
 */

public class APIManager {
    /**
     * Created once in the constructor; every request method goes through this service.
     */
    private final APIService API;
    /**
     * Set only in getInstance.
     */
    private static APIManager sAPIManager = null;

    /**
     * Private, so getInstance is the only way in; the service is fetched here once and reused by
     * all requests.
     */
    private APIManager() {
        API = NetFrame.getInstance().getApiService(APIService.class);
    }

    /**
     * 登录验证用户名密码
     */
    public MutableLiveData<Resource<UserEntity>> login(BaseObserver<UserEntity> observer, String account, String password) {
        // The third argument is fixed to "1", so callers pass only account and password. map runs
        // before the scheduler transform, so an envelope error surfaces as onError on the observer
        // rather than as data.
        API.login(account, password, "1")
                .map(new HttpResultFunc<UserEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        // Returned right after subscribing; its value is filled in later by the observer, not by
        // this method.
        return observer.getLiveData();
    }

    /**
     * 学员微信登录验证
     */
    public MutableLiveData<Resource<UserEntity>> weCatLogin(BaseObserver<UserEntity> observer, String openId, String unionId) {
        // openId and unionId are sent as given, with no local check.
        API.weCatLogin(openId, unionId)
                .map(new HttpResultFunc<UserEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 学员微信注册绑定验证
     */
    public MutableLiveData<Resource<UserEntity>> weCatBinding(BaseObserver<UserEntity> observer, String openId, String unionId, String account, String password) {
        // Sends openId, unionId and the account credentials in one request, and yields a
        // UserEntity like login.
        API.weCatBinding(openId, unionId, account, password)
                .map(new HttpResultFunc<UserEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * QueryGuidelines app端调用该接口检测及更新
     */
    public MutableLiveData<Resource<JsonElement>> queryGuidelines(BaseObserver<JsonElement> observer, String type) {
        // Data comes back as a raw JsonElement; reading fields from it is left to the caller.
        API.queryGuidelines(type)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 修改密码
     */
    public MutableLiveData<Resource<JsonElement>> modifyPassword(BaseObserver<JsonElement> observer, String oldPassword, String newPassword) {
        // Sends the old password together with the new one in a single request.
        API.modifyPassword(oldPassword, newPassword)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 修改手机号码
     */
    public MutableLiveData<Resource<JsonElement>> modifyMobile(BaseObserver<JsonElement> observer, String mobile, String userId) {
        // Sends the user id alongside the new number, unlike modifyPhoto, which takes only the
        // photo value.
        API.modifyMobile(mobile, userId)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 修改头像
     */
    public MutableLiveData<Resource<JsonElement>> modifyPhoto(BaseObserver<JsonElement> observer, String userPhoto) {
        // Takes the photo as a string value, not as a file part.
        API.modifyPhoto(userPhoto)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 缴费报名学员信息
     */
    public MutableLiveData<Resource<JsonElement>> paymentRegister(BaseObserver<JsonElement> observer, Map<String, Object> map) {
        // The map is forwarded as is; the caller chooses its keys and values.
        API.paymentRegister(map)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 推荐码报名
     */
    public MutableLiveData<Resource<JsonElement>> inviteCodeRegister(BaseObserver<JsonElement> observer, Map<String, Object> map) {
        // Same map-based form as paymentRegister, sent to the invite-code service method.
        API.inviteCodeRegister(map)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 驾培机构列表
     */
    public MutableLiveData<Resource<List<CompanyEntity>>> companyArray(BaseObserver<List<CompanyEntity>> observer, String keyword) {
        // The keyword is passed straight through with no local trimming or filtering.
        API.companyArray(keyword)
                .map(new HttpResultFunc<List<CompanyEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 驾培机构本地化价格图
     */
    public MutableLiveData<Resource<CompanyPriceEntity>> companyPrice(BaseObserver<CompanyPriceEntity> observer, String companyId) {
        // Yields a single CompanyPriceEntity for the given companyId rather than a list.
        API.companyPrice(companyId)
                .map(new HttpResultFunc<CompanyPriceEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 推荐码查询
     */
    public MutableLiveData<Resource<JsonElement>> queryCode(BaseObserver<JsonElement> observer, String phone) {
        // Looks up by phone; the result stays raw JSON for the caller to read.
        API.queryCode(phone)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 用户验证
     */
    public MutableLiveData<Resource<JsonElement>> verifyUser(BaseObserver<JsonElement> observer, String account, String name) {
        // Sends account and name together; the raw JSON result is returned to the caller.
        API.verifyUser(account, name)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 重置密码
     */
    public MutableLiveData<Resource<String>> resetPassword(BaseObserver<String> observer, String userId) {
        // The only call here whose data is a String; with code 0 but no data it still fails with
        // APIException.
        API.resetPassword(userId)
                .map(new HttpResultFunc<String>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 查询学员信息
     */
    public MutableLiveData<Resource<UserEntity>> queryUserInfo(BaseObserver<UserEntity> observer) {
        // Takes no user argument.
        API.queryUserInfo()
                .map(new HttpResultFunc<UserEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 查询消息
     */
    public MutableLiveData<Resource<List<NoticeEntity>>> queryNoticeArray(BaseObserver<List<NoticeEntity>> observer, int page, String limit, String issueType) {
        // page is an int while limit is a String, as the service declares; issueType is forwarded
        // as a third value.
        API.queryNoticeArray(page, limit, issueType)
                .map(new HttpResultFunc<List<NoticeEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 消息列表 全部
     * */
    public MutableLiveData<Resource<List<NoticeEntity>>> queryNoticeAll(BaseObserver<List<NoticeEntity>> observer, int page, String limit) {
        // Like queryNoticeArray without the issueType argument.
        API.queryNoticeAll(page, limit)
                .map(new HttpResultFunc<List<NoticeEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 消息列表 已读和未读 日常消息
     * */
    public MutableLiveData<Resource<List<NoticeEntity>>> queryNoticeMsg(BaseObserver<List<NoticeEntity>> observer, int page, String limit) {
        // Same page and limit pair as queryNoticeAll, sent to a different service method.
        API.queryNoticeMsg(page, limit)
                .map(new HttpResultFunc<List<NoticeEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 查询消息
     */
    public MutableLiveData<Resource<List<NoticeEntity>>> queryNotice(BaseObserver<List<NoticeEntity>> observer, int page, String pageSize) {
        // Uses pageSize in place of limit; it is still passed as the second argument.
        API.queryNotice(page, pageSize)
                .map(new HttpResultFunc<List<NoticeEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 查询消息详情
     */
    public MutableLiveData<Resource<NoticeDetailEntity>> queryNoticeDetail(BaseObserver<NoticeDetailEntity> observer, String readId) {
        // readId selects the notice whose detail is returned.
        API.queryNoticeDetail(readId)
                .map(new HttpResultFunc<NoticeDetailEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询学员线下培训记录 (培训中 培训完成)
     * */
    public MutableLiveData<Resource<List<TrainingOffLineRecordEntity>>> queryOffLine(BaseObserver<List<TrainingOffLineRecordEntity>> observer,
                                                                                     int page, String limit) {
        // Paged like the notice queries: an int page and a String limit.
        API.queryOffLine(page, limit)
                .map(new HttpResultFunc<List<TrainingOffLineRecordEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询学员线上培训记录 (已完结,学习中)
     * */
    public MutableLiveData<Resource<List<TrainingOnLineRecordEntity>>> queryOnLine(BaseObserver<List<TrainingOnLineRecordEntity>> observer,
                                                                                   int page, String limit) {
        // Same paging as queryOffLine, yielding the online records.
        API.queryOnLine(page, limit)
                .map(new HttpResultFunc<List<TrainingOnLineRecordEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询用户线上课程
     * */
    public MutableLiveData<Resource<List<TrainingOnLineDetailsEntity>>> queryOnLineDetails(BaseObserver<List<TrainingOnLineDetailsEntity>> observer,
                                                                                           String planId, int page, String limit) {
        // planId comes first, then the page and limit.
        API.queryOnLineDetails(planId, page, limit)
                .map(new HttpResultFunc<List<TrainingOnLineDetailsEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 线下培订单详情
     * */
    public MutableLiveData<Resource<TrainingOffLineDetailsEntity>> queryOffLineDetails(BaseObserver<TrainingOffLineDetailsEntity> observer, String recordId) {
        // Yields one detail object for recordId rather than a list.
        API.queryOffLineDetails(recordId)
                .map(new HttpResultFunc<TrainingOffLineDetailsEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 从业资格列表
     * */
    public MutableLiveData<Resource<List<StudyPlanEntity>>> queryStudyPlan(BaseObserver<List<StudyPlanEntity>> observer, int page, String limit) {
        // Paged list of StudyPlanEntity items, same page and limit form.
        API.queryStudyPlan(page, limit)
                .map(new HttpResultFunc<List<StudyPlanEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询上证书课程列表
     * */
    public MutableLiveData<Resource<List<StudyPlanInfoEntity>>> queryStudyPlanInfo(BaseObserver<List<StudyPlanInfoEntity>> observer, String planId) {
        // Unpaged: returns the whole list for planId.
        API.queryStudyPlanInfo(planId)
                .map(new HttpResultFunc<List<StudyPlanInfoEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询上证书Id所关联的课程
     * */
    public MutableLiveData<Resource<List<StudyPlanCourseEntity>>> queryStudyPlanCourse(BaseObserver<List<StudyPlanCourseEntity>> observer, String planId, int page, String limit) {
        // Paged variant keyed by planId, in the same argument order as queryOnLineDetails.
        API.queryStudyPlanCourse(planId, page, limit)
                .map(new HttpResultFunc<List<StudyPlanCourseEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询课程试卷
     * */
    public MutableLiveData<Resource<List<CourseIssueEntity>>> queryCourseLesson(BaseObserver<List<CourseIssueEntity>> observer, String lessonId) {
        // lessonId selects the list of CourseIssueEntity items.
        API.queryCourseLesson(lessonId)
                .map(new HttpResultFunc<List<CourseIssueEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 学生端-保存考试答案
     * */
    public MutableLiveData<Resource<JsonElement>> saveCourseAnswer(BaseObserver<JsonElement> observer, Map<String, RequestBody> map, MultipartBody.Part photoPart) {
        // The map carries text parts, which toRequestBody can build, and photoPart carries the
        // image; both go out in one multipart request.
        API.saveCourseAnswer(map, photoPart)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 人脸比对
     */
    public MutableLiveData<Resource<JsonElement>> imageCompare(BaseObserver<JsonElement> observer, String imagePath) {
        // Sends imagePath as a string, not as a file part.
        API.imageCompare(imagePath)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询Banner图片
     * */
    public MutableLiveData<Resource<List<BannerEntity>>> queryBannerArray(BaseObserver<List<BannerEntity>> observer) {
        // Takes no arguments and yields the banner list.
        API.queryBannerArray()
                .map(new HttpResultFunc<List<BannerEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询版本信息
     * */
    public MutableLiveData<Resource<VersionEntity>> queryVersion(BaseObserver<VersionEntity> observer, String type) {
        // type is forwarded as given.
        API.queryVersion(type)
                .map(new HttpResultFunc<VersionEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 图片上传
     * */
    public MutableLiveData<Resource<JsonElement>> uploadImage(BaseObserver<JsonElement> observer,
                                                              Map<String, RequestBody> bodyMap,
                                                              MultipartBody.Part part) {
        // Like saveCourseAnswer, text parts travel in bodyMap and the file in part.
        API.uploadImage(bodyMap, part)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 文件上传
     * */
    public MutableLiveData<Resource<JsonElement>> fileUpload(BaseObserver<JsonElement> observer,
                                                             MultipartBody.Part part) {
        // Sends only the single file part, with no extra text fields.
        API.fileUpload(part)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 缴费报名
     */
    public MutableLiveData<Resource<PayInfoEntity>> queryRecharge(BaseObserver<PayInfoEntity> observer, String orderId, String openId, String payType) {
        // Yields a PayInfoEntity for the given orderId, openId and payType.
        API.queryRecharge(orderId, openId, payType)
                .map(new HttpResultFunc<PayInfoEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 续费
     */
    public MutableLiveData<Resource<PayInfoEntity>> queryRenewRecharge(BaseObserver<PayInfoEntity> observer, String month, String userId) {
        // month is a String here, so the caller formats it; the result is a PayInfoEntity like
        // queryRecharge.
        API.queryRenewRecharge(month, userId)
                .map(new HttpResultFunc<PayInfoEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /**
     * 全局配置参数
     */
    public MutableLiveData<Resource<ConfigEntity>> queryConfig(BaseObserver<ConfigEntity> observer) {
        // Takes no arguments and yields one ConfigEntity.
        API.queryConfig()
                .map(new HttpResultFunc<ConfigEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 产品问题咨询
     * */
    public MutableLiveData<Resource<ConfigQueryEntity>> configQuery(BaseObserver<ConfigQueryEntity> observer, String type) {
        // type selects which ConfigQueryEntity is returned.
        API.configQuery(type)
                .map(new HttpResultFunc<ConfigQueryEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 添加意见反馈
     * */
    public MutableLiveData<Resource<JsonElement>> addFeedback(BaseObserver<JsonElement> observer, RequestBody requestBody) {
        // The caller builds the full RequestBody; this method adds nothing to it.
        API.addFeedback(requestBody)
                .map(new HttpResultFunc<JsonElement>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询反馈记录
     * */
    public MutableLiveData<Resource<List<FeedbackRecordEntity>>> queryFeedback(BaseObserver<List<FeedbackRecordEntity>> observer, RequestBody requestBody) {
        // Also takes a prebuilt RequestBody, yielding a list of records.
        API.queryFeedback(requestBody)
                .map(new HttpResultFunc<List<FeedbackRecordEntity>>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }

    /*
     * 查询反馈详情
     * */
    public MutableLiveData<Resource<FeedbackDetailEntity>> queryFeedbackDetail(BaseObserver<FeedbackDetailEntity> observer, RequestBody requestBody) {
        // Same RequestBody form, yielding one FeedbackDetailEntity.
        API.queryFeedbackDetail(requestBody)
                .map(new HttpResultFunc<FeedbackDetailEntity>())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(observer);
        return observer.getLiveData();
    }


    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner one stops two threads that both saw null from building two managers.
     */
    public static APIManager getInstance() {
        if (sAPIManager == null) {
            synchronized (APIManager.class) {
                if (sAPIManager == null) {
                    sAPIManager = new APIManager();
                }
            }
        }
        return sAPIManager;
    }

    /**
     * Wraps a string as a text/plain body, the form of the values carried by the multipart maps in
     * saveCourseAnswer and uploadImage.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }


    /**
     * Unwraps the BaseResultBean envelope inside map, turning a server failure into a stream
     * error.
     */
    static class HttpResultFunc<T> implements Function<BaseResultBean<T>, T> {
        @Override
        public T apply(BaseResultBean<T> httpResult) {
            // Success needs both code 0 and non-null data. For example code 0 with null data still
            // throws APIException(0, msg).
            if (httpResult.getCode() == 0 && httpResult.getData() != null) {
                return httpResult.getData();
            } else {
                // Code -1 posts EventNoAccess before throwing, so both the EventBus subscribers
                // and this request's observer are told of the failure.
                if (httpResult.getCode() == -1) {
                    // 重新登录
                    EventBus.getDefault().post(new EventNoAccess());
                }
                // Thrown inside map, so RxJava delivers it to the observer's onError with the
                // server's code and message.
                throw new APIException(httpResult.getCode(), httpResult.getMsg());
            }
        }
    }


}
