/*
 * Marker type for the origins a GeradorCustoIntegradoLoader accepts; it declares no members.
 */
package com.belrifen.antara.custo.rotina.loaders;

public interface OrigemGeradorCustoIntegradoLoader {

}
