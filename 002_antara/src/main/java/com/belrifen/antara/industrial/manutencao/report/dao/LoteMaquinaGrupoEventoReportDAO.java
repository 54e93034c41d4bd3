/*
 * Builds and runs one HQL query that lists, for a single machine of a given company, each
 * maintenance event linked to the machine through its event groups. Each row is returned as a flat
 * LoteMaquinaGrupoEventoReportView.
 */
package com.belrifen.antara.industrial.manutencao.report.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.manutencao.report.domain.LoteMaquinaGrupoEventoReportView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * Repository for the maintenance-batch report. Query results are mapped by column alias onto
 * LoteMaquinaGrupoEventoReportView.
 */
@AntaraRepository
public class LoteMaquinaGrupoEventoReportDAO {
    @Resource
    private DaoManager dao;

    /**
     * Returns one row per machine-group-event link that passes all the inner joins and filters. A
     * link with no company, group or event is dropped, as is an event that is not active.
     */
    public List<LoteMaquinaGrupoEventoReportView> query(Integer idMaquina, Integer cdEmpresa){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT  ");
		hql.append(" 	maq.idMaquina AS idMaquina, ");
		hql.append(" 	maq.cdMaquina AS cdMaquina, ");
		hql.append(" 	maq.nmMaquina AS nmMaquina, ");
		hql.append("    grevma.idGrupoEventoManutencao AS idGrupoEventoManutencao, ");
		hql.append("    grevma.cdGrupoEventoManutencao AS cdGrupoEventoManutencao, ");
		hql.append("    grevma.nmGrupoEventoManutencao AS nmGrupoEventoManutencao, ");
		hql.append("    evma.idEventoManutencao AS idEventoManutencao, ");
		hql.append("    evma.cdEventoManutencao AS cdEventoManutencao, ");
		hql.append("    evma.nmEventoManutencao AS nmEventoManutencao, ");
		hql.append("    evma.txInstrucao AS txInstrucao, ");
		hql.append("    maevma.minutos AS minutos, ");
		hql.append("    maevma.periodicidade AS periodicidade, ");
		// The observacao column is aliased as ferramenta, so it fills the view's ferramenta
		// property. The aliases must match the view's property names.
		hql.append("    maevma.observacao AS ferramenta ");
		hql.append(" FROM MaquinaGrupoEvento mage ");
		hql.append(" 	INNER JOIN mage.maquina maq ");
		hql.append("	INNER JOIN maq.empresa empr ");
		hql.append("    INNER JOIN mage.grupoEventoManutencao grevma ");
		hql.append("    INNER JOIN mage.maquinasEventosManutencoes maevma ");
		hql.append("    INNER JOIN maevma.eventoManutencao evma ");
		// Each condition is appended together with its value, and toNamedParameters later hands
		// those values to the query.
		hql.append(" WHERE maq.idMaquina = :idMaquina ", idMaquina);
		hql.append("	AND empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
		// Only active events appear; inactive events are filtered out even when they are still
		// linked to the machine.
		hql.append("    AND evma.dmSituacao = :dmSituacao ", AtivoInativo.ATIVO);
		// Ordering by the link id first keeps each group's events together in the order they were
		// linked; the event code only breaks ties.
		hql.append(" ORDER BY  ");
		hql.append(" 	mage.idMaquinaGrupoEvento, ");
		hql.append(" 	maq.idMaquina, ");
		hql.append(" 	grevma.idGrupoEventoManutencao, ");
		hql.append(" 	maevma.idMaquinaEventoManutencao, ");
		hql.append(" 	evma.cdEventoManutencao ");
		
		return dao.namedQuery(LoteMaquinaGrupoEventoReportView.class, hql.toString(), hql.toNamedParameters());
	}
	
}
