/*
 * Creates the print-queue record for an invoice whose NF-e has just been approved. The record
 * copies the company, invoice id and NF-e key, starts as not printed, and is dated today.
 */
package com.belrifen.antara.fiscal.nota.builder;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.domain.NfePrinter;

import org.joda.time.LocalDate;

public class NfePrinterBuilder {

    public NfePrinter build(NotaFiscal notaFiscal) {
        NfePrinter impressaoAutomaticaNfe = new NfePrinter();
        impressaoAutomaticaNfe.setEmpresa(notaFiscal.getEmpresa());
        impressaoAutomaticaNfe.setIdNotaFiscal(notaFiscal.getIdNotaFiscal());
        // A new record always starts unprinted, so the DAO query for pending records will find it.
        impressaoAutomaticaNfe.setImpresso(SimNao.NAO);
        impressaoAutomaticaNfe.setTxChaveNfe(notaFiscal.getChaveNFe());
        // Uses the current date in the JVM's default time zone, not a date taken from the invoice.
        impressaoAutomaticaNfe.setDtAprovacaoNf(new LocalDate());

        return impressaoAutomaticaNfe;
    }
}
