/*
 * Holds one origin record for accounting pre-entries. It carries header values such as dates,
 * numbers, string flags, company, economic index and suggestion, plus a list of
 * PreLancamentoContabil children. Every setter stores the new value and then reports the old and
 * new values through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener see each change. addPreLancamentoContabil links a child in both
 * directions. The query methods further down (lookup by sequence, filtering, zero-sum check, debit
 * total, linked LancamentoContabil) all read that same child list, and equality and hash code rest
 * on idOrigemPreLancamento alone.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class OrigemPreLancamento implements Serializable {
	
	private OrigemSistema origemSistema;
	private LocalDate dtOrigPreLanc;
	private Integer nrOrigPreLanc;
	private LocalDate dtExportado;
	private Date hrExportado;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private String dmNotaLiberada;
	private IndiceEconomico indiceEconomico;
	private String dmTipoMoeda;
	private LocalDate dtIndexador;
	private Double vlIndEconomico;
	private Integer nrLancamentoMes;
	private Integer nrAnoMes;
	private Empresa empresa;
	private LocalDate dtImportacao;
	private Integer idOrigemPreLancamento;
	private LocalDate dtExportacao;
	private LocalDate dtOrigPreLancOld;
	private String dmConfirmaExportacao;
	private SugestaoContabil sugestaoContabil;
	private NormalEncerramento dmTipoLancamento;
	/**
	 * Starts as null, and getPreLancamentosContabeis() creates an empty list on its first call.
	 * getPreLancamento, the three-argument filter and somaPreLancamentosEhZero read the field
	 * directly, so the list must be set or created before they run.
	 */
	private List<PreLancamentoContabil> preLancamentosContabeis;
	private NormalCanceladoEstornado situacao;
	private String txDocumentoArquivo;
	
	/**
	 * Shared by all setters. PropertyChangeSupport sends no event when the old and new values are
	 * equal and non-null, so setting a field to the value it already holds notifies nobody, while
	 * a change from null to null still fires. The field is not transient, so it is serialized with
	 * the object, and PropertyChangeSupport writes out only listeners that are themselves
	 * Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public OrigemPreLancamento() {
		// Defaults the type to NORMAL so getDmTipoLancamento() returns a value on a fresh object.
		// It is assigned directly and fires no event, since no listener can be registered yet.
		dmTipoLancamento = NormalEncerramento.NORMAL;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}
	
	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}
	public void setOrigemSistema(OrigemSistema origemSistema) {
		OrigemSistema oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}
	public LocalDate getDtOrigPreLanc() {
		return dtOrigPreLanc;
	}
	public void setDtOrigPreLanc( LocalDate dtOrigPreLanc) {
		LocalDate oldValue = this.dtOrigPreLanc;
		this.dtOrigPreLanc = dtOrigPreLanc;
		changeSupport.firePropertyChange("dtOrigPreLanc", oldValue, dtOrigPreLanc);
	}
	public Integer getNrOrigPreLanc() {
		return nrOrigPreLanc;
	}
	public void setNrOrigPreLanc(Integer nrOrigPreLanc) {
		Integer oldValue = this.nrOrigPreLanc;
		this.nrOrigPreLanc = nrOrigPreLanc;
		changeSupport.firePropertyChange("nrOrigPreLanc", oldValue, nrOrigPreLanc);
	}
	public LocalDate getDtExportado() {
		return dtExportado;
	}
	public void setDtExportado( LocalDate dtExportado) {
		LocalDate oldValue = this.dtExportado;
		this.dtExportado = dtExportado;
		changeSupport.firePropertyChange("dtExportado", oldValue, dtExportado);
	}
	public Date getHrExportado() {
		return hrExportado;
	}
	public void setHrExportado(Date hrExportado) {
		Date oldValue = this.hrExportado;
		this.hrExportado = hrExportado;
		changeSupport.firePropertyChange("hrExportado", oldValue, hrExportado);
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
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}
	public String getDmNotaLiberada() {
		return dmNotaLiberada;
	}
	public void setDmNotaLiberada(String dmNotaLiberada) {
		String oldValue = this.dmNotaLiberada;
		this.dmNotaLiberada = dmNotaLiberada;
		changeSupport.firePropertyChange("dmNotaLiberada", oldValue, dmNotaLiberada);
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}
	public LocalDate getDtIndexador() {
		return dtIndexador;
	}
	public void setDtIndexador( LocalDate dtIndexador) {
		LocalDate oldValue = this.dtIndexador;
		this.dtIndexador = dtIndexador;
		changeSupport.firePropertyChange("dtIndexador", oldValue, dtIndexador);
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}
	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		Integer oldValue = this.nrLancamentoMes;
		this.nrLancamentoMes = nrLancamentoMes;
		changeSupport.firePropertyChange("nrLancamentoMes", oldValue, nrLancamentoMes);
	}
	public Integer getNrAnoMes() {
		return nrAnoMes;
	}
	public void setNrAnoMes(Integer nrAnoMes) {
		Integer oldValue = this.nrAnoMes;
		this.nrAnoMes = nrAnoMes;
		changeSupport.firePropertyChange("nrAnoMes", oldValue, nrAnoMes);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public LocalDate getDtImportacao() {
		return dtImportacao;
	}
	public void setDtImportacao( LocalDate dtImportacao) {
		LocalDate oldValue = this.dtImportacao;
		this.dtImportacao = dtImportacao;
		changeSupport.firePropertyChange("dtImportacao", oldValue, dtImportacao);
	}
	public LocalDate  getDtExportacao() {
		return dtExportacao;
	}
	public void setDtExportacao( LocalDate  dtExportacao) {
		LocalDate  oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	}
	public String getDmConfirmaExportacao() {
		return dmConfirmaExportacao;
	}
	public void setDmConfirmaExportacao(String dmConfirmaExportacao) {
		String oldValue = this.dmConfirmaExportacao;
		this.dmConfirmaExportacao = dmConfirmaExportacao;
		changeSupport.firePropertyChange("dmConfirmaExportacao", oldValue, dmConfirmaExportacao);
	}

	public Integer getIdOrigemPreLancamento() {
		return idOrigemPreLancamento;
	}
	public void setIdOrigemPreLancamento(Integer idOrigemPreLancamento) {
		Integer oldValue = this.idOrigemPreLancamento;
		this.idOrigemPreLancamento = idOrigemPreLancamento;
		changeSupport.firePropertyChange("idOrigemPreLancamento", oldValue, idOrigemPreLancamento);
	}
	public NormalEncerramento getDmTipoLancamento() {
		return dmTipoLancamento;
	}
	public void setDmTipoLancamento(NormalEncerramento dmTipoLancamento) {
		 Object oldValue = this.dmTipoLancamento;
		this.dmTipoLancamento = dmTipoLancamento;
		changeSupport.firePropertyChange("dmTipoLancamento",  oldValue,  dmTipoLancamento);
	}
	/**
	 * Lazily creates the list, so this getter never returns null. Callers that add to the returned
	 * list change the stored list without any property-change event.
	 */
	public List<PreLancamentoContabil> getPreLancamentosContabeis() {
		if(this.preLancamentosContabeis != null) {
			return this.preLancamentosContabeis;
		}
		else {

			// The new list is assigned to the field without going through
			// setPreLancamentosContabeis, so no event announces its creation.
			return this.preLancamentosContabeis = new ArrayList<PreLancamentoContabil>();
		}
	}
	/**
	 * Keeps the caller's list reference itself, not a copy, so later additions through
	 * addPreLancamentoContabil also appear in the caller's list. Passing null resets the field to
	 * null until the next getter call creates a new empty list.
	 */
	public void setPreLancamentosContabeis( List<PreLancamentoContabil> preLancamentosContabeis) {
		List<PreLancamentoContabil> oldValue = this.preLancamentosContabeis;
		this.preLancamentosContabeis = preLancamentosContabeis;
		changeSupport.firePropertyChange("preLancamentosContabeis", oldValue, preLancamentosContabeis);
	}

	public NormalCanceladoEstornado getSituacao() {
		return situacao;
	}
	public void setSituacao(NormalCanceladoEstornado situacao) {
		 Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao",  oldValue,  situacao);
	}
	public String getTxDocumentoArquivo() {
		return txDocumentoArquivo;
	}
	public void setTxDocumentoArquivo(String txDocumentoArquivo) {
		 Object oldValue = this.txDocumentoArquivo;
		this.txDocumentoArquivo = txDocumentoArquivo;
		changeSupport.firePropertyChange("txDocumentoArquivo",  oldValue,  txDocumentoArquivo);
	}
	
	/**
	 * Appends a child and points it back to this origin, and a null child is ignored. There is no
	 * duplicate check, so adding the same child twice lists it twice.
	 */
	public void addPreLancamentoContabil( PreLancamentoContabil  preLancamento ){
		if(preLancamento == null)
			return;
		if(getPreLancamentosContabeis() == null)
			setPreLancamentosContabeis(new ArrayList< PreLancamentoContabil>());
		// Changes the list in place, so no property-change event is fired for the addition.
		getPreLancamentosContabeis().add( preLancamento);
		// Sets the back-reference after the add, so parent and child refer to each other.
		preLancamento.setOrigemPreLancamento(this);
	}
	
	
	/**
	 * Built from the class name and idOrigemPreLancamento only, matching equals. Changing the id
	 * while the object sits in a hash-based collection leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idOrigemPreLancamento);
	}	
	
	/**
	 * Two objects are equal only when both ids are non-null and equal; for example, ids 7 and 7
	 * give true. An object whose id is still null equals nothing but itself, through the reference
	 * check, so two unsaved origins never match. The instanceof test also accepts subclasses.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof OrigemPreLancamento))
			return false;

		OrigemPreLancamento castedObj = (OrigemPreLancamento) o;

		if ((this.idOrigemPreLancamento == null) || (castedObj.getIdOrigemPreLancamento() == null))
			return false;
		else
			return this.idOrigemPreLancamento.equals(castedObj.getIdOrigemPreLancamento());

	}	
	
	/**
	 * Lists only the id, numbers, dates, flags and stamps. The child list, company, index and
	 * other related objects are left out, so printing never walks into child objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[OrigemPreLancamento:");

		buffer.append(" idOrigemPreLancamento: ").append(this.idOrigemPreLancamento);		
		buffer.append(" dtOrigPreLanc: ").append(this.dtOrigPreLanc);
		buffer.append(" nrOrigPreLanc: ").append(this.nrOrigPreLanc);
		buffer.append(" dmNotaLiberada: ").append(this.dmNotaLiberada);
		buffer.append(" nrLancamentoMes: ").append(this.nrLancamentoMes);
		buffer.append(" nrAnoMes: ").append(this.nrAnoMes);
		buffer.append(" dmTipoMoeda: ").append(this.dmTipoMoeda);
		buffer.append(" dtIndexador: ").append(this.dtIndexador);
		buffer.append(" vlIndEconomico: ").append(this.vlIndEconomico);
		buffer.append(" dtImportacao: ").append(this.dtImportacao);
		buffer.append(" dmLancamentoEfetivado: ").append(this.dmLancamentoEfetivado);
		buffer.append(" dtExportado: ").append(this.dtExportado);
		buffer.append(" hrExportado: ").append(this.hrExportado);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	public LocalDate getDtOrigPreLancOld() {
		return dtOrigPreLancOld;
	}

	public void setDtOrigPreLancOld(LocalDate dtOrigPreLancOld) {
		LocalDate oldValue = this.dtOrigPreLancOld;
		this.dtOrigPreLancOld = dtOrigPreLancOld;
		changeSupport.firePropertyChange("dtOrigPreLancOld", oldValue, dtOrigPreLancOld);
	}	
	
	/**
	 * Linear search that returns the first child whose sequence has the same int value as sq, or
	 * null when none does. Both sq and each child's sequence are unboxed, so a null in either
	 * raises NullPointerException.
	 */
	public PreLancamentoContabil getPreLancamento(Integer sq) {
		for (PreLancamentoContabil pre : this.preLancamentosContabeis) {
			if(pre.getSqPreLancamentoContabil().intValue() == sq.intValue()){
				return pre;
			}
		}

		return null;
	}
	
	/**
	 * Returns a new list of the children whose account, accumulation flag and entry type all equal
	 * the arguments, and the list is empty when nothing matches. equals is called on each child's
	 * own values, so a child with a null account, flag or type raises NullPointerException.
	 */
	public List<PreLancamentoContabil> getPreLancamentosContabeis(ContaContabil contaContabil, String dmAcumula, String dmTipoLancamento) {
		List<PreLancamentoContabil> pres = new ArrayList<PreLancamentoContabil>();
		for (PreLancamentoContabil preLancamentoContabil : this.preLancamentosContabeis) {
			if(preLancamentoContabil.getContaContabil().equals(contaContabil) && preLancamentoContabil.getDmAcumula().equals(dmAcumula) 
					&& preLancamentoContabil.getDmTipoLancamento().equals(dmTipoLancamento) ){
				pres.add(preLancamentoContabil);
			}
		}
		return pres;
	}	
	
	/**
	 * Adds every child's value with plain double arithmetic and returns true only when the sum is
	 * exactly 0.0, so an empty list also gives true. For example, 100.0 and -100.0 sum to 0.0 and
	 * give true. But 0.1, 0.2 and -0.3 leave about 5.6e-17 and give false.
	 */
	public boolean somaPreLancamentosEhZero(){
		Double countLancamentosZerados = 0.0;
		for (PreLancamentoContabil preLancamentoContabil : this.preLancamentosContabeis) {
			countLancamentosZerados += preLancamentoContabil.getVlLancamento();
		}
		if(countLancamentosZerados != 0.0){
			return false;
		}
		
		return true;
		
	}

	/**
	 * Adds up only children whose debit/credit type is exactly "D". Credits, and children with a
	 * null type, are skipped because the constant is on the left of equals. Each addition goes
	 * through DecimalUtil.somar, which is passed 2 together with the child's value and the running
	 * total. This method uses the getter, so with no children the result is 0.0.
	 */
	public Double getVlTotalDebitos() {
		Double vlTotal = 0.0;
		for (PreLancamentoContabil preLancamentoContabil : getPreLancamentosContabeis()) {
			if("D".equals(preLancamentoContabil.getTpDebitoCredito())){
				vlTotal = DecimalUtil.somar(2, preLancamentoContabil.getVlLancamento(),vlTotal);
			}
		}		
		return vlTotal;
	}
	
	/**
	 * True only for the exact flag "S". A null flag or any other string, including lower-case "s",
	 * gives false.
	 */
	public Boolean isLancamentoEfetivado(){
		return "S".equals(getDmLancamentoEfetivado());
	}
	
	/**
	 * Decided by dtExportado alone; hrExportado and dtExportacao play no part.
	 */
	public Boolean isLancamentoExportado() {
		return getDtExportado() != null ;
	}
	
	/**
	 * Wraps this single origin in a fixed-size list, so adding to or removing from the result
	 * throws UnsupportedOperationException.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentos(){
		return Arrays.asList(this);
	}	
	
	/**
	 * Collects, in child order, the LancamentoContabil each child is linked to and skips unlinked
	 * children; if two children share one entry, it appears twice. This method goes through the
	 * getter, so an origin without children gives an empty list rather than an exception.
	 */
	public List<LancamentoContabil> getLancamentosContabeis(){
		List<LancamentoContabil> lancamentosContabeis = new ArrayList<LancamentoContabil>();

		for (PreLancamentoContabil preLancamentoContabil : this.getPreLancamentosContabeis()) {
			if(preLancamentoContabil.getLancamentoContabil() != null){
				lancamentosContabeis.add(preLancamentoContabil.getLancamentoContabil());
			}
		}
		return lancamentosContabeis;
	}	
	
}
