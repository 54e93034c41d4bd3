/*
 * Holds the search criteria for the AnaliseCustoMisturaPorOP report as a bean whose setters each
 * fire a property change, so any registered listener, such as a bound form, sees each update with
 * its old and new value. AnaliseCustoMisturaPorOPService passes the whole filter to its DAO
 * queries and reads tipoValorCustoMistura itself to pick which stored cost becomes the unit value.
 * The nested SituacaoOP enum pairs each constant with a stored code and a label from
 * DefaultMessages.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.TipoValorCustoMistura;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AnaliseCustoMisturaPorOPFilter implements Serializable {

    /**
     * Both dates start null, and neither setter compares them, so this class accepts a range with
     * dtInicial after dtFinal as given.
     */
    private LocalDate dtInicial, dtFinal;

    private OrdemProducao ordemProducao;

    private Empresa empresa;

    /**
     * Each cds* field is a single String rather than a collection; the filter stores it untouched
     * and leaves its format to the code that builds and reads it.
     */
    private String cdsTiposOrdensProducoes;

    private String cdsComposicoes;

    private String cdsClientes;

    private String cdsArtigos;

    private String cdsCores;

    /**
     * Left null until set; the service treats null like any type other than CUSTO_MOVIMENTO, which
     * sends pricing through the preparation lookup and then to the vlUltimaCompra branch of its
     * cost selection.
     */
    private TipoValorCustoMistura tipoValorCustoMistura;

    private IndiceEconomico indiceEconomico;

    /**
     * Defaults to TODAS, so a new filter already has a status choice, unlike the other fields,
     * which start null.
     */
    private SituacaoOP situacaoOP = SituacaoOP.TODAS;


    /**
     * Created per instance with this filter as the event source; PropertyChangeSupport serializes
     * only listeners that are themselves Serializable, so others must be registered again after
     * deserialization.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public AnaliseCustoMisturaPorOPFilter() {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * Each setter keeps the previous value, stores the new one, then fires under the field's own
     * name; PropertyChangeSupport suppresses the event when old and new are equal and non-null, so
     * setting the same value twice notifies once.
     */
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

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getCdsComposicoes() {
        return cdsComposicoes;
    }

    public void setCdsComposicoes(String cdsComposicoes) {
        Object oldValue = this.cdsComposicoes;
        this.cdsComposicoes = cdsComposicoes;
        changeSupport.firePropertyChange("cdsComposicoes", oldValue, cdsComposicoes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public TipoValorCustoMistura getTipoValorCustoMistura() {
        return tipoValorCustoMistura;
    }

    public void setTipoValorCustoMistura(
            TipoValorCustoMistura tipoValorCustoMistura) {
        Object oldValue = this.tipoValorCustoMistura;
        this.tipoValorCustoMistura = tipoValorCustoMistura;
        changeSupport.firePropertyChange("tipoValorCustoMistura", oldValue, tipoValorCustoMistura);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue,
                cdsTiposOrdensProducoes);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public SituacaoOP getSituacaoOP() {
        return situacaoOP;
    }

    public void setSituacaoOP(SituacaoOP situacaoOP) {
        Object oldValue = this.situacaoOP;
        this.situacaoOP = situacaoOP;
        changeSupport.firePropertyChange("situacaoOP", oldValue, situacaoOP);
    }


    public enum SituacaoOP implements EnumDomain {
        ABERTAS("0"),
        ENCERRADAS("1"),
        TODAS("T");

        private String value;

        SituacaoOP(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * The label is looked up in DefaultMessages on every call rather than cached; TODAS is
         * reached through default, so a constant added later without its own case would also show
         * the TODAS label.
         */
        @Override
        public String toString() {
            switch (this) {
                case ABERTAS:
                    return DefaultMessages.get("ABERTA");
                case ENCERRADAS:
                    return DefaultMessages.get("ENCERRADA");
                default:
                    return DefaultMessages.get("TODAS");
            }
        }
    }

}
