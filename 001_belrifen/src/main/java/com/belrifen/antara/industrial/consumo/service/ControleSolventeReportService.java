/*
 * Builds the solvent-control report data. Stock rows per product are enriched with a solvent
 * percentage and a supplier name, both matched by product code from two other queries. When the
 * filter asks for it, rows that are zero in every amount are dropped, and the rest are sorted by
 * supplier and then product. The result is wrapped with a monthly subreport that starts from one
 * row per Mes value and fills in P2/M2 production quantities and solvent consumption by month
 * number. An empty stock result raises a business exception instead of producing a report.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.Mes;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.consumo.bo.ControleSolventeReportDAO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeDTO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeProducaoDTO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeReportDTO;
import com.belrifen.antara.industrial.consumo.dto.ControleSolventeSubRepDTO;
import com.belrifen.antara.industrial.consumo.report.ControleSolventeReportFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.PercentualQuebraArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * <p>
 * Service relativa a classe Controle de Solvente
 * </p>
 */
@AntaraService
public class ControleSolventeReportService {
    
    @Resource
    ControleSolventeReportDAO controleSolventeReportDAO;
    
    @Resource
    FatorConversaoBO fatorConversaoBO;
    
    @Resource
	private ParametroIndustrialBO parametroIndustrialBO;
    
    @Resource(name = "percentualQuebraArtigoDAOImpl")
	private PercentualQuebraArtigoDAO percentualQuebraArtigoDAO;
    
    /**
     * All four queries, including the subreport build, run before the empty check, so the
     * subreport work is done even when the exception is thrown.
     */
    public ControleSolventeReportDTO getReportResult(ControleSolventeReportFilter filter){
        List<ControleSolventeDTO> resultEstoque = controleSolventeReportDAO.queryEstoque(filter);
        List<ControleSolventeDTO> resultPeSolvente = controleSolventeReportDAO.queryPeSolvente(filter);
        List<ControleSolventeDTO> resultFornecedorProduto = controleSolventeReportDAO.queryFornecedorProduto(filter);
        List<ControleSolventeSubRepDTO> resultSubList = getSubList(filter);
        
        for (ControleSolventeDTO estoque : resultEstoque) {
            // Each matched row is removed from its list, so later stock rows scan fewer items. If
            // a product code repeats in the solvent list, the last match wins, and a second stock
            // row with the same code finds nothing left and keeps its own value.
            Iterator<ControleSolventeDTO> itSolvente = resultPeSolvente.iterator(); 
            
            while (itSolvente.hasNext()){
                ControleSolventeDTO solvente = itSolvente.next();
                // Solvent rows must carry a non-null product code, since equals is called on it.
                if (solvente.getCdProduto().equals(estoque.getCdProduto())){
                    estoque.setPeSolvente(solvente.getPeSolvente());
                    itSolvente.remove();
                }
            }
            
            Iterator<ControleSolventeDTO> itFornecedor = resultFornecedorProduto.iterator(); 
            
            while (itFornecedor.hasNext()){
                ControleSolventeDTO fornecedor = itFornecedor.next();
                if (fornecedor.getCdProduto().equals(estoque.getCdProduto())){
                    estoque.setNmFornecedor(fornecedor.getNmFornecedor());
                    itFornecedor.remove();
                }
            }
            
    	}
        
        // Zero rows are removed before sorting and before the empty check, so hiding zero products
        // can turn a non-empty query into the no-pages exception.
        removeProdutosZerados(resultEstoque, filter);
        ordenaLista(resultEstoque);
        
        if (resultEstoque.isEmpty()) { 
            throw new BusinessRuntimeException(DefaultMessages.get("O_DOCUMENTO_NAO_CONTEM_PAGINAS"));
        }
        else {
            return new ControleSolventeReportDTO(resultEstoque, new ControleSolventeProducaoDTO(resultSubList, filter.getMesSelecionado()));
        }
       
    }
    
    /**
     * Acts only when the filter says NAO. A row goes only when consumption, receipts, opening
     * balance and period balance are all zero; for example 0, 0, 0, 5 is kept. All four getters
     * must return non-null values, because doubleValue is called on each.
     */
    private void removeProdutosZerados(List<ControleSolventeDTO> resultEstoque, ControleSolventeReportFilter filter) {
        
        if (SimNao.NAO.equals(filter.getMostraProdutosZerados())) {
            
            Iterator<ControleSolventeDTO> iterator = resultEstoque.iterator();
            
            while(iterator.hasNext()){
                ControleSolventeDTO dto = iterator.next();
                
                boolean isProdutoZerado = dto.getQtConsumo().doubleValue() == 0 && dto.getQtEntrada().doubleValue() == 0 && dto.getVlSaldoInicialPeriodo().doubleValue() == 0 && dto.getVlSaldoEstoquePerido().doubleValue() == 0;
                
                if (isProdutoZerado) {
                    iterator.remove();
                }
                
            }
        }
    }

    /**
     * Month rows come from the Mes list, so months with no quantity or consumption data still
     * appear with those fields unset. Data rows are matched to month rows by equal nrMes, and each
     * matched data row is removed.
     */
    public List<ControleSolventeSubRepDTO> getSubList(ControleSolventeReportFilter filter) {
    	
    	List<ControleSolventeSubRepDTO> resultQtdGerencialMensal = listConverteQtd(filter);
        List<ControleSolventeSubRepDTO> resultEstoqueMensal = controleSolventeReportDAO.queryConsumoSolventeMensal(filter);
    	List<ControleSolventeSubRepDTO> resultList = listNmMesesAno(filter);

    	for (ControleSolventeSubRepDTO lista : resultList) {
    		
            Iterator<ControleSolventeSubRepDTO> itQuantidade = resultQtdGerencialMensal.iterator();
            
            while (itQuantidade.hasNext()){
            	ControleSolventeSubRepDTO quantidade = itQuantidade.next();
                if (quantidade.getNrMes().equals(lista.getNrMes())){
                	lista.setQtP2(quantidade.getQtP2());
                	lista.setQtM2(quantidade.getQtM2());
                	lista.setNrMes(lista.getNrMes());
                	// The year always comes from the filter's end date, so a period crossing a
                	// year boundary labels every month with the end year.
                	lista.setNrAnoAtual(filter.getDtFinal().getYear());
                    itQuantidade.remove();
                }
            }
            
            Iterator<ControleSolventeSubRepDTO> itEstoque = resultEstoqueMensal.iterator();
            
            while (itEstoque.hasNext()){
                ControleSolventeSubRepDTO estoque = itEstoque.next();
                if (estoque.getNrMes().equals(lista.getNrMes())){
                	lista.setQtConsumoSol(estoque.getQtConsumoSol());
                    itEstoque.remove();
                }
            }
    		
            
		}
        
        return resultList;
    }
    
    /**
     * Months are numbered from 1 in Mes declaration order. Matching against query rows by nrMes
     * therefore relies on that order being calendar order.
     */
    private List<ControleSolventeSubRepDTO> listNmMesesAno(ControleSolventeReportFilter filter) {
    	
    	List<ControleSolventeSubRepDTO> listNmMeses = new ArrayList<ControleSolventeSubRepDTO>();   	
    	
    	int nrMes = 1;
    	
    	for(Mes nmMes : Mes.values()){
    		ControleSolventeSubRepDTO dto = new ControleSolventeSubRepDTO();
    		dto.setNrMes(nrMes);
    		dto.setNmMes(nmMes.getMeaning());
    		dto.setNrAnoAtual(filter.getDtFinal().getYear());
    		listNmMeses.add(dto);
    		nrMes++;
    	}
    	
    	return listNmMeses;
    }
    
    /**
     * Break percentages are applied first, then the rows are grouped by unit and month, sorted by
     * month, converted to the company's P2 and M2 units, and finally merged into one row per
     * month.
     */
    private List<ControleSolventeSubRepDTO> listConverteQtd(ControleSolventeReportFilter filter) {
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getBasico(filter.getEmpresa());
        UnidadeMedida umP2 = parametroIndustrial.getUnidadeMedidaP2();
        UnidadeMedida umM2 = parametroIndustrial.getUnidadeMedidaM2();
        List<ControleSolventeSubRepDTO> resultQtdGerencialMensal = controleSolventeReportDAO.queryBuscaQuantidades(filter);
        
        // With no break percentage in the filter, the per-article percentage is applied before
        // grouping. After grouping, rows keep only unit and month, and their article, color and
        // thickness can no longer be used.
        if (filter.getPeQuebra() == null) {
        	aplicaPercentualPorArtigo(resultQtdGerencialMensal);
        }
        
        // The grouped list comes from a HashMap and has no order, so it is sorted by month. The
        // merge loop below only folds consecutive rows of the same month.
        resultQtdGerencialMensal = agrupaPorMes(resultQtdGerencialMensal);
        Collections.sort(resultQtdGerencialMensal, new Comparator<ControleSolventeSubRepDTO>(){
            @Override
            public int compare(ControleSolventeSubRepDTO o1, ControleSolventeSubRepDTO o2) {
                return o1.getNrMes().compareTo(o2.getNrMes());
            }
        });
        
        // -1 matches no month number, so the first row always starts a new group.
        int mesAtual = -1;
        ControleSolventeSubRepDTO controleSolventeAtual = null;
        
        for(Iterator<ControleSolventeSubRepDTO> iterator = resultQtdGerencialMensal.iterator(); iterator.hasNext(); ){
        	ControleSolventeSubRepDTO controleSolventeSubRepDTO = iterator.next();
        	
        	// Each row is converted from its own management unit before summing, because one month
        	// can hold rows in several units (the grouping key includes the unit).
        	Double quantidadeP2 = fatorConversaoBO.converteValores(controleSolventeSubRepDTO.getIdUnidadeMedidaGer(), umP2.getIdUnidadeMedida(), controleSolventeSubRepDTO.getQtGerencial());
        	Double quantidadeM2 = fatorConversaoBO.converteValores(controleSolventeSubRepDTO.getIdUnidadeMedidaGer(), umM2.getIdUnidadeMedida(), controleSolventeSubRepDTO.getQtGerencial());
        	
        	if (filter.getPeQuebra() != null) {
        		// Reduces each quantity by the filter's break percentage, rounding to 3 decimals.
        		// For example, peQuebra 5 and 200 units: 5/100 = 0.05, 0.05 × 200 = 10, and -10 +
        		// 200 = 190.
        		Double qtP2 = DecimalUtil.multiplicar(DecimalUtil.dividir(filter.getPeQuebra(),100,3),quantidadeP2,3);
        		quantidadeP2 = DecimalUtil.somar(DecimalUtil.multiplicar(3, new Number[]{qtP2, -1.0}), quantidadeP2);
        		Double qtM2 = DecimalUtil.multiplicar(DecimalUtil.dividir(filter.getPeQuebra(),100,3),quantidadeM2,3);
        		quantidadeM2 = DecimalUtil.somar(DecimalUtil.multiplicar(3, new Number[]{qtM2, -1.0}), quantidadeM2);
        	}
        	
            controleSolventeSubRepDTO.setQtP2(quantidadeP2);
            controleSolventeSubRepDTO.setQtM2(quantidadeM2);
        	// A row with the same month as the current group is added into that group's P2/M2
        	// totals and removed through the iterator. The list ends with one row per month, which
        	// relies on the preceding sort.
        	if (controleSolventeSubRepDTO.getNrMes() == mesAtual){
        		controleSolventeAtual.setQtP2(DecimalUtil.somar(3, controleSolventeAtual.getQtP2(), controleSolventeSubRepDTO.getQtP2()));
        		controleSolventeAtual.setQtM2(DecimalUtil.somar(3, controleSolventeAtual.getQtM2(), controleSolventeSubRepDTO.getQtM2()));
    			iterator.remove();
        	}else{
        		controleSolventeAtual = controleSolventeSubRepDTO;
        		mesAtual = controleSolventeAtual.getNrMes();
        		
        	}
        }
        
		return resultQtdGerencialMensal;
	}

    /**
	 * Agurapa itens considerando o peso do mesmo
	 * @param resultQtdGerencialMensal
	 * @return
	 */
	private List<ControleSolventeSubRepDTO> agrupaPorMes(List<ControleSolventeSubRepDTO> resultQtdGerencialMensal) {
		// Rows are keyed by management unit id, unit code and month. The first row seen for a key
		// becomes the accumulator and is mutated in place, summing at 8 decimals. For example, two
		// rows of the same unit and month holding 10 and 2.5 become one row holding 12.5.
		Map<GenericKey,ControleSolventeSubRepDTO> map = new HashMap<GenericKey, ControleSolventeSubRepDTO>();
		ControleSolventeSubRepDTO aux = null;
		
		for(ControleSolventeSubRepDTO dto : resultQtdGerencialMensal){
			GenericKey key = buildKey(dto);
			if((aux = map.get(key)) == null){
				aux = dto;
			}else{
				aux.setQtGerencial(DecimalUtil.somar(8, aux.getQtGerencial(), dto.getQtGerencial()));	
			}
			
			map.put(key, aux);
		}
		
		return new ArrayList<ControleSolventeSubRepDTO>(map.values());
	}

	private GenericKey buildKey(ControleSolventeSubRepDTO dto){
		return new GenericKey(dto.getIdUnidadeMedidaGer(), dto.getCdUnidadeMedidaGer(),dto.getNrMes());
	}
	
	/**
	 * Aplica percentual de quebra por artigo
	 * @param resultQtdGerencialMensal
	 */
	private void aplicaPercentualPorArtigo(List<ControleSolventeSubRepDTO> resultQtdGerencialMensal){
		for (ControleSolventeSubRepDTO dto : resultQtdGerencialMensal) {
			// One lookup is made per row, using the row's report date, unit, article, color and
			// thickness.
			PercentualQuebraArtigo percentual = percentualQuebraArtigoDAO.getPercentualByArtigoCorEspessura(LocalDate.fromDateFields(dto.getDtInforme()), dto.getIdUnidadeMedidaGer(),dto.getIdArtigo(),dto.getIdCor(), dto.getIdEspessura());
				
			if(percentual != null){
				// Keeps (1 - peQuebra/100) of the quantity. For example, 4% on 50 gives 0.96 × 50
				// = 48.0 at 4 decimals. Rows with no percentage found keep their quantity
				// unchanged.
				Double qtGerencial = DecimalUtil.multiplicar(4,DecimalUtil.subtrair(9, 1.0,DecimalUtil.dividir(percentual.getPeQuebra(),100.0, 9)),dto.getQtGerencial());
				dto.setQtGerencial(qtGerencial);
			}
		}
	}
	
    /**
     * Rows without a supplier sort first, then rows are ordered by supplier name, with ties and
     * supplier-less pairs broken by product name. Product names must be non-null.
     */
    private void ordenaLista(List<ControleSolventeDTO> result){
        Collections.sort(result, new Comparator<ControleSolventeDTO>(){
            @Override
            public int compare(ControleSolventeDTO o1, ControleSolventeDTO o2) {
                int result = 0;
                
                if (o1.getNmFornecedor() == null && o2.getNmFornecedor() != null) {
                    return -1;
                }
                
                if (o1.getNmFornecedor() != null && o2.getNmFornecedor() == null) {
                    return 1;
                }
                
                if (o1.getNmFornecedor() != null && o2.getNmFornecedor() != null) {
                    result = o1.getNmFornecedor().compareTo(o2.getNmFornecedor());
                }
                
                if (result == 0) {
                    return o1.getNmProduto().compareTo(o2.getNmProduto());
                }
                
            	return result;
            }
        });
    }
}
