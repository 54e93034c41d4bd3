/*
 * Builds and runs the HQL queries behind the daily classification reports, which count or sum
 * classified hides from four sources: volume pre-classification, OP classification sessions, OP
 * closures and measuring pallets. Results are grouped by date, class, product, supplier brand,
 * supplier note or expedient, depending on the method. Each public method appends select, join,
 * where and group-by fragments to a buffer according to the filter. It collects named parameters
 * in a map or in an HQLBuilder and passes the text to the inherited namedQuery or query.
 * Characteristic filters go through the two appendDetalheSearch helpers, and code-range text goes
 * through HQLRangeParser. Supplier-note queries then run a second lookup, getValoresNota or
 * getValoresNotaExpediente, that attaches note quantities and may split one row into several, one
 * per unit.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Extends HibernateDaoManager, whose namedQuery, query and createGroupByForBean run and support
 * every query below. The class keeps no state between calls besides the injected BO, so each
 * method builds its own HQL text, parameter map and parsers from scratch.
 */
@AntaraService
public class ClassificacaoDiariaReportDAOImpl extends HibernateDaoManager implements ClassificacaoDiariaReportDAO {

    /**
     * Supplies the per-company ParametroInforme that several queries read first. Its turn-start
     * type decides which date column is compared and, for piece stamps, how the filter's days are
     * turned into Date bounds.
     */
    @Resource
    private ParametroInformeBO parametroInformeBO;
    
    /**
     * Counts classified pieces and sums their area from non-temporary PelePreVolume rows of the
     * filter's company. Results are grouped per classification date, product, class and unit pair,
     * and also split per classifier when agrupaPorClassificador holds. The optional filters on
     * classifiers, products, characteristic codes and OP types only narrow the rows; none of them
     * changes the grouping.
     */
    @Override
    public List<ClassificacaoDiariaVolumeRepView> queryClassificacaoVolume(ClassificacaoDiariaReportFilter filter) {

        // Read before any HQL is built because pesquisaPorDataAjustada calls its getter directly,
        // so the company in the filter must have a ParametroInforme.
        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        HQLRangeParser parser = new HQLRangeParser();
        // Product codes become a set here; an empty set later means no product restriction at all.
        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        // count(ppvo) adds one per piece row left after all joins and conditions, and the sum of
        // qtArea gives the area total for those same rows.
        hql.append("select count(ppvo) as qtPecas ");
        hql.append("	,sum(ppvo.qtArea) as somaArea ");
        hql.append("	,prod.cdProduto as cdProduto ");
        hql.append("	,prod.nmProduto as nmProduto ");
        hql.append("	,deca.cdDetalheCaracteristica as cdClasse ");
        hql.append("	,deca.nmDetalheCaracteristica as nmClasse ");
        hql.append("	,unme.cdUnidadeMedida as cdUnidadePrincipal ");
        hql.append("	,unmeGer.cdUnidadeMedida as cdUnidadeGerencial ");
        hql.append("	,ppvo.dtClassificacao as dtClassificacao ");
        // The classifier columns are added here, in the group by and in the order by under the
        // same agrupaPorClassificador test. Adding them to the select without the group by would
        // leave a non-aggregated column ungrouped.
        if (filter.agrupaPorClassificador()) {
            hql.append("	,clas.cdPessoa as cdClassificador ");
            hql.append("	,clas.nmFantasia as nmClassificador ");
        }
        // Pieces are reached from their session to the classification volume and company, and from
        // the pre-volume's model to the classified product and both of its units. Every inner join
        // drops pieces missing that link.
        hql.append("from PelePreVolume as ppvo ");
        hql.append("inner join ppvo.sessaoClassificacaoVolume as secl ");
        hql.append("inner join secl.classificacaoVolume as clvo ");
        hql.append("inner join clvo.empresa as empr ");
        // Left join so sessions without a classifier still count; for them cdClassificador and
        // nmClassificador come back null.
        hql.append("left join secl.classificador as clas ");
        hql.append("inner join ppvo.preVolume as prvo ");
        hql.append("inner join prvo.modeloClassificacaoProduto as mopr ");
        hql.append("inner join mopr.produtoClassificado as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
        hql.append("inner join ppvo.volumeBatchOrigem as vobo ");
        hql.append("inner join vobo.batchOrigem as baor ");
        // The product-detail chain is left-joined, but the condition on cara.idCaracteristica
        // below keeps only rows whose detail belongs to the CLASSE characteristic. As a result,
        // deca holds the product's class in every row, and products without a class detail drop
        // out.
        hql.append("left join prod.produtosDetalhes as prde ");
        hql.append("left join prde.detalheCaracteristica as deca ");
        hql.append("left join prde.caracteristica as cara ");
        hql.append("where empr = :empresa ");
        parameters.put("empresa", filter.getEmpresa());
        hql.append(" and cara.idCaracteristica = :idCaracteristica ");
        parameters.put("idCaracteristica", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("  and ppvo.temporaria = :temporaria ");
        parameters.put("temporaria", Boolean.FALSE);
        // In HORA mode, the piece's dataStamp is compared with Date bounds that ParametroInforme
        // derives from the filter's first and last days. Otherwise, dtClassificacao is compared
        // with the filter's dates unchanged. Both branches bind the same two parameter names, so
        // nothing after this depends on the mode.
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(" and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append(" and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        if (StringUtils.isNotEmpty(filter.getCdsClassificadores())) {
            // A fresh parser keeps this fragment separate, so parser.hql() returns only the
            // classifier condition. The true flag is the one this class passes for person codes.
            parser = new HQLRangeParser();
            parser.parse("clas.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (!setCdsProdutos.isEmpty()) {
            // The set is bound as one collection parameter for the in-list. This clause is reached
            // only with at least one code, so the list is never empty.
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        // Each characteristic filter adds its own subquery, and these combine with AND, so a
        // product must carry a matching detail for every characteristic given. For example,
        // artigos "10" plus classes "A" keeps only products with an ARTIGO detail coded 10 and a
        // CLASSE detail coded A.
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        

        parser = new HQLRangeParser();
        parser.parse("baor.ordemProducao.tipoOrdemProducao.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        

        // The OP-type condition is appended only for non-blank text, following the piece's batch
        // origin to its OP and the OP's type code.
        if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
            parser = new HQLRangeParser();
            parser.parse("baor.ordemProducao.tipoOrdemProducao.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Every non-aggregated select column appears here. The classification date leads, so the
        // report's rows are built day by day.
        hql.append("group by ppvo.dtClassificacao ");
        hql.append("	,prod.cdProduto ");
        hql.append("	,prod.nmProduto ");
        hql.append("	,deca.cdDetalheCaracteristica ");
        hql.append("	,deca.nmDetalheCaracteristica ");
        hql.append("	,unme.cdUnidadeMedida ");
        hql.append("	,unmeGer.cdUnidadeMedida ");
        if (filter.agrupaPorClassificador()) {
            hql.append("	,clas.cdPessoa ");
            hql.append("	,clas.nmFantasia ");
        }
        // Rows are sorted by date, then by classifier when grouping by classifier, otherwise by
        // class code when agrupaPorClasse holds, and finally by product code.
        hql.append("order by ppvo.dtClassificacao ");
        if (filter.agrupaPorClassificador()) {
            hql.append("	,clas.cdPessoa ");
            hql.append("	,clas.nmFantasia ");
        } else if (filter.agrupaPorClasse()) {
            hql.append("	,deca.cdDetalheCaracteristica "); 
        }
        
        hql.append("	,prod.cdProduto ");

        // Runs the assembled text with the parameters collected above; every :name written into
        // the text has an entry in the map by this point.
        return this.namedQuery(ClassificacaoDiariaVolumeRepView.class, hql.toString(), parameters);
    }

    /**
     * Splits a comma-separated code list into a set, dropping empty pieces and repeats; null or
     * empty input gives an empty set. Pieces are not trimmed: "A1,,B2,A1, B2" yields "A1", "B2"
     * and " B2" with its leading space. StringUtils.split treats the adjacent commas as one
     * separator.
     */
    private Set<String> buildStringSet(String codes) {

        Set<String> set = new HashSet<String>();

        String[] split = StringUtils.isNotEmpty(codes) ? StringUtils.split(codes, ',') : null;

        if (split != null && split.length > 0) {
            for (String string : split) {
                if (StringUtils.isNotEmpty(string)) {
                    set.add(string);
                }
            }
        }

        return set;
    }

    /**
     * Sums the quantities of OP closure items per closure date, class, parent group and unit pair.
     * With a lot or expedient filter, the lot percentage from traceability becomes an extra column
     * and grouping key, so one day and class can appear once per percentage.
     */
    @Override
    public List<ClassificacaoDiariaReportView> queryClassificacaoDiaria(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        // dtMovimento is always the closure date, even in HORA mode, where the where clause
        // compares dtAjustada instead.
        hql.append(" select enop.dtEncerramento as dtMovimento ");
        hql.append("       ,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("       ,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("       ,clas.nrOrdem as nrOrdemClasse ");
        // clasPai is reached by inner join, so classes without a parent detail are left out of
        // this report.
        hql.append("	   ,clasPai.cdDetalheCaracteristica as cdGrupo ");
        hql.append("	   ,clasPai.nmDetalheCaracteristica as nmGrupo ");
        hql.append("       ,clasPai.nrOrdem as nrOrdemPai ");
        hql.append("	   ,clas.nrOrdem as nrOrdem ");
        hql.append("       ,sum(iteo.quantidade) as qtMovimento ");
        hql.append("       ,sum(iteo.quantidadeGerencial) as qtMovimentoGer ");
        // The percentage is selected only when the traceability joins below are present. The same
        // test guards the group by, while the order by checks only the lot filter.
        if (filter.possuiLoteExpediente() || filter.possuiExpediente()) {

            hql.append(" ,rast.peLoteExpediente as peLoteExpediente ");
        }
        hql.append(" ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(" ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append(" from ItemEncerramentoOP as iteo ");
        hql.append(" inner join iteo.encerramentoOP enop ");
        hql.append(" inner join enop.classificador func ");
        hql.append(" inner join iteo.produto as prod ");
        hql.append(" inner join iteo.localizacaoEstoqueDestino as loes ");
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as clas ");
        hql.append(" inner join clas.detalheCaracteristicaPai clasPai ");
        hql.append(" inner join clas.caracteristica as cara ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
        hql.append(" inner join enop.ordemProducaoBatch batchop ");
        hql.append(" inner join batchop.ordemProducao orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop ");
        hql.append(" inner join orpr.cliente clop ");
        // Left join because the OP colour is optional; only the colour range, when given, needs a
        // value there.
        hql.append(" left join orpr.cor corOp ");
        // The traceability chain from the OP opening batch to its lot is joined only when a filter
        // needs it, since these inner joins drop OPs without a traced lot. The expedient and brand
        // joins sit inside it so that expe and mafo are in scope for their conditions below.
        if (filter.possuiLoteExpediente()
                || filter.possuiExpediente()
                || StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {

            hql.append("inner join orpr.aberturaOP as abop ");
            hql.append("inner join abop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.rastreabilidade as rast ");
            hql.append("inner join rast.loteExpediente as loex ");
            if (filter.possuiExpediente()) {
                hql.append("inner join loex.expediente expe ");
            }
            if (StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {
                hql.append("inner join loex.marcaFornecedor mafo ");
            }
        }
        // Only closures with situation code 'N' and products of category 'C' are summed. The
        // CLASSE condition on cara makes clas the product's class detail.
        hql.append(" where enop.dmSituacao = 'N' ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and cara.idCaracteristica = :idCaracteristicaClasse ");
        parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // The company is optional and matched through the destination stock location. Without it,
        // closures of all companies are counted.
        if (filter.getEmpresa() != null) {
            hql.append("  and loes.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        // Unlike the piece-stamp queries, both modes bind the filter's dates unchanged; HORA mode
        // only switches the compared column to dtAjustada.
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append("and enop.dtAjustada between :dtInicial and :dtFinal ");
        } else {
            hql.append("  and enop.dtEncerramento between :dtInicial and :dtFinal ");
        }
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (filter.possuiOrdemProducao()) {
            hql.append("  and orpr = :ordemProducao ");
            parameters.put("ordemProducao", filter.getOrdemProducao());
        }
        // A lot filter takes precedence. When both lot and expedient are set, only the lot
        // condition is added, although the expe join is still in the from clause.
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex = :loteExpediente ");
            parameters.put("loteExpediente", filter.getLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe = :expediente ");
            parameters.put("expediente", filter.getExpediente());
        }
        // One parser accumulates all range conditions here. OP type and classifier are always
        // parsed, the others only when their text is not empty, and the combined fragment is
        // appended once.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        parser.parse("func.cdPessoa", filter.getCdsClassificadores(), true);
        if (StringUtils.isNotEmpty(filter.getCdsCoresOp())) {
            parser.parse("corOp.cdDetalheCaracteristica", filter.getCdsCoresOp(), false);
        }
        if (StringUtils.isNotEmpty(filter.getCdsClientesOp())) {
            parser.parse("clop.cdPessoa", filter.getCdsClientesOp(), true);
        }
        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        if (!setCdsProdutos.isEmpty()) {
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        // The group-by list mirrors the non-aggregated select columns, with the class name added
        // at the end next to the class order number.
        hql.append(" group by enop.dtEncerramento ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        hql.append(", clasPai.cdDetalheCaracteristica ");
        hql.append(", clasPai.nmDetalheCaracteristica ");
        hql.append(", clasPai.nrOrdem ");
        hql.append(", clas.nrOrdem ");
        if (filter.possuiLoteExpediente() || filter.possuiExpediente()) {

            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");
        // Sorting is by date, both units, class code, then class order number and name; the lot
        // percentage enters the sort only for a lot filter.
        hql.append(" order by enop.dtEncerramento ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        if (filter.possuiLoteExpediente()) {

            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");

        return this.namedQuery(ClassificacaoDiariaReportView.class, hql.toString(), parameters);
    }

    /**
     * Totals closed quantities per product and date, limited to the OP types linked to the
     * filter's user. A user with no linked OP types gets no type restriction, so closures of every
     * type are counted.
     */
    @Override
    public List<ClassificacaoPeleTamanhoClasseDTO> classificacaoPeleTamanhoClasse(ClassificacaoPeleTamanhoClasseFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<String, Object>();

        // pesquisa previa dos tipos de ordem de producao do usuario
        StringBuffer hql = new StringBuffer();
        // The first query fetches the ids of the OP types linked to the user; the list it returns
        // drives the in-list of the main query.
        hql.append("select tiop.idTipoOrdemProducao ");
        hql.append("from UsuarioTipoOrdemProducao as utop  ");
        hql.append("inner join utop.usuarioAntara as usan  ");
        hql.append("inner join utop.tipoOrdemProducao as tiop ");
        hql.append("where usan = :usuarioAntara ");
        parameters.put("usuarioAntara", filter.getUsuarioAntara());
        List<Integer> ids = this.namedQuery(hql.toString(), parameters);

        // pesquisa principal
        hql = new StringBuffer();
        // The whole Produto entity is selected, which is why the group by lists every Produto
        // property through createGroupByForBean.
        hql.append("select prod as produto ");
        hql.append(", sum(ieop.quantidade) as qtEncerrada ");
        // The same HORA test picks the date column in the select, the where clause and the group
        // by; all three must change together or the date would be selected without being grouped.
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(", enop.dtAjustada as dtEncerramento ");
        } else {
            hql.append(", enop.dtEncerramento as dtEncerramento ");
        }
        hql.append("from ItemEncerramentoOP as ieop ");
        hql.append("inner join ieop.encerramentoOP as enop ");
        hql.append("inner join ieop.produto as prod ");
        hql.append("inner join enop.ordemProducaoBatch as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        // 1 = 1 lets each later optional condition start with "and" whether or not the company
        // condition is added.
        hql.append("where 1 = 1 ");
        if (filter.getEmpresa() != null) {
            hql.append("  and enop.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        // An empty or null id list skips the restriction. The ids go in as a HashSet, which also
        // drops repeated ids.
        if (ids != null && ids.size() > 0) {
            hql.append("and tiop.idTipoOrdemProducao in ( :ids )");
            parameters.put("ids", new HashSet<Integer>(ids));
        }
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append("and enop.dtAjustada between :dtInicial and :dtFinal ");
        } else {
            hql.append("and enop.dtEncerramento between :dtInicial and :dtFinal ");
        }
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        hql.append("and enop.dmSituacao = 'N' ");
        // These values are matched against detail codes (cdDetalheCaracteristica) by
        // appendDetalheSearch, with one subquery per non-empty filter.
        if (StringUtils.isNotEmpty(filter.getIdsAnimalBase())) {
            appendDetalheSearch(hql,filter.getIdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (StringUtils.isNotEmpty(filter.getIdsTamanho())) {
            appendDetalheSearch(hql,filter.getIdsTamanho(),CaracteristicaEnum.TAMANHO);
        }
        if (StringUtils.isNotEmpty(filter.getIdsClasses())) {
            appendDetalheSearch(hql,filter.getIdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (StringUtils.isNotEmpty(filter.getCdsTipoOrdemProducao())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
            hql.append(" and " + parser.hql());
        }

        hql.append(" group by ");

        // createGroupByForBean expands the prod alias into its mapped properties. Together with
        // the date column added next, this covers every non-aggregated select item.
        hql.append(this.createGroupByForBean(Produto.class, "prod"));
        
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(", enop.dtAjustada ");
        } else {
            hql.append(", enop.dtEncerramento ");
        }

        List<ClassificacaoPeleTamanhoClasseDTO> result = this.namedQuery(ClassificacaoPeleTamanhoClasseDTO.class, hql.toString(), parameters);

        return result;
    }

    /**
     * Counts classified pieces per class, supplier brand and product unit over non-temporary
     * PelePreVolume rows. No supplier note is joined, and no note quantities are attached
     * afterwards.
     */
    @Override
    public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumeMarcaFornecedorSemNotaFornecedor(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        HQLRangeParser parser = new HQLRangeParser();

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select count( ppvo.idPelePreVolume ) as qtClassificado ");
        hql.append(", deca.nmDetalheCaracteristica as nmClasse ");
        hql.append(", deca.idDetalheCaracteristica as idClasse ");
        hql.append(", mafo.nmMarcaFornecedor as nmMarcaFornecedor ");
        hql.append(", mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
        hql.append(", mafo.idMarcaFornecedor as idMarcaFornecedor ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaClassificado ");
        hql.append("from PelePreVolume as ppvo ");
        hql.append("inner join ppvo.preVolume as prvo ");
        hql.append("inner join prvo.modeloClassificacaoProduto as mocl ");
        hql.append("inner join mocl.modeloClassificacaoItem as mcit ");
        hql.append("inner join mcit.produtos as mopr ");
        hql.append("inner join mopr.produtoClassificado as prod ");
        hql.append("inner join prod.produtosDetalhes as prde ");
        hql.append("inner join prde.caracteristica as cara ");
        hql.append("inner join prde.detalheCaracteristica deca ");
        hql.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
        hql.append("inner join ppvo.marcaFornecedor mafo ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join secv.classificacaoVolume as clvo ");
        hql.append("inner join clvo.empresa as empr ");
        // The company is matched by code read through filter.getEmpresa().getCdEmpresa(), so this
        // method needs a company in the filter.
        hql.append("where empr.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("  and ppvo.temporaria = false ");
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(" and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append(" and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
            hql.append(" and " + parser.hql());
        }
        // Grouping on both the name and the id of class and brand keeps apart classes or brands
        // that share a name.
        hql.append(" group by deca.nmDetalheCaracteristica ");
        hql.append(", mafo.nmMarcaFornecedor ");
        hql.append(", mafo.cdMarcaFornecedor ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", mafo.idMarcaFornecedor ");
        hql.append(", deca.idDetalheCaracteristica ");

        return this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
    }

    /**
     * Returns two blocks in one list. The first holds piece counts from volume classification
     * sessions linked to a supplier note, enriched with that note's quantities. The second holds
     * the rows from queryClassificacaoOPFornecedor for OP classification tied to expedients. Both
     * blocks use the same DTO columns, so the report treats them alike.
     */
    @Override
    public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumeFornecedor(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        HQLRangeParser parser = new HQLRangeParser();

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select count( ppvo.idPelePreVolume ) as qtClassificado ");
        hql.append(", deca.nmDetalheCaracteristica as nmClasse ");
        hql.append(", nofo.dtEmissao as dtEmissaoNota ");
        hql.append(", mafo.nmMarcaFornecedor as nmMarcaFornecedor ");
        hql.append(", mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
        hql.append(", mafo.idMarcaFornecedor as idMarcaFornecedor ");
        hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
        hql.append(", nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaClassificado ");
        hql.append(", deca.idDetalheCaracteristica as idClasse ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", empr.cdEmpresa as cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append(", unmeop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
        hql.append(", unmeop.cdUnidadeMedida as cdUnidadeMedidaOrdemProducao ");

        hql.append("from PelePreVolume as ppvo ");
        hql.append("inner join ppvo.preVolume as prvo ");
        hql.append("inner join prvo.modeloClassificacaoProduto as mocl ");
        hql.append("inner join mocl.modeloClassificacaoItem as mcit ");
        hql.append("inner join mcit.produtos as mopr ");
        hql.append("inner join mopr.produtoClassificado as prod ");
        hql.append("inner join prod.produtosDetalhes as prde ");
        hql.append("inner join prde.caracteristica as cara ");
        hql.append("inner join prde.detalheCaracteristica deca ");
        hql.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
        // Inner join on the session's note, so sessions without a supplier note are not counted in
        // this block.
        hql.append("inner join secv.notaFornecedor as nofo ");
        hql.append("inner join ppvo.marcaFornecedor mafo ");
        hql.append("inner join prod.unidadeMedida as unme ");
        // The volume's batch origin leads to the OP, whose number, company letter, year letter and
        // type identify the order in each row.
        hql.append("inner join ppvo.volumeBatchOrigem as baor ");
        hql.append("inner join baor.batchOrigem as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.unidadeMedida as unmeop ");
        hql.append("inner join secv.classificacaoVolume as clvo ");
        hql.append("inner join clvo.empresa as empr ");
        hql.append("where empr.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("  and ppvo.temporaria = false ");
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(" and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append("and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
            hql.append(" and " + parser.hql());
        }
        // Spaces are stripped before parsing, so "12 34" is read as "1234".
        if (StringUtils.isNotEmpty(filter.getNrNotaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("nofo.nrNotaFiscalFornecedor", filter.getNrNotaFornecedor().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        hql.append(" group by deca.nmDetalheCaracteristica ");
        hql.append(", nofo.dtEmissao ");
        hql.append(", nofo.nrNotaFiscalFornecedor ");
        hql.append(", nofo.idNotaFornecedor  ");
        hql.append(", mafo.nmMarcaFornecedor ");
        hql.append(", mafo.cdMarcaFornecedor ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", mafo.idMarcaFornecedor ");
        hql.append(", deca.idDetalheCaracteristica  ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", empr.cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao  ");
        hql.append(", unmeop.idUnidadeMedida  ");
        hql.append(", unmeop.cdUnidadeMedida ");

        // getValoresNota may return more rows than the query did, one per managerial unit on a
        // note; the OP-classification rows are appended after them.
        List<ClassificacaoDiariaReportDTO> list = this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
        List<ClassificacaoDiariaReportDTO> result = this.getValoresNota(list);

        result.addAll(this.queryClassificacaoOPFornecedor(filter));

        return result;
    }

    /**
     * Attaches note totals to each row. All notes are fetched in one query, then each DTO takes
     * its note's rows. No rows leaves the DTO as is, one row sets qtNota and the unit on it, and
     * several rows produce the DTO plus one BeanUtils copy per extra row. For example, a note with
     * 120 in m² and 30 in kg yields two rows with the same qtClassificado, one carrying 120 m² and
     * one 30 kg.
     */
    private List<ClassificacaoDiariaReportDTO> getValoresNota(List<ClassificacaoDiariaReportDTO> list) {

        List<Object[]> valoresTodasNotas = queryValoresNotas(list);

        List<ClassificacaoDiariaReportDTO> result = new ArrayList<ClassificacaoDiariaReportDTO>();

        for (ClassificacaoDiariaReportDTO dto : list) {

            // A DTO whose note id is null matches no fetched row, because equals never returns
            // true for null. It falls into the empty case and passes through unchanged.
            List<Object[]> valoresNota = filtraValoresNotaPorIdNotaFornecedor(valoresTodasNotas, dto.getIdNotaFornecedor());
            
            if (valoresNota != null && valoresNota.size() == 0) {
                result.add(dto);
                
                continue;
            }
            if (valoresNota != null && valoresNota.size() == 1) {
                Object[] obj = valoresNota.get(0);
                // Indexes follow the select of queryValoresNotas: 0 is the note id, 1 the summed
                // managerial quantity and 2 the UnidadeMedida entity.
                dto.setQtNota((Double) obj[1]);
                dto.setUnidadeItemNota((UnidadeMedida) obj[2]);
                result.add(dto);
                
                continue;
            }
            // The first row reuses the DTO itself and later rows get copies, so the original
            // appears in the result once and each copy differs only in qtNota and unit.
            for (int i = 0; i < valoresNota.size(); i++) {
                Object[] obj = valoresNota.get(i);
                if (i== 0) {
                    dto.setQtNota((Double) obj[1]);
                    dto.setUnidadeItemNota((UnidadeMedida) obj[2]);
                    result.add(dto);
                } else {
                    // Copying the DTO before setting the note fields keeps the classification
                    // columns identical across the split rows.
                    ClassificacaoDiariaReportDTO copy = new ClassificacaoDiariaReportDTO();
                    BeanUtils.copy(dto, copy);
                    copy.setQtNota((Double) obj[1]);
                    copy.setUnidadeItemNota((UnidadeMedida) obj[2]);
                    result.add(copy);
                }
            }
        }
        return result;
    }

    /**
     * Sums the managerial quantity of each note's items, per managerial unit, for all notes
     * referenced by the DTOs. With no note ids it returns an empty list without querying, and
     * getValoresNota then returns every DTO unchanged.
     */
    private List<Object[]> queryValoresNotas(List<ClassificacaoDiariaReportDTO> list) {

        String idsNotasFornecedores = this.extractIdsNotasFornecedores(list);

        if(StringUtils.isEmpty(idsNotasFornecedores)) {
            return new ArrayList<Object[]>();
        }
        
        StringBuilder hql = new StringBuilder();

        hql.append(" select ");
        hql.append("  nofo.idNotaFornecedor ");
        hql.append(" , sum(itnf.qtItemGerencial) ");
        hql.append(" , unme ");
        hql.append(" from NotaFornecedor as nofo ");
        hql.append(" inner join nofo.itensNotasFornecedores as itnf ");
        hql.append(" inner join itnf.unidadeMedidaGerencial as unme ");
        hql.append(" where 1 = 1 ");

        HQLRangeParser parser = new HQLRangeParser();
        // The ids travel as range text built by extractIdsNotasFornecedores rather than as a bound
        // parameter, which is why query is called with the text alone.
        parser.parse("nofo.idNotaFornecedor", idsNotasFornecedores, true);

        hql.append(" AND " +  parser.hql() );

        // The unit is selected as an entity, so all its mapped properties are grouped alongside
        // the note id.
        hql.append(" group by nofo.idNotaFornecedor, " + this.createGroupByForBean(UnidadeMedida.class, "unme"));

        List<Object[]> valoresTodasNotas = this.query(hql.toString());

        return valoresTodasNotas;
    }


    /**
     * Joins the non-null note ids with commas, in list order and keeping repeats: ids 5, null, 8,
     * 5 give "5,8,5". An empty or all-null list gives an empty string.
     */
    private String extractIdsNotasFornecedores(List<ClassificacaoDiariaReportDTO> list) {
        
        String idsNotasFornecedores = "";
        
        for (ClassificacaoDiariaReportDTO dto : list) {
            if (dto.getIdNotaFornecedor() != null) {
                // The comma is added only after the first id, detected by the accumulated string
                // still being empty.
                idsNotasFornecedores += StringUtils.isEmpty(idsNotasFornecedores) ?dto.getIdNotaFornecedor() : "," + dto.getIdNotaFornecedor();
            }
        }
        
        return idsNotasFornecedores;
    }

    /**
     * A linear scan over all fetched rows for one note id. Because it is called once per DTO, the
     * work grows with the number of DTOs times the number of rows.
     */
    private List<Object[]> filtraValoresNotaPorIdNotaFornecedor(List<Object[]> valoresTodasNotas, Integer idNotaFornecedor) {

        List<Object[]> valoresNota = new ArrayList<Object[]>();

        for (Object[] valor : valoresTodasNotas) {
            if ( valor[0].equals(idNotaFornecedor) ) {
                valoresNota.add(valor);
            }
        }

        return valoresNota;
    }

    /**
     * Counts pieces from OP classification sessions per class, supplier brand, expedient and OP.
     * Each expedient is reported in the note columns of the same DTO: its date as dtEmissaoNota,
     * its note number as nrNotaFiscal and its id as idNotaFornecedor. getValoresNotaExpediente
     * then reads that id back as an expedient id.
     */
    private List<ClassificacaoDiariaReportDTO> queryClassificacaoOPFornecedor(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
        
        HQLRangeParser parser = new HQLRangeParser();

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select count( ppvo.idClassificacaoOPPelePreVolume ) as qtClassificado  ");
        hql.append(", deca.nmDetalheCaracteristica as nmClasse  ");
        hql.append(", expe.dtExpediente as dtEmissaoNota  ");
        hql.append(", mafo.nmMarcaFornecedor as nmMarcaFornecedor  ");
        hql.append(", mafo.cdMarcaFornecedor as cdMarcaFornecedor  ");
        hql.append(", mafo.idMarcaFornecedor as idMarcaFornecedor  ");
        hql.append(", expe.nrNotaFornecedor as nrNotaFiscal  ");
        hql.append(", expe.idExpediente as idNotaFornecedor  ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaClassificado  ");
        hql.append(", deca.idDetalheCaracteristica as idClasse  ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", empr.cdEmpresa as cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append(", unmeop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
        hql.append(", unmeop.cdUnidadeMedida as cdUnidadeMedidaOrdemProducao ");

        hql.append("from ClassificacaoOPPelePreVolume as ppvo  ");
        hql.append("inner join ppvo.classificacaoOPPreVolume as prvo  ");
        hql.append("inner join prvo.mesasModelosClassificacoes mmc ");
        hql.append("inner join mmc.modeloClassificacaoProduto mocp ");
        hql.append("inner join mocp.produtoClassificado prod ");
        hql.append("inner join prod.produtosDetalhes as prde  ");
        hql.append("inner join prod.unidadeMedida as unme  ");
        hql.append("inner join prde.caracteristica as cara  ");
        hql.append("inner join prde.detalheCaracteristica deca  ");
        hql.append("inner join ppvo.marcaFornecedor mafo  ");
        hql.append("inner join ppvo.sessaoClassificacaoOrdemProducao as secv  ");
        hql.append("inner join secv.classificacaoOrdemProducao clop ");
        hql.append("inner join secv.ordemProducaoEmClassificacao orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.unidadeMedida as unmeop ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join clop.empresa as empr ");
        // LoteExpediente is added as a second root after a comma and tied to the piece only
        // through mafoLoex = mafo in the where clause. Each piece is therefore paired with the
        // lots that share its brand and belong to expedients in situation 'N'.
        hql.append(", LoteExpediente loex ");
        hql.append("inner join loex.marcaFornecedor mafoLoex ");
        hql.append("inner join loex.expediente expe ");
        hql.append("where expe.dmSituacao = 'N' and mafoLoex = mafo ");
        hql.append("  and empr.cdEmpresa = :empresa ");

        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append("  and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append("  and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }

        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
            hql.append(" and " + parser.hql());
        }
        // The note-number filter compares the expedient's nrNotaFornecedor, with spaces removed as
        // in the note-based queries.
        if (StringUtils.isNotEmpty(filter.getNrNotaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("expe.nrNotaFornecedor", filter.getNrNotaFornecedor().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        hql.append(" group by deca.nmDetalheCaracteristica ");
        hql.append(", expe.dtExpediente ");
        hql.append(", expe.nrNotaFornecedor ");
        hql.append(", expe.idExpediente ");
        hql.append(", mafo.nmMarcaFornecedor ");
        hql.append(", mafo.cdMarcaFornecedor ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", mafo.idMarcaFornecedor ");
        hql.append(", deca.idDetalheCaracteristica ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", empr.cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao  ");
        hql.append(", unmeop.idUnidadeMedida  ");
        hql.append(", unmeop.cdUnidadeMedida ");

        List<ClassificacaoDiariaReportDTO> list = this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
        List<ClassificacaoDiariaReportDTO> result = this.getValoresNotaExpediente(list);

        return result;
    }

    /**
     * Applies the same row expansion as getValoresNota, but with one query per DTO. For each
     * expedient id it sums qtPrincipal of the expedient's lots per managerial stock unit. Rows use
     * index 0 for the sum and 1 for the unit because no id column is selected; with n DTOs this
     * runs n queries.
     */
    private List<ClassificacaoDiariaReportDTO> getValoresNotaExpediente(List<ClassificacaoDiariaReportDTO> list) {

        StringBuffer hql = new StringBuffer();

        hql.append(" select sum(loex.qtPrincipal) ");
        hql.append("      , unme ");
        hql.append(" from LoteExpediente as loex ");
        hql.append(" inner join loex.expediente expe ");
        hql.append(" inner join loex.unidadeMedidaEstGer as unme ");
        // The positional parameter receives dto.getIdNotaFornecedor(), which
        // queryClassificacaoOPFornecedor filled with an expedient id.
        hql.append(" where expe.idExpediente  = ? ");
        hql.append(" group by " + this.createGroupByForBean(UnidadeMedida.class, "unme"));

        List<ClassificacaoDiariaReportDTO> result = new ArrayList<ClassificacaoDiariaReportDTO>();

        for (ClassificacaoDiariaReportDTO dto : list) {

            // The query runs for every DTO, even when several DTOs share an expedient, so the same
            // expedient's totals are fetched again for each.
            List<Object[]> valores = this.query(hql.toString(), dto.getIdNotaFornecedor());
            
            if (valores != null && valores.size() == 0) {
                result.add(dto);
                
                continue;
            }
            if (valores != null && valores.size() == 1) {
                Object[] obj = valores.get(0);
                dto.setQtNota((Double) obj[0]);
                dto.setUnidadeItemNota((UnidadeMedida) obj[1]);
                result.add(dto);
                
                continue;
            }
            for (int i = 0; i < valores.size(); i++) {
                Object[] obj = valores.get(i);
                if (i== 0) {
                    dto.setQtNota((Double) obj[0]);
                    dto.setUnidadeItemNota((UnidadeMedida) obj[1]);
                    result.add(dto);
                } else {
                    ClassificacaoDiariaReportDTO copy = new ClassificacaoDiariaReportDTO();
                    BeanUtils.copy(dto, copy);
                    copy.setQtNota((Double) obj[0]);
                    copy.setUnidadeItemNota((UnidadeMedida) obj[1]);
                    result.add(copy);
                }
            }
        }

        return result;
    }

    /**
     * Counts pieces per class, supplier note, note issuer and OP from non-temporary volume
     * classification, then attaches note totals with getValoresNota. The issuer is returned as
     * fornecedor and cdFornecedor, and the supplier filter matches its person code.
     */
    @Override
    public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumePelePelePorBeneficiador(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
        
        HQLRangeParser parser = new HQLRangeParser();

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select count( ppvo.idPelePreVolume ) as qtClassificado ");
        hql.append(", deca.nmDetalheCaracteristica as nmClasse ");
        hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
        hql.append(", nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append(", nofo.dtEmissao as dtEmissaoNota ");
        // The product unit is selected as an entity, so the group by ends with all its properties
        // through createGroupByForBean.
        hql.append(", unme as unidadeMedidaClassificacao ");
        hql.append(", deca.idDetalheCaracteristica as idClasse ");
        hql.append(", bene.nmFantasia as fornecedor ");
        hql.append(", bene.cdPessoa as cdFornecedor ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", empr.cdEmpresa as cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append(", unmeop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
        hql.append(", unmeop.cdUnidadeMedida as cdUnidadeMedidaOrdemProducao ");
        hql.append("from PelePreVolume as ppvo ");
        hql.append("inner join ppvo.preVolume as prvo ");
        hql.append("inner join prvo.modeloClassificacaoProduto as mocl ");
        hql.append("inner join mocl.modeloClassificacaoItem as mcit ");
        hql.append("inner join mcit.produtos as mopr ");
        hql.append("inner join mopr.produtoClassificado as prod ");
        hql.append("inner join prod.produtosDetalhes as prde ");
        hql.append("inner join prde.caracteristica as cara ");
        hql.append("inner join prde.detalheCaracteristica deca ");
        hql.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
        // The brand join stays even though no brand column is selected, so pieces without a brand
        // are left out by this inner join.
        hql.append("inner join ppvo.marcaFornecedor mafo ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join ppvo.volumeBatchOrigem as baor ");
        hql.append("inner join baor.batchOrigem as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.unidadeMedida as unmeop ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join secv.notaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as bene ");
        hql.append("inner join secv.classificacaoVolume as clvo ");
        hql.append("inner join clvo.empresa as empr ");
        hql.append("where empr.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append(" and ppvo.temporaria = false ");
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(" and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append("and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        // Supplier codes are parsed with the true flag, the same flag used for other person codes
        // in this class.
        if (StringUtils.isNotEmpty(filter.getCdFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("bene.cdPessoa", filter.getCdFornecedor(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getNrNotaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("nofo.nrNotaFiscalFornecedor", filter.getNrNotaFornecedor().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        hql.append("group by deca.nmDetalheCaracteristica ");
        hql.append(", deca.idDetalheCaracteristica  ");
        hql.append(", bene.nmFantasia ");
        hql.append(", bene.cdPessoa ");
        hql.append(", nofo.dtEmissao ");
        hql.append(", nofo.idNotaFornecedor ");
        hql.append(", nofo.nrNotaFiscalFornecedor ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", empr.cdEmpresa ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao  ");
        hql.append(", unmeop.idUnidadeMedida  ");
        hql.append(", unmeop.cdUnidadeMedida ");
        hql.append(" , ").append(this.createGroupByForBean(UnidadeMedida.class, "unme"));

        List<ClassificacaoDiariaReportDTO> list = this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
        List<ClassificacaoDiariaReportDTO> result = this.getValoresNota(list);

        return result;
    }

    /**
     * Sums qtItem per note for the note ids in the filter. Unlike queryValoresNotas, it sums
     * qtItem rather than the managerial quantity and does not split by unit. No date or company
     * applies, and no ParametroInforme is read.
     */
    @Override
    public List<ClassificacaoDiariaReportDTO> getClassificacaoDTOFromFornecedor(ClassificacaoDiariaReportFilter filter) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select sum(item.qtItem) as qtNota ");
        hql.append(", nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("from ItemNotaFornecedor as item ");
        hql.append("inner join item.notaFornecedor as nofo ");
        // The filter's ids are bound as one collection parameter that fills the in-list.
        hql.append("where nofo.idNotaFornecedor in(:idNota) ");
        parameters.put("idNota", filter.getIdsNotaFornecedor());
        hql.append("group by nofo.idNotaFornecedor ");

        return this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
    }

    /**
     * Adds "and prod.cdProduto in (subquery)", where the subquery lists the codes of products
     * having a detail of the given characteristic whose code lies in cdCaracteristica's range. The
     * outer query must alias its product as prod, and the characteristic id is written into the
     * text rather than bound. The prde2, prod2, deca2 and cara2 aliases are scoped to each
     * subquery, so repeated calls do not clash.
     */
    public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
        HQLRangeParser parser;
        parser = new HQLRangeParser();
        
        hql.append(" and prod.cdProduto in ");
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
        
        parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        
        hql.append(" and " +  parser.hql() + " ) ");
    }

    /**
     * Works like the issuer query but without the OP and brand joins. It counts pieces per class,
     * note, issuer and unit, selects the NotaFornecedor entity itself, then attaches note totals
     * through getValoresNota.
     */
    @Override
    public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumePelePelePorNotaEntrada(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());

        HQLRangeParser parser = new HQLRangeParser();

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();

        hql.append("select count( ppvo.idPelePreVolume ) as qtClassificado ");
        hql.append(", deca.nmDetalheCaracteristica as nmClasse ");
        hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscal ");
        hql.append(", nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append(", nofo.dtEmissao as dtEmissaoNota ");
        hql.append(", unme as unidadeMedidaClassificacao ");
        hql.append(", deca.idDetalheCaracteristica as idClasse ");
        hql.append(", bene.nmFantasia as fornecedor ");
        hql.append(", bene.cdPessoa as cdFornecedor ");
        hql.append(", nofo as notaFornecedor ");
        hql.append("from PelePreVolume as ppvo ");
        hql.append("inner join ppvo.preVolume as prvo ");
        hql.append("inner join prvo.modeloClassificacaoProduto as mocl ");
        hql.append("inner join mocl.modeloClassificacaoItem as mcit ");
        hql.append("inner join mcit.produtos as mopr ");
        hql.append("inner join mopr.produtoClassificado as prod ");
        hql.append("inner join prod.produtosDetalhes as prde ");
        hql.append("inner join prde.caracteristica as cara ");
        hql.append("inner join prde.detalheCaracteristica deca ");
        hql.append("inner join ppvo.sessaoClassificacaoVolume as secv ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join secv.notaFornecedor as nofo ");
        hql.append("inner join nofo.emitente as bene ");
        hql.append("inner join secv.classificacaoVolume as clvo ");
        hql.append("inner join clvo.empresa as empr ");
        hql.append("where empr.cdEmpresa = :empresa ");
        parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append(" and ppvo.temporaria = false ");
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append(" and ppvo.dataStamp between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", this.retornaDataInicial(parametroInforme, filter.getDtInicial()));
            parameters.put("dtFinal", this.retornaDataFinal(parametroInforme, filter.getDtFinal()));
        } else {
            hql.append("and ppvo.dtClassificacao between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", filter.getDtInicial());
            parameters.put("dtFinal", filter.getDtFinal());
        }
        if (StringUtils.isNotEmpty(filter.getCdFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("bene.cdPessoa", filter.getCdFornecedor(), true);
            hql.append(" and " + parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getNrNotaFornecedor())) {
            parser = new HQLRangeParser();
            parser.parse("nofo.nrNotaFiscalFornecedor", filter.getNrNotaFornecedor().replace(" ", ""), false);
            hql.append(" and " + parser.hql());
        }
        hql.append("group by deca.nmDetalheCaracteristica ");
        hql.append(", deca.idDetalheCaracteristica  ");
        hql.append(", bene.nmFantasia ");
        hql.append(", bene.cdPessoa ");
        hql.append(", nofo.dtEmissao ");
        hql.append(", nofo.idNotaFornecedor ");
        // The trailing comma joins the unit properties on. Both unit and note are selected whole,
        // so all their properties are grouped.
        hql.append(", nofo.nrNotaFiscalFornecedor, ");
        hql.append(this.createGroupByForBean(UnidadeMedida.class, "unme"));
        hql.append(", " + this.createGroupByForBean(NotaFornecedor.class, "nofo"));

        List<ClassificacaoDiariaReportDTO> list = this.namedQuery(ClassificacaoDiariaReportDTO.class, hql.toString(), parameters);
        List<ClassificacaoDiariaReportDTO> result = this.getValoresNota(list);

        return result;
    }
    
    /**
     * Sums closure item quantities per OP and class instead of per date, labelling each OP with a
     * text built from its parts. The filters follow queryClassificacaoDiaria, except that colour
     * is tested on product details rather than on the OP.
     */
    @Override
    public List<ClassificacaoDiariaReportView> queryClassificacaoPorOrdemProducao(ClassificacaoDiariaReportFilter filter) {

        ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
        
        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        // The label joins number, company letter, year letter and type code with dashes: number
        // 1234, letter A, year K and type 10 give "1234-A-K-10". str turns the number into text
        // and trim removes any padding; grouping uses the four parts, not the label.
        hql.append(" select (trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao");
        hql.append("       ,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("       ,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("       ,clas.nrOrdem as nrOrdemClasse ");
        hql.append("       ,sum(iteo.quantidade) as qtMovimento ");
        hql.append("       ,sum(iteo.quantidadeGerencial) as qtMovimentoGer ");
        hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("       ,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
        if (filter.possuiLoteExpediente() || filter.possuiExpediente()) {

            hql.append(" ,rast.peLoteExpediente as peLoteExpediente ");
        }
        hql.append(" from ItemEncerramentoOP as iteo ");
        hql.append(" inner join iteo.encerramentoOP enop ");
        hql.append(" inner join enop.classificador func ");
        hql.append(" inner join iteo.produto as prod ");
        hql.append(" inner join iteo.localizacaoEstoqueDestino as loes ");
        // Classes come from product details without a parent join, so here a class needs no parent
        // group to appear.
        hql.append(" inner join prod.produtosDetalhes as prde ");
        hql.append(" inner join prde.detalheCaracteristica as clas ");
        hql.append(" inner join clas.caracteristica as cara ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
        hql.append(" inner join enop.ordemProducaoBatch batchop ");
        hql.append(" inner join batchop.ordemProducao orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop ");
        hql.append(" inner join orpr.letraAno lean ");
        hql.append(" inner join orpr.empresa empr ");
        // In this query the expedient join is added together with the lot chain whenever either
        // filter is set.
        if (filter.possuiLoteExpediente()
                || filter.possuiExpediente() ) {

            hql.append("inner join orpr.aberturaOP as abop ");
            hql.append("inner join abop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.rastreabilidade as rast ");
            hql.append("inner join rast.loteExpediente as loex ");
            hql.append("inner join loex.expediente expe ");
        }
        hql.append(" where enop.dmSituacao = 'N' ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");
        hql.append(" and cara.idCaracteristica = :idCaracteristicaClasse ");
        parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex = :loteExpediente ");
            parameters.put("loteExpediente", filter.getLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe = :expediente ");
            parameters.put("expediente", filter.getExpediente());
        }
        if (filter.getEmpresa() != null) {
            hql.append("  and loes.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        if (pesquisaPorDataAjustada(parametroInforme)) {
            hql.append("and enop.dtAjustada between :dtInicial and :dtFinal ");
        } else {
            hql.append("  and enop.dtEncerramento between :dtInicial and :dtFinal ");
        }
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (filter.possuiOrdemProducao()) {
            hql.append("  and orpr = :ordemProducao ");
            parameters.put("ordemProducao", filter.getOrdemProducao());
        }
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        parser.parse("func.cdPessoa", filter.getCdsClassificadores(), true);
        if (StringUtils.isNotEmpty(filter.getCdsClientesOp())) {
            // The client is filtered through the implicit path orpr.cliente, since no client alias
            // is declared in this query.
            parser.parse("orpr.cliente.cdPessoa", filter.getCdsClientesOp(), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        if (!setCdsProdutos.isEmpty()) {
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        // Colour codes are matched against the product's COR detail through appendDetalheSearch.
        if (StringUtils.isNotEmpty(filter.getCdsCoresOp())) {
            appendDetalheSearch(hql,filter.getCdsCoresOp(),CaracteristicaEnum.COR);
        }
        // Group and order keys list the same columns in the same order, so rows come sorted by OP
        // number first, then by units and class.
        hql.append("group by orpr.nrOrdemProducao,empr.cdLetraEmpresa,lean.txLetraAno,tiop.cdTipoOrdemProducao ");
        hql.append(", unme.cdUnidadeMedida, unge.cdUnidadeMedida, clas.cdDetalheCaracteristica, clas.nrOrdem, clas.nmDetalheCaracteristica ");
        if (filter.possuiLoteExpediente() || filter.possuiExpediente()) {
            hql.append(", rast.peLoteExpediente ");
        }
        hql.append("order by orpr.nrOrdemProducao,empr.cdLetraEmpresa,lean.txLetraAno,tiop.cdTipoOrdemProducao ");
        hql.append(", unme.cdUnidadeMedida, unge.cdUnidadeMedida, clas.cdDetalheCaracteristica, clas.nrOrdem, clas.nmDetalheCaracteristica ");

        return this.namedQuery(ClassificacaoDiariaReportView.class, hql.toString(), parameters);
    }
    
    /**
     * Reports closed OP quantities per expedient, OP and product, prorating each closure item by
     * the lot's percentage in the OP's traceability. The break mode chooses between one row per
     * lot, with its class and unit value, and one row per expedient with its totals.
     */
    @Override
    public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromEncerramentosOPs(ClassificacaoDiariaReportFilter filter) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select expe.nrExpediente               as nrExpediente        ");
        hql.append("     , expe.idExpediente               as idExpediente        ");
        hql.append("     , orpr.idOrdemProducao            as idOrdemProducao     ");
        hql.append("     , expe.nrNotaFornecedor           as nrNotaFiscal        ");
        hql.append("     , expe.dtExpediente               as dtExpediente        ");
        hql.append("     , forn.cdPessoa                   as cdFornecedor        ");
        hql.append("     , forn.nmFantasia                 as nmFornecedor        ");
        hql.append("     , prod.cdProduto                  as cdProduto           ");
        hql.append("     , prod.nmProduto                  as nmProduto           ");
        hql.append("     , enop.txObservacaoEncerramentoOP as txObservacao        ");
        // Each item counts in proportion to the lot's share: 200 pieces with peLoteExpediente 25
        // contribute 200 * 25 / 100 = 50. The percentage sits inside the sum, so items of
        // different lots are each weighted by their own share.
        hql.append("     , sum(ieop.quantidade * rast.peLoteExpediente / 100) as quantidadeEncerrada ");
        hql.append("     , unme.cdUnidadeMedida            as cdUnidadeMedida              ");
        hql.append("     , sum(ieop.quantidadeGerencial * rast.peLoteExpediente / 100) as quantidadeGerencialEncerrada ");
        hql.append("     , unmg.cdUnidadeMedida            as cdUnidadeMedidaGer           ");
        if (filter.possuiOrdensProducoes()) {
            hql.append(" , orpr.nrOrdemProducao            as nrOrdemProducao     ");
            hql.append(" , lean.txLetraAno                 as txLetraAno          ");
            hql.append(" , empr.cdLetraEmpresa             as cdLetraEmpresa      ");
            hql.append(" , tiop.cdTipoOrdemProducao        as cdTipoOrdemProducao ");
        }
        // LOTE_EXPEDIENTE adds per-lot columns, including the class from the lot's classified
        // entries. The same test adds the clex and unit joins and the matching group-by columns,
        // so all three places must stay in step.
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(" , loex.sqLoteExpediente           as sqLoteExpediente              ");
            hql.append(" , loei.vlUnitario                 as vlUnitario                    ");
            hql.append(" , clas.cdDetalheCaracteristica    as cdClasse                      ");
            hql.append(" , clas.nmDetalheCaracteristica    as nmClasse                      ");
            hql.append(" , loex.qtPrincipal                as quantidadeExpediente          ");
            hql.append(" , loex.qtGerencial                as quantidadeGerencialExpediente ");
        } else {
            // In the other mode, the expedient's piece count is reported as is, and its managerial
            // quantity is summed over all its lots by a correlated subquery.
            hql.append(" , expe.qtPeles                    as quantidadeExpediente          ");
            hql.append(" , (select sum(l.qtGerencial)                                       ");
            hql.append("    from LoteExpediente l                                           ");
            hql.append("    where l.expediente = expe ) as quantidadeGerencialExpediente    ");
        }
        // Three correlated subselects fetch the product's detail name for three characteristic ids
        // written as literals. Each must return at most one row per product to be usable as a
        // single select value.
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde  ");
        hql.append("	inner join prde.detalheCaracteristica deca                   ");
        hql.append("	where deca.caracteristica.idCaracteristica = 93              ");
        hql.append("	  and prde.produto = prod) as nmQualidadeProduto             ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde  ");
        hql.append("	inner join prde.detalheCaracteristica deca                   ");
        hql.append("	where deca.caracteristica.idCaracteristica = 92              ");
        hql.append("	  and prde.produto = prod) as nmSubCaracteristicaPeleProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde  ");
        hql.append("	inner join prde.detalheCaracteristica deca                   ");
        hql.append("	where deca.caracteristica.idCaracteristica = 60              ");
        hql.append("	  and prde.produto = prod) as nmClasseProduto                ");
        // From the closure item the chain runs to the OP, its opening batch traceability, the lot,
        // its index entry and the expedient with its supplier. All of these are inner joins, so
        // closures without a traced, indexed lot are absent.
        hql.append(" from ItemEncerramentoOP ieop                  ");
        hql.append(" inner join ieop.encerramentoOP enop           ");
        hql.append(" inner join ieop.produto prod                  ");
        hql.append(" inner join prod.unidadeMedida unme            ");
        hql.append(" inner join prod.unidadeMedidaGerencial unmg   ");
        hql.append(" inner join enop.ordemProducaoBatch opBatch    ");
        hql.append(" inner join opBatch.ordemProducao orpr         ");
        hql.append(" inner join orpr.letraAno lean                 ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop        ");
        hql.append(" inner join orpr.empresa empr                  ");
        hql.append(" inner join orpr.aberturaOP abop               ");
        hql.append(" inner join abop.ordemProducaoBatch abBatch    ");
        hql.append(" inner join abBatch.rastreabilidade rast       ");
        hql.append(" inner join rast.loteExpediente loex           ");
        // Lots are joined through their indexer entries to the economic index, so only lots
        // indexed by the filter's index appear, and in lot mode the unit value comes from that
        // entry.
        hql.append(" inner join loex.lotesExpedientesIdx loei      ");
        hql.append(" inner join loei.parametroIndexador pain       ");
        hql.append(" inner join pain.indiceEconomico inec          ");
        hql.append(" inner join loex.expediente expe               ");
        hql.append(" inner join expe.pessoaFornecedor forn         ");
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(" inner join loex.classificadosExpedientes clex ");
            hql.append(" inner join clex.classe clas                   ");
            hql.append(" inner join loex.unidadeMedidaEst unmeExp      ");
            hql.append(" inner join loex.unidadeMedidaEstGer unmgExp   ");
        }
        // getIndiceEconomico() is dereferenced while the query is built, so the filter must carry
        // an economic index.
        hql.append(" where inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("  and enop.dmSituacao = 'N' ");
        // Here the company is matched on the OP, not on a stock location.
        if (filter.getEmpresa() != null) {
            hql.append("  and orpr.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        // Dates filter on the expedient date, not the closure date, so no ParametroInforme is
        // needed.
        hql.append("  and expe.dtExpediente between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        // OP numbers are given as range text and applied only when not blank.
        if (StringUtils.isNotBlank(filter.getNrOrdensProducoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.nrOrdemProducao", filter.getNrOrdensProducoes(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (filter.possuiOrdemProducao()){
            hql.append("  and orpr = :ordemProducao ");
            parameters.put("ordemProducao", filter.getOrdemProducao());
        }
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex = :loteExpediente ");
            parameters.put("loteExpediente", filter.getLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe = :expediente ");
            parameters.put("expediente", filter.getExpediente());
        }
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        // The classifier path goes through the closure's classifier without a declared alias.
        parser.parse("enop.classificador.cdPessoa", filter.getCdsClassificadores(), true);
        hql.append(" and ").append(parser.hql()).append(" ");
        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());
        if (!setCdsProdutos.isEmpty()) {
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        // Grouping is per expedient, OP and product, plus the optional OP, lot and unit columns.
        // rast.peLoteExpediente appears only inside the sums, so it is not a group key here.
        hql.append(" group by expe.idExpediente               ");
        hql.append("        , orpr.idOrdemProducao            ");
        hql.append("        , expe.nrExpediente               ");
        hql.append("        , expe.nrNotaFornecedor           ");
        hql.append("        , expe.dtExpediente               ");
        hql.append("        , forn.cdPessoa                   ");
        hql.append("        , forn.nmFantasia                 ");
        hql.append("        , prod.cdProduto                  ");
        hql.append("        , prod.nmProduto                  ");
        hql.append("        , enop.txObservacaoEncerramentoOP ");
        hql.append("        , unme.cdUnidadeMedida            ");
        hql.append("        , unmg.cdUnidadeMedida            ");
        if (filter.possuiOrdensProducoes()) {
            hql.append("    , orpr.nrOrdemProducao            ");
            hql.append("    , lean.txLetraAno                 ");
            hql.append("    , empr.cdLetraEmpresa             ");
            hql.append("    , tiop.cdTipoOrdemProducao        ");
        }
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append("    , loex.sqLoteExpediente           ");
            hql.append("    , loei.vlUnitario                 ");
            hql.append("    , clas.cdDetalheCaracteristica    ");
            hql.append("    , clas.nmDetalheCaracteristica    ");
            hql.append("    , loex.qtPrincipal                ");
            hql.append("    , loex.qtGerencial                ");
            hql.append("    , unmeExp.cdUnidadeMedida         ");
            hql.append("    , unmgExp.cdUnidadeMedida         ");
        } else {
            hql.append("    , expe.qtPeles                    ");
        }

        return this.namedQuery(ClassificacaoPorNotaFiscalEncerramentoView.class, hql.toString(), parameters);
    }
    
    /**
     * Produces the same report shape as the closure-based version, but counts pieces from OP
     * classification sessions per expedient, OP, session and product. It builds with HQLBuilder,
     * whose two-argument append binds the value to the parameter named in the fragment;
     * toNamedParameters then hands them all to namedQuery.
     */
    @Override
    public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromClassificacoesOPs(ClassificacaoDiariaReportFilter filter) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select expe.idExpediente as idExpediente ");
        hql.append(", expe.nrExpediente as nrExpediente ");
        hql.append(", expe.nrNotaFornecedor as nrNotaFiscal ");
        hql.append(", expe.dtExpediente as dtExpediente ");
        hql.append(", forn.cdPessoa as cdFornecedor ");
        hql.append(", forn.nmFantasia as nmFornecedor ");
        // The percentage multiplies an aggregate, so rast.peLoteExpediente must be a group key.
        // The literal 100.0 makes the share a decimal: 40 pieces at 25 percent give 40 * 0.25 =
        // 10.
        hql.append(", count(pele) * (rast.peLoteExpediente / 100.0) as quantidadeEncerrada ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        // Area is prorated per piece before summing: pieces of 2.0 and 3.0 in a 50 percent lot
        // give 1.0 + 1.5 = 2.5.
        hql.append(", sum(pele.qtArea * (rast.peLoteExpediente / 100.0)) as quantidadeGerencialEncerrada ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", prod.nmProduto as nmProduto ");
        // Each classification session is its own group key, so one expedient can yield several
        // rows for the same product.
        hql.append(", sessao.idSessaoClassificacaoOrdemProducao as idSessaoClassificacaoOP ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        // The characteristic ids come from CaracteristicaEnum and are bound by name. The :idClasse
        // bound here is also used by the caraLote condition further down, which passes no value of
        // its own.
        hql.append("	where deca.caracteristica.idCaracteristica = :idQualidade ", CaracteristicaEnum.QUALIDADE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmQualidadeProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        hql.append("	where deca.caracteristica.idCaracteristica = :idSubcaracteristicaPele ", CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmSubCaracteristicaPeleProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        hql.append("	where deca.caracteristica.idCaracteristica = :idClasse ", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmClasseProduto ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(", loei.vlUnitario as vlUnitario ");
            hql.append(", loex.qtPrincipal as quantidadeExpediente          ");
            hql.append(", loex.qtGerencial as quantidadeGerencialExpediente ");
            hql.append(", loex.sqLoteExpediente as sqLoteExpediente ");
            hql.append(", loex.idLoteExpediente as idLoteExpediente ");
            hql.append(", classeLote.cdDetalheCaracteristica as cdClasse ");
            hql.append(", classeLote.nmDetalheCaracteristica as nmClasse ");
        } else {
            hql.append(", expe.qtPeles as quantidadeExpediente ");
            hql.append(", (select sum(l.qtGerencial) from LoteExpediente l ");
            hql.append("    where l.expediente.idExpediente = expe.idExpediente ) as quantidadeGerencialExpediente ");
        }
        // Pieces reach their product through the pre-volume's classification tables, and their OP
        // and classifier through the session. From the OP the chain runs to its traced lot, index
        // entry and expedient.
        hql.append("from ClassificacaoOPPelePreVolume pele ");
        hql.append("inner join pele.classificacaoOPPreVolume prevo ");
        hql.append("inner join prevo.mesasModelosClassificacoes memo ");
        hql.append("inner join memo.modeloClassificacaoProduto mopr ");
        hql.append("inner join mopr.produtoClassificado prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("inner join pele.sessaoClassificacaoOrdemProducao sessao ");
        hql.append("inner join sessao.classificador func ");
        hql.append("inner join sessao.classificacaoOrdemProducao clop ");
        hql.append("inner join sessao.ordemProducaoEmClassificacao orpr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.aberturaOP abop ");
        hql.append("inner join abop.ordemProducaoBatch orba ");
        hql.append("inner join orba.rastreabilidade rast ");
        hql.append("inner join rast.loteExpediente loex ");
        // The lot's own product supplies the lot class. Its details are inner-joined and limited
        // to the CLASSE characteristic, so lots whose product lacks a class detail are left out.
        hql.append("inner join loex.produto prodLote ");
        hql.append("inner join prodLote.produtosDetalhes prde ");
        hql.append("inner join prde.detalheCaracteristica classeLote ");
        hql.append("inner join classeLote.caracteristica caraLote ");
        hql.append("inner join loex.lotesExpedientesIdx loei ");
        hql.append("inner join loei.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join loex.expediente expe ");
        hql.append("inner join expe.pessoaFornecedor forn ");
        // The company is matched on the OP's company by id, bound from getCdEmpresa, so the filter
        // must carry both a company and an economic index.
        hql.append("where inec.id = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and caraLote.idCaracteristica = :idClasse ");
        hql.append("and empr.id = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        // The between clause is split across two appends so that each can bind its own date value.
        hql.append("and expe.dtExpediente between :dtInicial ", filter.getDtInicial());
        hql.append("and :dtFinal ", filter.getDtFinal());
        // The lot filter wins over the expedient filter, as in the other queries; both are bound
        // by id.
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex.id = :loteExpediente ", filter.getLoteExpediente().getIdLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe.id = :expediente ", filter.getExpediente().getIdExpediente());
        }
        // Each range is parsed only when its text is not blank, into one parser whose combined
        // fragment is appended once.
        HQLRangeParser parser = new HQLRangeParser();
        if (StringUtils.isNotBlank(filter.getNrOrdensProducoes())) {
            parser.parse("orpr.nrOrdemProducao", filter.getNrOrdensProducoes(), false);
        }
        if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            parser.parse("func.cdPessoa", filter.getCdsClassificadores(), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.id = :idOrdemProducao ", filter.getOrdemProducao().getIdOrdemProducao());
        }
        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
            parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Each call adds nothing for blank codes. Distinct alias names keep the bound
        // characteristic ids apart, and the idClasse name rebinds the same CLASSE id already bound
        // in the select.
        this.appendDetalheSearch(hql, "idArtigo", CaracteristicaEnum.ARTIGO, filter.getCdsArtigos());
        this.appendDetalheSearch(hql, "idClasse", CaracteristicaEnum.CLASSE, filter.getCdsClasses());
        this.appendDetalheSearch(hql, "idAnimalBase", CaracteristicaEnum.ANIMAL_BASE, filter.getCdsAnimalBase());
        this.appendDetalheSearch(hql, "idTamanho", CaracteristicaEnum.TAMANHO, filter.getCdsTamanhos());
        this.appendDetalheSearch(hql, "idEspessura", CaracteristicaEnum.ESPESSURA, filter.getCdsEspessuras());
        hql.append(" group by expe.nrExpediente ");
        hql.append(", expe.idExpediente ");
        hql.append(", expe.nrNotaFornecedor ");
        hql.append(", expe.dtExpediente ");
        hql.append(", forn.cdPessoa ");
        hql.append(", forn.nmFantasia ");
        hql.append(", rast.peLoteExpediente ");
        hql.append(", prod.cdProduto ");
        hql.append(", prod.nmProduto ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida ");
        hql.append(", sessao.idSessaoClassificacaoOrdemProducao ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", lean.txLetraAno ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", tiop.cdTipoOrdemProducao  ");
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(", loei.vlUnitario ");
            hql.append(", loex.qtPrincipal ");
            hql.append(", loex.qtGerencial ");
            hql.append(", loex.sqLoteExpediente ");
            hql.append(", loex.idLoteExpediente ");
            hql.append(", classeLote.cdDetalheCaracteristica ");
            hql.append(", classeLote.nmDetalheCaracteristica ");
        } else {
            hql.append(", expe.qtPeles ");
        }

        List<ClassificacaoPorNotaFiscalEncerramentoView> result = this.namedQuery(ClassificacaoPorNotaFiscalEncerramentoView.class, 
                hql.toString(), hql.toNamedParameters());

        return result;
    }
    
    /**
     * Produces the same report shape again, with quantities from measuring-pallet items: summed
     * pieces and managerial quantity of each item, prorated by its OP's lot percentage. Pallet
     * items have no session or classifier, so no classifier filter applies.
     */
    @Override
    public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromPalletMedidora(ClassificacaoDiariaReportFilter filter) {

        HQLBuilder hql = new HQLBuilder();
        hql.append("select expe.idExpediente as idExpediente ");
        hql.append(", expe.nrExpediente as nrExpediente ");
        hql.append(", expe.nrNotaFornecedor as nrNotaFiscal ");
        hql.append(", expe.dtExpediente as dtExpediente ");
        hql.append(", forn.cdPessoa as cdFornecedor ");
        hql.append(", forn.nmFantasia as nmFornecedor ");
        // qtPele is summed before the share is applied: items of 30 and 10 pieces in a 25 percent
        // lot give 40 * 0.25 = 10.
        hql.append(", sum(pele.qtPele) * (rast.peLoteExpediente / 100.0) as quantidadeEncerrada ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", sum(pele.qtGerencial * (rast.peLoteExpediente / 100.0)) as quantidadeGerencialEncerrada ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", prod.nmProduto as nmProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        hql.append("	where deca.caracteristica.idCaracteristica = :idQualidade ", CaracteristicaEnum.QUALIDADE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmQualidadeProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        hql.append("	where deca.caracteristica.idCaracteristica = :idSubcaracteristicaPele ", CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmSubCaracteristicaPeleProduto ");
        hql.append(", (select deca.nmDetalheCaracteristica from ProdutoDetalhe prde ");
        hql.append("	inner join prde.detalheCaracteristica deca ");
        hql.append("	where deca.caracteristica.idCaracteristica = :idClasse ", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("	and prde.produto.cdProduto = prod.cdProduto) as nmClasseProduto ");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", lean.txLetraAno as txLetraAno ");
        hql.append(", empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(", loei.vlUnitario as vlUnitario ");
            hql.append(", loex.qtPrincipal as quantidadeExpediente          ");
            hql.append(", loex.qtGerencial as quantidadeGerencialExpediente ");
            hql.append(", loex.sqLoteExpediente as sqLoteExpediente ");
            hql.append(", loex.idLoteExpediente as idLoteExpediente ");
            hql.append(", classeLote.cdDetalheCaracteristica as cdClasse ");
            hql.append(", classeLote.nmDetalheCaracteristica as nmClasse ");
        } else {
            hql.append(", expe.qtPeles as quantidadeExpediente ");
            hql.append(", (select sum(l.qtGerencial) from LoteExpediente l ");
            hql.append("    where l.expediente.idExpediente = expe.idExpediente ) as quantidadeGerencialExpediente ");
        }
        // Pallet items link straight to their product and OP, and the OP leads to the traced lot,
        // its index entry and the expedient.
        hql.append("from PalletMedidoraItem pele ");
        hql.append("inner join pele.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("inner join pele.ordemProducao orpr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.aberturaOP abop ");
        hql.append("inner join abop.ordemProducaoBatch orba ");
        hql.append("inner join orba.rastreabilidade rast ");
        hql.append("inner join rast.loteExpediente loex ");
        hql.append("inner join loex.produto prodLote ");
        // A left join with a with-condition joins only the CLASSE detail of the item's product, so
        // items whose product lacks one still appear with a null class. :idClasse is bound
        // earlier, in the select's subselect.
        hql.append("left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.idCaracteristica = :idClasse ");
        hql.append("left join prdeClas.detalheCaracteristica classeLote ");
        hql.append("inner join loex.lotesExpedientesIdx loei ");
        hql.append("inner join loei.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join loex.expediente expe ");
        hql.append("inner join expe.pessoaFornecedor forn ");
        hql.append("where inec.id = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and empr.id = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        hql.append("and expe.dtExpediente between :dtInicial ", filter.getDtInicial());
        hql.append("and :dtFinal ", filter.getDtFinal());
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex.id = :loteExpediente ", filter.getLoteExpediente().getIdLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe.id = :expediente ", filter.getExpediente().getIdExpediente());
        }
        HQLRangeParser parser = new HQLRangeParser();
        if (StringUtils.isNotBlank(filter.getNrOrdensProducoes())) {
            parser.parse("orpr.nrOrdemProducao", filter.getNrOrdensProducoes(), false);
        }
        if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        }
        hql.append(" and ").append(parser.hql()).append(" ");
        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.id = :idOrdemProducao ", filter.getOrdemProducao().getIdOrdemProducao());
        }
        if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
            parser = new HQLRangeParser();
            parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        this.appendDetalheSearch(hql, "idArtigo", CaracteristicaEnum.ARTIGO, filter.getCdsArtigos());
        this.appendDetalheSearch(hql, "idClasse", CaracteristicaEnum.CLASSE, filter.getCdsClasses());
        this.appendDetalheSearch(hql, "idAnimalBase", CaracteristicaEnum.ANIMAL_BASE, filter.getCdsAnimalBase());
        this.appendDetalheSearch(hql, "idTamanho", CaracteristicaEnum.TAMANHO, filter.getCdsTamanhos());
        this.appendDetalheSearch(hql, "idEspessura", CaracteristicaEnum.ESPESSURA, filter.getCdsEspessuras());
        hql.append(" group by expe.nrExpediente ");
        hql.append(", expe.idExpediente ");
        hql.append(", expe.nrNotaFornecedor ");
        hql.append(", expe.dtExpediente ");
        hql.append(", forn.cdPessoa ");
        hql.append(", forn.nmFantasia ");
        hql.append(", rast.peLoteExpediente ");
        hql.append(", prod.cdProduto ");
        hql.append(", prod.nmProduto ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", lean.txLetraAno ");
        hql.append(", empr.cdLetraEmpresa ");
        hql.append(", tiop.cdTipoOrdemProducao  ");
        if (filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE) {
            hql.append(", loei.vlUnitario ");
            hql.append(", loex.qtPrincipal ");
            hql.append(", loex.qtGerencial ");
            hql.append(", loex.sqLoteExpediente ");
            hql.append(", loex.idLoteExpediente ");
            hql.append(", classeLote.cdDetalheCaracteristica ");
            hql.append(", classeLote.nmDetalheCaracteristica ");
        } else {
            hql.append(", expe.qtPeles ");
        }

        List<ClassificacaoPorNotaFiscalEncerramentoView> result = this.namedQuery(ClassificacaoPorNotaFiscalEncerramentoView.class, 
                hql.toString(), hql.toNamedParameters());

        return result;
    }
    
    /**
     * Adds "and exists (...)" requiring the outer prod to have a detail of the characteristic with
     * a code in cdsDetalhes; blank codes add nothing. The characteristic id is bound under
     * caracteristicaAlias, so each caller must use a name that is unused or already bound to the
     * same value.
     */
    private void appendDetalheSearch(HQLBuilder hql, String caracteristicaAlias, CaracteristicaEnum caracteristica, String cdsDetalhes) {

        if (StringUtils.isBlank(cdsDetalhes)) {
            return;
        }
        hql.append(" and exists ( ");
        hql.append(" 	select 1 from ProdutoDetalhe as prde2 ");
        hql.append(" 	inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" 	inner join prde2.caracteristica as cara2 ");
        // The subquery correlates on the outer alias prod, so every query using this helper must
        // name its product prod.
        hql.append(" 	where prde2.produto.id = prod.id ");
        hql.append(" 	and cara2.idCaracteristica = :"+caracteristicaAlias, caracteristica.getIdCaracteristica());

        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("deca2.cdDetalheCaracteristica", cdsDetalhes , false);

        hql.append(" and ").append(parser.hql());
        hql.append(" ) ");
    }
    
    /**
     * Returns true only when the company's turn-start type is HORA. A null type or any other value
     * selects plain date filtering, since equals is called on the constant.
     */
    private boolean pesquisaPorDataAjustada(ParametroInforme parametroInforme) {

        return TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno());
    }
    
    /**
     * Turns the first report day into the Date where that day's period begins, as computed by
     * ParametroInforme. It is used only in HORA mode, on piece stamp columns.
     */
    private Date retornaDataInicial(ParametroInforme parametroInforme, LocalDate dtInicial) {

        return parametroInforme.getDateInicialFromHrInicioTurnoDia(dtInicial);
    }

	/**
	 * The counterpart for the last report day, giving the Date where that day's period ends
	 * according to ParametroInforme.
	 */
	private Date retornaDataFinal(ParametroInforme parametroInforme, LocalDate dtFinal) {

        return parametroInforme.getDateFinalFromHrInicioTurnoDia(dtFinal);
    }
    
    /**
     * Builds the daily report from OP classification sessions, counting pieces and summing their
     * area per session start date, class, parent group and unit pair. Dates are always compared
     * with sessao.dtInicial, and no ParametroInforme is read.
     */
    @Override
    public List<ClassificacaoDiariaReportView> queryClassificacaoDiariaFromClassificacoesOPs(ClassificacaoDiariaReportFilter filter) {

        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select sessao.dtInicial as dtMovimento ");
        hql.append("	,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("	,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("	,clas.nrOrdem as nrOrdemClasse ");
        hql.append("	,clasPai.cdDetalheCaracteristica as cdGrupo ");
        hql.append("	,clasPai.nmDetalheCaracteristica as nmGrupo ");
        hql.append("	,clasPai.nrOrdem as nrOrdemPai ");
        hql.append("	,clas.nrOrdem as nrOrdem ");
        hql.append("	,count(pele) as qtMovimento ");
        hql.append("	,sum(pele.qtArea) as qtMovimentoGer ");
        // Here the percentage column depends only on the lot filter, matching the tests on the
        // group by and order by below.
        if (filter.possuiLoteExpediente()) {
            hql.append(" ,rast.peLoteExpediente as peLoteExpediente ");
        }
        hql.append(" 	,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(" 	,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
        // Pieces reach their product through the pre-volume's classification tables, and their OP,
        // client and colour through the session.
        hql.append(" from ClassificacaoOPPelePreVolume pele ");
        hql.append("	inner join pele.classificacaoOPPreVolume prevo  ");
        hql.append("	inner join prevo.mesasModelosClassificacoes memo  ");
        hql.append("	inner join memo.modeloClassificacaoProduto mopr  ");
        hql.append("	inner join mopr.produtoClassificado prod  ");
        hql.append("	inner join prod.unidadeMedida unme  ");
        hql.append("	inner join prod.unidadeMedidaGerencial unge  ");
        hql.append("	inner join pele.sessaoClassificacaoOrdemProducao sessao  ");
        hql.append("	inner join sessao.classificador func  ");
        hql.append("	inner join sessao.classificacaoOrdemProducao clop  ");
        hql.append("	inner join sessao.ordemProducaoEmClassificacao orpr  ");
        hql.append(" 	inner join orpr.tipoOrdemProducao tiop ");
        hql.append("	inner join orpr.cliente clie ");
        hql.append(" 	left  join orpr.cor corOp ");
        hql.append("	inner join prod.produtosDetalhes as prde ");
        hql.append("	inner join prde.detalheCaracteristica as clas ");
        hql.append("	inner join clas.detalheCaracteristicaPai clasPai ");
        hql.append("	inner join clas.caracteristica as cara ");
        if (filter.possuiLoteExpediente()
                || filter.possuiExpediente()
                || StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {

            hql.append("inner join orpr.aberturaOP as abop ");
            hql.append("inner join abop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.rastreabilidade as rast ");
            hql.append("inner join rast.loteExpediente as loex ");
            if (filter.possuiExpediente()) {
                hql.append("inner join loex.expediente expe ");
            }
            if (StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {
                hql.append("inner join loex.marcaFornecedor mafo ");
            }
        }
        // No situation condition applies to classification sessions; only the product category and
        // the CLASSE characteristic restrict rows.
        hql.append(" where prod.dmCategoriaProduto = 'C' ");
        hql.append(" and cara.idCaracteristica = :idCaracteristicaClasse ");
        parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // The company is that of the OP classification, reached through clop.
        if (filter.getEmpresa()!= null) {
            hql.append("  and clop.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        hql.append("  and sessao.dtInicial between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (filter.possuiOrdemProducao()){
            hql.append("  and orpr = :ordemProducao ");
            parameters.put("ordemProducao", filter.getOrdemProducao());
        }
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex = :loteExpediente ");
            parameters.put("loteExpediente", filter.getLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe = :expediente ");
            parameters.put("expediente", filter.getExpediente());
        }
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        parser.parse("func.cdPessoa", filter.getCdsClassificadores(), true);
        if (StringUtils.isNotEmpty(filter.getCdsCoresOp())) {
            parser.parse("corOp.cdDetalheCaracteristica", filter.getCdsCoresOp(), false);
        }
        if (StringUtils.isNotEmpty(filter.getCdsClientesOp())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientesOp(), true);
        }
        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        if (!setCdsProdutos.isEmpty()) {
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        
        hql.append(" group by sessao.dtInicial ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        hql.append(", clasPai.cdDetalheCaracteristica ");
        hql.append(", clasPai.nmDetalheCaracteristica ");
        hql.append(", clasPai.nrOrdem ");
        hql.append(", clas.nrOrdem ");
        if (filter.possuiLoteExpediente()) {

            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");
        hql.append(" order by sessao.dtInicial ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        if (filter.possuiLoteExpediente()) {
            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");

        return this.namedQuery(ClassificacaoDiariaReportView.class, hql.toString(), parameters);
    }

    /**
     * Builds the daily report from measuring-pallet items, summing item pieces and managerial
     * quantities per pallet date, class, parent group and unit pair. The filters follow the
     * OP-classification version, except that no classifier range is parsed.
     */
    @Override
    public List<ClassificacaoDiariaReportView> queryClassificacaoDiariaFromPalletMedidora(ClassificacaoDiariaReportFilter filter) {

        Set<String> setCdsProdutos = this.buildStringSet(filter.getCdsProdutos());

        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select pame.dtPallet as dtMovimento ");
        hql.append("	,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("	,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("	,clas.nrOrdem as nrOrdemClasse ");
        hql.append("	,clasPai.cdDetalheCaracteristica as cdGrupo ");
        hql.append("	,clasPai.nmDetalheCaracteristica as nmGrupo ");
        hql.append("	,clasPai.nrOrdem as nrOrdemPai ");
        hql.append("	,clas.nrOrdem as nrOrdem ");
        hql.append("	,sum(pele.qtPele) as qtMovimento ");
        hql.append("	,sum(pele.qtGerencial) as qtMovimentoGer ");
        if (filter.possuiLoteExpediente()) {

            hql.append(" ,rast.peLoteExpediente as peLoteExpediente ");
        }
        hql.append(" 	,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(" 	,unge.cdUnidadeMedida as cdUnidadeMedidaGer ");
        // Pallet items link directly to their product and OP, and the pallet itself supplies the
        // report date.
        hql.append("from PalletMedidoraItem pele ");
        hql.append("	inner join pele.produto prod ");
        hql.append("	inner join pele.ordemProducao orpr ");
        hql.append("	inner join prod.unidadeMedida unme  ");
        hql.append("	inner join prod.unidadeMedidaGerencial unge  ");
        hql.append("	inner join prod.produtosDetalhes as prde ");
        hql.append("	inner join prde.detalheCaracteristica as clas ");
        hql.append("	inner join clas.detalheCaracteristicaPai clasPai ");
        hql.append("	inner join clas.caracteristica as cara ");
        hql.append("	inner join pele.palletMedidora pame ");
        hql.append(" 	inner join orpr.tipoOrdemProducao tiop ");
        hql.append("	inner join orpr.cliente clie ");
        hql.append(" 	left  join orpr.cor corOp ");
        if (filter.possuiLoteExpediente()
                || filter.possuiExpediente()
                || StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {

            hql.append("inner join orpr.aberturaOP as abop ");
            hql.append("inner join abop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.rastreabilidade as rast ");
            hql.append("inner join rast.loteExpediente as loex ");
            if (filter.possuiExpediente()) {
                hql.append("inner join loex.expediente expe ");
            }
            if (StringUtils.isNotBlank(filter.getCdMarcaFornecedor())) {
                hql.append("inner join loex.marcaFornecedor mafo ");
            }
        }
        hql.append(" where prod.dmCategoriaProduto = 'C' ");
        hql.append(" and cara.idCaracteristica = :idCaracteristicaClasse ");
        parameters.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // The company is taken from the item's OP.
        if (filter.getEmpresa()!= null) {
            hql.append("  and orpr.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        hql.append("  and pame.dtPallet between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        if (filter.possuiOrdemProducao()){
            hql.append("  and orpr = :ordemProducao ");
            parameters.put("ordemProducao", filter.getOrdemProducao());
        }
        if (filter.possuiLoteExpediente()) {
            hql.append("  and loex = :loteExpediente ");
            parameters.put("loteExpediente", filter.getLoteExpediente());
        } else if (filter.possuiExpediente()) {
            hql.append("  and expe = :expediente ");
            parameters.put("expediente", filter.getExpediente());
        }
        // Only OP type, colour, client and brand go into the range parser here, combined into one
        // appended fragment.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
        if (StringUtils.isNotEmpty(filter.getCdsCoresOp())) {
            parser.parse("corOp.cdDetalheCaracteristica", filter.getCdsCoresOp(), false);
        }
        if (StringUtils.isNotEmpty(filter.getCdsClientesOp())) {
            parser.parse("clie.cdPessoa", filter.getCdsClientesOp(), true);
        }
        if (StringUtils.isNotEmpty(filter.getCdMarcaFornecedor())) {
            parser.parse("mafo.cdMarcaFornecedor", filter.getCdMarcaFornecedor(), false);
        }
        hql.append(" and ").append(parser.hql()).append(" ");

        if (!setCdsProdutos.isEmpty()) {
            hql.append(" and prod.cdProduto in (:setCdsProdutos) ");
            parameters.put("setCdsProdutos", setCdsProdutos);
        }
        if (filter.getCdsArtigos() != null && !filter.getCdsArtigos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsArtigos(),CaracteristicaEnum.ARTIGO);
        }
        if (filter.getCdsClasses() != null && !filter.getCdsClasses().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsClasses(),CaracteristicaEnum.CLASSE);
        }
        if (filter.getCdsAnimalBase() != null && !filter.getCdsAnimalBase().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsAnimalBase(),CaracteristicaEnum.ANIMAL_BASE);
        }
        if (filter.getCdsEspessuras() != null && !filter.getCdsEspessuras().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsEspessuras(),CaracteristicaEnum.ESPESSURA);
        }
        if (filter.getCdsTamanhos() != null && !filter.getCdsTamanhos().isEmpty()) {
            appendDetalheSearch(hql,filter.getCdsTamanhos(),CaracteristicaEnum.TAMANHO);
        }
        hql.append(" group by pame.dtPallet ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        hql.append(", clasPai.cdDetalheCaracteristica ");
        hql.append(", clasPai.nmDetalheCaracteristica ");
        hql.append(", clasPai.nrOrdem ");
        hql.append(", clas.nrOrdem ");
        if (filter.possuiLoteExpediente()) {

            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");
        hql.append(" order by pame.dtPallet ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unge.cdUnidadeMedida ");
        hql.append(", clas.cdDetalheCaracteristica ");
        if (filter.possuiLoteExpediente()) {
            hql.append(", rast.peLoteExpediente ");
        }
        hql.append(" ,clas.nrOrdem, clas.nmDetalheCaracteristica ");

        return this.namedQuery(ClassificacaoDiariaReportView.class, hql.toString(), parameters);
    }
}
