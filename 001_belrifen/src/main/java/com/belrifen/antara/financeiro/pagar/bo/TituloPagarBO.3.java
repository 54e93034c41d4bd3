package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndossoParcela;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

public class TituloPagarBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private CalculadoraDiasUteis calculadoraDiasUteis;
	private ParametroMaterialBO parametroMaterialBO;
	private FeriadoBO feriadoBO;
	private ParametroFinanceiroBO parametroFinanceiroBO;
	private ParametroGeralBO parametroGeralBO;

	/**
	 * Loads a receivable installment and initializes its lazy associations, down to bank
	 * movements, index parameters and accounting suggestions, so callers can read them after the
	 * session ends. Movement lists come back sorted by sequence.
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

		// The index parameter of every indexed entry is dereferenced directly, so each must have
		// one.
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
				// The agency of a checking account is dereferenced without a null check.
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
	 * Sorts the list in place, ascending by sequence. A null sequence makes the comparison throw.
	 */
	public void ordenarTituloParcelaPagarPorSqMovimentoFornecedor(
			TituloParcelaPagar tituloParcelaPagar) {
		List<MovimentoFornecedor> listaMovimentoFornecedor = tituloParcelaPagar
				.getMovimentosFornecedores();

		Collections.sort(listaMovimentoFornecedor,
				new Comparator<MovimentoFornecedor>() {

					@Override
					public int compare(MovimentoFornecedor o1,
							MovimentoFornecedor o2) {

						MovimentoFornecedor movimento1 = o1;
						MovimentoFornecedor movimento2 = o2;

						return movimento1.getSqMovimentoFornecedor().compareTo(
								movimento2.getSqMovimentoFornecedor());
					}
				});
	}

	/**
	 * Sorts the list in place, ascending by sequence. A null sequence makes the comparison throw.
	 */
	public void ordenarTituloParcelaReceberPorSqMovimentoCliente(
			TituloParcelaReceber tituloParcelaReceber) {
		List<MovimentoCliente> listaMovimentoCliente = tituloParcelaReceber
				.getMovimentosClientes();

		Collections.sort(listaMovimentoCliente,
				new Comparator<MovimentoCliente>() {

					@Override
					public int compare(MovimentoCliente o1,
							MovimentoCliente o2) {

						MovimentoCliente movimento1 = o1;
						MovimentoCliente movimento2 = o2;

						return movimento1.getSqMovimentoCliente().compareTo(
								movimento2.getSqMovimentoCliente());
					}
				});
	}

	/**
	 * The helper BO is created lazily on first use and then kept on this instance.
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

	/**
	 * The factory key here starts with a lowercase letter, unlike the other lookups.
	 */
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

		// Any earlier title links on the note are replaced: the note ends up with exactly one
		// TituloNotaFornecedor, and it points to the single TituloPagar built here.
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
		tituloPagar.setDmLancamentoEfetivado("N");
		// The creditor is taken from the first weight break only, and get(0) throws on an empty
		// list. The whole title assumes every break shares one creditor and supplier.
		tituloPagar.setCredor(quebrasPesosEndossos.get(0).getQuebraPeso()
				.getPessoa());
		// The user id of the effective posting is fixed at 1 rather than taken from the note's
		// user stamp.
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

		int seq = 1;

		for (QuebraPesoEndosso quebraPesoEndosso : quebrasPesosEndossos) {

			// The payment condition is locked before its installments are read in the else branch
			// below.
			dao.lock(quebraPesoEndosso.getCondicaoPagamento());

			ParametroFinanceiroBO parametroFinanceiroBO = (ParametroFinanceiroBO) XMLBusinessFactory
					.create("ParametroFinanceiroBO");

			// The financial parameter is looked up again for every weight break, always by the
			// title's company. A missing parameter or a missing portador aborts the whole
			// generation.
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

					tituloParcelaPagar = TituloPagarFactory
							.criaTituloParcelaPagar(tituloPagar,
									parametroFinanceiro.getPortador(),
									parametroIndexadorBO, indiceBO,
									parametroFinanceiro);

					tituloPagar.getTitulosParcelasPagar().add(
							tituloParcelaPagar);

					tituloParcelaPagar.setVlTitulo(parcela.getVlTitulo());

					tituloParcelaPagar.setDtVencimento(parcela
							.getDtVencimento());

					tituloParcelaPagar.setDtPrevistaPagamento(parcela
							.getDtVencimento());

					// Configuração da parcela.
					seq = configuraTituloParcelaPagar(notaFornecedor, seq,
							quebraPesoEndosso, tituloParcelaPagar);

					tituloParcelaPagar
							.setMovimentosFornecedores(new ArrayList<>());

					MovimentoFornecedor movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(
							tituloParcelaPagar, parcela.getEventoFinanceiro());

					tituloParcelaPagar.getMovimentosFornecedores().add(
							movimentoFornecedor);
				}
			} else {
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

					// The due date is the note's issue date plus the installment's term in days.
					// The expected payment date is then moved to the next business day for the
					// company, while the due date itself keeps its raw value.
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

					// The final installment takes the amount paid minus what earlier installments
					// summed, so rounding leftovers land here and the installments add up to
					// getVlPago(); e.g. 1000.00 with three 33.33% parts gives 333.30, 333.30 and
					// 333.40. The final installment must come last in the iteration, or
					// totalParcial is still short when it is read.
					if (parcelaPagamento.eUltimaParcela()) {
						tituloParcelaPagar.setVlTitulo(new Double(
								new BigDecimal(quebraPesoEndosso.getVlPago()
										.toString()).subtract(totalParcial)
										.doubleValue()));
					} else {
						
						// Each non-final installment is value x percentage / 100, rounded to 2
						// places with rounding mode 5 (HALF_DOWN); e.g. 1000.00 x 33.33 / 100 =
						// 333.30. The amount is added to totalParcial so the final installment can
						// absorb the remainder.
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

					// In this branch every installment uses the financial event of the first
					// weight break in the list, not that of the current break.
					MovimentoFornecedor movimentoFornecedor = criaMovimentoFornecedorNotaEntrada(
							tituloParcelaPagar, quebrasPesosEndossos.get(0)
									.getEventoFinanceiro());

					tituloParcelaPagar.getMovimentosFornecedores().add(
							movimentoFornecedor);
				}
			}
		}
	}

	/**
	 * Fills the fields shared by both installment sources and returns the next sequence number.
	 */
	private int configuraTituloParcelaPagar(NotaFornecedor notaFornecedor,
			int seq, QuebraPesoEndosso quebraPesoEndosso,
			TituloParcelaPagar tituloParcelaPagar) throws AntaraException {

		tituloParcelaPagar.setDmLancamentoEfetivado("N");
		tituloParcelaPagar.setEndosso(quebraPesoEndosso.getPessoaEndosso());

		String nmProduto = quebraPesoEndosso.getProduto().getNmProduto();

		// Builds text of the form "<qty> <first 5 chars of product> C/ <weight> KG x <unit
		// price>".
		String txObs = quebraPesoEndosso.getQtPele()
				+ " "
				+ nmProduto.substring(0,
						Math.min(5, nmProduto.length())) + " C/ "
				+ quebraPesoEndosso.getVlPeso() + " KG x "
				+ quebraPesoEndosso.getQuebraPeso().getVlUnitario();

		// The observation is cut to its first 30 characters; the product name inside it has
		// already been cut to 5.
		tituloParcelaPagar.setTxObservacao(txObs.substring(0,
				Math.min(30, txObs.length())));

		// The number is the running counter, and seq is returned already incremented. Installments
		// are numbered 1, 2, 3... across every weight break of the note, not restarted for each
		// break.
		tituloParcelaPagar.setNrParcela(new Integer(seq++).toString());

		tituloParcelaPagar.setDtAceite(null);

		// Converter os valores para os títulos indexados.
		for (TituloParcelaPagarIdx idx : tituloParcelaPagar
				.getTitulosParcelasPagarIdx()) {

			idx.setVlTitulo(indiceEconomicoBO.converteValor(
					notaFornecedor.getDtEmissao(),
					notaFornecedor.getIndiceEconomico(),
					notaFornecedor.getIndiceEconomico(),
					idx.getParametroIndexador().getIndiceEconomico(),
					tituloParcelaPagar.getVlTitulo()));
		}

		return seq;
	}
}
