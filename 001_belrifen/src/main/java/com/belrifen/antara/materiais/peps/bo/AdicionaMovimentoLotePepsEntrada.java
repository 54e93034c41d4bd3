/*
 * Records the initial entry of a PEPS lot. The movement quantity, managerial quantity and net
 * value all come from the lot itself. A new balance, dated on the lot entry date and set to zero,
 * receives the movement through adiciona. Quantity and net value must both be positive or
 * construction throws, while the managerial quantity is taken as it is.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;

import org.joda.time.LocalDate;

public class AdicionaMovimentoLotePepsEntrada extends AdicionaMovimentoLotePeps {

	private Double vlMovimento;

	private Double qtMovimentoGer;

	private OperacaoEstoque operacaoEstoque;

	/**
	 * Executar movimento de entrada de Lote PEPS<br>
	 * Passos<br>
	 * 1. Validar a quantidade<br>
	 * 2. Gerar o Saldo de lote PEPS<br>
	 * 3. Acrescentar o saldo<br>
	 * 4. Registrar o movimento
	 * 
	 * @param loteEntradaPeps
	 * @param dtMinima
	 *            (Opcional) Data minima aceita para o movimento.
	 * @param operacaoEstoque
	 *            (Opcional)
	 */
	public AdicionaMovimentoLotePepsEntrada(LoteEntradaPeps loteEntradaPeps, LocalDate dtMinima,
			OperacaoEstoque operacaoEstoque) {
		super(loteEntradaPeps, loteEntradaPeps.getQtLote(), dtMinima, operacaoEstoque);
		// This runs after the base constructor has already rejected a non-positive lot quantity,
		// so this check only covers the net value.
		validaDoubleMaiorZero(loteEntradaPeps.getVlLiquido(), "Valor");
		vlMovimento = loteEntradaPeps.getVlLiquido();
		qtMovimentoGer = loteEntradaPeps.getQtLoteGer();
		this.operacaoEstoque = operacaoEstoque;
	}

	@Override
	protected void atualizaSaldoLotePeps(MovimentoLotePeps movimentoLotePeps, SaldoLotePeps saldo) {
		saldo.adiciona(movimentoLotePeps);
	}

	@Override
	protected MovimentoLotePeps gerarMovimentoLotePeps() {
		MovimentoLotePeps movimento = new MovimentoLotePeps();
		movimento.setEmpresa(loteEntradaPeps.getEmpresa());
		movimento.setLoteEntradaPeps(loteEntradaPeps);
		movimento.setOperacaoEstoque(operacaoEstoque);
		// The movement takes the lot entry date, so the base date check compares that date with
		// the optional minimum.
		movimento.setDtMovimento(loteEntradaPeps.getDtLoteEntrada());
		movimento.setQtMovimento(qtMovimento);
		movimento.setQtMovimentoGer(qtMovimentoGer);
		movimento.setVlMovimento(vlMovimento);
		movimento.setDmSituacao("N");
		movimento.setDmTipoMovimento("E");
		movimento.setUsuarioStamp(loteEntradaPeps.getUsuarioStamp());
		return movimento;
	}

	@Override
	protected SaldoLotePeps saldoLotePeps() {
		// The balance is created here rather than looked up in the repository. It starts at zero
		// in quantity, managerial quantity and value, with situation A. The base execute then
		// applies this entry movement to it before saving.
		SaldoLotePeps saldo = new SaldoLotePeps();
		saldo.setEmpresa(loteEntradaPeps.getEmpresa());
		saldo.setLoteEntradaPeps(loteEntradaPeps);
		saldo.setDtSaldo(loteEntradaPeps.getDtLoteEntrada());
		saldo.setQtSaldo(new Double(0));
		saldo.setQtSaldoGer(new Double(0));
		saldo.setVlSaldo(new Double(0));
		saldo.setDmSituacao("A");
		saldo.setUsuarioStamp(loteEntradaPeps.getUsuarioStamp());
		return saldo;
	}

}
