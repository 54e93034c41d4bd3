package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;

import org.joda.time.LocalDate;

/**
 * Exit movement: loads the existing balance of the lot and subtracts the given quantity, even when
 * it exceeds the balance.
 */
public class AdicionaMovimentoLotePepsSaida extends AdicionaMovimentoLotePeps {

	private LocalDate dtMovimento;
	private OperacaoEstoque operacaoEstoque;

	/**
	 * Passos<br>
	 * 1. Validar a quantidade<br>
	 * 2. Buscar o saldo de lote PEPS<br>
	 * 3. Realizar a baixa no saldo<br>
	 * 4. Registrar o movimento
	 * 
	 * @param loteEntradaPeps
	 * @param qtMovimento
	 *            - Quantidade do movimento. Sera baixada no saldo do lote
	 *            indepedente se quantidade é superior ao saldo ou não
	 * @param dtMovimento
	 *            - Data do movimento.
	 * @param dtMinima
	 *            (Opcional)- Data minima aceita para o movimento
	 * @param operacaoEstoque
	 *            (Opcional)- Operacao estoque geradora do movimento
	 */
	public AdicionaMovimentoLotePepsSaida(LoteEntradaPeps loteEntradaPeps, Double qtMovimento, LocalDate dtMovimento,
			LocalDate dtMinima, OperacaoEstoque operacaoEstoque) {
		super(loteEntradaPeps, qtMovimento, dtMinima, operacaoEstoque);
		this.dtMovimento = dtMovimento;
		this.operacaoEstoque = operacaoEstoque;
	}

	@Override
	protected void atualizaSaldoLotePeps(MovimentoLotePeps movimentoLotePeps, SaldoLotePeps saldoLotePeps) {
		saldoLotePeps.subtrai(movimentoLotePeps);
	}

	@Override
	protected MovimentoLotePeps gerarMovimentoLotePeps() {
		MovimentoLotePeps movimento = new MovimentoLotePeps();
		movimento.setEmpresa(loteEntradaPeps.getEmpresa());
		movimento.setLoteEntradaPeps(loteEntradaPeps);
		// Only the quantity is set; the managerial quantity and value are left unset here, and
		// subtrai works from this movement.
		movimento.setDtMovimento(dtMovimento);
		movimento.setQtMovimento(qtMovimento);
		movimento.setDmSituacao("N");
		movimento.setDmTipoMovimento("S");
		movimento.setOperacaoEstoque(operacaoEstoque);
		movimento.setUsuarioStamp(loteEntradaPeps.getUsuarioStamp());
		return movimento;
	}

	@Override
	protected SaldoLotePeps saldoLotePeps() {
		// Requires the repository to be set before execute(); the balance comes from storage, not
		// from the lot.
		return this.repositorio.get(loteEntradaPeps);
	}

}
