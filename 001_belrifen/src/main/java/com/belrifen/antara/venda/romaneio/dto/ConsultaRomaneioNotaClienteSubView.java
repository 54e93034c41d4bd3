/*
 * Holds one client invoice row for a romaneio query: control number, issue date, invoice number as
 * text and as Integer, and the romaneio id. Setting the text form of the number also parses it
 * into the Integer field, and the date getter formats the issue date with Joda's short style.
 */
package com.belrifen.antara.venda.romaneio.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsultaRomaneioNotaClienteSubView implements Serializable {

    private Integer nrControle;
    private LocalDate dtEmissao;
    private Integer nrNotaCliente;
    private String nrNotaClienteString;
    private Integer idRomaneio;

    public Integer getNrControle() {
        return nrControle;
    }

    public void setNrControle(Integer nrControle) {
        this.nrControle = nrControle;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public String getNrNotaClienteString() {
        return nrNotaClienteString;
    }

    /**
     * Stores the raw text first, then parses it only when it is non-null and non-empty. "123" sets
     * nrNotaCliente to 123. For null, "" or "12a", nrNotaCliente keeps its previous value and the
     * text is still stored; the parse error is only printed.
     */
    public void setNrNotaClienteString(String nrNotaClienteString){
        try {
            this.nrNotaClienteString = nrNotaClienteString;

            if (nrNotaClienteString != null && ! "".equals(nrNotaClienteString)) {
                setNrNotaCliente(new Integer(nrNotaClienteString));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setIdRomaneio(Integer idRomaneio) {
        this.idRomaneio = idRomaneio;
    }

    public Integer getIdRomaneio() {
        return idRomaneio;
    }

    public String getDataFormatted(){
        return DateTimeFormat.shortDate().print(dtEmissao);
    }
}
