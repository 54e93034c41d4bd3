/*
 * Holds the criteria of the consolidated sales order report and reports each change made through a
 * setter to registered PropertyChangeListeners. Besides the plain values, it decides for each
 * order item: permiteProduto checks the product against a comma-separated code list, and
 * permiteItemPedido checks whether the order is open or closed. PedidoVendaConsolidadoRepView's
 * constructor adds an item only when both checks pass.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SituacaoPedidoConsolidadoReportEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PedidoVendaConsolidadoRepFilter implements Serializable {

	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Integer nrPedido;
	private String nrPedidoRepresentante; //Pedido do Cliente do representante 
	private TipoPedido tipoPedido;
	private String cdsClientes; //Codigos De Clientes 
	private String cdsRepresentantes;
	/**
	 * Comma-separated product codes, where blank text means no product restriction.
	 */
	private String cdsProdutos; //Codigos dos Produtos
	private SituacaoPedidoConsolidadoReportEnum dmSituacao; //Todos, Abertos ou Encerrados
	private Empresa empresa;
		
	/**
	 * One notifier shared by every setter, with this filter as the event source.
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	
	//Getters and Setter
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}
	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		// The previous value is read before the assignment so the event carries both old and new
		// values. Every setter below follows the same read, assign, fire order.
		LocalDate oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}
	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		Integer oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public String getNrPedidoRepresentante() {
		return nrPedidoRepresentante;
	}
	public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
		String oldValue = this.nrPedidoRepresentante;
		this.nrPedidoRepresentante = nrPedidoRepresentante;
		changeSupport.firePropertyChange("nrPedidoRepresentante", oldValue, nrPedidoRepresentante);
	}

	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido myTipoPedido) {
		TipoPedido oldValue = this.tipoPedido;
		this.tipoPedido = myTipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, myTipoPedido);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}
	public void setCdsClientes(String cdsClientes) {
		String oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}
	public void setCdsRepresentantes(String cdsRepresentantes) {
		String oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public SituacaoPedidoConsolidadoReportEnum getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(SituacaoPedidoConsolidadoReportEnum dmSituacao) {
		SituacaoPedidoConsolidadoReportEnum oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	/**
	 * Blank text (null, empty or whitespace) gives an empty list. Otherwise the text is split on
	 * commas with no trimming, so "10,20" gives ["10","20"] but "10, 20" gives ["10"," 20"], and
	 * String.split drops trailing empty entries, as in "10,20,". Both returned lists are
	 * fixed-size.
	 */
	public List<String> getCdsProdutosToList(){
		if (StringUtils.isBlank(this.getCdsProdutos())){
			return Collections.emptyList();
		}else{
			String[] cdsProdutos = this.getCdsProdutos().split(",");
			return Arrays.asList(cdsProdutos);
		}
	}
	
	/**
	 * An empty code list lets every product through; otherwise the product code must equal one
	 * entry exactly. With "10,20", code "20" passes and "30" does not. The list is rebuilt from
	 * the text on every call.
	 */
	public boolean permiteProduto(Produto produto){
		List<String> cdsProdutos = this.getCdsProdutosToList();
		return (cdsProdutos.size() == 0 || cdsProdutos.contains(produto.getCdProduto()));
	}
	
	public boolean permiteItemPedido(ItemPedido itemPedido){
		if (this.getDmSituacao() == null || SituacaoPedidoConsolidadoReportEnum.TODOS == this.getDmSituacao()){
			return true;
		}else if(SituacaoPedidoConsolidadoReportEnum.ABERTOS == this.getDmSituacao()){
			return itemPedido.isPedidoAberto();
		}else if (SituacaoPedidoConsolidadoReportEnum.ENCERRADOS == this.getDmSituacao()){
			return itemPedido.isPedidoEncerrado();
		}else{
			return false;
		}
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
}
