package cn.zenverex.wp.mcv;

import android.content.Context;

/** Hands a submodule what it needs when it is initialised. */
public interface InitializerCoordinator {
    McvContext mcvContext();

    Context appContext();
}
