/*
 * Guards ProdutoCliente persistence. save first asks the DAO for beans that match the unique key
 * and stops with a business exception if any exist, while delete, load and query pass straight
 * through to ProdutoClienteDAO.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.DAO.ProdutoClienteDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ProdutoClienteService {

	@Resource
	private ProdutoClienteDAO produtoClienteDAO;

	public void delete(ProdutoCliente bean) {

		produtoClienteDAO.delete(bean);

	}

	public void save(ProdutoCliente bean) {

		// This check must run before the DAO save, so a duplicate is rejected with
		// MSG_REGISTRO_JA_EXISTENTE and nothing is written.
		this.verificaUK(bean);

		produtoClienteDAO.save(bean);

	}

	private void verificaUK(ProdutoCliente bean) {

		List<ProdutoCliente> produtoClienteExistente = produtoClienteDAO.findByUK(bean);

		if(CollectionsUtil.isNotEmpty(produtoClienteExistente)){

			Message message = I18nMessage.create().concatI18n("MSG_REGISTRO_JA_EXISTENTE");

			throw new BusinessRuntimeInternationalizedException(message.end());

		}

	}

	public ProdutoCliente load(ProdutoCliente selection){

		return produtoClienteDAO.load(selection);

	}

	public List<ProdutoCliente> query(ProdutoCliente bean) {

		return produtoClienteDAO.query(bean);

	}

}
