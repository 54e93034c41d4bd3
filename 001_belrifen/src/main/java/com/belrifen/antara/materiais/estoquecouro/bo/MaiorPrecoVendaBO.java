/*
 * Loads, queries, saves, checks and deletes MaiorPrecoVenda records, each belonging to an empresa
 * and a year/month and optionally to a produto and an artigo. Each method builds HQL and runs it
 * through the inherited dao. duplicarMaiorPrecoVenda copies every record of one month of an
 * empresa into another month. It first requires the target month to have no record, via
 * verificaAnoMesExistente, and then requires the source month to have at least one.
 * excluirMaioresPrecosVendaDoMes uses the injected grupoProdutoBO only to turn group codes into a
 * filter.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.MaiorPrecoVenda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

public class MaiorPrecoVendaBO extends BOTemplate {

	@Resource
	protected GrupoProdutoBO grupoProdutoBO;

	/**
	 * Loads by id and initializes the empresa, produto, artigo and unidadeMedida before returning,
	 * so callers can read those associations.
	 */
	public MaiorPrecoVenda get(Integer id) throws PersistenceMechanismException {
		MaiorPrecoVenda result = dao.load(MaiorPrecoVenda.class, id);

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getProduto());
		initializeDetalhe(result.getArtigo());
		dao.initialize(result.getUnidadeMedida());

		return result;
	}

	/**
	 * Fetch-joins empresa with an inner join, which drops records without one, while produto and
	 * artigo use left joins so records without them stay. The where clause and its params come
	 * from dao.createWhere for the example, and results are ordered newest year, then newest
	 * month, first.
	 */
	public List<MaiorPrecoVenda> queryByExample(MaiorPrecoVenda example) throws PersistenceMechanismException {
		List<Object> params = new ArrayList<>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select mapv ");
		hql.append("from MaiorPrecoVenda as mapv ");
		hql.append("inner join fetch mapv.empresa as empr ");
		hql.append("left join fetch mapv.produto as prod ");
		hql.append("left join fetch mapv.artigo as arti ");
		hql.append(dao.createWhere(MaiorPrecoVenda.class, example, "mapv", params));
		hql.append(" order by mapv.nrAno desc, mapv.nrMes desc ");

		List<MaiorPrecoVenda> result = dao.query(hql.toString(), params.toArray());

		for(MaiorPrecoVenda mpv : result) {
			dao.initialize(mpv.getEmpresa());
			dao.initialize(mpv.getProduto());
			initializeDetalhe(mpv.getArtigo());
		}

		return result;
	}

	public void save(MaiorPrecoVenda maiorPrecoVenda) throws AntaraException {
		dao.save(maiorPrecoVenda);
	}

	/**
	 * Gravar lista de maioresPrecosVenda
	 * @param maiorPrecoVendaList
	 */
	@AntaraTransactional
	 public void saveAll(List<MaiorPrecoVenda> maiorPrecoVendaList) {
		// Every save runs inside the one transaction opened by @AntaraTransactional; the flush
		// afterwards sends the inserts to the database before the method returns.
		for(MaiorPrecoVenda maiorPrecoVenda : maiorPrecoVendaList) {
			dao.save(maiorPrecoVenda);
		}
		dao.flush();
	}

	/**
	 *	Retorna true somente para registros novos que ainda nao existem
	 *	para a empresa, ano/mes, produto e artigo informados.
	 *
	 *	@param maiorPrecoVenda
	 *	@return
	 */
	public boolean verificaUnicidade(MaiorPrecoVenda maiorPrecoVenda) {
		if(maiorPrecoVenda.getIdMaiorPrecoVenda() == null) {
			StringBuffer hql = new StringBuffer();			
			ArrayList<Object> params = new ArrayList<Object>();

			hql.append("select mapv ");
			hql.append("from MaiorPrecoVenda as mapv ");
			hql.append("inner join mapv.empresa as empr ");
			hql.append("left join mapv.produto as prod ");
			hql.append("left join mapv.artigo as arti ");
			hql.append("where mapv.empresa.cdEmpresa = ? ");
			params.add(maiorPrecoVenda.getEmpresa().getCdEmpresa());
			hql.append("  and mapv.nrAno = ? ");
			params.add(maiorPrecoVenda.getNrAno());
			hql.append("  and mapv.nrMes = ? ");
			params.add(maiorPrecoVenda.getNrMes());

			// With no produto on the new record, no produto condition is added, so any record of
			// that empresa and month counts as a match. For example, a new record without produto
			// for 2024/05 is rejected as soon as any 2024/05 record exists for the empresa; the
			// artigo condition below works the same way.
			if (maiorPrecoVenda.getProduto() != null){			
				hql.append("  and prod.cdProduto = ? ");
				params.add(maiorPrecoVenda.getProduto().getCdProduto());
			}

			if (maiorPrecoVenda.getArtigo() != null){	
				hql.append("  and arti.idDetalheCaracteristica = ? ");
				params.add(maiorPrecoVenda.getArtigo().getIdDetalheCaracteristica());
			}

			List<MaiorPrecoVenda> result = dao.query(hql.toString(), params.toArray());
			
			// A null or empty result means no conflicting record, so the new record is unique.
			if(result == null || result.size() <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Matches on empresa and year/month only, ignoring produto and artigo, so a single record of
	 * any produto in the target month blocks duplication.
	 */
	private void verificaAnoMesExistente(Empresa empresa, Integer nrAnoNovo, Integer nrMesNovo)
		throws PersistenceMechanismException, BusinessRuleException {
		String hql = "select mapv " +
						 "from MaiorPrecoVenda as mapv " +
						"where mapv.nrAno = ?" +
					    "  and mapv.nrMes = ? " +
					    "  and mapv.empresa.cdEmpresa = ?";
		List<MaiorPrecoVenda> result = dao.query(hql, nrAnoNovo, nrMesNovo, empresa.getCdEmpresa());

		if(result != null && !result.isEmpty()) {
			throw new BusinessRuleException("PRECO_VENDA_JA_CADASTRADO_NESSE_PERIODO", true);
		}
	}

	@SuppressWarnings("deprecation")
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void duplicarMaiorPrecoVenda(Empresa empresa, Integer nrAno, Integer nrAnoNovo, Integer nrMes, Integer nrMesNovo, String usuario)
		throws AntaraException {

		/*
		 * Verifica se ano e mes são iguais.
		 */
		if(nrAno.equals(nrAnoNovo) && nrMes.equals(nrMesNovo)) {
			throw new BusinessRuleException("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL", true);
		}
		/*
		 * Verifica se o ano/mes novo ja existe no banco.
		 */
		verificaAnoMesExistente(empresa, nrAnoNovo, nrMesNovo);
		/*
		 * Recupera o ano/mes existente.
		 */
		String hql = "select mapv " +
						 "from MaiorPrecoVenda as mapv " +
						"where mapv.nrAno = ?   " +
						  "and mapv.nrMes = ?   " +
						  "and mapv.empresa.cdEmpresa = ?";
		// Source records are those of the same empresa in nrAno/nrMes; when none exist, the else
		// branch raises an error and nothing is saved.
		List<MaiorPrecoVenda> result = dao.query(hql, nrAno, nrMes, empresa.getCdEmpresa());
		/*
		 * Verifica se achou o registro na base, se achou duplica trocando o ano/mes.
		 */
		if(result != null && !result.isEmpty()) {
			for(MaiorPrecoVenda maiorPrecoVendaBase : result) {
				// Evicting detaches the loaded record, so the changes below do not write into the
				// source row; with its id set to null, save stores it as a new record for the new
				// year/month.
				dao.evict(maiorPrecoVendaBase);
				maiorPrecoVendaBase.setIdMaiorPrecoVenda(null);
				maiorPrecoVendaBase.setNrAno(nrAnoNovo);
				maiorPrecoVendaBase.setNrMes(nrMesNovo);
				maiorPrecoVendaBase.setUsuarioStamp(usuario);
				dao.save(maiorPrecoVendaBase);
			}
		} else {
			throw new BusinessRuleException("Ano/Mes informado inexistente !");
		}
	}

	/**
	 * Looks up the same empresa, produto and, when set, artigo one month earlier. Month 1 wraps to
	 * month 12 of the previous year. For example, 2024/01 looks up 2023/12, and 2024/05 looks up
	 * 2024/04.
	 */
	public MaiorPrecoVenda buscaMesAnterior(MaiorPrecoVenda maiorPrecoVenda) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select mpve ");
		hql.append(" from MaiorPrecoVenda as mpve ");
		// The inner join on produto and the dereference below require a produto, and records
		// without one never match. When artigo is null, no artigo condition is added, so records
		// of any artigo for that produto match.
		hql.append(" inner join mpve.produto as prod ");
		hql.append(" inner join mpve.empresa as empr ");
		hql.append(" where empr.cdEmpresa = ? ");
		params.add(maiorPrecoVenda.getEmpresa().getCdEmpresa());
		hql.append(" and   prod.cdProduto = ? ");
		params.add(maiorPrecoVenda.getProduto().getCdProduto());

		if(maiorPrecoVenda.getArtigo() != null) {
			hql.append(" and   mpve.artigo.idDetalheCaracteristica = ? ");
			params.add(maiorPrecoVenda.getArtigo().getIdDetalheCaracteristica());
		}

		if(maiorPrecoVenda.getNrMes() == 1) {
			hql.append(" and   mpve.nrAno = ? ");
			params.add(maiorPrecoVenda.getNrAno() - 1);
			hql.append(" and   mpve.nrMes = ? ");
			params.add(maiorPrecoVenda.getNrMes() + 11);
		} else {
			hql.append(" and   mpve.nrAno = ? ");
			params.add(maiorPrecoVenda.getNrAno());
			hql.append(" and   mpve.nrMes = ? ");
			params.add(maiorPrecoVenda.getNrMes() - 1);
		}

		// uniqueResult expects at most one match per empresa, produto, artigo and month.
		return (MaiorPrecoVenda) dao.uniqueResult(hql.toString(), params.toArray());
	}

	public void excluirMaioresPrecosVendaDoMes(GeracaoValorizacaoEstoqueDTO dto) {
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select mapv ");
		hql.append("from MaiorPrecoVenda as mapv ");
		hql.append("inner join mapv.empresa as empr ");

		// Left joins keep records without produto or grupo unless a produto or grupo filter is
		// appended below.
		hql.append("left  join mapv.produto as prod ");
		hql.append("left  join prod.grupoProduto as grpr ");
		
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", dto.getEmpresa().getCdEmpresa());
		hql.append("and mapv.nrAno = :nrAno ");
		// Year and month come from dto.getData(), with getMonthOfYear giving 1 to 12 to match
		// nrMes.
		params.put("nrAno", dto.getData().getYear());
		hql.append("and mapv.nrMes = :nrMes ");
		params.put("nrMes", dto.getData().getMonthOfYear());

		// The produto restriction is added only when getProdutosArtigos is non-empty, and it is
		// built from getProdutos on alias prod with the parameter name produtos.
		if(CollectionsUtil.isNotEmpty(dto.getProdutosArtigos())) {
			HQLUtil.hugeInHQL(dto.getProdutos(), "prod", hql, params, "produtos");
		}

		/*
		 * Validação do filtro por grupos de produtos.
		 */
		if (dto.getCdsGruposProdutos() != null && !"".equals(dto.getCdsGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			// The group codes text goes through grupoProdutoBO.geraIDs, and the parser turns the
			// result into a condition on grpr.cdGrupoProduto that is ANDed onto the query.
			parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(dto.getCdsGruposProdutos()), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		List<MaiorPrecoVenda> queryResult = dao.namedQuery(hql.toString(), params);

		// Matching records are deleted one at a time, and the flush then sends the deletes to the
		// database before the method returns.
		for(MaiorPrecoVenda mpv : queryResult) {
			dao.delete(mpv);
		}
		dao.flush();
	}
}
