/*
 * Checks that an AberturaOP whose order type is costed as PRE_DETERMINADO_FORNECEDOR draws all its
 * batches from exactly one supplier. validate gets each item's batch suppliers through BatchDAO
 * and merges them into one set. If the set does not hold exactly one supplier, it adds a
 * translated error to the result that lists every batch with its suppliers. Order types costed any
 * other way pass without any DAO call.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.custo.TipoCustoTipoOrdemProducao;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Tipos de Preços Pré-Determinados não podem ter Ordem de Produção com múltiplos Fornecedores
 */
public class AberturaOPTipoPrecoPreDeterminadoValidation implements AntaraValidator {

	
	private final AberturaOP aberturaOP;
	
	@Resource(name = "batchDAOImpl")
	protected BatchDAO batchDAO;
	
	
	/**
	 * Keeps the opening to check; batchDAO must also be set by resource injection before validate
	 * runs.
	 */
	public AberturaOPTipoPrecoPreDeterminadoValidation(AberturaOP aberturaOP) {
		this.aberturaOP = aberturaOP;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		
		TipoOrdemProducao tipoOrdemProducao = aberturaOP.getOrdemProducao().getTipoOrdemProducao();
		if (TipoCustoTipoOrdemProducao.PRE_DETERMINADO_FORNECEDOR != tipoOrdemProducao.getTipoCustoTipoOrdemProducao()) {
			return;
		}
		
		Map<Batch, Set<Pessoa>> fornecedoresPorBatch = getFornecedoresPorBatch();
		// Merging into a set counts a supplier shared by several batches only once, so two batches
		// from the same supplier still pass.
		Set<Pessoa> fornecedores = fornecedoresPorBatch.values().stream()
			.flatMap(s -> s.stream())
			.map(p -> p)
			.collect(Collectors.toSet());
		
		//existe apenas um fornecedor
		if (fornecedores.size() == 1) {
			// Zero suppliers fails as well, for example when no item has a batch, because only a
			// size of exactly one returns here.
			return;
		}
		
		//mais de um fornecedor. Montar mensagem de erro com detalhes dos fornecedores retornados
		StringBuilder fornecedoresPorBatchAsString = new StringBuilder();
		// The batches come out in HashMap order, so the order of the listed lines is not fixed.
		for (Batch batch : fornecedoresPorBatch.keySet()) {
			fornecedoresPorBatchAsString
				.append("\n").append(batch.toFormattedString()).append(": ")
				.append(fornecedoresPorBatch.get(batch).stream()
					.map(f -> f.toFormattedString())
					.collect(Collectors.joining(", ")));
		}
		I18nMessage error = I18nMessage.create()
			.concatI18n("TIPO_OP_X_EXIGE_QUE_OP_TENHA_APENAS_UM_FORNECEDOR").with(tipoOrdemProducao.toFormattedString())
			.concat(fornecedoresPorBatchAsString.toString())
			.end();
		result.addError(error);
	}
	

	
	/**
	 * Items without a batch are skipped. A batch that appears on several items is queried again
	 * and its entry replaced with the same supplier set.
	 */
	private Map<Batch, Set<Pessoa>> getFornecedoresPorBatch() {
		Map<Batch, Set<Pessoa>> fornecedoresPorBatch = new HashMap<Batch, Set<Pessoa>>();
		
		for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
			Batch batch = itemAberturaOP.getBatch();
			if (batch == null) {
				continue;
			}
			
			List<Pessoa> fornecedores = batchDAO.getFornecedores(batch);
			fornecedoresPorBatch.put(batch, new HashSet<Pessoa>(fornecedores));
		}

		return fornecedoresPorBatch;
	}

	

}
