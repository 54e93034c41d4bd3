/*
 * Records one movement of a CDB application: its date, type, index percentage, amounts (applied,
 * redeemed, IR, IOF, adjustment), the pre-posting origin and audit fields. Like the other domain
 * beans, each setter assigns the value and then fires a PropertyChangeEvent named after the field
 * to listeners added through addPropertyChangeListener. Identity rests only on
 * idMovimentoAplicacaoCDB: equals and hashCode both use the id, and hashCode also uses the runtime
 * class name. As a result, unsaved instances with a null id compare equal to each other.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.TipoMovimentoCDB;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class MovimentoAplicacaoCDB implements Serializable {

    private Integer idMovimentoAplicacaoCDB;

    // Registro de datas Importantes
    private LocalDate dtMovimento;
    /**
     * Back-reference to the owning CDB application. Nothing here keeps that application's own
     * collections in step with this field.
     */
    private AplicacaoFinanceiraCDB aplicacaoCDB;

    /**
     * Origin of the pre-posting generated for this movement; it is set and read like any other
     * bound property.
     */
    private OrigemPreLancamento origemPreLancamento;
    
    private TipoMovimentoCDB tipoMovimentoCDB;
    
    /**
     * Stored as a Double and never scaled or validated, so the caller decides whether it holds,
     * for example, 100.0 or 1.0.
     */
    private Double percentIndice;

    // Valores
    private Double valorAplicacao;
    private Double valorResgate;
    private Double valorIR;
    private Double valorIOF;
    private Double valorAjuste; 
    
    // Auditing
    private Empresa empresa;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Events from every setter below go through this single support object, with this movement as
     * the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMovimentoAplicacaoCDB() {
        return idMovimentoAplicacaoCDB;
    }

    public void setIdMovimentoAplicacaoCDB(Integer idMovimentoAplicacaoCDB) {
        Integer oldValue = this.idMovimentoAplicacaoCDB;
        this.idMovimentoAplicacaoCDB = idMovimentoAplicacaoCDB;
        changeSupport.firePropertyChange("idMovimentoAplicacaoCDB", oldValue, idMovimentoAplicacaoCDB);
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    /**
     * Joda LocalDate is immutable, so once this field is stored it can only change through this
     * setter, which fires "dtMovimento".
     */
    public void setDtMovimento(LocalDate dtMovimento) {
        LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    public AplicacaoFinanceiraCDB getAplicacaoCDB() {
        return aplicacaoCDB;
    }

    public void setAplicacaoCDB(AplicacaoFinanceiraCDB aplicacaoCDB) {
        AplicacaoFinanceiraCDB oldValue = this.aplicacaoCDB;
        this.aplicacaoCDB = aplicacaoCDB;
        changeSupport.firePropertyChange("aplicacaoCDB", oldValue, aplicacaoCDB);
    }
    
    public Double getPercentIndice() {
        return percentIndice;
    }

    /**
     * Setting the same non-null value again fires no event, because PropertyChangeSupport skips
     * changes where old equals new.
     */
    public void setPercentIndice(Double percentIndice) {
        Double oldValue = this.percentIndice;
        this.percentIndice = percentIndice;
        changeSupport.firePropertyChange("percentIndice", oldValue, percentIndice);
    }

    public Double getValorResgate() {
        return valorResgate;
    }

    public void setValorResgate(Double valorResgate) {
        Double oldValue = this.valorResgate;
        this.valorResgate = valorResgate;
        changeSupport.firePropertyChange("valorResgate", oldValue, valorResgate);
    }

    public Double getValorIR() {
        return valorIR;
    }

    public void setValorIR(Double valorIR) {
        Double oldValue = this.valorIR;
        this.valorIR = valorIR;
        changeSupport.firePropertyChange("valorIR", oldValue, valorIR);
    }

    public Double getValorIOF() {
        return valorIOF;
    }

    public void setValorIOF(Double valorIOF) {
        Double oldValue = this.valorIOF;
        this.valorIOF = valorIOF;
        changeSupport.firePropertyChange("valorIOF", oldValue, valorIOF);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

    public Double getValorAplicacao() {
        return valorAplicacao;
    }

    public void setValorAplicacao(Double valorAplicacao) {
        Double oldValue = this.valorAplicacao;
        this.valorAplicacao = valorAplicacao;
        changeSupport.firePropertyChange("valorAplicacao", oldValue, valorAplicacao);
    }

    public TipoMovimentoCDB getTipoMovimentoCDB() {
        return tipoMovimentoCDB;
    }

    public void setTipoMovimentoCDB(TipoMovimentoCDB tipoMovimentoCDB) {
        TipoMovimentoCDB oldValue = this.tipoMovimentoCDB;
        this.tipoMovimentoCDB = tipoMovimentoCDB;
        changeSupport.firePropertyChange("tipoMovimentoCDB", oldValue, tipoMovimentoCDB);
    }

    public Double getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(Double valorAjuste) {
        Double oldValue = this.valorAjuste;
        this.valorAjuste = valorAjuste;
        changeSupport.firePropertyChange("valorAjuste", oldValue, valorAjuste);
    }

    public OrigemPreLancamento getOrigemPreLancamento() {
        return origemPreLancamento;
    }

    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;
        changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
    }

    @Override
    public int hashCode() {
        // Depends only on the class name and the id, which matches equals. Changing the id while
        // the object is in a HashSet or HashMap key strands it under its old hash.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimentoAplicacaoCDB);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is always equal, which also covers both ids being null on the same
        // instance.
        if (this == obj)
            return true;

        // Requires an exact class match, so a subclass instance is never equal to a plain
        // MovimentoAplicacaoCDB even with the same id.
        if (obj == null || getClass() != obj.getClass())
            return false;

        MovimentoAplicacaoCDB other = (MovimentoAplicacaoCDB) obj;
        // Two instances with null ids count as equal, so unsaved movements added to a Set collapse
        // into one entry.
        if (this.idMovimentoAplicacaoCDB == null) {
            if (other.idMovimentoAplicacaoCDB != null)
                return false;
        } else if (!this.idMovimentoAplicacaoCDB.equals(other.idMovimentoAplicacaoCDB))
            return false;

        // No other field takes part, so two movements with the same id but different amounts or
        // dates are equal.
        return true;
    }

}
