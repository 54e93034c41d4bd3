/*
 * Bean holding a EstruturaGerencial, a responsible UsuarioAntara, a Money limit, an
 * IndiceEconomico with a numeric value, an Empresa and two audit stamps. Most setters record the
 * old value, assign the new one and report the change through one shared PropertyChangeSupport, so
 * registered PropertyChangeListeners see each update. The two stamp setters assign without
 * notifying. Identity rests only on idAlcadaLiberacao, which drives both equals and hashCode. The
 * formatted getters turn the linked objects and the limit into display strings.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.domain.Money;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

public class AlcadaLiberacaoEstruturaGerencial implements Serializable {

    private Integer idAlcadaLiberacao;
    private EstruturaGerencial estruturaGerencial;
    private UsuarioAntara usuarioResponsavel;
    private Money vlLimite;
    private Double vlIndiceEconomico;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * One PropertyChangeSupport per instance, with this bean as the event source; the add and
     * remove methods and every firing setter go through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l){
       changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
       changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdAlcadaLiberacao() {
        return idAlcadaLiberacao;
    }

    public void setIdAlcadaLiberacao(Integer idAlcadaLiberacao) {
        // The old value is read before assignment so the event carries both values;
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        Object oldValue = this.idAlcadaLiberacao;
        this.idAlcadaLiberacao = idAlcadaLiberacao;
        changeSupport.firePropertyChange("idAlcadaLiberacao", oldValue, idAlcadaLiberacao);
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    /**
     * Returns null when no structure is set; otherwise the text comes from the structure's own
     * toFormattedString.
     */
    public String getEstruturaGerencialToFormattedString() {
        if (getEstruturaGerencial() == null) {
            return null;
        }
        return getEstruturaGerencial().toFormattedString();
    }

    public UsuarioAntara getUsuarioResponsavel() {
        return usuarioResponsavel;
    }

    public void setUsuarioResponsavel(UsuarioAntara usuarioResponsavel) {
        Object oldValue = this.usuarioResponsavel;
        this.usuarioResponsavel = usuarioResponsavel;
        changeSupport.firePropertyChange("usuarioResponsavel", oldValue, usuarioResponsavel);
    }

    public Money getVlLimite() {
        return vlLimite;
    }

    public void setVlLimite(Money vlLimite) {
        Object oldValue = this.vlLimite;
        this.vlLimite = vlLimite;
        changeSupport.firePropertyChange("vlLimite", oldValue, vlLimite);
    }
    
    /**
     * Uses thousands grouping and exactly two decimals with the default locale's symbols: 1234.5
     * becomes "1,234.50" under an English locale and "1.234,50" under a Brazilian Portuguese one.
     * Returns null when no limit is set.
     */
    public String getVlLimiteFormatted() {
        if (getVlLimite() == null) {
            return null;
        }
        return new DecimalFormat("#,##0.00").format(getVlLimite().getValue());
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        Object oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    /**
     * The stamp setters fire no property change event, so listeners are never told of audit
     * changes.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class name and the id, matching equals; an instance placed
        // in a hashed collection before its id is assigned will hash differently once the id is
        // set.
        return BeanUtils.calculateHashcode(getClass().getName(), getIdAlcadaLiberacao());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } 
        if (o == null) {
            return false;
        } 
        if (!(o instanceof AlcadaLiberacaoEstruturaGerencial)) {
            return false;
        }
        AlcadaLiberacaoEstruturaGerencial castedObj = (AlcadaLiberacaoEstruturaGerencial) o;
        // Two instances are equal only when both ids are non-null and equal; if either id is null,
        // distinct instances are never equal, even when every other field matches.
        if (getIdAlcadaLiberacao() != null && castedObj.getIdAlcadaLiberacao() != null) {
            return getIdAlcadaLiberacao().equals(castedObj.getIdAlcadaLiberacao());
        }
        return false;
    }

    public String getUsuarioResponsavelFormatted() {
        // The responsible user must be set before this is called, because its toFormattedString is
        // called directly.
        return getUsuarioResponsavel().toFormattedString();
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


}
