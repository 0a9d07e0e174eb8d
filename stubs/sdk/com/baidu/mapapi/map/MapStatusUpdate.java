package com.baidu.mapapi.map;

// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of the map's view (the stand-in map
// draws nothing).
public class MapStatusUpdate {
}
