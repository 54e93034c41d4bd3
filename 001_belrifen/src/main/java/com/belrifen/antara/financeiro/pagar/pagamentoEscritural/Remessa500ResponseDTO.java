/*
 * Holds what a parsed 500-layout return supplies to its processing: the title occurrences, the
 * bank movement occurrences, and remittance data keyed by installment id, which is used to link
 * confirmed installments to their remittance.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Remessa500ResponseDTO implements Serializable {
	
	private List<TituloRemessaOcorrencia500> titulosRemessasOcorrencias;
	
	private List<MovtoBancarioRemessaOcorrencia500> movtosBancariosOcorrencias;

	private Map<Integer, RemessaPagamentoDTO> remessaPagamento;

	/**
	 * The arguments come in a different order from the fields: titles, then the remittance map,
	 * then the bank movement occurrences.
	 */
	public Remessa500ResponseDTO(List<TituloRemessaOcorrencia500> titulosRemessasOcorrencias, Map<Integer, RemessaPagamentoDTO> remessaPagamento, List<MovtoBancarioRemessaOcorrencia500> mobasRemessasOcorrencias) {
		this.titulosRemessasOcorrencias = titulosRemessasOcorrencias;
		this.remessaPagamento = remessaPagamento;
		this.movtosBancariosOcorrencias = mobasRemessasOcorrencias;
	}

	public List<TituloRemessaOcorrencia500> getTitulosRemessasOcorrencias() {
		return titulosRemessasOcorrencias;
	}

	public Map<Integer, RemessaPagamentoDTO> getRemessaPagamento() {
		return remessaPagamento;
	}

	public List<MovtoBancarioRemessaOcorrencia500> getMovtosBancariosRemessasOcorrencias() {
		return movtosBancariosOcorrencias;
	}

}
