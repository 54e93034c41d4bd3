/*
 * Describes a document kind through a code, a name, an abbreviation, audit stamps, a
 * ModeloDocumento and a list of links to NaturezaOperacao objects. Identity rests on
 * cdEspecieNotaFiscal alone, since equals and hashCode both use only that field. The is-predicates
 * delegate to the ModeloDocumento and answer false while none is set. Links are appended by
 * addEspecieNotaFiscalNaturezaOperacao, which creates the list on first use, and
 * getEspecieNotaFiscalNaturezaOperacao finds them by natureza. Setters fire bound-property events,
 * but appending a link does not.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EspecieNotaFiscal implements Serializable {

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private String nmAbreviatura;
    @LookupFilter(maxLenght = 2)
    private Integer cdEspecieNotaFiscal;
    private Integer cdModeloEspecie;
    @LookupProperty(maxLenght = 40)
    private String nmEspecieNotaFiscal;
    /**
     * The stamp fields are plain data here, and nothing in this class fills them in.
     */
    private String usuarioStamp;
    private Date dataStamp;
    private ModeloDocumento modeloDocumento;
    private Integer nrCaracteresChaveNfe;

    public String getNmAbreviatura() {
        return nmAbreviatura;
    }

    public void setNmAbreviatura(String nmAbreviatura) {
        String oldValue = this.nmAbreviatura;
        this.nmAbreviatura = nmAbreviatura;
        changeSupport.firePropertyChange("nmAbreviatura", oldValue, nmAbreviatura);
    }

    public Integer getCdEspecieNotaFiscal() {
        return cdEspecieNotaFiscal;
    }

    public void setCdEspecieNotaFiscal(Integer cdEspecieNotaFiscal) {
        Integer oldValue = this.cdEspecieNotaFiscal;
        this.cdEspecieNotaFiscal = cdEspecieNotaFiscal;
        changeSupport.firePropertyChange("cdEspecieNotaFiscal", oldValue, cdEspecieNotaFiscal);
    }

    public Integer getCdModeloEspecie() {
        return cdModeloEspecie;
    }

    public void setCdModeloEspecie(Integer cdModeloEspecie) {
        Integer oldValue = this.cdModeloEspecie;
        this.cdModeloEspecie = cdModeloEspecie;
        changeSupport.firePropertyChange("cdModeloEspecie", oldValue, cdModeloEspecie);
    }

    public String getNmEspecieNotaFiscal() {
        return nmEspecieNotaFiscal;
    }

    public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
        String oldValue = this.nmEspecieNotaFiscal;
        this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
        changeSupport.firePropertyChange("nmEspecieNotaFiscal", oldValue, nmEspecieNotaFiscal);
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

    public ModeloDocumento getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloDocumento modeloDocumento) {
        ModeloDocumento oldValue = this.modeloDocumento;
        this.modeloDocumento = modeloDocumento;
        changeSupport.firePropertyChange("modeloDocumento", oldValue, this.modeloDocumento);
    }

    @Override
    public boolean equals(final Object o) {
        // The same-instance check comes first, so an object whose code is still null is still
        // equal to itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof EspecieNotaFiscal)) {
            return false;
        }
        EspecieNotaFiscal castedObj = (EspecieNotaFiscal) o;
        // Codes are compared only when both are non-null. If either side's code is null the result
        // is false, so two unsaved instances with null codes are never equal, even when their
        // names match. instanceof also lets subclass instances compare equal.
        if (cdEspecieNotaFiscal != null && castedObj.cdEspecieNotaFiscal != null) {
            return cdEspecieNotaFiscal.equals(castedObj.cdEspecieNotaFiscal);
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints code, name, abbreviation, stamps and cdModeloEspecie. The ModeloDocumento,
        // nrCaracteresChaveNfe and the link list are left out.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[EspecieNotaFiscal:");
        buffer.append(" cdEspecieNotaFiscal: ");
        buffer.append(cdEspecieNotaFiscal);
        buffer.append(" nmEspecieNotaFiscal: ");
        buffer.append(nmEspecieNotaFiscal);
        buffer.append(" nmAbreviatura: ");
        buffer.append(nmAbreviatura);

        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" cdModeloEspecie: ");
        buffer.append(cdModeloEspecie);

        buffer.append("]");

        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Keyed on the same field that equals compares, together with the class name.
        return BeanUtils.calculateHashcode(getClass().getName(), cdEspecieNotaFiscal);
    }

    public boolean isNotaFiscal() {
        // All eight predicates follow this shape: with no ModeloDocumento set they answer false
        // instead of throwing, and otherwise they return the model's own answer.
        return modeloDocumento != null ? modeloDocumento.isNotaFiscal() : false;
    }

    public boolean isNotaFiscalConsolidada() {
        return modeloDocumento != null ? modeloDocumento.isNotaFiscalConsolidada() : false;
    }

    public boolean isNotaTransporte() {
        return modeloDocumento != null ? modeloDocumento.isNotaTransporte() : false;
    }

    public boolean isNotaComunicacao() {
        return modeloDocumento != null ? modeloDocumento.isNotaComunicacao() : false;
    }

    public boolean isNotaEnergiaEletrica() {
        return modeloDocumento != null ? modeloDocumento.isNotaEnergiaEletrica() : false;
    }

    public boolean isNotaLuzAguaGas() {
        return modeloDocumento != null ? modeloDocumento.isNotaLuzAguaGas() : false;
    }

    public boolean isNotaVendaAConsumidor() {
        return modeloDocumento != null ? modeloDocumento.isNotaVendaAConsumidor() : false;
    }

    public boolean isNotaEletronicaConsumidorFinal() {
        return modeloDocumento != null ? modeloDocumento.isNotaEletronicaConsumidorFinal() : false;
    }

    public Integer getNrCaracteresChaveNfe() {
        return nrCaracteresChaveNfe;
    }

    public void setNrCaracteresChaveNfe(Integer nrCaracteresChaveNfe) {
        Object oldValue = this.nrCaracteresChaveNfe;
        this.nrCaracteresChaveNfe = nrCaracteresChaveNfe;
        changeSupport.firePropertyChange("nrCaracteresChaveNfe", oldValue, nrCaracteresChaveNfe);
    }

    /**
     * Declared apart from the other fields. It starts null and stays null until the setter or the
     * add method assigns it.
     */
    private List<EspecieNotaFiscalNaturezaOperacao> especiesNotasFiscaisNaturezasOperacoes;

    public List<EspecieNotaFiscalNaturezaOperacao> getEspeciesNotasFiscaisNaturezasOperacoes() {
        return especiesNotasFiscaisNaturezasOperacoes;
    }

    public void setEspeciesNotasFiscaisNaturezasOperacoes(List<EspecieNotaFiscalNaturezaOperacao> especiesNotasFiscaisNaturezasOperacoes) {
        List<EspecieNotaFiscalNaturezaOperacao> oldValue = this.especiesNotasFiscaisNaturezasOperacoes;
        this.especiesNotasFiscaisNaturezasOperacoes = especiesNotasFiscaisNaturezasOperacoes;
        // The given list is stored without copying, so later changes the caller makes to it show
        // through here. Lists compare by their elements, so a different list holding equal
        // elements fires no event.
        changeSupport.firePropertyChange("especiesNotasFiscaisNaturezasOperacoes", oldValue, especiesNotasFiscaisNaturezasOperacoes);
    }

    public void addEspecieNotaFiscalNaturezaOperacao(EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao) {
        // Creates the list lazily on the first add. Duplicates are appended again and no event is
        // fired. The link's own especieNotaFiscal is not set here, so the caller has to set that
        // side.
        if (especiesNotasFiscaisNaturezasOperacoes == null) {
            especiesNotasFiscaisNaturezasOperacoes = new ArrayList<EspecieNotaFiscalNaturezaOperacao>();
        }
        especiesNotasFiscaisNaturezasOperacoes.add(especieNotaFiscalNaturezaOperacao);
    }

    public EspecieNotaFiscalNaturezaOperacao getEspecieNotaFiscalNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        // Iterates the list directly, so calling this before any add or set throws
        // NullPointerException on the null list. Each stored link must have a NaturezaOperacao,
        // because equals is called on it. Matching uses natureza equality rather than the link's
        // id, so links without an id are found too, and the first match wins.
        for (EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao : getEspeciesNotasFiscaisNaturezasOperacoes()) {
            if (especieNotaFiscalNaturezaOperacao.getNaturezaOperacao().equals(naturezaOperacao)) {
                return especieNotaFiscalNaturezaOperacao;
            }
        }
        // If no link matches the given natureza, the result is null.
        return null;
    }


    public String toFormattedString() {
        // Both parts must be non-null: a null code fails on toString, and a null name fails inside
        // concat. Code 7 with the name Entrada gives "7 - Entrada".
        return getCdEspecieNotaFiscal().toString().concat(" - ").concat(getNmEspecieNotaFiscal());
    }
}
