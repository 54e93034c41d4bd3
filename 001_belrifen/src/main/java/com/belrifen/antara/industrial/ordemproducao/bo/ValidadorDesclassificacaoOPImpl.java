/*
 * Checks a DesclassificacaoOP before it is accepted: validate runs a fixed chain of checks that
 * each return normally or throw a business exception at the first broken rule. In order, these
 * cover the header's own state, the OP's opening and stop reason, the header OP against the OP of
 * each item's batch, and the presence of items. They then cover the header batch against the OP's
 * opening reloaded through dao, stock ownership of the locations, and where each volume's balance
 * lies. validarOP may also record data through alteracaoDadosSenhaUsuarioProgramaService before
 * the later checks run.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.exceptions.UnidadeMedidaDiferenteException;
import com.belrifen.antara.geral.service.AlteracaoDadosSenhaUsuarioProgramaService;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.ValidacaoLocalizacoesSaldoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class ValidadorDesclassificacaoOPImpl implements ValidadorDesclassificacaoOP {

	/**
	 * Used by validarBatch to reload the AberturaOP by id instead of trusting the instance held on
	 * the OP.
	 */
	@Resource
	protected DaoManager dao;

	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaService alteracaoDadosSenhaUsuarioProgramaService;

	/**
	 * Handed to each ValidacaoLocalizacoesSaldoVolume so it can look up where a volume's balance
	 * lies.
	 */
	@Resource
	private VolumeBatchDataDAO volumeBatchDataDAO;

	/**
	 * The result is always true: a failed check ends the call with an exception, never with false,
	 * and later checks rely on earlier ones having passed.
	 */
	public boolean validate(DesclassificacaoOP desclassificacaoOP) {
		validarDesclassificacaoOP(desclassificacaoOP);
		validarOP(desclassificacaoOP);
		verificarOPDoCabecalhoComOPDosItens(desclassificacaoOP);
		validarItensDesclassificados(desclassificacaoOP);
		validarBatch(desclassificacaoOP);
		validarTiposEstoquesOrigemEDestino(desclassificacaoOP);
		validaVolumesEstaoNoMesmoLocal(desclassificacaoOP);
		return true;
	}

	/**
	 * dmBeneficiamento "S" requires a TERCEIRO location and "N" requires a PROPRIO one, while any
	 * other value, null included, is not checked. For example, "S" with a PROPRIO location
	 * completes both messages with TERCEIRO and throws. The messages are started before the test
	 * and finished only in the branch that throws.
	 */
	private void validaTipoOrdemProducaoETipoEstoqueLocalizacao(TipoOrdemProducao tipoOrdemProducao, LocalizacaoEstoque localizacaoEstoque) {
		Message message = I18nMessage.create().
				concatI18n("PARA_OP_DE_TIPO_X_E_OBRIGATORIO_A_UTILIZACAO_DE_LOCALIZACAO_ESTOQUE_DO_TIPO_Y").with(tipoOrdemProducao.toFormattedString());
		Message detail = I18nMessage.create().concatI18n("LOCALIZACAO_X_DEVE_SER_TIPO_ESTOQUE_Y");

		String dmBeneficiamento = tipoOrdemProducao.getDmBeneficiamento();
		if ("S".equals(dmBeneficiamento) && !ProprioTerceiro.TERCEIRO.equals(localizacaoEstoque.getProprioTerceiro())) {
			message.withI18n("TERCEIRO");
			detail.with(localizacaoEstoque.toFormattedString()).withI18n("TERCEIRO");
			throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
		} else if ("N".equals(dmBeneficiamento) && !ProprioTerceiro.PROPRIO.equals(localizacaoEstoque.getProprioTerceiro())) {
			message.withI18n("PROPRIO");
			detail.with(localizacaoEstoque.toFormattedString()).withI18n("PROPRIO");
			throw new BusinessRuntimeInternationalizedDetailException(message.end(), detail.end());
		}
	}

	/**
	 * The header location's ownership is the reference, and each item that has its own location
	 * must match it, while items without a location are skipped. The OP-type rule on the header
	 * location is reached only when there is at least one item, and it is re-run with the same
	 * arguments for each item.
	 */
	private void validarTiposEstoquesOrigemEDestino(DesclassificacaoOP desclassificacaoOP) {
		ProprioTerceiro tipoEstoque = desclassificacaoOP.getLocalizacaoEstoque().getProprioTerceiro();
		if (CollectionUtils.isNotEmpty(desclassificacaoOP.getItensDesclassificacoesOP())) {
			for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {
				validaTipoOrdemProducaoETipoEstoqueLocalizacao(desclassificacaoOP.getOrdemProducao().getTipoOrdemProducao(), desclassificacaoOP.getLocalizacaoEstoque());

				if (itemDesclassificacaoOP.getLocalizacaoEstoque() != null && !itemDesclassificacaoOP.getLocalizacaoEstoque().getProprioTerceiro().equals(tipoEstoque)) {
					throw new BusinessRuleException("O_TIPO_DE_ESTOQUE_DA_LOCALIZACAO_ORIGEM_DIVERGE_DA_LOCALIZACAO_DESTINO_DOS_ITENS", true);
				}
			}
		}
	}

	/**
	 * Only items whose batch is an OrdemProducaoBatch are compared, so other batch kinds and items
	 * without a batch never fail here. Equality is decided by OrdemProducao.equals.
	 */
	protected void verificarOPDoCabecalhoComOPDosItens(DesclassificacaoOP desclassificacaoOP) {
		OrdemProducao opCabecalho = desclassificacaoOP.getOrdemProducao();

		for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {
			if (itemDesclassificacaoOP.possuiBatch() && itemDesclassificacaoOP.getBatch() instanceof OrdemProducaoBatch) {
				OrdemProducao opItem = ((OrdemProducaoBatch) itemDesclassificacaoOP.getBatch()).getOrdemProducao();
				if (!opItem.equals(opCabecalho)) {
					throw new BusinessRuleException("A_OP_DO_CABECALHO_DEVE_SER_A_MESMA_OP_DOS_ITENS", true);
				}
			}
		}

	}

	/**
	 * Throws when the summed quantity of the items is not exactly the header's desclassified
	 * quantity.
	 */
	protected void validarQuantidades(DesclassificacaoOP desclassificacaoOP) {
		double somaQtItens = desclassificacaoOP.calcularSomaQtItensDesclassificados();
		double qtDesclassificada = desclassificacaoOP.getQtDesclassificado();

		if (somaQtItens != qtDesclassificada) {
			throw new BusinessRuleException("SOMA_DE_PELES_DOS_ITENS_NAO_PODE_SER_DIFERENTES_DAS_CLASSIFICADAS", true);
		}
	}

	/**
	 * Each item's product unit must equal the unit of the product on the header's
	 * OrdemProducaoBatch. The first mismatch throws UnidadeMedidaDiferenteException instead of a
	 * plain BusinessRuleException.
	 */
	protected void validarUnidadeMedidaItens(DesclassificacaoOP desclassificacaoOP) {
		for (ItemDesclassificacaoOP itemDesclassificacao : desclassificacaoOP.getItensDesclassificacoesOP()) {
			if (!desclassificacaoOP.getOrdemProducaoBatch().getProduto().getUnidadeMedida().equals(itemDesclassificacao.getProduto().getUnidadeMedida())) {
				throw new UnidadeMedidaDiferenteException("A_UNIDADE_DOS_ITENS_DEVE_SER_IGUAIS", true);
			}

		}
	}

	/**
	 * A non-null id means the desclassification was already persisted, and that test comes first,
	 * so a persisted cancelled one reports the first message.
	 */
	protected void validarDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
		if (desclassificacaoOP.getIdDesclassificacaoOP() != null) {
			throw new BusinessRuleException("ESTA_DESCLASSIFICACAO_JA_FOI_EXECUTADA", true);
		} else if (NormalCancelado.CANCELADO.equals(desclassificacaoOP.getDmSituacao())) {
			throw new BusinessRuleException("CLASSIFICACOES_ESTORNADA_NAO_PODEM_SER_SALVAS", true);
		}
	}

	/**
	 * The OP must have an opening. A stop reason that blocks desclassification throws a message
	 * filled with its name and the operation label, while a non-blocking one is saved through the
	 * service. The method returns true or throws.
	 */
	protected boolean validarOP(DesclassificacaoOP desclassificacaoOP) {
		OrdemProducao ordemProducao = desclassificacaoOP.getOrdemProducao();

		if (!ordemProducao.possuiAberturaOP()) {
			throw new BusinessRuleException("A_OP_DEVE_ESTAR_ABERTA_PARA_SER_DESCLASSIFICADA", true);
		}

		if (ordemProducao.possuiMotivoParada()) {
			MotivoParada motivoParada = ordemProducao.getMotivoParada();
			if (motivoParada.bloqueiaDesclassificacao()) {
				String message = DefaultMessages.formatMessage(DefaultMessages.get("OP_POSSUI_MOTIVO_PARADA_X_QUE_NAO_PERMITE_Y"),
						new String[] { motivoParada.getNmMotivoParada(), DefaultMessages.get("DESCLASSIFICACAO_OP") });
				throw new BusinessRuleException(message);
			} else {
				alteracaoDadosSenhaUsuarioProgramaService.saveFromDesclassificacaoOPComMotivoParada(desclassificacaoOP);
			}
		}

		return true;
	}

	/**
	 * A null list and an empty list are both rejected with the same message.
	 */
	protected void validarItensDesclassificados(DesclassificacaoOP desclassificacaoOP) {
		if (desclassificacaoOP.getItensDesclassificacoesOP() == null || desclassificacaoOP.getItensDesclassificacoesOP().size() == 0) {
			throw new BusinessRuleException("A_DESCLASSIFICACAO_DEVE_POSSUIR_ITENS", true);
		}
	}

	/**
	 * Loads the AberturaOP by the opening's OP id and requires the header batch to equal the
	 * opening's batch. The message appends the expected batch in its formatted form.
	 */
	protected void validarBatch(DesclassificacaoOP desclassificacaoOP) {
		AberturaOP aberturaOP = dao.load(AberturaOP.class, desclassificacaoOP.getOrdemProducao().getAberturaOP().getIdOrdemProducao());
		if (!desclassificacaoOP.getOrdemProducaoBatch().equals(aberturaOP.getOrdemProducaoBatch())) {
			throw new BusinessRuleException(DefaultMessages.get("O_BATCH_ORIGEM_DO_ENCERRAMENTO_DEVE_SER").concat(" ")
					.concat(aberturaOP.getOrdemProducaoBatch().toFormattedString()));
		}
	}

	/**
	 * A VolumeBatch item's volume is flagged when its balance lies in several locations or in a
	 * location other than the item's. All flagged volumes are gathered first so that one exception
	 * lists them all.
	 */
	private void validaVolumesEstaoNoMesmoLocal(DesclassificacaoOP desclassificacaoOP) {
		List<Volume> volumesEmOutrosLocais = new ArrayList<Volume>();
		for (ItemDesclassificacaoOP item : desclassificacaoOP.getItensDesclassificacoesOP()) {
			if (item.getBatch() instanceof VolumeBatch) {
				Volume volume = ((VolumeBatch) item.getBatch()).getVolume();
				ValidacaoLocalizacoesSaldoVolume validaLocais = new ValidacaoLocalizacoesSaldoVolume(volume, volumeBatchDataDAO);
				if(validaLocais.isEmMultiplosLocais() || validaLocais.isEmOutroLocal(item.getLocalizacaoEstoque())){
					volumesEmOutrosLocais.add(volume);
				}
			}
		}
		if (!volumesEmOutrosLocais.isEmpty()) {
			List<String> volumesFormatados = new ArrayList<String>();
			for (Volume volume : volumesEmOutrosLocais) {
				volumesFormatados.add(volume.toFormatedString());
			}
			// The formatted volumes follow a newline, separated by ", ".
			throw new BusinessRuleException(I18nMessage.create().concatI18n("OS_SEGUINTES_VOLUMES_ESTAO_EM_MAIS_DE_UMA_LOCALIZACAO_ESTOQUE").concat("\n").concat(StringUtils.join(volumesFormatados, ", ")).end());
		}
	}

}
