/*
 * Holds a list of menu entries, each an id, a name and an int image resource id, plus a success
 * flag, an action string and a total. Unlike the other data classes here, it is not Serializable.
 */
package com.belnoro.Data;

import java.util.ArrayList;

public class MenuOptionData {

    boolean success;
    String action;
    /**
     * Starts empty, so getData never returns null unless the field is reassigned. Entries are
     * inner MenuOptions objects, created as menuData.new MenuOptions(...) with either constructor.
     */
    ArrayList<MenuOptions> data = new ArrayList<MenuOptions>();
    long total;

    public class MenuOptions
    {
        private int id;
        private String name;
        private int img_resid;

        public MenuOptions(int id, String name, int img_resid) {
            this.id = id;
            this.name = name;
            this.img_resid = img_resid;
        }

        public MenuOptions()
        {

        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImg_resid() {
            return img_resid;
        }

        public void setImg_resid(int img_resid) {
            this.img_resid = img_resid;
        }
    }

    public ArrayList<MenuOptions> getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public long getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }
}
