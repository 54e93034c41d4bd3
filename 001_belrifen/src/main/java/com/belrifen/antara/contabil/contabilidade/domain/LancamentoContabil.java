/*
 * Holds one accounting entry as a JavaBean, and each property setter reports its change to
 * listeners registered through addPropertyChangeListener. Besides the current values, it keeps a
 * second set of previous-value fields, its indexed amounts per economic index, management-side
 * entries and counter-entries. The indexed amount for an index is found in lancamentosContabeisIdx
 * and feeds both the comparison with the management entries (isDivergente,
 * getDiferencaContabilGerencial) and the same-sign total over counter-entries
 * (getSomaTotalMesmoSinal). Those calculations iterate their lists directly, so the lists they
 * read must be set first. Identity for equals and hashCode rests only on idLancamentoContabil.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class LancamentoContabil implements Serializable, CheckTableInterface
{
	/**
	 * Starts every new instance as not selected ("N"), so code reading the selection flag through
	 * getDmSelecionada never sees null on a fresh object.
	 */
	public LancamentoContabil() {
		dmSelecionada = "N";
	}
	
	private LocalDate dtLancamento;
	private Integer  nrLancamento;
	private Integer nrLancamentoMes;
	private HistoricoPadrao historicoPadrao;
	private OrigemSistema origemSistema;
	private Empresa empresa;
	private TipoRateio tipoRateio;
	private IndiceEconomico indiceEconomico;
	
	private LancamentoContabil lancamentoContabilOrigem;
	
	private Integer nrLancamentoOrigem;
	private LocalDate dtLancamentoOrigem;
	/**
	 * Only the values "C" and "D" are tested by getSomaTotalMesmoSinal; any other value, including
	 * null, makes this entry add nothing beyond its own indexed amount there.
	 */
	private String tpDebitoCredito;
	
	/**
	 * Read by isPartida ("P") and isContraPartida ("C"); null or any other value makes both false.
	 */
	private String tpPartida;
	
	private Double   vlLancamento;
	private String   usuarioStamp;
	private Date     dataStamp;
	private String   txHistorico;
	private String   dmLancamentoEfetivado;
	private Integer  usuaIdLancamentoEfetivado;
	private String   dmTipoMoeda; 
	private Double   vlIndEconomico;
	private String   dmVariacaoCambial;
	private Integer  nrAnoMes;
	private ContaContabil contaContabil;
	private Integer  idLancamentoContabil;
	
	private LocalDate dtImportacao;
	
	private LocalDate dtExportacao;
	
	private String dmConfirmaExportacao;
	private SimNao dmAcumulaExportacao;
	/**
	 * Per-index amounts of this entry; getIndexador looks them up by IndiceEconomico and
	 * getLancamentoContabilIdx by ParametroIndexador.
	 */
	private List<LancamentoContabilIdx> lancamentosContabeisIdx;
	/**
	 * Must be non-null before isDivergente or getDiferencaContabilGerencial run, since both loop
	 * over it without a null check.
	 */
	private List<LancamentoGerencial> lancamentosGerenciais;
	private List<LogLancamentoContabil> logLancamentosContabeis;
	/**
	 * Typed as LancamentoContabilContraPartida, and distinct from
	 * lancamentosContabeisContrasPartidas below; only that other list is read by
	 * getSomaTotalMesmoSinal and filled by addLancamentoContabilContraPartida.
	 */
	private List<LancamentoContabilContraPartida> lancamentosContabeisContraPartidas;
	/**
	 * Counter-entries held as full LancamentoContabil objects; getSomaTotalMesmoSinal iterates it
	 * without a null check, so it must be set or filled through addLancamentoContabilContraPartida
	 * first.
	 */
	private List<LancamentoContabil> lancamentosContabeisContrasPartidas;
	
	// VALORES ANTERIORES
	private ContaContabil contaContabilAnterior;
	/**
	 * These previous-value fields are independent of the current ones: no setter in this class
	 * copies a current value into them, so they only change through their own setters.
	 */
	private Double vlLancamentoAnterior;
	private String tpDebitoCreditoAnterior;
	private LocalDate dtLancamentoAnterior; 
	private Integer nrAnoMesAnterior;
	private Integer nrLancamentoAnterior;
	private Integer nrLancamentoMesAnterior;
	
	
	/**
	 * Only ever turned on, by setAlterado; nothing in this class clears it, and unlike the
	 * property setters it fires no change event.
	 */
	private boolean flagAlterado;
	
	private String dmSelecionada;
	
	/**
	 * Shared by every property setter; PropertyChangeSupport skips the event when old and new
	 * values are equal and non-null, so setting the same value again notifies no one.
	 */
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
		LocalDate  oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		// Every setter follows the same pattern: keep the old value, assign, then fire with the
		// property name, which must match the field name for listeners that filter by name.
		changeSupport.firePropertyChange("dtLancamento",oldValue,dtLancamento);
	}
	public Integer getNrLancamento() {
		return nrLancamento;
	}
	public void setNrLancamento(Integer nrLancamento) {
		Integer oldValue = this.nrLancamento;
		this.nrLancamento = nrLancamento;
		changeSupport.firePropertyChange("nrLancamento",oldValue,nrLancamento);
	}
	public HistoricoPadrao getHistoricoPadrao() {
		return historicoPadrao;
	}
	public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
		HistoricoPadrao oldValue = this.historicoPadrao;
		this.historicoPadrao = historicoPadrao;
		changeSupport.firePropertyChange("historicoPadrao",oldValue,historicoPadrao);
	}
	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}
	public void setOrigemSistema(OrigemSistema origemSistema) {
		OrigemSistema oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema",oldValue,origemSistema);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	public TipoRateio getTipoRateio() {
		return tipoRateio;
	}
	public void setTipoRateio(TipoRateio tipoRateio) {
		TipoRateio  oldValue = this.tipoRateio;
		this.tipoRateio = tipoRateio;
		changeSupport.firePropertyChange("tipoRateio",oldValue,tipoRateio);
	}
	
	public Integer getNrLancamentoOrigem() {
		return nrLancamentoOrigem;
	}
	public void setNrLancamentoOrigem(Integer nrLancamentoOrigem) {
		Integer oldValue = this.nrLancamentoOrigem;
		this.nrLancamentoOrigem = nrLancamentoOrigem;
		changeSupport.firePropertyChange("nrLancamentoOrigem",oldValue,nrLancamentoOrigem);
	}
	public LocalDate getDtLancamentoOrigem() {
		return dtLancamentoOrigem;
	}
	public void setDtLancamentoOrigem(LocalDate dtLancamentoOrigem) {
		LocalDate oldValue = this.dtLancamentoOrigem;
		this.dtLancamentoOrigem = dtLancamentoOrigem;
		changeSupport.firePropertyChange("dtLancamentoOrigem",oldValue,dtLancamentoOrigem);
	}
	public String getTpPartida() {
		return tpPartida;
	}
	public void setTpPartida(String tpPartida) {
		String oldValue = this.tpPartida;
		this.tpPartida = tpPartida;
		changeSupport.firePropertyChange("tpPartida",oldValue,tpPartida);
	}
	public Double getVlLancamento() {
		return vlLancamento;
	}
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento",oldValue, vlLancamento);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
	}
	public String getTxHistorico() {
		return txHistorico;
	}
	public void setTxHistorico(String txHistorico) {
		String oldValue = this.txHistorico;
		this.txHistorico = txHistorico;
		changeSupport.firePropertyChange("txHistorico",oldValue, txHistorico);
	}
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado",oldValue, dmLancamentoEfetivado);
	}
	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}
	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado){
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico",oldValue, indiceEconomico );
	}
	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}
	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda",oldValue, dmTipoMoeda);
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico",oldValue, vlIndEconomico);
	}
	public String getDmVariacaoCambial() {
		return dmVariacaoCambial;
	}
	public void setDmVariacaoCambial(String dmVariacaoCambial) {
		String oldValue = this.dmVariacaoCambial;
		this.dmVariacaoCambial = dmVariacaoCambial;
		changeSupport.firePropertyChange("dmVariacaoCambial",oldValue, dmVariacaoCambial);
	}
	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}
	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		Integer oldValue = this.nrLancamentoMes;
		this.nrLancamentoMes = nrLancamentoMes;
		changeSupport.firePropertyChange("nrLancamentoMes",oldValue, nrLancamentoMes);
	}
	public Integer getNrAnoMes() {
		return nrAnoMes;
	}
	public void setNrAnoMes(Integer nrAnoMes) {
		Integer oldValue = this.nrAnoMes;
		this.nrAnoMes = nrAnoMes;
		changeSupport.firePropertyChange("nrAnoMes",oldValue, nrAnoMes);
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}
	public void setContaContabil(ContaContabil contaContabil) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil",oldValue, contaContabil);
	}

	public Integer getIdLancamentoContabil() {
		return idLancamentoContabil;
	}

	public void setIdLancamentoContabil(Integer idLancamentoContabil) {
		Integer oldValue = this.idLancamentoContabil;
		this.idLancamentoContabil = idLancamentoContabil;
		changeSupport.firePropertyChange("idLancamentoContabil",oldValue, idLancamentoContabil );
	}

	public LocalDate getDtImportacao() {
		return dtImportacao;
	}

	public void setDtImportacao(LocalDate dtImportacao) {
		LocalDate  oldValue = this.dtImportacao;
		this.dtImportacao = dtImportacao;
		changeSupport.firePropertyChange("dtImportacao",oldValue,dtImportacao);
	}

	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		LocalDate oldValue = this.dtExportacao;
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

	public LancamentoContabil getLancamentoContabilOrigem() {
		return lancamentoContabilOrigem;
	}

	public void setLancamentoContabilOrigem(
			LancamentoContabil lancamentoContabilOrigem) {
		LancamentoContabil oldValue = this.lancamentoContabilOrigem;
		this.lancamentoContabilOrigem = lancamentoContabilOrigem;
		changeSupport.firePropertyChange("lancamentoContabilOrigem", oldValue, lancamentoContabilOrigem);
	}
	
	

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);

	}
	
	public List<LancamentoContabilIdx> getLancamentosContabeisIdx() {
		return lancamentosContabeisIdx;
	}
	public void setLancamentosContabeisIdx(
			List<LancamentoContabilIdx> lancamentosContabeisIdx) {
		List<LancamentoContabilIdx> oldValue = this.lancamentosContabeisIdx;
		this.lancamentosContabeisIdx = lancamentosContabeisIdx;
		// For the list properties the equality check is List.equals, so replacing a list with
		// another holding equal elements in the same order raises no event.
		changeSupport.firePropertyChange("lancamentosContabeisIdx", oldValue, lancamentosContabeisIdx);
	}
	public List<LogLancamentoContabil> getLogLancamentosContabeis() {
		return logLancamentosContabeis;
	}
	public void setLogLancamentosContabeis(
			List<LogLancamentoContabil> logLancamentosContabeis) {
		List<LogLancamentoContabil> oldValue = this.logLancamentosContabeis;
		this.logLancamentosContabeis = logLancamentosContabeis;
		changeSupport.firePropertyChange("logLancamentosContabeis", oldValue, logLancamentosContabeis);
	}
	public List<LancamentoGerencial> getLancamentosGerenciais() {
		return lancamentosGerenciais;
	}
	public void setLancamentosGerenciais(
			List<LancamentoGerencial> lancamentosGerenciais) {
		List<LancamentoGerencial> oldValue = this.lancamentosGerenciais;
		this.lancamentosGerenciais = lancamentosGerenciais;
		changeSupport.firePropertyChange("lancamentosGerenciais", oldValue, lancamentosGerenciais);
	}
	
	
	public List<LancamentoContabilContraPartida> getLancamentosContabeisContraPartidas() {
		return lancamentosContabeisContraPartidas;
	}
	public void setLancamentosContabeisContraPartidas(
			List<LancamentoContabilContraPartida> lancamentosContabeisContraPartidas) {
		List<LancamentoContabilContraPartida> oldValue = this.lancamentosContabeisContraPartidas;
		this.lancamentosContabeisContraPartidas = lancamentosContabeisContraPartidas;
		changeSupport.firePropertyChange("lancamentosContabeisContraPartidas", oldValue, lancamentosContabeisContraPartidas);
	}
	
	
	
	
	public LancamentoContabilIdx getIndexador(IndiceEconomico indice)
	{	// SE NÃO HOUVER INDEXADORES, TERMINAR
		// Returns early so that JXPath is never set up for an entry with no indexed amounts; a
		// null list and an empty one give the same null result.
		if (lancamentosContabeisIdx == null || lancamentosContabeisIdx.size() == 0) {
			return null;
		}
		
		JXPathContext context = JXPathContext.newContext(this);
		// Lenient mode makes a path with no match yield null instead of throwing, which is what
		// lets the caller treat "no indexer for this index" as null.
		context.setLenient(true);
		context.getVariables().declareVariable("indice", indice);
		// JXPath selects the indexer whose parametroIndexador/indiceEconomico equals the given
		// index. getValue returns the first match, so if several indexers share the index, only
		// one is returned. When none matches, the lenient context returns null.
		LancamentoContabilIdx indexador = (LancamentoContabilIdx) context.getValue("lancamentosContabeisIdx[parametroIndexador/indiceEconomico = $indice]");
		return indexador;
	}
	

	public Double getVlLancamentoIndexador(IndiceEconomico indice) {	
		
		// A null index gives null at once, without searching the indexed amounts.
		if (indice == null) {
			return null;
		}
		LancamentoContabilIdx indexador = getIndexador(indice);
		// Null when no indexed amount matches the index, so callers that unbox this value need a
		// match for every index they pass.
		return indexador == null ? null : indexador.getVlLancamento();
	}

	@Override
	public int hashCode() {
		// Built only from the class name and the id, matching equals, which compares nothing but
		// the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				idLancamentoContabil);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof LancamentoContabil))
			return false;
		final LancamentoContabil castedObj = (LancamentoContabil) o;
		// Two entries with null ids are never equal unless they are the same object, so unsaved
		// instances in a Set or Map stay distinct even with identical field values.
		return (this.idLancamentoContabil != null && castedObj
				.getIdLancamentoContabil() != null) ? this.idLancamentoContabil
				.equals(castedObj.getIdLancamentoContabil())
				: false;
	}

	@Override
	public String toString() {
		// Lists, related objects and the previous-value fields are left out, so printing an entry
		// does not walk its associations.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LancamentoContabil: ").append(" idLancamentoContabil: ").append(
				idLancamentoContabil).append(" dtLancamento: ").append(
				dtLancamento).append(" nrLancamento: ").append(nrLancamento)
				.append(" vlLancamento: ").append(vlLancamento).append(
						" nrLancamentoOrigem: ").append(nrLancamentoOrigem)
				.append(" dtLancamentoOrigem: ").append(dtLancamentoOrigem)
				.append(" tpDebitoCredito: ").append(tpDebitoCredito).append(" tpPartida: ").append(
						tpPartida).append(" txHistorico: ").append(txHistorico)
				.append(" dmLancamentoEfetivado: ").append(
						dmLancamentoEfetivado).append(
						" usuaIdLancamentoEfetivado: ").append(
						usuaIdLancamentoEfetivado)
				.append(" dmTipoMoeda: ").append(dmTipoMoeda).append(
						" vlIndEconomico: ").append(vlIndEconomico).append(
						" dmVariacaoCambial: ").append(dmVariacaoCambial)
				.append(" nrLancamentoMes: ").append(nrLancamentoMes).append(
						" nrAnoMes: ").append(nrAnoMes).append(
						" usuarioStamp: ").append(usuarioStamp).append(
						" dataStamp: ").append(dataStamp).append("]");
		return buffer.toString();
	}

	public ContaContabil getContaContabilAnterior() {
		return contaContabilAnterior;
	}

	public void setContaContabilAnterior(ContaContabil contaContabilAnterior) {
		ContaContabil oldValue = this.contaContabilAnterior;
		this.contaContabilAnterior = contaContabilAnterior;
		changeSupport.firePropertyChange("contaContabilAnterior", oldValue, contaContabilAnterior);
	}

	public Double getVlLancamentoAnterior() {
		return vlLancamentoAnterior;
	}

	public void setVlLancamentoAnterior(Double vlLancamentoAnterior) {
		Double oldValue = this.vlLancamentoAnterior;
		this.vlLancamentoAnterior = vlLancamentoAnterior;
		changeSupport.firePropertyChange("vlLancamentoAnterior", oldValue, vlLancamentoAnterior);
	}

	public String getTpDebitoCreditoAnterior() {
		return tpDebitoCreditoAnterior;
	}

	public void setTpDebitoCreditoAnterior(String tpDebitoCreditoAnterior) {
		String oldValue = this.tpDebitoCreditoAnterior;
		this.tpDebitoCreditoAnterior = tpDebitoCreditoAnterior;
		changeSupport.firePropertyChange("tpDebitoCreditoAnterior", oldValue, tpDebitoCreditoAnterior);
	}

	public LocalDate getDtLancamentoAnterior() {
		return dtLancamentoAnterior;
	}

	public void setDtLancamentoAnterior(LocalDate dtLancamentoAnterior) {
		LocalDate oldValue = this.dtLancamentoAnterior;
		this.dtLancamentoAnterior = dtLancamentoAnterior;
		changeSupport.firePropertyChange("dtLancamentoAnterior", oldValue, dtLancamentoAnterior);
	}

	public Integer getNrAnoMesAnterior() {
		return nrAnoMesAnterior;
	}

	public void setNrAnoMesAnterior(Integer nrAnoMesAnterior) {
		Integer oldValue = this.nrAnoMesAnterior;
		this.nrAnoMesAnterior = nrAnoMesAnterior;
		changeSupport.firePropertyChange("nrAnoMesAnterior", oldValue, nrAnoMesAnterior);
	}

	public Integer getNrLancamentoAnterior() {
		return nrLancamentoAnterior;
	}

	public void setNrLancamentoAnterior(Integer nrLancamentoAnterior) {
		Integer oldValue = this.nrLancamentoAnterior;
		this.nrLancamentoAnterior = nrLancamentoAnterior;
		changeSupport.firePropertyChange("nrLancamentoAnterior", oldValue, nrLancamentoAnterior);
	}

	public Integer getNrLancamentoMesAnterior() {
		return nrLancamentoMesAnterior;
	}

	public void setNrLancamentoMesAnterior(Integer nrLancamentoMesAnterior) {
		Integer oldValue = this.nrLancamentoMesAnterior;
		this.nrLancamentoMesAnterior = nrLancamentoMesAnterior;
		changeSupport.firePropertyChange("nrLancamentoMesAnterior", oldValue, nrLancamentoMesAnterior);
	}

	public boolean isDivergente(IndiceEconomico indice) {
		// Missing management structure decides the result first; only otherwise is the amount
		// difference computed. Example: an amount of 100.00 against management entries summing
		// 99.99 gives 0.01, above 0.0001, so the entry counts as divergent; a difference of
		// 0.00005 would not.
		return faltaDados() || getDiferencaContabilGerencial(indice) > 0.0001;
	}
	
	/**
	 * True as soon as any management entry lacks its EstruturaGerencial; an empty list yields
	 * false.
	 */
	private boolean faltaDados() {
		for (LancamentoGerencial lancamentoGerencial : getLancamentosGerenciais() ) {
			if (lancamentoGerencial.getEstruturaGerencial() == null) {
				return true;
			}
		}
		return false;
	}

	public Double getDiferencaContabilGerencial(IndiceEconomico indice) {
		// An account whose tpEstruturaGerencial is "N" is treated as having no management side, so
		// the difference is zero and isDivergente then depends only on faltaDados.
		if (getContaContabil() != null && "N".equals(getContaContabil().getTpEstruturaGerencial())) {
			return new Double(0);
		}
		// The accounting side is the entry's raw vlLancamento, while the management side below
		// uses each entry's amount for the given index; both must be non-null because they are
		// unboxed.
		Double valor2 = getVlLancamento();
		Double valor1 = new Double(0);
		for (LancamentoGerencial lancamentoGerencial : getLancamentosGerenciais() ) {
			// Every management entry must return a non-null indexed amount here, since adding a
			// null to the running Double unboxes it.
			valor1 += lancamentoGerencial.getVlLancamentoIndexador(indice);
		}
		
		// The absolute value makes the sign of the gap irrelevant. Example: amount 500 with
		// management entries of 300 and 150 sums to 450, giving |450 - 500| = 50.
		Double valorDiferenca = new Double(Math.abs(valor1 - valor2));
		return valorDiferenca;
	}
	public List<LancamentoContabil> getLancamentosContabeisContrasPartidas() {
		return lancamentosContabeisContrasPartidas;
	}

	public void setLancamentosContabeisContrasPartidas(
			List<LancamentoContabil> lancamentosContabeisContrasPartidas) {
		List<LancamentoContabil> oldValue = this.lancamentosContabeisContrasPartidas;
		this.lancamentosContabeisContrasPartidas = lancamentosContabeisContrasPartidas;
		changeSupport.firePropertyChange("lancamentosContabeisContrasPartidas", oldValue, lancamentosContabeisContrasPartidas);
	}

	public boolean foiAlterado() {
		return flagAlterado;
	}
	
	/**
	 * Marks the entry as changed without any event; foiAlterado reports it.
	 */
	public void setAlterado() {
		flagAlterado = true;
	}

	/**
	 * Adds to this entry's indexed amount every counter-entry of the same debit/credit type, each
	 * sum going through DecimalUtil.somar with 2 decimal places. Example: a "D" entry of 100 with
	 * counter-entries "D" 50 and "C" 30 gives 150.
	 */
	public Double getSomaTotalMesmoSinal(IndiceEconomico indice) {
		Double vlTotal = new Double(0);
		
		// The starting value is this entry's own indexed amount, which may be null when no indexer
		// matches the index.
		vlTotal = getVlLancamentoIndexador(indice);
		for (LancamentoContabil lancamentoContraPartida : lancamentosContabeisContrasPartidas) {
			// Both this entry and the counter-entry must carry the same type; entries of the
			// opposite type are skipped, as are all of them when this entry's type is neither "C"
			// nor "D".
			if ("C".equals(getTpDebitoCredito()) && "C".equals(lancamentoContraPartida.getTpDebitoCredito())) {
				vlTotal = DecimalUtil.somar(vlTotal, lancamentoContraPartida.getVlLancamentoIndexador(indice), 2);
			}
			else if ("D".equals(getTpDebitoCredito()) && "D".equals(lancamentoContraPartida.getTpDebitoCredito())) {
				vlTotal = DecimalUtil.somar(vlTotal, lancamentoContraPartida.getVlLancamentoIndexador(indice), 2);
			}
		}
		return vlTotal;
	}
	
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public void setDmAcumulaExportacao(SimNao dmAcumulaExportacao) {
		SimNao oldValue = this.dmAcumulaExportacao;
		this.dmAcumulaExportacao = dmAcumulaExportacao; 
		changeSupport.firePropertyChange("dmAcumulaExportacao", oldValue, dmAcumulaExportacao);
	}
	
	public SimNao getDmAcumulaExportacao() {
		return dmAcumulaExportacao;
	}


	public Boolean isPartida() {
		return "P".equals(getTpPartida());
	}
	
	public Boolean isContraPartida() {
		return "C".equals(getTpPartida());
	}
	
	/**
	 * The four combinations below pair the entry side with the accumulation flag; when
	 * dmAcumulaExportacao is null, both the accumulating and non-accumulating variants are false.
	 */
	public Boolean isPartidaEAcumula() {
		return SimNao.SIM.equals(getDmAcumulaExportacao()) && isPartida();
	}

	public Boolean isPartidaENaoAcumula() {
		return SimNao.NAO.equals(getDmAcumulaExportacao()) && isPartida();
	}

	public boolean isContraPartidaEAcumula() {
		return SimNao.SIM.equals(getDmAcumulaExportacao()) && isContraPartida();
	}
	
	public boolean isContraPartidaENaoAcumula() {
		return SimNao.NAO.equals(getDmAcumulaExportacao()) && isContraPartida();
	}

	public LancamentoContabilIdx getLancamentoContabilIdx(ParametroIndexador parametroIndexador) {
		// Matches by ParametroIndexador.equals, unlike getIndexador, which matches by the
		// indexer's economic index through JXPath; the first match wins and the list must be
		// non-null.
		for (LancamentoContabilIdx lancamentoContabilIdx : lancamentosContabeisIdx) {
			// Each indexed amount must have a non-null ParametroIndexador, since equals is called
			// on it directly.
			if (lancamentoContabilIdx.getParametroIndexador().equals(parametroIndexador)) {
				return lancamentoContabilIdx;
			}
		}
		return null;
	}

	public void addLancamentoContabilContraPartida(LancamentoContabil lancamentoContabil) {
		// Creates the list on first use, so counter-entries can be added without calling the
		// setter; no change event is fired and duplicates are not filtered.
		if (lancamentosContabeisContrasPartidas == null) {
			lancamentosContabeisContrasPartidas = new ArrayList<LancamentoContabil>();
		}
		lancamentosContabeisContrasPartidas.add(lancamentoContabil);
	}




}
