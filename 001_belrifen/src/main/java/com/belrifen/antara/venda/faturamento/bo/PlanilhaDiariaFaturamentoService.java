/*
 * Builds a daily billing spreadsheet. It fetches item rows for a filter, merges them by unit of
 * measure and emission date, and can convert all quantities into one target unit. It then computes
 * running totals, per-day averages and per-unit totals. The public report method runs the helpers
 * in a fixed order: clear units, group and sort, convert, build daily values, build unit totals,
 * then clear units again. The grouping helpers keep the first row seen for each key as the
 * accumulator, so input views are changed in place. A break of "U" keeps units apart, a target
 * unit folds rows into it, and otherwise all units share id 0.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.dao.PlanilhaDiariaFaturamentoDAO;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoDataImpostoView;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoFilter;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoValorView;
import com.belrifen.antara.venda.faturamento.report.PlanilhaDiariaFaturamentoView;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

/**
 * Service que implementa métodos de negócio referentes a Planilha Diária de Faturamento.
 */
@AntaraService("PlanilhaDiariaFaturamentoService")
public class PlanilhaDiariaFaturamentoService implements Serializable {
	
	/**
	 * Injected DAO that supplies both the item rows and the per-date tax sums.
	 */
	@Resource
	private PlanilhaDiariaFaturamentoDAO planilhaDiariaFaturamentoDao;
	
	/**
	 * Injected holiday business object, used only to count the working days in the emission range.
	 */
	@Resource
	private FeriadoBO feriadoBO;
	
	/**
	 * Entry point. It fails with DADOS_NAO_ENCONTRADOS when the DAO returns null or no rows, and
	 * again from montaValores if grouping leaves nothing.
	 */
	public PlanilhaDiariaFaturamentoView reportPlanilhaDiariaFaturamento(PlanilhaDiariaFaturamentoFilter filter) throws AntaraException {
		PlanilhaDiariaFaturamentoView planilhaDiariaFaturamentoView = new PlanilhaDiariaFaturamentoView();
		List<PlanilhaDiariaFaturamentoValorView> result = planilhaDiariaFaturamentoDao.searchPlanilhaDiariaFaturamento(filter);
		if (result == null || result.size() == 0) {
			throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
		}
		// Adds one to the working-day count for the company and emission range; the result is the
		// divisor for the per-day averages in montaValores.
		Integer totalDiasPercorridos = new Integer(feriadoBO.retornaDiasUteis(new Boolean(true), new Boolean(true), filter.getEmpresa(), filter.getDtEmissaoInicial(), filter.getDtEmissaoFinal(), null, false).intValue() + 1);
		planilhaDiariaFaturamentoView.setTotalDiasPercorridos(totalDiasPercorridos == null ? new Integer(0) : totalDiasPercorridos);
		// Must run before grouping: in the merged-units mode every row gets unit id 0, so grouping
		// by unit and date collapses to one row per date.
		updateQtdeUnmeDefault(result, filter);
		result = agrupaPorUnmeData(result, filter);
		result = convertQtde(result, filter);
		planilhaDiariaFaturamentoView.setValores(montaValores(filter, result, totalDiasPercorridos));
		
		// Unit totals are built from the finished daily rows, not from the raw rows.
		planilhaDiariaFaturamentoView.setUnidades(montaUnidades(filter, planilhaDiariaFaturamentoView.getValores()));
		// Clears the quantity fields again on the outputs in the merged-units mode, so those
		// columns come out empty whatever the summing produced.
		updateQtdeUnmeDefault(planilhaDiariaFaturamentoView.getValores(), filter);
		updateQtdeUnmeDefault(planilhaDiariaFaturamentoView.getUnidades(), filter);
		return planilhaDiariaFaturamentoView;
	}

	
	/**
	 * Does nothing when the break is "U" or a target unit is set. Otherwise it sets unit id 0
	 * rather than null, because getKeyUnmeData calls toString on the id.
	 */
	private void updateQtdeUnmeDefault(List<PlanilhaDiariaFaturamentoValorView> result, PlanilhaDiariaFaturamentoFilter filter){
		if("U".equals(filter.getDmQuebra()) || filter.getUnidadeMedida() != null){
			return;
		}
		for (PlanilhaDiariaFaturamentoValorView view : result) {
			view.setUnmeIdUnidadeMedida(0);
			view.setUnmeCdUnidadeMedida(null);
			view.setUnmeNmUnidadeMedida(null);
			view.setItncQtItem(null);
			view.setQtPorDia(null);
			view.setVlMedio(null);
			view.setItncQtAcumulado(null);
		}
	}
	
	
	/**
	 * Sorts the list in place and returns the same reference, so callers may ignore the return
	 * value. Collections.sort is stable, so the second sort decides the outer order and the first
	 * sort survives within ties. With break "N", rows end up ordered by date and then by unit. In
	 * any other case they are ordered by unit and then by date, which the per-unit reset in
	 * montaValores relies on.
	 */
	private List<PlanilhaDiariaFaturamentoValorView> ordena(List<PlanilhaDiariaFaturamentoValorView> result, PlanilhaDiariaFaturamentoFilter filter) {
		if(filter.getUnidadeMedida() != null){
			ordenaData(result);
			
			final Integer idDefault = filter.getUnidadeMedida().getIdUnidadeMedida();
			// Rows already in the target unit come first; the stable sort keeps date order
			// within each group.
			Collections.sort(result, new Comparator<PlanilhaDiariaFaturamentoValorView>() {
				@Override
				public int compare(PlanilhaDiariaFaturamentoValorView o1, PlanilhaDiariaFaturamentoValorView o2) {
					return Boolean.compare(!idDefault.equals(o1.getUnmeIdUnidadeMedida()), !idDefault.equals(o2.getUnmeIdUnidadeMedida()));
				}
			});
			return result;
			
		}
		if("N".equals(filter.getDmQuebra())){
			ordenaUnme(result);
			ordenaData(result);
		}else{
			ordenaData(result);
			ordenaUnme(result);
			
		}
		return result;
	}
	
	
	/**
	 * Compares ids as strings padded to width 12, so that for non-negative ids string order
	 * matches numeric order; for example 5 sorts before 12. A null id becomes blank padding and
	 * sorts ahead of any digit.
	 */
	private void ordenaUnme(List<PlanilhaDiariaFaturamentoValorView> result){
		Collections.sort(result, new Comparator<PlanilhaDiariaFaturamentoValorView>() {
			@Override
			public int compare(PlanilhaDiariaFaturamentoValorView o1, PlanilhaDiariaFaturamentoValorView o2) {
				return StrUtil.lpad(o1.getUnmeIdUnidadeMedida() == null ? " " : o1.getUnmeIdUnidadeMedida().toString(), 12, " ")
						.compareTo(StrUtil.lpad(o2.getUnmeIdUnidadeMedida() == null ? " " : o2.getUnmeIdUnidadeMedida().toString(), 12, " "));
			}
		});
	}
	
	/**
	 * Orders rows by emission date alone; a null date on a row would fail here.
	 */
	private void ordenaData(List<PlanilhaDiariaFaturamentoValorView> result){
		Collections.sort(result, new Comparator<PlanilhaDiariaFaturamentoValorView>() {
			@Override
			public int compare(PlanilhaDiariaFaturamentoValorView o1, PlanilhaDiariaFaturamentoValorView o2) {
				return o1.getNoclDtEmissao().compareTo(o2.getNoclDtEmissao());
			}
		});
	}

	/**
	 * Runs only when a target unit is set. The key joins a constant id with the date, so it
	 * effectively groups by date alone, giving one row per date in the target unit. The first row
	 * for a date becomes the accumulator and is relabelled to the target unit if needed. Because
	 * ordena put rows already in the target unit first, such a row is preferred as the
	 * accumulator. Each later row's quantity is converted from its own unit before it is added.
	 * ItncQtItemGer and the money fields are summed without conversion.
	 */
	private List<PlanilhaDiariaFaturamentoValorView> convertQtde(List<PlanilhaDiariaFaturamentoValorView> result, PlanilhaDiariaFaturamentoFilter filter) {
		if(filter.getUnidadeMedida() == null){
			return result;
		}
		Integer idDefault = filter.getUnidadeMedida().getIdUnidadeMedida();
		HashMap<String, PlanilhaDiariaFaturamentoValorView> hashConvertido = new HashMap<>();
		for (PlanilhaDiariaFaturamentoValorView view : result) {
			String key = idDefault + view.getNoclDtEmissao().toString();
			PlanilhaDiariaFaturamentoValorView convertido = hashConvertido.get(key);
			if(convertido == null){
				if(!idDefault.equals(view.getUnmeIdUnidadeMedida())){
					Double qtConvertido = ConversorUnidade.valorConvertido(view.getUnmeIdUnidadeMedida(), idDefault, view.getItncQtItem());
					view.setItncQtItem(qtConvertido);
					view.setUnmeCdUnidadeMedida(filter.getUnidadeMedida().getCdUnidadeMedida());
					view.setUnmeIdUnidadeMedida(idDefault);
					view.setUnmeNmUnidadeMedida(filter.getUnidadeMedida().getNmUnidadeMedida());
				}
				hashConvertido.put(key, view);	
				continue;
			}
			Double qtConvertido = ConversorUnidade.valorConvertido(view.getUnmeIdUnidadeMedida(), idDefault, view.getItncQtItem());
			convertido.setItncQtItem(DecimalUtil.somar(3, convertido.getItncQtItem(), qtConvertido));
			convertido.setItncQtItemGer(DecimalUtil.somar(3, convertido.getItncQtItemGer(), view.getItncQtItemGer()));
									
			convertido.setItncIdxVlItem(DecimalUtil.somar(2, convertido.getItncIdxVlItem(), view.getItncIdxVlItem()));
			convertido.setItncIdxVlFrete(DecimalUtil.somar(2, convertido.getItncIdxVlFrete(), view.getItncIdxVlFrete()));
			convertido.setItncIdxVlSeguro(DecimalUtil.somar(2, convertido.getItncIdxVlSeguro(), view.getItncIdxVlSeguro()));
			convertido.setItncIdxVlDescontoAcrescimo(DecimalUtil.somar(2, convertido.getItncIdxVlDescontoAcrescimo(), view.getItncIdxVlDescontoAcrescimo()));
		}
		// The result comes from HashMap values, so its order is arbitrary; montaValores sorts it
		// again.
		return new ArrayList<>(hashConvertido.values());
	}
	
	/**
	 * Merges rows that share a unit and an emission date; for example, two unit-3 rows on the same
	 * date with item values 100 and 50 become one row with 150.
	 */
	private List<PlanilhaDiariaFaturamentoValorView> agrupaPorUnmeData(List<PlanilhaDiariaFaturamentoValorView> result, PlanilhaDiariaFaturamentoFilter filter) {
		HashMap<String, PlanilhaDiariaFaturamentoValorView> hashUnme = new HashMap<>();
		for (PlanilhaDiariaFaturamentoValorView view: result) {
			// When the filter asks for quantity summing by CFOP, rows not flagged "S" keep their
			// money values but drop their quantities before merging.
			if(SimNao.SIM.equals(filter.getCfopSomaQuantidade()) && !"S".equals(view.getItnaDmSomaQuantidade())) {
				view.setItncQtItem(null);
				view.setItncQtItemGer(null);
			}
			
			PlanilhaDiariaFaturamentoValorView agrupado = hashUnme.get(getKeyUnmeData(view));
			if(agrupado == null){
				hashUnme.put(getKeyUnmeData(view), view);
				continue;
			}
			
			
			agrupado.setItncIdxVlItem(DecimalUtil.somar(2, agrupado.getItncIdxVlItem(), view.getItncIdxVlItem()));
			agrupado.setItncIdxVlFrete(DecimalUtil.somar(2, agrupado.getItncIdxVlFrete(), view.getItncIdxVlFrete()));
			agrupado.setItncIdxVlSeguro(DecimalUtil.somar(2, agrupado.getItncIdxVlSeguro(), view.getItncIdxVlSeguro()));
			agrupado.setItncIdxVlDescontoAcrescimo(DecimalUtil.somar(2, agrupado.getItncIdxVlDescontoAcrescimo(), view.getItncIdxVlDescontoAcrescimo()));
			agrupado.setItncQtItem(DecimalUtil.somar(3, agrupado.getItncQtItem(), view.getItncQtItem()));
			agrupado.setItncQtItemGer(DecimalUtil.somar(3, agrupado.getItncQtItemGer(), view.getItncQtItemGer()));
			
		}
		
		// Sorting here matters for convertQtde, which relies on target-unit rows coming first.
		return ordena(new ArrayList<>(hashUnme.values()), filter);
		
	}
	
	/**
	 * Key shape is "<unitId>-<date>". Both the unit id and the emission date must be non-null.
	 */
	private String getKeyUnmeData(PlanilhaDiariaFaturamentoValorView view){
		return view.getUnmeIdUnidadeMedida().toString() + "-" + view.getNoclDtEmissao().toString();
	}
	
	
	/**
	 * Totals across all dates for each unit id. ItncVlAcumulado here is the sum of
	 * ItncIdxVlFaturado. The new views carry only the id and name, with no date or unit code.
	 */
	private List<PlanilhaDiariaFaturamentoValorView> montaUnidades(PlanilhaDiariaFaturamentoFilter filter, List<PlanilhaDiariaFaturamentoValorView> result) {
		HashMap<Integer, PlanilhaDiariaFaturamentoValorView> unidades = new HashMap<>();
		for (PlanilhaDiariaFaturamentoValorView obj : result) {
			PlanilhaDiariaFaturamentoValorView planilhaNew = unidades.get(obj.getUnmeIdUnidadeMedida());
			if(planilhaNew == null){
				planilhaNew = new PlanilhaDiariaFaturamentoValorView();
				planilhaNew.setUnmeIdUnidadeMedida(obj.getUnmeIdUnidadeMedida());
				planilhaNew.setUnmeNmUnidadeMedida(obj.getUnmeNmUnidadeMedida());
				unidades.put(obj.getUnmeIdUnidadeMedida(), planilhaNew);
			}
			planilhaNew.setItncIdxVlItem(DecimalUtil.somar(2, planilhaNew.getItncIdxVlItem(), obj.getItncIdxVlItem()));
			planilhaNew.setItncIdxVlFrete(DecimalUtil.somar(2, planilhaNew.getItncIdxVlFrete(), obj.getItncIdxVlFrete()));
			planilhaNew.setItncIdxVlSeguro(DecimalUtil.somar(2, planilhaNew.getItncIdxVlSeguro(), obj.getItncIdxVlSeguro()));
			planilhaNew.setItncIdxVlDescontoAcrescimo(DecimalUtil.somar(2, planilhaNew.getItncIdxVlDescontoAcrescimo(), obj.getItncIdxVlDescontoAcrescimo()));
			planilhaNew.setItncQtItem(DecimalUtil.somar(3, planilhaNew.getItncQtItem(), obj.getItncQtItem()));
			planilhaNew.setItncQtItemGer(DecimalUtil.somar(3, planilhaNew.getItncQtItemGer(), obj.getItncQtItemGer()));
			planilhaNew.setItncVlAcumulado(DecimalUtil.somar(2, planilhaNew.getItncVlAcumulado(), obj.getItncIdxVlFaturado()));
			
		}
		return new ArrayList<>(unidades.values());
	}
	
	/**
	 * Looks up the ICMS and IPI sums once and attaches the first one whose date matches each
	 * unit-date bucket. It rebuilds the buckets into fresh views, then walks them in sorted order
	 * to fill the running and per-day figures.
	 */
	private List<PlanilhaDiariaFaturamentoValorView> montaValores(PlanilhaDiariaFaturamentoFilter filter, List<PlanilhaDiariaFaturamentoValorView> result, Integer totalDiasPercorridos) {
		List<PlanilhaDiariaFaturamentoDataImpostoView> valoresIcms = planilhaDiariaFaturamentoDao.searchPlanilhaDiariaFaturamentoImpostos(filter, filter.getImpostoIcms());
		List<PlanilhaDiariaFaturamentoDataImpostoView> valoresIpi = planilhaDiariaFaturamentoDao.searchPlanilhaDiariaFaturamentoImpostos(filter, filter.getImpostoIpi());
		HashMap<String, PlanilhaDiariaFaturamentoValorView> valores = new HashMap<>();
		for (PlanilhaDiariaFaturamentoValorView obj : result) {
			PlanilhaDiariaFaturamentoValorView planilhaNew = valores.get(getKeyUnmeData(obj));
			if(planilhaNew == null){
				planilhaNew = new PlanilhaDiariaFaturamentoValorView();
				planilhaNew.setNoclDtEmissao(obj.getNoclDtEmissao());
				planilhaNew.setUnmeIdUnidadeMedida(obj.getUnmeIdUnidadeMedida());
				planilhaNew.setUnmeCdUnidadeMedida(obj.getUnmeCdUnidadeMedida());
				planilhaNew.setUnmeNmUnidadeMedida(obj.getUnmeNmUnidadeMedida());
				planilhaNew.setItnaDmSomaQuantidade(obj.getItnaDmSomaQuantidade());
				
				for (PlanilhaDiariaFaturamentoDataImpostoView objIcms: valoresIcms) {
					if(obj.getNoclDtEmissao().isEqual(objIcms.getNoclDtEmissao())){
						planilhaNew.setSumInciIdxVlIcms(objIcms.getSumInciIdxVlImposto());
						break;
					}
				}
				
				for (PlanilhaDiariaFaturamentoDataImpostoView objIpi: valoresIpi) {
					if(obj.getNoclDtEmissao().isEqual(objIpi.getNoclDtEmissao())){
						planilhaNew.setSumInciIdxVlIpi(objIpi.getSumInciIdxVlImposto());
						break;
					}
				}
				
				valores.put(getKeyUnmeData(obj), planilhaNew);
				
			}
			planilhaNew.setItncIdxVlItem(DecimalUtil.somar(2, planilhaNew.getItncIdxVlItem(), obj.getItncIdxVlItem()));
			planilhaNew.setItncIdxVlFrete(DecimalUtil.somar(2, planilhaNew.getItncIdxVlFrete(), obj.getItncIdxVlFrete()));
			planilhaNew.setItncIdxVlSeguro(DecimalUtil.somar(2, planilhaNew.getItncIdxVlSeguro(), obj.getItncIdxVlSeguro()));
			planilhaNew.setItncIdxVlDescontoAcrescimo(DecimalUtil.somar(2, planilhaNew.getItncIdxVlDescontoAcrescimo(), obj.getItncIdxVlDescontoAcrescimo()));
			planilhaNew.setItncQtItem(DecimalUtil.somar(3, planilhaNew.getItncQtItem(), obj.getItncQtItem()));
			planilhaNew.setItncQtItemGer(DecimalUtil.somar(3, planilhaNew.getItncQtItemGer(), obj.getItncQtItemGer()));
			planilhaNew.setItncVlAcumulado(DecimalUtil.somar(2, planilhaNew.getItncVlAcumulado(), obj.getItncIdxVlFaturado()));
			
		}
		
		List<PlanilhaDiariaFaturamentoValorView> valoresOrdenados = new ArrayList<>(valores.values());
		// The sort is in place, so valoresOrdenados is sorted even though the return value is
		// discarded.
		ordena(valoresOrdenados, filter);
		Double qtAcumulado = 0d;
		Double vlAcumulado = 0d;
		Integer idUnidadeMedida = null;
		
		for (PlanilhaDiariaFaturamentoValorView planilhaFor : valoresOrdenados) {
			// With break "U", the accumulators restart from the row's own values whenever the unit
			// changes from the previous row; otherwise they run across every row.
			if("U".equals(filter.getDmQuebra()) && (idUnidadeMedida == null || !idUnidadeMedida.equals(planilhaFor.getUnmeIdUnidadeMedida()))){
				qtAcumulado = planilhaFor.getItncQtItem();
				vlAcumulado = planilhaFor.getItncIdxVlFaturado();
			}else{
				qtAcumulado = DecimalUtil.somar(3, qtAcumulado, planilhaFor.getItncQtItem());
				vlAcumulado = DecimalUtil.somar(2, vlAcumulado, planilhaFor.getItncIdxVlFaturado());
			}
			planilhaFor.setItncQtAcumulado(qtAcumulado);
			planilhaFor.setItncVlAcumulado(vlAcumulado);
			// Per-day figures divide the running totals by the day count; for example, an
			// accumulated quantity of 20 over 5 days gives 4.000. A day count of zero or less
			// gives 0.
			planilhaFor.setQtPorDia(totalDiasPercorridos > 0 ? DecimalUtil.dividir(planilhaFor.getItncQtAcumulado(), totalDiasPercorridos, 3).doubleValue() : 0);
			planilhaFor.setVlPorDia(totalDiasPercorridos > 0 ? DecimalUtil.dividir(planilhaFor.getItncVlAcumulado(), totalDiasPercorridos, 2).doubleValue() : 0);
			// Average price is accumulated value over accumulated quantity; for example, 500 over
			// 20 gives 25.000. It is 0 unless the quantity is positive.
			planilhaFor.setVlMedio(planilhaFor.getItncQtAcumulado() > 0 ? DecimalUtil.dividir(planilhaFor.getItncVlAcumulado(), planilhaFor.getItncQtAcumulado(), 3).doubleValue() : 0);
			idUnidadeMedida = planilhaFor.getUnmeIdUnidadeMedida();
		}
			
		
		// Checked after the loop; an empty list simply skips the loop and then throws here.
		if(CollectionsUtil.isEmpty(valoresOrdenados)){
			throw new BusinessRuleException("DADOS_NAO_ENCONTRADOS", true);
		}
		return valoresOrdenados;
	}
	
	
}
