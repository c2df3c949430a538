// Stand-in for the Baidu search SDK (not served by any registry): one driving route, its length in
// metres and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    public static class DrivingStep {
        private final String instructions;
        private final List<LatLng> wayPoints;

        DrivingStep(String instructions, List<LatLng> wayPoints) {
            this.instructions = instructions;
            this.wayPoints = wayPoints;
        }

        public String getInstructions() {
            return instructions;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final int distance;
    private final List<DrivingStep> steps;

    DrivingRouteLine(int distance, List<DrivingStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }
}
