/*
 * Steps hold only text, length, vehicle and type; the Baidu class's transit steps also give
 * entrance and exit nodes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

// Stand-in for the Baidu Map SDK's TransitRouteLine: one transit option, its walking and bus steps.
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public TransitRouteLine(List<TransitStep> steps, int duration) {
        super(steps, duration);
    }

    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private final VehicleInfo vehicleInfo;
        private final TransitRouteStepType stepType;

        /** vehicleInfo 为 null 表示步行。 */
        public TransitStep(String instructions, int distance, VehicleInfo vehicleInfo, TransitRouteStepType stepType) {
            super(instructions, distance);
            this.vehicleInfo = vehicleInfo;
            this.stepType = stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }
    }
}
