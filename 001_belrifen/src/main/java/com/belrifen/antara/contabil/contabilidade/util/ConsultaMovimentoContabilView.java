/*
 * Holds one accounting movement row returned by a query, as a bean whose setters announce changes.
 * Each setter keeps the old value, stores the new one and passes both to the shared changeSupport,
 * so listeners added through addPropertyChangeListener hear later changes by property name. The
 * row also carries a list of ConsultaMovimentoGerencialView entries, and setOrigemContabilEnum
 * turns an OrigemContabilEnum into the numeric origin code. A listener must be added before the
 * setters run to be notified, and it belongs to whichever PropertyChangeSupport is current.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.enums.OrigemContabilEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Model utilizado para retornar a consulta do movimento contábil
 *
 */
public class ConsultaMovimentoContabilView implements Serializable {
	/**
	 * número do lançamento no mês
	 */
	private Integer nrLancamentoMes;
	/**
	 * ID do pré lancamento
	 */
	private Integer idPreLancamentoContabil;
	/**
	 * ID origem pré lancamento
	 */
	private Integer idOrigemPreLancamento;
	/**
	 * Data do lancamento
	 */
	private LocalDate dtLancamento;
	/**
	 * código da conta contábil
	 */
	private Integer idContaContabil;
	/**
	 * descrição da conta contábil
	 */
	private String dsConta;
	/**
	 * tipo de estrutura gerencial da conta contábil
	 */
	private String tpEstruturaGerencial;
	/**
	 * valor do lançamento
	 */
	private Double vlLancamento;
	/**
	 * tipo de débito ou crédito para o lançamento
	 */
	private String tpDebitoCredito;
	/**
	 * complemento do histórico contábil
	 */
	private String nmComplHistorico;
	/**
	 * código de origem contábil
	 */
	private Integer cdOrigemContabil;
	/**
	 * código de origem do sistema
	 */
	private Integer cdOrigemSistema;
	/**
	 * código de sugestão contábil
	 */
	private Integer cdSugestaoContabil;
	/**
	 * data da exportação contábil
	 */
	private LocalDate dtExportacao;
	/**
	 * indicador de lançamento efetivado
	 */
	private String dmLancamentoEfetivado;
	/**
	 * usuário responsável por efetivar lançamento
	 */
	private String usuaIdLancamentoEfetivado;
	/**
	 * formato para exibição de valores
	 */
	private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
	/**
	 * lista de lançamentos gerenciais
	 */
	private List<ConsultaMovimentoGerencialView> gerencial = new ArrayList<ConsultaMovimentoGerencialView>();

	/**
	 * Source of all change events from this row. It is created with this object as the event
	 * source, so listeners get this row from getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public PropertyChangeSupport getChangeSupport() {
	return changeSupport;
    }

    /**
     * Swaps in a new support object and fires the "changeSupport" event on the new one, so only
     * listeners already in the new support hear it. Listeners added to the replaced support get no
     * further events from this row. A null argument throws NullPointerException when firing, after
     * the field has already been set.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
	PropertyChangeSupport oldValue = this.changeSupport;
	this.changeSupport = changeSupport;
	changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
		
    /**
     * Registers on the current support only, so after setChangeSupport a listener must be added
     * again to keep hearing changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }
		
    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * Returns the shared format instance itself. The pattern "#,##0.00" with default-locale
	 * symbols renders 1234.5 as "1,234.50" under an English locale or "1.234,50" under a Brazilian
	 * one.
	 */
	public DecimalFormat getFormat() {
		return format;
	}

	public void setFormat(DecimalFormat format) {
	    DecimalFormat oldValue = this.format;
	    this.format = format;
	    changeSupport.firePropertyChange("format", oldValue, format);
	}

	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}

	/**
	 * Every setter below follows this pattern. PropertyChangeSupport skips the event when old and
	 * new are equal and non-null, so setting 5 over 5 is silent, while null over null still fires.
	 */
	public void setNrLancamentoMes(Integer nrLancamentoMes) {
	    Integer oldValue = this.nrLancamentoMes;
	    this.nrLancamentoMes = nrLancamentoMes;
	    changeSupport.firePropertyChange("nrLancamentoMes", oldValue, nrLancamentoMes);
	}

	public Integer getIdPreLancamentoContabil() {
		return idPreLancamentoContabil;
	}

	public void setIdPreLancamentoContabil(Integer idPreLancamentoContabil) {
	    Integer oldValue = this.idPreLancamentoContabil;
	    this.idPreLancamentoContabil = idPreLancamentoContabil;
	    changeSupport.firePropertyChange("idPreLancamentoContabil", oldValue, idPreLancamentoContabil);
	    
	}

	public Integer getIdOrigemPreLancamento() {
		return idOrigemPreLancamento;
	}

	public void setIdOrigemPreLancamento(Integer idOrigemPreLancamento) {
	    Integer oldValue = this.idOrigemPreLancamento;
	    this.idOrigemPreLancamento = idOrigemPreLancamento;
	    changeSupport.firePropertyChange("idOrigemPreLancamento", oldValue, idOrigemPreLancamento);
	    
	}

	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	public void setDtLancamento(LocalDate dtLancamento) {
	    LocalDate oldValue = this.dtLancamento;
	    this.dtLancamento = dtLancamento;
	    changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	    
	}

	public Integer getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Integer idContaContabil) {
	    Integer oldValue = this.idContaContabil;
	    this.idContaContabil = idContaContabil;
	    changeSupport.firePropertyChange("idContaContabil", oldValue, idContaContabil);
	    
	}

	public String getDsConta() {
		return dsConta;
	}

	public void setDsConta(String dsConta) {
	    String oldValue = this.dsConta;
	    this.dsConta = dsConta;
	    changeSupport.firePropertyChange("dsConta", oldValue, dsConta);
	}

	public String getTpEstruturaGerencial() {
		return tpEstruturaGerencial;
	}

	public void setTpEstruturaGerencial(String tpEstruturaGerencial) {
	    String oldValue = this.tpEstruturaGerencial;
	    this.tpEstruturaGerencial = tpEstruturaGerencial;
	    changeSupport.firePropertyChange("tpEstruturaGerencial", oldValue, tpEstruturaGerencial);
	}

	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * Equality here is Double.equals, so 10.0 over 10.0 is silent, but any difference in the
	 * stored double fires an event, even one in the last digit.
	 */
	public void setVlLancamento(Double vlLancamento) {
	    Double oldValue = this.vlLancamento;
	    this.vlLancamento = vlLancamento;
	    changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	    
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
	    String oldValue = this.tpDebitoCredito;
	    this.tpDebitoCredito = tpDebitoCredito;
	    changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	    
	}

	public String getNmComplHistorico() {
		return nmComplHistorico;
	}

	public void setNmComplHistorico(String nmComplHistorico) {
	    String oldValue = this.nmComplHistorico;
	    this.nmComplHistorico = nmComplHistorico;
	    changeSupport.firePropertyChange("nmComplHistorico", oldValue, nmComplHistorico);
	    
	}

	public Integer getCdOrigemContabil() {
		return cdOrigemContabil;
	}

	public void setCdOrigemContabil(Integer cdOrigemContabil) {
	    Integer oldValue = this.cdOrigemContabil;
	    this.cdOrigemContabil = cdOrigemContabil;
	    changeSupport.firePropertyChange("cdOrigemContabil", oldValue, cdOrigemContabil);
	    
	}

	/**
	 * Nothing is stored for the enum itself. The code is derived from the enum's string value and
	 * set through setCdOrigemContabil, so listeners see a "cdOrigemContabil" event.
	 */
	public void setOrigemContabilEnum(OrigemContabilEnum origemContabilEnum) {
		// isNumeric accepts only digit characters. A value of "12" becomes 12, while "-3", "1.5"
		// or a null value go to the else branch. A digit string beyond the int range makes
		// parseInt throw NumberFormatException.
		if (origemContabilEnum != null && StringUtils.isNumeric(origemContabilEnum.getValue())) {
			this.setCdOrigemContabil(Integer.parseInt(origemContabilEnum.getValue()));
		} else {
			// A null enum or a non-numeric value clears the code instead of keeping the previous
			// one, so no code from an earlier enum is left behind.
			this.setCdOrigemContabil(null);
		}
	}

	public Integer getCdOrigemSistema() {
		return cdOrigemSistema;
	}

	public void setCdOrigemSistema(Integer cdOrigemSistema) {
	    Integer oldValue = this.cdOrigemSistema;
	    this.cdOrigemSistema = cdOrigemSistema;
	    changeSupport.firePropertyChange("cdOrigemSistema", oldValue, cdOrigemSistema);
	    
	}

	public Integer getCdSugestaoContabil() {
		return cdSugestaoContabil;
	}

	public void setCdSugestaoContabil(Integer cdSugestaoContabil) {
	    Integer oldValue = this.cdSugestaoContabil;
	    this.cdSugestaoContabil = cdSugestaoContabil;
	    changeSupport.firePropertyChange("cdSugestaoContabil", oldValue, cdSugestaoContabil);
	    
	}

	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
	    LocalDate oldValue = this.dtExportacao;
	    this.dtExportacao = dtExportacao;
	    changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
	    
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
	    String oldValue = this.dmLancamentoEfetivado;
	    this.dmLancamentoEfetivado = dmLancamentoEfetivado;
	    changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	    
	}

	public String getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(String usuaIdLancamentoEfetivado) {
	    String oldValue = this.usuaIdLancamentoEfetivado;
	    this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
	    changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	    
	}

	/**
	 * Recreates an empty list when the field is null, as after setGerencial(null), so callers
	 * always get a list. Items added to the returned list change this row directly and fire no
	 * event.
	 */
	public List<ConsultaMovimentoGerencialView> getGerencial() {
		if (gerencial == null) {
			gerencial = new ArrayList<ConsultaMovimentoGerencialView>();
		}
		return gerencial;
	}

	/**
	 * Keeps the given list itself, so later edits by the caller show through this row. Null is
	 * accepted and later replaced by getGerencial. No event fires when the old and new lists are
	 * equal, so swapping in a list with the same items is silent.
	 */
	public void setGerencial(List<ConsultaMovimentoGerencialView> gerencial) {
	    List<ConsultaMovimentoGerencialView> oldValue = this.gerencial;
	    this.gerencial = gerencial;
	    changeSupport.firePropertyChange("gerencial", oldValue, gerencial);
	    
	}

}
