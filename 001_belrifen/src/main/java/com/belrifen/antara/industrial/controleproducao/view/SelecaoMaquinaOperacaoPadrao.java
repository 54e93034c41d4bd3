/*
 * Row of a checkable machine table for a standard machine operation. It meets CheckTableInterface
 * through dmSelecionada and holds the machine's id, code, name, statuses, work-center type and
 * management structure. Every setter fires a PropertyChangeEvent through one shared support
 * object, so a bound table sees each change, including selection toggles.
 */
package com.belrifen.antara.industrial.controleproducao.view;

import com.belrifen.antara.enums.MaquinaHomemEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class SelecaoMaquinaOperacaoPadrao implements CheckTableInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private Integer idMaquinaOperacao;
    private String dmSelecionada;
    private Integer idMaquina;
    private String cdMaquina;
    private String nmMaquina;
    private String dmSituacaoMaquinaOperacao;
    private String dmSituacaoMaquina;
    private MaquinaHomemEnum dmTipoCentroTrabalho;
    private String dsEstruturaGerencial;

    /**
     * All listeners added through the methods below are stored here. Firing is skipped when the
     * old and new values are equal and non-null, so setting the same value twice notifies
     * listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Listeners added with a name are told only about that property. The name must match one of
     * the literal strings passed by the setters, such as "dmSelecionada" or "cdMaquina".
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    @Override
    public void setDmSelecionada(final String dmSelecionada) {
        // Java evaluates the arguments left to right, so this.dmSelecionada is read as the old
        // value before the assignment runs. The assignment expression then yields the new value as
        // the third argument. Every setter below uses the same pattern, so swapping the last two
        // arguments would report the new value as the old one.
        changeSupport.firePropertyChange("dmSelecionada", this.dmSelecionada, this.dmSelecionada = dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public Integer getIdMaquinaOperacao() {
        return idMaquinaOperacao;
    }

    public void setIdMaquinaOperacao(final Integer idMaquinaOperacao) {
        changeSupport.firePropertyChange("idMaquinaOperacao", this.idMaquinaOperacao, this.idMaquinaOperacao = idMaquinaOperacao);
    }

    public String getDmSituacaoMaquinaOperacao() {
        return dmSituacaoMaquinaOperacao;
    }

    public void setDmSituacaoMaquinaOperacao(final String dmSituacaoMaquinaOperacao) {
        changeSupport.firePropertyChange("dmSituacaoMaquinaOperacao", this.dmSituacaoMaquinaOperacao,
                this.dmSituacaoMaquinaOperacao = dmSituacaoMaquinaOperacao);
    }

    public String getDmSituacaoMaquina() {
        return dmSituacaoMaquina;
    }

    public void setDmSituacaoMaquina(final String dmSituacaoMaquina) {
        changeSupport.firePropertyChange("dmSituacaoMaquina", this.dmSituacaoMaquina, this.dmSituacaoMaquina = dmSituacaoMaquina);
    }

    public MaquinaHomemEnum getDmTipoCentroTrabalho() {
        return dmTipoCentroTrabalho;
    }

    public void setDmTipoCentroTrabalho(final MaquinaHomemEnum dmTipoCentroTrabalho) {
        changeSupport.firePropertyChange("dmTipoCentroTrabalho", this.dmTipoCentroTrabalho, this.dmTipoCentroTrabalho = dmTipoCentroTrabalho);
    }

    public String getDsEstruturaGerencial() {
        return dsEstruturaGerencial;
    }

    public void setDsEstruturaGerencial(final String dsEstruturaGerencial) {
        changeSupport.firePropertyChange("dsEstruturaGerencial", this.dsEstruturaGerencial, this.dsEstruturaGerencial = dsEstruturaGerencial);
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(final String cdMaquina) {
        changeSupport.firePropertyChange("cdMaquina", this.cdMaquina, this.cdMaquina = cdMaquina);
    }

    public Integer getIdMaquina() {
        return idMaquina;
    }

    public void setIdMaquina(final Integer idMaquina) {
        changeSupport.firePropertyChange("idMaquina", this.idMaquina, this.idMaquina = idMaquina);
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(final String nmMaquina) {
        changeSupport.firePropertyChange("nmMaquina", this.nmMaquina, this.nmMaquina = nmMaquina);
    }

    /**
     * Returns code and name joined by a hyphen, for example "M1" and "Press" give "M1-Press". A
     * null name gives "M1-null". When the code is null, empty or only whitespace, it returns null
     * whatever the name is.
     */
    public String toMaquinaFormattedString() {
        if (StringUtils.isNotBlank(cdMaquina)) {
            return cdMaquina + "-" + nmMaquina;
        }

        return null;
    }

}
