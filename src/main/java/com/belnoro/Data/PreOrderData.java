/*
 * Describes the pre-order page as Gson reads it: a list of images plus three drop-down
 * configurations. With no setters, everything comes from JSON. A missing key leaves an object null
 * or a boolean false.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pre-order page, filled by Gson: field names are the JSON keys. drop1 to drop3 describe the three
 * drop-downs of the pre-order form.
 */
public class PreOrderData implements Serializable {

    private ArrayList<PreOrderImages> data;
    private DropDown drop1;
    private DropDown drop2;
    private DropDown drop3;

    public ArrayList<PreOrderImages> getData() {
        return data;
    }

    public DropDown getDrop1() {
        return drop1;
    }

    public DropDown getDrop2() {
        return drop2;
    }

    public DropDown getDrop3() {
        return drop3;
    }

    public class PreOrderImages implements Serializable {

        private String imageUrl;
        /**
         * Read per image from the JSON; false when the key is absent.
         */
        private boolean click;

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isClick() {
            return click;
        }
    }

    public class DropDown implements Serializable {

        private ArrayList<String> option;
        private String hintValue;
        /**
         * show and mandatory read false when their keys are absent, so such a drop-down counts as
         * hidden and optional. mandatoryMsg is the text paired with the mandatory flag.
         */
        private boolean show;
        private boolean mandatory;
        private String mandatoryMsg;

        public ArrayList<String> getOption() {
            return option;
        }

        public String getHintValue() {
            return hintValue;
        }

        public boolean isShow() {
            return show;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public String getMandatoryMsg() {
            return mandatoryMsg;
        }
    }
}
