/*
 * Lets a tab's fragment react to being shown or hidden.
 */
package com.renvofen.aunthome.ui.delegate;

public interface TabFragmentDelegate {
    void show();
    void hide();
}
