package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * A city's porterage (carrying) offer, read by Gson from porterage_item; the code reads none of its fields.
 */
public class PorterageItem implements Serializable {

}
