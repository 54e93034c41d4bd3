/*
 * Carries a stock operation with its origin and destination location codes and names, and notifies
 * bound-property listeners on every change. Each setter reads the shared changeSupport, saves the
 * old value, assigns the new one, and then fires a PropertyChangeEvent named after the field, so
 * registered listeners see both values. Getters return fields unchanged. The three *Formatted
 * methods join a code and its name with a dash for display. Listeners join through
 * addPropertyChangeListener; until one is added, firing an event reaches nobody.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ConsultaOperacaoEstoqueResultDto implements Serializable{

    private Integer idOperacaoEstoque;
    private String nmOperacaoEstoque;
    private String dmMovimento;
    private String dmTipoMovimento;
    private String dmControleEstoque;
    private String dmSituacao;
    private String cdLocalizacaoEstoqueOrigem;
    private String nmLocalizacaoEstoqueOrigem;
    private String cdLocalizacaoEstoqueDestino;
    private String nmLocalizacaoEstoqueDestino;
    private String dmAtualizaQtde;
    private String dmAtualizaValor;
    private String dmSomaUltimaCompra;
    private String cdGrupoOperacaoEstoque;
    private String nmGrupoOperacaoEstoque;

    /**
     * The group code and name have setters but no plain getters, so they are read back only
     * through getGrupoOperacaoEstoqueFormatted.
     */
    public void setCdGrupoOperacaoEstoque(String cdGrupoOperacaoEstoque) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        // Captured before the assignment so the event carries the previous value. Read afterwards,
        // old and new would be equal, and PropertyChangeSupport fires nothing for equal non-null
        // values.
        String cdGrupoOperacaoEstoque1 = this.cdGrupoOperacaoEstoque;
        this.cdGrupoOperacaoEstoque = cdGrupoOperacaoEstoque;
        // The event property name is a string literal matching the field name; renaming the field
        // without updating the literal would send events under the old name.
        changeSupport.firePropertyChange("cdGrupoOperacaoEstoque", cdGrupoOperacaoEstoque1, cdGrupoOperacaoEstoque);
    }
    
    /**
     * Returns an empty string when the code is null, empty or whitespace; otherwise code, dash and
     * name, so "05" and "Ajuste" give "05-Ajuste". A null name is still appended, as the text
     * "null".
     */
    public String getGrupoOperacaoEstoqueFormatted() {
        if (StringUtils.isNotBlank(cdGrupoOperacaoEstoque)) {
            return cdGrupoOperacaoEstoque + "-" + nmGrupoOperacaoEstoque;
        }
        return "";
    }

    public void setNmGrupoOperacaoEstoque(String nmGrupoOperacaoEstoque) {
        // The name reaches the formatted value only when the code is non-blank, so setting it
        // alone may change nothing visible.
        PropertyChangeSupport changeSupport = this.changeSupport;
        String nmGrupoOperacaoEstoque1 = this.nmGrupoOperacaoEstoque;
        this.nmGrupoOperacaoEstoque = nmGrupoOperacaoEstoque;
        changeSupport.firePropertyChange("nmGrupoOperacaoEstoque", nmGrupoOperacaoEstoque1, nmGrupoOperacaoEstoque);
    }
    
    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    /**
     * Same old/new pattern as every other setter. Going from 7 to 7 raises no event, because
     * PropertyChangeSupport skips equal non-null values.
     */
    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        Integer idOperacaoEstoque1 = this.idOperacaoEstoque;
        this.idOperacaoEstoque = idOperacaoEstoque;
        changeSupport.firePropertyChange("idOperacaoEstoque", idOperacaoEstoque1, idOperacaoEstoque);
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String nmOperacaoEstoque1 = this.nmOperacaoEstoque;
        this.nmOperacaoEstoque = nmOperacaoEstoque;
        changeSupport.firePropertyChange("nmOperacaoEstoque", nmOperacaoEstoque1, nmOperacaoEstoque);
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmMovimento1 = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", dmMovimento1, dmMovimento);
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmTipoMovimento1 = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", dmTipoMovimento1, dmTipoMovimento);
    }

    public String getDmControleEstoque() {
        return dmControleEstoque;
    }

    public void setDmControleEstoque(String dmControleEstoque) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmControleEstoque1 = this.dmControleEstoque;
        this.dmControleEstoque = dmControleEstoque;
        changeSupport.firePropertyChange("dmControleEstoque", dmControleEstoque1, dmControleEstoque);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmSituacao1 = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", dmSituacao1, dmSituacao);
    }

    public String getCdLocalizacaoEstoqueOrigem() {
        return cdLocalizacaoEstoqueOrigem;
    }

    /**
     * Origin code and name are set independently, each with its own event;
     * getLocalizacaoEstoqueOrigemFormatted combines them only when the code is non-blank.
     */
    public void setCdLocalizacaoEstoqueOrigem(String cdLocalizacaoEstoqueOrigem) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String cdLocalizacaoEstoqueOrigem1 = this.cdLocalizacaoEstoqueOrigem;
        this.cdLocalizacaoEstoqueOrigem = cdLocalizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("cdLocalizacaoEstoqueOrigem", cdLocalizacaoEstoqueOrigem1, cdLocalizacaoEstoqueOrigem);
    }

    public String getNmLocalizacaoEstoqueOrigem() {
        return nmLocalizacaoEstoqueOrigem;
    }

    public void setNmLocalizacaoEstoqueOrigem(String nmLocalizacaoEstoqueOrigem) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String nmLocalizacaoEstoqueOrigem1 = this.nmLocalizacaoEstoqueOrigem;
        this.nmLocalizacaoEstoqueOrigem = nmLocalizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("nmLocalizacaoEstoqueOrigem", nmLocalizacaoEstoqueOrigem1, nmLocalizacaoEstoqueOrigem);
    }

    public String getCdLocalizacaoEstoqueDestino() {
        return cdLocalizacaoEstoqueDestino;
    }

    public void setCdLocalizacaoEstoqueDestino(String cdLocalizacaoEstoqueDestino) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String cdLocalizacaoEstoqueDestino1 = this.cdLocalizacaoEstoqueDestino;
        this.cdLocalizacaoEstoqueDestino = cdLocalizacaoEstoqueDestino;
        changeSupport.firePropertyChange("cdLocalizacaoEstoqueDestino", cdLocalizacaoEstoqueDestino1, cdLocalizacaoEstoqueDestino);
    }

    public String getNmLocalizacaoEstoqueDestino() {
        return nmLocalizacaoEstoqueDestino;
    }

    public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String nmLocalizacaoEstoqueDestino1 = this.nmLocalizacaoEstoqueDestino;
        this.nmLocalizacaoEstoqueDestino  = nmLocalizacaoEstoqueDestino;
        changeSupport.firePropertyChange("nmLocalizacaoEstoqueDestino", nmLocalizacaoEstoqueDestino1, nmLocalizacaoEstoqueDestino);
    }

    public String getDmAtualizaQtde() {
        return dmAtualizaQtde;
    }

    public void setDmAtualizaQtde(String dmAtualizaQtde) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmAtualizaQtde1 = this.dmAtualizaQtde;
        this.dmAtualizaQtde = dmAtualizaQtde;
        changeSupport.firePropertyChange("dmAtualizaQtde", dmAtualizaQtde1, dmAtualizaQtde);
    }

    public String getDmAtualizaValor() {
        return dmAtualizaValor;
    }

    public void setDmAtualizaValor(String dmAtualizaValor) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmAtualizaValor1 = this.dmAtualizaValor;
        this.dmAtualizaValor = dmAtualizaValor;
        changeSupport.firePropertyChange("dmAtualizaValor", dmAtualizaValor1, dmAtualizaValor);
    }

    public String getDmSomaUltimaCompra() {
        return dmSomaUltimaCompra;
    }
    
    /**
     * Declared after several setters, but it is initialised during construction before any setter
     * can run. PropertyChangeSupport is itself Serializable and, when serialized, writes only the
     * listeners that are Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void setDmSomaUltimaCompra(String dmSomaUltimaCompra) {
        PropertyChangeSupport changeSupport = this.changeSupport;
        String dmSomaUltimaCompra1 = this.dmSomaUltimaCompra;
        this.dmSomaUltimaCompra = dmSomaUltimaCompra;
        changeSupport.firePropertyChange("dmSomaUltimaCompra", dmSomaUltimaCompra1, dmSomaUltimaCompra);
    }

    /**
     * Registers a listener for all properties, so it receives every event fired by the setters
     * above.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
        
    public String getLocalizacaoEstoqueDestinoFormatted() {
        if (StringUtils.isNotBlank(cdLocalizacaoEstoqueDestino)) {
            return cdLocalizacaoEstoqueDestino + "-" + nmLocalizacaoEstoqueDestino;
        }
        return "";
    }
    
    /**
     * Applies the same rule to the origin code and name.
     */
    public String getLocalizacaoEstoqueOrigemFormatted() {
        if (StringUtils.isNotBlank(cdLocalizacaoEstoqueOrigem)) {
            return cdLocalizacaoEstoqueOrigem + "-" + nmLocalizacaoEstoqueOrigem;
        }
        return "";
    }
}
