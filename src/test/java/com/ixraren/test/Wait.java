/*
 * Each round idles the main looper, checks the condition, then sleeps 20 ms. After 10 s of wall
 * time it fails with an AssertionError. The looper runs once before the first check.
 */
package com.ixraren.test;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (requests answer on other threads). */
public class Wait {

	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("condition not reached in 10 s");
	}
}
