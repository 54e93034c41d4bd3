/*
 * Callback contract with a no-argument execute and an update that receives a typed value.
 */
package com.belrifen.antara.custo.domain;

public interface GrupoValorizacaoListener<T> {
	
	public void execute();
	public void atualizaValoresGrupoAnterior(T naturezaMovimentoCusto);
}
