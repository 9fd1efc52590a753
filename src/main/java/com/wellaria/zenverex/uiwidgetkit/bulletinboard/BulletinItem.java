/*
 * Plain data holder with one public text field for a bulletin entry.
 */
package com.wellaria.zenverex.uiwidgetkit.bulletinboard;

public class BulletinItem {
    public String content;
}
