package com.daldeto.sqsmk.greendao;

import com.daldeto.sqsmk.bean.CpuTransferBean;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.bean.VersionBean;
import com.daldeto.sqsmk.bean.YHCpuTransferBean;
import com.daldeto.sqsmk.bean.YHDesfireTransferBean;

import java.util.Map;

import org.a.a.b.d;
import org.a.a.c_2;

/**
 * Holds the DAO instances of one session.
 */
public class DaoSession extends c_2 {

    private final org.a.a.c.a_2 cpuTransferBeanDaoConfig;
    private final org.a.a.c.a_2 desfireTransferBeanDaoConfig;
    private final org.a.a.c.a_2 enumerationBeanDaoConfig;
    private final org.a.a.c.a_2 versionBeanDaoConfig;
    private final org.a.a.c.a_2 yHCpuTransferBeanDaoConfig;
    private final org.a.a.c.a_2 yHDesfireTransferBeanDaoConfig;

    private final CpuTransferBeanDao cpuTransferBeanDao;
    private final DesfireTransferBeanDao desfireTransferBeanDao;
    private final EnumerationBeanDao enumerationBeanDao;
    private final VersionBeanDao versionBeanDao;
    private final YHCpuTransferBeanDao yhCpuTransferBeanDao;
    private final YHDesfireTransferBeanDao yhDesfireTransferBeanDao;

    /**
     * daoConfigMap needs an entry for all six DAO classes; a missing one throws
     * NullPointerException at get(...).a().
     */
    public DaoSession(org.a.a.a.a_2 db, d type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2>
            daoConfigMap) {
        super(db);

        // The scope type is set on each config before any DAO is built, so every DAO sees it from
        // construction.
        cpuTransferBeanDaoConfig = daoConfigMap.get(CpuTransferBeanDao.class).a();
        cpuTransferBeanDaoConfig.a(type);

        desfireTransferBeanDaoConfig = daoConfigMap.get(DesfireTransferBeanDao.class).a();
        desfireTransferBeanDaoConfig.a(type);

        enumerationBeanDaoConfig = daoConfigMap.get(EnumerationBeanDao.class).a();
        enumerationBeanDaoConfig.a(type);

        versionBeanDaoConfig = daoConfigMap.get(VersionBeanDao.class).a();
        versionBeanDaoConfig.a(type);

        yHCpuTransferBeanDaoConfig = daoConfigMap.get(YHCpuTransferBeanDao.class).a();
        yHCpuTransferBeanDaoConfig.a(type);

        yHDesfireTransferBeanDaoConfig = daoConfigMap.get(YHDesfireTransferBeanDao.class).a();
        yHDesfireTransferBeanDaoConfig.a(type);

        // DAOs are created only after all six configs have their type, and each gets this session
        // as its owner.
        cpuTransferBeanDao = new CpuTransferBeanDao(cpuTransferBeanDaoConfig, this);
        desfireTransferBeanDao = new DesfireTransferBeanDao(desfireTransferBeanDaoConfig, this);
        enumerationBeanDao = new EnumerationBeanDao(enumerationBeanDaoConfig, this);
        versionBeanDao = new VersionBeanDao(versionBeanDaoConfig, this);
        yhCpuTransferBeanDao = new YHCpuTransferBeanDao(yHCpuTransferBeanDaoConfig, this);
        yhDesfireTransferBeanDao = new YHDesfireTransferBeanDao(yHDesfireTransferBeanDaoConfig, this);

        // Maps each entity class to its DAO for this session; an entity class not registered here
        // has no DAO to route to.
        a(CpuTransferBean.class, cpuTransferBeanDao);
        a(DesfireTransferBean.class, desfireTransferBeanDao);
        a(EnumerationBean.class, enumerationBeanDao);
        a(VersionBean.class, versionBeanDao);
        a(YHCpuTransferBean.class, yhCpuTransferBeanDao);
        a(YHDesfireTransferBean.class, yhDesfireTransferBeanDao);
    }

    /**
     * Getters return the same DAO instance for the lifetime of the session.
     */
    public CpuTransferBeanDao getCpuTransferBeanDao() {
        return cpuTransferBeanDao;
    }

    public DesfireTransferBeanDao getDesfireTransferBeanDao() {
        return desfireTransferBeanDao;
    }

    public EnumerationBeanDao getEnumerationBeanDao() {
        return enumerationBeanDao;
    }

    public YHCpuTransferBeanDao getYHCpuTransferBeanDao() {
        return yhCpuTransferBeanDao;
    }

    public YHDesfireTransferBeanDao getYHDesfireTransferBeanDao() {
        return yhDesfireTransferBeanDao;
    }

}
