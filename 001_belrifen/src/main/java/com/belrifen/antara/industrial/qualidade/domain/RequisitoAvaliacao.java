/*
 * Holds one evaluation requirement record (company, code, description, notes, type, situation and
 * audit stamp) as a JavaBean whose every setter reports the change to registered listeners.
 * Listeners are added and removed through the shared PropertyChangeSupport. Each setter captures
 * the old value before assigning, so the event carries both. toFormattedString builds a
 * code-and-description label.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoRequisitoAvaliacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RequisitoAvaliacao implements Serializable {
    private Integer idRequisitoAvaliacao;
    private Empresa empresa;
    /**
     * The lookup annotations declare a maxLenght of 3 for the code and 50 for the description; the
     * setters themselves accept any length.
     */
    @LookupFilter(maxLenght = 3)
    private String codigo;
    @LookupProperty(maxLenght = 50)
    private String descricao;
    private String observacao;
    private TipoRequisitoAvaliacao tipo;
    private AtivoInativo situacao;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Package-private and created per instance with this bean as the event source; when the bean
     * is serialized, PropertyChangeSupport keeps only listeners that are themselves Serializable.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public RequisitoAvaliacao() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRequisitoAvaliacao() {
        return idRequisitoAvaliacao;
    }

    /**
     * Reads the old value first because firePropertyChange needs it. No event is sent when old and
     * new are equal and non-null, but setting null over null still fires one. The other setters
     * follow the same pattern.
     */
    public void setIdRequisitoAvaliacao(Integer idRequisitoAvaliacao) {
        Integer oldValue = this.idRequisitoAvaliacao;
        this.idRequisitoAvaliacao = idRequisitoAvaliacao;
        changeSupport.firePropertyChange("idRequisitoAvaliacao", oldValue, idRequisitoAvaliacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        String oldValue = this.codigo;
        this.codigo = codigo;
        changeSupport.firePropertyChange("codigo", oldValue, codigo);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        String oldValue = this.observacao;
        this.observacao = observacao;
        changeSupport.firePropertyChange("observacao", oldValue, observacao);
    }

    public TipoRequisitoAvaliacao getTipo() {
        return tipo;
    }

    public void setTipo(TipoRequisitoAvaliacao tipo) {
        TipoRequisitoAvaliacao oldValue = this.tipo;
        this.tipo = tipo;
        changeSupport.firePropertyChange("tipo", oldValue, tipo);
    }

    public AtivoInativo getSituacao() {
        return situacao;
    }

    public void setSituacao(AtivoInativo situacao) {
        AtivoInativo oldValue = this.situacao;
        this.situacao = situacao;
        changeSupport.firePropertyChange("situacao", oldValue, situacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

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
     * Joins code and description with " - ", e.g. codigo "A01" and descricao "Couro" give "A01 -
     * Couro"; a null field appears as the text null.
     */
    public String toFormattedString(){
        return codigo+" - "+descricao;
    }


}
