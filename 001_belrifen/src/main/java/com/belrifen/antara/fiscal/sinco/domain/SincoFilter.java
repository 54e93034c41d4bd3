/*
 * Holds filter choices as a bean that reports its changes: the logged-in Empresa and a list of
 * Empresa values, a date range, an IndiceEconomico, two GrupoPessoa values, three percentage
 * doubles and four SimNao flags. Every setter reads the old value, assigns the new one and then
 * fires a PropertyChangeEvent named after the field through the PropertyChangeSupport built in the
 * constructor. Listeners registered with addPropertyChangeListener therefore see each change after
 * the field already holds the new value. getCdsEmpresas turns the company list into a
 * comma-separated code string.
 */
package com.belrifen.antara.fiscal.sinco.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class SincoFilter implements Serializable {

	private Empresa empresaLogada;

	private List<Empresa> empresas;

	/**
	 * Nothing ties dtInicial to dtFinal: either may be null, and either may come after the other.
	 */
	private LocalDate dtFinal;

	private LocalDate dtInicial;

	private IndiceEconomico indiceEconomico;

	private GrupoPessoa grupoPessoaCliente;

	private GrupoPessoa grupoPessoaFornecedor;

	/**
	 * The doubles default to 0.0 and the SimNao flags to null until their setters run. Nothing
	 * limits the doubles to a range.
	 */
	private double peCreditoExportacao;
	
	private double peCreditoTributadoMI;
	
	private double peCreditoNaoTributadoMI;
	
	private SimNao geraArqInsumosRel;
	
	private SimNao geraArqInventario;
	
	private SimNao geraDiarioAuxFinanc;
	
	private SimNao geraArqControleEstoque;
	
	/**
	 * Built in the only constructor, so it exists before any setter fires through it.
	 */
	private PropertyChangeSupport changeSupport;

	
	public SincoFilter() {
		changeSupport = new PropertyChangeSupport(this);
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
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
		// so setting the same date twice notifies listeners once. The property name string must
		// match the name listeners filter on.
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

	public GrupoPessoa getGrupoPessoaFornecedor() {
		return grupoPessoaFornecedor;
	}

	public void setGrupoPessoaFornecedor(GrupoPessoa grupoPessoaFornecedor) {
		GrupoPessoa oldValue = this.grupoPessoaFornecedor;
		this.grupoPessoaFornecedor = grupoPessoaFornecedor;
		changeSupport.firePropertyChange("grupoPessoaFornecedor", oldValue, grupoPessoaFornecedor);
	}

	

	public GrupoPessoa getGrupoPessoaCliente() {
		return grupoPessoaCliente;
	}

	public void setGrupoPessoaCliente(GrupoPessoa grupoPessoaCliente) {
		GrupoPessoa oldValue = this.grupoPessoaCliente;
		this.grupoPessoaCliente = grupoPessoaCliente;
		changeSupport.firePropertyChange("grupoPessoaCliente", oldValue, grupoPessoaCliente);

	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public SimNao getGeraArqInsumosRel() {
		return geraArqInsumosRel;
	}

	public void setGeraArqInsumosRel(SimNao geraArqInsumosRel) {
		SimNao oldValue = this.geraArqInsumosRel;
		this.geraArqInsumosRel = geraArqInsumosRel;
		changeSupport.firePropertyChange("geraArqInsumosRel", oldValue, geraArqInsumosRel);
	}

	public SimNao getGeraArqInventario() {
		return geraArqInventario;
	}

	public void setGeraArqInventario(SimNao geraArqInventario) {
		SimNao oldValue = this.geraArqInventario;
		this.geraArqInventario = geraArqInventario;
		changeSupport.firePropertyChange("geraArqInventario",oldValue,geraArqInventario);
	}

	public SimNao getGeraArqControleEstoque() {
		return geraArqControleEstoque;
	}

	public void setGeraArqControleEstoque(SimNao geraArqControleEstoque) {
		SimNao oldValue = this.geraArqControleEstoque;
		this.geraArqControleEstoque = geraArqControleEstoque;
		changeSupport.firePropertyChange("geraArqControleEstoque", oldValue,geraArqControleEstoque);
	}

	public void setGeraDiarioAuxFinanc(SimNao geraDiarioAuxFinanc) {
		SimNao oldValue = this.geraDiarioAuxFinanc;
		this.geraDiarioAuxFinanc = geraDiarioAuxFinanc;
		changeSupport.firePropertyChange("geraDiarioAuxFinanc", oldValue, geraDiarioAuxFinanc);
	}

	public SimNao getGeraDiarioAuxFinanc() {
		return geraDiarioAuxFinanc;
	}

	public List<Empresa> getEmpresas() {
		if (empresas != null)
			return this.empresas;

		// Only setEmpresas fires an event. Adding to or removing from the list returned here
		// changes the filter without notifying listeners.
		this.empresas = new ArrayList<Empresa>();
		return this.empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	/**
	 * Appends getCdEmpresa for each company and adds a comma only when another company follows, so
	 * codes 1, 4 and 9 give "1,4,9" with no trailing comma. It reads through getEmpresas, so a
	 * null field is first replaced by an empty list, which yields a string with no characters.
	 */
	public String getCdsEmpresas() {
		StringBuffer buffer = new StringBuffer();
		for (Iterator<Empresa> iterator = getEmpresas().iterator(); iterator.hasNext();) {
			Empresa empresa = iterator.next();
			buffer.append(empresa.getCdEmpresa());
			if (iterator.hasNext())
				buffer.append(",");
		}

		return buffer.toString();
	}

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldValue,
				empresaLogada);
	}
	
	public double getPeCreditoExportacao(){
		return peCreditoExportacao;
	}

	public void setPeCreditoExportacao(double peCreditoExportacao){
		// The old double is boxed to Double, so the Object overload of firePropertyChange is used.
		// Double compares by value, so setting 2.5 when the field already holds 2.5 fires no
		// event, while the first change away from the default 0.0 does.
		Object oldValue = this.peCreditoExportacao;
		this.peCreditoExportacao = peCreditoExportacao;
		changeSupport.firePropertyChange("peCreditoExportacao", oldValue, peCreditoExportacao);
	}
	
	public double getPeCreditoTributadoMI(){
		return peCreditoTributadoMI;
	}
	
	public void setPeCreditoTributadoMI(double peCreditoTributadoMI){
		Object oldValue = this.peCreditoTributadoMI;
		this.peCreditoTributadoMI = peCreditoTributadoMI;
		changeSupport.firePropertyChange("peCreditoTributadoMI", oldValue, peCreditoTributadoMI);
	}
	
	public double getPeCreditoNaoTributadoMI(){
		return peCreditoNaoTributadoMI;
	}
	
	public void setPeCreditoNaoTributadoMI(double peCreditoNaoTributadoMI){
		Object oldValue = this.peCreditoNaoTributadoMI;
		this.peCreditoNaoTributadoMI = peCreditoNaoTributadoMI;
		changeSupport.firePropertyChange("peCreditoNaoTributadoMI", oldValue, peCreditoNaoTributadoMI);
	}
	

}
