/*
 * Holds one line of a delivery sheet. The line carries a product, its classificacaoFiscal, the
 * artigo and cor details, the customer order number and TipoPedido, and running totals of
 * qtPrincipal, qtGerencial and vlPesoLiquido. The totals grow through addRomaneioItem, which
 * appends a romaneio item and sums that item's amounts into them. getRomaneios and
 * getRomaneiosVolumes derive their views from the same item list. Every setter reports its change
 * to registered PropertyChangeListeners, and toFormattedString renders the line as columns through
 * a LineWriter built with ";", reading through to the parent DeliverySheet.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemDeliverySheet implements Serializable {

    /**
     * All setters share this object. PropertyChangeSupport skips notification when the old and new
     * values are equal and non-null, so setting the same value again fires nothing.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * This overload and its remove counterpart register listeners for one property only. The name
     * must match the literal passed in that setter, for example "qtPrincipal".
     */
    public void addPropertyChangeListener(
            String p, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(p, l);
    }

    public void removePropertyChangeListener(
            String p, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(p, l);
    }

    private Integer idItemDeliverySheet;
    private DeliverySheet deliverySheet;
    private Produto produto;
    private ClassificacaoFiscal classificacaoFiscal;
    private Integer sqItemDeliverySheet;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private String nrPedidoCliente;
    private TipoPedido tipoPedido;
    /**
     * qtPrincipal, qtGerencial and vlPesoLiquido are totals, changed both by their setters and by
     * the additions in addRomaneioItem.
     */
    private Double qtPrincipal;
    private UnidadeMedida unidadeMedida;
    private Double qtGerencial;
    private UnidadeMedida unidadeMedidaGer;
    private Double vlPesoLiquido;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Stays null until it is set or first read; getRomaneiosItens replaces null with a new list.
     */
    private List<RomaneioItem> romaneiosItens;
    private List<EstoqueItemDeliverySheet> estoquesItemDeliverySheet;

    public Integer getIdItemDeliverySheet() {
        return idItemDeliverySheet;
    }

    public void setIdItemDeliverySheet(Integer idItemDeliverySheet) {
        Object oldValue = this.idItemDeliverySheet;
        this.idItemDeliverySheet = idItemDeliverySheet;
        changeSupport.firePropertyChange("idItemDeliverySheet", oldValue, idItemDeliverySheet);
    }

    public DeliverySheet getDeliverySheet() {
        return deliverySheet;
    }

    public void setDeliverySheet(DeliverySheet deliverySheet) {
        Object oldValue = this.deliverySheet;
        this.deliverySheet = deliverySheet;
        changeSupport.firePropertyChange("deliverySheet", oldValue, deliverySheet);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }

    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        Object oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public Integer getSqItemDeliverySheet() {
        return sqItemDeliverySheet;
    }

    public void setSqItemDeliverySheet(Integer sqItemDeliverySheet) {
        Object oldValue = this.sqItemDeliverySheet;
        this.sqItemDeliverySheet = sqItemDeliverySheet;
        changeSupport.firePropertyChange("sqItemDeliverySheet", oldValue, sqItemDeliverySheet);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
    }

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        Object oldValue = this.tipoPedido;
        this.tipoPedido = tipoPedido;
        changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Object oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Object oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }

    public void setVlPesoLiquido(Double vlPesoLiquido) {
        Object oldValue = this.vlPesoLiquido;
        this.vlPesoLiquido = vlPesoLiquido;
        changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<EstoqueItemDeliverySheet> getEstoquesItemDeliverySheet() {
        // Creates and stores an empty list on the first read, so callers can add to the returned
        // list directly. This assignment bypasses the setter, so no change event fires for it.
        return (this.estoquesItemDeliverySheet != null ? this.estoquesItemDeliverySheet : (this.estoquesItemDeliverySheet = new ArrayList<>()));
    }

    public void setEstoquesItemDeliverySheet(List<EstoqueItemDeliverySheet> estoquesItemDeliverySheet) {
        Object oldValue = this.estoquesItemDeliverySheet;
        this.estoquesItemDeliverySheet = estoquesItemDeliverySheet;
        changeSupport.firePropertyChange("estoquesItemDeliverySheet", oldValue, estoquesItemDeliverySheet);
    }

    /**
     * Replaces the list without recomputing qtPrincipal, qtGerencial or vlPesoLiquido. The totals
     * reflect only items passed through addRomaneioItem, unless they are set separately.
     */
    public void setRomaneiosItens(List<RomaneioItem> romaneiosItens) {
        Object oldValue = this.romaneiosItens;
        this.romaneiosItens = romaneiosItens;
        changeSupport.firePropertyChange("romaneiosItens", oldValue, romaneiosItens);
    }

    public List<RomaneioItem> getRomaneiosItens() {
        return (this.romaneiosItens != null ? this.romaneiosItens : (this.romaneiosItens = new ArrayList<>()));
    }

    /**
     * Adds the item's qtItem, qtVenda and vlPesoLiquido to qtPrincipal, qtGerencial and
     * vlPesoLiquido respectively. Nothing checks whether the item is already in the list, so
     * adding the same item twice counts its amounts twice.
     */
    public void addRomaneioItem(RomaneioItem romaneioItem) {
        // Goes through the getter so that a list which was never initialised is created before the
        // add.
        this.getRomaneiosItens().add(romaneioItem);
        // Writes the fields directly instead of calling the setters, so listeners on these three
        // properties are not notified by this method.
        this.qtPrincipal = DecimalUtil.somar(4, this.qtPrincipal, romaneioItem.getQtItem());
        this.qtGerencial = DecimalUtil.somar(4, this.qtGerencial, romaneioItem.getQtVenda());
        this.vlPesoLiquido = DecimalUtil.somar(4, this.vlPesoLiquido, romaneioItem.getVlPesoLiquido());

    }

    /**
     * Returns each distinct romaneio once, in first-seen order; distinctness uses the romaneio's
     * equals. Reads through the getter, so an item whose list was never set or read yields an
     * empty list.
     */
    public List<Romaneio> getRomaneios() {
        List<Romaneio> romaneios = new ArrayList<>();
        for (RomaneioItem romaneioItem : this.getRomaneiosItens()) {
            if (!romaneios.contains(romaneioItem.getRomaneio())) {
                romaneios.add(romaneioItem.getRomaneio());
            }
        }
        return romaneios;
    }
    
    /**
     * Concatenates the volumes of every item without removing duplicates, so a volume shared by
     * two items appears twice. Also reads through the getter and yields an empty list on a
     * never-initialised list.
     */
    public List<RomaneioVolume> getRomaneiosVolumes() {
        List<RomaneioVolume> romaneiosVolumes = new ArrayList<>();
        for (RomaneioItem romaneioItem : this.getRomaneiosItens()) {
            romaneiosVolumes.addAll(romaneioItem.getRomaneiosVolumes());
        }
        return romaneiosVolumes;
    }


    @Override
    public String toString() {
        // Shows only the id and sequence number, so two items sharing both print identically
        // whatever their quantities.
        return new StringBuilder("[ItemDeliverySheet: ")
                .append("idItemDeliverySheet:").append(this.idItemDeliverySheet).append(", ")
                .append("sqItemDeliverySheet:").append(this.sqItemDeliverySheet)
                .append("]")
                .toString();
    }
    
    /**
     * Every value read here except tipoPedido and nrPedidoCliente is dereferenced. The delivery
     * sheet, its series, number and client, classificacaoFiscal, artigo, cor, unidadeMedida,
     * sqItemDeliverySheet and the three totals must all be non-null, or a NullPointerException is
     * thrown. unidadeMedidaGer is not written.
     */
    public String toFormattedString() {
        LineWriter writer = new LineWriter(";");
        
        // The first column joins the lpad result for the series number, with length 3 and fill
        // "0", directly to the delivery sheet number, with nothing between them. Later columns
        // write qtGerencial before qtPrincipal.
        writer.appendColumnSemSeparador(StrUtil.lpad(getDeliverySheet().getSerieNotaFiscal().getNrSerie(), 3, "0") + getDeliverySheet().getNrDeliverySheet().toString())
                .appendColumn(sqItemDeliverySheet.toString())
                .appendColumn(nrPedidoCliente)
                .appendColumn(StrUtil.lpad(getDeliverySheet().getClienteDePara().getCdPessoaCodina().toString(),4,"0"))
                .appendColumn(classificacaoFiscal.getNrNcm().toString())
                .appendColumn(artigo.getNmDetalheCaracteristica())
                .appendColumn(cor.getNmDetalheCaracteristica())
                .appendColumn(unidadeMedida.getCdUnidadeMedida())
                .appendColumn(qtGerencial.toString())
                .appendColumn(qtPrincipal.toString())
                .appendColumn(vlPesoLiquido.toString())
                .appendColumn((tipoPedido == null ? "1": tipoPedido.getIdTipoPedido().toString()));
        return writer.toString();
    }
}
