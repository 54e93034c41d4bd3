/*
 * Computes stock balances as of a date for each stock location, batch and product, using movements
 * tied to batches of lot expedientes. The result is filtered by company plus any optional criteria
 * set on the query object. Each movement counts signed, entries positive and exits negative, and
 * only when it updates quantity. Groups whose principal balance is zero are dropped. After the
 * named-parameter query returns SaldoLoteExpedienteDTO rows, a private helper walks each result's
 * expediente, supplier, product details and measurement units and passes every one to
 * dao.initialize.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.QuebraSaldoExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.SaldoLoteExpedienteDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.ConsultaSaldoCouroExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoCouroLoteExpedienteReportDAO {
  
  
  @Resource
  private DaoManager dao;

  /**
   * Only one of the product filters applies: a specific product takes precedence over the
   * characteristic-detail filter. Ordering and extra grouping depend on the break type.
   */
  public List<SaldoLoteExpedienteDTO> getSaldosLotesExpedientes(ConsultaSaldoCouroExpediente consultaSaldoCouroExpediente) {

    StringBuffer hql = new StringBuffer();
    Map<String, Object> parameters = new HashMap<String, Object>();

    hql.append(" select loes as localizacaoEstoque ");
    hql.append("	,loba as loteExpedienteBatch ");
    // A movement adds its quantity when dmMovimento is 'E', subtracts it when 'S', and adds 0 when
    // dmAtualizaQtde is not 'S'. For example, E 10, S 3 and E 5, plus one non-updating movement of
    // 7, sum to 10 − 3 + 5 + 0 = 12.
    hql.append("	,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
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
    hql.append("	,prod as produto ");
    // dtSaldo is the latest movement date in the group that falls on or before the cut-off date.
    hql.append("	,max(moes.dtMovimento) as dtSaldo ");
    hql.append(" from MovimentoEstoque as moes ");
    hql.append(" inner join moes.localizacaoEstoque as loes ");
    hql.append(" inner join moes.batch as loba ");
    hql.append(" inner join loba.loteExpediente as loex ");
    hql.append(" inner join loex.expediente as expe ");
    hql.append(" inner join loba.produto as prod ");
    hql.append(" inner join loes.empresa as empr ");
    hql.append(" inner join prod.unidadeMedida as unme ");
    hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");


    hql.append(" where empr.cdEmpresa = :cdEmpresa ");
    parameters.put("cdEmpresa", consultaSaldoCouroExpediente.getEmpresa().getCdEmpresa());

    // The start date in the query object is used as an upper bound, so the balance covers all
    // movements up to and including that date.
    hql.append(" and moes.dtMovimento <= :dtMovimento ");
    parameters.put("dtMovimento", consultaSaldoCouroExpediente.getDtInicial());

    if (consultaSaldoCouroExpediente.getLocalizacaoEstoque() != null) {
      hql.append(" and loes = :localizacaoEstoque ");
      parameters.put("localizacaoEstoque", consultaSaldoCouroExpediente.getLocalizacaoEstoque());
    }

    if (consultaSaldoCouroExpediente.getExpediente() != null) {
      hql.append(" and expe = :expediente ");
      parameters.put("expediente", consultaSaldoCouroExpediente.getExpediente());
    }

    // When a product is given, the detail-characteristic subquery is skipped even if details are
    // also set.
    if (consultaSaldoCouroExpediente.getProduto() != null) {
      hql.append(" and prod = :produto ");
      parameters.put("produto", consultaSaldoCouroExpediente.getProduto());
    } else if (consultaSaldoCouroExpediente.possuiDetalhes()) {
      hql.append(" and prod in ( select prdd from Produto as prdd ");
      hql.append("   inner join prdd.produtosDetalhes as prde ");
      hql.append("   inner join prde.detalheCaracteristica as deca ");
      hql.append("   where deca.idDetalheCaracteristica in ( :idsDetalhesCaracteristicas ) ) ");
      parameters.put("idsDetalhesCaracteristicas", consultaSaldoCouroExpediente.getIdsDetalhes());
    }

    if (consultaSaldoCouroExpediente.getPais() != null) {
      hql.append(" and expe.pais = :pais ");
      parameters.put("pais", consultaSaldoCouroExpediente.getPais());
    }

    if (consultaSaldoCouroExpediente.getBatch() != null) {
      hql.append(" and loba.idBatch = :idBatch ");
      parameters.put("idBatch", consultaSaldoCouroExpediente.getBatch().getIdBatch());
    }

    if (consultaSaldoCouroExpediente.getInternoExterno() != null) {
      hql.append(" and loes.internoExterno = :internoExterno ");
      parameters.put("internoExterno", consultaSaldoCouroExpediente.getInternoExterno());
    }

    if (consultaSaldoCouroExpediente.getProprioTerceiro() != null) {
      hql.append(" and loes.proprioTerceiro = :proprioTerceiro ");
      parameters.put("proprioTerceiro", consultaSaldoCouroExpediente.getProprioTerceiro());
    }

    if (consultaSaldoCouroExpediente.getLoteExpediente() != null) {
      hql.append(" and loex = :loteExpediente ");
      parameters.put("loteExpediente", consultaSaldoCouroExpediente.getLoteExpediente());
    }

    if (consultaSaldoCouroExpediente.getFornecedor() != null) {
      hql.append(" and loex.pessoaFornecedor = :pessoaFornecedor ");
      parameters.put("pessoaFornecedor", consultaSaldoCouroExpediente.getFornecedor());
    }

    if (consultaSaldoCouroExpediente.getNrContrato() != null) {
      hql.append(" and loex.nrContrato = :nrContrato ");
      parameters.put("nrContrato", consultaSaldoCouroExpediente.getSetNrContrato());
    }

    hql.append(" group by ");
    // Whole entities loes, loba and prod are selected, so each alias gets its group-by terms from
    // createGroupByForBean; the three parts are joined with commas.
    hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
    hql.append(",");
    hql.append(dao.createGroupByForBean(Batch.class, "loba"));
    hql.append(",");
    hql.append(dao.createGroupByForBean(Produto.class, "prod"));

    // The order-by columns are added to the grouping here, so the order by below always refers to
    // grouped columns. The two checks must keep the same condition.
    if (QuebraSaldoExpediente.EXPEDIENTE.equals(consultaSaldoCouroExpediente.getTipoQuebra())) {
      hql.append(" ,expe.nrExpediente, loex.sqLoteExpediente ");
    } else {
      hql.append(" ,prod.nmProduto ");
    }

    // The HAVING clause tests only the principal quantity, so a group with a zero principal
    // balance is dropped even if its managerial balance is non-zero.
    hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
    hql.append("              THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
    hql.append("                      WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
    hql.append("                 END) ");
    hql.append("              ELSE 0 ");
    hql.append("         END) != 0 )");

    if (QuebraSaldoExpediente.EXPEDIENTE.equals(consultaSaldoCouroExpediente.getTipoQuebra())) {
      hql.append(" order by expe.nrExpediente, loex.sqLoteExpediente ");
    } else {
      hql.append(" order by prod.nmProduto ");
    }

    // Parameters are bound by name from the map, so conditions can be added in any order as long
    // as each name in the HQL has a matching key.
    List<SaldoLoteExpedienteDTO> result = dao.namedQuery(SaldoLoteExpedienteDTO.class, hql.toString(), parameters);
    initializeSaldoLoteExpedienteDTO(result);

    return result;
  }

  /**
   * Every result is assumed to have a batch with a lot expediente and an expediente, a location
   * and a product; the inner joins in the query ensure these exist for returned rows.
   */
  private void initializeSaldoLoteExpedienteDTO(List<SaldoLoteExpedienteDTO> result) {
    for (SaldoLoteExpedienteDTO saldoLoteExpedienteDTO : result) {
      dao.initialize(saldoLoteExpedienteDTO.getLoteExpedienteBatch().getLoteExpediente().getExpediente());
      dao.initialize(saldoLoteExpedienteDTO.getLoteExpedienteBatch().getLoteExpediente().getExpediente().getPessoaFornecedor());

      // For each product detail, its characteristic, the parent characteristic detail and the
      // company links are initialized; then each company link and its company are initialized.
      if (CollectionsUtil.isNotEmpty(saldoLoteExpedienteDTO.getProduto().getProdutosDetalhes())) {
        for (ProdutoDetalhe produtoDetalhe : saldoLoteExpedienteDTO.getProduto().getProdutosDetalhes()) {
          dao.initialize(produtoDetalhe);
          dao.initialize(produtoDetalhe.getDetalheCaracteristica());
          dao.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
          dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
          // The detalhesEmpresas collection is passed to initialize before it is tested for
          // emptiness and iterated.
          dao.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalhesEmpresas());

          if (CollectionsUtil.isNotEmpty(produtoDetalhe.getDetalheCaracteristica().getDetalhesEmpresas())) {
            for (DetalheCaracteristicaEmpresa detalheCaracteristicaEmpresa : produtoDetalhe.getDetalheCaracteristica().getDetalhesEmpresas()) {
              dao.initialize(detalheCaracteristicaEmpresa);
              dao.initialize(detalheCaracteristicaEmpresa.getEmpresa());
              dao.initialize(detalheCaracteristicaEmpresa.getDetalheCaracteristica());
            }
          }
        }
      }

      dao.initialize(saldoLoteExpedienteDTO.getLocalizacaoEstoque().getEmpresa());
      dao.initialize(saldoLoteExpedienteDTO.getProduto().getUnidadeMedida());
      dao.initialize(saldoLoteExpedienteDTO.getProduto().getUnidadeMedidaGerencial());
    }
  }
  
}
