/*
 * Callback contract with one no-argument method, called when OK is clicked.
 */
package com.dorravex.Dialog;

public interface DialogOnClickListener {
    void OKOnClickListener();
}
