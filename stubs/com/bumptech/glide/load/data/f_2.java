// Stand-in for Glide's DataRewinder.Factory under the shrunk name that app.image.loader.RewinderFactory implements
// (the served Glide has it only under its own name): a() gives the data class, b() builds a rewinder for the data.
package com.bumptech.glide.load.data;

public interface f_2 {
    Class a();

    g_2 b(Object data);
}
