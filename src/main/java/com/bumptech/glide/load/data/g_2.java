package com.bumptech.glide.load.data;

// Glide's data rewinder under the shrunk names that the tree's rewinders implement: a() rewinds the data and
// gives it, c() cleans up.
public interface g_2 extends DataRewinder<Object> {
    Object a();

    void c();

    @Override
    default Object rewindAndGet() {
        return a();
    }

    @Override
    default void cleanup() {
        c();
    }
}
