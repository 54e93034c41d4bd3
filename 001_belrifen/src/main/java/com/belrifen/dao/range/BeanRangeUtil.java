/*
 * Turns lists of domain objects into comma-separated id strings, one static method per entity
 * type. Each method appends the id plus a comma for every element, so codes 3 and 7 give "3,7,",
 * and any non-empty result ends with a comma; AbstractRangeParser.parseRange drops the empty piece
 * after it. An empty list gives the empty string, and a null list throws NullPointerException.
 */
package com.belrifen.dao.range;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.LivroFabricacaoReportView;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.List;

public class BeanRangeUtil {
	/**
	 * Calls toString on the code, so an Empresa with a null code throws NullPointerException; the
	 * other methods concatenate, which writes the text null instead.
	 */
	public static String criaRangeEmpresas(List<Empresa> empresas) {
		String range = "";
		for (Empresa empresa : empresas) {
			range = range.concat(empresa.getCdEmpresa().toString() + ",");
		}
		return range;
	}

	public static String criaRangeLotesExpedientes(List<LoteExpediente> lotes) {
		String range = "";
		for (LoteExpediente loteExpediente : lotes) {
			range = range.concat(loteExpediente.getIdLoteExpediente() + ",");
		}
		return range;
	}

	public static String criaRangeNotasFornecedores(List<NotaFornecedor> notasFornecedores) {
		String range = "";
		for (NotaFornecedor notaFornecedor : notasFornecedores) {
			range = range.concat(notaFornecedor.getIdNotaFornecedor() + ",");
		}
		return range;
	}

	public static String criaRangeOrdemProducao(List<OrdemProducao> ops) {
		String range = "";
		for (OrdemProducao ordemProducao : ops) {
			range = range.concat(ordemProducao.getIdOrdemProducao() + ",");
		}
		return range;
	}

	/**
	 * Uses the production order id of each report row, so rows sharing an order repeat that id.
	 */
	public static String criaRangeLivroFabricacaoView(List<LivroFabricacaoReportView> listLivroFabricacaoReportView) {
		String range = "";
		for (LivroFabricacaoReportView livroFabricacaoReportView : listLivroFabricacaoReportView) {
			range = range.concat(livroFabricacaoReportView.getIdOrdemProducao() + ",");
		}		
		return range;
	}

	public static String criaRangeProduto(List<Produto> produtos) {
		String range = "";
		for (Produto produto : produtos) {
			range = range.concat(produto.getCdProduto() + ",");
		}		
		return range;
	}

	public static String criaRangeLocalizacoes(List<LocalizacaoEstoque> localizacoesEstoques) {
		String range = "";
		for (LocalizacaoEstoque localizacaoEstoque : localizacoesEstoques) {
			range = range.concat(localizacaoEstoque.getIdLocalizacaoEstoque() + ",");
		}		
		return range;
	}

}
