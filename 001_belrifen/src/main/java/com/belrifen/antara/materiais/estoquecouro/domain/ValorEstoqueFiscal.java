/*
 * A bean keyed by idValorEstoqueFiscal that holds an Empresa, nrMes, nrAno, dmTipoValor, an audit
 * stamp and a list of ValorEstoqueFiscalItem rows. Each setter saves the old value, assigns the
 * new one and fires a PropertyChangeEvent through the instance's changeSupport, so registered
 * listeners see each change. addValorEstoqueFiscalItem creates the list on first use and links the
 * item back to this header before adding it. Equality and hash code depend only on the id, so an
 * instance without an id equals only itself.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ValorEstoqueFiscal implements Serializable {


	private Integer idValorEstoqueFiscal;
	private String dmTipoValor;
	private Integer nrMes;
	private Integer nrAno;

	private Empresa empresa;

	private List<ValorEstoqueFiscalItem> valoresEstoquesFiscaisItens;

	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Created per instance with this object as the event source. PropertyChangeSupport skips
	 * firing when the old and new values are equal and non-null, so setting the same value twice
	 * notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ValorEstoqueFiscal() {
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmTipoValor() {
		return dmTipoValor;
	}

	public void setDmTipoValor(String dmTipoValor) {
		String oldValue = this.dmTipoValor;
		this.dmTipoValor = dmTipoValor;
		changeSupport.firePropertyChange("dmTipoValor", oldValue, dmTipoValor);
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		Integer oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public List<ValorEstoqueFiscalItem> getValoresEstoquesFiscaisItens() {
		return valoresEstoquesFiscaisItens;
	}

	/**
	 * Replaces the list reference without touching the items. Unlike addValorEstoqueFiscalItem, it
	 * does not set each item's valorEstoqueFiscal back-reference to this header.
	 */
	public void setValoresEstoquesFiscaisItens(List<ValorEstoqueFiscalItem> valoresEstoquesFiscaisItens) {
		List<ValorEstoqueFiscalItem> oldValue = this.valoresEstoquesFiscaisItens;
		this.valoresEstoquesFiscaisItens = valoresEstoquesFiscaisItens;
		changeSupport.firePropertyChange("valoresEstoquesFiscaisItens", oldValue, valoresEstoquesFiscaisItens);
	}

	public Integer getIdValorEstoqueFiscal() {
		return idValorEstoqueFiscal;
	}

	public void setIdValorEstoqueFiscal(Integer idValorEstoqueFiscal) {
		Integer oldValue = this.idValorEstoqueFiscal;
		this.idValorEstoqueFiscal = idValorEstoqueFiscal;
		changeSupport.firePropertyChange("idValorEstoqueFiscal", oldValue, idValorEstoqueFiscal);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	/**
	 * Equal only when it is the same object, or when both ids are non-null and equal. An instance
	 * with a null id is unequal to every other object, even one with identical fields. Because the
	 * check uses instanceof, subclass instances with the same id compare equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ValorEstoqueFiscal))
			return false;
		ValorEstoqueFiscal castedObj = ((ValorEstoqueFiscal) obj);
		if ((idValorEstoqueFiscal == null) || (castedObj.getIdValorEstoqueFiscal() == null))
			return false;
		else
			return idValorEstoqueFiscal.equals(castedObj.getIdValorEstoqueFiscal());
	}

	/**
	 * Prints the id, year, type, month and stamps; empresa and the item list are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append(ValorEstoqueFiscal.class.getSimpleName());
		buffer.append(":");
		buffer.append(" idValorEstoqueFiscal: ");
		buffer.append(this.idValorEstoqueFiscal);
		buffer.append(" nrAno: ");
		buffer.append(this.nrAno);
		buffer.append(" dmTipoValor: ");
		buffer.append(this.dmTipoValor);
		buffer.append(" nrMes: ");
		buffer.append(this.nrMes);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built only from the class name and the id, matching equals, which also ignores every other
	 * field. A null id is passed on to BeanUtils.calculateHashcode.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idValorEstoqueFiscal);
	}

	/**
	 * Creates a raw ArrayList when none exists, then sets the item's valorEstoqueFiscal to this,
	 * which fires the item's own change event, and then appends it. No event fires on this header
	 * for the list change. A null item fails at the back-reference call before anything is
	 * appended.
	 */
	public void addValorEstoqueFiscalItem(ValorEstoqueFiscalItem valorEstoqueFiscalItem) {
		if (this.valoresEstoquesFiscaisItens == null) {
			this.valoresEstoquesFiscaisItens = new ArrayList();
		}
		valorEstoqueFiscalItem.setValorEstoqueFiscal(this);
		this.valoresEstoquesFiscaisItens.add(valorEstoqueFiscalItem);
	}

}
