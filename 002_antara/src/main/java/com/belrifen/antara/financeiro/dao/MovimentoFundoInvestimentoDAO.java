/*
 * Data access for investment fund movements (MovimentoFundoInvestimento), mostly through HQL run
 * by DaoManager. load walks a deep chain of associations to initialize them. queryByExample clears
 * the value fields of the example before searching. Two computations support new movements: the
 * unit quota value of the latest earlier movement and the net quota balance up to a date. The view
 * and list queries restrict by fund ids or company and date and order by movement date.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimentoView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class MovimentoFundoInvestimentoDAO {

	@Resource private DaoManager dao;

	public void save(MovimentoFundoInvestimento bean) {
		dao.save(bean);
	}

	public void delete(MovimentoFundoInvestimento bean) {
		dao.delete(bean);
	}

	/**
	 * Loads by id and initializes the entity and its associations through initialize. The loaded
	 * movement must exist.
	 */
	public MovimentoFundoInvestimento load(Integer idMovimento) {
		MovimentoFundoInvestimento movimentoLoad = dao.load(MovimentoFundoInvestimento.class, idMovimento);
		initialize(movimentoLoad);
		return movimentoLoad;
	}

	/**
	 * Initializes the movement itself and then walks company, city, federative unit, country and
	 * currency. Every link in that chain must be non-null here, because each getter is called on
	 * the result of the previous one. The fund and its three accounting suggestions are treated
	 * the same way.
	 */
	private void initialize(MovimentoFundoInvestimento movimentoLoad) {
		dao.initialize(movimentoLoad);
		dao.initialize(movimentoLoad.getIndiceEconomico());
		dao.initialize(movimentoLoad.getIndiceEconomico().getMoeda());
		dao.initialize(movimentoLoad.getEmpresa());
		dao.initialize(movimentoLoad.getEmpresa().getCidade());
		dao.initialize(movimentoLoad.getEmpresa().getCidade().getUnidadeFederativa());
		dao.initialize(movimentoLoad.getEmpresa().getCidade().getUnidadeFederativa().getPais());
		dao.initialize(movimentoLoad.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda());
		dao.initialize(movimentoLoad.getFundoInvestimento());
		dao.initialize(movimentoLoad.getVlAjusteTotal());
		dao.initialize(movimentoLoad.getVlAplicacao());
		dao.initialize(movimentoLoad.getVlIRF());
		dao.initialize(movimentoLoad.getVlResgate());
		dao.initialize(movimentoLoad.getVlResgateBaseIRF());
		dao.initialize(movimentoLoad.getVlResgateIRF());
		dao.initialize(movimentoLoad.getVlUnitCota());
		dao.initialize(movimentoLoad.getCurrency());
		dao.initialize(movimentoLoad.getFundoInvestimento().getSugestaoContabilAplicacao());
		dao.initialize(movimentoLoad.getFundoInvestimento().getSugestaoContabilFechamentoCambio());
		dao.initialize(movimentoLoad.getFundoInvestimento().getSugestaoContabilResgate());
	}

	/**
	 * Clears the seven value fields on the caller's own example object, not a copy, so they don't
	 * constrain the search. Callers see those fields as null afterwards.
	 */
	public List<MovimentoFundoInvestimento> queryByExample(MovimentoFundoInvestimento example) {
		// Os valores não participam da busca por exemplo
		example.setVlAjusteTotal(null);
		example.setVlAplicacao(null);
		example.setVlIRF(null);
		example.setVlResgate(null);
		example.setVlResgateBaseIRF(null);
		example.setVlResgateIRF(null);
		example.setVlUnitCota(null);
		
		// Results are ordered by fund and then by movement date.
		String[] orders = new String[]{"fundoInvestimento", "dtMovimento"};
		List<MovimentoFundoInvestimento> result = dao.queryByExample(MovimentoFundoInvestimento.class, example, orders);
		for (MovimentoFundoInvestimento movimentoFundoInvestimento : result) {
			dao.initialize(movimentoFundoInvestimento.getFundoInvestimento());
		}
		return result;
	}

	/**
	 * Returns the unit quota value of the fund's latest movement dated strictly before the given
	 * movement's date. For example, with movements on days 10 and 15 and a movement on day 20, the
	 * value from day 15 is returned. The given movement needs a fund and a date, since both feed
	 * the named parameters.
	 */
	public Double getVlUnitAnterior(MovimentoFundoInvestimento movimento) {
		StringBuilder hql = new StringBuilder();

		HashMap<String, Object> params = new HashMap<String, Object>();
		hql.append("select mofi.vlUnitCota.value from MovimentoFundoInvestimento mofi ");
		hql.append("inner join mofi.fundoInvestimento fuin ");
		hql.append("where fuin.idFundoInvestimento = :idFundoInvestimento ");

		hql.append("and mofi.dtMovimento = ( select max(mofi2.dtMovimento) from MovimentoFundoInvestimento mofi2 ");
		hql.append("\t\t\t \t\t\t inner join mofi2.fundoInvestimento fuin2 ");
		hql.append("\t\t\t \t\t\t where fuin2.idFundoInvestimento = :idFundoInvestimento    ");
		hql.append("\t\t\t\t\t\t and mofi2.dtMovimento < :dtMovimento ) ");
		params.put("idFundoInvestimento", movimento.getFundoInvestimento().getIdFundoInvestimento());
		params.put("dtMovimento", movimento.getDtMovimento());

		List<Double> result = dao.namedQuery(hql.toString(), params);
		// No earlier movement gives 0.0. If several rows share the maximum date, the last one in
		// the list is used.
		return CollectionsUtil.isEmpty(result) ? Double.valueOf(0.0) : result.get(result.size() -1);
	}

	/**
	 * Computes the fund's net quota balance as applied minus redeemed minus IRF quotas over
	 * movements up to and including the given date. For example, 100 applied, 30 redeemed and 2
	 * IRF gives 68.
	 */
	public Double getNrCotasTotal(MovimentoFundoInvestimento movimento) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		// coalesce turns a null quantity into 0.0. Without it, a column that is null on every row
		// would sum to null and make the whole subtraction null.
		hql.append("select ( sum(coalesce(mofi.nrCotasAplicacao, 0.0) ) ");
		hql.append("        - sum(coalesce(mofi.nrCotasResgate, 0.0))  ");
		hql.append("\t\t- sum(coalesce(mofi.nrCotasIRF, 0.0)) ) as nrCotasTotal");
		hql.append(" from MovimentoFundoInvestimento mofi ");
		hql.append(" inner join mofi.fundoInvestimento fuin ");
		hql.append(" where fuin.idFundoInvestimento = :idFundoInvestimento ");
		hql.append(" and mofi.dtMovimento <= :dtMovimentoAtual ");

		params.put("idFundoInvestimento", movimento.getFundoInvestimento().getIdFundoInvestimento());
		params.put("dtMovimentoAtual", movimento.getDtMovimento());

		// A movement that already has an id is excluded, so editing it computes the balance
		// without counting its own quotas twice.
		if (movimento.getIdMovimentoFundo() != null) {
			hql.append(" and mofi.idMovimentoFundo <> :idMovimentoFundo");
			params.put("idMovimentoFundo", movimento.getIdMovimentoFundo());
		}

		// When no movement matches, the SQL sums are null, so the returned Double can be null.
		Double nrCotasSaldoAnterior = (Double) dao.uniqueNamedQuery(hql.toString(), params);
		return nrCotasSaldoAnterior;
	}

	/**
	 * Same view query with no date limit.
	 */
	public List<MovimentoFundoInvestimentoView> getMovimentosToView(List<Integer> ids) {
		return getMovimentosToView(ids, null);
	}

	/**
	 * Projects fund id, dates, quota counts and the .value part of each amount into
	 * MovimentoFundoInvestimentoView aliases. The id restriction comes from HQLUtil.hugeInHQL. The
	 * optional date bound uses the only named parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<MovimentoFundoInvestimentoView> getMovimentosToView(List<Integer> ids, LocalDate ultimoDiaAnoAnterior) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select fuin.idFundoInvestimento as idFundoInvestimento ");
		hql.append(" ,mofi.dtMovimento as dtMovimento ");
		hql.append(" ,mofi.tipoMovimento  as tipoMovimento ");
		hql.append(" ,mofi.nrCotasAplicacao  as nrCotasAplicacao ");
		hql.append(" ,mofi.nrCotasResgate  as nrCotasResgate ");
		hql.append(" ,mofi.nrCotasIRF  as nrCotasIRF ");
		hql.append(" ,mofi.vlUnitCota.value  as vlUnitCota ");
		hql.append(" ,mofi.vlAplicacao.value  as vlAplicacao ");
		hql.append(" ,mofi.vlResgate.value  as vlResgate ");
		hql.append(" ,mofi.vlIRF.value  as vlIRF ");
		hql.append(" ,mofi.vlAjusteTotal.value  as vlAjusteTotal ");
		hql.append(" ,mofi.vlResgateBaseIRF.value  as vlResgateBaseIRF ");
		hql.append(" ,mofi.vlResgateIRF.value  as vlResgateIRF ");
		hql.append(" from MovimentoFundoInvestimento mofi ");
		hql.append(" inner join mofi.fundoInvestimento fuin ");
		hql.append(" where 1=1 ");

		HQLUtil.hugeInHQL(ids, "fuin.idFundoInvestimento", hql);

		// With a null date, every movement of the listed funds is returned.
		if (ultimoDiaAnoAnterior != null) {
			hql.append(" and mofi.dtMovimento <= :dtMovimento ");
			params.put("dtMovimento", ultimoDiaAnoAnterior);
		}

		hql.append(" order by mofi.dtMovimento ");

		List<MovimentoFundoInvestimentoView> result = dao.namedQuery(MovimentoFundoInvestimentoView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Lists the company's movements dated between dataInicial and dataFinal, inclusive at both
	 * ends, ordered by date.
	 */
	public List<MovimentoFundoInvestimento> queryMovimentos(Empresa empresaLogada, LocalDate dataInicial, LocalDate dataFinal) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select mofi ");
		hql.append(" from MovimentoFundoInvestimento mofi ");
		hql.append(" inner join mofi.empresa empr ");
		hql.append(" where 1=1 ");

		// Only movements not yet linked to a pre-posting origin are included.
		hql.append(" and mofi.origemPreLancamento is null ");

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresaLogada.getCdEmpresa());

		// Positional parameters must be added in the same order as their ? marks: company, then
		// start date, then end date.
		hql.append(" and mofi.dtMovimento between ? and ? ");
		params.add(dataInicial);
		params.add(dataFinal);

		hql.append(" order by mofi.dtMovimento ");
		List<MovimentoFundoInvestimento> result = dao.query(hql.toString(), params.toArray());

		return result;
	}
}
