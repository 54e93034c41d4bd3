/*
 * Data-access queries for production orders and their closing records, all built as positional HQL
 * strings and run through the inherited dao. Each search method appends joins first, then
 * where-clauses, pushing one value onto a parameter list for every ? in the same order. Several
 * methods then walk lazy associations with dao.initialize, initializeDetalhe or the local
 * initializaProduto, so callers receive entity graphs with those parts already loaded.
 * saveOrdemProducao is the only method here that writes.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OpFechamentoReportFilter;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * dao and initializeDetalhe are not declared here; they come from BOTemplate and are shared by
 * every method below.
 */
@AntaraRepository
public class OpFechamentoDAO extends BOTemplate{

    /**
     * Returns production orders of one company whose dtFechamento falls in the filter's date range
     * and that have at least one OpFechamento row. Optional filter strings switch on both the
     * matching joins and their range conditions. A fetch join ensures those associations are
     * already loaded in the returned orders.
     */
    public List<OrdemProducao> searchOpFechamento(OpFechamentoReportFilter filter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HQLRangeParser parser = new HQLRangeParser();
        List<Object> params = new ArrayList<Object>();

        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append(" inner join fetch orpr.animalBase as anba ");
        hql.append(" inner join fetch orpr.pais as pais ");
        hql.append(" left join fetch pais.moeda as moed ");
        // This join is added only when the same filter string is checked again at the matching
        // parse call below, because that condition uses the espe alias. Being an inner join, it
        // also drops orders without an initial skin state whenever this filter is set.
        if(StringUtils.isNotEmpty(filter.getCdsEstadosPeles())){
            hql.append(" inner join fetch orpr.estadoPeleInicial as espe ");
        }
        if (StringUtils.isNotEmpty(filter.getCdsTiposAcabados())) {
            hql.append(" left join orpr.tipoAcabado tiac ");
        }
        if (StringUtils.isNotEmpty(filter.getIdsZonasVendas())) {
            hql.append(" left join orpr.cliente as clie ");
            hql.append(" left join clie.zonaVenda zove ");
        }
        // Only these three values enter params. The range conditions from HQLRangeParser are
        // appended as HQL text and add no parameters, so the positional list stays aligned with
        // the three ? markers.
        hql.append("where orpr.empresa.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        hql.append("  and orpr.dtFechamento between ? and ? ");
        params.add(filter.getDtEmissaoDe());
        params.add(filter.getDtEmissaoAte());
        // One parser collects the conditions for animal base, country, skin state and sales zone.
        // They are appended together in a single " and " clause after the last of them.
        if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
            parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
        }
        if (StringUtils.isNotEmpty(filter.getCdsPaises())) {
            parser.parse("pais.cdPais", filter.getCdsPaises(), false);
        }
        if(StringUtils.isNotEmpty(filter.getCdsEstadosPeles())){
            parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
        }
        if (StringUtils.isNotEmpty(filter.getIdsZonasVendas())) {
            parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
        }
        hql.append(" and ").append(parser.hql()).append(" ");
        // The finished-type filter uses its own parser. When getAdicionarRemover() is "R", it is
        // created with the false constructor argument; otherwise the default constructor is used.
        if (StringUtils.isNotEmpty(filter.getCdsTiposAcabados())) {
            if ("R".equals(filter.getAdicionarRemover()))
                parser = new HQLRangeParser(false);
            else
                parser = new HQLRangeParser();
            parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
            // tiac comes from a left join, so orders with no finished type always pass through the
            // "tiac is null" branch. The range only restricts orders that do have one.
            hql.append(" and (tiac is null or (1=1 and ").append(parser.hql()).append(")) ");
        }
        // Keeps only orders that already have at least one closing record.
        hql.append("and exists(select opfe.ordemProducao ");
        hql.append(           "  from OpFechamento as opfe ");
        hql.append(           " where opfe.ordemProducao = orpr) ");
        // Transfer mode: "0" adds no restriction, and "1" excludes orders having any closing with
        // dmOrigemPreco '1'. Any other value, null included, requires such a closing. For example,
        // with null neither equals check matches, so the exists branch is taken.
        if (!"0".equals(filter.getTransferencia())){
            if ("1".equals(filter.getTransferencia()))
                hql.append("and not exists(select opfe ");
            else
                hql.append("and exists(select opfe ");

            hql.append(           "  from OpFechamento as opfe ");
            hql.append(           " where opfe.ordemProducao = orpr ");
            hql.append(           "   and opfe.dmOrigemPreco = '1') ");
        }

        List<OrdemProducao> result = this.dao.query(hql.toString(), params.toArray());
        // Loads each result's animal-base detail and country explicitly after the query, so both
        // are ready for the caller.
        for (OrdemProducao ordemProducao : result) {
            this.initializeDetalhe(ordemProducao.getAnimalBase());
            this.dao.initialize(ordemProducao.getPais());
        }
        return result;
    }

    /**
     * Thin delegate to the dao's query-by-example for OpFechamento, returning its list unchanged.
     */
    public List<OpFechamento> queryByExampleOpFechamento(OpFechamento exampleOld) throws AntaraException{
        List<OpFechamento> opFechamentosOld = this.dao.queryByExample(OpFechamento.class, exampleOld);
        return opFechamentosOld;
    }

    /**
     * Loads one production order by id with most of its single-valued associations fetch-joined in
     * one query, then passes it to initialize for the collections and nested details.
     */
    public OrdemProducao loadOrdemProducao(Integer idOrdemProducao) throws AntaraException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer("");
        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.unidadeMedida as unme ");
        hql.append("inner join fetch orpr.unidadeMedidaGer as unmg ");
        // cliente is inner-joined but not fetched. An order with no client therefore matches no
        // row, and this method returns null for it.
        hql.append("inner join orpr.cliente as clie ");
        hql.append("inner join fetch orpr.animalBase as anba ");
        hql.append("inner join fetch orpr.artigo as arti ");
        hql.append("left join fetch arti.detalheCaracteristicaPai as grar ");
        hql.append("left join fetch orpr.cor as cor ");
        hql.append("left join fetch orpr.tipoAcabado as tiac ");
        hql.append("inner join fetch orpr.pais as pais ");
        hql.append("left join fetch pais.moeda as moed ");
        hql.append("left join fetch orpr.itemGrupoTamPrima as igtp ");
        hql.append("where orpr.idOrdemProducao = ? ");
        parameters.add(idOrdemProducao);
        // uniqueResult can give null when no row matches. In that case null is returned
        // without calling initialize().
        OrdemProducao ordemProducao = (OrdemProducao)this.dao.uniqueResult(hql.toString(), parameters.toArray());
        if (ordemProducao != null) {
            this.initialize(ordemProducao);
        }
        return ordemProducao;
    }

    /**
     * Walks the loaded order's lazy graph. It covers the article group, finished type, colour,
     * country and grid item, then the opening items with their products, then each closing's
     * characteristics, client, economic index and unit. The result can then be read without
     * further loading.
     */
    private void initialize(OrdemProducao ordemProducao){
        this.initializeOrdemProducao(ordemProducao);
        // Only the article is null-checked before dereferencing; tipoAcabado and cor are handed to
        // initializeDetalhe as they are.
        if(ordemProducao.getArtigo() != null){
            this.initializeDetalhe(ordemProducao.getArtigo().getDetalheCaracteristicaPai());
        }
        this.initializeDetalhe(ordemProducao.getTipoAcabado());
        this.initializeDetalhe(ordemProducao.getCor());
        this.dao.initialize(ordemProducao.getPais());
        this.dao.initialize(ordemProducao.getItemGrupoTamPrima());
        if(ordemProducao.getAberturaOP() != null){
            // The item collection is loaded first and then iterated. Each item's product must be
            // non-null, because initializaProduto dereferences it directly.
            this.dao.initialize(ordemProducao.getAberturaOP().getItensAbertura());
            for (ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()) {
                initializaProduto(itemAberturaOP.getProduto());
            }
        }
        // A null or empty closing list skips the loop entirely.
        if(ordemProducao.getOpFechamentos() != null &&
            ordemProducao.getOpFechamentos().size() > 0){
            for (OpFechamento opFechamento : ordemProducao.getOpFechamentos()) {
                this.initializeDetalhe(opFechamento.getArtigo());
                this.initializeDetalhe(opFechamento.getClasse());
                this.initializeDetalhe(opFechamento.getTamanho());
                this.initializeDetalhe(opFechamento.getQualidade());
                this.dao.initialize(opFechamento.getCliente());
                this.dao.initialize(opFechamento.getIndiceEconomico());
                this.dao.initialize(opFechamento.getUnidadeMedida());
            }
        }
    }

    /**
     * Loads a product's two units and its detail collection, then each detail's characteristic and
     * that characteristic's parent. The product and every detail's getDetalheCaracteristica() must
     * be non-null, since both are dereferenced without checks.
     */
    private void initializaProduto(Produto produto){
        this.dao.initialize(produto.getUnidadeMedida());
        this.dao.initialize(produto.getUnidadeMedidaGerencial());
        this.dao.initialize(produto.getProdutosDetalhes());
        if(produto.getProdutosDetalhes() != null &&
            produto.getProdutosDetalhes().size() > 0){
            for (ProdutoDetalhe detalhe : produto.getProdutosDetalhes()) {
                this.initializeDetalhe(detalhe.getDetalheCaracteristica());
                this.initializeDetalhe(detalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
            }
        }
    }

    /**
     * Returns economic-index rows of client invoice items that are tied to the filter's production
     * order and use the filter's default economic index. Each row comes with its item, note, unit,
     * characteristics and client details loaded.
     */
    public List<ItemNotaClienteIdx> searchItemNotaClienteIdx(OpFechamentoReportFilter filter) throws AntaraException{
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select incx ");
        hql.append("from ItemNotaClienteIdx as incx ");
        hql.append("inner join fetch incx.itemNotaCliente as itnc ");
        hql.append("inner join fetch itnc.notaCliente as nocl ");
        hql.append("inner join fetch itnc.unidadeMedida as unme ");
        hql.append("inner join fetch nocl.pessoa as clie ");
        hql.append("left join fetch itnc.artigo as arti ");
        hql.append("left join fetch itnc.classe as clas ");
        hql.append("left join fetch itnc.tamanho as tama ");
        hql.append("left join fetch itnc.qualidade as qual ");
        hql.append("left join fetch clie.enderecoEntrega as enen ");
        hql.append("left join fetch clie.enderecoCobranca as enco ");
        hql.append("left join fetch clie.dadoRepresentante as dare ");
        hql.append("left join fetch clie.complementoPessoa as cope ");
        // The inner join keeps only invoice items that have at least one order link. The following
        // left joins let any of the three link paths be empty while the others still match.
        hql.append("inner join itnc.itensNotasOrdensProducoes itop ");
        hql.append(" left join itop.ordemProducao orpr ");
        hql.append(" left join itop.batch as batc ");
        hql.append(" left join batc.ordemProducao as orprBatch ");
        hql.append(" left join batc.batchOrigem as baor ");
        hql.append(" left join baor.ordemProducao as orprOrigem ");
        // Restricts to notes whose dmSituacao is '1' and that belong to the filter's company.
        hql.append("where nocl.dmSituacao = '1' ");
        hql.append("  and nocl.empresa.cdEmpresa = ? ");
        parameters.add(filter.getEmpresa().getCdEmpresa());
        // The item must link to the requested id directly, through its batch's order, or through
        // the order of the batch's origin.
        hql.append(" and (orpr.idOrdemProducao = ? ");
        hql.append("  or  orprBatch.idOrdemProducao = ? ");
        hql.append("  or  orprOrigem.idOrdemProducao = ?) ");
        // The same order id is bound three times, once for each ? in the three-way OR above.
        parameters.add(filter.getOrdemProducao().getIdOrdemProducao());
        parameters.add(filter.getOrdemProducao().getIdOrdemProducao());
        parameters.add(filter.getOrdemProducao().getIdOrdemProducao());
        hql.append("  and incx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
        // getIndiceEconomicoDefault() must be set on the filter, as its id is read directly.
        parameters.add(filter.getIndiceEconomicoDefault().getIdIndiceEconomico());
        List<ItemNotaClienteIdx> result = this.dao.query(hql.toString(), parameters.toArray());
        for (ItemNotaClienteIdx itemNotaClienteIdx : result) {
            this.dao.initialize(itemNotaClienteIdx.getItemNotaCliente().getNotaCliente().getPessoa());
            this.dao.initialize(itemNotaClienteIdx.getItemNotaCliente().getUnidadeMedida());
            this.initializeDetalhe(itemNotaClienteIdx.getItemNotaCliente().getArtigo());
            this.initializeDetalhe(itemNotaClienteIdx.getItemNotaCliente().getClasse());
            this.initializeDetalhe(itemNotaClienteIdx.getItemNotaCliente().getTamanho());
            this.initializeDetalhe(itemNotaClienteIdx.getItemNotaCliente().getQualidade());
            // Each item's product must be non-null for initializaProduto.
            this.initializaProduto(itemNotaClienteIdx.getItemNotaCliente().getProduto());
        }
        return result;
    }

    /**
     * Returns stock movements of one company that are linked to the given order through their
     * batch. It keeps those with dmSituacao 'N', dmTipoMovimento '5' and dmMovimento 'S'.
     * Movements without a batch are excluded by the inner joins.
     */
    public List<MovimentoEstoque> searchMovimentoEstoqueRegularizacao(Integer cdEmpresa, Integer idOrdemProducao) throws AntaraException {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select moes ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.empresa as empr ");
        hql.append("inner join moes.batch as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        // The product and its managerial unit are fetch-joined here; initializaProduto below loads
        // the remaining product associations.
        hql.append("inner join fetch moes.produto as prod ");
        hql.append("inner join fetch prod.unidadeMedidaGerencial as umge ");
        hql.append("where moes.dmSituacao = 'N' ");
        hql.append("  and moes.dmTipoMovimento = '5' ");
        hql.append("  and moes.dmMovimento = 'S' ");
        hql.append("  and empr.cdEmpresa = ? ");
        parameters.add(cdEmpresa);
        hql.append("  and orpr.idOrdemProducao = ? ");
        parameters.add(idOrdemProducao);
        List<MovimentoEstoque> resultRegularizacao = this.dao.query(hql.toString(), parameters.toArray());
        for (MovimentoEstoque moes : resultRegularizacao) {
            this.initializaProduto(moes.getProduto());
        }
        return resultRegularizacao;
    }

    /**
     * Returns stock movements with dmSituacao 'N' and dmMovimento 'E' for the given company and
     * order, via their batch. The movement's product must carry a detail whose characteristic id
     * equals idClasseReconversao. Unlike the regularisation search, no dmTipoMovimento value is
     * required.
     */
    public List <MovimentoEstoque> searchMovimentoEstoqueReconversao(Integer cdEmpresa, Integer idOrdemProducao, Integer idClasseReconversao) throws AntaraException {
       List<Object> parameters = new ArrayList<Object>();
       StringBuffer hql = new StringBuffer();
       hql.append("select moes ");
       hql.append("from MovimentoEstoque as moes ");
       hql.append("inner join moes.empresa as empr ");
       hql.append("inner join moes.batch as batc ");
       hql.append("inner join batc.ordemProducao as orpr ");
       hql.append("inner join fetch moes.produto as prod ");
       hql.append("inner join fetch prod.unidadeMedidaGerencial as umge ");
       // The product details are joined so the class condition can be applied to them.
       hql.append("inner join fetch prod.produtosDetalhes as prde ");
       hql.append("inner join fetch prde.detalheCaracteristica as clas ");
       hql.append("where moes.dmSituacao = 'N' ");
       hql.append("  and moes.dmMovimento = 'E' ");
       hql.append("  and empr.cdEmpresa = ? ");
       parameters.add(cdEmpresa);
       hql.append("  and orpr.idOrdemProducao = ? ");
       parameters.add(idOrdemProducao);
       hql.append("  and clas.idDetalheCaracteristica = ? ");
       parameters.add(idClasseReconversao);
       List<MovimentoEstoque> resultReconversao = this.dao.query(hql.toString(), parameters.toArray());
       for (MovimentoEstoque moes : resultReconversao) {
           this.initializaProduto(moes.getProduto());
       }
       return resultReconversao;
    }

    /**
     * Sums qtPesQuadrados over supplier/client note-item pairs. The supplier item's operation must
     * be DEVOLUCAO, the client item must be linked to the given order, the supplier note must be
     * issued by cdCliente, and its emission date must be on or after dtEntrada.
     */
    public Double searchItemNotaFiscalFornecedorCliente(Integer idOrdemProducao, Integer cdCliente, LocalDate dtEntrada) throws AntaraException{
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select sum(infc.qtPesQuadrados) ");
        hql.append("from ItemNotaFiscalFornecedorCliente as infc ");
        hql.append("inner join infc.itemNotaCliente as itnc ");
        hql.append("inner join infc.itemNotaFornecedor as itnf ");
        hql.append(" left join itnc.itensNotasOrdensProducoes as inop ");
        hql.append("where itnf.itemNaturezaOperacao.dmOperacao = ? ");
        params.add(TipoOperacaoFiscal.DEVOLUCAO);
        hql.append("  and inop.ordemProducao.idOrdemProducao = ? ");
        params.add(idOrdemProducao);
        hql.append("  and itnf.notaFornecedor.emitente.cdPessoa = ? ");
        params.add(cdCliente);
        hql.append("  and itnf.notaFornecedor.dtEmissao >= ? ");
        params.add(dtEntrada);
        // An aggregate sum over no matching rows comes back as null, so the total starts at 0.0
        // and is added to only when a value exists. For example, with no rows the method returns
        // 0.0, and with a sum of 120.5 it returns 120.5; the method never returns null.
        Object result = this.dao.uniqueResult(hql.toString(), params.toArray());
        double pesDevolvidos = 0.0;
        if(result != null){
            pesDevolvidos += (Double)result;
        }
        return pesDevolvidos;
    }

    /**
     * Returns the closing rows themselves, rather than their orders, for closed orders in the
     * company and date range. It keeps only dmOrigemPreco '0' or '1' and applies the same optional
     * filters as searchOpFechamento, plus production-order type. The skin-state filter uses the
     * final state here, not the initial one. Nothing is initialized after the query, so only the
     * fetch-joined associations are guaranteed loaded.
     */
    public List<OpFechamento> searchOpFechamentoParaRentabilidade(OpFechamentoReportFilter filter){
        HQLRangeParser parser = new HQLRangeParser();
        List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select opfe ");
        hql.append("from OpFechamento as opfe ");
        hql.append("inner join fetch opfe.ordemProducao as orpr ");
        hql.append("left join opfe.cliente as clie ");
        // Client and zone are left-joined on every call, whether or not a zone filter is set.
        hql.append("left join clie.zonaVenda as zove ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase as anba ");
        hql.append("inner join fetch orpr.pais as pais ");
        hql.append("left join fetch orpr.estadoPeleFinal as espf ");
        hql.append("left join fetch pais.moeda ");
        if (StringUtils.isNotEmpty(filter.getCdsTiposAcabados())) {
            hql.append(" left join orpr.tipoAcabado tiac ");
        }
        hql.append("where 1=1 ");
        hql.append("  and opfe.dmOrigemPreco in ('0','1') ");
        hql.append("  and orpr.empresa.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());
        hql.append("  and orpr.dtFechamento between ? and ? ");
        params.add(filter.getDtEmissaoDe());
        params.add(filter.getDtEmissaoAte());
        // Here each filter gets a fresh parser and its own " and " clause, so a filter left empty
        // adds no text at all.
        if (StringUtils.isNotEmpty(filter.getIdsZonasVendas())) {
            parser = new HQLRangeParser();
            parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
            hql.append(" and ").append(parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
            parser = new HQLRangeParser();
            parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
            hql.append(" and ").append(parser.hql());
        }
        if (StringUtils.isNotEmpty(filter.getCdsPaises())) {
            parser = new HQLRangeParser();
            parser.parse("pais.cdPais", filter.getCdsPaises(), false);
            hql.append(" and ").append(parser.hql());
        }
        if(StringUtils.isNotEmpty(filter.getCdsEstadosPeles())){
            parser = new HQLRangeParser();
            parser.parse("espf.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
            hql.append(" and ").append(parser.hql());
        }
        if(StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())){
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
            hql.append(" and ").append(parser.hql());
        }
        // Same finished-type rule as in searchOpFechamento: orders without a finished type always
        // pass, and the "R" flag picks the false constructor.
        if (StringUtils.isNotEmpty(filter.getCdsTiposAcabados())) {
            if ("R".equals(filter.getAdicionarRemover()))
                parser = new HQLRangeParser(false);
            else
                parser = new HQLRangeParser();
            parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
            hql.append(" and (tiac is null or (1=1 and ").append(parser.hql()).append(")) ");
        }
        // opfe2 and opfe3 need their own aliases because opfe is already the outer query's root.
        hql.append("and exists(select opfe2.ordemProducao ");
        hql.append(           "  from OpFechamento as opfe2 ");
        hql.append(           " where opfe2.ordemProducao = orpr) ");
        // The transfer check correlates on the order, not on the selected row. With "1", a row
        // with dmOrigemPreco '0' is still dropped if any other closing of the same order has '1'.
        if (!"0".equals(filter.getTransferencia())){
            if ("1".equals(filter.getTransferencia()))
                hql.append("and not exists(select opfe3 ");
            else
                hql.append("and exists(select opfe3 ");
            hql.append(           "  from OpFechamento as opfe3 ");
            hql.append(           " where opfe3.ordemProducao = orpr ");
            hql.append(           "   and opfe3.dmOrigemPreco = '1') ");
        }
        return this.dao.query(hql.toString(), params.toArray());
    }
    
    /**
     * Saves the order and flushes at once, so the pending changes reach the database before the
     * same instance is returned to the caller.
     */
    public OrdemProducao saveOrdemProducao(OrdemProducao ordemProducao){
        this.dao.save(ordemProducao);
        this.dao.flush();
        return ordemProducao;
    }

}
