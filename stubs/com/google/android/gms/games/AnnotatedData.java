// Stand-in for AnnotatedData of Play Games Services v2 (com.google.android.gms.games).
package com.google.android.gms.games;

/**
 * A loaded value, or null when there is none.
 */
public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
