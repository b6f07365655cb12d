// Stand-in for the InMobi ad SDK, which no registry serves: an item of its ad views' lists, handed to
// the click handler merged into app.language.adapter.ItemClickListener. No ad SDK runs in this build.
package com.inmobi.media;

public final class W6_2 {
}
