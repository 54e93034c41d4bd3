/*
 * Builds and runs HQL queries that read fiscal note data for the CFOP consultation, driven by a
 * ConsultaCFOPFilter. Two summary queries sum vlContabil per tax and nature-of-operation
 * combination, one over NotaEntradaEscrita and one over NotaSaidaEscrita. Two detail queries
 * return whole customer or supplier note items. Each method appends clauses to an HQL buffer, puts
 * the matching named parameter into a map at the same step, and hands both to the injected
 * DaoManager. All four restrict by the filter's date range and company, and optionally by one item
 * nature; they share no state besides the dao and can be called in any order.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.ConsultaCFOPFilter;
import com.belrifen.antara.contabil.contabilidade.domain.ConsultaCFOPView;
import com.belrifen.antara.enums.TipoConsultaCFOPEnum;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCFOPDAO {
    @Resource
    private DaoManager dao;

	/**
	 * Summary for incoming notes: one row per CST COFINS, CST PIS, nature code, nature name and
	 * item sequence, with vlContabil summed over the matching written entry items.
	 */
	public List<ConsultaCFOPView> querySinteticaNotasEntradas(final ConsultaCFOPFilter bean) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

        hql.append(" select itna.situacaoTributariaCofins as cstCofinsEnum      ");
		hql.append("        ,itna.situacaoTributariaPis   as cstPisEnum         ");
		hql.append("        ,naop.cdNaturezaOperacao      as cdNaturezaOperacao ");
		hql.append("        ,naop.nmNaturezaOperacao      as nmNaturezaOperacao ");
		hql.append("        ,itna.sqItemNatureza          as sqItemNatureza     ");
		hql.append("        ,sum(iees.vlContabil)         as vlContabil         ");
		// The where clause below tests nofo columns, so written notes without a supplier note
		// produce no row even though that join is a left join.
		hql.append(" from NotaEntradaEscrita              as nees ");
		hql.append(" left join nees.itensEntradasEscritas as iees ");
		hql.append(" left join nees.notaFornecedor        as nofo ");
		hql.append(" left join iees.itemNatureza          as itna ");
		hql.append(" left join itna.naturezaOperacao      as naop ");
        // Dates are bound as parameters, and between includes both ends, so a note received on
        // dtFinal is counted.
        hql.append(" where nofo.dtRecebimento between :dtInicial and :dtFinal ");
		params.put("dtInicial", bean.getDtInicial());
        params.put("dtFinal", bean.getDtFinal());

		// getEmpresa() must be non-null; a null company throws NullPointerException before any
		// query runs.
		hql.append(" and nofo.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

        // With no item nature in the filter, both the clause and its parameter are left out and
        // every nature is covered; the clause and the map entry must be added or skipped together.
        if (bean.getItemNatureza() != null) {
            hql.append(" and itna.idItemNatureza = :idItemNatureza ");
            params.put("idItemNatureza", bean.getItemNatureza().getIdItemNatureza());
        }

        // Only supplier notes with dmNotaLiberada 'S' and written notes with dmSituacao '1' are
        // summed.
        hql.append(" and nofo.dmNotaLiberada = 'S' ");
		hql.append(" and nees.dmSituacao = '1' ");

		// Every non-aggregated select column is repeated here, so sum() is taken per distinct
		// combination of those five values.
		hql.append(" group by itna.situacaoTributariaCofins ");
        hql.append(" ,itna.situacaoTributariaPis ");
        hql.append(" ,naop.cdNaturezaOperacao ");
        hql.append(" ,naop.nmNaturezaOperacao ");
        hql.append(" ,itna.sqItemNatureza ");

		// ConsultaCFOPView.class is passed with the HQL and parameters, and each returned row is a
		// ConsultaCFOPView.
		List<ConsultaCFOPView> result = dao.namedQuery(ConsultaCFOPView.class, hql.toString(), params);
		
		return result;
	}

	/**
	 * Same shape as the incoming summary, but over NotaSaidaEscrita, dated by the customer note's
	 * dtEmissao and filtered on its dmSituacao instead of a release flag.
	 */
	public List<ConsultaCFOPView> querySinteticaNotasSaidas(final ConsultaCFOPFilter bean) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

        hql.append(" select itna.situacaoTributariaCofins as cstCofinsEnum      ");
        hql.append("        ,itna.situacaoTributariaPis   as cstPisEnum         ");
        hql.append("        ,naop.cdNaturezaOperacao      as cdNaturezaOperacao ");
        hql.append("        ,naop.nmNaturezaOperacao      as nmNaturezaOperacao ");
        hql.append("        ,itna.sqItemNatureza          as sqItemNatureza     ");
        hql.append("        ,sum(ises.vlContabil)         as vlContabil         ");
        hql.append(" from NotaSaidaEscrita                as nses ");
        hql.append(" left join nses.notaCliente           as nocl ");
        // Inner join: written exit notes with no items yield no row, whereas the incoming query
        // joins its items with a left join.
        hql.append(" inner join nses.itensSaidasEscritas  as ises ");
        hql.append(" left join ises.itemNatureza          as itna ");
        hql.append(" left join itna.naturezaOperacao      as naop ");
        hql.append(" where nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", bean.getDtInicial());
        params.put("dtFinal", bean.getDtFinal());

        hql.append(" and nocl.empresa.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

        if (bean.getItemNatureza() != null) {
            hql.append(" and itna.idItemNatureza = :idItemNatureza ");
            params.put("idItemNatureza", bean.getItemNatureza().getIdItemNatureza());
        }

        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" group by  itna.situacaoTributariaCofins ");
        hql.append("  ,itna.situacaoTributariaPis ");
        hql.append("  ,naop.cdNaturezaOperacao ");
        hql.append("  ,naop.nmNaturezaOperacao ");
        hql.append("  ,itna.sqItemNatureza ");

		List<ConsultaCFOPView> result = dao.namedQuery(ConsultaCFOPView.class, hql.toString(), params);
		
		return result;
	}

    /**
     * Detail query for the exit side that returns whole ItemNotaCliente entities; the inner joins
     * drop items that lack a customer note or an item nature.
     */
    public List<ItemNotaCliente> queryItensNotasClientes(final ConsultaCFOPFilter filter) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select itnc ");
        hql.append("from ItemNotaCliente itnc ");
        hql.append("inner join itnc.notaCliente nocl ");
        hql.append("inner join itnc.itemNatureza itna ");

        hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        hql.append("  and nocl.dmSituacao = '1' ");

        hql.append(" and nocl.empresa.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (filter.getItemNatureza() != null) {
            hql.append(" and itna.idItemNatureza = :idItemNatureza ");
            parameters.put("idItemNatureza", filter.getItemNatureza().getIdItemNatureza());
        }

        // The layout decides whether a written exit note must exist for the customer note.
        // ANALITICO_COM_ESCRITA keeps only notes that have one, ANALITICO_SEM_ESCRITA keeps only
        // notes that have none, and any other layout applies neither clause.
        if (TipoConsultaCFOPEnum.ANALITICO_COM_ESCRITA == filter.getDmLayout()) {
            hql.append(" and exists ( select 1 from NotaSaidaEscrita n where n.notaCliente.id = nocl.id ) ");
        }

        if (TipoConsultaCFOPEnum.ANALITICO_SEM_ESCRITA == filter.getDmLayout()) {
            hql.append(" and not exists ( select 1 from NotaSaidaEscrita n where n.notaCliente.id = nocl.id ) ");
        }

        // The select returns itnc alone, so each element is one customer note item.
        List<ItemNotaCliente> result = this.dao.namedQuery(hql.toString(), parameters);
        return result;
    }

    /**
     * Supplier-side counterpart of queryItensNotasClientes: dated by dtRecebimento, limited to
     * notes with dmNotaLiberada 'S', and joined to the nature through itemNaturezaOperacao.
     */
    public List<ItemNotaFornecedor> queryItensNotasFornecedores(final ConsultaCFOPFilter filter) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select info ");
        hql.append("from ItemNotaFornecedor info ");
        hql.append("inner join info.notaFornecedor nofo ");
        hql.append("inner join info.itemNaturezaOperacao itna ");

        hql.append("where nofo.dtRecebimento between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());

        hql.append(" and nofo.dmNotaLiberada = 'S' ");

        hql.append(" and nofo.empresa.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (filter.getItemNatureza() != null) {
            hql.append(" and itna.idItemNatureza = :idItemNatureza ");
            parameters.put("idItemNatureza", filter.getItemNatureza().getIdItemNatureza());
        }

        // Same layout switch as for customer notes, here checked against NotaEntradaEscrita by
        // supplier note id.
        if (TipoConsultaCFOPEnum.ANALITICO_COM_ESCRITA == filter.getDmLayout()) {
            hql.append(" and exists ( select 1 from NotaEntradaEscrita n where n.notaFornecedor.id = nofo.id ) ");
        }

        if (TipoConsultaCFOPEnum.ANALITICO_SEM_ESCRITA == filter.getDmLayout()) {
            hql.append(" and not exists ( select 1 from NotaEntradaEscrita n where n.notaFornecedor.id = nofo.id ) ");
        }

        List<ItemNotaFornecedor> result = this.dao.namedQuery(hql.toString(), parameters);
        return result;
    }
}
