/*
 * Serializable bean for a measurement record: its sequence, its area, the
 * ModeloAproveitamentoCorteItem and OrdemProducao it belongs to, and a back link to the
 * ClassificacaoAproveitamentoCortePele it was taken for. Setters announce changes through a shared
 * PropertyChangeSupport, using a single-expression form that passes the old field value and the
 * newly assigned value in one call. setIdPeleMedidoraOriginal is the only setter that stores
 * silently. Listeners have to be registered before the setters run in order to see those changes.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificacaoAproveitamentoCortePeleMedida implements Serializable{

    private Integer idClassPeleMedida;
    private Integer sqPele;
    private Double qtAreaPele;

    private ModeloAproveitamentoCorteItem modeloAproveitamentoCorteItem;
    private OrdemProducao ordemProducao;
    private ClassificacaoAproveitamentoCortePele classificacaoAproveitamentoCortePele;
    /**
     * A Long, unlike the Integer ids beside it, and kept outside the event mechanism: changes to
     * it never reach listeners.
     */
    private Long idPeleMedidoraOriginal;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The source is this object; no event fires when old and new are equal and non-null, so
     * setting the same area 12.5 twice in a row notifies only once.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        this.changeSupport.removePropertyChangeListener(propertyChangeListener);
    }






    public Long getIdPeleMedidoraOriginal() {
        return idPeleMedidoraOriginal;
    }

    public void setIdPeleMedidoraOriginal(Long idPeleMedidoraOriginal) {
        this.idPeleMedidoraOriginal = idPeleMedidoraOriginal;
    }

    public Integer getIdClassPeleMedida() {
        return idClassPeleMedida;
    }

    public void setIdClassPeleMedida(Integer idClassPeleMedida) {
        // Java evaluates the second argument (the current value) before the third (the
        // assignment), so listeners get the true previous value; swapping these two arguments
        // would make old and new identical and the event would be dropped.
        changeSupport.firePropertyChange("idClassPeleMedida", this.idClassPeleMedida ,this.idClassPeleMedida  = idClassPeleMedida);
    }





    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        changeSupport.firePropertyChange("sqPele", this.sqPele ,this.sqPele  = sqPele);
    }






    public Double getQtAreaPele() {
        return qtAreaPele;
    }

    public void setQtAreaPele(Double qtAreaPele) {
        changeSupport.firePropertyChange("qtAreaPele", this.qtAreaPele ,this.qtAreaPele  = qtAreaPele);
    }






    public ModeloAproveitamentoCorteItem getModeloAproveitamentoCorteItem() {
        return modeloAproveitamentoCorteItem;
    }

    public void setModeloAproveitamentoCorteItem(ModeloAproveitamentoCorteItem modeloAproveitamentoCorteItem) {
        changeSupport.firePropertyChange("modeloAproveitamentoCorteItem", this.modeloAproveitamentoCorteItem ,this.modeloAproveitamentoCorteItem  = modeloAproveitamentoCorteItem);
    }






    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        changeSupport.firePropertyChange("ordemProducao", this.ordemProducao ,this.ordemProducao  = ordemProducao);
    }






    public ClassificacaoAproveitamentoCortePele getClassificacaoAproveitamentoCortePele() {
        return classificacaoAproveitamentoCortePele;
    }

    public void setClassificacaoAproveitamentoCortePele(ClassificacaoAproveitamentoCortePele classificacaoAproveitamentoCortePele) {
        // Only this side of the link is set; the matching
        // setClassificacaoAproveitamentoCortePeleMedida on the other object has to be called
        // separately to keep both directions consistent.
        changeSupport.firePropertyChange("classificacaoAproveitamentoCortePele", this.classificacaoAproveitamentoCortePele ,this.classificacaoAproveitamentoCortePele  = classificacaoAproveitamentoCortePele);
    }






    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp ,this.usuarioStamp  = usuarioStamp);
    }






    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        changeSupport.firePropertyChange("dataStamp", this.dataStamp ,this.dataStamp  = dataStamp);
    }








}
