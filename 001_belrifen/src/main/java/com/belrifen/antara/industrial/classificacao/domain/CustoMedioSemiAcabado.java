/*
 * Lets callers read a row's nmFornecedor and nmAnimalBase without knowing its concrete type.
 */
package com.belrifen.antara.industrial.classificacao.domain;

public interface CustoMedioSemiAcabado {

    String getNmFornecedor();

    String getNmAnimalBase();

}
