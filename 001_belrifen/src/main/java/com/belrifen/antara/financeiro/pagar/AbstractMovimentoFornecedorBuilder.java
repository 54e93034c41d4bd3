/*
 * Builds a supplier movement in two steps. A subclass turns an arbitrary input into a
 * MovimentoFornecedor, and then build overwrites the movement's amounts with those of its index
 * entry for the economic index given at construction. Because build fixes this order, the copied
 * amounts replace any values the subclass set for the same fields.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public abstract class AbstractMovimentoFornecedorBuilder {

	/**
	 * Selects which of the movement's per-index entries supplies the amounts in
	 * configuraValoresMovimento.
	 */
	protected IndiceEconomico indiceEconomico;
	

	public AbstractMovimentoFornecedorBuilder(IndiceEconomico indiceEconomico){
		this.indiceEconomico = indiceEconomico;
	}
	
	private void configuraValoresMovimento(MovimentoFornecedor movimento){
		// The entry is used without a null check, so the movement from criaMovimento must already
		// carry an entry for indiceEconomico.
		MovimentoFornecedorIdx movimentoFornecedorIdx = movimento.getMovimentoFornecedorIdx(indiceEconomico);
		
		//Inicia todos os valores de acordo com o indexador e zera os valores de variacao
		movimento.setVlVariacaoAtiva(0D);
		movimento.setVlVariacaoPassiva(0D);
		// Each absent amount on the entry becomes 0 rather than null; for example, a null tax on
		// the entry yields vlImposto 0.0 on the movement.
		movimento.setVlIndEconomico(movimentoFornecedorIdx.getVlIndEconomico()	    == null ? 0D : movimentoFornecedorIdx.getVlIndEconomico());
		movimento.setVlImposto(movimentoFornecedorIdx.getVlImposto() 			    == null ? 0D : movimentoFornecedorIdx.getVlImposto());
		movimento.setVlRetencao(movimentoFornecedorIdx.getVlRetencao()    		    == null ? 0D : movimentoFornecedorIdx.getVlRetencao());
		movimento.setVlAcrescimo(movimentoFornecedorIdx.getVlAcrescimo()    		== null ? 0D : movimentoFornecedorIdx.getVlAcrescimo());
		movimento.setVlDesconto(movimentoFornecedorIdx.getVlDesconto() 			    == null ? 0D : movimentoFornecedorIdx.getVlDesconto());
		movimento.setVlJuro(movimentoFornecedorIdx.getVlJuro()   					== null ? 0D : movimentoFornecedorIdx.getVlJuro());
		movimento.setVlLancamento(movimentoFornecedorIdx.getVlLancamento()    		== null ? 0D : movimentoFornecedorIdx.getVlLancamento());
		movimento.setVlOutrasDespesas(movimentoFornecedorIdx.getVlOutrasDespesas()  == null ? 0D : movimentoFornecedorIdx.getVlOutrasDespesas());
		movimento.setVlPago(movimentoFornecedorIdx.getVlPago() 					    == null ? 0D : movimentoFornecedorIdx.getVlPago());
	}
	
	public MovimentoFornecedor build(Object input) {
		// Creation must come first, because the value copy reads the index entries held by the new
		// movement.
		MovimentoFornecedor movimentoFornecedorGerado = criaMovimento(input);
		configuraValoresMovimento(movimentoFornecedorGerado);
		return movimentoFornecedorGerado;
	}

	/**
	 * Turns the input into a movement that carries its index entries; the Object parameter leaves
	 * the accepted input type to each subclass.
	 */
	protected abstract MovimentoFornecedor criaMovimento(Object input);
	

}
