/*
 * Declares the lookups behind the cut control: order data and supplier names fetched by a set of
 * order ids, and cut records chosen by a ControleDeCorteFilter, either summed per order or listed
 * per item with subtype names.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.ControleCorteSubTipoView;
import com.belrifen.antara.industrial.ordemproducao.relatorio.ControleDeCorteFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ControleDeCorteDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public interface ControleDeCorteDAO {

	public List<ControleDeCorteDTO> buscaOrdensProducoesParaControleDeCorte(Set<Integer> idsOps);
	
	public List<ControleDeCorteDTO> buscaCortesParaControleDeCorte(ControleDeCorteFilter controleDeCorteFilter);
	
	/**
	 * The map is keyed by order id, and each value holds that order's supplier names joined with
	 * commas.
	 */
	public HashMap<Integer, StringBuffer> buscaFornecedoresPelaRastreabilidade(Set<Integer> idsOps);
	
	public List<ControleCorteSubTipoView> buscaCortesParaControleSubTipo(ControleDeCorteFilter filter);
	
	
}
