/*
 * Models a test record for a company: a code and text, the employee, a TipoTeste, an objective,
 * the test date, a status of AbertoFechadoEnum, a result of AprovadoNaoAprovadoEnum, and two child
 * lists, ProvaDetalhe rows and ProvaOp links to production orders. Every setter stores the value
 * and then fires a change event, and listeners can subscribe to every property or, through the
 * named overloads, to a single one. addProvaDetalhe and addProvaOp create a child list through its
 * setter on first use and then append to it in place. equals and hashCode are keyed on idProva
 * alone.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AbertoFechadoEnum;
import com.belrifen.antara.enums.AprovadoNaoAprovadoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Prova implements Serializable {
	private Integer idProva;
	@LookupFilter(maxLenght=10)
	private String cdProva;
	@LookupProperty(maxLenght=30)
	private String txProva;
	private Empresa empresa;
	private Pessoa funcionario;// Pessoas
	private TipoTeste tipoTeste;
	private String txObjetivo;
	private LocalDate dtProva;
	private AbertoFechadoEnum dmSituacao;
	private AprovadoNaoAprovadoEnum dmResultado;
	private List<ProvaDetalhe> provasDetalhes;
	private List<ProvaOp> provasOps;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Built with this record as the event source; it holds both the general listeners and the
	 * per-name ones.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers a listener that hears only the named property, e.g. a listener on "dmResultado" is
	 * told about setDmResultado and not about setDmSituacao.
	 */
	public void addPropertyChangeListener(String name, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(name, l);
	}

	public void removePropertyChangeListener(String name,
			PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(name, l);
	}

	/**
	 * Returns the live list, or null before any list is set; changes made through it fire no
	 * event.
	 */
	public List<ProvaDetalhe> getProvasDetalhes() {
		return provasDetalhes;
	}

	public void setProvasDetalhes(List<ProvaDetalhe> provasDetalhes) {
		Object oldValue = this.provasDetalhes;
		this.provasDetalhes = provasDetalhes;
		// Fires after assignment; an equal non-null list, such as the same instance set again,
		// produces no event.
		changeSupport.firePropertyChange("provasDetalhes", oldValue,
				this.provasDetalhes);
	}

	public List<ProvaOp> getProvasOps() {
		return provasOps;
	}

	public void setProvasOps(List<ProvaOp> provasOps) {
		Object oldValue = this.provasOps;
		this.provasOps = provasOps;
		changeSupport.firePropertyChange("provasOps", oldValue, this.provasOps);
	}

	public Integer getIdProva() {
		return idProva;
	}

	public void setIdProva(Integer idProva) {
		Object oldValue = this.idProva;
		this.idProva = idProva;
		changeSupport.firePropertyChange("idProva", oldValue, this.idProva);
	}

	public String getCdProva() {
		return cdProva;
	}

	public void setCdProva(String cdProva) {
		Object oldValue = this.cdProva;
		this.cdProva = cdProva;
		changeSupport.firePropertyChange("cdProva", oldValue, this.cdProva);
	}

	public String getTxProva() {
		return txProva;
	}

	public void setTxProva(String txProva) {
		Object oldValue = this.txProva;
		this.txProva = txProva;
		changeSupport.firePropertyChange("txProva", oldValue, this.txProva);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport
				.firePropertyChange("funcionario", oldValue, this.funcionario);
	}

	public TipoTeste getTipoTeste() {
		return tipoTeste;
	}

	public void setTipoTeste(TipoTeste tipoTeste) {
		Object oldValue = this.tipoTeste;
		this.tipoTeste = tipoTeste;
		changeSupport.firePropertyChange("tipoTeste", oldValue, tipoTeste);
	}

	public String getTxObjetivo() {
		return txObjetivo;
	}

	public void setTxObjetivo(String txObjetivo) {
		Object oldValue = this.txObjetivo;
		this.txObjetivo = txObjetivo;
		changeSupport
				.firePropertyChange("txObjetivo", oldValue, this.txObjetivo);
	}

	public AbertoFechadoEnum getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AbertoFechadoEnum dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport
				.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

	public AprovadoNaoAprovadoEnum getDmResultado() {
		return dmResultado;
	}

	public void setDmResultado(AprovadoNaoAprovadoEnum dmResultado) {
		Object oldValue = this.dmResultado;
		this.dmResultado = dmResultado;
		changeSupport.firePropertyChange("dmResultado", oldValue,
				this.dmResultado);
	}

	public LocalDate getDtProva() {
		return dtProva;
	}

	public void setDtProva(LocalDate dtProva) {
		Object oldValue = this.dtProva;
		this.dtProva = dtProva;
		changeSupport.firePropertyChange("dtProva", oldValue, this.dtProva);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				this.usuarioStamp);
	}

	/**
	 * Two records are equal when both carry the same non-null idProva, e.g. ids 7 and 7 give true
	 * whatever their other fields hold.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Prova)) {
			return false;
		}
		Prova castedObj = (Prova) obj;
		// A record without an id equals only itself: two unsaved records with null ids compare
		// false, so both can sit in one List and contains will not match one against the other.
		if ((getIdProva() == null) || (castedObj.getIdProva() == null)) {
			return false;
		}
		return getIdProva().equals(castedObj.getIdProva());
	}

	/**
	 * Combines the class name and idProva through BeanUtils.calculateHashcode, the same id that
	 * equals compares.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idProva);
	}

	/**
	 * Prints the id, objective, date and stamps; code, text, company, employee, status, result and
	 * both child lists are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Prova [idProva=");
		builder.append(idProva);
		builder.append(", txObjetivo=");
		builder.append(txObjetivo);
		builder.append(", dtProva=");
		builder.append(dtProva);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * On the first call the list is created through setProvasDetalhes, which fires one event from
	 * null to the empty list; later calls add in place and fire none. The detail's prova field is
	 * not set here, and a null argument is appended like any other element.
	 */
	public void addProvaDetalhe(ProvaDetalhe provaDetalhe) {
		if (getProvasDetalhes() == null) {
			setProvasDetalhes(new ArrayList<ProvaDetalhe>());
		}
		getProvasDetalhes().add(provaDetalhe);
	}

	/**
	 * Same lazy pattern for production-order links: the first call announces an empty list, later
	 * calls append silently, and the link's prova field is left as the caller set it.
	 */
	public void addProvaOp(ProvaOp provaOp) {
		if (getProvasOps() == null) {
			setProvasOps(new ArrayList<ProvaOp>());
		}
		getProvasOps().add(provaOp);
	}

}
