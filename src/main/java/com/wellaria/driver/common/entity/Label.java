/*
 * Holds one public, mutable text string with no behavior attached.
 */
package com.wellaria.driver.common.entity;

public class Label {

  public String text;

}
