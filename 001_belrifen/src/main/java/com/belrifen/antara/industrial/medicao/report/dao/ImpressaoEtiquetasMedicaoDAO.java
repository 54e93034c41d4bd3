/*
 * Builds and runs HQL queries for measurement label printing over two sources: measured packages
 * (MedicaoPacote) and measuring-machine pallets (PalletMedidora). The list and label queries share
 * one filter pattern: a dtInicio–dtFim date range, an optional production order, an optional
 * printed flag, and a machine-code range turned into HQL by HQLRangeParser. Each selected column
 * carries an alias, and the alias list and parameter map go to dao.namedQuery together with the
 * result class. Per-skin queries then fetch the rows of one package or pallet. Update methods mark
 * rows printed by id list or by machine codes. Beyond the injected dao, no state is kept between
 * calls, since every method builds its own query text and parameters.
 */
package com.belrifen.antara.industrial.medicao.report.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetaSelecaoMedicaoFilter;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetasMedicaoFilter;
import com.belrifen.antara.industrial.medicao.report.dto.ImpressaoEtiquetasMedicaoResult;
import com.belrifen.antara.materiais.estoque.domain.EtiquetaMedicaoPeleView;
import com.belrifen.antara.materiais.estoque.domain.EtiquetasMedicaoView;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.PrinterType;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ImpressaoEtiquetasMedicaoDAO {

    /**
     * The only shared dependency; every query and update in this class is executed through it.
     */
    @Resource
    private DaoManager dao;

    /**
     * Lists packages measured in the filter's date range, one row per package and matching class
     * detail, with quantities taken straight from the package. Filters are appended after the
     * fixed where clause, so each starts with "and".
     */
    public List<ImpressaoEtiquetasMedicaoResult> queryFromMedicaoPacote (ImpressaoEtiquetasMedicaoFilter filter){

        final StringBuilder hql = new StringBuilder();
        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        hql.append("select ");
        hql.append(" mepa.idMedicaoPacote as idMedicaoPacote ");
        hql.append(",mepa.nrPacote as nrPacote ");
        hql.append(",volu.idVolume as idVolume ");
        hql.append(",(volu.nrVolume || '-' || emba.nmEmbalagem) as nrVolumeFormatted ");
        hql.append(",prod.nmProduto as nmProduto ");
        hql.append(",decl.nmDetalheCaracteristica as nmClasse ");
        hql.append(",mepa.qtPeles as qtPeles ");
        hql.append(",mepa.qtMedicao as qtMedicao ");
        hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(",unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("from MedicaoPacote mepa ");
        hql.append("inner join mepa.unidadeMedida unme ");
        hql.append("inner join mepa.unidadeMedidaGer unge ");
        hql.append("inner join mepa.produto prod ");
        hql.append("inner join mepa.medidora medi ");
        // The characteristic test sits in the join's with clause, not in where, so products
        // lacking a class detail still appear with a null nmClasse; moving it to where would drop
        // them.
        hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("left join prde.detalheCaracteristica decl ");
        params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // Left join, so packages that have not yet produced a volume are still listed, with a null
        // idVolume.
        hql.append("left join mepa.volumeGerado volu ");
        hql.append("left join volu.embalagem emba ");
        // between includes both bounds, so measurements dated exactly dtInicio or dtFim are
        // returned.
        hql.append("where mepa.dtMedicao between :dtInicio and :dtFim ");

        params.put("dtInicio", filter.getDtInicio());
        params.put("dtFim", filter.getDtFim());

        // The order filter is applied only when an order is chosen; otherwise packages of every
        // order in the range are returned.
        if(filter.getOrdemProducao() != null) {
            hql.append(" and mepa.ordemProducao.id = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        // NAO also matches a null flag, so rows never flagged count as not printed, while SIM
        // matches only an explicit value; a null filter adds no condition at all.
        if(filter.getDmImpresso() != null) {
            if(SimNao.NAO == filter.getDmImpresso())
                hql.append("and (mepa.dmImpresso is null or mepa.dmImpresso = :dmImpresso) ");
            else
                hql.append("and mepa.dmImpresso = :dmImpresso ");
            params.put("dmImpresso", filter.getDmImpresso());
        }

        // The parsed machine-code condition is appended after "and", relying on the where clause
        // already holding the date predicate.
        parser.parse("medi.cdMedidora", filter.getCdsMedidoras(), true);
        hql.append("and ").append(parser.hql());

        final List<ImpressaoEtiquetasMedicaoResult> result =
            dao.namedQuery(ImpressaoEtiquetasMedicaoResult.class, hql.toString(), params);

        return result;
    }

    /**
     * Pallet counterpart of the package listing: skins and managerial quantity are summed over the
     * pallet's items. Rows are grouped, so there is one row per pallet, volume, product, class and
     * unit pair. nrPallet is aliased nrPacote, so both sources fill the same result field.
     */
    public List<ImpressaoEtiquetasMedicaoResult> queryFromPalletMedidora (ImpressaoEtiquetasMedicaoFilter filter){

        final StringBuilder hql = new StringBuilder();
        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        hql.append("select ");
        hql.append(" pame.idPalletMedidora as idPalletMedidora ");
        hql.append(",pame.nrPallet as nrPacote ");
        hql.append(",volu.idVolume as idVolume ");
        hql.append(",(volu.nrVolume || '-' || emba.nmEmbalagem) as nrVolumeFormatted ");
        hql.append(",prod.nmProduto as nmProduto ");
        hql.append(",decl.nmDetalheCaracteristica as nmClasse ");
        hql.append(",sum(itpm.qtPele) as qtPeles ");
        hql.append(",sum(itpm.qtGerencial) as qtMedicao ");
        hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(",unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("from PalletMedidora pame ");
        // Inner join to items, so pallets with no items never appear; the sums are over the joined
        // items only.
        hql.append("inner join pame.itensPalletsMedidora itpm ");
        hql.append("left join itpm.produto prod ");
        hql.append("left join prod.unidadeMedida unme ");
        hql.append("left join prod.unidadeMedidaGerencial unge ");
        hql.append("left join pame.medidora as medi ");
        hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("left join prde.detalheCaracteristica decl ");
        params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // Unlike the package listing, these are inner joins: a pallet that has not generated a
        // volume with a packaging is excluded.
        hql.append("inner join pame.volumeGerado volu ");
        hql.append("inner join volu.embalagem emba ");
        hql.append(" where pame.dtPallet between :dtInicio and :dtFim ");

        params.put("dtInicio", filter.getDtInicio());
        params.put("dtFim", filter.getDtFim());

        if(filter.getOrdemProducao() != null) {
            // The order is tested on each item, not on the pallet, so the sums cover only the
            // items of that order. For example, a pallet with 10 skins of order A and 5 of order B
            // shows qtPeles 5 when B is chosen.
            hql.append(" and itpm.ordemProducao.id = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        if(filter.getDmImpresso() != null) {
            if(SimNao.NAO == filter.getDmImpresso())
                hql.append("and (pame.dmImpresso is null or pame.dmImpresso = :dmImpresso) ");
            else
                hql.append("and pame.dmImpresso = :dmImpresso ");
            params.put("dmImpresso", filter.getDmImpresso());
        }

        parser.parse("medi.cdMedidora", filter.getCdsMedidoras(), true);
        hql.append("and ").append(parser.hql());

        // Every non-aggregated select expression must appear here; nrVolume and nmEmbalagem are
        // listed separately because the select concatenates them. A new selected column needs a
        // matching entry.
        hql.append("group by pame.idPalletMedidora ");
        hql.append(",pame.nrPallet ");
        hql.append(",volu.idVolume ");
        hql.append(",volu.nrVolume ");
        hql.append(",emba.nmEmbalagem ");
        hql.append(",prod.nmProduto ");
        hql.append(",decl.nmDetalheCaracteristica ");
        hql.append(",unme.cdUnidadeMedida ");
        hql.append(",unge.cdUnidadeMedida ");

        final List<ImpressaoEtiquetasMedicaoResult> result =
            dao.namedQuery(ImpressaoEtiquetasMedicaoResult.class, hql.toString(), params);
        return result;
    }

    /**
     * Returns the full label data for packages. With a null selecaoFilter, everything matching the
     * filter is returned. With a non-null selecaoFilter whose id list is empty, an empty list is
     * returned without querying; otherwise only the selected package ids are kept.
     */
    public List<EtiquetasMedicaoView> queryEtiquetasFromMedicaoPacote(ImpressaoEtiquetasMedicaoFilter filter, ImpressaoEtiquetaSelecaoMedicaoFilter selecaoFilter) {

        if(selecaoFilter != null && CollectionsUtil.isEmpty(selecaoFilter.getIdsMedicoesPacotes())) return new ArrayList<>();

        final StringBuffer hql = new StringBuffer();
        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        hql.append("select ");
        hql.append(" mepa.idMedicaoPacote as idMedicaoPacote ");
        hql.append(",mepa.nrPacote as nrPacote ");
        hql.append(",volu.idVolume as idVolume ");
        hql.append(",volu.nrVolume as nrVolume ");
        hql.append(",(volu.nrVolume || '-' || emba.nmEmbalagem) as nrVolumeFormatted ");
        // Builds the displayed order number from four parts joined by dashes, e.g. order 123,
        // company letter A, year letter B, type X gives 123-A-B-X.
        hql.append(",(orpr.nrOrdemProducao ||'-'|| empr.cdLetraEmpresa ||'-'|| lean.txLetraAno ||'-'|| tpop.cdTipoOrdemProducao) as nrOrdemProducaoFormatted ");
        hql.append(",orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(",volu.dtVolume as dtVolume ");
        hql.append(",volu.txObservacaoImpressao as txObservacaoImpressaoVolume ");
        hql.append(",prod.cdProduto as cdProduto ");
        hql.append(",prod.nmProduto as nmProduto ");
        hql.append(",prod.nmComercial as nmComercialProduto ");
        hql.append(",decl.nmDetalheCaracteristica as nmClasse ");
        hql.append(",cor.nmDetalheCaracteristica as nmCor ");
        hql.append(",arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(",tama.nmDetalheCaracteristica as nmTamanho ");
        hql.append(",mepa.qtPeles as qtPeles ");
        hql.append(",mepa.qtMedicao as qtMedicao ");
        hql.append(",unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(",unge.idUnidadeMedida as idUnidadeMedidaGerencial ");
        hql.append(",unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("from MedicaoPacote mepa ");
        hql.append("inner join mepa.unidadeMedida unme ");
        hql.append("inner join mepa.unidadeMedidaGer unge ");
        hql.append("inner join mepa.produto prod ");
        hql.append("inner join mepa.medidora medi ");
        // These inner joins require an order with company, year letter and type, so packages
        // lacking any of them are left out here even though the listing query would show them.
        hql.append("inner join mepa.ordemProducao orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tpop ");
        hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("left join prde.detalheCaracteristica decl ");
        params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        // Each characteristic gets its own alias of produtosDetalhes with its own with condition,
        // so one row carries class, color, article and size side by side, each null when absent.
        hql.append("left join prod.produtosDetalhes pdco with pdco.caracteristica.idCaracteristica = :idCaracteristicaCor ");
        hql.append("left join pdco.detalheCaracteristica cor ");
        params.put("idCaracteristicaCor", CaracteristicaEnum.COR.getIdCaracteristica());
        hql.append("left join prod.produtosDetalhes pdar with pdar.caracteristica.idCaracteristica = :idCaracteristicaArtigo ");
        hql.append("left join pdar.detalheCaracteristica arti ");
        params.put("idCaracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
        hql.append("left join prod.produtosDetalhes pdta with pdta.caracteristica.idCaracteristica = :idCaracteristicaTamanho ");
        hql.append("left join pdta.detalheCaracteristica tama ");
        params.put("idCaracteristicaTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
        hql.append("left join mepa.volumeGerado volu ");
        hql.append("left join volu.embalagem emba ");
        hql.append("where mepa.dtMedicao between :dtInicio and :dtFim ");

        params.put("dtInicio", filter.getDtInicio());
        params.put("dtFim", filter.getDtFim());

        if(filter.getOrdemProducao() != null) {
            hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao() != null ? filter.getOrdemProducao().getIdOrdemProducao() : null);
        }

        if(filter.getDmImpresso() != null) {
            if(SimNao.NAO == filter.getDmImpresso())
                hql.append("and (mepa.dmImpresso is null or mepa.dmImpresso = :dmImpresso) ");
            else
                hql.append("and mepa.dmImpresso = :dmImpresso ");
            params.put("dmImpresso", filter.getDmImpresso());
        }

        parser.parse("medi.cdMedidora", filter.getCdsMedidoras(), true);
        // The trailing space keeps the text appended next by hugeInHQL from running into the
        // machine condition.
        hql.append("and ").append(parser.hql()).append(" ");

        // hugeInHQL writes the id restriction straight into the buffer rather than into params.
        // Its buffer argument is a StringBuffer, which is why this method uses StringBuffer
        // instead of StringBuilder.
        if(selecaoFilter != null && CollectionsUtil.isNotEmpty(selecaoFilter.getIdsMedicoesPacotes()))
            HQLUtil.hugeInHQL(selecaoFilter.getIdsMedicoesPacotes(), "mepa.idMedicaoPacote", hql);

        final List<EtiquetasMedicaoView> result = dao.namedQuery(EtiquetasMedicaoView.class, hql.toString(), params);
        // The HQL has no order by, so results are sorted in memory by package id before being
        // returned.
        sortMedicoes(result);
        return result;
    }

    /**
     * Label data for pallets, with quantities summed per group. Only pallets closed on the machine
     * (dmEncerradoMedidora SIM) are returned. The selection handling matches the package variant:
     * a null selecaoFilter means no restriction, and an empty id list returns an empty list.
     */
    public List<EtiquetasMedicaoView> queryEtiquetasFromPalletMedidora(ImpressaoEtiquetasMedicaoFilter filter, ImpressaoEtiquetaSelecaoMedicaoFilter selecaoFilter) {

        if(selecaoFilter != null && CollectionsUtil.isEmpty(selecaoFilter.getIdsPalletsMedidoras())) return new ArrayList<>();

        final StringBuffer hql = new StringBuffer();
        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        hql.append("select ");
        hql.append(" pame.idPalletMedidora as idPalletMedidora ");
        hql.append(",pame.nrPallet as nrPacote ");
        hql.append(",(volu.nrVolume || '-' || emba.nmEmbalagem) as nrVolumeFormatted ");
        hql.append(",volu.dtVolume as dtVolume ");
        hql.append(",volu.id as idVolume ");
        hql.append(",volu.txObservacaoImpressao as txObservacaoImpressaoVolume ");
        hql.append(",decl.nmDetalheCaracteristica as nmClasse ");
        hql.append(",cor.nmDetalheCaracteristica as nmCor ");
        hql.append(",arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(",tama.nmDetalheCaracteristica as nmTamanho ");
        hql.append(",sum(itpm.qtPele) as qtPeles ");
        hql.append(",sum(itpm.qtGerencial) as qtMedicao ");
        hql.append(",unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(",unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(",unge.idUnidadeMedida as idUnidadeMedidaGerencial ");
        hql.append(",unge.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append("from PalletMedidora pame ");
        hql.append("inner join pame.itensPalletsMedidora itpm ");
        // These joins are inner here, while the pallet listing uses left joins, so items without a
        // product, product units or a machine drop out of the label data.
        hql.append("inner join itpm.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unge ");
        hql.append("inner join pame.medidora as medi ");
        hql.append("inner join pame.volumeGerado volu ");
        hql.append("inner join volu.embalagem emba ");
        hql.append("left join prod.produtosDetalhes prde with prde.caracteristica.idCaracteristica = :idCaracteristicaClasse ");
        hql.append("left join prde.detalheCaracteristica decl ");
        params.put("idCaracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("left join prod.produtosDetalhes pdco with pdco.caracteristica.idCaracteristica = :idCaracteristicaCor ");
        hql.append("left join pdco.detalheCaracteristica cor ");
        params.put("idCaracteristicaCor", CaracteristicaEnum.COR.getIdCaracteristica());
        hql.append("left join prod.produtosDetalhes pdar with pdar.caracteristica.idCaracteristica = :idCaracteristicaArtigo ");
        hql.append("left join pdar.detalheCaracteristica arti ");
        params.put("idCaracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
        hql.append("left join prod.produtosDetalhes pdta with pdta.caracteristica.idCaracteristica = :idCaracteristicaTamanho ");
        hql.append("left join pdta.detalheCaracteristica tama ");
        params.put("idCaracteristicaTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());
        hql.append("where pame.dtPallet between :dtInicio and :dtFim ");

        params.put("dtInicio", filter.getDtInicio());
        params.put("dtFim", filter.getDtFim());

        // Restricts the results to closed pallets; the listing query has no such check, so a
        // pallet can be listed yet yield no label rows.
        hql.append("and pame.dmEncerradoMedidora = :dmEncerradoMedidora ");
        params.put("dmEncerradoMedidora", SimNao.SIM);

        if(filter.getOrdemProducao() != null) {
            hql.append(" and itpm.ordemProducao.id = :idOrdemProducao ");
            params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        }

        if(filter.getDmImpresso() != null) {
            if(SimNao.NAO == filter.getDmImpresso())
                hql.append("and (pame.dmImpresso is null or pame.dmImpresso = :dmImpresso) ");
            else
                hql.append("and pame.dmImpresso = :dmImpresso ");
            params.put("dmImpresso", filter.getDmImpresso());
        }

        parser.parse("medi.cdMedidora", filter.getCdsMedidoras(), true);
        hql.append("and ").append(parser.hql());

        if(selecaoFilter != null && CollectionsUtil.isNotEmpty(selecaoFilter.getIdsPalletsMedidoras()))
            HQLUtil.hugeInHQL(selecaoFilter.getIdsPalletsMedidoras(), "pame.idPalletMedidora", hql);

        // No product column is selected or grouped. Items of different products with the same
        // class, color, article, size and units therefore merge into one row whose quantities are
        // summed together.
        hql.append(" group by pame.idPalletMedidora ");
        hql.append(",pame.nrPallet ");
        hql.append(",volu.id ");
        hql.append(",volu.txObservacaoImpressao ");
        hql.append(",volu.nrVolume ");
        hql.append(",volu.dtVolume ");
        hql.append(",emba.nmEmbalagem ");
        hql.append(",decl.nmDetalheCaracteristica ");
        hql.append(",cor.nmDetalheCaracteristica ");
        hql.append(",arti.nmDetalheCaracteristica ");
        hql.append(",tama.nmDetalheCaracteristica ");
        hql.append(",unme.idUnidadeMedida ");
        hql.append(",unme.cdUnidadeMedida ");
        hql.append(",unge.idUnidadeMedida ");
        hql.append(",unge.cdUnidadeMedida ");

        final List<EtiquetasMedicaoView> result = dao.namedQuery(EtiquetasMedicaoView.class, hql.toString(), params);
        // Sorts in place by pallet id, nulls first, as the query has no order by.
        sortPallets(result);
        return result;
    }

    /**
     * Per-skin rows of one package for the label detail; a null id returns an empty list without
     * querying. The query has no order by, so the row order is whatever the database returns.
     */
    public List<EtiquetaMedicaoPeleView> queryPelesFromMedicaoPacote(Integer idMedicaoPacote) {

        if(idMedicaoPacote == null) return new ArrayList<>();

        final HQLBuilder hql = new HQLBuilder();

        hql.append("select mepe.sqMedicaoPele as sqPele ");
        hql.append("      ,mepe.qtMedicao as qtArea ");
        hql.append("      ,mepe.cdMarcaFornecedor as cdMarcaFornecedor ");
        hql.append("      ,(orpr.nrOrdemProducao ||'-'|| empr.cdLetraEmpresa ||'-'|| lean.txLetraAno ||'-'|| tpop.cdTipoOrdemProducao) as nrOrdemProducaoFormatted ");
        hql.append("from MedicaoPele mepe ");
        hql.append("inner join mepe.medicaoPacote mepa ");
        hql.append("inner join mepa.ordemProducao orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tpop ");
        // The id is passed with the clause that names :idMedicaoPacoteParam, and
        // hql.toNamedParameters() later supplies it to the query.
        hql.append("where mepa.idMedicaoPacote = :idMedicaoPacoteParam ", idMedicaoPacote);

        return dao.namedQuery(EtiquetaMedicaoPeleView.class, hql.toString(), hql.toNamedParameters());
    }

    /**
     * Per-skin rows of one pallet, including product and order per item, ordered by skin sequence.
     * qtGerencial is aliased qtArea, so pallet skins fill the same view field as measured package
     * skins.
     */
    public List<EtiquetaMedicaoPeleView> queryPelesFromPalletMedidora(Integer idPalletMedidora) {

        if(idPalletMedidora == null) return new ArrayList<>();

        HQLBuilder hql = new HQLBuilder();

        hql.append("select pami.sqPele as sqPele ");
        hql.append("      ,pami.qtGerencial as qtArea ");
        hql.append("      ,pami.cdMarcaFornecedor as cdMarcaFornecedor ");
        hql.append("      ,(orpr.nrOrdemProducao ||'-'|| empr.cdLetraEmpresa ||'-'|| lean.txLetraAno ||'-'|| tpop.cdTipoOrdemProducao) as nrOrdemProducaoFormatted ");
        hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,prod.nmComercial as nmComercialProduto ");
        hql.append("from PalletMedidoraItem pami ");
        hql.append("inner join pami.palletMedidora pame ");
        hql.append("inner join pami.produto prod ");
        hql.append("inner join pami.ordemProducao orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tpop ");
        hql.append("where pame.idPalletMedidora = :idPalletMedidoraParam ", idPalletMedidora);
        hql.append("order by pami.sqPele ");

        List<EtiquetaMedicaoPeleView> result = dao.namedQuery(EtiquetaMedicaoPeleView.class, hql.toString(), hql.toNamedParameters());
        return result;
    }

    /**
     * Marks the given packages printed with the literal 'S'; a null or empty list returns without
     * touching the database. "where 1=1" gives hugeInHQL a complete where clause to append the id
     * restriction to.
     */
    public void updateSituacaoImpressoMedicaoPacote(List<Integer> idsMedicoesPacotes) {

        if(CollectionsUtil.isEmpty(idsMedicoesPacotes)) return;

        final StringBuffer hql = new StringBuffer("update MedicaoPacote set dmImpresso = 'S' where 1=1 ");
        HQLUtil.hugeInHQL(idsMedicoesPacotes, "idMedicaoPacote", hql);

        dao.update(hql.toString());
    }

    /**
     * Pallet version of the id-based mark; same empty-list guard and same literal 'S'.
     */
    public void updateSituacaoImpressoPalletMedidora(List<Integer> idsPalletsMedidoras) {

        if(CollectionsUtil.isEmpty(idsPalletsMedidoras)) return;

        final StringBuffer hql = new StringBuffer("update PalletMedidora set dmImpresso = 'S' where 1=1 ");
        HQLUtil.hugeInHQL(idsPalletsMedidoras, "idPalletMedidora", hql);

        dao.update(hql.toString());
    }

    /**
     * Marks every package of the machines whose codes fall in cdsMedidoras as printed, regardless
     * of date or closed state. Empty or null codes return at once.
     */
    public void updateSituacaoImpressoMedicaoPacoteByMedidora(String cdsMedidoras) {

        if(StringUtils.isEmpty(cdsMedidoras)) return;

        final HQLRangeParser parser = new HQLRangeParser();

        final List<Object> params = new ArrayList<>();

        final StringBuilder hql = new StringBuilder();
        hql.append("update MedicaoPacote  set dmImpresso = ? ");
        // The association is compared with the ids selected from Medidora, so the machine-code
        // range is evaluated inside the subquery.
        hql.append("where medidora in ( ");
        hql.append("\t\tselect m.id from Medidora m ");
        hql.append("\t\twhere 1=1 ");
        parser.parse("m.cdMedidora", cdsMedidoras, true);
        hql.append("and ").append(parser.hql());
        hql.append("\t\t) ");
        // Positional parameters are bound in order: the first SIM is the new value, the second
        // excludes rows already marked. Rows with a null dmImpresso would fail "!=" in SQL, so
        // they are matched explicitly.
        hql.append("and (dmImpresso is null or dmImpresso != ?) ");

        params.add(SimNao.SIM);
        params.add(SimNao.SIM);

        // Positional values are passed as an array, in the same order as the question marks.
        dao.update(hql.toString(), params.toArray());
    }

    /**
     * Unlike the package variant, only closed pallets not yet marked printed (NAO or null) are
     * updated.
     */
    public void updateSituacaoImpressoPalletMedidoraByMedidora(String cdsMedidoras) {

        if(StringUtils.isEmpty(cdsMedidoras)) return;

        final HQLRangeParser parser = new HQLRangeParser();

        final StringBuilder hql = new StringBuilder();
        final List<Object> params = new ArrayList<>();

        hql.append("update PalletMedidora set dmImpresso = ? ");
        // Each value is added right after its question mark is appended, which keeps the
        // positional order in step with the query text: first the new value, then closed SIM, then
        // NAO.
        params.add(SimNao.SIM);
        hql.append("where medidora in ( ");
        hql.append("\t\tselect m.id from Medidora m ");
        hql.append("\t\twhere 1=1 ");
        parser.parse("m.cdMedidora", cdsMedidoras, true);
        hql.append("and ").append(parser.hql());
        hql.append("\t\t) ");
        hql.append(" and dmEncerradoMedidora = ? ");
        params.add(SimNao.SIM);
        hql.append(" and (dmImpresso is null or dmImpresso = ?) ");
        params.add(SimNao.NAO);

        dao.update(hql.toString(), params.toArray());
    }

    /**
     * Loads the printers configured for one company and program whose type is MEDICAO. The select
     * returns Printer entities, so this namedQuery call takes no result class.
     */
    public List<Printer> queryPrinters(Integer cdEmpresa, String cdPrograma) {

        final HQLBuilder hql = new HQLBuilder();

        hql.append("select prin ");
        hql.append("from Printer as prin ");
        hql.append("inner join prin.empresa as empr ");
        hql.append("inner join prin.programa as prog ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ", cdEmpresa);
        hql.append("and prog.cdPrograma = :cdPrograma ", cdPrograma);
        hql.append("and prin.printerType = :printerType ", PrinterType.MEDICAO);

        List<Printer> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        return result;
    }

    /**
     * Sorts in place by package id; nullsFirst puts rows with a null id first instead of failing,
     * and a null list is left alone.
     */
    private void sortMedicoes(List<EtiquetasMedicaoView> result) {
        if(result != null) result.sort(Comparator.comparing(EtiquetasMedicaoView::getIdMedicaoPacote, Comparator.nullsFirst(Comparator.naturalOrder())));
    }

    /**
     * Same in-place ordering for pallet label rows, keyed on the pallet id.
     */
    private void sortPallets(List<EtiquetasMedicaoView> result) {
        if(result != null) result.sort(Comparator.comparing(EtiquetasMedicaoView::getIdPalletMedidora, Comparator.nullsFirst(Comparator.naturalOrder())));
    }
}
