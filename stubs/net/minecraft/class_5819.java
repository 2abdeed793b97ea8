// Stand-in for Minecraft's Random (Yarn util.math.random.Random); not the real game: java.util.Random underneath.
package net.minecraft;

public interface class_5819 {
    /** create: a randomly seeded source. */
    static class_5819 method_43047() {
        return method_43049(new java.util.Random().nextLong());
    }

    /** create(long seed). */
    static class_5819 method_43049(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }
        };
    }

    /** nextInt(bound). */
    int method_43048(int bound);

    /** nextDouble. */
    double method_43058();

    /** nextFloat. */
    float method_43057();

    /** nextBoolean. */
    boolean method_43056();

    /** nextBetween(min, max), both inclusive. */
    default int method_39332(int min, int max) {
        return min + method_43048(max - min + 1);
    }
}
