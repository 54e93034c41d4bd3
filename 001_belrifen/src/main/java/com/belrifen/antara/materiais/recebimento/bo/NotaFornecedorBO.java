package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscalValidator;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemNotaFornecedorService;
import com.belrifen.antara.geral.bo.GeralBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.AtualizadorEntregaPedidoCompra;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.ListaPrecoCouroBO;
import com.belrifen.antara.materiais.comprascouro.bo.ListaSeparacaoTransferenciaValidator;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.DivergenciaNotaFornecedorService;
import com.belrifen.antara.materiais.recebimento.service.EstoqueBeneficiamentoIdxService;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.service.BeneficiamentoService;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.dao.BOTemplate;

import javax.annotation.Resource;
import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.ConsumoDireto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorRetorno;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoqueItem;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.EstoqueBeneficiamentoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueBeneficiamento;
import java.util.List;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.enums.TipoPeriodo;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.ProdutoSemSaldoEstoqueException;
import com.belrifen.antara.fiscal.nota.util.QuantidadeTributavelFactory;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.LogNotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;
import java.lang.reflect.InvocationTargetException;
import org.hibernate.collection.PersistentBag;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateUtil;
import com.belrifen.lookup.compartilhado.LookupContext;
import org.apache.commons.collections.CollectionUtils;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedorFilter;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroQuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.UnidadeMedidaParametroQuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.estoque.domain.MovimentoCompraMoeda;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.resources.DefaultMessages;
import java.math.BigDecimal;
import com.belrifen.antara.enums.ServicoFrete;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.lookup.compartilhado.LookupParameter;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.ParametroGenerico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImposto;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamentoImpostoIdx;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamentoIdx;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.venda.pedido.bo.CompraVendaItem;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.PagamentoNotaFornecedorTransporteFilter;
import com.belrifen.antara.fiscal.nota.PagamentoNotaFornecedorTransporteReportViewer;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.report.ImpostoFunruralFilter;
import com.belrifen.antara.fiscal.escritafiscal.report.ImpostoFunruralRepView;
import com.belrifen.antara.materiais.recebimento.domain.ExclusaoNotaFornecedorDTO;
import com.belrifen.antara.materiais.recebimento.domain.ExclusaoNotaFornecedorFilter;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Business logic for supplier invoices. Initializes the lazily loaded
 * associations of a supplier invoice and of its items, including accounting,
 * stock, benefit-processing and purchase-order data.
 */


public class NotaFornecedorBO extends BOTemplate {

	/**
	 * Used to reverse a note's stock postings in estornar, to rebuild each item's stock index
	 * records during a save, and to report, all at once, the products left without balance while
	 * movements are being cancelled.
	 */
	@Resource
	private EstoqueBO estoqueBO;

	/**
	 * Saves and deletes OrigemPreLancamento records in manutencaoOrigemPreLancamento, and handles
	 * the pre-postings of a note that is being cancelled or voided.
	 */
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ParametroGenericoBO parametroGenericoBO;

	/**
	 * Handles this class's Beneficiamento work: loading remittance and return movements, deleting
	 * or reversing Beneficiamento records, and building index and tax rows for new remittance
	 * items.
	 */
	@Resource
	private BeneficiamentoBO beneficiamentoBO;

	/**
	 * Generates the NotaEntradaEscrita in finalizaNotaEntrada and deletes fiscal entries in
	 * anulaLiberacaoEscrita when a note is reopened.
	 */
	@Resource
	private NotaEntradaEscritaBO notaEntradaEscritaBO;

	/**
	 * Resets dmSituacao on order items and orders after deletaMovimentosPedidosDeletados has
	 * removed the movements of note items that are gone.
	 */
	@Resource
	private PedidoCompraBO pedidoCompraBO;

	/**
	 * Deletes title histories before titles are removed, cancels titles on void, checks title
	 * numbering in salvaTitulosPagarNota and generates titles for notes built from an Expediente.
	 */
	@Resource
	private TituloPagarBO tituloPagarBO;

	@Resource
	private ExpedienteBO expedienteBO;

	/**
	 * Supplies the company's ParametroIndexador list, which decides how many index rows
	 * criaIndexadores and criaItemIndexadores create.
	 */
	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private DivergenciaBO divergenciaBO;

	@Resource
	private ListaPrecoCouroBO listaPrecoCouroBO;

	/**
	 * Injected by the bean name parametroVendaService, so the ParametroVendaServer implementation
	 * is chosen by name rather than by type; it supplies default PIS and COFINS rates.
	 */
	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@Resource
	private ClassificacaoFiscalBO classificacaoFiscalBO;

	@Resource
	private ParametroMaterialBO parametroMaterialBO;

	@Resource
	private GeralBO geralBO;

	@Resource
	private SerieNotaFiscalBO serieNotaFiscalBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Named injection of the DAO that reads ParametroQuebraPeso, the source of the units passed to
	 * the price-list lookup in geraNotaEntrada.
	 */
	@Resource(name = "parametroQuebraPesoDAOImpl")
	private ParametroQuebraPesoDAO parametroQuebraPesoDAO;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource(name = "notaFornecedorDAO")
	private NotaFornecedorDAO notaFornecedorDAO;

	/**
	 * Builds the new OrigemPreLancamento for a note when a save is asked to regenerate
	 * pre-postings.
	 */
	@Resource
	private OrigemPreLancamentoNotaFornecedorBuilder origemPreLancamentoNotaFornecedorBuilder;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	@Resource
	private BeneficiamentoService beneficiamentoService;

	@Resource
	private EstoqueBeneficiamentoIdxService estoqueBeneficiamentoIdxService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	/**
	 * Named injection of the facade that deleteNote uses for the pre-posting side, receiving the
	 * same definitionDTO the caller passed in.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	private OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	@Resource
	private ListaSeparacaoTransferenciaValidator listaSeparacaoTransferenciaValidator;

	/**
	 * Regenerates divergence records for a note against the current indice during save and
	 * saveNotaFornecedor.
	 */
	@Resource
	private DivergenciaNotaFornecedorService divergenciaNotaFornecedorService;

	@Resource
	private ImpostoBO impostoBO;

	@Resource(name = "ImobilizadoBO")
	private ImobilizadoBO imobilizadoBO;

	/**
	 * Recomputes delivered quantities on purchase-order items whenever their movements change or
	 * their status is reset.
	 */
	@Resource
	private AtualizadorEntregaPedidoCompra atualizadorEntregaPedidoCompra;

	@Resource
	private InformacaoComplementarNotaFiscalValidator informacaoComplementarNotaFiscalValidator;

	/**
	 * Named injection; the conversion factors feed QuantidadeTributavelFactory during save.
	 */
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private ValorContabilItemNotaFornecedorService valorContabilItemNotaFornecedorService;

	/**
	 * Loads a note by id and initializes its graph. When mostrarNotaLiberadaPL is false, a note
	 * with a null or empty index-row list is refused with NOTA_DIGITADA_PELO_SISTEMA_PL before any
	 * initialization. The flag is unboxed in the test, so it must not be null.
	 */
	public NotaFornecedor get(Integer id, Boolean mostrarNotaLiberadaPL)
			throws AntaraException {

		NotaFornecedor result = this.dao.load(NotaFornecedor.class, id);

		// a note without index entries was keyed in by the PL system
		if (!mostrarNotaLiberadaPL
				&& (result.getNotasFornecedoresIdx() == null
				|| result.getNotasFornecedoresIdx().size() == 0)) {
			throw new BusinessRuleException("NOTA_DIGITADA_PELO_SISTEMA_PL", true);
		}

		// Initialization runs only after the index-row check has passed, so a refused note is
		// never walked.
		this.initializeNotaFornecedor(result);
		return result;

	}

  /**
   * Walks a loaded note's object graph and calls dao.initialize on each lazy association that the
   * callers and later steps read. The order is: apportionment and transport notes, the entry NF,
   * location and payment data, titles with their parcels and supplier movements, fiscal entries
   * and index rows. Then, for each item, it loads stock, imports, shipment lots, accounting
   * suggestions, product, customer-note links, purchase-order movements, pre-postings,
   * Beneficiamento data and the asset record. The note, its emitente, empresa and item list must
   * be non-null.
   */
  public void initializeNotaFornecedor(NotaFornecedor notaFornecedor)
                          throws PersistenceMechanismException,
                                 AntaraException {

    // The apportionment list is initialized before its null test. For each note in it, the
    // emitente and the indice of every index row are loaded, so each of those rows needs a
    // parametroIndexador.
    dao.initialize(notaFornecedor.getNotasFornecedoresRateios());
    if (notaFornecedor.getNotasFornecedoresRateios() != null) {
      for (NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresRateios()) {
        dao.initialize(notaRateio.getEmitente());
        for (NotaFornecedorIdx idx : notaRateio.getNotasFornecedoresIdx()) {
          dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
      }
    }

    // The single apportionment parent is initialized here and again further down. The transport
    // notes then get the same emitente and index-row treatment as the apportionment notes.
    dao.initialize(notaFornecedor.getNotaFornecedorRateio());
    if (notaFornecedor.getNotasFornecedoresTransportes() != null) {
      for (NotaFornecedor notaTransporte : notaFornecedor.getNotasFornecedoresTransportes()) {
        dao.initialize(notaTransporte.getEmitente());
        for (NotaFornecedorIdx idx : notaTransporte.getNotasFornecedoresIdx()) {
          dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
      }
    }

    // Loads the NotaFiscalEntrada and then each element of its item list one by one. When an entry
    // exists, getItensNotaFiscal must not return null.
    if (notaFornecedor.getNotaFiscalEntrada() != null) {
      dao.initialize(notaFornecedor.getNotaFiscalEntrada());
      List<? extends ItemNotaFiscal> itensNotaFiscal = notaFornecedor.getNotaFiscalEntrada().getItensNotaFiscal();
      for (ItemNotaFiscal itemNotaFiscal : itensNotaFiscal) {
        dao.initialize(itemNotaFiscal);
      }
    }
    // From here the emitente → cidade → unidade federativa chain, and the empresa chain down to
    // pais, are dereferenced without null checks. Every note reaching this method needs those
    // references set.
    dao.initialize(notaFornecedor.getEmitente().getCidade().getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEspecieNotaFiscal());
    dao.initialize(notaFornecedor.getTextoGeral());
    dao.initialize(notaFornecedor.getTipoNota());
    dao.initialize(notaFornecedor.getCondicaoPagamento());
    if (notaFornecedor.getCondicaoPagamento() != null) {
      // The payment condition is replaced by the instance dao.load returns for the same id, and
      // its parcels collection is initialized on that instance. Later readers therefore reach the
      // installments through the note's own reference.
      notaFornecedor.setCondicaoPagamento(dao.load(CondicaoPagamento.class,
                             notaFornecedor.getCondicaoPagamento().getIdCondicaoPagamento()));
      dao.initialize(notaFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos());
    }
    // The financial event's destination flow account is loaded only when an event exists. The
    // transportador branch below likewise checks for a missing carrier before reaching its unidade
    // federativa.
    dao.initialize(notaFornecedor.getEventoFinanceiro());
    if (notaFornecedor.getEventoFinanceiro() != null) {
      dao.initialize(notaFornecedor.getEventoFinanceiro().getContaFluxoDestino());
    }
    dao.initialize(notaFornecedor.getProdutor());
    if (notaFornecedor.getTransportador() != null) {
      dao.initialize(notaFornecedor.getTransportador().getCidade().getUnidadeFederativa());
    }
    dao.initialize(notaFornecedor.getTipoFrete());
    dao.initialize(notaFornecedor.getNotaFornecedorRateio());
    dao.initialize(notaFornecedor.getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEmpresa());
    dao.initialize(notaFornecedor.getEmpresa().getCidade());
    dao.initialize(notaFornecedor.getEmpresa().getCidade().getUnidadeFederativa());
    dao.initialize(notaFornecedor.getEmpresa().getCidade().getUnidadeFederativa().getPais());
    dao.initialize(notaFornecedor.getDivergenciasNotasFornecedores());

    // For each TituloNotaFornecedor link the TituloPagar is initialized first. When it is present,
    // its back-links, commission movements, fornecedor and credor follow.
    if (notaFornecedor.getTitulosNotasFornecedores() != null) {
      dao.initialize(notaFornecedor.getTitulosNotasFornecedores());
      for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
        dao.initialize(tituloNotaFornecedor.getTituloPagar());
        if (tituloNotaFornecedor.getTituloPagar() != null) {
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getTitulosNotasFornecedores());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getMovimentosComissoesPagar());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getFornecedor());
          dao.initialize(tituloNotaFornecedor.getTituloPagar().getCredor());
          // For each parcel this loads the endorsement, payment mode, financial event with flow
          // account, both portador references and the index rows with their indice and portador.
          // getTitulosParcelasPagar is iterated without a null check, so every loaded title needs
          // a list, possibly empty.
          for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
            dao.initialize(tituloParcelaPagar.getEndosso());
            dao.initialize(tituloParcelaPagar.getModalidadePagamento());
            dao.initialize(tituloParcelaPagar.getEventoFinanceiro());
            if (tituloParcelaPagar.getEventoFinanceiro() != null) {
              dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
            }
            dao.initialize(tituloParcelaPagar.getPortador());
            dao.initialize(tituloParcelaPagar.getPortadorDestino());
            dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
            for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
              dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
              dao.initialize(idx.getPortador());
            }
            // Loads the supplier movements under each parcel, with their financial event and the
            // indice of each index row. These are the rows salvaTitulosPagarNota later copies with
            // nulled ids.
            for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar.getMovimentosFornecedores()) {
              dao.initialize(movimentoFornecedor);
              dao.initialize(movimentoFornecedor.getEventoFinanceiro());
              for (MovimentoFornecedorIdx idx : movimentoFornecedor.getMovimentosFornecedoresIdx()) {
                dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
              }
            }
          }
        }
      }
    }

    // Null entries inside the NotaEntradaEscrita list are skipped. For the other entries only the
    // item collection is loaded.
    if (notaFornecedor.getNotasEntradasEscritas() != null) {
      for (NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
        if (notaEntradaEscrita != null) {
          dao.initialize(notaEntradaEscrita.getItensEntradasEscritas());
        }
      }
    }
    // The note's own index rows are iterated without a null test, so getNotasFornecedoresIdx must
    // return a list.
    for (NotaFornecedorIdx indexador : notaFornecedor.getNotasFornecedoresIdx()) {
      dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
    }

    // Per-item section. Everything below, up to the asset update, runs once for each
    // ItemNotaFornecedor of the note, in list order.
    for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
      if (item.getLocalizacaoEstoqueDestino() !=null) {
        dao.initialize(item.getLocalizacaoEstoqueDestino());
      }
      if (item.getLocalizacaoEstoqueOrigem() !=null) {
        dao.initialize(item.getLocalizacaoEstoqueOrigem());
      }
      dao.initialize(item.getTipoCreditoPresumido());
      if (item.getEstoquesItensNotasFornecedores()!=null) {
        dao.initialize(item.getEstoquesItensNotasFornecedores());
       // For each EstoqueItemNotaFornecedor this loads the product units, the stock operation with
       // its two locations, the record's own locations, the indexers and the chemical batch. The
       // product and the operation are dereferenced directly, so every stock record must carry
       // both.
       for (EstoqueItemNotaFornecedor estoqueNF : item.getEstoquesItensNotasFornecedores()) {
          dao.initialize(estoqueNF.getProduto().getUnidadeMedida());
          dao.initialize(estoqueNF.getProduto().getUnidadeMedidaGerencial());
          dao.initialize(estoqueNF.getOperacaoEstoque());
          dao.initialize(estoqueNF.getOperacaoEstoque().getLocalizacaoDestino());
          dao.initialize(estoqueNF.getOperacaoEstoque().getLocalizacaoOrigem());
          dao.initialize(estoqueNF.getLocalizacaoOrigem());
          dao.initialize(estoqueNF.getLocalizacaoDestino());
          dao.initialize(estoqueNF.getIndexadores());
          dao.initialize(estoqueNF.getChemicalBatch());
          // Batches are loaded through BatchInitializerFactory, which picks an initializer from
          // the batch instance. The EstoqueBeneficiamento batches and movement batches below use
          // the same pattern.
          if (estoqueNF.getBatch()!=null)  {
            BatchInitializerFactory.getInitializer(estoqueNF.getBatch()).initialize(estoqueNF.getBatch());
          }
          // Each ConsumoDireto loads its management structure with its type, the stock operation
          // with both locations, and the maintenance order with its type, mechanic and machine,
          // each only when the reference is set. The origin location is always passed to
          // dao.initialize.
          if (estoqueNF.getConsumosDiretos()!=null) {
            for (ConsumoDireto consumo : estoqueNF.getConsumosDiretos()) {
              if (consumo.getEstruturaGerencial()!= null) {
                dao.initialize(consumo.getEstruturaGerencial());
                dao.initialize(consumo.getEstruturaGerencial().getTipoEstrutura());
              }
              dao.initialize(consumo.getLocalizacaoOrigem());
              if (consumo.getOperacaoEstoque()!=null){
                dao.initialize(consumo.getOperacaoEstoque());
                dao.initialize(consumo.getOperacaoEstoque().getLocalizacaoDestino());
                dao.initialize(consumo.getOperacaoEstoque().getLocalizacaoOrigem());
              }
              if (consumo.getOrdemServicoManutencao()!= null) {
                dao.initialize(consumo.getOrdemServicoManutencao());
                dao.initialize(consumo.getOrdemServicoManutencao().getTipoOSManutencao());
                dao.initialize(consumo.getOrdemServicoManutencao().getMecanico());
                dao.initialize(consumo.getOrdemServicoManutencao().getMaquina());

              }
            }
          }
        }
      }
      // Import operations and their additions are loaded only when CollectionsUtil.isNotEmpty is
      // true, so null and empty lists are both skipped.
      if (CollectionsUtil.isNotEmpty(item.getOperacoesImportacoes())) {
        dao.initialize(item.getOperacoesImportacoes());
        for (OperacaoImportacao operacaoImportacao : item.getOperacoesImportacoes()) {
          if (CollectionsUtil.isNotEmpty(operacaoImportacao.getAdicoesImportacoes())) {
            dao.initialize(operacaoImportacao.getAdicoesImportacoes());
          }
        }
      }
      // Each LoteExpedienteItemNotaFornecedor link must have a LoteExpediente with an Expediente,
      // because the chain down to the expediente's empresa is dereferenced directly.
      if (item.getLotesExpedientesItensNotasFornecedores()!=null) {
        dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
        for (LoteExpedienteItemNotaFornecedor loteItem : item.getLotesExpedientesItensNotasFornecedores()) {
          dao.initialize(loteItem.getLoteExpediente().getExpediente().getEmpresa());
        }
      }
      dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
      if (item.getSugestaoContabil() != null) {
        // When the item has an accounting suggestion, its reference is swapped for the instance
        // dao.get returns for its id. From that instance the code loads the origin system with its
        // origin, each SugestaoContabilConta with value, rateio type, account, origin account and
        // standard history, and the management structure of each BaseRateio.
        item.setSugestaoContabil(dao.get(SugestaoContabil.class,item.getSugestaoContabil().getIdSugestaoContabil()));
        if (item.getSugestaoContabil().getOrigemSistema() != null) {
          dao.initialize(item.getSugestaoContabil().getOrigemSistema());
          dao.initialize(item.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
        }
        dao.initialize(item.getSugestaoContabil().getSugestoesContabeisContas());
        for (SugestaoContabilConta sugestaoCC: item.getSugestaoContabil().getSugestoesContabeisContas()) {
          dao.initialize(sugestaoCC.getValorContabil());
          dao.initialize(sugestaoCC.getTipoRateio());
          if (sugestaoCC.getContaContabil() != null) {
            dao.initialize(sugestaoCC.getContaContabil());
            dao.initialize(sugestaoCC.getContaContabil().getContaContabilOrigem());
            dao.initialize(sugestaoCC.getHistoricoPadrao());
          }
          if (sugestaoCC.getTipoRateio() != null) {
            dao.initialize(sugestaoCC.getTipoRateio().getTipoEstrutura());
            dao.initialize(sugestaoCC.getTipoRateio().getMlcCriterioRateio());
            dao.initialize(sugestaoCC.getTipoRateio().getBasesRateios());
            if (sugestaoCC.getTipoRateio().getBasesRateios() != null) {
              for (BaseRateio base : sugestaoCC.getTipoRateio().getBasesRateios())  {
                dao.initialize(base.getEstruturaGerencial());
              }
            }
          }
        }
      } else {
        dao.initialize(item.getSugestaoContabil());
      }
      dao.initialize(item.getUnidadeMedida());
      dao.initialize(item.getUnidadeMedidaGerencial());
      // Product data is loaded only when the item has a product. The per-empresa quantities are
      // iterated directly, so getProdutosQuantidades must return a list.
      Produto produto = item.getProduto();
      if (produto != null) {
        dao.initialize(produto.getClassificacaoFiscal());
        dao.initialize(produto.getGrupoProduto());
        dao.initialize(produto.getUnidadeMedida());
        dao.initialize(produto.getUnidadeMedidaGerencial());
        for (ProdutoQuantidade produtoQuantidade : produto.getProdutosQuantidades()) {
          dao.initialize(produtoQuantidade.getEmpresa());
        }
      }
      if (item.getItemNaturezaOperacao() != null) {
        dao.initialize(item.getItemNaturezaOperacao().getNaturezaOperacao());
        dao.initialize(item.getItemNaturezaOperacao().getTributacao());
        dao.initialize(item.getItemNaturezaOperacao().getOperacaoEstoque());
      }
      dao.initialize(item.getClassificacaoFiscal());
      // Each link to a customer note item loads that customer note's pessoa and serie and the
      // link's two units. It also passes each ItemNotaOrdemProducao's order to
      // initializeOrdemProducao and loads the indice of each customer-item index row.
      // getItemNotaCliente and its getNotaCliente are dereferenced without checks.
      if (item.getItensNotasFiscasFornecedoresClientes() != null) {
        for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
          dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getPessoa());
          dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
          dao.initialize(itemNotaFiscalFornecedorCliente.getUnidadeMedida());
          dao.initialize(itemNotaFiscalFornecedorCliente.getUnidadeMedidaGer());
          for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes()) {
            initializeOrdemProducao(itemNotaOrdemProducao.getOrdemProducao());
          }
          for (ItemNotaClienteIdx idx : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasClientesIdx()) {
            dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      // For each MovtoPedidoCompra this loads the purchase-order item's order, deliveries, sibling
      // items, movements, supplier, payment condition and freight type. It also loads each
      // order-item index row and the indice of every movement index row. Every movement must have
      // getItemPedidoCompra set.
      if (item.getMovtosPedidosCompras() != null) {
        for (MovtoPedidoCompra mopc : item.getMovtosPedidosCompras()) {

          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra());
          dao.initialize(mopc.getItemPedidoCompra().getEntregasPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getItensPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getMovtosPedidosCompras());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra());
          if (mopc.getItemNotaFornecedor() != null) {
            dao.initialize(mopc.getItemNotaFornecedor());
          }
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getPessoaFornecedor());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getCondicaoPagamento());
          dao.initialize(mopc.getItemPedidoCompra().getPedidoCompra().getTipoFrete());
          for (ItemPedidoCompraIdx itemPedidoCompraIdx : mopc.getItemPedidoCompra().getItensPedidosComprasIdx()) {
            dao.initialize(itemPedidoCompraIdx);
          }
          for (MovtoPedidoCompraIdx mopcIdx : mopc.getMovtosPedidosComprasIdx()) {
            dao.initialize(mopcIdx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      // Stock movements and stock records are first initialized as whole collections. The nested
      // loops that follow run only when the item has an OperacaoEstoque.
      dao.initialize(item.getMovimentosEstoquesItensNotasFornecedores());
      dao.initialize(item.getEstoquesItensNotasFornecedores());
      // With a stock operation present, this loads its origin and destination, each movement's
      // MovimentoEstoque, each stock record's operation and locations, and the order links of the
      // customer items.
      if (item.getOperacaoEstoque() != null) {
        dao.initialize(item.getOperacaoEstoque().getLocalizacaoOrigem());
        dao.initialize(item.getOperacaoEstoque().getLocalizacaoDestino());
        if (item.getMovimentosEstoquesItensNotasFornecedores() != null) {
          for (MovimentoEstoqueNotaFiscal movEstoque : item.getMovimentosEstoquesItensNotasFornecedores()) {
            dao.initialize(movEstoque.getMovimentoEstoque());
          }
        }
        if (item.getEstoquesItensNotasFornecedores() != null) {
          for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : item.getEstoquesItensNotasFornecedores()) {
            dao.initialize(estoqueItemNotaFornecedor.getOperacaoEstoque());
            dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoDestino());
            dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoOrigem());
          }
        }
        if (item.getItensNotasFiscasFornecedoresClientes() != null) {
          for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
            dao.initialize(itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes());
          }
        }
      }
      // The item's index rows are walked for their indice and, like the note's rows, the list is
      // iterated without a null test.
      for (ItemNotaFornecedorIdx indexadorItem : item.getItensNotasFornecedoresIdx()) {
        dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
      }
      // For the item's OrigemPreLancamento this loads the origin system, empresa and suggestion
      // with its accounts and rateio bases. The suggestion is dereferenced without a check, so an
      // origin reaching this block must have one.
      if (item.getOrigemPreLancamento() != null) {
        OrigemPreLancamento origem = item.getOrigemPreLancamento();
        dao.initialize(origem.getOrigemSistema());
        dao.initialize(origem.getEmpresa());
        dao.initialize(origem.getSugestaoContabil());
        dao.initialize(origem.getSugestaoContabil().getSugestoesContabeisContas());
        if (origem.getSugestaoContabil().getSugestoesContabeisContas() !=null) {
          for (SugestaoContabilConta sugestaoCC: origem.getSugestaoContabil().getSugestoesContabeisContas()) {
            dao.initialize(sugestaoCC.getTipoRateio());
            if (sugestaoCC.getTipoRateio() != null) {
              dao.initialize(sugestaoCC.getTipoRateio().getTipoEstrutura());
              dao.initialize(sugestaoCC.getTipoRateio().getMlcCriterioRateio());
              dao.initialize(sugestaoCC.getTipoRateio().getBasesRateios());
              if (sugestaoCC.getTipoRateio().getBasesRateios() != null) {
                for (BaseRateio base : sugestaoCC.getTipoRateio().getBasesRateios())  {
                  dao.initialize(base.getEstruturaGerencial());
                }
              }
            }
          }
        }
        // Each PreLancamentoContabil loads its account with origin account, its origin pre-posting
        // and every PreLancamentoGerencial with empresa, structure and index-row indices. It then
        // loads history, empresa, posting, value, rateio type with bases, and its own index-row
        // indices.
        for (PreLancamentoContabil preLancamentoContabil : origem.getPreLancamentosContabeis()) {
          dao.initialize(preLancamentoContabil.getContaContabil());
          dao.initialize(preLancamentoContabil.getContaContabil().getContaContabilOrigem());
          dao.initialize(preLancamentoContabil.getPreLancamentoContabilOrigem());
          if ( preLancamentoContabil.getPreLancamentosGerenciais() != null) {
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
          if (preLancamentoContabil.getTipoRateio() != null) {
            dao.initialize(preLancamentoContabil.getTipoRateio().getBasesRateios());
            if (preLancamentoContabil.getTipoRateio().getBasesRateios() != null) {
              for (BaseRateio baseRateio : preLancamentoContabil.getTipoRateio().getBasesRateios()) {
                dao.initialize(baseRateio.getEstruturaGerencial());
              }
            }
          }
          for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
            dao.initialize(preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
          }
        }
      }
      // Remittance movements and items are initialized as collections. For each remittance item,
      // getClasse, getTamanho, getTipoPelo, getEstadoPele and getSubTipo go through
      // initializeDetalhe, and the order and the lot's expediente and animal base are loaded when
      // present.
      dao.initialize(item.getMovtosBeneficiamentosRemessa());
      dao.initialize(item.getItensBeneficiamentosRemessas());
	    if (item.getItensBeneficiamentosRemessas() != null) {
	      for (ItemBeneficiamento itemBeneficiamento : item.getItensBeneficiamentosRemessas())  {
	    	  initializeDetalhe(itemBeneficiamento.getClasse());
	    	  initializeDetalhe(itemBeneficiamento.getTamanho());
	    	  initializeDetalhe(itemBeneficiamento.getTipoPelo());
	    	  initializeDetalhe(itemBeneficiamento.getEstadoPele());
	    	  initializeDetalhe(itemBeneficiamento.getSubTipo());
				if (itemBeneficiamento.getOrdemProducao() != null)
					initializeOrdemProducao(itemBeneficiamento.getOrdemProducao());
				if (itemBeneficiamento.getLoteExpediente() != null) {
					dao.initialize(itemBeneficiamento.getLoteExpediente().getExpediente());
					initializeDetalhe(itemBeneficiamento.getLoteExpediente().getAnimalBase());
				}
	      }
	    }
	    // Return movements are passed, with this dao, to
	    // beneficiamentoBO.initializeMovimentoRetorno, which does the loading for each
	    // MovimentoBeneficiamento.
	    if (item.getMovimentosBeneficiamentosRetornos() != null) {
	      dao.initialize(item.getMovimentosBeneficiamentosRetornos());
	      for (MovimentoBeneficiamento movimentoBeneficiamento : item.getMovimentosBeneficiamentosRetornos()) {
	          beneficiamentoBO.initializeMovimentoRetorno(dao,movimentoBeneficiamento);
	      }
	    }
	    // For each ItemNotaFornecedorRetorno this loads the linked item's product and its note
	    // with empresa and emitente. These are the rows delete later removes one at a time.
	    if (item.getItensNotasFornecedoresRetornos() != null) {
	      dao.initialize(item.getItensNotasFornecedoresRetornos());
	      for (ItemNotaFornecedorRetorno itemRetorno : item.getItensNotasFornecedoresRetornos()) {
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getProduto());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor().getEmpresa());
	        dao.initialize(itemRetorno.getItemNotaFornecedorRetorno().getNotaFornecedor().getEmitente());
	      }
	    }
	    // EstoqueBeneficiamento rows are processed only for a non-empty list. Each row loads its
	    // batch, its index rows with parametro and indice, batch contents, stock transfer with
	    // items, product with units, source item and every MovimentoEstoqueBeneficiamento.
	    if (CollectionsUtil.isNotEmpty(item.getEstoqueBeneficiamentos())) {
	    	for (EstoqueBeneficiamento estoqueBeneficiamento : item.getEstoqueBeneficiamentos()) {
	    		dao.initialize(estoqueBeneficiamento.getBatch());
	            dao.initialize(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx());
	            if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getEstoquesBeneficiamentosIdx())) {
		            for (EstoqueBeneficiamentoIdx estoqueBeneficiamentoIdx : estoqueBeneficiamento.getEstoquesBeneficiamentosIdx()) {
		            	dao.initialize(estoqueBeneficiamentoIdx);
		            	dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador());
		            	dao.initialize(estoqueBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
		            }
	            }
	            if (estoqueBeneficiamento.getBatch()!=null)  {
	                BatchInitializerFactory.getInitializer(estoqueBeneficiamento.getBatch()).initialize(estoqueBeneficiamento.getBatch());
	              }
	    		// The transfer's item list is initialized and iterated only when a transfer
	    		// exists. Each TransferenciaEstoqueItem then loads its two locations and its
	    		// operation.
	    		dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque());
	    		if (estoqueBeneficiamento.getTransferenciaEstoque() != null) {
		    		dao.initialize(estoqueBeneficiamento.getTransferenciaEstoque().getTransferenciaEstoqueItens());
		    		for (TransferenciaEstoqueItem transferenciaEstoqueItem : estoqueBeneficiamento.getTransferenciaEstoque().getTransferenciaEstoqueItens()) {
			    		dao.initialize(transferenciaEstoqueItem);
			    		dao.initialize(transferenciaEstoqueItem.getLocalizacaoDestino());
			    		dao.initialize(transferenciaEstoqueItem.getLocalizacaoOrigem());
			    		dao.initialize(transferenciaEstoqueItem.getOperacaoEstoque());
		    		}
	    		}
	    		dao.initialize(estoqueBeneficiamento.getProduto());
	    		if (estoqueBeneficiamento.getProduto() != null) {
		    		dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedida());
		    		dao.initialize(estoqueBeneficiamento.getProduto().getUnidadeMedidaGerencial());
	    		}
	    		dao.initialize(estoqueBeneficiamento.getItemNotaFornecedor());
	    		// Each MovimentoEstoqueBeneficiamento loads its transfer item, parent stock row,
	    		// structure, both locations, stock movement, operation and product. A batch, when
	    		// set, goes through BatchInitializerFactory.
	    		if (CollectionsUtil.isNotEmpty(estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos())) {
	    			for (MovimentoEstoqueBeneficiamento movimentoEstoqueBeneficiamento : estoqueBeneficiamento.getMovimentosEstoquesBeneficiamentos()) {
	    				dao.initialize(movimentoEstoqueBeneficiamento.getTransferenciaEstoqueItem());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getEstoqueBeneficiamento());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getEstruturaGerencial());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getLocalizacaoEstoqueDestino());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getLocalizacaoEstoqueOrigem());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getMovimentoEstoque());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getOperacaoEstoque());
	    				dao.initialize(movimentoEstoqueBeneficiamento.getProduto());
	    				Batch batch=movimentoEstoqueBeneficiamento.getBatch();
	    				if (batch!=null) {
	    					BatchInitializerFactory.getInitializer(batch).initialize(batch); 
	    				}
	    			}
	    		}
	    	}
	    }
	    	
	    // Copies the asset data that imobilizadoBO finds for this item into the item's own
	    // Imobilizado through update. getImobilizado is dereferenced without a check, so every
	    // item must hold an Imobilizado object.
	    Imobilizado imobilizado = imobilizadoBO.getImobilizadoFromItemNotaFornecedor(item);
	  	item.getImobilizado().update(imobilizado);
    }

    // After all items, the note's Beneficiamento list is initialized and each entry's id is passed
    // to beneficiamentoBO.get. The returned object is not kept, so only that call's own effects
    // matter here.
    dao.initialize(notaFornecedor.getBeneficiamentos());
    if (notaFornecedor.getBeneficiamentos()!=null) {
    	for (Beneficiamento beneficiamento : notaFornecedor.getBeneficiamentos()) {
    		beneficiamentoBO.get(beneficiamento.getIdBeneficiamento());
    	}
    }

    // Each QuebraPesoNotaFornecedor link loads its QuebraPeso's lot, its order through
    // initializeOrdemProducao and its pessoa. When a lot exists, the lot's expediente empresa is
    // loaded too. getQuebraPeso must be set on every link.
    if (notaFornecedor.getQuebrasPesosNotasFornecedores() != null) {
      dao.initialize(notaFornecedor.getQuebrasPesosNotasFornecedores());
      for (QuebraPesoNotaFornecedor quebraNota : notaFornecedor.getQuebrasPesosNotasFornecedores()) {
        dao.initialize(quebraNota.getQuebraPeso().getLoteExpediente());
        initializeOrdemProducao(quebraNota.getQuebraPeso().getOrdemProducao());
        dao.initialize(quebraNota.getQuebraPeso().getPessoa());
        if ( quebraNota.getQuebraPeso().getLoteExpediente() != null) {
          dao.initialize(quebraNota.getQuebraPeso().getLoteExpediente().getExpediente().getEmpresa());
        }
      }
    }
    // Second pass over purchase-order links. For each MovtoPedidoCompra, every movement of its
    // ItemPedidoCompra is walked, including movements pointing at items of other notes, and each
    // linked ItemNotaFornecedor and its index rows are initialized.
    for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
      if (itemNota.getMovtosPedidosCompras() != null) {
        for (MovtoPedidoCompra movtoPedido : itemNota.getMovtosPedidosCompras()) {
          ItemPedidoCompra itemPedido = movtoPedido.getItemPedidoCompra();
          for (MovtoPedidoCompra movtoPedido2 : itemPedido.getMovtosPedidosCompras()) {
            dao.initialize(movtoPedido2.getItemNotaFornecedor());
            if (movtoPedido2.getItemNotaFornecedor() != null) {
              List<ItemNotaFornecedorIdx> itensNotasIdx = movtoPedido2.getItemNotaFornecedor().getItensNotasFornecedoresIdx();
              if (itensNotasIdx != null) {
                for (ItemNotaFornecedorIdx itemNotaIdx : itensNotasIdx) {
                  dao.initialize(itemNotaIdx);
                }
              }
            }
          }

        }
      }
    }
  }
	
	/**
	 * Reverses the stock postings of the note with the given id through
	 * estoqueBO.estornaMovimento. AntaraException passes through unchanged and any other exception
	 * is wrapped in SystemException.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornar(Integer idNotaFornecedor) throws AntaraException {
		try {
			estoqueBO.estornaMovimento(dao.load(NotaFornecedor.class, idNotaFornecedor));
		}catch (AntaraException e) {
			throw e;
		}catch (Exception e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * Loads an item and, for each stock record, initializes its destination, operation, the
	 * empresa of every product quantity and the indice of every indexer. The product-quantity and
	 * indexer lists are iterated directly, so neither may be null.
	 */
	public ItemNotaFornecedor getItemNotaFornecedor(Integer id) throws PersistenceMechanismException {
    	ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class, id);
    	for(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNF.getEstoquesItensNotasFornecedores()) {
    		dao.initialize(estoqueItemNotaFornecedor.getLocalizacaoDestino());
    		dao.initialize(estoqueItemNotaFornecedor.getOperacaoEstoque());
    		for(ProdutoQuantidade produtoQuantidade : estoqueItemNotaFornecedor.getProduto().getProdutosQuantidades()) {
    			dao.initialize(produtoQuantidade.getEmpresa());
    		}
    		for(EstoqueItemNotaFornecedorIdx estoqueItemNotaFornecedorIdx : estoqueItemNotaFornecedor.getIndexadores()) {
    			dao.initialize(estoqueItemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
    		}
    	}
    	dao.initialize(itemNF.getEstoquesItensNotasFornecedores());
    	return itemNF;
    }
    
    /**
     * Loads an item with only its product, its note, and the note's empresa and emitente;
     * getNotaFornecedor must be set.
     */
    public ItemNotaFornecedor getItemNotaFornecedorRetorno(Integer id) throws PersistenceMechanismException {
    	ItemNotaFornecedor itemNF = dao.load(ItemNotaFornecedor.class, id);

    	dao.initialize(itemNF.getProduto());
    	dao.initialize(itemNF.getNotaFornecedor());
    	dao.initialize(itemNF.getNotaFornecedor().getEmpresa());
    	dao.initialize(itemNF.getNotaFornecedor().getEmitente());
    	
    	return itemNF;
    }
	
    /**
     * Runs queryByExample and then initializeNotaFornecedor on each result. A null list from the
     * query is returned as null.
     */
    public List<NotaFornecedor> queryByExampleInitializeNotaFornecedor(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        List<NotaFornecedor> list = queryByExample(example, dtInicial, dtFinal);
        if (list != null) {
            for (NotaFornecedor notaFornecedor : list) {
                initializeNotaFornecedor(notaFornecedor);
            }
        }
        return list;
    }
    
    /**
     * Fetch-joins the emitente, the index rows with indexer and indice, and the emitente's
     * addresses, representative data and complement. It then appends the where clause that
     * dao.createWhere builds from example, adding that clause's values to params.
     */
    public List<NotaFornecedor> queryByExample(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join fetch nofo.emitente as emit ");
        hql.append("left join fetch nofo.notasFornecedoresIdx as nofoIdx ");
        hql.append("left join fetch nofoIdx.parametroIndexador as pain ");
        hql.append("left join fetch pain.indiceEconomico as inec ");
        hql.append("left join fetch emit.enderecoEntrega ");
        hql.append("left join fetch emit.enderecoCobranca ");
        hql.append("left join fetch emit.dadoRepresentante ");
        hql.append("left join fetch emit.complementoPessoa ");
        hql.append(dao.createWhere(NotaFornecedor.class, example, "nofo", params));

        //Verifica período pela dtEmissao
        if (dtInicial != null) {
            // Date rule: with both bounds the emission date must lie between them, and with only
            // dtInicial or only dtFinal it must equal that one date. Values are appended in
            // placeholder order, for example d1 then d2 for the range.
            params.add(dtInicial);
            if (dtFinal != null) {
                hql.append("and nofo.dtEmissao between ? and ? ");
                params.add(dtFinal);
            } else {
                hql.append("and nofo.dtEmissao = ? ");
            }
        } else if (dtFinal != null) {
            params.add(dtFinal);
            hql.append("and nofo.dtEmissao = ? ");
        }
        
        // This order is lost when the rows pass through the HashSet below, which is why the list
        // is sorted again before returning.
        hql.append("order by nofo.nrNotaFiscalFornecedor ASC ");

        // The collection fetch join on notasFornecedoresIdx returns a note once per index row, so
        // a note with three rows appears three times in result.
        List<NotaFornecedor> result = (List<NotaFornecedor>) dao.query(hql.toString(), params.toArray());

        Set<NotaFornecedor> retorno = null;
        if (result != null && result.size() > 0) {
            // The HashSet keeps one instance per note, as judged by NotaFornecedor's equals and
            // hashCode, and so folds the rows repeated by the fetch join.
            retorno = new HashSet<NotaFornecedor>();
            for (NotaFornecedor nota : result) {

                // Before the full initializeNotaFornecedor, each note also gets its item natures
                // with their natureza de operação, its stock records and its shipment lots loaded.
                dao.initialize(nota.getEmitente());
                for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
                    dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
                }

                for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {

                    dao.initialize(itemNota.getItemNatureza());
                    if (itemNota.getItemNatureza() != null) {
                        dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
                    }

                    for (EstoqueItemNotaFornecedor estoque : itemNota.getEstoquesItensNotasFornecedores()) {
                        dao.initialize(estoque);
                    }

                    for (LoteExpedienteItemNotaFornecedor loteExpediente : itemNota.getLotesExpedientesItensNotasFornecedores()) {
                        dao.initialize(loteExpediente.getLoteExpediente());
                    }
                }
                initializeNotaFornecedor(nota);
                retorno.add(nota);

            }
        }
        // No rows give null rather than an empty list, so callers must test for null.
        List<NotaFornecedor> listRetorno = retorno == null ? null : new ArrayList<NotaFornecedor>(retorno);

        if (listRetorno != null) {
            // Sorts by note number as text, with a null number treated as "". For example, "10"
            // sorts before "9", and a note without a number comes first.
            Collections.sort(listRetorno, new Comparator<NotaFornecedor>() {
                @Override
                public int compare(NotaFornecedor o1, NotaFornecedor o2) {
                    String nrNota1 = o1.getNrNotaFiscalFornecedor() != null ? o1.getNrNotaFiscalFornecedor() : "";
                    String nrNota2 = o2.getNrNotaFiscalFornecedor() != null ? o2.getNrNotaFiscalFornecedor() : "";
                    return (nrNota1.compareTo(nrNota2));
                }

            });
        }
        return listRetorno;
    }
    
    /**
     * Convenience overload that passes a null tipoPeriodo, which the full version turns into
     * DATA_EMISSAO.
     */
    public List<NotaFornecedorQueryView> queryByExample(NotaFornecedor example, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indice) throws AntaraException {
        return queryByExample(example, null, dtInicial, dtFinal, indice);
    }
    
    /**
     * Returns NotaFornecedorQueryView projection rows rather than entities. A null tipoPeriodo
     * means DATA_EMISSAO, and any other value makes the date filter use dtRecebimento instead of
     * dtEmissao.
     */
    public List<NotaFornecedorQueryView> queryByExample(NotaFornecedor example, TipoPeriodo tipoPeriodo, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indice) throws AntaraException {
        tipoPeriodo = null == tipoPeriodo ? TipoPeriodo.DATA_EMISSAO : tipoPeriodo;
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmRazaoSocial as nmEmitente ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("      ,nofoIdx.vlNota as vlNota ");
        hql.append("      ,inec2.nmIndiceEconomico as nmIndiceEconomico ");
        hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
        hql.append("      ,nofo.dmSituacao as dmSituacao ");
        hql.append("      ,nofo.usuarioStamp as usuarioStamp ");
        hql.append("      ,nofo.dataStamp as dataStamp ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("left join nofo.notasFornecedoresIdx as nofoIdx ");
        hql.append("left join nofoIdx.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("left join nofo.indiceEconomico as inec2 ");
        hql.append(dao.createWhereNamed(NotaFornecedor.class, example, "nofo", parameters));

        //Verifica período pela dtEmissao ou pela dtRecebimento, conforme o tipo de período
        if (dtInicial != null) {
            // Same single-date rule as the entity version: two dates give a range, and one date
            // alone gives an equality on that date, in the column chosen by tipoPeriodo.
            parameters.put("dtInicial", dtInicial);
            if (dtFinal != null) {
                if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                    hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
                } else {
                    hql.append(" and nofo.dtRecebimento between :dtInicial and :dtFinal ");
                }
                parameters.put("dtFinal", dtFinal);
            } else {
                if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                    hql.append(" and nofo.dtEmissao = :dtInicial ");
                } else {
                    hql.append(" and nofo.dtRecebimento = :dtInicial ");
                }
            }
        } else if (dtFinal != null) {
            parameters.put("dtFinal", dtFinal);
            if (tipoPeriodo == TipoPeriodo.DATA_EMISSAO) {
                hql.append(" and nofo.dtEmissao = :dtFinal ");
            } else {
                hql.append(" and nofo.dtRecebimento = :dtFinal ");
            }
        }
        
        /* 
        Associação pelo Indice Econômico 
        A nota fica associada ao indexador (do item) ou ao indice associado diretamente à nota.
        */
        hql.append("  and ( (inec2 is not null and inec.idIndiceEconomico = inec2 ) ");
        // Each note yields one row per index row, and this condition keeps the row for one indice:
        // the note's own indice (inec2) when it has one, otherwise the indice argument, which must
        // therefore be non-null. For example, a note with rows in A and B and no own indice
        // returns only the row for the argument's indice.
        hql.append("     or (inec2 is null and inec.idIndiceEconomico = :idIndiceEconomico ) )");
        parameters.put("idIndiceEconomico", indice.getIdIndiceEconomico());
        
        hql.append(" order by nofo.nrNotaFiscalFornecedor ASC ");

        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }
    
    /**
     * Deletes a note and what hangs from it. The note carried by definitionDTO is reloaded by id,
     * so the work runs on the instance dao.load returns.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(
        value="NotaFornecedor", 
        methodAlias="delete")
    public void delete(OrigemPreLancamentoDefinitionDTO<NotaFornecedor> definitionDTO) throws AntaraException {
    	try {
    		NotaFornecedor param = definitionDTO.getObject();
    		NotaFornecedor notaFornecedor = dao.load(NotaFornecedor.class, param.getIdNotaFornecedor());
    		
    		// The purchase-order movements of all items are gathered before anything changes,
    		// because later steps null their link to the item. anulaMovimentosPedidosCompras
    		// processes this list at the end. Every item needs a non-null movement list.
    		Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
    		
    		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
			    			.flatMap(item -> item.getMovtosPedidosCompras().stream())
			    			.collect(Collectors.toList());
    		
    		// Validation runs before the first modification, so a note the validators stop has not
    		// been altered.
    		validaExclusaoNotaFornecedor(notaFornecedor);
    		
            // The helper is given the note before anything is deleted. The same instance runs
            // updateQuantidadeRetornoItemBeneficiamento at the very end, after the flush.
            ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(dao);
    		manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
    		
    		// Notes apportioned to this one, and transport notes pointing at it, have their
    		// back-reference cleared so they no longer refer to the note being deleted.
    		if(notaFornecedor.getNotasFornecedoresRateios() != null) {
    			for(NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresRateios()) {
    				notaRateio.setNotaFornecedorRateio(null);
    			}
    		}
    		
    		if(notaFornecedor.getNotasFornecedoresTransportes() != null) {
    			for(NotaFornecedor notaRateio : notaFornecedor.getNotasFornecedoresTransportes()) {
    				notaRateio.setNotaFornecedorTransporte(null);
    			}
    		}
    		
    		// Return links are deleted item by item; getItensNotasFornecedoresRetornos must not be
    		// null for any item.
    		for (ItemNotaFornecedor itnf: notaFornecedor.getItensNotasFornecedores()) {
    			for(ItemNotaFornecedorRetorno retorno : itnf.getItensNotasFornecedoresRetornos()) {
    				dao.delete(retorno);
    			}
    		}
    		
    		// Clearing the item reference on each gathered movement detaches it from the item
    		// being deleted. The movements themselves are handled after the flush.
    		if (CollectionsUtil.isNotEmpty(movtosPedidosCompras)) {
    			for(MovtoPedidoCompra movimentoPedidoCompra : movtosPedidosCompras) {
    				movimentoPedidoCompra.setItemNotaFornecedor(null);
    			}
    		}

            // For each title, the history is removed through tituloPagarBO first, then the link
            // row, then the TituloPagar, the same order salvaTitulosPagarNota uses.
            for (TituloNotaFornecedor tituloNota : notaFornecedor.getTitulosNotasFornecedores()) {
                tituloPagarBO.deletaHistoricoTitulo(tituloNota.getTituloPagar());
                dao.delete(tituloNota);
                dao.delete(tituloNota.getTituloPagar());
            }

            // The NotaFiscalEntrada, when present, is deleted before the note, and the
            // NotaEntradaEscrita rows right after it.
            excluiNotaFiscalEntrada(notaFornecedor);
            
            dao.delete(notaFornecedor);
            
            if (notaFornecedor.getNotasEntradasEscritas() != null && notaFornecedor.getNotasEntradasEscritas().size() > 0) {
                for (NotaEntradaEscrita notaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
                    dao.delete(notaEscrita);
                }
            }

            OrigemPreLancamento origemPreLancamento = null;
            for(ItemNotaFornecedor itemNotaFornecedor: notaFornecedor.getItensNotasFornecedores()) {
                if(itemNotaFornecedor.getOrigemPreLancamento() != null) {
                    origemPreLancamento = itemNotaFornecedor.getOrigemPreLancamento();
                    break;
                }
            }
            
            // The pre-posting side goes to the facade with the same definitionDTO once the note
            // and its rows are scheduled for deletion.
            origemPreLancamentoFacadeInterface.deleteReverseCancelNullify(definitionDTO);
            
            // The flush pushes all deletes to the database before the purchase-order items are
            // saved again and their quantities recomputed.
            dao.flush();
            
            anulaMovimentosPedidosCompras(movtosPedidosCompras);
            
            // Runs last, after the flush, so the return-quantity update works against the written
            // state.
            manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    	
    }
    
    /**
     * For each movement: takes it out of its order item's list, removes it from the given list
     * through the iterator (which leaves the caller's list empty), clears its note item and sets
     * dmSituacao "0" on the item and its order. It then recomputes delivered quantities and saves
     * the item. Two movements on the same order item cause two recomputations and two saves of
     * that item.
     */
    private void removeMovimentoPedidoCompra(List<MovtoPedidoCompra> movtosPedidosCompras) {
    	Iterator<MovtoPedidoCompra> iterator = movtosPedidosCompras.iterator();
    	
    	while(iterator.hasNext()) {
    		MovtoPedidoCompra movimentoPedidoCompra = iterator.next();
    		ItemPedidoCompra itemPedidoCompra = movimentoPedidoCompra.getItemPedidoCompra();
    		itemPedidoCompra.getMovtosPedidosCompras().remove(movimentoPedidoCompra);
    		iterator.remove();
    		movimentoPedidoCompra.setItemNotaFornecedor(null);
    		
    		itemPedidoCompra.setDmSituacao("0");
    		itemPedidoCompra.getPedidoCompra().setDmSituacao("0");
    		atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
    		dao.save(itemPedidoCompra);
    	}
    }

    /**
     * Runs the ListaSeparacaoTransferenciaValidator and InformacaoComplementarNotaFiscalValidator
     * checks on the note. delete calls this before changing anything.
     */
    private void validaExclusaoNotaFornecedor(NotaFornecedor notaFornecedor) {
        listaSeparacaoTransferenciaValidator.validaNotaFornecedorComListaSeparacao(notaFornecedor);
        informacaoComplementarNotaFiscalValidator.validaNotaFornecedorEmDocumentoReferenciado(notaFornecedor);
    }

    /**
     * Deletes only the note's NotaFiscalEntrada, when there is one, and leaves the note itself to
     * the caller.
     */
    private void excluiNotaFiscalEntrada(NotaFornecedor notaFornecedor) {
        if(notaFornecedor.getNotaFiscalEntrada() != null) {
            //Excluido o registro da tabela de nota fiscal entrada.
            dao.delete(notaFornecedor.getNotaFiscalEntrada());
        }
    }

    /**
     * Undoes a note's effects according to dmExcluiAnula. "E" and "C" take the heavier branches in
     * the helpers below. "A" resets purchase-order status instead of removing movements. Any value
     * other than "E" or "C" reopens the note in anulaNotaFornecedor. equals is called on
     * dmExcluiAnula, so it must not be null.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(
        value="NotaFornecedor", 
        methodAlias="excluiAnulaNotaEntrada")
    public void excluiAnulaNotaEntrada(Integer idNotaFornecedor, String dmExcluiAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws AntaraException {
        try {
            NotaFornecedor notaFornecedor = dao.load(NotaFornecedor.class, idNotaFornecedor);
            
            // As in delete, the purchase-order movements and their order items are collected up
            // front. The order-item list can hold the same item more than once when several
            // movements point at it.
            Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
    		
    		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
			    			.flatMap(item -> item.getMovtosPedidosCompras().stream())
			    			.collect(Collectors.toList());
            
            List<ItemPedidoCompra> itensPedidosCompras = movtosPedidosCompras.stream().map(movto -> movto.getItemPedidoCompra()).collect(Collectors.toList());
            
            // The document processor's cancellation runs before any status or value change.
            processadorDocumento.processarCancelamento(notaFornecedor);

            // ATUALIZACOES DE STATUS
            anulaBeneficiamentos(dmExcluiAnula, notaFornecedor);
            // Status stage, in order: Beneficiamento records, then fiscal entries, then payable
            // titles.
            anulaLiberacaoEscrita(dmExcluiAnula, notaFornecedor);
            anulaTitulosAPagar(dmExcluiAnula, notaFornecedor);
            
            // The apportionment check runs after those status changes but before the note is
            // saved. A note listed in a released note's notasFornecedoresRateios stops the
            // operation with a BusinessRuleException that joins two translated messages with a
            // line break.
            if(pertenceARateioDeNotaDeFrete(notaFornecedor)) {
            	String message = getTranslation("IMPOSSIVEL_DELETAR_OU_ANULAR") + "\r\n" + getTranslation("NOTA_PERTENCE_A_UM_RATEIO");
            	throw new BusinessRuleException(message);
            }
            
            // Saves the note between the status stage and the value stage.
            dao.save(notaFornecedor);

            // ATUALIZACOES DE VALORES
            anulaMovimentosEstoques(notaFornecedor);
            anulaNotasRateios(dmExcluiAnula, notaFornecedor);
            // "A" keeps the movements and only resets status and quantities on the order items.
            // Every other code removes the movements from their order items.
            if (dmExcluiAnula.equals("A")) {
            	alteraStatusPedidosCompras(itensPedidosCompras);
            } else {
            	anulaMovimentosPedidosCompras(movtosPedidosCompras);
            }
            // The note's own status change, or its deletion for "E", comes after the stock,
            // apportionment and order updates.
            anulaNotaFornecedor(dmExcluiAnula, notaFornecedor);
            
            // PRE-LANCAMENTOS
            anulaPreLancamentos(dmExcluiAnula, definitionDTO, notaFornecedor);
            
            // The flush comes before saveLog, so the log copy is taken from the note after every
            // change above.
            dao.flush();
            
            saveLog(notaFornecedor);
            
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Counts released notes (dmNotaLiberada 'S') whose notasFornecedoresRateios list contains the
     * given note, and returns true for any count above zero. For example, a note listed in one
     * released and one unreleased note gives a count of 1 and true.
     */
    private boolean pertenceARateioDeNotaDeFrete(NotaFornecedor notaFornecedor) {
    	HQLBuilder hql = new HQLBuilder();
    	
    	hql.append("select count(notaFrete) ");
    	hql.append("from NotaFornecedor notaFrete ");
    	hql.append("inner join notaFrete.notasFornecedoresRateios notaRateio ");
    	hql.append("where notaFrete.dmNotaLiberada = 'S' ");
    	hql.append("and notaRateio.idNotaFornecedor = :idNotaFornecedor ", notaFornecedor.getIdNotaFornecedor());
    	
    	Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

    	return count.longValue() > 0;
	}

	/**
	 * Sets dmSituacao "0" on each order item and its PedidoCompra, saves the item and then
	 * recomputes delivered quantities. Unlike removeMovimentoPedidoCompra, the movements stay
	 * linked to the note items.
	 */
	private void alteraStatusPedidosCompras(List<ItemPedidoCompra> itensPedidosCompras) {
    	for(ItemPedidoCompra itemPedidoCompra : itensPedidosCompras) {
    		itemPedidoCompra.setDmSituacao("0");
    		itemPedidoCompra.getPedidoCompra().setDmSituacao("0");
			dao.save(itemPedidoCompra);
    		atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
    	}
	}
	
    private void anulaTitulosAPagar(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
        tituloPagarBO.cancelaTitulosAPagar(notaFornecedor, dmExcluiAnula);
    }

	private void anulaPreLancamentos(String dmExcluiAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO, NotaFornecedor notaFornecedor) {
		this.origemPreLancamentoBO.excluiAnulaPreLancamentosNotaFornecedor(notaFornecedor, dmExcluiAnula, definitionDTO);
	}
	
	/**
	 * "E" deletes the note. "C" sets dmSituacao "9" and marks any NotaFiscalEntrada CANCELADA. Any
	 * other code sets dmSituacao "0", or "1" when the tipoNota has dmImprime "S", marks any
	 * NotaFiscalEntrada APROVADA and sets dmNotaLiberada "N". For example, code "A" with a
	 * printing tipoNota ends with dmSituacao "1".
	 */
	private void anulaNotaFornecedor(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("E".equals(dmExcluiAnula)) {
			this.dao.delete(notaFornecedor);
		} else if ("C".equals(dmExcluiAnula)) {
			notaFornecedor.setDmSituacao("9");
			if(notaFornecedor.getNotaFiscalEntrada() != null) {
				notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.CANCELADA);
			}
			this.dao.save(notaFornecedor);
		} else {
			notaFornecedor.setDmSituacao("0");
			// getTipoNota must be set for codes other than "E" and "C".
			if("S".equals(notaFornecedor.getTipoNota().getDmImprime())) {
				notaFornecedor.setDmSituacao("1");
			}
			if(notaFornecedor.getNotaFiscalEntrada() != null) {
				notaFornecedor.getNotaFiscalEntrada().setSituacaoNFe(SituacaoNFe.APROVADA);
			}

			notaFornecedor.setDmNotaLiberada("N");
			
			this.dao.save(notaFornecedor);
		}
	}
	
	/**
	 * Wrapper that passes the collected movements to removeMovimentoPedidoCompra.
	 */
	private void anulaMovimentosPedidosCompras(List<MovtoPedidoCompra> movtosPedidosCompras) {
		this.removeMovimentoPedidoCompra(movtosPedidosCompras);
	}
	
	/**
	 * Only for "E" and "C": each apportioned note loses its link to this note, is removed from the
	 * list through the iterator, and is saved. Other codes leave the apportionment untouched. For
	 * those two codes the list must not be null.
	 */
	private void anulaNotasRateios(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
			Iterator<NotaFornecedor> i = notaFornecedor.getNotasFornecedoresRateios().iterator();
			while (i.hasNext()) {
				NotaFornecedor notaRateanda = i.next();
				notaRateanda.setNotaFornecedorRateio(null);
				i.remove();
				this.dao.save(notaRateanda);
			}
		}
	}
	
	/**
	 * Cancels the note's stock movements in three passes. The first takes the ConsumoDireto
	 * movements of each item, the second the movements reached through the note's ItemEstoqueItf
	 * entries, and the third the item movements, which are also removed from the item's
	 * collection. Only movements whose dmSituacao is "N" are cancelled.
	 */
	private void anulaMovimentosEstoques(NotaFornecedor notaFornecedor) {
		
		/* Cancela os movimentos de consumo direto dos itens da nota */
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			List<MovimentoEstoqueNotaFiscal> movimentosEstoquesItensNotasFornecedores = itemNota.getMovimentosEstoquesItensNotasFornecedores();
			if(CollectionsUtil.isNotEmpty(movimentosEstoquesItensNotasFornecedores)) {
				for (MovimentoEstoqueNotaFiscal movimentoEstoqueNotaFiscal : movimentosEstoquesItensNotasFornecedores) {
					MovimentoEstoque movimentoConsumoDireto = movimentoEstoqueNotaFiscal.getMovimentoEstoque();
					// ProdutoSemSaldoEstoqueException is not caught in this first pass, so it ends
					// the method at once; the two later passes collect it instead.
					if(	movimentoConsumoDireto != null && "N".equals(movimentoConsumoDireto.getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(movimentoConsumoDireto);
					}
				}
			}
		}
		
		// The later passes collect ProdutoSemSaldoEstoqueException instead of throwing it. Every
		// movement that can be cancelled is cancelled, and consisteProdutosSemSaldo receives all
		// the failures together at the end.
		List<ProdutoSemSaldoEstoqueException> exceptions = new ArrayList<>();
		/* Cancela os movimentos de estoque dos itens de entrada da nota */
		for (ItemEstoqueItf itemEstoqueEntrada : notaFornecedor.getList()) {
			Iterator<MovimentoEstoque> ite = itemEstoqueEntrada.buscaMovimentosEstoques().iterator();
			while(ite.hasNext()) {
				MovimentoEstoque mov = ite.next();
				
				try {
					if("N".equals(mov.getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(mov);
					}
				}  catch (ProdutoSemSaldoEstoqueException e) {
					exceptions.add(e);
				}
			}
		}
		
		
		/* Cancela e remove os movimentos de estoque ligados aos itens da nota */
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			Iterator<MovimentoEstoqueNotaFiscal> iterator = itemNota.getMovimentosEstoquesItensNotasFornecedores().iterator();
			while(iterator.hasNext()) {
				MovimentoEstoqueNotaFiscal movimentoEstoqueNotaFiscal = iterator.next();

				try { 
					if("N".equals(movimentoEstoqueNotaFiscal.getMovimentoEstoque().getDmSituacao())) {
						movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEstoqueNotaFiscal.getMovimentoEstoque());
						// A movement is removed only after its cancel has succeeded, so one whose
						// cancel failed stays in the collection.
						iterator.remove();
					}
				} catch (ProdutoSemSaldoEstoqueException e) {
					exceptions.add(e);
				}
				
			}
		}
		// Called even when no failure was collected, with an empty list.
		this.estoqueBO.consisteProdutosSemSaldo(exceptions);
	}
	
	/**
	 * "E" and "C" delete the note's Beneficiamento records through excluiBeneficiamento, and other
	 * codes reverse them with estornaBeneficiamento. The cast requires the list to be a Hibernate
	 * PersistentBag and raises ClassCastException for any other list type.
	 */
	private void anulaBeneficiamentos(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
			this.beneficiamentoBO.excluiBeneficiamento((PersistentBag) notaFornecedor.getBeneficiamentos());
		} else {
			this.beneficiamentoBO.estornaBeneficiamento(this.dao, notaFornecedor.getBeneficiamentos());
		}
		
		// Items with a null or empty return-movement list are skipped.
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if( itemNotaFornecedor.getMovimentosBeneficiamentosRetornos() == null || 
					itemNotaFornecedor.getMovimentosBeneficiamentosRetornos().size() <= 0) {
				continue;
			}
			
			// For "E" and "C", the return movements are reversed, cancelled and then removed from
			// the item; removeAll with the list itself as argument empties it. Other codes only
			// reverse them.
			if("E".equals(dmExcluiAnula) || "C".equals(dmExcluiAnula)) {
				beneficiamentoBO.estornaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
				beneficiamentoBO.cancelaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
				itemNotaFornecedor.getMovimentosBeneficiamentosRetornos().removeAll(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
			} else {
				this.beneficiamentoBO.estornaMovimentosRetornos(itemNotaFornecedor.getMovimentosBeneficiamentosRetornos());
			}
		}
		// Flushed so the later stages of excluiAnulaNotaEntrada see these Beneficiamento changes
		// written.
		this.dao.flush();
	}
	
	/**
	 * "C" keeps each NotaEntradaEscrita but sets dmNotaLiberada "N" and dmSituacao "9". Any other
	 * code unlinks each entry from the note, deletes it through notaEntradaEscritaBO and removes
	 * it from the list through the iterator, leaving the note with an empty list.
	 */
	private void anulaLiberacaoEscrita(String dmExcluiAnula, NotaFornecedor notaFornecedor) {
		if("C".equals(dmExcluiAnula)) {
			if(notaFornecedor.getNotasEntradasEscritas() != null) {
				for (NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
					notaEntradaEscrita.setDmNotaLiberada("N");
					notaEntradaEscrita.setDmSituacao("9");
					this.dao.save(notaEntradaEscrita);
				}
			}
		} else { 
			if(notaFornecedor.getNotasEntradasEscritas() != null) {
				@SuppressWarnings("unchecked")
				Iterator<NotaEntradaEscrita> iter = notaFornecedor.getNotasEntradasEscritas().iterator();
				while(iter.hasNext()) {
					NotaEntradaEscrita notaEntradaEscrita = iter.next();
					// The back-reference is cleared before the delete call.
					notaEntradaEscrita.setNotaFornecedor(null);
					this.notaEntradaEscritaBO.delete(notaEntradaEscrita);
					iter.remove();
				}
			}
		}
	}
	
	/**
	 * Cancela uma nota fornecedor que nao esta liberada pela entrada escrita.
	 * 
	 * @param idNotaFornecedor
	 * @param definitionDTO
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void cancelaNotaNaoLiberado(Integer idNotaFornecedor, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) {
		// Loads the note and gathers its items' purchase-order movements before the merge, the
		// same up-front collection delete uses.
		NotaFornecedor notaFornecedor = this.dao.load(NotaFornecedor.class, idNotaFornecedor);
		
		Stream<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores().stream();
		
		List<MovtoPedidoCompra> movtosPedidosCompras = itensNotasFornecedores
				.flatMap(item -> item.getMovtosPedidosCompras().stream())
				.collect(Collectors.toList());
		// merge returns the session-managed instance, which replaces the local reference, and the
		// steps below work on that instance.
		notaFornecedor = (NotaFornecedor) this.dao.merge(notaFornecedor);		
		// Fiscal entries are handled with "C" (kept and marked), while pre-postings are handled
		// with "E". The note's own dmSituacao is not changed here.
		this.anulaLiberacaoEscrita("C", notaFornecedor);
		this.anulaPreLancamentos("E", definitionDTO, notaFornecedor);
		this.dao.flush();
		// As in delete, the purchase movements are removed after the flush.
		this.anulaMovimentosPedidosCompras(movtosPedidosCompras);
	}
	
	/**
	 * salva um LOG da nota fornecedor
	 * 
	 * @param notaFornecedor
	 * @throws AntaraException
	 */
	private void saveLog(NotaFornecedor notaFornecedor) throws AntaraException{
		LogNotaFornecedor log = new LogNotaFornecedor();
		try {
			// Copies the note's properties into a new LogNotaFornecedor by reflection. Reflection
			// errors are printed, and the log row is still saved with whatever was copied.
			BeanUtils.copyByReflection(notaFornecedor, log);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		this.dao.save(log);
	}

	/**
	 * Salva a nota fornecedor, consistindo que uma nota nova nao esteja duplicada
	 * 
	 * @param notaFornecedor
	 * @throws AntaraException
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente, Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador) throws AntaraException {
		try {
			// Duplicate check only for a new note (no id): a stored note with the same number,
			// series, empresa, emitente and especie stops the save with NOTA_FISCAL_JA_DIGITADA.
			if(notaFornecedor.getIdNotaFornecedor() == null) {
				if(verificaUnicidade(notaFornecedor)) {
					throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
				}
			}
			// Without an indice from the caller, the note's own indice is used when its currency
			// is not "N", otherwise the empresa's.
			if( indiceCorrente == null ) {
				indiceCorrente = this.indiceCorrenteDaNota(notaFornecedor);
			}
			
			// The helper records the note's Beneficiamento items before the flush. The same
			// instance updates return quantities at the very end.
			ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(this.dao);
			manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
			
			this.dao.flush();
			
			// Notes taken out of the apportionment or transport lists since loading have their
			// link cleared on the other side.
			this.manutencaoNotasRateios(notaFornecedor);
			this.manutencaoNotasTransportes(notaFornecedor);
			
			// Order matters: stock index records per item first, then Beneficiamento maintenance,
			// then the Beneficiamento index rows and transfer movements.
			this.manutencaoEstoqueItemNotaFornecedor(notaFornecedor);
			
			this.manutencaoBeneficiamentos(notaFornecedor);
			/* 
			 * Gera os indexadores do estoque do beneficiamento
			 */
			this.geraIndexadoresEstoqueBeneficiamento(notaFornecedor);
			
			/*
			 * GERA OS MOVIMENTOS DE beneficiamento de transferencia de estoques
			 */
			this.geraMovimentosBeneficiamentosTransferenciaEstoque(notaFornecedor);
		
			// deleteOrphansFirst and the flush after it run before trimUK and the pre-posting
			// rebuild.
			this.dao.deleteOrphansFirst(notaFornecedor);
			
			this.dao.flush();

			notaFornecedor.trimUK();
						
			/* Manutencao OrigemPreLancamento, deletando, se necessario, a atual e atribuindo a nova */
			this.manutencaoOrigemPreLancamento(notaFornecedor, alteraPreLancamento);
			
			/* 
			 * Salva a quantidade tributavel dos itens  
			 */
			QuantidadeTributavelFactory quantidadeTributavelFactory = new QuantidadeTributavelFactory(this.fatorConversaoBO);
			// Builds the QuantidadeTributavel converter from fatorConversaoBO and runs it on the
			// note before the first save.
			quantidadeTributavelFactory.create(notaFornecedor).convert();
			
			/* atualiza a nota */
			this.saveNotaFornecedor(notaFornecedor);
			
			/* 
			 * GERA DIVERGENCIAS 
			 */
			this.divergenciaNotaFornecedorService.geraDivergencias(notaFornecedor, indiceCorrente);
			
			/* salva parcelas e titulo a pagar */
			this.salvaTitulosPagarNota(notaFornecedor);
			
			/* Atualiza imposto de renda do titulo a pagar */
			this.atualizaVlImpostoDeRenda(notaFornecedor, indiceCorrente);
			
			/* 
			 * Salva a nota fornecedor novamente
			 */
			this.saveNotaFornecedor(notaFornecedor);
			
			/* Finaliza a nota de entrada */
			this.finalizaNotaEntrada(notaFornecedor, usuarioFinalizador);
			
			/* ATUALIZA O TOTAL RETORNO EM BENEFICIAMENTOS */
			manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
			
			
		} catch (AntaraException e) {
			// AntaraException is printed and rethrown. Unchecked exceptions pass through without
			// the print.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Delegates to ManutencaoBeneficiamentosNotaFornecedor with this dao; save and saveComPedido
	 * both use it.
	 */
	public void manutencaoBeneficiamentos(NotaFornecedor notaFornecedor) {
		ManutencaoBeneficiamentosNotaFornecedor.create()
			.inject(this.dao)
			.manutencaoBeneficiamentos(notaFornecedor);
	}
	
	/**
	 * Save followed by flush, so write errors surface here and later queries in the same session
	 * see the note.
	 */
	private void saveNotaFornecedor(NotaFornecedor notaFornecedor) {
		this.dao.save(notaFornecedor);
		this.dao.flush();
	}

	/**
	 * Asks each EstoqueBeneficiamento of each item to generate its MovimentoEstoqueBeneficiamento
	 * rows; items with a null or empty list are skipped.
	 */
	private void geraMovimentosBeneficiamentosTransferenciaEstoque(NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			if(CollectionsUtil.isNotEmpty(itemNotaFornecedor.getEstoqueBeneficiamentos())) {
				for (EstoqueBeneficiamento estoqueBeneficiamento : itemNotaFornecedor.getEstoqueBeneficiamentos()) {						
					estoqueBeneficiamento.gerarMovimentosEstoquesBeneficiamentos();
				}
			}
		}
	}
	
	
	/**
	 * One call per item to estoqueBO.criaEstoqueItemIdx, with the note's empresa and its receipt
	 * date.
	 */
	private void manutencaoEstoqueItemNotaFornecedor(NotaFornecedor notaFornecedor) {
		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
			/* sem data de recebimento, usa a data atual */
			this.estoqueBO.criaEstoqueItemIdx(itemNotaFornecedor, notaFornecedor.getEmpresa(), (notaFornecedor.getDtRecebimento() == null ? new LocalDate() : notaFornecedor.getDtRecebimento()) );
		}
	}
	
	/**
	 * Verifica se ja existe nota com o mesmo numero, serie, empresa, emitente e especie
	 * 
	 * @param notaFornecedor
	 * @return true se a nota ja existe
	 */
	public boolean verificaUnicidade(NotaFornecedor notaFornecedor) {
		StringBuffer hql = new StringBuffer();		
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(*) "); 
		hql.append(" from NotaFornecedor as nofo "); 
		hql.append(" where nofo.nrNotaFiscalFornecedor = ? "); 
		
		params.add(notaFornecedor.getNrNotaFiscalFornecedor());
		
		// A series counts as given only if it is non-null and not blank after trim. For example, "
		// " is treated as missing and matches stored notes whose series is null or blank.
		if(notaFornecedor.getNrSerieFornecedor() != null && !"".equals(notaFornecedor.getNrSerieFornecedor().trim())) {
			hql.append(" and nofo.nrSerieFornecedor = ? ");
			params.add(notaFornecedor.getNrSerieFornecedor());
		} else {
			hql.append(" and (nofo.nrSerieFornecedor is null or TRIM(nr_serie_fornecedor) = '')");
		}
		
		hql.append(" and nofo.empresa = ? "); 
		params.add(notaFornecedor.getEmpresa());
		hql.append(" and nofo.emitente = ? "); 
		params.add(notaFornecedor.getEmitente());
		
		// Especie is compared only when the note has one; without it, notes of any especie match.
		if(notaFornecedor.getEspecieNotaFiscal() != null) {
			hql.append(" and nofo.especieNotaFiscal = ? "); 
			params.add(notaFornecedor.getEspecieNotaFiscal());			
		}
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());
		// A null count is read as no duplicate.
		return (result != null && result > 0);
	}
	
	/**
	 * Verifica se existe outra nota, de tipo que imprime, com o mesmo numero, serie,
	 * empresa e emitente
	 * 
	 * @param notaFornecedor
	 * @return true se existe outra nota
	 */
	public boolean verificaUnicidadeLiberacao(NotaFornecedor notaFornecedor, Integer IdNotaFornecedor) {
		StringBuffer hql = new StringBuffer();		
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select count(*) "); 
		hql.append(" from NotaFornecedor as nofo "); 
		hql.append(" inner join nofo.tipoNota tino ");
		// The note's own id is excluded, so an existing note does not match itself. The id is
		// bound first, in placeholder order.
		hql.append(" where nofo.idNotaFornecedor <> ? ");
		params.add(IdNotaFornecedor);
		hql.append(" and nofo.nrNotaFiscalFornecedor = ? "); 
		
		params.add(notaFornecedor.getNrNotaFiscalFornecedor());
		
		if(notaFornecedor.getNrSerieFornecedor() != null && !"".equals(notaFornecedor.getNrSerieFornecedor().trim())) {
			hql.append(" and nofo.nrSerieFornecedor = ? ");
			params.add(notaFornecedor.getNrSerieFornecedor());
		} else {
			// Here a blank series matches only stored notes whose series is null, which is
			// narrower than in verificaUnicidade.
			hql.append(" and nofo.nrSerieFornecedor is null ");
		}
		
		hql.append(" and nofo.empresa = ? "); 
		params.add(notaFornecedor.getEmpresa());
		// Only notes whose tipoNota has dmImprime 'S' are counted.
		hql.append(" and tino.dmImprime = 'S' ");
		hql.append(" and nofo.emitente = ? "); 
		params.add(notaFornecedor.getEmitente());
		
		Long result = (Long) this.dao.uniqueResult(hql.toString(), params.toArray());
		return (result != null && result > 0);
	}

	/**
	 * Returns the note's indice when dmTipoMoeda is not "N" and an indice is set, otherwise the
	 * empresa's indice from indiceEconomicoBO. For example, "E" with an indice returns that
	 * indice, while "N" returns the empresa's even when the note has one.
	 */
	private IndiceEconomico indiceCorrenteDaNota(NotaFornecedor notaFornecedor) throws AntaraException {
		if(!"N".equals(notaFornecedor.getDmTipoMoeda())) {
			if(notaFornecedor.getIndiceEconomico() != null) {
				return notaFornecedor.getIndiceEconomico();
			}
		}
		
		return this.indiceEconomicoBO.get(notaFornecedor.getEmpresa());
		
	}

	/**
	 * Compares the collection's stored snapshot with its current content. A note present when
	 * loaded but removed since gets notaFornecedorRateio null and is updated. Only a Hibernate
	 * PersistentBag has a snapshot, so a freshly built list is skipped, and an empty snapshot
	 * returns at once.
	 */
	private void manutencaoNotasRateios(NotaFornecedor notaFornecedor) throws AntaraException {
		if(notaFornecedor.getNotasFornecedoresRateios() instanceof PersistentBag) {			
			@SuppressWarnings("unchecked")
			List<NotaFornecedor> notas = (List<NotaFornecedor>) ((PersistentBag) notaFornecedor.getNotasFornecedoresRateios()).getStoredSnapshot(); 

			if(CollectionsUtil.isEmpty(notas)) return;
			
			for (NotaFornecedor notaFornecedorRateiro : notas) {
				if(!notaFornecedor.getNotasFornecedoresRateios().contains(notaFornecedorRateiro)) {
					notaFornecedorRateiro.setNotaFornecedorRateio(null);
					this.dao.update(notaFornecedorRateiro);
				}
			}
		}
	}
	
	/**
	 * Same comparison for transport notes, clearing notaFornecedorTransporte on removed ones.
	 * There is no early return here, so the snapshot must not be null.
	 */
	private void manutencaoNotasTransportes(NotaFornecedor notaFornecedor) throws AntaraException {
		if(notaFornecedor.getNotasFornecedoresTransportes() instanceof PersistentBag) {
			@SuppressWarnings("unchecked")
			List<NotaFornecedor> notas = (List<NotaFornecedor>) ((PersistentBag) notaFornecedor.getNotasFornecedoresTransportes()).getStoredSnapshot(); 
			for (NotaFornecedor notaFornecedorTransporte : notas) {
				if(!notaFornecedor.getNotasFornecedoresTransportes().contains(notaFornecedorTransporte)) {
					notaFornecedorTransporte.setNotaFornecedorTransporte(null);
					this.dao.update(notaFornecedorTransporte);
				}
			}
		}
	}

	/**
	 * Faz a manutencao de origem pre lancamento: se alteraPreLancamento for 'true', gera e salva uma
	 * nova origem e remove a atual, desvinculando-a dos itens da nota
	 * 
	 * @param notaFornecedor
	 */
	private void manutencaoOrigemPreLancamento(NotaFornecedor notaFornecedor, Boolean alteraPreLancamento) throws AntaraException {
		// alteraPreLancamento must be non-null; false skips all pre-posting work.
		if(alteraPreLancamento){
			OrigemPreLancamento origemStored = notaFornecedor.getOrigemPreLancamento();
			
			// The builder may return null. In that case nothing new is saved, but a stored origin
			// is still removed.
			OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoNotaFornecedorBuilder.build(notaFornecedor);
			if(origemPreLancamento != null) this.origemPreLancamentoBO.save(origemPreLancamento);
			
			
			if(origemStored != null) {
				// Items still pointing at the old origin are unlinked before it is deleted, so no
				// item references the removed row.
				for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
					if(origemStored.equals(itemNotaFornecedor.getOrigemPreLancamento())) {
						itemNotaFornecedor.setOrigemPreLancamento(null);
					}
				}
				
				this.origemPreLancamentoBO.delete(origemStored);
			}
		}
	}

    /**
     * Save variant for notes linked to purchase orders. Besides the save steps, it deletes the
     * order movements of items removed from the note and recreates the NotaEntradaEscrita copies
     * with the current number. It also updates the order items and recomputes quantities for
     * orders that lost items. Transport notes are not maintained here.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveComPedido(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente,
            Boolean alteraPreLancamento, UsuarioAntara usuarioFinalizador) throws AntaraException {
	// Same duplicate check as save, only for new notes.
	if (notaFornecedor.getIdNotaFornecedor() == null && verificaUnicidade(notaFornecedor)) {
	    throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
	}
	ManutencaoRetornoBeneficiamento manutencaoRetornoBeneficiamento = new ManutencaoRetornoBeneficiamento(dao);
	manutencaoRetornoBeneficiamento.registraItensBeneficiamentos(notaFornecedor);
	// Recuperando os itens dos pedidos excluídos, para serem atualizados.
	Set<ItemPedidoCompra> itensPedidosDeletados = extraiItensPedidosDeletados(notaFornecedor);
	// Deleta os movimentos dos pedidos de compras que foram deletados da
	// nota fiscal
	deletaMovimentosPedidosDeletados(notaFornecedor);
	// extraiItensPedidosDeletados must run before deletaMovimentosPedidosDeletados because it
	// reads the movements of removed items, which the second call deletes. This flush writes those
	// deletes.
	dao.flush();
	// Atualiza Rateios;
	manutencaoNotasRateios(notaFornecedor);
	// Gera por beneficiamento se não existir e vincula aos itens das notas
	manutencaoEstoqueItemNotaFornecedor(notaFornecedor);
	manutencaoBeneficiamentos(notaFornecedor);
	// Gera a referência aos itens de estoque do beneficiamento
	geraIndexadoresEstoqueBeneficiamento(notaFornecedor);
	geraMovimentosBeneficiamentosTransferenciaEstoque(notaFornecedor);
	dao.deleteOrphansFirst(notaFornecedor);
	dao.flush();
	notaFornecedor.trimUK();
	// Unlike save, there is no QuantidadeTributavel conversion and no divergence step before this
	// first save. Divergences come later in saveNotaFornecedor(nota, indice).
	manutencaoOrigemPreLancamento(notaFornecedor, alteraPreLancamento);
	// Salvando a nota
	saveNotaFornecedor(notaFornecedor);
	// Nota Fiscal eletronica
	List<NotaEntradaEscrita> notasEscritasAtualizadas = new ArrayList<NotaEntradaEscrita>();
	// Each NotaEntradaEscrita is deleted and flushed. It then gets a null id, an 8-digit
	// zero-padded number, and " " as series when the note has none, so it is inserted again as a
	// new row. For example, number "123" becomes "00000123".
	if (notaFornecedor.getNotasEntradasEscritas() != null) {
	    for (Iterator<NotaEntradaEscrita> iterator = notaFornecedor.getNotasEntradasEscritas().iterator(); iterator
		    .hasNext();) {
		NotaEntradaEscrita notaEntradaEscrita = iterator.next();
		dao.delete(notaEntradaEscrita);
		// Removed through the iterator. The updated copies go to a side list and are added back
		// after the loop, because adding to a standard list while iterating it with its iterator
		// raises ConcurrentModificationException.
		iterator.remove();
		dao.flush();
		notaEntradaEscrita.setNrNotaFiscalFornecedor(StrUtil.lpad(
			notaFornecedor.getNrNotaFiscalFornecedor().toString(), 8, "0"));
		if (notaFornecedor.getNrSerieFornecedor() == null) {
		    notaEntradaEscrita.setNrSerieFornecedor(" ");
		}
		notaEntradaEscrita.setIdNotaEntradaEscrita(null);

		for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
		    itemEntradaEscrita.setNrNotaFiscalFornecedor(StrUtil.lpad(
			    notaFornecedor.getNrNotaFiscalFornecedor().toString(), 8, "0"));
		    // Item ids are cleared too, so the items are inserted again along with their parent.
		    itemEntradaEscrita.setIdItemEntradaEscrita(null);
		}
		notasEscritasAtualizadas.add(notaEntradaEscrita);
	    }
	    notaFornecedor.getNotasEntradasEscritas().addAll(notasEscritasAtualizadas);
	}

	// Titles are replaced before the income-tax and divergence pass in saveNotaFornecedor(nota,
	// indice).
	salvaTitulosPagarNota(notaFornecedor);

	// indiceCorrente must be non-null here when the note has index rows, because
	// atualizaVlImpostoDeRenda calls equals on it.
	notaFornecedor = saveNotaFornecedor(notaFornecedor, indiceCorrente);
	// Atualizando Pedido de Compras
	savePedidoCompra(notaFornecedor);
	finalizaNotaEntrada(notaFornecedor, usuarioFinalizador);
	manutencaoRetornoBeneficiamento.updateQuantidadeRetornoItemBeneficiamento();
	// Atualizando as quantidades dos itens excluídos dos pedidos de compras.
	for (ItemPedidoCompra itemPedidoCompra : itensPedidosDeletados) {
	    // Order items that lost movements because their note item was removed get their delivered
	    // quantities recomputed last.
	    atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
	}
    }

    /**
     * Collects the order items reached from note items that were in the stored snapshot but are no
     * longer in the list. The Set keeps each order item once, and a non-Hibernate list yields an
     * empty set.
     */
    private Set<ItemPedidoCompra> extraiItensPedidosDeletados(NotaFornecedor notaFornecedor) {
	Set<ItemPedidoCompra> itensDeletados = new HashSet<ItemPedidoCompra>();
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)
			&& CollectionUtils.isNotEmpty(itemNotaFornecedor.getMovtosPedidosCompras())) {
		    for (MovtoPedidoCompra movimentoPedido : itemNotaFornecedor.getMovtosPedidosCompras()) {
			itensDeletados.add(movimentoPedido.getItemPedidoCompra());
		    }
		}
	    }
	}
	return itensDeletados;
    }

    /**
     * Asks estoqueBeneficiamentoIdxService to build the index rows for each item.
     */
    private void geraIndexadoresEstoqueBeneficiamento(NotaFornecedor notaFornecedor) {
	for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
	    estoqueBeneficiamentoIdxService.geraEstoqueBeneficiamentoIdx(itemNotaFornecedor);
	}
    }

    /**
     * Replaces the note's payable titles: the stored titles are deleted, and those on the
     * in-memory note are saved as new rows with fresh ids for parcels, movements and index rows.
     */
    public void salvaTitulosPagarNota(NotaFornecedor notaFornecedor) throws AntaraException {
	// The note is evicted first, so the query below loads a separate copy from the database. The
	// stored titles are deleted through that copy while the caller's instance keeps its in-memory
	// titles.
	dao.evict(notaFornecedor);
	dao.flush();
	// queryByExample uses the note itself as example, and stored titles are removed only when
	// exactly one note matches.
	List<NotaFornecedor> listNotaSessao = dao.queryByExample(NotaFornecedor.class, notaFornecedor);
	if (listNotaSessao.size() == 1) {
	    TituloNotaFornecedor tituloNF = new TituloNotaFornecedor();
	    tituloNF.setNotaFornecedor(listNotaSessao.get(0));
	    List<TituloNotaFornecedor> result = (List<TituloNotaFornecedor>) dao.queryByExample(
		    TituloNotaFornecedor.class, tituloNF);

	    if (result != null && result.size() > 0) {
		for (TituloNotaFornecedor tituloNotaFornec : result) {

		    // Per stored title: history through tituloPagarBO, then the link, then the title, the
		    // same order as delete.
		    tituloPagarBO.deletaHistoricoTitulo(tituloNotaFornec.getTituloPagar());

		    dao.delete(tituloNotaFornec);
		    dao.delete(tituloNotaFornec.getTituloPagar());
		}
	    }
	    // The loaded copy is evicted, so only the caller's instance is in the session when it is
	    // saved below.
	    dao.evict(listNotaSessao.get(0));
	}
	dao.flush();
	if (notaFornecedor.getTitulosNotasFornecedores() != null
		&& notaFornecedor.getTitulosNotasFornecedores().size() > 0) {
	    // Titles, and below them parcels, movements and index rows, are copied into plain lists
	    // with HibernateUtil.toNoHibernateList and their ids set to null, so dao.save inserts them
	    // as new rows.
	    notaFornecedor.setTitulosNotasFornecedores(HibernateUtil.toNoHibernateList(notaFornecedor
		    .getTitulosNotasFornecedores()));

	    for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
		tituloNotaFornecedor.getTituloPagar().setIdTituloPagar(null);
		tituloNotaFornecedor.getTituloPagar().setTitulosParcelasPagar(
			HibernateUtil.toNoHibernateList(tituloNotaFornecedor.getTituloPagar()
				.getTitulosParcelasPagar()));

		// verificaTituloFornecedor decides per title. A false result stops the whole method with
		// NUMERACAO_TITULO_CONFLITA_COM_TITULO_JA_EXISTENTE.
		if (tituloPagarBO.verificaTituloFornecedor(tituloNotaFornecedor.getTituloPagar())) {

		    for (TituloParcelaPagar parcela : tituloNotaFornecedor.getTituloPagar()
			    .getTitulosParcelasPagar()) {
			parcela.setIdTituloParcelaPagar(null);
			// Each parcel starts with an empty history list, and saveHistoricoTitulo then writes
			// one new HistoricoTitulo for it.
			parcela.setHistoricosTitulos(new ArrayList<HistoricoTitulo>());
			parcela.setMovimentosFornecedores(HibernateUtil.toNoHibernateList(parcela
				.getMovimentosFornecedores()));

			// When the title's fornecedor differs from the note's emitente, the parcel's
			// observation is the emitente's document and name. Otherwise it is the import document
			// of item 1, if any. getFornecedor must be set.
			if (!(parcela.getTituloPagar().getFornecedor().equals(notaFornecedor.getEmitente()))) {
			    parcela.setTxObservacao(buildTxObservacaoImposto(notaFornecedor));
			} else {
			    parcela.setTxObservacao(buildTxObservacao(notaFornecedor));
			}

			saveHistoricoTitulo(parcela);

			for (MovimentoFornecedor mov : parcela.getMovimentosFornecedores()) {
			    mov.setIdMovimentoFornecedor(null);
			    mov.setMovimentosFornecedoresIdx(HibernateUtil.toNoHibernateList(mov
				    .getMovimentosFornecedoresIdx()));
			    for (MovimentoFornecedorIdx idx : mov.getMovimentosFornecedoresIdx())
				idx.setIdMovimentoFornecedorIdx(null);
			}
			parcela.setTitulosParcelasPagarIdx(HibernateUtil.toNoHibernateList(parcela
				.getTitulosParcelasPagarIdx()));
			for (TituloParcelaPagarIdx idx : parcela.getTitulosParcelasPagarIdx())
			    idx.setIdTituloParcelaPagarIdx(null);
		    }
		    tituloNotaFornecedor.setIdTituloNotaFornecedor(null);

		    // Save order is note, then TituloPagar, then the link that references both.
		    dao.save(notaFornecedor);
		    dao.save(tituloNotaFornecedor.getTituloPagar());
		    dao.save(tituloNotaFornecedor);
		} else {
		    throw new BusinessRuleException("NUMERACAO_TITULO_CONFLITA_COM_TITULO_JA_EXISTENTE", true);
		}
	    }
	}
	dao.flush();
    }

    /**
     * Returns getCnpjCpfWithZeros, a space and getNmRazaoSocial of the emitente, or "" when the
     * note has no emitente.
     */
    private static String buildTxObservacaoImposto(NotaFornecedor notaFornecedor) {
	Pessoa fornecedor = notaFornecedor.getEmitente();
	String txObervacao = "";

	if (fornecedor != null) {
	    txObervacao = fornecedor.getCnpjCpfWithZeros() + " " + fornecedor.getNmRazaoSocial();
	}
	return txObervacao;
    }

    /**
     * Looks up the item with sequence 1 and returns "DI: " plus the number of its first
     * OperacaoImportacao, for example "DI: 123". With no such item or no operations the result is
     * "".
     */
    private static String buildTxObservacao(NotaFornecedor notaFornecedor) {
	String txObervacao = "";

	if (notaFornecedor.getItemNotaFornecedor(1) != null
		&& notaFornecedor.getItemNotaFornecedor(1).getOperacoesImportacoes() != null) {
	    for (Iterator iterator = notaFornecedor.getItemNotaFornecedor(1).getOperacoesImportacoes().iterator(); iterator
		    .hasNext();) {
		OperacaoImportacao operacaoImportacao = (OperacaoImportacao) iterator.next();
		txObervacao = "DI: " + operacaoImportacao.getNrDocumentoImportacao();
		break;
	    }
	}

	return txObervacao;
    }

    /**
     * Writes one PAGAR history entry for a parcel, dated the current day, with portador and user
     * stamp copied from the parcel. The flow account comes from the parcel's EventoFinanceiro,
     * reloaded by id, and stays unset without one. The observation is the fixed text followed by
     * String.valueOf(580).
     */
    private void saveHistoricoTitulo(TituloParcelaPagar parcela) {
	HistoricoTitulo historico = new HistoricoTitulo();
	if (parcela.getEventoFinanceiro() != null) {
	    EventoFinanceiro evento = dao.load(EventoFinanceiro.class,
		    parcela.getEventoFinanceiro().getIdEventoFinanceiro());
	    if (evento != null) {
		dao.initialize(evento.getContaFluxoDestino());
		historico.setContaFluxo(evento.getContaFluxoDestino());
	    }
	}
	historico.setDmTipoTitulo(TipoTituloEnum.PAGAR);
	historico.setTituloParcelaPagar(parcela);
	historico.setObsHistoricoTitulo("Nota Fornecedor - " + String.valueOf(580));
	historico.setPortador(parcela.getPortador());
	historico.setUsuarioStamp(parcela.getUsuarioStamp());
	historico.setDtHistoricoTitulo(new LocalDate());
	dao.save(historico);
    }

    /**
     * Used by saveComPedido: recomputes income-tax totals, regenerates divergences, then saves
     * with flush. It returns the same instance it received.
     */
    public NotaFornecedor saveNotaFornecedor(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente)
	    throws AntaraException {
	atualizaVlImpostoDeRenda(notaFornecedor, indiceCorrente);
	divergenciaNotaFornecedorService.geraDivergencias(notaFornecedor, indiceCorrente);
	saveNotaFornecedor(notaFornecedor);
	return notaFornecedor;
    }

    /**
     * For each note index row, vlImpostoRenda is reset to 0 and refilled with the sum of the
     * items' index rows in the same indice. The row whose indice equals indiceCorrente also sets
     * the note's vlImpostoRenda. For example, items with 10.0 and 2.5 in indice A give 12.5 on row
     * A, and 12.5 on the note when A is current. Every item needs an index row in every note
     * indice.
     */
    private void atualizaVlImpostoDeRenda(NotaFornecedor notaFornecedor, IndiceEconomico indiceCorrente) {
	for (NotaFornecedorIdx notaFornecedorIdx : notaFornecedor.getNotasFornecedoresIdx()) {
	    notaFornecedorIdx.setVlImpostoRenda(0.);
	    IndiceEconomico indiceEconomico = notaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
	    for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
		Double vlImpostoRendaItem = itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoRenda();
		notaFornecedorIdx.setVlImpostoRenda(notaFornecedorIdx.getVlImpostoRenda() + vlImpostoRendaItem);
	    }
	    if (indiceCorrente.equals(indiceEconomico)) {
		notaFornecedor.setVlImpostoRenda(notaFornecedorIdx.getVlImpostoRenda());
	    }
	}
    }

    /**
     * Reloads each referenced ItemPedidoCompra by id and points the movement at that instance. A
     * new movement (no id) is also added to the item's list. The Set holds each order item once,
     * even when several note items use it.
     */
    private void savePedidoCompra(NotaFornecedor notaFornecedor) throws AntaraException {
	Set<ItemPedidoCompra> itensPedidos = new HashSet<ItemPedidoCompra>();
	for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
	    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
		for (MovtoPedidoCompra movtoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
		    ItemPedidoCompra itemPedidoCompra = dao.load(ItemPedidoCompra.class,
			    movtoPedidoCompra.getItemPedidoCompra().getIdItemPedidoCompra());
		    movtoPedidoCompra.setItemPedidoCompra(itemPedidoCompra);
		    if (movtoPedidoCompra.getIdMovtoPedidoCompra() == null) {
			itemPedidoCompra.addMovtoPedidoCompra(movtoPedidoCompra);
		    }
		    itensPedidos.add(itemPedidoCompra);
		}
	    }
	}
	// Per order item: the component refreshes its links to this note, orphans are deleted,
	// movement sequences are renumbered, and the item is saved.
	for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
	    new VinculoItemNotaFornecedorMovtoPedidoCompraComponent().atualizarVinculos(notaFornecedor,
		    itemPedidoCompra);
	    dao.deleteOrphansFirst(itemPedidoCompra);
	    itemPedidoCompra.renumerarSequenciasMovimentos();
	    dao.save(itemPedidoCompra);
	}
	// Quantities are recomputed only after this flush, so they read the saved movements.
	dao.flush();

	for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
	    atualizadorEntregaPedidoCompra.atualizarQuantidades(itemPedidoCompra);
	}

	dao.flush();
    }

    /**
     * Copies the note's number and series onto every TituloPagar and saves nothing itself.
     */
    public void atualizaNrTitulos(NotaFornecedor notaFornecedor) throws AntaraException {
	for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {
	    tituloNotaFornecedor.getTituloPagar().setNrTituloFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
	    tituloNotaFornecedor.getTituloPagar().setNrSerieTituloFornecedor(notaFornecedor.getNrSerieFornecedor());
	}
    }

    private void retornaQuantidadesPedidos(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)) {
		    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
			for (MovtoPedidoCompra mopc : itemNotaFornecedor.getMovtosPedidosCompras()) {
			    ItemPedidoCompra itpc = mopc.getItemPedidoCompra();
			    itpc.getMovtosPedidosCompras().remove(mopc);
			    itpc.setDmSituacao("0");
			    itpc.getPedidoCompra().setDmSituacao("0");
			    dao.delete(mopc);
			    save(itpc);

			}
		    }
		}
	    }
	}
    }

    /**
     * For note items in the stored snapshot that were removed from the list, deletes their
     * purchase movements and flushes. It then sets dmSituacao "0" on each affected order item and
     * its order through pedidoCompraBO and flushes again. It runs only for a Hibernate
     * PersistentBag.
     */
    private void deletaMovimentosPedidosDeletados(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
	if (notaFornecedor.getItensNotasFornecedores() instanceof org.hibernate.collection.PersistentBag) {
	    List<ItemNotaFornecedor> itensNotaStored = (List<ItemNotaFornecedor>) ((org.hibernate.collection.PersistentBag) notaFornecedor
		    .getItensNotasFornecedores()).getStoredSnapshot();
	    Set<ItemPedidoCompra> itensPedidos = new HashSet<ItemPedidoCompra>();
	    for (ItemNotaFornecedor itemNotaFornecedor : itensNotaStored) {
		if (!notaFornecedor.getItensNotasFornecedores().contains(itemNotaFornecedor)) {
		    if (itemNotaFornecedor.getMovtosPedidosCompras() != null) {
			for (MovtoPedidoCompra movimentoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
			    ItemPedidoCompra itemPedidoCompra = movimentoPedidoCompra.getItemPedidoCompra();
			    itensPedidos.add(itemPedidoCompra);
			    dao.delete(movimentoPedidoCompra);
			}
		    }
		}
	    }
	    dao.flush();
	    for (ItemPedidoCompra itemPedidoCompra : itensPedidos) {
		pedidoCompraBO.updateSituacaoItemPedido(itemPedidoCompra, "0");
		pedidoCompraBO.updateSituacaoPedido(itemPedidoCompra.getPedidoCompra(), "0");
	    }
	    dao.flush();
	}
    }

    /**
     * Lookup of notes with dmSituacao '0' or '1'. An identifier matches the number exactly and
     * takes precedence over a filter, which is applied with like. The emitente and empresa
     * parameters narrow the result when present.
     */
    public List<NotaFornecedor> lookupQuery(LookupContext context) throws PersistenceMechanismException {
	StringBuffer hql = new StringBuffer();
	hql.append("select nofo ");
	hql.append("from NotaFornecedor as nofo ");
	hql.append("inner join fetch nofo.emitente as emit ");
	hql.append("left join fetch nofo.notasFornecedoresIdx as nofoIdx ");
	hql.append("left join fetch nofoIdx.parametroIndexador as pain ");
	hql.append("left join fetch pain.indiceEconomico as inec ");
	hql.append("left join fetch emit.enderecoEntrega ");
	hql.append("left join fetch emit.enderecoCobranca ");
	hql.append("left join fetch emit.dadoRepresentante ");
	hql.append("left join fetch emit.complementoPessoa ");
	hql.append("where 1 = 1 ");
	if (context.getIdentifier() != null) {
	    hql.append("and nofo.nrNotaFiscalFornecedor = :id ");
	} else if (context.getFilter() != null) {
	    hql.append("and nofo.nrNotaFiscalFornecedor like :filter ");
	}
	hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
	if (context.getParameter("emitente") != null) {
	    hql.append("and nofo.emitente = :emitente ");
	}
	if (context.getParameter("empresa") != null) {
	    hql.append("and nofo.empresa = :empresa ");
	}
	hql.append("order by nofo.nrNotaFiscalFornecedor ");
	// dao.lookupQuery receives the HQL with the context. Each note's emitente and index-row
	// indices are then initialized.
	List<NotaFornecedor> result = dao.lookupQuery(hql.toString(), context);
	for (NotaFornecedor notaForn : result) {
	    dao.initialize(notaForn.getEmitente());
	    for (NotaFornecedorIdx indexador : notaForn.getNotasFornecedoresIdx()) {
		dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
	    }
	}
	return result;
    }

    /**
     * "Lupa" da tabela de itens da nota de fornecedor.
     * Retorna os itens das notas de fornecedor abertas ou liberadas cujo
     * "nrNotaFiscalFornecedor" seja igual ao parametro "nrNotaFornecedor".
     *
     * @param context - Instancia da classe "LookupContext".
     *                  Nesta classe temos os seguintes parametros:
     * - "filter"        - Filtro parcial sobre o "sqItemNotaFornecedor".
     * - "identifier"    - Representa o "sqItemNotaFornecedor".
     *
     * @return List<ItemNotaFornecedor> - Retorna o conjunto de Itens da Nota de Fornecedor.
     * @throws AntaraException
     */
    public List<ItemNotaFornecedor> lookupItemNotaFornecedorQuery(LookupContext context) throws AntaraException {
        StringBuffer hql = new StringBuffer();

        // The query selects index rows rather than items, so an item appears once per index row in
        // the returned list. For example, an item with rows in two indices is returned twice.
        hql.append("select itnfIdx ");
        hql.append("from ItemNotaFornecedorIdx as itnfIdx ");
        hql.append("inner join fetch itnfIdx.itemNotaFornecedor as itnf ");
        hql.append("inner join fetch itnfIdx.parametroIndexador as pain ");
        hql.append("inner join fetch pain.indiceEconomico as inec ");
        hql.append("inner join fetch itnf.notaFornecedor as nofo ");
        hql.append("inner join fetch itnf.produto as prod ");
        // nrNotaFornecedor must be among the context's parameters, and only notes with dmSituacao
        // '0' or '1' qualify.
        hql.append("where nofo.nrNotaFiscalFornecedor = :nrNotaFornecedor ");
        hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");

        if (context.getIdentifier() != null) {
            hql.append("and itnf.sqItemNotaFornecedor = :id ");
        } else if (context.getFilter() != null) {
            hql.append("and itnf.sqItemNotaFornecedor like :filter ");
        }

        hql.append("order by nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor");

        List<ItemNotaFornecedorIdx> list = dao.lookupQuery(hql.toString(), context);

        List<ItemNotaFornecedor> itensNotas = new ArrayList<ItemNotaFornecedor>();
        for (ItemNotaFornecedorIdx itemNotaIdx : list) {
            itensNotas.add(itemNotaIdx.getItemNotaFornecedor());
        }

        for (ItemNotaFornecedor itemNotaFornecedor : itensNotas) {
            dao.initialize(itemNotaFornecedor.getNotaFornecedor());
            dao.initialize(itemNotaFornecedor.getProduto());
            for (ItemNotaFornecedorIdx indexadorItem : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
                dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
            }
        }

        return itensNotas;
    }

    /**
     * Cria os indexadores da nota usando o indice economico da empresa.
     */
    public List<NotaFornecedorIdx> criaIndexadores(Empresa empresa, LocalDate dtRecebimento) throws AntaraException {

        // Looks up the empresa's indice and delegates, so the rows in that indice get 1.
        IndiceEconomico indice = indiceEconomicoBO.get(empresa);
        return criaIndexadores(empresa, indice, dtRecebimento);
    }

    /**
     * Cria um indexador da nota para cada parametro indexador da empresa. O indice da
     * empresa vale 1; os demais recebem o valor do indice na data de recebimento.
     */
    public List<NotaFornecedorIdx> criaIndexadores(Empresa empresa, IndiceEconomico indiceEmpresa, LocalDate dtRecebimento)
            throws AntaraException {

        // A null parameter list gives null, and an empty one gives an empty list.
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

        List<NotaFornecedorIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();
            for (ParametroIndexador pain : list) {
                NotaFornecedorIdx notaIndexador = new NotaFornecedorIdx();
                notaIndexador.setaValoresPadroes();
                notaIndexador.setParametroIndexador(pain);
                // The ValorIndiceEconomico carries date and indice and is passed to
                // indiceEconomicoBO.get to fetch the quotation. The result is dereferenced, so
                // every indice other than indiceEmpresa needs a value on dtRecebimento. For
                // example, indices A (the empresa's) and B quoted at 5.2 give rows holding 1 and
                // 5.2.
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtRecebimento);
                id.setIndiceEconomico(notaIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                notaIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(notaIndexador);
            }
        }

        return result;
    }

    /**
     * Cria um indexador de item de nota para cada parametro indexador da empresa. O indice
     * da empresa vale 1; os demais recebem o valor do indice na data de recebimento.
     */
    public List<ItemNotaFornecedorIdx> criaItemIndexadores(Empresa empresa, LocalDate dtRecebimento) throws AntaraException {

        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

        List<ItemNotaFornecedorIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();

            // The empresa's indice is looked up once, only when there are parameters, and compared
            // with each parametro's indice in the loop.
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

            for (ParametroIndexador pain : list) {
                ItemNotaFornecedorIdx itemIndexador = new ItemNotaFornecedorIdx();
                itemIndexador.setaValoresPadroes();
                itemIndexador.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtRecebimento);
                id.setIndiceEconomico(itemIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                itemIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(itemIndexador);
            }
        }

        return result;
    }

    /**
     * Pesquisa as notas de fornecedor para a tela de liberacao conforme o filtro.
     *
     * @param filter
     * @return List<LiberacaoNotaFornecedor>
     * @throws AntaraException
     */
    public List<LiberacaoNotaFornecedor> pesquisaLiberacaoNotaFornecedor(LiberacaoNotaFornecedorFilter filter) throws AntaraException {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        // distinct folds the duplicate rows that the index-row join can produce.
        hql.append("select distinct nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmFantasia as nmFantasia ");
        hql.append("      ,inec as indiceEconomico ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("      ,nofo.vlNota as vlNota ");
        hql.append("      ,nofi.vlNota as vlNotaIdx ");
        hql.append("      ,tino.dmTipoNota as dmTipoNota ");
        hql.append("      ,tino.dmImprime as dmImprime ");
        hql.append("      ,nofo.dmSituacao as dmSituacao ");
        hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join nofo.tipoNota as tino ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("inner join nofo.empresa as empr ");
        hql.append("left  join nofo.indiceEconomico as inec ");
        hql.append("left  join nofo.notasFornecedoresIdx as nofi ");
        hql.append("left  join nofo.especieNotaFiscal as espe ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getCdEmpresa());

        hql.append("  and nofo.dmNotaLiberada = :dmNotaLiberada ");
        parameters.put("dmNotaLiberada", filter.getDmNotaLiberada());

        // Keeps, per note, only the index row whose indice equals the note's own indiceEconomico.
        // Notes without index rows pass through with nofi null.
        hql.append("and (nofi is null or nofi.idNotaFornecedorIdx = (select nofi1.idNotaFornecedorIdx  ");
        hql.append("	                                               from NotaFornecedorIdx as nofi1  ");
        hql.append("	                                               inner join nofi1.notaFornecedor as nofo1 ");
        hql.append("	                                               inner join nofi1.parametroIndexador as pain1 ");
        hql.append("	                                               inner join pain1.indiceEconomico as inec1 ");
        hql.append("	                                               inner join nofo1.indiceEconomico as inec2 ");
        hql.append("	                                               where nofo1.idNotaFornecedor = nofo.idNotaFornecedor ");
        hql.append("	                                                 and inec1.idIndiceEconomico = inec2.idIndiceEconomico )) ");

        // Filter "N" lists situations '0' and '1'; any other value lists '9' as well.
        if ("N".equals(filter.getDmNotaLiberada())) {
            hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        } else {
            hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9') ");
        }

        if (filter.getNrNotaFiscalFornecedor() != null){
            hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ");
            parameters.put("nrNotaFiscal", filter.getNrNotaFiscalFornecedor());
        }

        if (filter.getNrSerieFornecedor() != null){
            hql.append("and nofo.nrSerieFornecedor = :nrSerie ");
            parameters.put("nrSerie", filter.getNrSerieFornecedor());
        }

        if (filter.getCdPessoa() != null){
            hql.append("and emit.cdPessoa = :cdEmitente ");
            parameters.put("cdEmitente", filter.getCdPessoa());
        }

        // A date range applies only when both ends are set, so a single bound is ignored.
        if ((filter.getDtEmissaoInicial() != null) && (filter.getDtEmissaoFinal() != null)){
            hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
            parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
            parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
        }

        if ((filter.getDtRecebimentoInicial() != null) && (filter.getDtRecebimentoFinal() != null)){
            hql.append("and nofo.dtRecebimento between :dtRecebimentoInicial and :dtRecebimentoFinal ");
            parameters.put("dtRecebimentoInicial", filter.getDtRecebimentoInicial());
            parameters.put("dtRecebimentoFinal", filter.getDtRecebimentoFinal());
        }

        if (filter.getVlNota() != null){
            hql.append("and nofo.vlNota = :vlNota ");
            parameters.put("vlNota", filter.getVlNota());
        }

        // idsTipoNota is range text that HQLRangeParser turns into a condition on tino.idTipoNota,
        // joined with OR.
        if (StringUtils.isNotEmpty(filter.getIdsTipoNota())){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tino.idTipoNota", filter.getIdsTipoNota(), true, HQLRangeParser.Operator.OR);
            hql.append(" and " + parser.hql());
        }

        if (filter.getDmTipoNota() != null){
            hql.append("and tino.dmTipoNota = :dmTipoNota ");
            parameters.put("dmTipoNota", filter.getDmTipoNota());
        }

        // Notes without especie, or whose especie is not in the NFe model list, pass. NFe-model
        // notes pass only when their tipoNota has dmImprime 'N'.
        hql.append(" and ( (espe is null or espe.modeloDocumento not in ( :modelosNFes )) or ");
        hql.append(" (espe.modeloDocumento in ( :modelosNFes ) and tino.dmImprime = 'N') ) ");

        parameters.put("modelosNFes", ModeloDocumento.getListaNFes());

        hql.append("order by nofo.nrNotaFiscalFornecedor");

        return dao.namedQuery(LiberacaoNotaFornecedor.class, hql.toString(), parameters);
    }

    /*
     * Carrega as notas ainda nao liberadas com os ids informados, inicializando as
     * associacoes usadas na impressao da liberacao.
     */
    public List<NotaFornecedor> pesquisaNotasImpressaoLiberacao(Set<Integer> setIdNotaFornecedor) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nofo ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join fetch nofo.tipoNota as tino ");
        hql.append("inner join fetch nofo.emitente as emit ");
        hql.append("left  join fetch nofo.indiceEconomico as inec ");
        // Only notes with dmNotaLiberada 'N' are returned. HQLUtil.hugeInHQL appends the id
        // restriction for the given set and adds its parameters.
        hql.append("where nofo.dmNotaLiberada = 'N' ");

        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdNotaFornecedor), "nofo.idNotaFornecedor", hql, parameters);

        List<NotaFornecedor> listNotasFornecedores = dao.namedQuery(hql.toString(), parameters);
        // Each note then loads tipoNota, emitente, indice, apportionment notes, item natures,
        // purchase movements with order items and siblings, divergences and index-row indices.
        for (NotaFornecedor nota : listNotasFornecedores) {
            dao.initialize(nota.getTipoNota());
            dao.initialize(nota.getEmitente());
            dao.initialize(nota.getIndiceEconomico());

            dao.initialize(nota.getNotaFornecedorRateio());
            dao.initialize(nota.getNotasFornecedoresRateios());

            if (nota.getNotasFornecedoresRateios() != null) {
                for (NotaFornecedor notaRateio : nota.getNotasFornecedoresRateios()) {
                    dao.initialize(notaRateio.getEmitente());
                    for (NotaFornecedorIdx idx : notaRateio.getNotasFornecedoresIdx()) {
                        dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                    }
                }
            }

            for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {

                if (itemNota.getItemNatureza() != null) {
                    dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
                }
                if (itemNota.getMovtosPedidosCompras() != null) {
                    dao.initialize(itemNota.getMovtosPedidosCompras());
                    for (MovtoPedidoCompra movtoPedido : itemNota.getMovtosPedidosCompras()) {
                        dao.initialize(movtoPedido);
                        dao.initialize(movtoPedido.getItemPedidoCompra());
                        dao.initialize(movtoPedido.getItemPedidoCompra().getEntregasPedidosCompras());
                        PedidoCompra pedido = movtoPedido.getItemPedidoCompra().getPedidoCompra();
                        dao.initialize(pedido.getItensPedidosCompras());
                        for (ItemPedidoCompra itemPedido : pedido.getItensPedidosCompras()) {
                            dao.initialize(itemPedido);
                        }
                    }
                }
            }

            if (nota.getDivergenciasNotasFornecedores() != null) {
                for (DivergenciaNotaFornecedor divergenciaNotaFornecedor : nota.getDivergenciasNotasFornecedores()) {
                    dao.initialize(divergenciaNotaFornecedor.getDivergencia());
                }
            }

            for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
                dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
            }
        }

        return listNotasFornecedores;
    }

    /**
     * Retorna os dados completos da nota do fornecedor a partir do "idNotaFornecedor" passado.
     * @param idNotaFornecedor
     * @return NotaFornecedor
     * @throws AntaraException
     */
    public NotaFornecedor getNotaImpressao(Integer idNotaFornecedor) throws AntaraException {
        NotaFornecedor nota = dao.load(NotaFornecedor.class, idNotaFornecedor);

        dao.initialize(nota.getEmpresa());

        dao.initialize(nota.getEmitente().getCidade().getUnidadeFederativa());

        dao.initialize(nota.getEmpresa().getCidade().getUnidadeFederativa());
        dao.initialize(nota.getEmpresa().getCidade().getUnidadeFederativa().getPais());

        dao.initialize(nota.getTipoNota());
        dao.initialize(nota.getCondicaoPagamento());
        dao.initialize(nota.getEspecieNotaFiscal());
        dao.initialize(nota.getTipoFrete());
        // getPessoa must be set, along with its cidade, unidade federativa and pais, as must the
        // emitente's and empresa's location chains above.
        dao.initialize(nota.getPessoa().getTelefonesPessoas());
        dao.initialize(nota.getPessoa().getCidade().getUnidadeFederativa().getPais());
        dao.initialize(nota.getNotasFornecedoresRateios());
        if (nota.getNotaFiscalEntrada() != null) {
            dao.initialize(nota.getNotaFiscalEntrada().getItensNotasFiscaisEntrada());
        }

        // Inicializa cada telefone da pessoa, quando houver
        if (nota.getPessoa().getTelefonesPessoas() != null) {
            if (nota.getPessoa().getTelefonesPessoas().size() > 0) {
                for (TelefonePessoa tepe : nota.getPessoa().getTelefonesPessoas()) {
                    dao.initialize(tepe);
                }
            }
        }

        dao.initialize(nota.getPessoa().getTelefonesPessoas());

        // Inicializa cada contato da pessoa, quando houver
        if (nota.getPessoa().getContatosPessoas() != null) {
            if (nota.getPessoa().getContatosPessoas().size() > 0) {
                for (ContatoPessoa cope : nota.getPessoa().getContatosPessoas()) {
                    dao.initialize(cope);
                }
            }
        }

        if (nota.getTransportador() != null) {
            dao.initialize(nota.getTransportador().getCidade());
        }
        dao.initialize(nota.getUnidadeFederativa());

        // Loads each title's parcels and their index-row indices; getTituloPagar must be set on
        // every link.
        for (TituloNotaFornecedor titulo : nota.getTitulosNotasFornecedores()) {
            for (TituloParcelaPagar parcela : titulo.getTituloPagar().getTitulosParcelasPagar()) {
                dao.initialize(parcela);
                for (TituloParcelaPagarIdx idx : parcela.getTitulosParcelasPagarIdx()) {
                    dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                }
            }
        }

        OrigemPreLancamento origemPreLancamento = null;
        for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
            dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
        }
        for (DivergenciaNotaFornecedor div : nota.getDivergenciasNotasFornecedores()) {
            dao.initialize(div.getDivergencia());
        }

        for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {

            // Somente a primeira origem de pre-lancamento encontrada e inicializada
            if (origemPreLancamento == null && item.getOrigemPreLancamento() != null) {
                origemPreLancamento = item.getOrigemPreLancamento();

                for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                    dao.initialize(prlc);
                }
            }
            // Stock records load their operation, product, indexers and the empresa of each
            // location that is set.
            for (EstoqueItemNotaFornecedor estoqueItem : item.getEstoquesItensNotasFornecedores()) {
                dao.initialize(estoqueItem.getOperacaoEstoque());
                dao.initialize(estoqueItem.getProduto());
                if (estoqueItem.getLocalizacaoDestino() != null) {
                    dao.initialize(estoqueItem.getLocalizacaoDestino().getEmpresa());
                }
                if (estoqueItem.getLocalizacaoOrigem() != null) {
                    dao.initialize(estoqueItem.getLocalizacaoOrigem().getEmpresa());
                }
                dao.initialize(estoqueItem.getIndexadores());
                dao.initialize(estoqueItem.getProduto());
            }

            if (item.getClassificacaoFiscal() != null) {
                dao.initialize(item.getClassificacaoFiscal());
            }

            if (item.getProduto() != null) {
                dao.initialize(item.getProduto().getClassificacaoFiscal());
                initializeProdutoDetalhe(item.getProduto());
            }
            if (item.getItemNaturezaOperacao() != null) {
                dao.initialize(item.getItemNaturezaOperacao().getTributacao());
                dao.initialize(item.getItemNaturezaOperacao().getNaturezaOperacao());
            }

            if (item.getUnidadeMedida() != null) {
                dao.initialize(item.getUnidadeMedida());
            }

            for (ItemNotaFornecedorIdx indexadorItem : item.getItensNotasFornecedoresIdx()) {
                dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
            }

            // For customer-item links, each ItemNotaOrdemProducao's detail fields go through
            // initializeDetalhe and its order through initializeOrdemProducao. The list is
            // iterated without a null check.
            for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
                for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes()) {
                    initializeDetalhe(itemNotaOrdemProducao.getClasse());
                    initializeDetalhe(itemNotaOrdemProducao.getTamanho());
                    initializeDetalhe(itemNotaOrdemProducao.getEstadoPele());
                    initializeDetalhe(itemNotaOrdemProducao.getSubTipo());
                    initializeDetalhe(itemNotaOrdemProducao.getTipoPelo());
                    initializeOrdemProducao(itemNotaOrdemProducao.getOrdemProducao());
                }
            }

        }

        return nota;
    }

	/**
	 * Returns released notes (dmNotaLiberada 'S') of the logged empresa in situations '0', '1' or
	 * '9', fully initialized. listPeriodos is positional: slots 0–1 are an emission range, 2–3 a
	 * receipt range, and 4–5 a range matched against either date. When the list is longer than
	 * four and slots 4 and 5 are both set, slots 0–3 are ignored. Otherwise each of the first two
	 * pairs applies only when both its ends are set, so the list needs at least four slots.
	 */
	@SuppressWarnings("unchecked")
	public List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> queryByExampleLiberada(Empresa empresaLogada, com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor example, List<LocalDate> listPeriodos) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		hql.append("select nofo ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join fetch nofo.tipoNota as tino ");
		hql.append("inner join fetch nofo.emitente as emit ");
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("where nofo.empresa.cdEmpresa = ? ");
		hql.append("  and nofo.dmNotaLiberada = 'S' ");
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9') ");


		List<Object> params = new ArrayList<Object>();
		params.add(empresaLogada.getCdEmpresa());
		
		
		if (listPeriodos.size() > 4 && listPeriodos.get(4) != null && listPeriodos.get(5) != null) {
			hql.append("and (nofo.dtEmissao between ? and ? or nofo.dtRecebimento between ? and ? ) ");
			params.add(listPeriodos.get(4));
			params.add(listPeriodos.get(5));
			params.add(listPeriodos.get(4));
			params.add(listPeriodos.get(5));

		} else {
			if (listPeriodos.get(0) != null && listPeriodos.get(1) != null) {
				hql.append("and    nofo.dtEmissao between ? and ? ");
				params.add(listPeriodos.get(0));
				params.add(listPeriodos.get(1));
			}
			if (listPeriodos.get(2) != null && listPeriodos.get(3) != null) {
				hql.append("and    nofo.dtRecebimento between ? and ? ");
				params.add(listPeriodos.get(2));
				params.add(listPeriodos.get(3));
			}
		}

		// The number, emitente and tipoNota from example are optional filters; emitente is
		// compared by cdPessoa and tipoNota by id.
		if (example.getNrNotaFiscalFornecedor() != null) {
			hql.append("and    nofo.nrNotaFiscalFornecedor = ? ");
			params.add(example.getNrNotaFiscalFornecedor());
		}

		if (example.getEmitente() != null) {
			hql.append("and    emit.cdPessoa = ? ");
			params.add(example.getEmitente().getCdPessoa());
		}

		if (example.getTipoNota() != null) {
			hql.append("and    tino.idTipoNota = ? ");
			params.add(example.getTipoNota().getIdTipoNota());
		}

		List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> result = dao.query(hql.toString(), params.toArray());

		// Every result goes through initializeNotaFornecedor, so each returned note carries its
		// whole graph.
		for (com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor nota : result) {
			this.initializeNotaFornecedor(nota);
		}

		return result;

	}


	/**
	 * Notes of the logged empresa, filtered by number and emitente. When example has any tipoNota,
	 * the filter is the fixed dmTipoNota '3', not that tipoNota. The inner join on index rows
	 * drops notes without rows and returns a note once per row.
	 */
	public List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> queryByExampleComplementar(Empresa empresaLogada, com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor example) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select nofo ");
		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join nofo.notasFornecedoresIdx as notaIdx ");
		hql.append("where nofo.empresa.cdEmpresa = ? ");

		List<Object> params = new ArrayList<Object>();
		params.add(empresaLogada.getCdEmpresa());

		if (example.getNrNotaFiscalFornecedor() != null) {
			hql.append(" and nofo.nrNotaFiscalFornecedor = ? ");
			params.add(example.getNrNotaFiscalFornecedor());
		}

		if (example.getEmitente() != null) {
			hql.append(" and emit.cdPessoa = ? ");
			params.add(example.getEmitente().getCdPessoa());
		}

		if (example.getTipoNota() != null) {
			hql.append(" and tino.dmTipoNota = '3' ");
		}

		List<com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor> result = dao.query(hql.toString(), params.toArray());

		for (com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor nota : result) {
			this.dao.initialize(nota.getEmitente());
			this.dao.initialize(nota.getTipoNota());
			for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
				this.dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
			}
		}

		return result;

	}


	/**
	 * Builds one MovimentoCompraMoeda per stock index row for the given movement; a null list
	 * gives null. Purchase and cash price are both vlEstoque / qtEstoque rounded to 4 places, used
	 * only when qtEstoque is not zero and the operation has dmAtualizaQtde and dmAtualizaValor
	 * "S"; otherwise both are 0. For example, 100 over 3 gives 33.3333.
	 */
	public List<MovimentoCompraMoeda> criaMovimentoCompraIdx(List<EstoqueItemNotaFornecedorIdx> estoqueItemIdx, MovimentoEstoque movimento) {

		if (estoqueItemIdx == null)
			return null;

		List<MovimentoCompraMoeda> movimentosComprasIdx = new ArrayList<MovimentoCompraMoeda>();

		for (EstoqueItemNotaFornecedorIdx itemIdx : estoqueItemIdx) {
			MovimentoCompraMoeda movimentoCompraMoeda = new MovimentoCompraMoeda();

			movimentoCompraMoeda.setParametroIndexador(itemIdx.getParametroIndexador());
			movimentoCompraMoeda.setUsuarioStamp(itemIdx.getUsuarioStamp());
			movimentoCompraMoeda.setVlIndEconomico(itemIdx.getVlIndiceEconomico());

			double vlCompra = 0;
			if (itemIdx.getEstoqueItemNotaFornecedor().getQtEstoque().doubleValue() != 0 && movimento.getOperacaoEstoque().getDmAtualizaQtde().equals("S") && movimento.getOperacaoEstoque().getDmAtualizaValor().equals("S")) {
				vlCompra = (itemIdx.getVlEstoque() / itemIdx.getEstoqueItemNotaFornecedor().getQtEstoque());
				vlCompra = DecimalUtil.roundDouble(vlCompra, 4);
			}

			movimentoCompraMoeda.setVlCompra(new Double(vlCompra));
			movimentoCompraMoeda.setVlPrecoAVista(new Double(vlCompra));
			movimentoCompraMoeda.setMovimentoEstoque(movimento);

			movimentosComprasIdx.add(movimentoCompraMoeda);

		}

		return movimentosComprasIdx;
	}

	/**
	 * Builds, without saving, one note with a single item from a QuebraPeso and the endorsements
	 * to invoice. The first endorsement supplies the defaults: emitente, tipoNota, dates, number,
	 * series, nature, product and user. notasGerar must not be empty.
	 */
	public NotaFornecedor geraNotaEntrada(QuebraPeso quebraPeso, List<QuebraPesoEndosso> notasGerar) throws AntaraException {

		QuebraPesoEndosso quebraPesoEndossoDefault = notasGerar.get(0);

		ParametroVenda parametroVenda = parametroVendaServer.get(quebraPeso.getEmpresa());		

		ParametroMaterial parametroMaterial = parametroMaterialBO.get(quebraPeso.getEmpresa());
		
		ItemNatureza cfop = quebraPesoEndossoDefault.getItemNatureza();
		
		double vlPago = 0d, vlPeso = 0d, qtPeles = 0d, vlIcms = 0d;
		
		// vlIcms is vlTotal × peIcmsCFOP / 100, with 3 passed as scale to DecimalUtil.multiplicar.
		// For example, 1000 and 12 give 120.
		vlIcms = DecimalUtil.multiplicar(quebraPeso.getVlTotal(), (new Double(quebraPeso.getPeIcmsCFOP() / 100)), 3);

		// Sums over the endorsements: paid value rounded to 2 places, weight rounded to 3, and
		// qtPele only for dmTipoPagamento "P". For example, paid values of 3000 and 2000 give
		// 5000.
		for (QuebraPesoEndosso endosso : notasGerar) {
			vlPago += DecimalUtil.roundDouble(endosso.getVlPago(), 2);
			vlPeso += DecimalUtil.roundDouble(endosso.getVlPeso(), 3);

			if ("P".equals(endosso.getDmTipoPagamento()))
				qtPeles += new Double(endosso.getQtPele());
		}

		NotaFornecedor nota = new NotaFornecedor();
		nota.setEventoFinanceiro(quebraPesoEndossoDefault.getEventoFinanceiro());
		nota.setCondicaoPagamento(quebraPesoEndossoDefault.getCondicaoPagamento());
		nota.setEmitente(quebraPesoEndossoDefault.getPessoaFornecedor());
		nota.setEmpresa(quebraPeso.getEmpresa());
		nota.setTipoNota(quebraPesoEndossoDefault.getTipoNota());
		nota.setDtEmissao(quebraPesoEndossoDefault.getDtEmissao());
		nota.setDtRecebimento(quebraPesoEndossoDefault.getDtRecebimento());
		nota.setNrNotaFiscalFornecedor(quebraPesoEndossoDefault.getNrNotaFiscalFornecedor());
		nota.setNrSerieFornecedor(quebraPesoEndossoDefault.getNrSerieFornecedor());
		nota.setDmTipoMoeda("N");
		nota.setRateioVlDescAcresc(SimNao.NAO);
		// An empresa whose ParametroMaterial has no EspecieNotaFiscal stops generation with a
		// BusinessRuleException assembled from three messages.
		if (parametroMaterial.getEspecieNotaFiscal() == null) {
			  throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_MATERIAL") +
					  " " + DefaultMessages.get("EXIGE") + " " +
					  DefaultMessages.get("ESPECIE_NOTA_FISCAL"));
			} else {
				nota.setEspecieNotaFiscal(parametroMaterial.getEspecieNotaFiscal());
		}			
		nota.setUsuarioStamp(quebraPesoEndossoDefault.getUsuarioStamp());

		// setNotaDefault zeroes vlNota and vlFrete among others, so the real values are set only
		// after it. vlMercadorias is paid minus freight: 5000 paid and 200 freight give 4800.
		this.setNotaDefault(nota);
		nota.setVlNota(new Double(vlPago));
		nota.setVlMercadorias(new Double(vlPago - quebraPeso.getVlFrete()));

		nota.setVlBaseIcms(nota.getVlNota());
		nota.setVlIcms(vlIcms);
		nota.setVlFrete(quebraPeso.getVlFrete());
		
		// peIcms comes from the supplier's current price list for the arrival date, with units
		// from ParametroQuebraPeso; without a list it is 0.
		ListaPrecoCouroFornecedor listaPrecoCouroFornecedor = listaPrecoCouroBO.buscaListaPrecoCouroFornAtual(quebraPeso.getEmpresa(), quebraPeso.getPessoa(), quebraPeso.getDtChegadaCurtume(), getUnidadesMedidasPrecoCouro(quebraPeso.getEmpresa()));
		Double peIcms = new Double(0);
		
		if (listaPrecoCouroFornecedor != null) {
			peIcms = listaPrecoCouroFornecedor.getPeIcms();
		} 
		nota.setPeIcms(peIcms); 
		
		// Index rows are created for the empresa on the receipt date. Each row is then filled by
		// converting the note values from the empresa's indice into the row's indice with
		// converteValor.
		nota.setNotasFornecedoresIdx(this.criaIndexadores(quebraPeso.getEmpresa(), quebraPesoEndossoDefault.getDtRecebimento()));

		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(quebraPeso.getEmpresa());
		nota.setIndiceEconomico(indiceEmpresa);

		for (NotaFornecedorIdx idx : nota.getNotasFornecedoresIdx()) {
			idx.setUsuarioStamp(quebraPesoEndossoDefault.getUsuarioStamp());
			idx.setNotaFornecedor(nota);

			idx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
			idx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
			idx.setVlMercadorias(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlMercadorias()));
			idx.setVlNota(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlNota()));
			idx.setVlFrete(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, idx.getParametroIndexador().getIndiceEconomico(), nota.getVlFrete()));
		}


		// The single item gets sequence 1 and dmLancamentoEfetivado "S", plus unit, product and
		// suggestion from the default endorsement. The stock operation is set only for a product
		// with dmControlaEstoque "S".
		ItemNotaFornecedor item = new ItemNotaFornecedor();
		item.setaValoresPadroes();

		nota.setItensNotasFornecedores(new ArrayList<ItemNotaFornecedor>());
		nota.getItensNotasFornecedores().add(item);

		item.setNotaFornecedor(nota);
		item.setSqItemNotaFornecedor(new Integer(1));
		item.setUsuarioStamp(nota.getUsuarioStamp());
		item.setPeReducaoIcms(quebraPesoEndossoDefault.getItemNatureza().getPeReducaoIcms());
		item.setDmLancamentoEfetivado("S");
		item.setUsuaIdLancamentoEfetivado(new Integer(1));

		item.setUnidadeMedida(quebraPesoEndossoDefault.getProduto().getUnidadeMedida());
		item.setUnidadeMedidaGerencial(quebraPesoEndossoDefault.getProduto().getUnidadeMedidaGerencial());
		// The ItemNatureza is passed to dao.lock before its SugestaoContabil is read.
		dao.lock(quebraPesoEndossoDefault.getItemNatureza());
		item.setSugestaoContabil(cfop.getSugestaoContabil());
		item.setProduto(quebraPesoEndossoDefault.getProduto());
		item.setClassificacaoFiscal(item.getProduto().getClassificacaoFiscal());
		item.setTxItem(quebraPesoEndossoDefault.getProduto().getNmProduto());
 
		if ("S".equals(quebraPesoEndossoDefault.getProduto().getDmControlaEstoque())) {
			item.setOperacaoEstoque(cfop.getOperacaoEstoque());
		}

		// criaItemNotaDefault resets quantities, computes ICMS from the nature and creates the
		// item's index rows, so quantities and values are assigned after it.
		criaItemNotaDefault(cfop, nota, item);
		
		
		item.setVlFrete(quebraPeso.getVlFrete());
		
		// COFINS and PIS apply when the nature flags them "S". The base comes from
		// ImpostoBO.desconsideraValorICMS, and the value is vlNota × rate / 100 rounded to 2, with
		// the rate taken from the nature or else from ParametroVenda. For example, 5000 at 7.6
		// gives 380.00.
		if ("S".equals(cfop.getDmCofins())) {
			item.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, nota.getVlNota(), indiceEmpresa));
			Double peCofins = cfop.getPeCofins() != null ? cfop.getPeCofins() : parametroVenda.getPeCofins();
			item.setVlCofins(DecimalUtil.dividir(DecimalUtil.multiplicar(nota.getVlNota(), peCofins), 100d,2));
		} else {
			item.setVlBaseCofins(new Double(0));
			item.setVlCofins(new Double(0));
        }
        
        if ("S".equals(cfop.getDmPis())) {
			item.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, nota.getVlNota(), indiceEmpresa));
			Double pePis = cfop.getPePis() != null ? cfop.getPePis() : parametroVenda.getPePis();
			item.setVlPis(DecimalUtil.dividir(DecimalUtil.multiplicar(nota.getVlNota(), pePis), 100d,2));
			
		} else {
			item.setVlBasePis(new Double(0));
			item.setVlPis(new Double(0));
        }

		// Quantity is the summed weight and the gerencial quantity is the summed qtPele. Unit
		// price is vlMercadorias / qtItem to 10 places, rounded to 4; for example, 4800 over 1200
		// gives 4.0000.
		item.setQtItem(new Double(vlPeso));
		item.setQtItemGerencial(qtPeles);
		item.setVlPrecoUnitario(DecimalUtil.roundDouble(DecimalUtil.dividir(nota.getVlMercadorias(), item.getQtItem(), 10), 4));
		item.setQtEstoque(item.getQtItem());
		item.setQtEstoqueGer(item.getQtItemGerencial());
		item.setVlItem(new BigDecimal(nota.getVlMercadorias()));

		// Item index rows get each item value converted into the row's indice. PIS and COFINS
		// bases are converted first and then passed through desconsideraValorICMS for that indice.
		for (ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
			itemIdx.setItemNotaFornecedor(item);
			itemIdx.setUsuarioStamp(item.getUsuarioStamp());

			itemIdx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
			itemIdx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
						
			Double vlBasePis = indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBasePis());
			itemIdx.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, vlBasePis, itemIdx.getParametroIndexador().getIndiceEconomico()));

			itemIdx.setVlPis(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPis()));

			Double valorBaseCofins = indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBaseCofins());
			itemIdx.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, valorBaseCofins, itemIdx.getParametroIndexador().getIndiceEconomico()));
			
			itemIdx.setVlCofins(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlCofins()));
			itemIdx.setVlFrete(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlFrete()));
			itemIdx.setVlPrecoUnitario(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPrecoUnitario()));
			itemIdx.setVlItem(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indiceEmpresa, itemIdx.getParametroIndexador().getIndiceEconomico(), new Double(item.getVlItem().doubleValue())));
		}

		return nota;
	}
	
	/**
	 * Returns null when the empresa has no ParametroQuebraPeso.
	 */
	private List<UnidadeMedidaParametroQuebraPeso> getUnidadesMedidasPrecoCouro(Empresa empresa) {
		
		ParametroQuebraPeso parametroQuebraPeso = parametroQuebraPesoDAO.getParametroQuebraPeso(empresa);
		
		return parametroQuebraPeso == null ? null : parametroQuebraPeso.getUnidadesMedidasPrecoCouro();
	}

    /**
     * Creates and saves one note per Expediente and one item per LoteExpediente, taking shared
     * defaults from quebraPesoEndossoDefault, and returns the generated notes initialized.
     * Exceptions other than AntaraException are printed and wrapped in AntaraException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public List<NotaFornecedor> geraNotaEntradaDesdeExpediente(QuebraPesoEndosso quebraPesoEndossoDefault, List<Expediente> listExpedientes, Empresa empresaLogada, UsuarioAntara usuarioLogado) throws AntaraException {
        final ParametroVenda parametroVenda = parametroVendaServer.get(empresaLogada);
        final ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresaLogada);
        final ParametroMaterial parametroMaterial = parametroMaterialBO.get(empresaLogada);
        final ItemNatureza cfop = quebraPesoEndossoDefault.getItemNatureza();

        final List<NotaFornecedor> notaFornecedoresGeradas = new ArrayList<>();
        final ArrayList<LoteExpedienteItemNotaFornecedor> listaLoteItem = new ArrayList<>();
        try {
            for (Expediente expediente : listExpedientes) {

                final NotaFornecedor nota = new NotaFornecedor();
                // The expediente is reloaded with its lots through expedienteBO before use.
                expediente = expedienteBO.getNotaEntradaDesdeExpediente(expediente.getIdExpediente());
                final List<LoteExpediente> lotesExpedientes = expediente.getLotesExpedientes();

                double vlPago = 0, vlIcms = 0, vlBaseIcms = 0;

                nota.setEventoFinanceiro(quebraPesoEndossoDefault.getEventoFinanceiro());
                nota.setCondicaoPagamento(quebraPesoEndossoDefault.getCondicaoPagamento());
                nota.setEmitente(expediente.getPessoaFornecedor());
                nota.setEmpresa(parametroVenda.getEmpresa());
                nota.setTipoNota(quebraPesoEndossoDefault.getTipoNota());
                nota.setDtEmissao(quebraPesoEndossoDefault.getDtEmissao());
                nota.setDtRecebimento(quebraPesoEndossoDefault.getDtRecebimento());
                nota.setNrNotaFiscalFornecedor(expediente.getNrNotaFornecedor());
                nota.setNrSerieFornecedor(quebraPesoEndossoDefault.getNrSerieFornecedor());
                nota.setRateioVlDescAcresc(SimNao.NAO);
                nota.setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal.NORMAL);
                nota.setDmTipoPresencaComprador(TipoPresencaComprador.NAO_SE_APLICA);
                nota.setUsuarioStamp(usuarioLogado.getNmUsuario());
                // Especie and NFe key come from the default endorsement when it has an especie.
                // Otherwise the ParametroMaterial especie is required.
                if (quebraPesoEndossoDefault.getEspecieNotaFiscal() != null) {
                    nota.setEspecieNotaFiscal(quebraPesoEndossoDefault.getEspecieNotaFiscal());
                    nota.setNrChaveNfe(quebraPesoEndossoDefault.getNrChaveNFe());
                } else {
                    EspecieNotaFiscal especieNotaFiscal = parametroMaterial.getEspecieNotaFiscal();
                    if (especieNotaFiscal == null)
                        throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("X_NAO_POSSUI_Y").withI18n("PARAMETRO_MATERIAL").withI18n("ESPECIE_NOTA_FISCAL").end());
                    nota.setEspecieNotaFiscal(especieNotaFiscal);
                }
                setNotaDefault(nota);

                final Double peIcms = cfop.getPeIcms();
                final Double peIeps = cfop.getPeIeps();
                nota.setPeIcms(peIcms);
                nota.setItensNotasFornecedores(new ArrayList<>());
                nota.setNotasFornecedoresIdx(criaIndexadores(empresaLogada, quebraPesoEndossoDefault.getDtRecebimento()));
                final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresaLogada);
                // The note uses the expediente's indice when set, else the empresa's. dmTipoMoeda
                // is "N" when that equals the empresa's indice and "E" otherwise.
                final IndiceEconomico indice = (expediente.getIndiceEconomico() != null) ? expediente.getIndiceEconomico() : indiceEmpresa;
                nota.setIndiceEconomico(indice);

                if (indiceEmpresa.equals(indice))
                    nota.setDmTipoMoeda("N");
                else
                    nota.setDmTipoMoeda("E");

                for (LoteExpediente loteExpediente : lotesExpedientes) {
                    final ItemNotaFornecedor item = new ItemNotaFornecedor();
                    criaItemNotaDefault(cfop, nota, item);
                    nota.getItensNotasFornecedores().add(item);
                    // Sequence numbers follow insertion order: the first lot's item is 1, the
                    // second 2.
                    item.setSqItemNotaFornecedor(new Integer(nota.getItensNotasFornecedores().size()));
                    item.setNotaFornecedor(nota);
                    item.setUsuarioStamp(nota.getUsuarioStamp());
                    item.setDmLancamentoEfetivado("S");
                    item.setUsuaIdLancamentoEfetivado(new Integer(1));
                    dao.lock(cfop);
                    item.setSugestaoContabil(cfop.getSugestaoContabil());
                    final Produto prod = this.getProduto(loteExpediente, empresaLogada);
                    final UnidadeMedida unidadeMedidaProduto = prod.getUnidadeMedida();
                    item.setProduto(prod);
                    item.setTxItem((loteExpediente.getTxObservacao() != null) ? loteExpediente.getTxObservacao() : prod.getNmProduto());
                    item.setClassificacaoFiscal(prod.getClassificacaoFiscal());
                    final UnidadeMedida unidadeMedidaCompra = loteExpediente.getUnidadeMedida();
                    item.setQtItem(loteExpediente.getQtLoteExpediente());
                    item.setUnidadeMedida(loteExpediente.getUnidadeMedida());
                    // When the product unit equals the lot's purchase unit, the gerencial quantity
                    // and unit come from the lot's gerencial fields, otherwise from its principal
                    // fields. The stock quantities use qtPrincipal and qtGerencial in both cases.
                    if (unidadeMedidaProduto.equals(unidadeMedidaCompra)) {
                        item.setQtItemGerencial(loteExpediente.getQtGerencial());
                        item.setUnidadeMedidaGerencial(loteExpediente.getUnidadeMedidaEstGer());
                    } else {
                        item.setQtItemGerencial(loteExpediente.getQtPrincipal());
                        item.setUnidadeMedidaGerencial(loteExpediente.getUnidadeMedidaEst());
                    }
                    item.setQtEstoque(loteExpediente.getQtPrincipal());
                    item.setQtEstoqueGer(loteExpediente.getQtGerencial());
                    if ("S".equals(prod.getDmControlaEstoque()))
                        item.setOperacaoEstoque(cfop.getOperacaoEstoque());

                    item.setVlFrete(new Double(0));

                    for (final ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                        itemIdx.setUsuarioStamp(item.getUsuarioStamp());
                        itemIdx.setItemNotaFornecedor(item);
                        // The index row price is the lot's index total / item quantity to 6
                        // places, and the row value is that total. For example, 900 over 300 gives
                        // 3.000000. The lot needs an index row in each indice.
                        itemIdx.setVlPrecoUnitario(DecimalUtil.dividir(loteExpediente.getLoteExpedienteIdx(itemIdx.getParametroIndexador().getIndiceEconomico()).getVlTotal(), item.getQtItem(), 6));
                        itemIdx.setVlItem(loteExpediente.getLoteExpedienteIdx(itemIdx.getParametroIndexador().getIndiceEconomico()).getVlTotal());
                    }
                    // Item price and value are taken from the item index row in the note's indice.
                    item.setVlPrecoUnitario(item.getItemNotaIdx(indice).getVlUnitario());
                    item.setVlItem(new BigDecimal(item.getItemNotaIdx(indice).getVlItem().doubleValue()));
                    // Without IVA, ICMS base and value come from ImpostoBO, and IPI only when the
                    // item has a classification.
                    if (parametroGeral.getDmUsaIVA() == SimNao.NAO) {
                        ImpostoBO.calculaBaseIcms(item, indice);
                        ImpostoBO.calculaIcms(item);

                        if (item.getClassificacaoFiscal() != null)
                            ImpostoBO.calculaIpi(item);
                    }
                    // Here COFINS and PIS use base = vlItem and value = vlItem × rate / 100
                    // without rounding, with the rate from the nature or from ParametroVenda. For
                    // example, 1000 at 1.65 gives 16.5.
                    if ("S".equals(cfop.getDmCofins())) {
                        item.setVlBaseCofins(new Double(item.getVlItem().doubleValue()));

                        final Double peCofins = (cfop.getPeCofins() != null) ? cfop.getPeCofins() : parametroVenda.getPeCofins();
                        item.setVlCofins(new Double(item.getVlItem().doubleValue() * peCofins.doubleValue() / 100));
                    } else {
                        item.setVlBaseCofins(new Double(0));
                        item.setVlCofins(new Double(0));
                    }

                    if ("S".equals(cfop.getDmPis())) {
                        item.setVlBasePis(new Double(item.getVlItem().doubleValue()));

                        final Double pePis = (cfop.getPePis() != null) ? cfop.getPePis() : parametroVenda.getPePis();
                        item.setVlPis(new Double(item.getVlItem().doubleValue() * pePis.doubleValue() / 100));
                    } else {
                        item.setVlBasePis(new Double(0));
                        item.setVlPis(new Double(0));
                    }
                    for (final ItemNotaFornecedorIdx itemIdx : item.getItensNotasFornecedoresIdx()) {
                        // Row conversions use the expediente's date, with the empresa's and the
                        // note's indices.
                        final Double vlBasePis = indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBasePis());
                        itemIdx.setVlBasePis(ImpostoBO.desconsideraValorICMS(item, vlBasePis, itemIdx.getParametroIndexador().getIndiceEconomico()));
                        itemIdx.setVlPis(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlPis()));
                        final Double vlBaseCofins = indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlBaseCofins());
                        itemIdx.setVlBaseCofins(ImpostoBO.desconsideraValorICMS(item, vlBaseCofins, itemIdx.getParametroIndexador().getIndiceEconomico()));
                        itemIdx.setVlCofins(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlCofins()));
                        itemIdx.setVlFrete(indiceEconomicoBO.converteValor(loteExpediente.getExpediente().getDtExpediente(), indiceEmpresa, indice, itemIdx.getParametroIndexador().getIndiceEconomico(), item.getVlFrete()));

                        if (parametroGeral.getDmUsaIVA() == SimNao.SIM) {

                            // Se vlIpi estiver zerado e peIcms estiver preenchido
                            if (peIcms != null && (itemIdx.getVlIpi() == null || itemIdx.getVlIpi().equals(0.0))) {

                                // O IVA é calculado sobre o valor do item,
                                // o valor do frete e o valor do seguro
                                final double vlBaseCalculoIVA = DecimalUtil.somar(2, itemIdx.getVlItem(),
                                        itemIdx.getVlFrete(), itemIdx.getVlSeguro());

                                // Percentual do IVA: peIcms / 100
                                final double peIVA = DecimalUtil.dividir(peIcms, 100, 8);

                                // Percentual vezes a base de cálculo resulta no vlIVA,
                                // que é gravado no campo vlIpi
                                final double vlIVA = DecimalUtil.multiplicar(peIVA, vlBaseCalculoIVA, 4);
                                // Example for the IVA above: item 1000, freight 50, insurance 0
                                // and peIcms 16 give base 1050 and 168.0000. The item itself
                                // receives the value only for the row in the note's indice.
                                itemIdx.setVlIpi(vlIVA);

                                if (itemIdx.getParametroIndexador().getIndiceEconomico().equals(indice))
                                    item.setVlIpi(vlIVA);
                            }


                            // Sempre que peIEPS estiver preenchido.
                            if (peIeps != null) {
                                final double vlBaseCalculoIEPS = DecimalUtil.somar(2, itemIdx.getVlItem(),
                                        itemIdx.getVlFrete(), itemIdx.getVlSeguro());
                                final double peIEPS = DecimalUtil.dividir(peIeps, 100, 8);
                                final double vlIEPS = DecimalUtil.multiplicar(peIEPS, vlBaseCalculoIEPS, 4);

                                // IEPS uses the same base: for example, 1050 at 8 gives 84.0000.
                                itemIdx.setVlIeps(vlIEPS);
                            }
                        }
                    }
                    // Running totals for the note: item values, ICMS, and ICMS base.
                    vlPago += item.getVlItem().doubleValue();
                    vlIcms += item.getVlIcms();
                    vlBaseIcms += item.getVlBaseIcms();

                    // When the nature has dmBenefProprio or dmBenefTerceiro "S", a Beneficiamento
                    // with one ItemBeneficiamento is built as a template. It is passed to
                    // insereBeneficiamentoRemessaNaNotaFornecedor, which copies its client, lot
                    // and detail fields into the note's own records.
                    if ("S".equals(cfop.getDmBenefProprio()) || "S".equals(cfop.getDmBenefTerceiro())) {
                        item.setItensBeneficiamentosRemessas(new ArrayList<>());
                        final Beneficiamento beneficiamento = new Beneficiamento();
                        beneficiamento.setNrNotaFiscal(expediente.getNrNotaFornecedor());
                        beneficiamento.setNrSerie(quebraPesoEndossoDefault.getNrSerieFornecedor());
                        beneficiamento.setPessoaBeneficiador(loteExpediente.getPessoaFornecedor());
                        beneficiamento.setItensBeneficiamentos(new ArrayList<>());
                        final ItemBeneficiamento itemBeneficiamento = new ItemBeneficiamento();
                        itemBeneficiamento.setItemNotaFornecedor(item);
                        itemBeneficiamento.setBeneficiamento(beneficiamento);
                        beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);
                        beneficiamento.setPessoaCliente((loteExpediente.getPessoaFornecedor() != null) ? loteExpediente.getPessoaFornecedor() : expediente.getPessoaFornecedor());

                        // With dmBenefTerceiro "S" the expediente's supplier becomes the
                        // procedence, otherwise the beneficiador.
                        if ("S".equals(cfop.getDmBenefTerceiro()))
                            beneficiamento.setPessoaProcedencia(expediente.getPessoaFornecedor());
                        else
                            beneficiamento.setPessoaBeneficiador(expediente.getPessoaFornecedor());
                        // A failure to attach the remessa is printed and rethrown, so the
                        // generation stops and nothing is saved without its remessa.
                        try {
                            insereBeneficiamentoRemessaNaNotaFornecedor(item, itemBeneficiamento, empresaLogada, usuarioLogado, indice);
                        } catch (AntaraException e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                    // Each item also gets a LoteExpedienteItemNotaFornecedor link, collected in
                    // listaLoteItem and saved after the note.
                    final LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor = new LoteExpedienteItemNotaFornecedor();
                    loteExpedienteItemNotaFornecedor.setLoteExpediente(loteExpediente);
                    loteExpedienteItemNotaFornecedor.setItemNotaFornecedor(item);
                    loteExpedienteItemNotaFornecedor.setUsuarioStamp(nota.getUsuarioStamp());
                    if (item.getLotesExpedientesItensNotasFornecedores() == null)
                        item.setLotesExpedientesItensNotasFornecedores(new ArrayList<>());
                    item.getLotesExpedientesItensNotasFornecedores().add(loteExpedienteItemNotaFornecedor);
                    listaLoteItem.add(loteExpedienteItemNotaFornecedor);
                }

                // With IVA, vlNota is items plus ICMS summed to 4 places; without IVA it is the
                // item total. For example, items of 1000 and ICMS of 160 under IVA give 1160.
                if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA()))
                    nota.setVlNota(DecimalUtil.somar(4, vlPago, vlIcms));
                else
                    nota.setVlNota(new Double(vlPago));
                nota.setVlMercadorias(new Double(vlPago));
                nota.setVlBaseIcms(new Double(vlBaseIcms));
                nota.setVlIcms(new Double(vlIcms));
                // Per index row: ICMS base, ICMS and goods are converted into the row's indice.
                // With IVA, the row's IVA and IEPS totals and the retentions are computed as well.
                for (final NotaFornecedorIdx notaIdx : nota.getNotasFornecedoresIdx()) {
                    notaIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
                    notaIdx.setNotaFornecedor(nota);
                    notaIdx.setVlBaseIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlBaseIcms()));
                    notaIdx.setVlIcms(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlIcms()));
                    notaIdx.setVlMercadorias(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlMercadorias()));

                    // Os valores de retenção de impostos são calculados por notaIdx
                    if (SimNao.SIM.equals(parametroGeral.getDmUsaIVA())) {

                        // Somatorio dos valores de IVA e IEPS de
                        // todos os itens da Nota de Fornecedor. A somatória
                        // é feita para cada indicador, ou seja, moeda.
                        Double vlIVA = 0.0, vlIEPS = 00.0;

                        for (final ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
                            final ItemNotaFornecedorIdx itemIdx = item.getItemNotaFornecedorIdx(notaIdx.getParametroIndexador().getIndiceEconomico());
                            vlIVA = DecimalUtil.somar(vlIVA, itemIdx.getVlIpi(), 2);
                            vlIEPS = DecimalUtil.somar(vlIEPS, itemIdx.getVlIeps(), 2);
                        }
                        notaIdx.setVlIpi(vlIVA);
                        notaIdx.setVlIeps(vlIEPS);

                        // Percentual de retenção do IVA
                        final double peIVARetenido = DecimalUtil.dividir(cfop.getPeIVARetenido(), 100, 2);

                        // Calculando o IVA a ser retido para atribuir no "notaIdx".
                        double vlIVARetenido = 0.00;

                        // Se for Frete, o IVA será retido sobre o valor do frete
                        if (cfop.getDmServicoFrete() == ServicoFrete.FRETE)
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlFrete(), 4);
                            // Se for IMMEX, o IVA será retido sobre o valor das mercadorias
                        else if (cfop.getDmServicoFrete() == ServicoFrete.IMMEX)
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlMercadorias(), 4);
                        else
                            vlIVARetenido = DecimalUtil.multiplicar(peIVARetenido, notaIdx.getVlIpi(), 4);
                        // Example: FRETE with a row freight of 200 and peIVARetenido 4 retains
                        // 8.0000.
                        notaIdx.setVlIvaRetenido(vlIVARetenido);

                        // Percentual de retenção do ISR
                        final double peIsr = DecimalUtil.dividir(cfop.getPeISR(), 100, 2);

                        // Calculando o ISR a ser retido para atribuir no "notaIdx".
                        final double vlISR = DecimalUtil.multiplicar(peIsr, notaIdx.getVlNota(), 2);
                        // Example: peISR 10 with a row vlNota of 1000 gives 100.00; CEDULAR below
                        // follows the same pattern.
                        notaIdx.setVlIsr(vlISR);

                        // Percentual de retenção do CEDULAR
                        final double peCedular = DecimalUtil.dividir(cfop.getPeCEDULAR(), 100, 2);

                        // Calculando o CEDULAR(ISN) a ser retido para atribuir no "notaIdx".
                        final double vlCedular = DecimalUtil.multiplicar(peCedular, notaIdx.getVlNota(), 2);
                        notaIdx.setVlCedular(vlCedular);

                        // Na moeda da nota, os valores retidos também vão para a nota.
                        if (notaIdx.getParametroIndexador().getIndiceEconomico().equals(indice)) {
                            nota.setVlIvaRetenido(vlIVARetenido);
                            nota.setVlIsr(vlISR);
                            nota.setVlCedular(vlCedular);
                        }

                        if (notaIdx.getParametroIndexador().getIndiceEconomico().equals(nota.getIndiceEconomico()))
                            nota.setVlIpi(vlIVA);
                    }
                    // The row's vlNota is converted from the note total at the end of the row's
                    // processing.
                    notaIdx.setVlNota(indiceEconomicoBO.converteValor(quebraPesoEndossoDefault.getDtRecebimento(), indiceEmpresa, indice, notaIdx.getParametroIndexador().getIndiceEconomico(), nota.getVlNota()));
                }
                //gera os títulos quando a natureza de operação fatura
                if ("S".equals(nota.getItensNotasFornecedores().get(0).getItemNaturezaOperacao().getDmFaturamento()))
                    nota.setTitulosNotasFornecedores(tituloPagarBO.geraTitulosNotasFornecedores(nota));
                //salva as notas fornecedores e seus outros objetos
                this.save(nota, nota.getIndiceEconomico(), new Boolean(true), usuarioLogado);
                // The full save pipeline runs with alteraPreLancamento true and the note's indice.
                // This flush precedes the saving of the lot links.
                dao.flush();

                for (final LoteExpedienteItemNotaFornecedor loteExpedienteItemNotaFornecedor : listaLoteItem) {
                    dao.save(loteExpedienteItemNotaFornecedor);
                }

                notaFornecedoresGeradas.add(nota);
            }
            // All generated notes are initialized after the loop, with the same
            // initializeNotaFornecedor that loaded notes get.
            this.inicializaListaDeNotasGeradas(notaFornecedoresGeradas);
            return notaFornecedoresGeradas;
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            final AntaraException antaraException = new AntaraException(e);
            throw antaraException;
        }
    }

    private List<NotaFornecedor> inicializaListaDeNotasGeradas(List<NotaFornecedor> notasGeradas) {
        for (NotaFornecedor notaFornecedor : notasGeradas) {
            this.initializeNotaFornecedor(notaFornecedor);
        }
        return notasGeradas;
    }


    /**
     * Product resolution: the lot's batch product if there is one; else the product of the first
     * ClassificacaoFiscalDetalhe matching the lot's animal base and estado de pele; else
     * ParametroMaterial's product. Lookup errors are printed, not thrown.
     */
    private Produto getProduto(LoteExpediente loteExpediente, Empresa empresaLogada) {
        if (loteExpediente.getBatch() != null) {
            return loteExpediente.getBatch().getProduto();
        }
        ParametroMaterial parametroMaterial = null;
        Produto resultProduto = null;
        List<ClassificacaoFiscalDetalhe> results = null;
        ClassificacaoFiscalDetalhe classificacao = new ClassificacaoFiscalDetalhe();
        classificacao.setAnimalBase(loteExpediente.getAnimalBase());
        classificacao.setEstadoPele(loteExpediente.getEstadoPele());
        try {
            results = classificacaoFiscalBO.queryByExample(classificacao);
        } catch (AntaraException e) {
            e.printStackTrace();
        }
        if (results.size() > 0) {
            resultProduto = results.get(0).getProduto();
        } else {
            try {
                parametroMaterial = parametroMaterialBO.get(empresaLogada);
            } catch (AntaraException e) {
                e.printStackTrace();
            }
            resultProduto = parametroMaterial.getProduto();
        }
        return resultProduto;
    }

    /**
     * Public wrapper that returns a new item filled by criaItemNotaDefault.
     */
    public ItemNotaFornecedor createItemNotaDefault(ItemNatureza cfop, NotaFornecedor nota) throws PersistenceMechanismException, AntaraException {
        ItemNotaFornecedor itemNotaFornecedor = new ItemNotaFornecedor();
        criaItemNotaDefault(cfop, nota, itemNotaFornecedor);
        return itemNotaFornecedor;
    }

    /**
     * Fills defaults from the nature and note: zero quantities, rates copied from the note, IPI
     * rate 0, ICMS base and value, and item index rows for the note's empresa and receipt date.
     * vlItem is quantity × price, which is 0 with quantity 0.
     */
    private void criaItemNotaDefault(ItemNatureza cfop, NotaFornecedor nota, ItemNotaFornecedor item) throws PersistenceMechanismException, AntaraException {
        item.setaValoresPadroes();
        item.setItemNaturezaOperacao(cfop);
        item.setQtItem(new Double(0D));
        item.setQtItemGerencial(new Double(0D));
        item.setQtEstoque(item.getQtItem());
        item.setQtEstoqueGer(item.getQtItemGerencial());
        item.setPeIcms(nota.getPeIcms());
        item.setPeReducaoIcms(cfop.getPeReducaoIcms());
        item.setPePrevidenciaRural(nota.getPePrevidenciaRural());
        item.setPeIssqn(nota.getPeIssqn());
        item.setPeIcmsSubstituicao(nota.getPeIcmsSubstituicao());
        item.setPeContribuicao(nota.getPeContribuicao());
        item.setPeIpi(new Double(0D));

        // dmIcms "2" gives zero base and value. Otherwise the base is vlNota, reduced by
        // peReducaoIcms unless dmIcmsReduzido is "1", and the value is base × peIcms / 100. For
        // example, vlNota 1000, reduction 20 and rate 12 give base 800 and ICMS 96.
        if (!"2".equals(cfop.getDmIcms())) {
            if (!"1".equals(cfop.getDmIcmsReduzido())) {
                double reducao = nota.getVlNota() * cfop.getPeReducaoIcms() / 100;
                item.setVlBaseIcms(new Double(nota.getVlNota() - reducao));
            } else {
                item.setVlBaseIcms(nota.getVlNota());
            }
            item.setVlIcms(new Double((item.getVlBaseIcms() * cfop.getPeIcms()) / 100));
        } else {
            item.setVlBaseIcms(new Double(0D));
            item.setVlIcms(new Double(0D));
        }

        item.setEstoquesItensNotasFornecedores(new ArrayList<>());
        // vlIndEconomico falls back to 1 when the note has none.
        item.setVlIndEconomico(nota.getVlIndEconomico() != null ? nota.getVlIndEconomico() : new Double(1D));
        item.setItensNotasFornecedoresIdx(criaItemIndexadores(nota.getEmpresa(), nota.getDtRecebimento()));
        item.setVlItem(new BigDecimal(DecimalUtil.multiplicar(item.getQtItem(), item.getVlPrecoUnitario(), 2).doubleValue()));
    }

    /**
     * Zeroes the note's money and percentage fields and sets qtVolumes 0, dmSituacao "0",
     * dmSituacaoBeneficiamento "A", dmNotaLiberada "N" and vlIndEconomico 1. Callers set their
     * real values after it.
     */
    public void setNotaDefault(NotaFornecedor nota) {
        nota.setQtVolumes(new Integer(0));
        nota.setDmSituacao("0");
        nota.setDmLancamentoEfetivado("S");      //default sim
        nota.setDmSituacaoBeneficiamento("A");
        nota.setDmNotaLiberada("N");
        nota.setVlOutrasDespesas(new Double(0D));
        nota.setVlSeguro(new Double(0D));
        nota.setVlBaseIcmsSubstituicao(new Double(0D));
        nota.setVlIcmsSubstituicao(new Double(0D));
        nota.setPeIcmsSubstituicao(new Double(0D));
        nota.setVlIpi(new Double(0D));
        nota.setVlBaseIssqn(new Double(0D));
        nota.setVlIssqn(new Double(0D));
        nota.setPeIssqn(new Double(0D));
        nota.setVlPrevidenciaRural(new Double(0D));
        nota.setPePrevidenciaRural(new Double(0D));
        nota.setVlInss(new Double(0D));
        nota.setVlBaseImpostoRenda(new Double(0D));
        nota.setVlImpostoRenda(new Double(0D));
        nota.setVlSestSenat(new Double(0D));
        nota.setVlDiferencaAliquotaIcms(new Double(0D));
        nota.setQtPesoLiquido(new Double(0D));
        nota.setQtPesoBruto(new Double(0D));
        nota.setPeDiferencaAliquotaIcms(new Double(0D));
        nota.setVlBaseContribuicao(new Double(0D));
        nota.setVlContribuicao(new Double(0D));
        nota.setPeContribuicao(new Double(0D));
        nota.setVlIndEconomico(new Double(1D));
        nota.setVlAdiantamento(new Double(0D));
        nota.setVlDescontoAcrescimo(new Double(0D));
        nota.setVlIvaRetenido(new Double(0D));
        nota.setVlIsr(new Double(0D));
        nota.setVlCedular(new Double(0D));
        nota.setVlNota(new Double(0D));
        nota.setVlFrete(new Double(0D));
    }

    /**
     * Método que deleta os Notas Entradas Escritas antigas geradas e cria novas notas fiscais de entrada a partir da Nota do Fornecedor.
     */ public void finalizaNotaEntrada(NotaFornecedor notaFornecedor, UsuarioAntara usuarioLogado) throws AntaraException {
        //Gera a nota fiscal de entrada
        NotaEntradaEscrita notaEntradaEscrita = notaEntradaEscritaBO.gerarEscrita(notaFornecedor, usuarioLogado.getNmUsuario());

        //Muda situacao lancamento efetivado para nao
        if (notaEntradaEscrita != null) {
            notaEntradaEscrita.setDmLancamentoEfetivado("N");
            for (ItemEntradaEscrita itemEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                itemEscrita.setDmLancamentoEfetivado("N");
            }

            //Remove antigos
            if (notaFornecedor.getNotasEntradasEscritas() != null && notaFornecedor.getNotasEntradasEscritas().size() > 0) {
                for (NotaEntradaEscrita notaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
                    dao.delete(notaEscrita);
                }
            }
            // The old entries are deleted, and the list is cleared and flushed before the new
            // entry is added; a null list is replaced by a new one. When gerarEscrita returns
            // null, none of this happens and the old entries remain.
            if (notaFornecedor.getNotasEntradasEscritas() != null) {
                notaFornecedor.getNotasEntradasEscritas().clear();
                dao.flush();
            } else {
                notaFornecedor.setNotasEntradasEscritas(new ArrayList<NotaEntradaEscrita>());
            }
            notaFornecedor.getNotasEntradasEscritas().add(notaEntradaEscrita);
            dao.save(notaFornecedor);
        }
    }

    /**
     * Reloads the ItemBeneficiamento by id and returns the classification of its customer note
     * item, or null when there is none.
     */
    public ClassificacaoFiscal getClassificacaoFiscal(ItemBeneficiamento itemBeneficiamento) throws AntaraException {
        itemBeneficiamento = dao.load(ItemBeneficiamento.class, itemBeneficiamento.getIdItemBeneficiamento());
        ClassificacaoFiscal classificacao = itemBeneficiamento.getItemNotaCliente() == null ? null : itemBeneficiamento.getItemNotaCliente().getClassificacaoFiscal();
        dao.initialize(classificacao);
        return classificacao;
    }

    /**
     * IPI is added when the nature's geraIPI is true, and ICMS when dmIcms is "1", in that order.
     * getDmIcms must be non-null.
     */
    public List<Imposto> getListaDeImpostosQueIncidem(ItemNatureza itemNatureza) throws AntaraException {
        List<Imposto> impostos = new ArrayList<Imposto>();
        if (itemNatureza.geraIPI()) {
            impostos.add(impostoBO.get(TipoImpostoEnum.IPI));
        }
        if (itemNatureza.getDmIcms().equals("1")) {
            impostos.add(impostoBO.get(TipoImpostoEnum.ICMS));
        }
        return impostos;
    }

    /**
     * Numbers and marks a note for printing. dmSituacao becomes "1", and a null series becomes " "
     * for the lookup. The first active series matching empresa and series supplies the number
     * unless the note keeps its own.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveImpressao(Integer idNotaFornecedor) throws AntaraException {
        NotaFornecedor nota = dao.load(NotaFornecedor.class, idNotaFornecedor);
        nota.setDmSituacao("1");
        if (nota.getNrSerieFornecedor() == null) {
            nota.setNrSerieFornecedor(" ");
        }
        HashMap<LookupParameter, Object> parameters = new HashMap<LookupParameter, Object>();

        parameters.put(new LookupParameter("tipoNotaFiscal", false), "N");
        parameters.put(new LookupParameter("empresa", false), nota.getEmpresa());
        parameters.put(new LookupParameter("ativo", false), "S");
        parameters.put(new LookupParameter("situacao", false), "A");
        parameters.put(new LookupParameter("nrSerie", false), nota.getNrSerieFornecedor());

        LookupContext context = new LookupContext(parameters, null, null);
        List<SerieNotaFiscal> series = serieNotaFiscalBO.lookupQuery(context);
        if (series == null || series.size() == 0) {
            throw new BusinessRuleException(getTranslation("SERIE_NOTA_FISCAL") + ": " + getTranslation("NAO_ENCONTRADA"));
        }

        SerieNotaFiscal serieNotaFiscal = series.get(0);

        String nrNotaAntigo = nota.getNrNotaFiscalFornecedor();
        if (nota.getEspecieNotaFiscal() == null || !ModeloDocumento.NOTA_FISCAL_ELETRONICA.equals(nota.getEspecieNotaFiscal().getModeloDocumento()) ||
                (nota.getNotaFiscalEntrada() != null && !SituacaoNFe.APROVADA.equals(nota.getNotaFiscalEntrada().getSituacaoNFe()))) {
            //se nao for nota eletronica ou possuir uma nota de venda gerada com situacao diferente de aprovada entao atribuir o valor
            nota.setNrNotaFiscalFornecedor(serieNotaFiscal.getNrProximoNumero().toString());
            nota.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
            // For example, a series whose next number is 150 gives the note "150" and moves to
            // 151. The duplicate check runs before the series is saved.
            serieNotaFiscal.setNrProximoNumero(new Integer(serieNotaFiscal.getNrProximoNumero() + 1));

            if (verificaUnicidadeLiberacao(nota, idNotaFornecedor)) {
                throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
            }
            dao.save(serieNotaFiscal);
        }

        // The current number, new or kept, is copied to every NotaEntradaEscrita and its items.
        for (NotaEntradaEscrita notaEntradaEscrita : nota.getNotasEntradasEscritas()) {
            notaEntradaEscrita.setNrNotaFiscalFornecedor(nota.getNrNotaFiscalFornecedor());
            for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                itemEntradaEscrita.setNrNotaFiscalFornecedor(nota.getNrNotaFiscalFornecedor().toString());
            }
        }
        // In the first item's origin, each history text has " " + old number replaced with " " +
        // new number; for example, "NF 123 x" becomes "NF 150 x". replaceAll reads the old number
        // as a regular expression.
        if (nota.getItensNotasFornecedores().size() >= 1 && nota.getItensNotasFornecedores().get(0).getOrigemPreLancamento() != null) {
            OrigemPreLancamento origem = nota.getItensNotasFornecedores().get(0).getOrigemPreLancamento();
            //Usar numero antigo para substituir pelo novo
            for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()) {
                //Somente nos históricos que vamos trocar o numero da nota
                if (preLancamento.getTxHistorico() != null) {
                    preLancamento.setTxHistorico(preLancamento.getTxHistorico().replaceAll(" " + nrNotaAntigo, " " + nota.getNrNotaFiscalFornecedor()));
                }
            }
        }
        dao.save(nota);
    }

    /**
     * Loads a note with emitente, empresa, both link notes, indice, tipoNota, items with their
     * natures, stock records and lots, and the index-row indices.
     */
    public NotaFornecedor getNotaFornecedorRateio(Integer id) throws PersistenceMechanismException {
        NotaFornecedor nota = dao.load(NotaFornecedor.class, id);
        dao.initialize(nota.getEmitente());
        dao.initialize(nota.getEmpresa());
        dao.initialize(nota.getNotaFornecedorRateio());
        dao.initialize(nota.getIndiceEconomico());
        dao.initialize(nota.getItensNotasFornecedores());
        dao.initialize(nota.getTipoNota());
        dao.initialize(nota.getNotaFornecedorTransporte());
        if (nota.getItensNotasFornecedores() != null) {
            for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
                if (item.getItemNatureza() != null) {
                    dao.initialize(item.getItemNatureza().getNaturezaOperacao());
                }
                dao.initialize(item.getEstoquesItensNotasFornecedores());
                dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
            }
        }

        for (NotaFornecedorIdx idx : nota.getNotasFornecedoresIdx()) {
            dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
        return nota;
    }

    /**
     * Projection of notes whose tipoNota has dmRateio 'N' within an emission range; both range
     * ends are bound as given. The number and series filters apply only when non-blank after trim.
     */
    public List<NotaFornecedorQueryView> pesquisaNotasARatear(PesquisaNotaFiscalItem item) throws PersistenceMechanismException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmFantasia as nmEmitente ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append(" from NotaFornecedor as nofo ");
        hql.append(" inner join nofo.empresa as empr ");
        hql.append(" inner join nofo.emitente as emit ");
        hql.append(" inner join nofo.tipoNota as tino ");
        hql.append("where 1=1 ");
        hql.append("and tino.dmRateio = 'N' ");

        hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
        parameters.put("dtEmissaoInicial", item.getDtEmissaoInicial());
        parameters.put("dtEmissaoFinal", item.getDtEmissaoFinal());

        if (item.getPessoaFornecedor() != null) {
            hql.append("and emit.cdPessoa = :cdFornecedor ");
            parameters.put("cdFornecedor", item.getPessoaFornecedor().getCdPessoa());
        }
        if (item.getNrNotaFiscal() != null && !"".equals(item.getNrNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
            parameters.put("nrNotaFiscalFornecedor", item.getNrNotaFiscal());
        }
        if (item.getNrSerieNotaFiscal() != null && !"".equals(item.getNrSerieNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
            parameters.put("nrSerieFornecedor", item.getNrSerieNotaFiscal());
        }

        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }

    /**
     * Delegates to notaFornecedorDAO.pesquisaNotasLiberadasParaFaturaDocTransporte.
     */
    public List<NotaFornecedorQueryView> pesquisaNotasFornecedoresTransporte(PesquisaNotaFiscalItem item) throws AntaraException {
        return notaFornecedorDAO.pesquisaNotasLiberadasParaFaturaDocTransporte(item);
    }
	
	/**
	 * Attaches a remittance item for itemNotaFornecedor to the note's Beneficiamento, reusing the
	 * first existing one or creating a new one, and fills its index rows, taxes and first movement
	 * from the note item. itemBeneAux supplies only client, lot, order and detail fields. At the
	 * end the note's beneficiamentos become a new list holding just this Beneficiamento.
	 */
	public void insereBeneficiamentoRemessaNaNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor, ItemBeneficiamento itemBeneAux, Empresa empresaLogada, UsuarioAntara usuarioLogado, IndiceEconomico indiceCorrente) throws AntaraException{
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		
		Beneficiamento beneficiamento;
		
		if (notaFornecedor.getBeneficiamentos() == null || notaFornecedor.getBeneficiamentos().size() == 0)
		{
			beneficiamento = new Beneficiamento();
			
			populaBeneficiamento(usuarioLogado, indiceCorrente, beneficiamento, itemNotaFornecedor);

			beneficiamento.setItensBeneficiamentos ( new ArrayList<ItemBeneficiamento>() );
		}
		else
		{
			beneficiamento = notaFornecedor.getBeneficiamentos().get(0);
			
			populaBeneficiamento(usuarioLogado, indiceCorrente, beneficiamento, itemNotaFornecedor);
		}
		
		beneficiamento.setPessoaCliente ( itemBeneAux.getBeneficiamento().getPessoaCliente() );
		
		ItemBeneficiamento itemBeneficiamento = null;
		
		// An existing item is matched by note-item sequence number. Otherwise a new one is
		// created, with index rows for the emission date.
		for (ItemBeneficiamento itemBene : beneficiamento.getItensBeneficiamentos()) {
			if ( itemBene.getItemNotaFornecedor().getSqItemNotaFornecedor().equals( itemNotaFornecedor.getSqItemNotaFornecedor() )){
				itemBeneficiamento = itemBene;
				break;
			}
		}
		
		if (itemBeneficiamento == null)
		{
			itemBeneficiamento = new ItemBeneficiamento();
			
			itemBeneficiamento.setBeneficiamento( beneficiamento );
			itemBeneficiamento.setItemNotaFornecedor(itemNotaFornecedor);
			itemBeneficiamento.setMovimentosBeneficiamentos( new ArrayList<MovimentoBeneficiamento>() );
			itemBeneficiamento.setItensBeneficiamentosIdx( beneficiamentoBO.createItemBeneficiamentoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
			itemBeneficiamento.setItensBeneficiamentosImpostos( new ArrayList<ItemBeneficiamentoImposto>() );
			
			beneficiamento.getItensBeneficiamentos().add(itemBeneficiamento);
		}
		
		// The note item's remittance list must already exist.
		itemNotaFornecedor.getItensBeneficiamentosRemessas().add(itemBeneficiamento);
			
		itemBeneficiamento.setSqItemBeneficiamento ( itemNotaFornecedor.getSqItemNotaFornecedor() );
		itemBeneficiamento.setDmLancamentoEfetivado ( "S" );
		itemBeneficiamento.setDmSituacao ( "A" );
		
		LoteExpediente loteExpediente = itemBeneAux.getLoteExpediente();
		OrdemProducao ordemProducao = itemBeneAux.getOrdemProducao();
		
		itemBeneficiamento.setLoteExpediente(loteExpediente);
		itemBeneficiamento.setOrdemProducao(ordemProducao);
		
		itemBeneficiamento.setClasse ( itemBeneAux.getClasse() );
		itemBeneficiamento.setSubTipo ( itemBeneAux.getSubTipo() );
		itemBeneficiamento.setEstadoPele( itemBeneAux.getEstadoPele() );
		itemBeneficiamento.setTamanho( itemBeneAux.getTamanho() );
		itemBeneficiamento.setTipoPelo( itemBeneAux.getTipoPelo() );
		// long item descriptions are cut short for the product name
		itemBeneficiamento.setNmProduto ( itemNotaFornecedor.getTxItem().length() > 300 ? itemNotaFornecedor.getTxItem().substring(0, 299) : itemNotaFornecedor.getTxItem());
		itemBeneficiamento.setProduto ( itemNotaFornecedor.getProduto());
		// Quantities come from the note item; faturada and retorno quantities start at 0.
		itemBeneficiamento.setQtBeneficiamento( itemNotaFornecedor.getQtItem() );
		itemBeneficiamento.setQtBeneficiamentoGer( itemNotaFornecedor.getQtItemGerencial() );
		itemBeneficiamento.setQtFaturada( new Double(0));
		itemBeneficiamento.setQtFaturadaGer( new Double(0));
		itemBeneficiamento.setQtRetorno( new Double(0));
		itemBeneficiamento.setQtRetornoGer( new Double(0));
		itemBeneficiamento.setUnidadeMedida ( itemNotaFornecedor.getUnidadeMedida() );
		itemBeneficiamento.setUnidadeMedidaGer ( itemNotaFornecedor.getUnidadeMedidaGerencial() );
		itemBeneficiamento.setUsuaIdLancamentoEfetivado( new Integer(1) );
		itemBeneficiamento.setUsuarioStamp( usuarioLogado.getNmUsuario() );
		
		for (ItemBeneficiamentoIdx itemBeneficiamentoIdx : itemBeneficiamento.getItensBeneficiamentosIdx())
		{
			itemBeneficiamentoIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
			itemBeneficiamentoIdx.setItemBeneficiamento(itemBeneficiamento);
			
			// In foreign currency, the row in the note's indice takes its rate from
			// vlIndiceCorrente. Every row copies total and unit price from the note-item row with
			// the same indice id.
			if (!"N".equals( notaFornecedor.getDmTipoMoeda() ) && 
				  itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals( notaFornecedor.getIndiceEconomico().getIdIndiceEconomico() )
			){
				itemBeneficiamentoIdx.setVlIndEconomico( vlIndiceCorrente( notaFornecedor,  indiceCorrente) );
			}
			
			for (ItemNotaFornecedorIdx itemNotaIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
				if (itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())){
					itemBeneficiamentoIdx.setVlBeneficiamento ( itemNotaIdx.getVlTotalItem() );
					itemBeneficiamentoIdx.setVlBeneficiamentoUnitario(itemNotaIdx.getVlPrecoUnitario());
				}
		    }
			
		}
		
		List<Imposto> impostos = getListaDeImpostosQueIncidem( itemNotaFornecedor.getItemNaturezaOperacao() );
		
		List<ItemBeneficiamentoImposto> impostosBeneficiamento = itemBeneficiamento.getItensBeneficiamentosImpostos();
		
		// For each tax that applies, an existing tax row with the same cdImposto is reused (the
		// last match if there are several); otherwise a new one with index rows is added.
		for (Imposto imposto : impostos) {
			
			ItemBeneficiamentoImposto itemBeneImposto = null;
			
			for (ItemBeneficiamentoImposto iteBeneImpostoInterno : impostosBeneficiamento) {
				
				if (iteBeneImpostoInterno.getImposto().getCdImposto().equals(imposto.getCdImposto())){
					itemBeneImposto = iteBeneImpostoInterno;
				}
				
			}
			
			if (itemBeneImposto == null)
			{
				itemBeneImposto = new ItemBeneficiamentoImposto();
				itemBeneImposto.setItensBeneficiamentosImpostosIdx( new ArrayList<ItemBeneficiamentoImpostoIdx>() );
				itemBeneImposto.setItensBeneficiamentosImpostosIdx( beneficiamentoBO.createItemBeneficiamentoImpostoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
				itemBeneficiamento.getItensBeneficiamentosImpostos().add(itemBeneImposto);
			}

			itemBeneImposto.setItemBeneficiamento( itemBeneficiamento );
			itemBeneImposto.setUsuarioStamp( usuarioLogado.getNmUsuario() );
			itemBeneImposto.setImposto ( imposto );
			itemBeneImposto.setPeReducaoImposto(new Double(0));
			
			Imposto impostoIPI  = impostoBO.get( TipoImpostoEnum.IPI );
			Imposto impostoICMS = impostoBO.get( TipoImpostoEnum.ICMS );
			
			for (ItemBeneficiamentoImpostoIdx beneImpostoIdx : itemBeneImposto.getItensBeneficiamentosImpostosIdx()){
				
				ItemNotaFornecedorIdx impostosItensNotasIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(beneImpostoIdx.getParametroIndexador().getIndiceEconomico());
				
				beneImpostoIdx.setItemBeneficiamentoImposto(itemBeneImposto);
				beneImpostoIdx.setUsuarioStamp( usuarioLogado.getNmUsuario() );
				
				
				// IPI rows take base = item total and value = item IPI, with the rate from the
				// product's classification. ICMS rows take the ICMS base and value, with rate and
				// reduction from the nature. Both copy the item row's vlIndEconomico.
				if (impostoIPI != null && imposto.getCdImposto().equals(impostoIPI.getCdImposto()))
				{
					beneImpostoIdx.setVlBaseCalculo( impostosItensNotasIdx.getVlTotalItem() );
					
					beneImpostoIdx.setVlImpostoRemessa(impostosItensNotasIdx.getVlIpi());
					
					Produto produto = beneficiamentoBO.pesquisaProdutoClassificacaoFiscal( itemNotaFornecedor.getProduto().getCdProduto() );
					itemBeneImposto.setPeImposto( produto.getClassificacaoFiscal().getPeIpi() );				
				}
				else if (impostoICMS != null && imposto.getCdImposto().equals( impostoICMS.getCdImposto() ))
				{
					beneImpostoIdx.setVlBaseCalculo( impostosItensNotasIdx.getVlBaseIcms() );
					
					beneImpostoIdx.setVlImpostoRemessa(impostosItensNotasIdx.getVlIcms());
					
					itemBeneImposto.setPeImposto( itemNotaFornecedor.getItemNaturezaOperacao().getPeIcms() );
					itemBeneImposto.setPeReducaoImposto( itemNotaFornecedor.getItemNaturezaOperacao().getPeReducaoIcms() );
				}

				beneImpostoIdx.setVlIndEconomico( impostosItensNotasIdx.getVlIndEconomico() );
				
			}			
		}
		
		MovimentoBeneficiamento mvtoBeneficiamento = null;
		
		// The movement with sequence 1 is reused or created. A new one gets dmTipoMovimento from
		// updateDmTipoMovimento and its own index rows.
		for ( MovimentoBeneficiamento  movimentoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos() ) {
			
			if (    movimentoBeneficiamento.getSqMovimentoBeneficiamento().equals(new Integer(1))   ) {
				mvtoBeneficiamento = movimentoBeneficiamento;
				break;
			}
		}
		
		if (mvtoBeneficiamento == null)
		{
			mvtoBeneficiamento = new MovimentoBeneficiamento();
			mvtoBeneficiamento.setSqMovimentoBeneficiamento(new Integer(1));
			mvtoBeneficiamento.setDmTipoMovimento( updateDmTipoMovimento(itemNotaFornecedor.getItemNatureza()) );
			mvtoBeneficiamento.setDmLancamentoEfetivado( "S" );
			mvtoBeneficiamento.setItemBeneficiamento(itemBeneficiamento);
			mvtoBeneficiamento.setItemNotaFornecedorRemessa(itemNotaFornecedor);
			mvtoBeneficiamento.setMovimentosBeneficiamentosIdx( beneficiamentoBO.createMovimentoBeneficiamentoIdx(empresaLogada, notaFornecedor.getDtEmissao() ));
			
			itemBeneficiamento.getMovimentosBeneficiamentos().add(mvtoBeneficiamento);
			itemNotaFornecedor.setMovtosBeneficiamentosRemessa(itemBeneficiamento.getMovimentosBeneficiamentos());
		}
		
		// Movement quantities mirror the item's, and its date is the Beneficiamento date, which
		// populaBeneficiamento takes from the note's receipt date.
		mvtoBeneficiamento.setNrNotaFiscal( notaFornecedor.getNrNotaFiscalFornecedor() );
		mvtoBeneficiamento.setNrSerie( notaFornecedor.getNrSerieFornecedor() );
		mvtoBeneficiamento.setDtMovimento( beneficiamento.getDtBeneficiamento() );
		mvtoBeneficiamento.setQtFaturada( new Double(0) );
		mvtoBeneficiamento.setQtFaturadaGer( new Double(0));
		mvtoBeneficiamento.setQtMovimento( itemBeneficiamento.getQtBeneficiamento() );
		mvtoBeneficiamento.setQtMovimentoGer( itemBeneficiamento.getQtBeneficiamentoGer() );
		mvtoBeneficiamento.setUsuarioStamp( usuarioLogado.getNmUsuario() );
		
		for (MovimentoBeneficiamentoIdx movimentoBeneficiamentoIdx : mvtoBeneficiamento.getMovimentosBeneficiamentosIdx())
		{
			movimentoBeneficiamentoIdx.setUsuarioStamp(usuarioLogado.getNmUsuario());
			movimentoBeneficiamentoIdx.setMovimentoBeneficiamento(mvtoBeneficiamento);
					
			if (!"N".equals( notaFornecedor.getDmTipoMoeda() ) && 
				movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals( notaFornecedor.getIndiceEconomico().getIdIndiceEconomico() )
			  ){
				movimentoBeneficiamentoIdx.setVlIndEconomico( vlIndiceCorrente( notaFornecedor, indiceCorrente ) );
			}
			
			for (ItemNotaFornecedorIdx itemNotaIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx())
			{
				if (  movimentoBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(itemNotaIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()) ){
					movimentoBeneficiamentoIdx.setVlMovimento(itemNotaIdx.getVlTotalItem());
				}
		    }
		}
		
		List<Beneficiamento> beneficiamentos = new ArrayList<Beneficiamento>();
		beneficiamentos.add(beneficiamento);
		
		notaFornecedor.setBeneficiamentos( beneficiamentos );
	}

	/**
	 * Returns "S" for a COMPRA nature with dmBenefProprio "S", otherwise "E".
	 */
	private String updateDmTipoMovimento(ItemNatureza itemNatureza) {
		
		if (TipoOperacaoFiscal.COMPRA == itemNatureza.getDmOperacao() && "S".equals(itemNatureza.getDmBenefProprio() ) )
		{
			return "S";
		}
		
		return "E";
	}
	
	/**
	 * Copies note data into the Beneficiamento: numbers, empresa, receipt date, dmTipoMoeda and
	 * procedence, flags "S" and situation "A", and type from the nature. The indice is the note's
	 * foreign indice or else indiceCorrente, and the rate comes from vlIndiceCorrente.
	 */
	private void populaBeneficiamento(UsuarioAntara usuarioLogado, IndiceEconomico indiceCorrente,
			Beneficiamento beneficiamento, ItemNotaFornecedor itemNotaFornecedor) {
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		
		beneficiamento.setNotaFornecedor(notaFornecedor);
		beneficiamento.setEmpresa(notaFornecedor.getEmpresa());
		beneficiamento.setNrNotaFiscal( notaFornecedor.getNrNotaFiscalFornecedor() );
		beneficiamento.setNrSerie ( notaFornecedor.getNrSerieFornecedor() );
		
		beneficiamento.setDmLancamentoEfetivado ( "S" );
		beneficiamento.setDmNotaLiberada ( "S" );

		
		beneficiamento.setDmSituacao ( "A" );
		beneficiamento.setDmTipoBeneficiamento ( updateDmTipoBeneficiamentoPeloItemNatureza(itemNotaFornecedor.getItemNatureza()) );
		beneficiamento.setDmTipoMoeda ( notaFornecedor.getDmTipoMoeda() );
		beneficiamento.setDtBeneficiamento ( notaFornecedor.getDtRecebimento() );
		beneficiamento.setEmpresa ( notaFornecedor.getEmpresa() );
		beneficiamento.setIndiceEconomico ( indiceCorrente ( notaFornecedor ) != null ? indiceCorrente ( notaFornecedor ) : indiceCorrente );
		beneficiamento.setPessoaProcedencia ( notaFornecedor.getEmitente() );
		beneficiamento.setUsuaIdLancamentoEfetivado( new Integer(1));
		beneficiamento.setUsuarioStamp(  usuarioLogado.getNmUsuario() );
		beneficiamento.setVlIndEconomico ( vlIndiceCorrente( notaFornecedor,  indiceCorrente) );
	}

	/**
	 * Returns "D" for dmBenefTerceiro "S", otherwise "E".
	 */
	private String updateDmTipoBeneficiamentoPeloItemNatureza(ItemNatureza itemNatureza) {
		if ("S".equals(itemNatureza.getDmBenefTerceiro()) )
		{
			return "D";
		}
		
		return "E";
	}
	
	// the note's own index, only when it is not in national currency ("N")
	public static IndiceEconomico indiceCorrente( Object nota )
	{
		// The argument is cast, so anything other than a NotaFornecedor raises ClassCastException.
		NotaFornecedor notaFornecedor = (NotaFornecedor)nota;
		if ( !"N".equals( notaFornecedor.getDmTipoMoeda() ) && notaFornecedor.getIndiceEconomico() != null )
		{
			return notaFornecedor.getIndiceEconomico();
		}
		return null;
	}
	
	/**
	 * Looks up the quotation of the note's foreign indice, or else of indiceEmpresa, on the
	 * emission date. A foreign-currency note returns its stored vlIndEconomico when set, else the
	 * quotation; an "N" note returns 1. For example, "E" with a stored 5.1 returns 5.1.
	 */
	public Double vlIndiceCorrente( NotaFornecedor notaFornecedor, IndiceEconomico indiceEmpresa ) throws AntaraException
	{
		ValorIndiceEconomico valor = indiceEconomicoBO.getCotacao( (indiceCorrente(notaFornecedor) != null) ? indiceCorrente( notaFornecedor ).getIdIndiceEconomico() : indiceEmpresa.getIdIndiceEconomico() , notaFornecedor.getDtEmissao( ) );

		if ( !"N".equals( notaFornecedor.getDmTipoMoeda() ) )
		{
			return notaFornecedor.getVlIndEconomico() == null ? valor.getVlIndEconomico() : notaFornecedor.getVlIndEconomico();
		}
		
		return new Double( 1 );
	}
	
	/**
	 * Loads the generic parameter set and returns the entry under index; load errors are printed.
	 */
	public ParametroGenerico getParametroGenerico( String index )
	{
		Map<String, ParametroGenerico> params = null;
		
		try {
			params = parametroGenericoBO.loadParameterSet();
		} catch ( AntaraException e ) {
			e.printStackTrace();
		}
		
		return params.get( index );
	}

	/**
	 * Sums item index values in indice indec per emission date, then groups those daily sums by
	 * year (dsVinculo 2), month (3) or day (4) into CompraVendaItem rows sorted by that number.
	 * dsVinculo must be one of those three. Grouping by month merges the same month of different
	 * years. For example, sums of 10 and 5 on two days of month 3 give one month-3 item fed 10 and
	 * 5 through addCompraVenda.
	 */
	@SuppressWarnings("unchecked")
	public List<CompraVendaItem> consultaCompras(final int dsVinculo, final LocalDate dtInicial, final LocalDate dtFinal,
			final Empresa empresa, final IndiceEconomico indec)
			throws AntaraException {
		Map<String, CompraVendaItem> mapPorPeriodo = new HashMap<>();
		List<Object> parameters = new ArrayList<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select sum(infi.vlItem) ");
		hql.append(",nofo.dtEmissao ");
		hql.append("from ItemNotaFornecedorIdx as infi ");
		hql.append("inner join infi.itemNotaFornecedor as info  ");
		hql.append("inner join info.notaFornecedor as nofo  ");
		hql.append("where 1 = 1 ");
		hql.append("and infi.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
		parameters.add(indec.getIdIndiceEconomico());

		if (dtInicial != null) {
			hql.append(" and nofo.dtEmissao >= ? ");
			parameters.add(dtInicial);
		}
		if (dtFinal != null) {
			hql.append(" and nofo.dtEmissao <= ? ");
			parameters.add(dtFinal);
		}
		if (empresa != null) {
			hql.append(" and nofo.empresa.cdEmpresa = ? ");
			parameters.add(empresa.getCdEmpresa());
		}

		hql.append("group by nofo.dtEmissao ");
		hql.append("order by nofo.dtEmissao ");

		List<Object[]> initialSet = dao.query(hql.toString(), parameters.toArray());
		List<CompraVendaItem> listRetorno = null;
		// No rows give null, not an empty list.
		if (CollectionsUtil.isNotEmpty(initialSet)) {
			listRetorno = new ArrayList<>();
			for (Object[] object : initialSet) {
				LocalDate data = (LocalDate) object[1];
				Integer valor =  null;
				if(dsVinculo == 2){
					valor = data.getYear();
				}else if(dsVinculo == 3){
					valor = data.getMonthOfYear();
				}else if (dsVinculo == 4) {
					valor = data.getDayOfMonth();
				}
				
				String groupMode = valor.toString();
				if (!mapPorPeriodo.containsKey(groupMode)) {
					mapPorPeriodo.put(groupMode, new CompraVendaItem());
					if(dsVinculo == 2){
						mapPorPeriodo.get(groupMode).setAno(valor);
					}else if(dsVinculo == 3){
						mapPorPeriodo.get(groupMode).setMes(valor);
					}else if (dsVinculo == 4) {
						mapPorPeriodo.get(groupMode).setDia(valor);
					}
				}

				mapPorPeriodo.get(groupMode).addCompraVenda((Double) object[0]);
			}

			listRetorno = new ArrayList<>(mapPorPeriodo.values());
			Collections.sort(listRetorno, new Comparator<CompraVendaItem>() {

				@Override
				public int compare(CompraVendaItem o1, CompraVendaItem o2) {
					Integer nrValor1 = o1.getAno() != null ? o1.getAno() :( o1.getMes() != null ? o1.getMes() : o1.getDia() );
					Integer nrValor2 = o2.getAno() != null ? o2.getAno() :( o2.getMes() != null ? o2.getMes() : o2.getDia() );
					return nrValor1.compareTo(nrValor2);
				}
			});

		}

		return listRetorno;
	}

	/**
	 * Joins item ids with commas: ids 5 and 9 give "5,9", and an empty list gives "".
	 */
	public String getIdsItemNota(final List<ItemNotaFornecedor> itensNotasFornecedores) {
		StringBuffer idsRetorno = new StringBuffer();	
		
		Iterator<ItemNotaFornecedor> iterator = itensNotasFornecedores.iterator();
		while (iterator.hasNext()) {
			ItemNotaFornecedor itemNotaFornecedor = iterator.next();		
			idsRetorno.append(itemNotaFornecedor.getIdItemNotaFornecedor());
			if(iterator.hasNext()){
				idsRetorno.append(",");
			}
		}		
		return idsRetorno.toString();
	}

	/**
	 * Projection of notes with an index row in the given indice, newest receipt first and then by
	 * number. With dmPesquisaComDivergencias, only notes with divergences are listed, and the
	 * min-id subquery keeps one divergence row per note.
	 */
	public List<NotaFornecedorQueryView> pesquisaNotaFornecedor(final PesquisaNotaFiscalItem pesquisaNotaForn,
			final Empresa empresaLogada, final IndiceEconomico indiceEconomico) throws AntaraException {

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,emit.nmFantasia as nmEmitente ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,idxs.vlNota as vlNota ");

		hql.append("from NotaFornecedor as nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join nofo.notasFornecedoresIdx as idxs ");
		hql.append("inner join idxs.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("left join nofo.notaFiscalEntrada nofe ");
		hql.append("left  join nofo.especieNotaFiscal as espe ");

		if (pesquisaNotaForn.getDmPesquisaComDivergencias()) {
			hql.append("inner join nofo.divergenciasNotasFornecedores dinf ");
		}

		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		// The emission range is bound whenever the start date is set, with whatever end date is
		// given.
		if (pesquisaNotaForn.getDtEmissaoInicial() != null) {
			hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", pesquisaNotaForn.getDtEmissaoInicial());
			parameters.put("dtFinal", pesquisaNotaForn.getDtEmissaoFinal());
		}

		if (pesquisaNotaForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrNotaFiscal())) {
			hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ");
			parameters.put("nrNotaFiscal", pesquisaNotaForn.getNrNotaFiscal());
		}

		if (pesquisaNotaForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrSerieNotaFiscal())) {
			hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
			parameters.put("nrSerieFornecedor", pesquisaNotaForn.getNrSerieNotaFiscal());
		}

		if (pesquisaNotaForn.getDmNotaLiberada() != null && !"".equals(pesquisaNotaForn.getDmNotaLiberada())) {
			hql.append(" and nofo.dmNotaLiberada = :dmNotaLiberada ");
			parameters.put("dmNotaLiberada", pesquisaNotaForn.getDmNotaLiberada());
		}

		if (pesquisaNotaForn.getDmSituacaoFornecedor() != null
				&& !"".equals(pesquisaNotaForn.getDmSituacaoFornecedor())) {
			hql.append(" and nofo.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", pesquisaNotaForn.getDmSituacaoFornecedor());
		}

		if (pesquisaNotaForn.getEmpresa() != null && !"".equals(pesquisaNotaForn.getEmpresa())) {
			hql.append(" and nofo.empresa.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", pesquisaNotaForn.getEmpresa().getCdEmpresa());
		}

		if (pesquisaNotaForn.getPessoaFornecedor() != null
				&& pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null) {
			hql.append(" and emit.cdPessoa = :cdFornecedor ");
			parameters.put("cdFornecedor", pesquisaNotaForn.getPessoaFornecedor().getCdPessoa());
		}

		if (pesquisaNotaForn.getDmRateio() != null && !"".equals(pesquisaNotaForn.getDmRateio())) {
			hql.append(" and tino.dmRateio = :dmRateio ");
			parameters.put("dmRateio", pesquisaNotaForn.getDmRateio());
		}

		if (StringUtils.isNotEmpty(pesquisaNotaForn.getDmImprime())) {
			hql.append(" and tino.dmImprime = :dmImprime ");
			parameters.put("dmImprime", pesquisaNotaForn.getDmImprime());
		}

		// NFe situations are mapped to their values and turned into a parser condition on
		// nofe.situacaoNFe. Document models are added through HQLUtil.hugeInHQL on
		// espe.modeloDocumento.
		if (CollectionsUtil.isNotEmpty(pesquisaNotaForn.getSituacoesNFe())) {
			HQLRangeParser parser = new HQLRangeParser();
			List<String> situacoesValues = pesquisaNotaForn.getSituacoesNFe().stream().map(SituacaoNFe::getValue)
					.collect(Collectors.toList());
			parser.parse("nofe.situacaoNFe", situacoesValues, false);
			hql.append(" and ").append(parser.hql());
		}

		if (CollectionsUtil.isNotEmpty(pesquisaNotaForn.getModelosDocumentos())) {
			HQLUtil.hugeInHQL(pesquisaNotaForn.getModelosDocumentos(), "espe.modeloDocumento", hql, parameters);
		}

		if (pesquisaNotaForn.getDmPesquisaComDivergencias()) {
			hql.append(" and dinf.idDivergenciaNotaFornecedor = (select min(dinf1.idDivergenciaNotaFornecedor) ");
			hql.append("                        from DivergenciaNotaFornecedor as dinf1 ");
			hql.append("                        inner join dinf1.notaFornecedor as nofo1 ");
			hql.append("                        where nofo1.idNotaFornecedor = nofo.idNotaFornecedor) ");
		}

		hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor ");

		return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
	}

	private void criaNotaFornecedorIdx(final List<NotaFornecedor> notasSemIdx, final Empresa empresaLogada,
			final IndiceEconomico indiceEconomico) {
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
		for (NotaFornecedor notaFornecedor : notasSemIdx) {

			List<NotaFornecedorIdx> idxs = new ArrayList<>();
			try {
				// Buscando os valores em todos os indices para aquela data e tornando a excecao uma RuntimeException
				valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEconomico,
						notaFornecedor.getVlNota(), notaFornecedor.getDtEmissao());
			} catch (AntaraException e) {
				throw new BusinessRuntimeException(e.getMessage(), e);
			}

			for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
				NotaFornecedorIdx idx = new NotaFornecedorIdx();
				idx.setNotaFornecedor(notaFornecedor);
				idx.setUsuarioStamp(notaFornecedor.getUsuarioStamp());

				idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
				idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
				idx.setVlNota(valorIndiceConvertido.getValor());

				// Convertendo todos campos da classe que tenham relacao com a
				// classe principal
				try {
					idx.setVlAdiantamento(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlAdiantamento()));
					idx.setVlBaseContribuicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseContribuicao()));
					idx.setVlBaseIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlBaseIcms()));
					idx.setVlBaseIcmsSubstituicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseIcmsSubstituicao()));
					idx.setVlBaseImpostoRenda(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlBaseImpostoRenda()));
					idx.setVlBaseIssqn(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlBaseIssqn()));
					idx.setVlContribuicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlContribuicao()));
					idx.setVlDescontoAcrescimo(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlDescontoAcrescimo()));
					idx.setVlDiferencaAliqIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlDiferencaAliquotaIcms()));
					idx.setVlFrete(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlFrete()));
					idx.setVlIcms(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIcms()));
					idx.setVlIcmsSubstituicao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlIcmsSubstituicao()));
					idx.setVlImpostoRenda(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlImpostoRenda()));
					idx.setVlInss(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlInss()));
					idx.setVlIpi(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIpi()));
					idx.setVlIssqn(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIssqn()));
					idx.setVlMercadorias(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlMercadorias()));
					idx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlOutrasDespesas()));
					idx.setVlPrevidenciaRural(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(),
							indiceEconomico, indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlPrevidenciaRural()));
					idx.setVlSeguro(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlSeguro()));
					idx.setVlSestSenat(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlSestSenat()));
					idx.setVlIvaRetenido(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(),
							notaFornecedor.getVlIvaRetenido()));
					idx.setVlCedular(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlCedular()));
					idx.setVlIsr(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao(), indiceEconomico,
							indiceEconomico, valorIndiceConvertido.getIndiceEconomico(), notaFornecedor.getVlIsr()));
				} catch (AntaraException e) {
					e.printStackTrace();
				}

				idxs.add(idx);
			}
			if (notaFornecedor.getNotasFornecedoresIdx() == null) {
				notaFornecedor.setNotasFornecedoresIdx(new ArrayList<>());
			}
			notaFornecedor.getNotasFornecedoresIdx().addAll(idxs);
		}
	}

	private List<NotaFornecedor> pesquisaNotaFornSemIdx(PesquisaNotaFiscalItem pesquisaNotaForn) throws AntaraException{
		List<Object> params = new ArrayList<Object>();

		//Montando Query
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo ") ;
		hql.append("from NotaFornecedor as nofo ") ;
		hql.append("inner join nofo.empresa as empr ") ;
		hql.append("inner join nofo.emitente as emit ") ;
		hql.append("left join nofo.notasFornecedoresIdx as idxs ") ;
		hql.append("where idxs is null ") ;

		if ((pesquisaNotaForn.getDtEmissaoInicial() != null) && (!"".equals(pesquisaNotaForn.getDtEmissaoInicial()))){
			hql.append(" and nofo.dtEmissao between ? and ? ") ;
			params.add(pesquisaNotaForn.getDtEmissaoInicial());
			params.add(pesquisaNotaForn.getDtEmissaoFinal());
		}

		if ((pesquisaNotaForn.getNrNotaFiscal() != null) && (!"".equals(pesquisaNotaForn.getNrNotaFiscal()))){
			hql.append(" and nofo.nrNotaFiscalFornecedor = ? ") ;
			params.add(pesquisaNotaForn.getNrNotaFiscal()) ;
		}

		if ((pesquisaNotaForn.getNrSerieNotaFiscal() != null) && (!"".equals(pesquisaNotaForn.getNrSerieNotaFiscal()))){
			hql.append(" and nofo.nrSerieFornecedor = ? ") ;
			params.add(pesquisaNotaForn.getNrSerieNotaFiscal()) ;
		}

		if ((pesquisaNotaForn.getDmNotaLiberada() != null) && (!"".equals(pesquisaNotaForn.getDmNotaLiberada()))){
			hql.append(" and nofo.dmNotaLiberada = ? ") ;
			params.add(pesquisaNotaForn.getDmNotaLiberada()) ;
		}

		if ((pesquisaNotaForn.getDmSituacaoFornecedor() != null) && (!"".equals(pesquisaNotaForn.getDmSituacaoFornecedor()))){
			hql.append(" and nofo.dmSituacao = ? ") ;
			params.add(pesquisaNotaForn.getDmSituacaoFornecedor()) ;
		}

		if ((pesquisaNotaForn.getEmpresa() != null) && (!"".equals(pesquisaNotaForn.getEmpresa()))){
			hql.append(" and nofo.empresa.cdEmpresa = ? ") ;
			params.add(pesquisaNotaForn.getEmpresa().getCdEmpresa());

		}

		if ((pesquisaNotaForn.getPessoaFornecedor() != null) && (!"".equals(pesquisaNotaForn.getPessoaFornecedor()))){
			if (pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null){
				hql.append(" and emit.cdPessoa = ? ") ;
				params.add(pesquisaNotaForn.getPessoaFornecedor().getCdPessoa()) ;
			}
		}

		List<NotaFornecedor> result = null ;

		//Executando a Consulta
		result = dao.query(hql.toString(), params.toArray());

		return result;

	}

	/**
	 * All stock movement links of the note's items, with the MovimentoEstoque fetched in the same
	 * query.
	 */
	public List<MovimentoEstoqueNotaFiscal> retornaMovimentosEstoqueNotaFornecedor(NotaFornecedor notaFornecedor){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select menf  ");
		hql.append(" from MovimentoEstoqueNotaFiscal as menf ");
		hql.append(" inner join menf.itemNotaFornecedor as itnf ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join fetch menf.movimentoEstoque as moes ");
		hql.append(" where 1=1 ");

		hql.append(" and nofo.idNotaFornecedor = ? " ) ; params.add(notaFornecedor.getIdNotaFornecedor());

		return (List<MovimentoEstoqueNotaFiscal>) dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Returns true as soon as any item's nature code divided by 1000 (integer division) is 3. For
	 * example, 3102 gives 3 and true, while 1102 gives 1. A note with no items gives false.
	 */
	public Boolean isNotaImportacao(Integer idNotaFornecedor){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select naop.cdNaturezaOperacao ");
		hql.append(" from ItemNotaFornecedor as itnf ");
		hql.append(" inner join itnf.notaFornecedor as nofo ");
		hql.append(" inner join itnf.itemNaturezaOperacao as itno ");
		hql.append(" inner join itno.naturezaOperacao as naop ");
		hql.append(" where nofo.idNotaFornecedor = ? " ) ; params.add(idNotaFornecedor);

		List<Integer> result = dao.query(hql.toString(), params.toArray());

		for(Integer obj : result){
			if (obj.intValue() / 1000 == 3){
				return true;
			}
		}

		return false;
	}

	/**
	 * Prepares and saves a note for NFe. It validates the first origin's pre-postings, shares the
	 * pessoa instance with the transport and complement references when their codes match, and
	 * numbers the note when its NFe is DIGITADA without a key. It then sets dtEmissao, flushes and
	 * saves.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public NotaFornecedor saveNFe(NotaFornecedor notaFornecedor, String nmUsuario, LocalDate dtEmissao, IndiceEconomico indiceEconomico, Integer cdEmpresa){
		try {
			sistemaOrigemPreLancamentoService.validaPreLancamentoParaImpressao(getOrigemPreLancamento(notaFornecedor));

			// When carrier and pessoa have the same code, the pessoa object itself becomes
			// transportador, so both references point to one instance.
			if (notaFornecedor.getPessoaTransportadora() != null){
				if (notaFornecedor.getPessoa().getCdPessoa().intValue() == notaFornecedor.getPessoaTransportadora().getCdPessoa().intValue()){
					notaFornecedor.setTransportador(notaFornecedor.getPessoa());
				}
			}

			if (notaFornecedor.getPessoa().getComplementoPessoa() != null){
				if (notaFornecedor.getPessoa().getComplementoPessoa().getPessoa() != null){
					if (notaFornecedor.getPessoa().getCdPessoa().intValue() == notaFornecedor.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()){
						notaFornecedor.getPessoa().getComplementoPessoa().setPessoa(notaFornecedor.getPessoa());
					}
				}
			}

			// getNotaFiscalEntrada must be set, and numbering runs only for a DIGITADA NFe whose
			// key is null or empty.
			if ((notaFornecedor.getNotaFiscalEntrada().getSituacaoNFe() == SituacaoNFe.DIGITADA) && ((notaFornecedor.getNotaFiscalEntrada().getChaveNFe() == null) || (notaFornecedor.getNotaFiscalEntrada().getChaveNFe().isEmpty()))){
				numeraNFe(notaFornecedor);
			}

			notaFornecedor.setDtEmissao(dtEmissao);

			//Consolida a Sessao, nos movimentos e nos itens da nota.
			dao.flush();

			//Salvando a NotaFiscal...
			this.saveNotaFornecedor(notaFornecedor) ;

			return notaFornecedor ;

		} catch (AntaraException e) {
			// AntaraException is printed and rethrown; any other exception is printed and wrapped
			// in SystemException.
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SystemException(e);
		}
	}

	private void verificaContabilidade(NotaFornecedor notaFornecedor) {
		String validaContabilidade = sistemaOrigemPreLancamentoService.validaOrigemEfetivadaNotaCliente(notaFornecedor.getIdNotaFornecedor(), notaFornecedor.getIndiceEconomico());
		if ((validaContabilidade != null) && (!"".equals(validaContabilidade))){
			String txErro = DefaultMessages.get("NOTA") + ": " + notaFornecedor.getIdNotaFornecedor();
			if(notaFornecedor.getNrSerieFornecedor() != null){
				txErro += (DefaultMessages.get("SERIE") +  ": " + notaFornecedor.getNrSerieFornecedor());
			}
			txErro += (" " + validaContabilidade);
			throw new BusinessRuleException(txErro, false);
		}
	}

	/**
	 * Returns the origin of the first item that has one, in list order, or null.
	 */
	private OrigemPreLancamento getOrigemPreLancamento(
			NotaFornecedor notaFornecedor) {
		for(ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()){
			if(itemNotaFornecedor.getOrigemPreLancamento() != null){
				return itemNotaFornecedor.getOrigemPreLancamento();}
		}
		return null;
	}

	/**
	 * Like saveImpressao, but the series lookup also filters by the especie's modeloDocumento, and
	 * the new number comes from serieNotaFiscalBO.getNumeracaoDisponivel. A missing or REDIGITADA
	 * NFe keeps its number. The NFe's series is updated and saved, and history texts and title
	 * numbers are rewritten. With no series a BusinessRuleException is raised.
	 */
	private void numeraNFe(NotaFornecedor notaFornecedor) {
		notaFornecedor.setDmSituacao("1");
		HashMap<LookupParameter, Object> parameters = new HashMap<LookupParameter, Object>();
		parameters.put(new LookupParameter("tipoNotaFiscal", false), "N");
		parameters.put(new LookupParameter("empresa", false), notaFornecedor.getEmpresa());
		parameters.put(new LookupParameter("ativo", false), "S");
		parameters.put(new LookupParameter("situacao", false), "A");
		parameters.put(new LookupParameter("modeloDocumento", false), notaFornecedor.getEspecieNotaFiscal().getModeloDocumento());
		parameters.put(new LookupParameter("nrSerie", false), notaFornecedor.getNrSerieFornecedor());
		LookupContext context = new LookupContext(parameters, null, null);
		List<SerieNotaFiscal> series = serieNotaFiscalBO.lookupQuery(context);
		if ((series != null) && (series.size() != 0)){
			SerieNotaFiscal serieNotaFiscal = series.get(0);
			String nrNotaAntigo = "";
			nrNotaAntigo = notaFornecedor.getNrNotaFiscalFornecedor();
			NotaFiscalEntrada nfe = notaFornecedor.getNotaFiscalEntrada();
			if ((nfe != null) && (nfe.getSituacaoNFe() != SituacaoNFe.REDIGITADA)){
				String novoNumero = serieNotaFiscalBO.getNumeracaoDisponivel(serieNotaFiscal).toString();
				notaFornecedor.setNrNotaFiscalFornecedor(novoNumero);
			}
			notaFornecedor.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
			if (notaFornecedor.getNotaFiscalEntrada() != null){
				notaFornecedor.getNotaFiscalEntrada().setNrSerieNotaFiscal(serieNotaFiscal.getNrSerie());
				dao.save(notaFornecedor.getNotaFiscalEntrada());
			}
			// Duplicate check after renumbering, before the series is saved.
			if(verificaUnicidadeLiberacao(notaFornecedor, notaFornecedor.getIdNotaFornecedor())){
				throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);	
			}
			dao.save(serieNotaFiscal);
			for(NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()){
				notaEntradaEscrita.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
				notaEntradaEscrita.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
				for(ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()){
					itemEntradaEscrita.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor().toString());
				}

			}
			if ((notaFornecedor.getItensNotasFornecedores().size() >= 1) && 
					(notaFornecedor.getItensNotasFornecedores().get(0).getOrigemPreLancamento() != null)) {
				OrigemPreLancamento origem = notaFornecedor.getItensNotasFornecedores().get(0).getOrigemPreLancamento();
				for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()){
					if (preLancamento.getTxHistorico() != null){
						preLancamento.setTxHistorico(preLancamento.getTxHistorico().replaceAll(" " + nrNotaAntigo, " " + notaFornecedor.getNrNotaFiscalFornecedor()));
					}
				}
			}
			for(TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()){
				tituloNotaFornecedor.getTituloPagar().setNrTituloFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
			}
		} else {
			throw new BusinessRuleException(getTranslation("SERIE_NOTA_FISCAL") +  ": " + getTranslation("NAO_ENCONTRADA"));
		}
	}

	public NotaFornecedor getNotasDevolucao(List<Integer> idsItensNotaCliente){
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct(nofo) "); 
		hql.append("from ItemNotaFiscalFornecedorCliente as infc ");
		hql.append("inner join infc.itemNotaCliente as itnc ");
		hql.append("inner join itnc.notaCliente as nocl "); 
		hql.append("inner join infc.itemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo "); 
		// The given list is bound against customer note item ids, and a unique result is expected,
		// so more than one distinct note raises an error from the query.
		hql.append("where itnc.id in(:idsNotas) "); 

		params.put("idsNotas", idsItensNotaCliente);

		return (NotaFornecedor) dao.uniqueNamedQuery(NotaFornecedor.class,hql.toString(), params);
	}

	/**
	 * Finds the note whose NotaFiscalEntrada has the given id, with NFe and indice fetched.
	 * Because the where clause is on nofe, notes without an NFe never match.
	 */
	public NotaFornecedor getNotaFornecedorSemInitialize(Integer idNotaFiscal){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select nofo  ");
		hql.append(" from NotaFornecedor nofo ");
		hql.append(" left join fetch nofo.notaFiscalEntrada nofe");
		hql.append(" left join fetch nofo.indiceEconomico inec");
		hql.append(" where 1=1 ");

		hql.append(" and nofe.idNotaFiscal = ? " ) ; params.add(idNotaFiscal);

		return (NotaFornecedor) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Payable titles of the notes linked to the given NotaFiscalEntrada id.
	 */
	public List<TituloPagar> getTitulosPagarApartirNotaFiscal(Integer idNotaFiscal){
		StringBuffer hql = new StringBuffer();
		hql.append("select tipa ");
		hql.append("from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosNotasFornecedores as tinf ");
		hql.append("inner join tinf.notaFornecedor as nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nfen ");
		hql.append("where nfen.idNotaFiscal = ? ") ;

		return (List<TituloPagar>) dao.query(hql.toString(), idNotaFiscal);
	}

    
    /**
     * Builds the report from two queries. One returns notes listed in a transport note's
     * apportionment (especie code '3'), with the transport data. The other returns the remaining
     * notes without it. Only parcels with dmSituacao '2' and index rows in the empresa's indice
     * count. The rows are concatenated, totals per beneficiary are added, repeated note data is
     * blanked, and the result is sorted by beneficiary.
     */
    @SuppressWarnings("unchecked")
    public List<PagamentoNotaFornecedorTransporteReportViewer> getPagamentosNotasFornecedoresTransportes(PagamentoNotaFornecedorTransporteFilter filter)
    {
        StringBuffer hqlCTtransp = new StringBuffer(); 
        StringBuffer hqlSTransp = new StringBuffer();
        List<Object> paramsCT = new ArrayList<Object>();
        List<Object> paramsST = new ArrayList<Object>();
        
        hqlCTtransp.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",nofo.dtEmissao as dtEmissao ");
        hqlCTtransp.append(",nofo.dtRecebimento as dtEntrada ");
        hqlCTtransp.append(",nofoIdx.vlNota as vlContabil ");
        hqlCTtransp.append(",tipp.dtPagamento as dtPagamento ");
        hqlCTtransp.append(",tipp.vlPago as vlPago ");
        hqlCTtransp.append(",emit.nmRazaoSocial as beneficiario ");
        hqlCTtransp.append(",emit.dmCnpjCpf as cpfCnpjBene ");
        hqlCTtransp.append(",nofoTransp.nrNotaFiscalFornecedor as nrConhecTransp ");
        hqlCTtransp.append(",emitTransp.nmRazaoSocial as transportadora ");
        hqlCTtransp.append(",emitTransp.dmCnpjCpf as cpfCnpjTransp ");
        hqlCTtransp.append(",tippTransp.dtVencimento as dtPagtoTransp ");
        hqlCTtransp.append(",tippTransp.vlTitulo as vlPagoPagar ");
        hqlCTtransp.append("from NotaFornecedor as nofo ");
        hqlCTtransp.append("inner join nofo.notasFornecedoresIdx as nofoIdx ");
        hqlCTtransp.append("inner join nofo.itensNotasFornecedores as itnf ");
        hqlCTtransp.append("inner join itnf.itemNaturezaOperacao as itno ");
        hqlCTtransp.append("inner join nofoIdx.parametroIndexador as painNofo ");
        hqlCTtransp.append("inner join painNofo.indiceEconomico as inecNofo ");
        hqlCTtransp.append("inner join nofo.emitente as emit ");
        hqlCTtransp.append("inner join nofo.especieNotaFiscal as esnf ");
        hqlCTtransp.append("inner join nofo.empresa as empr ");
        hqlCTtransp.append("inner join nofo.titulosNotasFornecedores as tinf ");
        hqlCTtransp.append("inner join tinf.tituloPagar as tipa ");
        hqlCTtransp.append("inner join tipa.titulosParcelasPagar as tipp, ");
        hqlCTtransp.append("NotaFornecedor as nofoTransp ");
        hqlCTtransp.append("inner join nofoTransp.notasFornecedoresIdx as nofoTranspIdx ");
        hqlCTtransp.append("inner join nofoTranspIdx.parametroIndexador as painTranspNofo ");
        hqlCTtransp.append("inner join painTranspNofo.indiceEconomico as inecTranspNofo ");
        hqlCTtransp.append("inner join nofoTransp.emitente as emitTransp ");
        hqlCTtransp.append("inner join nofoTransp.especieNotaFiscal as esnfTransp ");
        hqlCTtransp.append("inner join nofoTransp.empresa as emprTransp ");
        hqlCTtransp.append("inner join nofoTransp.titulosNotasFornecedores as tinfTransp ");
        hqlCTtransp.append("inner join tinfTransp.tituloPagar as tipaTransp ");
        hqlCTtransp.append("inner join tipaTransp.titulosParcelasPagar as tippTransp ");
        hqlCTtransp.append("inner join nofoTransp.notasFornecedoresRateios as nofr ");
        hqlCTtransp.append("where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hqlCTtransp.append("and (nofoTransp.dmSituacao = '0' or nofoTransp.dmSituacao = '1') ");
        hqlCTtransp.append("and esnfTransp.cdEspecieNotaFiscal = '3' ");
        hqlCTtransp.append("and nofo.dtEmissao between ? and ? ");
        paramsCT.add(filter.getDtInicioEmissao());
        paramsCT.add(filter.getDtFimEmissao());
        
        if (filter.getFornecedor() != null)
        {
            hqlCTtransp.append("and emit.cdPessoa = ? ");
            paramsCT.add(filter.getFornecedor().getCdPessoa());
        }
        // Links the two halves: the transport note's rateio list must contain this note.
        hqlCTtransp.append("and nofr = nofo ");
        hqlCTtransp.append("and tipp.dmSituacao = '2' ");
        hqlCTtransp.append("and inecNofo.idIndiceEconomico = ? ");
        paramsCT.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlCTtransp.append("and empr.cdEmpresa = ? ");
        paramsCT.add(filter.getEmpresa().getCdEmpresa());
        hqlCTtransp.append("and inecTranspNofo.idIndiceEconomico = ? ");
        paramsCT.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlCTtransp.append("and emprTransp.cdEmpresa = ? ");
        paramsCT.add(filter.getEmpresa().getCdEmpresa());
        hqlCTtransp.append("group by nofo.nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",nofo.dtEmissao  ");
        hqlCTtransp.append(",nofo.dtRecebimento ");
        hqlCTtransp.append(",nofoIdx.vlNota  ");
        hqlCTtransp.append(",tipp.dtPagamento ");
        hqlCTtransp.append(",tipp.vlPago  ");
        hqlCTtransp.append(",emit.nmRazaoSocial ");
        hqlCTtransp.append(",emit.dmCnpjCpf ");
        hqlCTtransp.append(",nofoTransp.nrNotaFiscalFornecedor ");
        hqlCTtransp.append(",emitTransp.nmRazaoSocial ");
        hqlCTtransp.append(",emitTransp.dmCnpjCpf ");
        hqlCTtransp.append(",tippTransp.dtVencimento ");
        hqlCTtransp.append(",tippTransp.vlTitulo  ");
        hqlCTtransp.append("order by nofo.nrNotaFiscalFornecedor, tipp.dtPagamento ");
        
        hqlSTransp.append("select nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hqlSTransp.append(",nofo.dtEmissao as dtEmissao ");
        hqlSTransp.append(",nofo.dtRecebimento as dtEntrada ");
        hqlSTransp.append(",nofoIdx.vlNota as vlContabil ");
        hqlSTransp.append(",tipp.dtPagamento as dtPagamento ");
        hqlSTransp.append(",tipp.vlPago as vlPago ");
        hqlSTransp.append(",emit.nmRazaoSocial as beneficiario ");
        hqlSTransp.append(",emit.dmCnpjCpf as cpfCnpjBene ");
        hqlSTransp.append("from NotaFornecedor as nofo ");
        hqlSTransp.append("inner join nofo.notasFornecedoresIdx as nofoIdx ");
        hqlSTransp.append("inner join nofo.itensNotasFornecedores as itnf ");
        hqlSTransp.append("inner join itnf.itemNaturezaOperacao as itno ");
        hqlSTransp.append("inner join nofoIdx.parametroIndexador as painNofo ");
        hqlSTransp.append("inner join painNofo.indiceEconomico as inecNofo ");
        hqlSTransp.append("inner join nofo.emitente as emit ");
        hqlSTransp.append("inner join nofo.especieNotaFiscal as esnf ");
        hqlSTransp.append("inner join nofo.empresa as empr ");
        hqlSTransp.append("inner join nofo.titulosNotasFornecedores as tinf ");
        hqlSTransp.append("inner join tinf.tituloPagar as tipa ");
        hqlSTransp.append("inner join tipa.titulosParcelasPagar as tipp ");
        hqlSTransp.append("where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        hqlSTransp.append("and esnf.cdEspecieNotaFiscal <> '3' ");
        hqlSTransp.append("and tipp.dmSituacao = '2' ");
        if (filter.getFornecedor() != null)
        {
            hqlSTransp.append("and emit.cdPessoa = ? ");
            paramsST.add(filter.getFornecedor().getCdPessoa());
        }
        hqlSTransp.append("and nofo.dtEmissao between ? and ? ");
        paramsST.add(filter.getDtInicioEmissao());
        paramsST.add(filter.getDtFimEmissao());
        hqlSTransp.append("and inecNofo.idIndiceEconomico = ? ");
        paramsST.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlSTransp.append("and empr.cdEmpresa = ? ");
        paramsST.add(filter.getEmpresa().getCdEmpresa());
        // Excludes any note listed in a matching transport note's apportionment, so no note
        // appears in both lists.
        hqlSTransp.append("and nofo.idNotaFornecedor  ");
        hqlSTransp.append("not in(select nofr.idNotaFornecedor ");
        hqlSTransp.append("from NotaFornecedor as nofoTransp ");
        hqlSTransp.append("inner join nofoTransp.notasFornecedoresIdx as nofoTranspIdx ");
        hqlSTransp.append("inner join nofoTranspIdx.parametroIndexador as painTranspNofo ");
        hqlSTransp.append("inner join painTranspNofo.indiceEconomico as inecTranspNofo ");
        hqlSTransp.append("inner join nofoTransp.emitente as emitTransp ");
        hqlSTransp.append("inner join nofoTransp.especieNotaFiscal as esnfTransp ");
        hqlSTransp.append("inner join nofoTransp.empresa as emprTransp ");
        hqlSTransp.append("inner join nofoTransp.titulosNotasFornecedores as tinfTransp ");
        hqlSTransp.append("inner join tinfTransp.tituloPagar as tipaTransp ");
        hqlSTransp.append("inner join tipaTransp.titulosParcelasPagar as tippTransp ");
        hqlSTransp.append("inner join nofoTransp.notasFornecedoresRateios as nofr ");
        hqlSTransp.append("where (nofoTransp.dmSituacao = '0' or nofoTransp.dmSituacao = '1') ");
        hqlSTransp.append("and esnfTransp.cdEspecieNotaFiscal = '3' ");
        hqlSTransp.append("and inecTranspNofo.idIndiceEconomico = ? ");
        paramsST.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());
        hqlSTransp.append("and emprTransp.cdEmpresa = ? ");
        paramsST.add(filter.getEmpresa().getCdEmpresa());
        hqlSTransp.append(") ");
        hqlSTransp.append("group by nofo.nrNotaFiscalFornecedor ");
        hqlSTransp.append(",nofo.dtEmissao  ");
        hqlSTransp.append(",nofo.dtRecebimento ");
        hqlSTransp.append(",nofoIdx.vlNota  ");
        hqlSTransp.append(",tipp.dtPagamento ");
        hqlSTransp.append(",tipp.vlPago  ");
        hqlSTransp.append(",emit.nmRazaoSocial ");
        hqlSTransp.append(",emit.dmCnpjCpf ");
        hqlSTransp.append("order by nofo.nrNotaFiscalFornecedor, tipp.dtPagamento ");

        
        
        List<PagamentoNotaFornecedorTransporteReportViewer> listComTransporte = dao.query(PagamentoNotaFornecedorTransporteReportViewer.class, hqlCTtransp.toString(),paramsCT.toArray());
        List<PagamentoNotaFornecedorTransporteReportViewer> listSemTransporte = dao.query(PagamentoNotaFornecedorTransporteReportViewer.class, hqlSTransp.toString(),paramsST.toArray());
    	List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas = new ArrayList<PagamentoNotaFornecedorTransporteReportViewer>();
    	// Rows without transport come first, then those with transport. The totals and blanking
    	// below depend on this order because they compare each row with the one before it.
    	listPagamentoNotas.addAll(listSemTransporte);
    	listPagamentoNotas.addAll(listComTransporte);
    	
    	
    	listPagamentoNotas = setVlNotaTotalPorFornecedor(listPagamentoNotas);
    	listPagamentoNotas = setVlTransportePorFornecedor(listPagamentoNotas);
    	listPagamentoNotas = limpaDadosDaNotaComMaisDeUmaParcela(listPagamentoNotas);
    	
    	// Sorting comes last. Collections.sort is stable, so the rows of one beneficiary keep
    	// their previous relative order.
    	listPagamentoNotas = ordenaPorBeneficiario(listPagamentoNotas);

        return listPagamentoNotas;
    }
    
    /**
     * getBeneficiario must be non-null on every row.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> ordenaPorBeneficiario(List<PagamentoNotaFornecedorTransporteReportViewer> list)
    {
        Collections.sort(list, new Comparator<PagamentoNotaFornecedorTransporteReportViewer>() {

            @Override
            public int compare(PagamentoNotaFornecedorTransporteReportViewer bean1, PagamentoNotaFornecedorTransporteReportViewer bean2) {

                return bean1.getBeneficiario().compareTo(bean2.getBeneficiario());
            }
        });
        return list;
    }
    
    /**
     * Adds vlContabil once per run of rows with the same note number, per beneficiary document,
     * then writes each beneficiary's total to all its rows. For example, note 10 on two parcel
     * rows with 500 and note 11 with 300, same beneficiary, give 800 on all three rows.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> setVlNotaTotalPorFornecedor(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	PagamentoNotaFornecedorTransporteReportViewer beanAnterior = new PagamentoNotaFornecedorTransporteReportViewer();
    	HashMap<String, Double> totais = new HashMap<String, Double>();
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	    	Double totalFornecedor = 0.0;
	    	if (!bean.getNrNotaFiscalFornecedor().equals(beanAnterior.getNrNotaFiscalFornecedor()))
	    	{
		    	totalFornecedor = totais.get(bean.getCpfCnpjBene()) == null ? Double.valueOf(0.0) : totais.get(bean.getCpfCnpjBene());
	    		totais.put(bean.getCpfCnpjBene(), DecimalUtil.somar(totalFornecedor, bean.getVlContabil(), 2));
	    	}
	    	beanAnterior = bean;
	    }
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	   		bean.setVlNotaPorFornec(totais.get(bean.getCpfCnpjBene()));
	    }
	    return listPagamentoNotas;
    }
    
    /**
     * Same running technique for transport. Each change of nrConhecTransp adds vlPagoPagar to the
     * beneficiary's total, and rows without transport add nothing. For example, two rows of
     * transport 7 with 40 add 40 once.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> setVlTransportePorFornecedor(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	PagamentoNotaFornecedorTransporteReportViewer beanAnterior = new PagamentoNotaFornecedorTransporteReportViewer();
    	HashMap<String, Double> totais = new HashMap<String, Double>();
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	    	Double totalFornecedor = 0.0;
	    	if (bean.getNrConhecTransp() != null && !bean.getNrConhecTransp().equals(beanAnterior.getNrConhecTransp()))
	    	{
		    	totalFornecedor = totais.get(bean.getCpfCnpjBene()) == null ? Double.valueOf(0.0) : totais.get(bean.getCpfCnpjBene());
	    		totais.put(bean.getCpfCnpjBene(), DecimalUtil.somar(totalFornecedor, bean.getVlPagoPagar(), 2));
	    	}
	    	beanAnterior = bean;
	    }
	    for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
	    {
	   		bean.setVlTranspPorFornec(totais.get(bean.getCpfCnpjBene()));
	    }
	    return listPagamentoNotas;
    }
    
    /**
     * Blanks the note and transport fields on rows that repeat the previous row's note number,
     * leaving the payment fields. nrNotaBeanAnterior is updated before the number is cleared, so
     * rows 10, 10, 10 keep data only on the first.
     */
    private List<PagamentoNotaFornecedorTransporteReportViewer> limpaDadosDaNotaComMaisDeUmaParcela(List<PagamentoNotaFornecedorTransporteReportViewer> listPagamentoNotas)
    {
    	String nrNotaBeanAnterior = "";
    	for (PagamentoNotaFornecedorTransporteReportViewer bean : listPagamentoNotas)
    	{
    		if (bean.getNrNotaFiscalFornecedor().equals(nrNotaBeanAnterior))
    		{
    			nrNotaBeanAnterior = bean.getNrNotaFiscalFornecedor();
    			bean.setNrNotaFiscalFornecedor(null);
    			bean.setVlContabil(null);
    			bean.setDtEmissao(null);
    			bean.setDtEntrada(null);
    			bean.setNrConhecTransp(null);
    			bean.setTransportadora(null);
    			bean.setCpfCnpjTransp(null);
    			bean.setDtPagtoTransp(null);
    			bean.setVlPagoPagar(null);
    		}
    		else
    		{
    			nrNotaBeanAnterior = bean.getNrNotaFiscalFornecedor();
    		}
    	}
    	return listPagamentoNotas;
    }

	/**
	 * Item-level version of pesquisaNotaFornecedor: one row per item with product code and name,
	 * under the same indice, filter and divergence rules.
	 */
	public List<NotaFornecedorQueryView> pesquisaItemNotaFornecedor(PesquisaNotaFiscalItem pesquisaNotaForn,Empresa empresaLogada, IndiceEconomico indiceEconomico) throws AntaraException{
		Map<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,emit.nmFantasia as nmEmitente ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,idxs.vlNota as vlNota ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.emitente as emit ");
		hql.append("inner join nofo.notasFornecedoresIdx as idxs ");
		hql.append("inner join idxs.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join itnf.produto as prod ");
		if(pesquisaNotaForn.getDmPesquisaComDivergencias()){
			hql.append("inner join nofo.divergenciasNotasFornecedores dinf ");
		}
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		if(pesquisaNotaForn.getDtEmissaoInicial() != null){
			hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", pesquisaNotaForn.getDtEmissaoInicial());
			parameters.put("dtFinal", pesquisaNotaForn.getDtEmissaoFinal());
		}
		
		if(pesquisaNotaForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrNotaFiscal())){
			hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
			parameters.put("nrNotaFiscalFornecedor", pesquisaNotaForn.getNrNotaFiscal());
		}
		if(pesquisaNotaForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrSerieNotaFiscal())){
			hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
			parameters.put("nrSerieFornecedor", pesquisaNotaForn.getNrSerieNotaFiscal());
		}
		if(pesquisaNotaForn.getDmNotaLiberada() != null && !"".equals(pesquisaNotaForn.getDmNotaLiberada())){
			hql.append(" and nofo.dmNotaLiberada = :dmNotaLiberada ");
			parameters.put("dmNotaLiberada", pesquisaNotaForn.getDmNotaLiberada());
		}
		if(pesquisaNotaForn.getDmSituacaoFornecedor() != null && !"".equals(pesquisaNotaForn.getDmSituacaoFornecedor())){
			hql.append(" and nofo.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", pesquisaNotaForn.getDmSituacaoFornecedor());
		}
		if(pesquisaNotaForn.getEmpresa() != null && !"".equals(pesquisaNotaForn.getEmpresa())){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", pesquisaNotaForn.getEmpresa().getCdEmpresa());
		}
		if(pesquisaNotaForn.getPessoaFornecedor() != null && pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null){
			hql.append(" and emit.cdPessoa = :cdEmitente ");
			parameters.put("cdEmitente", pesquisaNotaForn.getPessoaFornecedor().getCdPessoa());
		}
		if(pesquisaNotaForn.getDmPesquisaComDivergencias()){
			hql.append(" and dinf.idDivergenciaNotaFornecedor = (select min(dinf1.idDivergenciaNotaFornecedor) ");
			hql.append("                        from DivergenciaNotaFornecedor as dinf1 ");
			hql.append("                        inner join dinf1.notaFornecedor as nofo1 ");
			hql.append("                        where nofo1.idNotaFornecedor = nofo.idNotaFornecedor) ");
		}
		hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor ");
		return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Busca um item de nota do fornecedor e inicializa a sua nota.
	 */
	public ItemNotaFornecedor getItem(Integer id, Boolean mostrarNotaLiberadaPL) throws AntaraException {
		ItemNotaFornecedor result = dao.load(ItemNotaFornecedor.class, id);
		
		initializeNotaFornecedor(result.getNotaFornecedor());
		
		return result;
	}
	
	/**
	 * EspecieNotaFiscal rows with the given modeloDocumento.
	 */
	public List<EspecieNotaFiscal> getEspecieNota(ModeloDocumento modeloDocumento){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select esnf from EspecieNotaFiscal esnf ");
		hql.append("where esnf.modeloDocumento = :modelo ", modeloDocumento);
		
		return dao.namedQuery(hql.toString(),hql.toNamedParameters());
	}
	
	/**
	 * Report of notes with dmSituacao '1' whose vlPrevidenciaRural or vlInss is above zero, within
	 * an emission range and empresa, optionally limited to a range of supplier codes. tipoQuebra
	 * "F" orders by supplier then note; anything else orders by city then supplier. City is
	 * left-joined, so emitentes without one still appear.
	 */
	public List<ImpostoFunruralRepView> reportQueryImpostoFunrural(
			ImpostoFunruralFilter filter) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select nofo.nrNotaFiscalFornecedor as nrNotaFornecedor ");
		hql.append("\t  ,nofo.dtEmissao as dtEmissao ");
		hql.append("\t  ,emit.cdPessoa as cdPessoa ");
		hql.append("\t  ,emit.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t  ,emp.cdEmpresa as cdEmpresa ");
		hql.append("\t  ,nofo.vlNota as vlNota ");
		hql.append("\t  ,nofo.vlPrevidenciaRural as vlPrevidenciaRural ");
		hql.append("\t  ,nofo.vlInss as vlInss ");
		hql.append("\t  ,city.idCidade as idCidade ");
		hql.append("\t  ,city.nmCidade as nmCidade ");
		hql.append("      ,nofo.vlMercadorias as vlMercadorias ");
		hql.append(" from NotaFornecedor as nofo ");
		hql.append(" inner join nofo.emitente as emit ");
		hql.append(" inner join nofo.empresa as emp ");
		hql.append(" left join emit.cidade as city ");
		hql.append(" inner join nofo.tipoNota as tino");
		hql.append(" where (nofo.vlPrevidenciaRural > 0 ");
		hql.append(" or nofo.vlInss > 0)");
		hql.append(" and nofo.dmSituacao = '1'");
		hql.append(" and nofo.dtEmissao between ? and ?");
		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());
		
		hql.append(" and emp.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotBlank(filter.getCdsFornecedores()) ){
			HQLRangeParser parser = new HQLRangeParser() ;
			parser.parse("emit.cdPessoa", filter.getCdsFornecedores(), true) ;
			hql.append( " and " + parser.hql());		
		}
		
		if("F".equals(filter.getTipoQuebra())){
			hql.append(" order by emit.cdPessoa, nofo.idNotaFornecedor");
		}else{
			hql.append(" order by city.idCidade,emit.cdPessoa");
		}
		
		return dao.query(ImpostoFunruralRepView.class,hql.toString(), params.toArray());
	}

	/**
	 * The note of a NotaFiscalEntrada id, with NFe and pessoa loaded, or null when there is none.
	 */
	public NotaFornecedor getNotaFornecedorNFe(Integer idNotaFiscal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo from NotaFornecedor nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nofe ");
		hql.append("where nofe.idNotaFiscal = ? ");
		
		NotaFornecedor notaFornecedor = (NotaFornecedor) dao.uniqueResult(hql.toString(), idNotaFiscal);
		
		if(notaFornecedor != null){
			dao.initialize(notaFornecedor);
			dao.initialize(notaFornecedor.getNotaFiscalEntrada());
			dao.initialize(notaFornecedor.getPessoa());
		}
		
		return notaFornecedor;
	}

	/**
	 * Saves the note as given, apportionment links included, inside a transaction.
	 */
	@AntaraTransactional
	public void saveVinculoNotaFornecedorNotaRateio(NotaFornecedor notaFornecedor) {
		dao.save(notaFornecedor);
	}
	
	/**
	 * Clears notaFornecedorRateio on each apportioned note and saves it, then empties the list and
	 * saves bean.
	 */
	public void deleteVinculoNotaFornecedorNotaRateio(NotaFornecedor bean){
		List<NotaFornecedor> list = bean.getNotasFornecedoresRateios();
		for (NotaFornecedor notaFornecedor : list) {
			notaFornecedor.setNotaFornecedorRateio(null);
			dao.save(notaFornecedor);
		}
		bean.getNotasFornecedoresRateios().clear();
		dao.save(bean);
	}

	/**
	 * Notes that at least one other note points to through notaFornecedorRateio, optionally within
	 * an emission range (both ends needed) or by id. Both these notes and their apportioned notes
	 * pass through initNotaRateio.
	 */
	public List<NotaFornecedor> getNotasRateioVinculadas(LocalDate dtInicio, LocalDate dtFim, Integer idNotaFiscal) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select distinct nofo from NotaFornecedor nofo ");
		hql.append("where exists (select nofo1 from NotaFornecedor as nofo1 ");
		hql.append("\t\t   \t\twhere nofo1.notaFornecedorRateio = nofo) ");
		
		if(dtInicio != null && dtFim != null){			
			hql.append(" and nofo.dtEmissao between ? and ? ");
			params.add(dtInicio);
			params.add(dtFim);
		}
		if(idNotaFiscal != null){
			hql.append(" and nofo.idNotaFornecedor = ? ");
			params.add(idNotaFiscal);
		}
		
		List<NotaFornecedor> notas = dao.query(hql.toString(), params.toArray());
		if(notas != null){
			initNotaRateio(notas);
			for (NotaFornecedor notaFornecedor : notas) {
				initNotaRateio(notaFornecedor.getNotasFornecedoresRateios());
			}
		}
		
		return notas;
	}
	
	/**
	 * For each note, loads emitente, indice, tipoNota, items with their natures' freight nature,
	 * stock records and lots, the apportionment list and the index-row indices.
	 */
	private void initNotaRateio(List<NotaFornecedor> notas) {
		for (NotaFornecedor notaFornecedor : notas) {
			dao.initialize(notaFornecedor.getEmitente());
			dao.initialize(notaFornecedor.getIndiceEconomico());
			dao.initialize(notaFornecedor.getDmNotaLiberada());
			dao.initialize(notaFornecedor.getTipoNota());
			dao.initialize(notaFornecedor.getItensNotasFornecedores());
			dao.initialize(notaFornecedor.getNotasFornecedoresRateios());
			if(notaFornecedor.getItensNotasFornecedores() != null){				
				for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
					if(item.getItemNatureza() != null){						
						dao.initialize(item.getItemNatureza().getNaturezaFrete());
					}
					dao.initialize(item.getEstoquesItensNotasFornecedores());
					dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
				}
			}
			dao.initialize(notaFornecedor.getNotasFornecedoresIdx());
			if(notaFornecedor.getNotasFornecedoresIdx() != null){				
				for (NotaFornecedorIdx idx : notaFornecedor.getNotasFornecedoresIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
	}

	/**
	 * Finds the note of the item whose origemPreLancamento is the given one, through a criteria
	 * query projected on notaFornecedor.
	 */
	public NotaFornecedor findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento){
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaFornecedor.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		criteria.setProjection(Projections.property("notaFornecedor"));
		return (NotaFornecedor) dao.uniqueResultByDetachedCriteria(criteria);
	}

	/**
	 * DocumentoFiscalReferenciado rows of the complementary information of the note with the given
	 * NotaFiscalEntrada id, each with estadoIbge loaded.
	 */
	public List<DocumentoFiscalReferenciado> getNotasReferenciadasNotaEntrada(Integer idNotaFiscal) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select doc ");
		hql.append("from DocumentoFiscalReferenciado doc ");
		hql.append("inner join doc.informacaoComplementarNotaFiscal icnf ");
		hql.append("inner join icnf.notaFornecedor nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nfen ");
		hql.append("where nfen.idNotaFiscal = :idNotaFiscal ");
		parameters.put("idNotaFiscal", idNotaFiscal);
		
		List<DocumentoFiscalReferenciado> result = dao.namedQuery(hql.toString(), parameters);
		for (DocumentoFiscalReferenciado documentoFiscalReferenciado : result) {
			dao.initialize(documentoFiscalReferenciado.getEstadoIbge());
		}
		
		return result;
	}
	
	/**
	 * Projection of released notes of the empresa in situations '0', '1' or '9' with an index row
	 * in the filter's indice. Number, emitente, tipoNota and date ranges are optional filters.
	 * NFe-model notes are listed only when their tipoNota has dmImprime 'N', and the newest
	 * receipt comes first.
	 */
	public List<ExclusaoNotaFornecedorDTO> buscaNotaFornecedoresParaExclusao(ExclusaoNotaFornecedorFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append(", nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append(", emit.nmRazaoSocial as nmRazaoSocial ");
		hql.append(", nofo.dtEmissao as dtEmissao ");
		hql.append(", nofo.dtRecebimento as dtRecebimento ");
		hql.append(", nidx.vlNota as vlNota ");
		hql.append(", inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append(", nofo.dmNotaLiberada as dmNotaLiberada ");
		hql.append(", nofo.dmSituacao as dmSituacao ");
		hql.append(", esnf.modeloDocumento as modeloDocumento ");
		hql.append(", tino.dmImprime as dmImprime ");
		hql.append("from NotaFornecedor nofo ");
		hql.append("inner join nofo.notasFornecedoresIdx nidx ");
		hql.append("inner join nidx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join nofo.emitente emit ");
		hql.append("inner join nofo.empresa empr ");
		hql.append("left join nofo.especieNotaFiscal esnf ");
		hql.append("left join nofo.tipoNota tino ");
		hql.append("where 1=1 ");
		hql.append("and nofo.dmNotaLiberada = 'S' ");
		hql.append("and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9')  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getNrNotaFiscalFornecedor())) {
			hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFornecedor ");
			parameters.put("nrNotaFornecedor", filter.getNrNotaFiscalFornecedor());
		}

		if (filter.getEmitente() != null) {
			hql.append("and emit.cdPessoa = :cdEmitente ");
			parameters.put("cdEmitente", filter.getEmitente().getCdPessoa());			
		}
		
		if (filter.getTipoNota() != null) {
			hql.append("and tino.idTipoNota = :idTipoNota ");
			parameters.put("idTipoNota", filter.getTipoNota().getIdTipoNota());
		}

		if (filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() != null) {
			hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
			parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
			parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
		}
		
		if (filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null) {
			hql.append("and nofo.dtRecebimento between :dtRecebimentoInicial and :dtRecebimentoFinal ");
			parameters.put("dtRecebimentoInicial", filter.getDtRecebimentoInicial());
			parameters.put("dtRecebimentoFinal", filter.getDtRecebimentoFinal());
		}
		
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append(" and ( (esnf is null or esnf.modeloDocumento not in ( :modelosNFes )) or ");
		hql.append(" (esnf.modeloDocumento in ( :modelosNFes ) and tino.dmImprime = 'N') ) ");
		parameters.put("modelosNFes", ModeloDocumento.getListaNFes());

		hql.append(" order by nofo.dtRecebimento desc ");

		return dao.namedQuery(ExclusaoNotaFornecedorDTO.class, hql.toString(), parameters);
	}
}
