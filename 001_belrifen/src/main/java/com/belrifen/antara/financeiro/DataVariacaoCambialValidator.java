/*
 * Blocks creating or reversing foreign-index titles, parcels, movements and notes whose date falls
 * inside the period already covered by the last exchange variation run. Each public overload reads
 * the index and the relevant date from its argument, takes the receivable or payable cutoff from
 * the held ParametroFinanceiro, and delegates to the protected validate. That method throws a
 * BusinessRuleException when DateUtils.beforeEquals holds for the date against the cutoff and the
 * index differs from the company's.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import org.joda.time.LocalDate;

public class DataVariacaoCambialValidator {

	/**
	 * Source of both cutoffs; they are read on each call, not copied when the validator is built.
	 */
	private ParametroFinanceiro parametroFinanceiro;

	/**
	 * Movements in this index, like those with no index, are never blocked.
	 */
	private IndiceEconomico indiceEconomicoEmpresa;

	public DataVariacaoCambialValidator(ParametroFinanceiro parametroFinanceiro, IndiceEconomico indiceEconomicoEmpresa) {
		this.parametroFinanceiro = parametroFinanceiro;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
	}
	
	public void validate(TituloReceber tituloReceber, boolean isEstorno) {
		IndiceEconomico indiceEconomico = tituloReceber.getIndiceEconomico();
		// Receivable titles are checked by their emission date against the receivable cutoff.
		LocalDate dtEmissao = tituloReceber.getDtEmissao();
		LocalDate dtVariacaoCambialReceber = parametroFinanceiro.getDtVariacaoCambialReceber();

		validate(null, indiceEconomico, dtEmissao, dtVariacaoCambialReceber, isEstorno);
	}

	public void validate(TituloPagar tituloPagar, boolean isEstorno) {
		IndiceEconomico indiceEconomico = tituloPagar.getIndiceEconomico();

		LocalDate dtVariacaoCambialPagar = parametroFinanceiro.getDtVariacaoCambialPagar();

		// Payable titles are checked per parcel by entry date against the title's index; the first
		// failing parcel throws, and a title without parcels passes.
		for (TituloParcelaPagar parcela : tituloPagar.getTitulosParcelasPagar()) {

			LocalDate dtEmissao = parcela.getDtEntrada();

			validate(null, indiceEconomico, dtEmissao, dtVariacaoCambialPagar, isEstorno);
		}
	}

	public void validate(MovimentoFornecedor movimentoFornecedor, boolean isEstorno) {
		String dmVariacaoCambial = getDmVariacaoCambial(movimentoFornecedor.getEventoFinanceiro());
		IndiceEconomico indiceEconomico = movimentoFornecedor.getIndiceEconomico();
		LocalDate dtLancamento = movimentoFornecedor.getDtLancamento();
		LocalDate dtVariacaoCambialPagar = parametroFinanceiro.getDtVariacaoCambialPagar();

		validate(dmVariacaoCambial, indiceEconomico, dtLancamento, dtVariacaoCambialPagar, isEstorno);
	}

	public void validate(MovimentoCliente movimentoCliente, boolean isEstorno) {
		String dmVariacaoCambial = getDmVariacaoCambial(movimentoCliente.getEventoFinanceiro());
		IndiceEconomico indiceEconomico = movimentoCliente.getIndiceEconomico();
		LocalDate dtLancamento = movimentoCliente.getDtLancamento();
		LocalDate dtVariacaoCambialReceber = parametroFinanceiro.getDtVariacaoCambialReceber();

		validate(dmVariacaoCambial, indiceEconomico, dtLancamento, dtVariacaoCambialReceber, isEstorno);
	}

	public void validate(TituloParcelaPagar tituloParcelaPagar, boolean isEstorno) {
		// Parcels are checked with their parent title's index.
		IndiceEconomico indiceEconomico = tituloParcelaPagar.getTituloPagar().getIndiceEconomico();
		LocalDate dtEntrada = tituloParcelaPagar.getDtEntrada();
		LocalDate dtVariacaoCambialPagar = parametroFinanceiro.getDtVariacaoCambialPagar();

		validate(null, indiceEconomico, dtEntrada, dtVariacaoCambialPagar, isEstorno);
	}

	public void validate(TituloParcelaReceber tituloParcelaReceber, boolean isEstorno) {
		IndiceEconomico indiceEconomico = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();
		LocalDate dtCadastro = tituloParcelaReceber.getDtCadastro();
		LocalDate dtVariacaoCambialReceber = parametroFinanceiro.getDtVariacaoCambialReceber();

		validate(null, indiceEconomico, dtCadastro, dtVariacaoCambialReceber, isEstorno);
	}

	public void validate(NotaCliente notaCliente, boolean isEstorno) {
		IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();
		String dmVariacaoCambial = getDmVariacaoCambial(notaCliente.getEventoFinanceiro());
		LocalDate dtEmissao = notaCliente.getDtEmissao();
		LocalDate dtVariacaoCambialReceber = parametroFinanceiro.getDtVariacaoCambialReceber();

		validate(dmVariacaoCambial, indiceEconomico, dtEmissao, dtVariacaoCambialReceber, isEstorno);
	}

	public void validate(NotaFornecedor notaFornecedor, boolean isEstorno) {
		String dmVariacaoCambial = getDmVariacaoCambial(notaFornecedor.getEventoFinanceiro());
		IndiceEconomico indiceEconomico = notaFornecedor.getIndiceEconomico();
		LocalDate dtRecebimento = notaFornecedor.getDtRecebimento();
		LocalDate dtVariacaoCambialPagar = parametroFinanceiro.getDtVariacaoCambialPagar();

		validate(dmVariacaoCambial, indiceEconomico, dtRecebimento, dtVariacaoCambialPagar, isEstorno);
	}

	/**
	 * Receivable overloads also pass their cutoff in the parameter named dtVariacaoCambialPagar.
	 */
	protected void validate(String dmVariacaoCambial, IndiceEconomico indiceEconomicoMvto, LocalDate dtMovimento, LocalDate dtVariacaoCambialPagar, boolean isEstorno) {

		// A null cutoff turns the date condition off. Example: with the cutoff on a month's last
		// day, a foreign-index movement on that same day fails, while one on the next day passes.
		boolean dtMovimentoMenorQueDtVariacaoCambial = dtVariacaoCambialPagar != null && DateUtils.beforeEquals(dtMovimento, dtVariacaoCambialPagar);
		// Both conditions must hold before anything is thrown.
		boolean indiceMvtoDiferenteDoIndiceEmpresa = indiceEconomicoMvto != null && !indiceEconomicoMvto.equals(indiceEconomicoEmpresa);

		if (dtMovimentoMenorQueDtVariacaoCambial && indiceMvtoDiferenteDoIndiceEmpresa) {
			// The estorno flag only chooses the message key; both branches throw.
			if (isEstorno) {
				throw new BusinessRuleException("JA_EXISTE_GERACAO_VARIACAO_CAMBIAL_PARA_ESTA_DATA",true);
			}
			
			throw new BusinessRuleException("DATA_EMISSAO_DEVE_SER_MAIOR_QUE_DATA_ULTIMA_GERACAO_VARIACAO_CAMBIAL",true);
		}
	}

	/**
	 * Returns null for a missing event instead of failing, for the overloads whose argument
	 * carries an event.
	 */
	public String getDmVariacaoCambial(EventoFinanceiro eventoFinanceiro) {
		return eventoFinanceiro != null ? eventoFinanceiro.getDmVariacaoCambial() : null;
	}

}
