/*
 * Holds one result row: two position indices, a customer and a supplier invoice number, a date
 * with a separate month label, supplier and customer unit ids, a set of monetary components,
 * quantities, billing figures, a cost per piece, and article name, group and piece count. No
 * method here computes or cross-checks any of them, so whatever fills a row must supply every
 * derived figure itself. Each setter stores its value and fires a bound-property event through the
 * shared changeSupport, so one listener registration sees every field change.
 */
package com.belrifen.antara.industrial.custo.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;

public class CustoCompraQuimicosSobreVendasQuery implements Serializable{
	/**
	 * Both indices are nullable Integers, and nothing here checks their range or keeps them
	 * consistent with each other.
	 */
	private Integer indiceLinha;
	private Integer indiceColuna;
	/**
	 * The customer invoice number is an Integer while nrNotaForncedor is a String, so the supplier
	 * number keeps leading zeros and any non-digit characters.
	 */
	private Integer nrNotaCliente;
	private String nrNotaForncedor;
	/**
	 * data and mes are stored independently, and setting one never updates the other.
	 */
	private LocalDate data;
	private String mes;
	private Integer idUnidadeMedidaFornecedor;
	private Integer idUnidadeMedidaCliente;
	/**
	 * Every amount is a boxed Double that starts as null, so unboxing an unset one in arithmetic
	 * throws NullPointerException.
	 */
	private Double vlItemCliente;
	private Double vlFrete;
	private Double vlDescontosAcrescimos;
	private Double vlDespesasAcessorias;
	private Double vlSeguro;
	private Double vlIpi;
	private Double vlIpiEstoque;
	private Double vlOutrasDespesas;
	private Double vlUnitario;
	private Double qtItemGerencial;
	private Double vlItemFornecedor;
	private Double vlPagoMes;
	private Double vlFaturamento;
	/**
	 * This value is stored as given, and nothing here relates it to vlFaturamento or vlPagoMes.
	 */
	private Double peFaturamento;
	private Double custoPorPeca;
	/**
	 * Piece counts are Doubles, so fractional values are accepted as they are.
	 */
	private Double totalPecasMes;
	private String nmArtigo;
	private String nmGrupoArtigo;
	private Double qtPecasArtigo;	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * The format is built with default-locale symbols at construction. For example, 1234.5 becomes
	 * "1,234.50" under an English locale.
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00",new DecimalFormatSymbols(Locale.getDefault()));
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}	
	/**
	 * The event goes out on the new support object, so listeners registered on the old one are not
	 * told. A null argument throws NullPointerException after the field has been replaced.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport",oldValue,changeSupport);
	}	
	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}	
	/**
	 * This returns the shared instance, so changing its pattern affects this object without firing
	 * any event.
	 */
	public DecimalFormat getFormat() {
		return format;
	}
	public void setFormat(DecimalFormat format) {
		DecimalFormat oldValue = this.format;		
		this.format = format;
		this.changeSupport.firePropertyChange("format",oldValue,format);
	}	
	public Integer getIndiceLinha() {
		return indiceLinha;
	}
	public void setIndiceLinha(Integer indiceLinha) {
	    Integer oldValue = this.indiceLinha;
		this.indiceLinha = indiceLinha;
		this.changeSupport.firePropertyChange("indiceLinha",oldValue,indiceLinha);
	}
	public Integer getIndiceColuna() {
		return indiceColuna;
	}
	public void setIndiceColuna(Integer indiceColuna) {
	    Integer oldValue = this.indiceColuna;
		this.indiceColuna = indiceColuna;
		this.changeSupport.firePropertyChange("indiceColuna",oldValue,indiceColuna);
	}
	public LocalDate getData() {
		return data;
	}
	/**
	 * Joda-Time LocalDate is immutable, so holding the caller's reference shares no mutable state.
	 */
	public void setData(LocalDate data) {
	    LocalDate oldValue = this.data;
		this.data = data;
		this.changeSupport.firePropertyChange("data",oldValue,data);
	}
	public String getMes() {
		return mes;
	}
	public void setMes(String mes) {
	    String oldValue = this.mes;
		this.mes = mes;
		this.changeSupport.firePropertyChange("mes",oldValue,mes);
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
	    Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		this.changeSupport.firePropertyChange("vlUnitario",oldValue,vlUnitario);
	}
	public Double getQtItemGerencial() {
		return qtItemGerencial;
	}
	public void setQtItemGerencial(Double qtItemGerencial) {
	    Double oldValue = this.qtItemGerencial;
		this.qtItemGerencial = qtItemGerencial;
		this.changeSupport.firePropertyChange("qtItemGerencial",oldValue,qtItemGerencial);
	}
	public Double getVlItemFornecedor() {
		return vlItemFornecedor;
	}
	public void setVlItemFornecedor(Double vlItemFornecedor) {
	    Double oldValue = this.vlItemFornecedor;
		this.vlItemFornecedor = vlItemFornecedor;
		this.changeSupport.firePropertyChange("vlItemFornecedor",oldValue,vlItemFornecedor);
	}
	public Integer getIdUnidadeMedidaFornecedor() {
		return idUnidadeMedidaFornecedor;
	}
	/**
	 * The parameter name differs from the field, but the event is published under the field name
	 * idUnidadeMedidaFornecedor.
	 */
	public void setIdUnidadeMedidaFornecedor(Integer idUnidadeMedida) {
	    Integer oldValue = this.idUnidadeMedidaFornecedor;
		this.idUnidadeMedidaFornecedor = idUnidadeMedida;
		this.changeSupport.firePropertyChange("idUnidadeMedidaFornecedor",oldValue,idUnidadeMedida);
	}
	public Integer getIdUnidadeMedidaCliente() {
		return idUnidadeMedidaCliente;
	}
	public void setIdUnidadeMedidaCliente(Integer idUnidadeMedidaCliente) {
	    Integer oldValue = this.idUnidadeMedidaCliente;
		this.idUnidadeMedidaCliente = idUnidadeMedidaCliente;
		this.changeSupport.firePropertyChange("idUnidadeMedidaCliente",oldValue,idUnidadeMedidaCliente);
	}
	public Double getVlPagoMes() {
		return vlPagoMes;
	}
	/**
	 * Doubles are compared with equals, so setting 5.0 over 5.0 fires nothing, and neither does
	 * setting NaN over NaN.
	 */
	public void setVlPagoMes(Double vlPagoMes) {
	    Double oldValue = this.vlPagoMes;
		this.vlPagoMes = vlPagoMes;
		this.changeSupport.firePropertyChange("vlPagoMes",oldValue,vlPagoMes);
	}
	public Double getVlFaturamento() {
		return vlFaturamento;
	}
	public void setVlFaturamento(Double vlFaturamento) {
	    Double oldValue = this.vlFaturamento;
		this.vlFaturamento = vlFaturamento;
		this.changeSupport.firePropertyChange("vlFaturamento",oldValue,vlFaturamento);
	}
	public Double getPeFaturamento() {
		return peFaturamento;
	}
	public void setPeFaturamento(Double peFaturamento) {
	    Double oldValue = this.peFaturamento;
		this.peFaturamento = peFaturamento;
		this.changeSupport.firePropertyChange("peFaturamento",oldValue,peFaturamento);
	}
	public Double getCustoPorPeca() {
		return custoPorPeca;
	}
	public void setCustoPorPeca(Double custoPorPeca) {
	    Double oldValue = this.custoPorPeca;
		this.custoPorPeca = custoPorPeca;
		this.changeSupport.firePropertyChange("custoPorPeca",oldValue,custoPorPeca);
	}
	public Double getTotalPecasMes() {
		return totalPecasMes;
	}
	public void setTotalPecasMes(Double totalPecasMes) {
	    Double oldValue = this.totalPecasMes;
		this.totalPecasMes = totalPecasMes;
		this.changeSupport.firePropertyChange("totalPecasMes",oldValue,totalPecasMes);
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
	    String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		this.changeSupport.firePropertyChange("nmArtigo",oldValue,nmArtigo);
	}	
	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}
	public void setNmGrupoArtigo(String nmGrupoArtigo) {
	    String oldValue = this.nmGrupoArtigo;
		this.nmGrupoArtigo = nmGrupoArtigo;
		this.changeSupport.firePropertyChange("nmGrupoArtigo",oldValue,nmGrupoArtigo);
	}	
	public Double getQtPecasArtigo() {
		return qtPecasArtigo;
	}
	public void setQtPecasArtigo(Double qtPecasArtigo) {
	    Double oldValue = this.qtPecasArtigo;
		this.qtPecasArtigo = qtPecasArtigo;
		this.changeSupport.firePropertyChange("qtPecasArtigo",oldValue,qtPecasArtigo);
	}	
	public Double getVlItemCliente() {
		return vlItemCliente;
	}
	public void setVlItemCliente(Double vlItemCliente) {
	    Double oldValue = this.vlItemCliente;
		this.vlItemCliente = vlItemCliente;
		this.changeSupport.firePropertyChange("vlItemCliente", oldValue, vlItemCliente);
	}
	public Double getVlFrete() {
		return vlFrete;
	}
	public void setVlFrete(Double vlFrete) {
	    Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}
	public Double getVlDescontosAcrescimos() {
		return vlDescontosAcrescimos;
	}
	public void setVlDescontosAcrescimos(Double vlDescontosAcrescimos) {
	    Double oldValue = this.vlDescontosAcrescimos;
		this.vlDescontosAcrescimos = vlDescontosAcrescimos;
		this.changeSupport.firePropertyChange("vlDescontosAcrescimos", oldValue, vlDescontosAcrescimos);
	}
	public Double getVlDespesasAcessorias() {
		return vlDespesasAcessorias;
	}
	public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
	    Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		this.changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}
	public Double getVlSeguro() {
		return vlSeguro;
	}
	public void setVlSeguro(Double vlSeguro) {
	    Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}
	public Double getVlIpi() {
		return vlIpi;
	}
	public void setVlIpi(Double vlIpi) {
	    Double oldValue = this.vlIpi;
		this.vlIpi = vlIpi;
		this.changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
	}
	public Double getVlIpiEstoque() {
		return vlIpiEstoque;
	}
	public void setVlIpiEstoque(Double vlIpiEstoque) {
	    Double oldValue = this.vlIpiEstoque;
		this.vlIpiEstoque = vlIpiEstoque;
		this.changeSupport.firePropertyChange("vlIpiEstoque", oldValue, vlIpiEstoque);
	}
	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}
	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
	    Double oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = vlOutrasDespesas;
		this.changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
	}
	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}
	/**
	 * The event is published under the name "nrNota", so a listener that filters on property names
	 * must check for that name rather than "nrNotaCliente".
	 */
	public void setNrNotaCliente(Integer nrNota) {
	    Integer oldValue = this.nrNotaCliente;
		this.nrNotaCliente = nrNota;
		this.changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
	}
	public String getNrNotaForncedor() {
		return nrNotaForncedor;
	}
	/**
	 * The event name matches the field, including its spelling, so listeners filtering on names
	 * must use "nrNotaForncedor".
	 */
	public void setNrNotaForncedor(String nrNotaForncedor) {
	    String oldValue = this.nrNotaForncedor;
		this.nrNotaForncedor = nrNotaForncedor;
		this.changeSupport.firePropertyChange("nrNotaForncedor", oldValue, nrNotaForncedor);
	}
	
}
