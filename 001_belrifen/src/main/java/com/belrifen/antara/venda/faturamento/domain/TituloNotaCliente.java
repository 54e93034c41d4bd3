/*
 * Java bean that links a receivable title (TituloReceber) to the customer invoice (NotaCliente)
 * behind it. It also holds a selection flag and audit stamps. It meets TituloNotaItf by exposing
 * the TituloReceber as a TituloItf, and CheckTableInterface through the dmSelecionada accessors.
 * Every setter fires a property change through one shared PropertyChangeSupport. Identity comes
 * only from idTituloNotaCliente, which both equals and hashCode use.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.financeiro.TituloItf;
import com.belrifen.antara.financeiro.TituloNotaItf;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Implements both TituloNotaItf and CheckTableInterface, so callers may handle an instance through
 * either interface.
 */
public class TituloNotaCliente implements Serializable, TituloNotaItf, CheckTableInterface  {

    /**
     * Shared by all setters, with this bean as the event source. Listeners are added and removed
     * through the two methods below.
     */
    private PropertyChangeSupport  changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * Chave primária sintética.
     */
    private java.lang.Integer idTituloNotaCliente;
    /**
     * Título a receber gerado pela nota.
     */
    private TituloReceber tituloReceber;
    /**
     * Nota fiscal que originou o lançamento do título (se existir).
     */
    private NotaCliente notaCliente;
    /**
     * Indicador de seleção do registro.
     */
    private String dmSelecionada;
    /**
     * Usuário utilizado no último salvamento do registro.
     */
    private java.lang.String usuarioStamp;
    /**
     * Data de salvamento do registro.
     */
    private java.util.Date dataStamp;

    /**
     * Método de acesso a propriedade tituloReceber
     * @return TituloReceber
     */
    public TituloReceber getTituloReceber() {
        return tituloReceber;
    }

    public void setTituloReceber(TituloReceber tituloReceber) {
        // The previous reference is kept before the overwrite so the event reports the actual
        // change. A null old value always produces an event.
        TituloReceber oldValue = this.tituloReceber;
        this.tituloReceber = tituloReceber;
        changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
    }

    /**
     * Método de acesso a propriedade notaCliente
     * @return NotaCliente
     */
    public NotaCliente getNotaCliente() {
        return notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Método de acesso a propriedade usuarioStamp
     * @return java.lang.String
     */
    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Método de acesso a propriedade idTituloNotaCliente
     * @return java.lang.Integer
     */
    public java.lang.Integer getIdTituloNotaCliente() {
        return idTituloNotaCliente;
    }

    public void setIdTituloNotaCliente(java.lang.Integer idTituloNotaCliente) {
        java.lang.Integer oldValue = this.idTituloNotaCliente;
        this.idTituloNotaCliente = idTituloNotaCliente;
        changeSupport.firePropertyChange("idTituloNotaCliente", oldValue, idTituloNotaCliente);
    }

    /**
     * Sobrecarga de hashCode
     * @return int
     */
    @Override
    public int hashCode() {
        // Built from the class name and the id alone, matching equals. Two instances with the same
        // id get the same hash, whatever their title, invoice or stamps.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idTituloNotaCliente);
    }

    /**
     * Sobrecarga de equals
     */
    @Override
    public boolean equals(Object o) {
        // The reference check comes first. An unsaved object with a null id would fail the id test
        // below, so without this check it would not equal itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses, and any other type returns false.
        if (!(o instanceof TituloNotaCliente)) {
            return false;
        }
        TituloNotaCliente castedObj = (TituloNotaCliente) o;
       
        // If either id is null the objects are unequal, so two new records linking the same title
        // and invoice never match. For example, ids 7 and 7 give true, while null and 7 give
        // false.
        if ((this.idTituloNotaCliente == null) || (castedObj.getIdTituloNotaCliente() == null)) {
            return false;
        } else {
            return this.idTituloNotaCliente.equals(castedObj.getIdTituloNotaCliente());
        }

    }

    /**
     * Sobrecarga de toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints only the stamps and the id. The linked title and invoice are left out, so
        // printing never walks into those objects.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TituloNotaCliente:");
        buffer.append("dataStamp:");
        buffer.append(this.dataStamp);
        buffer.append("usuarioStamp:");
        buffer.append(this.usuarioStamp);
        buffer.append("idTituloNotaCliente:");
        buffer.append(this.idTituloNotaCliente);
        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public TituloItf getTituloInterface() {
        // Returns the stored TituloReceber as the generic title interface, or null when none has
        // been set.
        return getTituloReceber();
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The selection flag uses the same change-event path as the other properties, so listeners
        // see each selection change under "dmSelecionada".
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
}
