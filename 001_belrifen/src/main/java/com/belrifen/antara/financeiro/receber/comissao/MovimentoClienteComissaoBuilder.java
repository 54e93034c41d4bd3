/*
 * Expands one customer movement into one commission movement per commission attached to its
 * receivable installment, copying payment mode, percentage, representative and user stamp, and
 * computing each commission value from the movement amount. A null commission list yields an empty
 * list, and the result follows the installment's commission order.
 */
package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoClienteComissaoBuilder {
	
	public List<MovimentoClienteComissao> buildMovimentosClientesComissao( MovimentoCliente movimento ){
		
		List<MovimentoClienteComissao> movtosClientesComissoes = new ArrayList<MovimentoClienteComissao>();
		
		if( movimento.getTituloParcelaReceber().getTitulosParcelasReceberComissoes() != null){
			for( TituloParcelaReceberComissao tituloParcelaReceberComissao : movimento.getTituloParcelaReceber().getTitulosParcelasReceberComissoes() ){
				
				MovimentoClienteComissao movimentoComissao = new MovimentoClienteComissao();
				
				movimentoComissao.setMovimentoCliente( movimento );
				movimentoComissao.setDmPagamentoComissao( tituloParcelaReceberComissao.getDmPagamentoComissao() );
				movimentoComissao.setPeComissao( tituloParcelaReceberComissao.getPeComissao() );
				movimentoComissao.setRepresentante( tituloParcelaReceberComissao.getRepresentante() );
				movimentoComissao.setUsuarioStamp( tituloParcelaReceberComissao.getUsuarioStamp() );
				
				// The value is vlLancamento × peComissao ÷ 100, with the product kept at 10
				// decimals and the quotient rounded to 2. For example, 1234.56 at 2.5% gives
				// 3086.40, then 30.86. peComissao is read back from the new object, so it must be
				// set first.
				movimentoComissao.setVlComissao( DecimalUtil.dividir( 
																	 DecimalUtil.multiplicar( movimento.getVlLancamento(), movimentoComissao.getPeComissao(), 10 ), 
				                                                     100, 
				                                                     2 ) );
				
				movtosClientesComissoes.add( movimentoComissao );
			}
		}
		
		return movtosClientesComissoes;
	}
}
