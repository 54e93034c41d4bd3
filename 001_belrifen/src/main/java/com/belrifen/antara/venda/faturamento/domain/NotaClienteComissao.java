/*
 * Records the commission a representative earns on one customer invoice: percentages, payment and
 * value types, stamps, and a list of child records kept per economic index. Setters store the
 * value and report old and new values through one shared PropertyChangeSupport.
 * addNotaClienteComissaoIdx attaches children and points each one back at this parent. The
 * overloaded getNotasClientesComissoesIdx finds a child by economic index. The value-basis field
 * is transient, so it does not survive serialization while the other fields do, and equality and
 * hashing depend only on the identifier.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoPagamentoComissao;
import com.belrifen.antara.enums.TipoValorComissaoEnum;
import com.belrifen.antara.enums.ValorComissaoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Guarda os valores de comissao aplicados a uma nota fiscal vinculada a um
 * determinado representante.
 * 
 */
@Deprecated
public class NotaClienteComissao implements Serializable {

    /** identifier field */
    private Integer idNotaClienteComissao;

    /** persistent field */
    private NotaCliente notaCliente;

    /** persistent field */
    private Pessoa representante;

    /** persistent field */
    private TipoPagamentoComissao dmPagamentoComissao;

    /** persistent field */
    private Double peComissao;

    /** persistent field */
    private Double pePagamentoComissao;

    /** persistent field */
    private TipoValorComissaoEnum dmTipoValorComissao;

    /** persistent field */
    private Date dataStamp;

    /** persistent field */
    private String usuarioStamp;

    /**
     * Stays null until it is set or until the first add creates it. The lookup returns the first
     * entry for an index, so a later entry for the same index is never returned by it.
     */
    private List<NotaClienteComissaoIdx> notasClientesComissoesIdx;

    /**
     * Standard serialization skips transient fields, so a deserialized copy has null here, and
     * isValorLiquido then returns false.
     */
    private transient ValorComissaoEnum dmValorComissao;

    /** default constructor */
    public NotaClienteComissao() {}

    /**
     * Initialized before the constructor body runs. Events are skipped when the old and new values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaClienteComissao() {
        return this.idNotaClienteComissao;
    }

    public void setIdNotaClienteComissao(Integer idNotaClienteComissao) {
        Integer oldValue = this.idNotaClienteComissao;
        this.idNotaClienteComissao = idNotaClienteComissao;
        this.changeSupport.firePropertyChange("idNotaClienteComissao", oldValue, idNotaClienteComissao);
    }

    public NotaCliente getNotaCliente() {
        return this.notaCliente;
    }

    public void setNotaCliente(NotaCliente notaCliente) {
        NotaCliente oldValue = this.notaCliente;
        this.notaCliente = notaCliente;
        this.changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
    }

    public Pessoa getRepresentante() {
        return this.representante;
    }

    public void setRepresentante(Pessoa representante) {
        Pessoa oldValue = this.representante;
        this.representante = representante;
        this.changeSupport.firePropertyChange("representante", oldValue, representante);
    }

    public Double getPeComissao() {
        return this.peComissao;
    }

    /**
     * Double values compare with Double.equals, so setting 5.0 over 5.0 fires nothing, while null
     * to 5.0 fires one event.
     */
    public void setPeComissao(Double peComissao) {
        Double oldValue = this.peComissao;
        this.peComissao = peComissao;
        this.changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public Double getPePagamentoComissao() {
        return this.pePagamentoComissao;
    }

    public void setPePagamentoComissao(Double pePagamentoComissao) {
        Double oldValue = this.pePagamentoComissao;
        this.pePagamentoComissao = pePagamentoComissao;
        this.changeSupport.firePropertyChange("pePagamentoComissao", oldValue, pePagamentoComissao);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Returns the field itself, so changes made through the returned list fire no property-change
     * event.
     */
    public List<NotaClienteComissaoIdx> getNotasClientesComissoesIdx() {
        return this.notasClientesComissoesIdx;
    }

    /**
     * Scans in list order and returns the first child whose indexing parameter's economic index
     * equals the argument. It returns null for a null or empty list or when nothing matches. With
     * children for indices A and B, asking for B returns the second child and asking for C returns
     * null. Every child reached by the scan needs a non-null indexing parameter and economic
     * index, otherwise a NullPointerException is thrown.
     */
    public NotaClienteComissaoIdx getNotasClientesComissoesIdx(IndiceEconomico indiceEconomico) {
        if( this.notasClientesComissoesIdx == null || this.notasClientesComissoesIdx.size() == 0 ) {
            return null;
        }
        else {
            for ( NotaClienteComissaoIdx notaClienteComissaoIdx : this.notasClientesComissoesIdx ) {
                if( notaClienteComissaoIdx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
                    return notaClienteComissaoIdx;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the whole list and fires one event for the list reference. Children in the new list
     * keep whatever parent they already had; unlike addNotaClienteComissaoIdx, nothing here sets
     * their back-reference.
     */
    public void setNotasClientesComissoesIdx(List<NotaClienteComissaoIdx> notasClientesComissoesIdx) {
        List<NotaClienteComissaoIdx> oldValue = this.notasClientesComissoesIdx;
        this.notasClientesComissoesIdx = notasClientesComissoesIdx;
        this.changeSupport.firePropertyChange("notasClientesComissoesIdx", oldValue, notasClientesComissoesIdx);
    }


    /**
     * Uses the class name and id only, matching the single field compared in equals.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idNotaClienteComissao);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof NotaClienteComissao)) {
            return false;
        }
        NotaClienteComissao castedObj = (NotaClienteComissao) o;
        // A null id on either side yields false, so unsaved instances match only themselves. For
        // example, ids 3 and 3 give true.
        if ((this.idNotaClienteComissao == null) || (castedObj.getIdNotaClienteComissao() == null)) {
            return false;
        } else {
            return this.idNotaClienteComissao.equals(castedObj.getIdNotaClienteComissao());
        }
    }

    /**
     * Prints the id, dmPagamentoComissao, peComissao, dmTipoValorComissao and the stamps. The
     * invoice, representative, pePagamentoComissao, dmValorComissao and the child list are left
     * out.
     */
    public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[").append("NotaClienteComissao:");
            buffer.append(" idNotaClienteComissao: ");
            buffer.append(this.idNotaClienteComissao);
            buffer.append(" dmPagamentoComissao: ");
            buffer.append(this.dmPagamentoComissao);
            buffer.append(" peComissao: ");
            buffer.append(this.peComissao);
            buffer.append(" dmTipoValorComissao: ");
            buffer.append(this.dmTipoValorComissao);
            buffer.append(" dataStamp: ");
            buffer.append(this.dataStamp);
            buffer.append(" usuarioStamp: ");
            buffer.append(this.usuarioStamp);
            buffer.append("]");
            return buffer.toString();
    }

    public TipoValorComissaoEnum getDmTipoValorComissao() {
        return this.dmTipoValorComissao;
    }

    public void setDmTipoValorComissao(TipoValorComissaoEnum dmTipoValorComissao) {
        TipoValorComissaoEnum oldValue = this.dmTipoValorComissao;
        this.dmTipoValorComissao = dmTipoValorComissao;
        // The new value passed is the field just assigned, which equals the argument at this
        // point.
        this.changeSupport.firePropertyChange("dmTipoValorComissao", oldValue, this.dmTipoValorComissao);
    }

    public TipoPagamentoComissao getDmPagamentoComissao() {
        return this.dmPagamentoComissao;
    }

    public void setDmPagamentoComissao(TipoPagamentoComissao dmPagamentoComissao) {
        TipoPagamentoComissao oldValue = this.dmPagamentoComissao;
        this.dmPagamentoComissao = dmPagamentoComissao;
        this.changeSupport.firePropertyChange("dmPagamentoComissao", oldValue, this.dmPagamentoComissao);
    }


    public ValorComissaoEnum getDmValorComissao() {
        return this.dmValorComissao;
    }

    /**
     * Fires an event even though the field is transient, so listeners see the change, but
     * serialization does not keep it.
     */
    public void setDmValorComissao(ValorComissaoEnum dmValorComissao) {
        ValorComissaoEnum oldValue = this.dmValorComissao;
        this.dmValorComissao = dmValorComissao;
        this.changeSupport.firePropertyChange("dmValorComissao", oldValue, this.dmValorComissao);
    }

    /**
     * True only when the value basis is exactly LIQUIDO; null or any other constant gives false.
     * Comparing with == is enough because each enum constant is a single instance.
     */
    public boolean isValorLiquido() {
        return ValorComissaoEnum.LIQUIDO == dmValorComissao;
    }

    /**
     * Creates the list on first use, sets this object as the child's parent, then appends the
     * child. No event fires for the list, and a child already present is added a second time. A
     * null argument throws NullPointerException when the parent is set.
     */
    public void addNotaClienteComissaoIdx(NotaClienteComissaoIdx notaClienteComissaoIdx) {
        if(this.notasClientesComissoesIdx == null) {
            this.notasClientesComissoesIdx = new ArrayList<NotaClienteComissaoIdx>();
        }

        notaClienteComissaoIdx.setNotaClienteComissao(this);
        this.notasClientesComissoesIdx.add(notaClienteComissaoIdx);
    }
}
