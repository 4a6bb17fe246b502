/*
 * Bundles four address-form flags with a list of StateData. All five values are supplied together
 * through the constructor, and each can be replaced later through its own setter.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressStateData implements Serializable {
    private boolean state_mandatry;
    private boolean pincode_mandatry;
    private boolean state_show;
    private boolean state_show_type;
    /**
     * The constructor and the setter store the reference they are given without copying the list.
     * Changes the caller makes to that list later therefore show through getStateDataArrayList.
     */
    private ArrayList<StateData> stateDataArrayList;

    /**
     * This is the only constructor, so every caller must supply all four flags and the list at
     * once. The list argument is stored as given and may be null.
     */
    public AddressStateData(boolean state_mandatry, boolean pincode_mandatry, boolean state_show, boolean state_show_type, ArrayList<StateData> stateDataArrayList) {
        this.state_mandatry = state_mandatry;
        this.pincode_mandatry = pincode_mandatry;
        this.state_show = state_show;
        this.state_show_type = state_show_type;
        this.stateDataArrayList = stateDataArrayList;
    }

    public boolean isState_mandatry() {
        return state_mandatry;
    }

    public void setState_mandatry(boolean state_mandatry) {
        this.state_mandatry = state_mandatry;
    }

    public boolean isPincode_mandatry() {
        return pincode_mandatry;
    }

    public void setPincode_mandatry(boolean pincode_mandatry) {
        this.pincode_mandatry = pincode_mandatry;
    }

    public boolean isState_show() {
        return state_show;
    }

    public void setState_show(boolean state_show) {
        this.state_show = state_show;
    }

    public boolean isState_show_type() {
        return state_show_type;
    }

    public void setState_show_type(boolean state_show_type) {
        this.state_show_type = state_show_type;
    }

    public ArrayList<StateData> getStateDataArrayList() {
        return stateDataArrayList;
    }

    public void setStateDataArrayList(ArrayList<StateData> stateDataArrayList) {
        this.stateDataArrayList = stateDataArrayList;
    }
}
