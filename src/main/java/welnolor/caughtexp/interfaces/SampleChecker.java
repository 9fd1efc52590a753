package welnolor.caughtexp.interfaces;

/** Decides whether one caught exception is taken, at the given sample rate (0..1). */
public interface SampleChecker {
    boolean check(float sampleRate);
}
