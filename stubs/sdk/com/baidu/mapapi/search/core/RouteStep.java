package com.baidu.mapapi.search.core;

// Stand-in for the Baidu Map SDK's RouteStep: one step of a route, its instruction and length in
// metres.
public class RouteStep {
    private final String instructions;
    private final int distance;

    public RouteStep(String instructions, int distance) {
        this.instructions = instructions;
        this.distance = distance;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getDistance() {
        return distance;
    }
}
