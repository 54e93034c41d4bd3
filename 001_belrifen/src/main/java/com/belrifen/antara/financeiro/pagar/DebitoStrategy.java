/*
 * Movement strategy that refuses a negative final balance, with a separate message when the parcel
 * is already fully paid.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class DebitoStrategy extends AbstractMovimentoFornecedorStrategy {
	
	public DebitoStrategy(IndiceEconomico indiceEconomico) {
		super(indiceEconomico);
	}


	@Override
	void validaSaldoFinal(Double saldo, TituloParcelaPagar tituloParcelaPagar) {
		// A balance of exactly zero is allowed. With a null parcel, the generic key for exceeding
		// the title value is used.
		if(saldo < 0){
			if(tituloParcelaPagar != null && SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue().equals(tituloParcelaPagar.getDmSituacao())){
				throw new BusinessRuntimeException("ESTA_PARCELA_JA_ESTA_TOTALMENTE_PAGA",true);
			}else{
				throw new BusinessRuntimeException("ESTA_LIQUIDACAO_EXCEDE_O_VALOR_DO_TITULO",true);
			}
		}
				
	}

}
