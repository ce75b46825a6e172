// Stands in for Baidu's MapPoi (a tapped point of interest); the stand-in map shows none.
package com.baidu.mapapi.map;

public class MapPoi {
}
