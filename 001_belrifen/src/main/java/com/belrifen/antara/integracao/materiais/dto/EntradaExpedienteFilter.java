/*
 * Groups settings shared by a set of EntradaExpedienteDTO rows, together with the rows themselves,
 * as a bound JavaBean. The settings are an import date, domain references (Empresa,
 * LinhaNumeracaoVolume, Embalagem, Pais, Agenciador, IndiceEconomico), two boolean switches and a
 * Double. Each setter captures the old value, assigns, and then fires through its own
 * PropertyChangeSupport. Listeners added by name hear only the property whose literal that setter
 * passes. The rows can point back to this filter through their own filter property.
 */
package com.belrifen.antara.integracao.materiais.dto;

import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class EntradaExpedienteFilter implements Serializable {


    private         LocalDate           dtImportacao;
    private         Empresa             empresa;
    private         LinhaNumeracaoVolume linhaNumeracaoVolume;
    private         Embalagem           embalagem;
    private         Pais                pais;
    private         Agenciador          agenciador;
    private         IndiceEconomico     indiceEconomico;
    /**
     * Both switches start false, so isGerarPeleAPele and isIgnorarValor return false until a
     * setter changes them.
     */
    private         boolean             gerarPeleAPele  = false;
    private         boolean             ignorarValor    = false;
    /**
     * Kept by reference. Adding or removing rows inside the list fires nothing; only
     * setEntradasExpedientesDTO notifies.
     */
    private List<EntradaExpedienteDTO>  entradasExpedientesDTO;
    private Double                      peConversaoP2;
    private PropertyChangeSupport       changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(final String propertyName,  final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public LocalDate getDtImportacao() {

        return dtImportacao;

    }
    /**
     * Joda LocalDate is immutable, so sharing the caller's instance cannot change this filter
     * later.
     */
    public void setDtImportacao(final LocalDate dtImportacao) {

        Object oldValue = this.dtImportacao;
        this.dtImportacao = dtImportacao;

        changeSupport.firePropertyChange("dtImportacao", oldValue, dtImportacao);

    }
    public Empresa getEmpresa() {

        return empresa;

    }
    public void setEmpresa(final Empresa empresa) {

        Object oldValue = this.empresa;
        this.empresa = empresa;

        changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }
    public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {

        return linhaNumeracaoVolume;

    }
    public void setLinhaNumeracaoVolume(final LinhaNumeracaoVolume linhaNumeracaoVolume) {

        Object oldValue = this.linhaNumeracaoVolume;
        this.linhaNumeracaoVolume = linhaNumeracaoVolume;

        changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, linhaNumeracaoVolume);

    }
    public Embalagem getEmbalagem() {

        return embalagem;

    }
    public void setEmbalagem(final Embalagem embalagem) {

        Object oldValue = this.embalagem;
        this.embalagem = embalagem;

        changeSupport.firePropertyChange("embalagem", oldValue, embalagem);

    }
    public Pais getPais() {

        return pais;

    }
    public void setPais(final Pais pais) {

        Object oldValue = this.pais;
        this.pais = pais;

        changeSupport.firePropertyChange("pais", oldValue, pais);

    }
    public Agenciador getAgenciador() {

        return agenciador;

    }
    public void setAgenciador(final Agenciador agenciador) {

        Object oldValue = this.agenciador;
        this.agenciador = agenciador;

        changeSupport.firePropertyChange("agenciador", oldValue, agenciador);

    }

    public IndiceEconomico getIndiceEconomico() {

        return indiceEconomico;
    }

    public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {

        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;

        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);

    }
    public List<EntradaExpedienteDTO> getEntradasExpedientesDTO() {

        return entradasExpedientesDTO;

    }
    /**
     * The event check uses List.equals, which compares elements in order, and the rows do not
     * override equals, so they compare by identity. Replacing a list with another holding the same
     * instances in the same order, or one empty list with another, fires no event even though the
     * reference changed.
     */
    public void setEntradasExpedientesDTO(final List<EntradaExpedienteDTO> entradasExpedientesDTO) {

        Object oldValue = this.entradasExpedientesDTO;
        this.entradasExpedientesDTO = entradasExpedientesDTO;

        changeSupport.firePropertyChange("entradasExpedientesDTO", oldValue, entradasExpedientesDTO);

    }

    public void setGerarPeleAPele(final boolean gerarPeleAPele) {

        // The old value is captured as an Object, so the Object overload of firePropertyChange
        // runs with the new value autoboxed. Equal Booleans, such as false set over false,
        // suppress the event; false to true fires it.
        Object oldValue = this.gerarPeleAPele;
        this.gerarPeleAPele = gerarPeleAPele;

        changeSupport.firePropertyChange("gerarPeleAPele", oldValue, gerarPeleAPele);
    }

    public boolean isGerarPeleAPele() {

        return gerarPeleAPele;
    }

    public void setIgnorarValor(final boolean ignorarValor) {

        Object oldValue = this.ignorarValor;
        this.ignorarValor = ignorarValor;

        changeSupport.firePropertyChange("ignorarValor", oldValue, ignorarValor);
    }

    public boolean isIgnorarValor() {

        return ignorarValor;
    }

    public Double getPeConversaoP2() {

        return peConversaoP2;
    }

    /**
     * Suppression relies on Double.equals, which treats 0.0 and -0.0 as different and NaN as equal
     * to NaN.
     */
    public void setPeConversaoP2(final Double peConversaoP2) {

        Object oldValue = this.peConversaoP2;
        this.peConversaoP2 = peConversaoP2;

        changeSupport.firePropertyChange("peConversaoP2", oldValue, peConversaoP2);
    }
}
