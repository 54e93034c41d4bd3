/*
 * A serializable bean that describes a kind of note through an id, a name, several String flags,
 * enum-typed settings and a user/date stamp, with every setter firing a property change event
 * after storing the value. Listeners can register for all properties or, through the String-keyed
 * overloads, for one property name that must match the literal its setter passes. Boolean helpers
 * turn the enum fields into yes/no answers: whether the licence flag is SIM, whether the emission
 * purpose is AJUSTE, and whether the purchase-order setting allows orders. Equality and hashing
 * use the id alone.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.FinalidadeEmissao;
import com.belrifen.antara.enums.OrigemPrecoUnitario;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class TipoNota implements Serializable {
	
	/**
	 * The id and name carry lookup annotations with length limits of 10 and 35; this class does
	 * not read them.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idTipoNota;
	@LookupProperty(maxLenght = 35)
	private String nmTipoNota;
	private String dmImprime;
	private String dmComplemento;
	/**
	 * Read by notaComPedidoCompra and its two helpers; a null value makes all three return false.
	 */
	private PermitePedidoCompraParaNota dmPedidoCompra;
	private String dmRateio;
	private String dmTipoNota;
	private String dmEtiqueta;
	private String dmCredFiscalPresumido;
	private FinalidadeEmissao dmFinalidadeEmissao;
	private SimNao faturaTransporte;
	private SimNao dmLicencaAmbiental;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Counted by hasComplementoAjuste only when the emission purpose is AJUSTE.
	 */
	private String txComplementoAjuste;
	private OrigemPrecoUnitario origemPrecoUnitario;

	/**
	 * Created in the constructor and shared by all listener methods and setters.
	 */
	private PropertyChangeSupport changeSupport;

	public TipoNota() {
		changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers l only for events whose property name equals p, for example dmPedidoCompra; the
	 * names are the literals in each setter, so renaming one stops such listeners from receiving
	 * it.
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public Integer getIdTipoNota() {
		return idTipoNota;
	}

	public void setIdTipoNota(Integer idTipoNota) {
		Integer oldValue = this.idTipoNota;
		this.idTipoNota = idTipoNota;
		// Event fires after the assignment, and none is sent when old and new values are equal and
		// non-null.
		changeSupport.firePropertyChange("idTipoNota", oldValue, idTipoNota);
	}

	public String getNmTipoNota() {
		return nmTipoNota;
	}

	public void setNmTipoNota(String nmTipoNota) {
		String oldValue = this.nmTipoNota;
		this.nmTipoNota = nmTipoNota;
		changeSupport.firePropertyChange("nmTipoNota", oldValue, nmTipoNota);
	}

	public String getDmImprime() {
		return dmImprime;
	}

	public void setDmImprime(String dmImprime) {
		String oldValue = this.dmImprime;
		this.dmImprime = dmImprime;
		changeSupport.firePropertyChange("dmImprime", oldValue, dmImprime);
	}

	public String getDmComplemento() {
		return dmComplemento;
	}

	public void setDmComplemento(String dmComplemento) {
		String oldValue = this.dmComplemento;
		this.dmComplemento = dmComplemento;
		changeSupport.firePropertyChange("dmComplemento", oldValue,
				dmComplemento);
	}

	public PermitePedidoCompraParaNota getDmPedidoCompra() {
		return dmPedidoCompra;
	}

	public void setDmPedidoCompra(PermitePedidoCompraParaNota dmPedidoCompra) {
		PermitePedidoCompraParaNota oldValue = this.dmPedidoCompra;
		this.dmPedidoCompra = dmPedidoCompra;
		changeSupport.firePropertyChange("dmPedidoCompra", oldValue,
				dmPedidoCompra);
	}

	public String getDmRateio() {
		return dmRateio;
	}

	public void setDmRateio(String dmRateio) {
		String oldValue = this.dmRateio;
		this.dmRateio = dmRateio;
		changeSupport.firePropertyChange("dmRateio", oldValue, dmRateio);
	}

	public String getDmTipoNota() {
		return dmTipoNota;
	}

	public void setDmTipoNota(String dmTipoNota) {
		String oldValue = this.dmTipoNota;
		this.dmTipoNota = dmTipoNota;
		changeSupport.firePropertyChange("dmTipoNota", oldValue, dmTipoNota);
	}

	public String getDmEtiqueta() {
		return dmEtiqueta;
	}

	public void setDmEtiqueta(String dmEtiqueta) {
		String oldValue = this.dmEtiqueta;
		this.dmEtiqueta = dmEtiqueta;
		changeSupport.firePropertyChange("dmEtiqueta", oldValue, dmEtiqueta);
	}

	public String getDmCredFiscalPresumido() {
		return dmCredFiscalPresumido;
	}

	public void setDmCredFiscalPresumido(String dmCredFiscalPresumido) {
		String oldValue = this.dmCredFiscalPresumido;
		this.dmCredFiscalPresumido = dmCredFiscalPresumido;
		changeSupport.firePropertyChange("dmCredFiscalPresumido", oldValue,
				dmCredFiscalPresumido);
	}

	public FinalidadeEmissao getDmFinalidadeEmissao() {
		return dmFinalidadeEmissao;
	}

	public void setDmFinalidadeEmissao(
			FinalidadeEmissao dmFinalidadeEmissao) {
		FinalidadeEmissao oldValue = this.dmFinalidadeEmissao;
		this.dmFinalidadeEmissao = dmFinalidadeEmissao;
		changeSupport.firePropertyChange("dmFinalidadeEmissao", oldValue,
				dmFinalidadeEmissao);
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

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof TipoNota))
			return false;

		TipoNota castedObj = (TipoNota) o;

		// A null id on either side yields false, so two distinct beans without ids never compare
		// equal.
		if (idTipoNota != null && castedObj.getIdTipoNota() != null)
			return idTipoNota.equals(castedObj.getIdTipoNota());
		else {
			return false;
		}
	}

	/**
	 * Only eleven fields are printed; dmFinalidadeEmissao, faturaTransporte, dmLicencaAmbiental,
	 * txComplementoAjuste and origemPrecoUnitario do not appear.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoNota:");
		buffer.append(" idTipoNota: " + this.idTipoNota);
		buffer.append(" nmTipoNota: " + this.nmTipoNota);
		buffer.append(" dmImprime: " + this.dmImprime);
		buffer.append(" dmComplemento: " + this.dmComplemento);
		buffer.append(" dmPedidoCompra: " + this.dmPedidoCompra);
		buffer.append(" dmRateio: " + this.dmRateio);
		buffer.append(" dmTipoNota: " + this.dmTipoNota);
		buffer.append(" dmEtiqueta: " + this.dmEtiqueta);
		buffer.append(" dmCredFiscalPresumido: " + this.dmCredFiscalPresumido);
		buffer.append(" dataStamp: " + this.dataStamp);
		buffer.append(" usuarioStamp: " + this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public int hashCode() {
		// Hash uses the same single field as equals.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoNota);
	}

	/**
	 * Stores first and then fires, like the other setters.
	 */
	public void setFaturaTransporte(SimNao faturaTransporte) {
		SimNao oldValue = this.faturaTransporte;
		this.faturaTransporte = faturaTransporte;
		changeSupport.firePropertyChange("faturaTransporte", oldValue, faturaTransporte);
	}

	public SimNao getFaturaTransporte() {
		return faturaTransporte;
	}
	
	public void setDmLicencaAmbiental(SimNao dmLicencaAmbiental) {
		SimNao oldValue = this.dmLicencaAmbiental;
		this.dmLicencaAmbiental = dmLicencaAmbiental;
		changeSupport.firePropertyChange("dmLicencaAmbiental", oldValue, dmLicencaAmbiental);
	}

	public SimNao getDmLicencaAmbiental() {
		return dmLicencaAmbiental;
	}
	
	public String getTxComplementoAjuste() {
		return txComplementoAjuste;
	}

	public void setTxComplementoAjuste(String txComplementoAjuste) {
		String oldValue = this.txComplementoAjuste;
		this.txComplementoAjuste = txComplementoAjuste;
		changeSupport.firePropertyChange("txComplementoAjuste", oldValue, txComplementoAjuste);
	}
	/**
	 * Calling equals on the constant makes a null flag count as not required instead of throwing.
	 */
	public boolean isExigeLicensaAmbiental() {
		return SimNao.SIM.equals(dmLicencaAmbiental);
	}
	
	/**
	 * A null purpose yields false rather than an exception.
	 */
	public boolean isAjuste() {
		return FinalidadeEmissao.AJUSTE.equals(this
				.dmFinalidadeEmissao);
	}
	
	/**
	 * Needs both the AJUSTE purpose and text that is not null, empty or whitespace only; purpose
	 * AJUSTE with text of three spaces gives false.
	 */
	public boolean hasComplementoAjuste(){
		return isAjuste() && StringUtils.isNotBlank(txComplementoAjuste) ;
	}
	
	/**
	 * True for either of the two purchase-order values checked below; any other value, or null,
	 * gives false.
	 */
	public boolean notaComPedidoCompra(){
		return notaComPedidoCompraEstrita() || notaComPedidoCompraMista();
	}
	
	/**
	 * Identity comparison with the constant, so null never matches.
	 */
	public boolean notaComPedidoCompraEstrita(){
		return this.dmPedidoCompra == PermitePedidoCompraParaNota.SIM_OBRIGATORIO;
	}
	
	public boolean notaComPedidoCompraMista(){
		return this.dmPedidoCompra == PermitePedidoCompraParaNota.SIM_PERMITE_ADICIONAR_EXTRAS;
	}
	
	
	/**
	 * Empty string when the id is null; otherwise id, dash and name, so id 3 with name ABC gives 3
	 * - ABC.
	 */
	public String toFormattedString() {
		return getIdTipoNota() == null ? "" : getIdTipoNota()
				.toString().concat(" - ").concat(getNmTipoNota());
	}

	public OrigemPrecoUnitario getOrigemPrecoUnitario() {
		return origemPrecoUnitario;
	}

	public void setOrigemPrecoUnitario(
			OrigemPrecoUnitario origemPrecoUnitario) {
		OrigemPrecoUnitario oldValue = this.origemPrecoUnitario;
		this.origemPrecoUnitario = origemPrecoUnitario;
		// Listeners registered for origemPrecoUnitario receive this event with the replaced and
		// the new value.
		changeSupport.firePropertyChange("origemPrecoUnitario", oldValue, origemPrecoUnitario);
	}

}
