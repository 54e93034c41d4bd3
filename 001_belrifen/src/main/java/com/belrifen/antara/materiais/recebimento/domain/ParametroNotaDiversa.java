/*
 * Parameter record for miscellaneous notes. It links a program, module name, series, note type,
 * fiscal classification, note species, financial event, company and stock operation, plus user and
 * date stamps. Each setter saves the old value, assigns the new one and fires a
 * PropertyChangeEvent named after the property through the shared changeSupport. Listeners
 * registered with addPropertyChangeListener therefore see every change, including changes to the
 * id. Identity rests on idParametroNotaDiversa alone: equals compares ids, and hashCode combines
 * the class name with the id.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ParametroNotaDiversa implements Serializable {
    private Integer idParametroNotaDiversa;
    private Programa programa;
    private String nmModulo;
    private String nrSerieFornecedor;
    private TipoNota tipoNota;
    private ClassificacaoFiscal classificacaoFiscal;
    private EspecieNotaFiscal especieNotaFiscal;
    private EventoFinanceiro eventoFinanceiro;
    private Empresa empresa;
    private String usuarioStamp;
    private Date dataStamp;
    private OperacaoEstoque operacaoEstoque;

    /**
     * Built per instance with this object as the event source. It is not transient, and java.beans
     * serializes only those registered listeners that are themselves serializable. By
     * PropertyChangeSupport's rules, no event is fired when the old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events for all properties, since every setter fires through
     * the same changeSupport.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdParametroNotaDiversa() {
        return idParametroNotaDiversa;
    }

    public Programa getPrograma() {
        return this.programa;
    }

    /**
     * The old value is captured before assignment so the event carries both values. Setting a
     * value equal to the current non-null one fires nothing.
     */
    public void setPrograma(Programa programa) {
        Programa oldValue = this.programa;
        this.programa = programa;
        changeSupport.firePropertyChange("programa", oldValue, this.programa);
    }

    /**
     * The id drives equals and hashCode, so changing it while the instance sits in a hash-based
     * collection leaves it filed under the old hash.
     */
    public void setIdParametroNotaDiversa(Integer idParametroNotaDiversa) {
        Integer oldValue = this.idParametroNotaDiversa;
        this.idParametroNotaDiversa = idParametroNotaDiversa;
        changeSupport.firePropertyChange("idParametroNotaDiversa", oldValue, this.idParametroNotaDiversa);
    }


    public String getNmModulo() {
        return nmModulo;
    }

    public void setNmModulo(String nmModulo) {
        String oldValue = this.nmModulo;
        this.nmModulo = nmModulo;
        changeSupport.firePropertyChange("nmModulo", oldValue, this.nmModulo);
    }

    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    /**
     * The parameter is passed as the new value; it is the same reference just stored in the field.
     */
    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        String oldValue = this.nrSerieFornecedor;
        this.nrSerieFornecedor = nrSerieFornecedor;
        changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
    }

    public TipoNota getTipoNota() {
        return tipoNota;
    }

    /**
     * Adiciona o TipoNota.
     */
    public void setTipoNota(TipoNota tipoNota) {
        TipoNota oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange("tipoNota", oldValue, tipoNota);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }

    /**
     * Adiciona a Classificacao Fiscal.
     */
    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    /**
     * Retorna a especie nota fiscal.
     */
    public EspecieNotaFiscal getEspecieNotaFiscal() {
        return especieNotaFiscal;
    }

    /**
     * Adiciona a especie nota fiscal.
     */
    public void setEspecieNotaFiscal(EspecieNotaFiscal especieNotaFiscal) {
        EspecieNotaFiscal oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    /**
     * Adiciona o Evento Financeiro.
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    /**
     * Fires "empresa" the same way. Listeners get null as the old value on the first assignment.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * The stamp setters fire events just like the business fields, so listeners also see audit
     * updates.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    /**
     * Two instances are equal only when both carry non-null ids that Integer.equals accepts. For
     * example, ids 7 and 7 match, while two objects with null ids differ unless they are the same
     * reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ParametroNotaDiversa)) {
            return false;
        }

        final ParametroNotaDiversa castedObj = (ParametroNotaDiversa) o;

        // A null id on either side yields false here, after the reference check above has already
        // handled an object compared with itself.
        if (this.idParametroNotaDiversa == null || castedObj.getIdParametroNotaDiversa() == null) {
            return false;
        }

        return this.idParametroNotaDiversa.equals(castedObj.getIdParametroNotaDiversa());
    }

    /**
     * Only the id and the text and date fields are printed. Referenced objects such as tipoNota or
     * empresa are left out, so printing does not call their toString.
     */
    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroNotaDiversa:");
        buffer.append(" idParametroNotaDiversa: " + this.idParametroNotaDiversa);
        buffer.append(" nmModulo: " + this.nmModulo);
        buffer.append(" nrSerieFornecedor: " + this.nrSerieFornecedor);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append(" dataStamp: " + this.dataStamp);
        buffer.append(" usuarioStamp: " + this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Uses the runtime class name together with the id, the only field that equals compares.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idParametroNotaDiversa);
    }

    /**
     * Fires "operacaoEstoque" like the other setters. This field is not included in toString.
     */
    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }
}
