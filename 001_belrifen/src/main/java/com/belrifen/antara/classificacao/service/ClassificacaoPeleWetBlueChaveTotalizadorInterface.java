/*
 * Supplies the article and class ids from which row totalizer keys are built.
 */
package com.belrifen.antara.classificacao.service;

public interface ClassificacaoPeleWetBlueChaveTotalizadorInterface {

    Integer getIdArtigo();

    Integer getIdClasse();
}
