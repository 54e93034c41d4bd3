/*
 * Serializable extension contract exposing a get and set back-link to its owning
 * PesagemOrdemProducao.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

public interface PesagemOrdemProducaoExtension extends Serializable {

	public PesagemOrdemProducao getPesagemOrdemProducao();

	public void setPesagemOrdemProducao(PesagemOrdemProducao pesagemOrdemProducao);

}
