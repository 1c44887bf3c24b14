/*
 * Callback that HWCN registers on its list adapter to receive the tapped Result.
 */
package com.prirenix.schoolapp.HWCN;

public interface HomeWorkClickListener {
    void onDocumentClickListener(com.prirenix.schoolapp.HWCN.model.Result result);

}
