/*
 * Holds an AMap tile overlay together with its map. Acting as a MapTaskCallback, it removes that
 * overlay from the map when the task reports completion.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.TileOverlay;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class TileOverlayWrapper implements MapTaskCallback {

  public TileOverlay tileOverlay;
  public AMap map;

  public TileOverlayWrapper(TileOverlay tileOverlay, AMap aMap) {
    MethodTracer.enter(4495543, "com.wellaria.zenverex.mapsdk.a.m.<init>");
    this.tileOverlay = tileOverlay;
    this.map = aMap;
    MethodTracer.exit(4495543, "com.wellaria.zenverex.mapsdk.a.m.<init> (Lcom.amap.api.maps.model.TileOverlay;Lcom.amap.api.maps.AMap;)V");
  }

  /**
   * Does nothing when constructed with a null overlay. The field is never cleared, so a second
   * call calls remove() on the same overlay again.
   */
  @Override public void onFinished() {
    MethodTracer.enter(1968689238, "com.wellaria.zenverex.mapsdk.a.m.a");
    if (tileOverlay == null) {
      MethodTracer.exit(1968689238, "com.wellaria.zenverex.mapsdk.a.m.a ()V");
      return;
    }
    tileOverlay.remove();
    MethodTracer.exit(1968689238, "com.wellaria.zenverex.mapsdk.a.m.a ()V");
  }
}
