/*
 * Recomputes a payable parcel's paid amount after a supplier movement, once for each economic
 * index the parcel carries, and lets subclasses reject a negative balance. process first walks the
 * parcel's non-reversed movements to derive a balance per index. It then writes the paid value
 * into that index entry, and also onto the parcel for the strategy's own index. Finally it points
 * each index entry of the processed movement back at that movement. Only the balance for the index
 * given at construction reaches validaSaldoFinal.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public abstract class AbstractMovimentoFornecedorStrategy implements MovimentoFornecedorStrategy {

	protected IndiceEconomico indiceEconomico;
	
	public AbstractMovimentoFornecedorStrategy(IndiceEconomico indiceEconomico){
		this.indiceEconomico = indiceEconomico;
	}

	
	public void process(MovimentoFornecedor movimentoFornecedor) {
		calculaSaldoParcela(movimentoFornecedor.getTituloParcelaPagar());
		atualizaMovimentosIdx(movimentoFornecedor);		
		
	}

	/**
	 * For each index, credits add and debits subtract, each step rounded to 2 places; for example,
	 * credits of 100.00 and a debit of 30.00 give 70.00. Movements with any other DebitoCredito
	 * value are skipped.
	 */
	protected void calculaSaldoParcela(TituloParcelaPagar tituloParcelaPagar) {
		double saldoTitulo = 0.0;
		List<MovimentoFornecedor> listaMovimentos = tituloParcelaPagar.getMovimentosFornecedores();
		
		for(TituloParcelaPagarIdx parcelaIdx: tituloParcelaPagar.getTitulosParcelasPagarIdx()){
			IndiceEconomico indiceParcela = parcelaIdx.getParametroIndexador().getIndiceEconomico();
			// The balance is reset for each index so that amounts from different indexes never
			// mix.
			saldoTitulo = 0.0;
			for(MovimentoFornecedor movimentoFornecedor : listaMovimentos){
				//So considera os movimentos nao estornados.
				if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado())){
					// When the movement has no entry for this index, its own vlLancamento is used
					// instead.
					MovimentoFornecedorIdx movimentoFornecedorIdx = movimentoFornecedor.getMovimentoFornecedorIdx(indiceParcela);
					if (movimentoFornecedor.getDmDebitoCredito().equals(DebitoCredito.CREDITO)){
						saldoTitulo = DecimalUtil.somar(saldoTitulo, 
													movimentoFornecedorIdx == null ? movimentoFornecedor.getVlLancamento() : 
													movimentoFornecedorIdx.getVlLancamento(), 2);
					} else if (movimentoFornecedor.getDmDebitoCredito().equals(DebitoCredito.DEBITO)){
						saldoTitulo = DecimalUtil.subtrair(saldoTitulo, 
													movimentoFornecedorIdx == null ? movimentoFornecedor.getVlLancamento() : 
													movimentoFornecedorIdx.getVlLancamento(), 2);
					}
					
				}
			}
			atualizaValorPagoTitulo(saldoTitulo, tituloParcelaPagar, indiceParcela);
			// Only the strategy's own index is validated, so a negative balance under another
			// index passes.
			if(indiceParcela.equals(indiceEconomico)){
				validaSaldoFinal(saldoTitulo,tituloParcelaPagar);  
			}
		}
		
	}

	/**
	 * The paid amount is the title value plus discount/addition minus the remaining balance; with
	 * vlTitulo 100.00, vlDescontoAcrescimo 0 and a balance of 70.00, vlPago is 30.00.
	 */
	protected void atualizaValorPagoTitulo(double saldoTitulo, 
										   TituloParcelaPagar tituloParcelaPagar, 
										   IndiceEconomico indice) {
				
		double vlTitulo = (tituloParcelaPagar.getTituloParcelaPagarIdx(indice).getVlTitulo() + tituloParcelaPagar.getTituloParcelaPagarIdx(indice).getVlDescontoAcrescimo()) ;
		double vlPago = DecimalUtil.subtrair(vlTitulo, saldoTitulo, 2);
		tituloParcelaPagar.getTituloParcelaPagarIdx(indice).setVlPago(vlPago);
		
		//Joga o valor no titulo de acordo com o indice economico
		if (indice.equals(indiceEconomico)){
			tituloParcelaPagar.setVlPago(vlPago);	
		}
		
	}


	/**
	 * Sets each index entry's back-reference to the movement that holds it.
	 */
	protected void atualizaMovimentosIdx(MovimentoFornecedor movimento) {
		for(MovimentoFornecedorIdx movimentoFornecedorIdx : movimento.getMovimentosFornecedoresIdx()){
			movimentoFornecedorIdx.setMovimentoFornecedor(movimento);
		}		
	}



	/**
	 * Subclass hook that rejects the final balance; it is called only for the strategy's own
	 * index.
	 */
	abstract void validaSaldoFinal(Double saldo, TituloParcelaPagar tituloParcelaPagar);  

	

}
