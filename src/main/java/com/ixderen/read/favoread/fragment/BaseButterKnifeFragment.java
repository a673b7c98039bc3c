/*
 * Views are bound when the view is created and unbound when it is destroyed, so the bindings
 * follow the view's lifetime rather than the fragment's.
 */
package com.ixderen.read.favoread.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that inflates initContentView and binds its views with ButterKnife; activity is the
 * host from onAttach on.
 */
public abstract class BaseButterKnifeFragment extends Fragment {
    /**
     * Set in onAttach and not cleared here.
     */
    protected FragmentActivity activity;
    private Unbinder unbinder;

    public abstract int initContentView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initContentView(), container, false);
        // Kept so onDestroyView can release exactly these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are reset, so subclasses must not touch them once the
        // view is destroyed.
        unbinder.unbind();
    }
}
