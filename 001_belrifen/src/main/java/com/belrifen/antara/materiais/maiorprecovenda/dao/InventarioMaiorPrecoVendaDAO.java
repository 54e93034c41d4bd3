/*
 * Builds and runs HQL queries over imported stock movements (MovimentoEstoqueImportado) for
 * inventory reporting. `query` assembles a left-joined select whose where clause starts from an
 * example object and is narrowed by the report filter. It runs the query through the injected
 * DaoManager and then initializes each result's associations so callers can read them.
 * `findInventarioSped` projects one month of movements for one company into
 * DefaultInventarioEstoque rows, with HQLBuilder collecting the named parameters alongside the
 * text. Both methods accept an optional product-group range expression that HQLRangeParser turns
 * into an HQL condition.
 */
package com.belrifen.antara.materiais.maiorprecovenda.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.dto.DefaultInventarioEstoque;
import com.belrifen.antara.materiais.maiorprecovenda.service.MovimentoEstoqueImportadoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class InventarioMaiorPrecoVendaDAO {

    @Resource
    private DaoManager dao;

    /**
     * Clears the inventory date on the caller's example before the where clause is built, so the
     * date is limited only by the filter's range below; the caller's object stays changed
     * afterwards. The filter must not be null, because its companies are read unconditionally.
     */
    public List<MovimentoEstoqueImportado> query(MovimentoEstoqueImportado example, MovimentoEstoqueImportadoReportFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select moei ");
        hql.append("from MovimentoEstoqueImportado moei ");
        // Left joins keep movements with no product, group, owner or account. The company
        // condition below always applies, though, so rows without a company are still dropped.
        // Rows without a group or method are dropped whenever the group or method filter is set.
        hql.append("left join moei.produto as prod ");
        hql.append("left join prod.grupoProduto as grpr ");
        hql.append("left join grpr.metodoValorizacao as meva ");
        hql.append("left join moei.proprietario as prop ");
        hql.append("left join moei.contaContabil as coco ");
        hql.append("left join moei.empresa as empr ");
        hql.append("left join moei.unidadeMedida as unme ");
        hql.append("left join moei.unidadeMedidaGer as unmg ");
        if(example != null){
            example.setDtInventario(null);
            hql.append(dao.createWhereNamed(MovimentoEstoqueImportado.class, example, "moei", parameters));
        }else {
            // With no example, "1=1" gives the following " and ..." fragments a where clause to
            // attach to.
            hql.append(" where 1=1 ");
        }
        // The result is always limited to companies. A null or empty company list falls back to
        // the logged-in company, and a non-empty list is handed to HQLUtil.hugeInHQL on the empr
        // alias under the parameter name "empresas".
        if(CollectionsUtil.isNotEmpty(filter.getEmpresas())){
            HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters, "empresas");
        }else {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa",filter.getEmpresaLogada().getCdEmpresa());
        }

        // Both bounds are inclusive, and either may be absent, which leaves that side of the range
        // open.
        if(filter.getDtInicial() != null){
            hql.append(" and moei.dtInventario >= :dtInicial ");
            parameters.put("dtInicial",filter.getDtInicial());
        }
        if(filter.getDtFinal() != null){
            hql.append(" and moei.dtInventario <= :dtFinal ");
            parameters.put("dtFinal",filter.getDtFinal());
        }
        // Null, empty or whitespace-only group text adds no condition. Otherwise the parser's HQL
        // fragment is appended as is, without adding anything to the parameters map here.
        if( filter.getGrupoProduto() != null && filter.getGrupoProduto().trim().length() > 0 ) {

            HQLRangeParser parser = new HQLRangeParser();
            parser.parse( "grpr.cdGrupoProduto", filter.getGrupoProduto(), true );
            hql.append(" and " + parser.hql());
        }
        if(filter.getDmTipoValorizacao() != null){
            hql.append(" and moei.dmTipoValorizacao = :tipoValorizacao ");
            parameters.put("tipoValorizacao",filter.getDmTipoValorizacao());
        }
        // A null or empty ownership list adds no condition, rather than an empty "in" list.
        if(filter.getTipoPropriedadePosse() != null && !filter.getTipoPropriedadePosse().isEmpty()){
            hql.append(" and moei.dmPropriedadePosse in (:tipoPropriedadePosse) ");
            parameters.put("tipoPropriedadePosse", filter.getTipoPropriedadePosse());
        }
        if(filter.getMetodoValorizacao() != null){
            hql.append(" and meva.idMetodoValorizacao = :metodoValorizacao ");
            parameters.put("metodoValorizacao", filter.getMetodoValorizacao().getIdMetodoValorizacao());
        }

        // Movements with a null product or group are let through by the left joins; the group
        // initialization below is skipped for them.
        List<MovimentoEstoqueImportado> result  = dao.namedQuery(hql.toString(), parameters);
        // Each association on every row is initialized so that it can be used by the caller. A
        // null result or an empty list skips this and is returned unchanged.
        if(CollectionsUtil.isNotEmpty(result)){
            for(MovimentoEstoqueImportado movimentoEstoqueImportado : result){
                dao.initialize(movimentoEstoqueImportado.getDmTipoValorizacao());
                dao.initialize(movimentoEstoqueImportado.getProduto());
                dao.initialize(movimentoEstoqueImportado.getProprietario());
                dao.initialize(movimentoEstoqueImportado.getContaContabil());
                dao.initialize(movimentoEstoqueImportado.getEmpresa());
                dao.initialize(movimentoEstoqueImportado.getIndiceEconomico());
                dao.initialize(movimentoEstoqueImportado.getUnidadeMedida());
                dao.initialize(movimentoEstoqueImportado.getUnidadeMedidaGer());
                // The group is initialized only when the product and its group are present.
                if(movimentoEstoqueImportado.getProduto() != null && movimentoEstoqueImportado.getProduto().getGrupoProduto() != null){
                    dao.initialize(movimentoEstoqueImportado.getProduto().getGrupoProduto());
                    dao.initialize(movimentoEstoqueImportado.getProduto().getGrupoProduto().getDmUnidadeControleEstoque());
                }
            }
        }
        return result;
    }


    /**
     * Busca o inventário do mês de {@code dtFimPeriodo} para o SPED.
     *
     * @param dtFimPeriodo
     * @param empresa
     * @param cdsGruposProdutos
     * @return
     */
    public List<DefaultInventarioEstoque> findInventarioSped(LocalDate dtFimPeriodo,
                                                             Empresa empresa, String cdsGruposProdutos) {
        // Each append(text, value) call below pairs the named parameter in the text with that
        // value, and toNamedParameters returns the pairs.
        HQLBuilder hql = new HQLBuilder();

        hql.append(" select prod.cdProduto       \t\t\tas cdProduto       ");
        hql.append("      , unme.cdUnidadeMedida \t\t\tas cdUnidadeMedida ");
        hql.append("      , moei.qtPrincipal     \t\t\tas qtEstoque       ");
        hql.append("      , moei.vlUnitario      \t\t\tas vlUnitario      ");
        hql.append("      , moei.vlTotal         \t\t\tas vlEstoque       ");
        hql.append("      , unme.idUnidadeMedida \t\t\tas idUnidadeMedida ");
        hql.append("      , coco.cdConta         \t\t\tas cdContaContabil ");
        hql.append("      , moei.dmPropriedadePosse         as dmPropriedadePosse ");
        hql.append("      , prop.cdPessoa         \t\t\tas cdPessoa ");
        hql.append(" from MovimentoEstoqueImportado moei ");
        // Unlike `query`, inner joins here drop movements without a company, product, group or
        // unit. Account and owner are left-joined, so cdContaContabil and cdPessoa may be null.
        hql.append(" inner join moei.empresa empr        ");
        hql.append(" inner join moei.produto prod        ");
        hql.append(" inner join prod.grupoProduto grpr   ");
        hql.append(" inner join moei.unidadeMedida unme  ");
        hql.append(" left  join moei.contaContabil coco  ");
        hql.append(" left  join moei.proprietario prop  ");
        // The range runs from the first day of dtFimPeriodo's month to dtFimPeriodo itself, both
        // inclusive. For example, an end date on the 20th covers the 1st through the 20th, not the
        // whole month.
        hql.append(" where moei.dtInventario between :dtInicial ", dtFimPeriodo.dayOfMonth().withMinimumValue());
        hql.append("                             and :dtFinal   ", dtFimPeriodo);
        hql.append("   and empr.cdEmpresa = :cdEmpresa          ", empresa.getCdEmpresa());
        // Keeps products whose dmProdutoElaboracao is unset or NAO, and excludes every other
        // value.
        hql.append("   and (prod.dmProdutoElaboracao is null or prod.dmProdutoElaboracao = :dmProdutoElaboracao) ", SimNao.NAO);

        if (StringUtils.isNotBlank(cdsGruposProdutos)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", cdsGruposProdutos, true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Rows come back as DefaultInventarioEstoque built from the aliased columns above.
        return dao.namedQuery(DefaultInventarioEstoque.class, hql.toString(), hql.toNamedParameters());
    }


}
