/*
 * Shows reward-point transactions as read-only rows, with a serial number, comment, points, change
 * date, expiration date and status. Child views are found once per inflated row and cached in a
 * Holder on the row's tag. Each bind overwrites all six texts from the list entry at that
 * position. The adapter handles no clicks and only displays data.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnoro.Data.MyPointsRewardsData;
import com.belnoro.R;
import com.belnoro.helper.TmHelper;

import java.util.ArrayList;

public class MyPointsRewardsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private ArrayList<MyPointsRewardsData.RewardsPointsData> rewardsPointsDataArrayList;
    private Context context;

    public MyPointsRewardsAdapter(Context context, ArrayList<MyPointsRewardsData.RewardsPointsData> listdata) {

        this.context = context;
        this.rewardsPointsDataArrayList = listdata;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rewardsPointsDataArrayList.size();
    }

    /**
     * Returns the position itself, not the transaction entry.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        final MyPointsRewardsData.RewardsPointsData data = rewardsPointsDataArrayList.get(i);

        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.points_rewards_list_item, null);

            holder.srno = (TextView) convertView.findViewById(R.id.transaction_srno);
            holder.comment = (TextView) convertView.findViewById(R.id.transaction_comment);
            holder.points = (TextView) convertView.findViewById(R.id.transaction_points);
            holder.changeDate = (TextView) convertView.findViewById(R.id.change_date);
            holder.expirationDate = (TextView) convertView.findViewById(R.id.expiration_date);
            holder.status = (TextView) convertView.findViewById(R.id.transaction_status);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only the change date goes through TmHelper.getDateForPointsRewards; the expiration date
        // is shown as received.
        String changeDate = data.getChange_date();
        String strChangeDate = TmHelper.getDateForPointsRewards(changeDate);

        // The serial number is the 1-based list position, so position 0 shows "1". It follows list
        // order, not any field of the data.
        holder.srno.setText((i + 1) + "");
        holder.comment.setText(data.getComment());
        holder.points.setText(data.getPoints());
        holder.changeDate.setText(strChangeDate);
        holder.expirationDate.setText(data.getExpiration_date());
        holder.status.setText(data.getStatus());
        return convertView;

    }

    /**
     * Returns the same list the adapter reads, not a copy made here.
     */
    public ArrayList<MyPointsRewardsData.RewardsPointsData> getRewardsPointsDataArrayList() {
        return rewardsPointsDataArrayList;
    }

    private class Holder {
        private TextView srno, comment, points, changeDate, expirationDate, status;
    }
}
