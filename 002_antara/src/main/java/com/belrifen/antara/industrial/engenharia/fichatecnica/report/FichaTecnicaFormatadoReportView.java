/*
 * Flattens one FtCor and its technical-sheet hierarchy into a serializable report row. The
 * constructor copies header text from the FtCor's tonality, source, phase and sheet chain. Lot and
 * weight figures come from the first item of the first thickness. The constructor then fills four
 * child lists: compositions from every thickness, raw materials, operational flow and schedule
 * flow. The two flow lists are sorted at the end. The FormulaCorFilterStrategy from the caller is
 * passed through only to the composition rows. Instances are built only through fromFtCor, and
 * after that the fields are not changed.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.FormulaCorFilterStrategy;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FichaTecnicaFormatadoReportView implements Serializable {
	private String finalProduct; //Produto acabado
	private String article; //Artigo
	private String color; //Cor
	private String finalThickness; //Espessura final
	private String basisAnimal; //Animal de Base
	private Integer specSheet; //Ficha de especificação
	private Integer version; //Versão
	private String customer; //Cliente
	private String tonality; //Tonalidade
	private String materialSource; //Procedência da matéria prima
	private String wipProduct; //Produto em elaboração
	/**
	 * Economic lot figures are held as finished text (quantity plus unit code), not as numbers.
	 */
	private String economicLotPO; //Lote economico OP (OPR)
	private String economicLotPOGer; //Lote economico OP (OPR) Gerencial
	/**
	 * The theoretical weights stay null when the source value is null.
	 */
	private String theoreticalWeightShaving; //Peso Teórico Shaving
	private String theoreticalWeightCrust; //Peso Teórico Crust
	private String theoreticalWeightFinal; //Peso Teórico Final
	
	/**
	 * The child lists start empty, so a FtCor with no matching data still gives empty lists, not
	 * null.
	 */
	private List<FtRawMaterialReportView> rawMaterials = new ArrayList<FtRawMaterialReportView>();
	private List<FtOperationalFlowReportView> operationalFlow = new ArrayList<FtOperationalFlowReportView>();
	private List<FtScheduleFlowReportView> scheduleFlow = new ArrayList<FtScheduleFlowReportView>();
	private List<FtCompositionReportView> compositions = new ArrayList<FtCompositionReportView>();
	
	public static FichaTecnicaFormatadoReportView fromFtCor(FtCor ftCor, FormulaCorFilterStrategy filter) {
		return new FichaTecnicaFormatadoReportView(ftCor, filter);
	}
	
	/**
	 * Every chained getter here must return non-null except the animal-base step, which is
	 * checked; a null link elsewhere throws NullPointerException.
	 */
	private FichaTecnicaFormatadoReportView(FtCor ftCor, FormulaCorFilterStrategy filter) {
				
		this.finalProduct = ftCor.getProduto().toFormattedString();
		this.article = ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo().getNmDetalheCaracteristica();	
		this.color = ftCor.getCor().getNmDetalheCaracteristica();
		this.specSheet = ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrFichaTecnica();
		this.version = ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getNrVersao();
		this.customer = ftCor.getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getPessoa().getNmFantasia();
		this.tonality = ftCor.getFtTonalidade().getTonalidade().getNmDetalheCaracteristica();
		this.materialSource = ftCor.getFtTonalidade().getFtProcedencia().getProcedencia().getNmProcedencia();
		this.wipProduct = ftCor.getProdutoEmElaboracao().toFormattedString();
		
		// Animal base is optional; without it basisAnimal stays null.
		if ( ftCor.getFtTonalidade().getFtProcedencia().getAnimalBase()!=null)
			this.basisAnimal = ftCor.getFtTonalidade().getFtProcedencia().getAnimalBase().getNmDetalheCaracteristica();
		
		// Header thickness, lot and weight fields come only from the first thickness's first item.
		// When either list is empty those fields stay null, but compositions are still gathered.
		if (!ftCor.getFtEspessuras().isEmpty()) {
			FtEspessura primeiro = ftCor.getFtEspessuras().get(0);
			if(!primeiro.getFtEspessurasItens().isEmpty()) {
				FtEspessuraItem ftEspessuraItem = primeiro.getFtEspessurasItens().get(0);
				
				setFtEspessuraItem(ftEspessuraItem);
				
			}
			
			// Unlike the header fields, compositions are taken from every thickness, in list
			// order.
			for (FtEspessura ftEspessura : ftCor.getFtEspessuras()) {
				addComposicoes(ftEspessura, filter);
			}
		}
		
		addMateriasPrimas(ftCor.getFtTonalidade().getOperacionaisMP());
		
		// Each operational item adds one flow row per instruction when it has instructions, or
		// else one row for the item itself.
		for(FtOperacionalItem ftOperacionalItem : ftCor.getFtTonalidade().getFtOperacionaisItens()) {
			if(CollectionsUtil.isNotEmpty(ftOperacionalItem.getFtOperacoesInstrucoes())) {
				addFluxoOperacional(ftOperacionalItem.getFtOperacoesInstrucoes());
			}else {
				addFluxoOperacional(ftOperacionalItem);
			}
		}
		
		addFluxoProgramacao(ftCor.getFtTonalidade().getFtProgramacoesItens());
		
		// Sorting needs the flow view classes to be Comparable; composition and raw-material lists
		// keep insertion order.
		Collections.sort(this.operationalFlow);
		Collections.sort(this.scheduleFlow);
		
	}

	/**
	 * Sets the thickness, lot and weight header fields from one thickness item; the lot quantities
	 * and lot units must be non-null.
	 */
	private void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		// The formats are built per call; "0" rounds the lot to a whole number, e.g. 1500.6 gives
		// "1501" before the space and unit code.
		DecimalFormat economicLotFormat = new DecimalFormat("0");
		// Three fixed decimals, e.g. 1.23456 gives "1.235"; the separator follows the default
		// locale.
		DecimalFormat theoreticalWtFormat = new DecimalFormat("0.000");

		this.finalThickness = ftEspessuraItem.getDetalheFinal().getNmDetalheCaracteristica();
		
		this.economicLotPO = economicLotFormat.format(ftEspessuraItem.getQtLoteEconomicoOp()) + " "+ ftEspessuraItem.getPrincipalLote().getCdUnidadeMedida();
		this.economicLotPOGer = economicLotFormat.format(ftEspessuraItem.getQtLoteEconomicoOpGer()) + " "+ ftEspessuraItem.getGerencialLote().getCdUnidadeMedida();
		
		if (ftEspessuraItem.getVlPesoTeorico() != null)
			this.theoreticalWeightShaving = theoreticalWtFormat.format(ftEspessuraItem.getVlPesoTeorico()) + " KG/"+ cdUnidadeMedida(ftEspessuraItem.getUnidadePesoTeorico());
		
		if (ftEspessuraItem.getVlPesoTeoricoSemi() != null)
			this.theoreticalWeightCrust = theoreticalWtFormat.format(ftEspessuraItem.getVlPesoTeoricoSemi()) + " KG/"+ cdUnidadeMedida(ftEspessuraItem.getUnidadePesoTeoricoSemi());
		
		if (ftEspessuraItem.getVlPesoTeoricoFinal() != null)
			this.theoreticalWeightFinal = theoreticalWtFormat.format(ftEspessuraItem.getVlPesoTeoricoFinal()) + " KG/" + cdUnidadeMedida(ftEspessuraItem.getUnidadePesoTeoricoFinal());
	}

	/**
	 * Maps a missing unit to null instead of throwing.
	 */
	private String cdUnidadeMedida(UnidadeMedida unidadeMedida) {
		return unidadeMedida != null ? unidadeMedida.getCdUnidadeMedida() : null;
	}
	
	/**
	 * A null list adds nothing. Each raw material of each operational item becomes one row, in
	 * list order.
	 */
	private void addMateriasPrimas(List<FtOperacionalItem> operacionaisMP) {
		if (operacionaisMP != null) {
			for (FtOperacionalItem operacionalMP : operacionaisMP) {
				for (FtMateriaPrima ftMateriaPrima : operacionalMP.getFtMateriasPrimas()) {
					this.rawMaterials.add(FtRawMaterialReportView.fromMateriaPrima(ftMateriaPrima));
				}
			}
		}
	}
	
	/**
	 * This overload adds one row per instruction.
	 */
	private void addFluxoOperacional(List<FtOperacionalItemInstrucao> instrucoes) {
		for(FtOperacionalItemInstrucao ftOperacionalItemInstrucao : instrucoes) {
			this.operationalFlow.add(FtOperationalFlowReportView.fromInstrucao(ftOperacionalItemInstrucao));
		}
	}
	
	/**
	 * This overload is used when an item has no instructions, so the item itself still appears in
	 * the flow.
	 */
	private void addFluxoOperacional(FtOperacionalItem ftOperacionalItem) {
		this.operationalFlow.add(FtOperationalFlowReportView.fromOperacional(ftOperacionalItem));
	}
	
	/**
	 * One composition row per FtComposicao, each given the shared color-formula filter.
	 */
	private void addComposicoes(FtEspessura ftEspessura, FormulaCorFilterStrategy filter) {
		for(FtComposicao ftComposicao : ftEspessura.getFtComposicoes()) {
			this.compositions.add(FtCompositionReportView.fromComposicao(ftComposicao, filter));
		}
	}
	
	/**
	 * The list is iterated directly, so it must not be null.
	 */
	private void addFluxoProgramacao(List<FtProgramacaoItem> programacoes) {
		for(FtProgramacaoItem ftProgramacaoItem : programacoes) {
			this.scheduleFlow.add(FtScheduleFlowReportView.fromItemProgramacao(ftProgramacaoItem));
		}
	}
	
	public String getFinalProduct() {
		return finalProduct;
	}
	public String getArticle() {
		return article;
	}
	public String getColor() {
		return color;
	}
	public String getFinalThickness() {
		return finalThickness;
	}
	public String getBasisAnimal() {
		return basisAnimal;
	}
	public Integer getSpecSheet() {
		return specSheet;
	}
	public Integer getVersion() {
		return version;
	}
	public String getCustomer() {
		return customer;
	}
	public String getTonality() {
		return tonality;
	}
	public String getMaterialSource() {
		return materialSource;
	}
	public String getWipProduct() {
		return wipProduct;
	}
	public String getEconomicLotPO() {
		return economicLotPO;
	}
	public String getEconomicLotPOGer() {
		return economicLotPOGer;
	}
	public String getTheoreticalWeightShaving() {
		return theoreticalWeightShaving;
	}
	public String getTheoreticalWeightCrust() {
		return theoreticalWeightCrust;
	}
	public String getTheoreticalWeightFinal() {
		return theoreticalWeightFinal;
	}
	public List<FtRawMaterialReportView> getRawMaterials() {
		return rawMaterials;
	}

	public List<FtOperationalFlowReportView> getOperationalFlow() {
		return operationalFlow;
	}


	public List<FtScheduleFlowReportView> getScheduleFlow() {
		return scheduleFlow;
	}

	public List<FtCompositionReportView> getCompositions() {
		return compositions;
	}
}
