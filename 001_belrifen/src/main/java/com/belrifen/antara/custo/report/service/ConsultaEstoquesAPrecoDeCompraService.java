/*
 * Fills purchase-price stock report views with product, origin, supplier and cost figures. The DAO
 * returns views that each carry a batch, and calculaValores copies product attributes and then
 * branches on the batch type. For a volume it follows the origin batch recursively. For lot and
 * production order batches it computes a share-weighted purchase price and a weight from the
 * batch's traceability rows, and a volume's own weight record replaces that weight when one is
 * found. Production order batches also get an operation and a supplier derived from traceability.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.ConsultaEstoquesAPrecoDeCompraDAO;
import com.belrifen.antara.custo.report.filter.EstoqueAPrecoDeCompraFilter;
import com.belrifen.antara.custo.report.view.EstoqueAPrecoDeCompraView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaEstoquesAPrecoDeCompraService {
	@Resource
	private ConsultaEstoquesAPrecoDeCompraDAO consultaEstoquesAPrecoDeCompraDAO;

	@Resource(name = "OrdemProducaoBO")
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	private PesoVolumeDao pesoVolumeDao;

	public List<EstoqueAPrecoDeCompraView> getReportList(final EstoqueAPrecoDeCompraFilter filter) {
		final List<EstoqueAPrecoDeCompraView> result = consultaEstoquesAPrecoDeCompraDAO.query(filter);

		for (final EstoqueAPrecoDeCompraView view : result) {
			// The view's own batch is the starting point. During volume recursion other batches
			// are passed down, but the view stays the same.
			calculaValores(filter, view, view.getBatch());
		}

		return result;
	}

	private void calculaValores(final EstoqueAPrecoDeCompraFilter filter, final EstoqueAPrecoDeCompraView view, final Batch batch) {
		// Product attributes are set first so the branches below can overwrite them. Batch types
		// not listed in the switch keep only these values.
		view.setAnimal(batch.getProduto().getAnimalBase());
		view.setArtigo(batch.getProduto().getArtigo());
		view.setCor(batch.getProduto().getCor());
		view.setEstadoPele(batch.getProduto().getEstadoPele());

		switch (batch.getType()) {
		case LOTE_EXPEDIENTE:
			final LoteExpediente loteExpediente = ((LoteExpedienteBatch) batch).getLoteExpediente();
			view.setLoteExpediente(loteExpediente);
			view.setPais(loteExpediente.getPais());
			view.setFornecedor(loteExpediente.getPessoaFornecedor());
			calculaValoresOrdemProducao(view, filter);
			break;
		case ORDEM_PRODUCAO:
			final OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
			final Operacao operacao = buscaOperacao(ordemProducao, filter);
			view.setOrdemProducao(ordemProducao);
			view.setPais(ordemProducao.getPais());
			view.setFornecedor(getFornecedorOrdemProducao(ordemProducao));
			view.setOperacao(operacao);
			view.setNmOperacao(operacao == null ? null : operacao.getNmOperacao());
			// The order's own article, colour, animal and initial skin state replace the product
			// values set at the top.
			view.setArtigo(ordemProducao.getArtigo());
			view.setCor(ordemProducao.getCor());
			view.setAnimal(ordemProducao.getAnimalBase());
			view.setEstadoPele(ordemProducao.getEstadoPeleInicial());
			calculaValoresOrdemProducao(view, filter);
			break;
		case VOLUME:
			final Volume volume = ((VolumeBatch) batch).getVolume();
			// The volume is set before recursing so that, when the origin branch reaches
			// calculaValoresOrdemProducao, the volume is present and its weight record can replace
			// the computed weight.
			view.setVolume(volume);
			final Batch batchOrigem = ((VolumeBatch) batch).getBatchOrigem();
			// The origin batch is initialized before its fields are read. A volume without an
			// origin keeps only the product attributes and the volume itself.
			if (batchOrigem != null) {
				BatchInitializerFactory.getInitializer(batchOrigem).initialize(batchOrigem);
				calculaValores(filter, view, batchOrigem);
			}
			break;
		}
	}

	private Pessoa getFornecedorOrdemProducao(final OrdemProducao ordemProducao) throws AntaraException {
		Pessoa pessoaFornecedor = null;
		if (ordemProducao.getAberturaOP() != null) {
			final List<BatchRastreabilidade> rastreabilidades = ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade();
			if (CollectionsUtil.isNotEmpty(rastreabilidades)) {
				// Traceability rows are sorted in place on the order's list by lot share, largest
				// first, so the first row is the lot with the biggest share. With shares 30 and
				// 70, the supplier comes from the 70 row.
				Collections.sort(rastreabilidades, new Comparator<BatchRastreabilidade>() {

					@Override
					public int compare(final BatchRastreabilidade o1, final BatchRastreabilidade o2) {
						final Double ordenacaoProduto1 = o1.getPeLoteExpediente();
						final Double ordenacaoProduto2 = o2.getPeLoteExpediente();
						return ordenacaoProduto2.compareTo(ordenacaoProduto1);
					}
				});
				pessoaFornecedor = rastreabilidades.get(0).getLoteExpediente().getPessoaFornecedor();
			}
		}
		// When the order has no opening or no traceability rows, a placeholder person with code
		// 99999 and the DIVERSOS message text is returned instead of null.
		if (pessoaFornecedor == null) {
			Pessoa pessoa = new Pessoa();
			pessoa.setCdPessoa(99999);
			pessoa.setNmFantasia(DefaultMessages.get("DIVERSOS"));
			pessoaFornecedor = pessoa;
		}
		return pessoaFornecedor;
	}

	private Operacao buscaOperacao(final OrdemProducao ordemProducao, final EstoqueAPrecoDeCompraFilter filter) {
		final List<OpProgramacao> listOperacionais = ordemProducaoBO.getFluxoOperacional(ordemProducao, filter);
		if (CollectionsUtil.isNotEmpty(listOperacionais)) {
			// Only the first entry of the operational flow is used. An empty flow gives a null
			// operation, which the caller turns into a null operation name.
			return listOperacionais.get(0).getOperacao();
		}
		return null;
	}

	private void calculaValoresOrdemProducao(final EstoqueAPrecoDeCompraView view, final EstoqueAPrecoDeCompraFilter filter) {
		Double vlCompra = new Double(0.0);
		Double qtPeso = new Double(0.0);

		// Rows are read from view.getBatch(), the batch the DAO attached, not from the batch
		// passed down during volume recursion.
		for (final BatchRastreabilidade batchRastreabilidade : view.getBatch().getRastreabilidade()) {
			// The share is stored as a percentage, and dividing by 100 turns it into a fraction,
			// so the price sum is a weighted average. Shares 60 and 40 at unit prices 2.0 and 3.0
			// give 1.2 + 1.2 = 2.4.
			final double peLoteExpediente = DecimalUtil.dividir(batchRastreabilidade.getPeLoteExpediente(), 100, 16);

			final LoteExpediente loteRastreabilidade = batchRastreabilidade.getLoteExpediente();
			
			vlCompra += DecimalUtil.multiplicar(loteRastreabilidade.getLoteExpedienteIdx(filter.getIndiceEconomico()).getVlUnitarioPesQuad(), peLoteExpediente, 16);

			// Here the share is still a percentage, so the weight sum stays 100 times too large
			// until the division after the loop. With qtGerencial 100, share 60, and a lot weight
			// of 600 over 200 square feet, the factor is 3, the partial sum is 18000, and the
			// final value is 180.
			double qtRastreabilidade = DecimalUtil.multiplicar(view.getQtGerencial(), batchRastreabilidade.getPeLoteExpediente(), 16);

			// Lots with zero square feet are skipped, which avoids a division by zero, and they
			// add no weight.
			if (batchRastreabilidade.getLoteExpediente().getQtPesQuadrados().doubleValue() != 0) {
				double fator = DecimalUtil.dividir(batchRastreabilidade.getLoteExpediente().getQtPeso(), batchRastreabilidade.getLoteExpediente().getQtPesQuadrados(), 16);
				qtPeso = DecimalUtil.somar(qtPeso, (DecimalUtil.multiplicar(qtRastreabilidade, fator, 16)), 16);
			}

		}
		view.setVlPrecoMedioCompra(vlCompra);
		view.setKgPorP2Estoque(DecimalUtil.dividir(qtPeso, 100.0, 16));

		// When the view has a volume with a weight record, that record's net weight replaces the
		// computed value.
		if (view.getVolume() != null) {

			final PesoVolume pesoVolume = pesoVolumeDao.getPesoVolume(view.getVolume());

			if (pesoVolume != null)
				view.setKgPorP2Estoque(pesoVolume.getPesoLiquido());
		}
	}
}
