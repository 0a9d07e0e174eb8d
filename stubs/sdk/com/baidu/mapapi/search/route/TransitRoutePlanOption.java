package com.baidu.mapapi.search.route;

// Stand-in for the Baidu Map SDK's TransitRoutePlanOption: start, end and city of a transit search.
public class TransitRoutePlanOption {
    PlanNode from, to;

    public TransitRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }

    /** 线路只按起终点坐标计算，城市不参与。 */
    public TransitRoutePlanOption city(String city) {
        return this;
    }
}
