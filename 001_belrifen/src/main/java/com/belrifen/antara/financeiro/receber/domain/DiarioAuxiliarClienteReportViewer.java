/*
 * Holds one row of receivable movement data as a bean and turns its stored title value and
 * credit/debit flag into separate debit and credit amounts. Setters of the main fields fire
 * PropertyChangeEvents through a shared PropertyChangeSupport, while the setters for
 * nmEventoFinanceiro, vlDebito, vlCredito and nmPessoa only assign. Name getters prefer the linked
 * Pessoa or EventoFinanceiro and fall back to the plain name strings when those are null, and the
 * amount getters return 0 in place of null.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiarioAuxiliarClienteReportViewer implements Serializable{

	private Pessoa cliente;
	private LocalDate dtLancamento;
	private Integer nrTituloReceber;
	private String nrTitulo;
	private String nrParcelaReceber;
	private EventoFinanceiro eventoFinanceiro;
	private Double vlTitulo;
	private Double vlDebito;
	private Double vlCredito;
	private Double vlVariacao;
	/**
	 * Compared case-sensitively with "C" and "D" below; any other value, including null or
	 * lowercase, gives 0 in every flag-dependent amount.
	 */
	private String dmCreditoDebito;
	private Integer idMovimentoCliente;
	private String nmEventoFinanceiro;
	private String nmPessoa;
	
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		Integer oldValue = this.nrTituloReceber;
		this.nrTituloReceber = nrTituloReceber;
		changeSupport.firePropertyChange("nrTituloReceber", oldValue, nrTituloReceber);
	}

	public String getNrParcelaReceber() {
		return nrParcelaReceber;
	}

	public void setNrParcelaReceber(String nrParcelaReceber) {
		String oldValue = this.nrParcelaReceber;
		this.nrParcelaReceber = nrParcelaReceber;
		changeSupport.firePropertyChange("nrParcelaReceber", oldValue, nrParcelaReceber);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	/**
	 * Unlike getNmEventoFinanceiro this has no fallback, so eventoFinanceiro must be set;
	 * getCdCliente likewise needs cliente.
	 */
	public String getCdEventoFinanceiro() {
		return getEventoFinanceiro().getCdEventoFinanceiro();
	}

	public String getNmEventoFinanceiro() {
		if(eventoFinanceiro!=null){
			return getEventoFinanceiro().getNmEventoFinanceiro();
		}else{
			return nmEventoFinanceiro;
		}
	}

	public Double getVlTitulo() {
		return vlTitulo == null ? new Double(0) : vlTitulo;
	}

	public void setVlTitulo(Double vlTitulo) {
		Double oldValue = this.vlTitulo;
		this.vlTitulo = vlTitulo;
		changeSupport.firePropertyChange("vlTitulo", oldValue, vlTitulo);
	}

	public String getDmCreditoDebito() {
		return dmCreditoDebito;
	}

	public void setDmCreditoDebito(String dmCreditoDebito) {
		String oldValue = this.dmCreditoDebito;
		this.dmCreditoDebito = dmCreditoDebito;
		changeSupport.firePropertyChange("dmCreditoDebito", oldValue, dmCreditoDebito);
	}

	/**
	 * For a "C" entry, returns the result of DecimalUtil.somar over the title value and the
	 * variation, each already read as 0 when null, with 2 as the third argument; any other flag
	 * gives 0.
	 */
	public Double getVlLancamentoCreditoVariacao() {
		if("C".equals(getDmCreditoDebito())){
			return DecimalUtil.somar(getVlTitulo(), getVlVariacao(), 2).doubleValue();
		}else{
			return 0d;
		}
		
	}

	public Double getVlTituloDebito() {
		if("D".equals(getDmCreditoDebito())){
			return getVlTitulo();
		}else{
			return 0d;
		}
		
	}

	public Double getVlTituloCredito() {
		if("C".equals(getDmCreditoDebito())){
			return getVlTitulo();
		}else{
			return 0d;
		}
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public Integer getCdCliente() {
		return getCliente().getCdPessoa();
	}

	public String getNmCliente() {
		if(cliente !=null){
			return getCliente().getNmRazaoSocial();
		}else{
			return getNmPessoa();
		}
		
	}

	
	public void setIdMovimentoCliente(Integer idMovimentoCliente) {
		Integer oldValue = this.idMovimentoCliente;
		this.idMovimentoCliente = idMovimentoCliente;
		changeSupport.firePropertyChange("idMovimentoCliente",oldValue,idMovimentoCliente);
	}

	public Integer getIdMovimentoCliente() {
		return idMovimentoCliente;
	}

	public void setNmEventoFinanceiro(String nmEventoFinanceiro) {
		this.nmEventoFinanceiro = nmEventoFinanceiro;
	}

	public void setVlDebito(Double vlDebito) {
		this.vlDebito = vlDebito;
	}

	public void setVlCredito(Double vlCredito) {
		this.vlCredito = vlCredito;
	}

	/**
	 * Reads the field directly rather than through getVlTitulo, so a null, zero or negative title
	 * value falls through to the separately stored vlDebito. Example: vlTitulo 150.0 with flag "D"
	 * gives 150.0 here and 0 from getVlCredito; vlTitulo null with vlDebito 80.0 gives 80.0
	 * whatever the flag.
	 */
	public Double getVlDebito() {
		if(this.vlTitulo != null && this.vlTitulo > 0){
			return getVlTituloDebito();
		}else{
			return this.vlDebito == null ? 0D : this.vlDebito.doubleValue();
		}
		
	}

	/**
	 * Mirrors getVlDebito. For example, vlTitulo 150.0 with flag "D" gives 0 here even if
	 * vlCredito holds 90.0.
	 */
	public Double getVlCredito() {
		if(this.vlTitulo != null && this.vlTitulo > 0){
			return getVlTituloCredito();
		}else{
			return this.vlCredito == null ? 0D : this.vlCredito.doubleValue();
		}
		
	}

	public void setNmPessoa(String nmPessoa) {
		this.nmPessoa = nmPessoa;
	}

	public String getNmPessoa() {
		return nmPessoa;
	}

	public void setNrTitulo(String nrTitulo) {
		String oldValue = this.nrTitulo;
		this.nrTitulo = nrTitulo;
		changeSupport.firePropertyChange("nrTitulo",oldValue,nrTitulo);
	}

	public String getNrTitulo() {
		return nrTitulo;
	}

	public void setVlVariacao(Double vlVariacao) {
		Double oldValue = this.vlVariacao;
		this.vlVariacao = vlVariacao;
		changeSupport.firePropertyChange("vlVariacao",oldValue,vlVariacao);
	}

	public Double getVlVariacao() {
		return vlVariacao == null ? new Double(0) : vlVariacao;
	}

}
