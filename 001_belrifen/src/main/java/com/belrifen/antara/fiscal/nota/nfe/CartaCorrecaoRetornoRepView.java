/*
 * Serializable view bean that carries one correction letter's return data (protocol, response
 * text, correction text, registration date and client invoice identifiers) for display.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class CartaCorrecaoRetornoRepView implements Serializable {

    private Integer idNotaCliente;

    private String nrNotaFiscalCliente;

    private String nrVersaoAplicacao;

    private String txDescricaoResposta;

    private String txCorrecao;

    private String nrProtocolo;

    /**
     * A Joda LocalDate with no time or zone. It may be null, which getDtRegistroFormatted handles.
     */
    private LocalDate dtRegistro;

    public String getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(String nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public String getNrVersaoAplicacao() {
        return nrVersaoAplicacao;
    }

    public void setNrVersaoAplicacao(String nrVersaoAplicacao) {
        this.nrVersaoAplicacao = nrVersaoAplicacao;
    }

    public String getTxDescricaoResposta() {
        return txDescricaoResposta;
    }

    public void setTxDescricaoResposta(String txDescricaoResposta) {
        this.txDescricaoResposta = txDescricaoResposta;
    }

    public String getNrProtocolo() {
        return nrProtocolo;
    }

    public void setNrProtocolo(String nrProtocolo) {
        this.nrProtocolo = nrProtocolo;
    }

    public LocalDate getDtRegistro() {
        return dtRegistro;
    }

    public void setDtRegistro(LocalDate dtRegistro) {
        this.dtRegistro = dtRegistro;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    /**
     * Returns an empty string when no registration date is set. Otherwise it returns the date in
     * Joda's short style for the default locale, so the text changes with the locale.
     */
    public String getDtRegistroFormatted() {
        if (dtRegistro != null) {
            return DateTimeFormat.shortDate().print(dtRegistro);
        }
        return "";
    }

    public String getTxCorrecao() {
        return txCorrecao;
    }

    public void setTxCorrecao(String txCorrecao) {
        this.txCorrecao = txCorrecao;
    }

}
