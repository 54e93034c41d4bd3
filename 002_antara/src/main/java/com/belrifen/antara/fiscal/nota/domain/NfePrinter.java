/*
 * Serializable print-queue record for an approved NF-e, linking an invoice id and its key to a
 * company, a printed flag, an approval date and an error text. Annotated getters become table
 * columns in the order lote, key, observation and printed, and only the printed column is
 * editable. Identity in equals and hashCode is the invoice id alone, while ordering sorts first by
 * the printed flag and then by invoice id.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class NfePrinter implements Serializable, Comparable<NfePrinter> {

    private Integer idNfePrinter;
    private Integer idNotaFiscal;
    private String txChaveNfe;
    private String txErro;

    private Empresa empresa;
    private SimNao impresso;
    private LocalDate dtAprovacaoNf;
    private Date dataStamp;

    /**
     * Column indices 0 to 3 are spread over four getters, not in declaration order. The column
     * header text comes from the name keys.
     */
    @AnnotatedTableColumn(column = 1, columnNameKey = "CHAVE_NFE")
    public String getTxChaveNfe() {
        return txChaveNfe;
    }

    public void setTxChaveNfe(String txChaveNfe) {
        this.txChaveNfe = txChaveNfe;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The one editable column, so users can change the printed flag from the table.
     */
    @AnnotatedTableColumn(column = 3, columnNameKey = "IMPRESSO", isEditable = true)
    public SimNao getImpresso() {
        return impresso;
    }

    public void setImpresso(SimNao impresso) {
        this.impresso = impresso;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    @AnnotatedTableColumn(column = 0, columnNameKey = "LOTE")
    public Integer getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Integer idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public LocalDate getDtAprovacaoNf() {
        return dtAprovacaoNf;
    }

    public void setDtAprovacaoNf(LocalDate dtAprovacaoNf) {
        this.dtAprovacaoNf = dtAprovacaoNf;
    }

    public Integer getIdNfePrinter() {
        return idNfePrinter;
    }

    public void setIdNfePrinter(Integer idNfePrinter) {
        this.idNfePrinter = idNfePrinter;
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "OBSERVACAO")
    public String getTxErro() {
        return txErro;
    }

    public void setTxErro(String txErro) {
        this.txErro = txErro;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    /**
     * Orders records by the SimNao flag in enum declaration order, then by invoice id ascending. A
     * null flag or id on this record throws, and so does a null invoice id on the other record
     * when the flags match.
     */
    @Override
    public int compareTo(NfePrinter o) {
        int isImpresso = getImpresso().compareTo(o.getImpresso());

        if (isImpresso == 0) {
            return getIdNotaFiscal().compareTo(o.getIdNotaFiscal());
        } else {
            return isImpresso;
        }
    }

    /**
     * Only idNotaFiscal contributes, matching equals. A null id gives 31 and id 5 gives 31 + 5 =
     * 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((idNotaFiscal == null) ? 0 : idNotaFiscal.hashCode());
        return result;
    }

    /**
     * Two records are equal when their classes match exactly and their invoice ids are equal,
     * counting two null ids as equal. The printed flag, key and dates are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        NfePrinter other = (NfePrinter) obj;

        if (idNotaFiscal == null) {
            if (other.idNotaFiscal != null) {
                return false;
            }
        } else if (!idNotaFiscal.equals(other.idNotaFiscal)) {
            return false;
        }

        return true;
    }

}
