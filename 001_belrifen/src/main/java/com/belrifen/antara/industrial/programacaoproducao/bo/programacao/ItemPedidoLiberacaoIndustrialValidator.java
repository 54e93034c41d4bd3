/*
 * Collects required-field errors for an item-release request and returns them without throwing,
 * leaving the reaction to the caller. Each call to validar builds a new message set. It merges a
 * general check, which always returns success, with one pass over the detail list.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoOPDetalhe;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

public class ItemPedidoLiberacaoIndustrialValidator {


	private LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp;


	public ItemPedidoLiberacaoIndustrialValidator(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedProgOp) {
		super();
		this.liberacaoItemPedProgOp = liberacaoItemPedProgOp;
	}


	public ValidationMessages validar() {
		ValidationMessages messages = new ValidationMessages();
		messages.addAll(validate());
		messages.addAll(validateDetalhe());
		return messages;
	}


	private ValidationMessages validate() {
		return ValidationMessages.SUCCESS;
	}


	/**
	 * Checks every detail independently, adding one error per missing quantity, managerial
	 * quantity or delivery date. Two details that both lack a date yield two errors, and an empty
	 * list yields none.
	 */
	private ValidationMessages validateDetalhe() {

		ValidationMessages messages = new ValidationMessages();

		for(ProgramacaoOPDetalhe detalhe : this.liberacaoItemPedProgOp.getProramacoesOPsDetalhes()) {

			if(detalhe.getQuantidade() == null)
				messages.addAll(ValidationMessages.createError(DefaultMessages.get(ValidationHelper.requiredMessage(DefaultMessages.get("QUANTIDADE")))));

			if(detalhe.getQuantidadeGer() == null)
				messages.addAll(ValidationMessages.createError(DefaultMessages.get(ValidationHelper.requiredMessage(DefaultMessages.get("QUANTIDADE_GER")))));

			if(detalhe.getDtEntrega() == null)
				messages.addAll(ValidationMessages.createError(DefaultMessages.get(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_ENTREGA")))));
		}
		return messages;

	}

}
