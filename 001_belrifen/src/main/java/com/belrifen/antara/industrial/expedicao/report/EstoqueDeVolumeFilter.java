/*
 * Holds the report's search criteria as a bean that fires a property change event on each set. The
 * DAO reads the date range, the code strings, destinoCaixa, volumeComSaldo and empresa; the list
 * fields sit beside their code strings and are not read by the DAO.
 */
package com.belrifen.antara.industrial.expedicao.report;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EstoqueDeVolumeFilter implements Serializable {


	/**
	 * Both bounds are inclusive in the DAO's between condition.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Null means boxes of any destination.
	 */
	private DestinoCaixa destinoCaixa;
	
	private List<Produto> produtos;
	/**
	 * Product code text parsed by HQLRangeParser; a value that fails StrUtil.validateString adds
	 * no product condition.
	 */
	private String cdsProdutos;
	
	private List<DetalheCaracteristica> cores;
	/**
	 * Detail codes of the colour characteristic, matched through a subquery on product details.
	 */
	private String cdsCores;
	
	private List<DetalheCaracteristica> classes;
	/**
	 * Despite the ids name, matched against detail codes of the class characteristic, like
	 * cdsCores.
	 */
	private String idsClasses;

	
	private List<Pessoa> clientes;
	/**
	 * Client code text parsed into a condition on the client's cdPessoa.
	 */
	private String cdsClientes;
	/**
	 * Only TRUE limits the report to volumes with a positive stock balance; null and false do not.
	 */
	private Boolean volumeComSaldo;
	
	/**
	 * Required when volumeComSaldo is TRUE, because its code scopes the balance subquery.
	 */
	private Empresa empresa;
	
	/**
	 * Serves the listeners below; every setter reports old and new values through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners hear about every property; PropertyChangeSupport does not fire when old and new
	 * values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is captured before assignment so the event carries both values.
		Object oldValue = this.dtInicial; 
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal; 
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public DestinoCaixa getDestinoCaixa() {
		return destinoCaixa;
	}

	public void setDestinoCaixa(DestinoCaixa destinoCaixa) {
		Object oldValue = this.destinoCaixa; 
		this.destinoCaixa = destinoCaixa;
		changeSupport.firePropertyChange("destinoCaixa", oldValue, destinoCaixa);
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		Object oldValue = this.produtos; 
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos; 
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public List<DetalheCaracteristica> getCores() {
		return cores;
	}

	public void setCores(List<DetalheCaracteristica> cores) {
		Object oldValue = this.cores; 
		this.cores = cores;
		changeSupport.firePropertyChange("cores", oldValue, cores);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(String cdsCores) {
		Object oldValue = this.cdsCores; 
		this.cdsCores = cdsCores;
		changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
	}

	public List<DetalheCaracteristica> getClasses() {
		return classes;
	}

	public void setClasses(List<DetalheCaracteristica> classes) {
		Object oldValue = this.classes; 
		this.classes = classes;
		changeSupport.firePropertyChange("classes", oldValue, classes);
	}

	public String getIdsClasses() {
		return idsClasses;
	}

	public void setIdsClasses(String idsClasses) {
		Object oldValue = this.idsClasses; 
		this.idsClasses = idsClasses;
		changeSupport.firePropertyChange("idsClasses", oldValue, idsClasses);
	}

	public List<Pessoa> getClientes() {
		return clientes;
	}

	public void setClientes(List<Pessoa> clientes) {
		Object oldValue = this.clientes; 
		this.clientes = clientes;
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes; 
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
	
	public void setVolumeComSaldo(Boolean volumeComSaldo) {
		Object oldValue = this.volumeComSaldo; 
		this.volumeComSaldo = volumeComSaldo;
		// After the assignment this.volumeComSaldo equals the argument, so the event matches the
		// other setters.
		changeSupport.firePropertyChange("volumeComSaldo", oldValue, this.volumeComSaldo);
	}

	public Boolean getVolumeComSaldo() {
		return volumeComSaldo;
	}
	

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa; 
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
}
