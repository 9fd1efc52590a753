/*
 * Checks that MemoryConfig.init only tightens the static interval bounds. Wider values are ignored
 * and a larger minimum is taken. A maximum below the new minimum leaves the maximum where it was.
 */
package com.wp.apmMemory.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MemoryConfigTest {

    @Test
    public void intervalsOnlyNarrowAndAnInvertedPairResetsTheMaximum() {
        MemoryConfig.minInterval = 60_000;
        MemoryConfig.maxInterval = 1_800_000;
        MemoryConfig.init(1, true, 30_000, 3_600_000, 0.8f);
        assertEquals(60_000, MemoryConfig.minInterval);
        assertEquals(1_800_000, MemoryConfig.maxInterval);

        MemoryConfig.init(1, true, 120_000, 90_000, 0.8f);
        assertEquals(120_000, MemoryConfig.minInterval);
        assertEquals(1_800_000, MemoryConfig.maxInterval);
    }
}
