/*
 * Supplies the validators run before a movement of an order is deleted: the romaneio/note link
 * check first, then the type check, both built for the movement given to the constructor. Each
 * validator is created on first request and then reused. Repeated calls to getValidators therefore
 * return new lists holding the same two instances.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class MovimentoPedidoDeleteValidator implements AntaraValidationStack {

	private MovimentoPedido movimentoPedido;
	private MovimentoPedidoVinculoRomaneioNotaValidation movimentoPedidoVinculoRomaneioNotaValidation;
	private TipoMovimentoPedidoDeleteValidation tipoMovimentoPedidoDeleteValidation;
	
	public MovimentoPedidoDeleteValidator(MovimentoPedido movimentoPedido) {
		this.movimentoPedido = movimentoPedido;
	}

	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
		
		// The list order fixes the order in which the validation stack runs the two checks.
		validators.add(getMovimentoPedidoComVinculoRomaneioNota());
		validators.add(getTipoMovimentoPedidoDeleteValidation());
		
		return validators;
	}

	private AntaraValidator getTipoMovimentoPedidoDeleteValidation() {
		if( this.tipoMovimentoPedidoDeleteValidation == null ){
			this.tipoMovimentoPedidoDeleteValidation = new TipoMovimentoPedidoDeleteValidation(movimentoPedido);
		}
		return this.tipoMovimentoPedidoDeleteValidation;
	}
	
	private AntaraValidator getMovimentoPedidoComVinculoRomaneioNota() {
		if( this.movimentoPedidoVinculoRomaneioNotaValidation == null ){
			this.movimentoPedidoVinculoRomaneioNotaValidation = new MovimentoPedidoVinculoRomaneioNotaValidation(movimentoPedido);
		}
		return this.movimentoPedidoVinculoRomaneioNotaValidation;
	}

}
