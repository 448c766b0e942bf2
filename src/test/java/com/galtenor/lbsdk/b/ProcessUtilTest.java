/*
 * Checks ProcessUtil against Robolectric's framework. It covers process-name lookup through a
 * shadowed ActivityManager, pruning of the bound application's provider list, and the plugin-VM
 * flag read from a system property.
 */
package com.galtenor.lbsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void processNameIsFoundByPid() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only these two processes are listed, so pid 13 matches none of them.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("game", 11, null),
                new ActivityManager.RunningAppProcessInfo("game:remote", 12, null)));
        assertEquals("game:remote", ProcessUtil.getProcessName(context, 12));
        assertNull(ProcessUtil.getProcessName(context, 13));
    }

    @Test
    public void onlyProvidersOfThePackagesOtherProcessesAreRemoved() {
        // The same mBoundApplication object that the ActivityThread mirror reads, fetched here so
        // providers can be planted and later restored.
        Object bound = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication");
        // An ArrayList, because the call removes entries from this very list, and the asserts then
        // read it.
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(
                provider(context.getPackageName() + ":remote"), provider(context.getPackageName() + ".files")));
        ReflectionHelpers.setField(bound, "providers", providers);
        try {
            ProcessUtil.removeProcessProviders(context);
            // The ":remote" entry, named for another process of the package, is dropped, while
            // ".files" stays.
            assertEquals(1, providers.size());
            assertEquals(context.getPackageName() + ".files", providers.get(0).authority);
        } finally {
            // Put back so that later tests see the field as it was.
            ReflectionHelpers.setField(bound, "providers", null);
        }
        // With providers null, the call returns without throwing and leaves the field null.
        ProcessUtil.removeProcessProviders(context);
        assertNull(ReflectionHelpers.getField(bound, "providers"));
    }

    private static ProviderInfo provider(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        return info;
    }

    @Test
    public void pluginVmFollowsTheVersionProperty() {
        // System properties are JVM-wide, so the old value is saved here and put back in finally.
        String saved = System.getProperty("lb.vm.version");
        try {
            System.setProperty("lb.vm.version", "2");
            assertTrue(ProcessUtil.isPluginVm());
            System.setProperty("lb.vm.version", "0");
            // The property is parsed as an int: 2 counts as a plugin VM, 0 does not, and a missing
            // property counts as not.
            assertFalse(ProcessUtil.isPluginVm());
            System.clearProperty("lb.vm.version");
            assertFalse(ProcessUtil.isPluginVm());
            // A non-numeric value is not caught inside, so NumberFormatException reaches the
            // caller.
            System.setProperty("lb.vm.version", "two");
            try {
                ProcessUtil.isPluginVm();
                fail();
            } catch (NumberFormatException expected) {
            }
        } finally {
            if (saved == null) System.clearProperty("lb.vm.version");
            else System.setProperty("lb.vm.version", saved);
        }
    }
}
