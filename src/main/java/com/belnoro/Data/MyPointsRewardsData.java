/*
 * Holds a reward-points history: response flags, spend and exchange-rate strings, two notification
 * flags, paging numbers and a list of RewardsPointsData rows. There are no setters or
 * constructors, so every value is read-only from outside the class.
 */
package com.belnoro.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPointsRewardsData implements Serializable {
    private boolean Success;
    private boolean Status;
    private String spend_point;
    private String current_exchange_rates;
    private boolean notificationUpdate;
    private boolean notification_expire;
    private int count;
    /**
     * count and total are separate ints, and nothing relates them to rewardsPointData.size().
     */
    private int total;
    private ArrayList<RewardsPointsData> rewardsPointData;

    /**
     * Each row keeps points, balance, spent amount, both dates and status as Strings, so totals or
     * date comparisons require parsing by the caller.
     */
    public class RewardsPointsData implements Serializable
    {
        private String reward_id;
        private String comment;
        private String points;
        private String point_balance;
        private String point_spent;
        private String change_date;
        private String expiration_date;
        private String status;

        public String getReward_id() {
            return reward_id;
        }

        public String getComment() {
            return comment;
        }

        public String getPoints() {
            return points;
        }

        public String getPoint_balance() {
            return point_balance;
        }

        public String getPoint_spent() {
            return point_spent;
        }

        public String getChange_date() {
            return change_date;
        }

        public String getExpiration_date() {
            return expiration_date;
        }

        public String getStatus() {
            return status;
        }
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getSpend_point() {
        return spend_point;
    }

    public String getCurrent_exchange_rates() {
        return current_exchange_rates;
    }

    public boolean isNotificationUpdate() {
        return notificationUpdate;
    }

    public boolean isNotification_expire() {
        return notification_expire;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored list itself, or null if it was never filled.
     */
    public ArrayList<RewardsPointsData> getRewardsPointData() {
        return rewardsPointData;
    }
}
