/*
 * Holds one product row for the product-versus-characteristics listing: it is built with only code
 * and name, then setDetalheCaracteristica is called once per characteristic to fill the matching
 * code/name pair. The getters with AnnotatedTableColumn give the table columns 0 to 11. The code
 * getters and getNmSubTipo carry no column annotation. The dmSelecionada field holds the check
 * state required by CheckTableInterface, read and written through its two overridden methods.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;

import java.io.Serializable;

/**
 * View para tela de consulta de Associação,  lista de Produtos vs Características
 */
@SuppressWarnings("serial")
public class ProdutoCouroView implements Serializable, CheckTableInterface {

	/**
	 * An explicit serialVersionUID keeps serialized rows compatible while this value stays
	 * unchanged, despite the class-level serial warning suppression.
	 */
	private static final long serialVersionUID = -3743855814179917041L;
	/**
	 * The annotation marks the product code for lookup filtering, with maxLenght set to 18.
	 */
	@LookupFilter(maxLenght=18)
	private String cdProduto;
	
	/************* Nomes das Características *****************/
	private String nmProduto;
	/**
	 * Every characteristic field starts null and stays null until setDetalheCaracteristica
	 * receives its characteristic, so a product with no detail for one shows an empty cell.
	 */
	private String nmEspessura;
	private String nmCor;
	private String nmArtigo; 
	private String nmClasse;
	private String nmTipoPelo;
	private String nmCaracteristicaPele;
	private String nmAnimalBase;
	private String nmEstadoPele;
	private String nmTipoAcabado;
	private String nmTamanho;
	private String nmSubTipo;
	private String cdEspessura;
	private String cdCor;
	private String cdArtigo; 
	private String cdClasse;
	private String cdTipoPelo;
	private String cdCaracteristicaPele;
	private String cdAnimalBase;
	private String cdEstadoPele;
	private String cdTipoAcabado;
	private String cdTamanho;
	private String cdSubTipo;
	
	/**
	 * Selection state is kept as a String with no default, so it is null until the table sets it.
	 */
	private String dmSelecionada;
	
	/**
	 * Only code and name are filled here; all characteristic code/name pairs start null.
	 */
	public ProdutoCouroView(String cdProduto, String nmProduto) {
		this.cdProduto = cdProduto;
		this.nmProduto = nmProduto;
	}

	/**
	 * The column numbers, not the field order, set the display order: animal base, skin state,
	 * article, colour, thickness, class, size, hair type, skin characteristic, finish type after
	 * code and description.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public String getCdProduto() {	return cdProduto; }

	@AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
	public String getNmProduto() {return nmProduto;	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "ANIMAL_BASE")
	public String getNmAnimalBase() { return nmAnimalBase; }

	@AnnotatedTableColumn(column = 3, columnNameKey = "ESTADO_PELE")
	public String getNmEstadoPele() { return nmEstadoPele; }

	@AnnotatedTableColumn(column = 4, columnNameKey = "ARTIGO")
	public String getNmArtigo() { return nmArtigo; }

	@AnnotatedTableColumn(column = 5, columnNameKey = "COR")
	public String getNmCor() { return nmCor; }

	@AnnotatedTableColumn(column = 6, columnNameKey = "ESPESSURA")
	public String getNmEspessura() { return nmEspessura; }

	@AnnotatedTableColumn(column = 7, columnNameKey = "CLASSE")
	public String getNmClasse() { return nmClasse; }

	@AnnotatedTableColumn(column = 8, columnNameKey = "TAMANHO")
	public String getNmTamanho() { return nmTamanho; }

	@AnnotatedTableColumn(column = 9, columnNameKey = "TIPO_PELO")
	public String getNmTipoPelo() { return nmTipoPelo; }

	@AnnotatedTableColumn(column = 10, columnNameKey = "CARACTERISTICA_PELE")
	public String getNmCaracteristicaPele() { return nmCaracteristicaPele; }

	@AnnotatedTableColumn(column = 11, columnNameKey = "TIPO_ACABADO")
	public String getNmTipoAcabado() { return nmTipoAcabado; }

	/**
	 * Sub-type and all code getters have no AnnotatedTableColumn, so they are read by callers but
	 * are not numbered columns.
	 */
	public String getNmSubTipo() { return nmSubTipo; }

	public String getCdAnimalBase() { return cdAnimalBase; }

	public String getCdEstadoPele() { return cdEstadoPele; }

	public String getCdArtigo() { return cdArtigo; }

	public String getCdCor() { return cdCor; }

	public String getCdEspessura() { return cdEspessura; }

	public String getCdClasse() { return cdClasse; }

	public String getCdTamanho() { return cdTamanho; }

	public String getCdTipoPelo() { return cdTipoPelo; }

	public String getCdCaracteristicaPele() { return cdCaracteristicaPele; }

	public String getCdTipoAcabado() { return cdTipoAcabado; }

	public String getCdSubTipo() { return cdSubTipo; }

	/**
	 * Routes each CaracteristicaEnum constant to its own code/name pair, so a second call for the
	 * same characteristic overwrites the first. For example, (COR, "01", "Preto") sets cdCor to
	 * "01" and nmCor to "Preto", shown in column 5. A null caracteristica makes the enum switch
	 * throw NullPointerException.
	 */
	public void setDetalheCaracteristica(CaracteristicaEnum caracteristica, String cdDetalheCaracteristica, String nmDetalheCaracteristica) {
		switch (caracteristica) {
		case ANIMAL_BASE: 
			this.cdAnimalBase = cdDetalheCaracteristica; 
			this.nmAnimalBase = nmDetalheCaracteristica; break;
		case ESTADO_PELE: 
			this.cdEstadoPele = cdDetalheCaracteristica; 
			this.nmEstadoPele = nmDetalheCaracteristica; break;
		case ARTIGO: 
			this.cdArtigo = cdDetalheCaracteristica; 
			this.nmArtigo = nmDetalheCaracteristica; break;
		case COR: 
			this.cdCor = cdDetalheCaracteristica; 
			this.nmCor = nmDetalheCaracteristica; break;
		case ESPESSURA: 
			this.cdEspessura = cdDetalheCaracteristica; 
			this.nmEspessura = nmDetalheCaracteristica; break;
		case CLASSE: 
			this.cdClasse = cdDetalheCaracteristica; 
			this.nmClasse = nmDetalheCaracteristica; break;
		case TAMANHO: 
			this.cdTamanho = cdDetalheCaracteristica; 
			this.nmTamanho = nmDetalheCaracteristica; break;
		case TIPO_PELO: 
			this.cdTipoPelo = cdDetalheCaracteristica; 
			this.nmTipoPelo = nmDetalheCaracteristica; break;
		case CARACTERISTICA_PELE: 
			this.cdCaracteristicaPele = cdDetalheCaracteristica; 
			this.nmCaracteristicaPele = nmDetalheCaracteristica; break;
		case TIPO_ACABADO: 
			this.cdTipoAcabado = cdDetalheCaracteristica; 
			this.nmTipoAcabado = nmDetalheCaracteristica; break;
		case SUB_TIPO: 
			this.cdSubTipo = cdDetalheCaracteristica; 
			this.nmSubTipo = nmDetalheCaracteristica; break;
		// Any constant not listed above is ignored and no field changes.
		default:
			break;
		}
	}

	/**
	 * Selection state required by CheckTableInterface; this class only stores and returns it.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}
}
