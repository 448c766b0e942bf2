/*
 * Process helpers for code running inside a plugin host. One finds a process name by pid, one
 * strips this package's colon-suffixed content providers from the bound application data through
 * ActivityThread mirror fields, and one detects whether the plugin VM is present. The methods
 * share no state and need no call order.
 */
package com.galtenor.lbsdk.b;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ProviderInfo;

import com.galtenor.lbsdk.mirror.ActivityThread;

import java.util.Iterator;
import java.util.List;

public class ProcessUtil {
	
	private static final String TAG = ProcessUtil.class.getSimpleName();

	/**
	 * Returns null when no running process has the given pid.
	 */
	public static final String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info: am.getRunningAppProcesses()) {
            if (pid == info.pid) {
                return info.processName;
            }
        }
        return null;
    }
	
	/**
	 * Removes, in place, each ProviderInfo whose authority begins with the package name plus ':'.
	 * For package com.x, "com.x:remote" is removed and "com.x.files" is kept. Returns silently
	 * when any mirror lookup yields null or the providers field is not a List.
	 */
	public static void removeProcessProviders(Context context){
		Object currentActivityThread = ActivityThread.currentActivityThread();
        if (currentActivityThread != null) {
            Object mBoundApplication = ActivityThread.mBoundApplication.get(currentActivityThread);
            if (mBoundApplication != null) {
                Object providers = ActivityThread.AppBindData.providers.get(mBoundApplication);
                if (providers instanceof List) {
                    Iterator<ProviderInfo> it = ((List<ProviderInfo>) providers).iterator();
                    while(it.hasNext()) {
                        ProviderInfo providerInfo =  it.next();
                        if (providerInfo.authority.startsWith(context.getPackageName() + ":")) {
                            it.remove();
                        }
                    }
                }
            }
        }

	}
	
	/**
	 * A property value of "2" returns true without probing, while a missing value or "0" falls
	 * through to the class probe. A non-numeric value makes parseInt throw NumberFormatException,
	 * which this method does not catch.
	 */
	public static boolean isPluginVm() {
		boolean inPluginVm = true;
		int VM_VERSION = -1;
		String configVmVersion = System.getProperty("lb.vm.version");
		if (configVmVersion != null) {
			VM_VERSION = Integer.parseInt(configVmVersion);
		}
		// Without a positive lb.vm.version, probe for the plugin proxy class
		if (VM_VERSION <= 0) {
			inPluginVm = false;
			try {
				Class<?> APPLICATION_PROXY = Class
						.forName("com.galtenor.kxqp.platform.gameplugin.ApplicationProxy");
				if (APPLICATION_PROXY != null) {
					inPluginVm = true;
				}
			} catch (Exception e) {
			}
	
		}
		return inPluginVm;
	}
}
