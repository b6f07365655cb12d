/*
 * Wraps one untyped value whose meaning depends on kind, and serves many unrelated callback and
 * reader interfaces by casting that value to the type each method expects. Kind 9 holds a flat
 * ArrayList of alternating header names and values, shared by parseAndAdd, add, appendPair,
 * findHeader, removeHeader and toArray2. Other kinds of the one-argument constructor give a
 * HashMap filled by putValues, or a CopyOnWriteArrayList for kind 17. The other constructors and
 * callers of the primary constructor put in a stream, a content provider client, a key-value
 * store, menu delegates or a cache owner instead. A method called on a holder whose value has a
 * different type throws ClassCastException, so each instance must be used only in the role its
 * construction set up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.content.ContentProviderClient
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.ads.AdManager
import io.flutter.plugin.common.BinaryMessenger
import app.dispatch3.HeaderList
import app.dispatch3.StandardCodec
import androidx.appcompat.app.AppCompatDelegateImpl as CompatDelegate
import androidx.appcompat.app.AppCompatDelegateImpl.PanelFeatureState
import O9.ContextHolder as CoreModule
import app.crash.KeyValueStore
import app.dispatch3.DataCallbacks as DialogCallbacks
import app.imageheader.HeaderReader
import app.imageheader.StreamEndException
import app.keepalive.DelegateHolder
import app.keepalive.MultiRoleHolder
import O9.ContextHolder as LocalizedResources
import app.menu.MenuActionCallback
import app.menu.MenuCloseCallback
import androidx.appcompat.view.menu.MenuBuilder
import app.modules.HolderProvider
import app.pager.PagerAccessibilityProvider
import app.provider.ContentQuery
import app.strings.StringSearch
import app.dispatch3.DataChannel as MultiCallbackHolder
import app.util2.MultiHolder
import app.view.ViewController
import app.dispatch3.HeaderChecks as d_2
import com.google.android.gms.ads.internal.zzj
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.a_2
import app.dispatch3.ApiClientCallbacks as zabz
import com.airbnb.lottie.network.FileExtension
import com.google.android.gms.internal.ads.zzfpk
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty
import app.dispatch3.DiProviders as MiscHelpers

// kind bestimmt, welche Rolle die Instanz übernimmt und was in value liegt
class DataHolder(var value: Any?, val kind: Int) : CustomEventNativeListener, ViewCommand, HeaderReader, ContentQuery,
	zabz, MenuCloseCallback, MenuActionCallback, zzfpk {

	/**
	 * Picks the backing collection by kind: 9 gives an ArrayList sized for 20 strings (ten
	 * name/value pairs), 17 gives a CopyOnWriteArrayList, and any other kind, e.g. 3, gives a
	 * HashMap.
	 */
	constructor(kind: Int) : this(
		(if (kind != 9) {
			if (kind != 17) {
				HashMap<Any, Any>()
			} else {
				CopyOnWriteArrayList<Any>()
			}
		} else {
			ArrayList<String>(20)
		}),
		kind
	)

	/**
	 * Computes the target page from the view passed in, but moves the pager held in value, calling
	 * d with that target and true only when its r flag is set; it reports the command as handled
	 * either way.
	 */
	override fun perform(view: View): Boolean {
		val target = (view as ViewPager2).currentItem + 1

		val registry = (value as PagerAccessibilityProvider).pager as ViewPager2
		if (registry.r) {
			registry.d(target, true)
		}
		return true
	}

	/**
	 * Combines two bytes big-endian, e.g. 0x01 then 0x02 give 258; if the stream ends at either
	 * byte, StreamEndException comes from readUnsignedByte.
	 */
	override fun readUnsignedShort(): Int {
		val high = readUnsignedByte().toInt()
		val low = readUnsignedByte().toInt()

		// Zusammensetzen: high * 256 + low
		return (high shl 8) or low
	}

	/**
	 * The client can be null when the Uri constructor found no provider, so release is skipped
	 * then.
	 */
	override fun close() {
		val client = value as ContentProviderClient?
		if (client != null) {
			client.release()
		}
	}

	/**
	 * When StringSearch finds no separator, a leading colon is dropped and the name is left empty;
	 * otherwise the whole line becomes the value with an empty name. For example ":authority"
	 * yields name "" and value "authority" in both branches.
	 */
	fun parseAndAdd(s: String) {
		val i = StringSearch.indexOf(s, ':', 1, false, 4)

		if (i != -1) {
			val first = s.substring(0, i)
			val second = s.substring(i + 1)
			appendPair(first, second)
		} else if (s[0] == ':') {
			val rest = s.substring(1)
			appendPair("", rest)
		} else {
			appendPair("", s)
		}
	}

	/**
	 * Binds ss1 to the fixed selection "query = ?" with projection ss; returns null if no client
	 * was acquired or the remote call fails, and a null uri throws through !!.
	 */
	override fun queryCursor(uri: Uri?, ss: Array<String?>?, ss1: Array<String?>?): Cursor? {
		val cl = value as ContentProviderClient? ?: return null

		try {
			return cl.query(uri!!, ss, "query = ?", ss1, null, null)
		} catch (_: RemoteException) {
			return null
		}
	}

	/**
	 * Returns the number of bytes actually passed over; when skip makes no progress, one byte is
	 * read to move on or to detect the end. For example, skipping 10 with 4 bytes left returns 4,
	 * and a negative count returns 0.
	 */
	override fun skipBytes(l: Long): Long {
		// Wenn negativer Wert übergeben wird, skippen wir nix
		if (l < 0) {
			return 0L
		}

		var remaining = l
		while (remaining > 0) {
			val stream = value as InputStream

			// Erstmal versuchen, tatsächlich zu skippen
			val skipped = stream.skip(remaining)
			if (skipped <= 0) {
				// Konnte nicht skippen:
				// dann byteweise lesen und EOF erkennen
				val data = stream.read()
				if (data == -1) {
					break
				}
				remaining -= 1
			} else {
				remaining -= skipped
			}
		}
		return l - remaining
	}

	/**
	 * Runs the HeaderChecks calls on name and value before storing; parseAndAdd calls appendPair
	 * directly and so bypasses them.
	 */
	fun add(name: String, value: String) {
		d_2.e(name)
		d_2.f(value, name)
		appendPair(name, value)
	}

	/**
	 * Keeps each name at an even index with its value at the next odd index; only the value is
	 * trimmed, and the name is stored as given.
	 */
	fun appendPair(name: String, value: String) {
		@Suppress("UNCHECKED_CAST") val store = this.value as ArrayList<String>

		store.add(name)
		val cleaned = StringSearch.trim(value).toString()
		store.add(cleaned)
	}

	/**
	 * toTypedArray copies the list, so later additions or removals on this holder do not change
	 * the returned HeaderList.
	 */
	fun toArray2(): HeaderList {
		@Suppress("UNCHECKED_CAST") val list = value as ArrayList<String>

		val array = list.toTypedArray()
		return HeaderList(array)
	}

	/**
	 * Under the helper's lock, merges the bundle into the one already held in h, or stores it when
	 * none exists. It then sets i to success and calls a_2.k with the updated helper.
	 */
	override fun h(bundle: Bundle?) {
		val helper = value as a_2
		val lock = helper.l
		lock.lock()
		try {
			val existing = helper.h
			if (existing == null) {
				helper.h = bundle
			} else if (bundle != null) {
				existing.putAll(bundle)
			}
			helper.i = ConnectionResult.RESULT_SUCCESS
			a_2.k(helper)
		} finally {
			lock.unlock()
		}
	}

	/**
	 * If k is unset and the stored result j passes m(), sets k, forwards the suspension to d and
	 * returns early without touching b. Otherwise it clears k, passes i and z on to b, and resets
	 * both j and i.
	 */
	override fun k(i: Int, z: Boolean) {
		val helper = value as a_2
		val lock = helper.l
		lock.lock()
		try {
			if (!helper.k) {
				val result = helper.j
				if (result != null && result.m()) {
					helper.k = true
					helper.d.onConnectionSuspended(i)
					return
				}
			}
			helper.k = false
			helper.b.k(i, z)
			helper.j = null
			helper.i = null
		} finally {
			lock.unlock()
		}
	}

	/**
	 * Stores the result in i under the same lock and then calls a_2.k, the same follow-up step
	 * that h uses.
	 */
	override fun q(p0: ConnectionResult?) {
		val helper = value as a_2
		val lock = helper.l
		lock.lock()
		try {
			helper.i = p0
			a_2.k(helper)
		} finally {
			lock.unlock()
		}
	}

	/**
	 * Walks the name slots backwards from the last pair, so the latest value wins among duplicate
	 * names, matching case-insensitively. For example, [A,1,a,2] searched for "A" gives "2";
	 * starting at size-2 keeps i on even indices.
	 */
	fun findHeader(name: String): String? {
		@Suppress("UNCHECKED_CAST") val list = value as ArrayList<String>

		val lastIndex = list.size - 2
		var i = lastIndex
		while (i >= 0) {
			if (name.equals(list[i], ignoreCase = true)) {
				return list[i + 1]
			}
			i -= 2
		}
		return null
	}

	/**
	 * Copies the entries while holding the store's monitor, so the copy is consistent against
	 * other code that locks the same store; the result is read-only and does not track later
	 * changes.
	 */
	fun getHeaders(): Map<Any?, Any?> {
		val store = (value as AtomicMarkableReference<*>).reference as KeyValueStore

		return synchronized(store) {
			val snapshot = HashMap<Any?, Any?>(store.entries)
			Collections.unmodifiableMap(snapshot)
		}
	}

	/**
	 * For a submenu, the panel is found by its root menu, gets callOnPanelClosed with the root,
	 * and is then closed with true whatever b says. A root menu's panel is closed with b as
	 * passed, and if no panel owns the menu nothing happens.
	 */
	override fun updateMenuSelection(menu: MenuBuilder?, b: Boolean) {
		// 1. Root-Menü holen
		val root = menu!!.getRoot()

		// 2. Wenn das übergebene Menü nicht das Root-Menü ist, Root wählen
		val needRootSwitch = root != menu
		val effectiveMenu = if (needRootSwitch) root else menu

		// 3. Passendes Panel im Container suchen
		val container = value as CompatDelegate
		var selectedItem: PanelFeatureState? = null

		val panels = container.panels
		if (panels != null) {
			for (item in panels) {
				if (item != null && item.menu === effectiveMenu) {
					selectedItem = item
					break
				}
			}
		}

		// 4. Nur wenn ein Panel gefunden wird, es schließen
		if (selectedItem != null) {
			if (needRootSwitch) {
				container.callOnPanelClosed(selectedItem.featureId, selectedItem, root)
				container.closePanel(selectedItem, true)
			} else {
				container.closePanel(selectedItem, b)
			}
		}
	}

	/**
	 * Forwards only root-menu opens, with feature id 108, and only when the delegate has an action
	 * bar, a window callback and is not destroyed; it returns true in every case.
	 */
	override fun onMenuOpened(menu: MenuBuilder?): Boolean {

		if (menu === menu!!.getRoot()) {
			val helper = value as CompatDelegate
			if (helper.hasActionBar) {
				val callback = helper.window.callback
				if (callback != null && !helper.isDestroyed) {
					callback.onMenuOpened(108, menu)
				}
			}
		}
		return true
	}

	/**
	 * Returns false when the Toolbar has no O_3 listener; otherwise returns the listener's answer,
	 * with both arguments required non-null.
	 */
	override fun onMenuItemSelected(menu: MenuBuilder?, menuItem: MenuItem?): Boolean {
		val taggedDelegate = (value as Toolbar).O_3

		return taggedDelegate != null && taggedDelegate.onMenuItemSelected(menu!!, menuItem!!)
	}

	/**
	 * Each MenuProvider prepares the menu unless the action menu's overflow is still showing; O_3
	 * is informed of the close in either case.
	 */
	override fun onMenuClosed(menu: MenuBuilder?) {
		val toolbar = value as Toolbar
		val actionMenu = toolbar.a.t

		if (actionMenu == null || !actionMenu.isOverflowShowing()) {
			@Suppress("UNCHECKED_CAST")
			for (listener in toolbar.G.menuProviders as CopyOnWriteArrayList<MenuProvider>) {
				listener.onPrepareMenu(menu!!)
			}
		}

		toolbar.O_3?.onMenuClosed(menu)
	}

	/**
	 * A plain file with the cache directory's name is deleted first so that mkdirs can create the
	 * directory in its place.
	 */
	fun getNetworkCacheDir(): File {
		val composition = value as DelegateHolder
		val parentDir = (composition.delegate as Context).cacheDir
		val cacheDir = File(parentDir, "lottie_network_cache")
		if (cacheDir.isFile) {
			cacheDir.delete()
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs()
		}
		return cacheDir
	}

	/**
	 * Stores null, boxed primitives, strings and boxed arrays unchanged, and boxes primitive
	 * arrays element by element, e.g. intArrayOf(1, 2) becomes an Array<Int> of 1 and 2. Any other
	 * type throws IllegalArgumentException naming the key, and entries copied before it stay in
	 * the map; non-String keys fail the cast.
	 */
	fun putValues(map: HashMap<*, *>) {
		for (entry in map.entries) {
			val key = entry.key as String
			val v = entry.value

			@Suppress("UNCHECKED_CAST") val dest = value as HashMap<String, Any?>

			if (v == null) {
				dest[key] = null
				continue
			}

			val clazz = v.javaClass
			if (clazz != Boolean::class.javaObjectType && clazz != Byte::class.javaObjectType
				&& clazz != Int::class.javaObjectType && clazz != Long::class.javaObjectType
				&& clazz != Float::class.javaObjectType && clazz != Double::class.javaObjectType
				&& clazz != String::class.java && clazz != Array<Boolean>::class.java
				&& clazz != Array<Byte>::class.java && clazz != Array<Int>::class.java
				&& clazz != Array<Long>::class.java && clazz != Array<Float>::class.java
				&& clazz != Array<Double>::class.java && clazz != Array<String>::class.java
			) {
				// Primitive Arrays werden als Wrapper-Arrays abgelegt
				when (clazz) {
					BooleanArray::class.java -> {
						val arr = v as BooleanArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					ByteArray::class.java -> {
						val arr = v as ByteArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					IntArray::class.java -> {
						val arr = v as IntArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					LongArray::class.java -> {
						val arr = v as LongArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					FloatArray::class.java -> {
						val arr = v as FloatArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					DoubleArray::class.java -> {
						val arr = v as DoubleArray
						val tag = AdManager.tag
						dest[key] = Array(arr.size) { arr[it] }
					}

					else -> throw IllegalArgumentException("Key $key has invalid type $clazz")
				}
				continue
			}

			dest[key] = v
		}
	}

	/**
	 * The two removeAt calls drop a name and its value, and i -= 2 followed by i += 2 rechecks the
	 * pair that slid into slot i, so every case-insensitive match is removed.
	 */
	fun removeHeader(name: String) {
		var i = 0
		while (true) {
			@Suppress("UNCHECKED_CAST") val list = value as ArrayList<String>
			if (i >= list.size) {
				break
			}

			if (name.equals(list[i], ignoreCase = true)) {
				list.removeAt(i)
				list.removeAt(i)
				i -= 2
			}
			i += 2
		}
	}

	/**
	 * Parses a tag such as "zh_Hant_TW": underscores become hyphens, zh is the language, a
	 * four-letter second part (Hant) shifts the region check to the third part, and a two- or
	 * three-letter part (TW) becomes the country. A null tag uses the base context, and a name
	 * with no resource returns null.
	 */
	fun getLocalizedString(s: String, s1: String?): String? {
		val ctx = value as LocalizedResources
		val context = ctx.context

		val localizedContext: Context = if (s1 != null) {
			val normalized = s1.replace('_', '-')
			val parts = normalized.split("-").toTypedArray()

			val language = parts[0]
			var country = ""
			var script = ""

			var index = 1
			if (parts.size > 1 && parts[1].length == 4) {
				script = parts[1]
				index = 2
			}

			if (parts.size > index && parts[index].length >= 2 && parts[index].length <= 3) {
				country = parts[index]
			} else {
				country = ""
			}

			val locale = Locale(language, country, script)
			val config = Configuration(context.resources.configuration)
			config.setLocale(locale)
			context.createConfigurationContext(config)
		} else {
			context
		}

		// The resource name is resolved in the base context's package, whichever locale context
		// reads it.
		val packageName = context.packageName
		val resId = localizedContext.resources.getIdentifier(s, "string", packageName)
		return if (resId != 0) {
			localizedContext.resources.getString(resId)
		} else {
			null
		}
	}

	/**
	 * Copies the stream in 1 KB chunks into a .temp-suffixed file, replacing any file already
	 * there. The input is closed even when writing fails, and use closes the output.
	 */
	@Throws(IOException::class)
	fun writeToCache(key: String, input: InputStream, format: FileExtension): File {
		val fileName = cacheFileName(key, format, true)
		val cacheDir = getNetworkCacheDir()
		val file = File(cacheDir, fileName)

		try {
			FileOutputStream(file).use { output ->
				val buffer = ByteArray(1024)
				while (true) {
					val read = input.read(buffer)
					if (read == -1) break
					output.write(buffer, 0, read)
				}
				output.flush()
			}
		} finally {
			input.close()
		}

		return file
	}

	/**
	 * Passes i and the elapsed milliseconds since timestamp l on to zzd.
	 */
	override fun zza(i: Int, l: Long) {
		val callback = value as zzj
		callback.h.zzd(i, System.currentTimeMillis() - l)
	}

	/**
	 * The local value shadows the property; it returns 0 to 255 and throws StreamEndException at
	 * end of stream instead of returning -1.
	 */
	override fun readUnsignedByte(): Short {
		val stream = value as InputStream
		val value = stream.read()

		if (value == -1) {
			throw StreamEndException()
		}
		return value.toShort()
	}

	/**
	 * Same elapsed-time calculation as zza, also passing s on to zze.
	 */
	override fun zzb(i: Int, l: Long, s: String?) {
		val callback = value as zzj
		callback.h.zze(i, System.currentTimeMillis() - l, s)
	}

	/**
	 * Only kind 2 gets the delegate-style text, showing the value or noting that it is unset.
	 */
	override fun toString(): String =
		when (kind) {
			2 -> buildString {
				append("NotNullProperty(")
				append(
					if (value != null) {
						"value=$value"
					} else {
						"value not initialized yet"
					}
				)
				append(')')
			}
			else -> super.toString()
		}


	/**
	 * A null value counts as not yet set, so reading it throws until setValue stores something
	 * non-null.
	 */
	operator fun getValue(thisRef: Any?, property: KProperty<*>): Any {
		return value ?: throw IllegalStateException(
			"Property ${property.name} should be initialized before get."
		)
	}

	operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
		this.value = value
	}

	/**
	 * The flag is ignored and value starts as null.
	 */
	constructor(kind: Int, flag: Boolean) : this(null, kind)

	/**
	 * Wraps the module in a chain of providers, each passed through MiscHelpers.cached and built
	 * on the ones before it. Only the final MultiRoleHolder provider is kept in value.
	 */
	constructor(module: CoreModule) : this(null, 19) {
		val holder = DelegateHolder(module)
		val baseProvider = MiscHelpers.cached(DialogCallbacks(holder, 24))
		val storeProvider = MiscHelpers.cached(MultiHolder(23, holder, baseProvider))
		val moduleProvider = MiscHelpers.cached(HolderProvider(holder))
		val combinedProvider = MiscHelpers.cached(MultiCallbackHolder(storeProvider, moduleProvider, holder, 14))
		value = MiscHelpers.cached(MultiRoleHolder(combinedProvider, 22))
	}

	/**
	 * Makes this holder, wrapped in DialogCallbacks, the handler of the flutter/restoration
	 * channel; the channel is not stored, and value stays null.
	 */
	constructor(messenger: BinaryMessenger) : this(null, 13) {
		val channel = MultiCallbackHolder(messenger, "flutter/restoration", StandardCodec.instance, 8)
		channel.setHandler(DialogCallbacks(this, 17))
	}

	/**
	 * API 30 and above gets a ViewController bound to the view; older versions get a
	 * DialogCallbacks wrapper.
	 */
	constructor(view: View) : this(null, 8) {
		if (Build.VERSION.SDK_INT >= 30) {
			val controller = ViewController(view, 11)
			controller.view = view
			value = controller
		} else {
			value = DialogCallbacks(view, 11)
		}
	}

	/**
	 * The store capacity is 8192 when large and 1024 otherwise, held in an unmarked
	 * AtomicMarkableReference that getHeaders reads.
	 */
	constructor(large: Boolean) : this(null, 7) {
		AtomicReference<Any?>(null)
		val store = KeyValueStore(if (large) 8192 else 1024)
		value = AtomicMarkableReference(store, false)
	}

	/**
	 * The acquire call may return null, which close and queryCursor both handle.
	 */
	constructor(context: Context, uri: Uri) : this(
		context.contentResolver.acquireUnstableContentProviderClient(uri),
		6
	)

	companion object {
		@JvmStatic
		fun cacheFileName(key: String, format: FileExtension, isTemp: Boolean): String {
			val safeKey = key.replace("\\W+".toRegex(), "")

			return buildString {
				append("lottie_cache_")
				append(safeKey)

				val baseExt = format.extension
				val ext = if (isTemp) {
					".temp$baseExt"
				} else {
					baseExt
				}
				append(ext)
			}
		}
	}
}
