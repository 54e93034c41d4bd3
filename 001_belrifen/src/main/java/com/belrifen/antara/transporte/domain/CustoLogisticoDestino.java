/*
 * Represents a record identified by an Integer id that links an Empresa, a ViaTransporteEnum value
 * and a destination made of Pais, UnidadeFederativa and Cidade. It also holds an IndiceEconomico,
 * a capacity text, a freight value, notes, and a user and date stamp. All setters except the two
 * stamp setters fire a PropertyChangeEvent named after their field. getDescricao builds a display
 * label from the transport value, company and destination, toFormattedString prefixes that label
 * with the id, and equals and hashCode rest on the id alone.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CustoLogisticoDestino implements Serializable {

    @LookupFilter(maxLenght = 10)
    private Integer id;
    private Empresa empresa;
    private ViaTransporteEnum dmViaTransporte;
    private Cidade cidade;
    private UnidadeFederativa unidadeFederativa;

    private IndiceEconomico indiceEconomico;

    private Pais pais;
    private String capacidade;
    private Double valorFrete;
    private String observacoes;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Protected rather than private, so subclasses can fire events through the same support object
     * that holds the registered listeners.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        Object oldValue = this.id;
        this.id = id;
        changeSupport.firePropertyChange("id", oldValue, id);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public ViaTransporteEnum getDmViaTransporte() {
        return this.dmViaTransporte;
    }

    public void setDmViaTransporte(ViaTransporteEnum dmViaTransporte) {
        Object oldValue = this.dmViaTransporte;
        this.dmViaTransporte = dmViaTransporte;
        changeSupport.firePropertyChange("dmViaTransporte", oldValue, dmViaTransporte);
    }

    public Cidade getCidade() {
        return this.cidade;
    }

    public void setCidade(Cidade cidade) {
        Object oldValue = this.cidade;
        this.cidade = cidade;
        changeSupport.firePropertyChange("cidade", oldValue, cidade);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return this.unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        Object oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        changeSupport.firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    public Pais getPais() {
        return this.pais;
    }

    public void setPais(Pais pais) {
        Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public String getCapacidade() {
        return this.capacidade;
    }

    public void setCapacidade(String capacidade) {
        Object oldValue = this.capacidade;
        this.capacidade = capacidade;
        changeSupport.firePropertyChange("capacidade", oldValue, capacidade);
    }

    public Double getValorFrete() {
        return this.valorFrete;
    }

    public void setValorFrete(Double valorFrete) {
        Object oldValue = this.valorFrete;
        this.valorFrete = valorFrete;
        changeSupport.firePropertyChange("valorFrete", oldValue, valorFrete);
    }

    public String getObservacoes() {
        return this.observacoes;
    }

    public void setObservacoes(String observacoes) {
        Object oldValue = this.observacoes;
        this.observacoes = observacoes;
        changeSupport.firePropertyChange("observacoes", oldValue, observacoes);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * Unlike the other setters, the stamp setters fire no event, so listeners are not told when
     * usuarioStamp or dataStamp change.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    @LookupProperty(maxLenght = 150)
    public String getDescricao() {
        // Joins the present destination parts from broadest to narrowest, writing " / " only
        // between parts already appended, so a missing level leaves no stray separator. If a part
        // exists but its name is null, StringBuilder appends the text "null".
        StringBuilder destino = new StringBuilder();
        if (getPais() != null) {
            destino.append(getPais().getNmPais());
        }
        if (getUnidadeFederativa() != null) {
            if (destino.length() > 0) {
                destino.append(" / ");
            }
            destino.append(getUnidadeFederativa().getNmUnidadeFederativa());
        }
        if (getCidade() != null) {
            if (destino.length() > 0) {
                destino.append(" / ");
            }
            destino.append(getCidade().getNmCidade());
        }
        // Example: transport value printing as V, company fantasy name Norte, country Brasil, no
        // state and city Recife give "V - Norte - Brasil / Recife". With every field null the
        // result is the empty string.
        StringBuilder result = new StringBuilder();
        if (getDmViaTransporte() != null) {
            // Appends whatever toString returns for the enum constant.
            result.append(getDmViaTransporte());
        }
        if (getEmpresa() != null) {
            // The " - " is written whenever a company or destination follows, even if no transport
            // value came first, so a record with only a destination yields " - Brasil / Recife".
            result.append(" - ");
            result.append(getEmpresa().getNmFantasia());
        }
        if (destino.length() > 0) {
            result.append(" - ").append(destino.toString());
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // instanceof lets a subclass instance equal a base instance with the same id.
        if (!(o instanceof CustoLogisticoDestino)) {
            return false;
        }

        CustoLogisticoDestino castedObj = (CustoLogisticoDestino) o;

        // An unsaved record with a null id equals only itself, so two new records with identical
        // fields are never equal.
        if (getId() == null || castedObj.getId() == null) {
            return false;
        }

        return getId().equals(castedObj.getId());
    }

    @Override
    public int hashCode() {
        // Built from the class name and the same id that equals compares, keeping equal objects on
        // equal hash codes.
        return BeanUtils.calculateHashcode(getClass().getName(), getId());
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String toFormattedString() {
        // A null id prints as "null", e.g. "null - V - Norte", while id 7 gives "7 - V - Norte".
        return new StringBuilder()
                .append(getId())
                .append(" - ")
                .append(getDescricao())
                .toString();
    }

}
