/*
 * Pairs a probable cause with its solution text, both read-only strings that stay null when
 * absent.
 */
package com.common.module.bean.faultalarm;

/**
 * 故障报警的可能原因和解决方案
 */
public class FaultAlarmSolution {

    private String probableCause;
    private String solution;

    public String getProbableCause() {
        return probableCause;
    }

    public String getSolution() {
        return solution;
    }
}
