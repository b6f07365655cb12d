package adstate

/** Ad state shared by the screens: whether this run belongs to a new user. */
object AdState {
    @JvmStatic
    var isNewUser = false
}
