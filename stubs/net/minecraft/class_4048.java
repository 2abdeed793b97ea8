// Stand-in for Minecraft's EntityDimensions (Yarn entity.EntityDimensions); not the real game: width, height and
// eye height of an entity in one pose.
package net.minecraft;

public record class_4048(float width, float height, float eyeHeight) {
    /** changing(width, height): eye height at 85% of the height. */
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, height * 0.85F);
    }

    /** getBoxAt(Vec3d): the box standing on the point. */
    public class_238 method_30757(class_243 pos) {
        double half = width / 2.0;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + height, pos.field_1350 + half);
    }
}
