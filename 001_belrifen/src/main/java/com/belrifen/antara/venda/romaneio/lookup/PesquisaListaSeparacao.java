/*
 * Holds the search criteria for separation lists: issue date range, company, employee, list id,
 * the efetivado and list-type codes, and whether to restrict to lists not used in a romaneio. Each
 * setter records the old value, stores the new one and fires a property change event named after
 * the field, so bound listeners see every change. A new instance starts with a 60-day issue date
 * range ending today. The object is Serializable so the criteria can be kept between requests or
 * sessions.
 */
package com.belrifen.antara.venda.romaneio.lookup;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaListaSeparacao implements Serializable{

    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;

    private Empresa empresa;
    private Pessoa funcionario;
    private Integer idListaSeparacao;
    private String dmEfetivado;

    private String dmTipoLista;

    private SimNao notUsedInRomaneio;

    /**
     * Sets the final date first and then the start 60 days earlier; with a final date on day 100
     * of a year, the start falls on day 40.
     */
    public PesquisaListaSeparacao(){
        LocalDate ld = new LocalDate();
        setDtEmissaoFinal(ld);
        setDtEmissaoInicial(ld.minusDays(60));
    }

    /**
     * Field initializers run before the constructor body even though this one is written after it,
     * so the setters called from the constructor already have a non-null support object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
     * setting the same employee twice notifies listeners once.
     */
    public void setFuncionario(Pessoa funcionario) {

        Pessoa oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, this.funcionario);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    /**
     * Also called from the constructor, when no listener can yet be registered, so that initial
     * value produces no visible event.
     */
    public void setDtEmissaoFinal(LocalDate date) {
        LocalDate oldValue = dtEmissaoFinal;
        dtEmissaoFinal = date;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate date) {
        LocalDate oldValue = dtEmissaoInicial;
        dtEmissaoInicial = date;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
    }

    public Integer getIdListaSeparacao() {
        return idListaSeparacao;
    }

    /**
     * The event name is "idListaSeparacao" regardless of the parameter name, and listeners must
     * match on that string.
     */
    public void setIdListaSeparacao(Integer idLista) {
        Integer oldValue = this.idListaSeparacao;
        this.idListaSeparacao = idLista;
        changeSupport.firePropertyChange("idListaSeparacao", oldValue, this.idListaSeparacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public String getDmTipoLista() {
        return dmTipoLista;
    }

    /**
     * The list-type code is a free string; no check restricts which values are accepted.
     */
    public void setDmTipoLista(String dmTipoLista) {
        String oldValue = this.dmTipoLista;
        this.dmTipoLista = dmTipoLista;
        changeSupport.firePropertyChange("dmTipoLista", oldValue, this.dmTipoLista);
    }

    public String getDmEfetivado() {
        return dmEfetivado;
    }

    public void setDmEfetivado(String dmEfetivado) {
        String oldValue = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldValue, this.dmEfetivado);
    }

    public SimNao getNotUsedInRomaneio() {
        return notUsedInRomaneio;
    }

    /**
     * Stores the raw SimNao value, which may be null; isNotUsedInRomaneio turns it into a yes/no
     * answer.
     */
    public void setNotUsedInRomaneio(SimNao notUsedInRomaneio) {
        SimNao oldValue = this.notUsedInRomaneio;
        this.notUsedInRomaneio = notUsedInRomaneio;
        changeSupport.firePropertyChange("notUsedInRomaneio", oldValue, this.notUsedInRomaneio);
    }

    /**
     * True only for SIM; both null and NAO give false, so an unset field means no restriction. The
     * null check is redundant for equals but keeps the intent visible.
     */
    public Boolean isNotUsedInRomaneio(){
        return notUsedInRomaneio != null && SimNao.SIM.equals(notUsedInRomaneio);
    }
}
