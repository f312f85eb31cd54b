/*
 * Holds five separate lists of filter choices, one per filter kind. Each getter returns the stored
 * list itself, not a copy, so a caller that changes a list changes this object.
 */
package com.telbetia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter choices of the equipment lists. Each choice has a title and bounds: hours as ints, years
 * as text, tonnage and prices as an int minimum and a double maximum. price is for sale lists,
 * price2 for rentals. No list may be null.
 */
public class ScreenBean implements Serializable {

    /**
     * Hour choices are the only kind whose two bounds are both ints, so a fractional hour limit
     * cannot be held here.
     */
    private List<HourBean> hour;
    /**
     * Year bounds stay as text, so a reader that needs numbers must parse them itself.
     */
    private List<YearBean> year;
    private List<TonBean> ton;
    /**
     * Sale price choices; price2 below has the same shape but its own nested type.
     */
    private List<PriceBean> price;
    private List<Price2Bean> price2;

    public List<HourBean> getHour() {
        return hour;
    }

    public List<YearBean> getYear() {
        return year;
    }

    public List<TonBean> getTon() {
        return ton;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public List<Price2Bean> getPrice2() {
        return price2;
    }

    public static class HourBean implements Serializable {
        private String title;
        private int min;
        private int max;

        public String getTitle() {
            return title;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    public static class YearBean implements Serializable {
        private String title;
        /**
         * Both bounds are strings, unlike every other choice kind here.
         */
        private String min;
        private String max;

        public String getTitle() {
            return title;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }
    }

    public static class TonBean implements Serializable {
        private String title;
        private int min;
        /**
         * min is an int but max is a double, so an upper bound such as 2.5 fits while a lower one
         * would lose its fraction.
         */
        private double max;

        public String getTitle() {
            return title;
        }

        public int getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }
    }

    /**
     * Same fields and types as TonBean and Price2Bean; only the list that holds it differs.
     */
    public static class PriceBean implements Serializable {
        private String title;
        private int min;
        private double max;

        public String getTitle() {
            return title;
        }

        public int getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }
    }

    /**
     * Matches PriceBean field for field but is a distinct class, so the two lists cannot be
     * swapped by type.
     */
    public static class Price2Bean implements Serializable {
        private String title;
        private int min;
        private double max;

        public String getTitle() {
            return title;
        }

        public int getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }
    }
}
