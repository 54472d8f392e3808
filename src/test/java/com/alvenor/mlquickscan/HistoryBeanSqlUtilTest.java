/*
 * Tests the history store through addHistory: replacing a row by historyID, ordering by sortNum
 * and then id, deleting one row, and clearing everything.
 */
package com.alvenor.mlquickscan;

import com.alvenor.mlquickscan.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscan.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HistoryBeanSqlUtilTest extends AppCase {

    private static List<String> results() {
        List<String> results = new ArrayList<>();
        for (HistoryBean bean : HistoryBeanSqlUtil.getInstance().searchAll()) {
            results.add(bean.getResult());
        }
        return results;
    }

    @Test
    public void oneRowPerIdNewestFirstUntilDeleted() {
        HistoryBeanSqlUtil store = HistoryBeanSqlUtil.getInstance();
        // Adds a (sortNum 0), b (1), then a again with sortNum 2, which replaces the first a. That
        // leaves b/1 and a/2, so the order is a, b.
        addHistory("a", "QR_CODE");
        addHistory("b", "QR_CODE");
        addHistory("a", "EAN_13");
        assertEquals(Arrays.asList("a", "b"), results());
        // The replacement also took the new type.
        assertEquals("EAN_13", store.searchByID("a").getType());

        store.delByID("a");
        assertNull(store.searchByID("a"));
        // After a is deleted only b/1 remains, so c gets sortNum 1 as well. The tie is settled by
        // the newer id, so the order is c, b.
        addHistory("c", "QR_CODE");
        assertEquals(Arrays.asList("c", "b"), results());

        store.delAll();
        assertEquals(0, results().size());
    }
}
