/*
 * Plain callback interface that supplies a timestamp as a long.
 */
package com.wellaria.driver.common.provider;

public interface TimeProvider {
    
    long getTimestamp();
    
}
