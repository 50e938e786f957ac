/*
 * Result callback for a request: subclasses must implement onNext, and the cache, error and cancel
 * hooks do nothing unless overridden.
 */
package com.veltenia.nj.njy.inter;

public abstract class HttpOnNextListener<T> {

    /**
     * 成功后回调方法
     *
     * @param t
     */
    public abstract void onNext(T t);

    public void onCacheNext(String result) {

    }

    /**
     * 失败或者错误方法
     *
     * @param e
     */
    public void onError(Throwable e) {

    }

    /**
     * 取消
     */
    public void onCancel() {

    }
}
