/*
 * Builds the data behind a sale-price formation report: cost figures, markup rows and one header
 * block. Rows added through addGrupoCDVVersao and addPrice become MarkupItem entries. Each row's
 * type label is prefixed with a number that TypeOrder hands out in first-seen order, so a repeated
 * type reuses its number. The cost getters all read from the CustoTotal given to the constructor.
 * The header comes from a HeaderHolder that setProductionOrder or setSpecSheet replaces, and the
 * last setter called wins; until then an EmptyHolder answers with empty strings and getHeader
 * returns false.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

public class FormacaoPrecoVendaReportView {
	private List<MarkupItem> definicoes = new ArrayList<>();
	private CustoTotal custoTotal;
	private TypeOrder typeOrder = new TypeOrder();
	private String remarks;
	/**
	 * Label used for every row added by addPrice, read from DefaultMessages under the key PRECO
	 * when the view is created.
	 */
	private String priceType = DefaultMessages.get("PRECO");
	private HeaderHolder headerHolder = new EmptyHolder();

	public FormacaoPrecoVendaReportView(CustoTotal custo) {
		this.custoTotal = custo;
	}

	public List<MarkupItem> getDefinicoes() {
		return definicoes;
	}

	/**
	 * The price type gets its order number the first time it is seen. If "Frete" and "Comissao"
	 * were added earlier as 1 and 2, the price row becomes "3 - " plus the label.
	 */
	public void addPrice(GrupoCDVVersao grupoVersao, Double price) {
		int order = getOrderForType(priceType);
		// The group name is lowercased and then capitalized word by word, so "MERCADO INTERNO"
		// becomes "Mercado Interno".
		String groupName = WordUtils.capitalize(grupoVersao.getGrupoCDV().getNmGrupoCDV().toLowerCase());
		this.definicoes.add(new MarkupItem(order + " - " + priceType, groupName, price));		
	}
	public void addGrupoCDVVersao(GrupoCDVVersao grupoVersao) {
		// A null group version, or one with no definition list, adds nothing.
		if (grupoVersao != null && grupoVersao.getDefinicoesCDV() != null) {
			for (DefinicaoCDV definicaoCDV : grupoVersao.getDefinicoesCDV()) {
				// Type names are normalized before the order lookup, so names that differ only in
				// case share one order number.
				String type = WordUtils.capitalize(definicaoCDV.getTipoCDV().getNmTipoCDV().toLowerCase());
				int order = getOrderForType(type);
				// The group name comes from each definition's own group version, not from the
				// argument.
				String group = WordUtils.capitalize(definicaoCDV.getGrupoCDVVersao().getGrupoCDV().getNmGrupoCDV()
						.toLowerCase());
				this.definicoes
						.add(new MarkupItem(order + " - " + type, group, definicaoCDV.getPeDefinicaoCDV()));
			}
		}
	}

	private int getOrderForType(String type) {
		return this.typeOrder.returnOrder(type);
	}

	public Double getCustoAcabamento() {
		return custoTotal.getCustoAcabamento();
	}

	public Double getCustoBeneficiamentoEmTerceiros() {
		return custoTotal.getCustoBeneficiamentoEmTerceiros();
	}

	public Double getCustoFabricacao() {
		return custoTotal.getCustoFabricacao();
	}

	public Double getCustoMateriaPrima() {
		return custoTotal.getCustoMateriaPrima();
	}

	public Double getCustoOperacional() {
		return custoTotal.getCustoOperacional();
	}

	public Double getCustoRecurtimento() {
		return custoTotal.getCustoRecurtimento();
	}

	public Double getCustoTotal(boolean beneficiamento) {
		return custoTotal.getCustoTotal(beneficiamento);
	}

	public Double getPercentualQuebra() {
		return custoTotal.getPercentualQuebra();
	}
	public void setRemarks(String remarks){
		this.remarks = remarks;
	}
	public String getRemarks(){
		return this.remarks;
	}
	public void setProductionOrder(OrdemProducao productionOrder){
		this.headerHolder = new ProductionOrderHolder(productionOrder);
	}
	public void setSpecSheet(FtEspessuraItem specSheet){
		this.headerHolder = new SpecSheetHolder(specSheet);
	}	
	/**
	 * True only when the last header setter called was setProductionOrder.
	 */
	public Boolean getProductionOrder(){
		return (this.headerHolder instanceof ProductionOrderHolder);
	}
	public Boolean getSpecSheet(){
		return (this.headerHolder instanceof SpecSheetHolder);
	}	
	/**
	 * True once either header setter has been called.
	 */
	public Boolean getHeader(){
		return !(this.headerHolder instanceof EmptyHolder);
	}	
	public String getNumber(){
		return this.headerHolder.getNumber();
	}
	public String getArticle(){
		return this.headerHolder.getArticle();
	}	
	public String getThickness(){
		return this.headerHolder.getThickness();
	}	
	public String getColor(){
		return this.headerHolder.getColor();
	}	
	interface HeaderHolder {
		String getArticle();

		String getNumber();

		String getColor();

		String getThickness();
	}


	/**
	 * Default header source; it returns an empty string for every field, so the report gets text
	 * rather than null before a setter runs.
	 */
	class EmptyHolder implements HeaderHolder{

		@Override
		public String getArticle() {
			return "";
		}

		@Override
		public String getColor() {
			return "";
		}

		@Override
		public String getNumber() {
			return "";
		}

		@Override
		public String getThickness() {
			return "";
		}		
	}	
	/**
	 * Reads the order number and the names of the article, color and final thickness straight from
	 * the production order on each call.
	 */
	class ProductionOrderHolder implements HeaderHolder {
		private OrdemProducao productionOrder;

		public ProductionOrderHolder(OrdemProducao productionOrder) {
			this.productionOrder = productionOrder;
		}

		@Override
		public String getNumber() {
			return this.productionOrder.getNrOrdemProducao().toString();
		}

		@Override
		public String getArticle() {
			return this.productionOrder.getArtigo().getNmDetalheEmpresa();
		}

		@Override
		public String getColor() {
			return this.productionOrder.getCor().getNmDetalheEmpresa();
		}

		@Override
		public String getThickness() {
			return this.productionOrder.getEspessuraFinal().getNmDetalheEmpresa();
		}
	}

	/**
	 * Walks up from the thickness item through thickness, color, tonality, origin and phase to
	 * reach the FichaTecnica, which holds the article and number.
	 */
	class SpecSheetHolder implements HeaderHolder {
		private FtEspessuraItem specSheet;

		public SpecSheetHolder(FtEspessuraItem specSheet) {
			this.specSheet = specSheet;
		}

		@Override
		public String getArticle() {
			return this.specSheet.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo()
					.getNmDetalheEmpresa();
		}

		@Override
		public String getColor() {
			return this.specSheet.getFtEspessura().getFtCor().getCor().getNmDetalheEmpresa();
		}

		@Override
		public String getNumber() {
			FichaTecnica specSheetHeader = this.specSheet.getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
			// Formats the number as sheet number, slash, version; sheet 120 at version 3 gives
			// "120/3".
			return specSheetHeader.getNrFichaTecnica().toString() + "/" + specSheetHeader.getNrVersao();
		}

		@Override
		public String getThickness() {
			return this.specSheet.getDetalheFinal().getNmDetalheEmpresa();
		}
	}

	/**
	 * Assigns 1, 2, 3 and so on to type names in the order they first appear. The mapping lives as
	 * long as the view, so addPrice and addGrupoCDVVersao share it.
	 */
	class TypeOrder {
		private Map<String, Integer> typeOrder = new HashMap<>();
		private int max = 0;

		public int returnOrder(String type) {
			if (this.typeOrder.containsKey(type)) {
				return this.typeOrder.get(type);
			} else {
				// Example: "Frete" gets 1, then "Comissao" gets 2, and a later "Frete" returns 1
				// from the map without raising max.
				this.max++;
				this.typeOrder.put(type, this.max);
				return this.max;
			}
		}

	}

}
