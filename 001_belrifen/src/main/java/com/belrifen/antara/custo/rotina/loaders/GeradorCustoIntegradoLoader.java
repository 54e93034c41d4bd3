/*
 * Contract that builds a cost-generating object from a typed origin and returns it as Object.
 */
package com.belrifen.antara.custo.rotina.loaders;

public interface GeradorCustoIntegradoLoader<T extends OrigemGeradorCustoIntegradoLoader> {

	Object loadGeradorDeCusto(T origem);

}
