package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.MaiorMenorIgualEntre;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.saldo.ProdutosAgrupadosItensEstoques;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoPorIndiceEconomicoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

@AntaraService
public class SaldoProdutoDAOImpl extends HibernateDaoManager implements SaldoProdutoDAO {

    @Resource private SessionQueryHelperService sessionQueryHelperService;

    @Override
    public List<SaldoProdutoPorIndiceEconomicoDTO> getSaldosProdutosPorIndice(Empresa empresa,
            ProdutosAgrupadosItensEstoques produtosAgrupados, LocalDate dtSaldo) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<>();

        movimentosSumExpression(hql);
        // The value only moves when the movement updates value ('S'). Entries add vlMovimento and
        // exits subtract it. Any other dmMovimento yields null, which sum ignores.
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
        // When getCdsProdutos() is null, no product restriction is applied and all
        // stock-controlled products of the company are included.
        if (produtosAgrupados.getCdsProdutos() != null) {
            parser.parse("prod.cdProduto", produtosAgrupados.getCdsProdutos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (produtosAgrupados.getLocalizacaoEstoque() != null) {
            // When the group costs by location, the balance is limited to that one location.
            // Otherwise it covers every location with the same own/third-party ownership flag.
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

        // The group by has to match the non-aggregated columns selected above, so each row is one
        // product under one economic index.
        hql.append(" group by pain.indiceEconomico.id, prod.cdProduto, prod.nmProduto ");

        List<SaldoProdutoDTO> saldosProdutosDTO =
                namedQuery(SaldoProdutoDTO.class, hql.toString(), parameters);
        // The rows are regrouped by product code, so each SaldoProdutoPorIndiceEconomicoDTO
        // receives all the index rows of one product. For example, rows (P1, idx A), (P1, idx B)
        // and (P2, idx A) become two DTOs: P1 with two entries and P2 with one.
        HashMap<String, List<SaldoProdutoDTO>> hash = new HashMap<String, List<SaldoProdutoDTO>>();
        for (SaldoProdutoDTO saldoProdutoDTO : saldosProdutosDTO) {
            // IndiceEconomico is loaded once per row, not once per distinct index.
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
        // The order of the returned list follows HashMap key iteration and is not sorted.
        for (String cdProduto : hash.keySet()) {
            List<SaldoProdutoDTO> listDTO = hash.get(cdProduto);
            listSaldosProdutosIndiceDTO.add(
                    new SaldoProdutoPorIndiceEconomicoDTO(empresa, dtSaldo, listDTO));
        }
        return listSaldosProdutosIndiceDTO;
    }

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
        // getLocalizacaoEstoque() must be non-null here, because its id is read without a check.
        hql.append("\tand moes.localizacaoEstoque.id = :idLocalizacaoEstoque ");
        parameters.put(
                "idLocalizacaoEstoque",
                produtosAgrupados.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
        hql.append(" group by prod.cdProduto, prod.nmProduto ");
        List<SaldoProdutoLocalDTO> saldosProdutosLocalDTO =
                namedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
        HashMap<String, SaldoProdutoLocalDTO> hash = new HashMap<String, SaldoProdutoLocalDTO>();

        if (CollectionsUtil.isNotEmpty(saldosProdutosLocalDTO)) {
            for (SaldoProdutoLocalDTO saldoProdutoLocalDTO : saldosProdutosLocalDTO) {
                hash.put(saldoProdutoLocalDTO.getCdProduto(), saldoProdutoLocalDTO);
            }
        }

        // Every requested product code ends up in the result. Codes with no movement at this
        // location get a new DTO instead of being missing.
        for (String cdProduto : produtosAgrupados.getCdsProdutos()) {
            SaldoProdutoLocalDTO saldoProdutoLocalDTO = hash.get(cdProduto);
            if (saldoProdutoLocalDTO == null) {
                saldoProdutoLocalDTO =
                        new SaldoProdutoLocalDTO(
                                get(Produto.class, cdProduto),
                                produtosAgrupados.getLocalizacaoEstoque(),
                                null,
                                dtSaldo);
                saldosProdutosLocalDTO.add(saldoProdutoLocalDTO);
                hash.put(cdProduto, saldoProdutoLocalDTO);
            }
            // Adding zero with scale 3 passes the existing quantity through DecimalUtil.somar.
            // This keeps the quantity format the same for rows from the query and for rows created
            // above.
            saldoProdutoLocalDTO.setQtEstoque(
                    DecimalUtil.somar(
                            saldoProdutoLocalDTO.getQtEstoque(),
                            Double.valueOf(0), 3));
            saldoProdutoLocalDTO.setDtSaldo(dtSaldo);

            saldoProdutoLocalDTO.setLocalizacaoEstoque(produtosAgrupados.getLocalizacaoEstoque());
            saldoProdutoLocalDTO.setEmpresa(produtosAgrupados.getLocalizacaoEstoque().getEmpresa());
        }

        // The result comes from the map values, so it holds one entry per product code in no
        // particular order.
        return new ArrayList<>(hash.values());
    }

    @Override
    public MovimentoEstoque getSaldoQuantidadeAteDocumento(Batch batch, Documento documento) {
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        // The signed sums give the net quantity of the batch: entries ('E') add and everything
        // else subtracts. Only normal movements that update quantity are counted.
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
        // The comparison is strict, so documents with exactly the same dtHr, including the given
        // document itself, are left out of the balance.
        hql.append("and docu.dtHr < ? ");
        params.add(documento.getDtHr());

        MovimentoEstoque queryResult =
                (MovimentoEstoque) uniqueResult(MovimentoEstoque.class, hql.toString(), params.toArray());

        // When no rows match, the sums come back null. Substituting zeros means callers always get
        // a MovimentoEstoque with non-null quantities.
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

        // A single batch is filtered here only when no batch id list is given. When a list is
        // present, the hugeInHQL clause added further down takes over.
        if (consultaSaldoVolumeFilter.getBatch() != null && consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
            hql.append(" and voba.idBatch = :idBatch ");
            parameters.put("idBatch", consultaSaldoVolumeFilter.getBatch().getIdBatch());
        }

        // Only one volume criterion applies, in this order of priority: the id list first, then
        // the volume entity (only while getVolumes() is empty), then the plain id.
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

        if (!consultaSaldoVolumeFilter.getVolumes().isEmpty()) {
            // "<set>" is not HQL. sessionQueryHelperService.find receives getSetIdsVolumes() as
            // its last argument, and that is what fills this placeholder.
            hql.append(" and volu.id in (<set>) ");
        }

        if (!consultaSaldoVolumeFilter.getIdsBatch().isEmpty()) {
            HQLUtil.hugeInHQL(
                    new ArrayList(consultaSaldoVolumeFilter.getIdsBatch()),
                    "voba.idBatch", hql, parameters);
        }
        hql.append(" group by ");
        // The group by must list every mapped column of Produto, because the select returns the
        // whole prod entity.
        hql.append(createGroupByForBean(Produto.class, "prod"));
        // This repeats the qtPrincipal expression so that products whose net principal quantity is
        // exactly zero are dropped. Products with only a gerencial balance are dropped too.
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

        // The product's lazy associations are initialized here, while the session is still
        // available, so callers can read the unit of measure and the formatted text afterwards.
        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : result) {
            this.initialize(saldoVolumeBatchDTO.getProduto().toFormattedString());
            this.initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedida());
            this.initialize(saldoVolumeBatchDTO.getProduto().getUnidadeMedidaGerencial());
        }
        return result;
    }

	@Override
	public List<SaldoProdutoDetalheDTO> aplicaFiltroPesoMedioVolume(ConsultaSaldoProdutoFilter filter, List<SaldoProdutoDetalheDTO> saldos) {

		// The given list is changed in place through the iterator and then returned, so it must
		// support remove. When no mode is set, every entry with a non-zero weight stays.
		Iterator<SaldoProdutoDetalheDTO> iterator = saldos.iterator();
		while (iterator.hasNext()) {
			SaldoProdutoDetalheDTO dto = iterator.next();

			// A missing or zero average weight always removes the entry, whatever comparison mode
			// is selected.
			if (dto.getPesoMedio() == null || dto.getPesoMedio().doubleValue() == 0) {
				iterator.remove();
				continue;
			}

			if (MaiorMenorIgualEntre.IGUAL_A.equals(filter.getDmPesoMedioVolumeEntre())) {
				// IGUAL_A keeps only entries whose average weight is exactly equal to the filter
				// value. No tolerance is applied.
				if (!filter.getVlPesoMedio().equals(dto.getPesoMedio())) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.MAIOR_QUE.equals(filter.getDmPesoMedioVolumeEntre())) {
				// MAIOR_QUE keeps only weights strictly above the filter value. For example, with
				// a filter of 10, an entry of 10 is removed and 10.5 is kept.
				if (filter.getVlPesoMedio() >= dto.getPesoMedio()) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.MENOR_QUE.equals(filter.getDmPesoMedioVolumeEntre())) {
				// MENOR_QUE removes weights above the filter value, so a weight equal to the
				// filter value is kept.
				if (filter.getVlPesoMedio() < dto.getPesoMedio()) {
					iterator.remove();
				}
				continue;
			}

			if (MaiorMenorIgualEntre.ENTRE_VALORES.equals(filter.getDmPesoMedioVolumeEntre())) {
				// ENTRE_VALORES keeps weights within the inclusive range [vlPesoMedio,
				// vlPesoMedioFinal].
				if (dto.getPesoMedio() < filter.getVlPesoMedio() || dto.getPesoMedio() > filter.getVlPesoMedioFinal() ) {
					iterator.remove();
				}
			}
		}

		return saldos;
	}
}
