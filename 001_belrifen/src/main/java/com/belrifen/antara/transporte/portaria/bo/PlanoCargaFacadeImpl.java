/*
 * Manages load plans (PlanoCarga): reading them with their associations loaded, saving, deleting,
 * and querying plans and their items. When a plan is saved, each plan item without a purchase
 * order item gets one generated, but only if the company's ParametroPlanoCarga has geraExpediente
 * set to SIM. The source is a model item already linked in the same plan, or else the last order
 * linked to a plan, or else an order built from that parameter. Deleting a plan first records a
 * cancel movement for each open order item that still has a balance. Helpers derive weight, square
 * feet and class/size splits of hides from the Nomenclator found for product and supplier, with
 * defaults and an e-mail when none is found.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.bo.AgenciadorBO;
import com.belrifen.antara.geral.bo.GeralBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.bo.MailNomenclatorInexistenteService;
import com.belrifen.antara.materiais.comprascouro.bo.MovimentoPedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.bo.NomenclatorBO;
import com.belrifen.antara.materiais.comprascouro.bo.PedidoCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProduto;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemProdutoDTO;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemTicket;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.util.NomenclatorFilter;
import com.belrifen.antara.transporte.portaria.service.PlanoCargaServiceQuebraPesoUpdater;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class PlanoCargaFacadeImpl implements PlanoCargaFacade {
	
	/**
	 * Used for every load, query, initialize, flush, save and delete in this class.
	 */
	@Resource
	protected DaoManager dao;
	
	/**
	 * Null until getPedidoCompraCouroBO first runs, so other code should read it through the
	 * getter. createPedidoCompraCouro reads the field directly; this works because that method is
	 * only reached after getUltimoPedidoCompraCouro has called the getter.
	 */
	protected PedidoCompraCouroBO pedidoCompraCouroBO;
	
	/**
	 * Null until getNomenclatorBO first runs; read it through the getter.
	 */
	protected NomenclatorBO nomenclatorBO;
	
	/**
	 * Null until getParametroIndustrialBO first runs; read it through the getter.
	 */
	protected ParametroIndustrialBO parametroIndustrialBO;
	
	@Resource(name="AgenciadorBO")
	protected AgenciadorBO agenciadorBO;
	
	@Resource(name="PessoaBO")
	protected PessoaBO pessoaBO;
	
	@Resource(name="GeralBO")
	protected GeralBO geralBO;
	
	/**
	 * Supplies the per-company ParametroPlanoCarga that decides whether order items are generated
	 * and holds the defaults for a new order.
	 */
	@Resource
	protected ParametroPlanoCargaBO parametroPlanoCargaBO;
	
	/**
	 * Sends the e-mail about plan items for which no Nomenclator is found.
	 */
	@Resource
	protected MailNomenclatorInexistenteService mailNomenclatorInexistenteService;
	
	@Resource(name="MovimentoPedidoCompraCouroBO")
	protected MovimentoPedidoCompraCouroBO movimentoPedidoCompraCouroBO;
	
	/**
	 * Used only by saveIasItenPlanCarga.
	 */
	@Resource
	protected PlanoCargaServiceQuebraPesoUpdater planoCargaServiceQuebraPesoUpdater;
	
	@Override
	public PlanoCarga get(Integer id) throws AntaraException {
		PlanoCarga planoCarga = dao.get(PlanoCarga.class, id);
		initializePlanoCarga(planoCarga);
		return planoCarga;
	}

	public PedidoCompraCouroBO getPedidoCompraCouroBO() {
		// The first call creates the BO and later calls reuse it. The check is not synchronized,
		// so two concurrent first calls may each create an instance, and the last assignment wins.
		if (this.pedidoCompraCouroBO == null)
			this.pedidoCompraCouroBO = (PedidoCompraCouroBO) XMLBusinessFactory
					.create("PedidoCompraCouroBO");
		return this.pedidoCompraCouroBO;
	}
	
	public NomenclatorBO getNomenclatorBO() {
		if (this.nomenclatorBO == null)
			this.nomenclatorBO = (NomenclatorBO) XMLBusinessFactory
					.create("NomenclatorBO");
		return this.nomenclatorBO;
	}
	
	public ParametroIndustrialBO getParametroIndustrialBO() {
		if (this.parametroIndustrialBO == null)
			this.parametroIndustrialBO = (ParametroIndustrialBO) XMLBusinessFactory
					.create("ParametroIndustrialBO");
		return this.parametroIndustrialBO;
	}

	/**
	 * Runs in one transaction. For an existing plan, orphans are removed first and the session is
	 * flushed. Then order items are generated for plan items that lack one, and only after that is
	 * the plan saved. Generation must come before dao.save so that each new ItemPedidoCompraCouro
	 * is already linked to its plan item when the plan is written.
	 */
	@Override
	@AntaraTransactional
	public void save(PlanoCarga planoCarga) {
		// Only a plan that has an id can already have stored orphan rows, so a new plan skips this
		// step.
		if (planoCarga.getIdPlanoCarga() != null) {
			// Remoção manual de órfãos antes de salvar
			dao.deleteOrphansFirst(planoCarga);
		}
		
		// Writes any pending deletions before the order generation below runs its own lookups and
		// saves.
		dao.flush();
		
		updateItensPedidos(planoCarga);
		
		dao.save(planoCarga);
	}
	
	/**
	 * Splits the items into those without an order item and a model taken from those that have
	 * one. When several items have an order item, the model comes from the last of them in
	 * iteration order. Example: items A (order item X), B (none) and C (order item Y) give
	 * itensSemPedido = [B] and model Y. When no item lacks an order item, nothing else happens and
	 * no parameter is read.
	 */
	protected void updateItensPedidos(PlanoCarga planoCarga) {
		ItemPedidoCompraCouro itemPedidoCompraCouroModelo = null;
		List<PlanoCargaItem> itensSemPedido = new ArrayList<PlanoCargaItem>();
		for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
			if (planoCargaItem.getItemPedidoCompraCouro() == null) {
				itensSemPedido.add(planoCargaItem);
			}
			else {
				itemPedidoCompraCouroModelo = planoCargaItem.getItemPedidoCompraCouro();
			}
		}
		if (CollectionsUtil.isNotEmpty(itensSemPedido)) {
			// Once some item needs an order item, the parameter is mandatory, even if generation
			// is disabled afterwards. A missing parameter aborts the save with an AntaraException
			// that names the company.
			ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(planoCarga.getEmpresa());
			if (parametroPlanoCarga == null) {
				throw new AntaraException(DefaultMessages.get("PARAMETRO_PLANO_CARGA") + 
						" - " + DefaultMessages.get("INEXISTENTE_PARA_EMPRESA") + ": " + 
							planoCarga.getEmpresa().toFormattedString());
			}
			//só muda o item do plano de carga se a configuração do parametro for sim
			//senao o pedido de compra fica em branco
			if (parametroPlanoCarga.getGeraExpediente() == SimNao.SIM) {
				insertItensPedidos(planoCarga, itensSemPedido, itemPedidoCompraCouroModelo);
			}
		}
	}

	/**
	 * Builds order items for the given plan items and saves the order they join. Without a model,
	 * the order comes from getUltimoPedidoCompraCouro and its first item becomes the model. The
	 * order actually filled and saved is the result of getCopiaSemItens, dated and stamped from
	 * the plan. With a model, the order it belongs to is loaded and the new items are appended to
	 * it.
	 */
	protected void insertItensPedidos(PlanoCarga planoCarga, List<PlanoCargaItem> itensSemPedido,
			ItemPedidoCompraCouro itemPedidoCompraCouroModelo) {
		PedidoCompraCouro pedidoCompraCouro = null;
		if (itemPedidoCompraCouroModelo == null) {
			// Sem modelo: tentar capturar último pedido
			PedidoCompraCouro pedidoCompraCouroModelo = getUltimoPedidoCompraCouro(planoCarga);
			// The source order must hold at least one item. A newly built order has one item per
			// plan item, so it qualifies whenever the plan has items.
			itemPedidoCompraCouroModelo = pedidoCompraCouroModelo.getItensPedidosComprasCouros().get(0);
			
			// Apenas para o caso de modelo, o pedido é uma cópia do modelo, sem os itens
			pedidoCompraCouro = pedidoCompraCouroModelo.getCopiaSemItens();
			// In this branch both date and year come from dtValidadeInicial.
			// createPedidoCompraCouro takes the year from dtValidadeFinal instead, so for a plan
			// that spans a year end the two years differ.
			pedidoCompraCouro.setDtPedidoCompraCouro(planoCarga.getDtValidadeInicial());
			pedidoCompraCouro.setUsuarioStamp(planoCarga.getUsuarioStamp());
			pedidoCompraCouro.setNrAno(planoCarga.getDtValidadeInicial().getYear());
		}
		else {
			// Com item modelo: carregar o pedido ao qual ele pertence
			pedidoCompraCouro = dao.load(PedidoCompraCouro.class, itemPedidoCompraCouroModelo.getPedidoCompraCouro().getIdPedidoCompraCouro());
		}
		// A model that has an id is replaced by the instance dao.load returns for that id. A model
		// without an id, such as the first item of a newly built order, is used as it is.
		if (itemPedidoCompraCouroModelo.getIdItemPedidoCompraCouro() != null) {
			itemPedidoCompraCouroModelo = dao.load(ItemPedidoCompraCouro.class, itemPedidoCompraCouroModelo.getIdItemPedidoCompraCouro());
		}
		ItemPedidoCompraCouro itemPedidoCompraCouro = null;
		// Numbering continues after the order's current items. Example: an order holding 3 items
		// gives the next two new items sequences 4 and 5. A null or empty list, as in a copy
		// without items, starts the numbering at 1.
		int sequenciaItem = CollectionsUtil.isEmpty(pedidoCompraCouro.getItensPedidosComprasCouros()) ? 
				0 : pedidoCompraCouro.getItensPedidosComprasCouros().size();
		for (PlanoCargaItem planoCargaItem : itensSemPedido) {
			// Each plan item gets its own copy of the model, and
			// updateItemPedidoConformePlanoCargaItem then overwrites product, quantities, dates,
			// classificados and movements. The order link must be set before that call, because
			// the opening movement reads the order's company and date.
			itemPedidoCompraCouro = itemPedidoCompraCouroModelo.getCopia();
			itemPedidoCompraCouro.setPedidoCompraCouro(pedidoCompraCouro);
			sequenciaItem ++;
			itemPedidoCompraCouro.setSqItemPedidoCompraCouro(sequenciaItem);
			itemPedidoCompraCouro.setDmSituacao("0"); // Zerar a situação original
			itemPedidoCompraCouro.setPeRendimentoCompra(Double.valueOf(0D)); // Zerar rendimento
			updateItemPedidoConformePlanoCargaItem(itemPedidoCompraCouro, planoCargaItem);
			pedidoCompraCouro.addItemPedido(itemPedidoCompraCouro);
			
			// Links the plan item to its new order item, so the later save of the plan stores the
			// relation.
			planoCargaItem.setItemPedidoCompraCouro(itemPedidoCompraCouro);
			
			// Items of an order that is already persisted are saved one by one here. For a new
			// order they are only held in its list until the order is saved below.
			if (pedidoCompraCouro.getIdPedidoCompraCouro() != null) {
				dao.save(itemPedidoCompraCouro);
			}
		}
		
		// Saved through the lazily created BO once all new items have been added.
		getPedidoCompraCouroBO().save(pedidoCompraCouro);
	}

	/**
	 * Returns the last order the BO finds linked to a plan for this plan. When there is none, it
	 * builds a new, unsaved order from the plan parameters.
	 */
	protected PedidoCompraCouro getUltimoPedidoCompraCouro(PlanoCarga planoCarga) {
		PedidoCompraCouro pedidoCompraCouroModelo = getPedidoCompraCouroBO().getUltimoPedidoCompraCouroVinculadoAPlanoCarga(planoCarga);
		if(pedidoCompraCouroModelo == null){
			return createPedidoCompraCouro(planoCarga);
		}
		return pedidoCompraCouroModelo;
	}
	
	/**
	 * Builds a new order in memory from ParametroPlanoCarga and the plan, with one item per plan
	 * item. Each required parameter value is checked first: agenciador, payment condition, payment
	 * modality and stock entry operation. A missing value aborts with an AntaraException naming
	 * it. Supplier and country come from the first plan item, so the plan must have at least one
	 * item. The calling path guarantees this, because it only runs when some item lacks an order
	 * item.
	 */
	private PedidoCompraCouro createPedidoCompraCouro(PlanoCarga planoCarga) {
		
		// Obtenção do Parâmetro de Plano de Cargas
		ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(planoCarga.getEmpresa());
		if (parametroPlanoCarga == null) {
			throw new AntaraException(DefaultMessages.get("PARAMETRO_PLANO_CARGA") + " - " + 
					DefaultMessages.get("INEXISTENTE_PARA_EMPRESA") + ": " +
					planoCarga.getEmpresa().toFormattedString());
		}
		if (parametroPlanoCarga.getAgenciador() == null) {
			throw new AntaraException(DefaultMessages.get("PARAMETRO_PLANO_CARGA") + ", " +
					DefaultMessages.get("NAO_INFORMADO") + ": " +
					DefaultMessages.get("AGENCIADOR"));
		}
		if (parametroPlanoCarga.getCondicaoPagamento() == null) {
			throw new AntaraException(DefaultMessages.get("PARAMETRO_PLANO_CARGA") + ", " +
					DefaultMessages.get("NAO_INFORMADO") + ": " +
					DefaultMessages.get("CONDICAO_PAGAMENTO"));
		}
		if (parametroPlanoCarga.getModalidadePagamento() == null) {
			throw new AntaraException(DefaultMessages.get("PARAMETRO_PLANO_CARGA") + ", " +
					DefaultMessages.get("NAO_INFORMADO") + ": " +
					DefaultMessages.get("MODALIDADE_PAGAMENTO"));
		}

		PedidoCompraCouro pedidoCompraCouro = new PedidoCompraCouro();
		pedidoCompraCouro.setEmpresa(planoCarga.getEmpresa());
		pedidoCompraCouro.setEmpresaDestino(planoCarga.getEmpresa());
		
		// Validação da operação de estoque "Entrada - Expediente"
		if (parametroPlanoCarga.getOperacaoEstoqueEntradaExpediente() == null) {
			String txtMensagem = DefaultMessages.get("OPERACAO_ESTOQUE_ENTRADA") + " - " +
					DefaultMessages.get("EXPEDIENTE") + " - " +
					DefaultMessages.get("NAO_EXISTE") + " - " +
					DefaultMessages.get("PARAMETRO_PLANO_CARGA") + " - " +
					DefaultMessages.get("INEXISTENTE_PARA_EMPRESA") + ": ";
			
			throw new AntaraException(txtMensagem + planoCarga.getEmpresa().toFormattedString());
		}
		
		// The year comes from dtValidadeFinal and scopes the order number requested below.
		pedidoCompraCouro.setNrAno(planoCarga.getDtValidadeFinal().getYear());
		// Agenciador, condition and modality are reloaded by id through their BOs rather than
		// taken from the parameter's objects.
		Agenciador agenciador = agenciadorBO.get(Agenciador.class, parametroPlanoCarga.getAgenciador().getIdAgenciador());
		pedidoCompraCouro.setAgenciador(agenciador);
		pedidoCompraCouro.setFornecedor(planoCarga.getPlanosCargasItens().get(0).getPessoaFornecedor());
		CondicaoPagamento condicaoPagamento = geralBO.get(CondicaoPagamento.class, parametroPlanoCarga.getCondicaoPagamento().getIdCondicaoPagamento());
		pedidoCompraCouro.setCondicaoPagamento(condicaoPagamento);
		ModalidadePagamento modalidadePagamento = geralBO.get(ModalidadePagamento.class, parametroPlanoCarga.getModalidadePagamento().getCdModalidadePagamento());
		pedidoCompraCouro.setModalidadePagamento(modalidadePagamento);
		// The stock location is the destination of the parameter's entry operation, which was
		// checked for null just above.
		pedidoCompraCouro.setLocalizacaoEstoque(parametroPlanoCarga.getOperacaoEstoqueEntradaExpediente().getLocalizacaoDestino());
		pedidoCompraCouro.setPais(planoCarga.getPlanosCargasItens().get(0).getCidade().getUnidadeFederativa().getPais());
		
		// Asks the BO for the next number for this year and company.
		Long nrPedido = pedidoCompraCouroBO.getProximoNumeroPedidoCompraCouro(
				pedidoCompraCouro.getNrAno(),
				pedidoCompraCouro.getEmpresa());
		pedidoCompraCouro.setNrPedidoCompraCouro(nrPedido);
		pedidoCompraCouro.setDtPedidoCompraCouro(planoCarga.getDtValidadeInicial());
		// Fixed codes for situation, currency type, modal, reception, reception type and freight.
		// Situation "0" is also given to every generated item and is the value delete checks
		// before cancelling a balance.
		pedidoCompraCouro.setDmSituacao("0");
		pedidoCompraCouro.setDmTipoMoeda("N");
		pedidoCompraCouro.setDmModal("T");
		pedidoCompraCouro.setDmRecepcao("N");
		pedidoCompraCouro.setDmTipoRecepcao("C");
		pedidoCompraCouro.setDmSiglaFrete("F");
		pedidoCompraCouro.setPeDesconto(0D);
		pedidoCompraCouro.setVlIndEconomico(1D);
		pedidoCompraCouro.setUsuarioStamp(planoCarga.getUsuarioStamp());
		// The list must exist before addItemPedido and createItemPedidoCompraCouro append to it.
		pedidoCompraCouro.setItensPedidosComprasCouros(new ArrayList<>());
		

		// Every plan item yields an order item, not only the items that lack one.
		for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
			pedidoCompraCouro.addItemPedido(createItemPedidoCompraCouro(planoCargaItem, pedidoCompraCouro));
		}
		
		return pedidoCompraCouro;
	}

	/**
	 * Builds one order item from a plan item and appends it to the order's list. Product
	 * attributes are copied from the product, the financial event is loaded by a fixed id, and one
	 * opening movement with sequence 1 is attached. Classificados are created only when a
	 * Nomenclator matches the company, product, supplier and city.
	 */
	private ItemPedidoCompraCouro createItemPedidoCompraCouro(PlanoCargaItem planoCargaItem, PedidoCompraCouro pedido) {
		
		Integer ID_EVENTO_FINANCEIRO = Integer.valueOf(1);
		
		ItemPedidoCompraCouro item = new ItemPedidoCompraCouro();
		
		// The sequence follows the plan item's numeroItem, so plan items 1, 2 and 3 give order
		// items 1, 2 and 3.
		item.setSqItemPedidoCompraCouro(planoCargaItem.getNumeroItem().intValue());

		item.setEmpresa(planoCargaItem.getPlanoCarga().getEmpresa());

		updateItemPedidoCompraCouroFromProduto(item, planoCargaItem.getProduto());		
		
		// Loads the event with the fixed id held in ID_EVENTO_FINANCEIRO.
		EventoFinanceiro eventoFinanceiro = geralBO.get(EventoFinanceiro.class, ID_EVENTO_FINANCEIRO);
		item.setEventoFinanceiro(eventoFinanceiro);
		
		item.setPais(planoCargaItem.getCidade().getUnidadeFederativa().getPais());
		item.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
		item.setPedidoCompraCouro(pedido);
		item.setDmSituacao("0");
		item.setPeQuebraMetragem( Double.valueOf(0D));
		item.setPeRendimentoCompra( Double.valueOf(0D));
		item.setQtVolume( 1 );
		item.setDtPrevistaChegada(planoCargaItem.getDtPlanoCargaItem());
		item.setDtPrevistaInspecao(planoCargaItem.getDtPlanoCargaItem());
		
		sugereQuantidadesFromPeles(item);
		
		// Peles, order quantity and principal quantity all equal the plan's qtPecas. qtGerencial
		// copies the square feet that sugereQuantidadesFromPeles stored.
		item.setQtPeles(planoCargaItem.getQtPecas());
		item.setQtItemPedidoCompraCouro( planoCargaItem.getQtPecas() );
		item.setQtPrincipal(item.getQtPeles());
		item.setQtGerencial(item.getQtPesQuadrados());
		
		item.setMovimentosPedidosComprasCouros(new ArrayList<>());
		// The opening movement is built after the quantities are set, because it copies them.
		item.getMovimentosPedidosComprasCouros().add(createMovimentoAbertura(pedido, item, Integer.valueOf(1)));
		
		item.setClassificadosPedidosComprasCouros(new ArrayList<>());

		NomenclatorFilter filter = new NomenclatorFilter();
		filter.setEmpresa(pedido.getEmpresa());
		filter.setProduto(item.getProduto());
		filter.setFornecedor(pedido.getFornecedor());
		filter.setCidade(planoCargaItem.getCidade());
		// Unlike getNomenclator, this filter also uses the plan item's city.
		List<NomenclatorItem> nomenclatorsItens = getNomenclatorBO().listClassificadoPedidoCompraCouroClasseTamanho(filter);
		
		if (CollectionsUtil.isNotEmpty(nomenclatorsItens)) {
			// Only the first result's version is used, for both size and class.
			NomenclatorVersao nomenclatorVersao = nomenclatorsItens.get(0).getNomenclatorVersao();
		
			item.setNomenclatorVerTamanho( nomenclatorVersao );
			item.setNomenclatorVerClasse(nomenclatorVersao);
			
			// Criar classificados a partir de versionamento do Nomenclator
			createClassificadoPedidoCompraCouroFromNomenclator(item, nomenclatorVersao);
		}

		pedido.getItensPedidosComprasCouros().add(item);
		
		return item;
	}
	
	/**
	 * Creates one classificado per entry of the Nomenclator version, splitting the item's
	 * quantities by each entry's percentage. Class and size come from the entry's characteristic
	 * details, unless the entry names a product, whose class and size then win. Peles are qtPeles
	 * × percentage / 100 to 0 decimals; square feet use the same formula to 2 decimals. Example:
	 * 200 peles and 1000 square feet at 12.5% give 25 peles and 125.00 square feet.
	 */
	private void createClassificadoPedidoCompraCouroFromNomenclator(ItemPedidoCompraCouro item, NomenclatorVersao nomenclatorVersao) {
		
		for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
			ClassificadoPedidoCompraCouro classificado = new ClassificadoPedidoCompraCouro();
			classificado.setProduto(nomenclatorItem.getProduto());
			classificado.setClasse(nomenclatorItem.getDetalheCaracteristicaClasse());
			classificado.setTamanho(nomenclatorItem.getDetalheCaracteristicaTamanho());
			if (nomenclatorItem.getProduto() != null) {
				classificado.setClasse(nomenclatorItem.getProduto().getClasse());
				classificado.setTamanho(nomenclatorItem.getProduto().getTamanho());
			}
				
			classificado.setPeClasseTamanho(nomenclatorItem.getPeNomenclatorItem());
			classificado.setQtPeles(DecimalUtil.dividir(
					DecimalUtil.multiplicar(
							item.getQtPeles(),
							classificado.getPeClasseTamanho(),
							2
					),
					100D,
					0
			));
			classificado.setQtPesQuadrados(DecimalUtil.dividir(
					DecimalUtil.multiplicar(
							item.getQtPesQuadrados(),
							classificado.getPeClasseTamanho(),
							4
					),
					100D,
					2
			));
			classificado.setItemPedidoCompraCouro(item);
			classificado.setUsuarioStamp(item.getUsuarioStamp());
			
			item.getClassificadosPedidosComprasCouros().add(classificado);
		}
	}

	/**
	 * Builds an opening movement of type "A", dated with the order date. It copies the item's
	 * order quantity, peles and square feet, and uses the sequence the caller passes.
	 */
	private MovimentoPedidoCompraCouro createMovimentoAbertura(PedidoCompraCouro pedido, ItemPedidoCompraCouro item, Integer seqMovto) {
		MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();
		movimentoPedidoCompraCouro.setEmpresa(pedido.getEmpresa());
		movimentoPedidoCompraCouro.setDmTipoMovimento("A"); // A-Abertura
		movimentoPedidoCompraCouro.setDtMovimento(pedido.getDtPedidoCompraCouro());
		movimentoPedidoCompraCouro.setItemPedidoCompraCouro(item);
		movimentoPedidoCompraCouro.setQtMovimento(item.getQtItemPedidoCompraCouro());
		movimentoPedidoCompraCouro.setQtMovimentoPeles(item.getQtPeles());
		movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados(item.getQtPesQuadrados());
		movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro(seqMovto);
		movimentoPedidoCompraCouro.setUsuarioStamp(pedido.getUsuarioStamp());

		return movimentoPedidoCompraCouro;
	}
	
	/**
	 * Fills weight and square feet from the item's Nomenclator and qtPeles; each helper returns 0
	 * when the Nomenclator or its data is missing. The company is read from the item's order, so
	 * the order link must already be set.
	 */
	private void sugereQuantidadesFromPeles(ItemPedidoCompraCouro item) {
		Double qtP2 = sugereP2FromQtPeles(item.getPedidoCompraCouro().getEmpresa(), item.getNomenclator(), item.getQtPeles());
		Double qtKg = sugereKgFromQtPeles(item.getNomenclator(), item.getQtPeles());
		
		item.setQtPeso(qtKg);
		item.setQtPesQuadrados(qtP2);
	}
	
	/**
	 * Weight is pesoPele × qtPeles; for example, 20 per hide and 50 hides give 1000. The result is
	 * 0 when there is no Nomenclator or no pesoPele.
	 */
	private Double sugereKgFromQtPeles(Nomenclator nomenclator, Double qtPeles) throws AntaraException {
		
		if (nomenclator != null && nomenclator.getPesoPele() != null) {
			double qtKg = nomenclator.getPesoPele().doubleValue();
			return DecimalUtil.multiplicar(qtKg, qtPeles);
		}
		else {
			return Double.valueOf(0);
		}
	}

	/**
	 * Converts the Nomenclator's quantidadePele from its own unit into the P2 unit of the
	 * company's basic ParametroIndustrial, then multiplies by qtPeles. The result is 0 when the
	 * Nomenclator, its unit or the P2 unit is missing. The basic parameter itself must exist,
	 * because it is dereferenced.
	 */
	private Double sugereP2FromQtPeles(Empresa empresa, Nomenclator nomenclator, Double qtPeles) throws AntaraException {
		ParametroIndustrial parametroIndustrial = getParametroIndustrialBO().getBasico(empresa);
		if (nomenclator != null && parametroIndustrial.getUnidadeMedidaP2() != null && nomenclator.getUnidadeMedida() != null ) {
			double qtP2 = ConversorUnidade.valorConvertido(nomenclator.getUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2(), nomenclator.getQuantidadePele());
			return DecimalUtil.multiplicar(qtP2, qtPeles);
		}
		else {
			return Double.valueOf(0);
		}
	}

	/**
	 * Copies the product's stock and management units and its hide descriptors onto the item. The
	 * product must be non-null.
	 */
	private void updateItemPedidoCompraCouroFromProduto(ItemPedidoCompraCouro item, Produto produto) {

		item.setProduto(produto);
		item.setUnidadeMedidaEst(produto.getUnidadeMedida());		
		item.setUnidadeMedidaEstGer(produto.getUnidadeMedidaGerencial());
		item.setUnidadeMedida(produto.getUnidadeMedida());
		item.setCor(produto.getCor());
		item.setTipoAcabado(produto.getTipoAcabado());
		item.setQualidade(produto.getQualidade());
		item.setArtigo(produto.getArtigo());
		item.setCaracteristicaPele(produto.getCaracteristicaPele());
		item.setConservacaoPele(produto.getConservacaoPele());
		item.setTipoPelo(produto.getTipoPelo());
		item.setAnimalBase(produto.getAnimalBase());
		item.setSubCaracteristicaPele(produto.getSubCaracteristicaPele());
		item.setCaracteristicaMedida(produto.getCaracteristicaMedida());
		item.setEstadoPele(produto.getEstadoPele());
		
	}
	
	/**
	 * Rewrites a copied order item from a plan item: Nomenclator version, product attributes,
	 * company, dates, stamp and quantities. It then rebuilds classificados and movements from
	 * scratch, dropping any copied from the model. Square feet start at 0 and the weight defaults
	 * to 40 per piece. With a version, the weight becomes pesoPele × pieces and square feet come
	 * from calculaP2FromQtPeles. qtGerencial and qtPeso always end equal.
	 */
	protected void updateItemPedidoConformePlanoCargaItem(ItemPedidoCompraCouro item, PlanoCargaItem planoCargaItem) {
		
		Produto produto = planoCargaItem.getProduto();
		Double pesoCalculado;
		// getNomenclator returns null when nothing matches, after generating an e-mail about this
		// plan item.
		NomenclatorVersao nomenclatorVersao = getNomenclator(planoCargaItem);
		item.setNomenclatorVerClasse(nomenclatorVersao);
		item.setNomenclatorVerTamanho(nomenclatorVersao);
		
		item.setProduto(produto);
		item.setAnimalBase(produto.getAnimalBase());
		item.setArtigo(produto.getArtigo());
		item.setCor(produto.getCor());
		item.setSubCaracteristicaPele(produto.getSubCaracteristicaPele());
		item.setEstadoPele(produto.getEstadoPele());
		item.setQualidade(produto.getQualidade());
		item.setCaracteristicaPele(produto.getCaracteristicaPele());
		item.setConservacaoPele(produto.getConservacaoPele());
		item.setTipoPelo(produto.getTipoPelo());
		item.setCaracteristicaMedida(produto.getCaracteristicaMedida());
		item.setUnidadeMedida(produto.getUnidadeMedida());
		item.setUnidadeMedidaEst(produto.getUnidadeMedida());
		item.setUnidadeMedidaEstGer(produto.getUnidadeMedidaGerencial());
		item.setEmpresa(planoCargaItem.getPlanoCarga().getEmpresa());
		
		item.setDtPrevistaInspecao(planoCargaItem.getDtPlanoCargaItem());
		item.setDtPrevistaChegada(planoCargaItem.getDtPlanoCargaItem());
		item.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
		item.setQtItemPedidoCompraCouro( planoCargaItem.getQtPecas() );
		item.setQtPeles( planoCargaItem.getQtPecas() );
		item.setQtPrincipal( planoCargaItem.getQtPecas() );
		item.setQtVolume( 1 );
		item.setPeQuebraMetragem( Double.valueOf(0D));
		item.setPeRendimentoCompra( Double.valueOf(0D));
		item.setQtPesQuadrados(0D);
		
		// Peso padrão de 40 por peça se não houver Nomenclator para calcular quantidade gerencial e Kg
		pesoCalculado = DecimalUtil.multiplicar(planoCargaItem.getQtPecas(), Double.valueOf(40), 0);
		if (nomenclatorVersao != null) {
			pesoCalculado = calculaPesoParaItemPedidoCompraCouro(nomenclatorVersao.getNomenclator(), planoCargaItem.getQtPecas());
			item.setQtPesQuadrados(calculaP2FromQtPeles(planoCargaItem.getPlanoCarga().getEmpresa(), nomenclatorVersao.getNomenclator(), item.getQtPeles()));
		}
		item.setQtGerencial(pesoCalculado);
		item.setQtPeso(pesoCalculado);
		
		item.setClassificadosPedidosComprasCouros(new ArrayList<>());
		// With version entries, quantities are split by percentage as in
		// createClassificadoPedidoCompraCouroFromNomenclator. A version with no entries falls
		// through to the single-classificado branch.
		if (nomenclatorVersao != null && CollectionsUtil.isNotEmpty(nomenclatorVersao.getNomenclatorItens())) {
			for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
				ClassificadoPedidoCompraCouro classificado = new ClassificadoPedidoCompraCouro();
				classificado.setItemPedidoCompraCouro(item);
				classificado.setProduto(nomenclatorItem.getProduto());
				classificado.setClasse(nomenclatorItem.getDetalheCaracteristicaClasse());
				classificado.setTamanho(nomenclatorItem.getDetalheCaracteristicaTamanho());
				if (nomenclatorItem.getProduto() != null) {
					classificado.setClasse(nomenclatorItem.getProduto().getClasse());
					classificado.setTamanho(nomenclatorItem.getProduto().getTamanho());
				}
					
				classificado.setPeClasseTamanho(nomenclatorItem.getPeNomenclatorItem());
				classificado.setQtPeles(DecimalUtil.dividir(
						DecimalUtil.multiplicar(
								item.getQtPeles(),
								classificado.getPeClasseTamanho(),
								2),
						100D,
						0
				));
				classificado.setQtPesQuadrados(DecimalUtil.dividir(
						DecimalUtil.multiplicar(
								item.getQtPesQuadrados(),
								classificado.getPeClasseTamanho(),
								4
						),
						100D,
						2
				));
				classificado.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
				
				item.getClassificadosPedidosComprasCouros().add(classificado);
			}
		}
		else {
			// Without entries, the whole item goes to one classificado at 100%, with the product's
			// class and size and the item's full quantities. Example: 120 peles and 0 square feet
			// when no Nomenclator was found.
			ClassificadoPedidoCompraCouro classificado = new ClassificadoPedidoCompraCouro();
			classificado.setItemPedidoCompraCouro(item);
			classificado.setProduto(item.getProduto());
			classificado.setClasse(item.getProduto().getClasse());
			classificado.setTamanho(item.getProduto().getTamanho());
			classificado.setPeClasseTamanho(Double.valueOf(100));
			classificado.setQtPeles(item.getQtPeles());
			classificado.setQtPesQuadrados(item.getQtPesQuadrados());
			classificado.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
			
			item.getClassificadosPedidosComprasCouros().add(classificado);
		}

		item.setMovimentosPedidosComprasCouros(new ArrayList<>());
		// The opening movement reads the order through the item, so the item's order must be set
		// before this method runs.
		item.getMovimentosPedidosComprasCouros().add(createMovimentoPedidoAbertura(item, planoCargaItem));
	}
	
	/**
	 * The sequence is always 1, because the caller has just replaced the item's movement list with
	 * a new one that holds only this movement.
	 */
	private MovimentoPedidoCompraCouro createMovimentoPedidoAbertura(ItemPedidoCompraCouro item, PlanoCargaItem planoCargaItem) {
		MovimentoPedidoCompraCouro movimentoAbertura = new MovimentoPedidoCompraCouro();
		
		movimentoAbertura.setEmpresa(item.getPedidoCompraCouro().getEmpresa());
		movimentoAbertura.setDmTipoMovimento("A");
		movimentoAbertura.setDtMovimento(item.getPedidoCompraCouro().getDtPedidoCompraCouro());
		movimentoAbertura.setItemPedidoCompraCouro(item);
		movimentoAbertura.setQtMovimento(item.getQtItemPedidoCompraCouro());
		movimentoAbertura.setQtMovimentoPeles(item.getQtPeles());
		movimentoAbertura.setQtMovimentoPesQuadrados(item.getQtPesQuadrados());
		movimentoAbertura.setSqMovimentoPedidoCompraCouro(new Integer(1));
		movimentoAbertura.setUsuarioStamp(planoCargaItem.getUsuarioStamp());
		
		return movimentoAbertura;
	}
	
	/**
	 * Does the same conversion as sugereP2FromQtPeles, but the Nomenclator must be non-null. Its
	 * only caller passes one only when a version was found. The result is 0 when either unit is
	 * missing.
	 */
	private Double calculaP2FromQtPeles(Empresa empresa, Nomenclator nomenclator, Double qtPeles) throws AntaraException {
		ParametroIndustrial parametroIndustrial = getParametroIndustrialBO().getBasico(empresa);
		Double qtP2 = Double.valueOf(0D);
		
		if (parametroIndustrial.getUnidadeMedidaP2() != null && nomenclator.getUnidadeMedida() != null) {
			Double qtFator = ConversorUnidade.valorConvertido(nomenclator.getUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2(), nomenclator.getQuantidadePele());
			qtP2 = DecimalUtil.multiplicar(qtFator, qtPeles);
		}
		return qtP2;
	}

	/**
	 * Returns the version of the first NomenclatorItem matching the plan item's company, product
	 * and supplier. When nothing matches, it generates an e-mail listing just this plan item and
	 * returns null. A plan with several such items therefore produces one e-mail per item.
	 */
	private NomenclatorVersao getNomenclator(PlanoCargaItem planoCargaItem) {
		NomenclatorFilter filter = new NomenclatorFilter();
		filter.setEmpresa(planoCargaItem.getPlanoCarga().getEmpresa());
		filter.setProduto(planoCargaItem.getProduto());
		filter.setFornecedor(planoCargaItem.getPessoaFornecedor());

		List<NomenclatorItem> nomenclatorsItens = getNomenclatorBO().listClassificadoPedidoCompraCouroClasseTamanho(filter);
		
		if (CollectionsUtil.isNotEmpty(nomenclatorsItens)) {
			NomenclatorVersao nomenclatorVersao = nomenclatorsItens.get(0).getNomenclatorVersao();
			return nomenclatorVersao;
		}
		else {
			List<PlanoCargaItem> listPlanosCargasItensSemNomenclator = new ArrayList<PlanoCargaItem>();
			listPlanosCargasItensSemNomenclator.add(planoCargaItem);
			mailNomenclatorInexistenteService.geraEmail(listPlanosCargasItensSemNomenclator, planoCargaItem.getPlanoCarga().getEmpresa());
		}
		return null;
	}
	
	/**
	 * Returns pesoPele × pieces to 2 decimals; the nomenclator must be non-null.
	 */
	protected Double calculaPesoParaItemPedidoCompraCouro(Nomenclator nomenclator, Double qtPecas){
		return DecimalUtil.multiplicar(nomenclator.getPesoPele(), qtPecas, 2);
	}

	@Override
	public void saveNoIntegration(PlanoCarga planoCarga) {
		dao.save(planoCarga);
	}

	@Override
	public List<PlanoCarga> queryByExample(PlanoCarga example)
			throws AntaraException {
		// Passing two null dates means no date filter is applied.
		return queryByExample(example, (LocalDate) null, (LocalDate) null);
	}

	/**
	 * Runs a query by example ordered by dtValidadeInicial, newest first. The range on
	 * dtValidadeInicial applies only when both dates are given; if either is null, no date filter
	 * is used.
	 */
	@Override
	public List<PlanoCarga> queryByExample(PlanoCarga example,
			LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		Criterion between = null;
		if (dtInicial != null && dtFinal != null) {
			between = Restrictions.between(
					"dtValidadeInicial",
					dtInicial, dtFinal);
		}
		List<PlanoCarga> result = dao.queryByExample(PlanoCarga.class, example,
				new String[] { "dtValidadeInicial DESC" }, between);
		return result;
	}
	
	/**
	 * Walks the plan's associations through dao.initialize. For each item it covers city and
	 * country, supplier with its companies and city, carrier companies, product unit and details,
	 * agenciador, lote, every item of the linked order with its references, the vehicle and the
	 * product rows. Each item is assumed to have a city, supplier, carrier and product, since
	 * these are dereferenced without checks.
	 */
	private void initializePlanoCarga(PlanoCarga planoCarga) {
		dao.initialize(planoCarga.getEmpresa());

		if (planoCarga.getPlanosCargasItens() != null) {
			for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
				dao.initialize(planoCargaItem.getCidade());
				dao.initialize(planoCargaItem.getCidade()
						.getUnidadeFederativa().getPais());
				dao.initialize(planoCargaItem.getPessoaFornecedor());
				dao.initialize(planoCargaItem.getPessoaFornecedor()
						.getPessoasEmpresas());
				
				if (CollectionsUtil.isNotEmpty(planoCargaItem.getPessoaFornecedor()
						.getPessoasEmpresas())){
					for (PessoaEmpresa pessoaEmpresa : planoCargaItem.getPessoaFornecedor().getPessoasEmpresas()) {
						dao.initialize(pessoaEmpresa.getEmpresa());
					}
				}
				dao.initialize(planoCargaItem.getPessoaFornecedor().getCidade());
				
				dao.initialize(planoCargaItem.getPessoaTransportador());
				
				if (CollectionsUtil.isNotEmpty(planoCargaItem.getPessoaTransportador().getPessoasEmpresas())){
					for (PessoaEmpresa pessoaEmpresa : planoCargaItem.getPessoaTransportador().getPessoasEmpresas()) {
						dao.initialize(pessoaEmpresa.getEmpresa());
					}
				}
				
				dao.initialize(planoCargaItem.getPlanoCarga());
				dao.initialize(planoCargaItem.getProduto()
						.getUnidadeMedida());
				dao.initialize(planoCargaItem.getProduto().getProdutosDetalhes());
				
				if (CollectionsUtil.isNotEmpty(
						planoCargaItem.getProduto().getProdutosDetalhes())
				){
					for (ProdutoDetalhe prde : planoCargaItem.getProduto()
							.getProdutosDetalhes()) {
						dao.initialize(prde.getDetalheCaracteristica());
					}
				}
				
				dao.initialize(planoCargaItem.getAgenciador());
				
				if (planoCargaItem.getLoteExpediente() != null) {
					dao.initialize(planoCargaItem.getLoteExpediente());
					dao.initialize(planoCargaItem.getLoteExpediente().toFormatedString());
					dao.initialize(planoCargaItem.getLoteExpediente().getAnimalBase());
					dao.initialize(planoCargaItem.getLoteExpediente().getMarcaFornecedor());
				}
				
				// The whole order of the linked item is loaded, including items that belong to
				// other plan items.
				ItemPedidoCompraCouro itemPedidoCompraCouro = planoCargaItem.getItemPedidoCompraCouro();
				if (itemPedidoCompraCouro != null) {
					dao.initialize(itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa());
					for (ItemPedidoCompraCouro itemPedido :
							itemPedidoCompraCouro.getPedidoCompraCouro().getItensPedidosComprasCouros()
					) {
						dao.initialize(itemPedido);
						dao.initialize(itemPedido.getAnimalBase());
						dao.initialize(itemPedido.getArtigo());
						dao.initialize(itemPedido.getCaracteristicaMedida());
						dao.initialize(itemPedido.getCaracteristicaPele());
						dao.initialize(itemPedido.getConservacaoPele());
						dao.initialize(itemPedido.getCor());
						dao.initialize(itemPedido.getEmpresa());
						dao.initialize(itemPedido.getEstadoPele());
						dao.initialize(itemPedido.getEventoFinanceiro());
						dao.initialize(itemPedido.getNomenclatorVerClasse());
						dao.initialize(itemPedido.getNomenclatorVerTamanho());
						dao.initialize(itemPedido.getPais());
						dao.initialize(itemPedido.getPedidoCompraCouro());
						dao.initialize(itemPedido.getProduto());
						dao.initialize(itemPedido.getQualidade());
						dao.initialize(itemPedido.getSubCaracteristicaPele());
						dao.initialize(itemPedido.getTipoAcabado());
						dao.initialize(itemPedido.getTipoPelo());
						dao.initialize(itemPedido.getUnidadeMedida());
						dao.initialize(itemPedido.getUnidadeMedidaEst());
						dao.initialize(itemPedido.getUnidadeMedidaEstGer());
						dao.initialize(itemPedido.getClassificadosPedidosComprasCouros());
						dao.initialize(itemPedido.getPedidoCompraCouro());
						dao.initialize(itemPedido.getPedidoCompraCouro().getFornecedor());
						dao.initialize(itemPedido.getMovimentosPedidosComprasCouros());
					}
				}
				if (planoCargaItem.getPlanoCargaItemVeiculo() != null) {
					PlanoCargaItemVeiculo planoCargaItemVeiculo = 
							planoCargaItem.getPlanoCargaItemVeiculo();
					dao.initialize(planoCargaItemVeiculo);
					dao.initialize(planoCargaItemVeiculo.getPessoaMotorista());
					dao.initialize(planoCargaItemVeiculo.getPlanoCargaItem());
					dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador());
				}
				// Product rows are only walked when the collection is non-null; each row's product
				// must be present.
				if (planoCargaItem.getPlanosCargasItensProdutos() != null) {
					for (PlanoCargaItemProduto planoCargaItemProduto :
							planoCargaItem.getPlanosCargasItensProdutos()) {
						dao.initialize(planoCargaItemProduto);
						dao.initialize(planoCargaItemProduto.getPlanoCargaItem());
						dao.initialize(planoCargaItemProduto.getProduto().toFormattedString());
					}
				}
			}
		}
	}

	/**
	 * Runs in one transaction: it cancels the open balance of linked order items and then deletes
	 * the plan. Only items with situation "0" and a positive balance get a cancel movement. The
	 * balance getter is compared as a number, so it must not be null for an item in situation "0".
	 */
	@Override
	@AntaraTransactional
	public void delete(PlanoCarga planoCarga) {
		
		Set<PedidoCompraCouro> pedidos = new HashSet<PedidoCompraCouro>();
		
		for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
			ItemPedidoCompraCouro item = planoCargaItem.getItemPedidoCompraCouro();
			if (item != null) {
				if ("0".equals(item.getDmSituacao()) && item.getQtSaldoItemPedidoCompraCouro() > 0) {
					geraCancelamentoItemPedidoCompraCouro(item, planoCarga.getUsuarioStamp());
				}
				pedidos.add(item.getPedidoCompraCouro());
			}
		}
		
		dao.delete(planoCarga);
	}

	/**
	 * Records a movement of type "S", dated today, for the remaining balance. Order quantity and
	 * peles both take the balance. Square feet are prorated as (qtPesQuadrados / order quantity,
	 * to 8 decimals) × balance, to 3 decimals. Example: 500 square feet over 100 units with a
	 * balance of 40 gives 5 × 40 = 200.000.
	 */
	private void geraCancelamentoItemPedidoCompraCouro(ItemPedidoCompraCouro ipcc, String usuarioStamp) {
		// Cancelar o item com o saldo 
		MovimentoPedidoCompraCouro movimentoPedidoCompraCouro = new MovimentoPedidoCompraCouro();
		movimentoPedidoCompraCouro.setEmpresa(ipcc.getPedidoCompraCouro().getEmpresa());
		movimentoPedidoCompraCouro.setDmTipoMovimento("S"); 
		movimentoPedidoCompraCouro.setDtMovimento(new LocalDate());
		movimentoPedidoCompraCouro.setItemPedidoCompraCouro(ipcc);
		movimentoPedidoCompraCouro.setQtMovimento(ipcc.getQtSaldoItemPedidoCompraCouro());
		movimentoPedidoCompraCouro.setQtMovimentoPeles(ipcc.getQtSaldoItemPedidoCompraCouro());
		movimentoPedidoCompraCouro.setQtMovimentoPesQuadrados( DecimalUtil.multiplicar( DecimalUtil.dividir(
				ipcc.getQtPesQuadrados(), ipcc.getQtItemPedidoCompraCouro(), 8), ipcc.getQtSaldoItemPedidoCompraCouro() , 3) );
		movimentoPedidoCompraCouro.setUsuarioStamp(usuarioStamp);
		// The sequence follows the existing movements, so an item holding only its opening
		// movement gets 2. An item with no list gets a new list and sequence 1.
		Integer sq = 1;
		if (CollectionsUtil.isNotEmpty(ipcc.getMovimentosPedidosComprasCouros())){
			sq = ipcc.getMovimentosPedidosComprasCouros().size() + 1;
		}
		else{
			ipcc.setMovimentosPedidosComprasCouros(new ArrayList<MovimentoPedidoCompraCouro>());
		}
		movimentoPedidoCompraCouro.setSqMovimentoPedidoCompraCouro( sq );
		ipcc.getMovimentosPedidosComprasCouros().add(movimentoPedidoCompraCouro);
		// The movement is added to the item's list and also saved through its BO.
		movimentoPedidoCompraCouroBO.saveMovimento(movimentoPedidoCompraCouro);
	}

	@Override
	public List<PlanoCargaItem> queryByExample(PlanoCargaItem example) {
		List<PlanoCargaItem> result = dao.queryByExample(
				PlanoCargaItem.class, example);
		
		if (CollectionsUtil.isNotEmpty(result)) {
			for (PlanoCargaItem planoItem : result) {
				dao.initialize(planoItem.getPlanosCargasItensProdutos());
				dao.initialize(planoItem.getPlanoCargaItemVeiculo());
				
				if (CollectionsUtil.isNotEmpty(planoItem.getPlanosCargasItensProdutos())) {
					for (PlanoCargaItemProduto planoProduto : planoItem.getPlanosCargasItensProdutos()) {
						dao.initialize(planoProduto.getProduto());
					}
				}
			}
		}
		
		return result;
	}

	@Override
	public List<PlanoCargaItem> queryByLoteExpediente(
			LoteExpediente loteExpediente) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT plci ");
		hql.append(" FROM PlanoCargaItem plci ");
		hql.append(" LEFT JOIN FETCH plci.planoCargaItemVeiculo pciv ");
		hql.append(" INNER JOIN FETCH plci.loteExpediente loex ");
		hql.append(" INNER JOIN FETCH loex.expediente expe ");
		hql.append(" LEFT JOIN FETCH plci.pessoaFornecedor ");
		hql.append(" LEFT JOIN FETCH plci.pessoaTransportador ");
		hql.append(" LEFT JOIN FETCH plci.planoCarga ");
		hql.append(" LEFT JOIN FETCH plci.cidade cida ");
		hql.append(" LEFT JOIN FETCH cida.unidadeFederativa unfe ");
		hql.append(" LEFT JOIN FETCH unfe.pais ");
		hql.append(" LEFT JOIN FETCH plci.produto ");
		hql.append(" WHERE loex = :loteExpediente ", loteExpediente);
		hql.append(" AND expe.dmSituacao = 'N' ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	@Override
	public void save(PlanoCargaItem planoCargaItem) {
		dao.save(planoCargaItem);
	}
	
	/**
	 * Integration entry point: saves the item first, then updates its weight break with the item's
	 * own user stamp.
	 */
	@Override
	@IntegrationPoint(value="PlanoCargaIntegration", methodAlias="saveIasItenPlanCarga")
	public void saveIasItenPlanCarga(PlanoCargaItem planoCargaItem, boolean isIntegration) {
		dao.save(planoCargaItem);
		//O update da quebra de peso será processado somente nos casos de INSERT e UPDATE em PLANO_CARGA_ITEM
		planoCargaServiceQuebraPesoUpdater.updateQuebraPeso(planoCargaItem, planoCargaItem.getUsuarioStamp());
	}
	
	/**
	 * Integration entry point for a product row; it only saves the row.
	 */
	@Override
	@IntegrationPoint(value="PlanoCargaIngressoIntegration", methodAlias="saveIasItenPlanCargaIngresso")
	public void saveIasItenPlanCargaIngresso(PlanoCargaItemProduto planoCargaItemProduto, boolean isIntegration) {
		dao.save(planoCargaItemProduto);
	}

	@Override
	public void save(PlanoCargaItemTicket planoCargaItemTicket) {
		dao.save(planoCargaItemTicket);
	}

	@Override
	public void save(PlanoCargaItemProduto planoCargaItemProduto) {
		dao.save(planoCargaItemProduto);
	}

	@Override
	public boolean planoCargaExists(Empresa empresa, LocalDate data) {
		return planoCargaExists(empresa, data, null);
	}

	/**
	 * Tells whether any plan of the company is valid on the date, meaning dtValidadeInicial ≤ data
	 * ≤ dtValidadeFinal, optionally ignoring the plan whose id is idPlanoCargaExcept. Company and
	 * date are required; if either is missing, IllegalArgumentException is thrown. Parameters are
	 * positional, so each params.add must follow its HQL fragment in the same order.
	 */
	@Override
	public boolean planoCargaExists(Empresa empresa, LocalDate data,
			Integer idPlanoCargaExcept) {
		
		if (empresa != null && data != null) {
			List<Object> params = new ArrayList<Object>();
			StringBuilder hql = new StringBuilder();
			hql.append(" select plca from PlanoCarga as plca ");
			hql.append(" where plca.empresa.cdEmpresa = ? ");
			params.add(empresa.getCdEmpresa());
			hql.append(" and plca.dtValidadeInicial <= ?");
			params.add(data);
			hql.append(" and plca.dtValidadeFinal >= ? ");
			params.add(data);
			if (idPlanoCargaExcept != null) {
				hql.append(" and plca.idPlanoCarga <> ? ");
				params.add(idPlanoCargaExcept);
			}
			
			List<PlanoCarga> list = dao.query(hql.toString(), params.toArray());
			if (CollectionsUtil.isNotEmpty(list)) {
				return true;
			}
			return false;
			
		}
		throw new IllegalArgumentException(DefaultMessages.get("PARAMETROS") + ": " + DefaultMessages.get("OBRIGATORIO"));
	}

	@Override
	public LocalDate getProximaDataSemPlanoCarga(Empresa empresa) {
		LocalDate data = new LocalDate();
		while (planoCargaExists(empresa, data)) {
			data = data.plusDays(7); // Planos de Carga são semanais.
		}
		return data;
	}
	
	/**
	 * Runs the same query without dates. When initialized is true, each result is loaded through
	 * the lighter initializePlanoCargaIntegracao.
	 */
	@Override
	public List<PlanoCarga> queryByExample(PlanoCarga example, boolean initialized)
			throws AntaraException {
		List<PlanoCarga> result = this.queryByExample(example, (LocalDate) null, (LocalDate) null);
		
		if(CollectionsUtil.isNotEmpty(result) && initialized){
			for (PlanoCarga planoCarga : result) {
				initializePlanoCargaIntegracao(planoCarga);
			}
		}
		return result;
	}

	/**
	 * Lighter form of initializePlanoCarga. It loads the same plan, supplier and linked-order
	 * data, but not country, carrier companies, product details, lote, vehicle or product rows.
	 */
	private void initializePlanoCargaIntegracao(PlanoCarga planoCarga) {
		dao.initialize(planoCarga.getEmpresa());

		if (planoCarga.getPlanosCargasItens() != null) {
			for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
				dao.initialize(planoCargaItem.getCidade());
				dao.initialize(planoCargaItem.getPessoaFornecedor());
				dao.initialize(planoCargaItem.getPessoaFornecedor()
						.getPessoasEmpresas());
				
				if (CollectionsUtil.isNotEmpty(planoCargaItem.getPessoaFornecedor()
						.getPessoasEmpresas())){
					for (PessoaEmpresa pessoaEmpresa : planoCargaItem.getPessoaFornecedor().getPessoasEmpresas()) {
						dao.initialize(pessoaEmpresa.getEmpresa());
					}
				}
				
				dao.initialize(planoCargaItem.getPessoaFornecedor().getCidade());
				dao.initialize(planoCargaItem.getPessoaTransportador());
				dao.initialize(planoCargaItem.getPlanoCarga());
				dao.initialize(planoCargaItem.getProduto());
				dao.initialize(planoCargaItem.getProduto().toFormattedString());
				dao.initialize(planoCargaItem.getAgenciador());
				ItemPedidoCompraCouro itemPedidoCompraCouro = planoCargaItem.getItemPedidoCompraCouro();
				if (itemPedidoCompraCouro != null) {
					dao.initialize(itemPedidoCompraCouro.getPedidoCompraCouro().getEmpresa());
					for (ItemPedidoCompraCouro itemPedido :
							itemPedidoCompraCouro.getPedidoCompraCouro().getItensPedidosComprasCouros()
					) {
						dao.initialize(itemPedido);
						dao.initialize(itemPedido.getAnimalBase());
						dao.initialize(itemPedido.getArtigo());
						dao.initialize(itemPedido.getCaracteristicaMedida());
						dao.initialize(itemPedido.getCaracteristicaPele());
						dao.initialize(itemPedido.getConservacaoPele());
						dao.initialize(itemPedido.getCor());
						dao.initialize(itemPedido.getEmpresa());
						dao.initialize(itemPedido.getEstadoPele());
						dao.initialize(itemPedido.getEventoFinanceiro());
						dao.initialize(itemPedido.getNomenclatorVerClasse());
						dao.initialize(itemPedido.getNomenclatorVerTamanho());
						dao.initialize(itemPedido.getPais());
						dao.initialize(itemPedido.getPedidoCompraCouro());
						dao.initialize(itemPedido.getProduto());
						dao.initialize(itemPedido.getQualidade());
						dao.initialize(itemPedido.getSubCaracteristicaPele());
						dao.initialize(itemPedido.getTipoAcabado());
						dao.initialize(itemPedido.getTipoPelo());
						dao.initialize(itemPedido.getUnidadeMedida());
						dao.initialize(itemPedido.getUnidadeMedidaEst());
						dao.initialize(itemPedido.getUnidadeMedidaEstGer());
						dao.initialize(itemPedido.getClassificadosPedidosComprasCouros());
						dao.initialize(itemPedido.getPedidoCompraCouro());
						dao.initialize(itemPedido.getPedidoCompraCouro().getFornecedor());
						dao.initialize(itemPedido.getMovimentosPedidosComprasCouros());
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * Salva os pedidos vinculados e o PlanoCarga, enviando e-mail para os itens novos
	 * cujo pedido não possui nomenclator
	 * 
	 */
	@Override
	@AntaraTransactional
	public void saveFromIntegration(PlanoCarga planoCarga) {
		// Every item must already have an order item, since it is dereferenced here. The distinct
		// orders go into a set and each is saved once, before the plan. Only new items (no id)
		// whose order item has no Nomenclator version are reported, all in one e-mail. The final
		// save then finds no item without an order item, so updateItensPedidos generates nothing.
		if (planoCarga != null) {
			
			Set<PedidoCompraCouro> setPedidoCompraCouros = new HashSet<PedidoCompraCouro>();
			
			List<PlanoCargaItem> listPlanosCargasItensSemNomenclator = new ArrayList<PlanoCargaItem>();
			
			for (PlanoCargaItem planoCargaItem : planoCarga.getPlanosCargasItens()) {
				
				setPedidoCompraCouros.add(planoCargaItem.getItemPedidoCompraCouro().getPedidoCompraCouro());
			
				if(planoCargaItem.getIdPlanoCargaItem() == null && 
					planoCargaItem.getItemPedidoCompraCouro().getNomenclatorVersao() == null){
					
					listPlanosCargasItensSemNomenclator.add(planoCargaItem);
				}
			}
			
			if(CollectionsUtil.isNotEmpty(listPlanosCargasItensSemNomenclator)){
			
				mailNomenclatorInexistenteService.geraEmail(listPlanosCargasItensSemNomenclator, planoCarga.getEmpresa());
			}
			
			for (PedidoCompraCouro pedidoCompraCouro : setPedidoCompraCouros) {
				dao.save(pedidoCompraCouro);
			}
		}
		// Goes through this class's save, so orphan removal and the flush also apply here.
		this.save(planoCarga);
	}

	@Override
	public PlanoCargaItem queryPlanoCargaItem(PlanoCarga planoCarga, Integer numeroItem) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select plci ");
		hql.append("from PlanoCargaItem as plci ");
		hql.append("inner join plci.planoCarga as plca ");
		hql.append("where plca.moduloFormulario = ? ");
		params.add(planoCarga.getModuloFormulario());
		hql.append("  and plca.codigoFormulario = ? ");
		params.add(planoCarga.getCodigoFormulario());
		hql.append("  and plca.numeroFormulario = ? ");
		params.add(planoCarga.getNumeroFormulario());
		hql.append("  and plci.numeroItem = ? ");
		params.add(numeroItem);
		return (PlanoCargaItem) dao.uniqueResult(hql.toString(), params.toArray());
	}

	@Override
	public PlanoCargaItem getFromIdOrdemProducao(Integer idOrdemProducao) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select plci ");
		hql.append("from PlanoCargaItem as plci ");
		hql.append("inner join plci.ordemProducao as orpr ");
		hql.append("where orpr.idOrdemProducao = ? ");
		params.add(idOrdemProducao);
		
		PlanoCargaItem planoItem = (PlanoCargaItem) dao.uniqueResult(hql.toString(), params.toArray());
		
		if (planoItem != null) {
			dao.initialize(planoItem.getPlanosCargasItensProdutos());
			if (CollectionsUtil.isNotEmpty(planoItem.getPlanosCargasItensProdutos())) {
				for (PlanoCargaItemProduto planoProduto : planoItem.getPlanosCargasItensProdutos()) {
					dao.initialize(planoProduto.getProduto());
					dao.initialize(planoProduto.getPlanosCargasItensProdutosTachos());
				}
			}
			dao.initialize(planoItem.getPlanoCargaItemTicket());
			dao.initialize(planoItem.getPlanoCarga().getEmpresa());
		}
		
		return planoItem;
	}

	@Override
	public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo(
			Integer idPlanoCargaItemVeiculo) {
		PlanoCargaItemVeiculo planoCargaItemVeiculo  = 
				dao.get(PlanoCargaItemVeiculo.class, idPlanoCargaItemVeiculo);
		PlanoCargaItem planoCargaItem = planoCargaItemVeiculo.getPlanoCargaItem();
		
		dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador());
		if (planoCargaItemVeiculo.getVeiculoTransportador() != null) {
			dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador().getPessoaTransportador());
		}
		dao.initialize(planoCargaItemVeiculo.getVeiculoTransportador());
		
		dao.initialize(planoCargaItem.getPessoaFornecedor());
		dao.initialize(planoCargaItem.getPessoaFornecedor().getPessoasEmpresas());
		
		if (CollectionsUtil.isNotEmpty(planoCargaItem.getPessoaFornecedor().getPessoasEmpresas())){
			for (PessoaEmpresa pessoaEmpresa : planoCargaItem.getPessoaFornecedor().getPessoasEmpresas()) {
				dao.initialize(pessoaEmpresa.getEmpresa());
			}
		}
		dao.initialize(planoCargaItem.getPlanoCarga().getEmpresa());
		
		if (planoCargaItem.getOrdemProducao() != null) {
			dao.initialize(planoCargaItem.getOrdemProducao().getProduto());
			if (planoCargaItem.getOrdemProducao().getProduto() != null) {
				dao.initialize(planoCargaItem.getOrdemProducao().getProduto().getProdutosDetalhes());
				if (CollectionsUtil.isNotEmpty(
						planoCargaItem.getOrdemProducao().getProduto().getProdutosDetalhes())
				) {
					for (ProdutoDetalhe prde : planoCargaItem.getOrdemProducao().getProduto().getProdutosDetalhes()) {
						dao.initialize(prde.getDetalheCaracteristica());
					}
				}
			}
		}
		
		return planoCargaItemVeiculo;
	}

	@Override
	public List<PlanoCargaItemProdutoDTO> queryPlanosCargasItensProdutosValidos(
			PlanoCargaItem planoCargaItem) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("     , pcip.qtQuilosRecorte as qtQuilosRecorte ");
		hql.append("     , sum(plipt.qtPecas) as qtPecas ");
		hql.append("     , sum(plipt.qtKilos) as qtQuilosLiquido ");
		hql.append("from PlanoCargaItem plci ");
		hql.append("inner join plci.planosCargasItensProdutos pcip ");
		hql.append("inner join pcip.produto prod ");
		hql.append("inner join pcip.planosCargasItensProdutosTachos as plipt ");
		hql.append("inner join plipt.itemEncerramentoOP ieop ");
		hql.append("inner join ieop.encerramentoOP enop ");
		hql.append("where enop.dmSituacao = 'N' ");
		hql.append("  and plci.idPlanoCargaItem = ? ");
		params.add(planoCargaItem.getIdPlanoCargaItem());
		hql.append("group by " + dao.createGroupByForBean(Produto.class, "prod") + ", pcip.qtQuilosRecorte ");
		List<PlanoCargaItemProdutoDTO> list = dao.query(
				PlanoCargaItemProdutoDTO.class, hql.toString(), params.toArray());
		return list;
	}

	@Override
	public Integer getMaxNumeroFormulario(PlanoCarga planoCarga)
			throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		ArrayList<Object> params = new ArrayList<Object>();
		
		hql.append("select max(plca.numeroFormulario) ");
		hql.append("from PlanoCarga as plca ");
		hql.append("inner join plca.empresa empr ");
		hql.append("where empr.cdEmpresa = ? ");
		params.add(planoCarga.getEmpresa().getCdEmpresa());
		if (planoCarga.getModuloFormulario() != null) {
			hql.append("  and plca.moduloFormulario = ? ");
			params.add(planoCarga.getModuloFormulario());
		}
		if (planoCarga.getCodigoFormulario() != null) {
			hql.append("  and plca.codigoFormulario = ? ");
			params.add(planoCarga.getCodigoFormulario());
		}
		
		Integer numeroFormulario = new Integer(0);
		Object result = dao.uniqueResult(hql.toString(), params.toArray());
		if (result != null) {
			numeroFormulario = (Integer) result;
		}
		numeroFormulario = new Integer( numeroFormulario.intValue() + 1 );
		
		return numeroFormulario;
	}

}
