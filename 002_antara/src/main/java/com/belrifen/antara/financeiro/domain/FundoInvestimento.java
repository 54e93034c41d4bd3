/*
 * Holds the registration of an investment fund: identifiers, holder (Portador), administration
 * fee, contract number, three accounting suggestions, its list of movements and audit fields. It
 * is a bound JavaBean: every setter records the old value, assigns the new one and then notifies
 * the listeners registered through addPropertyChangeListener. Getters are plain reads with no
 * defaults, so any field may be null until it is set. No validation or derived logic lives here;
 * the class only carries state and reports changes to it.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Fundos de Investimento
 *
 */
public class FundoInvestimento implements Serializable {

    private Integer idFundoInvestimento;

    /**
     * Code and name carry lookup annotations with lengths 50 and 150, but the setters below do not
     * check length, so longer strings are stored as given.
     */
    @LookupFilter(maxLenght = 50)
    private String cdFundoInvestimento;

    @LookupProperty(maxLenght = 150)
    private String nmFundoInvestimento;

    private Portador portador;

    private Double vlTaxaAdministracao;

    private String nrContrato;

    // Sugestoes Contabeis
    private SugestaoContabil sugestaoContabilAplicacao;

    private SugestaoContabil sugestaoContabilResgate;

    private SugestaoContabil sugestaoContabilFechamentoCambio;

    /**
     * Movements owned by the fund. Replacing the list through the setter fires an event, but
     * adding to or removing from the list returned by the getter fires nothing.
     */
    private List<MovimentoFundoInvestimento> movimentosFundo;

    // Auditing
    private Empresa empresa;

    private String usuarioStamp;

    private Date dataStamp;

    // Bean Utils
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registered listeners receive one PropertyChangeEvent per effective setter call, with this
     * fund as the source and the field name as the property name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdFundoInvestimento() {
        return idFundoInvestimento;
    }

    /**
     * Every setter follows this order: read the old value, assign, then fire. Firing after the
     * assignment means a listener that calls the getter already sees the new value.
     * PropertyChangeSupport drops the event when old and new are equal and non-null, so setting
     * the same id twice notifies only once.
     */
    public void setIdFundoInvestimento(Integer idFundoInvestimento) {
        Integer oldValue = this.idFundoInvestimento;
        this.idFundoInvestimento = idFundoInvestimento;
        changeSupport.firePropertyChange("idFundoInvestimento", oldValue, idFundoInvestimento);
    }

    public String getCdFundoInvestimento() {
        return cdFundoInvestimento;
    }

    public String getNmFundoInvestimento() {
        return nmFundoInvestimento;
    }

    public void setNmFundoInvestimento(String nmFundoInvestimento) {
        String oldValue = this.nmFundoInvestimento;
        this.nmFundoInvestimento = nmFundoInvestimento;
        changeSupport.firePropertyChange("nmFundoInvestimento", oldValue, nmFundoInvestimento);
    }

    /**
     * The name passed to firePropertyChange must match the field name exactly, because listeners
     * filter by that string; a typo would silently stop notifications for this property.
     */
    public void setCdFundoInvestimento(String cdFundoInvestimento) {
        String oldValue = this.cdFundoInvestimento;
        this.cdFundoInvestimento = cdFundoInvestimento;
        changeSupport.firePropertyChange("cdFundoInvestimento", oldValue, cdFundoInvestimento);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador portador) {
        Portador oldValue = this.portador;
        this.portador = portador;
        changeSupport.firePropertyChange("portador", oldValue, portador);
    }

    public Double getVlTaxaAdministracao() {
        return vlTaxaAdministracao;
    }

    /**
     * Any Double is accepted, including null and negative values; no range is enforced here.
     */
    public void setVlTaxaAdministracao(Double vlTaxaAdministracao) {
        Double oldValue = this.vlTaxaAdministracao;
        this.vlTaxaAdministracao = vlTaxaAdministracao;
        changeSupport.firePropertyChange("vlTaxaAdministracao", oldValue, vlTaxaAdministracao);
    }

    public String getNrContrato() {
        return nrContrato;
    }

    public void setNrContrato(String nrContrato) {
        String oldValue = this.nrContrato;
        this.nrContrato = nrContrato;
        changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
    }

    public SugestaoContabil getSugestaoContabilAplicacao() {
        return sugestaoContabilAplicacao;
    }

    /**
     * Each of the three accounting suggestions (aplicacao, resgate, fechamentoCambio) fires under
     * its own property name, so listeners can react to just one of them.
     */
    public void setSugestaoContabilAplicacao(SugestaoContabil sugestaoContabilAplicacao) {
        SugestaoContabil oldValue = this.sugestaoContabilAplicacao;
        this.sugestaoContabilAplicacao = sugestaoContabilAplicacao;
        changeSupport.firePropertyChange("sugestaoContabilAplicacao", oldValue, sugestaoContabilAplicacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date reference is stored as given, so mutating that Date afterwards changes this field
     * without firing any event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<MovimentoFundoInvestimento> getMovimentosFundo() {
        return movimentosFundo;
    }

    /**
     * Setting a new list that is equal to the old one (same elements, in the same order) fires no
     * event, because List equality compares contents.
     */
    public void setMovimentosFundo(List<MovimentoFundoInvestimento> movimentosFundo) {
        List<MovimentoFundoInvestimento> oldValue = this.movimentosFundo;
        this.movimentosFundo = movimentosFundo;
        changeSupport.firePropertyChange("movimentosFundo", oldValue, movimentosFundo);
    }

    public SugestaoContabil getSugestaoContabilResgate() {
        return sugestaoContabilResgate;
    }

    public void setSugestaoContabilResgate(SugestaoContabil sugestaoContabilResgate) {
        SugestaoContabil oldValue = this.sugestaoContabilResgate;
        this.sugestaoContabilResgate = sugestaoContabilResgate;
        changeSupport.firePropertyChange("sugestaoContabilResgate", oldValue, sugestaoContabilResgate);
    }

    public SugestaoContabil getSugestaoContabilFechamentoCambio() {
        return sugestaoContabilFechamentoCambio;
    }

    public void setSugestaoContabilFechamentoCambio(SugestaoContabil sugestaoContabilFechamentoCambio) {
        SugestaoContabil oldValue = this.sugestaoContabilFechamentoCambio;
        this.sugestaoContabilFechamentoCambio = sugestaoContabilFechamentoCambio;
        changeSupport.firePropertyChange("sugestaoContabilFechamentoCambio", oldValue, sugestaoContabilFechamentoCambio);
    }



}
