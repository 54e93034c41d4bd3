/*
 * Fails validation when BeneficiamentoBO returns beneficiamento rows tied to the given
 * NotaFornecedor. validate asks the BO for those rows and, if there are any, adds one error that
 * lists them all.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.NotaFornecedorBeneficiamentoView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class BeneficiamentosAoCancelarNotaFornecedorValidation implements AntaraValidator {

	private NotaFornecedor notaFornecedor;

	/**
	 * Injected by name. The constructor only stores the invoice, so validate depends on this
	 * injection having happened first.
	 */
	@Resource(name = "BeneficiamentoBO")
	private BeneficiamentoBO beneficiamentoBO;

	public BeneficiamentosAoCancelarNotaFornecedorValidation(NotaFornecedor notaFornecedor) {
		this.notaFornecedor = notaFornecedor;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		// The error text is built as: the EXISTEM_BENEFICIAMENTOS_COM_ESTA_NOTA text, a colon and
		// newline, one formatted line per row, then the REVERTA_OS_BENEFICIAMENTOS_PRIMEIRO text,
		// all added as a single error.
		if (!beneficiamentoBO.getBeneficiamentoParaEstaNotaFornecedor(notaFornecedor).isEmpty()) {
			List<NotaFornecedorBeneficiamentoView> found = beneficiamentoBO.getBeneficiamentoParaEstaNotaFornecedor(notaFornecedor);
			StringBuilder message = new StringBuilder();
			message.append(DefaultMessages.get("EXISTEM_BENEFICIAMENTOS_COM_ESTA_NOTA"));
			message.append(":\n");
			for(NotaFornecedorBeneficiamentoView row : found) {
				message.append(row.toFormattedString());
				message.append("\n");
			}
			message.append(DefaultMessages.get("REVERTA_OS_BENEFICIAMENTOS_PRIMEIRO"));
			result.addError(message.toString());	
		}
		
	}

}
