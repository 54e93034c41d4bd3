/*
 * Blocks movements in product groups whose stock has been closed. It builds the structured codes
 * of the product's group and of every ancestor group. It then asks the DAO for a closing record
 * matching one of those codes for the movement's company. When such a record exists and the
 * movement date is on or before its closing date, it throws.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.GrupoProdutoFechamentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoFechamentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ValidadorFechamentoEstoquePorGrupoProduto {
	
	@Resource
	private GrupoProdutoFechamentoEstoqueDAO grupoProdutoFechamentoEstoqueDAO;
	
	public void validate(MovimentoEstoque movimentoEstoque, Produto produto) {
		Set<String> possiveisCdsEstruturadosEditados = buildSetComPossiveisCdsEstruturadosEditados(produto.getGrupoProduto());
		
		Empresa empresa = movimentoEstoque.getEmpresa();
		
		GrupoProdutoFechamentoEstoque grupoProdutoFechamentoEstoque = this.grupoProdutoFechamentoEstoqueDAO.findGrupoProduto(possiveisCdsEstruturadosEditados, empresa);
		
		
		// No record means no closing applies. Because of !isAfter, the closing date itself is
		// blocked. The detail names the group of the record found, which can be an ancestor rather
		// than the product's own group.
		if (grupoProdutoFechamentoEstoque != null && !movimentoEstoque.getDtMovimento().isAfter(grupoProdutoFechamentoEstoque.getDataFechamento())) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("GRUPO_PRODUTO_ESTA_BLOQUEADO_PARA_MOVIMENTACAO_NESTA_DATA").end();
			I18nMessage detail = I18nMessage.create()
			.concatI18n("O_GRUPO_PRODUTO_X_ESTA_COM_A_SEGUINTE_DATA_DE_FECHAMENTO_DE_ESTOQUE_Y")
			.with(grupoProdutoFechamentoEstoque.getGrupoProduto().getNmGrupoProduto())
			.with(grupoProdutoFechamentoEstoque.getDataFechamento().toString()).end();
			throw new BusinessRuntimeInternationalizedDetailException(message, detail);
		}
	}

	/**
	 * Monta o código estruturado editado do grupo e de todos os seus grupos ancestrais (prefixos até cada '.').
	 */
	private Set<String> buildSetComPossiveisCdsEstruturadosEditados(GrupoProduto grupoProduto) {
		String cdEstruturaEditado = grupoProduto.getCdEstruturaEditado();
		Set<String> possiveisCds = new HashSet<String>();
		// The scan goes right to left. For "01.02.003" it finds dots at indexes 5 and 2 and adds
		// "01.02" and "01"; the full code is added after the loop. A code without any dot yields
		// only itself.
		for (int i = cdEstruturaEditado.length(); i > 0; i--) {
			if (cdEstruturaEditado.charAt(i-1) == '.') {
				possiveisCds.add(cdEstruturaEditado.substring(0, i - 1));
			}
		}
		possiveisCds.add(grupoProduto.getCdEstruturaEditado());
		return possiveisCds;
	}
	
}
