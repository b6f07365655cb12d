package S8

/** The switch that AppUtils reads before it runs the cleaner's name filters; the filters apply whatever its value. */
object Config {
    @JvmField
    var flag = false
}
