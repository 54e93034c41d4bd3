/*
 * Holds one commission rule tying a representative Pessoa to a Companhia, with a percentage, three
 * enum settings for how the commission is valued and paid, a status code, and an audit user and
 * timestamp. Each setter first stores the new value and then fires a property change event through
 * the shared changeSupport, so a listener that reads the getter inside its callback already sees
 * the new value. Identity rests only on the id: equals and hashCode ignore every other field.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ComissaoCompanhiaRepresentante implements Serializable {

    private Integer idComissaoCompanhiaRepresentante;
    private Pessoa representante;
    private Companhia companhia;
    private Double peComissao;
    private TipoValorComissaoEnum dmTipoValorComissao;
    private ValorComissaoEnum dmValorComissao;
    private TipoPagamentoComissao dmPagamentoComissao;
    private String dmSituacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * One support object per bean, with the bean as the event source; firePropertyChange sends
     * nothing when the old and new values are both non-null and equal, so re-setting the same
     * value is silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ComissaoCompanhiaRepresentante() {
    }

    /**
     * Listeners are kept until removed through the method below, and each one hears every
     * property; the property name in the event tells them apart.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdComissaoCompanhiaRepresentante() {
        return idComissaoCompanhiaRepresentante;
    }

    public void setIdComissaoCompanhiaRepresentante(Integer idComissaoCompanhiaRepresentante) {
        Integer oldValue = this.idComissaoCompanhiaRepresentante;
        this.idComissaoCompanhiaRepresentante = idComissaoCompanhiaRepresentante;
        // The event is fired after the assignment, so the id already holds its new value when
        // listeners run.
        changeSupport.firePropertyChange("idComissaoCompanhiaRepresentante", oldValue, idComissaoCompanhiaRepresentante);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Companhia oldValue = this.companhia;
        this.companhia = companhia;
        changeSupport.firePropertyChange("companhia", oldValue, companhia);
    }

    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        Double oldValue = this.peComissao;
        this.peComissao = peComissao;
        changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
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

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    @Override
    public int hashCode() {
        // Uses only the class name and the id, matching equals; changing the id while the bean
        // sits in a hash-based collection leaves it in the wrong bucket, so set the id before
        // adding it.
        return BeanUtils.calculateHashcode(getClass().getName(), idComissaoCompanhiaRepresentante);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // A null argument returns false here rather than reaching the cast below.
        if (o == null)
            return false;
        if (!(o instanceof ComissaoCompanhiaRepresentante))
            return false;

        // Distinct instances are equal only when both carry the same non-null id
        ComissaoCompanhiaRepresentante castedObj = (ComissaoCompanhiaRepresentante) o;
        // With a null id on either side the result is false, so two new beans that were never
        // given an id differ unless they are the same object, already handled by the reference
        // check above.
        if (idComissaoCompanhiaRepresentante != null && castedObj.getIdComissaoCompanhiaRepresentante() != null) {
            return idComissaoCompanhiaRepresentante.equals(castedObj.getIdComissaoCompanhiaRepresentante());
        }
        return false;
    }

    @Override
    public String toString() {
        // Leaves out representante and companhia, so printing the bean never calls their toString;
        // only the id, enums, percentage, status and audit fields appear.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ComissaoCompanhiaRepresentante:");
        buffer.append(" idComissaoCompanhiaRepresentante: ").append(idComissaoCompanhiaRepresentante);
        buffer.append(" dmTipoValorComissao: ").append(dmTipoValorComissao);
        buffer.append(" peComissao: ").append(peComissao);
        buffer.append(" dmValorComissao: ").append(dmValorComissao);
        buffer.append(" dmPagamentoComissao: ").append(dmPagamentoComissao);
        buffer.append(" dmSituacao: ").append(dmSituacao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        // oldValue is typed Object, but the event still carries the enum constants; since
        // constants compare by identity, setting the constant already held fires no event.
        Object oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
    }

    public ValorComissaoEnum getDmValorComissao() {
        return dmValorComissao;
    }

    public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
        // Same pattern as the other enum setters: store first, then notify with the previous
        // constant, which may be null on the first call.
        Object oldValue = this.dmValorComissao;
        this.dmValorComissao = dmValorComissao;
        changeSupport.firePropertyChange("dmValorComissao", oldValue, this.dmValorComissao);
    }

    public TipoPagamentoComissao getDmPagamentoComissao() {
        return dmPagamentoComissao;
    }

    public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
        // The property name passed here must match the getter's name so that bean listeners keyed
        // by property name receive the payment type change.
        Object oldValue = this.dmPagamentoComissao;
        this.dmPagamentoComissao = dmPagamentoComissao;
        changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
    }

}
