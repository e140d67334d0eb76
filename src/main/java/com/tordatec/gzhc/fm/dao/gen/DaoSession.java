// Written in the shape greenDAO 3.2.2's generator gives DaoSession (the generated dao.gen sources
// are not in the first commit).
package com.tordatec.gzhc.fm.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.tordatec.gzhc.fm.dao.bean.Search;
import com.tordatec.gzhc.fm.dao.bean.User;

/** Holds the DAOs of one session (entity identity scope per session). */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs, each with its own identity scope, and the DAOs built
     * on them.
     */
    private final DaoConfig searchDaoConfig;
    private final DaoConfig userDaoConfig;

    private final SearchDao searchDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that setting the identity scope affects only this session, not other sessions
        // made from the same DaoMaster map.
        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        searchDao = new SearchDao(searchDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registered by entity class so the base session's generic calls can find the DAO for
        // Search or User.
        registerDao(Search.class, searchDao);
        registerDao(User.class, userDao);
    }

    /**
     * Empties both identity scopes so later loads read fresh objects from the database; stored
     * rows are untouched.
     */
    public void clear() {
        searchDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
