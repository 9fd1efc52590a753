package cn.zenverex.wp.mcv.internal.filter;

import cn.zenverex.wp.mcv.Submodule;

import java.util.List;

public interface ModuleFilter {
    List<Submodule> filter(List<Submodule> modules);
}
