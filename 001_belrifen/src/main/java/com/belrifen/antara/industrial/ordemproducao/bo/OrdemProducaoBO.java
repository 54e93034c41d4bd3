/*
 * Loads production orders (OrdemProducao) through the inherited dao and forces their lazy
 * associations to load, each loader to the depth one screen or service reads. It also runs HQL and
 * criteria queries over orders, schedules, weighings, mixtures and traceability, mostly returning
 * entities or alias-mapped view objects. Every save path ends in saveOrdemProducao, which
 * validates the order/pedido link and fills the creator name and original quantities before
 * dao.save. saveSimples, savePreOP and saveReprogramacao add schedule renumbering before that save
 * and PedidoOp saves after it. The manutencaoMovimento methods unlink PedidoOp rows, subtract
 * quantities, unschedule orders and record MovimentoPedido entries. A static map guarded by its
 * own monitor tracks order numbers already issued per numbering key, using the parametro field set
 * inside the same lock.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.classificacao.bo.MarcaFornecedorBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpComposicaoPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.service.CoProdutoPrevistoService;
import com.belrifen.antara.industrial.ordemproducao.service.OrdemProducaoSearchService;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoLinha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoMaquina;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.bo.ParametroPedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoBO;
import com.belrifen.antara.venda.pedido.bo.PedidoVolumeDAO;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import org.springframework.util.CollectionUtils;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeito;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtraso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import java.util.LinkedList;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.MateriaPrimaPrevistaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoConsultaView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.resources.DefaultMessages;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.joda.time.LocalDate;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPesoIntermediario;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.venda.pedido.domain.CarregarDadosPedidoValidator;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Calendar;
import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;
import java.util.Map;
import com.belrifen.antara.industrial.ordemproducao.domain.AlteraDataProgramacaoSetorFilter;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeOrdemProducaoView;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.system.report.ReportContext;
import java.util.Iterator;
import org.hibernate.collection.PersistentBag;
import com.belrifen.antara.custo.report.filter.EstoqueAPrecoDeCompraFilter;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.venda.pedido.domain.MotivoCancelamento;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDateTime;
import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.report.ConsultaOrdemProducaoView;
import org.joda.time.LocalTime;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaOrdemProducaoFilter;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtrasoEmLoteFilter;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidadeView;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import java.text.DateFormat;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.dao.hibernate.HQLBuilder;
import java.util.Collections;
import org.hibernate.criterion.Projections;


/**
 * BO de entidades Ordem De Producao
 */

public class OrdemProducaoBO extends BOTemplate {

  /**
   * Order numbers registered by isValid, keyed by the string getKey builds and holding the numbers
   * already issued under that key. It is static, so every instance in the JVM shares it. Within
   * this class, reads and writes happen only inside synchronized blocks on the map itself (isValid
   * and limpaNumeros).
   */
  public static HashMap<String, List<Integer>> ultimoNrOrdemProducao = new HashMap<String, List<Integer>>();
	
	@Resource private OrdemProducaoService ordemProducaoService;
	
	@Resource private OrdemProducaoSearchService ordemProducaoSearchService;
	
	@Resource protected ParametroIndustrialBO parametroIndustrialBO;
	@Resource protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;
	/**
	 * Holds the ParametroIndustrial used by getKey. isValid and limpaNumeros both assign it inside
	 * the lock on ultimoNrOrdemProducao just before building keys, so getKey must only be called
	 * after one of those assignments.
	 */
	private ParametroIndustrial parametro;
	@Resource private ProgramacaoProducaoBO programacaoProducaoBO;
	@Resource private PedidoBO pedidoBO;
	@Resource private MovimentoPedidoBO movimentoPedidoBO;
	@Resource private AberturaOPFacade aberturaOPFacade;
	@Resource private MarcaFornecedorBO marcaFornecedorBO;
	@Resource private FichaTecnicaBO fichaTecnicaBO;
	@Resource private LetraAnoBO letraAnoBo;
	/**
	 * Computes the pes2 value in saveSimples; its return value replaces the order reference, so
	 * later steps work on whatever instance it hands back.
	 */
	@Resource private CalculadorQuantidadesOP calculadoraPes2OrdemProducao;
	
	/**
	 * Adjusts an order's number to the next valid one; preparaNumValido and getNumeroValido reach
	 * it through updateOrdemProducaoWithNumeroValido.
	 */
	@Resource protected ControladorNumeracaoOpService controladorNumeracaoOP;
	
	/**
	 * Mail sender injected by name; only enviaEmailExclusao uses it.
	 * enviaMailEncerramentoOPPesagemValidation creates its own instance through XMLBusinessFactory
	 * instead.
	 */
	@Resource(name="Email")
	private Email eMail;
	
	/**
	 * Both calculaPesoTeorico overloads delegate to this calculator without adding logic of their
	 * own.
	 */
	@Resource private CalculadorPesoTeoricoOP calculadorPesoTeoricoOP;
	
	/**
	 * Builds the co-products a new order is expected to yield; savePreOP calls it through
	 * generateCoProdutosPrevistosOP just before saving.
	 */
	@Resource private CoProdutoPrevistoService coProdutoPrevistoService;
	
	/**
	 * Called first in saveOrdemProducao to check the order/pedido links, so every save path in
	 * this class passes through it.
	 */
	@Resource protected ValidadorOrdemProducao validadorOrdemProducao;
	
	/**
	 * Used by manutencaoMovimentoTotalExecute to refuse maintenance on an item that already has
	 * volumes linked.
	 */
	@Resource
	protected PedidoVolumeDAO pedidoVolumeDAO;
	
	/**
	 * Supplies the pedido parameters that createOP passes to CarregarDadosPedidoValidator when
	 * deciding whether a roteiro's item data should configure the new order.
	 */
	@Resource
	private ParametroPedidoBO parametroPedidoBO;
	
	/**
	 * Full loader: loads the order by id and initializes nearly every association a detail screen
	 * reads, including pedido links down to the pedido type, the operational flow, operacionais
	 * with instructions and quality release, schedules, weight compositions and the abertura with
	 * its items and batches. initializePesquisaOP runs first, so its preconditions (a tipo and a
	 * complete ficha técnica chain) apply here too. getPedidosOpsFromMateriaPrima also relies on
	 * this method for the pedido links.
	 */
	public OrdemProducao get(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
    	this.initializePesquisaOP(result);
    	this.initializeDetalhe(result.getEstadoPeleInicial());
		this.initializeDetalhe(result.getEspessuraDivisao());
    	this.dao.initialize(result.getEmpresa());
    	this.dao.initialize(result.getTipoOrdemProducao());
    	this.dao.initialize(result.getLetraAno());
    	this.initializeDetalhe(result.getEstadoPeleFinal());
    	this.initializeDetalhe(result.getEstadoPeleAtual());
    	this.dao.initialize(result.getUnidadeMedida());
    	this.dao.initialize(result.getCliente());
    	this.initializeDetalhe(result.getArtigo());
		this.initializeDetalhe(result.getCor());
		this.initializeDetalhe(result.getEspessuraInicial());
		this.initializeDetalhe(result.getEspessuraSemi());
		this.initializeDetalhe(result.getEspessuraFinal());
		this.initializeDetalhe(result.getTingimento());
		
		// getDetalheCaracteristicaPai is only reached when a colour exists; the same guard is
		// repeated below for animalBase.
		if (result.getCor() != null) {
			this.initializeDetalhe(result.getCor().getDetalheCaracteristicaPai());
		}
		
		this.initializeDetalhe(result.getTonalidade());
		this.initializeDetalhe(result.getEspessuraFinal());

		this.dao.initialize(result.getDefeitos());
		this.initializeDetalhe(result.getAnimalBase());

		if (result.getAnimalBase() != null) {
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}
		this.initializeDetalhe(result.getCaracteristicaPele());
		this.initializeDetalhe(result.getSubCaracteristicaPele());
		this.initializeDetalhe(result.getTipoPelo());
		// Each link is walked to its roteiro, item and pedido. Every PedidoOp is expected to have
		// a roteiro and item, since those getters are chained without null checks.
		this.dao.initialize(result.getPedidosOp());
		if(CollectionsUtil.isNotEmpty(result.getPedidosOp())) {
			for(PedidoOp pedidoOp: result.getPedidosOp()){
				this.dao.initialize(pedidoOp);
				this.dao.initialize(pedidoOp.getRoteiroItemPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getEmpresaFabricacao());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos());
		    	// All roteiros of the same item are loaded, not only the one linked to this order,
		    	// so callers can read each sibling roteiro's manufacturing company.
		    	if(CollectionsUtil.isNotEmpty(pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos())) {
			    	for(RoteiroItemPedido roit: pedidoOp.getRoteiroItemPedido().getItemPedido().getRoteirosItensPedidos()) {
			    		this.dao.initialize(roit);
			    		this.dao.initialize(roit.getEmpresaFabricacao());
			    	}
		    	}
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getEmpresa());
		    	this.dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
			}
		}
		
		this.dao.initialize(result.getTestesFisicos());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getProdutoEmElaboracao());
		
		// Once a ficha técnica item exists, every link from espessura up to the FichaTecnica is
		// dereferenced without checks, so the whole chain must be present.
		if(result.getFtEspessuraItem() != null) {
			this.dao.initialize(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
			this.dao.initialize(result.getFtEspessuraItem().getUnidadePesoTeorico());
		}
		
		// The item is initialized before the null test; the group behind it is only touched when
		// the item exists.
		this.dao.initialize(result.getItemGrupoTamPrima());
		if(result.getItemGrupoTamPrima() != null) {
			this.dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
		}
		
		// Each flow item is loaded together with its operation and that operation's type, so the
		// flow can be shown without further session access.
		if(null != result.getFluxoOperacional()){
			this.dao.initialize(result.getFluxoOperacional().getItensFluxo());
			if(null != result.getFluxoOperacional().getItensFluxo()){
				List<FluxoOperacionalItem> itensFluxo = result.getFluxoOperacional().getItensFluxo();
				for(FluxoOperacionalItem itFlux : itensFluxo){
					this.dao.initialize(itFlux);
					this.dao.initialize(itFlux.getOperacao());
					this.dao.initialize(itFlux.getOperacao().getTipoOperacao());
				}
			}
		}
			
		// For every operational the operation's per-company rows are loaded with their company and
		// origin operation, which the scheduling screens compare against.
		if(result.getOperacionais() != null){
			for(OpOperacional opOperacional : result.getOperacionais()){
				if(opOperacional.getComposicao() != null){
					this.dao.initialize(opOperacional.getComposicao());
				}
				this.dao.initialize(opOperacional.getCriticidadeOperacao());
				this.dao.initialize(opOperacional.getMaquina());
				this.dao.initialize(opOperacional.getOrdemProducao());
				this.dao.initialize(opOperacional.getOperacao().getTipoOperacao());
				this.dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
				for(OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()){
					dao.initialize(operacaoEmpresa.getEmpresa());
					this.dao.initialize(operacaoEmpresa.getOperacaoOrigem());
				}
				
				// Instructions and quality release come from the private helpers so that
				// getOPFase23 and getOrdemProducaoDigitado load them the same way.
				this.initializeOpOperInstrucoes(opOperacional);
				
				this.initializeOpOperLiberacaoQualidade(opOperacional);
			}
		}
		
		// Only the schedule's operation type, point and shift-day list are loaded here;
		// getComProgramacoes goes deeper through initializeProgramacoes.
		if(result.getProgramacoes() != null){
			for(OpProgramacao opProgramacao : result.getProgramacoes()){
					this.dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
					this.dao.initialize(opProgramacao.getPontoProgramacao());
					this.dao.initialize(opProgramacao.getProgramacoesTurnosDias());
			}
		}
		
		// Weight compositions need only their animal group detail; the compositions themselves are
		// assumed already loadable through the list.
		if(result.getComposicoesPesos() != null){
			for(OpComposicaoPeso opComposicaoPeso : result.getComposicoesPesos()){
				this.initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
			}
		}
		
		// The abertura is optional. Its batch, traceability lots, items, stock operations and item
		// batches are loaded only when it exists.
		this.dao.initialize(result.getAberturaOP());
		if(result.getAberturaOP() != null){
			this.dao.initialize(result.getAberturaOP().getOrdemProducaoBatch());
			
			// Traceability is walked only when the abertura has a batch with a non-empty
			// rastreabilidade list, which avoids dereferencing a missing batch.
			if(result.getAberturaOP().getOrdemProducaoBatch() != null && !CollectionUtils.isEmpty(result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade())){
				for(BatchRastreabilidade batchRastreabilidade : result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()){
					this.dao.initialize(batchRastreabilidade);
					// The lote is reached by calling toFormatedString on it while the session is
					// open, so whatever that method reads is loaded; the string returned is what
					// is handed to initialize.
					this.dao.initialize(batchRastreabilidade.getLoteExpediente().toFormatedString());
				}
			}
			
			this.dao.initialize(result.getAberturaOP().getItensAbertura());
			
			// Item list is initialized just above and then walked without a null check, so an
			// abertura is expected to have a (possibly empty) item list.
			for(ItemAberturaOP itemAberturaOP : result.getAberturaOP().getItensAbertura()){
				this.dao.initialize(itemAberturaOP);
				this.dao.initialize(itemAberturaOP.getOperacaoEstoque());
				// Locations and the batch are loaded only for items that carry a stock operation;
				// items without one skip this block.
				if(itemAberturaOP.getOperacaoEstoque() != null){
					this.dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoDestino());
					this.dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoOrigem());
					this.dao.initialize(itemAberturaOP.getBatch());
					// Only VolumeBatch carries a volume, so the cast is guarded by instanceof,
					// which is also false for a null batch.
					if(itemAberturaOP.getBatch() != null && itemAberturaOP.getBatch() instanceof VolumeBatch){
						this.dao.initialize(((VolumeBatch) itemAberturaOP.getBatch()).getVolume());
					}
				}
				
				// This runs for every item with a batch, whether or not it had a stock operation,
				// and expects each batch to have a product.
				if(itemAberturaOP.getBatch() != null){
					dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedida());
					dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedidaGerencial());
				}
			}
		}
		return result;
	}
	
	/**
	 * Loads what the reprogramming screen reads: the descriptive details, client, letter-year and
	 * every schedule with its operation and that operation's companies. Unlike get, it uses
	 * dao.get.
	 */
	public OrdemProducao getOpToReprogramacao(Integer id) throws AntaraException{
		OrdemProducao ordemProducao = dao.get(OrdemProducao.class, id);
		
		// Animal base is optional here, so its parent detail is only read when present.
		if(ordemProducao.getAnimalBase() != null)
			this.initializeDetalhe(ordemProducao.getAnimalBase().getDetalheCaracteristicaPai());
		this.initializeDetalhe(ordemProducao.getArtigo());
		this.initializeDetalhe(ordemProducao.getCor());
		this.dao.initialize(ordemProducao.getCliente());
		this.dao.initialize(ordemProducao.getLetraAno());
		this.initializeDetalhe(ordemProducao.getEspessuraInicial());
		this.initializeDetalhe(ordemProducao.getTonalidade());
		// Schedules are initialized and then walked unconditionally, so the order's schedule list
		// must not be null.
		this.dao.initialize(ordemProducao.getProgramacoes());
		
		for(OpProgramacao opProgramacao : ordemProducao.getProgramacoes()){
			this.dao.initialize(opProgramacao.getOperacao());
			if(opProgramacao.getOperacao() != null){
				this.dao.initialize(opProgramacao.getOperacao().getOperacoesEmpresas());
				for(OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()){
					this.dao.initialize(operacaoEmpresa.getEmpresa());
				}
			}
		}
		
		return ordemProducao;
	}
	
	
	/**
	 * Loads the order header plus the full schedule graph through initializeProgramacoes, and for
	 * each pedido link the representative, artigo and colour of the linked item. Used where
	 * schedules are shown alongside their pedido data.
	 */
	public OrdemProducao getComProgramacoes(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
		this.dao.initialize(result.getTipoOrdemProducao());
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getLetraAno());
		this.initializeDetalhe(result.getEstadoPeleInicial());
		this.initializeDetalhe(result.getEstadoPeleFinal());
		this.initializeDetalhe(result.getAnimalBase());
		
		if (result.getAnimalBase() != null) {
			this.initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
		}
		
		// The schedule list is loaded here because initializeProgramacoes walks it right after.
		this.dao.initialize(result.getProgramacoes());
		
		this.initializeProgramacoes(result);
		
		// Each PedidoOp is dereferenced through roteiro, item and pedido without checks, so all
		// links must be complete.
		if(result.getPedidosOp() != null){
			for(PedidoOp pedidoOp : result.getPedidosOp()){
				this.dao.initialize(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getPedido().getRepresentante());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getArtigo());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido()
						.getItemPedido().getCor());
			}
		}
		
		return result;
	}
	
	/**
	 * Shared by getComProgramacoes and pesquisaOpsProgramadas. For each schedule it loads the
	 * operation's per-company rows, type, programming point with its lines and the operation's
	 * points. For every shift-day it loads the turn, the sector's point and the other schedules
	 * booked on that day, initializing each of those schedules' orders too. That last step pulls
	 * in other orders that share the same calendar slot.
	 */
	private void initializeProgramacoes(OrdemProducao result) throws PersistenceMechanismException{
		if(result.getProgramacoes() != null){
			for(OpProgramacao opProgramacao : result.getProgramacoes()){
				// The per-company list is tested for null before being walked; the shift-day list
				// further down has no such test.
				if(opProgramacao.getOperacao().getOperacoesEmpresas() != null){
					this.dao.initialize(opProgramacao.getOperacao().getOperacoesEmpresas());
					for(OperacaoEmpresa operacaoEmpresa :  opProgramacao.getOperacao().getOperacoesEmpresas()){
						this.dao.initialize(operacaoEmpresa.getEmpresa());
					}
				}
				this.dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
				this.dao.initialize(opProgramacao.getPontoProgramacao());
				
				// Lines are only walked when the point exists and has at least one line.
				if(opProgramacao.getPontoProgramacao() != null){
					this.dao.initialize(opProgramacao.getPontoProgramacao().getPontosLinhas());
					if( opProgramacao.getPontoProgramacao().getPontosLinhas() != null && opProgramacao.getPontoProgramacao().getPontosLinhas().size() > 0 ){
						for(PontoLinha pontoLinha : opProgramacao.getPontoProgramacao().getPontosLinhas()){
							this.dao.initialize(pontoLinha.getLinha());
						}
					}
				}
				this.dao.initialize(opProgramacao.getOperacao().getPontosProgramacoes());
			
				// The shift-day list is iterated directly, so every schedule here must have a
				// non-null list.
				for(ProgramacaoTurnoDia ptdi : opProgramacao.getProgramacoesTurnosDias()){
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getCalendarioTurno().getTurno());
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getCalendarioTurno().getCalendarioSetor().getPontoProgramacao());
					this.dao.initialize(ptdi.getCalendarioTurnoDia().getProgramacoesTurnosDias());
					// A shift-day can hold schedules of several orders, so this loads every order
					// sharing the slot, not just the one being viewed.
					for (OpProgramacao programacao : ptdi.getProgramacoes()) {
						this.dao.initialize(programacao.getPontoProgramacao());
						this.initializeOrdemProducao(programacao.getOrdemProducao());
					}
				}
			}
		}
	}
	
	/**
	 * Follows the ficha técnica chain from the order to the FtCor product in one HQL path
	 * expression.
	 */
	public Produto getProdutoOfFichaTecnicaByOrdemProducao(Integer idOrdemProducao) throws PersistenceMechanismException{
		// The path navigation compiles to inner joins, so an order without a ficha técnica item,
		// or with a gap anywhere in the chain, matches no row.
		StringBuilder hql = new StringBuilder("select op.ftEspessuraItem.ftEspessura.ftCor.produto from OrdemProducao op where op.idOrdemProducao = ?");
		return (Produto) this.dao.uniqueResult(hql.toString(), idOrdemProducao);
	}
	
	/**
	 * Loader for the maintenance screen and the base of getOpAbertura. It loads the company down
	 * to its country, the tipo's product in elaboration and volume numbering line, units, client
	 * and product, and the abertura through the search service. It also loads each pedido link's
	 * roteiro raw materials with their products and details, the machines of each schedule point,
	 * defects and physical tests.
	 */
	public OrdemProducao getOPManutencao(Integer id) throws AntaraException{
		OrdemProducao result = this.dao.load(OrdemProducao.class, id);
		// Empresa and tipoOrdemProducao are dereferenced without checks, so both are required on
		// any order passed here.
		this.dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		this.dao.initialize(result.getTipoOrdemProducao().getProdutoElaboracao());
		this.dao.initialize(result.getTipoOrdemProducao().getLinhaNumeracaoVolume());
		this.dao.initialize(result.getUnidadeMedida());
		this.dao.initialize(result.getUnidadeMedidaGer());
		this.dao.initialize(result.getItemGrupoTamPrima());
		this.dao.initialize(result.getClassificador());
		this.dao.initialize(result.getCliente());
		this.dao.initialize(result.getPais());
		this.dao.initialize(result.getLetraAno());
		this.dao.initialize(result.getProduto());
		this.dao.initialize(result.getProcedencia());
		
		if(result.getProdutoEmElaboracao() != null) {
			this.dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedida());
			this.dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
		}
		
		this.initializeDetalhe(result.getArtigo());
		// The abertura is delegated to ordemProducaoSearchService, so its loaded depth is defined
		// there rather than in this class.
		AberturaOP aberturaOP = result.getAberturaOP();
		if(aberturaOP != null) {
			this.initializeAberturaOP(aberturaOP);
		}
		
		// The pedido list is walked without a null check; links without a roteiro are skipped.
		for (PedidoOp pedidoOp : result.getPedidosOp()) {
			if(pedidoOp.getRoteiroItemPedido() != null) {
				this.dao.initialize(pedidoOp.getRoteiroItemPedido().getTamanhoAnimalBase());
				this.initializeDetalhe(pedidoOp.getRoteiroItemPedido().getEstadoPele());
				for (RoteiroItemMateriaPrima roteiroItemMateriaPrima : pedidoOp.getRoteiroItemPedido().getRoteirosItensMatPrimas()) {
					this.initializeDetalhe(roteiroItemMateriaPrima.getClasse());
					this.initializeDetalhe(roteiroItemMateriaPrima.getTamanho());
					this.initializeDetalhe(roteiroItemMateriaPrima.getSubTipo());
					this.initializeDetalhe(roteiroItemMateriaPrima.getTipoPelo());
					this.dao.initialize(roteiroItemMateriaPrima.getProduto());
					
					if(roteiroItemMateriaPrima.getProduto() != null) {
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getUnidadeMedida());
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getUnidadeMedidaGerencial());
						this.dao.initialize(roteiroItemMateriaPrima.getProduto().getProdutosDetalhes());
						
						// For each product detail the characteristic, detail and its parent detail
						// are loaded, so product descriptions can be built from the hierarchy.
						if(roteiroItemMateriaPrima.getProduto().getProdutosDetalhes() != null) {
							for(ProdutoDetalhe prde :roteiroItemMateriaPrima.getProduto().getProdutosDetalhes()) {
								this.dao.initialize(prde.getCaracteristica());
								this.initializeDetalhe(prde.getDetalheCaracteristica());
								this.initializeDetalhe(prde.getDetalheCaracteristica().getDetalheCaracteristicaPai());
							}
						}
					}
				}
			}
		}
		
		// Only points that exist and have a machine list contribute machines.
		for (OpProgramacao opProgramacao : result.getProgramacoes()) {
			if(opProgramacao.getPontoProgramacao() != null && opProgramacao.getPontoProgramacao().getPontosMaquinas() != null) {
				for (PontoMaquina pontoMaquina : opProgramacao.getPontoProgramacao().getPontosMaquinas()) {
					this.dao.initialize(pontoMaquina.getMaquina());
				}
			}
		}
		
		this.initializeDetalhe(result.getAnimalBase());
		this.initializeDetalhe(result.getEstadoPeleAtual());
		this.dao.initialize(result.getDefeitos());
		this.dao.initialize(result.getTestesFisicos());
		return result;
	}

	/**
	 * Returns the dao.load result with no initialization at all; callers must read lazy
	 * associations while the session is still open.
	 */
	public OrdemProducao getSemInitialize(Integer id) throws AntaraException{
		OrdemProducao result = dao.load(OrdemProducao.class, id);
		return result;
	}
	
	/**
	 * Loads each instruction's grouping, instruction and unit; a null instruction list leaves
	 * nothing to do.
	 */
	private void initializeOpOperInstrucoes(OpOperacional opOperacional) throws AntaraException{
		if(opOperacional.getInstrucoes() != null){
			for(OpOperInstrucao opOperInstrucao : opOperacional.getInstrucoes()){
				this.dao.initialize(opOperInstrucao.getAgrupamentoOperacaoInstrucao());
				this.dao.initialize(opOperInstrucao.getOperacaoInstrucao());
				this.dao.initialize(opOperInstrucao.getUnidadeMedida());
			}
		}
	}
	
	/**
	 * The release itself is initialized first, then its types and each type's items when it
	 * exists.
	 */
	private void initializeOpOperLiberacaoQualidade(OpOperacional opOperacional) throws AntaraException{
		this.dao.initialize(opOperacional.getLiberacaoQualidade());
		
		if (opOperacional.getLiberacaoQualidade() != null) {
			this.dao.initialize(opOperacional.getLiberacaoQualidade().getLiberacoesQualidadesTipos());
			for(LiberacaoQualidadeTipo liberacaoQualidadeTipo : opOperacional.getLiberacaoQualidade()
					.getLiberacoesQualidadesTipos()){
				this.dao.initialize(liberacaoQualidadeTipo.getLiberacoesQualidadesItens());
			}
		}
	}

    /**
     * Light header loader: tipo with its volume numbering line, company, letter-year, units and a
     * handful of detail characteristics, without any collections.
     */
    public OrdemProducao getBasico(Integer id) throws AntaraException {
        OrdemProducao result;

        result = dao.load(OrdemProducao.class, id);

        dao.initialize(result.getTipoOrdemProducao());
        // The numbering line is read only when the tipo exists, unlike initializePesquisaOP, which
        // assumes a tipo.
        if (result.getTipoOrdemProducao() != null) {
            dao.initialize(result.getTipoOrdemProducao().getLinhaNumeracaoVolume());
        }

        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getUnidadeMedida());
        dao.initialize(result.getUnidadeMedidaGer());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCor());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getQualidade());

        return result;
    }

    /**
     * Loader for the order search result screen. It runs initializePesquisaOP, then every
     * descriptive characteristic and the commercial references, and initializes each collection
     * only when it is not null. Operacionais get their composition, criticality, machine, type and
     * instructions; schedules get type, shift-days and point.
     */
    public OrdemProducao getPesquisaOrdemProducao(Integer id) throws AntaraException {
        OrdemProducao result;

        result = dao.load(OrdemProducao.class, id);
        initializePesquisaOP(result);

        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCaracteristicaPele());
        initializeDetalhe(result.getEstadoPeleAtual());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getTonalidade());
        initializeDetalhe(result.getBrilho());
        initializeDetalhe(result.getCorFundo());
        initializeDetalhe(result.getTingimento());
        initializeDetalhe(result.getToque());
        initializeDetalhe(result.getPigmento());
        initializeDetalhe(result.getFixacao());
        initializeDetalhe(result.getEspessuraSemi());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getSubCaracteristicaPele());
        initializeDetalhe(result.getTipoPelo());

        dao.initialize(result.getProcedencia());
        dao.initialize(result.getCartela());
        dao.initialize(result.getArtigoCliente());
        dao.initialize(result.getFtEspessuraItem());
        dao.initialize(result.getModeloProduto());
        dao.initialize(result.getCompanhia());
        dao.initialize(result.getCliente());
        dao.initialize(result.getClassificador());
        dao.initialize(result.getPais());
        dao.initialize(result.getProduto());
        dao.initialize(result.getTipoProduto());

        // Each collection is checked for null before initialize, so unmapped or unset collections
        // are left alone instead of failing.
        if (result.getDefeitos() != null) {
            dao.initialize(result.getDefeitos());
        }
        if (result.getTestesFisicos() != null) {
            dao.initialize(result.getTestesFisicos());
        }
        if (result.getComposicoesPesos() != null) {
            dao.initialize(result.getComposicoesPesos());
        }
        if (result.getPedidosOp() != null) {
            dao.initialize(result.getPedidosOp());
        }
        if (result.getOperacionais() != null) {
            for (OpOperacional opOperacional : result.getOperacionais()) {
                dao.initialize(opOperacional.getComposicao());
                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                initializeOpOperInstrucoes(opOperacional);
            }
        }
        if (result.getProgramacoes() != null) {
            for (OpProgramacao opProgramacao : result.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getProgramacoesTurnosDias());
                dao.initialize(opProgramacao.getPontoProgramacao());
            }
        }
        dao.initialize(result.getItensNotasOrdensProducoes());
        dao.initialize(result.getOpObservacoes());
        if (result.getItemGrupoTamPrima() != null) {
            dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        return result;
    }

    /**
     * Loads one defect with its phase and defect detail plus the order's standard initialization
     * from initializeOrdemProducao.
     */
    public OpDefeito getOpDefeito(Integer id) throws AntaraException {
        OpDefeito result;

        result = dao.load(OpDefeito.class, id);

        dao.initialize(result.getDefeitoFase());
        initializeDetalhe(result.getDefeitoFase().getDefeito());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    /**
     * Same pattern as getOpDefeito for a physical test: the test definition and the owning order.
     */
    public OpTesteFisico getOpTesteFisico(Integer id) throws AntaraException {
        OpTesteFisico result;

        result = dao.load(OpTesteFisico.class, id);

        dao.initialize(result.getTesteFisico());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    /**
     * Loads one schedule with its operation type and its order's standard initialization.
     */
    public OpProgramacao getOpProgramacao(Integer id) throws AntaraException {
        OpProgramacao result;

        result = dao.load(OpProgramacao.class, id);

        dao.initialize(result.getOperacao().getTipoOperacao());
        initializeOrdemProducao(result.getOrdemProducao());

        return result;
    }

    /**
     * Builds the list of programming operations for a run of operacionais in a company. Each
     * operation is reloaded by id, its row for the given company is found, and that row's origin
     * operation is appended whenever the rule described below holds. Example: operacionais A, B, C
     * all with origin S and none individual give [S]. If B alone has geraProgramacaoIndividual
     * SIM, A adds S, B adds S because it is individual, and C adds S because the previous one was
     * individual: [S, S, S].
     */
    public List<Operacao> getOperacoesProgramacao(List<OpOperacional> operacionais, Empresa empresa) throws AntaraException {
        LinkedList<Operacao> operacoes = new LinkedList<Operacao>();

        Operacao operacaoAnterior = null;

        for (OpOperacional opOperacional : operacionais) {

            // Operations are reloaded by id rather than taken from the operational, so the
            // per-company rows can be initialized in this session.
            Operacao operacao = dao.load(Operacao.class, opOperacional.getOperacao().getIdOperacao());

            if (operacao.getOperacoesEmpresas() != null) {
                dao.initialize(operacao.getOperacoesEmpresas());
                for (OperacaoEmpresa opem : operacao.getOperacoesEmpresas()) {
                    dao.initialize(opem.getEmpresa());
                }
            }

            // getOperacaoEmpresa picks the row matching the given company; a missing row stops the
            // whole computation with the exception below.
            OperacaoEmpresa operacaoEmpresa = operacao.getOperacaoEmpresa(empresa);

            // Thrown for the first operation with no row for this company; the message names the
            // operation by code and name.
            if (operacaoEmpresa == null) {
                throw new BusinessRuleException("Nao e possivel remover a operacao! "
                        + "\nOperacao: " +
                        operacao.getCdOperacao() + " - " + operacao.getNmOperacao()
                        + " n\ufffdo possui operacao empresa.");
            }

            // A new programming operation starts when the origin changes or when either
            // this or the previous operation requires individual programming
            if (operacaoEmpresa.getOperacaoOrigem() != null && (operacoes.isEmpty()
                    || !operacaoEmpresa.getOperacaoOrigem().equals(operacoes.getLast())
                    || (operacao.getGeraProgramacaoIndividual() == SimNao.SIM)
                    || (operacaoAnterior != null
                    && operacaoAnterior.getGeraProgramacaoIndividual() == SimNao.SIM))) {

                // The origin operation's own per-company rows and companies are loaded before it
                // is added, so callers can read them outside the session.
                dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                dao.initialize(operacaoEmpresa.getOperacaoOrigem().getOperacoesEmpresas());

                for (OperacaoEmpresa opem : operacaoEmpresa.getOperacaoOrigem().getOperacoesEmpresas()) {
                    dao.initialize(opem.getEmpresa());
                }

                operacoes.add(operacaoEmpresa.getOperacaoOrigem());
            }

            // Updated for every operation, including those whose origin is null or whose origin
            // was not appended, so the individual-programming check always looks at the
            // immediately preceding operational.
            operacaoAnterior = operacao;
        }

        return operacoes;
    }

    /**
     * Loads one order for the phase 2/3 screen with a single fetch-join query, then initializes
     * the remaining lazy parts: cartela, products, ficha técnica, abertura with items, batches and
     * traceability lots, operacionais, schedules, compositions, pedido links, observations and
     * delay reasons.
     */
    public OrdemProducao getOPFase23(Integer id) throws AntaraException {
        OrdemProducao result;
        // The inner fetch joins require empresa, letraAno, tipo, animalBase, artigo, both units,
        // cliente and pais. An order missing any of them matches no row. The left joins load the
        // optional to-one associations in the same query.
        StringBuffer hql = new StringBuffer();

        // OPs
        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        hql.append("inner join fetch orpr.artigo as arti ");
        hql.append("left join fetch orpr.cor as cor ");
        hql.append("inner join fetch orpr.unidadeMedida as unme ");
        hql.append("inner join fetch orpr.unidadeMedidaGer as unmg ");
        hql.append("inner join fetch orpr.cliente as clie ");
        hql.append("left join fetch clie.enderecoEntrega ");
        hql.append("left join fetch clie.enderecoCobranca ");
        hql.append("left join fetch clie.dadoRepresentante ");
        hql.append("left join fetch clie.complementoPessoa ");
        hql.append("inner join fetch orpr.pais as pais ");
        hql.append("left join fetch pais.moeda ");
        hql.append("left join fetch orpr.faseProducaoInicial ");
        hql.append("left join fetch orpr.faseProducaoFinal ");
        hql.append("left join fetch orpr.fluxoOperacional ");
        hql.append("left join fetch orpr.itemGrupoTamPrima ");
        hql.append("left join fetch orpr.artigoCliente ");
        hql.append("left join fetch orpr.cartela ");
        hql.append("left join fetch orpr.classificador ");
        hql.append("left join fetch orpr.companhia ");
        hql.append("left join fetch orpr.comprador ");
        hql.append("left join fetch orpr.modeloProduto ");
        hql.append("left join fetch orpr.motivoParada ");
        hql.append("left join fetch orpr.procedencia ");
        hql.append("left join fetch orpr.tipoProduto ");
        hql.append("left join fetch orpr.estadoPeleInicial ");
        hql.append("left join fetch orpr.estadoPeleFinal ");
        hql.append("left join fetch orpr.caracteristicaPele ");
        hql.append("left join fetch orpr.brilho ");
        hql.append("left join fetch orpr.corFundo ");
        hql.append("left join fetch orpr.corTingimento ");
        hql.append("left join fetch orpr.espessuraDivisao ");
        hql.append("left join fetch orpr.espessuraFinal ");
        hql.append("left join fetch orpr.espessuraInicial ");
        hql.append("left join fetch orpr.espessuraSemi ");
        hql.append("left join fetch orpr.fixacao ");
        hql.append("left join fetch orpr.pigmento ");
        hql.append("left join fetch orpr.qualidade ");
        hql.append("left join fetch orpr.tingimento ");
        hql.append("left join fetch orpr.tipoAcabado ");
        hql.append("left join fetch orpr.tonalidade ");
        hql.append("left join fetch orpr.toque ");
        hql.append("left join fetch orpr.modeloClassificacao ");
        hql.append("left join fetch orpr.subCaracteristicaPele ");
        hql.append("left join fetch orpr.motivoParada as mopa ");
        hql.append("where orpr.idOrdemProducao = ? ");
        result = (OrdemProducao) dao.uniqueResult(hql.toString(), id);
        // initializePesquisaOP runs on the fetched order; its preconditions (tipo and complete
        // ficha técnica chain) apply here.
        initializePesquisaOP(result);
        dao.initialize(result.getArtigoCliente());
        dao.initialize(result.getCartela());
        if (result.getCartela() != null) {
            dao.initialize(result.getCartela().getTipoCartela());
            dao.initialize(result.getCartela().getCor());
            dao.initialize(result.getCartela().getArtigo());
            dao.initialize(result.getCartela().getProduto());

            if (result.getCartela().getProduto() != null) {
                // Reading nmProduto while the session is open is what loads the cartela's product;
                // the string itself is what initialize receives.
                dao.initialize(result.getCartela().getProduto().getNmProduto());
            }
        }

        dao.initialize(result.getClassificador());
        dao.initialize(result.getCompanhia());
        dao.initialize(result.getComprador());
        dao.initialize(result.getModeloProduto());
        dao.initialize(result.getMotivoParada());
        dao.initialize(result.getProcedencia());
        dao.initialize(result.getTipoProduto());
        dao.initialize(result.getProduto());
        dao.initialize(result.getCoProdutosPrevistosOp());

        // ProdutoInitializer loads the product's own associations before the units are
        // initialized, for both the product and the product in elaboration.
        if (result.getProduto() != null) {
            ProdutoInitializer.initialize(result.getProduto());
            dao.initialize(result.getProduto().getUnidadeMedida());
            dao.initialize(result.getProduto().getUnidadeMedidaGerencial());
        }

        dao.initialize(result.getProdutoEmElaboracao());
        if (result.getProdutoEmElaboracao() != null) {
            ProdutoInitializer.initialize(result.getProdutoEmElaboracao());
            dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedida());
            dao.initialize(result.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
        }

        initializeDetalhe(result.getCorFundo());
        initializeDetalhe(result.getEspessuraDivisao());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraSemi());
        initializeDetalhe(result.getFixacao());
        initializeDetalhe(result.getPigmento());
        initializeDetalhe(result.getQualidade());
        initializeDetalhe(result.getTingimento());
        initializeDetalhe(result.getTipoAcabado());
        initializeDetalhe(result.getTonalidade());
        initializeDetalhe(result.getToque());
        initializeDetalhe(result.getSubCaracteristicaPele());
        initializeDetalhe(result.getCaracteristicaPele());
        initializeDetalhe(result.getBrilho());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());

        dao.initialize(result.getMotivoParada());
        if (result.getItemGrupoTamPrima() != null) {
            dao.initialize(result.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        if (result.getAnimalBase() != null) {
            initializeDetalhe(result.getAnimalBase().getDetalheCaracteristicaPai());
        }
        if (result.getCor() != null) {
            initializeDetalhe(result.getCor().getDetalheCaracteristicaPai());
        }
        // The FichaTecnica is first loaded through fichaTecnicaBO.initializeFicha, then the weight
        // unit and division detail of the ficha técnica item.
        if (result.getFtEspessuraItem() != null) {
            fichaTecnicaBO.initializeFicha(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(result.getFtEspessuraItem().getUnidadePesoTeorico());
            dao.initialize(result.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(result.getFtEspessuraItem().getDetalheDivisao());
        }
        // Within the abertura, the batch is initialized by the initializer BatchInitializerFactory
        // selects for its concrete type, and so is each item batch.
        if (result.getAberturaOP() != null) {
            dao.initialize(result.getAberturaOP().getLocalizacaoEstoque());
            dao.initialize(result.getAberturaOP().getOperacaoEstoque());
            dao.initialize(result.getAberturaOP().getMovimentoEntradaOP());

            // The order batch is passed to the factory without a null check, so an abertura is
            // expected to have one here.
            BatchInitializerFactory.getInitializer(result.getAberturaOP().getOrdemProducaoBatch()).initialize(result.getAberturaOP().getOrdemProducaoBatch());

            for (ItemAberturaOP itemAberturaOP : result.getAberturaOP().getItensAbertura()) {
                dao.initialize(itemAberturaOP.getLocalizacaoEstoque());
                dao.initialize(itemAberturaOP.getOperacaoEstoque());
                dao.initialize(itemAberturaOP.getMovimentoSaida());
                dao.initialize(itemAberturaOP.getProduto());
                dao.initialize(itemAberturaOP.getProduto().getUnidadeMedida());
                dao.initialize(itemAberturaOP.getProduto().getUnidadeMedidaGerencial());

                if (itemAberturaOP.getBatch() != null) {
                    BatchInitializerFactory.getInitializer(itemAberturaOP.getBatch()).initialize(itemAberturaOP.getBatch());
                }
                for (ProdutoDetalhe produtoDetalhe : itemAberturaOP.getProduto().getProdutosDetalhes()) {
                    initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
                }
            }

            // Only traceability rows that point at a lote are expanded; for those the expediente,
            // its company and supplier, and each classified entry's class, subtype and size are
            // loaded.
            for (BatchRastreabilidade batchRastrabilidade : result.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()) {
                if (batchRastrabilidade.getLoteExpediente() != null) {
                    dao.initialize(batchRastrabilidade.getLoteExpediente());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente().getEmpresa());
                    dao.initialize(batchRastrabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());

                    if (batchRastrabilidade.getLoteExpediente().getClassificadosExpedientes() != null) {
                        for (ClassificadoExpediente classificado : batchRastrabilidade.getLoteExpediente().getClassificadosExpedientes()) {
                            initializeDetalhe(classificado.getClasse());
                            initializeDetalhe(classificado.getSubTipo());
                            initializeDetalhe(classificado.getTamanho());
                        }
                    }
                }
            }
        }

        if (result.getOperacionais() != null) {
            for (OpOperacional opOperacional : result.getOperacionais()) {
                dao.initialize(opOperacional.getComposicao());
                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
                dao.initialize(opOperacional.getProgramacao());
                for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                    dao.initialize(operacaoEmpresa.getEmpresa());
                }

                initializeOpOperInstrucoes(opOperacional);
                initializeOpOperLiberacaoQualidade(opOperacional);
            }
        }
        if (result.getProgramacoes() != null) {
            for (OpProgramacao opProgramacao : result.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getOpOperacionais());
            }
        }
        if (result.getComposicoesPesos() != null) {
            for (OpComposicaoPeso opComposicaoPeso : result.getComposicoesPesos()) {
                initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
            }
        }
        if (result.getPedidosOp() != null) {
            for (PedidoOp pedidoOp : result.getPedidosOp()) {
                if (pedidoOp.getRoteiroItemPedido() != null) {
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getComprador());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedida());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedidaGer());
                    dao.initialize(pedidoOp.getRoteiroItemPedido().getTamanhoAnimalBase());
                }
            }
        }
        if (result.getOpObservacoes() != null) {
            dao.initialize(result.getOpObservacoes());
        }

        // Delay reasons are initialized as a list and then one by one, so each entry is loaded,
        // not just the collection.
        dao.initialize(result.getOpMotivosAtraso());
        if (result.getOpMotivosAtraso() != null) {
            for (OpMotivoAtraso opMotivoAtraso : result.getOpMotivosAtraso()) {
                dao.initialize(opMotivoAtraso);
            }
        }

        return result;
    }

    /**
     * Runs dao.queryByExample over OrdemProducao with the property name array {"idOrdemProducao"},
     * then gives each match the search initialization plus client, finish type, artigo, colour,
     * unit and schedules.
     */
    public List<OrdemProducao> queryByExample(OrdemProducao example) throws AntaraException {
        List<OrdemProducao> result;

        result = dao.queryByExample(OrdemProducao.class, example, new String[]{"idOrdemProducao"});

        for (OrdemProducao ordemProducao : result) {
            initializePesquisaOP(ordemProducao);
            dao.initialize(ordemProducao.getCliente());
            initializeDetalhe(ordemProducao.getTipoAcabado());
            initializeDetalhe(ordemProducao.getArtigo());
            initializeDetalhe(ordemProducao.getCor());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getProgramacoes());
        }

        return result;
    }

	/**
	 * Lists the defects registered for one order in one hide state, ordered by defect id. The
	 * inner fetch joins bring the order, state, defect phase and defect in the same query. Defects
	 * without a state or phase are not returned.
	 */
	public List<OpDefeito> queryByExampleOpDefeito(OrdemProducao example, DetalheCaracteristica estadoPele)
		throws AntaraException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select opde  ");
		hql.append("from OpDefeito as opde ");
		hql.append("inner join fetch opde.ordemProducao as orpr ");
		hql.append("inner join fetch opde.estadoPele as espe ");
		hql.append("inner join fetch opde.defeitoFase as defa ");
		hql.append("inner join fetch defa.defeito ");
		hql.append("where orpr.idOrdemProducao = ? ");
		parameters.add(example.getIdOrdemProducao());
		hql.append("and espe.idDetalheCaracteristica = ? ");
		parameters.add(estadoPele.getIdDetalheCaracteristica());
		hql.append("order by opde.idOpDefeito ");

		// After the query each defect's order and detail characteristics are still initialized,
		// since the fetch joins do not reach their nested details.
		List<OpDefeito> result = dao.query(hql.toString(), parameters.toArray());

		for (OpDefeito opDefeito : result) {
			initializeOrdemProducao(opDefeito.getOrdemProducao());
			initializeDetalhe(opDefeito.getDefeitoFase().getDefeito());
			initializeDetalhe(opDefeito.getEstadoPele());
		}
		return result;
	}

	
	/**
	 * Carrega a OP com as programações, os operacionais e os relacionamentos
	 * necessários para a consulta.
	 */
	public OrdemProducao queryByExampleOpProgramacaoComOperacionais(OrdemProducao example)
		throws AntaraException {
		// The order is loaded by the example's id only; no other field of the example is used.
		OrdemProducao ordemProducao = dao.load(OrdemProducao.class, example.getIdOrdemProducao());				
//    	CONSULTANDO ALGUNS RELACIONAMENTOS DA PROGRAMACAO DE ORDEM DE PRODUCAO
		for (OpProgramacao opProgramacao: ordemProducao.getProgramacoes()){
			// Each schedule's operacionais are initialized individually, then its operation's
			// points and companies.
			for (OpOperacional opOperacional: opProgramacao.getOpOperacionais()){
				dao.initialize(opOperacional);
			}
		dao.initialize(opProgramacao.getOperacao().getPontosProgramacoes());	
		for(OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()) {
			dao.initialize(operacaoEmpresa.getEmpresa());
		}
			if (opProgramacao.getProgramacoesTurnosDias() != null){
				dao.initialize(opProgramacao.getProgramacoesTurnosDias());
					for (ProgramacaoTurnoDia programacaoTurnoDia: opProgramacao.getProgramacoesTurnosDias()){
						dao.initialize(programacaoTurnoDia.getCalendarioTurnoDia());
					}
			}
			
		// The schedule's order is the order loaded above, so this applies the standard
		// initialization to it once per schedule.
		initializeOrdemProducao(opProgramacao.getOrdemProducao());
			if (opProgramacao.getOrdemProducao().getAnimalBase() != null){
				initializeDetalhe(opProgramacao.getOrdemProducao().getAnimalBase().getDetalheCaracteristicaPai());
			}
		dao.initialize(opProgramacao.getPontoProgramacao());
		dao.initialize(ordemProducao.getTipoOrdemProducao());
		
		}
		// CONSULTANDO ALGUNS RELACIONAMENTOS DA OPERACIONAIS DA O.P.
		for (OpOperacional opOperacional:ordemProducao.getOperacionais()){
			// Operacionais are walked a second time from the order side to load each operation's
			// per-company rows and their origin operations.
			dao.initialize(opOperacional);
			dao.initialize(opOperacional.getOperacao());
			for(OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
				dao.initialize(operacaoEmpresa);
				dao.initialize(operacaoEmpresa.getOperacaoOrigem());
			}
		}
		dao.initialize(ordemProducao.getLetraAno());
		dao.initialize(ordemProducao.getEmpresa());
		return ordemProducao;
	}
	
	/**
	 * Consulta as OPs dos tipos de fase informados em idTipoFase.
	 */
	public List<OrdemProducaoConsultaView> queryByExampleFase(OrdemProducao ordemProducao, String idTipoFase, LocalDate dtInicial, LocalDate dtFinal, Serializable idRoteiroItemPedido, LocalDate dtInicialEntrega, LocalDate dtFinalEntrega)
        throws AntaraException {		
		// Parameters are positional and are added in the same order as the ? markers appended
		// below; adding a filter out of step would shift every later value.
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		// Each alias names the OrdemProducaoConsultaView property it fills, so renaming an alias
		// breaks the mapping to the view.
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("\t  ,(tiop.cdTipoOrdemProducao || '-' || tiop.nmTipoOrdemProducao) as tipoOrdemProducao ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,pedi.nrPedido as nrPedido ");
		hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,oppr.dtPrevista as dtPrevista ");
		hql.append("      ,unmg.nrDigitoDecimal as qtDigitos ");
		hql.append("      ,orpr.dtEntrada as dtAbertura ");
		hql.append("      ,orpr.dtEncerramento as dtEncerramento ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from       OrdemProducao          as orpr ");
		hql.append("inner join orpr.empresa           as empr ");
		hql.append("inner join orpr.letraAno          as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente           as clie ");
		hql.append("inner join orpr.artigo            as arti ");
		hql.append("inner join orpr.unidadeMedida     as unme ");
		hql.append("inner join orpr.unidadeMedidaGer  as unmg ");	
		// Colour, schedules and pedido links are left joins, so orders lacking them still appear.
		// The schedule and pedido joins multiply rows, and the subqueries further down narrow them
		// to one schedule and one link per order.
		hql.append(" left join orpr.cor               as cor  ");
		hql.append(" left join orpr.programacoes      as oppr ");
		hql.append(" left join orpr.pedidosOp         as peop ");
		hql.append(" left join peop.roteiroItemPedido as roip ");
		hql.append(" left join roip.itemPedido        as itpe ");
		hql.append(" left join itpe.pedido            as pedi ");
		hql.append(" left join orpr.espessuraDivisao  as esdi ");
		hql.append(" left join orpr.espessuraInicial  as esin ");
		hql.append(" left join orpr.espessuraSemi     as esse ");
		hql.append(" left join orpr.espessuraFinal    as esfi ");
		hql.append(" left join orpr.produto           as prod ");
	
		// createWhere builds the where clause from the example's non-null fields under alias orpr
		// and appends their values to parameters. Every later restriction starts with "and" to
		// extend it.
		if (ordemProducao != null) {
			// Utilizando createWhere para a pesquisa atender todos os campos
			hql.append(dao.createWhere(OrdemProducao.class, ordemProducao, "orpr", parameters));
			// The company code is added only when both an id and a company are given.
			if(ordemProducao.getIdOrdemProducao() != null && ordemProducao.getEmpresa() != null ) {
				hql.append(" and empr.cdEmpresa = ? ");
				parameters.add(ordemProducao.getEmpresa().getCdEmpresa());
			}

			// Period filters apply only when the example has neither an entry date nor a number.
			// The entry-date range wins over the shipment range, and both dates of a range are
			// required: a range with only one end is ignored.
			if (ordemProducao.getDtEntrada() == null && ordemProducao.getNrOrdemProducao() == null) {
				if (dtInicial != null && dtFinal != null) {
					hql.append(" and orpr.dtEntrada between ? and ? ");
					parameters.add(dtInicial);
					parameters.add(dtFinal);
				} else if (dtInicialEntrega != null && dtFinalEntrega != null) {
					hql.append(" and orpr.dtEmbarque between ? and ? ");
					parameters.add(dtInicialEntrega);
					parameters.add(dtFinalEntrega);
				}
			}

		} else {
			// A trivially true where clause lets the later "and" clauses be appended unchanged
			// when no example is given.
			hql.append("where 1 = 1 ");
		}		
		
		// Se pesquisamos por um roteiroItemPedido, trazemos somente as OPs deste
		// roteiroItemPedido, via relação
		if(idRoteiroItemPedido != null) {
			hql.append(" and peop.ordemProducao.idOrdemProducao = orpr.idOrdemProducao "
					+ "and peop.roteiroItemPedido.idRoteiroItemPedido = ? ");
			// The id is cast to Integer, so callers must pass an Integer; any other Serializable
			// fails at the cast.
			parameters.add((Integer)idRoteiroItemPedido);
		}		
		// Senão trazemos as OPs sem vínculo ou apenas o primeiro vínculo de cada OP
		else {
			hql.append(" and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
			hql.append("                       from PedidoOp as peop1 ");
			hql.append("                       where peop1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");
		}
		
		// The type list is split by separaValores and each value must parse as an integer.
		// Example: "'4', 7" becomes ["4", "7"], then "in (?, ?)" with parameters 4 and 7. A
		// non-numeric value throws NumberFormatException.
		if (idTipoFase != null) {
			List<String> tiposFase = separaValores(idTipoFase);
			hql.append(" and tiop.idTipoOrdemProducao in (" + marcadores(tiposFase.size()) + ")");
			for (String tipoFase : tiposFase) {
				parameters.add(Integer.valueOf(tipoFase));
			}
		}
		
		// Traz apenas a programação de maior IdOpProgramacao entre os setores que devem ser programados
		hql.append(" and (oppr is null or oppr.idOpProgramacao = (select max(oppr1.idOpProgramacao) ");
		hql.append("                       from OpProgramacao as oppr1 ");			
		hql.append("                       inner join oppr1.operacao setor ");
		hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		// dmDeveProgramar nulo é tratado como 'S'
		hql.append("                       and (setor.dmDeveProgramar is null or setor.dmDeveProgramar = 'S' ))) ");				
		// Every selected column is repeated in the group by, so rows that differ only in ways the
		// subqueries did not remove collapse into one. lean.nrAno is included because the ordering
		// uses it.
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,pedi.nrPedido ");
		hql.append("      ,itpe.nrPedidoCliente ");
		hql.append("      ,oppr.dtPrevista ");
		hql.append("      ,unmg.nrDigitoDecimal ");
		hql.append("      ,lean.nrAno ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEncerramento ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");	
		// Most recent letter-year first, then by order number within the year.
		hql.append(" order by lean.nrAno DESC, orpr.nrOrdemProducao ");
		
		// The projection is mapped onto OrdemProducaoConsultaView, so the view holds copies of the
		// columns rather than managed entities.
		return dao.query(OrdemProducaoConsultaView.class, hql.toString(), parameters.toArray());

	}
	
	/**
	 * Lists full entities by example, period and phase type, then initializes header, client,
	 * artigo, colour, schedules and each linked pedido.
	 */
	public List<OrdemProducao> queryByExampleFasePeriodo(OrdemProducao example, String dmTipoFase, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {		
		List<Object> parameters = new ArrayList<Object>();	
		StringBuffer hql = new StringBuffer("from OrdemProducao as op");
		// createWhere supplies the where clause and its parameters; everything after starts with
		// "and".
		hql.append(dao.createWhere(OrdemProducao.class, example, "op", parameters));
        
		// Unlike queryByExampleFase, a single date here is matched exactly. Only dtInicial gives
		// dtEntrada = dtInicial, and only dtFinal gives dtEntrada = dtFinal. The period is skipped
		// when the example already has an entry date or a number.
		if (example.getDtEntrada() == null && example.getNrOrdemProducao() == null) {
			if (dtInicial != null && dtFinal != null) {
				hql.append(" and op.dtEntrada between ? and ? ");
				parameters.add(dtInicial);
				parameters.add(dtFinal);
			} else if (dtInicial != null && dtFinal == null) {
				hql.append(" and op.dtEntrada = ? ");
				parameters.add(dtInicial);
			} else if (dtInicial == null && dtFinal != null) {
				hql.append(" and op.dtEntrada = ? ");
				parameters.add(dtFinal);
			}
		}

		// The phase list comes from separaValores, which turns a null argument into the single
		// value "null" and an empty or all-blank one into an empty list. An empty list makes
		// marcadores return "", giving "in ()".
		List<String> tiposFase = separaValores(dmTipoFase);
		hql.append(" and op.dmTipoFaseOp in (" + marcadores(tiposFase.size()) + ")");
		// Phase values are bound as strings here, while queryByExampleFase binds its type ids as
		// integers.
		parameters.addAll(tiposFase);
		hql.append(" order by op.nrOrdemProducao, op.letraAno.txLetraAno ");
		List<OrdemProducao> result = dao.query(hql.toString(), parameters.toArray());
		
		
		// Each order gets only its header through initializeQueryByExample plus client, artigo,
		// colour, schedules and linked pedidos.
		for (OrdemProducao ordemProducao : result){//montando structure nível 3
			initializeQueryByExample(ordemProducao);
			dao.initialize(ordemProducao.getCliente());
			dao.initialize(ordemProducao.getArtigo());
			dao.initialize(ordemProducao.getCor());
			dao.initialize(ordemProducao.getProgramacoes());
			if (ordemProducao.getPedidosOp() != null) {
				dao.initialize(ordemProducao.getPedidosOp());

				for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
					dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
				}
			}
		}
		return result;
	}
	
    /**
     * Calcula o peso teórico da Ordem de Producao.
     */
    public OrdemProducao calculaPesoTeorico(final OrdemProducao ordem)
    	throws AntaraException {
    	// Delegates entirely to calculadorPesoTeoricoOP; the returned order is whatever the
    	// calculator returns.
    	return calculadorPesoTeoricoOP.calculaPesoTeorico(ordem);
    }
	
	/**
	 * Calcula o peso teórico da Ordem de Producao, indicando se deve ser recalculado.
	 */
	public OrdemProducao calculaPesoTeorico(final OrdemProducao ordem, final boolean recalcular) throws AntaraException {
			// Same delegation, passing the recalcular flag through unchanged.
			return calculadorPesoTeoricoOP.calculaPesoTeorico(ordem, recalcular);
	}
	
	
	/**
	 * Save simplificado: calcula o pes2, renumera as programações, atualiza os
	 * operacionais e salva a OP com os seus pedidos.
	 */
	public OrdemProducao saveSimples(OrdemProducao ordemProducao) throws AntaraException {
		// The pes2 calculation runs first and may hand back a different instance, so the
		// reassigned reference is what gets renumbered and saved. Renumbering must precede
		// updateOpOperacionaisWithOpProgramacoes, which relinks operacionais to the renumbered
		// schedules.
		ordemProducao = calculadoraPes2OrdemProducao.calculaPes2(ordemProducao);
		// Renumera as programações
		ordemProducao.renumeraProgramacoes();
		 //Atualiza as Ops nos Operacionais
		ordemProducao.updateOpOperacionaisWithOpProgramacoes();
		// The order is saved before its PedidoOp rows, so the links are written after the order
		// they reference.
		this.saveOrdemProducao(ordemProducao);
		//Pedidos de Op
		salvarPedidosOp(ordemProducao);
		return ordemProducao;
	}
	
	/**
	 * salva Ordem de Producao e seus fechamentos, excluindo os fechamentos removidos
	 */
    public Object save(OrdemProducao ordemProducao)
        throws AntaraException {
    	// Saves the order, then each current closing record, then deletes old closing records that
    	// are no longer present. Example: old ids {10, 11, 12} and current {10, 12, new}; after
    	// saving, the new one's id joins the set, so only 11 is deleted.
    	this.saveOrdemProducao(ordemProducao);
        
    	// Ids are read after each dao.save, so a newly created closing contributes the id assigned
    	// by that save.
    	Set<Integer> idsExistentes = new HashSet<>();
    	
    	if(ordemProducao.getOpFechamentos() != null && ordemProducao.getOpFechamentos().size() > 0) {
			for (OpFechamento opFechamento : ordemProducao.getOpFechamentos()) {
				dao.save(opFechamento);
				idsExistentes.add(opFechamento.getIdOpFechamento());
			}
    	}
    	
    	// Old records without an id are never deleted, since the id check skips them.
    	if (ordemProducao.getOpFechamentosOld() != null && ordemProducao.getOpFechamentosOld().size() > 0) {
    		for (OpFechamento opFechamento : ordemProducao.getOpFechamentosOld()) {
    			if (opFechamento.getIdOpFechamento() != null && !idsExistentes.contains(opFechamento.getIdOpFechamento())) {
    				dao.delete(opFechamento);  
                }
            }
		}
    	
    	// Returns the same instance that was passed in.
    	return ordemProducao;
    }
    
    /**
     * Executa o delete dos dados da entidade
     */
    public void delete(OrdemProducao ordemProducao) throws AntaraException {

    	// The order is deleted before its closing records; both go through the same dao within the
    	// caller's transaction.
    	dao.delete(ordemProducao);

		if(ordemProducao.getOpFechamentos() != null && ordemProducao.getOpFechamentos().size() > 0) {
			for (OpFechamento opFechamento : ordemProducao.getOpFechamentos()) {
				dao.delete(opFechamento);	
            }
		}
    }
    

	/**
	 * salva os registros de relacionamento de OP/Pedido
	 */
    private void salvarPedidosOp(OrdemProducao ordemProducao) 
    	throws AntaraException {

    	// Each link is saved individually; a null list saves nothing.
    	if (ordemProducao.getPedidosOp() != null) {

    		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) {
    			dao.save(pedidoOp);
    		}    		
    	}
    }
	
	/**
	 * salva um registro de OP
	 */
    public OrdemProducao saveOp(OrdemProducao ordemProducao) 
    	throws AntaraException {    	

    	// Goes through saveOrdemProducao only: no pes2, renumbering or pedido saving, unlike
    	// saveSimples.
    	this.saveOrdemProducao(ordemProducao);
    	
    	return ordemProducao;
    }
    	
    
	/**
	 * Gera os materias-primas previstos para uma OP a partir dos
	 * RoteiroItemMateriaPrima dos roteiros dos pedidos
	 */
	private void generateMateriaPrimaPrevistaOP(OrdemProducao ordemProducao) {			
		// The previous list is discarded by setting it to null, then rebuilt from scratch. Each
		// linked roteiro is reloaded by id and every one of its raw materials becomes one
		// MateriaPrimaPrevistaOP with the product, percentage and the order's user stamp. Entries
		// are not merged, so the same product in two roteiros yields two entries.
		ordemProducao.setMateriasPrimasPrevistasOP(null);
		for (PedidoOp pedidoOp : ordemProducao.getPedidosOp()) { 							
			// The roteiro is reloaded from the dao rather than read from the link, so its raw
			// material list reflects what is stored.
			RoteiroItemPedido roip = dao.load(RoteiroItemPedido.class, pedidoOp.getRoteiroItemPedido().getIdRoteiroItemPedido());
			for (RoteiroItemMateriaPrima rimp : roip.getRoteirosItensMatPrimas()){
				MateriaPrimaPrevistaOP materiaPrimaPrevistaOP = new MateriaPrimaPrevistaOP();
				materiaPrimaPrevistaOP.setProduto(rimp.getProduto());
				materiaPrimaPrevistaOP.setPeMateriaPrima(rimp.getPeMateriaPrima());
				materiaPrimaPrevistaOP.setUsuarioStamp(ordemProducao.getUsuarioStamp());
				ordemProducao.addMateriaPrimaPrevistaOP(materiaPrimaPrevistaOP);  				
			}
		}
	}
	
	/**
	 * Gera os CoProdutos previstos da OP
	 */
	private void generateCoProdutosPrevistosOP(OrdemProducao ordemProducao) {
		// The co-products are created on the order by the service; savePreOP calls this right
		// before saving.
		coProdutoPrevistoService.createCoProdutosFinaisOP(ordemProducao);
	}
    

	/**
	 * Salva somente o OpOperacional.
	 */
	public void saveOpOperacional(OpOperacional opOperacional) throws AntaraException {
		// Saves only the operational row; the owning order is not touched.
		dao.save(opOperacional);		
	}
	
	/**
	 * Valida que os operacionais com fórmula "A" ou "F" possuam composição.
	 */
	private void validate(OrdemProducao ordemProducao) throws AntaraException {

		// Every operational's operation and operation type are dereferenced, so both must be set.
		// Types whose formula type is anything other than "A" or "F" need no composition.
		if (ordemProducao.getOperacionais() != null) {
			for (OpOperacional operacional : ordemProducao.getOperacionais()) {
				if ("A".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula()) ||
					"F".equals(operacional.getOperacao().getTipoOperacao().getDmTipoFormula())) {
					
					if (operacional.getComposicao() == null) {
						// The message is the COMPOSICAO_OBRIGATORIA_PARA_OPERACAO text filled with
						// the operational's sequence and item name, e.g. "3 Recurtimento".
						throw new BusinessRuleException(
								DefaultMessages.formatMessage(
										DefaultMessages.get("COMPOSICAO_OBRIGATORIA_PARA_OPERACAO"),
										new String[]{operacional.getSqOpOperacional() + " " + operacional.getNmOperacionalItem()}
								)
						);
					}
				}
			}
		}
	}

	/**
	 * Passes null for ficha técnica item, tipo and user, so the tipo can only come from the
	 * industrial parameter's suggestion and dmTipoFaseOp falls back to "2".
	 */
	public OrdemProducao createOPFase2(Empresa empresaLogada, String dmSituacaoOp) throws AntaraException {
		return this.createOP(empresaLogada, null, null, null, dmSituacaoOp);
	}

	public OrdemProducao createOP(Empresa empresaLogada, FtEspessuraItem ftEspessuraItem,
            TipoOrdemProducao tipoOrdemProducao, String nmUsuarioLogado, String dmSituacaoOp) {
		// Adds a null roteiro, so the ficha técnica item, when given, is configured without pedido
		// data.
		return this.createOP(empresaLogada, ftEspessuraItem, null, tipoOrdemProducao, nmUsuarioLogado, dmSituacaoOp);
	}

	/**
	 * Separa uma lista de valores separados por vírgula, removendo aspas simples.
	 */
	private List<String> separaValores(String valores) {
		// Example: " '2', '3' ,x" gives ["2", "3", "x"]. A value of "''" shrinks to "" and is
		// dropped. A null argument goes through String.valueOf and becomes the text "null", which
		// is kept as a value.
		List<String> result = new ArrayList<String>();
		for (String valor : String.valueOf(valores).split(",")) {
			String v = valor.trim();
			// Quotes are removed only when the trimmed token starts and ends with one; inner
			// doubled quotes are not unescaped, unlike appendInList.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1);
			}
			if (v.length() > 0) {
				result.add(v);
			}
		}
		return result;
	}

	/**
	 * Monta os marcadores de parâmetros para uma cláusula in.
	 */
	private String marcadores(int quantidade) {
		// Example: 3 gives "?, ?, ?" and 0 gives an empty string, which leaves an empty in list in
		// the query.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < quantidade; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
		}
		return sb.toString();
	}

  /**
   * Cria uma instancia de Ordem de Produção devidamente setada
   *
   * @param empresaLogada - Empresa Logada
   * @param ftEspessuraItem - Ficha técnica
   * @param roteiroItemPedido - se informado, deve utilizar os dados no pedido em detrimento da
   *        espessura
   * @param tipoOrdemProducao - caso o parâmetro esteja parametrizado para setar o F2 quando o código
   *        da OP não for fornecido
   * @param nmUsuarioLogado - Nome do usuário logado
   * @param dmSituacaoOp - Situação da OP
   * @return ordemProducao - Ordem de produção criada
   */
  public OrdemProducao createOP(Empresa empresaLogada, FtEspessuraItem ftEspessuraItem,
      RoteiroItemPedido roteiroItemPedido, TipoOrdemProducao tipoOrdemProducao,
      String nmUsuarioLogado, String dmSituacaoOp) {

    // The company is reloaded by code and its city, state and country are loaded, so the order is
    // built on a session-managed company.
    empresaLogada = dao.load(Empresa.class, empresaLogada.getCdEmpresa());
    dao.initialize(empresaLogada.getCidade().getUnidadeFederativa().getPais());

    LetraAno letraAno = new LetraAno();
    // The letter-year is looked up for the current calendar year in the JVM's default time zone;
    // with no letter-year for that year creation is refused.
    letraAno = letraAnoBo.getByNrAno(new Integer(Calendar.getInstance().get(Calendar.YEAR)));
    if (letraAno == null) {
      throw new BusinessRuleException("NAO_EXISTE_LETRA_ANO_COM_O_CODIGO", true);
    }
    OrdemProducao ordem = new OrdemProducao();
    ordem.setEmpresa(empresaLogada);
    // Applied before the other fields so tipo, units and hide states are in place; the tipo it may
    // pick is local to that method.
    configuraOpByParametroIndustrial(empresaLogada, tipoOrdemProducao, ordem);
    ordem.setLetraAno(letraAno);
    // Every quantity, weight and area starts at zero instead of null, so later arithmetic on a new
    // order does not meet nulls.
    ordem.setQtFator((double)0);
    ordem.setQtFatorReal((double)0);
    ordem.setQtDesclassificada((double)0);
    ordem.setQtDesclassificadaGer((double)0);
    ordem.setQtExpedicao((double)0);
    ordem.setQtExpedicaoGer((double)0);
    ordem.setQtRegularizacao((double)0);
    ordem.setQtRegularizacaoGer((double)0);
    ordem.setQtCorteGer((double)0);
    ordem.setQtPrincipalSemi((double)0);
    ordem.setQtGerencialSemi((double)0);
    ordem.setQtFatorSemi((double)0);
    ordem.setQtRecorteIni((double)0);
    ordem.setQtRecorteSemi((double)0);
    ordem.setQtRecorteExp((double)0);
    ordem.setQtSaldo((double)0);
    ordem.setVlPesoRealRebaixe((double)0);
    ordem.setVlPesoRealSemi((double)0);
    ordem.setVlPesoRealFinal((double)0);
    ordem.setVlPesoTeoricoRebaixe((double)0);
    ordem.setVlPesoTeoricoSemi((double)0);
    ordem.setVlPesoTeoricoFinal((double)0);
    ordem.setVlPesoTeoricoTripa((double)0);
    ordem.setQtPesQuadrados((double)0);
    // A new order from this path is flagged to update the pedido; the three-argument createOP sets
    // "N" instead unless the tipo overrides it.
    ordem.setDmAtualizaPedido("S");
    ordem.setDmSapatoForrado("N");
    ordem.setDmSituacao(dmSituacaoOp);
    ordem.setDmImpresso("N");
    ordem.setDmFabricacao("N");

    // This reads the caller's tipo argument. When the argument is null, the type chosen inside
    // configuraOpByParametroIndustrial does not reach this check, so that case gets "2".
    if (tipoOrdemProducao != null && StringUtils.isNotEmpty(tipoOrdemProducao.getDmTipoFaseOp())) {
      ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
    } else {
      ordem.setDmTipoFaseOp("2");
    }

    ordem.setDmSelecionada("N");
    ordem.setNrPrioridade(5);
    // dmSituacaoOp must not be null, since equals is called on it. For "3" the entry date is today
    // and the main and managerial quantities start at zero; other situations leave those three
    // fields unset.
    if (dmSituacaoOp.equals("3")) {
      ordem.setDtEntrada(new LocalDate());
      ordem.setQtPrincipal((double)0);
      ordem.setQtGerencial((double)0);
    }
    ordem.setUsuarioStamp(nmUsuarioLogado);
    // Empty lists and sequences starting at 1 let operacionais, schedules, compositions and pedido
    // links be added to the new order without null checks.
    ordem.setOperacionais(new ArrayList<>());
    ordem.setProgramacoes(new ArrayList<>());
    ordem.setSqOpOperacional(1);
    ordem.setSqOpProgramacao(1);
    ordem.setComposicoesPesos(new ArrayList<>());
    ordem.setPedidosOp(new ArrayList<>());

    // Without a ficha técnica item the order keeps only the defaults set above.
    if (ftEspessuraItem != null) {
      ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(empresaLogada);

      // Pedido data is used when a roteiro is given and the validator's answer is anything but
      // SimNao.NAO, including null. Otherwise only the ficha técnica item and the order parameters
      // configure the order.
      if (roteiroItemPedido != null && !SimNao.NAO.equals(CarregarDadosPedidoValidator
          .deveCarregarDadosPedido(parametroPedidoBO.get(empresaLogada), roteiroItemPedido))) {
        ordem.configureFtEspessuraItemComItemPedido(ftEspessuraItem, parametroOrdemProducao,
            roteiroItemPedido.getItemPedido());
      } else {
        ordem.configureFtEspessuraItem(ftEspessuraItem, parametroOrdemProducao);
      }
    }

    return ordem;
  }

  private void configuraOpByParametroIndustrial(Empresa empresaLogada, TipoOrdemProducao tipoOrdemProducao,
      OrdemProducao ordem) {
    // The industrial parameter is read for the company; with no tipo given, its suggestion flag
    // decides whether the F2 type is used.
    ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);

    // The suggested type replaces only the local variable, so the caller still sees its own (null)
    // argument.
    if (tipoOrdemProducao == null && SimNao.SIM.equals(parametroIndustrial.getDmSugereTipoOp())) {
      tipoOrdemProducao = parametroIndustrial.getTipoOrdemProducaoF2();
    }

    // When a type is known, the order copies its units and initial and final hide states.
    if (tipoOrdemProducao != null) {
      ordem.setTipoOrdemProducao(tipoOrdemProducao);
      ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
      ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
      ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
      ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
    }
  }

  /**
   * Cria uma instancia de Ordem de Produção devidamente setada
   *
   * @param empresaLogada - Empresa Logada
   * @param listUsuarioTipoOrdemProducao - Lista com os tipo de acesso de ordem de produção do usuário
   *        logado
   * @param nmUsuarioLogado - Nome do usuário logado
   * @return ordemProducao - Ordem de produção criada
   */
  public OrdemProducao createOP(Empresa empresaLogada,
      List<UsuarioTipoOrdemProducao> listUsuarioTipoOrdemProducao, String nmUsuarioLogado) {

    // Builds a new order for a user according to the types that user may open. Situation is always
    // "3" and the entry date today, with every quantity zeroed. The tipo is chosen from the user's
    // list or the industrial parameter, as traced below.
    empresaLogada = dao.load(Empresa.class, empresaLogada.getCdEmpresa());
    dao.initialize(empresaLogada.getCidade().getUnidadeFederativa().getPais());

    LetraAno letraAno = new LetraAno();
    letraAno = letraAnoBo.getByNrAno(new Integer(Calendar.getInstance().get(Calendar.YEAR)));
    if (letraAno == null) {
      throw new BusinessRuleException("NAO_EXISTE_LETRA_ANO_COM_O_CODIGO", true);
    }
    OrdemProducao ordem = new OrdemProducao();
    ordem.setEmpresa(empresaLogada);
    ordem.setLetraAno(letraAno);
    // Unlike the other createOP, this one always sets today's entry date, regardless of situation.
    ordem.setDtEntrada(new LocalDate());

    ordem.setUsuarioStamp(nmUsuarioLogado);
    ordem.setQtFator((double)0);
    ordem.setQtFatorReal((double)0);
    ordem.setQtDesclassificada((double)0);
    ordem.setQtDesclassificadaGer((double)0);
    ordem.setQtExpedicao((double)0);
    ordem.setQtExpedicaoGer((double)0);
    ordem.setQtRegularizacao((double)0);
    ordem.setQtRegularizacaoGer((double)0);
    ordem.setQtCorteGer((double)0);
    ordem.setQtPrincipalSemi((double)0);
    ordem.setQtGerencialSemi((double)0);
    ordem.setQtPrincipal((double)0);
    ordem.setQtGerencial((double)0);
    ordem.setQtFatorSemi((double)0);
    ordem.setQtRecorteIni((double)0);
    ordem.setQtRecorteSemi((double)0);
    ordem.setQtRecorteExp((double)0);
    ordem.setQtSaldo((double)0);
    ordem.setVlPesoRealRebaixe((double)0);
    ordem.setVlPesoRealSemi((double)0);
    ordem.setVlPesoRealFinal((double)0);
    ordem.setVlPesoTeoricoRebaixe((double)0);
    ordem.setVlPesoTeoricoSemi((double)0);
    ordem.setVlPesoTeoricoFinal((double)0);
    ordem.setVlPesoTeoricoTripa((double)0);
    ordem.setQtPesQuadrados((double)0);
    ordem.setDmSapatoForrado("N");
    // Situation is fixed at "3" here; there is no parameter for it.
    ordem.setDmSituacao("3");
    ordem.setDmImpresso("N");
    ordem.setDmFabricacao("N");
    ordem.setDmSelecionada("N");
    ordem.setNrPrioridade(5);
    ordem.setOperacionais(new ArrayList<>());
    ordem.setProgramacoes(new ArrayList<>());
    ordem.setSqOpOperacional(1);
    ordem.setSqOpProgramacao(1);
    ordem.setComposicoesPesos(new ArrayList<>());
    ordem.setPedidosOp(new ArrayList<>());
    // Default "N"; replaced by the chosen type's dmUtilizaPedido when a type is taken from the
    // user's list.
    ordem.setDmAtualizaPedido("N");
    // A null list means no per-user restriction: the F2 type is suggested only when the
    // parameter's flag is SIM, and each copied field falls back to null when no F2 type is
    // configured.
    if (listUsuarioTipoOrdemProducao == null) {
      ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);
      if (SimNao.SIM.equals(parametroIndustrial.getDmSugereTipoOp())) {
        ordem.setTipoOrdemProducao(parametroIndustrial.getTipoOrdemProducaoF2());
        ordem.setDmTipoFaseOp(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getDmTipoFaseOp());
        ordem.setUnidadeMedida(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getUnidadeMedida());
        ordem.setUnidadeMedidaGer(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getUnidadeMedidaGer());
        ordem.setEstadoPeleInicial(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getEstadoPeleInicial());
        ordem.setEstadoPeleFinal(
            parametroIndustrial.getTipoOrdemProducaoF2() == null ? null : parametroIndustrial.getTipoOrdemProducaoF2().getEstadoPeleFinal());
      }
    } else {
      // A single allowed type is used directly, reloaded by id with its units and hide states
      // initialized so they can be copied.
      if (listUsuarioTipoOrdemProducao.size() == 1) {
        TipoOrdemProducao tipoOrdemProducao = listUsuarioTipoOrdemProducao.get(0).getTipoOrdemProducao();
        // Reloading by id gives a managed type even when the list entry holds a detached copy.
        tipoOrdemProducao = dao.load(TipoOrdemProducao.class, tipoOrdemProducao.getIdTipoOrdemProducao());
        dao.initialize(tipoOrdemProducao.getUnidadeMedida());
        dao.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
        dao.initialize(tipoOrdemProducao.getEstadoPeleInicial());
        dao.initialize(tipoOrdemProducao.getEstadoPeleFinal());
        ordem.setTipoOrdemProducao(tipoOrdemProducao);
        ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
        ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
        ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
        ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
        ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
        ordem.setDmAtualizaPedido(tipoOrdemProducao.getDmUtilizaPedido());
      } else {
        // Two or more allowed types, or an empty list, fall here. The F2 type from the parameter
        // is used only if the user is allowed it, otherwise no type is set. Example: user types
        // {5, 8} with F2 = 8 gives type 8; with F2 = 9 nothing is chosen.
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);
        if (parametroIndustrial != null) {
          TipoOrdemProducao tipoOrdemProducao = null;
          // The loop does not stop at a match, so with duplicate entries the last matching one is
          // the one loaded.
          for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : listUsuarioTipoOrdemProducao) {
            if (usuarioTipoOrdemProducao.getTipoOrdemProducao().equals(parametroIndustrial.getTipoOrdemProducaoF2())) {
              tipoOrdemProducao = dao.load(TipoOrdemProducao.class,
                  usuarioTipoOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
          }
          // The copied fields mirror the single-type branch, so both ways of choosing give the
          // same field set.
          if (tipoOrdemProducao != null) {
            dao.initialize(tipoOrdemProducao.getUnidadeMedida());
            dao.initialize(tipoOrdemProducao.getUnidadeMedidaGer());
            dao.initialize(tipoOrdemProducao.getEstadoPeleInicial());
            dao.initialize(tipoOrdemProducao.getEstadoPeleFinal());
            ordem.setTipoOrdemProducao(tipoOrdemProducao);
            ordem.setUnidadeMedida(tipoOrdemProducao.getUnidadeMedida());
            ordem.setUnidadeMedidaGer(tipoOrdemProducao.getUnidadeMedidaGer());
            ordem.setEstadoPeleInicial(tipoOrdemProducao.getEstadoPeleInicial());
            ordem.setEstadoPeleFinal(tipoOrdemProducao.getEstadoPeleFinal());
            ordem.setDmTipoFaseOp(tipoOrdemProducao.getDmTipoFaseOp());
            ordem.setDmAtualizaPedido(tipoOrdemProducao.getDmUtilizaPedido());
          }
        }
      }
    }

    return ordem;
  }

  // Registra o número da OP em memória; retorna false se o número já foi usado para a mesma chave
  public boolean isValid(OrdemProducao op) throws AntaraException {
    // Everything below runs under the map's monitor, so concurrent calls cannot both register the
    // same number under the same key.
    synchronized (ultimoNrOrdemProducao) {
      // The parameter is loaded on every call for the OP's own empresa.
      parametro = parametroIndustrialBO.getBasico(op.getEmpresa());
      // The first number seen for a key creates its list. Example: with key "A1#7", a first call
      // with 100 returns true and stores [100]; a second call with 100 returns false; 101 returns
      // true and leaves [100, 101].
      if (ultimoNrOrdemProducao.get(getKey(op)) == null) {
        List<Integer> nrOps = new ArrayList<Integer>();
        nrOps.add(op.getNrOrdemProducao());
        ultimoNrOrdemProducao.put(getKey(op), nrOps);
      } else {
        List<Integer> nrOps = ultimoNrOrdemProducao.get(getKey(op));
        // Numbers are compared with List.contains, that is by Integer equality, so 100 and a
        // different Integer holding 100 count as the same number.
        if (nrOps.contains(op.getNrOrdemProducao())) {
          return false;
        } else {
          nrOps.add(op.getNrOrdemProducao());
        }

      }
      return true;
    }
  }

  public void limpaNumeros(List<OrdemProducao> ordensProducoes, Empresa empresa) throws AntaraException {
    // Same lock as isValid, so removals cannot interleave with registrations.
    synchronized (ultimoNrOrdemProducao) {
      // The parameter is read once for the given company and used for every order's key, so all
      // orders passed together should belong to that company.
      parametro = parametroIndustrialBO.getBasico(empresa);
      for (OrdemProducao ordemProducao : ordensProducoes) {
        if (ultimoNrOrdemProducao.get(getKey(ordemProducao)) != null) {
          List<Integer> nrOps = ultimoNrOrdemProducao.get(getKey(ordemProducao));
          // getNrOrdemProducao returns an Integer, so this is remove(Object), which drops the
          // first equal number rather than an index. A key whose list becomes empty stays in the
          // map.
          nrOps.remove(ordemProducao.getNrOrdemProducao());
        }
      }
    }
  }

  /**
   * The key begins with the whole dmControleNumeroOP value, and its first character decides what
   * follows. T adds company#tipo id. A adds company#letter-year id. P and L both add
   * company#letter-year id#tipo id. Any other letter adds nothing. Example: parameter "A", company
   * 1 and letter-year 7 give "A1#7".
   */
  private String getKey(OrdemProducao op) {
    // The parameter's value must not be null, as it is both prefix and switch input; the parametro
    // field must have been set by the caller.
    String key = parametro.getDmControleNumeroOP();
    switch (parametro.getDmControleNumeroOP().charAt(0)) {
      case 'T':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
        break;
      case 'A':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno();
        break;
      case 'P':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#"
            + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
        break;
      case 'L':
        key += op.getEmpresa().getCdEmpresa() + "#" + op.getLetraAno().getIdLetraAno() + "#"
            + op.getTipoOrdemProducao().getIdTipoOrdemProducao();
        break;
      default:
        break;
    }
    return key;
  }

  private boolean existeMovimento(OrdemProducao ordem) throws AntaraException, HibernateException {

    // Sums the quantity of movements in situation 'N' on batches belonging to the order.
    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();

    hql.append(" select sum(moes.qtMovimento) ");
    hql.append(" from MovimentoEstoque as moes ");
    hql.append(" inner join moes.batch as batc ");
    hql.append(" inner join batc.ordemProducao as orpr ");
    hql.append(" where moes.dmSituacao = 'N' ");
    hql.append("   and orpr.idOrdemProducao = ? ");

    params.add(ordem.getIdOrdemProducao());

    // With no matching movement, SQL sum returns null. Any matching row gives a number, even 0, so
    // this reports "exists" whenever such a row exists rather than when the total is non-zero.
    Number qtMovimentada = (Number)dao.uniqueResult(hql.toString(), params.toArray());

    return (qtMovimentada != null);
  }

  @AntaraTransactional(propagation = Propagation.REQUIRED)
  @IntegrationPoint(value = "ProductionOrder", methodAlias = "estornar")
  public void estornar(OrdemProducao ordem, LogProgramacaoProducao parameters) throws AntaraException , HibernateException {

    // Checked exceptions from the framework pass through unchanged; anything else is wrapped in
    // SystemException, so callers only see application exception types.
    try {
      // The order is reloaded by id so situation and abertura come from storage, not from the
      // caller's copy.
      ordem = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());

      // Unscheduling runs before the situation check, on both branches.
      programacaoProducaoBO.desprogramaOrdemProducao(ordem.getIdOrdemProducao(), parameters);

      // Situation "3" is handled by cancelaPreOp, which changes the situation to "2", sends the
      // deletion mail, saves and unschedules again. Other situations must have no stock movement
      // before the abertura is cancelled.
      if ("3".equals(ordem.getDmSituacao())) {
        cancelaPreOp(ordem, parameters);
      } else {
        if (existeMovimento(ordem)) {
          throw new BusinessRuleException("JA_EXISTE_MOVIMENTO_DE_ESTOQUE_PARA_ESSA_OP", true);
        }
        aberturaOPFacade.cancelarAberturaOP(ordem.getAberturaOP(), parameters);
      }
    } catch (AntaraException e) {
      throw e;
    } catch (Exception e) {
      // The wrapped exception keeps the original as its cause.
      throw new SystemException(e);
    }

  }

  private void inicializacoesOpDefeitoOpTesteFisico(OrdemProducao ordem) throws AntaraException {
    // Shared setup for the defect and physical test screens. Both production phases are
    // dereferenced for their hide state, so the order must have an initial and a final phase.
    initializePesquisaOP(ordem);
    initializeDetalhe(ordem.getAnimalBase());
    initializeDetalhe(ordem.getCaracteristicaPele());
    dao.initialize(ordem.getCliente());
    dao.initialize(ordem.getClassificador());
    dao.initialize(ordem.getPais());
    initializeDetalhe(ordem.getEstadoPeleFinal());
    initializeDetalhe(ordem.getEspessuraInicial());
    initializeDetalhe(ordem.getEspessuraFinal());
    initializeDetalhe(ordem.getEspessuraSemi());
    dao.initialize(ordem.getFaseProducaoInicial());
    dao.initialize(ordem.getFaseProducaoFinal());
    initializeDetalhe(ordem.getFaseProducaoInicial().getEstadoPele());
    initializeDetalhe(ordem.getFaseProducaoFinal().getEstadoPele());
  }

  public OrdemProducao getOpDefeitoPesquisaOp(OrdemProducao ordem) throws AntaraException {
    // Loads the order for the defect screen. Each defect gets its order, defect, grouping,
    // sub-grouping, phase and hide states, so the list can be grouped by phase without further
    // loading.
    OrdemProducao result = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());
    if (result.getPedidosOp() != null)
      dao.initialize(result.getPedidosOp());
    inicializacoesOpDefeitoOpTesteFisico(result);
    dao.initialize(result.getUnidadeMedida());
    // The defect list is null-checked; each defect's phase is expected to be set.
    if (result.getDefeitos() != null) {
      for (OpDefeito opDefeito : result.getDefeitos()) {
        initializeOrdemProducao(opDefeito.getOrdemProducao());
        initializeDetalhe(opDefeito.getDefeitoFase().getDefeito());
        initializeDetalhe(opDefeito.getDefeitoFase().getAgrupacao());
        initializeDetalhe(opDefeito.getDefeitoFase().getSubAgrupacao());
        dao.initialize(opDefeito.getDefeitoFase().getFase());
        initializeDetalhe(opDefeito.getDefeitoFase().getFase().getEstadoPele());
        initializeDetalhe(opDefeito.getEstadoPele());
      }
    }
    return result;
  }

  public OrdemProducao getOpTesteFisicoPesquisaOp(OrdemProducao ordem) throws AntaraException {
    // Loads the order for the physical test screen: intermediate weights with phase and machine,
    // tests with definition and group, and the pedido links.
    OrdemProducao result = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());
    inicializacoesOpDefeitoOpTesteFisico(result);
    // The intermediate weight list is walked without a null check.
    for (OpPesoIntermediario oppi : result.getOpPesoIntermediario()) {
      dao.initialize(oppi);
      dao.initialize(oppi.getFaseDesclassificacao());
      dao.initialize(oppi.getMaquina());
    }
    if (result.getTestesFisicos() != null) {
      for (OpTesteFisico opTesteFisico : result.getTestesFisicos()) {
        dao.initialize(opTesteFisico.getTesteFisico());
        dao.initialize(opTesteFisico.getTesteFisico().getGrupoTeste());
        initializeOrdemProducao(opTesteFisico.getOrdemProducao());
      }
    }
    // Links are initialized as a list and then one by one.
    dao.initialize(result.getPedidosOp());
    if (null != result.getPedidosOp() && !result.getPedidosOp().isEmpty()) {
      for (PedidoOp it : result.getPedidosOp()) {
        dao.initialize(it);
      }
    }
    return result;
  }

    public List<OpTesteFisicoReportView> reportQueryOpTesteFisico(final OpTesteFisicoReportView opTesteFisicoReportView) throws AntaraException {

        // Named parameters are used here so HQLUtil.hugeInHQL can add its own entries to the same
        // map.
        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        final StringBuffer hql = new StringBuffer();

        hql.append(" select optf.vlTesteFisico as vlTesteFisico ");
        hql.append("       ,optf.txObservacao as txObservacao ");
        hql.append("       ,tefi.cdTesteFisico as cdTesteFisico ");
        hql.append("       ,tefi.nmTesteFisico as nmTesteFisico ");
        hql.append("       ,tefi.vlBase as vlBase ");
        hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("       ,orpr.qtGerencial as qtGerencial ");
        hql.append("       ,unme.nmUnidadeMedida as nmUnidadeMedida ");
        hql.append("       ,unmeg.nmUnidadeMedida as nmUnidadeMedidaGer ");
        hql.append("       ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("       ,lean.txLetraAno as txLetraAno ");
        hql.append("       ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("       ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(" from OpTesteFisico as optf ");
        hql.append(" inner join optf.testeFisico as tefi ");
        hql.append(" inner join optf.ordemProducao as orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join orpr.empresa as empr ");
        hql.append(" inner join orpr.produto as prod ");
        hql.append(" inner join orpr.letraAno as lean ");
        hql.append(" inner join orpr.artigo as arti ");
        hql.append(" inner join orpr.unidadeMedida as unme ");
        hql.append(" inner join orpr.unidadeMedidaGer as unmeg ");
        hql.append(" where 1 = 1 ");

        // The entry-date range is always applied, so both report dates are expected to be filled.
        hql.append("and orpr.dtEntrada between :dtInicial and :dtFinal ");
        params.put("dtInicial", opTesteFisicoReportView.getDtInicial());
        params.put("dtFinal", opTesteFisicoReportView.getDtFinal());

        // Selected orders restrict the report through HQLUtil.hugeInHQL, which appends the id
        // condition and its parameters.
        if (opTesteFisicoReportView.getOrdensProducoes() != null && opTesteFisicoReportView.getOrdensProducoes().size() > 0) {
            final List<Integer> idsOrdensProducoes = new ArrayList<>();
            for (OrdemProducao ordemProducao : opTesteFisicoReportView.getOrdensProducoes()) {
                idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
            }

            HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
        }

        // Products, artigos and letter-years are inner joins, so tests on orders missing any of
        // them do not appear.
        if (opTesteFisicoReportView.getCdArtigos() != null && !"".equals(opTesteFisicoReportView.getCdArtigos())) {
            // The last character of the artigo codes is dropped before parsing, so the text is
            // expected to end with a single separator; the rest is ORed by HQLRangeParser.
            final String artigos = opTesteFisicoReportView.getCdArtigos().substring(0, opTesteFisicoReportView.getCdArtigos().length() - 1);
            parser.parse("arti.cdDetalheCaracteristica", artigos, false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append(" order by orpr.nrOrdemProducao ");

        // Rows are mapped onto OpTesteFisicoReportView by alias, ordered by order number.
        return dao.namedQuery(OpTesteFisicoReportView.class, hql.toString(), params);
    }

    public OrdemProducao getMisturaPesquisaOp(final Integer idOrdemProducao) throws AntaraException {

        // Minimal loader for the mixture screen: search initialization plus final thickness and
        // colour.
        final OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        initializePesquisaOP(result);

        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getCor());

        return result;
    }

    public OrdemProducao getPesagemPesquisaOp(final Integer idOrdemProducao) throws AntaraException {
        // Loader for the weighing screen: header, animal base, colours, thicknesses, artigo,
        // dyeing and units, without collections.
        final OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getTipoOrdemProducao());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCor());
        initializeDetalhe(result.getCorTingimento());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getTingimento());
        dao.initialize(result.getUnidadeMedida());
        dao.initialize(result.getUnidadeMedidaGer());
        return result;
    }

    public List<com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional> getPesquisaOpOperacional(final Integer idOrdemProducao, final String dmTipoFormula) throws AntaraException {

        // Returns every operational of the order whose operation type has the given formula type,
        // in whatever order the database returns; getFirstOpOperacional is the ordered variant.
        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select opop ");
        hql.append("from OpOperacional as opop ");
        hql.append("inner join opop.ordemProducao as orpr ");
        hql.append("where orpr.idOrdemProducao = ? ");
        param.add(idOrdemProducao);
        hql.append("  and opop.operacao.tipoOperacao.dmTipoFormula = ? ");
        param.add(dmTipoFormula);

        return dao.query(hql.toString(), param.toArray());
    }

    private void initializePesquisaOP(final OrdemProducao result) throws AntaraException {
        // Base initialization for most loaders. tipoOrdemProducao and ftEspessuraItem are
        // dereferenced without checks, and the ficha técnica chain must reach both production
        // phases of its FtFase. Passing an order lacking any of these fails here.
        dao.initialize(result.getClassificador());
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getTipoOrdemProducao());
        // The tipo's group is loaded so search results can be grouped or filtered by type group.
        dao.initialize(result.getTipoOrdemProducao().getGrupoTipoOrdemProducao());
        dao.initialize(result.getUnidadeMedida());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());
        dao.initialize(result.getItemGrupoTamPrima());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getCor());
        dao.initialize(result.getUnidadeMedidaGer());
        dao.initialize(result.getCliente());
        dao.initialize(result.getFaseProducaoInicial());
        dao.initialize(result.getFaseProducaoFinal());
        dao.initialize(result.getPais());
        dao.initialize(result.getFtEspessuraItem());
        // FtCor and FtTonalidade are reached from the ficha técnica item; the phases' hide states
        // are loaded for display.
        final FtCor ftCor = result.getFtEspessuraItem().getFtEspessura().getFtCor();
        final FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
        initializeDetalhe(ftTonalidade.getFtProcedencia().getFtFase().getFaseProducaoInicial().getEstadoPele());
        initializeDetalhe(ftTonalidade.getFtProcedencia().getFtFase().getFaseProducaoFinal().getEstadoPele());
        dao.initialize(result.getFluxoOperacional());
    }

    private void initializeQueryByExample(final OrdemProducao ordemProducao) throws AntaraException {
        // Header-only initialization used by queryByExampleFasePeriodo: company, letter-year,
        // type, units and client.
        dao.initialize(ordemProducao.getEmpresa());
        dao.initialize(ordemProducao.getLetraAno());
        dao.initialize(ordemProducao.getTipoOrdemProducao());
        dao.initialize(ordemProducao.getUnidadeMedida());
        dao.initialize(ordemProducao.getUnidadeMedidaGer());
        dao.initialize(ordemProducao.getCliente());
    }

    public OrdemProducao alteraQtdesProgramada(OrdemProducao ordem) throws AntaraException {

        // Reloads the order, then recalculates the programmed quantity of each schedule that has
        // exactly one shift-day; schedules with zero or several shift-days keep their quantities.
        ordem = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());

        for (final OpProgramacao opProgramacao : ordem.getProgramacoes()) {

            if (opProgramacao.getProgramacoesTurnosDias().size() == 1) {
                for (final ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {

                    // A fresh ProgramacaoProducao is created from XMLBusinessFactory for each
                    // shift-day.
                    final ProgramacaoProducao programacaoProducao = (ProgramacaoProducao) XMLBusinessFactory.create("programacaoProducao");

                    // The schedule's operation is locked through the dao before consumption is
                    // read.
                    dao.lock(opProgramacao.getOperacao());

                    Double consumoExistente = programacaoProducao.calculaConsumo(opProgramacao);

                    // The first consumption is subtracted from the shift-day quantity and the
                    // second added back, with 4 passed to DecimalUtil. Example: 12.5 − 3.25 + 3.5
                    // = 12.75.
                    Double consumoRecalculado = DecimalUtil.subtrair(programacaoTurnoDia.getQtProgramada(), consumoExistente, 4);

                    Double novoConsumo = programacaoProducao.calculaConsumo(opProgramacao);
                    consumoRecalculado = DecimalUtil.somar(consumoRecalculado, novoConsumo, 4);

                    programacaoTurnoDia.setQtProgramada(consumoRecalculado);

                    // Each shift-day is saved right after its recalculation.
                    dao.save(programacaoTurnoDia);
                }
            }
        }

        return ordem;
    }

    public OrdemProducao getOrdemProducaoDigitado(final PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {

        // Finds one order by the number the user typed, narrowed by whichever identifiers of
        // company, letter-year and type are present.
        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        // The number is mandatory; company, letter-year and type are optional, but the objects
        // holding them must not be null.
        hql.append("where orpr.nrOrdemProducao = ? ");
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());

        // A company code takes precedence over its letter; with neither, any company matches. The
        // same id-over-text precedence is used for letter-year and type.
        if (pesquisaOrdemProducao.getEmpresa().getCdEmpresa() != null) {
            hql.append("and empr.cdEmpresa = ? ");
            param.add(pesquisaOrdemProducao.getEmpresa().getCdEmpresa());
        } else if (pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa() != null) {
            hql.append("and empr.cdLetraEmpresa = ? ");
            param.add(pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa());
        }

        if (pesquisaOrdemProducao.getLetraAno().getIdLetraAno() != null) {
            hql.append("and lean.idLetraAno = ? ");
            param.add(pesquisaOrdemProducao.getLetraAno().getIdLetraAno());
        } else if (pesquisaOrdemProducao.getLetraAno().getTxLetraAno() != null) {
            hql.append("and lean.txLetraAno = ? ");
            param.add(pesquisaOrdemProducao.getLetraAno().getTxLetraAno());
        }

        if (pesquisaOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao() != null) {
            hql.append("and tiop.idTipoOrdemProducao = ? ");
            param.add(pesquisaOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
        } else if (pesquisaOrdemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao() != null) {
            hql.append("and tiop.cdTipoOrdemProducao = ? ");
            param.add(pesquisaOrdemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
        }

        // Situation and phase lists are parsed by appendInList, so quoted entries bind as strings
        // and unquoted ones as integers.
        if (pesquisaOrdemProducao.getDmSituacao() != null) {
            appendInList(hql, param, "orpr.dmSituacao", pesquisaOrdemProducao.getDmSituacao());
        }

        if (pesquisaOrdemProducao.getDmTipoFaseOp() != null) {
            appendInList(hql, param, "orpr.dmTipoFaseOp", pesquisaOrdemProducao.getDmTipoFaseOp());
        }

        // With several matches the outcome is decided by dao.uniqueResult; callers narrow the
        // filters to avoid that.
        final OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(hql.toString(), param.toArray());

        // No matching order returns null before any initialization runs.
        if (ordemProducao == null) {
            return null;
        }

        // From here the loading matches get: search initialization, details, operacionais,
        // schedules, compositions and the abertura with its items.
        initializePesquisaOP(ordemProducao);
        initializeDetalhe(ordemProducao.getEstadoPeleInicial());
        initializeDetalhe(ordemProducao.getEspessuraDivisao());
        dao.initialize(ordemProducao.getEmpresa());
        dao.initialize(ordemProducao.getTipoOrdemProducao());
        dao.initialize(ordemProducao.getLetraAno());
        initializeDetalhe(ordemProducao.getEstadoPeleFinal());
        initializeDetalhe(ordemProducao.getEstadoPeleAtual());
        dao.initialize(ordemProducao.getUnidadeMedida());
        dao.initialize(ordemProducao.getCliente());
        initializeDetalhe(ordemProducao.getArtigo());
        initializeDetalhe(ordemProducao.getCor());
        initializeDetalhe(ordemProducao.getEspessuraFinal());
        dao.initialize(ordemProducao.getDefeitos());
        initializeDetalhe(ordemProducao.getAnimalBase());
        if (ordemProducao.getAnimalBase() != null) {
            initializeDetalhe(ordemProducao.getAnimalBase().getDetalheCaracteristicaPai());
        }
        initializeDetalhe(ordemProducao.getCaracteristicaPele());
        initializeDetalhe(ordemProducao.getSubCaracteristicaPele());
        initializeDetalhe(ordemProducao.getTipoPelo());
        dao.initialize(ordemProducao.getProduto());
        if (ordemProducao.getFtEspessuraItem() != null) {
            dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(ordemProducao.getFtEspessuraItem().getUnidadePesoTeorico());
        }
        dao.initialize(ordemProducao.getItemGrupoTamPrima());
        if (ordemProducao.getItemGrupoTamPrima() != null) {
            dao.initialize(ordemProducao.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        if (ordemProducao.getOperacionais() != null) {
            for (final OpOperacional opOperacional : ordemProducao.getOperacionais()) {

                if (opOperacional.getComposicao() != null) {
                    dao.initialize(opOperacional.getComposicao());
                }

                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
                for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operacaoEmpresa.getEmpresa());
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                }
                initializeOpOperInstrucoes(opOperacional);
                initializeOpOperLiberacaoQualidade(opOperacional);
            }
        }

        if (ordemProducao.getProgramacoes() != null) {
            for (final OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getPontoProgramacao());
                dao.initialize(opProgramacao.getProgramacoesTurnosDias());
            }
        }

        if (ordemProducao.getComposicoesPesos() != null) {
            for (final OpComposicaoPeso opComposicaoPeso : ordemProducao.getComposicoesPesos()) {
                initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
            }
        }

        //Enderecamento (Abertura de OP)
        dao.initialize(ordemProducao.getAberturaOP());
        if (ordemProducao.getAberturaOP() != null) {
            dao.initialize(ordemProducao.getAberturaOP().getOrdemProducaoBatch());

            if (ordemProducao.getAberturaOP().getOrdemProducaoBatch() != null && !CollectionUtils.isEmpty(ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade())) {
                for (final BatchRastreabilidade batchRastreabilidade : ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()) {
                    dao.initialize(batchRastreabilidade);
                    dao.initialize(batchRastreabilidade.getLoteExpediente().toFormatedString());
                }
            }

            dao.initialize(ordemProducao.getAberturaOP().getItensAbertura());
            for (final ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()) {

                dao.initialize(itemAberturaOP);
                dao.initialize(itemAberturaOP.getOperacaoEstoque());

                if (itemAberturaOP.getOperacaoEstoque() != null) {
                    dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoDestino());
                    dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoOrigem());
                    dao.initialize(itemAberturaOP.getBatch());

                    if (itemAberturaOP.getBatch() != null && itemAberturaOP.getBatch() instanceof VolumeBatch) {
                        dao.initialize(((VolumeBatch) itemAberturaOP.getBatch()).getVolume());
                    }
                }

                if (itemAberturaOP.getBatch() != null) {
                    dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedida());
                    dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedidaGerencial());
                }
            }
        }
        return ordemProducao;
    }

    public OrdemProducao getByNrOP(final PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {

        // Finds an order by number and company in the most recent letter-year holding that number.
        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        hql.append("inner join fetch orpr.artigo ");
        hql.append("left join fetch orpr.cor ");
        hql.append("where orpr.nrOrdemProducao = ? ");
        hql.append("and orpr.empresa = ? ");
        // The subquery picks the highest letter-year number among orders with the same number and
        // company. Example: number 15 exists in years 2 and 5, so year 5's order is returned.
        hql.append("and lean.nrAno = (select max(orpr.letraAno.nrAno) ");
        hql.append("                  from OrdemProducao as orpr ");
        hql.append("                  where orpr.nrOrdemProducao = ? ");
        hql.append("                   and orpr.empresa = ? ) ");
        // The number and company are bound twice because the subquery uses its own pair of
        // markers.
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());
        param.add(pesquisaOrdemProducao.getEmpresa());
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());
        param.add(pesquisaOrdemProducao.getEmpresa());

        final OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(hql.toString(), param.toArray());

        // No match returns null without initializing anything.
        if (ordemProducao == null) {
            return null;
        }

        // Only the informe data is loaded, plus each operational's operation.
        initializeToInforme(ordemProducao);
        for (final OpOperacional opOperacional : ordemProducao.getOperacionais()) {
            dao.initialize(opOperacional.getOperacao());
        }

        return ordemProducao;
    }

    public int preparaNumValido(final OrdemProducao ordemProducao, final int numeroAtual) throws AntaraException {
        // Works on a copy so the caller's order keeps its number. Example: numeroAtual 41 tries
        // 42, and the returned value is whatever the numbering controller sets on the copy, 42
        // when that number is free.
        int numeroPrevistoOp = numeroAtual;

        final OrdemProducao opProximoNumero = new OrdemProducao();
        // BeanUtils.copy fills the new instance from the original before the number is changed on
        // the copy only.
        BeanUtils.copy(ordemProducao, opProximoNumero);
        numeroPrevistoOp++;
        opProximoNumero.setNrOrdemProducao(new Integer(numeroPrevistoOp));
        // The controller updates the copy's number in place; the method reads it back afterwards.
        getNumeroValido(opProximoNumero);
        numeroPrevistoOp = opProximoNumero.getNrOrdemProducao();
        return numeroPrevistoOp;
    }

    public void getNumeroValido(final OrdemProducao opProximoNumero) throws AntaraException {
        // Changes the number of the order passed in; no copy is made here.
        updateOrdemProducaoWithNumeroValido(opProximoNumero);
    }

    private void appendInList(final StringBuffer hql, final List<Object> param, final String field, final String values) {
        // Builds "and field in ( ?, ? )" from a comma list. Quoted tokens are bound as strings
        // with doubled quotes unescaped, and unquoted tokens as integers. Example: "'3','O''B', 6"
        // binds "3", "O'B" and 6.
        final StringBuffer placeholders = new StringBuffer();
        for (final String item : values.split(",")) {
            final String token = item.trim();
            // A token is treated as quoted only when it has at least two characters and quotes at
            // both ends.
            if (token.length() >= 2 && token.startsWith("'") && token.endsWith("'")) {
                param.add(token.substring(1, token.length() - 1).replace("''", "'"));
            } else {
                // An unquoted token must be numeric; otherwise Integer.valueOf throws
                // NumberFormatException and the query is not built.
                param.add(Integer.valueOf(token));
            }
            placeholders.append(placeholders.length() == 0 ? "?" : ", ?");
        }
        // Placeholders are appended in the same order as the values were added to param.
        hql.append("and ").append(field).append(" in ( ").append(placeholders).append(") ");
    }

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value = "ProductionOrder", methodAlias = "savePreOP")
	public OrdemProducao savePreOP(OrdemProducao ordemProducao) throws AntaraException {

		// Framework exceptions are rethrown unchanged; any other exception is wrapped in
		// SystemException.
		try {

			// Operacionais with formula type A or F are checked for compositions before anything
			// is changed.
			validate( ordemProducao );

			// Gera o número da OP quando ainda não informado
			if (ordemProducao.getNrOrdemProducao()==null) {
				ordemProducaoService.preencherNumeroOP( ordemProducao );
			}

			// Renumbering and relinking run after the number is assigned and before the derived
			// lists are rebuilt, the same order saveSimples uses.
			ordemProducao.renumeraProgramacoes();
			ordemProducao.updateOpOperacionaisWithOpProgramacoes();

			// Raw materials and co-products are generated before saveOrdemProducao, so the save
			// sees the rebuilt lists.
			generateMateriaPrimaPrevistaOP( ordemProducao );
			generateCoProdutosPrevistosOP( ordemProducao );

			// The order is saved before its PedidoOp rows.
			saveOrdemProducao( ordemProducao );
			salvarPedidosOp( ordemProducao );

			return ordemProducao;

		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			// The original exception is kept as the cause of the SystemException.
			throw new SystemException(e);
		}

	}

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public OrdemProducao queryByExampleManutencaoFase23(OrdemProducao example)
			throws AntaraException {

		// Loads one order of phase type 2 or 3 for maintenance, with header associations fetched
		// in the query and operacionais, schedules and their origin operations initialized
		// afterwards.
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		
		hql.append( "select orpr ");
		
		// Informações Básicas
		hql.append( "from OrdemProducao as orpr ");
		hql.append( "inner join fetch orpr.empresa as empr ");
		hql.append( "left join fetch empr.empresaImagem ");
		hql.append( "inner join fetch orpr.letraAno as lean ");
		hql.append( "inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append( "inner join fetch orpr.unidadeMedida ");
		hql.append( "inner join fetch orpr.unidadeMedidaGer ");
		// The client is an inner join without fetch, so it must exist but is initialized
		// separately below.
		hql.append( "inner join orpr.cliente as clie ");
		hql.append( "inner join fetch orpr.animalBase ");
		hql.append( "inner join fetch orpr.artigo ");
		hql.append( "left join fetch orpr.cor ");
		hql.append( "inner join fetch orpr.pais as pais ");
		hql.append( "left join fetch pais.moeda ");
		hql.append( "left join fetch orpr.faseProducaoInicial ");
		hql.append( "left join fetch orpr.faseProducaoFinal ");
		hql.append( "left join fetch orpr.fluxoOperacional ");
		hql.append( "left join fetch orpr.itemGrupoTamPrima ");

		// Parâmetros de Pesquisa
		hql.append( "where orpr.idOrdemProducao = ? ");
		parameters.add( example.getIdOrdemProducao() );
		// Orders of other phase types return null even when the id exists.
		hql.append( "  and orpr.dmTipoFaseOp in ('2','3') ");

		// Ordenação
		hql.append( "order by orpr.nrOrdemProducao, lean.txLetraAno ");

		// The order by is irrelevant for a lookup by id, which yields at most one order.
		OrdemProducao ordemProducao = (OrdemProducao) this.dao.uniqueResult( hql.toString(), parameters.toArray() );
		
		// Inicialização dos dados
		if (ordemProducao!=null) {

			initializePesquisaOP( ordemProducao );
			
			//  Cliente
			this.dao.initialize( ordemProducao.getCliente() );

			// Operacionais
			this.dao.initialize( ordemProducao.getOperacionais() );
			
			// Programações
			this.dao.initialize( ordemProducao.getProgramacoes() );
			// For each schedule, the operation row for the order's own company is loaded, with its
			// origin operation when that row exists.
			for (OpProgramacao opProgramacao: ordemProducao.getProgramacoes()) {
				this.dao.initialize( opProgramacao.getOpOperacionais() );
				// getOperacaoEmpresa is evaluated again for each use; it filters the operation's
				// rows by the company passed.
				this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()) );
				if (opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa())!=null) {
					this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()).getOperacaoOrigem() );
				}
			}

			// Operacionais (segunda fase)
			for (OpOperacional opOperacional: ordemProducao.getOperacionais()) {
				this.dao.initialize( opOperacional.getProgramacao() );
				this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()) );
				if (opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa())!=null) {
					this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(ordemProducao.getEmpresa()).getOperacaoOrigem() );
				}
			}

            // Pedidos
			if (ordemProducao.getPedidosOp()!=null) {
				for (PedidoOp pedidoOp: ordemProducao.getPedidosOp()) {
					if (pedidoOp.getRoteiroItemPedido()!=null) {
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedida() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedidaGer() );
						this.dao.initialize( pedidoOp.getRoteiroItemPedido().getFtEspessuraItem() );
					} else
						this.dao.initialize( pedidoOp );
				}
			}
            
		}
		
		return ordemProducao;
		
	}

	
	public OpOperacional getOpOperacional( OrdemProducao ordemProducao,
	                                       Operacao       operacao,
	                                       Empresa        empresa )
	  throws AntaraException {

		// Looks up the operacionais of an order for one operation and company, sorted by sequence.
		StringBuffer hql    = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append( "select opop " );
		hql.append( "from OpOperacional as opop " );
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("inner join opop.operacao as oper ");

		// Informe OP
		hql.append("where orpr.empresa = ? ");
		params.add( empresa );
		hql.append("and orpr = ? ");
		params.add( ordemProducao );

		hql.append("and oper = ? ");
		params.add( operacao );

		hql.append("order by opop.sqOpOperacional asc ");

		// Entities are compared directly in the query (empresa, order and operation as
		// parameters), so managed or detached instances with ids are expected.
		List<OpOperacional> result = this.dao.query( hql.toString(), params.toArray() );

		// Verifica se existe Operacional
		if (result.size()>0) {

			OpOperacional opOpResult        = null;
			boolean       confirmaOpOperacional = false;

			Iterator<OpOperacional> iter = result.iterator();
			// Returns the first operational, by sequence, that has no realization date. Example:
			// sequences 1 (realized), 2 and 3 (pending) give 2. If all are realized the result is
			// null, the same as when none exist.
			while (!confirmaOpOperacional && iter.hasNext()) {

				OpOperacional opOperacional = iter.next();

				if (opOperacional.getDtRealizado()==null) {
					confirmaOpOperacional = true;
					opOpResult            = opOperacional;
				}

			}

			return opOpResult;

		}

		// Não existe Operacional
		else return null;

	}

	public List<OrdemProducao> pesquisaOpsProgramadas(AlteraDataProgramacaoSetorFilter filter) throws AntaraException {

		// Lists orders with an unrealized schedule on one operation in a planned-date range, in
		// situation '0' or '3'.
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();

		// The query selects from OpProgramacao without distinct, so an order with two matching
		// schedules is returned twice.
		hql.append("select orpr ");
		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join empr.empresaImagem ");
		hql.append("inner join orpr.letraAno ");
		hql.append("inner join orpr.tipoOrdemProducao ");
		hql.append("inner join orpr.artigo ");
		hql.append("left join orpr.cor ");

		// Defaults
		hql.append("where oppr.operacao.idOperacao = :idOperacao ");
		params.put("idOperacao", filter.getOperacao().getIdOperacao());

		hql.append("  and oppr.dtPrevista between :dtPrevistaInicial and :dtPrevistaFinal ");
		params.put("dtPrevistaInicial", filter.getDtPrevistaInicial());
		params.put("dtPrevistaFinal", filter.getDtPrevistaFinal());

		// Only orders in situations '0' and '3' are considered.
		hql.append(" and orpr.dmSituacao in ('0','3') ");
		hql.append("  and oppr.dtRealizada is null ");

		// Gets the result
		List<OrdemProducao> result = this.dao.namedQuery( hql.toString(), params );

		// Inicializa os dados de cada OP
		for (OrdemProducao ordemProducao: result) {

			// Each order gets its header, artigo, colour and the full schedule graph from
			// initializeProgramacoes.
			this.dao.initialize( ordemProducao.getEmpresa() );
			this.dao.initialize( ordemProducao.getLetraAno() );
			this.dao.initialize( ordemProducao.getTipoOrdemProducao() );
			initializeDetalhe( ordemProducao.getArtigo() );
			initializeDetalhe( ordemProducao.getCor() );

            initializeProgramacoes( ordemProducao );

        }

        return result;

	}

	public OrdemProducao getOrdemProducaoOpProgramacoesOpOperacionais(Integer id, Empresa empresa) throws AntaraException {

		// Loads an order with its operacionais and schedules and, for the given company, each
		// operation's row and origin operation.
		OrdemProducao result = this.dao.load(OrdemProducao.class, id);
		
		if (result!=null) { 
			
			this.dao.initialize( result );
			this.dao.initialize( result.getLetraAno() );
			this.dao.initialize( result.getTipoOrdemProducao() );

			// The collections are initialized only when both are set, but both are walked
			// afterwards regardless.
			if (result.getOperacionais()!=null && result.getProgramacoes()!=null) {
				this.dao.initialize( result.getOperacionais() );
				this.dao.initialize( result.getProgramacoes() );
			}

			for (OpProgramacao opProgramacao: result.getProgramacoes()) {
				// The company here is the argument, not the order's own company, so another
				// company's routing can be inspected.
				this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(empresa) );
				if (opProgramacao.getOperacao().getOperacaoEmpresa(empresa)!=null) {
					this.dao.initialize( opProgramacao.getOperacao().getOperacaoEmpresa(empresa).getOperacaoOrigem() );
				}
			}

			for (OpOperacional opOperacional: result.getOperacionais()) {
				this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(empresa) );
				if (opOperacional.getOperacao().getOperacaoEmpresa(empresa)!=null) {
					this.dao.initialize( opOperacional.getOperacao().getOperacaoEmpresa(empresa).getOperacaoOrigem() );
				}
			}

		}
		
		return result;

	}

	public OrdemProducao getOrdemProducaoOpOperacionais(Integer id) throws AntaraException {

		// Parâmetros
		List<Object> params = new ArrayList<Object>();

		// Consulta
		StringBuilder hql = new StringBuilder();

		// Informações da OP
		hql.append(" select orpr ");
		// Fetches the order with its operacionais and their operations in one query. The inner
		// fetch join drops an order that has no operacionais.
		hql.append(" from OrdemProducao as orpr ");

		// Opoerações
		hql.append(" inner join fetch orpr.operacionais oper ");
		hql.append(" inner join fetch oper.operacao ");

		// Filtro da consulta
		hql.append(" where orpr.idOrdemProducao = ? ");
		// Only the id filters the query.
		params.add(id);

		// Executa a consulta
		OrdemProducao ordemProducao = (OrdemProducao) this.dao.uniqueResult(hql.toString(), params.toArray());

		return ordemProducao;

	}

	public OpProgramacao getOpProgramacaoByOpOperacional( OpOperacional opOperacional, Empresa empresa )
			throws AntaraException {

		// Finds the schedules of the operational's order whose operation is the origin operation
		// defined, for the given company, for the operational's operation.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append( "select prog " );
		// The three entities are joined by theta conditions in the where clause instead of mapped
		// joins.
		hql.append( "from OperacaoEmpresa as opem, " );
		hql.append( "     OpOperacional as oper, " );
		hql.append( "     OpProgramacao as prog " );
		hql.append( "inner join opem.operacao as opop " );
		hql.append( "inner join opem.operacaoOrigem as oppr " );

		// Informe OP Operacional
		hql.append( "where oper.idOpOperacional = ? " );
		params.add( opOperacional.getIdOpOperacional() );
		hql.append( "and opop = oper.operacao " );
		hql.append( "and oppr = prog.operacao " );
		hql.append( "and opem.empresa.cdEmpresa = ? " );
		params.add( empresa.getCdEmpresa() );
		// Limits the schedules to the same order as the operational.
		hql.append( "and oper.ordemProducao = prog.ordemProducao " );

		hql.append( "order by prog.sqOpProgramacao " );

		List<OpProgramacao> result = this.dao.query( hql.toString(), params.toArray() );

		// Existe Programação, retorna o resultado.
		if (result.size()>0) {

			Iterator<OpProgramacao> iter = result.iterator();
			boolean                 achou   = false;
			OpProgramacao           opProgResult = null;

			// Returns the first schedule, by sequence, without a realization date, or null when
			// every match is realized or none exists.
			while (iter.hasNext() && !achou) {

				OpProgramacao opPr = iter.next();
				if (opPr.getDtRealizada()==null) {
					opProgResult = opPr;
					achou   = true;
				}

			}

			return opProgResult;
		}

		// Não existe programação
		else return null;

	}

	public OrdemProducao getBasicoInformeById(Integer id) throws AntaraException {

		// dao.get is used, so a missing id gives a null result, which is tested below.
		OrdemProducao result = this.dao.get( OrdemProducao.class, id );

		// Caso exista resultado
		if (result!=null) {
			// Calling toFormatedString while the session is open loads whatever the formatting
			// reads.
			this.dao.initialize( result.toFormatedString() );
			this.dao.initialize( result.getAnimalBase() );
			initializeToInforme( result );
			for (OpOperacional opOperacional : result.getOperacionais()) {
				this.dao.initialize( opOperacional.getOperacao() );
			}
		}

		return result;
		
	}
	
	public OrdemProducao initializePesquisaOrdemProducao(java.io.Serializable id, Integer returnType) 
			throws PersistenceMechanismException, AntaraException {
		
		// Delegates to the search service, which decides the loaded depth from returnType.
		return ordemProducaoSearchService.initializePesquisaOrdemProducao(id, returnType);
		
	}
	
	public AberturaOP initializeAberturaOP(AberturaOP aberturaOP) throws AntaraException { 

		
		// Also used by getOPManutencao, so changes in the service affect that loader too.
		return ordemProducaoSearchService.initializeAberturaOP(aberturaOP);
	}
	
	private void initializeToInforme(OrdemProducao ordemProducao) throws AntaraException {
		// Loads the fields an informe shows: company, letter-year, stop reason, units, type,
		// animal base, colour and artigo.
		this.dao.initialize( ordemProducao.getEmpresa() );
		this.dao.initialize( ordemProducao.getLetraAno() );
		this.dao.initialize( ordemProducao.getMotivoParada() );
		this.dao.initialize( ordemProducao.getUnidadeMedida() );
		this.dao.initialize( ordemProducao.getUnidadeMedidaGer() );
		this.dao.initialize( ordemProducao.getTipoOrdemProducao() );
		initializeDetalhe(ordemProducao.getAnimalBase() );
		initializeDetalhe( ordemProducao.getCor() );
		initializeDetalhe( ordemProducao.getArtigo() );
	}

	/**
	 * Saves a reprogrammed order through saveSimples, then cleans up shift-days removed from any
	 * schedule's list.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveReprogramacao(OrdemProducao ordemProducao) throws AntaraException {

		// Grava a ordem de Produção no modo simples
		this.saveSimples(ordemProducao);

		// Verifica a necessidade de excluir programações setoriais.
		for (OpProgramacao programacao: ordemProducao.getProgramacoes()) {

			// Verifica se os setores planejados foram modificados
			if (programacao.getProgramacoesTurnosDias() instanceof PersistentBag &&
				((PersistentBag) programacao.getProgramacoesTurnosDias()).isDirty()) {

				// Converte para um Persistent Bag
				PersistentBag bag = (PersistentBag) programacao.getProgramacoesTurnosDias();
				// Hibernate's PersistentBag keeps a snapshot of the list as loaded; only bags
				// marked dirty are examined, and lists that are not PersistentBag instances are
				// skipped.
				Serializable snapshot = bag.getStoredSnapshot();
				// getOrphans returns the shift-days present in the snapshot but no longer in the
				// bag.
				List<ProgramacaoTurnoDia> toDeleteOrUpdate = (List<ProgramacaoTurnoDia>) bag.getOrphans(snapshot, ProgramacaoTurnoDia.class.getName());

				// Pesquisa os orfãos e exclui de acordo com o que foi modificado.
				for (ProgramacaoTurnoDia programacaoTurnoDia: toDeleteOrUpdate) {

					// Caso não exista OP Programada vinculada realiza a exclusão
					if (programacaoTurnoDia.getProgramacoes().size()==0) {
						// A removed shift-day with no schedules left is deleted; one still used by
						// other schedules is only updated.
						this.dao.delete( programacaoTurnoDia );
					}

					// Caso exista outra programação apenas altera o registro.
					else
						this.dao.update( programacaoTurnoDia );

				}

			}

		}

	}

	public List reportPrevisaoFaturamentoOp(ReportContext context) throws AntaraException {

		// Parâmetros da consulta
		List<Object>   parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		
		return this.dao.query(hql.toString(), parameters.toArray());
		
	}

	/**
	 * Returns the lowest-sequence operational of the order whose operation type has the given
	 * formula type, or null when none exists.
	 */
	public OpOperacional getFirstOpOperacional(Integer idOrdemProducao,
			                                   String  dmTipoFormula  ) throws AntaraException {

		// Consulta
		StringBuffer   hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		// Informações da OP Operacional
		hql.append("select opop ");
		hql.append("from OpOperacional as opop ");

		hql.append("inner join fetch opop.ordemProducao as orpr ");
		hql.append("inner join fetch opop.operacao as oper ");
		hql.append("inner join fetch oper.tipoOperacao as tiop ");

		// Parâmetros de pesquisa
		hql.append("where orpr.idOrdemProducao = ? ");
		params.add(idOrdemProducao);
		hql.append("  and tiop.dmTipoFormula = ? ");
		params.add(dmTipoFormula);

		// Ordenação
		hql.append("order by opop.sqOpOperacional asc ");

		// Executa a consulta
		List<OpOperacional> result = this.dao.query(hql.toString(), params.toArray());

		// Caso exista ele recupera o OpOperacional
		if ((result != null) && (result.size() > 0)) {

			// The query is ordered by sequence ascending, so the first element is the lowest.
			return result.get(0);

		}

		return null;
	}
	
	 

	public List<RastreabilidadeOrdemProducaoView> rastreabilidadesOrdensProducoes(Set<Integer> idOrdensProducoes) 
			throws AntaraException  {
		
		// Public entry to the traceability query.
		return queryRastreabilidadesOrdensProducoes(idOrdensProducoes);
	}
	
	
	private List<RastreabilidadeOrdemProducaoView> queryRastreabilidadesOrdensProducoes(Set<Integer> idsOrdensProducoes) {
		
		// Lists, per order, the lots from which its abertura's entry batch was traced, with
		// expediente data, the company letter and both quantities with their units.
		HashMap<String,Object> parameters = new HashMap<String,Object>(); 
		StringBuffer hql = new StringBuffer();
		
		// Aliases name the RastreabilidadeOrdemProducaoView properties they fill.
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("\t  ,loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("\t  ,rast.idBatchRastreabilidade as rastIdBatchRastreabilidade ");
		hql.append("\t  ,rast.peLoteExpediente as rastPeLoteExpediente ");
		hql.append("\t  ,expe.idExpediente as expeIdExpediente ");
		hql.append("\t  ,expe.nrExpediente as expeNrExpediente ");
		hql.append("\t  ,expe.nrAno as expeNrAno ");
		hql.append("\t  ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("\t  ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("\t  ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("\t  ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("\t  ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("\t  ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
		hql.append("\t  ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
		hql.append("\t  ,unmg.idUnidadeMedida as unmgIdUnidadeMedida ");
		hql.append("from AberturaOP abop ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join batc.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.empresa empr ");
		// Only traceability rows with a positive lot percentage are returned.
		hql.append("where rast.peLoteExpediente > 0 ");
		// Ordens de produção
		 
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
		
		// The id restriction appended above by HQLUtil.hugeInHQL sits between the where clause and
		// this ordering.
		hql.append("order by orpr.idOrdemProducao, loex.idLoteExpediente ");
		
		return this.dao.namedQuery(RastreabilidadeOrdemProducaoView.class, hql.toString(), parameters);
		
	}
	

	/**
	 * Realiza a manutenção do movimento parcial das Ordens de Produção
	 * vinculadas ao Item do Pedido, gerando um movimento de pedido para
	 * cada OP na situação "3".
	 *
	 * @param itemPedido
	 * @param parameters
	 */
	@IntegrationPoint (value = "LiberacaoIndustrial", methodAlias = "manutencaoMovimentoParcialLiberacaoIndustrial")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void manutencaoMovimentoParcial(ItemPedido itemPedido,
			                               LogProgramacaoProducao parameters) {

		//Recarrega o item de pedido
		try {
			// The item is reloaded through pedidoBO; if that fails the error is only printed and
			// the method continues with the item it was given.
			itemPedido = pedidoBO.getItemPedido(itemPedido.getIdItemPedido());
		} catch (AntaraException e) {
			e.printStackTrace();
		}


		// Any failure in the loop or the final save is printed and rethrown as a RuntimeException
		// carrying only the message.
		try {

			//para cada roteiro do item de pedido
			for (RoteiroItemPedido roteiroItem : itemPedido.getRoteirosItensPedidos()) {

				//para cada referencia do item de pedido
				for (PedidoOp pedidoOp : roteiroItem.getPedidosOp()) {


					OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();

					// Only links whose order is in situation "3" are processed; other orders keep
					// their links and quantities.
					if ("3".equals(ordemProducao.getDmSituacao())) {

						// Quantities are subtracted before unscheduling, since
						// desprogramacaoBasica removes the link and may save the order.
						alteraQuantidadesOP(ordemProducao, pedidoOp);
						desprogramacaoBasica(roteiroItem, pedidoOp, ordemProducao, parameters);

						//gera o movimento do pedido
						MovimentoPedido movimentoPedido = new MovimentoPedido();
						movimentoPedido.setEmpresa(itemPedido.getPedido().getEmpresa());
						movimentoPedido.setUsuarioStamp(parameters.getUsuarioStamp());
						movimentoPedido.setItemPedido(itemPedido);
						movimentoPedido.setDtMovimento(new LocalDate());
						// The sequence is read from movimentoPedidoBO right before each movement
						// is built, once per processed link.
						movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
						movimentoPedido.setRoteiroItemPedido(roteiroItem);
						movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
						// Each processed link produces its own movement carrying the item's full
						// ordered quantities, not the link's share.
						movimentoPedido.setQtMovimento(itemPedido.getQtPedido());
						movimentoPedido.setQtMovimentoGer(itemPedido.getQtPedidoGer());
						// Type "8" and program "837" are fixed for this path; the total
						// maintenance path uses type "9".
						movimentoPedido.setDmTipoMovimentoPedido("8");
						movimentoPedido.setCdPrograma("837");

						//salva o movimento de pedido
						movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);

					}
				}
			}

			//salva o item de pedido
			save(itemPedido);

		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}

	}
	
	private void alteraQuantidadesOP(OrdemProducao ordemProducao, PedidoOp pedidoOp) {
		// caso a op tenha sido reaberta, devemos diminuir as quantidades fornecidas da OP
		if ("3".equals(ordemProducao.getDmSituacao())) {
			// Applies only in situation "3": the link's main and managerial quantities are taken
			// off the order's, with 3 passed to DecimalUtil. Example: 100 minus 30 leaves 70.
			ordemProducao.setQtPrincipal(
							DecimalUtil.subtrair(3, 
												ordemProducao.getQtPrincipal(), 
												pedidoOp.getQtPrincipal()));
			
			ordemProducao.setQtGerencial(
							DecimalUtil.subtrair(3, 
												ordemProducao.getQtGerencial(), 
												pedidoOp.getQtGerencial()));
		}
	}

	public OrdemProducao getByNumero(Integer nrOrdemProducao, Empresa empresa) {
		// Matches number and company only; with the same number in several letter-years the result
		// depends on dao.uniqueResultByDetachedCriteria.
		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);
		criteria.add(Restrictions.eq("nrOrdemProducao", nrOrdemProducao));
		criteria.add(Restrictions.eq("empresa", empresa));
		return (OrdemProducao) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	public OrdemProducao getOPMaisRecentePorNumero(Integer nrOrdemProducao, Empresa empresa) {
		// Returns the order with the highest id among those with this number in the company.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>(); 
		
		hql.append(" select op ");
		hql.append(" from OrdemProducao as op ");
		hql.append(" inner join op.empresa as emp ");
		hql.append(" inner join op.tipoOrdemProducao tiop ");
		hql.append(" where op.nrOrdemProducao = ? ");
		params.add(nrOrdemProducao);
		hql.append(" and emp.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		// Orders whose type has dmExportacaoMedidora equal to 'NO' are excluded. Under SQL
		// comparison rules, a null value also fails the <> test, so those types are excluded as
		// well.
		hql.append(" and tiop.dmExportacaoMedidora <> 'NO' ");
		hql.append(" order by op.idOrdemProducao desc ");
		
		List<OrdemProducao> result = dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0) {
			return result.get(0);
		} 
		return null;
	}
	
	private void desprogramacaoBasica(RoteiroItemPedido roteiroItem, PedidoOp pedidoOp, OrdemProducao ordemProducao, LogProgramacaoProducao parameters) throws AntaraException {
		// The order is unscheduled first, then the link is removed from the order's list.
		programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);
		
		// Removal is from the order's own list; the roteiro's list of links is not changed here.
		ordemProducao.getPedidosOp().remove(pedidoOp);
		
		// atualiza op quando tinha programacao
		if ("3".equals(ordemProducao.getDmSituacao()) ) {
			// For orders in "3", every shift-day of every schedule is deleted. If links remain the
			// order is saved as is; with no link left its situation becomes "2" before saving.
			for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
				for (ProgramacaoTurnoDia programacaoturnoDia : opProgramacao.getProgramacoesTurnosDias()) {
					delete(programacaoturnoDia);
				}
			}
			
			if ( ordemProducao.getPedidosOp() != null && ordemProducao.getPedidosOp().size() > 0) {
				save(ordemProducao);
			}
			else {
				// op perdeu todos seus vinculos com pedidos, portanto ela volta para o estado de aberta
				ordemProducao.setDmSituacao("2");
				save(ordemProducao);
			}
		}
		else {
			save(ordemProducao);
		}
		// The link's quantities are then taken off the roteiro, with 2 passed to DecimalUtil.
		// Example: roteiro 50 minus link 20 leaves 30.
		roteiroItem.setQtRoteiro(DecimalUtil.subtrair(roteiroItem.getQtRoteiro(),
											          pedidoOp.getQtPrincipal(),
											          2));
		roteiroItem.setQtRoteiroGer(DecimalUtil.subtrair(roteiroItem.getQtRoteiroGer(),
                										 pedidoOp.getQtGerencial(),
                										 2));
		
	}
	
	@IntegrationPoint(value="LiberacaoIndustrial", methodAlias="manutencaoMovimentoTotalLiberacaoIndustrial")
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotal(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		// Same work as the variant below; this one is marked as an integration point.
		manutencaoMovimentoTotalExecute(itemPedido, tipoManutencao, motivo, parameters);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotalSemIntegracao(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		// Runs the same maintenance without the integration point annotation.
		manutencaoMovimentoTotalExecute(itemPedido, tipoManutencao, motivo, parameters);
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void manutencaoMovimentoTotalExecute(ItemPedido itemPedido, String tipoManutencao, MotivoCancelamento motivo, LogProgramacaoProducao parameters) {
		// Application exceptions are rethrown; any other exception is wrapped in
		// BusinessRuntimeException with its message only.
		try {
			// An item with linked volumes is refused with error IN-3001 before anything is
			// changed.
			if(pedidoVolumeDAO.pedidoPossuiVolumesVinculados(itemPedido)) {
				throw new BusinessRuleException(ErrorCode.create("IN-3001"), I18nMessage.create().concatI18n("PEDIDO_VINCULADO_A_VOLUMES").end());
			}
			// garantimos que o calculo abaixo nunca sera impactado caso o item pedido já tenha alguma informação de roteiro associado em memória
			itemPedido = dao.load(ItemPedido.class, itemPedido.getIdItemPedido());
			
			// faz o cancelamento do movimento
			if ("C".equals(tipoManutencao)) {
				// Cancellation "C": each link of every roteiro has its quantities subtracted and
				// its order unscheduled, then one type "9" movement is recorded per roteiro.
				for (RoteiroItemPedido roteiroItem : itemPedido.getRoteirosItensPedidos()) {
					Iterator<PedidoOp> iterator = roteiroItem.getPedidosOp().iterator();
					while (iterator.hasNext()) {
						PedidoOp pedidoOp = iterator.next();
						OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();
						// Quantity subtraction only applies to orders in situation "3", while
						// unscheduling applies to every linked order.
						alteraQuantidadesOP(ordemProducao, pedidoOp);
						desprogramacaoBasica(roteiroItem, pedidoOp, ordemProducao, parameters);
					}
					
					// Gera movimento de saldo negociavel igual a quantidade do roteiro
					MovimentoPedido movimentoPedido = new MovimentoPedido();
					movimentoPedido.setEmpresa(itemPedido.getPedido().getEmpresa());
					movimentoPedido.setUsuarioStamp(parameters.getUsuarioStamp());
					movimentoPedido.setItemPedido(itemPedido);
					movimentoPedido.setDtMovimento(new LocalDate());
					movimentoPedido.setSqMovimentoPedido(movimentoPedidoBO.getLastSequenceMovimentoPedido(itemPedido));
					movimentoPedido.setRoteiroItemPedido(roteiroItem);
					movimentoPedido.setCliente(itemPedido.getPedido().getCliente());
					// The movement takes the roteiro's quantity after the links were subtracted.
					// Example: roteiro 50 with links 20 and 10 leaves 20, which is what gets
					// recorded.
					movimentoPedido.setQtMovimento(roteiroItem.getQtRoteiro()); 
					movimentoPedido.setQtMovimentoGer(roteiroItem.getQtRoteiroGer());
					movimentoPedido.setDmTipoMovimentoPedido("9");
					movimentoPedido.setCdPrograma("837");
					movimentoPedido.setMotivoCancelamento(motivo);
					
					movimentoPedidoBO.saveMvtoPedido(movimentoPedido,false);
				}
				
				// The item becomes "9"; the pedido follows only when all its items with a
				// situation are "9".
				itemPedido.setDmSituacao("9");
				
				if(todosItensPedidoCancelados(itemPedido.getPedido())){
					itemPedido.getPedido().setDmSituacao("9");					
				}
			}
			else {
				// cancelando todos os roteiros dos itens pedidos e suas respectivas ops
				Iterator<RoteiroItemPedido> iteratorRoteiro = itemPedido.getRoteirosItensPedidos().iterator();
				// Any other maintenance type removes every roteiro entirely: links, order
				// scheduling, movement references and the roteiro itself.
				while (iteratorRoteiro.hasNext()) {
					RoteiroItemPedido roteiroItemPedido = iteratorRoteiro.next();
					Iterator<PedidoOp> iter = roteiroItemPedido.getPedidosOp().iterator();
					while (iter.hasNext()) {
						PedidoOp pedidoOp = iter.next();
						OrdemProducao ordemProducao = pedidoOp.getOrdemProducao();
						alteraQuantidadesOP(ordemProducao, pedidoOp);
						
						// The link is removed from the roteiro's list before unscheduling, so
						// desprogramacaoBasica works on a link no longer in that list.
						iter.remove();

						desprogramacaoBasica(roteiroItemPedido, pedidoOp, ordemProducao, parameters);
					}
					
					// desvincula do roteiro os movimentos do item pedido que apontam para ele
					Iterator<MovimentoPedido> iterMovimentos = itemPedido.getMovimentosPedidos().iterator();
					// Movements of the item pointing at this roteiro are detached from both sides
					// and their roteiro reference cleared.
					while (iterMovimentos.hasNext()) {
						MovimentoPedido movimentoPedido = iterMovimentos.next();
						// Roteiros are matched by id value with compareTo, not by instance.
						if (movimentoPedido.getRoteiroItemPedido() != null && movimentoPedido.getRoteiroItemPedido().getIdRoteiroItemPedido().compareTo(roteiroItemPedido.getIdRoteiroItemPedido()) == 0) {
							roteiroItemPedido.getMovimentosPedidos().remove(movimentoPedido);
							iterMovimentos.remove();
							movimentoPedido.setRoteiroItemPedido(null);
						}
					}
					
					// nao permitindo que o movimentopedido insira seus movimentos vinculados ao mesmo roteiro
					roteiroItemPedido.getMovimentosPedidos().clear();
					
					// The roteiro leaves the item's list through the iterator before pedidoBO
					// deletes it.
					iteratorRoteiro.remove();
					pedidoBO.delete(roteiroItemPedido);
				}
				// After all roteiros are removed, the item loses its production route and
				// industrial release date, and its release flag becomes "N".
				itemPedido.getRoteirosItensPedidos().clear();
				itemPedido.setRoteiroProducao(null);
				itemPedido.setDtLiberacaoIndustrial(null);
				itemPedido.setDmLiberacaoIndustrial("N");
			}
			
			save(itemPedido);
		}
		catch (ApplicationException e) {
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuntimeException(e.getMessage());
		}
	}
	
	private boolean todosItensPedidoCancelados(Pedido pedido){
		// Items with a null situation are ignored. An empty item list, or one where every
		// situation is null or "9", counts as fully cancelled. Example: situations ["9", null,
		// "9"] give true; ["9", "1"] give false.
		for(ItemPedido item : pedido.getItensPedidos()) {
			if (item.getDmSituacao() != null && !"9".equals(item.getDmSituacao())) {
				return false;
			}
		}
		
		return true;
	}
	
	public Long countOpAbertasVinculadas(Integer idPedido,
			Integer sqItemPedido) {
        // Counts joined rows of orders in situation '0' or '1' linked to one item of a pedido. An
        // order linked through two roteiros of the item counts twice.
        List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
        hql.append("select count(*) ");
        hql.append("from Pedido as pedi ");
        hql.append("	inner join pedi.itensPedidos itpe ");
        hql.append("	inner join itpe.roteirosItensPedidos roip ");
        hql.append(" 	inner join roip.pedidosOp peop ");
        hql.append("	inner join peop.ordemProducao op ");
        hql.append("where op.dmSituacao in ('0', '1') ");

        hql.append("and pedi.idPedido = ? ");
		params.add(idPedido);
        hql.append("and itpe.sqItemPedido = ? ");
		params.add(sqItemPedido);
				
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result;
	}

	public List<OpProgramacao> getFluxoOperacional(OrdemProducao ordemProducao, EstoqueAPrecoDeCompraFilter filter)
			throws AntaraException {
		// Returns the schedule that follows the last one realized by the end of dtSaldo, or the
		// last realized schedule when nothing follows, initializing its operation and companies.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select oppr ");
		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join oppr.operacao oper ");
		hql.append("where 1=1 ");
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
		// Example with sequences 1, 2, 3: if 1 and 2 were realized by the date, the max is 2 and
		// the next is 3. If all three were, no next exists and the outer coalesce falls back to 3.
		// If none were, the inner coalesce gives 0 and sequence 1 is chosen.
		hql.append("and oppr.sqOpProgramacao = coalesce((select MIN(prog.sqOpProgramacao) ");
		hql.append("			from OpProgramacao prog  			 ");
		hql.append("			where prog.ordemProducao.idOrdemProducao = orpr.idOrdemProducao 			 ");
		hql.append("			and prog.sqOpProgramacao > COALESCE((select max(prog2.sqOpProgramacao)  ");
		hql.append("						from OpProgramacao prog2 ");
		hql.append(" 						where prog2.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append(" 						and prog2.dtRealizada <= :dtSaldo ),0)), (select max(prog2.sqOpProgramacao)  ");
		hql.append("						from OpProgramacao prog2 ");
		hql.append(" 						where prog2.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append(" 						and prog2.dtRealizada <= :dtSaldo )) ");
		// dtSaldo is turned into the last second of that day: next day's start minus one second,
		// e.g. 23:59:59.
		LocalDateTime dtSaldo = filter.getDtSaldo().plusDays(1).toDateTimeAtStartOfDay()
			.minusSeconds(1).toLocalDateTime();
		parameters.put("dtSaldo", dtSaldo);
		
        List<OpProgramacao> result = dao.namedQuery(hql.toString(), parameters);
        if (result != null && result.size() > 0) {
        	for (OpProgramacao opProgramacao : result) {
        		dao.initialize(opProgramacao.getOperacao());
        		
        		for (OperacaoEmpresa operacaoEmpresa : opProgramacao.getOperacao().getOperacoesEmpresas()) {
        			dao.initialize(operacaoEmpresa.getEmpresa());
        		}
        	}
        	
        	return result;
        }
        // Returns null rather than an empty list when no schedule qualifies.
        return null;
	}

	public OrdemProducao getOrdemProducaoBlueWare(
			PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {
		// Exact lookup by number, company letter, letter-year text and type code; all four must be
		// filled. Situation and phase lists are optional.
		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.animalBase ");
		hql.append("where orpr.nrOrdemProducao = ? ");
		hql.append("and empr.cdLetraEmpresa = ? ");
		hql.append("and lean.txLetraAno = ? ");
		hql.append("and tiop.cdTipoOrdemProducao = ? ");
		
		// Parameters follow the marker order: number, company letter, letter-year, type code.
		param.add(pesquisaOrdemProducao.getNrOrdemProducao());
		param.add(pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa());
		param.add(pesquisaOrdemProducao.getLetraAno().getTxLetraAno());
		param.add(pesquisaOrdemProducao.getTipoOrdemProducao()
				.getCdTipoOrdemProducao());
		
		// These lists go through appendFiltroIn, which binds every value as a string.
		if (pesquisaOrdemProducao.getDmSituacao() != null) {
			appendFiltroIn(hql, param, "orpr.dmSituacao", pesquisaOrdemProducao.getDmSituacao());
		}
		if (pesquisaOrdemProducao.getDmTipoFaseOp() != null) {
			appendFiltroIn(hql, param, "orpr.dmTipoFaseOp", pesquisaOrdemProducao.getDmTipoFaseOp());
		}
		OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(
				hql.toString(), param.toArray());
		if (ordemProducao == null) {
			return null;
		} else {
			// precisamos inicializar os relacionamentos que temos necessidade
			// neste contexto
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getPedidosOp());
			dao.initialize(ordemProducao.getProduto());
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			
			// Each link is loaded up to its pedido, so a caller can read the pedido without the
			// session.
			for (PedidoOp peop : ordemProducao.getPedidosOp()) {
				dao.initialize(peop.getRoteiroItemPedido());
				dao.initialize(
						peop.getRoteiroItemPedido().getItemPedido());
				dao.initialize(
						peop.getRoteiroItemPedido().getItemPedido()
								.getPedido());
			}
			initializeDetalhe(ordemProducao.getAnimalBase());
			
		}
		return ordemProducao;
	}


	private void appendFiltroIn(StringBuffer hql, List<Object> param, String campo, Object valores) {
		// Unlike appendInList, every value is bound as a string, doubled quotes are left as they
		// are and empty tokens are kept. Example: "'2', 3" binds "2" and "3" into "and field in
		// (?, ?) ".
		StringBuilder marcadores = new StringBuilder();
		for (String valor : String.valueOf(valores).split(",")) {
			String v = valor.trim();
			// Only tokens wrapped in quotes at both ends lose their quotes.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1);
			}
			if (marcadores.length() > 0) {
				marcadores.append(", ");
			}
			marcadores.append("?");
			param.add(v);
		}
		hql.append("and ").append(campo).append(" in (").append(marcadores).append(") ");
	}

	public OrdemProducao queryOrdemProducaoImportacaoMetrixer(
			OrdemProducao example) throws AntaraException {
		// Returns the first order matched by dao.queryByExample with the property array
		// {"idOrdemProducao"}, after the search initialization and the header, client, finish,
		// artigo, colour, unit and schedule loading; null when nothing matches.
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join fetch orpr.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch orpr.letraAno as lean ");
		hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join fetch orpr.unidadeMedida as unme ");
		hql.append("inner join fetch orpr.animalBase as anba ");
	 	hql.append("left  join fetch orpr.artigo as arti ");
	 	hql.append("left  join fetch orpr.cor as cor ");
 		hql.append("inner join fetch orpr.cliente as clie ");
 		hql.append("left join fetch clie.enderecoEntrega ");
 		hql.append("left join fetch clie.enderecoCobranca ");
 		hql.append("left join fetch clie.dadoRepresentante ");
 		hql.append("left join fetch clie.complementoPessoa ");
 		hql.append("inner join fetch orpr.pais as pais ");
 		hql.append("left join fetch orpr.faseProducaoInicial ");
 		hql.append("left join fetch orpr.faseProducaoFinal ");
 		
		
		hql.append(dao.createWhere(OrdemProducao.class, example, "orpr", parameters));
		
		List<OrdemProducao> result = dao.queryByExample(OrdemProducao.class, example, new String[]{"idOrdemProducao"});
		
		OrdemProducao ordemProducao = null;
		
        // Only the first match is kept; further matches are ignored.
        if (result != null && result.size() > 0) {
        	ordemProducao = result.get(0);
    		
    		initializePesquisaOP(ordemProducao);
    		
    		dao.initialize(ordemProducao.getCliente());
    		initializeDetalhe(ordemProducao.getTipoAcabado());
    		initializeDetalhe(ordemProducao.getArtigo());
    		initializeDetalhe(ordemProducao.getCor());
    		dao.initialize(ordemProducao.getUnidadeMedida());
    		dao.initialize(ordemProducao.getProgramacoes());
        } 
        return ordemProducao;
	}
	
	@IntegrationPoint(value = "ProductionOrder", methodAlias = "saveManutencaoOPPedido")
	@AntaraTransactional
	public void saveManutencaoOPPedido(
			OrdemProducao ordem,
			List<PedidoOp> listRemovePedidoOp) throws AntaraException{
		// Removed links are deleted first; an empty list skips the call.
		if (!listRemovePedidoOp.isEmpty()) {
			pedidoBO.delete(listRemovePedidoOp);
		}
		// The deletions are flushed to the database and the session cleared before the order is
		// saved, so the save runs against a session holding none of the previously loaded
		// instances.
		dao.flush();
		dao.clearSession();
        
		// saveSimples then recalculates, renumbers and saves the order with its remaining links.
		saveSimples(ordem);
	}

    public List<ConsultaOrdemProducaoView> consultaAberturaOP(OrdemProducao ordemProducao, LocalDate dtInicial,
                                                              LocalDate dtFinal, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp) throws AntaraException {
        // Lists orders for the abertura consultation. It combines createWhere on the example, an
        // optional entry-date range, a situation rule by phase type, the user's allowed types, the
        // latest schedule and the first pedido link.
        List<Object> parameters = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();
        // Aliases name the ConsultaOrdemProducaoView properties they fill.
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedidaPrincipal ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("      ,clie.nmFantasia as nmFantasiaCliente ");
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
        hql.append("      ,oppr.dtPrevista as dtPrevista ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,opob.txObservacao as txObservacao ");

        hql.append(" from OrdemProducao as orpr ");

        hql.append(" inner join orpr.empresa as empr ");
        hql.append(" inner join orpr.letraAno as lean ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join orpr.cliente as clie ");
        hql.append(" inner join orpr.artigo as arti ");
        hql.append(" inner join orpr.unidadeMedida as unme ");
        hql.append(" inner join orpr.unidadeMedidaGer as unmg ");

        hql.append(" left join orpr.cor as cor ");
        hql.append(" left join orpr.espessuraFinal as esfi ");

        hql.append(" left join orpr.programacoes as oppr ");
        hql.append(" left join orpr.pedidosOp as peop ");

        hql.append(" left join peop.roteiroItemPedido as roip ");
        hql.append(" left join roip.itemPedido as itpe ");
        hql.append(" left join itpe.pedido as pedi ");
        hql.append(" left join orpr.ordemProducaoObservacao as opob ");
        // The example must not be null: createWhere reads it here and its phase type is read
        // below.
        hql.append(dao.createWhere(OrdemProducao.class, ordemProducao, "orpr", parameters));

        // Both dates are required for the range; with either missing no date filter applies.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and orpr.dtEntrada between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        }

        // Phase types "2" and "3" show only situation '3'; any other phase type, including null,
        // shows '3' and '6'.
        if (!"2".equals(ordemProducao.getDmTipoFaseOp()) && !"3".equals(ordemProducao.getDmTipoFaseOp())){
            hql.append(" and orpr.dmSituacao in ('3','6') ");
        } else {
            hql.append(" and orpr.dmSituacao = '3' ");
        }

        /*Tipos que o usuario pode visualizar*/
        if (listUsuarioTipoOp != null && listUsuarioTipoOp.size() > 0) {
            // A set removes duplicate type ids before they are written into the query.
            Set<Integer> ids = new HashSet<Integer>();

            for (UsuarioTipoOrdemProducao bean : listUsuarioTipoOp) {
                ids.add(bean.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
            // The ids are written straight into the text from Set.toString with spaces and
            // brackets removed. Example: [4, 9] becomes "4,9".
            hql.append(" and tiop.idTipoOrdemProducao in ( " +
                       ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + " ) ");
        }

        // Only the schedule with the highest sequence is kept per order, plus orders with no
        // schedule.
        hql.append(" and (oppr is null or oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
        hql.append("                       from OpProgramacao as oppr1 ");
        hql.append("                       where oppr1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");
        // Only the lowest-id pedido link is kept per order, plus orders with no link.
        hql.append(" and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
        hql.append("                       from PedidoOp as peop1 ");
        hql.append("                       where peop1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao)) ");

        hql.append(" order by lean.nrAno DESC, orpr.nrOrdemProducao ");

        return dao.query(ConsultaOrdemProducaoView.class, hql.toString(), parameters.toArray());
    }

    public FtCor getFtCorOrdemProducao(Integer idOrdemProducao) throws AntaraException {

        // Returns the FtCor of the order's ficha técnica item, with its product in elaboration and
        // units loaded; null when the order has no ficha técnica item.
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, idOrdemProducao);

        dao.initialize(ordemProducao.getFtEspessuraItem());

        if (ordemProducao.getFtEspessuraItem() != null) {
            dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor());
            if (ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor() != null) {
                dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao());
                if (ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getProdutoEmElaboracao() != null) {
                    dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor()
                                                .getProdutoEmElaboracao().getUnidadeMedida());
                    dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor()
                                                .getProdutoEmElaboracao().getUnidadeMedidaGerencial());
                }
            }
        }

        // The null check comes after the loading block, which is itself guarded, so an order
        // without the item skips straight here.
        if (ordemProducao.getFtEspessuraItem() == null) {
            return null;
        }

        return ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor();
    }

    public OrdemProducao getOrdemProducaoOpObservacao(Integer idOrdemProducao) throws AntaraException {
        OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        dao.initialize(result.getEmpresa());
        dao.initialize(result.getTipoOrdemProducao());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getOpObservacoes());

        if (result.getOpObservacoes() != null && result.getOpObservacoes().size() > 0) {
            for (OpObservacao opObservacao : result.getOpObservacoes()) {
                dao.initialize(opObservacao.getTipoObservacao());
            }
        }

        return result;
    }

    @AntaraTransactional
    @IntegrationPoint(value = "ProductionOrder", methodAlias = "cancelaPreOp")
    public void cancelaPreOp(OrdemProducao ordemProducao, LogProgramacaoProducao parameters) {
        // atualizando ordem produção
        ordemProducao.setDmSituacao("2");
        // The mail is built and sent before the order is saved with its new situation, "2".
        enviaEmailExclusao(ordemProducao, parameters.getUsuarioStamp());
        // The order is saved through saveOrdemProducao, so validation, creator name and original
        // quantities apply.
        saveOrdemProducao(ordemProducao);

        // Unscheduling comes last, after the save.
        programacaoProducaoBO.desprogramaOrdemProducao(ordemProducao.getIdOrdemProducao(), parameters);
    }

    private void enviaEmailExclusao(OrdemProducao ordemProducao, String nmUsuarioLogado) throws AntaraException {
        // The HTML body uses DefaultMessages labels and lists company, formatted order, id, entry
        // date and the user name.
        String corpoTexto =
                DefaultMessages.get("CONFIRMA_EXCLUSAO") + " - " + DefaultMessages.get("ORDEM_PRODUCAO") + " <br>" +
                "<b> " + DefaultMessages.get("EMPRESA") + ": </b>" + ordemProducao.getEmpresa().getNmFantasia() +
                "<br><b> " + DefaultMessages.get("ORDEM_PRODUCAO") + ": </b>" + ordemProducao.toFormatedString() +
                "<br><b> " + DefaultMessages.get("CONTROLE") + ": </b>" + ordemProducao.getIdOrdemProducao() +
                "<br><b> " + DefaultMessages.get("DATA_ENTRADA") + ": </b>" + ordemProducao.getDtEntrada() +
                "<br><b> " + DefaultMessages.get("USUARIO") + ": </b>" + nmUsuarioLogado;

                // Sent through the injected mail bean with the A038 deletion mail type and only
                // the company and body filled.
                eMail.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A038_EXCLUSAO_ORDEM_PRODUCAO,
                                corpoTexto, null, null, null);
    }

    public OrdemProducao getOpAbertura(Integer idOrdemProducao) {

        /* obtendo da base de manutenção, objeto obrigatório */
        OrdemProducao ordemProducao = this.getOPManutencao(idOrdemProducao);

        /* inicializando produto apenas se houver*/
        if (ordemProducao.getProduto() != null) {
            // Builds on getOPManutencao, then loads the product with units, details and class when
            // present, the product in elaboration and the classification model.
            dao.initialize(ordemProducao.getProduto().getUnidadeMedida());
            dao.initialize(ordemProducao.getProduto().getUnidadeMedidaGerencial());
            dao.initialize(ordemProducao.getProduto().getProdutosDetalhes());
            dao.initialize(ordemProducao.getProduto().getClasse());
        }

        /* inicializando produto em elaboração objeto obrigatório*/
        dao.initialize(ordemProducao.getProdutoEmElaboracao());


        /* inicializando modelo de classificação */
        ModeloClassificacao modeloClassificacao = ordemProducao.getModeloClassificacao();
        if (modeloClassificacao != null) {
            dao.initialize(modeloClassificacao);
        }


        // With a ficha técnica item, the FtCor product, the formatted FichaTecnica and every raw
        // material of the tonality's operational items are loaded.
        if (ordemProducao.getFtEspessuraItem() != null) {

            /* inicializando ficha técnica, obrigatório */
            FtCor ftCor = ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor();
            // The ficha técnica chain up to FtFase is dereferenced without checks, so it must be
            // complete.
            dao.initialize(ftCor.getProdutoEmElaboracao());

            FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
            dao.initialize(ftTonalidade.getFtProcedencia().getFtFase().getFichaTecnica()
                    .toFormattedString());

            /* inicializando matérias primas, apenas se houver */
            if (ftTonalidade.getFtOperacionaisItens() != null &&
                ftTonalidade.getFtOperacionaisItens().size() > 0) {
                // For each raw material, the product and its units are loaded when present, and
                // its class, size, subtype and hair type always.
                for (FtOperacionalItem item : ftTonalidade.getFtOperacionaisItens()) {
                    if (item.getFtMateriasPrimas() != null && item.getFtMateriasPrimas().size() > 0) {
                        for (FtMateriaPrima ftMateriaPrima : item.getFtMateriasPrimas()) {
                            if (ftMateriaPrima.getProduto() != null) {
                                dao.initialize(ftMateriaPrima.getProduto());
                                dao.initialize(ftMateriaPrima.getProduto().getUnidadeMedida());
                                dao.initialize(ftMateriaPrima.getProduto().getUnidadeMedidaGerencial());
                            }
                            this.initializeDetalhe(ftMateriaPrima.getClasse());
                            this.initializeDetalhe(ftMateriaPrima.getTamanho());
                            this.initializeDetalhe(ftMateriaPrima.getSubTipo());
                            this.initializeDetalhe(ftMateriaPrima.getTipoPelo());
                        }
                    }
                }
            }
        }

        return ordemProducao;
    }

    public OrdemProducao getParaMedicaoPacote(Integer idOrdemProducao) {
        // Loads what the package measurement screen reads: search initialization, final thickness
        // and each linked pedido.
        OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        this.initializePesquisaOP(result);
        this.initializeDetalhe(result.getEspessuraFinal());

        // Each link is dereferenced down to its pedido without checks.
        if (result.getPedidosOp() != null) {
            for (PedidoOp pedidoOp : result.getPedidosOp()) {
                dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido());
            }
        }

        return result;
    }

    public List<FtProdutoFinal> getProdutosFinalFTOP(OrdemProducao ordemProducao) {
        // Finds the final products defined by the FtCor that owns the order's ficha técnica item,
        // with their details.
        DetachedCriteria criteria = DetachedCriteria.forClass(FtProdutoFinal.class, "ftpf");
        criteria.createAlias("ftpf.ftCorOperacional", "ftco");
        criteria.createAlias("ftco.ftCor", "ftcr");
        criteria.createAlias("ftcr.ftEspessuras", "ftes");
        criteria.createAlias("ftes.ftEspessurasItens", "ftei");
        // The order must have a ficha técnica item; its id is read without a null check.
        criteria.add(Restrictions.eq("ftei.idFtEspessuraItem", ordemProducao.getFtEspessuraItem().getIdFtEspessuraItem()));

        List<FtProdutoFinal> result = dao.findByDetachedCriteria(criteria);
        for (FtProdutoFinal ftProdutoFinal : result) {
            dao.initialize(ftProdutoFinal.getProduto());
            dao.initialize(ftProdutoFinal.getProduto().getProdutosDetalhes());
            for (ProdutoDetalhe prodDetalhe : ftProdutoFinal.getProduto().getProdutosDetalhes()) {
                this.initializeDetalhe(prodDetalhe.getDetalheCaracteristica());
            }
        }

        return result;
    }

    /**
     * Retornará true caso exista pelo menos uma pesagem não efetivada da ordem de produção.
     *
     * @param ordemProducao ordem de produção pesquisada.
     *
     * @return true se houver pesagem não efetivada.
     */
    public boolean possuiPesagensNaoEfetivadas(OrdemProducao ordemProducao) {
        // A weighing counts as not effectuated while its dtAtualizacao is null.
        StringBuilder hql = new StringBuilder();
        hql.append(" select count(pesagemOP) ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join  pesagemOP.ordemProducao ordemProducao ");
        hql.append(" inner join  pesagemOP.pesagem pesagem ");
        hql.append(" where ordemProducao = ? ");
        hql.append(" and pesagem.dtAtualizacao is null ");

        // The count is unboxed from Long and compared with zero.
        return ((Long) dao.uniqueResult(hql.toString(), ordemProducao) > 0);
    }

    public List<Integer> getNrsPesagemNaoEfetivadas(OrdemProducao ordemProducao) {
        // Returns the numbers of the order's weighings whose dtAtualizacao is null.
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select pesa.nrPesagem ");
        hql.append(" from PesagemOrdemProducao peop");
        hql.append(" inner join peop.ordemProducao as orpr ");
        hql.append(" inner join peop.pesagem as pesa ");
        hql.append(" where orpr.idOrdemProducao = :idOP ");
        parameters.put("idOP", ordemProducao.getIdOrdemProducao());
        hql.append(" and pesa.dtAtualizacao is null ");

        return dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Obtém a lista de pesagens efetivadas desta ordem de produção.
     *
     * @param ordemProducao ordem de produção pesquisada.
     *
     * @return lista de PesagemOrdemProducao.
     */
    public List<PesagemOrdemProducao> getPesagensEfetivadas(OrdemProducao ordemProducao) {
        // Returns the order's weighing links whose weighing has a dtAtualizacao.
        StringBuilder hql = new StringBuilder();

        hql.append(" select pesagemOP ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join  pesagemOP.ordemProducao ordemProducao ");
        hql.append(" inner join  pesagemOP.pesagem pesagem ");
        hql.append(" where ordemProducao.idOrdemProducao = ? ");
        hql.append(" and pesagem.dtAtualizacao is not null ");

        return dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
    }

    public boolean existePesagemEfetivada(Integer idOrdemProducao) {
        // Counts effectuated weighings by order id, without loading the order.
        StringBuilder hql = new StringBuilder();

        hql.append(" select count(pesagemOP) ");
        hql.append(" from PesagemOrdemProducao pesagemOP ");
        hql.append(" inner join pesagemOP.pesagem pesagem ");
        hql.append(" where pesagemOP.ordemProducao.idOrdemProducao = ? ");
        hql.append(" and pesagem.dtAtualizacao is not null ");

        Number count = (Number) dao.uniqueResult(hql.toString(), idOrdemProducao);

        // A count query always returns a row, so the number is read without a null check.
        return count.longValue() > 0;
    }

    public List<MisturaOrdemProducao> getMisturasEfetivadas(OrdemProducao ordemProducao) {
        // Returns the order's mixture links having at least one formula with a dtAtualizacao. The
        // formula join is not distinct, so a mixture with two such formulas appears twice.
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select morp ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.ordemProducao orpr ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is not null ");
        hql.append(" and orpr.idOrdemProducao = ? ");
        params.add(ordemProducao.getIdOrdemProducao());

        return dao.query(hql.toString(), ordemProducao.getIdOrdemProducao());
    }


    public List<Integer> getNrsMisturasNaoEfetivadas(Integer idOrdemProducao) {
        // Distinct mixture numbers of the order with at least one formula not yet effectuated.
        StringBuffer hql = new StringBuffer();

        hql.append(" select distinct mist.nrMistura ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.ordemProducao orpr ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is null ");
        hql.append(" and orpr.idOrdemProducao = ? ");

        return dao.query(hql.toString(), idOrdemProducao);

    }

    public boolean existeMisturaFormulaEfetivada(Integer idOrdemProducao) {
        // True when any of the order's mixtures has an effectuated formula.
        StringBuffer hql = new StringBuffer();

        hql.append(" select count(morp) ");
        hql.append(" from MisturaOrdemProducao morp ");
        hql.append(" inner join morp.mistura mist ");
        hql.append(" inner join mist.misturasFormulas mifo ");
        hql.append(" where mifo.dtAtualizacao is not null ");
        hql.append(" and morp.ordemProducao.idOrdemProducao = ? ");

        Number count = (Number) dao.uniqueResult(hql.toString(), idOrdemProducao);

        return count.longValue() > 0;
    }

    public List<OrdemProducao> getOpsFromRangeId(PesquisaOrdemProducao pesquisaOrdemProducao){
        // Both restrictions apply together: the id must be in the list and the entry date inside
        // the period.
        DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class,"orpr");
        criteria.add(Restrictions.in("orpr.idOrdemProducao",pesquisaOrdemProducao.getIdsOrdensProducoes()));
        criteria.add(Restrictions.between("orpr.dtEntrada",pesquisaOrdemProducao.getDtEmissaoInicial(),
                                          pesquisaOrdemProducao.getDtEmissaoFinal()));

        return dao.findByDetachedCriteria(criteria);
    }

    public List<OrdemProducao> queryOrdensProducoesParaExportacao(PesquisaOrdemProducao pesquisaOrdemProducao){

        // Selects a company's orders for export, by export timestamp or by entry date.
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<>();

        hql.append("select orpr ");

        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join peop.roteiroItemPedido as roit ");
        hql.append("left join roit.itemPedido as itpe ");
        hql.append("where empr = :empresa ");

        params.put("empresa",pesquisaOrdemProducao.getEmpresa());

        // Exported flag SIM searches export timestamps from 00:00 on the first day to 23:59 on the
        // last; otherwise it searches orders never exported, by entry date.
        if (SimNao.SIM.equals(pesquisaOrdemProducao.getDmExportadaMedidora())){
            hql.append("and orpr.dtExportacaoMedidora between :dtInicio and :dtFim ");
            params.put("dtInicio",pesquisaOrdemProducao.getDtEmissaoInicial().toLocalDateTime(new LocalTime(0,0)));
            params.put("dtFim",pesquisaOrdemProducao.getDtEmissaoFinal().toLocalDateTime(new LocalTime(23,59)));
        } else {
            hql.append("and orpr.dtExportacaoMedidora is null ");
            hql.append("and orpr.dtEntrada between :dtInicio and :dtFim ");
            params.put("dtInicio",pesquisaOrdemProducao.getDtEmissaoInicial());
            params.put("dtFim",pesquisaOrdemProducao.getDtEmissaoFinal());
        }

        // Order ids and item ids are optional filters, each appended by HQLUtil.hugeInHQL only
        // when the list is non-empty.
        if (validaCollection(pesquisaOrdemProducao.getIdsOrdensProducoes())){
            HQLUtil.hugeInHQL(pesquisaOrdemProducao.getIdsOrdensProducoes(),"orpr.idOrdemProducao",hql,params);
        }

        if (validaCollection(pesquisaOrdemProducao.getIdsItensPedidos())){
            HQLUtil.hugeInHQL(pesquisaOrdemProducao.getIdsItensPedidos(),"itpe.idItemPedido",hql,params);
        }

        // The pedido joins are left joins without distinct, so an order linked to several items
        // appears once per item.
        List<OrdemProducao> result = dao.namedQuery(hql.toString(),params);
        for (OrdemProducao ordemProducao:result){
            dao.initialize(ordemProducao.getProduto());
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getLetraAno());
            this.initializeDetalhe(ordemProducao.getAnimalBase());
        }

        return result;
    }

    private boolean validaCollection(List<?> collection){
        // True only for a non-null list with at least one element.
        return (collection != null && collection.size() > 0);
    }

    public boolean existeOp(OrdemProducao ordemProducao) {
        // An order counts as existing when another with the same number, letter-year and company
        // is found by example.
        OrdemProducao exemple = new OrdemProducao();
        exemple.setNrOrdemProducao(ordemProducao.getNrOrdemProducao());
        exemple.setLetraAno(ordemProducao.getLetraAno());
        exemple.setEmpresa(ordemProducao.getEmpresa());
        List<OrdemProducao> result = dao.queryByExample(OrdemProducao.class, exemple);
        return result != null && result.size() > 0;
    }

    public List<UsuarioTipoOrdemProducao> getUsuarioTipoOP(UsuarioAntara usuarioAntara) {
        // Returns the user's type permissions with each type loaded, or null rather than an empty
        // list when the user has none.
        UsuarioTipoOrdemProducao exemple = new UsuarioTipoOrdemProducao();
        exemple.setUsuarioAntara(usuarioAntara);
        List<UsuarioTipoOrdemProducao> list = dao.queryByExample(UsuarioTipoOrdemProducao.class, exemple);
        if ((list != null) && (list.size() >= 1)) {
            for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : list)
                dao.initialize(usuarioTipoOrdemProducao.getTipoOrdemProducao());
            return list;
        } else
            return null;
    }

    public Set<Integer> getIdsUsuarioTipoOP(UsuarioAntara usuario) {
        // Collects the ids of the permission rows themselves (getIdUsuarioTipoOp), not the ids of
        // the types they grant.
        Set<Integer> ids = new HashSet<>();
        List<UsuarioTipoOrdemProducao> list = getUsuarioTipoOP(usuario);
        if ((list != null) && (list.size() > 0))
            for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : list)
                ids.add(usuarioTipoOrdemProducao.getIdUsuarioTipoOp());

        return ids;
    }

    @SuppressWarnings("unused")
    public List<OrdemProducao> queryOrdensProducao(OpMotivoAtrasoEmLoteFilter opMotivoAtrasoEmLoteFilter) {
        // The query runs only with a complete period (type and both dates) or a specific order;
        // otherwise the filter is refused with E_NECESSARIO_INFORMAR_FILTRO.
        if (((opMotivoAtrasoEmLoteFilter.getTipoPeriodo() != null && opMotivoAtrasoEmLoteFilter.getDtInicial() != null && opMotivoAtrasoEmLoteFilter.getDtFinal() != null)) || opMotivoAtrasoEmLoteFilter.getOrdemProducao()!=null) {
            List<Object> params = new ArrayList<Object>();
            StringBuilder hql = new StringBuilder();
            hql.append("select distinct orpr from OrdemProducao as orpr  ");
            // A delay reason filter joins the order's delay records; without it, orders are not
            // restricted by delay records.
            if (opMotivoAtrasoEmLoteFilter.getMotivoAtraso() != null) {
                hql.append(" join orpr.opMotivosAtraso as opma ");
                hql.append(" join opma.motivoAtraso as moat ");
                hql.append(" where moat.idMotivoAtraso = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getMotivoAtraso().getIdMotivoAtraso());
            } else {
                hql.append(" where 1=1 ");
            }
            if (opMotivoAtrasoEmLoteFilter.getTipoPeriodo() != null && opMotivoAtrasoEmLoteFilter.getDtInicial() != null && opMotivoAtrasoEmLoteFilter.getDtFinal() != null) {
                // Period type "1" filters by entry date; any other value filters by closing date.
                hql.append((opMotivoAtrasoEmLoteFilter.getTipoPeriodo().equals("1")) ? " and orpr.dtEntrada " : " and orpr.dtEncerramento ");
                hql.append(" between ? and ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getDtInicial());
                params.add(opMotivoAtrasoEmLoteFilter.getDtFinal());
            }
            if (opMotivoAtrasoEmLoteFilter.getEmpresa() != null) {
                hql.append(" and orpr.empresa.cdEmpresa = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getEmpresa().getCdEmpresa());
            }
            if (opMotivoAtrasoEmLoteFilter.getOrdemProducao()!=null){
                hql.append(" and orpr.idOrdemProducao = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getOrdemProducao().getIdOrdemProducao());
            }
            if (opMotivoAtrasoEmLoteFilter.getSituacaoOrdemProducao() != null) {
                hql.append(" and orpr.dmSituacao = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getSituacaoOrdemProducao());
            }
            if (opMotivoAtrasoEmLoteFilter.getArtigo() != null) {
                hql.append(" and orpr.artigo.idDetalheCaracteristica = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getArtigo().getIdDetalheCaracteristica());
            }

            hql.append(" order by orpr.nrOrdemProducao ");

            List<OrdemProducao> ordensProducao = dao.query(hql.toString(), params.toArray());

            // Each order gets its header, client and artigo, and for an abertura every item's
            // product with its details and characteristics.
            for (OrdemProducao op : ordensProducao) {

                dao.initialize(op.getEmpresa());
                dao.initialize(op.getLetraAno());
                dao.initialize(op.getTipoOrdemProducao());
                dao.initialize(op.getUnidadeMedida());
                dao.initialize(op.getUnidadeMedidaGer());
                dao.initialize(op.getCliente());
                dao.initialize(op.getArtigo());

                if (op.getAberturaOP() != null) {

                    dao.initialize(op.getAberturaOP());
                    for (ItemAberturaOP itemAberturaOP : op.getAberturaOP().getItensAbertura()) {
                        dao.initialize(itemAberturaOP);
                        dao.initialize(itemAberturaOP.getProduto());

                        for (ProdutoDetalhe produtoDetalhe : itemAberturaOP.getProduto().getProdutosDetalhes()) {
                            dao.initialize(produtoDetalhe);
                            dao.initialize(produtoDetalhe.getDetalheCaracteristica());
                            dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                            dao.initialize(produtoDetalhe.getCaracteristica());
                        }

                    }
                }
            }

            return ordensProducao;
        } else {
            throw new AntaraException(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
        }
    }

    @SuppressWarnings("unused")
    public void enviaMailEncerramentoOPPesagemValidation(List<Integer> nrsPesagem, EncerramentoOP encerramentoOP, UsuarioAntara usuarioAntara, Empresa empresa, DateFormat dateFormat) {
        // Mail is created from XMLBusinessFactory here, not taken from the injected bean.
        Email email = (Email) XMLBusinessFactory.create("Email");
        String numerosPesagens = this.getNumerosPesagens(nrsPesagem);
        StringBuffer html = new StringBuffer();
        html.append(" <table style='text-align: left; width: 100%;' border='0'" + "cellpadding='0' cellspacing='0'> <tr>");
        html.append(" <td style='text-align: center;'> <img style='width: 150px; height: 50px;' src='" + empresa.getEmpresaImagem().getTxUrlImagem() + "'></td> ");
        html.append(" <td><div style='text-align: center;'><span style='font-weight: bold;'>" + DefaultMessages.get("ENCERRAMENTO_OP") + "</span></div></td>");
        html.append(" <td style='text-align: center;'><img style='width: 150px; height: 50px;' src='http://www.assets.example/sysger/php/CORPO_EMAIL/antaraLogo.png'></td>");
        html.append(" </tr> </table> <br> ");
        html.append(" <table style='width: 800px; height: 172px; text-align: left; margin-left: auto; margin-right: auto;'" + " border='1' cellpadding='2' cellspacing='2'>");
        html.append(" <tr> <td> <span style='font-weight: bold;'>" + DefaultMessages.get("EMPRESA") + "</span> </td>");
        html.append(" <td>" + encerramentoOP.getEmpresa().getNmFantasia() + "</td> </tr>");
        html.append(" <tr> <td> <span style='font-weight: bold;'>" + DefaultMessages.get("ORDEM_PRODUCAO") + "</span> </td>");
        html.append(" <td>" + encerramentoOP.getOrdemProducao().toFormatedString() + "</td></tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("USUARIO") + "</span></td>");
        html.append(" <td>" + usuarioAntara.getNmUsuario() + "</td> </tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("DATA_ENCERRAMENTO") + "</span></td>");
        // The closing date shown is the current moment, passed through DateUtils and formatted
        // with the caller's DateFormat.
        html.append(" <td>" + dateFormat.format(DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true))) + "</td> </tr>");
        html.append(" <tr align='center'> <td style='background-color: rgb(204, 204, 204);'" + "colspan='2'> <span style='font-weight: bold;'>" + DefaultMessages.get("OP_POSSUI_PESAGENS_PENDENTES") + "</span></td> </tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("NUMERO_PESAGEM") + "</span></td>");
        html.append(" <td>" + numerosPesagens + "</td></tr></table>");
        email.enviaMail(empresa, usuarioAntara, TipoMailEnum.A024_ENCER_OP_SEM_PESAGEM_EFETIVADA, html.toString(), null, DefaultMessages.get("ENCERRAMENTO_OP") + " / " + DefaultMessages.get("OP_POSSUI_PESAGENS_PENDENTES"), "");
    }

    private String getNumerosPesagens(List<Integer> nrsPesagem) {
        // Every number is followed by a comma, including the last. Example: [5, 9] gives "5,9,";
        // an empty list gives "".
        String pesagens = new String();
        for (Integer numero : nrsPesagem) {
            pesagens = pesagens + numero.toString() + ",";
        }
        return pesagens;
    }


    public List<BatchRastreabilidadeView> queryBatchRastreabilidadeView(Integer idOrdemProducao) throws PersistenceMechanismException {
        // Single-order variant that wraps the id in a set.
        Set<Integer> idOrdensProducoes = new HashSet<>();
        idOrdensProducoes.add(idOrdemProducao);
        return queryBatchRastreabilidadeView(idOrdensProducoes);
    }

    public List<BatchRastreabilidadeView> queryBatchRastreabilidadeView(Set<Integer> idOrdensProducoes) throws PersistenceMechanismException {

        // Lists traceability rows of the batches that aberturas of the given orders produced, with
        // supplier and brand names filled per row.
        HashMap<String, Object> map = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select bara.idBatchRastreabilidade as idBatchRastreabilidade ");
        hql.append("      ,batc as batch ");
        hql.append("      ,loex as loteExpediente ");
        hql.append("      ,bara.qtLoteExpediente as qtLoteExpediente ");
        hql.append("      ,bara.peLoteExpediente as peLoteExpediente ");
        hql.append("      ,bara.dataStamp as dataStamp ");
        hql.append("      ,bara.usuarioStamp as usuarioStamp ");

        hql.append("from BatchRastreabilidade as bara ");
        hql.append("inner join bara.batch as batc ");
        hql.append("inner join bara.loteExpediente as loex ");
        hql.append("inner join loex.expediente as expe ");

        hql.append("left  join loex.marcaFornecedor mafo ");

        // AberturaOP is joined by a theta condition on the batch id rather than by a mapped
        // association.
        hql.append(", AberturaOP abop ");
        hql.append("inner join abop.ordemProducaoBatch opba ");
        hql.append("inner join opba.ordemProducao orpr ");

        hql.append("where opba.idBatch = batc.idBatch ");

        HQLUtil.hugeInHQL(new ArrayList<>(idOrdensProducoes), "orpr.idOrdemProducao", hql, map);

        hql.append(" and opba.idBatch = batc.idBatch ");

        List<BatchRastreabilidadeView> result = this.dao.namedQuery(BatchRastreabilidadeView.class, hql.toString(), map);

        if (result != null && result.size() > 0) {
            for (BatchRastreabilidadeView view : result) {
                // For each row the expediente with company and supplier, the lote's supplier and
                // the batch are loaded; the batch gets its type-specific initializer.
                this.dao.initialize(view.getLoteExpediente().getExpediente());
                this.dao.initialize(view.getLoteExpediente().getExpediente().getEmpresa());
                this.dao.initialize(view.getLoteExpediente().getExpediente().getPessoaFornecedor());
                this.dao.initialize(view.getLoteExpediente().getPessoaFornecedor());
                this.dao.initialize(view.getBatch());

                if (view.getBatch() != null) {
                    BatchInitializerFactory.getInitializer(view.getBatch()).initialize(view.getBatch());
                }

                // The supplier and brand names are filled into the view after loading, so they are
                // available without the session.
                view.setNmFornecedor(getNmFornecedor(view.getLoteExpediente()));
                view.setNmMarcaFornecedor(getMarcaFornecedorPessoaString(view.getLoteExpediente()));

            }
        }

        return result;
    }

    private String getMarcaFornecedorPessoaString(LoteExpediente loteExpediente) {
        // An empty string, not null, when the lote or its brand is missing.
        String marcaFornecedorString = "";
        if (loteExpediente != null && loteExpediente.getMarcaFornecedor() != null) {
            marcaFornecedorString = loteExpediente.getMarcaFornecedor().toFormattedString();
        }
        return marcaFornecedorString;
    }

    private Pessoa getPessoaLoteExpediente(LoteExpediente loteExpediente) {
        // The lote's own supplier takes precedence; without one the expediente's supplier is used.
        if (loteExpediente == null)
            return null;
        else
            return loteExpediente.getPessoaFornecedor() == null ? loteExpediente.getExpediente().getPessoaFornecedor()
                    : loteExpediente.getPessoaFornecedor();
    }

    @SuppressWarnings("unused")
    private DetalheCaracteristica getEstadoPeleLoteExpediente(LoteExpediente lote) {
        if (lote == null)
            return null;
        else
            return lote.getProduto() == null ? lote.getEstadoPele() : lote.getProduto().getEstadoPele();
    }

    private String getNmFornecedor(LoteExpediente loteExpediente) {
        // An empty string when there is no lote or no supplier from either source.
        String nmFornecedor = "";
        if (loteExpediente != null) {
            Pessoa fornecedor = getPessoaLoteExpediente(loteExpediente);
            if (fornecedor != null) {
                nmFornecedor = fornecedor.toFormattedString();
            }
        }
        return nmFornecedor;
    }

    @SuppressWarnings("all")
    public List<OrdemProducao> getOrdemProducaoByRomaneio(Integer nrRomaneio) {

        // Finds the distinct orders whose batches are the origin of volume batches related to a
        // given packing list number.
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        /*
         busca ordens de produção associadas a um romaneio
         */

        hql.append("select distinct orpr from RomaneioItem roit ");

        hql.append("inner join roit.romaneio roma ");

        hql.append("left  join roit.romaneiosVolumes rovo ");
        hql.append("left  join rovo.volume as volu  ");

        // VolumeBatch is joined by a theta cross join and tied to the packing list's volumes by
        // the where clause.
        hql.append(",VolumeBatch as voba ");
        hql.append("inner join voba.volume as volumeBatch ");
        hql.append("inner join voba.batchOrigem as batchOrigem ");

        hql.append("inner join batchOrigem.ordemProducao as orpr ");

        hql.append("where 1 = 1 ");

        // A volume batch row is kept only when its volume is one of the packing list's volumes.
        hql.append("and (volumeBatch is null or (volumeBatch is not null and volumeBatch = volu)) ");

        hql.append("and roma.nrRomaneio = :nrRomaneio ");

        parameters.put("nrRomaneio", nrRomaneio);

        List<OrdemProducao> result = dao.namedQuery(hql.toString(), parameters);

        if (CollectionsUtil.isNotEmpty(result)) {
            for (OrdemProducao orpr : result) {
                initializeOrdemProducao(orpr);
            }
        }

        return result;
    }

    @SuppressWarnings("all")
    public String getIdsOrdensProducoesByRastreabilidadeLotesExpedientes(String idsLotesExpedientes, String cdsTiposOPs) {
        // Returns, as a comma-terminated string, the distinct ids of orders whose batches trace to
        // the given lots and whose types match the given codes. Example: ids 12 and 15 give
        // "12,15,".
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();

        hql.append("select distinct orpr.idOrdemProducao from BatchRastreabilidade as bara ");
        hql.append("inner join bara.loteExpediente as loex ");
        hql.append("inner join bara.batch as baraBat ");
        hql.append(",OrdemProducaoBatch as opba ");
        hql.append("inner join opba.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("where 1=1 ");
        hql.append("\tand opba.idBatch = baraBat.idBatch ");

        // Both ranges are parsed into one HQLRangeParser, and its combined condition is appended
        // once.
        parser.parse("loex.idLoteExpediente", idsLotesExpedientes, true);
        parser.parse("tiop.cdTipoOrdemProducao", cdsTiposOPs, false);

        hql.append(" and ").append(parser.hql()).append(" ");

        List<Integer> ids = dao.query(hql.toString());

        StringBuilder result = new StringBuilder();
        for (Integer id : ids)
            result.append(id).append(",");

        return result.toString();
    }

    public List<OrdemProducao> queryOrdensProducao(FormacaoPrecoVendaOrdemProducaoFilter filter){
        // Lists closed orders for price formation, starting from the abertura so its items'
        // products can be filtered by class.
        StringBuilder hql = new StringBuilder();
        List<Object> param = new ArrayList<>();
        hql.append("select orpr ");

        /* tabelas donas de filtro */
        hql.append(" from AberturaOP abop ");

            hql.append(" inner join abop.ordemProducao orpr ");

            hql.append(" inner join abop.itensAbertura itab ");
            hql.append(" inner join itab.produto prodItab ");

            // The with clause keeps only the product detail of the class characteristic, so the
            // class filter compares the class detail alone.
            hql.append(" left join prodItab.produtosDetalhes as prdeClasse with prdeClasse.caracteristica.idCaracteristica = ? ");
            param.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());

            hql.append(" left join prdeClasse.detalheCaracteristica decaClasse ");

            hql.append(" left join orpr.animalBase as anba ");
            hql.append(" left join orpr.artigo as arti ");
            hql.append(" left join orpr.cliente as clie ");
            hql.append(" left join orpr.produto as prod ");
            hql.append(" left join orpr.cor as cor ");
            hql.append(" left join orpr.tipoOrdemProducao as tiop ");

        hql.append("where 1=1 ");
        // Only situation '1' is returned, and only within the closing-date range.
        hql.append("and orpr.dmSituacao = '1'");

        /*intervalo de data*/
        hql.append("and orpr.dtEncerramento between ? and ? ");
        param.add(filter.getDtInicial());
        param.add(filter.getDtFinal());

        if(filter.getAnimalBase() != null){
            hql.append(" and anba.idDetalheCaracteristica = ? ");
            param.add(filter.getAnimalBase().getIdDetalheCaracteristica());
        }

        if(filter.getClasse() != null){
            hql.append(" and decaClasse.idDetalheCaracteristica = ? ");
            param.add(filter.getClasse().getIdDetalheCaracteristica());
        }

        if(filter.getArtigo() != null){
            hql.append(" and arti.idDetalheCaracteristica = ? ");
            param.add(filter.getArtigo().getIdDetalheCaracteristica());
        }

        if(filter.getCliente() != null){
            hql.append(" and clie.cdPessoa = ? ");
            param.add(filter.getCliente().getCdPessoa());
        }

        if(filter.getProduto() != null){
            hql.append(" and prod.cdProduto = ? ");
            param.add(filter.getProduto().getCdProduto());
        }

        if(filter.getCor() != null){
            hql.append(" and cor.idDetalheCaracteristica = ? ");
            param.add(filter.getCor().getIdDetalheCaracteristica());
        }

        if(filter.getTipoOrdemProducao()!=null){
            hql.append(" and tiop.idTipoOrdemProducao = ? ");
            param.add(filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
        }

        // The items join is inner and not distinct, so an order with several abertura items
        // appears once per item.
        List<OrdemProducao> queryResult = dao.query(hql.toString(), param.toArray());

        for(OrdemProducao ordemProducao : queryResult){
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getLetraAno());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getCliente());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getUnidadeMedidaGer());
        }

        return queryResult;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveWithIntegration(OrdemProducao ordemProducao) throws AntaraException {
           // The order is saved locally first, then handed to ordemProducaoService for its
           // integration step.
           saveOrdemProducao(ordemProducao);
           ordemProducaoService.saveWithIntegration(ordemProducao);
    }

    public OrdemProducao updateOrdemProducaoWithNumeroValido(OrdemProducao ordemProducao){
        // The controller changes the order in place; the same instance is returned.
        controladorNumeracaoOP.updateProximoNumeroValido(ordemProducao);
        return ordemProducao;
    }
	
	public boolean existeOrdemAtivaContendoAOperacao (Operacao operacao){
		
		// Counts schedules using the operation on any order; no situation filter is applied.
		StringBuffer	hql = new StringBuffer();
		hql.append(" select count(orpr.idOrdemProducao) ");
		hql.append(" from OrdemProducao as orpr ");
		hql.append(" inner join orpr.programacoes as opop ");
		hql.append(" inner join opop.operacao as oper ");
		hql.append(" where oper = ? ");
		
		Number count = (Number)dao.uniqueResult(hql.toString(), operacao);
		// A null count is treated as none.
		return (count != null && count.intValue() > 0);
	}	
	

	protected void saveOrdemProducao(OrdemProducao ordemProducao) {
		// Validation runs before any field is filled in or saved; a failure stops the save.
		validadorOrdemProducao.validaVinculoPedidoOp(ordemProducao);
		updateUsuarioCriacao(ordemProducao);
		updateQuantidadesOriginais(ordemProducao);
		dao.save(ordemProducao);
		
		// The session is flushed before the observation is saved, so the order's row is written
		// first.
		if (ordemProducao.getOrdemProducaoObservacao() != null) {
			dao.flush();
			dao.save(ordemProducao.getOrdemProducaoObservacao());
		}
	}

	private void updateQuantidadesOriginais(OrdemProducao ordemProducao) {
		// The original quantities are filled only once. Example: on first save qtPrincipal 80 sets
		// qtPrincipalOriginal to 80; a later change to 90 leaves the original at 80.
		if (ordemProducao.getQtPrincipalOriginal() == null) {
			ordemProducao.setQtPrincipalOriginal(ordemProducao.getQtPrincipal());
		}
		if (ordemProducao.getQtGerencialOriginal() == null) {
			ordemProducao.setQtGerencialOriginal(ordemProducao.getQtGerencial());
		}
	}
	
	private void updateUsuarioCriacao(OrdemProducao ordemProducao){
		// The creator name is taken from the current user stamp only when it is still empty.
		if (StringUtils.isEmpty(ordemProducao.getNmUsuarioCriacao())) {
			ordemProducao.setNmUsuarioCriacao(ordemProducao.getUsuarioStamp());
		}
	}
	
	public OpOperacional initializeOpOperacional(Integer idOpOperacional){
			
		// A null id returns null without querying.
		if (idOpOperacional == null){
			return null;
		}
		
		OpOperacional opOperacional = dao.load(OpOperacional.class, idOpOperacional);
		dao.initialize(opOperacional.getOrdemProducao());
		dao.initialize(opOperacional.getOperacao());
		dao.initialize(opOperacional.getOperacao().getTipoOperacao());
		// Each per-company row is loaded with its company and management structure, and the
		// structure's type when present.
		if (CollectionsUtil.isNotEmpty(opOperacional.getOperacao().getOperacoesEmpresas())){
			for (OperacaoEmpresa operacaoEmpresa: opOperacional.getOperacao().getOperacoesEmpresas()){
				dao.initialize(operacaoEmpresa);
				dao.initialize(operacaoEmpresa.getEmpresa());
				dao.initialize(operacaoEmpresa.getEstruturaGerencial());
				if (operacaoEmpresa.getEstruturaGerencial() != null){
					dao.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
				}
			}
		}
		dao.initialize(opOperacional.getCriticidadeOperacao());
		dao.initialize(opOperacional.getComposicao());
		
		// For a composition, the current version's items are walked. Each item loads the formula,
		// its chemical product units, the current formula version's machine operations and product
		// units, and the colour formulas with versions, additions, products and base formulas.
		if (opOperacional.getComposicao() != null){
			ComposicaoVersao composicaoVersao = opOperacional.getComposicao().getComposicaoVersaoAtual();
			if (composicaoVersao != null){
				for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()){
					dao.initialize(composicaoItem.getFormula());
					if (composicaoItem.getFormula().getProdutoQuimico() != null){
						dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
						dao.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
					}
					FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
					if (formulaVersao != null){
						for (FormulaItem formulaItem : formulaVersao.getFormulasItens()){
							dao.initialize(formulaItem.getOperacaoMaquina());
							if(formulaItem.getProduto() != null){
								dao.initialize(formulaItem.getProduto().getUnidadeMedida());
								dao.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
							}
						}
					}
					
					// Colour formulas are optional per composition item.
					if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())){
						for (FormulaCor formulaCor: composicaoItem.getFormulasCores()){
							DetalheInitializer.initializeDetalhe(formulaCor.getCor());
							dao.initialize(formulaCor.getFormulasCoresVersoes());
							if (formulaCor.getCompanhia() != null){
								dao.initialize(formulaCor.getCompanhia());
							}
							for (FormulaCorVersao formulaCorVersao: formulaCor.getFormulasCoresVersoes()){
								for (FormulaCorAdicao formulaCorAdicao:formulaCorVersao.getFormulasCoresAdicoes()){
									for (FormulaCorProduto formulaCorProduto: formulaCorAdicao.getFormulasCoresProdutos()){
										dao.initialize(formulaCorProduto);
										dao.initialize(formulaCorProduto.getProduto());
									}
								}
							}
							for (FormulaBaseCor formulaBaseCor: formulaCor.getFormulasBasesCores()){
								dao.initialize(formulaBaseCor);
								dao.initialize(formulaBaseCor.getFormula());
							}
						}	
					}
				}
			}
		}
		return opOperacional;
	}
	
	public Boolean possuiEncerramentoTotal(OrdemProducaoBatch ordemProducaoBatch) {
		// True when the batch has a TOTAL closing in situation NORMAL.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(enop) from EncerramentoOP enop ");
		hql.append(" inner join enop.ordemProducaoBatch opba ");
		hql.append(" where 1=1 ");
		hql.append(" and opba.idBatch = :idOpBatch ", ordemProducaoBatch.getIdBatch());
		hql.append(" and enop.parcialTotal = :parcialTotal ", ParcialTotal.TOTAL);
		hql.append(" and enop.dmSituacao = :dmSituacao ", NormalCancelado.NORMAL);
		Number result = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result.doubleValue() > 0;
	}
	
	public Boolean possuiDesclassificacaoTotal(OrdemProducaoBatch ordemProducaoBatch) {
		// Same test for total declassifications of the batch.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(deop) from DesclassificacaoOP deop ");
		hql.append(" inner join deop.ordemProducaoBatch opba ");
		hql.append(" where 1=1 ");
		hql.append(" and opba.idBatch = :idOpBatch ", ordemProducaoBatch.getIdBatch());
		hql.append(" and deop.parcialTotal = :parcialTotal ", ParcialTotal.TOTAL);
		hql.append(" and deop.dmSituacao = :dmSituacao ", NormalCancelado.NORMAL);
		Number result = (Number)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result.doubleValue() > 0;
	}

	public OpOperacional buscaPrimeiraOpOperacionalSemPesagemOuAUltimaOpOperacionalDeFulao(OrdemProducao ordemProducao) {
		// Among operacionais whose operation type has formula 'F', returns the first by sequence
		// that has no weighing, or the last 'F' one. Example: 'F' sequences 2, 4 and 6 with 2
		// weighed give 4; with all weighed they give 6.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select opop ");
			hql.append("from OpOperacional opop ");
			hql.append("inner join opop.ordemProducao orpr ");
			hql.append("inner join opop.operacao oper ");
			hql.append("inner join oper.tipoOperacao tioper ");
			hql.append("where tioper.dmTipoFormula = 'F' ");
			hql.append("and( ");
			hql.append("	not exists( ");
			hql.append("		from PesagemOrdemProducao peop ");
			hql.append("		inner join peop.opOperacional oppe ");
			hql.append("		where 1=1 ");
			hql.append("		and oppe.idOpOperacional = opop.idOpOperacional ");
			hql.append("		) OR ");
			hql.append("	opop.sqOpOperacional= ( ");
			hql.append("				select MAX( opop2.sqOpOperacional ) ");
			hql.append("				from OpOperacional opop2 ");
			hql.append("				inner join opop2.ordemProducao orpr2 ");
			hql.append("				inner join opop2.operacao oper2 ");
			hql.append("				inner join oper2.tipoOperacao tioper2 ");
			hql.append("				where tioper2.dmTipoFormula = 'F' ");
			hql.append("				and orpr2.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("				) ");
			hql.append(") ");
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
			hql.append("order by opop.sqOpOperacional ");
		
		// Null when the order has no 'F' operational.
		List<OpOperacional> result = dao.namedQuery(hql.toString(), parameters);
		
		if (CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}
		
		return null;
	}
	
	public boolean possuiMisturasNaoEfetivadas(OrdemProducao ordemProducao) {
		// True when the order has any mixture formula whose dtAtualizacao is null.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(morp) ");
		hql.append(" from MisturaOrdemProducao morp ");
		hql.append(" inner join morp.ordemProducao orpr ");
		hql.append(" inner join morp.mistura mist ");
		hql.append(" inner join mist.misturasFormulas mifo ");
		hql.append(" where mifo.dtAtualizacao is null ");
		
		hql.append(" and orpr.idOrdemProducao = ? ");
		params.add(ordemProducao.getIdOrdemProducao());

		Number number = (Number) dao.uniqueResult(hql.toString(),params.toArray());
		
		return number != null && number.doubleValue() > 0;
	}
	
	public List<OpProgramacao> loadOpProgramacoesFromOpProgramacao(Integer idOpProgramacao) {
		// Loads the schedule, then every schedule of its order with operations, and returns the
		// order's list.
		OpProgramacao result = dao.load(OpProgramacao.class, idOpProgramacao);
		dao.initialize(result.getOrdemProducao());
		dao.initialize(result.getOrdemProducao().getProgramacoes());
		for (OpProgramacao opProgramacao : result.getOrdemProducao().getProgramacoes()) {
			dao.initialize(opProgramacao.getOperacao());
		}
		
		return result.getOrdemProducao().getProgramacoes();
	}
	
	public PedidoOp getMenorPedidoOp(OrdemProducao ordemProducao){
		// Returns the order's link with the lowest id, or whatever the dao returns when none
		// exists.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select peop ");
		hql.append("from PedidoOp peop ");
		hql.append("where peop.idPedidoOp = ( ");
		hql.append("	select min(peop1.idPedidoOp) ");
		hql.append("	from PedidoOp peop1 ");
		hql.append("	inner join peop1.ordemProducao orpr ");
		hql.append("	where orpr.idOrdemProducao = ? ");
		hql.append(") ");
		
		params.add(ordemProducao.getIdOrdemProducao());
		
		return (PedidoOp) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public Pessoa getFornecedorOrdemProducao(OrdemProducao ordemProducao) {
		// Returns the supplier who contributes the largest summed lot percentage to the order's
		// abertura batch. Example: supplier 1 with 30 + 20 and supplier 2 with 40 gives supplier
		// 1.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
			hql.append("select forn.cdPessoa ");
			hql.append(", sum(rast.peLoteExpediente) ");
			hql.append("from AberturaOP abop ");
			hql.append("inner join abop.ordemProducaoBatch orba ");
			hql.append("inner join orba.rastreabilidade rast ");
			hql.append("inner join rast.loteExpediente loex ");
			hql.append("inner join loex.expediente expe ");
			hql.append("inner join expe.pessoaFornecedor forn ");
			hql.append("inner join orba.ordemProducao op ");
			hql.append("where 1=1 ");
			hql.append("and op.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
			hql.append("group by forn.cdPessoa ");
			// Sorting by the sum, descending, puts the main supplier first; ties have no defined
			// order.
			hql.append("order by sum(rast.peLoteExpediente) desc ");
			
			List<Object[]> result = dao.namedQuery(hql.toString(), parameters);
			
			if(CollectionsUtil.isNotEmpty(result)) {
				Object[] object = result.get(0);
				// The supplier is loaded by the code the query grouped on.
				Pessoa fornecedor = dao.load(Pessoa.class, (Integer)object[0]);
				dao.initialize(fornecedor);
				return fornecedor;
			}
			
			return null;
	}
	
	private boolean possuiInformesAbertosOrdensProducoesPorOP(Integer idOrdemProducao){
		// Counts open order informes linked to the order.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(iaop)  ");
		hql.append("from InformeAbertoOrdemProducao iaop  ");
		hql.append("inner join iaop.ordemProducao orpr  ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	private boolean possuiInformesAbertosPorOP(Integer idOrdemProducao) {
		// Counts open informes linked to the order.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(info) ");
		hql.append(" from InformeAberto as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	private boolean possuiInformes(Integer idOrdemProducao){
		// Counts informes linked to the order.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(info) ");
		hql.append(" from Informe as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = :idOrdemProducao", idOrdemProducao);
		Long result = (Long)dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result != null && result > 0L;
	}
	
	public boolean possuiApontamentosEmAberto(Integer idOrdemProducao){
		// Short-circuits: the second count runs only when the first finds none.
		return possuiInformesAbertosOrdensProducoesPorOP(idOrdemProducao) 
				|| possuiInformesAbertosPorOP(idOrdemProducao);
	}
	
	public boolean possuiApontamentos(Integer idOrdemProducao) {
		// A null id returns false without querying.
		if (idOrdemProducao == null) {
			return false;
		}
		
		return possuiApontamentosEmAberto(idOrdemProducao)
				|| possuiInformes(idOrdemProducao);
	}
	
	public List<VerificaPesagemMisturaDTO> pesquisaPesagensEfetivadasPosteriorAoEncerramento(OrdemProducao ordemProducao, LocalDate dtEncerramento) {
		// Lists the order's weighings effectuated after the given closing date, mapped onto
		// VerificaPesagemMisturaDTO.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pesa.nrPesagem as nrPesagem ");
		hql.append(", pesa.dtAtualizacao as dtEfetivacao ");
		hql.append("from PesagemOrdemProducao peop ");
		hql.append("inner join peop.pesagem pesa ");
		hql.append("where peop.ordemProducao.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and pesa.dtAtualizacao > :dtEncerramento ", dtEncerramento);
		return dao.namedQuery(VerificaPesagemMisturaDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public List<VerificaPesagemMisturaDTO> pesquisaMisturasEfetivadasPosteriorAoEncerramento(OrdemProducao ordemProducao, LocalDate dtEncerramento) {
		// Same for mixtures; a mixture appears once per formula effectuated after the date.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mist.nrMistura as nrMistura ");
		hql.append(", mifo.dtAtualizacao as dtEfetivacao ");
		hql.append("from MisturaOrdemProducao morp ");
		hql.append("inner join morp.ordemProducao orpr ");
		hql.append("inner join morp.mistura mist ");
		hql.append("inner join mist.misturasFormulas mifo ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and mifo.dtAtualizacao > :dtEncerramento ", dtEncerramento);
		return dao.namedQuery(VerificaPesagemMisturaDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public List<PedidoOp> getPedidosOpsFromMateriaPrima(Batch batchMateriaPrima) {
	
		// A null batch gives an immutable empty list; callers must not add to it.
		if (batchMateriaPrima == null) {
			return Collections.emptyList();
		}
		
		// The batch is reloaded so its concrete subtype can be tested.
		Batch batch = dao.load(Batch.class, batchMateriaPrima.getIdBatch());
		
		// Volumes are traced back to the batch they were split from
		if (batch instanceof VolumeBatch) {
			return getPedidosOpsFromMateriaPrima(((VolumeBatch) batch).getBatchOrigem());
		}
		
		// An order batch returns the pedido links of its order, loaded through the full get.
		if (batch instanceof OrdemProducaoBatch) {
			Integer idOrdemProducao = ((OrdemProducaoBatch)batch).getOrdemProducao().getIdOrdemProducao();
			OrdemProducao op = get(idOrdemProducao);
			return op.getPedidosOp();
		}
		
		// Any other batch type has no links and gives a new empty list.
		return new ArrayList<PedidoOp>();
	}
	
	public String getDmTipoFichaTecnicaByOrdemProducao(Integer idOrdemProducao) {
		// Returns the ficha técnica type reached by joining the whole chain from the order; an
		// order without that chain matches no row.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select ft.dmTipoFichaTecnica ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.ftEspessuraItem ftei ");
		hql.append("inner join ftei.ftEspessura ftes ");
		hql.append("inner join ftes.ftCor ftco ");
		hql.append("inner join ftco.ftTonalidade ftto ");
		hql.append("inner join ftto.ftProcedencia ftpr ");
		hql.append("inner join ftpr.ftFase ftfa ");
		hql.append("inner join ftfa.fichaTecnica ft ");
		hql.append("where orpr.idOrdemProducao = ? ", idOrdemProducao);
		return (String) dao.uniqueResult(hql.toString(), hql.toParameters().toArray());
	}

	public OrdemProducao get(Integer nrOrdemProducao, Integer cdEmpresa, String txLetraAno, String cdTipoOrdemProducao) {
		// Every argument is optional; only non-null ones become restrictions. With none given, any
		// order can match.
		HQLBuilder hql = new HQLBuilder();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select orpr from OrdemProducao orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		hql.append(" inner join orpr.letraAno lean ");
		hql.append(" where 1=1 ");
		
		if (nrOrdemProducao != null) {
			hql.append(" and orpr.nrOrdemProducao = ? ");
			params.add(nrOrdemProducao);
		}
		
		if (cdEmpresa != null) {
			hql.append(" and orpr.empresa.id = ? ");
			params.add(cdEmpresa);
		}
		
		if (txLetraAno != null) {
			hql.append(" and lean.txLetraAno = ? ");
			params.add(txLetraAno);
		}
		
		if (cdTipoOrdemProducao != null) {
			hql.append(" and tiop.cdTipoOrdemProducao = ? ");
			params.add(cdTipoOrdemProducao);
		}
		
		// At most two rows are fetched: only a single unambiguous match is returned
		List<OrdemProducao> result = dao.query(hql.toString(), params.toArray(), 0, 2); 
		
		// Zero matches, or a second match showing ambiguity, both return null.
		if (result.size() != 1) {
			return null;
		}
		
		OrdemProducao ordemProducao = result.get(0);
		
		return ordemProducao;
	}
	
	public boolean deveMovimentarEstoque(OrdemProducao ordemProducao) {
		
		OrdemProducao op = dao.load(OrdemProducao.class, ordemProducao.getIdOrdemProducao());
		
		// True when any formula item, in the current versions of the compositions used by the
		// order's operacionais, has a product controlling stock ("S"). Each composition is
		// expected to have a current version, and each of its formulas too.
		return op.getOperacionais().stream()
			.filter(opop -> opop.getComposicao() != null)		
			.flatMap(opop -> opop.getComposicao().getComposicaoVersaoAtual().getComposicoesItens().stream())
			.flatMap(coit -> coit.getFormula().getFormulaVersaoAtual().getFormulasItens().stream())
			.filter(item -> item.getProduto() != null && "S".equals(item.getProduto().getDmControlaEstoque()))
			.count() > 0;
				
	}
	
	public boolean isSituacaoOPPermitida(Integer idOrdemProducao, List<String> situacoesPermitidas) {
		// True when the order exists and its situation is one of the allowed values; counts rows
		// instead of loading the order.
		DetachedCriteria criteria = DetachedCriteria.forClass(OrdemProducao.class);
		criteria.add(Restrictions.eq("id", idOrdemProducao));
		criteria.add(Restrictions.in("dmSituacao", situacoesPermitidas));
		criteria.setProjection(Projections.rowCount());
		Number count = (Number)dao.uniqueResultByDetachedCriteria(criteria);
		return count.intValue() > 0;
	}
}
