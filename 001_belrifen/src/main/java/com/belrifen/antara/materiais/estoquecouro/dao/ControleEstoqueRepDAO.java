/*
 * Builds the leather stock position report (ControleEstoqueRepView rows) and answers three lookups
 * on the lots that trace a batch back to its purchases. query assembles one large HQL statement
 * over MovimentoEstoque. It joins product, location, batch, lot, order, volume and deposit data,
 * adds optional filters, groups by every descriptive column and keeps only groups with a positive
 * balance. When location filters apply, the ids are staged through SessionQueryHelperService under
 * a per-call key, read by a subquery and deleted afterwards. When dao.supportDistinctText() is
 * false, the origin of each row's last movement is filled in by a second query after the main one
 * returns. The BatchRastreabilidade lookups read the rows linking a batch to its lots, either
 * picking the lot with the largest peLoteExpediente or weighting unit values by it.
 */
package com.belrifen.antara.materiais.estoquecouro.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Repository with no state of its own apart from injected collaborators, so each call builds its
 * own HQL text and parameter map.
 */
@AntaraRepository
public class ControleEstoqueRepDAO {

    /**
     * Runs every HQL statement here, and also answers supportDistinctText(), which picks how query
     * obtains the last movement origin.
     */
    @Resource
    private DaoManager dao;

    /**
     * Resolves location codes into LocalizacaoEstoque records and expands each chosen location
     * into its analytic locations for the location filter.
     */
    @Resource(name = "LocalizacaoEstoqueBO")
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    /**
     * Turns the filter's product group selection into the codes handed to the range parser.
     */
    @Resource(name = "GrupoProdutoBO")
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Supplies the per-call key, stores location ids under it for the subquery, deletes them after
     * the query, and runs the IN-set lookup for last movement origins.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns one row per distinct combination of company, location, product, batch, lot, order,
     * volume, deposit position and product characteristics, with balances summed from every
     * movement dated on or before the filter's dtSaldo. Rows whose summed quantity is zero or
     * negative are dropped. Callers must supply a filter with getEmpresa() set whenever
     * getCdsEmpresas() is empty or getCdsLocalizacoes() is filled, because both paths read its
     * cdEmpresa. A BusinessRuleException is thrown when location codes are given but none resolve.
     */
    public List<ControleEstoqueRepView> query(ControleEstoqueRepFilter controleEstoqueFilter) {

        // The key is taken before any SQL runs, because the location ids stored under it must
        // exist before the main query reads them.
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        StringBuilder hql = new StringBuilder();
        Map<String, Object> parameters = new HashMap<>();

        // Aggregates come first. Every other selected column must also appear in the group by list
        // further down, so any column added here needs a matching group by entry.
        hql.append("select  ");
        // With all movements limited to dates up to dtSaldo, this is the date of the last movement
        // counted in the balance.
        hql.append("  max(moes.dtMovimento) as dtSaldo  ");
        // The CASE has no ELSE, so non-entry movements yield null and min/max ignore them. A group
        // with no 'E' movement gets null for both entry dates.
        hql.append(", min(CASE WHEN moes.dmMovimento = 'E' THEN moes.dtMovimento END) as dtMenorEntrada ");
        hql.append(", max(CASE WHEN moes.dmMovimento = 'E' THEN moes.dtMovimento END) as dtMaiorEntrada ");
        // Entries add and exits subtract, but only when dmAtualizaQtde is 'S'; any other flag
        // contributes 0. Example: E 10, S 4 and an E 5 with flag 'N' give 10 - 4 + 0 = 6.
        hql.append(", sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as quantidade  \t ");
        // Same signed sum as quantidade, applied to qtMovimentoGer to give the balance in the
        // product's managerial unit.
        hql.append(", sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as quantidadeGerencial    \t ");

        // Two ways to learn the origin of the group's last movement. Where supported, a correlated
        // subquery reads dmOrigemMovimento for max(idMovimentoEstoque) in the same statement.
        // Otherwise only the id is selected and defineOrigemUltimoMovimentoOracle fills the origin
        // in after the query returns.
        if (dao.supportDistinctText()) {
            hql.append(", (select moes1.dmOrigemMovimento from MovimentoEstoque moes1 where moes1.id in (max(moes.idMovimentoEstoque))) as dmOrigemUltimoMovimentoEstoque ");
        } else {
            // The row with the highest id is treated as the last movement, not the one with the
            // latest date.
            hql.append(", max(moes.idMovimentoEstoque) as idUltimoMovimentoEstoque ");
        }

        // Each alias after 'as' is the column name handed to namedQuery together with
        // ControleEstoqueRepView, so renaming one changes which view property it lands in.
        hql.append(", empr.id as cdEmpresa ");
        hql.append(", empr.nmRazaoSocial as nmRazaoSocialEmpresa ");
        hql.append(", loes.id as idLocalizacaoEstoque ");
        hql.append(", loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append(", loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
        hql.append(", loes.internoExterno as internoExternoLocalizacaoEstoque ");
        hql.append(", loes.proprioTerceiro as proprioTerceiroLocalizacaoEstoque ");
        hql.append(", loes.cdEstruturaEditado as cdEstruturaEditadoLocalizacaoEstoque ");
        hql.append(", prod.id as cdProduto ");
        hql.append(", prod.nmProduto as nmProduto ");
        hql.append(", prod.dmListaInventario as dmListaInventarioProduto ");
        hql.append(", grpr.id as cdGrupoProduto ");
        hql.append(", grpr.nmGrupoProduto as nmGrupoProduto ");
        hql.append(", meva.dmTipoValorizacao as dmTipoValorizacaoGrupoProduto ");
        hql.append(", unmp.id as idUnidadeMedida ");
        hql.append(", unmp.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", unmg.id as idUnidadeMedidaGerencial ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append(", unmg.dmTipoMedida as dmTipoMedidaGerencial ");
        hql.append(", batc.id as idBatch ");
        hql.append(", batc.nrBatch as nrBatch ");
        hql.append(", batc.nrAno as nrAnoBatch ");
        hql.append(", batc.dtEntradaEstoque as dtEntradaEstoqueBatch ");
        hql.append(", batc.dtRecebimento as dtRecebimentoBatch ");
        hql.append(", batc.dtCriacao as dtCriacaoBatch ");
        hql.append(", loex.id as idLoteExpediente ");
        hql.append(", loex.sqLoteExpediente as sqLoteExpediente ");
        hql.append(", embLoex.nmEmbalagem as nmEmbalagemLoteExpediente ");
        hql.append(", pefoLoex.cdPessoa as cdFornecedorLoteExpediente ");
        hql.append(", pefoLoex.nmFantasia as nmFornecedorLoteExpediente ");
        hql.append(", expe.nrExpediente as nrExpediente ");
        hql.append(", expe.nrAno as nrAnoExpediente ");
        hql.append(", expe.nrNotaFornecedor as nrNotaFornecedorExpediente ");
        hql.append(", pefo.cdPessoa as cdFornecedorExpediente ");
        hql.append(", pefo.nmFantasia as nmFornecedorExpediente ");
        hql.append(", emex.cdLetraEmpresa as cdLetraEmpresaExpediente ");
        hql.append(", orpr.id as idOrdemProducao ");
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append(", orpr.nrContrato as nrContratoOrdemProducao ");
        hql.append(", orpr.qtPrincipal as qtPrincipalOrdemProducao ");
        hql.append(", orpr.qtGerencial as qtGerencialOrdemProducao ");
        hql.append(", emop.cdLetraEmpresa as cdLetraEmpresaOrdemProducao ");
        hql.append(", lean.txLetraAno as txLetraAnoOrdemProducao ");
        hql.append(", tiop.id as idTipoOrdemProducao ");
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append(", baor.id as idBatchOriginal ");
        hql.append(", volu.id as idVolume ");
        hql.append(", volu.nrVolume as nrVolume ");
        hql.append(", volu.nrAno as nrAnoVolume ");
        hql.append(", volu.cdPrefixo as cdPrefixoVolume ");
        hql.append(", volu.txAgrupamentoVenda as txAgrupamentoVendaVolume ");
        hql.append(", volu.nrDocumentoTerceiro as nrDocumentoTerceiroVolume ");
        hql.append(", volu.txObservacao as observacaoVolume ");
        hql.append(", volu.txObservacaoImpressao as observacaoImpressaoVolume ");
        hql.append(", emba.id as idEmbalagemVolume ");
        hql.append(", emba.nmEmbalagem as nmEmbalagemVolume ");
        hql.append(", depo.id as idDeposito ");
        hql.append(", depo.cdDeposito as cdDeposito ");
        hql.append(", depo.dsDeposito as dsDeposito ");
        hql.append(", pode.id as idPosicaoDeposito ");
        hql.append(", pode.cdPosicaoDeposito as cdPosicaoDeposito ");

        //Attributes Animal Base
        hql.append(", dcAnimalBase.id as idAnimalBase ");
        // Each characteristic uses its own join pair, and each pair is restricted to one
        // characteristic id. Every characteristic thus gets its own id/name columns, and products
        // without that characteristic get nulls there.
        hql.append(", dcAnimalBase.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append(", dcClasse.id as idClasse ");
        hql.append(", dcClasse.nmDetalheCaracteristica as nmClasse ");
        hql.append(", dcEstadoPele.id as idEstadoPele ");
        hql.append(", dcEstadoPele.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append(", dcEstadoPele.cdDetalheCaracteristica as cdEstadoPele ");
        hql.append(", dcTamanho.id as idTamanho ");
        hql.append(", dcTamanho.nmDetalheCaracteristica as nmTamanho ");
        hql.append(", dcSubTipo.id as idSubTipo ");
        hql.append(", dcSubTipo.nmDetalheCaracteristica as nmSubTipo ");
        hql.append(", dcTipoPelo.id as idTipoPelo ");
        hql.append(", dcTipoPelo.nmDetalheCaracteristica as nmTipoPelo ");
        hql.append(", dcEspessura.id as idEspessura ");
        hql.append(", dcEspessura.nmDetalheCaracteristica as nmEspessura ");
        hql.append(", dcArtigo.id as idArtigo ");
        hql.append(", dcArtigo.nmDetalheCaracteristica as nmArtigo ");
        hql.append(", dcCor.id as idCor ");
        hql.append(", dcCor.nmDetalheCaracteristica as nmCor ");

        // Movements are the base rows. Product, group and both units are inner joins, so a
        // movement missing any of them is left out entirely.
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto as prod ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join prod.unidadeMedida unmp ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        // Left join, so groups without a valuation method still appear, with a null
        // dmTipoValorizacaoGrupoProduto.
        hql.append("left join grpr.metodoValorizacao meva ");

        // Animal Base
        hql.append("left join prod.produtosDetalhes prdeAnimalBase with prdeAnimalBase.caracteristica.id = :idAnimalBase ");
        // The 'with' clause puts the characteristic filter in the join condition rather than in
        // the where clause. That keeps the join outer: products lacking the characteristic are not
        // removed.
        hql.append("left join prdeAnimalBase.detalheCaracteristica dcAnimalBase ");
        // Ids come from CaracteristicaEnum. They are bound as parameters even when no
        // characteristic filter is chosen, since the joins always reference them.
        parameters.put("idAnimalBase", CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica());

        //Classe
        hql.append("left join prod.produtosDetalhes prdeClasse with prdeClasse.caracteristica.id = :idClasse ");
        hql.append("left join prdeClasse.detalheCaracteristica dcClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());

        //Estado Pele
        hql.append("left join prod.produtosDetalhes prdeEstadoPele with prdeEstadoPele.caracteristica.id = :idEstadoPele ");
        hql.append("left join prdeEstadoPele.detalheCaracteristica dcEstadoPele ");
        parameters.put("idEstadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

        //Tamanho
        hql.append("left join prod.produtosDetalhes prdeTamanho with prdeTamanho.caracteristica.id = :idTamanho ");
        hql.append("left join prdeTamanho.detalheCaracteristica dcTamanho ");
        parameters.put("idTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());

        //Sub-Tipo
        hql.append("left join prod.produtosDetalhes prdeSubTipo with prdeSubTipo.caracteristica.id = :idSubTipo ");
        hql.append("left join prdeSubTipo.detalheCaracteristica dcSubTipo ");
        parameters.put("idSubTipo", CaracteristicaEnum.SUB_TIPO.getIdCaracteristica());

        //Tipo Pelo
        hql.append("left join prod.produtosDetalhes prdeTipoPelo with prdeTipoPelo.caracteristica.id = :idTipoPelo ");
        hql.append("left join prdeTipoPelo.detalheCaracteristica dcTipoPelo ");
        parameters.put("idTipoPelo", CaracteristicaEnum.TIPO_PELO.getIdCaracteristica());

        //Espessura
        hql.append("left join prod.produtosDetalhes prdeEspessura with prdeEspessura.caracteristica.id = :idEspessura ");
        hql.append("left join prdeEspessura.detalheCaracteristica dcEspessura ");
        parameters.put("idEspessura", CaracteristicaEnum.ESPESSURA.getIdCaracteristica());

        //Artigo
        hql.append("left join prod.produtosDetalhes prdeArtigo with prdeArtigo.caracteristica.id = :idArtigo ");
        hql.append("left join prdeArtigo.detalheCaracteristica dcArtigo ");
        parameters.put("idArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());

        //Cor
        hql.append("left join prod.produtosDetalhes prdeCor with prdeCor.caracteristica.id = :idCor ");
        hql.append("left join prdeCor.detalheCaracteristica dcCor ");
        parameters.put("idCor", CaracteristicaEnum.COR.getIdCaracteristica());

        // Campos de localizacao
        hql.append("inner join moes.localizacaoEstoque as loes ");
        // Location and company are inner joins, and both the company filter and the location
        // filter below test loes.
        hql.append("inner join loes.empresa empr ");
        hql.append("left join loes.deposito as depo ");
        hql.append("left join moes.batch as batc ");
        // The batch's origin batch and that batch's order are joined only so the production order
        // and country filters can also match through the origin.
        hql.append("left join batc.batchOrigem as baoi ");
        hql.append("left join baoi.ordemProducao as opor ");
        hql.append("left join batc.loteExpediente as loex ");
        hql.append("left join loex.pessoaFornecedor as pefoLoex	 ");
        hql.append("left join loex.embalagem embLoex ");
        hql.append("left join loex.expediente as expe ");
        hql.append("left join expe.pessoaFornecedor as pefo ");
        hql.append("left join expe.empresa as emex ");
        hql.append("left join batc.batchOriginal as baor ");
        hql.append("left join batc.volume as volu ");
        hql.append("left join volu.embalagem emba ");
        hql.append("left join volu.posicaoDeposito as pode ");
        hql.append("left join batc.ordemProducao as orpr ");
        hql.append("left join orpr.tipoOrdemProducao as tiop ");
        hql.append("left join orpr.empresa as emop ");
        hql.append("left join orpr.letraAno as lean ");
        // Fixed conditions: only movements whose dmSituacao is 'N' and only products whose
        // dmCategoriaProduto is 'C' are counted.
        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append(" and prod.dmCategoriaProduto = 'C' ");

        //demais filtros fixos
        if (StringUtils.isNotEmpty(controleEstoqueFilter.getCdsEmpresas())) {
            // A non-empty company code string is turned by HQLRangeParser into a condition on
            // loes.empresa.id. In that case the single empresa from the filter is not used here.
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("loes.empresa.id", controleEstoqueFilter.getCdsEmpresas(), true);
            hql.append(" and ").append(parser.hql());
        } else {
            // Fallback to the single company in the filter. getEmpresa() must be non-null on this
            // path.
            hql.append(" and loes.empresa.id = :cdEmpresa ");
            parameters.put("cdEmpresa", controleEstoqueFilter.getEmpresa().getCdEmpresa());
        }
        // Upper bound only, so the balance covers every movement from the first one up to dtSaldo.
        hql.append(" and moes.dtMovimento <= :dtMovimento ");
        parameters.put("dtMovimento", controleEstoqueFilter.getDtSaldo());

        // Dados do Associado
        if (controleEstoqueFilter.getLoteExpediente() != null) {
            // A lot that already has a batch is matched by that batch's id; otherwise the lot id
            // itself is matched through the loex join.
            if (controleEstoqueFilter.getLoteExpediente().getBatch() != null) {
                hql.append(" and batc.id = :idLoteExpedienteBatch ");
                parameters.put("idLoteExpedienteBatch", controleEstoqueFilter.getLoteExpediente().getBatch().getIdBatch());
            } else {
                hql.append(" and loex.id = :idLoteExpediente ");
                parameters.put("idLoteExpediente", controleEstoqueFilter.getLoteExpediente().getIdLoteExpediente());
            }
        }

        // pode comes from a left join, so this removes rows whose volume has no deposit position,
        // as well as rows with no batch or volume.
        if (controleEstoqueFilter.getSomenteComPosicaoDeposito()) {
            hql.append(" and pode is not null ");
        }

        // Grupo de produto
        if (StringUtils.isNotBlank(controleEstoqueFilter.getGruposProduto())) {
            // The range parser receives the codes returned here, not the raw filter text.
            String cdsGruposProdutos = grupoProdutoBO.getCdsAnaliticos(controleEstoqueFilter.getGruposProduto());

            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("prod.grupoProduto.cdGrupoProduto", cdsGruposProdutos, true);
            hql.append(" and ").append(parser.hql());
        }

        // Localizacao Estoque
        List<LocalizacaoEstoque> localizacoesEstoque = controleEstoqueFilter.getLocalizacoesEstoques();
        // A null list from the filter becomes an empty one, so the code lookup below can add to it
        // and the emptiness check has something to test.
        if (localizacoesEstoque == null) {
            localizacoesEstoque = new ArrayList<>();
        }

        // Codes are resolved within the filter's company. If none exist, the call fails instead of
        // silently querying every location.
        if (StringUtils.isNotEmpty(controleEstoqueFilter.getCdsLocalizacoes())) {
            List<LocalizacaoEstoque> localizacoesDosCodigos = localizacaoEstoqueBO.getLocalizacoesByCd(controleEstoqueFilter.getCdsLocalizacoes(), controleEstoqueFilter.getEmpresa().getCdEmpresa());
            if (CollectionsUtil.isNotEmpty(localizacoesDosCodigos)) {
                localizacoesEstoque.addAll(localizacoesDosCodigos);
            } else {
                throw new BusinessRuleException(DefaultMessages.get("LOCALIZACAO_ESTOQUE") + ": " + DefaultMessages.get("REGISTRO_NAO_EXISTENTE"));
            }
        }
        // Skipped when no location was chosen, and then the query covers all locations of the
        // selected companies.
        if (CollectionsUtil.isNotEmpty(localizacoesEstoque)) {
            // A Set, so a location reached both directly and through a parent's analytic expansion
            // is stored only once.
            Set<Integer> idsLocalizacoesEstoques = new HashSet<>();
            for (LocalizacaoEstoque localizacaoEstoque : localizacoesEstoque) {
                // Each selected location is replaced by its analytic locations, and only those ids
                // go into the filter.
                List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
                for (LocalizacaoEstoque loes : localizacoesEstoquesAnaliticas) {
                    idsLocalizacoesEstoques.add(loes.getIdLocalizacaoEstoque());
                }
            }
            // Ids are written under the per-call key before the subquery runs. Passing them this
            // way keeps the HQL text free of a long IN list.
            sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsLocalizacoesEstoques);

            // The subquery reads back exactly the ids stored under this call's key.
            hql.append(" and loes.idLocalizacaoEstoque in ( select seqh.identifierNumeric ");
            hql.append("                         from SessionQueryHelper seqh  ");
            hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
            // Bound only on this path, because the parameter name appears in the HQL only when the
            // location condition was added.
            parameters.put("sessionQueryHelperID", sessionQueryHelperID);
        }

        if (controleEstoqueFilter.getInternoExterno() != null) {
            hql.append("	and loes.internoExterno = :internoExterno ");
            parameters.put("internoExterno", controleEstoqueFilter.getInternoExterno());
        }
        if (controleEstoqueFilter.getProprioTerceiro() != null) {
            hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
            parameters.put("proprioTerceiro", controleEstoqueFilter.getProprioTerceiro());
        }
        if (controleEstoqueFilter.getProduto() != null) {
            hql.append("	and prod.id = :cdProduto ");
            parameters.put("cdProduto", controleEstoqueFilter.getProduto().getCdProduto());
        }

        // Dados do Batch
        if (controleEstoqueFilter.getVolume() != null) {
            hql.append("	and volu.id = :idVolume ");
            parameters.put("idVolume", controleEstoqueFilter.getVolume().getIdVolume());
        }
        if (controleEstoqueFilter.getOrdemProducao() != null) {
            // The same parameter is used twice, so an order matches whether it is the batch's own
            // order or the order of its origin batch.
            hql.append("	and (orpr.id = :idOrdemProducao or opor.id = :idOrdemProducao) ");
            parameters.put("idOrdemProducao", controleEstoqueFilter.getOrdemProducao().getIdOrdemProducao());
        }
        if (controleEstoqueFilter.getBatch() != null) {
            hql.append("	and batc.id = :idBatch ");
            parameters.put("idBatch", controleEstoqueFilter.getBatch().getIdBatch());
        }
        if (controleEstoqueFilter.getPais() != null) {
            // The country matches when the batch's order, the origin batch's order, or the
            // expediente of any lot traced to the batch belongs to it.
            hql.append("	AND (orpr.pais.id = :idPais ");
            hql.append("		 OR opor.pais.id = :idPais");
            // The correlated EXISTS ties back to the outer batch through bara.batch = batc, so
            // rows without a batch cannot satisfy this branch.
            hql.append(" 		 OR EXISTS( FROM BatchRastreabilidade bara ");
            hql.append("						LEFT JOIN bara.loteExpediente loex2 ");
            hql.append("						LEFT JOIN loex2.expediente expe2 ");
            hql.append("					WHERE bara.batch = batc AND expe2.pais.idPais = :idPais)) ");
            parameters.put("idPais", controleEstoqueFilter.getPais().getIdPais());
        }

        if (controleEstoqueFilter.getDeposito() != null) {
            hql.append("	and depo.idDeposito = :deposito ");
            parameters.put("deposito", controleEstoqueFilter.getDeposito().getIdDeposito());
        }
        if (StringUtils.isNotBlank(controleEstoqueFilter.getNrFila())) {
            hql.append("	and pode.nrFila = :nrFila ");
            parameters.put("nrFila", controleEstoqueFilter.getNrFila());
        }
        if (StringUtils.isNotBlank(controleEstoqueFilter.getNrColuna())) {
            hql.append("	and pode.nrColuna = :nrColuna ");
            parameters.put("nrColuna", controleEstoqueFilter.getNrColuna());
        }
        if (StringUtils.isNotBlank(controleEstoqueFilter.getNrAltura())) {
            hql.append("	and pode.nrAltura = :nrAltura ");
            parameters.put("nrAltura", controleEstoqueFilter.getNrAltura());
        }
        if (controleEstoqueFilter.getPosicaoDeposito() != null) {
            hql.append("	and pode.cdPosicaoDeposito = :cdPosicaodeposito ");
            parameters.put("cdPosicaodeposito", controleEstoqueFilter.getPosicaoDeposito().getCdPosicaoDeposito());
        }

        // Filtro de antiguidade
        if (controleEstoqueFilter.filtrarPorAntiguidade()) {
            // The reference day is today minus getQtDiasAntiguidade(). It is computed from the
            // current date, not from dtSaldo.
            LocalDate dtEntradaEstoque = new LocalDate().minusDays(controleEstoqueFilter.getQtDiasAntiguidade());
            // Start and end of the reference day. With 30 days, the day is today minus 30, and the
            // bounds are its 00:00:00 and 23:59:59.
            LocalDateTime dtHrInicial = DateUtils.convertLocalDateToLocalDateTime(dtEntradaEstoque, 0, 0, 0);
            LocalDateTime dtHrFinal = DateUtils.convertLocalDateToLocalDateTime(dtEntradaEstoque, 23, 59, 59);

            // The opening parenthesis groups whichever antiguidade condition follows as a single
            // AND term. With no date choice, or with DATA_ENTRADA, the batch's dtEntradaEstoque is
            // used.
            hql.append(" and ( ");
            // sem data escolhida ou com data de entrada, filtra pela data de entrada do estoque
            if (null == controleEstoqueFilter.getPorQualDataFiltrar() || DataFiltroEnum.DATA_ENTRADA.equals(controleEstoqueFilter.getPorQualDataFiltrar())) {
                // considerar a data de entrada do estoque
                if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
                    // Date-time bounds, so any entry time on the reference day matches.
                    hql.append(" batc.dtEntradaEstoque >= :dtEntradaEstoqueInicial and batc.dtEntradaEstoque <= :dtEntradaEstoqueFinal ");
                    parameters.put("dtEntradaEstoqueInicial", dtHrInicial);
                    parameters.put("dtEntradaEstoqueFinal", dtHrFinal);
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
                    // MAIOR_QUE means older than the given days: the entry is strictly before the
                    // start of the reference day.
                    hql.append(" batc.dtEntradaEstoque < :dtEntradaEstoque ");
                    parameters.put("dtEntradaEstoque", dtHrInicial);
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
                    // MENOR_QUE means newer than the given days: the entry is strictly after the
                    // end of the reference day.
                    hql.append(" batc.dtEntradaEstoque > :dtEntradaEstoque ");
                    parameters.put("dtEntradaEstoque", dtHrFinal);
                }
                // filtro pela data de recebimento
            } else if (DataFiltroEnum.DATA_RECEBIMENTO.equals(controleEstoqueFilter.getPorQualDataFiltrar())) {
                if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
                    hql.append(" batc.dtRecebimento >= :dtRecebimento and batc.dtRecebimento <= :dtRecebimento ");
                    parameters.put("dtRecebimento", dtHrInicial.toLocalDate());
                    parameters.put("dtRecebimento", dtHrFinal.toLocalDate());
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
                    // The receipt and balance branches bind plain dates via toLocalDate() rather
                    // than date-times. With one parameter per condition, both bounds fall on the
                    // same reference day.
                    hql.append(" batc.dtRecebimento < :dtRecebimento ");
                    parameters.put("dtRecebimento", dtHrInicial.toLocalDate());
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
                    hql.append(" batc.dtRecebimento > :dtRecebimento ");
                    parameters.put("dtRecebimento", dtHrFinal.toLocalDate());
                }
                // filtrar pela data de saldo
            } else if (DataFiltroEnum.DATA_SALDO.equals(controleEstoqueFilter.getPorQualDataFiltrar())) {
                if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.IGUAL_A) {
                    hql.append(" moes.dtMovimento >= :dtMovimentoFilter and moes.dtMovimento <= :dtMovimentoFilter ");
                    parameters.put("dtMovimentoFilter", dtHrInicial.toLocalDate());
                    parameters.put("dtMovimentoFilter", dtHrFinal.toLocalDate());
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MAIOR_QUE) {
                    // These conditions act on each movement's date before grouping, so only
                    // qualifying movements enter the sums and dates.
                    hql.append(" moes.dtMovimento < :dtMovimentoFilter ");
                    parameters.put("dtMovimentoFilter", dtHrInicial.toLocalDate());
                } else if (controleEstoqueFilter.getTipoQtDiasAntiguidade() == MaiorMenorIgual.MENOR_QUE) {
                    hql.append(" moes.dtMovimento > :dtMovimentoFilter ");
                    parameters.put("dtMovimentoFilter", dtHrFinal.toLocalDate());
                }
            }
            hql.append(" ) ");
        }


        // The value is bound as given. Any wildcards must already be in the filter text; without
        // them LIKE behaves as an exact match.
        if (StringUtils.isNotBlank(controleEstoqueFilter.getTxObservacaoVolume())) {
            hql.append(" and volu.txObservacao like :txObservacaoVolume ");
            parameters.put("txObservacaoVolume", controleEstoqueFilter.getTxObservacaoVolume());
        }

        // A characteristic filter compares against its left-joined detail. null never equals the
        // id, so products lacking that characteristic are dropped.
        if (controleEstoqueFilter.getClasse() != null) {
            hql.append(" and dcClasse.id = :idDCClasse ");
            parameters.put("idDCClasse", controleEstoqueFilter.getClasse().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getEstadoPele() != null) {
            hql.append(" and dcEstadoPele.id = :idDCEstadoPele ");
            parameters.put("idDCEstadoPele", controleEstoqueFilter.getEstadoPele().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getSubTipo() != null) {
            hql.append(" and dcSubTipo.id = :idDCSubTipo ");
            parameters.put("idDCSubTipo", controleEstoqueFilter.getSubTipo().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getTamanho() != null) {
            hql.append(" and dcTamanho.id = :idDCTamanho ");
            parameters.put("idDCTamanho", controleEstoqueFilter.getTamanho().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getTipoPelo() != null) {
            hql.append(" and dcTipoPelo.id = :idDCTipoPelo ");
            parameters.put("idDCTipoPelo", controleEstoqueFilter.getTipoPelo().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getEspessura() != null) {
            hql.append(" and dcEspessura.id = :idDCEspessura ");
            parameters.put("idDCEspessura", controleEstoqueFilter.getEspessura().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getArtigo() != null) {
            hql.append(" and dcArtigo.id = :idDCArtigo ");
            parameters.put("idDCArtigo", controleEstoqueFilter.getArtigo().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getAnimalBase() != null) {
            hql.append(" and dcAnimalBase.id = :idDCAnimalBase ");
            parameters.put("idDCAnimalBase", controleEstoqueFilter.getAnimalBase().getIdDetalheCaracteristica());
        }
        if (controleEstoqueFilter.getCor() != null) {
            hql.append(" and dcCor.id = :idDCCor ");
            parameters.put("idDCCor", controleEstoqueFilter.getCor().getIdDetalheCaracteristica());
        }

        // Must list every non-aggregated column selected above. When supportDistinctText() is
        // true, the origin subquery depends only on max(idMovimentoEstoque), so it needs no entry
        // here.
        hql.append("group by  ");
        hql.append("  empr.id, empr.nmRazaoSocial ");
        hql.append(", loes.id, loes.cdLocalizacaoEstoque, loes.nmLocalizacaoEstoque, loes.internoExterno, loes.proprioTerceiro, loes.cdEstruturaEditado ");
        hql.append(", prod.id, prod.nmProduto, prod.dmListaInventario ");
        hql.append(", grpr.id, grpr.nmGrupoProduto ");
        hql.append(", meva.dmTipoValorizacao ");
        hql.append(", unmp.id, unmp.cdUnidadeMedida ");
        hql.append(", unmg.id, unmg.cdUnidadeMedida, unmg.dmTipoMedida ");
        hql.append(", batc.id, batc.nrBatch, batc.nrAno, batc.dtEntradaEstoque, batc.dtRecebimento, batc.dtCriacao ");
        hql.append(", loex.id, loex.sqLoteExpediente ");
        hql.append(", embLoex.nmEmbalagem ");
        hql.append(", pefoLoex.cdPessoa, pefoLoex.nmFantasia ");
        hql.append(", expe.nrExpediente, expe.nrAno ");
        hql.append(", expe.nrNotaFornecedor ");
        hql.append(", pefo.cdPessoa, pefo.nmFantasia ");
        hql.append(", emex.cdLetraEmpresa ");
        hql.append(", orpr.id, orpr.nrOrdemProducao, orpr.nrContrato, orpr.qtPrincipal, orpr.qtGerencial ");
        hql.append(", emop.cdLetraEmpresa ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.id, tiop.cdTipoOrdemProducao ");
        hql.append(", baor.id ");
        hql.append(", volu.id, volu.nrVolume, volu.nrAno, volu.cdPrefixo, volu.txAgrupamentoVenda, volu.nrDocumentoTerceiro, volu.txObservacao ");
        hql.append(", volu.txObservacaoImpressao ");
        hql.append(", emba.id, emba.nmEmbalagem ");
        hql.append(", depo.id, depo.cdDeposito, depo.dsDeposito ");
        hql.append(", pode.id, pode.cdPosicaoDeposito ");
        hql.append(", dcAnimalBase.id, dcAnimalBase.nmDetalheCaracteristica ");
        hql.append(", dcClasse.id, dcClasse.nmDetalheCaracteristica ");
        hql.append(", dcEstadoPele.id, dcEstadoPele.cdDetalheCaracteristica, dcEstadoPele.nmDetalheCaracteristica ");
        hql.append(", dcTamanho.id, dcTamanho.nmDetalheCaracteristica ");
        hql.append(", dcSubTipo.id, dcSubTipo.nmDetalheCaracteristica ");
        hql.append(", dcTipoPelo.id, dcTipoPelo.nmDetalheCaracteristica ");
        hql.append(", dcEspessura.id, dcEspessura.nmDetalheCaracteristica ");
        hql.append(", dcArtigo.id, dcArtigo.nmDetalheCaracteristica ");
        hql.append(", dcCor.id, dcCor.nmDetalheCaracteristica ");
        // The same signed quantity sum as in the select. Groups with a zero or negative balance
        // are removed; quantidadeGerencial is not checked.
        hql.append(" having sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) > 0 ");

        // The location ids are removed right after the main query, once the subquery no longer
        // needs them.
        List<ControleEstoqueRepView> result = dao.namedQuery(ControleEstoqueRepView.class, hql.toString(), parameters);
        sessionQueryHelperService.delete(sessionQueryHelperID);
        // Only when the origin was not selected inline is the second lookup run, keyed by the
        // idUltimoMovimentoEstoque of each row.
        if (!dao.supportDistinctText()) {
            defineOrigemUltimoMovimentoOracle(result);
        }
        return result;
    }

    /**
     * Returns the lot traced to the batch that belongs to the given supplier and has the largest
     * peLoteExpediente, or null when none matches.
     */
    public LoteExpediente getLoteExpedienteDoFornecedor(Pessoa fornecedor, OrdemProducaoBatch ordemProducaoBatch) {
        StringBuilder hql = new StringBuilder();

        List<Object> params = new ArrayList<>();

        // Starts from the links between a batch and its lots; the expediente join is needed for
        // the supplier fallback.
        hql.append(" select bara.loteExpediente from BatchRastreabilidade bara ");
        hql.append(" inner join bara.loteExpediente loex ");
        hql.append(" inner join loex.expediente expe  ");

        hql.append(" where bara.batch.id = ? ");
        params.add(ordemProducaoBatch.getIdBatch());

        // The supplier is matched on the lot first. The second branch applies only when the lot
        // has no supplier of its own, and then uses the expediente's supplier.
        hql.append(" and (   loex.pessoaFornecedor.id = ? ");
        params.add(fornecedor.getCdPessoa());
        // Same supplier id bound a second time, because positional parameters are consumed in
        // order.
        hql.append("     or (loex.pessoaFornecedor.id is null and expe.pessoaFornecedor.id = ?) ");
        params.add(fornecedor.getCdPessoa());
        hql.append("     ) ");

        // Descending order puts the lot with the largest share first, which is the row kept below.
        hql.append(" order by bara.peLoteExpediente desc ");

        // The 0 and 1 arguments go with the row limit used here, and only the first element of the
        // result is read.
        List<LoteExpediente> result = dao.query(hql.toString(), params.toArray(), 0, 1);

        // No link for this batch and supplier yields null rather than an exception.
        if (result.size() == 0) {
            return null;
        } else {
            return result.get(0);
        }

    }

    /**
     * Same lookup without a supplier restriction: the lot with the largest peLoteExpediente for
     * the batch, or null when the batch has no links.
     */
    public LoteExpediente getLoteExpedienteMaiorRastreabilidade(OrdemProducaoBatch ordemProducaoBatch) {
        StringBuilder hql = new StringBuilder();

        hql.append("select bara.loteExpediente from BatchRastreabilidade bara ");
        hql.append(" where bara.batch.id = ? ");
        hql.append(" order by bara.peLoteExpediente desc ");
        // The batch id is the only positional parameter.
        List<LoteExpediente> result = dao.query(hql.toString(), new Object[]{ordemProducaoBatch.getIdBatch()}, 0, 1);

        // An empty result gives null, so callers must handle a batch with no traced lots.
        return result.size() == 0 ? null : result.get(0);
    }

    /**
     * Unit value of a batch for one economic index, weighted by how much each lot contributes to
     * the batch.
     */
    public Double getValorUnitarioBatchConformeRastreabilidade(Batch batch, IndiceEconomico indiceEconomico) {

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();

        // peLoteExpediente is a percentage, so dividing by 100 gives the weight. Example: a lot at
        // 60% with unit value 10 and a lot at 40% with unit value 20 give 6 + 8 = 14.
        hql.append("select sum(lidx.vlUnitario * bara.peLoteExpediente / 100) ");
        hql.append("from BatchRastreabilidade bara ");
        hql.append("inner join bara.loteExpediente loex ");
        hql.append("inner join loex.lotesExpedientesIdx lidx ");
        hql.append("inner join lidx.parametroIndexador pain ");
        hql.append("where bara.batch.id = ? ");
        params.add(batch.getIdBatch());

        hql.append("and pain.indiceEconomico.id = ? ");
        params.add(indiceEconomico.getIdIndiceEconomico());

        // A sum over no rows comes back as null, which is why the result is read as a nullable
        // Number.
        Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());

        // Null becomes 0, so a batch without lots or without indexed values for that index reports
        // zero instead of null.
        return result != null ? result.doubleValue() : 0;
    }

    /**
     * Runs only on the path where the main query returned idUltimoMovimentoEstoque instead of the
     * origin itself. It changes the rows in place.
     */
    private void defineOrigemUltimoMovimentoOracle(List<ControleEstoqueRepView> result) {
        // A Set, so rows that share the same last movement cause a single lookup of that id.
        Set<Integer> idsUltimosMovimentos = result.stream().map(ControleEstoqueRepView::getIdUltimoMovimentoEstoque).collect(Collectors.toSet());
        // All ids are resolved in one query instead of one query per row.
        Map<Integer, String> origens = getDmOrigemMovimentos(idsUltimosMovimentos);
        // Rows whose id is not found keep their existing origin value instead of receiving null.
        result.stream()
                .filter(view -> origens.containsKey(view.getIdUltimoMovimentoEstoque()))
                .forEach(view -> view.setDmOrigemUltimoMovimentoEstoque(origens.get(view.getIdUltimoMovimentoEstoque())));
    }

    /**
     * Maps each movement id to its dmOrigemMovimento.
     */
    private Map<Integer, String> getDmOrigemMovimentos(Set<Integer> idsMovimentosEstoques) {
        // The <set> marker in the IN clause is passed to find together with the id set, rather
        // than being bound as a named parameter.
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT moes.id ")
                .append("		,moes.dmOrigemMovimento ")
                .append(" FROM MovimentoEstoque moes ")
                .append(" WHERE moes.id IN (<set>) ");

        // Each row is an array of id and origin, in the order they are selected.
        List<Object[]> result = sessionQueryHelperService.find(hql.toString(), idsMovimentosEstoques);
        // Keys are primary key ids taken from a set, so each appears once and toMap has no
        // duplicate keys to merge.
        return result.stream().collect(Collectors.toMap(array -> (Integer) array[0], array -> (String) array[1]));
    }
}
