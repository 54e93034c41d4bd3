/*
 * Tracks how long stock must stay in a location before it leaves. For a normal inbound movement,
 * it replaces any schedule keyed by the location with a MailTempoEstoqueMinimoExclusaoTask
 * schedule starting the location's minimum days after the movement stamp. For a normal outbound
 * movement, finding that schedule triggers MailTempoEstoqueMinimoSender, with the schedule's start
 * date as the limit date. The key holds only the location id, so every product entering the
 * location shares one schedule.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.automation.impl.bean.ActionTask;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.Schedule;

import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MailTempoEstoqueMinimoService {

	@Resource
	protected ActionTaskFacade actionTaskFacade;

	@Resource
	protected MailTempoEstoqueMinimoSender mailTempoEstoqueMinimoSender;

	@Resource
	protected DaoManager dao;

	/**
	 * Replaces the movement's location with the one loaded through DaoManager. The caller's object
	 * is changed in place, and the sender later reads the reloaded location.
	 */
	public void processar(MovimentoEstoque movimentoEstoque) {

		if (!movimentoEstoque.isNormal())
			return;

		movimentoEstoque.setLocalizacaoEstoque(dao.get(LocalizacaoEstoque.class, movimentoEstoque.getLocalizacaoEstoque().getIdLocalizacaoEstoque()));

		Integer nrDiasEstoqueMinimo = movimentoEstoque.getLocalizacaoEstoque().getNrDiasMinimoEstoqueConsultandoOrigens();
		// Null minimum days stops here, but zero does not: it schedules at the movement stamp
		// itself.
		if (nrDiasEstoqueMinimo == null)
			return;

		if (movimentoEstoque.isEntrada()) {

			this.agendarExclusaoDeEnvioDeEmails(movimentoEstoque, nrDiasEstoqueMinimo);

		} else if (movimentoEstoque.isSaida()) {

			Schedule taskExistente = this.getTask(movimentoEstoque);

			if (taskExistente != null) {

				mailTempoEstoqueMinimoSender.enviarEmail(movimentoEstoque, taskExistente.getStartDate());

			}

		}

	}

	/**
	 * Earlier schedules for the key are deleted before the new one is registered, which keeps at
	 * most one; a stamp of day 1 10:00 with 5 days gives day 6 10:00.
	 */
	private void agendarExclusaoDeEnvioDeEmails(MovimentoEstoque movimentoEstoque, Integer nrDiasEstoqueMinimo) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(movimentoEstoque.getDataStamp());
		calendar.add(Calendar.DAY_OF_MONTH, nrDiasEstoqueMinimo);

		Schedule task = this.createTask(movimentoEstoque);

		task.setStartDate(calendar.getTime());
		this.removerTasksAnteriores(task.getTxKey());

		actionTaskFacade.register(task);

	}

	private Schedule createTask(MovimentoEstoque movimentoEstoque) {

		Schedule task = new Schedule();
		task.setActionClass("com.belrifen.antara.materiais.estoque.bo.service.MailTempoEstoqueMinimoExclusaoTask");
		task.setTxKey(createTxKey(movimentoEstoque));

		return task;

	}

	private void removerTasksAnteriores(String txKey) {

		ActionTask example = new Schedule();
		example.setTxKey(txKey);

		List<ActionTask> queryResult = actionTaskFacade.findByExample(example);

		if (CollectionsUtil.isEmpty(queryResult))
			return;

		for (ActionTask actionTask : queryResult) {
			actionTaskFacade.delete(actionTask);
		}

	}

	/**
	 * Returns only the first match, cast to Schedule, or null when none exists.
	 */
	private Schedule getTask(MovimentoEstoque movimentoEstoque) {

		ActionTask example = new Schedule();
		String txKey = this.createTxKey(movimentoEstoque);
		example.setTxKey(txKey);

		List<ActionTask> queryResult = actionTaskFacade.findByExample(example);

		if (CollectionsUtil.isNotEmpty(queryResult)) {
			return (Schedule) queryResult.get(0);
		}

		return null;

	}

	/**
	 * Only the location id goes into the key, so location 12 gives tempoMinLocal_12 for every
	 * product and batch.
	 */
	private String createTxKey(MovimentoEstoque movimentoEstoque) {

		return "tempoMinLocal_" + movimentoEstoque.getLocalizacaoEstoque().getIdLocalizacaoEstoque();

	}

}
