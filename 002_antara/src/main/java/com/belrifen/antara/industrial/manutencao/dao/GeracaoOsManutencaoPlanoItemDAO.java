/*
 * Lists maintenance plan items due in a chosen week or week range for a company and turns selected
 * ones into preventive work orders. getListPlanoManutencaoItemView builds one view per matching
 * item, then queryOsGeradas finds which items already have a linked order and marks those views as
 * not selected. generate takes the views back, reads the company's maintenance parameters, and for
 * each view without an order saves a new order plus a link record tying it to the plan item and
 * week. Order numbers come from the current maximum plus one.
 */
package com.belrifen.antara.industrial.manutencao.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.Manutencao;
import com.belrifen.antara.enums.Prioridade;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.manutencao.bo.ParametroManutencaoBO;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerradoInativo;
import com.belrifen.antara.industrial.manutencao.domain.GeracaoOsManutencaoPlanoItemFilter;
import com.belrifen.antara.industrial.manutencao.domain.GeracaoOsManutencaoPlanoItemView;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ParametroManutencao;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItem;
import com.belrifen.antara.industrial.manutencao.domain.PlanoManutencaoItemOrdemServico;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@AntaraService
public class GeracaoOsManutencaoPlanoItemDAO {

	@Resource private DaoManager dao;
	@Resource private OrdemServicoManutencaoDAO ordemServicoManutencaoDAO;
	@Resource private ParametroManutencaoBO parametroManutencaoBO;
	@Resource private SessionQueryHelperService sessionQueryHelperService;
	
	@AntaraTransactional
	public List<Integer> generate(List<GeracaoOsManutencaoPlanoItemView> geracoesGeracaoOsManutencaoPlanoItemViews, GeracaoOsManutencaoPlanoItemFilter filter) {

		// The parameters supply the work order type, so generation stops before any save if either
		// the parameters or their type are missing.
		ParametroManutencao parametroManutencao = parametroManutencaoBO.getParametroManutencao(filter.getEmpresa());

		if (parametroManutencao == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create()
							   .concatI18n("NAO_EXISTE_PARAMETROS_DE_MANUTENCAO_PARA_EMPRESA_LOGADA").end());
		}

		if (parametroManutencao.getTipoOSManutencao() == null) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create()
							   .concatI18n("PARAMETROS_MANUTENCAO")
							   .concat(" -> ")
							   .concatI18n("TIPO_OS_MANUTENCAO")
							   .concat(" ")
							   .concatI18n("NAO_EXISTE").end());
		}

		// Holds the ids of orders created in this call, in view order. Views that already have an
		// order add nothing, so the list can be shorter than the input or empty.
		List<Integer> idsOs = new ArrayList<Integer>();

		OrdemServicoManutencao osManut;

		for (GeracaoOsManutencaoPlanoItemView view : geracoesGeracaoOsManutencaoPlanoItemViews) {

				if (!view.possuiOrdemServicoManutencao()) {
					
					// Each new order starts open, preventive, normal priority and not printed, and
					// is opened at the current local date and time.
					osManut = new OrdemServicoManutencao();
					osManut.setEmpresa(view.getEmpresa());
					osManut.setMaquina(view.getMaquina());
					osManut.setEventoManutencao(view.getEventoManutencao());
					osManut.setDtAbertura(new LocalDate());
					osManut.setHrAbertura(new LocalTime());
					osManut.setDmAbertoEncerrado(AbertoEncerradoInativo.ABERTO);
					osManut.setUsuarioStamp(filter.getUsuarioStamp());
					osManut.setManutencao(Manutencao.PREVENTIVA);
					osManut.setPrioridade(Prioridade.NORMAL);
					osManut.setDmImpressa(SimNao.NAO);
					// The expected date uses the view's own final date and falls back to the
					// filter's final date only when the view has none.
					osManut.setDtPrevista((view.getDtFinal() == null ? filter.getDtFinal() : view.getDtFinal()));
					osManut.setNrOrdemServico(this.getProximoNrOS(osManut.getEmpresa()));
					
					osManut.setTxServico(view.getEventoManutencao().getNmEventoManutencao());
					osManut.setTxObservacao(DefaultMessages.get("PLANO_MANUTENCAO")+" "+DefaultMessages.get("ITEM")+" - ID: "+view.getPlanoManutencaoItem().getIdPlanoManutencaoItem());
					osManut.setTipoOSManutencao(parametroManutencao.getTipoOSManutencao());
	
					dao.save(osManut);
					
					// The id is read after dao.save, so it depends on the save assigning it.
					idsOs.add(osManut.getIdOrdemServico());
					
					// Cria relacionamento
					
					PlanoManutencaoItemOrdemServico objLink = new PlanoManutencaoItemOrdemServico();
					objLink.setPlanoManutencaoItem(view.getPlanoManutencaoItem());
					objLink.setOrdemServicoManutencao(osManut);
					objLink.setUsuarioStamp(filter.getUsuarioStamp());
					objLink.setNrSemana(filter.getNrSemana());
					dao.save(objLink);
				}
			}
		
		return idsOs;
	}

	/**
	 * Example: if getMaxNrOS returns 41 for the company, the next order gets 42. This is computed
	 * for each order just before it is saved.
	 */
	private int getProximoNrOS(Empresa empresa) {
		return this.ordemServicoManutencaoDAO.getMaxNrOS(empresa).intValue() + 1;
	}

	public List<GeracaoOsManutencaoPlanoItemView> getListPlanoManutencaoItemView(GeracaoOsManutencaoPlanoItemFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select plmi ");
		hql.append(" from PlanoManutencaoItem as plmi ");
		hql.append(" inner join fetch plmi.planoManutencao as plma ");
		hql.append(" inner join fetch plmi.maquinaEventoManutencao as maem ");
		hql.append(" inner join fetch maem.eventoManutencao as evma ");
		hql.append(" inner join fetch evma.grupoEventoManutencao as grem ");
		hql.append(" inner join fetch maem.maquinaGrupoEvento as mage ");
		hql.append(" inner join fetch mage.maquina as maqu ");
		hql.append(" inner join fetch maqu.empresa as empr ");
		// Parameters are bound by name through HQLBuilder. Only active machine-group and
		// machine-event rows are included.
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		hql.append("   and mage.dmAtivoInativo = :dmAtivoInativoMAGE ", AtivoInativo.ATIVO);
		hql.append("   and maem.dmAtivoInativo = :dmAtivoInativoMAEM ", AtivoInativo.ATIVO);
		
		// With a single week, the week column name is built from retornaSemana and the year comes
		// from the filter. Otherwise a range of week columns is OR-ed together and the year is the
		// current calendar year.
		if (filter.getSemana() != null) {
			hql.append(" and plmi.semana" + retornaSemana(filter) + " = '1' ");
			hql.append(" and plma.nrAno = :nrAno ", filter.getNrAno());
		} else {
			Integer sInicial = filter.getSemanaInicial();
			Integer sFinal = filter.getSemanaFinal();
			
			hql.append(" and (");
			// Example: semanaInicial 3 and semanaFinal 5 produce "plmi.semana03 = '1' or
			// plmi.semana04 = '1' or plmi.semana05 = '1'". The leftPad gives the two-digit column
			// suffix, and "or" is skipped after the last week.
			for (int i=sInicial; i < sFinal+1; i++) {
				hql.append(" plmi.semana" + StringUtils.leftPad(String.valueOf(i),2,'0') + " = '1' ");
				if(i < sFinal) hql.append(" or ");
			}
			hql.append(") ");
			hql.append(" and plma.nrAno = :nrAno ", new LocalDate().getYear());
		}
				
		if (filter.getMaquina() != null) {
			hql.append(" and maqu.idMaquina = :idMaquina ", filter.getMaquina().getIdMaquina());
		}

		if (filter.getGrupoEventoManutencao() != null) {
			hql.append(" and grem.idGrupoEventoManutencao = :idGrupoEventoManutencao ", filter.getGrupoEventoManutencao().getIdGrupoEventoManutencao());
		}
		
		// Views keep this machine-code order, which is also the order generate later processes
		// them in.
		hql.append(" order by maqu.cdMaquina ");
		
		List<PlanoManutencaoItem> queryResult = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
		List<GeracaoOsManutencaoPlanoItemView> result = new ArrayList<GeracaoOsManutencaoPlanoItemView>();

		Set<Integer> setIdsPlanosItens = new HashSet<Integer>();

		for (PlanoManutencaoItem obj : queryResult) {
			GeracaoOsManutencaoPlanoItemView view = new GeracaoOsManutencaoPlanoItemView();
			view.setPlanoManutencaoItem(obj);
			view.setEmpresa(obj.getPlanoManutencao().getEmpresa());
			view.setMaquinaEventoManutencao(obj.getMaquinaEventoManutencao());
			view.setMaquina(obj.getMaquinaEventoManutencao().getMaquinaGrupoEvento().getMaquina());
			view.setEventoManutencao(obj.getEventoManutencao());
			view.setMinutos(obj.getMinutos());
			view.setObservacao(obj.getObservacao());
			view.setPeriodicidade(obj.getPeriodicidade());
			view.setNrAno(filter.getNrAno());
			view.setNrSemana(filter.getNrSemana());
			view.setDtInicial(filter.getDtInicial());
			view.setDtFinal(filter.getDtFinal());
			// Every view starts selected ("S") and is unselected below only when an existing order
			// is found.
			view.setDmSelecionada("S");
			
			// A set collects the plan item ids so each id appears once in the IN list used by
			// queryOsGeradas.
			setIdsPlanosItens.add(obj.getIdPlanoManutencaoItem());

			result.add(view);
		}

		// Avalia se item possui O.S gerada
		
		if (CollectionsUtil.isNotEmpty(setIdsPlanosItens)) {
			
			List<PlanoManutencaoItemOrdemServico> listOsGeradas = queryOsGeradas(setIdsPlanosItens, filter);

			for (PlanoManutencaoItemOrdemServico obj : listOsGeradas) {

				for (GeracaoOsManutencaoPlanoItemView view : result) {
					// Each link is matched to views by plan item id, which makes this a
					// links-times-views scan.
					if (obj.getPlanoManutencaoItem().getIdPlanoManutencaoItem().equals(view.getPlanoManutencaoItem().getIdPlanoManutencaoItem())) {
						view.setOrdemServicoManutencao(obj.getOrdemServicoManutencao());
						if (view.possuiOrdemServicoManutencao()) {
							view.setDmSelecionada("N");
						}
					}
				}

			}
			
		}
		
		return result;
	}
	
	/**
	 * Pads the filter's week number to two digits so it matches the column names, for example 7
	 * becomes "07" while 12 stays "12".
	 */
	private String retornaSemana(GeracaoOsManutencaoPlanoItemFilter filter){
		String txDigitoSemana = filter.getNrSemana().toString().trim();
		
		if(txDigitoSemana.length() == 1) 
			txDigitoSemana = "0"+txDigitoSemana;
		
		return txDigitoSemana.trim();
	}

	/**
	 * Returns the link records for the given plan items in the requested week, or for the week
	 * range, within the current year.
	 */
	public List<PlanoManutencaoItemOrdemServico> queryOsGeradas(Set<Integer> setIdsPlanosItens, GeracaoOsManutencaoPlanoItemFilter filter) {
		
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select pios ");
		hql.append(" from PlanoManutencaoItemOrdemServico as pios ");
		hql.append(" inner join pios.planoManutencaoItem as plmi ");
		hql.append(" inner join plmi.planoManutencao as plma ");
		// "1=1" lets every following condition begin with "and", whichever branch adds it.
		hql.append(" where 1=1 ");
		
		if (filter.getNrSemana() != null) {
			hql.append(" and pios.nrSemana = :nrSemana ", filter.getNrSemana());
		} else {
			Integer sInicial = filter.getSemanaInicial();
			Integer sFinal = filter.getSemanaFinal();
			
			hql.append(" and (");
			for (int i=sInicial; i < sFinal+1; i++) {
				hql.append(" plmi.semana" + StringUtils.leftPad(String.valueOf(i),2,'0') + " = '1' ");
				if(i < sFinal) hql.append(" or ");
			}
			hql.append(") ");
		}
		
		hql.append(" and plma.nrAno = :nrAno ", new LocalDate().getYear());
		// The "<set>" placeholder is filled from setIdsPlanosItens, which is passed separately to
		// sessionQueryHelperService.find.
		hql.append(" and plmi.idPlanoManutencaoItem in (<set>) ");

		return this.sessionQueryHelperService.find(hql.toString(), hql.toNamedParameters(), setIdsPlanosItens);
	}

}
