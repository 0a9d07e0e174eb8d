package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

// Stand-in for the Baidu Map SDK's DrivingRouteResult: the driving routes found (null on an error).
public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> lines;

    public DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> lines) {
        this.error = error;
        this.lines = lines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return lines;
    }
}
