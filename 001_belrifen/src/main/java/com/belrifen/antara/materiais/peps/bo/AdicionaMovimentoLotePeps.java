/*
 * Defines the shared flow for recording one movement against a PEPS entry lot. A subclass supplies
 * the lot balance, builds the movement and applies it to the balance. execute runs these steps in
 * a fixed order, rejects movements dated before the optional minimum date, and then saves the
 * balance before the movement that points to it. The repository must be injected through
 * setPepsRepositorio before execute is called.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public abstract class AdicionaMovimentoLotePeps {
	protected LoteEntradaPeps loteEntradaPeps;
	protected Double qtMovimento;
	private LocalDate dataMinima;

	protected PepsRepositorio repositorio;

	/**
	 * The fields are assigned before the quantity check so that its error message can include the
	 * supplier lot number. A null or non-positive quantity throws BusinessRuntimeException.
	 */
	public AdicionaMovimentoLotePeps(LoteEntradaPeps loteEntradaPeps, Double qtMovimento, LocalDate dtMinima,
			OperacaoEstoque operacaoEstoque) {
		this.loteEntradaPeps = loteEntradaPeps;
		this.qtMovimento = qtMovimento;
		this.dataMinima = dtMinima;
		validaDoubleMaiorZero(qtMovimento, "Quantidade");
	}

	protected void validaDoubleMaiorZero(Double valor, String campo) {
		if (valor == null || valor <= 0) {
			throw new BusinessRuntimeException(campo + " do lote "
					+ (loteEntradaPeps == null ? "" : (loteEntradaPeps.getNrLoteFornecedor() == null ? ""
							: loteEntradaPeps.getNrLoteFornecedor())) + " deveria ser maior que zero.");
		}
	}

	public void execute() {
		SaldoLotePeps saldoLotePeps = saldoLotePeps();
		MovimentoLotePeps movimentoLotePeps = gerarMovimentoLotePeps();
		// Equal dates pass. With a minimum on the 10th, a movement dated the 9th throws before
		// anything is saved.
		if (dataMinima != null && movimentoLotePeps.getDtMovimento().isBefore(dataMinima)) {
			throw new BusinessRuntimeException(
					"Data movimento menor que data minima ("
							+ DateTimeFormat.shortDate().print(movimentoLotePeps.getDtMovimento()) + " < "
							+ DateTimeFormat.shortDate().print(dataMinima) + ")");
		}
		atualizaSaldoLotePeps(movimentoLotePeps, saldoLotePeps);
		this.repositorio.save(saldoLotePeps);
		movimentoLotePeps.setSaldoLotePeps(saldoLotePeps);
		this.repositorio.save(movimentoLotePeps);

	}

	public void setPepsRepositorio(PepsRepositorio repositorio) {
		this.repositorio = repositorio;
	}

	protected abstract MovimentoLotePeps gerarMovimentoLotePeps();

	protected abstract SaldoLotePeps saldoLotePeps();

	protected abstract void atualizaSaldoLotePeps(MovimentoLotePeps movimentoLotePeps, SaldoLotePeps saldoLotePeps);
}
