package com.talbenex.app.application.http;

import com.talbenex.app.application.util.GsonUtils;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * STS token 请求回调：服务端直接返回 token 对象（不包在 LzyResponse 里），按子类声明的泛型解析。
 */
public abstract class OssCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        // T is read from the subclass declaration, as in JsonCallback: new OssCallback<OssResponse>() {}.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = GsonUtils.fromJsonType(body.charStream(), type);
        response.close();
        if (data == null) throw new IllegalStateException("STS token 解析失败");
        return data;
    }
}
