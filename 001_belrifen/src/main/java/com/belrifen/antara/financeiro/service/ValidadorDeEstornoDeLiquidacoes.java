/*
 * Blocks reversing a bank movement when a DAO count finds an issued check linked to it, by
 * throwing an internationalized business exception; otherwise the movement passes. The list
 * overload checks only the first supplier movement's bank movement, so an empty list or a supplier
 * movement without a bank movement passes with no query at all.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorDeEstornoDeLiquidacoes {
	
	@Resource
	protected ValidadorDeEstornoDeLiquidacoesDAO validadorDeEstornoDeLiquidacoesDAO;
	
	/**
	 * Returns TRUE only when no check is found; the found case always throws, so callers never
	 * receive FALSE.
	 */
	public Boolean valida(MovimentoBancario movimentoBancario) {
		if (validadorDeEstornoDeLiquidacoesDAO.existeChequeEmitidoParaMovimentoBancario(movimentoBancario)) {
			throw new BusinessRuntimeInternationalizedException(montaMensagem());
		}
		return Boolean.TRUE;
	}

	/**
	 * Builds two translated keys separated by a newline: the general refusal, then the reason.
	 */
	private I18nMessage montaMensagem() {
		I18nMessage message = I18nMessage.create();
		message.concatI18n("NAO_E_POSSIVEL_ESTORNAR").concat("\n");
		message.concatI18n("EXISTE_CHEQUE_VINCULADO_AO_MOVIMENTO_BANCARIO");
		return message;
	}
	
	/**
	 * Only the first element is checked, so later supplier movements in the list are never
	 * inspected here.
	 */
	public void valida(List<MovimentoFornecedor> listaMovimentosFornecedores) {
		if (CollectionsUtil.isNotEmpty(listaMovimentosFornecedores)) {
			MovimentoFornecedor movimentoFornecedor = buscaMovimentoFornecedor(listaMovimentosFornecedores);
			validaMovimentoFornecedor(movimentoFornecedor);
		}
	}
	
	public void validaMovimentoFornecedor(MovimentoFornecedor movimentoFornecedor) {
		if (movimentoFornecedor.getMovimentoBancario() != null) {
			valida(movimentoFornecedor.getMovimentoBancario());
		}
	}
	
	/**
	 * Returns the first element the iterator yields, or null for an empty list.
	 */
	private MovimentoFornecedor buscaMovimentoFornecedor(List<MovimentoFornecedor> listaMovimentosFornecedores) {
		Iterator<MovimentoFornecedor> iterator = listaMovimentosFornecedores.iterator();
		if (iterator.hasNext()) {
			MovimentoFornecedor movimentoFornecedor = iterator.next();
			return movimentoFornecedor;
		}
		return null;
	}
}
