// Stand-in for Minecraft's CustomPayload (Yarn network.packet.CustomPayload); not the real game.
package net.minecraft;

public interface class_8710 {
    /** getId. */
    class_8710.class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the identifier that tells a payload type apart. */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
