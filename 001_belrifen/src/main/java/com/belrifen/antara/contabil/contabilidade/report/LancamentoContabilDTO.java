/*
 * Carries one accounting entry for reporting: its ids, entry date, number within the month,
 * debit/credit and entry/counter-entry types, history, account data, origin and two amounts. Every
 * setter fires a PropertyChangeSupport event after storing its value. The derived getters turn
 * stored fields into display values without changing state: a formatted date, the origin code and
 * name, the amount to show, and entry/counter-entry flags. Both amount fields start at 0.0, which
 * the amount choice in getVlLancamento depends on.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.OrigemContabilEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LancamentoContabilDTO implements Serializable {

    private Integer idLancamentoContabil;
    private Integer idLancamentoContabilOrigem;
    private LocalDate dtLancamento;
    private Integer nrLancamentoMes;
    private String tpDebitoCredito;
    private String dmLancamentoEfetivado;
    private Integer cdHistorico;
    private String txHistorico;
    /**
     * Starts at 0.0, so it is not null unless a caller sets it to null.
     */
    private Double vlLancamentoContabil = 0.0;
    /**
     * Starts at 0.0; getVlLancamento uses it only when it is greater than zero, so the default
     * leaves the plain amount in use.
     */
    private Double vlLancamentoContabilIdx = 0.0;
    private String cdEstruturaEditado;
    private Integer cdConta;
    private String dsConta;
    private OrigemContabilEnum origemContabil;
    /**
     * Starts as "", so isPartida and isContraPartida both return false until a type is set.
     */
    private String tpPartida = "";

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /** Id Lancamento Contabil */
    public Integer getIdLancamentoContabil() {
        return idLancamentoContabil;
    }

    public void setIdLancamentoContabil(Integer independentValue) {
        Integer oldValue = this.idLancamentoContabil;
        this.idLancamentoContabil = independentValue;
        changeSupport.firePropertyChange("idLancamentoContabil", oldValue, independentValue);
    }

    /** Id Lancamento Contabil Origin */
    public Integer getIdLancamentoContabilOrigem() {
        return idLancamentoContabilOrigem;
    }

    public void setIdLancamentoContabilOrigem(Integer independentValue) {
        Integer oldValue = this.idLancamentoContabilOrigem;
        this.idLancamentoContabilOrigem = independentValue;
        changeSupport.firePropertyChange("idLancamentoContabilOrigem", oldValue, independentValue);
    }

    /** Data Lancamento (String) */
    public String getDtLancamentoString() {
        // Returns "" for a missing date rather than null. Otherwise it uses Joda's short date
        // style, which follows the default locale, so the text differs between machines with
        // different locales.
        return (getDtLancamento() == null) ? "" : DateTimeFormat.shortDate().print(getDtLancamento());
    }


    /** Data Lancamento */
    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate independentValue) {
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = independentValue;
        changeSupport.firePropertyChange("dtLancamento", oldValue, independentValue);
    }

    /** Valor do Lancamento Contabil */
    public Double getVlLancamentoContabil() {
        return vlLancamentoContabil;
    }

    public void setVlLancamentoContabil(Double independentValue) {
        Double oldValue = this.vlLancamentoContabil;
        this.vlLancamentoContabil = independentValue;
        changeSupport.firePropertyChange("vlLancamentoContabil", oldValue, independentValue);
    }

    /** Valor do Lancamento Contabil IDX */
    public Double getVlLancamentoContabilIdx() {
        return vlLancamentoContabilIdx;
    }

    public void setVlLancamentoContabilIdx(Double independentValue) {
        Double oldValue = this.vlLancamentoContabilIdx;
        this.vlLancamentoContabilIdx = independentValue;
        changeSupport.firePropertyChange("vlLancamentoContabilIdx", oldValue, independentValue);
    }

    /** Codigo Historico do Lancamento */
    public Integer getCdHistorico() {
        return cdHistorico;
    }

    public void setCdHistorico(Integer independentValue) {
        Integer oldValue = this.cdHistorico;
        this.cdHistorico = independentValue;
        changeSupport.firePropertyChange("cdHistorico", oldValue, independentValue);
    }

    /** Codigo da Estrutura Formatado */
    public String getCdEstruturaEditado() {
        return cdEstruturaEditado;
    }

    public void setCdEstruturaEditado(String independentValue) {
        String oldValue = this.cdEstruturaEditado;
        this.cdEstruturaEditado = independentValue;
        changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, independentValue);
    }

    /** Codigo da Conta */
    public Integer getCdConta() {
        return cdConta;
    }

    public void setCdConta(Integer independentValue) {
        Integer oldValue = this.cdConta;
        this.cdConta = independentValue;
        changeSupport.firePropertyChange("cdConta", oldValue, independentValue);
    }

    /** Descricao da Conta */
    public String getDsConta() {
        return dsConta;
    }

    public void setDsConta(String independentValue) {
        String oldValue = this.dsConta;
        this.dsConta = independentValue;
        changeSupport.firePropertyChange("dsConta", oldValue, independentValue);
    }

    /** Origem Do Lancamento */
    public OrigemContabilEnum getOrigemContabil() {
        return origemContabil;
    }

    public void setOrigemContabil(OrigemContabilEnum independentValue) {
        OrigemContabilEnum oldValue = this.origemContabil;
        this.origemContabil = independentValue;
        changeSupport.firePropertyChange("origemContabil", oldValue, independentValue);
    }

    /** Código da Origem do Lançamento Contábil */
    public Integer getCdOrigemContabil() {
    	// Wraps the enum's getValue() in a new Integer and returns null when no origin is set, so
    	// callers get a code only for a set origin.
    	return (getOrigemContabil() == null) ? null : new Integer(getOrigemContabil().getValue());
    }
    
    public String getNmOrigemContabil() {
    	// The name is the enum's toString(), not a stored field, so it changes only when the
    	// origin changes.
    	return (getOrigemContabil() == null) ? null : getOrigemContabil().toString();
    }
    
    /** Tipo de Partida/Contra-Partida */
    public String getTpPartida() {
        return tpPartida;
    }

    public void setTpPartida(String independentValue) {
        String oldValue = this.tpPartida;
        this.tpPartida = independentValue;
        changeSupport.firePropertyChange("tpPartida", oldValue, independentValue);
    }

    /**
     * Picks the indexed amount when it is non-null and strictly positive, and otherwise the plain
     * amount. For example, idx 0.0 (the default) and plain 150.0 give 150.0, while idx 12.5 gives
     * 12.5 whatever the plain amount is. A negative or null idx also falls back to the plain
     * amount.
     */
    public Double getVlLancamento() {
        if (getVlLancamentoContabilIdx() != null && (getVlLancamentoContabilIdx() > 0)) {
            return getVlLancamentoContabilIdx();
        } else {
            return getVlLancamentoContabil();
        }
    }

    /** Histórico */
	public String getTxHistorico() {
		return txHistorico;
	}

	public void setTxHistorico(String txHistorico) {
        String oldValue = this.txHistorico;
        this.txHistorico = txHistorico;
        changeSupport.firePropertyChange("txHistorico", oldValue, txHistorico);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}
	

    public void setDmLancamentoEfetivado(String independentValue) {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = independentValue;
        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, independentValue);
    }

    /** Número do Lançamento no Mes */
	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}

	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		Integer oldValue = this.nrLancamentoMes;
		this.nrLancamentoMes = nrLancamentoMes;
		changeSupport.firePropertyChange("nrLancamentoMes", oldValue, nrLancamentoMes);
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		String oldValue = this.tpDebitoCredito;
		this.tpDebitoCredito = tpDebitoCredito;
		changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
	}



    @Override    
    public String toString() {
        // Lists only the date, the types, the history, the effective flag and the monthly number;
        // ids, account and amounts are left out of this text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LancamentoContabilDTO: ");

        buffer.append(" dtLancamento: ").append(this.dtLancamento);
        buffer.append(" tpDebitoCredito: ").append(this.tpDebitoCredito);
        buffer.append(" tpPartida: ").append(this.tpPartida);
        buffer.append(" txHistorico: ").append(this.txHistorico);
        buffer.append(" dmLancamentoEfetivado: ").append(this.dmLancamentoEfetivado);
        buffer.append(" nrLancamentoMes: ").append(this.nrLancamentoMes);

        buffer.append("]");

        return buffer.toString();
    }
    
	public Boolean isPartida() {
		// Puts the constant first, so a null type gives false instead of throwing; only the exact
		// "P" counts.
		return "P".equals(getTpPartida());
	}
	
	public Boolean isContraPartida() {
		// Only the exact "C" counts; any other value, "" or null gives false here and in
		// isPartida.
		return "C".equals(getTpPartida());
	}
	
}
