/*
 * Loads romaneio parameters per company code and caches them in a static map shared by every
 * instance. get(Integer, Boolean) queries the first parameter row for the company and forces its
 * associations to load before caching it. save writes a parameter and refreshes the cache, putting
 * the previous entry back if the write fails. The get(Empresa) overloads skip the cache and query
 * by example on every call.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParametroRomaneioBO extends BOTemplate {

	/**
	 * Keyed by company code. A null result is never stored, so a company without parameters is
	 * queried again on every call.
	 */
	private static Map<Integer, ParametroRomaneio> parametros = new HashMap<Integer, ParametroRomaneio>();

	/** M\u00e9todo que retorna o primeiro par\u00e2metro da empresa */
	public ParametroRomaneio get(Integer id, Boolean geraErro) throws AntaraException {
		if (parametros.get(id) == null) {
			ParametroRomaneio result = getDefault(id);
			if (result == null) {
				if (geraErro) {
					throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
							.concatI18n("NAO_EXISTE_PARAMETRO_ROMANEIO_PARA_A_EMPRESA_LOGADA").end());
				} else {
					return null;
				}
			}

			// Forces the associations to load so they can still be read from the cached instance
			// on later calls.
			dao.initialize(result.getEmpresa());
			dao.initialize(result.getFluxoAprovacao());

			initializeDetalhe(result.getArtigo());
			initializeDetalhe(result.getQualidade());
			initializeDetalhe(result.getEstadoPele());
			initializeDetalhe(result.getAnimalBase());
			initializeDetalhe(result.getClasse());
			initializeDetalhe(result.getTipoAcabado());

			initializeDetalhe(result.getSubTipo());
			initializeDetalhe(result.getTamanho());
			initializeDetalhe(result.getCor());

			dao.initialize(result.getLocalizacaoEstoque());

			parametros.put(id, result);
		}
		return parametros.get(id);
	}

	private ParametroRomaneio getDefault(Integer id) throws PersistenceMechanismException {
		// Positional parameter bound to the company code. When several rows match, only the first
		// in the returned list is used.
		String hql = "select parametroRomaneio from ParametroRomaneio as parametroRomaneio "
				+ "where parametroRomaneio.empresa.cdEmpresa = ? ";
		List<ParametroRomaneio> list = this.dao.query(hql, id);
		if (list != null && !list.isEmpty()) {
			ParametroRomaneio result = list.get(0);
			return result;
		}
		return null;
	}

	public void save(ParametroRomaneio parametroRomaneio) throws AntaraException {
		// The current parameter is read before saving so the cache can be restored on failure.
		// Passing false returns null instead of throwing when none exists.
		ParametroRomaneio parametroOld = get(parametroRomaneio.getEmpresa().getCdEmpresa(), new Boolean(false));
		try {
			this.dao.save(parametroRomaneio);
			this.dao.flush();
			this.atualizaCache(parametroRomaneio);
		} catch (Exception e) {
			// On failure the old cached value is put back and the error is rethrown as an
			// AntaraException carrying only the message.
			if (parametroOld != null) {
				atualizaCache(parametroOld);
			}
			throw new AntaraException(e.getMessage());
		}
	}

	public void atualizaCache(ParametroRomaneio parametroRomaneio) {
		this.parametros.put(parametroRomaneio.getEmpresa().getCdEmpresa(), parametroRomaneio);
	}

	public ParametroRomaneio get(Empresa empresa) {
		return get(empresa, Boolean.FALSE);
	}

	/**
	 * Queries by example with only the company set and returns the first match or null. It throws
	 * only when geraErro is true and nothing matched.
	 */
	public ParametroRomaneio get(Empresa empresa, Boolean geraErro) {
		ParametroRomaneio parametroRomaneio = new ParametroRomaneio();
		parametroRomaneio.setEmpresa(empresa);
		List<ParametroRomaneio> result = this.dao.queryByExample(ParametroRomaneio.class, parametroRomaneio);
		if (geraErro && CollectionsUtil.isEmpty(result)) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
					.concatI18n("NAO_EXISTE_PARAMETRO_ROMANEIO_PARA_A_EMPRESA_LOGADA").end());
		}
		return result != null && result.size() > 0 ? result.get(0) : null;
	}

}
