/*
 * Holds one link between a payable title (TituloPagar) and a supplier note (NotaFornecedor), with
 * audit stamp fields and a selection marker. Each setter stores its value and then reports the old
 * and new values through one shared PropertyChangeSupport, so registered listeners can follow
 * every edit. Identity rests on the integer id alone: equals and hashCode ignore the linked title
 * and note. Through getTituloInterface the payable title is reachable under the generic title
 * interface.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.financeiro.TituloItf;
import com.belrifen.antara.financeiro.TituloNotaItf;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class TituloNotaFornecedor implements Serializable, TituloNotaItf, CheckTableInterface {

    /**
     * Event source is this object. PropertyChangeSupport skips the event when old and new values
     * are equal and non-null, so re-setting the same value notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    private Integer idTituloNotaFornecedor;
    private TituloPagar tituloPagar;
    private NotaFornecedor notaFornecedor;
    private java.util.Date dataStamp;
    private java.lang.String usuarioStamp;
    private String dmSelecionada;

    public TituloPagar getTituloPagar() {
        return tituloPagar;
    }

    public void setTituloPagar(TituloPagar tituloPagar) {
        // The old value is read before the assignment so the event can carry both values.
        TituloPagar oldValue = this.tituloPagar;
        this.tituloPagar = tituloPagar;
        changeSupport.firePropertyChange("tituloPagar", oldValue, tituloPagar);
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        NotaFornecedor oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdTituloNotaFornecedor() {
        return idTituloNotaFornecedor;
    }

    public void setIdTituloNotaFornecedor(Integer idTituloNotaFornecedor) {
        Integer oldValue = this.idTituloNotaFornecedor;
        this.idTituloNotaFornecedor = idTituloNotaFornecedor;
        changeSupport.firePropertyChange("idTituloNotaFornecedor", oldValue, idTituloNotaFornecedor);
    }

    /**
     * Only the id and class name feed the hash, so changing the id of an instance already in a
     * hash-based collection leaves it in the wrong bucket.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTituloNotaFornecedor);
    }

    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null){
            return false;
        }
        // instanceof also accepts subclasses, which are compared by id in the same way.
        if (!(o instanceof TituloNotaFornecedor)){
            return false;
        }
        TituloNotaFornecedor castedObj = (TituloNotaFornecedor) o;
        // A null id on either side means not equal. Two fresh instances without ids therefore
        // differ unless they are the same reference, which the first check handles.
        if (idTituloNotaFornecedor == null || castedObj.getIdTituloNotaFornecedor() == null) {
            return false;
        } else {
            return idTituloNotaFornecedor.equals(castedObj.getIdTituloNotaFornecedor());
        }
    }

    /**
     * Only the id and stamps are printed, not the linked title or note, so the text stays short
     * whatever those objects hold.
     */
    public java.lang.String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TituloNotaFornecedor:");
        buffer.append(" idTituloNotaFornecedor: ");
        buffer.append(idTituloNotaFornecedor);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return(buffer.toString());
    }

    /**
     * Hands back the TituloPagar typed as TituloItf, so code that sees only TituloNotaItf can
     * reach the title. It is null until setTituloPagar is called.
     */
    @Override
    public TituloItf getTituloInterface() {
        return this.getTituloPagar();
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        java.lang.String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
}
