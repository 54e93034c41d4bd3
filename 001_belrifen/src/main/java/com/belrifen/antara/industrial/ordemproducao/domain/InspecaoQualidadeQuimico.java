/*
 * Holds one chemical quality inspection as a bean: supplier note, company, responsible person,
 * inspection date, status, type, an item list and user/date stamps. Every setter records the old
 * value, stores the new one and fires a property change event to the listeners registered through
 * changeSupport. Items added one at a time get a back-reference to this inspection.
 * getItensAprovados derives the approved subset from the current item list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.StatusInspecaoQualidadeQuimico;
import com.belrifen.antara.enums.TipoInspecaoQualidadeQuimico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

public class InspecaoQualidadeQuimico implements Serializable {

    private Integer idInspecaoQualidadeQuimico;
    private NotaFornecedor notaFornecedor;
    private Empresa empresa;
    private Pessoa responsavel;
    private LocalDate dtInspecao;
    private StatusInspecaoQualidadeQuimico statusInspecao;
    private TipoInspecaoQualidadeQuimico tipo;
    private List<InspecaoQualidadeQuimicoItem> itens;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Shared by all setters, each firing under the field's own name; PropertyChangeSupport sends
     * no event when old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here hears changes from every setter; PropertyChangeSupport keeps
     * duplicates, so adding one twice delivers each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdInspecaoQualidadeQuimico() {
        return idInspecaoQualidadeQuimico;
    }

    public void setIdInspecaoQualidadeQuimico(Integer idInspecaoQualidadeQuimico) {
        // The old value must be read before the field is overwritten so the event can carry both
        // values.
        Object oldValue = this.idInspecaoQualidadeQuimico;
        this.idInspecaoQualidadeQuimico = idInspecaoQualidadeQuimico;
        changeSupport.firePropertyChange("idInspecaoQualidadeQuimico", oldValue, idInspecaoQualidadeQuimico);
    }

    public Pessoa getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Pessoa responsavel) {
        Object oldValue = this.responsavel;
        this.responsavel = responsavel;
        changeSupport.firePropertyChange("responsavel", oldValue, responsavel);
    }

    public LocalDate getDtInspecao() {
        return dtInspecao;
    }

    public void setDtInspecao(LocalDate dtInspecao) {
        Object oldValue = this.dtInspecao;
        this.dtInspecao = dtInspecao;
        changeSupport.firePropertyChange("dtInspecao", oldValue, dtInspecao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<InspecaoQualidadeQuimicoItem> getItens() {
        return itens;
    }

    /**
     * Only the list reference is replaced, and items in the new list do not get their
     * back-reference set, unlike through addInspecaoQualidadeQuimicoItem; an equal list fires no
     * event, since List.equals decides.
     */
    public void setItens(List<InspecaoQualidadeQuimicoItem> itens) {
        Object oldValue = this.itens;
        this.itens = itens;
        changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    public NotaFornecedor getNotaFornecedor() {
        return notaFornecedor;
    }

    public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
        Object oldValue = this.notaFornecedor;
        this.notaFornecedor = notaFornecedor;
        changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Creates the list the first time an item arrives, so it works whether or not setItens was
     * called. The list is changed in place, so no property change event is fired. A null item
     * throws NullPointerException before anything is added.
     */
    public void addInspecaoQualidadeQuimicoItem(InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem) {
        if (itens == null) {
            itens = new ArrayList<>();
        }

        // The back-reference is set before the item joins the list, so every item reached through
        // itens points back here.
        inspecaoQualidadeQuimicoItem.setInspecaoQualidadeQuimico(this);
        itens.add(inspecaoQualidadeQuimicoItem);
    }

    public StatusInspecaoQualidadeQuimico getStatusInspecao() {
        return statusInspecao;
    }

    /**
     * Status changes are announced as "statusInspecao", so listeners can follow the inspection's
     * state.
     */
    public void setStatusInspecao(StatusInspecaoQualidadeQuimico statusInspecao) {
        Object oldValue = this.statusInspecao;
        this.statusInspecao = statusInspecao;
        changeSupport.firePropertyChange("statusInspecao", oldValue, statusInspecao);
    }
    
    /**
     * Returns a new list of the items whose getAprovado is true, in their original order; three
     * items with two approved give a list of two. Throws NullPointerException when the item list
     * was never created.
     */
    public List<InspecaoQualidadeQuimicoItem> getItensAprovados(){
        return this.getItens()
                .stream()
                .filter(item -> item.getAprovado())
                .collect(Collectors.toList());
    }

    public TipoInspecaoQualidadeQuimico getTipo() {
        return tipo;
    }

    /**
     * Fires "tipo" with old and new values like the other setters.
     */
    public void setTipo(TipoInspecaoQualidadeQuimico tipo) {
        Object oldValue = this.tipo;
        this.tipo = tipo;
        changeSupport.firePropertyChange("tipo", oldValue, tipo);
    }
}
