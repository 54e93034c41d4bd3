/*
 * Keeps a count of one defect, a DetalheCaracteristica, found during an InspecaoMateriaPrima, with
 * an audit stamp. Setters fire property changes through a private PropertyChangeSupport. increment
 * updates the count by routing through setQuantidade, so listeners hear about increments the same
 * way as direct assignments.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ResumoDefeito implements Serializable {

    private Integer idResumoDefeito;
    private InspecaoMateriaPrima inspecaoMateriaPrima;
    private DetalheCaracteristica defeito;
    private Integer quantidade;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Private here, unlike the package-private field in the requirement classes, so only the
     * add/remove methods reach it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ResumoDefeito() {}

    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}

    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}

    public Integer getIdResumoDefeito() {
        return idResumoDefeito;
    }

    public void setIdResumoDefeito(Integer idResumoDefeito) {
        Integer oldValue = this.idResumoDefeito;
        this.idResumoDefeito = idResumoDefeito;
        changeSupport.firePropertyChange("idResumoDefeito", oldValue, idResumoDefeito);
    }

    public InspecaoMateriaPrima getInspecaoMateriaPrima() {
        return inspecaoMateriaPrima;
    }

    public void setInspecaoMateriaPrima(InspecaoMateriaPrima inspecaoMateriaPrima) {
        InspecaoMateriaPrima oldValue = this.inspecaoMateriaPrima;
        this.inspecaoMateriaPrima = inspecaoMateriaPrima;
        changeSupport.firePropertyChange("inspecaoMateriaPrima", oldValue, inspecaoMateriaPrima);
    }

    public DetalheCaracteristica getDefeito() {
        return defeito;
    }

    /**
     * The defect is stored by reference; listeners of this object are not told about changes made
     * inside the DetalheCaracteristica itself.
     */
    public void setDefeito(DetalheCaracteristica defeito) {
        DetalheCaracteristica oldValue = this.defeito;
        this.defeito = defeito;
        changeSupport.firePropertyChange("defeito", oldValue, defeito);
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        Integer oldValue = this.quantidade;
        this.quantidade = quantidade;
        changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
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

    /**
     * Passes the current count and the argument, widened to double, to DecimalUtil.somar with 4 as
     * its first argument. It turns the result into an int and stores it through setQuantidade, so
     * a property change fires. A null argument throws NullPointerException at doubleValue before
     * anything is stored.
     */
    public void increment(Integer quantidade) {
        setQuantidade( DecimalUtil.somar(4, new Number[]{getQuantidade(), quantidade.doubleValue()}).intValue());
    }
}
