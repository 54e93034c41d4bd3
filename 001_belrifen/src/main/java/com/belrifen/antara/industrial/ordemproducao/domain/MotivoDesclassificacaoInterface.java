/*
 * Read-only view of cost and grouping settings, implemented by both MotivoDesclassificacao and
 * MotivoDesclassificacaoVersao so callers can read either.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.custo.TipoCalculoCustoDesclassificacao;

public interface MotivoDesclassificacaoInterface {
	
	public TipoCalculoCustoDesclassificacao getTipoCalculoCusto();
	
	public GrupoDesclassificacao getGrupoDesclassificacao();
	
	public Double getPeAproveitamentoCusto();
	
	public String getDmReaproveita();

}
