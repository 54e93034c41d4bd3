/*
 * Schedules and cancels a delayed mail alert for stock kept in a location longer than its maximum
 * number of days. processar first resolves the location whose maximum days are positive: the
 * movement's own location, or else the one returned by getLocalizacaoEstoqueOrigem. It then looks
 * for jobs under a key made of the batch id or product code plus that location's id. With no job
 * found, an inbound movement registers a MailGenericTask schedule carrying company, sender,
 * recipients, subject and HTML body; with jobs found, an outbound movement that empties the
 * balance deletes them.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.saldo.LocationBalance;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.dao.LocalizacaoEstoqueMailUsuarioDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoqueMailUsuario;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.impl.bean.ActionParameter;
import com.belrifen.system.automation.impl.bean.ActionTask;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MailTempoEstoqueMaximoService {

	@Resource
	private LocalizacaoEstoqueMailUsuarioDAO localizacaoEstoqueMailUsuarioDAO;

	@Resource
	private ActionTaskFacade actionTaskFacade;

	@Resource(name = "ParametroMailBO")
	private ParametroMailBO parametroMailBO;

	@Resource
	private SaldoService saldoService;

	/**
	 * Needs a movement with a non-null location. The balance is only read on the outbound branch;
	 * when the caller passes null, SaldoService computes it for the movement's location at its
	 * movement date. If no location has a positive maximum, nothing is scheduled or removed.
	 */
	@OpenSessionInView
	public void processar(MovimentoEstoque movimentoEstoque, LocationBalance locationBalance) {

		if (locationBalance == null) {
			locationBalance = saldoService.getSaldoLocal(movimentoEstoque, movimentoEstoque.getLocalizacaoEstoque(), movimentoEstoque.getDtMovimento());
		}

		LocalizacaoEstoque localizacaoEstoque = getLocalizacaoEstoqueComTempoEstoqueMaximo(movimentoEstoque.getLocalizacaoEstoque());

		if (localizacaoEstoque == null) {
			return;
		}

		// This search uses the same action class and key as registration. If buildKey produced
		// different keys for the two, jobs would never be found or removed.
		List<ActionTask> list = buscaListaTask(movimentoEstoque, localizacaoEstoque);

		// A job is only registered when none exists for the key, so a second inbound movement
		// keeps the first start date rather than pushing it later.
		if (CollectionsUtil.isEmpty(list)) {

			if (movimentoEstoque.isEntrada()) {

				Empresa empresa = movimentoEstoque.getEmpresa();

				if (localizacaoEstoqueTemTempoEstoqueMaximo(localizacaoEstoque)) {

					String to = getTextTo(empresa, localizacaoEstoque);

					// Only a null result skips scheduling, and that happens when no user is linked
					// to the location; linked users with no address give an empty string, which
					// still passes.
					if (to != null) {

						String companyCode = empresa.getCdEmpresa().toString();

						String from = getTextFrom(empresa);

						String subject = getTextSubject();

						String body = getTextBody(movimentoEstoque, localizacaoEstoque);

						generateSchedule(movimentoEstoque, buildKey(movimentoEstoque, localizacaoEstoque), createParameters(companyCode, from, to, subject, body),
								localizacaoEstoque);

					}

				}

			}

		} else {

			// An inbound movement with a job already present, or an outbound one that leaves stock
			// behind, changes nothing.
			if (movimentoEstoque.isSaida() && ficouSemEstoque(locationBalance))
				removeAgendamentoEmail(list);

		}

	}

	/**
	 * A null balance counts as still in stock, so jobs are kept; a quantity of 0 or below counts
	 * as empty.
	 */
	private boolean ficouSemEstoque(LocationBalance locationBalance) {
		return locationBalance != null && locationBalance.getQuantity() <= 0;
	}

	/**
	 * The fixed default sender is replaced only when the company has mail parameters with a
	 * non-null sender address.
	 */
	private String getTextFrom(Empresa empresa) {

		String textFrom = "alerts@mailer.example";

		ParametroMail parametroMail = parametroMailBO.get(empresa);

		if (parametroMail != null && parametroMail.getTxMailFrom() != null) {

			textFrom = parametroMail.getTxMailFrom();

		}

		return textFrom;

	}

	/**
	 * Matches link rows by company and the resolved location, which may be the origin rather than
	 * the movement's own location. Returns null when no row matches; otherwise it returns each
	 * non-empty address followed by ';', so two users give both addresses, each ending in ';'.
	 */
	private String getTextTo(Empresa empresa, LocalizacaoEstoque localizacaoEstoque) {

		LocalizacaoEstoqueMailUsuario localizacaoEstoqueMailUsuario = new LocalizacaoEstoqueMailUsuario();
		localizacaoEstoqueMailUsuario.setEmpresa(empresa);
		localizacaoEstoqueMailUsuario.setLocalizacaoEstoque(localizacaoEstoque);

		List<LocalizacaoEstoqueMailUsuario> list = localizacaoEstoqueMailUsuarioDAO.queryByExample(localizacaoEstoqueMailUsuario);
		StringBuilder textTo = null;

		if (CollectionsUtil.isNotEmpty(list)) {

			textTo = new StringBuilder();

			for (LocalizacaoEstoqueMailUsuario obj : list) {

				if (StringUtils.isNotEmpty(obj.getUsuario().getTxEmail())) {

					textTo.append(obj.getUsuario().getTxEmail() + ";");

				}

			}

		}

		return textTo == null ? null : textTo.toString();

	}

	private String getTextSubject() {

		return "*** " + DefaultMessages.get("ATENCAO") + " *** " + DefaultMessages.get("ESTOQUE") + " - " + DefaultMessages.get("TEMPO_MAXIMO") + " - "
				+ DefaultMessages.get("EXCEDIDO");

	}

	/**
	 * The start and end dates in the body come from the current time when the body is built, with
	 * the end being now plus the maximum days. The job's own start date is computed from the
	 * movement stamp in generateSchedule. The batch line appears only for batch-managed movements.
	 */
	private String getTextBody(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoEstoque) {

		StringBuilder html = new StringBuilder();

		html.append("<font face='Arial'>");
		html.append("<p align='left'><a href='http://www.company.example/'><img src='http://static.company.example/logo.png'></a><br>");
		html.append("<font size='4px'><p align='center'>" + getTextSubject() + "<br></font>");
		html.append("<p align='left'>");
		html.append("<b><br>");
		html.append("<b>" + DefaultMessages.get("EMPRESA") + ": </b> " + movimentoEstoque.getEmpresa().toFormattedString() + "<br>");
		html.append("<br>");

		if (movimentoEstoque.isBatchManaged()) {

			html.append("<b>" + DefaultMessages.get("BATCH") + ": </b> " + movimentoEstoque.getBatch().toFormattedString() + "<br>");
			html.append("<br>");

		}

		html.append("<b>" + DefaultMessages.get("PRODUTO") + ": </b> " + movimentoEstoque.getProduto().toFormattedString() + "<br>");
		html.append("<br>");
		html.append("<b>" + DefaultMessages.get("LOCALIZACAO_ESTOQUE") + ": </b> " + localizacaoEstoque.toFormattedString() + "<br>");
		html.append("<br>");
		html.append("<b>" + DefaultMessages.get("TEMPO_MAXIMO") + ": </b> " + localizacaoEstoque.getNrDiasMaximoEstoque() + " " + DefaultMessages.get("DIAS") + "<br>");
		html.append("<br>");
		html.append("<b>" + DefaultMessages.get("DATA_INICIO") + " " + DefaultMessages.get("ESTOQUE") + ": </b> "
				+ DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").print(new LocalDateTime()));
		html.append("<br>");
		html.append("<b>" + DefaultMessages.get("DATA_FIM") + " " + DefaultMessages.get("ESTOQUE") + ": </b> "
				+ DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").print(new LocalDateTime().plusDays(localizacaoEstoque.getNrDiasMaximoEstoque())));
		html.append("<br>");
		html.append("</font></p>");

		String body = html.toString();

		return body;

	}

	/**
	 * The parameters are told apart only by position, since each name is left empty: 0 company
	 * code, 1 sender, 2 recipients, 3 subject, 4 body. Reordering these calls changes what each
	 * index holds.
	 */
	private List<ActionParameter> createParameters(String companyCode,
			String from,
			String to,
			String subject,
			String body) {

		List<ActionParameter> parameters = new ArrayList<>();

		parameters.add(createParameter(0, companyCode));
		parameters.add(createParameter(1, from));
		parameters.add(createParameter(2, to));
		parameters.add(createParameter(3, subject));
		parameters.add(createParameter(4, body));

		return parameters;

	}

	private ActionParameter createParameter(int index, String value) {

		ActionParameter actionParameter = new ActionParameter();
		actionParameter.setIndex(index);
		actionParameter.setValue(value);
		actionParameter.setParameter("");

		return actionParameter;

	}

	/**
	 * The start date is the movement's data stamp plus the location's maximum days, added through
	 * Calendar so the month rolls over. For example, a stamp on the 20th of a 30-day month plus 15
	 * days gives the 5th of the next month, at the same time of day.
	 */
	private void generateSchedule(MovimentoEstoque movimentoEstoque, String key, List<ActionParameter> parameters,
			LocalizacaoEstoque localizacaoEstoque) {

		Schedule task = createTask(key);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(movimentoEstoque.getDataStamp());
		calendar.add(Calendar.DAY_OF_MONTH, localizacaoEstoque.getNrDiasMaximoEstoque());

		task.setStartDate(calendar.getTime());
		task.setParameters(parameters);

		actionTaskFacade.register(task);

	}

	/**
	 * Batch-managed movements are keyed by batch id and others by product code, each followed by
	 * the resolved location id; batch 7 in location 3 gives BatchLocalId_7_3. Movements whose
	 * locations resolve to the same origin share a key.
	 */
	private String buildKey(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoEstoque) {

		if (movimentoEstoque.isBatchManaged())
			return "BatchLocalId_" + movimentoEstoque.getBatch().getIdBatch() + "_" + localizacaoEstoque.getIdLocalizacaoEstoque();

		return "ProdLocalId_" + movimentoEstoque.getProduto().getCdProduto() + "_" + localizacaoEstoque.getIdLocalizacaoEstoque();

	}

	private boolean localizacaoEstoqueTemTempoEstoqueMaximo(LocalizacaoEstoque localizacaoEstoque) {
		if (localizacaoEstoque != null)
			return temTempoEstoqueMaximo(localizacaoEstoque.getNrDiasMaximoEstoque());
		return false;
	}

	/**
	 * Checks the given location first, then only one further location from
	 * getLocalizacaoEstoqueOrigem. If neither has a positive maximum, it returns null and
	 * processar stops.
	 */
	private LocalizacaoEstoque getLocalizacaoEstoqueComTempoEstoqueMaximo(LocalizacaoEstoque local) {

		if (temTempoEstoqueMaximo(local.getNrDiasMaximoEstoque()))
			return local;

		local = localizacaoEstoqueMailUsuarioDAO.getLocalizacaoEstoqueOrigem(local);

		if (local != null && temTempoEstoqueMaximo(local.getNrDiasMaximoEstoque()))
			return local;

		return null;

	}

	/**
	 * Null, zero and negative values all mean no maximum is set.
	 */
	private boolean temTempoEstoqueMaximo(Integer qtTempoRepousoMaximo) {
		return qtTempoRepousoMaximo != null && qtTempoRepousoMaximo > 0;
	}

	/**
	 * Deletes each job by its id; a null or empty list does nothing.
	 */
	public void removeAgendamentoEmail(List<ActionTask> list) {

		if (CollectionsUtil.isNotEmpty(list)) {

			for (ActionTask actionTaskToRemove : list) {
				actionTaskFacade.delete(actionTaskToRemove.getActionTaskID());
			}

		}

	}

	private List<ActionTask> buscaListaTask(MovimentoEstoque movimentoEstoque, LocalizacaoEstoque localizacaoEstoque) {
		Schedule task = createTask(buildKey(movimentoEstoque, localizacaoEstoque));
		List<ActionTask> list = actionTaskFacade.findByExample(task);
		return list;
	}

	/**
	 * Builds both the registered job and the search example, so findByExample matches on action
	 * class and key.
	 */
	private Schedule createTask(String key) {

		Schedule task = new Schedule();
		task.setActionClass("com.belrifen.antara.util.mail.schedule.job.MailGenericTask");
		task.setTxKey(key);

		return task;

	}

}
