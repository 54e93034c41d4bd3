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

/**
 * Builds stock balance queries (product, location, batch and indexer balances) for the stock DAO.
 */
@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

    @Resource private LocalizacaoEstoqueBO localizacaoEstoqueBO;
    @Resource(name = "GrupoProdutoBO") private GrupoProdutoBO grupoProdutoBO;
    @Resource private SessionQueryHelperService sessionQueryHelperService;

    @Override
    public SaldoProdutoDTO getSaldoProduto(List<Empresa> empresas, Produto produto, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);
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
            hql.append("\tleft join moes.movimentosEstoquesMoedas as moem ");
            hql.append("\tinner join moem.parametroIndexador as pain ");
            hql.append("\tinner join pain.indiceEconomico as inec ");
        }
        // The balance date is inclusive: movements dated on dtSaldo itself count.
        hql.append(" where moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        // A null or empty list applies no company filter, so all companies are summed. The codes
        // are written into the HQL text rather than bound as parameters.
        if (empresas != null && empresas.size() > 0) {
            hql.append("    and empr.cdEmpresa  in ( ").append(HQLSimpleRangeByReflection.parse(empresas,"getCdEmpresa")).append(" ) ");
        }
        // Only movements with dmSituacao 'N' enter the balance. The product must also have stock
        // control 'S', or the sums come back empty.
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto",produto.getCdProduto());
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
        // The DTO carries a company only when exactly one was given. For a null, empty or
        // multi-company list it is null.
        Empresa empresa = empresas != null && empresas.size() == 1 ? empresas.get(0) : null;
        SaldoProdutoDTO saldoProdutoDTO = (SaldoProdutoDTO) this.uniqueNamedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        if (saldoProdutoDTO == null){
            saldoProdutoDTO = new SaldoProdutoDTO(produto, empresa, dtSaldo);
        }
        // Adds 0.0 at scale 2 so vlEstoque is returned in two-decimal form. This also runs when
        // indiceEconomico is null and no vlEstoque column was selected.
        saldoProdutoDTO.setVlEstoque(DecimalUtil.somar(saldoProdutoDTO.getVlEstoque(), 0.0, 2));
        saldoProdutoDTO.setProduto(produto);
        saldoProdutoDTO.setDtSaldo(dtSaldo);
        saldoProdutoDTO.setEmpresa(empresa);
        // The indexer is echoed back as passed, null included, so callers can tell a quantity-only
        // balance from a valued one.
        saldoProdutoDTO.setIndiceEconomico(indiceEconomico);

        return saldoProdutoDTO;
    }

    /**
     * Wraps the single company in a one-element list, so the result always carries that company.
     */
    @Override
    public SaldoProdutoDTO getSaldoProduto(Empresa empresa, Produto produto, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        List<Empresa> empresas = new ArrayList<>();
        empresas.add(empresa);

        return this.getSaldoProduto(empresas,produto,dtSaldo,indiceEconomico,internoExterno,proprioTerceiro);
    }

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
        // The alias must match the DTO property idIndiceEconomico for the row to be mapped.
        hql.append("\t,pain.indiceEconomico.id as idIndiceEconomico ");
        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        hql.append("\tinner join moes.localizacaoEstoque as loes ");
        hql.append("\tinner join loes.empresa as empr ");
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
        // The location filter applies only when the product group uses cost per location.
        // Otherwise every location of the company is summed. When a location is passed, the
        // product must have a group.
        if (localizacaoEstoque != null && grupoProdutoBO.grupoProdutoUtilizaCustoPorLocalizacao(produto.getGrupoProduto().getCdGrupoProduto())) {
            hql.append("\tand loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
            parameters.put("idLocalizacaoEstoque",localizacaoEstoque.getIdLocalizacaoEstoque());
        }
        // This returns one row per indexer, so a product valued in two indexers yields two DTOs in
        // the list.
        hql.append(" group by pain.indiceEconomico.id ");

        List<SaldoProdutoDTO> saldosProdutosDTO = this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
            // This makes one entity lookup per returned indexer row, resolving the id selected as
            // idIndiceEconomico.
            saldoProdutoDTO.setIndiceEconomico(this.get(IndiceEconomico.class,saldoProdutoDTO.getIdIndiceEconomico()));
        }
        SaldoProdutoPorIndiceEconomicoDTO saldoProdutoPorIndiceEconomicoDTO = new SaldoProdutoPorIndiceEconomicoDTO(produto,empresa,dtSaldo,saldosProdutosDTO);

        return saldoProdutoPorIndiceEconomicoDTO;
    }

    @Override
    public SaldoProdutoLocalDTO getSaldoProdutoLocal(LocalizacaoEstoque localizacaoEstoque, Produto produto, LocalDate dtSaldo) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);

        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
        // No company join is needed here, because the location id alone restricts the movements.
        hql.append("\twhere moes.dtMovimento <= :dtSaldo ");
        parameters.put("dtSaldo",dtSaldo);
        hql.append("\tand moes.dmSituacao = 'N' ");
        hql.append("\tand prod.dmControlaEstoque = 'S' ");
        hql.append("\tand prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto",produto.getCdProduto());
        hql.append("\tand moes.localizacaoEstoque.id = :idLocalizacaoEstoque ");
        parameters.put("idLocalizacaoEstoque",localizacaoEstoque.getIdLocalizacaoEstoque());

        SaldoProdutoLocalDTO saldoProdutoLocalDTO = (SaldoProdutoLocalDTO) this.uniqueNamedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
        if (saldoProdutoLocalDTO == null){
            saldoProdutoLocalDTO = new SaldoProdutoLocalDTO(produto, localizacaoEstoque, null, dtSaldo);
        }
        // Normalizes qtEstoque to three decimal places, including in the fallback DTO built when
        // the query returned null.
        saldoProdutoLocalDTO.setQtEstoque(DecimalUtil.somar(saldoProdutoLocalDTO.getQtEstoque(), 0.0, 3));
        saldoProdutoLocalDTO.setProduto(produto);
        saldoProdutoLocalDTO.setDtSaldo(dtSaldo);
        // The company is taken from the location, not passed in.
        saldoProdutoLocalDTO.setEmpresa(localizacaoEstoque.getEmpresa());
        saldoProdutoLocalDTO.setLocalizacaoEstoque(localizacaoEstoque);
        return saldoProdutoLocalDTO;
    }

    /**
     * Shared select fragment. It opens with " select", so callers append further columns starting
     * with a comma and then the "from" clause. Movements whose dmAtualizaQtde is not 'S' add 0.
     * Type 'E' adds the quantity and type 'S' subtracts it. For example, E 10, S 4, and E 3 with
     * the flag 'N' give qtEstoque 6. A dmMovimento other than 'E' or 'S' makes the inner CASE
     * null, and sum skips it.
     */
    private void movimentosSumExpression(StringBuffer hql){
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
    }

    /**
     * This is the only query with no dmSituacao filter. The dmAtualizaQtde check is moved into the
     * where clause, so the sums need no outer CASE. The returned dtSaldo is the latest movement
     * date per group, not the requested date.
     */
    @Override
    public List<SaldoProdutoDTO> getSaldosProdutosEstoquePEPS(Empresa empresa, LocalDate dtSaldo) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        hql.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
        hql.append("\t\t\tEND) as qtEstoque ");
        hql.append("\t,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
        hql.append("\t\t\tEND) as qtEstoqueGer ");

        hql.append("\t,prod as produto ");
        hql.append("\t,empr as empresa ");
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
        // The select returns whole prod and empr entities, so the group by must list every mapped
        // column of both beans. createGroupByForBean builds those lists.
        hql.append(" group by ");
        hql.append(createGroupByForBean(Empresa.class, "empr"));
        hql.append("," .concat(createGroupByForBean(Produto.class, "prod")));

        return this.namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
    }

    @Override
    public SaldoProdutoBatchDTO getSaldoBatch(Empresa empresa, Batch batch, LocalDate dtSaldo, IndiceEconomico indiceEconomico, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();
        movimentosSumExpression(hql);
        if (indiceEconomico != null) {
            hql.append("\t,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
            // abs() means the sign comes only from dmMovimento, not from the stored value. A
            // stored -50 on an entry counts as +50 here, whereas getSaldoProduto would count it as
            // -50.
            hql.append("\t\t\tTHEN(CASE WHEN moes.dmMovimento = 'E' THEN abs(moem.vlMovimento) ");
            hql.append("\t\t\t   \tWHEN moes.dmMovimento = 'S' THEN - abs(moem.vlMovimento) END) ");
            hql.append("\t\t\t\tELSE 0 ");
            hql.append("\t\t\tEND) as vlEstoque ");
        }
        hql.append("from MovimentoEstoque as moes ");
        hql.append("\tinner join moes.produto as prod ");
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
            // The fallback DTO gets no product. Its quantities and value stay at the DTO defaults.
            saldoBatchDTO = new SaldoProdutoBatchDTO();
        }
        saldoBatchDTO.setBatch(batch);
        saldoBatchDTO.setDtSaldo(dtSaldo);
        saldoBatchDTO.setEmpresa(empresa);
        saldoBatchDTO.setIndiceEconomico(indiceEconomico);

        return saldoBatchDTO;
    }

    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtLimite, LocalizacaoEstoque localizacaoEstoque) {
        // Delegates with no indexer, so no value column is computed.
        return this.getSaldoBatchLocal(batch, dtLimite, null, localizacaoEstoque);
    }

    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtLimite, LocalizacaoEstoque localizacaoEstoque, boolean consultaLocalizacoesAnaliticas) {
        // Same as above, with the analytic-locations flag passed through.
        return this.getSaldoBatchLocal(batch, dtLimite, null, localizacaoEstoque, consultaLocalizacoesAnaliticas);
    }

    @Override
    public SaldoProdutoBatchLocalDTO getSaldoBatchLocal(Batch batch, LocalDate dtSaldo, IndiceEconomico indiceEconomico, LocalizacaoEstoque localizacaoEstoque) {
        // Passes false for analytic locations.
        return this.getSaldoBatchLocal(batch, dtSaldo, indiceEconomico, localizacaoEstoque, false);
    }

    @Override
    public SaldoProdutoBatchDTO getSaldoBatch(Empresa empresa, Batch batch, LocalDate dtSaldo, InternoExterno internoExterno, ProprioTerceiro proprioTerceiro) {
        // A null indexer means the value sum and the indexer joins are left out of the query.
        return this.getSaldoBatch(empresa, batch, dtSaldo, null, internoExterno, proprioTerceiro);
    }
}
