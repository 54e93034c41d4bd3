/*
 * Checks a QuebraPeso in two stages. First, each enabled weight (aparas frigorifico, pre-descarne,
 * re-descarne, wet blue, gordura, sal, descarnado aparado) must not exceed vlPesoDocumento.
 * Second, no other active QuebraPeso may use the same LoteExpediente. All weight checks start
 * enabled; the with* methods switch single checks off and return this, so calls can be chained
 * before validate. The first failing check throws BusinessRuntimeInternationalizedException, so
 * each call reports at most one problem.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.text.DecimalFormat;

public class QuebraPesoValidation {
	
	private DaoManager dao;
	
	/**
	 * Each flag gates one weight check and defaults to true.
	 */
	private boolean validaPesoAparasFrigorifico = true;
	private boolean validaPesoAparasPreDescarne = true;
	private boolean validaPesoAparasReDescarne = true;
	private boolean validaPesoAparasWetblue = true;
	private boolean validaPesoGordura = true;
	private boolean validaPesoSal = true;
	private boolean validaPesoDescarnadoAparado = true;

	public QuebraPesoValidation(DaoManager daoManager) {
		this.dao = daoManager;
	}
	
	/**
	 * Weights are checked before uniqueness, so the count query is not run when a weight check
	 * fails.
	 */
	public void validate(QuebraPeso quebraPeso) {
		validaPesosMaioresQuePesoEntrada(quebraPeso);
		validaUnicidadeLoteExpedienteAtivo(quebraPeso);
	}

	

	private void validaPesosMaioresQuePesoEntrada(QuebraPeso bean) {
		if (validaPesoAparasFrigorifico) {
			validaPesoAparasFrigorifico(bean);
		}
		if (validaPesoAparasPreDescarne) {
			validaPesoAparasPreDescarne(bean);
		}
		if (validaPesoAparasReDescarne) {
			validaPesoAparasReDescarne(bean);
		}
		if (validaPesoAparasWetblue) {
			validaPesoAparasWetblue(bean);
		}
		if (validaPesoGordura) {
			validaPesoGordura(bean);
		}
		if (validaPesoSal) {
			validaPesoSal(bean);
		}
		if (validaPesoDescarnadoAparado) {
			validaPesoDescarnadoAparado(bean);
		}
	}

	private void validaPesoAparasFrigorifico(QuebraPeso bean) {
		// Only a strictly greater weight fails; a weight equal to the document weight passes.
		if(bean.getVlAparasFrigorifico() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_APARAS_FRIGORIFICO", bean.getVlAparasFrigorifico());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private void validaPesoAparasPreDescarne(QuebraPeso bean) {
		if (bean.getVlAparasPreDescarne() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_APARAS_PRE_DESCARNE", bean.getVlAparasPreDescarne());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * Builds a multi-line message: a validation header, the formatted lote expediente, then the
	 * named field with its value and the document weight. For example, with gordura 1200 and a
	 * document weight of 1000, it reads "... GORDURA (1,200) ... PESO_DOCUMENTO (1,000)", with the
	 * i18n keys translated.
	 */
	private I18nMessage createHeaderMessage(QuebraPeso bean, String txCampo, Double vlCampo) {
		// This pattern shows whole numbers with locale grouping. DecimalFormat rounds half-even by
		// default, so 1234.5 prints as 1,234 in an English locale and 1235.5 prints as 1,236.
		DecimalFormat df = new DecimalFormat("#,##0");
		I18nMessage message = I18nMessage.create()
				.concat(" --- ").concatI18n("VALIDACAO").concat(" ").concatI18n("QUEBRA_PESO")
					.concat(" --- \n").concatI18n("LOTE_EXPEDIENTE").concat(": ").concat(bean.getLoteExpediente().toFormatedString())
					.concat("\n")
					.concat(" ---------------------------\n ")
					.concatI18n(txCampo).concat(" (").concat(df.format(vlCampo)).concat(") ")
					.concatI18n("DEVE_SER_MENOR_QUE").concat(" ")
					.concatI18n("PESO_DOCUMENTO").concat(" (").concat(df.format(bean.getVlPesoDocumento())).concat(") ")
				.end();
		return message;
	}

	private void validaPesoAparasReDescarne(QuebraPeso bean) {
		// The re-descarne check compares vlAparasCurtume against the document weight.
		if (bean.getVlAparasCurtume() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_APARAS_REDESCARNE", bean.getVlAparasCurtume());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private void validaPesoAparasWetblue(QuebraPeso bean) {
		if (bean.getVlAparasWetblue() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_APARAS_WET_BLUE", bean.getVlAparasWetblue());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private void validaPesoGordura(QuebraPeso bean) {
		if (bean.getVlPesoGordura() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "GORDURA", bean.getVlPesoGordura());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private void validaPesoSal(QuebraPeso bean) {
		if (bean.getVlPesoSal() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_SAL", bean.getVlPesoSal());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	private void validaPesoDescarnadoAparado(QuebraPeso bean) {
		if (bean.getVlDescarnadoAparado() > bean.getVlPesoDocumento()) {
			I18nMessage message = createHeaderMessage(bean, "PESO_DESCARNADO_APARADO", bean.getVlDescarnadoAparado());
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * Verifica se já existe Quebra Peso ativa para um Lote Expediente.
	 * @param quebraPeso Deve ser informado o {@link QuebraPeso}.
	 * @throws BusinessRuntimeInternationalizedException.
	 */
	private void validaUnicidadeLoteExpedienteAtivo(QuebraPeso quebraPeso) {
		
		// The check is skipped when there is no lote expediente, or when this record is marked
		// "I". The query counts only records marked 'A'.
		if ((quebraPeso.getLoteExpediente() == null) ||
			("I".equals(quebraPeso.getDmAtivoInativo()))) {
			return;
		}
		
		HQLBuilder hql = new HQLBuilder();
		// Counts active QuebraPeso rows on the same lote expediente. The record's own id goes
		// through appendNullable, so that when editing it does not count itself.
		hql.append("  select count(*) ")
		   .append(" from QuebraPeso qp ")
		   .append(" where qp.loteExpediente.id = :idLoteExpediente ", quebraPeso.getLoteExpediente().getIdLoteExpediente())
		   .append(" and qp.dmAtivoInativo = 'A' ")
		   .appendNullable(" and qp.id <> :idQuebraPeso", quebraPeso.getIdQuebraPeso());
		
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		// Any other active record on the lote fails with error code RE-2001 and the formatted lote
		// in the message.
		if (count > 0) {
			I18nMessage message = I18nMessage.create()
						.concatI18n("JA_EXISTE_QUEBRA_PESO_EXPEDIENTE_X").with(quebraPeso.getLoteExpediente().toFormatedString())
						.end();
			throw new BusinessRuntimeInternationalizedException(ErrorCode.create("RE-2001"), message);
		}
		
	}

	/**
	 * Fluent toggle; this and the six other with* methods each return the same instance for
	 * chaining.
	 */
	public QuebraPesoValidation withValidaPesoAparasFrigorifico(boolean validaPesoAparasFrigorifico) {
		this.validaPesoAparasFrigorifico = validaPesoAparasFrigorifico;
		return this;
	}

	public QuebraPesoValidation withValidaPesoAparasPreDescarne(boolean validaPesoAparasPreDescarne) {
		this.validaPesoAparasPreDescarne = validaPesoAparasPreDescarne;
		return this;
	}

	public QuebraPesoValidation withValidaPesoAparasReDescarne(boolean validaPesoAparasReDescarne) {
		this.validaPesoAparasReDescarne = validaPesoAparasReDescarne;
		return this;
	}

	public QuebraPesoValidation withValidaPesoAparasWetblue(boolean validaPesoAparasWetblue) {
		this.validaPesoAparasWetblue = validaPesoAparasWetblue;
		return this;
	}

	public QuebraPesoValidation withValidaPesoGordura(boolean validaPesoGordura) {
		this.validaPesoGordura = validaPesoGordura;
		return this;
	}

	public QuebraPesoValidation withValidaPesoSal(boolean validaPesoSal) {
		this.validaPesoSal = validaPesoSal;
		return this;
	}

	public QuebraPesoValidation withValidaPesoDescarnadoAparado(boolean validaPesoDescarnadoAparado) {
		this.validaPesoDescarnadoAparado = validaPesoDescarnadoAparado;
		return this;
	}
	
	

}
