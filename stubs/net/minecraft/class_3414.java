// Stand-in for Minecraft's SoundEvent (Yarn sound.SoundEvent); not the real game: an id, equal by id.
package net.minecraft;

public record class_3414(class_2960 id) {
    /** of(Identifier). */
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }
}
