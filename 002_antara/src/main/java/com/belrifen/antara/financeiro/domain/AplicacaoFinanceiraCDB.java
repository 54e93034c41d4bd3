/*
 * Persistent bean for a CDB investment: contract, portador, index, accounting suggestions for rate
 * update, application and redemption, dates, amount, factor bands, movements, company and audit
 * stamp. Each setter stores the new value and then announces the change through one shared
 * PropertyChangeSupport, so registered listeners see every property edit. Identity for equals and
 * hashCode rests only on idAplicacaoFinanceiraCDB together with the concrete class.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class AplicacaoFinanceiraCDB implements Serializable  {

	
	/**
	 * Database identity and the only field consulted by equals and hashCode.
	 */
	private Integer idAplicacaoFinanceiraCDB;
	@LookupFilter(maxLenght=20)
	private String cdAplicacaoCDB;
	@LookupProperty(maxLenght=100)
	private String nmAplicacaoCDB;
	private Portador portador;
	private String nrContrato;
	private IndiceEconomico indiceEconomico;
	private SugestaoContabil sugestaoContabilAtualizacaoTaxa;
	private SugestaoContabil sugestaoContabilAplicacao;
	private SugestaoContabil sugestaoContabilResgate;
	private Integer nrDias;
	private LocalDate dtAplicacao;
	private LocalDate dtVencimento;
	/**
	 * Stored apart from indiceEconomico; setting the index does not update this name, so callers
	 * keep the two in step.
	 */
	private String nmIndice;
	private Double vlAplicacao;
	/**
	 * The list setters fire only when the list reference changes; adding or removing elements in a
	 * held list fires no event.
	 */
	private List<FatorIndiceCDB> fatoresIndices;
	private List<MovimentoAplicacaoCDB> movimentosAplicacaoCDB;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;
	
	/**
	 * One support object per instance with this bean as event source. PropertyChangeSupport skips
	 * firing when old and new values are equal and non-null, so setting the same value again
	 * notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners stay registered on this bean until removed and then receive an event from every
	 * setter.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdAplicacaoFinanceiraCDB() {
		return idAplicacaoFinanceiraCDB;
	}
	public void setIdAplicacaoFinanceiraCDB(Integer idAplicacaoFinanceiraCDB) {
		// The old value is captured before assignment so the event carries both values; the field
		// is written before firing, so a listener calling the getter already sees the new value.
		Object oldValue = this.idAplicacaoFinanceiraCDB;
		this.idAplicacaoFinanceiraCDB = idAplicacaoFinanceiraCDB;
		changeSupport.firePropertyChange("idAplicacaoFinanceiraCDB", oldValue, idAplicacaoFinanceiraCDB);
	}
	public String getCdAplicacaoCDB() {
		return cdAplicacaoCDB;
	}
	public void setCdAplicacaoCDB(String cdAplicacaoCDB) {
		Object oldValue = this.cdAplicacaoCDB;
		this.cdAplicacaoCDB = cdAplicacaoCDB;
		changeSupport.firePropertyChange("cdAplicacaoCDB", oldValue, cdAplicacaoCDB);
	}
	public String getNmAplicacaoCDB() {
		return nmAplicacaoCDB;
	}
	public void setNmAplicacaoCDB(String nmAplicacaoCDB) {
		Object oldValue = this.nmAplicacaoCDB;
		this.nmAplicacaoCDB = nmAplicacaoCDB;
		changeSupport.firePropertyChange("nmAplicacaoCDB", oldValue, nmAplicacaoCDB);
	}
	public Portador getPortador() {
		return portador;
	}
	public void setPortador(Portador portador) {
		Object oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, portador);
	}
	public String getNrContrato() {
		return nrContrato;
	}
	public void setNrContrato(String nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}
	
	public SugestaoContabil getSugestaoContabilAtualizacaoTaxa() {
		return sugestaoContabilAtualizacaoTaxa;
	}
	public void setSugestaoContabilAtualizacaoTaxa(SugestaoContabil sugestaoContabilAtualizacaoTaxa) {
		// Java evaluates arguments left to right, so the current field is read as the old value
		// before the assignment in the third argument stores and yields the new one; the event
		// matches that of the setters using a local variable.
		changeSupport.firePropertyChange("sugestaoContabilAtualizacaoTaxa", this.sugestaoContabilAtualizacaoTaxa,
				this.sugestaoContabilAtualizacaoTaxa = sugestaoContabilAtualizacaoTaxa);
	}
	public SugestaoContabil getSugestaoContabilAplicacao() {
		return sugestaoContabilAplicacao;
	}
	public void setSugestaoContabilAplicacao(SugestaoContabil sugestaoContabilAplicacao) {
		changeSupport.firePropertyChange("sugestaoContabilAplicacao", this.sugestaoContabilAplicacao,
				this.sugestaoContabilAplicacao = sugestaoContabilAplicacao);
	}
	public SugestaoContabil getSugestaoContabilResgate() {
		return sugestaoContabilResgate;
	}

	public void setSugestaoContabilResgate(SugestaoContabil sugestaoContabilResgate) {
		changeSupport.firePropertyChange("sugestaoContabilResgate", this.sugestaoContabilResgate, 
				this.sugestaoContabilResgate = sugestaoContabilResgate);
	}

	public Integer getNrDias() {
		return nrDias;
	}
	/**
	 * Stored as given; nothing here derives it from dtAplicacao and dtVencimento.
	 */
	public void setNrDias(Integer nrDias) {
		Object oldValue = this.nrDias;
		this.nrDias = nrDias;
		changeSupport.firePropertyChange("nrDias", oldValue, nrDias);
	}	
	public LocalDate getDtAplicacao() {
		return dtAplicacao;
	}
	public void setDtAplicacao(LocalDate dtAplicacao) {
		Object oldValue = this.dtAplicacao;
		this.dtAplicacao = dtAplicacao;
		changeSupport.firePropertyChange("dtAplicacao", oldValue, dtAplicacao);
	}
	public LocalDate getDtVencimento() {
		return dtVencimento;
	}
	public void setDtVencimento(LocalDate dtVencimento) {
		Object oldValue = this.dtVencimento;
		this.dtVencimento = dtVencimento;
		changeSupport.firePropertyChange("dtVencimento", oldValue, dtVencimento);
	}
	public Double getVlAplicacao() {
		return vlAplicacao;
	}
	public void setVlAplicacao(Double vlAplicacao) {
		Object oldValue = this.vlAplicacao;
		this.vlAplicacao = vlAplicacao;
		changeSupport.firePropertyChange("vlAplicacao", oldValue, vlAplicacao);
	}
	public List<FatorIndiceCDB> getFatoresIndices() {
		return fatoresIndices;
	}
	public void setFatoresIndices(List<FatorIndiceCDB> fatoresIndices) {
		Object oldValue = this.fatoresIndices;
		this.fatoresIndices = fatoresIndices;
		changeSupport.firePropertyChange("fatoresIndices", oldValue, fatoresIndices);
	}
	public String getNmIndice() {
		return nmIndice;
	}
	public void setNmIndice(String nmIndice) {
		Object oldValue = this.nmIndice;
		this.nmIndice = nmIndice;
		changeSupport.firePropertyChange("nmIndice", oldValue, nmIndice);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public List<MovimentoAplicacaoCDB> getMovimentosAplicacaoCDB() {
		return movimentosAplicacaoCDB;
	}
	public void setMovimentosAplicacaoCDB(List<MovimentoAplicacaoCDB> movimentosAplicacaoCDB) {
		Object oldValue = this.movimentosAplicacaoCDB;
		this.movimentosAplicacaoCDB = movimentosAplicacaoCDB;
		changeSupport.firePropertyChange("movimentosAplicacaoCDB", oldValue, movimentosAplicacaoCDB);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	@Override
	public int hashCode() {
		// Combines the class name with the id through BeanUtils, consistent with equals, which
		// also compares only class and id.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idAplicacaoFinanceiraCDB);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Exact class comparison rather than instanceof, so a subclass instance never equals a
		// base instance even with the same id.
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		AplicacaoFinanceiraCDB other = (AplicacaoFinanceiraCDB) obj;
		
		// Two instances with null ids compare equal, so unsaved beans are indistinguishable in
		// sets and maps, and equality changes once an id is assigned.
		if (idAplicacaoFinanceiraCDB == null) {
			if (other.idAplicacaoFinanceiraCDB != null)
				return false;
		} else if (!idAplicacaoFinanceiraCDB.equals(other.idAplicacaoFinanceiraCDB))
			return false;
		return true;
	}	
}
