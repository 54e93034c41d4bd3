/*
 * Contract for persisting and querying valuation records per period, including checks for an
 * existing period and for a configuration already in use.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.service.GrupoValorizacaoServiceFilter;

import java.util.List;

public interface GrupoValorizacaoEstadoPeleDAO {
	
	

	GrupoValorizacaoEstadoPele carregaGrupoValorizacaoEstadoPele(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);
	
	void salvar(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	/**
	 * Returns the records that match the filter.
	 */
	List<GrupoValorizacaoEstadoPele> queryGruposValorizadores(GrupoValorizacaoServiceFilter filter);

	void deletar(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele);

	/**
	 * Tells whether a record already exists for the filter's period.
	 */
	boolean existeGrupoValorizacaoParaEssePeriodo(GrupoValorizacaoServiceFilter grupoValorizacaoServiceFilter);

	boolean configuracaoJaUtilizada(GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracao);
}
