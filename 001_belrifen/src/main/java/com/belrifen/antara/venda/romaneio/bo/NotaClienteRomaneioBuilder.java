/*
 * Builds a customer note (NotaCliente) in memory from a NotaClienteRomaneioDTO: it copies header
 * data, then turns every item of every romaneio in the DTO into an ItemNotaCliente. build runs a
 * fixed sequence. It reads the last order-movement sequence of each order item, then creates the
 * items with stock rows, quantities, prices and order movements. After that it generates taxes,
 * totals the index values, creates titles and the customer movement, apportions the note and
 * attaches representative commissions. The note under construction is the state every step reads
 * and extends, so each later step depends on what earlier ones placed on it. Money totals are
 * computed in the DTO's economic index and then converted into every index row of the note.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.contabil.util.CalculadoraVAT;
import com.belrifen.antara.contabil.util.CalculadoraVATItemNotaCliente;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.UnidadeFederativaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.bo.RateioNotaCliente;
import com.belrifen.antara.venda.faturamento.bo.TituloNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteRomaneioDTO;
import com.belrifen.antara.venda.romaneio.dto.NumeracaoMovimentoPedidoCarregamentoDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

/**
 * Holds no per-note state of its own: every field is an injected collaborator. Everything
 * belonging to one call of build travels through the DTO, the note being built and the sequence
 * DTO passed from getNrMovimentoPedidos to createMovimentoPedido.
 */
@AntaraService
public class NotaClienteRomaneioBuilder {

	@Resource
	private NotaClienteBO notaClienteBO;

	/**
	 * Injected by the bean name parametroVendaService rather than by field name or type.
	 */
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@Resource
	private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;

	@Resource
	private TituloNotaClienteBuilder tituloNotaClienteBuilder;

	@Resource
	private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;

	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private UnidadeFederativaBO unidadeFederativaBO;

	/**
	 * Supplies, per company, the NotaClienteRomaneioValorUnitarioService that writes the unit
	 * value of each item linked to an order item.
	 */
	@Resource
	private NotaClienteRomaneioValorUnitarioFactory notaClienteRomaneioValorUnitarioFactory;

	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;

	@Resource
	private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;

	public void setNotaClienteBO(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
	}

	public void setParametroVendaServer(ParametroVendaServer parametroVendaServer) {
		this.parametroVendaServer = parametroVendaServer;
	}

	public void setParametroIndustrialBO(ParametroIndustrialBO parametroIndustrialBO) {
		this.parametroIndustrialBO = parametroIndustrialBO;
	}

	public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	public void setImpostoNotaClienteBuilder(ImpostoNotaClienteBuilder impostoNotaClienteBuilder) {
		this.impostoNotaClienteBuilder = impostoNotaClienteBuilder;
	}

	public TituloNotaClienteBuilder getTituloNotaClienteBuilder() {
		return tituloNotaClienteBuilder;
	}

	public void setTituloNotaClienteBuilder(TituloNotaClienteBuilder tituloNotaClienteBuilder) {
		this.tituloNotaClienteBuilder = tituloNotaClienteBuilder;
	}

	public void setMovimentoPedidoBO(MovimentoPedidoBO movimentoPedidoBO) {
		this.movimentoPedidoBO = movimentoPedidoBO;
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void setMovimentoClienteNotaSaidaBuilder(MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder) {
		this.movimentoClienteNotaSaidaBuilder = movimentoClienteNotaSaidaBuilder;
	}

	/**
	 * Transport data is copied only when a carrier is set, and exit date and time only when
	 * present, so otherwise the note keeps its own defaults. The steps after the header must stay
	 * in this order. Item creation fills the item and index lists that taxes, totals, titles,
	 * apportionment and commissions all iterate, and the customer movement is built from the
	 * titles created just before it.
	 */
	public NotaCliente build(NotaClienteRomaneioDTO notaClienteRomaneioDTO) {
		NotaCliente nota = new NotaCliente();

		if (notaClienteRomaneioDTO.getTransportadora() != null) {
			nota.setPessoaTransportadora(notaClienteRomaneioDTO.getTransportadora());
			nota.setNrPlacaCarreta(notaClienteRomaneioDTO.getNrPlacaCarreta());
			nota.setNrPlacaVeiculo(notaClienteRomaneioDTO.getNrPlacaVeiculo());
			nota.setUnidadeFederativa(notaClienteRomaneioDTO.getUnidadeFederativa());
			nota.setUnidadeFederativaCarreta(notaClienteRomaneioDTO.getUnidadeFederativaCarreta());
		}
		nota.setTextoGeral(notaClienteRomaneioDTO.getTextoGeral());
		nota.setTxObservacao(notaClienteRomaneioDTO.getTxObservacao());
		nota.setTipoFrete(notaClienteRomaneioDTO.getTipoFrete());

		nota.setPessoa(notaClienteRomaneioDTO.getCliente());
		nota.setItensNotasClientes(new ArrayList<ItemNotaCliente>());
		nota.setTitulosNotasClientes(new ArrayList<TituloNotaCliente>());
		nota.setEmpresa(notaClienteRomaneioDTO.getEmpresa());
		nota.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
		nota.setDmAgrupaAlbara(SimNao.NAO.getValue());
		nota.setSerieNotaFiscal(notaClienteRomaneioDTO.getSerieNotaFiscal());
		nota.setEspecieNotaFiscal(notaClienteRomaneioDTO.getEspecieNotaFiscal());
		nota.setIndiceEconomico(notaClienteRomaneioDTO.getIndiceEconomico());
		nota.setEventoFinanceiro(notaClienteRomaneioDTO.getEventoFinanceiro());
		nota.setDtEmissao(notaClienteRomaneioDTO.getDtEmissao());
		nota.setDmFinalidadeEmissao(notaClienteRomaneioDTO.getDmFinalidadeEmissao());
		nota.setDmTipoOperacaoConsumidorFinal(notaClienteRomaneioDTO.getDmTipoOperacaoConsumidorFinal());
		nota.setDmTipoPresencaComprador(notaClienteRomaneioDTO.getDmTipoPresencaComprador());
		nota.setDmTipoTriangular(TipoNotaClienteTriangular.NAO_TRIANGULAR.getValue());
		if (null != notaClienteRomaneioDTO.getHrSaida()) {
			nota.setHrSaida(notaClienteRomaneioDTO.getHrSaida());
		}
		if (null != notaClienteRomaneioDTO.getDtSaida()) {
			nota.setDtSaida(notaClienteRomaneioDTO.getDtSaida());
		}
		nota.setUsuarioStamp(notaClienteRomaneioDTO.getUsuarioStamp());
		nota.setNotasClientesIdx(notaClienteRomaneioDTO.getNotasClientesIdx());
		nota.setQtPesoBruto(notaClienteRomaneioDTO.getQtPesoBruto());
		nota.setQtPesoLiquido(notaClienteRomaneioDTO.getQtPesoLiquido());
		nota.setQtVolumes(notaClienteRomaneioDTO.getQtVolumes());
		nota.setCondicaoPagamento(notaClienteRomaneioDTO.getCondicaoPagamento());
		nota.setTxMarca(notaClienteRomaneioDTO.getTxMarca());
		nota.setTxNumero(notaClienteRomaneioDTO.getTxNumero());
		nota.setTxEspecie(notaClienteRomaneioDTO.getTxEspecie());

		// Links each index row to the note. The row whose indexer has the note's economic index
		// supplies vlIndEconomico; with no match the field stays unset, and with several matches
		// the last one wins.
		for (NotaClienteIdx notaIdx : nota.getNotasClientesIdx()) {
			notaIdx.setUsuarioStamp(notaClienteRomaneioDTO.getUsuarioStamp());
			notaIdx.setNotaCliente(nota);

			if (notaIdx.getParametroIndexador().getIndiceEconomico().equals(nota.getIndiceEconomico())) {
				nota.setVlIndEconomico(notaIdx.getVlIndEconomico());
			}
		}
		// Decided by comparing the DTO's index with the company's own index, as done in
		// verificaIndice.
		nota.setDmTipoMoeda(verificaIndice(notaClienteRomaneioDTO));
		nota.setDmSituacao("0");
		// Sequences are read before any item exists, so that order movements created in the item
		// loop continue from the stored last number of each order item.
		NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO =
				getNrMovimentoPedidos(notaClienteRomaneioDTO.getRomaneios());
		createItens(notaClienteRomaneioDTO, nota, numeracaoMvtoPedidoDTO);
		// Taxes are generated once the items are complete and before atualizaNotaClienteIdx, which
		// reads each item's tax through getVlImposto.
		createImpostos(nota, notaClienteRomaneioDTO.getIndiceEconomico());
		atualizaNotaClienteIdx(nota, notaClienteRomaneioDTO);
		createFinanceiro(nota, notaClienteRomaneioDTO.getIndiceEconomico());
		createMovimentoCliente(nota);
		RateioNotaCliente.rateiaNotaCliente(nota);
		createComissaoNota(nota);
		return nota;
	}

	// Busca a última sequência de movimento de cada item de pedido dos romaneios
	private NumeracaoMovimentoPedidoCarregamentoDTO getNrMovimentoPedidos(List<Romaneio> romaneios) {
		NumeracaoMovimentoPedidoCarregamentoDTO result = new NumeracaoMovimentoPedidoCarregamentoDTO();
		Map<ItemPedido, Integer> mapNrMovtosPedidos = new HashMap<ItemPedido, Integer>();
		for (Romaneio romaneio : romaneios) {
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				// Romaneio items without an order item get no entry, and createMovimentoPedido
				// skips them as well. An order item that appears in several romaneio items is
				// looked up again and its entry overwritten.
				if (romaneioItem.getItemPedido() != null) {
					Integer lastSequenceMovimentoPedido =
							movimentoPedidoBO.getLastSequenceMovimentoPedido(romaneioItem.getItemPedido());
					mapNrMovtosPedidos.put(romaneioItem.getItemPedido(), lastSequenceMovimentoPedido);
				}
			}
		}
		result.setMapNrMovtosPedidos(mapNrMovtosPedidos);
		return result;
	}

	/**
	 * Only the first title of the note is passed on. With no titles, for example when no item
	 * nature bills, no customer movement is created.
	 */
	private void createMovimentoCliente(NotaCliente nota) {
		if (CollectionsUtil.isNotEmpty(nota.getTitulosNotasClientes())) {
			movimentoClienteNotaSaidaBuilder.insertMovimentosClientes(getTituloNotaCliente(nota));
		}
	}

	/**
	 * Fetches the sales parameters and builds a new description helper for every item. The
	 * description is composed from the item as it stands after quantities and prices are set, with
	 * the remaining three arguments passed as null.
	 */
	private void createDescricaoItemNota(ItemNotaCliente itemNotaCliente) {
		Empresa empresa = itemNotaCliente.getNotaCliente().getEmpresa();
		ParametroVenda parametroVenda = this.parametroVendaServer.get(empresa);
		ModeloDescricaoItemUtil modeloDescricaoItemUtil =
				new ModeloDescricaoItemUtil(notaClienteBO, this.unidadeFederativaBO, parametroVenda, empresa);

		itemNotaCliente.setTxItem(modeloDescricaoItemUtil.concatDescricaoItem(itemNotaCliente, null, null, null));
	}

	/**
	 * Returns NACIONAL when the DTO's index equals the company's index from indiceEconomicoBO, and
	 * ESTRANGEIRA otherwise. Example: a note issued in the company's own index gives NACIONAL, and
	 * one issued in any other index gives ESTRANGEIRA.
	 */
	private String verificaIndice(NotaClienteRomaneioDTO notaClienteRomaneioDTO) {

		String nacionalEstrangeiro = TipoIndiceEconomico.NACIONAL.getValue();

		if (!indiceEconomicoBO.get(notaClienteRomaneioDTO.getEmpresa())
				.equals(notaClienteRomaneioDTO.getIndiceEconomico())) {
			nacionalEstrangeiro = TipoIndiceEconomico.ESTRANGEIRA.getValue();
		}

		return nacionalEstrangeiro;
	}

	private void createImpostos(NotaCliente nota, IndiceEconomico indiceEconomico) {
		impostoNotaClienteBuilder.geraImpostosNotaCliente(nota, indiceEconomico);
	}

	/**
	 * Titles are inserted only when deveCriarTitulos finds a billing item. A note whose natures
	 * all have dmFaturamento other than S gets no titles, and therefore no customer movement.
	 */
	private void createFinanceiro(NotaCliente nota, IndiceEconomico indiceEconomico) {
		if (deveCriarTitulos(nota)) {
			tituloNotaClienteBuilder.insertTitulos(nota, indiceEconomico);
		}
	}

	/**
	 * True as soon as one item's nature has dmFaturamento equal to S; an empty item list gives
	 * false.
	 */
	private boolean deveCriarTitulos(NotaCliente nota) {
		for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
			if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Runs last in build, after apportionment. It replaces each item's commission list with the
	 * one generated for that item, setting the back reference on every entry.
	 */
	private void createComissaoNota(NotaCliente nota) {
		for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
			// comissão de notas por item
			List<ItemNotaClienteComissaoRepresentante> comissoes =
					this.notaClienteComissaoRepresentanteService.geraComissoes(itemNotaCliente, null);
			for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissao : comissoes) {
				itemNotaClienteComissao.setItemNotaCliente(itemNotaCliente);
			}
			itemNotaCliente.setItensNotasComissoesRepresentantes(comissoes);
		}
	}

	/**
	 * Item sequence numbers start at 1 and run across all romaneios, so the second romaneio
	 * continues the count of the first. Both apportioners are shared by every item, and
	 * aplicarSobraValores is called on both once per romaneio, after its last item.
	 */
	private void createItens(NotaClienteRomaneioDTO notaClienteRomaneioDTO, NotaCliente notaCliente,
			NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO) {
		int sequenceItem = 1;
		List<Romaneio> romaneios = notaClienteRomaneioDTO.getRomaneios();
		NotaClienteRomaneioRateioInvoice<RomaneioItem> rateioFrete = new NotaClienteRomaneioRateioFreteInvoice<>(
				new FatorDeParticipacaoPorRomaneio(romaneios), getParametroVenda(notaClienteRomaneioDTO.getEmpresa()));

		NotaClienteRomaneioRateioDescontoAcrescimoInvoice<RomaneioItem> rateioDescontoAcrescimoInvoice =
				new NotaClienteRomaneioRateioDescontoAcrescimoInvoice<>(
						new FatorDeParticipacaoPorRomaneio(romaneios));

		for (Romaneio romaneio : romaneios) {
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				// The order of steps per item matters. Stock rows must exist before
				// setQuantidadesItemNota reads them, quantities must be set before
				// createMovimentoPedido multiplies the unit value by qtItem, and the description
				// is built last from the finished item.
				ItemNotaCliente itemNotaCliente =
						createItemNotaCliente(notaClienteRomaneioDTO, romaneioItem, notaCliente, sequenceItem);
				notaCliente.getItensNotasClientes().add(itemNotaCliente);
				createEstoqueParaItem(itemNotaCliente, romaneioItem, notaClienteRomaneioDTO);
				setQuantidadesItemNota(itemNotaCliente, romaneioItem);

				createMovimentoPedido(itemNotaCliente, romaneioItem, numeracaoMvtoPedidoDTO, rateioFrete,
						rateioDescontoAcrescimoInvoice);
				createDescricaoItemNota(itemNotaCliente);
				sequenceItem++;
			}
			rateioFrete.aplicarSobraValores();
			rateioDescontoAcrescimoInvoice.aplicarSobraValores();
		}

		// Items are grouped by the DTO's grouping key only after all romaneios are processed, and
		// totals are then recomputed from the items as they remain.
		AgrupadorItensNotaClientePorProdutoHelper helper = new AgrupadorItensNotaClientePorProdutoHelper();
		helper.agruparItens(notaCliente, notaClienteRomaneioDTO.getAgrupadorCarregamentoItemNotaKey());

		recalculaTotaisNotaCliente(notaCliente);
	}

	/**
	 * For each note index row, recomputes every matching item index value as unit value times item
	 * quantity at two decimals, and sets the row's vlFaturado to their sum. Example: unit value
	 * 2.5 and quantity 3 give 7.5, and two such rows give vlFaturado 15.0. This replaces the
	 * running sum that createMovimentoPedido added per item.
	 */
	private void recalculaTotaisNotaCliente(NotaCliente notaCliente) {
		for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
			notaCliente.getItensNotasClientes()
					.stream()
					.flatMap(item -> item.getItensNotasClientesIdx().stream())
					.filter(idx -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
					.forEach(itemIdx -> itemIdx.setVlItem(DecimalUtil.multiplicar(itemIdx.getVlUnitario(),
							itemIdx.getItemNotaCliente().getQtItem(), 2)));

			Double vlFaturado = notaCliente.getItensNotasClientes()
					.stream()
					.flatMap(item -> item.getItensNotasClientesIdx().stream())
					.filter(idx -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
					.mapToDouble(ItemNotaClienteIdx::getVlItem)
					.sum();
			notaClienteIdx.setVlFaturado(vlFaturado);
		}

	}

	/**
	 * When stock rows exist, item quantities are summed from them. qtItem converts each row's
	 * principal quantity into the item's gerencial unit, and qtItemGer converts its gerencial
	 * quantity into the item's main unit; each falls back to the row's other quantity when no
	 * conversion factor exists.
	 */
	private void setQuantidadesItemNota(ItemNotaCliente item, RomaneioItem romaneioItem) {
		ParametroIndustrial parametroIndustrial = getParametroIndustrial(item.getNotaCliente().getEmpresa());

		Double qtItem = 0.0;
		Double qtItemGer = 0.0;

		for (ItemNotaOrdemProducao itemNotaOrdemProducao : item.getItensNotasOrdensProducoes()) {
			qtItem = qtItem + getQtdeConvertidaComAlternativa(
					item.getUnidadeMedidaGer(),
					itemNotaOrdemProducao.getUnidadeMedida(),
					itemNotaOrdemProducao.getQtPrincipal(),
					itemNotaOrdemProducao.getUnidadeMedidaGer(),
					itemNotaOrdemProducao.getQtGerencial());

			qtItemGer = qtItemGer + getQtdeConvertidaComAlternativa(
					item.getUnidadeMedida(),
					itemNotaOrdemProducao.getUnidadeMedidaGer(),
					itemNotaOrdemProducao.getQtGerencial(),
					itemNotaOrdemProducao.getUnidadeMedida(),
					itemNotaOrdemProducao.getQtPrincipal());
		}

		// A total above zero means the stock rows carry quantity. Then qtItemGer, in the item's
		// main unit, becomes QtItem, and qtItem, in the gerencial unit, becomes QtItemGer and
		// QtPeles. Volumes without balance leave both at zero and fall through to the romaneio
		// quantities.
		if (qtItem > 0.0) {
			item.setQtPeles(qtItem);
			item.setQtItem(qtItemGer);
			item.setQtItemGer(qtItem);
		} else {
			item.setQtItem(romaneioItem.getQtVenda());
			item.setQtItemGer(romaneioItem.getQtItem());
			item.setQtPeles(romaneioItem.getQtItem());
		}

		// QtPesQuadrados is converted from the product's gerencial unit to the industrial
		// parameter's P2 unit when a factor exists, and is 0 otherwise.
		if (conversorUnidadeMedidaService.existeFatorConversao(item.getProduto().getUnidadeMedidaGerencial(),
				parametroIndustrial.getUnidadeMedidaP2())) {
			item.setQtPesQuadrados(converteValor(item.getProduto().getUnidadeMedidaGerencial(),
					parametroIndustrial.getUnidadeMedidaP2(), item.getQtItem()).doubleValue());
		} else {
			item.setQtPesQuadrados(0.0D);
		}
	}

	/**
	 * Throws BusinessRuleException when UnidadeMedidaP2 is empty. Because setQuantidadesItemNota
	 * calls this for every item, a missing P2 unit stops the whole build.
	 */
	private ParametroIndustrial getParametroIndustrial(Empresa empresa) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, Boolean.TRUE);

		if (parametroIndustrial.getUnidadeMedidaP2() == null) {
			throw new BusinessRuleException("Unidade medida parametro industrial deve estar preenchida");
		}
		return parametroIndustrial;
	}

	/**
	 * The item gets a new set of index rows from notaClienteBO for the company and emission date,
	 * each linked back to the item. The product is set before the order units, because
	 * setUnidadeMedidaPrincipalGerencial may overwrite the units that setProdutoItemNota takes
	 * from the product.
	 */
	private ItemNotaCliente createItemNotaCliente(NotaClienteRomaneioDTO notaClienteRomaneioDTO,
			RomaneioItem romaneioItem, NotaCliente notaCliente, int sequenceItem) {
		ItemNotaCliente item = new ItemNotaCliente();
		item.setSqItemNotaCliente(sequenceItem);
		item.setNotaCliente(notaCliente);
		item.setUsuarioStamp(notaCliente.getUsuarioStamp());
		item.setItemNatureza(notaClienteRomaneioDTO.getItemNatureza());
		item.setSugestaoContabil(notaClienteRomaneioDTO.getSugestaoContabil());
		List<ItemNotaClienteIdx> createItemNotaClienteIdx = notaClienteBO
				.createItemNotaClienteIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());
		for (ItemNotaClienteIdx itemNotaClienteIdx : createItemNotaClienteIdx) {
			itemNotaClienteIdx.setItemNotaCliente(item);
			itemNotaClienteIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
		}
		item.setItensNotasClientesIdx(createItemNotaClienteIdx);
		item.setItensNotasClientesImpostosIdx(new ArrayList<>());
		item.setItensNotasOrdensProducoes(new ArrayList<>());
		item.setExportacoesItensNotasClientes(new ArrayList<>());

		item.setAnimalBase(romaneioItem.getAnimalBase());
		item.setArtigo(romaneioItem.getArtigo());
		item.setClasse(romaneioItem.getClasse());
		item.setEstadoPele(romaneioItem.getEstadoPele());
		item.setCor(romaneioItem.getCor());
		item.setTamanho(romaneioItem.getTamanho());
		item.setQualidade(romaneioItem.getQualidade());
		setProdutoItemNota(item, romaneioItem.getProduto());
		setUnidadeMedidaPrincipalGerencial(item, romaneioItem.getItemPedido());
		return item;
	}

	private void setUnidadeMedidaPrincipalGerencial(ItemNotaCliente item, ItemPedido itemPedido) {
		// Without an order item, the product-derived units stay in place.
		if (itemPedido == null) {
			return;
		}

		ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(item.getNotaCliente().getEmpresa());

		// Any value other than NAO, null included, switches to the order's units. The gerencial
		// unit falls back to the order product's unit when the order item has none.
		if (parametroRomaneio.getUtilizarUnidadeMedidaPedidoNaNota() != SimNao.NAO) {
			item.setUnidadeMedida(itemPedido.getUnidadeMedida());
			UnidadeMedida unidadeGer = (itemPedido.getUnidadeMedidaGer() != null) ? itemPedido.getUnidadeMedidaGer()
					: itemPedido.getProduto().getUnidadeMedida();
			item.setUnidadeMedidaGer(unidadeGer);
		}
	}

	/**
	 * When the romaneio item has no product, the product set in the sales parameters is used. When
	 * the item nature asks for the superior product and one exists, that parent replaces it.
	 */
	private void setProdutoItemNota(ItemNotaCliente item, Produto produto) {
		if (produto == null) {
			ParametroVenda parametroVenda = getParametroVenda(item.getNotaCliente().getEmpresa());
			produto = parametroVenda.getProduto();
		}
		ItemNatureza itemNatureza = item.getItemNatureza();
		if (itemNatureza != null && itemNatureza.isProdutoSuperior() && produto.getProdutoSuperior() != null) {
			produto = produto.getProdutoSuperior();
		}
		item.setProduto(produto);
		// Units are taken crosswise: the item's gerencial unit is the product's unit, and its main
		// unit is the product's gerencial unit.
		item.setUnidadeMedidaGer(produto.getUnidadeMedida());
		item.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
		item.setClassificacaoFiscal(produto.getClassificacaoFiscal());
		item.setDmOrigemProduto(produto.getDmOrigemProduto());
	}

	/**
	 * Does nothing for romaneio items without an order item, so such items get neither a unit
	 * value nor an order movement here.
	 */
	private void createMovimentoPedido(ItemNotaCliente item, RomaneioItem romaneioItem,
			NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO,
			NotaClienteRomaneioRateioInvoice<RomaneioItem> rateioFrete,
			NotaClienteRomaneioRateioDescontoAcrescimoInvoice<RomaneioItem> rateioDescontoAcrescimoInvoice) {

		Empresa empresa = romaneioItem.getRomaneio().getEmpresa();
		ParametroGeral parametroGeral = this.parametroGeralBO.getParametroGeral(empresa);
		NotaCliente notaCliente = item.getNotaCliente();

		if (romaneioItem.getItemPedido() != null) {
			ItemPedido itemPedido = romaneioItem.getItemPedido();
			// Per index row, the unit value from the order is first adjusted by the freight and
			// discount/surcharge apportioners, then multiplied by the item quantity. When
			// ParametroGeral enables base reduction, the item value becomes its value without VAT
			// and the unit value is derived back at six decimals. For example, a VAT-free value of
			// 100 over quantity 8 gives 12.5.
			insereValorUnitario(item, itemPedido);
			for (ItemNotaClienteIdx itemNotaClienteIdx : item.getItensNotasClientesIdx()) {
				rateioFrete.withNotaCliente(notaCliente).aplicaValorUnitario(itemNotaClienteIdx, romaneioItem);
				rateioDescontoAcrescimoInvoice.withNotaCliente(notaCliente).aplicaValorUnitario(itemNotaClienteIdx,
						romaneioItem);

				itemNotaClienteIdx
						.setVlItem(DecimalUtil.multiplicar(2, itemNotaClienteIdx.getVlUnitario(), item.getQtItem()));
				CalculadoraVATItemNotaCliente calculadoraInterface = new CalculadoraVATItemNotaCliente(item);

				if (SimNao.SIM.equals(parametroGeral.getDmUtilizaReducaoBase())) {
					itemNotaClienteIdx.setVlItem(CalculadoraVAT.getValorItemSemVAT(calculadoraInterface,
							itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico()).doubleValue());
					itemNotaClienteIdx.setVlUnitario(
							DecimalUtil.dividir(itemNotaClienteIdx.getVlItem(), item.getQtItem(), 6));
				}

				// The item value is added to the note index row of the same economic index, which
				// getNotaClienteIdx is expected to find for every item index row.
				NotaClienteIdx notaClienteIdx =
						notaCliente.getNotaClienteIdx(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());

				notaClienteIdx.setVlFaturado(new Double(
						notaClienteIdx.getVlFaturado().doubleValue() + itemNotaClienteIdx.getVlItem().doubleValue()));

			}

			// One order movement is recorded per romaneio item, numbered through the sequence DTO.
			// atualizaNrMvtoPedido is called after each movement, once its number has been taken.
			MovimentoPedido movimentoPedido = new MovimentoPedido();

			movimentoPedido.setCdPrograma("685");
			movimentoPedido.setItemNotaCliente(item);
			if (item != null) {
				movimentoPedido.setNrNotaFiscalCliente((item.getNotaCliente().getNrNotaFiscalCliente() == null) ? null
						: item.getNotaCliente().getNrNotaFiscalCliente().toString());
			}
			movimentoPedido.setSqMovimentoPedido(numeracaoMvtoPedidoDTO.getProximoNrMvtoPedido(itemPedido));
			movimentoPedido.setDmTipoMovimentoPedido("4");
			movimentoPedido.setUsuarioStamp(item.getUsuarioStamp());
			movimentoPedido.setItemPedido(itemPedido);
			movimentoPedido.setDtMovimento(notaCliente.getDtEmissao());
			movimentoPedido.setEmpresa(notaCliente.getEmpresa());
			movimentoPedido.setRoteiroItemPedido(itemPedido.getRoteiroItemPedido(notaCliente.getEmpresa()));

			// qtMovimento expresses the romaneio sales quantity in the order's sales unit, falling
			// back to the romaneio gerencial quantity. qtMovimentoGer expresses the romaneio item
			// quantity in the order product's unit, falling back to the sales quantity. Either one
			// throws ConversorUnidadeInexistenteException when neither unit converts.
			UnidadeMedida unidadeVendaPedido = itemPedido.getUnidadeMedida();
			UnidadeMedida unidadeGerPedido = itemPedido.getProduto().getUnidadeMedida();
			UnidadeMedida unidadeVendaRomaneio = romaneioItem.getUnidadeMedida();
			UnidadeMedida unidadeGerRomaneio = romaneioItem.getUnidadeMedidaGer();
			Double qtVenda = romaneioItem.getQtVenda();
			Double qtItemRomaneio = romaneioItem.getQtItem();

			movimentoPedido.setQtMovimento(getQtdeConvertidaComAlternativa(unidadeVendaPedido, unidadeVendaRomaneio,
					qtVenda, unidadeGerRomaneio, qtItemRomaneio));

			movimentoPedido.setQtMovimentoGer(getQtdeConvertidaComAlternativa(unidadeGerPedido, unidadeGerRomaneio,
					qtItemRomaneio, unidadeVendaRomaneio, qtVenda));

			item.getMovimentosPedidos().add(movimentoPedido);
			numeracaoMvtoPedidoDTO.atualizaNrMvtoPedido(itemPedido);
		}
	}

	/**
	 * The factory chooses the service per company, and the service writes the item's unit value
	 * from the order item.
	 */
	private void insereValorUnitario(ItemNotaCliente item, ItemPedido itemPedido) {
		NotaClienteRomaneioValorUnitarioService valorUnitarioService =
				notaClienteRomaneioValorUnitarioFactory.build(item.getNotaCliente().getEmpresa());
		valorUnitarioService.setValorUnitario(item, itemPedido);
	}

	/**
	 * Without a stock operation in the DTO, no stock rows are created, and setQuantidadesItemNota
	 * then uses the romaneio quantities.
	 */
	private void createEstoqueParaItem(ItemNotaCliente item, RomaneioItem romaneioItem,
			NotaClienteRomaneioDTO notaClienteRomaneioDTO) {

		if (notaClienteRomaneioDTO.getOperacaoEstoque() == null) {
			return;
		}

		item.setLocalizacaoEstoqueDestino(notaClienteRomaneioDTO.getLocalizacaoDestino());
		item.setLocalizacaoEstoqueOrigem(notaClienteRomaneioDTO.getLocalizacaoOrigem());
		item.setOperacaoEstoque(notaClienteRomaneioDTO.getOperacaoEstoque());

		// With volumes, one stock row is created per balance returned for each volume at the
		// origin location, using the balance quantities and the units of the balance's product. A
		// volume with no balance adds nothing.
		if (CollectionUtils.isNotEmpty(romaneioItem.getRomaneiosVolumes())) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				List<SaldoVolumeBatchDTO> saldosVolumes = getSaldoVolume(romaneioVolume,
						notaClienteRomaneioDTO.getEmpresa(), notaClienteRomaneioDTO.getLocalizacaoOrigem());

				for (SaldoVolumeBatchDTO savo : saldosVolumes) {
					ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();
					itemNotaOrdemProducao.setQtGerencial(savo.getQtGerencial());
					itemNotaOrdemProducao.setQtPrincipal(savo.getQtPrincipal());
					itemNotaOrdemProducao.setUsuarioStamp(notaClienteRomaneioDTO.getUsuarioStamp());

					itemNotaOrdemProducao.setItemNotaCliente(item);
					itemNotaOrdemProducao.setBatch(savo.getVolumeBatch());
					itemNotaOrdemProducao.setProduto(savo.getProduto());
					itemNotaOrdemProducao.setUnidadeMedida(savo.getProduto().getUnidadeMedida());
					itemNotaOrdemProducao.setUnidadeMedidaGer(savo.getProduto().getUnidadeMedidaGerencial());
					itemNotaOrdemProducao.setOperacaoEstoque(notaClienteRomaneioDTO.getOperacaoEstoque());
					itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(notaClienteRomaneioDTO.getLocalizacaoOrigem());
					itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(notaClienteRomaneioDTO.getLocalizacaoDestino());

					item.getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
				}
			}
		} else {
			// Without volumes, a single row is created, and only when geraEstoqueSemVolume is SIM.
			// It takes the gerencial quantity from qtVenda and the principal quantity from qtItem
			// of the romaneio item.
			if (notaClienteRomaneioDTO.getGeraEstoqueSemVolume() == SimNao.SIM) {
				ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();
				itemNotaOrdemProducao.setQtGerencial(romaneioItem.getQtVenda());
				itemNotaOrdemProducao.setQtPrincipal(romaneioItem.getQtItem());
				itemNotaOrdemProducao.setUsuarioStamp(notaClienteRomaneioDTO.getUsuarioStamp());
				itemNotaOrdemProducao.setItemNotaCliente(item);
				itemNotaOrdemProducao.setProduto(romaneioItem.getProduto());
				itemNotaOrdemProducao.setUnidadeMedida(romaneioItem.getProduto().getUnidadeMedida());
				itemNotaOrdemProducao.setUnidadeMedidaGer(romaneioItem.getProduto().getUnidadeMedidaGerencial());
				itemNotaOrdemProducao.setOperacaoEstoque(notaClienteRomaneioDTO.getOperacaoEstoque());
				itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(notaClienteRomaneioDTO.getLocalizacaoOrigem());
				itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(notaClienteRomaneioDTO.getLocalizacaoDestino());
				item.getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
			}
		}
	}

	/**
	 * Queries balances as of the current date at the given origin location, passing an empty batch
	 * id set.
	 */
	private List<SaldoVolumeBatchDTO> getSaldoVolume(RomaneioVolume romaneioVolume, Empresa empresa,
			LocalizacaoEstoque localizacaoOrigem) {
		ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter = new ConsultaSaldoVolumeFilter();
		consultaSaldoVolumeFilter.setVolume(romaneioVolume.getVolume());
		consultaSaldoVolumeFilter.setDtSaldo(new LocalDate());
		consultaSaldoVolumeFilter.setEmpresa(empresa);
		consultaSaldoVolumeFilter.setIdsBatch(new HashSet<>());
		consultaSaldoVolumeFilter.setLocalizacaoEstoqueOrigem(localizacaoOrigem);

		List<SaldoVolumeBatchDTO> saldosVolumes = saldoProdutoDAO.getSaldosVolumes(consultaSaldoVolumeFilter);
		return saldosVolumes;
	}

	/**
	 * Returns qtEntrada converted to unidadeSaida when the input unit equals it or a factor
	 * exists; otherwise it applies the same test to unidadeAlternativa and converts qtAlternativa.
	 * Equal units still go through the conversion service. Example: output M2, input UN with no
	 * factor and alternative M2 with 12.5 gives 12.5 converted from M2 to M2. When neither path
	 * works, the exception names the input and output unit codes.
	 */
	private Double getQtdeConvertidaComAlternativa(UnidadeMedida unidadeSaida, UnidadeMedida unidadeEntrada,
			Double qtEntrada, UnidadeMedida unidadeAlternativa, Double qtAlternativa) {
		if (unidadeEntrada.equals(unidadeSaida)
				|| conversorUnidadeMedidaService.existeFatorConversao(unidadeEntrada, unidadeSaida)) {
			return converteValor(unidadeEntrada, unidadeSaida, qtEntrada).doubleValue();
		}
		if (unidadeAlternativa.equals(unidadeSaida)
				|| conversorUnidadeMedidaService.existeFatorConversao(unidadeAlternativa, unidadeSaida)) {
			return converteValor(unidadeAlternativa, unidadeSaida, qtAlternativa).doubleValue();
		}
		throw new ConversorUnidadeInexistenteException(unidadeEntrada.getCdUnidadeMedida(),
				unidadeSaida.getCdUnidadeMedida());
	}

	private Number converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida,
			Number quantidade) {
		return this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
	}

	/**
	 * Fetched from the server on every call; used for the fallback product and the freight
	 * apportioner.
	 */
	public ParametroVenda getParametroVenda(Empresa empresa) {
		ParametroVenda parametroVenda = this.parametroVendaServer.get(empresa);
		return parametroVenda;
	}

	/**
	 * Totals are accumulated in the DTO's economic index, using only item index rows of that
	 * index, and then converted into every note index row. vlFaturado and vlTotal start from the
	 * note row's freight, insurance and accessory expenses, each rounded to four decimals.
	 */
	private void atualizaNotaClienteIdx(NotaCliente notaCliente, NotaClienteRomaneioDTO notaClienteRomaneioDTO) {
		double vlProduto = 0.0d;
		double vlServico = 0.0d;
		double vlBaseVenda = 0.0d;
		double vlFaturado = DecimalUtil.roundDouble(
				notaCliente.getNotaClienteIdx(notaClienteRomaneioDTO.getIndiceEconomico()).getVlFrete(), 4)
				+ DecimalUtil.roundDouble(
						notaCliente.getNotaClienteIdx(notaClienteRomaneioDTO.getIndiceEconomico()).getVlSeguro(),
						4)
				+ DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(notaClienteRomaneioDTO.getIndiceEconomico())
						.getVlDespesasAcessorias(), 4);

		double vlTotal = vlFaturado;
		double vlDescontoAcrescimo = 0.0d;

		double vlSerguro = 0.0d;
		double vlDespesaAcessorias = 0.0d;

		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(notaClienteRomaneioDTO.getEmpresa());

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

			// vlImposto starts from zero for each item, so it holds only this item's tax. It is
			// added to vlFaturado, vlTotal and vlBaseVenda for each matching index.
			double vlImposto =
					this.impostoNotaClienteBuilder.getVlImposto(notaClienteRomaneioDTO.getIndiceEconomico(), 0D,
							itemNotaCliente);

			TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;
			// Defaults to VENDA when the item nature has no commission value type.
			if (itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
				dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
			}

			for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {

				if (notaClienteRomaneioDTO.getIndiceEconomico().equals(
						itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico())) {

					vlSerguro += itemNotaClienteIdx.getVlSeguro();
					vlDespesaAcessorias += itemNotaClienteIdx.getVlDespesasAcessorias();

					if ("S".equals(dmTipoValorComissao)) {
						itemNotaClienteIdx.setVlServico(itemNotaClienteIdx.getVlItem());
					}

					// Only items whose nature bills add their value and tax to vlFaturado, while
					// vlTotal and vlDescontoAcrescimo take every matching row.
					if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
						vlFaturado += itemNotaClienteIdx.getVlItem() + vlImposto;
					}

					// The product value counts items with positive quantity, and also
					// zero-quantity items whose nature-of-operation code starts with the character
					// 7.
					if ((itemNotaCliente.getQtItem() > 0.0d)
							|| ("7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao()
									.getCdNaturezaOperacao().toString().substring(0, 1)))) {
						vlProduto += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2);
					}

					vlDescontoAcrescimo += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlDescontoAcrescimo(), 2);
					vlServico += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlServico(), 2);
					vlTotal += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2) + vlImposto;

					// The sale base, taken only for natures with operation VENDA, adds item value,
					// accessory expenses, freight and item tax, rounded together to two decimals.
					if (TipoOperacaoFiscal.VENDA == itemNotaCliente.getItemNatureza().getDmOperacao()) {

						vlBaseVenda += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem()
								+ itemNotaClienteIdx.getVlDespesasAcessorias() + itemNotaClienteIdx.getVlFrete()
								+ vlImposto, 2);
					}
				}
			}
		}

		// Example with no note-level freight, insurance or expenses: one billing item worth 100
		// with tax 5 and item insurance 2 gives vlFaturado 105. newVlFaturado is then 105 + 0 + 2
		// + 0 = 107, finally rounded to two decimals.
		double newVlFaturado = DecimalUtil.roundDouble(vlFaturado, 4)
				+ DecimalUtil.roundDouble(
						notaCliente.getNotaClienteIdx(notaClienteRomaneioDTO.getIndiceEconomico()).getVlFrete(),
						4)
				+ DecimalUtil.roundDouble(vlSerguro, 4) + DecimalUtil.roundDouble(vlDespesaAcessorias, 4);

		newVlFaturado = DecimalUtil.arredondar(newVlFaturado, 2);

		// Each note index row receives the same six totals, converted from the DTO's index into
		// the row's own index. The conversion uses the current date and the company's index as
		// reference.
		for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {

			notaClienteIdx.setVlProduto(indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoEmpresa,
					notaClienteRomaneioDTO.getIndiceEconomico(), notaClienteIdx.getParametroIndexador()
							.getIndiceEconomico(), Double.valueOf(vlProduto)));

			notaClienteIdx.setVlServico(indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoEmpresa,
					notaClienteRomaneioDTO.getIndiceEconomico(), notaClienteIdx.getParametroIndexador()
							.getIndiceEconomico(), Double.valueOf(vlServico)));

			notaClienteIdx.setVlBaseVenda(indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoEmpresa,
					notaClienteRomaneioDTO.getIndiceEconomico(), notaClienteIdx.getParametroIndexador()
							.getIndiceEconomico(), Double.valueOf(vlBaseVenda)));

			notaClienteIdx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(new LocalDate(),
					indiceEconomicoEmpresa, notaClienteRomaneioDTO.getIndiceEconomico(),
					notaClienteIdx.getParametroIndexador().getIndiceEconomico(), Double.valueOf(vlDescontoAcrescimo)));

			notaClienteIdx.setVlFaturado(indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoEmpresa,
					notaClienteRomaneioDTO.getIndiceEconomico(), notaClienteIdx.getParametroIndexador()
							.getIndiceEconomico(), Double.valueOf(newVlFaturado)));

			notaClienteIdx.setVlNota(indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoEmpresa,
					notaClienteRomaneioDTO.getIndiceEconomico(), notaClienteIdx.getParametroIndexador()
							.getIndiceEconomico(), Double.valueOf(vlTotal)));
		}
	}

	/**
	 * Callers must first check that the title list is not empty, as createMovimentoCliente does.
	 */
	private TituloNotaCliente getTituloNotaCliente(NotaCliente nota) {
		return nota.getTitulosNotasClientes().get(0);
	}
}
