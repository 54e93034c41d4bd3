/*
 * Carries one pre-accounting entry of a note for the UnixHelp export. The builder keeps rows whose
 * dmLancamentoEfetivado is S and whose credits or debits exceed zero. It merges rows marked to
 * accumulate that share a date, history code, account and debit/credit type, then sorts the result
 * by date and then account. Seven setters report changes through a PropertyChangeSupport, while
 * the others assign silently.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Utilizado para Pre-Lancamentos de Notas.
 *
 */
public class PreLancamentoContabilUnixHelp implements Serializable {
	/**
     * 'D_LANCTO_PRELCTBL' 
     */
	private LocalDate dtLancamento;
	
	/**
     * 'TX_DESCRICAO_HIST_COMPLEMENTO',
     */
	private String txHistorico;
	
	/**
	 * 'VL_DEBITOS',
	 */
	private Double vlDebitos;
	
	/**
     * 'VL_CREDITOS',
     */
	private Double vlCreditos;
	
	/**
	 * 'CD_CNT_UH',
	 */
	private String contaUH;
	
	/**
	 * 'CD_ESTRUTURA_ID_CNT_CTBL'	 
	 */
	private String cdEstruturaConta;
	
	/**
	 * ID_ITEM'Utilizado para agrupar pre lancamentos no mesmo item'
	 */
	private Integer idItem;
	
	/**
	 * 'CO_HISTORICO_PADRAO_UH',
	 */
	private Integer cdHistoricoPadrao;
	
	/**
	 * 'TX_HISTORICO_PARA_NO_CONCATENAVEL',
	 */
	private String txHistoricoPadrao;
	
	/**
	 * ID_NOTA 'Utilizado para agrupar pre lancamentos na mesma nota'
	 */
	private Integer idNota;

	/**
	 * 'DA_DM_LANCAMENTO_EFETIVADO'
	 */
	private String dmLancamentoEfetivado;	

	/**
	 * 'ID_CNT_CTBL'
	 */
	private Integer idContaContabil;
	
	/**
	 * 'DM_ACUMULA_EXPORTACAO'
	 */
	private String dmAcumulaExportacao;
	
	/**
	 * 'TP_DEBITOS_CREDITOS'
	 */
	private String tpDebitoCredito;
	
	/**
	 * 'NR_SERIE'
	 */
	private String nrSerie;
	
	/**
	 * Events name this object as their source. Only the setters of dtLancamento, txHistorico,
	 * vlDebitos, vlCreditos, contaUH, cdEstruturaConta and dmLancamentoEfetivado fire them, so
	 * listeners never hear of changes to the other fields.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	

	/**
	 * The date's ISO text is part of both the merge key and the sort key, so it must be non-null,
	 * and comparing that text orders the dates correctly.
	 */
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	/**
	 * The old value is read first so the event carries both values; PropertyChangeSupport sends
	 * nothing when the old and new values are equal and non-null.
	 */
	public void setDtLancamento(LocalDate dtLancamento) {
		LocalDate oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;		
		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	public String getTxHistorico() {
		return txHistorico;
	}

	/**
	 * The builder sets this to txHistoricoPadrao on the first row of each merged group, replacing
	 * the row's own history.
	 */
	public void setTxHistorico(String txHistorico) {
		String oldValue = this.txHistorico;
		this.txHistorico = txHistorico;		
		changeSupport.firePropertyChange("txHistorico", oldValue, txHistorico);
	}

	public Double getVlDebitos() {
		return vlDebitos;
	}

	public void setVlDebitos(Double vlDebitos) {
		Double oldValue = this.vlDebitos;
		this.vlDebitos = vlDebitos;		
		changeSupport.firePropertyChange("vlDebitos", oldValue, vlDebitos);
	}

	public Double getVlCreditos() {		
		return vlCreditos;
	}

	/**
	 * The builder sums merged rows through these setters: two rows with the same key and credits
	 * of 10.0 and 5.5 leave one row with 15.5. A null value fails when it is unboxed.
	 */
	public void setVlCreditos(Double vlCreditos) {
		Double oldValue = this.vlCreditos;
		this.vlCreditos = vlCreditos;		
		changeSupport.firePropertyChange("vlCreditos", oldValue, vlCreditos);
	}

	/**
	 * The sort uses this code when it is non-null, otherwise cdEstruturaConta, left-padded to 30
	 * characters after the date.
	 */
	public String getContaUH() {
		return contaUH;
	}

	public void setContaUH(String contaUH) {
		String oldValue = this.contaUH;
		this.contaUH = contaUH;		
		changeSupport.firePropertyChange("contaUH", oldValue, contaUH);
	}

	public void setCdEstruturaConta(String cdEstruturaConta) {
		String oldValue = this.cdEstruturaConta;
		this.cdEstruturaConta = cdEstruturaConta;		
		changeSupport.firePropertyChange("cdEstruturaConta", oldValue, cdEstruturaConta);
	}


	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;		
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	
	public String getCdEstruturaConta() {
		return cdEstruturaConta;
	}

	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}

	public Integer getIdItem() {
		return idItem;
	}

	public void setIdNota(Integer idNota) {
		this.idNota = idNota;
	}

	public Integer getIdNota() {
		return idNota;
	}

	/**
	 * Only S rows are exported. Any N row sets the builder's flag for non-effective entries, and
	 * rows with other values are dropped without setting it.
	 */
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setIdContaContabil(Integer idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setDmAcumulaExportacao(String dmAcumulaExportacao) {
		this.dmAcumulaExportacao = dmAcumulaExportacao;
	}

	/**
	 * Only S merges the row with others of the same key; any other value, null included, keeps the
	 * row on its own.
	 */
	public String getDmAcumulaExportacao() {
		return dmAcumulaExportacao;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		this.tpDebitoCredito = tpDebitoCredito;
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setCdHistoricoPadrao(Integer cdHistoricoPadrao) {
		this.cdHistoricoPadrao = cdHistoricoPadrao;
	}

	public Integer getCdHistoricoPadrao() {
		return cdHistoricoPadrao;
	}

	public void setTxHistoricoPadrao(String txHistoricoPadrao) {
		this.txHistoricoPadrao = txHistoricoPadrao;
	}

	public String getTxHistoricoPadrao() {
		return txHistoricoPadrao;
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		this.nrSerie = nrSerie;
	}
	
}
