/*
 * Applies map UI options, namely logo placement, gesture switches, zoom and scale controls and the
 * compass, to a wrapped AMap by forwarding each setter to that map's UiSettings. Every setter does
 * nothing when the map is null, so it can be called without a map and will not throw. The setters
 * keep no state of their own, so calls are independent of each other. Each setter except the
 * scroll one records a tracer enter and exit around its work.
 */
package com.wellaria.zenverex.mapsdk.adapter;

import com.amap.api.maps.AMap;
import com.wellaria.zenverex.map.interfaces.IUiSetting;
import com.wp.apm.evilMethod.trace.MethodTracer;

public class AMapUiSettingsAdapter implements IUiSetting {

    /**
     * May be null; every setter checks it before reaching UiSettings.
     */
    public final AMap map;

    public AMapUiSettingsAdapter(AMap map) {
        MethodTracer.enter(4844149, "com.wellaria.zenverex.mapsdk.a.s.<init>");
        this.map = map;
        MethodTracer.exit(4844149, "com.wellaria.zenverex.mapsdk.a.s.<init> (Lcom.amap.api.maps.AMap;)V");
    }

    @Override
    public void setLogoPosition(int logoPosition) {
        MethodTracer.enter(2047856406, "com.wellaria.zenverex.mapsdk.a.s.setLogoPosition");
        if (map != null) {
            // Each case passes its own code unchanged, so a new code needs its own case or it is
            // silently dropped.
            switch (logoPosition) {
                case 0:
                    map.getUiSettings().setLogoPosition(0);
                    break;
                case 1:
                    map.getUiSettings().setLogoPosition(1);
                    break;
                case 2:
                    map.getUiSettings().setLogoPosition(2);
                    break;
                default:
                    break;
            }
        }
        // Placed after the switch so every code, handled or not, closes its trace.
        MethodTracer.exit(2047856406, "com.wellaria.zenverex.mapsdk.a.s.setLogoPosition (I)V");
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        MethodTracer.enter(4618256, "com.wellaria.zenverex.mapsdk.a.s.setZoomGesturesEnabled");
        if (map != null) {
            // Passes the flag straight to the SDK; a null map means the setting is simply not
            // applied.
            map.getUiSettings().setZoomGesturesEnabled(enabled);
        }
        MethodTracer.exit(4618256, "com.wellaria.zenverex.mapsdk.a.s.setZoomGesturesEnabled (Z)V");
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        MethodTracer.enter(1683112067, "com.wellaria.zenverex.mapsdk.a.s.setRotateGesturesEnabled");
        if (map != null) {
            map.getUiSettings().setRotateGesturesEnabled(enabled);
        }
        MethodTracer.exit(1683112067, "com.wellaria.zenverex.mapsdk.a.s.setRotateGesturesEnabled (Z)V");
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        MethodTracer.enter(4617183, "com.wellaria.zenverex.mapsdk.a.s.setTiltGesturesEnabled");
        if (map != null) {
            map.getUiSettings().setTiltGesturesEnabled(enabled);
        }
        MethodTracer.exit(4617183, "com.wellaria.zenverex.mapsdk.a.s.setTiltGesturesEnabled (Z)V");
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        MethodTracer.enter(4785781, "com.wellaria.zenverex.mapsdk.a.s.setAllGesturesEnabled");
        if (map != null) {
            // One SDK call toggles the gestures as a group instead of calling the single-gesture
            // setters of this class.
            map.getUiSettings().setAllGesturesEnabled(enabled);
        }
        MethodTracer.exit(4785781, "com.wellaria.zenverex.mapsdk.a.s.setAllGesturesEnabled (Z)V");
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        MethodTracer.enter(4618072, "com.wellaria.zenverex.mapsdk.a.s.setZoomControlsEnabled");
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(enabled);
        }
        MethodTracer.exit(4618072, "com.wellaria.zenverex.mapsdk.a.s.setZoomControlsEnabled (Z)V");
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        MethodTracer.enter(1970202220, "com.wellaria.zenverex.mapsdk.a.s.setCompassEnabled");
        if (map != null) {
            map.getUiSettings().setCompassEnabled(enabled);
        }
        MethodTracer.exit(1970202220, "com.wellaria.zenverex.mapsdk.a.s.setCompassEnabled (Z)V");
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        MethodTracer.enter(4838638, "com.wellaria.zenverex.mapsdk.a.s.setScaleControlsEnabled");
        if (map != null) {
            map.getUiSettings().setScaleControlsEnabled(enabled);
        }
        MethodTracer.exit(4838638, "com.wellaria.zenverex.mapsdk.a.s.setScaleControlsEnabled (Z)V");
    }

    @Override
    public void setGestureScaleByMapCenter(boolean enabled) {
        MethodTracer.enter(4575679, "com.wellaria.zenverex.mapsdk.a.s.setGestureScaleByMapCenter");
        if (map != null) {
            // Forwarded unchanged to the SDK setting of the same name.
            map.getUiSettings().setGestureScaleByMapCenter(enabled);
        }
        MethodTracer.exit(4575679, "com.wellaria.zenverex.mapsdk.a.s.setGestureScaleByMapCenter (Z)V");
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        // Unlike the other setters there is no tracer enter or exit here, so this call does not
        // show up in the trace.
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(enabled);
        }
    }
}
