/*
 * Holds order search criteria as bean properties and announces every change as a property-change
 * event, so bound screens can follow edits. Each setter captures the old value, assigns the new
 * one, then fires through one shared PropertyChangeSupport. Two text getters format the issue-date
 * range for display. The nested TipoLiberacao enum pairs a one-letter code with a translated
 * label.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoFilter implements Serializable {
    
    /**
     * Bounds of the year range. Nothing here checks that the start is not after the end.
     */
    private Integer nrAnoInicial;
    private Integer nrAnoFinal;
    
    /**
     * Issue-date range. Either end may be null, and the text getters turn a null into an empty
     * string.
     */
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    
    private Integer nrPedido;
    
    private String nrPedidoCliente;
    
    /**
     * representante and cliente share the Pessoa type. Which person fills each role is decided by
     * the callers.
     */
    private Pessoa representante;
    
    private TipoPedido tipoPedido;
    
    private Pessoa cliente;
    
    private Companhia companhia;
    
    private Empresa empresa;
    
    /**
     * Status and report-type codes are kept as raw strings, and this class does not restrict their
     * values.
     */
    private String dmSituacao;
    
    private String dmTipoRelatorio;
    
    private IndiceEconomico indiceEconomico;
    
    /**
     * Uses the nested enum below, whose getValue gives the one-letter code.
     */
    private TipoLiberacao tipoLiberacao;
    
    
      /**
     * Representa a classe que vai propagar a mensagem aos observadores
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Adiciona um observador que será notificado sobre mensagens
     * @param l Novo Observador
     */
    public void addPropertyChangeListener(
            PropertyChangeListener l) {
        // Added without a property name, so the listener hears changes to every criterion.
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    /**
     * Ramove um observador que foi previamente adicionado
     * @param l Observador que sera removido
     */
    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getNrAnoInicial() {
        return nrAnoInicial;
    }

    public void setNrAnoInicial(Integer nrAnoInicial) {
        // The old value is read before the assignment so the event carries both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same year again is silent.
        Object oldValue = this.nrAnoInicial;
        this.nrAnoInicial = nrAnoInicial;
        this.changeSupport.firePropertyChange("nrAnoInicial", oldValue, this.nrAnoInicial);
    }
    
    public Integer getNrAnoFinal() {
        return nrAnoFinal;
    }

    public void setNrAnoFinal(Integer nrAnoFinal) {
        Object oldValue = this.nrAnoFinal;
        this.nrAnoFinal = nrAnoFinal;
        this.changeSupport.firePropertyChange("nrAnoFinal", oldValue, this.nrAnoFinal);
    }
    
    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        this.changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, this.dtEmissaoInicial);
    }
    
    public String getTxDtEmissaoInicial(){
    	// DateTimeFormat.shortDate uses the short style of the default locale, so the same date
    	// can print differently across locales. A null date gives an empty string instead of
    	// throwing.
    	return getDtEmissaoInicial() == null?"":(DateTimeFormat.shortDate().print(getDtEmissaoInicial()) );
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        this.changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, this.dtEmissaoFinal);
    }
    
    public String getTxDtEmissaoFinal(){
    	// Same formatting as the start date, applied to the end of the range.
    	return getDtEmissaoFinal() == null?"":(DateTimeFormat.shortDate().print(getDtEmissaoFinal()) );
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
    	Object oldNrPedido = this.nrPedido;
        this.nrPedido = nrPedido;
        // Passes the parameter, not the field, as the new value. After the assignment both hold
        // the same reference.
        this.changeSupport.firePropertyChange("nrPedido", oldNrPedido, nrPedido);
    }
    
    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
    	Object oldNrPedidoCliente = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        this.changeSupport.firePropertyChange("nrPedidoCliente", oldNrPedidoCliente, nrPedidoCliente);
    }

    public Pessoa getRepresentante() {
        return representante;
    }

    public void setRepresentante(Pessoa representante) {
        Object oldValue = this.representante;
        this.representante = representante;
        this.changeSupport.firePropertyChange("representante", oldValue, this.representante);
    }

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        this.changeSupport.firePropertyChange("tipoPedido", oldValue, this.tipoPedido);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, this.cliente);
    }

    public Companhia getCompanhia() {
        return companhia;
    }

    public void setCompanhia(Companhia companhia) {
        Object oldValue = this.companhia;
        this.companhia = companhia;
        this.changeSupport.firePropertyChange("companhia", oldValue, this.companhia);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao( String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, this.dmTipoRelatorio);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico( IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public TipoLiberacao getTipoLiberacao() {
        return tipoLiberacao;
    }

    public void setTipoLiberacao( TipoLiberacao tipoLiberacao) {
        Object oldValue = this.tipoLiberacao;
        this.tipoLiberacao = tipoLiberacao;
        this.changeSupport.firePropertyChange("tipoLiberacao", oldValue, this.tipoLiberacao);
    }

	/**
	 * Release kinds, each pairing a one-letter code returned by getValue with a translated label
	 * returned by toString.
	 */
	public enum TipoLiberacao implements EnumDomain{
		
		/**
		 * Labels are fetched through DefaultMessages once, when the enum class is initialised, and
		 * stored as strings. A later change in what DefaultMessages returns does not reach these
		 * constants.
		 */
		COMERCIAL("C",DefaultMessages.get("COMERCIAL")),
		FINANCEIRA("F",DefaultMessages.get("FINANCEIRA")),
		INDUSTRIAL("I",DefaultMessages.get("INDUSTRIAL")),
		DIRECAO("D",DefaultMessages.get("DIRECAO"));
		
		private String meaning;
		private String value;
		
		/**
		 * Takes the code first and the label second, the reverse of the order in which the fields
		 * are declared.
		 */
		private TipoLiberacao(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		@Override
		public String toString(){
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}
	}
}
