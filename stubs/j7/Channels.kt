// Stand-in for the Flutter embedding's channel handlers and codecs under their shrunk names (not served):
// no Dart side runs, so nothing arrives; the JSON method codec does its encoding for real.
package j7

import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

interface Reply {
    fun reply(j: Any?)
}

interface MessageCodec {
    fun encodeSuccessEnvelope(value: Any?): ByteBuffer?

    fun decode(message: ByteBuffer?): Any?
}

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

interface MethodCodec {
    fun encodeSuccessEnvelope(value: Any?): ByteBuffer?

    fun encodeError(message: String?, details: Any?): ByteBuffer?

    fun decodeMethodCall(message: ByteBuffer): MethodCall
}

interface MethodHandler {
    fun onMethodCall(call: MethodCall, result: Any?)
}

interface ResultListener {
    fun onResult(reply: Any?, message: Any?)
}

/** Method calls and envelopes as UTF-8 JSON text. */
class JsonMethodCodec private constructor() : MethodCodec {
    private fun encode(value: Any): ByteBuffer {
        val bytes = JSONArray().put(value).toString().let { it.substring(1, it.length - 1) }.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.flip() }
    }

    override fun encodeSuccessEnvelope(value: Any?): ByteBuffer? = encode(JSONArray().put(value ?: JSONObject.NULL))

    override fun encodeError(message: String?, details: Any?): ByteBuffer? =
        encode(JSONArray().put("error").put(message ?: JSONObject.NULL).put(details ?: JSONObject.NULL))

    override fun decodeMethodCall(message: ByteBuffer): MethodCall {
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        val json = JSONObject(String(bytes))
        return MethodCall(json.getString("method"), json.opt("args"))
    }

    companion object {
        @JvmField
        val INSTANCE = JsonMethodCodec()
    }
}

/** The method codec of the spellcheck channel; here the JSON one. */
object q_2 {
    @JvmField
    val a: MethodCodec = JsonMethodCodec.INSTANCE
}
