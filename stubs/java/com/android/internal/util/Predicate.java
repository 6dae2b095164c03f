package com.android.internal.util;

/**
 * Stand-in for the Android platform's internal Predicate, which ACRA 4.9.2 (MRCall's crash reports) filters its
 * lines with, and which the platform dropped before SDK 35.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
