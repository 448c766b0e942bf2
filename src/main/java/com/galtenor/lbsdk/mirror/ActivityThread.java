/*
 * Reaches hidden framework state by reflection: the current ActivityThread, its mBoundApplication
 * object and that object's providers list. Each field is looked up once, when its static Ref is
 * built. All failures are swallowed, so on a framework that lacks these members every read gives
 * null.
 */
package com.galtenor.lbsdk.mirror;

import java.lang.reflect.Field;

/**
 * Reflection mirror of android.app.ActivityThread, with only what ProcessUtil reads.
 */
public class ActivityThread {

	public static final Ref mBoundApplication = new Ref("android.app.ActivityThread", "mBoundApplication");

	/**
	 * ActivityThread.currentActivityThread(), or null when it can't be reached.
	 */
	public static Object currentActivityThread() {
		try {
			return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Mirror of ActivityThread.AppBindData.
	 */
	public static class AppBindData {
		public static final Ref providers = new Ref("android.app.ActivityThread$AppBindData", "providers");
	}

	/**
	 * A declared field of a hidden class; reads give null when the field can't be reached.
	 */
	public static class Ref {
		/**
		 * Left null when the lookup failed; get then catches the resulting NullPointerException
		 * and returns null.
		 */
		private Field field;

		Ref(String className, String fieldName) {
			try {
				field = Class.forName(className).getDeclaredField(fieldName);
				field.setAccessible(true);
			} catch (Exception e) {
			}
		}

		public Object get(Object obj) {
			try {
				return field.get(obj);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
