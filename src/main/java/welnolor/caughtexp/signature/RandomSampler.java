package welnolor.caughtexp.signature;

import java.util.Random;

import welnolor.caughtexp.interfaces.SampleChecker;

/** Takes an exception with the probability of the sample rate. */
public class RandomSampler implements SampleChecker {
    private final Random random = new Random();

    @Override
    public boolean check(float sampleRate) {
        return random.nextFloat() < sampleRate;
    }
}
