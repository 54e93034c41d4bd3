/*
 * Holds the data of a RecebimentoPalete for an empresa: emission date, entry and exit stock
 * operations, origin and destination stock locations, a LoteExpedienteBatch, a NormalCancelado
 * status, an audit user and date, and its list of RecebimentoPaleteItem. Every setter stores the
 * value and fires a property change under the field's name. addRecebimentoPaleteItem creates the
 * list on first use and links each item back to this receipt. possuiItens reports whether that
 * list has entries.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class RecebimentoPalete implements Serializable {

    private Integer idRecebimentoPalete;

    private LocalDate dtEmissao;

    private Empresa empresa;

    /**
     * The entry and exit operations are two separate references, and nothing here ties them to
     * each other or to the origin and destination locations.
     */
    private OperacaoEstoque operacaoEstoqueEntrada;

    private OperacaoEstoque operacaoEstoqueSaida;

    private LocalizacaoEstoque localizacaoEstoqueOrigem;

    private LocalizacaoEstoque localizacaoEstoqueDestino;

    private LoteExpedienteBatch loteExpedienteBatch;

    private NormalCancelado dmStatus;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Stays null until setRecebimentoPaletesItens or addRecebimentoPaleteItem assigns a list, so
     * callers that read it directly must allow for null.
     */
    private List<RecebimentoPaleteItem> recebimentoPaletesItens;

    /**
     * Because firePropertyChange compares with equals, replacing a value with another object equal
     * to it fires no event, even if it is a different instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
        Object oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }

    public NormalCancelado getDmStatus() {
        return dmStatus;
    }

    /**
     * Changing the status only stores it and fires the event, with no check on items or
     * operations.
     */
    public void setDmStatus(NormalCancelado dmStatus) {
        Object oldValue = this.dmStatus;
        this.dmStatus = dmStatus;
        changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setIdRecebimentoPalete(Integer idRecebimentoPalete) {
        Object oldValue = this.idRecebimentoPalete;
        this.idRecebimentoPalete = idRecebimentoPalete;
        changeSupport.firePropertyChange("idRecebimentoPalete", oldValue, idRecebimentoPalete);
    }

    public Integer getIdRecebimentoPalete() {
        return idRecebimentoPalete;
    }

    /**
     * The event for this property is fired as "dtEmissao", matching the property name. A listener
     * registered for the name "dtEmissao" relies on this, so the field and the event name must
     * be kept together when either one changes.
     */
    public void setDtEmissao(LocalDate dtRecebimento) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtRecebimento;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtRecebimento);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * The list is stored as passed, not copied, and the getter returns that same list. Later
     * changes made through either side are therefore not reported as events.
     */
    public void setRecebimentoPaletesItens(List<RecebimentoPaleteItem> recebimentoPaletesItens) {
        Object oldValue = this.recebimentoPaletesItens;
        this.recebimentoPaletesItens = recebimentoPaletesItens;
        changeSupport.firePropertyChange("recebimentoPaletesItens", oldValue, recebimentoPaletesItens);
    }

    public List<RecebimentoPaleteItem> getRecebimentoPaletesItens() {
        return recebimentoPaletesItens;
    }

    /**
     * Example: on a receipt with no list, adding items A and then B creates the list once and
     * leaves [A, B], with each item pointing at this receipt. A null item fails at
     * setRecebimentoPalete.
     */
    public void addRecebimentoPaleteItem(RecebimentoPaleteItem item) {
        // Creating the list through the setter fires one recebimentoPaletesItens event, with old
        // null and the new empty list. The add below changes the list in place and fires nothing
        // further.
        if (this.getRecebimentoPaletesItens() == null) {
            this.setRecebimentoPaletesItens(new ArrayList<>());
        }
        // Setting the back-reference before adding means the item already points at this receipt
        // when it enters the list, so both sides agree once the call returns.
        item.setRecebimentoPalete(this);
        this.getRecebimentoPaletesItens().add(item);
    }

    public void setLoteExpedienteBatch(LoteExpedienteBatch loteExpedienteBatch) {
        Object oldValue = this.loteExpedienteBatch;
        this.loteExpedienteBatch = loteExpedienteBatch;
        changeSupport.firePropertyChange("loteExpedienteBatch", oldValue, loteExpedienteBatch);
    }

    public LoteExpedienteBatch getLoteExpedienteBatch() {
        return loteExpedienteBatch;
    }

    /**
     * Reads the list through the getter, so it counts items added by addRecebimentoPaleteItem and
     * items added in place on the returned list alike.
     */
    public boolean possuiItens(){
        return CollectionsUtil.isNotEmpty(this.getRecebimentoPaletesItens());
    }

}
