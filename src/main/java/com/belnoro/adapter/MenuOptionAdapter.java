/*
 * Renders side-menu options as rows with an icon and a label, and reports a tapped option to a
 * listener set through setListener. Rows are recycled through a static ViewHolder cached in the
 * row tag. Each bind resets the background colour and rebinds the text, icon and click handler, so
 * a recycled row shows only its current option. The listener field is read when a row is tapped,
 * not when it is bound, so it can be set after the list is displayed.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnoro.Data.MenuOptionData;
import com.belnoro.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MenuOptionData.MenuOptions> menuOptions;
    private OnMenuOptionSelectedListener menuOptionSelectedCallback;
    private boolean isFirstTime = true;


    public MenuOptionAdapter(Context c, ArrayList<MenuOptionData.MenuOptions> menuOptions) {
        this.context = c;
        this.menuOptions = menuOptions;
    }

    public int getCount() {
        return menuOptions.size();
    }

    /**
     * Unlike the other adapters here, this returns the actual option object at that position.
     */
    public Object getItem(int position) {
        return menuOptions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        final MenuOptionData.MenuOptions option = menuOptions.get(position);

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false applies the row's XML layout params
            // against the list without adding the row to it.
            convertView = inflater.inflate(R.layout.menu_option_list_item,
                    parent, false);

            holder = new ViewHolder();
            holder.btnMenuOption = (TextView) convertView
                    .findViewById(R.id.btnMenuOption);
            holder.btnMenuimage = (ImageView) convertView
                    .findViewById(R.id.btnMenuImage);

            holder.btnMenuback = (RelativeLayout) convertView
                    .findViewById(R.id.menu_parent_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is reset to the light side-menu colour on every bind, because a recycled
        // row may still show an earlier appearance.
        holder.btnMenuback.setBackgroundColor(context.getResources().getColor(R.color.sideMenuOptionLight));
        holder.btnMenuOption.setText(option.getName());
        holder.btnMenuimage.setImageResource(option.getImg_resid());

        if(isFirstTime){
            isFirstTime = false;
        }



        // A new listener is created on each bind and captures this row's option, so a recycled row
        // reports the option it now shows rather than the one it first displayed.
        holder.btnMenuback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and does not even mark the row as
                // selected.
                if (menuOptionSelectedCallback != null) {
                    ((RelativeLayout) v).setSelected(true);
                    // Passes the option's name and its id; the interface calls the id "index".
                    menuOptionSelectedCallback.
                            onMenuOptionSelected(option.getName(), option.getId());
                    Log.e("Drawer selected is", "" + option.getName());
                }
            }
        });

        return convertView;
    }

    public void setListener(OnMenuOptionSelectedListener listener) {
        this.menuOptionSelectedCallback = listener;
    }

    public interface OnMenuOptionSelectedListener {
        void onMenuOptionSelected(String menu_name, int index);
    }

    static class ViewHolder {
        TextView btnMenuOption;
        ImageView btnMenuimage;
        RelativeLayout btnMenuback;
    }
}
