/*
 * Holds one set of parameters for opening a production order: a code, a name, a numeric id, the
 * company, the order type, a thickness item, paired exit and entry stock operations, origin and
 * destination stock locations, and a user and date stamp. Every setter keeps the previous value,
 * assigns the new one and fires a property change through the one shared PropertyChangeSupport, so
 * any listener registered on the instance sees each edit. Equality and hashing rest only on the
 * numeric id.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ConfiguracaoParametrosAberturaOP implements Serializable {

    /**
     * Listeners added here get one event per setter call whose old and new values differ;
     * PropertyChangeSupport sends no event when both values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    @LookupFilter(maxLenght = 10)
    private String cdConfiguracaoParametrosAberturaOP;

    public String getCdConfiguracaoParametrosAberturaOP() {
        return cdConfiguracaoParametrosAberturaOP;
    }

    public void setCdConfiguracaoParametrosAberturaOP(String cdConfiguracaoParametrosAberturaOP) {
        // The old value is read before the assignment so the event carries both states; reading it
        // afterwards would make old and new the same, and PropertyChangeSupport would then send
        // nothing.
        Object oldValue = this.cdConfiguracaoParametrosAberturaOP;
        this.cdConfiguracaoParametrosAberturaOP = cdConfiguracaoParametrosAberturaOP;
        this.changeSupport.firePropertyChange("cdConfiguracaoParametrosAberturaOP", oldValue, cdConfiguracaoParametrosAberturaOP);
    }

    @LookupProperty(maxLenght = 100)
    private String nmConfiguracaoParametrosAberturaOP;

    public String getNmConfiguracaoParametrosAberturaOP() {
        return nmConfiguracaoParametrosAberturaOP;
    }

    public void setNmConfiguracaoParametrosAberturaOP(String nmConfiguracaoParametrosAberturaOP) {
        Object oldValue = this.nmConfiguracaoParametrosAberturaOP;
        this.nmConfiguracaoParametrosAberturaOP = nmConfiguracaoParametrosAberturaOP;
        this.changeSupport.firePropertyChange("nmConfiguracaoParametrosAberturaOP", oldValue, nmConfiguracaoParametrosAberturaOP);
    }

    /**
     * The only field that equals and hashCode use; it stays null until a setter assigns it.
     */
    private Integer idConfiguracaoParametrosAberturaOP;

    public Integer getIdConfiguracaoParametrosAberturaOP() {
        return idConfiguracaoParametrosAberturaOP;
    }

    public void setIdConfiguracaoParametrosAberturaOP(Integer idConfiguracaoParametrosAberturaOP) {
        Object oldValue = this.idConfiguracaoParametrosAberturaOP;
        this.idConfiguracaoParametrosAberturaOP = idConfiguracaoParametrosAberturaOP;
        this.changeSupport.firePropertyChange("idConfiguracaoParametrosAberturaOP", oldValue, idConfiguracaoParametrosAberturaOP);
    }

    private Empresa empresa;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    private TipoOrdemProducao tipoOrdemProducao;

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        Object oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        this.changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    private FtEspessuraItem ftEspessuraItem;

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }

    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        this.changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    /**
     * Exit operation and origin location form one pair, and entry operation and destination
     * location form the other; nothing in this class checks that either pair is filled together.
     */
    private OperacaoEstoque operacaoEstoqueSaida;

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        this.changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    private LocalizacaoEstoque localizacaoEstoqueOrigem;

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        this.changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }
    private OperacaoEstoque operacaoEstoqueEntrada;

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        this.changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    private LocalizacaoEstoque localizacaoEstoqueDestino;

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        this.changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    /**
     * The stamp fields are plain bean properties; nothing in this class fills them, so they stay
     * null unless a caller sets them.
     */
    private String usuarioStamp;

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    private Date dataStamp;

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    /**
     * Although declared after the setters, this initializer runs before the constructor body, so
     * the support object exists by the time any setter or listener method is called.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ConfiguracaoParametrosAberturaOP() {

    }

    /**
     * Two instances are equal only when both ids are non-null and equal; an instance whose id is
     * null equals only itself. For example, two new objects with null ids are never equal, even
     * with identical names and codes.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof ConfiguracaoParametrosAberturaOP)) {
            return false;
        }
        ConfiguracaoParametrosAberturaOP castedObj = (ConfiguracaoParametrosAberturaOP) obj;
        // If either id is null, the comparison falls to false, even when the other fields all
        // match.
        if (this.idConfiguracaoParametrosAberturaOP != null && castedObj.idConfiguracaoParametrosAberturaOP != null) {
            return this.idConfiguracaoParametrosAberturaOP.equals(castedObj.idConfiguracaoParametrosAberturaOP);
        } else {
            return false;
        }
    }

    /**
     * Combines the runtime class name with the id, the same field that equals compares. Changing
     * the id while the object sits in a hash-based collection changes its hash, so the collection
     * can no longer find it.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                this.idConfiguracaoParametrosAberturaOP);
    }
}
