/*
 * Persists and queries the hides pre-classified for a production order classification at a
 * classification table, together with the table's sessions, pre-volumes and pre-volume closings.
 * The hide lookups split on the peleMedida flag: pesquisaProximaPeleClassificada returns the
 * lowest-sequence hide still flagged 'N' with no area, and pesquisaUltimaPeleClassificada returns
 * the highest-sequence hide flagged 'S' with an area. getSequenciaProximaPele numbers new hides by
 * counting the existing ones. deletarUltimaPeleMedida flushes, looks up that last measured hide,
 * then deletes it. The only state is the injected DaoManager, so each call opens its own query
 * against whatever that manager's current session holds.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.classificacao.domain.PelePreClassificadaOP;
import com.belrifen.antara.classificacao.domain.PreEncerramentoPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.AlteracaoQuantidadeMaxPelesPreVolumeRequest;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOPPreVolume;
import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.OldPelePreClassificadaOPView;
import com.belrifen.antara.classificacao.ordemproducao.dto.ResumoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.industrial.classificacao.domain.MesaClassificacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoMedidoraOPDAO {

	/**
	 * Injected DaoManager through which every save, delete, flush and query in this class runs;
	 * the class keeps no other state.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Saves through the DaoManager and returns the same instance it was given, so callers can keep
	 * using their reference.
	 */
	@AntaraTransactional
	public PelePreClassificadaOP salvePelePreClassificada(PelePreClassificadaOP pelePreClassificadaOP) {
		dao.save(pelePreClassificadaOP);
		return pelePreClassificadaOP;
	}

	@AntaraTransactional
	public void deletarPelePreClassificada(PelePreClassificadaOP pelePreClassificadaOP) {
		dao.delete(pelePreClassificadaOP);
	}

	/**
	 * Projects sequence, class name and area of the hides of one session into
	 * OldPelePreClassificadaOPView rows.
	 */
	public List<OldPelePreClassificadaOPView> pesquisaUltimasPelesClassificadas(SessaoClassificacaoOrdemProducao sessao) {

		StringBuilder hql = new StringBuilder();
		List<Object> parameters = new ArrayList<Object>();

		hql.append("select pele.sequencia as sequencia ");
		hql.append(", moit.nomeClassificacao as nmClasse ");
		hql.append(", pele.qtArea as qtArea ");
		hql.append("from PelePreClassificadaOP pele ");
		hql.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join pele.modeloClassificacaoItem moit ");
		// Positional parameter; the values list is filled in the same order the placeholders are
		// appended.
		hql.append("where sess.idSessaoClassificacaoOrdemProducao = ? ");
		parameters.add(sessao.getIdSessaoClassificacaoOrdemProducao());

		// Descending order puts the most recently sequenced hide first.
		hql.append("order by pele.sequencia desc ");

		return this.dao.query(hql.toString(), parameters.toArray(), 10000, 20, false, OldPelePreClassificadaOPView.class);

	}

	/**
	 * The subquery is correlated on the classification rather than the session, so the maximum is
	 * taken across every session of that classification. Only the subquery requires qtArea to be
	 * non-null. Example: hides 1–3 flagged 'S' with areas and 4–5 flagged 'N' give hide 3. Returns
	 * null when nothing matches, and only the first row when several classifications at the table
	 * carry status 'A'.
	 */
	public PelePreClassificadaOP pesquisaUltimaPeleClassificada(MesaClassificacao mesa) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select pele ");
		hql.append("from PelePreClassificadaOP pele ");
		hql.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join pele.modeloClassificacaoItem moit ");

		hql.append("where clop.mesaClassificacao.idMesaClassificacao = :idMesa ", mesa.getIdMesaClassificacao());
		hql.append("and clop.dmStatusClassificacao = 'A' ");
		hql.append("and pele.peleMedida = 'S' ");
		hql.append("and pele.sequencia = ( select max(pl.sequencia) from PelePreClassificadaOP pl  ");
		hql.append("\t\tinner join pl.sessaoClassificacaoOrdemProducao se  ");
		hql.append("\t\twhere se.classificacaoOrdemProducao = clop  ");
		hql.append("\t\tand pl.peleMedida = 'S' ");
		hql.append("\t\tand pl.qtArea is not null ) ");

		List<PelePreClassificadaOP> peles = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

		if (peles.size() > 0) {
			PelePreClassificadaOP pelePreClassificadaOP = peles.get(0);
			// Initializes the hide's classification item before returning it, so callers receive
			// it already loaded.
			this.dao.initialize(pelePreClassificadaOP.getModeloClassificacaoItem());
			return pelePreClassificadaOP;
		}

		return null;
	}

	/**
	 * Mirror of pesquisaUltimaPeleClassificada, but it takes the minimum sequence among hides
	 * flagged 'N' whose area is still null. With hides 1–3 measured and 4–5 not, it returns hide
	 * 4. It returns null once every hide has been measured.
	 */
	public PelePreClassificadaOP pesquisaProximaPeleClassificada(MesaClassificacao mesaClassificacao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select pele ");
		hql.append("from PelePreClassificadaOP pele ");
		hql.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join pele.modeloClassificacaoItem moit ");

		hql.append("where clop.mesaClassificacao.idMesaClassificacao = :idMesa ", mesaClassificacao.getIdMesaClassificacao());
		hql.append("and clop.dmStatusClassificacao = 'A' ");
		hql.append("and pele.peleMedida = 'N' ");
		hql.append("and pele.sequencia = ( select min(pl.sequencia) from PelePreClassificadaOP pl  ");
		hql.append("\t\tinner join pl.sessaoClassificacaoOrdemProducao se  ");
		hql.append("\t\twhere se.classificacaoOrdemProducao = clop  ");
		hql.append("\t\tand pl.peleMedida = 'N' ");
		hql.append("\t\tand pl.qtArea is null ) ");

		List<PelePreClassificadaOP> peles = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

		if (peles.size() > 0) {
			PelePreClassificadaOP pelePreClassificadaOP = peles.get(0);
			this.dao.initialize(pelePreClassificadaOP.getModeloClassificacaoItem());
			return pelePreClassificadaOP;
		}

		return null;
	}

	/**
	 * Counts the hides of every session of the classification and adds one. For example, 7 stored
	 * hides give sequence 8. Because of the inner join, hides without a classification item are
	 * not counted.
	 */
	public Integer getSequenciaProximaPele(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(pele) ");
		hql.append("from PelePreClassificadaOP pele ");
		hql.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join pele.modeloClassificacaoItem moit ");

		hql.append("where clop.idClassificacaoOrdemProducao = :idClassificacaoOP ", classificacaoOrdemProducao.getIdClassificacaoOrdemProducao());

		// count() comes back as a Number; it is converted with intValue so the caller gets an
		// Integer.
		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return count.intValue() + 1;
	}

	/**
	 * Finds the session in StatusClassificacao.ABERTO for the classification at the given table.
	 * The result is a single unique-query result cast directly, so the query is expected to match
	 * at most one session.
	 */
	public SessaoClassificacaoOrdemProducao pesquisaSessaoAbertaPelaMesa(MesaClassificacao mesaClassificacao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select sess ");
		hql.append("from  SessaoClassificacaoOrdemProducao as sess ");
		hql.append("inner join sess.classificacaoOrdemProducao clop ");
		hql.append("inner join clop.mesaClassificacao mecl ");
		hql.append("where sess.dmStatusClassificacao = :dmStatusClassificacaoParam ", StatusClassificacao.ABERTO);
		hql.append("and mecl.idMesaClassificacao = :idMesaClassificacaoParam ", mesaClassificacao.getIdMesaClassificacao());

		return (SessaoClassificacaoOrdemProducao) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Same lookup one level up: the classification in StatusClassificacao.ABERTO attached to the
	 * table, returned as a unique result.
	 */
	public ClassificacaoOrdemProducao pesquisaClassificacaoAbertaPelaMesa(MesaClassificacao mesaClassificacao) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select clop ");
		hql.append("from ClassificacaoOrdemProducao clop ");
		hql.append("inner join clop.mesaClassificacao mecl ");
		hql.append("where clop.dmStatusClassificacao = :dmStatusClassificacaoParam ", StatusClassificacao.ABERTO);
		hql.append("and mecl.idMesaClassificacao = :idMesaClassificacaoParam ", mesaClassificacao.getIdMesaClassificacao());

		return (ClassificacaoOrdemProducao) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

	@AntaraTransactional
	public PreEncerramentoPreVolume salvarPreEncerramentoPreVolume(PreEncerramentoPreVolume preEncerramentoTodosVolumes) {
		this.dao.save(preEncerramentoTodosVolumes);

		return preEncerramentoTodosVolumes;
	}

	/**
	 * Builds one summary row per pre-volume in status 'A' of the classification. Each row has its
	 * class name, size limits, observation, summed hide area and hide count. Pre-volumes already
	 * listed in any PreEncerramentoPreVolume are left out.
	 */
	public List<ResumoClassificacaoOPPreVolumeDTO> getResumoClassificacoesPreVolumes(ClassificacaoOrdemProducao classificacaoOrdemProducao) {

		StringBuffer hql;
		hql = new StringBuffer();
		hql.append(" select coppv.idClassificacaoOPPreVolume as idClassificacaoOPPreVolume ");
		hql.append(" \t   ,moci.nomeClassificacao as nmModeloClassificacao ");
		hql.append("       ,tama.quantidadePeles as qtdCapacidadeMaximaVolume ");
		hql.append("       ,tama.tamanhoMaximo as tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo as tamanhoMinimo ");
		hql.append("       ,sum(copppv.qtArea) as qtAreaClassificada ");
		hql.append("       ,count(copppv.idClassificacaoOPPelePreVolume) as qtPelesClassificada ");
		hql.append("       ,mocp.txObservacao as txObservacao ");

		hql.append(" from ClassificacaoOPPelePreVolume copppv  ");
		hql.append(" inner join copppv.ordemProducaoBatchOrigem as opbo ");
		hql.append(" inner join copppv.sessaoClassificacaoOrdemProducao as scop  ");
		hql.append(" inner join scop.classificacaoOrdemProducao as clop ");
		hql.append(" inner join copppv.classificacaoOPPreVolume as coppv  ");
		hql.append(" inner join coppv.mesasModelosClassificacoes mmcl ");
		hql.append(" inner join mmcl.modeloClassificacaoProduto as mocp ");
		hql.append(" inner join mocp.tamanho as tama ");
		hql.append(" inner join mocp.modeloClassificacaoItem as moci ");

		hql.append(" where clop.idClassificacaoOrdemProducao = ? ");
		hql.append(" and coppv.dmStatusClassificacao = 'A' ");

		hql.append(" and not exists ( from PreEncerramentoPreVolume pree ");
		hql.append("\t\t\t\t\tinner join pree.itens item ");
		hql.append("\t\t\t\t\tinner join item.preVolume prvo ");
		hql.append("\t\t\t\t\twhere prvo.idClassificacaoOPPreVolume = coppv.idClassificacaoOPPreVolume ) ");

		// Every non-aggregated column of the select appears here, so sum and count are computed
		// per pre-volume.
		hql.append(" group by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,coppv.idClassificacaoOPPreVolume ");
		hql.append("       ,mocp.txObservacao ");
		// The ordering groups rows by class name, then by size capacity and limits, with the
		// pre-volume id as last tie-breaker.
		hql.append(" order by moci.nomeClassificacao ");
		hql.append("       ,tama.quantidadePeles ");
		hql.append("       ,tama.tamanhoMaximo ");
		hql.append("       ,tama.tamanhoMinimo ");
		hql.append("       ,coppv.idClassificacaoOPPreVolume ");

		// The classification id is the only positional parameter, passed as a one-element array.
		return this.dao.query(ResumoClassificacaoOPPreVolumeDTO.class, hql.toString(),
				Arrays.asList(new Integer[] { classificacaoOrdemProducao.getIdClassificacaoOrdemProducao() }).toArray());
	}

	/**
	 * Counts pre-volume closings at the table that have an event of type 'EC' with status 'A'. The
	 * event is matched by idOrigemEvento through a theta join on the closing id. Returns true when
	 * at least one exists.
	 */
	public boolean existeEventoEncerramentoAbertoParaMesa(MesaClassificacao mesaClassificacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(pepv) ");
		hql.append("from PreEncerramentoPreVolume pepv ");
		hql.append("inner join pepv.classificacao clop ");
		hql.append("inner join clop.mesaClassificacao mesa ");
		hql.append(", EventoClassificacaoOP evcl ");
		hql.append("where evcl.idOrigemEvento = pepv.id ");

		hql.append("and evcl.tipo = 'EC' ");
		hql.append("and evcl.status = 'A' ");
		hql.append("and mesa.idMesaClassificacao = :idMesa ", mesaClassificacao.getIdMesaClassificacao());

		Number count = (Number) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return count.longValue() > 0l;
	}

	/**
	 * Flushes first so that hides saved earlier in the session are visible to the HQL lookup. It
	 * then deletes the measured hide with the highest sequence. When no measured hide exists, the
	 * lookup yields null and that null is what reaches deletarPelePreClassificada.
	 */
	public void deletarUltimaPeleMedida(MesaClassificacao mesaClassificacao) {
		this.dao.flush();
		PelePreClassificadaOP ultimaPele = pesquisaUltimaPeleClassificada(mesaClassificacao);
		this.deletarPelePreClassificada(ultimaPele);
	}

	/**
	 * Returns the production order's stock balance minus the hides already pre-classified in the
	 * session. Example: entries of 120 and exits of 20 give 100, and with 30 counted hides the
	 * result is 70. When the session id is null, the hide count stays 0 and the raw balance is
	 * returned.
	 */
	public Integer getSaldoNaoClasssificado(Integer idOrdemProducao, Integer idSessaoClassificacaoOrdemProducao) {

		Long peles = 0l;
		if (idSessaoClassificacaoOrdemProducao != null) {
			StringBuffer hqlPele = new StringBuffer();
			hqlPele.append("select count(pele) ");
			hqlPele.append("from PelePreClassificadaOP pele ");
			hqlPele.append("inner join pele.sessaoClassificacaoOrdemProducao sess ");
			hqlPele.append("inner join sess.classificacaoOrdemProducao clop ");
			hqlPele.append("inner join pele.modeloClassificacaoItem moit ");
			// A left join, so hides with no destination pre-volume still satisfy the "prvd is
			// null" branch and are counted.
			hqlPele.append("left join pele.preVolumeDestino prvd ");
			hqlPele.append("where sess.idSessaoClassificacaoOrdemProducao = ? ");
			hqlPele.append("and (prvd is null or prvd.dmStatusClassificacao = 'A') ");

			peles = (Long) this.dao.uniqueResult(hqlPele.toString(), new Object[] { idSessaoClassificacaoOrdemProducao });
			// Null results are normalized to 0 here and for the balance below, so the final
			// subtraction never sees null.
			if (peles == null) {
				peles = 0l;
			}
		}

		StringBuffer hqlSaldo = new StringBuffer();
		// Entries add and exits subtract. Any other dmMovimento value makes the CASE yield null,
		// which the sum ignores.
		hqlSaldo.append(" select sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hqlSaldo.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hqlSaldo.append("\t\t\tEND)");
		hqlSaldo.append(" from MovimentoEstoque as moes ");
		hqlSaldo.append("\tinner join moes.batch as batc ");
		hqlSaldo.append("\tinner join batc.ordemProducao as orpr ");
		hqlSaldo.append(" where orpr.idOrdemProducao = ? ");
		hqlSaldo.append("\tand moes.dmAtualizaQtde = 'S' ");
		hqlSaldo.append("\tand moes.dmSituacao = 'N' ");

		Double qtSaldo = (Double) this.dao.uniqueResult(hqlSaldo.toString(), new Object[] { idOrdemProducao });

		if (qtSaldo == null) {
			qtSaldo = 0d;
		}

		// intValue truncates a fractional balance, so 99.7 becomes 99 before the hide count is
		// subtracted.
		return qtSaldo.intValue() - peles.intValue();
	}

	/**
	 * Counts the hides whose destination is the given pre-volume.
	 */
	public Long getTotalPelesPreClassificadasPreVolume(ClassificacaoOPPreVolume preVolumeDestino) {

		StringBuilder hql = new StringBuilder();

		hql.append("select count(pele) ");
		hql.append("from PelePreClassificadaOP pele ");
		hql.append("inner join pele.preVolumeDestino prvd ");
		hql.append("where prvd.idClassificacaoOPPreVolume = ? ");

		Number total = (Number) this.dao.uniqueResult(hql.toString(),
				new Object[] { preVolumeDestino.getIdClassificacaoOPPreVolume() });

		return total.longValue();
	}

	/**
	 * Bulk HQL update of a single pre-volume's qtPelesMax. The parameter array order follows the
	 * two placeholders: new maximum first, id second.
	 */
	public void updateCapacidadePreVolume(AlteracaoQuantidadeMaxPelesPreVolumeRequest changeQuantityRequest) {

		this.dao.update("update ClassificacaoOPPreVolume set qtPelesMax = ? where idClassificacaoOPPreVolume = ?",
				new Object[] { changeQuantityRequest.getQtPelesMax(), changeQuantityRequest.getIdClassificacaoOPPreVolume() });
	}

	/**
	 * Finds the pre-volume in StatusClassificacao.ABERTO linked to the given product
	 * classification model and table that no PreEncerramentoPreVolume item references yet. Named
	 * parameters go in a plain map here instead of an HQLBuilder, and the single result is cast
	 * directly.
	 */
	public ClassificacaoOPPreVolume findClassificacaoOPPreVolumeAberto(final ModeloClassificacaoProduto modeloClassificacaoProduto,
			final MesaClassificacao mesaClassificacao) {
		final StringBuilder hql = new StringBuilder();
		final Map<String, Object> params = new HashMap<>();

		hql.append("select copv ");
		hql.append("from ClassificacaoOPPreVolume copv ");
		hql.append("inner join copv.mesasModelosClassificacoes mmcl ");
		hql.append("inner join mmcl.modeloClassificacaoProduto mcpr ");
		hql.append("inner join mmcl.mesaClassificacao mecl ");
		hql.append("where copv.dmStatusClassificacao = :dmStatusClassificacaoParam ");
		hql.append("and mcpr.idModeloClassificacaoProduto = :idModeloClassificacaoProdutoParam ");
		hql.append("and mecl.idMesaClassificacao = :idMesaClassificacaoParam ");
		hql.append("and not exists ( ");
		hql.append("\tselect 1 ");
		hql.append("\tfrom PreEncerramentoPreVolume pepv ");
		hql.append("\tinner join pepv.itens pepvi ");
		hql.append("\tinner join pepvi.preVolume prvo ");
		hql.append("\twhere prvo = copv ");
		hql.append(") ");

		params.put("dmStatusClassificacaoParam", StatusClassificacao.ABERTO);
		params.put("idModeloClassificacaoProdutoParam", modeloClassificacaoProduto.getIdModeloClassificacaoProduto());
		params.put("idMesaClassificacaoParam", mesaClassificacao.getIdMesaClassificacao());

		return (ClassificacaoOPPreVolume) this.dao.uniqueNamedQuery(hql.toString(), params);
	}

}
