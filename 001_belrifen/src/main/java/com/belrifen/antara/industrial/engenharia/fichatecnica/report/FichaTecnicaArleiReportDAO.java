/*
 * Builds and runs the HQL queries behind a technical-sheet report: findFichasTecnicas returns one
 * row per FtCor that matches an optional filter, and findInstrucoes, findFormulas and findMaquinas
 * each take a set of ids or names collected from an earlier result and load related data for it.
 * Each query is assembled in a StringBuffer, narrowed by clauses appended after a constant true
 * condition, and handed to the injected DaoManager with its named parameters. The service in this
 * package calls them in this order: fichas, then instructions by tonalidade id, then formulas by
 * operational item id, then machines by operation name. The three follow-up methods return an
 * empty collection without querying when CollectionsUtil reports their input set empty.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class FichaTecnicaArleiReportDAO {
    @Resource
    private DaoManager dao;

    /**
     * Selects one aliased row per FtCor by walking from FtCor through tonalidade, procedencia and
     * fase to the ficha tecnica, and also joins its color, its product and the ficha's artigo. All
     * joins are inner, so a FtCor that lacks any of those links is left out. Each non-null filter
     * property appends one clause and puts one map entry, and the clause's :name must equal the
     * key, so both lines of each block change together. With every filter field null, all such
     * rows are returned.
     */
    public List<FichaTecnicaReportArleiDTO> findFichasTecnicas(FichaTecnicaReportFilter filter) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select  ftcor.idFtCor as idFtCor, \t\t\t\t   ");
        hql.append("         ftto.idFtTonalidade as idFtTonalidade,    ");
        hql.append("         fite.nrFichaTecnica as nrFichaTecnica,    ");
        hql.append("         fite.nrVersao as nrVersaoFichaTecnica,    ");
        hql.append("         arti.cdDetalheCaracteristica as cdArtigo, ");
        hql.append("         arti.nmDetalheCaracteristica as nmArtigo, ");
        hql.append("         cor.nmDetalheCaracteristica as nmCor,     ");
        hql.append("         cor.cdDetalheCaracteristica as cdCor,     ");
        hql.append("         prod.cdProduto as cdProduto,              ");
        hql.append("         prod.nmProduto as nmProduto               ");
        hql.append(" from FtCor ftcor ");
        hql.append(" inner join ftcor.ftTonalidade ftto ");
        hql.append(" inner join ftto.ftProcedencia ftpr ");
        hql.append(" inner join ftpr.ftFase ftfa ");
        hql.append(" inner join ftfa.fichaTecnica fite ");
        hql.append(" inner join ftcor.cor cor ");
        hql.append(" inner join ftcor.produto prod ");
        hql.append(" inner join fite.artigo arti ");
        // The constant true condition lets every optional clause below start with 'and', whatever
        // combination of filters is set.
        hql.append(" where 1 = 1 ");
        // The date range needs both ends. With dtInicial set and dtFinal null, no date clause is
        // added at all, so a single date does not narrow the result.
        if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
            hql.append("and fite.dtCadastro between :dtCadastroDe and :dtCadastroAte ");
            parameters.put("dtCadastroDe", filter.getDtInicial());
            parameters.put("dtCadastroAte", filter.getDtFinal());
        }
        if (filter.getDmTipoFicha() != null) {
            hql.append("and fite.dmTipoFichaTecnica = :dmTipoFichaTecnica ");
            // The value returned by getValue() is bound, not the filter's object itself.
            parameters.put("dmTipoFichaTecnica", filter.getDmTipoFicha().getValue());
        }
        if (filter.getCliente() != null) {
            hql.append("and fite.pessoa = :cliente ");
            parameters.put("cliente", filter.getCliente());
        }
        if (filter.getArtigo() != null) {
            hql.append("and fite.artigo = :artigo ");
            parameters.put("artigo", filter.getArtigo());
        }
        if (filter.getEmpresa() != null) {
            hql.append("and fite.empresa = :empresa ");
            parameters.put("empresa", filter.getEmpresa());
        }
        // This condition is entered only when a color is selected, binding it to :cor.
        if (filter.getCor() != null) {
            hql.append(" and cor = :cor ");
            parameters.put("cor", filter.getCor());
        }
        if (filter.getEspessuraFinal() != null) {
            // An exists subquery keeps one row per FtCor. It matches when any item of any
            // espessura attached to this FtCor has the requested detalheFinal, whereas a join
            // would repeat the row once for each matching item.
            hql.append(" and exists ( from FtEspessuraItem ftei ");
            hql.append("              inner join ftei.ftEspessura as ftes ");
            hql.append("              where ftes.ftCor = ftcor ");
            hql.append("                and ftei.detalheFinal = :espessuraFinal ) ");
            parameters.put("espessuraFinal", filter.getEspessuraFinal());
        }
        if (filter.getNrFichaTecnica() != null) {
            hql.append("and fite.nrFichaTecnica = :nrFichaTecnica ");
            parameters.put("nrFichaTecnica", filter.getNrFichaTecnica());
        }
        if (filter.getNrVersaoFichaTecnica() != null) {
            hql.append(" and fite.nrVersao = :nrVersao ");
            parameters.put("nrVersao", filter.getNrVersaoFichaTecnica());
        }
        if (filter.getDmSituacao() != null) {
            hql.append(" and fite.dmSituacao = :dmSituacao ");
            parameters.put("dmSituacao", filter.getDmSituacao());
        }
        if (filter.getDmProdutoForrado() != null) {
            hql.append(" and fite.dmProdutoForrado = :dmProdutoForrado ");
            parameters.put("dmProdutoForrado", filter.getDmProdutoForrado());
        }
        if (filter.getBrilho() != null) {
            hql.append(" and fite.brilho = :brilho ");
            parameters.put("brilho", filter.getBrilho());
        }
        if (filter.getToque() != null) {
            hql.append(" and fite.toque = :toque ");
            parameters.put("toque", filter.getToque());
        }
        if (filter.getTingimento() != null) {
            hql.append(" and fite.tingimento = :tingimento ");
            parameters.put("tingimento", filter.getTingimento());
        }
        if (filter.getTamanho() != null) {
            hql.append(" and fite.tamanho = :tamanho ");
            parameters.put("tamanho", filter.getTamanho());
        }
        if (filter.getFixacao() != null) {
            hql.append(" and fite.fixacao = :fixacao ");
            parameters.put("fixacao", filter.getFixacao());
        }
        if (filter.getPigmento() != null) {
            hql.append(" and fite.pigmento = :pigmento ");
            parameters.put("pigmento", filter.getPigmento());
        }
        if (filter.getTipoAcabado() != null) {
            hql.append(" and fite.tipoAcabado = :tipoAcabado ");
            parameters.put("tipoAcabado", filter.getTipoAcabado());
        }
        if (filter.getModeloProduto() != null) {
            hql.append(" and fite.modeloProduto = :modeloProduto ");
            parameters.put("modeloProduto", filter.getModeloProduto());
        }
        if (filter.getTipoProduto() != null) {
            hql.append(" and fite.tipoProduto = :tipoProduto ");
            parameters.put("tipoProduto", filter.getTipoProduto());
        }
        if (filter.getCompanhia() != null) {
            hql.append(" and fite.companhia = :companhia ");
            parameters.put("companhia", filter.getCompanhia());
        }
        if (filter.getCartela() != null) {
            hql.append(" and ftcor.cartela = :cartela ");
            parameters.put("cartela", filter.getCartela());
        }
        if (filter.getProduto() != null) {
            // The product is matched by its cdProduto code, so only that code is taken from the
            // filter's product.
            hql.append(" and prod.cdProduto = :produto ");
            parameters.put("produto", filter.getProduto().getCdProduto());
        }
        // The service keeps this order, so report rows stay sorted by ficha number, then version,
        // then color code.
        hql.append(" order by fite.nrFichaTecnica, fite.nrVersao, cor.cdDetalheCaracteristica ");
        return dao.namedQuery(FichaTecnicaReportArleiDTO.class, hql.toString(), parameters);
    }


    /**
     * Loads the formula items used by the given operational items. Each row is tagged with the
     * idFtCor reached through the composition's espessura, so the service can attach it to the
     * right report row. The join path runs from the composition through its versions and items to
     * the formula, its versions and items, and their product. Color is the only filter field
     * applied here.
     */
    public List<FichaTecnicaFormulaItemDTO> findFormulas(Set<Integer> idsFtsOperacionaisItens, FichaTecnicaReportFilter filter) {
        if (CollectionsUtil.isEmpty(idsFtsOperacionaisItens)) return new ArrayList<FichaTecnicaFormulaItemDTO>();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        hql.append("select ftoi.idFtOperacionalItem as idFtOperacionalItem ");
        hql.append("     , prod.cdProduto  as cdProduto  ");
        hql.append("     , prod.nmProduto  as nmProduto  ");
        hql.append("     , comp.cdComposicao as cdComposicao ");
        hql.append("     , comp.nmComposicao as nmComposicao ");
        hql.append("     , form.cdFormula as cdFormula ");
        hql.append("     , form.nmFormula as nmFormula ");
        // peMaterial is scaled by 1000 into quantidade; for example, 0.025 becomes 25.
        hql.append("     , foit.peMaterial * 1000 as quantidade ");
        hql.append("     , foit.txObservacao as txObservacao  ");
        hql.append("     , fcor.idFtCor as idFtCor ");
        hql.append("from FtComposicao ftcomp ");
        hql.append("inner join ftcomp.ftOperacionalItem ftoi ");
        hql.append("inner join ftcomp.composicao comp ");

        //filtrando composicao versao para pegar somente a ultima
        hql.append("inner join comp.composicoesVersoes cove ");
        hql.append("inner join cove.composicoesItens coit ");
        hql.append("inner join coit.formula form ");
        //filtrando as formulas versao para pegar somente a ultima
        hql.append("inner join form.formulasVersoes fove ");

        hql.append("inner join fove.formulasItens foit ");
        hql.append("inner join foit.produto prod ");

        hql.append("inner join ftcomp.ftEspessura as ftes ");
        hql.append("inner join ftes.ftCor as fcor ");
        hql.append("inner join fcor.cor as cor ");

        hql.append("where 1 = 1 ");
        //relacionando id das FtOperacionalItem pai
        HQLRangeParser parser = new HQLRangeParser();
        // The parser turns the id set into a restriction that is appended as text, and nothing is
        // added to parameters for it. The third argument is true here and in findInstrucoes, where
        // the values are Integer ids, and false in findMaquinas, where they are names.
        parser.parse("ftcomp.ftOperacionalItem", idsFtsOperacionaisItens, true);
        hql.append("  and ").append(parser.hql());

        if (filter.getCor() != null) {
            // Unlike findFichasTecnicas, which compares the color entity, this compares the id of
            // the filter's color.
            hql.append(" and cor.idDetalheCaracteristica = :idDetalheCaracteristicaCor ");
            parameters.put("idDetalheCaracteristicaCor", filter.getCor().getIdDetalheCaracteristica());
        }

        /**
         *  Filtrando somente pela Ultima versao
         *  */
        hql.append("  and fove.nrVersao = ( select max(fove2.nrVersao) ");
        hql.append("            from FormulaVersao fove2 ");
        hql.append("            where fove2.formula = form ) ");

        hql.append("  and cove.nrVersao = ( select max(cove2.nrVersao) ");
        hql.append("            from ComposicaoVersao cove2 ");
        hql.append("            where cove2.composicao = comp ) ");

        // addFormulas appends formulas in this order: composition code, then item sequence in the
        // composition, then item sequence in the formula.
        hql.append(" order by comp.cdComposicao, coit.sqComposicaoItem, foit.sqFormulaItem ");
        return dao.namedQuery(FichaTecnicaFormulaItemDTO.class, hql.toString(), parameters);
    }


    /**
     * Loads every operational item of the given tonalidades with its operation name, and, through
     * left joins, its instructions, unit and instruction name. An item with no instructions still
     * yields one row whose instruction fields are null. addInstrucoes uses that row to create the
     * operation and stores the row in its list.
     */
    public List<FichaTecnicaInstrucaoOperacionalDTO> findInstrucoes(Set<Integer> idsFtsTonalidade) {
        if (CollectionsUtil.isEmpty(idsFtsTonalidade)) return new ArrayList<FichaTecnicaInstrucaoOperacionalDTO>();
        StringBuffer hql = new StringBuffer();
        hql.append("select foit.idFtOperacionalItem as idFtOperacionalItem ");
        hql.append("     , ftto.idFtTonalidade      as idFtTonalidade      ");
        hql.append("     , oper.nmOperacao          as nmOperacao          ");
        hql.append("     , opin.nmOperacaoInstrucao as nmOperacaoInstrucao ");
        // The quantity qtMontante is exposed under the alias nmValorInstrucao.
        hql.append("     , foii.qtMontante          as nmValorInstrucao    ");
        hql.append("     , foii.qtDesvio            as qtDesvio            ");
        hql.append("     , foii.qtFrequencia        as qtFrequencia        ");
        hql.append("     , foii.dmCritico           as dmCritico           ");
        hql.append("     , unme.cdUnidadeMedida     as cdUnidadeMedida     ");

        hql.append(" from FtOperacionalItem foit ");
        hql.append(" inner join foit.ftTonalidade as ftto ");
        hql.append(" inner join foit.operacao oper ");
        hql.append(" left  join foit.ftOperacoesInstrucoes foii ");
        hql.append(" left  join foii.operacaoInstrucao opin ");
        hql.append(" left  join foii.unidadeMedida unme ");

        hql.append(" where 1 = 1 ");
        //restricao pelos ids das tonalidades via range parser
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("ftto.idFtTonalidade", idsFtsTonalidade, true);
        hql.append(" and ").append(parser.hql());

        // This sequence order decides the order in which addInstrucoes creates operations on each
        // report row.
        hql.append(" order by foit.sqFtOperacionalItem, foii.idFtOperacionalItemInstrucao ");
        return dao.namedQuery(FichaTecnicaInstrucaoOperacionalDTO.class, hql.toString(), new HashMap<String, Object>());
    }


    /**
     * Maps each given operation name to one machine linked to it through MaquinaOperacao. When
     * several machines are linked, min keeps the lowest name in the database's string order; for
     * example, 'Prensa B' and 'Prensa A' give 'Prensa A'. Operations with no linked machine are
     * absent from the map.
     */
    public Map<String, String> findMaquinas(Set<String> nmsOperacoes) {
        Map<String, String> map;
        if (CollectionsUtil.isEmpty(nmsOperacoes)) return new HashMap<String, String>();

        StringBuffer hql = new StringBuffer();
        hql.append(" select oper.nmOperacao, min(maqu.nmMaquina) ");
        hql.append(" from MaquinaOperacao maop ");
        hql.append(" inner join maop.maquina maqu ");
        hql.append(" inner join maop.operacao oper ");
        hql.append(" where 1 = 1");

        //range parser
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("oper.nmOperacao", nmsOperacoes, false);
        hql.append(" and ").append(parser.hql());

        hql.append(" group by oper.nmOperacao ");
        // The untyped overload returns raw Object[] rows holding operation name and machine name,
        // in select order.
        List<Object[]> queryResult = dao.namedQuery(hql.toString(), new HashMap<String, Object>());
        map = new HashMap<String, String>();
        for (Object[] objects : queryResult) {
            map.put((String) objects[0], (String) objects[1]);
        }
        return map;
    }


}
