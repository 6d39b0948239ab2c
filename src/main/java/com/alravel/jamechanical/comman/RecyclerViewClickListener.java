/*
 * Receives taps and long presses on a list row, with the row's adapter position.
 */
package com.alravel.jamechanical.comman;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
