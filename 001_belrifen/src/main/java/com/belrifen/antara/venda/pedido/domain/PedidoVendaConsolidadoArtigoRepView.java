package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe criada para mostrar os dados para o Relatório de Pedidos de Venda consolidados
 * 
 * Esta classe contem a classificação de um item do pedido
 * Os critérios de classificação é o Artigo + Classe + Tamanho + Espessura  
 * Uma lista de cores do item de pedido esta contido nesta classe 
 */

public class PedidoVendaConsolidadoArtigoRepView implements Serializable,Comparable<PedidoVendaConsolidadoArtigoRepView> {
	
	//Atributes
	private String nmArtigo;
	private String nmPaisOrigem;
	private String nmClasse;
	private String nmTamanho;
	private String nmEspessura;
	private List<PedidoVendaConsolidadoCorRepView> cores = new ArrayList<PedidoVendaConsolidadoCorRepView>();	

	//Constructores
	public PedidoVendaConsolidadoArtigoRepView(){
		
	}
	
	/**
	 * Derives the grouping fields from the item. The class here must agree with
	 * buildCaracteristicasItpe in PedidoVendaConsolidadoRepView, or items grouped under one key
	 * would show a different class.
	 */
	public PedidoVendaConsolidadoArtigoRepView(ItemPedido itemPedido){
		this();
		setNmArtigo((itemPedido.getArtigo() != null) ? itemPedido.getArtigo().getNmDetalheCaracteristica() : null);
		setNmTamanho((itemPedido.getTamanho() != null) ? itemPedido.getTamanho().getNmDetalheCaracteristica() : null);
		setNmEspessura((itemPedido.getEspessuraFinal() != null) ? itemPedido.getEspessuraFinal().getNmDetalheCaracteristica() : null);
		setNmPaisOrigem((itemPedido.getPais() != null) ? itemPedido.getPais().getNmPais() : null);
		
		//Somente quando o item de pedido possuir uma modulo, deve ser considerada a classe da sua respectiva modulacao do item de pedido
		if (CollectionsUtil.isNotEmpty(itemPedido.getModulacoesItensPedidos()) && itemPedido.getModulacoesItensPedidos().size() == 1){
			ModulacaoItemPedido modulacaoItemPedido = itemPedido.getModulacoesItensPedidos().get(0);
			setNmClasse((modulacaoItemPedido.getClasse() != null) ? modulacaoItemPedido.getClasse().getNmDetalheCaracteristica() : null);
		}else{
			Produto produto = itemPedido.getProduto();
			setNmClasse((produto.getClasse() != null) ? produto.getClasse().getNmDetalheCaracteristica() : null);
		}
		//Agregar a cor deste item de pedido
		addCorDoItemPedido(itemPedido);
	}

	//Getter and Setters
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmPaisOrigem() {
		return nmPaisOrigem;
	}
	public void setNmPaisOrigem(String nmPaisOrigem) {
		this.nmPaisOrigem = nmPaisOrigem;
	}

	public String getNmClasse() {
		return nmClasse;
	}
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}
	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public List<PedidoVendaConsolidadoCorRepView> getCores() {
		return cores;
	}
	
	/**
	 * Items with no color add no entry, so an article can end up with an empty color list.
	 */
	public void addCorDoItemPedido(ItemPedido itemPedido){
		if (itemPedido.getCor() != null){
			PedidoVendaConsolidadoCorRepView cor = new PedidoVendaConsolidadoCorRepView(itemPedido);
			// Each call appends a new entry; the same color from two items appears twice rather
			// than being summed.
			this.getCores().add(cor);//Não verifica se aquela cor já existe
		}
	}
	
	public void addCor(PedidoVendaConsolidadoCorRepView cor){
		this.getCores().add(cor); //Não verifica se aquela cor já existe
	}
	
	/**
	 * Orders by article name only, with null names last. Two articles with the same name but
	 * different class, size or thickness compare as 0, so this ordering is not consistent with
	 * equals.
	 */
	@Override
	public int compareTo(PedidoVendaConsolidadoArtigoRepView otherArtigoRepView) {
		if (this.getNmArtigo() == null && otherArtigoRepView.getNmArtigo() == null){
			return 0;
		}else if(this.getNmArtigo() == null){
			return 1;//o outro deve vir 1º na fila
		}else if(otherArtigoRepView.getNmArtigo() == null){
			return -1;//esse deve vir 1º na fila
		}else{
			// Plain String comparison is case-sensitive, so "b" sorts after "Z".
			return this.getNmArtigo().compareTo(otherArtigoRepView.getNmArtigo());
		}
	}	
}
