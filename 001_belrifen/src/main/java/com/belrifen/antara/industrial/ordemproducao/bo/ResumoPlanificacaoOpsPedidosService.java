/*
 * Builds a planning summary that combines OPs (OrdemProducao rows) with the customer order items
 * linked to them, grouped by the names that the filter's quebra and agrupacao select. buildList
 * runs an aggregate HQL query over OPs. It then merges three result sets into one map keyed by
 * buildKey: the OP rows, the order items with no OP from procuraPedidoSemOp, and the open order
 * balances from adicionaSaldosPedidos. All three queries apply the same kind of dynamic filters
 * and choose their name columns the same way. Quantities are converted to the filter's unit of
 * measure through FatorConversaoBO when units differ. The map's values are finally sorted by a
 * string built from the same name fields.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ArtigoGrupoArtigo;
import com.belrifen.antara.enums.GrupoArtigoGrupoFixacao;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPlanificacaoOpsPedidos;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPlanificacaoOpsPedidosFilter;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoPlanificacaoOpsPedidosService implements Serializable {

    /**
     * Runs every HQL query here; the select aliases match the ResumoPlanificacaoOpsPedidos
     * properties that are read afterwards.
     */
    @Resource
    private DaoManager dao;

    /**
     * Converts quantities from a row's unit to the filter's unit in all three result sets.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Returns one entry per distinct name key, and an empty list when none of the three queries
     * yields rows. The filter's quebra and agrupacao must be the same for all queries, which holds
     * because each one reads them from this same filter.
     */
    public List<ResumoPlanificacaoOpsPedidos> buildList(ResumoPlanificacaoOpsPedidosFilter filter) {
        // Carrega Resumo de OPs
        List<ResumoPlanificacaoOpsPedidos> list = new ArrayList<ResumoPlanificacaoOpsPedidos>();
        // Positional parameters: each params.add must follow the order of the '?' marks in the
        // text. Nothing from the range parser goes into this list.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        HQLRangeParser parser = new HQLRangeParser();

        hql.append("select	");
        // Name columns: a fixacao quebra puts the fixacao group name first. Then a grupo agrupacao
        // selects only the artigo group name, an artigo-group quebra selects group and artigo
        // names, and anything else selects only the artigo name. For example, a fixacao quebra
        // with any other agrupacao selects grfi then arti.
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append("	 grfi.nmDetalheCaracteristica as nmGrupoFixacao, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
            hql.append("	 arti.nmDetalheCaracteristica as nmArtigo, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica as nmArtigo, ");
        }
        // Rows of OPs in situation '3' are split by date: embarque after the item's entrega counts
        // as gerencial, and embarque on or before entrega counts as principal.
        hql.append("	 sum(CASE WHEN (orpr.dtEmbarque > itpe.dtEntrega and orpr.dmSituacao = '3') THEN peop.qtPrincipal ELSE 0 END) as qtGerencialPreOp, ");
        hql.append("	 sum(CASE WHEN (orpr.dtEmbarque <= itpe.dtEntrega and orpr.dmSituacao = '3' ) THEN peop.qtPrincipal ELSE 0 END) as qtPrincipalPreOp, ");
        // Rows of OPs in situation '0' are split by the same date test into em dia and em atraso
        // balances.
        hql.append("	 sum(CASE WHEN (orpr.dtEmbarque <= itpe.dtEntrega and orpr.dmSituacao = '0'  and itpe.dmSituacao = '0') THEN peop.qtPrincipal ELSE 0 END) as qtSaldoOpsEmDia, ");
        hql.append("	 sum(CASE WHEN (orpr.dtEmbarque > itpe.dtEntrega and orpr.dmSituacao = '0' and itpe.dmSituacao = '0' ) THEN peop.qtPrincipal ELSE 0 END) as qtSaldoOpsEmAtraso, ");
        hql.append("	 sum(CASE WHEN (orpr.dmSituacao = '0' and itpe.dmSituacao = '0') THEN orpr.qtDesclassificadaGer ELSE 0 END) as qtGeralDesclassificados, ");
        // The unit is selected and grouped so that all sums in one row share one unit, which the
        // later conversion needs.
        hql.append("	 unmg.idUnidadeMedida as idUnidadeMedida ");
        hql.append("from OrdemProducao as orpr ");
        // Inner joins drop any OP that lacks a linked order item, pedido, cliente, empresa,
        // management unit, artigo or artigo group.
        hql.append("inner join orpr.pedidosOp as peop ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join orpr.cliente as clie ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.unidadeMedidaGer as unmg ");
        hql.append("inner join orpr.artigo as arti ");
        hql.append("inner join arti.detalheCaracteristicaPai as grat ");
        // The fixacao joins exist only when grfi is selected; being inner joins, they then also
        // drop OPs without a fixacao.
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append("inner join orpr.fixacao as fixa ");
            hql.append("inner join fixa.detalheCaracteristicaPai as grfi ");
        }
        // Left joins keep OPs that have no type, animal base or color, unless a filter on one of
        // those columns is applied.
        hql.append("left join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.animalBase as anba ");
        hql.append("left join orpr.cor as cor ");
        // The constant true condition lets every later condition begin with "and".
        hql.append("where 1 = 1 ");
        hql.append("and orpr.dmSituacao in('0','3') ");
        hql.append("and itpe.dmSituacao = '0' ");

        // monta filtro dinamicamente
        if (filter.getEmpresa() != null) {
            hql.append("and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }
        // The range applies only when both dates are set; one date alone is ignored.
        if ((filter.getDataInicial() != null) && (filter.getDataFinal() != null)) {
            // A row matches when either the item's entrega or the OP's embarque falls in the
            // range. So from 1 to 31 binds four values in the order start, end, start, end.
            hql.append("and ((itpe.dtEntrega between ? and ?) or (orpr.dtEmbarque between ? and ?)) ");
            params.add(filter.getDataInicial());
            params.add(filter.getDataFinal());
            params.add(filter.getDataInicial());
            params.add(filter.getDataFinal());
        }
        // Null or empty text filters are skipped; the others become range conditions inside the
        // parser.
        if ((filter.getStrAnimalBase() != null) && (!"".equals(filter.getStrAnimalBase()))) {
            parser.parse("anba.cdDetalheCaracteristica", filter.getStrAnimalBase(), false);
        }
        if ((filter.getStrCor() != null) && (!"".equals(filter.getStrCor()))) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getStrCor(), false);
        }
        if ((filter.getStrArtigo() != null) && (!"".equals(filter.getStrArtigo()))) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getStrArtigo(), false);
        }
        if ((filter.getStrClientes() != null) && (!"".equals(filter.getStrClientes()))) {
            parser.parse("clie.cdPessoa", filter.getStrClientes(), true);
        }
        if ((filter.getStrOps() != null) && (!"".equals(filter.getStrOps()))) {
            parser.parse("orpr.nrOrdemProducao", filter.getStrOps(), true);
        }
        if ((filter.getStrPedidos() != null) && (!"".equals(filter.getStrPedidos()))) {
            parser.parse("pedi.nrPedido", filter.getStrPedidos(), true);
        }
        if ((filter.getStrPedidosCliente() != null) && (!"".equals(filter.getStrPedidosCliente()))) {
            parser.parse("pedi.nrPedidoCliente", filter.getStrPedidosCliente(), false);
        }
        if ((filter.getStrTipoOrdemProducao() != null) && (!"".equals(filter.getStrTipoOrdemProducao()))) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getStrTipoOrdemProducao(), false);
        }

        // Appended unconditionally, so the where clause always ends with whatever HQLRangeParser
        // produces.
        hql.append(" and ").append(parser.hql());
        // Group by must list exactly the non-aggregated name columns chosen in the select, in the
        // same branches.
        hql.append("group by ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
            hql.append("	 arti.nmDetalheCaracteristica, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica, ");
        }
        // Grouping by unit can give several rows for one name key when OPs use different units;
        // ajustaValoresResumos merges them.
        hql.append(" unmg.idUnidadeMedida ");
        hql.append("order by ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
            hql.append("	 arti.nmDetalheCaracteristica, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica, ");
        }
        hql.append(" unmg.idUnidadeMedida ");

        list = dao.query(ResumoPlanificacaoOpsPedidos.class, hql.toString(), params.toArray());
        // A HashMap's iteration order is unspecified, so the query's order by is lost here and
        // ordenaResult sorts again at the end.
        HashMap<String, ResumoPlanificacaoOpsPedidos> hash = new HashMap<String, ResumoPlanificacaoOpsPedidos>();

        // The order matters. OP rows go into the map first, already converted. Orders without an
        // OP are then added to the map or summed into qtPrincipalPreOp. Order balances are applied
        // last and are added to qtSaldoPedido of entries that already exist.
        ajustaValoresResumos(filter, list, hash);
        adicionaPedidosSemOp(filter, hash);
        adicionaSaldosPedidos(filter, hash);

        return ordenaResult(new ArrayList<ResumoPlanificacaoOpsPedidos>(hash.values()), filter);
    }


    /**
     * Puts the open order balance per group into the map. The balance is converted to the filter's
     * unit under the same rule as the OP rows. A group not yet present is inserted with the quebra
     * set and zero for the other quantities. For a group already present, the balance is added to
     * its qtSaldoPedido.
     */
    private void adicionaSaldosPedidos(ResumoPlanificacaoOpsPedidosFilter filter
            , HashMap<String, ResumoPlanificacaoOpsPedidos> map) {

        // Same structure as the OP query, but it starts from ItemPedido, so the OP number and OP
        // type filters are not applied to balances.
        HQLRangeParser parser = new HQLRangeParser();
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select ");

        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica as nmGrupoFixacao, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append(" grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append(" grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
            hql.append(" arti.nmDetalheCaracteristica as nmArtigo, ");
        } else {
            hql.append(" arti.nmDetalheCaracteristica as nmArtigo, ");
        }
        // Balance per item row is qtPedido minus the roteiro's attended quantity, or minus 0
        // without a roteiro. For example, 100 ordered with 40 attended gives 60, and 100 with no
        // roteiro gives 100.
        hql.append("	sum( itpe.qtPedido - ( CASE WHEN roip IS NULL THEN 0 ELSE roip.qtAtendidaPedido END) ) as qtSaldoPedido, ");
        hql.append("    unmg.idUnidadeMedida as idUnidadeMedida ");
        hql.append("from ItemPedido itpe ");
        // Left join so that items without any roteiro still contribute their full qtPedido.
        hql.append("left  join itpe.roteirosItensPedidos as roip ");
        hql.append("inner join itpe.artigo as arti  ");
        hql.append("inner join arti.detalheCaracteristicaPai as grat  ");
        hql.append("inner join itpe.pedido as pedi  ");
        hql.append("inner join itpe.unidadeMedida as unmg ");
        hql.append("inner join pedi.empresa as empr  ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("left  join itpe.animalBase as anba ");
        hql.append("left  join itpe.cor as cor ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append("inner join itpe.fixacao fixa ");
            hql.append("inner join fixa.detalheCaracteristicaPai grfi ");
        }
        // As in the other queries, the date range applies only when both dates are set.
        hql.append("where 1 = 1 ");
        if ((filter.getDataInicial() != null) && (filter.getDataFinal() != null)) {
            hql.append("and itpe.dtEntrega between ? and ? ");
            params.add(filter.getDataInicial());
            params.add(filter.getDataFinal());
        }
        hql.append("  and itpe.dmSituacao = '0' ");
        // Keeps items without a roteiro and items whose roteiro is in situation '0'.
        hql.append("  and (roip is null or roip.dmSituacao = '0') ");

        // monta filtro dinamicamente
        if (filter.getEmpresa() != null) {
            hql.append("and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }
        if ((filter.getStrAnimalBase() != null) && (!"".equals(filter.getStrAnimalBase()))) {
            parser.parse("anba.cdDetalheCaracteristica", filter.getStrAnimalBase(), false);
        }
        if ((filter.getStrCor() != null) && (!"".equals(filter.getStrCor()))) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getStrCor(), false);
        }
        if ((filter.getStrArtigo() != null) && (!"".equals(filter.getStrArtigo()))) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getStrArtigo(), false);
        }
        if ((filter.getStrClientes() != null) && (!"".equals(filter.getStrClientes()))) {
            parser.parse("clie.cdPessoa", filter.getStrClientes(), true);
        }

        if ((filter.getStrPedidos() != null) && (!"".equals(filter.getStrPedidos()))) {
            parser.parse("pedi.nrPedido", filter.getStrPedidos(), true);
        }
        if ((filter.getStrPedidosCliente() != null) && (!"".equals(filter.getStrPedidosCliente()))) {
            parser.parse("pedi.nrPedidoCliente", filter.getStrPedidosCliente(), false);
        }

        hql.append(" and ").append(parser.hql());
        hql.append("group by ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append(" grat.nmDetalheCaracteristica, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append(" grat.nmDetalheCaracteristica, ");
            hql.append(" arti.nmDetalheCaracteristica, ");
        } else {
            hql.append(" arti.nmDetalheCaracteristica, ");
        }
        hql.append(" unmg.idUnidadeMedida ");
        // Drops groups whose summed balance is zero or less, e.g. 100 ordered and 100 attended
        // gives 0 and no row.
        hql.append(" having sum( itpe.qtPedido - ( CASE WHEN roip IS NULL THEN 0 ELSE roip.qtAtendidaPedido END) ) > 0 ");

        List<ResumoPlanificacaoOpsPedidos> list = dao.query(ResumoPlanificacaoOpsPedidos.class, hql.toString(), params.toArray());
        for (ResumoPlanificacaoOpsPedidos view : list) {

            // The key is taken before conversion; conversion changes only the quantity, not the
            // names.
            String key = buildKey(view);
            // Converte a qtde de acordo com a unidade de medida do filtro
            if ((filter.getUnidadeMedida() != null) && (!filter.getUnidadeMedida().getIdUnidadeMedida().equals(view.getIdUnidadeMedida()))) {
                view.setQtSaldoPedido(fatorConversaoBO.converteValores(view.getIdUnidadeMedida()
                        , filter.getUnidadeMedida().getIdUnidadeMedida()
                        , view.getQtSaldoPedido()));
            }
            ResumoPlanificacaoOpsPedidos resumoPlanificacaoOpsPedidos = map.get(key);
            if (resumoPlanificacaoOpsPedidos == null) {
                view.setQuebra(filter.getQuebra());
                view.setQtGeralDesclassificados(new Double(0));
                view.setQtGerencialPreOp(new Double(0));
                // Unlike rows from adicionaPedidosSemOp, a balance-only entry gets
                // qtPrincipalPreOp zero, so it shows only qtSaldoPedido.
                view.setQtPrincipalPreOp(new Double(0));
                view.setQtSaldoOpsEmAtraso(new Double(0));
                view.setQtSaldoOpsEmDia(new Double(0));
                map.put(key, view);
            } else {
                resumoPlanificacaoOpsPedidos.setQtSaldoPedido(resumoPlanificacaoOpsPedidos.getQtSaldoPedido() + view.getQtSaldoPedido());
            }
        }
    }

    /**
     * Runs after the OP rows are in the map and receives rows already converted by
     * procuraPedidoSemOp. An absent key is inserted with its item quantity kept in
     * qtPrincipalPreOp and the other OP quantities zeroed. A present key has that quantity added
     * to its qtPrincipalPreOp: 50 from OPs plus 30 from items without an OP gives 80.
     */
    private void adicionaPedidosSemOp(ResumoPlanificacaoOpsPedidosFilter filter, HashMap<String, ResumoPlanificacaoOpsPedidos> hash) {
        List<ResumoPlanificacaoOpsPedidos> pedidosSemOp = procuraPedidoSemOp(filter);
        for (ResumoPlanificacaoOpsPedidos resumoPedidos : pedidosSemOp) {
            ResumoPlanificacaoOpsPedidos resumo = hash.get(buildKey(resumoPedidos));
            if (resumo == null) {
                resumoPedidos.setQuebra(filter.getQuebra());
                resumoPedidos.setQtGeralDesclassificados(new Double(0));
                resumoPedidos.setQtGerencialPreOp(new Double(0));
                resumoPedidos.setQtSaldoOpsEmAtraso(new Double(0));
                resumoPedidos.setQtSaldoOpsEmDia(new Double(0));
                // The key is recomputed from the same name fields, so it equals the one used in
                // the lookup above.
                hash.put(buildKey(resumoPedidos), resumoPedidos);
            } else {
                resumo.somarQtPrincipalPreOp(resumoPedidos.getQtPrincipalPreOp());
            }
        }
    }

    /**
     * Tags each OP row with the quebra and converts its quantities to the filter's unit.
     * Conversion happens only when a unit is chosen and differs from the row's unit. Then the row
     * is stored under its key; a later row with the same key is summed into the earlier one.
     */
    private void ajustaValoresResumos(ResumoPlanificacaoOpsPedidosFilter filter, List<ResumoPlanificacaoOpsPedidos> list, HashMap<String, ResumoPlanificacaoOpsPedidos> hash) {
        // Rows arrive in query order. Because the query also groups by unit, several rows can
        // share one key.
        for (ResumoPlanificacaoOpsPedidos obj : list) {
            obj.setQuebra(filter.getQuebra());
            // No conversion without a chosen unit, or when the row already uses it; otherwise
            // every quantity selected by the OP query is converted.
            if ((filter.getUnidadeMedida() != null) && (!filter.getUnidadeMedida().getIdUnidadeMedida().equals(obj.getIdUnidadeMedida()))) {
                obj.setQtGeralDesclassificados(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtGeralDesclassificados()));
                obj.setQtGerencialPreOp(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtGerencialPreOp()));
                obj.setQtPrincipalPreOp(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtPrincipalPreOp()));
                obj.setQtSaldoOpsEmAtraso(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtSaldoOpsEmAtraso()));
                obj.setQtSaldoOpsEmDia(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtSaldoOpsEmDia()));
            }
            // A hit means the same names appeared under another unit. For example, one artigo in
            // two units gives two rows; after conversion, the second row's quantities are added
            // into the first, and the second row is not kept.
            ResumoPlanificacaoOpsPedidos existente = hash.get(buildKey(obj));
            if (existente == null) {
                hash.put(buildKey(obj), obj);
            } else {
                existente.setQtGeralDesclassificados(DecimalUtil.somar(existente.getQtGeralDesclassificados(), obj.getQtGeralDesclassificados()));
                existente.setQtGerencialPreOp(DecimalUtil.somar(existente.getQtGerencialPreOp(), obj.getQtGerencialPreOp()));
                existente.somarQtPrincipalPreOp(obj.getQtPrincipalPreOp());
                existente.setQtSaldoOpsEmAtraso(DecimalUtil.somar(existente.getQtSaldoOpsEmAtraso(), obj.getQtSaldoOpsEmAtraso()));
                existente.setQtSaldoOpsEmDia(DecimalUtil.somar(existente.getQtSaldoOpsEmDia(), obj.getQtSaldoOpsEmDia()));
            }
        }
    }

    /**
     * Sorts the given list in place and returns it. The comparator rebuilds both strings on each
     * comparison, and ties keep their current order because Collections.sort is stable.
     */
    private List<ResumoPlanificacaoOpsPedidos> ordenaResult(List<ResumoPlanificacaoOpsPedidos> result, final ResumoPlanificacaoOpsPedidosFilter filter) {

        Collections.sort(result, new Comparator<ResumoPlanificacaoOpsPedidos>() {
            @Override
            public int compare(ResumoPlanificacaoOpsPedidos o1, ResumoPlanificacaoOpsPedidos o2) {

                String str1 = montaStringOrdenacao(o1, filter);
                String str2 = montaStringOrdenacao(o2, filter);
                // Plain String comparison, by character code and case-sensitive.
                return str1.compareTo(str2);
            }
        });

        return result;
    }

    /**
     * Uses the same fields in the same order as the queries' order by: fixacao group, artigo
     * group, artigo. Only the fields the current quebra/agrupacao select are used. Each name goes
     * through StrUtil.rpad with width 20 and a space before being appended.
     */
    private String montaStringOrdenacao(ResumoPlanificacaoOpsPedidos obj, ResumoPlanificacaoOpsPedidosFilter filter) {
        StringBuilder str = new StringBuilder();
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            str.append(StrUtil.rpad(obj.getNmGrupoFixacao(), 20, " "));
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            str.append(StrUtil.rpad(obj.getNmGrupoArtigo(), 20, " "));
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            str.append(StrUtil.rpad(obj.getNmGrupoArtigo(), 20, " "));
            str.append(StrUtil.rpad(obj.getNmArtigo(), 20, " "));
        } else {
            str.append(StrUtil.rpad(obj.getNmArtigo(), 20, " "));
        }

        return str.toString();
    }

    /**
     * The key joins the three name fields with '#'. A field that the current quebra/agrupacao does
     * not select stays null and becomes the text "null", so all three queries must select the same
     * name columns for their rows to land on the same key. The unit of measure is not part of the
     * key: two rows that differ only by unit share one entry in the map.
     */
    private String buildKey(ResumoPlanificacaoOpsPedidos obj) {
        return obj.getNmGrupoFixacao() + "#" + obj.getNmGrupoArtigo() + "#" + obj.getNmArtigo();
    }

    /**
     * Finds order items that no OP references and sums their full ordered quantity per group into
     * qtPrincipalPreOp. It converts that quantity to the filter's unit before returning.
     */
    public List<ResumoPlanificacaoOpsPedidos> procuraPedidoSemOp(ResumoPlanificacaoOpsPedidosFilter filter) {
        List<ResumoPlanificacaoOpsPedidos> list = new ArrayList<ResumoPlanificacaoOpsPedidos>();
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        HQLRangeParser parser = new HQLRangeParser();

        hql.append("select	");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append("	 grfi.nmDetalheCaracteristica as nmGrupoFixacao, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica as nmGrupoArtigo, ");
            hql.append("	 arti.nmDetalheCaracteristica as nmArtigo, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica as nmArtigo, ");
        }
        // Sums the full qtPedido, not a remaining balance, since no OP or roteiro quantity is
        // involved for these items.
        hql.append("	 sum(itpe.qtPedido) as qtPrincipalPreOp, ");
        hql.append("	 unmg.idUnidadeMedida as idUnidadeMedida ");
        hql.append("from ItemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join pedi.empresa as empr ");
        hql.append("inner join itpe.unidadeMedida as unmg ");
        hql.append("inner join itpe.artigo as arti ");
        hql.append("inner join arti.detalheCaracteristicaPai as grat ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append("inner join itpe.fixacao as fixa ");
            hql.append("inner join fixa.detalheCaracteristicaPai as grfi ");
        }
        hql.append("left join itpe.animalBase as anba ");
        hql.append("left join itpe.cor as cor ");
        hql.append("where 1 = 1 ");
        // Excludes any item reached from any OP through pedidosOp and roteiroItemPedido, whatever
        // that OP's situation.
        hql.append("and not exists (select itpe1 from OrdemProducao orpr1   ");
        hql.append("				inner join orpr1.pedidosOp as peop1  	");
        hql.append("				inner join peop1.roteiroItemPedido as roip1  ");
        hql.append("				inner join roip1.itemPedido as itpe1  	 ");
        hql.append("				where itpe1 = itpe) ");
        // Only items with dmLiberacaoIndustrial 'N' are counted.
        hql.append("and itpe.dmLiberacaoIndustrial = 'N' ");

        // monta filtro dinamicamente
        if (filter.getEmpresa() != null) {
            hql.append("and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }
        // Here the date range tests only the item's entrega, since no OP is joined.
        if ((filter.getDataInicial() != null) && (filter.getDataFinal() != null)) {
            hql.append("and itpe.dtEntrega between ? and ?  ");
            params.add(filter.getDataInicial());
            params.add(filter.getDataFinal());
        }
        if ((filter.getStrAnimalBase() != null) && (!"".equals(filter.getStrAnimalBase()))) {
            parser.parse("anba.cdDetalheCaracteristica", filter.getStrAnimalBase(), false);
        }
        if ((filter.getStrCor() != null) && (!"".equals(filter.getStrCor()))) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getStrCor(), false);
        }
        if ((filter.getStrArtigo() != null) && (!"".equals(filter.getStrArtigo()))) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getStrArtigo(), false);
        }
        if ((filter.getStrClientes() != null) && (!"".equals(filter.getStrClientes()))) {
            parser.parse("clie.cdPessoa", filter.getStrClientes(), true);
        }
        if ((filter.getStrPedidos() != null) && (!"".equals(filter.getStrPedidos()))) {
            parser.parse("pedi.nrPedido", filter.getStrPedidos(), true);
        }
        if ((filter.getStrPedidosCliente() != null) && (!"".equals(filter.getStrPedidosCliente()))) {
            parser.parse("pedi.nrPedidoCliente", filter.getStrPedidosCliente(), false);
        }

        hql.append(" and ").append(parser.hql());
        hql.append("group by ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
            hql.append("	 arti.nmDetalheCaracteristica, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica, ");
        }
        // Grouping by unit again allows several rows per name key; adicionaPedidosSemOp merges
        // them by key.
        hql.append(" unmg.idUnidadeMedida ");
        hql.append("order by ");
        if (GrupoArtigoGrupoFixacao.GRUPO_DE_FIXACAO.equals(filter.getQuebra())) {
            hql.append(" grfi.nmDetalheCaracteristica, ");
        }
        if (ArtigoGrupoArtigo.GRUPO_DE_ARTIGO.equals(filter.getAgrupacao())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
        } else if (GrupoArtigoGrupoFixacao.GRUPO_DE_ARTIGO.equals(filter.getQuebra())) {
            hql.append("	 grat.nmDetalheCaracteristica, ");
            hql.append("	 arti.nmDetalheCaracteristica, ");
        } else {
            hql.append("	 arti.nmDetalheCaracteristica, ");
        }
        hql.append(" unmg.idUnidadeMedida ");

        list = dao.query(ResumoPlanificacaoOpsPedidos.class, hql.toString(), params.toArray());

        // qtPrincipalPreOp is the only quantity this query selects, so it is the only one
        // converted, under the same unit rule as the OP rows.
        for (ResumoPlanificacaoOpsPedidos obj : list) {
            if ((filter.getUnidadeMedida() != null) && (!filter.getUnidadeMedida().getIdUnidadeMedida().equals(obj.getIdUnidadeMedida()))) {
                obj.setQtPrincipalPreOp(fatorConversaoBO.converteValores(obj.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), obj.getQtPrincipalPreOp()));
            }
        }
        return list;
    }

}
