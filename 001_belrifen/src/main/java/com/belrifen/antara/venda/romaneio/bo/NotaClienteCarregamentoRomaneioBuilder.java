/*
 * Builds one customer invoice (NotaCliente) from a loading list (Romaneio) and saves it.
 * geraNotaAPartirDoCarregamento first fills the header from the romaneio, the loading filter and
 * the DTO, and totals weights and volume counts. It then groups the order volumes into item data,
 * builds one item per group and post-processes the items. Taxes, commissions, per-index totals,
 * receivable titles, customer movements and the species and observation texts follow in that
 * order, and the invoice is saved. The index of the company, read at the start of each call, is
 * held in a field and used as the base of every currency conversion here; the romaneio parameter
 * is cached in a field after its first load.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.enums.TipoNotaClienteTriangular;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.comissao.service.NotaClienteComissaoRepresentanteService;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.ImpostoNotaClienteBuilder;
import com.belrifen.antara.venda.faturamento.bo.MovimentoClienteNotaSaidaBuilder;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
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
import com.belrifen.antara.venda.pedido.builder.MovimentoPedidoBuilder;
import com.belrifen.antara.venda.pedido.builder.MovimentoPedidoLogBuilder;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.dao.EfetivacaoCarregamentoDAO;
import com.belrifen.antara.venda.romaneio.domain.CarregamentoRomaneioPedidoValidator;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamentoView;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.DadosParaItemNotaClienteCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.dto.NotaClienteCarregamentoDTO;
import com.belrifen.antara.venda.romaneio.dto.NumeracaoMovimentoPedidoCarregamentoDTO;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Every collaborator is set through the setters or through injetaDependecias. The fields
 * indiceEconomicoEmpresa and parametroRomaneio also hold values between calls made on the same
 * instance.
 */
public class NotaClienteCarregamentoRomaneioBuilder implements NotaClienteCarregamentoBuilder {
	
	protected NotaClienteBO notaClienteBO;
	private ParametroVendaServer parametroVendaServer;
	private ParametroIndustrialBO parametroIndustrialBO;
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	private ImpostoNotaClienteBuilder impostoNotaClienteBuilder;
	private TituloNotaClienteBuilder tituloNotaClienteBuilder;
	private MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder;
	private MovimentoPedidoBO movimentoPedidoBO;
	private IndiceEconomicoBO indiceEconomicoBO;
	private ParametroIndexadorBO parametroIndexadorBO;
	private NotaFiscalClienteMixBO notaFiscalClienteMixBO;
	/**
	 * Reassigned at the start of every geraNotaAPartirDoCarregamento call, so a value given
	 * through the setter does not last past that call. It is the base index passed to every
	 * converteValor call, the reference in verificaIndice, and the fallback in
	 * getIndiceEconomicoPedido.
	 */
	private IndiceEconomico indiceEconomicoEmpresa;
	private NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService;
	private MovimentoPedidoBuilder movimentoPedidoBuilder;
	private MovimentoPedidoLogBuilder movimentoPedidoLogBuilder;
	/**
	 * Converts quantities between units of measure while item quantities are filled in
	 * setQuantidadesItemNota.
	 */
	protected NotaClienteCarregamentoRomaneioValorConverter notaClienteCarregamentoRomaneioValorConverter;
	private ParametroRomaneioBO parametroRomaneioBO;
	private FatorConversaoBO fatorConversaoBO;
	private EfetivacaoCarregamentoDAO efetivacaoCarregamentoDAO;
	/**
	 * Builds, per company, the service that sets an item's first unit value before
	 * setValoresItemNota replaces the per-index values.
	 */
	private NotaClienteRomaneioValorUnitarioFactory notaClienteRomaneioValorUnitarioFactory;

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
	
	public void setParametroIndexadorBO(ParametroIndexadorBO parametroIndexadorBO) {
		this.parametroIndexadorBO = parametroIndexadorBO;
	}

	/**
	 * Any value set here is replaced by the company index at the start of the next
	 * geraNotaAPartirDoCarregamento call.
	 */
	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}

	public void setMovimentoClienteNotaSaidaBuilder(MovimentoClienteNotaSaidaBuilder movimentoClienteNotaSaidaBuilder) {
		this.movimentoClienteNotaSaidaBuilder = movimentoClienteNotaSaidaBuilder;
	}
	
	public void setNotaClienteComissaoRepresentanteService(NotaClienteComissaoRepresentanteService notaClienteComissaoRepresentanteService) {
		this.notaClienteComissaoRepresentanteService = notaClienteComissaoRepresentanteService;
	}
	
	public void setNotaFiscalClienteMixBO(NotaFiscalClienteMixBO notaFiscalClienteMixBO) {
		this.notaFiscalClienteMixBO = notaFiscalClienteMixBO;
	}
	
	public void setNotaClienteCarregamentoRomaneioValorConverter(NotaClienteCarregamentoRomaneioValorConverter notaClienteCarregamentoRomaneioValorConverter) {
		this.notaClienteCarregamentoRomaneioValorConverter = notaClienteCarregamentoRomaneioValorConverter;
	}

	public void setMovimentoPedidoBuilder(MovimentoPedidoBuilder movimentoPedidoBuilder) {
		this.movimentoPedidoBuilder = movimentoPedidoBuilder;
	}
	
	public void setMovimentoPedidoLogBuilder(MovimentoPedidoLogBuilder movimentoPedidoLogBuilder) {
		this.movimentoPedidoLogBuilder = movimentoPedidoLogBuilder;
	}

	public void setNotaClienteRomaneioValorUnitarioFactory(NotaClienteRomaneioValorUnitarioFactory notaClienteRomaneioValorUnitarioFactory) {
		this.notaClienteRomaneioValorUnitarioFactory = notaClienteRomaneioValorUnitarioFactory;
	}
	
	public void setEfetivacaoCarregamentoDAO(EfetivacaoCarregamentoDAO efetivacaoCarregamentoDAO) {
		this.efetivacaoCarregamentoDAO = efetivacaoCarregamentoDAO;
	}

	/**
	 * Entry point: returns the saved invoice. The steps run in a fixed order, because items need
	 * the emission date and the index rows, and the taxes and commissions need the finished items.
	 * The per-index totals need the taxes, because getVlImposto is read there. Titles need the
	 * totals, and the customer movement needs the titles.
	 */
	@Override
	public NotaCliente geraNotaAPartirDoCarregamento(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, CarregamentoFilterDTO bean) {
		NotaCliente nota = new NotaCliente();
		CarregamentoFilterDTO carregamentoFilterDTO = notaClienteCarregamentoDTO.getCarregamentoFilterDTO();
		// Must run first, because verificaIndice and every value conversion below read this field.
		indiceEconomicoEmpresa = indiceEconomicoBO.get(carregamentoFilterDTO.getEmpresa());
		// The plates and the states come from the transporter, so they stay unset when the
		// romaneio has none.
		if (notaClienteCarregamentoDTO.getRomaneio().getTransportador() != null) {
			nota.setPessoaTransportadora(notaClienteCarregamentoDTO.getRomaneio().getTransportador());
			nota.setNrPlacaCarreta(notaClienteCarregamentoDTO.getRomaneio().getTransportador().getNrPlacaCarreta());
			nota.setNrPlacaVeiculo(notaClienteCarregamentoDTO.getRomaneio().getTransportador().getNrPlacaVeiculo());
			nota.setUnidadeFederativa(notaClienteCarregamentoDTO.getRomaneio().getTransportador().getUnidadeFederativa());
			nota.setUnidadeFederativaCarreta(notaClienteCarregamentoDTO.getRomaneio().getTransportador().getUnidadeFederativaCarreta());
		}
		nota.setDmTipoTriangular(TipoNotaClienteTriangular.NAO_TRIANGULAR.getValue());
		nota.setTipoFrete(carregamentoFilterDTO.getTipoFrete());
		nota.setPessoa(notaClienteCarregamentoDTO.getCliente());
		// Starts with empty lists because createItemNota numbers each item from the current list
		// size, and the title builder fills the title list.
		nota.setItensNotasClientes(new ArrayList<ItemNotaCliente>());
		nota.setTitulosNotasClientes(new ArrayList<TituloNotaCliente>());
		nota.setEmpresa(carregamentoFilterDTO.getEmpresa());
		
		nota.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());
		nota.setDmAgrupaAlbara(SimNao.NAO.getValue());
		nota.setSerieNotaFiscal(carregamentoFilterDTO.getSerieNotaFiscal());
		nota.setEspecieNotaFiscal(carregamentoFilterDTO.getEspecieNotaFiscal());
		nota.setIndiceEconomico(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento());
		nota.setEventoFinanceiro(carregamentoFilterDTO.getEventoFinanceiro());
		// The emission date has to be set before the quote check and the index rows, because both
		// are keyed on this date.
		nota.setDtEmissao(getDataFaturamento(notaClienteCarregamentoDTO.getRomaneio(), bean.getDmUtilizaDataPrevistaFaturamento()));
		nota.setUsuarioStamp(carregamentoFilterDTO.getUsuarioAntara().getNmUsuario());
		// Checks the index quotes for the company on the emission date before the index rows are
		// created for that date.
		parametroIndexadorBO.verificaCotacaoData(nota.getEmpresa(), nota.getDtEmissao());
		// The loop below reads values from these rows, so they must exist before it runs.
		nota.setNotasClientesIdx(notaClienteBO.createNotaClienteIdx(carregamentoFilterDTO.getEmpresa(), nota.getDtEmissao()));
		nota.setCondicaoPagamento(notaClienteCarregamentoDTO.getCondicaoPagamento());
		nota.setDmFinalidadeEmissao(carregamentoFilterDTO.getDmFinalidadeEmissao());
		nota.setDmTipoOperacaoConsumidorFinal(carregamentoFilterDTO.getDmTipoOperacaoConsumidorFinal());
		nota.setDmTipoPresencaComprador(carregamentoFilterDTO.getDmTipoPresencaComprador());
		
		// Filled by insereQtVolumeEPesos with the ids of the romaneio volumes counted in this
		// invoice. It is used later to attach those volumes to the invoice and is passed on to the
		// save call.
		Set<Integer> idRomaneioVolume = new HashSet<Integer>();
		insereQtVolumeEPesos(notaClienteCarregamentoDTO, nota, idRomaneioVolume);
		
		for (NotaClienteIdx notaIdx : nota.getNotasClientesIdx()) {
			IndiceEconomico indiceEconomicoIdx = notaIdx.getParametroIndexador().getIndiceEconomico();
			notaIdx.setUsuarioStamp(carregamentoFilterDTO.getUsuarioAntara().getNmUsuario());
			notaIdx.setNotaCliente(nota);
			// The row whose index equals the billing index supplies the invoice's index value.
			if (indiceEconomicoIdx.equals(nota.getIndiceEconomico())) {
				nota.setVlIndEconomico(notaIdx.getVlIndEconomico());
			}
			
			// On export, freight, insurance and invoice discount are copied from the filter's
			// index row with the same index. When no row matches, the values are left as created,
			// and when several match, any one of them is used.
			if (bean.isExportacao()) {
				bean.getNotasClientesIdx().stream().filter(findIdx -> indiceEconomicoIdx.equals(findIdx.getParametroIndexador().getIndiceEconomico()))
						.findAny().ifPresent(idx -> {					
							notaIdx.setVlFreteNacional(idx.getVlFreteNacional());
							notaIdx.setVlFreteInternacional(idx.getVlFreteInternacional());
							notaIdx.setVlSeguro(idx.getVlSeguro());
							notaIdx.setVlDescontoAcrescimoInvoice(idx.getVlDescontoAcrescimoInvoice());
			});

				}
		}
		
		nota.setDmTipoMoeda(verificaIndice(notaClienteCarregamentoDTO));
		nota.setDmSituacao("0");
		// Each group becomes one invoice item, and the list follows HashMap order rather than the
		// order of the volumes.
		List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens = getDadosParaGerarItens(notaClienteCarregamentoDTO.getPedidosVolumesEnvolvidos(), bean);
		// The last movement sequence of each order item is read once, before any item is built, so
		// that new order movements can be numbered from it.
		NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO = getNrMovimentoPedidos(dadosParaGerarItens);
		ItemNotaClienteCarregamentoDTO itemNotaDTO = new ItemNotaClienteCarregamentoDTO();
		itemNotaDTO.setNotaClienteCarregamentoDTO(notaClienteCarregamentoDTO);
		itemNotaDTO.setNota(nota);
		itemNotaDTO.setDadosGerarItens(dadosParaGerarItens);
		itemNotaDTO.setNumeracaoMvtoPedidoDTO(numeracaoMvtoPedidoDTO);
		itemNotaDTO.setIsExportacao(bean.isExportacao());
		createItens(itemNotaDTO);
		
		createImpostos(nota, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento());
		createComissaoNota(nota, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento());
		atualizaNotaClienteIdx(nota, notaClienteCarregamentoDTO, bean);
		createFinanceiro(nota, notaClienteCarregamentoDTO.getIndiceEconomicoFinanceiro());
		createMovimentoCliente(nota);
		atualizaTxEspecie(dadosParaGerarItens, nota);
		
		// The receivable title comes from the first invoice title only; with no titles, null is
		// passed to the save call.
		TituloReceber tituloReceber = null;
		if(nota.getTitulosNotasClientes() != null && nota.getTitulosNotasClientes().size() > 0) {	
			tituloReceber = getTituloNotaCliente(nota).getTituloReceber();
		}
			
		TextoGeral textoGeralNota = getTextoGeralNota(nota, dadosParaGerarItens);
		nota.setTextoGeral(textoGeralNota);
		nota.setTxObservacao(textoGeralNota == null ? "" : textoGeralNota.getTxTextoGeral());
		
		// Only romaneio volumes whose ids were collected in insereQtVolumeEPesos are linked to
		// this invoice.
		nota.setRomaneiosVolumes(new ArrayList<>());
		Romaneio romaneio = notaClienteCarregamentoDTO.getRomaneio();
		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				if (idRomaneioVolume.contains(romaneioVolume.getIdRomaneioVolume())) nota.getRomaneiosVolumes().add(romaneioVolume);
			}
		}
		
		// An electronic invoice is saved through the fiscal mix service and any other kind through
		// the invoice BO. Both get the same romaneio, volume ids and company index.
		if (nota.isNFe()) {
			notaFiscalClienteMixBO.saveNotaComCarregamentoRomaneio(nota, tituloReceber, null, null, null, indiceEconomicoEmpresa, true, Arrays.asList(notaClienteCarregamentoDTO.getRomaneio()), idRomaneioVolume, true);
		} else {
			notaClienteBO.saveNotaComCarregamentoRomaneio(nota, tituloReceber, indiceEconomicoEmpresa, true, Arrays.asList(notaClienteCarregamentoDTO.getRomaneio()), idRomaneioVolume, true);
		}
		
		return nota;
	}

	/**
	 * Sums gross and net weight to four decimals and counts the packages. It does this over the
	 * romaneio volumes that match the invoice's order volumes by volume id, and adds each matched
	 * id to idRomaneioVolume. For example, two matched volumes weighing 10.5 and 20.25 gross give
	 * 30.75 and a count of 2.
	 */
	protected void insereQtVolumeEPesos(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, NotaCliente nota, Set<Integer> idRomaneioVolume) {
		Double pesoBruto = 0d;
		Double pesoLiquido = 0d;
		Integer qtEmbalagem = 0;
		Set<Volume> volumesCalculados = new HashSet<>();
		for (PedidoVolume pedidoVolume : notaClienteCarregamentoDTO.getPedidosVolumesEnvolvidos()) {
			for (RomaneioItem romaneioItem : notaClienteCarregamentoDTO.getRomaneio().getRomaneiosItens()) {
				for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
					// Romaneio volumes already tied to an invoice are left out of the totals and
					// the id set.
					if (romaneioVolume.getNotaCliente() != null) continue;
					
					Volume volume = pedidoVolume.getVolume();
					// volumesCalculados counts each Volume once, even when several romaneio
					// volumes carry the same volume id. Matching depends on Volume's equals and
					// hashCode.
					if (volume.getIdVolume().equals(romaneioVolume.getVolume().getIdVolume()) && !volumesCalculados.contains(volume)) {
						volumesCalculados.add(volume);
						
						pesoBruto = DecimalUtil.somar(pesoBruto, romaneioVolume.getVlPesoBruto(), 4);
						pesoLiquido = DecimalUtil.somar(pesoLiquido, romaneioVolume.getVlPesoLiquido(), 4);
						qtEmbalagem++;
						
						idRomaneioVolume.add(romaneioVolume.getIdRomaneioVolume());
					}
				}
			}
		}
		
		nota.setQtPesoBruto(pesoBruto);
		nota.setQtPesoLiquido(pesoLiquido);
		nota.setQtVolumes(qtEmbalagem);
	}

	/**
	 * Builds the species text as "count-packaging name" pairs joined by ", ". For example, three
	 * volumes in a packaging named Box and one named Crate give "3-Box, 1-Crate", in HashMap key
	 * order. Every volume needs a packaging with a non-null name, because groupingBy rejects null
	 * keys.
	 */
	protected void atualizaTxEspecie(List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens, NotaCliente nota) {
		Map<String, Long> countEmbalagens = dadosParaGerarItens.stream()
				.flatMap(dados -> dados.getPedidosVolumes().stream())
				.map(pevo -> pevo.getVolume().getEmbalagem())
				.collect(Collectors.groupingBy(Embalagem::getNmEmbalagem, Collectors.counting()));
		
		String txEspecie = countEmbalagens.keySet().stream()
				.map(key -> countEmbalagens.get(key) + "-" + key)
				.collect(Collectors.joining(", "));
		
		nota.setTxEspecie(txEspecie);
	}
	
	/**
	 * Chooses the observation text in this order: the invoice's own text, then the order text of
	 * the first group, then the text of that group's item nature. The list must not be empty.
	 * Because groups come in HashMap order, which group counts as first is not fixed.
	 */
	private TextoGeral getTextoGeralNota(NotaCliente nota, List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens) {
		if (nota.getTextoGeral() != null) {
			return nota.getTextoGeral();
		}
		if (dadosParaGerarItens.get(0).getRoteiroItemPedido().getItemPedido().getPedido().getTextoGeral() != null) {
			return dadosParaGerarItens.get(0).getRoteiroItemPedido().getItemPedido().getPedido().getTextoGeral();
		}
		return dadosParaGerarItens.get(0).getRoteiroItemPedido().getItemPedido().getItemNatureza().getTextoGeral();
	}

	/**
	 * Maps each order item to its last movement sequence. Several groups for the same order item
	 * write the same key, and the last lookup is kept.
	 */
	private NumeracaoMovimentoPedidoCarregamentoDTO getNrMovimentoPedidos(
			List<DadosParaItemNotaClienteCarregamentoDTO> dadosParaGerarItens) {
		NumeracaoMovimentoPedidoCarregamentoDTO result = new NumeracaoMovimentoPedidoCarregamentoDTO();
		Map<ItemPedido, Integer> mapNrMovtosPedidos = new HashMap<ItemPedido, Integer>();
		for (DadosParaItemNotaClienteCarregamentoDTO dadoDTO: dadosParaGerarItens) {
			Integer lastSequenceMovimentoPedido = movimentoPedidoBO.getLastSequenceMovimentoPedido(dadoDTO.getRoteiroItemPedido().getItemPedido());
			mapNrMovtosPedidos.put(dadoDTO.getRoteiroItemPedido().getItemPedido(), lastSequenceMovimentoPedido);
		}
		result.setMapNrMovtosPedidos(mapNrMovtosPedidos);
		return result;
	}
	

	/**
	 * Customer movements are built only when titles exist, and only from the first title.
	 */
	private void createMovimentoCliente(NotaCliente nota) {
		if (CollectionsUtil.isNotEmpty(nota.getTitulosNotasClientes())) {
			movimentoClienteNotaSaidaBuilder.insertMovimentosClientes(getTituloNotaCliente(nota));	
		}
	}
	
	/**
	 * Builds an item's description through a service created by the XML factory on each call. The
	 * production order and processing movement are passed as null. The current text is kept when
	 * it is non-empty and equal to the new one, or when the new one is null or empty. Otherwise
	 * the new text is used. The result is cut to 2000 characters.
	 */
	public void criaDescricaoItemNota(ItemNotaCliente itemNotaCliente, NotaCliente nota, ItemPedido itemPedido, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		ParametroVenda parametroVenda = getParametroVenda(nota.getEmpresa());
		Empresa empresaLogada = nota.getEmpresa();
		OrdemProducao ordemProducao = null;
		MovimentoBeneficiamento movBeneficiamento = null;
		
		ConcatDescricaoItemNotaService concatDescricaoItemNotaService = (ConcatDescricaoItemNotaService) XMLBusinessFactory.create("concatDescricaoItemNotaServiceProvider");
		concatDescricaoItemNotaService.setup(parametroVenda, empresaLogada);
		String tx = concatDescricaoItemNotaService.concatDescricaoItem(itemNotaCliente, ordemProducao, movBeneficiamento, itemPedido);
		
		// Because && binds tighter than ||, a null or empty new text keeps the current one even
		// when that is null. For example, a current text of "A" and a new text of "B" give "B".
		itemNotaCliente.setTxItem(
				StringUtils.substring(itemNotaCliente.getTxItem() != null && itemNotaCliente.getTxItem().length() != 0 && itemNotaCliente.getTxItem().equals(tx) || tx == null || "".equals(tx)
					? itemNotaCliente.getTxItem()
					: tx,
					0,
					2000));
	}
	
	/**
	 * Returns NACIONAL when the billing index equals the company index and ESTRANGEIRA otherwise.
	 * It needs indiceEconomicoEmpresa to be loaded.
	 */
	private String verificaIndice(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO) {
		String nacionalEstrangeiro = TipoIndiceEconomico.NACIONAL.getValue();
		if (!indiceEconomicoEmpresa.equals(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento())) {
			nacionalEstrangeiro = TipoIndiceEconomico.ESTRANGEIRA.getValue();
		}
		return nacionalEstrangeiro;
	}

	private void createImpostos(NotaCliente nota, IndiceEconomico indiceEconomico) {
		impostoNotaClienteBuilder.geraImpostosNotaCliente(nota, indiceEconomico);
	}
	
	/**
	 * Titles are created, in the financial index, only when at least one item's nature is flagged
	 * "S" for billing.
	 */
	private void createFinanceiro(NotaCliente nota, IndiceEconomico indiceEconomico) {
		if (deveCriarTitulos(nota)) {
			tituloNotaClienteBuilder.insertTitulos(nota, indiceEconomico);					
		}
	}

	private boolean deveCriarTitulos(NotaCliente nota) {
		for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
			if("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The note-level commission list is reset to empty. Commissions are generated per item and
	 * linked back to their item.
	 */
	private void createComissaoNota(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
		notaCliente.setNotasClientesComissoes(new ArrayList<>());
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			List<ItemNotaClienteComissaoRepresentante> comissoes = notaClienteComissaoRepresentanteService.geraComissoes(itemNotaCliente, null);	
			for (ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante : comissoes) {
				itemNotaClienteComissaoRepresentante.setItemNotaCliente(itemNotaCliente);
			}
			itemNotaCliente.setItensNotasComissoesRepresentantes(comissoes);
		}
	}

	/**
	 * Builds one item per group, then runs afterCreateItens. Descriptions are written only after
	 * grouping, so they apply to the final items. Items with no order movements get no
	 * description; the others use the order item of their first movement.
	 */
	protected void createItens(ItemNotaClienteCarregamentoDTO itemNotaDTO) {
	
		NotaClienteCarregamentoDTO notaClienteCarregamentoDTO = itemNotaDTO.getNotaClienteCarregamentoDTO();
		List<DadosParaItemNotaClienteCarregamentoDTO>  dadosItensDTO = itemNotaDTO.getDadosParaGerarItens();
		InsereDescricaoItemNotaController descricaoController = new InsereDescricaoItemNotaController();
		for (DadosParaItemNotaClienteCarregamentoDTO dadoDTO : dadosItensDTO) {
			createItemNota(notaClienteCarregamentoDTO, itemNotaDTO, descricaoController, dadoDTO);
		}
		
		afterCreateItens(itemNotaDTO);
		
		for (ItemNotaCliente item :itemNotaDTO.getNota().getItensNotasClientes()) {
			if(CollectionsUtil.isEmpty(item.getMovimentosPedidos())) {
				continue;
			}
			
			criaDescricaoItemNota(item, itemNotaDTO.getNota(), item.getMovimentosPedidos().get(0).getItemPedido(), notaClienteCarregamentoDTO);
			System.out.println(item.getTxItem());
		}
		
	}

	/**
	 * Builds one item from one group and appends it. The sequence is the current item count plus
	 * one; for example, the third group gets 3. The steps must keep this order: the stock rows
	 * come before the quantities, which sum them, and the quantities come before the values, which
	 * multiply by qtItem.
	 */
	protected void createItemNota(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, ItemNotaClienteCarregamentoDTO itemNotaDTO,
			InsereDescricaoItemNotaController descricaoController, DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		NotaCliente nota = itemNotaDTO.getNota();
		NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO = itemNotaDTO.getNumeracaoMvtoPedidoDTO();
		int sequenceItem = nota.getItensNotasClientes().size() + 1;
		ItemNotaCliente itemNotaCliente = createItemNotaCliente(notaClienteCarregamentoDTO, dadoDTO, nota, sequenceItem);
		criaEstoqueParaItem(itemNotaCliente, dadoDTO);
		// Reads the parametroRomaneio field without the getter. It is already loaded here, because
		// createItemNotaCliente called getParametroRomaneio through setUnidadesMedidaItemNota.
		if (TipoBaixaPedido.BAIXA_POR_NOTA_CLIENTE.equals(parametroRomaneio.getDmBaixaPedido())) {
			criaMovimentoPedido(itemNotaCliente, dadoDTO, numeracaoMvtoPedidoDTO);
		} else {
			criaMovimentoPedidoLog(itemNotaCliente, dadoDTO, numeracaoMvtoPedidoDTO);
		}

		setQuantidadesItemNota(itemNotaCliente);
		setValoresItemNota(notaClienteCarregamentoDTO, itemNotaCliente, dadoDTO);
		dadoDTO.setItemNotaGerado(itemNotaCliente);
		nota.getItensNotasClientes().add(itemNotaCliente);
	}
	
	/**
	 * Applies the value apportionment, then the grouping by product. Items must then be renumbered
	 * and the totals recalculated, because the grouping can change the item list. On export,
	 * freight is spread last, because it reads the recalculated totals.
	 */
	public void afterCreateItens(ItemNotaClienteCarregamentoDTO itemNotaDTO) {
		aplicaRateioValores(itemNotaDTO);
		
		NotaCliente nota = itemNotaDTO.getNota();
		new AgrupadorItensNotaClientePorProdutoHelper().agruparItens(nota, itemNotaDTO.getAgrupadorCarregamentoItemNotaKey());
		
		corrigeAsSequenciasItens(nota);
		recalculaTotaisNotaCliente(nota);
		
		if (itemNotaDTO.isExportacao()) {
			aplicaVlFreteNosItensQuandoNaoHaRateioFrete(nota);
		}
	}
	
	/**
	 * The loading view may be absent. Its tax update runs only when a view exists, but the
	 * apportionment controller always receives it, as is or as null.
	 */
	private void aplicaRateioValores(ItemNotaClienteCarregamentoDTO itemNotaDTO) {
		EfetivacaoCarregamentoView efetivacaoView = efetivacaoCarregamentoDAO.getEfetivacaoView(itemNotaDTO.getNotaClienteCarregamentoDTO().getRomaneio());
		Optional.ofNullable(efetivacaoView).ifPresent(view -> view.updateTax(itemNotaDTO.getNota()));
		ParametroVenda parametroVenda = getParametroVenda(itemNotaDTO.getNotaClienteCarregamentoDTO().getEmpresa());
		NotaClienteCarregamentoRateioController notaClienteCarregamentoRateioController = 
				new NotaClienteCarregamentoRateioController(itemNotaDTO, parametroVenda, efetivacaoView);
		notaClienteCarregamentoRateioController.aplicaValores();
	}

	/**
	 * Numbers items from 1 in list order, closing any gaps left by grouping.
	 */
	private void corrigeAsSequenciasItens(NotaCliente nota) {
		int sequencia = 1;
		for (ItemNotaCliente itemNotaCliente : nota.getItensNotasClientes()) {
			itemNotaCliente.setSqItemNotaCliente(sequencia++);
		}
	}

	/**
	 * For each invoice index row, recomputes each matching item row as unit value times quantity,
	 * rounded to 2 decimals, plus the discount or surcharge. For example, 12.5 × 3 = 37.50 and a
	 * discount of -2.50 give 35.00. It then sets the row's billed total, rounded to 2, and its
	 * insurance total. Null values on item rows would fail when mapToDouble unboxes them.
	 */
	private void recalculaTotaisNotaCliente(NotaCliente notaCliente) {
		for (final NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
			
			notaCliente.getItensNotasClientes().stream()
				.flatMap(item -> item.getItensNotasClientesIdx().stream())
				.filter(idx -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
				.forEach(itemIdx -> {
					Double vlItem = DecimalUtil.multiplicar(itemIdx.getVlUnitario(), itemIdx.getItemNotaCliente().getQtItem(), 2);
					itemIdx.setVlItem(DecimalUtil.somar(vlItem, itemIdx.getVlDescontoAcrescimo(), 2));
			});
			
			Double vlFaturado = notaCliente.getItensNotasClientes().stream()
				.flatMap(item -> item.getItensNotasClientesIdx().stream())
				.filter(idx -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
				.mapToDouble(ItemNotaClienteIdx::getVlItem)
				.sum();
			notaClienteIdx.setVlFaturado(DecimalUtil.roundDouble(vlFaturado,2));
			
			Double vlSeguroTotal = notaCliente.getItensNotasClientes().stream()
				.flatMap(item -> item.getItensNotasClientesIdx().stream())
				.filter(idx -> idx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador()))
				.mapToDouble(ItemNotaClienteIdx::getVlSeguro)
				.sum();
			notaClienteIdx.setVlSeguro(vlSeguroTotal);
			
		}
	}

	/**
	 * Runs only when freight apportionment is not SIM. Each item row gets total freight times its
	 * share of the billed value, rounded to 2 decimals. Any remainder per index goes to the last
	 * item. For example, freight of 100 over three items of 10 gives 33.33 each, and 0.01 is added
	 * to the last, making 33.34. There must be at least one item.
	 */
	private void aplicaVlFreteNosItensQuandoNaoHaRateioFrete(NotaCliente nota) {
		ParametroVenda parametroVenda = getParametroVenda(nota.getEmpresa());
		if (parametroVenda.getUtilizaRateioFrete() != SimNao.SIM) {
			nota.getItensNotasClientes().stream()
				.flatMap(item -> item.getItensNotasClientesIdx().stream())
				.forEach(itemIdx ->{
					NotaClienteIdx notaIdx = nota.getNotaClienteIdx(itemIdx.getParametroIndexador().getIndiceEconomico());
					Double vlItem = itemIdx.getVlItem();
					Double vlTotalNota = notaIdx.getVlFaturado();// é sem imposto e despesas acessórias
					Double vlFreteTotal = notaIdx.getVlFreteInternacional() + notaIdx.getVlFreteNacional();
					Double percentual = DecimalUtil.dividir(vlItem, vlTotalNota, 16);
					itemIdx.setVlFrete(DecimalUtil.multiplicar(2, vlFreteTotal, percentual));
			});
			
			// The rounding remainder is placed on the last item in list order.
			ItemNotaCliente ultimoItem = nota.getItensNotasClientes().get(nota.getItensNotasClientes().size() - 1);
			nota.getNotasClientesIdx().stream().forEach(notaIdx -> {
				Double vlFreteTotal = notaIdx.getVlFreteInternacional() + notaIdx.getVlFreteNacional();
				Double somaFreteItens = nota.getItensNotasClientes().stream()
						.map(item -> item.getItemNotaClienteIdx(notaIdx.getParametroIndexador().getIndiceEconomico()))
						.map(idx -> idx.getVlFrete()).reduce(DecimalFunctions.somar(2)).orElse(0d);
				// Double.equals compares exact values, so any rounding difference triggers the
				// adjustment.
				if (!vlFreteTotal.equals(somaFreteItens)) {
					Double diferenca = DecimalUtil.subtrair(2, vlFreteTotal, somaFreteItens);
					ultimoItem.getItemNotaClienteIdx(notaIdx.getParametroIndexador().getIndiceEconomico()).addVlFrete(diferenca);
				}
			});
		}
	}

	/**
	 * True only when a product exists, its nature is set to use the parent product, and the
	 * product has one.
	 */
	private boolean isValidToUseFromProdutoSuperior(
			ItemNotaCliente item,
			Produto produto) {

		if(produto != null 
				&& SimNao.SIM.equals(item.getItemNatureza().getDmUsaProdutoSuperior())
					&& null != produto.getProdutoSuperior()) {
			return true;
		}
		return false;
	}

	/**
	 * insereValorUnitario runs first. Then, for each index row of the order item, the matching
	 * invoice item row gets its unit value, item value and freight. The item value is unit value
	 * times qtItem, rounded to 2. The item value is also added to the invoice row's billed total.
	 * recalculaTotaisNotaCliente later replaces that running total. Each order index needs a
	 * matching item index row.
	 */
	private void setValoresItemNota(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, ItemNotaCliente item, DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		RoteiroItemPedido roteiroItemPedido = dadoDTO.getRoteiroItemPedido();
		List<ItemPedidoIdx> itensPedidosIdx = roteiroItemPedido.getItemPedido().getItensPedidosIdx();
		insereValorUnitario(item, roteiroItemPedido.getItemPedido());
		
		for (ItemPedidoIdx itemPedidoIdx : itensPedidosIdx) {
			ItemNotaClienteIdx itemNotaClienteIdx = item.getItemNotaClienteIdx(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
			itemNotaClienteIdx.setUsuarioStamp(item.getUsuarioStamp());
			itemNotaClienteIdx.setVlUnitario(buscaVlUnitarioPedido(notaClienteCarregamentoDTO, itemPedidoIdx, itemNotaClienteIdx));
			itemNotaClienteIdx.setVlItem(DecimalUtil.multiplicar(2, itemNotaClienteIdx.getVlUnitario(), item.getQtItem()));
			itemNotaClienteIdx.setVlFrete(calculaValorFreteItemNota(roteiroItemPedido, itemNotaClienteIdx));
			NotaClienteIdx notaClienteIdx = item.getNotaCliente().getNotaClienteIdx(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
			notaClienteIdx.setVlFaturado(new Double(notaClienteIdx.getVlFaturado().doubleValue() + itemNotaClienteIdx.getVlItem().doubleValue()));
		
		}
	}

	/**
	 * Freight is non-zero only when the order item's peFrete is above 0. The multiplier comes from
	 * getPercentualFrete, and the result is rounded to 2 decimals.
	 */
	private Double calculaValorFreteItemNota(RoteiroItemPedido roteiroItemPedido, ItemNotaClienteIdx itemNotaClienteIdx) {
		Double result = 0d;
		if (roteiroItemPedido.getItemPedido().getPeFrete() != null && roteiroItemPedido.getItemPedido().getPeFrete() > 0) {
			result = DecimalUtil.multiplicar(itemNotaClienteIdx.getVlItem(), roteiroItemPedido.getItemPedido().getPercentualFrete(), 2);
		}
		return result;
	}

	/**
	 * The modulation price is tried first and the order item's own price second. When the order
	 * and invoice units differ, the value is converted from the order unit to the invoice unit.
	 */
	protected Double buscaVlUnitarioPedido(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, ItemPedidoIdx itemPedidoIdx, ItemNotaClienteIdx itemNotaIdx) {
		Double result = null;
		result = buscaValorUnitarioModulacaoItemPedido(notaClienteCarregamentoDTO, itemPedidoIdx, itemNotaIdx);
		if (result == null) {
			result = buscaValorUnitarioDoItemPedido(notaClienteCarregamentoDTO, itemPedidoIdx, itemNotaIdx);
		}
		
		UnidadeMedida unidadeMedidaPedido = itemPedidoIdx.getItemPedido().getUnidadeMedida();
		UnidadeMedida unidadeMedidaNota = itemNotaIdx.getItemNotaCliente().getUnidadeMedida();
		if (!unidadeMedidaPedido.equals(unidadeMedidaNota)) {
			result = fatorConversaoBO.converteValorUnitario(unidadeMedidaPedido, unidadeMedidaNota, result);
		}
		
		return result;
	}

	/**
	 * When this row is already in the order's index, its own unit value is returned. Otherwise the
	 * unit value of the order-index row is used, where the last match wins and the default is 0.
	 * That value is converted into this row's index on the emission date.
	 */
	private Double buscaValorUnitarioDoItemPedido(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, ItemPedidoIdx itemPedidoIdx, ItemNotaClienteIdx itemNotaIdx) {
		IndiceEconomico indiceEconomicoPedido = getIndiceEconomicoPedido(itemPedidoIdx);
		LocalDate dtEmissaoNotaCliente = itemNotaIdx.getItemNotaCliente().getNotaCliente().getDtEmissao();
		
		if (itemPedidoIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoPedido)) {
			return itemPedidoIdx.getVlUnitario();
		}
		Number vlReferenciaItemPedido = 0d;
		for (ItemPedidoIdx itemIdx : itemPedidoIdx.getItemPedido().getItensPedidosIdx()) {
			if (itemIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoPedido)) {
				vlReferenciaItemPedido = itemIdx.getVlUnitario();
			}
		}
		
		return indiceEconomicoBO.converteValor(dtEmissaoNotaCliente, indiceEconomicoEmpresa, indiceEconomicoPedido, itemPedidoIdx.getParametroIndexador().getIndiceEconomico(), vlReferenciaItemPedido);
	}

	/**
	 * Orders without their own index are priced in the company index.
	 */
	private IndiceEconomico getIndiceEconomicoPedido(ItemPedidoIdx itemPedidoIdx) {
		IndiceEconomico indiceEconomicoPedido = itemPedidoIdx.getItemPedido().getPedido().getIndiceEconomico();
		if (indiceEconomicoPedido == null) {
			return  indiceEconomicoEmpresa;
		} else {
			return indiceEconomicoPedido;
		}
	}

	/**
	 * Returns null unless the sales parameter suggests order prices and the item has a product; a
	 * null result makes the caller use the order item's price. The first modulation for the item's
	 * product is used, which may be the parent product. When the row's index differs from the
	 * order's, the modulation value in the order's index is converted; otherwise the row's own
	 * index value is returned.
	 */
	private Double buscaValorUnitarioModulacaoItemPedido(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, ItemPedidoIdx itemPedidoIdx, ItemNotaClienteIdx itemNotaIdx) {
		IndiceEconomico indiceEconomicoPedido = getIndiceEconomicoPedido(itemPedidoIdx);
		LocalDate dtEmissaoNotaCliente = itemNotaIdx.getItemNotaCliente().getNotaCliente().getDtEmissao();
		ParametroVenda parametroVenda = getParametroVenda(notaClienteCarregamentoDTO.getCarregamentoFilterDTO().getEmpresa());
		if (SimNao.SIM.equals(parametroVenda.getDmSugerePrecoVendaPedido())) {
			Produto produto = itemNotaIdx.getItemNotaCliente().getProduto();
			if (produto != null) {
				for (ModulacaoItemPedido modulacaoItemPedido : itemPedidoIdx.getItemPedido().getModulacoesItensPedidos()) {
					if (produto.equals(modulacaoItemPedido.getProduto())) {
						if(!itemPedidoIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoPedido)){
							return indiceEconomicoBO.converteValor(dtEmissaoNotaCliente, indiceEconomicoEmpresa, indiceEconomicoPedido, itemPedidoIdx.getParametroIndexador().getIndiceEconomico(), modulacaoItemPedido.getVlModulacao(indiceEconomicoPedido));	
						}
						return modulacaoItemPedido.getVlModulacao(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}
		return null;
	}

	/**
	 * Sums the principal and managerial quantities of the stock rows in the item's units. It sets
	 * the unrounded principal sum as qtPeles and rounds each quantity to its unit's decimal
	 * digits. For example, 1.234 and 2.5 in a unit with 2 decimals give 3.73. When the product's
	 * unit type differs from the item's, the sums are swapped, matching the unit swap in
	 * setUnidadesMedidaItemNota.
	 */
	private void setQuantidadesItemNota(ItemNotaCliente item) {
		ParametroIndustrial parametroIndustrial = getParametroIndustrial(item.getNotaCliente().getEmpresa());
		Double qtItem = 0d;
		Double qtItemGer = 0d;
		UnidadeMedida unidadeMedidaGerItem = item.getUnidadeMedidaGer();
		UnidadeMedida unidadeMedidaItem = item.getUnidadeMedida();
		UnidadeMedida unidadeMedidaProduto = item.getProduto().getUnidadeMedida();
		for (ItemNotaOrdemProducao itemNotaOrdemProducao : item.getItensNotasOrdensProducoes()) {
			UnidadeMedida unidadeMedidaInop = itemNotaOrdemProducao.getUnidadeMedida();
			UnidadeMedida unidadeMedidaGerInop = itemNotaOrdemProducao.getUnidadeMedidaGer();
			// The principal quantity is converted with the managerial and principal item units as
			// targets, and the managerial quantity with them in the opposite order.
			qtItem = qtItem + notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaInop, itemNotaOrdemProducao.getQtPrincipal(), unidadeMedidaGerItem, unidadeMedidaItem).doubleValue();
			qtItemGer = qtItemGer + notaClienteCarregamentoRomaneioValorConverter.converteValorPrimeiraUnidadeConversivel(unidadeMedidaGerInop, itemNotaOrdemProducao.getQtGerencial(), unidadeMedidaItem, unidadeMedidaGerItem).doubleValue();
		}
		item.setQtPeles(qtItem);
		// A scale of 0 rounds to whole numbers when the unit does not accept decimals.
		Integer scale = "S".equals(item.getUnidadeMedida().getDmAceitaDecimais()) ? item.getUnidadeMedida().getNrDigitoDecimal().intValue() : 0;
		Integer scaleGer = "S".equals(item.getUnidadeMedidaGer().getDmAceitaDecimais()) ? item.getUnidadeMedidaGer().getNrDigitoDecimal().intValue() : 0;
		if (unidadeMedidaProduto.getDmTipoMedida().equals(unidadeMedidaItem.getDmTipoMedida())) {
			item.setQtItem(DecimalUtil.roundDouble(qtItem, scale));
			item.setQtItemGer(DecimalUtil.roundDouble(qtItemGer, scaleGer));
		} else {
			item.setQtItem(DecimalUtil.roundDouble(qtItemGer, scale));
			item.setQtItemGer(DecimalUtil.roundDouble(qtItem, scaleGer));
		}

		// Square feet come from the unswapped managerial sum. They are converted from the
		// product's managerial unit to the industrial P2 unit, and are 0 when no conversion factor
		// exists.
		if (conversorUnidadeMedidaService.existeFatorConversao(item.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2())) {
			item.setQtPesQuadrados(notaClienteCarregamentoRomaneioValorConverter.converteValor(item.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2(), qtItemGer).doubleValue());
		} else {
			item.setQtPesQuadrados(0d);
		}
	}

	/**
	 * Throws BusinessRuleException when the industrial parameter has no P2 unit, which
	 * setQuantidadesItemNota depends on.
	 */
	protected ParametroIndustrial getParametroIndustrial(Empresa empresa) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, Boolean.TRUE);
		
		if (parametroIndustrial.getUnidadeMedidaP2() == null) {
			throw new BusinessRuleException("Unidade medida parametro industrial deve estar preenchida");
		}
		return parametroIndustrial;
	}

	/**
	 * The index rows are created for the group's manufacturing company and the emission date, and
	 * each is linked back to the item. The product is set before the units. The item must already
	 * point to the invoice, because both steps read the company from it.
	 */
	private ItemNotaCliente createItemNotaCliente(NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, DadosParaItemNotaClienteCarregamentoDTO dadoDTO, NotaCliente notaCliente, int sequenceItem) {
		ItemNotaCliente item = new ItemNotaCliente();
		item.setSqItemNotaCliente(sequenceItem);
		item.setNotaCliente(notaCliente);
		item.setUsuarioStamp(notaCliente.getUsuarioStamp());
		item.setItemNatureza(dadoDTO.getRoteiroItemPedido().getItemPedido().getItemNatureza());
		item.setSugestaoContabil(dadoDTO.getRoteiroItemPedido().getItemPedido().getItemNatureza().getSugestaoContabil());
		
		List<ItemNotaClienteIdx> createItemNotaClienteIdx = notaClienteBO.createItemNotaClienteIdx(dadoDTO.getRoteiroItemPedido().getEmpresaFabricacao(), notaCliente.getDtEmissao());
		for (ItemNotaClienteIdx itemNotaClienteIdx : createItemNotaClienteIdx) {
			itemNotaClienteIdx.setItemNotaCliente(item);
		}
		item.setItensNotasClientesIdx(createItemNotaClienteIdx);
		
		item.setItensNotasClientesImpostosIdx(new ArrayList<>());
		setProdutoItemNota(item, dadoDTO.getProduto());
		setUnidadesMedidaItemNota(item, dadoDTO.getRoteiroItemPedido().getItemPedido());
		
		return item;
	}

	/**
	 * Starts from the order item's units. When the romaneio parameter is NAO, it uses the
	 * product's units instead, with the managerial unit as principal and the principal unit as
	 * managerial.
	 */
	private void setUnidadesMedidaItemNota(ItemNotaCliente itemNotaCliente, ItemPedido itemPedido) {
		itemNotaCliente.setUnidadeMedida(itemPedido.getUnidadeMedida());
		itemNotaCliente.setUnidadeMedidaGer(itemPedido.getUnidadeMedidaGer());
		
		ParametroRomaneio parametroRomaneio = getParametroRomaneio(itemNotaCliente.getNotaCliente().getEmpresa());
		if (parametroRomaneio.getUtilizarUnidadeMedidaPedidoNaNota() == SimNao.NAO) {
			Produto produto = itemPedido.getProduto();
			itemNotaCliente.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
			itemNotaCliente.setUnidadeMedidaGer(produto.getUnidadeMedida());
		}
	}
	
	/**
	 * Loaded on the first getParametroRomaneio call and reused for every later call on this
	 * instance, whatever company is passed.
	 */
	private ParametroRomaneio parametroRomaneio;
	
	private ParametroRomaneio getParametroRomaneio(Empresa empresa) {
		if (parametroRomaneio == null) {
			parametroRomaneio = parametroRomaneioBO.get(empresa);
		}
		return parametroRomaneio;
	}

	/**
	 * When the group has no product, the sales parameter's product is used, and it is then
	 * replaced by its parent when allowed. The product must resolve to non-null, or the fiscal
	 * classification lookup fails.
	 */
	private void setProdutoItemNota(ItemNotaCliente item, Produto produto) {
		if (produto == null) {
			ParametroVenda parametroVenda = getParametroVenda(item.getNotaCliente().getEmpresa());
			produto = parametroVenda.getProduto();
		}

		if (isValidToUseFromProdutoSuperior(item, produto)) {
			produto = produto.getProdutoSuperior();
		}
		
		item.setProduto(produto);
		item.setClassificacaoFiscal(produto.getClassificacaoFiscal());
		item.setDmOrigemProduto(produto.getDmOrigemProduto());
	}

	/**
	 * Builds one logged order movement per volume, then lets the log builder update the item's
	 * movements.
	 */
	private void criaMovimentoPedidoLog(ItemNotaCliente itemNotaCliente, DadosParaItemNotaClienteCarregamentoDTO dadoDTO, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO) {
		itemNotaCliente.setMovimentosPedidos(new ArrayList<>());
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {			
			MovimentoPedido movimentoPedido = 
					movimentoPedidoLogBuilder.criaMovimentoPedido(itemNotaCliente, dadoDTO, numeracaoMvtoPedidoDTO,
							pedidoVolume);
			itemNotaCliente.getMovimentosPedidos().add(movimentoPedido);
		}
		movimentoPedidoLogBuilder.atualizaMovimentosNotaCliente(itemNotaCliente, dadoDTO);
	}

	/**
	 * Validates the route item and creates one order movement per volume, then updates them.
	 * Volumes flagged to close add a cancellation movement for the remaining route balance. The
	 * balance is route quantity minus quantity served minus everything moved, to 3 decimals. For
	 * example, 100 − 40 − 50 = 10 gives a cancellation of 10. It is created only when the
	 * managerial balance is above 0.
	 */
	private void criaMovimentoPedido(ItemNotaCliente itemNotaCliente, DadosParaItemNotaClienteCarregamentoDTO dadoDTO, NumeracaoMovimentoPedidoCarregamentoDTO numeracaoMvtoPedidoDTO) {
		itemNotaCliente.setMovimentosPedidos(new ArrayList<>());
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {

			new CarregamentoRomaneioPedidoValidator().validaItemPedido(dadoDTO.getRoteiroItemPedido());
			MovimentoPedido movimentoPedido = 
					movimentoPedidoBuilder.criaMovimentoPedido(itemNotaCliente, dadoDTO, numeracaoMvtoPedidoDTO,
							pedidoVolume);
			itemNotaCliente.getMovimentosPedidos().add(movimentoPedido);
		}
		movimentoPedidoBuilder.atualizaMovimentosNotaCliente(itemNotaCliente, dadoDTO);
		
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {
			RoteiroItemPedido roteiroItemPedido = dadoDTO.getRoteiroItemPedido();
			if(dadoDTO.deveEncerrar(pedidoVolume)) {
				double qtMovimentada = 0d;
				double qtMovimentadaGer = 0d;
				// The sum covers every movement in the list at that moment, including any
				// cancellation added for an earlier flagged volume.
				for (MovimentoPedido mp: itemNotaCliente.getMovimentosPedidos()) {
					qtMovimentada += mp.getQtMovimento();
					qtMovimentadaGer += mp.getQtMovimentoGer();
				}
				qtMovimentada = DecimalUtil.roundDouble(qtMovimentada, 3);
				qtMovimentadaGer = DecimalUtil.roundDouble(qtMovimentadaGer, 3);
				Double qtSaldoCalculadoRoteiro = DecimalUtil.subtrair(3, roteiroItemPedido.getQtRoteiro(), roteiroItemPedido.getQtAtendidaPedido(), qtMovimentada);
				Double qtSaldoCalculadoRoteiroGer = DecimalUtil.subtrair(3, roteiroItemPedido.getQtRoteiroGer(), roteiroItemPedido.getQtAtendidaPedidoGer(), qtMovimentadaGer);
				if (qtSaldoCalculadoRoteiroGer > 0) {
					MovimentoPedido movimentoEncerramento = movimentoPedidoBuilder.criaMovimentoCancelamentoSaldo(itemNotaCliente, roteiroItemPedido, numeracaoMvtoPedidoDTO, qtSaldoCalculadoRoteiro, qtSaldoCalculadoRoteiroGer);
					itemNotaCliente.getMovimentosPedidos().add(movimentoEncerramento);			
				}
			} 
		}
	}
	
	/**
	 * A service built for the invoice's company sets the item's first unit value from the order
	 * item.
	 */
	private void insereValorUnitario(ItemNotaCliente item, ItemPedido itemPedido) {
		NotaClienteRomaneioValorUnitarioService valorUnitarioService = notaClienteRomaneioValorUnitarioFactory.build(item.getNotaCliente().getEmpresa());
		valorUnitarioService.setValorUnitario(item, itemPedido);
	}

	/**
	 * Creates one stock row per volume with its batch and quantities. The stock operation and both
	 * locations come from the item nature. The product and units come from the batch's product,
	 * not from the item's.
	 */
	private void criaEstoqueParaItem(ItemNotaCliente item, DadosParaItemNotaClienteCarregamentoDTO dadoDTO) {
		item.setItensNotasOrdensProducoes(new ArrayList<ItemNotaOrdemProducao>());
		for (PedidoVolume pedidoVolume : dadoDTO.getPedidosVolumes()) {
			ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();
			itemNotaOrdemProducao.setItemNotaCliente(item);
			itemNotaOrdemProducao.setUsuarioStamp(item.getUsuarioStamp());
			itemNotaOrdemProducao.setBatch(pedidoVolume.getVolumeBatch());
			itemNotaOrdemProducao.setQtPrincipal(pedidoVolume.getQtPrincipal().doubleValue());
			itemNotaOrdemProducao.setQtGerencial(pedidoVolume.getQtGerencial());
			itemNotaOrdemProducao.setOperacaoEstoque(item.getItemNatureza().getOperacaoEstoque());
			itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(item.getItemNatureza().getOperacaoEstoque().getLocalizacaoOrigem());
			itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(item.getItemNatureza().getOperacaoEstoque().getLocalizacaoDestino());
			itemNotaOrdemProducao.setProduto(pedidoVolume.getVolumeBatch().getProduto());
			itemNotaOrdemProducao.setUnidadeMedida(pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida());
			itemNotaOrdemProducao.setUnidadeMedidaGer(pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedidaGerencial());
			item.getItensNotasOrdensProducoes().add(itemNotaOrdemProducao );
		}
	}

	/**
	 * Groups the volumes by the helper's key. The first volume of a key creates the group with its
	 * route, product and close flag, and later volumes are added without a flag. The close flag is
	 * set when the order item id appears in the filter's list of ids to close.
	 */
	private List<DadosParaItemNotaClienteCarregamentoDTO> getDadosParaGerarItens(List<PedidoVolume> list, CarregamentoFilterDTO bean) {
		Map<String, DadosParaItemNotaClienteCarregamentoDTO> map = new HashMap<String, DadosParaItemNotaClienteCarregamentoDTO>();
		for (PedidoVolume pedidoVolume : list) {
			String keyDadosItem = NotaClienteCarregamentoRomaneioHelper.createKeyDadosItem(pedidoVolume);
			DadosParaItemNotaClienteCarregamentoDTO dadosDTO = map.get(keyDadosItem);
			if (dadosDTO == null) {
				DadosParaItemNotaClienteCarregamentoDTO dto = new DadosParaItemNotaClienteCarregamentoDTO();
				RoteiroItemPedido roteiroItemPedido = pedidoVolume.getRoteiroItemPedido();
				dto.setRoteiroItemPedido(roteiroItemPedido);
				dto.setProduto(roteiroItemPedido.getItemPedido().getProduto());
				boolean deveEncerrar = false;
				if (bean.getIdsPedidosParaEncerrar() != null && bean.getIdsPedidosParaEncerrar().size() > 0) {
					for (Integer idPedidoParaEncerar : bean.getIdsPedidosParaEncerrar()) {
						if (idPedidoParaEncerar != null && idPedidoParaEncerar.equals(roteiroItemPedido.getItemPedido().getIdItemPedido())) deveEncerrar = true;
					}
				}
				
				dto.addBoolean(pedidoVolume, deveEncerrar);
				map.put(keyDadosItem, dto);
			} else {
				dadosDTO.add(pedidoVolume);
				map.put(keyDadosItem, dadosDTO);
			}
		}

		return new ArrayList<DadosParaItemNotaClienteCarregamentoDTO>(map.values());
	}

	
	
	/**
	 * Fetched from the server on each call, so nothing is held in this builder.
	 */
	public ParametroVenda getParametroVenda(Empresa empresa) {
		ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
		return parametroVenda;
	}

	

	/**
	 * Sums item values in the billing index, converts each total into the index of every invoice
	 * row, and writes it there. vlFaturado starts from the header freight and accessory expenses,
	 * plus insurance when not exporting. For example, header freight 10 and insurance 5, one
	 * billed item of 100 with tax 8 and item freight 10 give 123, 123 and a billed total of 133.
	 */
	private void atualizaNotaClienteIdx(NotaCliente notaCliente, NotaClienteCarregamentoDTO notaClienteCarregamentoDTO, CarregamentoFilterDTO bean) {
		double vlProduto = 0d;
		double vlServico = 0d;
		double vlBaseVenda = 0d;
		
		double vlFaturado = DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlFrete(), 4)
				+ DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlDespesasAcessorias(), 4);
		
		if (!bean.isExportacao()) {
			vlFaturado +=DecimalUtil.roundDouble(notaCliente.getNotaClienteIdx(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento()).getVlSeguro(), 4);
		}
		
		double vlTotal = vlFaturado;
		double vlDescontoAcrescimo = 0d;
		double vlFrete = 0d;
		double vlSerguro = 0d;
		double vlDespesaAcessorias = 0d;

		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			
			// getVlImposto starts from zero for each item and returns this item's tax, which is then
			// added per index row below.
			double vlImposto = impostoNotaClienteBuilder.getVlImposto(notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), 0D, itemNotaCliente);
			
			// Items whose nature sets no commission value type are treated as VENDA.
			TipoValorComissaoEnum dmTipoValorComissao = TipoValorComissaoEnum.VENDA;
			if(itemNotaCliente.getItemNatureza().getDmTipoValorComissao() != null) {
				dmTipoValorComissao = itemNotaCliente.getItemNatureza().getDmTipoValorComissao();
			}

			for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
				if (notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento().equals(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico())) {
					vlFrete = vlFrete+itemNotaClienteIdx.getVlFrete();
					vlSerguro = vlSerguro+itemNotaClienteIdx.getVlSeguro();
					vlDespesaAcessorias = vlDespesaAcessorias+itemNotaClienteIdx.getVlDespesasAcessorias();
									
					// SERVICO items copy their item value into the service value before it is
					// summed.
					if (TipoValorComissaoEnum.SERVICO.equals(dmTipoValorComissao)) {
						itemNotaClienteIdx.setVlServico(itemNotaClienteIdx.getVlItem());
					}
					
					if("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {						
						vlFaturado +=itemNotaClienteIdx.getVlItem()+vlImposto;
					}
					
					// Counts as product value when the quantity is positive, or when the item's
					// operation nature code begins with the digit 7.
					if (itemNotaCliente.getQtItem() > 0 || "7".equals(itemNotaCliente.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0, 1))) {
						vlProduto += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2);
					}
					
					vlDescontoAcrescimo += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlDescontoAcrescimo(), 2);
					vlServico += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlServico(), 2);
					vlTotal +=DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem(), 2)+vlImposto;
					
					// The sales base adds item, accessory expenses, freight and tax, only for
					// natures whose operation is VENDA.
					if(TipoOperacaoFiscal.VENDA==itemNotaCliente.getItemNatureza().getDmOperacao()) {
						vlBaseVenda += DecimalUtil.roundDouble(itemNotaClienteIdx.getVlItem()+itemNotaClienteIdx.getVlDespesasAcessorias()+itemNotaClienteIdx.getVlFrete()+vlImposto, 2);
					}
				}
			}
		}
		
		// Adds the item-level freight, insurance and accessory expenses to the billed sum, each
		// rounded to 4 decimals.
		double newVlFaturado = DecimalUtil.roundDouble(vlFaturado, 4) + DecimalUtil.roundDouble(vlFrete, 4) + DecimalUtil.roundDouble(vlSerguro, 4) + DecimalUtil.roundDouble(vlDespesaAcessorias, 4);

		for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
			notaClienteIdx.setVlProduto(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlProduto));
			notaClienteIdx.setVlServico(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlServico));
			notaClienteIdx.setVlBaseVenda(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlBaseVenda));
			notaClienteIdx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlDescontoAcrescimo));
			notaClienteIdx.setVlFaturado(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), newVlFaturado));
			notaClienteIdx.setVlNota(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlTotal));
			notaClienteIdx.setVlFrete(indiceEconomicoBO.converteValor(notaCliente.getDtEmissao(), indiceEconomicoEmpresa, notaClienteCarregamentoDTO.getIndiceEconomicoFaturamento(), notaClienteIdx.getParametroIndexador().getIndiceEconomico(), vlFrete));
		}
	}

	/**
	 * Assumes the title list is not empty. The callers check this first.
	 */
	private TituloNotaCliente getTituloNotaCliente(NotaCliente nota) {
		return nota.getTitulosNotasClientes().get(0);
	}
	
	/**
	 * Uses the romaneio's expected billing date when the flag is SIM and the date exists.
	 * Otherwise it uses today's date from the default time zone.
	 */
	private LocalDate getDataFaturamento(Romaneio romaneio, SimNao dmUtilizaDataPrevistaFaturamento) {
		LocalDate dtFaturamento = null;
		if(SimNao.SIM.equals(dmUtilizaDataPrevistaFaturamento) ) {
			dtFaturamento = romaneio.getDtPrevistaFaturamento();
		}
		if(dtFaturamento == null) {
			dtFaturamento = new LocalDate();
		}
		return dtFaturamento;
	}

	public void setParametroRomaneioBO(ParametroRomaneioBO parametroRomaneioBO) {
		this.parametroRomaneioBO = parametroRomaneioBO;
	}

	public void setFatorConversaoBO(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}
	
	/**
	 * Lets the injector fill this builder's dependencies.
	 */
	@Override
	public void injetaDependecias(NotaClienteCarregamentoInjector injector) {
		injector.inject(this);
	}
}
