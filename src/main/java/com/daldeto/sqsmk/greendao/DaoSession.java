/*
 * Builds one unit of work over the database. For each of the six entity types it copies the
 * DaoConfig prepared by DaoMaster, gives the copy an identity scope of the requested type, and
 * creates the DAO against that copy and this session. Each DAO is then registered under its entity
 * class, so session-level calls that take only an entity can find the right DAO. Because only
 * copies are changed, the configs in the master's map stay unscoped for the next session.
 */
package com.daldeto.sqsmk.greendao;

import com.daldeto.sqsmk.bean.CpuTransferBean;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.bean.VersionBean;
import com.daldeto.sqsmk.bean.YHCpuTransferBean;
import com.daldeto.sqsmk.bean.YHDesfireTransferBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of one session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries the identity scope built in the
     * constructor.
     */
    private final DaoConfig cpuTransferBeanDaoConfig;
    private final DaoConfig desfireTransferBeanDaoConfig;
    private final DaoConfig enumerationBeanDaoConfig;
    private final DaoConfig versionBeanDaoConfig;
    private final DaoConfig yHCpuTransferBeanDaoConfig;
    private final DaoConfig yHDesfireTransferBeanDaoConfig;

    /**
     * Created once per session and never replaced; the getters return these same instances.
     */
    private final CpuTransferBeanDao cpuTransferBeanDao;
    private final DesfireTransferBeanDao desfireTransferBeanDao;
    private final EnumerationBeanDao enumerationBeanDao;
    /**
     * No getter in this class exposes this DAO; callers reach it through its registration under
     * VersionBean.class.
     */
    private final VersionBeanDao versionBeanDao;
    private final YHCpuTransferBeanDao yhCpuTransferBeanDao;
    private final YHDesfireTransferBeanDao yhDesfireTransferBeanDao;

    /**
     * daoConfigMap needs an entry for all six DAO classes; a missing one throws
     * NullPointerException at get(...).clone().
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone() comes before initIdentityScope so the scope is set on this session's copy rather
        // than on the config stored in the master's map, which other sessions also clone.
        cpuTransferBeanDaoConfig = daoConfigMap.get(CpuTransferBeanDao.class).clone();
        cpuTransferBeanDaoConfig.initIdentityScope(type);

        desfireTransferBeanDaoConfig = daoConfigMap.get(DesfireTransferBeanDao.class).clone();
        desfireTransferBeanDaoConfig.initIdentityScope(type);

        enumerationBeanDaoConfig = daoConfigMap.get(EnumerationBeanDao.class).clone();
        enumerationBeanDaoConfig.initIdentityScope(type);

        versionBeanDaoConfig = daoConfigMap.get(VersionBeanDao.class).clone();
        versionBeanDaoConfig.initIdentityScope(type);

        yHCpuTransferBeanDaoConfig = daoConfigMap.get(YHCpuTransferBeanDao.class).clone();
        yHCpuTransferBeanDaoConfig.initIdentityScope(type);

        yHDesfireTransferBeanDaoConfig = daoConfigMap.get(YHDesfireTransferBeanDao.class).clone();
        yHDesfireTransferBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config,
        // and this session, at construction.
        cpuTransferBeanDao = new CpuTransferBeanDao(cpuTransferBeanDaoConfig, this);
        desfireTransferBeanDao = new DesfireTransferBeanDao(desfireTransferBeanDaoConfig, this);
        enumerationBeanDao = new EnumerationBeanDao(enumerationBeanDaoConfig, this);
        versionBeanDao = new VersionBeanDao(versionBeanDaoConfig, this);
        yhCpuTransferBeanDao = new YHCpuTransferBeanDao(yHCpuTransferBeanDaoConfig, this);
        yhDesfireTransferBeanDao = new YHDesfireTransferBeanDao(yHDesfireTransferBeanDaoConfig, this);

        // Keys are entity classes, not DAO classes, so a lookup by an entity's class returns its
        // DAO.
        registerDao(CpuTransferBean.class, cpuTransferBeanDao);
        registerDao(DesfireTransferBean.class, desfireTransferBeanDao);
        registerDao(EnumerationBean.class, enumerationBeanDao);
        registerDao(VersionBean.class, versionBeanDao);
        registerDao(YHCpuTransferBean.class, yhCpuTransferBeanDao);
        registerDao(YHDesfireTransferBean.class, yhDesfireTransferBeanDao);
    }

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
