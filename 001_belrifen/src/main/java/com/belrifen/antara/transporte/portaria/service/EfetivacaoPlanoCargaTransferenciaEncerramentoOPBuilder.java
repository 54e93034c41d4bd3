/*
 * Turns a transfer load confirmation into an EncerramentoOP that is ready to be closed. Header
 * fields come from the confirmation and its production order, and then one ItemEncerramentoOP is
 * added for each item of every plan. Each item gets its own VolumeBatch and VolumeDTO, built from
 * the header's batch and company and from the company's ParametroPlanoCarga. Item quantities are
 * copied as they are found, so quantidadeGerencial must already be set on the items before the
 * build is called.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class EfetivacaoPlanoCargaTransferenciaEncerramentoOPBuilder {

	/**
	 * Queried on each build, by the closing's company, to get the volume numbering line that every
	 * generated volume uses.
	 */
	@Resource
	protected ParametroPlanoCargaBO parametroPlanoCargaBO;
	
	public EncerramentoOP buildEncerramentoOP(EfetivacaoPlanoCargaTransferencia efetivacao) {
		EncerramentoOP encerramentoOP = new EncerramentoOP();
		
		// The date and time come from the clock at build time, not from the confirmation, and
		// volume generation is always requested.
		encerramentoOP.setDmSituacao(NormalCancelado.NORMAL);
		encerramentoOP.setDtEncerramento(new LocalDate());
		encerramentoOP.setHrEncerramentoOP(new LocalTime());
		encerramentoOP.setGerarVolume(SimNao.SIM);
		
		encerramentoOP.setClassificador(efetivacao.getClassificador());
		encerramentoOP.setEmpresa(efetivacao.getEmpresa());
		encerramentoOP.setLocalizacaoEstoque(efetivacao.getLocalizacaoEstoqueOrigem());
		encerramentoOP.setOperacaoEstoque(efetivacao.getOperacaoEstoqueSaida());
		encerramentoOP.setOrdemProducaoBatch(efetivacao.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch());
		encerramentoOP.setParcialTotal(efetivacao.getDmTipoEncerramento());
		encerramentoOP.setQtEncerramento(efetivacao.getQtdeEncerramento());
		encerramentoOP.setQtSaldoOp(efetivacao.getQtdeOrdemProducao());
		encerramentoOP.setUsuarioStamp(efetivacao.getUsuarioStamp());
		
		// Entry regularisation takes precedence over exit regularisation when both are present.
		// With neither, the regularisation operation and location stay unset and the quantity is
		// forced to 0.0.
		if (efetivacao.possuiRegularizacaoEntrada()) {
			encerramentoOP.setOperacaoEstoqueRegularizacao(efetivacao.getOperacaoEstoqueRegularizacaoEntrada());
			encerramentoOP.setLocalizacaoEstoqueRegularizacao(efetivacao.getLocalizacaoEstoqueRegularizacaoEntrada());
			encerramentoOP.setQtRegularizacao(efetivacao.getQtdeRegularizacao());
		} else {
			if (efetivacao.possuiRegularizacaoSaida()) {
				encerramentoOP.setOperacaoEstoqueRegularizacao(efetivacao.getOperacaoEstoqueRegularizacaoSaida());
				encerramentoOP.setLocalizacaoEstoqueRegularizacao(efetivacao.getLocalizacaoEstoqueRegularizacaoSaida());
				encerramentoOP.setQtRegularizacao(efetivacao.getQtdeRegularizacao());	
			} else {
				encerramentoOP.setQtRegularizacao(0.0);	
			}
		}
		
		addItensEncerramentos(efetivacao, encerramentoOP);
		
		return encerramentoOP;
	}

	private void addItensEncerramentos(EfetivacaoPlanoCargaTransferencia efetivacao, EncerramentoOP encerramentoOP) {
		// Read once before the loops, so all volumes of one closing share the same numbering line.
		// This relies on the header's company having been set by buildEncerramentoOP first.
		ParametroPlanoCarga parametroPlanoCarga = parametroPlanoCargaBO.get(encerramentoOP.getEmpresa());
		
		List<PlanoCargaTransferencia> planosCargasTransferencias = efetivacao.getPlanosCargasTransferencia();
		for (PlanoCargaTransferencia planoCargaTransferencia : planosCargasTransferencias) {
			List<PlanoCargaTransferenciaItem> itens = planoCargaTransferencia.getItens();
			for (PlanoCargaTransferenciaItem item : itens) {
				ItemEncerramentoOP itemEncerramento = new ItemEncerramentoOP();
				itemEncerramento.setLocalizacaoEstoqueDestino(efetivacao.getLocalizacaoEstoqueDestino());
				itemEncerramento.setOperacaoEstoque(efetivacao.getOperacaoEstoqueEntrada());
				// The product defaults to the destination plan item's product and is replaced by
				// the item's own product when that is not null.
				Produto produto = planoCargaTransferencia.getPlanoCargaItemDestino().getProduto();
				if (item.getProduto() != null)
				{
					produto = item.getProduto();	
				}
				itemEncerramento.setProduto(produto);
				itemEncerramento.setQuantidade(item.getQuantidade());
				itemEncerramento.setQuantidadeGerencial(item.getQuantidadeGerencial());
				itemEncerramento.setUsuarioStamp(efetivacao.getUsuarioStamp());
				
				// A new batch is created for each item, originating from the closing's batch and
				// stamped with today's date and year. It takes the product already chosen for the
				// item, so it must be built after setProduto.
				VolumeBatch batch = new VolumeBatch();
				batch.setBatchOrigem(encerramentoOP.getOrdemProducaoBatch());
				batch.setEmpresa(encerramentoOP.getEmpresa());
				batch.setDtCriacao(new LocalDate());
				batch.setUsuarioStamp(efetivacao.getUsuarioStamp());
				batch.setNrAno(new LocalDate().getYear());
				batch.setProduto(itemEncerramento.getProduto());
				itemEncerramento.setBatch(batch);
				
				// All items of one plan use that plan's packaging for their volumes.
				VolumeDTO volumeDTO = new VolumeDTO();
				volumeDTO.setEmbalagem(planoCargaTransferencia.getEmbalagem());
				volumeDTO.setEmpresa(efetivacao.getEmpresa());
				volumeDTO.setLinhaNumeracaoVolume(parametroPlanoCarga.getLinhaNumeracaoVolume());
				volumeDTO.setUsuarioStamp(efetivacao.getUsuarioStamp());
				itemEncerramento.setVolumeDTO(volumeDTO);
				
				encerramentoOP.addItemEncerramentoOP(itemEncerramento);
			}			
		}
		
	}

}
