package com.bumptech.glide

/** The experiments that a Glide set-up switched on, by their class, as AppFlags' kind 13 copies them. */
class f_2 {
    @JvmField
    val a: MutableMap<Class<*>, Any?> = HashMap()
}
