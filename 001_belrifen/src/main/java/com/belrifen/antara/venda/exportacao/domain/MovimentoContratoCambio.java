/*
 * A mutable bean for a movement row, linked to a ContratoCambio, an Invoice and a
 * TipoMovContratoCambio, with a Joda LocalDate, five Double values, two strings and audit user and
 * timestamp. Every setter saves the previous value, assigns the new one, then fires a
 * PropertyChangeEvent through the shared changeSupport, so listeners follow each edit. Unlike the
 * other beans in this package, it also exposes the support object itself through a getter and a
 * setter. Equality and hashing rest on idMovimentoContratoCambio alone.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoContratoCambio implements Serializable {

	private Integer idMovimentoContratoCambio;
	private ContratoCambio contratoCambio;
	private Invoice invoice;
	private TipoMovContratoCambio tipoMovContratoCambio;
	private LocalDate dtMovimento;
	private Double vlMoedaEstrangeira;
	private Double vlMoedaNacional;
	private Double vlTaxaCambial;
	private Double vlDesagioMovimento;
	private Double peDesagioMovimento;
	private String dmDebitoCredito;
	private String txObservacao;
	private String  usuarioStamp;
	private Date dataStamp;

	/**
	 * Every setter below fires through this support. It is a plain field, not transient, so it is
	 * serialized with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Hands out the live support object, so callers can fire events or register listeners on it
	 * directly without going through the add and remove methods.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Replacing the support drops every listener registered on the previous one from this bean's
	 * events, and later setters fire on the new object. A null here makes the next setter or
	 * addPropertyChangeListener throw a NullPointerException.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public ContratoCambio getContratoCambio() {
		return contratoCambio;
	}

	/**
	 * The old value is read before assignment so the event can carry both values. The event is
	 * skipped when old and new are non-null and equals says they match, so setting the same
	 * ContratoCambio twice notifies listeners once.
	 */
	public void setContratoCambio(ContratoCambio contratoCambio) {
		ContratoCambio oldValue = this.contratoCambio;
		this.contratoCambio = contratoCambio;
		changeSupport.firePropertyChange("contratoCambio", oldValue, contratoCambio);
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		Invoice oldValue = this.invoice;
		this.invoice = invoice;
		changeSupport.firePropertyChange("invoice", oldValue, invoice);
	}

	public TipoMovContratoCambio getTipoMovContratoCambio() {
		return tipoMovContratoCambio;
	}

	public void setTipoMovContratoCambio(TipoMovContratoCambio tipoMovContratoCambio) {
		TipoMovContratoCambio oldValue = this.tipoMovContratoCambio;
		this.tipoMovContratoCambio = tipoMovContratoCambio;
		changeSupport.firePropertyChange("tipoMovContratoCambio", oldValue, tipoMovContratoCambio);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Date is mutable, so changing the stored instance in place fires nothing. Only passing a
	 * value through this setter notifies listeners.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		String oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	/**
	 * Joda LocalDate compares by value, so setting the same calendar date again fires no event.
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public Integer getIdMovimentoContratoCambio() {
		return idMovimentoContratoCambio;
	}

	public void setIdMovimentoContratoCambio(Integer idContratoCambio) {
		Integer oldValue = this.idMovimentoContratoCambio;
		this.idMovimentoContratoCambio = idContratoCambio;
		changeSupport.firePropertyChange("idContratoCambio", oldValue, idContratoCambio);
	}

	public Double getPeDesagioMovimento() {
		return peDesagioMovimento;
	}

	public void setPeDesagioMovimento(Double peDesagioMovimento) {
		Double oldValue = this.peDesagioMovimento;
		this.peDesagioMovimento = peDesagioMovimento;
		changeSupport.firePropertyChange("peDesagioMovimento", oldValue, peDesagioMovimento);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlDesagioMovimento() {
		return vlDesagioMovimento;
	}

	public void setVlDesagioMovimento(Double vlDesagioMovimento) {
		Double oldValue = this.vlDesagioMovimento;
		this.vlDesagioMovimento = vlDesagioMovimento;
		changeSupport.firePropertyChange("vlDesagioMovimento", oldValue, vlDesagioMovimento);
	}

	public Double getVlMoedaEstrangeira() {
		return vlMoedaEstrangeira;
	}

	/**
	 * The comparison uses Double.equals, so replacing 10.0 with 10.0 fires nothing, while null to
	 * 10.0 or 10.0 to null always fires.
	 */
	public void setVlMoedaEstrangeira(Double vlMoedaEstrangeira) {
		Double oldValue = this.vlMoedaEstrangeira;
		this.vlMoedaEstrangeira = vlMoedaEstrangeira;
		changeSupport.firePropertyChange("vlMoedaEstrangeira", oldValue, vlMoedaEstrangeira);
	}

	public Double getVlMoedaNacional() {
		return vlMoedaNacional;
	}

	public void setVlMoedaNacional(Double vlMoedaNacional) {
		Double oldValue = this.vlMoedaNacional;
		this.vlMoedaNacional = vlMoedaNacional;
		changeSupport.firePropertyChange("vlMoedaNacional", oldValue, vlMoedaNacional);
	}

	public Double getVlTaxaCambial() {
		return vlTaxaCambial;
	}

	public void setVlTaxaCambial(Double vlTaxaCambial) {
		Double oldValue = this.vlTaxaCambial;
		this.vlTaxaCambial = vlTaxaCambial;
		changeSupport.firePropertyChange("vlTaxaCambial", oldValue, vlTaxaCambial);
	}


	/**
	 * The hash comes from the class name and the id only, in line with equals. It changes once the
	 * id is set.
	 */
	public int hashCode() {		
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoContratoCambio);
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof is false for null, so no separate null check is needed.
		if (!(obj instanceof MovimentoContratoCambio)) {
			return false;
		}
		Integer otherId = ((MovimentoContratoCambio) obj).getIdMovimentoContratoCambio();
		// Only a non-null id can match. A new movement with a null id equals nothing but itself,
		// while two rows with id 42 are equal whatever their amounts.
		return idMovimentoContratoCambio != null && idMovimentoContratoCambio.equals(otherId);
	}


	/**
	 * Prints the id, the date, the amounts and the texts, but not the linked contract, invoice or
	 * type.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("MovimentoContratoCambio:");
		buffer.append(" idMovimentoContratoCambio: ");
		buffer.append(idMovimentoContratoCambio);
		buffer.append(" dtMovimento: ");
		buffer.append(dtMovimento);
		buffer.append(" vlMoedaEstrangeira: ");
		buffer.append(vlMoedaEstrangeira);
		buffer.append(" vlMoedaNacional: ");
		buffer.append(vlMoedaNacional);
		buffer.append(" vlTaxaCambial: ");
		buffer.append(vlTaxaCambial);
		buffer.append(" vlDesagioMovimento: ");
		buffer.append(vlDesagioMovimento);
		buffer.append(" peDesagioMovimento: ");
		buffer.append(peDesagioMovimento);
		buffer.append(" dmDebitoCredito: ");
		buffer.append(dmDebitoCredito);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("");
        
		return buffer.toString();
	}

}
