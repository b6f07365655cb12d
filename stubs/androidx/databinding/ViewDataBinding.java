// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime is not served here): the app binds its
// views with ViewBinding; this type is only named by the weak-listener factories, so it carries no members.
package androidx.databinding;

public abstract class ViewDataBinding {
}
