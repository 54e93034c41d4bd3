/*
 * Queries data for the production order expedient view: a grouped summary of orders selected by
 * step record type and period, plus lookups by order id for batch traceability, package
 * measurements, weighing items and mixture formulas. The filter's LiberacaoPreOPEncerramento value
 * decides which entity and date field drive the summary query. Each per-order method stands alone
 * and takes an idOrdemProducao, a value the summary rows also return.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.LiberacaoPreOPEncerramento;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoExpedienteView;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * <p>Titulo: OrdemProducaoExpedienteDAO.java</p>
 *
 */

@AntaraService
public class OrdemProducaoExpedienteDAO{

    /**
     * Injected DaoManager that runs every HQL and criteria query in this class.
     */
    @Resource
    private DaoManager dao;
    
    @SuppressWarnings("unchecked")
    public List<OrdemProducaoExpedienteView> getOrdemProducaoExpedienteView(OrdemProducaoExpedienteFilter filter){
        Map<String, Object> parameters=new HashMap<>();
        StringBuffer hql =new StringBuffer();
        
        // The entity and date field come from the enum and are concatenated into the text rather
        // than bound; max keeps the latest such date per grouped order and reports it as
        // dtAbertura.
        hql.append(" select max(bean."+filter.getLiberacaoPreOPEncerramento().getDtFieldName()+") as dtAbertura");
        hql.append("       ,orpr.dtEncerramento as dtMedicao ");
        hql.append("       ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("       ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("       ,clie.nmFantasia as nmCliente ");
        hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("       ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("       ,lean.txLetraAno as txLetraAno ");
        hql.append("       ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("       ,unmg.idUnidadeMedida as idUnidadeMedida ");
        hql.append("       ,orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("       ,orpr.qtGerencial as qtGerencial ");
        // The chosen entity must map an ordemProducaoBatch association, a dmSituacao and the date
        // field named by getDtFieldName, or the query cannot be built.
        hql.append(" from "+filter.getLiberacaoPreOPEncerramento().getObject()+" as bean ");
        hql.append(" inner join bean.ordemProducaoBatch as batc ");
        hql.append(" inner join batc.ordemProducao as orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" left join orpr.animalBase as anba ");
        hql.append(" left join orpr.artigo as arti ");
        hql.append(" left join orpr.cor as cor ");
        hql.append(" left join orpr.cliente as clie ");
        hql.append(" left join orpr.empresa as empr ");
        hql.append(" left join orpr.letraAno as lean ");
        hql.append(" left join orpr.unidadeMedidaGer as unmg ");
        // Only step records with situation 'N' are counted.
        hql.append(" where bean.dmSituacao = 'N' ");
        hql.append(" and bean."+filter.getLiberacaoPreOPEncerramento().getDtFieldName()+" between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

        // A filter situation of "2" selects orders in situation '1' or '2'; any other value, null
        // included, selects situation '0'.
        hql.append("2".equals(filter.getDmSituacao()) ? " and orpr.dmSituacao in('1','2') ":" and orpr.dmSituacao = '0' ");

        if(filter.getAnimalBase() != null){
        	hql.append(" and orpr.animalBase = :animalBase ");
    		parameters.put("animalBase", filter.getAnimalBase());
        }

        if(filter.getCliente() != null){
        	hql.append(" and orpr.cliente = :cliente ");
    		parameters.put("cliente", filter.getCliente());
        }
        
        // Each range filter gets its own parser and is appended only when its text is not blank;
        // order numbers pass true and type codes pass false.
        if(StringUtils.isNotBlank(filter.getNrsOrdensProducoes())){
        	HQLRangeParser  parser = new HQLRangeParser();
        	parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
        	
        	hql.append(" and ").append(parser.hql());
        }

        if(StringUtils.isNotBlank(filter.getCdTiposOrdensProducoes())){
        	HQLRangeParser  parser = new HQLRangeParser();
        	parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTiposOrdensProducoes(), false);
        	
        	hql.append(" and ").append(parser.hql());
        }
        
        // Every selected non-aggregated column is listed, so each order yields one row under max;
        // a column added to the select must be added here too.
        hql.append("group by orpr.dtEncerramento  ");
        hql.append("    , anba.nmDetalheCaracteristica  ");
        hql.append("    , arti.nmDetalheCaracteristica  ");
        hql.append("    , cor.nmDetalheCaracteristica  ");
        hql.append("    , clie.nmFantasia  ");
        hql.append("    , orpr.nrOrdemProducao ");
        hql.append("    , empr.cdLetraEmpresa  ");
        hql.append("    , lean.txLetraAno  ");
        hql.append("    , tiop.cdTipoOrdemProducao ");
        hql.append("    , unmg.cdUnidadeMedida ");
        hql.append("    , unmg.idUnidadeMedida ");
        hql.append("    , orpr.idOrdemProducao ");
        hql.append("    , orpr.qtGerencial ");
        // Rows are sorted by base animal name only, so the order within one animal is left to the
        // database.
        hql.append(" order by anba.nmDetalheCaracteristica ");

        return dao.namedQuery(OrdemProducaoExpedienteView.class, hql.toString(), parameters);
    }
    
    /**
     * Returns traceability records whose batch is the batch of an AberturaOP for the given order;
     * AberturaOP is joined by comparing batch ids in the where clause, not through an association.
     */
    @SuppressWarnings("unchecked")
    public List<BatchRastreabilidade> getRastreabilidades(Integer idOrdemProducao){
    	StringBuffer hql = new StringBuffer();
    	hql.append(" select bara ");
    	hql.append("from BatchRastreabilidade as bara ");
    	hql.append("inner join bara.batch as batc ");
    	hql.append("inner join bara.loteExpediente as loex ");
    	hql.append("inner join loex.expediente as expe ");
    	hql.append(", AberturaOP abop ");
    	hql.append("inner join abop.ordemProducaoBatch opba ");
    	hql.append("inner join opba.ordemProducao orpr ");
    	hql.append("where opba.idBatch = batc.idBatch ");
    	// Positional parameter, bound to idOrdemProducao by dao.query.
    	hql.append(" and orpr.idOrdemProducao = ? ");
    	
    	return (List<BatchRastreabilidade>) dao.query(hql.toString(),idOrdemProducao);
    }

    /**
     * Delegates with a null filter, so no date restriction applies.
     */
    @SuppressWarnings("unchecked")
    public List<MedicaoPacote> getMedicoesPacotes(Integer idOrdemProducao){
    	return getMedicoesPacotes(idOrdemProducao, null);
    }
    
    @SuppressWarnings("unchecked")
    public List<MedicaoPacote> getMedicoesPacotes(Integer idOrdemProducao, OrdemProducaoExpedienteFilter filter){
		DetachedCriteria criteria = DetachedCriteria.forClass(MedicaoPacote.class, "mepa");
		criteria.setFetchMode("mepa.ordemProducao", FetchMode.JOIN);
		criteria.createAlias("mepa.ordemProducao", "orpr");
		criteria.add(Restrictions.eq("orpr.idOrdemProducao", idOrdemProducao));
		
		// The period restriction applies only when the filter asks for ENCERRAMENTO; other modes,
		// or a null filter, return all measurements of the order.
		if(filter != null && LiberacaoPreOPEncerramento.ENCERRAMENTO.equals(filter.getLiberacaoPreOPEncerramento())){
			criteria.add(Restrictions.between("mepa.dtEncerramento", filter.getDtInicial(), filter.getDtFinal()));
		}
		
		return (List<MedicaoPacote>) dao.findByDetachedCriteria(criteria);
    }
    
    /**
     * Reaches the order through the weighing and its weighing-order links; createAlias makes inner
     * joins, so items whose weighing has no link to the order are excluded.
     */
    @SuppressWarnings("unchecked")
    public List<PesagemItem> getPesagensItens(Integer idOrdemProducao){
    	DetachedCriteria criteria = DetachedCriteria.forClass(PesagemItem.class, "peit");
		criteria.setFetchMode("peit.pesagem", FetchMode.JOIN);
		criteria.createAlias("peit.pesagem", "pesa");
		criteria.setFetchMode("pesa.pesagensOrdensProducoes", FetchMode.JOIN);
		criteria.createAlias("pesa.pesagensOrdensProducoes", "peop");
		criteria.setFetchMode("peop.ordemProducao", FetchMode.JOIN);
		criteria.createAlias("peop.ordemProducao", "orpr");
		criteria.add(Restrictions.eq("orpr.idOrdemProducao", idOrdemProducao));
		return (List<PesagemItem>) dao.findByDetachedCriteria(criteria);
    }
    
    /**
     * Returns the mixture formula of each consumption item recorded for the order; no distinct is
     * applied, so a formula used by several items appears once per item.
     */
    @SuppressWarnings("unchecked")
    public List<MisturaFormula> getMisturasFormulas(Integer idOrdemProducao){
    	StringBuffer hql = new StringBuffer();
    	hql.append(" select mifo ");
    	hql.append(" from ConsumoMisturaItem comi ");
    	hql.append(" inner join comi.misturaFormula as mifo ");
    	hql.append(" inner join comi.ordemProducao as orpr ");
    	hql.append(" where orpr.idOrdemProducao = ? ");
    	
    	return (List<MisturaFormula>) dao.query(hql.toString(),idOrdemProducao);
    }

}
