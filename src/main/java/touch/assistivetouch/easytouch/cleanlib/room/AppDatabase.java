package touch.assistivetouch.easytouch.cleanlib.room;

import dao.CacheDao;
import dao.CleanDao;

import app.text.AppHelper;

import android.app.Application;

import y0.j_2;
import y0.k_2;

public abstract class AppDatabase extends k_2 {

    public static volatile AppDatabase instance;

    public static final String databaseName = AppHelper.decodeString("", "");


    public static AppDatabase getInstance(Application context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    j_2 builder = L7.j_2.e(context, AppDatabase.class, databaseName);
                    builder.j = true;
                    instance = (AppDatabase) builder.b();
                }
            }
        }
        return instance;
    }




    public abstract CacheDao getCacheDao();
    public abstract CleanDao getCleanDao();

}
