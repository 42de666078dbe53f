package cn.prireno.toutiao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adverDataDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig collectDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig loginedCollectDaoConfig;
    private final DaoConfig loginedHistoryDaoConfig;
    private final DaoConfig traceDaoConfig;

    private final AdverDataDao adverDataDao;
    private final ChannelDao channelDao;
    private final CollectDao collectDao;
    private final HistoryDao historyDao;
    private final LoginedCollectDao loginedCollectDao;
    private final LoginedHistoryDao loginedHistoryDao;
    private final TraceDao traceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        adverDataDaoConfig = daoConfigMap.get(AdverDataDao.class).clone();
        adverDataDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        loginedCollectDaoConfig = daoConfigMap.get(LoginedCollectDao.class).clone();
        loginedCollectDaoConfig.initIdentityScope(type);

        loginedHistoryDaoConfig = daoConfigMap.get(LoginedHistoryDao.class).clone();
        loginedHistoryDaoConfig.initIdentityScope(type);

        traceDaoConfig = daoConfigMap.get(TraceDao.class).clone();
        traceDaoConfig.initIdentityScope(type);

        adverDataDao = new AdverDataDao(adverDataDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        collectDao = new CollectDao(collectDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        loginedCollectDao = new LoginedCollectDao(loginedCollectDaoConfig, this);
        loginedHistoryDao = new LoginedHistoryDao(loginedHistoryDaoConfig, this);
        traceDao = new TraceDao(traceDaoConfig, this);

        registerDao(AdverData.class, adverDataDao);
        registerDao(Channel.class, channelDao);
        registerDao(Collect.class, collectDao);
        registerDao(History.class, historyDao);
        registerDao(LoginedCollect.class, loginedCollectDao);
        registerDao(LoginedHistory.class, loginedHistoryDao);
        registerDao(Trace.class, traceDao);
    }

    public AdverDataDao getAdverDataDao() {
        return adverDataDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public LoginedCollectDao getLoginedCollectDao() {
        return loginedCollectDao;
    }

    public LoginedHistoryDao getLoginedHistoryDao() {
        return loginedHistoryDao;
    }

    public TraceDao getTraceDao() {
        return traceDao;
    }

}
