package welnolor.caughtexp.interfaces;

import java.io.IOException;

/** Packs a folder into one archive file. */
public interface ZipCompressor {
    void compress(String fileFolder, String zipFileString, String zipAlgorithm, int level) throws IOException;
}
