/*
 * Provides transactional save and delete over ProdutoSimilarDAO, plain load and query-by-example
 * pass-throughs, and a lookup that, given two product codes, returns the other member of their
 * configured similarity pair. That lookup throws a BusinessRuleException when no pair exists.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.dao.ProdutoSimilarDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoSimilar;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ProdutoSimilarService {
	
	@Resource
	protected ProdutoSimilarDAO produtoSimilarDAO;

	@AntaraTransactional
	public void save(final ProdutoSimilar produtoSimilar) {
		this.produtoSimilarDAO.save(produtoSimilar);
	}

	public ProdutoSimilar load(final Integer idProdutoSimilar) {
		return this.produtoSimilarDAO.load(idProdutoSimilar);
	}

	@AntaraTransactional
	public void delete(final ProdutoSimilar produtoSimilar) {
		this.produtoSimilarDAO.delete(produtoSimilar);
	}

	public List<ProdutoSimilar> getByExample(final ProdutoSimilar example) {
		return this.produtoSimilarDAO.queryByExample(example);
	}

	/**
	 * Retorna o produto do par de similaridade que não é o informado em cdProduto.
	 */
	public Produto getProdutoSimilar(String cdProduto, String cdProdutoSimilar) {
		Produto result = null;
		
		// If either code is blank, no query runs and null is returned.
		if(!StringUtils.isBlank(cdProduto) && !StringUtils.isBlank(cdProdutoSimilar)) {
			ProdutoSimilar produtoSimilar = this.produtoSimilarDAO.getProdutoSimilar(cdProduto, cdProdutoSimilar);
			
			if(produtoSimilar != null) {
				// Only the pair's produto side is compared. For a pair stored as (A, B), cdProduto
				// "A" returns B and cdProduto "B" returns A.
				if(cdProduto.equals( produtoSimilar.getProduto().getCdProduto() ) ) {
					result = produtoSimilar.getProdutoSimilar();
				} else {
					result = produtoSimilar.getProduto();
				}
				
			} else {
				// The message key receives cdProdutoSimilar first and cdProduto second.
				I18nMessage error = I18nMessage.create()
					.concatI18n("PRODUTO_X_NAO_CONFIGURADO_COMO_SIMILAR_A_Y").with(cdProdutoSimilar).with(cdProduto)
					.end();
				
				throw new BusinessRuleException(error);
			}
		}

		return result;
	}
}
