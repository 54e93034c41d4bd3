/*
 * Loads and clears the data that the MPV stock valuation needs for one company and the month of
 * the DTO's date. The DTO supplies the company, the date, the product-group code string, the
 * selected products and the own/third-party flags. Month-end stock balances are read per product.
 * Sold invoice items come from that month, and the previous month's MaiorPrecoVenda rows come back
 * keyed by product or by product and article. removeMovimentosMes deletes the month's generated
 * MPV imported movements, and the last query finds previous-month prices that have no match in the
 * current month.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dao;

import static com.belrifen.antara.util.compartilhado.CollectionsUtil.isNotEmpty;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoArtigo;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.MaiorPrecoVenda;
import com.belrifen.antara.materiais.maiorprecovenda.domain.ValorizacaoEstoqueMaiorPrecoVenda;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ValorizacaoEstoqueMpvDAO {

    /**
     * Runs every query here and performs the deletes and the flush in removeMovimentosMes.
     */
    @Resource
    protected DaoManager dao;

    /**
     * Turns the DTO's product-group code string into the IDs that HQLRangeParser builds the group
     * clause from.
     */
    @Resource
    protected GrupoProdutoBO grupoProdutoBO;

    /**
     * Builds the stock balance per product at the end of the DTO's month, split by
     * internal/external flag, own/third-party flag and owner-carrier. It drops rows whose
     * quantities are both empty and gathers the rest into one list per product.
     */
    public Map<Produto, List<ValorizacaoEstoqueMaiorPrecoVenda>> buscaSaldoPorProduto(GeracaoValorizacaoEstoqueDTO dto, List<Produto> produtos) {

        Map<Produto, List<ValorizacaoEstoqueMaiorPrecoVenda>> saldos = new HashMap<>();
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        // Movements of type 'E' add and 'S' subtract, so entries of 10 and exits of 4 give a
        // quantidade of 6; qtMovimentoGer is summed the same way into quantidadeGer.
        hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t    END) as quantidade ");
        hql.append("       ,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t    END) as quantidadeGer ");
        hql.append("       , loes.internoExterno as internoExterno ");
        hql.append("       , loes.proprioTerceiro as proprioTerceiro ");
        hql.append("       , port.cdPessoa as cdPortador  ");
        hql.append("       , prod as produto  ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("inner join moes.localizacaoEstoque as loes ");
        hql.append("inner join loes.empresa as empr ");
        hql.append(" left join loes.proprietarioPortador as port ");
        // The cutoff is the last day of the DTO's month, inclusive, so the sum is the balance as
        // of that month end.
        hql.append("where  moes.dtMovimento <= :data ");
        parameters.put("data", DateUtils.ultimoDiaMesLocalDate(dto.getData()));
        // Keeps only products whose group's valuation method has dmTipoValorizacao 'M'.
        hql.append(" and prod.cdProduto in ( select distinct prod1.cdProduto from Produto as prod1 inner join prod1.grupoProduto as grpr1 inner join grpr1.metodoValorizacao as meva1 where meva1.dmTipoValorizacao = 'M') ");
        hql.append(" and moes.dmSituacao = 'N' ");
        hql.append(" and moes.dmAtualizaQtde = 'S' ");
        hql.append(" and prod.dmControlaEstoque = 'S' ");
        // Products with no produtosDetalhes entries are left out.
        hql.append(" and size(prod.produtosDetalhes) > 0 ");

        // The own/third-party filter is added only when exactly one of the two flags is set; with
        // both set or neither set, every location is included.
        if (dto.getValorizaProprio() && !dto.getValorizaTerceiro()) {
            hql.append(" and loes.proprioTerceiro = :proprio ");
            parameters.put("proprio", ProprioTerceiro.PROPRIO);
        }

        if (dto.getValorizaTerceiro() && !dto.getValorizaProprio()) {
            hql.append(" and loes.proprioTerceiro = :terceiro ");
            parameters.put("terceiro", ProprioTerceiro.TERCEIRO);
        }

        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", dto.getEmpresa().getCdEmpresa());

        // Adds a clause on grpr.cdGrupoProduto only when a non-empty group code string is given;
        // otherwise all groups are included.
        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The whole prod entity is selected, so every one of its mapped columns must appear in the
        // group by, which createGroupByForBean supplies.
        hql.append("group by loes.internoExterno, loes.proprioTerceiro, port.cdPessoa, " + dao.createGroupByForBean(Produto.class, "prod"));

        List<ValorizacaoEstoqueMaiorPrecoVenda> result = dao.namedQuery(ValorizacaoEstoqueMaiorPrecoVenda.class, hql.toString(), parameters);

        if (isNotEmpty(result)) {
            Iterator<ValorizacaoEstoqueMaiorPrecoVenda> iterator = result.iterator();
            while (iterator.hasNext()) {
                ValorizacaoEstoqueMaiorPrecoVenda venda = iterator.next();
                // A row is dropped only when both sums are null or zero; for example, a quantidade
                // of 0 with a quantidadeGer of 2 is kept.
                if ((venda.getQuantidade() == null || venda.getQuantidade().doubleValue() == 0d) && (venda.getQuantidadeGer() == null || venda.getQuantidadeGer().doubleValue() == 0d)) {
                    iterator.remove();
                }
            }

            List<ValorizacaoEstoqueMaiorPrecoVenda> aux = null;
            // Rows for the same Produto go into a single list, one entry per location grouping, so
            // the map's key matching depends on Produto's equals and hashCode.
            for (ValorizacaoEstoqueMaiorPrecoVenda valorizacao : result) {
                if ((aux = saldos.get(valorizacao.getProduto())) == null) {
                    aux = new ArrayList<>();
                    aux.add(valorizacao);
                } else {
                    aux.add(valorizacao);
                }

                saldos.put(valorizacao.getProduto(), aux);
            }
        }

        return saldos;
    }

    /**
     * Returns invoice items whose nature operation is VENDA and whose invoice has situation '1',
     * was issued in the DTO's month and belongs to the DTO's company. Group and product filters
     * are added as in the other queries.
     */
    public List<ItemNotaCliente> buscaNotasVendidas(GeracaoValorizacaoEstoqueDTO dto) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select itens ");
        hql.append("from ItemNotaCliente as itens ");
        hql.append("inner join itens.notaCliente as nocl ");
        hql.append("inner join itens.itemNatureza as itna ");
        hql.append("inner join nocl.empresa as empr ");
        hql.append("inner join itens.produto as prod ");
        hql.append("inner join prod.grupoProduto as grpr ");
        hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

        hql.append("and nocl.dmSituacao = '1' ");
        // Both bounds come from the DTO's date: the first and last day of its month, inclusive.
        hql.append("and nocl.dtEmissao between :dtInicial and :dtFinal ");
        params.put("dtInicial", DateUtils.primeiroDiaMesLocalDate(dto.getData()));
        params.put("dtFinal", DateUtils.ultimoDiaMesLocalDate(dto.getData()));

        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", dto.getEmpresa().getCdEmpresa());

        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // The check is on getProdutosArtigos, but the list passed to HQLUtil.hugeInHQL is
        // getProdutos, under the alias prod and the parameter name produtos.
        if (isNotEmpty(dto.getProdutosArtigos())) {
            HQLUtil.hugeInHQL(dto.getProdutos(), "prod", hql, params, "produtos");
        }

        return dao.namedQuery(hql.toString(), params);
    }

    /**
     * Keys the previous month's rows by product; if several rows share a product, the one returned
     * last replaces the earlier ones.
     */
    public Map<Produto, MaiorPrecoVenda> buscaMesesAnteriores(GeracaoValorizacaoEstoqueDTO dto) {
        Map<Produto, MaiorPrecoVenda> mesesAnteriores = new HashMap<Produto, MaiorPrecoVenda>();

        List<MaiorPrecoVenda> result = getMesesAnteriores(dto);

        if (isNotEmpty(result)) {
            for (MaiorPrecoVenda maiorPrecoVenda : result) {
                mesesAnteriores.put(maiorPrecoVenda.getProduto(), maiorPrecoVenda);
            }
        }
        return mesesAnteriores;
    }

    /**
     * Keys the previous month's rows by a new product/article pair, so rows with different
     * articles for one product stay apart as far as ProdutoArtigo's equality tells them apart.
     */
    public Map<ProdutoArtigo, MaiorPrecoVenda> buscaMesesAnterioresProdutoArtigo(GeracaoValorizacaoEstoqueDTO dto) {
        Map<ProdutoArtigo, MaiorPrecoVenda> mesesAnteriores = new HashMap<ProdutoArtigo, MaiorPrecoVenda>();

        List<MaiorPrecoVenda> result = getMesesAnteriores(dto);

        if (isNotEmpty(result)) {
            for (MaiorPrecoVenda maiorPrecoVenda : result) {
                ProdutoArtigo produtoArtigo = new ProdutoArtigo();
                produtoArtigo.setProduto(maiorPrecoVenda.getProduto());
                produtoArtigo.setArtigo(maiorPrecoVenda.getArtigo());
                mesesAnteriores.put(produtoArtigo, maiorPrecoVenda);
            }
        }
        return mesesAnteriores;
    }

    private List<MaiorPrecoVenda> getMesesAnteriores(GeracaoValorizacaoEstoqueDTO dto) {

        Map<String, Object> params = new HashMap<String, Object>();
        // Joda's minusMonths rolls the year back when needed, so a date in January reads month 12
        // of the previous year.
        LocalDate mesAnterior = dto.getData().minusMonths(1);
        Integer year = mesAnterior.getYear();
        Integer month = mesAnterior.getMonthOfYear();

        StringBuffer hql = new StringBuffer();
        hql.append("select mpve ");
        hql.append("from MaiorPrecoVenda as mpve ");
        hql.append("inner join mpve.empresa as empr ");
        hql.append("inner join mpve.produto as prod ");
        hql.append("inner join prod.grupoProduto as grpr ");

        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", dto.getEmpresa().getCdEmpresa());

        hql.append("  and mpve.nrAno = :nrAno ");
        params.put("nrAno", year);
        hql.append("  and mpve.nrMes = :nrMes ");
        params.put("nrMes", month);

        // The product filter is applied before the group filter here, the reverse of the order
        // used in buscaNotasVendidas.
        if (isNotEmpty(dto.getProdutosArtigos())) {
            HQLUtil.hugeInHQL(dto.getProdutos(), "prod", hql, params, "produtos");
        }

        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        List<MaiorPrecoVenda> result = dao.namedQuery(hql.toString(), params);
        return result;
    }

    /**
     * Deletes this company's MovimentoEstoqueImportado rows of valuation type MPV and record type
     * GERADO whose inventory date falls in the DTO's month, narrowed by the same product and group
     * filters.
     */
    public void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select meim ");
        hql.append(" from MovimentoEstoqueImportado as meim ");
        hql.append(" inner join meim.empresa as empr ");
        hql.append(" inner join meim.produto as prod ");
        hql.append(" inner join prod.grupoProduto as grpr ");

        hql.append(" where meim.dtInventario between :dtInicial and :dtFinal ");
        params.put("dtInicial", DateUtils.primeiroDiaMesLocalDate(dto.getData()));
        params.put("dtFinal", DateUtils.ultimoDiaMesLocalDate(dto.getData()));

        hql.append(" and  meim.dmTipoValorizacao = :tipoValorizacao ");
        params.put("tipoValorizacao", TipoValorizacao.MPV);

        hql.append(" and meim.dmTipoRegistro = :tipoRegistroMovimentoEstoque ");
        params.put("tipoRegistroMovimentoEstoque", TipoRegistroMovimentoEstoque.GERADO);

        hql.append(" and  empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", dto.getEmpresa().getCdEmpresa());

        if (isNotEmpty(dto.getProdutosArtigos())) {
            HQLUtil.hugeInHQL(dto.getProdutos(), "prod", hql, params, "produtos");
        }

        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Rows are loaded as entities and deleted one at a time through the DAO rather than by a
        // bulk delete statement.
        List<MovimentoEstoqueImportado> queryResult = dao.namedQuery(hql.toString(), params);
        for (MovimentoEstoqueImportado movimentoEstoqueImportado : queryResult) {
            dao.delete(movimentoEstoqueImportado);
        }
        // Flushing sends the deletes to the database before the caller goes on in the same
        // session.
        dao.flush();
    }

    /**
     * Busca os maiores preços de venda do mês anterior que não existem no mês atual.
     * 
     * @param dto
     * @return maiores preços de venda do mês anterior sem correspondente no mês atual.
     */
    public List<MaiorPrecoVenda> buscaMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual(GeracaoValorizacaoEstoqueDTO dto) {

        // The current year and month are bound only inside the not-exists subquery; the outer
        // query uses the previous month.
        int nrAnoAtual = dto.getData().getYear();
        int nrMesAtual = dto.getData().getMonthOfYear();

        HQLBuilder hql = new HQLBuilder();

        hql.append("select mpv ");
        hql.append("from MaiorPrecoVenda as mpv ");
        hql.append("inner join mpv.empresa as empr ");
        // Left joins keep rows that have no product, group or article.
        hql.append("left join mpv.produto as prod ");
        hql.append("left join prod.grupoProduto as grpr ");
        hql.append("left join mpv.artigo as arti ");

        // With HQLBuilder, passing a value alongside the fragment records it as that named
        // parameter, and toNamedParameters later hands all of them to the query.
        hql.append("where mpv.empresa.cdEmpresa = :cdEmpresa ", dto.getEmpresa().getCdEmpresa());

        LocalDate dtAnterior = dto.getData().minusMonths(1);

        int nrAnoAnterior = dtAnterior.getYear();
        int nrMesAnterior = dtAnterior.getMonthOfYear();

        hql.append("and mpv.nrAno = :nrAno ", nrAnoAnterior);
        hql.append("and mpv.nrMes = :nrMes ", nrMesAnterior);

        // The subquery looks for a current-month row of the same company and the same product; if
        // one exists, the previous-month row is excluded.
        hql.append(" and not exists ( from MaiorPrecoVenda as mpv2 ");
        hql.append("              inner join mpv2.empresa as empr2 ");
        hql.append("              left join mpv2.produto as prod2 ");
        hql.append("              left join prod2.grupoProduto as grpr2 ");
        hql.append("              left join mpv2.artigo as arti2 ");
        hql.append("\t\t\t  where empr.cdEmpresa = empr2.cdEmpresa ");
        hql.append("\t\t\t  and mpv2.nrAno = :nrAnoAtual ", nrAnoAtual);
        hql.append("\t\t\t  and mpv2.nrMes = :nrMesAtual ", nrMesAtual);
        hql.append("\t\t\t  and prod.cdProduto = prod2.cdProduto ");
        // A current-month row with no article matches any previous-month article, while one with
        // an article must have the same idDetalheCaracteristica.
        hql.append("\t\t\t  and (arti2 is null or arti2.idDetalheCaracteristica = arti.idDetalheCaracteristica) ) ");

        // This clause is appended after the subquery closes, so it filters the outer query's grpr
        // alias.
        if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        List<MaiorPrecoVenda> queryResult = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        return queryResult;
    }
}
