/*
 * Loads, validates, saves and deletes volume numbering lines, and hands out the next volume number
 * inside a line's range. The three read methods (get, getByCd, queryByExample) each initialize the
 * line's empresa association before returning it. save checks for range overlap and then for a
 * duplicate code before persisting. delete refuses when a classification table, a production-order
 * type or any volume still points at the line. getProximoNumero derives the next number from the
 * highest volume number already stored for the line.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.bo.MesaClassificacaoBO;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LinhaNumeracaoVolumeDAO {

	@Resource
	DaoManager dao;
	@Resource
	private MesaClassificacaoBO mesaClassificacaoBO;
	@Resource
	private TipoOrdemProducaoBO tipoOrdemProducaoBO;

	public LinhaNumeracaoVolume get(Integer idLinhaNumeracaoVolume) {
		LinhaNumeracaoVolume linhaNumeracaoVolume = dao.load(LinhaNumeracaoVolume.class, idLinhaNumeracaoVolume);
		// The empresa association is initialized here so that the returned line carries it already
		// loaded.
		initialize(linhaNumeracaoVolume);
		return linhaNumeracaoVolume;
	}
	public LinhaNumeracaoVolume getByCd(String cdLinhaNumeracaoVolume) {
		
		String hqlLinha =  "select linha from LinhaNumeracaoVolume as linha where linha.cdLinhaNumeracaoVolume = ?";
		
		LinhaNumeracaoVolume linhaNumeracaoVolume = (LinhaNumeracaoVolume) dao.uniqueResult(hqlLinha, cdLinhaNumeracaoVolume);
		
		// A missing code is reported as a business error carrying the code, so callers never
		// receive null from this method.
		if (linhaNumeracaoVolume == null) {
			I18nMessage message = I18nMessage.create().concatI18n("NAO_EXISTE_LINHA_NUMERACAO_VOLUME")
					.concat("\n\n")
					.concatI18n("CODIGO").concat(": " + cdLinhaNumeracaoVolume).end();
			throw new BusinessRuntimeInternationalizedException(message);
			
			
		}
		
		initialize(linhaNumeracaoVolume);
		return linhaNumeracaoVolume;
	}
	

	public List<LinhaNumeracaoVolume> queryByExample(LinhaNumeracaoVolume example) {
		List<LinhaNumeracaoVolume> list = dao.queryByExample(LinhaNumeracaoVolume.class, example);
		if (CollectionsUtil.isNotEmpty(list)) {
			for (LinhaNumeracaoVolume linha : list) {
				initialize(linha);
			}
		}
		return list;

	}

	/**
	 * Shared by all three read methods. It dereferences the line, so it must be given a non-null
	 * instance.
	 */
	private void initialize(LinhaNumeracaoVolume linha) {
		dao.initialize(linha.getEmpresa());
	}

	public LinhaNumeracaoVolume save(LinhaNumeracaoVolume linhaNumeracaoVolume) {

		// Both validations throw before dao.save is reached, so an invalid line is never
		// persisted. The range check runs first, so a line that fails both reports the overlap.
		validaIntervalo(linhaNumeracaoVolume);
		validaUnicidade(linhaNumeracaoVolume);

		dao.save(linhaNumeracaoVolume);

		return linhaNumeracaoVolume;
	}

	/**
	 * The references are checked in a fixed order: classification table, then production-order
	 * type, then volumes. Only the first one found is reported.
	 */
	public void delete(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		// verifica se a linha não tem vinculo com mesa de classificação
		MesaClassificacao mesaClassificacao = mesaClassificacaoBO.get(linhaNumeracaoVolume);
		if (mesaClassificacao != null) {
			I18nMessage message = I18nMessage.create().concatI18n("VINCULO_JA_EXISTE").concat(".\n\n")
					.concatI18n("MESAS_CLASSIFICACOES").concat(": " + mesaClassificacao.toFormattedString()).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
		// verifica se a linha não tem vinculo com tipo de ordem de produção

		TipoOrdemProducao tipoOrdemProducao = tipoOrdemProducaoBO.get(linhaNumeracaoVolume);

		if (tipoOrdemProducao != null) {
			I18nMessage message = I18nMessage.create().concatI18n("VINCULO_JA_EXISTE").concat(".\n\n")
					.concatI18n("TIPO_ORDEM_PRODUCAO").concat(": " + tipoOrdemProducao.toFormattedString()).end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		if (existsVolumeWithLinha(linhaNumeracaoVolume)) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("X_JA_POSSUI_VINCULO_COM_VOLUME").withI18n("LINHA_NUMERACAO_VOLUME").end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		dao.delete(linhaNumeracaoVolume);
	}

	private boolean existsVolumeWithLinha(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		String hql = "select count(volu) from Volume volu " + "where volu.linhaNumeracaoVolume.idLinhaNumeracaoVolume = ? ";
		Number count = (Number) dao.uniqueResult(hql, linhaNumeracaoVolume.getIdLinhaNumeracaoVolume());
		// Cast to Number so the count works whatever numeric type the query returns.
		return count.intValue() > 0;
	}

	/**
	 * Compares the line's inclusive range against every other stored line, whatever their code.
	 * There are three rejection cases: the new start falls inside an existing range, the new end
	 * falls inside one, or the new range covers one. With an existing range of 100–200, the ranges
	 * 150–250, 50–300 and 200–300 are rejected, and 201–300 is accepted.
	 */
	private void validaIntervalo(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select linv ");
		hql.append(" from LinhaNumeracaoVolume as linv ");
		hql.append(" where 1 = 1 ");
		// On update the line's own stored row is excluded, so that changing its bounds is not
		// compared against its old range.
		if (linhaNumeracaoVolume.getIdLinhaNumeracaoVolume() != null) {
			hql.append(" and linv.idLinhaNumeracaoVolume <> ? ");
			params.add(linhaNumeracaoVolume.getIdLinhaNumeracaoVolume());
		}

		List<LinhaNumeracaoVolume> result = dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {
			boolean isValid = true;
			for (LinhaNumeracaoVolume linv : result) {
				if (linhaNumeracaoVolume.getNrInicial() >= linv.getNrInicial()
						&& linhaNumeracaoVolume.getNrInicial() <= linv.getNrFinal()) {
					isValid = false;
				}
				if (linhaNumeracaoVolume.getNrFinal() >= linv.getNrInicial()
						&& linhaNumeracaoVolume.getNrFinal() <= linv.getNrFinal()) {
					isValid = false;
				}
				if (linhaNumeracaoVolume.getNrInicial() <= linv.getNrInicial()
						&& linhaNumeracaoVolume.getNrFinal() >= linv.getNrFinal()) {
					isValid = false;
				}

				// The error is thrown at the first conflicting line and names that line, so the
				// remaining lines are not checked.
				if (!isValid) {
					I18nMessage message = I18nMessage.create().concatI18n("INTERVALO_IGUAL_JA_INFORMADA")
							.concat("\n\n").concatI18n("LINHA_NUMERACAO_VOLUME")
							.concat(": " + linv.toFormattedString()).end();
					throw new BusinessRuntimeInternationalizedException(message);
				}
			}
		}
	}

	private void validaUnicidade(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		// Uniqueness of the code is checked for new and existing lines; on update the line being
		// saved is excluded so it does not conflict with itself.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select linv ");
		hql.append(" from LinhaNumeracaoVolume as linv ");
		hql.append(" where 1 = 1 ");
		hql.append(" and linv.cdLinhaNumeracaoVolume = ? ");
		params.add(linhaNumeracaoVolume.getCdLinhaNumeracaoVolume());
		if (linhaNumeracaoVolume.getIdLinhaNumeracaoVolume() != null) {
			hql.append(" and linv.idLinhaNumeracaoVolume <> ? ");
			params.add(linhaNumeracaoVolume.getIdLinhaNumeracaoVolume());
		}

		List<LinhaNumeracaoVolume> result = dao.query(hql.toString(), params.toArray());

		if (CollectionsUtil.isNotEmpty(result)) {

			// código já cadastrado
			I18nMessage message = I18nMessage.create().concatI18n("MSG_CODIGO_JA_CADASTRADO").end();
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	/**
	 * Retorna proximo número se ainda não estourou a faixa de nrFinal
	 * 
	 * @param linha
	 * @return
	 */
	public Long getProximoNumero(LinhaNumeracaoVolume linha) {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(volu.nrVolume) from Volume volu ");
		hql.append("inner join volu.linhaNumeracaoVolume linv ");
		hql.append("where linv.idLinhaNumeracaoVolume = ? ");

		// Takes the highest volume number stored for this line. The result is null when the line
		// has no volumes yet.
		Number maiorNumero = (Number) dao.uniqueResult(hql.toString(), linha.getIdLinhaNumeracaoVolume());

		if (maiorNumero == null) {
			// The first volume of a line gets nrInicial.
			return linha.getNrInicial();
		} else {

			// The next number is always one past the current maximum, so gaps below the maximum
			// are not reused. With a range of 1000–1999 and a maximum of 1500, this returns 1501.
			// With a maximum of 1999, the result 2000 exceeds nrFinal and an exception is thrown.
			Long result = maiorNumero.longValue() + 1;
			// Verifica se o próximo número ainda está na faixa válida
			if (result <= linha.getNrFinal()) {
				return result;
			} else {
				throw new BusinessRuleException(
						DefaultMessages.get("NR_FINAL_DA_LINHA_NUMERACAO_VOLUME_ATINGIDA_INFORME_OUTRA_LINHA"));
			}

		}
	}

}
