/*
 * Base RxJava observer that funnels every failure into one onFailed callback. Stream errors pass
 * their message, and ResponseData values whose isSuccess is false pass their server message;
 * everything else reaches onCustomNext, which subclasses implement alongside onFailed.
 */
package com.veltenia.nj.njy.util;

import com.veltenia.nj.njy.model.ResponseData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CustomObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * The throwable's message is passed as is and may be null.
     */
    @Override
    public void onError(Throwable e) {
        //各种乱七八糟的错误，可能是网络错误，解析错误
        onFailed(e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T value) {
        // ResponseData 只在业务成功时回调 onCustomNext，否则回调 onFailed
        if (value instanceof ResponseData) {
            ResponseData<T> responseData = (ResponseData<T>) value;
            if (responseData.isSuccess()) {
                onCustomNext(value);
            } else {
                onFailed(responseData.getMsg());
            }
        } else {
            // Values that are not ResponseData carry no success flag and always count as success.
            onCustomNext(value);
        }
    }

    public abstract void onCustomNext(T value);

    public abstract void onFailed(String errorMessage);


}
