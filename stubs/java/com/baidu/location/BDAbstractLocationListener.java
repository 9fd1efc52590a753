package com.baidu.location;

/**
 * Stand-in for Baidu's location callback base class (Baidu location SDK, not served).
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {
}
