/*
 * Holds the parameters of the quantity summary report: date range, companies, code lists kept as
 * plain strings, two economic indices, the per-client break flag and the note type. Each setter
 * saves the old value, stores the new one, then fires a property change named after the field
 * through one PropertyChangeSupport, so registered listeners follow every edit.
 * PropertyChangeSupport sends nothing when the old and new values are equal and non-null. Two
 * helpers build company codes from the empresas list.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNotaResumoQuantidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class ResumoQuantidadesFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private List<Empresa> empresas;
	/**
	 * Article, client and nature codes are stored as typed; nothing here splits or checks them.
	 */
	private String cdsArtigos;
	private String cdsClientes;
	private String cdsNaturezaOperacao;
	private IndiceEconomico indiceEmpresaLogoda;
	private IndiceEconomico indiceApresentacao;
	private SimNao quebraPorCliente;
	private TipoNotaResumoQuantidade tipoNota;
	/**
	 * Uses this filter as the event source; listeners are added and removed only through the two
	 * methods below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ResumoQuantidadesFilter() {

	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before the assignment so the event carries both values; reading it
		// afterwards would make them equal and no event would fire.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		String oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		// Lists are compared with equals, so setting an equal but different list fires no event.
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public String getCdsNaturezaOperacao() {
		return cdsNaturezaOperacao;
	}

	public void setCdsNaturezaOperacao(String cdsNaturezaOperacao) {
		String oldValue = this.cdsNaturezaOperacao;
		this.cdsNaturezaOperacao = cdsNaturezaOperacao;
		changeSupport.firePropertyChange("cdsNaturezaOperacao", oldValue, cdsNaturezaOperacao);
	}

	public SimNao getQuebraPorCliente() {
		return quebraPorCliente;
	}

	public void setQuebraPorCliente(SimNao quebraPorCliente) {
		SimNao oldValue = this.quebraPorCliente;
		this.quebraPorCliente = quebraPorCliente;
		changeSupport.firePropertyChange("quebraPorCliente", oldValue, quebraPorCliente);
	}

	public TipoNotaResumoQuantidade getTipoNota() {
		return tipoNota;
	}

	public void setTipoNota(TipoNotaResumoQuantidade tipoNota) {
		TipoNotaResumoQuantidade oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
	}

	public IndiceEconomico getIndiceEmpresaLogoda() {
		return indiceEmpresaLogoda;
	}

	public void setIndiceEmpresaLogoda(IndiceEconomico indiceEmpresaLogoda) {
		IndiceEconomico oldValue = this.indiceEmpresaLogoda;
		this.indiceEmpresaLogoda = indiceEmpresaLogoda;
		changeSupport.firePropertyChange("indiceEmpresaLogoda", oldValue, indiceEmpresaLogoda);
	}

	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		IndiceEconomico oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}

	/**
	 * empresas must be non-null or this throws NullPointerException; an empty list gives an empty
	 * result, and the order of companies is kept.
	 */
	public List<Integer> getCdsEmpresas() {
		List<Integer> list = new ArrayList<>();
		for (Empresa e : this.empresas)
			list.add(e.getCdEmpresa());
		return list;
	}

	/**
	 * Joins company codes with ", " only between entries, so companies 1 and 3 give "1, 3" and an
	 * empty list gives "". A null list or a null company code throws NullPointerException.
	 */
	public String getCdsEmpresasFormatted(){
		String cdsEmpresas = "";
		Iterator<Empresa> it = this.getEmpresas().iterator();
		while(it.hasNext()){
			cdsEmpresas = cdsEmpresas.concat(it.next().getCdEmpresa().toString());
			// hasNext is checked after next so no separator follows the last code.
			if(it.hasNext())
				cdsEmpresas = cdsEmpresas.concat(", ");
		}
		return cdsEmpresas;
	}
}
