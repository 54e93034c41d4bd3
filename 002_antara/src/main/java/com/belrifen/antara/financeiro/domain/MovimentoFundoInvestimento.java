/*
 * Holds a movement in an investment fund: share counts for application, redemption and IRF, the
 * unit share value, money amounts, the index and rate behind its currency, the company, and audit
 * stamps. Each setter stores the new value and then fires a PropertyChangeEvent named after the
 * property, so bound listeners see both old and new values. The three share-count setters also
 * fire "calculaTotalCotas", giving a listener one event name to watch for a change in any share
 * count. getCurrency builds a fresh Currency from the index and rate on each call.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.TipoMovimentoFundo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoFundoInvestimento implements Serializable, CurrencyHolder {
	
	private Integer idMovimentoFundo;
	private LocalDate dtMovimento;
	private TipoMovimentoFundo tipoMovimento;
	private FundoInvestimento fundoInvestimento;
	private Double nrCotasAplicacao;
	private Double nrCotasResgate;
	private Double nrCotasIRF;
	private Money vlUnitCota;
	private Money vlAplicacao;
	private Money vlResgate;
	private Money vlIRF;
	private Money vlAjusteTotal;
	private Money vlResgateBaseIRF;
	private Money vlResgateIRF;
	
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;
	
	private Empresa empresa;
	private String usuarioStamp;
	private Date dataStamp;
	private OrigemPreLancamento origemPreLancamento;

	/**
	 * Created per instance with this bean as the event source. When the bean is serialized,
	 * PropertyChangeSupport writes only the listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Each registered listener receives events for every property. A null listener is ignored, and
	 * a listener added twice is notified twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdMovimentoFundo() {
		return idMovimentoFundo;
	}
	public void setIdMovimentoFundo(Integer idMovimentoFundo) {
		// The old value is captured before assignment so the event can report it. No event goes
		// out when old and new are equal and both non-null.
		Integer oldValue = this.idMovimentoFundo;
		this.idMovimentoFundo = idMovimentoFundo;
		changeSupport.firePropertyChange("idMovimentoFundo", oldValue, idMovimentoFundo);
	}
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}
	public TipoMovimentoFundo getTipoMovimento() {
		return tipoMovimento;
	}
	public void setTipoMovimento(TipoMovimentoFundo tipoMovimento) {
		TipoMovimentoFundo oldValue = this.tipoMovimento;
		this.tipoMovimento = tipoMovimento;
		changeSupport.firePropertyChange("tipoMovimento", oldValue, tipoMovimento);
	}
	public FundoInvestimento getFundoInvestimento() {
		return fundoInvestimento;
	}
	public void setFundoInvestimento(FundoInvestimento fundoInvestimento) {
		FundoInvestimento oldValue = this.fundoInvestimento;
		this.fundoInvestimento = fundoInvestimento;
		changeSupport.firePropertyChange("fundoInvestimento", oldValue, fundoInvestimento);
	}
	public Double getNrCotasAplicacao() {
		return nrCotasAplicacao;
	}
	public void setNrCotasAplicacao(Double nrCotasAplicacao) {
		Double oldValue = this.nrCotasAplicacao;
		this.nrCotasAplicacao = nrCotasAplicacao;
		changeSupport.firePropertyChange("nrCotasAplicacao", oldValue, nrCotasAplicacao);
		// This second event carries the same old and new values, so it is suppressed too when the
		// share count doesn't change.
		changeSupport.firePropertyChange("calculaTotalCotas", oldValue, this.nrCotasAplicacao);
	}
	public Double getNrCotasResgate() {
		return nrCotasResgate;
	}
	public void setNrCotasResgate(Double nrCotasResgate) {
		Double oldValue = this.nrCotasResgate;
		this.nrCotasResgate = nrCotasResgate;
		changeSupport.firePropertyChange("nrCotasResgate", oldValue, nrCotasResgate);
		// Fires the shared event as setNrCotasAplicacao does, here for the redemption share count.
		changeSupport.firePropertyChange("calculaTotalCotas", oldValue, this.nrCotasResgate);
	}
	public Double getNrCotasIRF() {
		return nrCotasIRF;
	}
	public void setNrCotasIRF(Double nrCotasIRF) {
		Double oldValue = this.nrCotasIRF;
		this.nrCotasIRF = nrCotasIRF;
		changeSupport.firePropertyChange("nrCotasIRF", oldValue, nrCotasIRF);
		// Fires the shared event for the IRF share count.
		changeSupport.firePropertyChange("calculaTotalCotas", oldValue, this.nrCotasIRF);
	}
	public Money getVlUnitCota() {
		return vlUnitCota;
	}
	public void setVlUnitCota(Money vlUnitCota) {
		Money oldValue = this.vlUnitCota;
		this.vlUnitCota = vlUnitCota;
		// Money values are compared with equals when deciding whether to fire, so an equal
		// replacement sends no event.
		changeSupport.firePropertyChange("vlUnitCota", oldValue, vlUnitCota);
	}
	public Money getVlAplicacao() {
		return vlAplicacao;
	}
	public void setVlAplicacao(Money vlAplicacao) {
		Money oldValue = this.vlAplicacao;
		this.vlAplicacao = vlAplicacao;
		changeSupport.firePropertyChange("vlAplicacao", oldValue, vlAplicacao);
	}
	public Money getVlResgate() {
		return vlResgate;
	}
	public void setVlResgate(Money vlResgate) {
		Money oldValue = this.vlResgate;
		this.vlResgate = vlResgate;
		changeSupport.firePropertyChange("vlResgate", oldValue, vlResgate);
	}
	public Money getVlIRF() {
		return vlIRF;
	}
	public void setVlIRF(Money vlIRF) {
		Money oldValue = this.vlIRF;
		this.vlIRF = vlIRF;
		changeSupport.firePropertyChange("vlIRF", oldValue, vlIRF);
	}
	public Money getVlAjusteTotal() {
		return vlAjusteTotal;
	}
	public void setVlAjusteTotal(Money vlAjusteTotal) {
		Money oldValue = this.vlAjusteTotal;
		this.vlAjusteTotal = vlAjusteTotal;
		changeSupport.firePropertyChange("vlAjusteTotal", oldValue, vlAjusteTotal);
	}
	public Money getVlResgateBaseIRF() {
		return vlResgateBaseIRF;
	}
	public void setVlResgateBaseIRF(Money vlResgateBaseIRF) {
		Money oldValue = this.vlResgateBaseIRF;
		this.vlResgateBaseIRF = vlResgateBaseIRF;
		changeSupport.firePropertyChange("vlResgateBaseIRF", oldValue, vlResgateBaseIRF);
	}
	public Money getVlResgateIRF() {
		return vlResgateIRF;
	}
	public void setVlResgateIRF(Money vlResgateIRF) {
		Money oldValue = this.vlResgateIRF;
		this.vlResgateIRF = vlResgateIRF;
		changeSupport.firePropertyChange("vlResgateIRF", oldValue, vlResgateIRF);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}
	/**
	 * This rate and indiceEconomico are the only inputs to getCurrency. Changing either fires its
	 * own event, and the next getCurrency call reflects the change.
	 */
	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		Double oldValue = this.vlTaxaIndiceEconomico;
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
		changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
	}
	public Currency getCurrency() {
		// A new Currency is built on every call and nothing is cached, so it always pairs the
		// current index with the current rate.
		return new Currency(this.indiceEconomico, this.vlTaxaIndiceEconomico);
	}
	
	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}
	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		OrigemPreLancamento oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}

}
