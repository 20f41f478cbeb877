/*
 * Converts an OkGo HTTP response into the typed result passed to onSuccess, by reading the
 * subclass's generic argument at runtime and parsing the JSON body with GsonUtils. The subclass's
 * type argument must itself be parameterised, as in LzyResponse<X>; an inner Void selects the
 * SimpleResponse path instead. After parsing, server codes decide the outcome: some pass through
 * as data, work-off and stopped codes post a UserStatusEvent, and all others throw with the server
 * message. Before each request, onBefore attaches device, analytics, push and token headers.
 */
package com.talbenex.app.application.http;

import cn.jpush.android.api.JPushInterface;

import com.talbenex.app.application.KDApplication;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.util.DeviceUtils;
import com.talbenex.app.application.util.GsonUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * 解析网络返回的 response 对象，生成onSuccess回调中需要的数据对象
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        // getGenericSuperclass sees a type argument only when called on a concrete subclass; for
        // new JsonCallback<LzyResponse<Foo>>(){} it gives type LzyResponse<Foo>, rawType
        // LzyResponse and typeArgument Foo, while a subclass with no type argument fails the cast
        // with ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // A plain class argument such as String is rejected, because rawType and the inner
        // argument are read from it next.
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        // A response with no body produces a null result rather than an error.
        if (body == null) return null;
        T data = null;
        // An inner Void means only code and message are wanted: the body is parsed as
        // SimpleResponse and converted to a data-less LzyResponse, and on this path the server
        // code is not checked.
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse;
            try {
                simpleResponse = GsonUtils.fromJson(body.charStream(), SimpleResponse.class);
            } finally {
                response.close();
            }
            data = (T) simpleResponse.toLzyResponse();
        } else if (rawType == LzyResponse.class) {
            LzyResponse<T> lzyResponse;
            try {
                lzyResponse = GsonUtils.fromJsonType(body.charStream(), type);
            } finally {
                response.close();
            }
            // A null parse result is turned into an exception so that OkGo reports it as a failure
            // instead of delivering null.
            if (lzyResponse == null) throw new IllegalStateException("基类错误无法解析!");
            int code = lzyResponse.code;
            final int SUCCESS_CODE_0 = 0;
            final int CODE_TOKEN_EXPIRE = 1002;
            final int CODE_ACCOUNT_PARTS_EMPTY = 10001;
            final int CODE_TITLE_EXITED = 21105;
            final int CODE_WORK_OFF = 21801;//登出
            final int CODE_STOPPED = 21802;//登出


            // Code 0 and the listed codes 1002, 10001 and 21105 are returned as data for the
            // caller to handle; for example an expired token reaches onSuccess with code 1002
            // rather than arriving as an error.
            switch (code) {
                case SUCCESS_CODE_0:
                case CODE_TOKEN_EXPIRE:
                case CODE_ACCOUNT_PARTS_EMPTY:     
                case CODE_TITLE_EXITED:     
                    data = (T) lzyResponse; 
                    break;
                case CODE_WORK_OFF:            
                case CODE_STOPPED:
                    // Work-off and stopped accounts post a UserStatusEvent with state 1000013 on
                    // the default EventBus before failing the request, so subscribers can react to
                    // the logout.
                    EventBus.getDefault().post(new UserStatusEvent(1000013));
                    throw new IllegalStateException(lzyResponse.msg);
                default:
                    throw new IllegalStateException(lzyResponse.msg);
            }
        }else{
            // Any other raw type is unsupported; the response is closed before throwing so its
            // connection is released.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        
        return data;
    }


    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        request.headers("deviceType", "1");//手机类型
        request.headers("deviceToken", DeviceUtils.getDeviceToken(KDApplication.getContext()));//推送token
        request.headers("deviceId", DeviceUtils.getDeviceId(KDApplication.getContext()));//设备号
        request.headers("distinctId", SensorsDataAPI.sharedInstance().getDistinctId());//sdk匿名ID
        request.headers("accessToken", AppPreferences.getToken());//用户token
        request.headers("pushId", JPushInterface.getRegistrationID(KDApplication.getContext()));//推送服务生成的 ID
    }
}
