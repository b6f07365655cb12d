package app.lambdas

/** The text of one element of [owner] when the list is printed; the list itself prints as "(this Collection)". */
class ElementStringifier(val owner: Any?, val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(element: Any?): CharSequence = if (element === owner) "(this Collection)" else element.toString()
}
