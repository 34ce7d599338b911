/*
 * Serializable description of a market as the server sends it, with most values kept as strings
 * exactly as received. Nested classes hold working hours, the timeline and from-to ranges. The
 * nested classes are inner classes, so each instance holds a reference to its MarketModel. Because
 * all of them implement Serializable, a whole market with its nested values can pass through Java
 * serialization.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class MarketModel implements Serializable {
    public String id;
    /**
     * The JSON "title" key lands here rather than in a field named title.
     */
    @SerializedName("title")
    public String name;
    public String address;
    /**
     * Score, coordinates and most money or percent values are strings, so callers parse them
     * before doing arithmetic and must handle null or non-numeric text.
     */
    public String score;
    public String picture;
    /**
     * today_work_hours and today_work_hour come from different keys and have different shapes: the
     * first splits the day into morning, noon and night ranges, while the second is one from-to
     * pair.
     */
    public Time2 today_work_hours;
    public TodayWorkHour today_work_hour;
    public String lat;
    public String lng;
    /**
     * Maps an integer key to that entry's morning, noon and night ranges; Gson turns the JSON
     * object's string keys into Integer values.
     */
    public HashMap<Integer, Time> timeline;
    public String description;
    public String slogan;
    public int is_favorite;
    public String phone_number;
    public String service_area;
    public String capacity;
    public String main_title;
    public String credit_pay;
    public String verbal_reference;
    public String show_contact;
    public boolean is_open;
    public int followers_count;
    public int is_owner;
    public String free_delivery;
    public String have_discount;
    public String have_delivery;
    public int delivery_time_guarantee;
    public String minimum_order;
    public String online_pay;
    public String local_pay;
    public String pay_type_string;
    public String map_pic;
    public String credit_percent;
    public String packing_cost;
    public String code;
    public DeliveryCost delivery_cost;

    @Override
    public String toString() {
        return "MarketModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", score=" + score +
                ", picture='" + picture + '\'' +
                ", today_work_hours='" + today_work_hours + '\'' +
                ", today_work_hour='" + today_work_hour + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", description='" + description + '\'' +
                ", slogan='" + slogan + '\'' +
                ", is_favorite=" + is_favorite +
                ", phone_number='" + phone_number + '\'' +
                ", service_area='" + service_area + '\'' +
                ", capacity='" + capacity + '\'' +
                ", main_title='" + main_title + '\'' +
                ", credit_pay='" + credit_pay + '\'' +
                ", verbal_reference='" + verbal_reference + '\'' +
                ", show_contact='" + show_contact + '\'' +
                ", is_open='" + is_open + '\'' +
                ", followers_count=" + followers_count +
                ", is_owner=" + is_owner +
                ", free_delivery=" + free_delivery +
                ", have_discount=" + have_discount +
                ", have_delivery=" + have_delivery +
                ", delivery_time_guarantee=" + delivery_time_guarantee +
                ", minimum_order=" + minimum_order +
                ", online_pay=" + online_pay +
                ", local_pay=" + local_pay +
                ", pay_type_string=" + pay_type_string +
                ", map_pic=" + map_pic +
                ", credit_percent=" + credit_percent +
                ", packing_cost=" + packing_cost +
                ", code=" + code +
                ", delivery_cost=" + delivery_cost +
                ", timeline=" + this.timeline +
                '}';
    }
    public class Time2 implements Serializable {
        public DeliveryCost morning;
        public DeliveryCost noon;
        public DeliveryCost night;

        @Override
        public String toString() {
            // Puts each range on its own line, with each line led by a space.
            return  " " + morning + " \n " + noon + " \n " + night;
        }
    }

    public class Time implements Serializable {
        public DeliveryCost morning;
        public DeliveryCost noon;
        public DeliveryCost night;

        @Override
        public String toString() {
            // Joins the three ranges on one line, separated by " -  ", each rendered by
            // DeliveryCost.toString.
            return  morning + " -  " + noon + " -  " +night;
        }
    }

    /**
     * A from-to pair used both for working hours and for delivery cost ranges.
     */
    public class DeliveryCost implements Serializable {
        public String from;
        public String to;

        public DeliveryCost() {

        }

        @Override
        public String toString() {
            // Renders the pair as a Persian "from X to Y" phrase; a null end prints as null.
            return "از " + this.from + " تا " + this.to;
        }
    }
    public class TodayWorkHour implements Serializable {
        public String from;
        public String to;

        @Override
        public String toString() {
            return "TodayWorkHour{" +
                    "from=" + from +
                    ", to=" + to +
                    '}';
        }
    }
}
