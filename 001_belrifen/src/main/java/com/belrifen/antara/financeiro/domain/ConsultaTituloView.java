/*
 * Holds the flat data of one installment row, as a JavaBean: keys, company and bearer codes and
 * names, customer name, several dates, amounts and coded text fields. Each setter stores the new
 * value and then reports the old and new values through one shared PropertyChangeSupport, so any
 * attached listener learns of each assignment after the field already holds it. Two derived
 * getters split the outstanding balance into an overdue part and a not-yet-due part against a
 * cut-off date chosen by the caller. They rely on the due date and the balance having been set
 * first.
 */
package com.belrifen.antara.financeiro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaTituloView implements Serializable
{
    /**
     * Listeners registered here receive a PropertyChangeEvent from every setter in this class, and
     * each event's property name matches the field name, so a listener can filter on
     * getPropertyName().
     */
    public void addPropertyChangeListener(PropertyChangeListener l){ changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l){ changeSupport.removePropertyChangeListener(l);} 

    /**
     * All keys and codes are boxed Integers and may be null; setters pass null through to
     * listeners like any other value.
     */
    private Integer idTituloParcela;
    private Integer idTitulo;
    private Integer idTituloNota;
    private Integer cdEmpresa;
    private String nmEmpresa;
    private String nrTitulo;
    private String nrTituloBanco;
    private String nrParcela;
    private String nrSerie;
    /**
     * Joda LocalDate holds a calendar day with no time or zone, so the due-date comparisons below
     * depend only on the day.
     */
    private LocalDate dtEmissao;
    private LocalDate dtEntrada;
    private LocalDate dtAceite;
    private LocalDate dtVencimento;
    private LocalDate dtPrevista;
    /**
     * vlSaldo is the amount that getVlVencido and getVlVencer split; both unbox it, so it must be
     * non-null when either is called.
     */
    private Double vlTitulo;
    private Double vlSaldo;
    private Double vlDescontoAcrescimo;
    private Integer cdPortador;
    private String nmPortador;
    private String dmNotaDuplicata;
    private String dmSituacao;
    private String dmTipoMoeda;
    private String txObservacao;
    private String nmCliente;
    private String txNossoNumero;
    private String txMoeda;
    
    /**
     * All setters and both listener methods share this instance, with this bean as the event
     * source. It skips firing only when the old and new values are both non-null and equal, so
     * assigning the same value twice notifies once, while null to null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Only a no-argument constructor exists, so rows are filled through setters, and each
     * assignment fires an event to any listener already attached.
     */
    public ConsultaTituloView(){};
        
    public Integer getIdTituloParcela()
    { 
        return idTituloParcela;
    }

    /**
     * Every setter follows this order: capture the old value, assign, then fire. A listener that
     * reads the getter during the event therefore already sees the new value; firing before the
     * assignment would hand it the stale one.
     */
    public void setIdTituloParcela(Integer idTituloParcela)
    {
        Integer oldValue = this.idTituloParcela;
        this.idTituloParcela = idTituloParcela;
        changeSupport.firePropertyChange("idTituloParcela", oldValue, idTituloParcela);

    }

    public Integer getIdTitulo()
    { 
        return idTitulo;
    }

    public void setIdTitulo(Integer idTitulo)
    {
        Integer oldValue = this.idTitulo;
        this.idTitulo = idTitulo;
        changeSupport.firePropertyChange("idTitulo", oldValue, idTitulo);

    }

    public Integer getIdTituloNota()
    { 
        return idTituloNota;
    }

    public void setIdTituloNota(Integer idTituloNota)
    {
        Integer oldValue = this.idTituloNota;
        this.idTituloNota = idTituloNota;
        changeSupport.firePropertyChange("idTituloNota", oldValue, idTituloNota);

    }
    public Integer getCdEmpresa() 
    { 
        return cdEmpresa;
    }
    public void setCdEmpresa(Integer cdEmpresa) 
    {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);

    }
    public String getNmEmpresa() 
    { 
        return nmEmpresa;
    }
    public void setNmEmpresa(String nmEmpresa) 
    {
        String oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);

    }
    public String getNrTitulo() 
    { 
        return nrTitulo;
    }
    public void setNrTitulo(String nrTitulo) 
    {
        String oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);

    }
    public String getNrTituloBanco() 
    { 
        return nrTituloBanco;
    }
    public void setNrTituloBanco(String nrTituloBanco) 
    {
        String oldValue = this.nrTituloBanco;
        this.nrTituloBanco = nrTituloBanco;
        changeSupport.firePropertyChange("nrTituloBanco", oldValue, nrTituloBanco);

    }
    public String getNrParcela() 
    { 
        return nrParcela;
    }
    public void setNrParcela(String nrParcela) 
    {
        String oldValue = this.nrParcela;
        this.nrParcela = nrParcela;
        changeSupport.firePropertyChange("nrParcela", oldValue, nrParcela);

    }
    public String getNrSerie() 
    { 
        return nrSerie;
    }
    public void setNrSerie(String nrSerie) 
    {
        String oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);

    }
    public LocalDate getDtEmissao() 
    { 
        return dtEmissao;
    }
    public void setDtEmissao(LocalDate dtEmissao) 
    {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);

    }
    public LocalDate getDtEntrada() 
    { 
        return dtEntrada;
    }
    public void setDtEntrada(LocalDate dtEntrada) 
    {
        LocalDate oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);

    }
    public LocalDate getDtAceite() 
    { 
        return dtAceite;
    }
    public void setDtAceite(LocalDate dtAceite) 
    {
        LocalDate oldValue = this.dtAceite;
        this.dtAceite = dtAceite;
        changeSupport.firePropertyChange("dtAceite", oldValue, dtAceite);

    }
    public LocalDate getDtVencimento() 
    { 
        return dtVencimento;
    }
    public void setDtVencimento(LocalDate dtVencimento) 
    {
        LocalDate oldValue = this.dtVencimento;
        this.dtVencimento = dtVencimento;
        changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);

    }
    public LocalDate getDtPrevista() 
    { 
        return dtPrevista;
    }
    public void setDtPrevista(LocalDate dtPrevista) 
    {
        LocalDate oldValue = this.dtPrevista;
        this.dtPrevista = dtPrevista;
        changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);

    }
    public Double getVlTitulo() 
    { 
        return vlTitulo;
    }
    public void setVlTitulo(Double vlTitulo) 
    {
        Double oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);

    }
    public Double getVlSaldo() 
    { 
        return vlSaldo;
    }
    public void setVlSaldo(Double vlSaldo) 
    {
        Double oldValue = this.vlSaldo;
        this.vlSaldo = vlSaldo;
        changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);

    }
    public Double getVlDescontoAcrescimo() 
    { 
        return vlDescontoAcrescimo;
    }
    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) 
    {
        Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);

    }

    /**
     * Returns the whole balance when the due date falls strictly before dtFimPesquisa, and
     * otherwise 0.0 (the int 0 is widened to double and boxed). For example, with a balance of
     * 150.0, a due date one day before the cut-off gives 150.0, and a due date on the cut-off day
     * gives 0.0. dtVencimento, vlSaldo and the argument must all be non-null.
     */
    public Double getVlVencido(final LocalDate dtFimPesquisa) 
    {
        return (this.dtVencimento.isBefore(dtFimPesquisa))? getVlSaldo().doubleValue() : 0;
    }

    /**
     * This is the exact complement of getVlVencido for the same cut-off: due on or after
     * dtFimPesquisa returns the balance. For any installment, at most one of the two is non-zero,
     * and together they add up to vlSaldo; with a balance of 150.0 due on the cut-off day, this
     * returns 150.0 and getVlVencido returns 0.0.
     */
    public Double getVlVencer(final LocalDate dtFimPesquisa)
    {
        return (! this.dtVencimento.isBefore(dtFimPesquisa))? getVlSaldo().doubleValue() : 0;
    }

    public Integer getCdPortador() 
    { 
        return cdPortador;
    }
    public void setCdPortador(Integer cdPortador) 
    {
        Integer oldValue = this.cdPortador;
        this.cdPortador = cdPortador;
        changeSupport.firePropertyChange("cdPortador", oldValue, cdPortador);

    }
    public String getNmPortador() 
    { 
        return nmPortador;
    }
    public void setNmPortador(String nmPortador) 
    {
        String oldValue = this.nmPortador;
        this.nmPortador = nmPortador;
        changeSupport.firePropertyChange("nmPortador", oldValue, nmPortador);

    }
    public String getDmNotaDuplicata() 
    { 
        return dmNotaDuplicata;
    }
    public void setDmNotaDuplicata(String dmNotaDuplicata) 
    {
        String oldValue = this.dmNotaDuplicata;
        this.dmNotaDuplicata = dmNotaDuplicata;
        changeSupport.firePropertyChange("dmNotaDuplicata", oldValue, dmNotaDuplicata);

    }
    public String getDmSituacao() 
    { 
        return dmSituacao;
    }
    public void setDmSituacao(String dmSituacao) 
    {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    public String getDmTipoMoeda() 
    { 
        return dmTipoMoeda;
    }
    public void setDmTipoMoeda(String dmTipoMoeda) 
    {
        String oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;
        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);

    }
    public String getTxObservacao() 
    { 
        return txObservacao;
    }
    public void setTxObservacao(String txObservacao) 
    {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);

    }

    /**
     * Prints only the id, title number, issue and due dates and face value. A null field shows as
     * the text null, because StringBuffer.append(Object) writes it that way.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(ConsultaTituloView.class.getSimpleName());
        buffer.append(":");
        buffer.append(" idTituloParcela: ");        
        buffer.append(this.idTituloParcela);        
        buffer.append(" nrTitulo: ");        
        buffer.append(this.nrTitulo);        
        buffer.append(" dtEmissao: ");        
        buffer.append(this.dtEmissao);        
        buffer.append(" dtVencimento: ");        
        buffer.append(this.dtVencimento);        
        buffer.append(" vlTitulo: ");        
        buffer.append(this.vlTitulo);        
        buffer.append("]");
        return(buffer.toString());

    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
    }

    public String getTxNossoNumero() {
        return txNossoNumero;
    }

    public void setTxNossoNumero(String txNossoNumero) {
        // oldValue is typed Object here, and firePropertyChange accepts Object for both values, so
        // the event is the same as in the String-typed setters.
        Object oldValue = this.txNossoNumero;
        this.txNossoNumero = txNossoNumero;
        changeSupport.firePropertyChange("txNossoNumero", oldValue, txNossoNumero);

    }

    /**
     * Fires "txMoeda" on its own; nothing in this class keeps txMoeda and dmTipoMoeda consistent
     * with each other.
     */
    public void setTxMoeda(String txMoeda) 
    {
        Object oldValue = this.txMoeda;
        this.txMoeda = txMoeda;
        changeSupport.firePropertyChange("txMoeda", oldValue, txMoeda);
    }

    public String getTxMoeda() 
    { 
        return txMoeda;
    }

}
