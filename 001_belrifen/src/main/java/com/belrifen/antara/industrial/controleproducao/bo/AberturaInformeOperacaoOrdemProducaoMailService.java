/*
 * Declares one operation that sends mail about an opened InformeAberto.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;

public abstract interface AberturaInformeOperacaoOrdemProducaoMailService {
	public abstract void enviaMail(InformeAberto informeAberto);
}
