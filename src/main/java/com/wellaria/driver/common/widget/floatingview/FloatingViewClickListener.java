package com.wellaria.driver.common.widget.floatingview;

/**
 * Told when the floating debug marker is tapped.
 */
public interface FloatingViewClickListener {

    void onClick(FloatingMagnetView magnetView);
}
