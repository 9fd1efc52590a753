/*
 * Plain callback interface that supplies a single string value.
 */
package com.wellaria.driver.common.provider;

public interface ValueProvider {
    
    String getValue();
    
}
