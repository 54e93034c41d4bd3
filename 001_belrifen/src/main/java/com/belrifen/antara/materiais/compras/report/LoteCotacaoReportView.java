/*
 * Carries one row of quotation-lot report data as a serializable bean: lot, quotation and company
 * identifiers, supplier, payment condition, product, quantity, unit price, buyer and supplier
 * contact details. Every setter keeps the previous value, stores the new one and then announces
 * the change through the single shared PropertyChangeSupport, so listeners added through
 * addPropertyChangeListener observe each assignment. The remaining getters build display values
 * from the stored fields: code-and-name labels for supplier and product, the generation date as
 * short text, and the quoted total as quantity times unit price.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * View Object utilizado para transportar os dados do report
 * do LoteCotacao.
 * 
 **/
@SuppressWarnings("serial")
public class LoteCotacaoReportView implements Serializable {
	
	/**
	 * The fields below are plain holders filled by whoever builds the report rows; none is
	 * validated, and all may be null.
	 */
	private LocalDate dtGeracao;
	private Integer nrLoteCotacao;
	private Integer nrCotacao;
	private Integer cdEmpresa;
	private String nmEmpresa;
	
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String nmCondicaoPagamento;
	
	private String cdProduto;
	private String nmProduto;
	private Double qtCotacao;
	private Double vlUnitario;
	
	private String nmComprador;
	
	private String cdUnidadeMedida;
	private String txEmail;
	/**
	 * Stored and exposed for the report only; getVlCotacao does not apply this percentage, so the
	 * computed total is before any discount.
	 */
	private Double peDesconto; 
	private String nmEndereco;
	private String dmCnpjCpf;
	private String nmContato;
	private String nmMoeda;
	private String nmSiglaIndiceEconomico;
	private String txObservacaoCotacaoFornecedor;
	
	/**
	 * Created with this bean as the event source and shared by every setter. PropertyChangeSupport
	 * skips the event when old and new values are equal and non-null, so setting the same value
	 * again notifies nobody, while setting null over null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners receive events only for changes made after registration; values already set are
	 * not replayed.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getNrCotacao() {
		return nrCotacao;
	}

	public void setNrCotacao(Integer nrCotacao) {
		// The old value must be read before the assignment, because the event carries both values
		// and would otherwise report the new value twice.
		Integer oldValue = this.nrCotacao;
		this.nrCotacao = nrCotacao;
		changeSupport.firePropertyChange("nrCotacao", oldValue, nrCotacao);
	}

	public Integer getNrLoteCotacao() {
		return nrLoteCotacao;
	}

	public void setNrLoteCotacao(Integer nrLoteCotacao) {
		Integer oldValue = this.nrLoteCotacao;
		this.nrLoteCotacao = nrLoteCotacao;
		changeSupport.firePropertyChange("nrLoteCotacao", oldValue, nrLoteCotacao);
	}

	public LocalDate getDtGeracao() {
		return dtGeracao;
	}

	public void setDtGeracao(LocalDate dtGeracao) {
		LocalDate oldValue = this.dtGeracao;
		this.dtGeracao = dtGeracao;
		changeSupport.firePropertyChange("dtGeracao", oldValue, dtGeracao);
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		Integer oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		String oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}

	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		String oldValue = this.nmComprador;
		this.nmComprador = nmComprador;
		changeSupport.firePropertyChange("nmComprador", oldValue, nmComprador);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public Double getQtCotacao() {
		return qtCotacao;
	}

	public void setQtCotacao(Double qtCotacao) {
		Double oldValue = this.qtCotacao;
		this.qtCotacao = qtCotacao;
		changeSupport.firePropertyChange("qtCotacao", oldValue, qtCotacao);
	}

	
	/**
	 * Returns an empty string when the supplier code is null, otherwise code, separator and name;
	 * code 12 with name Alfa gives "12 - Alfa". Only the code is checked, so a null name is
	 * concatenated as the text null.
	 */
	public String getFormattedFornecedor(){
		String result = "";
		if(cdFornecedor != null){
			result = cdFornecedor + " - " + nmFornecedor;			
		}
		
		return result;
	}
	
	/**
	 * Same rule as getFormattedFornecedor, keyed on cdProduto: product "P01" named "Parafuso"
	 * gives "P01 - Parafuso", and a null code gives an empty string.
	 */
	public String getFormattedProduto(){
		String result = "";
		
		if(cdProduto != null){
			result = cdProduto + " - " + nmProduto;
		}
		
		return result;
	}


	public String getTxEmail() {
		return txEmail;
	}


	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		String oldValue = this.nmCondicaoPagamento;
		this.nmCondicaoPagamento = nmCondicaoPagamento;
		changeSupport.firePropertyChange("nmCondicaoPagamento", oldValue, nmCondicaoPagamento);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario",oldValue, vlUnitario);
	}

	public Double getPeDesconto() {
		return peDesconto;
	}

	public void setPeDesconto(Double peDesconto) {
		Double oldValue = this.peDesconto;
		this.peDesconto = peDesconto;
		changeSupport.firePropertyChange("peDesconto", oldValue, peDesconto);
	}

	/**
	 * A null date becomes an empty string; otherwise Joda's short date style is used, which
	 * follows the JVM default locale because no locale is set on the formatter, so the same date
	 * can print differently on different servers.
	 */
	public String getTxDtGeracao(){
		return getDtGeracao() == null ? "" : DateTimeFormat.shortDate().print(getDtGeracao());
	}


	/**
	 * Computed on every call, never stored. Quantity and unit price must both be present,
	 * otherwise the result is 0.0 rather than null; with both, DecimalUtil.multiplicar is asked
	 * for scale 2 and the result is turned back into a double, so 3 units at 2.5 give 7.5.
	 */
	public Double getVlCotacao() {
		return 	getQtCotacao() != null && getVlUnitario() != null ? 
				  DecimalUtil.multiplicar(getQtCotacao(), getVlUnitario(), 2).doubleValue() : 0.0;
	}


	public Integer getCdEmpresa() {
		return cdEmpresa;
	}


	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}


	public String getNmEmpresa() {
		return nmEmpresa;
	}


	public void setNmEmpresa(String nmEmpresa) {
		String oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
		
	}


	public String getNmEndereco() {
		return nmEndereco;
	}


	public void setNmEndereco(String nmEndereco) {
		String oldValue = this.nmEndereco;
		this.nmEndereco = nmEndereco;
		changeSupport.firePropertyChange("nmEndereco", oldValue, nmEndereco);
	}


	public String getNmContato() {
		return nmContato;
	}


	public void setNmContato(String nmContato) {
		String oldValue = this.nmContato;
		this.nmContato = nmContato;
		changeSupport.firePropertyChange("nmContato", oldValue, nmContato);
	}


	public String getNmMoeda() {
		return nmMoeda;
	}


	public void setNmMoeda(String nmMoeda) {
		String oldValue = this.nmMoeda;
		this.nmMoeda = nmMoeda;
		changeSupport.firePropertyChange("nmMoeda", oldValue, nmMoeda);
	}


	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}


	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		String oldValue = this.nmSiglaIndiceEconomico;
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
		changeSupport.firePropertyChange("nmSiglaIndiceEconomico", oldValue, nmSiglaIndiceEconomico);
	}


	public String getDmCnpjCpf() {
		return dmCnpjCpf;
	}


	public void setDmCnpjCpf(String dmCnpjCpf) {
		String oldValue = this.dmCnpjCpf;
		this.dmCnpjCpf = dmCnpjCpf;
		changeSupport.firePropertyChange("dmCnpjCpf", oldValue, dmCnpjCpf);
	}


	public String getTxObservacaoCotacaoFornecedor() {
		return txObservacaoCotacaoFornecedor;
	}


	public void setTxObservacaoCotacaoFornecedor(
			String txObservacaoCotacaoFornecedor) {
		String oldValue = this.txObservacaoCotacaoFornecedor;
		this.txObservacaoCotacaoFornecedor = txObservacaoCotacaoFornecedor;
		changeSupport.firePropertyChange("txObservacaoCotacaoFornecedor", oldValue, txObservacaoCotacaoFornecedor);
	}


	
	
}
