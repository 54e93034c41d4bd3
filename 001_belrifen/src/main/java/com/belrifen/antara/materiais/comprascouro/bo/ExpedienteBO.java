/*
 * Manages expedientes, the receipt records for hides bought under leather purchase orders: each
 * holds lotes (lots) with classifications, plus value rows per economic index (the Idx rows) for
 * the header and for each lot. Read methods load an entity through the inherited dao and
 * initialize the associations their callers walk, and search methods build HQL with positional or
 * named parameters. The two geraExpedienteEscalaAbate methods turn schedule days into expedientes:
 * validacaoGeracaoExpediente checks the day and gathers price lists, the create helpers build the
 * header, lots, batch, classifications and Idx rows, udpateValuesLoteExpedienteIdx derives unit
 * values, and save persists through the service facade. estorna undoes the order receipts and then
 * calls the facade's cancellation.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.exceptions.TarifaCompraInexistenteException;
import com.belrifen.antara.geral.bo.Currency;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.DefaultObjectInitialize;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.CustoFaseBO;
import com.belrifen.antara.industrial.custo.domain.ItemCustoFase;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.ManutencaoQuantidadeEscalaAbate;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.report.ValorizacaoCourosFilter;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorFilter;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorReportView;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDia;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbateDiaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteLookupView;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroVersao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Nomenclator;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaLoteExpediente;
import com.belrifen.antara.materiais.comprascouro.report.ClassificadoExpedienteView;
import com.belrifen.antara.materiais.comprascouro.report.ExpedienteCustoCompraView;
import com.belrifen.antara.materiais.comprascouro.services.ExpedienteServiceFacade;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueLoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.dao.ControleEstoqueDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.materiais.estoquecouro.domain.ResumoControleEstoque;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.transaction.annotation.Propagation;

/**
 * Extends BOTemplate, which supplies the dao used here for load, initialize, query, uniqueResult,
 * namedQuery, save and flush, and getTranslation for message keys. Business objects and DAOs are
 * injected into the fields below, and methods of this class call each other freely, for example
 * the generation methods end by calling save on each expediente they build.
 */
public class ExpedienteBO extends BOTemplate {

	/**
	 * Used only by save and estorna to log which branch runs.
	 */
	private Logger logger = Logger.getLogger(ExpedienteBO.class);

	//Business Objects
	@Resource private FatorConversaoBO fatorConversaoBO ;
	/**
	 * Saves the accounting origin of the first lot when save stores a new expediente.
	 */
	@Resource private OrigemPreLancamentoBO origemPreLancamentoBO;
	/**
	 * Gives the company's indexers; createIdx and createLoteIdx turn each one into an Idx row.
	 */
	@Resource private ParametroIndexadorBO parametroIndexadorBO;
	/**
	 * Gives the company's own index and the stored index values by date, which set the rate of
	 * each Idx row.
	 */
	@Resource private IndiceEconomicoBO  indiceEconomicoBO;
	/**
	 * Source of the company's price lists, which validacaoGeracaoExpediente matches against each
	 * schedule supplier.
	 */
	@Resource private ListaPrecoCouroBO  listaPrecoCouroBO;
	/**
	 * Searched by example in returnNomenclatorTamanho when a lot has no size version of its own.
	 */
	@Resource private NomenclatorBO nomenclatorBO;
	/**
	 * Returns the schedule days that validacaoGeracaoExpediente hands to the generation methods.
	 */
	@Resource private EscalaAbateBO escalaAbateBO;
	/**
	 * Gives the industrial parameter whose P2 unit is used by calculaTarifaVenda, calculaCusto and
	 * the classification quantities.
	 */
	@Resource private ParametroIndustrialBO parametroIndustrialBO;
	/**
	 * Looked up by calcRegMedida for a lot's company, country, animal base and skin state.
	 */
	@Resource private QuebraMetragemBO quebraMetragemBO;
	/**
	 * Finds the cost item that calculaCusto converts.
	 */
	@Resource private CustoFaseBO custoFaseBO;
	/**
	 * Finds the sale tariff of each classification for calculaTarifaVenda.
	 */
	@Resource private TarifaCompraBO tarifaCompraBO;
	/**
	 * Run by save for each new expediente, right after the facade opening and before the order
	 * receipt.
	 */
	@Resource private ManutencaoQuantidadeEscalaAbate manutencaoQuantidadeEscalaAbate;
	/**
	 * save calls it to open a new expediente, which per save's log generates the movements and
	 * saves the LoteExpedienteBatch; estorna calls it last to cancel one.
	 */
	@Resource private ExpedienteServiceFacade expedienteServiceFacade;
	
	//DAO's
	@Resource private ExpedienteDAO expedienteDAO;
	
	/**
	 * Gives the stock balance summaries that buscaExpedienteComSaldo turns into lookup rows.
	 */
	@Resource private ControleEstoqueDAO controleEstoqueDAO;
	
	/**
	 * Injected by bean name instead of by type.
	 */
	@Resource(name="PedidoCompraCouroBO")
	private PedidoCompraCouroBO pedidoCompraCouroBO;

	/**
	 * Loads one expediente by id and initializes nearly its whole graph: purchase order and items,
	 * schedule links, header Idx indices, and for each lot its characteristics, units, taxes,
	 * stock movements with currency rows, batch and volume, classifications, accounting
	 * pre-entries and supplier invoice items. The result can be walked by callers without further
	 * loading.
	 */
	public Expediente get(Integer id)throws AntaraException{

		Expediente expediente = dao.load(Expediente.class, id);
		
		/*
		 * Montando a árvore do objeto
		 */
		initializeExpediente(expediente);

		dao.initialize(expediente.getIndiceEconomico());
		
		dao.initialize(expediente.getOperacaoEstoque());
		
		// The operation is checked before its destination location is read, because reading the
		// destination dereferences it.
		if (expediente.getOperacaoEstoque() != null) {
			dao.initialize(expediente.getOperacaoEstoque().getLocalizacaoDestino());
		}
		
		dao.initialize(expediente.getLocalizacaoEstoque());
		
		PedidoCompraCouro pedidoCompraCouro = expediente.getPedidoCompraCouro();

		dao.initialize(pedidoCompraCouro);
		
		// The order itself was already passed to initialize; this check guards only the reads of
		// its supplier, company, agenciador and items.
		if (expediente.getPedidoCompraCouro() != null){

			dao.initialize(pedidoCompraCouro.getFornecedor());
			dao.initialize(pedidoCompraCouro.getEmpresa());
			dao.initialize(pedidoCompraCouro.getAgenciador());

			//Itens dos Pedidos de Compras
			dao.initialize(expediente.getPedidoCompraCouro().getItensPedidosComprasCouros());

			// The item loop runs only for a non-empty item list; each item gets its receipt
			// movements and its ten characteristic details loaded.
			if (expediente.getPedidoCompraCouro().getItensPedidosComprasCouros() != null && !expediente.getPedidoCompraCouro().getItensPedidosComprasCouros().isEmpty()){

				//ItensPedidos
				for (ItemPedidoCompraCouro ipcc : expediente.getPedidoCompraCouro().getItensPedidosComprasCouros()) {

					dao.initialize(ipcc.getMovimentosPedidosComprasCouros());

					/*
					 * Caracteristicas do item do pedido de compra!
					 */
					dao.initialize(ipcc.getAnimalBase());
					dao.initialize(ipcc.getArtigo());
					dao.initialize(ipcc.getCaracteristicaMedida());
					dao.initialize(ipcc.getCaracteristicaPele());
					dao.initialize(ipcc.getCor());
					dao.initialize(ipcc.getEstadoPele());		
					dao.initialize(ipcc.getQualidade());
					dao.initialize(ipcc.getSubCaracteristicaPele());
					dao.initialize(ipcc.getTipoAcabado());
					dao.initialize(ipcc.getTipoPelo());
				}
			}
		}

		/*
		 * Montando itens
		 */
		if (expediente.getEscalasAbatesDiasExpedientes() != null)
			dao.initialize(expediente.getEscalasAbatesDiasExpedientes());

		/*
		 * Montando idx de Expedientes
		 */
		for (ExpedienteIdx expIdx : expediente.getExpedientesIdx()) {
			// The indexer is dereferenced without a check, so each ExpedienteIdx is expected to
			// carry a ParametroIndexador.
			dao.initialize(expIdx.getParametroIndexador().getIndiceEconomico());
		}

		// Per-lot block: every association a lot screen reads is loaded here, one lot at a time.
		for (LoteExpediente lote : expediente.getLotesExpedientes()){
			for (LoteExpedienteItemNotaFornecedor leinf : lote.getLotesExpedientesItensNotasFornecedores() ){
				// Walks invoice link, item and invoice to load the issuer of each supplier invoice
				// tied to the lot.
				dao.initialize(leinf.getItemNotaFornecedor().getNotaFornecedor().getEmitente());
			}
			
			dao.initialize(lote.getLotesExpedientesIdx());
			dao.initialize(lote.getPais());
			dao.initialize(lote.getEmbalagem());

			dao.initialize(lote.getProduto());
			
			// ProdutoInitializer loads the product's own associations and is skipped for lots
			// without a product.
			if (lote.getProduto() != null) {
				ProdutoInitializer.initialize(lote.getProduto());
			}
			
			dao.initialize(lote.getLocalizacaoEstoque());
			dao.initialize(lote.getOperacaoEstoque());
			
			// initializeDetalhe runs on each of the lot's twelve characteristic details, from
			// animal base through hair type.
			initializeDetalhe(lote.getAnimalBase());
			initializeDetalhe(lote.getArtigo());
			initializeDetalhe(lote.getEspessura());
			initializeDetalhe(lote.getCaracteristicaMedida());
			initializeDetalhe(lote.getCaracteristicaPele());
			initializeDetalhe(lote.getConservacaoPele());
			initializeDetalhe(lote.getCor());
			initializeDetalhe(lote.getEstadoPele());
			initializeDetalhe(lote.getQualidade());
			initializeDetalhe(lote.getSubCaracteristicaPele());
			initializeDetalhe(lote.getTipoAcabado());
			initializeDetalhe(lote.getTipoPelo());
			
			dao.initialize(lote.getPessoaFornecedor());

			dao.initialize(lote.getUnidadeMedida());
			dao.initialize(lote.getUnidadeMedidaEst());
			dao.initialize(lote.getUnidadeMedidaEstGer());

			dao.initialize(lote.getItemPedidoCompraCouro());
			dao.initialize(lote.getMarcaFornecedor());
			dao.initialize(lote.getItemNatureza());
			if ( lote.getItemNatureza() != null ){
				dao.initialize(lote.getItemNatureza().getNaturezaOperacao());
			}
			dao.initialize(lote.getLotesExpedientesImpostos());
			// Each tax row gets its tax and its indexer's index; the indexer is read without a
			// check, so every tax row is expected to have one.
			if (! CollectionsUtil.isEmpty(lote.getLotesExpedientesImpostos()) ) {
				for (LoteExpedienteImposto loteExpedienteImposto : lote.getLotesExpedientesImpostos()) {
					dao.initialize(loteExpedienteImposto.getImposto());
					dao.initialize(loteExpedienteImposto.getParametroIndexador());
					dao.initialize(loteExpedienteImposto.getParametroIndexador().getIndiceEconomico());
				}
			}
			
			// A lot tied to an order item also gets that item's order, the order's supplier, and
			// the item's animal base and skin state.
			if( lote.getItemPedidoCompraCouro() != null ){
				dao.initialize(lote.getItemPedidoCompraCouro().getPedidoCompraCouro());
				dao.initialize(lote.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());
				dao.initialize(lote.getItemPedidoCompraCouro().getAnimalBase());
				dao.initialize(lote.getItemPedidoCompraCouro().getEstadoPele());
			}
			
			dao.initialize(lote.getMovimentosPedidosComprasCouros());
			// Stock movements: each linked MovimentoEstoque gets its location, currency rows with
			// their indices, purchase currency rows with indexer and index, and referenced exit
			// movements.
			if (lote.getMovimentosEstoquesLotesExpedientes() != null && lote.getMovimentosEstoquesLotesExpedientes().size()  > 0) {
				for (MovimentoEstoqueLoteExpediente m : lote.getMovimentosEstoquesLotesExpedientes()) {
					MovimentoEstoque movimentoEstoque = m.getMovimentoEstoque();
					dao.initialize(movimentoEstoque);
					dao.initialize(movimentoEstoque.getLocalizacaoEstoque());
					dao.initialize(movimentoEstoque.getMovimentosEstoquesMoedas());
					
					if (movimentoEstoque.getMovimentosEstoquesMoedas()!=null && movimentoEstoque.getMovimentosEstoquesMoedas().size() > 0){
						for (MovimentoEstoqueMoeda moeda : movimentoEstoque.getMovimentosEstoquesMoedas()) {
							dao.initialize(moeda.getParametroIndexador().getIndiceEconomico());
						}
					}
					
					List<MovimentoCompraMoeda> movimentosComprasMoedas = movimentoEstoque.getMovimentosComprasMoedas();
					dao.initialize(movimentosComprasMoedas);
					if (CollectionsUtil.isNotEmpty(movimentosComprasMoedas)) {
						for (MovimentoCompraMoeda movimentoCompraMoeda : movimentosComprasMoedas) {
							dao.initialize(movimentoCompraMoeda);
							dao.initialize(movimentoCompraMoeda.getParametroIndexador());
							dao.initialize(movimentoCompraMoeda.getParametroIndexador().getIndiceEconomico());
						}
					}
					
					dao.initialize(movimentoEstoque.getMovimentosReferenciadosSaidas());
				}
				
				//Busca o movimento para buscar a possivel rastreabilidade!
				MovimentoEstoque movimento = lote.getMovimentosEstoquesLotesExpedientes().get(0).getMovimentoEstoque();
				BatchInitializerFactory.getInitializer(movimento.getBatch()).initialize(movimento.getBatch());
				
				
			}
			// The lot's own batch: its product and fiscal classification, and for a VOLUME batch
			// the volume's packaging, company and numbering line.
			if (lote.getBatch() != null) {
				dao.initialize(lote.getBatch().getProduto());
				
				if (lote.getBatch().getProduto() != null) {
					dao.initialize(lote.getBatch().getProduto().getClassificacaoFiscal());
				}
			
				// The cast to VolumeBatch is made only after the type check says VOLUME.
				if (BatchType.VOLUME.equals(lote.getBatch().getType())) {
					 	VolumeBatch volumeBatch = (VolumeBatch) lote.getBatch();
					 	dao.initialize(volumeBatch.getVolume().getEmbalagem());
					 	dao.initialize(volumeBatch.getVolume().getEmpresa());
					 	dao.initialize(volumeBatch.getVolume().getLinhaNumeracaoVolume());
					 	// The DTO is built after the volume's associations are loaded, so
					 	// toVolumeDTO can read them.
					 	lote.setVolumeDTO(volumeBatch.toVolumeDTO());
				}
		}
					
			// Schedule supplier links bring both the supplier and the beneficiary person.
			for (EscalaAbateDiaFornecedor eadf : lote.getEscalasAbatesDiasFornecedores()) {
				dao.initialize(eadf.getPessoaFornecedor());
				dao.initialize(eadf.getPessoaBeneficiador());
			}

			// The nomenclator is reached three ways, directly and through the class and size
			// versions, each guarded by its own null check.
			if (lote.getNomenclator() != null){
				dao.initialize(lote.getNomenclator());
			}
			if (lote.getNomenclatorVersaoClasse() != null){
				dao.initialize(lote.getNomenclatorVersaoClasse().getNomenclator());
			}
			if (lote.getNomenclatorVersaoTamanho() != null){
				dao.initialize(lote.getNomenclatorVersaoTamanho().getNomenclator());
			}

			/*
			 * Montando idx de Lote de Expedientes
			 */
			for (LoteExpedienteIdx loteExpIdx : lote.getLotesExpedientesIdx()) {
				dao.initialize(loteExpIdx.getParametroIndexador().getIndiceEconomico());
			}

			/*
			 * Montando os classificados dos lotes 
			 */
			for (ClassificadoExpediente classificado : lote.getClassificadosExpedientes()){
				
				// For each classification: product, class and size with their parent detail and
				// characteristic, and sub-type; class and size are checked before their parents
				// are read.
				dao.initialize(classificado.getProduto());
				
				if (classificado.getProduto() != null) {
					ProdutoInitializer.initialize(classificado.getProduto());
				}
				
				dao.initialize(classificado.getProduto());
				
				if (classificado.getProduto() != null) {
					ProdutoInitializer.initialize(classificado.getProduto());
				}
				
				initializeDetalhe(classificado.getClasse());

				if (classificado.getClasse() != null) {
					initializeDetalhe(classificado.getClasse().getDetalheCaracteristicaPai());
					dao.initialize(classificado.getClasse().getCaracteristica());
				}
				
				initializeDetalhe(classificado.getTamanho());

				if (classificado.getTamanho() != null) {
					initializeDetalhe(classificado.getTamanho().getDetalheCaracteristicaPai());
					dao.initialize(classificado.getTamanho().getCaracteristica());
				}
				
				initializeDetalhe(classificado.getSubTipo());
			}

			dao.initialize(lote.getItemPedidoCompraCouro());

			/*
			 * Montando array de Pre-Lancamentos Gerenciais 
			 */
			if (lote.getOrigemPreLancamento() != null){
				// Accounting pre-entries of the lot's origin: account, origin, managerial
				// pre-entries with company, structure and Idx indices, then history, company,
				// entry, value, apportionment type and Idx indices.
				for (PreLancamentoContabil preLancamentoContabil : lote.getOrigemPreLancamento().getPreLancamentosContabeis()){
					dao.initialize(preLancamentoContabil.getContaContabil());
					dao.initialize(preLancamentoContabil.getPreLancamentoContabilOrigem());
					
					if (preLancamentoContabil.getPreLancamentosGerenciais() != null) {
					
						for (PreLancamentoGerencial preLancamentoGerencial : preLancamentoContabil.getPreLancamentosGerenciais()) {
							dao.initialize(preLancamentoGerencial.getEmpresa());
							dao.initialize(preLancamentoGerencial.getEstruturaGerencial());

							for (PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentoGerencial.getPreLancamentosGerenciaisIdx()) {
								dao.initialize(preLancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
							}	 
							dao.initialize(preLancamentoGerencial.getPreLancamentosGerenciaisIdx());
						}
					}
					
					dao.initialize(preLancamentoContabil.getHistoricoPadrao());
					dao.initialize(preLancamentoContabil.getEmpresa());
					dao.initialize(preLancamentoContabil.getLancamentoContabil());
					dao.initialize(preLancamentoContabil.getValorContabil());
					dao.initialize(preLancamentoContabil.getTipoRateio());
					
					/*
					 * Montando idx de Pre-Lancamentos Contabeis 
					 */
					for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
						dao.initialize(preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
					}
					
				}
			}
			
			
			if (lote.getSugestaoContabil() != null){
				dao.initialize(lote.getSugestaoContabil());
			}
			
			// Invoice links are visited again here with each item's Idx rows; the loop at the top
			// of the lot block reached only the issuer.
			if (lote.getLotesExpedientesItensNotasFornecedores()!=null) {
				for (LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor : lote.getLotesExpedientesItensNotasFornecedores()) {
					dao.initialize(loteExpedienteItemNotaFornecedor);
					dao.initialize(loteExpedienteItemNotaFornecedor.getItemNotaFornecedor());
					
					if(loteExpedienteItemNotaFornecedor.getItemNotaFornecedor().getItensNotasFornecedoresIdx() != null){
						for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : loteExpedienteItemNotaFornecedor.getItemNotaFornecedor().getItensNotasFornecedoresIdx()) {
							dao.initialize(itemNotaFornecedorIdx);
						}	
					}
				}	
			}
		}

		return expediente;
	}

	/**
	 * Loads a lot by id; no association is initialized here.
	 */
	public LoteExpediente getLoteExpediente(Integer id)throws AntaraException{

		LoteExpediente loteExpediente = dao.load(LoteExpediente.class, id);
		
		return loteExpediente;
	}

	/**
	 * Loads a lot and initializes its own supplier and its expediente's supplier.
	 */
	public LoteExpediente getLotePessoa(Integer id)throws AntaraException{

		LoteExpediente loteExpediente = dao.load(LoteExpediente.class, id);
		
		/*
		 * Montando a árvore do objeto
		 */
		dao.initialize(loteExpediente.getPessoaFornecedor());
		
		dao.initialize(loteExpediente.getExpediente().getPessoaFornecedor());
			
		return loteExpediente;
	}


	/**
	 * Searches expedientes matching a filled example; the date arguments apply only when the
	 * example has no date of its own. Company, agenciador and supplier are inner fetch joins, so
	 * expedientes lacking any of them never appear, while the funcionario is a left join and may
	 * be absent.
	 */
	public List<Expediente> queryByExample(Expediente example, LocalDate dtInicial, LocalDate dtFinal)throws AntaraException{

		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select expe ");
		hql.append("from Expediente as expe ");
		hql.append("inner join fetch expe.empresa as empr ");
		hql.append("inner join fetch expe.agenciador as agen ");
		hql.append("inner join fetch expe.pessoaFornecedor as forn ");
		hql.append("left  join fetch expe.pessoaFuncionario as func ");

		// createWhere receives the alias and the param list; the clauses below begin with and and
		// add their values after it, so the markers and values stay in call order.
		hql.append(dao.createWhere(Expediente.class, example, "expe", param));

		/*
		 * Se o expediente não vier preenchido,mas o paramentro vier preenchido
		 */
		if (example.getDtExpediente()== null){
			// Date cases: both bounds give a between range; a single bound, start or end, matches
			// that exact date. E.g. dtInicial set and dtFinal null gives dtExpediente = dtInicial;
			// both null adds no date clause.
			if (dtInicial!=null && dtFinal!=null) {
				hql.append(" and expe.dtExpediente between ? and ? ");
				param.add(dtInicial);
				param.add(dtFinal);
			} else if (dtInicial!=null && dtFinal==null) {
				hql.append(" and expe.dtExpediente = ? ");
				param.add(dtInicial);
			} else if (dtInicial==null && dtFinal!=null) {
				hql.append(" and expe.dtExpediente = ? ");
				param.add(dtFinal);
			}
		}
		
		// The situation clause is added from the example's dmSituacao regardless of the date
		// arguments.
		if (example.getDmSituacao() != null){
				hql.append(" and expe.dmSituacao = ? ");
				param.add(example.getDmSituacao());
		}

		// Results sort by company code, then newest date first and highest number first within a
		// date.
		hql.append(" order by empr.cdEmpresa ASC, expe.dtExpediente DESC, expe.nrExpediente DESC ");

		List<Expediente> result = dao.query(hql.toString() , param.toArray());
		
		if ( result != null ){
			for (Expediente expediente : result) {
				// Each result gets the six header associations of initializeExpediente; three of
				// them were already fetched by the joins.
				initializeExpediente(expediente);
			}
		}
		
		return result;
	}

	/*
	 * Feito para salvar um expediente, e dar baixa no pedido de compra de couro
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value="ExpedienteBO", methodAlias="save")
	public Expediente save (Expediente expediente)throws AntaraException {
		
		// A new expediente (no id) goes through numbering, cost validation, accounting origin,
		// facade opening, schedule maintenance and order receipt; an existing one is only saved.
		// Both paths flush, so database errors surface inside this transaction.
		if (expediente.getIdExpediente() == null){
			logger.info("save -> Salvando um novo expediente");
			
			// A number is assigned only when none is set, from getProximoNumeroExpediente for the
			// year and company; the generation methods set it beforehand, so theirs is kept.
			if (expediente.getNrExpediente() == null){
				expediente.setNrExpediente(getProximoNumeroExpediente(expediente.getNrAno(), expediente.getEmpresa()));
			}
			
			/*
			 * Validando o percentual de custos
			 */
			ExpedienteIdx idx = expediente.getExpedientesIdx().get(0);
			// Only the first ExpedienteIdx is checked, so the expediente needs at least one. A
			// positive cost percentage with all six cost values zero is refused: peCustos 5 with
			// commission, bank, import, other, transport and tax all 0 throws; one nonzero value
			// lets it pass.
			if (expediente.getPeCustos() > 0d &&
					 idx.getVlComissao() == 0d && idx.getVlCustoBancario() == 0d && idx.getVlImportacao() == 0d && 
					 idx.getVlOutrasDespesas() == 0d && idx.getVlTransporte() == 0d && idx.getVlImposto() == 0d) {
				
				throw new BusinessRuleException("EXPEDIENTE_NAO_PODE_TER_PERCENTUAL_DE_CUSTO", true);
			}
			
			// The accounting origin is taken from the first lot only and saved before the facade
			// opening; the lot list must hold at least one lot.
			OrigemPreLancamento origemPreLancamento = expediente.getLotesExpedientes().get(0).getOrigemPreLancamento();
			if (origemPreLancamento != null)
			{
				origemPreLancamentoBO.save(origemPreLancamento);
			}
			
			logger.info("save -> Efetuando a geracao dos movimento e o save do LoteExpedienteBatch");
			// Runs before schedule maintenance and the order receipt, so those steps see the
			// expediente after the opening.
			expedienteServiceFacade.aberturaExpediente(expediente);
			
			manutencaoQuantidadeEscalaAbate.executarManutencao(expediente);
			
			// Order-linked expedientes get receipt movements on their purchase order, and the
			// order is saved with them.
			if( expediente.getPedidoCompraCouro() != null ){
				pedidoCompraCouroBO.createMovimentoPedidoCompraCouroRecebimento(expediente);
				dao.save(expediente.getPedidoCompraCouro());
			}
		}
		else
		{
			dao.save(expediente);
		}
		dao.flush();
		return expediente;
	}

	/**
	 * Builds one zeroed ExpedienteIdx per indexer of the company, with the rate on dtExpediente: 1
	 * for the company's own index, otherwise the value stored for that index on that date. Returns
	 * null instead of an empty list when the indexer lookup returns null.
	 */
	public List<ExpedienteIdx> createIdx(Empresa empresa, LocalDate dtExpediente)throws AntaraException{

		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ExpedienteIdx> result = null;
		if (list != null){

			result = new ArrayList<ExpedienteIdx>();
			
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			
			for (ParametroIndexador pain : list) {

				ExpedienteIdx expedienteIdx = new ExpedienteIdx();
				expedienteIdx.setParametroIndexador(pain);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtExpediente);
				id.setIndiceEconomico(expedienteIdx.getParametroIndexador().getIndiceEconomico());						

				Double vlIndEconomico = new Double(1d);
				
				// E.g. an indexer whose index differs from the company's and has 5.2 stored for
				// the date gets 5.2; the company's own index gets 1 without a lookup.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					// The looked-up value is dereferenced directly, so every other index needs a
					// stored value on the expediente date.
					vlIndEconomico = (indiceEconomicoBO.get(id)).getVlIndEconomico();
				}
				
				expedienteIdx.setVlIndEconomico(vlIndEconomico);

				//Colocando zero na mão...
				expedienteIdx.setVlTotal(new Double(0d));
				expedienteIdx.setVlImportacao (new Double(0d));
				expedienteIdx.setVlComissao (new Double(0d));
				expedienteIdx.setVlTransporte (new Double(0d));
				expedienteIdx.setVlCustoBancario (new Double(0d));
				expedienteIdx.setVlOutrasDespesas (new Double(0d));
				expedienteIdx.setVlImposto (new Double(0d));

				result.add(expedienteIdx);

			}
		}
		return result;
	}

	/*
	 * Cria os Parametrizadores do Lote Expediente
	 */
	public List<LoteExpedienteIdx> createLoteIdx(Empresa empresa, LocalDate dtExpediente)throws AntaraException{

		// Same rate rule as createIdx, producing LoteExpedienteIdx rows; the generation methods
		// fill vlTotal afterwards, and only on the row of the main index.
		List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<LoteExpedienteIdx> result = null;

		if (list != null){

			result = new ArrayList<LoteExpedienteIdx>();
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			
			for (ParametroIndexador pain : list) {

				LoteExpedienteIdx loteIdx = new LoteExpedienteIdx();
				loteIdx.setParametroIndexador(pain);

				ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtExpediente);
				id.setIndiceEconomico(loteIdx.getParametroIndexador().getIndiceEconomico());

				Double vlIndEconomico = new Double(1d);
				
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = (indiceEconomicoBO.get(id)).getVlIndEconomico();
				}
								
				loteIdx.setVlIndEconomico(vlIndEconomico);

				// Zero starts matter because udpateValuesLoteExpedienteIdx divides vlTotal and
				// unboxes it; rows for indices other than the main one keep these zeros.
				loteIdx.setVlUnitario(new Double(0));
				loteIdx.setVlCustoFabricacao (new Double(0));
				loteIdx.setVlUnitarioPeles (new Double(0));
				loteIdx.setVlUnitarioPesQuad (new Double(0));
				loteIdx.setVlPrecoVendaRc (new Double(0));
				loteIdx.setVlRendimentoCompraPele (new Double(0));
				loteIdx.setVlTotal(new Double(0));

				result.add(loteIdx);

			}
		}
		return result;
	}

	/*
	 * Testa se um determinado Nº de Expediente já foi usado!
	 * Retorna true se o número ainda não existe e false se já existe.
	 */
	public boolean verificaUnicidade( Integer nrAno, Empresa empresa, Long nrExpediente)throws AntaraException{
		// Looks for an expediente with the same year, number and company code; when uniqueResult
		// returns null the method answers true, meaning the number is free.
		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select exp ");
		hql.append("from Expediente as exp ");
		hql.append("inner join exp.empresa as empr ");
		hql.append("where exp.nrAno = ? ");
		param.add(nrAno);
		hql.append(" and exp.nrExpediente = ? ");
		param.add(nrExpediente);
		hql.append(" and empr.cdEmpresa = ? ");
		param.add(empresa.getCdEmpresa());

		boolean retorno = true;

		Object result = dao.uniqueResult(hql.toString(), param.toArray());

		if (result == null ){
			retorno = true;
		} else {
			retorno = false;
		}

		return retorno;
	}

	/**
	 * Loads an expediente for reversal: iterating the order's items and their receipt movements
	 * loads them, each movement's lot goes through initializeLoteExpediente, and each lot's order
	 * item and the schedule links are initialized.
	 */
	public Expediente getEstorno(Integer id)throws AntaraException{

		Expediente expediente = dao.load(Expediente.class, id);
		/*
		 * Montando itens do pedido
		 */
		dao.initialize(expediente.getPedidoCompraCouro());
		if (expediente.getPedidoCompraCouro() != null){
			/*
			 * Montando os movimentos do pedido
			 */
			for (ItemPedidoCompraCouro item : expediente.getPedidoCompraCouro().getItensPedidosComprasCouros()) {
				for (MovimentoPedidoCompraCouro movimento : item.getMovimentosPedidosComprasCouros()){
					initializeLoteExpediente(movimento.getLoteExpediente());
				}
			}
		}
		
		//Inicializando os itens expedientes dos pedidos avulsos
		for (LoteExpediente lote : expediente.getLotesExpedientes()) {
			dao.initialize(lote.getItemPedidoCompraCouro());
		}
		if(expediente.getEscalasAbatesDiasExpedientes() != null ){
		/*
		 * Montando as escalas de abate do expediente
		 */
		dao.initialize(expediente.getEscalasAbatesDiasExpedientes());
		}
		return expediente;
	}

	/**
	 * Sums the sale tariff of the classifications, each weighted by its square-foot percentage,
	 * and converts the sum with the industrial parameter's P2 unit. Each tariff is looked up by
	 * expediente company, year and agenciador, lot country, skin state, animal base and skin
	 * characteristic, and the classification's size and class. A missing tariff throws
	 * TarifaCompraInexistenteException; a null or empty list throws NENHUM_CLASSIFICADO_GERADO.
	 */
	public HashMap<String, Object> calculaTarifaVenda(List<ClassificadoExpediente> classificados, Empresa empresa) throws AntaraException{

		HashMap<String, Object> retorno = new HashMap<String, Object>();
		
		if (classificados != null && classificados.size() > 0){
			
			double somaPrecoVenda = 0d;
			UnidadeMedida unidadeMedidaEntrada = null;
			
			for (ClassificadoExpediente classificado : classificados) {
				
				ItemTarifaCompra itemTarifaCompra = tarifaCompraBO.getTarifaCompra(
																					classificado.getLoteExpediente().getExpediente().getEmpresa(),//Empresa
																					classificado.getLoteExpediente().getExpediente().getNrAno(),//Ano
																					classificado.getLoteExpediente().getExpediente().getAgenciador(),  //Agenciador
																					classificado.getLoteExpediente().getPais(), //Pais
																					classificado.getLoteExpediente().getEstadoPele(),//EstadoPele
																					classificado.getLoteExpediente().getAnimalBase(),//animalBase
																					classificado.getLoteExpediente().getCaracteristicaPele(), //CaracPele
																					classificado.getTamanho(), //Tamanho
																					classificado.getClasse()); //Classificacao
				//Tratamento de Excecao
				if (itemTarifaCompra != null) {
					
					// itemTarifa and unidadeMedidaEntrada are overwritten on each pass, so the map
					// and the conversion use the last classification's tariff and unit.
					retorno.put("itemTarifa", itemTarifaCompra);
					
					double vlPreco = itemTarifaCompra.getVlPreco();
					
					// pePesQuadrados is a percentage: price 2.0 with 40 adds 2.0 × 40 / 100 = 0.8
					// to the sum.
					somaPrecoVenda +=  vlPreco * classificado.getPePesQuadrados() / 100;
					
					unidadeMedidaEntrada = itemTarifaCompra.getTarifaCompraVersao().getTarifaCompra().getUnidadeMedida();
				} else {
					throw new TarifaCompraInexistenteException(classificado);
				}
			}
			
			//Recupera a unidade de medida do sistema.
			ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
			
			//Converte o valor calculado para unidade de medida do parametro!
			somaPrecoVenda = fatorConversaoBO.getValorConvertido(parametroIndustrial.getUnidadeMedidaP2(), unidadeMedidaEntrada, somaPrecoVenda);
			
			retorno.put("somaPrecoVenda", new Double(somaPrecoVenda));
			
			return retorno;
		} else {
			throw new BusinessRuleException("NENHUM_CLASSIFICADO_GERADO", true);
		}
		
		
	}
	
	public HashMap<String, Object> calculaCusto(LoteExpediente lote , Empresa empresa)throws AntaraException{

		// Finds the cost item for the lot's animal base and skin state in the company, and returns
		// under key valor its total percentage value divided by the factor for one unit of the
		// cost's unit against P2, and under key indice the cost's IndiceEconomico.
		ItemCustoFase itemCustoFase = custoFaseBO.buscaItemCustoFase(lote.getAnimalBase(), lote.getEstadoPele(), empresa);
		/*
		 * Recuperando o unidade de medida especifica do parametro
		 */
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);
		UnidadeMedida unidadeEntrada = itemCustoFase.getCustoFase().getUnidadeMedida();
		UnidadeMedida unidadeP2 = parametroIndustrial.getUnidadeMedidaP2();
		
		/*
		 * Fator de conversao entre a unidade de medida do custo e a unidade P2 do parametro.
		 * A divisao usa precisao de 6 casas decimais, pois o valor fica sempre proximo de 0.
		 */
		Double fator = fatorConversaoBO.converteValor(unidadeEntrada, unidadeP2, 1d);
		
		/*
		 * -1-Fazer as devidas conversões!
		 */
		Double valorCustoConvertido = DecimalUtil.dividir(itemCustoFase.getValorPercentualTotal(), fator, 6);
		
		// E.g. valorPercentualTotal 3.0 with a factor of 2.0 gives 1.5, kept to six decimals;
		// callers read the two entries by these exact keys.
		HashMap<String, Object> valorIndice = new HashMap<String,Object>();
		valorIndice.put("valor", valorCustoConvertido);
		valorIndice.put("indice", itemCustoFase.getCustoFase().getIndiceEconomico());
		
		return valorIndice;
		
	}

	/**
	 * Returns the measure regularization for the lot's company, country, animal base and skin
	 * state. With a product, missing animal base or skin state are taken from it, and 0 is
	 * returned when country or either detail is still missing; without a product the lot's values
	 * go to quebraMetragemBO as they are, nulls included.
	 */
	public Double calcRegMedida(LoteExpediente lote)throws AntaraException{

		Pais pais = lote.getPais();
		DetalheCaracteristica estadoPele = lote.getEstadoPele();
		DetalheCaracteristica animalBase = lote.getAnimalBase();
		
		
		if (lote.getProduto() != null) {
			if (animalBase == null) {
				animalBase = lote.getProduto().getAnimalBase();
			} 
			
			if (estadoPele == null) {
				estadoPele = lote.getProduto().getEstadoPele();
			} 
			
			if (pais == null || animalBase == null || estadoPele == null) {
				return 0d;
			}
		}
		
		/*
		 * -1- Buscando a regularização da medida!
		 */
		return quebraMetragemBO.buscaRegularizacaoMedida(lote.getExpediente().getEmpresa() , pais, animalBase, estadoPele);
	}

	public LoteExpediente getLoteDigitado(Integer nrExpediente, String cdLetraEmpresa, Integer nrAno, Integer sqLoteExpediente)throws AntaraException{
		
		// Any null key of the four typed values stops the search with a business error before the
		// query runs.
		if (nrExpediente  == null || cdLetraEmpresa == null || nrAno == null || sqLoteExpediente == null){
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select loex ");
		hql.append("from LoteExpediente as loex ");
		hql.append("inner join loex.expediente as exp ");
		hql.append("inner join exp.empresa as emp ");
		hql.append("where exp.nrExpediente = ? ");
		hql.append("and loex.sqLoteExpediente = ? ");
		hql.append("and emp.cdLetraEmpresa = ? ");
		hql.append("and exp.nrAno = ? ");
		
		// Values follow the order of the ? markers: expediente number, lot sequence, company
		// letter, year. A null result is returned as is; a found lot gets its expediente, company,
		// index and animal base initialized.
		LoteExpediente lote = (LoteExpediente) dao.uniqueResult(hql.toString(), nrExpediente, sqLoteExpediente, cdLetraEmpresa, nrAno);
		
		if (lote!=null){
			dao.initialize(lote.getExpediente().getEmpresa());
			dao.initialize(lote.getExpediente());
			dao.initialize(lote.getExpediente().getIndiceEconomico());
			initializeDetalhe(lote.getAnimalBase());
		}
		return lote;
	}
	/**
	 * Retorna o custo de compra dos lotes do expediente no indice economico informado.
	 */
	public List<ExpedienteCustoCompraView> getCustoCompra(Integer idIndiceEmpresa,  Integer idIndiceEconomico, Integer idExpediente) throws AntaraException {
		
		// One row per lot Idx of the expediente for the requested index, with lot quantities and
		// both stock unit ids; aliases match ExpedienteCustoCompraView properties for namedQuery.
		// Lots missing either stock unit drop out through the inner joins.
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select expe.dtExpediente as expeDtExpediente ");
		hql.append("      ,loei.vlUnitarioPeles as loeiVlUnitarioPeles ");
		hql.append("      ,inec.idIndiceEconomico as inecIdIndiceEconomico ");
		hql.append("      ,loei.idLoteExpedienteIdx as loeiIdLoteExpedienteIdx ");
		hql.append("      ,loex.idLoteExpediente as loexIdLoteExpediente ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
		hql.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
		hql.append("      ,loei.vlTotal as loeiVlTotal ");
		hql.append("      ,loex.qtPrincipal as loexQtPrincipal ");
		hql.append("      ,loex.qtGerencial as loexQtGerencial ");
		hql.append("      ,unge.idUnidadeMedida as ungeIdUnidadeMedida ");
		hql.append("from LoteExpedienteIdx as loei ");
		hql.append("inner join loei.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join loei.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join loex.unidadeMedidaEst as unme ");
		hql.append("inner join loex.unidadeMedidaEstGer as unge ");
		hql.append("where expe.idExpediente = :idExpediente ");
		parameters.put("idExpediente", idExpediente);
		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", idIndiceEconomico);
		
		return dao.namedQuery(ExpedienteCustoCompraView.class,hql.toString(), parameters);
	}
	
	
	public List<ClassificadoExpediente> getCustoCompraClassificados(Integer idIndiceEconomico,Integer idLoteExpediente)throws AntaraException{

		// Returns the classifications of one lot with lot, class, size, expediente, agenciador,
		// company, country, animal base and skin state fetched; all of these are inner joins, so a
		// row lacking any is left out, and only the skin characteristic may be absent.
		List<Object> param = new ArrayList<Object>();


		StringBuffer hql = new StringBuffer();
		hql.append("select clex ");
		hql.append("from ClassificadoExpediente as clex ");
		hql.append("inner join fetch clex.loteExpediente as loex ");
		hql.append("inner join fetch clex.classe as clas ");
		hql.append("inner join fetch clex.tamanho as tama ");
		hql.append("inner join fetch loex.expediente as expe ");
		hql.append("inner join fetch expe.agenciador as agen ");
		hql.append("inner join fetch expe.empresa as empr ");
		hql.append("inner join fetch loex.pais as pais ");
		hql.append("inner join fetch loex.animalBase as anba ");
		hql.append("inner join fetch loex.estadoPele as espe ");
		hql.append("left join fetch loex.caracteristicaPele as cape ");
		hql.append("where loex.idLoteExpediente = ? ");
		param.add(idLoteExpediente);

		List<ClassificadoExpediente> result = dao.query(hql.toString() , param.toArray());

		if ( result != null && result.size() > 0 ){
			for (ClassificadoExpediente classificadoExpediente : result) {
				initializeLoteExpediente(classificadoExpediente.getLoteExpediente());
				dao.initialize(classificadoExpediente.getLoteExpediente().getExpediente().getAgenciador());
				initializeDetalhe(classificadoExpediente.getLoteExpediente().getCaracteristicaPele());
				
				dao.initialize(classificadoExpediente.getProduto());
				
				if (classificadoExpediente.getProduto() != null) {
					ProdutoInitializer.initialize(classificadoExpediente.getProduto());
				}
				
				initializeDetalhe(classificadoExpediente.getClasse());
				
				// The class is never null here because of the inner join on clex.classe; only its
				// parent detail needs a check.
				if (classificadoExpediente.getClasse().getDetalheCaracteristicaPai() != null){
					initializeDetalhe(classificadoExpediente.getClasse().getDetalheCaracteristicaPai());
				}
				
				initializeDetalhe(classificadoExpediente.getTamanho());

				dao.initialize(classificadoExpediente.getLoteExpediente().getUnidadeMedidaEst());
				dao.initialize(classificadoExpediente.getLoteExpediente().getUnidadeMedidaEstGer());

				/*
				 * Montando Indexadores
				 */
				for (LoteExpedienteIdx idx : classificadoExpediente.getLoteExpediente().getLotesExpedientesIdx()){
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}

		return result;
	}

	/*
	 * Verifica se algum lote do expediente possui movimento normal de saida
	 */
	public boolean verificaExpediente(Expediente expediente)throws AntaraException {
	
		// Returns true at the first lot for which the DAO reports a normal exit movement; false
		// when none does or the expediente has no lots.
		for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()){
			if ( expedienteDAO.existeMovimentoNormalDeSaidaDoLote(loteExpediente)){
				return true;
			}
		}
		return false;
	}

	/*
	 * Retorna o proximo numero de expediente do ano e empresa, a partir do MAX(nrExpediente).
	 */
	public Long getProximoNumeroExpediente(Integer nrAno, Empresa empresa)throws AntaraException{

		// Without year or company the result is null, and save assigns that null as the number.
		if (nrAno == null || empresa == null){
			return null;
		} else {

			StringBuffer hql = new StringBuffer();
			hql.append(" select max(expe.nrExpediente) ");
			hql.append(" from Expediente as expe ");
			hql.append(" inner join expe.empresa as empr ");
			hql.append(" where expe.nrAno = ? ");
			hql.append(" and empr.cdEmpresa = ? ");
			// Otherwise the result is the highest number for the year and company code plus one:
			// highest 41 gives 42.
			Long retorno = (Long)dao.uniqueResult( hql.toString(), nrAno, empresa.getCdEmpresa() );
			if (retorno == null){
				retorno = new Long (1L);
			}
			return new Long(retorno+1L);
		}
	}

	/**
	 * For each schedule day returned for the id and date, builds one expediente with a single lot
	 * that sums the planned quantities of all suppliers with qtPrevista above zero, and saves it
	 * through save. If any supplier lacks a matching price list, that supplier list is returned
	 * and nothing is built; null means every day was generated. BusinessRuleException and
	 * AntaraException pass through; any other exception is wrapped in SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<Pessoa> geraExpedienteEscalaAbate(Empresa empresaLogada, 
			IndiceEconomico indiceEconomico, LocalDate dtGeracaoExpediente, Integer idEscalaAbate, OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoEstoque, String nmUsuario, ParametroEstoqueCouro parametroEstoqueCouro)throws AntaraException {
				
			try {
				
				/*
				 * -1.Realiza validacoes e recupera objeto da base
				 */
				HashMap<String, Object> map = validacaoGeracaoExpediente(empresaLogada, dtGeracaoExpediente, idEscalaAbate);
				
				// Unlike geraExpedienteEscalaAbateFornecedor, this variant returns the suppliers
				// without a price list instead of throwing.
				List<Pessoa> listFornecedoresSemListasPrecosCouros = (List<Pessoa>)map.get("listFornecedoresSemListasPrecosCouros");
				if (listFornecedoresSemListasPrecosCouros != null && listFornecedoresSemListasPrecosCouros.size() > 0) {
					return listFornecedoresSemListasPrecosCouros;
				}
				
				ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresaLogada);
				
				List<EscalaAbateDia> listEscalasAbatesDias = (List<EscalaAbateDia>)map.get("listEscalasAbatesDias");	
				List<ListaPrecoCouroFornecedor> listListasPrecosCourosFornecedores = (List<ListaPrecoCouroFornecedor>) map.get("listListasPrecosCourosFornecedores");
				
				List<LoteExpediente> listLotesExpedientes = new ArrayList<LoteExpediente>();
				
				/*
				 * Cria um expediente (cabecalho) da escala de abate
				 */
				for (EscalaAbateDia escalaAbateDia : listEscalasAbatesDias) {
					EscalaAbate escalaAbate = escalaAbateDia.getEscalaAbate();
					
					// The header arrives with its number, the order's data and zeroed
					// ExpedienteIdx rows linked to it.
					Expediente expediente = createExpedienteFromEscalaAbate(empresaLogada, indiceEconomico, operacaoEstoque, localizacaoEstoque, nmUsuario, escalaAbateDia);
					
					int qtPeles = 0;
					// Reset for each day, so each expediente holds only its own lot.
					listLotesExpedientes = new ArrayList<LoteExpediente>();
					
					/*
					 * Cria um lote do expediente
					 */
					
					LoteExpediente loteExpediente = createLoteExpedienteFromEscalaAbate(expediente, escalaAbate, null, nmUsuario);
					
					// The one lot receives every positive supplier in turn: quantities accumulate,
					// while pessoaFornecedor and units end as those of the last positive supplier.
					// The lot was built with a null supplier link, so no EscalaAbateDiaFornecedor
					// is attached to it.
					EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = new EscalaAbateDiaFornecedor();
					
					for(Iterator<EscalaAbateDiaFornecedor> iterator = escalaAbateDia.getEscalasAbatesDiasFornecedores().iterator(); iterator.hasNext();) 
					{
						escalaAbateDiaFornecedor = iterator.next();
						
						// Suppliers with zero or negative planned quantity add nothing to the lot.
						if(escalaAbateDiaFornecedor.getQtPrevista() > 0)
						{
							
							loteExpediente.setPessoaFornecedor(escalaAbateDiaFornecedor.getPessoaFornecedor());
							loteExpediente.setUnidadeMedida(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
							// Stock units come from the ParametroEstoqueCouro F1 units here; the
							// per-supplier variant takes them from the order item's product.
							loteExpediente.setUnidadeMedidaEst(parametroEstoqueCouro.getUnidadeMedidaF1());
							loteExpediente.setUnidadeMedidaEstGer(parametroEstoqueCouro.getUnidadeMedidaGerF1());
							
							
							// The lookup without unit throws through showMessageNomenclatorNull
							// when its search finds nothing, so a null comes back only through the
							// lot's size-version path.
							Nomenclator nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, false);
							
							if (nomenclatorTamanho!=null)
							{
								// Three unit cases: supplier unit equal to the order item's gives
								// a weight factor of 1; supplier in PC with the order in KG uses
								// the nomenclator's weight per hide; anything else repeats the
								// lookup restricted to the order item's unit. Units are compared
								// here by their ids rendered as text.
								if (escalaAbateDiaFornecedor.getUnidadeMedida().getIdUnidadeMedida().toString().equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida().getIdUnidadeMedida().toString()))
								{
									loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente,
											escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), 1D);
								}
								else
								{
									// E.g. 100 planned in PC against a KG order, with
									// quantidadePele 12 and pesoPele 25, adds 100 to qtPeles and
									// qtPrincipal, 1200 to qtPesQuadrados and qtGerencial, and
									// 2500 to qtLoteExpediente and qtPeso.
									if (("PC".equals(escalaAbateDiaFornecedor.getUnidadeMedida().getCdUnidadeMedida())) && ("KG".equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida().getCdUnidadeMedida())))
										loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente,
												escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());	
									else
									{
										nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, true);
										
										if (nomenclatorTamanho != null)
										{
											loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente,
													escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());	
										}		
										else
										{
											showMessageNomenclatorNull(empresaLogada, escalaAbate);	
										}
									}
								}
							}
							else
							{
								showMessageNomenclatorNull(empresaLogada, escalaAbate);		
							}	
						}
							
					}
					
					// The lot's purchase Idx rows come from the price lists of its final supplier;
					// when several lists match, the last one wins. Supplier objects are compared
					// with equals here, by cdPessoa in the value loop below.
					for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listListasPrecosCourosFornecedores) 
					{  
						
						// The lot's supplier is dereferenced, so at least one supplier of the day
						// must have a positive planned quantity.
						if (loteExpediente.getPessoaFornecedor().equals(listaPrecoCouroFornecedor.getPessoaFornecedor())) 
						{
							loteExpediente.setListasPrecosCourosFornecedoresComprasIdx(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
						} 
					}	
					
					qtPeles += loteExpediente.getQtPeles().intValue();
					
					/*
					 * -2.Cria os classificados do(s) lote(s) 
					 */
					List<ClassificadoExpediente> listClassificadosExpedientes = createClassificadoExpedienteFromEscalaAbate(escalaAbate, loteExpediente, parametroEstoqueCouro, parametroIndustrial, nmUsuario);
					
					// Classifications are built after the quantities, so those without their own
					// counts take the lot's final totals.
					loteExpediente.setClassificadosExpedientes(listClassificadosExpedientes);
					
					List<LoteExpedienteIdx> lotesIdx = createLoteIdx(empresaLogada, expediente.getDtExpediente());
					
					/*
					 * -3.Cria os indexadores do Lote de Expediente 
					 */
					if(lotesIdx != null){
						// For each lot Idx row, a value total is computed over the kept price
						// lists and the positive suppliers, but stored only on the row of the main
						// index passed in.
						for(LoteExpedienteIdx idx: lotesIdx){
							idx.setUsuarioStamp(nmUsuario);
							idx.setLoteExpediente(loteExpediente);
							
							List<ListaPrecoCouroFornecedor> listaPrecoCouroFornecedorAtual = new ArrayList<ListaPrecoCouroFornecedor>();
							int x = 0;
							int y = 0;
							
							// Keeps the first list and each later list whose supplier code differs
							// from the last one kept, so adjacent lists of one supplier count
							// once: lists for A, A, B give A, B.
							for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listListasPrecosCourosFornecedores)
							{
								if (x == 0) {
									listaPrecoCouroFornecedorAtual.add(listaPrecoCouroFornecedor);
									x++;
								}
								else
								{
									if (!listaPrecoCouroFornecedor.getPessoaFornecedor().getCdPessoa().equals(listaPrecoCouroFornecedorAtual.get(y).getPessoaFornecedor().getCdPessoa())) 
									{
										listaPrecoCouroFornecedorAtual.add(listaPrecoCouroFornecedor);
										y++;
									}
								}
							}
						
							Double vlUnitario = 0.00;
							Double vlBonificacaoPorUn = 0.00;
							double vlTotal = 0.00;
							double vlBonificacao = 0.00;
							double vlTotalGeral = 0;
							
							Nomenclator nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, false);
							
							for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listaPrecoCouroFornecedorAtual)
							{
								// For each kept list and positive supplier, a fresh zeroed lot
								// replays the nomenclator quantities for that supplier alone, so
								// the value reflects that supplier's planned quantity, not the
								// running total of the aggregate lot.
								for(Iterator<EscalaAbateDiaFornecedor> iterator = escalaAbateDia.getEscalasAbatesDiasFornecedores().iterator(); iterator.hasNext();) 
								{
									escalaAbateDiaFornecedor = iterator.next();
									
									if(escalaAbateDiaFornecedor.getQtPrevista() > 0)
									{
										
										LoteExpediente loteExp = new LoteExpediente();
										loteExp.setPessoaFornecedor(escalaAbateDiaFornecedor.getPessoaFornecedor());
										loteExp.setUnidadeMedida(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
										loteExp.setUnidadeMedidaEst(parametroEstoqueCouro.getUnidadeMedidaF1());
										loteExp.setUnidadeMedidaEstGer(parametroEstoqueCouro.getUnidadeMedidaGerF1());
										loteExp.setQtPrincipal(0d);
										loteExp.setQtGerencial(0d);
										loteExp.setQtPeles(0d);
										loteExp.setQtLoteExpediente(0d);
										loteExp.setQtPeso(0d);
										loteExp.setQtPesQuadrados(0d);
										
										
										// A null nomenclator throws here, before any quantity or
										// value is read.
										if (nomenclatorTamanho == null) 
											showMessageNomenclatorNull(empresaLogada, escalaAbate);
										else
										{
											if(escalaAbateDiaFornecedor.getUnidadeMedida().equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida()))
											{
												loteExp =  updateLoteExpedienteFromNomenclator(loteExp, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), 1D);
											}
											else
											{
												if (("PC".equals(escalaAbateDiaFornecedor.getUnidadeMedida().getCdUnidadeMedida())) && ("KG".equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida().getCdUnidadeMedida())))
													loteExp = updateLoteExpedienteFromNomenclator(loteExp, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());	
												else
												{
													// The unit-restricted lookup uses the aggregate
													// lot's size version, and its result replaces
													// nomenclatorTamanho for the remaining passes of
													// this Idx row.
													nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, true);
													
													if (nomenclatorTamanho != null)
													{
														loteExp =  updateLoteExpedienteFromNomenclator(loteExp, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());
													}
													else
													{
														showMessageNomenclatorNull(empresaLogada, escalaAbate);	
													}
												}
											}
										}
										
										
										// Only a supplier matching the list's supplier code adds
										// value: base price × qtLoteExpediente plus the bonus,
										// which multiplies qtPeso for a KG bonus unit,
										// qtPesQuadrados for P2, and qtPeles for any other unit.
										if (loteExp.getPessoaFornecedor().getCdPessoa().equals(listaPrecoCouroFornecedor.getPessoaFornecedor().getCdPessoa()))
										{
											vlUnitario = listaPrecoCouroFornecedor.getListaPrcFornecedorCompraIdx(indiceEconomico).getVlPrecoBase(); 
											vlBonificacaoPorUn = listaPrecoCouroFornecedor.getListaPrcFornecedorBonificacaoIdx(indiceEconomico).getVlBonificacao();
											
											vlTotal = vlUnitario * loteExp.getQtLoteExpediente();
											
											if ("KG".equals(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida())) 
												 vlBonificacao = vlBonificacaoPorUn * loteExp.getQtPeso(); 
											else if ("P2".equals(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida()))
										 		vlBonificacao	= vlBonificacaoPorUn * loteExp.getQtPesQuadrados();
											else
												vlBonificacao = vlBonificacaoPorUn * loteExp.getQtPeles();
											
											// E.g. base price 4 with qtLoteExpediente 100 gives
											// 400; a KG bonus of 0.5 with qtPeso 100 adds 50;
											// vlTotalGeral grows by 450.
											vlTotalGeral += (vlTotal + vlBonificacao);
											
										}
										
									}
								}
							}
							
							//A definição da linha abaixo significa que o idx foi preenchido com o indice economico principal da empresa!
							if(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico()))
							{
								idx.setVlTotal(new Double(vlTotalGeral));
							}
						}
						
						loteExpediente.setLotesExpedientesIdx(lotesIdx);
					}
					
					listLotesExpedientes.add(loteExpediente);
				
					// The list holds only this day's lot.
					expediente.setLotesExpedientes(listLotesExpedientes);
					
					// Header hides are reset to 0 and then summed from the lots with
					// DecimalUtil.somar at three decimals.
					expediente.setQtPeles(0d);
					for (LoteExpediente loteExpediente2 : listLotesExpedientes) {
						expediente.setQtPeles(DecimalUtil.somar(expediente.getQtPeles(), loteExpediente2.getQtPeles(),3));
					}

					/*
					 * -4.Atualizando os indexadores do Lote do expediente
					 */
					expediente = udpateValuesLoteExpedienteIdx(empresaLogada,expediente);
					
					/*
					 * -5.Cria o relacionamento entre o expediente criado e a Escala de Abate
					 */
					List<EscalaAbateDiaExpediente> listEscalasAbatesDiasExpedientes = createEscalaAbateDiaExpedienteFromEscalaAbate(nmUsuario, escalaAbateDia, expediente);
					
					expediente.setEscalasAbatesDiasExpedientes(listEscalasAbatesDiasExpedientes);
						
					// save sees no id and runs the full new-expediente path, including facade
					// opening and order receipt, inside this method's transaction.
					save(expediente);
				}
				
				// null means every schedule day was built and saved.
				return null;
				
			} catch (BusinessRuleException bre){
				throw bre;
			} catch (AntaraException be){
				throw be;
			} catch (Exception e){
				// Any other failure, such as a missing value while building, reaches the caller as
				// a SystemException.
				throw new SystemException(e);
			}
	}
	
	/**
	 * Like geraExpedienteEscalaAbate, but builds one lot per supplier with positive planned
	 * quantity, numbered by sqLoteExpediente and linked to its EscalaAbateDiaFornecedor. Suppliers
	 * without a price list raise FornecedorSemListaPrecoCouroException carrying them, instead of
	 * being returned. Stock units come from the order item's product. Returns null after saving
	 * every day's expediente.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public List<Pessoa> geraExpedienteEscalaAbateFornecedor(Empresa empresaLogada, IndiceEconomico indiceEconomico, LocalDate dtGeracaoExpediente, Integer idEscalaAbate, OperacaoEstoque operacaoEstoque, LocalizacaoEstoque localizacaoEstoque, String nmUsuario, ParametroEstoqueCouro parametroEstoqueCouro)throws AntaraException {
			
			try {
				
				List<EscalaAbateDia> listEscalasAbatesDias;
				
				List<ListaPrecoCouroFornecedor>listListasPrecosCourosFornecedores;
				
				/*
				 * -1.Realiza validacoes e recupera objeto da base
				 */
				HashMap<String, Object> map = validacaoGeracaoExpediente(empresaLogada, dtGeracaoExpediente, idEscalaAbate);
				
				List<Pessoa> listFornecedoresSemListasPrecosCouros = (List<Pessoa>) map.get("listFornecedoresSemListasPrecosCouros");
				
				if(listFornecedoresSemListasPrecosCouros != null && listFornecedoresSemListasPrecosCouros.size() > 0){
					throw new FornecedorSemListaPrecoCouroException(listFornecedoresSemListasPrecosCouros);
				}
				
				ParametroIndustrial parametroInd = parametroIndustrialBO.get(empresaLogada);
				
				listEscalasAbatesDias = (List<EscalaAbateDia>)map.get("listEscalasAbatesDias");	
				listListasPrecosCourosFornecedores = (List<ListaPrecoCouroFornecedor>) map.get("listListasPrecosCourosFornecedores");
				
				List<LoteExpediente> listlotesExpedientes = new ArrayList<LoteExpediente>();
				
				
				//=> 1ª Montagem do expediente!
				for (EscalaAbateDia escalaAbateDia : listEscalasAbatesDias){
					EscalaAbate escalaAbate = escalaAbateDia.getEscalaAbate();
					
					
					//=> 2ª Montagem dos parametros iniciais do expediente!
					
					Expediente expediente = createExpedienteFromEscalaAbate(empresaLogada, indiceEconomico, operacaoEstoque, localizacaoEstoque, nmUsuario, escalaAbateDia);
					
					//=> 3ª Montagem dos lotes do expediente!
					EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = new EscalaAbateDiaFornecedor();
					
					// The sequence counts only positive suppliers: planned 0, 30, 50 give lots 1
					// and 2.
					int sqLoteExpediente = 0; 
					
					listlotesExpedientes = new ArrayList<LoteExpediente>();
					
					
					for(Iterator<EscalaAbateDiaFornecedor> iterator = escalaAbateDia.getEscalasAbatesDiasFornecedores().iterator(); iterator.hasNext();){
						escalaAbateDiaFornecedor = iterator.next();
						
						if (escalaAbateDiaFornecedor.getQtPrevista() > 0){
							sqLoteExpediente++;
							
							// The supplier link is passed so the lot records which schedule
							// supplier it came from; the helper sets sequence 1, which the next
							// line replaces.
							LoteExpediente loteExpediente = createLoteExpedienteFromEscalaAbate(expediente, escalaAbate, escalaAbateDiaFornecedor, nmUsuario);
							
							loteExpediente.setSqLoteExpediente(new Integer(sqLoteExpediente));
							loteExpediente.setPessoaFornecedor(escalaAbateDiaFornecedor.getPessoaFornecedor());
							loteExpediente.setUnidadeMedida(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
							loteExpediente.setUnidadeMedidaEst(escalaAbate.getItemPedidoCompraCouro().getProduto().getUnidadeMedida());
							loteExpediente.setUnidadeMedidaEstGer(escalaAbate.getItemPedidoCompraCouro().getProduto().getUnidadeMedidaGerencial());
							
							Nomenclator nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, false);
							
							if (nomenclatorTamanho == null) 
								showMessageNomenclatorNull(empresaLogada, escalaAbate);
							else
							{
								// Units here are compared with equals on the objects, not by id
								// text as in the aggregate variant.
								if(escalaAbateDiaFornecedor.getUnidadeMedida().equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida())){
									loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), 1D);
								} 
								else
								{
									// Same three unit cases as the aggregate variant: equal units
									// use weight factor 1, PC against KG uses the weight per hide,
									// and anything else repeats the lookup with the order item's
									// unit.
									if (("PC".equals(escalaAbateDiaFornecedor.getUnidadeMedida().getCdUnidadeMedida())) && ("KG".equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida().getCdUnidadeMedida())))
										loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());
									else
									{
										nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, true);
										
										if (nomenclatorTamanho != null)
											loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());
										else
											showMessageNomenclatorNull(empresaLogada, escalaAbate);
									}
								}
							}
							
							// The lot's purchase Idx rows come from the matching price lists of
							// its supplier; the last match wins.
							for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listListasPrecosCourosFornecedores){  
								if (loteExpediente.getPessoaFornecedor().equals(listaPrecoCouroFornecedor.getPessoaFornecedor())){
									loteExpediente.setListasPrecosCourosFornecedoresComprasIdx(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
								}
							}
							
							
							/*
							 * -2.Cria os classificados do(s) lote(s) 
							 */
							List<ClassificadoExpediente> listClassificadosExpedientes = createClassificadoExpedienteFromEscalaAbate(escalaAbate, loteExpediente, parametroEstoqueCouro, parametroInd, nmUsuario);
							
							loteExpediente.setClassificadosExpedientes(listClassificadosExpedientes);
							
							List<LoteExpedienteIdx> lotesIdx = createLoteIdx(empresaLogada, expediente.getDtExpediente());
							
							/*
							 * -3.Cria os indexadores do Lote de Expediente 
							 */
							if(lotesIdx != null){
								// For each lot Idx row the kept price lists are scanned for the
								// lot's supplier; only the row of the main index stores the total.
								for(LoteExpedienteIdx idx: lotesIdx){
									idx.setUsuarioStamp(nmUsuario);
									idx.setLoteExpediente(loteExpediente);
									
									List<ListaPrecoCouroFornecedor> listaPrecoCouroFornecedorAtual = new ArrayList<ListaPrecoCouroFornecedor>();
									int x = 0;
									int y = 0;
									
									for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listListasPrecosCourosFornecedores){
										if (x == 0) {
											listaPrecoCouroFornecedorAtual.add(listaPrecoCouroFornecedor);
											x++; 
										}
										else
										{
											if (!listaPrecoCouroFornecedor.getPessoaFornecedor().getCdPessoa().equals(listaPrecoCouroFornecedorAtual.get(y).getPessoaFornecedor().getCdPessoa())) 
											{
												listaPrecoCouroFornecedorAtual.add(listaPrecoCouroFornecedor);
												y++;
											}
										}
									}
								
									Double vlUnitario = 0.00;
									Double vlBonificacaoPorUn = 0.00;
									double vlTotal = 0.00;
									double vlBonificacao = 0.00;
									double vlTotalGeral = 0;
									
									// A fresh lookup without unit for this row, replacing any
									// unit-restricted result taken above.
									nomenclatorTamanho = returnNomenclatorTamanho(empresaLogada, escalaAbate, loteExpediente, false);
									
									for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listaPrecoCouroFornecedorAtual)
									{
										 
										// The lot's quantities are zeroed and refilled from
										// nomenclatorTamanho on each kept list before the value is
										// computed, so they are not added twice.
										if(escalaAbateDiaFornecedor.getQtPrevista() > 0){
											loteExpediente.setPessoaFornecedor(escalaAbateDiaFornecedor.getPessoaFornecedor());
											loteExpediente.setUnidadeMedida(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
											loteExpediente.setUnidadeMedidaEst(escalaAbate.getItemPedidoCompraCouro().getProduto().getUnidadeMedida());
											loteExpediente.setUnidadeMedidaEstGer(escalaAbate.getItemPedidoCompraCouro().getProduto().getUnidadeMedidaGerencial());
											loteExpediente.setQtPrincipal(0d);
											loteExpediente.setQtGerencial(0d);
											loteExpediente.setQtPeles(0d);
											loteExpediente.setQtLoteExpediente(0d);
											loteExpediente.setQtPeso(0d);
											loteExpediente.setQtPesQuadrados(0d);
											
											if (nomenclatorTamanho == null) 
												showMessageNomenclatorNull(empresaLogada, escalaAbate);
											else
											{
												if(escalaAbateDiaFornecedor.getUnidadeMedida().equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida()))
												{
													loteExpediente =  updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), 1D);
												}
												else
												{
													if (("PC".equals(escalaAbateDiaFornecedor.getUnidadeMedida().getCdUnidadeMedida())) && ("KG".equals(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida().getCdUnidadeMedida())))
														loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());	
													else
														loteExpediente = updateLoteExpedienteFromNomenclator(loteExpediente, escalaAbateDiaFornecedor, nomenclatorTamanho.getQuantidadePele(), nomenclatorTamanho.getPesoPele());
												}
											}

											
											// The first list whose supplier code matches the lot's
											// supplier adds price × qtLoteExpediente plus the
											// bonus, and break ends the scan, so one list counts
											// per Idx row.
											if (loteExpediente.getPessoaFornecedor().getCdPessoa().equals(listaPrecoCouroFornecedor.getPessoaFornecedor().getCdPessoa()))
											{
												vlUnitario = listaPrecoCouroFornecedor.getListaPrcFornecedorCompraIdx(indiceEconomico).getVlPrecoBase(); 
												vlBonificacaoPorUn = listaPrecoCouroFornecedor.getListaPrcFornecedorBonificacaoIdx(indiceEconomico).getVlBonificacao();
												
												vlTotal = vlUnitario * loteExpediente.getQtLoteExpediente();
												
												// Bonus base by the list's bonus unit: KG uses
												// qtPeso, P2 uses qtPesQuadrados, any other unit
												// qtPeles.
												if ("KG".equals(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida())) 
													 vlBonificacao = vlBonificacaoPorUn * loteExpediente.getQtPeso(); 
												else if ("P2".equals(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao().getCdUnidadeMedida()))
											 		vlBonificacao	= vlBonificacaoPorUn * loteExpediente.getQtPesQuadrados();
												else
													vlBonificacao = vlBonificacaoPorUn * loteExpediente.getQtPeles();
												
												vlTotalGeral += (vlTotal + vlBonificacao);
												break;
											}
											
										}
									}
									//A definição da linha abaixo significa que o idx foi preenchido com o indice economico principal da empresa!
									if(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indiceEconomico.getIdIndiceEconomico()))
									{
										idx.setVlTotal(new Double(vlTotalGeral));
									}
								}
								loteExpediente.setLotesExpedientesIdx(lotesIdx);
							}
							
							
							listlotesExpedientes.add(loteExpediente);
						}
					}
					// The day's lots, one per positive supplier, become the expediente's lot list.
					expediente.setLotesExpedientes(listlotesExpedientes);

					expediente.setQtPeles(0d);
					for (LoteExpediente loteExpediente2 : listlotesExpedientes) {
						expediente.setQtPeles(DecimalUtil.somar(expediente.getQtPeles(), loteExpediente2.getQtPeles(),3));
					}
					
					/*
					 * -4.Atualizando os indexadores do Lote do expediente
					 */
					expediente = udpateValuesLoteExpedienteIdx(empresaLogada, expediente);
					
					/*
					 * -5.Criando o relacionamento do expediente com os itens da escala de abate
					 */
					List<EscalaAbateDiaExpediente> listEscalasAbatesDiasExpedientes = createEscalaAbateDiaExpedienteFromEscalaAbate(nmUsuario, escalaAbateDia, expediente);
					
					expediente.setEscalasAbatesDiasExpedientes(listEscalasAbatesDiasExpedientes);
					
					save(expediente);
				}
				
				
				return null;
			} catch (BusinessRuleException bre){
				throw bre;
			} catch (AntaraException be){
				throw be;
			} catch (Exception e){
				throw new SystemException(e);
		}
	}
	
	/**
	 * Builds an unsaved expediente for a schedule day: the day's date, the year parsed from the
	 * first four characters of the schedule's nrAnoMes, header data from the order item's purchase
	 * order, the next number for that year and company, situation N, zero cost percentage and
	 * hides, and one ExpedienteIdx per company indexer linked back to it. Integer parsing throws
	 * NumberFormatException when those characters are not digits.
	 */
	private Expediente createExpedienteFromEscalaAbate(Empresa empresaLogada, 
			IndiceEconomico indiceEconomico, OperacaoEstoque operacaoEstoque,
			LocalizacaoEstoque localizacaoEstoque, String nmUsuario,
			EscalaAbateDia escalaAbateDia) throws AntaraException {
		
		EscalaAbate escalaAbate = escalaAbateDia.getEscalaAbate();
		Expediente expediente = new Expediente();
		expediente.setDtExpediente(escalaAbateDia.getDtEscalaAbate());
		expediente.setEmpresa(empresaLogada);
		expediente.setIndiceEconomico(indiceEconomico);
		expediente.setNrAno(new Integer(escalaAbate.getNrAnoMes().substring(0, 4)));
		expediente.setPedidoCompraCouro(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro());
		expediente.setDmModal(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getDmModal());
		expediente.setAgenciador(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getAgenciador());
		expediente.setDmRecepcao(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getDmRecepcao());
		expediente.setDmSiglaFrete(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getDmSiglaFrete());
		expediente.setDmTipoMoeda(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getDmTipoMoeda());
		expediente.setDmDocumentoRetirado("N");
		expediente.setDmSituacao("N"); //Aberto
		expediente.setIdExpediente(null);
		// Assigned here, so save keeps this number instead of generating one.
		expediente.setNrExpediente(getProximoNumeroExpediente(expediente.getNrAno(), empresaLogada));
		expediente.setOperacaoEstoque(operacaoEstoque);
		expediente .setLocalizacaoEstoque(localizacaoEstoque);
		expediente.setPais(escalaAbate.getItemPedidoCompraCouro().getPais());
		expediente.setPeDesconto(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getPeDesconto());
		expediente.setPessoaFornecedor(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());
		expediente.setPeCustos(0d);
		expediente.setPessoaFuncionario(null);//nulo
		expediente.setPessoaTransportador(null);//nulo
		expediente.setQtPeles(0d);
		expediente.setUsuarioStamp(nmUsuario);
		
		/*
		 * Criando os indexadores do Expediente
		 */
		List<ExpedienteIdx> expedientesIdx = createIdx(empresaLogada, expediente.getDtExpediente());//Criação dos indexadores
		
		// Idx rows are linked to the header only when createIdx found indexers; save later reads
		// the first of them.
		if(expedientesIdx != null){
			for(ExpedienteIdx expedienteIdx: expedientesIdx){
				expedienteIdx.setUsuarioStamp(nmUsuario);
				expedienteIdx.setExpediente(expediente);
			}			
			expediente.setExpedientesIdx(expedientesIdx);	
		}
		return expediente;
	}

	/**
	 * Builds an unsaved lot whose characteristics come from the schedule's order item, or from the
	 * schedule's product when there is none, in which case the country is the company city's
	 * state's country. Quantities start at 0, sequence at 1, situation A, stock operation and
	 * location are copied from the header, and a LoteExpedienteBatch is attached last.
	 */
	private LoteExpediente createLoteExpedienteFromEscalaAbate(
			Expediente expediente, EscalaAbate escalaAbate, EscalaAbateDiaFornecedor escalaAbateDiaFornecedor, String nmUsuario) {
		
		LoteExpediente loteExpediente = new LoteExpediente();
		
		if(escalaAbate.getItemPedidoCompraCouro() != null) { //iniciando atributos do lote do expedienete
			loteExpediente.setAnimalBase(escalaAbate.getItemPedidoCompraCouro().getAnimalBase());
			loteExpediente.setArtigo(escalaAbate.getItemPedidoCompraCouro().getArtigo());
			loteExpediente.setCaracteristicaMedida(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaMedida());
			loteExpediente.setCaracteristicaPele(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaPele());
			loteExpediente.setConservacaoPele(escalaAbate.getItemPedidoCompraCouro().getConservacaoPele());
			loteExpediente.setCor(escalaAbate.getItemPedidoCompraCouro().getCor());
			loteExpediente.setEstadoPele(escalaAbate.getItemPedidoCompraCouro().getEstadoPele());
			loteExpediente.setItemPedidoCompraCouro(escalaAbate.getItemPedidoCompraCouro());
			loteExpediente.setNomenclatorVersaoClasse(escalaAbate.getItemPedidoCompraCouro().getNomenclatorVerClasse());
			loteExpediente.setNomenclatorVersaoTamanho(escalaAbate.getItemPedidoCompraCouro().getNomenclatorVerTamanho());
			loteExpediente.setQualidade(escalaAbate.getItemPedidoCompraCouro().getQualidade());
			loteExpediente.setSubCaracteristicaPele(escalaAbate.getItemPedidoCompraCouro().getSubCaracteristicaPele());
			loteExpediente.setTipoAcabado(escalaAbate.getItemPedidoCompraCouro().getTipoAcabado());
			loteExpediente.setTipoPelo(escalaAbate.getItemPedidoCompraCouro().getTipoPelo());
			loteExpediente.setPais(escalaAbate.getItemPedidoCompraCouro().getPais());
			loteExpediente.setProduto(escalaAbate.getItemPedidoCompraCouro().getProduto());
		} else {
			Produto produto = escalaAbate.getProduto();
			
			loteExpediente.setProduto(produto);
			loteExpediente.setAnimalBase(produto.getAnimalBase());
			loteExpediente.setArtigo(produto.getArtigo());
			loteExpediente.setCaracteristicaMedida(produto.getCaracteristicaMedida());
			loteExpediente.setCaracteristicaPele(produto.getCaracteristicaPele());
			loteExpediente.setConservacaoPele(produto.getConservacaoPele());
			loteExpediente.setCor(produto.getCor());
			loteExpediente.setEstadoPele(produto.getEstadoPele());
			loteExpediente.setQualidade(produto.getQualidade());
			loteExpediente.setSubCaracteristicaPele(produto.getSubCaracteristicaPele());
			loteExpediente.setTipoAcabado(produto.getTipoAcabado());
			loteExpediente.setTipoPelo(produto.getTipoPelo());
			loteExpediente.setPais(expediente.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		}
		loteExpediente.setExpediente(expediente);
		loteExpediente.setUsuarioStamp(nmUsuario);
		loteExpediente.setDmSituacao("A"); //Aberto(ja vem assim)
		loteExpediente.setDtUltimaClassificacao(null);//nulo
		loteExpediente.setIdLoteExpediente(null);
		loteExpediente.setItemNotaFornecedor(null);//nulo
		loteExpediente.setOrigemPreLancamento(null);//nulo
		loteExpediente.setPeDespesas(0d);
		loteExpediente.setPeQuebraMetragem(0d);
		loteExpediente.setPeRendimentoCompra(0d);
		loteExpediente.setQtGerencialSaldo(0d);
		loteExpediente.setQtLoteExpediente(0d);
		loteExpediente.setQtPelesClassificadas(0d);
		loteExpediente.setQtPelesSaldo(0d);
		loteExpediente.setQtPrincipal(0d);
		loteExpediente.setQtGerencial(0d);
		loteExpediente.setQtPesQuadrados(0d);
		loteExpediente.setQtPeles(0d);
		loteExpediente.setQtPeso(0d);
		loteExpediente.setSqLoteExpediente(1);
		loteExpediente.setSugestaoContabil(null);//nulo
		loteExpediente.setDmEstoqueVolume("N");
		loteExpediente.setOperacaoEstoque(expediente.getOperacaoEstoque());
		loteExpediente.setLocalizacaoEstoque(expediente.getLocalizacaoEstoque());
		
		// Only the per-supplier generation passes a schedule supplier; the aggregate one passes
		// null and leaves the link list unset.
		if(escalaAbateDiaFornecedor != null) // montagem do relacionamento entre loteExpediente e EscalaAbateDiaFornecedor
		{
			loteExpediente.setEscalasAbatesDiasFornecedores(new ArrayList<EscalaAbateDiaFornecedor>());
			loteExpediente.getEscalasAbatesDiasFornecedores().add(escalaAbateDiaFornecedor);
		}
		// Created after the product is set, because the batch copies the lot's product.
		loteExpediente.setBatch(criaLoteExpedienteBatch(expediente, loteExpediente, nmUsuario));
		return loteExpediente;
	}

	/**
	 * The batch's creation date is the expediente date and its year is that date's year; the stock
	 * entry time comes from DateUtils joining that date with the current time.
	 */
	private LoteExpedienteBatch criaLoteExpedienteBatch(Expediente expediente, LoteExpediente loteExpediente, String nmUsuario) {
		LoteExpedienteBatch batch = new LoteExpedienteBatch();
		
		batch.setDtCriacao(expediente.getDtExpediente());
		batch.setDtEntradaEstoque(DateUtils.convertLocalDateToLocalDateTimeCheckDataAtual(expediente.getDtExpediente(), new LocalDateTime()));
		batch.setNrAno(expediente.getDtExpediente().getYear());
		batch.setUsuarioStamp(nmUsuario);
		batch.setEmpresa(expediente.getEmpresa());
		batch.setLoteExpediente(loteExpediente);
		batch.setProduto(loteExpediente.getProduto());
		
		return batch;
	}

	/**
	 * One ClassificadoExpediente per classification of the schedule's order item. Hides and
	 * principal quantity come from the order classification when set, else from the lot totals;
	 * square feet likewise, with qtGerencial converted by ConversorUnidade between the industrial
	 * P2 unit and the stock parameter's managerial F1 unit. Class, size and percentage come from
	 * the order classification, sub-type from ParametroEstoqueCouro.
	 */
	private List<ClassificadoExpediente> createClassificadoExpedienteFromEscalaAbate(
			EscalaAbate escalaAbate, LoteExpediente loteExpediente,
			ParametroEstoqueCouro parametroEstoqueCouro, 
			ParametroIndustrial parametroIndustrial, 
			String nmUsuario) throws PersistenceMechanismException 
	{

		List<ClassificadoExpediente> listClassificadosExpedientes = new ArrayList<ClassificadoExpediente>(); 
		for (ClassificadoPedidoCompraCouro classificadoPedidoCompraCouro : escalaAbate.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros() ){
			ClassificadoExpediente classificadoExpediente = new ClassificadoExpediente();
			classificadoExpediente.setClasse(classificadoPedidoCompraCouro.getClasse());
			
			if(classificadoPedidoCompraCouro.getQtPeles() != null)
			{
				classificadoExpediente.setQtPeles(classificadoPedidoCompraCouro.getQtPeles());
				classificadoExpediente.setQtPrincipal(classificadoPedidoCompraCouro.getQtPeles());
			}
			else
			{
				classificadoExpediente.setQtPeles(loteExpediente.getQtPeles());
				classificadoExpediente.setQtPrincipal(loteExpediente.getQtPrincipal());
			}
			
			if(classificadoPedidoCompraCouro.getQtPesQuadrados() != null)
			{
				classificadoExpediente.setQtPesQuadrados(classificadoPedidoCompraCouro.getQtPesQuadrados());
				classificadoExpediente.setQtGerencial(ConversorUnidade.valorConvertido(parametroIndustrial.getUnidadeMedidaP2(), parametroEstoqueCouro.getUnidadeMedidaGerF1(), classificadoPedidoCompraCouro.getQtPesQuadrados()));
			}
			else
			{
				classificadoExpediente.setQtPesQuadrados(loteExpediente.getQtPesQuadrados());	
				classificadoExpediente.setQtGerencial(ConversorUnidade.valorConvertido(parametroIndustrial.getUnidadeMedidaP2(), parametroEstoqueCouro.getUnidadeMedidaGerF1(), loteExpediente.getQtPesQuadrados()));
			}
			
			
			classificadoExpediente.setTamanho(classificadoPedidoCompraCouro.getTamanho());
			classificadoExpediente.setUsuarioStamp(nmUsuario);
			classificadoExpediente.setIdClassificadoExpediente(null);
			classificadoExpediente.setSubTipo(parametroEstoqueCouro.getSubTipo());
			classificadoExpediente.setLoteExpediente(loteExpediente);
			classificadoExpediente.setPeClasseTamanho(classificadoPedidoCompraCouro.getPeClasseTamanho());
			
			listClassificadosExpedientes.add(classificadoExpediente);
		}
		return listClassificadosExpedientes;
	}

	/**
	 * Wraps the single link between the schedule day and the new expediente in a one-element list.
	 */
	private List<EscalaAbateDiaExpediente> createEscalaAbateDiaExpedienteFromEscalaAbate(String nmUsuario, EscalaAbateDia escalaAbateDia, Expediente expediente) { 
		EscalaAbateDiaExpediente escalaAbateDiaExpediente = new EscalaAbateDiaExpediente();
		escalaAbateDiaExpediente.setEscalaAbateDia(escalaAbateDia);
		escalaAbateDiaExpediente.setUsuarioStamp(nmUsuario);
		escalaAbateDiaExpediente.setExpediente(expediente);
		List<EscalaAbateDiaExpediente> listEscalasAbatesDiasExpedientes = new ArrayList<EscalaAbateDiaExpediente>();
		listEscalasAbatesDiasExpedientes.add(escalaAbateDiaExpediente);
		return listEscalasAbatesDiasExpedientes;
	}

	/**
	 * Adds one supplier's planned quantity to the lot in place: hides and principal by the count,
	 * square feet and managerial by count × quantidadePele, lot quantity and weight by count ×
	 * pesoPele. E.g. 100 planned with 12 and 1 adds 100, 1200 and 100. The same lot object is
	 * returned.
	 */
	private LoteExpediente updateLoteExpedienteFromNomenclator(LoteExpediente loteExpediente, 
			EscalaAbateDiaFornecedor escalaAbateDiaFornecedor, double nomenclatorTamanhoQuantidadePele, double nomenclatorTamanhoPesoPele) {
		loteExpediente.setQtPeles(DecimalUtil.somar(loteExpediente.getQtPeles(), escalaAbateDiaFornecedor.getQtPrevista(),0));
		loteExpediente.setQtPrincipal(DecimalUtil.somar(loteExpediente.getQtPrincipal(), escalaAbateDiaFornecedor.getQtPrevista(),0));
		loteExpediente.setQtPesQuadrados(new Double(loteExpediente.getQtPesQuadrados() + escalaAbateDiaFornecedor.getQtPrevista().doubleValue() * nomenclatorTamanhoQuantidadePele)); 
		loteExpediente.setQtLoteExpediente(new Double(loteExpediente.getQtLoteExpediente() + escalaAbateDiaFornecedor.getQtPrevista().doubleValue() * nomenclatorTamanhoPesoPele));
		loteExpediente.setQtGerencial(new Double(loteExpediente.getQtGerencial() + escalaAbateDiaFornecedor.getQtPrevista().doubleValue() * nomenclatorTamanhoQuantidadePele));
		loteExpediente.setQtPeso(new Double(loteExpediente.getQtPeso() + escalaAbateDiaFornecedor.getQtPrevista().doubleValue() * nomenclatorTamanhoPesoPele));
		return loteExpediente;
	}

	/**
	 * For each lot Idx row with a purchase Idx of the same index id, sets the rate from the price
	 * list and derives values from the row's vlTotal: unitário and rendimento as total /
	 * qtLoteExpediente, per hide as total / qtPeles, per square foot as total / qtPesQuadrados. It
	 * also stores fabrication cost and sale tariff and adds the lot total into the header row of
	 * that index. E.g. 450 over 100, 100 and 1250 gives 4.5, 4.5, 0.36.
	 */
	private Expediente udpateValuesLoteExpedienteIdx(Empresa empresaLogada,	Expediente expediente) throws AntaraException 
	{
		for (LoteExpediente loteExpediente2 : expediente.getLotesExpedientes())
		{
			for (LoteExpedienteIdx loteExpedienteIdx : loteExpediente2.getLotesExpedientesIdx()) 
			{
				// Each lot needs purchase Idx rows from a price list; the generation methods set
				// them from the matched list before calling this.
				for (ListaPrecoCouroFornecedorCompraIdx compraIdx : loteExpediente2.getListasPrecosCourosFornecedoresComprasIdx()) {

					if(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue() == compraIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue())
					{
						loteExpedienteIdx.setVlIndEconomico(compraIdx.getVlIndEconomico());
						loteExpedienteIdx.setVlUnitario(new Double(loteExpedienteIdx.getVlTotal() / loteExpediente2.getQtLoteExpediente()));
						// calculaCusto and calculaTarifaVenda run for every matching pair, so a
						// lot whose classification has no tariff fails here with
						// TarifaCompraInexistenteException.
						HashMap<String, Object> valorIndice = calculaCusto(loteExpediente2,empresaLogada);
						
						loteExpedienteIdx.setVlCustoFabricacao ((Double)valorIndice.get("valor"));

						HashMap<String, Object> valoresRetorno = calculaTarifaVenda(loteExpediente2.getClassificadosExpedientes(), empresaLogada);
						Double vlTarifaVenda = (Double) valoresRetorno.get("somaPrecoVenda");
						loteExpedienteIdx.setVlPrecoVendaRc(vlTarifaVenda);
						loteExpedienteIdx.setVlUnitarioPeles (new Double( loteExpedienteIdx.getVlTotal() / loteExpediente2.getQtPeles() ));
						loteExpedienteIdx.setVlUnitarioPesQuad (new Double( loteExpedienteIdx.getVlTotal() / loteExpediente2.getQtPesQuadrados() ));
						loteExpedienteIdx.setVlRendimentoCompraPele (new Double( loteExpedienteIdx.getVlTotal() / loteExpediente2.getQtLoteExpediente() ));
						
						for (ExpedienteIdx expedienteIdx : expediente.getExpedientesIdx()) {
							if(expedienteIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue() == loteExpedienteIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().intValue())
							{
								expedienteIdx.setVlIndEconomico(loteExpedienteIdx.getVlIndEconomico());
								// Header totals start at 0 from createIdx, so after the loops they
								// hold the sum of all lot totals for that index.
								expedienteIdx.setVlTotal(new Double(expedienteIdx.getVlTotal() + loteExpedienteIdx.getVlTotal().doubleValue()));
							}	
						}
					}
				}
			}
		}
		return expediente;
	}

	/**
	 * Always throws a BusinessRuleException whose text lists translated labels with the schedule
	 * year, company and the order item's characteristics, country, agenciador and unit, one per
	 * CRLF line, printing a space for absent values. Callers never continue past this call.
	 */
	private void showMessageNomenclatorNull(Empresa empresaLogada, EscalaAbate escalaAbate) throws BusinessRuleException 
	{
		ItemPedidoCompraCouro ipcc = escalaAbate.getItemPedidoCompraCouro();
		
		throw new BusinessRuleException(getTranslation("DADOS_NAO_ENCONTRADOS") +" -> "+getTranslation("ITEM_PEDIDO_COMPRA_COURO") + " x " + getTranslation("NOMENCLATOR")
				+"\r\n" + getTranslation("ANO") +": "	+escalaAbate.getNrAnoMes().substring(0, 4)
				+"\r\n"	+ getTranslation("EMPRESA") +": "+(empresaLogada == null ? " " : empresaLogada.getCdEmpresa() + "-" + empresaLogada.getNmFantasia())
				+"\r\n"	+ getTranslation("ESTADO_PELE") +": "+(ipcc.getEstadoPele() == null ? " " : ipcc.getEstadoPele().getCdDetalheCaracteristica() + "-"+ ipcc.getEstadoPele().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("CARAC_PELE") +": "+(ipcc.getCaracteristicaPele() == null ? " " : ipcc.getCaracteristicaPele().getCdDetalheCaracteristica() + "-"+ ipcc.getCaracteristicaPele().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("ANIMAL_BASE") +": "+(ipcc.getAnimalBase() == null ? " " : ipcc.getAnimalBase().getCdDetalheCaracteristica() + "-"+ ipcc.getAnimalBase().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("PAIS") +": "+(ipcc.getPais() == null ? " " : ipcc.getPais().getCdPais() + "-" + ipcc.getPais().getNmPais())
				+"\r\n"	+ getTranslation("AGENCIADOR") +": "+(ipcc == null ? " " : ipcc.getPedidoCompraCouro().getAgenciador() == null ? " " : ipcc.getPedidoCompraCouro().getAgenciador().getIdAgenciador() + "-"+ ipcc.getPedidoCompraCouro().getAgenciador().getNmAgenciador())
				+"\r\n"	+ getTranslation("CARAC_MEDIDA") +": "+(ipcc.getCaracteristicaMedida() == null ? " " : ipcc.getCaracteristicaMedida().getCdDetalheCaracteristica() + "-"+ ipcc.getCaracteristicaMedida().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("CONSERVACAO_PELE") +": "+(ipcc.getConservacaoPele() == null ? " " : ipcc.getConservacaoPele().getCdDetalheCaracteristica() + "-"+ ipcc.getConservacaoPele().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("SUB_CARACTERISTICA") +": "+(ipcc.getSubCaracteristicaPele() == null ? " " : ipcc.getSubCaracteristicaPele().getCdDetalheCaracteristica() + "-"+ ipcc.getSubCaracteristicaPele().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("ARTIGO") +": "+(ipcc.getArtigo() == null ? " " : ipcc.getArtigo().getCdDetalheCaracteristica() + "-"+ ipcc.getArtigo().getNmDetalheCaracteristica())
				+"\r\n"	+ getTranslation("UNIDADE_MEDIDA") +": "+(ipcc.getUnidadeMedida() == null ? " " : ipcc.getUnidadeMedida().getCdUnidadeMedida() + "-"+ ipcc.getUnidadeMedida().getNmUnidadeMedida()));
	}

	/**
	 * Returns the nomenclator of the lot's size version when it has one; otherwise searches by an
	 * example built from the order item's agenciador, characteristics and country plus the
	 * company, and with comUnidade also the item's unit. Several hits are printed to standard
	 * output and the first is used; an empty search throws through showMessageNomenclatorNull
	 * rather than returning null.
	 */
	private Nomenclator returnNomenclatorTamanho(Empresa empresaLogada,
			EscalaAbate escalaAbate, LoteExpediente loteExpediente, boolean comUnidade) throws AntaraException 
	{
		Nomenclator nomenclatorTamanho = null;
		
		if(loteExpediente.getNomenclatorVersaoTamanho() != null) { // caso encontre dados no itemPedido pego-os
			nomenclatorTamanho = loteExpediente.getNomenclatorVersaoTamanho().getNomenclator();
		} else { // caso não encontre pesquiso por um nomenclator de exemplo!
			Nomenclator nomenclat = new Nomenclator();
			nomenclat.setAgenciador(escalaAbate.getItemPedidoCompraCouro().getPedidoCompraCouro().getAgenciador());
			nomenclat.setCaracteristicaMedida(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaMedida());
			nomenclat.setCaracteristicaPele(escalaAbate.getItemPedidoCompraCouro().getCaracteristicaPele());
			nomenclat.setCaracteristicaArtigo(escalaAbate.getItemPedidoCompraCouro().getArtigo());
			nomenclat.setCaracteristicaAnimalBase(escalaAbate.getItemPedidoCompraCouro().getAnimalBase());
			nomenclat.setCaracteristicaConservacaoPele(escalaAbate.getItemPedidoCompraCouro().getConservacaoPele());
			nomenclat.setCaracteristicaEstadoPele(escalaAbate.getItemPedidoCompraCouro().getEstadoPele());
			nomenclat.setEmpresa(empresaLogada);
			nomenclat.setPais(escalaAbate.getItemPedidoCompraCouro().getPais());
			nomenclat.setSubCaracteristicaPele(escalaAbate.getItemPedidoCompraCouro().getSubCaracteristicaPele());
			if (comUnidade) {
				nomenclat.setUnidadeMedida(escalaAbate.getItemPedidoCompraCouro().getUnidadeMedida());
			}

			List<Nomenclator> listNomenclators = nomenclatorBO.queryByExample(nomenclat);
			
			if(listNomenclators != null && listNomenclators.size() > 0) {
				if(listNomenclators.size() >= 2){
					String nrNomenclators = "Encontrados Mais de um Nomenclator: \n";
					for (Nomenclator nomenclator : listNomenclators) {
						nrNomenclators+= nomenclator.getNrNomenclator() + "-" + nomenclator.getNrAno() + "; \n" ;
					}
					System.out.println(nrNomenclators);
				}
				
				nomenclatorTamanho = listNomenclators.get(0);
			}else {
				showMessageNomenclatorNull(empresaLogada, escalaAbate);
			}
		}
		return nomenclatorTamanho;
	}

	/*
	 * Valida a geração do expediente a partir da escala de abate e retorna as escalas do dia,
	 * as listas de preço encontradas e os fornecedores sem lista de preço.
	 */
	private HashMap<String, Object> validacaoGeracaoExpediente(Empresa empresaLogada, LocalDate dtGeracaoExpediente, Integer idEscalaAbate)throws AntaraException {
		// First rule: an expediente already linked to this schedule for the company and date makes
		// generation fail with EXPEDIENTE_JA_EXISTENTE_NESTE_DIA.
		List<Object> param = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select eade ");
		hql.append("from EscalaAbateDiaExpediente as eade ");
		hql.append("inner join eade.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join eade.escalaAbateDia as esad ");
		hql.append("inner join esad.escalaAbate as esab ");
		hql.append("where empr.cdEmpresa = ? ");
		param.add(empresaLogada.getCdEmpresa());
		hql.append("and expe.dtExpediente = ? ");
		param.add(dtGeracaoExpediente);
		hql.append("and esab.idEscalaAbate = ? ");
		param.add(idEscalaAbate);

		List<EscalaAbateDiaExpediente> listEscalasAbatesDiasExpedientes = dao.query(hql.toString(), param.toArray());

		if(listEscalasAbatesDiasExpedientes != null && listEscalasAbatesDiasExpedientes.size() > 0){
			throw new BusinessRuleException(getTranslation("EXPEDIENTE_JA_EXISTENTE_NESTE_DIA"));
		}
		listEscalasAbatesDiasExpedientes = null;

		HashMap<String, Object> map = new HashMap<String, Object>();
		
		//Verificando se existe Escala de Abate
		List<EscalaAbateDia> listEscalasAbatesDias = escalaAbateBO.queryGeracaoExpediente(idEscalaAbate, dtGeracaoExpediente);
		
		List<Pessoa> listFornecedoresSemListasPrecosCouros = new ArrayList<Pessoa>();
		List<ListaPrecoCouroFornecedor> listListasPrecosCourosFornecedores = new ArrayList<ListaPrecoCouroFornecedor>();
		
		// No schedule day for the id and date also fails, with a message that covers zero
		// quantities too.
		if(listEscalasAbatesDias == null ||listEscalasAbatesDias.size() == 0)
			throw new BusinessRuleException(getTranslation("NAO_EXISTE_ESCALA_DE_ABATE_NESTE_DIA")+ " " +getTranslation("OU_QTDE_IGUAL_A_ZERO"));
		
		// The company's price lists are fetched once and matched in memory against every supplier.
		List<ListaPrecoCouroFornecedor> listListasPrecosCourosFornecedoresQuery = listaPrecoCouroBO.buscaListaPrecoCouro(empresaLogada);
		for (EscalaAbateDia escalaAbateDia : listEscalasAbatesDias)
		{
			for(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor : escalaAbateDia.getEscalasAbatesDiasFornecedores())
			{
				boolean encontrouListaPrecoCouro = false;
				 
				// For each positive supplier, a list matches when the supplier code is equal, its
				// start date is on or before the schedule day, and its animal base and skin state
				// ids equal the order item's. Every match is added, so one supplier can contribute
				// several lists; a supplier with none goes to the missing list.
				if(escalaAbateDiaFornecedor.getQtPrevista() > 0)
				{
					for (ListaPrecoCouroFornecedor listaPrecoCouroFornecedor : listListasPrecosCourosFornecedoresQuery) 
					{
						if((escalaAbateDiaFornecedor.getPessoaFornecedor().getCdPessoa()).equals(listaPrecoCouroFornecedor.getPessoaFornecedor().getCdPessoa()))
						{
							if((escalaAbateDia.getDtEscalaAbate().isAfter(listaPrecoCouroFornecedor.getDtInicioVigencia()))||(escalaAbateDia.getDtEscalaAbate().isEqual(listaPrecoCouroFornecedor.getDtInicioVigencia())))
							{
								ListaPrecoCouroVersao listaPrecoCouroVersao  = listaPrecoCouroFornecedor.getListaPrecoCouroVersao();
								if (listaPrecoCouroVersao.getListaPrecoCouro().getAnimalBase().getIdDetalheCaracteristica().equals(escalaAbateDia.getEscalaAbate().getItemPedidoCompraCouro().getAnimalBase().getIdDetalheCaracteristica()))
								{
									if(listaPrecoCouroVersao.getListaPrecoCouro().getEstadoPele().getIdDetalheCaracteristica().equals(escalaAbateDia.getEscalaAbate().getItemPedidoCompraCouro().getEstadoPele().getIdDetalheCaracteristica()))
									{
										encontrouListaPrecoCouro = true;
										listListasPrecosCourosFornecedores.add(listaPrecoCouroFornecedor);
									}
								}
							}
						}
					}	
					if (encontrouListaPrecoCouro == false)
					{
						listFornecedoresSemListasPrecosCouros.add(escalaAbateDiaFornecedor.getPessoaFornecedor());
					}	
				}
			}
		}	
			

		// Callers read these three entries by these exact keys.
		map.put("listEscalasAbatesDias", listEscalasAbatesDias);
		map.put("listListasPrecosCourosFornecedores", listListasPrecosCourosFornecedores);
		map.put("listFornecedoresSemListasPrecosCouros", listFornecedoresSemListasPrecosCouros);

		return map;
	}
	
	/**
	 * LoteExpediente sem a Movimento.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public LoteExpediente initializeQueryLoteExpedienteSemMovimento(
			Serializable id, DefaultObjectInitialize<LoteExpediente> loexInitialize) 
					throws PersistenceMechanismException, AntaraException {

		// Loads a lot with header, people, index, characteristics, units, location, supplier, Idx
		// indices, classifications, product and batch with their units, and brand, but none of its
		// stock movements; the caller's initializer, when given, runs last on the loaded lot.
		LoteExpediente loteExpediente = dao.load(LoteExpediente.class, id);
		
		dao.initialize(loteExpediente.getExpediente().getEmpresa());
		
		dao.initialize(loteExpediente.getExpediente().getPessoaFornecedor());
		
		dao.initialize(loteExpediente.getExpediente().getPessoaTransportador());
		
		dao.initialize(loteExpediente.getExpediente());
		
		dao.initialize(loteExpediente.getExpediente().getIndiceEconomico());
		
		initializeDetalhe(loteExpediente.getAnimalBase());
		
		initializeDetalhe(loteExpediente.getArtigo());
		
		dao.initialize(loteExpediente.getUnidadeMedida());
		dao.initialize(loteExpediente.getUnidadeMedidaEst());
		dao.initialize(loteExpediente.getUnidadeMedidaEstGer());
		
		initializeDetalhe(loteExpediente.getTipoAcabado());
		initializeDetalhe(loteExpediente.getQualidade());
		initializeDetalhe(loteExpediente.getCor());
		initializeDetalhe(loteExpediente.getEstadoPele());
		initializeDetalhe(loteExpediente.getTipoPelo());
		initializeDetalhe(loteExpediente.getConservacaoPele());
		initializeDetalhe(loteExpediente.getCaracteristicaPele());
		
		dao.initialize(loteExpediente.getLocalizacaoEstoque());
		dao.initialize(loteExpediente.getPessoaFornecedor());
		
		dao.initialize(loteExpediente.getVolumeDTO());
			
		/*
		 * Montando indexadores!
		 */
		for (LoteExpedienteIdx loteIdx : loteExpediente.getLotesExpedientesIdx()) {
			dao.initialize(loteIdx.getParametroIndexador().getIndiceEconomico());
		}
		
		dao.initialize(loteExpediente.getLotesExpedientesIdx());
		
		/*
		 * Montando os classificados dos lotes 
		 */
		dao.initialize(loteExpediente.getClassificadosExpedientes());
		
		dao.initialize(loteExpediente.getProduto());
		
		if (loteExpediente.getProduto() != null) {
			ProdutoInitializer.initialize(loteExpediente.getProduto());
		}
		
		if (loteExpediente.getProduto() != null) {
			dao.initialize(loteExpediente.getProduto().getUnidadeMedida());
			dao.initialize(loteExpediente.getProduto().getUnidadeMedidaGerencial());
			dao.initialize(loteExpediente.getProduto().getGrupoProduto());
		}
		
		dao.initialize(loteExpediente.getBatch());
		
		if (loteExpediente.getBatch() != null) {
			dao.initialize(loteExpediente.getBatch().getProduto());
			
			if (loteExpediente.getBatch().getProduto() != null) {
				dao.initialize(loteExpediente.getBatch().getProduto().getUnidadeMedida());
				dao.initialize(loteExpediente.getBatch().getProduto().getUnidadeMedidaGerencial());
			}
		}
		
		dao.initialize(loteExpediente.getMarcaFornecedor());
		
		if (loexInitialize != null) {
			loexInitialize.initialize(loteExpediente);
		}
		
		return loteExpediente;
	}

	/**
	 * Recupera classificados de expediente.
	 * @param idLoteExpediente
	 * 
	 */
	public List<ClassificadoExpedienteView> initializeQueryClassificadosExpedientes(Serializable idLoteExpediente) 
					throws PersistenceMechanismException, AntaraException {
	
		// Flat projection of a lot's classifications; the left joins keep classifications without
		// product, class, size or sub-type, with those columns null.
		StringBuffer hql = new StringBuffer();
		
		Map<String, Object> param = new HashMap<String, Object>();
		
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
		hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
		hql.append("      ,suti.nmDetalheCaracteristica as nmSubTipo ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("from ClassificadoExpediente as clex ");
		hql.append("inner join clex.loteExpediente as loex ");
		hql.append("left join clex.produto as prod ");
		hql.append("left join clex.classe as clas ");
		hql.append("left join clex.tamanho as tama ");
		hql.append("left join clex.subTipo as suti ");
		hql.append("left join loex.estadoPele as espe ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("where loex.idLoteExpediente = :idLoteExpediente ");
		param.put("idLoteExpediente", idLoteExpediente);
		
		return dao.namedQuery(ClassificadoExpedienteView.class, hql.toString(), param);
	}

	/**
	 * Estorna o expediente.
	 * @param expediente
	 * 
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	@IntegrationPoint(value="ExpedienteBO", methodAlias="estorna")
	public void estorna(Expediente expediente)throws AntaraException {

		// Reloads through getEstorno so the order's receipt movements and their lots are loaded
		// before they are changed.
		expediente = getEstorno(expediente.getIdExpediente());
		
		// Links are copied to a separate list and removed with removeAll, so the collection is not
		// changed while it is being iterated.
		if(expediente.getEscalasAbatesDiasExpedientes() != null){
			List<EscalaAbateDiaExpediente> escalasAbatesDiasExpedientes = new ArrayList<EscalaAbateDiaExpediente>();
			
			for (EscalaAbateDiaExpediente escalaAbateDiaExpediente : expediente.getEscalasAbatesDiasExpedientes()) {
				escalasAbatesDiasExpedientes.add(escalaAbateDiaExpediente);
			}
			
			expediente.getEscalasAbatesDiasExpedientes().removeAll(escalasAbatesDiasExpedientes);
		}
		
		// Order receipts are undone before the facade cancellation runs.
		estornaPedidoCompraCouro(expediente);
		
		logger.info("estorna -> entrando na rotina de estorno");
		expedienteServiceFacade.cancelamentoExpediente(expediente);
	}
	
	
	/**
	 * Cancela os movimentos de recebimento do pedido de compra de couro ligados aos lotes do expediente.
	 * @param expediente
	 * 
	 */
	public void estornaPedidoCompraCouro(Expediente expediente) {
		// For each lot tied to an item of the expediente's order, that lot's receipt movements R
		// become C, and both the item and the order are set to situation 0. The order is saved
		// once after all lots, whether or not any matched; without an order nothing happens.
		if(expediente.getPedidoCompraCouro() != null){
			for (LoteExpediente loex : expediente.getLotesExpedientes()) {
				if(loex.getItemPedidoCompraCouro() != null){
					ItemPedidoCompraCouro ipcc = loex.getItemPedidoCompraCouro();
					for (ItemPedidoCompraCouro itemPedidoCompraCouro : expediente.getPedidoCompraCouro().getItensPedidosComprasCouros()) {
						if(ipcc.getIdItemPedidoCompraCouro().equals(itemPedidoCompraCouro.getIdItemPedidoCompraCouro())){
							
							for (MovimentoPedidoCompraCouro movtoPedidoCompraCouro : itemPedidoCompraCouro.getMovimentosPedidosComprasCouros()){
								// Movements of other lots on the same item stay as they are,
								// because the lot id must match.
								if("R".equals(movtoPedidoCompraCouro.getDmTipoMovimento()) && movtoPedidoCompraCouro.getLoteExpediente().getIdLoteExpediente().equals(loex.getIdLoteExpediente())){
									movtoPedidoCompraCouro.setDmTipoMovimento("C");
								}
							}
							if(!"0".equals(itemPedidoCompraCouro.getDmSituacao())){
								itemPedidoCompraCouro.setDmSituacao("0");
							}
							if(!"0".equals(expediente.getPedidoCompraCouro().getDmSituacao())){
								expediente.getPedidoCompraCouro().setDmSituacao("0");
							}
						}
					}
				}
			}
			dao.save(expediente.getPedidoCompraCouro());
		}
	}

	/**
	 * Converte todos os indexadores do expediente
	 * @param expediente
	 * 
	 */
	public Expediente converteValoresIdx(Expediente expediente, IndiceEconomico indiceEmpresa, LocalDate dtExpediente) throws AntaraException {
		
		// Without a company nothing is converted and the expediente is returned unchanged.
		if (expediente.getEmpresa() != null) {
			// Each row's rate comes from currency.getVlCotacao for its index, and each value from
			// currency.calculate given the reference index, the row's index and the reference
			// row's value.
			Currency currency = new Currency(dtExpediente, indiceEmpresa, expediente.getEmpresa());
			
			// The reference index is the expediente's own, or the company index when the
			// expediente has none.
			IndiceEconomico indiceExpediente = indiceEmpresa;
			
			if (expediente.getIndiceEconomico() != null) {
				indiceExpediente = expediente.getIndiceEconomico();
			}
			
			/*
			 * Convertendo lotes
			 */
			for (LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
				//Recuperando o idx de referencia do lote
				LoteExpedienteIdx loteIdxRef = loteExpediente.getLoteExpedienteIdx(indiceExpediente);
				// Every lot row, including the reference row itself, is recomputed from the
				// reference row's values, so all rows are derived from a single source.
				for (LoteExpedienteIdx loteExpedienteIdx : loteExpediente.getLotesExpedientesIdx()) {
					//Convertendo todos os idx!
					loteExpedienteIdx.setVlIndEconomico(currency.getVlCotacao(loteExpedienteIdx.getParametroIndexador().getIndiceEconomico()));
					loteExpedienteIdx.setVlCustoFabricacao(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlCustoFabricacao()));
					loteExpedienteIdx.setVlPrecoVendaRc(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlPrecoVendaRc()));
					loteExpedienteIdx.setVlRendimentoCompraPele(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlRendimentoCompraPele()));
					loteExpedienteIdx.setVlTotal(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlTotal()));
					loteExpedienteIdx.setVlUnitario(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlUnitario()));
					loteExpedienteIdx.setVlUnitarioPeles(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlUnitarioPeles()));
					loteExpedienteIdx.setVlUnitarioPesQuad(currency.calculate(loteIdxRef.getParametroIndexador().getIndiceEconomico(), loteExpedienteIdx.getParametroIndexador().getIndiceEconomico(), loteIdxRef.getVlUnitarioPesQuad()));
				}
			}
			/*
			 * Convertendo Expediente
			 */
			ExpedienteIdx expIdxRef = null;
			
			// The header reference is the first ExpedienteIdx whose index equals the reference
			// index.
			for (ExpedienteIdx expedienteIdx : expediente.getExpedientesIdx()) {
				if (expedienteIdx.getParametroIndexador().getIndiceEconomico().equals(indiceExpediente)) {
					expIdxRef = expedienteIdx;
					break;
				}
			}
			
			if (expediente.getExpedientesIdx() != null && expediente.getExpedientesIdx().size() > 0) {
				for (ExpedienteIdx expedienteIdx : expediente.getExpedientesIdx()) {
					expedienteIdx.setVlIndEconomico(currency.getVlCotacao(expedienteIdx.getParametroIndexador().getIndiceEconomico()));
					
					expedienteIdx.setVlComissao(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlComissao()));
					expedienteIdx.setVlCustoBancario(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlCustoBancario()));
					expedienteIdx.setVlImportacao(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlImportacao()));
					expedienteIdx.setVlOutrasDespesas(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlOutrasDespesas()));
					expedienteIdx.setVlTotal(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlTotal()));
					expedienteIdx.setVlTransporte(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlTransporte()));
					// A tax left unset stays unset; Currency.calculate cannot convert a null value.
					if (expIdxRef.getVlImposto() != null) {
						expedienteIdx.setVlImposto(currency.calculate(expIdxRef.getParametroIndexador().getIndiceEconomico(), expedienteIdx.getParametroIndexador().getIndiceEconomico(), expIdxRef.getVlImposto()));
					}
				}
			}
			
			return expediente;
		}
		
		return expediente;
	}
	
	/**
	 *	Pesquisar Expediente
	 */
	public List<ExpedienteLookupView> pesquisaExpediente(ExpedienteFilter filter) throws AntaraException {
		List<ExpedienteLookupView> result = new ArrayList<ExpedienteLookupView>();
		
		// With comSaldo set, results come from stock balances instead of the expediente table.
		if(filter.isComSaldo()){
			result = buscaExpedienteComSaldo(filter);
		} else {
			List<Object> parameters = new ArrayList<Object>();
			
			StringBuffer hql = new StringBuffer();
			hql.append("select expe.idExpediente as idExpediente ");
			hql.append("      ,empr.nmFantasia as nmFantasiaEmpresa ");
			hql.append("      ,expe.nrAno as nrAno ");
			hql.append("      ,expe.nrExpediente as nrExpediente ");
			hql.append("      ,expe.dtExpediente as dtExpediente ");
			hql.append("      ,pefo.nmFantasia as nmFantasiaPessoaFornecedor ");
			hql.append("      ,pefu.nmFantasia as nmFantasiaPessoaFuncionario ");
			hql.append("      ,agen.nmAgenciador as nmAgenciador ");
			hql.append("      ,expe.dmSituacao as dmSituacao ");
			hql.append("from Expediente as expe ");
			hql.append("inner join expe.empresa as empr ");
			hql.append("inner join expe.pessoaFornecedor as pefo ");
			hql.append("inner join expe.agenciador as agen ");
			hql.append("left join expe.pessoaFuncionario as pefu ");
			hql.append("left join expe.localizacaoEstoque as loes ");
			// The always-true start lets each optional filter begin with and.
			hql.append("where 1 = 1 ");
			
			if (filter.getLocalizacaoEstoque() != null) {
				hql.append("and loes = ? ");
				parameters.add(filter.getLocalizacaoEstoque());
			}
			
			if (filter.getEmpresa() != null) {
				hql.append("and empr = ? ");
				parameters.add(filter.getEmpresa());
			}
	
			if (filter.getNrAno() != null) {
				hql.append("and expe.nrAno = ? ");
				parameters.add(filter.getNrAno());
			}
			
			if (filter.getNrExpediente() != null) {
				hql.append("and expe.nrExpediente = ? ");
				parameters.add(filter.getNrExpediente());
			} 
			
			if (filter.getDtExpediente() != null) {
				// The date filter keeps expedientes on or before the given date, not only that
				// day.
				hql.append("and expe.dtExpediente <= ? ");
				parameters.add(filter.getDtExpediente());
			} 
			
			// Newest year first, then ascending number within the year.
			hql.append("order by expe.nrAno desc, expe.nrExpediente asc ");
			
			result = dao.query(ExpedienteLookupView.class, hql.toString(), parameters.toArray());
		}
		
		return result;
	}
	
	/**
	 * Busca Expediente com Saldo
	 * @param filter
	 * @return
	 * 
	 */
	private List<ExpedienteLookupView> buscaExpedienteComSaldo(ExpedienteFilter filter) {
		// Builds lookup rows from stock balance summaries at the filter date, or today, optionally
		// limited to one location and one company. Only volume batches whose origin is a
		// LoteExpedienteBatch count, and number and year filters are applied in memory. One row is
		// added per matching summary, so an expediente with several volumes in stock appears
		// several times.
		List<ExpedienteLookupView> result = new ArrayList<ExpedienteLookupView>();
		
		ControleEstoqueRepFilter controleEstoqueFilter = new ControleEstoqueRepFilter();
		if (filter.getDtExpediente() != null) {
			controleEstoqueFilter.setDtSaldo(filter.getDtExpediente());
		} else {
			controleEstoqueFilter.setDtSaldo(new LocalDate());
		}
		if (filter.getLocalizacaoEstoque() != null) { 
			controleEstoqueFilter.setLocalizacoesEstoques(Arrays.asList(filter.getLocalizacaoEstoque()));
		}
		if (filter.getEmpresa() != null) {
			controleEstoqueFilter.setEmpresa(filter.getEmpresa());
		}
			
		List<ResumoControleEstoque> resumosControlesEstoques = controleEstoqueDAO.getResumosControlesEstoques(controleEstoqueFilter);
		
		if (CollectionsUtil.isNotEmpty(resumosControlesEstoques)) {
			for (ResumoControleEstoque resumoControleEstoque : resumosControlesEstoques) {
				if (resumoControleEstoque.getBatch() instanceof VolumeBatch) {
					VolumeBatch volumeBatch = (VolumeBatch) resumoControleEstoque.getBatch();
					if (volumeBatch.getBatchOrigem() instanceof LoteExpedienteBatch) {
						LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) volumeBatch.getBatchOrigem();
						LoteExpediente loteExpediente = loteExpedienteBatch.getLoteExpediente();
						
						if (	(filter.getNrExpediente() != null && !loteExpediente.getExpediente().getNrExpediente().equals(filter.getNrExpediente())) ||
							(	filter.getNrAno() != null && !loteExpediente.getExpediente().getNrAno().equals(filter.getNrAno()))) {
							continue;
						}
						
						ExpedienteLookupView view = new ExpedienteLookupView();
						view.setIdExpediente(loteExpediente.getExpediente().getIdExpediente());
						// The company name comes from the stock location's company, not from the
						// expediente's.
						view.setNmFantasiaEmpresa(resumoControleEstoque.getLocalizacaoEstoque().getEmpresa().getNmFantasia());
						view.setNrAno(loteExpediente.getExpediente().getNrAno());
						view.setNrExpediente(loteExpediente.getExpediente().getNrExpediente());
						view.setDtExpediente(loteExpediente.getExpediente().getDtExpediente());
						if (loteExpediente.getExpediente().getPessoaFornecedor() != null) {
							view.setNmFantasiaPessoaFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
						}
						if (loteExpediente.getExpediente().getPessoaFuncionario() != null) {
							view.setNmFantasiaPessoaFuncionario(loteExpediente.getExpediente().getPessoaFuncionario().getNmFantasia());
						}
						if (loteExpediente.getExpediente().getAgenciador() != null) {
							view.setNmAgenciador(loteExpediente.getExpediente().getAgenciador().getNmAgenciador());
						}
						view.setDmSituacao(loteExpediente.getExpediente().getDmSituacao());
						result.add(view);
					}
				}
			}
		}
		
		return result;
	}

	/*
	 * Monta as associações do expediente
	 */
	private void initializeExpediente(Expediente expediente) throws PersistenceMechanismException {
		// The six direct header associations read by search results and by get.
		dao.initialize(expediente.getEmpresa());
		dao.initialize(expediente.getPais());
		dao.initialize(expediente.getAgenciador());
		dao.initialize(expediente.getPessoaFornecedor());
		dao.initialize(expediente.getPessoaFuncionario());
		dao.initialize(expediente.getPessoaTransportador());
	}

	/**
	 * Busca lotes com base no número do lote.
	 * @param nrLote
	 * @param empresa
	 * @throws PersistenceMechanismException
	 */
	public List<LoteExpediente> buscaLotesExistentes(String nrLote, Integer empresa) throws PersistenceMechanismException {
		StringBuilder hql = new StringBuilder("");

		// Lots carrying the given lot number within the company with that code.
		hql.append("select lote ");
		hql.append("from LoteExpediente as lote ");
		hql.append("inner join lote.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("where lote.nrLote = ? ");
		hql.append("  and empr.cdEmpresa = ? ");

		return dao.query(hql.toString(), nrLote, empresa);
	}

	/**
	 * Recupera lote para retornar na sugestao da nota de entrada.
	 * @param idLoteExpediente
	 * @throws PersistenceMechanismException
	 */
	public LoteExpediente getLoteParaSugestaoDaNota(Integer idLoteExpediente) throws PersistenceMechanismException {
		// Loads a lot with units, expediente, index and Idx indices for a supplier invoice
		// suggestion.
		LoteExpediente lote = dao.load(LoteExpediente.class, idLoteExpediente);

		dao.initialize(lote.getUnidadeMedida());
		dao.initialize(lote.getUnidadeMedidaEst());
		dao.initialize(lote.getUnidadeMedidaEstGer());
		dao.initialize(lote.getExpediente());

		dao.initialize(lote.getExpediente().getIndiceEconomico());
		dao.initialize(lote.getLotesExpedientesIdx());
		for (LoteExpedienteIdx idx : lote.getLotesExpedientesIdx()) {
			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
		}

		return lote;
	}

	/**
	 * Pesquisa expedientes para retornar na sugestao da nota de entrada.
	 * @param filter
	 * @throws AntaraException
	 */
	public List<Expediente> pesquisaNotaEntradaDesdeExpediente(PesquisaLoteExpediente filter) throws AntaraException {
		HQLBuilder hql = new HQLBuilder();
		// Lots not yet linked to any supplier invoice item (itnf is null through the left joins),
		// of open expedientes (N) with a non-blank invoice number, in the filter's company; the
		// date range applies only when both bounds are set.
		hql.append("select loex ");
		hql.append("from LoteExpediente as loex ");
		hql.append("inner join fetch loex.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join fetch expe.pessoaFornecedor as forn ");
		hql.append("left join loex.lotesExpedientesItensNotasFornecedores as leinf ");
		hql.append("left join leinf.itemNotaFornecedor as itnf ");
		hql.append("left join fetch forn.enderecoEntrega ");
		hql.append("left join fetch forn.enderecoCobranca ");
		hql.append("left join fetch forn.dadoRepresentante ");
		hql.append("left join fetch forn.complementoPessoa ");
		hql.append("where itnf is null ");
		hql.append("  and expe.dmSituacao = 'N' ");
		hql.append("  and length(trim(expe.nrNotaFornecedor)) > 0 ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		if (filter.getDtExpediente() != null && filter.getDtExpedienteFim() != null) {
			hql.append("  and expe.dtExpediente between :dtInicial ", filter.getDtExpediente());
			hql.append("    and :dtFinal ", filter.getDtExpedienteFim());
		}
		if (filter.getFornecedor() != null) {
			hql.append("  and forn.cdPessoa = :cdFornecedor ", filter.getFornecedor().getCdPessoa());
		}
		if (filter.getNrExpediente() != null) {
			hql.append("  and expe.nrExpediente = :nrExpediente ", filter.getNrExpediente());
		}
		hql.append(" order by forn.nmFantasia, expe.dtExpediente ");
		// HQLBuilder collects the named parameter values given with each append.
		List<LoteExpediente> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Lots collapse into their expedientes through a HashSet, so the query's supplier and date
		// order is not kept; null, not an empty list, comes back when no lot matches.
		Set<Expediente> setExpedientes = null;
		if (CollectionsUtil.isNotEmpty(result)) {
			setExpedientes = new HashSet<Expediente>();

			for (LoteExpediente lote : result) {
				dao.initialize(lote.getExpediente().getPessoaFornecedor());
				dao.initialize(lote.getExpediente().getEmpresa());
				dao.initialize(lote.getExpediente().getEmpresa().getCidade());
				dao.initialize(lote.getExpediente().getEmpresa().getCidade().getUnidadeFederativa());
				// The supplier's city is dereferenced, so each supplier here must have one.
				dao.initialize(lote.getExpediente().getPessoaFornecedor().getCidade().getUnidadeFederativa());

				setExpedientes.add(lote.getExpediente());
			}
		}
		
		return setExpedientes == null ? null : new ArrayList<Expediente>(setExpedientes);
	}

	/**
	 * Loads an expediente by id and, for each lot, supplier, animal base, skin state, article,
	 * units, nomenclator versions and Idx rows with indexers and indices.
	 */
	public Expediente getNotaEntradaDesdeExpediente(Integer idExpediente) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select expe ");
		hql.append("from Expediente as expe ");
		hql.append("where expe.idExpediente = ?");

		Expediente result = (Expediente) dao.uniqueResult(hql.toString(), idExpediente);

		dao.initialize(result.getLotesExpedientes());

		for (LoteExpediente lote : result.getLotesExpedientes()) {
			dao.initialize(lote.getExpediente().getPessoaFornecedor());
			
			initializeDetalhe(lote.getAnimalBase());
			initializeDetalhe(lote.getEstadoPele());
			initializeDetalhe(lote.getArtigo());
		
			dao.initialize(lote.getUnidadeMedida());
			dao.initialize(lote.getUnidadeMedidaEst());
			dao.initialize(lote.getUnidadeMedidaEstGer());
		
			dao.initialize(lote.getNomenclatorVersaoClasse());
			dao.initialize(lote.getNomenclatorVersaoTamanho());
		
			dao.initialize(lote.getLotesExpedientesIdx());
			for (LoteExpedienteIdx loteIDX : lote.getLotesExpedientesIdx()) {
				dao.initialize(loteIDX.getParametroIndexador());
				dao.initialize(loteIDX.getParametroIndexador().getIndiceEconomico());
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List<AvaliacaoFornecedorReportView> queryLotesExpedientes(AvaliacaoFornecedorFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select ");
		hql.append("loex.idLoteExpediente as idLoteExpediente, "); 
		/*
		 * Quando o fornecedor do LoteExpediente for null (não informado), então será o
		 * mesmo do Expediente.
		 */
		hql.append("(CASE WHEN fornLoex IS NOT NULL THEN fornLoex.cdPessoa ELSE fornExpe.cdPessoa END) as cdFornecedor, ");  
		hql.append("(CASE WHEN fornLoex IS NOT NULL THEN fornLoex.nmRazaoSocial ELSE fornExpe.nmRazaoSocial END) as nmFornecedor, ");
		hql.append("expe.nrExpediente as nrExpediente, "); 
		hql.append("expe.nrAno as nrAnoExpediente, ");
		hql.append("empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("loex.sqLoteExpediente as sqLoteExpediente, ");
		hql.append("expe.nrNotaFornecedor as nrNotaFiscal, ");
		hql.append("prod.cdProduto as cdProduto, ");
		hql.append("prod.nmProduto as nmProduto ");
		hql.append("from LoteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.pessoaFornecedor as fornExpe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("left join loex.pessoaFornecedor as fornLoex ");
		hql.append("inner join loex.produto as prod ");
		hql.append("where 1=1 ");

		if(filter.getLoteExpediente() != null ) {
			hql.append("and loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append("and expe.dtExpediente between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
		}
		
		// The supplier range is tested against the same supplier the CASE picks: the lot's when
		// set, otherwise the expediente's.
		if (StringUtils.isNotEmpty(filter.getCdFornecedor())) {
			HQLRangeParser rangeFornecedorLoex = new HQLRangeParser();
			rangeFornecedorLoex.parse("fornLoex.cdPessoa", filter.getCdFornecedor(), true);
			
			HQLRangeParser rangeFornecedorExpe = new HQLRangeParser();
			rangeFornecedorExpe.parse("fornExpe.cdPessoa", filter.getCdFornecedor(), true);
			
			hql.append(" AND (   ( fornLoex IS NOT NULL AND ")
			   .append(rangeFornecedorLoex.hql()).append(" ) ")
			   .append("      OR ( fornLoex IS NULL     AND ")
			   .append(rangeFornecedorExpe.hql()).append(" ) ) ");
		}
		
		if (StringUtils.isNotEmpty(filter.getCdProduto())) {
			parser.parse("prod.cdProduto", filter.getCdProduto(), false);
		}
		
		if (StringUtils.isNotEmpty(filter.getIdAnimalBase())) {
			parser.parse("loex.animalBase.idDetalheCaracteristica", filter.getIdAnimalBase(), true);
		}
		
		if (StringUtils.isNotEmpty(filter.getIdEstadoPele())) {
			parser.parse("loex.estadoPele.idDetalheCaracteristica", filter.getIdEstadoPele(), true);
		}
		
		// Product, animal base and skin state ranges gathered in parser are appended as one
		// clause.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		List<AvaliacaoFornecedorReportView> result = dao.namedQuery(AvaliacaoFornecedorReportView.class, hql.toString(), parameters);
		
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<Integer> queryIdsLotesExpedientes(ValorizacaoCourosFilter filter) {
		// A chosen lot short-circuits the query and is returned alone.
		if (filter.getLoteExpediente() != null) {
			return Arrays.asList(filter.getLoteExpediente().getIdLoteExpediente());
		} 
		
		HQLRangeParser parser = new HQLRangeParser();
		List<Object> params = new ArrayList<Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select loex.idLoteExpediente ");

		hql.append(" from LoteExpediente as loex ");
		hql.append(" inner join loex.expediente as expe ");
		hql.append(" left join expe.pessoaFornecedor as forn ");
		hql.append(" left join loex.animalBase as anba ");
		hql.append(" left join loex.produto as prod ");
		
		hql.append(" where 1=1 ");
		
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			hql.append("and expe.dtExpediente between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsAnimalBase())) {
			parser.parse("anba.idDetalheCaracteristica", filter.getCdsAnimalBase(), true);
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}
		
		//		Trazendo apenas os lotes de expedientes onde as OrdemProducao for a mesma enviada por parâmetro.
		if(filter.getOrdemProducao() != null) {
			// The subquery keeps lots reached through the traceability of the given production
			// order's batches; its value is added after the date values, matching marker order.
			hql.append(" and loex.idLoteExpediente in ( ");
			hql.append(" select distinct loex.idLoteExpediente ");
			hql.append(" from OrdemProducaoBatch as opba ");
			hql.append(" inner join opba.ordemProducao as orpr ");
			hql.append(" inner join opba.rastreabilidade as rast  ");
			hql.append(" inner join rast.loteExpediente as loex ");
			hql.append("\twhere orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
			hql.append(" ) ");
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		List<Integer> result = dao.query(hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Batches used by the opening items of one production order.
	 */
	private List<Batch> buscaRastreabilidades(Integer idOrdemProducao){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select batc ");
		hql.append("from ItemAberturaOP as itab ");
		hql.append("inner join itab.batch as batc ");
		hql.append("inner join itab.aberturaOP as aber ");
		hql.append("inner join aber.ordemProducao as orpr ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", idOrdemProducao);
		
		
		return dao.namedQuery(hql.toString(), parameters);
	}
	
	
	/*
	 * Retorna o nome do pais de origem do lote de expediente usado na abertura da OP.
	 */
	public String getNmPaisOrigemLoteExpedienteFromAberturaOP(Integer idOrdemProducao) {
		// Returns the first country name found across the batches in query order; null when none
		// yields one.
		List<Batch> batches = buscaRastreabilidades(idOrdemProducao); 
		String nmOrigem = null;
		
		for (Batch batch : batches) {
			if (batch != null) {
				nmOrigem = verificaBatch(batch);
				if (nmOrigem != null)
					return nmOrigem;
			}
		}
		return nmOrigem;
	}
	
	/*
	 * Retorna o nome do pais do lote de expediente do batch ou da sua primeira rastreabilidade.
	 */
	private String verificaBatch(Batch batch){
		// A lot batch gives its lot's country; any other batch gives the country of its first
		// non-null traceability entry's lot, or null.
		if (BatchType.LOTE_EXPEDIENTE.equals(batch.getType())){
			return ((LoteExpedienteBatch) batch).getLoteExpediente().getPais().getNmPais();
		} 
		for(BatchRastreabilidade rastreabilidade: batch.getRastreabilidade()){
			if (rastreabilidade != null){
				return	rastreabilidade.getLoteExpediente().getPais().getNmPais();
			}
		}
		return null;
	}

	/**
	 * Open (N) expediente whose lot batch is the origin of the volume's batch; uniqueResult gives
	 * null when none.
	 */
	public Expediente buscaExpedienteFromVolume(Volume volume) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select expe ");
		hql.append(" from VolumeBatch voba ");
		hql.append(" inner join voba.volume volu ");
		hql.append(" inner join voba.batchOrigem baor ");
		hql.append(" inner join baor.loteExpediente loex ");
		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join volu.empresa empr ");
		hql.append(" where 1=1 ");
		hql.append(" and expe.dmSituacao = 'N' ");
		hql.append(" and volu.idVolume = ? ");
		Expediente expediente = (Expediente) dao.uniqueResult(hql.toString(), volume.getIdVolume());
		return expediente;
	}

	/**
	 * Expediente by number, company code and year; null when none matches.
	 */
	public Expediente getExpedienteByNumber(Empresa empresa, Long nrExpediente, Integer nrAno) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select expe ");
		hql.append(" from Expediente expe ");
		hql.append(" inner join expe.empresa empr ");
		hql.append(" where expe.nrExpediente = ? ");
		params.add(nrExpediente);
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and expe.nrAno = ? ");
		params.add(nrAno);
		return (Expediente) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Saves a single lot; unlike save, no flush follows.
	 */
	public void saveLoteExpediente(LoteExpediente loex) {
		dao.save(loex);
	}
}
