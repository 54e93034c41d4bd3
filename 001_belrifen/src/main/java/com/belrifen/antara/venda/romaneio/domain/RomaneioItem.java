/*
 * Holds one item of a Romaneio: its product, its order item, its characteristic details, its
 * packaging and units, its stock locations and operation, its quantities, weights, averages and
 * areas, and an audit stamp. It also holds child lists of volumes, stock movements, order
 * movements, index values and chemical batches. Most setters report changes through one shared
 * PropertyChangeSupport, so bound listeners see each update. Stock movements can be staged in a
 * separate list and later promoted into the mapped list. Equality rests only on idRomaneioItem.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemDeliverySheet;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.domain.chemical.RomaneioItemChemicalBatch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class RomaneioItem implements Serializable {
	private Integer idRomaneioItem;
	private Romaneio romaneio;
	/**
	 * Position of this item within its romaneio; toFormattedString joins it to the romaneio
	 * number.
	 */
	private Integer sqRomaneioItem;
	private Produto produto;
	private ItemPedido itemPedido;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica qualidade;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica subTipo;
	private Embalagem embalagem;
	private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private ListaSeparacao listaSeparacao;
    private LocalizacaoEstoque localizacaoEstoqueOrigem;
    private LocalizacaoEstoque localizacaoEstoqueDestino;
    private OperacaoEstoque operacaoEstoque;
    private ItemDeliverySheet itemDeliverySheet;
    /**
     * getQtMovimentoGer returns qtItem unchanged.
     */
    private Double qtItem;
    /**
     * getQtMovimento returns qtVenda unchanged.
     */
    private Double qtVenda;
    private Double vlPesoBruto;
    private Double vlPesoLiquido;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * The six average and area fields below are set without firing property change events, unlike
     * qtKG.
     */
    private Double mediakgM2;
	private Double mediaKgPc;
	private Double mediaM2Pc;
	private Double mediaP2Pc;
	private Double areaM2;
	private Double areaP2;
	private Double qtKG;
    
    /**
     * Also returned by getListIdx; it stays null until setRomaneiosItensIdx is called.
     */
    private List<RomaneioItemIdx> romaneiosItensIdx;
    /**
     * Stays null until it is set or addRomaneioVolume creates it; getQtItemSaldo reads it.
     */
    private List<RomaneioVolume> romaneiosVolumes;
    /**
     * Created empty on the first getMovimentosEstoques call, so that getter never returns null.
     */
    private List<MovimentoEstoque> movimentosEstoques;
    private List<MovimentoPedido> movimentosPedidos;
    /**
     * Staging list filled by defineMovimentosEstoques without any event; it has no plain getter
     * and becomes the mapped list only through
     * associarMovimentosEstoquesTemporariosParaListaMapeada.
     */
    private List<MovimentoEstoque> movimentosEstoquesTemporarios;
    private RomaneioItemExtension romaneioItemExtension;
	private List<RomaneioItemChemicalBatch> romaneiosChemicalBatches;
    
    /**
     * The event source is this item. PropertyChangeSupport fires nothing when the old and new
     * values are equal and non-null, so setting the same value again notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * A listener added with a name only receives events whose name matches one of the string
     * literals passed to firePropertyChange in the setters, such as "qtItem".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }        

	public Double getAreaM2() {
		return areaM2;
	}

	/**
	 * Plain assignment with no event; listeners are not told about area or average changes.
	 */
	public void setAreaM2(Double areaM2) {
		this.areaM2 = areaM2;
	}

	public Double getAreaP2() {
		return areaP2;
	}

	public void setAreaP2(Double areaP2) {
		this.areaP2 = areaP2;
	}
	
	public Double getMediakgM2() {
		return mediakgM2;
	}

	public void setMediakgM2(Double mediakgM2) {
		this.mediakgM2 = mediakgM2;
	}

	public Double getMediaKgPc() {
		return mediaKgPc;
	}

	public void setMediaKgPc(Double mediaKgPc) {
		this.mediaKgPc = mediaKgPc;
	}

	public Double getMediaM2Pc() {
		return mediaM2Pc;
	}

	public void setMediaM2Pc(Double mediaM2Pc) {
		this.mediaM2Pc = mediaM2Pc;
	}

	public Double getMediaP2Pc() {
		return mediaP2Pc;
	}

	public void setMediaP2Pc(Double mediaP2Pc) {
		this.mediaP2Pc = mediaP2Pc;
	}

	public List<MovimentoEstoque> getMovimentosEstoques() {
    	if(movimentosEstoques != null){
    		return movimentosEstoques;
    	}
    	
    	// The list is created without firing a property change. Later calls return this same
    	// instance, so items a caller adds to it stay on this item.
    	movimentosEstoques = new ArrayList<MovimentoEstoque>();
		return movimentosEstoques;
	}

	public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		List<MovimentoEstoque> oldValue = this.movimentosEstoques;
		this.movimentosEstoques = movimentosEstoques;
        // Unlike the lazy creation in the getter, replacing the list fires an event that carries
        // both the old and the new list.
        changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
	}
	
	public void setMovimentosPedidos(List<MovimentoPedido> movimentosPedidos) {
		Object oldValue = this.movimentosPedidos;
		this.movimentosPedidos = movimentosPedidos;
        changeSupport.firePropertyChange("movimentosPedidos", oldValue, movimentosPedidos);
	}

	/**
	 * There is no lazy creation here, so the result is null until setMovimentosPedidos is called.
	 */
	public List<MovimentoPedido> getMovimentosPedidos() {
		return movimentosPedidos;
	}

	public Integer getIdRomaneioItem() {
        return idRomaneioItem;
    }
    
    public void setIdRomaneioItem(Integer idRomaneioItem) {
		// The old value is read before the assignment so that the event can carry both values;
		// every event-firing setter below follows this order.
		Integer oldValue = this.idRomaneioItem;
        this.idRomaneioItem = idRomaneioItem;
        changeSupport.firePropertyChange("idRomaneioItem", oldValue, idRomaneioItem);
    }
    
    public Integer getSqRomaneioItem() {
        return sqRomaneioItem;
    }
    
    public void setSqRomaneioItem(Integer sqRomaneioItem) {
		Integer oldValue = this.sqRomaneioItem;
        this.sqRomaneioItem = sqRomaneioItem;
        changeSupport.firePropertyChange("sqRomaneioItem", oldValue, sqRomaneioItem);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
        return localizacaoEstoqueDestino;
    }

    public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
        this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
        changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
    }
    
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Romaneio getRomaneio() {
        return romaneio;
    }
    
    public void setRomaneio(Romaneio romaneio) {
        Romaneio oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
    }

   
    public Produto getProduto() {
        return produto;
    }
    
    public void setProduto(Produto produto) {
    	Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
    }
    
    public ItemPedido getItemPedido() {
        return itemPedido;
    }
    
    public void setItemPedido(ItemPedido itemPedido) {
        ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public void setItemDeliverySheet(ItemDeliverySheet itemDeliverySheet) {
		Object oldValue = this.itemDeliverySheet;
		this.itemDeliverySheet = itemDeliverySheet;
		changeSupport.firePropertyChange("itemDeliverySheet", oldValue, itemDeliverySheet);
	}

	public ItemDeliverySheet getItemDeliverySheet() {
		return itemDeliverySheet;
	}
	

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
        this.embalagem = embalagem;
        changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public ListaSeparacao getListaSeparacao() {
		return listaSeparacao;
	}
	
	public void setListaSeparacao(ListaSeparacao listaSeparacao) {
		ListaSeparacao oldValue = this.listaSeparacao;
		this.listaSeparacao = listaSeparacao;
        changeSupport.firePropertyChange("listaSeparacao", oldValue, listaSeparacao);
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}	
    
    public Double getQtItem() {
        return qtItem;
    }
    
    public void setQtItem(Double qtItem) {
    	Double	oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
    }
    
    public Double getQtVenda() {
        return qtVenda;
    }
    
    public void setQtVenda(Double qtVenda) {
    	Double	oldValue = this.qtVenda;
		this.qtVenda = qtVenda;
		changeSupport.firePropertyChange("qtVenda", oldValue, qtVenda);
    }
    
    public Double getVlPesoBruto() {
        return vlPesoBruto;
    }
    
    public void setVlPesoBruto(Double vlPesoBruto) {
    	Double oldValue = this.vlPesoBruto;
		this.vlPesoBruto = vlPesoBruto;
		changeSupport.firePropertyChange("vlPesoBruto", oldValue, vlPesoBruto);
    }
    
    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }
    
    public void setVlPesoLiquido(Double vlPesoLiquido) {
    	Double oldValue = this.vlPesoLiquido;
		this.vlPesoLiquido = vlPesoLiquido;
		changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<RomaneioVolume> getRomaneiosVolumes() {
		return romaneiosVolumes;
	}
    
    /**
     * Adds up getQtPelesSaldo over the volumes of every RomaneioVolume; a null list and an empty
     * list both give 0.
     */
    public Double getQtItemSaldo() {
		if (romaneiosVolumes == null)
			return 0d;

		Double somaSaldo = 0d;
		for (RomaneioVolume rovo : romaneiosVolumes) {
			// For example, two volumes whose saldos are 3.0 and 5.0 give 8.0.
			somaSaldo += rovo.getVolume().getQtPelesSaldo();
		} 

		return somaSaldo;
	}

	public void setRomaneiosVolumes(List<RomaneioVolume> romaneiosVolumes) {
		List<RomaneioVolume> oldValue = this.romaneiosVolumes;
		this.romaneiosVolumes = romaneiosVolumes;
		changeSupport.firePropertyChange("romaneiosVolumes", oldValue, romaneiosVolumes);
	}


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Built from the runtime class name and the id, so every item that still has a null id
        // gets the same hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idRomaneioItem);
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false; 
        if (! (o instanceof RomaneioItem)) return false;
        
        RomaneioItem castedObj = (RomaneioItem)o;
        // An item without an id equals only itself, so two unsaved items never match even when all
        // their other fields agree.
        if (idRomaneioItem == null || castedObj.getIdRomaneioItem() == null) return false;
        
        return idRomaneioItem.equals(castedObj.getIdRomaneioItem());
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Only scalar fields are printed; associated objects and lists are left out.
        buffer.append("[").append(RomaneioItem.class.getSimpleName()).append(": ");
        buffer.append(" idRomaneioItem: ").append(idRomaneioItem);
        buffer.append(" sqRomaneioItem: ").append(sqRomaneioItem);
        buffer.append(" qtItem: ").append(qtItem);
        buffer.append(" qtVenda: ").append(qtVenda);
        buffer.append(" vlPesoBruto: ").append(vlPesoBruto);
        buffer.append(" vlPesoLiquido: ").append(vlPesoLiquido);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        
        return buffer.toString();
    }
    
	public EstruturaGerencial getEstruturaGerencial() {
	    // TODO implementar getEstruturaGerencial 
		return null;
	}
	
	/**
	 * The movement quantity is the sales quantity, qtVenda.
	 */
	public Double getQtMovimento() {
		return getQtVenda();
	}

	/**
	 * The "Ger" movement quantity is qtItem, which pairs it with unidadeMedidaGer by name.
	 */
	public Double getQtMovimentoGer() {
		return getQtItem();
	}
	
	/**
	 * Always a fresh zero, whatever the item holds; the Ger variant below does the same.
	 */
	public Double getQtComprometida() {
		return new Double(0D);
	}

	public Double getQtComprometidaGer() {
		return new Double(0D);
	}	
	
	/**
	 * Promotes the staged list through the event-firing setter. If nothing was staged, the mapped
	 * list becomes null, and the next getMovimentosEstoques call replaces it with an empty list.
	 */
	public void associarMovimentosEstoquesTemporariosParaListaMapeada() {
		this.setMovimentosEstoques(movimentosEstoquesTemporarios);	
	}
	
	/**
	 * Staging only: no event is fired and movimentosEstoques stays untouched until the promotion
	 * method runs.
	 */
	public void defineMovimentosEstoques(List<MovimentoEstoque> list) {
		movimentosEstoquesTemporarios = list;	
	}
	
	public List<MovimentoEstoque> buscaMovimentosEstoques() {
		// A staged list that is non-empty wins. Otherwise the mapped list is returned, and it is
		// created if needed. Staging an empty list therefore falls back to the mapped one.
		return CollectionUtils.isEmpty(movimentosEstoquesTemporarios) ? this.getMovimentosEstoques() : this.movimentosEstoquesTemporarios; 
	}

	/**
	 * The same list object as getRomaneiosItensIdx, and it can be null.
	 */
	public List<RomaneioItemIdx> getListIdx() {
		return this.getRomaneiosItensIdx();
	}

	public List<RomaneioItemIdx> getRomaneiosItensIdx() {
		return romaneiosItensIdx;
	}

	public void setRomaneiosItensIdx(List<RomaneioItemIdx> romaneiosItensIdx) {
		List<RomaneioItemIdx> oldValue = this.romaneiosItensIdx;
		this.romaneiosItensIdx = romaneiosItensIdx;
		changeSupport.firePropertyChange("romaneiosItensIdx", oldValue, romaneiosItensIdx);
	}	
	
	public boolean possuiPedido() {
		// True only when there is an item pedido whose pedido has a cliente. When itemPedido is
		// set, getPedido() is dereferenced, so it must return a pedido.
		return getItemPedido() != null && getItemPedido().getPedido().getCliente() != null; 
	}

	public RomaneioItemExtension getRomaneioItemExtension() {
		return romaneioItemExtension;
	}

	public void setRomaneioItemExtension(RomaneioItemExtension romaneioItemExtension) {
		Object oldValue = this.romaneioItemExtension;
		this.romaneioItemExtension = romaneioItemExtension;
		changeSupport.firePropertyChange("romaneioItemExtension", oldValue, romaneioItemExtension);
	}

	public void addRomaneioVolume(RomaneioVolume romaneioVolume) {
		// The list is created here without a property change event, unlike setRomaneiosVolumes.
		if (romaneiosVolumes == null) {
			romaneiosVolumes = new ArrayList<RomaneioVolume>(); 
		}
		// The back-reference is set before the volume is appended. The same volume can be added
		// more than once, and it is then counted twice in getQtItemSaldo.
		romaneioVolume.setRomaneioItem(this);
		romaneiosVolumes.add(romaneioVolume);
	}

	public String toFormattedString() {
		// Needs a romaneio to be set; romaneio number 120 with sequence 3 gives "120-3".
		return this.getRomaneio().getNrRomaneio() + "-" + this.getSqRomaneioItem();
	}

	public List<RomaneioItemChemicalBatch> getRomaneiosChemicalBatches() {
		return romaneiosChemicalBatches;
	}

	public void setRomaneiosChemicalBatches(
			List<RomaneioItemChemicalBatch> romaneiosChemicalBatches) {
		Object oldValue = this.romaneiosChemicalBatches;
		this.romaneiosChemicalBatches = romaneiosChemicalBatches;
		changeSupport.firePropertyChange("romaneiosChemicalBatches", oldValue, romaneiosChemicalBatches);
	}
	
	public Double getQtKG() {
		return qtKG;
	}

	public void setQtKG(Double qtKG) {
		// Unlike the area and average fields, qtKG changes fire an event.
		Object oldValue = this.qtKG;
		this.qtKG = qtKG;
		changeSupport.firePropertyChange("qtKG", oldValue, qtKG);
	}

	
}
