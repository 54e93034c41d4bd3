/*
 * Persists change-record entities (AlteracaoDadoSenhaUsuarioPrograma) built from production-order,
 * weighing, stock-closing, classification-discard and shipping events. Each saveFrom method hands
 * its event objects to the injected builder, which maps them into one record. The record then goes
 * through save, which writes it through the DAO. Because save skips null, a builder result of null
 * for some event writes nothing and raises no error. saveAll applies the same save path to a batch
 * of records that were built elsewhere.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.geral.dao.AlteracaoDadosSenhaUsuarioProgramaDAO;
import com.belrifen.antara.geral.domain.AlteracaoDadoSenhaUsuarioPrograma;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.industrial.classificacao.dto.UsuarioAntaraLiberacaoDescarteDTO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoParada;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlteracaoDadosSenhaUsuarioProgramaService {

	/**
	 * Holds all the mapping from events to records; this service adds no field logic of its own.
	 */
	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaBuilder alteracaoDadosSenhaUsuarioProgramaBuilder;
	
	@Resource
	protected AlteracaoDadosSenhaUsuarioProgramaDAO alteracaoDadosSenhaUsuarioProgramaDAO;

	/**
	 * The builder takes the arguments as (ordem, motivo, usuario), which differs from this
	 * method's order, so keep the two aligned when changing parameters.
	 */
	public void saveFromOrdemProducao(OrdemProducao ordemProducao, UsuarioProgramaDTO usuarioProgramaDTO, 
			MotivoParada motivoParada) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromOrdemProducao(ordemProducao, motivoParada, usuarioProgramaDTO);
		save(alteracaoDados);
	}
	
	/**
	 * produtoAntigo is forwarded unchanged next to the user DTO, and the builder decides how it
	 * appears in the record.
	 */
	public void saveFromAberturaOP(AberturaOP aberturaOP, UsuarioProgramaDTO usuarioProgramaDTO,
			Produto produtoAntigo) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromAberturaOP(aberturaOP, usuarioProgramaDTO, produtoAntigo);
		save(alteracaoDados);
	}

	public void saveFromConferenciaPesoProduto(PesagemItem pesagemItem, UsuarioProgramaDTO usuarioProgramaDTO) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromConferenciaPesoProduto(pesagemItem, usuarioProgramaDTO);
		save(alteracaoDados);
	}
	
	/**
	 * No user DTO is passed here, so the builder has to draw everything from the EncerramentoOP
	 * alone.
	 */
	public void saveFromEncerramentoOPComMotivoParada(EncerramentoOP encerramentoOP) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromEncerramentoEmOPComMotivoParada(encerramentoOP);
		save(alteracaoDados);
	}
	
	/**
	 * Like the closing variant, only the DesclassificacaoOP is passed and no user DTO.
	 */
	public void saveFromDesclassificacaoOPComMotivoParada(DesclassificacaoOP desclassificacaoOP) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromDesclassificacaoEmOPComMotivoParada(desclassificacaoOP);
		save(alteracaoDados);
	}
	
	/**
	 * Only the SubProduto is passed, with no user DTO.
	 */
	public void saveFromSubProdutoOPComMotivoParada(SubProduto subProduto) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromSubProdutoEmOPComMotivoParada(subProduto);
		save(alteracaoDados);
	}
	
	/**
	 * Uses the builder's maximum-permitted-quantity regularization mapping rather than the
	 * stop-reason one used by saveFromEncerramentoOPComMotivoParada, although both receive the
	 * same EncerramentoOP.
	 */
	public void saveFromEncerramentoOPComQuantidadeRegularizacao(EncerramentoOP encerramentoOP) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromRegularizacaoEmOPComQuantidadeMaximaPermitida(encerramentoOP);
		save(alteracaoDados);
	}
	
	/**
	 * Mirrors saveFromAberturaOP but at item level; the previous product is again passed through
	 * untouched.
	 */
	public void saveFromItemAberturaOP(ItemAberturaOP itemAberturaOP, UsuarioProgramaDTO usuarioProgramaDTO,
			Produto produtoAntigo) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromItemAberturaOP(itemAberturaOP, usuarioProgramaDTO, produtoAntigo);
		save(alteracaoDados);
	}
	
	/**
	 * The builder receives the DTO first and the order being classified second, in the same order
	 * as here.
	 */
	public void saveFromLiberacaoDescarteClassificacaoOrdemProducao(UsuarioAntaraLiberacaoDescarteDTO dto,
			OrdemProducao ordemProducaoEmClassificacao) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromLiberacaoDescarteClassificacao(dto, ordemProducaoEmClassificacao);
		save(alteracaoDados);
	}
	
	/**
	 * A list that CollectionsUtil reports as empty returns at once; otherwise each element goes
	 * through save one by one, so a null element is skipped without stopping the rest.
	 */
	public void saveAll(List<AlteracaoDadoSenhaUsuarioPrograma> alteracoes) {
		if(CollectionsUtil.isEmpty(alteracoes)) return;
		for(AlteracaoDadoSenhaUsuarioPrograma alteracaoDados : alteracoes) {
			save(alteracaoDados);
		}
	}
	
	/**
	 * Single write point for every entry path in this class; the null guard lets builders signal
	 * "nothing to record" by returning null.
	 */
	public void save(AlteracaoDadoSenhaUsuarioPrograma alteracaoDados) {
		if(alteracaoDados == null) return;
		alteracaoDadosSenhaUsuarioProgramaDAO.save(alteracaoDados);
	}
	
	/**
	 * txMessage is forwarded as is to the builder together with the shipping record and the user.
	 */
	public void saveFromRomaneio(Romaneio romaneio, String txMessage, UsuarioProgramaDTO usuarioProgramaDTO) {
		AlteracaoDadoSenhaUsuarioPrograma alteracaoDados = alteracaoDadosSenhaUsuarioProgramaBuilder
				.buildFromRomaneio(romaneio, txMessage, usuarioProgramaDTO);
		save(alteracaoDados);
	}

}
