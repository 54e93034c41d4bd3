/*
 * Fills a management-report column with a machine efficiency percentage for each adjusted informe
 * date. fillColumn builds a ProdutividadePorMaquinaFilter from the company, the period and the
 * column parameters. The DAO returns productivity rows, and each row has its dates compensated,
 * receives its shift item and is added to a ConjuntoProdutividade. The resulting totals are summed
 * per date into PercentualEficienciaMaquinaDTO objects, whose efficiency becomes the column value.
 * Shifts loaded along the way are cached on the instance and kept across calls.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.AnaliseMaquinaTotal;
import com.belrifen.antara.industrial.controleproducao.domain.ConjuntoProdutividade;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.ProdutividadeMaquina;
import com.belrifen.antara.industrial.controleproducao.report.ProdutividadeMaquinaReportDAO;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class PercentualEficienciaPorMaquinaColumnQuery implements ColumnQuery {

	private ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO;
	private ParametroInformeBO parametroInformeBO;
	/**
	 * Lazily created shift cache, filled by verifyTurnoItem and never cleared, so each shift is
	 * queried once per instance.
	 */
	private List<Turno> turnos;

	public PercentualEficienciaPorMaquinaColumnQuery(ProdutividadeMaquinaReportDAO produtividadeMaquinaReportDAO, ParametroInformeBO parametroInformeBO) {
		this.produtividadeMaquinaReportDAO = produtividadeMaquinaReportDAO;
		this.parametroInformeBO = parametroInformeBO;
	}
	
	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		List<PercentualEficienciaMaquinaDTO> eficiencias = this.buscaEficiencia(montaFilter(empresa, periodo, column));
		for (PercentualEficienciaMaquinaDTO percentualEficienciaMaquinaDTO : eficiencias) {
			column.setValue(percentualEficienciaMaquinaDTO.getDtInformeAjustado(), new DoubleValue(percentualEficienciaMaquinaDTO.getPercentualEficiencia()));
		}
	}
	
	private ProdutividadePorMaquinaFilter montaFilter(Empresa empresa, Interval periodo, ManagementColumn column) {
		ProdutividadePorMaquinaFilter filter = new ProdutividadePorMaquinaFilter();
		filter.setEmpresa(empresa);
		filter.setTimeZone(TimeZone.getTimeZone(empresa.getTimeZone()));
		filter.setOpcaoDtInforme(OpcaoDataInformeEnum.value(column.getDataFor("Parameter-Opcao-Data_Informe")));
		filter.setParametroInforme(this.parametroInformeBO.get(empresa));
		filter.setDataInicial(periodo.getStart().toDate());
		filter.setDataFinal(periodo.getEnd().toDate());
		filter.setCdsMaquinas(column.getDataFor("Parameter-Maquina"));
		filter.setCdsSetores(column.getDataFor("Setor"));
		filter.setCdsTurnos(column.getDataFor("Parameter-Turno"));
		filter.setCdsTiposOPs(column.getDataFor("Parameter-Tipo-Ordem-Producao"));
		filter.setCdsGruposArtigos(column.getDataFor("Parameter-Grupo-Artigo"));
		filter.setCdsAnimaisBases(column.getDataFor("Parameter-DC-Animal-Base"));
		filter.setConsideraRetrabalho(SimNao.value(column.getDataFor("considera-retrabalho")));
		return filter;
	}
	
	/**
	 * Sums minutes to work minus lunch and minutes worked per adjusted date. For example, machines
	 * at 480/420 and 480/360 on one date give 960 and 780, which is 81.25% efficiency. The first
	 * addition for a date passes the new DTO's still-null totals to DecimalUtil.somar. Only these
	 * two totals are summed here.
	 */
	private List<PercentualEficienciaMaquinaDTO> buscaEficiencia(ProdutividadePorMaquinaFilter filter) {
		Map<LocalDate, PercentualEficienciaMaquinaDTO> mapEficiencia = new HashMap<>();
		List<AnaliseMaquinaTotal> eficiencias = buscaEficienciaPorMaquina(filter);
		for (AnaliseMaquinaTotal analiseMaquinaTotal : eficiencias) {
			LocalDate key = analiseMaquinaTotal.getDtInformeAjustada();
			if (!mapEficiencia.containsKey(key)) {
				PercentualEficienciaMaquinaDTO eficienciaDTO = new PercentualEficienciaMaquinaDTO();
				eficienciaDTO.setDtInformeAjustado(key);
				mapEficiencia.put(key, eficienciaDTO);				
			}
			PercentualEficienciaMaquinaDTO eficiencia = mapEficiencia.get(key);
			eficiencia.setTotalMinutosTrabalharMenosAlmoco(
					DecimalUtil.somar(
						eficiencia.getTotalMinutosTrabalharMenosAlmoco(), 
							analiseMaquinaTotal.getTotalMinutosTrabalharMenosAlmoco(), 2));
			eficiencia.setTotalMinutosTrabalhadosSemRegra(
					DecimalUtil.somar(
						eficiencia.getTotalMinutosTrabalhadosSemRegra(), 
							analiseMaquinaTotal.getTotalMinutosTrabalhadosSemRegra(), 2));
		}
		return new ArrayList<PercentualEficienciaMaquinaDTO>(mapEficiencia.values());
	}
	
	private List<AnaliseMaquinaTotal> buscaEficienciaPorMaquina(ProdutividadePorMaquinaFilter filter) {
		List<ProdutividadeMaquina> result = this.produtividadeMaquinaReportDAO.queryProdutividade(filter);
		ConjuntoProdutividade pMaquinas = new ConjuntoProdutividade();
		for (ProdutividadeMaquina prodMaquinaAtual : result) {
			// Runs before the adjusted date is read on the next line, so the shift item is chosen
			// for the date as it stands after this call.
			prodMaquinaAtual.updateCompensacaoDatas(filter);
			TurnoItem turnoItem = this.verifyTurnoItem(prodMaquinaAtual.getIdTurno(), prodMaquinaAtual.getDtInformeAjustada(), filter.getParametroInforme());
			prodMaquinaAtual.setTurnoItem(filter, turnoItem);
			// The company's ParametroInforme is fetched once in montaFilter and passed along with
			// each row.
			pMaquinas.addProdutividadeMaquina(prodMaquinaAtual, filter.getParametroInforme());
		}
		// The totals come from getResultSetPai on the set that received every row.
		return pMaquinas.getResultSetPai();
	}
	
	/**
	 * Looks up the shift by id in the cache, and on a miss queries the DAO and caches the result.
	 * It then picks the shift's item for the weekday of the date, using "fim" or "inicio"
	 * depending on whether the parameter's dmDataAjusteTurnoFim is SIM.
	 */
	private TurnoItem verifyTurnoItem(Integer idTurno, LocalDate dtInformeAjustada, ParametroInforme parametroInforme) throws PersistenceMechanismException {
		Turno turno = null;
		if (this.turnos == null) {
			this.turnos = new ArrayList<Turno>();
			turno = this.produtividadeMaquinaReportDAO.queryTurno(idTurno);
			this.turnos.add(turno);
		} else {			
			for (Turno turnoF : this.turnos) {
				// Ids are compared as strings, so equal values match even when they are distinct
				// Integer objects. A later match overrides an earlier one, but a shift is added to
				// the cache only on a miss.
				if (idTurno.toString().equals(turnoF.getIdTurno().toString())) {
					turno = turnoF;
				}
			}
			if (turno == null) {
				turno = this.produtividadeMaquinaReportDAO.queryTurno(idTurno);			
				this.turnos.add(turno);
			}
		}
		return turno.getTurnoItem(DateUtils.buscaDiaSemana(dtInformeAjustada).toString(), parametroInforme.getDmDataAjusteTurnoFim() == SimNao.SIM ? "fim" : "inicio");
	}

}
