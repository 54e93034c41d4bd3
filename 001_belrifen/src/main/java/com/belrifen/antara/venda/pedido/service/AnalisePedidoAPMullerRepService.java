/*
 * Produces the rows for an order analysis report. The date range is checked first, then the
 * filter's product-code list is extended with the products that match the chosen characteristic
 * details. The DAO is then queried with that filter. Each returned row gets the names of its
 * product's characteristics, and each row is handed the whole result list.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.dao.AnalisePedidoAPMullerRepDAO;
import com.belrifen.antara.venda.pedido.domain.AnalisePedidoAPMullerRepFilter;
import com.belrifen.antara.venda.pedido.domain.AnalisePedidoAPMullerRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AnalisePedidoAPMullerRepService {

	@Resource
	protected AnalisePedidoAPMullerRepDAO analisePedidoAPMullerRepDAO;

	@Resource
	protected ProdutoBO produtoBO;
	
	
	public List<AnalisePedidoAPMullerRepView> getReportList(AnalisePedidoAPMullerRepFilter filter){
		validateFilter(filter);
		// This must run before the query, because it rewrites cdsProdutos on the same filter
		// object that is then passed to queryReportList.
		updateProdutosConformeDetalhesCaracteristicas(filter);
		List<AnalisePedidoAPMullerRepView>  views = analisePedidoAPMullerRepDAO.queryReportList(filter);
		updateDetalhesCaracteristicasNasViews(views);
		// Every view receives a reference to the same list, so each row can reach all the other
		// rows of the report.
		for (AnalisePedidoAPMullerRepView view : views) {
			view.setTodosViews(views);
		}
		return views;
	}


	private void validateFilter(AnalisePedidoAPMullerRepFilter filter) {
		if (filter.getDtInicial() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_INICIAL")));
		}
		if (filter.getDtFinal() == null) {
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("DATA_FINAL")));
		}
		// Only a final date strictly before the initial date is rejected, so a single-day range
		// with equal dates passes.
		if (filter.getDtFinal().isBefore(filter.getDtInicial())) {
			throw new BusinessRuleException(DefaultMessages.get("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL"));
		}
		
	}
	
	private void updateProdutosConformeDetalhesCaracteristicas(AnalisePedidoAPMullerRepFilter filter) {
		List<Produto> queryProdutosComCaracteristicas = produtoBO.queryProdutosComCaracteristicas(filter.getGrupoDetalheCaracteristicaDTO());

		// The codes already in the filter come first, followed by those of the characteristic
		// query. Example: filter codes A and B plus matching product C give "A,B,C". Duplicates
		// are not removed, and with no codes at all the result is an empty string.
		StringBuilder cdsProdutos = new StringBuilder();
		List<String> cdsProdutosAsList = filter.getCdsProdutosAsList();
		for (String cdProduto : cdsProdutosAsList) {
			if (cdsProdutos.length() > 0) {
				cdsProdutos.append(",");
			}
			cdsProdutos.append(cdProduto);
		}
		for (Produto produto : queryProdutosComCaracteristicas) {
			if (cdsProdutos.length() > 0) {
				cdsProdutos.append(",");
			}
			cdsProdutos.append(produto.getCdProduto());
		}
		filter.setCdsProdutos(cdsProdutos.toString());
	}
	
	private void updateDetalhesCaracteristicasNasViews(List<AnalisePedidoAPMullerRepView> queryResult) {
		for (AnalisePedidoAPMullerRepView view :queryResult) {
			Produto produto = view.getProduto();
			if (produto != null) {
				// A characteristic the product lacks yields an empty string rather than null. Rows
				// without a product keep whatever the query set.
				view.setNmDetalheCaracteristicaArtigo(produto.getArtigo() != null ? produto.getArtigo().getNmDetalheCaracteristica() : "");
				view.setNmDetalheCaracteristicaClasse(produto.getClasse() != null ? produto.getClasse().getNmDetalheCaracteristica() : "");
				view.setNmDetalheCaracteristicaCor(produto.getCor() != null ? produto.getCor().getNmDetalheCaracteristica() : "");
				view.setNmDetalheCaracteristicaEspessura(produto.getEspessura() != null ? produto.getEspessura().getNmDetalheCaracteristica() : "");
				view.setNmDetalheCaracteristicaSubTipo(produto.getSubTipo() != null ? produto.getSubTipo().getNmDetalheCaracteristica() : "");
			}
		}
	}
}
