/*
 * Calls getLongTimeUnique twice for the same name. It checks that the returned id equals the whole
 * content of LongTimeUnique.jpg in the common directory, and that the second call gives the same
 * id.
 */
package com.example.dhcommonlib.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The long-lived id kept in a file on external storage. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConfigHelperTest {

    @Test
    public void theStoredIdIsReturnedWhole() throws Exception {
        // The test mounts external storage first, since the id is kept in a file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String first = PhoneConfigHelper.getLongTimeUnique(RuntimeEnvironment.getApplication(), "dss");
        File file = new File(FileStorageUtil.getCommonPath("dss", "LongTimeUnique.jpg"));
        assertEquals(first, new String(Files.readAllBytes(file.toPath())));
        // A second call must give back the same id as the first.
        assertEquals(first, PhoneConfigHelper.getLongTimeUnique(RuntimeEnvironment.getApplication(), "dss"));
    }
}
