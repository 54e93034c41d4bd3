/*
 * Reads, saves and deletes ControleCargaDiverso records through the injected DaoManager, and
 * builds HQL queries from two kinds of filter objects. Each read method (get, both queryByExample,
 * both query) passes its result through the private initialize methods before returning it. Those
 * methods force-load the lazy associations, such as company and city, people, product, vehicle,
 * lot and events, so the caller gets them already loaded. The filter queries start from "where
 * 1=1" and append one "and" clause per filled field. Each clause adds its values to a positional
 * parameter list in the same order as its "?" markers.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDataControleCargaDiverso;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.ControleCargaDiverso;
import com.belrifen.antara.transporte.domain.ControleCargaDiversoEvento;
import com.belrifen.antara.transporte.domain.ControleCargaDiversoSelectionFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Classe para realizar operações de banco no objeto ControleCargaDiverso
 */
@AntaraRepository
public class ControleCargaDiversoDAO {

	/**
	 * Injected by the container; every database operation in this class goes through it.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Inicializa e Retorna um ControleCargaDiverso por ID.<br>
	 * <br>
	 * 
	 * @param idControleCargaDiverso
	 *            - ID do ControleCargaDiverso.
	 * @return ControleCargaDiverso controleCargaDiverso - Registro do ControleCargaDiverso.
	 */
	public ControleCargaDiverso get(Integer idControleCargaDiverso) {
		// dao.get can return null for an unknown id; initialize runs only on a found record, and
		// null is returned as is.
		ControleCargaDiverso controleCargaDiverso = dao.get(ControleCargaDiverso.class, idControleCargaDiverso);
		if (controleCargaDiverso != null) {
			initialize(controleCargaDiverso);
		}
		return controleCargaDiverso;
	}

	/**
	 * Retorna uma lista de ControleCargaDiverso a partir do objeto exemplo.<br>
	 * <br>
	 * 
	 * @param controleCargaDiversoExample
	 *            - Objeto exemplo para realizar a consulta.
	 * @return List<ControleCargaDiverso> - Lista com o resultado da consulta.
	 */
	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso controleCargaDiversoExample) {
		// Every element is initialized, so the result list must not be null.
		List<ControleCargaDiverso> controlesCargasDiversos = dao.queryByExample(ControleCargaDiverso.class, controleCargaDiversoExample);
		initialize(controlesCargasDiversos);
		return controlesCargasDiversos;
	}

	/**
	 * Retorna uma lista de ControleCargaDiverso por um intervalo de datas.<br>
	 * <br>
	 * 
	 * @param controleCargaDiversoExample
	 *            - Objeto com os dados que deseja filtrar.
	 * @param dtInicial
	 *            - Data inicial.
	 * @param dtFinal
	 *            - Data final.
	 * @return List<ControleCargaDiverso> - Lista com o resultado da consulta.
	 */
	public List<ControleCargaDiverso> queryByExample(ControleCargaDiverso controleCargaDiversoExample, LocalDate dtInicial, LocalDate dtFinal) {
		// Stays null when either date is missing, and the example query then runs with no date
		// range.
		Criterion between = null;
		if (dtInicial != null && dtFinal != null) {
			// Widens the dates to whole days: the start is 00:00 of dtInicial and the end is
			// 23:59:59 of dtFinal, so a one-day range with both dates equal still matches records
			// taken at any time that day.
			LocalDateTime dtHoraInicial = new LocalDateTime(dtInicial.getYear(), dtInicial.getMonthOfYear(), dtInicial.getDayOfMonth(), 0, 0);
			LocalDateTime dtHoraFinal = new LocalDateTime(dtFinal.getYear(), dtFinal.getMonthOfYear(), dtFinal.getDayOfMonth(), 23, 59, 59);
			between = Restrictions.between("dtControleCarga", dtHoraInicial, dtHoraFinal);
		}
		List<ControleCargaDiverso> controlesCargasDiversos = dao.queryByExample(ControleCargaDiverso.class, controleCargaDiversoExample,
				new String[] { "dtControleCarga" }, between);
		initialize(controlesCargasDiversos);
		return controlesCargasDiversos;
	}

	/**
	 * Inclui um registro de controle de carga diverso processado através do objeto ControleCargaDiverso.<br>
	 * <br>
	 * 
	 * @param controleCargaDiverso
	 *            - Registro do ControleCargaDiverso.
	 */
	public void save(ControleCargaDiverso controleCargaDiverso) {
		dao.save(controleCargaDiverso);
	}

	/**
	 * Retorna o último número de controle de carga diverso que foi lançado para a empresa.<br>
	 * <br>
	 * 
	 * @param empresa
	 *            - Registro da Empresa.
	 * @return Integer - Maior número de controle de carga diverso da empresa.
	 */
	public Integer getMaxNrControleCargaDiverso(Empresa empresa) {
		// Highest number among this company's records only; HQL max over no rows yields null, so a
		// company with no records gets null. The empresa argument must not be null.
		String hql = " select max(ccdi.nrControleCargaDiverso) from ControleCargaDiverso as ccdi where ccdi.empresa.cdEmpresa = ? ";
		return (Integer) dao.uniqueResult(hql, empresa.getCdEmpresa());
	}

	/**
	 * Remove um registro de controle de carga diverso do banco através de um objeto ControleCargaDiverso.<br>
	 * <br>
	 * 
	 * @param controleCargaDiverso
	 *            - Registro do controle de carga diverso que será excluido.
	 */
	public void delete(ControleCargaDiverso controleCargaDiverso) {
		dao.delete(controleCargaDiverso);
	}

	/**
	 * Retorna uma lista de ControleCargaDiverso através do CargaReportFilter.<br>
	 * <br>
	 * 
	 * @param cargaFilter
	 *            - Objecto com os dados que deseja filtrar.
	 * @return List<ControleCargaDiverso> - Lista com o resultado da consulta ou lista vazia.
	 */
	public List<ControleCargaDiverso> query(CargaReportFilter cargaFilter) {

		// The parameter list must stay in the same order as the "?" markers appended to hql.
		// Code-field filters go to the parser instead, which is appended as a single condition at
		// the end.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" select distinct ccdi from ControleCargaDiverso as ccdi ");
		hql.append(" where 1=1 ");

		/* Empresa */
		if (!StringUtils.isEmpty(cargaFilter.getCdEmpresa())) {
			// Company codes are handed to the range parser rather than bound as "?" parameters.
			parser.parse("ccdi.empresa.cdEmpresa", cargaFilter.getCdEmpresa(), true);
		}

		/* Situação Controle de Carga */
		if (cargaFilter.getSituacaoControleCarga() != null) {
			hql.append(" and ccdi.situacaoControleCarga = ? ");
			params.add(cargaFilter.getSituacaoControleCarga());
		}

		/* Data de Controle de Carga */
		if ((cargaFilter.getTipoDataControleCargaDiverso() != null) && (cargaFilter.getDtInicial() != null && cargaFilter.getDtFinal() != null)) {
			// Defaults to comparing timestamps; only DATA_NOTA_FISCAL compares plain dates,
			// because dtNotaFiscal is bound with the LocalDate values unchanged.
			boolean convertToLocalDateTime = true;
			if (TipoDataControleCargaDiverso.DATA_RECEBIMENTO == cargaFilter.getTipoDataControleCargaDiverso()) {
				hql.append(" and ccdi.dtControleCarga between ? and ? ");
			} else if (TipoDataControleCargaDiverso.DATA_NOTA_FISCAL == cargaFilter.getTipoDataControleCargaDiverso()) {
				convertToLocalDateTime = false;
				hql.append(" and ccdi.dtNotaFiscal between ? and ? ");
			} else if (TipoDataControleCargaDiverso.DATA_ENTRADA == cargaFilter.getTipoDataControleCargaDiverso()) {
				// Entry and exit dates come from the event table: a record matches if it has an
				// event in that direction whose dtEvento lies in the range.
				hql.append(" and ccdi.idControleCargaDiverso in ( ");
				hql.append(" select ccde.controleCargaDiverso.idControleCargaDiverso from ControleCargaDiversoEvento as ccde ");
				hql.append(" where ccde.sentidoEvento = ? ");
				// Added here, before the two dates, because the sentido "?" comes before the
				// "between ? and ?" in the subquery.
				params.add(EntradaSaida.ENTRADA);
				hql.append(" and ccde.dtEvento between ? and ? ");
				hql.append(") ");
			} else if (TipoDataControleCargaDiverso.DATA_SAIDA == cargaFilter.getTipoDataControleCargaDiverso()) {
				hql.append(" and ccdi.idControleCargaDiverso in ( ");
				hql.append(" select ccde.controleCargaDiverso.idControleCargaDiverso from ControleCargaDiversoEvento as ccde ");
				hql.append(" where ccde.sentidoEvento = ? ");
				params.add(EntradaSaida.SAIDA);
				hql.append(" and ccde.dtEvento between ? and ? ");
				hql.append(") ");
			}
			// The two date parameters are added after the branch, so they bind to the last two "?"
			// markers it appended. Timestamp ranges run from 00:00:00 of the first day to 23:59:59
			// of the last.
			if (convertToLocalDateTime) {
				LocalDateTime dtInicial = DateUtils.convertLocalDateToLocalDateTime(cargaFilter.getDtInicial(), 0, 0, 0);
				LocalDateTime dtFinal = DateUtils.convertLocalDateToLocalDateTime(cargaFilter.getDtFinal(), 23, 59, 59);
				params.add(dtInicial);
				params.add(dtFinal);
			} else {
				params.add(cargaFilter.getDtInicial());
				params.add(cargaFilter.getDtFinal());
			}
		}

		/* Peso Bruto */
		if ((cargaFilter.getPesoBruto() != null) && (cargaFilter.getTipoPesoBruto() != null)) {
			// The weight-type object appends its own comparison clause and parameter to hql and
			// params.
			cargaFilter.getTipoPesoBruto().toHQL("ccdi.pesoBruto", cargaFilter.getPesoBruto(), hql, params);
		}

		/* Peso Tara */
		if ((cargaFilter.getPesoTara() != null) && (cargaFilter.getTipoPesoTara() != null)) {
			cargaFilter.getTipoPesoTara().toHQL("ccdi.pesoTara", cargaFilter.getPesoTara(), hql, params);
		}

		/* Peso Liquido */
		if ((cargaFilter.getPesoLiquido() != null) && (cargaFilter.getTipoPesoLiquido() != null)) {
			cargaFilter.getTipoPesoLiquido().toHQL("ccdi.pesoLiquido", cargaFilter.getPesoLiquido(), hql, params);
		}

		/* Fornecedor */
		if (!StringUtils.isEmpty(cargaFilter.getCdPessoaFornecedor())) {
			parser.parse("ccdi.pessoaFornecedor.cdPessoa", cargaFilter.getCdPessoaFornecedor(), true);
		}
		if (!StringUtils.isEmpty(cargaFilter.getNmPessoaFornecedor())) {
			// The name is bound unchanged, so any "%" wildcard must already be in the filter
			// value; without one, like matches only the exact text.
			hql.append(" and ccdi.nmPessoaFornecedor like ? ");
			params.add(cargaFilter.getNmPessoaFornecedor());
		}

		/* Transportador */
		if (!StringUtils.isEmpty(cargaFilter.getCdPessoaTransportador())) {
			parser.parse("ccdi.pessoaTransportador.cdPessoa", cargaFilter.getCdPessoaTransportador(), true);
		}
		if (!StringUtils.isEmpty(cargaFilter.getNmPessoaTransportador())) {
			hql.append(" and ccdi.nmPessoaTransportador like ? ");
			params.add(cargaFilter.getNmPessoaTransportador());
		}

		/* Placa Veículo */
		if (!StringUtils.isEmpty(cargaFilter.getIdVeiculoTransportador())) {
			parser.parse("ccdi.veiculoTransportador.idVeiculoTransportador", cargaFilter.getIdVeiculoTransportador(), true);
		}
		if (!StringUtils.isEmpty(cargaFilter.getNrPlaca())) {
			hql.append(" and ccdi.nrPlaca like ? ");
			params.add(cargaFilter.getNrPlaca());
		}

		/* Motorista */
		if (!StringUtils.isEmpty(cargaFilter.getCdPessoaMotorista())) {
			parser.parse("ccdi.pessoaMotorista.cdPessoa", cargaFilter.getCdPessoaMotorista(), true);
		}
		if (!StringUtils.isEmpty(cargaFilter.getNmPessoaMotorista())) {
			hql.append(" and ccdi.nmPessoaMotorista like ? ");
			params.add(cargaFilter.getNmPessoaMotorista());
		}

		/* Numero da Nota Fiscal */
		if (!StringUtils.isEmpty(cargaFilter.getNrNotaFiscal())) {
			hql.append(" and ccdi.nrNotaFiscal like ? ");
			params.add(cargaFilter.getNrNotaFiscal());
		}

		/* Produto */
		if (!StringUtils.isEmpty(cargaFilter.getCdProduto())) {
			// Product code uses false as the parser's third argument, unlike the other code
			// fields.
			parser.parse("ccdi.produto.cdProduto", cargaFilter.getCdProduto(), false);
		}
		if (!StringUtils.isEmpty(cargaFilter.getNmProduto())) {
			hql.append(" and ccdi.nmProduto like ? ");
			params.add(cargaFilter.getNmProduto());
		}

		// Appends the conditions the parser collected, then sorts by control date, ascending by
		// default.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" order by ccdi.dtControleCarga ");

		// pega o resultado das query
		List<ControleCargaDiverso> result = dao.query(hql.toString(), params.toArray());
		initialize(result);
		return result;
	}

	/**
	 * Retorna uma lista de ControleCargaDiverso conforme o filtro de seleção.<br>
	 * <br>
	 * 
	 * @param selectionFilter
	 *            - Filtro de seleção do controle de carga diverso.
	 * @return List<ControleCargaDiverso> - Lista com o resultado da consulta.
	 */
	public List<ControleCargaDiverso> query(ControleCargaDiversoSelectionFilter selectionFilter) {
		// Left joins keep records whose company, people or vehicle are null, unless a filter on
		// that join is set.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();

		hql.append("select cocad from ControleCargaDiverso cocad ");
		hql.append("left join cocad.empresa empr ");
		hql.append("left join cocad.pessoaFornecedor pefo ");
		hql.append("left join cocad.pessoaTransportador petr ");
		hql.append("left join cocad.pessoaMotorista pemo ");
		hql.append("left join cocad.veiculoTransportador vetr ");

		hql.append("where 1=1 ");

		if (selectionFilter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(selectionFilter.getEmpresa().getCdEmpresa());
		}

		if (selectionFilter.getNrControleCargaDiverso() != null) {
			hql.append("and cocad.nrControleCargaDiverso = ? ");
			params.add(selectionFilter.getNrControleCargaDiverso());
		}

		// Each bound is optional and applies on its own, so giving only one date leaves the range
		// open at the other end.
		if (selectionFilter.getDtInicial() != null) {
			hql.append(" and cocad.dtControleCarga >= ? ");
			params.add(DateUtils.convertLocalDateToLocalDateTime(selectionFilter.getDtInicial(), 0, 0, 0));
		}

		if (selectionFilter.getDtFinal() != null) {
			hql.append(" and cocad.dtControleCarga <= ? ");
			params.add(DateUtils.convertLocalDateToLocalDateTime(selectionFilter.getDtFinal(), 23, 59, 59));
		}

		// A chosen supplier entity takes precedence; the typed name is used only when no entity is
		// set and the name is not blank. Transporter, driver and vehicle follow the same rule
		// below.
		if (selectionFilter.getPessoaFornecedor() != null) {
			hql.append("and pefo.cdPessoa = ? ");
			params.add(selectionFilter.getPessoaFornecedor().getCdPessoa());
		} else if (StringUtils.isNotBlank(selectionFilter.getNmPessoaFornecedor())) {
			hql.append("and cocad.nmPessoaFornecedor like ? ");
			params.add(selectionFilter.getNmPessoaFornecedor());
		}

		if (selectionFilter.getPessoaTransportador() != null) {
			hql.append("and petr.cdPessoa = ? ");
			params.add(selectionFilter.getPessoaTransportador().getCdPessoa());
		} else if (StringUtils.isNotBlank(selectionFilter.getNmPessoaTransportador())) {
			hql.append("and cocad.nmPessoaTransportador like ? ");
			params.add(selectionFilter.getNmPessoaTransportador());
		}

		if (selectionFilter.getPessoaMotorista() != null) {
			hql.append("and pemo.cdPessoa = ? ");
			params.add(selectionFilter.getPessoaMotorista().getCdPessoa());
		} else if (StringUtils.isNotBlank(selectionFilter.getNmPessoaMotorista())) {
			hql.append("and cocad.nmPessoaMotorista like ? ");
			params.add(selectionFilter.getNmPessoaMotorista());
		}

		if (selectionFilter.getVeiculoTransportador() != null) {
			hql.append("and vetr.idVeiculoTransportador = ? ");
			params.add(selectionFilter.getVeiculoTransportador().getIdVeiculoTransportador());
		} else if (StringUtils.isNotBlank(selectionFilter.getNrPlaca())) {
			hql.append("and cocad.nrPlaca like ? ");
			params.add(selectionFilter.getNrPlaca());
		}

		if (selectionFilter.getSituacaoControleCarga() != null) {
			hql.append("and cocad.situacaoControleCarga = ? ");
			params.add(selectionFilter.getSituacaoControleCarga());
		}

		// situacao de Entrada
		if (selectionFilter.getDmPossuiEventoEntrada() != null) {

			// SIM requires at least one entry event; any other value requires none.
			if (SimNao.SIM == selectionFilter.getDmPossuiEventoEntrada()) {
				hql.append("and exists ( ");

			} else {
				hql.append("and not exists ( ");
			}
			hql.append("\tselect 1 from ControleCargaDiversoEvento even ");
			hql.append("\tinner join even.controleCargaDiverso cocad1 ");
			hql.append("\twhere cocad1.idControleCargaDiverso = cocad.idControleCargaDiverso ");
			// The direction is written as the literal 'E' in the HQL rather than bound as a
			// parameter, so it adds nothing to params.
			hql.append("\tand even.sentidoEvento = 'E' ");
			hql.append(") ");

		}

		// situacao de Saida

		if (selectionFilter.getDmPossuiEventoSaida() != null) {

			if (SimNao.SIM == selectionFilter.getDmPossuiEventoSaida()) {
				hql.append("and exists ( ");

			} else {
				hql.append("and not exists ( ");
			}
			hql.append("\tselect 1 from ControleCargaDiversoEvento even ");
			hql.append("\tinner join even.controleCargaDiverso cocad1 ");
			hql.append("\twhere cocad1.idControleCargaDiverso = cocad.idControleCargaDiverso ");
			// Same as the entry check, but for events with direction 'S'.
			hql.append("\tand even.sentidoEvento = 'S' ");
			hql.append(") ");
		}

		List<ControleCargaDiverso> queryResult = dao.query(hql.toString(), params.toArray());
		initialize(queryResult);
		return queryResult;
	}

	/**
	 * Método responsável por inicializar propriedades LAZY de ControleCargaDiverso.
	 * 
	 * @param controlesCargasDiversos
	 */
	private void initialize(List<ControleCargaDiverso> controlesCargasDiversos) {
		// The list must not be null; each record is initialized separately, so it is one call per
		// record.
		for (ControleCargaDiverso controleCargaDiverso : controlesCargasDiversos) {
			initialize(controleCargaDiverso);
		}
	}

	/**
	 * Método responsável por inicializar propriedades LAZY de ControleCargaDiverso.
	 * 
	 * @param bean
	 */
	private void initialize(ControleCargaDiverso bean) {

		// Every record must have a company, since its city is read without a null check.
		dao.initialize(bean.getEmpresa());
		dao.initialize(bean.getEmpresa().getCidade());
		dao.initialize(bean.getPessoaFornecedor());
		dao.initialize(bean.getPessoaMotorista());
		dao.initialize(bean.getPessoaTransportador());
		dao.initialize(bean.getProduto());
		dao.initialize(bean.getVeiculoTransportador());

		// The lot is optional; when present, its expediente must not be null, because that
		// expediente's company is read directly.
		if (bean.getLoteExpediente() != null) {
			dao.initialize(bean.getLoteExpediente());
			dao.initialize(bean.getLoteExpediente().getAnimalBase());
			dao.initialize(bean.getLoteExpediente().getExpediente());
			dao.initialize(bean.getLoteExpediente().getMarcaFornecedor());
			dao.initialize(bean.getLoteExpediente().getExpediente().getEmpresa());
		}

		// Loads each event and its balança so the events can be read after returning.
		if (bean.getEventos() != null) {
			for (ControleCargaDiversoEvento evento : bean.getEventos()) {
				dao.initialize(evento);
				dao.initialize(evento.getBalanca());
			}

		}

	}

}
