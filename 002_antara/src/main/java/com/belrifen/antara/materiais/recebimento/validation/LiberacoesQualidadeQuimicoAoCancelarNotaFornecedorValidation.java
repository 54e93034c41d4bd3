/*
 * Fails validation when an InspecaoQualidadeQuimico is linked to the given NotaFornecedor.
 * validate looks it up through the injected DAO and adds one error when it finds one.
 */
package com.belrifen.antara.materiais.recebimento.validation;

import com.belrifen.antara.industrial.ordemproducao.dao.InspecaoQualidadeQuimicoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation implements AntaraValidator {

	private NotaFornecedor notaFornecedor;
	
	/**
	 * Only injected. The constructor takes just the invoice, so validate depends on the container
	 * having filled this field.
	 */
	@Resource
	private InspecaoQualidadeQuimicoDAO inspecaoQualidadeQuimicoDAO;
	
	public LiberacoesQualidadeQuimicoAoCancelarNotaFornecedorValidation(NotaFornecedor notaFornecedor ){
		this.notaFornecedor = notaFornecedor;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		InspecaoQualidadeQuimico found = inspecaoQualidadeQuimicoDAO.buscaInspecaoQualidadeQuimicoPelaNotaFornecedor(notaFornecedor);
		if (found != null) {
			// The message reads: the IMPOSSIVEL_EXCLUIR_EXISTE_REGISTROS_VINCULOS text, a line
			// with LIBERACAO_QUALIDADE and QUIMICO between dashes, then NOTA_FORNECEDOR and the
			// invoice number taken from the inspection that was found.
			StringBuilder message = new StringBuilder();
			message.append(DefaultMessages.get("IMPOSSIVEL_EXCLUIR_EXISTE_REGISTROS_VINCULOS") + "\n"
					+ " --- " + DefaultMessages.get("LIBERACAO_QUALIDADE") + " - " +  DefaultMessages.get("QUIMICO") + " --- " + "\n");
			message.append(DefaultMessages.get("NOTA_FORNECEDOR") + ": ");
			message.append(found.getNotaFornecedor().getNrNotaFiscal());
			result.addError(message.toString());
		}
	}

}
