/*
 * Ties ButterKnife bindings to the fragment's view lifecycle. The Unbinder made in onCreateView is
 * released and cleared in onDestroyView, so each new view is bound afresh. mContext comes from
 * onAttach. The init hooks run in onViewCreated, after the view has been returned, which is why
 * Kotlin synthetic views can be reached there.
 */
package com.braletor.film.video.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every page: inflates getLayoutId, binds ButterKnife to it, then calls init (Java pages)
 * and initKotlinWidget (Kotlin pages, whose synthetic views need getView()).
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initKotlinWidget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a repeated call harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Java页面初始化
     */
    protected void init() {
    }

    /**
     * Kotlin页面初始化
     */
    protected void initKotlinWidget() {
    }
}
