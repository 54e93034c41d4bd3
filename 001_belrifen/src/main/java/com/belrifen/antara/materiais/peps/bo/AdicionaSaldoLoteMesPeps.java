/*
 * Copies the current quantities and value of one PEPS lot balance into a new monthly lot snapshot,
 * links it to the given product monthly balance and saves it. The repository must be set before
 * execute is called.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.materiais.peps.domain.SaldoLoteMesPeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoProdutoMesPeps;

public class AdicionaSaldoLoteMesPeps {

    private SaldoLotePeps saldoLotePeps;
    private SaldoProdutoMesPeps saldoProdutoMesPeps;
    private PepsRepositorio pepsRepositorio;

    public AdicionaSaldoLoteMesPeps(SaldoLotePeps saldoLotePeps, SaldoProdutoMesPeps saldoProdutoMesPeps) {
        this.saldoLotePeps = saldoLotePeps;
        this.saldoProdutoMesPeps = saldoProdutoMesPeps;
    }

    public void setPepsRepositorio(PepsRepositorio pepsRepositorio) {
        this.pepsRepositorio = pepsRepositorio;
    }

    public void execute() {
        // Each call creates a new snapshot, so calling execute twice saves two snapshots for the
        // same lot. The user stamp is a fixed string rather than a parameter.
        SaldoLoteMesPeps saldoLoteMesPeps = new SaldoLoteMesPeps();
        saldoLoteMesPeps.setLoteEntradaPeps(saldoLotePeps.getLoteEntradaPeps());
        saldoLoteMesPeps.setQtSaldo(saldoLotePeps.getQtSaldo());
        saldoLoteMesPeps.setQtSaldoGer(saldoLotePeps.getQtSaldoGer());
        saldoLoteMesPeps.setVlSaldo(saldoLotePeps.getVlSaldo());
        saldoLoteMesPeps.setSaldoProdutoMesPeps(saldoProdutoMesPeps);

        // TODO Fazer o usuario ser parametrizado
        saldoLoteMesPeps.setUsuarioStamp("peps");
        this.pepsRepositorio.save(saldoLoteMesPeps);
    }

}
