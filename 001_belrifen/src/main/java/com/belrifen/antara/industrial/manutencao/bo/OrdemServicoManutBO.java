/*
 * Service for maintenance work orders, backed by the injected DaoManager. Both fetch methods load
 * an order and pass its related entities to dao.initialize through one shared helper.
 * pesquisaOrdemServico builds a search query from whichever fields of the search bean are set, and
 * encerrarOS reloads an order and saves it with closed status.
 */
package com.belrifen.antara.industrial.manutencao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.manutencao.domain.AbertoEncerradoInativo;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.industrial.manutencao.domain.PesquisaOrdemServico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService("OrdemServicoManutBO")
public class OrdemServicoManutBO {
	
	@Resource
	DaoManager dao;

	/**
	 * Uses dao.get and returns null when no order has that id, before any association is touched.
	 */
	public OrdemServicoManutencao getPeloId(Integer idOrdemServico) {
		OrdemServicoManutencao result = dao.get(OrdemServicoManutencao.class, idOrdemServico);
		if(null == result){
			return null;
		}
		this.initializeOrdemServicoManut(result);
		dao.initialize(result.getEmpresa());
		
		return result;
	}
	
	/**
	 * Uses dao.load and does not check for null before initializing the associations.
	 */
	public OrdemServicoManutencao get(Integer idOrdemServico) throws AntaraException {
		OrdemServicoManutencao result = dao.load(OrdemServicoManutencao.class, idOrdemServico);
		this.initializeOrdemServicoManut(result);
		return result;
	}

	private void initializeOrdemServicoManut(OrdemServicoManutencao ordemServicoManutencao) {
		dao.initialize(ordemServicoManutencao.getEmpresa());
		dao.initialize(ordemServicoManutencao.getTipoOSManutencao());
		dao.initialize(ordemServicoManutencao.getMaquina());
		dao.initialize(ordemServicoManutencao.getMecanico());
		dao.initialize(ordemServicoManutencao.getEventoManutencao());
		dao.initialize(ordemServicoManutencao.getNmEstruturaGerencial());
	}
		
	/**
	 * A filter is added only for each non-null bean field, and each one appends its clause and its
	 * value together so parameters stays in placeholder order. Results are ordered by order
	 * number, highest first.
	 */
	public List<PesquisaOrdemServico> pesquisaOrdemServico(PesquisaOrdemServico bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select osma.idOrdemServico as idOrdemServico");
		hql.append("      ,osma.nrOrdemServico as nrOrdemServico"); 
		hql.append("      ,osma.dtAbertura as dtAbertura"); 
		hql.append("      ,osma.empresa as empresa");
		hql.append("      ,osma.tipoOSManutencao as tipoOSManutencao ");
		hql.append("      ,osma.dtAbertura as dtAbertura");
		hql.append("      ,osma.maquina as maquina ");
		hql.append("      ,osma.dtEncerramento as dtEncerramento ");
		hql.append("      ,tosm.tipoOrdemManutencao as tipoOrdemManutencao ");
		hql.append("      ,osma.dmAbertoEncerrado as dmAbertoEncerrado ");
		hql.append("      ,meca as mecanico ");
		hql.append("from OrdemServicoManutencao as osma");
		hql.append("\tinner join osma.empresa as empr ");
		hql.append("\tinner join osma.tipoOSManutencao as tosm ");
		hql.append("\tleft join osma.maquina as maqu ");
		hql.append("\tleft join osma.mecanico as meca ");
		hql.append("where 1 = 1 ");
		
		// With both dates set, the opening date must lie between them; with only the initial date,
		// it must equal that date; a final date on its own is ignored.
		if(bean.getDtInicial() != null) {
			parameters.add(bean.getDtInicial());
			if(bean.getDtFinal() != null) {
				hql.append(" and osma.dtAbertura between ? and ? ");
				parameters.add(bean.getDtFinal());
			} else {
				hql.append(" and osma.dtAbertura = ? ");
			}
		}
		
		if(bean.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			parameters.add(bean.getEmpresa().getCdEmpresa());
		}
		
		if (bean.getNrOrdemServico() != null) {
			hql.append(" and osma.nrOrdemServico = ? ");
			parameters.add(bean.getNrOrdemServico());
		}

		// HQLRangeParser turns the range text into an HQL condition on nrOrdemServico, and nothing
		// is added to parameters for it.
		if (!StringUtils.isEmpty(bean.getNrOrdensServicos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("osma.nrOrdemServico", bean.getNrOrdensServicos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if(bean.getMaquina() != null) {
			hql.append(" and maqu.idMaquina = ? ");
			parameters.add(bean.getMaquina().getIdMaquina());
		}
		
		if(bean.getMecanico() != null) {
			hql.append(" and meca.cdPessoa = ? ");
			parameters.add(bean.getMecanico().getCdPessoa());
		}
		
		if(bean.getTipoOSManutencao() != null) {
			hql.append(" and tosm.idTipoOSManutencao = ? ");
			parameters.add(bean.getTipoOSManutencao().getIdTipoOSManutencao());
		}
		
		// Without an explicit status the search still excludes INATIVO orders, so inactive orders
		// appear only when that status is requested.
		if(bean.getDmAbertoEncerrado() != null) {
			hql.append(" and osma.dmAbertoEncerrado = ? ");
			parameters.add(bean.getDmAbertoEncerrado());
		} else {
			hql.append(" and osma.dmAbertoEncerrado != ? ");
			parameters.add(AbertoEncerradoInativo.INATIVO);
		}
			
		hql.append(" order by osma.nrOrdemServico desc ");
		
		return dao.query(PesquisaOrdemServico.class, hql.toString(), parameters.toArray());
	}
	
	/**
	 * Only the id is read from the argument: the stored order is reloaded, marked ENCERRADO and
	 * saved, so other edits on the passed object are not persisted.
	 */
	public void encerrarOS (OrdemServicoManutencao ordemServicoManutencao) {
		OrdemServicoManutencao ordemServicoManutencaoLoaded = get(ordemServicoManutencao.getIdOrdemServico());
		ordemServicoManutencaoLoaded.setDmAbertoEncerrado(AbertoEncerradoInativo.ENCERRADO);
		this.save(ordemServicoManutencaoLoaded);			
	}

	private void save(OrdemServicoManutencao ordemServicoManutencaoLoaded) {
		dao.save(ordemServicoManutencaoLoaded);
	}
}
