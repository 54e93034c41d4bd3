/*
 * Lists products with their planned day counts for a given DetalheCaracteristica, and writes
 * edited counts back to each product. findProdutos delegates to a dedicated DAO. save walks the
 * edited views, rejects any changed count above 999, and copies each accepted count onto the
 * Produto loaded by code before saving it through ProdutoDAO.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.dao.AlteraDiasPrevistosProdutoDAO;
import com.belrifen.antara.materiais.estoque.dao.ProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.DiasPrevistosProdutoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlteraDiasPrevistosProdutoService {
	@Resource
	protected ProdutoDAO produtoDAO;
	@Resource
	protected AlteraDiasPrevistosProdutoDAO alteraDiasPrevistosProdutoDAO;

	public List<DiasPrevistosProdutoView> findProdutos(DetalheCaracteristica estadoPele) {
		// A null characteristic returns an empty list without querying the DAO.
		if(estadoPele == null){
			return Collections.emptyList();
		}
		return alteraDiasPrevistosProdutoDAO.findProdutos(estadoPele);
	}

	@AntaraTransactional
	public void save(List<DiasPrevistosProdutoView> produtos) {
		for (DiasPrevistosProdutoView view : produtos) {
			// Unchanged views are skipped, so only edited rows cause a load and a save.
			if (view.wasChanged()) {
				// A null count passes and is written as null. 999 is the largest accepted value;
				// 1000 throws, with the product code appended to the message.
				if (view.getNrDiasPrevistos() != null && view.getNrDiasPrevistos() > 999) {
					throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
						.concatI18n("DIAS_PREVISTOS").concat(" ")
						.concatI18n("DEVE_SER_MENOR_QUE").concat(" 1000.\n")
						.concatI18n("PRODUTO").concat(": ")
						.concat(view.getCdProduto())
						.end());
				}

				Produto produto = this.produtoDAO.load(view.getCdProduto());
				produto.setNrDiasPrevistos(view.getNrDiasPrevistos());

				this.produtoDAO.save(produto);
			}
		}
	}

}
