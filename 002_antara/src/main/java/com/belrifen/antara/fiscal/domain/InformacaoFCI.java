/*
 * Observable bean for one stored FCI record. Every setter stores the new value and then fires a
 * PropertyChangeEvent named after the field, so bound listeners see both the old and the new
 * value. The PropertyChangeSupport is transient and is rebuilt in readObject. Because of that,
 * listeners are not carried through serialization, and a deserialized instance starts with none.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.enums.OrigemValorEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Import content (FCI) stored for one product, company and month; periodo is the last day of the month.
 */
public class InformacaoFCI implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idInformacaoFCI;
	private Empresa empresa;
	private Produto produto;
	/**
	 * The class comment says this is the last day of the month, but setPeriodo does not adjust the
	 * date, so callers must pass that day themselves.
	 */
	private LocalDate periodo;
	private Double percentual;
	private Double valor;
	private OrigemValorEnum dmOrigemValor;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * The field initializer runs only on construction; deserialization skips it, which is why
	 * readObject recreates it.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * defaultReadObject must run first to restore the non-transient fields. Then a fresh support
	 * object bound to this instance replaces the null transient field; without it, any setter or
	 * listener call after deserialization would throw NullPointerException.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdInformacaoFCI() {
		return idInformacaoFCI;
	}

	public void setIdInformacaoFCI(Integer idInformacaoFCI) {
		// Capture the old value before assigning, because the event carries both values.
		// PropertyChangeSupport skips the event only when the old and new values are both non-null
		// and equal; a null on either side always fires.
		Integer oldValue = this.idInformacaoFCI;
		this.idInformacaoFCI = idInformacaoFCI;
		changeSupport.firePropertyChange("idInformacaoFCI", oldValue, idInformacaoFCI);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalDate getPeriodo() {
		return periodo;
	}

	public void setPeriodo(LocalDate periodo) {
		LocalDate oldValue = this.periodo;
		this.periodo = periodo;
		changeSupport.firePropertyChange("periodo", oldValue, periodo);
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		Double oldValue = this.percentual;
		this.percentual = percentual;
		changeSupport.firePropertyChange("percentual", oldValue, percentual);
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		Double oldValue = this.valor;
		this.valor = valor;
		changeSupport.firePropertyChange("valor", oldValue, valor);
	}

	public OrigemValorEnum getDmOrigemValor() {
		return dmOrigemValor;
	}

	public void setDmOrigemValor(OrigemValorEnum dmOrigemValor) {
		OrigemValorEnum oldValue = this.dmOrigemValor;
		this.dmOrigemValor = dmOrigemValor;
		changeSupport.firePropertyChange("dmOrigemValor", oldValue, dmOrigemValor);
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

}
