package com.daldeto.sqsmk.card.cpu;

import static org.junit.Assert.assertEquals;


import org.junit.Test;

public class TransactionRecordTest {

    /** The hex texts sent for MAC1 lose every leading zero but keep one digit. */
    @Test
    public void amountTextsDropAllLeadingZeros() {
        TransactionRecord record = new TransactionRecord();
        record.recordTransaction(0, 300);
        assertEquals("12C", record.getAmountText());
        assertEquals("0", record.getBalanceBeforeText());
        assertEquals("12C", record.getBalanceAfter());
    }
}
