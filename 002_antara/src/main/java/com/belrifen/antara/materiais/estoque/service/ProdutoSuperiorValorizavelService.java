/*
 * Lists products through queryProdutosSuperioresValorizaveis and sets their SimNao flag through
 * saveProduto: SIM for each code in a comma-separated string inside one transaction, NAO for a
 * single code.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.dao.ProdutoSuperiorValorizavelDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ProdutoSuperiorValorizavelService {
	
	@Resource
	protected ProdutoSuperiorValorizavelDAO produtoSuperiorValorizavelDAO;
	
	
	public List<Produto> getProdutosSuperioresValorizaveis(){
		List<Produto> produtosSuperioresValorizaveis = produtoSuperiorValorizavelDAO.queryProdutosSuperioresValorizaveis();
		return produtosSuperioresValorizaveis;
	}
	
	
	@AntaraTransactional
	public void setProdutosComoValorizaveis(String cdsProdutos) {
		// Null or empty input returns without touching the DAO.
		if(StringUtils.isEmpty(cdsProdutos)) {
			return;
		}
		
		// The pieces are not trimmed, so a code written after ", " keeps its leading space when
		// passed to the DAO.
		String[] cdsProdutosArray = cdsProdutos.split(",");
		for(String cdProduto : cdsProdutosArray) {
			// Blank pieces, as from ",," or a trailing comma, are skipped.
			if(StringUtils.isNotBlank(cdProduto)) {
				produtoSuperiorValorizavelDAO.saveProduto(cdProduto, SimNao.SIM);
			}
		}
	}

	
	/**
	 * The code is passed through as given, with no empty check.
	 */
	public void removeProdutoComoValorizavel(String cdProduto) {
		produtoSuperiorValorizavelDAO.saveProduto(cdProduto, SimNao.NAO);
	}
	
}
