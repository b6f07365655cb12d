/*
 * A base fragment that inflates its view binding by reflection from the subclass's generic type
 * argument, and calls onViewCreated with the root in place. It keeps the host as a HostListener
 * while attached, and forwards lifecycle and visibility steps to short-named hooks that subclasses
 * override, each running after the framework's own step.
 */
package app.preview;

import app.text.AppHelper;

import callbacks.HostListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import android.content.Context;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public abstract class ViewBindingFragment<T extends ViewBinding> extends Fragment {

    public T binding;
    public HostListener listener;
    public View rootView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null when the host doesn't implement HostListener.
        if (context instanceof HostListener) {
            listener = (HostListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // the binding class is taken from the subclass's type argument and inflated reflectively
        final Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // The inflate method is called statically with attachToParent false, so the container
            // adds the returned root itself.
            binding = (T) cls.getDeclaredMethod(AppHelper.decodeString("", ""),
                    LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        rootView = binding.getRoot();
        try {
            // An exception in the subclass setup is printed and swallowed, so the root view is
            // still returned.
            onViewCreated(savedInstanceState);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rootView;
    }

    public abstract void onViewCreated(Bundle savedInstanceState);

    // The lifecycle as the preview pages hook it, under the names they override: each hook runs after the
    // fragment's own step. F is set by the hooks, the arguments stand in g.
    public boolean F;
    public Bundle g = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // g is never null, so pages can read arguments without checking.
        g = getArguments() != null ? getArguments() : new Bundle();
        w(savedInstanceState);
    }

    public void w(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        F();
    }

    public void F() {
        F = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        D();
    }

    public void D() {
        F = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        z();
    }

    public void z() {
        F = true;
    }

    /**
     * The three visibility hooks run in a fixed order: S, then onUserVisibleChanged, then
     * onVisibilityChanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        S(isVisibleToUser);
        onUserVisibleChanged(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    public void S(boolean isVisibleToUser) {
    }

    public void onUserVisibleChanged(boolean visible) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        C(hidden);
    }

    public void C(boolean hidden) {
    }

    // The host and its parts under the names the pages read them by.
    public final androidx.fragment.app.FragmentActivity f() {
        return getActivity();
    }

    public final androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }

    public final Context h() {
        return getContext();
    }

    public final android.content.res.Resources l() {
        return getResources();
    }

    /**
     * True only between onResume and onPause.
     */
    public final boolean p() {
        return isResumed();
    }

}
