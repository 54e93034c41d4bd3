/*
 * Builds Informe records from an open InformeAberto. createInforme copies company, leader,
 * machine, operation, shift, stop event and authorization data from it, takes the order, lot,
 * volume and OpOperacional from its arguments, and sets the remaining codes and quantities to
 * fixed starting values. createInformesPessoas then gives the built Informe one InformePessoa per
 * person on the InformeAberto, copying dates, minutes and QtPeles, so it must run after
 * createInforme has filled those fields.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApontamentoFactory {

	/**
	 * encerramentoParada picks the start date: true takes DtEntradaParada, false takes DtEntrada;
	 * it must not be null, because it is unboxed in the conditional.
	 */
	public static Informe createInforme(
			InformeAberto informeAberto,
			Boolean encerramentoParada,
			Date dtFinal,
			OpOperacional opOperacional,
			OrdemProducao op,
			LoteExpediente exp,
			Volume vol) {

		// The rules object is looked up by name on each call and is only consulted when the
		// InformeAberto has no adjusted date.
		ApontamentoBusinessRules businessRules = (ApontamentoBusinessRules) XMLBusinessFactory.create("ApontamentoBusinessRules");

		Informe informe = new Informe();

		informe.setEmpresa(informeAberto.getEmpresa());
		informe.setPessoa(informeAberto.getOperadorLider());
		informe.setOrdemProducao(op);
		informe.setLoteExpediente(exp);
		informe.setVolume(vol);
		informe.setOrdemServico(null);
		informe.setMaquina(informeAberto.getMaquina());
		informe.setOperacao(informeAberto.getOperacao());
		informe.setOpOperacional(opOperacional);
		informe.setInformeMultiPartida(null);
		informe.setEventoParada(informeAberto.getEventoParada());
		informe.setDtInforme(encerramentoParada ? informeAberto.getDtEntradaParada() : informeAberto.getDtEntrada());
		// An adjusted date already on the InformeAberto is kept; otherwise buscaDtInformeAjustada
		// derives it from the InformeAberto.
		informe.setDtInformeAjustada(informeAberto.getDtInformeAjustada() != null ? informeAberto.getDtInformeAjustada() : businessRules.buscaDtInformeAjustada(informeAberto));
		informe.setDmEntradaSaida("E");
		informe.setDmTipoInforme("H");
		informe.setDmTipoHora("N");
		informe.setDmInformeAtualizado("N");
		informe.setDmTipoRetalho(null);
		informe.setDmEstadoRetalho(null);
		informe.setDmJornadaNormal("S");
		informe.setDmFaltaPontualidade("N");
		// All quantities and the worked minutes start at zero, while the closing date comes from
		// dtFinal.
		informe.setQtPeles(0.00);
		informe.setQtGerencial(0.00);
		informe.setQtPelesDefeituosas(0.00);
		informe.setQtPelesAvancadas(0.00);
		informe.setQtQuilosRetalho(0.00);
		informe.setUsuarioStamp(informeAberto.getUsuarioStamp());
		informe.setTxObservacao("");
		informe.setDmFinalHora("N");
		informe.setDmInicioNovaJornada(null);
		informe.setDtInformeSaida(dtFinal);
		informe.setNrMinTrabalhados(0.00);
		informe.setTurno(informeAberto.getTurno());
		informe.setDmTipoEncerramentoOp(informeAberto.getDmTipoEncerramentoOp());
		informe.setDmTipoInformeAutorizado(informeAberto.getDmTipoInformeAutorizado());
		informe.setNmUsuarioAutorizador(informeAberto.getNmUsuarioAutorizador());
		informe.setTxObservacaoAutorizacao(informeAberto.getTxObservacaoAutorizacao());
		informe.setDmInformeManual(informeAberto.getDmInformeManual());
		informe.setVarianteOperacao(informeAberto.getVarianteOperacao());

		return informe;
	}

	/**
	 * Sets a fresh list instead of adding to an existing one, so a second call replaces the
	 * entries rather than duplicating them; an InformeAberto with no people gives an empty list.
	 */
	public static void createInformesPessoas(Informe informe, InformeAberto informeAberto) {

		List<InformePessoa> informesPessoas = new ArrayList<>();

		for (InformeAbertoPessoa iape : informeAberto.getInformesAbertosPessoas()) {
			InformePessoa informePessoa = new InformePessoa();
			// Values are read from the Informe at this moment, so later setter changes on the
			// Informe do not reach the person entries.
			informePessoa.setUsuarioStamp(informe.getUsuarioStamp());
			informePessoa.setInforme(informe);
			informePessoa.setPessoa(iape.getPessoa());
			informePessoa.setDtInforme(informe.getDtInforme());
			informePessoa.setDtInformeSaida(informe.getDtInformeSaida());
			informePessoa.setNrMinTrabalhados(informe.getNrMinTrabalhados());
			informePessoa.setQtPeles(informe.getQtPeles());
			informesPessoas.add(informePessoa);
		}

		informe.setInformesPessoas(informesPessoas);
	}
}
