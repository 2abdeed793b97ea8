// Stand-in for Minecraft's PlayerEntity (Yarn entity.player.PlayerEntity); not the real game: a named entity
// 0.6 x 1.8 (1.5 sneaking) that records the messages sent to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private static final class_4048 STANDING = new class_4048(0.6F, 1.8F, 1.62F);
    private static final class_4048 CROUCHING = new class_4048(0.6F, 1.5F, 1.27F);

    private final String name;
    private final List<String> actionBarMessages = new ArrayList<>();

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        this.uuid = uuid;
        this.name = name;
    }

    /** getName. */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** sendMessage(Text, overlay): recorded when on the action bar (overlay true); chat is not kept. */
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBarMessages.add(message.method_10851());
        }
    }

    /** The action-bar messages received so far (read-only). */
    public List<String> actionBarMessages() {
        return Collections.unmodifiableList(actionBarMessages);
    }

    @Override
    public class_4050 method_18376() {
        return method_5715() ? class_4050.field_18081 : class_4050.field_18076;
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return pose == class_4050.field_18081 ? CROUCHING : STANDING;
    }
}
