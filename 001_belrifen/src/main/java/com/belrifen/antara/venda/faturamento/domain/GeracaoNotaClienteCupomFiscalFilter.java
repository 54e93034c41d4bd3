/*
 * Mutable criteria bean that publishes a java.beans property change event on every write, so bound
 * views or controllers can react as each field is edited. Callers register listeners through the
 * add/remove pair. Each setter then records the previous value, stores the new one and fires an
 * event named after the field through the shared changeSupport. Fields hold a date range, several
 * referenced entities, a type string and user data, and no setter validates or cross-checks them.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class GeracaoNotaClienteCupomFiscalFilter implements Serializable {

	
	/**
	 * No rule ties dtInicial to dtFinal: either may be null, and nothing checks that the start
	 * comes before the end.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private CondicaoPagamento condicaoPagamento;
	private NaturezaOperacao naturezaOperacao;
	private ItemNatureza itemNatureza;
	private String tipoNota;
	private SerieNotaFiscal serieNotaFiscal;
	private EventoFinanceiro eventoFinanceiro;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private UsuarioAntara usuarioAntara;
	private String usuarioStamp;
	
	/**
	 * Built with this bean as the event source. It is not transient, so it is serialized with the
	 * bean, and PropertyChangeSupport writes out only listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A null listener is ignored. Adding the same listener twice makes it receive each event twice
	 * until it is removed twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		// Capturing the old value before assignment lets the event report the change.
		// firePropertyChange skips the event only when both values are non-null and equal, so
		// setting the same date twice notifies once, while setting null over null still fires.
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
	public CondicaoPagamento getCondicaoPagamento() {
		return condicaoPagamento;
	}
	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento) {
		Object oldValue = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		// Whether re-selecting the same CondicaoPagamento fires an event depends on that class's
		// equals, and the same rule applies to the other entity setters.
		changeSupport.firePropertyChange("condicaoPagamento", oldValue, condicaoPagamento);
		
	}
	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		Object oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
		
	}
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}
	public void setItemNatureza(ItemNatureza itemNatureza) {
		Object oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
		
	}
	public String getTipoNota() {
		return tipoNota;
	}
	public void setTipoNota(String tipoNota) {
		Object oldValue = this.tipoNota;
		this.tipoNota = tipoNota;
		// Strings compare by content, so assigning an equal tipoNota text fires nothing.
		changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
		
	}
	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}
	public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
		Object oldValue = this.serieNotaFiscal;
		this.serieNotaFiscal = serieNotaFiscal;
		changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
		
	}
	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}
	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		Object oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
		
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
		
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
		
	}
	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}
	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
		
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
		
	}	
	
	
	
	
	
	
}
