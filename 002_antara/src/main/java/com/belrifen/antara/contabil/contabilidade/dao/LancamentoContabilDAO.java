/*
 * Saves accounting entries and sums their indexed values for one item of an integrated cost
 * configuration. The single-entry save locks the entry's account, assigns a daily number and a
 * monthly number from LancamentoContabilSequence, and then hands the entity to DaoManager. The
 * list save passes each entity straight to DaoManager, with no lock and no numbering. The sum
 * query uses positional parameters, so values must be added to the list in the same order as the ?
 * placeholders appear.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.GrupoContaContabilFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraRepository
public class LancamentoContabilDAO {

	@Resource
	private DaoManager					dao;

	@Resource
	private LancamentoContabilSequence	lancamentoContabilSequence;

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(LancamentoContabil lancamentoContabil) throws AntaraException {
		try {
			// The account lock is taken before any number is drawn, so the numbering and the save
			// only run once the lock call has returned without an exception.
			this.dao.lock(lancamentoContabil.getContaContabil());
			
			// No previous date marks a new entry, so both the daily number nrLancamento and the
			// monthly number nrLancamentoMes are drawn.
			if (lancamentoContabil.getDtLancamentoAnterior() == null) {
				lancamentoContabil.setNrLancamento(this.lancamentoContabilSequence.next(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento()));
				lancamentoContabil.setNrLancamentoMes(this.lancamentoContabilSequence.next(lancamentoContabil.getEmpresa(), lancamentoContabil.getNrAnoMes()));
			} else {
				// For an existing entry, a new daily number is drawn only when the date has moved.
				// An unchanged date keeps the number the entry already has.
				if (!lancamentoContabil.getDtLancamento().isEqual(lancamentoContabil.getDtLancamentoAnterior())) {
					lancamentoContabil.setNrLancamento(this.lancamentoContabilSequence.next(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento()));
				}
				// Year-months are compared through their string form. A date moved to another day
				// of the same month gets a new daily number but keeps its monthly number.
				if (!lancamentoContabil.getNrAnoMes().toString().equals(lancamentoContabil.getNrAnoMesAnterior().toString())) {
					lancamentoContabil.setNrLancamentoMes(this.lancamentoContabilSequence.next(lancamentoContabil.getEmpresa(), lancamentoContabil.getNrAnoMes()));
				}
			}

			this.dao.save(lancamentoContabil);
		} catch (AntaraException e) {
			// AntaraException passes through unchanged, and any other exception is wrapped in
			// SystemException.
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the signed sum of index values of effective entries ('S') for the generator's
	 * economic index and date range, limited to accounts in the item's group of its configuration.
	 * A value counts as positive when the entry side equals the account's nature and as negative
	 * otherwise. For example, a debit of 100 and a credit of 30 on a debit-nature account give 70.
	 */
	public Double getVlTotalLancamentosContabeis(InstanciaConfiguracaoCustoIntegradoFiscalItem item) {

		List<Object> param = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select sum(case when coco.tpDevedorCredor = laco.tpDebitoCredito then laci.vlLancamento else -laci.vlLancamento end  ) ");
		hql.append(" from LancamentoContabilIdx laci ");
		hql.append("inner join laci.lancamentoContabil laco ");
		hql.append("inner join laco.contaContabil coco ");
		hql.append("inner join laci.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");

		// inserción de indice economico
		hql.append("and inec.idIndiceEconomico = ? ");
		// Parameter order is index id, start date, end date, configuration id, group id, which
		// matches the order of the placeholders as the query is built.
		param.add(item.getInstanciaConfiguracao().getGeradorCustoIntegradoFiscal().getIndiceEconomico().getIdIndiceEconomico());

		hql.append("and laco.dtLancamento between ? and ? ");

		GeradorCustoIntegradoFiscal gerador = item.getInstanciaConfiguracao().getGeradorCustoIntegradoFiscal();

		param.add(gerador.getDtInicial());
		param.add(gerador.getDtFinal());

		// inserción de ids de conta contabeis

		hql.append("and coco.idContaContabil in ( select cc.idContaContabil ");
		hql.append("                                     from ConfiguracaoCustoIntegradoFiscal c ");
		hql.append("                                     inner join c.gruposContasContabeis gc ");
		hql.append("                                     inner join gc.contasContabeis cc ");
		hql.append("                                     where c.idConfiguracao = ? ");

		GrupoContaContabilFiscal grupoContaContabil = item.getGrupoContaContabilFiscal();

		ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal = grupoContaContabil.getConfiguracaoCustoIntegradoFiscal();
		param.add(configuracaoCustoIntegradoFiscal.getIdConfiguracao());

		// insercion de ids de grupo de conta contabil
		hql.append("                                     and gc.idGrupoContaContabilFiscal = ? ) ");
		param.add(grupoContaContabil.getIdGrupoContaContabilFiscal());

		// SQL sum yields null when no row matches.
		Double result = (Double) this.dao.uniqueResult(hql.toString(), param.toArray());

		// A null sum becomes 0, so callers never receive null.
		return (result != null ? result : 0);
	}

	/**
	 * Unlike the single save, this neither locks nor numbers the entries. A null or empty list
	 * does nothing.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(List<LancamentoContabil> lancamentosContabeis) {
		if (CollectionsUtil.isNotEmpty(lancamentosContabeis)) {
			for (LancamentoContabil lancamentoContabil : lancamentosContabeis) {
				this.dao.save(lancamentoContabil);
			}
		}
		
	}

}
