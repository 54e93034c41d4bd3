/*
 * Merges rows that share a key into a single row, letting the first row of each key collect the
 * later ones through its own add methods, so input rows are changed. agrupa keys on code, unit and
 * managerial unit; agrupaView picks the returned or the billed unit pair by whether the row is a
 * return. Null or empty input gives a new empty list.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoConsultaDTO;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoVendaClienteArtigoAgrupador {
	public List<ResumoVendaClienteArtigoConsultaDTO> agrupa(List<ResumoVendaClienteArtigoConsultaDTO> list) {
		if (CollectionsUtil.isNotEmpty(list)) {
			Map<GenericKey, ResumoVendaClienteArtigoConsultaDTO> result = 
					new HashMap<GenericKey, ResumoVendaClienteArtigoConsultaDTO>();
				
			for (ResumoVendaClienteArtigoConsultaDTO dto : list) {
				ResumoVendaClienteArtigoConsultaDTO aux = null;
				
				GenericKey key = buildKey(dto);
				if ((aux = result.get(key)) == null) {
					// The first row for a key becomes the accumulator; later rows are summed into
					// it, not copied.
					aux = dto;
				} else {
					aux.somar(dto);
				}
				
				result.put(key, aux);
			}
			
			return new ArrayList<ResumoVendaClienteArtigoConsultaDTO>(result.values());
		}
		return new ArrayList<ResumoVendaClienteArtigoConsultaDTO>();
	}
	
	private GenericKey buildKey(ResumoVendaClienteArtigoConsultaDTO dto) {
		return new GenericKey(new Object[] {dto.getCodigo(), dto.getCdUnidadeMedida(), dto.getCdUnidadeMedidaGer()});
	}
	
	public List<ResumoVendaClienteArtigoView> agrupaView(List<ResumoVendaClienteArtigoView> list) {
		if (CollectionsUtil.isNotEmpty(list)) {
			Map<GenericKey, ResumoVendaClienteArtigoView> result = 
					new HashMap<GenericKey, ResumoVendaClienteArtigoView>();
				
			for (ResumoVendaClienteArtigoView view : list) {
				ResumoVendaClienteArtigoView aux = null;
				GenericKey key = null;
				
				// A return row and a billed row share a key when their code and unit codes match,
				// so each may be merged into a row of the other kind.
				if (view.isDevolucao()) {
					key = new GenericKey(new Object[] {view.getCodigo(), 
							view.getCdUnidadeMedidaDevolvido(), view.getCdUnidadeMedidaGerDevolvido()});
				} else {
					key = new GenericKey(new Object[] {view.getCodigo(), 
							view.getCdUnidadeMedidaFaturado(), view.getCdUnidadeMedidaGerFaturado()});
				}
				
				if ((aux = result.get(key)) == null) {
					aux = view;
				} else {
					if (view.isDevolucao()) {
						aux.addDevolucao(view);
					} else {
						aux.addFaturamento(view);
					}
				}
				
				result.put(key, aux);
			}
			
			return new ArrayList<ResumoVendaClienteArtigoView>(result.values());
		}
		return new ArrayList<ResumoVendaClienteArtigoView>();
	}
}
