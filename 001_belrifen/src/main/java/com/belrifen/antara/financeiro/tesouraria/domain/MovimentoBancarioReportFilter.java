/*
 * Holds the criteria for a bank-movement report in a mutable bean. The criteria include a date
 * range, cheque number and situation, economic indices, selections of account, agency, bearer and
 * company, and enum options for report type, account kind, grouping and daily totals. Every setter
 * except setIdsContasCorrentesDesconsiderar saves the previous value, stores the new one and fires
 * a property change through the single shared changeSupport, so listeners registered with
 * addPropertyChangeListener see each edit. getIdsContasCorrentesDesconsiderar creates its set on
 * first use. getEmpresasFiltroPermissaoUsuario joins the codes of empresasFilterMovimentos into
 * one comma-separated string. The nested TipoMovimentoBancario enum pairs a one-letter code with a
 * message key.
 */
package com.belrifen.antara.financeiro.tesouraria.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoCheque;
import com.belrifen.antara.enums.TipoCheque;
import com.belrifen.antara.enums.TipoContaMovimentoBancario;
import com.belrifen.antara.enums.TipoQuebraMovimentoBancario;
import com.belrifen.antara.enums.TipoRelatorioMovimentoBancario;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class MovimentoBancarioReportFilter implements Serializable {
    
    /**
     * Plain strings. getEmpresasFiltroPermissaoUsuario builds its own comma-joined code string
     * from empresasFilterMovimentos and does not read empresasResponsaveis or any of these fields.
     */
    private String contasCorrentes;
    private String cdAgencias;
    private String portadores;
    private String empresasResponsaveis;
    /**
     * A boxed Integer, like nrLivro, cdEmpresa and cdPortador, so null can mark an unset value
     * apart from zero.
     */
    private Integer nrCheque;
    private Integer nrChequeIntervalo;
    private String tiposOperacoesBanco;
    private IndiceEconomico indiceFiltro;
    private IndiceEconomico indiceApresentacao;
    private IndiceEconomico indiceEmpresa;
    /**
     * The setters accept any pair of dates, including nulls or a start later than the end; nothing
     * here checks their order.
     */
    private org.joda.time.LocalDate dtInicial;
    private org.joda.time.LocalDate dtFinal;
    private TipoCheque dmTipoCheque;
    private SimNao dmExibeTotalDia;
    private TipoRelatorioMovimentoBancario dmTipoRelatorio;
    private TipoContaMovimentoBancario dmConta;
    private TipoQuebraMovimentoBancario dmQuebra;
    /**
     * Primitive, so it starts as false, while every other field here except changeSupport starts
     * as null.
     */
    private boolean exibeSaldoSemMovimento;
    private Integer nrLivro;
    /**
     * Shared by all setters and built with this bean as the event source, so listeners get the
     * filter itself from getSource. PropertyChangeSupport serializes only listeners that are
     * themselves Serializable, so other listeners are dropped when the filter is serialized.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    /**
     * Stays null until the getter or the setter runs; the getter replaces null with an empty set.
     */
    private Set<Integer> idsContasCorrentesDesconsiderar;
    private Empresa empresaLogada;
    private SituacaoCheque situacaoCheque;
    private Integer cdEmpresa;
    private String nrContaCorrente;
    private Integer cdPortador;
    /**
     * Source list read by getEmpresasFiltroPermissaoUsuario to build the comma-separated company
     * codes.
     */
    private java.util.List<Empresa> empresasFilterMovimentos;
    private TipoMovimentoBancario dmTipoMovimentoBancario;
    private EventoFinanceiro eventoFinanceiro;
    
    public MovimentoBancarioReportFilter() {
        super();
    }

    /**
     * The listener receives events named after the fields, for example "dtInicial" or "nrCheque",
     * from every setter except setIdsContasCorrentesDesconsiderar.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public java.util.List<Empresa> getEmpresasFilterMovimentos() {
        return empresasFilterMovimentos;
    }

    public void setEmpresasFilterMovimentos(java.util.List<Empresa> empresasFilterMovimentos) {
        // The caller's list reference is stored as is, so adding to or removing from that list
        // later fires no event. firePropertyChange also stays silent when old and new values are
        // equal and non-null, so passing the same list instance again notifies nobody.
        java.util.List<Empresa> oldValue = this.empresasFilterMovimentos;
        this.empresasFilterMovimentos = empresasFilterMovimentos;
        changeSupport.firePropertyChange("empresasFilterMovimentos", oldValue,empresasFilterMovimentos);
    }


    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }

    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        IndiceEconomico oldValue = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
    }

    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }

    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        IndiceEconomico oldValue = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
    }

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        IndiceEconomico oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is read before the assignment so the event can carry both. Joda LocalDate
        // compares by value, so setting an equal date fires nothing.
        org.joda.time.LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        org.joda.time.LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public TipoCheque getDmTipoCheque() {
        return dmTipoCheque;
    }

    public void setDmTipoCheque(TipoCheque dmTipoCheque) {
        TipoCheque oldValue = this.dmTipoCheque;
        this.dmTipoCheque = dmTipoCheque;
        changeSupport.firePropertyChange("dmTipoCheque", oldValue, dmTipoCheque);
    }

    public SimNao getDmExibeTotalDia() {
        return dmExibeTotalDia;
    }

    public void setDmExibeTotalDia(SimNao dmExibeTotalDia) {
        SimNao oldValue = this.dmExibeTotalDia;
        this.dmExibeTotalDia = dmExibeTotalDia;
        changeSupport.firePropertyChange("dmExibeTotalDia", oldValue, dmExibeTotalDia);
    }

    public TipoRelatorioMovimentoBancario getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(TipoRelatorioMovimentoBancario dmTipoRelatorio) {
        TipoRelatorioMovimentoBancario oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public boolean isExibeSaldoSemMovimento() {
        return exibeSaldoSemMovimento;
    }

    public void setExibeSaldoSemMovimento(boolean exibeSaldoSemMovimento) {
        // The boolean overload of firePropertyChange fires only when the value actually changes,
        // for example from false to true.
        boolean oldValue = this.exibeSaldoSemMovimento;
        this.exibeSaldoSemMovimento = exibeSaldoSemMovimento;
        changeSupport.firePropertyChange("exibeSaldoSemMovimento", oldValue, exibeSaldoSemMovimento);
    }

    public String getContasCorrentes() {
        return contasCorrentes;
    }

    public void setContasCorrentes(String contasCorrentes) {
        String oldValue = this.contasCorrentes;
        this.contasCorrentes = contasCorrentes;
        changeSupport.firePropertyChange("contasCorrentes", oldValue, contasCorrentes);
    }

    public String getPortadores() {
        return portadores;
    }

    public void setPortadores(String portadores) {
        String oldValue = this.portadores;
        this.portadores = portadores;
        changeSupport.firePropertyChange("portadores", oldValue, portadores);
    }

    public String getEmpresasResponsaveis() {
        return empresasResponsaveis;
    }

    public void setEmpresasResponsaveis(String empresasResponsaveis) {
        String oldValue = this.empresasResponsaveis;
        this.empresasResponsaveis = empresasResponsaveis;
        changeSupport.firePropertyChange("empresasResponsaveis", oldValue, empresasResponsaveis);
    }

    public String getTiposOperacoesBanco() {
        return tiposOperacoesBanco;
    }

    public void setTiposOperacoesBanco(String tiposOperacoesBanco) {
        String oldValue = this.tiposOperacoesBanco;
        this.tiposOperacoesBanco = tiposOperacoesBanco;
        changeSupport.firePropertyChange("tiposOperacoesBanco", oldValue, tiposOperacoesBanco);
    }

    public TipoContaMovimentoBancario getDmConta() {
        return dmConta;
    }

    public void setDmConta(TipoContaMovimentoBancario dmConta) {
        TipoContaMovimentoBancario oldValue = this.dmConta;
        this.dmConta = dmConta;
        changeSupport.firePropertyChange("dmConta", oldValue, dmConta);
    }

    public TipoQuebraMovimentoBancario getDmQuebra() {
        return dmQuebra;
    }

    public void setDmQuebra(TipoQuebraMovimentoBancario dmQuebra) {
        TipoQuebraMovimentoBancario oldValue = this.dmQuebra;
        this.dmQuebra = dmQuebra;
        changeSupport.firePropertyChange("dmQuebra", oldValue, dmQuebra);
    }

    public Integer getNrLivro() {
        return nrLivro;
    }

    public void setNrLivro(Integer nrLivro) {
        Integer oldValue = this.nrLivro;
        this.nrLivro = nrLivro;
        changeSupport.firePropertyChange("nrLivro", oldValue, nrLivro);
    }

    /**
     * Retorna os Id's das contas correntes que não serão utilizadas na consulta de MovimentoBancarioFinanceiro 
     */
    public Set<Integer> getIdsContasCorrentesDesconsiderar() {
        // This local shadows the field; the method returns whatever instance the field ends up
        // holding.
        Set<Integer> idsContasCorrentesDesconsiderar;
        if (this.idsContasCorrentesDesconsiderar != null) {
            idsContasCorrentesDesconsiderar = this.idsContasCorrentesDesconsiderar;
        } else {
            // The chained assignment stores the new empty set in both the field and the local.
            // Later calls therefore return the same instance, and ids the caller adds to it stay
            // in the filter.
            this.idsContasCorrentesDesconsiderar = idsContasCorrentesDesconsiderar = new HashSet<Integer>();
        }
        return idsContasCorrentesDesconsiderar;
    }

    /**
     * Informa os Id's das contas correntes para desnconsidera-las na consulta de MovimentoBancarioFinanceiro 
     * @param idsContasCorrentesDesconsiderar 
     */
    public void setIdsContasCorrentesDesconsiderar(Set<Integer> idsContasCorrentesDesconsiderar) {
        // Assigns without firing a property change, so listeners are not told. Passing null makes
        // the next get create a fresh empty set.
        this.idsContasCorrentesDesconsiderar = idsContasCorrentesDesconsiderar;
    }


    public void setEmpresaLogada(Empresa empresaLogada) {
        Empresa oldValue = this.empresaLogada;
        this.empresaLogada = empresaLogada;
        changeSupport.firePropertyChange("empresaLogada",oldValue,empresaLogada);
    }

    public Empresa getEmpresaLogada() {
        return empresaLogada;
    }

    public String getCdAgencias() {
        return cdAgencias;
    }

    public void setCdAgencias(String cdAgencias) {
        String oldValue = this.cdAgencias;
        this.cdAgencias = cdAgencias;
        changeSupport.firePropertyChange("cdAgencias",oldValue,cdAgencias);
    }

    public Integer getNrCheque() {
        return nrCheque;
    }

    public void setNrCheque(Integer nrCheque) {
        Integer oldValue = this.nrCheque;
        this.nrCheque = nrCheque;
        changeSupport.firePropertyChange("nrCheque",oldValue,nrCheque);
    }

    public Integer getNrChequeIntervalo() {
        return nrChequeIntervalo;
    }

    public void setNrChequeIntervalo(Integer nrChequeIntervalo) {
        Integer oldValue = this.nrChequeIntervalo;
        this.nrChequeIntervalo = nrChequeIntervalo;
        changeSupport.firePropertyChange("nrChequeIntervalo",oldValue,nrChequeIntervalo);
    }

    public SituacaoCheque getSituacaoCheque() {
        return situacaoCheque;
    }

    public void setSituacaoCheque(SituacaoCheque situacaoCheque) {
        SituacaoCheque oldValue = this.situacaoCheque;
        this.situacaoCheque = situacaoCheque;
        changeSupport.firePropertyChange("situacaoCheque",oldValue,situacaoCheque);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa",oldValue,cdEmpresa);
    }

    public String getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(String nrContaCorrente) {
        String oldValue = this.nrContaCorrente;
        this.nrContaCorrente = nrContaCorrente;
        changeSupport.firePropertyChange("nrContaCorrente",oldValue,nrContaCorrente);
    }

    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        Integer oldValue = this.cdPortador;
        this.cdPortador = cdPortador;
        changeSupport.firePropertyChange("cdPortador",oldValue,cdPortador);
    }
    
    /**
     * Converte a lista de empresas para uma string com os códigos delimitados por vírgulas.
     * @return String
     */
    public String getEmpresasFiltroPermissaoUsuario() {
        // Example: companies with codes 3, 7 and 12 give "3,7,12". A null or empty list skips the
        // loop and returns "". Each element must be non-null because getCdEmpresa is called on it.
        StringBuilder str = new StringBuilder();
        if(this.getEmpresasFilterMovimentos() != null && !this.getEmpresasFilterMovimentos().isEmpty()) {
            java.util.List<Empresa> empre = this.getEmpresasFilterMovimentos();
            for (Empresa empresa : empre) {
                // A comma goes before every code except the first, which is detected by the
                // builder still being empty.
                if(!str.toString().isEmpty()) {
                    str.append(",");
                }
                str.append(empresa.getCdEmpresa());
            }
        }
        return str.toString();
    }
    
    /**
     * Each constant pairs a short code, returned by getValue, with a message key held in meaning.
     */
    public static enum TipoMovimentoBancario implements EnumDomain {
        MOVIMENTO("M","MOVIMENTO"),
        TAXA_DIA("T","TAXA_DIA"),
        ;

        private String value;
        private String meaning;

        private TipoMovimentoBancario(String value, String meaning) {
            this.value = value;
            this.meaning = meaning;
        }


        public String getValue() {
            return value;
        }

        /**
         * The text comes from a DefaultMessages lookup of the meaning key on each call, not from
         * the constant's name, so it depends on the loaded messages. getValue returns the fixed
         * code instead.
         */
        @Override
        public String toString() {
            return DefaultMessages.get(meaning);
        }
    }

    public TipoMovimentoBancario getDmTipoMovimentoBancario() {
        return dmTipoMovimentoBancario;
    }

    public void setDmTipoMovimentoBancario(TipoMovimentoBancario dmTipoMovimentoBancario) {
        TipoMovimentoBancario oldValue = this.dmTipoMovimentoBancario;
        this.dmTipoMovimentoBancario = dmTipoMovimentoBancario;
        changeSupport.firePropertyChange("dmTipoMovimentoBancario",oldValue,dmTipoMovimentoBancario);
    }
    

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro",oldValue,eventoFinanceiro);
    }
}
