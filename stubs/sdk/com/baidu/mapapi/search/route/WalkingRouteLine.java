package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

// Stand-in for the Baidu Map SDK's WalkingRouteLine: one walking route and its steps.
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
    public WalkingRouteLine(List<WalkingStep> steps, int duration) {
        super(steps, duration);
    }

    public static class WalkingStep extends RouteStep {
        public WalkingStep(String instructions, int distance) {
            super(instructions, distance);
        }
    }
}
