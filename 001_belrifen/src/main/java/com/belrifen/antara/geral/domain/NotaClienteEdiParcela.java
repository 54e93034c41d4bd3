/*
 * Holds one installment of an outgoing invoice for EDI as a JavaBean whose setters each report the
 * change to registered listeners through a per-instance PropertyChangeSupport. Both dates are Joda
 * LocalDate values, which are immutable, so unlike a java.util.Date they cannot be altered in
 * place without an event. The two amount fields start at 0.0 instead of null.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Parcelas da nota fiscal de saída para EDI
 * 
 */
public class NotaClienteEdiParcela implements Serializable
{
	public NotaClienteEdiParcela() {
        super();
    }

	/**
	 * This installment is the event source; the support object is an ordinary field and is
	 * serialized with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * The Integer, String and LocalDate fields start as null; only the two amount fields below
     * have a default.
     */
    private Integer noclIdNotaCliente;
	private Integer noclNrNotaFiscalCliente;
	private LocalDate noclDtEmissao;
	private String senfNrSerie;
	private String pessDmCnpjCpf;
	private String tiprNrParcelaReceber;
    private Integer tireNrTituloReceber;
    /**
     * With the 0.0 default, an installment whose amounts are never set reads as zero, so sums over
     * installments need no null check unless a setter is passed null, which the setters accept.
     * The first setTiprIdxVlTitulo(0.0) fires no event because old and new are equal and non-null.
     */
    private Double tiprIdxVlTitulo = 0.0;
    private Double tiprIdxVlDesconto = 0.0;
    private LocalDate tiprDtVencimento;
	
	public Integer getNoclIdNotaCliente() {
        return noclIdNotaCliente;
    }
    public void setNoclIdNotaCliente(Integer noclIdNotaCliente) {
        Integer oldValue = this.noclIdNotaCliente;
        this.noclIdNotaCliente = noclIdNotaCliente;
        changeSupport.firePropertyChange("noclIdNotaCliente", oldValue, noclIdNotaCliente);
    }
    public Integer getNoclNrNotaFiscalCliente() {
        return noclNrNotaFiscalCliente;
    }
    public void setNoclNrNotaFiscalCliente(Integer noclNrNotaFiscalCliente) {
        Integer oldValue = this.noclNrNotaFiscalCliente;
        this.noclNrNotaFiscalCliente = noclNrNotaFiscalCliente;
        changeSupport.firePropertyChange("noclNrNotaFiscalCliente", oldValue, noclNrNotaFiscalCliente);
    }
    public LocalDate getNoclDtEmissao() {
        return noclDtEmissao;
    }
    /**
     * LocalDate.equals compares the date and its chronology, so setting an equal date built
     * separately fires no event.
     */
    public void setNoclDtEmissao(LocalDate noclDtEmissao) {
        LocalDate oldValue = this.noclDtEmissao;
        this.noclDtEmissao = noclDtEmissao;
        changeSupport.firePropertyChange("noclDtEmissao", oldValue, noclDtEmissao);
    }
    public String getSenfNrSerie() {
        return senfNrSerie;
    }
    public void setSenfNrSerie(String senfNrSerie) {
        String oldValue = this.senfNrSerie;
        this.senfNrSerie = senfNrSerie;
        changeSupport.firePropertyChange("senfNrSerie", oldValue, senfNrSerie);
    }
    public String getPessDmCnpjCpf() {
        return pessDmCnpjCpf;
    }
    public void setPessDmCnpjCpf(String pessDmCnpjCpf) {
        String oldValue = this.pessDmCnpjCpf;
        this.pessDmCnpjCpf = pessDmCnpjCpf;
        changeSupport.firePropertyChange("pessDmCnpjCpf", oldValue, pessDmCnpjCpf);
    }
    public String getTiprNrParcelaReceber() {
        return tiprNrParcelaReceber;
    }
    /**
     * The parcel number is a String while the title number at tireNrTituloReceber is an Integer;
     * leading zeros survive only in the String.
     */
    public void setTiprNrParcelaReceber(String tiprNrParcelaReceber) {
        String oldValue = this.tiprNrParcelaReceber;
        this.tiprNrParcelaReceber = tiprNrParcelaReceber;
        changeSupport.firePropertyChange("tiprNrParcelaReceber", oldValue, tiprNrParcelaReceber);
    }
    public Integer getTireNrTituloReceber() {
        return tireNrTituloReceber;
    }
    public void setTireNrTituloReceber(Integer tireNrTituloReceber) {
        Integer oldValue = this.tireNrTituloReceber;
        this.tireNrTituloReceber = tireNrTituloReceber;
        changeSupport.firePropertyChange("tireNrTituloReceber", oldValue, tireNrTituloReceber);
    }
    public Double getTiprIdxVlTitulo() {
        return tiprIdxVlTitulo;
    }
    public void setTiprIdxVlTitulo(Double tiprIdxVlTitulo) {
        Double oldValue = this.tiprIdxVlTitulo;
        this.tiprIdxVlTitulo = tiprIdxVlTitulo;
        changeSupport.firePropertyChange("tiprIdxVlTitulo", oldValue, tiprIdxVlTitulo);
    }
    public Double getTiprIdxVlDesconto() {
        return tiprIdxVlDesconto;
    }
    /**
     * Passing null replaces the 0.0 default, after which getTiprIdxVlDesconto returns null and
     * unboxing it throws NullPointerException.
     */
    public void setTiprIdxVlDesconto(Double tiprIdxVlDesconto) {
        Double oldValue = this.tiprIdxVlDesconto;
        this.tiprIdxVlDesconto = tiprIdxVlDesconto;
        changeSupport.firePropertyChange("tiprIdxVlDesconto", oldValue, tiprIdxVlDesconto);
    }
    public LocalDate getTiprDtVencimento() {
        return tiprDtVencimento;
    }
    public void setTiprDtVencimento(LocalDate tiprDtVencimento) {
        LocalDate oldValue = this.tiprDtVencimento;
        this.tiprDtVencimento = tiprDtVencimento;
        changeSupport.firePropertyChange("tiprDtVencimento", oldValue, tiprDtVencimento);
    }
}
