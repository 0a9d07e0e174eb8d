package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

// Stand-in for the Baidu Map SDK's DrivingRouteLine: one driving route and its steps.
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    public DrivingRouteLine(List<DrivingStep> steps, int duration) {
        super(steps, duration);
    }

    public static class DrivingStep extends RouteStep {
        public DrivingStep(String instructions, int distance) {
            super(instructions, distance);
        }
    }
}
