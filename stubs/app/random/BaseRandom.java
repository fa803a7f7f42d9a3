package app.random;

import java.util.Random;

/** Stand-in for the base random: a kotlin Random whose numbers come from the java.util.Random getRandom gives. */
public abstract class BaseRandom extends kotlin.random.Random {
    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }
}
