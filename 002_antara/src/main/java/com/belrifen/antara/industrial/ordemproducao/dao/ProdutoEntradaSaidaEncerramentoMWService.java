/*
 * Service over ProdutoEntradaSaidaEncerramentoMWDAO. Only save adds logic: it refuses a record
 * whose input product already belongs to another record. Every other method passes straight
 * through to the DAO.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.ProdutoEntradaSaidaEncerramentoMW;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ProdutoEntradaSaidaEncerramentoMWService {

	@Resource
	private ProdutoEntradaSaidaEncerramentoMWDAO produtoEntradaSaidaEncerramentoMWDAO;

	public void save(ProdutoEntradaSaidaEncerramentoMW bean) {
		// validação produtoEntrada
		boolean existeProdutoEntradaSaidaEncerramentoMW = produtoEntradaSaidaEncerramentoMWDAO.existeProdutoEntradaSaidaEncerramentoMW(bean);
		// A duplicate raises a BusinessRuleException with the PRODUTO_JA_CADASTRADO message before
		// anything is written; when editing, the DAO excludes the bean's own id from the count.
		if(existeProdutoEntradaSaidaEncerramentoMW)
			throw new BusinessRuleException(I18nMessage.create().concatI18n("PRODUTO_JA_CADASTRADO").end().getResult());

		produtoEntradaSaidaEncerramentoMWDAO.save(bean);
	}

	public void delete(ProdutoEntradaSaidaEncerramentoMW bean) {
		produtoEntradaSaidaEncerramentoMWDAO.delete(bean);
	}

	public ProdutoEntradaSaidaEncerramentoMW load(ProdutoEntradaSaidaEncerramentoMW bean) {
		return produtoEntradaSaidaEncerramentoMWDAO.load(bean);
	}

	public ProdutoEntradaSaidaEncerramentoMW get(Integer idProdutoEntradaSaidaEncerramentoMW) {
		return produtoEntradaSaidaEncerramentoMWDAO.get(idProdutoEntradaSaidaEncerramentoMW);
	}

	public List<ProdutoEntradaSaidaEncerramentoMW> queryByExample(ProdutoEntradaSaidaEncerramentoMW example) {
		return produtoEntradaSaidaEncerramentoMWDAO.queryByExample(example);
	}

	public ProdutoEntradaSaidaEncerramentoMW findForProduto(Produto produto) {
		return produtoEntradaSaidaEncerramentoMWDAO.findForProduto(produto);
}
}
