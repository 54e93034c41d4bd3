/*
 * Builds ProdutoCouro objects from products and answers the stock dates for a company.
 * createProdutoCouro reloads the product through the inherited dao and initializes its
 * associations. It then hands product, company, dao and the loadParameters flag to the
 * ProdutoCouro constructor. The two-argument form passes true, and loadAndCreateProdutoCouro loads
 * the product by code first. The closing date comes from the company's ParametroEstoqueCouro.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.dao.BOTemplate;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class EstoqueCouroBO extends BOTemplate {

	@Resource
	private ParametroEstoqueCouroBO parametroEstoqueCouroBO;

	public ProdutoCouro createProdutoCouro(Produto produto, Empresa empresa) {
		return createProdutoCouro(produto, empresa, true);
	}
	
	public ProdutoCouro createProdutoCouro(Produto produto, Empresa empresa, boolean loadParameters) {
		
		// A null product yields null rather than an exception.
		if(produto == null) {
			return null;
		}
		
		// Reloads by cdProduto, so only the code is taken from the argument.
		produto = dao.load(Produto.class, produto.getCdProduto());
		
		dao.initialize(produto.getProdutosDetalhes());
		dao.initialize(produto.getProdutosEmpresas());
		dao.initialize(produto.getUnidadeMedida());
		dao.initialize(produto.getUnidadeMedidaGerencial());
		dao.initialize(produto.getClassificacaoFiscal());
		dao.initialize(produto.getGrupoProduto());
		
		// For each detail, also initializes the parent of its detalheCaracteristica when one is
		// present.
		if(produto.getProdutosDetalhes() != null && produto.getProdutosDetalhes().size() > 0) {
			for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
				dao.initialize(produtoDetalhe.getCaracteristica());
				dao.initialize(produtoDetalhe.getDetalheCaracteristica());
				if(produtoDetalhe.getDetalheCaracteristica() != null) {
					dao.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}
		}
		
		return new ProdutoCouro(produto, empresa, dao, loadParameters);
	}
	
	/**
	 * Returns the current date; the company is not consulted.
	 */
	public LocalDate getDtEstoqueCouro(Empresa empresa) throws AntaraException {
		return new LocalDate();
	}

	public ProdutoCouro loadAndCreateProdutoCouro(String cdProduto, Empresa empresaLogada, boolean loadParameters) {
		Produto produto = dao.load(Produto.class, cdProduto);
		return createProdutoCouro(produto, empresaLogada, loadParameters);
	}
	
	public LocalDate getDtEncerramentoEstoqueCouro(Empresa empresa) throws AntaraException {
		
		ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(empresa);
		
		// A missing parameter record and a missing closing date both raise EstoqueException with
		// this message key.
		if(parametroEstoqueCouro == null || parametroEstoqueCouro.getDtEncerramento() == null)
			throw new EstoqueException("NAO_EXISTE_DATA_ESTOQUE_CADASTRADA_NOS_PARAMETROS_ESTOQUES_COUROS_DA_EMPRESA_LOGADA",true);
		
		return parametroEstoqueCouro.getDtEncerramento();
	}
}
