/*
 * Builds and runs an HQL query for customs rows from the filled fields of a CustomsFilter, then
 * can fold those rows into one entry per custom. getCustoms appends one condition per filled field
 * and keeps a params list in the same order as the ? marks. After the query it initializes each
 * row's associations. When apresentacao is "C" it passes the list to agrupaPalletsPorCustom, which
 * sums the quantities and sorts the merged rows.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.romaneio.domain.Customs;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustomsRepService {
    
    @Resource private DaoManager dao;
    
    public List<Customs> getCustoms(CustomsFilter filter) {
        List<Object> params = new ArrayList<>();
        StringBuilder hql = new StringBuilder();
        hql.append(" select     cust                          "); 
        hql.append("  from      Customs               as cust ");
        // The inner join drops customs that have no warehouse. The left joins keep a row even when
        // its volume, product or group is missing.
        hql.append(" inner join cust.deposito         as depo ");
        hql.append("  left join cust.volume           as volu ");
        hql.append("  left join volu.unidadeMedida    as unmp ");
        hql.append("  left join volu.unidadeMedidaGer as unmg ");
        hql.append("  left join cust.produto          as prod ");
        hql.append("  left join prod.grupoProduto     as grpr ");
        // "1 = 1" lets every later condition begin with " and ", whichever subset of conditions is
        // present.
        hql.append(" where 1 = 1 ");
        hql.append(" and cust.dmEntradaSaida = ? ");
        
        // Parameters are positional, so each add must come in the same order as its ? in the HQL;
        // a condition with parameters inserted elsewhere would shift the bindings.
        params.add(filter.getDmEntradaSaida());
        
        if((filter.getDtInicial() != null) && (filter.getDtFinal() != null)){
            // between is inclusive at both ends, so rows received on dtFinal itself are returned.
            hql.append(" and cust.dtRecebimento between ?  and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
        }
        
        if(filter.getDeposito() != null){
            hql.append(" and depo.idDeposito = ? ");
            params.add(filter.getDeposito().getIdDeposito());
        }
        
        // The trim makes a value made only of spaces count as empty.
        if((filter.getNrsCustoms() != null) && (!"".equals(filter.getNrsCustoms().trim()))){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("cust.nrCustom", filter.getNrsCustoms(), false);
            // The parser's output is appended as HQL text, not bound through params, so it adds no
            // entries to the parameter list.
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if((filter.getNrInvoice() != null) && (!"".equals(filter.getNrInvoice()))){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("cust.nrInvoice", filter.getNrInvoice(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if((filter.getCdsContainers() != null) && (!"".equals(filter.getCdsContainers()))){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("cust.containerNumber", filter.getCdsContainers(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        if(StrUtil.validateString(filter.getCdsGruposProdutos())){
            HQLRangeParser parser = new HQLRangeParser();
            // Group codes are the only field parsed with true as the third argument.
            parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        
        List<Customs> result = dao.query(hql.toString(), params.toArray());
        
        // Each row's volume, stock location, product with its group and units, depot position and
        // depot go through dao.initialize before the list is grouped or returned.
        for(Customs customs : result){
            
            dao.initialize(customs.getVolume());
            dao.initialize(customs.getLocalizacaoEstoqueEntrada());
            dao.initialize(customs.getProduto());
            dao.initialize(customs.getProduto().getGrupoProduto());
            dao.initialize(customs.getProduto().getUnidadeMedida());
            dao.initialize(customs.getProduto().getUnidadeMedidaGerencial());
            dao.initialize(customs.getPosicaoDeposito());
            dao.initialize(customs.getDeposito());
            
        }
        
        // The comparison is case-sensitive, so "c" does not group.
        if("C".equals(filter.getApresentacao())){
            result = agrupaPalletsPorCustom(result, filter);
        }
        
        return result;
    }
    /**
     * Este método agrupa os resultados no formato de customs invés dos volumes.
     * @param result - resultado as pesquisa sem agrupar.
     * @param filter - dados do filtro.
     */
    private List<Customs> agrupaPalletsPorCustom(List<Customs> result, CustomsFilter filter){
        Map<String, Customs> hash = new HashMap<>();
        String key;
        Customs comp = null;
        
        // Rows with the same toFormattedString() text merge. The first row supplies the prefix,
        // numbers, invoice, date, product, group name and units, and later rows only add to
        // pieces, weight and area. For example, pallets with 10 and 15 pieces under one key give
        // 25. Volume, depot and location are not copied into the merged row.
        for(Customs item : result){
            key = item.toFormattedString();
            if((comp = hash.get(key)) == null){
                comp = new Customs();
                comp.setPrefixoCustom(item.getPrefixoCustom());
                comp.setNrCustom(item.getNrCustom());
                comp.setNrInvoice(item.getNrInvoice());
                comp.setDtRecebimento(item.getDtRecebimento());
                comp.setProduto(item.getProduto());
                comp.setNmGrupoProduto(item.getNmGrupoProduto());
                comp.setCdUniMedPri(item.getCdUniMedPri());
                comp.setCdUniMedGer(item.getCdUniMedGer());
                comp.setPecas(item.getPecas());
                comp.setPeso(item.getPeso());
                comp.setArea(item.getArea());
                
                hash.put(key, comp);
            } else{
                // Pieces add with plain +, while weight and area go through DecimalUtil.somar with
                // 4 as its last argument.
                comp.setPecas(comp.getPecas() + item.getPecas());
                comp.setPeso(DecimalUtil.somar(comp.getPeso(), item.getPeso(), 4));
                comp.setArea(DecimalUtil.somar(comp.getArea(), item.getArea(), 4));
                
                hash.put(key, comp);
            }
        }
        
        List<Customs> retorno = new ArrayList<>();
        // HashMap iteration order is arbitrary, so the list has to be sorted before it is
        // returned.
        for(String chave : hash.keySet()){
            comp = hash.get(chave);
            retorno.add(comp);
        }
        
        Collections.sort(retorno, new Comparator<Customs>() {
            @Override
            public int compare(Customs o1, Customs o2) {
                // The key joins the formatted custom text, the formatted receipt date and the
                // invoice, so rows are ordered by plain string comparison of that text.
                String a = o1.getToFormattedString() + o1.getDataRecebimentoFormatted()  + o1.getNrInvoice();
                String b = o2.getToFormattedString() + o2.getDataRecebimentoFormatted() + o2.getNrInvoice();
                return a.compareTo(b);
            }
        });
        
        return retorno;
    }
}
