/*
 * Holds one accounting entry as a JavaBean. It keeps dates, entry numbers, a value, debit/credit
 * and type codes, links to two LancamentoContabil objects, three child lists and a parallel set of
 * "Anterior" fields. Every setter stores the new value and then reports the old and new values
 * through one shared PropertyChangeSupport, so registered listeners track each change.
 * getIndexador searches the lancamentosContabeisIdx list with a JXPath filter on the economic
 * index, and getVlLancamentoIndexador reads the value of the match. Equality and hashing rest only
 * on idLancamentoContabil.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class LancamentoContabilContraPartida implements Serializable{
	
	
	/**
	 * Shared by every setter below, with this object as the event source. Being created at
	 * declaration, it exists before the constructor body runs, so a setter called during
	 * construction can already fire. When the bean is serialized, PropertyChangeSupport writes
	 * only those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	/**
	 * The listener receives an event from every setter, because each one fires under its own
	 * property name. Per PropertyChangeSupport, a null listener is ignored rather than rejected.
	 */
	public void addPropertyChangeListener (PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removal matches the registered instance, so the same listener object passed to
	 * addPropertyChangeListener must be given here.
	 */
	public void removePropertyChangeListener (PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Dates are Joda LocalDate values with no time or zone, so two entries on the same day compare
	 * equal whatever the time of recording.
	 */
	private org.joda.time.LocalDate dtLancamento;
	private java.lang.Integer nrLancamento;
	private java.lang.Integer nrLancamentoMes;
	private com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao historicoPadrao;
	private com.belrifen.antara.enums.OrigemContabilEnum origemContabil;
	private com.belrifen.antara.geral.domain.Empresa empresa;
	private com.belrifen.antara.contabil.contabilidade.domain.TipoRateio tipoRateio;
	private com.belrifen.antara.geral.domain.IndiceEconomico indiceEconomico;
	private LancamentoContabil lancamentoContabilOrigem;
	private LancamentoContabil lancamentoContabilPartida;
	private java.lang.Integer nrLancamentoOrigem;
	private org.joda.time.LocalDate dtLancamentoOrigem;
	private String tpDebitoCredito;
	private String tpPartida;
	private Double vlLancamento;
	private String usuarioStamp;
	/**
	 * Unlike the other dates this one is a mutable java.util.Date, and getDataStamp hands back the
	 * held reference itself. A caller that mutates it changes this bean without firing any event.
	 */
	private java.util.Date dataStamp;
	private String txHistorico;
	private String dmLancamentoEfetivado;
	private Integer usuaIdLancamentoEfetivado;
	private String dmTipoMoeda;
	private Double vlIndEconomico;
	private String dmVariacaoCambial;
	private Integer nrAnoMes;
	private com.belrifen.antara.contabil.contabilidade.domain.ContaContabil contaContabil;
	private java.lang.Integer idLancamentoContabil;
	private org.joda.time.LocalDate dtImportacao;
	private org.joda.time.LocalDate dtExportacao;
	private String dmConfirmaExportacao;
	/**
	 * These three lists start as null and stay so until their setters run; getIndexador treats a
	 * null list and an empty list alike.
	 */
	private java.util.List<LancamentoContabilIdx> lancamentosContabeisIdx;
	private java.util.List<LancamentoGerencial> lancamentosGerenciais;
	private java.util.List<LogLancamentoContabil> logLancamentosContabeis;
	
	/**
	 * A second copy of account, value, debit/credit, date, year-month and entry numbers. In this
	 * class they are reached only through their own accessors and take no part in equals, hashCode
	 * or toString.
	 */
	private ContaContabil contaContabilAnterior;
	private Double vlLancamentoAnterior;
	private String tpDebitoCreditoAnterior;
	private org.joda.time.LocalDate dtLancamentoAnterior;
	private Integer nrAnoMesAnterior;
	private java.lang.Integer nrLancamentoAnterior;
	private java.lang.Integer nrLancamentoMesAnterior;
	

	/**
	 * All fields start null; only changeSupport is initialised, by its declaration.
	 */
	public LancamentoContabilContraPartida() {
		 super ();
	}

	

	public org.joda.time.LocalDate getDtLancamento() {
		return this.dtLancamento;
	}

	/**
	 * Captures the old value before overwriting so the event can carry both. Listeners run
	 * synchronously after the field is updated, so a listener that calls getDtLancamento already
	 * sees the new date. Setting null to a date fires; setting an equal date again fires nothing,
	 * since PropertyChangeSupport skips equal non-null pairs. Two nulls still fire.
	 */
	public void setDtLancamento( org.joda.time.LocalDate dtLancamento ) {
		
		
		 org.joda.time.LocalDate oldValue = this.dtLancamento;
		 this.dtLancamento = dtLancamento;				 
		 changeSupport.firePropertyChange( "dtLancamento", oldValue, dtLancamento ); 
		
	}

	public java.lang.Integer getNrLancamento() {
		return this.nrLancamento;
	}

	/**
	 * Same pattern as setDtLancamento: the old number is kept, the field replaced, then the event
	 * fired. Example: 7 then 7 fires nothing; 7 then 8 fires with old 7 and new 8.
	 */
	public void setNrLancamento( java.lang.Integer nrLancamento ) {
		
		
		 java.lang.Integer oldValue = this.nrLancamento;
		 this.nrLancamento = nrLancamento;				 
		 changeSupport.firePropertyChange( "nrLancamento", oldValue, nrLancamento ); 
		
	}

	public com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao getHistoricoPadrao() {
		return this.historicoPadrao;
	}

	/**
	 * The event carries object references. Whether a replacement "changes" depends on
	 * HistoricoPadrao.equals, so an equal but distinct instance fires no event.
	 */
	public void setHistoricoPadrao( com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao historicoPadrao ) {
		
		
		 com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao oldValue = this.historicoPadrao;
		 this.historicoPadrao = historicoPadrao;				 
		 changeSupport.firePropertyChange( "historicoPadrao", oldValue, historicoPadrao ); 
		
	}

	public com.belrifen.antara.enums.OrigemContabilEnum getOrigemContabil() {
		return this.origemContabil;
	}

	public void setOrigemContabil( com.belrifen.antara.enums.OrigemContabilEnum origemContabil ) {
		
		
		 com.belrifen.antara.enums.OrigemContabilEnum oldValue = this.origemContabil;
		 this.origemContabil = origemContabil;				 
		 changeSupport.firePropertyChange( "origemContabil", oldValue, origemContabil ); 
		
	}

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa( com.belrifen.antara.geral.domain.Empresa empresa ) {
		
		
		 com.belrifen.antara.geral.domain.Empresa oldValue = this.empresa;
		 this.empresa = empresa;				 
		 changeSupport.firePropertyChange( "empresa", oldValue, empresa ); 
		
	}

	public com.belrifen.antara.contabil.contabilidade.domain.TipoRateio getTipoRateio() {
		return this.tipoRateio;
	}

	public void setTipoRateio( com.belrifen.antara.contabil.contabilidade.domain.TipoRateio tipoRateio ) {
		
		
		 com.belrifen.antara.contabil.contabilidade.domain.TipoRateio oldValue = this.tipoRateio;
		 this.tipoRateio = tipoRateio;				 
		 changeSupport.firePropertyChange( "tipoRateio", oldValue, tipoRateio ); 
		
	}

	public java.lang.Integer getNrLancamentoOrigem() {
		return this.nrLancamentoOrigem;
	}

	public void setNrLancamentoOrigem( java.lang.Integer nrLancamentoOrigem ) {
		
		
		 java.lang.Integer oldValue = this.nrLancamentoOrigem;
		 this.nrLancamentoOrigem = nrLancamentoOrigem;				 
		 changeSupport.firePropertyChange( "nrLancamentoOrigem", oldValue, nrLancamentoOrigem ); 
		
	}

	public org.joda.time.LocalDate getDtLancamentoOrigem() {
		return this.dtLancamentoOrigem;
	}

	public void setDtLancamentoOrigem( org.joda.time.LocalDate dtLancamentoOrigem ) {
		
		
		 org.joda.time.LocalDate oldValue = this.dtLancamentoOrigem;
		 this.dtLancamentoOrigem = dtLancamentoOrigem;				 
		 changeSupport.firePropertyChange( "dtLancamentoOrigem", oldValue, dtLancamentoOrigem ); 
		
	}

	public String getTpPartida() {
		return this.tpPartida;
	}

	public void setTpPartida( String tpPartida ) {
		
		
		 String oldValue = this.tpPartida;
		 this.tpPartida = tpPartida;				 
		 changeSupport.firePropertyChange( "tpPartida", oldValue, tpPartida ); 
		
	}

	public Double getVlLancamento() {
		return this.vlLancamento;
	}

	/**
	 * Equality is Double.equals. Example: 10.0 over 10.0 fires nothing, but 0.0 over -0.0 fires,
	 * because Double.equals tells the two zeros apart.
	 */
	public void setVlLancamento( Double vlLancamento ) {
		
		
		 Double oldValue = this.vlLancamento;
		 this.vlLancamento = vlLancamento;				 
		 changeSupport.firePropertyChange( "vlLancamento", oldValue, vlLancamento ); 
		
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp( String usuarioStamp ) {
		
		
		 String oldValue = this.usuarioStamp;
		 this.usuarioStamp = usuarioStamp;				 
		 changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp ); 
		
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * The Date is stored by reference, not copied. Later mutations through the caller's reference
	 * alter this field silently.
	 */
	public void setDataStamp( java.util.Date dataStamp ) {
		
		
		 java.util.Date oldValue = this.dataStamp;
		 this.dataStamp = dataStamp;				 
		 changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp ); 
		
	}

	public String getTxHistorico() {
		return this.txHistorico;
	}

	public void setTxHistorico( String txHistorico ) {
		
		
		 String oldValue = this.txHistorico;
		 this.txHistorico = txHistorico;				 
		 changeSupport.firePropertyChange( "txHistorico", oldValue, txHistorico ); 
		
	}

	public String getDmLancamentoEfetivado() {
		return this.dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado( String dmLancamentoEfetivado ) {
		
		
		 String oldValue = this.dmLancamentoEfetivado;
		 this.dmLancamentoEfetivado = dmLancamentoEfetivado;				 
		 changeSupport.firePropertyChange( "dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado ); 
		
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return this.usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado( Integer usuaIdLancamentoEfetivado ) {
		
		
		 Integer oldValue = this.usuaIdLancamentoEfetivado;
		 this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;				 
		 changeSupport.firePropertyChange( "usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado ); 
		
	}

	public com.belrifen.antara.geral.domain.IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico( com.belrifen.antara.geral.domain.IndiceEconomico indiceEconomico ) {
		
		
		 com.belrifen.antara.geral.domain.IndiceEconomico oldValue = this.indiceEconomico;
		 this.indiceEconomico = indiceEconomico;				 
		 changeSupport.firePropertyChange( "indiceEconomico", oldValue, indiceEconomico ); 
		
	}

	public String getDmTipoMoeda() {
		return this.dmTipoMoeda;
	}

	public void setDmTipoMoeda( String dmTipoMoeda ) {
		
		
		 String oldValue = this.dmTipoMoeda;
		 this.dmTipoMoeda = dmTipoMoeda;				 
		 changeSupport.firePropertyChange( "dmTipoMoeda", oldValue, dmTipoMoeda ); 
		
	}

	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico( Double vlIndEconomico ) {
		
		
		 Double oldValue = this.vlIndEconomico;
		 this.vlIndEconomico = vlIndEconomico;				 
		 changeSupport.firePropertyChange( "vlIndEconomico", oldValue, vlIndEconomico ); 
		
	}

	public String getDmVariacaoCambial() {
		return this.dmVariacaoCambial;
	}

	public void setDmVariacaoCambial( String dmVariacaoCambial ) {
		
		
		 String oldValue = this.dmVariacaoCambial;
		 this.dmVariacaoCambial = dmVariacaoCambial;				 
		 changeSupport.firePropertyChange( "dmVariacaoCambial", oldValue, dmVariacaoCambial ); 
		
	}

	public java.lang.Integer getNrLancamentoMes() {
		return this.nrLancamentoMes;
	}

	/**
	 * Kept apart from nrLancamento. Each has its own setter and event name, so setting one never
	 * updates the other.
	 */
	public void setNrLancamentoMes( java.lang.Integer nrLancamentoMes ) {
		
		
		 java.lang.Integer oldValue = this.nrLancamentoMes;
		 this.nrLancamentoMes = nrLancamentoMes;				 
		 changeSupport.firePropertyChange( "nrLancamentoMes", oldValue, nrLancamentoMes ); 
		
	}

	public Integer getNrAnoMes() {
		return this.nrAnoMes;
	}

	/**
	 * Stored as given; nothing here checks its range or ties it to dtLancamento.
	 */
	public void setNrAnoMes( Integer nrAnoMes ) {
		
		
		 Integer oldValue = this.nrAnoMes;
		 this.nrAnoMes = nrAnoMes;				 
		 changeSupport.firePropertyChange( "nrAnoMes", oldValue, nrAnoMes ); 
		
	}

	public com.belrifen.antara.contabil.contabilidade.domain.ContaContabil getContaContabil() {
		return this.contaContabil;
	}

	/**
	 * Replacing the account fires an event here. contaContabilAnterior is not touched, so a caller
	 * that wants the earlier account kept must set it separately.
	 */
	public void setContaContabil( com.belrifen.antara.contabil.contabilidade.domain.ContaContabil contaContabil ) {
		
		
		 com.belrifen.antara.contabil.contabilidade.domain.ContaContabil oldValue = this.contaContabil;
		 this.contaContabil = contaContabil;				 
		 changeSupport.firePropertyChange( "contaContabil", oldValue, contaContabil ); 
		
	}

	public java.lang.Integer getIdLancamentoContabil() {
		return this.idLancamentoContabil;
	}

	/**
	 * This id is the whole identity used by equals and hashCode. Changing it after the object has
	 * been put in a HashSet or used as a HashMap key leaves it under its old hash, and lookups
	 * then fail to find it.
	 */
	public void setIdLancamentoContabil( java.lang.Integer idLancamentoContabil ) {
		
		
		 java.lang.Integer oldValue = this.idLancamentoContabil;
		 this.idLancamentoContabil = idLancamentoContabil;				 
		 changeSupport.firePropertyChange( "idLancamentoContabil", oldValue, idLancamentoContabil ); 
		
	}

	public org.joda.time.LocalDate getDtImportacao() {
		return this.dtImportacao;
	}

	public void setDtImportacao( org.joda.time.LocalDate dtImportacao ) {
		
		
		 org.joda.time.LocalDate oldValue = this.dtImportacao;
		 this.dtImportacao = dtImportacao;				 
		 changeSupport.firePropertyChange( "dtImportacao", oldValue, dtImportacao ); 
		
	}

	public org.joda.time.LocalDate getDtExportacao() {
		return this.dtExportacao;
	}

	public void setDtExportacao( org.joda.time.LocalDate dtExportacao ) {
		
		
		 org.joda.time.LocalDate oldValue = this.dtExportacao;
		 this.dtExportacao = dtExportacao;				 
		 changeSupport.firePropertyChange( "dtExportacao", oldValue, dtExportacao ); 
		
	}

	public String getDmConfirmaExportacao() {
		return this.dmConfirmaExportacao;
	}

	public void setDmConfirmaExportacao( String dmConfirmaExportacao ) {
		
		
		 String oldValue = this.dmConfirmaExportacao;
		 this.dmConfirmaExportacao = dmConfirmaExportacao;				 
		 changeSupport.firePropertyChange( "dmConfirmaExportacao", oldValue, dmConfirmaExportacao ); 
		
	}

	public LancamentoContabil getLancamentoContabilOrigem() {
		return this.lancamentoContabilOrigem;
	}

	public void setLancamentoContabilOrigem( LancamentoContabil lancamentoContabilOrigem ) {
		
		
		 LancamentoContabil oldValue = this.lancamentoContabilOrigem;
		 this.lancamentoContabilOrigem = lancamentoContabilOrigem;				 
		 changeSupport.firePropertyChange( "lancamentoContabilOrigem", oldValue, lancamentoContabilOrigem ); 
		
	}

	public LancamentoContabil getLancamentoContabilPartida() {
		return this.lancamentoContabilPartida;
	}

	/**
	 * Only the reference is replaced. The LancamentoContabil given is not told about this object,
	 * so any back-link must be kept in step by the caller.
	 */
	public void setLancamentoContabilPartida( LancamentoContabil lancamentoContabilPartida ) {
		
		
		 LancamentoContabil oldValue = this.lancamentoContabilPartida;
		 this.lancamentoContabilPartida = lancamentoContabilPartida;				 
		 changeSupport.firePropertyChange( "lancamentoContabilPartida", oldValue, lancamentoContabilPartida ); 
		
	}

	public String getTpDebitoCredito() {
		return this.tpDebitoCredito;
	}

	/**
	 * Stored as a plain String with no check of allowed values. The event fires only when the text
	 * differs by String.equals, so a change in case alone still fires.
	 */
	public void setTpDebitoCredito( String tpDebitoCredito ) {
		
		
		 String oldValue = this.tpDebitoCredito;
		 this.tpDebitoCredito = tpDebitoCredito;				 
		 changeSupport.firePropertyChange( "tpDebitoCredito", oldValue, tpDebitoCredito ); 
		
	}

	
	public java.util.List<LancamentoContabilIdx> getLancamentosContabeisIdx() {
		return this.lancamentosContabeisIdx;
	}

	/**
	 * Only replacing the list fires an event. Adding to or removing from the current list fires
	 * nothing, and setting the same list instance again fires nothing because old and new are
	 * equal. The new list is what getIndexador queries from then on.
	 */
	public void setLancamentosContabeisIdx( java.util.List<LancamentoContabilIdx> lancamentosContabeisIdx ) {
		
		
		 java.util.List<LancamentoContabilIdx> oldValue = this.lancamentosContabeisIdx;
		 this.lancamentosContabeisIdx = lancamentosContabeisIdx;				 
		 changeSupport.firePropertyChange( "lancamentosContabeisIdx", oldValue, lancamentosContabeisIdx ); 
		
	}

	public java.util.List<LogLancamentoContabil> getLogLancamentosContabeis() {
		return this.logLancamentosContabeis;
	}

	/**
	 * Same rules as the other list setters: the reference is stored as given, and changes inside
	 * the list are not reported.
	 */
	public void setLogLancamentosContabeis( java.util.List<LogLancamentoContabil> logLancamentosContabeis ) {
		
		
		 java.util.List<LogLancamentoContabil> oldValue = this.logLancamentosContabeis;
		 this.logLancamentosContabeis = logLancamentosContabeis;				 
		 changeSupport.firePropertyChange( "logLancamentosContabeis", oldValue, logLancamentosContabeis );  
		
	}

	public java.util.List<LancamentoGerencial> getLancamentosGerenciais() {
		return this.lancamentosGerenciais;
	}

	public void setLancamentosGerenciais( java.util.List<LancamentoGerencial> lancamentosGerenciais ) {
		
		
		 java.util.List<LancamentoGerencial> oldValue = this.lancamentosGerenciais;
		 this.lancamentosGerenciais = lancamentosGerenciais;				 
		 changeSupport.firePropertyChange( "lancamentosGerenciais", oldValue, lancamentosGerenciais ); 
		
	}
	
	/**
	 * Returns the child index entry whose parametroIndexador/indiceEconomico matches the given
	 * index, or null. The early return skips building a JXPath context when there is nothing to
	 * search.
	 */
	public LancamentoContabilIdx getIndexador(IndiceEconomico indice) {

		if (this.lancamentosContabeisIdx == null || this.lancamentosContabeisIdx.size() == 0) {
			return null;
		}

		// The context is rooted on this bean, so the path step lancamentosContabeisIdx resolves
		// through getLancamentosContabeisIdx and walks each element of the list.
		JXPathContext context = JXPathContext.newContext(this);
		// Lenient mode makes a path that cannot be resolved, such as an element whose
		// parametroIndexador is null, give null instead of throwing.
		context.setLenient(true);
		// Binding the index as $indice lets the XPath filter compare against the object itself
		// rather than a text form of it.
		context.getVariables().declareVariable("indice", indice);
		// When several elements match, getValue yields only the first one. When none match,
		// the lenient context returns null.
		LancamentoContabilIdx indexador = (LancamentoContabilIdx) context.getValue("lancamentosContabeisIdx[parametroIndexador/indiceEconomico = $indice]");

		return indexador;

	}
	
	/**
	 * Guards a null index before the lookup, then maps a missing match to null. Example: with no
	 * index entries it returns null; with one entry for this index holding 150.0, it returns
	 * 150.0.
	 */
	public Double getVlLancamentoIndexador(IndiceEconomico indice) {

		if (indice == null) {
			return null;
		}

		LancamentoContabilIdx indexador = this.getIndexador(indice);

		// The value comes from the matched LancamentoContabilIdx, not from this bean's own
		// vlLancamento.
		return indexador == null ? null : indexador.getVlLancamento();

	}
	

	/**
	 * Combines the class name with idLancamentoContabil through BeanUtils.calculateHashcode.
	 * Objects that are equal share an id and therefore a hash, and the hash moves whenever the id
	 * is set.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idLancamentoContabil);
	}

	/**
	 * Identity is checked first, so an object always equals itself even while its id is null.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof LancamentoContabilContraPartida)) {
			return false;
		}

		LancamentoContabilContraPartida castedObj = (LancamentoContabilContraPartida) o;

		// A missing id on either side makes the objects unequal. Example: ids 5 and 5 give true, 5
		// and null give false, and two distinct objects both with a null id give false even when
		// every other field matches.
		if (this.idLancamentoContabil == null || castedObj.getIdLancamentoContabil() == null) {
			return false;
		}

		return this.idLancamentoContabil.equals(castedObj.getIdLancamentoContabil());
	}


	/**
	 * Lists only scalar fields. Related objects and the child lists are left out, so their
	 * toString methods are never called from here. Null fields print as "null" through
	 * StringBuffer.append.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LancamentoContabil: ");
		buffer.append(" idLancamentoContabil: ").append(this.idLancamentoContabil);
		buffer.append(" dtLancamento: ").append(this.dtLancamento);
		buffer.append(" nrLancamento: ").append(this.nrLancamento);
		buffer.append(" vlLancamento: ").append(this.vlLancamento);
		buffer.append(" nrLancamentoOrigem: ").append(this.nrLancamentoOrigem);
		buffer.append(" dtLancamentoOrigem: ").append(this.dtLancamentoOrigem);
		buffer.append(" tpDebitoCredito: ").append(this.tpDebitoCredito);
		buffer.append(" tpPartida: ").append(this.tpPartida);
		buffer.append(" txHistorico: ").append(this.txHistorico);
		buffer.append(" dmLancamentoEfetivado: ").append(this.dmLancamentoEfetivado);
		buffer.append(" usuaIdLancamentoEfetivado: ").append(this.usuaIdLancamentoEfetivado);
		buffer.append(" dmTipoMoeda: ").append(this.dmTipoMoeda);
		buffer.append(" vlIndEconomico: ").append(this.vlIndEconomico);
		buffer.append(" dmVariacaoCambial: ").append(this.dmVariacaoCambial);
		buffer.append(" nrLancamentoMes: ").append(this.nrLancamentoMes);
		buffer.append(" nrAnoMes: ").append(this.nrAnoMes);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}



	public ContaContabil getContaContabilAnterior() {
		return contaContabilAnterior;
	}



	/**
	 * Sets the earlier account. Like the other "Anterior" setters it fires its own event name and
	 * does not read or change contaContabil.
	 */
	public void setContaContabilAnterior(ContaContabil contaContabilAnterior) {
		ContaContabil oldValue = this.contaContabilAnterior;
		 this.contaContabilAnterior = contaContabilAnterior;				 
		 changeSupport.firePropertyChange( "contaContabilAnterior", oldValue, contaContabilAnterior );
	}



	public Double getVlLancamentoAnterior() {
		return vlLancamentoAnterior;
	}



	/**
	 * Set independently of vlLancamento. Nothing here copies the current value into this field, so
	 * callers must do that before overwriting.
	 */
	public void setVlLancamentoAnterior(Double vlLancamentoAnterior) {
		Double oldValue = this.vlLancamentoAnterior;
		 this.vlLancamentoAnterior = vlLancamentoAnterior;				 
		 changeSupport.firePropertyChange( "vlLancamentoAnterior", oldValue, vlLancamentoAnterior );
	}



	public String getTpDebitoCreditoAnterior() {
		return tpDebitoCreditoAnterior;
	}



	public void setTpDebitoCreditoAnterior(String tpDebitoCreditoAnterior) {
		String oldValue = this.tpDebitoCreditoAnterior;
		 this.tpDebitoCreditoAnterior = tpDebitoCreditoAnterior;				 
		 changeSupport.firePropertyChange( "tpDebitoCreditoAnterior", oldValue, tpDebitoCreditoAnterior );
	}



	public LocalDate getDtLancamentoAnterior() {
		return dtLancamentoAnterior;
	}



	/**
	 * Holds a Joda LocalDate like dtLancamento, but it fires under its own event name, so
	 * listeners can tell the two dates apart.
	 */
	public void setDtLancamentoAnterior(LocalDate dtLancamentoAnterior) {
		LocalDate oldValue = this.dtLancamentoAnterior;
		 this.dtLancamentoAnterior = dtLancamentoAnterior;				 
		 changeSupport.firePropertyChange( "dtLancamentoAnterior", oldValue, dtLancamentoAnterior );
	}



	public Integer getNrAnoMesAnterior() {
		return nrAnoMesAnterior;
	}



	/**
	 * Fires "nrAnoMesAnterior", separate from "nrAnoMes". A listener watching one name does not
	 * hear changes to the other.
	 */
	public void setNrAnoMesAnterior(Integer nrAnoMesAnterior) {
		Integer oldValue = this.nrAnoMesAnterior;
		 this.nrAnoMesAnterior = nrAnoMesAnterior;				 
		 changeSupport.firePropertyChange( "nrAnoMesAnterior", oldValue, nrAnoMesAnterior );
	}



	public Integer getNrLancamentoAnterior() {
		return nrLancamentoAnterior;
	}



	public void setNrLancamentoAnterior(Integer nrLancamentoAnterior) {
		Integer oldValue = this.nrLancamentoAnterior;
		 this.nrLancamentoAnterior = nrLancamentoAnterior;				 
		 changeSupport.firePropertyChange( "nrLancamentoAnterior", oldValue, nrLancamentoAnterior );
	}



	public Integer getNrLancamentoMesAnterior() {
		return nrLancamentoMesAnterior;
	}



	/**
	 * The last of the "Anterior" pair setters. Old and new are compared by Integer.equals, so
	 * setting 3 over 3 fires nothing.
	 */
	public void setNrLancamentoMesAnterior(Integer nrLancamentoMesAnterior) {
		Integer oldValue = this.nrLancamentoMesAnterior;
		 this.nrLancamentoMesAnterior = nrLancamentoMesAnterior;				 
		 changeSupport.firePropertyChange( "nrLancamentoMesAnterior", oldValue, nrLancamentoMesAnterior );
	}
 
	
	
}
