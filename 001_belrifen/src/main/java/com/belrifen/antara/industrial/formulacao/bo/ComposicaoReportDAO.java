/*
 * Builds HQL report queries over composition items and runs them through the injected DaoManager.
 * queryComposicoesItens selects one row per item of the latest version of each matching
 * composition, and montaWhere turns the filled fields of an example Composicao into extra
 * conditions. The service then feeds the item ids it got into queryFormulaItem and
 * queryFormulasCores, which load the formula lines and color-formula links for those same items.
 * It checks single color links with existEstaCorNesteItemComposicao. Each query is assembled in a
 * fresh StringBuffer with its parameters collected alongside, so calls share no state beyond the
 * DAO.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoFormulaView;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.ItemFormulaCorView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ComposicaoReportDAO {

    @Resource private DaoManager dao;
    
    /**
     * Returns one ComposicaoView per composition item. In SINTETICO mode the select and joins also
     * pull the item's colors, so an item with several colors yields several rows. An item with no
     * color still appears, because those joins are left joins.
     */
    public List<ComposicaoView> queryComposicoesItens (Composicao example, AnaliticoSintetico analiticoSintetico) {

        List<Object> params = new ArrayList<>();
        
        StringBuffer hql = new StringBuffer ();

        hql.append ("select comp.cdComposicao          as cdComposicao ");
        hql.append ("      ,comp.nmComposicao          as nmComposicao ");
        hql.append ("      ,oper.nmOperacao            as nmOperacao ");
        hql.append ("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append ("      ,esfi.nmDetalheCaracteristica as nmEspessura ");
        hql.append ("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
        hql.append ("      ,comp.txObservacao   as txObservacao ");
        hql.append ("      ,coit.sqComposicaoItem as sqComposicaoItem ");
        hql.append ("      ,form.nmFormula as nmFormula ");
        hql.append ("      ,coit.peFatorFormula as peFatorFormula ");
        hql.append ("      ,cove.nrVersao as nrVersao ");
        hql.append ("      ,coit.idComposicaoItem as idComposicaoItem ");
        hql.append ("      ,form.cdFormula as cdFormula ");
        hql.append ("      ,clie.nmFantasia as nmFantasia ");
        
        // The two color columns must be added under the same condition as the color joins further
        // down, since they refer to the cor alias that those joins introduce.
        if (AnaliticoSintetico.SINTETICO.equals(analiticoSintetico)) {
            hql.append ("      ,cor.cdDetalheCaracteristica as nmCor ");
            hql.append ("      ,cor.nmDetalheCaracteristica as nmCor ");
        }
        
        hql.append ("from ComposicaoItem as coit ");
        hql.append ("inner join coit.composicaoVersao as cove ");
        hql.append ("inner join coit.formula as form ");
        hql.append ("inner join cove.composicao as comp ");
        hql.append ("left join comp.operacao as oper ");
        hql.append ("left join comp.artigo as arti ");
        hql.append ("left join comp.espessuraFinal as esfi ");
        hql.append ("left join comp.tonalidade as tona ");
        hql.append ("left join comp.cliente as clie ");
        
        if (AnaliticoSintetico.SINTETICO.equals(analiticoSintetico)) {
            hql.append ("left join coit.formulasCores as foco ");
            hql.append ("left join foco.cor as cor ");
        }
        
        // The constant condition lets every later filter start with and, whatever filters are
        // present. It also means where() always takes its and branch in this query.
        hql.append ("where  1=1 ");
        
        // With a null example no company filter is added and montaWhere adds nothing, so rows of
        // every company are returned.
        if (example != null) {
            //filtra pela empresa logada..
            hql.append ("and comp.empresa.cdEmpresa = ? ");
            params.add (example.getEmpresa ().getCdEmpresa());
        }
        
        // Called after the company condition so that the values in params keep the same order as
        // the ? markers in the text.
        montaWhere (example, hql, params);
        
        // The correlated subquery keeps only items of the highest nrVersao of each composition, so
        // items of older versions are dropped even if they match the filters. The released-flag
        // filter is not part of the subquery. A composition whose newest version fails that filter
        // therefore yields no rows rather than falling back to an older version.
        hql.append ("  and cove.nrVersao = (select max(versao.nrVersao) ");
        hql.append ("                       from ComposicaoVersao as versao ");
        hql.append ("                       inner join versao.composicao as comp1 ");
        hql.append ("                       where comp1.idComposicao = comp.idComposicao) ");
    
        // Groups rows by composition code and keeps each composition's items in sequence order.
        hql.append ("order by comp.cdComposicao, cove.nrVersao, coit.sqComposicaoItem");
        
        return dao.query (ComposicaoView.class, hql.toString (), params.toArray ());
        
    }
    
    /**
     * Appends the conditions for the filled fields of the example. A non-empty code is used alone,
     * and every other field is ignored. Otherwise each non-null or non-empty field adds one
     * condition, and all conditions combine with and. Example: with an empty code, a name of
     * "CROMO%" and a country code set, this adds two conditions and two parameters in that order.
     */
    private void montaWhere (Composicao composicao, StringBuffer hql, List<Object> params) {
        
        if (composicao != null) {
            
            // Matched with like but bound exactly as given, so it only matches by pattern when the
            // caller's value holds wildcards.
            if (composicao.getCdComposicao () != null && !"".equals (composicao.getCdComposicao())) {
                
                where (hql, "comp.cdComposicao like ?");
                params.add (composicao.getCdComposicao ());
                
            } else {
                
                if (composicao.getNmComposicao () != null && !"".equals (composicao.getNmComposicao())) {
                    
                    where (hql, "comp.nmComposicao like ?");
                    params.add (composicao.getNmComposicao ());
                    
                } 
                
                if (composicao.getDmTipoComposicao () != null) {
                
                    where (hql, "comp.dmTipoComposicao = ?");
                    params.add (composicao.getDmTipoComposicao ());
                    
                }
                
                if (composicao.getPais () != null && composicao.getPais ().getCdPais () != null) {
                
                    where (hql, "comp.pais.cdPais = ?");
                    params.add (composicao.getPais ().getCdPais ());
                    
                }
                
                if (composicao.getFaseProducao () != null && composicao.getFaseProducao ().getCdFaseProducao () != null) {
                
                    where (hql, "comp.faseProducao.cdFaseProducao = ?");
                    params.add (composicao.getFaseProducao ().getCdFaseProducao ());
                    
                }
                
                if (composicao.getAnimalBase () != null && composicao.getAnimalBase ().getCdDetalheCaracteristica () != null) {
                
                    where (hql, "comp.animalBase.cdDetalheCaracteristica = ?");
                    params.add (composicao.getAnimalBase ().getCdDetalheCaracteristica ());
                    
                }
                
                if (composicao.getTipoAcabado () != null && composicao.getTipoAcabado ().getCdDetalheCaracteristica () != null) {
                
                    where (hql, "comp.tipoAcabado.cdDetalheCaracteristica = ?");
                    params.add (composicao.getTipoAcabado ().getCdDetalheCaracteristica ());
                    
                }
                
                if (composicao.getOperacao () != null && composicao.getOperacao ().getCdOperacao () != null) {
                
                    where (hql, "comp.operacao.cdOperacao = ?");
                    params.add (composicao.getOperacao ().getCdOperacao ());
                    
                }
                
                if (composicao.getArtigo () != null && composicao.getArtigo ().getCdDetalheCaracteristica () != null) {
                
                    where (hql, "comp.artigo.cdDetalheCaracteristica = ?");
                    params.add (composicao.getArtigo ().getCdDetalheCaracteristica ());
                    
                }
                
                if (composicao.getEspessuraFinal () != null && composicao.getEspessuraFinal ().getCdDetalheCaracteristica () != null) {
                
                    where (hql, "comp.espessuraFinal.cdDetalheCaracteristica = ?");
                    params.add (composicao.getEspessuraFinal ().getCdDetalheCaracteristica ());
                    
                }
                
                if (composicao.getTonalidade () != null && composicao.getTonalidade ().getCdDetalheCaracteristica () != null) {
                
                    where (hql, "comp.tonalidade.cdDetalheCaracteristica = ?");
                    params.add (composicao.getTonalidade ().getCdDetalheCaracteristica ());
                    
                }
                
                if (composicao.getTxObservacao () != null && !"".equals (composicao.getTxObservacao())) {
                
                    where (hql, "comp.txObservacao like ?");
                    params.add (composicao.getTxObservacao ());
                    
                }
            
                // Only dmLiberado of the example's current version is used as a filter; the other
                // fields of that version are ignored.
                ComposicaoVersao filtroVersao = composicao.getVersaoAtual ();
                                    
                if (filtroVersao != null) {
                    
                    if (filtroVersao.getDmLiberado () != null) {
                        
                        // Appended directly rather than through where(), which would also produce
                        // and at this point.
                        hql.append (" and cove.dmLiberado = ? ");
                        params.add (filtroVersao.getDmLiberado ());
                        
                    }
                    
                }
            }
        }
       
    }
    
    /**
     * Loads the formula lines of the formulas used by the given composition items, one row per
     * line of the newest version of each formula. Rows are ordered by item sequence, then line
     * sequence. The ids are written into the text through HQLRangeParser, so the named-parameter
     * map passed to namedQuery stays empty.
     */
    public List<ComposicaoFormulaView> queryFormulaItem (Set<Long> idsComposicoesItens) {

        Map<String, Object> parameters = new HashMap<> ();
        
        StringBuffer hql = new StringBuffer ();

        hql.append ("select foit.sqFormulaItem as  sqFormulaItem ");
        hql.append ("      ,operacaoMaquina.dmOperacaoMaquina as dmOperacaoMaquina ");
        hql.append ("      ,produto.cdProduto as cdProduto ");
        hql.append ("      ,produto.nmProduto as nmProduto ");
        hql.append ("      ,foit.nrTemperatura as  nrTemperatura ");
        hql.append ("      ,foit.qtMinutos as  qtMinutos ");
        hql.append ("      ,foit.txPh as txPh ");
        hql.append ("      ,foit.peMaterial as peMaterial ");
        hql.append ("      ,foit.qtMaterial as qtMaterial ");
        hql.append ("      ,foit.txObservacao as txObservacao ");
        hql.append ("      ,foit.dmFormulaCor as dmFormulaCor ");
        hql.append ("      ,coit.sqComposicaoItem as  sqComposicaoItem ");
        hql.append ("      ,form.cdFormula as cdFormula ");
        hql.append ("      ,fove.nrVersao as  nrVersao ");
        hql.append ("from ComposicaoItem coit ");
        hql.append ("inner join coit.formula as form ");
        hql.append ("inner join form.empresa as empr ");
        hql.append ("inner join form.formulasVersoes as fove ");
        hql.append ("inner join fove.formulasItens as foit ");
        hql.append ("left join foit.operacaoMaquina as operacaoMaquina ");
        hql.append ("left join foit.produto as produto ");
        hql.append ("where 1=1 ");
        
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("coit.idComposicaoItem", idsComposicoesItens, true);
        hql.append(" and ").append (parser.hql());
        
        // Keeps only lines of the formula's highest version number, so lines of older formula
        // versions never reach the report.
        hql.append ("  and fove.nrVersao = (select max(versao.nrVersao) ");
        hql.append ("                       from FormulaVersao as versao ");
        hql.append ("                       where versao.formula.idFormula = form.idFormula) ");
        
        hql.append ("order by coit.sqComposicaoItem, foit.sqFormulaItem");
        
        return dao.namedQuery (ComposicaoFormulaView.class, hql.toString (), parameters);
        
    }
    
    /**
     * Appends a condition with where if the text built so far holds no "where" yet, and with and
     * otherwise. The queries in this class already contain where 1=1 when it is called, so it
     * appends and.
     */
    private StringBuffer where (StringBuffer hql, final String where) {
        
        if (hql.indexOf("where") < 0) {

            hql.append (" where ");

        } else {

            hql.append (" and ");
        }
        
        hql.append (where);
        hql.append (" ");
        
        return hql;
    }

	/**
	 * Checks that the given color formula links the given composition item to the given color,
	 * matching item id, item sequence, color id and color formula id. Returns true only when
	 * exactly one row comes back; no row, or several rows, give false.
	 */
	public Boolean existEstaCorNesteItemComposicao(FormulaCor formulaCor, ComposicaoView composicaoItem) {


        List<Object> params = new ArrayList<>();
        
        StringBuffer hql = new StringBuffer ();

        hql.append (" select ");
        hql.append (" cor.idDetalheCaracteristica as idDetalheCaracteristica ");
        hql.append (" , coit.idComposicaoItem as idComposicaoItem ");

        hql.append (" from ComposicaoItem as coit ");
        hql.append (" inner join coit.formulasCores foco ");
        hql.append (" inner join foco.cor as cor ");
        
        hql.append (" where coit.idComposicaoItem = ? ");
        params.add(composicaoItem.getIdComposicaoItem());

        
        hql.append (" and coit.sqComposicaoItem = ? ");
        params.add(composicaoItem.getSqComposicaoItem());
        
        hql.append (" and cor.idDetalheCaracteristica = ? ");
        params.add(formulaCor.getCor().getIdDetalheCaracteristica());
        
        hql.append (" and foco.idFormulaCor = ? ");
        params.add(formulaCor.getIdFormulaCor());
        
        // An untyped query is enough here, because only the row count is used and the selected
        // columns are never read.
        List resultsFound = dao.query(hql.toString(), params.toArray());
        
        if (resultsFound.size() == 1) {
      	  return true;
        } else {
      	  return false;
        }
	}

	/**
	 * Returns the color formula links of the given items, each row holding the item id and the
	 * whole FormulaCor entity. The color filter is applied only when cores is non-empty, so an
	 * empty or null set returns links of every color. The item filter is always applied. Both
	 * filters are written into the text by HQLRangeParser, so params stays empty.
	 */
	public List<ItemFormulaCorView> queryFormulasCores(Set<Long> idsComposicoesItens, Set<Integer> cores) {
        
        List<Object> params = new ArrayList<>();
        
        StringBuffer hql = new StringBuffer ();

        hql.append (" select coit.idComposicaoItem as idComposicaoItem ");
        hql.append (" , foco as formulaCor ");


        hql.append (" from ComposicaoItem coit ");
        hql.append (" inner join coit.formulasCores foco ");
        hql.append (" inner join foco.cor cor ");
        
        hql.append (" where 1=1 ");
        
        if(CollectionsUtil.isNotEmpty(cores)){
	        HQLRangeParser parser = new HQLRangeParser();
	        parser.parse("cor.idDetalheCaracteristica", cores, true);
	        hql.append(" and ").append (parser.hql());	
        }
        
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("coit.idComposicaoItem", idsComposicoesItens, true);
        hql.append(" and ").append (parser.hql());
        
        return dao.query(ItemFormulaCorView.class, hql.toString(), params.toArray());
        
    }

}
