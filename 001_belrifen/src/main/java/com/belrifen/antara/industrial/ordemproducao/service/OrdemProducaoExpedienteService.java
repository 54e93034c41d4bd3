/*
 * Builds the production-order dispatch report rows for a filter. The DAO supplies base views, and
 * rows sharing an order label and opening date collapse into one map entry. Each entry then gets
 * its traceability lots, shipped net weight, package area, balance weight, drum weight and
 * finishing weight from further DAO lookups. The managerial quantity is converted once into the
 * company's P2 unit and feeds the balance calculation, so it must be set before buildKgSaldo runs.
 * The merged rows are finally sorted by animal base, opening date and order label.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.OrdemProducaoExpedienteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteView;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class OrdemProducaoExpedienteService {
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	
	@Resource
	private OrdemProducaoExpedienteDAO ordemProducaoExpedienteDAO;
	
	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	
	public List<OrdemProducaoExpedienteView> buildListReportOrdemProducaoExpediente(OrdemProducaoExpedienteFilter filter) {
		// Read for each report and passed along, not kept on the shared service, so reports run at
		// the same time for different companies each use their own company's P2 unit.
		ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getBasico(filter.getEmpresa());
		// Keyed by order label concatenated with opening date; the map both merges repeats and
		// supplies the final rows, so the DAO's row order is lost.
		Map<String,OrdemProducaoExpedienteView> hash = new HashMap<String, OrdemProducaoExpedienteView>();
		
		List<OrdemProducaoExpedienteView> result = ordemProducaoExpedienteDAO.getOrdemProducaoExpedienteView(filter);
		
		for(OrdemProducaoExpedienteView view : result){
			// A repeated key reuses the view already stored, so its totals, except the already
			// converted quantity, are recalculated on that object and it is put back under the same key.
			if(hash.get(view.getToStringOP()+view.getDtAbertura()) != null){
				view = hash.get(view.getToStringOP()+view.getDtAbertura());
			}else{
				// Only the first view for a key is converted; a P2 unit missing from the company
				// parameters throws here, so an empty DAO result never reaches that check.
				view.setQtGerencial(buildQtGerencial(view, parametroIndustrial));
			}
			view.setRastreabilidades(buildRastreabilidades(view.getIdOrdemProducao()));
			view.setKgExpedicao(buildKgExpedicao(view.getIdOrdemProducao()));
			view.setQtPacote(buildQtPacote(view.getIdOrdemProducao(),filter));
			// Uses the lots loaded just above and the converted quantity, so it must follow both.
			view.setKgSaldo(buildKgSaldo(view.getRastreabilidades(),view.getQtGerencial()));
			view.setKgFulao(buildKgFulao(view.getIdOrdemProducao()));
			view.setKgAcabamento(buildKgAcabamento(view.getIdOrdemProducao()));
			// For a reused view this replaces the entry with itself; for a new key it is what adds
			// the row to the report.
			hash.put(view.getToStringOP()+view.getDtAbertura(), view);
		}
		
		return orderList(hash.values());
	}

	private List<OrdemProducaoExpedienteView>  orderList(Collection<OrdemProducaoExpedienteView> result) {
		List<OrdemProducaoExpedienteView> newList = new ArrayList<OrdemProducaoExpedienteView>(result);
		Collections.sort(newList, new Comparator<OrdemProducaoExpedienteView>() {
			@Override
			public int compare(OrdemProducaoExpedienteView o1, OrdemProducaoExpedienteView o2) {
				// Ascending by animal base name, then opening date, then order label, each by its
				// natural ordering.
				if(o1.getNmAnimalBase().equals(o2.getNmAnimalBase())){
					if(o1.getDtAbertura().equals(o2.getDtAbertura())){
						return o1.getToStringOP().compareTo(o2.getToStringOP());
					}else{
						return o1.getDtAbertura().compareTo(o2.getDtAbertura());
					}
				}else{
					return o1.getNmAnimalBase().compareTo(o2.getNmAnimalBase());
				}
			}
		});
		return newList;
	}
	
	private List<BatchRastreabilidade> buildRastreabilidades(Integer idOrdemProducao) {
		return ordemProducaoExpedienteDAO.getRastreabilidades(idOrdemProducao);
	}

	/**
	 * For each lot, multiplies the managerial quantity by the lot's percentage and by the lot
	 * weight divided by its qtPesQuadrados, then divides the sum by 100 to undo the percentage;
	 * intermediate steps keep five decimals and the result two. Example: quantity 200, percentage
	 * 50, lot weight 300 over qtPesQuadrados 150 give 200*50=10000, 300/150=2, 10000*2=20000, then
	 * 20000/100=200.00. An empty lot list gives 0.0.
	 */
	private Double buildKgSaldo(List<BatchRastreabilidade> list, Double qtGerencial) {
		Double qtSaldo = 0.0;
		for(BatchRastreabilidade rastreabilidade : list){
			double qtRastreabilidade = DecimalUtil.multiplicar(qtGerencial, rastreabilidade.getPeLoteExpediente(), 5);
			double kgPorPesQuadrados = DecimalUtil.dividir(rastreabilidade.getLoteExpediente().getQtPeso(),rastreabilidade.getLoteExpediente().getQtPesQuadrados(), 5);
			qtSaldo = DecimalUtil.somar(qtSaldo, DecimalUtil.multiplicar(qtRastreabilidade, kgPorPesQuadrados, 5), 5);
		}
		return DecimalUtil.dividir(qtSaldo, 100.0d, 2);
	}

	/**
	 * Same summation as buildKgExpedicao but over qtPesQuadrados, and through the DAO overload
	 * that also applies the report filter.
	 */
	private Double buildQtPacote(Integer idOrdemProducao, OrdemProducaoExpedienteFilter filter) {
		Double qtPacote = 0d;
		List<MedicaoPacote> medicaoPacotes = ordemProducaoExpedienteDAO.getMedicoesPacotes(idOrdemProducao,filter);
		for(MedicaoPacote medicaoPacote : medicaoPacotes){
			qtPacote = DecimalUtil.somar(qtPacote, medicaoPacote.getQtPesQuadrados(), 2);
		}
		return qtPacote;
	}

	/**
	 * Net weight of all package measurements for the order with no report filter applied, rounded
	 * to two decimals at each addition.
	 */
	private Double buildKgExpedicao(Integer idOrdemProducao) {
		Double kgExpedicao = 0d;
		List<MedicaoPacote> medicaoPacotes = ordemProducaoExpedienteDAO.getMedicoesPacotes(idOrdemProducao);
		for(MedicaoPacote medicaoPacote : medicaoPacotes){
			kgExpedicao = DecimalUtil.somar(kgExpedicao, medicaoPacote.getQtPesoLiquido(), 2);
		}
		return kgExpedicao;
	}


	/**
	 * Keeps the quantity as is when the view's unit is already P2, converts it when a conversion
	 * factor to P2 exists, and otherwise yields 0, so such orders contribute no balance weight.
	 */
	private Double buildQtGerencial(OrdemProducaoExpedienteView view, ParametroIndustrial parametroIndustrial) {
		Double qtGerencial = 0d;
		if(unidadeMedidaIsP2(view.getIdUnidadeMedida(), parametroIndustrial)){
			qtGerencial = view.getQtGerencial();
		}else if(fatorConversaoBO.existeFatorConversao(view.getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida())){
			qtGerencial = fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida(), view.getQtGerencial());
		}
		return qtGerencial;
	}
	
	/**
	 * Plain double addition, without the rounding used by the other totals; an order with no
	 * weighings gives 0.
	 */
	private Double buildKgFulao(Integer idOrdemProducao) {
		double qtFulao = 0d;
		List<PesagemItem> pesagensItens = ordemProducaoExpedienteDAO.getPesagensItens(idOrdemProducao);
		for(PesagemItem item : pesagensItens){
			qtFulao += item.getQtItem();
		}
		return qtFulao;
	}
	
	private Double buildKgAcabamento(Integer idOrdemProducao) {
		double qtAcabamento = 0d;
		List<MisturaFormula> misturasFormulas = ordemProducaoExpedienteDAO.getMisturasFormulas(idOrdemProducao);
		for(MisturaFormula mistura : misturasFormulas){
			qtAcabamento += mistura.getQtMistura();
		}
		return qtAcabamento;
	}
	
	private boolean unidadeMedidaIsP2(Integer idUnidadeMedidaGerencial, ParametroIndustrial parametroIndustrial) {
		if(parametroIndustrial.getUnidadeMedidaP2() != null){
			return parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida().intValue() == idUnidadeMedidaGerencial.intValue();
		}else{
			throw new BusinessRuleException("CADASTRO_PARAMETRO_INDUSTRIAL_DEVE_SER_PREENCHIDO",true);
		}
	}

}
