/*
 * Represents one numbered, dated version of a ComissaoRepresentante, with its accounting value,
 * payment modality and list of ComissaoRepresentanteItem rules. The boolean versaoAtual marks the
 * version that the parent returns from getVersaoAtual. The version points to its parent and
 * exposes the parent's code and name through null-safe delegates, so a view bound to the version
 * can show them. Setters for business fields fire bound events, while the id and stamps are set
 * silently. Equality and hashing use only the id.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.geral.domain.ModalidadePagamento;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ComissaoRepresentanteVersao implements Serializable {

    private Integer idComissaoRepresentanteVersao;
    /**
     * Stored as given; nothing here assigns version numbers or keeps them unique.
     */
    private Integer nrVersao;
    private LocalDate dtVersao;
    /**
     * Back-reference to the parent; ComissaoRepresentante.addComissaoRepresentanteVersao does not
     * set it.
     */
    private ComissaoRepresentante comissaoRepresentante;
    private ValorContabil valorContabil;
    /**
     * A primitive, so a new version starts as not current. The parent's getVersaoAtual looks only
     * at this flag.
     */
    private boolean versaoAtual;
    private ModalidadePagamento modalidadePagamento;
    private List<ComissaoRepresentanteItem> comissoesRepresentantesItens;

    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdComissaoRepresentanteVersao() {
        return idComissaoRepresentanteVersao;
    }

    public void setIdComissaoRepresentanteVersao(Integer idComissaoRepresentanteVersao) {
        this.idComissaoRepresentanteVersao = idComissaoRepresentanteVersao;
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        Object oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        this.changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public LocalDate getDtVersao() {
        return dtVersao;
    }

    public void setDtVersao(LocalDate dtVersao) {
        Object oldValue = this.dtVersao;
        this.dtVersao = dtVersao;
        this.changeSupport.firePropertyChange("dtVersao", oldValue, dtVersao);
    }

    public ComissaoRepresentante getComissaoRepresentante() {
        return comissaoRepresentante;
    }

    public void setComissaoRepresentante(ComissaoRepresentante comissaoRepresentante) {
        Object oldValue = this.comissaoRepresentante;
        this.comissaoRepresentante = comissaoRepresentante;
        this.changeSupport.firePropertyChange("comissaoRepresentante", oldValue, comissaoRepresentante);
    }

    public Integer getCdComissaoRepresentante() {
        // Returns null instead of throwing while no parent is set, for example for a version built
        // before it is attached.
        return comissaoRepresentante == null ? null : comissaoRepresentante.getCdComissaoRepresentante();
    }

    public String getNmComissaoRepresentante() {
        return comissaoRepresentante == null ? null : comissaoRepresentante.getNmComissaoRepresentante();
    }

    public ValorContabil getValorContabil() {
        return valorContabil;
    }

    public void setValorContabil(ValorContabil valorContabil) {
        Object oldValue = this.valorContabil;
        this.valorContabil = valorContabil;
        this.changeSupport.firePropertyChange("valorContabil", oldValue, valorContabil);
    }

    public boolean isVersaoAtual() {
        return versaoAtual;
    }

    public void setVersaoAtual(boolean versaoAtual) {
        // Autoboxed for the event, so setting true when the flag is already true compares two
        // equal Booleans and fires nothing.
        Object oldValue = this.versaoAtual;
        this.versaoAtual = versaoAtual;
        this.changeSupport.firePropertyChange("versaoAtual", oldValue, versaoAtual);
    }

    public ModalidadePagamento getModalidadePagamento() {
        return modalidadePagamento;
    }

    public void setModalidadePagamento(ModalidadePagamento modalidadePagamento) {
        Object oldValue = this.modalidadePagamento;
        this.modalidadePagamento = modalidadePagamento;
        this.changeSupport.firePropertyChange("modalidadePagamento", oldValue, modalidadePagamento);
    }

    public List<ComissaoRepresentanteItem> getComissoesRepresentantesItens() {
        return comissoesRepresentantesItens;
    }

    public void setComissoesRepresentantesItens(List<ComissaoRepresentanteItem> comissoesRepresentantesItens) {
        Object oldValue = this.comissoesRepresentantesItens;
        this.comissoesRepresentantesItens = comissoesRepresentantesItens;
        this.changeSupport.firePropertyChange("comissoesRepresentantesItens", oldValue, comissoesRepresentantesItens);
    }

    /**
     * Creates the list on the first add. Unlike the setter, it fires no event, and it leaves the
     * item's back-reference to the caller.
     */
    public void addComissaoRepresentanteItem(ComissaoRepresentanteItem comissaoRepresentanteItem) {
        if (comissoesRepresentantesItens == null) {
            comissoesRepresentantesItens = new ArrayList<>();
        }
        comissoesRepresentantesItens.add(comissaoRepresentanteItem);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    @Override
    public int hashCode() {
        // Combines the class name and the id through BeanUtils, consistent with equals.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdComissaoRepresentanteVersao());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof ComissaoRepresentanteVersao)) return false;
        ComissaoRepresentanteVersao castedObj = (ComissaoRepresentanteVersao) o;
        // Only two set ids are compared, so a version not yet given an id equals only itself.
        if (this.getIdComissaoRepresentanteVersao() != null && castedObj.getIdComissaoRepresentanteVersao() != null)
            return this.getIdComissaoRepresentanteVersao().equals(castedObj.getIdComissaoRepresentanteVersao());
        return false;
    }

}
