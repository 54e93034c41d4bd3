/*
 * Holds one row of a quotation report: product, supplier, buyer, quantities, prices, taxes and
 * dates for a quotation entry, with every setter reporting the change through one shared
 * PropertyChangeSupport. Callers register listeners with addPropertyChangeListener and then fill
 * the fields through the setters; each setter stores the new value and fires an event that also
 * carries the previous one. Besides the plain properties, read-only getters turn codes and dates
 * into display text and compute the quotation value from quantity and unit price. Those getters
 * return empty text or zero when their inputs are unset, so a report can read them without null
 * checks.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable as a whole, including the changeSupport field; by the standard
 * PropertyChangeSupport rules only listeners that are themselves serializable are written out with
 * it.
 */
public class CotacaoReportView implements Serializable{
	
	private Integer nrCotacao;
	private String cdProduto;
	private String nmProduto;
	private Double qtCotacao;
	private Double qtCotacaoGer;
	private Double qtCotacaoEntrega;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private LocalDate dtGeracao;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private Integer cdComprador;
	private String nmComprador;
	private String dmSituacao;
	private Integer cdEstruturaGerencial;
	private String dsEstruturaGerencial;
	private String txObservacao;
	private Integer sqCotacaoFornecedor;
	private String nmCondicaoPagamento;
	private String dmVencedora;
	private Double peICMS;
	private Double peIPI;
	private Double vlUnitario;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private LocalDate dtEntrega;

	
	/**
	 * One support object per instance, with this instance as the event source. Every setter fires
	 * through it, and because listeners are added without a property name, each listener receives
	 * events for every property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getNrCotacao() {
		return nrCotacao;
	}
	
	public void setNrCotacao(Integer nrCotacao) {
		// The old value is read before the assignment so the event can carry both values. Under
		// the standard PropertyChangeSupport rule no event goes out when old and new are equal and
		// non-null: setting nrCotacao from 5 to 5 notifies nobody, while null to null still fires.
		Object oldValue = this.nrCotacao;
		this.nrCotacao = nrCotacao;
		this.changeSupport.firePropertyChange("nrCotacao", oldValue, nrCotacao);
	}

	public LocalDate getDtGeracao() {
		return dtGeracao;
	}

	public void setDtGeracao(LocalDate dtGeracao) {
		Object oldValue = this.dtGeracao;
		this.dtGeracao = dtGeracao;
		changeSupport.firePropertyChange("dtGeracao", oldValue, dtGeracao);
	}

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		Object oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}
	
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	
	public void setNmFornecedor(String nmFornecedor) {
		Object oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}
	
	public Integer getCdComprador() {
		return cdComprador;
	}
	
	public void setCdComprador(Integer cdComprador) {
		Object oldValue = this.cdComprador;
		this.cdComprador = cdComprador;
		changeSupport.firePropertyChange("cdComprador", oldValue, cdComprador);
	}
	
	public String getNmComprador() {
		return nmComprador;
	}
	
	public void setNmComprador(String nmComprador) {
		Object oldValue = this.nmComprador;
		this.nmComprador = nmComprador;
		changeSupport.firePropertyChange("nmComprador", oldValue, nmComprador);
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	
	public String getNmProduto() {
		return nmProduto;
	}
	
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
	
	public Double getQtCotacao() {
		return qtCotacao;
	}

	public void setQtCotacao(Double qtCotacao) {
		Object oldValue = this.qtCotacao;
		this.qtCotacao = qtCotacao;
		changeSupport.firePropertyChange("qtCotacao", oldValue, qtCotacao);
	}
	
	public Double getQtCotacaoGer() {
		return qtCotacaoGer;
	}

	public void setQtCotacaoGer(Double qtCotacaoGer) {
		Object oldValue = this.qtCotacaoGer;
		this.qtCotacaoGer = qtCotacaoGer;
		changeSupport.firePropertyChange("qtCotacaoGer", oldValue, qtCotacaoGer);
	}
	
	public Double getQtCotacaoEntrega() {
		return qtCotacaoEntrega;
	}

	public void setQtCotacaoEntrega(Double qtCotacaoEntrega) {
		Object oldValue = this.qtCotacaoEntrega;
		this.qtCotacaoEntrega = qtCotacaoEntrega;
		changeSupport.firePropertyChange("qtCotacaoEntrega", oldValue, qtCotacaoEntrega);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
		
	/**
	 * Returns an empty string while cdFornecedor is unset; otherwise it joins code and name with "
	 * - ", so code 15 with name "Aço" gives "15 - Aço". Only the code is checked, and the name is
	 * appended as it stands.
	 */
	public String getFormattedFornecedor(){
		String result = "";
		if(cdFornecedor != null){
			result = cdFornecedor + " - " + nmFornecedor;
		}
		return result;
	}
	
	/**
	 * Same pattern as the supplier text, keyed on cdProduto: code "P01" with name "Parafuso" gives
	 * "P01 - Parafuso", and a null code gives "".
	 */
	public String getFormattedProduto(){
		String result = "";
		if(cdProduto != null){
			result = cdProduto + " - " + nmProduto;
		}
		return result;
	}

	public Integer getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		Object oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		Object oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Integer getSqCotacaoFornecedor() {
		return sqCotacaoFornecedor;
	}

	public void setSqCotacaoFornecedor(Integer sqCotacaoFornecedor) {
		Object oldValue = this.sqCotacaoFornecedor;
		this.sqCotacaoFornecedor = sqCotacaoFornecedor;
		changeSupport.firePropertyChange("sqCotacaoFornecedor", oldValue, sqCotacaoFornecedor);
	}

	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		Object oldValue = this.nmCondicaoPagamento;
		this.nmCondicaoPagamento = nmCondicaoPagamento;
		changeSupport.firePropertyChange("nmCondicaoPagamento", oldValue, nmCondicaoPagamento);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		Object oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}

	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
		// This setter and the other value and percentage setters hold the old value as a Double
		// rather than an Object; the event is the same either way, since firePropertyChange takes
		// Object values.
		Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}
	
	public void setVlSeguro(Double vlSeguro) {
		Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Double getPeICMS() {
		return peICMS;
	}

	public void setPeICMS(Double peICMS) {
		Double oldValue = this.peICMS;
		this.peICMS = peICMS;
		changeSupport.firePropertyChange("peICMS", oldValue, peICMS);
	}

	public Double getPeIPI() {
		return peIPI;
	}

	public void setPeIPI(Double peIPI) {
		Double oldValue = this.peIPI;
		this.peIPI = peIPI;
		changeSupport.firePropertyChange("peIPI", oldValue, peIPI);
	}
	
	public String getDmVencedora() {
		return dmVencedora;
	}

	public void setDmVencedora(String dmVencedora) {
		Object oldValue = this.dmVencedora;
		this.dmVencedora = dmVencedora;
		changeSupport.firePropertyChange("dmVencedora", oldValue, dmVencedora);
	}
	
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	
	/**
	 * Turns the situation code into its display meaning by looking it up in the domain returned by
	 * DomainFactory.situacaoCotacao(). An unset code returns an empty string without any lookup.
	 */
	public String getTxDmSituacao(){
		return this.getDmSituacao() == null ? "" : DomainFactory.situacaoCotacao().getDomainOption(getDmSituacao()).getMeaning().toString();
	}
	
	/**
	 * Same lookup as the situation text, but against DomainFactory.cotacao(), turning the
	 * dmVencedora code into its meaning text.
	 */
	public String getTxDmVencedora(){
		return this.getDmVencedora() == null ? "" : DomainFactory.cotacao().getDomainOption(getDmVencedora()).getMeaning().toString();
	}
	
	/**
	 * Prints the generation date in Joda-Time's short date style, which follows the default
	 * locale, or returns "" when no date is set. getTxDtEntrega does the same for the delivery
	 * date.
	 */
	public String getTxDtGeracao(){
		return this.getDtGeracao() == null ? "" : DateTimeFormat.shortDate().print(getDtGeracao());
	}
	
	public String getTxDtEntrega(){
		return this.getDtEntrega() == null ? "" : DateTimeFormat.shortDate().print(getDtEntrega());
	}
	
	/**
	 * The quotation value is quantity times unit price, computed by DecimalUtil.multiplicar with 2
	 * as its third argument and turned back into a double. If either operand is null the result is
	 * 0.0, so a row with no price shows zero instead of failing.
	 */
	public Double getVlCotacao(){
		return getQtCotacao() != null && getVlUnitario() != null ? DecimalUtil.multiplicar(getQtCotacao(), getVlUnitario(), 2).doubleValue() : 0d;
	}

}
