/*
 * Empty serializable bean with no fields, so instances carry no data.
 */
package com.lanvavan.xdy.bean;

import java.io.Serializable;

public class AlbumProgramItemBean implements Serializable {
}
