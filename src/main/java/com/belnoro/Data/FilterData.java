/*
 * Models the filter panel of a product listing as a list of sections, each holding its options and
 * the user's current choice. A range section keeps min and max next to selected_min and
 * selected_max. A list section keeps Field options, with the choice in selectedId for single
 * choice or in selected_fields for multiple choice. All state is mutable through setters, and
 * Field equality by key lets selections be matched against the option list.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter sections of a product listing. FieldsData and Field are inner classes, built with
 * data.new FieldsData() and fieldsdata.new Field(...).
 */
public class FilterData implements Serializable {

    /**
     * Starts as an empty list and is never null. With no setter, sections are added directly to
     * the returned list.
     */
    private ArrayList<FieldsData> fields = new ArrayList<>();

    public ArrayList<FieldsData> getFields() {
        return fields;
    }

    /**
     * One filter section. Every section is multi-choice until the list adapter clears ismulti for
     * the "CatId" section; selectedId -1 means nothing chosen in a single-choice section.
     */
    public class FieldsData implements Serializable {

        private String label;
        private String key;
        private boolean is_range;
        /**
         * Defaults to true, so a section built without setIsmulti allows several choices.
         */
        private boolean ismulti = true;
        private String min;
        private String max;
        private ArrayList<Field> fields_list;
        private int selectedId = -1;
        /**
         * Starts empty, so choices can be added without a null check. setSelected_fields replaces
         * the list object itself rather than its contents.
         */
        private List<Field> selected_fields = new ArrayList<>();
        /**
         * Range bounds are kept as text like min and max, and stay null until set.
         */
        private String selected_min;
        private String selected_max;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean is_range() {
            return is_range;
        }

        public void setIs_range(boolean is_range) {
            this.is_range = is_range;
        }

        public boolean ismulti() {
            return ismulti;
        }

        public void setIsmulti(boolean ismulti) {
            this.ismulti = ismulti;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public ArrayList<Field> getFields_list() {
            return fields_list;
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to it show here.
         */
        public void setFields_list(ArrayList<Field> fields_list) {
            this.fields_list = fields_list;
        }

        public int getSelectedId() {
            return selectedId;
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        public List<Field> getSelected_fields() {
            return selected_fields;
        }

        public void setSelected_fields(List<Field> selected_fields) {
            this.selected_fields = selected_fields;
        }

        public String getSelected_min() {
            return selected_min;
        }

        public void setSelected_min(String selected_min) {
            this.selected_min = selected_min;
        }

        public String getSelected_max() {
            return selected_max;
        }

        public void setSelected_max(String selected_max) {
            this.selected_max = selected_max;
        }

        /**
         * value is the text shown, key the value sent in filter_Key. Two fields are equal when
         * their keys are, so selections still match the list after a Bundle round trip.
         */
        public class Field implements Serializable {

            private String value;
            private String key;
            private String count;

            /**
             * Being an inner class, a Field can only be created through an existing FieldsData
             * instance.
             */
            public Field(String value, String key, String count) {
                this.value = value;
                this.key = key;
                this.count = count;
            }

            public String getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }

            @Override
            public boolean equals(Object o) {
                // Compares by key alone: "Red"/"12"/"5" and "Red shade"/"12"/"9" are equal. This
                // is how contains and remove on selected_fields match options. key must not be
                // null, since it is dereferenced here.
                return o instanceof Field && key.equals(((Field) o).key);
            }

            @Override
            public int hashCode() {
                // Consistent with equals, so Field works as a key in hash sets and maps; it also
                // requires a non-null key.
                return key.hashCode();
            }
        }
    }
}
