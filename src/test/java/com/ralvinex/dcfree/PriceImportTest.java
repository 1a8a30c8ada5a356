/*
 * Serves two small sheets through StandInServer, gets a ticket through WebAdapter and calls
 * DiamondCalc.updatePrices directly, then checks the saved files and the table. The sheets mix
 * good and broken lines, so the test pins down which lines updatePrices keeps.
 */
package com.ralvinex.dcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PriceImportTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private File sheet(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void updatePricesStoresTheGoodLinesOfBothSheets() throws Exception {
        DiamondCalc app = (DiamondCalc) RuntimeEnvironment.getApplication();
        // Of the four round lines only the first is kept: one is short, one has x as a carat bound
        // and one has NaN as its price. With the single pear line, that makes 2 rows.
        StandInServer rapnet = Host.rapnet(
                sheet("round", "BR,VS1,G,0.30,0.39,1500\nBR,VS2,G,0.30\nBR,SI1,H,x,0.39,900\nBR,SI2,H,0.30,0.39,NaN\n"),
                sheet("pear", "PS,IF,D,1.00,5.99,7700\n"));
        try {
            // updatePrices takes no ticket argument, so the static ticket is set first.
            DiamondCalc.ticket = new WebAdapter().getAuthenticationTicket(Host.ID, Host.PASSWORD);
            app.updatePrices(app);
        } finally {
            // The server is stopped before the checks, so these read only the saved files and the
            // database.
            rapnet.stop();
        }
        File sdcard = Environment.getExternalStorageDirectory();
        assertTrue(new File(sdcard, DiamondCalc.date + "round.xls").exists());
        assertTrue(new File(sdcard, DiamondCalc.date + "pear.xls").exists());
        assertEquals(2, Host.rows(app));

        DatabaseAdapter prices = new DatabaseAdapter(app);
        // getPrice matches shape, clarity and colour, with a carat inside the row's bounds
        // inclusive at both ends. So 0.30 and 0.39 give 1500, while 0.40 or an unknown shape give
        // 0.
        assertEquals(1500, prices.getPrice("BR", "VS1", "G", 0.30), 0);
        assertEquals(1500, prices.getPrice("BR", "VS1", "G", 0.39), 0);
        assertEquals(0, prices.getPrice("BR", "VS1", "G", 0.40), 0);
        assertEquals(0, prices.getPrice("PS", "VS1", "G", 0.30), 0);
        assertEquals(7700, prices.getPrice("PS", "IF", "D", 5.99), 0);
    }
}
