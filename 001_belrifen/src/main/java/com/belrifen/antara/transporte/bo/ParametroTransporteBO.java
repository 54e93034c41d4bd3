/*
 * Reads and saves a company's transport parameter record through the injected DaoManager.
 * getParametroTransporte fetches the record for the company's code with the company joined. It
 * then calls dao.initialize on the accounting suggestions, the financial events, the company and
 * every account line of the suggestions, so callers receive those associations loaded. When the
 * company has no record it returns null and skips all loading. save hands the entity straight to
 * the DAO.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.transporte.domain.ParametroTransporte;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Camada de Negócio de Parametrização de transporte
 *
 */
@AntaraService
public class ParametroTransporteBO {

	@Resource
	private DaoManager dao;


	/**
	 * Persiste a parametrização de transporte
	 * @param parametrizacao
	 * @throws AntaraException
	 */
	public void save (final ParametroTransporte parametrizacao) throws AntaraException{
		dao.save(parametrizacao);
	}

	/**
	 * Consulta padrão de parametrização de transporte
	 * @param empresa
	 * @return ParametroTransporte
	 * @throws AntaraException
	 */
	public ParametroTransporte getParametroTransporte(final Empresa empresa) throws AntaraException{
        // Filtering on empresa.getCdEmpresa() requires a non-null company, and the join fetch
        // loads the company in the same query.
        final DetachedCriteria criteria = DetachedCriteria.forClass(ParametroTransporte.class);
        criteria.add(Restrictions.eq("cdEmpresa", empresa.getCdEmpresa()));
        criteria.setFetchMode("empresa", FetchMode.JOIN);

        final ParametroTransporte parametroTransporte = (ParametroTransporte) dao.uniqueResultByDetachedCriteria(criteria);
        if (parametroTransporte != null) {

            // For each accounting suggestion the deepest available node is initialized: the
            // accounting origin when present, otherwise the system origin. getOrigemSistema is
            // read without a null check, so a suggestion must have a system origin.
            if(parametroTransporte.getSugestaoContabilProprio() != null) {
                if(parametroTransporte.getSugestaoContabilProprio().getOrigemSistema().getOrigemContabil() != null) {
                    dao.initialize(parametroTransporte.getSugestaoContabilProprio().getOrigemSistema().getOrigemContabil());
                }
                else {
                    dao.initialize(parametroTransporte.getSugestaoContabilProprio().getOrigemSistema());
                }
            }

            if(parametroTransporte.getSugestaoContabilTerceiro() != null) {
                if(parametroTransporte.getSugestaoContabilTerceiro().getOrigemSistema().getOrigemContabil() != null) {
                    dao.initialize(parametroTransporte.getSugestaoContabilTerceiro().getOrigemSistema().getOrigemContabil());
                }
                else {
                    dao.initialize(parametroTransporte.getSugestaoContabilTerceiro().getOrigemSistema());
                }
            }


            // Financial events follow the same pattern: the destination flow account when set,
            // otherwise the event itself.
            if(parametroTransporte.getEventoFinanceiroProprio() != null) {
                if(parametroTransporte.getEventoFinanceiroProprio().getContaFluxoDestino() != null) {
                    dao.initialize(parametroTransporte.getEventoFinanceiroProprio().getContaFluxoDestino());
                }
                else {
                    dao.initialize(parametroTransporte.getEventoFinanceiroProprio());
                }
            }


            if(parametroTransporte.getEventoFinanceiroTerceiro() != null) {
                if(parametroTransporte.getEventoFinanceiroTerceiro().getContaFluxoDestino() != null) {
                    dao.initialize(parametroTransporte.getEventoFinanceiroTerceiro().getContaFluxoDestino());
                }
                else {
                    dao.initialize(parametroTransporte.getEventoFinanceiroTerceiro());
                }
            }

            // Initialized without a check, so the record is expected to always reference a
            // company.
            dao.initialize(parametroTransporte.getEmpresa());


            // These loops run after the branches above and load the four associations of every
            // account line; a suggestion with no lines adds nothing.
            if(parametroTransporte.getSugestaoContabilProprio() != null) {
                for(final SugestaoContabilConta succProprio : parametroTransporte.getSugestaoContabilProprio().getSugestoesContabeisContas()) {
                    dao.initialize(succProprio.getValorContabil());
                    dao.initialize(succProprio.getContaContabil());
                    dao.initialize(succProprio.getHistoricoPadrao());
                    dao.initialize(succProprio.getTipoRateio());
                }
            }

            if(parametroTransporte.getSugestaoContabilTerceiro() != null) {
                for(final SugestaoContabilConta succTerceiro : parametroTransporte.getSugestaoContabilTerceiro().getSugestoesContabeisContas()) {
                    dao.initialize(succTerceiro.getValorContabil());
                    dao.initialize(succTerceiro.getContaContabil());
                    dao.initialize(succTerceiro.getHistoricoPadrao());
                    dao.initialize(succTerceiro.getTipoRateio());
                }
            }
		}
        // Null when no record matched the company code.
        return parametroTransporte;
	}
}
