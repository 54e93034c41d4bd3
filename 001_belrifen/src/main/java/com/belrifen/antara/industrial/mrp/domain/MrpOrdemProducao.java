/*
 * Flat record of one production order for MRP: identifiers, composition, article, colour and
 * operation names, a planned start date, qtPrincipal and qtGerencial with their unit codes, a
 * theoretical weight and a sort key. Each setter fires a PropertyChangeEvent named after its field
 * through one shared PropertyChangeSupport. Instances sort by ordenacao, hash by idOrdemProducao,
 * and print either as a full debug string or as a short dash-joined order code.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MrpOrdemProducao implements Serializable, Comparable<MrpOrdemProducao> {

    /**
     * Only idOrdemProducao feeds hashCode; the four fields below it are the ones toFormatedString
     * joins.
     */
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String txLetraAno;
    private String cdLetraEmpresa;
    private String cdTipoOrdemProducao;

    /**
     * Code and name pairs are kept as plain strings, so nothing in this class resolves or
     * validates them.
     */
    private String cdComposicao;
    private String nmComposicao;
    private String cdArtigo;
    private String nmArtigo;
    private String cdCor;
    private String nmCor;
    private String nmOperacao;

    /**
     * Sort key used by compareTo; it must be non-null on both sides of a comparison.
     */
    private String ordenacao;

    /**
     * A Joda-Time LocalDate is a date with no time or zone and is immutable, so the old and new
     * values passed to listeners cannot change afterwards.
     */
    private LocalDate dtPrevistaInicial;

    /**
     * Each quantity pairs with a unit code below, qtPrincipal with cdUnidadePrincipal and
     * qtGerencial with cdUnidadeGerencial; nothing here converts between them.
     */
    private Double qtPrincipal;
    private Double qtGerencial;

    private String cdUnidadePrincipal;
    private String cdUnidadeGerencial;
    /**
     * Not printed by toString, unlike the other two unit codes.
     */
    private String cdUnidadeComposicao;

    /**
     * Printed by toString; no other method in this class reads it.
     */
    private Double vlPesoTeorico;

    /**
     * Shared by every setter; listeners receive events for all fields and tell them apart by the
     * property name string.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getCdComposicao() {
        return this.cdComposicao;
    }

    /**
     * Each setter captures the old value before assigning and then fires; PropertyChangeSupport
     * sends no event when the old and new values are equal and non-null, so setting the same code
     * twice notifies only once.
     */
    public void setCdComposicao(String cdComposicao) {
        String oldValue = this.cdComposicao;
        this.cdComposicao = cdComposicao;
        this.changeSupport.firePropertyChange("cdComposicao", oldValue, cdComposicao);
    }

    public String getCdArtigo() {
        return this.cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        String oldValue = this.cdArtigo;
        this.cdArtigo = cdArtigo;
        this.changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
    }

    public String getCdCor() {
        return this.cdCor;
    }

    public void setCdCor(String cdCor) {
        String oldValue = this.cdCor;
        this.cdCor = cdCor;
        this.changeSupport.firePropertyChange("cdCor", oldValue, cdCor);
    }


    public String getCdLetraEmpresa() {
        return this.cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        String oldValue = this.cdLetraEmpresa;
        this.cdLetraEmpresa = cdLetraEmpresa;
        this.changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
    }

    public String getCdTipoOrdemProducao() {
        return this.cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        String oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        this.changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    public Integer getIdOrdemProducao() {
        return this.idOrdemProducao;
    }

    /**
     * Changing the id changes hashCode, so resetting it while the instance sits in a hash-based
     * collection leaves it in the wrong bucket.
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Integer oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        this.changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }

    public String getNmComposicao() {
        return this.nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        String oldValue = this.nmComposicao;
        this.nmComposicao = nmComposicao;
        this.changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao);
    }

    public String getNmArtigo() {
        return this.nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        this.changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
    }

    public String getNmCor() {
        return this.nmCor;
    }

    public void setNmCor(String nmCor) {
        String oldValue = this.nmCor;
        this.nmCor = nmCor;
        this.changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
    }

    public Integer getNrOrdemProducao() {
        return this.nrOrdemProducao;
    }

    /**
     * An Integer, so toFormatedString prints "null" in its place when it is unset.
     */
    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public String getTxLetraAno() {
        return this.txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        String oldValue = this.txLetraAno;
        this.txLetraAno = txLetraAno;
        this.changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
    }

    public String getOrdenacao() {
        return this.ordenacao;
    }

    public void setOrdenacao(String ordenacao) {
        String oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    /**
     * nmOperacao has no matching code field here; toString prints it right after nmComposicao.
     */
    public void setNmOperacao(String nmOperacao) {
        String oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;
        this.changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
    }

    public LocalDate getDtPrevistaInicial() {
        return dtPrevistaInicial;
    }

    public void setDtPrevistaInicial(LocalDate dtPrevistaInicial) {
        LocalDate oldValue = this.dtPrevistaInicial;
        this.dtPrevistaInicial = dtPrevistaInicial;
        this.changeSupport.firePropertyChange("dtPrevistaInicial", oldValue, dtPrevistaInicial);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    /**
     * Stored as given; no rounding or unit check happens here.
     */
    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getCdUnidadeGerencial() {
        return cdUnidadeGerencial;
    }

    public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
        String oldValue = this.cdUnidadeGerencial;
        this.cdUnidadeGerencial = cdUnidadeGerencial;
        this.changeSupport.firePropertyChange("cdUnidadeGerencial", oldValue, cdUnidadeGerencial);
    }

    public String getCdUnidadePrincipal() {
        return cdUnidadePrincipal;
    }

    public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
        String oldValue = this.cdUnidadePrincipal;
        this.cdUnidadePrincipal = cdUnidadePrincipal;
        this.changeSupport.firePropertyChange("cdUnidadePrincipal", oldValue, cdUnidadePrincipal);
    }

    public String getCdUnidadeComposicao() {
        return this.cdUnidadeComposicao;
    }

    public void setCdUnidadeComposicao(String cdUnidadeComposicao) {
        String oldValue = this.cdUnidadeComposicao;
        this.cdUnidadeComposicao = cdUnidadeComposicao;
        this.changeSupport.firePropertyChange("cdUnidadeComposicao", oldValue, cdUnidadeComposicao);
    }

    public Double getVlPesoTeorico() {
        return this.vlPesoTeorico;
    }

    public void setVlPesoTeorico(Double vlPesoTeorico) {
        Double oldValue = this.vlPesoTeorico;
        this.vlPesoTeorico = vlPesoTeorico;
        this.changeSupport.firePropertyChange("vlPesoTeorico", oldValue, vlPesoTeorico);
    }

    /**
     * Combines the class name with idOrdemProducao through BeanUtils.calculateHashcode, so two
     * instances with the same id get the same hash.
     */
    public int hashCode() {
        Integer $pkValue = this.idOrdemProducao;
        return (BeanUtils.calculateHashcode(getClass().getName(), $pkValue));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Covers the ids, composition, operation, date, quantities, two unit codes, weight and
        // ordenacao; cdArtigo, nmArtigo, cdCor, nmCor and cdUnidadeComposicao are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MrpOrdemProducao:");

        buffer.append(" idOrdemProducao: ");
        buffer.append(this.idOrdemProducao);
        buffer.append(" nrOrdemProducao: ");
        buffer.append(this.nrOrdemProducao);
        buffer.append(" txLetraAno: ");
        buffer.append(this.txLetraAno);
        buffer.append(" cdLetraEmpresa: ");
        buffer.append(this.cdLetraEmpresa);
        buffer.append(" cdTipoOrdemProducao: ");
        buffer.append(this.cdTipoOrdemProducao);
        buffer.append(" cdComposicao: ");
        buffer.append(this.cdComposicao);
        buffer.append(" nmComposicao: ");
        buffer.append(this.nmComposicao);
        buffer.append(" nmOperacao: ");
        buffer.append(this.nmOperacao);

        // Labelled dtPrevista although it prints dtPrevistaInicial, so log searches need this
        // label.
        buffer.append(" dtPrevista: ");
        buffer.append(this.dtPrevistaInicial);

        buffer.append(" qtPrincipal: ");
        buffer.append(this.qtPrincipal);
        buffer.append(" qtGerencial: ");
        buffer.append(this.qtGerencial);
        buffer.append(" unidadeGerencial: ");
        buffer.append(this.cdUnidadeGerencial);
        buffer.append(" unidadePrincipal: ");
        buffer.append(this.cdUnidadePrincipal);
        buffer.append(" vlPesoTeorico: ");
        buffer.append(this.vlPesoTeorico);
        buffer.append(" ordenacao: ");
        buffer.append(this.ordenacao);

        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Joins four fields with dashes in a fixed order: nrOrdemProducao 123, txLetraAno "B",
     * cdLetraEmpresa "C" and cdTipoOrdemProducao "D" give "123-B-C-D". Unset fields appear as the
     * text "null" rather than causing an error.
     */
    public String toFormatedString() {
        return this.getNrOrdemProducao() + "-" + this.getTxLetraAno() + "-" + this.getCdLetraEmpresa() + "-" + this.getCdTipoOrdemProducao();
    }

    /**
     * Compares ordenacao lexicographically, so "10" sorts before "9" and numeric keys sort by
     * value only when they have equal width; a null ordenacao on either side throws
     * NullPointerException.
     */
    public int compareTo(MrpOrdemProducao o) {
        return (getOrdenacao().compareTo(o.getOrdenacao()));
    }
}
