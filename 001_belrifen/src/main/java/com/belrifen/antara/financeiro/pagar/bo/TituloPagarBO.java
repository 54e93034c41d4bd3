package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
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

public class TituloPagarBO extends BOTemplate {

	@Resource
	private ImpostoFornecedorBO impostoFornecedorBO;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	
	@Resource
	private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	
	private ParametroMaterialBO parametroMaterialBO;
	
	private FeriadoBO feriadoBO;
	
	private ParametroFinanceiroBO parametroFinanceiroBO;
	
	private ParametroGeralBO parametroGeralBO;

	List<ValorIndiceConvertido> valoresConvertidos;
	
	/**
	 * Loads a payable title and forces every association the screens read, so the returned graph
	 * can be used after the session closes. A missing id fails in the dao load before any
	 * initialization.
	 */
	public TituloPagar get(final Integer id) throws AntaraException {
		
		TituloPagar result = (TituloPagar) dao.load(TituloPagar.class, id);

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
			if (tituloParcelaPagar.getEventoFinanceiro() != null) { 
				dao.initialize(tituloParcelaPagar.getEventoFinanceiro().getContaFluxoDestino());
			}
			dao.initialize(tituloParcelaPagar.getContaFluxo());
			
			for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {
				dao.initialize(tituloParcelaPagarIdx.getParametroIndexador());
				// Each index row is expected to have a parameter indexer, since its economic index
				// is read without a null check.
				dao.initialize(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico());
			}
			
			for (MovimentoFornecedor movimentoFornecedor : tituloParcelaPagar.getMovimentosFornecedores()) {
				dao.initialize(movimentoFornecedor);
				dao.initialize(movimentoFornecedor.getSugestaoContabil());
				initializeSugestaoContabil(movimentoFornecedor.getSugestaoContabil());
				dao.initialize(movimentoFornecedor.getEventoFinanceiro());
				dao.initialize(movimentoFornecedor.getContaFluxo());
				if (movimentoFornecedor.getMovimentoBancario() != null && 
						movimentoFornecedor.getMovimentoBancario().getContaCorrente() != null) 
				{
					dao.initialize(movimentoFornecedor.getMovimentoBancario().getContaCorrente().getAgencia());
				}
			}
			
			dao.initialize(tituloParcelaPagar.getMovimentoAbertura());
			if (tituloParcelaPagar.getMovimentoAbertura() != null) {
				dao.initialize(tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento());
				if (tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento() != null && 
						CollectionsUtil.isNotEmpty(tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento().getPreLancamentosContabeis())) 
				{
					for (PreLancamentoContabil preLancamentoContabil : tituloParcelaPagar.getMovimentoAbertura().getOrigemPreLancamento().getPreLancamentosContabeis()) {
						dao.initialize(preLancamentoContabil);
					}
				}
			}
			// This must run after the opening movement and its associations are initialized,
			// because it copies the event, accounting suggestion, cash flow account and bank
			// account from that movement.
			this.preencherDadosNaoPersistidos(tituloParcelaPagar);
			// The suggestion checked here is the one just copied from the opening movement, so its
			// accounts and apportionment bases are initialized even when it differs from the one
			// the parcel loaded with.
			if (tituloParcelaPagar.getSugestaoContabil() != null) {
				this.initializeSugestaoContabil(tituloParcelaPagar.getSugestaoContabil());
			}
		}
		
		for (MovimentoComissaoPagar movimentoComissaoPagar : result.getMovimentosComissoesPagar()) {
			dao.initialize(movimentoComissaoPagar);
		}
		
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
	 * A null suggestion is skipped. For each account row the apportionment type, structure and
	 * bases are forced only when the type is present.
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
	 * These parcel fields are filled from the opening supplier movement. A parcel without an
	 * opening movement keeps whatever values it already held.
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

	public List<TituloParcelaPagar> queryTituloPagar(TituloParcelaPagar parcela, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append("select tipp from TituloParcelaPagar as tipp ");
		hql.append("inner join tipp.tituloPagar as titu ");

		// When the sample parcel carries a title, the filter is built only from that title's
		// fields and the parcel's own fields are ignored.
		if (parcela.getTituloPagar() != null) {
			hql.append(dao.createWhere(TituloPagar.class, parcela.getTituloPagar(), "titu", params));
		}
		else {
			hql.append(dao.createWhere(TituloParcelaPagar.class, parcela, "tipp", params));
		}
		
		// A start date alone matches that exact issue date; an end date without a start date is
		// ignored.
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
		
		// Newest issue date first, then title and parcel ids ascending, so parcels of one title
		// stay together in a stable order.
		hql.append(" order by titu.dtEmissao DESC, titu.idTituloPagar ASC, tipp.idTituloParcelaPagar ASC");

		List<TituloParcelaPagar> result = dao.query(hql.toString(), params.toArray());

		// Forces the supplier, index economic indices and supplier movements while the session is
		// open, so callers can read them after the query returns.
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
		
		StringBuffer hql = new StringBuffer("select tituloPagar from TituloPagar as tituloPagar ");
		
		hql.append(" where ");
		
		if (context.getIdentifier() != null) {
			hql.append(" tituloPagar.nrTituloPagar = :id");
		}
		
		// The condition joins with a leading and, so it relies on the identifier clause being
		// present; the company and identifier values are bound by name from the lookup context.
		hql.append(" and tituloPagar.empresa.cdEmpresa = :empresa");
		
		return (List<TituloPagar>) dao.lookupQuery(hql.toString(), context);
		
	}
	
	/**
	 * Returns the sum of the amounts still to fall due of the supplier's titles
	 */
	public Double titulosVencer(Empresa empresa, Pessoa fornecedor) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();

		// Distinct keeps a title that matches through several parcels from being summed more than
		// once; the amount added is the title's own total, not a per parcel figure.
		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		// The three supplier totals share this filter: only effective titles with at least one
		// parcel that is either not in situation 2 or was paid after today. Here that parcel must
		// also fall due today or later.
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		hql.append("  and tipp.dtVencimento >= ? ");
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		params.add(new LocalDate());
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		// The first two placeholders both take today's date; params must stay in the same order as
		// the question marks in the text above.
		List<TituloPagar> list = dao.query(hql.toString(), (Object[])params.toArray());
		
		// An empty or null result gives zero rather than null, so callers can add the three totals
		// without null checks.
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

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		// Overdue is a due date strictly before today; the open amount method uses greater or
		// equal, so a parcel due today is counted only as still to fall due.
		hql.append("  and tipp.dtVencimento < ? ");
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		params.add(new LocalDate());
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		List<TituloPagar> list = dao.query(hql.toString(), (Object[])params.toArray());
		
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

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct tipa from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipp.dmSituacao = '2' and ");
		hql.append("        tipp.dtPagamento > ?) or ");
		hql.append("       (tipp.dmSituacao <> '2')) ");
		// No due date condition here, so this balance covers parcels of both the overdue and the
		// still to fall due cases.
		hql.append("  and tipa.empresa.cdEmpresa = ? ");
		hql.append("  and tipa.fornecedor.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		params.add(new LocalDate());
		params.add(empresa.getCdEmpresa());
		params.add(fornecedor.getCdPessoa());
		
		List<TituloPagar> list = dao.query(hql.toString(), (Object[])params.toArray());
		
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
	 * Builds the single commission payable parcel that mirrors a receivable parcel and carries one
	 * supplier movement for the outgoing note. The parcel is returned, not saved, and the title is
	 * only linked from the parcel side.
	 */
	public TituloParcelaPagar criaTituloParcelaPagarComissao(TituloPagar tituloPagar, TituloParcelaReceber tituloParcelaReceber, NotaCliente notaCliente, MovimentoClienteComissao mvtoClienteComissao) throws AntaraException {

		// The financial parameter must exist for the title's company and must name a bearer,
		// because the new parcel takes that bearer; either gap stops the creation with a
		// translated business rule message.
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
		tituloParcelaPagar.setDmConvertido("N");
		tituloParcelaPagar.setDmDebitoEmConta("N");
		tituloParcelaPagar.setDmLancamentoEfetivado("S");
		tituloParcelaPagar.setDmNotaDuplicata("D");
		tituloParcelaPagar.setDmSituacao("0");
		tituloParcelaPagar.setDmTipoContaBancaria("C");
		tituloParcelaPagar.setDmVendor("N");
		
		tituloParcelaPagar.setDtAceite(new LocalDate());
		tituloParcelaPagar.setDtEntrada(tituloPagar.getDtEmissao());
		// The planned payment date is the receivable's due date moved to the next business day for
		// the company, while the due date below keeps the receivable's date unchanged.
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
		tituloParcelaPagar.setVlTitulo(mvtoClienteComissao.getVlComissao());

		// Relaciona o titulo pagar ao titulo parcela pagar que acaba de ser gerado
		
		tituloParcelaPagar.setTituloPagar(tituloPagar);
		
		// Trata os campos do titulo parcela pagar index
		
		List<TituloParcelaPagarIdx> titulosParcelasPagarIdx;
		
		// When the title already has a parcel, the freshly built parcel is dropped and the first
		// existing parcel is reused with its existing index rows; the field values set above then
		// never reach the returned object, and that parcel gets the new title link, index list and
		// supplier movement assigned below.
		if (tituloPagar.getTitulosParcelasPagar() != null && tituloPagar.getTitulosParcelasPagar().size() > 0) {
		
			tituloParcelaPagar = tituloPagar.getTitulosParcelasPagar().get(0);
			titulosParcelasPagarIdx = tituloParcelaPagar.getTitulosParcelasPagarIdx();
			
		}
		else {
			
			ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
			IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
			
			titulosParcelasPagarIdx = TituloPagarFactory.criaTituloParcelaPagarIdx(tituloPagar.getEmpresa(), tituloPagar.getDtEmissao(), parametroIndexadorBo, indiceBo);
			
			for (TituloParcelaPagarIdx tituloParcelaPagarIdx : titulosParcelasPagarIdx) {
				
				tituloParcelaPagarIdx.setTituloParcelaPagar(tituloParcelaPagar);
				tituloParcelaPagarIdx.setUsuarioStamp(tituloPagar.getUsuarioStamp());
				
				// The index value is taken from the customer note's row for the same economic
				// index, so every index created for the company on the issue date must also exist
				// on the note; otherwise the lookup result is null and this line throws.
				tituloParcelaPagarIdx.setVlIndEconomico(notaCliente.getNotaClienteIdx(tituloParcelaPagarIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
			
				// Each index row holds the parcel amount in that index's units: the commission
				// value divided by the index value, so 150.0 at an index of 3.0 gives 50.0. An
				// index value of zero gives an infinite or NaN amount, not an exception, because
				// this is double division.
				tituloParcelaPagarIdx.setVlTitulo(new Double(tituloParcelaPagar.getVlTitulo().doubleValue()/tituloParcelaPagarIdx.getVlIndEconomico().doubleValue()));
				
			}
		}

		tituloParcelaPagar.setTitulosParcelasPagarIdx(titulosParcelasPagarIdx);

		// Trata o movimento fornecedor do titulo parcela pagar
		
		List<MovimentoFornecedor> mvtosFornecedores = new ArrayList<MovimentoFornecedor>();
		mvtosFornecedores.add(this.criaMovimentoFornecedorComissaoNotaSaida(tituloParcelaPagar));
		
		tituloParcelaPagar.setMovimentosFornecedores(mvtosFornecedores);
		
		return tituloParcelaPagar;
		
	}
}
