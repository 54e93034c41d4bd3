/*
 * Reads, saves, confirms and reverses romaneios, records whose items link order items, products
 * and packed volumes for one company, on top of the inherited dao of BOTemplate. Saving validates,
 * numbers and updates volumes and weights. Unless the company's ParametroRomaneio asks for manual
 * confirmation, it then confirms at once, either as a loading or through the romaneio confirmation
 * services. Confirmation and reversal pass stock and order movements to injected services, then
 * update pallet transfers, sales contracts, returned-volume locks and customs records in a fixed
 * order. Most read methods build HQL or Criteria and walk the result graph with dao.initialize
 * before returning, and many leave out romaneios in situations '4' and '9'. Validation helpers
 * guard deletion and reversal with internationalized business exceptions.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InvoiceEnderecoPessoa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.EfetivarRomaneioFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheet;
import com.belrifen.antara.venda.faturamento.domain.DeliverySheetRomaneio;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeService;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoTransporte;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioFilter;
import com.belrifen.antara.venda.pedido.report.VinculoItemPedidoNotaRomaneioSubRomaneioView;
import com.belrifen.antara.venda.romaneio.dao.NumeracaoRomaneioDAO;
import com.belrifen.antara.venda.romaneio.domain.CaracteristicaVolume;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoCarregamento;
import com.belrifen.antara.venda.romaneio.domain.EfetivacaoRomaneioView;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.antara.venda.romaneio.domain.NumeracaoRomaneioService;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.ParametroTipoRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItemIdx;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioQueryView;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolumeItem;
import com.belrifen.antara.venda.romaneio.domain.chemical.RomaneioItemChemicalBatch;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoRomaneioVolumeDTO;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.antara.venda.romaneio.lookup.PesquisaRomaneio;
import com.belrifen.antara.venda.romaneio.lookup.PesquisaRomaneioItem;
import com.belrifen.antara.venda.romaneio.lookup.PesquisaRomaneioItemResultView;
import com.belrifen.antara.venda.romaneio.report.RomaneioFaturamentoFilter;
import com.belrifen.antara.venda.romaneio.report.RomaneioReportFilter;
import com.belrifen.antara.venda.romaneio.report.SituacaoRomaneioReport;
import com.belrifen.antara.venda.romaneio.service.ContratoVendaService;
import com.belrifen.antara.venda.romaneio.service.EfetivadorRomaneioService;
import com.belrifen.antara.venda.romaneio.service.EmailCancelamentoEfetivacaoRomaneioService;
import com.belrifen.antara.venda.romaneio.service.GeradorMovimentoPedidoEfetivacaoRomaneioDTO;
import com.belrifen.antara.venda.romaneio.service.GeradorMovimentosPedidosEfetivacaoCarregamento;
import com.belrifen.antara.venda.romaneio.service.TransferenciaPaletesService;
import com.belrifen.antara.venda.romaneio.service.VolumeDevolvidoService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Service for the Romaneio aggregate. Queries and writes go through the inherited dao, while
 * stock, order, contract, customs and document work is delegated to the collaborators injected
 * below. Each collaborator is looked up by field name or by the explicit bean name given in its
 * annotation.
 */
public class RomaneioBO extends BOTemplate<Romaneio> {

	@Resource
	private ParametroRomaneioBO parametroRomaneioBO;
	
	/**
	 * Injected by the explicit bean name parametroEncerramentoOPImpl. Only
	 * updatePesoVolumeByRomaneioVolume reads it, to take the scale for a newly created weight
	 * record.
	 */
	@Resource(name = "parametroEncerramentoOPImpl")
	private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

	@Resource
	private VolumeBO volumeBO;
	
	@Resource
	private EstoqueBO estoqueBO;
	
	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;
	
	/**
	 * Protected, like romaneioPedidoService, so subclasses and classes in the same package can
	 * reach it. estornar uses it to delete the order movements of a reversed romaneio.
	 */
	@Resource
	protected MovimentoPedidoBO movimentoPedidoBO;
	
	@Resource
	private VolumeBatchDataDAO volumeBatchDataDAO;
	
	/**
	 * Bean volumeDAOImpl. pesquisaRomaneio uses it to find the volumes stored at a stock location
	 * before filtering romaneios by them.
	 */
	@Resource(name="volumeDAOImpl")
	private VolumeDAO volumeDAO;
	
	@Resource
	private TransferenciaPaletesService transferenciaPaletesService;
	
	@Resource
	private ContratoVendaService contratoVendaService;
	
	@Resource
	private EfetivadorRomaneioService efetivadorRomaneioService;
	
	@Resource
	private PedidoVolumeDAO pedidoVolumeDAOImpl;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	@Resource
	private DocumentoService documentoService;
	
	@Resource
	private ProcessadorDocumento processadorDocumento;
	
	@Resource 
	private RomaneioMovimentoEstoqueService romaneioMovimentoEstoqueService;
	
	@Resource
	protected RomaneioPedidoService romaneioPedidoService;
	
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	/**
	 * Package-private injected generator. efetivaCarregamento calls it to create the order
	 * movements of a loading confirmation.
	 */
	@Resource
	GeradorMovimentosPedidosEfetivacaoCarregamento geradorMovimentosPedidosEfetivacaoCarregamento;
	
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	
	@Resource
	private NumeracaoRomaneioService numeracaoRomaneioService;
	
	@Resource
	private NumeracaoRomaneioDAO numeracaoRomaneioDAO;
	
	@Resource
	private CustomsRomaneioService customsRomaneioService;
	
	/**
	 * Not injected. getPedidoVolumeService fills it from XMLBusinessFactory on first use, so read
	 * it only through that getter.
	 */
	protected PedidoVolumeService pedidoVolumeService;
	
	@Resource
	private VolumeDevolvidoService volumeDevolvidoService;
	
	@Resource
	private EmailCancelamentoEfetivacaoRomaneioService emailCancelamentoEfetivacaoRomaneioService;

	/**
	 * Loads one romaneio by id through the item query of createHQL and takes the romaneio from the
	 * first returned item. Because the query starts from RomaneioItem, a romaneio with no items
	 * yields null. When one is found, initializeRomaneio loads the rest of its graph.
	 */
	public Romaneio get(Integer id) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		createHQL(hql);
		hql.append("where roma.idRomaneio = ? ");
		parameters.add(id);
		List<RomaneioItem> result = dao.query(hql.toString(),parameters.toArray());
		Romaneio romaneio = null;
		if (result != null && result.size() > 0) {
			romaneio = result.get(0).getRomaneio();

			initializeRomaneio(romaneio);
		}
		return romaneio;
	}
	
	/**
	 * Builds one packing-report row per romaneio volume for each romaneio the filter selects,
	 * projected into RomaneioPackingDTO by alias. The only aggregate, min(pele.dtMedicao), keeps
	 * the earliest skin measurement date per row. That is why every other selected column is
	 * repeated in the group by, with Produto and Volume expanded through dao.createGroupByForBean.
	 */
	public List<RomaneioPackingDTO> queryReportPackingKTT(Romaneio filter) {
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct volu.nrVolume as nrVolume ");
		hql.append(", volu.nrAno as nrAnoVolume ");
		hql.append(", prod as produto ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", itpe.nrPedidoCliente as nrItemPedidoCliente ");
		hql.append(", itpe.sqItemPedido as sqItemPedido ");
		hql.append(", pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", rovo.qtGerencial as qtGerencial ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", rovo.qtItem as qtPrincipal ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", rovo.vlPesoLiquido as pesoLiquido ");
		hql.append(", rovo.vlPesoBruto as pesoBruto ");
		hql.append(", pedi.nrAno as nrAnoPedido ");
		hql.append(", tipe.nmTipoPedido as tipoPedido ");
		hql.append(", roma.nrRomaneio as nrRomaneio ");
		hql.append(", desh.idDeliverySheet as idDeliverySheet ");
		hql.append(", roma.dtEmissao as dtEmissao ");
		hql.append(", roma.nrRomaneio as nrRomaneio ");
		hql.append(", roma.txObservacao as txObservacaoRomaneio ");
		hql.append(", volu as volume ");
		hql.append(", roit.sqRomaneioItem as sqItem ");
		hql.append(", pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append(", min(pele.dtMedicao) as dtMedicaoPelePele ");
		hql.append(", volu.dtVolume as  dtProducao ");
		hql.append(", roma.nrConfirmacaoRomaneio as nrConfirmacaoRomaneio ");
		
		hql.append("from RomaneioVolume as rovo  ");
		hql.append("inner join rovo.romaneioItem as roit ");
		hql.append("left join roit.localizacaoEstoqueOrigem as loes ");
		hql.append("left join roit.itemDeliverySheet as itds ");
		hql.append("left join itds.deliverySheet as desh ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("inner join roma.cliente as clie ");
		hql.append("left join rovo.volume as volu  ");
		hql.append("left join volu.posicaoDeposito as pode  ");
		hql.append("left join rovo.unidadeMedida as unme ");
		hql.append("left join rovo.unidadeMedidaGer as unmeg ");
		hql.append("left join roit.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.empresa as empr ");
		hql.append("left join pedi.tipoPedido tipe ");
		hql.append("left join roit.produto as prod ");
		hql.append("left join volu.peles as pele ");
		
		// <set> is a marker inside the string, not a bound parameter. The id set is handed
		// separately to sessionQueryHelperService.find below.
		hql.append("where roma.idRomaneio in (<set>) ");
		
		hql.append("group by ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", clie.nmFantasia  ");
		hql.append(", clie.cdPessoa  ");
		hql.append(", itpe.nrPedidoCliente  ");
		hql.append(", pedi.nrPedidoCliente  ");
		hql.append(", pedi.nrPedido  ");
		hql.append(", rovo.qtGerencial  ");
		hql.append(", unmeg.cdUnidadeMedida  ");
		hql.append(", rovo.qtItem  ");
		hql.append(", unme.cdUnidadeMedida  ");
		hql.append(", rovo.vlPesoLiquido  ");
		hql.append(", rovo.vlPesoBruto  ");
		hql.append(", pedi.nrAno  ");
		hql.append(", tipe.nmTipoPedido  ");
		hql.append(", roma.nrRomaneio  ");
		hql.append(", desh.idDeliverySheet  ");
		hql.append(", roma.dtEmissao  ");
		hql.append(", roma.nrRomaneio  ");
		hql.append(", roma.txObservacao,  ");
		hql.append(dao.createGroupByForBean(Volume.class, "volu"));
		hql.append(", roit.sqRomaneioItem  ");
		hql.append(", pode.cdPosicaoDeposito  ");
		hql.append(", loes.cdLocalizacaoEstoque  ");
		hql.append(", roma.nrConfirmacaoRomaneio ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(" order by roma.nrRomaneio, pedi.nrPedido , itpe.sqItemPedido");

		// The HashSet drops repeated ids. When the filter carries an id, only that id is queried;
		// otherwise the set holds 0 plus the id of each romaneio matching the example.
		Set<Integer> list = new HashSet<Integer>(this.getIdsRomaneioFromQueryByExample(filter));
		
		System.out.println("Query: " + hql.toString());
		System.out.println("IDS ->" + list.toString());
		return sessionQueryHelperService.find(RomaneioPackingDTO.class, hql.toString(), list);
	}
	
	/**
	 * Turns an example romaneio into ids. A set id short-circuits the search and is returned
	 * alone; otherwise queryByExample runs and each distinct id is appended once.
	 */
	public List<Integer> getIdsRomaneioFromQueryByExample(Romaneio example) {
		if (example.getIdRomaneio() != null) {
			return Arrays.asList(example.getIdRomaneio());
		}
		
		List<Integer> idsRomaneio = new ArrayList<Integer>();
		// 0 goes in first, so the list is never empty, even when the example matches no romaneio.
		idsRomaneio.add(0);
		List<Romaneio> result = this.queryByExample(example);
		if (result.size() > 0){
			for (Romaneio romaneio : result) {
				if (!idsRomaneio.contains(romaneio.getIdRomaneio())){
					idsRomaneio.add(romaneio.getIdRomaneio());
				}
			}
		}
		
		return idsRomaneio;
	}

	/**
	 * Loads each id through get, which already initializes the main graph, then also initializes
	 * every stock movement of every item and its batch. BatchInitializerFactory picks the
	 * initializer from the batch instance, so each batch kind loads its own parts. Output order
	 * follows the iteration order of the given set.
	 */
	public List<Romaneio> inicializaRomaneios(Set<Integer> idsRomaneios) throws AntaraException{
		List<Romaneio> list = new ArrayList<Romaneio>();
		for (Integer id : idsRomaneios) {
			Romaneio romaneio = this.get(id);
			for (RomaneioItem  item : romaneio.getRomaneiosItens()) {
				for (MovimentoEstoque movimentoEstoque : item.getMovimentosEstoques()){
					dao.initialize(movimentoEstoque);
					if (movimentoEstoque.getBatch() != null) {
						BatchInitializerFactory.getInitializer(movimentoEstoque.getBatch()).initialize(movimentoEstoque.getBatch());
					}
				}
			}
			list.add(romaneio);
		}
		return list;
	}

	/**
	 * Writes the shared select-and-fetch part of the item query used by get, getPesquisaRomaneio
	 * and getPesquisaRomaneioItem. It ends without a where clause, with a trailing space, so each
	 * caller appends its own condition. Only the join to the romaneio is inner, so items always
	 * come with their romaneio, while every other association is an optional left fetch.
	 */
	private void createHQL(StringBuffer hql) {
		hql.append("select roit ");
		hql.append("from RomaneioItem as roit ");
		hql.append("inner join fetch roit.romaneio as roma ");
		hql.append(" left join fetch roma.cliente as clie ");
		hql.append(" left join fetch roma.funcionario as func ");
		hql.append(" left join fetch roma.transportador as tran ");
		hql.append(" left join fetch roma.romaneiosNotasClientes as ronc ");
		hql.append(" left join fetch roit.listaSeparacao as lise ");
		hql.append(" left join fetch roit.animalBase as anba ");
		hql.append(" left join fetch roit.artigo as arti ");
		hql.append(" left join fetch roit.classe as clas ");
		hql.append(" left join fetch roit.cor as cor ");
		hql.append(" left join fetch roit.estadoPele as espe ");
		hql.append(" left join fetch roit.qualidade as qual ");
		hql.append(" left join fetch roit.subTipo as suti ");
		hql.append(" left join fetch roit.tamanho as tama ");
		hql.append(" left join fetch roit.tipoAcabado as tiac ");
		hql.append(" left join fetch roit.embalagem as emba ");
		hql.append(" left join fetch roit.localizacaoEstoqueDestino as loed  ");
		hql.append(" left join fetch roit.localizacaoEstoqueOrigem as loes ");
		hql.append(" left join fetch roit.operacaoEstoque as oper ");
		hql.append(" left join fetch oper.localizacaoDestino as opld ");
		hql.append(" left join fetch oper.localizacaoOrigem as oplo ");
		hql.append(" left join fetch roit.unidadeMedida as unme  ");
		hql.append(" left join fetch roit.unidadeMedidaGer as umge ");
		hql.append(" left join fetch roit.produto as prod ");
		hql.append(" left join fetch prod.classificacaoFiscal as clfi ");
		hql.append(" left join fetch roit.itemPedido as itpe ");
		hql.append(" left join fetch itpe.itemContratoVenda as itcove ");
		hql.append(" left join fetch itcove.contratoVendas as cove ");
		hql.append(" left join fetch itpe.pedido as pedi ");
		hql.append(" left join fetch pedi.empresa as peem ");
		hql.append(" left join fetch pedi.tipoPedido as tipe ");
		hql.append(" left join fetch itpe.unidadeMedida as unip ");
		hql.append(" left join fetch itpe.unidadeMedidaGer as ugip  ");
	}

	/**
	 * Walks the graph that screens and reports read later. It loads header associations, client
	 * invoice addresses and notes first, then per item its characteristics, locations, order data
	 * and volumes. Null guards exist for cliente, the locations, produto, chemical batches,
	 * itemPedido and volume. Other links are read directly, so each item needs an operacaoEstoque,
	 * each itemPedido a pedido, and each ItemPedidoIdx a ParametroIndexador.
	 */
	private void initializeRomaneio(Romaneio romaneio) {
		dao.initialize(romaneio.getCliente());
		dao.initialize(romaneio.getEmpresa());
		if (romaneio.getCliente() != null && romaneio.getCliente().getInvoicesEnderecosPessoas() != null) {
			for (InvoiceEnderecoPessoa enderecoPessoa : romaneio.getCliente().getInvoicesEnderecosPessoas()) {
				dao.initialize(enderecoPessoa);
			}
		}
		dao.initialize(romaneio.getFuncionario());
		dao.initialize(romaneio.getTransportador());
		dao.initialize(romaneio.getTipoRomaneio());
		dao.initialize(romaneio.getTxtGeral());
		dao.initialize(romaneio.getRomaneiosNotasClientes());
		for (RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
			dao.initialize(romaneioNotaCliente.getNotaCliente());
		}

		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			dao.initialize(romaneioItem.getListaSeparacao());
			initializeDetalhe(romaneioItem.getAnimalBase());
			initializeDetalhe(romaneioItem.getArtigo());
			initializeDetalhe(romaneioItem.getClasse());
			initializeDetalhe(romaneioItem.getCor());
			initializeDetalhe(romaneioItem.getEstadoPele());
			initializeDetalhe(romaneioItem.getQualidade());
			initializeDetalhe(romaneioItem.getSubTipo());
			initializeDetalhe(romaneioItem.getTamanho());
			initializeDetalhe(romaneioItem.getTipoAcabado());

			dao.initialize(romaneioItem.getMovimentosPedidos());
			dao.initialize(romaneioItem.getEmbalagem());
			dao.initialize(romaneioItem.getLocalizacaoEstoqueDestino());
			// The location is optional on an item, so its default chemical batch is read only when
			// the location exists.
			if (romaneioItem.getLocalizacaoEstoqueDestino() != null) {
				dao.initialize(romaneioItem.getLocalizacaoEstoqueDestino().getDefaultChemicalBatch());
			}

			dao.initialize(romaneioItem.getLocalizacaoEstoqueOrigem());
			if (romaneioItem.getLocalizacaoEstoqueOrigem() != null) {
				dao.initialize(romaneioItem.getLocalizacaoEstoqueOrigem().getDefaultChemicalBatch());
			}
			dao.initialize(romaneioItem.getOperacaoEstoque());
			dao.initialize(romaneioItem.getOperacaoEstoque().getLocalizacaoDestino());
			dao.initialize(romaneioItem.getOperacaoEstoque().getLocalizacaoOrigem());
			dao.initialize(romaneioItem.getUnidadeMedida());
			dao.initialize(romaneioItem.getUnidadeMedidaGer());
			dao.initialize(romaneioItem.getUnidadeMedidaGer());
			dao.initialize(romaneioItem.getUnidadeMedida());
			dao.initialize(romaneioItem.getProduto());
			if (romaneioItem.getProduto() != null) {
				dao.initialize(romaneioItem.getProduto().getClassificacaoFiscal());
				dao.initialize(romaneioItem.getProduto().getProdutosDetalhes());
				dao.initialize(romaneioItem.getProduto().getCor());
				dao.initialize(romaneioItem.getProduto().getArtigo());
				dao.initialize(romaneioItem.getProduto().getEstadoPele());
				dao.initialize(romaneioItem.getProduto().getTamanho());
				dao.initialize(romaneioItem.getProduto().getClasse());
				dao.initialize(romaneioItem.getProduto().getSubTipo());
				dao.initialize(romaneioItem.getProduto().getQualidade());
			}
			// The chemical batch collection is checked for null before it is initialized and
			// walked. Each link and its chemical batch are loaded.
			if (romaneioItem.getRomaneiosChemicalBatches() != null) {
				dao.initialize(romaneioItem.getRomaneiosChemicalBatches());
				for (RomaneioItemChemicalBatch romaItemChemicalBatch : romaneioItem.getRomaneiosChemicalBatches()) {
					dao.initialize(romaItemChemicalBatch);
					dao.initialize(romaItemChemicalBatch.getChemicalBatch());
				}
			}
			if (romaneioItem.getItemPedido() != null) {
				for (ItemPedidoIdx itemPedidoIdx : romaneioItem.getItemPedido().getItensPedidosIdx()) {
					dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
				}
				dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda());

				if (romaneioItem.getItemPedido().getItemContratoVenda() != null) {
					dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getContratoVendas());
				}

				dao.initialize(romaneioItem.getItemPedido().getPedido().getEmpresa());

				dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
				dao.initialize(romaneioItem.getItemPedido().getPedido().getItensPedidos());
				dao.initialize(romaneioItem.getItemPedido().getPedido().getCliente());
				dao.initialize(romaneioItem.getItemPedido().getUnidadeMedida());
				dao.initialize(romaneioItem.getItemPedido().getUnidadeMedidaGer());
				dao.initialize(romaneioItem.getItemPedido().getMovimentosPedidosFaturados());

				// For each routing of the order item, loads the manufacturing company and base
				// animal. It then loads the manufacturing company of every routing of every item
				// in the same order, not only this item's.
				for (RoteiroItemPedido roteiroItemPedido : romaneioItem.getItemPedido().getRoteirosItensPedidos()) {
					dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
					dao.initialize(roteiroItemPedido.getAnimalBase());
					dao.initialize(roteiroItemPedido.getItemPedido().getToleranciaPedido());
					for (ItemPedido itpe : roteiroItemPedido.getItemPedido().getPedido().getItensPedidos()) {
						for (RoteiroItemPedido roip : itpe.getRoteirosItensPedidos()) {
							dao.initialize(roip.getEmpresaFabricacao());
						}
					}
					if (roteiroItemPedido.getItemPedido().getProduto() != null) {
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getCor());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getArtigo());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getEstadoPele());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getTamanho());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getClasse());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getSubTipo());
						dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getQualidade());

					}
				}
			}

			// Volume-level part: units of the romaneio volume, then the physical volume with its
			// deposit position and item characteristics, then its movements, company and
			// packaging. The two volume null checks are separate but test the same condition.
			if (romaneioItem.getRomaneiosVolumes() != null) {
				for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
					dao.initialize(romaneioVolume.getUnidadeMedida());
					dao.initialize(romaneioVolume.getUnidadeMedidaGer());
					dao.initialize(romaneioVolume.getVolume());
					if (romaneioVolume.getVolume() != null) {
						dao.initialize(romaneioVolume.getVolume().getPosicaoDeposito());
					}
					if (romaneioVolume.getVolume() != null) {
						for (VolumeItem volumeItem : romaneioVolume.getVolume().getVolumesItens()) {
							initializeDetalhe(volumeItem.getTipoPelo());
							initializeDetalhe(volumeItem.getSubTipo());
							initializeDetalhe(volumeItem.getTamanho());
							initializeDetalhe(volumeItem.getClasse());
							initializeDetalhe(volumeItem.getEstadoPele());
							initializeDetalhe(volumeItem.getArtigo());
							initializeDetalhe(volumeItem.getEspessura());
							initializeDetalhe(volumeItem.getCor());
							initializeDetalhe(volumeItem.getQualidade());
							initializeDetalhe(volumeItem.getTipoAcabado());
							initializeProdutoDetalhe(volumeItem.getProduto());
							initializeLoteExpediente(volumeItem.getLoteExpediente());
							initializeOrdemProducao(volumeItem.getOrdemProducao());
							dao.initialize(volumeItem.getUnidadeMedidaGer());
							dao.initialize(volumeItem.getUnidadeMedida());
						}
						dao.initialize(romaneioVolume.getVolume().getMovimentosVolumes());
						dao.initialize(romaneioVolume.getVolume().getEmpresa());
						dao.initialize(romaneioVolume.getVolume().getEmbalagem());
					}
					// Characteristics recorded on the romaneio volume itself are initialized
					// separately from those of the physical volume items above.
					for (RomaneioVolumeItem romaneioVolumeItem : romaneioVolume.getRomaneiosVolumesItens()) {
						initializeDetalhe(romaneioVolumeItem.getClasse());
						initializeDetalhe(romaneioVolumeItem.getTamanho());
						initializeDetalhe(romaneioVolumeItem.getSubTipo());
						initializeDetalhe(romaneioVolumeItem.getTipoPelo());
						dao.initialize(romaneioVolumeItem.getUnidadeMedida());
						dao.initialize(romaneioVolumeItem.getUnidadeMedidaGer());
					}
				}
			}
		}

		// Movements of the romaneio itself are loaded last, after all items.
		dao.initialize(romaneio.getMovimentosRomaneios());
	}

	/**
	 * Example search exposed under the integration alias queryByExample. The emission-date range
	 * applies only when both dates are given; with one or none, between stays null and only the
	 * example fields filter. Results come newest first, by dtEmissao then nrRomaneio descending,
	 * with header associations, notes and each item's volumes initialized.
	 */
	@IntegrationPoint(value = "Romaneio", methodAlias = "queryByExample")
	public List<Romaneio> queryByExample(Romaneio example, LocalDate dtInicio, LocalDate dtFim) throws AntaraException {
		Criterion between = null;
		if (dtInicio != null && dtFim != null){
			between = Restrictions.between("dtEmissao", dtInicio, dtFim);
		}
		List<Romaneio> result = dao.queryByExample(Romaneio.class, example, new String[]{"dtEmissao DESC","nrRomaneio DESC"}, between);
		for (Romaneio romaneio : result) {
			dao.initialize(romaneio.getFuncionario());
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
			dao.initialize(romaneio.getRomaneiosNotasClientes());
			dao.initialize(romaneio.getTxtGeral());
			for (RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
				dao.initialize(romaneioNotaCliente.getNotaCliente());
			}
			dao.initialize(romaneio.getRomaneiosItens());
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				dao.initialize(romaneioItem.getRomaneiosVolumes());
			}
		}
		return result;
	}

	/**
	 * Overrides the template search. Results are sorted ascending by nrRomaneio, then dtEmissao,
	 * and only client, type, notes and general text are initialized, so items and volumes are not
	 * prepared here.
	 */
	@Override
	public List<Romaneio> queryByExample(Romaneio example) throws AntaraException {
		List<Romaneio> result = dao.queryByExample(Romaneio.class, example, new String[]{"nrRomaneio","dtEmissao"});
		for (Romaneio romaneio : result) {
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
			dao.initialize(romaneio.getRomaneiosNotasClientes());
			dao.initialize(romaneio.getTxtGeral());
		}
		return result;
	}

	/**
	 * Flattens the romaneios matching the example into one list of their items, in romaneio order
	 * and then item order. It initializes what the characteristics report path reads: product
	 * detail characteristics, order and order type, volumes with skins, volume items and their
	 * characteristics, packaging and client notes.
	 */
	public List<RomaneioItem> queryRepByExample(Romaneio example) throws AntaraException {
		List<RomaneioItem> romaneiosItens = new ArrayList<RomaneioItem>();
		List<Romaneio> result = dao.queryByExample(Romaneio.class, example);
		for (Romaneio romaneio : result) {
			dao.initialize(romaneio.getFuncionario());
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
			dao.initialize(romaneio.getTxtGeral());
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				if (romaneioItem.getProduto() != null) {
					for (ProdutoDetalhe prde : romaneioItem.getProduto().getProdutosDetalhes()) {
						initializeDetalhe(prde.getDetalheCaracteristica());
					}
				}
				romaneiosItens.add(romaneioItem);
				if (romaneioItem.getRomaneio() != null) {
					Romaneio roma = romaneioItem.getRomaneio();
					for (RomaneioNotaCliente romaneioNotaCliente : roma.getRomaneiosNotasClientes()) {
						dao.initialize(romaneioNotaCliente.getNotaCliente());
					}
				}
				dao.initialize(romaneioItem.getRomaneio().getCliente());
				dao.initialize(romaneioItem.getRomaneio().getRomaneiosItens());
				dao.initialize(romaneioItem.getUnidadeMedida());
				initializeDetalhe(romaneioItem.getArtigo());
				dao.initialize(romaneioItem.getUnidadeMedidaGer());
				dao.initialize(romaneioItem.getProduto() == null ? null : romaneioItem.getProduto());
				dao.initialize(romaneioItem.getProduto() == null ? null : romaneioItem.getProduto().getUnidadeMedida());
				dao.initialize(romaneioItem.getEmbalagem() == null ? null : romaneioItem.getEmbalagem());
				dao.initialize(romaneioItem.getItemPedido());
				
				if (romaneioItem.getItemPedido() != null){
					dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
				}
				dao.initialize(romaneioItem.getItemPedido() == null ? null : romaneioItem.getItemPedido().getPedido());

				if (romaneioItem.getRomaneiosVolumes() != null) {
					// Each romaneio volume reached here needs a volume, since getPeles and
					// getVolumesItens are read from it without a guard.
					for (RomaneioVolume element : romaneioItem.getRomaneiosVolumes()) {
						dao.initialize(element.getVolume());
						dao.initialize(element.getUnidadeMedida());
						dao.initialize(element.getUnidadeMedidaGer());
						dao.initialize(element.getVolume().getPeles());
						dao.initialize(element.getRomaneiosVolumesItens());
						if (element.getVolume() != null) {
							dao.initialize(element.getVolume().getEmbalagem());

						}
						if (element.getRomaneiosVolumesItens() != null) {
							for (RomaneioVolumeItem el : element.getRomaneiosVolumesItens()) {
								dao.initialize(el.getRomaneioVolume());
								dao.initialize(el.getEspessura());
							}

						}
						
						if (element.getVolume().getVolumesItens() != null) {
							for (VolumeItem e : element.getVolume().getVolumesItens()) {
								initializeDetalhe(e.getClasse());
								initializeDetalhe(e.getEstadoPele());
								initializeDetalhe(e.getSubTipo());
								initializeDetalhe(e.getTipoPelo());
								initializeDetalhe(e.getTamanho());
							}
						}

						for (RomaneioVolumeItem elementItem : element.getRomaneiosVolumesItens()) {
							dao.initialize(elementItem.getArtigo());
						}
					}
				}

			}
			
			dao.initialize(romaneio.getRomaneiosNotasClientes());
			if (CollectionsUtil.isNotEmpty(romaneio.getRomaneiosNotasClientes())){
				for (RomaneioNotaCliente ronc : romaneio.getRomaneiosNotasClientes()){
					dao.initialize(ronc.getNotaCliente());
				}
			}
		}
		return romaneiosItens;
	}
	
	/**
	 * Integration-facing save. saveWithoutIntegration runs the same saveRomaneio steps and differs
	 * only by lacking the IntegrationPoint annotation. Both use REQUIRED propagation.
	 */
	@Override
	@IntegrationPoint(value = "Romaneio", methodAlias = "save")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public Romaneio save(Romaneio romaneio) throws AntaraException {
		Romaneio savedRomaneio = this.saveRomaneio(romaneio);
		
		return savedRomaneio;
	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public Romaneio saveWithoutIntegration(Romaneio romaneio) throws AntaraException {
		Romaneio savedRomaneio = this.saveRomaneio(romaneio);

		return savedRomaneio;
	}

	/**
	 * Order matters. Validation and the item check run before anything is written. The number is
	 * adjusted before the first save, so a new romaneio is stored with a free number. Volumes and
	 * weights are updated before the romaneio itself is saved. Only after dao.save does the
	 * company parameter decide on confirmation.
	 */
	private Romaneio saveRomaneio(Romaneio romaneio) {
		antaraValidationServerHandler.handleValidation(new RomaneioValidationSave(romaneio));
		
		validaRomaneiosItens(romaneio);
		
		ajustaNrRomaneio(romaneio);
		
		// A null flag becomes "N"; a value the caller already set is kept.
		if (romaneio.getDmEfetivado() == null) {
			romaneio.setDmEfetivado("N");
		}

		updateDadosVolumeByRomaneio(romaneio);
		
		dao.save(romaneio);
		// parametroRomaneioBO.get is called here with the company code and true, while
		// updateDadosVolumeByRomaneio passes the Empresa. When dmEfetivaManual is "S", no
		// confirmation and no contract save happen during the save.
		ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(romaneio.getEmpresa().getCdEmpresa(), true);
		if (!"S".equals(parametroRomaneio.getDmEfetivaManual())) {
			// The order-closing mode picks the path. BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE
			// confirms through efetivaCarregamento; any other mode confirms through
			// efetivaRomaneio and its services.
			if (TipoBaixaPedido.BAIXA_POR_CARREGAMENTO_SEM_NOTA_CLIENTE.equals(parametroRomaneio.getDmBaixaPedido())) {
				this.efetivaCarregamento(romaneio);
			} else {
				this.efetivaRomaneio(romaneio);
			}
			contratoVendaService.save(Arrays.asList(romaneio), romaneio.getEmpresa());
		}
		
		// Runs on every save, whether or not the romaneio was confirmed above.
		volumeDevolvidoService.bloqueiaUsoVolumesDevolvidos(romaneio);
		
		return romaneio;
	}

	/**
	 * Only a romaneio without an id is renumbered. For an existing one, the number held on the
	 * object is saved as it is.
	 */
	private void ajustaNrRomaneio(Romaneio romaneio) {
		if (romaneio.getIdRomaneio() == null){
			//valida se já existe no banco uma numeracao com este numero, e caso exista busca até encontrar uma numeracao valida, caso contrario retorna o mesmo nrRomaneio
			Integer numeroValido = numeracaoRomaneioService.geraNumeracaoValida(romaneio);
			romaneio.setNrRomaneio(numeroValido);
		}
	}

	/**
	 * Rejects a romaneio without items with a translated message built from the keys
	 * X_NAO_POSSUI_Y, ROMANEIO and ITENS_VINCULADOS. Saving stops before anything is written.
	 */
	private void validaRomaneiosItens(Romaneio romaneio) {
		if (CollectionsUtil.isEmpty(romaneio.getRomaneiosItens())){
			I18nMessage message = I18nMessage.create()
				.concatI18n("X_NAO_POSSUI_Y")
				.withI18n("ROMANEIO")
				.withI18n("ITENS_VINCULADOS")
				.end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * For each volume of each item, saves the volume and rewrites its weight record. When the item
	 * has an order item and the company parameter allows it, it also updates the single link
	 * between that order item's routing for this company and the volume. Items without volumes are
	 * skipped.
	 */
	private void updateDadosVolumeByRomaneio(Romaneio romaneio) {
		ParametroRomaneio parametroRomaneio = parametroRomaneioBO.get(romaneio.getEmpresa());
		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			if (CollectionsUtil.isNotEmpty(romaneioItem.getRomaneiosVolumes())) {
      	for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
          this.updateDadosVolume(romaneioVolume);
          this.updatePesoVolumeByRomaneioVolume(romaneioVolume, romaneio.getEmpresa());
          if (romaneioItem.getItemPedido() != null && parametroRomaneio.atualizarVinculoVolumePedidoAutomaticamente()) {
          	 RoteiroItemPedido roteiroItemPedido = romaneioItem.getItemPedido().getRoteiroItemPedido(romaneio.getEmpresa());
             this.getPedidoVolumeService().updateVinculoUnico(roteiroItemPedido, romaneioVolume.getVolume());
          }
        }
      }
		}
	}
	
	
	/**
	 * Lazy getter. The service comes from XMLBusinessFactory on the first call and is reused
	 * afterwards; this class sets the field nowhere else.
	 */
	private PedidoVolumeService getPedidoVolumeService(){
		if (pedidoVolumeService == null) {
			pedidoVolumeService = XMLBusinessFactory.create("pedidoVolumeService");
		}
		return pedidoVolumeService;
	}

	/**
	 * Saves the physical volume and flushes at once. The write reaches the database before
	 * updatePesoVolumeByRomaneioVolume looks up the weight record of the same volume.
	 */
	private void updateDadosVolume(RomaneioVolume romaneioVolume) {
		volumeBO.save(romaneioVolume.getVolume());
		dao.flush();
	}

	/**
	 * Finds the volume's weight record, or creates one dated today with the scale from the
	 * company's ParametroEncerramentoOP, the item's product, the company and the romaneio volume's
	 * user stamp. An existing record keeps those fields and only receives new weights.
	 */
	private void updatePesoVolumeByRomaneioVolume(RomaneioVolume romaneioVolume, Empresa empresa) {
		PesoVolume pesoVolume = volumeBO.findPesoVolumeByVolume(romaneioVolume.getVolume());
		if ( pesoVolume == null ){
			pesoVolume = new PesoVolume();
			pesoVolume.setVolume(romaneioVolume.getVolume());
			pesoVolume.setDtPesagem(new LocalDate());
			ParametroEncerramentoOP parametroEncerramentoOP = parametroEncerramentoOPDAO.getParametroEncerramentoOP(empresa);
			pesoVolume.setBalanca(parametroEncerramentoOP.getBalanca());
			pesoVolume.setProduto(romaneioVolume.getRomaneioItem().getProduto());
			pesoVolume.setEmpresa(empresa);
			pesoVolume.setUsuarioStamp(romaneioVolume.getUsuarioStamp());
		}
		
		// Null gross or net weights are stored as 0.
		pesoVolume.setPesoBruto(romaneioVolume.getVlPesoBruto() == null ? 0d : romaneioVolume.getVlPesoBruto().doubleValue());
		pesoVolume.setPesoLiquido(romaneioVolume.getVlPesoLiquido() == null ? 0d : romaneioVolume.getVlPesoLiquido().doubleValue());
		
		// Tare is gross minus net, computed by DecimalUtil.subtrair with 3 passed as its last
		// argument. For example, gross 12.500 and net 10.250 give a tare of 2.250.
		Double pesoTara = DecimalUtil.subtrair(romaneioVolume.getVlPesoBruto(), romaneioVolume.getVlPesoLiquido(), 3);
		pesoVolume.setPesoTara(pesoTara);
		
		dao.save(pesoVolume);
	}

	/**
	 * Confirms a romaneio as a loading. It builds the Documento, attaches to each item the
	 * currency values from criaMoedas, and lets the loading generator create the order movements
	 * from a DTO that also carries the code "675". The romaneio is then flagged "S", saved and
	 * flushed before processarGeracao runs, so the document step runs after the romaneio is
	 * written.
	 */
	private void efetivaCarregamento(Romaneio romaneio) {
		Documento documento = documentoService.getDocumentoFrom(romaneio);
		for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
			romaneioItem.setRomaneiosItensIdx(criaMoedas(romaneioItem));
		}
		
		// Without a confirmation date, the emission date is copied in before the DTO is built.
		if (romaneio.getDtEfetivacao() == null) {
			romaneio.setDtEfetivacao(romaneio.getDtEmissao());
		}
		
		GeradorMovimentoPedidoEfetivacaoRomaneioDTO dto = GeradorMovimentoPedidoEfetivacaoRomaneioDTO.create(romaneio, documento, "675");
		
		geradorMovimentosPedidosEfetivacaoCarregamento.movimentaPedidoCarregamento(dto);
		
		romaneio.setDmEfetivado("S");
		dao.save(romaneio);
		dao.flush();
		
		processadorDocumento.processarGeracao(documento);
	}

	/**
	 * Returns the batches stored for a volume, with each batch's product units and volume
	 * initialized. Each batch must have a product.
	 */
	public List<VolumeBatchData> getVolumeBatchDataFromVolume(Volume volume){
		List<VolumeBatchData> result = volumeBatchDataDAO.getBatchesVolume(volume);
		for (VolumeBatchData volumeBatchData : result) {
			dao.initialize(volumeBatchData.getBatch().getProduto().getUnidadeMedida());
			dao.initialize(volumeBatchData.getBatch().getProduto().getUnidadeMedidaGerencial());
			dao.initialize(volumeBatchData.getBatch().getVolume());
		}
		return result;
	}
	

	/**
	 * Single-romaneio entry point. It delegates with a one-element list and the romaneio's own
	 * company and user stamp.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void efetivaRomaneio(Romaneio romaneio) {
		efetivaRomaneio(Arrays.asList(romaneio),romaneio.getEmpresa(),romaneio.getUsuarioStamp());
	}

	/**
	 * Confirmation sequence. The efetivador service runs first, then pallet transfers are
	 * recorded, sales contracts and their item links are saved, and returned volumes are locked
	 * before customs is triggered. estornar reverses these steps in a similar order.
	 */
	@IntegrationPoint(value="Romaneio", methodAlias = "efetivaRomaneio")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void efetivaRomaneio(List<Romaneio> romaneios, Empresa empresa, String userStamp) {
		efetivadorRomaneioService.efetivaRomaneio(romaneios, empresa, userStamp);
		transferenciaPaletesService.save(romaneios, empresa);
		contratoVendaService.save(romaneios, empresa);
		contratoVendaService.saveItemContratoRomaneio(romaneios, empresa);

		volumeDevolvidoService.bloqueiaUsoVolumesDevolvidos(romaneios);
		//Integracao de liberação de romaneios para gerar Customs Declaration
		customsRomaneioService.createCustoms(romaneios, empresa);
	}

	/**
	 * Integration-facing reversal. estornaRomaneioWithoutIntegration runs the same estornar body
	 * without the IntegrationPoint annotation.
	 */
	@IntegrationPoint(value = "Romaneio", methodAlias = "estornaRomaneio")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void estornaRomaneio(Empresa empresa,List<Romaneio> romaneios, boolean estornarNaDataAtual, String userStamp) {
		estornar(empresa, romaneios, estornarNaDataAtual, userStamp);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void estornaRomaneioWithoutIntegration(Empresa empresa, List<Romaneio> romaneios, boolean estornarNaDataAtual, String userStamp) {
		estornar(empresa, romaneios, estornarNaDataAtual, userStamp);
	}

	/**
	 * Reverses confirmation for each romaneio reloaded from the session. Only romaneios flagged
	 * "S" are validated, have their stock movements cancelled and order movements deleted, and are
	 * reset to "N", situation "2", with no confirmation or shipping date. The pallet, contract,
	 * returned-volume, customs and email steps after the loop run for the whole list, confirmed or
	 * not.
	 */
	private void estornar(Empresa empresa, List<Romaneio> romaneios, boolean estornarNaDataAtual, String userStamp) {
		// Reloads by id so the changes below apply to session-managed instances, not to the
		// objects the caller passed in.
		romaneios = carregaRomaneiosNaSessao(romaneios);
		for (Romaneio romaneio :romaneios) {
			if ("S".equals(romaneio.getDmEfetivado())) {
				validaEstornoEfetivacaoRomaneio(romaneio);
				
				for (RomaneioItem item : romaneio.getRomaneiosItens()) {
					if (item.getMovimentosEstoques() != null) {
						for (MovimentoEstoque movimento : item.getMovimentosEstoques()) {
							// The caller's choice of reversing on the current date is stored on
							// each movement before cancellation. The cancelled movement is then
							// evicted from the session.
							movimento.setEstornarNaDataAtual(estornarNaDataAtual);
							movimentoEstoqueService.cancelarMovimentoEstoque(movimento);
							dao.evict(movimento);
						}
					}
					// The item's stock movement list is emptied once its movements are cancelled.
					item.getMovimentosEstoques().clear();
				}
				
				for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
					if (romaneioItem.getMovimentosPedidos() != null && romaneioItem.getMovimentosPedidos().size() > 0) {
						// Movements are copied to a separate list first, because removing from
						// getMovimentosPedidos while iterating that same collection would break
						// the iteration with a ConcurrentModificationException.
						List<MovimentoPedido> movimentosPedidosToRemove = new ArrayList<MovimentoPedido>();
						for (MovimentoPedido movimentoPedido : romaneioItem.getMovimentosPedidos()) {
							movimentosPedidosToRemove.add(movimentoPedido);
						}
						if (movimentosPedidosToRemove.size() > 0) {
							for (MovimentoPedido movimentoPedido : movimentosPedidosToRemove) {
								romaneioItem.getMovimentosPedidos().remove(movimentoPedido);
								movimentoPedidoBO.delete(movimentoPedido);

							}
						}
					}
				}
				
				// The reversed romaneio gets situation "2", and its confirmation and shipping
				// dates are cleared.
				romaneio.setDmEfetivado("N");
				romaneio.setDmSituacao("2");
				romaneio.setDtEfetivacao(null);
				romaneio.setDtEmbarque(null);
				dao.save(romaneio);
				// Flushed before processarCancelamento, so the reset romaneio is written first. It
				// is then evicted, so later loads in the same session read it again from the
				// database.
				dao.flush();
				processadorDocumento.processarCancelamento(romaneio);
				dao.evict(romaneio);
			}
		}
		// These steps run for every romaneio in the list, including ones that were not flagged "S"
		// and were skipped above.
		transferenciaPaletesService.delete(romaneios, empresa);
		contratoVendaService.estorna(romaneios, empresa);
		contratoVendaService.estornaItemContratoRomaneio(romaneios, empresa);
		volumeDevolvidoService.liberaUsoVolumesQueEramVolumesDevolvidos(romaneios);
		
		customsRomaneioService.deleteCustoms(romaneios);
		
		emailCancelamentoEfetivacaoRomaneioService.enviarEmail(romaneios, userStamp);
	}

	/**
	 * Fetches each romaneio again by id through dao.get, keeping the input order.
	 */
	private List<Romaneio> carregaRomaneiosNaSessao(List<Romaneio> romaneios) {
		List<Romaneio> result = new ArrayList<Romaneio>();
		for (Romaneio romaneio : romaneios){
			result.add(dao.get(Romaneio.class, romaneio.getIdRomaneio()));
		}
		return result;
	}

	/**
	 * Finds the romaneio-type parameter tied to a stock-operation suggestion. uniqueResult expects
	 * at most one match; when one is found, its type, client and suggestion are initialized.
	 */
	public ParametroTipoRomaneio getParametroTipoRomaneio(SugestaoOperacaoEstoque sugestao) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select param ");
		hql.append("from ParametroTipoRomaneio as param ");
		hql.append("inner join param.sugestaoOperacaoEstoque as soes ");
		hql.append("where 1=1 ");
		hql.append("and soes.idSugestaoOperEstoque = ? ");
		params.add(sugestao.getIdSugestaoOperEstoque());

		ParametroTipoRomaneio view = (ParametroTipoRomaneio) dao.uniqueResult(hql.toString(), params.toArray());
		if (view != null) {
			dao.initialize(view.getTipoRomaneio());
			dao.initialize(view.getCliente());
			dao.initialize(view.getSugestaoOperacaoEstoque());
		}
		return view;
	}

	/**
	 * Search for the confirmation screen. It queries items with their romaneio, employee, company
	 * and order, filters by the company and optional fields, and fully initializes each romaneio.
	 * Each romaneio is wrapped in an EfetivacaoRomaneioView with the first billing client. The
	 * inner joins on employee and company drop romaneios lacking either.
	 */
	public List<EfetivacaoRomaneioView> pesquisaRomaneios(EfetivarRomaneioFilter filter) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		hql.append("select distinct roit  ");
		hql.append("from RomaneioItem as roit ");
		hql.append("inner join fetch roit.romaneio as roma ");
		hql.append("inner join fetch roma.funcionario as func ");
		hql.append("inner join fetch roma.empresa as empr ");
		hql.append(" left join fetch roma.cliente as clie ");
		hql.append(" left join fetch roit.itemPedido as itpe ");
		hql.append(" left join fetch itpe.itemContratoVenda as itcove ");
		hql.append(" left join fetch itcove.contratoVendas as cove ");
		hql.append(" left join fetch itpe.pedido as pedi ");
		hql.append(" left join fetch pedi.companhia as comp ");

		hql.append("where empr.cdEmpresa = ? ");
		param.add(filter.getEmpresa().getCdEmpresa());

		if (filter.getNrRomaneio() != null) {
			hql.append("and roma.nrRomaneio = ? ");
			param.add(filter.getNrRomaneio());
		}
		// The initial date is bound before the branch because both forms use it as their first
		// placeholder. With no final date, the match is on that exact date.
		if (filter.getDtEmissaoInicial() != null) {
			param.add(filter.getDtEmissaoInicial());
			if (filter.getDtEmissaoFinal() != null) {
				hql.append("and roma.dtEmissao between ? and ? ");
				param.add(filter.getDtEmissaoFinal());
			} else {
				hql.append("and roma.dtEmissao = ? ");
			}
		}
		// Both confirmation bounds are bound whenever the initial one is set, so the final date
		// must be filled in too.
		if (filter.getDtEfetivacaoInicial() != null) {
			hql.append("and roma.dtEfetivacao between ? and ? ");
			param.add(filter.getDtEfetivacaoInicial());
			param.add(filter.getDtEfetivacaoFinal());
		}
		if (filter.getDmEfetivado() != null) {
			hql.append("and roma.dmEfetivado = ? ");
			param.add(filter.getDmEfetivado().getValue());
		}
		if (filter.getFuncionario() != null) {
			hql.append("and func = ? ");
			param.add(filter.getFuncionario());
		}
		if (filter.getCompanhia() != null) {
			hql.append("and pedi.companhia = ? ");
			param.add(filter.getCompanhia());
		}
		List<RomaneioItem> result = dao.query(hql.toString(),param.toArray());
		
		// A HashSet merges views that are equal under EfetivacaoRomaneioView.equals, so a romaneio
		// reached through several items can collapse into one view. The list built from the set
		// has no defined order.
		Set<EfetivacaoRomaneioView> setResult = new HashSet<EfetivacaoRomaneioView>();
		if (result != null && result.size() > 0) {
			for (RomaneioItem romaneioItem : result) {
				initializeRomaneio(romaneioItem.getRomaneio());
				
				dao.initialize(romaneioItem.getRomaneio().getRomaneiosItens());
				dao.initialize(romaneioItem.getRomaneio().getEmpresa());
				dao.initialize(romaneioItem.getRomaneio().getFuncionario());
				dao.initialize(romaneioItem.getRomaneio().getCliente());
				dao.initialize(romaneioItem.getRomaneio().getRomaneiosNotasClientes());
				for (RomaneioNotaCliente romaneioNotaCliente : romaneioItem.getRomaneio().getRomaneiosNotasClientes()) {
					dao.initialize(romaneioNotaCliente.getNotaCliente());
				}
				if (romaneioItem.getItemPedido() != null){
					dao.initialize(romaneioItem.getItemPedido());
					dao.initialize(romaneioItem.getItemPedido().getPedido());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getCliente());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getCompanhia());
	
					dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda());
					if (romaneioItem.getItemPedido().getItemContratoVenda() != null){
					dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getProduto());
					dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getUnidadeMedida());
					dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getUnidadeMedidaGer());
						dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getContratoVendas());
					}
				}
				
				if (CollectionsUtil.isNotEmpty(romaneioItem.getRomaneiosVolumes())){
					for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()){
						dao.initialize(romaneioVolume.getVolume());
						dao.initialize(romaneioVolume.getVolume().getLinhaNumeracaoVolume());
					}
				}
				
				dao.initialize(romaneioItem.getProduto());
				if (romaneioItem.getProduto() != null){
					dao.initialize(romaneioItem.getProduto().getUnidadeMedida());
					dao.initialize(romaneioItem.getProduto().getUnidadeMedidaGerencial());
				}
				
				EfetivacaoRomaneioView efetivacaoRomaneioView = new EfetivacaoRomaneioView(romaneioItem.getRomaneio());
				// Items can point to orders with different billing clients; the view takes only
				// the first one the query returns.
				List<Pessoa> cubills = getCustomersBillingFromRomaneio(romaneioItem.getRomaneio());
				if ((null != cubills) && (!cubills.isEmpty())) {
					efetivacaoRomaneioView.setClienteFaturamento(cubills.get(0));
				}
				setResult.add(efetivacaoRomaneioView);
			}
		}
		List<EfetivacaoRomaneioView> resultSet = new ArrayList<EfetivacaoRomaneioView>();
		resultSet.addAll(setResult);
		return resultSet;
	}

	/**
	 * Lists the distinct billing clients of the orders reached through the romaneio's items,
	 * binding the id as a named parameter through HQLBuilder. Items without an order item drop out
	 * of the inner joins.
	 */
	private List<Pessoa> getCustomersBillingFromRomaneio(Romaneio romaneio) {

		HQLBuilder hql = new HQLBuilder();
		hql.append("select distinct(clifa) from Romaneio as roma ");
		hql.append("inner join roma.romaneiosItens as romit ");
		hql.append("inner join romit.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.clienteFaturamento as clifa ");
		hql.append("where roma.idRomaneio = :idRomaneioFilter ", romaneio.getIdRomaneio());

		List<Pessoa> pessoas = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		for(Pessoa pess : pessoas){
			dao.initialize(pess);
			dao.initialize(pess.toFormattedString());
		}
		
		return pessoas;
	}

	/**
	 * Builds one RomaneioItemIdx per indexer parameter of the company. The rate is 1.0 when the
	 * parameter's index equals the company's own index; otherwise it is the stored value of that
	 * index on the emission date. The movement value is the product's average cost in that index
	 * at the item's source location, or 0 without a product. For example, one parameter with the
	 * company index and one with another give rates 1.0 and the looked-up rate. A null parameter
	 * list returns null.
	 */
	private List<RomaneioItemIdx> criaMoedas(RomaneioItem romaneioItem) throws AntaraException {
		List<RomaneioItemIdx> result = null;

		ParametroIndexadorBO parametroIndexadorBo = XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = XMLBusinessFactory.create("IndiceEconomicoBO");

		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(romaneioItem.getRomaneio().getEmpresa());
		if (list != null) {
			result = new ArrayList<RomaneioItemIdx>();
			IndiceEconomico indiceEmpresa = indiceBo.get(romaneioItem.getRomaneio().getEmpresa());
			for (ParametroIndexador pain : list) {
				RomaneioItemIdx idx = new RomaneioItemIdx();
				idx.setParametroIndexador(pain);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(romaneioItem.getRomaneio().getDtEmissao());
				id.setIndiceEconomico(idx.getParametroIndexador().getIndiceEconomico());

				Double vlIndEconomico = new Double(1.000);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}
				idx.setVlIndEconomico(vlIndEconomico);

				Double vlCustoMedio = 0d;
				if (romaneioItem.getProduto() != null) {
					vlCustoMedio = estoqueBO.getCustoMedio(romaneioItem.getRomaneio().getEmpresa(), romaneioItem.getProduto(), idx.getParametroIndexador().getIndiceEconomico(),
							romaneioItem.getLocalizacaoEstoqueOrigem());
				}
				idx.setUsuarioStamp(romaneioItem.getUsuarioStamp());
				idx.setVlMovimento(vlCustoMedio);
				result.add(idx);
			}
		}
		return result;
	}

	/**
	 * Lookup for romaneio pickers. The context filter is cleared before dao.lookupQuery runs, and
	 * each hit gets its client and type initialized.
	 */
	public List<Romaneio> lookupQuery(LookupContext context) throws AntaraException {
		StringBuffer hql = new StringBuffer("select bean from Romaneio as bean ");
		// The company restriction is added only when the context has a criterion. The identifier
		// clause joins it with "and", or opens the where clause when there is none.
		if (context.hasCriterion()) {
			hql.append(" where bean.empresa = :empresa ");
		}
		if (context.getIdentifier() != null) {
			hql.append(context.hasCriterion() ? " and" : " where").append(" bean.nrRomaneio = :id ");
		}
		context.setFilter(null);
		List<Romaneio> result = (List<Romaneio>) dao.lookupQuery(hql.toString(), context);
		for (Romaneio romaneio : result) {
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
		}
		return result;
	}

	public Integer getNextNrRomaneio(Empresa empresa) throws AntaraException {
		return numeracaoRomaneioDAO.getNextNrRomaneio(empresa);
	}
	
	/**
	 * Resolves the id through get, which returns null for a romaneio without items; the check then
	 * runs with no romaneio to leave out.
	 */
	public Boolean isInRomaneio(Volume volume,Integer idRomaneio ) throws AntaraException{
		return isInRomaneio(volume, this.get(idRomaneio));
	}

	/**
	 * Answers whether the volume sits in some other romaneio outside situations '4' and '9'. A
	 * romaneio type whose dmValidaVolumeJaUsadoRomaneio is SimNao.NAO turns the check off and gets
	 * false. Otherwise RomaneioVolume rows are counted, leaving out the given romaneio when it has
	 * an id. For example, a volume in romaneio A (situation '2') gives true when asked with
	 * romaneio B and false when asked with A.
	 */
	public Boolean isInRomaneio(Volume volume,Romaneio romaneio ) throws AntaraException{
		
		if(null!=romaneio && null!=romaneio.getTipoRomaneio() && SimNao.NAO.equals(romaneio.getTipoRomaneio().getDmValidaVolumeJaUsadoRomaneio())){
			return false;
		}		
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("select count(rovo) from RomaneioVolume as rovo ");
		hql.append(" where rovo.volume = ? ");
		
		param.add(volume);
		
		if ((romaneio != null) && (romaneio.getIdRomaneio() != null)){
			hql.append(" and rovo.romaneioItem.romaneio != ? ");
			param.add(romaneio);
		}
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '4' ");
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '9' ");
		List result = dao.query(hql.toString(),param.toArray());
		
		// count comes back as a Long in the single result row; any value above zero means another
		// romaneio holds the volume.
		if (((Long)result.get(0)) > 0){
			return new Boolean(true);
		}
		return new Boolean(false);
	}
	
	/**
	 * Set-based form of the same check. It returns the romaneio volumes holding any of the given
	 * volume ids in romaneios outside situations '4' and '9', minus the given romaneio when it has
	 * an id, with romaneio and volume initialized.
	 */
	public List<RomaneioVolume> volumesInRomaneio(Set<Integer> idsVolumes ,Romaneio romaneio ) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer("");
		hql.append("select rovo ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.volume volu ");
		hql.append("inner join rovo.romaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("where roma.dmSituacao not in ('4','9') ");
		hql.append("  and volu.idVolume in ( :idsVolumes ) ");
		params.put("idsVolumes", idsVolumes);

		if ((romaneio != null) && (romaneio.getIdRomaneio() != null)) {
			hql.append("  and roma.idRomaneio != :idRomaneio ");
			params.put("idRomaneio", romaneio.getIdRomaneio());
		}

		List<RomaneioVolume> result = (List<RomaneioVolume>) dao.namedQuery(hql.toString(), params);

		// Inicializa objetos do RomaneioVolume que serão necessários
		if (CollectionsUtil.isNotEmpty(result)) {
			for (RomaneioVolume rovo : result) {
				dao.initialize(rovo.getRomaneioItem().getRomaneio());
				dao.initialize(rovo.getVolume());
			}
		}
		return result;
	}
	
	/**
	 * Finds the romaneio outside situations '4' and '9' that holds the volume and initializes its
	 * company; returns null when there is none.
	 */
	public Romaneio getRomaneioByVolume(Volume volume) throws AntaraException{
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select roma ");
		hql.append(" from RomaneioVolume as rovo ");
		hql.append(" inner join rovo.romaneioItem as roit ");
		hql.append(" inner join roit.romaneio as roma ");
		
		hql.append(" where rovo.volume = ? ");
		
		param.add(volume);
		// Situations '4' and '9' are excluded here. uniqueResult therefore needs at most one other
		// romaneio holding the volume.
		hql.append(" and roma.dmSituacao != '4' ");
		hql.append(" and roma.dmSituacao != '9' ");
		
		Romaneio romaneio = (Romaneio)dao.uniqueResult(hql.toString(),param.toArray());
		if (romaneio != null){
			dao.initialize(romaneio.getEmpresa());
		}
		return romaneio;
	}
	
	/**
	 * Same filter as getRomaneioByVolume, but it reads a list and returns its first element, so
	 * several matches do not fail. Which one comes first is not fixed, since the query has no
	 * order by.
	 */
	public Romaneio getRomaneioByVolumeSemTransferenciaCancelado(Volume volume) throws AntaraException {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select roma ");
		hql.append(" from RomaneioVolume as rovo ");
		hql.append(" inner join rovo.romaneioItem as roit ");
		hql.append(" inner join roit.romaneio as roma ");
		hql.append(" where rovo.volume.idVolume = :idVolume ", volume.getIdVolume());
		hql.append(" and roma.dmSituacao not in('4','9') ");
		
		List<Romaneio> romaneios = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		return CollectionsUtil.isNotEmpty(romaneios) ? romaneios.get(0) : null;
	}
	
	/**
	 * Selects romaneios ready for invoicing: flagged "S", in situation '2', '7' or '8', with no
	 * client notes yet, for the filter's company. Optional filters are date range, client, number,
	 * order type and delivery date. distinct removes the repeats the item fetch join produces. The
	 * loop then loads delivery sheets, fiscal data, freight, nature of operation, indexers and
	 * payment terms for each order item.
	 */
	public List<Romaneio> getRomaneioParaFaturamento(RomaneioFaturamentoFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select distinct (roma) ");
		hql.append(" from Romaneio as roma ");
		hql.append(" inner join fetch roma.romaneiosItens as roit ");
		hql.append(" inner join fetch roma.empresa as empr ");
		hql.append(" left join fetch roit.produto as prod ");
		hql.append(" left join fetch roma.cliente as clie ");
		hql.append(" left join fetch roit.itemPedido as itpe ");
		hql.append(" left join fetch itpe.pedido as pedi ");
		hql.append(" left join fetch itpe.notaCliente as nocl ");
		hql.append(" left join fetch itpe.artigo as arti ");
		hql.append(" left join fetch itpe.cor as cor ");
		hql.append(" left join fetch itpe.itemNatureza as itna ");
		hql.append(" left join fetch itna.naturezaOperacao as naop ");
		hql.append(" left join fetch itna.operacaoEstoque as opes ");
		hql.append(" left join fetch opes.empresa as emop ");
		hql.append(" left join fetch pedi.tipoPedido as tipe ");
		hql.append(" left join fetch pedi.companhia as comp ");
		hql.append(" left join fetch pedi.textoGeral as tege ");
		hql.append(" left join fetch pedi.indiceEconomico as inec ");
		hql.append(" left join fetch pedi.condicaoPagamento as copa ");
		hql.append(" where roma.dmEfetivado = 'S' ");
		hql.append(" and roma.dmSituacao in ('2', '7', '8') ");
		// .size = 0 keeps only romaneios with no RomaneioNotaCliente link at all.
		hql.append(" and roma.romaneiosNotasClientes.size = 0 ");
		hql.append(" and empr.cdEmpresa = :empresa ");
		parameters.put("empresa", filter.getRomaneio().getEmpresa().getCdEmpresa());

		// The emission range applies only when both bounds are set.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append(" and roma.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}
		if (filter.getRomaneio().getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cliente ");
			parameters.put("cliente", filter.getRomaneio().getCliente().getCdPessoa());
		}
		if (filter.getRomaneio().getNrRomaneio() != null) {
			hql.append(" and roma.nrRomaneio = :nrRomaneio ");
			parameters.put("nrRomaneio", filter.getRomaneio().getNrRomaneio());
		}
		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = :tipoPedido ");
			parameters.put("tipoPedido", filter.getTipoPedido().getIdTipoPedido());
		}
		if (filter.getDtEntrega() != null) {
			hql.append(" and itpe.dtEntrega = :dtEntrega ");
			parameters.put("dtEntrega", filter.getDtEntrega());
		}
		List<Romaneio> result = (List<Romaneio>) dao.namedQuery(hql.toString(), parameters);

		for (Romaneio romaneioRS : result) {
			dao.initialize(romaneioRS.getCliente());
			dao.initialize(romaneioRS.getDeliveriesSheetsRomaneios());

			if (romaneioRS.getDeliveriesSheetsRomaneios() != null) {
				for (DeliverySheetRomaneio bean : romaneioRS.getDeliveriesSheetsRomaneios()) {
					dao.initialize(bean.getDeliverySheet());
					dao.initialize(bean.getDeliverySheet().getSerieNotaFiscal());
				}
			}

			for (RomaneioItem romaneioItem : romaneioRS.getRomaneiosItens()) {
				if (romaneioItem.getProduto() != null) {
					dao.initialize(romaneioItem.getProduto().getClassificacaoFiscal());
				}
				for (RomaneioVolume volume : romaneioItem.getRomaneiosVolumes()) {
					dao.initialize(volume);
				}
				// For items with an order item, the order must have payment terms, because
				// getCondicaoPagamento is read without a null check further down.
				if (romaneioItem.getItemPedido() != null) {
					for (PedidoTransporte transporte : romaneioItem.getItemPedido().getPedido().getPedidosTransportes()) {
						if (transporte.getTipoFrete() != null) {
							dao.initialize(transporte.getTipoFrete());
						}
					}
					if (romaneioItem.getItemPedido().getPedido().getPedidoTransporteBasico() != null) {
						dao.initialize(romaneioItem.getItemPedido().getPedido().getPedidoTransporteBasico().getTransportadora());
					}

					if (romaneioItem.getItemPedido().getItemNatureza() != null) {
						dao.initialize(romaneioItem.getItemPedido().getItemNatureza().getNaturezaOperacao());
						if (romaneioItem.getItemPedido().getItemNatureza().getOperacaoEstoque() != null) {
							dao.initialize(romaneioItem.getItemPedido().getItemNatureza().getOperacaoEstoque());
							dao.initialize(romaneioItem.getItemPedido().getItemNatureza().getOperacaoEstoque().getEmpresa());
						}
					}

					initializeDetalhe(romaneioItem.getItemPedido().getArtigo());
					initializeDetalhe(romaneioItem.getItemPedido().getCor());

					dao.initialize(romaneioItem.getItemPedido().getItensPedidosIdx());
					for (ItemPedidoIdx idx : romaneioItem.getItemPedido().getItensPedidosIdx()) {
						dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
					}

					dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getCompanhia());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getTextoGeral());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getIndiceEconomico());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getCondicaoPagamento());
					dao.initialize(romaneioItem.getItemPedido().getPedido().getCondicaoPagamento().getParcelasCondicoesPagtos());

					dao.initialize(romaneioItem.getItemPedido().getNotaCliente());
					if (romaneioItem.getItemPedido().getNotaCliente() != null) {
						dao.initialize(romaneioItem.getItemPedido().getNotaCliente().getRomaneiosNotasClientes());

						dao.initialize(romaneioItem.getItemPedido().getNotaCliente().getItensNotasClientes());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Shipping-summary rows as ItemNotaCliente: notes in situation '1' emitted between the two
	 * required context dates. Optional filters are client, order number, item sequence, year and
	 * note number. Sorting starts with the client name when agrupaCliente is "S", otherwise with
	 * the emission date. Each row's note, person, units, class and order movements are
	 * initialized.
	 */
	public List<ItemNotaCliente> reportResumoEmbarque(ReportContext context) throws AntaraException {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select itnc ");
		hql.append("from ItemNotaCliente as itnc ");
		hql.append("inner join itnc.unidadeMedida as unme ");
		hql.append("inner join itnc.unidadeMedidaGer as unmg ");
		hql.append("inner join itnc.notaCliente as nocl ");
		hql.append("inner join nocl.pessoa as pess ");
		hql.append("left join itnc.movimentosPedidos as mope ");
		hql.append("left join mope.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("where nocl.dmSituacao = '1' and nocl.dtEmissao between ? and ? ");

		params.add((LocalDate) context.getParameterValue("dtEmissaoInicial"));
		params.add((LocalDate) context.getParameterValue("dtEmissaoFinal"));

		if (context.getParameterValue("pessoa") != null) {
			hql.append(" and pess.cdPessoa = ? ");
			params.add(context.getParameterValue("pessoa"));
		}
		if (context.getParameterValue("nrPedido") != null) {
			hql.append("and pedi.nrPedido = ? ");
			params.add(context.getParameterValue("nrPedido"));
		}
		if (context.getParameterValue("sqItemPedido") != null) {
			hql.append("and itpe.sqItemPedido = ? ");
			params.add(context.getParameterValue("sqItemPedido"));
		}
		if (context.getParameterValue("nrAno") != null) {
			hql.append("and pedi.nrAno = ? ");
			params.add(context.getParameterValue("nrAno"));
		}
		if (context.getParameterValue("notaFiscalCliente") != null) {
			hql.append("and nocl.nrNotaFiscalCliente = ? ");
			params.add(context.getParameterValue("notaFiscalCliente"));
		}
		if (context.getParameterValue("agrupaCliente") != null && "S".equals(context.getParameterValue("agrupaCliente").toString())) {
			hql.append("order by pess.nmFantasia, nocl.dtEmissao, nocl.nrNotaFiscalCliente");
		} else {
			hql.append("order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, pess.nmFantasia");
		}

		List<ItemNotaCliente> result = dao.query(hql.toString(), params.toArray());
		for (ItemNotaCliente itemNotaCliente : result) {
			dao.initialize(itemNotaCliente.getNotaCliente());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			initializeDetalhe(itemNotaCliente.getClasse());
			dao.initialize(itemNotaCliente.getMovimentosPedidos());
			if (itemNotaCliente.getMovimentosPedidos() != null) {
				for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
					dao.initialize(movimentoPedido.getItemPedido());
					dao.initialize(movimentoPedido.getItemPedido().getPedido());
				}
			}
		}

		return result;
	}

	/**
	 * Reuses queryRepByExample, then attaches characteristics from the item's product when
	 * isProdutoItem is true, or from each volume's batches otherwise.
	 */
	public List<RomaneioItem> reportQueryCaracteristicasRomaneio(Romaneio romaneio, boolean isProdutoItem) {
		List<RomaneioItem> list = this.queryRepByExample(romaneio);

		if (isProdutoItem) {
			vinculaCaracteriscasItem(list);
		} else {
			vinculaCaracteriscasVolume(list);
		}
		return list;
	}

	/**
	 * Range-based variant: runs reportQuery and always takes characteristics from the volume
	 * batches.
	 */
	public List<RomaneioItem> reportQueryCaracteristicas(Pessoa cliente, LocalDate dtInicial, LocalDate dtFinal, Integer nrRomaneio, Integer nrPedido, Integer nrSequenciaPedido,
			TipoPedido tipoPedido, Empresa empresaLogada) throws Exception {
		List<RomaneioItem> list = reportQuery(cliente, dtInicial, dtFinal, nrRomaneio, nrPedido, nrSequenciaPedido, tipoPedido, empresaLogada);
		vinculaCaracteriscasVolume(list);
		return list;
	}

	/**
	 * For every romaneio volume, reads the volume's batches and builds one CaracteristicaVolume
	 * from each batch product's class and thickness, keyed by getString(). Batches with the same
	 * key share one entry, and the later batch replaces the earlier. A volume without batches gets
	 * an empty list.
	 */
	private void vinculaCaracteriscasVolume(List<RomaneioItem> list) {
		for (RomaneioItem romaneioItem : list) {
			for (RomaneioVolume rovo : romaneioItem.getRomaneiosVolumes()) {
				Volume volume = rovo.getVolume();
				List<VolumeBatch> batches = this.getBatchesDoVolume(volume);
				Map<String, CaracteristicaVolume> map = new HashMap<String, CaracteristicaVolume>();
				for (VolumeBatch volumeBatch : batches) {
					Produto prod = volumeBatch.getProduto();
					CaracteristicaVolume caracteristicaVolume = new CaracteristicaVolume();
					caracteristicaVolume.setClasse(prod.getClasse());
					caracteristicaVolume.setEspessura(prod.getEspessura());
					map.put(caracteristicaVolume.getString(), caracteristicaVolume);
				}
				List<CaracteristicaVolume> caracteristicasVolume = new ArrayList<CaracteristicaVolume>(map.values());

				rovo.setCaracteristicasVolume(caracteristicasVolume);
			}
		}
	}

	/**
	 * When the item has a product, each of its volumes gets a one-element list from the product's
	 * class and thickness. Without a product, the list comes from the volume items, dropping
	 * repeats by toString; for example, three items printing as X, X and Y give two entries. A
	 * volume with no volume items keeps whatever list it had.
	 */
	private void vinculaCaracteriscasItem(List<RomaneioItem> list) {
		for (RomaneioItem romaneioItem : list) {
			for (RomaneioVolume rovo : romaneioItem.getRomaneiosVolumes()) {
				Produto prod = romaneioItem.getProduto();
				if (prod != null) {
					CaracteristicaVolume caracteristicaVolume = new CaracteristicaVolume();
					caracteristicaVolume.setClasse(prod.getClasse());
					caracteristicaVolume.setEspessura(prod.getEspessura());
					rovo.setCaracteristicasVolume(Arrays.asList(caracteristicaVolume));
				} else {
					if ((rovo.getVolume().getVolumesItens() != null) && (rovo.getVolume().getVolumesItens().size() > 0)) {
						Set<String> utilizados = new HashSet<String>();
						List<CaracteristicaVolume> caracVolume = new ArrayList<CaracteristicaVolume>();
						for (VolumeItem volumeItem : rovo.getVolume().getVolumesItens()) {
							CaracteristicaVolume caracteristicaVolume = new CaracteristicaVolume();
							caracteristicaVolume.setClasse(volumeItem.getClasse());
							caracteristicaVolume.setEspessura(volumeItem.getEspessura());
							if (!utilizados.contains(caracteristicaVolume.toString())) {
								caracVolume.add(caracteristicaVolume);
								utilizados.add(caracteristicaVolume.toString());

								// The same list object is set again on each new entry, so after
								// the loop the volume holds every distinct characteristic.
								rovo.setCaracteristicasVolume(caracVolume);
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Criteria query for the VolumeBatch rows of one volume id. It has no ordering, so the order
	 * returned decides which duplicate survives in vinculaCaracteriscasVolume.
	 */
	private List<VolumeBatch> getBatchesDoVolume(Volume volume) {
		DetachedCriteria criteria = DetachedCriteria.forClass(VolumeBatch.class);
		criteria.add(Restrictions.eq("volume.idVolume", volume.getIdVolume()));
		return (List<VolumeBatch>) dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Item query for reports. Company and emission range are always applied; client, order number,
	 * item sequence, order type and romaneio number apply only when given. Results are ordered by
	 * romaneio number, and the loop loads units, product details, notes, packaging and volumes for
	 * each item.
	 */
	public List<RomaneioItem> reportQuery(Pessoa cliente, LocalDate dtInicial, LocalDate dtFinal, Integer nrRomaneio, Integer nrPedido, Integer nrSequenciaPedido, TipoPedido tipoPedido,
			Empresa empresaLogada) throws Exception {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select roit ");
		hql.append("from RomaneioItem as roit ");
		hql.append("inner join fetch roit.romaneio as roma ");
		hql.append("inner join fetch roma.cliente as clie ");
		hql.append("left join fetch roit.artigo as arti ");
		hql.append("left join fetch roit.unidadeMedida as unme ");
		hql.append("left join fetch roit.unidadeMedidaGer as unmg ");
		hql.append("left join fetch roit.produto as prod ");
		hql.append("left join fetch prod.unidadeMedida as unmp ");
		hql.append("left join fetch roit.embalagem as emba ");
		hql.append("left join fetch roit.itemPedido as itpe ");
		hql.append("left join fetch itpe.pedido as pedi ");
		hql.append("left join fetch pedi.tipoPedido as tipe ");
		hql.append("left join fetch roma.romaneiosNotasClientes as ronc ");
		hql.append("left join fetch ronc.notaCliente as nocl ");

		hql.append("where 1 = 1 ");
		if (cliente != null) {
			hql.append("and clie = ? ");
			params.add(cliente);
		}
		if (nrPedido != null) {
			hql.append("and pedi.nrPedido = ? ");
			params.add(nrPedido);
		}
		if (nrSequenciaPedido != null) {
			hql.append("and itpe.sqItemPedido = ? ");
			params.add(nrSequenciaPedido);
		}
		if (tipoPedido != null) {
			hql.append("and tipe.idTipoPedido = ? ");
			params.add(tipoPedido.getIdTipoPedido());
		}

		hql.append("and roma.empresa.cdEmpresa = ? ");
		params.add(empresaLogada.getCdEmpresa());
		hql.append("and roma.dtEmissao between ? and ? ");
		params.add(dtInicial);
		params.add(dtFinal);
		if (nrRomaneio != null) {
			hql.append("and roma.nrRomaneio = ? ");
			params.add(nrRomaneio);
		}
		hql.append("order by roma.nrRomaneio ");

		List<RomaneioItem> result = dao.query(hql.toString(), params.toArray());
		for (RomaneioItem romaneioItem : result) {
			if (romaneioItem.getItemPedido() != null) {
				dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
			}
			dao.initialize(romaneioItem.getRomaneio().getCliente());
			initializeDetalhe(romaneioItem.getArtigo());
			dao.initialize(romaneioItem.getUnidadeMedida());
			dao.initialize(romaneioItem.getUnidadeMedidaGer());

			if (romaneioItem.getProduto() != null) {
				dao.initialize(romaneioItem.getProduto().getUnidadeMedida());
				for (ProdutoDetalhe prtd : romaneioItem.getProduto().getProdutosDetalhes()) {
					dao.initialize(prtd.getDetalheCaracteristica());
					dao.initialize(prtd.getDetalheCaracteristica().getCaracteristica());
				}
			}

			if (romaneioItem.getEmbalagem() != null) {
				dao.initialize(romaneioItem.getEmbalagem());
			}

			for (RomaneioNotaCliente romaneioNotaCliente : romaneioItem.getRomaneio().getRomaneiosNotasClientes()) {
				dao.initialize(romaneioNotaCliente.getNotaCliente());
			}

			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				dao.initialize(romaneioVolume.getVolume().getEmbalagem());
				dao.initialize(romaneioVolume.getUnidadeMedida());
				dao.initialize(romaneioVolume.getUnidadeMedidaGer());
			}

		}

		return result;
	}

	/**
	 * Deletion order: release returned-volume locks, reverse the romaneio (which also handles
	 * contracts, customs and email), reload it, remove cancelled loading confirmations or stop on
	 * a normal one, then delete the row.
	 */
	@IntegrationPoint(value = "Romaneio", methodAlias = "excluirRomaneio")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void excluirRomaneio(Romaneio romaneio, String userStamp) throws AntaraException {
		
		volumeDevolvidoService.liberaUsoVolumeQueEramVolumesDevolvidos(romaneio);
		
		// estornar evicts a reversed romaneio from the session, so a fresh instance is loaded by
		// id before the deletion.
		estornaRomaneio(romaneio.getEmpresa(),Arrays.asList(romaneio), false, userStamp);

		Romaneio romaneioLoad = dao.load(Romaneio.class, romaneio.getIdRomaneio());
		
		verificaEExcluiEfetivacoesCarregamento(romaneioLoad);
		
		dao.delete(romaneioLoad);
	}	

	/**
	 * Loading confirmations tied to this romaneio are checked one by one. One in NORMAL situation
	 * blocks the deletion with error VE-3001, and the others are deleted. Rows are handled in
	 * query order, so cancelled rows met before a normal one have already been passed to
	 * dao.delete when the exception is thrown.
	 */
	private void verificaEExcluiEfetivacoesCarregamento(Romaneio romaneio) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select efet ");
		hql.append("from  EfetivacaoCarregamento as efet  ");
		hql.append("where efet.carregamento.idRomaneio = :idRomaneio ", romaneio.getIdRomaneio());
		
		List<EfetivacaoCarregamento> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		for (EfetivacaoCarregamento efetivacaoCarregamento : result) {
			if (efetivacaoCarregamento.getDmSituacao() == NormalCancelado.NORMAL){
				throw new BusinessRuleException(ErrorCode.create("VE-3001"), 
						I18nMessage.create().concatI18n("EXISTE_EFETIVACAO_CARREGAMENTO_NAO_ESTORNADA_PARA_ESTE_CARREGAMENTO").end());
			} else {
				dao.delete(efetivacaoCarregamento);
			}
		}
	}

	/**
	 * Counts the volume's rows in romaneios outside situations '4' and '9'. It leaves no romaneio
	 * out and has no type-based bypass, unlike isInRomaneio.
	 */
	public Boolean isInRomaneioVolume(Volume volume) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(rovo) from RomaneioVolume as rovo ");
		hql.append(" where rovo.volume = ? ");
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '4' ");
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '9' ");
		param.add(volume);
		Long count = (Long) dao.uniqueResult(hql.toString(), param.toArray());

		return count.intValue() > 0 ? true : false;
	}

	/**
	 * Among the romaneios outside situations '4' and '9' holding the volume, returns the one with
	 * the highest id: the list is ordered by id ascending and its last element is taken.
	 */
	public Romaneio getRomaneioVinculado(Volume volume) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select roma from RomaneioVolume as rovo ");
		hql.append(" inner join rovo.romaneioItem as roit ");
		hql.append(" inner join roit.romaneio as roma ");
		hql.append(" where rovo.volume = ? ");
		param.add(volume);
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '4' ");
		hql.append(" and rovo.romaneioItem.romaneio.dmSituacao != '9' ");
		hql.append(" order by roma.idRomaneio ");
		List<Romaneio> romaneios = (List<Romaneio>) dao.query(hql.toString(), param.toArray());
		if (CollectionsUtil.isNotEmpty(romaneios)) {
			return romaneios.get(romaneios.size() - 1);
		}
		return null;
	}

	/**
	 * Looks up a romaneio by number within a company; uniqueResultByDetachedCriteria expects the
	 * pair to match at most one romaneio.
	 */
	public Romaneio getByNrRomaneio(Integer nrRomaneio, Integer cdEmpresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Romaneio.class);
		criteria.add(Restrictions.eq("nrRomaneio", nrRomaneio));
		criteria.add(Restrictions.eq("empresa.cdEmpresa", cdEmpresa));
		return (Romaneio) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Finds the item for a picking list across all romaneios, whatever their situation;
	 * uniqueResult expects at most one item per list.
	 */
	public RomaneioItem getRomaneioItemByListaSeparacao(ListaSeparacao listaSeparacao) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select roit from RomaneioItem as roit ");
		hql.append(" where roit.listaSeparacao = ? ");
		param.add(listaSeparacao);
		RomaneioItem romaneioItem = (RomaneioItem) dao.uniqueResult(hql.toString(), param.toArray());
		return romaneioItem;
	}
	
	/**
	 * Counts items using the picking list in romaneios outside situations '4', '5' and '9',
	 * leaving out the given romaneio id when one is passed. A non-zero count means another
	 * romaneio already uses the list.
	 */
	public Boolean isInRomaneioItem(ListaSeparacao lista, Integer idRomaneio) throws AntaraException {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select count(roit) from RomaneioItem as roit ");
		hql.append(" inner join roit.romaneio as roma");
		hql.append(" where roit.listaSeparacao = ? ");
		param.add(lista);

		if (idRomaneio != null) {
			hql.append(" and roma.idRomaneio <> ?");
			param.add(idRomaneio);
		}
		hql.append(" and roma.dmSituacao  not in ( '4','5','9' ) ");

		Long count = (Long) dao.uniqueResult(hql.toString(), param.toArray());
		return count.intValue() > 0;
	}
	
	
	/**
	 * Loading romaneios: category 'C', flagged "S", in situation '2' or '6'. The date range needs
	 * both dates, and the number filter is a text range that HQLRangeParser turns into a condition
	 * on roma.nrRomaneio. Each result gets client, type, items and volumes initialized.
	 */
	public List<Romaneio> queryCarregamentoRomaneio(CarregamentoFilterDTO carregamentoFilterDTO){
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select roma  ");
		hql.append("from Romaneio as roma ");
		hql.append("where roma.dmCategoriaRomaneio = 'C' ");
		hql.append("and roma.dmEfetivado = 'S' ");
		hql.append("and roma.dmSituacao in ('2','6') ");
		
		if ((carregamentoFilterDTO.getDtInicial() != null) && (carregamentoFilterDTO.getDtFinal() != null)) {
			hql.append("and roma.dtEmissao between ? and ? ");
			param.add(carregamentoFilterDTO.getDtInicial());
			param.add(carregamentoFilterDTO.getDtFinal());
		}
		if (StringUtils.isNotBlank(carregamentoFilterDTO.getNrRomaneios())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("roma.nrRomaneio", carregamentoFilterDTO.getNrRomaneios(), true);
			hql.append(" and ").append(parser.hql());
		}
		
		List<Romaneio> carregamentos = dao.query(hql.toString(), param.toArray());
		for (Romaneio romaneio : carregamentos) {
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
			dao.initialize(romaneio.getRomaneiosItens());
			for (RomaneioItem romaneioItem : romaneio.getRomaneiosItens()) {
				dao.initialize(romaneioItem.getRomaneiosVolumes());
				for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
					dao.initialize(romaneioVolume.getVolume());
				}
			}
		}
		return carregamentos;
	}
	
	/**
	 * Named-parameter version of the report query. The confirmation filter is skipped for
	 * SituacaoRomaneioReport.AMBOS, clients arrive as a range string, and company and emission
	 * range are always applied. After loading, characteristics are attached from the product or
	 * from the volume batches, as isItemProduto selects.
	 */
	public List<RomaneioItem> reportQuery(RomaneioReportFilter filter, boolean isItemProduto) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select            roit ");
		hql.append("  from            RomaneioItem                as roit ");
		hql.append(" inner join fetch roit.romaneio               as roma ");
		hql.append("  left join fetch roma.cliente                as clie ");
		hql.append("  left join fetch roit.artigo                 as arti ");
		hql.append("  left join fetch roit.unidadeMedida          as unme ");
		hql.append("  left join fetch roit.unidadeMedidaGer       as unmg ");
		hql.append("  left join fetch roit.produto                as prod ");
		hql.append("  left join fetch prod.unidadeMedida          as unmp ");
		hql.append("  left join fetch roit.embalagem              as emba ");
		hql.append("  left join fetch roit.itemPedido             as itpe ");
		hql.append("  left join fetch itpe.pedido                 as pedi ");
		hql.append("  left join fetch pedi.tipoPedido             as tipe ");
		hql.append("  left join fetch roma.romaneiosNotasClientes as ronc ");
		hql.append("  left join fetch ronc.notaCliente            as nocl ");

		hql.append("where 1 = 1 ");
		if (SituacaoRomaneioReport.AMBOS != filter.getTipoRomaneio()){
			hql.append("and roma.dmEfetivado = :tipoRomaneio ");
			params.put("tipoRomaneio", filter.getTipoRomaneio().getValue());
		}
		
		if (StringUtils.isNotBlank(filter.getClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", filter.getClientes(), true);
			
			hql.append("and ").append(parser.hql());
		}
		if (filter.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = :nrPedido ");
			params.put("nrPedido", filter.getNrPedido());
		}
		if (filter.getNrSequenciaItemPedido()!= null) {
			hql.append("and itpe.sqItemPedido = :nrSequenciaPedido ");
			params.put("nrSequenciaPedido", filter.getNrSequenciaItemPedido());
		}
		if (filter.getTipoPedido() != null) {
			hql.append("and tipe = :tipoPedido ");
			params.put("tipoPedido", filter.getTipoPedido());
		}
		if (filter.getNrRomaneio() != null) {
			hql.append("and roma.nrRomaneio = :nrRomaneio ");
			params.put("nrRomaneio", filter.getNrRomaneio());
		}

		hql.append("and roma.empresa.cdEmpresa = :empresa ");
		params.put("empresa", filter.getEmpresa().getCdEmpresa());

		hql.append("and roma.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		hql.append("order by roma.nrRomaneio ");

		List<RomaneioItem> result = dao.namedQuery(hql.toString(), params);
		for (RomaneioItem romaneioItem : result) {
			if (romaneioItem.getItemPedido() != null) {
				dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
			}
			dao.initialize(romaneioItem.getRomaneio().getCliente());
			initializeDetalhe(romaneioItem.getArtigo());
			dao.initialize(romaneioItem.getUnidadeMedida());
			dao.initialize(romaneioItem.getUnidadeMedidaGer());

			if (romaneioItem.getProduto() != null) {
				dao.initialize(romaneioItem.getProduto().getUnidadeMedida());
				for (ProdutoDetalhe prtd : romaneioItem.getProduto().getProdutosDetalhes()) {
					dao.initialize(prtd.getDetalheCaracteristica());
					dao.initialize(prtd.getDetalheCaracteristica().getCaracteristica());
				}
			}

			if (romaneioItem.getEmbalagem() != null) {
				dao.initialize(romaneioItem.getEmbalagem());
			}

			for (RomaneioNotaCliente romaneioNotaCliente : romaneioItem.getRomaneio().getRomaneiosNotasClientes()) {
				dao.initialize(romaneioNotaCliente.getNotaCliente());
			}

			// Skins are initialized only when volume.foiClassificadoPorPeles() is true, so other
			// volumes do not load their skin rows.
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				Volume volume = romaneioVolume.getVolume();
				if (volume != null) {
					if (volume.foiClassificadoPorPeles()) {
						for (VolumePele pele : volume.getPeles()) {
	      					dao.initialize(pele);
	      				}
					}
					dao.initialize(volume.getEmbalagem());
				}
				dao.initialize(romaneioVolume.getUnidadeMedida());
				dao.initialize(romaneioVolume.getUnidadeMedidaGer());
				if (romaneioVolume.getRomaneiosVolumesItens() != null) {
					for (RomaneioVolumeItem el : romaneioVolume.getRomaneiosVolumesItens()) {
						dao.initialize(el.getRomaneioVolume());
						dao.initialize(el.getEspessura());
					}
				}
				if (romaneioVolume.getVolume().getVolumesItens() != null) {
					for (VolumeItem e : romaneioVolume.getVolume().getVolumesItens()) {
						initializeDetalhe(e.getClasse());
						initializeDetalhe(e.getEstadoPele());
						initializeDetalhe(e.getSubTipo());
						initializeDetalhe(e.getTipoPelo());
						initializeDetalhe(e.getTamanho());
					}
				}
			}
		}
		
		if (isItemProduto) {
			this.vinculaCaracteriscasItem(result);
		} else {
			this.vinculaCaracteriscasVolume(result);
		}
		return result;
	}

	/**
	 * Lists the romaneios of one client and company within an emission range; all four arguments
	 * are used as filters. Each result's items get order, company, picking list and order
	 * movements loaded.
	 */
	public List<Romaneio> getListaRomaneios(Empresa empresa, Integer cdCliente, LocalDate dtInicial, LocalDate dtFinal) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select distinct roma ");
		hql.append("from Romaneio as roma ");
		hql.append("inner join roma.cliente as clie ");
		hql.append("where 1=1 ");
		
		hql.append("and roma.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", empresa.getCdEmpresa());
		
		hql.append("and clie.cdPessoa = :cdCliente ");
		params.put("cdCliente", cdCliente);

		hql.append("and roma.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", dtInicial);
		params.put("dtFinal", dtFinal);
		
		List<Romaneio> result = (List<Romaneio>) dao.namedQuery(hql.toString(), params);
		
		for (Romaneio romaneio : result) {
			dao.initialize(romaneio.getNrRomaneio());
			dao.initialize(romaneio.getDtEmissao());
			dao.initialize(romaneio.getCliente());
			dao.initialize(romaneio.getTipoRomaneio());
			dao.initialize(romaneio.getQtEmbalagem());
			dao.initialize(romaneio.getDmSelecionada());
			dao.initialize(romaneio.getQtEmbalagemPrevista());
			dao.initialize(romaneio.getQtItens());
			dao.initialize(romaneio.getQtVendas());
			for (RomaneioItem item :romaneio.getRomaneiosItens()) {
				dao.initialize(item.getItemPedido());
				if (item.getItemPedido() != null) {
					dao.initialize(item.getItemPedido().getPedido());
					if (item.getItemPedido().getPedido() != null) {
						dao.initialize(item.getItemPedido().getPedido().getCompanhia());
					}
				}
				dao.initialize(item.getListaSeparacao());
				dao.initialize(item.getMovimentosPedidos());
			}
		}
		
		return result;
	}
	
	/**
	 * Projects each volume of the romaneio into CarregamentoRomaneioVolumeDTO. The note join is a
	 * left join, so volumes with no client note still appear with nrNotaCliente null; despite the
	 * alias, that field carries the note's id.
	 */
	public List<CarregamentoRomaneioVolumeDTO> getRomaneioVolumesFromCarregamento(Romaneio romaneio) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.idNotaCliente as nrNotaCliente ");
		hql.append(", volu.nrVolume as nrVolume           ");
		hql.append(", volu.nrAno as volumeAno ");
		hql.append(", roma.dmSituacao as dmSituacaoRomaneio ");

		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.romaneioItem as roit ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("left join rovo.notaCliente as nocl ");
		hql.append("inner join rovo.volume as volu ");

		hql.append("where roma.idRomaneio = :idRomaneio ");
		params.put("idRomaneio", romaneio.getIdRomaneio());

		return dao.namedQuery(CarregamentoRomaneioVolumeDTO.class, hql.toString(), params);
	}
	
	/**
	 * Finds the romaneio volume for a volume id across all romaneios, whatever their situation;
	 * the unique lookup expects a single row.
	 */
	public RomaneioVolume getRomaneioVolume(Volume volume) {
		DetachedCriteria criteria = DetachedCriteria.forClass(RomaneioVolume.class);
		criteria.add(Restrictions.eq("volume.idVolume", volume.getIdVolume()));
		return (RomaneioVolume) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * Returns the first romaneio with an item for this order item, or null. No situation filter or
	 * ordering is applied.
	 */
	public Romaneio findRomaneioByItemPedido(ItemPedido itemPedido) {
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select roma  ");
		hql.append("from Romaneio as roma ");
		hql.append("inner join roma.romaneiosItens roit ");
		hql.append("inner join roit.itemPedido itpe ");

		hql.append("where 1 = 1 ");
		hql.append("and itpe = ? ");
		param.add(itemPedido);

		List<Romaneio> carregamentos = (List<Romaneio>) dao.query(hql.toString(), param.toArray());
		return carregamentos != null && carregamentos.size() > 0 ? carregamentos.get(0) : null;
	}

	/**
	 * Projection search for RomaneioQueryView. Item and volume joins are added only with a
	 * stock-location filter, because only that filter needs the volu alias, and distinct folds the
	 * rows those joins multiply. Situations to exclude arrive as text and are split into a list
	 * parameter.
	 */
	public List<RomaneioQueryView> pesquisaRomaneio(PesquisaRomaneio filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct roma.idRomaneio as idRomaneio ");
		hql.append("      ,roma.nrRomaneio as nrRomaneio ");
		hql.append("      ,roma.dtEmissao as dtEmissao ");
		hql.append("      ,roma.dmSituacao as dmSituacao ");
		hql.append("      ,roma.dmTipo as dmTipo ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,roma.dmEfetivado as dmEfetivado ");

		hql.append("from Romaneio as roma ");
		hql.append("left join roma.cliente as clie ");
		hql.append("inner join roma.empresa as empr ");
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append("left join roma.romaneiosItens as roit ");
			hql.append("left join roit.romaneiosVolumes as rovo ");
			hql.append("left join rovo.volume as volu ");
		}

		hql.append("where 1 = 1 ");
		if (filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getDmSituacoesExcept() != null) {
			// String.valueOf accepts whatever type the filter holds. For example, '4','9' becomes
			// the list 4, 9, bound to not in.
			List<String> situacoesExcept = splitDmSituacoes(String.valueOf(filter.getDmSituacoesExcept()));
			if (!situacoesExcept.isEmpty()) {
				hql.append(" and roma.dmSituacao not in (:dmSituacoesExcept) ");
				parameters.put("dmSituacoesExcept", situacoesExcept);
			}
		}

		if (filter.getDmSituacao() != null) {
			hql.append(" and roma.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", filter.getDmSituacao());
		}

		// As in pesquisaRomaneios, a lone initial date matches exactly, and both dates form a
		// range.
		if (filter.getDtCadastroInicial() != null) {
			parameters.put("dtCadastroInicial", filter.getDtCadastroInicial());

			if (filter.getDtCadastroFinal() != null) {
				hql.append(" and roma.dtEmissao between :dtCadastroInicial and :dtCadastroFinal ");
				parameters.put("dtCadastroFinal", filter.getDtCadastroFinal());
			} else {
				hql.append(" and roma.dtEmissao = :dtCadastroInicial ");
			}
		}

		if (filter.getNrRomaneio() != null) {
			hql.append(" and roma.nrRomaneio = :nrRomaneio ");
			parameters.put("nrRomaneio", filter.getNrRomaneio());
		}

		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdPessoa ");
			parameters.put("cdPessoa", filter.getCliente().getCdPessoa());
		}

		if (filter.getDmEfetivado() != null) {
			hql.append(" and roma.dmEfetivado = :dmEfetivado ");
			parameters.put("dmEfetivado", filter.getDmEfetivado());
		}

		if (filter.getDmCategoriaRomaneio() != null) {
			hql.append(" and roma.dmCategoriaRomaneio = :dmCategoriaRomaneio ");
			parameters.put("dmCategoriaRomaneio", filter.getDmCategoriaRomaneio());
		}
		
		// SimNao.SIM requires a commercial release date; any other value requires its absence.
		if (filter.getDmLiberacaoComercial() != null){
			if (SimNao.SIM.equals(filter.getDmLiberacaoComercial())) {
				hql.append(" and roma.dtLiberacaoComercial is not null ");
			} else {
				hql.append(" and roma.dtLiberacaoComercial is null ");
			}
		}
		
		if (filter.getDmLiberacaoFinanceira() != null){
			if (SimNao.SIM.equals(filter.getDmLiberacaoFinanceira())) {
				hql.append(" and roma.dtLiberacaoFinanceira is not null ");
			} else {
				hql.append(" and roma.dtLiberacaoFinanceira is null ");
			}
		}
		
		// When the location holds no volumes, an empty list is returned without querying, since no
		// romaneio could match.
		if (filter.getLocalizacaoEstoque() != null) {
			List<Volume> volumesFromLocalizacao = volumeDAO.queryVolumesFromLocalizacaoEstoque(filter.getLocalizacaoEstoque());
			if (!CollectionsUtil.isNotEmpty(volumesFromLocalizacao)) {
				return new ArrayList<RomaneioQueryView>();
			}
			List<Integer> idsVolumes = new ArrayList<Integer>();
			for (Volume volume : volumesFromLocalizacao) {
				idsVolumes.add(volume.getIdVolume());
			}
			
			// Whatever HQLUtil.hugeInHQL appends for the volume ids sits inside '( 1=1' and ')',
			// so it stays grouped under this and.
			hql.append(" and ( 1=1 ");
			HQLUtil.hugeInHQL(idsVolumes, "volu.idVolume", hql);
			hql.append(" ) ");
		}

		hql.append(" order by roma.nrRomaneio ");

		return dao.namedQuery(RomaneioQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Same as get, but takes any Serializable id; returns null when the romaneio has no items.
	 */
	public Romaneio getPesquisaRomaneio(Serializable idRomaneio) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		this.createHQL(hql);
		hql.append("where roma.idRomaneio = ? ");
		parameters.add(idRomaneio);

		List<RomaneioItem> result = dao.query(hql.toString(), parameters.toArray());
		Romaneio romaneio = null;

		if (result != null && result.size() > 0) {
			romaneio = result.get(0).getRomaneio();

			initializeRomaneio(romaneio);
		}
		return romaneio;
	}

	/**
	 * For a romaneio flagged "S", reloads it and cancels the stock movements whose batch is a
	 * VolumeBatch for a volume of the same item with no client note. Movements of other batch
	 * kinds, and volumes with notes, are left alone. The reloaded instance is evicted at the end,
	 * and romaneios not flagged "S" are untouched.
	 */
	public void cancelaMovimentos(Romaneio romaneio) {
		if ("S".equals(romaneio.getDmEfetivado())) {
			romaneio = dao.load(Romaneio.class, romaneio.getIdRomaneio());

			for (RomaneioItem item : romaneio.getRomaneiosItens()) {
				for (MovimentoEstoque movimentoEstoque : item.getMovimentosEstoques()) {
					for (RomaneioVolume romaneioVolume : item.getRomaneiosVolumes()) {
						if (movimentoEstoque.getBatch() instanceof VolumeBatch) {
							VolumeBatch volumeBatch = (VolumeBatch) movimentoEstoque.getBatch();

							// deveEstornarMovimentos is checked first, then the batch's volume
							// must equal the romaneio volume's volume under equals.
							if (deveEstornarMovimentos(romaneioVolume) && volumeBatch.getVolume().equals(romaneioVolume.getVolume())) {
								movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoque);
							}
						}
					}
				}
			}
			dao.evict(romaneio);
		}
	}

	/**
	 * A volume already tied to a client note keeps its stock movements.
	 */
	private boolean deveEstornarMovimentos(RomaneioVolume romaneioVolume) {
		if (romaneioVolume.getNotaCliente() != null) {
			return false;
		}

		return true;

	}

	/**
	 * Projects the romaneio items of the given order items into
	 * VinculoItemPedidoNotaRomaneioSubRomaneioView, leaving out romaneios in situation '4' or '5'.
	 * dmFaturado is 'N' when the romaneio has no client notes and 'S' otherwise. The aliases cross
	 * over: qtGerencial carries roit.qtItem and qtPrincipal carries roit.qtVenda.
	 */
	public List<VinculoItemPedidoNotaRomaneioSubRomaneioView> carregaItensRomaneiosComItensPedidos(Set<Integer> idsItensPedidos, VinculoItemPedidoNotaRomaneioFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select roma.nrRomaneio as nrRomaneio ");
		hql.append(", roit.sqRomaneioItem as sqItem ");
		hql.append(", roit.qtItem as qtGerencial ");
		hql.append(", roit.qtVenda as qtPrincipal ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(", unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", itpe.idItemPedido as idItemPedido ");
		hql.append(", (CASE WHEN roma.romaneiosNotasClientes.size = 0 ");
		hql.append("\tTHEN 'N' ");
		hql.append("\tELSE 'S'  ");
		hql.append("\tEND ) as dmFaturado ");
		hql.append(", roma.dmSituacao as dmSituacao ");
		hql.append("from RomaneioItem as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join roit.produto as prod ");
		hql.append("inner join roit.unidadeMedida as unme ");
		hql.append("inner join roit.unidadeMedidaGer as unmeg ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("where 1 = 1 ");
		hql.append("and roma.dmSituacao not in ('4','5') ");
		// The order item ids are appended by HQLUtil.hugeInHQL, which also receives the parameter
		// map.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsItensPedidos), "itpe.idItemPedido", hql, parameters);

		hql.append(" order by roma.nrRomaneio, roit.sqRomaneioItem ");
		return dao.namedQuery(VinculoItemPedidoNotaRomaneioSubRomaneioView.class, hql.toString(), parameters);
	}
	
	/**
	 * Returns the distinct delivery sheets linked to the romaneio. Grouping by every column of
	 * DeliverySheet folds repeated links, and each sheet and its series are then initialized.
	 */
	public List<DeliverySheet> deliverySheetFromRomaneio(Romaneio romaneio) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select desh ");
		hql.append("from DeliverySheetRomaneio desr ");
		hql.append("inner join desr.romaneio as roma ");
		hql.append("inner join desr.deliverySheet as desh ");
		hql.append(" where roma.idRomaneio = :idRomaneio ");

		parameters.put("idRomaneio", romaneio.getIdRomaneio());

		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(DeliverySheet.class, "desh"));

		List<DeliverySheet> result = (List<DeliverySheet>) dao.namedQuery(hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(result)) {
			for (DeliverySheet deliverySheet : result) {
				dao.initialize(deliverySheet);
				dao.initialize(deliverySheet.getSerieNotaFiscal());
			}
		}

		return result;
	}
	
	/**
	 * Deletion checks. Each failing check throws, so the first failure stops the rest: the
	 * situation check, then the "S" flag check, then the delivery-sheet check.
	 */
	public void validaExclusaoRomaneio(Romaneio romaneio){
		
		this.validaSituacaoAprovadoExclusaoRomaneio(romaneio);
		
		this.validaEfetivacaoRomaneio(romaneio);
		
		this.validaRomaneioFaturado(romaneio);
		
		this.validaRomaneioComDeliverySheet(romaneio);
		
	}

	/**
	 * Reversal checks, run by estornar for romaneios flagged "S". They require an allowed
	 * situation, no delivery sheet, no client note (the message shows the romaneio number and
	 * FATURADO), and no pallet transferred between units.
	 */
	private void validaEstornoEfetivacaoRomaneio(Romaneio romaneio) {

		this.validaSituacaoAprovadoExclusaoRomaneio(romaneio);
		
		this.validaRomaneioComDeliverySheet(romaneio);
		
		if (this.validaRomaneioFaturado(romaneio)) {
			I18nMessage message = I18nMessage.create()
													.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO")
													.concat(": ")
													.concatI18n("ROMANEIO")
													.with(" "+romaneio.getNrRomaneio())
													.concat(" ")
													.concatI18n("FATURADO")
													.end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
		
		if (transferenciaPaletesService.paleteTransferidoEntreUnidades(romaneio, null, null)) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO")
					.concat(": ")
					.concatI18n("ROMANEIO")
					.concat(" "+romaneio.getNrRomaneio())
					.concat(" ")
					.concatI18n("PALETE_JA_TRANSFERIDO_ENTRE_UNIDADES")
					.concat(".")
					.end();
				
				throw new BusinessRuntimeInternationalizedException(message); 
		}
	}

	/**
	 * Passes only when isSituacaoAprovado, isSituacaoEnviado or isSituacaoPrevisto is true.
	 * Otherwise it throws with the keys NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO and
	 * SITUACAO_DEVE_SER_APROVADO_OU_ENVIADO.
	 */
	private void validaSituacaoAprovadoExclusaoRomaneio(Romaneio romaneio) {
		if(!romaneio.isSituacaoAprovado() 
				&& !romaneio.isSituacaoEnviado()
				&& !romaneio.isSituacaoPrevisto()){
			I18nMessage message = I18nMessage.create()
					.concatI18n("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO")
					.concat(":")
					.concatI18n("SITUACAO_DEVE_SER_APROVADO_OU_ENVIADO")
					.end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}
	
	/**
	 * Queries the linked delivery sheets; if any exist, the message names the first one by
	 * toFormattedString.
	 */
	private void validaRomaneioComDeliverySheet(Romaneio romaneio) {
		List<DeliverySheet> list = this.deliverySheetFromRomaneio(romaneio);
		if(CollectionsUtil.isNotEmpty(list)){
			I18nMessage message = I18nMessage.create()
					.concatI18n("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO")
					.concat(":")
					.concatI18n("DELIVERY_SHEET")
					.concat(": ").with(list.get(0).toFormattedString())
					.end();
					
			throw new BusinessRuntimeInternationalizedException(message);
		}		
	}

	/**
	 * True when the romaneio holds at least one RomaneioNotaCliente in its loaded collection; it
	 * reads the object, not the database.
	 */
	private boolean validaRomaneioFaturado(Romaneio romaneio) {
		if (CollectionsUtil.isNotEmpty(romaneio.getRomaneiosNotasClientes())) {
			return true;
		}
		return false;
	}
	
	private void validaEfetivacaoRomaneio(Romaneio romaneio) {
		if ("S".equals(romaneio.getDmEfetivado())){
			I18nMessage message = I18nMessage.create()
					.concatI18n("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO")
					.concat(":")
					.concatI18n("ROMANEIO")
					.concat(": ")
					.concatI18n("EFETIVADO")
					.end();
			
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * Saves each romaneio, then each of its client-note links one by one. Unlike save, no
	 * validation, numbering or confirmation runs here.
	 */
	public void saveRomaneioComRomaneioNocl(List<Romaneio> listaRomaneio) {
		for(Romaneio romaneio : listaRomaneio) {
			dao.save(romaneio);
			
			if(CollectionsUtil.isNotEmpty(romaneio.getRomaneiosNotasClientes())) {
				for(RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
					dao.save(romaneioNotaCliente);
				}
			}
		}
	}
	
	/**
	 * Returns roma.nrRomaneio, not the id, for the given volume id.
	 */
	public Integer buscaRomaneioPeloVolume(Integer idVolume) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select roma.nrRomaneio ");
		hql.append("from RomaneioVolume as rovo ");
		hql.append("inner join rovo.volume as volu ");
		hql.append("inner join rovo.romaneioItem as roit ");
		hql.append("inner join roit.romaneio as roma ");
		hql.append("where 1=1 ");
		// Situations '4' and '9' are excluded. uniqueNamedQuery therefore needs the volume to be in at
		// most one such romaneio.
		hql.append("and roma.dmSituacao not in ('4','9') ");
		hql.append("and volu.idVolume = :idVolume ");
		
		parameters.put("idVolume", idVolume);
		
		return dao.uniqueNamedQuery(hql.toString(), parameters);
	}
	
	/**
	 * Loads the romaneio through get and adds what invoices read: the order client's city, state
	 * and country, freight types, product-company records and invoice addresses. Items with an
	 * order item must also have a product, and that client a city with state and country.
	 */
	public Romaneio carregaRomaneioParaInvoice(Integer idRomaneio){
		Romaneio romaneio = this.get(idRomaneio);
		
		for (RomaneioItem roit : romaneio.getRomaneiosItens()){
			if (roit.getItemPedido() != null) {
				dao.initialize(roit.getItemPedido().getPedido().getCliente().getCidade());
				dao.initialize(roit.getItemPedido().getPedido().getCliente().getCidade().getUnidadeFederativa());
				dao.initialize(roit.getItemPedido().getPedido().getCliente().getCidade().getUnidadeFederativa().getPais());
				
				List<PedidoTransporte> pedidosTransportes = roit.getItemPedido().getPedido().getPedidosTransportes();
				dao.initialize(pedidosTransportes);
				for (PedidoTransporte pedidoTransporte : pedidosTransportes) {
					dao.initialize(pedidoTransporte);
					dao.initialize(pedidoTransporte.getTipoFrete());
				}
				
				dao.initialize(roit.getProduto().getProdutosEmpresas());
				for (ProdutoEmpresa produtoEmpresa : roit.getProduto().getProdutosEmpresas()) {
					dao.initialize(produtoEmpresa);
				}
				if (roit.getItemPedido().getPedido().getCliente().getInvoicesEnderecosPessoas().size() > 0) {
					for (InvoiceEnderecoPessoa invoiceEnderecoPessoa : roit.getItemPedido().getPedido().getCliente().getInvoicesEnderecosPessoas()) {
						dao.initialize(invoiceEnderecoPessoa);
					}
				} 
			}
		}
		return romaneio;
	}
	
	/**
	 * Returns the romaneio with this id only if it belongs to the company, so the list has zero or
	 * one element. Its delivery sheets and their romaneio links are initialized.
	 */
	public List<Romaneio> getRomaneioForIntegration(Empresa empresa, Integer idRomaneio) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select bean ");
		hql.append(" from Romaneio as bean ");
		hql.append(" inner join bean.empresa empr ");

		hql.append(" where empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		hql.append(" and bean.idRomaneio = ? ");
		params.add(idRomaneio);

		List<Romaneio> result = (List<Romaneio>) dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			for (Romaneio romaneio : result) {
				dao.initialize(romaneio);
				dao.initialize(romaneio.getDeliveriesSheetsRomaneios());
				if (CollectionsUtil.isNotEmpty(romaneio.getDeliveriesSheetsRomaneios())) {
					for (DeliverySheetRomaneio deliverySheetRomaneio : romaneio.getDeliveriesSheetsRomaneios()) {
						dao.initialize(deliverySheetRomaneio.getDeliverySheet());

						dao.initialize(deliverySheetRomaneio.getDeliverySheet().getDeliveriesSheetsRomaneios());
					}
				}

			}
		}

		return result;
	}
	
	/**
	 * Loads one item through the createHQL query filtered by item id and initializes it;
	 * uniqueResult expects one row for the id.
	 */
	public RomaneioItem getPesquisaRomaneioItem(Integer idRomaneioItem) {
		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		this.createHQL(hql);
		hql.append("where roit.idRomaneioItem = ? ");
		parameters.add(idRomaneioItem);

		RomaneioItem result = (RomaneioItem) dao.uniqueResult(hql.toString(), parameters.toArray());

		if (result != null) {
			initializeRomaneioItem(result);
		}
		return result;
	}
	
	/**
	 * Item-scoped version of initializeRomaneio: the same header and item associations, without
	 * general text, location default chemical batches, item chemical batches and the order's
	 * client.
	 */
	private void initializeRomaneioItem(RomaneioItem romaneioItem) {
		dao.initialize(romaneioItem.getRomaneio().getCliente());
		dao.initialize(romaneioItem.getRomaneio().getEmpresa());
		if (romaneioItem.getRomaneio().getCliente() != null && romaneioItem.getRomaneio().getCliente().getInvoicesEnderecosPessoas() != null) {
			for (InvoiceEnderecoPessoa enderecoPessoa : romaneioItem.getRomaneio().getCliente().getInvoicesEnderecosPessoas()) {
				dao.initialize(enderecoPessoa);
			}
		}
		dao.initialize(romaneioItem.getRomaneio().getFuncionario());
		dao.initialize(romaneioItem.getRomaneio().getTransportador());
		dao.initialize(romaneioItem.getRomaneio().getTipoRomaneio());
		dao.initialize(romaneioItem.getRomaneio().getRomaneiosNotasClientes());
		for (RomaneioNotaCliente romaneioNotaCliente : romaneioItem.getRomaneio().getRomaneiosNotasClientes()) {
			dao.initialize(romaneioNotaCliente.getNotaCliente());
		}
		dao.initialize(romaneioItem.getListaSeparacao());
		initializeDetalhe(romaneioItem.getAnimalBase());
		initializeDetalhe(romaneioItem.getArtigo());
		initializeDetalhe(romaneioItem.getClasse());
		initializeDetalhe(romaneioItem.getCor());
		initializeDetalhe(romaneioItem.getEstadoPele());
		initializeDetalhe(romaneioItem.getQualidade());
		initializeDetalhe(romaneioItem.getSubTipo());
		initializeDetalhe(romaneioItem.getTamanho());
		initializeDetalhe(romaneioItem.getTipoAcabado());
		dao.initialize(romaneioItem.getMovimentosPedidos());
		dao.initialize(romaneioItem.getEmbalagem());
		dao.initialize(romaneioItem.getLocalizacaoEstoqueDestino());
		dao.initialize(romaneioItem.getLocalizacaoEstoqueOrigem());
		dao.initialize(romaneioItem.getOperacaoEstoque());
		dao.initialize(romaneioItem.getOperacaoEstoque().getLocalizacaoDestino());
		dao.initialize(romaneioItem.getOperacaoEstoque().getLocalizacaoOrigem());
		dao.initialize(romaneioItem.getUnidadeMedida());
		dao.initialize(romaneioItem.getUnidadeMedidaGer());
		dao.initialize(romaneioItem.getProduto());
		if (romaneioItem.getProduto() != null) {
			dao.initialize(romaneioItem.getProduto().getClassificacaoFiscal());
			dao.initialize(romaneioItem.getProduto().getProdutosDetalhes());
			dao.initialize(romaneioItem.getProduto().getCor());
			dao.initialize(romaneioItem.getProduto().getArtigo());
			dao.initialize(romaneioItem.getProduto().getEstadoPele());
			dao.initialize(romaneioItem.getProduto().getTamanho());
			dao.initialize(romaneioItem.getProduto().getClasse());
			dao.initialize(romaneioItem.getProduto().getSubTipo());
			dao.initialize(romaneioItem.getProduto().getQualidade());
		}
		if (romaneioItem.getItemPedido() != null) {
			for (ItemPedidoIdx itemPedidoIdx : romaneioItem.getItemPedido().getItensPedidosIdx()) {
				dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
			}
			dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda());
			if (romaneioItem.getItemPedido().getItemContratoVenda() != null) {
				dao.initialize(romaneioItem.getItemPedido().getItemContratoVenda().getContratoVendas());
			}
			dao.initialize(romaneioItem.getItemPedido().getPedido().getEmpresa());
			dao.initialize(romaneioItem.getItemPedido().getPedido().getTipoPedido());
			dao.initialize(romaneioItem.getItemPedido().getPedido().getItensPedidos());
			dao.initialize(romaneioItem.getItemPedido().getUnidadeMedida());
			dao.initialize(romaneioItem.getItemPedido().getUnidadeMedidaGer());
			dao.initialize(romaneioItem.getItemPedido().getMovimentosPedidosFaturados());
			for (RoteiroItemPedido roteiroItemPedido : romaneioItem.getItemPedido().getRoteirosItensPedidos()) {
				dao.initialize(roteiroItemPedido.getEmpresaFabricacao());
				dao.initialize(roteiroItemPedido.getAnimalBase());
				dao.initialize(roteiroItemPedido.getItemPedido().getToleranciaPedido());
				for (ItemPedido itpe : roteiroItemPedido.getItemPedido().getPedido().getItensPedidos()) {
					for (RoteiroItemPedido roip : itpe.getRoteirosItensPedidos()) {
						dao.initialize(roip.getEmpresaFabricacao());
					}
				}
				if (roteiroItemPedido.getItemPedido().getProduto() != null) {
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getCor());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getArtigo());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getEstadoPele());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getTamanho());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getClasse());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getSubTipo());
					dao.initialize(roteiroItemPedido.getItemPedido().getProduto().getQualidade());
				}
			}
		}
		if (romaneioItem.getRomaneiosVolumes() != null) {
			for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
				dao.initialize(romaneioVolume.getUnidadeMedida());
				dao.initialize(romaneioVolume.getUnidadeMedidaGer());
				dao.initialize(romaneioVolume.getVolume());
				if (romaneioVolume.getVolume() != null) {
					dao.initialize(romaneioVolume.getVolume().getPosicaoDeposito());
				}
				if (romaneioVolume.getVolume() != null) {
					for (VolumeItem volumeItem : romaneioVolume.getVolume().getVolumesItens()) {
						initializeDetalhe(volumeItem.getTipoPelo());
						initializeDetalhe(volumeItem.getSubTipo());
						initializeDetalhe(volumeItem.getTamanho());
						initializeDetalhe(volumeItem.getClasse());
						initializeDetalhe(volumeItem.getEstadoPele());
						initializeDetalhe(volumeItem.getArtigo());
						initializeDetalhe(volumeItem.getEspessura());
						initializeDetalhe(volumeItem.getCor());
						initializeDetalhe(volumeItem.getQualidade());
						initializeDetalhe(volumeItem.getTipoAcabado());
						initializeProdutoDetalhe(volumeItem.getProduto());
						initializeLoteExpediente(volumeItem.getLoteExpediente());
						initializeOrdemProducao(volumeItem.getOrdemProducao());
						dao.initialize(volumeItem.getUnidadeMedidaGer());
						dao.initialize(volumeItem.getUnidadeMedida());
					}
					dao.initialize(romaneioVolume.getVolume().getMovimentosVolumes());
					dao.initialize(romaneioVolume.getVolume().getEmpresa());
					dao.initialize(romaneioVolume.getVolume().getEmbalagem());
				}
				for (RomaneioVolumeItem romaneioVolumeItem : romaneioVolume.getRomaneiosVolumesItens()) {
					initializeDetalhe(romaneioVolumeItem.getClasse());
					initializeDetalhe(romaneioVolumeItem.getTamanho());
					initializeDetalhe(romaneioVolumeItem.getSubTipo());
					initializeDetalhe(romaneioVolumeItem.getTipoPelo());
					dao.initialize(romaneioVolumeItem.getUnidadeMedida());
					dao.initialize(romaneioVolumeItem.getUnidadeMedidaGer());
				}
			}
		}
		dao.initialize(romaneioItem.getRomaneio().getMovimentosRomaneios());
	}
	
	/**
	 * Positional-parameter search of romaneio items into PesquisaRomaneioItemResultView. The inner
	 * joins on client, product and management unit drop items lacking any of them. Filters mirror
	 * pesquisaRomaneio, plus confirmation number and item sequence, while the commercial-release
	 * filter acts only for SimNao.SIM.
	 */
	public List<PesquisaRomaneioItemResultView> pesquisaRomaneioItem(PesquisaRomaneioItem filter) {
		StringBuilder hql = new StringBuilder();
		List<Object> parameters = new ArrayList<Object>();

		hql.append("select roma.idRomaneio as idRomaneio ");
		hql.append(",roit.idRomaneioItem as idRomaneioItem ");
		hql.append(",roma.nrRomaneio as nrRomaneio ");
		hql.append(",roma.dtEmissao as dtEmissao ");
		hql.append(",roma.dmSituacao as dmSituacao ");
		hql.append(",roma.dmTipo as dmTipo ");
		hql.append(",clie.nmFantasia as nmFantasia ");
		hql.append(",roma.dmEfetivado as dmEfetivado ");		
		hql.append(",roit.sqRomaneioItem as sqRomaneioItem");
		hql.append(",prod.nmProduto as nmProduto ");
		hql.append(",cor.nmDetalheCaracteristica as nmCor ");
		hql.append(",clas.nmDetalheCaracteristica as nmClasse ");
		hql.append(",tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append(",roit.qtVenda as qtVenda ");	
		hql.append(",unge.cdUnidadeMedida as cdUnidadeMedida ");
		
		hql.append("from Romaneio roma ");
		hql.append("inner join roma.empresa empr ");
		hql.append("inner join roma.cliente clie ");
		hql.append("inner join roma.romaneiosItens roit ");
		hql.append("inner join roit.produto prod ");
		hql.append("left join roit.cor cor ");
		hql.append("left join roit.classe clas ");
		hql.append("left join roit.tamanho tama ");
		hql.append("inner join roit.unidadeMedidaGer unge ");
		hql.append("where 1=1 ");
		if (filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = ? ");
			parameters.add(filter.getEmpresa().getCdEmpresa());
		}
		// One placeholder is written per excluded situation, because positional values are bound
		// one by one. For example, 4,9 yields not in (?, ?) with "4" and "9" added in that order.
		if (filter.getDmSituacoesExcept() != null) {
			List<String> situacoesExcept = splitDmSituacoes(String.valueOf(filter.getDmSituacoesExcept()));
			if (!situacoesExcept.isEmpty()) {
				hql.append(" and roma.dmSituacao not in (");
				for (int i = 0; i < situacoesExcept.size(); i++) {
					if (i > 0) {
						hql.append(", ");
					}
					hql.append("?");
					parameters.add(situacoesExcept.get(i));
				}
				hql.append(") ");
			}
		}
		if (filter.getDmSituacao() != null) {
			hql.append(" and roma.dmSituacao = ? ");
			parameters.add(filter.getDmSituacao());
		}
		// The initial date is added first because it is the first placeholder in both the range
		// and the exact-date forms.
		if (filter.getDtCadastroInicial() != null) {
			parameters.add(filter.getDtCadastroInicial());
			if (filter.getDtCadastroFinal() != null) {
				hql.append(" and roma.dtEmissao between ? and ? ");
				parameters.add(filter.getDtCadastroFinal());
			} else {
				hql.append(" and roma.dtEmissao = ? ");
			}
		}
		if (StringUtils.isNotBlank(filter.getNrConfirmacaoRomaneio())) {
			hql.append(" and roma.nrConfirmacaoRomaneio = ? ");
			parameters.add(filter.getNrConfirmacaoRomaneio());
		}
		
		if (filter.getNrRomaneio() != null) {
			hql.append(" and roma.nrRomaneio = ? ");
			parameters.add(filter.getNrRomaneio());
		}
		if (filter.getSqRomaneioItem() != null) {
			hql.append(" and roit.sqRomaneioItem = ? ");
			parameters.add(filter.getSqRomaneioItem());
		}
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(filter.getCliente().getCdPessoa());
		}
		if (filter.getDmEfetivado() != null) {
			hql.append(" and roma.dmEfetivado = ? ");
			parameters.add(filter.getDmEfetivado());
		}

		if (filter.getDmCategoriaRomaneio() != null) {
			hql.append(" and roma.dmCategoriaRomaneio = ? ");
			parameters.add(filter.getDmCategoriaRomaneio());
		}

		if ((filter.getDmLiberacaoComercial() != null) && (SimNao.SIM.equals(filter.getDmLiberacaoComercial()))) {
			hql.append(" and roma.dtLiberacaoComercial is not null ");
		}

		return dao.query(PesquisaRomaneioItemResultView.class, hql.toString(), parameters.toArray());
	}
	
	/**
	 * Splits a comma list into situation codes. Spaces, tabs and single or double quotes are
	 * stripped from both ends of each piece, and empty pieces are dropped. For example, '4', '9',,
	 * ' ' gives the two codes 4 and 9; StringUtils.split already skips adjacent commas.
	 */
	private List<String> splitDmSituacoes(String dmSituacoes) {
		List<String> situacoes = new ArrayList<String>();
		for (String situacao : StringUtils.split(dmSituacoes, ',')) {
			String valor = StringUtils.strip(situacao, " \t'\"");
			if (StringUtils.isNotEmpty(valor)) {
				situacoes.add(valor);
			}
		}
		return situacoes;
	}
	
	/**
	 * Reads dtLiberacaoComercial from the database, so an unsaved change on the object is not
	 * seen. A null romaneio, or one without an id, answers false.
	 */
	public boolean possuiLiberacaoComercial(Romaneio romaneio) {
		if (romaneio != null && romaneio.getIdRomaneio() != null) {
			String hql = " select roma.dtLiberacaoComercial from Romaneio roma where roma.id = ? ";
			LocalDate dt = (LocalDate) dao.uniqueResult(hql, romaneio.getIdRomaneio());
			return dt != null;
		}
		return false;
	}
	
	/**
	 * Counts RomaneioVolume rows that join the volume id to the romaneio id through the item
	 * aliases. Any row means the volume belongs to that romaneio, whatever its situation.
	 */
	public boolean isVolumeFromRomaneio(Integer idRomaneio, Integer idVolume) throws AntaraException {

		DetachedCriteria criteria = DetachedCriteria.forClass(RomaneioVolume.class);
		criteria.add(Restrictions.eq("volume.idVolume", idVolume));
		criteria.createAlias("romaneioItem", "roit");
		criteria.createAlias("roit.romaneio", "roma");
		criteria.add(Restrictions.eq("roma.idRomaneio", idRomaneio));

		criteria.setProjection(Projections.rowCount());
		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);

		return count.intValue() > 0;
	}
	
	/**
	 * Same database read as possuiLiberacaoComercial, applied to dtLiberacaoFinanceira.
	 */
	public boolean possuiLiberacaoFinanceira(Romaneio romaneio) {
		if (romaneio != null && romaneio.getIdRomaneio() != null) {
			String hql = "select roma.dtLiberacaoFinanceira from Romaneio roma where roma.id = ? ";
			LocalDate dt = (LocalDate) dao.uniqueResult(hql, romaneio.getIdRomaneio());
			return dt != null;
		}
		return false;
	}
	
	/**
	 * Reads only the situation column for the id, without loading the romaneio.
	 */
	public String getDmSituacaoRomaneio(Integer idRomaneio) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" SELECT roma.dmSituacao ");
		hql.append(" FROM Romaneio roma");
		hql.append(" WHERE roma.id = :idRomaneio ", idRomaneio);
		
		return (String)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}


}
