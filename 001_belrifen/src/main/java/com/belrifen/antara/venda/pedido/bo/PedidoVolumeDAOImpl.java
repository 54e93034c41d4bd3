/*
 * Reads and maintains the links between order routing items and stock volumes (PedidoVolume rows),
 * and builds stock-balance reports for linked and unlinked volumes. Every method builds an HQL
 * string and runs it through the shared DaoManager, with named or positional parameters kept in
 * step with the placeholders. Queries that return entities then ask dao to initialize the
 * associations callers read. The two report queries share verificaFiltroVinculoVolumeMedicoes and
 * use localizacaoEstoqueBO and parametroVolumeDAO to widen or narrow the filter.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VinculoVolumeMedicao;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeFilterDTO;
import com.belrifen.antara.venda.pedido.domain.PedidoVolumeViewDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.pedido.dto.CarregamentoPedidoVolumeDTO;
import com.belrifen.antara.venda.pedido.report.PedidoVolumeReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class PedidoVolumeDAOImpl implements PedidoVolumeDAO {

	/**
	 * Expands the stock locations chosen in a report filter into their analytic locations before
	 * they are matched against loes.
	 */
	@Resource(name = "LocalizacaoEstoqueBO")
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	/**
	 * Supplies the company's volume parameters; the report queries add a volume-year range only
	 * when that parameter says sequential years are used.
	 */
	@Resource
	private ParametroVolumeDAO parametroVolumeDAO;
	/**
	 * Single gateway for every query, save, delete and association initialization in this class.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Sums the linked principal and management quantities per volume, together with the product's
	 * two units, for whichever filters in bean are set. It then initializes each volume's
	 * packaging and fills in weights through alimentaPesoVolume. With no filter set, every linked
	 * volume is returned.
	 */
	@Override
	public List<PedidoVolumeViewDTO> getPedidoVolumes(VolumeFilterDTO bean) {
		// Named parameters collected here must match each :name appended to hql below.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select volu as volume");
		hql.append(" ,unme as unidadeMedida ");
		hql.append(" ,unmg as unidadeMedidaGerencial ");
		hql.append(" ,sum(pevo.qtPrincipal) as qtPrincipal ");
		hql.append(" ,sum(pevo.qtGerencial) as qtGerencial ");
		hql.append("from PedidoVolume as pevo ");
		hql.append(" join pevo.volumeBatch as voba ");
		hql.append(" join voba.produto as prod ");
		hql.append(" join prod.unidadeMedida as unme ");
		hql.append(" join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" join voba.volume as volu ");
		hql.append(" join pevo.roteiroItemPedido as roit ");
		hql.append(" join roit.itemPedido as itpe ");
		// The constant true condition lets every optional filter below start with "and".
		hql.append("where 1 = 1");

		if (bean.getRoteiroItemPedido() != null) {
			hql.append(" and roit.idRoteiroItemPedido = :idRoteiroItemPedido ");
			params.put("idRoteiroItemPedido", bean.getRoteiroItemPedido()
					.getIdRoteiroItemPedido());
		}

		if (bean.getItemPedido() != null) {
			hql.append(" and itpe.idItemPedido = :idItemPedido ");
			params.put("idItemPedido", bean.getItemPedido().getIdItemPedido());
		}

		// The date range is applied only when both ends are present; a single date is ignored.
		if (bean.getDtInicio() != null && bean.getDtFim() != null) {
			hql.append(" and volu.dtVolume between :dtInicio and :dtFim ");
			params.put("dtInicio", bean.getDtInicio());
			params.put("dtFim", bean.getDtFim());
		}

		// Keeps only volumes whose management-unit balance at the given location is above zero.
		// The correlated subquery adds entries ('E') and subtracts exits ('S') over movements with
		// dmAtualizaQtde 'S' and dmSituacao 'N'. For example, entries of 10 and an exit of 4 give
		// 6 and the volume stays, while an entry of 5 and an exit of 5 give 0 and it is dropped.
		if (bean.getLocalizacaoEstoque() != null) {
			// somente volumes com saldo positivo na localização informada
			hql.append(" AND (SELECT SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("\t\t\t\t\t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ");
			hql.append("      FROM MovimentoEstoque moes ");
			hql.append("\t  \t INNER JOIN moes.batch voba ");
			hql.append("\t\t INNER JOIN moes.localizacaoEstoque as loes ");
			hql.append("\t  WHERE moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t AND moes.dmSituacao = 'N' ");
			hql.append("         AND moes.batch.volume = volu ");
			hql.append("\t\t AND loes.id = :idLocalizacaoEStoque) > 0 ");

			params.put("idLocalizacaoEStoque", bean.getLocalizacaoEstoque()
					.getIdLocalizacaoEstoque());
		}

		if (validateCollection(bean.getRoteirosItensPedidos())) {
			HQLUtil.hugeInHQL(bean.getRoteirosItensPedidos(), "roit", hql,
					params);
		}

		if (validateCollection(bean.getVolumes())) {
			HQLUtil.hugeInHQL(listaIdsVolumes(bean.getVolumes()),
					"volu.idVolume", hql, params);
		}

		// The select returns whole Volume and UnidadeMedida entities, so the group by must list
		// the mapped columns of all three aliases; dao builds those lists per bean class.
		hql.append(" group by ");

		hql.append(dao.createGroupByForBean(Volume.class, "volu")).append(",");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unme"))
				.append(",");
		hql.append(dao.createGroupByForBean(UnidadeMedida.class, "unmg"));

		List<PedidoVolumeViewDTO> listPedidosVolumes = dao.namedQuery(
				PedidoVolumeViewDTO.class, hql.toString(), params);

		// Loads each volume's packaging so it can be read from the returned DTOs.
		for (PedidoVolumeViewDTO pedidoVolume : listPedidosVolumes) {
			dao.initialize(pedidoVolume.getVolume().getEmbalagem());
		}

		if (listPedidosVolumes != null && listPedidosVolumes.size() > 0) {
			alimentaPesoVolume(listPedidosVolumes);
		}
		return listPedidosVolumes;
	}

	/**
	 * Converts volumes to their ids, in the same order, for the id-based restriction in
	 * getPedidoVolumes.
	 */
	private List<Integer> listaIdsVolumes(List<Volume> volumes) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Volume volume : volumes) {
			ids.add(volume.getIdVolume());
		}
		return ids;
	}

	/**
	 * Runs one query that sums gross and net weight per volume id over the listed volumes, then
	 * copies the sums onto every DTO with a matching volume id. For example, a volume with weight
	 * rows of 10/8 and 5/4 gets gross 15 and net 12. DTOs whose volume has no weight row keep
	 * their weights unchanged.
	 */
	private void alimentaPesoVolume(List<PedidoVolumeViewDTO> listPedidosVolumes) {
		Map<String, Object> params = new HashMap<String, Object>();
		List<Volume> listVolumes = new ArrayList<Volume>();

		for (PedidoVolumeViewDTO dto : listPedidosVolumes) {
			listVolumes.add(dto.getVolume());
		}

		StringBuffer hql = new StringBuffer();
		hql.append("select volu.idVolume ");
		hql.append("      ,sum(pesv.pesoBruto) ");
		hql.append("      ,sum(pesv.pesoLiquido) ");
		hql.append("from PesoVolume as pesv ");
		hql.append("inner join pesv.volume as volu ");
		hql.append("where 1 = 1");
		HQLUtil.hugeInHQL(listVolumes, "volu", hql, params);

		hql.append(" group by volu.idVolume ");
		// Each row is Object[] {idVolume, sum of gross, sum of net}, in the select order used by
		// the indexes below.
		List<Object[]> listPesosVolumes = dao.namedQuery(hql.toString(), params);

		if (listPesosVolumes != null && listPesosVolumes.size() > 0) {

			// Nested scan of DTOs against weight rows; a volume that appears in several DTOs
			// receives the same sums in each.
			for (PedidoVolumeViewDTO pedidoVolume : listPedidosVolumes) {
				for (Object[] obj : listPesosVolumes) {
					if (pedidoVolume.getVolume().getIdVolume()
							.equals((Integer) obj[0])) {
						pedidoVolume.setVlPesoBruto((Double) obj[1]);
						pedidoVolume.setVlPesoLiquido((Double) obj[2]);
					}
				}
			}
		}
	}

	/**
	 * Same count check as the company-aware overload, with no company restriction.
	 */
	@Override
	public Boolean volumePossuiVinculoPedido(Volume volume) {
		return volumePossuiVinculoPedido(volume, (Empresa) null);
	}

	/**
	 * Counts PedidoVolume rows whose batch belongs to the volume, optionally only for orders of
	 * the given company, and reports whether any exist.
	 */
	@Override
	public Boolean volumePossuiVinculoPedido(Volume volume, Empresa empresa) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select count(pevo) ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" join pevo.volumeBatch as voba ");

		// The company filter needs the joins up to the order, so they are added only in this
		// branch. Parameters are positional, so the company value must be added before the volume
		// id to match the order of the "?" placeholders.
		if (empresa != null) {
			hql.append(" inner join pevo.roteiroItemPedido ripe ");
			hql.append(" inner join ripe.itemPedido itpe ");
			hql.append(" inner join itpe.pedido pedi ");

			hql.append(" where pedi.empresa.id = ? ");
			params.add(empresa.getCdEmpresa());
		} else {
			hql.append(" where 1=1 ");
		}

		hql.append(" and voba.volume.id = ? ");
		params.add(volume.getIdVolume());

		Number result = (Number) dao.uniqueResult(hql.toString(), params
				.toArray());
		// count always returns one row, so result is used without a null check here.
		return result.intValue() > 0;
	}

	/**
	 * True only for a non-null collection that has at least one element.
	 */
	private boolean validateCollection(Collection<?> collection) {
		return collection != null && collection.size() > 0;
	}

	@Override
	public void save(PedidoVolume pedidoVolume) {
		dao.save(pedidoVolume);
	}

	/**
	 * Report of volumes with a nonzero stock balance for the company up to dtFim whose batch has
	 * no PedidoVolume row. Quantities are summed as entries minus exits per volume, year and unit
	 * pair, with the date of the latest movement as dtSaldo. Requires filter.getEmpresa() and
	 * filter.getDtFim() to be set; dtInicio is also needed when the company uses sequential volume
	 * years.
	 */
	@Override
	public List<PedidoVolumeReportView> queryPedidoVolumeSemVinculo(
			PedidoVolumeFilterDTO filter) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select volu.nrVolume as nrVolume ");
		hql.append("        ,volu.nrAno as nrAno ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		hql.append("    ,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) as qtPrincipal ");
		hql.append("\t,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");

		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" inner join moes.batch as voba ");
		hql.append(" inner join voba.produto as prod ");
		hql.append(" inner join prod.unidadeMedida as unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" inner join voba.volume as volu ");
		hql.append(" inner join volu.embalagem as emba ");
		hql.append(" inner join loes.empresa as empr ");
		hql.append(" where moes.dmAtualizaQtde = 'S' ");

		ParametroVolume parametroVolume = parametroVolumeDAO
				.getParametroVolume(filter.getEmpresa());
		// When the company numbers volumes by year, only volumes whose year lies between the years
		// of dtInicio and dtFim are reported.
		if (parametroVolume != null
				&& SimNao.SIM.equals(parametroVolume
						.getDmUtilizaAnoSequencial())) {
			hql.append(" and volu.nrAno between :nrAnoInicial and :nrAnoFinal ");
			parameters.put("nrAnoInicial", filter.getDtInicio().getYear());
			parameters.put("nrAnoFinal", filter.getDtFim().getYear());
		}

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Movements after dtFim are left out, so the balance is the balance as of that date.
		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", filter.getDtFim());

		// Excludes a volume as soon as its batch has any order link. The inner alias voba1 keeps
		// the subquery apart from the outer voba.
		hql.append(" and not exists (from PedidoVolume as pevo join pevo.volumeBatch as voba1 where voba1 = voba) ");

		// Appends the measurement-link condition, which refers to the outer voba alias declared
		// above.
		verificaFiltroVinculoVolumeMedicoes(filter, hql);

		if (filter.hasLocalizacaoEstoque()) {
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacaoEstoques());
			// The named block "localizacaoEstoques" receives the expanded analytic locations, not
			// the locations as chosen in the filter.
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql,
					parameters, "localizacaoEstoques");
		}

		if (filter.getAnoVolumes() != null) {
			hql.append(" and volu.nrAno = :nrAno");
			parameters.put("nrAno", filter.getAnoVolumes());
		}

		// Free-text volume numbers are turned by HQLRangeParser into a clause on volu.nrVolume
		// that is ANDed to the query; parser.hql() holds the clause.
		if (StringUtils.isNotBlank(filter.getNrVolumes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("volu.nrVolume", filter.getNrVolumes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsEmbalagens())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("emba.cdEmbalagem", filter.getCdsEmbalagens(), false);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		// The grouping columns must match the non-aggregated select columns exactly, or the query
		// fails.
		hql.append(" group by volu.nrVolume ");
		hql.append("       ,volu.nrAno ");
		hql.append("       ,unme.cdUnidadeMedida ");
		hql.append("       ,unmg.cdUnidadeMedida ");

		// Drops groups whose principal balance nets to zero. For example, an entry of 10 and an
		// exit of 10 are removed; a negative balance is still listed.
		hql.append(" having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 )");

		hql.append(" order by unme.cdUnidadeMedida, unmg.cdUnidadeMedida, volu.nrAno, volu.nrVolume ");

		List<PedidoVolumeReportView> result = dao.namedQuery(
				PedidoVolumeReportView.class, hql.toString(), parameters);

		return result;
	}

	private void verificaFiltroVinculoVolumeMedicoes(PedidoVolumeFilterDTO filter, StringBuffer hql) {
		if (!VinculoVolumeMedicao.TODOS.equals(filter.getDmVinculosMedicao())) {
			if (VinculoVolumeMedicao.VOLUMES_COM_VINCULO_MEDICAO.equals(filter.getDmVinculosMedicao())) {
				hql.append(" and exists ");
			} else {
				hql.append(" and not exists ");
			}

			hql.append(" (from MedicaoPacoteBatch as mpoa where mpoa.batch = voba) ");
		}

	}

	/**
	 * Report of volumes that do have order links, with one row per volume, unit pair, order, order
	 * type, item and routing sequence. When dmVinculosRomaneio is SIM, each row also carries the
	 * number and issue date of a romaneio that holds the volume. Balances are computed as in
	 * queryPedidoVolumeSemVinculo.
	 */
	@Override
	public List<PedidoVolumeReportView> queryPedidoVolumeComVinculo(
			PedidoVolumeFilterDTO filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append(" select volu.nrVolume as nrVolume ");
		hql.append("        ,volu.nrAno as nrAno ");
		// The romaneio columns appear in three places (select, from and group by) under the same
		// SIM test; they must be changed together or the grouping no longer matches the select.
		if (SimNao.SIM.equals(filter.getDmVinculosRomaneio())) {
			hql.append("        ,roma.nrRomaneio as nrRomaneio ");
			hql.append("        ,roma.dtEmissao as romaDtEmissao ");
		}
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("        ,pedi.nrPedido as nrPedido ");
		hql.append("        ,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("        ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("        ,roit.sqRoteiroItemPedido as sqRoteiroItemPedido ");

		hql.append("\t\t,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\tEND) as qtPrincipal ");
		hql.append("\t\t,sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\tEND) as qtGerencial ");
		hql.append("\t,max(moes.dtMovimento) as dtSaldo ");

		hql.append(" from MovimentoEstoque as moes ");
		hql.append("      inner join moes.localizacaoEstoque as loes ");
		hql.append("      inner join moes.batch as voba ");
		hql.append("      inner join voba.produto as prod ");
		hql.append("      inner join prod.unidadeMedida as unme ");
		hql.append("      inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append("      inner join voba.volume as volu ");
		hql.append("      inner join volu.embalagem as emba ");
		hql.append("      inner join loes.empresa as empr ");

		// PedidoVolume is added as a second root and tied to the batch by the pevo.volumeBatch =
		// voba condition below; without that condition every movement would pair with every link.
		hql.append(" ,PedidoVolume as pevo ");
		hql.append("      inner join pevo.roteiroItemPedido as roit ");
		hql.append("      inner join roit.itemPedido as itpe ");
		hql.append("      inner join itpe.pedido as pedi ");
		hql.append("      inner join pedi.tipoPedido as tipe ");
		hql.append("\t  inner join pedi.cliente clie ");

		if (SimNao.SIM.equals(filter.getDmVinculosRomaneio())) {
			hql.append(" ,RomaneioVolume as rovo ");
			hql.append("      inner join rovo.romaneioItem as romi ");
			hql.append("      inner join romi.romaneio as roma ");
		}

		hql.append(" where moes.dmAtualizaQtde = 'S' ");

		// Movements are summed once per matching link, so a volume linked to two routing items
		// yields two groups with the same balance.
		hql.append(" and pevo.volumeBatch = voba ");

		if (SimNao.SIM.equals(filter.getDmVinculosRomaneio())) {
			// Ties the romaneio root to the volume; only volumes found in a RomaneioVolume remain
			// when this option is on.
			hql.append(" and rovo.volume = volu ");
		}

		ParametroVolume parametroVolume = parametroVolumeDAO
				.getParametroVolume(filter.getEmpresa());
		if (parametroVolume != null
				&& SimNao.SIM.equals(parametroVolume
						.getDmUtilizaAnoSequencial())) {
			hql.append(" and volu.nrAno between :nrAnoInicial and :nrAnoFinal ");
			parameters.put("nrAnoInicial", filter.getDtInicio().getYear());
			parameters.put("nrAnoFinal", filter.getDtFim().getYear());
		}

		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and moes.dtMovimento <= :dtMovimento ");
		parameters.put("dtMovimento", filter.getDtFim());

		verificaFiltroVinculoVolumeMedicoes(filter, hql);

		if (filter.hasLocalizacaoEstoque()) {
			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticas(filter.getLocalizacaoEstoques());
			HQLUtil.hugeInHQL(localizacoesEstoquesAnaliticas, "loes", hql,
					parameters, "localizacaoEstoques");
		}

		if (filter.getAnoVolumes() != null) {
			hql.append(" and volu.nrAno = :nrAno");
			parameters.put("nrAno", filter.getAnoVolumes());
		}

		if (StringUtils.isNotBlank(filter.getNrVolumes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("volu.nrVolume", filter.getNrVolumes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Customer codes are parsed as a range text against clie.id and ANDed like the other range
		// filters.
		if (StringUtils.isNotBlank(filter.getCdsClientes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.id", filter.getCdsClientes(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsEmbalagens())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("emba.cdEmbalagem", filter.getCdsEmbalagens(), false);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		// Restricts the result to the routing items the caller listed, if any.
		if (validateCollection(filter.getRoteirosItensPedidos())) {
			HQLUtil.hugeInHQL(filter.getRoteirosItensPedidos(), "roit", hql,
					parameters);
		}

		hql.append(" group by volu.nrVolume ");
		hql.append("        ,volu.nrAno ");
		if (SimNao.SIM.equals(filter.getDmVinculosRomaneio())) {
			hql.append("        ,roma.nrRomaneio ");
			hql.append("        ,roma.dtEmissao ");
		}
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida ");
		hql.append("        ,pedi.nrPedido ");
		hql.append("        ,tipe.nmTipoPedido ");
		hql.append("        ,itpe.sqItemPedido ");
		hql.append("        ,roit.sqRoteiroItemPedido ");

		hql.append(" having\t(sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\t              END) ");
		hql.append("\t\t            ELSE 0 ");
		hql.append("\t\t       END) != 0 ) ");

		// Ordered by order number first so that rows of the same order come together.
		hql
				.append(" order by pedi.nrPedido, unme.cdUnidadeMedida, unmg.cdUnidadeMedida, volu.nrAno, volu.nrVolume ");

		List<PedidoVolumeReportView> result = dao.namedQuery(
				PedidoVolumeReportView.class, hql.toString(), parameters);

		return result;
	}

	/**
	 * Returns the links of the given volumes whose order item has dmSituacao '0', with the
	 * associations used by callers initialized. Null or empty input returns a new empty list
	 * without querying.
	 */
	@Override
	public List<PedidoVolume> getPedidosAbertosVolumeFromVolumes(
			List<Volume> volumes) {

		if (CollectionUtils.isEmpty(volumes)) {
			return new ArrayList<PedidoVolume>();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pevo ");
		hql.append(" from PedidoVolume as pevo ");

		hql.append(" join pevo.volumeBatch as voba ");
		hql.append(" join voba.volume as volu ");
		hql.append(" inner join pevo.roteiroItemPedido as roit ");
		hql.append(" inner join roit.itemPedido as itpe");

		hql.append(" where itpe.dmSituacao = '0' ");

		if (validateCollection(volumes)) {
			HQLUtil.hugeInHQL(volumes, "volu", hql, params);
		}

		List<PedidoVolume> result = dao.namedQuery(hql.toString(), params);

		initializePedidoVolume(result);

		return result;
	}

	/**
	 * Returns every link of the given volumes regardless of item situation, initialized the same
	 * way; null or empty input returns a new empty list.
	 */
	@Override
	public List<PedidoVolume> getPedidosVolumeFromVolumes(List<Volume> volumes) {

		if (CollectionUtils.isEmpty(volumes)) {
			return new ArrayList<PedidoVolume>();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pevo ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" join pevo.volumeBatch as voba ");
		hql.append(" join voba.volume as volu ");
		hql.append(" where 1 = 1");

		if (validateCollection(volumes)) {
			HQLUtil.hugeInHQL(volumes, "volu", hql, params);
		}

		List<PedidoVolume> result = dao.namedQuery(hql.toString(), params);

		initializePedidoVolume(result);

		return result;
	}

	/**
	 * For each link, loads the item nature, the order type, both units of the batch product, and
	 * the billing customer when one is set. The chains are walked without null checks, so every
	 * link needs a routing item, item, order and product.
	 */
	private void initializePedidoVolume(List<PedidoVolume> result) {
		for (PedidoVolume pedidoVolume : result) {
			dao
					.initialize(pedidoVolume.getRoteiroItemPedido()
							.getItemPedido().getItemNatureza());
			dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido()
					.getPedido().getTipoPedido());

			dao.initialize(pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedidaGerencial());
			dao.initialize(pedidoVolume.getVolumeBatch().getProduto().getUnidadeMedida());

			if (pedidoVolume.getClienteFaturamentoPedido() != null) {
				dao.initialize(pedidoVolume.getClienteFaturamentoPedido());
			}
		}
	}

	/**
	 * Lists order number, order type, customer trade name, delivery date and item sequence for
	 * each link of the volume. There is no grouping, so a volume linked to several routing items
	 * yields several rows.
	 */
	@Override
	public List<CarregamentoPedidoVolumeDTO> getPedidoFromVolume(Volume volume) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pedi.nrPedido as nrPedido ");
		hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", itpe.sqItemPedido as sqItemPedido ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("where volu.idVolume = :idVolume ");
		params.put("idVolume", volume.getIdVolume());
		return dao.namedQuery(CarregamentoPedidoVolumeDTO.class, hql
				.toString(), params);
	}

	/**
	 * Finds links of open items (dmSituacao '0') of the filter's company whose volume is in no
	 * RomaneioVolume, optionally narrowed to one routing item or to orders having a box assembly
	 * with the given destination. The grouped rows are then merged into one DTO per order id that
	 * holds the distinct volume ids.
	 */
	@Override
	public List<CarregamentoPedidoVolumeDTO> getPedidosNotInRomaneioVolume(
			final ConsultaSaldoVolumeFilter filter) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pedi.nrPedido as nrPedido ");
		hql.append(", pedi.idPedido as idPedido ");
		hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", vovo.idVolume as idVolume ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as vovo ");
		hql.append("inner join pedi.empresa as empr ");

		hql.append("where not exists ( ");
		hql.append("\t\tselect 1 ");
		hql.append("\t\tfrom RomaneioVolume as rovo ");
		hql.append("\t\tinner join rovo.volume as volu ");
		hql.append("\t\twhere volu = vovo ");
		hql.append("\t) ");

		hql.append("and itpe.dmSituacao = '0' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (filter.getRoteiroItemPedido() != null) {
			hql.append("and roit.idRoteiroItemPedido = :idRoteiro ");
			params.put("idRoteiro", filter.getRoteiroItemPedido()
					.getIdRoteiroItemPedido());
		}

		if (filter.getDmDestinoCaixa() != null) {
			hql.append(" and exists (from MontagemCaixa as moca1  ");
			hql.append("             inner join moca1.itensMontagemCaixa as itmc1 ");
			hql.append("             inner join itmc1.roteiroItemPedido as roip1 ");
			hql.append("             inner join roip1.itemPedido as itpe1 ");
			hql.append("             inner join itpe1.pedido as pedi1 ");
			hql.append("             where pedi1 = pedi ");
			hql.append("             and moca1.dmDestinoCaixa = :dmDestinoCaixa ) ");

			params.put("dmDestinoCaixa", filter.getDmDestinoCaixa());
		}

		// dtEntrega is grouped per item, so the same order and volume can come back in more than
		// one row; the merge below removes those repeats.
		hql.append("group by pedi.nrPedido ");
		hql.append("     ,pedi.idPedido ");
		hql.append("     ,tipe.nmTipoPedido ");
		hql.append("     ,clie.nmFantasia ");
		hql.append("     ,itpe.dtEntrega ");
		hql.append("     ,vovo.idVolume ");

		List<CarregamentoPedidoVolumeDTO> result = dao.namedQuery(
				CarregamentoPedidoVolumeDTO.class, hql.toString(), params);

		// Merging by idPedido: the first row seen for an order fixes its header fields, and later
		// rows only add volume ids not already listed. For example, rows (order 5, volume 1), (5,
		// 2) and (5, 1) give one DTO for order 5 with ids [1, 2].
		HashMap<Integer, CarregamentoPedidoVolumeDTO> hash = new HashMap<Integer, CarregamentoPedidoVolumeDTO>();
		if (result != null && result.size() > 0) {
			CarregamentoPedidoVolumeDTO carregamentoPedidoVolumeDTO = null;
			for (CarregamentoPedidoVolumeDTO dto : result) {
				Integer key = dto.getIdPedido();
				if ((carregamentoPedidoVolumeDTO = hash.get(key)) == null) {
					List<Integer> idList = new ArrayList<Integer>();
					carregamentoPedidoVolumeDTO = new CarregamentoPedidoVolumeDTO();
					carregamentoPedidoVolumeDTO.setDtEntrega(dto.getDtEntrega());
					carregamentoPedidoVolumeDTO.setIdPedido(dto.getIdPedido());
					carregamentoPedidoVolumeDTO.setNmCliente(dto.getNmCliente());
					carregamentoPedidoVolumeDTO.setNmTipoPedido(dto
							.getNmTipoPedido());
					carregamentoPedidoVolumeDTO.setNrPedido(dto.getNrPedido());
					idList.add(dto.getIdVolume());
					carregamentoPedidoVolumeDTO.setIdsVolume(idList);
				} else {
					if (!carregamentoPedidoVolumeDTO.getIdsVolume().contains(
							dto.getIdVolume())) {
						carregamentoPedidoVolumeDTO.getIdsVolume().add(
								dto.getIdVolume());
					}
				}
				hash.put(key, carregamentoPedidoVolumeDTO);
			}
		}

		// Results come from HashMap values, so their order is not defined.
		return new ArrayList<CarregamentoPedidoVolumeDTO>(hash.values());
	}

	/**
	 * Returns the links whose batch is one of the given batches, with the routing item, item, item
	 * nature, order and order type initialized. Null or empty input returns a new empty list
	 * without querying.
	 */
	@Override
	public List<PedidoVolume> getPedidosVolumeFromBatch(List<Batch> batchs) {

		if (CollectionsUtil.isEmpty(batchs)) {
			return new ArrayList<PedidoVolume>();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select pevo ");
		hql.append(" from PedidoVolume as pevo ");
		hql.append(" inner join pevo.volumeBatch as voba ");
		hql.append(" where 1 = 1");

		HQLUtil.hugeInHQL(batchs, "voba", hql, params);

		List<PedidoVolume> result = dao.namedQuery(hql.toString(), params);

		for (PedidoVolume pedidoVolume : result) {
			dao.initialize(pedidoVolume.getRoteiroItemPedido());
			dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido());
			dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido()
					.getItemNatureza());
			dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido()
					.getPedido());
			dao.initialize(pedidoVolume.getRoteiroItemPedido().getItemPedido()
					.getPedido().getTipoPedido());
		}

		return result;
	}

	/**
	 * Returns each distinct order item linked to the volume through any routing item.
	 */
	@Override
	public List<ItemPedido> queryItensPedidosFromVolume(Volume volume) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select distinct itpe ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("inner join voba.volume as volu ");
		hql.append("inner join pevo.roteiroItemPedido as roit ");
		hql.append("inner join roit.itemPedido as itpe ");
		hql.append("where volu.idVolume = ? ");
		params.add(volume.getIdVolume());

		List<ItemPedido> result = dao.query(hql.toString(), params.toArray());

		for (ItemPedido itemPedido : result) {
			dao.initialize(itemPedido.toFormattedString());
		}

		return result;
	}

	/**
	 * Bulk-deletes every link of the volume whose routing item differs from the one given, keeping
	 * links to that routing item. HQL bulk deletes cannot contain joins, so the join is placed in
	 * an id subselect. Parameters are positional: the volume id first, then the routing-item id.
	 */
	@Override
	public void deleteVinculosDiferentes(RoteiroItemPedido roteiroItemPedido,
			Volume volume) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("delete from PedidoVolume where id in ( ");
		hql.append(" select pevo.id from PedidoVolume pevo ");
		hql.append("\tinner join pevo.volumeBatch as voba ");
		hql.append("\twhere voba.volume.id = ? ");
		params.add(volume.getIdVolume());
		hql.append("\tand pevo.roteiroItemPedido.id <> ? ");
		params.add(roteiroItemPedido.getIdRoteiroItemPedido());
		hql.append(" ) ");

		dao.delete(hql.toString(), params.toArray());
	}

	/**
	 * Checks whether this exact volume and routing-item pair already has a link; a null count is
	 * treated as false.
	 */
	@Override
	public boolean volumePossuiVinculoPedido(Volume volume,
			RoteiroItemPedido roteiroItemPedido) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select count(pevo) ");
		hql.append("from PedidoVolume as pevo ");
		hql.append("inner join pevo.volumeBatch as voba ");
		hql.append("where voba.volume.id = ? ");
		params.add(volume.getIdVolume());
		hql.append("and pevo.roteiroItemPedido.id = ? ");
		params.add(roteiroItemPedido.getIdRoteiroItemPedido());

		Number result = (Number) dao.uniqueResult(hql.toString(), params
				.toArray());
		return result != null && result.intValue() > 0;
	}

	/**
	 * True when the volume's links point to at least two distinct routing items. Two routing items
	 * of the same order also count, so a single order can make this true.
	 */
	@Override
	public boolean volumeVinculadoAVariosPedidos(Volume vol) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(distinct roit.idRoteiroItemPedido) ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join voba.volume volu ");
		// The value given with this fragment is returned later by toNamedParameters for the
		// :idVolume placeholder.
		hql.append("where volu.idVolume = :idVolume ", vol.getIdVolume());

		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql
				.toNamedParameters());

		return count.longValue() > 1;
	}

	/**
	 * True when at least one routing item of the order item has a linked volume.
	 */
	@Override
	public boolean pedidoPossuiVolumesVinculados(ItemPedido itemPedido) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select count(distinct roit.idRoteiroItemPedido) ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join roit.itemPedido itpe ");
		hql.append("where itpe.id = :idItemPedido ", itemPedido
				.getIdItemPedido());

		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql
				.toNamedParameters());

		return count.longValue() > 0;
	}

	@Override
	public void deletaVinculo(PedidoVolume pedidoVolume) {
		dao.delete(pedidoVolume);
	}

	/**
	 * Returns the routing item's links with batch, product and both units fetched in the same
	 * query, so those associations come back loaded without separate initialize calls.
	 */
	@Override
	public List<PedidoVolume> findPedidoVolumeByRoteiro(
			RoteiroItemPedido roteiroItemPedido) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select pevo ");
		hql.append("from PedidoVolume pevo ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join fetch pevo.volumeBatch voba ");
		hql.append("inner join fetch voba.produto prod ");
		hql.append("inner join fetch prod.unidadeMedida unme ");
		hql.append("inner join fetch prod.unidadeMedidaGerencial unge ");
		hql
				.append(
						"where roit.idRoteiroItemPedido = :idRoteiroItemPedidoParam ",
						roteiroItemPedido.getIdRoteiroItemPedido());

		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

}
