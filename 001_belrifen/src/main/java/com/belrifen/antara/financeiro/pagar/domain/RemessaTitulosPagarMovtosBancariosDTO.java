/*
 * Pairs a list of RemessaTituloPagar with a list of RemessaMovimentoBancario so both travel as one
 * serializable value, with only getters and setters.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance works only if both runtime lists and their elements are serializable
 * too.
 */
public class RemessaTitulosPagarMovtosBancariosDTO  implements Serializable {
	
	private List<RemessaTituloPagar> remessasTitulosPagar;
	private List<RemessaMovimentoBancario> remessasMovimentosBancarios;
	
	/**
	 * Stores the given references without copying or null checks, so the caller's later edits to
	 * either list show through the getters.
	 */
	public RemessaTitulosPagarMovtosBancariosDTO(List<RemessaTituloPagar> remessasTitulosPagar,
			                                      List<RemessaMovimentoBancario> remessasMovimentosBancarios) {
		
		this.remessasTitulosPagar = remessasTitulosPagar;
		this.remessasMovimentosBancarios = remessasMovimentosBancarios;
		
	}

	public void setRemessasTitulosPagar(List<RemessaTituloPagar> remessasTitulosPagar) {
		this.remessasTitulosPagar = remessasTitulosPagar;
	}

	public List<RemessaTituloPagar> getRemessasTitulosPagar() {
		return remessasTitulosPagar;
	}

	public void setRemessasMovimentosBancarios(List<RemessaMovimentoBancario> remessasMovimentosBancarios) {
		this.remessasMovimentosBancarios = remessasMovimentosBancarios;
	}

	public List<RemessaMovimentoBancario> getRemessasMovimentosBancarios() {
		return remessasMovimentosBancarios;
	}

}
