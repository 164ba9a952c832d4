/*
 * Inflates pen_contentwhite and registers itself as the root view's touch listener. onTouch
 * returns true, so touches reaching that root are consumed there.
 */
package com.peldeno.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.R;

public class Fragwhite extends Fragment implements View.OnTouchListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view2 = inflater.inflate(R.layout.pen_contentwhite, null);
        try {
            view2.setOnTouchListener(this);
        } catch (Exception e) {
            // Only a failure while registering the listener is caught; the view is returned either
            // way.
            e.printStackTrace();
        }
        return view2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
