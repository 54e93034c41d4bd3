/*
 * Handles accounting entry batches. Saving validates the batch, assigns the next entry number,
 * exports its pre-entries through PreLancamentoExporter and persists it. estornarCancelar
 * validates the cancellation and passes the DTO to
 * OrigemPreLancamentoFacade.deleteReverseCancelNullify. It then marks a freshly loaded copy of the
 * batch as cancelled or reversed. The remaining methods are DAO lookups.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.contabil.contabilidade.util.PreLancamentoExporter;
import com.belrifen.antara.contabil.contabilidade.validation.LoteLancamentoCancelValidationStack;
import com.belrifen.antara.contabil.contabilidade.validation.LoteLancamentoContabilSaveValidationStack;
import com.belrifen.antara.contabil.dao.LoteLancamentoContabilDAO;
import com.belrifen.antara.enums.CancelarEstornarDeletarAnular;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe de serviço.
 */
@AntaraService
public class LoteLancamentoContabilService {

	@Resource
	protected LoteLancamentoContabilDAO loteLancamentoContabilDAO;

	@Resource
	protected PreLancamentoExporter preLancamentoExporter;

	@Resource
	protected OrigemPreLancamentoFacade origemPreLancamentoFacade;

	@Resource(name = "antaraValidationServerHandler")
	protected AntaraValidationHandler antaraValidationHandler;

	public List<OrigemPreLancamento> buscaOrigensPreLancamentos(LoteLancamentoContabil loteLancamentoContabil) {
		return loteLancamentoContabilDAO.buscaOrigensPreLancamento(loteLancamentoContabil);
	}

	@AntaraTransactional
	public void save(LoteLancamentoContabil bean) {
		antaraValidationHandler.handleValidation(new LoteLancamentoContabilSaveValidationStack(bean));
		// The number comes from getNextNrLancamento on every save, whether or not the bean already
		// had one, and it is already set when the exporter runs.
		bean.setNroLancamento(loteLancamentoContabilDAO.getNextNrLancamento(bean));
		preLancamentoExporter.export(bean);
		loteLancamentoContabilDAO.save(bean);
	}

	public List<LoteLancamentoContabil> query(LoteLancamentoContabil bean) {
		return loteLancamentoContabilDAO.query(bean);
	}

	public LoteLancamentoContabil getLoteLancamentoContabilVinculado(OrigemPreLancamento origemPreLancamento) {
		return loteLancamentoContabilDAO.getLoteLancamentoContabilVinculado(origemPreLancamento);
	}

	public LoteLancamentoContabil load(Integer idLoteLancamentoContabil) {
		return loteLancamentoContabilDAO.load(idLoteLancamentoContabil);
	}

	@AntaraTransactional
	public void estornarCancelar(OrigemPreLancamentoDefinitionDTO<LoteLancamentoContabil> definitionDTO) {
		LoteLancamentoContabil loteLancamentoContabil = definitionDTO.getObject();
		antaraValidationHandler.handleValidation(new LoteLancamentoCancelValidationStack(loteLancamentoContabil));
		origemPreLancamentoFacade.deleteReverseCancelNullify(definitionDTO);
		// After the facade call the batch is reloaded by id, and the new situation is set on that
		// loaded copy rather than on the object inside the DTO.
		LoteLancamentoContabil loteLancamentoContabilLoad = load(loteLancamentoContabil.getIdLoteLancamentoContabil());
		loteLancamentoContabilLoad.setSituacao(defineSituacao(definitionDTO.getTipoCancelamento()));
		loteLancamentoContabilDAO.save(loteLancamentoContabilLoad);
	}

	private NormalCanceladoEstornado defineSituacao(CancelarEstornarDeletarAnular tipoCancelamento) {
		// CANCELAR maps to CANCELADO and ESTORNAR to ESTORNADO. Any other type throws a
		// BusinessRuleException, which happens only after the facade has already processed the
		// origin within this transactional call.
		if (tipoCancelamento == CancelarEstornarDeletarAnular.CANCELAR) {
			return NormalCanceladoEstornado.CANCELADO;
		} else if (tipoCancelamento == CancelarEstornarDeletarAnular.ESTORNAR) {
			return NormalCanceladoEstornado.ESTORNADO;
		} else {
			throw new BusinessRuleException("ORIGEM_PRE_LANCAMENTO_NAO_PODE_SER_EXCLUIDA");
		}
	}
}
