package com.qw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for work that finishes on another thread. */
public class TestUtil {
    /** Drops a singleton so the next getInstance builds a fresh one. */
    public static void reset(Class<?> clz, String field) {
        try {
            java.lang.reflect.Field f = clz.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fresh channel-build singletons; Tsdk's state is static. */
    public static void resetChannel() throws ReflectiveOperationException {
        for (Class<?> clz : new Class<?>[]{com.qw.third.Tsdk.class, com.wanzi.sdk.API.class,
                com.qw.channel.ChannelHelper.class, com.qw.channel.PayManager.class}) {
            reset(clz, "instance");
        }
        java.lang.reflect.Field state = com.qw.third.BaseTUserPay.class.getField("state");
        state.set(null, state.getType().getEnumConstants()[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
