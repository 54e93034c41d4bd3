/*
 * Manages accounts-payable titles, their installments, supplier movements and per-index rows
 * through the inherited dao. Read methods load an entity and force-initialize the associations
 * callers walk, or build HQL searches for lookups, liquidation, remittances and supplier totals.
 * Write paths turn supplier notes and weight breaks into unposted titles. liberaPagamentos later
 * posts and saves them, and cancelaTitulosAPagar reverts or deletes them. geraConversaoAceite
 * saves a new posted title and liquidates chosen installments against it. Helper BOs are injected
 * or created on first use and cached in fields, and valoresConvertidos stays cached across calls
 * on one instance.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.XMLBusinessFactory;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaQueryView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.PesquisaTituloParcela;
import java.io.Serializable;
import java.util.HashMap;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndossoParcela;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.pagar.domain.ImpostoFornecedor;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.MapaDeTotais;
import java.util.Iterator;
import java.util.Map;
import com.belrifen.antara.exceptions.I18nExceptionFactory;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.ConversaoAceite;
import com.belrifen.antara.financeiro.pagar.domain.LiquidacaoConversaoAceiteFactory;
import com.belrifen.antara.financeiro.pagar.domain.LiquidacaoConversaoAceiteService;
import com.belrifen.antara.financeiro.pagar.report.ConversaoAceitePagarFilter;
import com.belrifen.antara.geral.domain.ConversaoAceitePagar;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.component.CurrencyIdxUpdate;
import com.belrifen.antara.util.component.CurrencyTaxEvent;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Set;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorAberturaBuilder;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagarConversao;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;
import java.util.Date;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.pagar.MovimentoLiquidacaoBuilder;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.contratos.domain.ParcelaContrato;
import com.belrifen.antara.financeiro.pagar.AbstractMovimentoFornecedorStrategy;
import com.belrifen.antara.financeiro.pagar.EstornoStrategy;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorIdxBuilder;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorProcessor;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.RemessaTituloPagar;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.pagar.ImpostoValorBuilder;
import com.belrifen.antara.financeiro.pagar.dto.ImpostoValor;
import com.belrifen.system.HibernateListModelWrapper;
import org.hibernate.criterion.Order;

/**
 * Data access goes through the inherited dao and message texts through getTranslation or
 * DefaultMessages. Apart from the cached helper BOs, the only data kept in fields between calls is
 * valoresConvertidos.
 */
public class TituloPagarBO extends BOTemplate {

	@Resource
	private ImpostoFornecedorBO impostoFornecedorBO;
	
	/**
	 * Serves both to read a company's own economic index and to convert amounts between indexes; a
	 * few methods bypass it with a fresh instance from XMLBusinessFactory.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Moves a due date to the company's next business day. Expected-payment dates built here come
	 * from it, except for weight-break installments that carry their own dates.
	 */
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	/**
	 * Consulted by cancelaTitulosAPagar before any title of the note is changed.
	 */
	@Resource
	private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	
	/**
	 * Created lazily by initializeParametroMaterialBO; only the entry-movement path of
	 * configuraPropriedadesParcelaPagar needs it, and only when the note has no financial event of
	 * its own.
	 */
	private ParametroMaterialBO parametroMaterialBO;
	
	private FeriadoBO feriadoBO;
	
	/**
	 * Filled by initializeParametroFinanceiroBO or getParametroFinanceiro. criaTitulosImpotos,
	 * criaTituloPagarImposto and geraConversaoAceite read it directly, so one of those
	 * initializers must already have run on this instance.
	 */
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	/**
	 * Created by initializeParametroGeralBO before the note total calculations read the IVA and
	 * base-reduction switches from the general parameters.
	 */
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Per-currency conversion list cached by carregaMovimentoFornecedorIdx. It is filled on the
	 * first call and reused by every later call on this instance, whatever company or amount those
	 * calls pass. buscaTituloParcelaPagar declares a local of the same name and leaves this field
	 * alone.
	 */
	List<ValorIndiceConvertido> valoresConvertidos;
	
	/**
	 * Loads a title by id and forces initialization of its company, supplier, creditor and index.
	 * It does the same for every installment with its carrier, endorsement, events, index rows,
	 * movements and opening-movement accounting, and for commissions and linked notes with their
	 * items, so callers can walk the whole graph from one call.
	 */
	public TituloPagar get(final Integer id) throws AntaraException {
		
		TituloPagar result = dao.load(TituloPagar.class, id);

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getFornecedor());
		dao.initialize(result.getCredor());
		dao.initialize(result.getIndiceEconomico());
		
		for (TituloParcelaPagar tituloParcelaPagar : result.getTitulosParcelasPagar()) {
			dao.initialize(tituloParcelaPagar);
			dao.initialize(tituloParcelaPagar.getPortador());
			dao.initialize(tituloParcelaPagar.getEndosso());
			dao.initialize(tituloParcelaPagar.getModalidadePagamento());
			dao.initialize(tituloParcelaPagar.getPortadorDestino());
			dao.initialize(tituloParcelaPagar.getSugestaoContabil());
			dao.initialize(tituloParcelaPagar.getEventoFinanceiro());
			dao.initialize(tituloParcelaPagar.getTxObservacao());
			// The event is optional on an installment; its destination flow account is reached
			// only when one exists.
			if (tituloParcelaPagar.getEventoFinanceiro() != null) { 
				dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
			}
			dao.initialize(tituloParcelaPagar.getContaFluxo());
			
			for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
				dao.initialize(tituloParcelaPagarIdx.getParametroIndexador());
				// Each index row is expected to carry its indexer parameter, whose economic index
				// is initialized as well.
				dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar.getMovimentosFornecedores()) {
				dao.initialize(movimentoFornecedor);
				dao.initialize(movimentoFornecedor.getSugestaoContabil());
				// The helper is null-safe, so movements without an accounting suggestion pass
				// through unchanged.
				initializeSugestaoContabil(movimentoFornecedor.getSugestaoContabil());
				dao.initialize(movimentoFornecedor.getEventoFinanceiro());
				dao.initialize(movimentoFornecedor.getContaFluxo());
				// Both the bank movement and its current account may be absent; the agency is
				// initialized only when both exist.
				if (movimentoFornecedor.getMovimentoBancario() != null && 
						movimentoFornecedor.getMovimentoBancario().getContaCorrente() != null) 
				{
					dao.initialize(movimentoFornecedor.getMovimentoBancario().getContaCorrente().getAgencia());
				}
			}
			
			dao.initialize(tituloParcelaPagar.getMovimentoAbertura());
			if (tituloParcelaPagar.getMovimentoAbertura() != null) {
				dao.initialize(tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento());
				// Pre-entries are walked only when the opening movement has an origin whose list
				// is not empty.
				if (tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento() != null && 
						CollectionsUtil.isNotEmpty(tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento().getPreLancamentosContabeis())) 
				{
					for (PreLancamentoContabil preLancamentoContabil : tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento().getPreLancamentosContabeis()) {
						dao.initialize(preLancamentoContabil);
					}
				}
			}
			// Must come after the opening movement is initialized. It copies event, suggestion,
			// flow account and current account from that movement onto the installment, and the
			// suggestion check right after then sees the copied value.
			this.preencherDadosNaoPersistidos(tituloParcelaPagar);
			if (tituloParcelaPagar.getSugestaoContabil() != null) {
				this.initializeSugestaoContabil(tituloParcelaPagar.getSugestaoContabil());
			}
		}
		
		for (MovimentoComissaoPagar movimentoComissaoPagar : result.getMovimentosComissoesPagar()) {
			dao.initialize(movimentoComissaoPagar);
		}
		
		// Titles that were not created from supplier notes may have a null link list, so the whole
		// note block is guarded.
		if (result.getTitulosNotasFornecedores() != null) {
			for (TituloNotaFornecedor tituloNotaFornecedor : result.getTitulosNotasFornecedores()) {
				dao.initialize(tituloNotaFornecedor);
				NotaFornecedor notaFornecedor = tituloNotaFornecedor.getNotaFornecedor();
				dao.initialize(notaFornecedor);
				dao.initialize(notaFornecedor.getEmitente());
				dao.initialize(notaFornecedor.getCondicaoPagamento());
				if (notaFornecedor.getCondicaoPagamento() != null) {
					dao.initialize(notaFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos());
				}
				for (NotaFornecedorIdx notaFornecedorIdx : notaFornecedor.getNotasFornecedoresIdx()) {
					// Every note index row is expected to have an indexer parameter; only its
					// economic index is initialized here.
					dao.initialize(notaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
				}
				List<ItemNotaFornecedor> itensNotasFornecedores = notaFornecedor.getItensNotasFornecedores();
				
				for (ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores) {
					dao.initialize(itemNotaFornecedor);
					dao.initialize(itemNotaFornecedor.getItemNatureza());
					List<ItemNotaFornecedorIdx> itensNotasFornecedoresIdx = itemNotaFornecedor.getItensNotasFornecedoresIdx();
					for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itensNotasFornecedoresIdx) {
						dao.initialize(itemNotaFornecedorIdx);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Initializes a suggestion's accounts and, for each account, its ledger account, origin,
	 * value, standard history and apportionment type, including the type's structure and bases. A
	 * null suggestion is a no-op; null apportionment types or base lists are skipped.
	 */
	private void initializeSugestaoContabil(SugestaoContabil sugestaoContabil) {
		if (sugestaoContabil != null) {
			dao.initialize(sugestaoContabil.getSugestoesContabeisContas());
			dao.initialize(sugestaoContabil.getOrigemSistema());
			for (SugestaoContabilConta succ : sugestaoContabil.getSugestoesContabeisContas())
			{
				dao.initialize(succ.getContaContabil());
				dao.initialize(succ.getSugContContaOrigem());
				dao.initialize(succ.getSugestaoContabil());
				dao.initialize(succ.getValorContabil());
				dao.initialize(succ.getHistoricoPadrao());
				dao.initialize(succ.getTipoRateio());
				if (succ.getTipoRateio() != null) {
					dao.initialize(succ.getTipoRateio().getTipoEstrutura());
					dao.initialize(succ.getTipoRateio().getBasesRateios());
					if (succ.getTipoRateio().getBasesRateios() != null) {
						for (BaseRateio base : succ.getTipoRateio().getBasesRateios()) {
							dao.initialize(base.getEstruturaGerencial());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies event, suggestion, flow account and current account from the opening movement to the
	 * installment; the current account becomes null when the movement has no bank movement.
	 * Without an opening movement the installment keeps whatever values it already had.
	 */
	private void preencherDadosNaoPersistidos(TituloParcelaPagar parcela) {
		MovimentoFornecedor movimentoFornAbertura = parcela.getMovimentoAbertura();
		if (movimentoFornAbertura != null) {
			parcela.setEventoFinanceiro(movimentoFornAbertura.getEventoFinanceiro());
			parcela.setSugestaoContabil(movimentoFornAbertura.getSugestaoContabil());
			parcela.setContaFluxo(movimentoFornAbertura.getContaFluxo());
			parcela.setContaCorrente(movimentoFornAbertura.getMovimentoBancario() == null ? null : movimentoFornAbertura.getMovimentoBancario().getContaCorrente());
		}
	}

	/**
	 * Searches installments by example. When the example has a title, the where clause is derived
	 * from that title's filled properties; otherwise it comes from the installment's own
	 * properties.
	 */
	public List<TituloParcelaPagar> queryTituloPagar(TituloParcelaPagar parcela, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select tipp from TituloParcelaPagar as tipp ");
		hql.append("inner join tipp.tituloPagar as titu ");

		if (parcela.getTituloPagar() != null) {
			hql.append(dao.createWhere(TituloPagar.class, parcela.getTituloPagar(), "titu", params));
		}
		else {
			hql.append(dao.createWhere(TituloParcelaPagar.class, parcela, "tipp", params));
		}
		
		// The date clauses begin with "and", so they rely on createWhere having produced the where
		// clause. Their positional values are appended after the ones createWhere put into params,
		// which keeps placeholder order. Both dates give a between, the initial date alone gives
		// an exact match, and a final date alone is ignored.
		if (dtInicial != null) {
			if (dtFinal != null) {
				hql.append(" and titu.dtEmissao between ? and ? ");
				params.add(dtInicial);
				params.add(dtFinal);
			}
			else {
				hql.append(" and titu.dtEmissao = ? ");
				params.add(dtInicial);
			}
		}
		
		// Newest emission first; ties resolve by title id and then installment id, so installments
		// of one title stay together in id order.
		hql.append(" order by titu.dtEmissao DESC, titu.idTituloPagar ASC, tipp.idTituloParcelaPagar ASC");

		List<TituloParcelaPagar> result = dao.query(hql.toString(), params.toArray());

		// For each hit, the title supplier, the economic index of every index row and every
		// supplier movement are initialized.
		if (result != null) {
			for (TituloParcelaPagar tituloParcelaPagar : result) {
				dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());

				for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
				
				for (MovimentoFornecedor movimentoForn : tituloParcelaPagar.getMovimentosFornecedores()) {
					dao.initialize(movimentoForn);
				}
			}
		}
		return result;
	}
	
	/**
	 * Executes a query returning a list of TituloPagar, based on the information passed
	 */
	public List<TituloPagar> lookupQuery(final LookupContext context) throws AntaraException {
		
		// The always-true clause lets each optional condition that follows start with "and".
		StringBuffer hql = new StringBuffer("select tituloPagar from TituloPagar as tituloPagar ");
		
		hql.append(" where 1 = 1 ");
		
		// The identifier clause is added only when the context carries an identifier; the company
		// clause below is always present.
		if (context.getIdentifier() != null) {
			hql.append(" and tituloPagar.idTituloPagar = :id");
		}
		
		// The condition joins with a leading and after the always-true clause; the company and
		// identifier values are bound by name from the lookup context.
		hql.append(" and tituloPagar.empresa.cdEmpresa = :empresa");
		
		return (List<TituloPagar>) dao.lookupQuery(hql.toString(), context);
		
	}
	
	/**
	 * Returns the sum of the amounts still to fall due of the supplier's titles
	 */
	public Double titulosVencer(Empresa empresa, Pessoa fornecedor) throws AntaraException {
		
		// Sums the amount still to fall due over the supplier's posted titles in the company. A
		// title counts when it has an installment due today or later that is either outside
		// situation '2' or in '2' with a payment date after today. Distinct keeps each title once,
		// however many installments match, and the per-title amount comes from getValorVencer.
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		hql.append("  and tipp.dtVencimento >= ? ");
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		// Both date placeholders receive today: the first for the payment date, the second for the
		// due date.
		params.add(new LocalDate());
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		List<TituloPagar> list = dao.query(hql.toString(), params.toArray());
		
		// A null or empty result gives 0.0. Example: two titles returned with 150.0 and 50.0 to
		// fall due give 200.0.
		if (list != null && list.size() > 0) {
			
			double f = 0.0;
			
			for (TituloPagar tituloPagar : list) {
				f += tituloPagar.getValorVencer();
			}
			
			return new Double(f);
			
		} else {
			
			return new Double(0.0);
			
		}
	}
	
	/**
	 * Returns the sum of the overdue amounts of the supplier's titles
	 */
	public Double titulosVencidos(Empresa empresa, Pessoa fornecedor) throws AntaraException {

		// Same selection as titulosVencer, except that the matching installment must be due
		// strictly before today, and each distinct title contributes getValorVencido.
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		hql.append("  and tipp.dtVencimento < ? ");
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		params.add(new LocalDate());
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		List<TituloPagar> list = dao.query(hql.toString(), params.toArray());
		
		if (list != null && list.size() > 0) {
			
			double f = 0.0;
			
			for (TituloPagar tituloPagar : list) {
				f += tituloPagar.getValorVencido();
			}
			
			return new Double(f);
			
		} else {
			
			return new Double(0.0);
			
		}

	}
	
	/**
	 * Returns the sum of the open balances of the supplier's titles
	 */
	public Double saldoTitulos(Empresa empresa, Pessoa fornecedor) throws AntaraException {

		// Same posted and situation filter without any due-date condition, so three parameters are
		// bound instead of four; each distinct title adds getValorSaldo.
		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		List<TituloPagar> list = dao.query(hql.toString(), params.toArray());
		
		if (list != null && list.size() > 0) {
			
			double f = 0.0;
			
			for (TituloPagar tituloPagar : list) {
				f += tituloPagar.getValorSaldo();
			}
			
			return new Double(f);
			
		} else {
			
			return new Double(0.0);
			
		}

	}

	/**
	 * Builds the commission installment payable for a receivable installment. Missing financial
	 * parameters, or parameters without a carrier, raise a BusinessRuleException before anything
	 * is built.
	 */
	public TituloParcelaPagar criaTituloParcelaPagarComissao(TituloPagar tituloPagar, TituloParcelaReceber tituloParcelaReceber, NotaCliente notaCliente, MovimentoClienteComissao mvtoClienteComissao) throws AntaraException {

		ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory.create("ParametroFinanceiroBO");
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());
		
		if (parametroFinanceiro == null) {
			
			throw new BusinessRuleException(this.getTranslation("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
		
		} else if (parametroFinanceiro.getPortador() == null) {
			
			throw new BusinessRuleException(this.getTranslation("PARAMETRO_FINANCEIRO") + ": " + this.getTranslation("PORTADOR") + " -> " + this.getTranslation("NAO_CADASTRADO"));
		
		}

		TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
		
		// Trata os capos do titulo parcela pagar
		
		tituloParcelaPagar.setDmBloqueado("N");
		// A commission installment starts posted and open, is accepted and processed today, and is
		// numbered "1" with user id 1 as the posting user.
		tituloParcelaPagar.setDmConvertido("N");
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmLancamentoEfetivado("S");
		tituloParcelaPagar.setDmNotaDuplicata("D");
		tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaPagar.setDmTipoContaBancaria("C");
		tituloParcelaPagar.setDmVendor("N");
		
		tituloParcelaPagar.setDtAceite(new LocalDate());
		tituloParcelaPagar.setDtEntrada(tituloPagar.getDtEmissao());
		// The due date is copied from the receivable installment; the expected payment is that
		// date moved to the company's next business day.
		tituloParcelaPagar.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaReceber.getDtVencimento(), tituloPagar.getEmpresa()));
		tituloParcelaPagar.setDtProcessamento(new LocalDate());
		tituloParcelaPagar.setDtVencimento(tituloParcelaReceber.getDtVencimento());

		tituloParcelaPagar.setNrParcela("1");

		tituloParcelaPagar.setPortador(parametroFinanceiro.getPortador());

		tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloParcelaPagar.setUsuarioStamp(tituloPagar.getUsuarioStamp());

		tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0));
		tituloParcelaPagar.setVlImposto(new Double(0));
		tituloParcelaPagar.setVlIndEconomico(tituloParcelaReceber.getVlIndEconomico()); 
		tituloParcelaPagar.setVlPago(new Double(0));
		tituloParcelaPagar.setVlRetencao(new Double(0));
		// The face value is the commission amount of the customer commission movement; index
		// value, discount, tax, paid and retention are set beside it.
		tituloParcelaPagar.setVlTitulo(mvtoClienteComissao.getVlComissao());

		// Relaciona o titulo pagar ao titulo parcela pagar que acaba de ser gerado
		
		tituloParcelaPagar.setTituloPagar(tituloPagar);
		
		// Trata os campos do titulo parcela pagar index
		
		List<TituloParcelaPagarIdx> titulosParcelasPagarIdx;
		
		// When the title already has installments, the first of them replaces the one built above
		// and is the object this method returns. The defaults set above stay on the discarded
		// object, and the existing index rows are kept as they are.
		if (tituloPagar.getTitulosParcelasPagar() != null && tituloPagar.getTitulosParcelasPagar().size() > 0) {
		
			tituloParcelaPagar = tituloPagar.getTitulosParcelasPagar().get(0);
			titulosParcelasPagarIdx = tituloParcelaPagar.getTitulosParcelasPagarIdx();
			
		}
		else {
			
			ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
			IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
			
			// New index rows come from TituloPagarFactory for the title's company at its emission
			// date.
			titulosParcelasPagarIdx = TituloPagarFactory.criaTituloParcelaPagarIdx(tituloPagar.getEmpresa(), tituloPagar.getDtEmissao(), parametroIndexadorBo, indiceBo);
			
			for (TituloParcelaPagarIdx tituloParcelaPagarIdx : titulosParcelasPagarIdx) {
				
				tituloParcelaPagarIdx.setTituloParcelaPagar(tituloParcelaPagar);
				tituloParcelaPagarIdx.setUsuarioStamp(tituloPagar.getUsuarioStamp());
				
				// Each row takes the index value the customer note recorded for the same economic
				// index, and its face value is the commission divided by that index value.
				// Example: commission 120.0 and index value 4.0 give 30.0.
				tituloParcelaPagarIdx.setVlIndEconomico(notaCliente.getNotaClienteIdx(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
			
				tituloParcelaPagarIdx.setVlTitulo(new Double(tituloParcelaPagar.getVlTitulo().doubleValue()/tituloParcelaPagarIdx.getVlIndEconomico().doubleValue()));
				
			}
		}

		tituloParcelaPagar.setTitulosParcelasPagarIdx(titulosParcelasPagarIdx);

		// Trata o movimento fornecedor do titulo parcela pagar
		
		List<MovimentoFornecedor> mvtosFornecedores = new ArrayList<MovimentoFornecedor>();
		// criaMovimentoFornecedorComissaoNotaSaida reuses the installment's first movement when
		// one exists, so the list rebuilt here holds that same movement again.
		mvtosFornecedores.add(this.criaMovimentoFornecedorComissaoNotaSaida(tituloParcelaPagar));
		
		tituloParcelaPagar.setMovimentosFornecedores(mvtosFornecedores);
		
		return tituloParcelaPagar;
		
	}

  /**
   * Builds or refreshes the single commission movement of an installment. It gets sequence 1, the
   * commission event from the financial parameters, posted flag "S", zeroed side amounts and the
   * installment face value as its launch value.
   */
  public MovimentoFornecedor criaMovimentoFornecedorComissaoNotaSaida(TituloParcelaPagar tituloParcelaPagar)
      throws AntaraException {
    IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(
        (tituloParcelaPagar.getTituloPagar().getEmpresa()));
    IndiceEconomico indiceNota = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
    ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory.create(
        "ParametroFinanceiroBO");
    ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
        .getThrowingException(tituloParcelaPagar.getTituloPagar().getEmpresa().getCdEmpresa());
    MovimentoFornecedor mvtoFornecedor = new MovimentoFornecedor();
    List<MovimentoFornecedorIdx> listMovimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
    // The first existing movement and its index rows are reused; otherwise fresh rows are built
    // for the title's company at its emission date.
    if (tituloParcelaPagar.getMovimentosFornecedores() != null && tituloParcelaPagar
        .getMovimentosFornecedores()
        .size() > 0) {
      mvtoFornecedor = tituloParcelaPagar.getMovimentosFornecedores().get(0);
      listMovimentosFornecedoresIdx = mvtoFornecedor.getMovimentosFornecedoresIdx();
    } else {
      listMovimentosFornecedoresIdx = criaMovimentoFornecedorIdx(
          tituloParcelaPagar.getTituloPagar().getEmpresa(),
          tituloParcelaPagar.getTituloPagar().getDtEmissao());
    }
    for (MovimentoFornecedorIdx mvtoFornecedorIdx : listMovimentosFornecedoresIdx) {
      mvtoFornecedorIdx.setMovimentoFornecedor(mvtoFornecedor);
      mvtoFornecedorIdx.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
      // Each index row's launch value is the installment face value converted at the title
      // emission date from the title's index into the row's index, with the company's index as
      // base.
      mvtoFornecedorIdx.setVlLancamento(indiceEconomicoBO
          .converteValor(tituloParcelaPagar.getTituloPagar().getDtEmissao(), indiceEmpresaLogada,
              indiceNota, mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico(),
              tituloParcelaPagar.getVlTitulo()));
    }
    mvtoFornecedor.setMovimentosFornecedoresIdx(listMovimentosFornecedoresIdx);
    mvtoFornecedor.setSqMovimentoFornecedor(new Integer(1));
    // the commission event's daily-entry flag decides between credit and debit
    mvtoFornecedor.setDmDebitoCredito("C"
        .equals(parametroFinanceiro.getEventoFinancComisPagar().getDmLancamentoDiarioAux())
        ? DebitoCredito.CREDITO : DebitoCredito.DEBITO);
    mvtoFornecedor.setDmLancamentoEfetivado("S");
    mvtoFornecedor.setDmLancamentoEstornado("N");
    mvtoFornecedor.setDmConfirmaExportacao("N");
    mvtoFornecedor.setDmNotaDuplicata("D");
    // The cash-flow date follows the installment's expected payment date and the launch date
    // follows its entry date.
    mvtoFornecedor.setDtFluxo(tituloParcelaPagar.getDtPrevistaPagamento());
    mvtoFornecedor.setDtLancamento(tituloParcelaPagar.getDtEntrada());
    mvtoFornecedor.setDtProcessamento(new LocalDate());
    mvtoFornecedor.setEventoFinanceiro(parametroFinanceiro.getEventoFinancComisPagar());
    mvtoFornecedor.setTituloParcelaPagar(tituloParcelaPagar);
    mvtoFornecedor.setUsuaIdLancamentoEfetivado(new Integer(1));
    mvtoFornecedor.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
    mvtoFornecedor.setVlAcrescimo(new Double(0));
    mvtoFornecedor.setVlDesconto(new Double(0));
    mvtoFornecedor.setVlImposto(new Double(0));
    mvtoFornecedor.setVlIndEconomico(tituloParcelaPagar.getVlIndEconomico());
    mvtoFornecedor.setVlJuro(new Double(0));
    mvtoFornecedor.setVlLancamento(tituloParcelaPagar.getVlTitulo());
    mvtoFornecedor.setVlOutrasDespesas(new Double(0));
    mvtoFornecedor.setVlPago(new Double(0));
    mvtoFornecedor.setVlRetencao(new Double(0));
    mvtoFornecedor.setVlVariacaoAtiva(new Double(0));
    mvtoFornecedor.setVlVariacaoPassiva(new Double(0));
    mvtoFornecedor.setIndiceEconomico(indiceNota);

    return mvtoFornecedor;
  }

  /**
   * Builds one zeroed movement index row per indexer parameter of the company. The row's index
   * value is 1 when the parameter's index is the company's own, otherwise the stored value of that
   * index on dtMovimento. Returns null when the parameter list is null and an empty list when it
   * is empty.
   */
  public List<MovimentoFornecedorIdx> criaMovimentoFornecedorIdx(Empresa empresa, LocalDate dtMovimento)
      throws AntaraException {
    ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create(
        "ParametroIndexadorBO");
    IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
    List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
    List<MovimentoFornecedorIdx> result = null;
    if (list != null) {
      result = new ArrayList<MovimentoFornecedorIdx>();
      IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
      for (ParametroIndexador parametroIndexador : list) {
        MovimentoFornecedorIdx mvtoFornecedorIdx = new MovimentoFornecedorIdx();
        mvtoFornecedorIdx.setParametroIndexador(parametroIndexador);
        ValorIndiceEconomico id = new ValorIndiceEconomico();
        id.setDtValorIndEconomico(dtMovimento);
        id.setIndiceEconomico(mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico());
        Double vlIndEconomico = new Double(1);
        // The stored-value lookup must find a record for that index and date, because its value is
        // read directly without a null check.
        if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
          vlIndEconomico = (indiceBo.get(id)).getVlIndEconomico();
        }
        mvtoFornecedorIdx.setVlIndEconomico(vlIndEconomico);
        mvtoFornecedorIdx.setVlAcrescimo(new Double(0));
        mvtoFornecedorIdx.setVlDesconto(new Double(0));
        mvtoFornecedorIdx.setVlImposto(new Double(0));
        mvtoFornecedorIdx.setVlJuro(new Double(0));
        mvtoFornecedorIdx.setVlLancamento(new Double(0));
        mvtoFornecedorIdx.setVlOutrasDespesas(new Double(0));
        mvtoFornecedorIdx.setVlPago(new Double(0));
        mvtoFornecedorIdx.setVlRetencao(new Double(0));
        mvtoFornecedorIdx.setVlVariacaoAtiva(new Double(0));
        mvtoFornecedorIdx.setVlVariacaoPassiva(new Double(0));
        result.add(mvtoFornecedorIdx);
      }
    }
    return result;
  }

  /**
   * Builds one lookup query for either payable or receivable installments; any class other than
   * TituloParcelaPagar.class selects the receivable form. Column aliases match
   * TituloParcelaQueryView properties, which namedQuery fills, and every value is bound by name
   * through the map.
   */
  public List<TituloParcelaQueryView> pesquisaTituloLookup(Class<?> classRetorno,
      PesquisaTituloParcela pesquisaTitulo) throws AntaraException {
    HashMap<String, Object> params = new HashMap<String, Object>();
    StringBuffer hql = new StringBuffer();
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("select tipa.idTituloParcelaPagar as idTituloParcela ").append("      ,titu.nrTituloFornecedor as nrTitulo ")
          .append("      ,titu.nrSerieTituloFornecedor as nrSerieTitulo ")
          .append("      ,tipa.nrParcela as nrParcela ")
          .append("      ,pess.nmFantasia as nmPessoa ")
          .append("      ,pess.nmRazaoSocial as nmRazaoSocial ")
          .append("      ,titu.dtEmissao as dtEmissao ")
          .append("      ,tipa.dtVencimento as dtVencimento ")
          .append("      ,tipa.dmSituacao as dmSituacao ")
          .append("      ,beanIdx.vlTitulo as vlTituloIdx ")
          .append("      ,tipa.vlTitulo as vlTitulo ")
          .append("from TituloParcelaPagar as tipa ")
          .append("left  join tipa.titulosParcelasPagarIdx as beanIdx ")
          .append("left  join beanIdx.parametroIndexador as pain ")
          .append("left  join pain.indiceEconomico as inec ")
          .append("inner join tipa.tituloPagar as titu ")
          .append("left  join tipa.portador as port ")
          .append("left  join tipa.endosso as endo ")
          .append("left  join titu.fornecedor as pess ")
          .append("left  join titu.empresa as empr ");
    } else {
      hql.append("select tipa.idTituloParcelaReceber as idTituloParcela ")
          .append("      ,titu.nrTituloReceber as nrTituloInteger ")
          .append("      ,titu.nrSerieCliente as nrSerieTitulo ")
          .append("      ,tipa.nrParcelaReceber as nrParcela ")
          .append("      ,pess.nmFantasia as nmPessoa ")
          .append("      ,pess.nmRazaoSocial as nmRazaoSocial ")
          .append("      ,titu.dtEmissao as dtEmissao ")
          .append("      ,tipa.dtVencimento as dtVencimento ")
          .append("      ,tipa.dmSituacao as dmSituacao ")
          .append("      ,beanIdx.vlTitulo as vlTituloIdx ")
          .append("      ,tipa.vlTitulo as vlTitulo ")
          .append("from TituloParcelaReceber as tipa ")
          .append("left  join tipa.titulosParcelasRecebIdx as beanIdx ")
          .append("left  join beanIdx.parametroIndexador as pain ")
          .append("left  join pain.indiceEconomico as inec ")
          .append("inner join tipa.tituloReceber as titu ")
          .append("left  join tipa.portador as port ")
          .append("left  join titu.cliente as pess ")
          .append("left  join titu.empresa as empr ");
    }
    // The always-true clause lets each later condition start with "and".
    hql.append("where 1 = 1 ");
    // The posted flag is read from the title for payables and from the installment for
    // receivables.
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("and  titu.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
    } else {
      hql.append("and  tipa.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
    }
    params.put("dmLancamentoEfetivado", "S");
    if (classRetorno == TituloParcelaPagar.class) {
      if (pesquisaTitulo.getNrTituloPagar() != null
          && !"".equals(pesquisaTitulo.getNrTituloPagar())) {
        hql.append(" and titu.nrTituloFornecedor = :nrTituloFornecedor ");
        params.put("nrTituloFornecedor", pesquisaTitulo.getNrTituloPagar());
      }
      if (pesquisaTitulo.getNrSerieTituloPagar() != null
          && !"".equals(pesquisaTitulo.getNrSerieTituloPagar())) {
        hql.append(" and titu.nrSerieTituloFornecedor = :nrSerieTituloFornecedor ");
        params.put("nrSerieTituloFornecedor", pesquisaTitulo.getNrSerieTituloPagar());
      }
      if (pesquisaTitulo.getNrParcela() != null
          && !"".equals(pesquisaTitulo.getNrParcela())) {
        // The stored installment number is trimmed before the comparison; the search value is
        // bound exactly as given.
        hql.append(" and trim(tipa.nrParcela) = :nrParcela ");
        params.put("nrParcela", pesquisaTitulo.getNrParcela());
      }
      // Payable searches always split on acceptance: either only installments without an accept
      // date or only those with one.
      if (pesquisaTitulo.isSemDataAceite()) {
        hql.append(" and tipa.dtAceite is null ");
      } else {
        hql.append(" and tipa.dtAceite is not null ");
      }
    } else {
      if (pesquisaTitulo.getNrTituloReceber() != null) {
        hql.append(" and titu.nrTituloReceber = :nrTituloReceber ");
        params.put("nrTituloReceber", pesquisaTitulo.getNrTituloReceber());
      }
      if (pesquisaTitulo.getNrParcela() != null
          && !"".equals(pesquisaTitulo.getNrParcela())) {
        hql.append(" and trim(tipa.nrParcelaReceber) = :nrParcelaReceber ");
        params.put("nrParcelaReceber", pesquisaTitulo.getNrParcela());
      }
      if (StringUtils.isNotBlank(pesquisaTitulo.getTxNossoNumero())) {
        hql.append(" and trim(tipa.txNossoNumero) = :txNossoNumero ");
        params.put("txNossoNumero", pesquisaTitulo.getTxNossoNumero());
      }
    }
    final IndiceEconomico indiceFiltro = pesquisaTitulo.getIndiceEconomicoFiltro();
    if (indiceFiltro != null) {
      IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(pesquisaTitulo.getEmpresa());
      // When the filter index is the company's own index, titles with no index also match, the
      // same way other methods here treat a null title index as the company's index.
      if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())) {
        hql.append(" and (titu.indiceEconomico is null "
            + "or titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
      } else {
        hql.append(" and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
      }
      params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
    }
    // The left join yields one row per index row. This clause keeps rows whose index is the
    // requested one and installments without any rows, so each installment normally appears once.
    // The requested index must not be null.
    hql.append(" and (beanIdx is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
    params.put("idIndiceEconomico", pesquisaTitulo.getIndiceEconomico().getIdIndiceEconomico());
    if (pesquisaTitulo.getVlTitulo() != null) {
      // Matches either the indexed face value or the installment's base face value.
      hql.append(" and (beanIdx.vlTitulo = :vlTitulo or tipa.vlTitulo = :vlTitulo)");
      params.put("vlTitulo", pesquisaTitulo.getVlTitulo());
    }
    // Emission and due-date ranges apply only when both ends are given; a single end is ignored.
    if (pesquisaTitulo.getDtEmissaoInicial() != null
        && pesquisaTitulo.getDtEmissaoFinal() != null) {
      hql.append(" and titu.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
      params.put("dtEmissaoInicial", pesquisaTitulo.getDtEmissaoInicial());
      params.put("dtEmissaoFinal", pesquisaTitulo.getDtEmissaoFinal());
    }
    if (pesquisaTitulo.getDtVencimentoInicial() != null
        && pesquisaTitulo.getDtVencimentoFinal() != null) {
      hql.append(" and tipa.dtVencimento between :dtVencimentoInicial and :dtVencimentoFinal ");
      params.put("dtVencimentoInicial", pesquisaTitulo.getDtVencimentoInicial());
      params.put("dtVencimentoFinal", pesquisaTitulo.getDtVencimentoFinal());
    }
    if (pesquisaTitulo.getPessoa() != null) {
      hql.append(" and pess.cdPessoa = :cdPessoa ");
      params.put("cdPessoa", pesquisaTitulo.getPessoa().getCdPessoa());
    }
    if (pesquisaTitulo.getPortador() != null) {
      hql.append(" and port.cdPortador = :cdPortador ");
      params.put("cdPortador", pesquisaTitulo.getPortador().getCdPortador());
    }
    hql.append(" and empr.cdEmpresa = :cdEmpresa ");
    params.put("cdEmpresa", pesquisaTitulo.getEmpresa().getCdEmpresa());
    if (pesquisaTitulo.getDmSituacao() != null) {
      hql.append(" and tipa.dmSituacao = :dmSituacao ");
      params.put("dmSituacao", pesquisaTitulo.getDmSituacao());
    }
    // Putting the same key again replaces the fixed "S" bound earlier, so both posted-flag clauses
    // then compare against the filter's value.
    if (pesquisaTitulo.getDmLancamentoEfetivado() != null) {
      hql.append(" and tipa.dmLancamentoEfetivado = :dmLancamentoEfetivado ");
      params.put("dmLancamentoEfetivado", pesquisaTitulo.getDmLancamentoEfetivado());
    }
    if (pesquisaTitulo.getDmNotaLiberada() != null) {
      hql.append(" and titu.dmNotaLiberada = :dmNotaLiberada ");
      params.put("dmNotaLiberada", pesquisaTitulo.getDmNotaLiberada());
    }
    if (classRetorno == TituloParcelaPagar.class) {
      hql.append("order by titu.dtEmissao DESC, titu.idTituloPagar ASC, tipa.idTituloParcelaPagar ASC");

    } else {
      // Receivables are ordered by installment number, whereas payables use the installment id.
      hql.append("order by titu.dtEmissao DESC, titu.idTituloReceber ASC, tipa.nrParcelaReceber ASC");
    }
    return dao.namedQuery(TituloParcelaQueryView.class, hql.toString(), params);
  }

  /**
   * Loads one installment with its title's installments, supplier and company, its carrier, flow
   * account, event and endorsement, and every movement with its accounting, bank and index data.
   * The economic indexes of its own index rows are initialized too, and the movements are then
   * sorted by sequence in place.
   */
  public TituloParcelaPagar getTituloParcelaPagar(Serializable idTituloParcelaPagar)
      throws AntaraException {
    TituloParcelaPagar tituloParcelaPagar = dao.load(TituloParcelaPagar.class,
        idTituloParcelaPagar);
    dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelas());
    dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());
    dao.initialize(tituloParcelaPagar.getTituloPagar().getEmpresa());
    dao.initialize(tituloParcelaPagar.getPortador());
    dao.initialize(tituloParcelaPagar.getContaFluxo());
    dao.initialize(tituloParcelaPagar.getEventoFinanceiro());
    // The event's destination flow account is loaded only when the installment has an event but no
    // flow account of its own.
    if (tituloParcelaPagar.getEventoFinanceiro() != null) {
      if (tituloParcelaPagar.getContaFluxo() == null) {
        dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
      }
    }
    dao.initialize(tituloParcelaPagar.getMovimentosFornecedores());
    for (MovimentoFornecedor movimentoForn : tituloParcelaPagar.getMovimentosFornecedores()) {
      dao.initialize(movimentoForn.getOrigemPreLancamento());
      if (movimentoForn.getOrigemPreLancamento() != null) {
        if (movimentoForn.getOrigemPreLancamento().getPreLancamentosContabeis() != null) {
          for (PreLancamentoContabil preLancamentoContabil : movimentoForn.getOrigemPreLancamento()
              .getPreLancamentosContabeis()) {
            dao.initialize(preLancamentoContabil);
          }
        }
      }
      dao.initialize(movimentoForn.getContaFluxo());
      dao.initialize(movimentoForn.getEventoFinanceiro());
      // Every movement is expected to carry an event here, since its bank operation type is read
      // without a guard.
      dao.initialize(movimentoForn.getEventoFinanceiro().getTipoOperacaoBco());
      dao.initialize(movimentoForn.getSugestaoContabil());
      if (movimentoForn.getSugestaoContabil() != null) {
        dao.initialize(movimentoForn.getSugestaoContabil().getSugestoesContabeisContas());
      }
      dao.initialize(movimentoForn.getTituloParcelaPagar());
      dao.initialize(movimentoForn.getEventoFinanceiro());
      dao.initialize(movimentoForn.getMovimentosFornecedoresIdx());
      if (movimentoForn.getMovimentosFornecedoresIdx() != null) {
        for (MovimentoFornecedorIdx movimentoIdx : movimentoForn.getMovimentosFornecedoresIdx()) {
          dao.initialize(movimentoIdx.getParametroIndexador().getIndiceEconomico());
        }
      }
      dao.initialize(movimentoForn.getMovimentoBancario());
      if (movimentoForn.getMovimentoBancario() != null) {
        // Other supplier movements sharing the bank movement are loaded too. When an account
        // exists, so is the carrier of the account's agency.
        dao.initialize(movimentoForn.getMovimentoBancario().getMovimentosFornecedores());
        dao.initialize(movimentoForn.getMovimentoBancario().getContaCorrente());
        if (movimentoForn.getMovimentoBancario().getContaCorrente() != null) {
          dao.initialize(movimentoForn.getMovimentoBancario().getContaCorrente().getAgencia().getPortador());
        }
      }
      for (MovimentoFornecedorIdx movimentoIdx : movimentoForn.getMovimentosFornecedoresIdx()) {
        dao.initialize(movimentoIdx.getMovimentoFornecedor());
        dao.initialize((movimentoIdx.getParametroIndexador()));
      }
    }
    dao.initialize(tituloParcelaPagar.getEndosso());
    for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
      dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
    }
    // Sorting runs last, on the initialized list, so callers see the movements in ascending
    // sequence.
    ordenarTituloParcelaPagarPorSqMovimentoFornecedor(tituloParcelaPagar);
    return (tituloParcelaPagar);
  }

	/**
	 * Receivable counterpart of getTituloParcelaPagar. It loads the installment with its title
	 * index, customer, company and carrier, and every customer movement with bank, index,
	 * commission, event and accounting data, then sorts the movements by sequence.
	 */
	public TituloParcelaReceber getTituloParcelaReceber(
			Serializable idTituloParcelaReceber) throws AntaraException {
		TituloParcelaReceber tituloParcelaReceber = dao.load(
				TituloParcelaReceber.class, idTituloParcelaReceber);

		dao.initialize(tituloParcelaReceber.getTituloReceber()
				.getIndiceEconomico());
		dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente());
		dao.initialize(tituloParcelaReceber.getTituloReceber().getEmpresa());
		dao.initialize(tituloParcelaReceber.getPortador());
		dao.initialize(tituloParcelaReceber.getMovimentosClientes());

		for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloParcelaReceber
				.getTitulosParcelasRecebIdx()) {
			dao.initialize(tituloParcelaReceberIdx.getParametroIndexador()
					.getIndiceEconomico());
		}

		for (MovimentoCliente movimentoCliente : tituloParcelaReceber
				.getMovimentosClientes()) {
			dao.initialize(movimentoCliente.getCliente());
			dao.initialize(movimentoCliente.getMovimentoBancario());
			if (movimentoCliente.getMovimentoBancario() != null) {
				dao.initialize(movimentoCliente.getMovimentoBancario()
						.getMovimentosClientes());
				dao.initialize(movimentoCliente.getMovimentoBancario()
						.getContaCorrente());
				if (movimentoCliente.getMovimentoBancario().getContaCorrente() != null) {
					dao.initialize(movimentoCliente.getMovimentoBancario()
							.getContaCorrente().getAgencia().getPortador());
				}
			}
			dao.initialize(movimentoCliente.getMovimentosClientesIdx());
			if (movimentoCliente.getMovimentosClientesIdx() != null) {
				for (MovimentoClienteIdx movimentoIdx : movimentoCliente
						.getMovimentosClientesIdx()) {
					dao.initialize(movimentoIdx.getParametroIndexador()
							.getIndiceEconomico());
				}
			}
			dao.initialize(movimentoCliente.getTituloParcelaReceber());
			dao.initialize(movimentoCliente.getMovimentosClientesComissoes());
			dao.initialize(movimentoCliente.getEventoFinanceiro());
			dao.initialize(movimentoCliente.getSugestaoContabil());
			if (movimentoCliente.getSugestaoContabil() != null) {
				dao.initialize(movimentoCliente.getSugestaoContabil()
						.getSugestoesContabeisContas());
			}
		}

		ordenarTituloParcelaReceberPorSqMovimentoCliente(tituloParcelaReceber);

		return tituloParcelaReceber;
	}

	/**
	 * Sorts the installment's own movement list in place by ascending sequence number, so the new
	 * order is visible through the entity. Example: sequences 3, 1, 2 become 1, 2, 3.
	 */
	public void ordenarTituloParcelaPagarPorSqMovimentoFornecedor(
			TituloParcelaPagar tituloParcelaPagar) {
		List<MovimentoFornecedor> listaMovimentoFornecedor = tituloParcelaPagar
				.getMovimentosFornecedores();

		Collections.sort(listaMovimentoFornecedor,
				new Comparator<MovimentoFornecedor>() {

					@Override
					public int compare(MovimentoFornecedor movimento1,
							MovimentoFornecedor movimento2) {

						return movimento1.getSqMovimentoFornecedor().compareTo(
								movimento2.getSqMovimentoFornecedor());
					}
				});
	}

	/**
	 * Same in-place ascending sort for a receivable installment's customer movements by their
	 * sequence.
	 */
	public void ordenarTituloParcelaReceberPorSqMovimentoCliente(
			TituloParcelaReceber tituloParcelaReceber) {
		List<MovimentoCliente> listaMovimentoCliente = tituloParcelaReceber
				.getMovimentosClientes();

		Collections.sort(listaMovimentoCliente,
				new Comparator<MovimentoCliente>() {

					@Override
					public int compare(MovimentoCliente movimento1,
							MovimentoCliente movimento2) {

						return movimento1.getSqMovimentoCliente().compareTo(
								movimento2.getSqMovimentoCliente());
					}
				});
	}

	/**
	 * Each of these initializers creates its BO on the first call and keeps it in the field, so
	 * later calls on the same instance reuse it.
	 */
	private void initializeParametroMaterialBO() {
		if (parametroMaterialBO == null)
			parametroMaterialBO = (ParametroMaterialBO) XMLBusinessFactory
					.create("ParametroMaterialBO");
	}

	private void initializeFeriadoBO() {
		if (feriadoBO == null)
			feriadoBO = (FeriadoBO) XMLBusinessFactory.create("FeriadoBO");
	}

	private void initializeParametroFinanceiroBO() {
		if (parametroFinanceiroBO == null)
			parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory
					.create("ParametroFinanceiroBO");
	}

	private void initializeParametroGeralBO() {
		if (parametroGeralBO == null)
			parametroGeralBO = (ParametroGeralBO) XMLBusinessFactory
					.create("parametroGeralBO");
	}

	/**
	 * Gera um único título a pagar para a nota, com as parcelas de cada
	 * quebra de peso. Sempre o mesmo fornecedor.
	 */
	public void geraTitulosAPagar(NotaFornecedor notaFornecedor,
			List<QuebraPesoEndosso> quebrasPesosEndossos)
			throws AntaraException {

		initializeFeriadoBO();
		initializeParametroFinanceiroBO();

		// Any existing note-title links are replaced by a single new link to a single new title.
		notaFornecedor.setTitulosNotasFornecedores(new ArrayList<>());
		TituloNotaFornecedor tituloNotaFornecedor = new TituloNotaFornecedor();
		tituloNotaFornecedor.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
		tituloNotaFornecedor.setNotaFornecedor(notaFornecedor);
		notaFornecedor.getTitulosNotasFornecedores().add(tituloNotaFornecedor);

		TituloPagar tituloPagar = new TituloPagar();

		tituloPagar.setTitulosNotasFornecedores(new ArrayList<>());
		tituloPagar.getTitulosNotasFornecedores().add(tituloNotaFornecedor);
		tituloNotaFornecedor.setTituloPagar(tituloPagar);

		tituloPagar.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
		tituloPagar.setEmpresa(notaFornecedor.getEmpresa());
		tituloPagar.setFornecedor(notaFornecedor.getEmitente());
		tituloPagar.setNrTituloFornecedor(notaFornecedor
				.getNrNotaFiscalFornecedor());
		tituloPagar.setNrSerieTituloFornecedor(notaFornecedor
				.getNrSerieFornecedor());
		// The title is created unposted and not released; liberaPagamentos is the method that
		// later turns both flags to "S".
		tituloPagar.setDmLancamentoEfetivado("N");
		// The creditor is the person of the first weight break, so the list must hold at least one
		// break.
		tituloPagar.setCredor(quebrasPesosEndossos.get(0).getQuebraPeso()
				.getPessoa());
		tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloPagar.setDmNotaLiberada("N");
		tituloPagar.setIndiceEconomico(notaFornecedor.getIndiceEconomico());
		tituloPagar.setDmTipoMoeda(notaFornecedor.getDmTipoMoeda());
		tituloPagar.setDmAdiantamento("N");
		tituloPagar.setDtEmissao(notaFornecedor.getDtEmissao());

		tituloPagar.setTitulosParcelasPagar(new ArrayList<>());

		ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory
				.create("ParametroIndexadorBO");

		IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory
				.create("IndiceEconomicoBO");

		TituloParcelaPagar tituloParcelaPagar;

		// Installment numbers run through the whole title, because the counter is threaded through
		// every break and both branches. Example: a break with two own parcels gives "1" and "2",
		// and a following break paid in three condition parcels gives "3", "4" and "5".
		int seq = 1;

		for (QuebraPesoEndosso quebraPesoEndosso : quebrasPesosEndossos) {

			// Locks the break's payment condition into the session before its parcels are read.
			dao.lock(quebraPesoEndosso.getCondicaoPagamento());

			// Parameters are read again for each break and checked for existence and carrier
			// before any installment is created for that break.
			ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory
					.create("ParametroFinanceiroBO");

			ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO
					.getThrowingException(tituloPagar.getEmpresa()
							.getCdEmpresa());

			if (parametroFinanceiro == null) {
				throw new BusinessRuleException(
						getTranslation("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
			}

			if (parametroFinanceiro.getPortador() == null) {
				throw new BusinessRuleException(
						getTranslation("PARAMETRO_FINANCEIRO") + ": "
								+ getTranslation("PORTADOR") + " -> "
								+ getTranslation("NAO_CADASTRADO"));
			}

			// Verifica se esta quebra de peso possui parcelas particulares para
			// si.
			if (quebraPesoEndosso.getQuebrasPesosEndossosParcelas() != null
					&& quebraPesoEndosso.getQuebrasPesosEndossosParcelas()
							.size() > 0) {

				for (QuebraPesoEndossoParcela parcela : quebraPesoEndosso
						.getQuebrasPesosEndossosParcelas()) {

					// Own parcels supply the value and due date directly; the expected payment
					// equals the due date with no business-day shift.
					tituloParcelaPagar = TituloPagarFactory
							.criaTituloParcelaPagar(tituloPagar,
									parametroFinanceiro.getPortador(),
									parametroIndexadorBO, indiceBO,
									parametroFinanceiro);

					tituloPagar.getTitulosParcelasPagar().add(
							tituloParcelaPagar);

					// The value must be in place before configuraTituloParcelaPagar runs, because
					// that call converts it into every index row.
					tituloParcelaPagar.setVlTitulo(parcela.getVlTitulo());

					tituloParcelaPagar.setDtVencimento(parcela
							.getDtVencimento());

					tituloParcelaPagar.setDtPrevistaPagamento(parcela
							.getDtVencimento());

					// Configuração da parcela.
					seq = configuraTituloParcelaPagar(notaFornecedor, seq,
							quebraPesoEndosso, tituloParcelaPagar);

					// Each installment gets one entry movement, built with the parcel's own
					// financial event.
					tituloParcelaPagar
							.setMovimentosFornecedores(new ArrayList<>());

					MovimentoFornecedor movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(
							tituloParcelaPagar, parcela.getEventoFinanceiro());

					tituloParcelaPagar.getMovimentosFornecedores().add(
							movimentoFornecedor);
				}
			} else {
				// The running total restarts for each break, so the percentages split each break's
				// paid amount independently.
				BigDecimal totalParcial = new BigDecimal("0");
				
				// Gerar os títulos com base nas parcelas da condição de pagamento
				// (se houver)
				for (ParcelaCondicaoPagto parcelaPagamento : quebraPesoEndosso
						.getCondicaoPagamento().getParcelasCondicoesPagtos()) {

					tituloParcelaPagar = TituloPagarFactory
							.criaTituloParcelaPagar(tituloPagar,
									parametroFinanceiro.getPortador(),
									parametroIndexadorBO, indiceBO,
									parametroFinanceiro);

					tituloPagar.getTitulosParcelasPagar().add(
							tituloParcelaPagar);

					// The due date is the note emission date plus the condition parcel's term in
					// days.
					tituloParcelaPagar.setDtVencimento(notaFornecedor
							.getDtEmissao().plusDays(
									parcelaPagamento.getNrPrazo()));

					// Verifica se a data de vencimento é uma data útil.
					// Se não for localiza a próxima data útil para
					// vencimento.
					tituloParcelaPagar
							.setDtPrevistaPagamento(calculadoraDiasUteis
									.retornaProximaDataUtil(
											tituloParcelaPagar
													.getDtVencimento(),
											notaFornecedor.getEmpresa()));

					// The last condition parcel takes whatever the earlier parcels left, which
					// absorbs rounding. Example: paid 1000.00 over 33.33, 33.33 and 33.34 percent
					// gives 333.30, 333.30 and 1000.00 − 666.60 = 333.40.
					if (parcelaPagamento.eUltimaParcela()) {
						tituloParcelaPagar.setVlTitulo(new Double(
								new BigDecimal(quebraPesoEndosso.getVlPago()
										.toString()).subtract(totalParcial)
										.doubleValue()));
					} else {
						
						// Every parcel except the last is paid amount × percentage ÷ 100 at two
						// decimals, and the rounded value is what accumulates in the running
						// total.
						BigDecimal vlParcela = new BigDecimal(quebraPesoEndosso
								.getVlPago().toString())
								.multiply(
										new BigDecimal(parcelaPagamento
												.getPeParcela().toString()))
								.divide(new BigDecimal("100"), 2, 5);

						tituloParcelaPagar.setVlTitulo(new Double(vlParcela
								.doubleValue()));

						totalParcial = totalParcial.add(vlParcela);
					}

					// Configuração da parcela.
					seq = configuraTituloParcelaPagar(notaFornecedor, seq,
							quebraPesoEndosso, tituloParcelaPagar);

					tituloParcelaPagar
							.setMovimentosFornecedores(new ArrayList<>());

					// In this branch every installment uses the financial event of the current
					// weight break.
					MovimentoFornecedor movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(
							tituloParcelaPagar, quebraPesoEndosso
									.getEventoFinanceiro());

					tituloParcelaPagar.getMovimentosFornecedores().add(
							movimentoFornecedor);
				}
			}
		}
	}

	/**
	 * Finishes an installment built for a weight break: unposted, endorsed to the break's
	 * endorsement person, without accept date, with a short observation and the next number. It
	 * returns the advanced counter; the int parameter is a copy, so callers must store the result.
	 */
	private int configuraTituloParcelaPagar(NotaFornecedor notaFornecedor,
			int seq, QuebraPesoEndosso quebraPesoEndosso,
			TituloParcelaPagar tituloParcelaPagar) throws AntaraException {

		tituloParcelaPagar.setDmLancamentoEfetivado("N");
		tituloParcelaPagar.setEndosso(quebraPesoEndosso.getPessoaEndosso());

		String nmProduto = quebraPesoEndosso.getProduto().getNmProduto();

		// The observation joins piece quantity, the first five characters of the product name,
		// weight and unit price, then keeps at most 30 characters. Example: 10, "PRODUTO X", 250.0
		// and 3.5 give "10 PRODU C/ 250.0 KG x 3.5", 26 characters, kept whole.
		String txObs = quebraPesoEndosso.getQtPele()
				+ " "
				+ nmProduto.substring(0,
						Math.min(5, nmProduto.length())) + " C/ "
				+ quebraPesoEndosso.getVlPeso() + " KG x "
				+ quebraPesoEndosso.getQuebraPeso().getVlUnitario();

		tituloParcelaPagar.setTxObservacao(txObs.substring(0,
				Math.min(30, txObs.length())));

		// The post-increment stores the current counter as the number and advances it for the next
		// installment.
		tituloParcelaPagar.setNrParcela(new Integer(seq++).toString());

		tituloParcelaPagar.setDtAceite(null);

		// Converter os valores para os títulos indexados.
		for (TituloParcelaPagarIdx idx : tituloParcelaPagar
				.getTitulosParcelasPagarIdx()) {

			// Converts the face value at the note emission date from the note's index into each
			// row's index, passing the note's index also as the base argument.
			idx.setVlTitulo(indiceEconomicoBO.converteValor(
					notaFornecedor.getDtEmissao(),
					notaFornecedor.getIndiceEconomico(),
					notaFornecedor.getIndiceEconomico(),
					idx.getParametroIndexador().getIndiceEconomico(),
					tituloParcelaPagar.getVlTitulo()));
		}

		return seq;
	}

    /**
     * Builds the main payable title of a supplier note plus any tax titles, and returns the note's
     * link list. It adds up each item's payable amount, tax and retained IVA, rounds the payable
     * amount to two decimals, splits all three over the payment condition, then appends the
     * tax-supplier titles. The three initializers must run first, because later helpers read the
     * cached BO fields.
     */
    public List<TituloNotaFornecedor> geraTitulosNotasFornecedores(NotaFornecedor notaFornecedor)
            throws AntaraException {
        this.initializeFeriadoBO();
        this.initializeParametroFinanceiroBO();
        this.initializeParametroGeralBO();

        ParametroGeral parametroGeral = this.parametroGeralBO.getParametroGeral(notaFornecedor.getEmpresa());
        // The link list is replaced, so the main title's link always comes first and tax-title
        // links follow it.
        notaFornecedor.setTitulosNotasFornecedores(new ArrayList());

        TituloNotaFornecedor tituloNotaFornecedor = new TituloNotaFornecedor();
        tituloNotaFornecedor.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
        tituloNotaFornecedor.setNotaFornecedor(notaFornecedor);
        notaFornecedor.getTitulosNotasFornecedores().add(tituloNotaFornecedor);

        IndiceEconomico indiceEconomicoEmpresa = this.indiceEconomicoBO.get(notaFornecedor.getEmpresa());

        TituloPagar tituloPagar = TituloPagarFactory.criaTituloPagar(tituloNotaFornecedor, indiceEconomicoEmpresa);

        tituloNotaFornecedor.setTituloPagar(tituloPagar);

        IndiceEconomico indiceEconomico = notaFornecedor.getIndiceEconomico();

        BigDecimal valorAPagar = new BigDecimal("0");

        BigDecimal valorImposto = new BigDecimal("0");
        BigDecimal valorRetencao = new BigDecimal("0");

        // Items without an operation nature contribute nothing to any of the three totals.
        for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {

            if (itemNota.getItemNaturezaOperacao() != null) {
                // IVA mode adds item total, freight, other expenses and insurance, and adds IPI
                // plus ICMS to the tax at 8 decimals.
                if ((parametroGeral != null) && (parametroGeral.getDmUsaIVA() == SimNao.SIM)) {

                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getValorTotal(indiceEconomico).toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlFrete().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlOutrasDespesas().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSeguro().toString()));

                    valorImposto = valorImposto.add(
                            DecimalUtil.somar(
                                    new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIpi().toString()),
                                    new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcms().toString()),
                                    8));

                    // The retained IVA is read from the invoice, not from the item. It is set
                    // rather than summed, so it counts once however many items there are.
                    valorRetencao = new BigDecimal(notaFornecedor.getNotaFornecedorIdx(indiceEconomico).getVlIvaRetenido().toString());

                    // Skipping the rest of the loop body means the nature's deduction flags never
                    // apply to items in IVA mode.
                    continue;
                }

                // Outside IVA mode only billable operation natures add to the amount: total,
                // freight, other expenses, insurance and IPI, minus rural social security, plus
                // ICMS substitution and import tax when present. Tax and retention stay zero in
                // this mode.
                if ("S".equals(itemNota.getItemNaturezaOperacao().getDmFaturamento())) {
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getValorTotal(indiceEconomico).toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlFrete().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlOutrasDespesas().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSeguro().toString()));
                    valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIpi().toString()));
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlPrevidenciaRural().toString()));
                    if (itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcmsSubstituicao() != null) {
                        valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIcmsSubstituicao().toString()));
                    }
                    if (itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoImportacao() != null) {
                        valorAPagar = valorAPagar.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoImportacao().toString()));
                    }
                }

                // Deductions apply to every item with an operation nature, billable or not, each
                // switched by its own flag. Example: a billable item of 1000 with freight 50, IPI
                // 100 and rural security 20 adds 1130; with an IRRF deduction of 15 the item nets
                // 1115.
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzCofins())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlCofins().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzContribuicao())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlContribuicao().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzCsll())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlCsll().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzInss())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlInss().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzIrrf())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlImpostoRenda().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzSestSenat())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlSestSenat().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzIssqn())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlIssqn().toString()));
                }
                if ("S".equals(itemNota.getItemNatureza().getDmDeduzPis())) {
                    valorAPagar = valorAPagar.subtract(new BigDecimal(itemNota.getItemNotaFornecedorIdx(indiceEconomico).getVlPis().toString()));
                }
            }
        }

        // Only the payable amount is rounded here, to two decimals; tax and retention keep their
        // own scale.
        valorAPagar = valorAPagar.setScale(2, 6);

        // The payment condition is locked before criaTituloParcelaPagar reads its parcels.
        dao.lock(notaFornecedor.getCondicaoPagamento());
        criaTituloParcelaPagar(notaFornecedor, tituloPagar, valorAPagar, valorImposto, valorRetencao);

        // Tax titles are built after the main installments, and their links are appended behind
        // the main link.
        List listTitulosFornecedor = criaTitulosImpotos(notaFornecedor);
        notaFornecedor.getTitulosNotasFornecedores().addAll(listTitulosFornecedor);

        return notaFornecedor.getTitulosNotasFornecedores();
    }

    /**
     * Tax titles are generated only when the financial parameter's switch equals SimNao.SIM's
     * value; any other value gives an empty list. The company's registered tax suppliers are
     * copied into a new list before being handed on. This reads the cached parametroFinanceiroBO,
     * so its initializer must have run.
     */
    private List<TituloNotaFornecedor> criaTitulosImpotos(NotaFornecedor notaFornecedor)
    {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(notaFornecedor.getEmpresa().getCdEmpresa());

        List<ImpostoFornecedor> impostosFornecedor = null;
        if (SimNao.SIM.getValue().equals(parametroFinanceiro.getDmGeraTituloImposto())) {
            impostosFornecedor = buscaImpostoFornecedorCadastrado(notaFornecedor.getEmpresa());
            List<ImpostoFornecedor> impostosFornecedorNovos = new ArrayList<>();
            for (ImpostoFornecedor impostoFornecedor : impostosFornecedor) {
                impostosFornecedorNovos.add(impostoFornecedor);
            }
            return criaTituloImposto(notaFornecedor, impostosFornecedorNovos);
        } else {
            return new ArrayList<TituloNotaFornecedor>();
        }
    }

    /**
     * An absent or empty tax-supplier list yields an empty result without calling the builder.
     */
    private List<TituloNotaFornecedor> criaTituloImposto(NotaFornecedor notaFornecedor, List<ImpostoFornecedor> impostosFornecedor)
    {
        if (existeImpostoFornecedor(impostosFornecedor)) {
            return criaTituloPagarImposto(notaFornecedor, impostosFornecedor);
        } else {
            return new ArrayList<TituloNotaFornecedor>();
        }
    }

    private boolean existeImpostoFornecedor(List<ImpostoFornecedor> impostosFornecedor)
    {
        return (impostosFornecedor != null) && (impostosFornecedor.size() > 0);
    }

    /**
     * The example carries only the company, so that is the one property the query-by-example match
     * is driven by.
     */
    private List<ImpostoFornecedor> buscaImpostoFornecedorCadastrado(Empresa empresa)
    {
        ImpostoFornecedor example = new ImpostoFornecedor();

        example.setEmpresa(empresa);

        return impostoFornecedorBO.queryByExample(example);
    }

    /**
     * Splits the payable amount, tax and retention over the note's payment condition. Each parcel
     * except the last takes amount × percentage ÷ 100 at two decimals, and the last takes the
     * remainder. When the note has weight breaks, each condition parcel is split further among the
     * breaks' persons; otherwise it becomes one installment.
     */
    private void criaTituloParcelaPagar(NotaFornecedor notaFornecedor, TituloPagar tituloPagar, BigDecimal valorAPagar, BigDecimal valorImposto,BigDecimal valorRetencao)
    {
        BigDecimal totalParcial = new BigDecimal(0);
        BigDecimal totalParcialImposto = new BigDecimal(0);
        BigDecimal totalParcialRetencao = new BigDecimal(0);

        Iterator<ParcelaCondicaoPagto> iter = notaFornecedor.getCondicaoPagamento().getParcelasCondicoesPagtos().iterator();

        while (iter.hasNext())
        {
            ParcelaCondicaoPagto parcelaCondicaoPagamento = iter.next();

            BigDecimal vlParcelaPagar = new BigDecimal(0);
            BigDecimal vlParcelaImposto = new BigDecimal(0);
            BigDecimal vlParcelaRetencao = new BigDecimal(0);

            // Peeking with hasNext is what identifies the last parcel. Example: 100.00 over three
            // parcels of 33.33% gives 33.33, 33.33 and 100.00 − 66.66 = 33.34.
            if (iter.hasNext()) {
                vlParcelaPagar = valorAPagar.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);
                vlParcelaImposto = valorImposto.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);
                vlParcelaRetencao = valorRetencao.multiply(new BigDecimal(parcelaCondicaoPagamento.getPeParcela().toString())).divide(new BigDecimal("100"), 2, 5);

                totalParcial = totalParcial.add(vlParcelaPagar);
                totalParcialImposto = totalParcialImposto.add(vlParcelaImposto);
                totalParcialRetencao = totalParcialRetencao.add(vlParcelaRetencao);
            } else {
                // the last installment takes the remainder, absorbing rounding differences
                vlParcelaPagar = valorAPagar.subtract(totalParcial);
                vlParcelaImposto = valorImposto.subtract(totalParcialImposto);
                vlParcelaRetencao = valorRetencao.subtract(totalParcialRetencao);
            }

            // Parameters are loaded and validated again for every condition parcel.
            ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO)XMLBusinessFactory.create("ParametroFinanceiroBO");
            ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());

            if (parametroFinanceiro == null) {
                throw new BusinessRuleException(getTranslation("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
            }
            if (parametroFinanceiro.getPortador() == null) {
                throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO") + ": " + getTranslation("PORTADOR") + " -> " + getTranslation("NAO_CADASTRADO"));
            }

            // With weight breaks, each break's price configuration and totals are refreshed, its
            // bonus quantity and value are collected under its person, and the parcel is
            // apportioned over those persons.
            if ((notaFornecedor.getQuebrasPesosNotasFornecedores() != null) && (notaFornecedor.getQuebrasPesosNotasFornecedores().size() > 0)) {
                boolean rateiaPorQt = false;
                BigDecimal vlBonificacao = new BigDecimal(0);
                BigDecimal qtBonificacao = new BigDecimal(0);

                MapaDeTotais conjuntoQtBonf = new MapaDeTotais();
                MapaDeTotais conjuntoVlBonf = new MapaDeTotais();

                for (QuebraPesoNotaFornecedor quebraNota : notaFornecedor.getQuebrasPesosNotasFornecedores()) {
                    // Each break's weight data is locked into the session before its totals are
                    // recomputed.
                    dao.lock(quebraNota.getQuebraPeso());
                    quebraNota.getQuebraPeso().configuraQuebraPeso(quebraNota.getQuebraPeso().getListaPrecoCouroFornecedor(), notaFornecedor.getIndiceEconomico());

                    quebraNota.getQuebraPeso().atualizaTotais();

                    qtBonificacao = qtBonificacao.add(quebraNota.getQuebraPeso().getQtBonificacao());
                    conjuntoQtBonf.put(quebraNota.getQuebraPeso().getPessoa(), quebraNota.getQuebraPeso().getQtBonificacao());

                    vlBonificacao = vlBonificacao.add(quebraNota.getQuebraPeso().getVlTotalBonificacao());
                    conjuntoVlBonf.put(quebraNota.getQuebraPeso().getPessoa(), quebraNota.getQuebraPeso().getVlTotalBonificacao());

                    // A single break with zero bonus value is enough to switch the whole split to
                    // quantities for every person.
                    if (quebraNota.getQuebraPeso().getVlTotalBonificacao().doubleValue() == 0.0D) {
                        rateiaPorQt = true;
                    }

                }

                // The letter suffix and the apportioned running total restart for each condition
                // parcel.
                char letraParcela = 'A';

                BigDecimal vlJaRateado = new BigDecimal(0);

                Iterator i = null;
                if (rateiaPorQt)
                    i = conjuntoQtBonf.entrySet().iterator();
                else {
                    i = conjuntoVlBonf.entrySet().iterator();
                }

                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry)i.next();

                    BigDecimal vlRateio = new BigDecimal(0);

                    // The last person takes the remainder. Example: parcel 300.00 with quantities
                    // 10 and 20 gives 300.00 × 10 ÷ 30 = 100.00, then 300.00 − 100.00 = 200.00.
                    if (!i.hasNext())
                        vlRateio = vlParcelaPagar.subtract(vlJaRateado);
                    else {
                        if (rateiaPorQt) {
                            // A person's share is parcel × that person's quantity ÷ total quantity
                            // at two decimals; the value branch uses bonus values the same way.
                            vlRateio = vlParcelaPagar.multiply(new BigDecimal(((Number)entry.getValue()).doubleValue())).divide(qtBonificacao, 2, 4);
                        }
                        else {
                            vlRateio = vlParcelaPagar.multiply(new BigDecimal(((Number)entry.getValue()).doubleValue())).divide(vlBonificacao, 2, 4);
                        }
                        vlJaRateado = vlJaRateado.add(vlRateio);
                    }

                    TituloParcelaPagar tituloParcelaPagar = TituloPagarFactory.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro.getPortador(), 
                    	(ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO"), (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"),parametroFinanceiro);

                    // Each person's installment value is their share plus the whole parcel tax
                    // minus the whole parcel retention, at 8 decimals; tax and retention
                    // themselves are not apportioned. Example: share 100.00, tax 10.00 and
                    // retention 5.00 give 105.00.
                    tituloParcelaPagar.setVlTitulo(DecimalUtil.subtrair(8, new Number[] { DecimalUtil.somar(new Double(vlRateio.doubleValue()), new Double(vlParcelaImposto.doubleValue()), 8), vlParcelaRetencao }));    
                    tituloParcelaPagar.setVlImposto(new Double(vlParcelaImposto.doubleValue()));
                    tituloParcelaPagar.setVlRetencao(new Double(vlParcelaRetencao.doubleValue()));
                    tituloParcelaPagar.setEndosso((Pessoa)entry.getKey());

                    // This call sets the number from the condition parcel's sequence, so the
                    // letter has to be appended afterwards.
                    configuraPropriedadesParcelaPagar(tituloParcelaPagar, parcelaCondicaoPagamento, notaFornecedor, parametroFinanceiro);

                    // Example: condition parcel sequence 1 split over two persons gives
                    // installments "1A" and "1B".
                    tituloParcelaPagar.setNrParcela(tituloParcelaPagar.getNrParcela() + letraParcela++);

                    tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);
                }
            } else {
                TituloParcelaPagar tituloParcelaPagar = TituloPagarFactory.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro.getPortador(), 
                	(ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO"), (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO"),parametroFinanceiro);

                // Without weight breaks the installment value is parcel amount plus tax minus
                // retention, the same formula as in the split branch.
                tituloParcelaPagar.setVlTitulo(DecimalUtil.subtrair(8, new Number[] { DecimalUtil.somar(new Double(vlParcelaPagar.doubleValue()), new Double(vlParcelaImposto.doubleValue()), 8), vlParcelaRetencao }));
                tituloParcelaPagar.setVlImposto(new Double(vlParcelaImposto.doubleValue()));
                tituloParcelaPagar.setVlRetencao(new Double(vlParcelaRetencao.doubleValue()));

                configuraPropriedadesParcelaPagar(tituloParcelaPagar, parcelaCondicaoPagamento, notaFornecedor, parametroFinanceiro);

                tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);
            }
        }
    }

    /**
     * Completes an installment from its condition parcel: number and type come from the parcel,
     * due date is emission plus term, and expected payment is the next business day. It then
     * converts value, tax and retention into each index row and builds the entry movement, so
     * those three amounts must already be set.
     */
    private TituloParcelaPagar configuraPropriedadesParcelaPagar(TituloParcelaPagar tituloParcelaPagar,
                                                                 ParcelaCondicaoPagto parcelaCondicaoPagamento,
                                                                 NotaFornecedor notaFornecedor,
                                                                 ParametroFinanceiro parametroFinanceiro) throws AntaraException {

        tituloParcelaPagar.setDmLancamentoEfetivado("N");
        tituloParcelaPagar.setNrParcela(parcelaCondicaoPagamento.getSqParcela().toString());
        tituloParcelaPagar.setDmTipoParcela(parcelaCondicaoPagamento.getDmTipoParcela());
        // With automatic acceptance the accept date is the note receipt date and the duplicate
        // flag keeps what the factory set. Otherwise the accept date is cleared and the flag set
        // to "N".
        if ("S".equals(parametroFinanceiro.getDmAceiteAutomatico())) {
            tituloParcelaPagar.setDtAceite(notaFornecedor.getDtRecebimento());
        } else {
            tituloParcelaPagar.setDtAceite(null);
            tituloParcelaPagar.setDmNotaDuplicata("N");
        }
        tituloParcelaPagar.setDtVencimento(notaFornecedor.getDtEmissao().plusDays(parcelaCondicaoPagamento.getNrPrazo().intValue()));
        tituloParcelaPagar.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), notaFornecedor.getEmpresa() ));

        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaFornecedor.getEmpresa());
        for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
            idx.setVlTitulo(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlTitulo()));

            // Missing tax or retention on the installment converts as zero.
            idx.setVlImposto(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlImposto() != null ? tituloParcelaPagar.getVlImposto() : new Double(0)
            ));

            idx.setVlRetencao(indiceEconomicoBO.converteValor(notaFornecedor.getDtEmissao()
                    , indiceEmpresa
                    , notaFornecedor.getIndiceEconomico()
                    , idx.getParametroIndexador().getIndiceEconomico()
                    , tituloParcelaPagar.getVlRetencao() != null ? tituloParcelaPagar.getVlRetencao() : new Double(0)
            ));
        }//for (TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx())


        // The movement list is replaced, so the installment ends with exactly one entry movement.
        tituloParcelaPagar.setMovimentosFornecedores(new ArrayList<MovimentoFornecedor>());

        MovimentoFornecedor movimentoFornecedor;
        // The note's own event wins; otherwise the company's material parameter event is used, and
        // when that is missing too an exception is thrown.
        if (notaFornecedor.getEventoFinanceiro() != null){
            movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar,notaFornecedor.getEventoFinanceiro());
        } else {
            initializeParametroMaterialBO();
            ParametroMaterial parametroMaterial = parametroMaterialBO.get(notaFornecedor.getEmpresa());
            if (parametroMaterial.getEventoFinanceiro() == null ){
                throw I18nExceptionFactory.xNaoPossuiYI18nException("NOTA_FORNECEDOR", "EVENTO_FINANCEIRO");
            }
            movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar,parametroMaterial.getEventoFinanceiro());
        }

        tituloParcelaPagar.getMovimentosFornecedores().add(movimentoFornecedor);

        return tituloParcelaPagar;
    }


    /**
     * Posts and releases every title linked to the note. Titles, installments and movements go to
     * "S", entry and launch dates become the note's receipt date, and each title is saved once. A
     * note without links is left untouched.
     */
    public void liberaPagamentos(NotaFornecedor notaFornecedor) throws AntaraException {
        if (notaFornecedor.getTitulosNotasFornecedores() != null
                &&  notaFornecedor.getTitulosNotasFornecedores().size() > 0) {
            for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()){
                tituloNotaFornecedor.getTituloPagar().setDmLancamentoEfetivado("S");
                tituloNotaFornecedor.getTituloPagar().setDmNotaLiberada("S");
                for(TituloParcelaPagar tituloParcelaPagar :  tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()){
                    tituloParcelaPagar.setDmLancamentoEfetivado("S");
                    tituloParcelaPagar.setDtEntrada(notaFornecedor.getDtRecebimento());
                    for (MovimentoFornecedor movFornecedor : tituloParcelaPagar.getMovimentosFornecedores()){
                        movFornecedor.setDmLancamentoEfetivado("S");
                        movFornecedor.setDtLancamento(notaFornecedor.getDtRecebimento());
                        // A movement without a flow account takes the destination account of the
                        // installment's event, or of the movement's own event when the installment
                        // has none.
                        if (movFornecedor.getContaFluxo() == null){
                            if (tituloParcelaPagar.getEventoFinanceiro() != null){
                                movFornecedor.setContaFluxo(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
                            } else if (movFornecedor.getEventoFinanceiro() != null){
                                movFornecedor.setContaFluxo(movFornecedor.getEventoFinanceiro().getContaFluxoDestino());
                            }
                        }
                    } //for (MovimentoFornecedor movFornecedor : tituloParcelaPagar.getMovimentosFornecedores())
                } //for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar())

                dao.save(tituloNotaFornecedor.getTituloPagar());
            }//for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores())
        } //if (notaFornecedor.getTitulosNotasFornecedores() != null && notaFornecedor.getTitulosNotasFornecedores().size() > 0)
    }

    /**
     * Reverses the titles of a note. It refuses when the receipt date is on or before the payables
     * closing date, then runs the currency-variation date check. Titles, installments and
     * movements go back to "N", and an installment that is not open stops the call. Mode "E" or
     * "C" deletes histories, the link and the title; any other mode only updates the unposted
     * title.
     */
    public void cancelaTitulosAPagar(NotaFornecedor notaFornecedor , String dmCancelaAnula) throws AntaraException{
        initializeParametroFinanceiroBO();
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaFornecedor.getEmpresa().getCdEmpresa());

        // Example: a receipt date equal to the closing date is refused, while one day later passes
        // this check.
        if (parametroFinanceiro != null &&
                parametroFinanceiro.getDtEncerraContasPagar() != null &&
                (notaFornecedor.getDtRecebimento().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) ||
                        notaFornecedor.getDtRecebimento().isEqual(parametroFinanceiro.getDtEncerraContasPagar()))) {
            throw new BusinessRuleException("CONTAS_A_PAGAR_JA_ENCERRADO", true);
        }

        validadorDataVariacaoCambial.validateNotaFornecedor(notaFornecedor,true);

        for (TituloNotaFornecedor tituloNota : notaFornecedor.getTitulosNotasFornecedores()) {
            TituloPagar tituloPagar = tituloNota.getTituloPagar();
            tituloPagar.setDmLancamentoEfetivado("N");
            for (TituloParcelaPagar tituloParcelaPagar : tituloPagar.getTitulosParcelasPagar()) {
                tituloParcelaPagar.setDmLancamentoEfetivado("N");
                // The check runs per installment after its flag has been changed, so earlier
                // installments already hold "N" in memory when the exception is thrown.
                if (!SituacaoTituloParcelaPagarEnum.ABERTO.getValue().equals(tituloParcelaPagar.getDmSituacao())) {
                    throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                }
                for (MovimentoFornecedor mofo : tituloParcelaPagar.getMovimentosFornecedores()) {
                    mofo.setDmLancamentoEfetivado("N");
                }
            }
            // Histories are removed before the link is deleted. The flush after the link deletion
            // sends it to the database before the title delete, and histories are cleared again
            // between the two flushes.
            if ("E".equals(dmCancelaAnula) || "C".equals(dmCancelaAnula)) {
                this.deletaHistoricoTitulo(tituloPagar);

                this.dao.delete(tituloNota);

                dao.flush();
                this.deletaHistoricoTitulo(tituloPagar);

                dao.flush();
                this.dao.delete(tituloPagar);
            } else {
                this.dao.update(tituloPagar);
            }
        }
    }

    /**
     * Builds the unposted credit entry movement of an installment, with sequence 1. Index rows are
     * created for the title's company at emission date. Each takes the installment's index value
     * for the same index when one exists, and a launch value converted from the installment value
     * in the title's index.
     */
    public MovimentoFornecedor criaMovimentoFornecedorNotaEntrada(TituloParcelaPagar tituloParcelaPagar, EventoFinanceiro eventoFinanceiro) throws AntaraException{

        // A fresh IndiceEconomicoBO from the factory is used here, shadowing the injected field.
        IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        IndiceEconomico indiceEmpresaLogada  = indiceEconomicoBO.get(tituloParcelaPagar.getTituloPagar().getEmpresa());
        IndiceEconomico indiceNota = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();

        //Cria Movimento Fornecedor
        MovimentoFornecedor mvtoFornecedor = new MovimentoFornecedor();
        List<MovimentoFornecedorIdx> listMovimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
        listMovimentosFornecedoresIdx = criaMovimentoFornecedorIdx(tituloParcelaPagar.getTituloPagar().getEmpresa(), tituloParcelaPagar.getTituloPagar().getDtEmissao());
        for (MovimentoFornecedorIdx mvtoFornecedorIdx : listMovimentosFornecedoresIdx) {
            mvtoFornecedorIdx.setMovimentoFornecedor(mvtoFornecedor);
            mvtoFornecedorIdx.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
            // Rows whose index has no matching installment row keep the index value that
            // criaMovimentoFornecedorIdx looked up.
            TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(mvtoFornecedorIdx.getIndice());
            if (tituloParcelaPagarIdx != null) {
                mvtoFornecedorIdx.setVlIndEconomico(tituloParcelaPagarIdx.getVlIndEconomico());
            }
            mvtoFornecedorIdx.setVlLancamento(indiceEconomicoBO.converteValor(tituloParcelaPagar.getTituloPagar().getDtEmissao(), indiceEmpresaLogada, indiceNota,
                    mvtoFornecedorIdx.getParametroIndexador().getIndiceEconomico(), tituloParcelaPagar.getVlTitulo(indiceNota)));

        }


        IndiceEconomico indiceEconomico = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        TituloParcelaPagarIdx tituloParcelaPagarIdx = tituloParcelaPagar.getTituloParcelaPagarIdx(indiceEconomico);
        // The installment must have an index row for the title's index. Its rate goes into the
        // event, which carries that index on both ends and the company index as base.
        // CurrencyIdxUpdate then adjusts the rows' vlLancamento from it.
        CurrencyTaxEvent event = new CurrencyTaxEvent(indiceEconomico, tituloParcelaPagarIdx.getVlIndEconomico(), indiceEconomico);
        event.setIndiceBase(indiceEmpresaLogada);
        CurrencyIdxUpdate currencyIdxUpdate = new CurrencyIdxUpdate();
        currencyIdxUpdate.update(event, listMovimentosFornecedoresIdx, "vlLancamento");


        mvtoFornecedor.setMovimentosFornecedoresIdx(listMovimentosFornecedoresIdx);

        mvtoFornecedor.setSqMovimentoFornecedor(new Integer(1));
        mvtoFornecedor.setDmLancamentoEfetivado("N");
        mvtoFornecedor.setDmDebitoCredito(DebitoCredito.CREDITO);
        mvtoFornecedor.setDmLancamentoEstornado("N");
        mvtoFornecedor.setDmConfirmaExportacao("N");
        mvtoFornecedor.setDmNotaDuplicata("D");
        mvtoFornecedor.setDtFluxo(tituloParcelaPagar.getDtPrevistaPagamento());
        mvtoFornecedor.setDtLancamento(tituloParcelaPagar.getDtEntrada());
        mvtoFornecedor.setDtProcessamento(new LocalDate());
        mvtoFornecedor.setEventoFinanceiro(eventoFinanceiro);
        mvtoFornecedor.setTituloParcelaPagar(tituloParcelaPagar);
        mvtoFornecedor.setUsuaIdLancamentoEfetivado(new Integer(1));
        mvtoFornecedor.setUsuarioStamp(tituloParcelaPagar.getUsuarioStamp());
        mvtoFornecedor.setVlJuro(new Double(0));
        mvtoFornecedor.setVlDesconto(new Double(0));
        mvtoFornecedor.setVlAcrescimo(new Double(0));
        mvtoFornecedor.setVlVariacaoAtiva(new Double(0));
        mvtoFornecedor.setVlOutrasDespesas(new Double(0));
        mvtoFornecedor.setVlVariacaoPassiva(new Double(0));
        mvtoFornecedor.setVlIndEconomico(tituloParcelaPagar.getVlIndEconomico());
        mvtoFornecedor.setVlLancamento(tituloParcelaPagar.getVlTitulo());
        // Null tax and retention on the installment are stored as zero on the movement.
        mvtoFornecedor.setVlImposto(tituloParcelaPagar.getVlImposto() != null ? tituloParcelaPagar.getVlImposto() : new Double(0));
        mvtoFornecedor.setVlRetencao(tituloParcelaPagar.getVlRetencao() != null ? tituloParcelaPagar.getVlRetencao() : new Double(0));
        mvtoFornecedor.setVlPago(new Double(0));
        mvtoFornecedor.setIndiceEconomico(indiceNota);


        return mvtoFornecedor;
    }

    /**
     * Lists installments eligible for acceptance conversion: situation '0', not yet converted, on
     * released titles of the company. Supplier range, emission range and index can narrow the
     * list, and each row becomes an unselected ConversaoAceitePagar.
     */
    public List<ConversaoAceitePagar> pesquisaTituloConversaoAceite(ConversaoAceitePagarFilter filter)throws AntaraException{
        // Prepara o HQL
        HQLBuilder hql = new HQLBuilder();
        hql.append("select tipa.idTituloPagar ");
        hql.append("      ,tipa.nrTituloFornecedor ");
        hql.append("      ,tipa.dtEmissao ");
        hql.append("      ,tipp.dtVencimento ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,port.cdPortador ");
        hql.append("      ,port.nmFantasia ");
        hql.append("      ,forn.cdPessoa ");
        hql.append("      ,forn.nmRazaoSocial ");
        hql.append("      ,tippIdx.vlTitulo ");
        hql.append("      ,tippIdx.vlDescontoAcrescimo ");
        hql.append("      ,tipp.vlTitulo ");
        hql.append("      ,tipp.vlDescontoAcrescimo ");
        hql.append("      ,tipp.nrParcela ");
        hql.append("      ,tipp.idTituloParcelaPagar ");
        hql.append("      ,tipa.nrSerieTituloFornecedor ");

        hql.append("from TituloPagar as tipa ");
        hql.append("inner join tipa.titulosParcelasPagar as tipp ");
        hql.append("left join tipp.titulosParcelasPagarIdx as tippIdx ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append("inner join tipp.portador as port ");
        hql.append("inner join tipa.empresa as empr ");
        hql.append("left join tippIdx.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        // The supplier filter is delegated to HQLBuilder's range parser, with the third argument
        // set to true.
        hql.appendParser("forn.cdPessoa", filter.getFornecedores(), true);

        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("   and tipa.dtEmissao between :dtInicial ", filter.getDtInicial());
            hql.append(" and :dtFinal ", filter.getDtFinal());
        }
        if (filter.getIndiceEconomico() != null) {
            // Keeps index rows of the chosen index and installments without rows. Without an index
            // filter the left join returns one row per index row, so an installment can appear
            // more than once.
            hql.append("   and (inec is null or inec.idIndiceEconomico = :idIndice ) ", filter.getIndiceEconomico().getIdIndiceEconomico());
        }
        hql.append("   and tipp.dmSituacao = \'0\'");
        hql.append("   and tipp.dmConvertido = 'N' ");
        hql.append("   and tipa.dmNotaLiberada = 'S' ");
        hql.append("order by tipa.dtEmissao, tipa.nrTituloFornecedor, tipp.nrParcela ");


        List<Object[]> list1 = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

        List<ConversaoAceitePagar> result = new ArrayList<ConversaoAceitePagar>();
        // Values are read by select position, so the select list and these indexes must change
        // together: 13 is the installment number, 14 the installment id and 15 the series.
        for (Object[ ] obj : list1) {
            ConversaoAceitePagar conversaoAceite = new ConversaoAceitePagar();
            conversaoAceite.setDmSelecionada("N");
            conversaoAceite.setIdTituloPagar((Integer)obj[0]);
            conversaoAceite.setIdTituloParcelaPagar((Integer)obj[14]);
            conversaoAceite.setNrTituloFornecedor((String)obj[1]);
            conversaoAceite.setNrParcela((String) obj[13]);
            conversaoAceite.setDtEmissao((LocalDate)obj[2]);
            conversaoAceite.setDtVencimento((LocalDate)obj[3]);
            conversaoAceite.setCdEmpresa((Integer)obj[4]);
            conversaoAceite.setCdPortador((Integer)obj[5]);
            conversaoAceite.setNmPortador((String)obj[6]);
            conversaoAceite.setCdFornecedor((Integer)obj[7]);
            conversaoAceite.setNmFornecedor((String)obj[8]);
            // The indexed value and adjustment are preferred; a null from the left join falls back
            // to the installment's own column. Example: with no index row obj[9] is null, so
            // obj[11] is used.
            conversaoAceite.setVlTitulo(obj[9] != null ? (Double)obj[9] : (Double)obj[11]);
            conversaoAceite.setVlDescontoAcrescimo(obj[10] != null ? (Double)obj[10] : (Double)obj[12]);
            conversaoAceite.setNrSerieTituloFornecedor((String)obj[15]);
            result.add(conversaoAceite);
        }
        return result;
    }


    /**
     * Turns the given title into a new posted, released, non-advance title whose creditor is its
     * supplier and which has no note links. It prepares each installment with an opening movement
     * and saves the title. It then records the pairing with the chosen old installments and
     * liquidates those through the service the financial parameters select, all in one required
     * transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloPagar geraConversaoAceite(TituloPagar tituloPagar, Set<Integer> idTitulosLiquidar, ConversaoAceite conversaoAceite) {
        // Configura propriedades da tituloPagar.
        // Changes the given object in place, so the caller's title gets these flags and loses its
        // links to supplier notes.
        tituloPagar.setDmTipoMoeda("N");
        // The flags are set on the caller's object, so the caller's title carries them as well.
        tituloPagar.setDmNotaLiberada("S");
        tituloPagar.setDmAdiantamento("N");
        tituloPagar.setDmLancamentoEfetivado("S");
        tituloPagar.setCredor(tituloPagar.getFornecedor());
        tituloPagar.setUsuaIdLancamentoEfetivado(conversaoAceite.getUsuarioAntara().getIdUsuario());
        tituloPagar.setTitulosNotasFornecedores(new ArrayList<TituloNotaFornecedor>());

        // Gera o AP da conversão
        for (TituloParcelaPagar tituloParcelaPagar : tituloPagar.getTitulosParcelasPagar()) {
            // configura TituloAPagar
            this.setDadosTituloParcelaPagar(tituloParcelaPagar);
            // gera MovimentoFornecedor de Abertura
            this.criaMovimentoFornecedorAbertura(tituloParcelaPagar, conversaoAceite.getEventoFinanceiroAbertura());
        }

        // Grava TituloPagar
        this.saveTituloPagar(tituloPagar);

        // recupera a lista de parcelas para liquidar
        List<TituloParcelaPagar> listTitulosParcelasAtuais = new ArrayList<TituloParcelaPagar>();
        // The saved title's installments are copied into a separate list that feeds the pairing
        // records.
        for (TituloParcelaPagar tituloParcelaPagar : tituloPagar.getTitulosParcelasPagar()) {
            listTitulosParcelasAtuais.add(tituloParcelaPagar);
        }

        // Gera TituloPagar para liquidar
        List<TituloParcelaPagar> listLiq = criaTituloPagarConversao(listTitulosParcelasAtuais, idTitulosLiquidar);

        // Liquida os AP selecionados
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(tituloPagar.getEmpresa().getCdEmpresa());
        // The parameters are read through the cached BO field, which
        // initializeParametroFinanceiroBO fills when setDadosTituloParcelaPagar runs for an
        // installment.
        LiquidacaoConversaoAceiteService liquidacaoConversaoAceiteService = LiquidacaoConversaoAceiteFactory.get(parametroFinanceiro);
        this.liquidaTituloPagarConversaoAceite(listLiq, liquidacaoConversaoAceiteService, conversaoAceite);

        return tituloPagar;
    }

    /**
     * Resets an installment for a converted title: open, unblocked, unconverted, posted duplicate,
     * with paid, tax and retention zero, accepted and processed today and entered on the title
     * emission date. The due date must already be set, because the expected payment is its next
     * business day; a missing adjustment becomes zero.
     */
    private TituloParcelaPagar setDadosTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        initializeFeriadoBO();
        initializeParametroFinanceiroBO();

        tituloParcelaPagar.setDmVendor("N");
        tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
        tituloParcelaPagar.setDmBloqueado("N");
        tituloParcelaPagar.setDmConvertido("N");
        tituloParcelaPagar.setDmDebitoEmConta("N");
        tituloParcelaPagar.setDmNotaDuplicata("D");
        tituloParcelaPagar.setVlPago(new Double(0));
        tituloParcelaPagar.setVlImposto(new Double(0));
        tituloParcelaPagar.setVlRetencao(new Double(0));
        tituloParcelaPagar.setDmLancamentoEfetivado("S");
        tituloParcelaPagar.setDtAceite(new LocalDate());
        tituloParcelaPagar.setDtEntrada(tituloParcelaPagar.getTituloPagar().getDtEmissao());
        tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
        tituloParcelaPagar.setDtProcessamento(new LocalDate());

        tituloParcelaPagar.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), tituloParcelaPagar.getTituloPagar().getEmpresa()));

        if (tituloParcelaPagar.getVlDescontoAcrescimo() == null)
            tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0));

        return tituloParcelaPagar;
    }

    /**
     * The movement index is the title's own, or the company's when the title has none. After the
     * builder produces the opening movement, each index row is pointed back at it, and the
     * movement takes the opening event and that event's destination flow account.
     */
    public void criaMovimentoFornecedorAbertura(TituloParcelaPagar tituloParcelaPagar,
                                                EventoFinanceiro eventoAbertura) throws AntaraException {
        IndiceEconomico indice = tituloParcelaPagar.getTituloPagar().getIndiceEconomico() == null
                ? indiceEconomicoBO.get(tituloParcelaPagar.getTituloPagar().getEmpresa())
                : tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
        MovimentoFornecedorAberturaBuilder movimentoFornecedorBuilder = new MovimentoFornecedorAberturaBuilder(indice);
        MovimentoFornecedor movimentoFornecedor = movimentoFornecedorBuilder.build(tituloParcelaPagar);
        movimentoFornecedor.getMovimentosFornecedoresIdx().forEach(idx -> idx.setMovimentoFornecedor(movimentoFornecedor));
        movimentoFornecedor.setEventoFinanceiro(eventoAbertura);
        movimentoFornecedor.setContaFluxo(eventoAbertura.getContaFluxoDestino());
    }

    /**
     * Orphans are deleted and flushed before the save, so removed children leave the database
     * before the title is written. AntaraException passes through unchanged; any other exception
     * is wrapped in SystemException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloPagar saveTituloPagar(TituloPagar tituloPagar) throws AntaraException {
        try {
            dao.deleteOrphansFirst(tituloPagar);

            dao.flush();

            dao.save(tituloPagar);
            return tituloPagar;
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Marks each old installment fully paid and converted, dated today, with paid equal to face
     * value, before the liquidation service runs for it. The installment is saved after the
     * service returns.
     */
    public void liquidaTituloPagarConversaoAceite(List<TituloParcelaPagar> list, LiquidacaoConversaoAceiteService liquidacaoConversaoAceiteService, ConversaoAceite conversaoAceite) throws AntaraException {
        try {
            for (TituloParcelaPagar tituloParcelaPagar : list) {
                tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.PAGO_TOTAL.getValue());
                tituloParcelaPagar.setDmConvertido("S");
                tituloParcelaPagar.setDtPagamento(new LocalDate());
                tituloParcelaPagar.setDtAceite(new LocalDate());
                tituloParcelaPagar.setVlPago(tituloParcelaPagar.getVlTitulo());
                liquidacaoConversaoAceiteService.liquidar(tituloParcelaPagar, conversaoAceite);
                dao.save(tituloParcelaPagar);
            }
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Drops from the installment's list every movement that is not a non-reversed credit, then
     * sets the opening movement's reversal flag to "C".
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void cancelaMovimentoAberturaExcluindoDemaisMovtos(TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        try {
            Iterator<MovimentoFornecedor> iterator = tituloParcelaPagar.getMovimentosFornecedores().iterator();
            while (iterator.hasNext()) {
                MovimentoFornecedor movimentoFornecedor = iterator.next();
                // mantem apenas os movimentos de credito nao estornados
                if (movimentoFornecedor.getDmDebitoCredito() != DebitoCredito.CREDITO || !"N".equals(movimentoFornecedor.getDmLancamentoEstornado()))
                    iterator.remove();
            }
            tituloParcelaPagar.getMovimentoAbertura().setDmLancamentoEstornado("C");
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    /**
     * Loads the old installments by id and saves one TituloPagarConversao for every pair of new
     * and old installment, stamped today with the new installment's user. Example: two new
     * installments and three old ones give six records. The loaded old installments are returned.
     */
    private List<TituloParcelaPagar> criaTituloPagarConversao(List<TituloParcelaPagar> listTitulosParcelasAtuais, Set<Integer> idTitulosLiquidado) throws AntaraException {
        try {

            HashMap<String, Object> mapLiquidado = new HashMap<String, Object>();
            StringBuffer hqlLiquidado = new StringBuffer();

            hqlLiquidado.append("select tipp ");
            hqlLiquidado.append("from TituloParcelaPagar as tipp ");
            hqlLiquidado.append("inner join tipp.tituloPagar as tipa ");
            hqlLiquidado.append("inner join tipa.fornecedor as forn ");
            hqlLiquidado.append("inner join tipa.empresa as empr ");

            hqlLiquidado.append("where tipp.idTituloParcelaPagar in (:idTitulosLiquidado) ");
            mapLiquidado.put("idTitulosLiquidado", idTitulosLiquidado);

            List<TituloParcelaPagar> listLiquidado = dao.namedQuery(hqlLiquidado.toString(), mapLiquidado);

            for (TituloParcelaPagar tituloParcelaAtual : listTitulosParcelasAtuais) {
                for (TituloParcelaPagar tituloParcelaLiquidado : listLiquidado) {
                    TituloPagarConversao tituloPagarConversao = new TituloPagarConversao();
                    tituloPagarConversao.setTituloParcelaPagarAtual(tituloParcelaAtual);
                    tituloPagarConversao.setTituloParcelaPagar(tituloParcelaLiquidado);
                    tituloPagarConversao.setDataStamp(DateUtils.truncatedToday());
                    tituloPagarConversao.setUsuarioStamp(tituloParcelaAtual.getUsuarioStamp());

                    dao.save(tituloPagarConversao);
                }
            }
            return listLiquidado;
        } catch (AntaraException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }

    //Retorna uma lista de títulos a partir de uma lista de parcelas a pagar.
    public List<TituloPagar> retornaTitulos(Set<Integer> listIdsSelecionados) throws AntaraException {
        // Without distinct, a title appears once for each selected installment it owns; results
        // are ordered by emission date.
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select tipa ");
        hql.append("from TituloPagar as tipa ");
        hql.append("inner join tipa.titulosParcelasPagar as tipp ");

        hql.append("where tipp.idTituloParcelaPagar in (:listIdsSelecionados) ");
        map.put("listIdsSelecionados", listIdsSelecionados);

        hql.append(" order by tipa.dtEmissao ");

        return dao.namedQuery(hql.toString(), map);
    }

    /**
     * Public variant that builds zeroed installment index rows for a company at a date, using
     * fresh BOs from the factory. The index value is 1 for the company's own index and the stored
     * value otherwise. Returns null when the company's parameter list is null.
     */
    public List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(Empresa empresa, Date data) throws AntaraException {
        ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

        List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);

        List<TituloParcelaPagarIdx> result = null;

        if (list != null) {
            result = new ArrayList<TituloParcelaPagarIdx>();
            IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
            for (ParametroIndexador parametroIndexador : list) {
                TituloParcelaPagarIdx tituloParcelaPagarIdx = new TituloParcelaPagarIdx();

                tituloParcelaPagarIdx.setParametroIndexador(parametroIndexador);

                ValorIndiceEconomico id = new ValorIndiceEconomico();

                id.setDtValorIndEconomico(data);
                id.setIndiceEconomico(parametroIndexador.getIndiceEconomico());

                // o indice da propria empresa vale sempre 1
                Double vlIndEconomico = new Double(1);

                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
                }

                tituloParcelaPagarIdx.setVlIndEconomico(vlIndEconomico);

                tituloParcelaPagarIdx.setVlTitulo(new Double(0));
                tituloParcelaPagarIdx.setVlDescontoAcrescimo(new Double(0));
                tituloParcelaPagarIdx.setVlPago(new Double(0));
                tituloParcelaPagarIdx.setVlImposto(new Double(0));
                tituloParcelaPagarIdx.setVlVariacaoAtiva(new Double(0));
                tituloParcelaPagarIdx.setVlVariacaoPassiva(new Double(0));
                tituloParcelaPagarIdx.setVlRetencao(new Double(0));

                result.add(tituloParcelaPagarIdx);
            }
        }

        return result;
    }

    /**
     * Returns the smallest installment number of the supplier across all titles, or null when
     * there is none. Numbers are strings, so min compares text: "10" sorts before "2".
     */
    public String retornaPrimeiraParcelaFornecedor(Integer cdPessoa) throws AntaraException {
        List<Object> params = new ArrayList<Object>();
        String nrParcela = null;

        StringBuffer hql = new StringBuffer();
        hql.append("select min(tipp.nrParcela) ");
        hql.append("from TituloParcelaPagar as tipp ");
        hql.append("inner join tipp.tituloPagar as tipa ");
        hql.append("inner join tipa.fornecedor as forn ");

        hql.append("where forn.cdPessoa = ? ");
        params.add(cdPessoa);

        List<String> result = dao.query(hql.toString(), params.toArray());

        if (result != null && result.size() > 0) {
            if (result.get(0) != null)
                nrParcela = result.get(0);
        }

        return nrParcela;
    }

    //Verifica se determinado EF possui TipoOperacaoBanco.
    public boolean verificaExistenciaTipoOperacaoBanco(EventoFinanceiro eventoFinanceiro) throws AntaraException {
        // The inner join drops events without an operation type, so any returned row means the
        // event has one.
        List<Object[]> list = new ArrayList<Object[]>();
        StringBuffer hql = new StringBuffer();
        hql.append("select evfi ");
        hql.append("from EventoFinanceiro as evfi ");
        hql.append("inner join evfi.tipoOperacaoBco as tiop ");
        hql.append("where tiop.idTipoOperacaoBco is not null ");
        hql.append("and evfi.idEventoFinanceiro = ? ");

        list = (List<Object[]>) dao.query(hql.toString(), eventoFinanceiro.getIdEventoFinanceiro());

        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * True only when the movement's event has a bank operation type and its bank movement is
     * shared by more than one supplier movement.
     */
    public boolean verificaExistenciaVariosMovimentosFornecedoresVinculados(MovimentoFornecedor movimentoFornecedor) {
        if (verificaExistenciaTipoOperacaoBanco(movimentoFornecedor.getEventoFinanceiro())) {
            MovimentoBancario movimentoBancario = movimentoFornecedor.getMovimentoBancario();

            if (movimentoBancario != null && movimentoBancario.getMovimentosFornecedores().size() > 1)
                return true;
        }

        return false;
    }

    /**
     * Busca por documentos com mesmo nrTitulo, nrSerie, credor, dtEmissao
     *
     * @param tituloPagar
     * @return true se nao existir outro documento com os mesmos dados
     * @throws AntaraException
     */
    public boolean verificaTituloFornecedor(TituloPagar tituloPagar) throws AntaraException {
        // Looks for another title with the same company, number, series, creditor and emission
        // date. An empty or null series is matched as null, and when the title already has an id
        // it is excluded, so editing a title does not collide with itself.
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append("select 1 ");
        hql.append("from TituloPagar as titu ");

        hql.append("where titu.empresa = ? ");
        params.add(tituloPagar.getEmpresa());

        hql.append("and titu.nrTituloFornecedor = ? ");
        params.add(tituloPagar.getNrTituloFornecedor());

        if (tituloPagar.getNrSerieTituloFornecedor() != null && !"".equals(tituloPagar.getNrSerieTituloFornecedor())) {
            hql.append("and titu.nrSerieTituloFornecedor = ? ");
            params.add(tituloPagar.getNrSerieTituloFornecedor());
        } else
            hql.append("and titu.nrSerieTituloFornecedor is null ");

        hql.append("and titu.credor = ? ");
        params.add(tituloPagar.getCredor());

        hql.append("and titu.dtEmissao = ? ");
        params.add(tituloPagar.getDtEmissao());

        if (tituloPagar.getIdTituloPagar() != null) {
            hql.append("and titu.idTituloPagar <> ? ");
            params.add(tituloPagar.getIdTituloPagar());
        }

        List<Object> result = dao.query(hql.toString(), params.toArray());
        if (result != null && result.size() > 0)
            return false;

        return true;

    }

    /**
     * Loads the note links of a title and initializes supplier, parcels, each installment's index
     * rows with their indexes, the note issuer and the economic indexes of the note's index rows.
     */
    public List<TituloNotaFornecedor> getTitulosNotasFornecedor(TituloPagar tituloPagar) throws AntaraException {

        DetachedCriteria criteria = DetachedCriteria.forClass(TituloNotaFornecedor.class);
        criteria.add(Restrictions.eq("tituloPagar", tituloPagar));

        List<TituloNotaFornecedor> result = (List<TituloNotaFornecedor>) dao.findByDetachedCriteria(criteria);

        if (result != null) {
            for (TituloNotaFornecedor tituloNotaFornecedor : result) {
                dao.initialize(tituloNotaFornecedor.getTituloPagar().getFornecedor());
                dao.initialize(tituloNotaFornecedor.getTituloPagar().getTitulosParcelas());
                for (TituloParcelaPagar tituloParcelaPagar : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
                    dao.initialize(tituloParcelaPagar);
                    for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
                        dao.initialize(tituloParcelaPagarIdx.getParametroIndexador());
                        dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
                    }
                }

                dao.initialize(tituloNotaFornecedor.getNotaFornecedor().getEmitente());
                if (tituloNotaFornecedor.getNotaFornecedor().getNotasFornecedoresIdx() != null)
                    for (NotaFornecedorIdx notaFornecedorIdx : tituloNotaFornecedor.getNotaFornecedor().getNotasFornecedoresIdx())
                        dao.initialize(notaFornecedorIdx.getParametroIndexador().getIndiceEconomico());
            }
        }

        return result;
    }

    /**
     * Returns true exactly when dao.query yields null; any list, empty or not, gives false.
     */
    public boolean getTitulosNotasFornecedor(Pessoa fornecedor, Integer idNotaFornecedor) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select tinf ");
        hql.append("from TituloNotaFornecedor as tinf ");
        hql.append("inner join tinf.tituloPagar as tipa ");
        hql.append("inner join tinf.notaFornecedor as nofo ");
        hql.append("where tipa.fornecedor = ? ");

        params.add(fornecedor);
        hql.append( " and nofo.idNotaFornecedor = ? " );
        params.add(idNotaFornecedor);

        return ( dao.query(hql.toString(), params.toArray())==null );
    }

    /**
     * Validation runs before the delete, so a refused unlink leaves the link in place.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloNotaFornecedor removeVinculoTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa) throws AntaraException {
        validateDesvincularTituloNota(tituloNotaFornecedor, empresa);
        dao.delete(tituloNotaFornecedor);
        return tituloNotaFornecedor;
    }

    /**
     * Refuses when the financial parameter forbids links to released notes ("N") and the note is
     * released ("S").
     */
    private void validateDesvincularTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa) throws BusinessRuleException {
        if("N".equals(getParametroFinanceiro(empresa).getDmVinculaTituloNotaLiberada()) &&
                "S".equals(tituloNotaFornecedor.getNotaFornecedor().getDmNotaLiberada()))
            throw new BusinessRuleException(DefaultMessages.get("NOTA_NAO_PODE_ESTAR_LIBERADA") + "! " +
                    DefaultMessages.get("NOTA_FORNECEDOR") + ": " + tituloNotaFornecedor.getNotaFornecedor().getNrNotaFiscal() + ". \n" +
                    DefaultMessages.get("PARAMETRO_FINANCEIRO_NAO_PERMITE"));
    }

    /**
     * Adiciona um vinculo de NF e TP
     * se nota fornecedor jah estah adicionada, nao deve poder ser adicionada novamente
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public TituloNotaFornecedor vinculaTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
        // Validation runs first, and only a link that passes it is saved.
        validateVincularTituloNota(tituloNotaFornecedor, empresa, indiceEconomico);
        dao.save(tituloNotaFornecedor);
        return tituloNotaFornecedor;
    }

    private void validateVincularTituloNota(TituloNotaFornecedor tituloNotaFornecedor, Empresa empresa, IndiceEconomico indiceEconomico) throws BusinessRuleException {
        //se prop eh false e nota esta liberada, nao deve permitir vincular
        if("N".equals(getParametroFinanceiro(empresa).getDmVinculaTituloNotaLiberada()) &&
           "S".equals(tituloNotaFornecedor.getNotaFornecedor().getDmNotaLiberada()))
            throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_FINANCEIRO_NAO_PERMITE_VINCULAR_TITULO_COM_NOTA_LIBERADA"));

        // A link to the same note id on the very same title object counts as a duplicate.
        for(TituloNotaFornecedor tituloNotaForn: tituloNotaFornecedor.getTituloPagar().getTitulosNotasFornecedores())
            if( (tituloNotaForn.getNotaFornecedor().getIdNotaFornecedor().intValue() == tituloNotaFornecedor.getNotaFornecedor().getIdNotaFornecedor().intValue()) &&
                (tituloNotaForn.getTituloPagar() == tituloNotaFornecedor.getTituloPagar()) )
                throw new BusinessRuleException(DefaultMessages.get("VINCULO_JA_EXISTE"));

        // The value check runs last, after the parameter and duplicate checks have passed.
        validateValues(tituloNotaFornecedor, indiceEconomico);
    }

    /**
     * Sums, in the given index, the values of the notes already linked to the title plus the new
     * note's value (null counts as zero), at two decimals. It refuses when that sum exceeds the
     * title's installment total in the same index. Example: linked 600.00 and new note 500.00
     * against installments of 1000.00 give 1100.00, which is refused.
     */
    private void validateValues(TituloNotaFornecedor tituloNotaFornecedor,
                                IndiceEconomico indiceEconomico)
            throws BusinessRuleException {

        List<TituloNotaFornecedor> titulosNotasForn = new ArrayList<TituloNotaFornecedor>();
        titulosNotasForn = getTitulosNotasFornecedor(tituloNotaFornecedor
                .getTituloPagar());

        Double vlTotalItensVinculados = new Double(0);

        for (TituloNotaFornecedor tituloNotaForn : titulosNotasForn) {
            vlTotalItensVinculados = DecimalUtil.somar(vlTotalItensVinculados, tituloNotaForn.getNotaFornecedor().getVlNotaIndexador(indiceEconomico), 2);
        }

        Double vlTotalNotaFornecedor = tituloNotaFornecedor.getNotaFornecedor().getVlNotaIndexador(indiceEconomico) == null ?
                0.0 : tituloNotaFornecedor.getNotaFornecedor().getVlNotaIndexador(indiceEconomico).doubleValue();
        Double vlTotal = DecimalUtil.somar(vlTotalNotaFornecedor, vlTotalItensVinculados, 2);


        if (vlTotal > tituloNotaFornecedor.getTituloPagar()
                .getVlTotalParcelas(indiceEconomico)) {
            throw new BusinessRuleException(
                    DefaultMessages.get("VALOR_TOTAL_DOS_ITENS_VINCULADOS_MAIOR_QUE_VALOR_TOTAL_DO_TITULO")
                            + "\n"
                            + DefaultMessages.get("VALOR_NOTA")
                            + ": "
                            + vlTotalNotaFornecedor);
        }

    }

    /**
     * Creates the BO on first use and returns the company's parameters through
     * getThrowingException.
     */
    private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) {
        initializeParametroFinanceiroBO();
        return parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());
    }

    /**
     * Finds open installments (situation '0'), posted, on released titles, leaving out those held
     * by a remittance. Supplier, payment mode, title number and emission, due and expected-payment
     * ranges are optional. The map supplies both the switches and the bound values, so each key
     * used is also its placeholder name. Distinct removes duplicates from the movement join.
     */
    public List<TituloParcelaPagar> buscaTituloParcelaPagarParaRemessa(
            HashMap<String, Object> params, Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct papa  ");
        hql.append("from TituloParcelaPagar as papa ");
        hql.append("inner join papa.tituloPagar as tipa ");
        hql.append("inner join papa.movimentosFornecedores as mofo ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append("where 1=1 ");

        // excludes installments already linked to a remittance that is still in use
        hql.append("and not exists (select titu ");
        hql.append("				from RemessaTituloPagar  as reti ");
        hql.append("				inner join reti.remessaPagamento as rema ");
        hql.append("				inner join reti.tituloParcelaPagar as titu ");
        hql.append("				where titu.idTituloParcelaPagar = papa.idTituloParcelaPagar and  ");
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ) ");

        hql.append("and papa.dmSituacao = '0' ");
        hql.append("and papa.dmLancamentoEfetivado = 'S' ");
        hql.append("and tipa.dmNotaLiberada = 'S'  ");

        if (params.get("CD_FORNECEDOR") != null) {
            hql.append("and forn.cdPessoa = :CD_FORNECEDOR ");
        }
        if (params.get("MODALIDADE_PAGAMENTO") != null) {
            hql.append(" and papa.modalidadePagamento = :MODALIDADE_PAGAMENTO ");
        }
        if (params.get("NR_TITULO_FORNECEDOR") != null
                && !"".equals(params.get("NR_TITULO_FORNECEDOR"))) {
            hql.append("and tipa.nrTituloFornecedor = :NR_TITULO_FORNECEDOR ");
        }
        if (params.get("DATA_EMISSAO_INICIAL") != null
                && params.get("DATA_EMISSAO_FINAL") != null) {
            hql.append("and tipa.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }
        if (params.get("DATA_VENCIMENTO_INICIAL") != null
                && params.get("DATA_VENCIMENTO_FINAL") != null) {
            hql.append("and papa.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }
        if (params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null
                && params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null) {
            hql.append("and papa.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }

        List<TituloParcelaPagar> result = dao.namedQuery(hql.toString(), params);
        // Every hit is initialized with the associations that remittance processing reads.
        for (TituloParcelaPagar tituloParcelaPagar : result) {
            inicializarTituloParcelaPagar(tituloParcelaPagar);
        }

        return result;
    }

    /**
     * True when the installment belongs to a remittance matched by the same situation clause that
     * keeps installments out of new remittances. dao.uniqueResult returns the single match, or
     * null when there is none.
     */
    public Boolean tituloPertencenteRemessaAberta(
            TituloParcelaPagar tituloParcelaPagar) throws AntaraException {
        StringBuilder query = new StringBuilder();

        query.append("select titu ");
        query.append("from RemessaTituloPagar  as reti ");
        query.append("inner join reti.remessaPagamento as rema ");
        query.append("inner join reti.tituloParcelaPagar as titu ");
        query.append("where (rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2' )) ");
        query.append("and titu.idTituloParcelaPagar = ? ");

        TituloParcelaPagar result = (TituloParcelaPagar) dao.uniqueResult(
                query.toString(), tituloParcelaPagar.getIdTituloParcelaPagar());

        if (result != null) {
            return true;
        }
        return false;
    }

    /**
     * Shared query behind the liquidation searches: posted installments not in situation '2', on
     * released titles, with an accept date and not held by a remittance, plus optional filters
     * from the map. Ranges for supplier, carrier, events and companies are turned into HQL by
     * HQLRangeParser.
     */
    private List<TituloParcelaPagar> queryTituloParcelaPagar(HashMap<String, Object> params,
                                                             Empresa empresaFiltro, Empresa empresaLogada)
            throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select distinct papa  ");
        hql.append("from TituloParcelaPagar as papa ");
        hql.append("left join papa.portador as port ");
        hql.append("inner join papa.tituloPagar as tipa ");
        hql.append("inner join papa.movimentosFornecedores as mofo ");
        hql.append("inner join tipa.fornecedor as forn ");
        hql.append(" left join mofo.eventoFinanceiro as enfi ");
        hql.append("where 1=1 ");
        hql.append(" and not exists (select titu ");
        hql.append("				from RemessaTituloPagar  as reti ");
        hql.append("				inner join reti.remessaPagamento as rema ");
        hql.append("				inner join reti.tituloParcelaPagar as titu ");
        hql.append("				where titu = papa and  ");
        hql.append("				(rema.dmSituacao <> 'C' or (rema.dmSituacao = 'R' and titu.dmSituacao <> '2') )");
        hql.append("\t\t \t\t                 ) ");
        hql.append("and papa.dmSituacao <> '2' ");

        hql.append("and papa.dmLancamentoEfetivado = 'S' ");
        hql.append("and tipa.dmNotaLiberada = 'S'  ");
        hql.append("and papa.dtAceite is not null ");

        IndiceEconomico indiceEmpresaLogada = indiceEconomicoBO.get(empresaLogada);
        if (params.get("ID_INDICE_ECONOMICO_FILTRO") != null) {
            Integer idIndiceFiltro = (Integer) params.get("ID_INDICE_ECONOMICO_FILTRO");
            // When the filter index equals the logged company's index, titles without an index
            // also match.
            if (idIndiceFiltro.intValue() == indiceEmpresaLogada.getIdIndiceEconomico().intValue()) {
                hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO) ");
            }else{
                hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO ");
            }
        }

        // The supplier value may be any object; its text form feeds the range parser.
        String cdsFornecedores = params.get("CD_FORNECEDOR") == null? "" : params.get("CD_FORNECEDOR").toString();
        if (StringUtils.isNotBlank(cdsFornecedores) ){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa",cdsFornecedores,true);
            hql.append(" and " + parser.hql());
        }
        if (params.get("NR_TITULO_FORNECEDOR") != null
                && !"".equals(params.get("NR_TITULO_FORNECEDOR"))) {
            hql.append("and tipa.nrTituloFornecedor = :NR_TITULO_FORNECEDOR ");
        }
        if (params.get("VALOR_TITULO_FORNECEDOR") != null) {
            hql.append("and papa.vlTitulo = :VALOR_TITULO_FORNECEDOR ");
        }
        if (params.get("DATA_EMISSAO_INICIAL") != null
                && params.get("DATA_EMISSAO_FINAL") != null) {
            hql.append("and tipa.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
        }
        if (params.get("DATA_VENCIMENTO_INICIAL") != null
                && params.get("DATA_VENCIMENTO_FINAL") != null) {
            hql.append("and papa.dtVencimento between :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
        }
        if (params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null
                && params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null) {
            hql.append("and papa.dtPrevistaPagamento between  :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
        }
        if(params.get("TIPO_PARCELA") != null){
            hql.append(" and papa.dmTipoParcela = :TIPO_PARCELA ");
        }
        if (params.get("PORTADOR") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("port.cdPortador",(String)params.get("PORTADOR"),true);
            hql.append(" and " + parser.hql());
        }
        if (params.get("EVENTOS_FINANCEIROS") != null) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("enfi.cdEventoFinanceiro", (String) params.get("EVENTOS_FINANCEIROS"), false);
            hql.append(" and " + parser.hql());
        }
        // A company range in CDS_EMPRESAS wins over empresaFiltro. Only in the latter case is
        // EMPRESA put into the caller's map, overwriting any earlier value, which is how
        // buscaTituloParcelaPagarEmpresas reuses one map per company.
        if (StringUtils.isNotBlank((String) params.get("CDS_EMPRESAS"))) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tipa.empresa.cdEmpresa",(String) params.get("CDS_EMPRESAS"), true);
            hql.append(" and " + parser.hql());
        } else if(empresaFiltro != null) {
            params.put("EMPRESA", empresaFiltro);
            hql.append("and tipa.empresa = :EMPRESA ");
        }

        List<TituloParcelaPagar> result = dao.namedQuery(hql.toString(), params);
        for (TituloParcelaPagar tituloParcelaPagar : result) {
            inicializarTituloParcelaPagar(tituloParcelaPagar);
        }
        return result;
    }

    /**
     * Builds a liquidation bean for each installment found for one company. Conversions of zero
     * into every currency give the template index rows for MovimentoLiquidacaoBuilder. Each bean
     * then gets its installment and that installment's open balance in every currency.
     */
    public List<MovimentoFornecedorLiquidacao> buscaTituloParcelaPagar(
            HashMap<String, Object> params, Empresa empresaFiltro, Empresa empresaLogada,
            IndiceEconomico indiceEconomico) throws AntaraException {

        // This local shadows the field of the same name, which stays untouched.
        List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(
                empresaFiltro, indiceEconomico, new Double(0), new LocalDate());

        List<MovimentoFornecedorLiquidacao> resultMovimentos = new ArrayList<>();
        List<TituloParcelaPagar> resultQuery =
                queryTituloParcelaPagar(params, empresaFiltro, empresaLogada);

        for (TituloParcelaPagar tituloParcelaPagar : resultQuery) {
            MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao =
                    new MovimentoFornecedorLiquidacao();
            movimentoFornecedorLiquidacao = MovimentoLiquidacaoBuilder
                    .criaMovimentoFornecedorLiquidacao(valoresConvertidos);
            movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
            calculaSaldoTituloParcelaPagar(movimentoFornecedorLiquidacao);
            resultMovimentos.add(movimentoFornecedorLiquidacao);
        }
        return resultMovimentos;
    }

    /**
     * Per-company version: runs the shared query once per company, in list order, with that
     * company's template conversions, and concatenates the beans.
     */
    public List<MovimentoFornecedorLiquidacao> buscaTituloParcelaPagarEmpresas(
            HashMap<String, Object> params, List<Empresa> empresas, Empresa empresaLogada,
            IndiceEconomico indiceEconomicoEmpresaLogada) throws AntaraException {

        List<MovimentoFornecedorLiquidacao> resultMovimentos = new ArrayList<>();
        int sizeEmpresa = empresas.size();
        for (int count = 0; count < sizeEmpresa; count++) {
            Empresa empresaFiltro = empresas.get(count);
            List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO
                    .converteTodasMoedas(empresaFiltro, indiceEconomicoEmpresaLogada, new Double(0),
                    new LocalDate());

            List<TituloParcelaPagar> resultQuery = queryTituloParcelaPagar(params, empresaFiltro,
                    empresaLogada);

            for (TituloParcelaPagar tituloParcelaPagar : resultQuery) {
                MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao =
                        new MovimentoFornecedorLiquidacao();
                movimentoFornecedorLiquidacao = MovimentoLiquidacaoBuilder
                        .criaMovimentoFornecedorLiquidacao(valoresConvertidos);
                movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);
                calculaSaldoTituloParcelaPagar(movimentoFornecedorLiquidacao);
                resultMovimentos.add(movimentoFornecedorLiquidacao);
            }
        }
        return resultMovimentos;
    }

    /**
     * Balance = (face value + discount/surcharge) − paid, taken from the index row of the title's
     * index (the company's when the title has none) at two decimals. It is then converted into
     * every currency of the company and written into both the launch and paid values of the bean's
     * matching row. Example: 1000.00 + (−50.00) − 300.00 = 650.00.
     */
    private void calculaSaldoTituloParcelaPagar(MovimentoFornecedorLiquidacao bean) {
        Empresa empresa = bean.getTituloParcelaPagar().getTituloPagar().getEmpresa();

        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
        IndiceEconomico indiceTitulo = bean.getTituloParcelaPagar().getTituloPagar()
                .getIndiceEconomico() == null ? indiceEmpresa:
                bean.getTituloParcelaPagar().getTituloPagar().getIndiceEconomico();
        TituloParcelaPagarIdx tituloParcelaPagarIdx =
                bean.getTituloParcelaPagar().getTituloParcelaPagarIdx(indiceTitulo);

        double vlTitulo = DecimalUtil.somar(tituloParcelaPagarIdx.getVlTitulo(),
                tituloParcelaPagarIdx.getVlDescontoAcrescimo(), 2);

        double saldo = DecimalUtil.subtrair(vlTitulo, tituloParcelaPagarIdx.getVlPago(), 2);
        List<ValorIndiceConvertido> moedas = indiceEconomicoBO.converteTodasMoedas(empresa,
                indiceTitulo, saldo, new LocalDate());

        for (ValorIndiceConvertido valorIndiceConvertido : moedas) {
            bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico())
                    .setVlLancamento(valorIndiceConvertido.getValor());
            bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico())
                    .setVlPago(valorIndiceConvertido.getValor());
        }

    }

    /**
     * Initializes what remittance and liquidation code reads from an installment: carrier, index
     * rows, payment mode, and the title with creditor, company, supplier city and state,
     * commissions, note links and installments. For each movement it initializes the event, bank
     * movement, account, index rows, origin, suggestion and installment.
     */
    private void inicializarTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar)
            throws PersistenceMechanismException {
        this.dao.initialize(tituloParcelaPagar.getPortador());
        this.dao.initialize(tituloParcelaPagar.getTitulosParcelasPagarIdx());
        this.dao.initialize(tituloParcelaPagar.getTituloPagar());
        this.dao.initialize(tituloParcelaPagar.getMovimentosFornecedores());
        this.dao.initialize(tituloParcelaPagar.getModalidadePagamento());

        if (tituloParcelaPagar.getTituloPagar() != null) {
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getCredor());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getEmpresa());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor());
            // The supplier is expected to have a city, since its federative unit is read without a
            // guard.
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor().getCidade());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getFornecedor().getCidade()
                    .getUnidadeFederativa());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getMovimentosComissoesPagar());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosNotasFornecedores());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelas());
            this.dao.initialize(tituloParcelaPagar.getTituloPagar().getTitulosParcelasPagar());
        }

        if (tituloParcelaPagar.getMovimentosFornecedores() != null) {
            for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar
                    .getMovimentosFornecedores()) {
                this.dao.initialize(movimentoFornecedor.getEventoFinanceiro());
                MovimentoBancario movimentoBancario = movimentoFornecedor.getMovimentoBancario();
                this.dao.initialize(movimentoBancario);

                if (movimentoBancario != null) {
                    this.dao.initialize(movimentoBancario.getContaCorrente());
                }
                this.dao.initialize(movimentoFornecedor.getMovimentosFornecedoresIdx());

                if (movimentoFornecedor.getMovimentosFornecedoresIdx() != null) {
                    for (MovimentoFornecedorIdx movimentoFornecedorIdx : movimentoFornecedor
                            .getMovimentosFornecedoresIdx()) {
                        this.dao.initialize(movimentoFornecedorIdx.getParametroIndexador());
                    }
                }

                this.dao.initialize(movimentoFornecedor.getOrigemPreLancamento());
                this.dao.initialize(movimentoFornecedor.getSugestaoContabil());
                this.dao.initialize(movimentoFornecedor.getTituloParcelaPagar());
            }
        }

        if (tituloParcelaPagar.getTitulosParcelasPagarIdx() != null) {
            for (TituloParcelaPagarIdx titulosParcelasPagarIdx : tituloParcelaPagar
                    .getTitulosParcelasPagarIdx()) {
                this.dao.initialize(titulosParcelasPagarIdx.getParametroIndexador());
                this.dao.initialize(titulosParcelasPagarIdx.getParametroIndexador()
                        .getIndiceEconomico());
            }
        }

    }


	/*
	 * Método que carrega movimentos idx convertendo os valores pra moeda do
	 * movimento bancário
	 */
	public List<MovimentoFornecedorIdx> carregaMovimentoFornecedorIdx(MovimentoFornecedorLiquidacao bean,
			Empresa empresaLogada, String nomeValorCarregar, Double valor) {

		// Fills one field of the bean's index rows, chosen by nomeValorCarregar, with valor
		// converted today from the current-account index into each row's index, with the company's
		// index as base. An unknown name adds the rows unchanged.
		List<MovimentoFornecedorIdx> lista = new ArrayList<MovimentoFornecedorIdx>();
		IndiceEconomico indice = indiceEconomicoBO.get(empresaLogada);
		IndiceEconomico indiceContaCorrente = bean.getContaCorrente().getIndiceEconomico();

		// The cached list is built once per instance; only its list of indexes matters below,
		// because each value is converted again from valor.
		if (valoresConvertidos == null) {
			valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indice, valor, new LocalDate());
		}

		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			// pega o movimento fornecedor com o index da moeda
			MovimentoFornecedorIdx idx = bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico());

			// Example: with nomeValorCarregar "VALOR_JURO" only vlJuro is set on each row, and the
			// other amounts keep their values.
			Double valorAtualizado = indiceEconomicoBO.converteValor(new LocalDate(), indice, indiceContaCorrente,
					valorIndiceConvertido.getIndiceEconomico(), valor);
			if ("VALOR_LANCAMENTO".equals(nomeValorCarregar)) {
				idx.setVlLancamento(valorAtualizado);
			}
			if ("VALOR_ACRESCIMO".equals(nomeValorCarregar)) {
				idx.setVlAcrescimo(valorAtualizado);
			}
			if ("VALOR_DESCONTO".equals(nomeValorCarregar)) {
				idx.setVlDesconto(valorAtualizado);
			}
			if ("VALOR_JURO".equals(nomeValorCarregar)) {
				idx.setVlJuro(valorAtualizado);
			}
			if ("VALOR_OUTRAS_DESPESAS".equals(nomeValorCarregar)) {
				idx.setVlOutrasDespesas(valorAtualizado);
			}
			if ("VALOR_PAGAMENTO".equals(nomeValorCarregar)) {
				idx.setVlPago(valorAtualizado);
			}
			lista.add(idx);
		}

		return lista;
	}


	/*
	 * Retorna o próximo sequencial (máximo + 1) dos movimentosFornecedores da
	 * parcela de um título
	 */
	public Integer getProximaSq(TituloParcelaPagar bean) throws AntaraException {
		// Returns the highest movement sequence of the installment plus one. Example: sequences 1,
		// 2 and 5 give 6.
		StringBuffer hql = new StringBuffer();

		hql.append("select max (mofo.sqMovimentoFornecedor)  ");
		hql.append("from TituloParcelaPagar as tipp  ");
		hql.append("inner join tipp.movimentosFornecedores as mofo ");
		hql.append("where tipp.idTituloParcelaPagar =  ? ");
		Integer seq = (Integer) dao.uniqueResult(hql.toString(), bean.getIdTituloParcelaPagar());

		return seq + 1;
	}


	/**
	 * Here tipa is the installment alias. The first installment paid through a movement of the
	 * given cheque is returned, or null when there is none.
	 */
	public TituloParcelaPagar getTituloPagarByChequeEmitido(Integer idChequeEmitido) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select tipa ");
		hql.append("from MovimentoFornecedor as mofo ");
		hql.append(" inner join mofo.tituloParcelaPagar as tipa ");
		hql.append(" inner join tipa.tituloPagar as titu ");
		hql.append(" inner join mofo.movimentoBancario as moba ");
		hql.append(" inner join moba.chequeEmitido as chem ");
		hql.append("where chem.idChequeEmitido = ? ");

		List<TituloParcelaPagar> result = dao
				.query(hql.toString(), idChequeEmitido);
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		return null;
	}


	/**
	 * Lists supplier movements whose bank movement is shared with at least one other supplier
	 * movement, optionally by bank date range and amount. Grouping by every movement column keeps
	 * one row per movement.
	 */
	public List<MovimentoFornecedor> buscaMovimentoBancarioLiquidacaoEmLote(HashMap<String, Object> params) {
		// Movimentos bancários ligados a um PagamentoDiverso ficam fora da
		// apuração

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct mofo ");
		hql.append("from MovimentoFornecedor as mofo ");
		hql.append("inner join mofo.movimentoBancario moba ");
		hql.append("inner join mofo.tituloParcelaPagar as papa ");
		hql.append("inner join papa.tituloPagar as tipa ");
		hql.append("left join mofo.movimentosFornecedoresIdx as mfix ");
		hql.append("where not exists (select moba2 from PagamentoDiverso as padi ");
		hql.append("\t\t\t\tinner join padi.movimentoBancario as moba2 ");
		hql.append("\t\t\t\twhere moba2 = moba) ");
		hql.append(" and moba.movimentosFornecedores.size > 1 ");

		if (params.get("DATA_INICIAL") != null && params.get("DATA_FINAL") != null) {
			hql.append(" and moba.dtMovimentoBancario between :DATA_INICIAL and :DATA_FINAL ");
		}

		// The literal 0.00 boxes to a Double, so only a Double zero turns the amount filter off.
		if (params.get("VALOR_MOVIMENTO") != null && !params.get("VALOR_MOVIMENTO").equals(0.00)) {
			hql.append(" and moba.vlMovimentoBancario = :VALOR_MOVIMENTO ");
		}

		hql.append(" group by " + dao.createGroupByForBean(MovimentoFornecedor.class, "mofo"));

		List<MovimentoFornecedor> list = dao.namedQuery(hql.toString(), params);

		if (CollectionsUtil.isNotEmpty(list)) {
			// Supplier, bank movement and the economic index of each movement index row are
			// initialized for every hit.
			for (MovimentoFornecedor mofo : list) {
				dao.initialize(mofo.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				dao.initialize(mofo.getMovimentoBancario());
				if (CollectionsUtil.isNotEmpty(mofo.getMovimentosFornecedoresIdx())) {
					for (MovimentoFornecedorIdx mofi : mofo.getMovimentosFornecedoresIdx()) {
						dao.initialize(mofi.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}

		return list;

	}


	public List<ParcelaContrato> getParcelaContratoByTituto(TituloPagar tituloPagar) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParcelaContrato.class);
		criteria.add(Restrictions.eq("tituloPagar", tituloPagar));

		return dao.findByDetachedCriteria(criteria);
	}


	public void save(TituloNotaFornecedor tituloNotaFornecedor) {

		dao.save(tituloNotaFornecedor);
	}


	/**
	 * Same order as saveTituloPagar: orphans first, then flush, then save, without the exception
	 * wrapping.
	 */
	public void save(TituloParcelaPagar tipa) throws AntaraException {
		dao.deleteOrphansFirst(tipa);
		dao.flush();
		dao.save(tipa);
	}


	/**
	 * Recomputes the installments found by the payable lookup. Each is reloaded in full, its index
	 * rows are checked and refreshed for the filter index and its state is updated. The reversal
	 * strategy is then run on its opening movement, and the installment is saved.
	 */
	public void atualizaValoresMovimentoFornecedor(PesquisaTituloParcela pesquisaTituloParcela)
			throws AntaraException {

		List<TituloParcelaQueryView> list = pesquisaTituloLookup(TituloParcelaPagar.class, pesquisaTituloParcela);

		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(pesquisaTituloParcela.getEmpresa());

		for (TituloParcelaQueryView row : list) {
			TituloParcelaPagar tituloParcelaPagar = getTituloParcelaPagar(row.getIdTituloParcela());

			MovimentoFornecedorIdxBuilder idxBuilder = (MovimentoFornecedorIdxBuilder) XMLBusinessFactory
					.create("MovimentoFornecedorIdxBuilder");
			idxBuilder.verificaeAtualizaIdx(tituloParcelaPagar, pesquisaTituloParcela.getEmpresa(),
					pesquisaTituloParcela.getIndiceEconomico());

			MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(
					pesquisaTituloParcela.getIndiceEconomico(), indiceEmpresa, null);
			movimentoProcessor.atualizarEstadoTitulo(tituloParcelaPagar);

			AbstractMovimentoFornecedorStrategy strategy = new EstornoStrategy(pesquisaTituloParcela.getIndiceEconomico());
			strategy.process(tituloParcelaPagar.getMovimentoAbertura());

			dao.save(tituloParcelaPagar);
		}
	}


	/**
	 * The remittance's current account and agency are expected to be present, since the carrier is
	 * reached without a guard.
	 */
	public RemessaPagamento getRemessa(Integer idRemessa) throws PersistenceMechanismException {
		RemessaPagamento remessa = dao.load(RemessaPagamento.class, idRemessa);
		dao.initialize(remessa.getSugestaoContabil());
		dao.initialize(remessa.getEventoFinanceiro());
		dao.initialize(remessa.getModalidadePagamento());
		dao.initialize(remessa.getContaCorrente().getAgencia().getPortador());
		return remessa;
	}


	/**
	 * Here tipa is the installment alias; each installment of the remittance is initialized the
	 * same way as remittance search results.
	 */
	public List<TituloParcelaPagar> buscaTitulosDaRemessa(Integer idRemessa) throws PersistenceMechanismException {
		List<TituloParcelaPagar> listTitulos;
		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct tipa ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hql.append("and repa.idRemessaPagamento = ? ");
		params.add(idRemessa);

		listTitulos = dao.query(hql.toString(), params.toArray());

		for (TituloParcelaPagar tituloParcelaPagar : listTitulos) {
			inicializarTituloParcelaPagar(tituloParcelaPagar);
		}

		return listTitulos;
	}


	/**
	 * Finds remittances matching the filter through linked installments and through linked bank
	 * movements, then merges the two lists. The same where fragment and parameter list feed both
	 * queries, so the placeholders line up. Merging uses contains, so a remittance found by both
	 * queries appears once.
	 */
	public List<RemessaPagamento> buscaRemessasTitulosMovtosBancarios(RemessaPagamento filter)
			throws PersistenceMechanismException {
		List<RemessaPagamento> listTitulos;
		List<RemessaPagamento> list;
		List params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		StringBuffer hqlMoba = new StringBuffer();
		StringBuffer hqlWhere = new StringBuffer();
		hql.append("select distinct repa ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join repa.sugestaoContabil as resc ");
		hql.append("inner join repa.eventoFinanceiro as reef ");
		hql.append("inner join repa.contaCorrente as coco ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hqlMoba.append("select distinct repa ");
		hqlMoba.append("from RemessaMovimentoBancario as remo ");
		hqlMoba.append("inner join remo.remessaPagamento as repa ");
		hqlMoba.append("inner join repa.sugestaoContabil as resc ");
		hqlMoba.append("inner join repa.eventoFinanceiro as reef ");
		hqlMoba.append("inner join repa.contaCorrente as coco ");
		hqlMoba.append("inner join remo.movimentoBancario as moba ");
		hqlMoba.append("where 1=1 ");

		if (filter.getDmSituacao() != null) {
			hqlWhere.append("and repa.dmSituacao = ?");
			params.add(filter.getDmSituacao());
		}
		if (filter.getSugestaoContabil() != null) {
			hqlWhere.append("and resc.idSugestaoContabil = ? ");
			params.add(filter.getSugestaoContabil().getIdSugestaoContabil());
		}
		if (filter.getEventoFinanceiro() != null) {
			hqlWhere.append("and reef.idEventoFinanceiro = ? ");
			params.add(filter.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		if (filter.getDtRemessa() != null) {
			hqlWhere.append("and repa.dtRemessa = ? ");
			params.add(filter.getDtRemessa());
		}
		if (filter.getContaCorrente() != null) {
			hqlWhere.append("and coco.idContaCorrente = ? ");
			params.add(filter.getContaCorrente().getIdContaCorrente());
		}
		if (filter.getVlRemessa() != null) {
			hqlWhere.append("and repa.vlRemessa = ?");
			params.add(filter.getVlRemessa());
		}
		hql.append(hqlWhere.toString());
		hqlMoba.append(hqlWhere.toString());
		listTitulos = dao.query(hql.toString(), params.toArray());
		list = dao.query(hqlMoba.toString(), params.toArray());
		for (RemessaPagamento repaTipa : listTitulos) {
			if (!list.contains(repaTipa)) {
				list.add(repaTipa);
			}
		}
		for (RemessaPagamento remessaPagamento : list) {
			dao.initialize(remessaPagamento.getSugestaoContabil());
			dao.initialize(remessaPagamento.getEventoFinanceiro());
			dao.initialize(remessaPagamento.getContaCorrente().getAgencia().getPortador());
			dao.initialize(remessaPagamento.getModalidadePagamento());
		}
		return list;
	}


	/**
	 * Returns the remittance's installment links, limited by the same situation clause used
	 * elsewhere for remittances still in use.
	 */
	public List<RemessaTituloPagar> buscaTitulosRemessasJaCriados(RemessaPagamento remessaPagamento)
			throws AntaraException {
		List<RemessaTituloPagar> listRemessasTitulos;
		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct rema ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hql.append("and repa.idRemessaPagamento = ? ");
		params.add(remessaPagamento.getIdRemessaPagamento());
		hql.append(
				"and (repa.dmSituacao <> 'C' or (repa.dmSituacao = 'R' and tipa.dmSituacao <> '2' )) ");

		listRemessasTitulos = dao.query(hql.toString(), params.toArray());

		return listRemessasTitulos;
	}


	/**
	 * Finds the accounting origin of a supplier movement, optionally limited to one installment,
	 * at the given sequence or, without one, at the maximum-sequence subquery; uniqueResult
	 * expects at most one row.
	 */
	public OrigemPreLancamento buscaOrigemPreLancamentoGeradaLote(MovimentoFornecedorLiquidacao exemplo)
			throws AntaraException {

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select orpl  ");
		hql.append(" from MovimentoFornecedor as mofo ");
		hql.append(" inner join mofo.tituloParcelaPagar as tipa ");
		hql.append(" inner join mofo.origemPreLancamento as orpl ");
		hql.append(" where 1=1 ");

		if (exemplo.getTituloParcelaPagar() != null) {
			hql.append(" and tipa.idTituloParcelaPagar = ? ");
			params.add(exemplo.getTituloParcelaPagar().getIdTituloParcelaPagar());
		}
		if (exemplo.getSqMovimentoFornecedor() != null) {
			hql.append(" and mofo.sqMovimentoFornecedor = ? ");
			params.add(exemplo.getSqMovimentoFornecedor());
		} else {
			// sem sequencial informado, considera o maior sequencial do movimento
			hql.append(
					" and mofo.sqMovimentoFornecedor = (select max(mofo2.sqMovimentoFornecedor) "
							+ "from MovimentoFornecedor as mofo2 where mofo2 = mofo) ");
		}

		OrigemPreLancamento origemPreLancamento = (OrigemPreLancamento) dao.uniqueResult(hql.toString(),
				params.toArray());

		return origemPreLancamento;
	}


	/**
	 * Totals a note like the non-IVA path of geraTitulosNotasFornecedores, but without ICMS
	 * substitution. It also adds ICMS for natures whose ICMS code is "1" when the general
	 * parameter enables base reduction, and rounds half-even to two decimals. Example: a billable
	 * item of 1000 with IPI 100 and ICMS 180 under that rule, other amounts zero, gives 1280.
	 */
	public Double getValorNotaLivreImpostos(NotaFornecedor notaFornecedor) throws AntaraException {
		initializeParametroGeralBO();
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(notaFornecedor.getEmpresa());
		BigDecimal valorAPagar = new BigDecimal("0");
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			if (itemNota.getItemNaturezaOperacao() != null) {
				if ("S".equals(itemNota.getItemNaturezaOperacao().getDmFaturamento())) {
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getValorTotal(notaFornecedor.getIndiceEconomico()).toString()));
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlFrete().toString()));
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlOutrasDespesas().toString()));
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlSeguro().toString()));
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlIpi()
									.toString()));
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlPrevidenciaRural().toString()));
					if (itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlImpostoImportacao() != null) {
						valorAPagar = valorAPagar.add(
								new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
										.getVlImpostoImportacao().toString()));
					}

				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzCofins())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlCofins().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzContribuicao())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlContribuicao().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzCsll())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlCsll()
									.toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzInss())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlInss()
									.toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzIrrf())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlImpostoRenda().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzSestSenat())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlSestSenat().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzIssqn())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlIssqn().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzPis())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlPis()
									.toString()));
				}

				if ("1".equals(itemNota.getItemNatureza().getDmIcms())
						&& SimNao.SIM.equals(parametroGeral.getDmUtilizaReducaoBase())) {
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlIcms()
									.toString()));
				}
			}
		}
		valorAPagar = valorAPagar.setScale(2, BigDecimal.ROUND_HALF_EVEN);

		return valorAPagar.doubleValue();
	}

	/**
	 * Busca as conversoes da parcela atual, ordenadas pela data de entrada
	 * da parcela de origem (mais recente primeiro)
	 */
	public List<TituloPagarConversao> findTituloPagarConversao(final TituloParcelaPagar tituloParcelaPagarAtual) {
		// The alias on the origin installment is what allows ordering by its entry date.
		final DetachedCriteria criteria = DetachedCriteria.forClass(TituloPagarConversao.class);
		criteria.add(Restrictions.eq("tituloParcelaPagarAtual", tituloParcelaPagarAtual));
		criteria.createAlias("tituloParcelaPagar", "tipp");
		criteria.addOrder(Order.desc("tipp.dtEntrada"));
		return dao.findByDetachedCriteria(criteria);
	}

	/**
	 * Carrega o movimento do fornecedor com o fornecedor e os indexadores
	 * inicializados
	 */
	public MovimentoFornecedor getMovimentoFornecedor(final Integer idMovimentoFornecedor) {
		// Both the installment's and the movement's index rows get their economic indexes
		// initialized.
		final MovimentoFornecedor result = dao.load(MovimentoFornecedor.class, idMovimentoFornecedor);
		dao.initialize(result.getTituloParcelaPagar().getTituloPagar().getFornecedor());
		dao.initialize(result.getTituloParcelaPagar().getTitulosParcelasPagarIdx());
		if (result.getTituloParcelaPagar().getTitulosParcelasPagarIdx() != null) {
			for (final TituloParcelaPagarIdx idx : result.getTituloParcelaPagar().getTitulosParcelasPagarIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		dao.initialize(result.getMovimentosFornecedoresIdx());
		if (result.getMovimentosFornecedoresIdx() != null) {
			for (final MovimentoFornecedorIdx idx : result.getMovimentosFornecedoresIdx()) {
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

	/**
	 * Gera um titulo a pagar para o fornecedor do imposto Cria título com
	 * parcela única; Para cada imposto existe um fornecedor, e deve ser gerado
	 * um titulo para cada um
	 */
	private List<TituloNotaFornecedor> criaTituloPagarImposto(final NotaFornecedor notaFornecedor, final List<ImpostoFornecedor> impostosFornecedor) {
		// Each tax value that has an amount produces its own title for the tax supplier, with a
		// single installment and a posted movement, linked back to the note; taxes without value
		// are skipped. This reads the cached parametroFinanceiroBO.
		final IndiceEconomico indice = notaFornecedor.getIndiceEconomico();
		final IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaFornecedor.getEmpresa());
		final List<TituloNotaFornecedor> listTituloNofos = new ArrayList<TituloNotaFornecedor>(); // retorna
																																															// a
																																															// lista
																																															// de
																																															// títulos
																																															// gerados
																																															// para
																																															// os
																																															// fornecedores
																																															// dos
																																															// impostos
																																															// da
																																															// NF
		final ImpostoValorBuilder builder = new ImpostoValorBuilder(impostosFornecedor, indice);
		Pessoa fornecedorImposto = null;
		EventoFinanceiro evFinanceiroImposto = null;
		String txObservacao = "";
		for (final ImpostoValor impostoValor : builder.getResult(notaFornecedor)) {

			if (impostoValor.possuiValor()) {
				// Se o imposto não possui valor, o titulo não é gerado

				fornecedorImposto = impostoValor.getFornecedor();
				// The tax's own event takes precedence over the note's.
				evFinanceiroImposto = (impostoValor.getEventoFinanceiro() != null ? impostoValor.getEventoFinanceiro() : notaFornecedor.getEventoFinanceiro());

				// Chama método que prepara o titulo a pagar
				final TituloPagar tituloPagar = this.criaTituloPagar(notaFornecedor, fornecedorImposto);

				final ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO.getThrowingException(tituloPagar.getEmpresa().getCdEmpresa());

				this.validaParametroFinanceiro(parametroFinanceiro);

				// Example: note number 123 and a tax named X give the observation "NF:123
				// Imposto:X".
				txObservacao = "NF:" + notaFornecedor.getNrNotaFiscalFornecedor() + " Imposto:" + impostoValor.getImposto().getNmImposto();

				final TituloParcelaPagar tituloParcelaPagar = this.criaTituloParcelaPagar(tituloPagar, parametroFinanceiro, indiceEmpresa, txObservacao);

				tituloParcelaPagar.setVlTitulo(impostoValor.getValor());

				// Converte o valor da parcela para o indexador de cada
				// indice
				for (final TituloParcelaPagarIdx idx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
					// Converts the tax value at emission date from the note's index into each
					// row's index, with the company's index as base.
					idx.setVlTitulo(this.indiceEconomicoBO
							.converteValor(notaFornecedor.getDtEmissao(), indiceEmpresa, indice, idx.getParametroIndexador().getIndiceEconomico(), tituloParcelaPagar.getVlTitulo()));
				}

				// Adicionar a parcela a lista de parcelas do titulo
				tituloPagar.getTitulosParcelasPagar().add(tituloParcelaPagar);

				final MovimentoFornecedor movimentoFornecedor = this.criaMovimentoFornecedorNotaEntrada(tituloParcelaPagar, evFinanceiroImposto);
				// The tax movement is posted, while its title stays unposted until
				// liberaPagamentos.
				movimentoFornecedor.setDmLancamentoEfetivado("S");

				tituloParcelaPagar.getMovimentosFornecedores().add(movimentoFornecedor);

				final TituloNotaFornecedor tituloNotaFornecedor = new TituloNotaFornecedor();
				tituloNotaFornecedor.setNotaFornecedor(notaFornecedor);
				tituloNotaFornecedor.setTituloPagar(tituloPagar);
				tituloNotaFornecedor.setUsuarioStamp(tituloPagar.getUsuarioStamp());

				listTituloNofos.add(tituloNotaFornecedor);

			}
		}
		return listTituloNofos;
	}

	/**
	 * Throws when the parameters are missing or have no carrier; the messages come from
	 * DefaultMessages instead of getTranslation.
	 */
	protected void validaParametroFinanceiro(final ParametroFinanceiro parametroFinanceiro) {
		if (parametroFinanceiro == null) {
			throw new BusinessRuleException(DefaultMessages.get("NAO_EXISTE_PARAMETRO_FINANCEIRO_PARA_A_EMPRESA_LOGADA"));
		}

		if (parametroFinanceiro.getPortador() == null) {
			throw new BusinessRuleException(DefaultMessages.get("PARAMETRO_FINANCEIRO") + ": " + DefaultMessages.get("PORTADOR") + " -> " + DefaultMessages.get("NAO_CADASTRADO"));
		}

	}

	/**
	 * Builds a single posted open installment numbered "1", due on the title's emission date, with
	 * expected payment on the next business day, index value 1 and zeroed amounts. Automatic
	 * acceptance gives a duplicate accepted today; otherwise a non-duplicate without accept date.
	 * Index rows start with zero value, so the caller converts the face value into them.
	 */
	protected TituloParcelaPagar criaTituloParcelaPagar(final TituloPagar tituloPagar, final ParametroFinanceiro parametroFinanceiro, final IndiceEconomico indiceEmpresa, final String txObservacao)
			throws AntaraException {
		final TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
		tituloParcelaPagar.setDmBloqueado("N");
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmLancamentoEfetivado("S");
		tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaPagar.setDmTipoContaBancaria("C");
		tituloParcelaPagar.setDmVendor("N");
		tituloParcelaPagar.setDmConvertido("N");
		if ("S".equals(parametroFinanceiro.getDmAceiteAutomatico())) {
			tituloParcelaPagar.setDmNotaDuplicata("D"); // Duplicata
			tituloParcelaPagar.setDtAceite(new LocalDate());
		} else {
			tituloParcelaPagar.setDmNotaDuplicata("N");
			tituloParcelaPagar.setDtAceite(null);
		}
		tituloParcelaPagar.setDtEntrada(tituloPagar.getDtEmissao());
		tituloParcelaPagar.setDtVencimento(tituloPagar.getDtEmissao());
		tituloParcelaPagar.setDtPrevistaPagamento(this.calculadoraDiasUteis.retornaProximaDataUtil(tituloParcelaPagar.getDtVencimento(), tituloPagar.getEmpresa()));
		tituloParcelaPagar.setDtProcessamento(new LocalDate());
		tituloParcelaPagar.setPortador(parametroFinanceiro.getPortador());
		tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloParcelaPagar.setNrParcela("1");

		tituloParcelaPagar.setUsuarioStamp(tituloPagar.getUsuarioStamp());

		tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0d));
		tituloParcelaPagar.setVlImposto(new Double(0d));
		tituloParcelaPagar.setVlPago(new Double(0d));
		tituloParcelaPagar.setVlRetencao(new Double(0d));

		tituloParcelaPagar.setTituloPagar(tituloPagar);

		tituloParcelaPagar.setVlIndEconomico(new Double(1d));

		tituloParcelaPagar.setTxObservacao(txObservacao);

		final List<TituloParcelaPagarIdx> titulosParcelasPagarIdx = this.criaTituloParcelaPagarIdx(tituloPagar.getEmpresa(), tituloPagar.getDtEmissao(), indiceEmpresa);

		for (final TituloParcelaPagarIdx tituloParcelaPagarIdx : titulosParcelasPagarIdx) {
			tituloParcelaPagarIdx.setTituloParcelaPagar(tituloParcelaPagar);
			tituloParcelaPagarIdx.setUsuarioStamp(tituloPagar.getUsuarioStamp());
		}

		tituloParcelaPagar.setTitulosParcelasPagarIdx(titulosParcelasPagarIdx);

		tituloParcelaPagar.setMovimentosFornecedores(new ArrayList<MovimentoFornecedor>());

		return tituloParcelaPagar;
	}

	/**
	 * Builds an unposted, unreleased tax title for the creditor. Series, company, creditor, number
	 * and emission date are set before the uniqueness loop, so the example query matches on them;
	 * the remaining fields are set afterwards and take no part in it.
	 */
	protected TituloPagar criaTituloPagar(final NotaFornecedor notaFornecedor, final Pessoa fornecedorImposto) {
		final TituloPagar tituloPagar = new TituloPagar();
		tituloPagar.setNrSerieTituloFornecedor(notaFornecedor.getNrSerieFornecedor()); // Campo
																																										// chave
		tituloPagar.setEmpresa(notaFornecedor.getEmpresa()); // Campo chave
		tituloPagar.setCredor(fornecedorImposto); // Campo chave
		tituloPagar.setNrTituloFornecedor(notaFornecedor.getNrNotaFiscal()); // Campo
																																					// chave
		tituloPagar.setDtEmissao(notaFornecedor.getDtRecebimento());

		// Se já existe um título com os dados do título_pagar
		// então é necessário gerar uma nova série para a chave do título com os
		// dados anteriores
		int i = 1;
		// While a title with the same key exists, the series is replaced by "1", then "2" and so
		// on. Example: if the note series and "1" are both taken, the title ends with series "2".
		while (this.verificaUKTituloPagar(tituloPagar)) {
			tituloPagar.setNrSerieTituloFornecedor(i++ + "");
		}

		// Campos decorrentes que não são campos chave
		tituloPagar.setFornecedor(fornecedorImposto);
		tituloPagar.setDmLancamentoEfetivado("N");
		tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
		tituloPagar.setDmNotaLiberada("N");
		tituloPagar.setIndiceEconomico(notaFornecedor.getIndiceEconomico());
		tituloPagar.setDmTipoMoeda(notaFornecedor.getDmTipoMoeda());
		tituloPagar.setDmAdiantamento("N");
		tituloPagar.setUsuarioStamp(notaFornecedor.getUsuarioStamp());

		tituloPagar.setTitulosNotasFornecedores(new ArrayList<TituloNotaFornecedor>());
		// Installments are held in a HibernateListModelWrapper around a new list.
		tituloPagar.setTitulosParcelasPagar(new HibernateListModelWrapper<TituloParcelaPagar>(new ArrayList<TituloParcelaPagar>()));
		return tituloPagar;
	}

	/**
	 * Verifica se existe um titulo a pagar já cadastrado
	 */
	private boolean verificaUKTituloPagar(final TituloPagar tituloPagar) {
		// Query by example over the title's filled properties; any match counts as taken.
		final List<TituloPagar> result = dao.queryByExample(TituloPagar.class, tituloPagar);
		return (result != null) && (result.size() > 0);
	}

	/**
	 * Cria os indexadores da parcela do titulo a pagar
	 */
	protected List<TituloParcelaPagarIdx> criaTituloParcelaPagarIdx(final Empresa empresa, final LocalDate date, final IndiceEconomico indiceEmpresa) throws AntaraException {
		// Protected variant that uses the injected IndiceEconomicoBO and the caller's company
		// index. The index value is 1 for the company index and the stored value on the date
		// otherwise, with all amounts zero; returns null when the parameter list is null.
		final ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		final List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

		List<TituloParcelaPagarIdx> result = null;
		if (list != null) {
			result = new ArrayList<TituloParcelaPagarIdx>();
			for (final ParametroIndexador parametroIndexador : list) {
				final TituloParcelaPagarIdx tituloParcelaPagarIdx = new TituloParcelaPagarIdx();
				tituloParcelaPagarIdx.setParametroIndexador(parametroIndexador);

				// Verifica o índice econômico para atualizar o valor do valor
				// da empresa
				final ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(date);
				id.setIndiceEconomico(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
				Double vlIndEconomico = new Double(1.0);
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = this.indiceEconomicoBO.get(id).getVlIndEconomico();
				}
				tituloParcelaPagarIdx.setVlIndEconomico(vlIndEconomico);

				tituloParcelaPagarIdx.setVlDescontoAcrescimo(new Double(0d));
				tituloParcelaPagarIdx.setVlImposto(new Double(0d));
				tituloParcelaPagarIdx.setVlVariacaoAtiva(new Double(0d));
				tituloParcelaPagarIdx.setVlVariacaoPassiva(new Double(0d));
				tituloParcelaPagarIdx.setVlPago(new Double(0d));
				tituloParcelaPagarIdx.setVlRetencao(new Double(0d));
				tituloParcelaPagarIdx.setVlTitulo(new Double(0d));
				result.add(tituloParcelaPagarIdx);
			}
		}
		return result;
	}

	/**
	 * Deletes every history of any installment of the title; a null title is a no-op.
	 */
	public void deletaHistoricoTitulo(final TituloPagar tituloPagar) {
		if (tituloPagar != null) {
			// Histories are matched by the parcels of this title only.
			final List<HistoricoTitulo> listaHistorico = this.getHistoricoTitulos(tituloPagar);

			if (CollectionsUtil.isNotEmpty(listaHistorico)) {
				for (final HistoricoTitulo historico : listaHistorico) {
					dao.delete(historico);
				}
			}
		}
	}

	/**
	 * For each link, deletes the histories of installments on any title whose supplier number
	 * equals the note's supplier number, without a company filter.
	 */
	public void deletaHistoricoTitulo(final List<TituloNotaFornecedor> listaTitulos) {
		if (CollectionsUtil.isNotEmpty(listaTitulos)) {
			for (final TituloNotaFornecedor titulo : listaTitulos) {

				final List<HistoricoTitulo> listaHistorico = this.getHistoricoTitulos(titulo.getNotaFornecedor().getNrNotaFiscalFornecedor());

				if (CollectionsUtil.isNotEmpty(listaHistorico)) {
					for (final HistoricoTitulo historico : listaHistorico) {
						dao.delete(historico);
					}
				}
			}
		}
	}

	private List<HistoricoTitulo> getHistoricoTitulos(final TituloPagar tituloPagar) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select hist ");
		hql.append("from HistoricoTitulo hist ");
		hql.append("inner join hist.tituloParcelaPagar as titu ");
		hql.append("where titu.tituloPagar = ? ");

		return dao.query(hql.toString(), tituloPagar);
	}

	/**
	 * Matches histories on the title number alone.
	 */
	private List<HistoricoTitulo> getHistoricoTitulos(final String nrTitulo) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select hist  ");

		hql.append("from HistoricoTitulo hist  ");
		hql.append("left join hist.tituloParcelaPagar as titu ");
		hql.append("left join titu.tituloPagar as tipa ");

		hql.append("where 1=1  ");
		hql.append("and tipa.nrTituloFornecedor = ? ");

		return dao.query(hql.toString(), nrTitulo);
	}

	/**
	 * Retorna o último histórico da parcela do título
	 */
	public HistoricoTitulo getParcelaTitulo(final Integer idTitulo) {
		// The history with the highest id for the installment is taken as the latest; null when
		// there is none.
		final StringBuffer hql = new StringBuffer();
		hql.append("select hiti ");
		hql.append("from HistoricoTitulo hiti ");
		hql.append("where hiti.idHistoricoTitulo = (select max(hiti2.idHistoricoTitulo) ");
		hql.append("				from HistoricoTitulo hiti2 ");
		hql.append("				inner join hiti2.tituloParcelaPagar as tipr2 ");
		hql.append("				where tipr2.idTituloParcelaPagar = ?) ");

		return (HistoricoTitulo) dao.uniqueResult(hql.toString(), idTitulo);
	}

	/**
	 * Busca se um determinado título é de comissão ou nao
	 */
	public boolean isComissaoPagar(final TituloPagar bean) {
		// True when at least one commission movement points at the title.
		final StringBuffer hql = new StringBuffer();
		hql.append("select count(mocp) ");
		hql.append("from MovimentoComissaoPagar as mocp ");
		hql.append("inner join mocp.tituloPagar as tipa ");
		// The title id is bound as the single positional parameter.
		hql.append("where tipa.idTituloPagar = ? ");

		final Long result = (Long) dao.uniqueResult(hql.toString(), bean.getIdTituloPagar());

		return (result > 0);

	}
}
