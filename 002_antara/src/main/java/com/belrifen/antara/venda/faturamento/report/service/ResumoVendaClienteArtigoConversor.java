/*
 * Converts each row's main and managerial quantity in place into the given target units, rewriting
 * the unit code to the target's code, when a conversion exists; rows without one keep both
 * quantity and code. The same list is returned, or a new empty one for null or empty input. When
 * the codes differ, both the check and the conversion look up the unit by code through
 * UnidadeMedidaBO.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.report.domain.ResumoVendaClienteArtigoConsultaDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoVendaClienteArtigoConversor {
	@Resource
	UnidadeMedidaBO unidadeMedidaBO;
	@Resource
	FatorConversaoBO fatorConversaoBO;

	public List<ResumoVendaClienteArtigoConsultaDTO> converteUnidades(List<ResumoVendaClienteArtigoConsultaDTO> list,
			UnidadeMedida unidadePrincipal, UnidadeMedida unidadeGerencial) {
		if (CollectionsUtil.isNotEmpty(list)) {
			for (ResumoVendaClienteArtigoConsultaDTO dto : list) {
				if (existeConversao(dto.getCdUnidadeMedida(), unidadePrincipal)) {
					// The quantity is converted before the code is overwritten, because
					// converteValor reads the row's original unit code.
					dto.setQuantidade(converteValor(dto.getQuantidade(), dto.getCdUnidadeMedida(), unidadePrincipal));
					dto.setCdUnidadeMedida(unidadePrincipal.getCdUnidadeMedida());
				}
				if (existeConversao(dto.getCdUnidadeMedidaGer(), unidadeGerencial)) {
					dto.setQuantidadeGer(converteValor(dto.getQuantidadeGer(), dto.getCdUnidadeMedidaGer(), unidadeGerencial));
					dto.setCdUnidadeMedidaGer(unidadeGerencial.getCdUnidadeMedida());
				}
			}
			return list;
		}
		return new ArrayList<ResumoVendaClienteArtigoConsultaDTO>();
	}

	/**
	 * Converts only when the codes differ, loading the source unit by its code for
	 * FatorConversaoBO.
	 */
	private Double converteValor(Double quantidade, String cdUnidadeMedida, UnidadeMedida unidadeMedida) {
		if (cdUnidadeMedida.equals(unidadeMedida.getCdUnidadeMedida())) {
			return quantidade;
		}
		return fatorConversaoBO.converteValor(unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeMedida), unidadeMedida, quantidade);
	}

	/**
	 * The row's unit code must not be null, as equals is called on it; equal codes answer true
	 * without a lookup.
	 */
	private boolean existeConversao(String cdUnidadeMedida, UnidadeMedida unidadeMedida) {
		if (cdUnidadeMedida.equals(unidadeMedida.getCdUnidadeMedida())) {
			return true;
		}
		return fatorConversaoBO.existeFatorConversao(unidadeMedidaBO.getUnidadeMedidaByCd(cdUnidadeMedida), unidadeMedida);
	}
}
