package app.preview;

import app.text.AppHelper;

import callbacks.HostListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.fragment.app.x_2;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public abstract class ViewBindingFragment<T extends ViewBinding> extends s_2 {

    public T binding;
    public HostListener listener;
    public View rootView;

    @Override
    public final void v(x_2 context) {
        super.v(context);
        if (context instanceof HostListener) {
            listener = (HostListener) context;
        }
    }

    @Override
    public final void A() {
        F = true;
        listener = null;
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // the binding class is taken from the subclass's type argument and inflated reflectively
        final Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            binding = (T) cls.getDeclaredMethod(AppHelper.decodeString("", ""),
                    LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        rootView = binding.getRoot();
        try {
            onViewCreated(savedInstanceState);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rootView;
    }

    public abstract void onViewCreated(Bundle savedInstanceState);

}
