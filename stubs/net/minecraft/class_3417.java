// Stand-in for Minecraft's SoundEvents (Yarn sound.SoundEvents); not the real game.
package net.minecraft;

public final class class_3417 {
    /** ENTITY_TNT_PRIMED. */
    public static final class_3414 field_15079 = class_3414.method_47908(class_2960.method_60654("entity.tnt.primed"));
    /** ENTITY_PLAYER_ATTACK_STRONG. */
    public static final class_3414 field_14840 = class_3414.method_47908(class_2960.method_60654("entity.player.attack.strong"));

    private class_3417() {
    }
}
