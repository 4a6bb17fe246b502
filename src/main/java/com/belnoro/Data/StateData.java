package com.belnoro.Data;

import java.io.Serializable;

/**
 * Spinners look a state up by name (getPosition(new StateData("", name))), so equality uses the
 * name only.
 */
public class StateData implements Serializable {

    private String stateId;
    private String stateName;

    public StateData(String stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StateData && stateName != null && stateName.equals(((StateData) o).stateName);
    }

    @Override
    public int hashCode() {
        return stateName == null ? 0 : stateName.hashCode();
    }
}
