/*
 * Holds the filter criteria of an invoiced-movement report as a bean that announces its changes.
 * The criteria are a company, a date range, order type and numbers, a companhia, client,
 * representative, artigo, cor, an economic index and two report-type enums. Every setter stores
 * the new value and then fires a PropertyChangeEvent named after the field with the old and new
 * values, through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener receive every property's events. PropertyChangeSupport fires nothing
 * when old and new are equal and non-null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.TipoRelatorioMovimentoPedidoFaturado;
import com.belrifen.antara.enums.TipoRelatorioValorMovimentoOrigem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoPedidoFaturadoFilter implements Serializable {

	private Empresa empresa;
	/**
	 * Nothing here relates the two dates; a range with dtInicial after dtFinal is stored as given.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoPedido tipoPedido;
	private Integer nrPedido;
	private String nrPedidoAgente;
	private String nrPedidoCliente;
	private Companhia companhia;
	private Pessoa cliente;
	private Pessoa representante;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private IndiceEconomico indiceEconomico;
	private TipoRelatorioMovimentoPedidoFaturado tipoRelatorio;
	private TipoRelatorioValorMovimentoOrigem tipoRelatorioValorMovimentoOrigem;
	
	/**
	 * Created with this bean as the event source. When the bean is serialized,
	 * PropertyChangeSupport writes only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is not tied to one property; it gets the events of all setters.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
         changeSupport.removePropertyChangeListener(l);
    }
    
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		// The old value is read before the assignment; reading it afterwards would pass equal old
		// and new values, and no event would fire.
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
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
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	public void setTipoPedido(TipoPedido tipoPedido) {
		TipoPedido oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}
	public Integer getNrPedido() {
		return nrPedido;
	}
	public void setNrPedido(Integer nrPedido) {
		Integer oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}
	public String getNrPedidoAgente() {
		return nrPedidoAgente;
	}
	public void setNrPedidoAgente(String nrPedidoAgente) {
		String oldValue = this.nrPedidoAgente;
		this.nrPedidoAgente = nrPedidoAgente;
		changeSupport.firePropertyChange("nrPedidoAgente", oldValue, nrPedidoAgente);
	}
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}
	public void setNrPedidoCliente(String nrPedidoCliente) {
		String oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}
	public Companhia getCompanhia() {
		return companhia;
	}
	public void setCompanhia(Companhia companhia) {
		Companhia oldValue = this.companhia;
		this.companhia = companhia;
		changeSupport.firePropertyChange("companhia", oldValue, companhia);
	}
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	public Pessoa getRepresentante() {
		return representante;
	}
	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public TipoRelatorioMovimentoPedidoFaturado getTipoRelatorio() {
		return tipoRelatorio;
	}
	public void setTipoRelatorio(TipoRelatorioMovimentoPedidoFaturado tipoRelatorio) {
		TipoRelatorioMovimentoPedidoFaturado oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
	public TipoRelatorioValorMovimentoOrigem getTipoRelatorioValorMovimentoOrigem() {
		return tipoRelatorioValorMovimentoOrigem;
	}
	public void setTipoRelatorioValorMovimentoOrigem(TipoRelatorioValorMovimentoOrigem tipoRelatorioValorMovimentoOrigem) {
		TipoRelatorioValorMovimentoOrigem oldValue = this.tipoRelatorioValorMovimentoOrigem;
		this.tipoRelatorioValorMovimentoOrigem = tipoRelatorioValorMovimentoOrigem;
		changeSupport.firePropertyChange("tipoRelatorioValorMovimentoOrigem", oldValue, tipoRelatorioValorMovimentoOrigem);
	}
	/**
	 * Exposes the support itself, so callers can also register listeners for a single named
	 * property.
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}
	/**
	 * The event goes through the newly set support, so only listeners registered on it are told,
	 * and listeners on the replaced support get no further events. A null argument throws
	 * NullPointerException at the fire call.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	
}
