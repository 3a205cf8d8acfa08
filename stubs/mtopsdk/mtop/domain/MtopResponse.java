// Stand-in for the MTOP SDK's MtopResponse: an API response, logged through its text form.
package mtopsdk.mtop.domain;

public class MtopResponse {
    private String api;
    private String retCode;
    private String retMsg;

    public MtopResponse(String api, String retCode, String retMsg) {
        this.api = api;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", retCode=" + retCode + ", retMsg=" + retMsg + "]";
    }
}
