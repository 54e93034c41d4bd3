/*
 * Holds one financial movement row as a JavaBean whose setters each capture the old value, store
 * the new one and then announce the change through one shared PropertyChangeSupport. Listeners are
 * registered with addPropertyChangeListener and receive events named after the field that changed.
 * The one computed value is the exchange variation, which is derived on each call from the active
 * and passive variation fields rather than stored, so it never fires an event of its own.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ConsultaTituloMovimentoView implements Serializable {

	private Integer idMovimento;
	private Integer idMovimentoBancario;
	private Integer idOrigemPreLancamento;
	private Integer idTituloParcela;
	private Integer sqMovimento;
	private String cdEventoFinanceiro;
	private String nmEventoFinanceiro;
	
	private LocalDate dtFluxo;
	private LocalDate dtLancamento;
	private LocalDate dtProcessamento;
	
	/**
	 * The enum form of the debit/credit indicator lives alongside the string dmDebitoCredito, and
	 * neither setter touches the other field, so code that fills one must fill the other itself if
	 * both are read.
	 */
	private DebitoCredito debitoCredito;
	private String dmDebitoCredito;
	/**
	 * Both indicator strings are accepted as given, null included; no setter checks their content.
	 */
	private String dmLancamentoEstornado;
	private String dmLancamentoEfetivado;
	
	/**
	 * Every monetary field is a boxed Double that starts as null, so a caller that unboxes one
	 * must handle a row whose amount was never set.
	 */
	private Double vlDesconto;
	private Double vlAcrescimo;
	private Double vlJuro;
	private Double vlOutrasDespesas;
	private Double vlPago;
	private Double vlLancamento;
	
	private Double vlImposto;
	private Double vlIndEconomico;
	private Double vlRetencao;
	
	private Double vlVariacaoAtiva;
	private Double vlVariacaoPassiva;
	
	/**
	 * Stored by reference as given: dataStamp is a mutable java.util.Date, so changing that object
	 * later alters this bean without firing any event, unlike the immutable Joda LocalDate fields
	 * above.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private String observacao;
	
	/**
	 * Shared by every setter, with this bean as the event source. It is not transient, so it is
	 * serialized with the bean, and PropertyChangeSupport writes out only those listeners that are
	 * themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Leaves every property null; changeSupport is already built by its field initializer, so
	 * listeners can be added right after construction.
	 */
	public ConsultaTituloMovimentoView(){
	}
	/**
	 * A listener added here hears changes to every property, not one named property, and adding
	 * the same listener twice makes it hear each change twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; removing one that was never added does nothing.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdMovimento() {
		return idMovimento;
	}

	/**
	 * Every setter follows this order: capture the old value, assign, then fire, so a listener
	 * that calls the getter during the event already sees the new value. PropertyChangeSupport
	 * skips the event when old and new are equal and non-null, so setting 5 over 5 fires nothing,
	 * but setting null over null still fires.
	 */
	public void setIdMovimento(Integer idMovimento) {
		Integer oldValue = this.idMovimento;
		this.idMovimento = idMovimento;
		changeSupport.firePropertyChange("idMovimento", oldValue,
				idMovimento);
	}

	public Integer getIdMovimentoBancario() {
		return idMovimentoBancario;
	}

	public void setIdMovimentoBancario(Integer idMovimentoBancario) {
		Integer oldValue = this.idMovimentoBancario;
		this.idMovimentoBancario = idMovimentoBancario;
		changeSupport.firePropertyChange("idMovimentoBancario", oldValue,
				idMovimentoBancario);
	}

	public Integer getIdOrigemPreLancamento() {
		return idOrigemPreLancamento;
	}

	public void setIdOrigemPreLancamento(Integer idOrigemPreLancamento) {
		Integer oldValue = this.idOrigemPreLancamento;
		this.idOrigemPreLancamento = idOrigemPreLancamento;
		changeSupport.firePropertyChange("idOrigemPreLancamento", oldValue,
				idOrigemPreLancamento);
	}

	public Integer getIdTituloParcela() {
		return idTituloParcela;
	}

	public void setIdTituloParcela(Integer idTituloParcela) {
		Integer oldValue = this.idTituloParcela;
		this.idTituloParcela = idTituloParcela;
		changeSupport.firePropertyChange("idTituloParcela", oldValue,
				idTituloParcela);
	}

	public Integer getSqMovimento() {
		return sqMovimento;
	}

	public void setSqMovimento(Integer sqMovimento) {
		Integer oldValue = this.sqMovimento;
		this.sqMovimento = sqMovimento;
		changeSupport.firePropertyChange("sqMovimento", oldValue,
				sqMovimento);
	}

	public String getCdEventoFinanceiro() {
		return cdEventoFinanceiro;
	}

	public void setCdEventoFinanceiro(String cdEventoFinanceiro) {
		String oldValue = this.cdEventoFinanceiro;
		this.cdEventoFinanceiro = cdEventoFinanceiro;
		changeSupport.firePropertyChange("cdEventoFinanceiro", oldValue,
				cdEventoFinanceiro);
	}

	public String getNmEventoFinanceiro() {
		return nmEventoFinanceiro;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		String oldValue = this.nmEventoFinanceiro;
		this.nmEventoFinanceiro = nmEventoFinanceiro;
		changeSupport.firePropertyChange("nmEventoFinanceiro", oldValue,
				nmEventoFinanceiro);
	}

	public LocalDate getDtFluxo() {
		return dtFluxo;
	}

	public void setDtFluxo(LocalDate dtFluxo) {
		LocalDate oldValue = this.dtFluxo;
		this.dtFluxo = dtFluxo;
		changeSupport.firePropertyChange("dtFluxo", oldValue, dtFluxo);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento", oldValue,
				dtLancamento);
	}

	public LocalDate getDtProcessamento() {
		return dtProcessamento;
	}

	public void setDtProcessamento(LocalDate dtProcessamento) {
		LocalDate oldValue = this.dtProcessamento;
		this.dtProcessamento = dtProcessamento;
		changeSupport.firePropertyChange("dtProcessamento", oldValue,
				dtProcessamento);
	}

	public DebitoCredito getDebitoCredito() {
		return debitoCredito;
	}

	public void setDebitoCredito(DebitoCredito debitoCredito) {
		DebitoCredito oldValue = this.debitoCredito;
		this.debitoCredito = debitoCredito;
		changeSupport.firePropertyChange("debitoCredito",
				oldValue, debitoCredito);
	}

	public String getDmDebitoCredito() {
		return dmDebitoCredito;
	}

	public void setDmDebitoCredito(String dmDebitoCredito) {
		String oldValue = this.dmDebitoCredito;
		this.dmDebitoCredito = dmDebitoCredito;
		changeSupport.firePropertyChange("dmDebitoCredito", oldValue,
				dmDebitoCredito);
	}

	public String getDmLancamentoEstornado() {
		return dmLancamentoEstornado;
	}

	public void setDmLancamentoEstornado(String dmLancamentoEstornado) {
		String oldValue = this.dmLancamentoEstornado;
		this.dmLancamentoEstornado = dmLancamentoEstornado;
		changeSupport.firePropertyChange("dmLancamentoEstornado", oldValue,
				dmLancamentoEstornado);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue,
				dmLancamentoEfetivado);
	}

	public Double getVlDesconto() {
		return vlDesconto;
	}

	/**
	 * Double values compare with equals, so replacing 10.0 with another 10.0 fires nothing, while
	 * 0.0 and -0.0 count as different and do fire.
	 */
	public void setVlDesconto(Double vlDesconto) {
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public Double getVlAcrescimo() {
		return vlAcrescimo;
	}

	public void setVlAcrescimo(Double vlAcrescimo) {
		Double oldValue = this.vlAcrescimo;
		this.vlAcrescimo = vlAcrescimo;
		changeSupport.firePropertyChange("vlAcrescimo", oldValue, vlAcrescimo);
	}

	public Double getVlJuro() {
		return vlJuro;
	}

	public void setVlJuro(Double vlJuro) {
		Double oldValue = this.vlJuro;
		this.vlJuro = vlJuro;
		changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
	}

	public Double getVlOutrasDespesas() {
		return vlOutrasDespesas;
	}

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		Double oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = vlOutrasDespesas;
		changeSupport.firePropertyChange("vlOutrasDespesas", oldValue,
				vlOutrasDespesas);
	}

	public Double getVlPago() {
		return vlPago;
	}

	public void setVlPago(Double vlPago) {
		Double oldValue = this.vlPago;
		this.vlPago = vlPago;
		changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public Double getVlImposto() {
		return vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue,
				vlIndEconomico);
	}

	public Double getVlRetencao() {
		return vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
		changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}
	
	public Double getVlVariacaoAtiva() {
		return vlVariacaoAtiva;
	}
	
	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		Double oldValue = this.vlVariacaoAtiva;
		this.vlVariacaoAtiva = vlVariacaoAtiva;
		changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue,
		vlVariacaoAtiva);
	}
	
	public Double getVlVariacaoPassiva() {
		return vlVariacaoPassiva;
	}

	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		Double oldValue = this.vlVariacaoPassiva;
		this.vlVariacaoPassiva = vlVariacaoPassiva;
		changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue,
		vlVariacaoPassiva);
	}
	
	/**
	 * Not stored: the value is recomputed on each call by passing the active variation, then the
	 * passive one, and 2 to DecimalUtil.subtrair, so its result and its handling of a null input
	 * follow that helper. Changing either variation fires an event only for that variation, never
	 * for this derived property, so listeners that depend on it must watch vlVariacaoAtiva and
	 * vlVariacaoPassiva instead.
	 */
	public Double getVlVariacaoCambial() {
		return DecimalUtil.subtrair(vlVariacaoAtiva, vlVariacaoPassiva, 2);  
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		String oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}
	
	/**
	 * toString da Classe ConsultaTituloMovimentoView
	 */
	@Override
	public String toString() {
		// Only idMovimento is printed, so two rows with the same id look alike, e.g.
		// "[ConsultaTituloMovimentoView: idMovimento: 12]"; an unset id prints as null.
		StringBuffer buffer= new StringBuffer();
		buffer.append("[ConsultaTituloMovimentoView:");
		buffer.append(" idMovimento: ");
		buffer.append(this.idMovimento);
		buffer.append("]");
		return buffer.toString();
	}
}
