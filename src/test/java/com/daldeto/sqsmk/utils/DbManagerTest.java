/*
 * Exercises the greenDAO tables for CPU and DESFire top-up records through the session DbManager
 * gives. A CPU record is inserted, found again by its C_id, flagged with IsPState and written
 * back. The DESFire record is flagged the same way. Both then appear in the pending query (this
 * user, IsPState true, IsUpload false) until IsUpload is set.
 */
package com.daldeto.sqsmk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.bean.CpuTransferBean;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.greendao.CpuTransferBeanDao;
import com.daldeto.sqsmk.greendao.DaoSession;
import com.daldeto.sqsmk.greendao.DesfireTransferBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class DbManagerTest {

    /** A top-up journalled before the card write waits for re-upload until it is marked uploaded. */
    @Test
    public void topUpRecordIsPendingUntilUploaded() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        CpuTransferBeanDao cpuDao = session.getCpuTransferBeanDao();
        DesfireTransferBeanDao desfireDao = session.getDesfireTransferBeanDao();

        CpuTransferBean cpu = new CpuTransferBean();
        cpu.setUserid("u1");
        cpu.setC_id("order-1");
        cpu.setC_consumptioamount("1000");
        cpu.setC_result("0");
        // insert returns the generated row id, which the lookup by C_id must give back.
        long id = cpuDao.insert(cpu);
        DesfireTransferBean desfire = new DesfireTransferBean();
        desfire.setUserid("u1");
        desfire.setC_id("order-2");
        // Only user and C_id are set here; the later update of this same object needs the key that
        // insert put on it.
        desfireDao.insert(desfire);

        // GoCzActivity finds the record again by its booking id, then flags the MAC as obtained.
        CpuTransferBean stored = cpuDao.queryBuilder()
                .where(CpuTransferBeanDao.Properties.C_id.eq("order-1")).build().unique();
        // unique() gives the single match, so an equal id shows the lookup found the inserted row.
        assertEquals(Long.valueOf(id), stored.getId());
        assertEquals("1000", stored.getC_consumptioamount());
        // The flag is set in memory only; update must write it before the pending queries read the
        // table.
        stored.setIsPState(true);
        cpuDao.update(stored);
        desfire.setIsPState(true);
        desfireDao.update(desfire);

        // The pending-upload query of CzActivity.onResume.
        List<CpuTransferBean> cpuPending = cpuDao.queryBuilder().where(
                CpuTransferBeanDao.Properties.Userid.eq("u1"),
                CpuTransferBeanDao.Properties.IsPState.eq(true),
                CpuTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
        List<DesfireTransferBean> desfirePending = desfireDao.queryBuilder().where(
                DesfireTransferBeanDao.Properties.Userid.eq("u1"),
                DesfireTransferBeanDao.Properties.IsPState.eq(true),
                DesfireTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
        // Exactly one record per table is pending, since neither has IsUpload set yet.
        assertEquals(1, cpuPending.size());
        assertEquals("order-1", cpuPending.get(0).getC_id());
        assertEquals(1, desfirePending.size());
        assertNotNull(desfirePending.get(0).getId());

        // Once IsUpload is written, this query also drops the IsPState condition, so zero rows
        // means no CPU record of u1 is left unuploaded.
        stored.setIsUpload(true);
        cpuDao.update(stored);
        assertEquals(0, cpuDao.queryBuilder().where(
                CpuTransferBeanDao.Properties.Userid.eq("u1"),
                CpuTransferBeanDao.Properties.IsUpload.eq(false)).build().list().size());
    }
}
