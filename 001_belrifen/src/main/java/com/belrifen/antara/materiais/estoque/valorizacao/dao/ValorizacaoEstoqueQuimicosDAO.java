/*
 * Reads month-end stock balances and values for one company and one economic index. Only products
 * whose dmListaInventario is 'S', whose category is not 'C' and whose group valuation type is 'C'
 * are read. getQuantidadeMovimentosQuimicos returns InventarioEstoque rows with principal and
 * managerial quantities per product, location pair and company. getValoresMovimentosQuimicos
 * returns InventarioEstoqueValorView rows with summed value and quantity per product code and
 * company. Both bind the same named-parameter map, count only movements with situation 'N' dated
 * up to the month's last day, and reach values through the movement's currency rows tied to the
 * chosen index.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dao;

import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueValorView;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValorizacaoEstoqueQuimicosDAO {
    @Resource
    protected DaoManager dao;

    /**
     * Injected by the bean name GrupoProdutoBO; used here only to turn the DTO's group codes into
     * ids for the range filter.
     */
    @Resource(name = "GrupoProdutoBO")
	protected GrupoProdutoBO grupoProdutoBO;
    
    /**
     * Each movement adds to a total only when dmAtualizaQtde is 'S': 'E' adds, 'S' subtracts, and
     * any other direction gives null, which SQL sum skips. For example, entries of 10 and 5 and an
     * exit of 3 give 12, while a movement with dmAtualizaQtde 'N' adds 0.
     */
    public List<InventarioEstoque> getQuantidadeMovimentosQuimicos(GeracaoValorizacaoEstoqueDTO dto) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    // The month's last day from DateUtils is wrapped in a Joda LocalDate, so :DT_FINAL takes
	    // in every movement of the DTO's month and all earlier ones.
	    params.put("DT_FINAL", new LocalDate(DateUtils.ultimoDiaMesLocalDate(dto.getData())));
	    params.put("EMPRESA", dto.getEmpresa().getCdEmpresa());
	    params.put("INDICE_ECONOMICO", dto.getIndiceEconomico().getIdIndiceEconomico());
	    params.put("CDS_GRUPOS_PRODUTOS", dto.getCdsGruposProdutos());
	    
	    HQLBuilder hql = new HQLBuilder();
	    hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t\t    \t                                         ");
	    hql.append(" WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtEstoque \t                                                                                 ");
	    hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer \t\t                                                     ");
	    hql.append(" WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as qtEstoqueGer                                                                             ");
	    hql.append(" ,prod as produto \t                                                                                                                                                 ");
	    hql.append(" ,loes.internoExterno as localizacaoInternaExterna \t                                                                                                                 ");
	    hql.append(" ,loes.proprioTerceiro as localizacaoProprioTerceiro \t                                                                                                             ");
	    hql.append(" ,empr.cdEmpresa as cdEmpresa \t                                                                                                                                     ");
	    hql.append(" ,empr.nmRazaoSocial as nmEmpresa                                                                                                                                    ");
	    hql.append(" from MovimentoEstoque as moes                                                                                                                                       ");
	    hql.append(" inner join moes.produto as prod                                                                                                                                     ");
	    hql.append(" inner join moes.localizacaoEstoque as loes                                                                                                                          ");
	    hql.append(" inner join loes.empresa as empr                                                                                                                                     ");
	    hql.append(" inner join prod.grupoProduto as grpr                                                                                                                                ");
	    hql.append(" left join grpr.metodoValorizacao meva                                                                                                                               ");
	    // Inner joins through the currency rows keep only movements that have a row for the chosen
	    // index, and a movement with several such rows is counted once per row.
	    hql.append(" inner join moes.movimentosEstoquesMoedas as momo                                                                                                                    ");
	    hql.append(" inner join momo.parametroIndexador as pain                                                                                                                          ");
	    hql.append(" inner join pain.indiceEconomico as inec                                                                                                                             ");
	    hql.append(" where moes.dmSituacao = 'N'                                                                                                                                         ");
	    hql.append(" and moes.dtMovimento <= :DT_FINAL                                                                                                                                   ");
	    hql.append(" and inec.idIndiceEconomico = :INDICE_ECONOMICO                                                                                                                     ");
	    hql.append(" and meva.dmTipoValorizacao = 'C' \t                                                                                                                 ");
	    hql.append(" and prod.dmListaInventario = 'S'                                                                                                                              ");
	    hql.append(" and prod.dmCategoriaProduto <> 'C'                                                                                                                                   ");
	    
	    // Skipped for null or empty codes, so all groups then qualify.
	    if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
		    HQLRangeParser parser = new HQLRangeParser();
		    parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
		    hql.append(" and ").append(parser.hql()).append(" ");
		}
	    
	    // The company filter is bound by name like the others, so placing it after the group
	    // fragment changes nothing.
	    hql.append(" and (empr.cdEmpresa = :EMPRESA)                                                                                                                                            ");

	    // Grouping by each Produto column plus the location and company fields lets the whole
	    // product and the company name be returned under the aliases read into InventarioEstoque.
	    hql.append(" group by ");
	    hql.append(dao.createGroupByForBean(Produto.class, "prod"));
	    hql.append(", loes.internoExterno                  ");
	    hql.append(" ,loes.proprioTerceiro, empr.cdEmpresa, empr.nmRazaoSocial                                                                                                           ");
	    // Only the principal balance decides which rows are kept. A product at zero principal
	    // quantity is dropped even if its managerial balance is not zero, while negative balances
	    // are kept.
	    hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t\t\t                                             ");
	    hql.append(" WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0)                                                                                       ");

        // namedQuery binds the map entries by name to the :DT_FINAL, :INDICE_ECONOMICO and
        // :EMPRESA markers.
        return dao.namedQuery(InventarioEstoque.class, hql.toString(), params);
    }
    
    /**
     * Sums value from the currency row and quantity from the movement, each gated by its own flag,
     * dmAtualizaValor or dmAtualizaQtde, so a movement can change value without changing quantity.
     * No having clause is used, so zero totals are returned too.
     */
    public List<InventarioEstoqueValorView> getValoresMovimentosQuimicos(GeracaoValorizacaoEstoqueDTO dto) {
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("DT_FINAL", new LocalDate(DateUtils.ultimoDiaMesLocalDate(dto.getData())));
	    params.put("EMPRESA", dto.getEmpresa().getCdEmpresa());
	    params.put("INDICE_ECONOMICO", dto.getIndiceEconomico().getIdIndiceEconomico());
	    params.put("CDS_GRUPOS_PRODUTOS", dto.getCdsGruposProdutos());
	    
	    HQLBuilder hql = new HQLBuilder();
	    hql.append(" select                                                                                                                           ");
	    hql.append(" prod.cdProduto as cdProduto                                                                                                      ");
	    hql.append(" ,empr.cdEmpresa as cdEmpresa                                                                                                     ");
	    hql.append(" ,sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento                     ");
	    hql.append(" \t\tWHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) as valor                                        ");
	    // Unlike the quantity method, any direction other than 'E' is subtracted here rather than
	    // skipped.
	    hql.append(" ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento else -moes.qtMovimento END) ELSE 0 END) as quantidade ");
	    hql.append(" from MovimentoEstoque as moes                                                                                                    ");
	    hql.append(" inner join moes.produto as prod                                                                                                  ");
	    hql.append(" inner join moes.localizacaoEstoque as loes                                                                                       ");
	    hql.append(" inner join loes.empresa as empr                                                                                                  ");
	    hql.append(" inner join prod.grupoProduto as grpr                                                                                             ");
	    hql.append(" left join grpr.metodoValorizacao meva                                                                                            ");
	    hql.append(" inner join moes.movimentosEstoquesMoedas as momo                                                                                 ");
	    hql.append(" inner join momo.parametroIndexador as pain                                                                                       ");
	    hql.append(" inner join pain.indiceEconomico as inec                                                                                          ");
	    hql.append(" where moes.dmSituacao = 'N'                                                                                                      ");
	    hql.append(" and prod.dmCategoriaProduto <> 'C'                                                                                               ");
	    hql.append(" and prod.dmListaInventario = 'S'                                                                                                 ");
	    
	    if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
		    HQLRangeParser parser = new HQLRangeParser();
		    parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
		    hql.append(" and ").append(parser.hql()).append(" ");
		}
	    
	    // The date, index, valuation-type and company conditions follow the group fragment; their
	    // position has no effect because the parameters are bound by name.
	    hql.append(" and moes.dtMovimento <= :DT_FINAL                                                                                                ");
	    hql.append(" and inec.idIndiceEconomico = :INDICE_ECONOMICO                                                                                   ");
	    hql.append(" and meva.dmTipoValorizacao = 'C'                                                                                                 ");
	    hql.append(" and (empr.cdEmpresa = :EMPRESA)                                                                                                  ");
	    // Rows are keyed by product code and company only, so all locations of a product fold into
	    // one value total and one quantity total.
	    hql.append(" group by prod.cdProduto, empr.cdEmpresa ");
	    
        return dao.namedQuery(InventarioEstoqueValorView.class, hql.toString(), params);
    }
}
