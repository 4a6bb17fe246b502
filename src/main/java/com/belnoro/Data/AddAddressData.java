/*
 * Holds a country list for an address form, where each country carries its own region list and
 * form flags. Apart from their constructors, the outer object and both nested types are read-only.
 * No method here assigns the success flag, the status flag or the country list.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class AddAddressData implements Serializable {
    private boolean Success;
    private boolean Status;
    private ArrayList<AddAddressCountryData> countries;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public ArrayList<AddAddressCountryData> getCountries() {
        return countries;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * AddAddressData, and Java serialization writes that enclosing object out along with it.
     */
    public class AddAddressCountryData implements Serializable {
        private String value;
        private String label;
        private boolean state_mandatry;
        private boolean pincode_mandatry;
        private boolean state_show;
        private boolean state_show_type;
        private ArrayList<AddAddressStateData> regions;

        /**
         * Sets only value and label. The four flags stay false and regions stays null, because no
         * other member of this class assigns them.
         */
        public AddAddressCountryData(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLable() {
            return label;
        }

        public boolean isState_mandatry() {
            return state_mandatry;
        }

        public boolean isPincode_mandatry() {
            return pincode_mandatry;
        }

        public boolean isState_show() {
            return state_show;
        }

        public boolean isState_show_type() {
            return state_show_type;
        }

        public ArrayList<AddAddressStateData> getRegions() {
            return regions;
        }
    }

    public class AddAddressStateData implements Serializable {
        private String region_id;
        private String code;
        private String name;

        /**
         * Sets region_id and name only, so code stays null and getCode returns null for objects
         * built this way.
         */
        public AddAddressStateData(String region_id, String name) {
            this.region_id = region_id;
            this.name = name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
