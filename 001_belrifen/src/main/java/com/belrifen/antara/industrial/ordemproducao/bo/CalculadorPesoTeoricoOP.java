package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.TipoCalculoPesoTeoricoOP;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.FatorCorrecao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

/**
 * Calculador do peso teorico da OrdemProducao
 */
@AntaraService
public class CalculadorPesoTeoricoOP {

	@Resource
	protected FatorCorrecaoBO fatorCorrecaoBO;

	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Dado uma ordem de producao, verifica a fase e o tipo de calculo
	 * e calcula o peso teórico conforme o padrão.
	 *
	 * @param ordem the ordem
	 * @return ordemProducao - com os pesos preenchidos.
	 */
	public OrdemProducao calculaPesoTeorico(OrdemProducao ordem) throws AntaraException {
		return calculaPesoTeorico(ordem, false);
	}


	/**
	 * Dado uma ordem de producao, verifica a fase e o tipo de calculo
	 * e calcula o peso teórico conforme o padrão.
	 *
	 * @param ordemProducao the ordem producao
	 * @param recalcular - recalcular caso for uma OP Aberta
	 * @return ordemProducao - com os pesos preenchidos.
	 * @throws AntaraException
	 */
	public OrdemProducao calculaPesoTeorico(OrdemProducao ordemProducao, boolean recalcular)
			throws AntaraException {

		// Inicializando em ZERO
		if (ordemProducao.getVlPesoTeoricoRebaixe() == null) {
			// Defaults every weight to zero so a phase or calculation type that computes nothing
			// still leaves no nulls.
			ordemProducao.setVlPesoTeoricoRebaixe(0.0);
		}

		if (ordemProducao.getVlPesoTeoricoTripa() == null) {
			ordemProducao.setVlPesoTeoricoTripa(0.0);
		}

		if (ordemProducao.getVlPesoTeoricoSemi() == null) {
			ordemProducao.setVlPesoTeoricoSemi(0.0);
		}

		if (ordemProducao.getVlPesoTeoricoFinal() == null) {
			ordemProducao.setVlPesoTeoricoFinal(0.0);
		}

		// Phase "1" uses the correction factor; phases "2" and "3" depend on the OP type's
		// calculation; any other phase keeps the existing or zero values.
		if ("1".equals(ordemProducao.getDmTipoFaseOp())) {

			calcularPesoTeoricoOPFase1(ordemProducao);

		} else if ("2".equals(ordemProducao.getDmTipoFaseOp()) || "3".equals(ordemProducao.getDmTipoFaseOp())) {

			if (TipoCalculoPesoTeoricoOP.TAMANHO_ANIMAL_BASE == ordemProducao.getTipoOrdemProducao().getTipoCalculoPesoTeoricoOP()) {

				calcularPesoTeoricoOPFase23PorTamanhoAnimalBaseDoPedido(ordemProducao);

			} else if (TipoCalculoPesoTeoricoOP.FICHA_TECNICA == ordemProducao.getTipoOrdemProducao().getTipoCalculoPesoTeoricoOP()) {

				calcularPesoTeoricoOPFase23PorFichaTecnica(ordemProducao, recalcular);

			}

		}

		return ordemProducao;
	}

	/**
	 * Calcular peso Teorico da OrdemProducao Fase 1
	 *
	 * @param ordemProducao the ordem producao
	 */
	private void calcularPesoTeoricoOPFase1(OrdemProducao ordemProducao) {

		if (ordemProducao.getItemGrupoTamPrima() == null)
			return;

		// Pietagem is the raw-material group factor; a null value here would fail on unboxing in
		// the comparison below.
		Double pietagem = ordemProducao.getItemGrupoTamPrima().getVlFator();

		if (pietagem <= 0)
			return;

		// The factor is looked up by company, parent characteristic of the base animal and
		// pietagem; if none is found the weights are left unchanged.
		FatorCorrecao fatorCorrecao = this.fatorCorrecaoBO.get(ordemProducao.getEmpresa(), ordemProducao.getAnimalBase().getDetalheCaracteristicaPai(), pietagem);

		if (fatorCorrecao == null)
			return;

		// Peso Rebaixado (Couro Verde ou Wet Blue)

		Double vlFatorCorrecaoRebaixe = fatorCorrecao.getVlFatorCorrecao();

		if (vlFatorCorrecaoRebaixe == null)
			vlFatorCorrecaoRebaixe = 0.0;

		// e.g. factor 1.5 x 200 units = 300.000, rounded to 3 decimals.
		Double vlPesoTeoricoRebaixe = DecimalUtil.multiplicar(vlFatorCorrecaoRebaixe, ordemProducao.getQtPrincipal(), 3);

		ordemProducao.setVlPesoTeoricoRebaixe(vlPesoTeoricoRebaixe);

		// Peso da Tripa

		Double vlFatorCorrecaoTripa = fatorCorrecao.getVlFatorCorrecaoTripa();

		if (vlFatorCorrecaoTripa == null)
			vlFatorCorrecaoTripa = 0.0;

		Double vlPesoTeoricoTripa = DecimalUtil.multiplicar(vlFatorCorrecaoTripa, ordemProducao.getQtPrincipal(), 3);

		ordemProducao.setVlPesoTeoricoTripa(vlPesoTeoricoTripa);

		// Outros pesos

		ordemProducao.setVlPesoTeoricoSemi(0.0);
		// Phase 1 only has rebaixe and tripa weights, so semi and final are forced to zero even if
		// they held values.
		ordemProducao.setVlPesoTeoricoFinal(0.0);
	}

	/**
	 * Calcular peso Teorico da OrdemProducao Fase 2 e 3 Baseado no Tamanho do Animal do Pedido
	 *
	 * @param ordemProducao the ordem producao
	 */
	private void calcularPesoTeoricoOPFase23PorTamanhoAnimalBaseDoPedido(OrdemProducao ordemProducao) {

		// Somente para Pré OP
		if (!ordemProducao.isPreOP())
			return;

		if (CollectionsUtil.isEmpty(ordemProducao.getPedidosOp()))
			return;

		// Only the first order linked to the OP sets the animal size; further orders are ignored.
		PedidoOp pedidoOp = ordemProducao.getPedidosOp().get(0);

		TamanhoAnimalBase tamanhoAnimalBase = pedidoOp.getRoteiroItemPedido().getTamanhoAnimalBase();

		if (tamanhoAnimalBase == null)
			return;

		// e.g. 2.5 kg per unit x 400 units = 1000.000.
		Double vlPesoTeoricoRebaixe = DecimalUtil.multiplicar(tamanhoAnimalBase.getNrFatorKg(), ordemProducao.getQtPrincipal(), 3);

		ordemProducao.setVlPesoTeoricoRebaixe(vlPesoTeoricoRebaixe);

		// Outros pesos
		ordemProducao.setVlPesoTeoricoTripa(0.0);
		ordemProducao.setVlPesoTeoricoSemi(0.0);
		// Only the rebaixe weight comes from the animal size; the others are cleared.
		ordemProducao.setVlPesoTeoricoFinal(0.0);
	}

	/**
	 * Calcular peso Teorico da OrdemProducao Fase 2 e 3 Baseado na FichaTecnica
	 *
	 * @param ordemProducao the ordem producao
	 */
	private void calcularPesoTeoricoOPFase23PorFichaTecnica(OrdemProducao ordemProducao, boolean recalcular) {

		// Pré OP ou Se OP tiver Aberta e recalcular OK
		if (!ordemProducao.isPreOP() && !ordemProducao.isAberta())
			return;

		// Se OP Aberta e Recalcular Não Executar
		if (ordemProducao.isAberta() && !recalcular)
			return;

		// Runs for a pre-OP always, and for an open OP only when recalcular is true; any other
		// state keeps the current weights.
		FtEspessuraItem ftEspessuraItem = ordemProducao.getFtEspessuraItem();

		if (ftEspessuraItem == null)
			return;

		// FIXME [PESO TEÓRICO] Confirmar se esta validação está correta
		if (ftEspessuraItem.getUnidadePesoTeorico() == null || ftEspessuraItem.getUnidadePesoTeoricoSemi() == null
				|| ftEspessuraItem.getUnidadePesoTeoricoFinal() == null) {
			// All three units must be set before any weight is written, so a missing unit leaves
			// the OP unchanged and raises a translated error.
			final boolean traduzirMensagem = true;
			throw new BusinessRuleException("UNIDADE_MEDIDA_PESO_TEORICO_DA_FICHA_TECNICA_DEVE_ESTAR_PREENCHIDO", traduzirMensagem);
		}

		Double vlPesoTeoricoRebaixe = ftEspessuraItem.getVlPesoTeorico() == null ? 0.0 : ftEspessuraItem.getVlPesoTeorico().doubleValue();

		// Converts the per-unit weight from the technical sheet unit to the OP's management unit
		// before scaling by quantity.
		vlPesoTeoricoRebaixe = this.fatorConversaoBO.converteValor(ordemProducao.getUnidadeMedidaGer(), ftEspessuraItem.getUnidadePesoTeorico(),
				vlPesoTeoricoRebaixe);

		// Here the first argument is the scale: 3 decimals, giving qtGerencial x converted weight,
		// e.g. 100 x 0.8 = 80.000.
		vlPesoTeoricoRebaixe = DecimalUtil.multiplicar(3, ordemProducao.getQtGerencial(), vlPesoTeoricoRebaixe);

		ordemProducao.setVlPesoTeoricoRebaixe(vlPesoTeoricoRebaixe);

		Double vlPesoTeoricoSemi = ftEspessuraItem.getVlPesoTeoricoSemi() == null ? 0.0 : ftEspessuraItem.getVlPesoTeoricoSemi().doubleValue();

		vlPesoTeoricoSemi = this.fatorConversaoBO.converteValor(ordemProducao.getUnidadeMedidaGer(), ftEspessuraItem.getUnidadePesoTeoricoSemi(),
				vlPesoTeoricoSemi);

		vlPesoTeoricoSemi = DecimalUtil.multiplicar(3, ordemProducao.getQtGerencial(), vlPesoTeoricoSemi);

		ordemProducao.setVlPesoTeoricoSemi(vlPesoTeoricoSemi);

		Double vlPesoTeoricoFinal = ftEspessuraItem.getVlPesoTeoricoFinal() == null ? 0.0 : ftEspessuraItem.getVlPesoTeoricoFinal().doubleValue();

		vlPesoTeoricoFinal = this.fatorConversaoBO.converteValor(ordemProducao.getUnidadeMedidaGer(), ftEspessuraItem.getUnidadePesoTeoricoFinal(),
				vlPesoTeoricoFinal);

		vlPesoTeoricoFinal = DecimalUtil.multiplicar(3, ordemProducao.getQtGerencial(), vlPesoTeoricoFinal);

		ordemProducao.setVlPesoTeoricoFinal(vlPesoTeoricoFinal);

		// Tripa applies only to phase 1, so it is cleared in this calculation.
		ordemProducao.setVlPesoTeoricoTripa(0.0);
	}

}
