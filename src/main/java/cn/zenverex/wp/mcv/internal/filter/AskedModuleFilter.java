package cn.zenverex.wp.mcv.internal.filter;

import android.text.TextUtils;

import cn.zenverex.wp.mcv.Submodule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

/**
 * The modules a request asks for: those named in its X-MCV-ASK header (comma separated), or all
 * of them when it names none.
 */
public class AskedModuleFilter implements ModuleFilter {
    public static final String HEADER_ASK = "X-MCV-ASK";
    private final List<String> asked;

    public AskedModuleFilter(Request request) {
        String header = request.header(HEADER_ASK);
        asked = TextUtils.isEmpty(header) ? null : Arrays.asList(header.split("\\s*,\\s*"));
    }

    @Override
    public List<Submodule> filter(List<Submodule> modules) {
        if (asked == null) {
            return modules;
        }
        List<Submodule> result = new ArrayList<>();
        for (Submodule module : modules) {
            if (asked.contains(module.name())) {
                result.add(module);
            }
        }
        return result;
    }
}
