/*
 * Fills the derived cost fields of a FormacaoPrecoVenda from the technical sheets of its thickness
 * items. updateFormacaoPrecoVenda runs the steps in order: it replaces the unit of measure with
 * the loaded entity, merges raw-material percentages per product, stores operational and fixed
 * costs from a separate service, totals co-product devaluation as a negative value, and sums the
 * recurtimento and acabamento chemical values. Each step that walks the sheets reloads every
 * FtEspessuraItem by id and goes from espessura through cor to tonalidade.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.formacaoPrecoVenda.dao.ParametroFormacaoPrecoVendaDAO;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMateriaPrima;
import com.belrifen.antara.formacaoPrecoVenda.domain.ValorCustoFichaTecnicaOperacionalDTO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtDesdobramento;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.bo.DesvalorizacaoSubProdutoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class FormadorPrecoVendaFichaTecnica implements FormadorPrecoVenda {

	@Resource
	protected DaoManager dao;
	
	@Resource(name="IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name="DesvalorizacaoSubProdutoBO")
	protected DesvalorizacaoSubProdutoBO desvalorizacaoSubProdutoBO;
	
	@Resource
	protected CalculadoraProdutoQuimicoRecurtimento calculadoraProdutoQuimicoRecurtimento;
	
	@Resource
	protected CalculadoraProdutoQuimicoAcabamento calculadoraProdutoQuimicoAcabamento;
	
	@Resource
	protected FormadorPrecoVendaFichaTecnicaOperacionalService formaFichaTecnicaOperacional;
	
	@Resource
	protected FormacaoPrecoVendaCalculadorCambioContratado calculadorCambioContratado;
	
	@Resource
	protected ParametroFormacaoPrecoVendaDAO parametroFormacaoPrecoVendaDAO;
	
	/**
	 * Each step writes only its own fields on formacaoPrecoVenda, so the four calls share no
	 * intermediate values.
	 */
	public void updateFormacaoPrecoVenda(FormacaoPrecoVenda formacaoPrecoVenda) {
		
		// Only the id of the incoming unit is read, and the loaded entity replaces it before any
		// calculation runs.
		UnidadeMedida unidadeMedida = dao.get(UnidadeMedida.class, formacaoPrecoVenda.getUnidadeMedida().getIdUnidadeMedida());
		formacaoPrecoVenda.setUnidadeMedida(unidadeMedida);
		
        updateMateriasPrimas(formacaoPrecoVenda);
        
        updateVlTotalCustoOperacionalAndCustoFixo(formacaoPrecoVenda);
        
		updateVlValorizacaoSubProduto(formacaoPrecoVenda);
		
		updateVlProdutoQuimico(formacaoPrecoVenda);
		
	}
	
	public void updateMateriasPrimas(FormacaoPrecoVenda formacaoPrecoVenda) {
		
		// Keyed by Produto, so a product that appears in several items or operations becomes one
		// entry whose raw percentages are added together.
		Map<Produto, FormacaoPrecoVendaMateriaPrima> materiasPrimas = new HashMap<Produto, FormacaoPrecoVendaMateriaPrima>();
        Double percentualTotal = 0D;
        
        for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVenda.getFtEspessurasItens()) {
        	
        	// Reloads the item by id so that the espessura, cor and tonalidade chain can be
        	// navigated from the loaded entity.
        	ftEspessuraItem = dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
        	
        	List<FtOperacionalItem> ftOperacionalItens = ftEspessuraItem.getFtEspessura()
        														.getFtCor()
        														.getFtTonalidade()
        														.getFtOperacionaisItens();
    		
        	// Items without operational items, or without qualifying raw materials, add nothing to
        	// percentualTotal or the map.
        	if(!CollectionsUtil.isNotEmpty(ftOperacionalItens)){
    			continue;
    		}
        	
        	List<FtMateriaPrima> ftMateriasPrimas = getMateriasPrimasFtOperacionaisItens(ftOperacionalItens);
	
    		if(!CollectionsUtil.isNotEmpty(ftMateriasPrimas)){
    			continue;
    		}
    		
    		for(FtMateriaPrima ftMateriaPrima : ftMateriasPrimas){
    			Produto produto = ftMateriaPrima.getProduto();
    			
    			// percentualTotal sums every raw percentage at 8 decimals, including repeated
    			// products, and later serves as the divisor for normalisation.
    			percentualTotal = DecimalUtil.somar(8, percentualTotal,ftMateriaPrima.getPeMateriaPrima());
    			
    			if(materiasPrimas.containsKey(produto)) {
    				materiasPrimas.get(produto).addPercentual(ftMateriaPrima.getPeMateriaPrima());
    			} else {
    				// The product's unit of measure is initialised before the product is stored in
    				// the result.
    				dao.initialize(produto.getUnidadeMedida());
    				FormacaoPrecoVendaMateriaPrima materiaPrima = new FormacaoPrecoVendaMateriaPrima();
    				materiaPrima.setProduto(produto);
    				materiaPrima.setPercentual(ftMateriaPrima.getPeMateriaPrima());
    				materiasPrimas.put(produto, materiaPrima);
    			}
    		}				
		} 
        
        List<FormacaoPrecoVendaMateriaPrima> formacaoPrecoVendaMateriasPrimas = new ArrayList<FormacaoPrecoVendaMateriaPrima>(materiasPrimas.values());
		
		if(CollectionsUtil.isNotEmpty(formacaoPrecoVendaMateriasPrimas)){
			
			Double totalPercentualCalculado = 0D;
			
			for(FormacaoPrecoVendaMateriaPrima formacaoPrecoVendaMateriaPrima : formacaoPrecoVendaMateriasPrimas) {
				// Rescales each merged percentage to a share of 100. For example, raw values of 30
				// and 10 give a total of 40, so the shares become 75 and 25.
				Double percentualCalculado = DecimalUtil.multiplicar(DecimalUtil.dividir(formacaoPrecoVendaMateriaPrima.getPercentual(),
						percentualTotal, 8), 100D, 8);
				formacaoPrecoVendaMateriaPrima.setPercentual(percentualCalculado);
				totalPercentualCalculado = DecimalUtil.somar(8, percentualCalculado, totalPercentualCalculado);
			}
			
			// a sobra do arredondamento vai para o primeiro item, fechando 100%
			Double diferenca = DecimalUtil.subtrair(8, 100D , totalPercentualCalculado);
			// HashMap iteration order decides which product is first. For example, three equal
			// parts give 33.33333333 each, a sum of 99.99999999, and the first item receives the
			// remaining 0.00000001.
			formacaoPrecoVendaMateriasPrimas.get(0).addPercentual(diferenca);
			
			// The list is set only when at least one raw material was found; otherwise the
			// existing materias primas are left as they were.
			formacaoPrecoVenda.setMateriasPrimas(formacaoPrecoVendaMateriasPrimas);
		}
	}

	/**
	 * Returns raw materials only from operational items whose operation type has the material flag
	 * "M". Items with an empty raw-material list are skipped before the operation is read.
	 */
	private List<FtMateriaPrima> getMateriasPrimasFtOperacionaisItens(List<FtOperacionalItem> ftOperacionalItens) {
		List<FtMateriaPrima> result = new ArrayList<FtMateriaPrima>();
		
		for(FtOperacionalItem ftOperacionalItem : ftOperacionalItens){
			
			if(!CollectionsUtil.isNotEmpty(ftOperacionalItem.getFtMateriasPrimas())){
				continue;
			}
			
			if("M".equals(ftOperacionalItem.getOperacao().getTipoOperacao().getDmMaterialUtilizado())){
				result.addAll(ftOperacionalItem.getFtMateriasPrimas());
			}
			
		}
		return result;
	}

	protected void updateVlTotalCustoOperacionalAndCustoFixo(FormacaoPrecoVenda formacaoPrecoVenda) {
		
		// The operational service computes the values and returns them as a DTO, and this class
		// only attaches that DTO to the formação.
		ValorCustoFichaTecnicaOperacionalDTO valorCustoFichaTecnicaOperacional = formaFichaTecnicaOperacional.updateVlTotalCustoOperacionalAndCustoFixo(formacaoPrecoVenda);
		formacaoPrecoVenda.setValorCustoFichaTecnicaOperacionalDTO(valorCustoFichaTecnicaOperacional);
	}
	
	/**
	 * Adds the currency-converted devaluation quantity of every co-product that has a devaluation
	 * record, then stores the total negated.
	 */
	protected void updateVlValorizacaoSubProduto(FormacaoPrecoVenda formacaoPrecoVenda) {
		
		Double vlValorizacaoSubProduto = 0D;
		Empresa empresa = formacaoPrecoVenda.getEmpresa();
		for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVenda.getFtEspessurasItens()) {
        	
        	ftEspessuraItem = dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
        	
        	List<FtDesdobramento> desdobramentos = ftEspessuraItem.getFtEspessura()
								        			.getFtCor()
								        			.getFtTonalidade()
								        			.getFtDesdobramentos();
			if(!CollectionsUtil.isNotEmpty(desdobramentos)){
				continue;
			}
			
			for( FtDesdobramento ftDesdobramento : desdobramentos ){
				// Only desdobramentos whose co-product flag is "S" count; equals is called on the
				// flag itself.
				if(!ftDesdobramento.getDmCoProduto().equals("S") ){
					continue;
				}
				
				Produto produto = ftDesdobramento.getProduto();
				// Uses the latest devaluation version for the product and the formação's company;
				// a product without one adds nothing.
				DesvalorizacaoSubProdutoItem desvalorizacaoSubProdutoItem  = desvalorizacaoSubProdutoBO.loadLastVersionDesvalorizacaoSubProdutoItem(produto, empresa);
				if(desvalorizacaoSubProdutoItem == null){
					continue;
				}
				
				// Converts the quantity to be devalued using the formação and the economic index
				// of the devaluation header. A fresh calculator is built for each co-product and
				// given indiceEconomicoBO.
				Double vlSubProduto = FormacaoPrecoVendaCalculadorCambioContratado.create()
															.inject(indiceEconomicoBO)
															.convertMoney(desvalorizacaoSubProdutoItem.getQtDesvalorizar(), formacaoPrecoVenda, desvalorizacaoSubProdutoItem.getDesvalorizacaoSubProduto().getIndiceEconomico()) ;
				// Each converted value is added at 4 decimals.
				vlValorizacaoSubProduto = DecimalUtil.somar(4, vlValorizacaoSubProduto, vlSubProduto);
			}
			
		}
		
		// The sum is stored as a deduction. For example, co-products worth 2.5 and 1.25 give
		// -3.75.
		formacaoPrecoVenda.setVlValorizacaoSubProdutoPeloNrFicha(-vlValorizacaoSubProduto);
	}
	
		
	/**
	 * Asks the two chemical calculators for each thickness item and keeps separate 4-decimal
	 * totals for recurtimento and acabamento.
	 */
	protected void updateVlProdutoQuimico(FormacaoPrecoVenda formacaoPrecoVenda) {
		Double vlRecurtimento = 0D;
		Double vlAcabamento = 0D;
		for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVenda.getFtEspessurasItens()) {
			ftEspessuraItem =  dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
			Double vlRecurtimentoItem = calculadoraProdutoQuimicoRecurtimento.calculaValorRecurtimento(formacaoPrecoVenda, ftEspessuraItem);
			Double vlAcabamentoItem = calculadoraProdutoQuimicoAcabamento.calculaValorAcabamento(formacaoPrecoVenda, ftEspessuraItem);
			// This call uses the somar form with the scale as the last argument, while the other
			// methods pass it first.
			vlRecurtimento = DecimalUtil.somar(vlRecurtimento, vlRecurtimentoItem, 4);
			vlAcabamento = DecimalUtil.somar(vlAcabamento, vlAcabamentoItem, 4);
		}
		// Recurtimento and acabamento totals go to separate fields, and an empty item list stores
		// zero in both.
		formacaoPrecoVenda.setVlProdutoQuimicoPeloNrFicha(vlRecurtimento);
		formacaoPrecoVenda.setVlProdutoQuimicoAcabamentoPeloNrFicha(vlAcabamento);
	}
}
