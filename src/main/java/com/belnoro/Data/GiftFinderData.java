/*
 * Holds a gift finder's content and the user's current picks: tab text, images, two lists of Label
 * entries split by recipient, a list of LabelPrice bands, and a set of selection fields. The
 * content fields have getters only, so nothing in this class fills them. The selected_* fields
 * have setters and are the state a caller updates as choices are made and reads back later. Label
 * and LabelPrice are inner, non-static classes, so each instance is tied to an enclosing
 * GiftFinderData, and serializing one also serializes that outer object.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftFinderData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String himtab;
    private String hertab;
    private String Unselected;
    private String Selected;
    private String topimages;
    private String bottomtitle;
    private String bottomimage;
    private ArrayList<Label> labelhim;
    private ArrayList<Label> labelher;
    private ArrayList<LabelPrice> labelprice;
    /**
     * Starts as the empty string, while selected_price_value, selected_CatId and
     * selected_AttributeId start as null, so a "nothing picked" check has to differ by field.
     */
    private String selected_label = "";
    /**
     * All four positions start at -1 to mean nothing picked. No setter checks them against list
     * sizes, so a caller passing one to ArrayList.get must rule out -1 first, since get(-1) throws
     * IndexOutOfBoundsException.
     */
    private int selected_label_pos =-1, selected_price_pos =-1, selected_labelher_pos =-1, selected_labelhim_pos=-1;
    private String selected_price_value;
    private String selected_CatId;
    private String selected_AttributeId;
    /**
     * Has getters only, so its four strings stay null unless something outside the class writes
     * them; creating one needs an enclosing object, as in finder.new Label().
     */
    public class Label implements Serializable
    {
        private String Title;
        private String Image;
        private String AttributeId;
        private String CatId;

        public String getImage() {
            return Image;
        }

        public String getTitle() {
            return Title;
        }

        public String getAttributeId() {
            return AttributeId;
        }

        public String getCatId() {
            return CatId;
        }
    }

    /**
     * Value is kept as a String, so any numeric comparison of price bands needs parsing by the
     * caller.
     */
    public class LabelPrice implements Serializable
    {
        private String Title;
        private String Value;

        public String getTitle() {
            return Title;
        }

        public String getValue() {
            return Value;
        }
    }
    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getHimtab() {
        return himtab;
    }

    public String getHertab() {
        return hertab;
    }

    public String getUnselected() {
        return Unselected;
    }

    public String getSelected() {
        return Selected;
    }

    public String getTopimages() {
        return topimages;
    }

    public String getBottomtitle() {
        return bottomtitle;
    }

    public String getBottomimage() {
        return bottomimage;
    }

    /**
     * Returns the stored list rather than a copy, so a caller's changes show in this object; it is
     * null if never filled.
     */
    public ArrayList<Label> getLabelhim() {
        return labelhim;
    }

    public ArrayList<Label> getLabelher() {
        return labelher;
    }

    public ArrayList<LabelPrice> getLabelprice() {
        return labelprice;
    }

    public String getSelected_label() {
        return selected_label;
    }

    public void setSelected_label(String selected_label) {
        this.selected_label = selected_label;
    }

    public int getSelected_label_pos() {
        return selected_label_pos;
    }

    public void setSelected_label_pos(int selected_label_pos) {
        this.selected_label_pos = selected_label_pos;
    }

    public int getSelected_price_pos() {
        return selected_price_pos;
    }

    public void setSelected_price_pos(int selected_price_pos) {
        this.selected_price_pos = selected_price_pos;
    }

    public String getSelected_price_value() {
        return selected_price_value;
    }

    public void setSelected_price_value(String selected_price_value) {
        this.selected_price_value = selected_price_value;
    }

    public String getSelected_CatId() {
        return selected_CatId;
    }

    public void setSelected_CatId(String selected_CatId) {
        this.selected_CatId = selected_CatId;
    }

    public String getSelected_AttributeId() {
        return selected_AttributeId;
    }

    public void setSelected_AttributeId(String selected_AttributeId) {
        this.selected_AttributeId = selected_AttributeId;
    }

    public int getSelected_labelher_pos() {
        return selected_labelher_pos;
    }

    public void setSelected_labelher_pos(int selected_labelher_pos) {
        this.selected_labelher_pos = selected_labelher_pos;
    }

    public int getSelected_labelhim_pos() {
        return selected_labelhim_pos;
    }

    public void setSelected_labelhim_pos(int selected_labelhim_pos) {
        this.selected_labelhim_pos = selected_labelhim_pos;
    }
}
