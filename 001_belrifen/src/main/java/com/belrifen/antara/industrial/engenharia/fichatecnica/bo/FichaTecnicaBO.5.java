package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaSinteticaView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItemFormacaoDTO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.PesquisaFtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.PesquisaFtEspessuraItemView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.report.FichaTecnicaReportFilter;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.StringUtils;

public class FichaTecnicaBO extends BOTemplate {

    /**
     * Builds the synthetic technical-sheet report one row per thickness item. Every optional
     * filter appends its clause and binds its value in the same step, so the order of parameters
     * always matches the order of placeholders.
     */
    public List<FichaTecnicaSinteticaView> reportSintetico(FichaTecnicaReportFilter filter) throws AntaraException {

        List<Object> parameters = new ArrayList<>();
        StringBuffer hql = new StringBuffer("");

        hql.append("select pessBean.nmFantasia as pessNmFantasia ");
        hql.append("      ,fichaBean.dtCadastro as fichaDtCadastro ");
        hql.append("      ,artiBean.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
        hql.append("      ,fichaBean.dmTipoFichaTecnica as fichaDmTipoFichaTecnica ");
        hql.append("      ,fichaBean.nrFichaTecnica as fichaNrFichaTecnica ");
        hql.append("      ,fichaBean.nrVersao as fichaNrVersao ");
        hql.append("      ,faseProducaoInicialBean.cdFaseProducao as faseProducaoInicialCdFaseProducao ");
        hql.append("      ,faseProducaoFinalBean.cdFaseProducao as faseProducaoFinalCdFaseProducao ");
        hql.append("      ,faseProducaoInicialBean.nmFaseProducao as faseProducaoInicialNmFaseProducao ");
        hql.append("      ,faseProducaoFinalBean.nmFaseProducao as faseProducaoFinalNmFaseProducao ");
        hql.append("      ,paisBean.cdPais as paisCdPais ");
        hql.append("      ,paisBean.nmPais as paisNmPais ");
        hql.append("      ,animalBaseBean.cdDetalheCaracteristica as animalBaseCdDetalheCaracteristica ");
        hql.append("      ,animalBaseBean.nmDetalheCaracteristica as animalBaseNmDetalheCaracteristica ");
        hql.append("      ,caracteristicaBean.cdDetalheCaracteristica as caracteristicaCdDetalheCaracteristica ");
        hql.append("      ,estadoPeleBean.cdDetalheCaracteristica as estadoPeleCdDetalheCaracteristica ");
        hql.append("      ,estadoPeleBean.nmDetalheCaracteristica as estadoPeleNmDetalheCaracteristica ");
        hql.append("      ,tonaBean.nmDetalheCaracteristica as tonaNmDetalheCaracteristica ");
        hql.append("      ,corBean.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
        hql.append("      ,corFundoBean.cdDetalheCaracteristica as corFundoCdDetalheCaracteristica ");
        hql.append("      ,cartelaBean.cdCartela as cartelaCdCartela ");
        hql.append("      ,detalheFinalBean.nmDetalheCaracteristica as detalheFinalNmDetalheCaracteristica ");
        hql.append("      ,fichaBean.dmSituacao as fichaDmSituacao ");
        hql.append("      ,artigoClienteBean.nmArtigoCliente as artigoClienteNmArtigoCliente ");
        hql.append("      ,artiBean.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,prodBean.cdProduto as prodCdProduto ");
        hql.append("from FtEspessuraItem as ftEspessuraItemBean ");
        hql.append("inner join ftEspessuraItemBean.ftEspessura as ftEspessuraBean ");
        hql.append("inner join ftEspessuraBean.ftCor as ftCorBean ");
        hql.append("left join ftCorBean.corFundo as corFundoBean ");
        hql.append("inner join ftCorBean.ftTonalidade as ftTonalidadeBean ");
        hql.append("inner join ftTonalidadeBean.ftProcedencia as ftProcedenciaBean ");
        hql.append("inner join ftProcedenciaBean.ftFase as ftFaseBean ");
        hql.append("inner join ftFaseBean.fichaTecnica as fichaBean ");
        hql.append("inner join ftTonalidadeBean.tonalidade as tonaBean ");
        hql.append("inner join ftCorBean.cor as corBean ");
        hql.append("left join ftCorBean.cartela as cartelaBean ");
        // Left join, so items without a final thickness stay in the report unless the thickness
        // filter is set.
        hql.append("left join ftEspessuraItemBean.detalheFinal as detalheFinalBean ");
        hql.append("left join ftProcedenciaBean.pais as paisBean ");
        hql.append("left join ftProcedenciaBean.animalBase as animalBaseBean ");
        hql.append("left join ftProcedenciaBean.caracteristica as caracteristicaBean ");
        hql.append("left join ftProcedenciaBean.estadoPele as estadoPeleBean ");
        hql.append("left join ftFaseBean.faseProducaoInicial as faseProducaoInicialBean ");
        hql.append("left join ftFaseBean.faseProducaoFinal as faseProducaoFinalBean ");
        hql.append("left join fichaBean.artigoCliente as artigoClienteBean ");
        hql.append("left join fichaBean.artigo as artiBean ");
        hql.append("left join fichaBean.pessoa as pessBean ");
        hql.append("left join fichaBean.empresa as emprBean ");
        // Each split of a tonality and its product becomes its own row, so a sheet item with
        // several splits appears once per split and the product filter narrows on that row.
        hql.append("left join ftTonalidadeBean.ftDesdobramentos as desdBean ");
        hql.append("left join desdBean.produto as prodBean ");

        // The company filter is always applied, so the filter must carry a company; it compares
        // against emprBean from a left join, which drops sheets without a company.
        hql.append(" where emprBean.cdEmpresa = ? ");
        parameters.add(filter.getEmpresa().getCdEmpresa());

        if (filter.getEspessuraFinal() != null) {
            hql.append(" and detalheFinalBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getEspessuraFinal().getIdDetalheCaracteristica());
        }

        if (filter.getDtInicial() != null) {
            // Both bounds are bound whenever the start date is set; the end date is passed as it
            // is, so a null end date reaches the between clause unchanged.
            hql.append(" and fichaBean.dtCadastro between ? and ? ");
            parameters.add(filter.getDtInicial());
            parameters.add(filter.getDtFinal());
        }

        if (filter.getDmTipoFicha() != null) {
            hql.append(" and fichaBean.dmTipoFichaTecnica = ? ");
            parameters.add(filter.getDmTipoFicha().getValue());
        }

        if (filter.getCliente() != null) {
            hql.append(" and pessBean.cdPessoa = ? ");
            parameters.add(filter.getCliente().getCdPessoa());
        }

        if (filter.getArtigo() != null) {
            hql.append(" and artiBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getArtigo().getIdDetalheCaracteristica());
        }

        // Each branch binds exactly one value for the situation placeholder; ATIVO also adds the
        // released-version condition and its own parameter right after, keeping placeholders and
        // values in step.
        if (filter.getDmSituacao() != null) {
            hql.append(" and fichaBean.dmSituacao = ? ");
            if (AtivoInativo.ATIVO.equals(filter.getDmSituacao())) {
                parameters.add("A");
                hql.append(" and fichaBean.dmVersaoLiberada = ? ");
                parameters.add("S");
            } else if (AtivoInativo.INATIVO.equals(filter.getDmSituacao())) {
                parameters.add("I");
            } else {
                parameters.add("A");
            }
        }

        if (filter.getArtigoCliente() != null) {
            hql.append(" and fichaBean.artigoCliente.idArtigoCliente = ? ");
            parameters.add(filter.getArtigoCliente().getIdArtigoCliente());
        }

        if (filter.getCor() != null) {
            hql.append(" and corBean.idDetalheCaracteristica = ? ");
            parameters.add(filter.getCor().getIdDetalheCaracteristica());
        }

        if (filter.getNrVersaoFichaTecnica() != null) {
            hql.append(" and fichaBean.nrVersao = ? ");
            parameters.add(filter.getNrVersaoFichaTecnica());
        }

        if (filter.getNrFichaTecnica() != null) {
            hql.append(" and fichaBean.nrFichaTecnica = ? ");
            parameters.add(filter.getNrFichaTecnica());
        }

        if (filter.getDmProdutoForrado() != null) {
            hql.append(" and fichaBean.dmProdutoForrado = ? ");
            parameters.add(filter.getDmProdutoForrado().getValue());
        }

        if (filter.getBrilho() != null) {
            hql.append(" and fichaBean.brilho.idDetalheCaracteristica = ? ");
            parameters.add(filter.getBrilho().getIdDetalheCaracteristica());
        }

        if (filter.getToque() != null) {
            hql.append(" and fichaBean.toque.idDetalheCaracteristica = ? ");
            parameters.add(filter.getToque().getIdDetalheCaracteristica());
        }

        if (filter.getTingimento() != null) {
            hql.append(" and fichaBean.tingimento.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTingimento().getIdDetalheCaracteristica());
        }

        if (filter.getTamanho() != null) {
            hql.append(" and fichaBean.tamanho.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTamanho().getIdDetalheCaracteristica());
        }

        if (filter.getFixacao() != null) {
            hql.append(" and fichaBean.fixacao.idDetalheCaracteristica = ? ");
            parameters.add(filter.getFixacao().getIdDetalheCaracteristica());
        }

        if (filter.getPigmento() != null) {
            hql.append(" and fichaBean.pigmento.idDetalheCaracteristica = ? ");
            parameters.add(filter.getPigmento().getIdDetalheCaracteristica());
        }

        if (filter.getTipoAcabado() != null) {
            hql.append(" and fichaBean.tipoAcabado.idDetalheCaracteristica = ? ");
            parameters.add(filter.getTipoAcabado().getIdDetalheCaracteristica());
        }

        if (filter.getModeloProduto() != null) {
            hql.append(" and fichaBean.modeloProduto.idModeloProduto = ? ");
            parameters.add(filter.getModeloProduto().getIdModeloProduto());
        }

        if (filter.getTipoProduto() != null) {
            hql.append(" and fichaBean.tipoProduto.idTipoProduto = ? ");
            parameters.add(filter.getTipoProduto().getIdTipoProduto());
        }

        if (filter.getCompanhia() != null) {
            hql.append(" and fichaBean.companhia.idCompanhia = ? ");
            parameters.add(filter.getCompanhia().getIdCompanhia());
        }

        if (filter.getCartela() != null) {
            hql.append(" and cartelaBean.idCartela = ? ");
            parameters.add(filter.getCartela().getIdCartela());
        }

        if (filter.getProduto() != null) {
            hql.append(" and prodBean.cdProduto = ? ");
            parameters.add(filter.getProduto().getCdProduto());
        }

        // An unlisted report type adds no order by, so rows come back in the order the database
        // returns them; a null type throws when the switch unboxes the string.
        switch (filter.getDmTipoRelatorio()) {
            case "0": {
                hql.append(" order by pessBean.nmFantasia, fichaBean.dtCadastro");
                break;
            }
            case "1": {
                hql.append(" order by pessBean.nmFantasia, fichaBean.nrFichaTecnica");
                break;
            }
            case "2": {
                hql.append(" order by fichaBean.dtCadastro, pessBean.nmFantasia");
                break;
            }
            case "3": {
                hql.append(" order by artiBean.cdDetalheCaracteristica, detalheFinalBean.cdDetalheCaracteristica");
                break;
            }
        }

        return dao.query(FichaTecnicaSinteticaView.class, hql.toString(), parameters.toArray());
    }

    /**
     * Wraps each search row in a formation DTO, keeping the search order; an empty search gives an
     * empty list.
     */
    public List<FtEspessuraItemFormacaoDTO> pesquisaFtEspessuraItemFormacaoDTO(PesquisaFtEspessuraItem bean) {

        List<FtEspessuraItemFormacaoDTO> ftEspessurasItens = new ArrayList<>();

        List<PesquisaFtEspessuraItemView> result = pesquisaFtEspessuraItem(bean);

        for (PesquisaFtEspessuraItemView view : result) {
            FtEspessuraItemFormacaoDTO ftEspessuraItemFormacaoDTO = new FtEspessuraItemFormacaoDTO(view);
            ftEspessurasItens.add(ftEspessuraItemFormacaoDTO);
        }
        return ftEspessurasItens;
    }

    /**
     * Searches thickness items of released sheet versions only. Every optional filter adds its
     * clause and binds its values together, so placeholders and parameters stay in the same order.
     */
    public List<PesquisaFtEspessuraItemView> pesquisaFtEspessuraItem(PesquisaFtEspessuraItem bean) throws AntaraException {

        List<Object> parameters = new ArrayList<>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select     ftei.idFtEspessuraItem as idFtEspessuraItem ");
        hql.append("           ,pess.nmFantasia as nmFantasiaCliente ");
        hql.append("           ,fich.nrFichaTecnica as nrFichaTecnica ");
        hql.append("           ,fich.nrVersao as nrVersao ");
        hql.append("           ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("           ,proc.nmProcedencia as nmProcedencia ");
        hql.append("           ,fapi.nmFaseProducao as nmFaseProducaoInicial ");
        hql.append("           ,fapf.nmFaseProducao as nmFaseProducaoFinal ");
        hql.append("           ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("           ,tona.nmDetalheCaracteristica as nmTonalidade ");
        hql.append("           ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("           ,cart.cdCartela as cdCartela ");
        hql.append("           ,final.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("           ,produto.cdProduto as cdProduto ");
        hql.append("           ,produto.nmProduto as nmProduto ");
        hql.append("           ,cara.nmDetalheCaracteristica as nmCaracteristica ");
        hql.append("           ,fich.txObservacao as txObservacao ");
        hql.append("           ,flop.idFluxoOperacional as idFluxoOperacional ");
        hql.append("           ,flop.nmFluxoOperacional as nmFluxoOperacional ");
        hql.append(" from       FtEspessuraItem          as ftei    ");
        hql.append(" inner join ftei.ftEspessura         as ftes    ");
        hql.append(" inner join ftes.ftCor               as ftCor   ");
        hql.append("  left join ftCor.produto            as produto ");
        hql.append(" inner join ftCor.ftTonalidade       as ftto    ");
        hql.append("  left join ftto.fluxoOperacional    as flop ");
        hql.append(" inner join ftto.ftProcedencia       as ftpr    ");
        hql.append(" inner join ftpr.ftFase              as ftfa    ");
        hql.append(" inner join ftfa.fichaTecnica        as fich    ");
        hql.append(" inner join fich.empresa             as empr    ");
        hql.append("  left join ftei.detalheDivisao      as divisao ");
        hql.append("  left join ftei.detalheFinal        as final   ");
        hql.append("  left join ftei.detalheInicial      as inicial ");
        hql.append("  left join ftei.detalheSemi         as semi    ");
        hql.append(" inner join ftCor.cor                as cor     ");
        hql.append("  left join ftCor.cartela            as cart    ");
        hql.append(" inner join ftto.tonalidade          as tona    ");
        hql.append("  left join ftpr.estadoPele          as espe    ");
        hql.append("  left join ftpr.animalBase          as anba    ");
        hql.append("  left join ftpr.caracteristica      as cara    ");
        hql.append("  left join ftfa.faseProducaoInicial as fapi    ");
        hql.append("  left join ftfa.faseProducaoFinal   as fapf    ");
        hql.append(" inner join fich.artigo              as arti    ");
        hql.append(" inner join fich.pessoa              as pess    ");
        hql.append("  left join fich.tipoAcabado         as tiac    ");
        hql.append("  left join fich.artigoCliente       as arcl    ");
        hql.append("  left join ftpr.pais                as pais    ");
        hql.append("  left join ftpr.procedencia         as proc    ");

        // Only released versions are listed, whatever the other filters are.
        hql.append(" where fich.dmVersaoLiberada = 'S' ");

        if (bean.getTipoAcabado() != null) {
            hql.append(" and tiac.idDetalheCaracteristica = ? ");
            parameters.add(bean.getTipoAcabado().getIdDetalheCaracteristica());
        }

        if (bean.getEmpresa() != null) {
            // A sheet matches the company either by its own company or through a
            // FichaTecnicaEmpresa link, so the same code is bound twice, once for each
            // placeholder.
            hql.append(" and ( empr.cdEmpresa = ? or fich in ");
            hql.append("       (select ftem.fichaTecnica from FichaTecnicaEmpresa as ftem where ftem.fichaTecnica = fich and ftem.empresa.cdEmpresa = ? )) ");

            parameters.add(bean.getEmpresa().getCdEmpresa());
            parameters.add(bean.getEmpresa().getCdEmpresa());
        }

        if (bean.getEspessura() != null) {
            hql.append(" and final.idDetalheCaracteristica = ? ");
            parameters.add(bean.getEspessura().getIdDetalheCaracteristica());
        }

        // The start date is bound before the end date is known so that it fills the first
        // placeholder in both branches: with an end date it opens a between range, without one it
        // must match the registration date exactly.
        if (bean.getDtEmissaoInicial() != null) {
            parameters.add(bean.getDtEmissaoInicial());
            if (bean.getDtEmissaoFinal() != null) {
                hql.append(" and fich.dtCadastro between ? and ? ");
                parameters.add(bean.getDtEmissaoFinal());
            } else {
                hql.append(" and fich.dtCadastro = ? ");
            }
        }

        if (bean.getDmTipoFichaTecnica() != null) {
            hql.append(" and fich.dmTipoFichaTecnica = ? ");
            parameters.add(bean.getDmTipoFichaTecnica().getValue());
        }

        // The IN list gets one placeholder per selected person, each followed by a comma, then a
        // closing literal 0; with only the flags set and no parameter record, the list is just
        // (0), which matches no person code unless one is zero.
        if (bean.getCliente() != null || bean.getComClienteInterno() || bean.getComClienteExterno()) {
            String dmTipoFicha = bean.getDmTipoFichaTecnica() == null ? null : bean.getDmTipoFichaTecnica().getValue();
            // Parameters are looked up by company and sheet type; the type is passed as null when
            // no type filter is set.
            ParametroFichaTecnica parametroFichaTecnica = get(bean.getEmpresa(), dmTipoFicha);
            hql.append(" and pess.cdPessoa in ( ");
            if (bean.getCliente() != null) {
                hql.append(" ? , ");
                parameters.add(bean.getCliente().getCdPessoa());
            }
            if (parametroFichaTecnica != null) {
                if (bean.getComClienteInterno() && parametroFichaTecnica.getPessoaClienteInterno() != null) {
                    hql.append(" ? , ");
                    parameters.add(parametroFichaTecnica.getPessoaClienteInterno().getCdPessoa());
                }
                if (bean.getComClienteExterno() && parametroFichaTecnica.getPessoaClienteExterno() != null) {
                    hql.append(" ? , ");
                    parameters.add(parametroFichaTecnica.getPessoaClienteExterno().getCdPessoa());
                }
            }
            // closes the list after the trailing commas above
            hql.append(" 0) ");
        }

        if (bean.getArtigo() != null) {
            hql.append(" and arti.idDetalheCaracteristica = ? ");
            parameters.add(bean.getArtigo().getIdDetalheCaracteristica());
        }

        if (bean.getProduto() != null) {
            // Compares the whole product entity, so the bean's product is bound as an object
            // rather than by its code.
            hql.append(" and produto = ? ");
            parameters.add(bean.getProduto());
        }

        if (bean.getArtigoCliente() != null) {
            hql.append(" and arcl.idArtigoCliente = ? ");
            parameters.add(bean.getArtigoCliente().getIdArtigoCliente());
        }

        if (bean.getCor() != null) {
            hql.append(" and cor.idDetalheCaracteristica = ? ");
            parameters.add(bean.getCor().getIdDetalheCaracteristica());
        }

        if (bean.getNrFichaTecnica() != null) {
            hql.append(" and fich.nrFichaTecnica = ? ");
            parameters.add(bean.getNrFichaTecnica());
        }

        if (bean.getAnimalBase() != null) {
            hql.append(" and anba.idDetalheCaracteristica = ? ");
            parameters.add(bean.getAnimalBase().getIdDetalheCaracteristica());
        }

        if (bean.getPais() != null) {
            hql.append(" and pais.idPais = ? ");
            parameters.add(bean.getPais().getIdPais());
        }

        if (bean.getDmSituacao() != null) {
            hql.append(" and fich.dmSituacao = ? ");
            parameters.add(bean.getDmSituacao());
        }

        // The text is bound as given, so wildcards for the like match must already be part of the
        // search text.
        if (StringUtils.isNotEmpty(bean.getTxObservacao())) {
            hql.append(" and fich.txObservacao like ? ");
            parameters.add(bean.getTxObservacao());
        }

        // Keeps the item only when a raw material with the highest percentage in its tonality has
        // a class detail equal to the requested code; on a tie for the highest percentage, any of
        // the tied materials can match.
        if (bean.getClasse() != null) {
            // class taken from the raw material with the highest percentage of the tonality
            hql.append(" and exists ( ");
            hql.append("\t\tfrom FtMateriaPrima ftmp ");
            hql.append("\t\tinner join ftmp.ftOperacionalItem ftoi ");
            hql.append("\t\tinner join ftmp.produto prod ");
            hql.append("\t\tinner join prod.produtosDetalhes prodDet ");
            hql.append("\t\tinner join prodDet.detalheCaracteristica deca ");
            hql.append("\t\tinner join deca.caracteristica cara2 ");
            hql.append("\t\twhere ftoi.ftTonalidade = ftto ");
            hql.append("\t\tand cara2.idCaracteristica = ? ");
            // The characteristic id is bound here, between the subquery clauses, because it fills
            // the placeholder just appended above; moving it would shift every later parameter.
            parameters.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());
            hql.append("\t\tand ftmp.peMateriaPrima = ( select MAX(ftmp2.peMateriaPrima) ");
            hql.append("\t\t\t\t\t\t\t\t\tfrom FtMateriaPrima ftmp2 ");
            hql.append("\t\t\t\t\t\t\t\t\tinner join ftmp2.ftOperacionalItem ftoi2 ");
            hql.append("\t\t\t\t\t\t\t\t\twhere ftoi2.ftTonalidade = ftto ) ");
            hql.append("\t\tand deca.cdDetalheCaracteristica = ? ");
            parameters.add(bean.getClasse().getCdDetalheCaracteristica());
            hql.append(" ) ");
        }

        // Ordering by sheet number and then version keeps all versions of one sheet together.
        hql.append(" order by fich.nrFichaTecnica, fich.nrVersao ");

        return dao.query(PesquisaFtEspessuraItemView.class, hql.toString(), parameters.toArray());
    }
}
