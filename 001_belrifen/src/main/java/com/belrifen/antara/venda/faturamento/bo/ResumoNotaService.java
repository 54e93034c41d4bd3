/*
 * Builds invoice summary reports from query results returned by ResumoNotaDAO, then reshapes them
 * in memory. reportResumoNotas joins each item row to its tax amount and adds per-unit quantity
 * and value totals; reportResumoNotasTipoV runs that same report and then moves quantities into
 * the company's configured unit and sorts the rows. reportResumoNotasTipoIII merges sales and
 * return rows, converts their quantities to the "D2" unit, and tags each row with a period label.
 * It then groups the rows by a composite key and sorts them. The injected BOs and services are
 * only read, and each call builds its own lists and maps.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.ClienteArtigoPeriodo;
import com.belrifen.antara.enums.PeriodoPesquisa;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.dao.ResumoNotaDAO;
import com.belrifen.antara.venda.faturamento.domain.ResumoNotaClienteReport;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaReportFilter;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaUnidadeView;
import com.belrifen.antara.venda.faturamento.report.ResumoNotaView;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.joda.time.LocalDate;

@AntaraService("ResumoNotaService")
public class ResumoNotaService implements Serializable{

	@Resource
	private ResumoNotaDAO resumoNotaDao;
	
	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	/**
	 * Used only by reportResumoNotasTipoV, which asks whether a factor exists between two unit ids
	 * before converting with it.
	 */
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;
	
	/**
	 * Used only by the Tipo III report, together with unidadeMedidaBO, which looks up unit objects
	 * by code.
	 */
	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorService;
	
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;

	/**
	 * Runs two independent queries with the same filter: one for the note values and one for the
	 * CFOP natures.
	 */
	public ResumoNotaView reportResumoNotaSaida(ResumoNotaReportFilter filter) throws AntaraException {
		ResumoNotaView resumoNotaView = new ResumoNotaView();
		
		resumoNotaView.setValores(resumoNotaDao.searchNotas(filter));		

		resumoNotaView.setNaturezas(resumoNotaDao.searchCfops(filter));
		
		return resumoNotaView;
	}
	
    /**
     * The tax query runs only when the main query returned rows, and the per-unit totals are built
     * from the same result list.
     */
    public ResumoNotaView reportResumoNotas(NotaFornecedorFilter filter) throws AntaraException{
        ResumoNotaView resumoNotaView = new ResumoNotaView();
        
        List<ResumoNotaClienteReport> result = resumoNotaDao.searchResumoNotas(filter);

        resumoNotaView.setResumosNotas(result);
        
        if(CollectionsUtil.isNotEmpty(resumoNotaView.getResumosNotas())){
            
            List<ResumoNotaClienteReport> resultImposto = resumoNotaDao.searchResumoNotasImpostos(filter);

            for(ResumoNotaClienteReport obj : resumoNotaView.getResumosNotas()){
                // Reset first so that an item with no matching tax row reports zero instead of
                // whatever the DAO left there.
                obj.setItciIdxVlImposto(0D);
                
                if(CollectionsUtil.isNotEmpty(resultImposto)){
                    for(ResumoNotaClienteReport objImposto : resultImposto){
                        // Rows are matched on the item id by a nested scan; if several tax rows
                        // share an id, the last one seen wins.
                        if(obj.getItncIdItemNotaCliente().intValue() == objImposto.getItncIdItemNotaCliente().intValue()){
                            obj.setItciIdxVlImposto(objImposto.getItciIdxVlImposto());
                        }
                    }
                }   
                    
            }
        }
        
        resumoNotaView.setResumosNotasUnidades(createListRetornoUnidadeMedida(result));
        
        return resumoNotaView;
    }
    
    /**
     * Groups rows by unit code in a HashMap, so the returned list has no defined order. The first
     * row of a unit sets the quantity sums directly, and later rows are added to them through
     * DecimalUtil.somar with 3 as the first argument.
     */
    protected List<ResumoNotaUnidadeView> createListRetornoUnidadeMedida(List<ResumoNotaClienteReport> result){
        Map<String, ResumoNotaUnidadeView> mapUnme = new HashMap<String, ResumoNotaUnidadeView>();
        
        for(ResumoNotaClienteReport obj : result){
            ResumoNotaUnidadeView resumoUnidade;

            String unmeCdUnidadeMedida = obj.getUnmeCdUnidadeMedida();
            
            if(!mapUnme.containsKey(unmeCdUnidadeMedida)){
                resumoUnidade = new ResumoNotaUnidadeView();
                resumoUnidade.setUnmeCdUnidadeMedida(obj.getUnmeCdUnidadeMedida());
                resumoUnidade.setUnmeNmUnidadeMedida(obj.getUnmeNmUnidadeMedida());
                resumoUnidade.setSumItncQtItem(obj.getItncQtItem());
                resumoUnidade.setSumItncQtItemGer(obj.getItncQtItemGer());
                // The value sum starts at zero because sumVlItem below adds this row's value too;
                // quantities were already set from the row, so they must not go through the add
                // path.
                resumoUnidade.setSumItncVlItem(0D);
                mapUnme.put(unmeCdUnidadeMedida, resumoUnidade);
            }else{
                resumoUnidade = mapUnme.get(unmeCdUnidadeMedida);

                resumoUnidade.setSumItncQtItem(DecimalUtil.somar(3, resumoUnidade.getSumItncQtItem(), obj.getItncQtItem()));
                resumoUnidade.setSumItncQtItemGer(DecimalUtil.somar(3, resumoUnidade.getSumItncQtItemGer(), obj.getItncQtItemGer()));
            }
            
            sumVlItem(obj, resumoUnidade);
        }
        
        return new ArrayList<ResumoNotaUnidadeView>(mapUnme.values());
    }
    
    private void sumVlItem(ResumoNotaClienteReport obj, ResumoNotaUnidadeView resumoNotaUnidadeView){
        // A row's value is item plus freight plus insurance plus accessory expenses, combined with
        // 2 as the first argument, and then accumulated into the unit's total.
        Double vlReportView = DecimalUtil.somar(2, obj.getItncIdxVlItem(), obj.getItncIdxVlFrete(), obj.getItncIdxVlSeguro(), obj.getItncIdxVlDespesasAcessorias());
        resumoNotaUnidadeView.setSumItncVlItem(DecimalUtil.somar(2, resumoNotaUnidadeView.getSumItncVlItem(), vlReportView));
    }
      
    /**
     * The unit totals come from reportResumoNotas before any conversion, so they stay in each
     * row's original unit even when the rows below are converted.
     */
    public ResumoNotaView reportResumoNotasTipoV(NotaFornecedorFilter filter) {
        ResumoNotaView reportView = reportResumoNotas(filter);
    	Empresa empresa = filter.getEmpresa();

    	ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
    	UnidadeMedida unidadeMedidaApresentacao = parametroIndustrial.getUnidadeMedidaM2();

    	// With no presentation unit configured for the company, rows keep their original units and
    	// are only sorted.
    	if(unidadeMedidaApresentacao != null){
			for(ResumoNotaClienteReport resumoNotaView : reportView.getResumosNotas()){
				Double qtFaturada = 0D;
				// A null quantity converts as zero.
				Double quantidadeASerFaturada = resumoNotaView.getItncQtItem() == null ? 0d : resumoNotaView.getItncQtItem().doubleValue();
				Integer idUnidadeMedidaEntrada = resumoNotaView.getUnmeIdUnidadeMedida();
	    		Integer idUnidadeMedidaSaida = unidadeMedidaApresentacao.getIdUnidadeMedida();
	    		// Conversion happens when the units are the same or a factor is registered.
	    		// Otherwise the row keeps its original unit code and quantity, so the sorted
	    		// output can mix units.
	    		if(idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida) || fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)){
	    				qtFaturada = fatorConversaoBO.getValorConvertido(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, quantidadeASerFaturada);
		    			// Only the unit code and quantity are replaced; the row's unit id and unit
		    			// name are left as they were.
		    			resumoNotaView.setUnmeCdUnidadeMedida(unidadeMedidaApresentacao.getCdUnidadeMedida());
		    			resumoNotaView.setItncQtItem(qtFaturada);
	    		}
	    	}
    	}

    	Collections.sort(reportView.getResumosNotas(), new Comparator<ResumoNotaClienteReport>(){

			@Override
			public int compare(ResumoNotaClienteReport o1, ResumoNotaClienteReport o2) {
				// Orders by group name, then group code, then unit code, so rows of one article
				// group stay together.
				return new CompareToBuilder()
				.append(o1.getNmGrupoArtigo(), o2.getNmGrupoArtigo())
				.append(o1.getCdGrupoArtigo(), o2.getCdGrupoArtigo())
				.append(o1.getUnmeCdUnidadeMedida(), o2.getUnmeCdUnidadeMedida())
                .toComparison();
			}     		
    	});
        return reportView;
    }
    
    
    /*** Tipo III ***/
    
    public List<ResumoNotaClienteReport> reportResumoNotasTipoIII(NotaFornecedorFilter filter) throws AntaraException {
    	ClienteArtigoPeriodo agrupamento = filter.getDmAgrupamentoClienteArtigoPeriodo();
    	PeriodoPesquisa periodo = filter.getDmPeriodoPesquisa();
    	
    	// The sales list is extended in place with the return rows, so the DAO must return a
    	// modifiable list.
    	List<ResumoNotaClienteReport> result = resumoNotaDao.buscaNotasClientes(filter);
    	result.addAll(resumoNotaDao.buscaNotasDevolucao(filter));
    	
    	for (ResumoNotaClienteReport bean : result) {
			// Both the sales and return quantities are converted from the row's own unit code to
			// the "D2" unit, looking units up by code on each call.
			bean.setSumItncQtItemVenda((Double) conversorService.valorConvertido(unidadeMedidaBO.get(bean.getUnmeCdUnidadeMedida()), unidadeMedidaBO.get("D2"), bean.getSumItncQtItemVenda()));
			bean.setSumItncQtItemDevolucao((Double) conversorService.valorConvertido(unidadeMedidaBO.get(bean.getUnmeCdUnidadeMedida()), unidadeMedidaBO.get("D2"), bean.getSumItncQtItemDevolucao()));
			// The period label has to be set before grouping, because the PERIODO_* keys include
			// it.
			bean.setPeriodo(montaStringPeriodo(bean.getNoclDtEmissao(), periodo));
		}
    	
    	result = agrupaResumosNotasClientes(agrupamento, result);
    	
    	// When quantity ordering is not requested, rows are sorted by the same key used for
    	// grouping.
    	if(SimNao.SIM.equals(filter.getDmOrdenacaoPorQuantidade())){
	    	Collections.sort(result, new Comparator<ResumoNotaClienteReport>() {
				@Override
				public int compare(ResumoNotaClienteReport resumo1, ResumoNotaClienteReport resumo2) {
					// resumo2 is compared to resumo1, giving descending order of net quantity (sales minus
					// returns).
					return new Double(resumo2.getSumItncQtItemVenda() - resumo2.getSumItncQtItemDevolucao()).compareTo(new Double(resumo1.getSumItncQtItemVenda() - resumo1.getSumItncQtItemDevolucao()));
				}
			});
    	}else{
	    	Collections.sort(result, new Comparator<ResumoNotaClienteReport>() {
				@Override
				public int compare(ResumoNotaClienteReport resumo1, ResumoNotaClienteReport resumo2) {
					return montaKeyResumoNotaCliente(agrupamento, resumo1).compareTo(montaKeyResumoNotaCliente(agrupamento, resumo2));
				}
			});	
    	}
    	return result;
    }
    
    /**
     * The first row seen for a key becomes the accumulator and is mutated; later rows with that
     * key add their six sale and return sums into it and are then dropped. The + operator unboxes
     * each Double, so these sums must be non-null on rows that share a key.
     */
    private List<ResumoNotaClienteReport> agrupaResumosNotasClientes(ClienteArtigoPeriodo clienteArtigoSemana, List<ResumoNotaClienteReport> result) {
    	Map<String, ResumoNotaClienteReport> listAgrupada = new HashMap<String, ResumoNotaClienteReport>();
    	for (ResumoNotaClienteReport resumo : result) {
			String key =  montaKeyResumoNotaCliente(clienteArtigoSemana, resumo);
			
			if(listAgrupada.get(key) == null){
				listAgrupada.put(key, resumo);
			}else{
				ResumoNotaClienteReport resumoAgrupado = listAgrupada.get(key);
				resumoAgrupado.setSumItncQtItemVenda(resumoAgrupado.getSumItncQtItemVenda() + resumo.getSumItncQtItemVenda());
				resumoAgrupado.setSumItncQtPelesVenda(resumoAgrupado.getSumItncQtPelesVenda() + resumo.getSumItncQtPelesVenda());
				resumoAgrupado.setSumItnxVlItemVenda(resumoAgrupado.getSumItnxVlItemVenda() + resumo.getSumItnxVlItemVenda());
				resumoAgrupado.setSumItncQtItemDevolucao(resumoAgrupado.getSumItncQtItemDevolucao() + resumo.getSumItncQtItemDevolucao());
				resumoAgrupado.setSumItncQtPelesDevolucao(resumoAgrupado.getSumItncQtPelesDevolucao() + resumo.getSumItncQtPelesDevolucao());
				resumoAgrupado.setSumItnxVlItemDevolucao(resumoAgrupado.getSumItnxVlItemDevolucao() + resumo.getSumItnxVlItemDevolucao());
			}
		}
    	
    	
    	return new ArrayList<ResumoNotaClienteReport>(listAgrupada.values());
    }
    
	/**
	 * Client codes are passed to lpad with "0" and width 10, article codes to rpad with " " and
	 * width 10, and the unit code always comes last. Period cases put the unpadded period label
	 * first. Grouping and key sorting both rely on these strings, and a null parameterValue makes
	 * the switch throw a NullPointerException.
	 */
	private String montaKeyResumoNotaCliente(ClienteArtigoPeriodo parameterValue, ResumoNotaClienteReport resumo) {
		switch (parameterValue) {
			case CLIENTE:
				return StrUtil.lpad(resumo.getClieCdPessoa().toString(),10,"0") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
			case ARTIGO:
				return StrUtil.rpad(resumo.getArtiCdDetalheCaracteristica().toString(),10," ") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
			case CLIENTE_ARTIGO:
				return StrUtil.lpad(resumo.getClieCdPessoa().toString(),10,"0") + StrUtil.rpad(resumo.getArtiCdDetalheCaracteristica().toString(),10," ") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
			case PERIODO_ARTIGO:
				return resumo.getPeriodo() + StrUtil.rpad(resumo.getArtiCdDetalheCaracteristica().toString(),10," ") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
			case PERIODO_CLIENTE:
				return resumo.getPeriodo() + StrUtil.lpad(resumo.getClieCdPessoa().toString(),10,"0") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
			case PERIODO_CLIENTE_ARTIGO:
				return resumo.getPeriodo() + StrUtil.lpad(resumo.getClieCdPessoa().toString(),10,"0") + StrUtil.rpad(resumo.getArtiCdDetalheCaracteristica().toString(),10," ") + StrUtil.lpad(resumo.getUnmgCdUnidadeMedida(),10,"0");
		}
		// Reached only for an enum value not listed above; every row then gets the same key and
		// collapses into one group.
		return "";
	}

	/**
	 * Labels are not zero-padded, so month 3 gives "3/" followed by the year, and under key
	 * sorting "10/" comes before "3/". A null date or option gives "", which groups those rows
	 * under an empty period.
	 */
	private String montaStringPeriodo(LocalDate noclDtEmissao, PeriodoPesquisa opcaoPeriodo) {
		if(noclDtEmissao == null || opcaoPeriodo == null){
			return "";
		}
		switch (opcaoPeriodo) {
			case SEMANAL:
				// Week-of-weekyear is paired with the week-based year, so a date in the last days of
				// December that falls in week 1 is labelled with the following year.
				return String.valueOf(noclDtEmissao.getWeekOfWeekyear()) + "/" + String.valueOf(noclDtEmissao.getWeekyear());
			case MENSAL:
				return String.valueOf(noclDtEmissao.getMonthOfYear()) + "/" + String.valueOf(noclDtEmissao.getYear());
			case TRIMESTRAL:
				// Quarter and semester numbers come from DateUtils and are paired with the
				// calendar year.
				return String.valueOf(DateUtils.getTrimestre(noclDtEmissao)) + "/" + String.valueOf(noclDtEmissao.getYear());
			case SEMESTRAL:
				return String.valueOf(DateUtils.getSemestre(noclDtEmissao)) + "/" + String.valueOf(noclDtEmissao.getYear());
			case ANUAL:
				return String.valueOf(noclDtEmissao.getYear());
		}
		// An option not listed above returns null, and string concatenation in the key turns it
		// into the text "null".
		return null;
	}

}
