// Stand-in for Glide's plain rewinder under the shrunk name used by app.image.loader.RewinderFactory
// (the served Glide has it only under its own name): it hands the data back as it is and holds nothing to clean up.
package com.bumptech.glide.load.data;

public final class h_2 implements g_2 {
    private final Object data;

    public h_2(Object data) {
        this.data = data;
    }

    @Override
    public Object a() {
        return data;
    }

    @Override
    public void c() {
    }
}
