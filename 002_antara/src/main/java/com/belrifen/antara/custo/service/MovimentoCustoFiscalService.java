/*
 * Creates, removes and reads fiscal cost movements tied to a generator. gerarMovimentacao runs two
 * passes in one transaction: first movements from the generator's appropriations, then movements
 * from documents not yet moved. Each pass resets the generator's progress status to its own step
 * count. estornarMovimentacao deletes the generator's movements.
 * getSaldoUnitarioFromMovimentoCustoFiscal turns per-type movement totals for a batch into unit
 * values using the batch's stock quantity.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.apropriacao.dao.ApropriacaoCustoIntegradoFiscalDAO;
import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.dao.MovimentoCustoFiscalDAO;
import com.belrifen.antara.custo.domain.GeracaoCustoIntegradoFiscalStatus;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.service.movimentadores.MovimentadorCustoFiscal;
import com.belrifen.antara.custo.service.movimentadores.MovimentadorCustoFiscalRepository;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class MovimentoCustoFiscalService {
	
	@Resource
	protected ApropriacaoCustoIntegradoFiscalDAO apropriacaoCustoIntegradoFiscalDAO;
	
	@Resource
	protected MovimentoCustoFiscalDAO movimentoCustoFiscalDAO;
	
	@Resource
	protected MovimentadorCustoFiscalRepository movimentadorCustoFiscalRepository;
	
	@Resource(name="saldoProdutoDAOImpl")
	protected SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * The overall status advances after each pass even when a pass returns early on empty input,
	 * so each call moves it exactly two steps.
	 */
	@AntaraTransactional
	public void gerarMovimentacao(GeradorCustoIntegradoFiscal gerador, GeracaoCustoIntegradoFiscalStatus statusTotal) {
		this.gerarMovimentosFromApropriacoes(gerador);
		statusTotal.incrementarPasso();
		this.gerarMovimentacoesAPartirDosDocumentos(gerador);
		statusTotal.incrementarPasso();
	}
	
	/**
	 * With no appropriations it returns before touching the generator's status, which then keeps
	 * its previous message and counts. An appropriation that converts to null is skipped but still
	 * counts as a step. Movements are saved as returned, without further stamping, and flushed
	 * once after the loop.
	 */
	private void gerarMovimentosFromApropriacoes(GeradorCustoIntegradoFiscal gerador){
		List<ApropriacaoCustoIntegradoFiscal> apropriacoes = this.apropriacaoCustoIntegradoFiscalDAO.queryApropriacoesFromGerador(gerador);
		if (CollectionsUtil.isEmpty(apropriacoes)){
			return;
		}
		GeracaoCustoIntegradoFiscalStatus statusGeracao = gerador.getStatusGeracao();
		statusGeracao.setMessage("GERANDO_MOVIMENTOS_FISCAIS_A_PARTIR_DAS_APROPRIACOES");
		statusGeracao.setQtTotalPassos(apropriacoes.size());
		statusGeracao.setPassoAtual(0);
		for(ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes){
			MovimentoCustoFiscal movimento = apropriacao.toMovimentoCustoFiscal();			
			if (movimento != null){
				this.movimentoCustoFiscalDAO.save(movimento);
			}
			statusGeracao.incrementarPasso();
		}
		//flush
		this.movimentoCustoFiscalDAO.flush();
	}
	
	/**
	 * Each document is handed to the movementer the repository picks for it. Documents with no
	 * movementer, or whose movementer yields no movements, still count as a step. Every produced
	 * movement is stamped with the document, generator, company and user before saving, and the
	 * saves are flushed once at the end.
	 */
	private void gerarMovimentacoesAPartirDosDocumentos(GeradorCustoIntegradoFiscal gerador){
		List<Documento> documentos = this.movimentoCustoFiscalDAO.queryDocumentosNaoMovimentados(gerador);		
		if (CollectionsUtil.isEmpty(documentos)){
			return;
		}
		GeracaoCustoIntegradoFiscalStatus statusGeracao = gerador.getStatusGeracao();
		statusGeracao.setMessage("GERANDO_MOVIMENTOS_FISCAIS_A_PARTIR_DOS_DOCUMENTOS");
		statusGeracao.setQtTotalPassos(documentos.size());
		statusGeracao.setPassoAtual(0);
		for(Documento documento : documentos){
			MovimentadorCustoFiscal movimentador = this.movimentadorCustoFiscalRepository.getMovimentadorFromDocumento(documento);
			if (movimentador == null){
				statusGeracao.incrementarPasso();
				continue;
			}
			List<MovimentoCustoFiscal> movimentos = movimentador.gerarMovimentos(documento);
			if (CollectionsUtil.isEmpty(movimentos)){
				statusGeracao.incrementarPasso();
				continue;
			}
			for(MovimentoCustoFiscal movimento : movimentos){
				movimento.setDocumento(documento);
				movimento.setGeradorCustoIntegradoFiscal(gerador);
				movimento.setEmpresa(gerador.getEmpresa());
				movimento.setUsuarioStamp(gerador.getUsuarioStamp());
				this.movimentoCustoFiscalDAO.save(movimento);
			}
			statusGeracao.incrementarPasso();
		}
		//flush
		this.movimentoCustoFiscalDAO.flush();
	}
	
	public void estornarMovimentacao(GeradorCustoIntegradoFiscal gerador) {
		this.movimentoCustoFiscalDAO.deleteMovimentosFromGerador(gerador);
	}
	
	/**
	 * A null or zero stock quantity returns an empty map, which avoids dividing by zero. Otherwise
	 * each type's total is divided by the quantity, with 16 passed as DecimalUtil.dividir's third
	 * argument. For example, a total of 1000 over a quantity of 50 gives 20. Types missing from
	 * the query result are missing from the returned map.
	 */
	public Map<TipoCustoIntegradoFiscal, Double> getSaldoUnitarioFromMovimentoCustoFiscal(Batch batch, LocalDate dtFinal) {
		SaldoProdutoBatchLocalDTO saldoQuantidadeTotalBatch = this.saldoProdutoDAO.getSaldoBatch(batch, dtFinal);
		if (saldoQuantidadeTotalBatch.getQtEstoqueGer() == null || saldoQuantidadeTotalBatch.getQtEstoqueGer().equals(0D)){
			return Collections.emptyMap();
		}
		Map<TipoCustoIntegradoFiscal, Double> valorTotalPorTipo = this.movimentoCustoFiscalDAO.querySaldoFromMovimentoCustoFiscal(batch, dtFinal);
		Map<TipoCustoIntegradoFiscal, Double> result = new HashMap<TipoCustoIntegradoFiscal, Double>();
		for(TipoCustoIntegradoFiscal tipoCusto : valorTotalPorTipo.keySet()){
			Double vlUnitarioBatch = DecimalUtil.dividir(valorTotalPorTipo.get(tipoCusto), saldoQuantidadeTotalBatch.getQtEstoqueGer(),16);
			result.put(tipoCusto, vlUnitarioBatch);
		}
		return result;
	}

}
