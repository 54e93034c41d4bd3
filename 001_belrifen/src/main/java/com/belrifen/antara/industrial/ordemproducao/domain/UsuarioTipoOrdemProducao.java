/*
 * Serializable JavaBean linking a UsuarioAntara to a TipoOrdemProducao, identified by
 * idUsuarioTipoOp and carrying user/date stamps. Each setter stores the value and then fires a
 * PropertyChangeEvent named after the property through one shared PropertyChangeSupport. Identity
 * for equals and hashCode rests on the id alone, so two instances compare equal only when both
 * carry the same non-null id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioTipoOrdemProducao implements Serializable {

	private UsuarioAntara usuarioAntara;
	
	private String usuarioStamp;
	
	private Date dataStamp;

	private Integer idUsuarioTipoOp;
	
	private TipoOrdemProducao tipoOrdemProducao;

    /**
     * Listeners registered here receive each setter's change. No event is fired when old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public UsuarioAntara getUsuarioAntara() {
	    return this.usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        UsuarioAntara oldValue = this.usuarioAntara;
	    this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public String getUsuarioStamp() {
	    return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
	    return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getIdUsuarioTipoOp() {
	    return this.idUsuarioTipoOp;
	}

	public void setIdUsuarioTipoOp(Integer idUsuarioTipoOp) {
        Integer oldValue = this.idUsuarioTipoOp;
	    this.idUsuarioTipoOp = idUsuarioTipoOp;
        changeSupport.firePropertyChange("idUsuarioTipoOp", oldValue, idUsuarioTipoOp);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
	    return this.tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        TipoOrdemProducao oldValue = this.tipoOrdemProducao;
	    this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	/**
	 * Distinct instances with a null id on either side are never equal, even if every other field
	 * matches; a reference is still equal to itself whatever its id. Any subtype passes the
	 * instanceof check.
	 */
	@Override
	public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UsuarioTipoOrdemProducao)) {
            return false;
        }
        UsuarioTipoOrdemProducao castedObj = (UsuarioTipoOrdemProducao) o;
        if ((this.idUsuarioTipoOp != null) && (castedObj.getIdUsuarioTipoOp() != null)) {
            return this.idUsuarioTipoOp.equals(castedObj.getIdUsuarioTipoOp());
        } else {
            return false;
        }
	}

	/**
	 * Built from the class name and the id only, the same id that equals compares, so equal
	 * objects with id 5 get the same hash whatever their user or type.
	 */
	@Override
	public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idUsuarioTipoOp);
	}

	/**
	 * Lists the id, user, type and both stamps, e.g. "[UsuarioTipoOrdemProducao: idUsuarioTipoOp:
	 * 5 usuarioAntara: ... ]". Null fields print as "null" and nested objects use their own
	 * toString.
	 */
	@Override
	public String toString() {
    	StringBuffer buffer = new StringBuffer();
        buffer.append("[UsuarioTipoOrdemProducao:");
        buffer.append(" idUsuarioTipoOp: ");
        buffer.append(this.idUsuarioTipoOp);
        buffer.append(" usuarioAntara: ");
        buffer.append(this.usuarioAntara);
        buffer.append(" tipoOrdemProducao: ");
        buffer.append(this.tipoOrdemProducao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
	}
}
