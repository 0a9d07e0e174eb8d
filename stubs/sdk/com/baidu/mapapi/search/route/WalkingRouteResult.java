package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

// Stand-in for the Baidu Map SDK's WalkingRouteResult: the walking routes found (null on an error).
public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> lines;

    public WalkingRouteResult(ERRORNO error, List<WalkingRouteLine> lines) {
        this.error = error;
        this.lines = lines;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return lines;
    }
}
