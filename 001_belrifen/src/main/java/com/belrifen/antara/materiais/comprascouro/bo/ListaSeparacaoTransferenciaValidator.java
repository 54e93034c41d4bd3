/*
 * Holds the business checks that block reversing a transfer list or deleting a note tied to one.
 * Each failure raises BusinessRuleException with a message key, and the two note checks ask the
 * DAO whether deletion is allowed.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.comprascouro.dao.ListaSeparacaoTransferenciaDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ListaSeparacaoTransferenciaValidator {

	@Resource
	private ListaSeparacaoTransferenciaDAO listaSeparacaoDAO;
	
	/**
	 * Fails at the first item that has a linked note, or if the list is already ESTORNADO. The
	 * state test sits inside the loop, so a list without items passes both checks.
	 */
	protected void validateToDelete(final ListaSeparacaoTransferencia beanLoad) {
		for (final ListaSeparacaoTransferenciaItem item : beanLoad.getListaSeparacaoItens()) {
			if (item.getNotaEntradaSaidaListSepTransf() != null)
				throw new BusinessRuleException("EXISTEM_NOTAS_VINCULADAS_ESTORNO_NAO_PERMITIDO", true);
			if (SituacaoNormalEstornado.ESTORNADO.equals(beanLoad.getDmSituacao()))
				throw new BusinessRuleException("LISTA_SEPARACAO_JA_ESTORNADA", true);
		}
	}
	
	protected void validaNotaClienteComListaSeparacao(NotaCliente notaCliente) {
		// A false answer from the DAO for this note id means the customer note may not be deleted.
		if (!listaSeparacaoDAO.verificaExclusaoNotaCliente(notaCliente.getIdNotaCliente())) 
			throw new BusinessRuleException("NOTA_NAO_PODE_SER_EXCLUIDA_VINCULO_COM_LISTA_SEPARACAO_EXCLUSAO_PROGRAMA", true);
	}
	
	/**
	 * Applies the same rule as the customer check, but with the supplier note id, and raises the
	 * same message key.
	 */
	public void validaNotaFornecedorComListaSeparacao(NotaFornecedor notaFornecedor) {
		if (!listaSeparacaoDAO.verificaExclusaoNotaFornecedor(notaFornecedor.getIdNotaFornecedor())) 
			throw new BusinessRuleException("NOTA_NAO_PODE_SER_EXCLUIDA_VINCULO_COM_LISTA_SEPARACAO_EXCLUSAO_PROGRAMA", true);
	}

}
