/*
 * Gathers, for one company and date range, the data a fiscal bookkeeping export needs: incoming
 * and outgoing invoice records and the people, units, item natures, products, texts, fixed-asset
 * items and management structures they refer to. It also loads export complements, voided numbers,
 * asset-credit calculations, tax assessment values, rate-difference assessments and
 * additional-information totals. startup must run first: it loads raw entry and exit rows, fills
 * the instance id sets from them, and caches export complements and voided numbers. Later steps
 * such as loadApuracoesValoresCiap, setCdProdutosIdUnidadesMedidas and setPessoasInventarios add
 * ids to the same sets, so each no-argument getter should be called only after every step that
 * feeds its set. Each getter turns its set into one query, and returns an empty list without
 * touching the database when the set is empty.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.ConsolidacaoValoresIpi;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.DocumentoExportacaoView;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.InformacaoExportacaoView;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.RegistroAnaliticoDocumentosNotaFiscalInterface;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.RegistroAnaliticoFornecedor;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.SpedFiscalFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.OutrosCreditosCiap;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApuracaoDiferencialAliquotaAjusteSpedFiscalView;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApuracaoDiferencialAliquotaSpedFiscalView;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracaoDTO;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;
import com.belrifen.antara.materiais.maiorprecovenda.dao.InventarioMaiorPrecoVendaDAO;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraService
public class SpedBuilder {

	/**
	 * Runs the tax assessment period query in getValorApuracao.
	 */
	@Resource
	private EscritaFiscalBO escritaFiscalBO;
	/**
	 * Looks up the ICMS and IPI tax records used as assessment filters.
	 */
	@Resource
	private ImpostoBO impostoBO;
	/**
	 * Source of the inventory rows returned by reportInventarioEstoque.
	 */
	@Resource
	private InventarioMaiorPrecoVendaDAO inventarioMaiorPrecoVendaDAO;
	/**
	 * Runs every HQL, criteria and example query here and forces loading of lazy associations
	 * through initialize.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Person codes, filled by startup from entry and exit rows, by loadApuracoesValoresCiap from
	 * out-of-system supplier notes, and by setPessoasInventarios.
	 */
	private Set<Integer> setCdPessoas;
	/**
	 * Unit ids, filled by startup for paper-type invoice models, by addUnidadeMedida and by
	 * setCdProdutosIdUnidadesMedidas.
	 */
	private Set<Integer> setIdUnidadesMedidas;
	private Set<Integer> setIdItensNaturezas;
	/**
	 * Fixed-asset item ids; startup creates it empty and only loadApuracoesValoresCiap fills it,
	 * after clearing it.
	 */
	private Set<Integer> setIdItensImobilizados;
	/**
	 * Management structure codes; only loadApuracoesValoresCiap adds to it, so
	 * getEstruturasGerenciais returns an empty list unless that ran.
	 */
	private Set<Integer> setIdEstruturaGerencial;
	/**
	 * Text ids found through each note's complementary information, one query per entry or exit
	 * row.
	 */
	private Set<Integer> setCdTextosGerais;
	/**
	 * Product codes from entry rows, exit rows, export documents, out-of-system asset notes and
	 * inventory rows.
	 */
	private Set<String> setCdProdutos;
	/**
	 * Every supplier note id seen in the entry rows, whatever its model or situation; drives
	 * getEntradasEscritas.
	 */
	private Set<Integer> setIdNotaFornecedor;
	/**
	 * Every client note id seen in the exit rows; drives getSaidasEscritas.
	 */
	private Set<Integer> setIdNotaCliente;
	/**
	 * Raw entry rows from loadNotasEntradas, one per item line; column positions are read by index
	 * in startup.
	 */
	private List<Object[]> notasEntradas = null;
	private List<Object[]> notasSaidas = null;
	/**
	 * Cached result of the last loadApuracoesValoresCiap call; null until it runs.
	 */
	private List<ApuracaoValoresCiap> apuracoesValoresCiap;
	private List<InformacaoExportacaoView> complementosExportacoes;
	private List<NumeracaoInutilizada> numerosInutilizados;

	/**
	 * Delegate that does the entry ICMS accumulation for atualizaIcmsEntrada_.
	 */
	private SpedFiscalCalculator spedFiscalCalculator = new SpedFiscalCalculator();

	/**
	 * Leaves every set null; the injected resources are set by the container, and startup must run
	 * before any set is used.
	 */
	public SpedBuilder() {
	}

	/**
	 * Resets all id sets, so calling it again discards ids gathered in an earlier run, including
	 * fixed-asset ids and management structures.
	 */
	public void startup(SpedFiscalFilter spedFiscalFilter) {
		setCdPessoas = new HashSet<Integer>();
		setIdUnidadesMedidas = new HashSet<Integer>();
		setIdItensNaturezas = new HashSet<Integer>();
		setIdItensImobilizados = new HashSet<Integer>();
		setIdEstruturaGerencial = new HashSet<Integer>();
		setCdTextosGerais = new HashSet<Integer>();
		setCdProdutos = new HashSet<String>();
		setIdNotaFornecedor = new HashSet<Integer>();
		setIdNotaCliente = new HashSet<Integer>();

		// The company and both dates feed the entry, exit, export and voided-number loads alike.
		Empresa empresa = spedFiscalFilter.getEmpresa();

		LocalDate periodoInicial = spedFiscalFilter.getDtInicioPeriodo();
		LocalDate periodoFinal = spedFiscalFilter.getDtFimPeriodo();

		// Entry rows come one per item line because the items are left-joined; a note with no
		// items still gives one row whose item columns are null.
		this.notasEntradas = loadNotasEntradas(empresa, periodoInicial, periodoFinal);
		this.notasSaidas = loadNotasSaidas(empresa, periodoInicial, periodoFinal);

		// Entry columns: 0 person, 1 unit id, 2 item nature id, 3 product code, 4 supplier note
		// id, 5 document model, 6 electronic note id, 7 supplier note situation, 8 species.
		for (Object[] obj : this.notasEntradas) {
			EspecieNotaFiscal especieNotaFiscal = (EspecieNotaFiscal) obj[8];
			// The person is kept only when the situation is not "9" and the species is one of the
			// four referenced kinds; a null situation passes the first test because
			// "9".equals(null) is false.
			if ((!"9".equals(obj[7])) && (isTipoModeloNFReferenciado(especieNotaFiscal))) {
				setCdPessoas.add((Integer) obj[0]);
			}
			// The note id is added before any filtering, so rows with situation "9" still reach
			// getEntradasEscritas.
			this.setIdNotaFornecedor.add((Integer) obj[4]);
			// Since && binds tighter than ||, the obj[6] == null test restricts only the
			// electronic model; for example an electronic row with an electronic note id attached
			// is skipped, while the other three models are always accepted.
			if (((ModeloDocumento) obj[5]) == ModeloDocumento.NOTA_FISCAL
					|| ((ModeloDocumento) obj[5]) == ModeloDocumento.NOTA_FISCAL_AVULSA
					|| ((ModeloDocumento) obj[5]) == ModeloDocumento.NOTA_FISCAL_PRODUTOR
					|| ((ModeloDocumento) obj[5]) == ModeloDocumento.NOTA_FISCAL_ELETRONICA && obj[6] == null) {
				// Item columns come from left joins and may be null; a HashSet keeps such a null
				// as one element, which is then passed on to the loaders.
				this.setIdUnidadesMedidas.add((Integer) obj[1]);
				this.setIdItensNaturezas.add((Integer) obj[2]);
				this.setCdProdutos.add((String) obj[3]);
			}
			// One text query runs per row, so a note with three item lines is queried three times;
			// the set removes the duplicate ids.
			for (Integer idTextoGeral : loadTextosGerais((Integer) obj[4], true)) {
				this.setCdTextosGerais.add(idTextoGeral);
			}
		}
		// Exit columns match the entry layout, except 6 is the size of the export complement
		// collection, which this loop does not read, and 9 is the item nature's ICMS transfer
		// flag.
		for (Object[] obj : this.notasSaidas) {
			EspecieNotaFiscal especieNotaFiscal = (EspecieNotaFiscal) obj[8];
			ModeloDocumento modelo = (ModeloDocumento) obj[5];

			this.setIdNotaCliente.add((Integer) obj[4]);
			// Besides the rules used for entries, people on consumer-final electronic notes are
			// left out.
			if ((!"9".equals(obj[7])) && (isTipoModeloNFReferenciado(especieNotaFiscal))
					&& modelo != ModeloDocumento.NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL) {
				setCdPessoas.add((Integer) obj[0]);
			}
			// Rows with no model, or a model that is not an invoice, add nothing beyond the note
			// id and possibly the person, and their texts are not loaded, unlike entries where
			// texts load for every row.
			if ((modelo != null) && (modelo.isNotaFiscal())) {
				if (modelo == ModeloDocumento.NOTA_FISCAL
						|| modelo == ModeloDocumento.NOTA_FISCAL_AVULSA
						|| modelo == ModeloDocumento.NOTA_FISCAL_PRODUTOR) {
					this.setIdUnidadesMedidas.add((Integer) obj[1]);
					this.setCdProdutos.add((String) obj[3]);
					this.setIdItensNaturezas.add((Integer) obj[2]);
				}
				// For the electronic model only the product is added, and only when the transfer
				// flag column equals "S".
				if (modelo == ModeloDocumento.NOTA_FISCAL_ELETRONICA && "S".equals(obj[9])) {
					setCdProdutos.add((String) obj[3]);
				}
				for (Integer idTextoGeral : loadTextosGerais((Integer) obj[4], false)) {
					this.setCdTextosGerais.add(idTextoGeral);
				}
			}
		}

		// Export complements are loaded here so their document products can join the product set
		// before getProdutos runs.
		this.complementosExportacoes = loadInformacoesExportacoes(empresa, periodoInicial, periodoFinal);

		for (InformacaoExportacaoView informacaoExportacao : this.complementosExportacoes) {
			for (DocumentoExportacaoView documentoExportacao : informacaoExportacao.getDocumentosExportacoes()) {
				this.setCdProdutos.add(documentoExportacao.getCdProduto());
			}
		}
		// Cached for getNumerosInutilizados; nothing derived from it goes into the id sets.
		this.numerosInutilizados = loadNumerosInutilizados(empresa, periodoInicial, periodoFinal);
	}

	/**
	 * Returns false for a null species, so rows lacking one never add a person.
	 */
	private boolean isTipoModeloNFReferenciado(EspecieNotaFiscal especieNotaFiscal) {
		return especieNotaFiscal != null && (especieNotaFiscal.isNotaFiscal()
				|| especieNotaFiscal.isNotaEnergiaEletrica() || especieNotaFiscal.isNotaTransporte()
				|| especieNotaFiscal.isNotaComunicacao());
	}

	/**
	 * Does nothing before startup, while the set is still null; after startup it adds the id once.
	 */
	public void addUnidadeMedida(Integer id) {
		if (this.setIdUnidadesMedidas != null && !this.setIdUnidadesMedidas.contains(id)) {
			this.setIdUnidadesMedidas.add(id);
		}
	}

	/**
	 * Returns distinct text ids linked through complementary information to one note; the flag
	 * picks the join to either the supplier note or the client note, and the id is bound as the
	 * single positional parameter.
	 */
	private List<Integer> loadTextosGerais(Integer idNotaFiscal, boolean notaFornecedor) {
		List<Object> parameters = new ArrayList<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tege.idTextoGeral ");
		hql.append("from InformacaoComplementarNotaFiscal icnf ");
		hql.append("inner join icnf.textoGeral as tege ");

		if (notaFornecedor) {
			hql.append("inner join icnf.notaFornecedor nofo ");
			hql.append("where nofo.idNotaFornecedor =  ?");
		} else {
			hql.append("inner join icnf.notaCliente nocl ");
			hql.append("where nocl.idNotaCliente =  ?");
		}
		parameters.add(idNotaFiscal);

		List<Integer> result = dao.query(hql.toString(), parameters.toArray());
		return result;
	}

	/**
	 * Returns an empty list without a query when no supplier note ids were gathered, including
	 * when startup found no entry rows.
	 */
	public List<NotaEntradaEscrita> getEntradasEscritas() throws AntaraException {
		if (CollectionsUtil.isEmpty(this.setIdNotaFornecedor)) {
			return new ArrayList<>();
		}
		return loadEntradasEscritas(setIdNotaFornecedor);
	}

	/**
	 * Same short-circuit as getEntradasEscritas, but for client notes gathered from exit rows.
	 */
	public List<NotaSaidaEscrita> getSaidasEscritas() throws AntaraException {
		if (CollectionsUtil.isEmpty(this.setIdNotaCliente)) {
			return new ArrayList<>();
		}
		return loadSaidasEscritas(setIdNotaCliente);
	}

	/**
	 * Uses whatever ids the set holds at call time, so it should follow every step that adds
	 * people.
	 */
	public List<Object[]> getPessoas() throws AntaraException {
		return getPessoas(setCdPessoas);
	}

	/**
	 * The caller's set is copied into a list for the query; a null set throws NullPointerException
	 * on size().
	 */
	public List<Object[]> getPessoas(Set<Integer> setCdPessoas) throws AntaraException {
		if (setCdPessoas.size() == 0) {
			return new ArrayList<Object[]>();
		}
		return loadPessoas(new ArrayList<Integer>(setCdPessoas));
	}

	/**
	 * Call after setCdProdutosIdUnidadesMedidas if inventory units must be included.
	 */
	public List<Object[]> getUnidadeMedidas() throws AntaraException {
		return getUnidadeMedidas(setIdUnidadesMedidas);
	}

	/**
	 * Returns unit code and name rows for the given ids, or an empty list when the set is empty.
	 */
	public List<Object[]> getUnidadeMedidas(Set<Integer> setIdUnidadesMedidas) throws AntaraException {
		if (setIdUnidadesMedidas.size() == 0) {
			return new ArrayList<Object[]>();
		}
		return loadUnidadesMedidas(new ArrayList<Integer>(setIdUnidadesMedidas));
	}

	/**
	 * Item natures come only from paper-type invoice rows gathered in startup.
	 */
	public List<Object[]> getNaturezas() throws AntaraException {
		return getNaturezas(this.setIdItensNaturezas);
	}

	/**
	 * Returns id and name rows for the given item nature ids, or an empty list for an empty set.
	 */
	public List<Object[]> getNaturezas(Set<Integer> setIdItensNaturezas) throws AntaraException {
		if (setIdItensNaturezas.size() == 0) {
			return new ArrayList<Object[]>();
		}
		return loadItensNaturezas(new ArrayList<Integer>(setIdItensNaturezas));
	}

	/**
	 * Groups the loaded items by their parent asset id and wraps each group in one view;
	 * groupingBy yields a HashMap, so the order of assets follows hash order while items inside a
	 * group keep query order. Empty when loadApuracoesValoresCiap has not filled the asset item
	 * set.
	 */
	public List<ImobilizadoSpedView> getImobilizados() {
		List<ImobilizadoSpedView> listImobilizados = new ArrayList<>();
		List<ItemImobilizadoSpedView> itensImobilizados = getItensImobilizados(setIdItensImobilizados);
		Map<Integer, List<ItemImobilizadoSpedView>> mapImobilizadosItens = itensImobilizados.stream().collect(
				Collectors.groupingBy(ItemImobilizadoSpedView::getIdImobilizado));
		mapImobilizadosItens
				.forEach((idImobilizado, itens) -> listImobilizados.add(new ImobilizadoSpedView(itens)));
		return listImobilizados;
	}

	/**
	 * Reads the asset item set that loadApuracoesValoresCiap refills on each call.
	 */
	public List<ItemImobilizadoSpedView> getItensImobilizados() throws AntaraException {
		return getItensImobilizados(setIdItensImobilizados);
	}

	/**
	 * Returns an empty list for an empty set, otherwise the filtered and grouped item views from
	 * loadItensImobilizados.
	 */
	public List<ItemImobilizadoSpedView> getItensImobilizados(Set<Integer> setIdItensImobilizados)
			throws AntaraException {
		if (setIdItensImobilizados.size() == 0) {
			return new ArrayList<>();
		}
		return loadItensImobilizados(new ArrayList<Integer>(setIdItensImobilizados));
	}

	/**
	 * Product codes come from several steps, so this should run after startup,
	 * loadApuracoesValoresCiap and setCdProdutosIdUnidadesMedidas.
	 */
	public List<Object[]> getProdutos() throws AntaraException {
		return getProdutos(this.setCdProdutos);
	}

	/**
	 * Each result row holds code, name, unit code, product type, NCM and unit id, in the order
	 * built by loadProdutos.
	 */
	public List<Object[]> getProdutos(Set<String> setCdProdutos) throws AntaraException {
		if (setCdProdutos.size() == 0) {
			return new ArrayList<Object[]>();
		}
		return loadProdutos(new ArrayList<String>(setCdProdutos));
	}

	/**
	 * Depends entirely on loadApuracoesValoresCiap having run before it.
	 */
	public List<EstruturaGerencial> getEstruturasGerenciais() throws AntaraException {
		return getEstruturasGerenciais(setIdEstruturaGerencial);
	}

	/**
	 * Returns full management structure entities matching the given codes, or an empty list for an
	 * empty set.
	 */
	public List<EstruturaGerencial> getEstruturasGerenciais(Set<Integer> setIdEstruturaGerencial)
			throws AntaraException {
		if (setIdEstruturaGerencial.size() == 0) {
			return new ArrayList<EstruturaGerencial>();
		}
		return loadEstruturasGerenciais(new ArrayList<Integer>(setIdEstruturaGerencial));
	}

	/**
	 * Texts are gathered during startup only.
	 */
	public List<Object[]> getTextosGerais() throws AntaraException {
		return getTextosGerais(setCdTextosGerais);

	}

	/**
	 * Returns id and text rows for the given ids, or an empty list for an empty set.
	 */
	public List<Object[]> getTextosGerais(Set<Integer> setCdTextosGerais) throws AntaraException {
		if (setCdTextosGerais.size() == 0) {
			return new ArrayList<>();
		}
		return loadTextos(new ArrayList<Integer>(setCdTextosGerais));
	}

	/**
	 * HQLUtil.hugeInHQL appends the id restriction and fills the named parameters; the where 1 = 1
	 * gives it a where clause to extend.
	 */
	private List<NotaEntradaEscrita> loadEntradasEscritas(Set<Integer> setIdNotaFornecedor)
			throws PersistenceMechanismException {
		List<NotaEntradaEscrita> result = null;
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select noee ");
		hql.append("from NotaEntradaEscrita noee ");
		hql.append("inner join noee.notaFornecedor nofo ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdNotaFornecedor), "nofo.idNotaFornecedor", hql, parameters);

		result = dao.namedQuery(hql.toString(), parameters);

		// Each supplier note is loaded in depth here so callers can walk its associations without
		// further lazy loading.
		for (NotaEntradaEscrita notaEntradaEscrita : result) {
			initializeNotaFornecedor(notaEntradaEscrita.getNotaFornecedor());
		}
		return result;
	}

	private List<NotaSaidaEscrita> loadSaidasEscritas(Set<Integer> setIdNotaCliente)
			throws PersistenceMechanismException {
		List<NotaSaidaEscrita> result = null;
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select nose ");
		hql.append("from NotaSaidaEscrita nose ");
		hql.append("inner join nose.notaCliente nocl ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdNotaCliente), "nocl.idNotaCliente", hql, parameters);

		result = dao.namedQuery(hql.toString(), parameters);
		// Each client note is loaded in depth, as the entry version does for supplier notes.
		for (NotaSaidaEscrita notaSaidaEscrita : result) {
			initializeNotaCliente(notaSaidaEscrita.getNotaCliente());
		}
		return result;
	}

	/**
	 * Each collection is initialized before its null check, then every indexer parameter and its
	 * economic index; indexer parameters are dereferenced without a check, so each index entry is
	 * expected to have one.
	 */
	private void initializeNotaCliente(NotaCliente notaCliente) throws PersistenceMechanismException {
		dao.initialize(notaCliente.getIndiceEconomico());
		dao.initialize(notaCliente.getPessoa());
		dao.initialize(notaCliente.getTipoFrete());
		dao.initialize(notaCliente.getSerieNotaFiscal());
		dao.initialize(notaCliente.getCondicaoPagamento());
		dao.initialize(notaCliente.getNotaFiscalSaida());

		dao.initialize(notaCliente.getNotasClientesImpostosIdx());
		if (notaCliente.getNotasClientesImpostosIdx() != null) {
			for (NotaClienteImpostoIdx notaClienteImpostoIdx : notaCliente.getNotasClientesImpostosIdx()) {
				dao.initialize(notaClienteImpostoIdx.getParametroIndexador());
				dao.initialize(notaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		dao.initialize(notaCliente.getNotasClientesIdx());
		if (notaCliente.getNotasClientesIdx() != null) {
			for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
				dao.initialize(notaClienteIdx.getParametroIndexador());
				dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		// Unlike the supplier version, the item nature is dereferenced without a null check, so
		// every client item is expected to carry one.
		for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
			dao.initialize(itemNota.getUnidadeMedida());
			dao.initialize(itemNota.getProduto());
			dao.initialize(itemNota.getItemNatureza());
			dao.initialize(itemNota.getClassificacaoFiscal());
			dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
			dao.initialize(itemNota.getItemNatureza().getAjusteDocumentoFiscal());

			dao.initialize(itemNota.getItensNotasClientesImpostosIdx());
			if (itemNota.getItensNotasClientesImpostosIdx() != null) {
				for (ItemNotaClienteImpostoIdx itemImpostoIdx : itemNota.getItensNotasClientesImpostosIdx()) {
					dao.initialize(itemImpostoIdx.getParametroIndexador());
					dao.initialize(itemImpostoIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
			dao.initialize(itemNota.getItensNotasClientesIdx());
			if (itemNota.getItensNotasClientesIdx() != null) {
				for (ItemNotaClienteIdx itemNotaIdx : itemNota.getItensNotasClientesIdx()) {
					dao.initialize(itemNotaIdx.getParametroIndexador());
					dao.initialize(itemNotaIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
	}

	/**
	 * Mirrors initializeNotaCliente for supplier notes; here a missing item nature is tolerated
	 * and only its inner associations are skipped.
	 */
	private void initializeNotaFornecedor(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
		dao.initialize(notaFornecedor.getEmitente());
		dao.initialize(notaFornecedor.getTipoNota());
		dao.initialize(notaFornecedor.getTipoFrete());
		dao.initialize(notaFornecedor.getCondicaoPagamento());
		dao.initialize(notaFornecedor.getIndiceEconomico());
		dao.initialize(notaFornecedor.getNotasFornecedoresIdx());
		dao.initialize(notaFornecedor.getNotaFiscalEntrada());

		if (notaFornecedor.getNotasFornecedoresIdx() != null) {
			for (NotaFornecedorIdx notaFornecedorIdx : notaFornecedor.getNotasFornecedoresIdx()) {
				dao.initialize(notaFornecedorIdx.getParametroIndexador());
				dao.initialize(notaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			dao.initialize(itemNota.getUnidadeMedida());
			if (itemNota.getItemNatureza() != null) {
				dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
				dao.initialize(itemNota.getItemNatureza().getAjusteDocumentoFiscal());
			}
			dao.initialize(itemNota.getProduto());
			dao.initialize(itemNota.getItensNotasFornecedoresIdx());
			dao.initialize(itemNota.getClassificacaoFiscal());
			if (itemNota.getItensNotasFornecedoresIdx() != null) {
				for (ItemNotaFornecedorIdx itemNotaIdx : itemNota.getItensNotasFornecedoresIdx()) {
					dao.initialize(itemNotaIdx.getParametroIndexador());
					dao.initialize(itemNotaIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
	}

	/**
	 * Uses a single Restrictions.in on the codes rather than hugeInHQL, so the whole list goes
	 * into one IN restriction.
	 */
	private List<EstruturaGerencial> loadEstruturasGerenciais(ArrayList<Integer> ids) {
		DetachedCriteria criteria = DetachedCriteria.forClass(EstruturaGerencial.class);
		criteria.add(Restrictions.in("cdEstruturaGerencial", new ArrayList<>(ids)));
		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Inner joins drop products that lack a group, fiscal classification, main unit or managerial
	 * unit.
	 */
	private List<Object[]> loadProdutos(List<String> setCdProdutos) throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		// When the product group's stock control flag is 'G' the managerial unit is reported,
		// otherwise the main unit; the same choice is repeated for the unit id column below so
		// code and id stay consistent.
		hql.append("      ,(CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unmg.cdUnidadeMedida ELSE unme.cdUnidadeMedida END )");
		hql.append("      ,grpr.tipoProduto ");
		hql.append("      ,clfi.nrNcm ");
		hql.append("      ,(CASE WHEN grpr.dmUnidadeControleEstoque = 'G' THEN unmg.idUnidadeMedida ELSE unme.idUnidadeMedida END )");
		hql.append("from Produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join prod.classificacaoFiscal as clfi ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(setCdProdutos, "prod.cdProduto", hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Returns one id and text row per requested text id.
	 */
	private List<Object[]> loadTextos(List<Integer> setCdTextos) throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select tege.idTextoGeral");
		hql.append(",\t   tege.txTextoGeral ");
		hql.append("from TextoGeral as tege ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(setCdTextos, "tege.idTextoGeral", hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Returns one id and name row per requested item nature id.
	 */
	private List<Object[]> loadItensNaturezas(List<Integer> setIdItensNaturezas) throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itna.idItemNatureza ");
		hql.append("      ,itna.nmItemNatureza ");
		hql.append("from ItemNatureza as itna ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(setIdItensNaturezas, "itna.idItemNatureza", hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Result columns carry aliases so namedQuery can map them onto ItemImobilizadoSpedView by
	 * name.
	 */
	private List<ItemImobilizadoSpedView> loadItensImobilizados(List<Integer> setIdItensImobilizados)
			throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itim.nrPatrimonio as nrPatrimonioItem ");
		hql.append("      ,itim.bemComponente as bemComponente ");
		hql.append("      ,itim.nmItemImobilizado as nmItemImobilizado ");
		hql.append("      ,imob.nrPatrimonio as nrPatrimonioImobilizado ");
		hql.append("      ,itim.contaContabil.cdConta as cdConta ");
		hql.append("      ,esge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("      ,imob.idImobilizado as idImobilizado ");
		hql.append("      ,imob.nmImobilizado as nmImobilizado ");
		// Counts the installment rows that survive the where clause for each item, so installments
		// on rows filtered out below are not counted.
		hql.append("      ,count(paci) as countParcelas ");
		hql.append("\t  ,itim.idItemImobilizado as idItemImobilizado ");
		hql.append("from ItemImobilizado itim ");
		hql.append(" inner join itim.imobilizado imob ");
		hql.append(" inner join imob.estruturaGerencial esge ");
		hql.append(" left join itim.creditosImpostos crim ");
		hql.append(" left join crim.imposto impo ");
		hql.append(" left join crim.parcelasCreditosImpostos paci ");
		hql.append("where 1=1 ");
		// The same id set restricts both the outer items and, further down, the items checked
		// inside the exists subquery.
		HQLUtil.hugeInHQL(setIdItensImobilizados, "itim.idItemImobilizado", hql, parameters);
		// componentes entram quando outro item do mesmo imobilizado tem credito de ICMS
		hql.append(" and ( impo.tipoImposto = :cdImposto or ");
		hql.append("\t  (itim.bemComponente = :bem and exists (from ItemImobilizado itim2 ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t   inner join itim2.creditosImpostos crim2 ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t   where itim2.imobilizado = imob ");
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t   and crim2.imposto.tipoImposto = :cdImposto ");
		HQLUtil.hugeInHQL(setIdItensImobilizados, "itim2.idItemImobilizado", hql, parameters);
		hql.append("\t\t\t\t\t\t\t\t\t\t\t\t\t  )) ) ");
		// Both enum parameters are bound after the text is built; the subquery reuses :cdImposto.
		parameters.put("cdImposto", TipoImpostoEnum.ICMS);
		parameters.put("bem", BemComponente.BEM);
		// Groups by every selected column except the count, so each item yields exactly one row.
		hql.append("group by itim.nrPatrimonio ");
		hql.append("      ,itim.bemComponente ");
		hql.append("      ,itim.nmItemImobilizado ");
		hql.append("      ,imob.nrPatrimonio ");
		hql.append("      ,itim.contaContabil.cdConta ");
		hql.append("      ,esge.cdEstruturaGerencial ");
		hql.append("      ,imob.idImobilizado ");
		hql.append("      ,imob.nmImobilizado ");
		hql.append("\t  ,itim.idItemImobilizado ");

		return dao.namedQuery(ItemImobilizadoSpedView.class, hql.toString(), parameters);
	}

	/**
	 * Returns unit code and name, not the id, for the requested ids.
	 */
	private List<Object[]> loadUnidadesMedidas(List<Integer> setIdUnidadesMedidas)
			throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select unme.cdUnidadeMedida ");
		hql.append("      ,unme.nmUnidadeMedida ");
		hql.append("from UnidadeMedida as unme ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(setIdUnidadesMedidas, "unme.idUnidadeMedida", hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Inner joins on city, state and country leave out people without a full location; the IBGE
	 * country and municipality codes are left-joined and may be null.
	 */
	private List<Object[]> loadPessoas(List<Integer> setCdPessoas) throws PersistenceMechanismException {
		HashMap<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,paib.cdPaisIbge ");
		hql.append("      ,pess.dmCnpjCpf ");
		hql.append("      ,pess.nrInscricaoEstadual ");
		hql.append("      ,muni.cdMunicipioIbge ");
		hql.append("      ,pess.nrSuframa ");
		hql.append("      ,pess.nmEndereco ");
		hql.append("      ,pess.nmBairro ");
		hql.append("      ,pess.dmIdentificaPessoa ");
		hql.append("from Pessoa as pess ");
		hql.append("inner join pess.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("inner join unfe.pais as pais ");
		hql.append("left join pais.paisIbge as paib ");
		hql.append("left join cida.municipioIbge as muni ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(setCdPessoas, "pess.cdPessoa", hql, parameters);

		return dao.namedQuery(hql.toString(), parameters);
	}

	/**
	 * Entry rows are filtered on the supplier note's receipt date, so rows without a supplier note
	 * fail the between test even though it is left-joined.
	 */
	private List<Object[]> loadNotasEntradas(Empresa empresa, LocalDate periodoInicial, LocalDate periodoFinal)
			throws PersistenceMechanismException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,itna.idItemNatureza ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,nofo.idNotaFornecedor ");
		hql.append("      ,esnf.modeloDocumento ");
		hql.append("      ,nfe.idNotaFiscal ");
		hql.append("      ,nofo.dmSituacao ");
		hql.append("      ,esnf \t\t\t");
		hql.append("from NotaEntradaEscrita as nees ");
		hql.append("left join nees.itensEntradasEscritas as iees ");
		hql.append("left join nees.notaFornecedor as nofo ");
		hql.append("left join nees.pessoa as pess ");
		hql.append("left join iees.itemNatureza as itna ");
		hql.append("left join iees.produto as prod ");
		hql.append("left join iees.unidadeMedida as unme ");
		hql.append("left join nees.especieNotaFiscal as esnf ");
		hql.append("left join nofo.notaFiscalEntrada nfe ");
		// Both dates are inclusive bounds of the between test.
		hql.append("where nofo.dtRecebimento between ? and ? ");
		params.add(periodoInicial);
		params.add(periodoFinal);
		hql.append("and nofo.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append("and nofo.dmNotaLiberada = 'S'");
		// The escrita situation is filtered here, while column 7 read by startup is the supplier
		// note's own situation.
		hql.append("and (nees.dmSituacao = '1' or nees.dmSituacao = '9') ");

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Exit rows are filtered on the client note's emission date and situation; the items are
	 * inner-joined, so exits without items give no rows.
	 */
	private List<Object[]> loadNotasSaidas(Empresa empresa, LocalDate periodoInicial, LocalDate periodoFinal)
			throws PersistenceMechanismException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer();
		// Path expressions such as nses.pessoa.cdPessoa become implicit inner joins in HQL, so
		// exit rows missing a person, unit or product are dropped.
		hql.append(" select nses.pessoa.cdPessoa ");
		hql.append(" \t   ,ises.unidadeMedida.idUnidadeMedida ");
		hql.append("\t   ,itna.idItemNatureza ");
		hql.append("\t   ,ises.produto.cdProduto ");
		hql.append("\t   ,nocl.idNotaCliente ");
		hql.append("\t   ,esnf.modeloDocumento ");
		// Column 6 is the number of export complements; it occupies the slot that holds the
		// electronic note id in entry rows.
		hql.append("       ,nses.complementoExportacao.size ");
		hql.append("       ,nocl.dmSituacao ");
		hql.append("       ,esnf \t\t\t");
		hql.append("       ,itna.dmTransfereIcms ");
		hql.append(" from NotaSaidaEscrita as nses ");
		hql.append(" left join nses.notaCliente as nocl ");
		hql.append(" inner join nses.itensSaidasEscritas as ises ");
		hql.append(" left join ises.itemNatureza as itna ");
		hql.append(" left join nses.especieNotaFiscal as esnf ");
		hql.append(" where nocl.dtEmissao between ? and ? ");
		params.add(periodoInicial);
		params.add(periodoFinal);
		hql.append(" and nocl.empresa.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());
		hql.append(" and (nocl.dmSituacao = '1' or nocl.dmSituacao = '9') ");

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Must run after startup, since it writes into the id sets that startup creates; only
	 * asset-credit assessments whose period lies wholly inside the filter range are returned, so
	 * with a January range a period from mid-December to mid-January is excluded.
	 */
	public List<ApuracaoValoresCiap> loadApuracoesValoresCiap(SpedFiscalFilter spedFiscalFilter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct apvc ");
		hql.append("from ApuracaoValoresCiap apvc ");
		hql.append("inner join apvc.periodoApuracao peap ");
		hql.append("inner join apvc.movimentosParcelasItensImobilizados mpii ");
		hql.append("inner join mpii.parcelaCreditoImposto pcim ");
		hql.append("inner join pcim.creditoImposto crim ");
		hql.append("inner join crim.imposto impo ");
		hql.append("inner join crim.itemImobilizado itim ");
		hql.append("inner join itim.imobilizado imob ");
		hql.append("inner join imob.empresa empr ");
		hql.append("where peap.dtInicialApuracao between :dtInicial and :dtFinal ");
		hql.append("  and peap.dtFinalApuracao   between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", spedFiscalFilter.getDtInicioPeriodo());
		parameters.put("dtFinal", spedFiscalFilter.getDtFimPeriodo());
		hql.append("  and impo.tipoImposto = :cdImposto ");
		parameters.put("cdImposto", TipoImpostoEnum.ICMS);
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", spedFiscalFilter.getEmpresa().getCdEmpresa());

		List<ApuracaoValoresCiap> result = dao.namedQuery(hql.toString(), parameters);

		// Clearing means the asset item set reflects only the latest call.
		this.setIdItensImobilizados.clear();

		// Every movement's credit chain is initialized and its ids are recorded, so later getters
		// can load items, people, products and structures.
		for (ApuracaoValoresCiap apvc : result) {
			dao.initialize(apvc.getPeriodoApuracao());
			for (MovimentoParcelaItemImobilizado mpii : apvc.getMovimentosParcelasItensImobilizados()) {
				ItemImobilizado itemImobilizado = mpii.getParcelaCreditoImposto().getCreditoImposto()
						.getItemImobilizado();
				dao.initialize(mpii);
				dao.initialize(mpii.getParcelaCreditoImposto());
				dao.initialize(mpii.getParcelaCreditoImposto().getCreditoImposto());
				dao.initialize(itemImobilizado);
				dao.initialize(itemImobilizado.getNotaFornecedorForaDoSistema());
				dao.initialize(itemImobilizado.getImobilizado());
				for (OutrosCreditosCiap occi : mpii.getOutrosCreditosCiap()) {
					dao.initialize(occi);
				}
				this.setIdItensImobilizados.add(itemImobilizado.getIdItemImobilizado());
				// A component pulls in its parent BEM item so the parent also appears among the
				// loaded asset items.
				if (BemComponente.COMPONENTE.equals(itemImobilizado.getBemComponente())) {
					ItemImobilizado itemImobilizadoBem = itemImobilizado.getItemImobilizadoBem();
					if (itemImobilizadoBem != null) {
						this.setIdItensImobilizados.add(itemImobilizadoBem.getIdItemImobilizado());
					}
				}
				// Items recorded against an out-of-system supplier note add that note's person and
				// product, which dereferences both without a null check.
				if (itemImobilizado.getNotaFornecedorForaDoSistema() != null) {
					this.setCdPessoas
							.add(itemImobilizado.getNotaFornecedorForaDoSistema().getPessoa().getCdPessoa());
					this.setCdProdutos
							.add(itemImobilizado.getNotaFornecedorForaDoSistema().getProduto().getCdProduto());
				}
				this.setIdEstruturaGerencial
						.add(itemImobilizado.getImobilizado().getEstruturaGerencial().getCdEstruturaGerencial());
			}
		}
		// Cached for getApuracoesValoresCiap as well as returned.
		apuracoesValoresCiap = result;
		return result;
	}

	/**
	 * Null until loadApuracoesValoresCiap has run.
	 */
	public List<ApuracaoValoresCiap> getApuracoesValoresCiap() {
		return apuracoesValoresCiap;
	}

	/**
	 * Inventory is taken at the filter's end date for the company and the selected product groups.
	 */
	public List<? extends InventarioEstoqueInterface> reportInventarioEstoque(SpedFiscalFilter spedFiscalFilter) {
		return inventarioMaiorPrecoVendaDAO.findInventarioSped(spedFiscalFilter.getDtFimPeriodo(),
				spedFiscalFilter.getEmpresa(), spedFiscalFilter.getCdsGrupoProduto());
	}

	/**
	 * Delegates the entry ICMS accumulation to the shared calculator.
	 */
	public Double atualizaIcmsEntrada_(Double vlTotCreditos,
			RegistroAnaliticoDocumentosNotaFiscalInterface registroAnaliticoDocumentosNotaFiscal) {
		return spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditos, registroAnaliticoDocumentosNotaFiscal);
	}

	/**
	 * Adds the record's ICMS to the running debit total only for nature codes above 5000 or equal
	 * to 1605; for example 5102 and 1605 add, 1102 leaves the total unchanged.
	 */
	public Double atualizaIcmsSaida(Double vlTotDebitos,
			RegistroAnaliticoFornecedor registroAnaliticoFornecedor) {
		// A null nature code throws NullPointerException on intValue().
		if (registroAnaliticoFornecedor.getCdNaturezaOperacao().intValue() > 5000
				|| registroAnaliticoFornecedor.getCdNaturezaOperacao().intValue() == 1605) {
			vlTotDebitos = DecimalUtil.somar(vlTotDebitos, registroAnaliticoFornecedor.getVlTotalIcms(), 2);
		}
		return vlTotDebitos;
	}

	/**
	 * Adds the record's IPI to the credit total when the CFOP is below 4000; for example 1101 adds
	 * and 5101 does not.
	 */
	public Double atualizaIpiEntrada(Double vlTotCreditos, ConsolidacaoValoresIpi consolidacaoValoresIpi) {
		if (consolidacaoValoresIpi.getCfop().intValue() < 4000) {
			vlTotCreditos = DecimalUtil.somar(vlTotCreditos, consolidacaoValoresIpi.getVlIpi(), 2);
		}
		return vlTotCreditos;
	}

	/**
	 * Adds IPI to the debit total when the CFOP is in 5000 to 6999; for example 6102 adds and 7101
	 * does not.
	 */
	public Double atualizaIpiSaida(Double vlTotDebitos, ConsolidacaoValoresIpi consolidacaoValoresIpi) {
		if (consolidacaoValoresIpi.getCfop().intValue() >= 5000 && consolidacaoValoresIpi.getCfop().intValue() < 7000) {
			vlTotDebitos = DecimalUtil.somar(vlTotDebitos, consolidacaoValoresIpi.getVlIpi(), 2);
		}
		return vlTotDebitos;
	}

	/**
	 * If the ICMS tax lookup throws, the stack trace is printed and the blank Imposto made above
	 * is used as the filter instead.
	 */
	public List<ValorApuracao> getValoresApuracaoIcms(LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo,
			Empresa empresa) {
		Imposto impostoIcms = new Imposto();
		List<ValorApuracao> valoresApuracao = null;
		try {
			impostoIcms = impostoBO.get(TipoImpostoEnum.ICMS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		valoresApuracao = getValorApuracao(dtInicioPeriodo, dtFimPeriodo, empresa, impostoIcms, valoresApuracao);
		return valoresApuracao;
	}

	/**
	 * Same as the ICMS version, but with the IPI tax as the filter.
	 */
	public List<ValorApuracao> getValoresApuracaoIpi(LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo,
			Empresa empresa) {
		Imposto impostoIpi = new Imposto();
		List<ValorApuracao> valoresApuracao = null;
		try {
			impostoIpi = impostoBO.get(TipoImpostoEnum.IPI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		valoresApuracao = getValorApuracao(dtInicioPeriodo, dtFimPeriodo, empresa, impostoIpi, valoresApuracao);
		return valoresApuracao;
	}

	/**
	 * Builds an unsaved period only as a query filter; both callers pass null as the list, so a
	 * failing query returns null rather than an empty list.
	 */
	private List<ValorApuracao> getValorApuracao(LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa,
			Imposto imposto, List<ValorApuracao> valoresApuracao) {
		PeriodoApuracao periodoApuracao = new PeriodoApuracao();
		periodoApuracao.setDtInicialApuracao(dtInicioPeriodo);
		periodoApuracao.setDtFinalApuracao(dtFimPeriodo);
		periodoApuracao.setImposto(imposto);
		periodoApuracao.setEmpresa(empresa);
		try {
			valoresApuracao = escritaFiscalBO.queryPeriodoApuracaoSped(periodoApuracao);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valoresApuracao;
	}

	/**
	 * Must run after startup and before getProdutos and getUnidadeMedidas so inventory products
	 * and units are included.
	 */
	public void setCdProdutosIdUnidadesMedidas(List<? extends InventarioEstoqueInterface> inventarios) {
		for (InventarioEstoqueInterface inei : inventarios) {
			this.setCdProdutos.add(inei.getCdProduto());
			this.setIdUnidadesMedidas.add(inei.getIdUnidadeMedida());
		}
	}

	/**
	 * Inventory rows without a person are skipped.
	 */
	public void setPessoasInventarios(List<? extends InventarioEstoqueInterface> inventarios) {
		for (InventarioEstoqueInterface inei : inventarios) {
			if (inei.getCdPessoa() != null) {
				this.setCdPessoas.add(inei.getCdPessoa());
			}
		}
	}

	/**
	 * Matches accounting accounts by example on the plan type only.
	 */
	public List<ContaContabil> getContasContabeis(TipoPlano tipoPlano) {
		ContaContabil example = new ContaContabil();
		example.setTipoPlano(tipoPlano);
		List<ContaContabil> contasContabeis = dao.queryByExample(ContaContabil.class, example,
				new String[] { "cdEstruturaEditado" });
		return contasContabeis;
	}

	/**
	 * Loads complements and their documents in two queries, then attaches each document to the
	 * complement with the same id by comparing every pair.
	 */
	private List<InformacaoExportacaoView> loadInformacoesExportacoes(Empresa empresa, LocalDate dtInicial,
			LocalDate dtFinal) {
		List<InformacaoExportacaoView> informacoesExportacoes = loadComplementosExportacoes2(empresa,
				dtInicial, dtFinal);
		// Collects the complement ids by property name; an empty result leads
		// loadDocumentosExportacoes to skip its query.
		Set<Integer> idsComplementosExportacoes = CollectionsUtil.hashSet(informacoesExportacoes,
				"idComplementoExportacao");
		List<DocumentoExportacaoView> documentosExportacoes = loadDocumentosExportacoes(
				idsComplementosExportacoes);

		for (InformacaoExportacaoView informacaoExportacao : informacoesExportacoes) {
			for (DocumentoExportacaoView documentoExportacao : documentosExportacoes) {
				if (informacaoExportacao.getIdComplementoExportacao()
						.equals(documentoExportacao.getIdComplementoExportacao())) {
					informacaoExportacao.addDocumento(documentoExportacao);
				}
			}
		}
		return informacoesExportacoes;
	}

	/**
	 * Picks complements whose averbação date falls in the range, whose exit was emitted no later
	 * than the range end, whose exit situation is '1' and which belong to the company.
	 */
	private List<InformacaoExportacaoView> loadComplementosExportacoes2(Empresa empresa, LocalDate dtInicial,
			LocalDate dtFinal) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select coex.idComplementoExportacao as idComplementoExportacao ");
		hql.append("     , coex.dmIndicadorDocumento    as dmIndicadorDocumento ");
		hql.append("     , coex.nrDespacho              as nrDespacho ");
		hql.append("     , coex.dtDeclaracao            as dtDeclaracao ");
		hql.append("     , coex.dmNaturezaExportacao    as dmNaturezaExportacao ");
		hql.append("     , coex.nrRegistroExportacao    as nrRegistroExportacao ");
		hql.append("     , coex.dtEmbarque              as dtEmbarque ");
		hql.append("     , coex.nrConhecimentoEmbarque  as nrConhecimentoEmbarque ");
		hql.append("     , coex.dtConhecimentoEmbarque  as dtConhecimentoEmbarque ");
		hql.append("     , coex.dtAverbacao             as dtAverbacao ");
		hql.append("     , coex.dmTipoConhecimento      as dmTipoConhecimento ");
		// str() turns the IBGE country code into text for the view; the left join leaves it null
		// when no destination country is set.
		hql.append("     , str(pais.cdPaisIbge)         as cdPaisDestino ");
		hql.append("from ComplementoExportacao coex ");
		hql.append("inner join coex.notaSaidaEscrita nota ");
		hql.append("left  join coex.paisDestino as pais ");
		hql.append("where coex.dtAverbacao between :dtInicial and :dtFinal ", dtInicial);
		hql.append("  and nota.dtEmissao <= :dtFinal ", dtFinal);
		hql.append("  and nota.dmSituacao = '1' ");
		hql.append("  and nota.empresa = :empresa ", empresa);

		return dao.namedQuery(InformacaoExportacaoView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns one row per exit item, so a complement whose exit has three products receives three
	 * documents.
	 */
	private List<DocumentoExportacaoView> loadDocumentosExportacoes(
			Collection<Integer> idsComplementosExportacoes) {
		if (CollectionsUtil.isEmpty(idsComplementosExportacoes)) {
			return new ArrayList<DocumentoExportacaoView>();
		}
		StringBuffer hql = new StringBuffer();

		hql.append("select coex.idComplementoExportacao as idComplementoExportacao ");
		hql.append("     , esnf.modeloDocumento         as modeloDocumento ");
		hql.append("     , nota.nrSerieCliente          as nrSerieCliente ");
		hql.append("     , nota.nrNotaFiscalCliente     as nrNotaFiscalCliente ");
		hql.append("     , nota.dtEmissao               as dtEmissao ");
		hql.append("     , prod.cdProduto               as cdProduto ");
		// Uses the key from the electronic output note when present, otherwise the client note's
		// own key.
		hql.append("     , coalesce( nfe.chaveNFe, nocl.chaveNFe ) as chaveNFe ");
		hql.append("from ComplementoExportacao coex ");
		hql.append("inner join coex.notaSaidaEscrita nota ");
		hql.append("inner join nota.especieNotaFiscal esnf ");
		hql.append("inner join nota.itensSaidasEscritas item ");
		hql.append("inner join item.produto prod ");
		hql.append("left  join nota.notaCliente nocl ");
		hql.append("left  join nocl.notaFiscalSaida nfe ");
		hql.append("where 1 = 1 ");
		// This hugeInHQL overload takes no parameter map, and the query runs with an empty one.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsComplementosExportacoes),
				"coex.idComplementoExportacao", hql);

		return dao.namedQuery(DocumentoExportacaoView.class, hql.toString(),  new HashMap<>());
	}

	/**
	 * Null before startup; filled there together with the document lists.
	 */
	public List<InformacaoExportacaoView> getComplementosExportacoes() {
		return complementosExportacoes;
	}

	/**
	 * Null before startup.
	 */
	public List<NumeracaoInutilizada> getNumerosInutilizados() {
		return numerosInutilizados;
	}

	/**
	 * Dates are converted to java.util.Date for the dataStamp comparison, and each record's series
	 * species is initialized for later use.
	 */
	private List<NumeracaoInutilizada> loadNumerosInutilizados(Empresa empresa, LocalDate periodoInicial,
			LocalDate periodoFinal) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select nuin from NumeracaoInutilizada nuin ");
		hql.append("inner join nuin.empresa empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		hql.append("and nuin.dataStamp between :dtInicial and :dtFinal ");
		params.put("cdEmpresa", empresa.getCdEmpresa());
		params.put("dtInicial", DateUtils.convertLocalDateToDate(periodoInicial));
		params.put("dtFinal", DateUtils.convertLocalDateToDate(periodoFinal));
		List<NumeracaoInutilizada> result = dao.namedQuery(hql.toString(), params);
		for (NumeracaoInutilizada nroInutilizado : result) {
			dao.initialize(nroInutilizado.getSerieNotaFiscal().getEspecieNotaFiscal());
		}
		return result;
	}

	/**
	 * Runs one extra query per assessment to attach its adjustments, so n assessments cost n + 1
	 * queries.
	 */
	public List<ApuracaoDiferencialAliquotaSpedFiscalView> getApuracoesDiferenciaisAliquotas(SpedFiscalFilter spedFiscalFilter) {
		Empresa empresa = spedFiscalFilter.getEmpresa();
		LocalDate dtInicial = spedFiscalFilter.getDtInicioPeriodo();
		LocalDate dtFinal = spedFiscalFilter.getDtFimPeriodo();
		List<ApuracaoDiferencialAliquotaSpedFiscalView> list = findApuracoesDiferenciaisAliquotas(empresa, dtInicial, dtFinal);
		list.forEach(apuracao -> apuracao.setAjustes(findApuracoesDiferenciaisAliquotasAjustes(apuracao.getIdApuracaoDiferencialAliquota())));
		return list;
	}

	/**
	 * Returns the adjustments of one assessment along with its state code.
	 */
	private List<ApuracaoDiferencialAliquotaAjusteSpedFiscalView> findApuracoesDiferenciaisAliquotasAjustes(
			Integer idApuracaoDiferencialAliquota) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("      ,adaa.codigoAjuste as codigoAjuste ");
		hql.append("      ,adaa.txAjuste as txAjuste ");
		hql.append("      ,adaa.vlAjuste as vlAjuste ");
		hql.append("from ApuracaoDiferencialAliquotaAjuste adaa ");
		hql.append("inner join adaa.apuracaoDiferencialAliquota adal ");
		hql.append("inner join adal.unidadeFederativa unfe ");
		hql.append("where adal.id = :idApuracaoDiferencialAliquota ", idApuracaoDiferencialAliquota);

		return dao.namedQuery(ApuracaoDiferencialAliquotaAjusteSpedFiscalView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Keeps only assessments whose start and end dates both fall inside the range, ordered by
	 * state and then by end date.
	 */
	public List<ApuracaoDiferencialAliquotaSpedFiscalView> findApuracoesDiferenciaisAliquotas(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT unfe.cdUnidadeFederativa AS cdUnidadeFederativa ");
		hql.append("       ,apudial.idApuracaoDiferencialAliquota AS idApuracaoDiferencialAliquota ");
		hql.append("       ,apudial.dtInicial AS dtInicial ");
		hql.append("       ,apudial.dtFinal AS dtFinal ");

		hql.append("       ,apudial.vlSaldoCredorICMSPeriodoAnterior AS vlSaldoCredorICMSPeriodoAnterior ");

		hql.append("       ,apudial.vlSaidaDebitoICMS AS vlSaidaDebitoICMS ");
		hql.append("       ,apudial.vlOutrosDebitosICMS AS vlOutrosDebitosICMS ");

		hql.append("       ,apudial.vlCreditoICMS AS vlCreditoICMS ");
		hql.append("       ,apudial.vlOutrosCreditosICMS AS vlOutrosCreditosICMS ");

		hql.append("       ,apudial.vlSaldoDevedorICMS AS vlSaldoDevedorICMS ");
		hql.append("       ,apudial.vlAjusteDeducaoICMS AS vlAjusteDeducaoICMS ");
		hql.append("       ,apudial.vlRecolhimentoFCP AS vlRecolhimentoFCP ");
		hql.append("       ,apudial.vlSaldoCredorICMS AS vlSaldoCredorICMS ");

		hql.append("       ,apudial.vlRecolhimentoExtraApuracao AS vlRecolhimentoExtraApuracao ");

		hql.append("       ,apudial.vlSaldoCredorAnteriorFCP AS vlSaldoCredorAnteriorFCP ");
		hql.append("       ,apudial.vlDebitoFCP AS vlDebitoFCP ");
		hql.append("       ,apudial.vlAjusteOutrosDebitosEstornoCreditoFCP AS vlAjusteOutrosDebitosEstornoCreditoFCP ");

		hql.append("       ,apudial.vlCreditoFCPEntrada AS vlCreditoFCPEntrada ");
		hql.append("       ,apudial.vlAjusteOutrosCreditosEstornoDebitoFCP AS vlAjusteOutrosCreditosEstornoDebitoFCP ");

		hql.append("       ,apudial.vlSaldoDevedorFCPAntesDasDeducoes AS vlSaldoDevedorFCPAntesDasDeducoes ");
		hql.append("       ,apudial.vlDeducoesFCP AS vlDeducoesFCP ");

		hql.append("       ,apudial.vlRecolhidoOuRecolherReferenteFCP AS vlRecolhidoOuRecolherReferenteFCP ");
		hql.append("       ,apudial.vlSaldoCredorTransportarPeriodoSeguinteFCP AS vlSaldoCredorTransportarPeriodoSeguinteFCP ");
		hql.append("       ,apudial.vlRecolhidoOuRecolherExtraApuracaoFCP AS vlRecolhidoOuRecolherExtraApuracaoFCP ");

		hql.append(" FROM ApuracaoDiferencialAliquota apudial ");
		hql.append(" \tINNER JOIN apudial.empresa empr ");
		hql.append(" \tINNER JOIN apudial.unidadeFederativa unfe ");
		hql.append(" WHERE 1 = 1 ");
		hql.append(" \tAND empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		// Each chained append binds its own named parameter, so dtInicial and dtFinal are set for
		// both between clauses.
		hql.append(" \tAND apudial.dtInicial BETWEEN :dtInicial ", dtInicial).append(" AND :dtFinal ", dtFinal);
		hql.append(" \tAND apudial.dtFinal BETWEEN :dtInicial ", dtInicial).append(" AND :dtFinal ", dtFinal);

		hql.append(" ORDER BY unfe.cdUnidadeFederativa, apudial.dtFinal ");

		return dao.namedQuery(ApuracaoDiferencialAliquotaSpedFiscalView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Concatenates five totals lists in a fixed order without merging, so one code can appear in
	 * several entries.
	 */
	public List<InformacaoAdicionalApuracaoDTO> pesquisaValoresInformacoesAdicionaisApuracoes(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {

		List<InformacaoAdicionalApuracaoDTO> informacoesAdicionais = new ArrayList<InformacaoAdicionalApuracaoDTO>();
		informacoesAdicionais
				.addAll(pesquisaValoresInformacoesAdicionaisNotasSaidas(dtInicioPeriodo, dtFimPeriodo, empresa));
		informacoesAdicionais.addAll(pesquisaValoresObservacoesInformacoesComplementaresNotasSaidas(dtInicioPeriodo,
				dtFimPeriodo, empresa));
		informacoesAdicionais
				.addAll(pesquisaValoresInformacoesAdicionaisNotasEntradas(dtInicioPeriodo, dtFimPeriodo, empresa));
		informacoesAdicionais.addAll(pesquisaValoresObservacoesInformacoesComplementaresNotasEntradas(dtInicioPeriodo,
				dtFimPeriodo, empresa));
		informacoesAdicionais.addAll(pesquisaValoresInformacoesAdicionaisNotasEntradasICMSReduzido(dtInicioPeriodo,
				dtFimPeriodo, empresa));

		return informacoesAdicionais;
	}

	/**
	 * Sums the accounting value of active exit items, grouped by observation info and operation
	 * nature, for notes emitted in the range.
	 */
	private List<InformacaoAdicionalApuracaoDTO> pesquisaValoresObservacoesInformacoesComplementaresNotasSaidas(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.descricao as descricaoComplementarAjuste ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", info.codigo as codigoInformacaoAdicionalApuracao ");
		hql.append(", sum(item.vlContabil) as valorImposto ");
		hql.append("from ItemSaidaEscrita item ");
		hql.append("inner join item.itemNatureza itna ");
		hql.append("inner join itna.observacaoInformacaoComplementar info ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join item.notaSaidaEscrita nota ");
		hql.append("where nota.dmSituacao = '1' ");
		hql.append("and nota.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and nota.dtEmissao between :dtInicial ", dtInicioPeriodo);
		hql.append("and :dtFinal ", dtFimPeriodo);
		hql.append("group by info.descricao, naop.cdNaturezaOperacao, naop.nmNaturezaOperacao ");
		hql.append(", info.codigo ");
		return dao.namedQuery(InformacaoAdicionalApuracaoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Same totals as the observation version, but through the additional-information link and only
	 * for item natures whose ICMS flag is '2' or '3'.
	 */
	private List<InformacaoAdicionalApuracaoDTO> pesquisaValoresInformacoesAdicionaisNotasSaidas(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.descricao as descricaoComplementarAjuste ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", info.codigo as codigoInformacaoAdicionalApuracao ");
		hql.append(", sum(item.vlContabil) as valorImposto ");
		hql.append("from ItemSaidaEscrita item ");
		hql.append("inner join item.itemNatureza itna ");
		hql.append("inner join itna.informacaoAdicionalApuracao info ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join item.notaSaidaEscrita nota ");
		hql.append("where itna.dmIcms in('2', '3') ");
		hql.append("and nota.dmSituacao = '1' ");
		hql.append("and nota.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and nota.dtEmissao between :dtInicial ", dtInicioPeriodo);
		hql.append("and :dtFinal ", dtFimPeriodo);
		hql.append("group by info.descricao, naop.cdNaturezaOperacao, naop.nmNaturezaOperacao ");
		hql.append(", info.codigo ");
		return dao.namedQuery(InformacaoAdicionalApuracaoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Entry version of the observation totals, dated by entry date; the species inner join keeps
	 * only entries that have one.
	 */
	private List<InformacaoAdicionalApuracaoDTO> pesquisaValoresObservacoesInformacoesComplementaresNotasEntradas(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.descricao as descricaoComplementarAjuste ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", info.codigo as codigoInformacaoAdicionalApuracao ");
		hql.append(", sum(item.vlContabil) as valorImposto ");
		hql.append("from ItemEntradaEscrita item ");
		hql.append("inner join item.itemNatureza itna ");
		hql.append("inner join itna.observacaoInformacaoComplementar info ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join item.notaEntradaEscrita nota ");
		hql.append("inner join nota.especieNotaFiscal esfi ");
		hql.append("where nota.dmSituacao = '1' ");
		hql.append("and nota.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and nota.dtEntrada between :dtInicial ", dtInicioPeriodo);
		hql.append("and :dtFinal ", dtFimPeriodo);
		hql.append("group by info.descricao, naop.cdNaturezaOperacao, naop.nmNaturezaOperacao ");
		hql.append(", info.codigo ");

		return dao.namedQuery(InformacaoAdicionalApuracaoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Entry version of the additional-information totals, restricted to ICMS flags '2' and '3'.
	 */
	private List<InformacaoAdicionalApuracaoDTO> pesquisaValoresInformacoesAdicionaisNotasEntradas(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.descricao as descricaoComplementarAjuste ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", info.codigo as codigoInformacaoAdicionalApuracao ");
		hql.append(", sum(item.vlContabil) as valorImposto ");
		hql.append("from ItemEntradaEscrita item ");
		hql.append("inner join item.itemNatureza itna ");
		hql.append("inner join itna.informacaoAdicionalApuracao info ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join item.notaEntradaEscrita nota ");
		hql.append("inner join nota.especieNotaFiscal esfi ");
		hql.append("where itna.dmIcms in('2', '3') ");
		hql.append("and nota.dmSituacao = '1' ");
		hql.append("and nota.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and nota.dtEntrada between :dtInicial ", dtInicioPeriodo);
		hql.append("and :dtFinal ", dtFimPeriodo);
		hql.append("group by info.descricao, naop.cdNaturezaOperacao, naop.nmNaturezaOperacao ");
		hql.append(", info.codigo ");

		return dao.namedQuery(InformacaoAdicionalApuracaoDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Sums the accounting value minus the ICMS base for items with a reduction above zero; an item
	 * of 1000 with a base of 600 adds 400.
	 */
	private List<InformacaoAdicionalApuracaoDTO> pesquisaValoresInformacoesAdicionaisNotasEntradasICMSReduzido(
			LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo, Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.descricao as descricaoComplementarAjuste ");
		hql.append(", naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append(", naop.nmNaturezaOperacao as nmNaturezaOperacao ");
		hql.append(", info.codigo as codigoInformacaoAdicionalApuracao ");
		hql.append(", sum(item.vlContabil -item.vlBaseIcms) as valorImposto ");
		hql.append("from ItemEntradaEscrita item ");
		hql.append("inner join item.itemNatureza itna ");
		hql.append("inner join itna.informacaoAdicionalApuracao info ");
		hql.append("inner join itna.naturezaOperacao naop ");
		hql.append("inner join item.notaEntradaEscrita nota ");
		hql.append("inner join nota.especieNotaFiscal esfi ");
		hql.append("where 1=1  ");
		hql.append(" and item.dmIcmsReduzido in ('2', '3') ");
		hql.append(" and item.peReducaoIcms > 0 ");
		hql.append("and nota.dmSituacao = '1' ");
		hql.append("and nota.empresa.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("and nota.dtEntrada between :dtInicial ", dtInicioPeriodo);
		hql.append("and :dtFinal ", dtFimPeriodo);
		hql.append("group by info.descricao, naop.cdNaturezaOperacao, naop.nmNaturezaOperacao, info.codigo ");

		List<InformacaoAdicionalApuracaoDTO> result = dao.namedQuery(InformacaoAdicionalApuracaoDTO.class,
				hql.toString(), hql.toNamedParameters());

		return result;
	}
}
