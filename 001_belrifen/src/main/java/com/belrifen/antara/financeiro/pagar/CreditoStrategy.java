/*
 * Movement strategy that refuses a negative final balance, choosing the message key by whether the
 * parcel is still open.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class CreditoStrategy extends AbstractMovimentoFornecedorStrategy {
	


	public CreditoStrategy(IndiceEconomico indiceEconomico) {
		super(indiceEconomico);
	}

	@Override
	void validaSaldoFinal(Double saldo, TituloParcelaPagar tituloParcelaPagar) {
		// A negative balance on an open parcel is reported as a discount larger than the parcel;
		// in any other situation it is reported as a parcel smaller than its settlements. A
		// balance of zero passes.
		if(saldo < 0 && SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(tituloParcelaPagar.getDmSituacao())){
			throw new BusinessRuntimeException("VALOR_DO_DESCONTO_MAIOR_QUE_VALOR_DA_PARCELA",true);
		}else if (saldo < 0){
			throw new BusinessRuntimeException("VALOR_DA_PARCELA_MENOR_QUE_VALOR_DAS_LIQUIDACOES",true);
		}
				
	}

}
