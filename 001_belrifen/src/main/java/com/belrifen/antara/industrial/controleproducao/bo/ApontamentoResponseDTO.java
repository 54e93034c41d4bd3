/*
 * Bundles the operation being reported, its production order, the open report and a list of
 * operational steps, and answers lookups over them for the response builders.
 * getOpOperacionalByOperacao searches the opOperacionais list passed in, while
 * getOpOperacionalAnterior and getUltimaOperacionalRealizada walk the order's own operacionais
 * list. Instances come only from create, because the constructor is private.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

public class ApontamentoResponseDTO {

	
	private Operacao operacao;
	private OrdemProducao ordemProducao;
	private InformeAberto informeAberto;
	private List<OpOperacional> opOperacionais;
	
	
	/**
	 * 
	 * @param operacao
	 * @param ordemProducao
	 * @param informeAberto
	 * @param opOperacionais
	 */
	private ApontamentoResponseDTO(Operacao operacao, OrdemProducao ordemProducao,
									InformeAberto informeAberto, List<OpOperacional> opOperacionais) {
		
		super();
		
		this.operacao = operacao;
		this.ordemProducao = ordemProducao;
		this.informeAberto = informeAberto;
		this.opOperacionais = opOperacionais;
	}
	
	/**
	 * 
	 * @param operacao
	 * @param ordemProducao
	 * @param informeAberto
	 * @param opOperacionais
	 * @return
	 */
	public static ApontamentoResponseDTO create( Operacao operacao, OrdemProducao ordemProducao,
												 InformeAberto informeAberto, List<OpOperacional> opOperacionais ){
		
		return new ApontamentoResponseDTO(operacao, ordemProducao, informeAberto, opOperacionais);
		
	}

	/**
	 * @return the operacao
	 */
	public Operacao getOperacao() {
		return operacao;
	}

	/**
	 * @return the ordemProducao
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @return the informeAberto
	 */
	public InformeAberto getInformeAberto() {
		return informeAberto;
	}

	/**
	 * @return the opOperacionais
	 */
	public List<OpOperacional> getOpOperacionais() {
		return opOperacionais;
	}
	
	public OpOperacional getOpOperacionalByOperacao() {
		
		for(OpOperacional operacional : getOpOperacionais()) {
			// Returns the first step for the operation whose status is not "E", so an operation
			// that repeats in the flow matches its earliest such step; needs operacao and
			// opOperacionais to be non-null.
			if (getOperacao().equals(operacional.getOperacao()) && !"E".equals(operacional.getDmStatusOperacao())) {
				return operacional;
			}
		}
		
		return null;
	}
	
	/**
	 * Obtém a operação anterior da que está sendo validada
	 * @return OpOperacional
	 */
	public OpOperacional getOpOperacionalAnterior() {
		
		if (ordemProducao == null || CollectionsUtil.isEmpty(ordemProducao.getOperacionais())) {
			return null;
		}
			
		final OpOperacional opOperacional = getOpOperacionalByOperacao();

		// indexOf uses equals; with no matching step it receives null and yields -1, and a match
		// at index 0 has no predecessor, so both end in null. A match at index 2 returns the step
		// at index 1.
		int indexOpOp = ordemProducao.getOperacionais().indexOf( opOperacional );
		
		if (indexOpOp > 0) {
			return ordemProducao.getOperacionais().get( indexOpOp - 1 );
		}			
		return null;
	}
	
	public OpOperacional getUltimaOperacionalRealizada() {
		
		OpOperacional ultimaRealizada = null;
		
		// Needs ordemProducao to be non-null, as there is no guard here; returns null when no step
		// has status "E".
		for(OpOperacional opOperacional : ordemProducao.getOperacionais()) {
			
			if ("E".equals(opOperacional.getDmStatusOperacao())) {
				// Keeps the status "E" step with the highest sequence; the strict comparison keeps
				// the earlier one on a tie.
				if (ultimaRealizada == null || ultimaRealizada.getSqOpOperacional() < opOperacional.getSqOpOperacional()) {
					ultimaRealizada = opOperacional;
				}
			}
		}
		
		return ultimaRealizada;
	}
}
