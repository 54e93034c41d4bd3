/*
 * Declares one convert method with no arguments and no result.
 */
package com.belrifen.antara.fiscal.nota.util;

public interface QuantidadeTributavelConversor {
    public void convert();
}
