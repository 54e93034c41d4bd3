/*
 * Computes stock balances by summing MovimentoEstoque rows into signed totals, where rows with
 * dmMovimento 'E' add and rows with 'S' subtract, and reports them per product, company, location,
 * batch, volume, economic index or day. Query methods build an HQL string in a StringBuffer with a
 * matching named-parameter map, often opening with movimentosSumExpression. They pass both to
 * inherited helpers such as namedQuery and uniqueNamedQuery, or to sessionQueryHelperService.find,
 * which map the selected aliases onto DTO properties. Queries that select whole entities group by
 * every mapped column through the inherited createGroupByForBean. The two injected BOs shape the
 * filters: localizacaoEstoqueBO expands a location into its analytic locations, and grupoProdutoBO
 * decides per product group whether value balances are limited to one location or one chemical
 * batch.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLSimpleRangeByReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import com.belrifen.antara.enums.VinculoVolumeRomaneio;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.AbstractSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import java.util.HashSet;
import java.util.Set;
import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.ProdutoExtension;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoQuantidadeDiaria;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.venda.pedido.dto.CarregamentoPedidoVolumeDTO;
import com.belrifen.antara.venda.pedido.dto.PedidoVolumeCarregamentoDTO;
import org.hibernate.Hibernate;
import org.joda.time.format.DateTimeFormat;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.bo.saldo.MovimentoValorDiario;
import com.belrifen.antara.materiais.estoque.domain.ConsultaEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import java.util.Collection;
import com.belrifen.antara.classificacao.report.ImpressaoEtiquetaClassificacaoAgrolatinaView;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoInitializer;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoqueProdutoLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoValorReposicaoLocalDTO;
import com.belrifen.antara.venda.romaneio.dto.ConferenciaVolumeDTO;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;
import com.belrifen.validation.ValidationHelper;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.MaiorMenorIgualEntre;
import com.belrifen.antara.materiais.estoque.bo.saldo.ProdutosAgrupadosItensEstoques;
import java.util.Iterator;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;

/**
 * DAO for stock balances: product balances, batch and location balances,
 * and volume balances.
 */

/**
 * Builds stock balance queries (product, location, batch and indexer balances) for the stock DAO.
 */
@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

	/**
	 * Expands a location into the analytic locations below it for the in-clauses built with
	 * HQLUtil.hugeInHQL, resolves location codes into analytic locations, and loads a location by
	 * id in getLocalizacaoEstoque.
	 */
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Answers, by product group code, whether value balances must be limited to one location
	 * (grupoProdutoUtilizaCustoPorLocalizacao) or to one chemical batch (custoMedioPorBatch); that
	 * answer decides which where clauses are appended.
	 */
	@Resource(name="GrupoProdutoBO")
	private GrupoProdutoBO grupoProdutoBO;
    /**
     * Runs the volume queries whose HQL carries a literal "<set>" marker; each call passes the
     * query together with a set of volume ids taken from the filter, alongside the ordinary named
     * parameters.
     */
    @Resource private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns the net quantity of one product up to and including dtSaldo as one aggregate row,
     * plus a net value when an economic index is given. It never returns null: an empty result is
     * replaced by a fresh DTO before the identifying fields are filled in.
     */
    @Override
    public SaldoProdutoDTO getSaldoProduto(List<Empresa> empresas, Produto produto, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        // The helper opens the select with qtEstoque and qtEstoqueGer and ends without a trailing
        // comma, so every extra column appended afterwards, like the vlEstoque sum below, must
        // begin with a comma.
        movimentosSumExpression(hql);
        // The vlEstoque column refers to the moem alias, which exists only when the currency joins
        // under the same index condition further down are added. The two index checks must stay in
        // step, or the HQL references an undefined alias.
        if (indiceEconomico != null) {
            hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
            hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
            hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
            hql.append("\t\t\t\tELSE 0 ");
            hql.append("\t\t\tEND) as vlEstoque ");
        }
        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append("\tinner join moes.operacaoEstoque as opes ");
        if (indiceEconomico != null) {
            // The inner joins to pain and inec after this left join drop any movement that has no
            // currency row linked to an indexer. With an index, the quantity sums therefore also
            // cover only movements carrying such a row, restricted to the chosen index by the
            // clause further down.
            hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
            hql.append("\tinner join moem.parametroIndexador as pain ");
            hql.append("\tinner join pain.indiceEconomico as inec ");
        }
        // The cutoff is inclusive: a movement dated exactly on dtSaldo counts toward the balance.
        hql.append(" where moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        // A null or empty list means every company. Otherwise the company codes are written into
        // the HQL text by HQLSimpleRangeByReflection, read through getCdEmpresa, rather than bound
        // as a parameter.
        if (empresas != null && empresas.size() > 0) {
            hql.append("    and empr.cdEmpresa  in ( ").append(HQLSimpleRangeByReflection.parse(empresas,"getCdEmpresa")).append(" ) ");
        }
        // Only movements whose dmSituacao is 'N', of products whose dmControlaEstoque is 'S', take
        // part; many balance queries in this class repeat this pair of conditions.
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto",produto.getCdProduto());
        if (indiceEconomico != null) {
            hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
            parameters.put("idIndiceEconomico",indiceEconomico.getIdIndiceEconomico());
        }
        // Location kind and ownership filters are optional; a null argument leaves movements from
        // every location of the chosen companies in the sum.
        if (internoExterno != null) {
            hql.append("\tand loes.internoExterno = :internoExterno ");
            parameters.put("internoExterno",internoExterno);
        }
        if (proprioTerceiro != null) {
            hql.append("\tand loes.proprioTerceiro = :proprioTerceiro ");
            parameters.put("proprioTerceiro",proprioTerceiro);
        }
        // The DTO carries a company only when exactly one was passed. For two companies, or for
        // none, empresa stays null even though the balance covers all of them.
        Empresa empresa = empresas != null && empresas.size() == 1 ? empresas.get(0) : null;
        // Without a group by, the aggregate yields a single row. The select aliases qtEstoque,
        // qtEstoqueGer and vlEstoque are mapped onto SaldoProdutoDTO properties of the same names.
        SaldoProdutoDTO saldoProdutoDTO = (SaldoProdutoDTO) this.uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        // Covers the case where the mapper returns no DTO; the new instance starts from product,
        // company and date only.
        if (saldoProdutoDTO == null){
            saldoProdutoDTO = new SaldoProdutoDTO(produto, empresa, dtSaldo);
        }
        // vlEstoque is passed through DecimalUtil.somar with 0.0 and 2 on every call, including
        // calls without an index, where the query never selects a value column.
        saldoProdutoDTO.setVlEstoque(DecimalUtil.somar(saldoProdutoDTO.getVlEstoque(), 0.0, 2));
        // Product, date, company and index overwrite whatever the row held, since the query
        // returns only sums and no entity references.
        saldoProdutoDTO.setProduto(produto);
        saldoProdutoDTO.setDtSaldo(dtSaldo);
        saldoProdutoDTO.setEmpresa(empresa);
        saldoProdutoDTO.setIndiceEconomico(indiceEconomico);

        return saldoProdutoDTO;
    }

    /**
     * Wraps the single company in a one-element list, so the list overload sees size 1 and sets
     * that company on the returned DTO.
     */
    @Override
    public SaldoProdutoDTO getSaldoProduto(Empresa empresa, Produto produto, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        List<Empresa> empresas = new ArrayList<>();
        empresas.add(empresa);

        return this.getSaldoProduto(empresas,produto,dtSaldo,indiceEconomico,internoExterno,proprioTerceiro);
    }

    /**
     * Returns the product's quantity and value up to dtSaldo for one company, as one
     * SaldoProdutoDTO per indexer collected in a SaldoProdutoPorIndiceEconomicoDTO. The list is
     * empty when no movement matches.
     */
    @Override
    public SaldoProdutoPorIndiceEconomicoDTO getSaldoValorProdutoPorIndice(Empresa empresa, Produto produto, LocalDate dtSaldo, ProprioTerceiro proprioTerceiro, LocalizacaoEstoque localizacaoEstoque) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);

        hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("\t\t\t\tELSE 0 ");
        hql.append("\t\t\tEND) as vlEstoque ");
        // The indexer id is selected as a plain number and turned into an entity after the query,
        // one row at a time.
        hql.append("\t,pain.indiceEconomico.id as idIndiceEconomico ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        // Here the currency join is inner, so movements without a currency row never enter either
        // the quantity sums or the value sums.
        hql.append("\tinner join moes.movimentosEstoquesMoedas as moem ");
        hql.append("\tinner join moem.parametroIndexador as pain ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa",empresa.getCdEmpresa());
        hql.append("\tand moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto",produto.getCdProduto());
        if (proprioTerceiro != null) {
            hql.append("\tand loes.proprioTerceiro = :proprioTerceiro ");
            parameters.put("proprioTerceiro",proprioTerceiro);
        }
        // The location narrows the result only when it is given and the product's group uses
        // per-location costing; otherwise the balance spans every location of the company. A
        // non-null location therefore requires produto.getGrupoProduto() to be set.
        if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
            hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
            parameters.put("idLocalizacaoEstoque",localizacaoEstoque.getIdLocalizacaoEstoque());
        }
        // Grouping by indexer id yields one row per index. A movement's quantity is counted once
        // in each index for which it has a currency row.
        hql.append(" group by pain.indiceEconomico.id ");

        List<SaldoProdutoDTO> saldosProdutosDTO = this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
            // Each row triggers one get for its IndiceEconomico, so the number of lookups equals
            // the number of indexes returned.
            saldoProdutoDTO.setIndiceEconomico(this.get(IndiceEconomico.class,saldoProdutoDTO.getIdIndiceEconomico()));
        }
        SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO = new SaldoProdutoPorIndiceEconomicoDTO(produto,empresa,dtSaldo,saldosProdutosDTO);

        return saldoProdutoPorIndiceEconomicoDTO;
    }

    /**
     * Returns the product's quantity at one location up to dtSaldo. The filter uses the location
     * id directly, so no company join is needed, and a missing row is replaced by a fresh DTO, so
     * the result is never null.
     */
    @Override
    public SaldoProdutoLocalDTO getSaldoProdutoLocal(LocalizacaoEstoque localizacaoEstoque, Produto produto, LocalDate dtSaldo) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);

        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\twhere moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto",produto.getCdProduto());
        hql.append("\tand moes.localizacaoEstoque.id = :idLocalizacaoEstoque ");
        parameters.put("idLocalizacaoEstoque",localizacaoEstoque.getIdLocalizacaoEstoque());

        SaldoProdutoLocalDTO saldoProdutoLocalDTO = (SaldoProdutoLocalDTO) this.uniqueNamedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
        // The fallback leaves its company argument null; the company is filled from the location a
        // few lines below.
        if (saldoProdutoLocalDTO == null){
            saldoProdutoLocalDTO = new SaldoProdutoLocalDTO(produto, localizacaoEstoque, null, dtSaldo);
        }
        // Quantity is passed through DecimalUtil.somar with 0.0 and 3 as the last argument,
        // whereas value sums in this class use 2.
        saldoProdutoLocalDTO.setQtEstoque(DecimalUtil.somar(saldoProdutoLocalDTO.getQtEstoque(), 0.0, 3));
        saldoProdutoLocalDTO.setProduto(produto);
        saldoProdutoLocalDTO.setDtSaldo(dtSaldo);
        // The company always comes from the location, never from the movements.
        saldoProdutoLocalDTO.setEmpresa(localizacaoEstoque.getEmpresa());
        saldoProdutoLocalDTO.setLocalizacaoEstoque(localizacaoEstoque);
        return saldoProdutoLocalDTO;
    }

    /**
     * Appends the opening "select" and a signed sum. Rows with dmAtualizaQtde 'S' add qtMovimento
     * when dmMovimento is 'E' and subtract it when 'S'; any other row adds 0. Example: E 10, S 4
     * and E 3 with dmAtualizaQtde 'S', plus an E 50 whose dmAtualizaQtde is 'N', give qtEstoque 10
     * - 4 + 3 + 0 = 9.
     */
    private void movimentosSumExpression(StringBuffer hql){
        hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as qtEstoque ");

        // The second column applies the same rule to qtMovimentoGer, giving qtEstoqueGer. No comma
        // follows, so callers supply the next one.
        hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as qtEstoqueGer ");
    }

    /**
     * Returns one row per company and product with dmControlaPeps 'S', holding the net quantity up
     * to dtSaldo. Only movements with dmAtualizaQtde 'S' are read, and, unlike the single-product
     * queries here, dmSituacao is not checked.
     */
    @Override
    public List<SaldoProdutoDTO> getSaldosProdutosEstoquePEPS(Empresa empresa, LocalDate dtSaldo) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        // The CASE needs no dmAtualizaQtde test and no ELSE 0, because the where clause already
        // admits only rows with dmAtualizaQtde 'S'. A dmMovimento outside 'E' and 'S' would yield
        // null, which SQL sum skips.
        hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) as qtEstoque ");
        hql.append("\t,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t\t\tEND) as qtEstoqueGer ");

        hql.append("\t,prod as produto ");
        hql.append("\t,empr as empresa ");
        // dtSaldo on each row is the date of the latest movement counted for that product, not the
        // requested date; for movements on several days it is the last of those days.
        hql.append("\t,max(moes.dtMovimento) as dtSaldo ");

        hql.append(" from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());
        hql.append("\tand moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo", dtSaldo);
        hql.append("\tand prod.dmControlaPeps = 'S' ");
        hql.append("\tand moes.dmAtualizaQtde = 'S' ");
        // Since prod and empr are selected as whole entities, every mapped column of both must
        // appear in the group by; createGroupByForBean lists those columns from the entity class
        // and alias.
        hql.append(" group by ");
        hql.append(createGroupByForBean(Empresa.class, "empr"));
        hql.append("," .concat(createGroupByForBean(Produto.class, "prod")));

        return this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
    }

    /**
     * Returns the net quantity of one batch in one company up to dtSaldo, plus the net value when
     * an index is given. An empty result becomes a bare SaldoProdutoBatchDTO, so the caller always
     * gets an object with batch, date, company and index set.
     */
    @Override
    public SaldoProdutoBatchDTO getSaldoBatch(Empresa empresa, Batch batch, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);
        if (indiceEconomico != null) {
            hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
            // abs makes the sign depend on dmMovimento alone, whatever sign vlMovimento is stored
            // with. An exit stored as -50 subtracts 50 here, while the product-level query above,
            // which has no abs, would add 50.
            hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
            hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
            hql.append("\t\t\t\tELSE 0 ");
            hql.append("\t\t\tEND) as vlEstoque ");
        }
        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        // The inner join restricts the sum to movements that carry a batch.
        hql.append("    inner join moes.batch   as batc");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append("\tinner join moes.operacaoEstoque as opes ");
        if (indiceEconomico != null) {
            hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
            hql.append("\tinner join moem.parametroIndexador as pain ");
            hql.append("\tinner join pain.indiceEconomico as inec ");
        }
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa",empresa.getCdEmpresa());
        hql.append("\tand moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand batc.idBatch = :idBatch ");
        parameters.put("idBatch",batch.getIdBatch());
        if (indiceEconomico != null) {
            hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
            parameters.put("idIndiceEconomico",indiceEconomico.getIdIndiceEconomico());
        }
        if (internoExterno != null) {
            hql.append("\tand loes.internoExterno = :internoExterno ");
            parameters.put("internoExterno",internoExterno);
        }
        if (proprioTerceiro != null) {
            hql.append("\tand loes.proprioTerceiro = :proprioTerceiro ");
            parameters.put("proprioTerceiro",proprioTerceiro);
        }
        SaldoProdutoBatchDTO saldoBatchDTO = (SaldoProdutoBatchDTO) this.uniqueNamedQuery(SaldoProdutoBatchDTO.class, hql.toString(), parameters);
        if (saldoBatchDTO == null){
            // The fallback has no quantities or product set; only batch, date, company and index
            // are filled below.
            saldoBatchDTO = new SaldoProdutoBatchDTO();
        }
        saldoBatchDTO.setBatch(batch);
        saldoBatchDTO.setDtSaldo(dtSaldo);
        saldoBatchDTO.setEmpresa(empresa);
        saldoBatchDTO.setIndiceEconomico(indiceEconomico);

        return saldoBatchDTO;
    }

    /**
     * Delegates without an index. The chain ends in the five-argument overload with
     * consultaLocalizacoesAnaliticas false, so only the exact location counts.
     */
    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtLimite, LocalizacaoEstoque localizacaoEstoque) {
        return this.getSaldoBatchLocal(batch, dtLimite, null, localizacaoEstoque);
    }

    /**
     * Same as the three-argument form, but lets the caller also count locations whose
     * localizacaoOrigem is the given location.
     */
    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtLimite, LocalizacaoEstoque localizacaoEstoque, boolean consultaLocalizacoesAnaliticas) {
        return this.getSaldoBatchLocal(batch, dtLimite, null, localizacaoEstoque, consultaLocalizacoesAnaliticas);
    }

    /**
     * Keeps the exact-location behaviour by passing false for consultaLocalizacoesAnaliticas.
     */
    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtSaldo, IndiceEconomico indiceEconomico, LocalizacaoEstoque localizacaoEstoque) {
        return this.getSaldoBatchLocal(batch, dtSaldo, indiceEconomico, localizacaoEstoque, false);
    }

    /**
     * Quantity-only variant: the null index skips the value column and the currency joins.
     */
    @Override
    public SaldoProdutoBatchDTO getSaldoBatch(Empresa empresa, Batch batch, LocalDate dtSaldo, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        return this.getSaldoBatch(empresa, batch, dtSaldo, null, internoExterno, proprioTerceiro);
    }

	/**
	 * Returns the batch's positive balance at one location up to dtSaldo, optionally also counting
	 * the locations directly below it. A location whose net quantity is zero or negative yields an
	 * empty DTO rather than null.
	 */
	@Override
	public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(final Batch batch, final LocalDate dtSaldo, final IndiceEconomico indiceEconomico, final LocalizacaoEstoque localizacaoEstoque, final boolean consultaLocalizacoesAnaliticas) {
		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<>();

		movimentosSumExpression(hql);

		// The location entity is selected so the DTO knows where the balance sits, which is why
		// the query groups by every location column below.
		hql.append("	,loes as localizacaoEstoque ");
		if (indiceEconomico != null) {
			hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
			hql.append("				ELSE 0 ");
			hql.append("			END) as vlEstoque ");
		}

		hql.append("from MovimentoEstoque as moes ");

		hql.append("	inner join moes.produto as prod ");
		hql.append("    inner join moes.batch   as batc");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");

		if (indiceEconomico != null) {
			hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
			hql.append("	inner join moem.parametroIndexador as pain ");
			hql.append("	inner join pain.indiceEconomico as inec ");
		}

		// "1 = 1" lets each following condition start with "and", whichever condition comes first.
		hql.append(" where 1 = 1 ");

		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);

		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());

		// The parenthesis opened here is closed in either branch. With the flag set, movements at
		// the given location and at any location whose localizacaoOrigem is that location both
		// count, one level down only; without it, only the exact location counts.
		hql.append("	and ( loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		if (consultaLocalizacoesAnaliticas) {
			hql.append(" or loes.localizacaoOrigem.idLocalizacaoEstoque = :idLocalizacaoEstoque ) ");
		} else {
			hql.append(" ) ");
		}

		// One parameter serves both references to :idLocalizacaoEstoque in the or-branch.
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());

		if (indiceEconomico != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		// The having keeps only groups whose net quantity is above zero. Example: E 5 then S 5 at
		// the location net to 0, the group is dropped, and the caller receives the fallback DTO
		// with no quantity.
		hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) > 0) ");

		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(), parameters);

		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}

		// Batch, date, company and location come from the arguments, so the returned location is
		// the one asked for even when the rows came from a location below it.
		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setDtSaldo(dtSaldo);
		saldoProdutoBatchLocalDTO.setEmpresa(localizacaoEstoque.getEmpresa());
		saldoProdutoBatchLocalDTO.setLocalizacaoEstoque(localizacaoEstoque);

		return saldoProdutoBatchLocalDTO;

	}

	/**
	 * Lists the batch's balance up to dtLimite, one DTO per location and company. With a location,
	 * only the analytic locations under it are searched; with none, every location is.
	 */
	@Override
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(final Batch batch, final LocalDate dtLimite, final IndiceEconomico indiceEconomico, final LocalizacaoEstoque localizacaoEstoque) {

		final Map<String, Object> parameters = new HashMap<>();
		final StringBuffer hql = new StringBuffer();

		movimentosSumExpression(hql);

		hql.append("	,loes as localizacaoEstoque ");
		if (indiceEconomico != null) {
			hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
			hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
			hql.append("				ELSE 0 ");
			hql.append("			END) as vlEstoque ");
		}

		hql.append("from MovimentoEstoque as moes ");

		hql.append("	inner join moes.produto as prod ");
		hql.append("    inner join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		// The company is fetched with the location, and grouped on below, so each DTO's location
		// arrives with its company loaded.
		hql.append("	inner join fetch loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");

		if (indiceEconomico != null) {
			hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
			hql.append("	inner join moem.parametroIndexador as pain ");
			hql.append("	inner join pain.indiceEconomico as inec ");
		}

		hql.append(" where moes.dtMovimento <= :dtLimite ");
		parameters.put("dtLimite", dtLimite);

		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());

		if (indiceEconomico != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		if (localizacaoEstoque != null) {

			// The BO expands the location into its analytic locations, and hugeInHQL adds an
			// in-clause on alias loes whose parameters are prefixed "localizacoesEstoque".
			final List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(localizacaoEstoque);
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");

		}

		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		// There is no having here, so locations where the batch nets to zero or below are returned
		// too.
		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));

		hql.append(",");
		hql.append(createGroupByForBean(Empresa.class, "empr"));

		final List<SaldoProdutoBatchLocalDTO> result = namedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(), parameters);
		// The query does not select the batch, so each row receives the argument.
		for (final SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO : result) {
			saldoProdutoBatchLocalDTO.setBatch(batch);
		}

		return result;
	}

	/**
	 * Plain form: with no index there is no value column, and with no location every location
	 * counts.
	 */
	@Override
	public List<SaldoProdutoBatchLocalDTO> getSaldosProdutosBatchesLocais(final Batch batch, final LocalDate dtLimite) {
		return getSaldosProdutosBatchesLocais(batch, dtLimite, null, null);
	}

	/**
	 * Returns detailed balance rows for the filter. It optionally expands the chosen locations,
	 * merges the results of two query objects, and loads the products, batches and volume data the
	 * rows reference.
	 */
	@Override
	public List<SaldoProdutoDetalheDTO> getSaldoProdutoDetalheLocal(final AbstractSaldoProdutoFilter filter) {
		// When the filter has locations and loesAnaliticoSintetico is "S", those locations are
		// expanded into their analytic locations. The expanded list is stored on the filter before
		// the filter is handed to the query objects.
		if (filter.possuiLocalizacaoEstoque() && filter.getLoesAnaliticoSintetico() != null) {

			if ("S".equals(filter.getLoesAnaliticoSintetico())) {
				final List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacoesEstoques());
				filter.setLocalizacoesEstoquesAnaliticas(localizacoesEstoquesAnaliticas);
			}
		}

		// A HashSet merges the two result sets, so a DTO equal to one already present, by
		// SaldoProdutoDetalheDTO equality, is kept once. The final list has no fixed order.
		final Set<SaldoProdutoDetalheDTO> saldos = new HashSet<>();
		SaldoProdutoQuery query;

		// The origin query runs only when the filter carries a production order; the second query
		// always runs.
		if (filter.possuiOP()) {

			// Both query objects receive the filter and this DAO, and produce their rows through
			// execute.
			query = new SaldoProdutoQueryOrdemProducaoOrigem(filter, this);

			saldos.addAll(query.execute());
		}

		query = new SaldoProdutoQueryOrdemProducao(filter, this);

		saldos.addAll(query.execute());

		// Each row's product units, group, detail characteristics and batch are initialized, so
		// they can be read from the returned DTOs without further loading.
		for (final SaldoProdutoDetalheDTO saldoDTO : saldos) {
			initialize(saldoDTO.getProduto().getUnidadeMedida());
			initialize(saldoDTO.getProduto().getUnidadeMedidaGerencial());
			initialize(saldoDTO.getProduto().getGrupoProduto());

			for (final ProdutoDetalhe produtoDetalhe : saldoDTO.getProduto().getProdutosDetalhes()) {
				initialize(produtoDetalhe.getCaracteristica());
				initialize(produtoDetalhe.getDetalheCaracteristica());
			}

			initialize(saldoDTO.getBatch());

			// For a volume batch, the volume's packaging and storage position are loaded too. The
			// position's depot is loaded only when a position exists, since getDeposito on a null
			// position would throw.
			if (saldoDTO.getBatch() instanceof VolumeBatch) {
				initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getEmbalagem());
				initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito());

				if (((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito() != null) {
					initialize(((VolumeBatch) saldoDTO.getBatch()).getVolume().getPosicaoDeposito().getDeposito());
				}
			}
		}

		// With the romaneio flag set, rows are filtered by their romaneio state; otherwise every
		// merged row is returned.
		if (filter.isConsultaSaldoVolumeRomaneio()) {
			return getSaldosComRomaneioConformeSituacao(new ArrayList<>(saldos), filter);
		}

		return new ArrayList<>(saldos);
	}

	/**
	 * Keeps every row with no romaneio and filters rows with one by the filter's
	 * VinculoVolumeRomaneio; a null setting drops them. Some kept rows have nrRomaneio cleared in
	 * place, so the input DTOs are modified.
	 */
	protected List<SaldoProdutoDetalheDTO> getSaldosComRomaneioConformeSituacao(final List<SaldoProdutoDetalheDTO> saldos, final AbstractSaldoProdutoFilter filter) {
		final List<SaldoProdutoDetalheDTO> result = new ArrayList<>();

		for (final SaldoProdutoDetalheDTO saldo : saldos) {

			if (saldo.getIdRomaneio() == null) {

				result.add(saldo);

			} else if (filter.getVinculoVolumeRomaneio() != null) {
				// VOLUMES_SEM_VINCULO_ROMANEIO keeps only rows whose romaneio was received or
				// cancelled, and clears their number so they show as unlinked. A row whose
				// romaneio is neither received nor cancelled is dropped.
				if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.VOLUMES_SEM_VINCULO_ROMANEIO) {

					if (saldo.isRomaneioRecebido() || saldo.isRomaneioCancelado()) {
						saldo.setNrRomaneio(null);
						result.add(saldo);
					}

				} else if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.VOLUMES_COM_VINCULO_ROMANEIO) {

					// VOLUMES_COM_VINCULO_ROMANEIO keeps rows whose romaneio is not received,
					// cancelled ones included.
					if (!saldo.isRomaneioRecebido()) {
						result.add(saldo);
					}

				} else if (filter.getVinculoVolumeRomaneio() == VinculoVolumeRomaneio.TODOS) {

					if (saldo.isRomaneioRecebido()) {
						saldo.setNrRomaneio(null);
					}
					result.add(saldo);
				}
			}
		}

		return result;
	}

	/**
	 * Lists the net quantity per volume batch and product for one company, with the latest
	 * movement date, applying whichever filter fields are set. Groups netting to zero are left
	 * out.
	 */
	@Override
	public List<SaldoVolumeBatchDTO> getSaldosVolumes(final ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {

		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> parameters = new HashMap<>();

		hql.append(" select voba as volumeBatch ");
		hql.append("    ,prod as produto ");
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtPrincipal ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("			END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtGerencial ");
		hql.append("	,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		// These inner joins exclude movements without a batch, or whose batch has no volume. The
		// superior product and the deposit position are left joins, so a row without them is kept.
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" left join prod.produtoSuperior as prsu ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append("left join volu.posicaoDeposito as pode ");
		// The company is mandatory: getEmpresa() is dereferenced unconditionally.
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa().getCdEmpresa());

		// Without a date, every movement ever recorded counts.
		if (consultaSaldoVolumeFilter.getDtSaldo() != null) {
			hql.append(" and moes.dtMovimento <= :dtMovimento ");
			parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
		}

		if (consultaSaldoVolumeFilter.getProduto() != null) {
			hql.append(" and prod = :produto ");
			parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
		}

		// A superior product matches both the products below it and itself.
		if (consultaSaldoVolumeFilter.getProdutoSuperior() != null) {
			hql.append(" and ( prsu.cdProduto = :cdProdutoSuperior or prod.cdProduto = :cdProdutoSuperior ) ");
			parameters.put("cdProdutoSuperior", consultaSaldoVolumeFilter.getProdutoSuperior().getCdProduto());
		}

		if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
			hql.append(" and loes = :localizacaoEstoqueOrigem ");
			parameters.put("localizacaoEstoqueOrigem", consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
		}

		// The single batch applies only when the list of batch ids is empty; otherwise the list
		// added further down wins.
		if (consultaSaldoVolumeFilter.getBatch() != null && consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
			hql.append(" and voba.idBatch = :idBatch ");
			parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
		}

		// Volume filters are tried in order: the ids through HQLRangeParser, then a single volume
		// when the volumes set is empty, then a bare idVolume. Example: with idsVolumes and
		// idVolume both set, only idsVolumes narrows the query.
		if (CollectionsUtil.isNotEmpty(consultaSaldoVolumeFilter.getIdsVolumes())) {

			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("volu.idVolume", consultaSaldoVolumeFilter.getIdsVolumes(), true);
			hql.append(" and ").append(parser.hql());

		} else if (consultaSaldoVolumeFilter.getVolume() != null && consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
			hql.append("and volu = :volume ");
			parameters.put("volume", consultaSaldoVolumeFilter.getVolume());
		} else if (consultaSaldoVolumeFilter.getIdVolume() != null) {
			hql.append("and volu.idVolume = :volume ");
			parameters.put("volume", consultaSaldoVolumeFilter.getIdVolume());
		}

		if (consultaSaldoVolumeFilter.getPosicaoDeposito() != null) {
			hql.append(" and pode.id = :idPosicaoDeposito ");
			parameters.put("idPosicaoDeposito", consultaSaldoVolumeFilter.getPosicaoDeposito().getIdPosicaoDeposito());
		}
		// The "<set>" marker is left in the HQL for sessionQueryHelperService, which receives the
		// filter's getSetIdsVolumes() alongside the query below.
		if (!consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
			hql.append(" and volu.id in (<set>) ");
		}

		// A list of batch ids is copied into a new list and added through HQLUtil.hugeInHQL on
		// voba.idBatch.
		if (!consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
			HQLUtil.hugeInHQL(new ArrayList<>(consultaSaldoVolumeFilter.getIdsBatch()), "voba.idBatch", hql, parameters);
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(Batch.class, "voba"));

		hql.append(",");
		hql.append(createGroupByForBean(Produto.class, "prod"));

		// "!= 0" keeps negative balances too, unlike the "> 0" used by the location queries; a
		// volume at -2 appears in the list.
		hql.append("having	(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			              END) ");
		hql.append("		            ELSE 0 ");
		hql.append("		       END) != 0 )");

		final List<SaldoVolumeBatchDTO> result = sessionQueryHelperService.find(SaldoVolumeBatchDTO.class, hql.toString(), parameters, consultaSaldoVolumeFilter.getSetIdsVolumes());
		// Unit associations of each product are loaded so callers can read them from the DTO.
		for (final SaldoVolumeBatchDTO saldoVolumeBatchDTO : result) {
			initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedida());
			initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial());
		}

		return result;
	}
	
	/**
	 * Sums, per product, the entry movements generated for the box assembly's volume grouper; the
	 * number of rows per product becomes qtPacotes.
	 */
	@Override
	public List<SaldoVolumeBatchDTO> getSaldoEntradaMontagemCaixa(MontagemCaixa montagemCaixa){
		
		// The grouper and its company must be set, since both are dereferenced for the parameters.
		AgrupadorVolume agrupadorVolume = montagemCaixa.getAgrupadorVolume();
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append(" select prod as produto ");
		// count(prod.cdProduto) counts the joined movement rows per product, one per generated
		// entry movement.
		hql.append("\t,count(prod.cdProduto) as qtPacotes ");
		hql.append("\t,sum(moes.qtMovimento) as qtPrincipal ");
		hql.append("\t,sum(moes.qtMovimentoGer) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MontagemCaixa moca ");
		hql.append(" inner join moca.agrupadorVolume agvo ");
		hql.append(" inner join agvo.movimentosEstoquesGerados mege ");
		hql.append(" inner join mege.movimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join moca.empresa as empr ");
		// Only rows with dmMovimento 'E' and dmAtualizaQtde 'S' are read, so the plain sums need
		// no sign handling.
		hql.append(" where moes.dmMovimento = 'E' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", agrupadorVolume.getEmpresa().getCdEmpresa());
		hql.append(" and agvo = :agrupadorVolume ");
		parameters.put("agrupadorVolume", agrupadorVolume);
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		hql.append(" group by ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		// A product whose entry quantities add up to zero is left out.
		hql.append(" having\t(sum(moes.qtMovimento) != 0) ");
		   
		return namedQuery(SaldoVolumeBatchDTO.class, hql.toString(), parameters);
	}
	
	
	/**
	 * Default form: volumes already placed in a box assembly are not excluded.
	 */
	@Override
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(
			ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter ) {
		return getSaldosVolumesAgrupados( consultaSaldoVolumeFilter, false );
	}
	
	
	/**
	 * Lists the net balance per volume and product up to the filter date, under many optional
	 * filters, ordered by volume year and number, with associations loaded.
	 */
	@Override
	public List<SaldoVolumeDTO> getSaldosVolumesAgrupados(ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter,
			Boolean semVinculoCaixa) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select volu as volume ");
		hql.append(" ,prod as produto ");
		hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtPrincipal ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.produto as prod ");
		// This inner join drops volume batches without a batchOrigem. batchOriginal is a left
		// join, used only in the production-order test.
		hql.append(" inner join voba.batchOrigem as baor ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" left join voba.batchOriginal baal ");
		// The product extension is fetched and grouped on, so each product arrives with it.
		hql.append(" left join fetch prod.produtoExtension prex ");
		
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa().getCdEmpresa());
		
		// The date is always applied here, unlike in getSaldosVolumes, so the filter must carry
		// dtSaldo.
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
		
				
		if(consultaSaldoVolumeFilter.getProduto() != null){
			
			hql.append(" and prod = :produto ");
			parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
		}
		
		if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
			hql.append(" and loes = :localizacaoEstoqueOrigem ");
			parameters.put("localizacaoEstoqueOrigem", consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
		}
		
		// The single volume applies only when the volumes collection is null or empty, so a
		// volumes list overrides it.
		if(consultaSaldoVolumeFilter.getVolume() != null && !validateCollection(consultaSaldoVolumeFilter.getVolumes())){
			hql.append("and volu = :volume ");
			parameters.put("volume", consultaSaldoVolumeFilter.getVolume());
		}
		
		// idVolume is added independently of the volume checks above and narrows further when
		// combined with them.
		if(consultaSaldoVolumeFilter.getIdVolume() != null){
			hql.append("and volu.idVolume = :idVolume ");
			parameters.put("idVolume", consultaSaldoVolumeFilter.getIdVolume());
		}
		
		// A production order matches when either the origin batch or the original batch belongs to
		// it.
		if(consultaSaldoVolumeFilter.getOrdemProducao() != null){
			hql.append("and (baor.ordemProducao = :ordemProducao or baal.ordemProducao = :ordemProducao) ");
			parameters.put("ordemProducao", consultaSaldoVolumeFilter.getOrdemProducao());
		}
		
		// idsVolumes is bound as one collection parameter here, whereas getSaldosVolumes writes it
		// inline through HQLRangeParser.
		if(validateCollection(consultaSaldoVolumeFilter.getIdsVolumes())){
			hql.append("and volu.idVolume in ( :idsVolumes ) ");
			parameters.put("idsVolumes", consultaSaldoVolumeFilter.getIdsVolumes());
		}

		if(validateCollection(consultaSaldoVolumeFilter.getVolumes())){
			// The volumes collection goes into an in-clause on volu through hugeInHQL, with
			// parameters prefixed "v".
			HQLUtil.hugeInHQL(new ArrayList<>(consultaSaldoVolumeFilter.getVolumes()), "volu", hql, parameters, "v");
		}
		// The "<set>" marker in this exclusion is left for sessionQueryHelperService, which
		// receives extractIdsFromVolumes() from the filter in the find call below.
		if(validateCollection(consultaSaldoVolumeFilter.getVolumesSemExibicao())){
			hql.append(" and volu.idVolume not in (<set>) ");
		}
		
		// Keeps only volume batches linked to the given route item of an order.
		if(consultaSaldoVolumeFilter.getRoteiroItemPedido() != null){
			hql.append(" and exists(from PedidoVolume as pevo  ");
			hql.append("\twhere pevo.roteiroItemPedido = :roteiroItemPedido ");
			hql.append("\tand pevo.volumeBatch = voba ) ");
			parameters.put("roteiroItemPedido", consultaSaldoVolumeFilter.getRoteiroItemPedido());
		}
		
		// With NAO, volume batches linked to any order item are dropped; null or any other value
		// keeps them.
		if(SimNao.NAO.equals(consultaSaldoVolumeFilter.getExibirVolumesComVinculoPedido())){
			hql.append(" and not exists(from PedidoVolume as pevo  ");
			hql.append("\twhere pevo.volumeBatch = voba ) ");
		}
		
		// Keeps volumes that belong to a box assembly whose dmDestinoCaixa matches.
		if (consultaSaldoVolumeFilter.getDmDestinoCaixa() != null) {
			hql.append(" and exists (from MontagemCaixa as moca  ");
			hql.append("             inner join moca.agrupadorVolume as agvo ");
			hql.append("             inner join agvo.volume as avol ");
			hql.append("             where avol = volu ");
			hql.append("             and moca.dmDestinoCaixa = :dmDestinoCaixa ) ");
			parameters.put("dmDestinoCaixa", consultaSaldoVolumeFilter.getDmDestinoCaixa());
		}
		
		// Keeps volumes listed as items of the given separation list.
		if(consultaSaldoVolumeFilter.getListaSeparacao() != null){
			hql.append(" and exists (from ListaSeparacao as lise  ");
			hql.append("             inner join lise.listasSeparacoesItens as liit ");
			hql.append("             inner join liit.volume as lvol ");
			hql.append("             where lvol = volu ");
			hql.append("             and lise.idListaSeparacao = :idListaSeparacao ) ");
			parameters.put("idListaSeparacao", consultaSaldoVolumeFilter.getListaSeparacao().getIdListaSeparacao() );
		}
		
		// semVinculoCaixa is a Boolean unboxed here, so a null value throws NullPointerException.
		// True drops volumes found in any box assembly whose dmSituacao differs from 'C'.
		if(semVinculoCaixa){
			hql.append(" and not exists(from ItemMontagemCaixa as itmc ");
			hql.append(" inner join itmc.volume as vol ");
			hql.append(" inner join itmc.montagemCaixa mc1 ");
			hql.append(" where 1 = 1 ");
			hql.append(" and mc1.dmSituacao <> 'C' "); // TODO usa enum
			hql.append(" and vol = volu ) ");
		}
		
		// Volume, product and extension are selected as entities, so all their columns are
		// grouped.
		hql.append(" group by ");
		hql.append(createGroupByForBean(Volume.class, "volu"));
		hql.append("," + createGroupByForBean(Produto.class, "prod"));
		hql.append("," + createGroupByForBean(ProdutoExtension.class, "prex"));
		hql.append("having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 )");
		// Rows are ordered by volume year, then by number within the year.
		hql.append(" order by volu.nrAno, volu.nrVolume ");
		        
		List<SaldoVolumeDTO> result = sessionQueryHelperService
				.find(SaldoVolumeDTO.class, hql.toString(), parameters, consultaSaldoVolumeFilter.extractIdsFromVolumes());
		
		// Each row's volume number line, packaging, company, position and product units are
		// loaded.
		for (SaldoVolumeDTO saldoVolumeDTO : result) {
			Hibernate.initialize(saldoVolumeDTO.getVolume().getLinhaNumeracaoVolume());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getEmbalagem());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getEmpresa());
			Hibernate.initialize(saldoVolumeDTO.getVolume().getPosicaoDeposito());
			
			Hibernate.initialize(saldoVolumeDTO.getProduto());
			Hibernate.initialize(saldoVolumeDTO.getProduto().getUnidadeMedida());
			Hibernate.initialize(saldoVolumeDTO.getProduto().getUnidadeMedidaGerencial());
		}
		return result;
	}
	
	
	/**
	 * Appends order details to each balance row whose volume is linked to order items, grouping
	 * details per volume and client. It returns the same list with detalhesPedido filled in.
	 */
	public List<SaldoVolumeDTO> vinculoPedidoVolume(List<SaldoVolumeDTO> result) {
		
		/*
		 * consulta os n:n de volumes vinculados a itens de pedido
		 */
		Set<Integer> idsVolumes = new HashSet<Integer>();
		// Collects the rows' volume ids; duplicates collapse in the set.
		for(SaldoVolumeDTO dto : result)
			idsVolumes.add(dto.getVolume().getIdVolume());
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.nrPedido as nrPedido ");
		hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", volu.idVolume as idVolume ");
		hql.append(", pedi.idPedido as idPedido ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");	
		// The ids are bound as one collection.
		hql.append("where volu.idVolume in ( :idVolume ) ");
		params.put("idVolume", idsVolumes);
		
		List<CarregamentoPedidoVolumeDTO> listDto = namedQuery(CarregamentoPedidoVolumeDTO.class, hql.toString(), params);
		
		PedidoVolumeCarregamentoDTO bean = null;
		HashMap<String, PedidoVolumeCarregamentoDTO> hash = new HashMap<String, PedidoVolumeCarregamentoDTO>();
		// Rows are merged by volume id plus client name; details of further orders for the same
		// pair are appended after " | ".
		for(CarregamentoPedidoVolumeDTO dto : listDto){
			// Key example: volume 12 and client "Alfa" give "12Alfa"; a second order for the same
			// pair extends that bean.
			String key = dto.getIdVolume().toString() + dto.getNmCliente();
			if((bean = hash.get(key)) == null){
				bean = new PedidoVolumeCarregamentoDTO();
				bean.setIdVolume(dto.getIdVolume());
				bean.setNmCliente(dto.getNmCliente());
				bean.setDetalhePedido(getDetalhesPedido(dto));
			}else{
				bean.setDetalhePedido(bean.getDetalhePedido().concat(" | " + getDetalhesPedido(dto)));
			}
			// Putting after each row stores a new bean, and re-stores an existing one without
			// changing anything.
			hash.put(key, bean);
		}
		List<PedidoVolumeCarregamentoDTO> listPedido = new ArrayList<PedidoVolumeCarregamentoDTO>(hash.values());
		// For each merged bean, every row with the same volume gets "details : client"; a second
		// client for that volume is appended after " -/- ". Example: volume 12 linked to clients A
		// and B ends as "d1 : A -/- d2 : B", in HashMap iteration order.
		for(PedidoVolumeCarregamentoDTO dto : listPedido){
			for(SaldoVolumeDTO saldo : result){
				if(saldo.getVolume().getIdVolume().equals(dto.getIdVolume())){
					saldo.setDetalhesPedido(saldo.getDetalhesPedido() == null
							? dto.getDetalhePedido() + " : " + dto.getNmCliente()
							: saldo.getDetalhesPedido().concat(" -/- " + dto.getDetalhePedido() + " : " + dto.getNmCliente()));
				}
			}
		}
		return result;
	}
	
	/**
	 * Formats one order as "number, order type, delivery date", using Joda's short date style for
	 * the default locale.
	 */
	private String getDetalhesPedido(CarregamentoPedidoVolumeDTO dto){
		return  dto.getNrPedido().toString() + ", " + dto.getNmTipoPedido() + ", " + DateTimeFormat.shortDate().print(dto.getDtEntrega());
	}
	
	/**
	 * Returns the net quantity of all batches of one production order at one location, with no
	 * date limit. Rows whose dmAtualizaQtde is not 'S' count as 0 through the CASE, and the result
	 * may be null.
	 */
	@Override
	public SaldoProdutoDTO buscaSaldoOpLocalizacao(OrdemProducao ordemProducao,
			LocalizacaoEstoque localizacaoEstoque) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento "); //+
		hql.append("\tWHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento "); //-
		hql.append("\tELSE 0 END) as qtEstoque  ");
		hql.append("\t,sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
		hql.append("\tELSE 0 END) as qtEstoqueGer ");
		hql.append(" from MovimentoEstoque moes ");	
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dmSituacao = 'N' ");
				
		hql.append(" and orpr = :ordemProducao ");
		parameters.put("ordemProducao", ordemProducao);

		hql.append(" and loes = :localizacaoEstoque ");
		parameters.put("localizacaoEstoque", localizacaoEstoque);
		
		return (SaldoProdutoDTO) uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString() ,parameters );
	}
	
	/**
	 * Finds the referenced-movement link in which the movement is either the entry side or the
	 * exit side, fetching both movements and their companies. The movement is bound twice, once
	 * per positional parameter.
	 */
	public MovimentoEstoqueReferenciado getMovimentoReferenciado(
			MovimentoEstoque movimentoEstoque) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select moer ");
		hql.append("from MovimentoEstoqueReferenciado moer ");
		hql.append("inner join fetch moer.movimentoEstoqueEntrada moee ");
		hql.append("inner join fetch moee.empresa empe ");
		hql.append("inner join fetch moer.movimentoEstoqueSaida moes ");
		hql.append("inner join fetch moes.empresa emps ");
		hql.append("where moee = ? or moes = ? ");
		
		return (MovimentoEstoqueReferenciado) uniqueResult(hql.toString(), movimentoEstoque,
				movimentoEstoque);
	}
	
	/**
	 * Returns one row per day in the inclusive date range with that day's net movement of the
	 * product at the location, not a running balance, ordered by date. Example: E 10 and S 3 on
	 * one day and S 2 on the next give 7, then -2.
	 */
	@Override
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(
			Produto produto, Batch batch,
			LocalizacaoEstoque localizacaoEstoque, LocalDate dataInicio,
			LocalDate dataFim) {
		
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		movimentosSumExpression(hql);
		hql.append("\t,loes as localizacaoEstoque ");
		hql.append("\t,moes.dtMovimento as data ");
		hql.append("\t,prod as produto ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());

		// Without a batch, the rows cover every batch of the product at the location.
		if (batch != null){
			hql.append("\tand moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}
		
		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(" , moes.dtMovimento, ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		
		// Date order lets callers walk the days in sequence.
		hql.append(" order by moes.dtMovimento");
		
		return namedQuery(MovimentoQuantidadeDiaria.class, hql.toString(),
				parameters );
	}
	
	/**
	 * Daily net quantities within the inclusive range, ordered by date, for the same product,
	 * location, operation status, chemical batch and batch as the given movement.
	 */
	@Override
	public List<MovimentoQuantidadeDiaria> getMovimentacaoQuantidadeDiaria(MovimentoEstoque movimentoEstoque, LocalDate dataInicio, LocalDate dataFim) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		movimentosSumExpression(hql);
		hql.append("	,loes as localizacaoEstoque ");
		hql.append("	,moes.dtMovimento as data ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		Produto produto = movimentoEstoque.getProduto();
		hql.append("	and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", movimentoEstoque.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		
		// Only movements whose operation shares the given movement's dmStatusMovimentoEstoque
		// count.
		hql.append("	and opes.dmStatusMovimentoEstoque = :statusMovimento ");
		parameters.put("statusMovimento", movimentoEstoque.getOperacaoEstoque().getDmStatusMovimentoEstoque());

		ChemicalBatch chemicalBatch = movimentoEstoque.getChemicalBatch();

		// The chemical batch and batch filters apply only when the movement has them; otherwise
		// all of the product's batches at the location count.
		if (chemicalBatch != null) {
			hql.append(" and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		Batch batch = movimentoEstoque.getBatch();

		if (batch != null) {
			hql.append("	and moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		hql.append(" group by ");
		hql.append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(" , moes.dtMovimento ");
		hql.append(" order by moes.dtMovimento");

		return namedQuery(MovimentoQuantidadeDiaria.class, hql.toString(), parameters);

	}
	
	/**
	 * Delegates without ownership or location, so the value covers every location of the company.
	 */
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(Empresa empresa, Produto produto, Batch batch, IndiceEconomico indiceEconomico, LocalDate dataInicio, LocalDate dataFim) {
		return this.getMovimentacaoValorDiario(empresa, produto, batch, indiceEconomico, dataInicio, dataFim, null, null);
	}
	
	/**
	 * Returns one row per day, index and product with the net value moved that day, ordered by
	 * date. The value is signed by dmMovimento and is zero for rows whose dmAtualizaValor is not
	 * 'S'.
	 */
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(Empresa empresa, Produto produto, Batch batch, IndiceEconomico indiceEconomico, LocalDate dataInicio,
			LocalDate dataFim, ProprioTerceiro proprioTerceiro, LocalizacaoEstoque localizacaoEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as valorMovimentado ");

		hql.append("	,inec as indiceEconomico ");
		hql.append("	,prod as produto ");
		hql.append("	,moes.dtMovimento as data ");

		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		// The batch is a left join, so product-level lookups also read movements without a batch;
		// the currency joins below keep only movements valued in some index.
		hql.append("	left join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");

		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append("	and moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");

		// A batch replaces the product filter: the batch alone selects the movements, and produto
		// is not used in this clause.
		if (batch != null) {
			hql.append("	and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		} else {
			hql.append("	and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", produto.getCdProduto());
		}
		
		if (proprioTerceiro != null) {
			hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}
		
		// produto is still dereferenced here whenever a location is passed, so it must be non-null
		// and have a group even when a batch is given.
		if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		// The index is mandatory; it is dereferenced without a check.
		hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		hql.append(" group by ");
		hql.append(this.createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" , moes.dtMovimento, ");
		hql.append(this.createGroupByForBean(Produto.class, "prod"));
		hql.append(" order by moes.dtMovimento");

		return this.namedQuery(MovimentoValorDiario.class, hql.toString(), parameters);

	}

	/**
	 * Daily net value, for one index, of movements like the given one. They share its company,
	 * operation status, product, batch and ownership, plus its location or chemical batch when the
	 * product group calls for them.
	 */
	@Override
	public List<MovimentoValorDiario> getMovimentacaoValorDiario(MovimentoEstoque movimentoEstoque, IndiceEconomico indiceEconomico, LocalDate dataInicio, LocalDate dataFim) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		// Any dmMovimento other than 'E' subtracts. The where clause admits only dmAtualizaValor
		// 'S', so the CASE needs no extra test.
		hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
		hql.append("			   	ELSE -moem.vlMovimento END) as valorMovimentado ");

		hql.append(", inec as indiceEconomico ");
		hql.append(", moes.dtMovimento as data ");

		hql.append("from MovimentoEstoque as moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append(" inner join moem.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		hql.append(" and moes.dmAtualizaValor = 'S' ");

		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		// The company comes from the movement's location, not from the movement.
		Empresa empresa = localizacaoEstoque.getEmpresa();
		hql.append(" and loes.empresa.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append(" and opes.dmStatusMovimentoEstoque = :statusMovimento ");
		parameters.put("statusMovimento", movimentoEstoque.getOperacaoEstoque().getDmStatusMovimentoEstoque());

		hql.append(" and moes.dtMovimento between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", dataInicio);
		parameters.put("dataFinal", dataFim);

		Produto produto = movimentoEstoque.getProduto();
		hql.append(" and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		Batch batch = movimentoEstoque.getBatch();
		if (batch != null) {
			hql.append(" and moes.batch.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		// Ownership is taken from the location and applied when set.
		ProprioTerceiro proprioTerceiro = localizacaoEstoque.getProprioTerceiro();
		if (proprioTerceiro != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}

		GrupoProduto grupoProduto = produto.getGrupoProduto();
		// This variant asks the GrupoProduto entity directly, while the other value queries ask
		// grupoProdutoBO by group code.
		if (grupoProduto.utilizaCustoPorLocalizacao()) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}
		
		ChemicalBatch chemicalBatch = movimentoEstoque.getChemicalBatch();
		// The chemical batch narrows the result only for groups that cost per batch, and only when
		// the movement has one.
		if (this.grupoProdutoBO.custoMedioPorBatch(grupoProduto.getCdGrupoProduto()) && chemicalBatch != null) {
			hql.append(" and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());

		hql.append(" group by ");
		hql.append(createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" , moes.dtMovimento ");
		hql.append(" order by moes.dtMovimento");

		return namedQuery(MovimentoValorDiario.class, hql.toString(), parameters);

	}

	/**
	 * Returns quantity and value totals up to the date for the filter's product; its batch,
	 * production order, volume or lot; and its location or companies. The result may be null.
	 */
	@Override
	public SaldoProdutoDTO buscaSaldoQuantidade(ConsultaEstoqueFilter filter, LocalDate date) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();

		// The quantity CASE needs no ELSE and no dmAtualizaQtde test, as the where clause admits
		// only dmAtualizaQtde 'S'.
		hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("	END) as qtEstoque ");
		hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("	END) as qtEstoqueGer ");
		hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as vlEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	left join moes.batch as batc ");
		hql.append("	left join batc.volume as volu ");
		hql.append("	left join batc.loteExpediente as loex ");
		hql.append("	left join batc.ordemProducao as orpr ");
		// The inner joins after this left join keep only movements with a currency row. Without an
		// index filter, a movement valued in two indexes is summed once per currency row.
		hql.append("	left  join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append("	and moes.dmAtualizaQtde = 'S' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");
		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", date);

		if (filter.getIndiceEconomico() != null) {
			hql.append("	and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		if (filter.getProduto() != null) {
			hql.append("	and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}

		// Only one of batch, production order, volume and lot applies, in that order of
		// precedence. Example: with both a batch and a volume set, only the batch filter is added.
		if (filter.getBatch() != null) {
			hql.append("	and batc.idBatch = :idBatch ");
			parameters.put("idBatch", filter.getBatch().getIdBatch());
		} else if (filter.getOrdemProducao() != null) {
			// Without origin batches, the order's own id is used; with them, the filter's list of
			// origin batch ids is bound as one collection.
			if (!filter.getWithBatchOrigem()) {
				hql.append("	and orpr.idOrdemProducao = :idOrdemProducao ");
				parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
			} else {
				hql.append("	and batc.idBatch in (:listIdsBatchOrigem) ");
				parameters.put("listIdsBatchOrigem", filter.getListBatchOrigem());
			}
		} else if (filter.getVolume() != null) {
			hql.append("	and volu.idVolume = :idVolume ");
			parameters.put("idVolume", filter.getVolume().getIdVolume());
		} else if (filter.getLoteExpediente() != null) {
			hql.append("	and loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}

		// A location overrides the company, location kind and ownership filters, which apply only
		// when no location is given.
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		} else {

			// A list of companies takes precedence over the single company.
			if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
				HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, parameters, "empresas");
			} else if (filter.possuiEmpresa()) {
				hql.append("    and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
			}

			if (filter.getTipoLocalizacao() != null) {
				hql.append("	and loes.internoExterno = :internoExterno ");
				parameters.put("internoExterno", filter.getTipoLocalizacao());
			}

			if (filter.getTipoEstoque() != null) {
				hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
				parameters.put("proprioTerceiro", filter.getTipoEstoque());
			}

		}

		return (SaldoProdutoDTO) uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

	}

	/**
	 * True only for a non-null collection with at least one element.
	 */
	private boolean validateCollection(Collection<?> collection) {
		return (collection != null && collection.size() > 0);
	}

	/**
	 * Returns one batch's quantity and value per economic index up to the date in one company,
	 * wrapped with the batch's product.
	 */
	@Override
	public SaldoProdutoPorIndiceEconomicoDTO getSaldoValorBatchPorIndice(Empresa empresa, Batch batch, LocalDate data, ProprioTerceiro proprioTerceiro, LocalizacaoEstoque localizacaoEstoque) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		movimentosSumExpression(hql);
		hql.append("	,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("			END) as vlEstoque ");
		hql.append("	,inec as indiceEconomico ");

		hql.append("from MovimentoEstoque as moes ");
		hql.append("	inner join moes.produto as prod ");
		hql.append("	inner join moes.batch as batc ");
		hql.append("	inner join moes.localizacaoEstoque as loes ");
		hql.append("	inner join loes.empresa as empr ");
		hql.append("	inner join moes.operacaoEstoque as opes ");
		hql.append("	left join moes.movimentosEstoquesMoedas as moem ");
		hql.append("	inner join moem.parametroIndexador as pain ");
		hql.append("	inner join pain.indiceEconomico as inec ");

		// Parameters are keyed by name, so binding them out of clause order is fine.
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		hql.append("	and batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("	and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", data);
		hql.append("	and moes.dmSituacao = 'N' ");
		hql.append("	and prod.dmControlaEstoque = 'S' ");
		
		if(proprioTerceiro != null) {
			hql.append("	and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro", proprioTerceiro);
		}
		
		// The location check uses the group of the batch's product, which must therefore be set
		// when a location is passed.
		if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(batch.getProduto().getGrupoProduto().getCdGrupoProduto())) {
			hql.append("	and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		// The index entity itself is selected, so the rows already carry it and no per-row lookup
		// is needed.
		hql.append(" group by ");
		hql.append(this.createGroupByForBean(IndiceEconomico.class, "inec"));

		List<SaldoProdutoDTO> saldosProdutosDTO = this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

		SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO = new SaldoProdutoPorIndiceEconomicoDTO(batch.getProduto(), empresa, data, saldosProdutosDTO);

		return saldoProdutoPorIndiceEconomicoDTO;
	}

    /**
     * Lists, per location and volume, the volumes from the given ids that have a non-zero net
     * quantity there, with number, year and packaging name. No date or situation filter applies.
     */
    @Override
    public List<ConferenciaVolumeDTO> getConferenciaVolumeRomaneioDTO(final Set<Integer> idsVolumes) {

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
        // A volume whose entries and exits cancel out at a location is left out for that location.
        hql.append(" having(sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ) ");
        return namedQuery(ConferenciaVolumeDTO.class, hql.toString(), parameters);
    }

    /**
     * Pega os produtos e seus saldos a partir de uma data e do local
     */
    @Override
    public List<SaldoProdutoBatchLocalDTO> consultaProdutosComSaldoPelaLocalizacaoOrigem(
            final RequisicaoEstoqueProdutoLocalizacaoFilter filter) {

        // Sums quantity per product, location, batch and chemical batch up to the requisition
        // date, within the filter's analytic locations of one company, and keeps non-zero groups.
        // It then loads the product, location and batch graph of each row.
        StringBuffer hql = new StringBuffer();
        final Map<String, Object> parameters = new HashMap<>();

        this.movimentosSumExpression(hql);

        hql.append(", prod as produto ");
        hql.append(", loes as localizacaoEstoque ");
        hql.append(", batc as batch ");
        hql.append(", chba as chemicalBatch ");
        hql.append("from MovimentoEstoque as moes ");
        // Batch and chemical batch are left joins, so movements without them still group, with
        // null in that column.
        hql.append("	left join moes.batch as batc ");
        hql.append("	inner join moes.produto as prod ");
        hql.append("	inner join moes.localizacaoEstoque as loes ");
        hql.append("	inner join loes.empresa as empr ");
        hql.append("	inner join moes.operacaoEstoque as opes ");
        hql.append("    left join moes.chemicalBatch chba ");
        hql.append(" where moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo", filter.getDtRequisicao());

        if (null != filter.getProduto()) {
            hql.append("    and prod.cdProduto = :cdProduto ");
            parameters.put("cdProduto", filter.getProduto().getCdProduto());
        }

        // Chemical batch ids are written inline through HQLRangeParser rather than bound as a
        // parameter.
        if (CollectionsUtil.isNotEmpty(filter.getChemicalBatches())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("chba.idChemicalBatch", filter.getIdsChemicalBatch(), true);
            hql.append(" and ").append(parser.hql());
        }

        // Keeps only chemical batches with a stored position whose code matches the range text
        // from getCdsPosicaoDeposito. Movements without a chemical batch cannot satisfy this
        // exists test.
        if (StringUtils.isNotEmpty(filter.getCdsPosicaoDeposito())) {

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

        // The analytic location ids are bound as one collection parameter.
        hql.append("    and loes.idLocalizacaoEstoque in ( :idLocalizacoes ) ");
        parameters.put("idLocalizacoes", filter.getIdsLocalizacoesAnaliticas());

        hql.append("	and moes.dmSituacao = 'N' ");
        hql.append("	and prod.dmControlaEstoque = 'S' ");

        hql.append(" group by ");
        hql.append(this.createGroupByForBean(Produto.class, "prod")).append(" , ");
        hql.append(this.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(" , ");
        hql.append(this.createGroupByForBean(Batch.class, "batc")).append(", ");
        hql.append(this.createGroupByForBean(ChemicalBatch.class, "chba"));
        // Non-zero test: negative balances are returned as well.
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
                // vlEstoque, which this query does not select, is still passed through
                // DecimalUtil.somar with 0D and 2.
                saldoProdutoDTO.setVlEstoque(DecimalUtil.somar(saldoProdutoDTO.getVlEstoque(), 0D, 2));
                ProdutoInitializer.initialize(saldoProdutoDTO.getProduto());
                initialize(saldoProdutoDTO.getLocalizacaoEstoque());
                if (saldoProdutoDTO.getBatch() != null) {

                    // The factory's initializer for the batch's type runs first; then
                    // initializeBatch walks the origin and traceability links.
                    BatchInitializerFactory.getInitializer(saldoProdutoDTO.getBatch()).initialize(
                            saldoProdutoDTO.getBatch());
                    this.initializeBatch(saldoProdutoDTO.getBatch());
                }
            }
        }

        return result;
    }

    /**
     * Loads data by batch type. A volume batch recurses into its origin batch, a lot batch loads
     * its lot's suppliers and expedient company, and a production-order batch loads the same for
     * each traceability entry.
     */
    private void initializeBatch(Batch batch) {
        if (batch instanceof VolumeBatch) {
            final VolumeBatch volumeBatch = (VolumeBatch) batch;
            if (volumeBatch.getBatchOrigem() != null) {
                // Recursion follows batchOrigem and stops at a batch with no origin or one that is
                // not a volume batch.
                this.initializeBatch(volumeBatch.getBatchOrigem());
            }
        } else if (batch instanceof LoteExpedienteBatch) {
            this.initializeLoteExpedienteFromBatch((LoteExpedienteBatch) batch);
        } else if ((batch instanceof OrdemProducaoBatch) && (batch.getRastreabilidade() != null)) {
            for (BatchRastreabilidade opRastreabilidade : batch.getRastreabilidade()) {
                // For each traceability entry, the lot supplier, the expedient supplier and the
                // expedient company are loaded.
                initialize(opRastreabilidade.getLoteExpediente().getPessoaFornecedor());
                initialize(opRastreabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());
                initialize(opRastreabilidade.getLoteExpediente().getExpediente().getEmpresa());
            }
        }
    }

    /**
     * A null lot skips all loading.
     */
    private void initializeLoteExpedienteFromBatch(final LoteExpedienteBatch loteExpedienteBatch) {
        if (loteExpedienteBatch.getLoteExpediente() != null) {
            initialize(loteExpedienteBatch.getLoteExpediente().getPessoaFornecedor());
            initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getPessoaFornecedor());
            initialize(loteExpedienteBatch.getLoteExpediente().getExpediente().getEmpresa());
        }
    }

    /**
     * Finds the volume's current location from today's detailed balance. It returns that location
     * only when it is the operation's origin location or sits directly below it; any other case,
     * including a null operation, returns null.
     */
    @Override
    public LocalizacaoEstoque getLocalizacaoEstoque(Volume volume, final OperacaoEstoque operacaoEstoque) {
        ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
        filter.setVolume(volume);
        filter.setEmpresa(volume.getEmpresa());
        // Today's date in the default time zone is the cutoff.
        filter.setDtSaldo(new LocalDate());

        final List<SaldoProdutoDetalheDTO> list = this.getSaldoProdutoDetalheLocal(filter);

        if (CollectionsUtil.isNotEmpty(list)) {
            // Only the first row is used. The list comes from a HashSet, so when the volume sits
            // in several locations, which one comes first is not fixed.
            final SaldoProdutoDetalheDTO saldo = list.get(0);
            final LocalizacaoEstoque estoque = localizacaoEstoqueBO.get(saldo.getIdLocalizacaoEstoque());

            if (estoque != null) {
                if (operacaoEstoque != null) {
                    // Example: the volume sits in location B, whose localizacaoOrigem is A, and
                    // the operation's origin is A; the second test matches and B is returned.
                    if (estoque.equals(operacaoEstoque.getLocalizacaoOrigem())
                            || (estoque.getLocalizacaoOrigem() != null
                                    && estoque.getLocalizacaoOrigem().equals(operacaoEstoque.getLocalizacaoOrigem()))) {
                        return estoque;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Builds label rows per volume from the report's "idsVolumes" parameter: a number text, the
     * production order of the origin batch, the company code and the net piece count.
     */
    @Override
    public List<ImpressaoEtiquetaClassificacaoAgrolatinaView> getSaldosVolumesAgrolatina(final ReportContext context) {

        final Map<String, Object> parameters = new HashMap<>();

        final StringBuffer hql = new StringBuffer();

        hql.append(
                "select  CONCAT(volu.nrVolume,'-',volu.nrAno,'-', ");
        // A missing packaging becomes an empty string so CONCAT does not yield null; the text then
        // ends in a hyphen.
        hql.append(" CASE WHEN emba.nmEmbalagem is null THEN '' ELSE emba.nmEmbalagem END) as nrVolume,  ");
        hql.append("	volu.idVolume as idVolume,  ");
        hql.append(
                "	CONCAT(orpr.nrOrdemProducao,'-',emOrpe.cdLetraEmpresa,'-',lean.txLetraAno,'-',tipoOp.cdTipoOrdemProducao ) as nrOrdemProducao,  ");
        hql.append("    empr.cdEmpresa as cdEmpresa, ");
        hql.append("	sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("	    THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("	    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("	    END) ");
        hql.append("	    ELSE 0 ");
        hql.append("	    END) as qtPecas ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("left join moes.batch as batch ");
        hql.append("left join batch.volume as volu ");
        // This inner join after the left joins admits only movements whose batch has a volume with
        // a company.
        hql.append("inner join volu.empresa as empr ");
        hql.append("left join volu.embalagem as emba ");
        hql.append("left join batch.batchOrigem as baOri ");
        hql.append("left join baOri.ordemProducao as orpr ");
        hql.append("left join orpr.empresa as emOrpe ");
        hql.append("left join orpr.letraAno as lean ");
        hql.append("left join orpr.cliente as clie ");
        hql.append("left join orpr.tipoOrdemProducao as tipoOp ");
        hql.append("where volu.idVolume in(:idVolumes) ");
        // The report parameter is cast to a Set and bound as one collection.
        parameters.put("idVolumes", (Set<?>) context.getParameterValue("idsVolumes"));
        hql.append(
                "group by volu.nrVolume, volu.idVolume, orpr.nrOrdemProducao, volu.nrAno, emba.nmEmbalagem, empr.cdEmpresa, emOrpe.cdLetraEmpresa, lean.txLetraAno, tipoOp.cdTipoOrdemProducao ");

        return namedQuery(ImpressaoEtiquetaClassificacaoAgrolatinaView.class, hql.toString(), parameters);
    }

    /**
     * Returns the net quantity and value per product inside one volume up to today, within the
     * volume's company.
     */
    @Override
    public List<SaldoProdutoDTO> buscaSaldaProdutoFromVolume(Volume volume) {

        StringBuffer hql = new StringBuffer();

        final Map<String, Object> parameters = new HashMap<>();

        hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("	END) as qtEstoque ");

        hql.append("	,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("	END) as qtEstoqueGer ");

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
        parameters.put("dtSaldo", new LocalDate());

        // Although the volume is a left join, this condition admits only movements whose batch
        // belongs to the volume.
        hql.append("	and volu.idVolume = :idVolume ");
        parameters.put("idVolume", volume.getIdVolume());

        hql.append("    and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", volume.getEmpresa().getCdEmpresa());

        hql.append("    group by " + createGroupByForBean(Produto.class, "prod"));

        return namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

    }

    /**
     * Maps each indexer parameter id to the product's net quantity and net replacement value, over
     * all dates and optionally one location. Example: E 10 at vlReposicao 2.5 and S 4 at 3.0, both
     * with dmAtualizaQtde 'S', give quantity 6 and value 25 - 12 = 13.
     */
    @Override
    public Map<Integer, SaldoProdutoValorReposicaoLocalDTO> getSaldoProdutoValorReposicaoLocalPorParametroIndexador(
            Produto produto, LocalizacaoEstoque localizacaoEstoque) {
        if (produto == null) {
            // A null product stops the call with a BusinessRuleException carrying the
            // required-field message for "PRODUTO".
            throw new BusinessRuleException(
                    ValidationHelper.requiredMessage(DefaultMessages.get("PRODUTO")));
        }

        // Positional parameters: values are added in the order the "?" marks appear.
        final List<Object> param = new ArrayList<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select   pain.idParametroIndexador as idParametroIndexador ");

        hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("			END) ");
        hql.append("		ELSE 0 ");
        hql.append("		END) as saldoQuantidade ");

        // The value sum has no dmAtualizaQtde test, so rows that leave quantity unchanged still
        // move the replacement value.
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

        hql.append("and prod.cdProduto = ? ");
        param.add(produto.getCdProduto());

        if (localizacaoEstoque != null) {
            hql.append("and loes.idLocalizacaoEstoque = ? ");
            param.add(localizacaoEstoque.getIdLocalizacaoEstoque());
        }

        hql.append("group by pain.idParametroIndexador ");

        final List<SaldoProdutoValorReposicaoLocalDTO> queryResult = query(SaldoProdutoValorReposicaoLocalDTO.class,
                hql.toString(),
                param.toArray());

        final Map<Integer, SaldoProdutoValorReposicaoLocalDTO> saldoPorParametroIndexador = new HashMap<>();

        // The group by makes each id appear once, so no map entry is overwritten.
        for (SaldoProdutoValorReposicaoLocalDTO saldo : queryResult) {
            saldoPorParametroIndexador.put(saldo.getIdParametroIndexador(), saldo);
        }

        return saldoPorParametroIndexador;
    }

    /**
     * True only when the volume's net quantity over all its movements, with no date or situation
     * filter, is above zero. No movements gives a null sum and false.
     */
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

        // The sum is read as a Double.
        final Double qtSaldo = (Double) uniqueResult(hql.toString(), volume.getIdVolume());

        return qtSaldo != null && qtSaldo > 0;
    }

	/**
	 * Returns one batch's net quantity up to the date across all its locations, with the batch's
	 * company on the result.
	 */
	@Override
	public SaldoProdutoBatchLocalDTO getSaldoBatch(Batch batch, LocalDate dtSaldo) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		movimentosSumExpression(hql);
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("    inner join moes.batch   as batc");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append(" where 1 = 1 ");
		
		hql.append("\tand moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand batc.idBatch = :idBatch ");
		parameters.put("idBatch", batch.getIdBatch());
			
		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class, hql.toString(),parameters);
		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}
		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setDtSaldo(dtSaldo);
		saldoProdutoBatchLocalDTO.setEmpresa(batch.getEmpresa());
		return saldoProdutoBatchLocalDTO;
	}
	
	/**
	 * Net quantity of all batches of one production order across all locations and dates; the
	 * result may be null.
	 */
	@Override
	public SaldoProdutoDTO buscaSaldoOp(OrdemProducao ordemProducao) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum("
						+ "CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento ");
		hql.append("\tWHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento ");
		hql.append("\tELSE 0 END) as qtEstoque  ");
		hql.append("\t,sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
		hql.append("\tELSE 0 END) as qtEstoqueGer ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and orpr = :ordemProducao ");
		
		parameters.put("ordemProducao", ordemProducao);

		return uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(),parameters);
	}
	
	/**
	 * Returns the volume and the one location where it has a positive net quantity up to the date,
	 * with the volume's items, movements, romaneios and location loaded. Returns null when there
	 * is no such location.
	 */
	@Override
	public SaldoVolumeDTO buscalSaldoVolume(Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select volu as volume ");
		hql.append(", loes as localizacaoEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			// A synthetic location is replaced by the locations whose localizacaoOrigem is it, one
			// level down; any other location must match exactly.
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		hql.append(" group by ").append(createGroupByForBean(Volume.class, "volu"));
		hql.append(",").append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		
		// Any dmMovimento other than 'E' subtracts here; the where clause has already kept only
		// dmAtualizaQtde 'S'.
		hql.append("having(sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("       END)) > 0.0 ");
		
		SaldoVolumeDTO result = uniqueNamedQuery(SaldoVolumeDTO.class, hql.toString(), parameters);
		
		// Null means no location holds the volume with a positive balance.
		if (result != null) {
			Volume volume = result.getVolume();
		
			inicializarVolume(volume);
			
			initialize(result.getLocalizacaoEstoque());
			initialize(result.getLocalizacaoEstoque().getLocalizacaoOrigem());
		}
		
		return result;
	}
	
	
	/**
	 * Like buscalSaldoVolume but also returns the product and its quantities. Grouping is by
	 * product too, so a volume holding two products at that location forms two groups.
	 */
	@Override
	public SaldoVolumeDTO buscaQuantidadeSaldoProdutoVolume(Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select volu as volume ");
		hql.append(", loes as localizacaoEstoque ");
		hql.append(", prod as produto ");
		
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\t THEN (moes.qtMovimento) "); 
		hql.append("\t\t ELSE - (moes.qtMovimento)  "); 
		hql.append("         END ) as qtPrincipal "); 
				
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\t THEN (moes.qtMovimentoGer) ");
		hql.append("\t\t ELSE - (moes.qtMovimentoGer)  ");
		hql.append("         END ) as qtGerencial ");
		
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			// Same location rule as in buscalSaldoVolume: a synthetic origin stands for the
			// locations directly below it.
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		hql.append(" group by ").append(createGroupByForBean(Volume.class, "volu"));
		hql.append(",").append(createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(",").append(createGroupByForBean(Produto.class, "prod"));
		
		hql.append("having(sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("       END)) > 0.0 ");
		
		SaldoVolumeDTO result = uniqueNamedQuery(SaldoVolumeDTO.class, hql.toString(), parameters);
		
		if (result != null) {
			Volume volume = result.getVolume();
		
			inicializarVolume(volume);
			
			initialize(result.getLocalizacaoEstoque());
			initialize(result.getLocalizacaoEstoque().getLocalizacaoOrigem());
		}
		
		return result;
	}
	
	/**
	 * True when the volume's net quantity up to the date, under the same location rule, is above
	 * zero. With no group by, the sum covers every matched location together.
	 */
	@Override
	public boolean existeSaldoVolumeLocalizacaoEstoque (Integer idVolume, LocalizacaoEstoque localizacaoEstoqueOrigem, LocalDate dtSaldo) {
		Map<String, Object> parameters= new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		
		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E'  ");
		hql.append("\t\tTHEN (moes.qtMovimento) ");
		hql.append("\t\tELSE - (moes.qtMovimento)  ");
		hql.append("      \t END)\t\t\t\t");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as batc ");
		hql.append("inner join batc.volume volu ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("where 1=1 ");
		hql.append("and moes.dmAtualizaQtde = 'S' ");
		hql.append("and moes.dmSituacao = 'N' ");
		
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtSaldo);
		
		hql.append("and volu.idVolume = :idVolume ");
		parameters.put("idVolume", idVolume);
		
		if (localizacaoEstoqueOrigem != null) {
			// Same synthetic-versus-exact location rule as the two methods above.
			if (AnaliticoSintetico.SINTETICO.getValue().equals(localizacaoEstoqueOrigem.getDmAnaliticoSintetico()) ) {
				hql.append("and loes.idLocalizacaoEstoque in (select lc.idLocalizacaoEstoque from LocalizacaoEstoque lc ");
				hql.append("\t\t\t\t\t\tinner join lc.localizacaoOrigem lcor ");
				hql.append("\t\t\t\t\t\twhere lcor.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ) ");
			} else {
				hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoqueOrigem ");
			}
			parameters.put("idLocalizacaoEstoqueOrigem", localizacaoEstoqueOrigem.getIdLocalizacaoEstoque());
		} 
		
		// A null sum, from no matching movement, yields false.
		Number qtSaldo = uniqueNamedQuery(hql.toString(), parameters);
		
		return qtSaldo != null && qtSaldo.doubleValue() > 0;
		
	}
	
	/**
	 * Loads the volume, each item's attributes, product, lot and order, its movements with their
	 * stock movements, its romaneio links with their romaneios, and its packaging and company.
	 */
	private void inicializarVolume(Volume volume) {
		initialize(volume);
		for (VolumeItem volumeItem :  volume.getVolumesItens()) {
			initialize(volumeItem.getTipoPelo());
			initialize(volumeItem.getSubTipo());
			initialize(volumeItem.getTamanho());
			initialize(volumeItem.getClasse());
			initialize(volumeItem.getEstadoPele());
			initialize(volumeItem.getArtigo());
			initialize(volumeItem.getEspessura());
			initialize(volumeItem.getCor());
			initialize(volumeItem.getQualidade());
			initialize(volumeItem.getTipoAcabado());
			ProdutoInitializer.initialize(volumeItem.getProduto());
			initialize(volumeItem.getLoteExpediente());
			initialize(volumeItem.getOrdemProducao());
			initialize(volumeItem.getUnidadeMedidaGer());
		}
		
		initialize(volume.getMovimentosVolumes());
		
		// The null checks guard the loops over the two collections.
		if (volume.getMovimentosVolumes() != null) {
			for (MovimentoVolume movimentoVolume : volume.getMovimentosVolumes()) {
				initialize(movimentoVolume.getMovimentosEstoques());
			}
		}
		
		initialize(volume.getRomaneiosVolumes());
		
		if (volume.getRomaneiosVolumes() != null) {
			for (final RomaneioVolume romaneioVolume : volume.getRomaneiosVolumes()) {
				initialize(romaneioVolume.getRomaneioItem().getRomaneio());
			}
		}
		
		initialize(volume.getEmbalagem());
		
		initialize(volume.getEmpresa());
	}
	
	/**
	 * Returns, per day in the inclusive range, the product's net quantity and value for one index
	 * and company, ordered by date; each row is that day's total, not a running total.
	 */
	@Override
	public List<SaldoProdutoDTO> getSaldosProdutos(Empresa empresa, Produto produto, LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEconomico) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		movimentosSumExpression(hql);
		
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");
		// dtSaldo on each row is the movement day it sums.
		hql.append("\t,moes.dtMovimento as dtSaldo ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
		hql.append("\tinner join moem.parametroIndexador as pain ");
		hql.append("\tinner join pain.indiceEconomico as inec ");
		hql.append("\tleft join empr.empresaImagem as emprImg ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		hql.append("\tand moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		hql.append("\tand inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		hql.append(" group by ");
		hql.append(" moes.dtMovimento, ");
		hql.append(createGroupByForBean(IndiceEconomico.class, "inec"));
		hql.append(" order by moes.dtMovimento ");
		
		List<SaldoProdutoDTO> saldosProdutosDTO =  namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
		for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
			// The query selects no index, so the argument is set on every row.
			saldoProdutoDTO.setIndiceEconomico(indiceEconomico);
		}
		
		return saldosProdutosDTO;
	}
	
	/**
	 * Returns, per day in the inclusive range, the product's net quantity at one location, ordered
	 * by date.
	 */
	@Override
	public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(LocalizacaoEstoque localizacaoEstoque, Produto produto, LocalDate dtInicial, LocalDate dtFinal) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		movimentosSumExpression(hql);
		
		hql.append("\t,loes as localizacaoEstoque ");
		hql.append("\t,moes.dtMovimento as dtSaldo  ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("\tinner join moes.produto as prod ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tinner join loes.empresa as empr ");
		hql.append("\tinner join moes.operacaoEstoque as opes ");
		hql.append("\tinner join moes.localizacaoEstoque as loes ");
		hql.append("\tleft join empr.empresaImagem as emprImg ");
		hql.append("\twhere moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);
		hql.append("\tand moes.dmSituacao = 'N' ");
		hql.append("\tand prod.dmControlaEstoque = 'S' ");
		hql.append("\tand prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());
		hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		// The location is selected as an entity, so its columns are listed by hand in the group
		// by; a column added to its mapping would need adding here too.
		hql.append(" group by moes.dtMovimento ");
		hql.append("\t,loes.idLocalizacaoEstoque ");
		hql.append("\t,loes.cdEstruturaEditado ");
		hql.append("\t,loes.cdEstruturado ");
		hql.append("\t,loes.cdLocalizacaoEstoque ");
		hql.append("\t,loes.dataStamp ");
		hql.append("\t,loes.dmAnaliticoSintetico ");
		hql.append("\t,loes.dmSituacao ");
		hql.append("\t,loes.empresa ");
		hql.append("\t,loes.faseValorizacao ");
		hql.append("\t,loes.localizacaoOrigem ");
		hql.append("\t,loes.nmLocalizacaoEstoque ");
		hql.append("\t,loes.nrNivel ");
		hql.append("\t,loes.usuarioStamp ");
		hql.append(" order by moes.dtMovimento ");
		
		List<SaldoProdutoLocalDTO> saldoProdutosLocaisDTO =  namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
		
		return saldoProdutosLocaisDTO;
	}

    /**
     * Returns, for a set of products in one company, their quantity and value per index up to the
     * date, bundled per product.
     */
    @Override
    public List<SaldoProdutoPorIndiceEconomicoDTO> getSaldosProdutosPorIndice(Empresa empresa,
            ProdutosAgrupadosItensEstoques produtosAgrupados, LocalDate dtSaldo) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        movimentosSumExpression(hql);
        hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
        hql.append(
                "\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
        hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
        hql.append("\t\t\t\tELSE 0 ");
        hql.append("\t\t\tEND) as vlEstoque ");

        hql.append("\t,pain.indiceEconomico.id as idIndiceEconomico ");
        hql.append("\t,prod.cdProduto as cdProduto ");
        hql.append("\t,prod.nmProduto as nmProduto ");

        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
        hql.append("\tinner join moes.movimentosEstoquesMoedas as moem ");
        hql.append("\tinner join moem.parametroIndexador as pain ");

        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        hql.append("\tand moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo", dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");

        HQLRangeParser parser = new HQLRangeParser();
        // Product codes are written inline through HQLRangeParser; a null list means every
        // product.
        if (produtosAgrupados.getCdsProdutos() != null) {
            parser.parse("prod.cdProduto", produtosAgrupados.getCdsProdutos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // With a location, per-location costing filters by that location; otherwise the filter is
        // the location's ownership, so all locations with the same ownership count.
        if (produtosAgrupados.getLocalizacaoEstoque() != null) {
            if (produtosAgrupados.isGrprUtilizaCustoPorLocalizacao()) {
                hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
                parameters.put(
                        "idLocalizacaoEstoque",
                        produtosAgrupados.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
            } else {
                hql.append("\tand loes.proprioTerceiro = :proprioTerceiro ");
                parameters.put(
                        "proprioTerceiro", produtosAgrupados.getLocalizacaoEstoque().getProprioTerceiro());
            }
        }

        hql.append(" group by pain.indiceEconomico.id, prod.cdProduto, prod.nmProduto ");

        List<SaldoProdutoDTO> saldosProdutosDTO =
                namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        // Rows are bucketed by product code. Example: rows for P1 in two indexes and P2 in one
        // give two bundles, P1 with two DTOs; bundle order follows HashMap iteration.
        HashMap<String, List<SaldoProdutoDTO>> hash = new HashMap<String, List<SaldoProdutoDTO>>();
        for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
            // Each row costs one lookup of its index entity.
            saldoProdutoDTO.setIndiceEconomico(
                    get(IndiceEconomico.class, saldoProdutoDTO.getIdIndiceEconomico()));
            if (hash.containsKey(saldoProdutoDTO.getCdProduto())) {
                hash.get(saldoProdutoDTO.getCdProduto()).add(saldoProdutoDTO);
            } else {
                List<SaldoProdutoDTO> listSaldoProduto = new ArrayList<SaldoProdutoDTO>();
                listSaldoProduto.add(saldoProdutoDTO);
                hash.put(saldoProdutoDTO.getCdProduto(), listSaldoProduto);
            }
        }

        List<SaldoProdutoPorIndiceEconomicoDTO> listSaldosProdutosIndiceDTO =
                new ArrayList<SaldoProdutoPorIndiceEconomicoDTO>();
        for (String cdProduto : hash.keySet()) {
            List<SaldoProdutoDTO> listDTO = hash.get(cdProduto);
            listSaldosProdutosIndiceDTO.add(
                    new SaldoProdutoPorIndiceEconomicoDTO(empresa, dtSaldo, listDTO));
        }
        return listSaldosProdutosIndiceDTO;
    }

    /**
     * Returns one DTO per product at the group's location up to the date. Requested products
     * missing from the query get zero-state DTOs, so every code in the list is answered.
     */
    @Override
    public List<SaldoProdutoLocalDTO> getSaldoProdutoLocal(
            LocalDate dtSaldo, ProdutosAgrupadosItensEstoques produtosAgrupados) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        movimentosSumExpression(hql);
        hql.append(" , prod.cdProduto as cdProduto ");
        hql.append(" , prod.nmProduto as nmProduto ");

        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\twhere moes.dtMovimento <= :dtSaldo ");

        parameters.put("dtSaldo", dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");

        HQLRangeParser parser = new HQLRangeParser();
        if (produtosAgrupados.getCdsProdutos() != null) {
            parser.parse("prod.cdProduto", produtosAgrupados.getCdsProdutos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // The location is mandatory here; it is dereferenced without a check.
        hql.append("\tand moes.localizacaoEstoque.id = :idLocalizacaoEstoque ");
        parameters.put(
                "idLocalizacaoEstoque",
                produtosAgrupados.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
        hql.append(" group by prod.cdProduto, prod.nmProduto ");
        List<SaldoProdutoLocalDTO> saldosProdutosLocalDTO =
                namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
        // Indexed by code, so missing products can be detected and each product keeps one DTO.
        HashMap<String, SaldoProdutoLocalDTO> hash = new HashMap<String, SaldoProdutoLocalDTO>();

        if (CollectionsUtil.isNotEmpty(saldosProdutosLocalDTO)) {
            for (SaldoProdutoLocalDTO saldoProdutoLocalDTO : saldosProdutosLocalDTO) {
                hash.put(saldoProdutoLocalDTO.getCdProduto(), saldoProdutoLocalDTO);
            }
        }

        // Without a code list the loop is skipped, and the query rows are returned without date,
        // location or company being set here.
        if (produtosAgrupados.getCdsProdutos() != null) {
        for (String cdProduto : produtosAgrupados.getCdsProdutos()) {
            SaldoProdutoLocalDTO saldoProdutoLocalDTO = hash.get(cdProduto);
            if (saldoProdutoLocalDTO == null) {
                // A missing product is loaded by code and given a DTO with no company argument;
                // the company is then set from the location further down.
                saldoProdutoLocalDTO =
                        new SaldoProdutoLocalDTO(
                                get(Produto.class, cdProduto),
                                produtosAgrupados.getLocalizacaoEstoque(),
                                null,
                                dtSaldo);
                saldosProdutosLocalDTO.add(saldoProdutoLocalDTO);
                hash.put(cdProduto, saldoProdutoLocalDTO);
            }
            // Quantity is passed through DecimalUtil.somar with 3.
            saldoProdutoLocalDTO.setQtEstoque(
                    DecimalUtil.somar(
                            saldoProdutoLocalDTO.getQtEstoque(),
                            Double.valueOf(0), 3));
            saldoProdutoLocalDTO.setDtSaldo(dtSaldo);

            saldoProdutoLocalDTO.setLocalizacaoEstoque(produtosAgrupados.getLocalizacaoEstoque());
            saldoProdutoLocalDTO.setEmpresa(produtosAgrupados.getLocalizacaoEstoque().getEmpresa());
        }
        }

        // The result is built from the map values, so its order follows HashMap iteration.
        return new ArrayList<>(hash.values());
    }

    /**
     * Returns the batch's net quantities from movements whose document is dated strictly before
     * the given document, carried in a MovimentoEstoque. Example: E 10 and S 4 on earlier
     * documents give 6, and the given document's own movements are excluded.
     */
    @Override
    public MovimentoEstoque getSaldoQuantidadeAteDocumento(Batch batch, Documento documento) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select  ");
        hql.append(
                "  sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as qtMovimento ");
        hql.append(
                ", sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtMovimentoGer ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.documento docu ");
        hql.append("inner join moes.batch batc ");
        hql.append("where batc.idBatch = ? ");
        params.add(batch.getIdBatch());
        hql.append("and moes.dmSituacao = 'N'  ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and docu.dtHr < ? ");
        params.add(documento.getDtHr());

        MovimentoEstoque queryResult =
                (MovimentoEstoque) uniqueResult(MovimentoEstoque.class, hql.toString(), params.toArray());

        // Never null: an empty result or null sums become 0.0 in both fields.
        if (queryResult == null) {
            queryResult = new MovimentoEstoque();
        }
        if (queryResult.getQtMovimento() == null) {
            queryResult.setQtMovimento(0.0);
        }
        if (queryResult.getQtMovimentoGer() == null) {
            queryResult.setQtMovimentoGer(0.0);
        }
        return queryResult;
    }

    /**
     * Like getSaldosVolumes, but grouped by product only, so quantities across all matching volume
     * batches add up per product.
     */
    @Override
    public List<SaldoVolumeBatchDTO> getSaldosVolumesSemBatches(
            ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        hql.append(" select prod as produto ");
        hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as qtPrincipal ");
        hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t\t\tEND) ");
        hql.append("\t\tELSE 0 ");
        hql.append("\t\tEND) as qtGerencial ");

        hql.append("\t,max(moes.dtMovimento) as dtSaldo ");

        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join moes.batch as voba ");
        hql.append(" inner join voba.volume as volu ");
        hql.append(" inner join voba.produto as prod ");
        hql.append(" left join prod.produtoSuperior as prsu ");
        hql.append(" inner join loes.empresa as empr ");
        hql.append(" where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa().getCdEmpresa());

        if (consultaSaldoVolumeFilter.getDtSaldo() != null) {
            hql.append(" and moes.dtMovimento <= :dtMovimento ");
            parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
        }

        if (consultaSaldoVolumeFilter.getProduto() != null) {
            hql.append(" and prod = :produto ");
            parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
        }

        if (consultaSaldoVolumeFilter.getProdutoSuperior() != null) {
            hql.append(" and ( prsu.cdProduto = :cdProdutoSuperior or prod.cdProduto = :cdProdutoSuperior ) ");
            parameters.put("cdProdutoSuperior", consultaSaldoVolumeFilter.getProdutoSuperior().getCdProduto());
        }

        if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
            hql.append(" and loes = :localizacaoEstoqueOrigem ");
            parameters.put("localizacaoEstoqueOrigem", consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem());
        }

        if (consultaSaldoVolumeFilter.getBatch() != null && consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
            hql.append(" and voba.idBatch = :idBatch ");
            parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
        }

        // Same volume filter precedence as getSaldosVolumes: the id range, then a single volume,
        // then idVolume.
        if (CollectionsUtil.isNotEmpty(consultaSaldoVolumeFilter.getIdsVolumes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("volu.idVolume", consultaSaldoVolumeFilter.getIdsVolumes(), true);
            hql.append(" and ").append(parser.hql());

        } else if (consultaSaldoVolumeFilter.getVolume() != null
                && consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
            hql.append("and volu = :volume ");
            parameters.put("volume", consultaSaldoVolumeFilter.getVolume());

        } else if (consultaSaldoVolumeFilter.getIdVolume() != null) {
            hql.append("and volu.idVolume = :volume ");
            parameters.put("volume", consultaSaldoVolumeFilter.getIdVolume());
        }

        // The "<set>" marker is completed by sessionQueryHelperService with the filter's
        // getSetIdsVolumes().
        if (!consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
            hql.append(" and volu.id in (<set>) ");
        }

        if (!consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
            // The batch id list is copied and added through hugeInHQL on voba.idBatch.
            HQLUtil.hugeInHQL(
                    new ArrayList(consultaSaldoVolumeFilter.getIdsBatch()),
                    "voba.idBatch", hql, parameters);
        }
        // Only the product is grouped; batch and volume columns are not selected.
        hql.append(" group by ");
        hql.append(createGroupByForBean(Produto.class, "prod"));
        hql.append(" having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
        hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\t              END) ");
        hql.append("\t\t            ELSE 0 ");
        hql.append("\t\t       END) != 0 )");
        List<SaldoVolumeBatchDTO> result =
                sessionQueryHelperService.find(
                        SaldoVolumeBatchDTO.class,
                        hql.toString(),
                        parameters,
                        consultaSaldoVolumeFilter.getSetIdsVolumes());

        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : result) {
            this.initialize(saldoVolumeBatchDTO.getProduto().toFormattedString());
            // Each product's units are loaded for callers.
            this.initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedida());
            this.initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial());
        }
        return result;
    }

	/**
	 * Removes from the given list, in place, rows whose average weight is null or zero and rows
	 * that fail the filter's comparison, then returns the same list. A null comparison mode keeps
	 * every non-zero row.
	 */
	@Override
	public List<SaldoProdutoDetalheDTO> aplicaFiltroPesoMedioVolume(ConsultaSaldoProdutoFilter filter, List<SaldoProdutoDetalheDTO> saldos) {

		Iterator<SaldoProdutoDetalheDTO> iterator = saldos.iterator();
		while (iterator.hasNext()) {
			SaldoProdutoDetalheDTO dto = iterator.next();

			// Null or zero weights are removed before any mode check, so such rows never survive,
			// whatever mode is chosen.
			if (dto.getPesoMedio() == null || dto.getPesoMedio().doubleValue() == 0) {
				iterator.remove();
				continue;
			}

			if (MaiorMenorIgualEntre.IGUAL_A.equals(filter.getDmPesoMedioVolumeEntre())) {
				// Exact Double equality: a filter value of 10.0 keeps 10.0 but not 10.0001.
				if (!filter.getVlPesoMedio().equals(dto.getPesoMedio())) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.MAIOR_QUE.equals(filter.getDmPesoMedioVolumeEntre())) {
				// Keeps rows strictly above the filter value: with 10, a row at 10 goes and one at
				// 10.5 stays.
				if (filter.getVlPesoMedio() >= dto.getPesoMedio()) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.MENOR_QUE.equals(filter.getDmPesoMedioVolumeEntre())) {
				// Keeps rows at or below the filter value: with 10, a row at 10 stays and one at
				// 10.5 goes.
				if (filter.getVlPesoMedio() < dto.getPesoMedio()) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.ENTRE_VALORES.equals(filter.getDmPesoMedioVolumeEntre())) {
				// Keeps rows within both bounds, inclusive: with 5 and 10, rows at 5 and 10 stay,
				// while 4.9 and 10.1 go.
				if (dto.getPesoMedio() < filter.getVlPesoMedio() || dto.getPesoMedio() > filter.getVlPesoMedioFinal() ) {
					iterator.remove();
				}
			}
		}

		return saldos;
	}

	/**
	 * Returns the product's quantity and value per index up to the filter date for one company. It
	 * narrows by batch and ownership, and, depending on the product group, by chemical batch and
	 * operation status or by location.
	 */
	@Override
	public SaldoProdutoPorIndiceEconomicoDTO pesquisaSaldoValorPorIndice(SaldoProdutoRepositoryFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("\t\t\t\tELSE 0 ");
		hql.append("\t\t\tEND) as vlEstoque ");
		hql.append("\t,pain.indiceEconomico.id as idIndiceEconomico ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join moes.batch as batc ");
		hql.append("left join moes.chemicalBatch as chem ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");

		hql.append("where moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");

		Produto produto = filter.getProduto();
		GrupoProduto grupoProduto = produto.getGrupoProduto();

		// For groups that cost per batch, movements must have the filter's operation status and,
		// when one is given, its chemical batch.
		if (grupoProdutoBO.custoMedioPorBatch(grupoProduto.getCdGrupoProduto())) {
			hql.append(" and opes.dmStatusMovimentoEstoque = :statusOperacaoEstoque ");
			parameters.put("statusOperacaoEstoque", filter.getStatusMovimentoEstoque());

			ChemicalBatch chemicalBatch = filter.getChemicalBatch();

			if (chemicalBatch != null) {
				hql.append(" and chem.idChemicalBatch = :idChemicalBatch ");
				parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
			}
		}

		// A batch narrows the result independently of the product group.
		Batch batch = filter.getBatch();
		if (batch != null) {
			hql.append(" and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		Empresa empresa = filter.getEmpresa();
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtEstoque());

		hql.append(" and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", produto.getCdProduto());

		ProprioTerceiro proprioTerceiro = filter.getProprioTerceiro();
		if (proprioTerceiro != null) {
			hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
			parameters.put("proprioTerceiro",  proprioTerceiro);
		}

		LocalizacaoEstoque localizacaoEstoque = filter.getLocalizacaoEstoque();
		if (localizacaoEstoque != null
				&& grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
		}

		// Grouping is by indexer id; each row's index entity is loaded afterwards.
		hql.append(" group by pain.indiceEconomico.id ");

		List<SaldoProdutoDTO> saldosProdutosDTO = namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);

		for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
			saldoProdutoDTO.setIndiceEconomico(
					get(IndiceEconomico.class, saldoProdutoDTO.getIdIndiceEconomico()));
		}

		SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO =
				new SaldoProdutoPorIndiceEconomicoDTO(produto, empresa, filter.getDtEstoque(), saldosProdutosDTO);
		return saldoProdutoPorIndiceEconomicoDTO;
	}

	/**
	 * Returns the net quantity at one location up to the filter date, for one operation status and
	 * optionally one batch, chemical batch and product. When nothing qualifies, it returns a
	 * zero-state DTO.
	 */
	@Override
	public SaldoProdutoDTO pesquisaSaldoProdutoLocal(SaldoProdutoRepositoryFilter filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\tELSE -moes.qtMovimento END) as qtEstoque ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\tELSE -moes.qtMovimentoGer END) as qtEstoqueGer ");
		hql.append(", loes.idLocalizacaoEstoque as idLocalizacaoEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.operacaoEstoque opes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join moes.batch as batc ");
		hql.append("left join moes.chemicalBatch as chem ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and prod.dmControlaEstoque = 'S' ");
		// Operation status is always applied, so the filter must carry it.
		hql.append(" and opes.dmStatusMovimentoEstoque = :statusOperacaoEstoque ");
		parameters.put("statusOperacaoEstoque", filter.getStatusMovimentoEstoque());

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", filter.getDtEstoque());

		Batch batch = filter.getBatch();
		if (batch != null) {
			hql.append(" and batc.idBatch = :idBatch ");
			parameters.put("idBatch", batch.getIdBatch());
		}

		ChemicalBatch chemicalBatch = filter.getChemicalBatch();
		if (chemicalBatch != null) {
			hql.append(" and chem.idChemicalBatch = :idChemicalBatch ");
			parameters.put("idChemicalBatch", chemicalBatch.getIdChemicalBatch());
		}

		Produto produto = filter.getProduto();
		if (produto != null) {
			hql.append(" and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", produto.getCdProduto());
		}

		// The location is mandatory.
		hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
		parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());

		hql.append(" group by loes.idLocalizacaoEstoque ");

		// Only a positive net quantity returns a row; zero or negative falls back to the empty DTO
		// below.
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");

		SaldoProdutoBatchLocalDTO saldoProdutoBatchLocalDTO = (SaldoProdutoBatchLocalDTO) uniqueNamedQuery(SaldoProdutoBatchLocalDTO.class,
				hql.toString(), parameters);

		if (saldoProdutoBatchLocalDTO == null) {
			saldoProdutoBatchLocalDTO = new SaldoProdutoBatchLocalDTO();
		}

		// qtEstoque goes through DecimalUtil.roundDouble with 3. Batch, chemical batch, date,
		// company and location are copied from the filter.
		saldoProdutoBatchLocalDTO.setQtEstoque(DecimalUtil.roundDouble(saldoProdutoBatchLocalDTO.getQtEstoque(), 3));
		saldoProdutoBatchLocalDTO.setBatch(batch);
		saldoProdutoBatchLocalDTO.setChemicalBatch(chemicalBatch);
		saldoProdutoBatchLocalDTO.setDtSaldo(filter.getDtEstoque());
		saldoProdutoBatchLocalDTO.setEmpresa(filter.getEmpresa());
		saldoProdutoBatchLocalDTO.setLocalizacaoEstoque(filter.getLocalizacaoEstoque());

		return saldoProdutoBatchLocalDTO;
	}

	/*
	 * (non-Javadoc)
	 * @see com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO#findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(com.belrifen.antara.geral.domain.Empresa, java.lang.String, org.joda.time.LocalDate)
	 */
	@Override
	public List<SaldoProdutoDTO> findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(Empresa empresa, String cdsLocalizacoesEstoques,
			LocalDate dtEstoque) {
		// Lists products with a positive net quantity up to the date in the company, across the
		// analytic locations resolved from the location codes string.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		movimentosSumExpression(hql);
		hql.append(",prod as produto ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");

		hql.append(" where moes.dmAtualizaQtde = 'S' ");
		hql.append(" and moes.dmSituacao = 'N' ");

		hql.append(" and prod.dmControlaEstoque = 'S' ");

		hql.append(" and moes.dtMovimento <= :dtSaldo ");
		parameters.put("dtSaldo", dtEstoque);

		hql.append("and empr = :empresa");
		parameters.put("empresa", empresa);

		// The BO resolves the codes string into analytic locations of the company.
		List<LocalizacaoEstoque> localizacoesAnaliticas = localizacaoEstoqueBO.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(cdsLocalizacoesEstoques, empresa);

		// Those locations go into an in-clause on loes, with parameters prefixed
		// "localizacoesEstoque".
		HQLUtil.hugeInHQL(localizacoesAnaliticas, "loes", hql, parameters, "localizacoesEstoque");

		hql.append("group by ".concat(this.createGroupByForBean(Produto.class, "prod")));

		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");

		return namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
	}

		/*
		 * (non-Javadoc)
		 *
		 * @see com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO#
		 * getSaldosVolumesBatchesLocalizacoes
		 * (com.belrifen.antara.materiais.estoque.report.
		 * ConsultaSaldoVolumeFilter)
		 */
		@Override
		public List<SaldoVolumeBatchLocalizacaoDTO> getSaldosVolumesBatchesLocalizacoes(
				ConsultaSaldoVolumeFilter consultaSaldoVolumeFilter) {
			// Like getSaldosVolumes, but also grouped by location: one row per volume batch,
			// product and location with a non-zero balance.
			StringBuffer hql = new StringBuffer();
			Map<String, Object> parameters = new HashMap<String, Object>();
			hql.append(" select voba as volumeBatch ");
			hql.append("    ,prod as produto ");
			hql.append("    ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtPrincipal ");
			hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 ");
			hql.append("\t\tEND) as qtGerencial ");
			hql.append("\t,max(moes.dtMovimento) as dtSaldo ");
			hql.append("\t,loes as localizacaoEstoque ");
			hql.append(" from MovimentoEstoque as moes ");
			hql.append(" inner join moes.localizacaoEstoque as loes ");
			hql.append(" inner join moes.batch as voba ");
			hql.append(" inner join voba.volume as volu ");
			hql.append(" inner join voba.produto as prod ");
			hql.append(" left join prod.produtoSuperior as prsu ");
			hql.append(" inner join loes.empresa as empr ");
			hql.append("left join volu.posicaoDeposito as pode ");
			hql.append(" where empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", consultaSaldoVolumeFilter.getEmpresa()
					.getCdEmpresa());

			if (consultaSaldoVolumeFilter.getDtSaldo() != null) {
				hql.append(" and moes.dtMovimento <= :dtMovimento ");
				parameters.put("dtMovimento", consultaSaldoVolumeFilter.getDtSaldo());
			}

			if (consultaSaldoVolumeFilter.getProduto() != null) {
				hql.append(" and prod = :produto ");
				parameters.put("produto", consultaSaldoVolumeFilter.getProduto());
			}

			if (consultaSaldoVolumeFilter.getProdutoSuperior() != null) {
				hql.append(" and ( prsu.cdProduto = :cdProdutoSuperior or prod.cdProduto = :cdProdutoSuperior ) ");
				parameters.put("cdProdutoSuperior",
						consultaSaldoVolumeFilter.getProdutoSuperior()
								.getCdProduto());
			}

			if (consultaSaldoVolumeFilter.getLocalizacaoEstoqueOrigem() != null) {
				// The origin location is expanded by the BO into its analytic locations, instead
				// of the exact match used by getSaldosVolumes.
				List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
						.getLocalizacoesEstoquesAnaliticas(consultaSaldoVolumeFilter
								.getLocalizacaoEstoqueOrigem());

				HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql,
						parameters, "localizacoesEstoque");
			}

			// The single batch applies only when no batch id list is set.
			if (consultaSaldoVolumeFilter.getBatch() != null) {
				if ( consultaSaldoVolumeFilter.getIdsBatch().isEmpty() ) {
					hql.append(" and voba.idBatch = :idBatch ");
					parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
				}
			}

			// Same volume filter precedence as getSaldosVolumes: the id range, then a single
			// volume, then idVolume.
			if ( CollectionsUtil.isNotEmpty(consultaSaldoVolumeFilter.getIdsVolumes()) ) {
				HQLRangeParser hqlRangeVolume = new HQLRangeParser();

				hqlRangeVolume.parse("volu.idVolume", consultaSaldoVolumeFilter.getIdsVolumes(), true);

				hql.append(" and ").append(hqlRangeVolume.hql());

			} else if (consultaSaldoVolumeFilter.getVolume() != null && consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
				hql.append("and volu = :volume ");
				parameters.put("volume", consultaSaldoVolumeFilter.getVolume());
			} else if (consultaSaldoVolumeFilter.getIdVolume() != null) {
				hql.append("and volu.idVolume = :volume ");
				parameters.put("volume", consultaSaldoVolumeFilter.getIdVolume());
			}

			if (consultaSaldoVolumeFilter.getPosicaoDeposito() != null) {
				hql.append(" and pode.id = :idPosicaoDeposito ");
				parameters.put("idPosicaoDeposito", consultaSaldoVolumeFilter.getPosicaoDeposito().getIdPosicaoDeposito());
			}

			if ( ! consultaSaldoVolumeFilter.getVolumes().isEmpty() ) {
				hql.append(" and volu.id in (<set>) ");
			}

			if ( ! consultaSaldoVolumeFilter.getIdsBatch().isEmpty() ) {
				HQLUtil.hugeInHQL(new ArrayList(consultaSaldoVolumeFilter.getIdsBatch()), "voba.idBatch", hql, parameters);
			}

			// Location is grouped along with batch and product, so a volume batch held in two
			// locations yields two rows.
			hql.append(" group by ");
			hql.append(this.createGroupByForBean(Batch.class, "voba"));
			hql.append(",");
			hql.append(this.createGroupByForBean(Produto.class, "prod"));
			hql.append(",");
			hql.append(this.createGroupByForBean(LocalizacaoEstoque.class, "loes"));

			// Non-zero test, keeping negative balances.
			hql.append("having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\t              END) ");
			hql.append("\t\t            ELSE 0 ");
			hql.append("\t\t       END) != 0 )");

			return namedQuery(SaldoVolumeBatchLocalizacaoDTO.class,
					hql.toString(), parameters);
		}
}
