/*
 * Lists daily-deal products with a live countdown to each deal's end. A Timer started in the
 * constructor ticks every second on its own thread and posts updateRemainingTimeRunnable to a
 * Handler. That runnable walks every ViewHolder created so far and recomputes its days, hours,
 * minutes and seconds. Each holder points at the deal it was last bound to through setData, so
 * recycled rows count down for the deal they now show. Ticks continue until stop() is called.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.Data.DailyDealsData;
import com.belnoro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class DailyDealsAdapter extends BaseAdapter{

    Context context;
    List<DailyDealsData> ad_list;
    ImageLoader imgLoader;
    LayoutInflater inflater;
    /**
     * Bound to the looper of the thread that builds the adapter, so posted updates run there and
     * touch the TextViews from that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Each holder created by getView is added here. It is guarded by synchronized blocks in
     * getView and in the tick runnable.
     */
    private List<ViewHolder> lstHolders;
    private Timer tmr;

    public DailyDealsAdapter(Context context, List<DailyDealsData> ad_list) {
        this.context =context;
        this.ad_list = ad_list;

        this.lstHolders = new ArrayList<ViewHolder>();
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imgLoader=ImageLoader.getInstance();

        startUpdateTimer();
    }

    private void startUpdateTimer() {

         tmr = new Timer();
        // First tick after one second, then one every second. The TimerTask runs on the timer's
        // background thread, so it only posts to the Handler and never touches views.
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 1000);
    }

    public void stop()
    {
        // Cancels future ticks and removes any tick already posted but not yet run, so the
        // countdowns stop changing.
        if(tmr!=null)tmr.cancel();
        if( mHandler!=null)mHandler.removeCallbacks(updateRemainingTimeRunnable);
    }

    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int id) {
        // Returns the position, not the deal.
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View convertview, ViewGroup viewGroup) {

        final DailyDealsData data = ad_list.get(pos);
        ViewHolder holder;
        if (convertview==null)
        {
            convertview = inflater.inflate(R.layout.dailydeals_product_list_item,null);

            holder = new ViewHolder();

            holder.imgview = (ImageView) convertview.findViewById(R.id.dealstitem_img);
            holder.title = (TextView) convertview.findViewById(R.id.dealsitem_title);
            holder.finalPrice =(TextView) convertview.findViewById(R.id.dealsitem_finalprice);
            holder.price = (TextView) convertview.findViewById(R.id.dealsitem_price);
            holder.earnpoints = (TextView) convertview.findViewById(R.id.dealsitem_earnpoints);
            holder.outOfStock=(TextView)convertview.findViewById(R.id.out_of_stock);

            holder.day = (TextView) convertview.findViewById(R.id.timer_day);
            holder.hours = (TextView) convertview.findViewById(R.id.timer_hours);
            holder.minute = (TextView) convertview.findViewById(R.id.timer_minute);
            holder.second =(TextView) convertview.findViewById(R.id.timer_second);

            holder.test = (TextView) convertview.findViewById(R.id.test);

            holder.discount_txt1=(TextView) convertview.findViewById(R.id.discount_txt1);
            holder.discount_img1=(ImageView)convertview.findViewById(R.id.discount_img1);


            convertview.setTag(holder);

            // Only newly inflated holders are registered; recycled ones are already in the list.
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }

        }
        else {
            holder= (ViewHolder) convertview.getTag();
        }

        // setData rebinds the holder to this deal and refreshes its countdown at once. Without it,
        // a recycled row would show the old deal's time until the next tick.
        holder.setData(data);

        if (data.isOutOfStock()) {
            holder.outOfStock.setVisibility(View.VISIBLE);
        }else {
            holder.outOfStock.setVisibility(View.GONE);
        }

        imgLoader.displayImage(data.getImage_url(),holder.imgview);

        holder.title.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());


        holder.earnpoints.setText("Earn "+data.getEarnPoints()+" Points");




        // A blank or whitespace-only offer hides both the badge image and its text. Any other
        // value is shown as given.
        if(data.getOffer().trim().equals("") && data.getOffer().trim().length()<1 ) {
            holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        }
        else{
            holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(data.getOffer());
        }


        // The deal price is shown struck through only when its text differs from the final price,
        // ignoring case.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getDealPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getDealPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }



        return convertview;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<DailyDealsData> getAd_list() {
        return ad_list;
    }

    public class ViewHolder {
        ImageView imgview;

        TextView title, price, finalPrice, earnpoints,discount_txt1;
        TextView test, outOfStock;
        DailyDealsData dealsData;
        ImageView discount_img1;

        TextView day, hours, minute, second;

        public void setData(DailyDealsData item) {
            dealsData = item;
            updateTimeRemaining(System.currentTimeMillis());
        }

        /**
         * Called once from setData, and then on every tick with the same currentTime for all
         * holders.
         */
        public void updateTimeRemaining(long currentTime) {

            // The end date must be text in yyyy-MM-dd HH:mm:ss form, read in the device's default
            // time zone.
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            long millisInFuture = 0;
            try {
                Date date2 = myFormat.parse(dealsData.getDealEndData());
                millisInFuture = date2.getTime() - currentTime;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the end time has passed, each field shows a single "0" rather than "00".
            if (millisInFuture > 0) {

                long millis = millisInFuture;

                String hms = String.format("%02d:%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toDays(millis),
                        TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


                // Each field is the remainder after the larger units. For 90,061,000 ms, toDays
                // gives 1; toHours gives 25, minus 24, so 1; toMinutes gives 1501, minus 1500, so
                // 1; toSeconds gives 90061, minus 90060, so 1. That shows as 01 01 01 01. %02d
                // pads but never truncates, so 120 days shows as 120.
                String days = String.format("%02d", TimeUnit.MILLISECONDS.toDays(millis));
                String hour = String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)));
                String minutes = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)));
                String seconds = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

                day.setText(days);
                hours.setText(hour);
                minute.setText(minutes);
                second.setText(seconds);

            } else {
                day.setText("0");
                hours.setText("0");
                minute.setText("0");
                second.setText("0");
            }

        }


    }


    /**
     * The clock is read once per tick, so every row in the same tick counts from the same instant.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lstHolders) {
                long currentTime = System.currentTimeMillis();
                for (ViewHolder holder : lstHolders) {
                    holder.updateTimeRemaining(currentTime);
                }
            }
        }
    };


}
