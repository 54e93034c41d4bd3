package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoAgrolatinaView;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueProdutoLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoValorReposicaoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.romaneio.dto.ConferenciaVolumeDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    @Override
    public List<ConferenciaVolumeDTO> getConferenciaVolumeRomaneioDTO(final Set<Integer> idsVolumes) {

        // Returns one row per volume and location where the volume still has a nonzero quantity.
        // Entries add, exits subtract, and only movements with dmAtualizaQtde = 'S' count.
        final HashMap<String, Object> parameters = new HashMap<>();

        final StringBuffer hql = new StringBuffer();
        hql.append("select loca.idLocalizacaoEstoque as idLocalizacao ");
        hql.append("     , loca.nmLocalizacaoEstoque as nmLocalizacao ");
        hql.append("     , volu.idVolume as idVolume ");
        hql.append("     , volu.nrAno as nrAnoVolume ");
        hql.append("     , volu.nrVolume as nrVolume ");
        hql.append("     , emba.nmEmbalagem as nmEmbalagem ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("inner join moes.batch as voba ");
        hql.append("inner join voba.volume as volu ");
        hql.append("inner join volu.embalagem as emba ");
        hql.append("inner join moes.localizacaoEstoque as loca ");
        hql.append("where volu.idVolume in (:idsVolume) ");
        parameters.put("idsVolume", idsVolumes);
        hql.append("group by loca.idLocalizacaoEstoque, loca.nmLocalizacaoEstoque, volu.idVolume, volu.idVolume, volu.nrAno, volu.nrVolume, emba.nmEmbalagem  ");
        // The having clause drops pairs whose entries and exits cancel out. For example, 10 in and
        // 10 out gives 0, so that volume and location is left out.
        hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
        return namedQuery(ConferenciaVolumeDTO.class, hql.toString(), parameters);
    }

    /**
     * Pega os produtos e seus saldos a partir de uma data e do local
     */
    @Override
    public List<SaldoProdutoBatchLocalDTO> consultaProdutosComSaldoPelaLocalizacaoOrigem(
            final RequisicaoEstoqueProdutoLocalizacaoFilter filter) {

        StringBuffer hql = new StringBuffer();
        final Map<String, Object> parameters = new HashMap<>();

        // This writes the select clause and its balance sums. Every append below starts with a
        // comma because it continues that select list, so this call must come first.
        this.movimentosSumExpression(hql);

        hql.append(", prod as produto ");
        hql.append(", loes as localizacaoEstoque ");
        hql.append(", batc as batch ");
        hql.append(", chba as chemicalBatch ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("	left join moes.batch as batc ");
        hql.append("	inner join moes.produto as prod ");
        hql.append("	inner join moes.localizacaoEstoque as loes ");
        hql.append("	inner join loes.empresa as empr ");
        hql.append("	inner join moes.operacaoEstoque as opes ");
        hql.append("    left join moes.chemicalBatch chba ");
        // The balance date is inclusive, so movements dated on the requested day are counted.
        hql.append(" where moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo", filter.getDtRequisicao());

        if (null != filter.getProduto()) {
            hql.append("    and prod.cdProduto = :cdProduto ");
            parameters.put("cdProduto", filter.getProduto().getCdProduto());
        }

        // Only applied when chemical batches were chosen. The range predicate is joined with
        // "and", so the where clause must already have a condition before it.
        if (CollectionsUtil.isNotEmpty(filter.getChemicalBatches())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("chba.idChemicalBatch", filter.getIdsChemicalBatch(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsPosicaoDeposito())) {

            // This correlated subquery ties back to the outer chba. It keeps only movements whose
            // chemical batch has at least one position inside the requested deposit position
            // range. Movements with no chemical batch never match here.
            hql.append(" and exists (from PosicaoChemicalBatch pocb ");
            hql.append("			  inner join pocb.posicaoDeposito pode ");
            hql.append("			  inner join pocb.chemicalBatch chba2 ");
            hql.append("			  where chba2.idChemicalBatch = chba.idChemicalBatch ");

            final HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pode.cdPosicaoDeposito", filter.getCdsPosicaoDeposito(), false);
            hql.append(" and ").append(parser.hql()).append(" ) ");
        }

        hql.append("    and empr.cdEmpresa = :cdEmpresa");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        // Only analytic location ids are used, so the list must hold at least one id for the in
        // clause.
        hql.append("    and loes.idLocalizacaoEstoque in ( :idLocalizacoes ) ");
        parameters.put("idLocalizacoes", filter.getIdsLocalizacoesAnaliticas());

        hql.append("	and moes.dmSituacao = 'N' ");
        hql.append("	and prod.dmControlaEstoque = 'S' ");

        // Whole entities are selected, so every mapped column of each one has to appear in the
        // group by. The four groups must match the four entities added to the select.
        hql.append(" group by ");
        hql.append(this.createGroupByForBean(Produto.class, "prod")).append(" , ");
        hql.append(this.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(" , ");
        hql.append(this.createGroupByForBean(Batch.class, "batc")).append(", ");
        hql.append(this.createGroupByForBean(ChemicalBatch.class, "chba"));
        // The same balance expression as the select sum. Rows whose balance nets to zero are
        // excluded.
        hql.append("    having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			              END) ");
        hql.append("		            ELSE 0 ");
        hql.append("		       END) != 0 )");

        final List<SaldoProdutoBatchLocalDTO> result = namedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(),
                parameters);

        if (CollectionsUtil.isNotEmpty(result)) {
            for (SaldoProdutoBatchLocalDTO saldoProdutoDTO : result) {
                // Adds zero at two decimal places so that only the scale of the stock value
                // changes.
                saldoProdutoDTO.setVlEstoque(DecimalUtil.somar(saldoProdutoDTO.getVlEstoque(), 0D, 2));
                // Product, location and batch associations are loaded here so they can be read
                // after the query returns.
                ProdutoInitializer.initialize(saldoProdutoDTO.getProduto());
                initialize(saldoProdutoDTO.getLocalizacaoEstoque());
                if (saldoProdutoDTO.getBatch() != null) {

                    // The initializer is chosen by the concrete batch type. Then the origin and
                    // supplier data are loaded as well.
                    BatchInitializerFactory.getInitializer(saldoProdutoDTO.getBatch()).initialize(
                            saldoProdutoDTO.getBatch());
                    this.initializeBatch(saldoProdutoDTO.getBatch());
                }
            }
        }

        return result;
    }

    /**
     * Follows the origin chain of volume batches until one has no origin. Lot and production-order
     * batches have their supplier, expedient and company loaded.
     */
    private void initializeBatch(Batch batch) {
        if (batch instanceof VolumeBatch) {
            final VolumeBatch volumeBatch = (VolumeBatch) batch;
            if (volumeBatch.getBatchOrigem() != null) {
                this.initializeBatch(volumeBatch.getBatchOrigem());
            }
        } else if (batch instanceof LoteExpedienteBatch) {
            this.initializeLoteExpedienteFromBatch((LoteExpedienteBatch) batch);
        } else if ((batch instanceof OrdemProducaoBatch) && (batch.getRastreabilidade() != null)) {
            for (BatchRastreabilidade opRastreabilidade : batch.getRastreabilidade()) {
                initialize(opRastreabilidade.getLoteExpediente().getPessoaFornecedor());
                initialize(opRastreabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());
                initialize(opRastreabilidade.getLoteExpediente().getExpediente().getEmpresa());
            }
        }
    }

    private void initializeLoteExpedienteFromBatch(final LoteExpedienteBatch loteExpedienteBatch) {
        if (loteExpedienteBatch.getLoteExpediente() != null) {
            initialize(loteExpedienteBatch.getLoteExpediente().getPessoaFornecedor());
            initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getPessoaFornecedor());
            initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getEmpresa());
        }
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoque(Volume volume, final OperacaoEstoque operacaoEstoque) {
        // Balance is taken as of today for this volume and its own company.
        ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
        filter.setVolume(volume);
        filter.setEmpresa(volume.getEmpresa());
        filter.setDtSaldo(new LocalDate());

        final List<SaldoProdutoDetalheDTO> list = this.getSaldoProdutoDetalheLocal(filter);

        if (CollectionsUtil.isNotEmpty(list)) {
            // Only the first detail row is used. When the volume sits in several locations, the
            // others are ignored.
            final SaldoProdutoDetalheDTO saldo = list.get(0);
            final LocalizacaoEstoque estoque = localizacaoEstoqueBO.get(saldo.getIdLocalizacaoEstoque());

            if (estoque != null) {
                // The location is returned only when it is the operation's origin, or when its own
                // origin matches the operation's origin. Every other case returns null, including
                // a null operation.
                if (operacaoEstoque != null) {
                    if (estoque.equals(operacaoEstoque.getLocalizacaoOrigem())
                            || estoque.getLocalizacaoOrigem().equals(operacaoEstoque.getLocalizacaoOrigem())) {
                        return estoque;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public List<ImpressaoEtiquetaClassificacaoAgrolatinaView> getSaldosVolumesAgrolatina(final ReportContext context) {

        final Map<String, Object> parameters = new HashMap<>();

        final StringBuffer hql = new StringBuffer();

        hql.append(
                "select  CONCAT(volu.nrVolume,'-',volu.nrAno,'-', ");
        // A null package name becomes '' so the concatenated label is still produced. For example,
        // volume 12 of year 2023 with no package gives "12-2023-".
        hql.append(" CASE WHEN emba.nmEmbalagem is null THEN '' ELSE emba.nmEmbalagem END) as nrVolume,  ");
        hql.append("	volu.idVolume as idVolume,  ");
        // Builds the production-order number from the origin batch's order, company letter, year
        // letter and order type.
        hql.append(
                "	CONCAT(orpr.nrOrdemProducao,'-',emOrpe.cdLetraEmpresa,'-',lean.txLetraAno,'-',tipoOp.cdTipoOrdemProducao ) as nrOrdemProducao,  ");
        hql.append("    empr.cdEmpresa as cdEmpresa, ");
        hql.append("	sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("	    THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("	    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("	    END) ");
        hql.append("	    ELSE 0 ");
        // No having clause here, so volumes whose balance is zero are still listed with qtPecas 0.
        hql.append("	    END) as qtPecas ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("left join moes.batch as batch ");
        hql.append("left join batch.volume as volu ");
        hql.append("inner join volu.empresa as empr ");
        hql.append("left join volu.embalagem as emba ");
        hql.append("left join batch.batchOrigem as baOri ");
        hql.append("left join baOri.ordemProducao as orpr ");
        hql.append("left join orpr.empresa as emOrpe ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("left join orpr.tipoOrdemProducao as tipoOp ");
        hql.append("where volu.idVolume in(:idVolumes) ");
        // Expects a Set of volume ids under the report parameter "idsVolumes".
        parameters.put("idVolumes", (Set<?>) context.getParameterValue("idsVolumes"));
        hql.append(
                "group by volu.nrVolume, volu.idVolume, orpr.nrOrdemProducao, volu.nrAno, emba.nmEmbalagem, empr.cdEmpresa, emOrpe.cdLetraEmpresa, lean.txLetraAno, tipoOp.cdTipoOrdemProducao ");

        return namedQuery(ImpressaoEtiquetaClassificacaoAgrolatinaView.class, hql.toString(), parameters);
    }

    @Override
    public List<SaldoProdutoDTO> buscaSaldaProdutoFromVolume(Volume volume) {

        StringBuffer hql = new StringBuffer();

        final Map<String, Object> parameters = new HashMap<>();

        // These sums do not check dmAtualizaQtde themselves because the where clause already keeps
        // only 'S' movements.
        hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("	END) as qtEstoque ");

        hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("	END) as qtEstoqueGer ");

        // Value only counts movements flagged to update value. Exits subtract, the same way as
        // quantities.
        hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("				ELSE 0 ");
        hql.append("			END) as vlEstoque ");
        hql.append("	, prod as produto ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("	inner join moes.produto as prod ");
        hql.append("	left join moes.batch as batc ");
        hql.append("	left join batc.volume as volu ");
        hql.append("	left join batc.loteExpediente as loex ");
        hql.append("	left join batc.ordemProducao as orpr ");
        hql.append("	inner join moes.localizacaoEstoque as loes ");
        hql.append("	inner join loes.empresa as empr ");
        hql.append("	left  join moes.movimentosEstoquesMoedas as moem ");
        hql.append("	inner join moem.parametroIndexador as pain ");
        hql.append("	inner join pain.indiceEconomico as inec ");
        hql.append("    left join batc.batchOrigem as batchOrigem ");
        hql.append("    left join batchOrigem.ordemProducao as opOrigem ");

        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append("	and moes.dmAtualizaQtde = 'S' ");
        hql.append("	and prod.dmControlaEstoque = 'S' ");
        hql.append("	and moes.dtMovimento <= :dtSaldo ");
        // Balance as of today. Movements dated later are ignored.
        parameters.put("dtSaldo", new LocalDate());

        hql.append("	and volu.idVolume = :idVolume ");
        parameters.put("idVolume", volume.getIdVolume());

        hql.append("    and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", volume.getEmpresa().getCdEmpresa());

        // Gives one balance row per product held in the volume.
        hql.append("    group by " + createGroupByForBean(Produto.class, "prod"));

        return namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

    }

    @Override
    public Map<Integer, SaldoProdutoValorReposicaoLocalDTO> getSaldoProdutoValorReposicaoLocalPorParametroIndexador(
            Produto produto, LocalizacaoEstoque localizacaoEstoque) {
        // A null product is rejected before any query, because the product code is required.
        if (produto == null) {
            throw new BusinessRuleException(
                    ValidationHelper.requiredMessage(DefaultMessages.get("PRODUTO")));
        }

        final List<Object> param = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select   pain.idParametroIndexador as idParametroIndexador ");

        // Quantity counts only movements with dmAtualizaQtde = 'S'. The replacement value sum
        // counts every movement: replacement value times quantity, negative on exits. For example,
        // 5 in at 2.0 and 2 out at 2.0 gives 6.0.
        hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			END) ");
        hql.append("		ELSE 0 ");
        hql.append("		END) as saldoQuantidade ");

        hql.append("	,sum( CASE WHEN moes.dmMovimento = 'E' THEN (memo.vlReposicao * moes.qtMovimento) ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - (memo.vlReposicao * moes.qtMovimento) ");
        hql.append("		  END) as saldoVlReposicao ");

        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join moes.movimentosEstoquesMoedas memo ");
        hql.append("inner join memo.parametroIndexador pain ");
        hql.append("where 1=1 ");

        hql.append("and moes.dmSituacao = 'N' ");
        hql.append("and prod.dmControlaEstoque = 'S' ");

        // Positional parameters follow the order of the "?" marks, so the product must be added
        // before the optional location.
        hql.append("and prod.cdProduto = ? ");
        param.add(produto.getCdProduto());

        // Without a location, the balance covers every location of the product.
        if (localizacaoEstoque != null) {
            hql.append("and loes.idLocalizacaoEstoque = ? ");
            param.add(localizacaoEstoque.getIdLocalizacaoEstoque());
        }

        // Grouping by indexer gives one row per indexer, so each map key below appears only once.
        hql.append("group by pain.idParametroIndexador ");

        final List<SaldoProdutoValorReposicaoLocalDTO> queryResult = query(SaldoProdutoValorReposicaoLocalDTO.class,
                hql.toString(),
                param.toArray());

        final Map<Integer, SaldoProdutoValorReposicaoLocalDTO> saldoPorParametroIndexador = new HashMap<>();

        for (SaldoProdutoValorReposicaoLocalDTO saldo : queryResult) {
            saldoPorParametroIndexador.put(saldo.getIdParametroIndexador(), saldo);
        }

        return saldoPorParametroIndexador;
    }

    @Override
    public boolean volumePossuiSaldo(final Volume volume) {

        final StringBuffer hql = new StringBuffer();

        hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			END) ");
        hql.append("		ELSE 0 ");
        hql.append("		END) ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch as batc ");
        hql.append("inner join batc.volume as volu ");
        hql.append("where volu.idVolume = ? ");

        // The sum is null when the volume has no movements. A null or negative balance both count
        // as having no stock.
        final Double qtSaldo = (Double) uniqueResult(hql.toString(), volume.getIdVolume());

        return qtSaldo != null && qtSaldo > 0;
    }

}
