/*
 * Serializable bean for a versioned record tied to a TipoPlano and a month date, owning a list of
 * OrcamentoRegistro children that addRegistro links back to it. Setters fire events through
 * getChangeSupport, which recreates the transient support object when deserialization leaves it
 * null. getTxDescricaoVersao and toString build text from the version fields.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class Orcamento implements Serializable {

	private Integer id;
	private Integer nrVersao;
	private DateTime dtVersao;
	private LocalDate dtMesAno;
	private TipoPlano tipoPlano;
	private String usuarioStamp;
	private Date dataStamp;
	private List<OrcamentoRegistro> registros;

	/**
	 * Field initializers do not run when an instance is deserialized, so this transient field
	 * comes back null. All access goes through getChangeSupport, which rebuilds it, and listeners
	 * registered before serialization are not restored.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		this.getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Lazily creates the support object on first use after deserialization. The listener methods
	 * and each setter call this instead of reading the field directly.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (this.changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Object oldValue = this.id;
		this.id = id;
		this.getChangeSupport().firePropertyChange("id", oldValue, id);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		this.getChangeSupport()
				.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public LocalDate getDtMesAno() {
		return dtMesAno;
	}

	public void setDtMesAno(LocalDate dtMesAno) {
		Object oldValue = this.dtMesAno;
		this.dtMesAno = dtMesAno;
		this.getChangeSupport().firePropertyChange("dtMesAno", oldValue,
				dtMesAno);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.getChangeSupport().firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.getChangeSupport().firePropertyChange("dataStamp", oldValue,
				dataStamp);
	}

	public List<OrcamentoRegistro> getRegistros() {
		return registros;
	}

	public void setRegistros(List<OrcamentoRegistro> registros) {
		Object oldValue = this.registros;
		this.registros = registros;
		this.getChangeSupport().firePropertyChange("registros", oldValue,
				registros);
	}

	/**
	 * Appends the child and sets its back-reference to this record, so both sides stay linked;
	 * registro must not be null. On the first call the list is created through setRegistros, which
	 * fires one registros event, and later adds fire none.
	 */
	public void addRegistro(OrcamentoRegistro registro) {
		if (this.getRegistros() == null) {
			this.setRegistros(new ArrayList<OrcamentoRegistro>());
		}
		this.getRegistros().add(registro);
		registro.setOrcamento(this);
	}

	public DateTime getDtVersao() {
		return dtVersao;
	}

	public void setDtVersao(DateTime dtVersao) {
		Object oldValue = this.dtVersao;
		this.dtVersao = dtVersao;
		this.getChangeSupport().firePropertyChange("dtVersao", oldValue,
				dtVersao);
	}
	
	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		this.getChangeSupport().firePropertyChange("tipoPlano", oldValue,
				tipoPlano);
	}

	
	/**
	 * Fills the message template looked up under the VERSAO_X_POR_Y_EM_Z key with the version
	 * number, usuarioStamp and dtVersao formatted as dd/MM/yyyy HH:mm:ss. dtVersao must be set or
	 * the call fails.
	 */
	public String getTxDescricaoVersao() {
		return String.format(DefaultMessages.get("VERSAO_X_POR_Y_EM_Z"), this.getNrVersao(), this.getUsuarioStamp(), this.getDtVersao().toString("dd/MM/yyyy HH:mm:ss"));
	}
	
	/**
	 * Prints only the plan's cdTipoPlano rather than the whole TipoPlano and leaves out registros;
	 * tipoPlano must be non-null.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", getId())
				.append("tipoPlano", getTipoPlano().getCdTipoPlano())
				.append("dtMesAno", this.getDtMesAno())
				.append("nrVersao", this.getNrVersao())
				.append("dtVersao", this.getDtVersao())
				.append("usuarioStamp", this.getUsuarioStamp())
				.append("dataStamp", this.getDataStamp()).toString();
	}
	
}
