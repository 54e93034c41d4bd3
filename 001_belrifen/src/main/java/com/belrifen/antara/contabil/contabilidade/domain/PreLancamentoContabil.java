/*
 * Holds one pending accounting entry line: its value, debit/credit flag, entry-type and
 * accumulation flags, and links to its account, company, origin, and per-indexer value rows. Each
 * setter except setIdSugestaoContabilConta reports the old and new value to listeners through the
 * shared changeSupport. The lookup methods scan preLancamentosContabeisIdx for the row matching an
 * indexer or economic index. populaValores copies the matching row's values into this entry's own
 * vlLancamento and vlIndEconomico. getContrasPartidas walks the origin's entry list for entries
 * that point back to this one.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreLancamentoContabil implements Serializable {

	/**
	 * Identity key: equals and hashCode rest only on this value, so an instance with a null id
	 * equals nothing but itself.
	 */
	private java.lang.Integer idPreLancamentoContabil;
	private	java.util.Date dataStamp;
	private String usuarioStamp;
	
	private java.lang.Integer sqPreLancamentoContabil; 
	private java.lang.Double vlLancamento; 
	/**
	 * Compared against "S" and "N" by the partida/contrapartida predicates; any other value, null
	 * included, matches neither.
	 */
	private java.lang.String dmAcumula; 
	private java.lang.String txHistorico; 
	/**
	 * Read as "C" or not "C" by inverteTpDebitoCredito, so any value other than "C" counts as the
	 * non-credit side there.
	 */
	private java.lang.String tpDebitoCredito; 
	/**
	 * The predicates below treat "P" as partida and "C" as contrapartida.
	 */
	private java.lang.String dmTipoLancamento; 
	private java.lang.String dmLancamentoEfetivado;
	private java.lang.Integer usuaIdLancamentoEfetivado;
	private java.lang.Double vlIndEconomico;	
	private java.lang.String dmVariacaoCambial; 	
	private SimNao dmAcumulaExportacao;
	
	private HistoricoPadrao historicoPadrao;
	private Empresa empresa;
	private ValorContabil valorContabil;
	private ContaContabil contaContabil;
	private OrigemPreLancamento origemPreLancamento;
	/**
	 * getContrasPartidas finds counter-entries by comparing this reference with ==, so it must
	 * point to the very instance held in the origin's list.
	 */
	private PreLancamentoContabil preLancamentoContabilOrigem;
	private LancamentoContabil lancamentoContabil;
	private TipoRateio tipoRateio;
	
	/**
	 * Created on first addPreLancamentoGerencial when null; the lookups and
	 * getValorSomadoDaListaGerencial accept a null list.
	 */
	private List<PreLancamentoGerencial> preLancamentosGerenciais;
	private List<PreLancamentoContabilIdx> preLancamentosContabeisIdx;
	/**
	 * Its setter fires no property change event, unlike the other setters.
	 */
	private Integer idSugestaoContabilConta;

	/**
	 * Fires only on real changes: PropertyChangeSupport skips the event when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PreLancamentoContabil() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public HistoricoPadrao getHistoricoPadrao() {
		return this.historicoPadrao;
	}

	public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
		HistoricoPadrao oldValue = this.historicoPadrao;
		this.historicoPadrao = historicoPadrao;
		changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
	}

	public java.lang.Integer getSqPreLancamentoContabil() {
		return this.sqPreLancamentoContabil;
	}

	public void setSqPreLancamentoContabil(java.lang.Integer sqPreLancamentoContabil) {
		java.lang.Integer oldValue = this.sqPreLancamentoContabil;
		this.sqPreLancamentoContabil = sqPreLancamentoContabil;
		changeSupport.firePropertyChange("sqPreLancamentoContabil", oldValue, sqPreLancamentoContabil);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public java.lang.Double getVlLancamento() {
		return this.vlLancamento;
	}

	public void setVlLancamento(java.lang.Double vlLancamento) {
		java.lang.Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public java.lang.String getDmAcumula() {
		return this.dmAcumula;
	}

	public void setDmAcumula(java.lang.String dmAcumula) {
		java.lang.String oldValue = this.dmAcumula;
		this.dmAcumula = dmAcumula;
		changeSupport.firePropertyChange("dmAcumula", oldValue, dmAcumula);
	}

	public java.lang.String getTxHistorico() {
		return this.txHistorico;
	}

	public void setTxHistorico(java.lang.String txHistorico) {
		java.lang.String oldValue = this.txHistorico;
		this.txHistorico = txHistorico;
		changeSupport.firePropertyChange("txHistorico", oldValue, txHistorico);
	}

	public java.lang.String getTpDebitoCredito() {
		return this.tpDebitoCredito;
	}

	public void setTpDebitoCredito(java.lang.String tpDebitoCredito) {
		java.lang.String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}

	public java.util.Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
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

	public java.lang.String getDmTipoLancamento() {
		return this.dmTipoLancamento;
	}

	public void setDmTipoLancamento(java.lang.String dmTipoLancamento) {
		java.lang.String oldValue = this.dmTipoLancamento;
		this.dmTipoLancamento = dmTipoLancamento;
		changeSupport.firePropertyChange("dmTipoLancamento", oldValue, dmTipoLancamento);
	}

	public java.lang.String getDmLancamentoEfetivado() {
		return this.dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(java.lang.String dmLancamentoEfetivado) {
		java.lang.String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public java.lang.Integer getUsuaIdLancamentoEfetivado() {
		return this.usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(java.lang.Integer usuaIdLancamentoEfetivado) {
		java.lang.Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

	public java.lang.Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico(java.lang.Double vlIndEconomico) {
		java.lang.Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public ValorContabil getValorContabil() {
		return this.valorContabil;
	}

	public void setValorContabil(ValorContabil valorContabil) {
		ValorContabil oldValue = this.valorContabil;
		this.valorContabil = valorContabil;
		changeSupport.firePropertyChange("valorContabil", oldValue, valorContabil);
	}

	public java.lang.String getDmVariacaoCambial() {
		return this.dmVariacaoCambial;
	}

	public void setDmVariacaoCambial(java.lang.String dmVariacaoCambial) {
		java.lang.String oldValue = this.dmVariacaoCambial;
		this.dmVariacaoCambial = dmVariacaoCambial;
		changeSupport.firePropertyChange("dmVariacaoCambial", oldValue, dmVariacaoCambial);
	}

	public ContaContabil getContaContabil() {
		return this.contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	public java.lang.Integer getIdPreLancamentoContabil() {
		return this.idPreLancamentoContabil;
	}

	public void setIdPreLancamentoContabil(java.lang.Integer idPreLancamentoContabil) {
		java.lang.Integer oldValue = this.idPreLancamentoContabil;
		this.idPreLancamentoContabil = idPreLancamentoContabil;
		changeSupport.firePropertyChange("idPreLancamentoContabil", oldValue, idPreLancamentoContabil);
	}
	
	public OrigemPreLancamento getOrigemPreLancamento() {
		return this.origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		OrigemPreLancamento oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}
	
	public PreLancamentoContabil getPreLancamentoContabilOrigem() {
		return this.preLancamentoContabilOrigem;
	}

	public void setPreLancamentoContabilOrigem(	PreLancamentoContabil preLancamentoContabilOrigem) {
		PreLancamentoContabil oldValue = this.preLancamentoContabilOrigem;
		this.preLancamentoContabilOrigem = preLancamentoContabilOrigem;
		changeSupport.firePropertyChange(	"preLancamentoContabilOrigem", oldValue, preLancamentoContabilOrigem);
	}
	
	public LancamentoContabil getLancamentoContabil() {
		return this.lancamentoContabil;
	}

	public void setLancamentoContabil(LancamentoContabil lancamentoContabil) {
		LancamentoContabil oldValue = this.lancamentoContabil;
		this.lancamentoContabil = lancamentoContabil;
		changeSupport.firePropertyChange("lancamentoContabil", oldValue, lancamentoContabil);
	}
	
	public TipoRateio getTipoRateio() {
		return this.tipoRateio;
	}

	public void setTipoRateio(TipoRateio tipoRateio) {
		TipoRateio oldValue = this.tipoRateio;
		this.tipoRateio = tipoRateio;
		changeSupport.firePropertyChange("tipoRateio", oldValue, tipoRateio);
	}
	
	public List<PreLancamentoGerencial> getPreLancamentosGerenciais() {
		return this.preLancamentosGerenciais;
	}

	public void setPreLancamentosGerenciais(
			List<PreLancamentoGerencial> preLancamentosGerenciais) {
		List<PreLancamentoGerencial> oldValue = this.preLancamentosGerenciais;
		this.preLancamentosGerenciais = preLancamentosGerenciais;
		// The event carries the list references; items added later through
		// addPreLancamentoGerencial fire no event.
		changeSupport.firePropertyChange("preLancamentosGerenciais", oldValue, preLancamentosGerenciais);
	}
	
	public List<PreLancamentoContabilIdx> getPreLancamentosContabeisIdx() {
		return this.preLancamentosContabeisIdx;
	}
	
	/**
	 * Creates the list lazily on the first call, so a null list is never passed to add; no
	 * property change event is fired.
	 */
	public void addPreLancamentoGerencial(PreLancamentoGerencial e) {
		
		if(this.preLancamentosGerenciais== null) {
			this.preLancamentosGerenciais= new ArrayList<PreLancamentoGerencial>();
		}
		
		this.preLancamentosGerenciais.add(e);
		
		
	}

	/**
	 * Returns the first row whose ParametroIndexador equals the argument, or null when the list is
	 * null or nothing matches; each row needs a non-null parametroIndexador.
	 */
	public PreLancamentoContabilIdx getPreLancamentoContabilIdx(ParametroIndexador parametroIndexador) {

		if (getPreLancamentosContabeisIdx() != null) {
			for (PreLancamentoContabilIdx idx : getPreLancamentosContabeisIdx()) {
				if (idx.getParametroIndexador().equals(parametroIndexador)) {

					return idx;

				}
			}
		}

		return null;
	}
	
	/**
	 * Matches on IndiceEconomico.equals of the row's indexer, whereas getIndexador matches on the
	 * index id, so the two can differ for separate instances carrying the same id.
	 */
	public PreLancamentoContabilIdx getPreLancamentoContabilIdx(IndiceEconomico indiceEconomico) {

		if (getPreLancamentosContabeisIdx() != null) {
			for (PreLancamentoContabilIdx idx : getPreLancamentosContabeisIdx()) {
				if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {

					return idx;

				}
			}
		}

		return null;
	}
	
	public void setPreLancamentosContabeisIdx( List<PreLancamentoContabilIdx> preLancamentosContabeisIdx) {
		List<PreLancamentoContabilIdx> oldValue = this.preLancamentosContabeisIdx;
		this.preLancamentosContabeisIdx = preLancamentosContabeisIdx;
		changeSupport.firePropertyChange("preLancamentosContabeisIdx", oldValue, preLancamentosContabeisIdx);
	}
	
	/**
	 * Compares index ids with equals, so a different IndiceEconomico instance with the same id
	 * still matches; the argument must be non-null, and a null or empty list returns null before
	 * any comparison.
	 */
	public PreLancamentoContabilIdx getIndexador(IndiceEconomico indice) {
		
		if (     preLancamentosContabeisIdx  != null && preLancamentosContabeisIdx.size() != 0) {
		
			PreLancamentoContabilIdx indexador = null;
			
			for (PreLancamentoContabilIdx preLancContabilIdx : preLancamentosContabeisIdx ) {
				
				if (preLancContabilIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())  ) {
			
					indexador = preLancContabilIdx;
					break;
					
			}
				
		
			}
					
			return indexador;
		
		}else {
			return null;
		}
		
	}
	
	
	public Double getVlLancamentoIndexador(IndiceEconomico indice) {

		// Guards here because getIndexador dereferences the index without checking it.
		if (indice == null) {
			return null;
		}
		
		PreLancamentoContabilIdx indexador = getIndexador(indice);
		
		// Null both when no row exists for the index and when the matched row's own value is null.
		return indexador == null ? null : indexador.getVlLancamento();
		
	}
	
	@Override
	public int hashCode() {
		// Agrees with equals: two equal instances share the same id and class name, so they get
		// the same hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idPreLancamentoContabil);
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof PreLancamentoContabil)) {
			return false;
		}

		PreLancamentoContabil castedObj = (PreLancamentoContabil) o;

		// Two unsaved instances with null ids are never equal, even with identical field values.
		if ((this.idPreLancamentoContabil == null || castedObj.getIdPreLancamentoContabil() == null)) {
			return false;
		} else {
			return this.idPreLancamentoContabil.equals(castedObj.getIdPreLancamentoContabil());
		}
	}

	/**
	 * Lists only the scalar fields, not the associations or the lists.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PreLancamentoContabil:");
		buffer.append(" idPreLancamentoContabil: ");
		buffer.append(this.idPreLancamentoContabil);
		buffer.append(" vlLancamento: ");
		buffer.append(this.vlLancamento);
		buffer.append(" dmAcumula: ");
		buffer.append(this.dmAcumula);
		buffer.append(" txHistorico: ");
		buffer.append(this.txHistorico);
		buffer.append(" tpDebitoCredito: ");
		buffer.append(this.tpDebitoCredito);
		buffer.append(" dmTipoLancamento: ");
		buffer.append(this.dmTipoLancamento);
		buffer.append(" dmLancamentoEfetivado: ");
		buffer.append(this.dmLancamentoEfetivado);
		buffer.append(" vlIndEconomico: ");
		buffer.append(this.vlIndEconomico);
		buffer.append(" dmVariacaoCambial: ");
		buffer.append(this.dmVariacaoCambial);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public Integer getIdSugestaoContabilConta() {
		return idSugestaoContabilConta;
	}

	public void setIdSugestaoContabilConta(Integer idSugestaoContabilConta) {
		this.idSugestaoContabilConta = idSugestaoContabilConta;
	}
	
	/**
	 * Picks the index of the origin when it has one, otherwise the one passed in, then copies
	 * value and index value from the matching row. For example, with rows for index ids 1 and 2
	 * and index id 2 chosen, the row for id 2 supplies both values. The loop has no break, so if
	 * two rows match the last one wins; if none match, the current values stay.
	 * origemPreLancamento and preLancamentosContabeisIdx must be non-null.
	 */
	public void populaValores(IndiceEconomico indiceEmpresaLogada) {
	
		//se o indexador nao vier populado ele ira usar o da empresa logada
		
		IndiceEconomico indice = getOrigemPreLancamento().getIndiceEconomico();
		
		if (indice == null) {
			indice = indiceEmpresaLogada;
		}
	
		for (PreLancamentoContabilIdx idx : getPreLancamentosContabeisIdx()) {

			if (idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()
					.equals(indice.getIdIndiceEconomico()) ) {
				
				setVlLancamento(idx.getVlLancamento());
	     		setVlIndEconomico(idx.getVlIndEconomico());
		
			}
		}
	}
	
	/**
	 * Collects the entries of the same origin whose origin entry is this very instance (compared
	 * with ==); returns a new list, empty when none point back. origemPreLancamento and its entry
	 * list must be non-null.
	 */
	public List<PreLancamentoContabil> getContrasPartidas() {
		List<PreLancamentoContabil> contrasPartidas = new ArrayList<PreLancamentoContabil>();
	
		for(PreLancamentoContabil preLanct:this.origemPreLancamento.getPreLancamentosContabeis()) {
			if(preLanct.getPreLancamentoContabilOrigem() == this) {
				contrasPartidas.add(preLanct);
			}
		}
		
		return contrasPartidas;
	}
	
	/**
	 * Patterns give two-digit day, month and year, e.g. 2-digit "07"; df prints whole numbers with
	 * at least one digit, so 12.6 becomes "13" and 0.2 becomes "0".
	 */
	public static SimpleDateFormat sdfDia = new SimpleDateFormat("dd");
	public static SimpleDateFormat sdfMes = new SimpleDateFormat("MM");
	public static SimpleDateFormat sdfAno = new SimpleDateFormat("yy");
	public static DecimalFormat df = new DecimalFormat("##0"); 
  
	/**
	 * The literal is on the left, so a null dmTipoLancamento gives false, not an exception.
	 */
	public Boolean isPartida() {
		return "P".equals(getDmTipoLancamento());
	}

	/**
	 * Both flags must match exactly: "S" with "P"; a lowercase "s" or null fails.
	 */
	public Boolean isPartidaEAcumula() {
		return "S".equals(getDmAcumula()) && "P".equals(getDmTipoLancamento());
	}

	public Boolean isPartidaENaoAcumula() {
		return "N".equals(getDmAcumula()) && "P".equals(getDmTipoLancamento());
	}

	/**
	 * Same combination rule as the partida variants, but with "C" as the entry type.
	 */
	public boolean isContraPartidaEAcumula() {
		return "S".equals(getDmAcumula()) && "C".equals(getDmTipoLancamento());
	}

	public boolean isContraPartidaENaoAcumula() {
		return "N".equals(getDmAcumula()) && "C".equals(getDmTipoLancamento());
	}
	
	/**
	 * Sums each managerial entry's value for the given index with DecimalUtil.somar at scale 5,
	 * e.g. 1.5 and 2.25 give 3.75. A null or empty list yields 0.0, so this method never returns
	 * null.
	 */
	public Double getValorSomadoDaListaGerencial(IndiceEconomico indice) {
		
		double total = 0D;
		
		if(preLancamentosGerenciais != null && preLancamentosGerenciais.size()> 0 ) {
		
			for (PreLancamentoGerencial preLaco : preLancamentosGerenciais) {
				total = DecimalUtil.somar(total, preLaco.getVlLancamentoIndexador(indice), 5);
			}
		}
		return total;
	}

	
	/**
	 * Only exactly "S" counts as efetivado; null or "N" give false.
	 */
	public boolean isEfetivado() {
		
		return "S".equals(getDmLancamentoEfetivado());		
	}

	public void setDmAcumulaExportacao(SimNao dmAcumulaExportacao) {
		SimNao oldValue = this.dmAcumulaExportacao;
		this.dmAcumulaExportacao = dmAcumulaExportacao;
		changeSupport.firePropertyChange("dmAcumulaExportacao", oldValue, dmAcumulaExportacao);
	}

	public SimNao getDmAcumulaExportacao() {
		return dmAcumulaExportacao;
	}

	/**
	 * SimNao.SIM on the left makes a null field read as false.
	 */
	public boolean acumulaExportacao() {
		return SimNao.SIM.equals(dmAcumulaExportacao);
	}
	
	/**
	 * Maps "C" to "D" and every other value, including "D" and null, to "C"; goes through the
	 * setter so listeners are notified.
	 */
	public void inverteTpDebitoCredito() {
		
		if("C".equals(getTpDebitoCredito())) {
			setTpDebitoCredito("D");
		}else {
			setTpDebitoCredito("C");
		}
		
	}

}
