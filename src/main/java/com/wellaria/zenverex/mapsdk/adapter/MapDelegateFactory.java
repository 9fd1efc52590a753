/*
 * Builds the map delegate for a map type. For MAP_TYPE_GD and MAP_TYPE_BD, the useTexture flag
 * picks one of two implementations, and each gets the context and bundle. Every other type yields
 * null. Each of the three return paths calls MethodTracer.exit with the same id passed to enter,
 * so the trace is closed however the method leaves.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import android.content.Context;
import android.os.Bundle;

import com.wellaria.zenverex.map.common.model.MapType;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class MapDelegateFactory {

  public static MapDelegate2 create(Context context, Bundle bundle, MapType type, boolean useTexture) {
    MethodTracer.enter(768845457, "com.wellaria.zenverex.mapsdk.a.i.a");
    MapDelegate2 mapDelegate;
    // Enum constants are compared by identity, so a null type matches neither branch and falls
    // through to the null result.
    if (type == MapType.MAP_TYPE_GD) {
      if (useTexture) {
        mapDelegate = new TextureMapViewHolder(context, bundle);
      } else {
        mapDelegate = new AmapMapView(context, bundle);
      }
      MethodTracer.exit(768845457, "com.wellaria.zenverex.mapsdk.a.i.a (Landroid.content.Context;Landroid.os.Bundle;Lcom.wellaria.zenverex.map.common.model.MapType;Z)Lcom.wellaria.zenverex.mapsdk.a.h0;");
      return mapDelegate;
    } else if (type == MapType.MAP_TYPE_BD) {
      if (useTexture) {
        mapDelegate = new BaiduMapView(context, bundle);
      } else {
        mapDelegate = new BaiduMapWrapper(context, bundle);
      }
      MethodTracer.exit(768845457, "com.wellaria.zenverex.mapsdk.a.i.a (Landroid.content.Context;Landroid.os.Bundle;Lcom.wellaria.zenverex.map.common.model.MapType;Z)Lcom.wellaria.zenverex.mapsdk.a.h0;");
      return mapDelegate;
    } else {
      MethodTracer.exit(768845457, "com.wellaria.zenverex.mapsdk.a.i.a (Landroid.content.Context;Landroid.os.Bundle;Lcom.wellaria.zenverex.map.common.model.MapType;Z)Lcom.wellaria.zenverex.mapsdk.a.h0;");
      return null;
    }
  }
}
