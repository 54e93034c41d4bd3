/*
 * Builds a new, unsaved outgoing stock-plan entry for one raw-material indicator line of a
 * production order, with origin PROGRAMACAO_OP. Product, quantities and units come from the
 * indicator item. Company, user and both dates come from the production order.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoEstoqueFuturoBuilderProgramacaoOP extends AbstractPlanoEstoqueFuturoBuilder 
{
	public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(OrdemProducao ordemProducao, IndicadorMateriaPrimaItem indicadorItem)
	{
		PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
		
		planoEstoqueFuturo.setProduto(indicadorItem.getProduto());
		planoEstoqueFuturo.setDtRegistro(new LocalDate());

		// Both dates take the first programação, in the collection's iteration order, that has a
		// non-null dtPrevista. With dtPrevista values null, D1, D2, both dates become D1. If no
		// programação has one, or the collection is empty, the dates are left unset here.
		for (OpProgramacao opProgramacao : ordemProducao.getProgramacoes())
		{
			if (opProgramacao.getDtPrevista() != null)
			{
				planoEstoqueFuturo.setDtInicio(opProgramacao.getDtPrevista().toLocalDate());
				planoEstoqueFuturo.setDtEntrega(opProgramacao.getDtPrevista().toLocalDate());
				break;
			}
		}

		planoEstoqueFuturo.setNrLeadTime(0);
		// The direction is fixed to SAIDA whatever the caller passes in; only the order and the
		// indicator item are taken as input.
		planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.SAIDA);
		planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
		planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.PROGRAMACAO_OP);
		
		planoEstoqueFuturo.setQtPrincipal(indicadorItem.getQuantidade());
		planoEstoqueFuturo.setQtGerencial(indicadorItem.getQuantidadeGer());
		// The original quantities are read back after being set, so they equal the indicator's
		// quantidade and quantidadeGer.
		planoEstoqueFuturo.setQtPrincipalOriginal(planoEstoqueFuturo.getQtPrincipal());
		planoEstoqueFuturo.setQtGerencialOriginal(planoEstoqueFuturo.getQtGerencial());
		planoEstoqueFuturo.setUsuarioStamp(ordemProducao.getUsuarioStamp());
		planoEstoqueFuturo.setUnidadeMedidaEst(indicadorItem.getProduto().getUnidadeMedida());
		planoEstoqueFuturo.setUnidadeMedidaEstGer(indicadorItem.getProduto().getUnidadeMedidaGerencial());
		planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
		planoEstoqueFuturo.setEmpresa(ordemProducao.getEmpresa());
		planoEstoqueFuturo.setOrdemProducao(ordemProducao);

		return planoEstoqueFuturo;
	}
}
