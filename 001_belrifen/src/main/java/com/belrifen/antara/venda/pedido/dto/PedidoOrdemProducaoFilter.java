/*
 * Holds the criteria used to search order items against production orders and reports every change
 * to bound listeners. Each setter keeps the old value, assigns the new one and fires a property
 * change named after the field through the shared PropertyChangeSupport, so listeners must be
 * registered via addPropertyChangeListener to be notified. getCdsProdutos and
 * filtrarCaracteristicas keep no state of their own and answer from the stored produtos list and
 * the four characteristic strings. The support object is an ordinary field, so it is serialized
 * together with the criteria.
 */
package com.belrifen.antara.venda.pedido.dto;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PedidoOrdemProducaoFilter implements Serializable {

    private LocalDate dtPrevistaCurtimento;
    // @Todo: Analisar necessidade de tirar OrdemPRoducao (se pode chegar neste objeto
    // atraves do ItemPedido)
    private OrdemProducao ordemProducao;
    private ItemPedido itemPedido;
    private String cdsMateriasPrimas;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGerencial;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdsClientes;
    private String cdsEspessuras;
    private String cdsClasses;
    private String cdsArtigos;
    private String cdsSubTipos;

    private Caracteristica caracteristicaEspessura;
    private Caracteristica caracteristicaClasse;
    private Caracteristica caracteristicaArtigo;
    private Caracteristica caracteristicaSubTipo;
    /**
     * Source list for getCdsProdutos; a null list and an empty list give different results there.
     */
    private List<Produto> produtos;

    private String dmSituacaoOP;

    /**
     * Created with this filter as the event source, so every event a listener receives reports
     * this object; the setters call it directly and rely on it never being null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {

        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {

        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtPrevistaCurtimento() {

        return dtPrevistaCurtimento;
    }

    public void setDtPrevistaCurtimento(LocalDate dtPrevistaCurtimento) {

        // The old value is read before assignment so the event carries both values;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same date twice notifies listeners only once.
        LocalDate oldValue = this.dtPrevistaCurtimento;
        this.dtPrevistaCurtimento = dtPrevistaCurtimento;
        changeSupport.firePropertyChange("dtPrevistaCurtimento", oldValue, dtPrevistaCurtimento);
    }

    public OrdemProducao getOrdemProducao() {

        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {

        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getCdsMateriasPrimas() {

        return cdsMateriasPrimas;
    }

    public void setCdsMateriasPrimas(String cdsMateriasPrimas) {

        String oldValue = this.cdsMateriasPrimas;
        this.cdsMateriasPrimas = cdsMateriasPrimas;
        changeSupport.firePropertyChange("cdsMateriasPrimas", oldValue, cdsMateriasPrimas);
    }

    public UnidadeMedida getUnidadeMedida() {

        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {

        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {

        return unidadeMedidaGerencial;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {

        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    public Double getQtPrincipal() {

        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {

        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public Double getQtGerencial() {

        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {

        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getCdsClientes() {

        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {

        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsEspessuras() {

        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {

        String oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public String getCdsClasses() {

        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {

        String oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
    }

    public String getCdsArtigos() {

        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {

        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsSubTipos() {

        return cdsSubTipos;
    }

    public void setCdsSubTipos(String cdsSubTipos) {

        String oldValue = this.cdsSubTipos;
        this.cdsSubTipos = cdsSubTipos;
        changeSupport.firePropertyChange("cdsSubTipos", oldValue, cdsSubTipos);
    }

    public ItemPedido getItemPedido() {

        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {

        ItemPedido oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    public PropertyChangeSupport getChangeSupport() {

        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {

        // Swapping the support object does not move listeners: those added earlier stay on the
        // previous object, and this event is fired on the new one, so only listeners already
        // attached to the replacement hear it.
        PropertyChangeSupport oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    public Caracteristica getCaracteristicaEspessura() {

        return caracteristicaEspessura;
    }

    public void setCaracteristicaEspessura(Caracteristica caracteristicaEspessura) {

        Caracteristica oldValue = this.caracteristicaEspessura;
        this.caracteristicaEspessura = caracteristicaEspessura;
        changeSupport.firePropertyChange("caracteristicaEspessura", oldValue, caracteristicaEspessura);
    }

    public Caracteristica getCaracteristicaClasse() {

        return caracteristicaClasse;
    }

    public void setCaracteristicaClasse(Caracteristica caracteristicaClasse) {

        Caracteristica oldValue = this.caracteristicaClasse;
        this.caracteristicaClasse = caracteristicaClasse;
        changeSupport.firePropertyChange("caracteristicaClasse", oldValue, caracteristicaClasse);
    }

    public Caracteristica getCaracteristicaArtigo() {

        return caracteristicaArtigo;
    }

    public void setCaracteristicaArtigo(Caracteristica caracteristicaArtigo) {

        Caracteristica oldValue = this.caracteristicaArtigo;
        this.caracteristicaArtigo = caracteristicaArtigo;
        changeSupport.firePropertyChange("caracteristicaArtigo", oldValue, caracteristicaArtigo);
    }

    public Caracteristica getCaracteristicaSubTipo() {

        return caracteristicaSubTipo;
    }

    public void setCaracteristicaSubTipo(Caracteristica caracteristicaSubTipo) {

        Caracteristica oldValue = this.caracteristicaSubTipo;
        this.caracteristicaSubTipo = caracteristicaSubTipo;
        changeSupport.firePropertyChange("caracteristicaSubTipo", oldValue, caracteristicaSubTipo);
    }

    public List<Produto> getProdutos() {

        return produtos;
    }

    public void setProdutos(List<Produto> produtos) {

        // The list is kept by reference, so adding or removing products afterwards changes the
        // filter without firing any event; only a call to this setter notifies listeners.
        List<Produto> oldValue = this.produtos;
        this.produtos = produtos;
        changeSupport.firePropertyChange("produtos", oldValue, produtos);
    }

    /**
     * Returns each distinct product code of produtos, or null when no list was set, so callers can
     * tell "no product criterion" apart from an empty selection.
     */
    public List<String> getCdsProdutos() {

        if (produtos == null)
            return null;
        // A HashSet collapses repeated codes, so products with codes A, B and A yield a list of
        // two entries; the resulting order follows the set and not the original list.
        Set<String> cdsProdutos = new HashSet<String>();
        for (Produto produto : produtos) {
            cdsProdutos.add(produto.getCdProduto());
        }
        // An empty produtos list reaches here and returns an empty list rather than null.
        return new ArrayList<String>(cdsProdutos);
    }

    /**
     * Tells whether any characteristic criterion was given, so a search can decide whether to
     * apply characteristic filtering at all.
     */
    public boolean filtrarCaracteristicas() {

        // isNotBlank treats null, empty and whitespace-only text as absent, so only real content
        // in one of these four fields turns the result true; cdsArtigos "  " with the rest null
        // gives false, while cdsClasses "X" alone gives true. cdsClientes and cdsMateriasPrimas
        // never affect the result.
        return StringUtils.isNotBlank(getCdsArtigos()) ||
                StringUtils.isNotBlank(getCdsClasses()) ||
                StringUtils.isNotBlank(getCdsEspessuras()) ||
                StringUtils.isNotBlank(getCdsSubTipos());
    }

    public String getDmSituacaoOP() {

        return dmSituacaoOP;
    }

    public void setDmSituacaoOP(String dmSituacaoOP) {

        String oldValue = this.dmSituacaoOP;
        this.dmSituacaoOP = dmSituacaoOP;
        changeSupport.firePropertyChange("dmSituacaoOP", oldValue, dmSituacaoOP);
    }

}
