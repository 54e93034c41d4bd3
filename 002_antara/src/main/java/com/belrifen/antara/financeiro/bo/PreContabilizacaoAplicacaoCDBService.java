/*
 * Generates and reverses accounting pre-entries for CDB investment movements. Movements are loaded
 * by id and validated as a batch, and each gets an origin record built from it, registered with
 * the origin service and linked back before the movement is saved; reversal deletes the linked
 * origin and clears the link. Both write paths run under the transactional annotation and return
 * every loaded movement.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.contabil.contabilidade.OrigemPreLancamentoAplicacaoCDBBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.financeiro.dao.PreContabilizacaoAplicacaoCDBDAO;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.financeiro.dto.PreContabilizacaoMensalFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreContabilizacaoAplicacaoCDBService {

	@Resource
	private OrigemPreLancamentoAplicacaoCDBBuilder builder;

	@Resource
	private PreContabilizacaoAplicacaoCDBDAO preContabilizacaoAplicacaoCDBServiceDAO;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	/**
	 * Bound by name to the origemPreLancamentoFacade bean, used only for deleting origins on
	 * reversal.
	 */
	@Resource(name = "origemPreLancamentoFacade")
	protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	public List<MovimentoAplicacaoCDB> findMovimentos(PreContabilizacaoMensalFilter filter) {
		return preContabilizacaoAplicacaoCDBServiceDAO.findMovimentos(filter);
	}

	@AntaraTransactional
	public List<MovimentoAplicacaoCDB> geraPreContabilidade(Collection<Integer> idsMovimentos) {

		// Movements come back in whatever order the DAO gives; only this generation path sorts
		// them.
		List<MovimentoAplicacaoCDB> movimentos = preContabilizacaoAplicacaoCDBServiceDAO.loadMovimentos(idsMovimentos);

		// Sorting by movement date makes validation and generation see movements in chronological
		// order.
		CollectionsUtil.sortByFields(movimentos, new String[] { "dtMovimento" });

		AplicacaoCDBValidator.validatePreContabilizacao(movimentos);

		for (MovimentoAplicacaoCDB movimentoAplicacaoCDB : movimentos) {
			OrigemPreLancamento origemPreLancamento = builder.build(movimentoAplicacaoCDB);
			sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
			// The origin is registered before it is linked, and the save that follows persists the
			// link.
			movimentoAplicacaoCDB.setOrigemPreLancamento(origemPreLancamento);
			preContabilizacaoAplicacaoCDBServiceDAO.save(movimentoAplicacaoCDB);
		}
		return movimentos;
	}

	@AntaraTransactional
	public List<MovimentoAplicacaoCDB> estornaPreContabilidade(Collection<Integer> idsMovimentos) {

		List<MovimentoAplicacaoCDB> movimentos = preContabilizacaoAplicacaoCDBServiceDAO.loadMovimentos(idsMovimentos);

		for (MovimentoAplicacaoCDB movimentoAplicacaoCDB : movimentos) {
			OrigemPreLancamento origemPreLancamento = movimentoAplicacaoCDB.getOrigemPreLancamento();
			// Movements with no linked origin are left untouched but are still in the returned
			// list.
			if (origemPreLancamento != null) {
				origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
				movimentoAplicacaoCDB.setOrigemPreLancamento(null);
				preContabilizacaoAplicacaoCDBServiceDAO.save(movimentoAplicacaoCDB);
			}
		}
		return movimentos;
	}
}
