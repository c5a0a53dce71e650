/*
 * Classifies an exchange activity by comparing its start and end dates with the current clock,
 * returning string state codes, and builds short display text for its dates. Each static helper
 * reads new Date() itself, so callers pass only the activity's own dates and results depend on
 * when the call is made.
 */
package com.ixdeto.exchange.enums;

import com.ixdeto.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public enum ExchgActivityStateEnum {

    ENDED("000", "已结束"),
    ON_VIEW("001","即将开始展示中"),
    UNDER_WAY("002","进行中"),
    NOT_STARTED("003","未开始"),
    INVALID("004","无效活动");

    ExchgActivityStateEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    String code;
    String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches case-insensitively against "001" and "002"; a null or any other code gives false.
     */
    public static Boolean isCurrentActivity(String code){
        if(ON_VIEW.getCode().equalsIgnoreCase(code) || UNDER_WAY.getCode().equalsIgnoreCase(code)){
            return true;
        }
        return false;
    }

    /**
     * A start later than now gives "003" before the end is checked; otherwise the end picks "002"
     * or "000", e.g. start an hour ago and end tomorrow gives "002". A missing date gives "004".
     */
    public static String getStateCodeByStartOrEndTime(Date startDate,Date endTime){
        if(startDate!=null && endTime!=null){

            Long currentTime=new Date().getTime();

            if(startDate.getTime() > currentTime){
                return NOT_STARTED.getCode();
            }

            // At the very millisecond of its start an activity is under way, at that of its end it
            // has ended.
            if(startDate.getTime() <= currentTime && endTime.getTime() > currentTime){
                return UNDER_WAY.getCode();
            }

            if(endTime.getTime() <= currentTime){
                return ENDED.getCode();
            }
            return INVALID.getCode();
        }

        return INVALID.getCode();
    }


    public static Boolean isShowOpenTime(Date startDate){

        if (null == startDate){
            return false;
        }

        // A start before now plus 30 calendar days counts, past starts included: 10 days ahead
        // gives true, 31 gives false.
        Long showLimit = DateUtils.addDays(new Date (),30).getTime();

        if(showLimit > startDate.getTime()){
            return true;
        }
        return false;
    }

    public static String getShowDateDesc(Date startDate,Date endTime){

        StringBuffer dateDesc = new StringBuffer();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Integer currentYear = c.get(Calendar.YEAR);

        c.setTime(startDate);
        Integer startYear = c.get(Calendar.YEAR);

        // A start in this or an earlier year prints both days, e.g. "03.05-04.10"; a later year
        // prints only the start month.
        if(currentYear >= startYear){
            String start = DateUtil.date2String(startDate,"MM.dd");
            String end = DateUtil.date2String(endTime,"MM.dd");
            dateDesc.append(start).append("-").append(end);
        }else{
            // The calendar still holds startDate, and Calendar.MONTH counts from zero, so a March
            // start gives "次年3月".
            Integer startMonth = c.get(Calendar.MONTH)+1;
            dateDesc.append("次年").append(startMonth).append("月");
        }

        return dateDesc.toString();
    }

}
