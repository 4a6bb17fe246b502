/*
 * Groups the nested ViewContainer and ViewData types. These have getters but no constructors or
 * setters, so their fields can only be filled reflectively, for example by Gson.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Row description read by the unused radio-group and text-field helpers of FilterListAdapter.
 */
public class Data implements Serializable {

    /**
     * A non-static inner class: each instance is tied to an enclosing Data, which is itself
     * Serializable, so Java serialization can write both.
     */
    public class ViewContainer implements Serializable {

        private String label;
        private String tag;
        private List<ViewData> viewlist;
        /**
         * An int that reads 0 when the JSON lacks the key.
         */
        private int selectedId;

        public String getLabel() {
            return label;
        }

        public String getTag() {
            return tag;
        }

        public List<ViewData> getViewlist() {
            return viewlist;
        }

        public int getSelectedId() {
            return selectedId;
        }

        public class ViewData implements Serializable {

            private String value;
            private String id;

            public String getValue() {
                return value;
            }

            public String getId() {
                return id;
            }
        }
    }
}
