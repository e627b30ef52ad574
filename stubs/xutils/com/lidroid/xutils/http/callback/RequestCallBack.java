// Stands in for com.lidroid.xutils.http.callback.RequestCallBack of xUtils 2, which no package
// registry serves. HttpUtils calls onStart() when a request is sent, then onSuccess or onFailure
// on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
