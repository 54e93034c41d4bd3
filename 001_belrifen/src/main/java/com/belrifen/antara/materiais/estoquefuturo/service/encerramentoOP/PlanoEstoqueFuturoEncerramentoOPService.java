/*
 * Keeps future stock plans in step with OP closings. On closing, each closed item lowers the OP's
 * opening plans by its share of the OP quantity, then adds closing plans. Those plans come either
 * from the nomenclator rules, when the order type changes the expected product, or from the
 * opening plans. Cancellation deletes the closing plans and adds each item's share back to the
 * opening plans. Opening and closing plans are told apart by their origin field and must be in
 * NORMAL situation to be found.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.encerramentoOP;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.builders.PlanoEstoqueFuturoBuilderEncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.dao.PlanoEstoqueFuturoDAO;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoEstoqueFuturoEncerramentoOPService extends AbstractPlanoEstoqueFuturoEncerramentoOPService {

	@Resource
	protected PlanoEstoqueFuturoBuilderEncerramentoOP planoEstoqueFuturoBuilder;
	
	@Resource(name="planoEstoqueFuturoDAOImpl")
	private PlanoEstoqueFuturoDAO planoEstoqueFuturoDAO;
	
	@Resource
	private ParametroEstoqueFuturoService parametroEstoqueFuturoService;
	
	
	@Override
	public void geraPlanoEstoqueFuturo(final EncerramentoOP encerramentoOP) {
		
		// Opening plans are loaded once, before the loop, and every item updates the same
		// instances, so each item's reduction builds on the quantities left by the previous one.
		List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = buscaPlanoEstoqueFuturoAberturaOP(encerramentoOP);
		
		ParametroEstoqueFuturo parametroEstoqueFuturo 
		= this.parametroEstoqueFuturoService.getParametroEstoqueFuturo(encerramentoOP.getOrdemProducao().getEmpresa());

		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()){
			// update plano estoque futuro da abertura OP
			updatePlanosAberturaOP(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, false);
			
			// insert PlanosEncerramentosOPs pelas regras do Nomenclator
			if (parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getTipoOrdemProducao())){
				// Nomenclator plans are built from the item and parameters alone, so they are
				// created even when the OP has no opening plans.
				insertPlanosEncerramentoOPByNomenclator(itemEncerramentoOP, parametroEstoqueFuturo); 
			} else if ((!parametroEstoqueFuturo.hasEstadoPeleControle(itemEncerramentoOP.getProduto().getEstadoPele()))) {							
					// Products whose estado pele is controlled by the parameters get only the
					// opening-plan reduction and no closing plan.
					insertPlanosEncerramentoOPByAberturaOP(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, parametroEstoqueFuturo);
			}
		}
	}

	/**
	 * Gera o plano de estoque futuro de um unico item de encerramento
	 * @param itemEncerramentoOP
	 */
	public void geraPlanoEstoqueFuturoProgramaAlteraProjecao(final ItemEncerramentoOP itemEncerramentoOP){	
		// Runs the same steps as geraPlanoEstoqueFuturo for a single item, loading the opening
		// plans from the item's own closing.
		List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = buscaPlanoEstoqueFuturoAberturaOP(itemEncerramentoOP.getEncerramentoOP());
		
		ParametroEstoqueFuturo parametroEstoqueFuturo 
				= this.parametroEstoqueFuturoService.getParametroEstoqueFuturo(itemEncerramentoOP.getEncerramentoOP()
						.getOrdemProducao().getEmpresa());

		// update plano estoque futuro da abertura OP
		updatePlanosAberturaOP(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, false);
		
		boolean operacaoAlteraNomenclator 
			= parametroEstoqueFuturo.isTipoOpAlteraProdutoEsperado(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao()
					.getTipoOrdemProducao());
		
		// insert PlanosEncerramentosOPs pelas regras do Nomenclator
		if (operacaoAlteraNomenclator){
			insertPlanosEncerramentoOPByNomenclator(itemEncerramentoOP, parametroEstoqueFuturo);
		} else {
			if  ((!parametroEstoqueFuturo.hasEstadoPeleControle(itemEncerramentoOP.getProduto().getEstadoPele()))) {							
				insertPlanosEncerramentoOPByAberturaOP(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, parametroEstoqueFuturo);
			}
		}
	}
	
	private void insertPlanosEncerramentoOPByAberturaOP(final ItemEncerramentoOP itemEncerramentoOP, 
			final List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP, final ParametroEstoqueFuturo parametroEstoqueFuturo) {

		// The builder derives these plans from the opening plans, so an OP without opening plans
		// yields no closing plans here.
		if (CollectionsUtil.isNotEmpty(planosEstoquesFuturosAberturaOP)) { 
			List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoBuilder
					.buildPlanoEstoqueFuturo(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, parametroEstoqueFuturo);
			for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos){
				planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
			}
		}
	}
	
	private void insertPlanosEncerramentoOPByNomenclator(final ItemEncerramentoOP itemEncerramentoOP, 
			final ParametroEstoqueFuturo parametroEstoqueFuturo) {
		List<PlanoEstoqueFuturo> planosEstoqueFuturos = planoEstoqueFuturoBuilder.buildPlanoEstoqueFuturo(itemEncerramentoOP, 
				parametroEstoqueFuturo);
		for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoqueFuturos){
			planoEstoqueFuturoDAO.saveOrUpdate(planoEstoqueFuturo);
		}
	}
	
	
	private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoAberturaOP(final EncerramentoOP encerramentoOP) {
		PlanoEstoqueFuturo planoEstoqueFuturoExpediente = new PlanoEstoqueFuturo();
		// Example plan for query-by-example: opening-origin, NORMAL plans of this closing's OP.
		planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ABERTURA_OP);
		planoEstoqueFuturoExpediente.setOrdemProducao(encerramentoOP.getOrdemProducao());
		planoEstoqueFuturoExpediente.setDmSituacao(NormalCancelado.NORMAL);
		List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = planoEstoqueFuturoDAO.queryByExample(planoEstoqueFuturoExpediente);
		return planosEstoquesFuturosAberturaOP;
	}

	
	
	/**
	 *  atualiza plano estoque futuro da abertura OP
	 */
	private void updatePlanosAberturaOP(final ItemEncerramentoOP itemEncerramentoOP, 
			final List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP, final boolean isCancelamento) {
		
		if (CollectionsUtil.isNotEmpty(planosEstoquesFuturosAberturaOP)){
			
			// Worked example: item quantity 50 on an OP of 200 gives 5000 / 20000 = 0.25. With an
			// original of 400 and a current of 400, the plan's current quantity becomes -100 + 400
			// = 300. Rounding is to six decimals.
			Double peEncerrado = 
					DecimalUtil.dividir(
							DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidade(), 100, 6),
							(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getQtPrincipal() * 100), 6);
			
			// nao pode alterar mais do que 100% da ordem de produçao
			if (peEncerrado > 1){
				// An item of 250 on an OP of 200 gives 1.25, which is capped to 1, so at most the
				// whole original is removed.
				peEncerrado = 1D;
			}
			
			if (!isCancelamento) {
				// On closing, the closed share is subtracted: 0.25 closed removes 0.25 of the
				// original quantity from the current one.
				peEncerrado = -peEncerrado;
			}
			
			for (PlanoEstoqueFuturo planoaAberturaOP : planosEstoquesFuturosAberturaOP) {
				// The share is based on the original quantity, not the current one, so several
				// items do not compound; each item's share accumulates on the current quantity.
				Double qtPrincipal = DecimalUtil.multiplicar(planoaAberturaOP.getQtPrincipalOriginal(), peEncerrado);
				Double qtGerencial = DecimalUtil.multiplicar(planoaAberturaOP.getQtGerencialOriginal(), peEncerrado);

				// Closing removes the closed share from the current quantity; cancellation adds
				// it back, the reverse of the reduction.
				qtPrincipal = DecimalUtil.somar(qtPrincipal, planoaAberturaOP.getQtPrincipal());
				qtGerencial = DecimalUtil.somar(qtGerencial, planoaAberturaOP.getQtGerencial());
				planoaAberturaOP.setQtGerencial(qtGerencial);
				planoaAberturaOP.setQtPrincipal(qtPrincipal);

				// A total closing zeroes the current quantities after the share is applied,
				// whatever the share; cancellation never zeroes.
				if ((itemEncerramentoOP.getEncerramentoOP().isEncerramentoTotal()) && (!isCancelamento)) {
					planoaAberturaOP.setQtGerencial(0D);
					planoaAberturaOP.setQtPrincipal(0D);
				}
				
				// Each opening plan is saved once per item, so with several items the same plan is
				// written several times.
				planoEstoqueFuturoDAO.saveOrUpdate(planoaAberturaOP);
			}
		}
	}

	
	@Override
	public void cancelaPlanoEstoqueFuturo(final EncerramentoOP encerramentoOP) {
		// Opening plans are read before the closing plans are deleted; their origins differ, so
		// the deletion does not touch this list.
		List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP = buscaPlanoEstoqueFuturoAberturaOP(encerramentoOP);
		deletePlanosEncerramentos(encerramentoOP);
		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()){
			if (CollectionsUtil.isNotEmpty(planosEstoquesFuturosAberturaOP)){
				updatePlanosAberturaOP(itemEncerramentoOP, planosEstoquesFuturosAberturaOP, true);
			}
		}
	}


	/**
	 * Removes every NORMAL closing-origin plan of the OP, not only those from this closing's
	 * items.
	 */
	private void deletePlanosEncerramentos(final EncerramentoOP encerramentoOP) {
		List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentos = buscaPlanoEstoqueFuturoEncerramentoOP(encerramentoOP);
		for (PlanoEstoqueFuturo planoEstoqueFuturo : planosEstoquesFuturosEncerramentos){
			planoEstoqueFuturoDAO.delete(planoEstoqueFuturo);
		}
	}


	private List<PlanoEstoqueFuturo> buscaPlanoEstoqueFuturoEncerramentoOP(final EncerramentoOP encerramentoOP) {
		PlanoEstoqueFuturo planoEstoqueFuturoExpediente = new PlanoEstoqueFuturo();
		planoEstoqueFuturoExpediente.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
		planoEstoqueFuturoExpediente.setOrdemProducao(encerramentoOP.getOrdemProducao());
		planoEstoqueFuturoExpediente.setDmSituacao(NormalCancelado.NORMAL);
		List<PlanoEstoqueFuturo> planosEstoquesFuturosEncerramentoOP = planoEstoqueFuturoDAO.queryByExample(planoEstoqueFuturoExpediente);
		return planosEstoquesFuturosEncerramentoOP;
	}


	/**
	 * Both overrides have empty bodies, so calls to them leave every plan unchanged.
	 */
	@Override
	public void baixaPlanoEstoqueFuturo(final Object... params) {
	}

	@Override
	public void baixaPlanoEstoqueFuturoTotal(final EncerramentoOP geradorDePlanoEstoqueFuturo) {
	}
}
