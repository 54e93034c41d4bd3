/*
 * Builds the chemical-consumption-per-operation report from one HQL query. The query joins each
 * mixture–production-order link to its order, product, customer order, company and operation data.
 * It filters by company, by mixture update period and by the filter's operation, article and order
 * ranges. Each result row becomes a ConsumoQuimicoPorOperacao. Before mapping a row, its mixture
 * formulas and their items are initialized, so returnReworkConsumoQuimico can sum the item
 * movements and split that total over the orders sharing the mixture. returnMisturasConsumoQuimico
 * then runs a second query per row to list each chemical item of the mixture. Row values are read
 * by Object[] position, so the select order and the casts must change together.
 */
package com.belrifen.antara.industrial.consumo.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.report.ConsumoQuimicoPorOperacaoReportFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ConsumoQuimicoPorOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MisturaConsumoQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConsumoQuimicoPorOperacaoReportDAO
{

    @Resource
    private DaoManager dao;
    
    /**
     * Each row keeps the select order: positions 0 to 10 are scalar columns, 11 is the Mistura
     * entity and 12 repeats orpr.qtGerencial for the split. The left joins from pedidosOp down to
     * pedido let orders without a customer order through, with nrPedidoCliente then null. An order
     * linked to several customer order items yields one row per item.
     */
    public List<ConsumoQuimicoPorOperacao> reportConsumoQuimicoPorOperacao(ConsumoQuimicoPorOperacaoReportFilter filter)
            throws AntaraException
    {
    
        Map<String, Object> params = new HashMap<String, Object>();
        
        StringBuffer hql = new StringBuffer();
        
        hql.append("select mist.nrMistura ");
        hql.append("      ,mist.dtAtualizacao  ");
        hql.append("      ,pedi.nrPedidoCliente  ");
        hql.append("      ,orpr.nrOrdemProducao  ");
        hql.append("      ,prod.cdProduto ");
        hql.append("      ,orpr.qtPrincipal ");
        hql.append("      ,orpr.qtGerencial ");
        hql.append("      ,empr.cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao ");
        hql.append("      ,mist.idMistura ");
        hql.append("      ,mist ");
        hql.append("      ,orpr.qtGerencial ");
        
        hql.append("from MisturaOrdemProducao miop ");
        hql.append("inner join miop.mistura mist ");
        hql.append("inner join miop.ordemProducao orpr ");
        hql.append("left  join orpr.produto prod ");
        hql.append("left  join orpr.pedidosOp peop ");
        hql.append("left  join peop.roteiroItemPedido roip ");
        hql.append("left  join roip.itemPedido itpe ");
        hql.append("left  join itpe.pedido pedi ");
        hql.append("inner join orpr.artigo arti ");
        hql.append("inner join miop.opOperacional opop ");
        hql.append("inner join opop.operacao oper ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean  ");
        hql.append("inner join orpr.tipoOrdemProducao tiop  ");
        
        // Filtro por empresa 
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        
        // getEmpresa() must be non-null here, or this line throws before any query runs.
        params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        
        // Periodo das misturas
        hql.append("  and mist.dtAtualizacao between :dataInicial and :dataFinal ");
        
        params.put("dataInicial", filter.getDtInicial());
        params.put("dataFinal", filter.getDtFinal());
        
        HQLRangeParser parser = new HQLRangeParser();
        
        parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), false);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdensProducoes(), true);
        
        // The parser turns the operation, article and production order ranges into conditions, and
        // its text is joined to the fixed where clause with and.
        hql.append(" and ").append(parser.hql()).append(" ");
                
        List<Object[]> result = dao.namedQuery(hql.toString(), params);
        
        List<ConsumoQuimicoPorOperacao> listConsumoQuimicoPorOperacao = new ArrayList<ConsumoQuimicoPorOperacao>();
        
        if (CollectionsUtil.isNotEmpty(result))
        {
            
            for (Object[] obj : result)
            {
                
                // The formulas and then every formula's items are initialized here because
                // returnReworkConsumoQuimico iterates both to total the consumption.
                dao.initialize( ( (Mistura) obj[11] ).getMisturasFormulas() );
                
                List<MisturaFormula> listMisturaFormula = ((Mistura) obj[11]).getMisturasFormulas();
                
                for (MisturaFormula mifo : listMisturaFormula) {
                    dao.initialize(mifo.getMisturasItens());
                }
                
                ConsumoQuimicoPorOperacao consumo  = new ConsumoQuimicoPorOperacao();
                
                consumo.setNrMistura((Integer) obj[0]);
                consumo.setDtAtualizacao((LocalDate) obj[1]);
                consumo.setNrPedidoCliente((String) obj[2]);
                consumo.setNrOrdemProducao((Integer) obj[3]);
                consumo.setCdProduto((String) obj[4]);
                
                consumo.setQtPrincipal((Double) obj[5]);
                consumo.setQtGerencial((Double) obj[6]);
                // obj[12] holds the same qtGerencial as obj[6]; it is this row's order's share
                // base in the split.
                consumo.setQtRework(returnReworkConsumoQuimico((Mistura) obj[11],(Double) obj[12]));

                consumo.setCdLetraEmpresa((String) obj[7]);
                consumo.setTxLetraAno((String) obj[8]);
                consumo.setCdTipoOrdemProducao((String) obj[9]);
                // One extra query per result row fetches the mixture's item list by idMistura.
                consumo.setMisturasConsumoQuimico(returnMisturasConsumoQuimico((Integer) obj[10]));
                
                listConsumoQuimicoPorOperacao.add( consumo );
                
            }
            
        }
        
        return listConsumoQuimicoPorOperacao;
        
    }
    
    
    /**
     * Gives the part of the mixture consumption that belongs to one production order. A mixture
     * linked to exactly one order returns the whole mixture consumption.
     */
    private Double returnReworkConsumoQuimico(Mistura mistura,Double qtGerencial) throws AntaraException {
        
        List<MisturaOrdemProducao> listMisturaOrdemProducao = mistura.getMisturasOrdensProducoes();
        List<OrdemProducao> listOrdemProducao = new ArrayList<OrdemProducao>();
        
        for (MisturaOrdemProducao op : listMisturaOrdemProducao) {
            listOrdemProducao.add( op.getOrdemProducao() );
        }
        
        List<MisturaFormula> listMisturaFormula = mistura.getMisturasFormulas();
        // The total consumption is the sum of getQtMovimento over every item of every formula;
        // with no formulas or items it stays 0.0.
        double qtConsumo = 0.0;
        
        for (MisturaFormula mifo : listMisturaFormula) {
            
            List<MisturaItem> listMisturaItem = mifo.getMisturasItens();
            
            for (MisturaItem miit : listMisturaItem) {
                qtConsumo = qtConsumo + miit.getQtMovimento();
            }
            
        }
        
        if (listOrdemProducao != null && listOrdemProducao.size() == 1) {
            
            return new Double( qtConsumo );
            
        }else{
         
            // Otherwise the total is split in proportion to each order's qtGerencial. For example,
            // items summing 30 shared by orders with qtGerencial 100 and 200 give 30 / 300 = 0.1,
            // and the row whose order has 100 gets 0.1 × 100 = 3.0.
            BigDecimal quantidadeTotal = new BigDecimal(0.0);
            
            for (OrdemProducao op : listOrdemProducao) {
             
                quantidadeTotal = quantidadeTotal.add(new BigDecimal(op.getQtGerencial().doubleValue()));
                
            }
            
            // The quotient is kept at 10 decimal places, rounded away from zero, before
            // multiplying. new BigDecimal(double) takes the exact binary value of each double, so
            // the result can differ from the decimal figures in the last places.
            BigDecimal result = (new BigDecimal(qtConsumo)).divide(quantidadeTotal,10,RoundingMode.UP).multiply(new BigDecimal(qtGerencial.doubleValue()));
            
            return new Double( result.doubleValue() );
        }


    }
    
    
    /**
     * Returns one MisturaConsumoQuimico per item of the mixture, carrying the chemical product
     * code, the item's qtItemGer and the formula's sequence. A mixture with no items gives an
     * empty list, not null.
     */
    private  List<MisturaConsumoQuimico> returnMisturasConsumoQuimico(Integer idMistura) throws AntaraException
    {
        
        ArrayList<MisturaConsumoQuimico> listMisturaConsumoQuimico = new ArrayList<MisturaConsumoQuimico>();
        
        StringBuffer hql = new StringBuffer();
        
        hql.append("select quim.cdProduto ");
        hql.append("      ,miit.qtItemGer ");
        hql.append("      ,mifo.sqMisturaFormula  ");

        hql.append("from Mistura mist ");
        hql.append("inner join mist.misturasFormulas mifo ");
        hql.append("inner join mifo.misturasItens miit ");
        hql.append("inner join miit.produto quim ");
        
        hql.append("where mist.idMistura = " + idMistura);
        
        List<Object[]> result = dao.find(hql.toString());
        
        if (result != null && result.size() > 0) {
            
            for (Object[] obj : result) {
                
                MisturaConsumoQuimico mistura = new MisturaConsumoQuimico();
                
                mistura.setCdProdutoQuimico((String) obj[0]);
                mistura.setQtItemGerQuimico((Double) obj[1]);
                mistura.setSqMisturaFormula((Integer) obj[2]);
                
                listMisturaConsumoQuimico.add(mistura);
                
            }
            
        }
        
        return listMisturaConsumoQuimico;
        
    }
    
    
    
}
