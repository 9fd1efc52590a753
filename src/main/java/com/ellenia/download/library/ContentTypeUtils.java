/*
 * Supplies a fixed table that turns a MIME content type string into one file extension without a
 * leading dot, and fills it once when the class is first initialized. Callers read the public
 * static map directly: extensionMap.get("image/png") gives "png", and a type with no entry gives
 * null. Keys are matched exactly as HashMap string keys, so a difference in case, surrounding
 * spaces or parameters such as "; charset=utf-8" makes the lookup miss.
 */
package com.ellenia.download.library;

import com.wp.apm.evilMethod.MethodTraceHelper;

import java.util.HashMap;

/**
 * Holds no instance state; all behavior is the static initializer below, which the JVM runs once
 * before the first access to extensionMap, so readers never see a partly filled table.
 */
public class ContentTypeUtils {
    /**
     * Keyed by lowercase MIME type and valued by a bare extension, with one value per key, so a
     * type that has several usual extensions resolves only to the one stored here. The field is
     * public and non-final, so any code can add, replace or remove entries, and every other reader
     * sees those changes.
     */
    public static HashMap<String, String> extensionMap;

    static {
        // The tracing enter and exit calls share the same numeric id, and the exit further down is
        // reached only after every put completes, so keep them paired if the body changes.
        MethodTraceHelper.MethodTracer.enter(4782076, "com.ellenia.wp.library.ContentTypeUtils.<clinit>");
        // Built with default capacity and grown as entries are added; the order of the puts has no
        // effect because HashMap keeps no order.
        extensionMap = new HashMap<>();
        extensionMap.put("image/pict", "pct");
        extensionMap.put("image/x-portable-graymap", "pgm");
        extensionMap.put("application/atom+xml", "atom");
        extensionMap.put("application/voicexml+xml", "vxml");
        extensionMap.put("application/x-csh", "csh");
        extensionMap.put("application/vnd.mozilla.xul+xml", "xul");
        // Only one extension is stored per type, so audio/midi yields "kar" and never "mid" or
        // "midi".
        extensionMap.put("audio/midi", "kar");
        extensionMap.put("application/x-troff", "roff");
        extensionMap.put("application/x-shockwave-flash", "swf");
        extensionMap.put("video/x-msvideo", "avi");
        extensionMap.put("image/x-portable-bitmap", "pbm");
        extensionMap.put("text/sgml", "sgml");
        extensionMap.put("application/x-ustar", "ustar");
        extensionMap.put("image/x-rgb", "rgb");
        extensionMap.put("application/vnd.ms-excel", "xls");
        extensionMap.put("audio/mp4a-latm", "m4p");
        extensionMap.put("application/x-futuresplash", "spl");
        extensionMap.put("application/x-sv4cpio", "sv4cpio");
        extensionMap.put("application/xml-dtd", "dtd");
        extensionMap.put("application/x-troff-man", "man");
        extensionMap.put("application/pdf", "pdf");
        extensionMap.put("application/vnd.wap.wmlc", "wmlc");
        extensionMap.put("video/vnd.mpegurl", "m4u");
        extensionMap.put("application/x-netcdf", "nc");
        extensionMap.put("application/x-tcl", "tcl");
        extensionMap.put("application/mathml+xml", "mathml");
        // Callers get the four-letter "htm" for text/html, not "html".
        extensionMap.put("text/html", "htm");
        extensionMap.put("application/x-hdf", "hdf");
        extensionMap.put("application/x-texinfo", "texinfo");
        extensionMap.put("image/x-xpixmap", "xpm");
        extensionMap.put("application/smil", "smil");
        extensionMap.put("text/css", "css");
        extensionMap.put("video/quicktime", "qt");
        extensionMap.put("text/calendar", "ifb");
        extensionMap.put("video/mp4", "mp4");
        // Generic application/xml maps to "xsl", while application/xslt+xml below maps to "xslt";
        // the two keys are distinct strings and do not affect each other.
        extensionMap.put("application/xml", "xsl");
        extensionMap.put("application/x-sh", "sh");
        extensionMap.put("image/cgm", "cgm");
        extensionMap.put("video/webm", "webm");
        extensionMap.put("image/bmp", "bmp");
        extensionMap.put("application/x-troff-ms", "ms");
        extensionMap.put("image/vnd.djvu", "djvu");
        extensionMap.put("application/x-wais-source", "src");
        extensionMap.put("application/postscript", "eps");
        extensionMap.put("application/xhtml+xml", "xhtml");
        extensionMap.put("video/x-m4v", "m4v");
        extensionMap.put("model/vrml", "wrl");
        extensionMap.put("image/x-cmu-raster", "ras");
        extensionMap.put("application/x-troff-me", "me");
        extensionMap.put("image/x-quicktime", "qtif");
        extensionMap.put("audio/basic", "snd");
        extensionMap.put("application/x-dvi", "dvi");
        extensionMap.put("application/x-latex", "latex");
        extensionMap.put("application/mac-compactpro", "cpt");
        extensionMap.put("video/3gpp", "3gp");
        extensionMap.put("video/ogv", "ogv");
        extensionMap.put("application/x-chess-pgn", "pgn");
        extensionMap.put("application/vnd.ms-powerpoint", "ppt");
        extensionMap.put("application/mac-binhex40", "hqx");
        extensionMap.put("image/jp2", "jp2");
        extensionMap.put("application/x-tex", "tex");
        extensionMap.put("video/mpeg", "mpeg");
        extensionMap.put("image/tiff", "tiff");
        extensionMap.put("application/x-stuffit", "sit");
        extensionMap.put("application/zip", "zip");
        extensionMap.put("application/oda", "oda");
        extensionMap.put("application/vnd.wap.wbxml", "wbxml");
        extensionMap.put("application/xslt+xml", "xslt");
        extensionMap.put("application/x-gtar", "gtar");
        extensionMap.put("image/ief", "ief");
        extensionMap.put("text/tab-separated-values", "tsv");
        extensionMap.put("x-conference/x-cooltalk", "ice");
        extensionMap.put("image/gif", "gif");
        extensionMap.put("application/srgs", "gram");
        extensionMap.put("image/x-xbitmap", "xbm");
        extensionMap.put("application/x-cdlink", "vcd");
        extensionMap.put("application/andrew-inset", "ez");
        extensionMap.put("application/vnd.rn-realmedia", "rm");
        extensionMap.put("application/srgs+xml", "grxml");
        extensionMap.put("audio/x-wav", "wav");
        extensionMap.put("audio/x-aiff", "aifc");
        extensionMap.put("text/rtf", "rtf");
        extensionMap.put("text/x-setext", "etx");
        // Every content of type application/octet-stream resolves to "dmg", whatever its actual
        // bytes are, because the lookup sees only the type string.
        extensionMap.put("application/octet-stream", "dmg");
        extensionMap.put("application/msword", "doc");
        // Only the x-javascript spelling is present, so application/javascript or text/javascript
        // return null.
        extensionMap.put("application/x-javascript", "js");
        extensionMap.put("application/rdf+xml", "rdf");
        extensionMap.put("application/x-sv4crc", "sv4crc");
        extensionMap.put("application/x-java-jnlp-file", "jnlp");
        extensionMap.put("audio/mpeg", "mp3");
        extensionMap.put("video/x-ms-wmv", "wmv");
        extensionMap.put("application/x-bcpio", "bcpio");
        extensionMap.put("application/x-koan", "skt");
        extensionMap.put("image/x-portable-pixmap", "ppm");
        extensionMap.put("image/x-macpaint", "pntg");
        extensionMap.put("chemical/x-pdb", "pdb");
        extensionMap.put("text/vnd.wap.wml", "wml");
        extensionMap.put("application/vnd.wap.wmlscriptc", "wmlsc");
        extensionMap.put("application/vnd.mif", "mif");
        extensionMap.put("model/iges", "iges");
        extensionMap.put("text/richtext", "rtx");
        extensionMap.put("image/vnd.wap.wbmp", "wbmp");
        extensionMap.put("model/mesh", "mesh");
        extensionMap.put("audio/x-mpegurl", "m3u");
        // image/jpeg yields "jpg"; there is no key for image/jpg, which returns null.
        extensionMap.put("image/jpeg", "jpg");
        extensionMap.put("application/ogg", "ogg");
        extensionMap.put("image/x-icon", "ico");
        extensionMap.put("image/svg+xml", "svg");
        extensionMap.put("application/x-shar", "shar");
        extensionMap.put("video/x-flv", "flv");
        extensionMap.put("application/x-director", "dcr");
        extensionMap.put("audio/x-pn-realaudio", "ra");
        extensionMap.put("text/plain", "txt");
        extensionMap.put("application/x-gzip", "gz");
        extensionMap.put("image/png", "png");
        extensionMap.put("chemical/x-xyz", "xyz");
        extensionMap.put("image/x-xwindowdump", "xwd");
        extensionMap.put("application/x-cpio", "cpio");
        extensionMap.put("video/x-sgi-movie", "movie");
        // The Android package type maps to "apk"; it is the only vnd.android key in the table.
        extensionMap.put("application/vnd.android.package-archive", "apk");
        extensionMap.put("application/x-tar", "tar");
        extensionMap.put("video/x-dv", "dv");
        extensionMap.put("text/vnd.wap.wmlscript", "wmls");
        extensionMap.put("image/x-portable-anymap", "pnm");
        extensionMap.put("text/x-lua", "lua");
        // Closes the trace opened at the start of the initializer, with the same id and a name in
        // method-descriptor form.
        MethodTraceHelper.MethodTracer.exit(4782076, "com.ellenia.wp.library.ContentTypeUtils.<clinit> ()V");
    }
}
