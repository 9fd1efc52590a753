package cn.zenverex.wp.mcv;

import android.content.Context;

/** A submodule that asks the gateway for versions itself. */
public interface Querier {
    void query();

    Context context();
}
