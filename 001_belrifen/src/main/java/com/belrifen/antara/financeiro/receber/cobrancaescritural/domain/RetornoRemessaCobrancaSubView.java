/*
 * Carries one detail row of a bank return summary as bound JavaBean properties: dates and numbers
 * arrive already formatted as strings, amounts as Double. Every setter reads the old value, stores
 * the new one, then fires a PropertyChangeEvent through the shared PropertyChangeSupport, so a
 * bound listener sees the update. Listeners are registered on that support object, which
 * setChangeSupport can replace.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class RetornoRemessaCobrancaSubView implements Serializable {

	private String nmOcorrencia;
	private String dtLiquidacao;
	private String dtVencimento;
	private String nrLancamento;
	private String nrOrigemSistema;
	private String nrFaturaDuplicata;
	private String nrParcela;
	private String nrBoleto;
	private String cdCliente;
	private String nmCliente;
	private Double vlRetornado;
	private Double vlDesconto;
	private Double vlJurosMulta;

	/**
	 * Created with this row as the event source; setters and listener methods use whichever
	 * instance this field holds at call time.
	 */
	private PropertyChangeSupport changeSupport=new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * The event fires on the new support, so listeners added to the old one get neither it nor
	 * later events and must be added again; a null argument throws NullPointerException at the
	 * fire call.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldChangeSupport=this.changeSupport;
		this.changeSupport=changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldChangeSupport,
						changeSupport);
	}

	/**
	 * Listeners attach only to the current support; replacing it through setChangeSupport leaves
	 * them behind.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNmOcorrencia() {
		return nmOcorrencia;
	}

	/**
	 * The old value is captured before assignment and the event fired after it, so a listener
	 * calling the getter sees the new value; PropertyChangeSupport sends nothing when old and new
	 * are equal and non-null, e.g. setting "A" twice notifies once.
	 */
	public void setNmOcorrencia(String nmOcorrencia) {
		String oldNmOcorrencia=this.nmOcorrencia;
		this.nmOcorrencia=nmOcorrencia;
		changeSupport.firePropertyChange("nmOcorrencia", oldNmOcorrencia,
						nmOcorrencia);
	}

	public String getDtLiquidacao() {
		return dtLiquidacao;
	}

	public void setDtLiquidacao(String dtLiquidacao) {
		String oldDtLiquidacao=this.dtLiquidacao;
		this.dtLiquidacao=dtLiquidacao;
		changeSupport.firePropertyChange("dtLiquidacao", oldDtLiquidacao,
						dtLiquidacao);
	}

	public String getDtVencimento() {
		return dtVencimento;
	}

	public void setDtVencimento(String dtVencimento) {
		String oldDtVencimento=this.dtVencimento;
		this.dtVencimento=dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldDtVencimento,
						dtVencimento);
	}

	public String getNrOrigemSistema() {
		return nrOrigemSistema;
	}

	public void setNrOrigemSistema(String nrOrigemSistema) {
		String oldNrOrigemSistema=this.nrOrigemSistema;
		this.nrOrigemSistema=nrOrigemSistema;
		changeSupport.firePropertyChange("nrOrigemSistema", oldNrOrigemSistema,
						nrOrigemSistema);
	}

	public String getNrLancamento() {
		return nrLancamento;
	}

	public void setNrLancamento(String nrLancamento) {
		String oldNrLancamento=this.nrLancamento;
		this.nrLancamento=nrLancamento;
		changeSupport.firePropertyChange("nrLancamento", oldNrLancamento,
						nrLancamento);
	}

	public String getNrParcela() {
		return nrParcela;
	}

	public void setNrParcela(String nrParcela) {
		String oldNrParcela=this.nrParcela;
		this.nrParcela=nrParcela;
		changeSupport
						.firePropertyChange("nrParcela", oldNrParcela, nrParcela);
	}

	public String getNrFaturaDuplicata() {
		return nrFaturaDuplicata;
	}

	public void setNrFaturaDuplicata(String nrFaturaDuplicata) {
		String oldNrFaturaDuplicata=this.nrFaturaDuplicata;
		this.nrFaturaDuplicata=nrFaturaDuplicata;
		changeSupport.firePropertyChange("nrFaturaDuplicata", oldNrFaturaDuplicata,
						nrFaturaDuplicata);
	}

	public String getNrBoleto() {
		return nrBoleto;
	}

	public void setNrBoleto(String nrBoleto) {
		String oldNrBoleto=this.nrBoleto;
		this.nrBoleto=nrBoleto;
		changeSupport.firePropertyChange("nrBoleto", oldNrBoleto, nrBoleto);
	}

	public String getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(String cdCliente) {
		String oldCdCliente=this.cdCliente;
		this.cdCliente=cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldCdCliente, cdCliente);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		String oldNmCliente=this.nmCliente;
		this.nmCliente=nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldNmCliente, nmCliente);
	}

	public Double getVlRetornado() {
		return vlRetornado;
	}

	/**
	 * Amounts compare with Double.equals, so setting 10.0 over 10.0 fires no event, while null to
	 * 10.0 does.
	 */
	public void setVlRetornado(Double vlRetornado) {
		Double oldVlRetornado=this.vlRetornado;
		this.vlRetornado=vlRetornado;
		changeSupport.firePropertyChange("vlRetornado", oldVlRetornado,
						vlRetornado);
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		Double oldVlDesconto=this.vlDesconto;
		this.vlDesconto=vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldVlDesconto, vlDesconto);
	}

	public Double getVlJurosMulta() {
		return vlJurosMulta;
	}

	public void setVlJurosMulta(Double vlJurosMulta) {
		Double oldVlJurosMulta=this.vlJurosMulta;
		this.vlJurosMulta=vlJurosMulta;
		changeSupport.firePropertyChange("vlJurosMulta", oldVlJurosMulta,
						vlJurosMulta);
	}

}
