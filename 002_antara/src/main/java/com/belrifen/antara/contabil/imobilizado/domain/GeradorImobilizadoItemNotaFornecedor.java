/*
 * Wraps one supplier-invoice line in a generation session and tracks whether the user selected it,
 * how many assets to generate and whether to group them. getNrImobilizadosAGerar subtracts
 * getNrImobilizadosGerados from the line's quantity. getNrImobilizadosGerados walks the owning
 * session's generated assets, so both methods need gerador to have been set, normally by
 * GeradorImobilizadoNotaFornecedor.add.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeradorImobilizadoItemNotaFornecedor implements Serializable, CheckTableInterface {
	/**
	 * Selection flag kept as a string. isSelecionada treats only "S" as selected, so null or any
	 * other value means unselected.
	 */
	private String dmSelecionada;
	private ItemNotaFornecedor itemNotaFornecedor; 
	private Integer quantidadeAGerar;
	private GeradorImobilizadoNotaFornecedor gerador;
	
	private Boolean gerarImobilizadoAgrupado = false;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public GeradorImobilizadoItemNotaFornecedor() {}

	public GeradorImobilizadoItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		this.itemNotaFornecedor = itemNotaFornecedor;
	}
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.removePropertyChangeListener(l);
    }	

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		this.changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public GeradorImobilizadoNotaFornecedor getGerador() {
		return gerador;
	}

	public void setGerador(GeradorImobilizadoNotaFornecedor gerador) {
		Object oldValue = this.gerador;
		this.gerador = gerador;
		this.changeSupport.firePropertyChange("gerador", oldValue, gerador);
	}

    public void setDmSelecionada(String dmSelecionada) {
    	Object oldValue = this.dmSelecionada;
    	this.dmSelecionada = dmSelecionada;
    	this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }	
    
    public String getDmSelecionada() {
    	return dmSelecionada;
	}    
	
	/**
	 * Informa os imobilizados que ja foram gerados
	 */
	public Integer getNrImobilizadosGerados()
	{
		// Dereferences gerador without a check, so calling this before the item is attached to a
		// session throws NullPointerException.
		if(CollectionsUtil.isEmpty(this.getGerador().getImobilizados()))
		{
			return 0;
		}
		else
		{
			// Flattens every generated asset into its item lines and counts those tied to this
			// invoice line by equals, skipping lines with no invoice line. Example: two assets
			// with three and one matching lines give 4. An asset listed twice in the session is
			// counted twice.
			Long count = this.getGerador().getImobilizados().stream()
				.flatMap(i -> i.getImobilizado().getItensImobilizados().stream())
				.filter(item -> (item.getItemNotaFornecedor() != null) && 
						(item.getItemNotaFornecedor().equals(this.getItemNotaFornecedor())))
			.count();
			return count.intValue();			
		}
		
	}

	public Integer getNrImobilizadosAGerar()
	{
		
		Integer imobilizadosASeremGerados = 0;
		// Units measured in pieces use qtItem, and any other unit uses qtItemGer; either one is
		// converted with intValue.
		if(this.itemNotaFornecedor.getUnidadeMedida().isPeca())
		{
			imobilizadosASeremGerados = itemNotaFornecedor.getQtItem().intValue();
		}
		else
		{
			imobilizadosASeremGerados = itemNotaFornecedor.getQtItemGer().intValue();
		}
		
		Integer imobilizadosGerados = this.getNrImobilizadosGerados();
		// The result is not clamped at zero. With qtItem 5 and 2 already generated it returns 3,
		// and with 6 generated it returns -1.
		return imobilizadosASeremGerados - imobilizadosGerados;
		
	}
	
	public Integer getQuantidadeAGerar() {
		return quantidadeAGerar;
	}

	/**
	 * Stored as entered; nothing here checks it against getNrImobilizadosAGerar.
	 */
	public void setQuantidadeAGerar(Integer quantidadeAGerar) {
		Object oldValue = this.quantidadeAGerar;
		this.quantidadeAGerar = quantidadeAGerar;
		this.changeSupport.firePropertyChange("quantidadeAGerar", oldValue, quantidadeAGerar);
	}

	@Override
	public boolean isSelecionada() {
		return "S".equals(this.getDmSelecionada());
	}

	public Boolean getGerarImobilizadoAgrupado() {
		return gerarImobilizadoAgrupado;
	}

	public void setGerarImobilizadoAgrupado(Boolean gerarImobilizadoAgrupado) {
		Object oldValue = this.gerarImobilizadoAgrupado;
		this.gerarImobilizadoAgrupado = gerarImobilizadoAgrupado;
		this.changeSupport.firePropertyChange("gerarImobilizadoAgrupado", oldValue, gerarImobilizadoAgrupado);
	}
	
	
}
