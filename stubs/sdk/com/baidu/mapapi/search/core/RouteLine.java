package com.baidu.mapapi.search.core;

import java.util.List;

// Stand-in for the Baidu Map SDK's RouteLine: the steps of one route and its duration in seconds.
public class RouteLine<T extends RouteStep> {
    private final List<T> steps;
    private final int duration;

    public RouteLine(List<T> steps, int duration) {
        this.steps = steps;
        this.duration = duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDuration() {
        return duration;
    }
}
