// Stands in for Baidu's abstract location listener (BDAbstractLocationListener).
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
