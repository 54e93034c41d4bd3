/*
 * Models a bank agency as a bound JavaBean. Each setter except the two audit-stamp ones keeps the
 * old value, stores the new one and fires an event through one shared PropertyChangeSupport.
 * setDataStamp and setUsuarioStamp assign without notifying anyone. Identity rests on idAgencia
 * alone, which both equals and hashCode read. The two formatting getters split cdAgencia afresh on
 * every call and cache nothing, so they always follow the latest setCdAgencia.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Bank agency of a portador (bank); cdAgencia holds the code with its check digit after a hyphen,
 * as in "1234-5".
 */
public class Agencia implements Serializable {

	private Integer idAgencia;
	private String cdAgencia;
	private Portador portador;
	/**
	 * Points at another Agencia. Neither equals nor toString reads it, so neither of them ever
	 * walks a chain or cycle of such links.
	 */
	private Agencia agenciaRetorno;
	private Cidade cidade;
	private AtivoInativo dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Built with this bean as the event source. When the bean is serialized, PropertyChangeSupport
	 * writes out only listeners that are themselves Serializable, so any other listeners are
	 * dropped.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdAgencia() {
		return idAgencia;
	}

	public void setIdAgencia(Integer idAgencia) {
		Integer oldValue = this.idAgencia;
		this.idAgencia = idAgencia;
		// firePropertyChange sends nothing when the old and new values are equal and non-null, so
		// setting the same id twice notifies only once.
		changeSupport.firePropertyChange("idAgencia", oldValue, idAgencia);
	}

	public String getCdAgencia() {
		return cdAgencia;
	}

	public void setCdAgencia(String cdAgencia) {
		String oldValue = this.cdAgencia;
		this.cdAgencia = cdAgencia;
		changeSupport.firePropertyChange("cdAgencia", oldValue, cdAgencia);
	}

	/** The code before the first hyphen, or the whole code when there is none. */
	public String getCodigoAgenciaFormatado() {
		if (cdAgencia == null) return null;
		// Trace: "1234-5" splits into ["1234","5"] and gives "1234". "1234" gives itself, and "-5"
		// gives an empty string. A code made only of hyphens, such as "--", splits into a
		// zero-length array, so the fallback below returns the raw "--".
		String[] partes = cdAgencia.split("-");
		if (partes.length > 0) return partes[0];
		return cdAgencia;
	}

	/** The check digit after the first hyphen, or null when there is none. */
	public String getDigitoVerificadorAgencia() {
		if (cdAgencia == null) return null;
		// Parts past the second are ignored, so "1234-5-6" gives "5". "1234-" gives null because
		// split drops trailing empty strings.
		String[] partes = cdAgencia.split("-");
		if (partes.length > 1) return partes[1];
		return null;
	}

	public Portador getPortador() {
		return portador;
	}

	public void setPortador(Portador portador) {
		Portador oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}

	public Agencia getAgenciaRetorno() {
		return agenciaRetorno;
	}

	public void setAgenciaRetorno(Agencia agenciaRetorno) {
		Agencia oldValue = this.agenciaRetorno;
		this.agenciaRetorno = agenciaRetorno;
		changeSupport.firePropertyChange("agenciaRetorno", oldValue, agenciaRetorno);
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		Cidade oldValue = this.cidade;
		this.cidade = cidade;
		changeSupport.firePropertyChange("cidade", oldValue, cidade);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idAgencia);
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Agencia)) return false;
		Agencia other = (Agencia) obj;
		// Until an id is assigned, two distinct instances never compare equal, so unsaved agencies
		// are told apart only by reference.
		if (this.idAgencia == null || other.getIdAgencia() == null) return false;
		return this.idAgencia.equals(other.getIdAgencia());
	}

	public String toString() {
		return "[Agencia: idAgencia: " + idAgencia + " cdAgencia: " + cdAgencia + "]";
	}
}
