/*
 * Plain data holder for one history row. HistoryBeanSqlUtil reads its package-private fields
 * directly when inserting and builds it from cursor columns when querying.
 */
package com.alvenor.mlquickscan.Bean.SQL;

/**
 * One scan record.
 */
public class HistoryBean {

    /**
     * Database row id; it is null for a new record, and add never writes it, so SQLite assigns it.
     */
    Long id;
    String historyID;
    String type;
    String detail;
    String result;
    String time;
    /**
     * Sort key: rows with a higher sortNum are listed first by HistoryBeanSqlUtil.
     */
    int sortNum;

    public HistoryBean(Long id, String historyID, String type, String detail, String result, String time, int sortNum) {
        this.id = id;
        this.historyID = historyID;
        this.type = type;
        this.detail = detail;
        this.result = result;
        this.time = time;
        this.sortNum = sortNum;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }
}
