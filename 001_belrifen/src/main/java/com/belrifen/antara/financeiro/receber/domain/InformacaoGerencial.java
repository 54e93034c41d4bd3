/*
 * Serializable bean holding credit and billing figures of a person within a company. Each setter
 * notifies the registered PropertyChangeListeners with the old and new value, under the field's
 * own name. Equality and hashing depend on idInformacaoGerencial, and possuiLimiteDeCredito reads
 * dmLimiteValor.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class InformacaoGerencial implements Serializable {

	/**
	 * Identity key: equals compares only this field, and hashCode combines it with the class name.
	 */
	private Integer idInformacaoGerencial;

	private Empresa empresa;

	private Pessoa pessoa;

	private LocalDate dtPrimeiraCompra;

	private LocalDate dtFundacao;

	private LocalDate dtMaiorFaturamento;

	/**
	 * Set on its own, apart from dtMaiorFaturamento and nrMaiorFaturamento; no setter keeps the
	 * three in step.
	 */
	private Double vlMaiorFaturamento;

	private LocalDate dtUltimoFaturamento;

	private Double vlUltimoFaturamento;

	/**
	 * A String, while nrMaiorFaturamento is an Integer, so values move between the two only
	 * through conversion.
	 */
	private String nrUltimoFaturamento;

	private Integer atrazoMedio;

	private Double vlAcumulado;

	/**
	 * Flag read by possuiLimiteDeCredito; only the exact value "S" counts as having a limit.
	 */
	private String dmLimiteValor;

	private String dmLimiteVencimento;

	private LocalDate dtConcordata;

	private Integer nrMaiorFaturamento;

	private String dmGeraSci;

	private Integer qtCartorio;

	private Integer qtProtesto;

	private Double vlLimiteCredito;

	/**
	 * The stamp fields are plain properties; nothing in this class fills them automatically.
	 */
	private String usuarioStamp;

	private Date dataStamp;

	private Double vlSaldoFinanceiro;

	private IndiceEconomico indiceEconomico;

	private String txObservacao;

	private String txConceito;

	/**
	 * Shared by all setters. PropertyChangeSupport fires nothing when the old and new values are
	 * equal and non-null, so setting the same value twice notifies listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A listener added here receives the change fired by every setter; the same instance must be
	 * passed to removePropertyChangeListener to unregister it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInformacaoGerencial() {
		return this.idInformacaoGerencial;
	}

	/**
	 * Changing the id changes equals and hashCode, so an instance already stored in a HashSet or
	 * used as a HashMap key cannot be found there afterwards.
	 */
	public void setIdInformacaoGerencial(Integer idInformacaoGerencial) {
		Integer oldValue = this.idInformacaoGerencial;
		this.idInformacaoGerencial = idInformacaoGerencial;
		changeSupport.firePropertyChange("idInformacaoGerencial", oldValue,
				idInformacaoGerencial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public LocalDate getDtPrimeiraCompra() {
		return this.dtPrimeiraCompra;
	}

	public void setDtPrimeiraCompra(LocalDate dtPrimeiraCompra) {
		LocalDate oldValue = this.dtPrimeiraCompra;
		this.dtPrimeiraCompra = dtPrimeiraCompra;
		changeSupport.firePropertyChange("dtPrimeiraCompra", oldValue,
				dtPrimeiraCompra);
	}

	public LocalDate getDtFundacao() {
		return this.dtFundacao;
	}

	public void setDtFundacao(LocalDate dtFundacao) {
		LocalDate oldValue = this.dtFundacao;
		this.dtFundacao = dtFundacao;
		changeSupport.firePropertyChange("dtFundacao", oldValue, dtFundacao);
	}

	public LocalDate getDtMaiorFaturamento() {
		return this.dtMaiorFaturamento;
	}

	public void setDtMaiorFaturamento(LocalDate dtMaiorFaturamento) {
		LocalDate oldValue = this.dtMaiorFaturamento;
		this.dtMaiorFaturamento = dtMaiorFaturamento;
		changeSupport.firePropertyChange("dtMaiorFaturamento", oldValue,
				dtMaiorFaturamento);
	}

	public Double getVlMaiorFaturamento() {
		return this.vlMaiorFaturamento;
	}

	public void setVlMaiorFaturamento(Double vlMaiorFaturamento) {
		Double oldValue = this.vlMaiorFaturamento;
		this.vlMaiorFaturamento = vlMaiorFaturamento;
		changeSupport.firePropertyChange("vlMaiorFaturamento", oldValue,
				vlMaiorFaturamento);
	}

	public LocalDate getDtUltimoFaturamento() {
		return this.dtUltimoFaturamento;
	}

	public void setDtUltimoFaturamento(LocalDate dtUltimoFaturamento) {
		LocalDate oldValue = this.dtUltimoFaturamento;
		this.dtUltimoFaturamento = dtUltimoFaturamento;
		changeSupport.firePropertyChange("dtUltimoFaturamento", oldValue,
				dtUltimoFaturamento);
	}

	public Double getVlUltimoFaturamento() {
		return this.vlUltimoFaturamento;
	}

	public void setVlUltimoFaturamento(Double vlUltimoFaturamento) {
		Double oldValue = this.vlUltimoFaturamento;
		this.vlUltimoFaturamento = vlUltimoFaturamento;
		changeSupport.firePropertyChange("vlUltimoFaturamento", oldValue,
				vlUltimoFaturamento);
	}

	public String getNrUltimoFaturamento() {
		return nrUltimoFaturamento;
	}

	public void setNrUltimoFaturamento(String nrUltimoFaturamento) {
		String oldValue = this.nrUltimoFaturamento;
		this.nrUltimoFaturamento = nrUltimoFaturamento;
		changeSupport.firePropertyChange("nrUltimoFaturamento", oldValue,
				nrUltimoFaturamento);
	}

	public Integer getAtrazoMedio() {
		return this.atrazoMedio;
	}

	public void setAtrazoMedio(Integer atrazoMedio) {
		Integer oldValue = this.atrazoMedio;
		this.atrazoMedio = atrazoMedio;
		changeSupport.firePropertyChange("atrazoMedio", oldValue, atrazoMedio);
	}

	public Double getVlAcumulado() {
		return this.vlAcumulado;
	}

	public void setVlAcumulado(Double vlAcumulado) {
		Double oldValue = this.vlAcumulado;
		this.vlAcumulado = vlAcumulado;
		changeSupport.firePropertyChange("vlAcumulado", oldValue, vlAcumulado);
	}

	public String getDmLimiteValor() {
		return this.dmLimiteValor;
	}

	/**
	 * Changing this flag changes what possuiLimiteDeCredito returns, and listeners see it under
	 * the name "dmLimiteValor".
	 */
	public void setDmLimiteValor(String dmLimiteValor) {
		String oldValue = this.dmLimiteValor;
		this.dmLimiteValor = dmLimiteValor;
		changeSupport.firePropertyChange("dmLimiteValor", oldValue, dmLimiteValor);
	}

	public String getDmLimiteVencimento() {
		return this.dmLimiteVencimento;
	}

	public void setDmLimiteVencimento(String dmLimiteVencimento) {
		String oldValue = this.dmLimiteVencimento;
		this.dmLimiteVencimento = dmLimiteVencimento;
		changeSupport.firePropertyChange("dmLimiteVencimento", oldValue,
				dmLimiteVencimento);
	}

	public LocalDate getDtConcordata() {
		return this.dtConcordata;
	}

	public void setDtConcordata(LocalDate dtConcordata) {
		LocalDate oldValue = this.dtConcordata;
		this.dtConcordata = dtConcordata;
		changeSupport.firePropertyChange("dtConcordata", oldValue, dtConcordata);
	}

	public Integer getNrMaiorFaturamento() {
		return this.nrMaiorFaturamento;
	}

	public void setNrMaiorFaturamento(Integer nrMaiorFaturamento) {
		Integer oldValue = this.nrMaiorFaturamento;
		this.nrMaiorFaturamento = nrMaiorFaturamento;
		changeSupport.firePropertyChange("nrMaiorFaturamento", oldValue,
				nrMaiorFaturamento);
	}

	public String getDmGeraSci() {
		return this.dmGeraSci;
	}

	public void setDmGeraSci(String dmGeraSci) {
		String oldValue = this.dmGeraSci;
		this.dmGeraSci = dmGeraSci;
		changeSupport.firePropertyChange("dmGeraSci", oldValue, dmGeraSci);
	}

	public Integer getQtCartorio() {
		return this.qtCartorio;
	}

	public void setQtCartorio(Integer qtCartorio) {
		Integer oldValue = this.qtCartorio;
		this.qtCartorio = qtCartorio;
		changeSupport.firePropertyChange("qtCartorio", oldValue, qtCartorio);
	}

	public Integer getQtProtesto() {
		return this.qtProtesto;
	}

	public void setQtProtesto(Integer qtProtesto) {
		Integer oldValue = this.qtProtesto;
		this.qtProtesto = qtProtesto;
		changeSupport.firePropertyChange("qtProtesto", oldValue, qtProtesto);
	}

	public Double getVlLimiteCredito() {
		return this.vlLimiteCredito;
	}

	public void setVlLimiteCredito(Double vlLimiteCredito) {
		Double oldValue = this.vlLimiteCredito;
		this.vlLimiteCredito = vlLimiteCredito;
		changeSupport.firePropertyChange("vlLimiteCredito", oldValue,
				vlLimiteCredito);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlSaldoFinanceiro() {
		return this.vlSaldoFinanceiro;
	}

	public void setVlSaldoFinanceiro(Double vlSaldoFinanceiro) {
		Double oldValue = this.vlSaldoFinanceiro;
		this.vlSaldoFinanceiro = vlSaldoFinanceiro;
		changeSupport.firePropertyChange("vlSaldoFinanceiro", oldValue,
				vlSaldoFinanceiro);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		// The old value is held as Object, which makes no difference to the event, since
		// firePropertyChange takes Object arguments.
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		// As in setTxObservacao, the Object-typed old value is passed to listeners as it is.
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	

	public String getTxConceito() {
		return txConceito;
	}

	public void setTxConceito(String txConceito) {
		Object oldValue = this.txConceito;
		this.txConceito = txConceito;
		changeSupport.firePropertyChange("txConceito", oldValue, txConceito);
	}

	/**
	 * Combines the runtime class name with the id through BeanUtils, so two instances with the
	 * same id but different runtime classes may hash differently.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), idInformacaoGerencial);
	}

	/**
	 * The same instance is always equal. Otherwise the other object must be an
	 * InformacaoGerencial, both ids must be non-null, and they must match. Two separate new
	 * instances with null ids compare false.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof InformacaoGerencial))
			return false;
		InformacaoGerencial castedObj = (InformacaoGerencial) o;
		// A null id on either side gives false, so an unsaved instance equals only itself.
		if ((idInformacaoGerencial == null
				|| castedObj.getIdInformacaoGerencial() == null))
			return false;
		else
			return idInformacaoGerencial.equals(castedObj
					.getIdInformacaoGerencial());

	}

	/**
	 * Prints only the id, three dates, dmLimiteValor and the stamp fields; null fields appear as
	 * "null" through StringBuffer.append.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InformacaoGerencial:");
		buffer.append(" idInformacaoGerencial: ");
		buffer.append(idInformacaoGerencial);
		buffer.append(" dtPrimeiraCompra: ");
		buffer.append(dtPrimeiraCompra);
		buffer.append(" dtFundacao: ");
		buffer.append(dtFundacao);
		buffer.append(" dtMaiorFaturamento: ");
		buffer.append(dtMaiorFaturamento);
		buffer.append(" dmLimiteValor: ");
		buffer.append(dmLimiteValor);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * True only when dmLimiteValor is exactly "S"; null, "N" or lowercase "s" all give false.
	 */
	public boolean possuiLimiteDeCredito() {
		return "S".equals(dmLimiteValor);
	}

}
