/*
 * Pairs a local File with an int type code, no logic.
 */
package com.wellaria.zenverex.cdriver.order.entity;

import java.io.File;

public class LocalFileInfo {

    public File file;
    public int type;

}
