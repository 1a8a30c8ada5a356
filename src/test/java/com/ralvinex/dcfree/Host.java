/*
 * Work posted to the main thread only runs when the main looper is idled, so waitFor is how the
 * tests see the results of updates that finish after a click. rows opens its own connection each
 * time, so it reads whatever other code has committed.
 */
package com.ralvinex.dcfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import java.io.File;
import java.util.function.BooleanSupplier;
import standin.StandInServer;

/** What the tests share: waiting as the host's main looper runs, the price table, the stand-in. */
final class Host {
    static final String ID = "dealer", PASSWORD = "secret";

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 50 ms and idles the main looper between checks so that posted UI work runs;
        // after 20 s it fails with an AssertionError.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int rows(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        // Counts the rows of main directly rather than through DatabaseAdapter; the connection is
        // closed in finally even if the query throws.
        try (Cursor c = db.rawQuery("select count(*) from main", null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    static StandInServer rapnet(File round, File pear) throws Exception {
        // Port 0 lets the server take any free port, and its constructor points rapnet.url and
        // trial.url at it, so each caller must call stop when done.
        return new StandInServer(0, ID, PASSWORD, round, pear);
    }

    static StandInServer rapnet() throws Exception {
        // These paths are relative to the working directory the tests run in.
        return rapnet(new File("stubs/round.txt"), new File("stubs/pear.txt"));
    }
}
