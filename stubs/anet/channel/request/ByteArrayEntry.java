// Stand-in for the anet SDK's ByteArrayEntry: a request body held as bytes.
package anet.channel.request;

public class ByteArrayEntry {
    private final byte[] bytes;

    public ByteArrayEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
