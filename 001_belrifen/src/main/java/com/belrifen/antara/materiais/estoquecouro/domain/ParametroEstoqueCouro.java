/*
 * Holds one company's leather-stock settings as a bindable bean. It covers two dates, several
 * DetalheCaracteristica values, five OperacaoEstoque values, two units of measure and the stamp
 * fields. Each setter stores its value and then fires an event through one shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see every change made
 * through the setters. Identity rests only on cdEmpresa: equals and hashCode both read it, while
 * the Empresa reference is kept separately and is never compared.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ParametroEstoqueCouro implements Serializable {
    /**
     * The Empresa object and the cdEmpresa code are separate fields with separate setters. Nothing
     * here keeps them in step, and only cdEmpresa takes part in equals and hashCode.
     */
    private Empresa empresa;
    private Integer cdEmpresa;
    private LocalDate dtEstoque;
    private LocalDate dtEncerramento;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica classeOriginal;
    private DetalheCaracteristica tamanhoOriginal;
    private DetalheCaracteristica classeReconversao;
    private OperacaoEstoque operacaoEstoqueReconversao;
    private OperacaoEstoque operacaoEstoqueRegEntrada;
    private OperacaoEstoque operacaoEstoqueRegSaida;
    private OperacaoEstoque operacaoEstoqueRegExpedienteEntrada;
    private OperacaoEstoque operacaoEstoqueRegExpedienteSaida;
    private UnidadeMedida unidadeMedidaGerF1;
    private UnidadeMedida unidadeMedidaF1;
    private Date dataStamp;
    private String usuarioStamp;


    /**
     * Each instance has one PropertyChangeSupport, with this bean as the event source, and every
     * setter fires through it. PropertyChangeSupport skips an event when the old and new values
     * are equal and non-null, so setting an equal value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * A listener added here receives changes to every property of the bean. Add it before calling
     * the setters whose changes it must see, because earlier changes are not replayed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Callers get the stored date, so a value bound through setDtEstoque is read back by
     * this getter.
     */
    public LocalDate getDtEstoque() {
        // the stored field is returned here
        return dtEstoque;
        
    }

    /**
     * The event carries the stored value, which is what getDtEstoque returns. A listener that re-reads
     * the getter on this event will see the same date.
     */
    public void setDtEstoque(LocalDate dtEstoque) {
        // The old value is captured before the assignment so the event can carry both values.
        // Reading it after the assignment would make old and new identical, and
        // PropertyChangeSupport would then drop the event for any non-null date.
        LocalDate oldValue = this.dtEstoque;
        this.dtEstoque = dtEstoque;
        changeSupport.firePropertyChange("dtEstoque", oldValue, dtEstoque);
    }


    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    /**
     * This setter follows the same store-then-fire order as setDtEstoque. No check here relates
     * this date to dtEstoque, so an end date earlier than the stock date is accepted as given.
     */
    public void setDtEncerramento(LocalDate dtEncerramento) {
        LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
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

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    /**
     * Changing cdEmpresa changes both equals and hashCode. An instance already held in a HashSet,
     * or used as a HashMap key, must be removed before this call and re-added afterwards, or later
     * lookups will miss it.
     */
    public void setCdEmpresa(Integer cdEmpresa) {
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public DetalheCaracteristica getClasseOriginal() {
        return classeOriginal;
    }

    public void setClasseOriginal(DetalheCaracteristica classeOriginal) {
        DetalheCaracteristica oldValue = this.classeOriginal;
        this.classeOriginal = classeOriginal;
        changeSupport.firePropertyChange("classeOriginal", oldValue, classeOriginal);
    }

    public DetalheCaracteristica getClasseReconversao() {
        return classeReconversao;
    }

    public void setClasseReconversao(DetalheCaracteristica classeReconversao) {
        DetalheCaracteristica oldValue = this.classeReconversao;
        this.classeReconversao = classeReconversao;
        changeSupport.firePropertyChange("classeReconversao", oldValue, classeReconversao);
    }

    public OperacaoEstoque getOperacaoEstoqueReconversao() {
        return operacaoEstoqueReconversao;
    }

    public void setOperacaoEstoqueReconversao(OperacaoEstoque operacaoEstoqueReconversao) {
        OperacaoEstoque oldValue = this.operacaoEstoqueReconversao;
        this.operacaoEstoqueReconversao = operacaoEstoqueReconversao;
        changeSupport.firePropertyChange("operacaoEstoqueReconversao", oldValue, operacaoEstoqueReconversao);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {
        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getTamanhoOriginal() {
        return tamanhoOriginal;
    }

    public void setTamanhoOriginal(DetalheCaracteristica tamanhoOriginal) {
        DetalheCaracteristica oldValue = this.tamanhoOriginal;
        this.tamanhoOriginal = tamanhoOriginal;
        changeSupport.firePropertyChange("tamanhoOriginal", oldValue, tamanhoOriginal);
    }

    public OperacaoEstoque getOperacaoEstoqueRegEntrada() {
        return operacaoEstoqueRegEntrada;
    }

    public void setOperacaoEstoqueRegEntrada(OperacaoEstoque operacaoEstoqueRegEntrada) {
        OperacaoEstoque oldValue = this.operacaoEstoqueRegEntrada;
        this.operacaoEstoqueRegEntrada = operacaoEstoqueRegEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueRegEntrada", oldValue, operacaoEstoqueRegEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueRegSaida() {
        return operacaoEstoqueRegSaida;
    }

    public void setOperacaoEstoqueRegSaida(OperacaoEstoque operacaoEstoqueRegSaida) {
        OperacaoEstoque oldValue = this.operacaoEstoqueRegSaida;
        this.operacaoEstoqueRegSaida = operacaoEstoqueRegSaida;
        changeSupport.firePropertyChange("operacaoEstoqueRegSaida", oldValue, operacaoEstoqueRegSaida);
    }

    public OperacaoEstoque getOperacaoEstoqueRegExpedienteEntrada() {
        return operacaoEstoqueRegExpedienteEntrada;
    }

    public void setOperacaoEstoqueRegExpedienteEntrada(OperacaoEstoque operacaoEstoqueRegExpedienteEntrada) {
        OperacaoEstoque oldValue = this.operacaoEstoqueRegExpedienteEntrada;
        this.operacaoEstoqueRegExpedienteEntrada = operacaoEstoqueRegExpedienteEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueRegExpedienteEntrada", oldValue, operacaoEstoqueRegExpedienteEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueRegExpedienteSaida() {
        return operacaoEstoqueRegExpedienteSaida;
    }

    public void setOperacaoEstoqueRegExpedienteSaida(OperacaoEstoque operacaoEstoqueRegExpedienteSaida) {
        OperacaoEstoque oldValue = this.operacaoEstoqueRegExpedienteSaida;
        this.operacaoEstoqueRegExpedienteSaida = operacaoEstoqueRegExpedienteSaida;
        changeSupport.firePropertyChange("operacaoEstoqueRegExpedienteSaida", oldValue, operacaoEstoqueRegExpedienteSaida);
    }

    public UnidadeMedida getUnidadeMedidaF1() {
        return unidadeMedidaF1;
    }

    public void setUnidadeMedidaF1(UnidadeMedida unidadeMedidaF1) {
        UnidadeMedida oldValue = this.unidadeMedidaF1;
        this.unidadeMedidaF1 = unidadeMedidaF1;
        changeSupport.firePropertyChange("unidadeMedidaF1", oldValue, unidadeMedidaF1);
    }

    public UnidadeMedida getUnidadeMedidaGerF1() {
        return unidadeMedidaGerF1;
    }

    public void setUnidadeMedidaGerF1(UnidadeMedida unidadeMedidaGerF1) {
        UnidadeMedida oldValue = this.unidadeMedidaGerF1;
        this.unidadeMedidaGerF1 = unidadeMedidaGerF1;
        changeSupport.firePropertyChange("unidadeMedidaGerF1", oldValue, unidadeMedidaGerF1);
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof ParametroEstoqueCouro)) {
            return false;
        }
        ParametroEstoqueCouro castedObj = ((ParametroEstoqueCouro) rhs);
        // Both codes must be non-null before they are compared. Two fresh beans a and b, both with
        // a null cdEmpresa, give a.equals(b) false, while a.equals(a) still returns true through
        // the reference check above.
        if ((this.cdEmpresa != null) && (castedObj.cdEmpresa != null)) {
            return this.cdEmpresa.equals(castedObj.cdEmpresa);
        }
        else {
            return false;
        }

    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        // Only cdEmpresa, the two dates and the two stamp fields are printed. The characteristic,
        // operation and unit references are left out of the text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroEstoqueCouro:");
        buffer.append(" cdEmpresa: ").append(cdEmpresa);
        // This prints the stored dtEstoque field, which is the date getDtEstoque
        // returns.
        buffer.append(" dtEstoque: ").append(dtEstoque);
        buffer.append(" dtEncerramento: ").append(dtEncerramento);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // This reads the same field as equals. Two beans that are equal by cdEmpresa therefore
        // pass the same class name and code to BeanUtils.calculateHashcode.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdEmpresa);
    }

}
