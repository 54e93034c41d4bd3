/*
 * Java bean for a scenario expense type. It holds a synthetic id, a number, a name, the owning
 * Empresa, a print-block enum value, a list of ItemDespesaCenario and audit stamps. Each setter
 * stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so registered listeners follow every edit. The number and name getters
 * carry table-column annotations with indexes 0 and 1.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * POJO da tabela de domínio de tipos de despesas de cenário de vendas.
 */
public class TipoDespesaCenario implements Serializable {
    
    /**
     * Created with this bean as the event source and shared by every setter. PropertyChangeSupport
     * sends no event when the old and new values are equal and non-null, so setting the same value
     * twice notifies listeners only once.
     */
    private PropertyChangeSupport  changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * chave primária sintética.
     */
    private Integer idTipoDespesaCenario;
    /**
     * Número.
     */
    @LookupFilter(maxLenght = 10)
    private Integer nrTipoDespesaCenario;
    /**
     * Nome.
     */
    @LookupProperty(maxLenght = 30)
    private String nmTipoDespesaCenario;
    /**
     * Empresa associdado o tipo de despesa.
     */
    private Empresa empresa;
    
    /**
     * Typed as BlocoDeImpressaoCenarioEnum, so only that enum's constants or null can be stored.
     * It is not included in any output of this class.
     */
    private BlocoDeImpressaoCenarioEnum dmBlocoDeImpressao;
    /**
     * Lista de Itens Cenários Associados.
     */
    private List<ItemDespesaCenario> itensDespesasCenario;
    /**
     * Usuário utilizado no último salvamento do registro.
     */
    private String usuarioStamp;
    /**
     * Data de salvamento do registro.
     */
    private java.util.Date dataStamp;

    public Integer getIdTipoDespesaCenario() {
        return idTipoDespesaCenario;
    }

    public void setIdTipoDespesaCenario(Integer idTipoDespesaCenario) {
        // The old value is read before the assignment so the event can carry both values.
        // Reversing these two lines would report the new value as both old and new, and the change
        // would be dropped.
        Object oldValue = this.idTipoDespesaCenario;
        this.idTipoDespesaCenario = idTipoDespesaCenario;
        changeSupport.firePropertyChange("idTipoDespesaCenario", oldValue, idTipoDespesaCenario);
    }

    public List<ItemDespesaCenario> getItensDespesasCenario() {
        return itensDespesasCenario;
    }

    /**
     * Stores the caller's list reference as given. Adding or removing items later through that
     * reference fires no event, because only this setter notifies listeners.
     */
    public void setItensDespesasCenario(List<ItemDespesaCenario> itensDespesasCenario) {
        Object oldValue = this.itensDespesasCenario;
        this.itensDespesasCenario = itensDespesasCenario;
        changeSupport.firePropertyChange("itensDespesasCenario", oldValue, itensDespesasCenario);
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

    /**
     * The setter has no annotation. The column metadata sits on the matching getter below.
     */
    public void setNrTipoDespesaCenario(Integer nrTipoDespesaCenario) {
        Object oldValue = this.nrTipoDespesaCenario;
        this.nrTipoDespesaCenario = nrTipoDespesaCenario;
        changeSupport.firePropertyChange("nrTipoDespesaCenario", oldValue, nrTipoDespesaCenario);
    }

    /**
     * column = 0 and the key NUMERO place the number ahead of the name, which uses column = 1.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey="NUMERO")
    public Integer getNrTipoDespesaCenario() {
        return nrTipoDespesaCenario;
    }

    public void setNmTipoDespesaCenario(String nmTipoDespesaCenario) {
        Object oldValue = this.nmTipoDespesaCenario;
        this.nmTipoDespesaCenario = nmTipoDespesaCenario;
        changeSupport.firePropertyChange("nmTipoDespesaCenario", oldValue, nmTipoDespesaCenario);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
    public String getNmTipoDespesaCenario() {
        return nmTipoDespesaCenario;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Plain string concatenation with a hyphen. For example, number 5 and name "Transport" give
     * "5-Transport". A null field prints as the text "null", so a missing number gives
     * "null-Transport".
     */
    public String toFormattedString() {
        return nrTipoDespesaCenario + "-" + nmTipoDespesaCenario;
    }

    /**
     * Follows the same capture, assign and fire order as the other setters, under the property
     * name "dmBlocoDeImpressao".
     */
    public void setDmBlocoDeImpressao(BlocoDeImpressaoCenarioEnum dmBlocoDeImpressao) {
        Object oldValue = this.dmBlocoDeImpressao;
        this.dmBlocoDeImpressao = dmBlocoDeImpressao;
        changeSupport.firePropertyChange("dmBlocoDeImpressao", oldValue, dmBlocoDeImpressao);
    }

    public BlocoDeImpressaoCenarioEnum getDmBlocoDeImpressao() {
        return dmBlocoDeImpressao;
    }
    
    
}
