/*
 * Sends a notice e-mail of type A049 when an article has gone unused for the number of days set in
 * the production-order parameters. enviaEmail reloads the order's thickness item and builds an
 * HTML body of labelled lines from translated keys: current date, time, user, technical sheet and
 * article. It passes that body, together with the formatted notice, to Email.enviaMail for the
 * order's company.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class EnviaEmailTempoSemUtilizacaoArtigoService
{

	@Resource
	private DaoManager dao;

	@Resource
	private Email email;

	public void enviaEmail(OrdemProducao ordemProducao, ParametroOrdemProducao parametroOrdemProducao, String nmUsuario)
	{
		FtEspessuraItem ftEspessuraItem = dao.load(FtEspessuraItem.class, ordemProducao.getFtEspessuraItem().getIdFtEspessuraItem());
		// The translated text must hold a format specifier such as %s or %d for the day count.
		// String.format ignores extra arguments, so without one the number is silently dropped.
		String msgArtigoNaoUtilizadoXDias = String.format(getTranslation("ARTIGO_NAO_UTILIZADO_A_X_DIAS"),
				parametroOrdemProducao.getNrDiasControleSemUtilizacaoArtigo());

		StringBuilder corpoTexto = new StringBuilder();
		// Date and time come from the server clock, in Joda's default time zone, at the moment of
		// sending.
		corpoTexto.append(getTranslation("DATA") + " : " + new LocalDate().toString("dd/MM/yyyy"));
		corpoTexto.append("<br  />");
		corpoTexto.append(getTranslation("HORA") + " : " + new LocalTime().toString("HH:mm:ss"));
		corpoTexto.append("<br  />");
		corpoTexto.append(getTranslation("USUARIO") + ": " + nmUsuario);
		corpoTexto.append("<br  />");
		corpoTexto.append(getTranslation("FICHA_TECNICA") + ": " + ftEspessuraItem.toFormattedString());
		corpoTexto.append("<br  />");
		corpoTexto.append(getTranslation("ARTIGO") + ": " + ordemProducao.getArtigo().toFormattedString());
		corpoTexto.append("<br  />");
		corpoTexto.append(msgArtigoNaoUtilizadoXDias);
		corpoTexto.append("<br  />");

		// The notice text appears both as the body's last line and as its own separate argument to
		// enviaMail.
		email.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A049_CONTROLE_TEMPO_SEM_UTILIZACAO_ARTIGO, corpoTexto.toString(), null, msgArtigoNaoUtilizadoXDias,
				null, new Boolean(false));
	}

	private String getTranslation(String key)
	{
		return DefaultMessages.get(key);
	}

}
