/*
 * Loads, queries, numbers, saves and deletes accounting entries (LancamentoContabil) through the
 * inherited dao, mostly by building HQL text with either positional or named parameters. Several
 * listings return whole entities: entries that have no per-indexer rows (LancamentoContabilIdx)
 * get them built from the company's indexer parameters, and the entries are regrouped by
 * LancamentoContabilKey before being returned. Other queries project straight into view, DTO and
 * balance classes for screens, SPED output, exports and reports. Saving assigns day and month
 * sequence numbers after locking the entry's account. The list save deletes the removed entries
 * first and then saves each changed entry, flushing between steps.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EncerramentoExercicioDto;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilTableView;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.LancamentoContabilSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.SaldoLancamentoContaSped;
import com.belrifen.antara.contabil.contabilidade.report.ExportarLancamentosContabeisFilter;
import com.belrifen.antara.contabil.contabilidade.report.LancamentoContabilDTO;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoFilter;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoReportView;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.contabil.contabilidade.util.ExportarLancamentosContabeisDTO;
import com.belrifen.antara.contabil.contabilidade.util.LancamentoCarrier;
import com.belrifen.antara.contabil.contabilidade.util.LancamentoCarrierView;
import com.belrifen.antara.contabil.contabilidade.util.LancamentoContabilKey;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.IntegrityException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Every method works through the dao field inherited from BOTemplate. The three injected
 * collaborators below are used only by criaIdx and queryLancamentoContabilTableView. Other methods
 * obtain ParametroIndexadorBO and IndiceEconomicoBO from XMLBusinessFactory on each call, so those
 * instances are not shared between calls.
 */
public class LancamentoContabilBO extends BOTemplate{
	
	/**
	 * Injected index service; criaIdx uses it for converteTodasMoedas and converteValor.
	 */
	@Resource
    private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Injected; queryLancamentoContabilTableView uses it to load the management entries of each
	 * row it returns.
	 */
	@Resource
	private LancamentoGerencialBO lancamentoGerencialBO;

	
	/**
	 * Injected; queryLancamentoContabilTableView uses it to sum the indexed management values of
	 * each row's management entries in the requested index.
	 */
	@Resource
	private LancamentoGerencialIdxBO lancamentoGerencialIdxBO;
	
	   /**
	    * Loads the entry by id and forces its lazy associations to load before returning:
	    * management entries, account, standard history, system origin, apportionment type, index
	    * and counter-entries. Each management entry must have an estruturaGerencial, and every Idx
	    * row (management or accounting) must have a parametroIndexador, because the loops below
	    * dereference them without a null check.
	    */
	   public LancamentoContabil get(Integer id) throws AntaraException {
			LancamentoContabil result = dao.load(LancamentoContabil.class, id);
	        dao.initialize(result.getLancamentosGerenciais());
	        dao.initialize(result.getContaContabil());
	        dao.initialize(result.getHistoricoPadrao());
	        dao.initialize(result.getOrigemSistema());
	        dao.initialize(result.getTipoRateio());
	        dao.initialize(result.getIndiceEconomico());
	        dao.initialize(result.getLancamentosContabeisContraPartidas());
	        if (CollectionsUtil.isNotEmpty(result.getLancamentosGerenciais())) {
	            for (LancamentoGerencial lancamentoGerencial : result.getLancamentosGerenciais()) {
	                // Only the structure's type is initialized here; other associations of the
	                // structure stay as the mapping loads them.
	                dao.initialize(lancamentoGerencial.getEstruturaGerencial().getTipoEstrutura());
	                for (LancamentoGerencialIdx lancamentoGerencialIdx : lancamentoGerencial.getLancamentosGerenciaisIdx()) {
	                    dao.initialize(lancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
	                }
	            }
	        }
	        // The accounting Idx rows themselves are not initialized explicitly; walking the
	        // collection in the loop is what loads them, and each row's index is then forced.
	        if (CollectionsUtil.isNotEmpty(result.getLancamentosContabeisIdx())) {
	            for (LancamentoContabilIdx lancamentoContabilIdx : result.getLancamentosContabeisIdx()) {
	                dao.initialize(lancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
	            }
	        }
	        return result;
	    }
	   
	/**
	 * Extends get(id): it also loads the account's especieGerencial and the company of each
	 * management entry. Unlike get, it builds Idx rows when the entry has none, using the
	 * company's indexer parameters together with the entry's date, value and index. When rows
	 * exist, it only forces the index of each row's parameter. The account must not be null,
	 * because its especieGerencial is read directly.
	 */
	public LancamentoContabil getLancamentoContabil(Integer id)  throws AntaraException {
		LancamentoContabil lancamentoContabil = get(id);
        dao.initialize(lancamentoContabil.getContaContabil().getEspecieGerencial());
        dao.initialize(lancamentoContabil.getLancamentosGerenciais());
        if (lancamentoContabil.getLancamentosGerenciais()!=null){
            for (LancamentoGerencial lancamentoGerencial : lancamentoContabil.getLancamentosGerenciais()) {
                dao.initialize(lancamentoGerencial.getEmpresa());
            }
        }
        // Null and empty collections are handled apart: a null collection is replaced by the new
        // list, while an existing empty collection is filled in place, so the entity keeps the
        // same collection instance.
        if (lancamentoContabil.getLancamentosContabeisIdx() == null || lancamentoContabil.getLancamentosContabeisIdx().size() == 0) {
            if (lancamentoContabil.getLancamentosContabeisIdx() == null) {
                lancamentoContabil.setLancamentosContabeisIdx(createLancamentoContabilIdx(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento(), lancamentoContabil.getVlLancamento(), lancamentoContabil.getIndiceEconomico()));
            } else {
                lancamentoContabil.getLancamentosContabeisIdx().addAll(createLancamentoContabilIdx(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento(), lancamentoContabil.getVlLancamento(), lancamentoContabil.getIndiceEconomico()));
            }
            // createLancamentoContabilIdx leaves the back-reference unset, so every row in the
            // collection is pointed at its owning entry here.
            for (LancamentoContabilIdx idx : lancamentoContabil.getLancamentosContabeisIdx()) {
                idx.setLancamentoContabil(lancamentoContabil);
            }
        } else {
            for (LancamentoContabilIdx lancamentoContabilIdx : lancamentoContabil.getLancamentosContabeisIdx()) {
                dao.initialize(lancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
            }
        }
        // The counter-entries were already initialized in get; this call repeats that step on the
        // same collection.
        dao.initialize(lancamentoContabil.getLancamentosContabeisContraPartidas());
        return lancamentoContabil;
	}
	

	/**
	 * Returns one table row per Idx row of each matching entry, with the account, origin and
	 * history shown as "code-description" text built in the HQL. indiceEmpresa must not be null,
	 * since its id is read without a check. Apart from the explicit date arguments, the example
	 * supplies the filters.
	 */
	public List<LancamentoContabilTableView> queryByExample(LancamentoContabil example, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEmpresa) throws AntaraException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Clears the date on the caller's own example, so the example-derived where clause never
		// compares dtLancamento; date filtering comes only from the three date arguments.
		example.setDtLancamento(null);
		StringBuffer hql = new StringBuffer("");
        hql.append("select laco.idLancamentoContabil as idLancamentoContabil ");
        hql.append("      ,(str(coco.cdConta) || '-' || coco.dsConta) as dsContaContabil ");
        hql.append("      ,laco.dtLancamento as dtLancamento ");
        hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
        hql.append("      ,inec.nmIndiceEconomico as nmIndiceEconomico "); 
        hql.append("      ,laci.vlLancamento as vlLancamento "); 
        hql.append("      ,laco.nrLancamento as nrLancamentoContabil ");
        hql.append("      ,(str(orsi.cdOrigemSistema) || '-' || orsi.nmOrigemSistema) as dsOrigemSistema ");
        hql.append("      ,(str(hipa.cdHistorico) || '-' || hipa.dsHistorico) as dsHistorico "); 
        hql.append("      ,laco.txHistorico as txHistorico ");
        hql.append("from LancamentoContabilIdx as laci ");
        hql.append("inner join laci.lancamentoContabil as laco ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("left join laci.parametroIndexador as pain ");
        hql.append("left join pain.indiceEconomico as inec ");
        hql.append("left join laco.origemSistema as orsi ");
        hql.append("left join laco.historicoPadrao as hipa ");
        // The example-derived where clause is appended first, and every condition below starts
        // with "and" on that basis.
        hql.append(dao.createWhereNamed(LancamentoContabil.class, example, "laco", parameters));
        
        // Keeps one index per entry. An entry without its own index shows only its Idx row in the
        // company index (indiceEmpresa); an entry with an index shows only the row in that index.
        // Example: an entry indexed in index 7 that has rows for indexes 1 and 7 yields only the
        // index-7 row.
        hql.append(" and ((laco.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEconomico) or (laco.indiceEconomico = inec)) ");
        parameters.put("idIndiceEconomico", indiceEmpresa.getIdIndiceEconomico());

        // A single date and a date range can both be given; their conditions are combined with
        // "and".
        if (dtLancamento != null) {
            hql.append(" and laco.dtLancamento = :dtLancamento ");
            parameters.put("dtLancamento", dtLancamento);
        }
        // With both bounds the range is inclusive. With only one bound, the filter becomes
        // equality on that day, not an open-ended range. Example: dtInicial alone returns entries
        // of that day only.
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", dtInicial);
            parameters.put("dtFinal", dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = :dtInicial ");
            parameters.put("dtInicial", dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = :dtFinal ");
            parameters.put("dtFinal", dtFinal);
        }
        // Newest day first, then by the day sequence number.
        hql.append(" order by laco.dtLancamento desc, laco.nrLancamento ");
        return dao.namedQuery(LancamentoContabilTableView.class, hql.toString(), parameters);
    }
	
	   /**
	    * Delegates with no plan-type filter, no closing-origin exclusion and no account filter.
	    */
	   public List<LancamentoContabilSpedView> queryByExampleEspecial(String cdEmpresas, Empresa empresa, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico) throws AntaraException {
	        return queryByExampleEspecialComTipoPlano(cdEmpresas, dtLancamento, dtInicial, dtFinal, null, indiceEconomico, null);
	    }
	   
	   /**
	    * Delegates with no single-account filter; a null dmConsideraEncerramento keeps closing
	    * entries.
	    */
	   public List<LancamentoContabilSpedView> queryByExampleEspecialComTipoPlano(String cdEmpresas, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, TipoPlano tipoPlano, IndiceEconomico indiceEconomico, String dmConsideraEncerramento) throws AntaraException {
		   return queryByExampleEspecialComTipoPlanoEContaEspecifica(cdEmpresas, dtLancamento, dtInicial, dtFinal, tipoPlano, indiceEconomico, dmConsideraEncerramento, null);
	   }
	   
    /**
     * Returns SPED views of effective entries (dmLancamentoEfetivado 'S') for the companies in the
     * cdEmpresas range, one row per Idx row whose value is above zero. Optional filters are index,
     * dates, plan type, a single account structure code, and exclusion of the ENCERRAMENTO_99
     * origin. The rows then pass through processaLancamentosSpedView, so the order of the returned
     * list is not the HQL order by.
     */
    public List<LancamentoContabilSpedView> queryByExampleEspecialComTipoPlanoEContaEspecifica(String cdEmpresas, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, TipoPlano tipoPlano, IndiceEconomico indiceEconomico, String dmConsideraEncerramento, String cdContaEspecifica) throws AntaraException {
        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select laco.idLancamentoContabil as idLancamentoContabil ");
        hql.append(",laco.tpDebitoCredito as tpDebitoCredito ");
        hql.append(",coco.cdEstruturaConta as cdEstruturaConta ");
        hql.append(",coco.idContaContabil as idContaContabil ");
        hql.append(",laco.txHistorico as txHistorico ");
        hql.append(",hipa.dsHistorico as dsHistoricoPadrao ");
        hql.append(",laco.vlIndEconomico as vlIndEconomico ");
        hql.append(",idx.vlLancamento as vlLancamento "); 
        hql.append(",empr.cdEmpresa as cdEmpresa ");
        hql.append(",laco.nrLancamento as nrLancamento ");
        hql.append(",laco.dtLancamento as dtLancamento ");
        hql.append(",lacoOri.nrLancamento as nrLancamentoOrigem "); 
        hql.append(",lacoOri.dtLancamento as dtLancamentoOrigem ");
        hql.append(",laco.tpPartida as tpPartida ");
        hql.append(",orsi.origemContabil as origemContabil ");
        hql.append("from LancamentoContabilIdx idx ");
        hql.append("inner join idx.lancamentoContabil laco ");
        hql.append("inner join laco.contaContabil coco ");
        hql.append("inner join coco.tipoPlano tipl ");
        hql.append("inner join laco.empresa as empr ");
        // These are inner joins, so Idx rows without an indexer parameter or index are dropped.
        // The origin entry, history and system origin are left joins and may come back null.
        hql.append("inner join idx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("left join laco.historicoPadrao as hipa ");
        hql.append("left join laco.lancamentoContabilOrigem lacoOri ");
        hql.append("left join laco.origemSistema orsi ");
        // Idx rows with zero or negative values are excluded.
        hql.append("where idx.vlLancamento > 0  ");
        hql.append("and laco.dmLancamentoEfetivado = 'S' ");

        // HQLRangeParser turns the cdEmpresas text into a condition on empr.cdEmpresa, which is
        // appended as plain HQL text rather than as a bound parameter.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", cdEmpresas, true);
        hql.append(" and " + parser.hql() + " ");
        
        if (indiceEconomico != null) {
            hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
            params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        }
        // The exact-date filter and the range filter are independent, and both apply when both are
        // given.
        if (dtLancamento != null) {
            hql.append(" and laco.dtLancamento = :dtLancamento ");
            params.put("dtLancamento", dtLancamento);
        }

        // Both bounds give an inclusive range. A lone bound matches exactly that day.
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between :dtInicial and :dtFinal ");
            params.put("dtInicial", dtInicial);
            params.put("dtFinal", dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = :dtInicial ");
            params.put("dtInicial", dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = :dtFinal ");
            params.put("dtFinal", dtFinal);
        }
        if (tipoPlano != null) {
            hql.append("and tipl.cdTipoPlano = :cdTipoPlano ");
            params.put("cdTipoPlano", tipoPlano.getCdTipoPlano());
        }
        // Only the exact string "N" excludes closing entries; null or any other value keeps them.
        // Rows without a system origin are kept as well, because orsi is left-joined and may be
        // null.
        if ("N".equals(dmConsideraEncerramento)) {
            hql.append(" and (orsi is null or orsi.origemContabil <> :origemContabilEncerramento)");
            params.put("origemContabilEncerramento", OrigemContabilEnum.ENCERRAMENTO_99);
        }
        // A null or blank account code adds no filter.
        if (StringUtils.isNotBlank(cdContaEspecifica)) {
            hql.append(" and coco.cdEstruturaConta = :cdContaEspecifica ");
            params.put("cdContaEspecifica", cdContaEspecifica);
        }
        // Sorts by tpPartida first, so within the query result all rows of one partida type come
        // before the other; regrouping afterwards changes this order.
        hql.append(" order by laco.tpPartida asc, laco.dtLancamento desc, laco.nrLancamento ");
        
        // namedQuery maps each selected alias onto the property of the same name in
        // LancamentoContabilSpedView, so aliases and view properties must stay in step.
        List<LancamentoContabilSpedView> result = dao.namedQuery(LancamentoContabilSpedView.class, hql.toString(), params);
        
        List<LancamentoContabilSpedView> listLancamentosContabeis = processaLancamentosSpedView(result);
        return listLancamentosContabeis;
    }
    
    /**
     * Groups the rows into one LancamentoCarrierView per LancamentoContabilKey, adding rows in the
     * order they arrive, then concatenates the output of each carrier's toArrayList. The carriers
     * are read from a HashMap, so the order of the groups in the result is unspecified. Rows whose
     * keys are equal share a carrier. Empty input gives an empty list.
     */
    private List<LancamentoContabilSpedView> processaLancamentosSpedView(List<LancamentoContabilSpedView> lancamentos) throws AntaraException {
        Map<LancamentoContabilKey, LancamentoCarrierView> mapaLancamentos = new HashMap<LancamentoContabilKey, LancamentoCarrierView>();

        for (LancamentoContabilSpedView lancamentoContabil : lancamentos) {
            LancamentoContabilKey key = new LancamentoContabilKey();
            // The key is filled from the row before the lookup, because the map relies on the
            // key's equals and hashCode.
            key.createKey(lancamentoContabil);
            LancamentoCarrierView lancamentoCarrier = mapaLancamentos.get(key);
            if (lancamentoCarrier == null) {
                lancamentoCarrier = new LancamentoCarrierView();
                mapaLancamentos.put(key, lancamentoCarrier);
            }
            lancamentoCarrier.addLancamento(lancamentoContabil);
        }

        List<LancamentoContabilSpedView> lancamentosList = new ArrayList<LancamentoContabilSpedView>();
        for (LancamentoCarrierView lancamentoCarrier : mapaLancamentos.values()) {
            lancamentosList.addAll(lancamentoCarrier.toArrayList());
        }

        return lancamentosList;
    }

    /**
     * Delegates with no plan-type filter; the example drives the where clause and supplies the
     * company for processaLancamentos.
     */
    public List<LancamentoContabil> queryByExampleEspecial(LancamentoContabil example, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        return queryByExampleEspecialComTipoPlano(example, dtLancamento, dtInicial, dtFinal, null);
    }
	
    /**
     * Delegates with no plan-type filter; empresa is the company whose indexer parameters and
     * index processaLancamentos uses.
     */
    public List<LancamentoContabil> queryByExampleEspecial(String cdEmpresas, Empresa empresa,  LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
        return queryByExampleEspecialComTipoPlano(cdEmpresas, empresa, dtLancamento, dtInicial, dtFinal, null);
    }

    /**
     * Loads whole entries of the companies in the cdEmpresas range. The account and Idx rows, with
     * their parameters and indexes, are fetched in the same query, and more associations are
     * initialized afterwards. The result goes through processaLancamentos with empresaLogada, so a
     * missing Idx set is built from that company's parameters rather than the entry's own company.
     * Unlike the view variant, no dmLancamentoEfetivado filter is applied.
     */
    public List<LancamentoContabil> queryByExampleEspecialComTipoPlano(String cdEmpresas, Empresa empresaLogada, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, TipoPlano tipoPlano) throws AntaraException {
        List<LancamentoContabil> listLancamentosContabeis = new ArrayList<LancamentoContabil>();
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        // The distinct collapses the repeated root rows that the fetch join on
        // lancamentosContabeisIdx produces, so each entry appears once.
        hql.append("select distinct laco ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join fetch laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("left join fetch laco.lancamentosContabeisIdx as lacoIdx ");
        hql.append("left join fetch lacoIdx.parametroIndexador as pain ");
        hql.append("left join fetch pain.indiceEconomico as inec ");
        // The where condition on lacoIdx means entries with no Idx row of positive value do not
        // come back, even though the join itself is a left join.
        hql.append("where lacoIdx.vlLancamento > 0  ");
        
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", cdEmpresas, true);
        hql.append(" and " + parser.hql() + " ");
        
        // Positional parameters: each parameters.add must happen in the same order as its "?" in
        // the HQL text, so conditions and their values must be added together.
        if (dtLancamento != null) {
            hql.append(" and laco.dtLancamento = ? ");
            parameters.add(dtLancamento);
        }
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtFinal);
        }
        if (tipoPlano != null) {
            hql.append("and tipl.cdTipoPlano = ? ");
            parameters.add(tipoPlano.getCdTipoPlano());
        }
        hql.append(" order by laco.tpPartida asc, laco.dtLancamento desc, laco.nrLancamento ");
        // dao.query binds the array positionally to the "?" placeholders in order.
        List<LancamentoContabil> result = dao.query(hql.toString(), parameters.toArray());
        List<LancamentoContabil> lancamentos = null;
        
        lancamentos = new ArrayList<LancamentoContabil>();
        if (result != null && result.size() > 0) {
            // Each loaded entry is copied into a new list and has its remaining associations
            // forced. The management collection is iterated directly, so it must not be null.
            for (LancamentoContabil lancamentoContabil : result) {
                lancamentos.add(lancamentoContabil);

                dao.initialize(lancamentoContabil.getContaContabil());
                dao.initialize(lancamentoContabil.getOrigemSistema());
                dao.initialize(lancamentoContabil.getTipoRateio());
                dao.initialize(lancamentoContabil.getLancamentosGerenciais());
                
                for (LancamentoGerencial lancamentoGerencial : lancamentoContabil.getLancamentosGerenciais()) {
                    dao.initialize(lancamentoGerencial.getEstruturaGerencial());
                    dao.initialize(lancamentoGerencial.getEspecieGerencial());
                    dao.initialize(lancamentoGerencial.getLancamentosGerenciaisIdx());
                }
                
                dao.initialize(lancamentoContabil.getHistoricoPadrao());
            }
        }
        
        // processaLancamentos builds the missing Idx rows, regroups the entries by key and flushes
        // the session.
        listLancamentosContabeis = processaLancamentos(lancamentos, empresaLogada);
        return listLancamentosContabeis == null ? null : listLancamentosContabeis;
    }
    
    /**
     * Same loading as the company-range variant, but the where clause is derived from the example.
     * Entries referenced by any PreLancamentoContabil are excluded. The example must carry a
     * company, because processaLancamentos receives example.getEmpresa().
     */
    public List<LancamentoContabil> queryByExampleEspecialComTipoPlano(LancamentoContabil example, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, TipoPlano tipoPlano) throws AntaraException {
        List<LancamentoContabil> listLancamentosContabeis = new ArrayList<LancamentoContabil>();
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select distinct laco ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join fetch laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano tipl ");
        hql.append("left join fetch laco.lancamentosContabeisIdx as lacoIdx ");
        hql.append("left join fetch lacoIdx.parametroIndexador as pain ");
        hql.append("left join fetch pain.indiceEconomico as inec ");
        // createWhere receives the same positional list, so every condition below must be appended
        // after it, keeping the "?" placeholders and their values in matching order.
        hql.append(dao.createWhere(LancamentoContabil.class, example, "laco", parameters));
        if (dtLancamento != null) {
            hql.append(" and laco.dtLancamento = ? ");
            parameters.add(dtLancamento);
        }
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtFinal);
        }
        if (tipoPlano != null) {
            hql.append("and tipl.cdTipoPlano = ? ");
            parameters.add(tipoPlano.getCdTipoPlano());
        }
        // Entries linked to any pre-entry are excluded. This is the only difference in the query
        // from queryByExampleEspecialComTipoPlanoSemGerencial.
        hql.append(" AND NOT EXISTS ( FROM PreLancamentoContabil prlc WHERE prlc.lancamentoContabil = laco ) ");
        hql.append(" order by laco.tpPartida asc, laco.dtLancamento desc, laco.nrLancamento ");
        List<LancamentoContabil> result = dao.query(hql.toString(), parameters.toArray());
        List<LancamentoContabil> lancamentos = null;
        
        lancamentos = new ArrayList<LancamentoContabil>();
        if (result != null && result.size() > 0) {
            for (LancamentoContabil lancamentoContabil : result) {
                lancamentos.add(lancamentoContabil);

                dao.initialize(lancamentoContabil.getContaContabil());
                dao.initialize(lancamentoContabil.getOrigemSistema());
                dao.initialize(lancamentoContabil.getTipoRateio());
                dao.initialize(lancamentoContabil.getLancamentosGerenciais());
                
                for (LancamentoGerencial lancamentoGerencial : lancamentoContabil.getLancamentosGerenciais()) {
                    dao.initialize(lancamentoGerencial.getEstruturaGerencial());
                    dao.initialize(lancamentoGerencial.getEspecieGerencial());
                    dao.initialize(lancamentoGerencial.getLancamentosGerenciaisIdx());
                }
                
                dao.initialize(lancamentoContabil.getHistoricoPadrao());
            }
        }
        
        listLancamentosContabeis = processaLancamentos(lancamentos, example.getEmpresa());
        return listLancamentosContabeis == null ? null : listLancamentosContabeis;
    }
    
    /**
     * The example must carry index, date, system origin and company, since each is read without a
     * null check. The index id is compared with the index of each row's indexer parameter. Entries linked to a
     * pre-entry are left out.
     */
    public List<LancamentoContabilTableView> queryLancamentoContabilTableView(LancamentoContabil example, boolean possuiPreLancamento) throws AntaraException {
    	// Each two-argument append pairs the named parameter in its fragment with the given value.
    	// toNamedParameters later hands these pairs to namedQuery.
    	HQLBuilder hql = new HQLBuilder();
    	hql.append("select laco.idLancamentoContabil  as idLancamentoContabil ");
    	hql.append("	  ,laco.nrLancamento as nrLancamentoContabil ");
    	hql.append("	  ,laco.dtLancamento as dtLancamento ");
    	hql.append("	  ,lacx.vlLancamento as vlLancamentoIndexador ");
    	hql.append("	  ,laco.contaContabil.dsConta as dsContaContabil ");
    	hql.append("	  ,laco.tpPartida as tpPartida ");
    	hql.append("	  ,laco.tpDebitoCredito as tpDebitoCredito ");
    	hql.append("	  ,hipa.dsHistorico as dsHistorico ");
    	hql.append("	  ,laco.txHistorico as txHistorico ");
    	hql.append("	  ,coco.tpEstruturaGerencial as tpEstruturaGerencial ");
    	hql.append("	  ,coco as contaContabil ");
    	hql.append("	  ,laco.vlLancamento as vlLancamento ");
    	hql.append("from LancamentoContabil laco ");
    	// An inner join on the Idx rows, so entries without Idx rows are not listed. The where
    	// clause keeps only rows in the example's index.
    	hql.append("inner join laco.lancamentosContabeisIdx lacx "); 
    	hql.append("left join laco.historicoPadrao as hipa ");
    	hql.append("left join laco.contaContabil as coco ");
        // An inner join, so entries without a system origin are not listed.
        hql.append("inner join laco.origemSistema orsi ");
    	hql.append("where lacx.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ", example.getIndiceEconomico().getIdIndiceEconomico());
    	hql.append("and laco.dtLancamento = :dtLancamento ", example.getDtLancamento());
    	hql.append("and orsi.cdOrigemSistema = :origemSistema ", example.getOrigemSistema().getCdOrigemSistema());
    	hql.append("and laco.empresa = :empresa ", example.getEmpresa());
    	hql.append("and not exists (select prlc from PreLancamentoContabil prlc where prlc.lancamentoContabil = laco) ");
    	hql.append("order by laco.tpPartida, laco.nrLancamento ");
        List<LancamentoContabilTableView> list = dao.namedQuery(LancamentoContabilTableView.class, hql.toString(), hql.toNamedParameters());
        
        // For each row, the management entries and the sum of their indexed values in the
        // example's index are loaded, which costs two more queries per row. Rows whose account has
        // tpEstruturaGerencial "N" are skipped and keep no management data. Rows with a null
        // account are still processed.
        for (LancamentoContabilTableView lancamentoContabilTableView : list) {
        	if(lancamentoContabilTableView.getContaContabil() != null && "N".equals(lancamentoContabilTableView.getContaContabil().getTpEstruturaGerencial())){
        		continue;
        	}
        	
        	// The management entries are set on the view before
        	// getRangeDeIdsDeLancamentosGerenciais is read from it on the next line.
        	lancamentoContabilTableView.setLancamentosGerenciais(lancamentoGerencialBO.queryByIdLancamentoContabil(lancamentoContabilTableView.getIdLancamentoContabil()));
        	lancamentoContabilTableView.setVlSumLancamentosGerenciais(lancamentoGerencialIdxBO.querySumByRangeIdLancamentoGerencial(lancamentoContabilTableView.getRangeDeIdsDeLancamentosGerenciais(), example.getIndiceEconomico().getIdIndiceEconomico()));
		}
        
        return list;
    }
    
    /**
     * Same query as the example variant of queryByExampleEspecialComTipoPlano, but it does not
     * exclude entries linked to pre-entries. Afterwards it initializes only the account, origin,
     * history and apportionment type. The management entries are not initialized, and the example
     * must carry a company for processaLancamentos.
     */
    public List<LancamentoContabil> queryByExampleEspecialComTipoPlanoSemGerencial(LancamentoContabil example, LocalDate dtLancamento, LocalDate dtInicial, LocalDate dtFinal, TipoPlano tipoPlano) throws AntaraException {
        List<LancamentoContabil> listLancamentosContabeis = new ArrayList<LancamentoContabil>();
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select distinct laco ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join fetch laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano tipl ");
        hql.append("left join fetch laco.lancamentosContabeisIdx as lacoIdx ");
        hql.append("left join fetch lacoIdx.parametroIndexador as pain ");
        hql.append("left join fetch pain.indiceEconomico as inec ");
        // The example-derived where clause and its positional values come first, and the
        // conditions below follow in placeholder order.
        hql.append(dao.createWhere(LancamentoContabil.class, example, "laco", parameters));
        if (dtLancamento != null) {
            hql.append(" and laco.dtLancamento = ? ");
            parameters.add(dtLancamento);
        }
        // A lone bound is an exact-day match; both bounds give an inclusive range.
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtFinal);
        }
        if (tipoPlano != null) {
            hql.append("and tipl.cdTipoPlano = ? ");
            parameters.add(tipoPlano.getCdTipoPlano());
        }
        hql.append(" order by laco.tpPartida asc, laco.dtLancamento desc, laco.nrLancamento ");
        List<LancamentoContabil> result = dao.query(hql.toString(), parameters.toArray());
        List<LancamentoContabil> lancamentos = null;
        
        lancamentos = new ArrayList<LancamentoContabil>();
        if (result != null && result.size() > 0) {
            for (LancamentoContabil lancamentoContabil : result) {
                lancamentos.add(lancamentoContabil);

                dao.initialize(lancamentoContabil.getContaContabil());
                dao.initialize(lancamentoContabil.getOrigemSistema());
                dao.initialize(lancamentoContabil.getHistoricoPadrao());
                dao.initialize(lancamentoContabil.getTipoRateio());
            }
        }
        
        listLancamentosContabeis = processaLancamentos(lancamentos, example.getEmpresa());
        return listLancamentosContabeis == null ? null : listLancamentosContabeis;
    }
    
    
    /**
     * The company's indexer parameters and index are loaded once and reused for every entry that
     * has no Idx rows. New rows get the back-reference and the entry's usuarioStamp. All entries,
     * whether they already had rows or not, are then grouped into one LancamentoCarrier per
     * LancamentoContabilKey and flattened. The groups come from a HashMap, so their order in the
     * result is unspecified. The final dao.flush writes pending session changes before the list is
     * returned.
     */
    private List<LancamentoContabil> processaLancamentos(List<LancamentoContabil> lancamentos, Empresa empresa) throws AntaraException {
        ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
        // Passed on as the company index, so rows whose parameter uses this index get factor 1
        // without a lookup.
        IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
        Map<LancamentoContabilKey, LancamentoCarrier> mapaLancamentos = new HashMap<LancamentoContabilKey, LancamentoCarrier>();

        for (LancamentoContabil lancamentoContabil : lancamentos) {
            // A null collection is replaced while an empty one is filled in place, as in
            // getLancamentoContabil.
            if (lancamentoContabil.getLancamentosContabeisIdx() == null || lancamentoContabil.getLancamentosContabeisIdx().size() == 0) {
                if (lancamentoContabil.getLancamentosContabeisIdx() == null) {
                    lancamentoContabil.setLancamentosContabeisIdx(createLancamentoContabilIdxRealQuick(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento(), lancamentoContabil.getVlLancamento(), lancamentoContabil.getIndiceEconomico(), parametrosIndexadores, indiceEmpresa));
                } else {
                    lancamentoContabil.getLancamentosContabeisIdx().addAll(createLancamentoContabilIdxRealQuick(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento(), lancamentoContabil.getVlLancamento(), lancamentoContabil.getIndiceEconomico(), parametrosIndexadores, indiceEmpresa));
                }
                // createLancamentoContabilIdxRealQuick sets neither the back-reference nor the
                // user stamp, so both are copied from the entry here.
                for (LancamentoContabilIdx lancamentoIDX : lancamentoContabil.getLancamentosContabeisIdx()) {
                    lancamentoIDX.setLancamentoContabil(lancamentoContabil);
                    lancamentoIDX.setUsuarioStamp(lancamentoContabil.getUsuarioStamp());
                }
            }

            LancamentoContabilKey key = new LancamentoContabilKey();
            key.createKey(lancamentoContabil);
            LancamentoCarrier lancamentoCarrier = mapaLancamentos.get(key);
            if (lancamentoCarrier == null) {
                lancamentoCarrier = new LancamentoCarrier();
                mapaLancamentos.put(key, lancamentoCarrier);
            }
            lancamentoCarrier.addLancamento(lancamentoContabil);
        }

        List<LancamentoContabil> lancamentosList = new ArrayList<LancamentoContabil>();
        for (LancamentoCarrier lancamentoCarrier : mapaLancamentos.values()) {
            lancamentosList.addAll(lancamentoCarrier.toArrayList());
        }
        
        dao.flush();

        return lancamentosList;
    }
	
    public List<LancamentoContabil> updateIdsLancamentos(List<LancamentoContabil> lancamentosContabeis){
    	for (LancamentoContabil lancamentoContabil : lancamentosContabeis) {
			if ("P".equals(lancamentoContabil.getTpPartida())) {
				
			}
		}
		return null;
    }
	
    /**
     * Runs in two phases inside one transaction. First, each entry in listLancamentosApagar that
     * has an id is reloaded and deleted without an account lock; entries without an id are
     * skipped, and a null delete list is allowed. Second, each changed entry in
     * lancamentosContabeis has its orphans removed and is saved through save, which assigns
     * numbers. AntaraException passes through unchanged; any other exception is wrapped in
     * SystemException.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveLancamentos(List<LancamentoContabil> lancamentosContabeis, List<LancamentoContabil> listLancamentosApagar  ) throws AntaraException {
        try {
        	LancamentoContabil ultimoLancamento = null;
        	if(listLancamentosApagar != null){
            	for (LancamentoContabil lancamento : listLancamentosApagar) {
            		if(lancamento.getIdLancamentoContabil() != null){
            			// Only the freshly loaded instance is changed and deleted; the caller's
            			// object in listLancamentosApagar is left as it is.
            			LancamentoContabil lc = dao.load(LancamentoContabil.class, lancamento.getIdLancamentoContabil());
            			lc.setLancamentosContabeisContraPartidas(null);
            			deleteSemLock(lc);
            			
            		}
				}
            	dao.flush();
            }
        	
        	// The deletions are written before the first save runs its max-number queries.
        	dao.flush();

            for (LancamentoContabil lancamento : lancamentosContabeis) {
            	// When a partida "C" entry has as its origin the very same object (identity, not
            	// equals) as the last saved entry, that entry's freshly assigned nrLancamento is
            	// copied into nrLancamentoOrigem. This depends on each origin coming before its
            	// "C" entries in the list. Example: [P changed, C with origin P]: P is saved and
            	// numbered 5, so C gets nrLancamentoOrigem 5. tpPartida must not be null once a
            	// previous entry has been saved.
            	if(ultimoLancamento!=null && lancamento.getTpPartida().equals("C") && ultimoLancamento == lancamento.getLancamentoContabilOrigem()){
            		lancamento.setNrLancamentoOrigem(ultimoLancamento.getNrLancamento());
            	}
            	// Only entries reporting foiAlterado are written. Unchanged entries are skipped
            	// and never become ultimoLancamento.
            	if(lancamento.foiAlterado()){
            		// The orphan deletion is flushed before the save, so it reaches the database
            		// ahead of the entry's new state.
            		dao.deleteOrphansFirst(lancamento);
            		dao.flush();
            		save(lancamento);
					dao.flush();
					ultimoLancamento = lancamento;
            	}
            }
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
    
    /**
     * Takes the same dao.lock on the entry's account that save takes, then deletes. An
     * IntegrityException is replaced by an AntaraException with the
     * LANCAMENTO_VINCULADO_PRE_LANCAMENTO message. Other AntaraExceptions are rethrown as they
     * are, and anything else is wrapped in SystemException. The account must not be null, since it
     * is locked before the delete.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(LancamentoContabil lancamentoContabil) throws AntaraException {
    	try {
    		dao.lock(lancamentoContabil.getContaContabil());
    		dao.delete(lancamentoContabil);
		} catch (AntaraException e) {
			// The replacement exception carries only the message text; the original
			// IntegrityException is not attached to it.
			if(e instanceof IntegrityException){
				e = new AntaraException(DefaultMessages
						.get("LANCAMENTO_VINCULADO_PRE_LANCAMENTO"));				
			}
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
    }
    
    
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteSemLock(LancamentoContabil lancamentoContabil) throws AntaraException {
    	try {
    		dao.delete(lancamentoContabil);
		} catch (AntaraException e) {
			if(e instanceof IntegrityException){
				e = new AntaraException(DefaultMessages
						.get("LANCAMENTO_VINCULADO_PRE_LANCAMENTO"));				
			}
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
    }
    
    /**
     * Searches effective entries only. A context identifier takes priority and matches the id;
     * otherwise a filter is matched against txHistorico with like. With neither, every effective
     * entry qualifies. Binding :id or :filter is left to dao.lookupQuery, as is any wildcard in
     * the filter.
     */
    public List<LancamentoContabil> lookupQuery(LookupContext context) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select laco ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");
        if (context.getIdentifier() != null) {
            hql.append(" and laco.idLancamentoContabil = :id ");
        } else if (context.getFilter() != null) {
            hql.append(" and laco.txHistorico like :filter ");
        }
        return dao.lookupQuery(hql.toString(), context);
    }
    
    /**
     * Metodo que monta uma lista de LancamentoContabilIdx com os dados dos parâmetros indexadores para um Lançamento Contabil
     *
     * @param empresa
     * @param dtLancamento
     * @return
     */
    public List<LancamentoContabilIdx> createLancamentoContabilIdx(Empresa empresa, LocalDate dtLancamento) throws AntaraException {
        // Uses value zero and no entry index, so each row gets vlLancamento 0 and only its index
        // factor is looked up.
        return createLancamentoContabilIdx(empresa, dtLancamento, new Double(0), null);
    }

    /**
     * Loads the company's indexer parameters and index, then delegates to the list-based builder.
     * A company with no parameter list yields null.
     */
    public List<LancamentoContabilIdx> createLancamentoContabilIdx(Empresa empresa, LocalDate dtLancamento, Double vlLancamento, IndiceEconomico indiceLancamento) throws AntaraException {
        ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
        return createLancamentoContabilIdx(dtLancamento, vlLancamento, indiceLancamento, indiceEmpresa, list);
    }

    /**
     * Builds one unsaved Idx row per indexer parameter. The factor is 1 when the parameter's index
     * equals indiceEmpresa; otherwise it is the value from indiceBO.get for that index on
     * dtLancamento. With indiceLancamento set, the value comes from converteValor, with
     * indiceLancamento as its second and third arguments and the parameter's index as the fourth;
     * without it, vlLancamento is copied unchanged. A null list returns null, not an empty list.
     * Example: parameters for the company index and another index give factor 1 for the first row
     * and a looked-up factor for the second.
     */
    public List<LancamentoContabilIdx> createLancamentoContabilIdx(LocalDate dtLancamento, Double vlLancamento, IndiceEconomico indiceLancamento, IndiceEconomico indiceEmpresa, List<ParametroIndexador> list) throws AntaraException {
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<LancamentoContabilIdx> result = null;
        if (list != null) {
            result = new ArrayList<LancamentoContabilIdx>();

            for (ParametroIndexador pain : list) {
                LancamentoContabilIdx lancamentoContabilIdx = new LancamentoContabilIdx();
                lancamentoContabilIdx.setParametroIndexador(pain);
                // Rows built here carry this fixed literal as usuarioStamp. Callers that need the
                // real user set it afterwards, as processaLancamentos does for the rows it builds.
                lancamentoContabilIdx.setUsuarioStamp("usuarioStamp");
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtLancamento);
                id.setIndiceEconomico(lancamentoContabilIdx.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);

                // Each parameter must have an index, because it is dereferenced here. If
                // indiceEmpresa is null, every row goes through the lookup.
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
                }
                lancamentoContabilIdx.setVlIndEconomico(vlIndEconomico);

                if (indiceLancamento != null) {
                    lancamentoContabilIdx.setVlLancamento(indiceBO.converteValor(dtLancamento, indiceLancamento, indiceLancamento, pain.getIndiceEconomico(), vlLancamento));
                } else {
                    lancamentoContabilIdx.setVlLancamento(vlLancamento);
                }

                result.add(lancamentoContabilIdx);
            }
        }
        return result;
    }

    
    /**
     * Builds the management rows with value zero and no entry index, so only the factors carry
     * data.
     */
    public List<LancamentoGerencialIdx> createLancamentoGerencialIdx(Empresa empresaLogada, LocalDate dtLancamento) throws AntaraException {
        return createLancamentoGerencialIdx(empresaLogada, dtLancamento, new Double(0), null);
    }
    
    /**
     * Loads the company's indexer parameters and index, then delegates to the list-based
     * management builder.
     */
    public List<LancamentoGerencialIdx> createLancamentoGerencialIdx(Empresa empresa, LocalDate dtLancamento, Double vlLancamento, IndiceEconomico indiceLancamento) throws AntaraException {
        ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
        return createLancamentoGerencialIdx(dtLancamento, vlLancamento, indiceLancamento, indiceEmpresa, list);
    }
    
    /**
     * Works like the accounting builder: factor 1 for the company index and a lookup by date
     * otherwise, with the value converted when indiceLancamento is given. It sets neither a user
     * stamp nor a back-reference to a management entry, and returns null when the list is null.
     */
    public List<LancamentoGerencialIdx> createLancamentoGerencialIdx(LocalDate dtLancamento, Double vlLancamento, IndiceEconomico indiceLancamento, IndiceEconomico indiceEmpresa, List<ParametroIndexador> list) throws AntaraException {
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<LancamentoGerencialIdx> result = null;
        if (list != null) {
            result = new ArrayList<LancamentoGerencialIdx>();

            for (ParametroIndexador pain : list) {
                LancamentoGerencialIdx lancamentoGerencialIdx = new LancamentoGerencialIdx();
                lancamentoGerencialIdx.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtLancamento);
                id.setIndiceEconomico(lancamentoGerencialIdx.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);

                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
                }
                lancamentoGerencialIdx.setVlIndEconomico(vlIndEconomico);

                if (indiceLancamento != null) {
                    lancamentoGerencialIdx.setVlLancamento(indiceBO.converteValor(dtLancamento, indiceLancamento, indiceLancamento, pain.getIndiceEconomico(), vlLancamento));
                } else {
                    lancamentoGerencialIdx.setVlLancamento(vlLancamento);
                }

                result.add(lancamentoGerencialIdx);
            }
        }
        return result;
    }
    
    /**
     * Metodo que obtem o numero do proximo lancamento no dia
     *
     * @param dtLancamento
     * @return
     */
    public Integer getProximoLancamentoDia(Empresa empresa, LocalDate dtLancamento) throws AntaraException {
        // The next day number is the highest nrLancamento among effective entries of the company
        // on that date, plus one, or 1 when there are none. Example: existing numbers 1, 2 and 5
        // give 6. Entries not flagged 'S' are not counted.
        StringBuffer hql = new StringBuffer();
        hql.append("select max(laco.nrLancamento) ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");
        hql.append("  and laco.empresa.cdEmpresa = ? ");
        hql.append("  and laco.dtLancamento = ? ");

        Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa(), dtLancamento);
        if (result != null) {
            // The cast assumes max(nrLancamento) comes back as an Integer.
            int resultInt = (Integer) result;
            resultInt++;
            return new Integer(resultInt);
        }
        return new Integer(1);
    }
    
    /**
     * The monthly counterpart: the highest nrLancamentoMes among effective entries of the company
     * with that nrAnoMes, plus one, or 1 when none exist. Example: maximum 41 gives 42.
     */
    public Integer getProximoLancamentoAnoMes(Empresa empresa, Integer nrAnoMes) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(laco.nrLancamentoMes) ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");
        hql.append("  and laco.empresa.cdEmpresa = ? ");
        hql.append("  and laco.nrAnoMes = ? ");

        Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa(), nrAnoMes);
        if (result != null) {
            int resultInt = (Integer) result;
            resultInt++;
            return new Integer(resultInt);
        }
        return new Integer(1);
    }
    
    /**
     * Returns effective entries of the company within an inclusive date range. Both dates are
     * bound as they are, so both are required. The account and origin filters are optional. The
     * inner join on origemSistema leaves out entries without a system origin.
     */
    public List<LancamentoContabil> getLancamentosContabeis(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, ContaContabil contaContabil, OrigemContabilEnum origemContabil) throws AntaraException {
        List<Object> param = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select laco ");
        hql.append("from LancamentoContabil as laco ");
        hql.append("inner join laco.origemSistema as orsi ");
        hql.append("where laco.dmLancamentoEfetivado = 'S' ");
        hql.append("  and laco.empresa.cdEmpresa = ? ");
        param.add(empresa.getCdEmpresa());
        hql.append("and laco.dtLancamento between ? and ? ");
        param.add(dtInicial);
        param.add(dtFinal);
        
        if (contaContabil != null) {
            hql.append("and laco.contaContabil = ? ");
            param.add(contaContabil);
        }
        if (origemContabil != null) {
            hql.append("and orsi.origemContabil = ? ");
            param.add(origemContabil);
        }
        return dao.query(hql.toString(), param.toArray());
    }
    
    /**
     * Sums laco.vlLancamento per analytic account ('A') of group 'R' over effective entries of the
     * company, up to the cutoff date. 'D' counts negative and 'C' positive; any other value makes
     * the CASE null, which the sum ignores. Example: credits 500 and debits 200 on one account
     * give 300. The plan-type filter is optional, while the company and dtEncerramento are
     * required.
     */
    public List<SaldoLancamentoContabil> pesquisaSaldosDosResultados(EncerramentoExercicioDto filter) throws PersistenceMechanismException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select sum(CASE WHEN laco.tpDebitoCredito = 'D' THEN - laco.vlLancamento ");
        hql.append("				 WHEN laco.tpDebitoCredito = 'C' THEN laco.vlLancamento ");
        hql.append("			END) as sumVlLancamentos ");
        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("      ,coco.dsConta as dsConta ");
        hql.append(" from LancamentoContabil laco ");
        hql.append(" inner join laco.contaContabil as coco ");
        hql.append(" inner join coco.tipoPlano as tipl ");
        hql.append(" inner join laco.empresa as empr ");
        hql.append(" where 1 = 1 ");
        hql.append("  and coco.tpGrupoConta = 'R' ");
        hql.append("  and laco.dmLancamentoEfetivado = 'S' ");
        hql.append("  and coco.tpAnaliticaSintetica = 'A' ");
        hql.append("  and laco.dtLancamento <= :dtLancamento ");
        // The cutoff is derived from dtEncerramento by DateUtils.ultimoDiaMesLocalDate, and
        // entries dated on or before it are summed.
        map.put("dtLancamento", DateUtils.ultimoDiaMesLocalDate( filter.getDtEncerramento()));
        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        if (filter.getTipoPlano() != null) {
            hql.append("  and tipl.cdTipoPlano = :cdTipoPlano ");
            map.put("cdTipoPlano", filter.getTipoPlano().getCdTipoPlano());
        }
        hql.append(" group by coco.idContaContabil, coco.dsConta ");
        hql.append(" order by coco.idContaContabil, coco.dsConta ");
        
        List<SaldoLancamentoContabil> saldos = dao.namedQuery(SaldoLancamentoContabil.class, hql.toString(), map);
        
        return saldos;
    }
    
    /**
     * Projects one report row per entry and Idx row. Because the Idx join is a left join, an entry
     * without rows appears once with a null indexed value. The origin, standard history and
     * company are inner joins, so entries lacking any of them are left out. The date range and
     * company list are required; the other filters are optional.
     */
    public List<LancamentoContabilDTO> reportQuery(ContabilidadeReportFilter reportFilter) throws AntaraException {
        HashMap<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select     laco.idLancamentoContabil     as idLancamentoContabil       ");
        hql.append("          ,lcoo.idLancamentoContabil     as idLancamentoContabilOrigem ");
        hql.append("          ,laco.dtLancamento             as dtLancamento               ");
        hql.append("          ,laco.nrLancamentoMes          as nrLancamentoMes            ");
        hql.append("          ,laco.tpDebitoCredito          as tpDebitoCredito            ");
        hql.append("          ,laco.dmLancamentoEfetivado    as dmLancamentoEfetivado      ");
        hql.append("          ,laco.tpPartida                as tpPartida                  ");
        hql.append("          ,laco.txHistorico              as txHistorico                ");
        hql.append("          ,laco.vlLancamento             as vlLancamentoContabil       ");
        hql.append("          ,laci.vlLancamento             as vlLancamentoContabilIdx    ");
        hql.append("          ,hipa.cdHistorico              as cdHistorico                ");
        hql.append("          ,coco.cdEstruturaEditado       as cdEstruturaEditado         ");
        hql.append("          ,coco.cdConta                  as cdConta                    ");
        hql.append("          ,coco.dsConta                  as dsConta                    ");
        hql.append("          ,orsi.origemContabil           as origemContabil             ");
        hql.append("from       LancamentoContabil            as laco "); 
        hql.append("inner join laco.contaContabil            as coco ");
        hql.append("inner join laco.origemSistema            as orsi "); 
        hql.append("inner join laco.historicoPadrao          as hipa "); 
        hql.append("inner join laco.empresa                  as empr ");
        hql.append(" left join laco.lancamentosContabeisIdx  as laci ");
        hql.append(" left join laci.parametroIndexador       as pain ");
        hql.append(" left join pain.indiceEconomico          as inec ");
        hql.append(" left join laco.lancamentoContabilOrigem as lcoo ");
        hql.append(" where laco.dtLancamento between :dtInicial and :dtFinal ");
        
        params.put("dtInicial", reportFilter.getDtInicialPesquisa());
        params.put("dtFinal", reportFilter.getDtFinalPesquisa());
        
        // The company-list condition is written into hql by HQLUtil.hugeInHQL rather than bound
        // through params.
        HQLUtil.hugeInHQL(reportFilter.getListCdsEmpresas(), "empr.cdEmpresa", hql);
        
        // nrLancamentoFim alone is ignored. Example: start 10 and end 20 match 10 to 20 inclusive;
        // start 10 alone matches exactly 10.
        if (reportFilter.getNrLancamentoInicio() != null) {
            if (reportFilter.getNrLancamentoFim() != null) {
                hql.append(" and laco.nrLancamentoMes between :nrLancamentoInicio and :nrLancamentoFim ");
                params.put("nrLancamentoInicio", reportFilter.getNrLancamentoInicio());
                params.put("nrLancamentoFim", reportFilter.getNrLancamentoFim());
            } else {
                hql.append(" and laco.nrLancamentoMes = :nrLancamentoInicio ");
                params.put("nrLancamentoInicio", reportFilter.getNrLancamentoInicio());
            }
        }
        
        // "S" or "N" restricts by the effective flag; null or any other value returns entries with
        // either flag.
        if ("S".equals(reportFilter.getDmEfetivado())) {
            hql.append(" and laco.dmLancamentoEfetivado = 'S' ");
        } else if ("N".equals(reportFilter.getDmEfetivado())) {
            hql.append(" and laco.dmLancamentoEfetivado = 'N' ");
        }
        
        if (reportFilter.getOrigemContabil() != null) {
            hql.append(" and orsi.origemContabil = :origemContabil ");
            params.put("origemContabil", reportFilter.getOrigemContabil());
        }
        
        HQLRangeParser parser = new HQLRangeParser();
        // A null cdContas is passed as an empty string, so a condition from the parser is always
        // appended.
        parser.parse("coco.cdConta", reportFilter.getCdContas() == null ? "" : reportFilter.getCdContas(), true);
        hql.append(" and " + parser.hql() + " ");
        
        // With this filter, entries without Idx rows drop out, because a null inec cannot match.
        if (reportFilter.getCdIndiceEconomico() != null) {
            hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
            params.put("idIndiceEconomico", reportFilter.getCdIndiceEconomico());
        }
        
        hql.append(" order by laco.dtLancamento asc, laco.nrLancamento, laco.nrLancamentoMes ");

        return dao.namedQuery(LancamentoContabilDTO.class, hql.toString(), params);
    }
    
    /**
     * Works like the list-based accounting builder, but the caller supplies the parameters and the
     * company index, so nothing is loaded per entry. indiceEmpresa is compared with equals against
     * each parameter's index. Unlike createLancamentoContabilIdx, it sets no user stamp; callers
     * set it afterwards. A null list returns null.
     */
    public List<LancamentoContabilIdx> createLancamentoContabilIdxRealQuick(Empresa empresa, LocalDate dtLancamento, Double vlLancamento, IndiceEconomico indiceLancamento, List<ParametroIndexador> list , Object indiceEmpresa ) throws AntaraException {
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<LancamentoContabilIdx> result = null;
        if (list != null) {
            result = new ArrayList<LancamentoContabilIdx>();
            for (ParametroIndexador pain : list) {
                LancamentoContabilIdx lancamentoContabilIdx = new LancamentoContabilIdx();
                lancamentoContabilIdx.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtLancamento);
                id.setIndiceEconomico(pain.getIndiceEconomico());
                Double vlIndEconomico = new Double(1);

                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
                }
                lancamentoContabilIdx.setVlIndEconomico(vlIndEconomico);

                if (indiceLancamento != null) {
                    lancamentoContabilIdx.setVlLancamento(indiceBO.converteValor(dtLancamento, indiceLancamento, indiceLancamento, pain.getIndiceEconomico(), vlLancamento));
                } else {
                    lancamentoContabilIdx.setVlLancamento(vlLancamento);
                }

                result.add(lancamentoContabilIdx);
            }
        }
        return result;
    }
    
    
	/**
	 * For every partida "C" entry, copies the origin's current number and date, so those entries
	 * must have an origin. Each entry is then saved through save, which assigns numbers, and one
	 * flush follows at the end. An origin saved earlier in the list contributes its freshly
	 * assigned number; an origin saved later contributes whatever number it held before.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveLancamentosExportados(List<LancamentoContabil> lancamentosContabeis) throws AntaraException {
		try {
			for (LancamentoContabil lancamento : lancamentosContabeis) {
				if ("C".equals(lancamento.getTpPartida())) {
					lancamento.setNrLancamentoOrigem(lancamento.getLancamentoContabilOrigem().getNrLancamento());
					lancamento.setDtLancamentoOrigem(lancamento.getLancamentoContabilOrigem().getDtLancamento());
				}
				save(lancamento);
			}
			
			dao.flush();
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}
	
    /**
     * Deletes each entry through delete, locking its account first. The first failure stops the
     * loop, and the exception is rethrown or wrapped.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void deleteLancamentosDesExportados(List<LancamentoContabil> lancamentosContabeis) throws AntaraException {
        try {
        	for (LancamentoContabil lancamento : lancamentosContabeis) {
        		delete(lancamento);
			}
        } catch (AntaraException e) {
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
    
    /**
     * Finds partida 'P' entries of the company that have no counter-entries, with the same date
     * rules as the other listings. It forces the account, apportionment type and each Idx row with
     * its parameter and index. It returns null rather than an empty list when nothing matches, and
     * the result passes through a HashSet, so the query's ordering is lost.
     */
    public List<LancamentoContabil> queryLancamentosBastardos(LocalDate dtInicial, LocalDate dtFinal, Empresa empresa) throws AntaraException {
    	List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select laco ");
        hql.append("from LancamentoContabil laco ");
        hql.append("inner join laco.empresa empr "); 
        hql.append("where laco.tpPartida = 'P' ");
        hql.append("and empr.cdEmpresa = ? ");
        parameters.add(empresa.getCdEmpresa());
        // size() on the collection keeps only entries whose counter-entry collection is empty.
        hql.append("and size(laco.lancamentosContabeisContraPartidas) = 0 ");
        if (dtInicial != null && dtFinal != null) {
            hql.append("and laco.dtLancamento between ? and ? ");
            parameters.add(dtInicial);
            parameters.add(dtFinal);
        } else if (dtInicial != null && dtFinal == null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtInicial);
        } else if (dtInicial == null && dtFinal != null) {
            hql.append("and laco.dtLancamento = ? ");
            parameters.add(dtFinal);
        }
        hql.append(" order by laco.dtLancamento desc, laco.nrLancamentoMes, laco.idLancamentoContabil ");
        List<LancamentoContabil> result = dao.query(hql.toString(), parameters.toArray());
        Set<LancamentoContabil> lancamentos = null;

        if (result != null && result.size() > 0) {
            // The HashSet removes entries equal under LancamentoContabil.equals; the list built
            // from it follows set order, not the order by clause.
            lancamentos = new HashSet<LancamentoContabil>();
            for (LancamentoContabil lancamentoContabil : result) {
                lancamentos.add(lancamentoContabil);
            }
            for (LancamentoContabil lancamentoContabil : lancamentos) {
                dao.initialize(lancamentoContabil.getContaContabil());
                dao.initialize(lancamentoContabil.getTipoRateio());
                // The Idx collection is iterated directly, so every entry returned must have one.
                for (LancamentoContabilIdx lancamentoIdx : lancamentoContabil.getLancamentosContabeisIdx()) {
                    dao.initialize(lancamentoIdx);
                    dao.initialize(lancamentoIdx.getParametroIndexador());
                    dao.initialize(lancamentoIdx.getParametroIndexador().getIndiceEconomico());
                }
            }
        }
        return lancamentos == null ? null : new ArrayList<LancamentoContabil>(lancamentos);
    }
    
    /**
     * Groups effective entries of the companies in the cdEmpresas range by date, origin, company,
     * plan and tpDebitoCredito, summing laco.vlLancamento per group. The date range is required
     * and the plan-type filter is optional.
     */
    public List<ResumoLancamentoReportView> resumoLancamentoReport(ResumoLancamentoFilter resumoLancamentoFilter) throws AntaraException {
		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select  orsi.origemContabil as origemContabil, ");
		hql.append("	laco.tpDebitoCredito as debitoCredito, ");
		hql.append("	laco.dtLancamento as dtLancamento, ");
		hql.append("	empr.cdEmpresa as cdEmpresa, ");
		hql.append("	empr.nmFantasia as nmFantasiaEmpresa, ");
		hql.append("	tipl.dsTipoPlano as dsTipoPlano, ");
		hql.append("	tipl.cdTipoPlano as cdTipoPlano, ");
		hql.append("	sum(laco.vlLancamento) as vlLancamentoCredito, ");
		hql.append("	sum(laco.vlLancamento) as vlLancamentoDebito ");			
		hql.append(" from LancamentoContabil as laco ");
		hql.append(" inner join laco.empresa as empr ");
		hql.append(" inner join laco.contaContabil as coco ");
		hql.append(" inner join laco.origemSistema as orsi ");
		hql.append(" inner join coco.tipoPlano as tipl ");
		hql.append(" where laco.dmLancamentoEfetivado = 'S' ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("empr.cdEmpresa", resumoLancamentoFilter.getCdEmpresas(), true);
		hql.append(" and " + parser.hql());

		if (resumoLancamentoFilter.getTipoPlano() != null) {
			hql.append(" and tipl.cdTipoPlano = :tipoPlano ");
			params.put("tipoPlano", resumoLancamentoFilter.getTipoPlano().getCdTipoPlano());
		}
		hql.append(" and laco.dtLancamento BETWEEN :dtInicio and :dtFinal ");
		params.put("dtInicio", resumoLancamentoFilter.getDtInicialLaco());
		params.put("dtFinal", resumoLancamentoFilter.getDtFinalLaco());
		hql.append(" GROUP BY laco.dtLancamento, ");
		hql.append("	 orsi.origemContabil, ");
		hql.append("	 empr.cdEmpresa, ");
		hql.append("	 empr.nmFantasia, ");
		hql.append("	 tipl.dsTipoPlano, ");
		hql.append("	 tipl.cdTipoPlano, ");
		hql.append("	 laco.tpDebitoCredito "); 
		
		// Only SimNao.SIM sorts by company first. Null or any other value sorts by date, then
		// origin, then company.
		if (resumoLancamentoFilter.getQuebraPorEmpresa() == SimNao.SIM) {
			hql.append(" ORDER BY empr.cdEmpresa ");
			hql.append("         ,laco.dtLancamento ");
			hql.append("         ,orsi.origemContabil ");
		} else {
			hql.append(" ORDER BY laco.dtLancamento ");
			hql.append("         ,orsi.origemContabil ");
			hql.append("         ,empr.cdEmpresa ");
		}
        
        return dao.namedQuery(ResumoLancamentoReportView.class, hql.toString(), params);
	}
    
    /**
     * Sums the management values with DecimalUtil at two decimals. When the total differs from
     * valorContabil, the difference is added to the first management entry. Example: valorContabil
     * 100.00 and parts 33.33 each give 99.99, so 0.01 goes to the first part, which becomes 33.34.
     * Every management entry then gets a freshly built Idx list from criaIdx. The list must not be
     * null, and it must be non-empty when the totals differ.
     */
    public LancamentoContabil verificaValorTotalCriaIdxs(Double valorContabil, LancamentoContabil lancamentoContabil, Empresa empresa, IndiceEconomico indiceEconomico){
    	List<LancamentoGerencial> list = lancamentoContabil.getLancamentosGerenciais();
    	Double vlAtual = 0.0;
    	for (LancamentoGerencial lancamentoGerencial : list) {
    		vlAtual = DecimalUtil.somar(vlAtual, lancamentoGerencial.getVlLancamento(), 2);
		}
    	// Double.equals compares exact values, so any difference in the sum triggers the
    	// adjustment.
    	if(!vlAtual.equals(valorContabil)){
    		Double diferenca = DecimalUtil.subtrair(valorContabil, vlAtual, 2);
    		LancamentoGerencial lancamentoGerencial = list.get(0);
    		lancamentoGerencial.setVlLancamento(DecimalUtil.somar(lancamentoGerencial.getVlLancamento(), diferenca, 2));
    	}
    	
    	for (LancamentoGerencial lancamentoGerencial : list) {
			lancamentoGerencial.setLancamentosGerenciaisIdx(criaIdx(lancamentoGerencial, empresa, indiceEconomico));
		}
    	
    	return lancamentoContabil;
    }

    /**
     * Builds one management Idx row per converted value returned by converteTodasMoedas, copying
     * its parameter, factor and value along with the management entry's user. An AntaraException
     * from that conversion is rethrown as BusinessRuntimeException, which is unchecked, so callers
     * need no throws clause.
     */
    private List<LancamentoGerencialIdx> criaIdx(LancamentoGerencial lancamentoGerencial, Empresa empresa, IndiceEconomico indiceEconomicoEmpresa) {
    	List<LancamentoGerencialIdx> idxs = new ArrayList<LancamentoGerencialIdx>();
    	List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
		try {
			valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomicoEmpresa, lancamentoGerencial.getVlLancamento(), lancamentoGerencial.getDtLancamento());
		} catch (AntaraException e) {
			throw new BusinessRuntimeException(e.getMessage(), e);
		}
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			LancamentoGerencialIdx idx = new LancamentoGerencialIdx();
			idx.setLancamentoGerencial(lancamentoGerencial);
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setUsuarioStamp(lancamentoGerencial.getUsuarioStamp());
			idx.setVlLancamento(valorIndiceConvertido.getValor());
            // The value is then replaced by the converteValor result for the row's index. If that
            // call throws, the trace is printed and the row keeps the converted value from
            // converteTodasMoedas.
            try {
                idx.setVlLancamento(indiceEconomicoBO.converteValor(lancamentoGerencial.getDtLancamento(), indiceEconomicoEmpresa, indiceEconomicoEmpresa, valorIndiceConvertido.getIndiceEconomico(), lancamentoGerencial.getVlLancamento()));
            } catch (AntaraException e) {
                e.printStackTrace();
            }
			idxs.add(idx);
		}
		return idxs;
	}
    
    /**
     * Projects the entries of one company within an inclusive date range for export. The
     * origin-code range applies only when cdsOrigensSistema is non-empty. Inner joins on standard
     * history, its complement and the company leave out entries lacking any of them. Each row
     * fills just one of the two account-code columns, chosen by tpDebitoCredito as the CASE
     * expressions show; any other value leaves both columns null.
     */
    public List<ExportarLancamentosContabeisDTO> exportarLancamentosContabeis(ExportarLancamentosContabeisFilter filter){
    	HashMap<String, Object> parameters = new HashMap<String, Object>();
    	// The parser is created up front but is used only when origin codes are given.
    	HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        hql.append("select laco.tpDebitoCredito as debitoCredito ");
        hql.append(", laco.vlLancamento as vlLancamento ");
        hql.append(", hipa.cdHistorico as cdHistoricoContabil ");
        hql.append(", cohi.nmComplHistorico as txHistoricoContabilComplemento ");
        hql.append(", empr.cdEmpresa as cdEmpresa ");
        hql.append(", (CASE WHEN laco.tpDebitoCredito = 'C' ");
        hql.append("	THEN coco.cdConta  ");
        hql.append("	END ) as cdContaContabilDebito ");
        hql.append(", (CASE WHEN laco.tpDebitoCredito = 'D' ");
        hql.append("	THEN coco.cdConta ");
        hql.append("	END ) as cdContaContabilCredito ");
        
        hql.append("from LancamentoContabil as laco ");
        hql.append("left join laco.origemSistema as orsi ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join laco.historicoPadrao as hipa ");
        hql.append("inner join hipa.complementoHistorico as cohi ");
        hql.append("inner join laco.empresa as empr  ");
        
        hql.append("where empr.cdEmpresa = :cdEmpresa  ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and laco.dtLancamento between :dtInicial and :dtFinal  ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        
        if(StringUtils.isNotEmpty(filter.getCdsOrigensSistema())){
        	parser.parse("orsi.cdOrigemSistema", filter.getCdsOrigensSistema(), true);
        	hql.append(" and " + parser.hql());
        }
        
        hql.append("order by laco.dtLancamento ");
        
    	return dao.namedQuery(ExportarLancamentosContabeisDTO.class, hql.toString(), parameters);
    }
    
	/**
	 * Assigns the sequence numbers and then saves. A new entry, recognised by a null
	 * dtLancamentoAnterior, gets the next day number and the next month number. An existing entry
	 * is renumbered only where it moved: the day number when the date changed, the month number
	 * when nrAnoMes changed. Example: an entry moved to another day in the same month gets a new
	 * nrLancamento and keeps its nrLancamentoMes.
	 */
	@Deprecated
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(LancamentoContabil lancamentoContabil) throws AntaraException {
		try {
			// Este trecho controla a atualização da sequência sem que haja duplicidade de números para o dia no mes
			Integer nrLancamento = null;
			Integer nrLancamentoMes = null; 
			
            // The account lock, the same one delete takes, is acquired before the max-number
            // queries run.
            dao.lock(lancamentoContabil.getContaContabil());
			if (lancamentoContabil.getDtLancamentoAnterior() == null) {
				nrLancamento = getProximoLancamentoDia(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento());
	            nrLancamentoMes = getProximoLancamentoAnoMes(lancamentoContabil.getEmpresa(), lancamentoContabil.getNrAnoMes());
	            lancamentoContabil.setNrLancamento(nrLancamento);
	            lancamentoContabil.setNrLancamentoMes(nrLancamentoMes);
			} else {
                if (!lancamentoContabil.getDtLancamento().isEqual(lancamentoContabil.getDtLancamentoAnterior())) {
                    lancamentoContabil.setNrLancamento(getProximoLancamentoDia(lancamentoContabil.getEmpresa(), lancamentoContabil.getDtLancamento()));
                }
                // The two month values are compared as strings, so both must be non-null on an
                // existing entry.
                if (!lancamentoContabil.getNrAnoMes().toString().equals(lancamentoContabil.getNrAnoMesAnterior().toString())) {
                    lancamentoContabil.setNrLancamentoMes(getProximoLancamentoAnoMes(lancamentoContabil.getEmpresa(), lancamentoContabil.getNrAnoMes()));
                }
			}
			
			dao.save(lancamentoContabil);
		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

    /**
     * Sums Idx values in one index per account of tpConta 'R' over effective entries: 'C' is added
     * and every other type subtracted. Entries dated before dtInicio always count. Entries inside
     * the range count unless their origin is ENCERRAMENTO_99; entries without an origin count.
     * Example: a credit of 100 before the start, a debit of 30 inside the range and a closing
     * credit of 50 inside the range give 70.
     */
    public List<SaldoLancamentoContaSped> getSaldoInicialLancamentosEncerrados(ContabilidadeReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select sum(CASE WHEN laco.tpDebitoCredito = 'C' THEN laci.vlLancamento ELSE -laci.vlLancamento END) as vlSaldo ");
        hql.append("      ,coco.idContaContabil as idContaContabil ");
        hql.append("	  ,coco.cdEstruturaConta as cdEstruturaConta ");
        hql.append("from LancamentoContabilIdx as laci ");
        hql.append("    inner join laci.lancamentoContabil as laco ");
        hql.append("    inner join laci.parametroIndexador as pain ");
        hql.append("    inner join pain.indiceEconomico as inec ");
        hql.append("inner join laco.contaContabil as coco ");
        hql.append("inner join coco.tipoPlano as tipl ");
        hql.append("inner join laco.empresa as empr ");
        hql.append("left  join laco.origemSistema orsi ");
        hql.append("where laco.dmLancamentoEfetivado = 'S' "); 
        hql.append(" and coco.tpConta = 'R' ");
        // The filter's index is required, since its id is read without a null check.
        hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ", filter.getIndiceEconomico().getIdIndiceEconomico());
        if (filter.getCdTipoPlano() != null) {
            hql.append("and tipl.cdTipoPlano = :tipoPlano ", filter.getCdTipoPlano());
        }
        // The two appends form one inclusive range on cdEstruturaEditado. When the range is used,
        // cdContas is ignored further down.
        if (filter.isFaixaEstruturas()) {
            hql.append(" and coco.cdEstruturaEditado between :contaInicio ", filter.getContaInicio());
            hql.append(" and :contaFim ", filter.getContaFim());
        }
        // Together these appends build ( date < dtInicio or ( date between dtInicio and dtFinal
        // and ( orsi is null or origin <> closing ) ) ). The dtInicio value is supplied twice for
        // the same name.
        hql.append(" and ( laco.dtLancamento < :dtInicio ", filter.getDtInicialPesquisa());
        hql.append("	   or ( laco.dtLancamento between :dtInicio ", filter.getDtInicialPesquisa()); 
        hql.append("					                    and :dtFinal ", filter.getDtFinalPesquisa());
        hql.append(" 		   and ( orsi is null or orsi.origemContabil <> :origemContabilEncerramento ))) ", OrigemContabilEnum.ENCERRAMENTO_99);
        // The account-code range applies only without a structure range and when cdContas is
        // non-empty.
        if (!filter.isFaixaEstruturas() && (filter.getCdContas() != null && !"".equals(filter.getCdContas()))) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("coco.cdConta", filter.getCdContas() , true);
            hql.append(" and " + parser.hql() + " ");
        }
        // Company filters take precedence in this order: an entity list, then a single code, then
        // a code range. With none of them set, no company filter applies.
        if (filter.getListaEmpresas() != null) {
            hql.append(" and empr in (:empresas) ", filter.getListaEmpresas());
        } else if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa  = :empresa ", filter.getCdEmpresa());
        } else if (filter.getCdEmpresas() != null) {
            HQLRangeParser parserEmpresa = new HQLRangeParser();
            parserEmpresa.parse("empr.cdEmpresa", filter.getCdEmpresas(), true);
            hql.append(" and " + parserEmpresa.hql() + " ");
        }
        hql.append("group by coco.idContaContabil, coco.cdEstruturaConta ");
        hql.append("order by coco.idContaContabil, coco.cdEstruturaConta ");
		return dao.namedQuery(SaldoLancamentoContaSped.class, hql.toString(), hql.toNamedParameters());
    }
}
