/*
 * Commits a leather-type romaneio by first attaching a list of per-currency value rows to every
 * item, built in criaMoedas from the company's indexer parameters. It then takes one of two paths.
 * A loading romaneio whose parameter says to post orders by loading without a client invoice is
 * passed whole to the loading generator, which posts both order and stock movements. Otherwise
 * each item gets a stock movement, plus an order movement when the romaneio setting and the item's
 * order link call for it.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.romaneio.bo.RomaneioMovimentoEstoqueService;
import com.belrifen.antara.venda.romaneio.bo.RomaneioPedidoService;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItemIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EfetivadorRomaneioTipoCouro implements EfetivadorRomaneio {

	@Resource
	private EstoqueBO estoqueBO;
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;
	@Resource
	private RomaneioMovimentoEstoqueService romaneioMovimentoEstoqueService;
	@Resource
	private RomaneioPedidoService romaneioPedidoService;
	@Resource
	private DocumentoService documentoService;
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	GeradorMovimentosPedidosEfetivacaoCarregamento geradorMovimentosPedidosEfetivacaoCarregamento;

	@Resource
	GeradorMovimentosPedidosEfetivacaoRomaneio geradorMovimentosPedidosEfetivacaoRomaneio;
	
	@Resource(name="ConversorUnidadeMedidaServiceImpl")
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	
	@Override
	public void efetivaRomaneio(final Romaneio romaneio, final Empresa empresa, final String userStamp, final ParametroRomaneio parametroRomaneio) {
		final Documento documento = documentoService.getDocumentoFrom(romaneio);

		// Every item gets its currency rows before any order or stock movement is generated, in
		// both branches below.
		for (final RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			romaneioItem.setRomaneiosItensIdx(criaMoedas(romaneioItem));
		}
		// Both conditions must hold: the romaneio must be a loading, and the parameter must be
		// BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE. The string "1063" travels in the DTO as the
		// program code stamped on each order movement the generator creates.
		if (romaneio.isCarregamento() && TipoBaixaPedido.BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE.equals(parametroRomaneio.getDmBaixaPedido())) {
			final GeradorMovimentoPedidoEfetivacaoRomaneioDTO dto = GeradorMovimentoPedidoEfetivacaoRomaneioDTO.create(romaneio, documento, "1063");
			geradorMovimentosPedidosEfetivacaoCarregamento.movimentaPedidoCarregamento(dto);
		} else {
			// The per-item path always posts a stock movement for each item. An order movement
			// comes first only for a romaneio (not a loading) under BAIXA_POR_ROMANEIO whose item
			// points to an order item.
			for (final RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				if (romaneio.isRomaneio() && TipoBaixaPedido.BAIXA_POR_ROMANEIO.equals(parametroRomaneio.getDmBaixaPedido()) && (romaneioItem.getItemPedido() != null)) {
					geradorMovimentosPedidosEfetivacaoRomaneio.movimentaPedidoRomaneio(romaneioItem);
				}
				romaneioMovimentoEstoqueService.movimentoEstoqueRomaneio(romaneioItem, documento, userStamp);
			}
		}
	}
	
	/**
	 * Returns null when the company has no indexer parameter list, and an empty list when that
	 * list is empty. Otherwise it builds one row per indexer. Each row holds the index value on
	 * the romaneio's emission date and the product's average cost for that index at the item's
	 * origin location.
	 */
	private List<RomaneioItemIdx> criaMoedas(final RomaneioItem romaneioItem) throws AntaraException {
		List<RomaneioItemIdx> result = null;
		final ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
		final IndiceEconomicoBO indiceBo = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
		
		final List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(romaneioItem.getRomaneio().getEmpresa());
		// Faz o Rateio pelas Moedas
		if (list != null) {
			result = new ArrayList<RomaneioItemIdx>();
			final IndiceEconomico indiceEmpresa = indiceBo.get(romaneioItem.getRomaneio().getEmpresa());
			for (ParametroIndexador pain : list) {
				RomaneioItemIdx idx = new RomaneioItemIdx();
				idx.setParametroIndexador(pain);
				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(romaneioItem.getRomaneio().getDtEmissao());
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1.0);
				// The company's own index always gets 1.0 without a lookup. Example: company index
				// A, indexers A and B give rows with 1.0 and B's value on the emission date.
				if (!id.getIndiceEconomico().equals(indiceEmpresa))	{
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}
				idx.setVlIndEconomico(vlIndEconomico);
				// An item without a product keeps a movement value of 0.0 instead of querying
				// average cost.
				Double vlCustoMedio = 0.0;
				if (romaneioItem.getProduto() != null) {
					vlCustoMedio = estoqueBO.getCustoMedio(romaneioItem.getRomaneio().getEmpresa(), romaneioItem.getProduto(), idx.getParametroIndexador().getIndiceEconomico(), romaneioItem.getLocalizacaoEstoqueOrigem());
				}
				idx.setUsuarioStamp(romaneioItem.getUsuarioStamp());
				idx.setVlMovimento(vlCustoMedio);
				result.add(idx);
			}
		}
		return result;
	}


}
