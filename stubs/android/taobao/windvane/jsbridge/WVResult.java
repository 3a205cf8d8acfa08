// Stand-in for WindVane's android.taobao.windvane.jsbridge.WVResult (a bridge call's answer: ret code plus data).
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a ret code and JSON data; toJsonString copies the data and adds the code under "ret",
 * replacing any data key of that name.
 */
public class WVResult {
    public static final WVResult RET_SUCCESS = new WVResult("HY_SUCCESS");
    public static final WVResult RET_FAIL = new WVResult("HY_FAILED");
    public static final WVResult RET_PARAM_ERR = new WVResult("HY_PARAM_ERR");
    public static final WVResult RET_NO_METHOD = new WVResult("HY_NO_HANDLER");

    private String ret = "HY_SUCCESS";
    private final JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return ret;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object getData(String key) {
        return data.opt(key);
    }

    public String toJsonString() {
        try {
            return new JSONObject(data.toString()).put("ret", ret).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
