/*
 * Builds the rows of the order and production-order report. First the filter's thickness, class,
 * article and subtype codes are turned into a product list through ProdutoBO, and that list is
 * stored back into the filter. The DAO query then runs with that filter, so product resolution has
 * to come first. Each returned row then has its characteristics replaced by those of its
 * production order's final product. Finally, the raw materials from the order's opening items are
 * appended to each row.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTO;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTOBuilder;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTOItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.dao.PedidoOrdemProducaoDAO;
import com.belrifen.antara.venda.pedido.dto.PedidoOrdemProducaoFilter;
import com.belrifen.antara.venda.pedido.dto.PedidoOrdemProducaoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Service de Pedidos para Ordens de Produção
 */
@AntaraService
public class PedidoOrdemProducaoRepService {


	@Resource
	protected PedidoOrdemProducaoDAO pedidoOrdemProducaoDAO;

	@Resource
	protected ProdutoBO produtoBO;

	/**
	 * Mutates the filter passed in: its product list is replaced before the query and stays
	 * replaced for the caller.
	 */
	public List<PedidoOrdemProducaoRepView> getPedidosOrdensProducoes(PedidoOrdemProducaoFilter filter) {
		updateProdutosDeAcordoComDetalhesCaracteristicas(filter);
		// When filtrarCaracteristicas says characteristic filtering applies and no product has the
		// chosen characteristics, no row can match, so the DAO is never queried.
		if (filter.filtrarCaracteristicas() && CollectionsUtil.isEmpty(filter.getProdutos())) {
			return Collections.emptyList();
		}
		List<PedidoOrdemProducaoRepView> result = pedidoOrdemProducaoDAO.queryPedidosOrdensProducoes(filter);
		// Runs after the query, so values read from the final product override whatever the query
		// put into artigo, classe, espessura and subTipo.
		updateDetalhesCaracteristicasConformeProdutoFinalDaOP(result);
		updateMateriasPrimasConformeAberturaOP(result);
		
		return result;
	}

	private void updateProdutosDeAcordoComDetalhesCaracteristicas(PedidoOrdemProducaoFilter filter) {
		// Each item pairs one characteristic id with the codes chosen for it in the filter. The
		// four items together describe the group handed to the product query.
		GrupoDetalheCaracteristicaDTOItem itemEspessura = new GrupoDetalheCaracteristicaDTOItem(CaracteristicaEnum.ESPESSURA.getIdCaracteristica(), filter.getCdsEspessuras());
		GrupoDetalheCaracteristicaDTOItem itemClasse = new GrupoDetalheCaracteristicaDTOItem(CaracteristicaEnum.CLASSE.getIdCaracteristica(), filter.getCdsClasses());
		GrupoDetalheCaracteristicaDTOItem itemArtigo = new GrupoDetalheCaracteristicaDTOItem(CaracteristicaEnum.ARTIGO.getIdCaracteristica(), filter.getCdsArtigos());
		GrupoDetalheCaracteristicaDTOItem itemSubTipo = new GrupoDetalheCaracteristicaDTOItem(CaracteristicaEnum.SUB_TIPO.getIdCaracteristica(), filter.getCdsSubTipos());

		List<GrupoDetalheCaracteristicaDTOItem> itens = Arrays.asList(itemEspessura, itemClasse, itemArtigo, itemSubTipo);
		// The builder takes an array, so the fixed list of four items is converted before the
		// call.
		GrupoDetalheCaracteristicaDTO grupoDetalheCaracteristicaDTO = GrupoDetalheCaracteristicaDTOBuilder.buildGrupoDetalheCaracteristicaDTO(itens.toArray(new GrupoDetalheCaracteristicaDTOItem[0]));
		List<Produto> produtosComCaracteristicas = produtoBO.queryProdutosComCaracteristicas(grupoDetalheCaracteristicaDTO);
		// Always overwrites the filter's product list, even if the caller had set one before.
		filter.setProdutos(produtosComCaracteristicas);
	}

	private void updateDetalhesCaracteristicasConformeProdutoFinalDaOP(List<PedidoOrdemProducaoRepView> result) {
		for (PedidoOrdemProducaoRepView view : result) {
			OrdemProducao ordemProducao = view.getOrdemProducao();
			// Rows without a production order, or whose order has no final product, keep the
			// characteristic values that came from the query.
			if (ordemProducao != null) {
				Produto produtoFinal = ordemProducao.getProduto();
				if (produtoFinal != null) {
					view.setArtigo(produtoFinal.getArtigo());
					view.setClasse(produtoFinal.getClasse());
					view.setEspessura(produtoFinal.getEspessura());
					view.setSubTipo(produtoFinal.getSubTipo());
				}
			}
		}
	}

	private void updateMateriasPrimasConformeAberturaOP(List<PedidoOrdemProducaoRepView> result) {
		for (PedidoOrdemProducaoRepView view : result) {
			OrdemProducao ordemProducao = view.getOrdemProducao();
			// Rows with no production order or no opening are left without any raw materials
			// added.
			if (ordemProducao != null && ordemProducao.getAberturaOP() != null) {
				AberturaOP aberturaOP = ordemProducao.getAberturaOP();
				List<ItemAberturaOP> itensAbertura = aberturaOP.getItensAbertura();
				if (aberturaOP != null && CollectionsUtil.isNotEmpty(itensAbertura)) {
					for (ItemAberturaOP itemAberturaOP : itensAbertura) {
						// One formatted product string is added per opening item, in the order of
						// the opening's item list.
						view.addMateriaPrima(itemAberturaOP.getProduto().toFormattedString());
					}
				}				
			}
		}
		
		
	}
}
