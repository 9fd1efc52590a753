/*
 * Fulfils ZipCompressor by passing the folder, the target zip path and the level to
 * CaughtExpHelper.zipFile. The call is bracketed by MethodTracer enter and exit, and an
 * IOException from zipFile reaches the caller.
 */
package welnolor.caughtexp.signature

import com.wp.apm.evilMethod.trace.MethodTracer
import welnolor.caughtexp.interfaces.ZipCompressor
import welnolor.caughtexp.CaughtExpHelper
import java.io.IOException

class ZipFolderCompressor : ZipCompressor {

    @Throws(IOException::class)
    override fun compress(fileFolder: String, zipFileString: String, zipAlgorithm: String, level: Int) {
        MethodTracer.enter(470322031, "welnolor.caughtexp.c.c.a")
        CaughtExpHelper.zipFile(fileFolder, zipFileString, level)
        MethodTracer.exit(470322031, "welnolor.caughtexp.c.c.a (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;I)V")
    }
}
