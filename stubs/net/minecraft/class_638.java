// Stand-in for Minecraft's ClientWorld (Yarn client.world.ClientWorld); not the real game. In single player the
// client's world shows what the integrated server's world holds, so this world is a view sharing that world's
// blocks, entities, time and weather.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_638 extends class_1937 {
    private final class_1937 mirrored;

    public class_638(class_1937 mirrored) {
        super(mirrored);
        this.mirrored = mirrored;
    }

    /** Stand-in: the server world this client world shows. */
    public class_1937 mirrored() {
        return mirrored;
    }

    /** isClient. */
    @Override
    public boolean method_8608() {
        return true;
    }

    /** getOtherEntities: the client player stands for its server player, so leaving it out leaves that one out. */
    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return super.method_8333(except instanceof class_746 player ? player.serverPlayer() : except, box, predicate);
    }
}
