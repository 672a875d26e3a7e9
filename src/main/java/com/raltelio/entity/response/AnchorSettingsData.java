package com.raltelio.entity.response;

import com.raltelio.entity.ServiceInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * An anchor's 1v1 income of this and last week, in diamonds, and the services with their prices.
 */
public class AnchorSettingsData implements Serializable {
    private WeekIncome week_1v1_income;
    private List<ServiceInfoData> service_list;

    public WeekIncome getWeek_1v1_income() {
        return week_1v1_income;
    }

    public List<ServiceInfoData> getService_list() {
        return service_list;
    }

    public static class WeekIncome implements Serializable {
        private int week;
        private int last_week;

        public int getWeek() {
            return week;
        }

        public int getLast_week() {
            return last_week;
        }
    }
}
