package com.wellaria.driver.common.base;

/**
 * The empty marker (Marker2) under the name some screen contracts extend: the side a model reports
 * its results to.
 */
public interface IModelOutput extends Marker2 {
}
