/*
 * Holds a set of filter values (code lists, a start date, company, production order, order type,
 * situation, order or order item) as a bound bean. Each setter stores its value and then reports
 * the change through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener hear every edit synchronously on the caller's thread. A listener must
 * be registered before a setter runs to see that change. getIdOrdemProducao is the only derived
 * getter: it prefers the id of the selected OrdemProducao over the raw id field.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.enums.PedidoItemPedidoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ProgramacaoTurnoDiaFilterDTO implements Serializable {

    /**
     * Each cds* value is kept as a single String that the bean never splits or checks, so any list
     * format is decided by the code that reads it.
     */
    private String cdsProdutosFinaisOps;
    private String cdsAnimaisBases;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsClasses;
    private LocalDateTime dtInicioProgramacao;
    /**
     * Starts as Boolean.FALSE, not null. So setProgramada(false) on a new instance fires no event,
     * while setProgramada(null) fires with old false and new null.
     */
    private Boolean programada = Boolean.FALSE;
    private Empresa empresa;
    private String ordensProducoes;
    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private OrdemProducao ordemProducao;
    private TipoOrdemProducao tipoOrdemProducao;
    private String dmSituacao;

    /**
     * The list is held by reference, so changes made inside it raise no event; only replacing it
     * through setProgramacoes does.
     */
    private List<OpProgramacao> programacoes;

    private PedidoItemPedidoEnum pedidoOuItem;
    private Pedido pedidoFilter;
    private ItemPedido itemPedidoFilter;

    /**
     * Created with this bean as the event source. Every setter except setChangeSupport fires
     * through this field, so swapping it changes which listeners hear later edits.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getCdsProdutosFinaisOps() {
        return cdsProdutosFinaisOps;
    }

    /**
     * Every setter follows the same order: capture the old value, assign, then fire.
     * PropertyChangeSupport skips the event when old and new are equal and non-null, so setting
     * "A" over "A" notifies nobody, while null over null still fires.
     */
    public void setCdsProdutosFinaisOps(String cdsProdutosFinaisOps) {
        String oldValue = this.cdsProdutosFinaisOps;
        this.cdsProdutosFinaisOps = cdsProdutosFinaisOps;
        changeSupport.firePropertyChange("cdsProdutosFinaisOps", oldValue, cdsProdutosFinaisOps);
    }

    public String getCdsAnimaisBases() {
        return cdsAnimaisBases;
    }

    public void setCdsAnimaisBases(String cdsAnimaisBases) {
        String oldValue = this.cdsAnimaisBases;
        this.cdsAnimaisBases = cdsAnimaisBases;
        changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        String oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsClasses() {
        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {
        String oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
    }

    public LocalDateTime getDtInicioProgramacao() {
        return dtInicioProgramacao;
    }

    /**
     * The Joda LocalDateTime carries no zone and is stored exactly as given.
     */
    public void setDtInicioProgramacao(LocalDateTime dtInicioProgramacao) {
        LocalDateTime oldValue = this.dtInicioProgramacao;
        this.dtInicioProgramacao = dtInicioProgramacao;
        changeSupport.firePropertyChange("dtInicioProgramacao", oldValue, dtInicioProgramacao);
    }

    public Boolean getProgramada() {
        return programada;
    }

    public void setProgramada(Boolean programada) {
        Boolean oldValue = this.programada;
        this.programada = programada;
        changeSupport.firePropertyChange("programada", oldValue, programada);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getOrdensProducoes() {
        return ordensProducoes;
    }

    public void setOrdensProducoes(String ordensProducoes) {
        String oldValue = this.ordensProducoes;
        this.ordensProducoes = ordensProducoes;
        changeSupport.firePropertyChange("ordensProducoes", oldValue, ordensProducoes);
    }

    /**
     * When ordemProducao is set, its id wins and the idOrdemProducao field is ignored. For
     * example, with the field at 5 and an order whose id is 9, this returns 9; clearing the order
     * makes it return 5 again.
     */
    public Integer getIdOrdemProducao() {
        if (ordemProducao != null) {
            return ordemProducao.getIdOrdemProducao();
        }
        return idOrdemProducao;
    }

    /**
     * Fires with the old field value, not the derived getter value. While an order is set,
     * listeners may therefore see values that getIdOrdemProducao never returned.
     */
    public void setIdOrdemProducao(Integer idOrdemProducao) {
        Integer oldValue = this.idOrdemProducao;
        this.idOrdemProducao = idOrdemProducao;
        changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
    }


    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        Integer oldValue = this.nrOrdemProducao;
        this.nrOrdemProducao = nrOrdemProducao;
        changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Changing the order also changes the result of getIdOrdemProducao, but only an ordemProducao
     * event is fired; no idOrdemProducao event goes with it.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    /**
     * itemPedidoFilter, pedidoFilter and pedidoOuItem are each set on their own, and nothing here
     * keeps them consistent with one another.
     */
    public void setItemPedidoFilter(ItemPedido itemPedidoFilter) {
        ItemPedido oldValue = this.itemPedidoFilter;
        this.itemPedidoFilter = itemPedidoFilter;
        changeSupport.firePropertyChange("itemPedidoFilter", oldValue, itemPedidoFilter);
    }

    public void setPedidoFilter(Pedido pedidoFilter) {
        Pedido oldValue = this.pedidoFilter;
        this.pedidoFilter = pedidoFilter;
        changeSupport.firePropertyChange("pedidoFilter", oldValue, pedidoFilter);
    }

    public void setPedidoOuItem(PedidoItemPedidoEnum pedidoOuItem) {
        PedidoItemPedidoEnum oldValue = this.pedidoOuItem;
        this.pedidoOuItem = pedidoOuItem;
        changeSupport.firePropertyChange("pedidoOuItem", oldValue, pedidoOuItem);
    }

    public PedidoItemPedidoEnum getPedidoOuItem() {
        return pedidoOuItem;
    }

    public ItemPedido getItemPedidoFilter() {
        return itemPedidoFilter;
    }

    public Pedido getPedidoFilter() {
        return pedidoFilter;
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        TipoOrdemProducao oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public List<OpProgramacao> getProgramacoes() {
        return programacoes;
    }

    public void setProgramacoes(List<OpProgramacao> programacoes) {
        List<OpProgramacao> oldValue = this.programacoes;
        this.programacoes = programacoes;
        changeSupport.firePropertyChange("programacoes", oldValue, programacoes);
    }

    /**
     * Exposes the live support, so callers can fire events or register listeners on it directly.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event goes through the new support, so only listeners already on it are notified, and
     * listeners on the previous one stop receiving events. A null argument throws
     * NullPointerException at the fire call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }
}
