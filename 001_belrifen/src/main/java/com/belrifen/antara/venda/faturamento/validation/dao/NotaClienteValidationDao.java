package com.belrifen.antara.venda.faturamento.validation.dao;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Queries that check a client invoice's number and emission date against its neighbours in the
 * same series, and check the series against the company's adjacent series.
 */
@AntaraRepository
public class NotaClienteValidationDao {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Devolve a última data de emissão de uma nota anterior àquela passada por parametro
	 * @param notaCliente
	 * @return a maior data de emissão encontrada, ou null
	 */
	public LocalDate getDataNotaAnterior(final NotaCliente notaCliente){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select max(nocl.dtEmissao) ");
		hql.append(" from NotaCliente as nocl ");
		hql.append("	inner join nocl.serieNotaFiscal as senf ");
		hql.append("	inner join senf.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(notaCliente.getEmpresa().getCdEmpresa());
		hql.append("	and nocl.nrNotaFiscalCliente < ? ");
		// A note without a number is compared as if it took the series' next number, so an unsaved
		// note is placed where it would fall.
		if(notaCliente.getNrNotaFiscalCliente() != null){
			params.add(notaCliente.getNrNotaFiscalCliente());
		}
		else{
			params.add(notaCliente.getSerieNotaFiscal().getNrProximoNumero());
		}
		hql.append("	and senf.idSerieNotaFiscal = ? ");
		params.add(notaCliente.getSerieNotaFiscal().getIdSerieNotaFiscal());
		
		// max over no rows yields null, which is returned when no earlier note exists.
		return (LocalDate)dao.uniqueResult(hql.toString(), params.toArray());
	}
	
	/**
	 * Devolve a série mais recente da empresa com situação 'I' cuja data final seja menor ou igual
	 * à data inicial da série passada por parâmetro.
	 * @return a série encontrada, ou null
	 */
	public SerieNotaFiscal getSerieNotaFiscalAnterior(final SerieNotaFiscal serieNotaFiscal){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select senf ");
		hql.append(" from SerieNotaFiscal as senf ");
		hql.append("	inner join senf.empresa as empr ");
		// Only series with situation 'I' are candidates; the boundary is inclusive, so a series
		// ending on this one's start date counts.
		hql.append(" where  senf.dmSituacao = 'I' ");
		hql.append("	and senf.dtFinal <= ? ");
		params.add(serieNotaFiscal.getDtInicial());
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(serieNotaFiscal.getEmpresa().getCdEmpresa());
		// Descending end date makes the first row the closest earlier series; an empty list gives
		// null.
		hql.append(" order by senf.dtFinal desc ");
		
		List<SerieNotaFiscal> seriesNotasFiscais = (List<SerieNotaFiscal>)dao.query(hql.toString(), params.toArray());
		
		if(seriesNotasFiscais != null && seriesNotasFiscais.size() > 0){
			return seriesNotasFiscais.get(0);
		}
		return null;
	}
	
	/**
	 * Devolve a primeira data de emissão de uma nota posterior àquela passada por parametro
	 * @param notaCliente
	 * @return a menor data de emissão encontrada, ou null
	 */
	public LocalDate getDataNotaPosterior(final NotaCliente notaCliente){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select min(nocl.dtEmissao) ");
		hql.append(" from NotaCliente as nocl ");
		hql.append("	inner join nocl.serieNotaFiscal as senf ");
		hql.append("	inner join senf.empresa as empr ");
		// Unlike the earlier-note query, the number filter comes first here, so the parameter
		// order differs; params must stay in the same order as the placeholders.
		hql.append(" where nocl.nrNotaFiscalCliente > ? ");
		if(notaCliente.getNrNotaFiscalCliente() != null){
			params.add(notaCliente.getNrNotaFiscalCliente());
		}
		else{
			params.add(notaCliente.getSerieNotaFiscal().getNrProximoNumero());
		}
		
		hql.append("	and empr.cdEmpresa = ? ");
		params.add(notaCliente.getEmpresa().getCdEmpresa());
		hql.append("	and senf.idSerieNotaFiscal = ? ");
		params.add(notaCliente.getSerieNotaFiscal().getIdSerieNotaFiscal());
		
		return (LocalDate)dao.uniqueResult(hql.toString(), params.toArray());
	}
	
	/**
	 * Devolve a próxima série da empresa com situação 'I' cuja data inicial seja maior ou igual
	 * à data final da série passada por parâmetro.
	 * @return a série encontrada, ou null
	 */
	public SerieNotaFiscal getSerieNotaFiscalPosterior(final SerieNotaFiscal serieNotaFiscal){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select senf ");
		hql.append(" from SerieNotaFiscal as senf ");
		hql.append("	inner join senf.empresa as empr ");
		hql.append(" where  senf.dmSituacao = 'I' ");
		// Inclusive: a series starting on this one's end date counts as the next one.
		hql.append("	and senf.dtInicial >= ? ");
		params.add(serieNotaFiscal.getDtFinal());
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(serieNotaFiscal.getEmpresa().getCdEmpresa());
		hql.append(" order by senf.dtInicial asc ");
		
		List<SerieNotaFiscal> seriesNotasFiscais = (List<SerieNotaFiscal>)dao.query(hql.toString(), params.toArray());
		
		if(seriesNotasFiscais != null && seriesNotasFiscais.size() > 0){
			return seriesNotasFiscais.get(0);
		}
		return null;
	}
	
	/**
	 * Devolve os controles das notas sem número da série, emitidas entre a última nota com situação '1'
	 * e o dia anterior à emissão da nota passada por parâmetro.
	 */
	public List<Integer> getControlesAnteriores(final NotaCliente notaCliente){
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" select nocl.idNotaCliente ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.serieNotaFiscal as senf ");
		// Only unnumbered notes in situation '0' are listed.
		hql.append(" where (nocl.nrNotaFiscalCliente is null and nocl.dmSituacao = '0') ");
		hql.append(" and senf.idSerieNotaFiscal = ? ");
		params.add(notaCliente.getSerieNotaFiscal().getIdSerieNotaFiscal());
		// The lower bound is the latest emission of any situation '1' note in the series; if there
		// is none the subquery is null and between matches nothing, giving an empty list.
		hql.append(" and nocl.dtEmissao between (select max(nocl1.dtEmissao) ");
		hql.append("				from NotaCliente as nocl1 ");
		hql.append("				inner join nocl1.serieNotaFiscal as senf1 ");
		hql.append("				where senf1.idSerieNotaFiscal = ? ");
		params.add(notaCliente.getSerieNotaFiscal().getIdSerieNotaFiscal());
		hql.append("				and nocl1.dmSituacao = '1') ");
		hql.append("			and ? ");
		// Upper bound is the day before emission, e.g. emission on the 10th searches up to the 9th
		// inclusive.
		params.add(notaCliente.getDtEmissao().minusDays(1));
		
		return (List<Integer>)dao.query(hql.toString(), params.toArray());
	}
	
	/**
	 * Verifca se o nrNotaFiscalCliente é único na série passada por parâmetro
	 * @param nrNotaFiscalCliente
	 * @param cdEmpresa
	 * @param seriaNotaFiscal
	 * @return true se não existir nota com situação '1' com o mesmo número na série
	 */
	public boolean validaUKSerieNotaFiscalCliente(final Integer nrNotaFiscalCliente, 
			final Integer cdEmpresa, final SerieNotaFiscal seriaNotaFiscal){
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl ");
		hql.append("from NotaCliente nocl ");
		hql.append(" where nocl.dmSituacao = '1' ");
		// Uniqueness is checked per company and series, and only against situation '1' notes.
		hql.append(" and nocl.empresa.cdEmpresa = ? ");
		params.add(cdEmpresa);
		hql.append("  and nocl.nrNotaFiscalCliente = ? ");
		if(nrNotaFiscalCliente != null){
			params.add(nrNotaFiscalCliente);
		}
		else{
			// With no number given, the series' next number is the one checked, as in the date
			// queries.
			params.add(seriaNotaFiscal.getNrProximoNumero());
		}
		hql.append("  and nocl.serieNotaFiscal = ? ");
		params.add(seriaNotaFiscal);
		
		List<NotaCliente> result = (List<NotaCliente>)dao.query(hql.toString(), params.toArray());
		
		if(result != null && result.size() > 0){
			// Any matching row means the number is already taken.
			return false;
		}
		
		return true;
	}
}
