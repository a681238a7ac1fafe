package com.yl.paino.guitar;

import com.yl.paino.paino.Paino88MainActivity;

/**
 * The guitar screen; the guitar itself is not in this code.
 */
public class GuitarActivity extends Paino88MainActivity {
}
