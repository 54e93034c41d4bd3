/*
 * Forces Hibernate to load the lazy associations that the leather balance report reads from each
 * ConsultaSaldoProdutoCouroDTO, so the data is present once the query that built the list has
 * finished. initializeOPLote walks the list and dispatches on each batch type to the
 * production-order or lote-expediente loaders, following volume batches back through their origin
 * batches. initializeRastreabilidadeBatch separately loads each batch's traceability entries.
 * Every characteristic detail goes through initializeDetalhe together with the company of the
 * batch being processed. Hibernate.initialize needs an open session, so these methods must run
 * while the session that loaded the list is still open.
 */
package com.belrifen.antara.materiais.estoquecouro.report.dao;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;

import java.util.List;

import org.hibernate.Hibernate;

/**
 * Classe auxiliar que inicializa pendencias de consulta para o relatorio de saldo de produto
 *
 */
public class ReportSaldoProdutoCouroInitializer {

	/**
	 * metodo responsavel por fazer o "fetch join" para uma ordemProducao
	 * @param saldoDTO
	 */
	public static void initializeOrdemProducao(ConsultaSaldoProdutoCouroDTO saldoDTO) {
		// A null batch and any type other than ORDEM_PRODUCAO are both skipped, which also
		// guarantees that the cast below holds for the branch that reaches it.
		if (saldoDTO.getBatch() != null && BatchType.ORDEM_PRODUCAO.equals(saldoDTO.getBatch().getType())) {

			OrdemProducao ordem = ((OrdemProducaoBatch) saldoDTO.getBatch()).getOrdemProducao();

			// The company passed on belongs to the batch, not to the order, and initializeDetalhe
			// hands it to getDetalheEmpresa for every detail.
			initializeDadosOrdemProducao(ordem, saldoDTO.getBatch().getEmpresa());
		}
	}

	/**
	 * metodo que inicializa alguns dados da ordem de producao
	 * @param ordem
	 * @param empresa
	 */
	private static void initializeDadosOrdemProducao(OrdemProducao ordem, Empresa empresa) {
		Hibernate.initialize(ordem.getEmpresa());
		Hibernate.initialize(ordem.getLetraAno());
		Hibernate.initialize(ordem.getTipoOrdemProducao());
		initializeDetalhe(ordem.getEstadoPeleInicial(), empresa);
		initializeDetalhe(ordem.getEstadoPeleFinal(), empresa);
		initializeDetalhe(ordem.getEspessuraFinal(), empresa);
		initializeDetalhe(ordem.getAnimalBase(), empresa);
		initializeDetalhe(ordem.getCor(), empresa);
		initializeDetalhe(ordem.getTipoAcabado(), empresa);
	}

	/**
	 * metodo responsavel por fazer o "fetch join"  para um lote expediente
	 * @param saldoDTO
	 */
	public static void initializeLoteExpediente(ConsultaSaldoProdutoCouroDTO saldoDTO) {
		if (saldoDTO.getBatch() != null) {
			LoteExpediente lote = ((LoteExpedienteBatch) saldoDTO.getBatch()).getLoteExpediente();
			initializeDadosLoteExpediente(lote, saldoDTO.getBatch().getEmpresa());
		}
	}

	private static void initializeDadosLoteExpediente(LoteExpediente lote, Empresa empresa) {
		// The expediente is loaded first, so that the next line can reach its supplier person
		// through it and load that too.
		Hibernate.initialize(lote.getExpediente());
		Hibernate.initialize(lote.getExpediente().getPessoaFornecedor());

		initializeDetalhe(lote.getConservacaoPele(), empresa);
		initializeDetalhe(lote.getSubCaracteristicaPele(), empresa);
		initializeDetalhe(lote.getCaracteristicaMedida(), empresa);
		initializeDetalhe(lote.getEstadoPele(), empresa);
		initializeDetalhe(lote.getAnimalBase(), empresa);
		initializeDetalhe(lote.getCor(), empresa);
		initializeDetalhe(lote.getTipoAcabado(), empresa);
	}

	/**
	 * metodo que inicializa um detalhe
	 * @param deca
	 * @param empresa
	 */
	public static void initializeDetalhe(DetalheCaracteristica deca, Empresa empresa) {
		// The entity is initialized before the null check. After that check, getDetalheEmpresa is
		// called with the given company while the session is still open.
		Hibernate.initialize(deca);

		if (deca != null) {
			deca.getDetalheEmpresa(empresa);
		}
	}

	/**
	 * Metodo reponsavel por popular os objetos de rastreabilidade da batch
	 * @param list
	 */
	public static void initializeRastreabilidadeBatch(List<ConsultaSaldoProdutoCouroDTO> list) {
		for (ConsultaSaldoProdutoCouroDTO saldoDTO : list) {
			if (saldoDTO.getBatch() != null) {
				// Iterating getRastreabilidade loads that collection itself. For each entry, its
				// lote expediente, that lote's expediente, the supplier person and four details
				// are then loaded. Unlike initializeDadosLoteExpediente, this loop does not load
				// animal base, cor or tipo acabado.
				for (BatchRastreabilidade rastreabilidade : saldoDTO.getBatch().getRastreabilidade()) {
					Hibernate.initialize(rastreabilidade.getLoteExpediente());

					Hibernate.initialize(rastreabilidade.getLoteExpediente().getExpediente());
					Hibernate.initialize(rastreabilidade.getLoteExpediente().getExpediente().getPessoaFornecedor());

					initializeDetalhe(rastreabilidade.getLoteExpediente().getConservacaoPele(),
									  saldoDTO.getBatch().getEmpresa());

					initializeDetalhe(rastreabilidade.getLoteExpediente().getSubCaracteristicaPele(),
									  saldoDTO.getBatch().getEmpresa());

					initializeDetalhe(rastreabilidade.getLoteExpediente().getCaracteristicaMedida(),
									  saldoDTO.getBatch().getEmpresa());

					initializeDetalhe(rastreabilidade.getLoteExpediente().getEstadoPele(),
									  saldoDTO.getBatch().getEmpresa());
				}
			}
		}
	}


	/**
	 * metodo recursivo que busca as instancias de operacao que resultou na existencia da batch
	 * @param batch
	 */
	private static void initializeVolume(Batch batch) {

		// Recursion follows VOLUME batches through getBatchOrigem until it reaches an order or
		// lote batch. For example, VOLUME to VOLUME to ORDEM_PRODUCAO makes two recursive calls
		// and then loads the order using the company of that last origin batch, not the company of
		// the batch held by the DTO. Any other type ends the walk without loading anything.
		switch (batch.getType()) {
		case ORDEM_PRODUCAO:
			OrdemProducao op = ((OrdemProducaoBatch) batch).getOrdemProducao();
			initializeDadosOrdemProducao(op, batch.getEmpresa());
			break;
		case LOTE_EXPEDIENTE:
			LoteExpediente lote = ((LoteExpedienteBatch) batch).getLoteExpediente();
			initializeDadosLoteExpediente(lote, batch.getEmpresa());
			break;
		case VOLUME:
			VolumeBatch volumeBatch = (VolumeBatch) batch;
			initializeVolume(volumeBatch.getBatchOrigem());
			break;
		default:
			break;
		}
	}

	private static void initializeEspecialization(ConsultaSaldoProdutoCouroDTO consultaSaldoProdutoCouroDTO) {
		// A DTO without a batch is skipped. For a VOLUME batch, the walk starts at its origin
		// batch, not at the volume batch itself.
		if (consultaSaldoProdutoCouroDTO.getBatch() == null) return;
		switch (consultaSaldoProdutoCouroDTO.getBatch().getType()) {

		case ORDEM_PRODUCAO:
			initializeOrdemProducao(consultaSaldoProdutoCouroDTO);
			break;
		case LOTE_EXPEDIENTE:
			initializeLoteExpediente(consultaSaldoProdutoCouroDTO);
			break;
		case VOLUME:
			Batch batch = ((VolumeBatch) consultaSaldoProdutoCouroDTO.getBatch()).getBatchOrigem();
			initializeVolume(batch);
			break;
		default:
			break;
		}
	}

	/**
	 * metodo que inicializa a ordem de producao ou o lote expediente de origem de cada batch da lista
	 * @param list
	 */
	public static void initializeOPLote(List<ConsultaSaldoProdutoCouroDTO> list) {
		for (ConsultaSaldoProdutoCouroDTO saldoDTO : list) {
			initializeEspecialization(saldoDTO);
		}
	}

}
