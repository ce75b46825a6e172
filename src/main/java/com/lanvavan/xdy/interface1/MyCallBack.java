/*
 * Single-method callback that passes an untyped result object to its implementer.
 */
package com.lanvavan.xdy.interface1;

public interface MyCallBack {
    void callBack(Object obj);
}
