package com.zalneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.UpdateServices;

/** The start with an update on offer: it is downloaded, its dialog asks for the restart, Restart installs it and starts the app again. */
public class InAppUpdateTest extends JobTest {

    @Test
    public void offeredUpdateIsDownloadedAndRestartCompletesIt() throws Exception {
        UpdateServices.updateOffered = true;
        d.launch();
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(d.screen().contains("Update downloaded"));
        d.tap("Restart");
        assertEquals(LoginActivity1.class, d.current().getClass());
        d.launch();
        assertEquals(LoginActivity1.class, d.current().getClass());
        assertFalse(d.screen().contains("Update downloaded"));
    }
}
