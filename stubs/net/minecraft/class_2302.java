// Stand-in for Minecraft's CropBlock (Yarn block.CropBlock); not the real game: an age property, planted on
// farmland, mature at its highest age.
package net.minecraft;

public class class_2302 extends class_2248 implements class_2256 {
    /** AGE_7, the age of wheat, carrots and potatoes. */
    static final class_2758 AGE_7 = class_2758.method_11867("age", 0, 7);

    private final class_2758 age;
    private final int growthDivisor;

    /** A crop aging through the given property; bone meal adds 2..5 ages divided by growthDivisor (3 for beetroots). */
    public class_2302(class_2251 settings, class_2758 age, int growthDivisor) {
        super(settings.property(age, 0).place(Place.CROP).noCollision().hardness(0.0F));
        this.age = age;
        this.growthDivisor = growthDivisor;
    }

    /** getMaxAge. */
    public int getMaxAge() {
        return age.max();
    }

    /** getAge. */
    public int getAge(class_2680 state) {
        return state.method_11654(age);
    }

    /** withAge. */
    public class_2680 method_9828(int value) {
        return method_9564().method_11657(age, value);
    }

    /** isMature. */
    public boolean method_9825(class_2680 state) {
        return getAge(state) >= getMaxAge();
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        return !method_9825(state);
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        return true;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        int grown = Math.min(getMaxAge(), getAge(state) + random.method_39332(2, 5) / growthDivisor);
        world.method_8652(pos, state.method_11657(age, grown), 2);
    }
}
