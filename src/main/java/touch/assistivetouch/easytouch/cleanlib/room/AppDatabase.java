/*
 * Builds the Room database on the first getInstance call and keeps it in a static field; later
 * calls return the same object, and callers reach its two DAOs through the getter methods.
 */
package touch.assistivetouch.easytouch.cleanlib.room;

import app.text.AppHelper;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    public static final String databaseName = AppHelper.decodeString("", "");


    public static AppDatabase getInstance(Application context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Second null check under the lock stops two threads that both saw null from each
                // building a database.
                if (instance == null) {
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, databaseName);
                    // With main-thread queries allowed, DAO calls made on the UI thread do not
                    // throw.
                    builder.allowMainThreadQueries();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }




    public abstract CacheDao getCacheDao();
    public abstract CleanDao getCleanDao();

}
