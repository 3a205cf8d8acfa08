// Stand-in for the anet SDK's Response: status code, body bytes and header fields of a finished request.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public class Response {
    private final int statusCode;
    private final byte[] bytedata;
    private final Map<String, List<String>> connHeadFields;

    public Response(int statusCode, byte[] bytedata, Map<String, List<String>> connHeadFields) {
        this.statusCode = statusCode;
        this.bytedata = bytedata;
        this.connHeadFields = connHeadFields;
    }

    public int getStatusCode() { return statusCode; }

    public byte[] getBytedata() { return bytedata; }

    public Map<String, List<String>> getConnHeadFields() { return connHeadFields; }
}
