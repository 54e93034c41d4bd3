/*
 * Collects DIME sections in order, totals their sizes and records movement or saldo presence. Each
 * append calls getSize once and adds the result to cont. A section with a size above zero is then
 * passed to TipoMovimentoDIMERegister according to its type. toString concatenates the text of the
 * sections in the order they were appended.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

import java.util.ArrayList;
import java.util.List;

public class DIMEStructureBuilder {

    private StringBuilder dime;
    private List<DIMEStructure> structures;
    private TipoMovimentoDIMERegister movimentoDIMERegister;

    /**
     * Running sum of getSize over appended sections. Header-type sections return 0, so they add
     * nothing.
     */
    int cont = 0;

    public DIMEStructureBuilder() {
        this.movimentoDIMERegister = new TipoMovimentoDIMERegister();
        dime = new StringBuilder();

    }

    public void append(DIMEStructure dime) {
        if (structures == null) {
            structures = new ArrayList<>();
        }

        structures.add(dime);
        // The size is read at append time, so later changes inside a section are not reflected in
        // cont.
        int size = dime.getSize();
        cont += size;
        // Only a non-empty section marks movement or saldo. For example, an empty
        // CalculoImpostoPagarSaldoCredor adds 0 and registers nothing.
        if (size > 0) {
            dimeTypeRegister(dime);
        }
    }

    private void dimeTypeRegister(DIMEStructure structure) {
        // HEADER sections match neither branch and leave the register unchanged.
        if (structure.getType() == DIMEStructureType.MOVIMENTO) {
            movimentoDIMERegister.addMovimento();
        } else if (structure.getType() == DIMEStructureType.SALDO) {
            movimentoDIMERegister.addSaldo();
        }

    }

    @Override
    public String toString() {
        // Output order is the append order, so sections must be appended in file order.
        for (DIMEStructure structure : structures) {
            dime.append(structure.toString());

        }

        return dime.toString();
    }

    public TipoMovimentoDIMERegister getMovimentoRegister() {
        return movimentoDIMERegister;
    }

    public int getCont() {
        return cont;
    }
}
