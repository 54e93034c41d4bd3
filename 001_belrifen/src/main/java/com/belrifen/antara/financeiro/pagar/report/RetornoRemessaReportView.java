/*
 * Builds a read-only row for a remittance return report from a title's own values plus details
 * copied out of its RemessaPagamento. All copying happens once in the constructor, which walks
 * from the remittance to its EventoFinanceiro, SugestaoContabil, ContaCorrente, Agencia and that
 * Agencia's Portador. Afterwards the object only exposes getters and holds only strings and
 * immutable values, so later changes to the entity do not reach the row.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RetornoRemessaReportView {

    private String nrTitulo;
    private Double vlTitulo;
    private String situacao;
    private String ocorrencia;
    private String dmOrigem;

    //Remessa
    private Integer idRemessaPagamento;
    private String nmEventoFinanceiro;
    private String nmSugestaoContabil;
    private String nrContaCorrente;
    private String nmPortador;
    private String cdAgencia;
    private LocalDate dtRemessa;

    /**
     * Every link in that chain is dereferenced without a check. remessaPagamento and each object
     * reached from it must be non-null, or construction throws a NullPointerException.
     */
    public RetornoRemessaReportView(String nrTitulo,
                                    Double vlTitulo,
                                    String situacao,
                                    String ocorrencia,
                                    String dmOrigem,
                                    RemessaPagamento remessaPagamento) {

        this.nrTitulo = nrTitulo;
        this.vlTitulo = vlTitulo;
        this.situacao = situacao;
        this.ocorrencia = ocorrencia;
        this.dmOrigem = dmOrigem;
        this.idRemessaPagamento = remessaPagamento.getIdRemessaPagamento();
        this.nmEventoFinanceiro = remessaPagamento.getEventoFinanceiro().getNmEventoFinanceiro();
        this.nmSugestaoContabil = remessaPagamento.getSugestaoContabil().getNmSugestao();
        this.dtRemessa = remessaPagamento.getDtRemessa();

        // The account number is taken in its formatted form. The portador name is the agency's
        // Portador rendered by toFormattedString.
        ContaCorrente contaCorrente = remessaPagamento.getContaCorrente();
        this.nrContaCorrente = contaCorrente.getNrContaCorrenteFormatado();
        Agencia agencia = contaCorrente.getAgencia();
        this.nmPortador = agencia.getPortador().toFormattedString();
        this.cdAgencia = agencia.getCdAgencia();
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public String getDmOrigem() {
        return dmOrigem;
    }

    public String getNmEventoFinanceiro() {
        return nmEventoFinanceiro;
    }

    public String getNmSugestaoContabil() {
        return nmSugestaoContabil;
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public String getNmPortador() {
        return nmPortador;
    }

    public String getCdAgencia() {
        return cdAgencia;
    }

    public LocalDate getDtRemessa() {
        return dtRemessa;
    }

    public Integer getIdRemessaPagamento() {
        return idRemessaPagamento;
    }

    /**
     * Returns null when the remittance date is missing; otherwise it uses Joda's short date style
     * for the default locale.
     */
    public String getDtRemessaFormatted(){
        return this.dtRemessa != null? DateTimeFormat.shortDate().print(this.dtRemessa) :
               null;
    }
}
