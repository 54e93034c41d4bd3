/*
 * Turns a reprocessing form into queue requests, one per matching cost lot, and runs queued
 * requests through the cost mover. reprocessar selects lots with an HQL query built from the form
 * and dates each request from the form or from the lot's earliest movement. It stores each request
 * through the request DAO and starts processing unless the DAO's paused flag is set.
 * reprocessarLotesCustosByIds shares one ticket across all requests, checks the flag before each
 * one, and removes each request once its lot is done.
 */
package com.belrifen.antara.custo.reprocessamento.domain;

import com.belrifen.antara.custo.dao.ReprocessamentoRequestDAOImpl;
import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.dto.ReprocessamentoCustoIntegrado;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Reprocesses integrated cost lots: one queue request per cost lot matching the form (a batch; a
 * product's lots, by batch or by company and location; or a company's lots), from the date given
 * or the lot's first movement; each lot's exits are re-valued and the lots they fed follow.
 */
@AntaraService
public class ReprocessamentoCustoIntegradoServiceImpl implements ReprocessamentoCustoIntegradoService {

	@Resource
	private DaoManager dao;

	@Resource
	private MovimentadorCustoIntegrado movimentadorCustoIntegrado;

	@Resource
	private ReprocessamentoRequestDAOImpl reprocessamentoRequestDAOImpl;

	@Override
	@AntaraTransactional
	public void reprocessar(ReprocessamentoCustoIntegrado reprocessamento) {
		Set<Long> ids = new LinkedHashSet<Long>();
		for (LoteCusto lote : getLotes(reprocessamento)) {
			LocalDate desde = reprocessamento.getDtInicialReprocessamento();
			// Without a date in the form, each lot starts at its earliest movement; a lot with no
			// movements gets null and no request.
			if (desde == null) {
				desde = dao.uniqueResult("select min(mlcu.dtMovimento) from MovimentoLoteCusto mlcu where mlcu.loteCusto = ?", lote);
			}
			if (desde != null) {
				ids.add(reprocessamentoRequestDAOImpl.adicionar(criarRequest(lote, desde)).getId());
			}
		}
		// When the queue is paused, the new requests stay queued for a later resume.
		if (!reprocessamentoRequestDAOImpl.isPausado()) {
			reprocessarLotesCustosByIds(ids);
		}
	}

	@Override
	@AntaraTransactional
	public void reprocessarLotesCustosByIds(Set<Long> reprocessamentoRequestsIds) {
		// One ticket groups every lot of this call.
		CustoIntegradoTicket ticket = movimentadorCustoIntegrado.novoTicket();
		for (ReprocessamentoRequestDTO request : reprocessamentoRequestDAOImpl.get(reprocessamentoRequestsIds)) {
			// This is checked before each request, so a pause set during the run leaves the
			// requests not yet reached in the queue.
			if (reprocessamentoRequestDAOImpl.isPausado()) {
				return;
			}
			long inicio = System.currentTimeMillis();
			request.setEmProcessamento(true);
			request.setErro(null);
			try {
				LoteCusto lote = dao.get(LoteCusto.class, request.getIdLoteCusto());
				// The start date is read back from the yyyy-MM-dd text that criarRequest stored
				// with Joda's toString.
				movimentadorCustoIntegrado.reprocessar(lote, LocalDate.parse(request.getReprocessamentoSpecificationAsString()), ticket);
				reprocessamentoRequestDAOImpl.remover(request);
			} catch (RuntimeException e) {
				// The message, or the exception's class name when there is none, is kept on the
				// request. The request is dropped from the queue only when the DAO is not
				// persistent, and rethrowing stops the remaining requests.
				request.setErro(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
				if (!reprocessamentoRequestDAOImpl.isPersistente()) {
					reprocessamentoRequestDAOImpl.remover(request);
				}
				throw e;
			} finally {
				request.setEmProcessamento(false);
				// Whole seconds by integer division: 2999 ms records 2.
				request.setTempoProcessamentoEmSegundos((System.currentTimeMillis() - inicio) / 1000);
			}
		}
	}

	private List<LoteCusto> getLotes(ReprocessamentoCustoIntegrado reprocessamento) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("select locu from LoteCusto locu ");
		// A batch on the form overrides every other filter.
		if (reprocessamento.getBatch() != null) {
			hql.append("where locu.batch.idBatch = ? ");
			params.add(reprocessamento.getBatch().getIdBatch());
		} else if (reprocessamento.isReprocessamentoProdutosControladosPorBatch()) {
			// The 1 = 1 lets each optional filter begin with and; here product and company are
			// matched on the batch, and the location is not used.
			hql.append("inner join locu.batch batc where 1 = 1 ");
			if (reprocessamento.getProduto() != null) {
				hql.append("and batc.produto = ? ");
				params.add(reprocessamento.getProduto());
			}
			if (reprocessamento.getEmpresa() != null) {
				hql.append("and batc.empresa = ? ");
				params.add(reprocessamento.getEmpresa());
			}
		} else {
			// Lots without a batch, filtered on their own product, company and location.
			hql.append("where locu.batch is null ");
			if (reprocessamento.getProduto() != null) {
				hql.append("and locu.produto = ? ");
				params.add(reprocessamento.getProduto());
			}
			if (reprocessamento.getEmpresa() != null) {
				hql.append("and locu.empresa = ? ");
				params.add(reprocessamento.getEmpresa());
			}
			if (reprocessamento.getLocalizacaoEstoque() != null) {
				hql.append("and locu.localizacaoEstoque = ? ");
				params.add(reprocessamento.getLocalizacaoEstoque());
			}
		}
		// Each ? is appended together with its parameter, so the two stay in the same order;
		// ordering by id produces the requests in lot id order.
		hql.append("order by locu.idLoteCusto");
		return dao.query(hql.toString(), params.toArray());
	}

	private ReprocessamentoRequestDTO criarRequest(LoteCusto lote, LocalDate desde) {
		ReprocessamentoRequestDTO request = new ReprocessamentoRequestDTO();
		request.setIdLoteCusto(lote.getIdLoteCusto());
		if (lote.getBatch() != null) {
			request.setNrBatch(lote.getBatch().getNrBatch());
			request.setNrAnoBatch(lote.getBatch().getNrAno());
			// For batch lots the product comes from the batch; for other lots it comes from the
			// lot.
			request.setCdProduto(lote.getBatch().getProduto() != null ? lote.getBatch().getProduto().getCdProduto() : null);
		} else if (lote.getProduto() != null) {
			request.setCdProduto(lote.getProduto().getCdProduto());
		}
		if (lote.getOrdemProducaoConsultaBatch() != null) {
			request.setIdOrdemProducao(lote.getOrdemProducaoConsultaBatch().getIdOrdemProducao());
		}
		if (lote.getLocalizacaoEstoque() != null) {
			request.setCdLocalizacaoEstoque(lote.getLocalizacaoEstoque().getCdLocalizacaoEstoque());
		}
		request.setReprocessamentoSpecification(desde);
		request.setReprocessamentoSpecificationAsString(desde.toString());
		// Counts the lot's movements on or after the start date, kept on the request as the
		// movements to reprocess.
		Long qtMovimentos = dao.uniqueResult("select count(mlcu) from MovimentoLoteCusto mlcu where mlcu.loteCusto = ? and mlcu.dtMovimento >= ?",
				lote, desde);
		request.setQtMovimentosReprocessar(qtMovimentos);
		return request;
	}

}
