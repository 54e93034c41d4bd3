/*
 * Finds the classified product and its classification model for a raw-material product and a
 * classification name, memoized in the caller's buffer under a combined key.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.classificacao.dao.ModeloClassificacaoDAO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class PalletMedidoraModeloClassificacaoService {

	@Resource(name="modeloClassificacaoDAOImpl")
	protected ModeloClassificacaoDAO modeloClassificacaoDAO; 
	
	/**
	 * Returns the DAO's Object array unchanged, or null when nothing matches. Nulls are not
	 * cached, so those lookups repeat the query.
	 */
	public Object[] getProdutoClassificadoFromModeloClassificacao(PalletMedidoraTransformerBuffer buffer, Produto produtoMateriaPrima, String nmClassificacao) {
		
		String chave = getProdutoKey(produtoMateriaPrima, nmClassificacao);
		
		if (buffer.getProdutosEModelosClassificacaoByMateriaPrimaENmClassificacao().containsKey(chave)) {
			return buffer.getProdutosEModelosClassificacaoByMateriaPrimaENmClassificacao().get(chave);
		}
		
		Object[] queryResult = modeloClassificacaoDAO.getProdutoClassificadoEModeloClassificacao(produtoMateriaPrima, nmClassificacao);
		if (queryResult != null) {
			buffer.getProdutosEModelosClassificacaoByMateriaPrimaENmClassificacao().put(chave, queryResult);
		}
		
		return queryResult;
	}	

	protected String getProdutoKey(Produto produtoMateriaPrima, String nmClassificacao) {
		// Product code P01 with classification name A gives the key "P01-A".
		return produtoMateriaPrima.getCdProduto() + "-" + nmClassificacao;
	}
}
