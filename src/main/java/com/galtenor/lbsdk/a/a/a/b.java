package com.galtenor.lbsdk.a.a.a;

import java.lang.reflect.Field;

/**
 * Reflection mirror of android.app.ActivityThread, with only what ProcessUtil reads.
 */
public class b {

	public static final Ref b_3 = new Ref("android.app.ActivityThread", "mBoundApplication");

	/**
	 * ActivityThread.currentActivityThread(), or null when it can't be reached.
	 */
	public static Object a() {
		try {
			return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Mirror of ActivityThread.AppBindData.
	 */
	public static class a {
		public static final Ref b = new Ref("android.app.ActivityThread$AppBindData", "providers");
	}

	/**
	 * A declared field of a hidden class; reads give null when the field can't be reached.
	 */
	public static class Ref {
		private Field field;

		Ref(String className, String fieldName) {
			try {
				field = Class.forName(className).getDeclaredField(fieldName);
				field.setAccessible(true);
			} catch (Exception e) {
			}
		}

		public Object a(Object obj) {
			try {
				return field.get(obj);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
