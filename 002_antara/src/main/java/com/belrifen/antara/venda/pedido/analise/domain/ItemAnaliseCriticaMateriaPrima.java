/*
 * Holds one raw material in an analysis item's composition: the product, its percentage, the
 * owning item and the user and date stamps. The create factory copies the product and percentage
 * from a technical-sheet raw-material entry, so the analysis keeps its own copy of the
 * composition. Every setter reports its old and new value through changeSupport. getNmProduto
 * passes the product name through for display.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemAnaliseCriticaMateriaPrima implements Serializable {

    /**
     * Package-private and created with the bean itself as event source. Listeners added here
     * receive every setter change listed below.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public ItemAnaliseCriticaMateriaPrima() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Produto produto;

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    /**
     * Boxed Double, so it can be null. create fills it from the sheet entry's getPeMateriaPrima
     * value.
     */
    private Double percentual;

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        Object oldValue = this.percentual;
        this.percentual = percentual;
        changeSupport.firePropertyChange("percentual", oldValue, percentual);
    }

    private ItemAnaliseCritica itemAnaliseCritica;

    public ItemAnaliseCritica getItemAnaliseCritica() {
        return itemAnaliseCritica;
    }

    public void setItemAnaliseCritica(ItemAnaliseCritica itemAnaliseCritica) {
        Object oldValue = this.itemAnaliseCritica;
        this.itemAnaliseCritica = itemAnaliseCritica;
        changeSupport.firePropertyChange("itemAnaliseCritica", oldValue, itemAnaliseCritica);
    }
    private Integer idItemAnaliseCriticaMp;

    public Integer getIdItemAnaliseCriticaMp() {
        return idItemAnaliseCriticaMp;
    }

    public void setIdItemAnaliseCriticaMp(Integer idItemAnaliseCriticaMp) {
        Object oldValue = this.idItemAnaliseCriticaMp;
        this.idItemAnaliseCriticaMp = idItemAnaliseCriticaMp;
        changeSupport.firePropertyChange("idItemAnaliseCriticaMp", oldValue, idItemAnaliseCriticaMp);
    }

    private String usuarioStamp;

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    private Date dataStamp;

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    /**
     * Requires produto to be set: on a null product it throws NullPointerException rather than
     * returning null.
     */
    public String getNmProduto() {
        return getProduto().getNmProduto();
    }

    /**
     * Both arguments must be non-null, since the method reads from each of them. The id and
     * dataStamp stay null. For example, an entry with percentage 12.5 gives an object whose
     * getPercentual() is 12.5, linked to anaCritica and stamped with its user.
     */
    public static ItemAnaliseCriticaMateriaPrima create(ItemAnaliseCritica anaCritica, FtMateriaPrima mp) {
        ItemAnaliseCriticaMateriaPrima mpAnalise = new ItemAnaliseCriticaMateriaPrima();
        mpAnalise.setItemAnaliseCritica(anaCritica);
        mpAnalise.setProduto(mp.getProduto());
        mpAnalise.setPercentual(mp.getPeMateriaPrima());
        mpAnalise.setUsuarioStamp(anaCritica.getUsuarioStamp());
        return mpAnalise;
    }
}
