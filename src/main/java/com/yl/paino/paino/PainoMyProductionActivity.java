package com.yl.paino.paino;

/**
 * The recordings list screen; the recordings themselves are not in this code.
 */
public class PainoMyProductionActivity extends Paino88MainActivity {
}
