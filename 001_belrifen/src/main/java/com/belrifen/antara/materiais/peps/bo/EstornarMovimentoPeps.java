/*
 * Reverses a PEPS exit movement by adding its quantity, managerial quantity and value back onto
 * the linked lot balance and saving that balance. Other movement types are ignored, and the
 * movement itself is left unchanged.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import org.joda.time.LocalDate;

public class EstornarMovimentoPeps {
	private MovimentoLotePeps movimento;
	private LocalDate dtMinima;
	private PepsRepositorio repositorio;

	public EstornarMovimentoPeps(MovimentoLotePeps movimento, LocalDate dtMinima) {
		this.movimento = movimento;
		this.dtMinima = dtMinima;
	}

	public void execute() {
		if (!"S".equals(movimento.getDmTipoMovimento())) {
			return;
		}
		// This runs only when the minimum date is on or before the movement date. For example, a
		// balance of 4.000 with an exit of 1.500 becomes 5.500, with quantities rounded to 3
		// decimals and value to 2.
		if (this.dtMinima.isBefore(movimento.getDtMovimento())
				|| this.dtMinima.isEqual(movimento.getDtMovimento())) {
			SaldoLotePeps saldo = movimento.getSaldoLotePeps();

			Double qtFinal = DecimalUtil.somar(saldo.getQtSaldo(), movimento.getQtMovimento(), 3);
			Double qtFinalGer = DecimalUtil.somar(saldo.getQtSaldoGer(), movimento.getQtMovimentoGer(), 3);
			Double vlFinal = DecimalUtil.somar(saldo.getVlSaldo(), movimento.getVlMovimento(), 2);

			saldo.setQtSaldo(qtFinal);
			saldo.setQtSaldoGer(qtFinalGer);
			saldo.setVlSaldo(vlFinal);

			this.repositorio.save(saldo);
		}
	}

	public void setRepositorio(PepsRepositorio repositorio) {
		this.repositorio = repositorio;
	}
}
