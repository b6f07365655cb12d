// Stand-in for a digest factory of an outside library that AppFacade implements (not served here).
package decoding

interface Decoder2 {
    fun createDigest(): Any
}
