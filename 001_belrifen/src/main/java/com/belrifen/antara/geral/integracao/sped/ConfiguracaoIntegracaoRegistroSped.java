/*
 * A serializable bean that stores one record-level entry of a SPED integration configuration. It
 * links a record enum to file naming values, to lookup entities from the accounting, fiscal,
 * inventory and general modules, to its parent ConfiguracaoIntegracaoSped, and to an audit user
 * and date. Every setter stores the value and then fires a bound property event through the shared
 * PropertyChangeSupport, so bindings can observe each change. Instances are ordered by a string
 * key built from the id and the record value, not by numeric comparison.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Valores de Item de Configuração de Integração de Arquivos SPED
 */
public class ConfiguracaoIntegracaoRegistroSped implements Serializable, Comparable<ConfiguracaoIntegracaoRegistroSped> {

    /**
     * The identifier also forms the leading part of the sort key, where a null id is concatenated
     * as the text null.
     */
    private Integer idConfiguracaoIntegracaoRegistroSped;
    private RegistroSpedEnum registroSped;
    private String nmPrefixo;
    private String nmExtensao;
    private SimNao dmUtilizaTarefa;
    private GrupoPessoa grupoPessoa;
    private GrupoProduto grupoProduto;
    private OrigemSistema origemSistema;
    private HistoricoPadrao historicoPadrao;
    private NaturezaOperacao naturezaOperacao;
    private ItemNatureza itemNatureza;
    /**
     * Reference to the owning configuration; the setter only assigns it and does nothing to the
     * parent's own state.
     */
    private ConfiguracaoIntegracaoSped configuracaoIntegracaoSped;
    /**
     * Audit fields kept as plain bean values; nothing in this class fills them automatically.
     */
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Shared by all setters; PropertyChangeSupport drops an event when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdConfiguracaoIntegracaoRegistroSped() {
        return idConfiguracaoIntegracaoRegistroSped;
    }

    public void setIdConfiguracaoIntegracaoRegistroSped(Integer idConfiguracaoIntegracaoRegistroSped) {
        Integer oldValue = this.idConfiguracaoIntegracaoRegistroSped;
        this.idConfiguracaoIntegracaoRegistroSped = idConfiguracaoIntegracaoRegistroSped;

        // The event name differs from the field name, so a listener must register for
        // idItemConfiguracaoIntegracaoSped to receive it.
        changeSupport.firePropertyChange("idItemConfiguracaoIntegracaoSped", oldValue, idConfiguracaoIntegracaoRegistroSped);
    }

    public RegistroSpedEnum getRegistroSped() {
        return registroSped;
    }

    /**
     * The enum's getValue supplies the second part of the sort key, so changing the record changes
     * where this entry sorts.
     */
    public void setRegistroSped(RegistroSpedEnum registroSped) {
        RegistroSpedEnum oldValue = this.registroSped;
        this.registroSped = registroSped;
        changeSupport.firePropertyChange("registroSped", oldValue, registroSped);
    }

    public String getNmPrefixo() {
        return nmPrefixo;
    }

    public void setNmPrefixo(String nmPrefixo) {
        String oldValue = this.nmPrefixo;
        this.nmPrefixo = nmPrefixo;
        changeSupport.firePropertyChange("nmPrefixo", oldValue, nmPrefixo);
    }

    public String getNmExtensao() {
        return nmExtensao;
    }

    public void setNmExtensao(String nmExtensao) {
        String oldValue = this.nmExtensao;
        this.nmExtensao = nmExtensao;
        changeSupport.firePropertyChange("nmExtensao", oldValue, nmExtensao);
    }

    public SimNao getDmUtilizaTarefa() {
        return dmUtilizaTarefa;
    }

    public void setDmUtilizaTarefa(SimNao dmUtilizaTarefa) {
        SimNao oldValue = this.dmUtilizaTarefa;
        this.dmUtilizaTarefa = dmUtilizaTarefa;
        changeSupport.firePropertyChange("dmUtilizaTarefa", oldValue, dmUtilizaTarefa);
    }

    public GrupoPessoa getGrupoPessoa() {
        return grupoPessoa;
    }

    public void setGrupoPessoa(GrupoPessoa grupoPessoa) {
        GrupoPessoa oldValue = this.grupoPessoa;
        this.grupoPessoa = grupoPessoa;
        changeSupport.firePropertyChange("grupoPessoa", oldValue, grupoPessoa);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        GrupoProduto oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

    public OrigemSistema getOrigemSistema() {
        return origemSistema;
    }

    public void setOrigemSistema(OrigemSistema origemSistema) {
        OrigemSistema oldValue = this.origemSistema;
        this.origemSistema = origemSistema;
        changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
    }

    public HistoricoPadrao getHistoricoPadrao() {
        return historicoPadrao;
    }

    public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
        HistoricoPadrao oldValue = this.historicoPadrao;
        this.historicoPadrao = historicoPadrao;
        changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        NaturezaOperacao oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setItemNatureza(ItemNatureza itemNatureza) {
        ItemNatureza oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
    }


    public ItemNatureza getItemNatureza() {
        return itemNatureza;
    }

    public ConfiguracaoIntegracaoSped getConfiguracaoIntegracaoSped() {
        return configuracaoIntegracaoSped;
    }

    public void setConfiguracaoIntegracaoSped(ConfiguracaoIntegracaoSped configuracaoIntegracaoSped) {
        ConfiguracaoIntegracaoSped oldValue = this.configuracaoIntegracaoSped;
        this.configuracaoIntegracaoSped = configuracaoIntegracaoSped;
        changeSupport.firePropertyChange("configuracaoIntegracaoSped", oldValue, configuracaoIntegracaoSped);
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

    @Override
    public int compareTo(ConfiguracaoIntegracaoRegistroSped o) {
        // The keys are compared as strings, so ordering is lexicographic: id 10 sorts before id 9
        // because the character 1 precedes 9. Keys are not padded, so for ids 1 and 12 the record
        // value's first character is compared against the digit 2. A null argument throws
        // NullPointerException when o.buildKey runs.
        return buildKey().compareTo(o.buildKey());
    }

    private String buildKey() {
        // Integer plus String is string concatenation, so a null id puts the text null at the
        // start, and a null record adds nothing. For id 5 with no record, the key is 5.
        return getIdConfiguracaoIntegracaoRegistroSped() + (getRegistroSped() == null ? "" : getRegistroSped().getValue());
    }
}
