/*
 * Holds one report row for a date, an OrigemContabilEnum and a source-system code and name,
 * together with a tpDebitoCredito string and eight Double amounts: vlLancamento, plus
 * pre-lançamento, lançamento and difference values, each split into debit and credit, and
 * vlDiferenca. The class does no arithmetic between the amounts; it only stores what callers set.
 * Each setter saves the new value and then reports the change, with old and new values, to
 * listeners added through addPropertyChangeListener. getOrdenacao turns the date, origin and
 * source-system code into one string sort key.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PreLancamentoVersusLancamento implements Serializable {

	private LocalDate dtLancamento;
	private OrigemContabilEnum origemContabil;
	private Integer cdOrigemSistema;
	private String nmOrigemSistema;
	private String tpDebitoCredito;
	/**
	 * Every amount starts at 0d, so a new row reports zero rather than null until a setter runs;
	 * passing null to a setter still stores null.
	 */
	private Double vlLancamento = 0d;
	private Double vlPreLancamentoDebito = 0d;
	private Double vlPreLancamentoCredito = 0d;
	private Double vlLancamentoDebito = 0d;
	private Double vlLancamentoCredito = 0d;
	private Double vlDiferencaDebito = 0d;
	private Double vlDiferencaCredito = 0d;
	private Double vlDiferenca = 0d;
	/**
	 * Created per instance with this row as the event source, and serialized with it;
	 * PropertyChangeSupport writes out only those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public LocalDate getDtLancamento() {
        return this.dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        // The old value is read before the assignment so the event can carry both values.
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same date twice notifies once, while a null-to-null set still fires.
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        this.changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
    }

	/**
	 * @return a origemContabil
	 */
	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	/**
	 * @param origemContabil
	 *            a origemContabil to set
	 */
	public void setOrigemContabil(OrigemContabilEnum origemContabil) {
		// The derived getters getCdOrigemContabil and getNmOrigemContabil read this field, but
		// only the "origemContabil" event fires here, so listeners must re-read them.
		OrigemContabilEnum oldValue = this.origemContabil;
		this.origemContabil = origemContabil;
		this.changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
	}

	/**
	 * Traz o código da origem contábil
	 * 
	 * @return cdOrigemContabil
	 */
	public Integer getCdOrigemContabil() {
		// Computed on each call instead of stored: null when no origin is set, otherwise a new
		// Integer built from the enum's getValue(). It has no setter and no event of its own.
		return (getOrigemContabil() == null) ? null : new Integer(getOrigemContabil().getValue());
	}

	/**
	 * Traz a descrição da origem contábil
	 * 
	 * @return nmOrigemContabil
	 */
	public String getNmOrigemContabil() {
		// Same null rule as getCdOrigemContabil; the text is whatever the enum's toString returns.
		return (getOrigemContabil() == null) ? null : getOrigemContabil().toString();
	}

	/**
	 * @return a cdOrigemSistema
	 */
	public Integer getCdOrigemSistema() {
		return cdOrigemSistema;
	}

	/**
	 * @param cdOrigemSistema
	 *            a cdOrigemSistema to set
	 */
	public void setCdOrigemSistema(Integer cdOrigemSistema) {
		Integer oldValue = this.cdOrigemSistema;
		this.cdOrigemSistema = cdOrigemSistema;
		this.changeSupport.firePropertyChange("cdOrigemSistema", oldValue, cdOrigemSistema);
	}

	/**
	 * @return a nmOrigemSistema
	 */
	public String getNmOrigemSistema() {
		return nmOrigemSistema;
	}

	/**
	 * @param nmOrigemSistema
	 *            a nmOrigemSistema to set
	 */
	public void setNmOrigemSistema(String nmOrigemSistema) {
		String oldValue = this.nmOrigemSistema;
		this.nmOrigemSistema = nmOrigemSistema;
		this.changeSupport.firePropertyChange("nmOrigemSistema", oldValue, nmOrigemSistema);
	}

	/**
	 * @return a tpDebitoCredito
	 */
	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	/**
	 * @param tpDebitoCredito
	 *            a tpDebitoCredito to set
	 */
	public void setTpDebitoCredito(String tpDebitoCredito) {
		String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		this.changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}

	/**
	 * @return a vlLancamento
	 */
	public Double getVlLancamento() {
		return vlLancamento;
	}

	/**
	 * @param vlLancamento
	 *            a vlLancamento to set
	 */
	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		this.changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	/**
	 * @return a vlPreLancamentoDebito
	 */
	public Double getVlPreLancamentoDebito() {
		return vlPreLancamentoDebito;
	}

	/**
	 * @param vlPreLancamentoDebito
	 *            a vlPreLancamentoDebito to set
	 */
	public void setVlPreLancamentoDebito(Double vlPreLancamentoDebito) {
		Double oldValue = this.vlPreLancamentoDebito;
		this.vlPreLancamentoDebito = vlPreLancamentoDebito;
		this.changeSupport.firePropertyChange("vlPreLancamentoDebito", oldValue, vlPreLancamentoDebito);
	}

	/**
	 * @return a vlPreLancamentoCredito
	 */
	public Double getVlPreLancamentoCredito() {
		return vlPreLancamentoCredito;
	}

	/**
	 * @param vlPreLancamentoCredito
	 *            a vlPreLancamentoCredito to set
	 */
	public void setVlPreLancamentoCredito(Double vlPreLancamentoCredito) {
		Double oldValue = this.vlPreLancamentoCredito;
		this.vlPreLancamentoCredito = vlPreLancamentoCredito;
		this.changeSupport.firePropertyChange("vlPreLancamentoCredito", oldValue, vlPreLancamentoCredito);
	}

	/**
	 * @return a vlLancamentoDebito
	 */
	public Double getVlLancamentoDebito() {
		return vlLancamentoDebito;
	}

	/**
	 * @param vlLancamentoDebito
	 *            a vlLancamentoDebito to set
	 */
	public void setVlLancamentoDebito(Double vlLancamentoDebito) {
		Double oldValue = this.vlLancamentoDebito;
		this.vlLancamentoDebito = vlLancamentoDebito;
		this.changeSupport.firePropertyChange("vlLancamentoDebito", oldValue, vlLancamentoDebito);
	}

	/**
	 * @return a vlLancamentoCredito
	 */
	public Double getVlLancamentoCredito() {
		return vlLancamentoCredito;
	}

	/**
	 * @param vlLancamentoCredito
	 *            a vlLancamentoCredito to set
	 */
	public void setVlLancamentoCredito(Double vlLancamentoCredito) {
		Double oldValue = this.vlLancamentoCredito;
		this.vlLancamentoCredito = vlLancamentoCredito;
		this.changeSupport.firePropertyChange("vlLancamentoCredito", oldValue, vlLancamentoCredito);
	}

	/**
	 * @return a vlDiferencaDebito
	 */
	public Double getVlDiferencaDebito() {
		return vlDiferencaDebito;
	}

	/**
	 * @param vlDiferencaDebito
	 *            a vlDiferencaDebito to set
	 */
	public void setVlDiferencaDebito(Double vlDiferencaDebito) {
		// The difference amounts are set by callers like any other field; nothing here derives
		// them from the pre-lançamento and lançamento values or keeps them consistent.
		Double oldValue = this.vlDiferencaDebito;
		this.vlDiferencaDebito = vlDiferencaDebito;
		this.changeSupport.firePropertyChange("vlDiferencaDebito", oldValue, vlDiferencaDebito);
	}

	/**
	 * @return a vlDiferencaCredito
	 */
	public Double getVlDiferencaCredito() {
		return vlDiferencaCredito;
	}

	/**
	 * @param vlDiferencaCredito
	 *            a vlDiferencaCredito to set
	 */
	public void setVlDiferencaCredito(Double vlDiferencaCredito) {
		Double oldValue = this.vlDiferencaCredito;
		this.vlDiferencaCredito = vlDiferencaCredito;
		this.changeSupport.firePropertyChange("vlDiferencaCredito", oldValue, vlDiferencaCredito);
	}

	/**
	 * @return a vlDiferenca
	 */
	public Double getVlDiferenca() {
		return vlDiferenca;
	}

	/**
	 * @param vlDiferenca
	 *            a vlDiferenca to set
	 */
	public void setVlDiferenca(Double vlDiferenca) {
		Double oldValue = this.vlDiferenca;
		this.vlDiferenca = vlDiferenca;
		this.changeSupport.firePropertyChange("vlDiferenca", oldValue, vlDiferenca);
	}

	/**
	 * Builds a fixed-order sort key: the date, then the origin value, then the source-system code,
	 * each passed through StrUtil.lpad with pad character "0" and widths 20, 4 and 4.
	 */
	public String getOrdenacao() {
		// Requires dtLancamento and origemContabil to be set, because both are dereferenced
		// without a check. Only cdOrigemSistema is null-guarded: null becomes "" before padding,
		// and a code of 7 is passed to lpad as "7". Joda's LocalDate.toString gives the
		// ten-character yyyy-MM-dd form.
		return StrUtil.lpad(getDtLancamento().toString(), 20, "0") + StrUtil.lpad(getOrigemContabil().getValue(), 4, "0")
				+ StrUtil.lpad(getCdOrigemSistema() == null ? "" : getCdOrigemSistema().toString(), 4, "0");
	}

	/**
	 * Prints the source-system fields, the type and all eight amounts; dtLancamento and
	 * origemContabil are left out. Doubles go through StringBuffer.append, so zero prints as 0.0
	 * and a null amount as null.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PreLancamentoVersusLancamento:");
		buffer.append(" cdOrigemSistema: ");
		buffer.append(this.cdOrigemSistema);
		buffer.append(" nmOrigemSistema: ");
		buffer.append(this.nmOrigemSistema);
		buffer.append(" tpDebitoCredito: ");
		buffer.append(this.tpDebitoCredito);
		buffer.append(" vlLancamento: ");
		buffer.append(this.vlLancamento);
		buffer.append(" vlPreLancamentoDebito: ");
		buffer.append(this.vlPreLancamentoDebito);
		buffer.append(" vlPreLancamentoCredito: ");
		buffer.append(this.vlPreLancamentoCredito);
		buffer.append(" vlLancamentoDebito: ");
		buffer.append(this.vlLancamentoDebito);
		buffer.append(" vlLancamentoCredito: ");
		buffer.append(this.vlLancamentoCredito);
		buffer.append(" vlDiferencaDebito: ");
		buffer.append(this.vlDiferencaDebito);
		buffer.append(" vlDiferencaCredito: ");
		buffer.append(this.vlDiferencaCredito);
		buffer.append(" vlDiferenca: ");
		buffer.append(this.vlDiferenca);
		buffer.append("]");
		return buffer.toString();
	}
}
