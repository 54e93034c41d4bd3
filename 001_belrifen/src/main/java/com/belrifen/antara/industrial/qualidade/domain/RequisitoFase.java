/*
 * Holds one requirement tied to a production phase and an evaluation requirement, together with
 * two child lists of RequisitoNota and RequisitoOutro, as a JavaBean that fires a property change
 * on every setter. The children point back to their RequisitoFase through their own setters, but
 * nothing here links the two sides. Code that builds the lists must therefore also set each
 * child's requisitoFase. Listeners register through the shared PropertyChangeSupport, and toString
 * prints only the scalar fields.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RequisitoFase implements Serializable {

    
    private Integer idRequisitoFase;
    private Empresa empresa;
    /**
     * The lookup annotations declare a maxLenght of 3 for the code and 50 for the description; no
     * setter checks these lengths.
     */
    @LookupFilter(maxLenght = 3)
    private String codigo;
    @LookupProperty(maxLenght = 50)
    private String descricao;
    private String observacao;
    private FaseProducao faseProducao;
    private RequisitoAvaliacao requisitoAvaliacao;
    private String usuarioStamp;
    private Date dataStamp;
    
    /**
     * Both lists start as null until a setter supplies one, so callers iterating them must handle
     * null.
     */
    private List<RequisitoNota> requisitosNotas;
    private List<RequisitoOutro> requisitosOutros;

    public List<RequisitoNota> getRequisitosNotas() {
        return requisitosNotas;
    }

    /**
     * Replaces the list reference and fires an event. Adding or removing items inside the current
     * list fires nothing, and passing the same list again sends no event, since old and new are
     * equal.
     */
    public void setRequisitosNotas(List<RequisitoNota> requisitosNotas) {
        List<RequisitoNota> oldValue = this.requisitosNotas;
        this.requisitosNotas = requisitosNotas;
        changeSupport.firePropertyChange("requisitosNotas", oldValue, requisitosNotas);
    }

    public List<RequisitoOutro> getRequisitosOutros() {
        return requisitosOutros;
    }

    public void setRequisitosOutros(List<RequisitoOutro> requisitosOutros) {
        List<RequisitoOutro> oldValue = this.requisitosOutros;
        this.requisitosOutros = requisitosOutros;
        changeSupport.firePropertyChange("requisitosOutros", oldValue, requisitosOutros);
    }

    /**
     * Declared after the list accessors, yet as an instance initializer it is still assigned
     * before the constructor body runs, so every setter can use it.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public RequisitoFase() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdRequisitoFase() {
        return idRequisitoFase;
    }

    public void setIdRequisitoFase(Integer idRequisitoFase) {
        Integer oldValue = this.idRequisitoFase;
        this.idRequisitoFase = idRequisitoFase;
        changeSupport.firePropertyChange("idRequisitoFase", oldValue, idRequisitoFase);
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

    public FaseProducao getFaseProducao() {
        return faseProducao;
    }

    public void setFaseProducao(FaseProducao faseProducao) {
        FaseProducao oldValue = this.faseProducao;
        this.faseProducao = faseProducao;
        changeSupport.firePropertyChange("faseProducao", oldValue, faseProducao);
    }

    public RequisitoAvaliacao getRequisitoAvaliacao() {
        return requisitoAvaliacao;
    }

    /**
     * Only the reference is stored; the linked RequisitoAvaliacao keeps its own listeners, so
     * changes made inside it are not reported by this bean.
     */
    public void setRequisitoAvaliacao(RequisitoAvaliacao requisitoAvaliacao) {
        RequisitoAvaliacao oldValue = this.requisitoAvaliacao;
        this.requisitoAvaliacao = requisitoAvaliacao;
        changeSupport.firePropertyChange("requisitoAvaliacao", oldValue, requisitoAvaliacao);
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
     * Joins code and description with " - ", so a null code yields "null - " followed by the
     * description.
     */
    public String toFormattedString(){
        return codigo+" - "+descricao;
    }
    
    /**
     * Prints id, code, description and audit stamp only. Empresa, faseProducao,
     * requisitoAvaliacao, observacao and both child lists are left out, so printing never walks
     * into related objects.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[RequisitoFase:");
        buffer.append(" idRequisitoFase: ");
        buffer.append(idRequisitoFase);
        buffer.append(" codigo: ");
        buffer.append(codigo);
        buffer.append(" descricao: ");
        buffer.append(descricao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
