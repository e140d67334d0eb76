package com.tordatec.gzhc.fm.dao.utils;

import android.content.Context;
import android.util.Log;

import com.tordatec.gzhc.fm.dao.DaoManager;
import com.tordatec.gzhc.fm.dao.bean.User;
import com.tordatec.gzhc.fm.dao.gen.UserDao;

import java.util.List;

/**
 * 用户信息操作的工具类
 */

public final class UserDaoUtils {

    private final static String TAG = UserDaoUtils.class.getSimpleName();
    private static DaoManager mManager;

    /**
     * Each call fetches DaoManager again and runs init with this context, so getInstance must come
     * before any other method. mManager is static and shared across callers.
     */
    public static UserDaoUtils getInstance(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
        return UerDaoUtilsHolder.INSTANCE;
    }


    private UserDaoUtils() {
    }
    /**
     * 静态内部类，实现单例模式
     */
    private static final class UerDaoUtilsHolder {
        private static final UserDaoUtils INSTANCE = new UserDaoUtils();
    }

    /**
     * insert a User record
     *
     * @param user User
     * @return boolean true if inserts success
     */
    public boolean insertUser(User user) {
        long insertResult = mManager.getDaoSession().getUserDao().insert(user);
        // Only a row id of -1 is treated as failure. Every other return value counts as success.
        boolean result = !(insertResult == -1);
        Log.i(TAG, "insert SearchHistory :"+result+"-->" +user.toString());
        return result;
    }


    /**
     * multiple insert or replace in one transaction
     *
     * @param users List<User>
     */
    public boolean insertMultUser(final List<User> users) {
        boolean effective = true;
        try {
            // Every user is inserted or replaced inside one transaction. Any exception makes the
            // method return false. An empty list returns true and changes nothing.
            mManager.getDaoSession().runInTx(() -> {
                for (User user : users) {
                    mManager.getDaoSession().insertOrReplace(user);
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
     * @param user User
     */
    public boolean updateUser(User user) {
        boolean effective = true;
        try {
            mManager.getDaoSession().update(user);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }


    /**
     * delete a User
     *
     * @param user User
     */
    public boolean deleteUser(User user) {
        boolean effective = true;
        try {
            mManager.getDaoSession().delete(user);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }

    /**
     * delete all User  in db
     * using deleteAll() method of the dao session
     */
    public boolean deleteAll() {
        boolean effective = true;
        try {
            mManager.getDaoSession().deleteAll(User.class);
        } catch (Exception e) {
            effective = false;
            e.printStackTrace();
        }
        return effective;
    }


    /**
     * @return List
     * load all User records
     */
    public List<User> queryAllUser() {
        // Returns every User row, with no filter and no ordering.
        return mManager.getDaoSession().loadAll(User.class);
    }

    /**
     * @return User
     * load is you can pass a primary key to load an entity.
     */
    public User querySearchUserById(long key) {
        return mManager.getDaoSession().load(User.class, key);
    }

    /**
     * @return List
     * Using SQL statements to query
     */
    public List<User> queryUserByNativeSql(String sql, String[] conditions) {
        return mManager.getDaoSession().queryRaw(User.class, sql, conditions);
    }

    /**
     * @return User
     * QueryBuilder query
     */
    public User queryUserByQueryBuilder(String id) {
        // unique() gives null when no User matches this id.
        return mManager.getDaoSession().queryBuilder(User.class).where(UserDao.Properties.Id.eq(id)).unique();
    }
}
