package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.venda.faturamento.domain.PontoEquilibrioFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class PontoEquilibrioDAO
    {
    @Resource
    private DaoManager dao;
    
    public Double queryValorCustoFixo(PontoEquilibrioFilter filter) 
        {
        
        StringBuilder hql = new StringBuilder();
        hql.append("select mlcp.vlTotalGastosMensais from MlcParametroGeral mlcp ");
        hql.append(" inner join mlcp.indiceEconomico inec ");
        hql.append("where mlcp.nrAnoMes = ? ");
        hql.append(" and inec.idIndiceEconomico = ? ");
        
        // Returns null when there is no general parameter for the month and index. It throws if
        // more than one row matches. The month is passed as text in the year-month format the
        // filter produces.
        Double vlCustoFixo = (Double) dao.uniqueResult(hql.toString(), 
                filter.getNrAnoMesToString(), 
                filter.getIdIndiceEconomico());
        
        return vlCustoFixo;
        }

    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryValorCustoTotalRealPorData(PontoEquilibrioFilter filter) 
        {
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select   ");
        hql.append("  mlcu.dtMovimento as dtMovimento  ");
        // Converts each average cost to the filter's index by dividing by that day's index value.
        // For example, a cost of 500.0 with an index value of 5.0 adds 100.0. A day with no index
        // value yields no row, and a zero index value leads to a division by zero.
        hql.append(", sum(mlcu.valorCustoMedio / vlie.vlIndEconomico) as valorTotal  ");
        hql.append("from MovimentoLoteCusto mlcu  ");
        hql.append("inner join mlcu.itensNotasOrdensProducoes inop  ");
        hql.append("inner join inop.itemNotaCliente incl  ");
        hql.append("inner join incl.notaCliente nocl ");
        hql.append("inner join nocl.empresa empr1 ");
        // ParametroIndexador is listed without a join path. The link to the movement is made only
        // by matching companies and the value date, so the index value used is the one dated on
        // the movement day.
        hql.append(", ParametroIndexador pain ");
        hql.append("inner join pain.empresa empr2 ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join inec.valoresIndicesEconomicos vlie ");
        hql.append("where empr1.cdEmpresa = empr2.cdEmpresa and empr1.cdEmpresa = ? ");
        params.add(filter.getCdEmpresa());
        hql.append("and inec.idIndiceEconomico = ? ");
        params.add(filter.getIdIndiceEconomico());
        // Movements whose date has no registered index value are dropped entirely instead of being
        // counted unconverted.
        hql.append("and vlie.dtValorIndEconomico = mlcu.dtMovimento ");
        hql.append("and mlcu.dtMovimento between ? and ? ");
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        hql.append("group by mlcu.dtMovimento ");
        
        // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.query(hql.toString(),params.toArray());
        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();
        // para todos os elementos encontrados na lista
        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }
    
    /**
     * Recupera o valor total de comissoes por data de emissao <br/>
     * Filtros: <br/>
     * - Indice Economico <br/>
     * - Data Inicial <br/>
     * - Data Final <br/>
     * - Empresa <br/>
     * @return Mapeamento do LocalDate para o valor de comissoes
     */
    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryValorComissoesPorData(PontoEquilibrioFilter filter)
        {
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        // Commission values come from the indexed commission rows, filtered to the index
        // requested.
        hql.append("select nocl.dtEmissao, sum(ncci.vlComissao) from NotaClienteComissao ncco ");
        hql.append("inner join ncco.notaCliente nocl ");
        hql.append("inner join nocl.empresa empr ");
        hql.append("inner join ncco.notasClientesComissoesIdx ncci ");
        hql.append("inner join ncci.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("where 1=1 ");
        hql.append("and inec.idIndiceEconomico = ? ");
        params.add(filter.getIdIndiceEconomico());
        hql.append("and nocl.dtEmissao between ? and ? ");
        params.add(filter.getDtInicial());
        params.add(filter.getDtFinal());
        hql.append("and empr.cdEmpresa = ? ");
        params.add(filter.getCdEmpresa());
        hql.append("group by nocl.dtEmissao ");
        
     // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.query(hql.toString(),params.toArray());
        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();
        // para todos os elementos encontrados na lista
        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }

    /**
     * Faturamento bruto das notas de venda por data de emissao, no indice economico do filtro
     */
    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryVendasPorData(PontoEquilibrioFilter filter)
        {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select ");
        hql.append(" nocl.dtEmissao as dtMovimento ");
        // Gross billing is item plus freight, insurance and accessory expenses. A null term in any
        // of these makes that item's sum null in SQL, which drops it from the total.
        hql.append(",sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDespesasAcessorias) as vlFaturamentoBruto ");
        hql.append(" from NotaCliente as nocl ");
        hql.append(" inner join nocl.itensNotasClientes as itnc ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join itnc.itensNotasClientesIdx as itix ");
        hql.append(" inner join itix.parametroIndexador as itixPain ");
        hql.append(" inner join itixPain.indiceEconomico as itixInec ");
        hql.append(" inner join nocl.empresa as empr ");
        hql.append("where 1 = 1   ");
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getCdEmpresa());        
        hql.append(" and itixInec.idIndiceEconomico = :idIndice ");
        params.put("idIndice", filter.getIdIndiceEconomico());
        // Only notes in situation '1' with a sale operation count as billing; other situations are
        // left out.
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        hql.append(" group by nocl.dtEmissao ");

        // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.namedQuery(hql.toString(),params);

        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();
        // para todos os elementos encontrados na lista
        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }
    
    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryDevolucoesPorData(PontoEquilibrioFilter filter) 
        {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
            
        hql.append(" select   nocl.dtEmissao as dtMovimento ");
        hql.append(" \t\t, sum(itix.vlItem + itix.vlFrete + itix.vlSeguro + itix.vlDescontoAcrescimo) as vlFaturamentoBruto ");
        hql.append(" from NotaFornecedor nofo ");

        hql.append(" inner join nofo.itensNotasFornecedores itnf ");
        hql.append(" inner join itnf.itemNaturezaOperacao itna ");
        hql.append(" inner join itnf.itensNotasFornecedoresIdx itix ");
        hql.append(" inner join itix.parametroIndexador as itixPain ");
        hql.append(" inner join itixPain.indiceEconomico as itixInec ");
        hql.append(" inner join nofo.empresa as empr ");
        // Supplier items not linked to any customer note item have no sale date and are excluded
        // by this inner join.
        hql.append(" inner join itnf.itensNotasFiscasFornecedoresClientes infc ");
        hql.append(" inner join infc.itemNotaCliente itnc ");
        hql.append(" inner join itnc.notaCliente nocl ");
        hql.append(" where 1=1 ");
        // considerar o indice economico
        hql.append(" and itixInec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIdIndiceEconomico());
        // filtrar pela empresa
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getCdEmpresa());

        // filtrar pela data inicial e final da nota;
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        // filtrar pelo tipo de operacao fiscal
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        // Here the operation must be a return, unlike the sales queries.
        parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
        hql.append(" group by nocl.dtEmissao ");

        
     // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.namedQuery(hql.toString(),parameters);
        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();
        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }

    /**
    * Calcula todos os valores provenientes dos indexadores em despesa de exportacao
    */
    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryDespesasPorData(PontoEquilibrioFilter filter) 
        {
        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<String, Object>();    
        
        // a data e obtida pela nota cliente da despesa
        hql.append(" select nocl.dtEmissao as dtMovimento");
        hql.append("       ,sum(idx.vlRealizado) as vlDespesas");
        hql.append(" from DespesaExportacaoIdx idx ");
        hql.append(" inner join idx.parametroIndexador pain ");
        hql.append(" inner join pain.indiceEconomico inec ");
        hql.append(" inner join idx.despesaExportacao deex ");
        hql.append(" inner join deex.notaCliente nocl ");
        hql.append(" inner join nocl.empresa empr ");
        hql.append(" where 1 = 1 ");
        // filtar apenas o indexador de filtro
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIdIndiceEconomico());        
        // filtar apenas pela empresa de origem
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getCdEmpresa());        
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        
        hql.append(" group by nocl.dtEmissao ");
        
     // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.namedQuery(hql.toString(), parameters);
        
        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();

        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }
    
    @SuppressWarnings("unchecked")
    public Map<LocalDate, Double> queryImpostosPorData(PontoEquilibrioFilter filter) 
        {
        StringBuilder hql = new StringBuilder();
        HashMap<String, Object> params = new HashMap<String, Object>();
        
        hql.append("select ");
        hql.append(" nocl.dtEmissao as dtMovimento");
        hql.append(",sum(impix.vlImposto) as vlImpostos  ");
        hql.append(" from ItemNotaClienteImpostoIdx impix ");
        hql.append(" inner join impix.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");
        hql.append(" inner join impix.itemNotaCliente as itnc ");
        hql.append(" inner join itnc.notaCliente nocl ");
        hql.append(" inner join itnc.itemNatureza as itna ");
        hql.append(" inner join nocl.empresa as empr ");
        hql.append("where 1 = 1 ");
        hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", filter.getCdEmpresa());        
        hql.append(" and inec.idIndiceEconomico = :idIndice ");
        params.put("idIndice", filter.getIdIndiceEconomico());
        hql.append(" and nocl.dmSituacao = '1' ");
        hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
        hql.append("group by nocl.dtEmissao ");
        
    // realiza a query e armazena em uma lista
        List<Object[]> queryResult = dao.namedQuery(hql.toString(),params);
        // mapeia um map de LocaDate - Double
        Map<LocalDate, Double> result = new HashMap<LocalDate, Double>();
        // para todos os elementos encontrados na lista
        for (Object[] objects : queryResult)
            {
            // atribui a data e a somatoria dos valores 
            result.put((LocalDate)objects[0], (Double) objects[1]);
            }
        
        return result;
        }

    }
