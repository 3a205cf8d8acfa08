// Stand-in for the MTOP SDK's Mtop: an MTOP client instance, named by its instance id.
package mtopsdk.mtop.intf;

public class Mtop {
    private final String instanceId;

    public Mtop(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
