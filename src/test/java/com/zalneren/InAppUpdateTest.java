package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;

import unnamed.UpdateServices;

/** The start with an update on offer: it is downloaded, its dialog asks for the restart, Restart completes it. */
public class InAppUpdateTest extends JobTest {

    @Test
    public void offeredUpdateIsDownloadedAndRestartCompletesIt() throws Exception {
        UpdateServices.updateOffered = true;
        d.launch();
        assertEquals(MainActivity.class, d.current().getClass());
        FakeAppUpdateManager playStore = (FakeAppUpdateManager) ((MainActivity) d.current()).appUpdateManager;
        assertTrue(d.screen().contains("Update downloaded"));
        assertFalse(playStore.isInstallSplashScreenVisible());
        d.tap("Restart");
        assertTrue(playStore.isInstallSplashScreenVisible());
    }
}
