// Stand-in for Minecraft's PacketCodec (Yarn network.codec.PacketCodec); not the real game. Payloads cross
// in memory in the stand-in, so a codec only decodes to its value.
package net.minecraft;

public interface class_9139<B, V> {
    /** decode. */
    V decode(B buf);

    /** unit(V): a codec that always gives the one value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return buf -> value;
    }
}
