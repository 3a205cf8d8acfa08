package com.garsavan.flutter;

import androidx.annotation.Keep;

/**
 * Reply body sent to Flutter (serialized with fastjson): the answer is under "data".
 */
@Keep
public class FlutterResponseModel<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
