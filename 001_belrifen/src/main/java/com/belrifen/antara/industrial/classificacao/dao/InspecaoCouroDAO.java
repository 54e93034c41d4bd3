/*
 * Reads leather inspection data through Hibernate HQL: closed production-order output items
 * (encerramentos) and downgraded items (desclassificações), each tied back to the expediente lot
 * they came from, plus defect totals and summed costs per item or per lot. Each query method
 * builds its HQL text and a named-parameter map side by side, adds optional filters only when the
 * DTO supplies them, and hands both to namedQuery or uniqueNamedQuery from HibernateDaoManager.
 * The cost methods splice the column chosen by TipoValorCusto into the select, so one query shape
 * serves every cost valuation. updateCustoSaidasOPsFromLotesExpedientes writes its results into
 * the objects it is given rather than returning them.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ExpedienteEncerramentoOp;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.classificacao.domain.EncerramentosEDesclassificacoesPorLoteExpediente;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroDTO;
import com.belrifen.antara.industrial.classificacao.dto.InspecaoCouroItemView;
import com.belrifen.antara.industrial.classificacao.dto.OpDefeitoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@AntaraRepository
public class InspecaoCouroDAO extends HibernateDaoManager {

    
    /**
     * Lists closed-order output items for leather products, one row per item, per lot traced
     * through the order's opening batch, and per classe/tamanho pairing. The aliases in the select
     * must stay in step with InspecaoCouroItemView, which namedQuery receives as the row type;
     * renaming one without the other leaves that field unfilled or breaks the mapping.
     */
    public List<InspecaoCouroItemView> queryEncerramentos(InspecaoCouroDTO dto) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select iteo.idItemEncerramentoOP as idItemEncerramentoOP ");
        hql.append("      ,expe.nrExpediente as nrExpediente ");
        hql.append("      ,expe.nrAno as nrAno ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
        hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
        hql.append("      ,forn.cdPessoa as cdFornecedor ");
        hql.append("      ,forn.nmFantasia as nmFornecedor ");
        hql.append("      ,expe.dtExpediente as dtExpediente ");
        // Scales the item quantity by the lot's share in the batch, read as a percentage:
        // quantidade 200 with peLoteExpediente 25 gives 200 / 100 * 25 = 50. The gerencial
        // quantity below is scaled the same way.
        hql.append("      ,(iteo.quantidade / 100 * rast.peLoteExpediente) as qtMovimento ");
        hql.append("      ,(iteo.quantidadeGerencial / 100 * rast.peLoteExpediente) as qtMovimentoGer ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");            
        hql.append("      ,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("  	  ,tama.cdDetalheCaracteristica as cdTamanho ");
        hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
        hql.append("      ,pais.nmPais as nmPaisOrigem ");
        hql.append("      ,enop.dtEncerramento as dtEncerramento ");
        hql.append("      ,prodLotex.cdProduto as cdProduto ");
        hql.append("      ,prodLotex.nmProduto as nmProduto ");
        
        hql.append("from ItemEncerramentoOP as iteo ");
        hql.append(" inner join iteo.encerramentoOP enop ");
        hql.append(" inner join iteo.produto as prod ");
        // produtosDetalhes is joined twice under separate aliases so that one detail row can match
        // the classe characteristic and the other the tamanho characteristic. Being inner joins,
        // they drop any product lacking either detail.
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as clas ");
        hql.append(" inner join prod.produtosDetalhes as prde2 ");
        hql.append(" inner join prde2.detalheCaracteristica as tama ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
        hql.append(" inner join enop.ordemProducaoBatch opba ");
        hql.append(" inner join opba.ordemProducao orpr ");        
        hql.append(" inner join orpr.aberturaOP as abop ");
        hql.append(" inner join abop.ordemProducaoBatch as batc ");
        hql.append(" inner join batc.rastreabilidade as rast ");
        hql.append(" inner join rast.loteExpediente as loex ");
        // Product and country of the lot are left joins, so lots without them still appear, with
        // cdProduto, nmProduto and nmPaisOrigem null.
        hql.append("  left join loex.produto as prodLotex ");
        hql.append("  left join loex.pais as pais ");
        hql.append(" inner join loex.expediente expe ");
        hql.append(" inner join expe.pessoaFornecedor forn ");
        hql.append(" inner join expe.empresa empr ");
        
        // Parameters are put into the map right after the text that names them; a placeholder
        // added without its map entry, or the reverse, makes the query fail when run.
        hql.append("where enop.dmSituacao = 'N' ");
        hql.append("  and orpr.dmTipoFaseOp = :tipoFaseOP ");
        parameters.put("tipoFaseOP", dto.getDmTipoFaseOP());
        hql.append("  and prod.dmCategoriaProduto = 'C' ");
        hql.append("  and clas.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("  and tama.caracteristica.idCaracteristica = :idCaracteristicaTamanho ");
        parameters.put("idCaracteristicaClasse",CaracteristicaEnum.CLASSE.getIdCaracteristica());
        parameters.put("idCaracteristicaTamanho",CaracteristicaEnum.TAMANHO.getIdCaracteristica());
        
        // The date range filters on only one date: the expediente date when tipoData is
        // EXPEDIENTE, the closing date for any other value. between includes both ends of the
        // range.
        if(dto.withDateFilter()) {
        	
        	if (ExpedienteEncerramentoOp.EXPEDIENTE == dto.getTipoData()) {
        		hql.append(" and expe.dtExpediente   between :dtInicial and :dtFinal ");
        	} else {
        		hql.append(" and enop.dtEncerramento between :dtInicial and :dtFinal ");
        	}            
            
            parameters.put("dtInicial", dto.getDtInicial());
            parameters.put("dtFinal",   dto.getDtFinal());                        
        }
        
        // With no lot on the DTO, items from every lot are returned.
        if(dto.getLoteExpediente() != null) {
            hql.append(" and loex.idLoteExpediente = :idLoteExpediente ");            
            parameters.put("idLoteExpediente", dto.getLoteExpediente().getIdLoteExpediente());
        }                
    
        // The supplier codes are free text handed to HQLRangeParser, which produces the condition
        // on forn.cdPessoa that is joined to the rest with and; with blank text no supplier filter
        // is added.
        if(StrUtil.validateString(dto.getCdsFornecedores())) {            
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa", dto.getCdsFornecedores(), true);
            
            hql.append(" and ").append(parser.hql());
        }
        List<InspecaoCouroItemView> queryResult = namedQuery(InspecaoCouroItemView.class, hql.toString(), parameters);
        return queryResult;
    }
    
    /**
     * Same query as queryEncerramentos but starting from downgraded items and their
     * desclassificação header. It selects no product, country or closing date of the lot, so those
     * fields stay unset in the views it returns.
     */
    public List<InspecaoCouroItemView> queryDesclassificacoes(InspecaoCouroDTO dto) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select itde.idItemDesclassificacaoOP as idItemDesclassificacaoOP ");
        hql.append("      ,expe.nrExpediente as nrExpediente ");
        hql.append("      ,expe.nrAno as nrAno ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,loex.idLoteExpediente as idLoteExpediente ");
        hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
        hql.append("      ,forn.cdPessoa as cdFornecedor ");
        hql.append("      ,forn.nmFantasia as nmFornecedor ");
        hql.append("      ,expe.dtExpediente as dtExpediente ");
        // Same percentage scaling as in the closing query: quantidade 80 with peLoteExpediente 50
        // gives 80 / 100 * 50 = 40.
        hql.append("      ,(itde.quantidade / 100 * rast.peLoteExpediente) as qtMovimento ");
        hql.append("      ,(itde.quantidadeGerencial / 100 * rast.peLoteExpediente) as qtMovimentoGer ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");            
        hql.append("      ,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("  	  ,tama.cdDetalheCaracteristica as cdTamanho ");
        hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
        
        hql.append("from ItemDesclassificacaoOP as itde ");
        hql.append(" inner join itde.desclassificacaoOP deop ");
        hql.append(" inner join itde.produto as prod ");
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as clas ");
        hql.append(" inner join prod.produtosDetalhes as prde2 ");
        hql.append(" inner join prde2.detalheCaracteristica as tama ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
        hql.append(" inner join deop.ordemProducaoBatch opba ");
        hql.append(" inner join opba.ordemProducao orpr ");        
        hql.append(" inner join orpr.aberturaOP as abop ");
        hql.append(" inner join abop.ordemProducaoBatch as batc ");
        hql.append(" inner join batc.rastreabilidade as rast ");
        hql.append(" inner join rast.loteExpediente as loex ");
        // Unlike the closing query there are no left joins here; every join must match for a row
        // to appear.
        hql.append(" inner join loex.expediente expe ");
        hql.append(" inner join expe.pessoaFornecedor forn ");
        hql.append(" inner join expe.empresa empr ");                
        
        hql.append("where deop.dmSituacao = 'N' ");
        hql.append("  and orpr.dmTipoFaseOp = :tipoFaseOP ");
        parameters.put("tipoFaseOP", dto.getDmTipoFaseOP());
        hql.append("  and prod.dmCategoriaProduto = 'C' ");
        hql.append("  and clas.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("  and tama.caracteristica.idCaracteristica = :idCaracteristicaTamanho ");
        parameters.put("idCaracteristicaClasse",CaracteristicaEnum.CLASSE.getIdCaracteristica());
        parameters.put("idCaracteristicaTamanho",CaracteristicaEnum.TAMANHO.getIdCaracteristica());
        
        if(dto.withDateFilter()) {
        	
        	// For any tipoData other than EXPEDIENTE the range applies to the downgrade date
        	// instead of a closing date.
        	if (ExpedienteEncerramentoOp.EXPEDIENTE == dto.getTipoData()) {
        		hql.append(" and expe.dtExpediente   between :dtInicial and :dtFinal ");
        	} else {
        		hql.append(" and deop.dtDesclassificacao between :dtInicial and :dtFinal ");
        	}            
            
            parameters.put("dtInicial", dto.getDtInicial());
            parameters.put("dtFinal",   dto.getDtFinal());                        
        }
        
        if(dto.getLoteExpediente() != null) {
            hql.append(" and loex.idLoteExpediente = :idLoteExpediente ");            
            parameters.put("idLoteExpediente", dto.getLoteExpediente().getIdLoteExpediente());
        }                
    
        if(StrUtil.validateString(dto.getCdsFornecedores())) {            
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("forn.cdPessoa", dto.getCdsFornecedores(), true);
            
            hql.append(" and ").append(parser.hql());
        }
        List<InspecaoCouroItemView> queryResult = namedQuery(InspecaoCouroItemView.class, hql.toString(), parameters);
        return queryResult;
    }

    /**
     * Returns the rejected quantity per defect name for each given lot, keyed by lot id. An empty
     * or null collection returns an immutable empty map without touching the database, so callers
     * must not add to the result; lots with no defects have no key, and get returns null for them.
     */
    public Map<Integer, List<OpDefeitoView>> queryOpsDefeitos(Collection<Integer> idsLotesExpedientes) {
        if (CollectionsUtil.isEmpty(idsLotesExpedientes)) {
            return Collections.emptyMap();
        }
        
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append(" select loex.idLoteExpediente as idLoteExpediente ");
        hql.append("       ,defe.nmDetalheCaracteristica as nmDefeito ");
        // Rejected quantity per defect row is the score plus test defects minus recovered pieces,
        // scaled by the lot's percentage: (10 + 2 - 4) / 100 * 50 = 4 for a lot share of 50. Rows
        // are summed per lot and defect name by the group by below.
        hql.append("       ,sum((opde.nrPontuacao + opde.qtDefeitosTestes - opde.qtPecasRecuperadas) / 100 * rast.peLoteExpediente) as qtRejeitada ");
        
        hql.append(" from OpDefeito opde ");
        hql.append("  inner join opde.defeitoFase.defeito defe ");
        hql.append("  inner join opde.ordemProducao orpr ");
        hql.append("  inner join orpr.aberturaOP abop ");
        hql.append("  inner join abop.ordemProducaoBatch batc ");
        hql.append("  inner join batc.rastreabilidade rast ");
        hql.append("  inner join rast.loteExpediente loex ");
        hql.append(" where loex.idLoteExpediente in (:idsLotesExpedientes) ");
        hql.append(" group by loex.idLoteExpediente, defe.nmDetalheCaracteristica ");
        
        parameters.put("idsLotesExpedientes", idsLotesExpedientes);
        List<OpDefeitoView> queryResult = namedQuery(OpDefeitoView.class, hql.toString(), parameters);
        
        Map<Integer, List<OpDefeitoView>> defeitosPorLoteExpediente = new HashMap<>();
        // Groups the flat result by lot id, creating each list on the first defect of that lot;
        // put runs on every pass but only the first one for a lot adds a new key.
        for(OpDefeitoView defeito : queryResult) {
            List<OpDefeitoView> defeitos = defeitosPorLoteExpediente.get(defeito.getIdLoteExpediente());
            if(defeitos == null) {
                defeitos = new ArrayList<>();
            }
            defeitos.add(defeito);
            defeitosPorLoteExpediente.put(defeito.getIdLoteExpediente(), defeitos);
        }
        return defeitosPorLoteExpediente;
    }

    /**
     * Retorna o custo dos encerramentos pelo Item Encerramento.
     * @param idsItensEncerramentosOPs
     * @param tipoValorCusto
     * @return Map<idItemEncerramentoOP, InspecaoCouroItemView>
     */
    public Map<Integer, InspecaoCouroItemView> queryCustosItensEncerramentos(Set<Integer> idsItensEncerramentosOPs, TipoValorCusto tipoValorCusto) {
        // An empty or null id set returns an immutable empty map with no query, so the HQL in
        // clause is never built from an empty collection.
        if (CollectionsUtil.isEmpty(idsItensEncerramentosOPs)) {
            return Collections.emptyMap();
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
        // getFieldName supplies the cost column to sum, so this text changes with the valuation
        // requested; tipoValorCusto must not be null.
        hql.append(" ,sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlCusto ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemEncerramentoOP ieop ");
        hql.append("where ieop.idItemEncerramentoOP in (:idsItensEncerramentosOPs) ");
        parameters.put("idsItensEncerramentosOPs", idsItensEncerramentosOPs);
        
        // Only movements with sentido 'S' are summed.
        hql.append("  and mlcu.sentido = 'S' ");
        
        hql.append("group by ieop.idItemEncerramentoOP ");
        
        List<InspecaoCouroItemView> queryResult = namedQuery(InspecaoCouroItemView.class, hql.toString(), parameters);
        
        Map<Integer, InspecaoCouroItemView> custosPorItemEncerramento = new HashMap<>();
        // The group by leaves one row per closing item, so each key is put once; items with no
        // matching movement have no entry.
        for(InspecaoCouroItemView custo : queryResult) {
            custosPorItemEncerramento.put(custo.getIdItemEncerramentoOP(), custo);
        }
        return custosPorItemEncerramento;
    }

    /**
     * Retorna o custo das desclassificações pelo Item Desclassificação
     * @param idsItensDesclassificacoesOPs
     * @param tipoValorCusto
     * @return Map<idItemDesclassificacaoOp, InspecaoCouroItemView>
     */
    public Map<Integer, InspecaoCouroItemView> queryCustosItensDesclassificacoes(Set<Integer> idsItensDesclassificacoesOPs, TipoValorCusto tipoValorCusto) {
        // Gives each downgraded item its cost net of desvalorização, keyed by item id. It runs two
        // grouped queries over the same ids and then subtracts the second result from the first,
        // changing the view objects the first query returned.
        if (CollectionsUtil.isEmpty(idsItensDesclassificacoesOPs)) {
            return Collections.emptyMap();
        }
        
        Map<Integer, InspecaoCouroItemView> custosPorItemDesclassificacao = queryCustoDesclassificacaoFromItensDesclassificacoes(idsItensDesclassificacoesOPs, tipoValorCusto);
        
        // TODO - Otimizar o acesso ao banco jogando tudo em uma query só.
        Map<Integer, InspecaoCouroItemView> desvalorizacaoPorItemDesclassificacao = queryCustoDesvalorizacaoFromItensDesclassificacoes(idsItensDesclassificacoesOPs, tipoValorCusto);
        
        // Desconta o custo de desvalorização, quando existir, do custo da desclassificação
        for(Integer idItemDesclassificacao : custosPorItemDesclassificacao.keySet()) {
            InspecaoCouroItemView desvalorizacao = desvalorizacaoPorItemDesclassificacao.get(idItemDesclassificacao);
            if(desvalorizacao != null) {
                InspecaoCouroItemView custoDesclassificacao = custosPorItemDesclassificacao.get(idItemDesclassificacao);
                // The amount to subtract is negated and passed to addVlCusto, which has no
                // subtract counterpart in use here; it passes through a double on the way.
                BigDecimal vlDesvalorizacao = new BigDecimal(-desvalorizacao.getVlCusto().doubleValue());
                custoDesclassificacao.addVlCusto(vlDesvalorizacao);
            }
        }
        
        return custosPorItemDesclassificacao;
    }

    /**
     * Sums the selected cost column of the outgoing movements for each downgraded item, leaving
     * out the cost type that the desvalorização query below sums, so the same amount is not
     * counted in both maps.
     */
    private Map<Integer, InspecaoCouroItemView> queryCustoDesclassificacaoFromItensDesclassificacoes(
    		Set<Integer> idsItensDesclassificacoesOPs, TipoValorCusto tipoValorCusto) {
        if (CollectionsUtil.isEmpty(idsItensDesclassificacoesOPs)) {
            return Collections.emptyMap();
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select itde.idItemDesclassificacaoOP as idItemDesclassificacaoOP ");
        hql.append(" ,sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlCusto ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemDesclassificacaoOP itde ");
        hql.append("where itde.idItemDesclassificacaoOP in (:idsItensDesclassificacoesOPs) ");
        parameters.put("idsItensDesclassificacoesOPs", idsItensDesclassificacoesOPs);
        
        hql.append("  and mlcu.sentido = 'S' and mlcu.tipoCusto <> '15' ");    // Exceto desvalorização
        
        hql.append("group by itde.idItemDesclassificacaoOP ");
        
        List<InspecaoCouroItemView> queryResult = namedQuery(InspecaoCouroItemView.class, hql.toString(), parameters);
        
        Map<Integer, InspecaoCouroItemView> custosPorItemDesclassificacao = new HashMap<>();
        for(InspecaoCouroItemView custo : queryResult) {
            custosPorItemDesclassificacao.put(custo.getIdItemDesclassificacaoOP(), custo);
        }
        return custosPorItemDesclassificacao;
    }

    /**
     * Sums, per downgraded item, the movements with sentido 'E' and the cost type left out above;
     * queryCustosItensDesclassificacoes subtracts these from the other costs.
     */
    private Map<Integer, InspecaoCouroItemView> queryCustoDesvalorizacaoFromItensDesclassificacoes(
    		Set<Integer> idsItensDesclassificacoesOPs, TipoValorCusto tipoValorCusto) {
        if (CollectionsUtil.isEmpty(idsItensDesclassificacoesOPs)) {
            return Collections.emptyMap();
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        
        hql.append("select itde.idItemDesclassificacaoOP as idItemDesclassificacaoOP ");
        hql.append(" ,sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlCusto ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemDesclassificacaoOP itde ");
        hql.append("where itde.idItemDesclassificacaoOP in (:idsItensDesclassificacoesOPs) ");
        parameters.put("idsItensDesclassificacoesOPs", idsItensDesclassificacoesOPs);
        
        hql.append("  and mlcu.sentido = 'E' and mlcu.tipoCusto = '15' ");    // Desvalorização
        
        hql.append("group by itde.idItemDesclassificacaoOP ");
        
        List<InspecaoCouroItemView> queryResult = namedQuery(InspecaoCouroItemView.class, hql.toString(), parameters);
        
        Map<Integer, InspecaoCouroItemView> custosPorItemDesclassificacao = new HashMap<>();
        for(InspecaoCouroItemView custo : queryResult) {
            custosPorItemDesclassificacao.put(custo.getIdItemDesclassificacaoOP(), custo);
        }
        return custosPorItemDesclassificacao;
    }
    
    /**
     * For each lot in the map, fills the matéria-prima cost and then the produção cost on that
     * lot's object, by item ids it already carries. Each lot can cost up to four database queries,
     * two per update; the two updates read the same ids and write different fields, so their order
     * does not change the result.
     */
    public void updateCustoSaidasOPsFromLotesExpedientes(Map<Integer, EncerramentosEDesclassificacoesPorLoteExpediente> encerramentosEDesclassificacoesPorLoteExpedientes, TipoValorCusto tipoValorCusto) {
        // Loop em cada Lote Expediente                
        for(Integer idLoteExpediente : encerramentosEDesclassificacoesPorLoteExpedientes.keySet()) {            
            EncerramentosEDesclassificacoesPorLoteExpediente encerramentosEDesclassificacoesPorLoteExpediente = encerramentosEDesclassificacoesPorLoteExpedientes.get(idLoteExpediente);
                        
            updateCustoMateriaPrimaSaidasOPsFromIdsLotesExpedientes(encerramentosEDesclassificacoesPorLoteExpediente, tipoValorCusto);                        
            updateCustoProducaoSaidasOPsFromIdsLotesExpedientes(encerramentosEDesclassificacoesPorLoteExpediente, tipoValorCusto);
        }
    }
    
    private void updateCustoMateriaPrimaSaidasOPsFromIdsLotesExpedientes(EncerramentosEDesclassificacoesPorLoteExpediente encerramentosEDesclassificacoesPorLoteExpediente, TipoValorCusto tipoValorCusto) {
        // The seven cost types counted as matéria-prima are passed to the range parser, which
        // builds the condition on mlcu.tipoCusto; a type missing from this list and from the
        // produção list is counted in neither total.
        final List<String> tiposCustosOrdemProducao = Arrays.asList(TipoCusto.MATERIA_PRIMA.getValue(), TipoCusto.IMPOSTO.getValue(), TipoCusto.COMISSAO.getValue(), TipoCusto.OUTRAS_DESPESAS.getValue(), 
                                                                    TipoCusto.TRANSPORTE.getValue(), TipoCusto.IMPORTACAO.getValue(), TipoCusto.CUSTO_BANCARIO.getValue());
        Double vlCustoDesclassificacoes = queryCustoOPsFromIdsItensDesclassificacoes(encerramentosEDesclassificacoesPorLoteExpediente.getIdsItensDesclassificacoesOP(),
                                                                                     tipoValorCusto,
                                                                                     tiposCustosOrdemProducao);
        Double vlCustoEncerramentos   = queryCustoOPsFromIdsItensEncerramentos(encerramentosEDesclassificacoesPorLoteExpediente.getIdsItensEncerramentosOP(),
                tipoValorCusto,
                tiposCustosOrdemProducao);
        
        // The total is the downgrade sum plus the closing sum, each already 0 when the lot has no
        // items of that kind or no matching movements.
        encerramentosEDesclassificacoesPorLoteExpediente.setVlCustoMateriaPrima(DecimalUtil.somar(4, vlCustoDesclassificacoes, vlCustoEncerramentos));
    }
    
    private void updateCustoProducaoSaidasOPsFromIdsLotesExpedientes(EncerramentosEDesclassificacoesPorLoteExpediente encerramentosEDesclassificacoesPorLoteExpediente, TipoValorCusto tipoValorCusto) {
        // The four cost types counted as produção; together with the matéria-prima list they split
        // the item costs into two totals written to separate fields.
        final List<String> tiposCustosOrdemProducao = Arrays.asList(TipoCusto.RECURTIMENTO.getValue(), TipoCusto.ACABAMENTO.getValue(), TipoCusto.OPERACIONAL.getValue(),
                                                                    TipoCusto.BENEFICIAMENTO.getValue());
        Double vlCustoDesclassificacoes = queryCustoOPsFromIdsItensDesclassificacoes(encerramentosEDesclassificacoesPorLoteExpediente.getIdsItensDesclassificacoesOP(),
                tipoValorCusto,
                tiposCustosOrdemProducao);
        Double vlCustoEncerramentos   = queryCustoOPsFromIdsItensEncerramentos(encerramentosEDesclassificacoesPorLoteExpediente.getIdsItensEncerramentosOP(),
                tipoValorCusto,
                tiposCustosOrdemProducao);
        
        encerramentosEDesclassificacoesPorLoteExpediente.setVlCustoProducao(DecimalUtil.somar(4, vlCustoDesclassificacoes, vlCustoEncerramentos));
    }        
    
    /**
     * Returns one grand total of the chosen cost column over all given closing items and cost
     * types. An empty or null id collection returns 0 without querying.
     */
    private Double queryCustoOPsFromIdsItensEncerramentos(Collection<Integer> idsItensEncerramentos, TipoValorCusto tipoValorCusto, List<String> tiposCustosOrdemProducao) {
        if (CollectionsUtil.isEmpty(idsItensEncerramentos)) {
            return 0d;
        }
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlCusto ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemEncerramentoOP ieop ");
        hql.append("where ieop.idItemEncerramentoOP in (:idsItensEncerramentosOPs) ");
        parameters.put("idsItensEncerramentosOPs", idsItensEncerramentos);
        
        hql.append("  and mlcu.sentido = 'S' ");        
        
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("mlcu.tipoCusto", tiposCustosOrdemProducao, false);
        // The parser's condition is wrapped in parentheses so any or it produces cannot escape the
        // and chain before it.
        hql.append(" and ( ").append(parser.hql()) .append(" ) ");
                
        BigDecimal queryResult= uniqueNamedQuery(hql.toString(), parameters);
        
        // A sum over no matching rows comes back null, which is turned into 0 so the caller can
        // always add the result.
        return queryResult != null ? queryResult.doubleValue() : 0d;
    }    
    
    /**
     * Same total as the closing-item version, over the movements linked to downgraded items; an
     * empty or null id collection gives 0 and a sum with no matching rows gives 0 too.
     */
    private Double queryCustoOPsFromIdsItensDesclassificacoes(Collection<Integer> idsItensDesclassificacoesOPs, TipoValorCusto tipoValorCusto, List<String> tiposCustosOrdemProducao) {
        if (CollectionsUtil.isEmpty(idsItensDesclassificacoesOPs)) {
            return 0d;
        }        
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select sum(mlcu.").append(tipoValorCusto.getFieldName()).append(") as vlCusto ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append(" inner join mlcu.itemDesclassificacaoOP itde ");
        hql.append("where itde.idItemDesclassificacaoOP in (:idsItensDesclassificacoesOPs) ");
        parameters.put("idsItensDesclassificacoesOPs", idsItensDesclassificacoesOPs);
        
        hql.append("  and mlcu.sentido = 'S' ");        
        
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("mlcu.tipoCusto", tiposCustosOrdemProducao, false);
        hql.append(" and ( ").append(parser.hql()) .append(" ) ");
                
        BigDecimal queryResult= uniqueNamedQuery(hql.toString(), parameters);
        
        return queryResult != null ? queryResult.doubleValue() : 0d;
    }
    
}
