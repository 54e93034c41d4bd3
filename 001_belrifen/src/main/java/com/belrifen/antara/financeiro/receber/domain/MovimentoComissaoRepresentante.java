/*
 * A serializable commission movement for a sales representative that reports every property change
 * to registered listeners. Each setter keeps the previous value, assigns the new one and then
 * fires a change event named after the property through the shared changeSupport, so a bound view
 * or form sees each edit. The commission amount is not kept current by the setters:
 * calcularValorComissao derives it from the applied percentage and the applied base value and
 * writes it back through setVlComissao, which also notifies listeners. Payment, payment approval
 * and approval cancellation each keep their own user and date pair.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPagamentoMovimentoComissao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoComissaoRepresentante implements Serializable {

	/**
	 * Identifier of the movement; like every other field it is only changed through its setter, so
	 * listeners are notified.
	 */
	private Integer		 				 	idMovimentoComissaoRepresentante;
	private Empresa 		 				empresa;
	private LocalDate 		 				dtMovimento;	
	private Pessoa 		 				    representante;
	private TituloReceber	 				tituloReceber;
	private TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;
	private IndiceEconomico					indiceEconomico;
	private Double 		 				    vlIndiceEconomico;
	/**
	 * Derived amount; it is only recalculated when calcularValorComissao is called, never by the
	 * base or percentage setters.
	 */
	private Money		 				    vlComissao;
	/**
	 * Base value that the percentage is applied to in calculaValorComissao.
	 */
	private Money 		 				    vlBaseAplicado;
	/**
	 * Percentage in units of one hundred, so 5.0 means five percent of the base value.
	 */
	private Double						    percentualComissaoAplicado;
	private MovimentoCliente			    movimentoCliente;
	private SituacaoPagamentoMovimentoComissao situacaoPagamento;
	private AutomaticoManual 			    automaticoManual;
	private EntradaSaida                    sentido;
	private ModalidadePagamento				modalidadePagamento;
	private String 						    usuarioStamp;
	private Date   						    dataStamp;
	
	/**
	 * Who registered the payment and on which day; the two values are set through separate setters
	 * and nothing here keeps them consistent.
	 */
	private UsuarioAntara					usuarioPagamento;
	private LocalDate						dataPagamento;


	/**
	 * Who approved the payment and on which day.
	 */
	private UsuarioAntara					usuarioAprovacaoPagamento;
	private LocalDate						dataAprovacaoPagamento;


	/**
	 * Who cancelled the payment approval and on which day.
	 */
	private UsuarioAntara					usuarioCancelamentoAprovacao;
	private LocalDate						dataCancelamentoAprovacao;
	
	/**
	 * Created with this entity as the event source; it is not transient, and PropertyChangeSupport
	 * writes only the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener that each setter below notifies after it assigns the new value.
     */
    public void addPropertyChangeListener( PropertyChangeListener l ){
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Detaches a listener added through addPropertyChangeListener.
     */
    public void removePropertyChangeListener( PropertyChangeListener l ){
        changeSupport.removePropertyChangeListener(l);
    }	
    
    
	public Integer getIdMovimentoComissaoRepresentante() {
	    return idMovimentoComissaoRepresentante;
	}
	/**
	 * Reads the old value before the assignment so the event carries both values;
	 * PropertyChangeSupport fires nothing when old and new are equal and non-null.
	 */
	public void setIdMovimentoComissaoRepresentante(Integer idMovimentoComissaoRepresentante) {
		Object oldValue = this.idMovimentoComissaoRepresentante;
	    this.idMovimentoComissaoRepresentante = idMovimentoComissaoRepresentante;
	    changeSupport.firePropertyChange("idMovimentoComissaoRepresentante", oldValue, idMovimentoComissaoRepresentante);
	}

	public TituloReceberComissaoRepresentante getTituloReceberComissaoRepresentante() {
		return tituloReceberComissaoRepresentante;
	}
	public void setTituloReceberComissaoRepresentante(TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
		Object oldValue = this.tituloReceberComissaoRepresentante;
	    this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
	    changeSupport.firePropertyChange("tituloReceberComissaoRepresentante", oldValue, tituloReceberComissaoRepresentante);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
	    this.indiceEconomico = indiceEconomico;
	    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
	    this.vlIndiceEconomico = vlIndiceEconomico;
	    changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public Money getVlComissao() {
		return vlComissao;
	}
	/**
	 * Sets the amount as given without checking it against the base value and percentage;
	 * calcularValorComissao also ends up here.
	 */
	public void setVlComissao(Money vlComissao) {
		Object oldValue = this.vlComissao;
	    this.vlComissao = vlComissao;
	    changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public String getUsuarioStamp(){
	    return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp){
		Object oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp(){
	    return dataStamp;
	}
	public void setDataStamp(Date dataStamp){
		Object oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Empresa getEmpresa(){
	    return empresa;
	}
	public void setEmpresa(Empresa empresa){
		Object oldValue = this.empresa;
	    this.empresa = empresa;
	    changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}



	public Double getPercentualComissaoAplicado() {
		return percentualComissaoAplicado;
	}
	public void setPercentualComissaoAplicado(Double percentualComissaoAplicado) {
		Object oldValue = this.percentualComissaoAplicado;
	    this.percentualComissaoAplicado = percentualComissaoAplicado;
	    changeSupport.firePropertyChange("percentualComissaoAplicado", oldValue, percentualComissaoAplicado);
	}
	

	
	public MovimentoCliente getMovimentoCliente() {
		return movimentoCliente;
	}
	public void setMovimentoCliente(MovimentoCliente movimentoCliente) {
		Object oldValue = this.movimentoCliente;
	    this.movimentoCliente = movimentoCliente;
	    changeSupport.firePropertyChange("movimentoCliente", oldValue, movimentoCliente);
	}
	
	
	public TituloReceber getTituloReceber() {
		return tituloReceber;
	}

	public void setTituloReceber(TituloReceber tituloReceber) {
		Object oldValue = this.tituloReceber;
	    this.tituloReceber = tituloReceber;
	    changeSupport.firePropertyChange("tituloReceber", oldValue, tituloReceber);
	}	
	
	
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		Object oldValue = this.dtMovimento;
	    this.dtMovimento = dtMovimento;
	    changeSupport.firePropertyChange("dtMovimento", oldValue , dtMovimento);
	}  
	

	public Money getVlBaseAplicado() {
		return vlBaseAplicado;
	}

	public void setVlBaseAplicado(Money vlBaseAplicado) {
		Object oldValue = this.vlBaseAplicado;
	    this.vlBaseAplicado = vlBaseAplicado;
	    changeSupport.firePropertyChange("vlBaseAplicado", oldValue, vlBaseAplicado);
	}


	public Pessoa getRepresentante() {
		return representante;
	}
	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
	    this.representante = representante;
	    changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	public AutomaticoManual getAutomaticoManual() {
		return automaticoManual;
	}
	public void setAutomaticoManual(AutomaticoManual automaticoManual) {
		Object oldValue = this.automaticoManual;
	    this.automaticoManual = automaticoManual;
	    changeSupport.firePropertyChange("automaticoManual", oldValue , automaticoManual);
	}
	
	public EntradaSaida getSentido() {
		return sentido;
	}
	public void setSentido(EntradaSaida sentido) {
		Object oldValue = this.sentido;
	    this.sentido = sentido;
	    changeSupport.firePropertyChange("sentido", oldValue , sentido);
	}



	public ModalidadePagamento getModalidadePagamento() {
		return modalidadePagamento;
	}
	public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
		Object oldValue = this.modalidadePagamento;
	    this.modalidadePagamento = modalidadePagamento;
	    changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
	}

	/**
	 * Recomputes the commission and stores it through the setter, so listeners get a vlComissao
	 * event.
	 */
	public void calcularValorComissao() {
	    Double valorComissao;
		valorComissao = calculaValorComissao();
	    // Builds the new amount from the current vlComissao through withValue, so vlComissao must
	    // already hold a Money before this call; a null value fails here, outside the try block of
	    // calculaValorComissao.
	    setVlComissao(vlComissao.withValue(valorComissao));
	}	

	
	/**
	 * Returns percentage times base divided by 100; for example 5.0 percent on a base of 1000
	 * gives 5000 / 100 = 50.
	 */
	private Double calculaValorComissao() {
		Double valor;
		try {
			// Multiplies first and divides by 100 afterwards, passing 8 as the last argument of
			// both DecimalUtil calls.
			valor = DecimalUtil.dividir(DecimalUtil.multiplicar(this.getPercentualComissaoAplicado(), this.getVlBaseAplicado().getValue(), 8), 100d, 8);
		} catch (Exception e) {
			valor = 0d;
		}
		return valor;
	}
	
	
	/**
	 * Uses reference comparison of the enum constant; a null automaticoManual or any constant
	 * other than MANUAL gives false, never null.
	 */
	public Boolean isManual() {
		return AutomaticoManual.MANUAL == this.getAutomaticoManual();
	}

	

	public SituacaoPagamentoMovimentoComissao getSituacaoPagamento() {
		return situacaoPagamento;
	}
	public void setSituacaoPagamento(SituacaoPagamentoMovimentoComissao situacaoPagamento) {
		Object oldValue = this.situacaoPagamento;
	    this.situacaoPagamento = situacaoPagamento;
	    changeSupport.firePropertyChange("situacaoPagamento", oldValue , situacaoPagamento);
	}
	
	
	public UsuarioAntara getUsuarioPagamento() {
		return usuarioPagamento;
	}
	public void setUsuarioPagamento(UsuarioAntara usuarioPagamento) {
		Object oldValue = this.usuarioPagamento;
	    this.usuarioPagamento = usuarioPagamento;
	    changeSupport.firePropertyChange("usuarioPagamento", oldValue, usuarioPagamento);
	}
	public LocalDate getDataPagamento() {
		return dataPagamento;
	}
	public void setDataPagamento(LocalDate dataPagamento) {
		Object oldValue = this.dataPagamento;
	    this.dataPagamento = dataPagamento;
	    changeSupport.firePropertyChange("dataPagamento", oldValue, dataPagamento);
	}
	
			
	public UsuarioAntara getUsuarioAprovacaoPagamento() {
		return usuarioAprovacaoPagamento;
	}
	public void setUsuarioAprovacaoPagamento(UsuarioAntara usuarioAprovacaoPagamento) {
		Object oldValue = this.usuarioAprovacaoPagamento;
	    this.usuarioAprovacaoPagamento = usuarioAprovacaoPagamento;
	    changeSupport.firePropertyChange("usuarioAprovacaoPagamento", oldValue, usuarioAprovacaoPagamento);
	}
	public LocalDate getDataAprovacaoPagamento() {
		return dataAprovacaoPagamento;
	}
	public void setDataAprovacaoPagamento(LocalDate dataAprovacaoPagamento) {
		Object oldValue = this.dataAprovacaoPagamento;
	    this.dataAprovacaoPagamento = dataAprovacaoPagamento;
	    changeSupport.firePropertyChange("dataAprovacaoPagamento", oldValue, dataAprovacaoPagamento);
	}
	
	
	public UsuarioAntara getUsuarioCancelamentoAprovacao() {
		return usuarioCancelamentoAprovacao;
	}
	public void setUsuarioCancelamentoAprovacao(UsuarioAntara usuarioCancelamentoAprovacao) {
		Object oldValue = this.usuarioCancelamentoAprovacao;
	    this.usuarioCancelamentoAprovacao = usuarioCancelamentoAprovacao;
	    changeSupport.firePropertyChange("usuarioCancelamentoAprovacao", oldValue, usuarioCancelamentoAprovacao);
	}	
	public LocalDate getDataCancelamentoAprovacao() {
		return dataCancelamentoAprovacao;
	}
	public void setDataCancelamentoAprovacao(LocalDate dataCancelamentoAprovacao) {
		Object oldValue = this.dataCancelamentoAprovacao;
	    this.dataCancelamentoAprovacao = dataCancelamentoAprovacao;
	    changeSupport.firePropertyChange("dataCancelamentoAprovacao", oldValue, dataCancelamentoAprovacao);
	}		
	

	

}
