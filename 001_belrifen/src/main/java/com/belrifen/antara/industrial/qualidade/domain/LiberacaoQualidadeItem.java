/*
 * Holds one item of a quality release type as a serializable bean: its id, the owning
 * LiberacaoQualidadeTipo, a sequence number, an inspection-type configuration, and the user and
 * date stamps. Every setter first stores the new value and then passes the old and new values to a
 * PropertyChangeSupport bound to this instance, so a listener added through
 * addPropertyChangeListener reads the updated field when it is notified. No equals or hashCode is
 * declared, so two instances are equal only when they are the same object.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.TipoInspecao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LiberacaoQualidadeItem implements Serializable {
    private Integer idLiberacaoQualidadeItem;
    /**
     * Points back to the owning type; setting it does not add this item to that type's
     * liberacoesQualidadesItens list, so callers must keep both sides in step themselves.
     */
    private LiberacaoQualidadeTipo liberacaoQualidadeTipo;
    private Integer sequencia;
    private ConfiguracaoTipoInspecaoQualidade configuracaoTipoInspecao;
    private String usuarioStamp;
    private Date dataStamp;


    /**
     * Deprecated but still stored, read and announced on change, and it is the inspection value
     * that toString prints, while configuracaoTipoInspecao is not printed.
     */
    @Deprecated
    private TipoInspecao tipoInspecao;

    /**
     * One support object per instance, with this item as the source of every event it fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdLiberacaoQualidadeItem() {
        return idLiberacaoQualidadeItem;
    }

    public void setIdLiberacaoQualidadeItem(
            Integer idLiberacaoQualidadeItem) {
        // The old value is read before assignment; reading it afterwards would report the new
        // value as both old and new.
        Object oldValue = this.idLiberacaoQualidadeItem;
        this.idLiberacaoQualidadeItem = idLiberacaoQualidadeItem;
        changeSupport.firePropertyChange("idLiberacaoQualidadeItem", oldValue, idLiberacaoQualidadeItem);
    }

    public LiberacaoQualidadeTipo getLiberacaoQualidadeTipo() {
        return liberacaoQualidadeTipo;
    }

    public void setLiberacaoQualidadeTipo(
            LiberacaoQualidadeTipo liberacaoQualidadeTipo) {
        Object oldValue = this.liberacaoQualidadeTipo;
        this.liberacaoQualidadeTipo = liberacaoQualidadeTipo;
        changeSupport.firePropertyChange("liberacaoQualidadeTipo", oldValue, liberacaoQualidadeTipo);
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        Object oldValue = this.sequencia;
        this.sequencia = sequencia;
        // PropertyChangeSupport drops the event when old and new are equal and non-null:
        // setSequencia(3) over an existing 3 notifies nobody, while null over null still fires.
        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);
    }

    @Deprecated
    public TipoInspecao getTipoInspecao() {
        return tipoInspecao;
    }

    @Deprecated
    public void setTipoInspecao(TipoInspecao tipoInspecao) {
        Object oldValue = this.tipoInspecao;
        this.tipoInspecao = tipoInspecao;
        changeSupport.firePropertyChange("tipoInspecao", oldValue, tipoInspecao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Leaves out the owning type and the configuration, so printing an item does not walk into
     * related objects.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[").append("LiberacaoQualidadeItem").append(":");
        buffer.append(" idLiberacaoQualidadeItem: ").append(idLiberacaoQualidadeItem);
        buffer.append(" sequencia: ").append(sequencia);
        buffer.append(" tipoInspecao: ").append(tipoInspecao);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

	public ConfiguracaoTipoInspecaoQualidade getConfiguracaoTipoInspecao() {
		return configuracaoTipoInspecao;
	}

	public void setConfiguracaoTipoInspecao(
			ConfiguracaoTipoInspecaoQualidade configuracaoTipoInspecao) {
        Object oldValue = this.configuracaoTipoInspecao;
		this.configuracaoTipoInspecao = configuracaoTipoInspecao;
		changeSupport.firePropertyChange("configuracaoTipoInspecao", oldValue, configuracaoTipoInspecao);
	}
}
