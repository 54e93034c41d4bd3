/*
 * Builds and runs HQL queries for one company and one expedition-date window taken from a filter.
 * Three of them list process-class items: items from closings of phase '1' orders, and items from
 * closings and declassifications of phase '4' orders. Each list query walks the same join chain,
 * from the order record through product details and traceability to the expedition lot, supplier,
 * base animal, expedition and company, then adds optional code ranges. Two sum methods take an
 * item id of the kind those lists return, plus the filter, and total the cost movements posted to
 * that item. The only shared state is the injected DaoManager, and each call builds its own query,
 * so no call order is required.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoFilter;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase1QueryView;
import com.belrifen.antara.industrial.classificacao.domain.CustoMedioSemiAcabadoOpFase4QueryView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the injected DaoManager, so concurrent calls share nothing but that
 * dependency.
 */
@AntaraService
public class CustoMedioSemiAcabadoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Recupera os dados que serão utilizados para calcular o que foi utilizado em custo
	 * para as OPs que geraram NVGs que foram produzidas na fase 1.
	 * @param filter
	 * @return
	 */
	public List<CustoMedioSemiAcabadoOpFase1QueryView> queryOpsFase1(CustoMedioSemiAcabadoFilter filter) {
		// Values are bound by name to the :dataInicial, :dataFinal and :cdEmpresa placeholders
		// written into the HQL below.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   deca.cdDetalheCaracteristica as cdClasse ");
		hql.append(" \t     ,deca.nmDetalheCaracteristica as nmClasse ");
		hql.append(" \t     ,ieop.quantidade              as quantidade ");
		hql.append(" \t     ,ieop.idItemEncerramentoOP    as idItemEncerramentoOP ");
		hql.append(" \t     ,rast.peLoteExpediente        as peLoteExpediente ");
		hql.append("         ,forn.nmRazaoSocial           as nmFornecedor ");
		hql.append("         ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("         ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		
		hql.append(" from EncerramentoOP enop ");
		hql.append(" inner join enop.ordemProducaoBatch opBatc ");
		hql.append(" inner join opBatc.ordemProducao orpr ");
		
		// tiop is joined only to filter on phase '1' in the where clause.
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");
		// arti is neither selected nor filtered here, but as an inner join it still drops items
		// whose order has no article.
		hql.append(" inner join orpr.artigo arti ");

		hql.append(" inner join enop.itensEncerramentosOps ieop ");
		hql.append(" inner join ieop.produto prod ");
		// Neither unit is selected, yet these inner joins drop any product that lacks a unit or a
		// managerial unit.
		hql.append(" inner join prod.unidadeMedida unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial unmg ");
		
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");

		// In phase 1, traceability comes from the closing item's own batch, whereas the phase-4
		// queries take it from the order batch.
		hql.append(" inner join ieop.batch batc ");
		hql.append(" inner join batc.rastreabilidade rast ");

		hql.append(" inner join rast.loteExpediente loex ");
		hql.append(" inner join loex.pessoaFornecedor forn ");
		
		hql.append(" inner join loex.animalBase anba ");
		
		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join expe.empresa empr ");
		
		hql.append(" where tiop.dmTipoFaseOp = '1' ");
		hql.append(" and expe.dmSituacao = 'N'    ");
		// BETWEEN includes both ends, so expeditions dated exactly on the initial or final date
		// are counted.
		hql.append(" and expe.dtExpediente between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		// somente caracteristica de processo
		hql.append(" and cara.idCaracteristica = 60 ");
		
		hql.append(" and enop.dmSituacao = 'N' ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		// The filter and its empresa must be non-null, since their getters are called directly.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The parser accumulates a condition for each code list given; isNotEmpty skips null and
		// empty strings, so an absent filter adds no range for that field.
		HQLRangeParser parser = new HQLRangeParser();
		if(StringUtils.isNotEmpty(filter.getCdsAnimaisBases()))
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
		// Supplier codes are parsed with the third argument true, while base-animal and article
		// codes pass false.
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores()))
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

		// The fragment from hql() is appended after the fixed conditions and covers every parse
		// call made above.
		hql.append(" and ").append(parser.hql());
		
		// Ordering by class code keeps all rows of one class next to each other for the caller.
		hql.append(" order by deca.cdDetalheCaracteristica ");
		
		// The select aliases are handed to namedQuery together with the view class the rows are
		// returned as.
		List<CustoMedioSemiAcabadoOpFase1QueryView> namedQuery = dao.namedQuery(CustoMedioSemiAcabadoOpFase1QueryView.class, hql.toString(), parameters);
		return namedQuery;
	}

	/**
	 * Recupera todos os encerramentos que foram realizados nas OPs da fase 4 no periodo, e que é da classe do filtro.
	 * @param filter
	 * @return
	 */
	public List<CustoMedioSemiAcabadoOpFase4QueryView> queryEncerramentosOpsFase4(CustoMedioSemiAcabadoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   deca.cdDetalheCaracteristica as cdClasse ");
		hql.append(" \t     ,deca.nmDetalheCaracteristica as nmClasse ");
		hql.append(" \t     ,ieop.quantidade              as quantidade ");
		// Unlike phase 1, this query also returns the managerial quantity of each closing item.
		hql.append("\t     ,ieop.quantidadeGerencial     as quantidadeGer ");
		hql.append(" \t     ,ieop.idItemEncerramentoOP    as idItemEncerramentoOP ");
		hql.append(" \t     ,rast.peLoteExpediente        as peLoteExpediente ");
		hql.append("         ,forn.nmRazaoSocial           as nmFornecedor ");

		hql.append("\t     ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("\t     ,arti.nmDetalheCaracteristica as nmArtigo ");
		
		hql.append("         ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("         ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		
		hql.append(" from EncerramentoOP enop ");
		hql.append(" inner join enop.ordemProducaoBatch opBatc ");
		hql.append(" inner join opBatc.ordemProducao orpr ");
		
		// Artigo da OP, para indicar ao usuário o artigo do semi
		hql.append(" inner join orpr.artigo arti ");
		
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");

		hql.append(" inner join enop.itensEncerramentosOps ieop ");
		hql.append(" inner join ieop.produto prod ");
		
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");

		// Traceability is taken from the order batch, so every item of one closing carries the
		// same lot percentage, supplier and base animal.
		hql.append(" inner join opBatc.rastreabilidade rast ");

		hql.append(" inner join rast.loteExpediente loex ");
		hql.append(" inner join loex.pessoaFornecedor forn ");
		
		hql.append(" inner join loex.animalBase anba ");

		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join expe.empresa empr ");
		
		hql.append(" where tiop.dmTipoFaseOp = '4' ");
		hql.append(" and expe.dmSituacao = 'N'    ");
		hql.append(" and expe.dtExpediente between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		// somente caracteristica de processo
		hql.append(" and cara.idCaracteristica = 60 ");
		
		hql.append(" and enop.dmSituacao = 'N' ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		HQLRangeParser parser = new HQLRangeParser();
		
		if(StringUtils.isNotEmpty(filter.getCdsAnimaisBases()))
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
		
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores()))
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

		// The article range is applied only in the phase-4 queries, matching the article columns
		// they select.
		if(StringUtils.isNotEmpty(filter.getCdsArtigos()))
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);

		hql.append(" and ").append(parser.hql());
		
		hql.append(" order by deca.cdDetalheCaracteristica ");
		
		List<CustoMedioSemiAcabadoOpFase4QueryView> namedQuery = dao.namedQuery(CustoMedioSemiAcabadoOpFase4QueryView.class, hql.toString(), parameters);
		return namedQuery;
	}

	/**
	 * Recupera todas as desclassificações que ocorreram nas OPs da fase 4 no periodo, e que é da classe do filtro.
	 * @param filter
	 * @return
	 */
	public List<CustoMedioSemiAcabadoOpFase4QueryView> queryDesclassificacoesOpsFase4(CustoMedioSemiAcabadoFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   deca.cdDetalheCaracteristica as cdClasse ");
		hql.append(" \t     ,deca.nmDetalheCaracteristica as nmClasse ");
		hql.append(" \t     ,ieop.quantidade              as quantidade ");
		hql.append("\t     ,ieop.quantidadeGerencial     as quantidadeGer ");
		// This item id is what queryCustosDesclassificacoes expects as its first argument.
		hql.append(" \t     ,ieop.idItemDesclassificacaoOP as idItemDesclassificacaoOP ");
		hql.append(" \t     ,rast.peLoteExpediente        as peLoteExpediente ");
		hql.append("         ,forn.nmRazaoSocial           as nmFornecedor ");
		
		hql.append("\t     ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("\t     ,arti.nmDetalheCaracteristica as nmArtigo ");

		hql.append("         ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("         ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		
		// The aliases enop and ieop are kept for the declassification entities, so the rest of the
		// query matches the closing query line for line.
		hql.append(" from DesclassificacaoOP enop ");
		hql.append(" inner join enop.ordemProducaoBatch opBatc ");
		hql.append(" inner join opBatc.ordemProducao orpr ");

		// Artigo da OP, para indicar ao usuário o artigo do semi
		hql.append(" inner join orpr.artigo arti ");
		
		hql.append(" inner join orpr.tipoOrdemProducao tiop ");

		hql.append(" inner join enop.itensDesclassificacoesOP ieop ");
		hql.append(" inner join ieop.produto prod ");
		
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");

		hql.append(" inner join opBatc.rastreabilidade rast ");

		hql.append(" inner join rast.loteExpediente loex ");
		hql.append(" inner join loex.pessoaFornecedor forn ");
		
		hql.append(" inner join loex.animalBase anba ");

		hql.append(" inner join loex.expediente expe ");
		hql.append(" inner join expe.empresa empr ");
		
		// The phase is read here through orpr, whereas the closing queries read it through tiop.
		hql.append(" where orpr.dmTipoFaseOp = '4' ");
		hql.append(" and expe.dmSituacao = 'N'    ");
		hql.append(" and expe.dtExpediente between :dataInicial and :dataFinal ");
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		// somente caracteristica de processo
		hql.append(" and cara.idCaracteristica = 60 ");
		
		hql.append(" and enop.dmSituacao = 'N' ");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());


		HQLRangeParser parser = new HQLRangeParser();
		
		if(StringUtils.isNotEmpty(filter.getCdsAnimaisBases()))
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
		
		if(StringUtils.isNotEmpty(filter.getCdsFornecedores()))
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

		if(StringUtils.isNotEmpty(filter.getCdsArtigos()))
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);

		hql.append(" and ").append(parser.hql());
		
		hql.append(" order by deca.cdDetalheCaracteristica ");
		
		// The rows use the same view class as the closing query, but this select fills
		// idItemDesclassificacaoOP instead of idItemEncerramentoOP.
		List<CustoMedioSemiAcabadoOpFase4QueryView> namedQuery = dao.namedQuery(CustoMedioSemiAcabadoOpFase4QueryView.class, hql.toString(), parameters);
		return namedQuery;
	}

	/**
	 * Soma os custos de saída lançados no item de encerramento da OP especificado.
	 * @param idEncerramento
	 * @return
	 */
	public BigDecimal queryCustosEncerramentos(Integer idEncerramento, CustoMedioSemiAcabadoFilter filter) {
		// Values are bound by position, so parameters must be added in the same order as the ?
		// placeholders.
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		// The summed property is chosen at runtime from the filter and concatenated into the text,
		// because HQL parameters can carry values but not property names.
		hql.append(" select   sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemEncerramentoOP as ieop ");
		
		// Only 'S' movements count, and type '16' is left out of the total.
		hql.append(" where mlcu.sentido = 'S' ");
		hql.append(" and mlcu.tipoCusto <> '16' ");
		
		hql.append(" and ieop.idItemEncerramentoOP = ? ");
		parameters.add(idEncerramento);
		
		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		// SUM over no matching rows yields null, so zero is returned to let callers add results
		// without null checks.
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;
	}

	/**
	 * Soma os custos lançados no item de desclassificação da OP especificado,
	 * subtraindo as entradas do tipo de custo 15.
	 * @param idDesclassificao
	 * @return
	 */
	public BigDecimal queryCustosDesclassificacoes(Integer idDesclassificao, CustoMedioSemiAcabadoFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		// The same property name is used in both branches of the CASE below, so both directions
		// are measured in one column.
		String tipoCusto = filter.getDmTipoValorCusto().getFieldName();
		
		StringBuffer hql = new StringBuffer();
		// 'S' rows add their value and the remaining 'E' rows subtract it. For example, S type 3
		// of 100, S type 15 of 40, E type 15 of 30 and E type 3 of 20 give 100 − 30 = 70, because
		// the where clause drops the other two.
		hql.append(" select SUM(CASE WHEN mlcu.sentido = 'S' ");
		hql.append(" THEN mlcu.").append(tipoCusto);
		hql.append(" ELSE -mlcu.").append(tipoCusto);
		hql.append(" END) ");

		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemDesclassificacaoOP idop ");
		
		// Saídas de qualquer tipo de custo exceto 15; entradas somente do tipo 15 ('outros créditos'),
		// que são debitadas do saldo.
		hql.append(" where ((mlcu.sentido = 'S'  and mlcu.tipoCusto <> '15') or (mlcu.sentido = 'E' and mlcu.tipoCusto = '15')) ");

		hql.append(" and idop.idItemDesclassificacaoOP = ? ");
		parameters.add(idDesclassificao);
		
		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		// As with closings, a missing sum becomes zero, and the result may be negative when type
		// 15 entries exceed the outgoing movements.
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;
	}


}
