/*
 * Builds the receivable title for a customer invoice, with one installment per payment-condition
 * installment, and links the title back to the invoice through a TituloNotaCliente. insertTitulos
 * fills the title header from the invoice and then calls the core geraTituloParcelaReceber once
 * per installment. That method sets due dates, default flags, the installment number and the
 * amounts for each economic index. Amounts are split by percentage and rounded to two places, and
 * the last installment takes the remainder so the installments add up to each index's invoiced
 * value. When the company uses IVA, the invoice's IVA and withheld IVA totals are split the same
 * way. Installments must be processed in order, because the last one reads the amounts already
 * stored on the earlier ones.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.geral.bo.CondicaoPagamentoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.HibernateListModelWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Spring-style service whose only fields are the injected collaborators below, so one instance can
 * serve many invoices.
 */
@AntaraService
public class TituloNotaClienteBuilder {

	@Resource
	private CondicaoPagamentoBO condicaoPagamentoBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private ImpostoBO impostoBO;

	@Resource
	private ParametroGenericoBO parametroGenericoBO;

	@Resource
	protected ParametroFinanceiroBO parametroFinanceiroBO;

	/**
	 * Injected by the bean name "parametroVendaService"; it supplies the single-installment number
	 * and the installment numbering style.
	 */
	@Resource( name = "parametroVendaService" )
	protected ParametroVendaServer parametroVendaServer;

	@Resource
	protected TituloReceberBO tituloReceberBO;

	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;

	/**
	 * Returns the link object after replacing the invoice's titulosNotasClientes list so that it
	 * holds only this link; AntaraException raised by the helpers is rethrown unchanged.
	 */
	public TituloNotaCliente insertTitulos(NotaCliente notaCliente, IndiceEconomico indiceEconomico) throws AntaraException {

		try {

			// ////////////////////////////////
			// DADOS DA CAPA
			// ////////////////////////////////
			TituloReceber tituloReceber = new TituloReceber();
			tituloReceber.setTitulosParcelasReceber(new HibernateListModelWrapper<TituloParcelaReceber>(new ArrayList()));
			tituloReceber.setNrSerieCliente(notaCliente.getSerieNotaFiscal().getNrSerie());
			tituloReceber.setEmpresa(notaCliente.getEmpresa());
			tituloReceber.setDtEmissao(notaCliente.getDtEmissao());
			// The import date is the current local date, not the invoice's emission date.
			tituloReceber.setDtImportacao(new LocalDate());
			// Both the representative and the customer are taken from the invoice's pessoa.
			tituloReceber.setRepresentante(notaCliente.getPessoa());
			tituloReceber.setCliente(notaCliente.getPessoa());
			tituloReceber.setDmLancamentoEfetivado("N");
			tituloReceber.setDmTipoMoeda(notaCliente.getDmTipoMoeda());
			tituloReceber.setUsuaIdLancamentoEfetivado(new Integer(1));
			tituloReceber.setUsuarioStamp(notaCliente.getUsuarioStamp());
		    tituloReceber.setIndiceEconomico(indiceEconomico);
		    Calendar diaHora = new GregorianCalendar();
			SimpleDateFormat df = new SimpleDateFormat("HHmmss");
			// The title number is the current time of day as an integer: at 09:05:07 the text
			// "090507" becomes 90507, so leading zeros are lost and two titles created in the same
			// second get the same number.
			tituloReceber.setNrTituloReceber(Integer.valueOf(df.format(diaHora.getTime())));
			
			if ((tituloReceber.getTitulosParcelasReceber() != null) && 
					(tituloReceber.getTitulosParcelasReceber().size() > 0)) {
				geraOutrasParcelas(notaCliente,tituloReceber, indiceEconomico);
				}else {
					// Reloads the payment condition's installments from condicaoPagamentoBO before
					// iterating, so the loop uses the stored installment list rather than what the
					// invoice carried.
					notaCliente.getCondicaoPagamento().setParcelasCondicoesPagtos(
								condicaoPagamentoBO.get(notaCliente.getCondicaoPagamento().getIdCondicaoPagamento())
									.getParcelasCondicoesPagtos());

					// Installment numbers start at 1 and follow the order of the condition's list;
					// the core method uses this counter to detect the single-installment case and
					// to build the label.
					int nrParcela = 1;
						for (ParcelaCondicaoPagto parcelaCondicaoPagto : notaCliente.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
							geraTituloParcelaReceber(notaCliente,tituloReceber,parcelaCondicaoPagto, nrParcela, indiceEconomico);
							nrParcela++;
						}
				}

			// VERIFICANDO SE EXISTE ANTIGO TituloNotaCliente PARA PREENCHIMENTO DO ID
			TituloNotaCliente tituloNotaCliente = null;
			// A title without an id gets a new link object; otherwise the invoice's first existing
			// link is reused so that it keeps its identity.
			if (tituloReceber.getIdTituloReceber() == null)
				tituloNotaCliente = new TituloNotaCliente();
			else
				tituloNotaCliente = notaCliente.getTitulosNotasClientes().get(0);

			notaCliente.getTitulosNotasClientes().clear();
			notaCliente.getTitulosNotasClientes().add(tituloNotaCliente);
			tituloNotaCliente.setNotaCliente(notaCliente);
			tituloNotaCliente.setTituloReceber(tituloReceber);
			tituloNotaCliente.setUsuarioStamp(notaCliente.getUsuarioStamp());

			return tituloNotaCliente;
		} catch (AntaraException e) {

			throw e;
		}
	}

	/**
	 * Rebuilds existing installments while keeping their proportions: each installment's share of
	 * the current total for the given index becomes its new percentage. Due dates are left as they
	 * are.
	 */
	private void geraOutrasParcelas(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceNotaCliente) throws AntaraException {

		int nrParcela = 1;
		
		double peParcela 			= 0;
		double vlTotalTitulo 	    = 0;
		boolean isUltimaParcela     = false;

		for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
			// Total of the installments' values for this index, used as the denominator below; if
			// it is zero, the double division yields NaN or infinity instead of throwing.
			vlTotalTitulo += tituloParcelaReceber.getTituloParcelaRecebIdx(indiceNotaCliente).getVlTitulo();
		}

		for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
			
			// Example: installments of 300 and 700 give percentages of 30 and 70.
			peParcela = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceNotaCliente).getVlTitulo() * 100
					/ vlTotalTitulo;
			// The last element of the list is flagged so that the core method assigns it the
			// rounding remainder.
			isUltimaParcela =  nrParcela == tituloReceber.getTitulosParcelasReceber().size();
			double vlImposto  = 0;
			double vlRetencao = 0;
			// The IVA totals cover the whole invoice; the core method splits them by percentage,
			// so they are fetched again for every installment.
			if(SimNao.SIM == this.getParametroGeral(notaCliente.getEmpresa()).getDmUsaIVA()){
				vlImposto  = buscaVlImposto(notaCliente, indiceNotaCliente);
				vlRetencao = buscaVlRetencao(notaCliente, indiceNotaCliente);
			}
			
			// A prazo of -1 tells the core method to leave the due and expected payment dates
			// unchanged; the existing installment is passed so it is updated instead of created.
			geraTituloParcelaReceber(notaCliente, tituloReceber, peParcela, nrParcela, -1, isUltimaParcela, 
					tituloParcelaReceber.getDmTipoParcela(), tituloParcelaReceber, vlImposto, vlRetencao, indiceNotaCliente);

			nrParcela++;
		}
	}

	/**
	 * Adapts one payment-condition installment to the core method, passing its percentage, its day
	 * offset and its type, with a null installment so that a new one is created.
	 */
	private void geraTituloParcelaReceber(NotaCliente notaCliente, 
			TituloReceber tituloReceber, ParcelaCondicaoPagto parcelaCondicaoPagto, int nrParcela, 
			IndiceEconomico indiceEconomico) throws AntaraException {
		ParcelaCondicaoPagto pcp = parcelaCondicaoPagto;
		// The installment is the last one when its 1-based number equals the condition's
		// installment count; a single-installment condition therefore makes number 1 also the
		// last.
		boolean isUltimaParcela  = notaCliente.getCondicaoPagamento().getParcelasCondicoesPagtos().size() == nrParcela;
		double vlImposto = 0;
		double vlRetencao = 0;
		if(SimNao.SIM == this.getParametroGeral(notaCliente.getEmpresa()).getDmUsaIVA()){
			vlImposto  = buscaVlImposto(notaCliente, indiceEconomico);
			vlRetencao = buscaVlRetencao(notaCliente, indiceEconomico);
		}
		geraTituloParcelaReceber(notaCliente, tituloReceber, 
				pcp.getPeParcela().doubleValue(), nrParcela, pcp.getNrPrazo().intValue(), isUltimaParcela,
				pcp.getDmTipoParcela(), null, vlImposto, vlRetencao, indiceEconomico);
	}

	/**
	 * Creates or updates one installment and its per-index values. Callers must process
	 * installments in list order, because the last one's values are derived from those stored on
	 * the earlier ones.
	 */
	protected void geraTituloParcelaReceber( NotaCliente notaCliente,
									   		 TituloReceber tituloReceber, double peParcela, int nrParcela,
									   		 int nrPrazo, boolean isUltimaParcela, String dmTipoParcela, 
									   		 TituloParcelaReceber tituloParcelaReceber,
									   		 double vlImposto, double vlRetencao, Object indiceEconomico )
																		  throws BusinessRuleException {
		LocalDate ldDtVencimento = new LocalDate();

		// A new installment takes its financial event from the invoice and its cash-flow account
		// from that event's destination account, and it is appended to the title.
		if (tituloParcelaReceber == null) {
			tituloParcelaReceber = new TituloParcelaReceber();
			tituloParcelaReceber.setTituloReceber(tituloReceber);
			tituloParcelaReceber.setEventoFinanceiro(notaCliente.getEventoFinanceiro());
			tituloParcelaReceber.setContaFluxo(notaCliente.getEventoFinanceiro().getContaFluxoDestino());
			tituloReceber.addTituloParcelaReceber(tituloParcelaReceber);
		}

		// Index entries are created only when the installment has none, stamped with the invoice
		// user and index value; if creation fails with AntaraException, the empty list is kept.
		if (CollectionsUtil.isEmpty(tituloParcelaReceber.getTitulosParcelasRecebIdx())) {
			List<TituloParcelaRecebIdx> titulosParcelasRecebidx = new ArrayList();
			try {
				titulosParcelasRecebidx = tituloReceberBO.createTituloParcelaRecebIdx(notaCliente.getEmpresa(), notaCliente.getDtEmissao());
				for (TituloParcelaRecebIdx tituloParcelaRecebIdx : titulosParcelasRecebidx) {
					tituloParcelaRecebIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
					tituloParcelaRecebIdx.setTituloParcelaReceber(tituloParcelaReceber);
					tituloParcelaRecebIdx.setVlIndEconomico(notaCliente.getVlIndEconomico());
				}
			} catch (AntaraException e) {
				// falha ao criar os índices: a parcela segue com a lista vazia
			}
			tituloParcelaReceber.setTitulosParcelasRecebIdx(titulosParcelasRecebidx);
		}
		
		// Example: emission on the 1st with a prazo of 30 gives a due date on the 31st; the
		// expected payment date comes from the business-day calculator using the company's
		// nrDiasFluxo.
		if (nrPrazo != -1) {
			ldDtVencimento = notaCliente.getDtEmissao().plusDays(nrPrazo);
			// This lookup uses getThrowingException, whereas the portador below is read through
			// the plain get.
			Integer nrDiasFluxo = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa()).getNrDiasFluxo();			
			LocalDate dtPrevista = calculadoraDiasUteis.retornaProximaDataUtil(ldDtVencimento, 
																			   notaCliente.getEmpresa(),
																			   nrDiasFluxo);
			tituloParcelaReceber.setDtVencimento(ldDtVencimento);
			tituloParcelaReceber.setDtPrevistaPagamento(dtPrevista);
		}
		tituloParcelaReceber.setPortador(getParametroFinanceiro(notaCliente.getEmpresa()).getPortador());
		tituloParcelaReceber.setDmLancamentoEfetivado("N");
		tituloParcelaReceber.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaReceber.setDmCobranca(TipoCobranca.NORMAL);
		tituloParcelaReceber.setDmCobrancaBancaria("N");
		tituloParcelaReceber.setDmCobrarJuros("N");
		tituloParcelaReceber.setDmImpressao("N");
		tituloParcelaReceber.setDmTipoParcela(dmTipoParcela);
		tituloParcelaReceber.setDtCadastro(tituloReceber.getDtEmissao());
		tituloParcelaReceber.setUsuarioStamp(notaCliente.getUsuarioStamp());

		ParametroVenda parametroVenda = getParametroVenda(notaCliente.getEmpresa());
			// Single installment: the configured nrParcelaUnica is required, and a null or blank
			// value raises BusinessRuleException before any amounts are set.
			if ((isUltimaParcela) && (nrParcela == 1)) {
				if ((parametroVenda.getNrParcelaUnica() == null)|| ("".equals(parametroVenda.getNrParcelaUnica().trim())))
					throw new BusinessRuleException(DefaultMessages.get("NR_PARCELA_UNICA") + ": "
								+ DefaultMessages.get("NAO_CONFIGURADA_NO_PARAMETRO_VENDA"),false);

			tituloParcelaReceber.setNrParcelaReceber(parametroVenda.getNrParcelaUnica());
		} else if ("N".equals(parametroVenda.getDmTipoParcela())) {
			// Numeric style: installment 3 becomes "3".
			tituloParcelaReceber.setNrParcelaReceber(String.valueOf(nrParcela));
		} else {
			// Letter style: forDigit(9 + n, 36) maps 1 to "A", 2 to "B" and 26 to "Z"; from 27 on
			// the value exceeds radix 36 and forDigit returns the null character.
			tituloParcelaReceber.setNrParcelaReceber(String.valueOf(Character.forDigit(9 + nrParcela, 36)).toUpperCase());
		}

		List<TituloParcelaRecebIdx> listTitulosParcelasRecebIdx = new ArrayList();
		// Without invoice index entries, no amounts are set and, for a new title, the installment
		// ends up with an empty index list.
		if (notaCliente.getNotasClientesIdx() != null)
		for (NotaClienteIdx notaClienteIdx : notaCliente.getNotasClientesIdx()) {
			// The installment's entry is looked up by the economic index of the invoice entry's
			// indexer, so there is one entry per invoice index.
			TituloParcelaRecebIdx tituloParcelaRecebIdx = tituloParcelaReceber
					.getTituloParcelaRecebIdx(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
			tituloParcelaRecebIdx.setUsuarioStamp(notaCliente.getUsuarioStamp());
			tituloParcelaRecebIdx.setParametroIndexador(notaClienteIdx.getParametroIndexador());
			tituloParcelaRecebIdx.setTituloParcelaReceber(tituloParcelaReceber);
			// Settlement, commission, interest and variation amounts all start at zero; only the
			// value, tax and withholding are computed here.
			tituloParcelaRecebIdx.setVlCofinsApropriado(new Double(0.0));
			tituloParcelaRecebIdx.setVlComissaoServico(new Double(0.0));
			tituloParcelaRecebIdx.setVlComissaoVenda(new Double(0.0));
			tituloParcelaRecebIdx.setVlDesconto(new Double(0.0));
			tituloParcelaRecebIdx.setVlEncargoFinanceiro(new Double(0.0));
			tituloParcelaRecebIdx.setVlFaturaServico(new Double(0.0));
			tituloParcelaRecebIdx.setVlFaturaVenda(new Double(0.0));
			tituloParcelaRecebIdx.setVlIcmsApropriado(new Double(0.0));
			tituloParcelaRecebIdx.setVlIndEconomico(notaClienteIdx.getVlIndEconomico());
			tituloParcelaRecebIdx.setVlJuroDevido(new Double(0.0));
			tituloParcelaRecebIdx.setVlJuroPago(new Double(0.0));
			tituloParcelaRecebIdx.setVlJurosAMais(new Double(0.0));
			tituloParcelaRecebIdx.setVlPisApropriado(new Double(0.0));
			tituloParcelaRecebIdx.setVlRecebido(new Double(0.0));
			tituloParcelaRecebIdx.setVlVariacaoAtiva(new Double(0.0));
			tituloParcelaRecebIdx.setVlVariacaoPassiva(new Double(0.0));

			// A title without an id is new, so the earlier installments' entries are the ones
			// built in earlier calls and stored at the end of this method.
			if (tituloReceber.getIdTituloReceber() == null) {
				if (isUltimaParcela) {
					// Remainder rule: for example, an invoiced 100.00 split 33.33/33.33/33.34
					// percent gives 33.33 and 33.33, and the last installment gets 100.00 - 66.66
					// = 33.34. The tax and withholding remainders are not rounded.
					double totalTituloParcelaReceber = 0;
					double totalImposto  = 0;
					double totalRetencao = 0;
					int    nrParcelaTeste = 1;

					for (TituloParcelaReceber tituloPR : tituloReceber.getTitulosParcelasReceber()) {
						// Earlier installments are identified by position, which assumes the
						// current installment is the last element of the list, as it is right
						// after being appended.
						if (nrParcelaTeste < tituloReceber.getTitulosParcelasReceber().size()) {
							for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloPR.getTitulosParcelasRecebIdx()) {
								if (tituloParcelaReceberIdx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador())){
									totalTituloParcelaReceber += tituloParcelaReceberIdx.getVlTitulo();
									totalImposto += tituloParcelaReceberIdx.getVlImposto();
									totalRetencao += tituloParcelaReceberIdx.getVlRetencao();
								}
							}
						}
						nrParcelaTeste++;
					}

					tituloParcelaRecebIdx.setVlRetencao(vlRetencao - totalRetencao);
					tituloParcelaRecebIdx.setVlImposto(vlImposto - totalImposto);
					// Rounding to two places after the subtraction removes the floating-point
					// residue left by the differences.
					tituloParcelaRecebIdx.setVlTitulo(DecimalUtil.roundDouble(notaClienteIdx.getVlFaturado()
							- totalTituloParcelaReceber, 2));
				} else {
					// Non-last installment: its percentage of each amount, rounded to two places;
					// for example, 30 percent of 1234.56 gives 370.37.
					tituloParcelaRecebIdx.setVlRetencao(DecimalUtil.roundDouble(vlRetencao * peParcela / 100, 2));
					tituloParcelaRecebIdx.setVlImposto(DecimalUtil.roundDouble(vlImposto * peParcela / 100, 2));
					tituloParcelaRecebIdx.setVlTitulo(DecimalUtil
								.roundDouble((notaClienteIdx.getVlFaturado() * peParcela / 100), 2));
				}
			} else {
				// For an existing title, the installments are updated in place, so earlier ones
				// are identified by object equality with the current installment instead of by
				// position.
				if (isUltimaParcela) {
					double totalTituloParcelaReceber = 0;
					double totalImposto  = 0;
					double totalRetencao = 0;

					for (TituloParcelaReceber tituloPR : tituloReceber.getTitulosParcelasReceber()) {
						for (TituloParcelaRecebIdx tituloParcelaReceberIdx : tituloPR.getTitulosParcelasRecebIdx()) {
							if (!tituloParcelaReceber.equals(tituloPR)
									&& tituloParcelaReceberIdx.getParametroIndexador().equals(notaClienteIdx.getParametroIndexador())) {
								totalTituloParcelaReceber += tituloParcelaReceberIdx.getVlTitulo();
								totalImposto += tituloParcelaReceberIdx.getVlImposto();
								totalRetencao += tituloParcelaReceberIdx.getVlRetencao();
							}
						}
					}

					tituloParcelaRecebIdx.setVlImposto(vlImposto - totalImposto);
					tituloParcelaRecebIdx.setVlRetencao(vlRetencao - totalRetencao);
					tituloParcelaRecebIdx.setVlTitulo(DecimalUtil.roundDouble(notaClienteIdx.getVlFaturado()
												- totalTituloParcelaReceber, 2));
				} else {
					tituloParcelaRecebIdx.setVlImposto(DecimalUtil.roundDouble(vlImposto * peParcela / 100, 2));
					tituloParcelaRecebIdx.setVlRetencao(DecimalUtil.roundDouble(vlRetencao* peParcela / 100, 2));
					tituloParcelaRecebIdx.setVlTitulo(DecimalUtil.roundDouble((notaClienteIdx.getVlFaturado() * peParcela / 100), 2));
				}
			}
			// For a new title, the collected entries replace the installment's list at the end, so
			// it holds exactly one entry per invoice index.
			if (tituloReceber.getIdTituloReceber() == null) {
				listTitulosParcelasRecebIdx.add(tituloParcelaRecebIdx);
			}
			// The amounts of the entry whose economic index matches the indiceEconomico argument
			// are copied onto the installment's own fields, making that index the installment's
			// main currency.
			if (notaClienteIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
				tituloParcelaReceber.setVlCofinsApropriado(tituloParcelaRecebIdx.getVlCofinsApropriado());
				tituloParcelaReceber.setVlComissaoServico(tituloParcelaRecebIdx.getVlComissaoServico());
				tituloParcelaReceber.setVlComissaoVenda(tituloParcelaRecebIdx.getVlComissaoVenda());
				tituloParcelaReceber.setVlDesconto(tituloParcelaRecebIdx.getVlDesconto());
				tituloParcelaReceber.setVlEncargoFinanceiro(tituloParcelaRecebIdx.getVlEncargoFinanceiro());
				tituloParcelaReceber.setVlFaturaServico(tituloParcelaRecebIdx.getVlFaturaServico());
				tituloParcelaReceber.setVlFaturaVenda(tituloParcelaRecebIdx.getVlFaturaVenda());
				tituloParcelaReceber.setVlIcmsApropriado(tituloParcelaRecebIdx.getVlIcmsApropriado());
				tituloParcelaReceber.setVlImposto(tituloParcelaRecebIdx.getVlImposto());
				tituloParcelaReceber.setVlIndEconomico(tituloParcelaRecebIdx.getVlIndEconomico());
				tituloParcelaReceber.setVlJuroDevido(tituloParcelaRecebIdx.getVlJuroDevido());
				tituloParcelaReceber.setVlJuroPago(tituloParcelaRecebIdx.getVlJuroPago());
				tituloParcelaReceber.setVlJurosAMais(tituloParcelaRecebIdx.getVlJurosAMais());
				tituloParcelaReceber.setVlPisApropriado(tituloParcelaRecebIdx.getVlPisApropriado());
				tituloParcelaReceber.setVlRecebido(tituloParcelaRecebIdx.getVlRecebido());
				tituloParcelaReceber.setVlRetencao(tituloParcelaRecebIdx.getVlRetencao());
				tituloParcelaReceber.setVlTitulo(tituloParcelaRecebIdx.getVlTitulo());
			}
		}

		if (tituloReceber.getIdTituloReceber() == null) {
			tituloParcelaReceber.setTitulosParcelasRecebIdx(listTitulosParcelasRecebIdx);
		}
	}

	/**
	 * Fetches the company's sales parameters on every call; nothing is cached here.
	 */
	private ParametroVenda getParametroVenda(Empresa empresa ) {
		ParametroVenda parametroVenda = parametroVendaServer.get(empresa);
		return parametroVenda;
	}
	
	/**
	 * Supplies the portador given to every installment of the company.
	 */
	private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) {
		ParametroFinanceiro parametroFinanceiro = 
				parametroFinanceiroBO.get(empresa.getCdEmpresa());
		return parametroFinanceiro;
	}
	
	/**
	 * Withheld IVA total for the invoice in the given index.
	 */
	private double buscaVlRetencao(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
		return somaVlImpostoItens(TipoImpostoEnum.IVA_RETIDO, notaCliente, indiceEconomico);
	}

	/**
	 * IVA total for the invoice in the given index.
	 */
	private double buscaVlImposto(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
		return somaVlImpostoItens(TipoImpostoEnum.IVA, notaCliente, indiceEconomico);
	}

	/**
	 * Adds the given tax for the given index over the invoice items, counting only items whose
	 * nature has dmFaturamento "S".
	 */
	private double somaVlImpostoItens(TipoImpostoEnum tipoImpostoEnum, NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
		double vlImposto = 0;
		for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
			if ("S".equals(item.getItemNatureza().getDmFaturamento())) {
				ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = 
						item.getItemNotaClienteImpostoIdx(indiceEconomico, tipoImpostoEnum);
				// An item without a tax entry for this index and type counts as zero.
				double vlImpostoItem = (itemNotaClienteImpostoIdx == null) ?
											new Double(0) :
												itemNotaClienteImpostoIdx.getVlImposto();
					// Each addition passes scale 2 to DecimalUtil.somar, so the sum is carried at
					// two decimal places item by item.
					vlImposto = DecimalUtil.somar(Double.valueOf(vlImposto), Double.valueOf(vlImpostoItem), 2);
			}
		}
		return vlImposto;
	}

	/**
	 * Supplies the dmUsaIVA flag that decides whether installments receive IVA amounts.
	 */
	private ParametroGeral getParametroGeral(Empresa empresa) {
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
		return parametroGeral;
	}

 }
