package com.tordatec.gzhc.fm.dao.utils;

import android.content.Context;
import android.util.Log;

import com.tordatec.gzhc.fm.dao.DaoManager;
import com.tordatec.gzhc.fm.dao.bean.Search;
import com.tordatec.gzhc.fm.dao.gen.SearchDao;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton access to Search rows through the shared DaoManager; the holder class builds the one
 * instance lazily on first use.
 */
public final class SearchDaoUtils {
    private final static String TAG = SearchDaoUtils.class.getSimpleName();
    private static DaoManager mManager;

    /**
     * Each call fetches DaoManager again and runs init with this context, so getInstance must run
     * before any other method. mManager is static and shared by every caller.
     */
    public static SearchDaoUtils getInstance(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
        return SearchDaoUtilsHolder.INSTANCE;
    }

    private static final class SearchDaoUtilsHolder {
        private static final SearchDaoUtils INSTANCE = new SearchDaoUtils();
    }

    private SearchDaoUtils() {
    }

    /**
     * insert a Search record
     *
     * @param record Search
     * @return boolean true if inserts success
     */
    public boolean insertRecord(Search record) {
        long insertResult = mManager.getDaoSession().getSearchDao().insert(record);
        // Only a returned row id of -1 counts as failure. Any other value, including 0, is
        // reported as success.
        boolean result = !(insertResult == -1);
        Log.i(TAG, "insert SearchHistory :" + result + "-->" + record.toString());
        return result;
    }

    /**
     * multiple insert or replace in one transaction
     *
     * @param records List<Search>
     */
    public boolean insertMultRecord(final List<Search> records) {
        boolean effective = true;
        try {
            // All records are written in one transaction. An exception from any record reaches the
            // catch and the method returns false. An empty list returns true and writes nothing.
            mManager.getDaoSession().runInTx(() -> {
                for (Search record : records) {
                    mManager.getDaoSession().insertOrReplace(record);
                }
            });
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }

    /**
     * update a record
     *
     * @param record Search
     */
    public boolean updateRecord(Search record) {
        boolean effective = true;
        try {
            mManager.getDaoSession().update(record);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }

    /**
     * delete a SearchRecord
     *
     * @param record Search
     */
    public boolean deleteRecord(Search record) {
        boolean effective = true;
        try {
            mManager.getDaoSession().delete(record);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }

    /**
     * delete by type
     *
     * @param type int
     */
    public void deleteRecord(int type) {

        // Deletes every row whose Type equals type directly in SQL. Entities already held in the
        // session are not detached by this call.
        mManager.getDaoSession().getSearchDao().queryBuilder().where(SearchDao.Properties.Type.eq(type)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * delete all SearchRecord in db
     * using deleteAll() method of the dao session
     */
    public boolean deleteAll() {
        boolean effective = true;
        try {
            mManager.getDaoSession().deleteAll(Search.class);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }

    /**
     * @return List
     * query all Search records of the given type
     */
    public List<Search> queryAllRecord(int type) {
        // The result is in query order, not sorted.
        return mManager.getDaoSession().queryBuilder(Search.class).where(SearchDao.Properties.Type.eq(type)).list();
    }

    /**
     * @return List
     * query all Search records of the given type, newest first
     */
    public List<Search> queryAllRecordByTime(int type) {
        List<Search> list = queryAllRecord(type);
        // Sorts newest first by createTime. For example, times 100, 300, 200 become 300, 200, 100.
        // Equal times compare as 0, and the stable sort keeps their query order.
        Collections.sort(list, new Comparator<Search>() {
            @Override
            public int compare(Search o1, Search o2) {
                long diff = o1.getCreateTime() - o2.getCreateTime();
                if (diff > 0) {
                    return -1;
                }
                if (diff < 0) {
                    return 1;
                }
                return 0;
            }
        });
        return list;
    }

    /**
     * @return Search
     * load is you can pass a primary key to load an entity.
     */
    public Search querySearchRecordById(long key) {
        return mManager.getDaoSession().load(Search.class, key);
    }

    /**
     * @return List
     * Using SQL statements to query
     */
    public List<Search> queryRecordByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(Search.class, sql, conditions);
    }

    /**
     * @return Search
     * QueryBuilder query
     */
    public Search querySearchByQueryBuilder(String content) {
        // unique() gives null when no row has this Name.
        return mManager.getDaoSession().queryBuilder(Search.class).where(SearchDao.Properties.Name.eq(content)).unique();
    }
}
