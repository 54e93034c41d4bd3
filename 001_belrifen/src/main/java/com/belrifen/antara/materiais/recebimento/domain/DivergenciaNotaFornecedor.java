/*
 * Records one occurrence of a Divergencia against a NotaFornecedor as a serializable JavaBean. It
 * can also point to an ItemNotaFornecedor, a fornecedor Pessoa and a nrSerieFornecedor. It carries
 * three dates and texts (dtDivergencia/txDivergencia, dtParecer/txParecer, dtSolucao/txSolucao),
 * plus the UsuarioAntara involved and audit stamps. Each setter stores the value, then notifies
 * PropertyChangeListeners through a shared PropertyChangeSupport. Identity follows
 * idDivergenciaNotaFornecedor alone, as in the sibling Divergencia classes.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DivergenciaNotaFornecedor implements Serializable {

	private Integer idDivergenciaNotaFornecedor;

	private NotaFornecedor notaFornecedor;

	/**
	 * The Divergencia this record refers to. Its display name comes from that object, for example
	 * through getTxNmDivergenciaEmpresa.
	 */
	private Divergencia divergencia;

	/**
	 * Joda LocalDate values are immutable dates without time of day. These three fields can
	 * therefore be shared between beans, unlike dataStamp, a mutable java.util.Date.
	 */
	private LocalDate dtDivergencia;

	private LocalDate dtSolucao;

	private LocalDate dtParecer;

	private String txDivergencia;

	private String txParecer;

	private String txSolucao;

	/**
	 * Audit timestamp, kept as java.util.Date with time of day rather than as a LocalDate.
	 */
	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * A UsuarioAntara object, kept apart from usuarioStamp, which is only a String.
	 */
	private UsuarioAntara usuario;

	/**
	 * Optional narrowing of the record to one ItemNotaFornecedor. Nothing here checks that the
	 * item belongs to notaFornecedor.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;

	private String nrSerieFornecedor;

	private Pessoa fornecedor;
	
	public DivergenciaNotaFornecedor() {
		super();
	}

	/**
	 * Events name this bean as their source. Listeners must be added before a setter call to hear
	 * it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdDivergenciaNotaFornecedor() {
		return this.idDivergenciaNotaFornecedor;
	}

	/**
	 * Passes the argument as the new value. Equal non-null old and new ids produce no event.
	 */
	public void setIdDivergenciaNotaFornecedor(Integer idDivergenciaNotaFornecedor) {
		Integer oldValue = this.idDivergenciaNotaFornecedor;
		this.idDivergenciaNotaFornecedor = idDivergenciaNotaFornecedor;
		changeSupport.firePropertyChange("idDivergenciaNotaFornecedor", oldValue,
				idDivergenciaNotaFornecedor);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * The Date is stored by reference. A caller that later mutates the same Date changes this
	 * field without any event.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue,
				dataStamp);
	}

	public Divergencia getDivergencia() {
		return this.divergencia;
	}

	public void setDivergencia(Divergencia divergencia) {
		Divergencia oldValue = this.divergencia;
		this.divergencia = divergencia;
		changeSupport.firePropertyChange("divergencia", oldValue,
				divergencia);
	}
	
	public LocalDate getDtDivergencia() {
		return this.dtDivergencia;
	}

	public void setDtDivergencia(LocalDate dtDivergencia) {
		LocalDate oldValue = this.dtDivergencia;
		this.dtDivergencia = dtDivergencia;
		changeSupport.firePropertyChange("dtDivergencia", oldValue,
				dtDivergencia);
	}

	public LocalDate getDtParecer() {
		return this.dtParecer;
	}

	public void setDtParecer(LocalDate dtParecer) {
		LocalDate oldValue = this.dtParecer;
		this.dtParecer = dtParecer;
		changeSupport
				.firePropertyChange("dtParecer", oldValue, dtParecer);
	}

	public LocalDate getDtSolucao() {
		return this.dtSolucao;
	}

	public void setDtSolucao(LocalDate dtSolucao) {
		LocalDate oldValue = this.dtSolucao;
		this.dtSolucao = dtSolucao;
		changeSupport
				.firePropertyChange("dtSolucao", oldValue, dtSolucao);
	}

	public NotaFornecedor getNotaFornecedor() {
		return this.notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue,
				notaFornecedor);
	}

	public String getTxDivergencia() {
		return this.txDivergencia;
	}

	public void setTxDivergencia(String txDivergencia) {
		String oldValue = this.txDivergencia;
		this.txDivergencia = txDivergencia;
		changeSupport.firePropertyChange("txDivergencia", oldValue,
				txDivergencia);
	}
	
	public String getTxParecer() {
		return this.txParecer;
	}

	public void setTxParecer(String txParecer) {
		String oldValue = this.txParecer;
		this.txParecer = txParecer;
		changeSupport.firePropertyChange("txParecer", oldValue,
				txParecer);
	}
	
	public String getTxSolucao() {
		return this.txSolucao;
	}

	public void setTxSolucao(String txSolucao) {
		String oldValue = this.txSolucao;
		this.txSolucao = txSolucao;
		changeSupport.firePropertyChange("txSolucao", oldValue,
				txSolucao);
	}
	
	public UsuarioAntara getUsuario() {
		return this.usuario;
	}

	public void setUsuario(UsuarioAntara usuario) {
		UsuarioAntara oldValue = this.usuario;
		this.usuario = usuario;
		changeSupport.firePropertyChange("usuario", oldValue,
				usuario);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);

	}

	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}

	public void setNrSerieFornecedor(String nrSerieFornecedor) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String oldValue = this.nrSerieFornecedor;
		this.nrSerieFornecedor = nrSerieFornecedor;
		changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);

	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);

	}

	/**
	 * Two distinct instances are equal only when both ids are set and equal, so unsaved records
	 * never match each other.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof DivergenciaNotaFornecedor))
			return false;
		DivergenciaNotaFornecedor castedObj = (DivergenciaNotaFornecedor) o;
		if (getIdDivergenciaNotaFornecedor() != null
				&& castedObj.getIdDivergenciaNotaFornecedor() != null) {
			return ((getIdDivergenciaNotaFornecedor())
					.equals(castedObj.getIdDivergenciaNotaFornecedor()));
		} else {
			return false;
		}
	}

	/**
	 * Prints dates, two texts and stamps only. The id, the linked objects, txSolucao and
	 * nrSerieFornecedor do not appear.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DivergenciaNotaFornecedor:");
		buffer.append(" dtDivergencia: " + dtDivergencia);
		buffer.append(" dtSolucao: " + dtSolucao);
		buffer.append(" dtParecer: " + dtParecer);
		buffer.append(" txDivergencia: " + txDivergencia);
		buffer.append(" txParecer: " + txParecer);
		buffer.append(" dataStamp: " + dataStamp);
		buffer.append(" usuarioStamp: " + usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Uses the class name and the id, in line with equals. The id should not change while the bean
	 * sits in a hash-based collection.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idDivergenciaNotaFornecedor);
	}
}
