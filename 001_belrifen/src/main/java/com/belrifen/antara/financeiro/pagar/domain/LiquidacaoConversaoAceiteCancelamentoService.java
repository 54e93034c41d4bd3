/*
 * Settles an installment by cancelling it: the amount paid is set equal to the title value on the
 * installment and on each indexed line. All supplier movements are then removed except credit
 * entries flagged "N", and the opening movement's reversal flag is set to "C". It runs in the
 * caller's transaction, or in a new one if there is none.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Iterator;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class LiquidacaoConversaoAceiteCancelamentoService implements LiquidacaoConversaoAceiteService{

	@Override
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void liquidar(TituloParcelaPagar tituloParcelaPagar, ConversaoAceite conversaoAceite) {
		tituloParcelaPagar.setVlPago(tituloParcelaPagar.getVlTitulo());
		ajustaValorPagoIdx(tituloParcelaPagar);
		Iterator<MovimentoFornecedor> iterator = tituloParcelaPagar.getMovimentosFornecedores().iterator();
		while(iterator.hasNext()){
			MovimentoFornecedor movimentoFornecedor = iterator.next();
			// Only entries that are both credits and flagged "N" survive; removal goes through the
			// iterator so the collection is changed safely during the loop.
			if(movimentoFornecedor.getDmDebitoCredito() == DebitoCredito.CREDITO && "N".equals(movimentoFornecedor.getDmLancamentoEstornado())){
				continue;
			}
			iterator.remove();
		}
		// Assumes the opening movement exists; a null return here throws NullPointerException.
		tituloParcelaPagar.getMovimentoAbertura().setDmLancamentoEstornado("C");
	}

	private void ajustaValorPagoIdx(TituloParcelaPagar tituloParcelaPagar) {
	  for(TituloParcelaPagarIdx tppiIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()){
		  tppiIdx.setVlPago(tppiIdx.getVlTitulo());
	  }
	}
	
	
}
