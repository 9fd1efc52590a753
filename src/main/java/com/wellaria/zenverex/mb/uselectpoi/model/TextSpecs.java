package com.wellaria.zenverex.mb.uselectpoi.model;

import java.io.Serializable;

/**
 * One vehicle category of a vehicle's price texts (text_specs), read by Gson; the code reads none
 * of its fields.
 */
public class TextSpecs implements Serializable {
}
