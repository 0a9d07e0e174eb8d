package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

// Stand-in for the Baidu Map SDK's TransitRouteResult: the transit routes found (null on an error).
public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> lines;

    public TransitRouteResult(ERRORNO error, List<TransitRouteLine> lines) {
        this.error = error;
        this.lines = lines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
