package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.TipoTaxaDeCambio;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.domain.CurrencyItem;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Esta classe implementa CurrencyItem. Um indice economico representa uma moeda ou uma taxa.
 * <br><b>Tipo de dados</b>
 * <li>
 *    <b>nmSiglaIndiceEconomico</b>: Sigla que identifica o indice.
 * </li>
 * <li>
 *    <b>nmCentavoSingular</b>: Sub-unidade do valor do indice, no singular.
 * </li>
 * <li>
 *    <b>idIndiceEconomico</b>: Codigo identificador do indice. PK
 * </li>
 * <li>
 *    <b>dataStamp</b>: Dados de stamp: data da alteração do registro.
 * </li>
 * <li>
 *    <b>nmIndiceEconomico</b>: Nome do indice economico. Por exemplo: Real
 * </li>
 * <li>
 *    <b>dmTipoIndexador</b>: Determina se este elemento é uma moeda ou um taxa.
 * </li>
 * <li>
 *    <b>dmTipoTaxaDeCambio</b>: Tipo de taxa de cambio que este elemento representa.
 * </li>
 * <li>
 *    <b>nmCentavoPlural</b>: Sub-unidade do valor do indice, no plural.
 * </li>
 * <li>
 *    <b>usuarioStamp</b>: Dados de stamp: usuário que alterou o registro.
 * </li>
 * <li>
 *    <b>nmMoedaSingular</b>: Unidade do indice, no singular.
 * </li>
 * <li>
 *    <b>valoresIndicesEconomicos</b>: Lista de valores deste indice economico.
 * </li>
 * <li>
 *    <b>nmMoedaPlural</b>: Unidade do indice, no plural.
 * </li>
 * <li>
 *    <b>moeda</b>: Moeda associada ao indice.
 * </li>
 * <li>
 *    <b>pais</b>: Pais associado ao indice.
 * </li>
 * <li>
 *    <b>fornecedoresProduto</b>: Fornecedores de produto associados ao indice.
 * </li>
 */
public class IndiceEconomico implements Serializable, CurrencyItem, Comparable<IndiceEconomico> {

    private String nmSiglaIndiceEconomico;
    private String nmCentavoSingular;

    @LookupFilter(maxLenght = 3)
    private Integer idIndiceEconomico;

    private Date dataStamp;

    @LookupProperty(maxLenght = 20)
    private String nmIndiceEconomico;

    private String dmTipoIndexador;
    private TipoTaxaDeCambio dmTipoTaxaDeCambio;
    private String nmCentavoPlural;
    private String usuarioStamp;
    private String nmMoedaSingular;
    private List<ValorIndiceEconomico> valoresIndicesEconomicos;
    private String nmMoedaPlural;
    private Pais pais;
    private Moeda moeda;
    private List<FornecedorProduto> fornecedoresProduto;


    /**
     * Support for property change listeners
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registra um listener para mudancas de dados para este componente
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Retira um listener para mudancas de dados para este componente
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNmSiglaIndiceEconomico() {
        return this.nmSiglaIndiceEconomico;
    }

    public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
        String oldValue = this.nmSiglaIndiceEconomico;
        this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
        changeSupport.firePropertyChange("nmSiglaIndiceEconomico", oldValue, nmSiglaIndiceEconomico);
    }

    public String getNmCentavoSingular() {
        return this.nmCentavoSingular;
    }

    public void setNmCentavoSingular(String nmCentavoSingular) {
        String oldValue = this.nmCentavoSingular;
        this.nmCentavoSingular = nmCentavoSingular;
        changeSupport.firePropertyChange("nmCentavoSingular", oldValue, nmCentavoSingular);
    }

    public Integer getIdIndiceEconomico() {
        return this.idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        Integer oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        changeSupport.firePropertyChange("idIndiceEconomico", oldValue, idIndiceEconomico);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getNmIndiceEconomico() {
        return this.nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        String oldValue = this.nmIndiceEconomico;
        this.nmIndiceEconomico = nmIndiceEconomico;
        changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
    }

    public String getDmTipoIndexador() {
        return this.dmTipoIndexador;
    }

    public void setDmTipoIndexador(String dmTipoIndexador) {
        String oldValue = this.dmTipoIndexador;
        this.dmTipoIndexador = dmTipoIndexador;
        changeSupport.firePropertyChange("dmTipoIndexador", oldValue, dmTipoIndexador);
    }

    public String getNmCentavoPlural() {
        return this.nmCentavoPlural;
    }

    public void setNmCentavoPlural(String nmCentavoPlural) {
        String oldValue = this.nmCentavoPlural;
        this.nmCentavoPlural = nmCentavoPlural;
        changeSupport.firePropertyChange("nmCentavoPlural", oldValue, nmCentavoPlural);
    }

    public TipoTaxaDeCambio getDmTipoTaxaDeCambio() {
        return dmTipoTaxaDeCambio;
    }

    public void setDmTipoTaxaDeCambio(TipoTaxaDeCambio dmTipoTaxaDeCambio) {
        TipoTaxaDeCambio oldValue = this.dmTipoTaxaDeCambio;
        this.dmTipoTaxaDeCambio = dmTipoTaxaDeCambio;
        changeSupport.firePropertyChange("dmTipoTaxaDeCambio", oldValue, dmTipoTaxaDeCambio);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getNmMoedaSingular() {
        return this.nmMoedaSingular;
    }

    public void setNmMoedaSingular(String nmMoedaSingular) {
        String oldValue = this.nmMoedaSingular;
        this.nmMoedaSingular = nmMoedaSingular;
        changeSupport.firePropertyChange("nmMoedaSingular", oldValue, nmMoedaSingular);
    }

    public List<ValorIndiceEconomico> getValoresIndicesEconomicos() {
        return this.valoresIndicesEconomicos;
    }

    /**
     * Método que devolve o valor do indice em uma determinada data.
     *
     * @param date : Data do valor do indice desejado
     */

    public ValorIndiceEconomico getValorIndiceEconomico(org.joda.time.LocalDate date) {
        // Returns the first value whose date equals the one given, or null when none matches. A
        // null list throws NullPointerException. An element with a null date throws too, because
        // equals is called on that date. The date passed must be a joda LocalDate, because equals
        // never matches across different date types.
        for (ValorIndiceEconomico vli : valoresIndicesEconomicos) {
            if (vli.getDtValorIndEconomico().equals(date)) {
                return vli;
            }
        }
        return null;
    }

    public void setValoresIndicesEconomicos(List<ValorIndiceEconomico> valoresIndicesEconomicos) {
        List<ValorIndiceEconomico> oldValue = this.valoresIndicesEconomicos;
        this.valoresIndicesEconomicos = valoresIndicesEconomicos;
        changeSupport.firePropertyChange("valoresIndicesEconomicos", oldValue, valoresIndicesEconomicos);
    }

    public String getNmMoedaPlural() {
        return this.nmMoedaPlural;
    }

    public void setNmMoedaPlural(String nmMoedaPlural) {
        String oldValue = this.nmMoedaPlural;
        this.nmMoedaPlural = nmMoedaPlural;
        changeSupport.firePropertyChange("nmMoedaPlural", oldValue, nmMoedaPlural);
    }

    public Moeda getMoeda() {
        return this.moeda;
    }

    public Pais getPais() {
        return this.pais;
    }

    public void setMoeda(Moeda moeda) {
        Moeda oldValue = this.moeda;
        this.moeda = moeda;
        changeSupport.firePropertyChange("moeda", oldValue, moeda);
    }

    public void setPais(Pais pais) {
        Pais oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, pais);
    }

    public List<FornecedorProduto> getFornecedoresProduto() {
        return fornecedoresProduto;
    }

    public void setFornecedoresProduto(List<FornecedorProduto> fornecedoresProduto) {
        List<FornecedorProduto> oldValue = this.fornecedoresProduto;
        this.fornecedoresProduto = fornecedoresProduto;
        changeSupport.firePropertyChange("fornecedoresProduto", oldValue, fornecedoresProduto);
    }

    /**
     * Compara dois Indice Economico pela chave primaria.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof IndiceEconomico))
            return false;
        IndiceEconomico castedObj = (IndiceEconomico) o;
        // Equality follows the primary key. Two instances where either id is null are never equal
        // unless they are the same object.
        if (getIdIndiceEconomico() != null && castedObj.getIdIndiceEconomico() != null) {
            return getIdIndiceEconomico().equals(castedObj.getIdIndiceEconomico());
        }
        return false;
    }

    public int hashCode() {
        // The hash is based on the class name and the id. Keep it in step with equals, and don't
        // change the id while the object sits in a hash-based collection.
        return BeanUtils.calculateHashcode(this.getClass().getName(), getIdIndiceEconomico());
    }

    /**
     * String representation
     */
    public String toString() {
        // Concatenation prints null parts literally, for example "null - null" on a new bean.
        return getIdIndiceEconomico() + " - " + getNmIndiceEconomico();
    }

    /**
     * Lazily creates the list through the setter, which fires one change event. Later additions
     * mutate the same list in place and fire nothing.
     */
    public void addValorIndiceEconomico(ValorIndiceEconomico valorIndiceEconomico) {
        if (getValoresIndicesEconomicos() == null) {
            setValoresIndicesEconomicos(new ArrayList<ValorIndiceEconomico>());
        }
        getValoresIndicesEconomicos().add(valorIndiceEconomico);
    }

    public int compareTo(IndiceEconomico o) {
        // Natural order is by id. A null id on either side throws NullPointerException, so sorting
        // requires persisted instances.
        return this.idIndiceEconomico.compareTo(o.idIndiceEconomico);
    }

    /**
     * CurrencyItem takes its currency name from the plural unit name.
     */
    public String getCurrencyName() {
        return getNmMoedaPlural();
    }

    public String toFormattedString() {
        // Gives "" when there is no id. Otherwise it gives "id - name", for example "3 - Real". If
        // the id is set but the name is null, concat throws NullPointerException.
        return getIdIndiceEconomico() == null ? "" : getIdIndiceEconomico().toString().concat(" - ").concat(getNmIndiceEconomico());
    }

}
