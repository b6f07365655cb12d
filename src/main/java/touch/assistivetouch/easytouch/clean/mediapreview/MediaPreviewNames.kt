package touch.assistivetouch.easytouch.clean.mediapreview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.coroutine.CoroutineLauncher
import app.inject.LoadMediaCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

// The names under which MediaPreviewActivity reads its pages, its view model and its loader.

/** A page of the preview, whatever its binding. */
typealias BasePreviewFragment = app.preview.BasePreviewFragment<*>

/** The view model lazy of [cls], from producers that hand back the store, the factory and the extras untyped. */
@Suppress("FunctionName")
fun <VM : ViewModel> ViewModelLazy(
    cls: KClass<VM>, store: () -> Any?, factory: () -> Any?, extras: () -> Any?
): Lazy<VM> = androidx.lifecycle.ViewModelLazy(
    cls, { store() as ViewModelStore }, { factory() as ViewModelProvider.Factory }, { extras() as CreationExtras }
)

/** Starts [block] on [scope] (context, start and mask as the compiled call passes them). */
@Suppress("UNUSED_PARAMETER")
fun CoroutineLauncher.launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: LoadMediaCoroutine, mask: Int): Job =
    scope.launch(context ?: EmptyCoroutineContext) { block.run() }
