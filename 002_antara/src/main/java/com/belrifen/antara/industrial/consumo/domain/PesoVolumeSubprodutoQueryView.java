/*
 * Holds one row of a subproduct classification search result for a table. Each setter stores its
 * value and then notifies listeners registered through the PropertyChangeSupport with the old and
 * new values. Getters annotated with AnnotatedTableColumn supply the visible columns, ordered by
 * their column index. The formatted getters assemble display strings from the raw fields and have
 * no setters, so they raise no change events.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PesoVolumeSubprodutoQueryView implements Serializable {

    private Integer idClassificacaoSubprodutoItem;
    private String nmModeloClassificacaoSubprodutoItem;
    private String cdProduto;
    private String nmProduto;
    private Double qtClassificada;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdPrefixo;
    private Long nrVolume;
    private Integer nrAno;
    private String nmEmbalagem;

    /**
     * Standard PropertyChangeSupport sends no event when the old and new values are equal and
     * non-null. Setting the same value twice therefore notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdClassificacaoSubprodutoItem() {
        return idClassificacaoSubprodutoItem;
    }

    public void setIdClassificacaoSubprodutoItem(Integer idClassificacaoSubprodutoItem) {
        // The old value is captured before assignment, so the event carries both states; the same
        // pattern repeats in every setter below.
        Object oldValue = this.idClassificacaoSubprodutoItem;
        this.idClassificacaoSubprodutoItem = idClassificacaoSubprodutoItem;
        changeSupport.firePropertyChange("idClassificacaoSubprodutoItem", oldValue, idClassificacaoSubprodutoItem);
    }

    /**
     * The column indexes run from 0 (model), 1 (product), 2 (quantity), 3 (start date), 4 (end
     * date) to 5 (volume). The annotation's index, not the method order in the class, sets where
     * each appears.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "MODELO")
    public String getNmModeloClassificacaoSubprodutoItem() {
        return nmModeloClassificacaoSubprodutoItem;
    }

    public void setNmModeloClassificacaoSubprodutoItem(String nmModeloClassificacaoSubprodutoItem) {
        Object oldValue = this.nmModeloClassificacaoSubprodutoItem;
        this.nmModeloClassificacaoSubprodutoItem = nmModeloClassificacaoSubprodutoItem;
        changeSupport.firePropertyChange("nmModeloClassificacaoSubprodutoItem", oldValue, nmModeloClassificacaoSubprodutoItem);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        Object oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    @AnnotatedTableColumn(column = 2, columnNameKey = "QUANTIDADE")
    public Double getQtClassificada() {
        return qtClassificada;
    }

    public void setQtClassificada(Double qtClassificada) {
        Object oldValue = this.qtClassificada;
        this.qtClassificada = qtClassificada;
        changeSupport.firePropertyChange("qtClassificada", oldValue, qtClassificada);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdPrefixo() {
        return cdPrefixo;
    }

    public void setCdPrefixo(String cdPrefixo) {
        Object oldValue = this.cdPrefixo;
        this.cdPrefixo = cdPrefixo;
        changeSupport.firePropertyChange("cdPrefixo", oldValue, cdPrefixo);
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        Object oldValue = this.nrVolume;
        this.nrVolume = nrVolume;
        changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        Object oldValue = this.nmEmbalagem;
        this.nmEmbalagem = nmEmbalagem;
        changeSupport.firePropertyChange("nmEmbalagem", oldValue, nmEmbalagem);
    }

    @AnnotatedTableColumn(column = 1, columnNameKey = "PRODUTO")
    public String getProdutoFormatted(){
        return getCdProduto() + " - " + getNmProduto();
    }

    @AnnotatedTableColumn(column = 4, columnNameKey = "DATA_FINAL")
    public String getDtFinalFormatted(){
        // The short date style follows the default locale. A missing date shows as an empty cell
        // instead of failing.
        if(getDtFinal() != null) {
            return DateTimeFormat.shortDate().print(getDtFinal());
        }
        return "";
    }

    @AnnotatedTableColumn(column = 3, columnNameKey = "DATA_INICIAL")
    public String getDtInicialFormatted(){
        if(getDtInicial() != null) {
            return DateTimeFormat.shortDate().print(getDtInicial());
        }
        return "";
    }

    @AnnotatedTableColumn(column = 5, columnNameKey = "VOLUME")
    public String getVolumeFormatted(){
        if(nrVolume == null){
            return "";
        }
        StringBuilder nrVolumeFormatted = new StringBuilder();
        // Each optional part adds its own hyphen only when present. For example, prefix "P",
        // volume 125, year 3 and packaging "CX" give "P-125-3-CX". With no prefix and no year, the
        // same row gives "125-CX".
        nrVolumeFormatted.append(StringUtils.isNotEmpty(cdPrefixo)?cdPrefixo+"-":"");
        nrVolumeFormatted.append(nrVolume);
        nrVolumeFormatted.append(nrAno != null?"-"+nrAno.toString():"");
        nrVolumeFormatted.append(StringUtils.isNotEmpty(nmEmbalagem)?"-"+nmEmbalagem:"");
        return nrVolumeFormatted.toString();
    }
}
